/*
 * Builds the yearly PDF export. For each selected workplace, it turns that year's summary
 * (Arbeitsjahr_summe) into a series of pdfjet tables: one per section chosen in tabellenAuswahl,
 * plus a table of the selected free extra values. The constructor fixes the options and the
 * workplace list, then passes control to the base class through setOptions and schreibeTabelle.
 * erzeugeTabellen overrides a base-class method and returns one list of tables per workplace.
 * While a workplace is processed, the fields zeitraum, arbeitsplatz2, arbeitsjahrSumme,
 * spaltenAnzahl and dezimalStunden hold its state, and the helper methods read them, so the
 * helpers only give correct output after those fields are set. Every table has the same layout: a
 * title row spanning all columns, a header row with an empty corner cell, one column per month and
 * a Gesamt column, then data rows whose first cell is the row title.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Jahr;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.AbwesenheitListe;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.Arbeitsjahr_summe;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtListeJahr;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.Table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.FormatStrings;

/**
 * Yearly export built on PdfExportBase. It fills the inherited table machinery with one
 * TabellenArbeitsplatz per workplace, each holding the tables of that workplace in display order.
 */
public class Export_PDF_Jahr extends PdfExportBase {
    /**
     * One bit per index of the yearly free-value list (mZusatzwerteJahresSumme). A set bit puts
     * that value into the "sonstige" table, and a clear bit leaves it out.
     */
    public final BitSet zusatzwerteAuswahl;
    /**
     * Selects which sections are built. Bits 0 to 5, 8 and 9 are read below, each guarding one
     * table. The free-value table is not governed by this set.
     */
    public final BitSet tabellenAuswahl;
    /**
     * Bit 7 decides whether every stored workplace is exported or only the workplace of the given
     * period. Bit 5 selects full or abbreviated month names in makeTabellenKopf. The whole set is
     * also passed to setOptions.
     */
    public final BitSet formatOptionen;
    public final ArrayList<Arbeitsplatz> arbeitsplaetze;
    /**
     * Collects the result of erzeugeTabellen. Entries are only appended, so each call adds another
     * block per workplace to this same list, which is also the returned object.
     */
    public final ArrayList<TabellenArbeitsplatz> tabellen = new ArrayList<>();
    /**
     * Column count of the current workplace's tables: the row-title column, one column per month
     * and the total column. addTitelZeile uses it to size the spanning title row.
     */
    public int spaltenAnzahl;
    /**
     * Taken from the current workplace's option flag 1024 and passed to every hour cell. It can
     * therefore differ from one workplace to the next within a single export.
     */
    public boolean dezimalStunden;
    /**
     * Starts as the period given to the constructor and is replaced by wechselArbeitsplatz for
     * each further workplace. makeTabellenKopf reads its begin and end to lay out the month
     * columns.
     */
    public IZeitraum zeitraum;
    /**
     * Workplace currently being rendered. Its absence list, work locations and option flags feed
     * the tables and erzeugeAbwesenheitsTabelle.
     */
    public Arbeitsplatz arbeitsplatz2;
    /**
     * Year summary of the current workplace, read from the period at the start of each loop pass.
     * All month values, totals and absence lists come from it.
     */
    public Arbeitsjahr_summe arbeitsjahrSumme;

    public Export_PDF_Jahr(Context context, Zeitraum_Jahr zeitraum, BitSet formatOptionen,
                           BitSet tabellenAuswahl, BitSet zusatzwerteAuswahl, StorageHelper df)
            throws Exception {
        // The fields below are assigned before schreibeTabelle runs at the end of the constructor,
        // so they are already in place for that call.
        super(context);
        this.zeitraum = zeitraum;
        this.zusatzwerteAuswahl = zusatzwerteAuswahl;
        this.formatOptionen = formatOptionen;
        this.tabellenAuswahl = tabellenAuswahl;
        // With option bit 7 set, the export covers the whole job list from ASettings. Otherwise it
        // holds a one-element list with the period's own workplace.
        if (formatOptionen.get(7)) {
            this.arbeitsplaetze = ASettings.jobListe.getListe();
        } else {
            this.arbeitsplaetze = new ArrayList<>();
            this.arbeitsplaetze.add(zeitraum.getArbeitsplatz());
        }
        // setOptions runs before schreibeTabelle, so the title and font size taken from the period
        // are set before the table writing starts.
        setOptions(1, formatOptionen, zeitraum.getTitel(context), null, "", zeitraum.getPDFFontSize());
        // Writes the output under the period's file name. Index 0 is passed both to getDateiname
        // and as the last argument.
        schreibeTabelle(df, zeitraum.getDateiname(context, 0), 0);
    }

    @Override
    public ArrayList<TabellenArbeitsplatz> erzeugeTabellen() {
        Table tabelle;
        for (int job = 0; job < arbeitsplaetze.size(); job++) {
            arbeitsplatz2 = arbeitsplaetze.get(job);
            // The first workplace uses the period exactly as given to the constructor. Only later
            // workplaces get a period switched to them, and each switch builds on the previous
            // workplace's period.
            if (job > 0) {
                zeitraum = zeitraum.wechselArbeitsplatz(arbeitsplatz2);
            }
            // The cast holds because the constructor only accepts a Zeitraum_Jahr. This relies on
            // wechselArbeitsplatz returning the same kind of period.
            arbeitsjahrSumme = ((Zeitraum_Jahr) zeitraum).getArbeitsjahr();
            // Two extra columns frame the months: the row titles on the left and the totals on the
            // right. For a 12-month year this gives 14 columns.
            spaltenAnzahl = arbeitsjahrSumme.getAnzahlMonate() + 2;
//Die Optionen des Arbeitsplatzes werden übernommen
            dezimalStunden = arbeitsplatz2.isOptionSet(1024);
            // Shared running totals for the working-days section. Despite its name, summeMonat
            // sums the planned (Soll) days over the year, while summeGesamt sums the actual (Ist)
            // days.
            float summeMonat, summeGesamt;
            TabellenArbeitsplatz tabellenArbeitsplatz = new TabellenArbeitsplatz();
            tabellenArbeitsplatz.arbeitsplatz = arbeitsplatz2;
            ArrayList<Table> tabellenListe = new ArrayList<>();
            tabellenArbeitsplatz.tabellen = tabellenListe;
//*****************************************************************
// Arbeitszeittabelle
//*****************************************************************
            if (tabellenAuswahl.get(0)) {
                // The same list first receives the title and header rows and then the data rows,
                // so the order of the add calls is the order in which the rows are printed.
                ArrayList<List<Cell>> tabellenKopf = new ArrayList<>();
                addTitelZeile(ASettings.res.getString(R.string.arbeitsstunden), tabellenKopf);
// Monatsnamen einsetzen
                makeTabellenKopf(tabellenKopf);
// Arrays der einzelnen Zeilen anlegen
                ArrayList<Cell> zeileSoll = new ArrayList<>();
                ArrayList<Cell> zeileIst = new ArrayList<>();
                ArrayList<Cell> zeileDiff = new ArrayList<>();
                ArrayList<Cell> zeileSaldVor = new ArrayList<>();
                ArrayList<Cell> zeileAusgez = new ArrayList<>();
                ArrayList<Cell> zeileSaldo = new ArrayList<>();
// Titel jeder Zeile einsetzen
                zeileSoll.add(makeZelleKopf(ASettings.res.getString(R.string.soll)));
                // The rows are shaded alternately by greying only the title cell of every other
                // row (Soll, Diff, Ausgezahlt). The value cells get their own shading through the
                // boolean arguments.
                zeileSoll.get(0).setBgColor(cGrau);
                zeileIst.add(makeZelleKopf(ASettings.res.getString(R.string.ist)));
                zeileDiff.add(makeZelleKopf(ASettings.res.getString(R.string.diff)));
                zeileDiff.get(0).setBgColor(cGrau);
                zeileSaldVor.add(makeZelleKopf(ASettings.res.getString(R.string.saldo_vm)));
                zeileAusgez.add(makeZelleKopf(ASettings.res.getString(R.string.ueberstunden_ausbezahlt)));
                zeileAusgez.get(0).setBgColor(cGrau);
                zeileSaldo.add(makeZelleKopf(ASettings.res.getString(R.string.saldo)));
// die Werte der einzelnen Spalten einsetzen
                for (int monat = 0; monat < arbeitsjahrSumme.getAnzahlMonate(); monat++) {
                    zeileSoll.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitSollMonat(monat), dezimalStunden, false, true));
                    zeileIst.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitIstMonat(monat), dezimalStunden, true, false));
                    zeileDiff.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitDiffMonat(monat), dezimalStunden, false, true));
                    zeileSaldVor.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitSaldoVormonat(monat), dezimalStunden, false, false));
                    zeileAusgez.add(makeZelleStunden(arbeitsjahrSumme.getArbeitszeitAusbezahltMonat(monat), dezimalStunden, false, true));
                    // The saldo row uses the emphasised sum-cell style even for its monthly
                    // values, unlike the other rows, which use normal hour cells.
                    zeileSaldo.add(makeZelleSummeStunden(arbeitsjahrSumme.getArbeitszeitSaldoMonat(monat), dezimalStunden, false, true));
                }
// Saldensummen bilden und eintragen
                zeileSoll.add(makeZelleSummeStunden(arbeitsjahrSumme.getSoll(), dezimalStunden, false, false));
                zeileIst.add(makeZelleSummeStunden(arbeitsjahrSumme.getIst(), dezimalStunden, false, false));
                zeileDiff.add(makeZelleSummeStunden(arbeitsjahrSumme.getDifferenz(), dezimalStunden, false, false));
                zeileSaldVor.add(makeZelleSummeStunden(arbeitsjahrSumme.getSaldoVorjahr(), dezimalStunden, false, false));
                zeileAusgez.add(makeZelleSummeStunden(arbeitsjahrSumme.getAusgezahlt(), dezimalStunden, false, false));
                zeileSaldo.add(makeZelleSummeStunden(arbeitsjahrSumme.getSaldo(), dezimalStunden, false, true));
// die Zeilen anhängen
                tabellenKopf.add(zeileSoll);
                tabellenKopf.add(zeileIst);
                tabellenKopf.add(zeileDiff);
                tabellenKopf.add(zeileSaldVor);
                tabellenKopf.add(zeileAusgez);
                tabellenKopf.add(zeileSaldo);
                // makeTabelle may return null, and in that case the section is dropped without an
                // error.
                tabelle = makeTabelle(tabellenKopf, 2, false, null);
                if (tabelle != null) tabellenListe.add(tabelle);
            }
// Arbeitstage
//*****************************************************************
            if (tabellenAuswahl.get(1)) {
                ArrayList<List<Cell>> tabellenKopf = new ArrayList<>();
                addTitelZeile(ASettings.res.getString(R.string.arbeitstage), tabellenKopf);
// Monatsnamen einsetzen
                makeTabellenKopf(tabellenKopf);
// Arrays der einzelnen Zeilen anlegen
                ArrayList<Cell> sollTage = new ArrayList<>();
                ArrayList<Cell> istTage = new ArrayList<>();
                ArrayList<Cell> diffTage = new ArrayList<>();
// Titel jeder Zeile einsetzen
                sollTage.add(makeZelleKopf(ASettings.res.getString(R.string.soll)));
                sollTage.get(0).setBgColor(cGrau);
                istTage.add(makeZelleKopf(ASettings.res.getString(R.string.ist)));
                diffTage.add(makeZelleKopf(ASettings.res.getString(R.string.diff)));
                diffTage.get(0).setBgColor(cGrau);
                summeMonat = 0;
                summeGesamt = 0;
// die Werte der einzelnen Spalten einsetzen
                for (int monat = 0; monat < arbeitsjahrSumme.getAnzahlMonate(); monat++) {
                    // Planned working days come from the month itself. Actual days are the month's
                    // day total for category 1. Both are floats, so half days are carried through.
                    float sollArbeitsTage = arbeitsjahrSumme.listMonate.get(monat).getSollArbeitsTage(true);
                    float istArbeitsTage = arbeitsjahrSumme.listMonate.get(monat).getSummeKategorieTage(1);
                    sollTage.add(makeZelleWert(sollArbeitsTage, ASettings.zahlenformat, true));
                    istTage.add(makeZelleWert(istArbeitsTage, ASettings.zahlenformat, false));
                    // The difference is actual minus planned. For example, 19 actual against 21
                    // planned days prints -2.
                    diffTage.add(makeZelleWert(istArbeitsTage - sollArbeitsTage, ASettings.zahlenformat, true));
                    summeMonat += sollArbeitsTage;
                    summeGesamt += istArbeitsTage;
                }
// Saldensummen bilden und eintragen
                sollTage.add(makeZelleSummeWert(summeMonat, ASettings.zahlenformat, false));
                istTage.add(makeZelleSummeWert(summeGesamt, ASettings.zahlenformat, false));
                diffTage.add(makeZelleSummeWert(summeGesamt - summeMonat, ASettings.zahlenformat, true));
// die Zeilen anhängen
                tabellenKopf.add(sollTage);
                tabellenKopf.add(istTage);
                tabellenKopf.add(diffTage);
                tabelle = makeTabelle(tabellenKopf, 2, false, null);
                if (tabelle != null) tabellenListe.add(tabelle);
            }
//*****************************************************************
// Summen aller anderen Abwesenheitssaldi
//*****************************************************************
            if (tabellenAuswahl.get(2)) {
                ArrayList<List<Cell>> tabellenKopf = new ArrayList<>();
                addTitelZeile(ASettings.res.getString(R.string.summe_tage), tabellenKopf);
// Monatsnamen einsetzen
                makeTabellenKopf(tabellenKopf);
                boolean zeilenFarbe = true;
                // The list at index 0 of getAbwesenheiten holds one yearly total per absence, and
                // its size sets how many absences are checked. The same index is used to look up
                // the absence in the workplace's list.
                for (int abwesenheit = 0; abwesenheit < arbeitsjahrSumme.getAbwesenheiten().get(0).size(); abwesenheit++) {
// Arrays der einzelnen Zeilen anlegen
                    ArrayList<Cell> zeile = new ArrayList<>();
                    ArrayList<Float> abwesenheitMonate = arbeitsjahrSumme.getAbwesenheitMonate(abwesenheit);
// Titel jeder Zeile einsetzen
                    if (abwesenheitMonate.get(0) > 0) {
                        Abwesenheit mAbwesenheit = arbeitsplatz2.getAbwesenheiten().get(abwesenheit);
                        zeile.add(makeZelleKopf(mAbwesenheit.getName()));
                        // The colour toggles only when a row is actually added, so the shading
                        // stays alternating even when absences are skipped.
                        zeile.get(0).setBgColor((zeilenFarbe) ? cGrau : cLeer);
// die Werte der einzelnen Spalten einsetzen
                        for (int monat = 1; monat <= arbeitsjahrSumme.getAnzahlMonate(); monat++) {
                            zeile.add(makeZelleWert(arbeitsjahrSumme.listMonate.get(monat - 1).getSummeAlternativTage(mAbwesenheit.getID()),
                                    ASettings.zahlenformat, zeilenFarbe));
                        }
// Saldensummen bilden und eintragen
                        zeile.add(makeZelleSummeWert(abwesenheitMonate.get(0),
                                ASettings.zahlenformat, true));
// die Zeilen anhängen
                        tabellenKopf.add(zeile);
                        zeilenFarbe = !zeilenFarbe;
                    }
                }
                tabelle = makeTabelle(tabellenKopf, 2, false, null);
                if (tabelle != null) tabellenListe.add(tabelle);
            }
// alle separaten freien Zusatzeinträge auflisten
            tabelle = null;
            ArrayList<List<Cell>> tabellenZeilen = new ArrayList<>();
            ArrayList<List<Cell>> zusatzTabellenKopf = new ArrayList<>();
// Arrays der einzelnen Zeilen anlegen
            ZusatzWertListe mfreieZusatzwertListe = arbeitsjahrSumme.mZusatzwerteJahresSumme;
            ArrayList<Cell> zusatzZeile;
            // A separate shading flag for the free-value rows, which starts with grey again
            // regardless of the earlier sections.
            boolean zeilenFarbe = true;
// für jeden Freien Wert einen separaten Eintrag vornehmen
            for (int freierWert = 0; freierWert < mfreieZusatzwertListe.size(); freierWert++) {
                if (zusatzwerteAuswahl.get(freierWert)) {
                    zusatzZeile = new ArrayList<>();
// Titel jeder Zeile einsetzen
                    zusatzZeile.add(makeZelleKopf(mfreieZusatzwertListe.get(freierWert).getName()));
                    zusatzZeile.get(0).setBgColor((zeilenFarbe) ? cGrau : cLeer);
// die Werte der einzelnen Spalten einsetzen
                    for (int monat = 0; monat < arbeitsjahrSumme.listMonate.size(); monat++) {
                        // mZusazwerteMonatsSummen is indexed by month position and then by
                        // free-value index, matching the index used in the yearly list.
                        zusatzZeile.add(makeZelleZusatzwert(arbeitsjahrSumme.mZusazwerteMonatsSummen.get(monat).get(freierWert),
                                dezimalStunden, zeilenFarbe, false));
                    }
// Saldensummen bilden und eintragen
                    zusatzZeile.add(makeZelleSummeZusatzwert(mfreieZusatzwertListe.get(freierWert),
                            dezimalStunden));
// umsortieren in Tabellenzeilen
                    zeilenFarbe = !zeilenFarbe;
                    tabellenZeilen.add(zusatzZeile);
                }
            }
// ab in die Tabellen
            if (tabellenZeilen.size() > 0) {
                // The title and month header go into a separate list before the collected rows are
                // appended. This keeps the header above the data.
                addTitelZeile(ASettings.res.getString(R.string.sonstige), zusatzTabellenKopf);
                makeTabellenKopf(zusatzTabellenKopf);
                zusatzTabellenKopf.addAll(tabellenZeilen);
                tabelle = makeTabelle(zusatzTabellenKopf, 2, false, null);
            }
            if (tabelle != null) tabellenListe.add(tabelle);
//*****************************************************************
//Urlaubskonto
//*****************************************************************
            if (tabellenAuswahl.get(3)) {
                ArrayList<List<Cell>> tabellenKopf = new ArrayList<>();
                // Both starting values are copied before the loop because the running balances
                // urlaubRest and urlaubSaldo are derived from them month by month.
                final float alterUrlaubSaldo = arbeitsjahrSumme.getUrlaubSoll();
                final float alterUrlaubRest = arbeitsjahrSumme.getResturlaub();
                // Workplace option 2048 switches all holiday figures from the day format to the
                // hour format, including the two amounts in the title.
                final boolean stundenRaster = arbeitsplatz2.isOptionSet(2048);
// Titelzeile mit Resturlaub des Vorjahres und Urlaubsanspruch einsetzen
                addTitelZeile(String.format(ASettings.res.getString(R.string.exp_titel_urlaub),
                        zeitraum.getBeginn().get(Calendar.YEAR)-1,
                        stundenRaster ?
                                ASettings.stundenformat.format(arbeitsjahrSumme.getResturlaub()) :
                                ASettings.tageformat.format(arbeitsjahrSumme.getResturlaub()),
                        zeitraum.getBeginn().get(Calendar.YEAR),
                        stundenRaster ?
                        ASettings.stundenformat.format(arbeitsjahrSumme.getUrlaubSoll()):
                                ASettings.tageformat.format(arbeitsjahrSumme.getUrlaubSoll())
                ), tabellenKopf);
// Monatsnamen einsetzen
                makeTabellenKopf(tabellenKopf);
// Arrays der einzelnen Zeilen anlegen
                final ArrayList<Cell> zeilebezogenRest = new ArrayList<>();
                final ArrayList<Cell> zeileUrlaubRest = new ArrayList<>();
                final ArrayList<Cell> zeileBezogenUrlaub = new ArrayList<>();
                final ArrayList<Cell>  zeileUrlaubSaldo = new ArrayList<>();
// Titel jeder Zeile einsetzen
                zeilebezogenRest.add(makeZelleKopf(ASettings.res.getString(R.string.abgebaut)));
                zeilebezogenRest.get(0).setBgColor(cGrau);
                zeileUrlaubRest.add(makeZelleKopf(ASettings.res.getString(R.string.rest)));
                zeileBezogenUrlaub.add(makeZelleKopf(ASettings.res.getString(R.string.bezogen)));
                zeileBezogenUrlaub.get(0).setBgColor(cGrau);
                zeileUrlaubSaldo.add((makeZelleKopf(ASettings.res.getString(R.string.saldo))));
// für jeden Monat einen Eintrag vornehmen
                float urlaubRest = alterUrlaubRest;
                float urlaubSaldo = alterUrlaubSaldo;
                // The holiday arrays are indexed by the month number reported by each
                // Arbeitsmonat, not by the loop position.
                for (Arbeitsmonat monat : arbeitsjahrSumme.listMonate) {
                    int monatsNr = monat.getMonat();
                    zeilebezogenRest.add(makeZelleWert(
                            arbeitsjahrSumme.bezogenRest[monatsNr],
                            (stundenRaster) ? ASettings.stundenformat : ASettings.zahlenformat,
                            true));
                    // Running balance: with 5 days carried over and 2 taken in the first month,
                    // the rest cell shows 3, and the next month starts from 3.
                    urlaubRest -= arbeitsjahrSumme.bezogenRest[monatsNr];
                    zeileUrlaubRest.add(makeZelleWert(
                            urlaubRest,
                            (stundenRaster) ? ASettings.stundenformat : ASettings.zahlenformat,
                            false));
//Wenn mögliche Resturlaub existiert und bis in das nächste Jahr verfallen ist wird er
// durchgestrichen
                    if (urlaubRest > 0 &&
                            arbeitsjahrSumme.isUrlaubVerfallen(monatsNr)) {
                        // Both rows have the same length at this point, so the index taken from
                        // zeilebezogenRest marks the cell just added to zeileUrlaubRest.
                        zeileUrlaubRest.get(zeilebezogenRest.size() - 1).setStrikeout(true);
                    }
                    zeileBezogenUrlaub.add(makeZelleWert(
                            arbeitsjahrSumme.bezogenUrlaub[monatsNr],
                            (stundenRaster) ? ASettings.stundenformat : ASettings.zahlenformat,
                            true));
                    // Same running subtraction for the current year's entitlement. For example, 30
                    // days minus 2 taken leaves 28 in the saldo cell.
                    urlaubSaldo -= arbeitsjahrSumme.bezogenUrlaub[monatsNr];
                    zeileUrlaubSaldo.add(makeZelleWert(
                            urlaubSaldo,
                            (stundenRaster) ? ASettings.stundenformat : ASettings.zahlenformat,
                            false));
                }
// Saldensummen bilden und eintragen
                zeilebezogenRest.add(makeZelleSummeWert(arbeitsjahrSumme.getResturlaubIst(),
                        ASettings.zahlenformat, true));
                zeileUrlaubRest.add(makeZelleSummeWert(urlaubRest, ASettings.zahlenformat, true));
                // The final rest cell is struck out under the same rule as the monthly cells,
                // checked for the month FormatStrings.getFromEnd returns for offset 1. After the
                // totals are added, both rows again have equal length, so the index hits the total
                // cell.
                if(urlaubRest > 0 && arbeitsjahrSumme.isUrlaubVerfallen(
                    ((Arbeitsmonat) FormatStrings.getFromEnd(arbeitsjahrSumme.listMonate, 1)).getMonat())){
                    zeileUrlaubRest.get(zeilebezogenRest.size() - 1).setStrikeout(true);
                }

                zeileBezogenUrlaub.add(makeZelleSummeWert(arbeitsjahrSumme.getIstUrlaub(),
                        ASettings.zahlenformat, true));
                zeileUrlaubSaldo.add(makeZelleSummeWert(arbeitsjahrSumme.getUrlaubSaldo(),
                        ASettings.zahlenformat, true));
// die Zeilen anhängen
                tabellenKopf.add(zeilebezogenRest);
                tabellenKopf.add(zeileUrlaubRest);
                tabellenKopf.add(zeileBezogenUrlaub);
                tabellenKopf.add(zeileUrlaubSaldo);
//Und Ab in die Tabelle
                tabelle = makeTabelle(tabellenKopf, 3, false, null);
                if (tabelle != null) tabellenListe.add(tabelle);
            }
//*****************************************************************
// Krankheitstage
//*****************************************************************
            if (tabellenAuswahl.get(4))   {
            // Tabelle erzeugen
                tabelle = erzeugeAbwesenheitsTabelle(
                        4, this.context.getString(R.string.krank));
                if (tabelle != null) tabellenListe.add(tabelle);
            }
//*****************************************************************
// Unfalltage
//*****************************************************************
            if (tabellenAuswahl.get(5))   {
            // Tabelle erzeugen
                tabelle = erzeugeAbwesenheitsTabelle(
                        5, this.context.getString(R.string.unfall));
                if (tabelle != null) tabellenListe.add(tabelle);
            }
//*****************************************************************
//Arbeitszeiten an den einzelnen Arbeitsorten
//*****************************************************************
            if (tabellenAuswahl.get(8)) {
                ArrayList<List<Cell>> tabellenKopf = new ArrayList<>();
                // Each entry is one work location: slot 0 holds the location ID, slots 1 to
                // anzahlMonate hold minutes per month, and the last slot holds the yearly total.
                ArrayList<long[]> zeilenDaten = new ArrayList<>();
                long[] zeilenSumme;
                final int anzahlMonate = arbeitsjahrSumme.listMonate.size();
// Spaltenanzahl für Zeilenarray und Summen entsprechend setzten
                final int spaltenAnzahl = anzahlMonate + 2;
// Ersteinmal die Summen der zu bearbeitenden Einsatzorte füllen
                ArrayList<Einsatzort> einsatzorte = arbeitsplatz2.getEinsatzortListe().getAlle();
                for (Einsatzort ort : einsatzorte) {
                    // For 12 months the array has 14 slots. Index 13 collects the total and index
                    // 0 is filled only if the location is kept.
                    zeilenSumme = new long[spaltenAnzahl];
                    int spalte = 1;
                    for (Arbeitsmonat monat : arbeitsjahrSumme.listMonate) {
                        final int summeMinuten = monat.getSummeEinsatzortMinuten(ort.getId());
                        // Zero or negative monthly minutes leave the slot at its default of 0 and
                        // add nothing to the total.
                        if (summeMinuten > 0) {
                            zeilenSumme[spalte] = summeMinuten;
                            zeilenSumme[anzahlMonate + 1] += zeilenSumme[spalte];
                        }
                        spalte++;
                    }
// Wurde an dem Einsatzort etwas gearbeitet kommt er auf die Liste
                    if (zeilenSumme[anzahlMonate + 1] > 0) {
                        zeilenSumme[0] = ort.getId(); // hierein geraten die Orts-IDs
                        zeilenDaten.add(zeilenSumme);
                    }
                }
// Die Ausgabe erfolgt aber nur, wenn an irgendeinem Einsatzort etwas gearbeitet wurde
                if (zeilenDaten.size() > 0) {
// Titel einsetzen
                    addTitelZeile(
                            context.getString(R.string.einsatzort),
                            tabellenKopf);
// Monatsnamen einsetzen
                    makeTabellenKopf(tabellenKopf);
                    Uhrzeit temp = new Uhrzeit();
                    boolean farbe = true;
                    for (long[] daten : zeilenDaten) {
// Arraylist der einzelnen Zeile anlegen
                        ArrayList<Cell> zeile = new ArrayList<>();
// Titel jeder Zeile einsetzen
                        zeile.add(makeZelleKopf(arbeitsplatz2.getEinsatzortListe().getOrt(daten[0]).getName()));
                        zeile.get(0).setBgColor((farbe) ? cGrau : cLeer);
// die Werte der einzelnen Spalten einsetzen
                        for (int monat = 1; monat <= arbeitsjahrSumme.listMonate.size(); monat++) {
                            // Minutes are cast back to int for the hour cells. The loop reads
                            // slots 1 to the number of months, leaving out the ID and the total.
                            zeile.add(makeZelleStunden((int) daten[monat], dezimalStunden, false, farbe));
                        }
// Saldensumme eintragen
                        temp.set((int) daten[anzahlMonate + 1]);
                        // The total slot becomes the emphasised sum cell at the end of the row.
                        zeile.add(makeZelleSummeStunden((int) daten[anzahlMonate + 1], dezimalStunden, false, true));
// Zeilen anhängen
                        tabellenKopf.add(zeile);
                        farbe = !farbe;
                    }
                    tabelle = makeTabelle(tabellenKopf, 2, false, null);
// Tabelle in Tabellen Array einsortieren
                    if (tabelle != null) tabellenListe.add(tabelle);
                }
            }

//*****************************************************************
//Arbeitsschichten
//*****************************************************************
            if (tabellenAuswahl.get(9)) {
                ArrayList<List<Cell>> tabellenKopf = new ArrayList<>();
// Schichten holen
                SchichtListeJahr schichtenHash = new SchichtListeJahr(arbeitsjahrSumme);
                if (schichtenHash.size() > 0) {
// Titel einsetzen
                    addTitelZeile(context.getString(R.string.schichten),tabellenKopf);
// Monatsnamen einsetzen
                    makeTabellenKopf(tabellenKopf);
                    boolean farbe = true;
                    ArrayList<Cell> zeile;
// die Schichtnamen und deren Summen einsetzen
                    for (SchichtListeJahr.Schicht schicht : schichtenHash.getJahr()) {
// Titel jeder Zeile einsetzen
                        zeile = new ArrayList<>();
                        zeile.add(makeZelleKopf(schicht.getName()));
                        zeile.get(0).setBgColor((farbe) ? cGrau : cLeer);
                        // One value per entry of getMonate. The row length therefore depends on
                        // that list matching the month columns.
                        for (int temp : schicht.getMonate()) {
                            zeile.add(makeZelleWert(temp, ASettings.zahlenformat, farbe));
                        }
                        // The yearly day count comes from the shift itself rather than from adding
                        // up the monthly cells.
                        zeile.add(makeZelleSummeWert(schicht.getTageJahr(), ASettings.zahlenformat, true));
                        tabellenKopf.add(zeile);
                        farbe = !farbe;
                    }
                    tabelle = makeTabelle(tabellenKopf, 2, false, null);
// Tabelle in Tabellen Array einsortieren
                    if (tabelle != null) tabellenListe.add(tabelle);
                }
            }
//einen Tarif ist fertig ===> ab in den Pool damit.
            tabellen.add(tabellenArbeitsplatz);
        }
        // The returned list is the field itself, so it grows by one entry per workplace on every
        // call.
        return tabellen;
    }

    /**
     * erzeuge Titelzeile und fuege sie in die Tabelle ein
     *
     * @param titel String die darzustellende Zeichenkette
     * @param tabellenKopf Tabelle in die die Titelzeile eingefügt werden soll
     */
    public final void addTitelZeile(String titel, ArrayList<List<Cell>> tabellenKopf) {
        // The title cell spans all spaltenAnzahl columns and is followed by spaltenAnzahl - 1
        // empty cells, so the row has as many cells as a data row. With 14 columns, that is one
        // title cell and 13 empty ones.
        ArrayList<Cell> kopfZeile = new ArrayList<>();
        kopfZeile.add(makeZelleKopf(titel));
        for (int spalte = 1; spalte < spaltenAnzahl; spalte++) {
            kopfZeile.add(makeZelleLeer(true));
        }
        // The span is set after the empty cells are added. It uses the field, so it matches the
        // current workplace only after spaltenAnzahl is set in erzeugeTabellen.
        kopfZeile.get(0).setColSpan(spaltenAnzahl);
        kopfZeile.get(0).setTextAlignment(Align.CENTER);
        tabellenKopf.add(kopfZeile);
    }

    /**
     * erzeuge eine Tabelle mit den Tagen aller Abwesenheiten einer Kategorie (z.B. Krank oder Unfall)
     *
     * @param kategorie ID der Abwesenheitskategorie
     * @param titel String mit der Bezeichnung der Abwesenheit
     * @return die Tabelle
     */
    public final Table erzeugeAbwesenheitsTabelle(final int kategorie, final String titel){
        // Index 0 of the absence lists holds the yearly total per absence, and indexes 1 and up
        // hold the months. The same position m links these values to the workplace's absence list.
        ArrayList<List<Cell>> tabellenKopf = new ArrayList<>();
        final ArrayList<ArrayList<Float>> listAbwesenheitMonate = arbeitsjahrSumme.getAbwesenheiten();
        final AbwesenheitListe listAbwesenheiten = arbeitsplatz2.getAbwesenheiten();
        // One slot per month list at indexes 1 to 12, for the Gesamt row. Month index monat is
        // stored at monat - 1.
        final float[] saldenAbwesenheit = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};
        float saldoAbwesenheit = 0;
        ArrayList<Cell> zeile;
// Titelzeile setzen
        addTitelZeile(titel,tabellenKopf);
// Monatsnamen einsetzen
        makeTabellenKopf(tabellenKopf);
// die Abwesenheitswerte einsetzen
        boolean zeilenFarbe = true;
        // Only absences whose category equals the argument get a row, so the table lists for
        // example all sick-type absences of the workplace.
        for (int m = 0; m < listAbwesenheiten.size(); m++) {
            // Arrays der einzelnen Zeilen anlegen
            if (listAbwesenheiten.get(m).getKategorie() == kategorie) {
                zeile = new ArrayList<>();
                zeile.add(makeZelleKopf(listAbwesenheiten.get(m).getName()));
                zeile.get(0).setBgColor((zeilenFarbe) ? cGrau : cLeer);
                for (int monat = 1; monat < listAbwesenheitMonate.size(); monat++) {
// fehlt der Wert in diesem Monat, wird 0 eingetragen
                    if (m < listAbwesenheitMonate.get(monat).size()) {
                        zeile.add(makeZelleWert(listAbwesenheitMonate.get(monat).get(m), ASettings.zahlenformat, zeilenFarbe));
                        // Column sums across all matching absences. For example, two sick absences
                        // with 2 and 1 days in the first month give 3 in that month's Gesamt cell.
                        saldenAbwesenheit[monat - 1] += listAbwesenheitMonate.get(monat).get(m);
                    } else {
                        zeile.add(makeZelleWert(0f, ASettings.zahlenformat, zeilenFarbe));
                    }
                }
                // The row total is read from the yearly list at index 0 and also added to the
                // grand total below.
                zeile.add(makeZelleSummeWert(listAbwesenheitMonate.get(0).get(m), ASettings.zahlenformat, false));
                tabellenKopf.add(zeile);

                saldoAbwesenheit += listAbwesenheitMonate.get(0).get(m);
                zeilenFarbe = !zeilenFarbe;
            }
        }
// Titel fuer Spalte Gesamt
        zeile = new ArrayList<>();
        zeile.add(makeZelleKopf(ASettings.res.getString(R.string.gesamt)));
// Summen der einzelnen Monate und Gesamtsumme eintragen
        for (int monat = 1; monat < listAbwesenheitMonate.size(); monat++) {
            zeile.add(makeZelleSummeWert(saldenAbwesenheit[monat - 1], ASettings.zahlenformat, false));
        }
        zeile.add(makeZelleSummeWert(saldoAbwesenheit, ASettings.zahlenformat, true));
        tabellenKopf.add(zeile);
// Tabelle in Tabellen Array einsortieren
        return makeTabelle(tabellenKopf, 2, false, null);
    }

    /**
     * erzeuge Tabellenkopf mit Leerfelde, Monatsnamen und Summenüberschrift
     *
     * @param tabellenKopf List<List<Cell>> Tabelle in die der Kopf eingefügt werden soll
     */
    public void makeTabellenKopf(List<List<Cell>> tabellenKopf) {
        // The month columns come from stepping through the period, not from the year summary. They
        // line up with the data rows only if both cover the same months.
        Datum monat = new Datum(zeitraum.getBeginn());
        ArrayList<Cell> kopfZeile = new ArrayList<>();
        // Bit 5 of formatOptionen selects full month names ("MMMM") over abbreviations ("MMM"), in
        // the device's default locale.
        final SimpleDateFormat sdFormat = (formatOptionen.get(5)) ?
                new SimpleDateFormat("MMMM", Locale.getDefault()) :
                new SimpleDateFormat("MMM", Locale.getDefault());

//füge die erste leere Zelle in die Liste ein
        kopfZeile.add(makeZelleLeer(false));
// die Monatsnamen anhaengen
        while (!monat.liegtNach(zeitraum.getEnde())) {
// Format für Name der Monate
            kopfZeile.add(makeZelleKopf(sdFormat.format(monat.getDate())));
            monat.add(Calendar.MONTH, 1);
        }
// Titel fuer Spalte Gesamt
        kopfZeile.add(makeZelleKopf(ASettings.res.getString(R.string.gesamt)));
// Titelzeile in die Tabelle einsortieren
        tabellenKopf.add(kopfZeile);
    }
}
