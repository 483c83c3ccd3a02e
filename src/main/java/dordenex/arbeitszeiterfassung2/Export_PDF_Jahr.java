/*
 * Writes a one-year PDF report for one workplace. The constructor loads the year's totals, builds
 * a file-safe output path, creates the Export_pdf_Basis page helper and writes one multi-page
 * table, followed by a signature field if one was requested. erzeugeTabelle builds that table from
 * section builders chosen by the BitSet bTabellen. Each builder appends a title row, a month
 * header row and data rows laid out as label cell, one cell per month, then a year-total cell. All
 * builders share mJahr for the numbers, mJob for names and options, and pdfSeite for fonts and
 * colours. appendMissingCells then pads the rows to equal length before pdfjet sizes the columns.
 */
package dordenex.arbeitszeiterfassung2;

import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.Font;
import com.pdfjet.Table;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The whole export runs inside the constructor, so creating an instance writes the file. Any
 * exception from the data classes or from pdfjet reaches the caller, and the page helper is never
 * closed in that case.
 */
public class Export_PDF_Jahr {
    // Variablen----------------------------------------------
    static final int LAYOUT_LAND = 0;
    // konstanten-----------------------------------------------------------------------------------------------
    static final int TAB_ARBEITSZEIT = 1;
    /**
     * Each TAB_ value is a bit index into the BitSet passed to the constructor. erzeugeTabelle
     * checks the section bits in ascending order, so sections always appear in that order,
     * whatever order the caller set them in.
     */
    static final int TAB_ARBEITSTAGE = 2;
    static final int TAB_ABWESENHEITEN = 3;
    static final int TAB_SONSTIGE = 4;
    static final int TAB_URLAUB = 5;
    static final int TAB_KRANK = 6;
    static final int TAB_UNFALL = 7;
    static final int TAB_SCHWELLEN = 8;
    static final int TAB_EINSATZORTE = 9;
    /**
     * Bit 0 is not a section: getKopf reads it to choose full month names, and it is passed on to
     * Export_pdf_Basis as its third argument.
     */
    private BitSet bTabellen;
    /**
     * Year data for the calendar year of mBeginn, limited by Einstellungen.letzterAnzeigeTag.
     * Every row builder reads its values from here.
     */
    private Arbeitsjahr_summe mJahr;
    private String mPfad;
    /**
     * The constructor sets this to the instant it receives. Only its YEAR field is read
     * afterwards, for the year data, the file name and the holiday title.
     */
    private Calendar mBeginn = Calendar.getInstance();
    private Arbeitsplatz mJob;
    /**
     * Besides writing the page, this object supplies the fonts fKopf and fWert and the colours
     * cNegativ, cPositiv and cSumme for every cell. It must be assigned before erzeugeTabelle
     * runs.
     */
    private Export_pdf_Basis pdfSeite;

    // Konstruktor
    Export_PDF_Jahr(Arbeitsplatz job, long jahr, String pfad,
                    BitSet tabellen, Boolean unterschrift) throws Exception {
        // Jahrbeginn bestimmen
        mBeginn.setTimeInMillis(jahr);
        bTabellen = tabellen;
        mJob = job;
        // Arbeitsjahr bestimmen
        mJahr = new Arbeitsjahr_summe(mBeginn.get(Calendar.YEAR), mJob, Einstellungen.letzterAnzeigeTag);
        // Dateinamen erstellen
        mPfad = pfad + "/";
        // The regular expression replaces whitespace and each of / " + < > : * ? \ | with an
        // underscore, so the user name becomes a valid file-name part. For example, "x y" becomes
        // "x_y". A plain space is then appended to separate it from the job name.
        mPfad += Einstellungen.mPreferenzen.getString("user", "").replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_") + " ";
        // The job name gets the same replacement, followed by an underscore. For example, job
        // "Job/A" with user "x y" gives "pfad/x_y Job_A_" before the year is added.
        mPfad += mJob.getName().replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_") + "_";
        mPfad += String.valueOf(mBeginn.get(Calendar.YEAR));
        // The base name and the ".pdf" extension go to Einstellungen.makeExportpfad. Its result is
        // the path the page helper writes to and the value getPfad returns.
        mPfad = Einstellungen.makeExportpfad(mPfad, ".pdf");
        // Exportklasse erstellen
        pdfSeite = new Export_pdf_Basis(
                mJob,
                mPfad,
                bTabellen.get(0),
                unterschrift,
                mJob.getName() + "\n" + mJob.getAnschrift(),
                String.valueOf(mBeginn.get(Calendar.YEAR)),
                Einstellungen.mPreferenzen.getString("user", "") + "\n" + Einstellungen.mPreferenzen.getString("anschrift", ""),
                "");

        // Daten ausgeben

        pdfSeite.schreibeTabelleMehrseitig(erzeugeTabelle());

        // Unterschriftenfeld hinzufügen
        if (unterschrift)
            pdfSeite.schreibeUnterschrift(false);

        // Seite schliessen
        pdfSeite.schliesseSeite();
    }

    /**
     * Collects the rows of every selected section into one list, then lets pdfjet size the
     * columns. The first section checked has no spacer before it, but each later section gets a
     * blank row first. So when TAB_ARBEITSZEIT is not set, the table starts with a blank row. At
     * least one section bit must be set, because appendMissingCells reads the first row of the
     * list.
     */
    private Table erzeugeTabelle() throws Exception {
        Table tabelle = new com.pdfjet.Table();
        ArrayList<List<Cell>> zeilen = new ArrayList<>();

        // ---------------Stunden-------------------------------------------------------------------------------------------
        // Ausgabe bestimmte Tabelle
        if (bTabellen.get(Export_PDF_Jahr.TAB_ARBEITSZEIT))
            tabelleStunden(zeilen);
        if (bTabellen.get(Export_PDF_Jahr.TAB_ARBEITSTAGE)) {
            tabelleLeerzeile(zeilen);
            tabelleTage(zeilen);
        }
        if (bTabellen.get(Export_PDF_Jahr.TAB_ABWESENHEITEN)) {
            tabelleLeerzeile(zeilen);
            tabelleAbwesenheiten(zeilen);
        }
        if (bTabellen.get(Export_PDF_Jahr.TAB_SONSTIGE)) {
            tabelleLeerzeile(zeilen);
            tabelleSonstige(zeilen);
        }
        if (bTabellen.get(Export_PDF_Jahr.TAB_URLAUB)) {
            tabelleLeerzeile(zeilen);
            tabelleUrlaub(zeilen);
        }
        if (bTabellen.get(Export_PDF_Jahr.TAB_KRANK)) {
            tabelleLeerzeile(zeilen);
            tabelleKrank(zeilen);
        }
        if (bTabellen.get(Export_PDF_Jahr.TAB_UNFALL)) {
            tabelleLeerzeile(zeilen);
            tabelleUnfall(zeilen);
        }
        if (bTabellen.get(Export_PDF_Jahr.TAB_EINSATZORTE)) {
            tabelleLeerzeile(zeilen);
            tabelleEinsatzort(zeilen);
        }

        // Padding uses the first row's length as the column count. That row is a title or blank
        // row with getAnzahlMonate()+2 cells, so shorter rows are filled up with blank cells.
        appendMissingCells(zeilen, pdfSeite.fWert);
        // With zero header rows, pdfjet treats section titles and month headers as ordinary data
        // rows.
        tabelle.setData(zeilen, Table.DATA_HAS_0_HEADER_ROWS);
        tabelle.setCellBordersWidth(0.2f);
        tabelle.rightAlignNumbers();
        tabelle.wrapAroundCellText();
        tabelle.autoAdjustColumnWidths();
        // gleichmäßige Verteilung
        float fBreite = 0;

        // Finds the widest month column after auto-sizing. Index 0 (labels) and the last index
        // (year total) are left out. For example, with 12 months a row has 14 cells and i runs
        // from 1 to 12. Row 1 is safe to use because every section adds at least a title and a
        // header, and padding made all rows the same length.
        for (int i = 1; i < tabelle.getRow(1).size() - 1; i++) {
            if (tabelle.getColumnWidth(i) > fBreite)
                fBreite = tabelle.getColumnWidth(i);
        }
        // The label column gets 2 extra points on top of its auto width.
        tabelle.setColumnWidth(0, tabelle.getColumnWidth(0) + 2f);
        // Every month column gets the same width, so months line up evenly. The year column keeps
        // its auto width.
        for (int i = 1; i < tabelle.getRow(1).size() - 1; i++)
            tabelle.setColumnWidth(i, fBreite);

        return tabelle;
    }

    /**
     * Adds one borderless row of empty cells as a gap between sections. For example, 12 months
     * gives 14 cells, matching the title and header width.
     */
    private void tabelleLeerzeile(List<List<Cell>> zeilen) throws Exception {
        List<Cell> zeile;

        zeile = new ArrayList<>();
        for (int i = 0; i < mJahr.getAnzahlMonate() + 2; i++) {
            zeile.add(new Cell(pdfSeite.fWert));
            zeile.get(i).setNoBorders();
        }
        zeilen.add(zeile);
    }

    /**
     * Builds six parallel rows: target, actual, difference, balance carried in, paid out and
     * balance. The label and month cells go to all six rows together, then each row gets a year
     * cell from mJahr's year getters. A single Uhrzeit is reused: each set() loads the value that
     * is then formatted and whose sign picks the colour. Negative values get cNegativ, positive
     * values cPositiv, and zero keeps the default colour.
     */
    private void tabelleStunden(List<List<Cell>> zeilen) throws Exception {
        Uhrzeit sZeit = new Uhrzeit();
        List<Cell> zeileSoll, zeileIst, zeileDiff, zeileOffVM, zeileAusbezahlt, zeileOff;

        // Titel
        zeilen.add(getTitel(Einstellungen.res.getString(R.string.arbeitsstunden)));
        // Kopf
        zeilen.add(getKopf());

        // Stundenbereiche definieren
        zeileSoll = new ArrayList<>();
        zeileIst = new ArrayList<>();
        zeileDiff = new ArrayList<>();
        zeileOffVM = new ArrayList<>();
        zeileAusbezahlt = new ArrayList<>();
        zeileOff = new ArrayList<>();

        zeileSoll.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.soll)));
        zeileIst.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.ist)));
        zeileDiff.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.diff)));
        zeileOffVM.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.saldo_vm)));
        zeileAusbezahlt.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.ue_ausbezahlt)));
        zeileOff.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.saldo)));

        // i is the 0-based month index that mJahr's month getters expect, running over
        // getAnzahlMonate() columns.
        for (int i = 0; i < mJahr.getAnzahlMonate(); i++) {
            // Soll-Zeit
            sZeit.set(mJahr.getArbeitszeitSollMonat(i));
            zeileSoll.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
            // Ist-Zeit
            sZeit.set(mJahr.getArbeitszeitIstMonat(i));
            zeileIst.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
            // Differenz
            sZeit.set(mJahr.getArbeitszeitDiffMonat(i));
            zeileDiff.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
            // Farbe ermitteln
            if (sZeit.getInt() < 0)
                zeileDiff.get(zeileDiff.size() - 1).setBrushColor(pdfSeite.cNegativ);
            else if (sZeit.getInt() > 0)
                zeileDiff.get(zeileDiff.size() - 1).setBrushColor(pdfSeite.cPositiv);
            // Saldo Vormonat
            sZeit.set(mJahr.getArbeitszeitSaldoVormonat(i));
            zeileOffVM.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
            // Farbe ermitteln
            if (sZeit.getInt() < 0)
                zeileOffVM.get(zeileOffVM.size() - 1).setBrushColor(pdfSeite.cNegativ);
            else if (sZeit.getInt() > 0)
                zeileOffVM.get(zeileOffVM.size() - 1).setBrushColor(pdfSeite.cPositiv);
            // Ausbezahlte Zeit
            sZeit.set(mJahr.getArbeitszeitAusbezahltMonat(i));
            zeileAusbezahlt.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
            // Saldo
            sZeit.set(mJahr.getArbeitszeitSaldoMonat(i));
            zeileOff.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
            // Farbe ermitteln
            if (sZeit.getInt() < 0)
                zeileOff.get(zeileOff.size() - 1).setBrushColor(pdfSeite.cNegativ);
            else if (sZeit.getInt() > 0)
                zeileOff.get(zeileOff.size() - 1).setBrushColor(pdfSeite.cPositiv);
            // The monthly balance cells are shaded with cSumme like the year column, so the
            // balance row stands out.
            zeileOff.get(zeileOff.size() - 1).setBgColor(pdfSeite.cSumme);
        }

        // Jahresspalte
        // Soll-Zeit
        sZeit.set(mJahr.getSoll());
        // In the year column, target, actual and difference are year totals from mJahr. The
        // carried-in row shows the previous year's balance, not a sum of the months.
        zeileSoll.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
        zeileSoll.get(zeileSoll.size() - 1).setBgColor(pdfSeite.cSumme);
        // Ist-Zeit
        sZeit.set(mJahr.getIst());
        zeileIst.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
        zeileIst.get(zeileIst.size() - 1).setBgColor(pdfSeite.cSumme);
        // Differenz
        sZeit.set(mJahr.getDifferenz());
        zeileDiff.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
        zeileDiff.get(zeileDiff.size() - 1).setBgColor(pdfSeite.cSumme);
        // Farbe ermitteln
        if (sZeit.getInt() < 0)
            zeileDiff.get(zeileDiff.size() - 1).setBrushColor(pdfSeite.cNegativ);
        else if (sZeit.getInt() > 0)
            zeileDiff.get(zeileDiff.size() - 1).setBrushColor(pdfSeite.cPositiv);

        // Saldo Vorjahr
        sZeit.set(mJahr.getSaldoVorjahr());
        zeileOffVM.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
        zeileOffVM.get(zeileOffVM.size() - 1).setBgColor(pdfSeite.cSumme);
        // Farbe ermitteln
        if (sZeit.getInt() < 0)
            zeileOffVM.get(zeileOffVM.size() - 1).setBrushColor(pdfSeite.cNegativ);
        else if (sZeit.getInt() > 0)
            zeileOffVM.get(zeileOffVM.size() - 1).setBrushColor(pdfSeite.cPositiv);

        // Ausbezahlte Zeit
        sZeit.set(mJahr.getAusgezahlt());
        // Paid-out time is shaded but never coloured by sign, unlike the difference and balance
        // cells.
        zeileAusbezahlt.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
        zeileAusbezahlt.get(zeileAusbezahlt.size() - 1).setBgColor(pdfSeite.cSumme);

        // Saldo
        sZeit.set(mJahr.getSaldo());
        zeileOff.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(false)));
        zeileOff.get(zeileOff.size() - 1).setBgColor(pdfSeite.cSumme);
        // Farbe ermitteln
        if (sZeit.getInt() < 0)
            zeileOff.get(zeileOff.size() - 1).setBrushColor(pdfSeite.cNegativ);
        else if (sZeit.getInt() > 0)
            zeileOff.get(zeileOff.size() - 1).setBrushColor(pdfSeite.cPositiv);

        // Zeilen anhängen
        zeilen.add(zeileSoll);
        // The six rows are appended only after all months and the year cell are filled, so they
        // keep this fixed order.
        zeilen.add(zeileIst);
        zeilen.add(zeileDiff);
        zeilen.add(zeileOffVM);
        zeilen.add(zeileAusbezahlt);
        zeilen.add(zeileOff);
    }

    /**
     * Builds three rows of day counts. Target days per month come from getSummeArbeitsTage(false),
     * and actual days from category 1 via getSummeKategorieTage(1). The year totals are summed
     * here as floats, not fetched from mJahr. For example, target 21 and actual 19.5 give a
     * difference of -1.5, drawn in cNegativ.
     */
    private void tabelleTage(List<List<Cell>> zeilen) throws Exception {
        List<Cell> zeileSollTage, zeileIstTage, zeileDiffTage;

        // Titel
        zeilen.add(getTitel(Einstellungen.res.getString(R.string.arbeitstage)));
        // Kopf
        zeilen.add(getKopf());

        // Arbeitstage
        // Tage summieren Tage pro Monat eintragen
        zeileSollTage = new ArrayList<Cell>();
        zeileIstTage = new ArrayList<Cell>();
        zeileDiffTage = new ArrayList<Cell>();
        //----Solltage
        zeileSollTage.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.soll)));
        zeileIstTage.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.ist)));
        zeileDiffTage.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.diff)));

        float summe_soll = 0;
        float summe_ArbeitstageIst = 0;
        for (int i = 0; i < mJahr.getAnzahlMonate(); i++) {
            // Monatswerte
            // Soll-Tage ohne  Abwesenheiten
            float fSoll = mJahr.listMonate.get(i).getSummeArbeitsTage(false);

            // Running year sum of target days, written in the year cell after the loop.
            summe_soll += fSoll;
            zeileSollTage.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(fSoll)));

            // Ist-Tage der Kategorie 1 (Arbeitstage)
            float fWert = mJahr.listMonate.get(i).getSummeKategorieTage(1);

            summe_ArbeitstageIst += fWert;
            zeileIstTage.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(fWert)));
            // Differenz in Farbe
            float fDiff = (fWert - fSoll);

            // The difference is actual minus target, so missing days show as negative.
            zeileDiffTage.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(fDiff)));
            if (fDiff < 0)
                zeileDiffTage.get(zeileDiffTage.size() - 1).setBrushColor(pdfSeite.cNegativ);
            else if (fDiff > 0)
                zeileDiffTage.get(zeileDiffTage.size() - 1).setBrushColor(pdfSeite.cPositiv);

            // Monthly difference cells are shaded as summary cells whatever their sign.
            zeileDiffTage.get(zeileDiffTage.size() - 1).setBgColor(pdfSeite.cSumme);
        }//-Monat übergreifende Summe------------------------------------------------------------------------------
        zeileSollTage.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(summe_soll)));
        zeileSollTage.get(zeileSollTage.size() - 1).setBgColor(pdfSeite.cSumme);
        zeileIstTage.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(summe_ArbeitstageIst)));
        zeileIstTage.get(zeileIstTage.size() - 1).setBgColor(pdfSeite.cSumme);
        // Differenz in Farbe
        float fDiff = (summe_ArbeitstageIst - summe_soll);

        // The year difference is recomputed from the two float sums, not by adding up the monthly
        // differences. Both give the same result apart from float rounding.
        zeileDiffTage.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(fDiff)));
        zeileDiffTage.get(zeileDiffTage.size() - 1).setBgColor(pdfSeite.cSumme);
        if (fDiff < 0)
            zeileDiffTage.get(zeileDiffTage.size() - 1).setBrushColor(pdfSeite.cNegativ);
        else if (fDiff > 0)
            zeileDiffTage.get(zeileDiffTage.size() - 1).setBrushColor(pdfSeite.cPositiv);
        // Zeilen anhängen
        zeilen.add(zeileSollTage);
        zeilen.add(zeileIstTage);
        zeilen.add(zeileDiffTage);
    }

    /**
     * Writes one row per absence whose year total is above zero. Absences with a zero total are
     * left out entirely. The number of absences is taken from the size of mJahr's year-total list.
     * The names come from mJob's absence list at the same index.
     */
    private void tabelleAbwesenheiten(List<List<Cell>> zeilen) throws Exception {
        List<Cell> zeile;

        Uhrzeit sZeit = new Uhrzeit(0);
        Uhrzeit sAlternativ = new Uhrzeit(0);

        // Tabelle Abwesenheiten nach Monaten
        // Titel
        zeilen.add(getTitel(Einstellungen.res.getString(R.string.summe_tage)));
        // Kopf
        zeilen.add(getKopf());

        // Abwesenheiten
        // eine Zeile je Abwesenheit, Name in Spalte 0
        for (int iAb = 0; iAb < mJahr.getAbwesenheiten().get(0).size(); iAb++) {
            zeile = new ArrayList<Cell>();
            // The list has the year total at index 0 and months from index 1 on. Month i is
            // therefore read at i and matched with listMonate.get(i - 1).
            ArrayList<Float> monatsWerte = mJahr.getAbwesenheitMonate(iAb);
            // Index 0 enthält die Jahressumme
            if (monatsWerte.get(0) > 0) {
                // The names come from mJob, but the values come from mJahr. Index
                // iAb must mean the same absence in both lists, so both must be in the same order.
                zeile.add(new Cell(pdfSeite.fKopf, mJob.getAbwesenheiten().get(iAb).getName()));
                // Month columns run from 1 to getAnzahlMonate(), because index 0 of monatsWerte is
                // the year total.
                for (int i = 1; i <= mJahr.getAnzahlMonate(); i++) {
                    zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(monatsWerte.get(i))));
                    // Wirkung 1: Minuten, Wirkung 2: pauschale Tagessollzeit
                    if (mJob.getAbwesenheiten().get(iAb).getWirkung() == 1) {
                        // For effect 1, the hours line is the month's recorded alternative minutes
                        // for this absence's ID. The cell then shows days on the first line and
                        // hours on the second.
                        sZeit.set(mJahr.listMonate.get(i - 1).getSummeAlternativMinuten(mJob.getAbwesenheiten().get(iAb).getID()));
                        zeile.get(zeile.size() - 1).setText(zeile.get(zeile.size() - 1).getText()
                                + "\n" + sZeit.getStundenString(true));
                        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
                        // sAlternativ collects the row's monthly hours values so the year cell can
                        // show their sum. It is shared across rows, so it is reset after each row.
                        sAlternativ.add(sZeit.getInt());
                    } else if (mJob.getAbwesenheiten().get(iAb).getWirkung() == 2) {
                        // For effect 2, days are multiplied by the job's flat daily target and
                        // rounded. For example, 1.5 days with getTagSollPauschal() of 480 gives
                        // Math.round(720.0) = 720, which is loaded into sZeit.
                        sZeit.set(Math.round(monatsWerte.get(i) * mJob.getTagSollPauschal()));
                        zeile.get(zeile.size() - 1).setText(zeile.get(zeile.size() - 1).getText()
                                + "\n" + sZeit.getStundenString(true));
                        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
                        sAlternativ.add(sZeit.getInt());
                    }
                }
                // Jahresspalte
                // Summe Tage
                zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(monatsWerte.get(0))));
                // The year cell shows the year's days plus the summed hours from sAlternativ. Any
                // other effect value adds no hours line, and sAlternativ then stays 0.
                if (mJob.getAbwesenheiten().get(iAb).getWirkung() == 1) {
                    zeile.get(zeile.size() - 1).setText(zeile.get(zeile.size() - 1).getText()
                            + "\n" + sAlternativ.getStundenString(true));
                    zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
                    // Resetting here is needed because the next absence row reuses sAlternativ.
                    // Without it, each year total would include the previous rows.
                    sAlternativ.set(0);
                } else if (mJob.getAbwesenheiten().get(iAb).getWirkung() == 2) {
                    zeile.get(zeile.size() - 1).setText(zeile.get(zeile.size() - 1).getText()
                            + "\n" + sAlternativ.getStundenString(true));
                    zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
                    sAlternativ.set(0);
                }
                zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cSumme);
                zeilen.add(zeile);
            }
        }
    }

    /**
     * Builds up to three rows, for expenses, distance and travel time, each only when the job
     * option is set (2, 4 or 16). If none is set, the section has only its title and header. Unset
     * rows are never appended.
     */
    private void tabelleSonstige(List<List<Cell>> zeilen) throws Exception {
        float fSpesen = 0, fStrecke = 0;
        Uhrzeit sZeit = new Uhrzeit(0);
        int iZeit = 0;
        List<Cell> zeileSpesen, zeileStrecke, zeileZeit;

        // Optionen: 2 = Spesen, 4 = Strecke, 16 = Fahrzeit
        Boolean bSpesen = mJob.isOptionSet(2);
        Boolean bStrecke = mJob.isOptionSet(4);
        Boolean bZeit = mJob.isOptionSet(16);

        // Titel
        zeilen.add(getTitel(Einstellungen.res.getString(R.string.sonstige)));
        // Kopf
        zeilen.add(getKopf());
        // Spesen
        zeileSpesen = new ArrayList<>();
        zeileStrecke = new ArrayList<>();
        zeileZeit = new ArrayList<>();

        if (bSpesen)
            zeileSpesen.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Spesen()));

        // Strecke
        if (bStrecke)
            zeileStrecke.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Strecke()));

        // Fahrzeit
        if (bZeit)
            zeileZeit.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Fahrzeit()));

        for (int i = 0; i < mJahr.getAnzahlMonate(); i++) {
            // Spesen
            if (bSpesen) {
                // Expense and distance year totals are summed here as floats, then formatted with
                // the currency and distance formats.
                float fWert = mJahr.getSpesenoMonat(i);

                zeileSpesen.add(new Cell(pdfSeite.fWert, Einstellungen.waehrungformat.format(fWert)));
                fSpesen += fWert;
            }
            // Strecke
            if (bStrecke) {
                float strecke = mJahr.getStreckeMonat(i);
                zeileStrecke.add(new Cell(pdfSeite.fWert, Einstellungen.streckeformat.format(strecke)));
                fStrecke += strecke;
            }
            // Zeit
            if (bZeit) {
                sZeit.set(mJahr.getZeitMonat(i));
                // Travel time is summed as an int via getInt(), because sZeit is overwritten each
                // month.
                iZeit += sZeit.getInt();
                zeileZeit.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(true)));
            }
        }

        // Jahresspalte

        // Spesen
        if (bSpesen) {
            zeileSpesen.add(new Cell(pdfSeite.fWert, Einstellungen.waehrungformat.format(fSpesen)));
            zeileSpesen.get(zeileSpesen.size() - 1).setBgColor(pdfSeite.cSumme);
            zeilen.add(zeileSpesen);
        }
        // Strecke
        if (bStrecke) {
            zeileStrecke.add(new Cell(pdfSeite.fWert, Einstellungen.streckeformat.format(fStrecke)));
            zeileStrecke.get(zeileStrecke.size() - 1).setBgColor(pdfSeite.cSumme);
            zeilen.add(zeileStrecke);
        }

        // Fahrzeit
        if (bZeit) {
            // sZeit is loaded with the summed travel time so the year cell uses the same hours
            // format as the months.
            sZeit.set(iZeit);
            zeileZeit.add(new Cell(pdfSeite.fWert, sZeit.getStundenString(true)));
            zeileZeit.get(zeileZeit.size() - 1).setBgColor(pdfSeite.cSumme);
            zeilen.add(zeileZeit);
        }
    }

    /**
     * Builds four leave rows. fRest starts at the leave carried over from the previous year and is
     * reduced each month by bezogenRest[monat]. fUrlaub starts at this year's entitlement and is
     * reduced by bezogenUrlaub[monat]. Both arrays are indexed by the month number from
     * getMonat(), not by list position. For example, with carry-over 5 and entitlement 30: 2
     * carried-over days taken gives rest 3 and balance 30; then 3 carried-over and 4 new days
     * gives rest 0 and balance 26.
     */
    private void tabelleUrlaub(List<List<Cell>> zeilen) throws Exception {
        float fUrlaub, fRest;
        List<Cell> zeileRestIn, zeileAbzug, zeileBezogen, zeileRestUebrig;

        // UrlaubWerte und Titel
        fUrlaub = mJahr.getUrlaubSoll();
        fRest = mJahr.getResturlaub();
        // Titel
        zeilen.add(getTitel(String.format(Einstellungen.res.getString(R.string.exp_titel_urlaub),
                (mBeginn.get(Calendar.YEAR) - 1),
                Einstellungen.zahlenformat.format(mJahr.getResturlaub()),
                mBeginn.get(Calendar.YEAR),
                Einstellungen.zahlenformat.format(mJahr.getUrlaubSoll()))));
        // Kopf
        zeilen.add(getKopf());

        zeileAbzug = new ArrayList<Cell>();
        zeileRestUebrig = new ArrayList<Cell>();
        zeileBezogen = new ArrayList<Cell>();
        zeileRestIn = new ArrayList<Cell>();

        zeileAbzug.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.abgebaut)));
        zeileRestUebrig.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.rest)));
        zeileBezogen.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.bezogen)));
        zeileRestIn.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.saldo)));

        for (Arbeitsmonat urlaubmonat : mJahr.listMonate) {
            int monat = urlaubmonat.getMonat();
            zeileAbzug.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(mJahr.bezogenRest[monat])));
            fRest -= mJahr.bezogenRest[monat];
            zeileRestUebrig.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(fRest)));

            // If carried-over leave is still left and mJahr reports it expired for that month, the
            // value is struck out. zeileAbzug.size() - 1 points to the cell just added, because
            // the two rows grow in step.
            if (fRest > 0 && mJahr.isUrlaubVerfallen(monat))
                zeileRestUebrig.get(zeileAbzug.size() - 1).setStrikeout(true);

            zeileBezogen.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(mJahr.bezogenUrlaub[monat])));
            fUrlaub -= mJahr.bezogenUrlaub[monat];
            zeileRestIn.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(fUrlaub)));
            if (fUrlaub < 0)
                zeileRestIn.get(zeileRestIn.size() - 1).setBrushColor(pdfSeite.cNegativ);
            else if (fUrlaub > 0)
                zeileRestIn.get(zeileRestIn.size() - 1).setBrushColor(pdfSeite.cPositiv);
        }
        // Jahresspalte
        zeileAbzug.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(mJahr.getResturlaubIst())));
        zeileAbzug.get(zeileAbzug.size() - 1).setBgColor(pdfSeite.cSumme);
        // The year cell of the remaining-rest row repeats the value after the last month.
        zeileRestUebrig.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(fRest)));
        zeileRestUebrig.get(zeileRestUebrig.size() - 1).setBgColor(pdfSeite.cSumme);
        // Expiry for the year cell is checked against the last month in listMonate.
        if (fRest > 0 && mJahr.isUrlaubVerfallen(mJahr.listMonate.get(mJahr.listMonate.size() - 1).getMonat()))
            zeileRestUebrig.get(zeileAbzug.size() - 1).setStrikeout(true);
        // The year cells for leave taken and for balance come from mJahr's own totals. The colour
        // of the balance, however, is chosen from fUrlaub, the running value after the last month.
        zeileBezogen.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(mJahr.getIstUrlaub())));
        zeileBezogen.get(zeileBezogen.size() - 1).setBgColor(pdfSeite.cSumme);
        zeileRestIn.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(mJahr.getUrlaubSaldo())));
        zeileRestIn.get(zeileRestIn.size() - 1).setBgColor(pdfSeite.cSumme);
        if (fUrlaub < 0)
            zeileRestIn.get(zeileRestIn.size() - 1).setBrushColor(pdfSeite.cNegativ);
        else if (fUrlaub > 0)
            zeileRestIn.get(zeileRestIn.size() - 1).setBrushColor(pdfSeite.cPositiv);

        zeilen.add(zeileAbzug);
        zeilen.add(zeileRestUebrig);
        zeilen.add(zeileBezogen);
        zeilen.add(zeileRestIn);
    }

    /**
     * Writes one row per job absence of category 4, then a total row. The outer list from
     * getAbwesenheiten() is indexed as 0 = year and 1.. = months. The inner lists are indexed by
     * absence, matching the job's absence list. jahrtage collects the column sums per month, and
     * fTage collects the row year totals for the bottom-right cell.
     */
    private void tabelleKrank(List<List<Cell>> zeilen) throws Exception {
        List<Cell> zeile;
        float fTage;

        // Tabelle Kranktage nach Monaten

        int iAuswahl=4; // Krank
        ArrayList<ArrayList<Float>> abwesenheiten=mJahr.getAbwesenheiten();
        AbwesenheitListe jobAbwesenheiten=mJob.getAbwesenheiten();

        // One slot per month column: column i adds into jahrtage[i - 1].
        float jahrtage[]={0,0,0,0,0,0,0,0,0,0,0,0};
        // Kopf
        zeilen.add(getTitel(Einstellungen.res.getString(R.string.krank)));
        zeilen.add(getKopf());
        // in Index 0 stehen die Jahreswerte
        fTage =0;
        // All job absences are scanned, but only those of the chosen category produce rows. If
        // none match, only the total row of zeros is written.
        for(int iAb=0;iAb<jobAbwesenheiten.getMenge();iAb++){

            if(jobAbwesenheiten.get(iAb).getKategorie()==iAuswahl){
                zeile = new ArrayList<>();
                zeile.add(new Cell(pdfSeite.fKopf, jobAbwesenheiten.get(iAb).getName()));
                // A month list shorter than the absence index prints 0 and adds nothing to the
                // column sum.
                for (int i = 1; i < abwesenheiten.size(); i++) {
                    if (iAb < abwesenheiten.get(i).size()) {
                        zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(abwesenheiten.get(i).get(iAb))));
                        jahrtage[i-1] += abwesenheiten.get(i).get(iAb);
                    }
                    else
                        zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(0)));
                }
                // Summe Jahr
                zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(abwesenheiten.get(0).get(iAb))));
                zeile.get(zeile.size()-1).setBgColor(pdfSeite.cSumme);

                zeilen.add(zeile);
                // The grand total adds the year values from index 0, not the monthly cells.
                fTage += abwesenheiten.get(0).get(iAb);
            }
        }
        //Jahressumme
        zeile = new ArrayList<>();
        zeile.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.gesamt)));
        for (int i = 1; i <abwesenheiten.size() ; i++) {
            zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(jahrtage[i-1])));
            zeile.get(zeile.size()-1).setBgColor(pdfSeite.cSumme);
        }
        // Summe Jahressumme
        zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(fTage)));
        zeile.get(zeile.size()-1).setBgColor(pdfSeite.cSumme);

        zeilen.add(zeile);
    }

    /**
     * Same layout as tabelleKrank, but for absences of category 5. It writes one row per matching
     * absence with monthly day counts, a year cell, and a total row of column sums.
     */
    private void tabelleUnfall(List<List<Cell>> zeilen) throws Exception {
        List<Cell> zeile;
        float fTage;

        // Tabelle Unfalltage nach Monaten

        int iAuswahl=5; // Unfall
        ArrayList<ArrayList<Float>> abwesenheiten=mJahr.getAbwesenheiten();
        AbwesenheitListe jobAbwesenheiten=mJob.getAbwesenheiten();

        float jahrtage[]={0,0,0,0,0,0,0,0,0,0,0,0};
        // Kopf
        zeilen.add(getTitel(Einstellungen.res.getString(R.string.unfall)));
        zeilen.add(getKopf());

        fTage =0;
        for(int iAb=0;iAb<jobAbwesenheiten.getMenge();iAb++){

            if(jobAbwesenheiten.get(iAb).getKategorie()==iAuswahl){
                zeile = new ArrayList<>();
                zeile.add(new Cell(pdfSeite.fKopf, jobAbwesenheiten.get(iAb).getName()));
                for (int i = 1; i < abwesenheiten.size(); i++) {
                    if (iAb < abwesenheiten.get(i).size()) {
                        zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(abwesenheiten.get(i).get(iAb))));
                        jahrtage[i-1] += abwesenheiten.get(i).get(iAb);
                    }
                    else
                        zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(0)));
                }
                // Summe Jahr
                zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(abwesenheiten.get(0).get(iAb))));
                zeile.get(zeile.size()-1).setBgColor(pdfSeite.cSumme);

                zeilen.add(zeile);
                fTage += abwesenheiten.get(0).get(iAb);
            }
        }
        //Jahressumme
        zeile = new ArrayList<>();
        zeile.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.gesamt)));
        for (int i = 1; i <abwesenheiten.size() ; i++) {
            zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(jahrtage[i-1])));
            zeile.get(zeile.size()-1).setBgColor(pdfSeite.cSumme);
        }
        // Summe Jahressumme
        zeile.add(new Cell(pdfSeite.fWert, Einstellungen.zahlenformat.format(fTage)));
        zeile.get(zeile.size()-1).setBgColor(pdfSeite.cSumme);

        zeilen.add(zeile);
    }

    /**
     * Lists time per work location. Locations come from two passes, getOrt(i, true) and then
     * getOrt(i, false), each walking i = 0, 1, 2… until null is returned. Each location is
     * gathered into an int array of length months+2: [0] holds the location id, [1..n] the minutes
     * per month, and the last slot the year total. Only locations with a positive total are kept,
     * so unused locations produce no row.
     */
    private void tabelleEinsatzort(List<List<Cell>> zeilen) throws Exception {
        Uhrzeit uZeit = new Uhrzeit();
        EinsatzortListe orte = mJob.getEinsatzortListe();
        List<Cell> zeile;

        zeilen.add(getTitel(Einstellungen.res.getString(R.string.einsatzort)));
        // Kopf
        zeilen.add(getKopf());
        // Ermitteln welche Ortswerte gesetzt sind
        ArrayList<int[]> liste = new ArrayList<>();
        Einsatzort ort = orte.getOrt(0, true);
        int monat;
        // For example, with 12 months the array has 14 slots. 90 minutes in the third listed month
        // sets ortzeile[3] = 90 and adds 90 to ortzeile[13].
        int zeilenlaenge = mJahr.listMonate.size() + 2;
        for (int i = 0; ort != null; i++) {
            int[] ortzeile = new int[zeilenlaenge];
            monat = 1;
            for (Arbeitsmonat m : mJahr.listMonate) {
                int minuten = m.getSummeEinsatzortMinuten(ort.getId());
                if (minuten > 0) {
                    ortzeile[monat] = minuten;
                    ortzeile[zeilenlaenge - 1] += minuten;
                }
                monat++;
            }
            if (ortzeile[zeilenlaenge - 1] > 0) {
                // The id is stored as an int in slot 0, so the row-building loop can look the name
                // up again with getOrt(z[0]).
                ortzeile[0] = (int) ort.getId();
                liste.add(ortzeile);
            }
            ort = orte.getOrt(i + 1, true);
        }
        ort = orte.getOrt(0, false);
        for (int i = 0; ort != null; i++) {
            int[] ortzeile = new int[zeilenlaenge];
            monat = 1;
            for (Arbeitsmonat m : mJahr.listMonate) {
                int minuten = m.getSummeEinsatzortMinuten(ort.getId());
                if (minuten > 0) {
                    ortzeile[monat] = minuten;
                    ortzeile[zeilenlaenge - 1] += minuten;
                }
                monat++;
            }
            if (ortzeile[zeilenlaenge - 1] > 0) {
                ortzeile[0] = (int) ort.getId();
                liste.add(ortzeile);
            }
            ort = orte.getOrt(i + 1, false);
        }


        //Einträge
        for (int[] z : liste) {
            zeile = new ArrayList<>();
            zeile.add(new Cell(pdfSeite.fKopf, orte.getOrt(z[0]).getName()));
            // Month slots 1..n become cells in list order, and zero minutes are still printed.
            // Alignment is set to right explicitly.
            for (int i = 1; i <= mJahr.listMonate.size(); i++) {
                uZeit.set(z[i]);
                zeile.add(new Cell(pdfSeite.fWert, uZeit.getStundenString(true)));
                zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            //Summe Spalte
            uZeit.set(z[zeilenlaenge - 1]);
            zeile.add(new Cell(pdfSeite.fWert, uZeit.getStundenString(true)));
            zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cSumme);
            zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
            zeilen.add(zeile);
        }

    }

    private void tabelleSchwellwerte(List<List<Cell>> zeilen) throws Exception {
        // Tabelle Schwellwerte nach Monaten

        // Titel
        zeilen.add(getTitel(Einstellungen.res.getString(R.string.schwellwerte)));
        // Kopf
        zeilen.add(getKopf());
        // Monate durchlaufen
        for (int i = 1; i < mJahr.listMonate.size(); i++) {
            ArrayList<Arbeitstag> tage = mJahr.listMonate.get(i).getTagListe();
            for (int k = 0; k < tage.size(); k++) {}
        }
    }

    // gemeinsame Tabellenteile setzen---------------------------------

    private List<Cell> getTitel(String titel) {
        // Title row: the label cell spans getAnzahlMonate()+2 columns and is centred without
        // borders. The empty cells after it still give the row its full cell count.
        List<Cell> zeile = new ArrayList<>();
        Datum monate = new Datum(mJahr.Jahr, mJahr.getMonatBeginn(), 1, Einstellungen.aktJob.getWochenbeginn());
        // Titel Monate
        zeile.add(new Cell(pdfSeite.fKopf, titel));
        // One empty cell is added per month from getMonatBeginn() to getMonatEnde(). This range
        // must match getAnzahlMonate() for the span to fit.
        for (int i = mJahr.getMonatBeginn(); i <= mJahr.getMonatEnde(); i++) {
            zeile.add(new Cell(pdfSeite.fKopf));
            monate.add(Calendar.MONTH, 1);
        }
        // Jahressumme
        zeile.add(new Cell(pdfSeite.fKopf));
        zeile.get(0).setColSpan(mJahr.getAnzahlMonate() + 2);
        zeile.get(0).setNoBorders();

        zeile.get(0).setTextAlignment(Align.CENTER);

        return zeile;
    }

    /**
     * Header row: an empty label cell, one month name per column, and the "gesamt" text. The Datum
     * starts on day 1 of mJahr's first month and moves forward one month per column. It uses the
     * week start of Einstellungen.aktJob, not of mJob.
     */
    private List<Cell> getKopf() {
        List<Cell> zeile = new ArrayList<>();
        Datum monate = new Datum(mJahr.Jahr, mJahr.getMonatBeginn(), 1, Einstellungen.aktJob.getWochenbeginn());
        // Format der Kopfzeile
        SimpleDateFormat sdf;
        // Bit 0 chooses full month names ("MMMM") over abbreviations ("MMM"), in the device's
        // default locale.
        if (bTabellen.get(0))
            sdf = new SimpleDateFormat("MMMM", Locale.getDefault());
        else
            sdf = new SimpleDateFormat("MMM", Locale.getDefault());

        // Monate
        zeile.add(new Cell(pdfSeite.fKopf));
        for (int i = mJahr.getMonatBeginn(); i <= mJahr.getMonatEnde(); i++) {
            zeile.add(new Cell(pdfSeite.fKopf, sdf.format(monate.getTime())));
            monate.add(Calendar.MONTH, 1);
        }
        // Jahressumme
        zeile.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.gesamt)));

        return zeile;
    }

    /**
     * Pads each row shorter than the first row with " " cells in the given font, and never
     * shortens a row. For example, with a 14-cell first row, a 3-cell row gets 11 blank cells. The
     * list must hold at least one row.
     */
    private void appendMissingCells(List<List<Cell>> zeilen, Font schriftart) {
        int zeilen_laenge = zeilen.get(0).size();
        for (int i = 0; i < zeilen.size(); i++) {
            List<Cell> zeile = zeilen.get(i);
            int zeilengroesse = zeile.size();
            if (zeilengroesse < zeilen_laenge) {
                for (int k = 0; k < zeilen_laenge - zeilengroesse; k++) {
                    zeile.add(new Cell(schriftart, " "));
                }
            }
        }
    }

    /**
     * Returns the final path set in the constructor, where the PDF has already been written.
     */
    protected String getPfad() {
        return mPfad;
    }

}
