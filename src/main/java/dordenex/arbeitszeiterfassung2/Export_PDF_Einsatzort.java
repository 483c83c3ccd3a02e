/*
 * Writes a PDF that either lists the work locations of one or all workplaces, or tabulates the
 * shifts recorded at each location within a date range. The constructor does all the work: it
 * derives the output path, creates an Export_pdf_Basis page writer, fills it with tables from the
 * erzeugeTabelle_* builders and closes it, after which getPfad returns the path. The option and
 * column bit sets, kept as fields, choose the branch and the columns that addTabelleKopf and
 * addTabelleSchichten emit. Both methods must add the same columns in the same order so that the
 * header, shift rows and sum row line up. For shift tables, Job_EortSchichten walks every day of
 * the range and sorts that day's shifts into one bucket per location.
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
 * Erzeugt eine PDF-Datei mit den Einsatzorten bzw. den Schichten je Einsatzort eines oder aller Arbeitsplätze
 */
public class Export_PDF_Einsatzort {
    /**
     * Bit indices read from mOptionen: signature block, location list only, all workplaces, one
     * table per location, landscape pages.
     */
    protected static final int OPTION_UNTERSCHRIFT = 0;
    protected static final int OPTION_NUR_ORTE = 1;
    protected static final int OPTION_ALL_JOBS = 2;
    protected static final int OPTION_TABELLE_JE_ORT = 3;
    protected static final int OPTION_LANDSCAPE = 4;
    /**
     * Bit indices read from mSpalten. The printed column order is set by addTabelleKopf, not by
     * these numbers: for example, SPALTE_ZEIT can appear before SPALTE_NETTO.
     */
    protected static final int SPALTE_DATUM = 0;
    protected static final int SPALTE_SCHICHT = 1;
    protected static final int SPALTE_VON = 2;
    protected static final int SPALTE_BIS = 3;
    protected static final int SPALTE_BRUTTO = 4;
    protected static final int SPALTE_PAUSE = 5;
    protected static final int SPALTE_NETTO = 6;
    protected static final int SPALTE_SPESEN = 7;
    protected static final int SPALTE_STRECKE = 8;
    protected static final int SPALTE_ZEIT = 9;
    protected static final int SPALTE_NOTIZ = 10;
    protected static final int SPALTE_VERDIENST = 11;
    /**
     * Page writer created in the constructor. The table builders read its fonts, colours and page
     * dimensions, so it must exist before any erzeugeTabelle method runs.
     */
    private Export_pdf_Basis pdfSeite;
    /**
     * Final file path produced by Einstellungen.makeExportpfad and returned by getPfad.
     */
    private String mPfad;
    private BitSet mOptionen;
    private Datum mBeginn;
    private Datum mEnde;
    private ArbeitsplatzListe mJobs;
    /**
     * Filled only in shift mode and stays null in location-list mode.
     */
    private ArrayList<Job_EortSchichten> mJobliste;
    private BitSet mSpalten;

    /**
     * Builds and closes the whole document before returning, and any exception from the page
     * writer propagates to the caller. In location-list mode the date range and the column set
     * have no effect on the tables.
     */
    Export_PDF_Einsatzort(Arbeitsplatz pJob, long pBeginn, long pEnde, String pPfad, BitSet pOptionen, BitSet pSpalten) throws Exception {
        mOptionen = pOptionen;
        mSpalten = pSpalten;

        mBeginn = new Datum(pBeginn, 2);
        mEnde = new Datum(pEnde, 2);

        mJobs = new ArbeitsplatzListe(pJob);
        // Used only for the file name. The single "d" leaves the day of month unpadded while the
        // month keeps two digits, so the fifth day appears as 5.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-d", Locale.getDefault());

        // Stays true until the first table is written. Every later table first calls neueSeite, so
        // the document never starts with an empty page.
        boolean neueSeite = true;

        if (mOptionen.get(OPTION_NUR_ORTE)) {

            String titel = Einstellungen.res.getString(R.string.eort_liste);

            if (mOptionen.get(OPTION_ALL_JOBS)) {
                mPfad = pPfad + "/";
                // The regex replaces whitespace and the characters / " + < > : * ? \ | with
                // underscores so the localized title can be used in a file name.
                mPfad = mPfad + Einstellungen.res.getString(R.string.eort_liste).replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_") + "_";
                mPfad = Einstellungen.makeExportpfad(mPfad, ".pdf");

                // This constructor variant takes no header texts, because each workplace gets its
                // own title through setTitel below.
                pdfSeite = new Export_pdf_Basis(pJob, mPfad, mOptionen.get(OPTION_LANDSCAPE), false);

                for (Arbeitsplatz j : mJobs.getListe()) {

                    // Workplaces without any active or passive location get no page. If none has a
                    // location, the document is closed without a table.
                    if (j.getEinsatzortListe().getPassive().size() > 0 || j.getEinsatzortListe().getAktive().size() > 0) {

                        if (!neueSeite) pdfSeite.neueSeite(mOptionen.get(OPTION_LANDSCAPE));

                        // setTitel returns the height it used, and setNotiz uses that value to
                        // place the note below the title block.
                        float hohe = pdfSeite.setTitel(
                                j.getName() + "\n" + j.getAnschrift(),
                                titel,
                                Einstellungen.mPreferenzen.getString("user", "") + "\n" + Einstellungen.mPreferenzen.getString("anschrift", ""));
                        pdfSeite.setNotiz(Einstellungen.mPreferenzen.getString("ex_eo_notiz", ""), hohe);

                        pdfSeite.schreibeTabelleMehrseitig(erzeugeTabelle_EortListe(j));
                        neueSeite = false;
                    }
                }
            } else {
                mPfad = pPfad + "/";
                mPfad = mPfad + pJob.getName() + "_";
                mPfad = mPfad + Einstellungen.res.getString(R.string.eort_liste).replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_");
                mPfad = Einstellungen.makeExportpfad(mPfad, ".pdf");
                // With a single workplace, the header texts go straight to the constructor and are
                // printed by schreibeTitel, and the note comes from a different preference key.
                pdfSeite = new Export_pdf_Basis(pJob, mPfad, mOptionen.get(OPTION_LANDSCAPE), false,
                        pJob.getName() + "\n" + pJob.getAnschrift(),
                        titel,
                        Einstellungen.mPreferenzen.getString("user", "") + "\n" + Einstellungen.mPreferenzen.getString("anschrift", ""),
                        Einstellungen.mPreferenzen.getString("ex_M_notiz", ""));

                pdfSeite.schreibeTitel();
                pdfSeite.schreibeTabelleMehrseitig(erzeugeTabelle_EortListe(pJob));
            }
        } else {
            // Shift mode: collect each workplace's shifts per location for the range first, then
            // lay out the pages.
            mJobliste = new ArrayList<>();

            // Without OPTION_ALL_JOBS only the first entry of mJobs is used.
            if (mOptionen.get(OPTION_ALL_JOBS))
                for (Arbeitsplatz j : mJobs.getListe())
                    mJobliste.add(new Job_EortSchichten(j, mBeginn, mEnde));
            else
                mJobliste.add(new Job_EortSchichten(mJobs.getListe().get(0), mBeginn, mEnde));

            // The file name is made of the sanitized user name, the localized "from" and "to"
            // words and both dates in the pattern of f.
            mPfad = pPfad + "/";
            mPfad = mPfad + Einstellungen.mPreferenzen.getString("user", "").replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_") + "_";
            mPfad = mPfad + Einstellungen.res.getString(R.string.von) + "_";
            mPfad = mPfad + f.format(mBeginn.getTimeInMillis()) + "_";
            mPfad = mPfad + Einstellungen.res.getString(R.string.bis) + "_";
            mPfad = mPfad + f.format(mEnde.getTimeInMillis());
            mPfad = Einstellungen.makeExportpfad(mPfad, ".pdf");

            String zeitraum = Einstellungen.datumsformat.format(mBeginn.getTimeInMillis()) + " - ";
            zeitraum += Einstellungen.datumsformat.format(mEnde.getTimeInMillis());

            // The signature option is passed to the page writer only in this branch.
            pdfSeite = new Export_pdf_Basis(pJob, mPfad, mOptionen.get(OPTION_LANDSCAPE), mOptionen.get(OPTION_UNTERSCHRIFT));

            for (Job_EortSchichten j : mJobliste) {
                // One page per location that has shifts. The subtitle is the location name plus
                // the period, and locations without shifts produce no page.
                if (mOptionen.get(OPTION_TABELLE_JE_ORT)) {
                    for (int i = 0; i < j.einsatzortSchichten.size(); i++) {
                        EortSchichten eo = j.einsatzortSchichten.get(i);
                        if (eo.schichten.size() > 0) {
                            if (!neueSeite) pdfSeite.neueSeite(mOptionen.get(OPTION_LANDSCAPE));

                            float hohe = pdfSeite.setTitel(
                                    j.job.getName() + "\n" + j.job.getAnschrift(),
                                    eo.eort.getName() + "\n" + zeitraum,
                                    Einstellungen.mPreferenzen.getString("user", "") + "\n" + Einstellungen.mPreferenzen.getString("anschrift", ""));
                            pdfSeite.setNotiz(Einstellungen.mPreferenzen.getString("ex_eo_notiz", ""), hohe);
                            pdfSeite.schreibeTabelleMehrseitig(erzeugeTabelle_Eort_SchichtListe(j.job, eo));
                            pdfSeite.schreibeUnterschrift(false);
                            neueSeite = false;
                        }
                    }
                } else {
                    // One combined table per workplace. The builder returns null when no location
                    // of that workplace has shifts, and the workplace is then skipped without a
                    // page.
                    if (j.einsatzortSchichten.size() > 0) {
                        Table t = erzeugeTabelle_Eort_SchichtListe(j);
                        if (t != null) {
                            if (!neueSeite) pdfSeite.neueSeite(mOptionen.get(OPTION_LANDSCAPE));

                            float hohe = pdfSeite.setTitel(
                                    j.job.getName() + "\n" + j.job.getAnschrift(),
                                    zeitraum,
                                    Einstellungen.mPreferenzen.getString("user", "") + "\n" + Einstellungen.mPreferenzen.getString("anschrift", ""));
                            pdfSeite.setNotiz(Einstellungen.mPreferenzen.getString("ex_eo_notiz", ""), hohe);

                            pdfSeite.schreibeTabelleMehrseitig(t);
                            pdfSeite.schreibeUnterschrift(false);

                            neueSeite = false;
                        }
                    }
                }
            }
        }
        // Runs once for every branch, even when no table was written.
        pdfSeite.schliesseSeite();
    }

    /**
     * Lays out all location names of one workplace as a borderless grid. Names are filled top to
     * bottom, and when a column is full they continue at the top of the next column. Active names
     * come first under one heading, then passive names under another.
     */
    private Table erzeugeTabelle_EortListe(Arbeitsplatz pJob) throws Exception {
        Table tabelle = new Table();
        List<List<Cell>> listTabelle = new ArrayList<>();
        float spaltenBreite;
        int spaltenAnzahl;
        float zeilenHoehe;
        int zeilenAnzahl;

        Cell testZelle;
        // The starting width is that of the column label, widened to the longest active or passive
        // name as measured in the value font.
        float spaltenTestBreite = pdfSeite.fWert.stringWidth(Einstellungen.res.getString(R.string.einsatzort));

        for (Einsatzort eo : pJob.getEinsatzortListe().getAktive()) {
            float width = pdfSeite.fWert.stringWidth(eo.getName());
            if (spaltenTestBreite < width) spaltenTestBreite = width;
        }
        for (Einsatzort eo : pJob.getEinsatzortListe().getPassive()) {
            float width = pdfSeite.fWert.stringWidth(eo.getName());
            if (spaltenTestBreite < width) spaltenTestBreite = width;
        }

        // Adds 4 points of padding to the widest name.
        spaltenTestBreite += 4f;

        // Counts how many columns fit across the usable width, allowing 0.4 points per column for
        // borders. Example: a usable width of 500 and a measured width of 96 give 500 / 96.4 =
        // 5.18, floored to 5.
        spaltenAnzahl = (int) Math.floor((pdfSeite.getMaxBreite() - pdfSeite.getBeginnLinks()) / (spaltenTestBreite + 0.4f));
        zeilenHoehe = pdfSeite.fWert.getHeight();
        // Each row takes one and a half line heights. Example: a line height of 10 and a usable
        // height of 690 give 690 / 15 = 46 rows.
        zeilenAnzahl = (int) Math.floor((pdfSeite.getMaxHoch() - pdfSeite.getBeginnOben()) / (zeilenHoehe + zeilenHoehe / 2f));

        // Number of columns needed: all locations plus three extra rows (two headings and one
        // blank line), divided by the rows per column and rounded up. Example: 40
        // locations and 46 rows give (40 + 3 + 45) / 46 = 1.
        int h = (pJob.getEinsatzortListe().getAktive().size() + pJob.getEinsatzortListe().getPassive().size() + 3 + zeilenAnzahl - 1) / zeilenAnzahl;
        if (h < 1) h = 1;
        // If fewer columns are needed than fit, only h columns are used and they share the full
        // usable width equally; h = 1 gives one full-width column. Otherwise the measured width
        // and the fitted column count are kept.
        if (h < spaltenAnzahl) {
            spaltenBreite = ((pdfSeite.getMaxBreite() - pdfSeite.getBeginnLinks()) / h);
            spaltenAnzahl = h;
        } else spaltenBreite = spaltenTestBreite;

        // Builds the whole grid of empty borderless cells first, so names can be placed at any row
        // and column afterwards.
        for (int z = 0; z < zeilenAnzahl; z++) {
            List<Cell> listZeile = new ArrayList<>();
            for (int s = 0; s < spaltenAnzahl; s++) {
                listZeile.add(new Cell(pdfSeite.fWert));
                listZeile.get(listZeile.size() - 1).setNoBorders();
            }
            listTabelle.add(listZeile);
        }
        // Einsatzorte spaltenweise von oben nach unten eintragen, bei vollem Spaltenende in die nächste Spalte wechseln
        int s = 0;
        // s and z form the write cursor as a column and a row. Both blocks share it, so the
        // passive block continues where the active block ended.
        int z = 0;
        // The active heading goes into the top-left cell and the names start in row 1.
        if (pJob.getEinsatzortListe().getAktive().size() > 0) {
            testZelle = listTabelle.get(0).get(0);
            testZelle.setText(Einstellungen.res.getString(R.string.eort_sichtbar));
            testZelle.setFont(pdfSeite.fKopf);

            z = 1;
            for (Einsatzort eo : pJob.getEinsatzortListe().getAktive()) {
                // Once the row index reaches the grid height, writing wraps to row 0 of the next
                // column.
                if (listTabelle.size() <= z) {
                    s++;
                    z = 0;
                }
                listTabelle.get(z).get(s).setText(eo.getName());
                z++;
            }
            // eine Leerzeile vor den ausgeblendeten Einsatzorten
            if (listTabelle.size() <= z) {
                // If the active block ends in the last row, no blank row is left and the next
                // column starts at its top. Otherwise the cursor moves one row further to leave a
                // blank row.
                s++;
                z = 0;
            } else z++;
        }

        // Checks the cursor again, because without an active block it can still be at the start,
        // and after one it can sit just past the last row.
        if (pJob.getEinsatzortListe().getPassive().size() > 0) {
            if (listTabelle.size() <= z) {
                s++;
                z = 0;
            }
            testZelle = listTabelle.get(z).get(s);
            testZelle.setText(Einstellungen.res.getString(R.string.eort_ausgeblendet));
            testZelle.setFont(pdfSeite.fKopf);

            z++;
            for (Einsatzort eo : pJob.getEinsatzortListe().getPassive()) {
                if (listTabelle.size() <= z) {
                    s++;
                    z = 0;
                }
                listTabelle.get(z).get(s).setText(eo.getName());
                z++;
            }
        }

        // Zero header rows: the headings are ordinary cells inside the grid, so no row repeats on
        // later pages.
        tabelle.setData(listTabelle, 0);
        tabelle.setCellBordersWidth(0.2f);
        tabelle.rightAlignNumbers();
        tabelle.autoAdjustColumnWidths();

        //alle Spalten auf die gleiche Breite setzen
        int spaltenAnz = tabelle.getRow(0).size();

        // Overrides the auto-fitted widths with the uniform width chosen above, so every column is
        // equally wide.
        for (int i = 0; i < spaltenAnz; i++) {
            tabelle.setColumnWidth(i, spaltenBreite);
        }
        return tabelle;
    }

    /**
     * Table for one location: a header row, one row per shift and, when addTabelleKopf reports a
     * column before Brutto, a sum row. The first row is declared to the table as a header row.
     */
    private Table erzeugeTabelle_Eort_SchichtListe(Arbeitsplatz pJob, EortSchichten pEo) throws Exception {
        Table tabelle = new Table();

        List<List<Cell>> listTabelle = new ArrayList<>();

        ArrayList<Cell> listZeile = new ArrayList<>();

        int bruttoSpalte = addTabelleKopf(listZeile, pJob);

        listTabelle.add(listZeile);

        addTabelleSchichten(listTabelle, pEo.schichten, pJob, bruttoSpalte);

        tabelle.setData(listTabelle, Table.DATA_HAS_1_HEADER_ROWS);
        tabelle.setCellBordersWidth(0.2f);
        tabelle.rightAlignNumbers();
        tabelle.autoAdjustColumnWidths();

        //Standard -Breite der Spalten + kleiner Rand
        int spaltenAnz = tabelle.getRow(0).size();
        // Adds 4 points of padding to each auto-fitted column width.
        for (int i = 0; i < spaltenAnz; i++) {
            tabelle.setColumnWidth(i, tabelle.getColumnWidth(i) + 4f);
        }

        //Notiz in tiefere Zeile umbrechen
        if (mSpalten.get(SPALTE_NOTIZ)) {
            // The note column is always added last, so it is the final index. It absorbs all
            // remaining page width: for example, a maximum width of 560, a left start of 40 and a
            // table width of 400 widen it by 120. Text wrapping then breaks long notes into lower
            // lines instead of widening the table.
            spaltenAnz = tabelle.getRow(0).size() - 1;
            tabelle.setColumnWidth(spaltenAnz, tabelle.getColumnWidth(spaltenAnz) + (pdfSeite.getMaxBreite() - tabelle.getWidth() - pdfSeite.getBeginnLinks()));
            tabelle.wrapAroundCellText();
        }
        return tabelle;
    }

    /**
     * Combined table for one workplace. For each location with shifts it adds a title row, a
     * header row, the shift rows with an optional sum row and then spacer rows. It returns null
     * when no location has shifts, so the caller can skip the page.
     */
    private Table erzeugeTabelle_Eort_SchichtListe(Job_EortSchichten pJob) throws Exception {
        Table tabelle = new Table();

        List<List<Cell>> listTabelle = new ArrayList<>();

        for (EortSchichten eo : pJob.einsatzortSchichten) {
            if (eo.schichten.size() > 0) {
                ArrayList<Cell> listZeile = new ArrayList<>();
                int bruttoSpalte = addTabelleKopf(listZeile, pJob.job);

                listTabelle.add(listZeile);

                List<Cell> listTitel = new ArrayList<>();
                // The title cell uses the title font and shows the location name.
                listTitel.add(new Cell(pdfSeite.fTitel, eo.eort.getName()));

                for (int i = 1; i < listZeile.size(); i++) {
                    listTitel.add(new Cell(pdfSeite.fKopf));
                }
                // The span equals the header's cell count so the title is centred across the whole
                // table. The extra cells only fill the space the span covers, so every row keeps
                // the same cell count.
                listTitel.get(0).setColSpan(listZeile.size());
                listTitel.get(0).setNoBorders();
                listTitel.get(0).setTextAlignment(Align.CENTER);
                // Inserts the title just before the header row added above it, so each block reads
                // title, header, shifts.
                listTabelle.add(listTabelle.size() - 1, listTitel);

                addTabelleSchichten(listTabelle, eo.schichten, pJob.job, bruttoSpalte);

                // Spacer row whose first cell spans all columns and has no borders, keeping
                // location blocks apart.
                listZeile = new ArrayList<>();
                for (int i = 0; i < listTitel.size(); i++) {
                    listZeile.add(new Cell(pdfSeite.fKopf));
                }
                listZeile.get(0).setColSpan(listZeile.size());
                listZeile.get(0).setNoBorders();

                listTabelle.add(listZeile);
                listTabelle.add(listZeile);
            }

        }
        if (listTabelle.size() > 0) {
            // Pads rows that are shorter than the first row before the data is handed to the
            // table.
            appendMissingCells(listTabelle, pdfSeite.fWert);

            // Zero header rows here: the first row is a location title, and each block carries its
            // own header row.
            tabelle.setData(listTabelle, 0);
            tabelle.setCellBordersWidth(0.2f);
            tabelle.rightAlignNumbers();
            tabelle.autoAdjustColumnWidths();

            //Standard -Breite der Spalten + kleiner Rand
            int spaltenAnz = tabelle.getRow(0).size();
            for (int i = 0; i < spaltenAnz; i++) {
                tabelle.setColumnWidth(i, tabelle.getColumnWidth(i) + 4f);
            }

            //Notiz in tiefere Zeile umbrechen
            if (mSpalten.get(SPALTE_NOTIZ)) {
                spaltenAnz = tabelle.getRow(0).size() - 1;
                tabelle.setColumnWidth(spaltenAnz, tabelle.getColumnWidth(spaltenAnz) + (pdfSeite.getMaxBreite() - tabelle.getWidth() - pdfSeite.getBeginnLinks()));
                tabelle.wrapAroundCellText();
            }
            return tabelle;
        } else return null;

    }

    /**
     * Appends blank cells to every row that has fewer cells than the first row. Rows that are
     * already as long or longer are left unchanged.
     */
    private void appendMissingCells(List<List<Cell>> pListTabelle, Font pFont) {
        //Vorhandene Breite bestimmen
        int breite = pListTabelle.get(0).size();
        //Alle Tabellen Zeilen durchgehen
        for (int i = 0; i < pListTabelle.size(); i++) {
            //aktuelle Zeile laden
            List<Cell> zeile = pListTabelle.get(i);
            //Anzahl der Zellen der aktuellen Zeile bestimmen
            int hoehe = zeile.size();
            // neue Zellen anhängen falls die Zeile nicht auf die max. Breite gestretched ist
            if (hoehe < breite) {
                for (int z = 0; z < breite - hoehe; z++) {
                    // Each filler cell holds a single space in the given font.
                    zeile.add(new Cell(pFont, " "));
                }
            }
        }
    }

    /**
     * Appends one row per shift, with columns in the same order and under the same conditions as
     * addTabelleKopf. Row backgrounds alternate. A sum row is added only when pBruttoSpalte is
     * above zero, that is, when the Brutto column exists and at least one column comes before it
     * to hold the total label.
     */
    private void addTabelleSchichten(List<List<Cell>> pList, ArrayList<Schicht> pSchichten, Arbeitsplatz pJob, int pBruttoSpalte) {
        int farbWahl = pdfSeite.cLeer;
        // Reused time value that formats each figure. The int sums collect its getInt() results,
        // and the float sums collect earnings, expenses and distance.
        Uhrzeit summe = new Uhrzeit(0);
        int summeBrutto = 0;
        int summePause = 0;
        int summeFahrzeit = 0;
        int summeNetto = 0;
        float summeVerdienst = 0f;
        float summeSpesen = 0f;
        float summeStrecke = 0f;

        for (Schicht s : pSchichten) {
            List<Cell> listZeile = new ArrayList<>();
            Arbeitsschicht a = s.arbeitsschicht;

            if (mSpalten.get(SPALTE_DATUM)) {
                listZeile.add(new Cell(pdfSeite.fKopf, Einstellungen.datumsformat.format(s.datum)));
                listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
            }

            // Start and end times are filled only for absences with Wirkung 1 and a category other
            // than 10. Every other row gets empty cells in those columns so the column count does
            // not change.
            if (a.getAbwesenheit().getWirkung() == 1 &&
                    a.getAbwesenheit().getKategorie() != 10) {
                if (mSpalten.get(SPALTE_SCHICHT)) {
                    // The shift name is shown only for category 1 or when the workplace uses
                    // partial shifts, and otherwise the cell stays empty.
                    if (a.getAbwesenheit().getKategorie() == 1 || pJob.isTeilschicht())
                        listZeile.add(new Cell(pdfSeite.fWert, a.getName()));
                    else
                        listZeile.add(new Cell(pdfSeite.fWert));

                    listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
                }
                if (mSpalten.get(SPALTE_VON)) {
                    summe.set(a.getVon());
                    listZeile.add(new Cell(pdfSeite.fWert, summe.getString(true)));
                    listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
                    listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
                }
                if (mSpalten.get(SPALTE_BIS)) {
                    summe.set(a.getBis());
                    listZeile.add(new Cell(pdfSeite.fWert, summe.getString(true)));
                    listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
                    listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
                }
            } else {
                if (mSpalten.get(SPALTE_SCHICHT)) {
                    listZeile.add(new Cell(pdfSeite.fWert));
                    listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
                }
                if (mSpalten.get(SPALTE_VON)) {
                    listZeile.add(new Cell(pdfSeite.fWert));
                    listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
                }
                if (mSpalten.get(SPALTE_BIS)) {
                    listZeile.add(new Cell(pdfSeite.fWert));
                    listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
                }
            }
            if (mSpalten.get(SPALTE_BRUTTO)) {
                summe.set(a.getBrutto());
                summeBrutto += summe.getInt();
                // A zero brutto duration prints as an empty cell. It still adds 0 to the total.
                listZeile.add(new Cell(pdfSeite.fWert, summe.getInt() != 0 ? summe.getStundenString(false) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
                listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
            }
            if (mSpalten.get(SPALTE_PAUSE)) {
                summe.set(a.getPause());
                summePause += summe.getInt();
                // The pause is printed only for category 1 but is added to the total for every
                // row.
                if (a.getAbwesenheit().getKategorie() == 1) {
                    listZeile.add(new Cell(pdfSeite.fWert, (summe.getInt() != 0 ? summe.getStundenString(false) : "")));
                    listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
                } else {
                    listZeile.add(new Cell(pdfSeite.fWert));
                }
                listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
            }
            // The travel time column sits before Netto when getWirkungZeit is not 0, and after the
            // distance column when it is 0. The header and the sum row use the same two positions.
            if (mSpalten.get(SPALTE_ZEIT) && pJob.getWirkungZeit() != 0) {
                summe.set(a.getFahrzeit());
                summeFahrzeit += summe.getInt();
                listZeile.add(new Cell(pdfSeite.fWert, summe.getStundenString(true)));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
                listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
            }
            if (mSpalten.get(SPALTE_NETTO)) {
                summe.set(a.getNetto());
                summeNetto += summe.getInt();
                listZeile.add(new Cell(pdfSeite.fWert, summe.getInt() != 0 ? summe.getStundenString(false) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
                listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
            }
            if (mSpalten.get(SPALTE_VERDIENST)) {
                summe.set(0);
                // Earnings basis: positive Wirkung uses the net time. Negative Wirkung uses the
                // minus target minutes plus the minus target days times the target for that
                // weekday, rounded. Zero Wirkung leaves it at 0.
                if (a.getWirkung() > 0) // Plusschicht
                    summe.set(a.getNetto());
                else if (a.getWirkung() < 0) { // Minusschicht
                    summe.set(a.getMinusSollMinuten());
                    summe.add(Math.round(a.getMinusSollTage() * pJob.getTagSoll(a.getWochentag())));
                }

                // Hourly rate times the decimal form of the time. Example: a decimal value of 7.5
                // at a rate of 12 gives 90, and a result of 0 prints as an empty cell.
                float v = pJob.getStundenlohn() * summe.getDezimal();
                summeVerdienst += v;

                listZeile.add(new Cell(pdfSeite.fWert, v != 0f ? Einstellungen.waehrungformat.format(v) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
                listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
            }
            if (mSpalten.get(SPALTE_SPESEN)) {
                summeSpesen += a.getSpesen();
                // Expenses and distance are always printed, even when zero, unlike the time
                // columns.
                listZeile.add(new Cell(pdfSeite.fWert, Einstellungen.waehrungformat.format(a.getSpesen())));
                listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_STRECKE)) {
                summeStrecke += a.getKM_privat();
                listZeile.add(new Cell(pdfSeite.fWert, Einstellungen.streckeformat.format(a.getKM_privat())));
                listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_ZEIT) && pJob.getWirkungZeit() == 0) {
                summe.set(a.getFahrzeit());
                summeFahrzeit += summe.getInt();
                listZeile.add(new Cell(pdfSeite.fWert, summe.getStundenString(true)));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
                listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
            }
            if (mSpalten.get(SPALTE_NOTIZ)) {
                listZeile.add(new Cell(pdfSeite.fWert, a.getBemerkung()));
                listZeile.get(listZeile.size() - 1).setBgColor(farbWahl);
            }
            // Every shift row has one cell per enabled column, matching the header length.
            pList.add(listZeile);
            // Switches between the empty and the grey background after each row.
            farbWahl = (farbWahl == pdfSeite.cLeer) ? pdfSeite.cGrau : pdfSeite.cLeer;
        }
        if (pBruttoSpalte > 0) {
            List<Cell> listZeile = new ArrayList<>();
            // The total label cell spans the pBruttoSpalte columns before Brutto. The extra empty
            // cells fill that span, so the sum row keeps the header's cell count.
            listZeile.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.gesamt)));

            for (int i = 1; i < pBruttoSpalte; i++) {
                listZeile.add(new Cell(pdfSeite.fKopf));
            }
            listZeile.get(0).setColSpan(pBruttoSpalte);
            listZeile.get(0).setNoBorders();

            if (mSpalten.get(SPALTE_BRUTTO)) {
                summe.set(summeBrutto);
                // Brutto and pause totals print only when above 0, while the other totals print
                // when not 0.
                listZeile.add(new Cell(pdfSeite.fWert, summeBrutto > 0 ? summe.getStundenString(false) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_PAUSE)) {
                summe.set(summePause);
                listZeile.add(new Cell(pdfSeite.fWert, summePause > 0 ? summe.getStundenString(false) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_ZEIT) && pJob.getWirkungZeit() != 0) {
                summe.set(summeFahrzeit);
                listZeile.add(new Cell(pdfSeite.fWert, summeFahrzeit != 0 ? summe.getStundenString(false) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_NETTO)) {
                summe.set(summeNetto);
                listZeile.add(new Cell(pdfSeite.fWert, summeNetto != 0 ? summe.getStundenString(false) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_VERDIENST)) {
                listZeile.add(new Cell(pdfSeite.fWert, summeVerdienst != 0f ? Einstellungen.waehrungformat.format(summeVerdienst) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_SPESEN)) {
                listZeile.add(new Cell(pdfSeite.fWert, summeSpesen != 0f ? Einstellungen.waehrungformat.format(summeSpesen) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_STRECKE)) {
                listZeile.add(new Cell(pdfSeite.fWert, summeStrecke != 0f ? Einstellungen.streckeformat.format(summeStrecke) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_ZEIT) && pJob.getWirkungZeit() == 0) {
                summe.set(summeFahrzeit);
                listZeile.add(new Cell(pdfSeite.fWert, summeFahrzeit != 0 ? summe.getStundenString(false) : ""));
                listZeile.get(listZeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_NOTIZ)) {
                // The note column has no total and is left as an empty borderless cell.
                listZeile.add(new Cell(pdfSeite.fWert));
                listZeile.get(listZeile.size() - 1).setNoBorders();
            }
            pList.add(listZeile);
        }
    }

    /**
     * Adds one header cell per enabled column. Returns the index of the Brutto column, which
     * equals the number of columns before it, or 0 when Brutto is off. Example: with date, shift
     * and start enabled, it returns 3.
     */
    private int addTabelleKopf(List<Cell> pList, Arbeitsplatz pJob) {
        int bruttoSpalte = 0;
        if (mSpalten.get(SPALTE_DATUM)) pList.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.datum)));
        if (mSpalten.get(SPALTE_SCHICHT)) pList.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.schicht)));
        if (mSpalten.get(SPALTE_VON)) pList.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.von)));
        if (mSpalten.get(SPALTE_BIS)) pList.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.bis)));
        if (mSpalten.get(SPALTE_BRUTTO)) {
            bruttoSpalte = pList.size();
            pList.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.brutto)));
        }
        if (mSpalten.get(SPALTE_PAUSE)) pList.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.pause)));
        // Same two positions for the travel time column as in addTabelleSchichten, chosen by
        // whether getWirkungZeit is 0.
        if (mSpalten.get(SPALTE_ZEIT) && pJob.getWirkungZeit() != 0) pList.add(new Cell(pdfSeite.fKopf, pJob.getTitel_Fahrzeit()));
        if (mSpalten.get(SPALTE_NETTO)) pList.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.netto)));
        if (mSpalten.get(SPALTE_VERDIENST)) pList.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.gehalt)));
        if (mSpalten.get(SPALTE_SPESEN)) pList.add(new Cell(pdfSeite.fKopf, pJob.getTitel_Spesen()));
        if (mSpalten.get(SPALTE_STRECKE)) pList.add(new Cell(pdfSeite.fKopf, pJob.getTitel_Strecke()));
        if (mSpalten.get(SPALTE_ZEIT) && pJob.getWirkungZeit() == 0) pList.add(new Cell(pdfSeite.fKopf, pJob.getTitel_Fahrzeit()));
        if (mSpalten.get(SPALTE_NOTIZ)) pList.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.notiz)));

        return bruttoSpalte;
    }

    protected String getPfad() {
        return mPfad;
    }

    /**
     * Bucket that pairs one location with the shifts found for it, in day order.
     */
    private class EortSchichten {
        Einsatzort eort;
        ArrayList<Schicht> schichten;

        EortSchichten(Einsatzort pEort) {
            eort = pEort;
            schichten = new ArrayList<>();
        }
    }

    /**
     * One shift together with the calendar milliseconds of its day.
     */
    private class Schicht {
        long datum;
        Arbeitsschicht arbeitsschicht;

        Schicht(long pDatum, Arbeitsschicht pArbeitsschicht) {
            datum = pDatum;
            arbeitsschicht = pArbeitsschicht;
        }
    }

    /**
     * All shift buckets of one workplace for the requested range, with active locations first and
     * then passive ones; this order is the output order.
     */
    private class Job_EortSchichten {
        Arbeitsplatz job;
        ArrayList<EortSchichten> einsatzortSchichten;

        /**
         * Creates one Arbeitstag per day, starting at pBeginn and stepping one day at a time until
         * the day passes pEnde, so both ends are included. It then sorts each day's shifts into
         * the location buckets.
         */
        Job_EortSchichten(Arbeitsplatz pJob, Datum pBeginn, Datum pEnde) {
            Arbeitstag mTag;
            Datum datum = new Datum(pBeginn);

            job = pJob;

            ArrayList<Arbeitstag> listTage = new ArrayList<>();
            while (!pEnde.liegtVor(datum)) {
                mTag = new Arbeitstag(datum.getCalendar(), job);
                listTage.add(mTag);
                datum.add(Calendar.DAY_OF_MONTH, 1);
            }

            einsatzortSchichten = new ArrayList<>();
            for (Einsatzort eo : job.getEinsatzortListe().getAktive()) {
                einsatzortSchichten.add(new EortSchichten(eo));
            }
            for (Einsatzort eo : job.getEinsatzortListe().getPassive()) {
                einsatzortSchichten.add(new EortSchichten(eo));
            }
            for (Arbeitstag t : listTage) {
                for (Arbeitsschicht s : t.getSchichten()) {
                    // Shifts with a location id of 0 or less are ignored. A shift goes into the
                    // first bucket with a matching id, and one whose id matches no bucket is
                    // dropped.
                    if (s.getIdEinsatzort() > 0) {
                        for (EortSchichten eost : einsatzortSchichten) {
                            if (s.getIdEinsatzort() == eost.eort.getId()) {
                                eost.schichten.add(new Schicht(t.getKalender().getTimeInMillis(), s));
                                break;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns the bucket's own list for the given location id, or a new empty list when no
         * bucket has that id.
         */
        ArrayList<Schicht> getSchichtListEort(long pId) {
            ArrayList<Schicht> liste = new ArrayList<>();

            for (EortSchichten eo : einsatzortSchichten) {
                if (eo.eort.getId() == pId) {
                    liste = eo.schichten;
                    break;
                }
            }

            return liste;
        }
    }
}
