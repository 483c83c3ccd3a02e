/*
 * Writes the place-based export as CSV rows of TableCell, using the same filtering, column order,
 * sums and pay calculation as the PDF tables of ExportTabelle. The constructor builds the job and
 * place lists, picks the file name from the option bits and then calls schreibeTabelle, so
 * creating the object writes the file. erzeugeTabelle walks the jobs and switches the period to
 * each one in turn. With bit 8 it lists each job's places. Otherwise, for each selected place it
 * adds a title, a head row, one row per shift, a sum row and a blank row.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Frei;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;

import unnamed.CsvExportBase;
import unnamed.TableCell;

/**
 * Export nach Einsatzorten als CSV-Datei, mit denselben Angaben wie Export_PDF_Einsatzort:
 * optionen sind die Zeilen-Bits (7 alle Arbeitsplätze, 8 nur die Liste der Einsatzorte),
 * einsatzOrtAuswahl wählt Einträge der Einsatzortliste (wie ExportTabelle; ohne Bit alle),
 * spalten die Spalten, zusatzwerte die Positionen der gewählten Zusatzfelder. Je gewähltem
 * Einsatzort folgen Titel, Spaltenköpfe, eine Zeile je Schicht und die Summenzeile.
 */
public class Export_CSV_Einsatzort extends CsvExportBase {
    /**
     * Same column numbering as ExportTabelle, written here as plain indices 0 to 10.
     */
    private static final int ANZAHL_SPALTEN = 11;

    private IZeitraum zeitraum;
    private final BitSet mOptionen;
    private final BitSet spalten;
    private final ArrayList mZusatzwerte;
    /**
     * The period's job always comes first; with bit 7 the other jobs follow in jobListe order.
     */
    private final ArrayList<Arbeitsplatz> mArbeitsplatzListe = new ArrayList<>();
    private final List<Einsatzort> mListeOrteAuswahl = new ArrayList<>();
    /**
     * Date with weekday and full numeric date including the year, in the device locale.
     */
    private final DateFormat fDatum = new SimpleDateFormat("E d.M.yyyy", Locale.getDefault());

    public Export_CSV_Einsatzort(Context context, Zeitraum_Frei zeitraum, BitSet optionen, BitSet einsatzOrtAuswahl,
                                 BitSet spalten, StorageHelper savepath, ArrayList zusatzwerte) throws Exception {
        super(context);
        this.zeitraum = zeitraum;
        this.mOptionen = optionen;
        this.spalten = spalten;
        this.mZusatzwerte = (zusatzwerte != null) ? zusatzwerte : new ArrayList();

        ArrayList<Einsatzort> alleOrte = new ArrayList<>();
        mArbeitsplatzListe.add(zeitraum.getArbeitsplatz());
        // With bit 7, every job's places go into the selection list in jobListe order, the
        // period's job included at its own position there. The selection bits therefore index this
        // combined list.
        if (optionen.get(7)) {
            for (Arbeitsplatz job : ASettings.jobListe.getListe()) {
                if (job.getId() != zeitraum.getArbeitsplatz().getId())
                    mArbeitsplatzListe.add(job);
                alleOrte.addAll(job.getEinsatzortListe().getAlle());
            }
        } else {
            alleOrte.addAll(zeitraum.getArbeitsplatz().getEinsatzortListe().getAlle());
        }
        // The trailing null stands for "no place" and has the last index.
        alleOrte.add(null);
        for (int i = 0; i < alleOrte.size(); i++) {
            // A null or empty selection keeps every entry; otherwise bit i keeps entry i.
            if (einsatzOrtAuswahl == null || einsatzOrtAuswahl.isEmpty() || einsatzOrtAuswahl.get(i))
                mListeOrteAuswahl.add(alleOrte.get(i));
        }

        String user = ASettings.mPreferenzen.getString("user", "").replaceAll(ASettings.REG_EX_PFAD, "_");
        String dateiname;
        // Bit 8 wins over bit 7 for the file name. Only when neither is set does the period's own
        // file name get the places suffix.
        if (optionen.get(8)) {
            dateiname = context.getString(R.string.exp_dateiname_eort, user,
                    context.getString(R.string.eort_liste).replaceAll(ASettings.REG_EX_PFAD, "_"));
        } else if (optionen.get(7)) {
            dateiname = context.getString(R.string.exp_dateiname_zeitraum, user, context.getString(R.string.zeitraum),
                    zeitraum.getTitel(context), "_" + context.getString(R.string.einsatzorte));
        } else {
            dateiname = zeitraum.getDateiname(context, 0) + "_" + context.getString(R.string.einsatzorte);
        }
        // Runs last, after every field the export reads has been set.
        schreibeTabelle(savepath, dateiname, DATEITYP_CSV);
    }

    @Override
    public ArrayList erzeugeTabelle() {
        ArrayList<ArrayList<TableCell>> tabelle = new ArrayList<>();
        for (int i = 0; i < mArbeitsplatzListe.size(); i++) {
            Arbeitsplatz arbeitsplatz = mArbeitsplatzListe.get(i);
            // Later jobs get the period switched to them, and the field keeps the last job's
            // period afterwards. The period's job comes first, so the first pass uses the period
            // as passed in.
            if (i > 0)
                zeitraum = zeitraum.wechselArbeitsplatz(arbeitsplatz);
            if (mOptionen.get(8)) {
                // In list mode, a job without places adds nothing, not even a title.
                if (arbeitsplatz.getEinsatzortListe().getMenge() > 0) {
                    erzeugeSeitenTitel(tabelle, arbeitsplatz, context.getString(R.string.eort_liste));
                    addOrte(tabelle, R.string.eort_sichtbar, arbeitsplatz.getEinsatzortListe().getAktive());
                    addOrte(tabelle, R.string.eort_ausgeblendet, arbeitsplatz.getEinsatzortListe().getPassive());
                }
            } else {
                ArrayList<ArrayList<TableCell>> zeilen = new ArrayList<>();
                for (Einsatzort ort : mListeOrteAuswahl) {
                    // Only this job's places and the null entry are exported for it, in the order
                    // of mListeOrteAuswahl.
                    if (ort == null || arbeitsplatz.getEinsatzortListe().getAlle().contains(ort))
                        addOrtSchichten(zeilen, arbeitsplatz, ort);
                }
                // The page title is written only if some place produced rows, so a job without
                // matching shifts is left out.
                if (!zeilen.isEmpty()) {
                    erzeugeSeitenTitel(tabelle, arbeitsplatz, zeitraum.getTitel(context));
                    tabelle.addAll(zeilen);
                }
            }
        }
        return tabelle;
    }

    private void addOrte(ArrayList<ArrayList<TableCell>> tabelle, int titel, List<Einsatzort> orte) {
        // An empty list writes nothing, not even its heading or the blank row.
        if (orte.size() > 0) {
            ArrayList<TableCell> zeile = new ArrayList<>();
            zeile.add(makeZelleString(context.getString(titel)));
            tabelle.add(zeile);
            for (Einsatzort ort : orte) {
                zeile = new ArrayList<>();
                zeile.add(makeZelleString(ort.getName()));
                tabelle.add(zeile);
            }
            makeLeerzeile(tabelle, 1);
        }
    }

    /**
     * Titel, Spaltenköpfe, die Schichten des Einsatzortes (null: ohne Einsatzort) und die Summen;
     * nichts, wenn der Einsatzort im Zeitraum keine Schicht hat.
     */
    private void addOrtSchichten(ArrayList<ArrayList<TableCell>> tabelle, Arbeitsplatz arbeitsplatz, Einsatzort ort) {
        int sBrutto = 0, sPause = 0, sNetto = 0;
        float sVerdienst = 0;
        // Sums start fresh for each place; the extra value sums use this job's field definitions.
        ZusatzWertListe sZusatz = new ZusatzWertListe(arbeitsplatz.getZusatzfeldListe(), true);
        boolean leer = true;
        for (Arbeitstag tag : zeitraum.getTage()) {
            boolean ersteSchicht = true;
            for (Arbeitsschicht schicht : tag.getSchichten()) {
                if (schicht.getAbwesenheit().getKategorie() == -1)
                    continue;
                // The null place takes only shifts with a place id of 0 or below; any other place
                // takes only its own id. Absence category -1 was already skipped.
                if ((ort == null) ? schicht.getIdEinsatzort() > 0 : schicht.getIdEinsatzort() != ort.getId())
                    continue;
                // Title and head rows are written at the first matching shift. If none matches,
                // leer stays true and the method returns without writing anything.
                if (leer) {
                    addKopf(tabelle, arbeitsplatz, ort);
                    leer = false;
                }
                float minuten = schicht.getVerdienstMinuten();
                // Pay is the minutes at the job's hourly rate plus the correction: 120 minutes at
                // 15 per hour gives 30 plus getKorrekturVerdienst(120).
                float verdienst = minuten / 60f * arbeitsplatz.getStundenlohn() + schicht.getKorrekturVerdienst(minuten);
                tabelle.add(makeSchichtZeile(arbeitsplatz, tag, schicht, ersteSchicht, verdienst));
                ersteSchicht = false;
                sBrutto += schicht.getBrutto();
                sPause += schicht.getPause();
                sNetto += schicht.getNetto();
                sVerdienst += verdienst;
                sZusatz.addListenWerte(schicht.getZusatzfelder(1));
            }
        }
        if (leer)
            return;
        ArrayList<TableCell> summe = new ArrayList<>();
        boolean titel = false;
        // Gross, break, net and pay get sums; every other selected column gets a label or a blank
        // cell, so the sum row lines up with the head row.
        for (int i = 0; i < ANZAHL_SPALTEN; i++) {
            if (!spalten.get(i))
                continue;
            switch (i) {
                case 5:
                    summe.add(makeZelleStunden(sBrutto));
                    break;
                case 6:
                    summe.add(makeZelleStunden(sPause));
                    break;
                case 7:
                    summe.add(makeZelleStunden(sNetto));
                    break;
                case 10:
                    summe.add(makeZelleWert(sVerdienst));
                    break;
                default:
                    summe.add((!titel && i < 5) ? makeZelleString(context.getString(R.string.summe)) : makeZelleLeer());
                    // Once any column below 5 has been seen, titel stays true, so the label lands
                    // only in the first of those columns. Target and balance stay blank.
                    titel = titel || i < 5;
            }
        }
        for (Object z : mZusatzwerte) {
            int feld = (Integer) z;
            if (feld < arbeitsplatz.getZusatzfeldListe().size())
                summe.add(feld < sZusatz.size() ? makeZelleZusatzwert(sZusatz.get(feld), false) : makeZelleLeer());
        }
        tabelle.add(summe);
        makeLeerzeile(tabelle, 1);
    }

    private void addKopf(ArrayList<ArrayList<TableCell>> tabelle, Arbeitsplatz arbeitsplatz, Einsatzort ort) {
        ArrayList<TableCell> titel = new ArrayList<>();
        titel.add(makeZelleString(ort != null ? ort.getName()
                : "<" + context.getString(R.string.kein_einsatzort) + ">"));
        tabelle.add(titel);
        ArrayList<TableCell> kopf = new ArrayList<>();
        String[] namen = ASettings.res.getStringArray(R.array.export_spalten);
        // There is no fallback cell here: with nothing selected, the head row holds only the extra
        // field names.
        for (int i = 0; i < ANZAHL_SPALTEN; i++) {
            if (spalten.get(i))
                kopf.add(makeZelleString(namen[i]));
        }
        for (Object z : mZusatzwerte) {
            int feld = (Integer) z;
            if (feld < arbeitsplatz.getZusatzfeldListe().size())
                kopf.add(makeZelleString(arbeitsplatz.getZusatzfeldListe().get(feld).getName()));
        }
        tabelle.add(kopf);
    }

    private ArrayList<TableCell> makeSchichtZeile(Arbeitsplatz arbeitsplatz, Arbeitstag tag, Arbeitsschicht schicht,
                                                  boolean ersteSchicht, float verdienst) {
        ArrayList<TableCell> zeile = new ArrayList<>();
        // Only an absence with effect 1 shows the shift name and its times; otherwise the row
        // shows the absence name and empty time cells.
        boolean mitZeiten = schicht.getAbwesenheit().getWirkung() == 1;
        for (int i = 0; i < ANZAHL_SPALTEN; i++) {
            if (!spalten.get(i))
                continue;
            switch (i) {
                case 0:
                    // The date appears only on the first shown shift of each day; later shifts get
                    // an empty string.
                    zeile.add(makeZelleString(ersteSchicht ? fDatum.format(tag.getKalender().getTime()) : ""));
                    break;
                case 1:
                    zeile.add(makeZelleString(mitZeiten ? schicht.getName() : schicht.getAbwesenheit().getName()));
                    break;
                case 2:
                    zeile.add(makeZelleString(schicht.getNameEinsatzort()));
                    break;
                case 3:
                    zeile.add(mitZeiten ? new TableCell(schicht.getVon(), true) : makeZelleLeer());
                    break;
                case 4:
                    zeile.add(mitZeiten ? new TableCell(schicht.getBis(), true) : makeZelleLeer());
                    break;
                case 5:
                    zeile.add(makeZelleStunden(schicht.getBrutto()));
                    break;
                case 6:
                    zeile.add(makeZelleStunden(schicht.getPause()));
                    break;
                case 7:
                    zeile.add(makeZelleStunden(schicht.getNetto()));
                    break;
                case 8:
                    // The day's target and balance appear only on the first shown shift, so the
                    // day's values are not repeated for each shift.
                    zeile.add(ersteSchicht ? makeZelleStunden(tag.getTagSollNetto()) : makeZelleLeer());
                    break;
                case 9:
                    zeile.add(ersteSchicht ? makeZelleStunden(tag.getTagNetto() - tag.getTagSollNetto()) : makeZelleLeer());
                    break;
                // Column 10, pay, is the only one that reaches this branch.
                default:
                    zeile.add(makeZelleWert(verdienst));
            }
        }
        ZusatzWertListe werte = schicht.getZusatzfelder(1);
        for (Object z : mZusatzwerte) {
            int feld = (Integer) z;
            if (feld < arbeitsplatz.getZusatzfeldListe().size()) {
                // A value list shorter than the position gives a blank cell, so the row keeps the
                // same width as the head row.
                IZusatzfeld wert = feld < werte.size() ? werte.get(feld) : null;
                zeile.add(wert != null ? makeZelleZusatzwert(wert, true) : makeZelleLeer());
            }
        }
        return zeile;
    }
}
