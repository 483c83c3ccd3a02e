/*
 * Holds one float value for a supplementary field of a shift and converts it to display and
 * database text. Value setters raise the inherited ungespeichert flag only when the value really
 * changes, while a null or empty input resets the value to 0 and always raises it. A value of 0
 * counts as empty and is stored as an empty string, so zero and "no value" end up the same in the
 * database; add sums values without raising the flag.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import java.util.Locale;

public class Zahlenfeld extends ZusatzwertBase {
    public float zahlWert;

    @Override
    public void setWert(Object zahlWert) {
        if(zahlWert!=null){
            // The Object must be a boxed Float; any other type makes this cast throw
            // ClassCastException.
            float neu=(float)zahlWert;
            if (neu != this.zahlWert) {
                this.zahlWert = neu;
                ungespeichert=true;
            }
        }
        else{
            this.zahlWert=0f;
            ungespeichert=true;
        }
    }

    public Zahlenfeld(long id,long schichtId,ZusatzfeldDefinition definition,float zahlWert) {
        super(definition,id,schichtId);
        this.zahlWert=zahlWert;
    }

    @Override
    public void add(IZusatzfeld feld) {
        // Only values of data types 1, 11 and 3 are summed and others are ignored; unlike the
        // setters, the sum does not set ungespeichert.
        if (feld!=null&&(feld.getDatenTyp() == 1 ||
                feld.getDatenTyp() == 11 || feld.getDatenTyp() == 3)) {
            this.zahlWert += (float)feld.getWert();
        }
    }

    @Override
    public IZusatzfeld getKopie(){
        // The copy keeps shift, definition and value but gets id -1 instead of this field's id.
        return new Zahlenfeld(-1,schichtId,definition,zahlWert);
    }

    @Override
    public String getString(boolean showEinheit) {
        return this.getStringWert(showEinheit);
    }

    @Override
    public String getStringWert(boolean mitEinheit) {
        if(mitEinheit) {
          // Two decimals in the device locale, e.g. 7.5 under a German locale gives "7,50"
          // followed by the unit.
          return String.format(Locale.getDefault(),"%.2f %s",zahlWert,getEinheit());
        }
        else{
          return String.format(Locale.getDefault(),"%.2f",zahlWert);
        }
    }

    @Override
    public String getStringforDatenbank(){
        // String.valueOf is locale independent (7.5 gives "7.5"), so setWert(String) can parse it
        // back, and the empty string for 0 maps back to 0 there too.
        return (zahlWert != 0f) ? String.valueOf(zahlWert) : "";
    }

    @Override
    public Object getWert() {
        return zahlWert;
    }

    @Override
    public boolean istLeer() {
        return zahlWert == 0f;
    }
    @Override
    public void set(IZusatzfeld feld) {
        if (feld!=null) {
            // set accepts only types 1 and 11, unlike add which also takes 3; other types leave
            // the value untouched, while null still resets it.
            if (feld.getDatenTyp() == 1 ||
                    feld.getDatenTyp() == 11) {
                float neu=(float)feld.getWert();
                if (neu != this.zahlWert) {
                    this.zahlWert = neu;
                    ungespeichert=true;
                }
            }
        }
        else{
            this.zahlWert=0f;
            ungespeichert=true;
        }
    }

    @Override
    public void setWert(String zahlWert) {
        if(zahlWert!=null&&!zahlWert.isEmpty()) {
            // Starting from the current value means an unparsable string such as "abc" leaves the
            // value unchanged and does not mark the field unsaved.
            float zahl=this.zahlWert;
            try {
                zahl=Float.parseFloat(zahlWert);
            }
            catch (NumberFormatException e){

                e.fillInStackTrace();
            }
            if(zahl!=this.zahlWert){
                this.zahlWert=zahl;
                ungespeichert=true;
            }
        }
        else {
            this.zahlWert=0f;
            ungespeichert=true;
        }
    }

}
