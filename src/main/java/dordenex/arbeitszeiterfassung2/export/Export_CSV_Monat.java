package dordenex.arbeitszeiterfassung2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes one month of one job as a CSV file. mSpalten bits are the SPALTE_* indices 0..13; mZeilen
 * bits are the WERT_* indices.
 */
class Export_CSV_Monat {
    protected static final int SPALTE_EORT = 2;
    protected static final int SPALTE_NOTIZ = 13;
    protected static final int SPALTE_SPESEN = 10;
    protected static final int SPALTE_STRECKE = 11;
    protected static final int SPALTE_ZEIT = 12;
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
    private Export_CSV_Basis csvSeite;
    /**
     * For each column index, the number of selected columns before it. Example: with columns 0, 1,
     * 3 and 4 selected, entry 4 is 3 and entry 5 is 4.
     */
    private int[] mSpaltennummer = new int[14];
    private Datum mBeginn;
    private BitSet mSpalten;
    private BitSet mZeilen;
    private String mTrenner;
    private Arbeitsplatz mJob;
    private String mPfad;

    /**
     * The whole export happens here: the file is built, written and closed before the constructor
     * returns. getPfad only reports where it went.
     */
    Export_CSV_Monat(Arbeitsplatz job, long zeit, String pfad, BitSet zeilen, BitSet spalten, String trenner)
            throws Exception {
        int nummer = 0;

        // Initialisierungen
        mBeginn = new Datum(zeit, job.getWochenbeginn());
        mSpalten = spalten;
        mZeilen = zeilen;
        mTrenner = trenner;
        // Spaltennummern bestimmen
        for (int i = SPALTE_DATUM; i <= SPALTE_NOTIZ; i++) {
            mSpaltennummer[i] = nummer;
            if (mSpalten.get(i)) {
                nummer++;
            }
        }
        mJob = job;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

        // Whitespace and the characters / " + < > : * ? \ | are turned into '_' in the user and
        // job names, so they cannot break the file name.
        mPfad = pfad + "/" + Einstellungen.mPreferenzen.getString("user", "").replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_") + " ";
        mPfad += mJob.getName().replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_") + "_";
        mPfad += sdf.format(mBeginn.getTime());
        mPfad = Einstellungen.makeExportpfad(mPfad, ".csv");
        String str_job = job.getName() + "\n" + job.getAnschrift();
        sdf = new SimpleDateFormat("MMMM yyyy");
        csvSeite = new Export_CSV_Basis(mPfad, str_job, sdf.format(mBeginn.getTime()), Einstellungen.mPreferenzen.getString("user", "") + "\n" + Einstellungen.mPreferenzen.getString("anschrift", ""), mTrenner);

        csvSeite.schreibeTabelle(erzeugeTabelle());
        csvSeite.schliesseSeite();
    }

    /**
     * Row order: header, then one row per shift, each day followed by its optional sum row, then
     * the optional month rows.
     */
    private ArrayList<ArrayList<CSVzelle>> erzeugeTabelle() throws Exception {
        ArrayList<ArrayList<CSVzelle>> tabelle = new ArrayList<>();
        Arbeitsmonat monat = new Arbeitsmonat(mJob, mBeginn.get(Calendar.YEAR), mBeginn.get(Calendar.MONTH), true);

        Arbeitsschicht schicht;
        Arbeitstag tag;
        ArrayList<CSVzelle> zeile;
        int spaltennummer, zaehler, tagnummer, spalten, watts = 0, psson = 0, fahren = 0;
        float spuessi = 0, kill = 0;
        DateFormat wochentag = new SimpleDateFormat("E", Locale.getDefault());
        DateFormat tages_datum = new SimpleDateFormat("d.M.yyyy", Locale.getDefault());


        // Titelzeile
        // die Datumsspalten werden beim Zählen der Spalten nicht berücksichtigt
        zaehler = 0;
        // zaehler counts only shift to saldo columns. Date, expenses, distance, travel time and
        // note are left out, and the result becomes the offset used by addSummeZeile.
        zeile = new ArrayList<>();
        if (mSpalten.get(SPALTE_DATUM)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.wochentag)));
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.datum)));
        }
        if (mSpalten.get(SPALTE_SCHICHT)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.schicht)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_EORT)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.einsatzort)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_VON)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.von)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_BIS)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.bis)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_BRUTTO)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.brutto)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_PAUSE)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.pause)));
            zaehler++;
        }
        // Travel time goes before Netto when getWirkungZeit() is not 0, and after distance when it
        // is 0. The shift, day and month rows test the same condition so the cells stay under
        // their headers.
        if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() != 0)) {
            zeile.add(new CSVzelle(mJob.getTitel_Fahrzeit()));
        }
        if (mSpalten.get(SPALTE_NETTO)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.netto)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_SOLLTAG)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.soll)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_SALDOTAG)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.diff)));
            zaehler++;
        }
        if (mSpalten.get(SPALTE_SPESEN)) {
            zeile.add(new CSVzelle(mJob.getTitel_Spesen()));
        }
        if (mSpalten.get(SPALTE_STRECKE)) {
            zeile.add(new CSVzelle(mJob.getTitel_Strecke()));
        }
        if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() == 0)) {
            zeile.add(new CSVzelle(mJob.getTitel_Fahrzeit()));
        }
        if (mSpalten.get(SPALTE_NOTIZ)) {
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.notiz)));
        }

        tabelle.add(zeile);

        spalten = zaehler;
        tagnummer = 0;
        tag = monat.getTag(tagnummer);
        while (tag != null) {
            /* je eine Zeile für jede Schicht an diesem Tag */
            zaehler = 0;
            schicht = tag.getSchicht(zaehler);
            // spaltennummer is the index of the cell that gets the absence name. It only changes
            // from 2 to 3, so it stays 0 whenever the date column is off.
            spaltennummer = 0;
            while (schicht != null) {
                zeile = new ArrayList<>();
                if (mSpalten.get(SPALTE_DATUM)) {
                    zeile.add(new CSVzelle(wochentag.format(tag.getKalender().getTime())));
                    zeile.add(new CSVzelle(tages_datum.format(tag.getKalender().getTime())));
                    spaltennummer = 2;
                }
                if (mSpalten.get(SPALTE_SCHICHT)) {
                    // An effect of 1 means a shift with working times. Any other value is handled
                    // as an absence with no from/to times.
                    if (schicht.getAbwesenheit().getWirkung() == 1 || mJob.isTeilschicht()) {
                        zeile.add(new CSVzelle(schicht.getName()));
                    } else {
                        zeile.add(new CSVzelle(""));
                    }
                    // Index 2 now holds this cell, so the name goes one cell further.
                    if (spaltennummer == 2) spaltennummer = 3;
                }
                if (mSpalten.get(SPALTE_EORT)) {
                    if (schicht.getAbwesenheit().getWirkung() == 1) {
                        zeile.add(new CSVzelle(schicht.getNameEinsatzort()));
                    } else {
                        zeile.add(new CSVzelle(""));
                    }
                    if (spaltennummer == 2) spaltennummer = 3;
                }
                if (schicht.getAbwesenheit().getWirkung() == 1) {
                    if (mSpalten.get(SPALTE_VON)) {
                        zeile.add(new CSVzelle(schicht.getVon(), true));
                    }
                    if (mSpalten.get(SPALTE_BIS)) {
                        zeile.add(new CSVzelle(schicht.getBis(), true));
                    }
                } else {
                    /* Krankzeit oder Urlaub, keine Arbeitszeit */
                    if (schicht.getAbwesenheit().getKategorie() != -1) {
                        // For an absence with a category, from/to stay empty and the absence name
                        // overwrites the cell at spaltennummer instead.
                        if (mSpalten.get(SPALTE_VON)) {
                            zeile.add(new CSVzelle(""));
                            if (spaltennummer == 2) spaltennummer = 3;
                        }
                        if (mSpalten.get(SPALTE_BIS)) {
                            zeile.add(new CSVzelle(""));
                            if (spaltennummer == 2) spaltennummer = 3;
                        }
                        if (spaltennummer > 2)
                            zeile.get(spaltennummer).setText(schicht.getAbwesenheit().getName());
                    } else {
                        // With category -1 the name only shows when BIS is selected without VON.
                        // Otherwise both cells stay empty.
                        if (mSpalten.get(SPALTE_VON)) {
                            zeile.add(new CSVzelle(""));
                        }
                        if (mSpalten.get(SPALTE_BIS)) {
                            if (mSpalten.get(SPALTE_VON)) {
                                zeile.add(new CSVzelle(""));
                            } else {
                                zeile.add(new CSVzelle(schicht.getAbwesenheit().getName()));
                            }
                        }
                    }
                }
                // Month totals are summed only for selected columns, because they are only printed
                // for those. Netto, target and balance come from monat instead.
                if (mSpalten.get(SPALTE_BRUTTO)) {
                    watts += schicht.getBrutto();
                    zeile.add(new CSVzelle(schicht.getBrutto(), false));
                }
                if (mSpalten.get(SPALTE_PAUSE)) {
                    psson += schicht.getPause();
                    zeile.add(new CSVzelle(schicht.getPause(), false));
                }
                if (mSpalten.get(SPALTE_ZEIT) && mJob.getWirkungZeit() != 0) {
                    zeile.add(new CSVzelle(schicht.getFahrzeit(), false));
                    fahren += schicht.getFahrzeit();
                }
                if (mSpalten.get(SPALTE_NETTO)) {
                    zeile.add(new CSVzelle(schicht.getNetto(), false));
                }
                if (mSpalten.get(SPALTE_SOLLTAG)) {
                    // Target and day balance are shown once per day, on the last shift. They stay
                    // blank when the day sum row (mZeilen bit 0) will show them.
                    if ((zaehler < tag.getSchichtzahl() - 1) || mZeilen.get(0)) {
                        zeile.add(new CSVzelle(""));
                    } else {
                        zeile.add(new CSVzelle(tag.getSoll(), false));
                    }
                }
                if (mSpalten.get(SPALTE_SALDOTAG)) {
                    if ((zaehler < tag.getSchichtzahl() - 1) || mZeilen.get(0)) {
                        zeile.add(new CSVzelle(""));
                    } else {
                        zeile.add(new CSVzelle(tag.getTagNetto() - tag.getSoll(), false));
                    }
                }
                if (mSpalten.get(SPALTE_SPESEN)) {
                    zeile.add(new CSVzelle(schicht.getSpesen()));
                    spuessi += schicht.getSpesen();
                }
                if (mSpalten.get(SPALTE_STRECKE)) {
                    zeile.add(new CSVzelle(schicht.getKM_privat()));
                    kill += schicht.getKM_privat();
                }
                if (mSpalten.get(SPALTE_ZEIT)) {
                    if (mJob.getWirkungZeit() == 0) {
                        zeile.add(new CSVzelle(schicht.getFahrzeit(), false));
                        fahren += schicht.getFahrzeit();
                    }
                }
                if (mSpalten.get(SPALTE_NOTIZ)) {
                    zeile.add(new CSVzelle(schicht.getBemerkung()));
                }
                tabelle.add(zeile);
                zaehler++;
                schicht = tag.getSchicht(zaehler);
            }
            // The title cell plus mSpaltennummer[SPALTE_BIS] + 1 blanks fill the cells up to
            // Brutto. Example: date, shift, von and bis selected gives 3, so 1 + 4 = 5 cells, the
            // same as weekday, date, shift, von, bis.
            if (mZeilen.get(0)) {
                /* Summenzeile des Tages anfügen */
                zaehler = 0;
                zeile = new ArrayList<>();
                zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.summe)));
                while (zaehler <= mSpaltennummer[SPALTE_BIS]) {
                    zeile.add(new CSVzelle(""));
                    zaehler++;
                }
                if (mSpalten.get(SPALTE_BRUTTO)) zeile.add(new CSVzelle(tag.getTagBrutto(), false));
                if (mSpalten.get(SPALTE_PAUSE)) zeile.add(new CSVzelle(tag.getTagPause(), false));
                if (mSpalten.get(SPALTE_ZEIT) &&
                        (mJob.getWirkungZeit() != 0))
                    zeile.add(new CSVzelle(tag.getTagFahrzeit(), false));
                if (mSpalten.get(SPALTE_NETTO))
                    zeile.add(new CSVzelle(tag.getTagNetto(), false));
                if (mSpalten.get(SPALTE_SOLLTAG))
                    zeile.add(new CSVzelle(tag.getSoll(), false));
                if (mSpalten.get(SPALTE_SALDOTAG))
                    zeile.add(new CSVzelle(tag.getTagNetto() - tag.getSoll(), false));
                if (mSpalten.get(SPALTE_SPESEN))
                    zeile.add(new CSVzelle(tag.getTagSpesen()));
                if (mSpalten.get(SPALTE_STRECKE))
                    zeile.add(new CSVzelle(tag.getTagKilometer()));
                if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() == 0))
                    zeile.add(new CSVzelle(tag.getTagFahrzeit(), false));
                if (mSpalten.get(SPALTE_NOTIZ))
                    zeile.add(new CSVzelle(""));
                tabelle.add(zeile);
            }
            tagnummer++;
            tag = monat.getTag(tagnummer);
        }

        // Uses the same padding rule as the day sum row so the totals line up.
        if (mZeilen.get(WERT_SUMMEMONAT)) {
            /* Summenzeile des Monats anfügen*/
            zaehler = 0;
            zeile = new ArrayList<>();
            zeile.add(new CSVzelle(Einstellungen.res.getString(R.string.gesamt)));
            while (zaehler <= mSpaltennummer[SPALTE_BIS]) {
                zeile.add(new CSVzelle(""));
                zaehler++;
            }
            if (mSpalten.get(SPALTE_BRUTTO))
                zeile.add(new CSVzelle(watts, false));
            if (mSpalten.get(SPALTE_PAUSE))
                zeile.add(new CSVzelle(psson, false));
            if (mSpalten.get(SPALTE_ZEIT) &&
                    (mJob.getWirkungZeit() != 0))
                zeile.add(new CSVzelle(fahren, false));
            if (mSpalten.get(SPALTE_NETTO))
                zeile.add(new CSVzelle(monat.getIst(), false));
            if (mSpalten.get(SPALTE_SOLLTAG))
                zeile.add(new CSVzelle(monat.getSoll(), false));
            if (mSpalten.get(SPALTE_SALDOTAG))
                zeile.add(new CSVzelle(monat.getSaldoMonat(), false));
            if (mSpalten.get(SPALTE_SPESEN))
                zeile.add(new CSVzelle(spuessi));
            if (mSpalten.get(SPALTE_STRECKE))
                zeile.add(new CSVzelle(kill));
            if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() == 0))
                zeile.add(new CSVzelle(fahren, false));
            if (mSpalten.get(SPALTE_NOTIZ))
                zeile.add(new CSVzelle(""));
            tabelle.add(zeile);
        }
        // A separate target row is added only when the month sum row has no target column.
        if (mZeilen.get(WERT_SOLLMONAT)) {
            /* Sollzeile des Monats anfügen*/
            if ((!mZeilen.get(WERT_SUMMEMONAT)) || !mSpalten.get(SPALTE_SOLLTAG))
                tabelle.add(addSummeZeile(spalten, Einstellungen.res.getString(R.string.soll),
                        monat.getSoll()));
        }
        if (mZeilen.get(WERT_SALDOMONAT)) {
            // When the balance already stands in the month sum row, the following rows get one
            // extra blank so their value moves one cell to the right.
            if ((mZeilen.get(WERT_SUMMEMONAT)) && mSpalten.get(SPALTE_SALDOTAG)) {
                // Monatssaldo steht bereits in der Summenzeile
                spalten++;
            } else {
                tabelle.add(addSummeZeile(spalten, Einstellungen.res.getString(R.string.diff),
                        monat.getSaldoMonat()));
            }
            tabelle.add(addSummeZeile(spalten, Einstellungen.res.getString(R.string.saldo_vm),
                    monat.getSaldoVormonat()));
            tabelle.add(addSummeZeile(spalten, Einstellungen.res.getString(R.string.saldo),
                    monat.getSaldo()));
        }

        return tabelle;
    }

    /**
     * Row with the title at index 0 and the value at index spalten, blank cells in between.
     * Example: spalten 3 gives title, two blanks, value. With spalten 0 the value lands at index
     * 1.
     */
    private ArrayList<CSVzelle> addSummeZeile(int spalten, String titel, int wert) {
        int zaehler;
        ArrayList<CSVzelle> zeile;
        zeile = new ArrayList<>();
        zeile.add(new CSVzelle(titel));
        for (zaehler = 0; zaehler < spalten - 1; zaehler++) {
            zeile.add(new CSVzelle(""));
        }
        // After the for loop, zaehler is at least spalten here, so the while loop below adds no
        // cells.
        zaehler++;
        while (zaehler < spalten) {
            zeile.add(new CSVzelle(""));
            zaehler++;
        }
        zeile.add(new CSVzelle(wert, false));
        return zeile;
    }

    protected String getPfad() {
        return mPfad;
    }
}
