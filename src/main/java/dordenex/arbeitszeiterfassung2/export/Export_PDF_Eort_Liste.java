/*
 * Builds a PDFjet table that lists, per work location of a workplace, the days of a period that
 * have matching shifts, with gross, break and net times, absence names and chosen extra values,
 * plus a grey sum row per location. The constructor drives everything. It walks the location list,
 * calls addTableTageEort once per location and once with null for shifts without a location, pads
 * the rows and then sizes the finished table, which getTabelle returns. Two bit sets select the
 * columns: mSpalten for the fixed ones and mZusatzwerte for extra fields. The extra fields are
 * read through getZusatzSpalten, so header, day and sum rows get matching cells.
 */
package dordenex.arbeitszeiterfassung2.export;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.einsatzort.EinsatzortListe;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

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
  /**
   * Page helper that supplies the fonts fKopf and fWert, the grey colour cGrau and the cell
   * factories used for rows.
   */
  private PdfExportBase pdfSeite;

  // Tabelle
  protected static final int SPALTE_DATUM = 0;
  /**
   * Bit positions in mSpalten; here the date, gross, break and net bits decide which cells the
   * header, day and sum rows receive.
   */
  protected static final int SPALTE_SCHICHT = 1;
  protected static final int SPALTE_EORT = 2;
  protected static final int SPALTE_VON = 3;
  protected static final int SPALTE_BIS = 4;
  protected static final int SPALTE_BRUTTO = 5;
  protected static final int SPALTE_PAUSE = 6;
  protected static final int SPALTE_NETTO = 7;
  protected static final int SPALTE_SOLLTAG = 8;
  protected static final int SPALTE_SALDOTAG = 9;
  private Table mTabelle = new Table();
  /**
   * Formats each day's date cell as abbreviated weekday, day number and abbreviated month in the
   * default locale.
   */
  private DateFormat fDatum = new SimpleDateFormat("E d. MMM", Locale.getDefault());
  private BitSet mSpalten;
  /**
   * May be null, in which case no extra-field columns appear anywhere in the table.
   */
  private BitSet mZusatzwerte;
  private Arbeitsplatz mJob;
  /**
   * Read once in the constructor and passed to every time and extra-value formatting, so all cells
   * use the same hour notation.
   */
  private boolean dezimal;

  Export_PDF_Eort_Liste(PdfExportBase pdfSeite, IZeitraum monat, Arbeitsplatz aArbeitsplatz,
      BitSet spalten, BitSet zusatzwerte
  ) throws Exception {
    mSpalten = spalten;
    mZusatzwerte = zusatzwerte;
    dezimal = aArbeitsplatz.isOptionSet(1024);
    this.pdfSeite = pdfSeite;
    mJob = aArbeitsplatz;


    List<List<Cell>> tabellenzeilen = new ArrayList<>();
    EinsatzortListe orte = mJob.getEinsatzortListe();
    int index = 0;
    // Locations are fetched by position until getOrt returns null, so the blocks follow the list's
    // order.
    Einsatzort ort = orte.getOrt(0, true);
    while (ort != null) {
      addTableTageEort(tabellenzeilen, ort, monat);
      index++;
      ort = orte.getOrt(index, true);
    }
    // A final pass with null gathers shifts whose location id is zero or below into their own
    // block.
    addTableTageEort(tabellenzeilen, null, monat);
    // If no block produced a row, one empty line is added so that row 0 exists for
    // appendMissingCells and the width loop below.
    if (tabellenzeilen.isEmpty()) {
      pdfSeite.makeLeerzeile(tabellenzeilen, 1, true);
    }

    appendMissingCells(tabellenzeilen, pdfSeite.fWert);
    // No rows are marked as table header, since each location block carries its own title and
    // header rows.
    mTabelle.setData(tabellenzeilen, 0);
    mTabelle.setCellBordersWidth(.2f);

    mTabelle.rightAlignNumbers();
    mTabelle.autoAdjustColumnWidths();
    // Widens each column by 4 units beyond the automatic fit; the count comes from row 0, the
    // width every row was padded to.
    int breitekorr = mTabelle.getRow(0).size();
    for (int i = 0; i < breitekorr; i++) {
      mTabelle.setColumnWidth(i, mTabelle.getColumnWidth(i) + 4f);
    }

  }
  // Tabellen einsatzort Zeile
  private void addTableTageEort(List<List<Cell>> pTabellenzeilen, Einsatzort ort, IZeitraum mon
  ) {
    // Running totals for the whole block; each day's sums are added after the day is processed and
    // feed the sum row at the end.
    int eortBrutto = 0;
    int eortPause = 0;
    int eortNetto = 0;
    ZusatzWertListe eortZusatz = new ZusatzWertListe(mJob.getZusatzfeldListe(), true);

    int Brutto;
    int Netto;
    int Pause;
    ZusatzWertListe Zusatz;

    // Absence names from the current day's shifts, joined with commas, and cleared after each day.
    String pAbwesenheiten = "";
    int anzTage = 0;
    // Title and header rows are added just before the first matching day, so a location without
    // matching days leaves no rows at all.
    boolean istKopfzeileNoetig = true;
    Arbeitstag shortTag = getTag(mon, 0);
    // getTag returns null past the last day of the period, which ends the loop.
    for (int tagnr = 0; shortTag != null; ) {
      Brutto = 0;
      Netto = 0;
      Pause = 0;
      Zusatz = new ZusatzWertListe(mJob.getZusatzfeldListe(), true);

      Arbeitsschicht schicht = shortTag.getSchicht(0);
      boolean hatAbwesenheit = false;
      boolean istEigeneZeile = false;
      int schi;
      for (schi = 0; schicht != null; ) {
        // Shifts with absence category -1 are skipped entirely. Category 1 only sets
        // hatAbwesenheit; any other category appends the absence name, whatever location the shift
        // has.
        if (schicht.getAbwesenheit().getKategorie() != -1) {
          if (schicht.getAbwesenheit().getKategorie() == 1) {
            hatAbwesenheit = true;
          } else {
            if (!pAbwesenheiten.isEmpty()) {
              pAbwesenheiten += ", ";
            }
            pAbwesenheiten += schicht.getAbwesenheit().getName();
          }
          // With ort null, shifts with location id 0 or below count; otherwise only shifts
          // carrying the block's location id.
          if (ort == null) {
            if (schicht.getIdEinsatzort() <= 0) {
              // Only positive gross times enter the time sums. The extra fields are added
              // regardless.
              if (schicht.getBrutto() > 0) {
                Brutto += schicht.getBrutto();
                Pause += schicht.getPause();
                Netto += schicht.getNetto();
              }
              Zusatz.addListenWerte(schicht.getZusatzfelder(1));
              istEigeneZeile = true;
            }
          } else {
            if (schicht.getIdEinsatzort() == ort.getId()) {
              if (schicht.getBrutto() > 0) {
                Brutto += schicht.getBrutto();
                Pause += schicht.getPause();
                Netto += schicht.getNetto();
              }
              Zusatz.addListenWerte(schicht.getZusatzfelder(1));
              istEigeneZeile = true;
            }
          }
        }
        schi ++;
        schicht = shortTag.getSchicht(schi);
      } // Schichten eines Tages
      if (istEigeneZeile) {
        if (istKopfzeileNoetig) {
          List<Cell> zeile = new ArrayList<>();
          // Header cells follow the same order and the same checks as the day cells, so the
          // columns line up.
          if (mSpalten.get(SPALTE_DATUM)) {
            zeile.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.datum)));
          }
          if (mSpalten.get(SPALTE_BRUTTO)) {
            zeile.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.brutto)));
          }
          if (mSpalten.get(SPALTE_PAUSE)) {
            zeile.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.pause)));
          }
          if (mSpalten.get(SPALTE_NETTO)) {
            zeile.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.netto)));
          }
          for (int i : getZusatzSpalten()) {
            zeile.add(new Cell(pdfSeite.fKopf, mJob.getZusatzfeldListe().get(i).getName()));
          }
          // With no column selected, one empty cell keeps the header row from being empty, since
          // the title row is padded to its length.
          if (zeile.isEmpty()) {
            zeile.add(new Cell(pdfSeite.fKopf));
          }

          List<Cell> eortzeile = new ArrayList<>();
          if (ort == null) {
            eortzeile.add(new Cell(
                pdfSeite.fKopf, "<" + ASettings.res.getString(R.string.kein_einsatzort) +
                ">"));
          } else {
            eortzeile.add(new Cell(pdfSeite.fKopf, ort.getName()));
          }
          while (eortzeile.size() < zeile.size()) {
            eortzeile.add(new Cell(pdfSeite.fKopf));
          }
          // The title cell spans as many columns as the header row has cells; the padding cells
          // fill the spanned positions.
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

        // With positive gross time, gross and break show numbers only if a category-1 absence was
        // seen that day; otherwise both merge into one cell holding the absence names. Net is
        // shown as a number either way.
        if (Brutto > 0) {
          int spanneAbwesenheit = 0;
          if (hatAbwesenheit) {
            if (mSpalten.get(SPALTE_BRUTTO)) {
              zeile.add(new Cell(pdfSeite.fWert,
                                 new Uhrzeit(Brutto).getStundenString(true, dezimal)
              ));
              zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
            if (mSpalten.get(SPALTE_PAUSE)) {
              zeile.add(new Cell(pdfSeite.fWert,
                                 new Uhrzeit(Pause).getStundenString(true, dezimal)
              ));
              zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
            }
          } else {
            if (mSpalten.get(SPALTE_BRUTTO)) {
              // An empty cell is still added per merged column so the row keeps one cell per
              // column; the first takes the text and the span. Example: gross and break both
              // selected give two cells, the first spanning 2.
              spanneAbwesenheit++;
              zeile.add(new Cell(pdfSeite.fWert));
            }
            if (mSpalten.get(SPALTE_PAUSE)) {
              spanneAbwesenheit++;
              zeile.add(new Cell(pdfSeite.fWert));
            }
            if (spanneAbwesenheit > 0) {
              // The merged cells are the last ones added to the row.
              zeile.get(zeile.size() - spanneAbwesenheit).setText(pAbwesenheiten);
              zeile.get(zeile.size() - spanneAbwesenheit).setColSpan(spanneAbwesenheit);
            }
          }
          if (mSpalten.get(SPALTE_NETTO)) {
            zeile.add(new Cell(pdfSeite.fWert,
                               new Uhrzeit(Netto).getStundenString(true, dezimal)
            ));
            zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
          }
        } else {
          // Without positive gross time, gross, break and net merge into one cell holding the
          // day's absence names, which may be an empty string.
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
            zeile.get(zeile.size() - spanneAbwesenheit).setText(pAbwesenheiten);
            zeile.get(zeile.size() - spanneAbwesenheit).setColSpan(spanneAbwesenheit);
          }
        }
        // Extra values are added even when the time sums stay zero, because every matching shift
        // contributed its fields regardless of gross time.
        addZusatzwerte(zeile, Zusatz, false);
        pTabellenzeilen.add(zeile);
        istEigeneZeile = false;
        anzTage++;
      }

      // On days without a matching shift these values are still zero, so adding them leaves the
      // totals unchanged.
      eortBrutto += Brutto;
      eortPause += Pause;
      eortNetto += Netto;
      eortZusatz.addListenWerte(Zusatz);

      pAbwesenheiten = "";
      tagnr++;
      shortTag = getTag(mon, tagnr);
    }
    // Summenzeile
    if (anzTage > 0) {
      // The sum row appears only if the block listed at least one day.
      List<Cell> zeile = new ArrayList<>();
      // The label takes the date's cell; without the date column it is left out.
      if (mSpalten.get(SPALTE_DATUM)) {
        zeile.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.summe)));
      }
      if (mSpalten.get(SPALTE_BRUTTO)) {
        zeile.add(new Cell(pdfSeite.fWert,
                           new Uhrzeit(eortBrutto).getStundenString(true, dezimal)
        ));
        // The grey background sets the totals apart from the day rows.
        zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
      }
      if (mSpalten.get(SPALTE_PAUSE)) {
        zeile.add(new Cell(pdfSeite.fWert,
                           new Uhrzeit(eortPause).getStundenString(true, dezimal)
        ));
        zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
      }
      if (mSpalten.get(SPALTE_NETTO)) {
        zeile.add(new Cell(pdfSeite.fWert,
                           new Uhrzeit(eortNetto).getStundenString(true, dezimal)
        ));
        zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
        zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
      }
      // Totals for extra fields go through the page helper's sum cell factory instead of the day
      // cell factory.
      addZusatzwerte(zeile, eortZusatz, true);
      pTabellenzeilen.add(zeile);
    }
  }

  /**
   * Maps a position in the period's day list to the day, or null once pos reaches the list size.
   */
  private static Arbeitstag getTag(IZeitraum zeitraum, int pos) {
    return (pos < zeitraum.getTage().size()) ? zeitraum.getTage().get(pos) : null;
  }

  // die gewählten Zusatzfelder des Arbeitsplatzes, in der Reihenfolge seiner Feldliste
  private ArrayList<Integer> getZusatzSpalten() {
    ArrayList<Integer> spalten = new ArrayList<>();
    // A null selection yields an empty list. Bits at or beyond the field list's size are never
    // read.
    if (mZusatzwerte != null) {
      for (int i = 0; i < mJob.getZusatzfeldListe().size(); i++) {
        if (mZusatzwerte.get(i))
          spalten.add(i);
      }
    }
    return spalten;
  }

  /**
   * Adds one cell per selected extra field so every row matches the header. Sum rows pass null for
   * a field missing from werte and let the page helper build that cell; day rows use an empty cell
   * instead.
   */
  private void addZusatzwerte(List<Cell> zeile, ZusatzWertListe werte, boolean summe) {
    for (int i : getZusatzSpalten()) {
      if (summe) {
        zeile.add(pdfSeite.makeZelleSummeZusatzwert(i < werte.size() ? werte.get(i) : null, dezimal));
      } else if (i < werte.size()) {
        zeile.add(pdfSeite.makeZelleZusatzwert(werte.get(i), dezimal, false, true));
      } else {
        zeile.add(new Cell(pdfSeite.fWert));
      }
    }
  }

  /**
   * Pads each row shorter than row 0 with cells holding a single space; longer rows stay as they
   * are. Example: row 0 has 5 cells, a row with 3 gains 2. Row 0 must exist; the constructor adds
   * an empty line first when there are no rows.
   */
  private void appendMissingCells(List<List<Cell>> tabellenzeilen, Font wert) {
    int countSpalten = tabellenzeilen.get(0).size();
    for (int i = 0; i < tabellenzeilen.size(); i++) {
      List<Cell> row = tabellenzeilen.get(i);
      int size = row.size();
      if (size < countSpalten) {
        for (int counter = 0; counter < countSpalten - size; counter++) {
          row.add(new Cell(wert, " "));
        }
      }
    }
  }

  /**
   * Returns the table whose rows, borders and widths were all set in the constructor.
   */
  protected Table getTabelle() {
    return mTabelle;
  }
}
