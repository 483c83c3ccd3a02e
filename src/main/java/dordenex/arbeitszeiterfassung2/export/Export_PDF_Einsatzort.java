/*
 * Builds PDF tables about work locations for each workplace, in one of two modes picked by option
 * bit 8. The constructor chooses the file name and title from the option bits and preferences,
 * configures the export through setOptions, then calls schreibeTabelle. erzeugeTabellen walks the
 * workplace list and produces one of two things per workplace. With bit 8 it makes a one-column
 * list of visible and hidden location names. Otherwise it builds per-location shift tables, plus
 * an optional summary from makeZusammenfassung. The loop stores the current workplace, column set,
 * location filter, period and brutto flag in inherited fields, which makeZusammenfassung then
 * reads.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Frei;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import com.pdfjet.Cell;
import com.pdfjet.Table;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.List;

public class Export_PDF_Einsatzort extends ExportTabelle {

    public Export_PDF_Einsatzort(Context context, Zeitraum_Frei zeitraum,
                          BitSet optionen, BitSet einsatzOrtAuswahl, BitSet spalten,
                          String pfad , StorageHelper savepath, ArrayList zusatzwerte)
            throws Exception {
        super(context, zeitraum, optionen, einsatzOrtAuswahl, spalten, zusatzwerte);

        String dateiname ;
        // Option bit 8 selects the plain location list. The file name is built from the "user"
        // preference and the list title, with every match of REG_EX_PFAD replaced by an underscore
        // so the name can be used in a path.
        if (mOptionen.get(8)) {
            dateiname = context.getString(R.string.exp_dateiname_eort,
                    ASettings.mPreferenzen.getString("user", "").replaceAll(ASettings.REG_EX_PFAD, "_"),
                    context.getString(R.string.eort_liste).replaceAll(ASettings.REG_EX_PFAD, "_"));
            // The font size is 4 plus the "ex_eo_fontsize" preference, so the default of 4 gives
            // 8.
            setOptions(2, mOptionen, context.getString(R.string.eort_liste),
                    null, pfad, 4 + ASettings.mPreferenzen.getInt("ex_eo_fontsize", 4));
        } else {
            // Bit 7 names the file after the period's title. Without it, the period's own file
            // name plus a location suffix is used.
            if (mOptionen.get(7)) {
                dateiname = context.getString(R.string.exp_dateiname_zeitraum,
                        ASettings.mPreferenzen.getString("user", "").replaceAll(ASettings.REG_EX_PFAD, "_"),
                        context.getString(R.string.zeitraum), this.zeitraum.getTitel(context),
                        "_" + context.getString(R.string.einsatzorte));
            } else {
                dateiname = this.zeitraum.getDateiname(context, 0) + "_" + context.getString(R.string.einsatzorte);
            }
            // In shift mode the document title is the period's title instead of the list title.
            setOptions(2, mOptionen, zeitraum.getTitel(context),
                    null, pfad, 4 + ASettings.mPreferenzen.getInt("ex_eo_fontsize", 4));
        }
        // Runs only after setOptions, so the layout and path configured above are already in place
        // when writing starts.
        schreibeTabelle(savepath, dateiname, 0);
    }

    //-----------------------------------------------------------
    // erzeugeTabellen
    // ----------------------------------------------------------
    @Override
    public ArrayList<TabellenArbeitsplatz> erzeugeTabellen() throws Exception {
        int i;
        Table mSummeTable;

        // Starts a fresh list on each call so tables from an earlier call are not carried over.
        mTabellen = new ArrayList<>();
        for (i = 0; i < mArbeitsplatzListe.size(); i++) {

            aktuellerArbeitsplatz = mArbeitsplatzListe.get(i);
            // The column set and the filtered location selection are recomputed per workplace.
            // makeZusammenfassung reads both fields, so they must be set before it runs.
            spaltenSet = makeSpaltenSet(spalten, mZusatzwerte, aktuellerArbeitsplatz);
            mListeOrteArbeitsplatzAuswahl = filterEinsatzorteFuerArbeitsplatz(aktuellerArbeitsplatz, mListeOrteAuswahl);

            // The first workplace uses the period as passed in. Each later one switches the period
            // to the current workplace before any figures are read.
            if (i > 0) {
                zeitraum = zeitraum.wechselArbeitsplatz(aktuellerArbeitsplatz);
            }
            // Workplace option flag 1024 sets brutto, which later decides how hour cells are
            // rendered.
            brutto = aktuellerArbeitsplatz.isOptionSet(1024);

            TabellenArbeitsplatz tap = new TabellenArbeitsplatz();
            tap.arbeitsplatz = aktuellerArbeitsplatz;

            if (mOptionen.get(8)) {

                // A workplace without any locations gets no entry at all in list mode.
                if (aktuellerArbeitsplatz.getEinsatzortListe().getMenge() > 0) {
                    // Liste der sichtbaren und ausgeblendeten Einsatzorte
                    Table tabelle = new Table();
                    ArrayList<List<Cell>> zeilen = new ArrayList<>();
                    // The visible block is a title, a blank line, one row per name and a closing
                    // blank line. The hidden block below has no closing blank line.
                    if (aktuellerArbeitsplatz.getEinsatzortListe().getAktive().size() > 0) {
                        makeTitel(zeilen, ASettings.res.getString(R.string.eort_sichtbar), 1);
                        makeLeerzeile(zeilen, 1, true);
                        for (Einsatzort eort : aktuellerArbeitsplatz.getEinsatzortListe().getAktive()) {
                            ArrayList<Cell> zeile = new ArrayList<>();
                            zeile.add(makeZelleString(eort.getName(), false));
                            zeilen.add(zeile);
                        }
                        makeLeerzeile(zeilen, 1, true);
                    }
                    if (aktuellerArbeitsplatz.getEinsatzortListe().getPassive().size() > 0) {
                        makeTitel(zeilen, ASettings.res.getString(R.string.eort_ausgeblendet), 1);
                        makeLeerzeile(zeilen, 1, true);
                        for (Einsatzort eort : aktuellerArbeitsplatz.getEinsatzortListe().getPassive()) {
                            ArrayList<Cell> zeile = new ArrayList<>();
                            zeile.add(makeZelleString(eort.getName(), false));
                            zeilen.add(zeile);
                        }
                    }
                    tabelle.setData(zeilen, 1);
                    // Formatting is applied only when rows exist. After auto-sizing, the single
                    // column is widened by 0.4 so names are not cramped.
                    if (zeilen.size() > 0) {
                        tabelle.setNoCellBorders();
                        tabelle.rightAlignNumbers();
                        tabelle.autoAdjustColumnWidths();
                        tabelle.setColumnWidth(0, tabelle.getColumnWidth(0) + 0.4F);
                    }
                    tap.tabelle = tabelle;
                    mTabellen.add(tap);
                }
            } else {
                // A workplace is added only if at least one shift table came back. The summary is
                // built only then, only with option bit 10, and only if it yields rows.
                tap.tabellen = makeTabelle_EorteSchichtenListe(true);
                if (tap.tabellen.size() > 0) {
                    mTabellen.add(tap);

                    if (mOptionen.get(10)) {
                        List<List<Cell>> liste = makeZusammenfassung();
                        if (liste.size() > 0) {
                            mSummeTable = makeTabelle(liste, 0, false, spaltenSet);
                            mSummeTable.setNoCellBorders();
                            tap.summeTabelle = mSummeTable;
                        }
                    }
                }
            }
        }
        return mTabellen;
    }

    //----------------------------------------------------------
    // makeZusammenfassung
    // ---------------------------------------------------------
    @Override
    public List<List<Cell>> makeZusammenfassung() {
        ArrayList<EinsatzortSummary> summaryListe = new ArrayList<>();
        ArrayList<Schicht> schichten = new ArrayList<>();
        ArrayList<List<Cell>> liste = new ArrayList<>();
        ArrayList<Cell> zeile;
        String name;

        // The daily target hours for the month of the period's start pick the bracketed figure. If
        // it is positive, hours are divided by it: for example 900 hours against a target of 450
        // shows 2. If it is zero, counted days are shown instead.
        int sollStunden = aktuellerArbeitsplatz.getSollstundenTagPauschal(zeitraum.getBeginn().getJahr(),
                zeitraum.getBeginn().get(Calendar.MONTH));

        //Schichtnamen zusammentragen
        for (Arbeitstag item : zeitraum.getTage()) {
            for (Arbeitsschicht schicht : item.getSchichten()) {
                if (schicht.getNetto() > 0) {
                    boolean gefunden = false;
                    for (Schicht s : schichten) {
                        if (s.name.equals(schicht.getName())) {
                            gefunden = true;
                            break;
                        }
                    }
                    if (!gefunden) {
                        name = schicht.getName();
                        Schicht s = new Schicht();
                        s.name = name;
                        s.stunden = 0;
                        s.tage = 0;
                        schichten.add(s);
                    }
                }
            }
        }

        // A null location stands for shifts without a location and is queried with id 0. Days are
        // fetched only when the target is zero. Shifts with zero hours are dropped, and so are
        // locations left with no shifts.
        for (Einsatzort eort : mListeOrteArbeitsplatzAuswahl) {
            EinsatzortSummary summary = new EinsatzortSummary();
            summary.einsatzort = eort;
            summary.schichten = new ArrayList<>();
            for (Schicht schicht : schichten) {
                int stunden = zeitraum.getEortSchichtNetto(eort != null ? eort.getId() : 0, schicht.name);
                int tag = 0;
                if (sollStunden == 0) {
                    tag = zeitraum.getEortTage(eort != null ? eort.getId() : 0, schicht.name);
                }
                if (stunden != 0) {
                    Schicht s = new Schicht();
                    s.name = schicht.name;
                    s.stunden = stunden;
                    s.tage = tag;
                    summary.schichten.add(s);
                }
            }
            if (summary.schichten.size() > 0) {
                summaryListe.add(summary);
            }
        }

        if (summaryListe.size() > 0) {
            for (EinsatzortSummary summarty : summaryListe) {
                if (summarty.schichten.size() > 0) {
                    // Each location gets a title spanning three columns. A null location is shown
                    // as a bracketed "no location" text.
                    makeTitel(liste, summarty.einsatzort != null ? summarty.einsatzort.getName() :
                                    "<" + ASettings.res.getString(R.string.kein_einsatzort) + ">",
                            3);
                    for (Schicht schicht : summarty.schichten) {
                        zeile = new ArrayList<>();
                        name = schicht.name;
                        int stunden = schicht.stunden;
                        // An empty shift name is replaced by a bracketed placeholder so the row
                        // keeps a label.
                        if (name.length() > 0) {
                            zeile.add(makeZelleKopf(name));
                        } else {
                            zeile.add(makeZelleKopf("<" + ASettings.res.getString(R.string.no_name) + ">"));
                        }
                        zeile.add(makeZelleStunden(stunden, brutto, true, false));
                        NumberFormat tageformat = ASettings.tageformat;
                        if (sollStunden > 0) {
                            zeile.add(makeZelleString("(" + tageformat.format((float) stunden / (float) sollStunden) + ")", false));
                        } else {
                            zeile.add(makeZelleString("(" + tageformat.format((float) schicht.tage) + ")", false));
                        }
                        liste.add(zeile);
                        // A blank row follows every shift row, not just the last one of a
                        // location.
                        makeLeerzeile(liste, 3, true);
                    }
                }
            }
        }

        return liste;
    }

    /**
     * Holds one shift name with its net hours and day count for one location. In the
     * name-collection pass only the name is meaningful.
     */
    public static class Schicht {
        public String name;
        public int stunden;
        public int tage;
    }

}
