/*
 * Turns the shifts of a period into one pdfjet Table per selected place, for PDF export. The
 * constructor builds the job list and the selected place list from the option bits. A subclass
 * supplies erzeugeTabellen and makeZusammenfassung. Before it calls
 * makeTabelle_EorteSchichtenListe it must set aktuellerArbeitsplatz, mListeOrteArbeitsplatzAuswahl
 * and spaltenSet; filterEinsatzorteFuerArbeitsplatz and makeSpaltenSet produce the matching
 * values. makeKopf, makeSchichtZeile and makeSummenZeile walk the column bits in the same index
 * order and skip the same out-of-range extra fields, so every row of a table has the same number
 * of cells.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Frei;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.Table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;

/**
 * Basis der PDF-Exporte, die die Schichten eines Zeitraums je Einsatzort als Tabellen mit den
 * gewählten Spalten ausgeben (Export_PDF_Einsatzort).
 * <p>
 * optionen sind die Zeilen-Bits (7 alle Arbeitsplätze, 8 nur die Liste der Einsatzorte,
 * 10 Zusammenfassung und die Seitenoptionen von PdfExportBase). einsatzOrtAuswahl wählt Einträge
 * der Einsatzortliste: alle Einsatzorte der Arbeitsplätze (aller mit Bit 7, sonst des
 * Arbeitsplatzes des Zeitraums) in der Reihenfolge ihrer Listen, zuletzt "kein Einsatzort";
 * ohne gesetztes Bit gelten alle. zusatzwerte sind die Positionen (Integer) der gewählten
 * Zusatzfelder.
 */
public abstract class ExportTabelle extends PdfExportBase {
    /**
     * Column indices into the spalten bits and into the export_spalten heading array;
     * ANZAHL_SPALTEN bounds every loop over them.
     */
    protected static final int SPALTE_DATUM = 0;
    protected static final int SPALTE_SCHICHT = 1;
    protected static final int SPALTE_EORT = 2;
    protected static final int SPALTE_VON = 3;
    protected static final int SPALTE_BIS = 4;
    protected static final int SPALTE_BRUTTO = 5;
    protected static final int SPALTE_PAUSE = 6;
    protected static final int SPALTE_NETTO = 7;
    protected static final int SPALTE_SOLLTAG = 8;
    protected static final int SPALTE_SALDOTAG = 9;
    protected static final int SPALTE_VERDIENST = 10;
    protected static final int ANZAHL_SPALTEN = 11;

    public IZeitraum zeitraum;
    public final BitSet mOptionen;
    public final BitSet spalten;
    /**
     * Untyped list whose elements are cast to Integer when read; each is a position in the current
     * job's extra field list.
     */
    public final ArrayList mZusatzwerte;
    public final ArrayList<Arbeitsplatz> mArbeitsplatzListe;
    public final List<Einsatzort> mListeOrteAuswahl;
    public List<Einsatzort> mListeOrteArbeitsplatzAuswahl;
    public ArrayList<TabellenArbeitsplatz> mTabellen;
    public Arbeitsplatz aktuellerArbeitsplatz;
    public ArrayList<Spalte> spaltenSet;
    /**
     * Passed to every hour and extra value cell; it stays false unless a subclass changes it.
     */
    public Boolean brutto = false;

    /**
     * Day label with weekday, day and short month but no year, in the device locale.
     */
    private final DateFormat fDatum = new SimpleDateFormat("E d. MMM", Locale.getDefault());

    public ExportTabelle(Context context, Zeitraum_Frei zeitraum, BitSet optionen, BitSet einsatzOrtAuswahl,
                         BitSet spalten, ArrayList zusatzwerte) {
        super(context);
        this.zeitraum = zeitraum;
        this.mOptionen = optionen;
        this.spalten = spalten;
        this.mZusatzwerte = (zusatzwerte != null) ? zusatzwerte : new ArrayList();

        mArbeitsplatzListe = new ArrayList<>();
        // Bit 7 takes effect only when ASettings.jobListe is set; otherwise only the period's job
        // is exported.
        if (optionen.get(7) && ASettings.jobListe != null) {
            // the job of the period first, so the period passed in fits the first pass
            mArbeitsplatzListe.add(zeitraum.getArbeitsplatz());
            // The other jobs follow in jobListe order; comparing ids keeps the period's job from
            // being added twice.
            for (Arbeitsplatz job : ASettings.jobListe.getListe()) {
                if (job.getId() != zeitraum.getArbeitsplatz().getId())
                    mArbeitsplatzListe.add(job);
            }
        } else {
            mArbeitsplatzListe.add(zeitraum.getArbeitsplatz());
        }

        // die Einsatzortliste in der Reihenfolge der Auswahlliste, "kein Einsatzort" zuletzt
        ArrayList<Einsatzort> alleOrte = new ArrayList<>();
        if (optionen.get(7) && ASettings.jobListe != null) {
            for (Arbeitsplatz job : ASettings.jobListe.getListe())
                alleOrte.addAll(job.getEinsatzortListe().getAlle());
        } else {
            alleOrte.addAll(zeitraum.getArbeitsplatz().getEinsatzortListe().getAlle());
        }
        // The trailing null stands for "no place" and always has the last index. With job A (2
        // places) and job B (1 place), selection bits 0 to 3 map to a1, a2, b1 and null. The order
        // follows jobListe, not mArbeitsplatzListe.
        alleOrte.add(null);
        mListeOrteAuswahl = new ArrayList<>();
        for (int i = 0; i < alleOrte.size(); i++) {
            // A null or empty selection keeps every entry, null included; otherwise bit i keeps
            // entry i.
            if (einsatzOrtAuswahl == null || einsatzOrtAuswahl.isEmpty() || einsatzOrtAuswahl.get(i))
                mListeOrteAuswahl.add(alleOrte.get(i));
        }
    }

    @Override
    public abstract ArrayList<TabellenArbeitsplatz> erzeugeTabellen() throws Exception;

    /**
     * die Zusammenfassung des aktuellen Arbeitsplatzes
     */
    public abstract List<List<Cell>> makeZusammenfassung() throws Exception;

    /**
     * Die gewählten Einsatzorte, die zum Arbeitsplatz gehören; "kein Einsatzort" (null) gilt für
     * jeden Arbeitsplatz.
     */
    public List<Einsatzort> filterEinsatzorteFuerArbeitsplatz(Arbeitsplatz arbeitsplatz, List<Einsatzort> orte) {
        // Keeps the order of orte. Membership uses List.contains, so it depends on how Einsatzort
        // defines equality.
        ArrayList<Einsatzort> liste = new ArrayList<>();
        List<Einsatzort> eigene = arbeitsplatz.getEinsatzortListe().getAlle();
        for (Einsatzort ort : orte) {
            if (ort == null || eigene.contains(ort))
                liste.add(ort);
        }
        return liste;
    }

    /**
     * Das Format der Spalten, wie makeTabelle_EorteSchichtenListe sie anlegt: die gewählten
     * Spalten in ihrer Reihenfolge, dann die gewählten Zusatzfelder.
     */
    public ArrayList<Spalte> makeSpaltenSet(BitSet spalten, ArrayList zusatzwerte, Arbeitsplatz arbeitsplatz) {
        ArrayList<Spalte> set = new ArrayList<>();
        // Text-like columns (date, shift, place) get the flag true. Pay is a number column.
        // From/to, gross, break, net, target and balance are hour columns.
        for (int i = 0; i < ANZAHL_SPALTEN; i++) {
            if (spalten.get(i)) {
                switch (i) {
                    case SPALTE_DATUM:
                        set.add(new Spalte(Spalte.TYP_DATUM, true));
                        break;
                    case SPALTE_SCHICHT:
                    case SPALTE_EORT:
                        set.add(new Spalte(Spalte.TYP_TEXT, true));
                        break;
                    case SPALTE_VERDIENST:
                        set.add(new Spalte(Spalte.TYP_ZAHL, false));
                        break;
                    default:
                        set.add(new Spalte(Spalte.TYP_STUNDEN, false));
                }
            }
        }
        // Extra fields are typed by the job's field definition: types 2, 4 and 12 give hour
        // columns, types 1, 3, 5, 11 and 15 give number columns, and any other type gives a text
        // column.
        for (Object z : zusatzwerte) {
            int feld = (Integer) z;
            // A position outside the job's field list adds no column. The header, shift and sum
            // rows make the same check, so the column counts stay equal.
            if (feld < arbeitsplatz.getZusatzfeldListe().size()) {
                switch (arbeitsplatz.getZusatzfeldListe().get(feld).getTyp()) {
                    case 2:
                    case 4:
                    case 12:
                        set.add(new Spalte(Spalte.TYP_STUNDEN, false));
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 11:
                    case 15:
                        set.add(new Spalte(Spalte.TYP_ZAHL, false));
                        break;
                    default:
                        set.add(new Spalte(Spalte.TYP_TEXT, true));
                }
            }
        }
        return set;
    }

    /**
     * Je gewähltem Einsatzort des aktuellen Arbeitsplatzes eine Tabelle seiner Schichten im
     * Zeitraum: Titel, Spaltenköpfe, eine Zeile je Schicht und die Summenzeile. Einsatzorte ohne
     * Schichten fehlen.
     *
     * @param mitKopf Titel und Spaltenköpfe auf jeder Seite wiederholen
     */
    public ArrayList<Table> makeTabelle_EorteSchichtenListe(boolean mitKopf) {
        ArrayList<Table> tabellen = new ArrayList<>();
        for (Einsatzort ort : mListeOrteArbeitsplatzAuswahl) {
            List<List<Cell>> zeilen = new ArrayList<>();
            // Each place starts with fresh sums, so totals never carry over from one table to the
            // next.
            int sBrutto = 0, sPause = 0, sNetto = 0;
            float sVerdienst = 0;
            ZusatzWertListe sZusatz = new ZusatzWertListe(aktuellerArbeitsplatz.getZusatzfeldListe(), true);

            for (Arbeitstag tag : zeitraum.getTage()) {
                boolean ersteSchicht = true;
                for (Arbeitsschicht schicht : tag.getSchichten()) {
                    // A shift whose absence category is -1 never appears in a table or in its
                    // sums.
                    if (schicht.getAbwesenheit().getKategorie() == -1)
                        continue;
                    // The null place takes shifts with a place id of 0 or below; every other place
                    // needs an exact id match.
                    boolean passt = (ort == null) ? schicht.getIdEinsatzort() <= 0 : schicht.getIdEinsatzort() == ort.getId();
                    if (!passt)
                        continue;
                    // The header is added only at the first matching shift. A place without shifts
                    // leaves zeilen empty and yields no table.
                    if (zeilen.isEmpty())
                        makeKopf(zeilen, ort);
                    float minuten = schicht.getVerdienstMinuten();
                    // Pay is the minutes at the job's hourly rate plus the shift's correction: 90
                    // minutes at 12 per hour gives 18 plus getKorrekturVerdienst(90).
                    float verdienst = minuten / 60f * aktuellerArbeitsplatz.getStundenlohn() + schicht.getKorrekturVerdienst(minuten);
                    zeilen.add(makeSchichtZeile(tag, schicht, ersteSchicht, verdienst));
                    // Cleared only after a matching shift, so the date and the day's target and
                    // balance appear once, on the first shown shift of each day.
                    ersteSchicht = false;
                    sBrutto += schicht.getBrutto();
                    sPause += schicht.getPause();
                    sNetto += schicht.getNetto();
                    sVerdienst += verdienst;
                    sZusatz.addListenWerte(schicht.getZusatzfelder(1));
                }
            }
            if (!zeilen.isEmpty()) {
                zeilen.add(makeSummenZeile(sBrutto, sPause, sNetto, sVerdienst, sZusatz));
                // With mitKopf, the 2 covers the title row and the column-head row that makeKopf
                // adds.
                tabellen.add(makeTabelle(zeilen, mitKopf ? 2 : 0, true, spaltenSet));
            }
        }
        return tabellen;
    }

    private void makeKopf(List<List<Cell>> zeilen, Einsatzort ort) {
        ArrayList<Cell> kopf = new ArrayList<>();
        // The heading array is indexed by column number i, the same index as the spalten bits.
        String[] namen = ASettings.res.getStringArray(R.array.export_spalten);
        for (int i = 0; i < ANZAHL_SPALTEN; i++) {
            if (spalten.get(i))
                kopf.add(makeZelleKopf(namen[i]));
        }
        for (Object z : mZusatzwerte) {
            int feld = (Integer) z;
            if (feld < aktuellerArbeitsplatz.getZusatzfeldListe().size())
                kopf.add(makeZelleKopf(aktuellerArbeitsplatz.getZusatzfeldListe().get(feld).getName()));
        }
        // With no column selected, one blank head cell keeps the title width at one.
        if (kopf.isEmpty())
            kopf.add(makeZelleKopf(""));
        makeTitel(zeilen, ort != null ? ort.getName()
                : "<" + ASettings.res.getString(R.string.kein_einsatzort) + ">", kopf.size());
        // makeTitel appends the title as the last row, so this aligns the first cell of the title
        // row to the left.
        zeilen.get(zeilen.size() - 1).get(0).setTextAlignment(Align.LEFT);
        zeilen.add(kopf);
    }

    private ArrayList<Cell> makeSchichtZeile(Arbeitstag tag, Arbeitsschicht schicht, boolean ersteSchicht, float verdienst) {
        ArrayList<Cell> zeile = new ArrayList<>();
        // Only an absence with effect 1 shows the shift name and its from/to times; otherwise the
        // row shows the absence name and blank times.
        boolean mitZeiten = schicht.getAbwesenheit().getWirkung() == 1;
        for (int i = 0; i < ANZAHL_SPALTEN; i++) {
            if (!spalten.get(i))
                continue;
            switch (i) {
                case SPALTE_DATUM:
                    zeile.add(makeZelleString(ersteSchicht ? fDatum.format(tag.getKalender().getDate()) : "", false));
                    break;
                case SPALTE_SCHICHT:
                    zeile.add(makeZelleString(mitZeiten ? schicht.getName() : schicht.getAbwesenheit().getName(), false));
                    break;
                case SPALTE_EORT:
                    zeile.add(makeZelleString(schicht.getNameEinsatzort(), false));
                    break;
                case SPALTE_VON:
                    zeile.add(mitZeiten ? makeZelleUhrzeit(schicht.getVon(), false) : makeZelleLeer(false));
                    break;
                case SPALTE_BIS:
                    zeile.add(mitZeiten ? makeZelleUhrzeit(schicht.getBis(), false) : makeZelleLeer(false));
                    break;
                case SPALTE_BRUTTO:
                    zeile.add(makeZelleStunden(schicht.getBrutto(), brutto, false, false));
                    break;
                case SPALTE_PAUSE:
                    zeile.add(makeZelleStunden(schicht.getPause(), brutto, false, false));
                    break;
                case SPALTE_NETTO:
                    zeile.add(makeZelleStunden(schicht.getNetto(), brutto, false, false));
                    break;
                case SPALTE_SOLLTAG:
                    zeile.add(ersteSchicht ? makeZelleStunden(tag.getTagSollNetto(), brutto, false, false) : makeZelleLeer(false));
                    break;
                case SPALTE_SALDOTAG:
                    zeile.add(ersteSchicht ? makeZelleStunden(tag.getTagNetto() - tag.getTagSollNetto(), brutto, false, false) : makeZelleLeer(false));
                    break;
                // SPALTE_VERDIENST is the only column that reaches this branch.
                default:
                    zeile.add(makeZelleWert(verdienst, ASettings.waehrungformat, false));
            }
        }
        ZusatzWertListe werte = schicht.getZusatzfelder(1);
        for (Object z : mZusatzwerte) {
            int feld = (Integer) z;
            if (feld < aktuellerArbeitsplatz.getZusatzfeldListe().size()) {
                // If the shift's value list is shorter than the position, the cell is blank, so
                // the row keeps its width.
                IZusatzfeld wert = feld < werte.size() ? werte.get(feld) : null;
                zeile.add(wert != null ? makeZelleZusatzwert(wert, brutto, false, true) : makeZelleLeer(false));
            }
        }
        return zeile;
    }

    private ArrayList<Cell> makeSummenZeile(int sBrutto, int sPause, int sNetto, float sVerdienst, ZusatzWertListe sZusatz) {
        ArrayList<Cell> zeile = new ArrayList<>();
        // titel puts the label once, in the first selected column before SPALTE_BRUTTO. Columns 0,
        // 1 and 5 give label, blank and gross sum; with no such column there is no label.
        boolean titel = false;
        for (int i = 0; i < ANZAHL_SPALTEN; i++) {
            if (!spalten.get(i))
                continue;
            Cell zelle;
            switch (i) {
                case SPALTE_BRUTTO:
                    zelle = makeZelleSummeStunden(sBrutto, brutto, false, false);
                    break;
                case SPALTE_PAUSE:
                    zelle = makeZelleSummeStunden(sPause, brutto, false, false);
                    break;
                case SPALTE_NETTO:
                    zelle = makeZelleSummeStunden(sNetto, brutto, false, true);
                    break;
                case SPALTE_VERDIENST:
                    zelle = makeZelleSummeWert(sVerdienst, ASettings.waehrungformat, false);
                    break;
                default:
                    // Target and balance columns (8 and 9) and any text column after the label get
                    // blank sum cells.
                    if (!titel && i < SPALTE_BRUTTO) {
                        zelle = makeZelleBezeichnung(ASettings.res.getString(R.string.summe));
                        titel = true;
                    } else {
                        zelle = makeZelleLeer(true);
                    }
            }
            zeile.add(zelle);
        }
        for (Object z : mZusatzwerte) {
            int feld = (Integer) z;
            if (feld < aktuellerArbeitsplatz.getZusatzfeldListe().size())
                zeile.add(makeZelleSummeZusatzwert(feld < sZusatz.size() ? sZusatz.get(feld) : null, brutto));
        }
        return zeile;
    }
}
