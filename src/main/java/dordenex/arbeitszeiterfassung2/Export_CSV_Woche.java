package dordenex.arbeitszeiterfassung2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Locale;

/**
 * Klasse zum Erstellen einer CSV-Datei mit einer einzelnen
 * Woche einer Anstellung.
 */
public class Export_CSV_Woche {
    protected static final int WERT_SUMMETAG = 0;
    protected static final int WERT_SUMMEWOCHE = 1;
    protected static final int WERT_SOLLWOCHE = 2;
    protected static final int WERT_SALDOWOCHE = 3;
    protected static final int WERT_UNTERSCHRIFT = 4;
    protected static final int WERT_LANDSCAPE = 5;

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
    protected static final int SPALTE_SPESEN = 10;
    protected static final int SPALTE_STRECKE = 11;
    protected static final int SPALTE_ZEIT = 12;
    protected static final int SPALTE_NOTIZ = 13;

    /**
     * Output position of each column among the selected ones: the number of selected columns with
     * a lower index. The date column counts once here, although it yields two cells (weekday and
     * date).
     */
    private int[] mSpaltennummer = new int[14];
    private Datum mBeginn;

    private BitSet mSpalten;
    private BitSet mWerte;

    private String mTrenner;
    private Arbeitsplatz mJob;
    private Export_CSV_Basis csvSeite;

    private String mPfad;


    Export_CSV_Woche(Arbeitsplatz job, long beginn, String pfad,  BitSet werte, BitSet spalten,
                     String trenner) throws Exception {
        mBeginn = new Datum(beginn, job.getWochenbeginn());
        mSpalten = spalten;
        mWerte = werte;
        mTrenner = trenner;

        // Position jeder Spalte innerhalb der ausgegebenen Spalten
        int j = 0;
        // Example with all columns selected: DATUM→0, SCHICHT→1, EORT→2, VON→3, BIS→4. A
        // deselected column gets the same position as the next selected one.
        for (int i = SPALTE_DATUM; i <= SPALTE_NOTIZ; i++) {
            mSpaltennummer[i] = j;
            if (mSpalten.get(i)) {
                j++;
            }
        }

        mJob = job;

        // Characters not allowed in file names (whitespace, / " + < > : * ? \ |) are replaced by
        // "_" in the user and job names, e.g. "A B/C" becomes "A_B_C".
        mPfad = pfad + "/" +
                Einstellungen.mPreferenzen.getString("user", "")
                        .replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_")
                        + " ";
        mPfad += mJob.getName()
                .replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_")
                + "_";
        // Year comes before week here, while the title below passes week before year; the argument
        // order must match each string resource.
        mPfad += Einstellungen.res.getString(R.string.exp_woche_nummer,
                mBeginn.get(Calendar.YEAR),
                mBeginn.get(Calendar.WEEK_OF_YEAR));

        mPfad = Einstellungen.makeExportpfad(mPfad,".csv");
        String bezeichnung = mJob.getName()
                + "\n" + mJob.getAnschrift();
        String titel = Einstellungen.res.getString(R.string.export_woche_nummer,
                mBeginn.get(Calendar.WEEK_OF_YEAR),
                mBeginn.get(Calendar.YEAR));
        String kopf = Einstellungen.mPreferenzen.getString("user", "")
                + "\n" + Einstellungen.mPreferenzen.getString("anschrift", "");

        // The whole file is written and closed in the constructor, so getPfad is only meaningful
        // after construction has succeeded.
        csvSeite = new Export_CSV_Basis(mPfad, bezeichnung, titel, kopf, mTrenner);
        csvSeite.schreibeTabelle(erzeugeTabelle());
        csvSeite.schliesseSeite();
    }

    /**
     * Builds one header row, one row per shift, optional day and week sum rows, and optional
     * target and balance rows. The header, shift and sum rows must add their cells in the same
     * order and under the same conditions, or the values end up under the wrong headings.
     */
    private ArrayList<ArrayList<CSVzelle>> erzeugeTabelle() throws Exception {
        ArrayList<ArrayList<CSVzelle>> tabelle = new ArrayList<>();

        Arbeitstag arbeitstag;
        Arbeitsschicht schicht;

        int tagnr = 0;
        int schnr;

        ArbeitsWoche woche = new ArbeitsWoche(mBeginn.getTimeInMillis(), mJob);

        DateFormat df_tag = new SimpleDateFormat("E", Locale.getDefault());
        DateFormat df_datum = new SimpleDateFormat("d.M.yyyy", Locale.getDefault());


        //
        //Kopfzeile ausgeben
        //
        ArrayList<CSVzelle> zelle = new ArrayList<>();
        // The date column produces two header cells, weekday and date, matching the two cells in
        // each shift row.
        if (mSpalten.get(SPALTE_DATUM)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString(R.string.wochentag)));
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.datum)));
        }
        if (mSpalten.get(SPALTE_SCHICHT)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.schicht)));
        }
        if (mSpalten.get(SPALTE_EORT)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.einsatzort)));
        }
        if (mSpalten.get(SPALTE_VON)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.von)));
        }
        if (mSpalten.get(SPALTE_BIS)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.bis)));
        }
        if (mSpalten.get(SPALTE_BRUTTO)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.brutto)));
        }
        if (mSpalten.get(SPALTE_PAUSE)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.pause)));
        }
        // The travel time column appears either before Netto (getWirkungZeit() != 0) or after
        // Strecke (== 0), never both. Every row below repeats this same pair of conditions.
        if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() != 0)) {
            zelle.add(new CSVzelle(mJob.getTitel_Fahrzeit()));
        }
        if (mSpalten.get(SPALTE_NETTO)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.netto)));
        }
        if (mSpalten.get(SPALTE_SOLLTAG)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.soll)));
        }
        if (mSpalten.get(SPALTE_SALDOTAG)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.diff)));
        }
        if (mSpalten.get(SPALTE_SPESEN)) {
            zelle.add(new CSVzelle(mJob.getTitel_Spesen()));
        }
        if (mSpalten.get(SPALTE_STRECKE)) {
            zelle.add(new CSVzelle(mJob.getTitel_Strecke()));
        }
        if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() == 0)) {
            zelle.add(new CSVzelle(mJob.getTitel_Fahrzeit()));
        }
        if (mSpalten.get(SPALTE_NOTIZ)) {
            zelle.add(new CSVzelle(Einstellungen.res.getString
                    (R.string.notiz)));
        }
        tabelle.add(zelle);

        //
        // Alle Tage der Woche durchlaufen
        //
        arbeitstag = woche.getTag(tagnr);
        // getTag and getSchicht return null past the last entry, which ends the loops. A day
        // without shifts adds only its sum row, if that is enabled.
        while (arbeitstag != null) {
            // alle gueltigen Schichten des Tages durchlaufen

            schnr = 0;
            schicht = arbeitstag.getSchicht(schnr);
            while (schicht != null) {

                zelle = new ArrayList<>();
                // Index der Zelle, in die bei Abwesenheit deren Name geschrieben wird
                int k = 0;

                if (mSpalten.get(SPALTE_DATUM)) {
                    zelle.add(new CSVzelle(df_tag.format(arbeitstag.getKalender().getTime())));
                    zelle.add(new CSVzelle(df_datum.format(arbeitstag.getKalender().getTime())));
                    k = 2;
                }
                if (mSpalten.get(SPALTE_SCHICHT)) {
                    // With Wirkung 1 the shift shows its name, place and times. Otherwise these
                    // cells stay empty, though with Teilschicht the name is still shown.
                    if (schicht.getAbwesenheit().getWirkung() == 1
                            || mJob.isTeilschicht()) {
                        zelle.add(new CSVzelle(schicht.getName()));
                    } else {
                        zelle.add(new CSVzelle(""));
                    }
                    if (k == 2) {
                        k++;
                    }
                }
                if (mSpalten.get(SPALTE_EORT)) {
                    if (schicht.getAbwesenheit().getWirkung() == 1) {
                        zelle.add(new CSVzelle(schicht.getNameEinsatzort()));
                    } else {
                        zelle.add(new CSVzelle(""));
                    }
                    if (k == 2) {
                        k++;
                    }
                }
                if (schicht.getAbwesenheit().getWirkung() == 1) {
                    if (mSpalten.get(SPALTE_VON)) {
                        zelle.add(new CSVzelle(schicht.getVon(), true));
                    }
                    if (mSpalten.get(SPALTE_BIS)) {
                        zelle.add(new CSVzelle(schicht.getBis(), true));
                    }
                } else {
                    if (schicht.getAbwesenheit().getKategorie() != -1) {
                        if (mSpalten.get(SPALTE_VON)) {
                            zelle.add(new CSVzelle(""));
                            if (k == 2) {
                                k++;
                            }
                        }
                        if (mSpalten.get(SPALTE_BIS)) {
                            zelle.add(new CSVzelle(""));
                            if (k == 2) {
                                k++;
                            }
                        }
                        // Puts the absence name into the first cell after the date. This only
                        // happens when the date column and at least one following blank cell
                        // exist, because only then is k greater than 2.
                        if (k > 2) {
                            zelle.get(k).setText(schicht.getAbwesenheit().getName());
                        }
                    } else {
                        // Category -1: the absence name is written into the to-column only when
                        // the from-column is not shown.
                        if (mSpalten.get(SPALTE_VON)) {
                            zelle.add(new CSVzelle(""));
                        }
                        if (mSpalten.get(SPALTE_BIS)) {
                            if (mSpalten.get(SPALTE_VON)) {
                                zelle.add(new CSVzelle(""));
                            } else {
                                zelle.add(new CSVzelle(schicht.getAbwesenheit().getName()));
                            }
                        }
                    }
                }
                if (mSpalten.get(SPALTE_BRUTTO)) {
                    zelle.add(new CSVzelle(schicht.getBrutto(), false));
                }
                if (mSpalten.get(SPALTE_PAUSE)) {
                    zelle.add(new CSVzelle(schicht.getPause(), false));
                }
                if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() != 0)) {
                    zelle.add(new CSVzelle(schicht.getFahrzeit(), false));
                }
                if (mSpalten.get(SPALTE_NETTO)) {
                    zelle.add(new CSVzelle(schicht.getNetto(), false));
                }
                if (mSpalten.get(SPALTE_SOLLTAG)) {
                    // The day's target and balance go only into the last shift row of a day. If a
                    // daily sum row is enabled, they are left out, because that row carries them.
                    // Example: with 3 shifts, rows 0 and 1 stay empty and row 2 holds the values.
                    if ((schnr < (arbeitstag.getSchichtzahl() - 1))
                            || mWerte.get(WERT_SUMMETAG)) {
                        zelle.add(new CSVzelle(""));
                    } else {
                        zelle.add(new CSVzelle(arbeitstag.getSoll(), false));
                    }
                }
                if (mSpalten.get(SPALTE_SALDOTAG)) {
                    if ((schnr < (arbeitstag.getSchichtzahl() - 1))
                            || mWerte.get(WERT_SUMMETAG)) {
                        zelle.add(new CSVzelle(""));
                    } else {
                        zelle.add(new CSVzelle(arbeitstag.getTagNetto() - arbeitstag.getSoll(), false));
                    }
                }
                if (mSpalten.get(SPALTE_SPESEN)) {
                    zelle.add(new CSVzelle(schicht.getSpesen()));
                }
                if (mSpalten.get(SPALTE_STRECKE)) {
                    zelle.add(new CSVzelle(schicht.getKM_privat()));

                }
                if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() == 0)) {
                    zelle.add(new CSVzelle(schicht.getFahrzeit(), false));
                }
                if (mSpalten.get(SPALTE_NOTIZ)) {
                    zelle.add(new CSVzelle(schicht.getBemerkung()));
                }
                tabelle.add(zelle);

                // naechste Schicht

                schnr++;
                schicht = arbeitstag.getSchicht(schnr);
            } // while schicht
            // Summe des Tages
            if (mWerte.get(WERT_SUMMETAG)) {
                zelle = new ArrayList<>();
                zelle.add(new CSVzelle(Einstellungen.res.getString(R.string.summe)));
                // The label takes one cell, and this loop adds mSpaltennummer[SPALTE_BIS] + 1
                // empty cells. With all columns selected that is 4 + 1 = 5 blanks plus the label,
                // which is 6 cells filling weekday through to, so Brutto lines up.
                for (int i = 0; i <= mSpaltennummer[SPALTE_BIS]; i++) {
                    zelle.add(new CSVzelle(""));
                }

                if (mSpalten.get(SPALTE_BRUTTO)) {
                    zelle.add(new CSVzelle(arbeitstag.getTagBrutto(), false));
                }
                if (mSpalten.get(SPALTE_PAUSE)) {
                    zelle.add(new CSVzelle(arbeitstag.getTagPause(), false));
                }
                if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() != 0)) {
                    zelle.add(new CSVzelle(arbeitstag.getTagFahrzeit(), false));
                }
                if (mSpalten.get(SPALTE_NETTO)) {
                    zelle.add(new CSVzelle(arbeitstag.getTagNetto(), false));
                }
                if (mSpalten.get(SPALTE_SOLLTAG)) {
                    zelle.add(new CSVzelle(arbeitstag.getSoll(), false));
                }
                if (mSpalten.get(SPALTE_SALDOTAG)) {
                    zelle.add(new CSVzelle(arbeitstag.getTagNetto() - arbeitstag.getSoll(), false));
                }
                if (mSpalten.get(SPALTE_SPESEN)) {
                    zelle.add(new CSVzelle(arbeitstag.getTagSpesen()));
                }
                if (mSpalten.get(SPALTE_STRECKE)) {
                    zelle.add(new CSVzelle(arbeitstag.getTagKilometer()));
                }
                if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() == 0)) {
                    zelle.add(new CSVzelle(arbeitstag.getTagFahrzeit(), false));
                }
                if (mSpalten.get(SPALTE_NOTIZ)) {
                    zelle.add(new CSVzelle(""));
                }
                tabelle.add(zelle);
            }

            // naechster Tag
            tagnr++;
            arbeitstag = woche.getTag(tagnr);
        }  // while arbeitstag

        //
        // Woche
        //
        if (mWerte.get(WERT_SUMMEWOCHE)) {
            zelle = new ArrayList<>();
            zelle.add(new CSVzelle(Einstellungen.res.getString(R.string.gesamt)));
            for (int i = 0; i <= mSpaltennummer[SPALTE_BIS]; i++) {
                zelle.add(new CSVzelle(""));
            }

            if (mSpalten.get(SPALTE_BRUTTO)) {
                zelle.add(new CSVzelle(woche.getBrutto(), false));
            }
            if (mSpalten.get(SPALTE_PAUSE)) {
                zelle.add(new CSVzelle(woche.getPause(), false));
            }
            if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() != 0)) {
                zelle.add(new CSVzelle(woche.getFahrzeit(), false));
            }
            if (mSpalten.get(SPALTE_NETTO)) {
                zelle.add(new CSVzelle(woche.getIst(), false));
            }
            if (mSpalten.get(SPALTE_SOLLTAG)) {
                zelle.add(new CSVzelle(woche.getSoll(), false));
            }
            if (mSpalten.get(SPALTE_SALDOTAG)) {
                zelle.add(new CSVzelle((woche.getIst() - woche.getSoll()), false));
            }
            if (mSpalten.get(SPALTE_SPESEN)) {
                zelle.add(new CSVzelle(woche.getSpesen()));
            }
            if (mSpalten.get(SPALTE_STRECKE)) {
                zelle.add(new CSVzelle(woche.getStrecke()));
            }
            if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() == 0)) {
                zelle.add(new CSVzelle(woche.getFahrzeit(), false));
            }
            if (mSpalten.get(SPALTE_NOTIZ)) {
                zelle.add(new CSVzelle(""));
            }
            tabelle.add(zelle);
        }
        // When either flag is set, two rows are always appended, one for the target and one for
        // the balance. Each is filled only if the matching daily column is not shown, and
        // otherwise stays an empty row.
        if (mWerte.get(WERT_SOLLWOCHE) || mWerte.get(WERT_SALDOWOCHE)) {
            zelle = new ArrayList<>();
            if (mWerte.get(WERT_SOLLWOCHE) && !(mSpalten.get(SPALTE_SOLLTAG))) {
                zelle.add(new CSVzelle(Einstellungen.res.getString(R.string.soll)));
                zelle.add(new CSVzelle(woche.getSoll(), false));
            }
            tabelle.add(zelle);
            zelle = new ArrayList<>();
            if (mWerte.get(WERT_SALDOWOCHE) && !(mSpalten.get(SPALTE_SALDOTAG))) {
                zelle.add(new CSVzelle(Einstellungen.res.getString(R.string.saldo)));
                zelle.add(new CSVzelle((woche.getIst() - woche.getSoll()), false));
            }
            tabelle.add(zelle);
        }

        return tabelle;
    }

    /**
     * Full path including the ending produced by makeExportpfad.
     */
    protected String getPfad() {
        return mPfad;
    }
}
