/*
 * Builds the yearly summary on top of Arbeitsjahr. The constructor walks listMonate once, and each
 * month whose id is above zero adds its target, actual, payout and earnings to the inherited
 * totals. The same month folds its additional-field sums into mZusatzwerteJahresSumme and appends
 * its absence days as a new row of abwesenheitSummen, while adding them into row 0. A month with
 * an id of zero or below contributes nothing and gets no row, so row k+1 belongs to the k-th
 * counted month. The per-month getters read listMonate directly and return 0 or null for an index
 * at or past its size.
 */
package dordenex.arbeitszeiterfassung2.arbeitsjahr;

import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.util.ArrayList;

/**
 *Klasse um die Daten des "Summen"-Jahr zusammen zu stellen
 */
public class Arbeitsjahr_summe extends Arbeitsjahr {
    /**
     * Row of the totals inside abwesenheitSummen; every later row stands for one counted month.
     */
    public final int INDEX_SUMME = 0;
    // Abwesenheiten Summe(n) : Zeile 0 mit den Summen je Abwesenheit, danach je Monat eine Zeile mit den Tagen jeder Abwesenheit
    public final ArrayList<ArrayList<Float>> abwesenheitSummen;



    /**
     * Passes true as the third argument to Arbeitsjahr; listMonate, mArbeitsplatz and the soll,
     * ist, ausgezahlt and verdienst totals used below are inherited.
     */
    public Arbeitsjahr_summe(int aJahr, Arbeitsplatz arbeitsplatz){
        super(aJahr, arbeitsplatz, true);
        //Abwesenheiten starten mit Zeile1 mit den gesamt-Zahlen
        abwesenheitSummen = new ArrayList<>();
        // Row 0 is seeded with one 0.0 per workplace absence, so its size equals the absence count
        // and later month rows can be added into it element by element.
        abwesenheitSummen.add(new ArrayList<Float>());
        for (int i=0; i < mArbeitsplatz.getAbwesenheiten().size(); i++)
            abwesenheitSummen.get(INDEX_SUMME).add(.0f);
        //Liste für Zusateintragssummen
        mZusazwerteMonatsSummen = new ArrayList<>();
        //Daten aus dem Datenbank Monat und den Abwesenheiten holen
        for (Arbeitsmonat monat : listMonate){
            if (monat.getId() > 0) {
                //Soll Ist und Auszahlung erhöhen
                soll  += monat.getSollNetto();
                ist  += monat.getIstNettoMinusUeberstundenpauschale();
                ausgezahlt += monat.getAuszahlung();
                //Zahlen der zusatzfelder dazu addieren
                ZusatzWertListe zusatzWertSummenListe = monat.getZusatzeintragSummenListe();
                mZusazwerteMonatsSummen.add(zusatzWertSummenListe);
                int index=0;
                // Fields are paired by position: the n-th field of the year sum receives the n-th
                // value of the month list, so both lists must share their order and the month list
                // must be at least as long.
                for (IZusatzfeld zusatzfeld : mZusatzwerteJahresSumme.getListe()){
                    zusatzfeld.add(zusatzWertSummenListe.get(index));
                    index++;
                }
                verdienst+=monat.getVerdienst();
                //Abwesenheiten auch erhöhen
                ArrayList<Float>  monatsAbwesenheiten=monat.getSummeAlternativTage();
                // The month's list object is stored as the row, and the loop below reads one value
                // per workplace absence from it. For example, totals [1, 0] plus a month [2, 0.5]
                // give [3, 0.5].
                abwesenheitSummen.add(monatsAbwesenheiten);
                //Summen erhöhen
                for (int i=0; i< mArbeitsplatz.getAbwesenheiten().size(); i++)
                    abwesenheitSummen.get(INDEX_SUMME).set(i,abwesenheitSummen.get(INDEX_SUMME).get(i)+monatsAbwesenheiten.get(i));

            }
        }

    }
    /**
     * Returns one absence's column: position 0 is its year total, then one value per counted
     * month, and a row too short for the index contributes 0. For index 1 and rows
     * [[3,5],[1,2],[2]] the result is [5,2,0]; an index not below the totals row size yields null.
     */
    public ArrayList<Float> getAbwesenheitMonate(int aAbwesenheitIndex){
        if (aAbwesenheitIndex < abwesenheitSummen.get(INDEX_SUMME).size()) {
            ArrayList<Float> werte = new ArrayList<>();
            for (int i = 0; i < abwesenheitSummen.size(); i++)
                if (aAbwesenheitIndex < abwesenheitSummen.get(i).size())
                    werte.add(abwesenheitSummen.get(i).get(aAbwesenheitIndex));
                else
                    werte.add(.0f);
            return werte;
        }else
            return null;
    }

    public ArrayList<ArrayList<Float>> getAbwesenheiten(){
        return abwesenheitSummen;
    }

    public int getAnzahlMonate(){
        return listMonate.size();
    }
    public int getArbeitszeitAusbezahltMonat(int index){
        if (index < listMonate.size())
            return listMonate.get(index).getAuszahlung();
        else
            return 0;
    }
    /**
     * Month difference as actual time (after the overtime flat rate) minus target, e.g. 9600 -
     * 9000 = 600.
     */
    public int getArbeitszeitDiffMonat(int index){
        if (index < listMonate.size())
            return listMonate.get(index).getIstNettoMinusUeberstundenpauschale() - listMonate.get(index).getSollNetto();
        else
            return 0;
    }

    public int getArbeitszeitIstMonat(int index){
        if (index < listMonate.size())
            return listMonate.get(index).getIstNettoMinusUeberstundenpauschale();
        else
            return 0;
    }
    public int getArbeitszeitSaldoMonat(int index){
        if (index < listMonate.size())
            return listMonate.get(index).getSaldo();
        else
            return 0;
    }
    public int getArbeitszeitSaldoVormonat(int index){
        if (index < listMonate.size())
            return listMonate.get(index).getSaldoVormonat();
        else
            return 0;
    }

    public int getArbeitszeitSollMonat(int index){
        if (index < listMonate.size())
            return listMonate.get(index).getSollNetto();
        else
            return 0;
    }

    /**
     * Sum of the month's days in absence category 3.
     */
    public float getUrlaubIstMonat(int index){
        if (index < listMonate.size())
            return listMonate.get(index).getSummeKategorieTage(3);
        else
            return 0;
    }

    public IZusatzfeld getZusatzeintragMonat(int index, int zusatzFeldPosition){
        if (index < listMonate.size())
            return listMonate.get(index).getSummeZusatzeintrag(zusatzFeldPosition);
        else
            return null;
    }


}
