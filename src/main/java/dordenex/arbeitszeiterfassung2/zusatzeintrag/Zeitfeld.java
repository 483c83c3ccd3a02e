/*
 * Holds a duration or time of day for a supplementary field as a minute count wrapped in an
 * Uhrzeit object, shown either as clock time or as hours. Setters change the minutes in place and
 * raise ungespeichert only on a real change; null or empty input resets to 0 minutes and always
 * raises it. Zero minutes count as empty and are stored as an empty string, while add sums minutes
 * without marking the field unsaved.
 */
package dordenex.arbeitszeiterfassung2.zusatzeintrag;

import dordenex.arbeitszeiterfassung2.Uhrzeit;


public class Zeitfeld extends ZusatzwertBase {
    /**
     * Owned by this field; every setter mutates this object instead of replacing it.
     */
    protected Uhrzeit mZeit;
    /**
     * Only selects the display format; storage is minutes either way.
     */
    protected boolean istUhrzeit;

    @Override
    public void setWert(Object zeit){
        if(zeit!=null){
            // The Object must be a boxed Integer of minutes, otherwise this cast throws
            // ClassCastException.
            int neu=(int)zeit;
            if (neu != mZeit.getAlsMinuten()) {
                mZeit.set(neu);
                ungespeichert = true;
            }
        }
        else{
            mZeit.set(0);
            ungespeichert=true;
        }
    }

    public Zeitfeld(long id,long schichtId, ZusatzfeldDefinition definition, int mZeit, boolean istUhrzeit) {
        super(definition,id,schichtId);
        this.mZeit = new Uhrzeit(mZeit);
        this.istUhrzeit=istUhrzeit;
    }

    /**
     * Only data types 2, 12 and 4 are added, via Uhrzeit.add; the unsaved flag is not set.
     */
    @Override
    public void add(IZusatzfeld feld) {
        if (feld!=null&&(feld.getDatenTyp() == 2 ||
                feld.getDatenTyp() == 12 || feld.getDatenTyp() == 4)) {
            this.mZeit.add((int)feld.getWert());
        }
    }

    @Override
    public IZusatzfeld getKopie(){
        // The constructor builds a new Uhrzeit from the minute count, so changing the copy does
        // not change this field.
        return new Zeitfeld(-1,schichtId,definition,mZeit.getAlsMinuten(),istUhrzeit);
    }

    @Override
    public String getString(boolean showEinheit) {
        return this.getStringWert(showEinheit);
    }

    @Override
    public String getStringWert(boolean mitEinheit) {
        // For clock time the unit flag is ignored; otherwise the hours text follows the
        // definition's decimal setting.
        if(istUhrzeit) return mZeit.getUhrzeitString();
        else{
            return mZeit.getStundenString(mitEinheit,definition.isDezimal());
        }
    }

    @Override
    public String getStringforDatenbank(){
        // Stored as a plain minute count, e.g. 90 minutes becomes "90" and 0 becomes "".
        return (mZeit.getAlsMinuten()!=0) ? String.valueOf(mZeit.getAlsMinuten()) : "";
    }

    @Override
    public Object getWert() {
        return mZeit.getAlsMinuten();
    }

    @Override
    public boolean istLeer() {
        return mZeit.getAlsMinuten()==0;
    }

    @Override
    public void set(IZusatzfeld feld) {
        if (feld!=null) {
            // Only types 2 and 12 are copied here, unlike add which also accepts 4.
            if (feld.getDatenTyp() == 2 ||
                    feld.getDatenTyp() == 12) {
                int mins = (int)feld.getWert();
                if (mins != mZeit.getAlsMinuten()) {
                    mZeit.set(mins);
                    ungespeichert = true;
                }
            }
        }
        else{
            mZeit.set(0);
            ungespeichert=true;
        }
    }

    @Override
    public void setWert(String mZeit) {
        if(mZeit!=null&&!mZeit.isEmpty()) {
            // An unparsable string, including a decimal like "1.5" that Integer.parseInt rejects,
            // keeps the current minutes and leaves the field unmarked.
            int minuten=this.mZeit.getAlsMinuten();
            try {
                minuten=Integer.parseInt(mZeit);
            }
            catch (NumberFormatException e){
                e.fillInStackTrace();
            }
            if(minuten!=this.mZeit.getAlsMinuten()){
                this.mZeit.set(minuten);
                ungespeichert=true;
            }
        }
        else {
            this.mZeit.set(0);
            ungespeichert=true;
        }
    }

}
