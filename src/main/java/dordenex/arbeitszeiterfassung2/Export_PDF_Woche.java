package dordenex.arbeitszeiterfassung2;

import com.pdfjet.Align;
import com.pdfjet.Cell;
import com.pdfjet.Font;
import com.pdfjet.Table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Builds one weekly PDF export for a job: a per-shift time table, optionally followed by a table
 * grouped by Einsatzort. The constructor writes and closes the page; getPfad returns the file name
 * used.
 */
public class Export_PDF_Woche {
    
	/**
	 * Bit indices into the werte BitSet passed to the constructor; each one turns on an optional
	 * total row or a page option.
	 */
	protected static final int WERT_SUMMETAG = 0;
	protected static final int WERT_SUMMEWOCHE = 1;
	protected static final int WERT_SOLLWOCHE = 2;
	protected static final int WERT_SALDOWOCHE = 3;
	protected static final int WERT_UNTERSCHRIFT = 4;
	protected static final int WERT_LANDSCAPE = 5;

	/**
	 * Bit indices into the spalten BitSet. They do not give the printed order: each row builder
	 * below adds cells in its own fixed sequence, so Verdienst (14) comes before Spesen (10).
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
	protected static final int SPALTE_SPESEN = 10;
	protected static final int SPALTE_STRECKE = 11;
	protected static final int SPALTE_ZEIT = 12;
	protected static final int SPALTE_NOTIZ = 13;
	protected static final int SPALTE_VERDIENST = 14;

	private String mPfad;
	private Arbeitsplatz mJob;
	private BitSet mWerte;
	private BitSet mSpalten;
	private Export_pdf_Basis pdfSeite;

    /**
     * Day label of each row, e.g. "Mon 3. Feb" in an English locale; the names follow the device
     * locale.
     */
    private  DateFormat fDatum = new SimpleDateFormat("E d. MMM", Locale.getDefault());


    Export_PDF_Woche(Arbeitsplatz job, long datum, String path, BitSet werte, BitSet spalten) throws Exception {
    	Datum startDate;
		ArbeitsWoche aWoche;

		// Week number and year come from this date with the job's week start, so the file name and
		// the title name the same week.
		startDate = new Datum(datum, job.getWochenbeginn());
		aWoche = new ArbeitsWoche(datum, job);
		mJob = job;
		mSpalten=spalten;
		mWerte = werte;

		// Whitespace and characters such as / \ : * ? " < > | + become "_" so user and job names
		// can be used in a file name.
		mPfad = path + "/" + 
				Einstellungen.mPreferenzen.getString("user", "").replaceAll("[\\s/\"+<>:*\"?\\\\|]","_") + " ";
		mPfad += mJob.getName().replaceAll("[\\s/\"+<>:*\"?\\\\|]","_") + "_";
		// This resource takes year then week, while the title resource below takes week then year;
		// keep each argument order matched to its resource.
		mPfad +=  Einstellungen.res.getString(R.string.exp_woche_nummer, startDate.get(Calendar.YEAR), startDate.get(Calendar.WEEK_OF_YEAR));
		
		mPfad = Einstellungen.makeExportpfad(mPfad, ".pdf");

		String kopf = mJob.getName() + "\n" + mJob.getAnschrift();
		String title = Einstellungen.res.getString(R.string.export_woche_nummer, 
				startDate.get(Calendar.WEEK_OF_YEAR),
				startDate.get(Calendar.YEAR));
		String address = Einstellungen.mPreferenzen.getString("user","") + "\n" +
				Einstellungen.mPreferenzen.getString("anschrift", "");
		String anmerkung = Einstellungen.mPreferenzen.getString("ex_W_notiz", "");
		pdfSeite = new Export_pdf_Basis(mJob, mPfad,
				werte.get(WERT_LANDSCAPE),
				werte.get(WERT_UNTERSCHRIFT),
				kopf, title, address, anmerkung);

		/*******************************************************************************
		 * Arbeitszeit-Tabelle der Woche
		 */
		Table tabelle = erzeugeTabelle(aWoche);
		// The time table may run over several pages; the signature block follows directly after
		// it.
		pdfSeite.schreibeTabelleMehrseitig(tabelle);

		pdfSeite.schreibeUnterschrift(false);

		/*******************************************************************************
		 * Einsatzort-Tabelle der Woche
		 */
		if (Einstellungen.mPreferenzen.getBoolean("ex_W_sort_eort", false)) {

			// The location table is written only when the preference is on and the job has option
			// 8 set. It starts on a new page with its own title.
			if (mJob.isOptionSet(8)) {

				/*******************************************************************************
				 * schreibe auf neuer Seite als einzelner Block
				 */
				pdfSeite.neueSeite(werte.get(WERT_LANDSCAPE));
				pdfSeite.setNotiz("", 
						pdfSeite .setTitel(kopf,
								Einstellungen.res.getString(R.string.export_woche_nummer,
										startDate.get(Calendar.WEEK_OF_YEAR),
										startDate.get(Calendar.YEAR)) + "\n\n" +
										Einstellungen.res.getString(R.string.sort_eort), address));


				Table tabelle_eort = erzeugeTabelleEorte(aWoche);

				pdfSeite.schreibeTabelleMehrseitig(tabelle_eort);


				pdfSeite.schreibeUnterschrift(false);
			}

		}
		// Closes the page only after both tables are written.
		pdfSeite.schliesseSeite();
		
	}

    /**
     * erzeuge die Arbeitszeittabelle der aktuellen Woche
     * @param aWoche
     * @return Tabelle mit den gewählten Spalten
     * @throws Exception
     */
	private Table erzeugeTabelle(ArbeitsWoche aWoche) throws Exception
	{
		Table tabelle = new Table();
		List<List<Cell>> table_data = new ArrayList<>();

		Uhrzeit zeit = new Uhrzeit(0);
		List<Cell> row;
		// Number of cells the "Summe"/"Gesamt" label spans in the day and week sum rows, so their
		// first value lands under Brutto, or under the next column when Brutto is off. Example:
		// Datum, Von, Bis and Brutto selected gives 3.
		int breite_block;
		// Counts the selected columns from Schicht through Saldo, including a Fahrzeit column
		// placed before Netto. addSummeZeile puts the Soll and Saldo week values at index
		// span_leer, under the last counted column.
		int span_leer=0;
		// Row background; it alternates per day only when no day sums are printed.
		int bg_color = pdfSeite.cLeer;
		float brutto;

		row = new ArrayList<>();
		// Kopfzeilen
		if (mSpalten.get(SPALTE_DATUM)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.datum)));
		}
		if (mSpalten.get(SPALTE_SCHICHT)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.schicht)));
			span_leer++;
		}
		if (mSpalten.get(SPALTE_EORT)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.einsatzort)));
			span_leer++;
		}
		if (mSpalten.get(SPALTE_VON)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.von)));
			span_leer++;
		}
		if (mSpalten.get(SPALTE_BIS)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.bis)));
			span_leer++;
		}
		if (mSpalten.get(SPALTE_BRUTTO)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.brutto)));
			span_leer++;
			breite_block = span_leer;
		}else {
			breite_block = span_leer + 1;
		}
		if (mSpalten.get(SPALTE_PAUSE)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.pause)));
			span_leer++;
		}

		// Fahrzeit sits before Netto when getWirkungZeit() is non-zero and after Strecke when it
		// is zero. The header, shift rows, day sums and week sums all test the same condition so
		// their cells stay aligned.
		if (mSpalten.get(SPALTE_ZEIT) && mJob.getWirkungZeit() != 0) {
			row.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Fahrzeit()));
			span_leer++;
		}

		if (mSpalten.get(SPALTE_NETTO)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.netto)));
			span_leer++;
		}
        if (mSpalten.get(SPALTE_SOLLTAG)) {
            row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.soll)));
            span_leer++;
        }
        if (mSpalten.get(SPALTE_SALDOTAG)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.diff)));
			span_leer++;
		}
		if (mSpalten.get(SPALTE_VERDIENST)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.gehalt)));
		}
		if (mSpalten.get(SPALTE_SPESEN)) {
			row.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Spesen()));
		}
		if (mSpalten.get(SPALTE_STRECKE)) {
			row.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Strecke()));
		}
		if (mSpalten.get(SPALTE_ZEIT) && mJob.getWirkungZeit() == 0) {
			row.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Fahrzeit()));
		}

		if (mSpalten.get(SPALTE_NOTIZ)) {
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.notiz)));
		}
		// Later rows are built to this header's cell count. Cells covered by a column span still
		// stay in their row's list.
		table_data.add(row);

		float sum_gehalt_w = 0.0f;
		Arbeitstag aTag;
		int pos=0;
		aTag = aWoche.getTag(pos);
		while (aTag != null) {
			float sum_gehalt_d = 0.0f;

			// Becomes 1 after the day's first printed shift: only that row shows the date, and the
			// day sum row needs it to be 1.
			int gezeitet;

			/*******************************************************************************
			 * gehe durch alle Arbeitsschichten des Tages
			 */
			Arbeitsschicht aSchicht;
			int i=0;
			gezeitet = 0;

			aSchicht = aTag.getSchicht(i);
			while (aSchicht != null) {
					// Schichten ohne Abwesenheit und ohne Bemerkung erscheinen nicht
					if (aSchicht.getAbwesenheit().getKategorie() == -1 &&
                            aSchicht.getBemerkung().isEmpty()){
                        i++;
				        aSchicht = aTag.getSchicht(i);
				        continue;
                    }
					row = new ArrayList<>();


					// Index of the first cell after the date: 1 when Datum is shown, otherwise 0.
					// The absence text below goes into this cell.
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
							// The shift name is printed for category 1 or when the job uses
							// partial shifts. Otherwise the cell stays blank but keeps its column.
							if (aSchicht.getAbwesenheit().getKategorie() == 1 ||
									mJob.isTeilschicht()) {
								row.add(new Cell(pdfSeite.fWert, aSchicht.getName()));
							} else {
								row.add(new Cell(pdfSeite.fWert));
							}
							row.get(row.size() - 1).setBgColor(bg_color);
						}
						if (mSpalten.get(SPALTE_EORT)) {
							if (aSchicht.getAbwesenheit().getKategorie() == -1) {
								row.add(new Cell(pdfSeite.fWert));
							} else {
								row.add(new Cell(pdfSeite.fWert, aSchicht.getNameEinsatzort()));
							}
							row.get(row.size() - 1).setBgColor(bg_color);
						}
						if (mSpalten.get(SPALTE_VON)) {
							zeit.set(aSchicht.getVon());
							row.add(new Cell(pdfSeite.fWert, zeit.getString(true)));
							row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
							row.get(row.size() - 1).setBgColor(bg_color);
						}
						if (mSpalten.get(SPALTE_BIS)) {
							zeit.set(aSchicht.getBis());
							row.add(new Cell(pdfSeite.fWert, zeit.getString(true)));
							row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
							row.get(row.size() - 1).setBgColor(bg_color);
						}
					} else {
						/**********************************************************************************
						 * sonstige Schicht: Name der Abwesenheit über die leeren Spalten
						 */
						int max_auffuell=0;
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
						// The Schicht, Einsatzort, Von and Bis cells merge into one that carries
						// the absence name, plus the location in angle brackets when one is set.
						// The covered cells remain in the row so it keeps its width. Category -1
						// gets empty text and no span.
						if (max_auffuell > 0) {
							if (aSchicht.getAbwesenheit().getKategorie() != -1) {
								if (mSpalten.get(SPALTE_EORT) && aSchicht.getIdEinsatzort()!=0) {
									row.get(find_span_text).setText(aSchicht.getAbwesenheit().getName() +
											" <" + aSchicht.getNameEinsatzort() + ">");
								}else {
									row.get(find_span_text).setText(aSchicht.getAbwesenheit().getName());
								}
								row.get(find_span_text).setColSpan(max_auffuell);
							} else {
								row.get(find_span_text).setText("");
							}
							row.get(row.size()-1).setBgColor(bg_color);
						}
					}
					if (mSpalten.get(SPALTE_BRUTTO)) {
						zeit.set(aSchicht.getBrutto());
						// A zero duration prints as an empty cell rather than a zero time.
						row.add(new Cell(pdfSeite.fWert, zeit.getInt()!=0? zeit.getStundenString(false):""));
						row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
						row.get(row.size() - 1).setBgColor(bg_color);
					}
					if (mSpalten.get(SPALTE_PAUSE)) {
						if (aSchicht.getAbwesenheit().getKategorie() == 1) {
							zeit.set(aSchicht.getPause());
							row.add(new Cell(pdfSeite.fWert, zeit.getInt()!=0? zeit.getStundenString(false):""));
							row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
						}else {
							row.add(new Cell(pdfSeite.fWert));
						}
						row.get(row.size() - 1).setBgColor(bg_color);
					}

					if (mSpalten.get(SPALTE_ZEIT) && mJob.getWirkungZeit()!=0) {
						zeit.set(aSchicht.getFahrzeit());
						row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(true)));
						row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
						row.get(row.size() - 1).setBgColor(bg_color);
					}
					if (mSpalten.get(SPALTE_NETTO)) {
						zeit.set(aSchicht.getNetto());
						row.add(new Cell(pdfSeite.fWert, zeit.getInt()!=0? zeit.getStundenString(false):""));
						row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
						row.get(row.size() - 1).setBgColor(bg_color);
					}

					if (mSpalten.get(SPALTE_SOLLTAG)){
						// Day Soll and Saldo appear only on the row with the day's last shift
						// index, and only when no day sum row follows; otherwise the day sum row
						// shows them.
						if (i >= aTag.getSchichtzahl()-1 && !mWerte.get(WERT_SUMMETAG)) {
							zeit.set(aTag.getSoll());
							row.add(new Cell(pdfSeite.fWert, zeit.getInt() != 0 ? zeit.getStundenString(false) : ""));
							row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
						}else{
						    row.add(new Cell(pdfSeite.fWert));
                        }
						row.get(row.size() - 1).setBgColor(bg_color);
					}
					if (mSpalten.get(SPALTE_SALDOTAG)) {
                        if (i >= aTag.getSchichtzahl() - 1 && !mWerte.get(WERT_SUMMETAG)) {
                            zeit.set(aTag.getTagNetto() - aTag.getSoll());
                            row.add(new Cell(pdfSeite.fWert, zeit.getInt() != 0 ? zeit.getStundenString(false) : ""));
                            row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
                            // A negative Saldo gets the negative colour and a positive one the
                            // positive colour; zero keeps the default.
                            if (zeit.getInt() < 0) {
                                row.get(row.size() - 1).setBrushColor(pdfSeite.cNegativ);
                            } else if (zeit.getInt() > 0) {
                                row.get(row.size() - 1).setBrushColor(pdfSeite.cPositiv);
                            }
                        } else {
                            row.add(new Cell(pdfSeite.fWert));
                        }
                        row.get(row.size() - 1).setBgColor(bg_color);
                    }

                    if (mSpalten.get(SPALTE_VERDIENST)) {
						// Wirkung > 0 pays the net time. Wirkung < 0 pays the shortfall minutes
						// plus the shortfall days times this weekday's Soll; 0.5 days at a day
						// Soll of 480 adds 240. Wirkung 0 pays nothing.
						zeit.set(0);
						if (aSchicht.getWirkung() > 0) {
							zeit.set(aSchicht.getNetto());
						}else if (aSchicht.getWirkung() < 0) {
							zeit.set(aSchicht.getMinusSollMinuten());
							zeit.add(Math.round(aSchicht.getMinusSollTage() *
									mJob.getTagSoll(aTag.getKalender().get(Calendar.DAY_OF_WEEK))));
						}
						// Earnings are the hourly rate times zeit in decimal hours. The day total
						// collects them for the day sum row.
						brutto = mJob.getStundenlohn() * zeit.getDezimal();
						sum_gehalt_d += brutto;
						row.add(new Cell(pdfSeite.fWert, brutto!=0f?
								Einstellungen.waehrungformat.format(brutto):""));
						row.get(row.size()-1).setTextAlignment(Align.RIGHT);
						row.get(row.size()-1).setBgColor(bg_color);
					}

					if (mSpalten.get(SPALTE_SPESEN)) {
						row.add(new Cell(pdfSeite.fWert, aSchicht.getSpesen()!=0f?
								Einstellungen.waehrungformat.format(aSchicht.getSpesen()):""));
						row.get(row.size()-1).setTextAlignment(Align.RIGHT);
						row.get(row.size()-1).setBgColor(bg_color);
					}
					if (mSpalten.get(SPALTE_STRECKE)) {
						row.add(new Cell(pdfSeite.fWert, aSchicht.getKM_privat()!=0f?
								Einstellungen.streckeformat.format(aSchicht.getKM_privat()):""));
						row.get(row.size()-1).setTextAlignment(Align.RIGHT);
						row.get(row.size()-1).setBgColor(bg_color);
					}
					if (mSpalten.get(SPALTE_ZEIT) && mJob.getWirkungZeit()==0) {
						zeit.set(aSchicht.getFahrzeit());
						row.add(new Cell(pdfSeite.fWert, zeit.getInt()!=0?zeit.getStundenString(true):""));
						row.get(row.size()-1).setTextAlignment(Align.RIGHT);
						row.get(row.size()-1).setBgColor(bg_color);
					}
					if (mSpalten.get(SPALTE_NOTIZ)) {
						row.add(new Cell(pdfSeite.fWert, aSchicht.getBemerkung()));
						row.get(row.size()-1).setBgColor(bg_color);
					}
					table_data.add(row);
					gezeitet = 1;

				i++;
				aSchicht = aTag.getSchicht(i);
			}
			/*******************************************************************************
			 * Ende der Schichten des Tages: Tages-Summen
			 */
			if (mWerte.get(WERT_SUMMETAG) && gezeitet!=0) {
				// Days without a printed shift get no sum row.
				row = new ArrayList<>();
				row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.summe)));
				// The label cell plus breite_block-1 blank cells; the label spans all of them, so
				// the first value starts at column breite_block.
				for (i=1;i<breite_block;i++){
					row.add(new Cell(pdfSeite.fKopf));
				}
				row.get(0).setColSpan(breite_block);
				row.get(0).setNoBorders();
				row.get(0).setTextAlignment(Align.RIGHT);

				if (mSpalten.get(SPALTE_BRUTTO)) {
					zeit.set(aTag.getTagBrutto());
					row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
					row.get(row.size() - 1).setTextAlignment(Align.RIGHT);
					row.get(row.size() - 1).setBgColor(pdfSeite.cGrau);
				}
				if (mSpalten.get(SPALTE_PAUSE)) {
					zeit.set(aTag.getTagPause());
					row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
				}

				if (mSpalten.get(SPALTE_ZEIT) && mJob.getWirkungZeit()!=0) {
					zeit.set(aTag.getTagFahrzeit());
					row.add(new Cell(pdfSeite.fWert, zeit.getInt()!=0?zeit.getStundenString(true):""));
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				}

				if (mSpalten.get(SPALTE_NETTO)) {
					zeit.set(aTag.getTagNetto());
					row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
				}
                if (mSpalten.get(SPALTE_SOLLTAG)) {
                    zeit.set(aTag.getSoll());
                    row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
                    row.get(row.size()-1).setTextAlignment(Align.RIGHT);
                    row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
                }
                if (mSpalten.get(SPALTE_SALDOTAG)) {
                    zeit.set(aTag.getTagNetto() - aTag.getSoll());
                    row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
                    row.get(row.size()-1).setTextAlignment(Align.RIGHT);
                    if (zeit.getInt()<0) {
                        row.get(row.size() - 1).setBrushColor(pdfSeite.cNegativ);
                    }else if (zeit.getInt()>0) {
                        row.get(row.size() - 1).setBrushColor(pdfSeite.cPositiv);
                    }
                    row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
                }

				if (mSpalten.get(SPALTE_VERDIENST)) {
					// Week earnings are summed from the day totals at this point.
					sum_gehalt_w += sum_gehalt_d;
					row.add(new Cell(pdfSeite.fWert, sum_gehalt_d!=0f?
							Einstellungen.waehrungformat.format(sum_gehalt_d):""));
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				}

				if (mSpalten.get(SPALTE_SPESEN)) {
					row.add(new Cell(pdfSeite.fWert, aTag.getTagSpesen()!=0f?
							Einstellungen.waehrungformat.format(aTag.getTagSpesen()):""));
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				}
				if (mSpalten.get(SPALTE_STRECKE)) {
					row.add(new Cell(pdfSeite.fWert, aTag.getTagKilometer()!=0f?
							Einstellungen.streckeformat.format(aTag.getTagKilometer()):""));
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				}
				if (mSpalten.get(SPALTE_ZEIT) && mJob.getWirkungZeit()==0) {
					zeit.set(aTag.getTagFahrzeit());
					row.add(new Cell(pdfSeite.fWert, zeit.getInt()!=0?zeit.getStundenString(true):""));
					row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
					row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				}

				if (mSpalten.get(SPALTE_NOTIZ)) {
					row.add(new Cell(pdfSeite.fWert));
					row.get(row.size()-1).setNoBorders();
				}
				table_data.add(row);
			}
			pos++;
			aTag = aWoche.getTag(pos);

			// Day sum rows already separate the days, so colours alternate only without them. The
			// toggle runs for every day, including days with no printed row.
			if (!mWerte.get(WERT_SUMMETAG)) bg_color = bg_color == pdfSeite.cLeer ? pdfSeite.cGrau : pdfSeite.cLeer;
		}

		/*******************************************************************************
		 * Wochen-Summe
		 */
		if (mWerte.get(WERT_SUMMEWOCHE)) {

			// Same label layout as the day sum row.
			row = new ArrayList<>();
			row.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.gesamt)));
			for (int i=1;i<breite_block;i++){
				row.add(new Cell(pdfSeite.fKopf));
			}
			row.get(0).setColSpan(breite_block);
			row.get(0).setNoBorders();
			row.get(0).setTextAlignment(Align.RIGHT);

			if (mSpalten.get(SPALTE_BRUTTO)) {
				zeit.set(aWoche.getBrutto());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}
			if (mSpalten.get(SPALTE_PAUSE)){
				zeit.set(aWoche.getPause());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}

			if (mSpalten.get(SPALTE_ZEIT) && mJob.getWirkungZeit()!=0) {
				zeit.set(aWoche.getFahrzeit());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(true)));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}

			if (mSpalten.get(SPALTE_NETTO)){
				zeit.set(aWoche.getIst());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}
			if (mSpalten.get(SPALTE_SOLLTAG)) {
                zeit.set(aWoche.getSoll());
                row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
                row.get(row.size()-1).setTextAlignment(Align.RIGHT);
                row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
            }

			if (mSpalten.get(SPALTE_SALDOTAG)){
				zeit.set(aWoche.getIst() - aWoche.getSoll());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				if (zeit.getInt()<0) {
					row.get(row.size() - 1).setBrushColor(pdfSeite.cNegativ);
				}else if (zeit.getInt()>0) {
					row.get(row.size() - 1).setBrushColor(pdfSeite.cPositiv);
				}
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}

			if (mSpalten.get(SPALTE_VERDIENST)) {
				row.add(new Cell(pdfSeite.fWert, sum_gehalt_w!=0f?
						Einstellungen.waehrungformat.format(sum_gehalt_w):""));
				row.get(row.size()-1).setBgColor(pdfSeite.cGrau);
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
			}

			if (mSpalten.get(SPALTE_SPESEN)) {
				row.add(new Cell(pdfSeite.fWert, Einstellungen.waehrungformat.format(aWoche.getSpesen())));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}
			if (mSpalten.get(SPALTE_STRECKE)) {
				row.add(new Cell(pdfSeite.fWert, Einstellungen.streckeformat.format(aWoche.getStrecke())));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}
			if (mSpalten.get(SPALTE_ZEIT) && mJob.getWirkungZeit()==0) {
				zeit.set(aWoche.getFahrzeit());
				row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(true)));
				row.get(row.size()-1).setTextAlignment(Align.RIGHT);
				row.get(row.size()-1).setBgColor(pdfSeite.cSumme);
			}

			if (mSpalten.get(SPALTE_NOTIZ)) {
				row.add(new Cell(pdfSeite.fWert));
				row.get(row.size()-1).setNoBorders();
			}
			table_data.add(row);

		}

		/*******************************************************************************
		 * Wochen-Soll
		 */
        if (mWerte.get(WERT_SOLLWOCHE) &&
                (!mWerte.get(WERT_SUMMEWOCHE) || !mSpalten.get(SPALTE_SOLLTAG))) {
            // A separate Soll row is added only when the week sum row does not already show the
            // week Soll. The Saldo row below follows the same rule.
            table_data.add(addSummeZeile(span_leer, table_data.get(0).size(),
                    Einstellungen.res.getString(R.string.soll), aWoche.getSoll(), false));
        }
		/*******************************************************************************
		 * Wochen-Saldo
		 */
		if (mWerte.get(WERT_SALDOWOCHE) &&
                (!mWerte.get(WERT_SUMMEWOCHE) || !mSpalten.get(SPALTE_SALDOTAG))) {
            // Example: Ist 2450 and Soll 2400 give 50, printed in the positive colour.
            int saldo = aWoche.getIst() - aWoche.getSoll();
            table_data.add(addSummeZeile(span_leer, table_data.get(0).size(),
                    Einstellungen.res.getString(R.string.saldo), saldo, true));
        }

		// Marks the first row as the table's header.
		tabelle.setData(table_data,Table.DATA_HAS_1_HEADER_ROWS);
        tabelle.setCellBordersWidth(0.2f);
        tabelle.rightAlignNumbers();
		tabelle.autoAdjustColumnWidths();
		// Adds four units of padding to each automatically computed width.
		int size = tabelle.getRow(0).size();
		for (int i=0; i<size; i++) {
			tabelle.setColumnWidth(i, tabelle.getColumnWidth(i)+4);
		}

        /*****************************************************************************************
         * Spalte für Bemerkung an den längsten Text anpassen, höchstens bis zum Seitenrand
         */
        if (mSpalten.get(SPALTE_NOTIZ)) {

            // Notiz is always the last header cell, so the last column holds the notes.
            int col = tabelle.getRow(0).size() - 1;
            int rows = tabelle.getColumn(col).size();
            float neu;
            float max;
            String t;
            // Starts from the heading width so the column is never narrower than its title; it
            // then grows to the widest note.
            neu = pdfSeite.fWert.stringWidth(Einstellungen.res.getString(R.string.notiz));
            for (int i = 0; i < rows; i++) {
                t = tabelle.getColumn(col).get(i).getText();
                if (t!= null && pdfSeite.fKopf.stringWidth(t) > neu){
                    neu = pdfSeite.fWert.stringWidth(t);
                }
            }

            neu += 4;
            // The limit is the current width plus the space left to the right of the table. With
            // max width 800, table width 600 and left start 40, the column may grow by 160.
            max = tabelle.getColumnWidth(col) + (pdfSeite.getMaxBreite() - tabelle.getWidth() - pdfSeite.getBeginnLinks());
            tabelle.setColumnWidth(col, neu < max ? neu : max);
            // Wraps any text that is still wider than the column after the cap.
            tabelle.wrapAroundCellText();
        }
		return  tabelle;
	}

    /**
     * Fülle eine Zeile mit leren Zellen auf, bis alle Zeilen die gleiche Breite besitzen
     */
    private void appendMissingCells(List<List<Cell>> table, Font pFont){
        int size=0;
        int diff;

        size = table.get(0).size();
        for (int row=0; row<table.size(); row++){
            diff = table.get(row).size();
            if (diff < size){
                for (int c=0; c<size-diff;c++){
                    table.get(row).add(new Cell(pFont, " "));
                }
            }
        }
    }

    /**
     * Builds a total row with one value. The title spans title_col_span cells (at least one), the
     * value sits at index title_col_span (index 1 when it is 0), and borderless blanks fill up to
     * max_col_span. Example: span 3 and 6 columns give the title over 0–2, the value at 3 and
     * blanks at 4 and 5. With saldo set, the value is coloured by sign, set in fKopf and
     * underlined.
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
		while (i < title_col_span) {
			row.add(new Cell(pdfSeite.fWert));
			row.get(row.size()-1).setNoBorders();
			i++;
			c_zeit++;
		}
		row.add(new Cell(pdfSeite.fWert, zeit.getStundenString(false)));
		row.get(c_zeit).setTextAlignment(Align.RIGHT);
		row.get(c_zeit).setBgColor(pdfSeite.cSumme);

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
		while (i < max_col_span) {
			row.add(new Cell(pdfSeite.fWert));
			row.get(row.size()-1).setNoBorders();
			i++;
		}
		return row;

	}

	/**
	 * Builds the location table: one block per Einsatzort from getOrt(i, true) until it returns
	 * null, then a block for shifts without a location. Each block carries its own title and
	 * header rows, so the table declares no header rows.
	 */
	private Table erzeugeTabelleEorte(ArbeitsWoche aWoche) throws Exception
	{

		Einsatzort eOrt;
		Table tabelle = new Table();
		List<List<Cell>> table_data = new ArrayList<>();

		EinsatzortListe eListe = mJob.getEinsatzortListe();

		int i = 0;
		eOrt = eListe.getOrt(i, true);
		while (eOrt != null){
			addTableTageEort(table_data, eOrt, aWoche);
			i++;
			eOrt = eListe.getOrt(i, true);
		}
		// Tabellen-Teil für Zeiten ohne Ort
		addTableTageEort(table_data, null, aWoche);

		tabelle.setData(table_data,Table.DATA_HAS_0_HEADER_ROWS);
		tabelle.setCellBordersWidth(0.2f);
		tabelle.rightAlignNumbers();
		tabelle.autoAdjustColumnWidths();

		// Tabelle bekommt etwas mehr Luft
		int size = tabelle.getRow(0).size();
		for (i=0; i<size; i++) {
			tabelle.setColumnWidth(i, tabelle.getColumnWidth(i)+4);
		}
        /*****************************************************************************************
         * Spalte für Bemerkung bis zum Seitenrand verbreitern
         */
		if (mSpalten.get(SPALTE_NOTIZ)) {

			// Row 1 is the first block's column header. Its last cell is the note column, which is
			// widened by all the space left up to the page edge.
			float neu = tabelle.getColumnWidth(tabelle.getRow(1).size() - 1);
			neu += (pdfSeite.getMaxBreite() - tabelle.getWidth() - pdfSeite.getBeginnLinks());
			tabelle.setColumnWidth(tabelle.getRow(1).size()-1, neu);
			tabelle.wrapAroundCellText();
		}
		return  tabelle;
	}

	/**
	 * Appends the block for one location to table; null stands for shifts with location id 0 or
	 * less. Only categories other than -1 count. A block has a title row, a header row, one row
	 * per day with a matching shift, and a Summe row. A location with no matching day adds
	 * nothing.
	 */
	private void addTableTageEort(
			List<List<Cell>> table,
			Einsatzort eOrt,
			ArbeitsWoche aWoche)
	{
        Arbeitstag aTag;
        int row;
		StringBuilder bemerkung = new StringBuilder();
		String pause = "";

		int gezeitet = 0;
		int firstRow;
		int zeilen = 0;
		int summe_brutto=0, summe_pause=0, summe_netto=0;
		float summe_spesen=0, summe_km=0;
		int summe_zeit=0;
		List<Cell> rowData;
		int pos;
		// Stays 1 until the block's title and header rows are written at the first matching day.
		firstRow=1;
		aTag = aWoche.getTag(0);
		pos=0;
		while(aTag != null){
			int brutto = 0;
			int tag_pause = 0;
			int netto = 0;
			float spesen = 0;
			float km = 0;
			int zeit = 0;
			int nr = 0;
			boolean arbeit = false;
			// alle einzelnen Arbeitsschichten durchgehen
			Arbeitsschicht aSchicht = aTag.getSchicht(0);
			Abwesenheit aAnwesenheit;
			while (aSchicht != null){
				aAnwesenheit = aSchicht.getAbwesenheit();
				if (aAnwesenheit.getKategorie() != -1) {
					// wurde gearbeitet, oder war es eine Abwesenheit ?
					if (aAnwesenheit.getKategorie() == 1) {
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
						// Only shifts with positive brutto add to the time sums; Spesen, Kilometer
						// and Fahrzeit are added either way.
						if (aSchicht.getBrutto() > 0) {
							brutto += aSchicht.getBrutto();
							tag_pause += aSchicht.getPause();
							netto += aSchicht.getNetto();
						}
						spesen += aSchicht.getSpesen();
						km += aSchicht.getKM_privat();
						zeit += aSchicht.getFahrzeit();


						if (!aSchicht.getBemerkung().isEmpty()) {
							if (bemerkung.length() > 0) {
								bemerkung.append("\n");
							}
							bemerkung.append(aSchicht.getBemerkung());
						}
						gezeitet = 1;
					}
				}
				aSchicht = aTag.getSchicht(++nr);
			}
			if (gezeitet != 0){
				if (firstRow==1) {
					List<Cell> kopf = new ArrayList<>();
					if (mSpalten.get(SPALTE_DATUM)){
						kopf.add(new Cell(pdfSeite.fKopf,Einstellungen.res.getString(R.string.datum)));
					}
					if (mSpalten.get(SPALTE_BRUTTO)) {
						kopf.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.brutto)));
					}
					if (mSpalten.get(SPALTE_PAUSE)) {
						kopf.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.pause)));
					}
					if (mSpalten.get(SPALTE_NETTO)) {
						kopf.add(new Cell(pdfSeite.fKopf,Einstellungen.res.getString(R.string.netto)));
					}
					if (mSpalten.get(SPALTE_SPESEN)) {
						kopf.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Spesen()));
					}
					if (mSpalten.get(SPALTE_STRECKE)) {
						kopf.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Strecke()));
					}
					// Here Fahrzeit always comes just before Notiz, whatever getWirkungZeit()
					// returns.
					if (mSpalten.get(SPALTE_ZEIT)) {
						kopf.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Fahrzeit()));
					}
					if (mSpalten.get(SPALTE_NOTIZ)) {
						kopf.add(new Cell(pdfSeite.fKopf,Einstellungen.res.getString(R.string.notiz)));
					}

					rowData = new ArrayList<>();
					if (eOrt == null) rowData.add(new Cell(pdfSeite.fKopf, "<" +
							Einstellungen.res.getString(R.string.kein_einsatzort) + ">"));
					else
						rowData.add(new Cell(pdfSeite.fKopf, eOrt.getName()));
					while (rowData.size() < kopf.size()) {
						rowData.add(new Cell(pdfSeite.fKopf));
					}
					// The location name spans the whole row; the padding cells keep the row as
					// wide as the header.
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
				// With work time and a category 1 shift, the times are shown. With time but no
				// such shift, the absence names span Brutto and Pause. Without time, they span
				// Brutto, Pause and Netto.
				if (brutto>0) {
					if (arbeit){
						if (mSpalten.get(SPALTE_BRUTTO)) {
							rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(brutto).getStundenString(true)));
							rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
						}
						if (mSpalten.get(SPALTE_PAUSE)) {
							rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(tag_pause).getStundenString(true)));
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
						rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(netto).getStundenString(true)));
						rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
					}


				}else{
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
				if (mSpalten.get(SPALTE_SPESEN)) {
					if (spesen >0) {
						rowData.add(new Cell(pdfSeite.fWert,
								Einstellungen.waehrungformat.format(spesen)));
						rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
					}else{
						rowData.add(new Cell(pdfSeite.fWert));
					}
				}
				if (mSpalten.get(SPALTE_STRECKE)) {
					if (km >0) {
						rowData.add(new Cell(pdfSeite.fWert,
								Einstellungen.streckeformat.format(km)));
						rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
					}else {
						rowData.add(new Cell(pdfSeite.fWert));
					}
				}
				if (mSpalten.get(SPALTE_ZEIT)) {
					if (zeit >0) {
						rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(zeit).getStundenString(true)));
						rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
					}else {
						rowData.add(new Cell(pdfSeite.fWert));
					}
				}
				if (mSpalten.get(SPALTE_NOTIZ)) {
					rowData.add(new Cell(pdfSeite.fWert, bemerkung.toString()));
				}
				table.add(rowData);

				gezeitet = 0;
				zeilen = 1;
			}
			// Day values include only matching shifts, so these sums belong to this location
			// alone.
			summe_brutto += brutto;
			summe_pause += tag_pause;
			summe_netto += netto;
			summe_spesen += spesen;
			summe_km += km;
			summe_zeit += zeit;
			// Bemerkung Leeren des StringBuilders
			bemerkung.delete(0, bemerkung.length());
			pause = "";
			pos++;
			aTag = aWoche.getTag(pos);
		}
		// A sum row follows only if at least one day row was written.
		if (zeilen != 0) {
			rowData = new ArrayList<>();
			rowData.add(new Cell(pdfSeite.fKopf, Einstellungen.res.getString(R.string.summe)));
			if (mSpalten.get(SPALTE_BRUTTO)) {
				rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(summe_brutto).getStundenString(true)));
				rowData.get(rowData.size()-1).setBgColor(pdfSeite.cGrau);
				rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_PAUSE)) {
				rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(summe_pause).getStundenString(true)));
				rowData.get(rowData.size()-1).setBgColor(pdfSeite.cGrau);
				rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_NETTO)) {
				rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(summe_netto).getStundenString(true)));
				rowData.get(rowData.size()-1).setBgColor(pdfSeite.cGrau);
				rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_SPESEN)) {
				rowData.add(new Cell(pdfSeite.fWert, Einstellungen.waehrungformat.format(summe_spesen)));
				rowData.get(rowData.size()-1).setBgColor(pdfSeite.cGrau);
				rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_STRECKE)) {
				rowData.add(new Cell(pdfSeite.fWert, Einstellungen.streckeformat.format(summe_km)));
				rowData.get(rowData.size()-1).setBgColor(pdfSeite.cGrau);
				rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_ZEIT)) {
				rowData.add(new Cell(pdfSeite.fWert, new Uhrzeit(summe_zeit).getStundenString(true)));
				rowData.get(rowData.size()-1).setBgColor(pdfSeite.cGrau);
				rowData.get(rowData.size()-1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_NOTIZ)) {
				rowData.add(new Cell(pdfSeite.fWert));
				rowData.get(rowData.size() - 1).setNoBorders();
			}
			table.add(rowData);
		}
	}

	/**
	 * Export path as returned by makeExportpfad.
	 */
	protected String getPfad() {return mPfad;}
}
