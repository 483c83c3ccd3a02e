/*
 * Describes one extra field of a workplace: its name, data type code, unit, wirkung, position and
 * column count, stored in the zusatzfeld table. The creating constructor sets a modified flag, and
 * setters set it only when a value really changes, so speichern skips unchanged definitions.
 * speichern inserts new rows and keeps their database id, and updates existing ones by id. The
 * makeNewZusatzfeld methods turn the type code into the matching IZusatzfeld, either blank or
 * filled from a value row.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import android.content.ContentValues;
import android.database.Cursor;

import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.text.DecimalFormat;

public class ZusatzfeldDefinition {
    /**
     * True for new definitions and after a real change. speichern clears it before writing.
     */
    public boolean modified = false;
    /**
     * -1 until the first speichern inserts the row and stores the returned id.
     */
    public long id = -1;
    public String name;
    public int typ;
    public String einheit;
    /**
     * Built from einheit when the object is created. The unit km gives the pattern ###,##0.00
     * 'km', which formats 1234.5 as 1,234.50 km in an English locale.
     */
    public final DecimalFormat formater;
    public int wirkung;
    public int position;
    public int spalten;
    /**
     * Never written by speichern. Both constructors take it from the caller.
     */
    public final boolean dezimal;
    public long arbeitsplatzId;

    //neuanlage
    public ZusatzfeldDefinition(long arbeitsplatzId, String name, int datenTyp, String einheit, int wirkung, int position, int spalten, boolean dezimal){
        this.arbeitsplatzId = arbeitsplatzId;
        this.name = name;
        this.typ = datenTyp;
        this.einheit = einheit;
        this.formater = new DecimalFormat("###,##0.00 '" + einheit + "'");
        this.wirkung = wirkung;
        this.position = position;
        // At least one column, so a request for 0 or a negative count becomes 1.
        this.spalten = Math.max(1, spalten);
        modified = true;
        this.dezimal = dezimal;
    }

    /**
     * Loads a stored definition. modified stays false, so speichern writes nothing until a setter
     * changes a value.
     */
    public ZusatzfeldDefinition(Cursor cursor, boolean dezimal){
        id = cursor.getLong(cursor.getColumnIndex("id"));
        arbeitsplatzId = cursor.getLong(cursor.getColumnIndex("arbeitsplatz"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        typ = cursor.getInt(cursor.getColumnIndex("datentyp"));
        einheit = cursor.getString(cursor.getColumnIndex("einheit"));
        wirkung = cursor.getInt(cursor.getColumnIndex("wirkung"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
        spalten = Math.max(1, cursor.getInt(cursor.getColumnIndex("spalten")));
        this.formater = new DecimalFormat("###,##0.00 '" + einheit + "'");
        this.dezimal = dezimal;
    }

    public void speichern(){
        if(modified) {
            modified=false;
            ContentValues values = new ContentValues();

            values.put("arbeitsplatz", this.arbeitsplatzId);
            values.put("name", this.name);
            values.put("datentyp", this.typ);
            values.put("einheit", this.einheit);
            values.put("wirkung", this.wirkung);
            values.put("position", this.position);
            values.put("spalten", this.spalten);

            // A negative id means the row does not exist yet. After the insert, the returned id
            // turns every later save into an update of that row.
            if (id < 0) {
                id = ASettings.mDatenbank.insert("zusatzfeld", null, values);
            } else {
                String[] args = new String[]{Long.toString(id)};
                ASettings.mDatenbank.update("zusatzfeld", values, "id=?", args);
            }
        }
    }
    //Getter
    public String getEinheit(){ return this.einheit;}
    public DecimalFormat getFormater(){ return this.formater;}
    public long getID(){return this.id;}
    public String getName(){ return  this.name;}
    public int getPosition(){return position;}
    public int getTyp(){return this.typ;}
    public int getWirkung(){ return this.wirkung;}
    public int getColums(){ return this.spalten;}
    public boolean isDezimal(){ return this.dezimal;}

    //Setter
    public void setEinheit(String einheit){
        // Setters mark the definition modified only when the value differs, so setting an equal
        // value leaves speichern with nothing to do.
        if(!this.einheit.equals(einheit)) {
            this.einheit = einheit;
            modified = true;
        }
    }
    public void setName(String name){
        if(!this.name.equals(name)) {
            this.name = name;
            modified = true;
        }
    }
    public void setPosition(int pos){
        if(this.position != pos) {
            this.position = pos;
            modified = true;
        }
    }
    public void setTyp(int typ){
        if(this.typ != typ) {
            this.typ = typ;
            modified = true;
        }
    }
    public void setWirkung(int wirkung){
        if(this.wirkung != wirkung) {
            this.wirkung = wirkung;
            modified = true;
        }
    }

    public void setColums(int anzahl){
        if(this.spalten != anzahl) {
            this.spalten = anzahl;
            modified = true;
        }
    }


    public IZusatzfeld makeNewZusatzfeld(long schichtId, Cursor cursor){

        // Without a shift (schichtId below 0) the row's id is ignored and the field gets -1, so it
        // counts as new.
        long id = schichtId < 0? -1 : cursor.getLong(cursor.getColumnIndex("id"));

        switch (typ) {
            case 4: //Bereich_Zeit
                // Range values are stored as text such as 30bis90 and split at the first bis into
                // 30 and 90. An empty side, as in bis90, counts as 0. Type 4 parses whole minutes,
                // type 3 parses floats.
                String[] minuten = cursor.getString(cursor.getColumnIndex("wert")).split("bis", 2);
                int zeitStart = minuten[0].isEmpty()? 0:Integer.parseInt(minuten[0]);
                int zeitEnde =  minuten[1].isEmpty()?0:Integer.parseInt(minuten[1]);

                return new Bereichsfeld(id, schichtId, this, zeitStart, zeitEnde );
            case 3: //Bereich_Zahl
                String[] zahlen = cursor.getString(cursor.getColumnIndex("wert")).split("bis", 2);
                float wertStart = zahlen[0].isEmpty()? 0:Float.parseFloat(zahlen[0]);
                float wertEnde =  zahlen[1].isEmpty()?0:Float.parseFloat(zahlen[1]);
                return new Bereichsfeld(id, schichtId,this, wertStart, wertEnde  );
            case 1: //Zahl
            case 11: //Zahl_Kein
                float zahl = cursor.getFloat(cursor.getColumnIndex("wert"));
                return new Zahlenfeld(id, schichtId, this, zahl );
            case 5: //Prozentfeld
            case 15: //Prozentfeld
                float prozent = cursor.getFloat(cursor.getColumnIndex("wert"));
                return new Prozentfeld(id, schichtId, this, prozent);
            // Any type not listed, including 0 and 10, becomes a text field, and a null value
            // becomes an empty string.
            default: //Text
                String wert = cursor.getString(cursor.getColumnIndex("wert"));
                if(wert == null) wert = "";
                return new Textfeld(id, schichtId, this, wert);
            case 2: //Zeit
            case 12: //Zeit_Kein
                int minuten2 = cursor.getInt(cursor.getColumnIndex("wert"));
                return new Zeitfeld(id, schichtId, this, minuten2, false);
        }
    }
    public IZusatzfeld makeNewZusatzfeld(Cursor cursor){
        // Passing -1 keeps the stored value but gives the field id -1.
        return makeNewZusatzfeld(-1L, cursor);
    }
    /**
     * Blank field of the matching type with id -1: zero for numbers, times and both range ends,
     * empty text otherwise.
     */
    public IZusatzfeld makeNewZusatzfeld(long schichtId){
        switch (typ) {
            case 4: //Bereich_Zeit
                return new Bereichsfeld(-1, schichtId, this, 0, 0 );
            case 3: //Bereich_Zahl
                return new Bereichsfeld(-1, schichtId,this, 0.0f, 0.0f  );
            case 1: //Zahl
            case 11: //Zahl_Kein
                return new Zahlenfeld(-1, schichtId, this, 0.0f );
            case 5: //Prozentfeld
            case 15: //Prozentfeld
                return new Prozentfeld(-1, schichtId, this, 0.00f);
            default: //Text
                return new Textfeld(-1, schichtId, this, "");

            case 2: //Zeit
            case 12: //Zeit_Kein
                return new Zeitfeld(-1, schichtId, this, 0, false);
        }
    }
    public IZusatzfeld makeNewZusatzfeld(){
       return makeNewZusatzfeld(-1l);
    }
}
