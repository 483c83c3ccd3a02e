/*
 * Shared base for a stored value of one additional field that belongs to a shift. Name, type,
 * unit, format, position and effect all come from the ZusatzfeldDefinition, and subclasses supply
 * the text to store. The ungespeichert flag marks unsaved changes: it is set on construction and
 * whenever the id or shift id actually changes, and save clears it after writing. save inserts,
 * updates or deletes the row in zusatzwert, or in zusatzwert_default when isDefault is true, and
 * returns the resulting row id.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.content.ContentValues;

import java.text.DecimalFormat;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

public abstract class ZusatzwertBase implements IZusatzfeld {
    /**
     * True while changes are unsaved; only save resets it.
     */
    public boolean ungespeichert;
    public long wertId;
    public final ZusatzfeldDefinition definition;
    public long schichtId;

    public ZusatzwertBase(ZusatzfeldDefinition a_Definition, long id, long SchichtID) {
        super();
        wertId = id;
        definition = a_Definition;
        schichtId = SchichtID;
        ungespeichert = true;
    }

    @Override
    public long save(boolean isDefault) {
        // Only acts when there are unsaved changes and the shift id is positive; with schichtId 0
        // nothing is written and the current wertId is returned.
        if (isNotSave() && schichtId > 0) {
            ContentValues values = new ContentValues();

            // Non-empty text is written; empty text instead removes any existing row.
            if (!getStringforDatenbank().isEmpty()) {
                // ein neuer Eintrag
                values.put("zusatzfeld", definition.getID());
                // isDefault picks both the table and the column: zusatzwert_default with
                // schicht_default, or zusatzwert with schicht.
                if (isDefault) {
                    values.put("schicht_default", schichtId);
                } else {
                    values.put("schicht", schichtId);
                }

                // den tatsächlichen Wert setzen
                values.put("wert", getStringforDatenbank());
                final long id = wertId;

                // A negative id means no row exists yet, so one is inserted and its new row id
                // kept; a failed SQLite insert returns -1, which leaves the id negative.
                if (id < 0) {
                    if (isDefault) {
                        wertId = ASettings.mDatenbank.insert("zusatzwert_default", null, values);
                    } else {
                        wertId = ASettings.mDatenbank.insert("zusatzwert", null, values);
                    }
                } else {
                    if (isDefault) {
                        ASettings.mDatenbank.update("zusatzwert_default", values, "id=?", new String[]{Long.toString(id)});
                    } else {
                        ASettings.mDatenbank.update("zusatzwert", values, "id=?", new String[]{Long.toString(id)});
                    }
                }
            } else {
                // Deletes only when a row exists, then resets the id to -1 so the next non-empty
                // save inserts again.
                if (wertId > 0) {
                    if (isDefault) {
                        ASettings.mDatenbank.delete("zusatzwert_default", "id=?", new String[]{Long.toString(wertId)});
                    } else {
                        ASettings.mDatenbank.delete("zusatzwert", "id=?", new String[]{Long.toString(wertId)});
                    }
                    wertId = -1;
                }
            }
            // Cleared after both a write and a delete, so a repeated save does nothing until
            // something changes.
            ungespeichert = false;
        }
        return wertId;
    }

    @Override
    public void setId(long id) {
        // Marks the value unsaved only on a real change; setting the same id leaves the flag
        // untouched.
        if (wertId != id) {
            wertId = id;
            ungespeichert = true;
        }
    }

    @Override
    public void setSchichtId(long schichtId) {
        if (this.schichtId != schichtId) {
            this.schichtId = schichtId;
            ungespeichert = true;
        }
    }

    @Override
    public int getColums() {
        return definition.getColums();
    }

    @Override
    public int getDatenTyp() {
        return definition.getTyp();
    }

    @Override
    public ZusatzfeldDefinition getDefinition() {
        return definition;
    }

    @Override
    public long getDefinitionID() {
        return definition.getID();
    }

    @Override
    public String getEinheit() {
        return definition.getEinheit();
    }

    @Override
    public DecimalFormat getFormater() {
        return definition.getFormater();
    }

    @Override
    public long getId() {
        return wertId;
    }

    @Override
    public String getName() {
        return definition.getName();
    }

    @Override
    public int getPosition() {
        return definition.getPosition();
    }

    @Override
    public long getSchichtId() {
        return schichtId;
    }

    @Override
    public int getWirkung() {
        return definition.getWirkung();
    }

    @Override
    public String getString(boolean showEinheit) {
        // Delegates to the subclass's getStringWert with the same unit flag.
        return getStringWert(showEinheit);
    }

    @Override
    public boolean isNotSave() {
        return ungespeichert;
    }
}
