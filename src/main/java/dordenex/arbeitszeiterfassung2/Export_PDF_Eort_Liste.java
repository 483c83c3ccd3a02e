package dordenex.arbeitszeiterfassung2;

import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.Font;
import com.pdfjet.Table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;

// Klasse zur Erstellung einer PDF liste der Einsatzorte
//  und deren Gesamtsummen
public class Export_PDF_Eort_Liste {
  private Export_pdf_Basis pdfSeite;

  // Tabelle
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
  private Table mTabelle = new Table();
  /**
   * Short weekday, day and short month in the default locale.
   */
  private DateFormat fDatum = new SimpleDateFormat("E d. MMM", Locale.getDefault());
  private BitSet mSpalten;
  private Arbeitsplatz mJob;

  Export_PDF_Eort_Liste(Export_pdf_Basis pdfSeite, Arbeitsmonat monat, Arbeitsplatz aArbeitsplatz,
      BitSet spalten
  ) throws Exception {
    mSpalten = spalten;
    this.pdfSeite = pdfSeite;
    mJob = aArbeitsplatz;


    // Each listed place gets its own block of rows, then one more block collects the shifts that
    // have no place.
    List<List<Cell>> tabellenzeilen = new ArrayList<>();
    EinsatzortListe orte = mJob.getEinsatzortListe();
    int index = 0;
    // The places are walked by index until getOrt returns null.
    Einsatzort ort = orte.getOrt(0, true);
    while (ort != null) {
      addTableTageEort(tabellenzeilen, ort, monat);
      index++;
      ort = orte.getOrt(index, true);
    }
    addTableTageEort(tabellenzeilen, null, monat);

    // Rows shorter than the first row are padded, so every row has the same cell count before the
    // data is handed to the table.
    appendMissingCells(tabellenzeilen, pdfSeite.fWert);
    mTabelle.setData(tabellenzeilen, 0);
    mTabelle.setCellBordersWidth(.2f);

    mTabelle.rightAlignNumbers();
    mTabelle.autoAdjustColumnWidths();
    // Row 0 (place title plus its padding cells) holds every column, so its size is the column
    // count. Each column gets 4 points on top of its automatic width.
    int breitekorr = mTabelle.getRow(0).size();
    for (int i = 0; i < breitekorr; i++) {
      mTabelle.setColumnWidth(i, mTabelle.getColumnWidth(i) + 4f);
    }

    if (mSpalten.get(SPALTE_NOTIZ)) {
      // Row 1 is the column header, and its last cell is always the note column. That column takes
      // all width left up to the page limit. Example: max width 800, left start 40, table 600
      // gives the note 160 more.
      float spaltenBreite = mTabelle.getColumnWidth(mTabelle.getRow(1).size() - 1);
      //noinspection SuspiciousNameCombination
      spaltenBreite +=
          ((pdfSeite.getMaxBreite()) - mTabelle.getWidth()) - pdfSeite.getBeginnLinks();
      mTabelle.setColumnWidth(mTabelle.getRow(1).size() - 1, spaltenBreite);
      mTabelle.wrapAroundCellText();
    }
  }
  // Tabellen einsatzort Zeile
  private void addTableTageEort(List<List<Cell>> pTabellenzeilen, Einsatzort ort, Arbeitsmonat mon
  ) {
    // Totals for this place over the whole month. Each day's values are added here after the day
    // is processed.
    int eortBrutto = 0;
    int eortPause = 0;
    int eortNetto = 0;
    float eortSpesen = 0;
    float eortStrecke = 0;
    int eortZeit = 0;

    int Brutto;
    int Netto;
    int Pause;
    int Zeitguthaben;
    float Spesen;
    float Strecke;

    // Notes of the day's matching shifts, joined by newlines. They are reset after each day.
    StringBuilder pNotiz = new StringBuilder();
    String pAbwesenheiten = "";
    int anzTage = 0;
    boolean istKopfzeileNoetig = true;
    Arbeitstag shortTag = mon.getTag(0);
    for (int tagnr = 0; shortTag != null; ) {
      Brutto = 0;
      Netto = 0;
      Pause = 0;
      Spesen = 0;
      Strecke = 0;
      Zeitguthaben = 0;

      Arbeitsschicht schicht = shortTag.getSchicht(0);
      boolean hatAbwesenheit = false;
      boolean istEigeneZeile = false;
      int schi;
      for (schi = 0; schicht != null; ) {
        // Shifts with category -1 are skipped entirely and count toward no total. Category 1
        // allows the day's gross and pause to be shown. Any other category adds its name to the
        // absence text.
        if (schicht.getAbwesenheit().getKategorie() != -1) {
          if (schicht.getAbwesenheit().getKategorie() == 1) {
            hatAbwesenheit = true;
          } else {
            if (!pAbwesenheiten.isEmpty()) {
              pAbwesenheiten += ", ";
            }
            pAbwesenheiten += schicht.getAbwesenheit().getName();
          }
          if (ort == null) {
            // The place-less pass takes shifts whose place id is zero or negative.
            if (schicht.getIdEinsatzort() <= 0) {
              // Only positive gross times enter the time sums. Expenses, distance and travel time
              // are added regardless.
              if (schicht.getBrutto() > 0) {
                Brutto += schicht.getBrutto();
                Pause += schicht.getPause();
                Netto += schicht.getNetto();
              }
              Spesen += schicht.getSpesen();
              Strecke += schicht.getKM_privat();
              Zeitguthaben += schicht.getFahrzeit();

              if (!schicht.getBemerkung().isEmpty()) {
                if (pNotiz.length() > 0) {
                  pNotiz.append("\n");
                }
                pNotiz.append(schicht.getBemerkung());
              }
              istEigeneZeile = true;
            }
          } else {
            if (schicht.getIdEinsatzort() == ort.getId()) {
              if (schicht.getBrutto() > 0) {
                Brutto += schicht.getBrutto();
                Pause += schicht.getPause();
                Netto += schicht.getNetto();
              }
              Spesen += schicht.getSpesen();
              Strecke += schicht.getKM_privat();
              Zeitguthaben += schicht.getFahrzeit();

              if (!schicht.getBemerkung().isEmpty()) {
                if (pNotiz.length() > 0) {
                  pNotiz.append("\n");
                }
                pNotiz.append(schicht.getBemerkung());
              }
              istEigeneZeile = true;
            }
          }
        }
        schi ++;
        schicht = shortTag.getSchicht(schi);
      } // Schichten eines Tages
      if (istEigeneZeile) {
        // The place title row and column header are emitted once, right before the place's first
        // day row. A place without matching shifts therefore produces no rows at all.
        if (istKopfzeileNoetig) {
          List<Cell> zeile = new ArrayList<>();
          if (mSpalten.get(SPALTE_DATUM)) {
            zeile.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.datum)));
          }
          if (mSpalten.get(SPALTE_BRUTTO)) {
            zeile.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.brutto)));
          }
          if (mSpalten.get(SPALTE_PAUSE)) {
            zeile.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.pause)));
          }
          if (mSpalten.get(SPALTE_NETTO)) {
            zeile.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.netto)));
          }
          if (mSpalten.get(SPALTE_SPESEN)) {
            zeile.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Spesen()));
          }
          if (mSpalten.get(SPALTE_STRECKE)) {
            zeile.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Strecke()));
          }
          if (mSpalten.get(SPALTE_ZEIT)) {
            zeile.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Fahrzeit()));
          }
          if (mSpalten.get(SPALTE_NOTIZ)) {
            zeile.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.notiz)));
          }

          List<Cell> eortzeile = new ArrayList<>();
          if (ort == null) {
            eortzeile.add(new Cell(
                pdfSeite.fKopf, "<" + Einstellungen.res.getString(R.string.kein_einsatzort) +
                ">"));
          } else {
            eortzeile.add(new Cell(pdfSeite.fKopf, ort.getName()));
          }
          while (eortzeile.size() < zeile.size()) {
            eortzeile.add(new Cell(pdfSeite.fKopf));
          }
          // The title cell spans all header columns. The padding cells stay so the row keeps the
          // header's cell count.
          eortzeile.get(0).setColSpan(eortzeile.size());
          eortzeile.get(0).setNoBorders();
          eortzeile.get(0).setTextAlignment(Align.CENTER);
          pTabellenzeilen.add(eortzeile);
          pTabellenzeilen.add(zeile);
          istKopfzeileNoetig = false;
        }

        List<Cell> zeile = new ArrayList<>();
        if (mSpalten.get(SPALTE_DATUM)) {
          zeile.add(new Cell(pdfSeite.fWert,
                             fDatum.format(shortTag.getKalender().getTime())
          ));
        }

        if (Brutto > 0) {
          int spanneAbwesenheit = 0;
          // Gross and pause are printed only when the day has a category 1 shift. Otherwise their
          // cells are merged and show the absence names.
          if (hatAbwesenheit) {
            if (mSpalten.get(SPALTE_BRUTTO)) {
              zeile.add(new Cell(pdfSeite.fWert,
                                 new Uhrzeit(Brutto).getStundenString(true)
              ));
              zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_PAUSE)) {
              zeile.add(new Cell(pdfSeite.fWert,
                                 new Uhrzeit(Pause).getStundenString(true)
              ));
              zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
          } else {
            if (mSpalten.get(SPALTE_BRUTTO)) {
              spanneAbwesenheit++;
              zeile.add(new Cell(pdfSeite.fWert));
            }
            if (mSpalten.get(SPALTE_PAUSE)) {
              spanneAbwesenheit++;
              zeile.add(new Cell(pdfSeite.fWert));
            }
            if (spanneAbwesenheit > 0) {
              // With the date column at index 0, index 1 is the first merged cell.
              zeile.get(1).setText(pAbwesenheiten);
              zeile.get(1).setColSpan(spanneAbwesenheit);
            }
          }
          if (mSpalten.get(SPALTE_NETTO)) {
            zeile.add(new Cell(pdfSeite.fWert,
                               new Uhrzeit(Netto).getStundenString(true)
            ));
            zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
          }
        } else {
          // Days without gross time show the absence names across all time columns instead of zero
          // values.
          int spanneAbwesenheit = 0;
          if (mSpalten.get(SPALTE_BRUTTO)) {
            spanneAbwesenheit++;
            zeile.add(new Cell(pdfSeite.fWert));
          }
          if (mSpalten.get(SPALTE_PAUSE)) {
            spanneAbwesenheit++;
            zeile.add(new Cell(pdfSeite.fWert));
          }
          if (mSpalten.get(SPALTE_NETTO)) {
            spanneAbwesenheit++;
            zeile.add(new Cell(pdfSeite.fWert));
          }
          if (spanneAbwesenheit > 0) {
            zeile.get(1).setText(pAbwesenheiten);
            zeile.get(1).setColSpan(spanneAbwesenheit);
          }
        }
        if (mSpalten.get(SPALTE_SPESEN)) {
          // Zero values leave the cell empty rather than printing 0.
          if (Spesen > 0) {
            zeile.add(new Cell(pdfSeite.fWert, Einstellungen.waehrungformat.format(Spesen)));
            zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
          } else {
            zeile.add(new Cell(pdfSeite.fWert));
          }
        }
        if (mSpalten.get(SPALTE_STRECKE)) {
          if (Strecke > 0) {
            zeile.add(new Cell(pdfSeite.fWert, Einstellungen.streckeformat.format(Strecke)));
            zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
          } else {
            zeile.add(new Cell(pdfSeite.fWert));
          }
        }
        if (mSpalten.get(SPALTE_ZEIT)) {
          if (Zeitguthaben > 0) {
            zeile.add(new Cell(pdfSeite.fWert,
                               new Uhrzeit(Zeitguthaben).getStundenString(true)
            ));
            zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
          } else {
            zeile.add(new Cell(pdfSeite.fWert));
          }
        }
        if (mSpalten.get(SPALTE_NOTIZ)) {
          zeile.add(new Cell(pdfSeite.fWert, pNotiz.toString()));
        }
        pTabellenzeilen.add(zeile);
        istEigeneZeile = false;
        anzTage++;
      }

      // Day values only contain shifts of this place (or of no place), so adding them for every
      // day still yields the place totals.
      eortBrutto += Brutto;
      eortPause += Pause;
      eortNetto += Netto;
      eortSpesen += Spesen;
      eortStrecke += Strecke;
      eortZeit += Zeitguthaben;

      pNotiz = new StringBuilder();
      pAbwesenheiten = "";
      tagnr++;
      shortTag = mon.getTag(tagnr);
    }
    // Summenzeile
    if (anzTage > 0) {
      List<Cell> zeile = new ArrayList<>();
      // The label always takes the first cell, where the date normally sits.
      zeile.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.summe)));
      if (mSpalten.get(SPALTE_BRUTTO)) {
        zeile.add(new Cell(pdfSeite.fWert,
                           new Uhrzeit(eortBrutto).getStundenString(true)
        ));
        zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
      }
      if (mSpalten.get(SPALTE_PAUSE)) {
        zeile.add(new Cell(pdfSeite.fWert,
                           new Uhrzeit(eortPause).getStundenString(true)
        ));
        zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
      }
      if (mSpalten.get(SPALTE_NETTO)) {
        zeile.add(new Cell(pdfSeite.fWert,
                           new Uhrzeit(eortNetto).getStundenString(true)
        ));
        zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
      }
      if (mSpalten.get(SPALTE_SPESEN)) {
        zeile.add(new Cell(pdfSeite.fWert, Einstellungen.waehrungformat.format(eortSpesen)));
        zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
      }
      if (mSpalten.get(SPALTE_STRECKE)) {
        zeile.add(new Cell(pdfSeite.fWert, Einstellungen.streckeformat.format(eortStrecke)));
        zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
      }
      if (mSpalten.get(SPALTE_ZEIT)) {
        zeile.add(new Cell(pdfSeite.fWert, new Uhrzeit(eortZeit).getStundenString(true)));
        zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
      }

      // The empty note cell has no borders, so the sum row ends visually after the value columns.
      if (mSpalten.get(SPALTE_NOTIZ)) {
        zeile.add(new Cell(pdfSeite.fWert));
        zeile.get(zeile.size() - 1).setNoBorders();
      }
      pTabellenzeilen.add(zeile);
    }
  }

  private void appendMissingCells(List<List<Cell>> tabellenzeilen, Font wert) {
    // The column count is taken from the first row, so the list must hold at least one row.
    int countSpalten = tabellenzeilen.get(0).size();
    for (int i = 0; i < tabellenzeilen.size(); i++) {
      List<Cell> row = tabellenzeilen.get(i);
      int size = row.size();
      if (size < countSpalten) {
        for (int counter = 0; counter < countSpalten - size; counter++) {
          // Filler cells carry a single space instead of being left without text.
          row.add(new Cell(wert, " "));
        }
      }
    }
  }

  protected Table getTabelle() {
    return mTabelle;
  }
}
