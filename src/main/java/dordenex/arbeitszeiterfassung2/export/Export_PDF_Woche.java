/*
 * Builds the detailed PDF export of a period. The constructor stores the period, its job and three
 * bit sets (row options, columns, extra fields), passes titles and options to setOptions and calls
 * schreibeTabelle. erzeugeTabellen walks one job or all jobs. For each job it switches the period
 * to that job, builds the time table with erzeugeTabelle, and optionally builds a summary from
 * Export_PDF_Monat_Zus and a location table with erzeugeTabelleEorte. erzeugeTabelle goes day by
 * day and shift by shift, adding optional day, calendar-week and period sum rows, then Soll and
 * Saldo rows from addSummeZeile. mJob and zeitraum are reassigned in the job loop, so every helper
 * that reads mJob follows the job currently being exported.
 */
package dordenex.arbeitszeiterfassung2.export;

import android.content.Context;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.Zeitraum.IZeitraum;
import dordenex.arbeitszeiterfassung2.Zeitraum.Zeitraum_Woche;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.einsatzort.EinsatzortListe;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.Table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Builds the detailed PDF export of a period (a week, a month in the detailed variants, or a free
 * period): a per-shift time table, optionally a summary beside it and a table grouped by
 * Einsatzort on a new page. The constructor writes and closes the file; dateiUri names it.
 */
public class Export_PDF_Woche extends PdfExportBase {
    
	/**
	 * Bit indices into the werte BitSet given to the constructor; the whole set is also handed to
	 * setOptions.
	 */
	protected static final int WERT_SUMMETAG = 0;
	protected static final int WERT_SUMMEWOCHE = 1;
	protected static final int WERT_SOLLWOCHE = 2;
	protected static final int WERT_SALDOWOCHE = 3;
	protected static final int WERT_UNTERSCHRIFT = 4;
	protected static final int WERT_LANDSCAPE = 5;
	protected static final int WERT_SORT_EORT = 6;
	protected static final int WERT_ALLE_JOBS = 7;
	protected static final int WERT_ZUSAMMENFASSUNG = 10;
	protected static final int WERT_KW_SUMME = 12;

	/**
	 * Bit indices into the spalten BitSet. They do not give the printed order: each row builder
	 * below adds cells in its own fixed sequence; the chosen extra fields follow Verdienst.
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
	 * The exported period; erzeugeTabellen replaces it with the period of each further job.
	 */
	private IZeitraum zeitraum;
	/**
	 * The job whose options (decimal hours 1024, locations 8), extra-field list and hourly rate
	 * every helper reads; it changes per exported job.
	 */
	private Arbeitsplatz mJob;
	private BitSet mWerte;
	private BitSet mSpalten;
	/**
	 * Fonts and colours are read through this reference to the export itself.
	 */
	private PdfExportBase pdfSeite = this;
	/**
	 * Positions in the job's extra-field list that get a column; a null set means no extra
	 * columns.
	 */
	private BitSet mZusatzwerte;

    /**
     * Weekday, day and month in the device locale; in an English locale, for example, this gives
     * "Mon 3. Mar".
     */
    private  DateFormat fDatum = new SimpleDateFormat("E d. MMM", Locale.getDefault());


    public Export_PDF_Woche(Context context, IZeitraum zeitraum, BitSet werte, BitSet spalten, BitSet zusatzwerte,
							String anmerkung, StorageHelper storage) throws Exception {
		super(context);
		// The fields are assigned before setOptions and schreibeTabelle run.
		this.zeitraum = zeitraum;
		mJob = zeitraum.getArbeitsplatz();
		mSpalten=spalten;
		mWerte = werte;
		mZusatzwerte = zusatzwerte;

		// The title names the period; the location table on its own page repeats it with the
		// sorting note below.
		String title = zeitraum.getTitel(context);
		setOptions(0, werte, title,
				title + "\n\n" + ASettings.res.getString(R.string.sort_eort),
				anmerkung, zeitraum.getPDFFontSize());
		// The file name comes from the period; any failure leaves the constructor as the declared
		// Exception.
		schreibeTabelle(storage, zeitraum.getDateiname(context, 0), DATEITYP_PDF);
	}

	/**
	 * One entry per job: the time table, the summary beside it and the location table. With
	 * row bit 7 every job is exported for the same period.
	 */
	@Override
	public ArrayList<TabellenArbeitsplatz> erzeugeTabellen() {
		ArrayList<TabellenArbeitsplatz> liste = new ArrayList<>();
		ArrayList<Arbeitsplatz> jobs = new ArrayList<>();
		// Bit 7 exports every job only when the job list is loaded; if the list is null, the
		// export falls back to the period's own job.
		if (mWerte.get(WERT_ALLE_JOBS) && ASettings.jobListe != null) {
			jobs.addAll(ASettings.jobListe.getListe());
		} else {
			jobs.add(mJob);
		}
		try {
			for (Arbeitsplatz job : jobs) {
				// This is a reference comparison. The starting job reuses the given period; any
				// other job gets its period from wechselArbeitsplatz, and mJob is switched so the
				// table builders read that job's settings. After the loop both fields hold the
				// last job.
				if (job != mJob) {
					zeitraum = zeitraum.wechselArbeitsplatz(job);
					mJob = job;
				}
				TabellenArbeitsplatz tabellen = new TabellenArbeitsplatz();
				tabellen.arbeitsplatz = mJob;
				/*******************************************************************************
				 * Arbeitszeit-Tabelle des Zeitraums
				 */
				tabellen.tabelle = erzeugeTabelle(zeitraum);
				if (mWerte.get(WERT_ZUSAMMENFASSUNG)) {
					// The summary gets this export for its fonts, the current period, the
					// extra-field selection and whether the Verdienst column is shown.
					tabellen.summenTabelle = new Export_PDF_Monat_Zus(this, zeitraum, mZusatzwerte,
							mSpalten.get(SPALTE_VERDIENST)).getTabelle();
				}
				/*******************************************************************************
				 * Einsatzort-Tabelle: on a new page as its own block, only when the job records
				 * locations (option 8)
				 */
				if (mWerte.get(WERT_SORT_EORT) && mJob.isOptionSet(8)) {
					tabellen.tabellen = new ArrayList<>();
					tabellen.tabellen.add(erzeugeTabelleEorte(zeitraum));
				}
				liste.add(tabellen);
			}
		} catch (Exception e) {
			// This method throws no checked exceptions, so failures from the builders leave as an
			// IllegalStateException carrying the cause.
			throw new IllegalStateException(e);
		}
		return liste;
	}

	private static Arbeitstag getTag(IZeitraum zeitraum, int pos) {
		// Days are read by position; an index past the end yields null, which ends the day loops
		// below.
		return (pos < zeitraum.getTage().size()) ? zeitraum.getTage().get(pos) : null;
	}

	/**
	 * the chosen extra fields of the job, in the order of its field list
	 */
	private ArrayList<Integer> getZusatzSpalten() {
		// The list is built fresh on each call. Example: a job with four fields and bits 0 and 2
		// set gives [0, 2]; bits beyond the field list are ignored.
		ArrayList<Integer> spalten = new ArrayList<>();
		if (mZusatzwerte != null) {
			for (int i = 0; i < mJob.getZusatzfeldListe().size(); i++) {
				if (mZusatzwerte.get(i))
					spalten.add(i);
			}
		}
		return spalten;
	}

	private void addZusatzwerte(List<Cell> row, ZusatzWertListe werte, int bg_color, boolean summe) {
		// Adds one cell per chosen field, so every row has the same number of cells after
		// Verdienst. A null list, or an index past its size, counts as a missing value.
		for (int i : getZusatzSpalten()) {
			IZusatzfeld wert = (werte != null && i < werte.size()) ? werte.get(i) : null;
			Cell zelle;
			if (summe) {
				// Sum cells are made from the value even when it is null, and they get no
				// background here.
				zelle = makeZelleSummeZusatzwert(wert, mJob.isOptionSet(1024));
			} else if (wert != null) {
				zelle = makeZelleZusatzwert(wert, mJob.isOptionSet(1024), false, true);
				zelle.setBgColor(bg_color);
			} else {
				zelle = makeZelleLeer(false);
				zelle.setBgColor(bg_color);
			}
			row.add(zelle);
		}
	}

    /**
     * erzeuge die Arbeitszeittabelle des Zeitraums
     * @param aWoche der Zeitraum
     * @return Tabelle mit den gewählten Spalten
     * @throws Exception
     */
	private Table erzeugeTabelle(IZeitraum aWoche) throws Exception
	{
		Table tabelle = new Table();
		List<List<Cell>> table_data = new ArrayList<>();

		// A single Uhrzeit is reused for every time cell; each use sets it first.
		Uhrzeit zeit = new Uhrzeit(0);
		List<Cell> row;
		boolean dezimal = mJob.isOptionSet(1024);
		// breite_block is the number of cells the label of a sum row spans, so that the sums start
		// under the Brutto column. Example: with Datum, Von, Bis and Brutto, span_leer goes 0, 1,
		// 2, 3 and breite_block is 3. With Datum, Von and Bis but no Brutto, span_leer ends at 2
		// and breite_block is still 3.
		int breite_block;
		// Counts the selected columns from Schicht through Saldo. addSummeZeile puts the Soll and
		// Saldo values at index span_leer, under the last counted column.
		// Without the date column the counted columns start at index 0, so the count starts at -1.
		int span_leer = mSpalten.get(SPALTE_DATUM) ? 0 : -1;
		// Without day sum rows, the background alternates per day between cLeer and cGrau (see the
		// end of the day loop).
		int bg_color = pdfSeite.cLeer;
		float brutto;

		row = new ArrayList<>();
		// Kopfzeilen
		if (mSpalten.get(SPALTE_DATUM)) {
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.datum)));
		}
		if (mSpalten.get(SPALTE_SCHICHT)) {
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.schicht)));
			span_leer++;
		}
		if (mSpalten.get(SPALTE_EORT)) {
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.einsatzort)));
			span_leer++;
		}
		if (mSpalten.get(SPALTE_VON)) {
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.von)));
			span_leer++;
		}
		if (mSpalten.get(SPALTE_BIS)) {
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.bis)));
			span_leer++;
		}
		if (mSpalten.get(SPALTE_BRUTTO)) {
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.brutto)));
			span_leer++;
			breite_block = span_leer;
		}else {
			breite_block = span_leer + 1;
		}
		// A sum row needs at least its label cell.
		breite_block = Math.max(1, breite_block);
		if (mSpalten.get(SPALTE_PAUSE)) {
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.pause)));
			span_leer++;
		}
		if (mSpalten.get(SPALTE_NETTO)) {
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.netto)));
			span_leer++;
		}
        if (mSpalten.get(SPALTE_SOLLTAG)) {
            row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.soll)));
            span_leer++;
        }
        if (mSpalten.get(SPALTE_SALDOTAG)) {
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.diff)));
			span_leer++;
		}
		// Verdienst is not counted in span_leer, so Soll and Saldo values never land under it.
		if (mSpalten.get(SPALTE_VERDIENST)) {
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.gehalt)));
		}
		for (int i : getZusatzSpalten()) {
			row.add(new Cell(pdfSeite.fKopf, mJob.getZusatzfeldListe().get(i).getName()));
		}
		table_data.add(row);

		// The period's Verdienst total is summed from the shift rows, because the period has no
		// getter for it here.
		float sum_gehalt_w = 0.0f;
		// Sums of the calendar week for the week rows (row bit 12) of longer periods
		boolean kwSummen = mWerte.get(WERT_KW_SUMME) && !(aWoche instanceof Zeitraum_Woche);
		// The calendar-week sums are reset after each week row.
		int kw_brutto = 0, kw_pause = 0, kw_netto = 0, kw_soll = 0;
		float kw_gehalt = 0.0f;
		Arbeitstag aTag;
		int pos=0;
		aTag = getTag(aWoche, pos);
		while (aTag != null) {
			float sum_gehalt_d = 0.0f;

			// gezeitet stays 0 until a row of this day is written. The first row shows the date,
			// later rows a blank borderless date cell, and the day sum row appears only when
			// gezeitet is nonzero.
			int gezeitet;

			/*******************************************************************************
			 * gehe durch alle Arbeitsschichten des Tages
			 */
			Arbeitsschicht aSchicht;
			int i=0;
			gezeitet = 0;

			aSchicht = aTag.getSchicht(i);
			while (aSchicht != null) {
					// Schichten ohne Abwesenheit und ohne Zusatzwerte erscheinen nicht
					if (aSchicht.getAbwesenheit().getKategorie() == -1 &&
                            !aSchicht.isZusatzwerte()){
                        // A skipped shift neither writes a row nor sets gezeitet.
                        i++;
				        aSchicht = aTag.getSchicht(i);
				        continue;
                    }
					row = new ArrayList<>();


					// find_span_text is the index of the first cell after the date, where an
					// absence name is written: 1 with the date column, 0 without it.
					int find_span_text=0;
					if (mSpalten.get(SPALTE_DATUM)) {
						if (gezeitet == 0) {
							row.add(new Cell(pdfSeite.fKopf, fDatum.format(aTag.getKalender().getTime())));
						} else {
							row.add(new Cell(pdfSeite.fKopf));
							row.get(row.size() - 1).setNoBorders();
						}
						row.get(row.size() - 1).setBgColor(bg_color);
						find_span_text++;
					}if (aSchicht.getAbwesenheit().getWirkung() == 1 &&
						aSchicht.getAbwesenheit().getKategorie() != 10) {
						/**********************************************************************************
						 * Schicht mit Zeitangaben
						 */

						if (mSpalten.get(SPALTE_SCHICHT)) {
							// The shift name is shown only for category 1, or when the job uses
							// Teilschicht.
							if (aSchicht.getAbwesenheit().getKategorie() == 1 ||
									mJob.isTeilschicht()) {
								row.add(new Cell(pdfSeite.fWert, aSchicht.getName()));
							} else {
								row.add(new Cell(pdfSeite.fWert));
							}
							row.get(row.size() - 1).setBgColor(bg_color);
						}
						if (mSpalten.get(SPALTE_EORT)) {
							// Category -1 shifts reach this point only because of extra values,
							// and they show no location.
							if (aSchicht.getAbwesenheit().getKategorie() == -1) {
								row.add(new Cell(pdfSeite.fWert));
							} else {
								row.add(new Cell(pdfSeite.fWert, aSchicht.getNameEinsatzort()));
							}
							row.get(row.size() - 1).setBgColor(bg_color);
						}
						if (mSpalten.get(SPALTE_VON)) {
							zeit.set(aSchicht.getVon());
							row.add(new Cell(pdfSeite.fWert, zeit.getUhrzeitString()));
							row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
							row.get(row.size() - 1).setBgColor(bg_color);
						}
						if (mSpalten.get(SPALTE_BIS)) {
							zeit.set(aSchicht.getBis());
							row.add(new Cell(pdfSeite.fWert, zeit.getUhrzeitString()));
							row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
							row.get(row.size() - 1).setBgColor(bg_color);
						}
					} else {
						/**********************************************************************************
						 * sonstige Schicht: Name der Abwesenheit über die leeren Spalten
						 */
						int max_auffuell=0;
						// Each selected column from Schicht to Bis gets a cell. The absence name
						// then goes into the first of them, spanning the count. Example: with the
						// date and all four columns, the cell at index 1 gets the name and colSpan
						// 4, and the three filler cells stay in the row.
						if (mSpalten.get(SPALTE_SCHICHT)){
							max_auffuell++;
							row.add(new Cell(pdfSeite.fWert));
							row.get(row.size()-1).setBgColor(bg_color);
						}
						if (mSpalten.get(SPALTE_EORT)){
							max_auffuell++;
							row.add(new Cell(pdfSeite.fWert));
							row.get(row.size()-1).setBgColor(bg_color);
						}
						if (mSpalten.get(SPALTE_VON)){
							max_auffuell++;
							row.add(new Cell(pdfSeite.fWert));
							row.get(row.size()-1).setBgColor(bg_color);
						}
						if (mSpalten.get(SPALTE_BIS)){
							max_auffuell++;
							row.add(new Cell(pdfSeite.fWert));
							row.get(row.size()-1).setBgColor(bg_color);
						}
						if (max_auffuell > 0) {
							if (aSchicht.getAbwesenheit().getKategorie() != -1) {
								// The location is appended in angle brackets only when the Eort
								// column is shown and the shift has a nonzero location id.
								if (mSpalten.get(SPALTE_EORT) && aSchicht.getIdEinsatzort()!=0) {
									row.get(find_span_text).setText(aSchicht.getAbwesenheit().getName() +
											" <" + aSchicht.getNameEinsatzort() + ">");
								}else {
									row.get(find_span_text).setText(aSchicht.getAbwesenheit().getName());
								}
								row.get(find_span_text).setColSpan(max_auffuell);
							} else {
								// Category -1 gets no text and no span.
								row.get(find_span_text).setText("");
							}
							row.get(row.size()-1).setBgColor(bg_color);
						}
					}
					if (mSpalten.get(SPALTE_BRUTTO)) {
						zeit.set(aSchicht.getBrutto());
						// Zero minutes print as an empty cell; the same holds for Pause, Netto,
						// Soll and Saldo below.
						row.add(new Cell(pdfSeite.fWert, zeit.getAlsMinuten()!=0? zeit.getStundenString(false, dezimal):""));
						row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
						row.get(row.size() - 1).setBgColor(bg_color);
					}
					if (mSpalten.get(SPALTE_PAUSE)) {
						// Pause is printed only for category 1 shifts.
						if (aSchicht.getAbwesenheit().getKategorie() == 1) {
							zeit.set(aSchicht.getPause());
							row.add(new Cell(pdfSeite.fWert, zeit.getAlsMinuten()!=0? zeit.getStundenString(false, dezimal):""));
							row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
						}else {
							row.add(new Cell(pdfSeite.fWert));
						}
						row.get(row.size() - 1).setBgColor(bg_color);
					}
					if (mSpalten.get(SPALTE_NETTO)) {
						zeit.set(aSchicht.getNetto());
						row.add(new Cell(pdfSeite.fWert, zeit.getAlsMinuten()!=0? zeit.getStundenString(false, dezimal):""));
						row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
						row.get(row.size() - 1).setBgColor(bg_color);
					}

					if (mSpalten.get(SPALTE_SOLLTAG)){
						// Day Soll and Saldo appear only on the row of the day's last shift, and
						// only without day sum rows, which show them instead. Example: with 3
						// shifts, only i = 2 qualifies. If that shift is skipped above, no row of
						// the day shows these values.
						if (i >= aTag.getSchichtAnzahl()-1 && !mWerte.get(WERT_SUMMETAG)) {
							zeit.set(aTag.getTagSollNetto());
							row.add(new Cell(pdfSeite.fWert, zeit.getAlsMinuten() != 0 ? zeit.getStundenString(false, dezimal) : ""));
							row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
						}else{
						    row.add(new Cell(pdfSeite.fWert));
                        }
						row.get(row.size() - 1).setBgColor(bg_color);
					}
					if (mSpalten.get(SPALTE_SALDOTAG)) {
                        if (i >= aTag.getSchichtAnzahl() - 1 && !mWerte.get(WERT_SUMMETAG)) {
                            // Saldo is day net minus day Soll. A negative value draws in cNegativ,
                            // a positive one in cPositiv, and zero keeps the default colour.
                            zeit.set(aTag.getTagNetto() - aTag.getTagSollNetto());
                            row.add(new Cell(pdfSeite.fWert, zeit.getAlsMinuten() != 0 ? zeit.getStundenString(false, dezimal) : ""));
                            row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
                            if (zeit.getAlsMinuten() < 0) {
                                row.get(row.size() - 1).setBrushColor(pdfSeite.cNegativ);
                            } else if (zeit.getAlsMinuten() > 0) {
                                row.get(row.size() - 1).setBrushColor(pdfSeite.cPositiv);
                            }
                        } else {
                            row.add(new Cell(pdfSeite.fWert));
                        }
                        row.get(row.size() - 1).setBgColor(bg_color);
                    }

                    if (mSpalten.get(SPALTE_VERDIENST)) {
						// The paid minutes of the shift (net time, or the deducted target of an
						// absence) at the hourly rate, plus the correction of its extra fields.
						// The day total collects them for the day sum row.
						float minuten = aSchicht.getVerdienstMinuten();
						// Example: 90 minutes at a rate of 12 give 18 plus the correction.
						brutto = minuten / 60f * mJob.getStundenlohn() + aSchicht.getKorrekturVerdienst(minuten);
						sum_gehalt_d += brutto;
						row.add(new Cell(pdfSeite.fWert, brutto!=0f?
								ASettings.waehrungformat.format(brutto):""));
						row.get(row.size()-1).setTextAlignment(Align.RIGHT);
						row.get(row.size()-1).setBgColor(bg_color);
					}

					addZusatzwerte(row, aSchicht.getZusatzfelder(1), bg_color, false);
					table_data.add(row);
					// Marks that the day has at least one written row.
					gezeitet = 1;

				i++;
				aSchicht = aTag.getSchicht(i);
			}
			/*******************************************************************************
			 * Ende der Schichten des Tages: Tages-Summen
			 */
			if (mWerte.get(WERT_SUMMETAG) && gezeitet!=0) {
				row = new ArrayList<>();
				row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.summe)));
				// The label is followed by breite_block - 1 filler cells so that the sums line up
				// under Brutto.
				for (i=1;i<breite_block;i++){
					row.add(new Cell(pdfSeite.fKopf));
				}
				row.get(0).setColSpan(breite_block);
				row.get(0).setNoBorders();
				row.get(0).setTextAlignment(Align.RIGHT);

				if (mSpalten.get(SPALTE_BRUTTO)) {
					zeit.set(aTag.getTagBrutto());
					row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
					row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
					row.get(row.size() - 1).setBgColor(pdfSeite.cGrau);
				}
				if (mSpalten.get(SPALTE_PAUSE)) {
					zeit.set(aTag.getTagPause());
					row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
				}

				if (mSpalten.get(SPALTE_NETTO)) {
					zeit.set(aTag.getTagNetto());
					row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
				}
				if (mSpalten.get(SPALTE_SOLLTAG)) {
					zeit.set(aTag.getTagSollNetto());
					row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
				}
				if (mSpalten.get(SPALTE_SALDOTAG)) {
					zeit.set(aTag.getTagNetto() - aTag.getTagSollNetto());
					row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
					if (zeit.getAlsMinuten()<0) {
						row.get(row.size() - 1).setBrushColor(pdfSeite.cNegativ);
					}else if (zeit.getAlsMinuten()>0) {
						row.get(row.size() - 1).setBrushColor(pdfSeite.cPositiv);
					}
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
				}

				if (mSpalten.get(SPALTE_VERDIENST)) {
					row.add(new Cell(pdfSeite.fWert, sum_gehalt_d!=0f?
							ASettings.waehrungformat.format(sum_gehalt_d):""));
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				}
				// Extra-field sums come from the day's own totals, not from the shift rows.
				addZusatzwerte(row, aTag.getTagZusatzwerte(1), pdfSeite.cGrau, true);
				table_data.add(row);
			}
			// The week totals add the day totals of every day, including days with no written row.
			sum_gehalt_w += sum_gehalt_d;
			kw_brutto += aTag.getTagBrutto();
			kw_pause += aTag.getTagPause();
			kw_netto += aTag.getTagNetto();
			kw_soll += aTag.getTagSollNetto();
			kw_gehalt += sum_gehalt_d;
			pos++;
			// The next day is read ahead so that the end of a calendar week can be detected.
			Arbeitstag naechsterTag = getTag(aWoche, pos);

			/*******************************************************************************
			 * Ende der Kalenderwoche: Wochen-Summen
			 */
			if (kwSummen && (naechsterTag == null
					|| naechsterTag.getKalender().get(Calendar.DAY_OF_WEEK) == mJob.getWochenbeginn())) {
				table_data.add(makeSummenZeile(ASettings.res.getString(R.string.export_woche_nummer,
								aTag.getKalender().get(Calendar.WEEK_OF_YEAR), aTag.getKalender().get(Calendar.YEAR)),
						breite_block, kw_brutto, kw_pause, kw_netto, kw_soll, kw_gehalt, null, pdfSeite.cGrau));
				kw_brutto = kw_pause = kw_netto = kw_soll = 0;
				kw_gehalt = 0.0f;
			}
			aTag = naechsterTag;

			// The background toggles per day only without day sum rows.
			if (!mWerte.get(WERT_SUMMETAG)) bg_color = bg_color == pdfSeite.cLeer ? pdfSeite.cGrau : pdfSeite.cLeer;
		}

		/*******************************************************************************
		 * Summe des Zeitraums
		 */
		if (mWerte.get(WERT_SUMMEWOCHE)) {
			row = new ArrayList<>();
			row.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.gesamt)));
			for (int i=1;i<breite_block;i++){
				row.add(new Cell(pdfSeite.fKopf));
			}
			row.get(0).setColSpan(breite_block);
			row.get(0).setNoBorders();
			row.get(0).setTextAlignment(Align.RIGHT);

			if (mSpalten.get(SPALTE_BRUTTO)) {
				zeit.set(aWoche.getBrutto());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
				row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
				row.get(row.size() - 1).setBgColor(pdfSeite.cSumme);
			}
			if (mSpalten.get(SPALTE_PAUSE)) {
				zeit.set(aWoche.getPause());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}

			if (mSpalten.get(SPALTE_NETTO)) {
				zeit.set(aWoche.getIst());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}
			if (mSpalten.get(SPALTE_SOLLTAG)) {
				zeit.set(aWoche.getSoll());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}
			if (mSpalten.get(SPALTE_SALDOTAG)) {
				zeit.set(aWoche.getIst() - aWoche.getSoll());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				if (zeit.getAlsMinuten()<0) {
					row.get(row.size() - 1).setBrushColor(pdfSeite.cNegativ);
				}else if (zeit.getAlsMinuten()>0) {
					row.get(row.size() - 1).setBrushColor(pdfSeite.cPositiv);
				}
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}

			if (mSpalten.get(SPALTE_VERDIENST)) {
				row.add(new Cell(pdfSeite.fWert, sum_gehalt_w!=0f?
						ASettings.waehrungformat.format(sum_gehalt_w):""));
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
			}
			addZusatzwerte(row, aWoche.getZusatzeintragSummenListe(), pdfSeite.cSumme, true);
			table_data.add(row);
		}

		/*******************************************************************************
		 * Soll des Zeitraums
		 */
        if (mWerte.get(WERT_SOLLWOCHE) &&
                (!mWerte.get(WERT_SUMMEWOCHE) || !mSpalten.get(SPALTE_SOLLTAG))) {
            // A separate Soll row is added only when the sum row does not already show the
            // Soll. The Saldo row below follows the same rule.
            table_data.add(addSummeZeile(span_leer, table_data.get(0).size(),
                    ASettings.res.getString(R.string.soll), aWoche.getSoll(), false));
        }
		/*******************************************************************************
		 * Saldo des Zeitraums, bei Monaten mit Übertrag aus dem Vormonat
		 */
		if (mWerte.get(WERT_SALDOWOCHE)) {
			// The same rule as for the Soll row: a separate row is added only when the period sum
			// row does not already show the Saldo.
			if (!mWerte.get(WERT_SUMMEWOCHE) || !mSpalten.get(SPALTE_SALDOTAG)) {
				table_data.add(addSummeZeile(span_leer, table_data.get(0).size(),
						ASettings.res.getString(R.string.diff), aWoche.getDifferenz(), true));
			}
			// Months add the carry-over from the previous month and the resulting saldo as two
			// further rows.
			if (aWoche.isMonat()) {
				table_data.add(addSummeZeile(span_leer, table_data.get(0).size(),
						ASettings.res.getString(R.string.saldo_vm), aWoche.getSaldoUebertrag(), true));
				table_data.add(addSummeZeile(span_leer, table_data.get(0).size(),
						ASettings.res.getString(R.string.saldo), aWoche.getSaldo(), true));
			}
        }

		appendMissingCells(table_data, pdfSeite.fWert);
		// The first row is the header row.
		tabelle.setData(table_data,Table.DATA_HAS_1_HEADER_ROWS);
        tabelle.setCellBordersWidth(0.2f);
        tabelle.rightAlignNumbers();
		tabelle.autoAdjustColumnWidths();
		// Each column gets 4 points more than its automatic width.
		int size = tabelle.getRow(0).size();
		for (int i=0; i<size; i++) {
			tabelle.setColumnWidth(i, tabelle.getColumnWidth(i)+4);
		}
		// A table wider than the page is narrowed to the page width; wrapped text keeps the
		// rows readable.
		if (tabelle.getWidth() > contentWidth) {
			// Example: with a content width of 500 and a table width of 625, every column is
			// scaled by 0.8.
			float faktor = contentWidth / tabelle.getWidth();
			for (int i=0; i<size; i++) {
				tabelle.setColumnWidth(i, tabelle.getColumnWidth(i) * faktor);
			}
			tabelle.wrapAroundCellText();
		}
		return  tabelle;
	}

	/**
	 * A sum row: the title spans breite_block cells, then the sums under their columns.
	 */
	private ArrayList<Cell> makeSummenZeile(String titel, int breite_block, int s_brutto, int s_pause,
											int s_netto, int s_soll, float s_gehalt,
											ZusatzWertListe zusatz, int farbe) {
		// Builds the calendar-week rows with the same column sequence as the period row. Saldo is
		// derived as s_netto - s_soll, and a null zusatz list gives sum cells made from null
		// values.
		Uhrzeit zeit = new Uhrzeit(0);
		boolean dezimal = mJob.isOptionSet(1024);
		ArrayList<Cell> row = new ArrayList<>();
		row.add(new Cell(pdfSeite.fKopf, titel));
		for (int i=1;i<breite_block;i++){
			row.add(new Cell(pdfSeite.fKopf));
		}
		row.get(0).setColSpan(breite_block);
		row.get(0).setNoBorders();
		row.get(0).setTextAlignment(Align.RIGHT);

		if (mSpalten.get(SPALTE_BRUTTO)) {
			zeit.set(s_brutto);
			row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
			row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
			row.get(row.size() - 1).setBgColor(farbe);
		}
		if (mSpalten.get(SPALTE_PAUSE)) {
			zeit.set(s_pause);
			row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
			row.get(row.size()-1).setTextAlignment(Align.RIGHT);
			row.get(row.size()-1).setBgColor(farbe);
		}
		if (mSpalten.get(SPALTE_NETTO)) {
			zeit.set(s_netto);
			row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
			row.get(row.size()-1).setTextAlignment(Align.RIGHT);
			row.get(row.size()-1).setBgColor(farbe);
		}
		if (mSpalten.get(SPALTE_SOLLTAG)) {
			zeit.set(s_soll);
			row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
			row.get(row.size()-1).setTextAlignment(Align.RIGHT);
			row.get(row.size()-1).setBgColor(farbe);
		}
		if (mSpalten.get(SPALTE_SALDOTAG)) {
			zeit.set(s_netto - s_soll);
			row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, dezimal)));
			row.get(row.size()-1).setTextAlignment(Align.RIGHT);
			if (zeit.getAlsMinuten()<0) {
				row.get(row.size() - 1).setBrushColor(pdfSeite.cNegativ);
			}else if (zeit.getAlsMinuten()>0) {
				row.get(row.size() - 1).setBrushColor(pdfSeite.cPositiv);
			}
			row.get(row.size()-1).setBgColor(farbe);
		}
		if (mSpalten.get(SPALTE_VERDIENST)) {
			row.add(new Cell(pdfSeite.fWert, s_gehalt!=0f?
					ASettings.waehrungformat.format(s_gehalt):""));
			row.get(row.size()-1).setBgColor(farbe);
			row.get(row.size()-1).setTextAlignment(Align.RIGHT);
		}
		addZusatzwerte(row, zusatz, farbe, true);
		return row;
	}

    /**
     * Builds a row with one labelled value. The title spans the cells before the value, which sits
     * at index max(1, title_col_span); borderless cells then fill up to max_col_span.
     */
    private ArrayList<Cell> addSummeZeile(int title_col_span,int max_col_span,
			 								String title, int sum_min, boolean saldo){
    	ArrayList<Cell> row;
    	Uhrzeit zeit = new Uhrzeit(sum_min);
    	int c_zeit,i;

		c_zeit=0;
        row = new ArrayList<>();
		row.add(new Cell(pdfSeite.fKopf, title));
		c_zeit++;
		i=0;
		// Example: title_col_span 4 gives the title cell plus three fillers, so c_zeit is 4 and
		// the title spans 4 cells. With 0, -1 or 1, no filler is added and the value sits at index
		// 1.
		while (i<title_col_span-1){
			row.get(i).setNoBorders();
			row.add(new Cell(pdfSeite.fKopf));
			i++;
			c_zeit++;
		}
		row.get(i).setNoBorders();
		row.get(0).setColSpan(c_zeit);
		row.get(0).setTextAlignment(Align.RIGHT);
		i = c_zeit;
		// This loop adds no cell, because c_zeit already equals title_col_span whenever
		// title_col_span is at least 1.
		while (i < title_col_span) {
			row.add(new Cell(pdfSeite.fWert));
			row.get(row.size()-1).setNoBorders();
			i++;
			c_zeit++;
		}
		row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false, mJob.isOptionSet(1024))));
		row.get(c_zeit).setTextAlignment(Align.RIGHT);
		row.get(c_zeit).setBgColor(pdfSeite.cSumme);

		// A saldo value is coloured by its sign, zero staying uncoloured, and is set in the header
		// font and underlined.
		if (saldo){
			if (sum_min<0){
				row.get(c_zeit).setBrushColor(pdfSeite.cNegativ);
			}else if (sum_min > 0) {
				row.get(c_zeit).setBrushColor(pdfSeite.cPositiv);
			}
			row.get(c_zeit).setFont(pdfSeite.fKopf);
			row.get(c_zeit).setUnderline(true);
		}
		i = c_zeit+1;
		// The value cell itself is not counted here, only the cells after it.
		while (i < max_col_span) {
			row.add(new Cell(pdfSeite.fWert));
			row.get(row.size()-1).setNoBorders();
			i++;
		}
		return row;

	}

	/**
	 * Builds the location table: one block per active Einsatzort, then a block for shifts without
	 * a location. Each block carries its own title and header rows, so the table declares no
	 * header rows.
	 */
	private Table erzeugeTabelleEorte(IZeitraum aWoche) throws Exception
	{

		Einsatzort eOrt;
		Table tabelle = new Table();
		List<List<Cell>> table_data = new ArrayList<>();

		EinsatzortListe eListe = mJob.getEinsatzortListe();

		int i = 0;
		// Locations are fetched by position until getOrt returns null.
		eOrt = eListe.getOrt(i, true);
		while (eOrt != null){
			addTableTageEort(table_data, eOrt, aWoche);
			i++;
			eOrt = eListe.getOrt(i, true);
		}
		// Tabellen-Teil für Zeiten ohne Ort
		addTableTageEort(table_data, null, aWoche);
		// When no block has any row, one empty line keeps the table from being empty.
		if (table_data.isEmpty()) {
			makeLeerzeile(table_data, 1, true);
		}

		appendMissingCells(table_data, pdfSeite.fWert);
		tabelle.setData(table_data,Table.DATA_HAS_0_HEADER_ROWS);
		tabelle.setCellBordersWidth(0.2f);
		tabelle.rightAlignNumbers();
		tabelle.autoAdjustColumnWidths();

		// Tabelle bekommt etwas mehr Luft
		int size = tabelle.getRow(0).size();
		for (i=0; i<size; i++) {
			tabelle.setColumnWidth(i, tabelle.getColumnWidth(i)+4);
		}
		return  tabelle;
	}

	private void addTableTageEort(
			List<List<Cell>> table,
			Einsatzort eOrt,
			IZeitraum aWoche)
	{
        // Builds one location block. For each day it sums the shifts at this location, and writes
        // a title and header once, then a row per day with a matching shift, then a sum row.
        Arbeitstag aTag;
        int row;
		String pause = "";
		boolean dezimal = mJob.isOptionSet(1024);

		int gezeitet = 0;
		int firstRow;
		int zeilen = 0;
		int summe_brutto=0, summe_pause=0, summe_netto=0;
		// Extra-field totals for the whole block; each day's own list is added into it.
		ZusatzWertListe summe_zusatz = new ZusatzWertListe(mJob.getZusatzfeldListe(), true);
		List<Cell> rowData;
		int pos;
		// firstRow is 1 until the location title and the header have been written, so they appear
		// once per block.
		firstRow=1;
		aTag = getTag(aWoche, 0);
		pos=0;
		while(aTag != null){
			int brutto = 0;
			int tag_pause = 0;
			int netto = 0;
			ZusatzWertListe zusatz = new ZusatzWertListe(mJob.getZusatzfeldListe(), true);
			int nr = 0;
			boolean arbeit = false;
			// alle einzelnen Arbeitsschichten durchgehen
			Arbeitsschicht aSchicht = aTag.getSchicht(0);
			Abwesenheit aAnwesenheit;
			while (aSchicht != null){
				aAnwesenheit = aSchicht.getAbwesenheit();
				// Category -1 shifts are ignored here completely.
				if (aAnwesenheit.getKategorie() != -1) {
					// wurde gearbeitet, oder war es eine Abwesenheit ?
					if (aAnwesenheit.getKategorie() == 1) {
						// arbeit and the absence names collect every shift of the day, before the
						// location check, so a row can name absences from other locations.
						arbeit = true;
					} else {
						if (!pause.isEmpty()) {
							pause += ", ";
						}
						pause += aAnwesenheit.getName();
					}


					// ist der Arbeitsort richtig?
					if ((eOrt == null && aSchicht.getIdEinsatzort() <= 0) ||
							(eOrt != null && aSchicht.getIdEinsatzort() == eOrt.getId())) {
						// Only shifts with positive brutto add to the time sums; the extra
						// fields are added either way.
						if (aSchicht.getBrutto() > 0) {
							brutto += aSchicht.getBrutto();
							tag_pause += aSchicht.getPause();
							netto += aSchicht.getNetto();
						}
						zusatz.addListenWerte(aSchicht.getZusatzfelder(1));
						// gezeitet marks that this day has a matching shift and gets a row; it is
						// reset after the row is written.
						gezeitet = 1;
					}
				}
				aSchicht = aTag.getSchicht(++nr);
			}
			if (gezeitet != 0){
				if (firstRow==1) {
					List<Cell> kopf = new ArrayList<>();
					if (mSpalten.get(SPALTE_DATUM)){
						kopf.add(new Cell(pdfSeite.fKopf,ASettings.res.getString(R.string.datum)));
					}
					if (mSpalten.get(SPALTE_BRUTTO)) {
						kopf.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.brutto)));
					}
					if (mSpalten.get(SPALTE_PAUSE)) {
						kopf.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.pause)));
					}
					if (mSpalten.get(SPALTE_NETTO)) {
						kopf.add(new Cell(pdfSeite.fKopf,ASettings.res.getString(R.string.netto)));
					}
					for (int i : getZusatzSpalten()) {
						kopf.add(new Cell(pdfSeite.fKopf, mJob.getZusatzfeldListe().get(i).getName()));
					}
					// With no column chosen, the header gets a single empty cell so the title row
					// has a width.
					if (kopf.isEmpty()) {
						kopf.add(new Cell(pdfSeite.fKopf));
					}

					rowData = new ArrayList<>();
					if (eOrt == null) rowData.add(new Cell(pdfSeite.fKopf, "<" +
							ASettings.res.getString(R.string.kein_einsatzort) + ">"));
					else
						rowData.add(new Cell(pdfSeite.fKopf, eOrt.getName()));
					// The title cell spans as many cells as the header has.
					while (rowData.size() < kopf.size()) {
						rowData.add(new Cell(pdfSeite.fKopf));
					}
					rowData.get(0).setColSpan(rowData.size());
					rowData.get(0).setNoBorders();
					rowData.get(0).setTextAlignment(1048576);

					table.add(rowData);
					table.add(kopf);
					firstRow=0;
				}
				rowData = new ArrayList<>();
				if (mSpalten.get(SPALTE_DATUM)){
					rowData.add(new Cell(pdfSeite.fWert, fDatum.format(aTag.getKalender().getTime())));
				}
				// With work time, Brutto and Pause show the times. Without any work shift, the
				// absence names span those two cells and Netto still shows the time.
				if (brutto>0) {
					if (arbeit){
						if (mSpalten.get(SPALTE_BRUTTO)) {
							rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(brutto).getStundenString(true, dezimal)));
							rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
						}
						if (mSpalten.get(SPALTE_PAUSE)) {
							rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(tag_pause).getStundenString(true, dezimal)));
							rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
						}
					}else {
						row=0;
						if (mSpalten.get(SPALTE_BRUTTO)) {
							rowData.add(new Cell(pdfSeite.fWert));
							row++;
						}
						if (mSpalten.get(SPALTE_PAUSE)) {
							rowData.add(new Cell(pdfSeite.fWert));
							row++;
						}
						if (row > 0){
							rowData.get(rowData.size() - row).setText(pause);
							rowData.get(rowData.size() - row).setColSpan(row);
						}
					}
					if (mSpalten.get(SPALTE_NETTO)) {
						rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(netto).getStundenString(true, dezimal)));
						rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
					}


				}else{
					// With no positive brutto, the absence names span all three time cells.
					// Example: with Brutto, Pause and Netto shown, row is 3, and the first of the
					// last three cells gets the names and colSpan 3.
					row=0;
					if (mSpalten.get(SPALTE_BRUTTO)) {
						rowData.add(new Cell(pdfSeite.fWert));
						row++;
					}
					if (mSpalten.get(SPALTE_PAUSE)) {
						rowData.add(new Cell(pdfSeite.fWert));
						row++;
					}
					if (mSpalten.get(SPALTE_NETTO)) {
						rowData.add(new Cell(pdfSeite.fWert));
						row++;
					}
					if (row > 0){
						rowData.get(rowData.size() - row).setText(pause);
						rowData.get(rowData.size() - row).setColSpan(row);
					}
				}
				addZusatzwerte(rowData, zusatz, pdfSeite.cLeer, false);
				table.add(rowData);

				gezeitet = 0;
				// zeilen marks that the block has at least one day row, so it gets a sum row.
				zeilen = 1;
			}
			// Days without matching shifts add 0 here, since brutto, pause and netto count only
			// matching shifts.
			summe_brutto += brutto;
			summe_pause += tag_pause;
			summe_netto += netto;
			summe_zusatz.addListenWerte(zusatz);
			// The absence names are collected per day.
			pause = "";
			pos++;
			aTag = getTag(aWoche, pos);
		}
		// The sum row gets its label only when the date column is shown, and an empty line follows
		// to separate it from the next block.
		if (zeilen != 0) {
			rowData = new ArrayList<>();
			if (mSpalten.get(SPALTE_DATUM)) {
				rowData.add(new Cell(pdfSeite.fKopf, ASettings.res.getString(R.string.summe)));
			}
			if (mSpalten.get(SPALTE_BRUTTO)) {
				rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(summe_brutto).getStundenString(true, dezimal)));
				rowData.get(rowData.size()-1).setBgColor(pdfSeite.cGrau);
				rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_PAUSE)) {
				rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(summe_pause).getStundenString(true, dezimal)));
				rowData.get(rowData.size()-1).setBgColor(pdfSeite.cGrau);
				rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_NETTO)) {
				rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(summe_netto).getStundenString(true, dezimal)));
				rowData.get(rowData.size()-1).setBgColor(pdfSeite.cGrau);
				rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
			}
			addZusatzwerte(rowData, summe_zusatz, pdfSeite.cGrau, true);
			table.add(rowData);
			makeLeerzeile(table, 1, true);
		}
	}
}
