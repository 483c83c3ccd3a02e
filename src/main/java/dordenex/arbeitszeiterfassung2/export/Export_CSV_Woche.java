/*
 * Builds the table for a CSV export of one period (week or free range) of one job and writes it as
 * a file while the object is being constructed. The constructor keeps three BitSets that choose
 * the output columns (mSpalten), the optional rows (mWerte) and the extra fields (mZusatzwerte),
 * and works out where each column lands. erzeugeTabelle then emits rows in this order: the page
 * title, a header row, one row per shift of each day, an optional sum row after each day, an
 * optional period total, and optional Soll/Saldo rows. Each row lists its cells in SPALTE order,
 * with the chosen extra-field cells last.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum;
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
 * Klasse zum Erstellen einer CSV-Datei mit einer einzelnen
 * Woche (oder einem freien Zeitraum) einer Anstellung.
 */
public class Export_CSV_Woche extends CsvExportBase {
    /**
     * Bit indices into the werte BitSet that switch optional summary rows on. WERT_SUMMETAG also
     * blanks the per-shift Soll and Saldo cells, because the day sum row then carries those
     * values.
     */
    protected static final int WERT_SUMMETAG = 0;
    protected static final int WERT_SUMMEWOCHE = 1;
    protected static final int WERT_SOLLWOCHE = 2;
    protected static final int WERT_SALDOWOCHE = 3;
    protected static final int WERT_UNTERSCHRIFT = 4;
    protected static final int WERT_LANDSCAPE = 5;

    /**
     * Bit indices into the spalten BitSet, in output order. SPALTE_DATUM produces two cells
     * (weekday and date); every other index produces one.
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

    /**
     * One entry per SPALTE index: how many selected columns come before it, with the date column
     * counted as a single column. Only the BRUTTO entry is read, to pad the sum rows.
     */
    private int[] mSpaltennummer = new int[11];
    private IZeitraum woche;

    private BitSet mSpalten;
    private BitSet mWerte;
    /**
     * Bit i selects entry i of the job's extra-field list; a null set means no extra-field columns
     * are written.
     */
    private BitSet mZusatzwerte;

    private Arbeitsplatz mJob;


    public Export_CSV_Woche(Context context, IZeitraum zeitraum, BitSet werte, BitSet spalten, BitSet zusatzwerte,
                     StorageHelper pfad) throws Exception {
        super(context);
        woche = zeitraum;
        mSpalten = spalten;
        mWerte = werte;
        mZusatzwerte = zusatzwerte;

        // Position jeder Spalte innerhalb der ausgegebenen Spalten
        int j = 0;
        // Unselected columns still get an entry, equal to the position of the next selected
        // column. Example: with SCHICHT and EORT off, the entries for SCHICHT, EORT and VON are
        // all 1, BIS is 2 and BRUTTO is 3.
        for (int i = SPALTE_DATUM; i <= SPALTE_VERDIENST; i++) {
            mSpaltennummer[i] = j;
            if (mSpalten.get(i)) {
                j++;
            }
        }

        // erzeugeTabelle reads mJob and mSpaltennummer, so both are filled before schreibeTabelle
        // is called.
        mJob = zeitraum.getArbeitsplatz();

        // The whole file is written and closed in the constructor, so dateiUri is only meaningful
        // after construction has succeeded.
        schreibeTabelle(pfad, zeitraum.getDateiname(context, 0), DATEITYP_CSV);
    }

    /**
     * Returns null once pos reaches the number of days, and that null ends the day loop in
     * erzeugeTabelle.
     */
    private static Arbeitstag getTag(IZeitraum zeitraum, int pos) {
        return (pos < zeitraum.getTage().size()) ? zeitraum.getTage().get(pos) : null;
    }

    /**
     * Uses the same filter as addZusatzwerte, so each extra-field header sits above its values in
     * every data row.
     */
    private void addZusatzKopf(ArrayList<TableCell> zelle) {
        for (int i = 0; i < mJob.getZusatzfeldListe().size(); i++) {
            if (mZusatzwerte != null && mZusatzwerte.get(i))
                zelle.add(new TableCell(mJob.getZusatzfeldListe().get(i).getName()));
        }
    }

    private void addZusatzwerte(ArrayList<TableCell> zelle, ZusatzWertListe werte) {
        for (int i = 0; i < mJob.getZusatzfeldListe().size(); i++) {
            if (mZusatzwerte != null && mZusatzwerte.get(i)) {
                // A null list or a missing index still adds an empty cell, so the row keeps as
                // many cells as the header.
                if (werte != null && i < werte.size())
                    zelle.add(makeZelleZusatzwert(werte.get(i), true));
                else
                    zelle.add(makeZelleLeer());
            }
        }
    }

    /**
     * Returns a list of rows, each a list of cells, with the header row directly after the page
     * title. Every data row and sum row follows the same column order as the header.
     */
    @Override
    public ArrayList erzeugeTabelle() {
        ArrayList<ArrayList<TableCell>> tabelle = new ArrayList<>();
        // Kopf: Arbeitsplatz, Zeitraum und Benutzer
        erzeugeSeitenTitel(tabelle, mJob, woche.getTitel(context));

        Arbeitstag arbeitstag;
        Arbeitsschicht schicht;

        int tagnr = 0;
        int schnr;

        // Pattern "E" gives the abbreviated weekday name in the device locale, and the second
        // pattern gives a day.month.year date without leading zeros.
        DateFormat df_tag = new SimpleDateFormat("E", Locale.getDefault());
        DateFormat df_datum = new SimpleDateFormat("d.M.yyyy", Locale.getDefault());


        //
        //Kopfzeile ausgeben
        //
        ArrayList<TableCell> zelle = new ArrayList<>();
        // The date column takes two header cells here, which matches the two cells each data row
        // writes for it.
        if (mSpalten.get(SPALTE_DATUM)) {
            zelle.add(new TableCell(ASettings.res.getString(R.string.wochentag)));
            zelle.add(new TableCell(ASettings.res.getString
                    (R.string.datum)));
        }
        if (mSpalten.get(SPALTE_SCHICHT)) {
            zelle.add(new TableCell(ASettings.res.getString
                    (R.string.schicht)));
        }
        if (mSpalten.get(SPALTE_EORT)) {
            zelle.add(new TableCell(ASettings.res.getString
                    (R.string.einsatzort)));
        }
        if (mSpalten.get(SPALTE_VON)) {
            zelle.add(new TableCell(ASettings.res.getString
                    (R.string.von)));
        }
        if (mSpalten.get(SPALTE_BIS)) {
            zelle.add(new TableCell(ASettings.res.getString
                    (R.string.bis)));
        }
        if (mSpalten.get(SPALTE_BRUTTO)) {
            zelle.add(new TableCell(ASettings.res.getString
                    (R.string.brutto)));
        }
        if (mSpalten.get(SPALTE_PAUSE)) {
            zelle.add(new TableCell(ASettings.res.getString
                    (R.string.pause)));
        }
        if (mSpalten.get(SPALTE_NETTO)) {
            zelle.add(new TableCell(ASettings.res.getString
                    (R.string.netto)));
        }
        if (mSpalten.get(SPALTE_SOLLTAG)) {
            zelle.add(new TableCell(ASettings.res.getString
                    (R.string.soll)));
        }
        if (mSpalten.get(SPALTE_SALDOTAG)) {
            zelle.add(new TableCell(ASettings.res.getString
                    (R.string.diff)));
        }
        if (mSpalten.get(SPALTE_VERDIENST)) {
            zelle.add(new TableCell(ASettings.res.getString(R.string.gehalt)));
        }
        addZusatzKopf(zelle);
        tabelle.add(zelle);

        //
        // Alle Tage der Woche durchlaufen
        //
        arbeitstag = getTag(woche, tagnr);
        // Outer loop over the days in list order, which ends when getTag returns null.
        while (arbeitstag != null) {
            // alle gueltigen Schichten des Tages durchlaufen

            schnr = 0;
            schicht = arbeitstag.getSchicht(schnr);
            // Inner loop over the day's shifts by index, which ends when getSchicht returns null.
            // schnr is also used below to find the last shift of the day.
            while (schicht != null) {

                zelle = new ArrayList<>();
                // Index der Zelle, in die bei Abwesenheit deren Name geschrieben wird
                int k = 0;

                if (mSpalten.get(SPALTE_DATUM)) {
                    zelle.add(new TableCell(df_tag.format(arbeitstag.getKalender().getTime())));
                    zelle.add(new TableCell(df_datum.format(arbeitstag.getKalender().getTime())));
                    k = 2;
                }
                if (mSpalten.get(SPALTE_SCHICHT)) {
                    // The shift name is shown when getWirkung() returns 1 or the job uses
                    // Teilschicht; otherwise the cell stays blank.
                    if (schicht.getAbwesenheit().getWirkung() == 1
                            || mJob.isTeilschicht()) {
                        zelle.add(new TableCell(schicht.getName()));
                    } else {
                        zelle.add(new TableCell(""));
                    }
                    if (k == 2) {
                        k++;
                    }
                }
                if (mSpalten.get(SPALTE_EORT)) {
                    if (schicht.getAbwesenheit().getWirkung() == 1) {
                        zelle.add(new TableCell(schicht.getNameEinsatzort()));
                    } else {
                        zelle.add(new TableCell(""));
                    }
                    if (k == 2) {
                        k++;
                    }
                }
                // Only when getWirkung() returns 1 are the start and end times written. Every
                // other case writes blank cells in their place and may put the absence name into
                // one of them.
                if (schicht.getAbwesenheit().getWirkung() == 1) {
                    if (mSpalten.get(SPALTE_VON)) {
                        zelle.add(new TableCell(schicht.getVon(), true));
                    }
                    if (mSpalten.get(SPALTE_BIS)) {
                        zelle.add(new TableCell(schicht.getBis(), true));
                    }
                } else {
                    if (schicht.getAbwesenheit().getKategorie() != -1) {
                        if (mSpalten.get(SPALTE_VON)) {
                            zelle.add(new TableCell(""));
                            if (k == 2) {
                                k++;
                            }
                        }
                        if (mSpalten.get(SPALTE_BIS)) {
                            zelle.add(new TableCell(""));
                            if (k == 2) {
                                k++;
                            }
                        }
                        // Puts the absence name into the second cell after the date, or the first
                        // when only one follows. This only happens when the date column and at
                        // least one following blank cell exist, because only then is k greater than 2.
                        if (k > 2) {
                            zelle.get(Math.min(k, zelle.size() - 1)).setText(schicht.getAbwesenheit().getName());
                        }
                    } else {
                        // With a category of -1, the absence name appears only when BIS is
                        // selected and VON is not. With both selected, both cells stay blank, and
                        // with BIS off no name is written.
                        if (mSpalten.get(SPALTE_VON)) {
                            zelle.add(new TableCell(""));
                        }
                        if (mSpalten.get(SPALTE_BIS)) {
                            if (mSpalten.get(SPALTE_VON)) {
                                zelle.add(new TableCell(""));
                            } else {
                                zelle.add(new TableCell(schicht.getAbwesenheit().getName()));
                            }
                        }
                    }
                }
                if (mSpalten.get(SPALTE_BRUTTO)) {
                    zelle.add(new TableCell(schicht.getBrutto(), false));
                }
                if (mSpalten.get(SPALTE_PAUSE)) {
                    zelle.add(new TableCell(schicht.getPause(), false));
                }
                if (mSpalten.get(SPALTE_NETTO)) {
                    zelle.add(new TableCell(schicht.getNetto(), false));
                }
                if (mSpalten.get(SPALTE_SOLLTAG)) {
                    // Day Soll and Saldo go only on the last shift row of the day, and only when
                    // no day sum row follows. Example: for a day with 2 shifts and no sum row, row
                    // schnr 0 is blank and row schnr 1 holds the values.
                    if ((schnr < (arbeitstag.getSchichtAnzahl() - 1))
                            || mWerte.get(WERT_SUMMETAG)) {
                        zelle.add(new TableCell(""));
                    } else {
                        zelle.add(new TableCell(arbeitstag.getTagSollNetto(), false));
                    }
                }
                if (mSpalten.get(SPALTE_SALDOTAG)) {
                    if ((schnr < (arbeitstag.getSchichtAnzahl() - 1))
                            || mWerte.get(WERT_SUMMETAG)) {
                        zelle.add(new TableCell(""));
                    } else {
                        zelle.add(new TableCell(arbeitstag.getTagNetto() - arbeitstag.getTagSollNetto(), false));
                    }
                }
                if (mSpalten.get(SPALTE_VERDIENST)) {
                    float minuten = schicht.getVerdienstMinuten();
                    // Earnings are the paid minutes converted to hours, times the hourly wage,
                    // plus the shift's correction for those minutes. Example: 90 minutes at a wage
                    // of 12 give 1.5 × 12 = 18, plus the correction.
                    zelle.add(new TableCell(minuten / 60f * mJob.getStundenlohn() + schicht.getKorrekturVerdienst(minuten)));
                }
                addZusatzwerte(zelle, schicht.getZusatzfelder(1));
                tabelle.add(zelle);

                // naechste Schicht

                schnr++;
                schicht = arbeitstag.getSchicht(schnr);
            } // while schicht
            // Summe des Tages
            if (mWerte.get(WERT_SUMMETAG)) {
                // The label fills the first cell, and the blank cells that follow push the sums
                // under the Brutto column.
                zelle = new ArrayList<>();
                zelle.add(new TableCell(ASettings.res.getString(R.string.summe)));
                // The label takes one cell, and this loop adds the remaining empty cells before
                // Brutto, counting the date column twice. With all columns selected that is 5
                // blanks plus the label, which is 6 cells filling weekday through to, so Brutto lines up.
                for (int i = 1; i < mSpaltennummer[SPALTE_BRUTTO] + (mSpalten.get(SPALTE_DATUM) ? 1 : 0); i++) {
                    zelle.add(new TableCell(""));
                }

                // The day totals follow the same column order and selection as the shift rows.
                if (mSpalten.get(SPALTE_BRUTTO)) {
                    zelle.add(new TableCell(arbeitstag.getTagBrutto(), false));
                }
                if (mSpalten.get(SPALTE_PAUSE)) {
                    zelle.add(new TableCell(arbeitstag.getTagPause(), false));
                }
                if (mSpalten.get(SPALTE_NETTO)) {
                    zelle.add(new TableCell(arbeitstag.getTagNetto(), false));
                }
                if (mSpalten.get(SPALTE_SOLLTAG)) {
                    zelle.add(new TableCell(arbeitstag.getTagSollNetto(), false));
                }
                if (mSpalten.get(SPALTE_SALDOTAG)) {
                    // The day balance is netto minus soll; for example, netto 480 with soll 450
                    // gives 30.
                    zelle.add(new TableCell(arbeitstag.getTagNetto() - arbeitstag.getTagSollNetto(), false));
                }
                if (mSpalten.get(SPALTE_VERDIENST)) {
                    zelle.add(new TableCell(arbeitstag.getTagVerdienst()));
                }
                addZusatzwerte(zelle, arbeitstag.getTagZusatzwerte(1));
                tabelle.add(zelle);
            }

            // naechster Tag
            tagnr++;
            // Moves to the next day index. Once the index passes the last day, getTag returns null
            // and the loop stops.
            arbeitstag = getTag(woche, tagnr);
        }  // while arbeitstag

        //
        // Woche
        //
        if (mWerte.get(WERT_SUMMEWOCHE)) {
            // The period total row uses the same padding and column layout as the day sum rows,
            // but takes its values from the period itself.
            zelle = new ArrayList<>();
            zelle.add(new TableCell(ASettings.res.getString(R.string.gesamt)));
            // Example with only DATUM and BRUTTO selected: the BRUTTO entry is 1, so i runs from 1
            // to 1, giving one blank plus the label. Those two cells sit under weekday and date.
            for (int i = 1; i < mSpaltennummer[SPALTE_BRUTTO] + (mSpalten.get(SPALTE_DATUM) ? 1 : 0); i++) {
                zelle.add(new TableCell(""));
            }

            if (mSpalten.get(SPALTE_BRUTTO)) {
                zelle.add(new TableCell(woche.getBrutto(), false));
            }
            if (mSpalten.get(SPALTE_PAUSE)) {
                zelle.add(new TableCell(woche.getPause(), false));
            }
            if (mSpalten.get(SPALTE_NETTO)) {
                // The Netto column of the total row holds the period's actual time (getIst).
                zelle.add(new TableCell(woche.getIst(), false));
            }
            if (mSpalten.get(SPALTE_SOLLTAG)) {
                zelle.add(new TableCell(woche.getSoll(), false));
            }
            if (mSpalten.get(SPALTE_SALDOTAG)) {
                zelle.add(new TableCell(woche.getSaldo(), false));
            }
            if (mSpalten.get(SPALTE_VERDIENST)) {
                zelle.add(new TableCell(woche.getVerdienst()));
            }
            addZusatzwerte(zelle, woche.getZusatzeintragSummenListe());
            tabelle.add(zelle);
        }
        // Once either flag is set, both rows are appended. A row stays empty when its flag is off
        // or when its value already appears in a selected Soll or Saldo column.
        if (mWerte.get(WERT_SOLLWOCHE) || mWerte.get(WERT_SALDOWOCHE)) {
            zelle = new ArrayList<>();
            if (mWerte.get(WERT_SOLLWOCHE) && !(mSpalten.get(SPALTE_SOLLTAG))) {
                zelle.add(new TableCell(ASettings.res.getString(R.string.soll)));
                zelle.add(new TableCell(woche.getSoll(), false));
            }
            tabelle.add(zelle);
            zelle = new ArrayList<>();
            if (mWerte.get(WERT_SALDOWOCHE) && !(mSpalten.get(SPALTE_SALDOTAG))) {
                zelle.add(new TableCell(ASettings.res.getString(R.string.saldo)));
                zelle.add(new TableCell(woche.getSaldo(), false));
            }
            tabelle.add(zelle);
        }

        // The table is handed back to the caller as is; all values are already cells here.
        return tabelle;
    }

}
