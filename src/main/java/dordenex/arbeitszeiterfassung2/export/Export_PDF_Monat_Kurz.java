/*
 * Builds the short monthly PDF for one job: a day table with one row per day of the month under a
 * header row of the chosen columns, followed by an optional totals row and optional Soll,
 * difference, previous-month, payout and balance rows. The constructor stores the month and the
 * column, row and extra-field BitSets, then passes the title, options and file name to the
 * PdfExportBase methods setOptions and schreibeTabelle. erzeugeTabellen combines the day table
 * with the optional summary from Export_PDF_Monat_Zus and the Einsatzort list from
 * Export_PDF_Eort_Liste. Every row builder appends cells in header order, so column positions
 * depend on which bits are set.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Monat;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.Table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;

/**
 * The short monthly PDF export: one row per day, optionally the month summary beside it and the
 * days sorted by Einsatzort on a new page. The constructor writes and closes the file.
 */
public class Export_PDF_Monat_Kurz extends PdfExportBase {
	/**
	 * Bit positions in the column BitSet. The header and every day row add a cell in this order
	 * when the bit is set, so a cell's index is its rank among the set bits.
	 */
	protected static final int	SPALTE_DATUM     = 0;
	protected static final int	SPALTE_SCHICHT   = 1;
	protected static final int	SPALTE_BRUTTO    = 5;
	protected static final int	SPALTE_PAUSE     = 6;
	protected static final int	SPALTE_NETTO     = 7;
	protected static final int	SPALTE_SOLLTAG   = 8;
	protected static final int	SPALTE_SALDOTAG  = 9;
	protected static final int	SPALTE_VERDIENST = 10;

	/**
	 * Bit positions in the row BitSet that are read here. The whole set is also passed on to
	 * setOptions.
	 */
	protected static final int	ZEILE_SUMMEMONAT = 1;
	protected static final int	ZEILE_SOLLMONAT  = 2;
	protected static final int	ZEILE_SALDOMONAT = 3;
	protected static final int	ZEILE_UNTERSCHRIFT=4;
	protected static final int	ZEILE_LANDSCAPE  = 5;
	protected static final int	ZEILE_SORT_EORT  = 6;
	protected static final int	ZEILE_ZUSAMMENFASSUNG = 10;

	/**
	 * mZusatzwerte selects entries of the job's extra-field list by index; null selects none.
	 */
	private BitSet              mSpalten, mZeilen, mZusatzwerte;
	private Arbeitsplatz        mJob;
	private Zeitraum_Monat      mZeitraum;
	private Arbeitsmonat mMonat = null;
	private boolean             dezimal;

	/**
	 * The fonts and colours (fKopf, fWert, cLeer, cGrau, cSumme, cPositiv, cNegativ) are read from
	 * the base class through this reference.
	 */
	private PdfExportBase pdfSeite = this;

	Export_PDF_Monat_Kurz(
			Context context,
			Zeitraum_Monat monat,
			BitSet zeilen,
			BitSet spalten,
			BitSet zusatzwerte,
			String notiz,
			StorageHelper zielVerzeichnis) throws Exception {
		super(context);
		mSpalten = spalten;
		mZeilen = zeilen;
		mZusatzwerte = zusatzwerte;
		mZeitraum = monat;
		mMonat = monat.arbeitsmonat;
		mJob = monat.getArbeitsplatz();
		// Job option 1024 is read once and passed as the decimal flag to every getStundenString
		// call and every extra-value cell, so all durations in the table share one format.
		dezimal = mJob.isOptionSet(1024);

		// The heading names the month and, below it, the exact date range; the days sorted by
		// Einsatzort repeat it with the sorting note.
		String monatszeile = monat.getTitel(context);
		setOptions(0, zeilen, monatszeile,
				monatszeile + "\n\n" + ASettings.res.getString(R.string.sort_eort),
				notiz, monat.getPDFFontSize());
		// The file name is the month's file name followed by the short-export label in
		// parentheses. Any exception thrown while writing reaches the caller of the constructor.
		schreibeTabelle(zielVerzeichnis,
				monat.getDateiname(context, 0) + "(" + ASettings.res.getString(R.string.exp_button_kurz) + ")",
				DATEITYP_PDF);
	}

	/**
	 * The day table, the summary beside it (row bit 10) and the days sorted by Einsatzort on a new
	 * page (row bit 6, job option 8).
	 */
	@Override
	public ArrayList<TabellenArbeitsplatz> erzeugeTabellen() {
		// The list always holds exactly one entry, because this export covers a single job.
		ArrayList<TabellenArbeitsplatz> liste = new ArrayList<>();
		TabellenArbeitsplatz tabellen = new TabellenArbeitsplatz();
		tabellen.arbeitsplatz = mJob;
		try {
			tabellen.tabelle = erzeugeHauptTabelle();
			if (mZeilen.get(ZEILE_ZUSAMMENFASSUNG)) {
				tabellen.summenTabelle = new Export_PDF_Monat_Zus(this, mZeitraum, mZusatzwerte,
						mSpalten.get(SPALTE_VERDIENST)).getTabelle();
			}
			// Option 8: Einsatzorte erfassen
			if (mZeilen.get(ZEILE_SORT_EORT) && mJob.isOptionSet(8)) {
				tabellen.tabellen = new ArrayList<>();
				tabellen.tabellen.add(new Export_PDF_Eort_Liste(this, mZeitraum, mJob, mSpalten, mZusatzwerte).getTabelle());
			}
		} catch (Exception e) {
			// Checked exceptions from the table builders are rethrown unchecked, because the
			// overridden method declares none.
			throw new IllegalStateException(e);
		}
		liste.add(tabellen);
		return liste;
	}

	/**
	 * Returns null past the last entry of the month's day list, and that null is what ends the day
	 * loop in erzeugeHauptTabelle.
	 */
	private Arbeitstag getTag(int i) {
		return (i < mMonat.getTagListe().size()) ? mMonat.getTagInListe(i) : null;
	}

	// die gewählten Zusatzfelder des Arbeitsplatzes, in der Reihenfolge seiner Feldliste
	private ArrayList<Integer> getZusatzSpalten() {
		// Set bits beyond the job's field list are ignored. The list is rebuilt on every call, and
		// the header and each row rely on getting the same order.
		ArrayList<Integer> spalten = new ArrayList<>();
		if (mZusatzwerte != null) {
			for (int i = 0; i < mJob.getZusatzfeldListe().size(); i++) {
				if (mZusatzwerte.get(i))
					spalten.add(i);
			}
		}
		return spalten;
	}

	/**
	 * Adds one cell per selected field, so extra-value cells line up with the header. If the value
	 * list is shorter than a field index, a day row gets an empty cell and a sum row gets a null
	 * sum. For example, fields 0 and 3 with two values give one value cell and one empty cell.
	 * Only day cells take the background colour farbe.
	 */
	private void addZusatzwerte(List<Cell> zeile, ZusatzWertListe werte, int farbe, boolean summe) {
		for (int i : getZusatzSpalten()) {
			Cell zelle;
			if (summe) {
				zelle = makeZelleSummeZusatzwert(i < werte.size() ? werte.get(i) : null, dezimal);
			} else if (i < werte.size()) {
				zelle = makeZelleZusatzwert(werte.get(i), dezimal, false, true);
				zelle.setBgColor(farbe);
			} else {
				zelle = makeZelleLeer(false);
				zelle.setBgColor(farbe);
			}
			zeile.add(zelle);
		}
	}

	private Table erzeugeHauptTabelle() throws Exception {
		Table t = new Table();
		// Counts the cells in front of the value cell of the Soll and balance rows. For example,
		// with date, shift, brutto, pause, netto, Soll and saldo all shown, it ends at 6, which
		// puts the value under the saldo column at index 6.
		int anz_spaltenwert = 0;
		List<List<Cell>> zeilendaten = new ArrayList<List<Cell>>();
		List<Cell> zeile = null;

		DateFormat tagesformat = new SimpleDateFormat("E d. MMM", Locale.getDefault());

		// Die Uberschriftenzelle anlegen
		zeile = new ArrayList<Cell>();
		if (mSpalten.get(SPALTE_DATUM)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					ASettings.res.getString(R.string.datum)));
		}
		if (mSpalten.get(SPALTE_SCHICHT)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					ASettings.res.getString(R.string.schicht)));
			anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_BRUTTO)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					ASettings.res.getString(R.string.brutto)));
			anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_PAUSE)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					ASettings.res.getString(R.string.pause)));
			// Pause counts only when netto follows, and Soll only when saldo follows, so the
			// balance values land under netto or saldo and never under pause or Soll.
			if (mSpalten.get(SPALTE_NETTO)) anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_NETTO)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					ASettings.res.getString(R.string.netto)));
			anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_SOLLTAG)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					ASettings.res.getString(R.string.soll)));
			if (mSpalten.get(SPALTE_SALDOTAG)) anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_SALDOTAG)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					ASettings.res.getString(R.string.saldo)));
			anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_VERDIENST)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					ASettings.res.getString(R.string.gehalt)));
		}
		for (int z : getZusatzSpalten()) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					mJob.getZusatzfeldListe().get(z).getName()));
		}

		// restliche 1..n Zeilen einlesen, 
		// aber nur wenn es Arbeitstage gibt
		zeilendaten.add(zeile);

		// A single mutable Uhrzeit is reused to convert and format every minute value below.
		Uhrzeit wert = new Uhrzeit(0);
		// Only brutto and pause are summed here; the netto, Soll and saldo totals come from the
		// month instead.
		int summe_brutto = 0;
		int summe_pause = 0;
		float gehaltsumme = 0.0f;

		// Day rows alternate between cLeer and cGrau, starting with cLeer on the first day.
		int farbe = pdfSeite.cLeer;
		int i = 0;

		// Alle Tage des Monats durchlaufen
		// ------------------------------------------------
		Arbeitstag tag = getTag(i);
		while (tag != null) {
			// Neue Zeile anlegen 
			zeile = new ArrayList<Cell>();
			// Datum ausgeben, wenn angeklickt
			if (mSpalten.get(SPALTE_DATUM)) {
				zeile.add(new Cell(
						pdfSeite.fKopf,
						tagesformat.format(tag.getKalender().getTime())));
				zeile.get(zeile.size() - 1).setBgColor(farbe);
			}

			float gehalt = 0;
			boolean t_Arbeit = false;
			int anz = 0;

			// Eingetragene Schichten durchlaufen
			// ----------------------------------
			{
				// The shift loop ends when getSchicht returns null for the next index.
				Arbeitsschicht schicht = tag.getSchicht(anz);
				StringBuilder schichtentext = new StringBuilder();

				while (schicht != null) {
					// Kategorie -1: ohne Eintrag, 1: Arbeitsschicht
					int kategorie = schicht.getAbwesenheit().getKategorie();
					// Shifts of category -1 add no text. Work shifts add their own name and mark
					// the day as worked; any other category adds the absence name.
					if (kategorie != -1) {
						if (kategorie != 1) {
							schichtentext.append(
									schicht.getAbwesenheit().getName());
						} else {
							schichtentext.append(schicht.getName());
							t_Arbeit = true;
						}
					}
					// The shifts are walked even when the shift column is hidden, so the earnings
					// are always computed here.
					if (mSpalten.get(SPALTE_VERDIENST)) {
						// The paid minutes of the shift (net time, or the deducted target of an
						// absence) at the hourly rate, plus the correction of its extra fields.
						float minuten = schicht.getVerdienstMinuten();
						// For example, 450 paid minutes at an hourly rate of 12 give 7.5 × 12 =
						// 90, plus the shift's correction for those minutes.
						gehalt = gehalt + minuten / 60f * mJob.getStundenlohn() + schicht.getKorrekturVerdienst(minuten);
					}
					anz++;
					schicht = tag.getSchicht(anz);
					// The separator is added only when text already exists and the next shift will
					// add text. For example, work, then category -1, then work gives "A, B" and no
					// doubled comma.
					if (schicht != null && schichtentext.length() > 0 &&
							schicht.getAbwesenheit().getKategorie() != -1) {
						schichtentext.append(", ");
					}
				}
				if (mSpalten.get(SPALTE_SCHICHT)) {
					zeile.add(new Cell(
							pdfSeite.fWert,
							schichtentext.toString()));
					zeile.get(zeile.size() - 1).
							setBgColor(farbe);
				}
			}

			// The sum includes every day, even when the column is hidden or the day has no work
			// shift. The cell itself shows a value only on days with a work shift.
			wert.set(tag.getTagBrutto());
			summe_brutto += wert.getAlsMinuten();
			if (mSpalten.get(SPALTE_BRUTTO)) {
				// Without a work shift the cell stays blank, for example on an absence-only day,
				// even though that day's brutto still went into the sum.
				if (t_Arbeit) {
					zeile.add(new Cell(
							pdfSeite.fWert,
							(wert.getAlsMinuten() == 0) ? "" : wert.getStundenString(false, dezimal)));
					zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				} else {
					zeile.add(new Cell(
							pdfSeite.fWert));
				}
				zeile.get(zeile.size() - 1).setBgColor(farbe);
			}

			wert.set(tag.getTagPause());
			summe_pause += wert.getAlsMinuten();
			if (mSpalten.get(SPALTE_PAUSE)) {
				if (t_Arbeit) {
					zeile.add(new Cell(
							pdfSeite.fWert,
							(wert.getAlsMinuten() == 0) ? "" : wert.getStundenString(false, dezimal)));
					zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				} else {
					zeile.add(new Cell(pdfSeite.fWert));
				}
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
			}
			wert.set(tag.getTagNetto());
			// Netto appears on every day, worked or not, and is blank when it is zero.
			if (mSpalten.get(SPALTE_NETTO)) {
				zeile.add(new Cell(
						pdfSeite.fWert,
						(wert.getAlsMinuten() == 0) ? "" : wert.getStundenString(false, dezimal)));
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
			}

			// Sollzeit anzeigen
			if (mSpalten.get(SPALTE_SOLLTAG)) {
				// Soll is printed even when it is zero, so every day shows its target.
				wert.set(tag.getTagSollNetto());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false, dezimal)));
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_SALDOTAG)) {
				// For example, a netto of 420 and a Soll of 480 give -60, which is coloured
				// cNegativ; zero keeps the default colour.
				wert.set(tag.getTagNetto() - tag.getTagSollNetto());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false, dezimal)));
				if (wert.getAlsMinuten() < 0) {
					zeile.get(zeile.size() - 1).
							setBrushColor(pdfSeite.cNegativ);
				} else if (wert.getAlsMinuten() > 0) {
					zeile.get(zeile.size() - 1).
							setBrushColor(pdfSeite.cPositiv);
				}
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			// Verdienst des tages
			if (mSpalten.get(SPALTE_VERDIENST)) {
				// gehaltsumme grows only while the earnings column is shown, and that is the only
				// case in which the totals row reads it.
				gehaltsumme = gehaltsumme + gehalt;
				zeile.add(new Cell(
						pdfSeite.fWert,
						(gehalt != 0) ? ASettings.waehrungformat.format(gehalt) : ""));
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
			}
			// Extra values follow the day's own columns in the same order as the extra-field
			// headers.
			addZusatzwerte(zeile, tag.getTagZusatzwerte(1), farbe, false);

			// Zeile abschliessen und die Farbe des Hintergrund wechseln.
			zeilendaten.add(zeile);
			i++;
			tag = getTag(i);
			if (farbe == pdfSeite.cLeer) {
				farbe = pdfSeite.cGrau;
			} else {
				farbe = pdfSeite.cLeer;
			}
		}
		// Alle Tage des Monats durchlaufen
		// ------------------------------------------------

		// Bei Bedarf Summenzeile anzeigen
		if (mZeilen.get(ZEILE_SUMMEMONAT)) {
			zeile = new ArrayList<Cell>();
			zeile.add(new Cell(
					pdfSeite.fKopf,
					ASettings.res.getString(R.string.gesamt)));

			if (mSpalten.get(SPALTE_SCHICHT)) {
				zeile.add(new Cell(pdfSeite.fKopf));
				// With a span of two, the label covers the first two positions, and the empty cell
				// fills the second position.
				zeile.get(0).setColSpan(2);
			}
			zeile.get(0).setNoBorders();
			zeile.get(0).setTextAlignment(Align.RIGHT);

			if (mSpalten.get(SPALTE_BRUTTO)) {
				wert.set(summe_brutto);
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false, dezimal)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_PAUSE)) {
				wert.set(summe_pause);
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false, dezimal)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);

			}
			if (mSpalten.get(SPALTE_NETTO)) {
				// The netto, Soll and saldo totals are the month's own figures rather than sums of
				// the printed day cells.
				wert.set(mMonat.getIstNetto());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false, dezimal)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);

			}
			if (mSpalten.get(SPALTE_SOLLTAG)) {
				wert.set(mMonat.getSollNetto());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false, dezimal)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_SALDOTAG)) {
				wert.set(mMonat.getSaldoMonat());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false, dezimal)));
				if (wert.getAlsMinuten() < 0) {
					zeile.get(zeile.size() - 1).
							setBrushColor(
									pdfSeite.cNegativ);
				} else if (wert.getAlsMinuten() > 0) {
					zeile.get(zeile.size() - 1).
							setBrushColor(
									pdfSeite.cPositiv);
				}
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_VERDIENST)) {
				// The earnings total is printed only when the month's Soll netto is 0; otherwise
				// the cell is left empty. In both cases the cell is grey.
				if (mMonat.getSollNetto() == 0) {
					zeile.add(new Cell(
							pdfSeite.fWert,
							(gehaltsumme == 0) ? "" : ASettings.waehrungformat.format(gehaltsumme)));
					zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				} else {
					zeile.add(new Cell(pdfSeite.fWert, ""));
				}
				zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
			}
			// Extra-field totals come from the period's sum list, with a null sum for any field
			// beyond its end.
			addZusatzwerte(zeile, mZeitraum.getZusatzeintragSummenListe(), pdfSeite.cSumme, true);

			// Erzeugte Zeile anhaengen
			zeilendaten.add(zeile);
		}
		// Summenzeile abgeschlossen

		if (mZeilen.get(ZEILE_SOLLMONAT)) {
			// A separate Soll row is added only when the totals row does not already show the
			// month's Soll in the Soll column.
			if (!mZeilen.get(ZEILE_SUMMEMONAT) ||
					!mSpalten.get(SPALTE_SOLLTAG)) {
				int spaltenanzahl = zeilendaten.get(0).size();
				zeilendaten.add(
						this.addSummeZeile(
								anz_spaltenwert,
								spaltenanzahl,
								ASettings.res.getString(R.string.soll),
								mMonat.getSollNetto(),
								false));
			}
		}
		// The difference row follows the same rule as the Soll row above, using the saldo column.
		if (mZeilen.get(ZEILE_SALDOMONAT)) {
			if (!mZeilen.get(ZEILE_SUMMEMONAT) ||
					!mSpalten.get(SPALTE_SALDOTAG)) {
				int spaltenanzahl = zeilendaten.get(0).size();
				zeilendaten.add(
						this.addSummeZeile(
								anz_spaltenwert,
								spaltenanzahl,
								ASettings.res.getString(R.string.diff),
								mMonat.getSaldoMonat(),
								false));
			}

			// Every balance row is placed under the same value column. The payout is shown
			// negated, for example 90 paid minutes appear as -90, and its row appears only when
			// the payout is positive.
			int spaltenanzahl = zeilendaten.get(0).size();
			zeilendaten.add(
					this.addSummeZeile(
							anz_spaltenwert,
							spaltenanzahl,
							ASettings.res.getString(R.string.saldo_vm),
							mMonat.getSaldoVormonat(),
							false));

			if (mMonat.getAuszahlung() > 0) {
				zeilendaten.add(
						this.addSummeZeile(
								anz_spaltenwert,
								spaltenanzahl,
								ASettings.res.getString(R.string.ue_ausbezahlt),
								0 - mMonat.getAuszahlung(),
								false));
			}
			// The final balance is the only row with l_color set to true, so its value is bold and
			// underlined.
			zeilendaten.add(
					this.addSummeZeile(
							anz_spaltenwert,
							spaltenanzahl,
							ASettings.res.getString(R.string.saldo),
							mMonat.getSaldo(),
							true));
			int s = zeilendaten.size();
			// Index anz_spaltenwert is the value cell of the final balance row, as laid out by
			// addSummeZeile.
			zeilendaten.get(s - 1).get(anz_spaltenwert).setUnderline(true);
		}

		// Wenn die Spaltenanzahl variiert, dann muss hier nachgearbeitet werden
		appendMissingCells(zeilendaten, pdfSeite.fWert);

		// eine Kopfzeile
		t.setData(zeilendaten, 1);
		// Row 0 is the single header row. Column widths are fitted to the content and then widened
		// by 4 each, to leave room beside the text.
		t.setCellBordersWidth(0.2f);
		t.rightAlignNumbers();
		t.autoAdjustColumnWidths();
		int anz_spalten = t.getRow(0).size();
		for (i = 0; i < anz_spalten; i++) {
			t.setColumnWidth(i, t.getColumnWidth(i) + 4f);
		}

		return t;
	}

	/**
	 * Builds a row with a right-aligned title spanning anz_spaltenwert positions and a value cell
	 * after it, padded with borderless cells up to anz_spalten. For example, with anz_spaltenwert
	 * 6 and anz_spalten 9, the title spans 0–5, the value sits at 6, and empty cells fill 7–8.
	 * With 0, the title spans one position and the value sits at 1.
	 */
	private ArrayList<Cell> addSummeZeile(
			int anz_spaltenwert,
			int anz_spalten,
			String titel,
			int t_wert,
			boolean l_color) {
		Uhrzeit wert = new Uhrzeit(t_wert);
		ArrayList<Cell> zeile = new ArrayList<Cell>();

		zeile.add(new Cell(pdfSeite.fKopf, titel));
		int ii = 0;
		// Adds the placeholder cells that the title's span covers and strips the borders from
		// every cell in the label area.
		for (; ii < anz_spaltenwert - 1; ii++) {
			zeile.get(ii).setNoBorders();
			zeile.add(new Cell(pdfSeite.fKopf));
		}
		zeile.get(ii).setNoBorders();
		ii++;
		zeile.get(0).setColSpan(ii);
		zeile.get(0).setTextAlignment(Align.RIGHT);

		int lastidx = ii;

		for (; ii < anz_spaltenwert; ii++, lastidx++) {
			zeile.add(new Cell(pdfSeite.fWert));
			zeile.get(zeile.size() - 1).setNoBorders();
		}
		zeile.add(new Cell(
				pdfSeite.fWert,
				wert.getStundenString(false, dezimal)));

		zeile.get(lastidx).setTextAlignment(Align.RIGHT);
		zeile.get(lastidx).setBgColor(pdfSeite.cSumme);
		// The value cell turns cNegativ when the value is below zero and cPositiv when it is above
		// zero; zero keeps the default colour.
		if (t_wert < 0) {
			zeile.get(lastidx).setBrushColor(pdfSeite.cNegativ);
		} else if (t_wert > 0) {
			zeile.get(lastidx).setBrushColor(pdfSeite.cPositiv);
		}
		if (l_color) {
			zeile.get(lastidx).setFont(pdfSeite.fKopf);
			zeile.get(lastidx).setUnderline(true);
		}
		ii = lastidx + 1;
		// The padding cells give this row the same length as the header row.
		for (; ii < anz_spalten; ii++) {
			zeile.add(new Cell(pdfSeite.fWert));
			zeile.get(zeile.size() - 1).setNoBorders();
		}
		return zeile;
	}

}
