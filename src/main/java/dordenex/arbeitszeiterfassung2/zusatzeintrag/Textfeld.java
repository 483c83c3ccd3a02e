/*
 * Keeps the text non-null: the constructor and setWert turn null into "", so equals and isEmpty
 * never meet null. setWert marks ungespeichert only on a real change.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

/**
 * Extra field holding a text (types 0 and 10, and every type without a field class of its own).
 * Type 10 joins several selected values with ", ".
 */
public class Textfeld extends ZusatzwertBase {
    public String textWert;

    public Textfeld(long id, long schichtId, ZusatzfeldDefinition definition, String textWert) {
        super(definition, id, schichtId);
        this.textWert = textWert != null ? textWert : "";
    }

    @Override
    public void setWert(Object text) {
        // Any object is turned into text with String.valueOf, so an Integer 5 becomes "5".
        setWert(text != null ? String.valueOf(text) : null);
    }

    @Override
    public void setWert(String text) {
        if (text == null) text = "";
        if (!text.equals(textWert)) {
            textWert = text;
            ungespeichert = true;
        }
    }

    @Override
    public void set(IZusatzfeld feld) {
        if (feld != null) {
            // Fields that are not Textfeld are ignored rather than converted, while a null
            // argument clears the text.
            if (feld instanceof Textfeld) {
                setWert(((Textfeld) feld).textWert);
            }
        } else {
            setWert((String) null);
        }
    }

    @Override
    public void add(IZusatzfeld feld) {
        // Texte werden nicht summiert.
    }

    @Override
    public IZusatzfeld getKopie() {
        // The copy gets id -1 but keeps this field's schichtId and definition.
        return new Textfeld(-1, schichtId, definition, textWert);
    }

    @Override
    public Object getWert() {
        return textWert;
    }

    @Override
    public String getStringWert(boolean mitEinheit) {
        return textWert;
    }

    @Override
    public String getStringforDatenbank() {
        return textWert;
    }

    @Override
    public boolean istLeer() {
        return textWert.isEmpty();
    }
}
