/*
 * Builds the year export as a list of CSV rows and writes it as soon as the object is constructed.
 * The constructor fixes the table selection, the value selection and the workplaces, then hands
 * over to the inherited writer. erzeugeTabelle walks the workplaces in order, switching the shared
 * period and year totals to each one, and appends one block per selected table. Every block starts
 * with addKopf, which takes its month columns from the current period, followed by rows opened by
 * zeile whose cells run month by month and end in the year value. addAbwesenheitsKategorie reads
 * the same year totals, so it only works after they were set for the current workplace.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Jahr;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.Arbeitsjahr_summe;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtListeJahr;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Locale;

import unnamed.CsvExportBase;
import unnamed.TableCell;

/**
 * Jahresexport als CSV-Datei: dieselben Tabellen wie Export_PDF_Jahr (Auswahl in
 * tabellenAuswahl, Zusatzwerte in zusatzwerteAuswahl), je Tabelle eine Titelzeile, die Zeile mit
 * den Monatsnamen und je Wert eine Zeile mit den Monaten und der Jahressumme.
 */
public class Export_CSV_Jahr extends CsvExportBase {
    /**
     * Bit numbers select the blocks: 0 working hours, 1 working days, 2 days per absence, 3
     * holiday account, 4 and 5 the absence categories of the same number, 8 hours per place of
     * work, 9 days per shift; no other bit is read here.
     */
    private final BitSet tabellenAuswahl;
    /**
     * Bit n selects the additional value at position n of the year totals' value list.
     */
    private final BitSet zusatzwerteAuswahl;
    /**
     * Workplaces exported one after another, each with its own page title and set of blocks.
     */
    private final ArrayList<Arbeitsplatz> arbeitsplaetze;
    /**
     * Not final because it is replaced for every workplace after the first; addKopf reads its
     * begin and end to build the month columns.
     */
    private IZeitraum zeitraum;
    /**
     * Year totals of the workplace currently being exported; erzeugeTabelle sets it before writing
     * any block, and addAbwesenheitsKategorie reads it.
     */
    private Arbeitsjahr_summe arbeitsjahrSumme;

    /**
     * Throws whatever the writer throws; constructing the object performs the whole export.
     */
    public Export_CSV_Jahr(Context context, Zeitraum_Jahr zeitraum, BitSet formatOptionen,
                           BitSet tabellenAuswahl, BitSet zusatzwerteAuswahl, StorageHelper df)
            throws Exception {
        super(context);
        this.zeitraum = zeitraum;
        this.tabellenAuswahl = tabellenAuswahl;
        this.zusatzwerteAuswahl = zusatzwerteAuswahl;
        // wie beim PDF: mit Bit 7 alle Arbeitsplätze, sonst der des Zeitraums
        if (formatOptionen.get(7)) {
            this.arbeitsplaetze = ASettings.jobListe.getListe();
        } else {
            // Without bit 7 only one workplace is exported, so there are no blank separator rows
            // and the period is never switched.
            this.arbeitsplaetze = new ArrayList<>();
            this.arbeitsplaetze.add(zeitraum.getArbeitsplatz());
        }
        // Runs last, after every field the rows are built from has been assigned; the file is
        // named after the period.
        schreibeTabelle(df, zeitraum.getDateiname(context, 0), DATEITYP_CSV);
    }

    /**
     * Every data row starts with its label cell, then one cell per month, then the year value. A
     * workplace with no block selected still gets its page title.
     */
    @Override
    public ArrayList erzeugeTabelle() {
        ArrayList<ArrayList<TableCell>> tabelle = new ArrayList<>();
        for (int job = 0; job < arbeitsplaetze.size(); job++) {
            Arbeitsplatz arbeitsplatz = arbeitsplaetze.get(job);
            // From the second workplace on, the period is moved to that workplace and two blank
            // rows separate it from the previous one; the first workplace keeps the period passed
            // to the constructor.
            if (job > 0) {
                zeitraum = zeitraum.wechselArbeitsplatz(arbeitsplatz);
                makeLeerzeile(tabelle, 2);
            }
            // Re-read for each workplace, so every block below and addAbwesenheitsKategorie use
            // this workplace's totals.
            arbeitsjahrSumme = ((Zeitraum_Jahr) zeitraum).getArbeitsjahr();
            erzeugeSeitenTitel(tabelle, arbeitsplatz, zeitraum.getTitel(context));
            final int anzahlMonate = arbeitsjahrSumme.getAnzahlMonate();

            // Arbeitszeit
            if (tabellenAuswahl.get(0)) {
                addKopf(tabelle, ASettings.res.getString(R.string.arbeitsstunden));
                ArrayList<TableCell> soll = zeile(R.string.soll), ist = zeile(R.string.ist),
                        diff = zeile(R.string.diff), saldoVor = zeile(R.string.saldo_vm),
                        ausgezahlt = zeile(R.string.ueberstunden_ausbezahlt), saldo = zeile(R.string.saldo);
                // Months are counted from 0; after the loop each row gets its whole-year value, so
                // a twelve-month year gives 1 label + 12 + 1 cells per row.
                for (int monat = 0; monat < anzahlMonate; monat++) {
                    soll.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitSollMonat(monat)));
                    ist.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitIstMonat(monat)));
                    diff.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitDiffMonat(monat)));
                    saldoVor.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitSaldoVormonat(monat)));
                    ausgezahlt.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitAusbezahltMonat(monat)));
                    saldo.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitSaldoMonat(monat)));
                }
                soll.add(makeZelleStunden(arbeitsjahrSumme.getSoll()));
                ist.add(makeZelleStunden(arbeitsjahrSumme.getIst()));
                diff.add(makeZelleStunden(arbeitsjahrSumme.getDifferenz()));
                // The year cell of the previous-month balance row holds the balance carried over
                // from the previous year.
                saldoVor.add(makeZelleStunden(arbeitsjahrSumme.getSaldoVorjahr()));
                ausgezahlt.add(makeZelleStunden(arbeitsjahrSumme.getAusgezahlt()));
                saldo.add(makeZelleStunden(arbeitsjahrSumme.getSaldo()));
                addZeilen(tabelle, soll, ist, diff, saldoVor, ausgezahlt, saldo);
            }
            // Arbeitstage
            if (tabellenAuswahl.get(1)) {
                addKopf(tabelle, ASettings.res.getString(R.string.arbeitstage));
                ArrayList<TableCell> soll = zeile(R.string.soll), ist = zeile(R.string.ist), diff = zeile(R.string.diff);
                // The year cells are summed here from the monthly values rather than read from the
                // year object; target days 21 and 20 with actual days 19 and 21 give 41, 40 and a
                // difference of -1.
                float summeSoll = 0, summeIst = 0;
                for (Arbeitsmonat monat : arbeitsjahrSumme.listMonate) {
                    float sollTage = monat.getSollArbeitsTage(true);
                    float istTage = monat.getSummeKategorieTage(1);
                    soll.add(makeZelleWert(sollTage));
                    ist.add(makeZelleWert(istTage));
                    diff.add(makeZelleWert(istTage - sollTage));
                    summeSoll += sollTage;
                    summeIst += istTage;
                }
                soll.add(makeZelleWert(summeSoll));
                ist.add(makeZelleWert(summeIst));
                diff.add(makeZelleWert(summeIst - summeSoll));
                addZeilen(tabelle, soll, ist, diff);
            }
            // Tage je Abwesenheit
            if (tabellenAuswahl.get(2)) {
                addKopf(tabelle, ASettings.res.getString(R.string.summe_tage));
                // The number of absences comes from the year entry at index 0 of getAbwesenheiten,
                // and the same position a also indexes the workplace's absence list.
                for (int a = 0; a < arbeitsjahrSumme.getAbwesenheiten().get(0).size(); a++) {
                    ArrayList<Float> abwesenheitMonate = arbeitsjahrSumme.getAbwesenheitMonate(a);
                    // Element 0 holds the year total, which is also written as the last cell; an
                    // absence with no days in the year gets no row.
                    if (abwesenheitMonate.get(0) > 0) {
                        Abwesenheit abwesenheit = arbeitsplatz.getAbwesenheiten().get(a);
                        ArrayList<TableCell> z = zeile(abwesenheit.getName());
                        for (Arbeitsmonat monat : arbeitsjahrSumme.listMonate)
                            z.add(makeZelleWert(monat.getSummeAlternativTage(abwesenheit.getID())));
                        z.add(makeZelleWert(abwesenheitMonate.get(0)));
                        tabelle.add(z);
                    }
                }
            }
            // die gewählten Zusatzwerte
            ZusatzWertListe jahresSummen = arbeitsjahrSumme.mZusatzwerteJahresSumme;
            // The header for the other values is written once, before the first selected value,
            // and not at all if none is selected.
            boolean zusatzKopf = false;
            for (int feld = 0; feld < jahresSummen.size(); feld++) {
                if (zusatzwerteAuswahl.get(feld)) {
                    if (!zusatzKopf) {
                        addKopf(tabelle, ASettings.res.getString(R.string.sonstige));
                        zusatzKopf = true;
                    }
                    ArrayList<TableCell> z = zeile(jahresSummen.get(feld).getName());
                    // One cell per entry of the monthly sums list, taking field feld from each
                    // month's list.
                    for (int monat = 0; monat < arbeitsjahrSumme.mZusazwerteMonatsSummen.size(); monat++)
                        z.add(makeZelleZusatzwert(arbeitsjahrSumme.mZusazwerteMonatsSummen.get(monat).get(feld), false));
                    z.add(makeZelleZusatzwert(jahresSummen.get(feld), false));
                    tabelle.add(z);
                }
            }
            // Urlaubskonto
            if (tabellenAuswahl.get(3)) {
                addKopf(tabelle, ASettings.res.getString(R.string.urlaub));
                ArrayList<TableCell> bezogenRest = zeile(R.string.abgebaut), rest = zeile(R.string.rest),
                        bezogen = zeile(R.string.bezogen), saldo = zeile(R.string.saldo);
                // Running balances: both start from the year's opening values and drop by each
                // month's taken days, indexed by the month number the month reports; a remainder
                // of 5 with 2 days taken from it in one month and 1 in the next shows 3, then 2.
                float urlaubRest = arbeitsjahrSumme.getResturlaub();
                float urlaubSaldo = arbeitsjahrSumme.getUrlaubSoll();
                for (Arbeitsmonat monat : arbeitsjahrSumme.listMonate) {
                    int monatsNr = monat.getMonat();
                    urlaubRest -= arbeitsjahrSumme.bezogenRest[monatsNr];
                    urlaubSaldo -= arbeitsjahrSumme.bezogenUrlaub[monatsNr];
                    bezogenRest.add(makeZelleWert(arbeitsjahrSumme.bezogenRest[monatsNr]));
                    rest.add(makeZelleWert(urlaubRest));
                    bezogen.add(makeZelleWert(arbeitsjahrSumme.bezogenUrlaub[monatsNr]));
                    saldo.add(makeZelleWert(urlaubSaldo));
                }
                bezogenRest.add(makeZelleWert(arbeitsjahrSumme.getResturlaubIst()));
                // The year cell of the remainder row repeats the final running value, while the
                // other three rows take their year values from the getters.
                rest.add(makeZelleWert(urlaubRest));
                bezogen.add(makeZelleWert(arbeitsjahrSumme.getIstUrlaub()));
                saldo.add(makeZelleWert(arbeitsjahrSumme.getUrlaubSaldo()));
                addZeilen(tabelle, bezogenRest, rest, bezogen, saldo);
            }
            // Krankheits- und Unfalltage
            if (tabellenAuswahl.get(4))
                addAbwesenheitsKategorie(tabelle, arbeitsplatz, 4, context.getString(R.string.krank));
            if (tabellenAuswahl.get(5))
                addAbwesenheitsKategorie(tabelle, arbeitsplatz, 5, context.getString(R.string.unfall));
            // Arbeitszeit je Einsatzort
            if (tabellenAuswahl.get(8)) {
                // The place-of-work header is written lazily before the first place with hours, so
                // places without time add nothing.
                boolean ortKopf = false;
                for (Einsatzort ort : arbeitsplatz.getEinsatzortListe().getAlle()) {
                    ArrayList<TableCell> z = zeile(ort.getName());
                    int summe = 0;
                    for (Arbeitsmonat monat : arbeitsjahrSumme.listMonate) {
                        // Negative minute sums count as 0, both in the month cell and in the year
                        // total.
                        int minuten = Math.max(monat.getSummeEinsatzortMinuten(ort.getId()), 0);
                        z.add(makeZelleStunden(minuten));
                        summe += minuten;
                    }
                    // The row is built for every place but only appended when its year sum is
                    // positive.
                    if (summe > 0) {
                        if (!ortKopf) {
                            addKopf(tabelle, context.getString(R.string.einsatzort));
                            ortKopf = true;
                        }
                        z.add(makeZelleStunden(summe));
                        tabelle.add(z);
                    }
                }
            }
            // Tage je Schicht
            if (tabellenAuswahl.get(9)) {
                SchichtListeJahr schichten = new SchichtListeJahr(arbeitsjahrSumme);
                // No header and no rows when the shift list is empty.
                if (schichten.size() > 0) {
                    addKopf(tabelle, context.getString(R.string.schichten));
                    for (SchichtListeJahr.Schicht schicht : schichten.getJahr()) {
                        ArrayList<TableCell> z = zeile(schicht.getName());
                        for (int tage : schicht.getMonate())
                            z.add(makeZelleWert(tage));
                        z.add(makeZelleWert(schicht.getTageJahr()));
                        tabelle.add(z);
                    }
                }
            }
        }
        return tabelle;
    }

    /**
     * je Abwesenheit der Kategorie eine Zeile mit den Tagen der Monate, zuletzt die Summenzeile
     */
    private void addAbwesenheitsKategorie(ArrayList<ArrayList<TableCell>> tabelle, Arbeitsplatz arbeitsplatz,
                                          int kategorie, String titel) {
        // Outer index 0 is the year and 1 onward the months; the inner index is the absence's
        // position in the workplace list. The header and the sum row are added even when no
        // absence has this category, which gives a row of zeros.
        ArrayList<ArrayList<Float>> abwesenheiten = arbeitsjahrSumme.getAbwesenheiten();
        // Same layout as the outer list: summenMonate[0] collects the year, summenMonate[m] month
        // m.
        float[] summenMonate = new float[abwesenheiten.size()];
        addKopf(tabelle, titel);
        for (int a = 0; a < arbeitsplatz.getAbwesenheiten().size(); a++) {
            if (arbeitsplatz.getAbwesenheiten().get(a).getKategorie() == kategorie) {
                ArrayList<TableCell> z = zeile(arbeitsplatz.getAbwesenheiten().get(a).getName());
                for (int monat = 1; monat < abwesenheiten.size(); monat++) {
                    // A month list shorter than the absence list yields 0 for that absence instead
                    // of an index error.
                    float tage = (a < abwesenheiten.get(monat).size()) ? abwesenheiten.get(monat).get(a) : 0f;
                    z.add(makeZelleWert(tage));
                    summenMonate[monat] += tage;
                }
                // The year cell and the year sum both come from list 0.
                z.add(makeZelleWert(abwesenheiten.get(0).get(a)));
                summenMonate[0] += abwesenheiten.get(0).get(a);
                tabelle.add(z);
            }
        }
        // Sum row: two absences of the category with 2 and 1 days in the first month give 3 in
        // that column.
        ArrayList<TableCell> gesamt = zeile(R.string.gesamt);
        for (int monat = 1; monat < abwesenheiten.size(); monat++)
            gesamt.add(makeZelleWert(summenMonate[monat]));
        gesamt.add(makeZelleWert(summenMonate[0]));
        tabelle.add(gesamt);
    }

    /**
     * Leerzeile, Titel der Tabelle und die Zeile mit den Monatsnamen und "Gesamt"
     */
    private void addKopf(ArrayList<ArrayList<TableCell>> tabelle, String titel) {
        // One blank row before every block. The header row has an empty cell above the labels,
        // then one month name per month stepped from the period's begin while the date is not
        // after its end, so January to December gives 12 names before the total column.
        makeLeerzeile(tabelle, 1);
        tabelle.add(zeile(titel));
        ArrayList<TableCell> kopf = new ArrayList<>();
        kopf.add(makeZelleLeer());
        // Month names follow the device's default locale.
        SimpleDateFormat monatsName = new SimpleDateFormat("MMMM", Locale.getDefault());
        Datum monat = new Datum(zeitraum.getBeginn());
        while (!monat.liegtNach(zeitraum.getEnde())) {
            kopf.add(makeZelleString(monatsName.format(monat.getDate())));
            monat.add(Calendar.MONTH, 1);
        }
        kopf.add(makeZelleString(ASettings.res.getString(R.string.gesamt)));
        tabelle.add(kopf);
    }

    /**
     * Resolves the label through the shared resources, not the export's context.
     */
    private ArrayList<TableCell> zeile(int titel) {
        return zeile(ASettings.res.getString(titel));
    }

    /**
     * Every row starts with its label cell; callers append the value cells.
     */
    private ArrayList<TableCell> zeile(String titel) {
        ArrayList<TableCell> zeile = new ArrayList<>();
        zeile.add(makeZelleString(titel));
        return zeile;
    }

    @SafeVarargs
    private static void addZeilen(ArrayList<ArrayList<TableCell>> tabelle, ArrayList<TableCell>... zeilen) {
        for (ArrayList<TableCell> zeile : zeilen)
            tabelle.add(zeile);
    }
}
