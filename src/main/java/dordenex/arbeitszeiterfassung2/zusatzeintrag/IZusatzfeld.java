/*
 * Shared contract of the typed value classes such as Prozentfeld and Textfeld: identity and shift
 * link, facts taken from the definition, and value access in raw, display and database form. set
 * replaces the value from another field, add accumulates one, and getKopie gives a new object.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import java.text.DecimalFormat;

/**
 * Ein Zusatzwert einer Schicht oder Schichtvorlage, mit der Definition, zu der er gehört.
 */
public interface IZusatzfeld {

    long getId();

    void setId(long id);

    long getSchichtId();

    void setSchichtId(long schichtId);

    long getDefinitionID();

    ZusatzfeldDefinition getDefinition();

    String getName();

    String getEinheit();

    int getDatenTyp();

    int getWirkung();

    int getPosition();

    int getColums();

    DecimalFormat getFormater();

    Object getWert();

    void setWert(Object wert);

    void setWert(String wert);

    void set(IZusatzfeld feld);

    void add(IZusatzfeld feld);

    String getString(boolean showEinheit);

    String getStringWert(boolean mitEinheit);

    String getStringforDatenbank();

    boolean istLeer();

    boolean isNotSave();

    long save(boolean isDefault);

    IZusatzfeld getKopie();

    /**
     * Die einzeln bearbeitbaren Teile des Wertes: ein Bereich liefert von und bis, jeder andere
     * Wert sich selbst.
     */
    default IZusatzfeld[] get() {
        // A one-element array, so callers can loop over parts in the same way for simple and
        // compound values.
        return new IZusatzfeld[]{this};
    }
}
