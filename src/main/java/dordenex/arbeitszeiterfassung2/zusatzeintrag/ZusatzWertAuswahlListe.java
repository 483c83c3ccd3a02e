/*
 * Loads, holds and persists the stored choice values of one supplementary field definition from
 * the table zusatzwert_auswahl, with a usage counter per value and a count of selected values. A
 * constructor queries the rows for the definition id, wraps each in an item, sorts them by the
 * auswahl_sort preference and sets the selected count. The definition sits in a static field that
 * every item constructor reads, so building any list decides the definition for all items created
 * afterwards, in every list. Items write themselves to the database whenever their value or usage
 * changes; speichern flushes all pending changes.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.content.ContentValues;
import android.database.Cursor;

import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public class ZusatzWertAuswahlListe {
    /**
     * Static and shared by all lists and items; the most recently constructed list sets it.
     */
    public static ZusatzfeldDefinition definition;
    /**
     * One row of zusatzwert_auswahl: verwendet counts uses, datenbankId stays -1 until inserted,
     * geaendert marks pending writes, and selektiert lives only in memory.
     */
    public static class zusatzWertAuswahlItem{
        public int verwendet=0;
        public long datenbankId=-1;
        public boolean geaendert=false;
        public boolean selektiert=false;
        public final IZusatzfeld zusatzfeld;


        /**
         * Starts with an empty value from the static definition and geaendert true, so the first
         * save with a non-empty value inserts a row.
         */
        public zusatzWertAuswahlItem(){
            zusatzfeld=definition.makeNewZusatzfeld();
            geaendert=true;
        }

        /**
         * The value is built by the definition from the same cursor row that supplied the columns
         * verwendet and id.
         */
        public zusatzWertAuswahlItem(Cursor cursor){
            verwendet=cursor.getInt(cursor.getColumnIndex("verwendet"));
            datenbankId=cursor.getLong(cursor.getColumnIndex("id"));
            zusatzfeld=definition.makeNewZusatzfeld(cursor);
        }

        public final void deleteFromDatabase(){
            String[] parameter={Long.toString(datenbankId)};
            ASettings.mDatenbank.delete("zusatzwert_auswahl", "id=?",parameter);
        }

        public void addVerwendet(){
            verwendet++;
            geaendert=true;
            saveToDatabase();
        }

        /**
         * Empty values are never written, yet geaendert is still cleared, so such an item stays
         * out of the database until changed again.
         */
        public final void saveToDatabase(){
            if(geaendert){
                ContentValues values=new ContentValues();
                String wert=zusatzfeld.getStringforDatenbank();
                if(!wert.isEmpty()){
                    values.put("zusatzfeld",zusatzfeld.getDefinitionID());
                    values.put("verwendet",verwendet);
                    values.put("wert",wert);
                    // A negative id means no row yet; the id returned by insert is kept so later
                    // saves update that row instead of inserting again.
                    if(datenbankId<0){
                        datenbankId=ASettings.mDatenbank.insert("zusatzwert_auswahl",null,values);
                    }
                    else{
                        String[] filter={Long.toString(datenbankId)};
                        ASettings.mDatenbank.update("zusatzwert_auswahl",values,"id=?",filter);
                    }
                }
                geaendert=false;
            }
        }

        public int getVerwendet() {
            return verwendet;
        }

        public boolean isSelect(){
            return selektiert;
        }

        /**
         * Returns +1, -1 or 0 for the caller to pass to changeSummeItemSelected; selecting raises
         * the usage count and deselecting lowers it, each saved at once.
         */
        public int setSelect(boolean isSelect){
            if(isSelect!=selektiert){
                selektiert=!selektiert;
                if(selektiert){
                    addVerwendet();
                    return 1;
                }
                else{
                    subVerwendet();
                    return -1;
                }
            }
            else{
                return 0;
            }
        }

        public void setWert(IZusatzfeld zusatzfeld){
            // Values are compared by their display text without unit; only a different value is
            // copied and saved.
            if(!this.zusatzfeld.getStringWert(false).equals(zusatzfeld.getStringWert(false))){
                this.zusatzfeld.set(zusatzfeld);
                geaendert=true;
                saveToDatabase();
            }
        }

        public void subVerwendet(){
            // The usage count never drops below 0.
            if(verwendet>0) {
                verwendet--;
                geaendert=true;
                saveToDatabase();
            }
        }
    }

    public final Arbeitsplatz arbeitsplatz;
    /**
     * Raw list whose elements are always zusatzWertAuswahlItem objects.
     */
    public final ArrayList liste;
    public int summeSelectedItems;

    public IZusatzfeld getEintragWert(int index){
        // Indices at or past the end yield null.
        if(index<liste.size()){
            return ((zusatzWertAuswahlItem) liste.get(index)).zusatzfeld;
        }
        else return null;
    }


    public ZusatzWertAuswahlListe(ZusatzfeldDefinition definition, Arbeitsplatz arbeitsplatz){
        this.arbeitsplatz=arbeitsplatz;
        liste=new ArrayList();
        // The static definition must be set before the item constructors run; with a null
        // definition the list stays empty.
        ZusatzWertAuswahlListe.definition =definition;
        if(ZusatzWertAuswahlListe.definition !=null) {
            Cursor cursor = ASettings.mDatenbank.rawQuery("select * from zusatzwert_auswahl where zusatzfeld = ?", new String[]{Long.toString(definition.getID())});
            while (cursor.moveToNext()) {
                liste.add(new zusatzWertAuswahlItem(cursor));
            }
            cursor.close();
            // Preference value 0, the default, sorts by id.
            sort(ASettings.mPreferenzen.getInt("auswahl_sort",0));
            this.summeSelectedItems=0;
        }
    }

    public ZusatzWertAuswahlListe(IZusatzfeld zusatzfeld, Arbeitsplatz arbeitsplatz){
        this.arbeitsplatz=arbeitsplatz;
        liste=new ArrayList();
        ZusatzWertAuswahlListe.definition =arbeitsplatz.getZusatzDefinition(zusatzfeld.getDefinitionID());
        if(ZusatzWertAuswahlListe.definition !=null) {
            Cursor cursor = ASettings.mDatenbank.rawQuery("select * from zusatzwert_auswahl where zusatzfeld = ?", new String[]{Long.toString(ZusatzWertAuswahlListe.definition.getID())});
            while (cursor.moveToNext()) {
                liste.add(new zusatzWertAuswahlItem(cursor));
            }
            cursor.close();
            sort(ASettings.mPreferenzen.getInt("auswahl_sort", 0));
            // Marks items whose text matches one value of the field, e.g. field "A, B" with items
            // A and C selects A and gives 1.
            this.summeSelectedItems=countSelectedFromString(zusatzfeld.getStringWert(false));
        }
    }

    public final void selectItem(zusatzWertAuswahlItem item){
        IZusatzfeld feld=item.zusatzfeld;
        // Both names refer to the same field of the passed item.
        IZusatzfeld wert=item.zusatzfeld;
        // Mehrfachauswahl: jeden einzelnen Wert als eigenen Eintrag übernehmen
        if(feld.getDatenTyp()==10&&wert.getString(false).contains(", ")){
            // E.g. "A, B" with A already listed creates, saves, appends and selects only a new
            // item for B.
            String[] eintraege=wert.getString(false).split(", ");
            for(String test:eintraege){
                boolean vorhanden=false;
                for(Object definition:liste){
                    if(((zusatzWertAuswahlItem)definition).zusatzfeld.getString(false).equals(test)){
                        vorhanden=true;
                        break;
                    }
                }
                if(!vorhanden){
                    zusatzWertAuswahlItem newAuswahlItem=new zusatzWertAuswahlItem();
                    newAuswahlItem.zusatzfeld.setWert(test);
                    newAuswahlItem.saveToDatabase();
                    liste.add(newAuswahlItem);
                    changeSummeItemSelected(newAuswahlItem.setSelect(true));
                }
            }
            // The combined entry's row is dropped; countSelectedFromString then marks the listed
            // parts as selected, but its count is not added to the sum.
            item.deleteFromDatabase();
            countSelectedFromString(wert.getString(false));
        }
        else {
            // A value already listed selects the existing item and deletes the passed item's row;
            // an unknown value appends and selects the passed item itself.
            boolean vorhanden=false;
            for(Object definition:liste){
                if(((zusatzWertAuswahlItem)definition).zusatzfeld.getString(false).equals(wert.getString(false))){
                    vorhanden=true;
                    zusatzWertAuswahlItem auswahlItem=(zusatzWertAuswahlItem)definition;
                    changeSummeItemSelected(auswahlItem.setSelect(true));
                    item.deleteFromDatabase();
                    break;
                }
            }
            if(!vorhanden){
                liste.add(item);
                changeSummeItemSelected(item.setSelect(true));
            }
        }

    }

    public final int countSelectedFromString(String werte){
        int summe = 0;
        // Splits on ", " exactly, so "A,B" is one value; each value marks at most the first
        // matching item, and earlier selections and the sum are not reset.
        for(String wert:werte.split(", ")){
            for(Object item:liste){
                if(wert.equals(((zusatzWertAuswahlItem)item).zusatzfeld.getStringWert(false))){
                    ((zusatzWertAuswahlItem)item).selektiert=true;
                    summe++;
                    break;
                }
            }
        }
		return summe;
    }

    public int changeSummeItemSelected(int change){
        summeSelectedItems+=change;
        // Clamps the sum at 0, e.g. a change of -1 at 0 stays 0.
        if(summeSelectedItems<0){
            summeSelectedItems=0;
        }
        return summeSelectedItems;
    }

    public ZusatzWertAuswahlListe copy(IZusatzfeld zusatzfeld){
        // The new list loads the rows for the field's definition, which also resets the static
        // definition, and then gets one new unsaved item per original, holding the original's
        // value with id -1.
        ZusatzWertAuswahlListe copyListe=new ZusatzWertAuswahlListe(zusatzfeld,arbeitsplatz);
        for(Object item:liste){
            zusatzWertAuswahlItem originalItem=(zusatzWertAuswahlItem)item;
            zusatzWertAuswahlItem copyItem=new zusatzWertAuswahlItem();
            copyItem.zusatzfeld.set(originalItem.zusatzfeld);
            copyListe.liste.add(copyItem);
        }
        return copyListe;
    }

    public zusatzWertAuswahlItem getEintrag(int index){
        if(index<liste.size()){
            return (zusatzWertAuswahlItem)liste.get(index);
        }
        else return null;
    }

    public IZusatzfeld getEintragWert(long id){
        for(Object item:liste){
            zusatzWertAuswahlItem auswahlItem=(zusatzWertAuswahlItem)item;
            // Linear search by row id; items not yet inserted carry -1.
            if(auswahlItem.datenbankId==id){
                return auswahlItem.zusatzfeld;
            }
        }
        return null;
    }

    public ArrayList<zusatzWertAuswahlItem> getListe(){
    	// Returns the internal list itself, so changes to it change this object.
    	return liste;
	}

    public int getSummeSelectedItems() {
        return summeSelectedItems;
    }

    public void loescheEintrag(int index){
        ((zusatzWertAuswahlItem)liste.get(index)).deleteFromDatabase();
        liste.remove(index);
    }

    /**
     * liefert die Anzahl der Zusatzfelder
     * @return  Anzahl
     */
    public int size(){
        return liste.size();
    }

    public void sort(int sort){
        // 1 sorts with ItemNameComparator, 2 with ItemNameDescComparator, any other value with
        // ItemIdComparator; a ConcurrentModificationException is caught and the current order is
        // kept.
        switch(sort){
            case 1:
                try {
                    liste.sort(new ItemNameComparator());
                }
                catch (ConcurrentModificationException e){
                    e.fillInStackTrace();
                }
                break;
            case 2:
                try {
                    liste.sort(new ItemNameDescComparator());
                }
                catch (ConcurrentModificationException e){
                    e.fillInStackTrace();
                }
                break;
            default:
                try {
                    liste.sort(new ItemIdComparator());
                }
                catch (ConcurrentModificationException e){
                    e.fillInStackTrace();
                }
                break;
        }
    }

    /**
     * schreibt die Liste mit den Änderungen in die Datenbank
     */
    public void speichern() {

        // Only items with pending changes actually write.
        for(Object item:liste){
           ((zusatzWertAuswahlItem)item).saveToDatabase();
        }
    }
}
