/*
 * Stores a percentage as a float fraction and converts only at the edges: setWert divides the
 * entered percent by 100, and the display methods multiply by 100. Every change goes through
 * setAnteil, which raises ungespeichert only when the value really differs.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import java.util.Locale;

/**
 * Extra field holding a percentage (types 5 and 15). The value is kept as a fraction, so 25 % is
 * 0.25; entered and shown are percent.
 */
public class Prozentfeld extends ZusatzwertBase {
    public float prozentWert;

    public Prozentfeld(long id, long schichtId, ZusatzfeldDefinition definition, float prozentWert) {
        super(definition, id, schichtId);
        this.prozentWert = prozentWert;
    }

    @Override
    public void setWert(Object prozent) {
        // A non-null argument is the entered percent as a Float, e.g. 25 for 0.25.
        if (prozent != null) {
            // The cast unboxes a Float; any other object type throws ClassCastException.
            setAnteil((float) prozent / 100f);
        } else {
            setAnteil(0f);
        }
    }

    @Override
    public void setWert(String prozent) {
        if (prozent != null && !prozent.isEmpty()) {
            try {
                // Float.parseFloat expects a dot, so "12.5" gives 0.125; text it cannot parse
                // leaves the value and ungespeichert unchanged.
                setAnteil(Float.parseFloat(prozent) / 100f);
            } catch (NumberFormatException e) {
                e.fillInStackTrace();
            }
        } else {
            setAnteil(0f);
        }
    }

    private void setAnteil(float anteil) {
        if (anteil != prozentWert) {
            prozentWert = anteil;
            ungespeichert = true;
        }
    }

    @Override
    public void set(IZusatzfeld feld) {
        if (feld != null) {
            if (feld.getDatenTyp() == 5 || feld.getDatenTyp() == 15) {
                // getWert of a percent field already returns the fraction, so there is no division
                // by 100 here; fields of other types are ignored, and null clears the value.
                setAnteil((float) feld.getWert());
            }
        } else {
            setAnteil(0f);
        }
    }

    @Override
    public void add(IZusatzfeld feld) {
        if (feld != null && (feld.getDatenTyp() == 5 || feld.getDatenTyp() == 15)) {
            // Fractions are summed directly, so 0.25 plus 0.1 gives 0.35; this path leaves
            // ungespeichert unchanged.
            prozentWert += (float) feld.getWert();
        }
    }

    @Override
    public IZusatzfeld getKopie() {
        return new Prozentfeld(-1, schichtId, definition, prozentWert);
    }

    @Override
    public Object getWert() {
        return prozentWert;
    }

    @Override
    public String getStringWert(boolean mitEinheit) {
        if (mitEinheit) {
            // 0.125 shows as "12.50 %" with the default locale's decimal separator, for example
            // "12,50 %" in a German locale.
            return String.format(Locale.getDefault(), "%.2f %%", prozentWert * 100f);
        }
        return String.format(Locale.getDefault(), "%.2f", prozentWert * 100f);
    }

    @Override
    public String getStringforDatenbank() {
        // Zero is written as an empty string, which matches istLeer; any other value goes through
        // String.valueOf, which always uses a dot.
        return (prozentWert != 0f) ? String.valueOf(prozentWert) : "";
    }

    @Override
    public boolean istLeer() {
        return prozentWert == 0f;
    }
}
