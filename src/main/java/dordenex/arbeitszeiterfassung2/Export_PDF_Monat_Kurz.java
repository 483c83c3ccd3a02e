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

public class Export_PDF_Monat_Kurz {
	protected static final int	SPALTE_DATUM     = 0;
	protected static final int	SPALTE_SCHICHT   = 1;
	protected static final int	SPALTE_BRUTTO    = 5;
	protected static final int	SPALTE_PAUSE     = 6;
	protected static final int	SPALTE_NETTO     = 7;
	protected static final int	SPALTE_SOLLTAG   = 8;
	protected static final int	SPALTE_SALDOTAG  = 9;
	protected static final int	SPALTE_SPESEN    = 10;
	protected static final int	SPALTE_STRECKE   = 11;
	protected static final int	SPALTE_ZEIT      = 12;
	protected static final int	SPALTE_NOTIZ     = 13;
	protected static final int	SPALTE_VERDIENST = 14;

	protected static final int	ZEILE_SUMMEMONAT = 1;
	protected static final int	ZEILE_SOLLMONAT  = 2;
	protected static final int	ZEILE_SALDOMONAT = 3;
	protected static final int	ZEILE_UNTERSCHRIFT=4;
	protected static final int	ZEILE_LANDSCAPE  = 5;

	private Calendar            mBeginn          = Calendar.getInstance();
	private BitSet              mSpalten, mZeilen;
	private Arbeitsplatz        mJob;
	private Arbeitsmonat mMonat = null;

	private String              mPfad;

	private Export_pdf_Basis pdfSeite;

	Export_PDF_Monat_Kurz(
			Arbeitsplatz job,
			long beginn,
			String zielVerzeichnis,
			BitSet zeilen,
			BitSet spalten,
			boolean drucken) throws Exception {
		mBeginn.setTimeInMillis(beginn);

		mSpalten = spalten;
		mZeilen = zeilen;
		mJob = job;

		// Calendar counts months from 0, so 1 is added here.
		mMonat = new Arbeitsmonat(
				mJob,
				mBeginn.get(Calendar.YEAR),
				mBeginn.get(Calendar.MONTH) + 1,
				true);

		SimpleDateFormat monatsformat = new SimpleDateFormat(
				"MMMM yyyy",
				Locale.getDefault());
		SimpleDateFormat exportformat = new SimpleDateFormat(
				"yyyy-MM",
				Locale.getDefault());

		mPfad = zielVerzeichnis + "/";
		// Whitespace and the characters / " + < > : * ? \ | in the user and job names become "_".
		// This keeps the file name free of path separators and characters that many file systems
		// reject.
		mPfad = mPfad + Einstellungen.mPreferenzen
				.getString("user", "")
				.replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_") + " ";
		mPfad = mPfad + mJob
				.getName()
				.replaceAll("[\\s/\"+<>:*\"?\\\\|]", "_") + "_";
		mPfad = mPfad + Einstellungen.res.getString(R.string.monat) + "_";
		mPfad = mPfad + exportformat.format(mBeginn.getTime());
		mPfad = mPfad + "(" + Einstellungen.res.getString(R.string.exp_button_kurz) + ")";
		mPfad = Einstellungen.makeExportpfad(mPfad, ".pdf");

		String monatszeile = monatsformat.format(mBeginn.getTime());

		// When the month starts after day 1, the period spans two calendar months, so the heading
		// shows both months and the exact date range.
		if (mJob.getMonatsbeginn() > 1) {
			Calendar ende = Calendar.getInstance();
			ende.setTimeInMillis(beginn);
			// getMaximum(DATE) is the largest day over all months, 31, so the end is always 30
			// days after the start. For example, 15 January gives 14 February.
			ende.add(Calendar.DATE, mBeginn.getMaximum(Calendar.DATE) - 1);

			monatszeile += " / " + monatsformat.format(ende.getTime())
					+ "\n" + Einstellungen.datumsformat.format(mBeginn.getTime())
					+ " - " + Einstellungen.datumsformat.format(ende.getTime());

		}

		// Neuen PDF-Writer erzeugen
		pdfSeite = new Export_pdf_Basis(
				mJob,
				mPfad,
				mZeilen.get(ZEILE_LANDSCAPE),
				mZeilen.get(ZEILE_UNTERSCHRIFT),
				mJob.getName() + "\n" + mJob.getAnschrift(),
				monatszeile,
				Einstellungen.mPreferenzen.getString("user", "")
				+ "\n" + Einstellungen.mPreferenzen.getString("anschrift", ""),
				Einstellungen.mPreferenzen.getString("ex_M_notiz", ""));

		pdfSeite.schreibeTitel();

		Table tabelle = erzeugeHauptTabelle();

		pdfSeite.schreibeTabelleMehrseitig(tabelle);

		if (drucken) {
			Table zusammenfassung = new Export_PDF_Monat_Zus(
					pdfSeite,
					mBeginn.getActualMaximum(Calendar.DAY_OF_MONTH),
					mMonat,
					mJob,
					mSpalten.get(SPALTE_SPESEN),
					mSpalten.get(SPALTE_STRECKE),
					mSpalten.get(SPALTE_ZEIT),
					mZeilen.get(ZEILE_LANDSCAPE),
					mSpalten.get(SPALTE_VERDIENST))
					.getTabelle();

			float breiteSpace = pdfSeite.getBeginnLinks()
					+ tabelle.getWidth() + pdfSeite.getRandRechts() + 16;
			// The summary goes to the right of the main table with a 16-point gap, but only if it
			// fits the page width. Otherwise it goes on a new page.
			if ((zusammenfassung.getWidth() <= pdfSeite.getMaxBreite() - breiteSpace)) {
				pdfSeite.schreibeTabelleEinfach(zusammenfassung,
						pdfSeite.getBeginnLinks() + tabelle.getWidth() + 16,
						pdfSeite.getBeginnOben());
			} else {
				// The signature is written to the current page before the page break, and the
				// title is repeated on the new page.
				pdfSeite.schreibeUnterschrift(false);
				pdfSeite.neueSeite(mZeilen.get(ZEILE_LANDSCAPE));
				pdfSeite.schreibeTabelleEinfach(zusammenfassung,
						pdfSeite.getBeginnLinks(),
						pdfSeite.getBeginnOben());
				pdfSeite.schreibeTitel();
			}
		}

		// This signature belongs to the last page of the main part. The optional location list
		// below writes its own.
		pdfSeite.schreibeUnterschrift(false);
		// Option 8: Einsatzorte erfassen
		if (Einstellungen.mPreferenzen.getBoolean("ex_M_sort_eort",false) &&
				mJob.isOptionSet(8)) {
			pdfSeite.neueSeite(mZeilen.get(ZEILE_LANDSCAPE));
			pdfSeite.setNotiz("", pdfSeite.setTitel(mJob.getName() + "\n" + mJob.getAnschrift(),
					monatsformat.format(mBeginn.getTime()) + "\n\n" + Einstellungen.res.getString(R.string.sort_eort),
					Einstellungen.mPreferenzen.getString("user", "")
							+ "\n" + Einstellungen.mPreferenzen.getString("anschrift", "")));

			Table tabelleEort = new Export_PDF_Eort_Liste(pdfSeite,mMonat,mJob,mSpalten).getTabelle();
			pdfSeite.schreibeTabelleMehrseitig(tabelleEort);
			pdfSeite.schreibeUnterschrift(false);

		}
		pdfSeite.schliesseSeite();
	}

	private Table erzeugeHauptTabelle() throws Exception {
		Table t = new Table();
		// Counts the time columns after the date, so that the balance rows put their value in
		// column anz_spaltenwert. Pause counts only when Netto is shown, and Soll only when Saldo
		// is shown. With Datum, Schicht, Brutto, Pause, Netto, Soll and Saldo all shown the count
		// is 6, which is the Saldo column.
		int anz_spaltenwert = 0;
		List<List<Cell>> zeilendaten = new ArrayList<List<Cell>>();
		List<Cell> zeile = null;

		DateFormat tagesformat = new SimpleDateFormat("E d. MMM", Locale.getDefault());

		// Die Uberschriftenzelle anlegen
		zeile = new ArrayList<Cell>();
		// Header cells must be appended in the same order as the day cells and the sum row, or
		// values end up under the wrong heading.
		if (mSpalten.get(SPALTE_DATUM)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					Einstellungen.res.getString(R.string.datum)));
		}
		if (mSpalten.get(SPALTE_SCHICHT)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					Einstellungen.res.getString(R.string.schicht)));
			anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_BRUTTO)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					Einstellungen.res.getString(R.string.brutto)));
			anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_PAUSE)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					Einstellungen.res.getString(R.string.pause)));
			if (mSpalten.get(SPALTE_NETTO)) anz_spaltenwert++;
		}
		// The travel time column moves with getWirkungZeit. When it is nonzero the column sits
		// between Pause and Netto and counts as a time column; when it is zero it goes last, after
		// Strecke. The day rows and the sum row check the same condition in the same places.
		if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() != 0)) {
			zeile.add(new Cell(pdfSeite.fKopf, mJob.getTitel_Fahrzeit()));
			anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_NETTO)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					Einstellungen.res.getString(R.string.netto)));
			anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_SOLLTAG)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					Einstellungen.res.getString(R.string.soll)));
			if (mSpalten.get(SPALTE_SALDOTAG)) anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_SALDOTAG)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					Einstellungen.res.getString(R.string.saldo)));
			anz_spaltenwert++;
		}
		if (mSpalten.get(SPALTE_VERDIENST)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					Einstellungen.res.getString(R.string.gehalt)));
		}
		if (mSpalten.get(SPALTE_SPESEN))
			zeile.add(new Cell(
					pdfSeite.fKopf,
					mJob.getTitel_Spesen()));
		if (mSpalten.get(SPALTE_STRECKE))
			zeile.add(new Cell(
					pdfSeite.fKopf,
					mJob.getTitel_Strecke()));
		if (mSpalten.get(SPALTE_ZEIT) &&
				(mJob.getWirkungZeit() == 0)) {
			zeile.add(new Cell(
					pdfSeite.fKopf,
					mJob.getTitel_Fahrzeit()));
		}

		// restliche 1..n Zeilen einlesen, 
		// aber nur wenn es Arbeitstage gibt
		zeilendaten.add(zeile);

		Uhrzeit wert = new Uhrzeit(0);
		int summe_brutto = 0;
		int summe_pause = 0;
		int summe_fahrt = 0;
		float gehaltsumme = 0.0f;
		float summe_spesen = 0;
		float summe_strecke = 0;

		int farbe = pdfSeite.cLeer;
		int i = 0;

		// Alle Tage des Monats durchlaufen
		// ------------------------------------------------
		Arbeitstag tag = mMonat.getTag(i);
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
			if (mSpalten.get(SPALTE_SCHICHT)) {
				Arbeitsschicht schicht = tag.getSchicht(anz);
				StringBuilder schichtentext = new StringBuilder();

				while (schicht != null) {
					// Kategorie -1: ohne Eintrag, 1: Arbeitsschicht
					int kategorie = schicht.getAbwesenheit().getKategorie();
					// Category -1 adds no text. Category 1 adds the shift name and marks the day
					// as worked. Any other category adds the absence name.
					if (kategorie != -1) {
						if (kategorie != 1) {
							schichtentext.append(
									schicht.getAbwesenheit().getName());
						} else {
							schichtentext.append(schicht.getName());
							t_Arbeit = true;
						}
					}
					// Earnings are only computed inside the shift loop, so with the shift column
					// hidden gehalt stays 0 and every day's earnings cell is empty.
					if (mSpalten.get(SPALTE_VERDIENST)) {
						wert.set(0);
						// A positive Wirkung pays the net time. A negative one pays the
						// minus-target time plus the day fraction times that weekday's target,
						// rounded. For example, 0.5 × 480 adds 240.
						if (schicht.getWirkung() > 0) {
							wert.set(schicht.getNetto());
						} else if (schicht.getWirkung() < 0) {
							wert.set(schicht.getMinusSollMinuten());
							wert.add((int) Math.round(
									schicht.getMinusSollTage() *
											mJob.getTagSoll(tag.getKalender().get(Calendar.DAY_OF_WEEK))));
						}
						gehalt = gehalt + mJob.getStundenlohn() * wert.getDezimal();
					}
					anz++;
					schicht = tag.getSchicht(anz);
					// ", " goes in only when text already exists and the next shift has an entry,
					// so shifts without an entry leave no stray separators.
					if (schicht != null && schichtentext.length() > 0 &&
							schicht.getAbwesenheit().getKategorie() != -1) {
						schichtentext.append(", ");
					}
				}
				zeile.add(new Cell(
						pdfSeite.fWert,
						schichtentext.toString()));
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
			}

			// The sum includes every day, even when the column is hidden or the day has no work
			// shift. The cell itself shows a value only on days with a work shift, and t_Arbeit is
			// only set when the shift column is shown.
			wert.set(tag.getTagBrutto());
			summe_brutto += wert.getInt();
			if (mSpalten.get(SPALTE_BRUTTO)) {
				if (t_Arbeit) {
					zeile.add(new Cell(
							pdfSeite.fWert,
							(wert.getInt() == 0) ? "" : wert.getStundenString(false)));
					zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				} else {
					zeile.add(new Cell(
							pdfSeite.fWert));
				}
				zeile.get(zeile.size() - 1).setBgColor(farbe);
			}

			wert.set(tag.getTagPause());
			summe_pause += wert.getInt();
			if (mSpalten.get(SPALTE_PAUSE)) {
				if (t_Arbeit) {
					zeile.add(new Cell(
							pdfSeite.fWert,
							(wert.getInt() == 0) ? "" : wert.getStundenString(false)));
					zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				} else {
					zeile.add(new Cell(pdfSeite.fWert));
				}
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
			}
			if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() != 0)) {
				wert.set(tag.getTagFahrzeit());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(true)));
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
				summe_fahrt += tag.getTagFahrzeit();
			}

			wert.set(tag.getTagNetto());
			if (mSpalten.get(SPALTE_NETTO)) {
				zeile.add(new Cell(
						pdfSeite.fWert,
						(wert.getInt() == 0) ? "" : wert.getStundenString(false)));
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
			}

			// Sollzeit anzeigen
			if (mSpalten.get(SPALTE_SOLLTAG)) {
				wert.set(tag.getSoll());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false)));
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_SALDOTAG)) {
				// The daily balance is net minus target. Negative values get the negative color,
				// positive ones the positive color, and 0 keeps the default.
				wert.set(tag.getTagNetto() - tag.getSoll());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false)));
				if (wert.getInt() < 0) {
					zeile.get(zeile.size() - 1).
							setBrushColor(pdfSeite.cNegativ);
				} else if (wert.getInt() > 0) {
					zeile.get(zeile.size() - 1).
							setBrushColor(pdfSeite.cPositiv);
				}
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			// Verdienst des tages
			if (mSpalten.get(SPALTE_VERDIENST)) {
				gehaltsumme = gehaltsumme + gehalt;
				zeile.add(new Cell(
						pdfSeite.fWert,
						(gehalt != 0) ? Einstellungen.waehrungformat.format(gehalt) : ""));
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
			}
			if (mSpalten.get(SPALTE_SPESEN)) {
				summe_spesen = summe_spesen + tag.getTagSpesen();
				zeile.add(new Cell(
						pdfSeite.fWert,
						Einstellungen.waehrungformat.format(tag.getTagSpesen())));
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_STRECKE)) {
				summe_strecke = summe_strecke + tag.getTagKilometer();
				zeile.add(new Cell(
						pdfSeite.fWert,
						Einstellungen.streckeformat.format(tag.getTagKilometer())));
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() == 0)) {
				wert.set(tag.getTagFahrzeit());
				summe_fahrt += wert.getInt();
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(true)));
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				zeile.get(zeile.size() - 1).
						setBgColor(farbe);
			}

			// Zeile abschliessen und die Farbe des Hintergrund wechseln.
			zeilendaten.add(zeile);
			i++;
			tag = mMonat.getTag(i);
			// Day rows alternate between the empty and the grey background.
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
			// With the shift column shown, the label spans two columns and an empty cell fills the
			// second one.
			zeile = new ArrayList<Cell>();
			zeile.add(new Cell(
					pdfSeite.fKopf,
					Einstellungen.res.getString(R.string.gesamt)));

			if (mSpalten.get(SPALTE_SCHICHT)) {
				zeile.add(new Cell(pdfSeite.fKopf));
				zeile.get(0).setColSpan(2);
			}
			zeile.get(0).setNoBorders();
			zeile.get(0).setTextAlignment(Align.RIGHT);

			if (mSpalten.get(SPALTE_BRUTTO)) {
				wert.set(summe_brutto);
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_PAUSE)) {
				wert.set(summe_pause);
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);

			}
			if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() != 0)) {
				wert.set(summe_fahrt);
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(true)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);

			}
			if (mSpalten.get(SPALTE_NETTO)) {
				// Net, target and balance totals come from the month object, not from the daily
				// cells summed here.
				wert.set(mMonat.getIst());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);

			}
			if (mSpalten.get(SPALTE_SOLLTAG)) {
				wert.set(mMonat.getSoll());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_SALDOTAG)) {
				wert.set(mMonat.getSaldoMonat());
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(false)));
				if (wert.getInt() < 0) {
					zeile.get(zeile.size() - 1).
							setBrushColor(
									pdfSeite.cNegativ);
				} else if (wert.getInt() > 0) {
					zeile.get(zeile.size() - 1).
							setBrushColor(
									pdfSeite.cPositiv);
				}
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_VERDIENST)) {
				// The earnings total is printed only when the month's target is 0. Otherwise the
				// cell stays empty.
				if (mMonat.getSoll() == 0) {
					zeile.add(new Cell(
							pdfSeite.fWert,
							(gehaltsumme == 0) ? "" : Einstellungen.waehrungformat.format(gehaltsumme)));
					zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
				} else {
					zeile.add(new Cell(pdfSeite.fWert, ""));
				}
				zeile.get(zeile.size() - 1).setBgColor(pdfSeite.cGrau);
			}
			if (mSpalten.get(SPALTE_SPESEN)) {
				zeile.add(new Cell(
						pdfSeite.fWert,
						Einstellungen.waehrungformat.format(summe_spesen)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_STRECKE)) {
				zeile.add(new Cell(
						pdfSeite.fWert,
						Einstellungen.streckeformat.format(summe_strecke)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}
			if (mSpalten.get(SPALTE_ZEIT) && (mJob.getWirkungZeit() == 0)) {
				wert.set(summe_fahrt);
				zeile.add(new Cell(
						pdfSeite.fWert,
						wert.getStundenString(true)));
				zeile.get(zeile.size() - 1).
						setBgColor(pdfSeite.cSumme);
				zeile.get(zeile.size() - 1).setTextAlignment(Align.RIGHT);
			}

			// Erzeugte Zeile anhaengen
			zeilendaten.add(zeile);
		}
		// Summenzeile abgeschlossen

		if (mZeilen.get(ZEILE_SOLLMONAT)) {
			// An extra target row is added only when the sum row does not already show the month's
			// target in the Soll column.
			if (!mZeilen.get(ZEILE_SUMMEMONAT) ||
					!mSpalten.get(SPALTE_SOLLTAG)) {
				int spaltenanzahl = zeilendaten.get(0).size();
				zeilendaten.add(
						this.addSummeZeile(
								anz_spaltenwert,
								spaltenanzahl,
								Einstellungen.res.getString(R.string.soll),
								mMonat.getSoll(),
								false));
			}
		}
		if (mZeilen.get(ZEILE_SALDOMONAT)) {
			// The same rule applies to the difference row and the Saldo column. The
			// previous-month, payout and final balance rows are always added.
			if (!mZeilen.get(ZEILE_SUMMEMONAT) ||
					!mSpalten.get(SPALTE_SALDOTAG)) {
				int spaltenanzahl = zeilendaten.get(0).size();
				zeilendaten.add(
						this.addSummeZeile(
								anz_spaltenwert,
								spaltenanzahl,
								Einstellungen.res.getString(R.string.diff),
								mMonat.getSaldoMonat(),
								false));
			}

			int spaltenanzahl = zeilendaten.get(0).size();
			zeilendaten.add(
					this.addSummeZeile(
							anz_spaltenwert,
							spaltenanzahl,
							Einstellungen.res.getString(R.string.saldo_vm),
							mMonat.getSaldoVormonat(),
							false));

			// A payout is listed as a negative amount, and only when it is greater than 0.
			if (mMonat.getAuszahlung() > 0) {
				zeilendaten.add(
						this.addSummeZeile(
								anz_spaltenwert,
								spaltenanzahl,
								Einstellungen.res.getString(R.string.ue_ausbezahlt),
								0 - mMonat.getAuszahlung(),
								false));
			}
			zeilendaten.add(
					this.addSummeZeile(
							anz_spaltenwert,
							spaltenanzahl,
							Einstellungen.res.getString(R.string.saldo),
							mMonat.getSaldo(),
							true));
			int s = zeilendaten.size();
			// Index anz_spaltenwert is the value cell that addSummeZeile created in the final
			// balance row.
			zeilendaten.get(s - 1).get(anz_spaltenwert).setUnderline(true);
		}

		// Wenn die Spaltenanzahl variiert, dann muss hier nachgearbeitet werden
		appendMissingCells(zeilendaten, pdfSeite.fWert);

		// eine Kopfzeile
		t.setData(zeilendaten, 1);
		t.setCellBordersWidth(0.2f);
		t.rightAlignNumbers();
		t.autoAdjustColumnWidths();
		// Each auto-sized column gets 4 extra points of width.
		int anz_spalten = t.getRow(0).size();
		for (i = 0; i < anz_spalten; i++) {
			t.setColumnWidth(i, t.getColumnWidth(i) + 4f);
		}

		// The last column is widened to its longest text plus 4, but never beyond the room left on
		// the page. Longer text is then wrapped.
		if (mSpalten.get(SPALTE_NOTIZ)) {
			int spanote = t.getRow(0).size() - 1;
			int anznote = t.getColumn(spanote).size();
			float notitzbreite = pdfSeite.fWert.stringWidth(Einstellungen.res.getString(R.string.notiz));
			for (i = 0; i < anznote; i++) {
				String txt = t.getColumn(spanote).get(i).getText();
				if (txt != null) {
					if (pdfSeite.fKopf.stringWidth(txt) > notitzbreite) {
						notitzbreite = pdfSeite.fWert.stringWidth(txt);
					}
				}
			}
			notitzbreite = notitzbreite + 4f;
			// Room left for the last column: the page width minus the table without this column,
			// minus the left margin.
			float rest_breit = pdfSeite.getMaxBreite()
					- t.getWidth() + t.getColumnWidth(spanote) - pdfSeite.getBeginnLinks();
			if (notitzbreite < rest_breit) {
				t.setColumnWidth(spanote, notitzbreite);
			} else {
				t.setColumnWidth(spanote, rest_breit);
			}
			t.wrapAroundCellText();
		}
		return t;
	}

	/**
	 * Pads every row shorter than the header with " " cells so all rows have the header's cell
	 * count. Longer rows are left as they are.
	 */
	private void appendMissingCells(
			List<List<Cell>> zeilendaten,
			Font font) {
		int anz_n = zeilendaten.get(0).size();
		for (int i = 0; i < zeilendaten.size(); i++) {
			int s = zeilendaten.get(i).size();
			if (s < anz_n) {
				for (int ii = 0; ii < anz_n - s; ii++) {
					zeilendaten.get(i).add(new Cell(font, " "));
				}
			}
		}
	}

	/**
	 * Builds one balance row: the title spans the first anz_spaltenwert columns, the value sits in
	 * the next column, and empty borderless cells pad the row to anz_spalten. For example,
	 * anz_spaltenwert = 3 and anz_spalten = 7 gives [title(span 3), empty, empty, value, empty,
	 * empty, empty]. With anz_spaltenwert = 0 the value still lands at index 1.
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
				wert.getStundenString(false)));

		zeile.get(lastidx).setTextAlignment(Align.RIGHT);
		zeile.get(lastidx).setBgColor(pdfSeite.cSumme);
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
		for (; ii < anz_spalten; ii++) {
			zeile.add(new Cell(pdfSeite.fWert));
			zeile.get(zeile.size() - 1).setNoBorders();
		}
		return zeile;
	}

	protected String getPfad() {
		return mPfad;
	}

}
