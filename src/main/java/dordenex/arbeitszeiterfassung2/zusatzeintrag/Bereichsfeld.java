/*
 * Holds a range as two inner fields of the same kind and derives its value, text and stored string
 * from them. Both ends are created with -1 as id and shift and start unchanged. Change tracking
 * combines the range's own flag with the flags of its ends, and save clears the end flags once the
 * range itself counts as saved. Values are set from the string form, from another range of the
 * same kind, or from null, and sums are built by adding to the end only.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import dordenex.arbeitszeiterfassung2.Uhrzeit;

import java.util.Locale;

/**
 * Extra field holding a range: from and to are two Uhrzeiten (type 4, Bereich_Zeit) or two numbers
 * (type 3, Bereich_Zahl). The value of the range is its length, to minus from. Stored as
 * "<from>bis<to>".
 */
public class Bereichsfeld extends ZusatzwertBase {
    /**
     * Both ends always have the same class, Zeitfeld or Zahlenfeld, chosen by the constructor.
     */
    public final ZusatzwertBase von;
    public final ZusatzwertBase bis;

    public Bereichsfeld(long id, long schichtId, ZusatzfeldDefinition definition, int von, int bis) {
        super(definition, id, schichtId);
        // Clearing the end flags afterwards keeps a freshly built range from counting as changed
        // through its ends.
        this.von = new Zeitfeld(-1, -1, definition, von, true);
        this.bis = new Zeitfeld(-1, -1, definition, bis, true);
        this.von.ungespeichert = false;
        this.bis.ungespeichert = false;
    }

    public Bereichsfeld(long id, long schichtId, ZusatzfeldDefinition definition, float von, float bis) {
        super(definition, id, schichtId);
        this.von = new Zahlenfeld(-1, -1, definition, von);
        this.bis = new Zahlenfeld(-1, -1, definition, bis);
        this.von.ungespeichert = false;
        this.bis.ungespeichert = false;
    }

    public IZusatzfeld getVon() {
        return von;
    }

    public IZusatzfeld getBis() {
        return bis;
    }

    /**
     * The kind of range is taken from the class of von alone.
     */
    public boolean istZeitbereich() {
        return von instanceof Zeitfeld;
    }

    /**
     * Marks the range as changed, so the next save() writes it.
     */
    public void setNotSave() {
        ungespeichert = true;
    }

    @Override
    public IZusatzfeld[] get() {
        return new IZusatzfeld[]{von, bis};
    }

    @Override
    public Object getWert() {
        // A time range that ends before it starts runs past midnight.
        if (istZeitbereich()) {
            // Example: 22:00 to 02:00 gives 120 - 1320 = -1200, plus 1440 gives 240 minutes.
            int dauer = (int) bis.getWert() - (int) von.getWert();
            return dauer < 0 ? dauer + 24 * 60 : dauer;
        }
        // A number range is not wrapped, so bis below von gives a negative length.
        return (float) bis.getWert() - (float) von.getWert();
    }

    @Override
    public void setWert(Object wert) {
        // Another field is copied via set. Anything else goes through its string form, and null
        // reaches the string setter as null.
        if (wert instanceof IZusatzfeld) {
            set((IZusatzfeld) wert);
        } else {
            setWert(wert != null ? String.valueOf(wert) : null);
        }
    }

    @Override
    public void setWert(String wert) {
        // Same form as in the database, "30bis90"; null or empty text resets both ends to 0.
        if (wert != null && !wert.isEmpty()) {
            // Limit 2 splits at the first "bis" only: "30" gives von "30" and bis "", and
            // "1bis2bis3" gives bis "2bis3".
            String[] teile = wert.split("bis", 2);
            von.setWert(teile[0]);
            bis.setWert(teile.length > 1 ? teile[1] : "");
        } else {
            von.setWert((String) null);
            bis.setWert((String) null);
        }
    }

    @Override
    public void set(IZusatzfeld feld) {
        if (feld != null) {
            // A field of another type or range kind is ignored and leaves both ends unchanged;
            // only null clears them.
            if (feld instanceof Bereichsfeld && ((Bereichsfeld) feld).istZeitbereich() == istZeitbereich()) {
                von.setWert(((Bereichsfeld) feld).von.getWert());
                bis.setWert(((Bereichsfeld) feld).bis.getWert());
            }
        } else {
            von.setWert((Object) null);
            bis.setWert((Object) null);
        }
    }

    @Override
    public void add(IZusatzfeld feld) {
        // Sums add the length of feld to the end, so getWert gives the total length.
        bis.add(feld);
    }

    @Override
    public IZusatzfeld getKopie() {
        if (istZeitbereich()) {
            // The copy gets id -1 but keeps the shift ID and the definition.
            return new Bereichsfeld(-1, schichtId, definition, (int) von.getWert(), (int) bis.getWert());
        }
        return new Bereichsfeld(-1, schichtId, definition, (float) von.getWert(), (float) bis.getWert());
    }

    @Override
    public String getString(boolean showEinheit) {
        return von.getString(false) + " - " + bis.getString(showEinheit);
    }

    @Override
    public String getStringWert(boolean mitEinheit) {
        if (istZeitbereich()) {
            // The length in minutes is shown as hours, in decimal form if the definition says so.
            return new Uhrzeit((int) getWert()).getStundenString(mitEinheit, definition.isDezimal());
        }
        if (mitEinheit) {
            // Two decimals in the device locale, so the separator may be a comma.
            return String.format(Locale.getDefault(), "%.2f %s", (float) getWert(), getEinheit());
        }
        return String.format(Locale.getDefault(), "%.2f", (float) getWert());
    }

    @Override
    public String getStringforDatenbank() {
        // An empty range is stored as "", which setWert turns back into two reset ends.
        return istLeer() ? "" : von.getStringforDatenbank() + "bis" + bis.getStringforDatenbank();
    }

    @Override
    public boolean istLeer() {
        // Empty only when both ends are empty; one filled end is enough for the range to be
        // stored.
        return von.istLeer() && bis.istLeer();
    }

    @Override
    public boolean isNotSave() {
        // A change to either end counts as a change of the whole range.
        return ungespeichert || von.ungespeichert || bis.ungespeichert;
    }

    @Override
    public long save(boolean isDefault) {
        long id = super.save(isDefault);
        // If the range is still flagged after super.save, the end flags are left as they are.
        if (!ungespeichert) {
            von.ungespeichert = false;
            bis.ungespeichert = false;
        }
        return id;
    }
}
