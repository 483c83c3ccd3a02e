/*
 * Builds one month of one job as a table of TableCell rows and hands it to the CsvExportBase
 * machinery to be written as a CSV file. The constructor stores the row, column and extra-field
 * selections, works out column positions in mSpaltennummer and then calls schreibeTabelle.
 * erzeugeTabelle reads those fields and mJob to produce a header row, one row per shift of each
 * day, optional day sum rows and the month rows for total, target and balance. addZusatzKopf and
 * addZusatzwerte walk the same extra-field indices, so their cells always line up at the end of
 * every row. addSummeZeile places a single labelled value and getTag ends the day loop.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Monat;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Locale;

import unnamed.CsvExportBase;
import unnamed.TableCell;

/**
 * Writes one month of one job as a CSV file. mSpalten bits are the SPALTE_* indices 0..10, the
 * chosen extra fields follow them; mZeilen bits are the WERT_* indices.
 */
class Export_CSV_Monat extends CsvExportBase {
    protected static final int SPALTE_EORT = 2;
    protected static final int SPALTE_VERDIENST = 10;
    protected static final int WERT_LANDSCAPE = 5;
    protected static final int WERT_UNTERSCHRIFT = 4;
    private static final int SPALTE_BIS = 4;
    private static final int SPALTE_BRUTTO = 5;
    private static final int SPALTE_DATUM = 0;
    private static final int SPALTE_NETTO = 7;
    private static final int SPALTE_PAUSE = 6;
    private static final int SPALTE_SALDOTAG = 9;
    private static final int SPALTE_SCHICHT = 1;
    private static final int SPALTE_SOLLTAG = 8;
    private static final int SPALTE_VON = 3;
    private static final int WERT_SALDOMONAT = 3;
    private static final int WERT_SOLLMONAT = 2;
    private static final int WERT_SUMMEMONAT = 1;
    private static final int WERT_SUMMETAG = 0;
    /**
     * For each SPALTE index, how many selected SPALTE columns come before it, with the date
     * counted once although it fills two cells. Example with date, shift, von and bis selected:
     * indices 0 to 4 get 0, 1, 2, 2, 3 and every later index gets 4.
     */
    private int[] mSpaltennummer = new int[11];
    private Zeitraum_Monat mZeitraum;
    private BitSet mSpalten;
    private BitSet mZeilen;
    /**
     * Bit i selects the job's i-th extra field; when null, no extra-field columns are written at
     * all.
     */
    private BitSet mZusatzwerte;
    private Arbeitsplatz mJob;

    /**
     * The whole export happens here: the file is built, written and closed before the constructor
     * returns. dateiUri only reports where it went.
     */
    Export_CSV_Monat(Context context, Zeitraum_Monat zeitraum, BitSet zeilen, BitSet spalten, BitSet zusatzwerte, StorageHelper pfad)
            throws Exception {
        // Everything below is assigned before schreibeTabelle is called, because erzeugeTabelle
        // reads these fields while the file is built.
        super(context);
        int nummer = 0;

        // Initialisierungen
        mZeitraum = zeitraum;
        mSpalten = spalten;
        mZeilen = zeilen;
        mZusatzwerte = zusatzwerte;
        // Spaltennummern bestimmen
        for (int i = SPALTE_DATUM; i <= SPALTE_VERDIENST; i++) {
            mSpaltennummer[i] = nummer;
            if (mSpalten.get(i)) {
                nummer++;
            }
        }
        mJob = zeitraum.getArbeitsplatz();

        schreibeTabelle(pfad, zeitraum.getDateiname(context, 0), DATEITYP_CSV);
    }

    /**
     * A header cell is added for each extra field whose bit is set, in field order, so the columns
     * match what addZusatzwerte writes.
     */
    private void addZusatzKopf(ArrayList<TableCell> zeile) {
        for (int i = 0; i < mJob.getZusatzfeldListe().size(); i++) {
            if (mZusatzwerte != null && mZusatzwerte.get(i))
                zeile.add(new TableCell(mJob.getZusatzfeldListe().get(i).getName()));
        }
    }

    /**
     * Uses the same index walk and bit test as addZusatzKopf. An empty cell goes in when the value
     * list is null or shorter than the field list, so every row keeps the same number of
     * extra-field cells.
     */
    private void addZusatzwerte(ArrayList<TableCell> zeile, ZusatzWertListe werte) {
        for (int i = 0; i < mJob.getZusatzfeldListe().size(); i++) {
            if (mZusatzwerte != null && mZusatzwerte.get(i)) {
                if (werte != null && i < werte.size())
                    zeile.add(makeZelleZusatzwert(werte.get(i), true));
                else
                    zeile.add(makeZelleLeer());
            }
        }
    }

    @Override
    public ArrayList erzeugeTabelle() {
        ArrayList<ArrayList<TableCell>> tabelle = new ArrayList<>();
        Arbeitsmonat monat = mZeitraum.arbeitsmonat;
        // Kopf: Arbeitsplatz, Monat und Benutzer
        erzeugeSeitenTitel(tabelle, mJob, mZeitraum.getTitel(context));

        Arbeitsschicht schicht;
        Arbeitstag tag;
        ArrayList<TableCell> zeile;
        // watts and psson collect brutto and pause over every shift of the month, because the
        // month total row takes them from here. Its other values come from the Arbeitsmonat
        // getters.
        int spaltennummer, zaehler, tagnummer, spalten, watts = 0, psson = 0;
        DateFormat wochentag = new SimpleDateFormat("E", Locale.getDefault());
        DateFormat tages_datum = new SimpleDateFormat("d.M.yyyy", Locale.getDefault());


        // Titelzeile
        // die Datumsspalten werden beim Zählen der Spalten nicht berücksichtigt
        zaehler = 0;
        zeile = new ArrayList<>();
        // The date adds two header cells, weekday and date, but zaehler counts neither; the
        // Verdienst column is not counted either.
        if (mSpalten.get(SPALTE_DATUM)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.wochentag)));
            zeile.add(new TableCell(ASettings.res.getString(R.string.datum)));
        }
        if (mSpalten.get(SPALTE_SCHICHT)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.schicht)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_EORT)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.einsatzort)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_VON)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.von)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_BIS)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.bis)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_BRUTTO)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.brutto)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_PAUSE)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.pause)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_NETTO)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.netto)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_SOLLTAG)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.soll)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_SALDOTAG)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.diff)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_VERDIENST)) {
            zeile.add(new TableCell(ASettings.res.getString(R.string.gehalt)));
        }
        addZusatzKopf(zeile);

        tabelle.add(zeile);

        // spalten is the count of selected columns from shift through diff, and addSummeZeile uses
        // it to place the value cell of the month rows.
        spalten = zaehler;
        tagnummer = 0;
        tag = getTag(monat, tagnummer);
        while (tag != null) {
            /* je eine Zeile für jede Schicht an diesem Tag */
            zaehler = 0;
            schicht = tag.getSchicht(zaehler);
            // Set to 0 once per day only. When the date is shown, each shift sets it back to 2.
            // Without the date it stays 0, so no absence name is written further down.
            spaltennummer = 0;
            while (schicht != null) {
                zeile = new ArrayList<>();
                if (mSpalten.get(SPALTE_DATUM)) {
                    zeile.add(new TableCell(wochentag.format(tag.getKalender().getTime())));
                    zeile.add(new TableCell(tages_datum.format(tag.getKalender().getTime())));
                    spaltennummer = 2;
                }
                if (mSpalten.get(SPALTE_SCHICHT)) {
                    // The shift name appears for working shifts (Wirkung 1), and for every entry
                    // when the job uses partial shifts; otherwise the cell is left empty.
                    if (schicht.getAbwesenheit().getWirkung() == 1 || mJob.isTeilschicht()) {
                        zeile.add(new TableCell(schicht.getName()));
                    } else {
                        zeile.add(new TableCell(""));
                    }
                    if (spaltennummer == 2) spaltennummer = 3;
                }
                if (mSpalten.get(SPALTE_EORT)) {
                    if (schicht.getAbwesenheit().getWirkung() == 1) {
                        zeile.add(new TableCell(schicht.getNameEinsatzort()));
                    } else {
                        zeile.add(new TableCell(""));
                    }
                    if (spaltennummer == 2) spaltennummer = 3;
                }
                // Only entries with Wirkung 1 get von and bis times; all other entries get empty
                // cells or the absence name instead.
                if (schicht.getAbwesenheit().getWirkung() == 1) {
                    if (mSpalten.get(SPALTE_VON)) {
                        zeile.add(new TableCell(schicht.getVon(), true));
                    }
                    if (mSpalten.get(SPALTE_BIS)) {
                        zeile.add(new TableCell(schicht.getBis(), true));
                    }
                } else {
                    /* Krankzeit oder Urlaub, keine Arbeitszeit */
                    if (schicht.getAbwesenheit().getKategorie() != -1) {
                        if (mSpalten.get(SPALTE_VON)) {
                            zeile.add(new TableCell(""));
                            if (spaltennummer == 2) spaltennummer = 3;
                        }
                        if (mSpalten.get(SPALTE_BIS)) {
                            zeile.add(new TableCell(""));
                            if (spaltennummer == 2) spaltennummer = 3;
                        }
                        // The absence name overwrites the cell at spaltennummer, clamped to the
                        // last cell. Example: date, shift, von and bis give cells weekday, date,
                        // shift, von, bis and spaltennummer 3, so the von cell shows the name.
                        // With date and shift only there are 3 cells, min(3, 2) = 2, so the shift
                        // cell takes it.
                        if (spaltennummer > 2)
                            zeile.get(Math.min(spaltennummer, zeile.size() - 1)).setText(schicht.getAbwesenheit().getName());
                    } else {
                        // For category -1 the name goes into the bis cell only when bis is
                        // selected without von; otherwise both cells stay empty.
                        if (mSpalten.get(SPALTE_VON)) {
                            zeile.add(new TableCell(""));
                        }
                        if (mSpalten.get(SPALTE_BIS)) {
                            if (mSpalten.get(SPALTE_VON)) {
                                zeile.add(new TableCell(""));
                            } else {
                                zeile.add(new TableCell(schicht.getAbwesenheit().getName()));
                            }
                        }
                    }
                }
                if (mSpalten.get(SPALTE_BRUTTO)) {
                    watts += schicht.getBrutto();
                    zeile.add(new TableCell(schicht.getBrutto(), false));
                }
                if (mSpalten.get(SPALTE_PAUSE)) {
                    psson += schicht.getPause();
                    zeile.add(new TableCell(schicht.getPause(), false));
                }
                if (mSpalten.get(SPALTE_NETTO)) {
                    zeile.add(new TableCell(schicht.getNetto(), false));
                }
                if (mSpalten.get(SPALTE_SOLLTAG)) {
                    // Day target and balance appear only on the last shift of the day, and not at
                    // all when day sum rows are on, because those rows carry them. Example: with 3
                    // shifts, shifts 0 and 1 get empty cells and shift 2 gets the value.
                    if ((zaehler < tag.getSchichtAnzahl() - 1) || mZeilen.get(0)) {
                        zeile.add(new TableCell(""));
                    } else {
                        zeile.add(new TableCell(tag.getTagSollNetto(), false));
                    }
                }
                if (mSpalten.get(SPALTE_SALDOTAG)) {
                    if ((zaehler < tag.getSchichtAnzahl() - 1) || mZeilen.get(0)) {
                        zeile.add(new TableCell(""));
                    } else {
                        zeile.add(new TableCell(tag.getTagNetto() - tag.getTagSollNetto(), false));
                    }
                }
                if (mSpalten.get(SPALTE_VERDIENST)) {
                    float minuten = schicht.getVerdienstMinuten();
                    // Earnings are the paid minutes in hours times the hourly wage plus the
                    // shift's correction. Example: 90 minutes at a wage of 12 gives 1.5 × 12 = 18
                    // plus the correction.
                    zeile.add(new TableCell(minuten / 60f * mJob.getStundenlohn() + schicht.getKorrekturVerdienst(minuten)));
                }
                // The extra-field cells come after all fixed columns, matching the header row
                // built by addZusatzKopf.
                addZusatzwerte(zeile, schicht.getZusatzfelder(1));
                tabelle.add(zeile);
                zaehler++;
                schicht = tag.getSchicht(zaehler);
            }
            // The title cell plus mSpaltennummer[SPALTE_BRUTTO] blanks (one fewer without the date
            // column) fill the cells up to Brutto. Example: date, shift, von and bis selected gives
            // 4, so 1 + 4 = 5 cells, the same as weekday, date, shift, von, bis.
            if (mZeilen.get(0)) {
                /* Summenzeile des Tages anfügen */
                zaehler = 0;
                zeile = new ArrayList<>();
                zeile.add(new TableCell(ASettings.res.getString(R.string.summe)));
                while (zaehler < mSpaltennummer[SPALTE_BRUTTO] - (mSpalten.get(SPALTE_DATUM) ? 0 : 1)) {
                    zeile.add(new TableCell(""));
                    zaehler++;
                }
                if (mSpalten.get(SPALTE_BRUTTO)) zeile.add(new TableCell(tag.getTagBrutto(), false));
                if (mSpalten.get(SPALTE_PAUSE)) zeile.add(new TableCell(tag.getTagPause(), false));
                if (mSpalten.get(SPALTE_NETTO))
                    zeile.add(new TableCell(tag.getTagNetto(), false));
                if (mSpalten.get(SPALTE_SOLLTAG))
                    zeile.add(new TableCell(tag.getTagSollNetto(), false));
                if (mSpalten.get(SPALTE_SALDOTAG))
                    zeile.add(new TableCell(tag.getTagNetto() - tag.getTagSollNetto(), false));
                if (mSpalten.get(SPALTE_VERDIENST))
                    zeile.add(new TableCell(tag.getTagVerdienst()));
                addZusatzwerte(zeile, tag.getTagZusatzwerte(1));
                tabelle.add(zeile);
            }
            tagnummer++;
            tag = getTag(monat, tagnummer);
        }

        // Uses the same padding as the day sum row, so the month totals sit under the brutto
        // column and the columns after it.
        if (mZeilen.get(WERT_SUMMEMONAT)) {
            /* Summenzeile des Monats anfügen*/
            zaehler = 0;
            zeile = new ArrayList<>();
            zeile.add(new TableCell(ASettings.res.getString(R.string.gesamt)));
            while (zaehler < mSpaltennummer[SPALTE_BRUTTO] - (mSpalten.get(SPALTE_DATUM) ? 0 : 1)) {
                zeile.add(new TableCell(""));
                zaehler++;
            }
            if (mSpalten.get(SPALTE_BRUTTO))
                zeile.add(new TableCell(watts, false));
            if (mSpalten.get(SPALTE_PAUSE))
                zeile.add(new TableCell(psson, false));
            if (mSpalten.get(SPALTE_NETTO))
                zeile.add(new TableCell(monat.getIstNetto(), false));
            if (mSpalten.get(SPALTE_SOLLTAG))
                zeile.add(new TableCell(monat.getSollNetto(), false));
            if (mSpalten.get(SPALTE_SALDOTAG))
                zeile.add(new TableCell(monat.getSaldoMonat(), false));
            if (mSpalten.get(SPALTE_VERDIENST))
                zeile.add(new TableCell(monat.getVerdienst()));
            addZusatzwerte(zeile, mZeitraum.getZusatzeintragSummenListe());
            tabelle.add(zeile);
        }
        if (mZeilen.get(WERT_SOLLMONAT)) {
            /* Sollzeile des Monats anfügen*/
            if ((!mZeilen.get(WERT_SUMMEMONAT)) || !mSpalten.get(SPALTE_SOLLTAG))
                tabelle.add(addSummeZeile(spalten, ASettings.res.getString(R.string.soll),
                        monat.getSollNetto()));
        }
        if (mZeilen.get(WERT_SALDOMONAT)) {
            if ((mZeilen.get(WERT_SUMMEMONAT)) && mSpalten.get(SPALTE_SALDOTAG)) {
                // Monatssaldo steht bereits in der Summenzeile
                spalten++;
            } else {
                tabelle.add(addSummeZeile(spalten, ASettings.res.getString(R.string.diff),
                        monat.getSaldoMonat()));
            }
            tabelle.add(addSummeZeile(spalten, ASettings.res.getString(R.string.saldo_vm),
                    monat.getSaldoVormonat()));
            tabelle.add(addSummeZeile(spalten, ASettings.res.getString(R.string.saldo),
                    monat.getSaldo()));
        }

        return tabelle;
    }

    /**
     * Returns the title, then spalten − 1 empty cells, then the value, so the value lands at index
     * spalten. Example: spalten 4 gives the title, 3 blanks and the value at index 4. With spalten
     * 0 no blanks are added and the value sits at index 1.
     */
    private ArrayList<TableCell> addSummeZeile(int spalten, String titel, int wert) {
        int zaehler;
        ArrayList<TableCell> zeile;
        zeile = new ArrayList<>();
        zeile.add(new TableCell(titel));
        for (zaehler = 0; zaehler < spalten - 1; zaehler++) {
            zeile.add(new TableCell(""));
        }
        zaehler++;
        while (zaehler < spalten) {
            zeile.add(new TableCell(""));
            zaehler++;
        }
        zeile.add(new TableCell(wert, false));
        return zeile;
    }

    /**
     * A position past the end of the day list returns null, and that ends the day loop in
     * erzeugeTabelle; an empty month yields no day rows.
     */
    private static Arbeitstag getTag(Arbeitsmonat monat, int pos) {
        return (pos < monat.getTagListe().size()) ? monat.getTagInListe(pos) : null;
    }
}
