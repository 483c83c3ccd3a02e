/*
 * Holds the values of a workplace's extra fields as IZusatzfeld objects, one slot per field, and
 * sums them into minute and earnings corrections. A list is built blank from a
 * ZusatzfeldDefinitionenListe, wraps a given list, or is loaded for one shift from the zusatzwert
 * or zusatzwert_default table through ASettings.mDatenbank. Values move between lists by slot
 * index, so paired lists must share the same slot order. speichern then hands mIsDefault to each
 * field's save.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.database.Cursor;

import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.Comparator;

public class ZusatzWertListe implements  Comparator<IZusatzfeld> {
    /**
     * -1 for lists not loaded for a stored shift.
     */
    public final long mSchichtID;
    /**
     * Chooses the zusatzwert_default table and its schicht_default column instead of zusatzwert
     * and schicht when loading, and is passed to every field's save.
     */
    public final boolean mIsDefault;
    /**
     * Raw list of IZusatzfeld, so each read casts. getListe hands out this same instance.
     */
    public final ArrayList mZusatzfelder;

    public ZusatzWertListe( ZusatzfeldDefinitionenListe zusatzfelder, boolean alleFelder){
        mSchichtID = -1;
        mIsDefault = false;
        mZusatzfelder = new ArrayList();
        for (Object eintrag : zusatzfelder.items) {
            ZusatzfeldDefinition definition = (ZusatzfeldDefinition) eintrag;
            // Parsed as (typ != 0 && typ != 10) || alleFelder. Without alleFelder, definitions of
            // type 0 and 10 are left out, so slot indices then no longer match definition indices.
            if (definition.getTyp() != 0 && definition.getTyp() != 10 || alleFelder)
                mZusatzfelder.add(definition.makeNewZusatzfeld(mSchichtID));
        }
    }

    /**
     * Keeps the caller's list itself, so changes through either reference affect both.
     */
    public ZusatzWertListe(ArrayList<IZusatzfeld> zusatzfelder){
        mSchichtID = -1;
        mIsDefault = false;

        mZusatzfelder = zusatzfelder;
    }

    public ZusatzWertListe(long schichtID, ZusatzfeldDefinitionenListe zusatzfelder, boolean isDefault){
        mSchichtID = schichtID;
        mIsDefault = isDefault;
        String sql = "select * from ";
        if(mIsDefault) sql += "zusatzwert_default where schicht_default";
        else sql += "zusatzwert where schicht";
        sql += " = ?";

        mZusatzfelder = new ArrayList();
        // Pre-sizes with nulls so each row can be placed with set at its definition's position,
        // whatever order the query returns.
        for(int i=0; i<zusatzfelder.size(); i++ ) mZusatzfelder.add(null);

        Cursor mCursor = ASettings.mDatenbank.rawQuery(sql, new String[] {Long.toString(schichtID)});

        while (mCursor.moveToNext()) {
            // Resolves the row's zusatzfeld column through the definition list. Rows whose
            // definition is unknown or whose position lies beyond the slot count are skipped.
            ZusatzfeldDefinition zusatzfeldDefinition = zusatzfelder.get(mCursor.getLong(mCursor.getColumnIndex("zusatzfeld")));
            if (zusatzfeldDefinition != null && zusatzfeldDefinition.getPosition() < mZusatzfelder.size()) {
                IZusatzfeld zusatzfeld = zusatzfeldDefinition.makeNewZusatzfeld(mSchichtID, mCursor);
                mZusatzfelder.set(zusatzfeldDefinition.getPosition(), zusatzfeld);
            }
        }
        mCursor.close();
        int index = 0;
        for(Object feld : mZusatzfelder){
            // Gives every slot no row reached a blank field from the definition at that index. set
            // does not change the size, so it is allowed inside this for-each.
            if(feld == null) mZusatzfelder.set(index, zusatzfelder.get(index).makeNewZusatzfeld(mSchichtID));;
            index++;
        }
    }

    public void setListenWerte(ZusatzWertListe werte){
        int pos=0;
        // The int counter selects the positional get, which returns null once pos passes the end
        // of werte.
        for(Object feld : mZusatzfelder) ((IZusatzfeld)feld).set(werte.get(pos++));

    }

    public IZusatzfeld get(int position){
        if(position < mZusatzfelder.size()) return (IZusatzfeld)mZusatzfelder.get(position);
        else return  null;
    }

    /**
     * Linear scan that returns the first field whose getId matches, or null.
     */
    public IZusatzfeld get(long id){
        for(Object feld : mZusatzfelder){
            if(((IZusatzfeld)feld).getId() == id) return (IZusatzfeld)feld;
        }
        return  null;
    }

    public boolean add(IZusatzfeld felder) {return mZusatzfelder.add(felder);}

    public void addListenWerte(ZusatzWertListe werte){
        int pos=0;
        // Walks werte and adds each value onto the field at the same index here, so this list
        // needs at least as many entries as werte.
        for(Object wert : werte.mZusatzfelder) ((IZusatzfeld)mZusatzfelder.get(pos++)).add(((IZusatzfeld)wert));

    }

    public void setListenWerte(ArrayList<IZusatzfeld> werte){
        int pos = 0;
        // Here werte.get throws IndexOutOfBoundsException if werte is shorter than this list.
        for (Object feld : mZusatzfelder) ((IZusatzfeld) feld).set(werte.get(pos++));
    }

    public void setSchichtId(long id){
        for(Object feld : mZusatzfelder) ((IZusatzfeld)feld).setSchichtId(id);
    }

    public void speichern(){
        for(Object feld : mZusatzfelder) ((IZusatzfeld)feld).save(mIsDefault);
    }
    public int size(){
        return mZusatzfelder.size();
    }

    public ArrayList<IZusatzfeld> getListe(){
        return mZusatzfelder;
    }


    /**
     * Ascending by position. For example, positions 2 and 5 give -3, so the field at 2 sorts
     * first.
     */
    @Override
    public int compare(IZusatzfeld o1, IZusatzfeld o2) {
        return o1.getPosition()-o2.getPosition();
    }

    public ZusatzWertListe copy(Arbeitsplatz job){
        // Starts from blank fields for all of job's definitions, types 0 and 10 included, then
        // overwrites them slot by slot. job therefore needs at least as many definitions as this
        // list has fields.
        ZusatzWertListe copy = new ZusatzWertListe(job.getZusatzfeldListe(), true);
        int pos = 0;
        for(Object zusatzfeld: mZusatzfelder){
            copy.get(pos++).set((IZusatzfeld)zusatzfeld);
        }
        return copy;
    }

    /**
     * Sums fields with wirkung 4 in minutes. Data types 5 and 15 (percent fields) count faktor
     * times their value, rounded: faktor 480 and 0.25 give 120. Any other field must hold an
     * Integer.
     */
    public int getSummeMinusSollZeit(int faktor){
        Uhrzeit sum = new Uhrzeit(0);
        // The catch wraps the whole loop, so a value of another type stops the summing and the
        // total so far is returned.
        try{
            for(Object feld : mZusatzfelder){
                IZusatzfeld zusatzfeld = (IZusatzfeld)feld;
                if(zusatzfeld.getWirkung() == 4){
                    if(zusatzfeld.getDatenTyp() == 5 || zusatzfeld.getDatenTyp() == 15) {
                        sum.add(Math.round(faktor * ((float) zusatzfeld.getWert())));
                    } else {
                        sum.add( (Integer)zusatzfeld.getWert());
                    }
                }
            }
        }catch(ClassCastException e){
            e.printStackTrace();
        }
        return sum.getAlsMinuten();
    }

    public int getSummeKorrekturIstZeit(int faktor){
        Uhrzeit sum = new Uhrzeit(0);

        try{
            for(Object feld : mZusatzfelder){
                IZusatzfeld zusatzfeld = (IZusatzfeld)feld;
                // Wirkung 1 adds and wirkung 3 subtracts, with the same percent scaling by faktor
                // as above.
                if(zusatzfeld.getWirkung() == 1){
                    if(zusatzfeld.getDatenTyp() == 5 || zusatzfeld.getDatenTyp() == 15) {
                        sum.add(Math.round(faktor * ((float) zusatzfeld.getWert())));
                    } else {
                        sum.add( (Integer)zusatzfeld.getWert());
                    }
                } else if(zusatzfeld.getWirkung() == 3){
                    if(zusatzfeld.getDatenTyp() == 5 || zusatzfeld.getDatenTyp() == 15) {
                        sum.sub(Math.round(faktor * ((float) zusatzfeld.getWert())));
                    } else {
                        sum.sub( (Integer)zusatzfeld.getWert());
                    }
                }
            }
        }catch(ClassCastException e){
            e.printStackTrace();
        }
        return sum.getAlsMinuten();
    }
    /**
     * Wirkung 2 adds and 5 subtracts. Percent values count (verdienst/60)*grenze*wert, so
     * verdienst 12, grenze 30 and wert 0.5 give 3.0. Other values must be Float objects.
     */
    public float getSummeKorrekturVerdienst(float verdienst, float grenze){
        float sum = 0;
        try{
            for(Object feld : mZusatzfelder){
                IZusatzfeld zusatzfeld = (IZusatzfeld)feld;
                if(zusatzfeld.getWirkung() == 2){
                    if(zusatzfeld.getDatenTyp() == 5 || zusatzfeld.getDatenTyp() == 15) {
                        sum += (verdienst/60) * grenze * (float) zusatzfeld.getWert();
                    } else {
                        sum += (float)zusatzfeld.getWert();
                    }
                } else if(zusatzfeld.getWirkung() == 5){
                    if(zusatzfeld.getDatenTyp() == 5 || zusatzfeld.getDatenTyp() == 15) {
                        sum -= (verdienst/60) * grenze * (float)zusatzfeld.getWert();
                    } else {
                        sum -= (float)zusatzfeld.getWert();
                    }
                }
            }

        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return sum;
    }
}
