/*
 * Builds and drives a screen for exporting work records by place of work, over a date range, as
 * PDF or CSV. onCreateView works out a default range and reads two bit masks from shared
 * preferences, one for the columns and one for the other options. It then binds the views and
 * tints the controls, and gives every control this fragment as its listener. The click, date and
 * checked-change callbacks keep the fields kStarttag, kEndtag, bsSpalten, bsOptionen and
 * exportDateityp current, and write them back to the preferences. actionSave reads that shared
 * state to produce the file, and actionSend and actionShare pass the saved file on through an
 * ACTION_SEND intent.
 */
package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;

import java.util.BitSet;
import java.util.Calendar;
import java.util.Objects;

/**
 * Fragment für Exporteinstellungen zwischen zwei Daten.
 */
public class Export_Fragment_Einsatzort
		extends Fragment
		implements View.OnClickListener,
		           CalendarDatePickerDialogFragment.OnDateSetListener,
		           CompoundButton.OnCheckedChangeListener,
		           RadioGroup.OnCheckedChangeListener{
	
	/**
	 * Date fields that open the pickers; both are disabled while the places-only switch is on.
	 */
	private TextView wBeginn;
	private TextView wEnde;
	private TextView wNotiz;
	private TextView wTrenner;
	private RadioGroup rgFormat;
	
	/**
	 * Inclusive export range. onCreateView derives it, onDateSet changes it, and actionSave and
	 * actionSend read it.
	 */
	private Datum kStarttag;
	private Datum kEndtag;
	
	private LinearLayout bTrenner;
	private LinearLayout bNotiz;
	private ScrollView bOptionen;
	private LinearLayout bAuswahl;
	private RadioGroup rgAuswahl;
	private LinearLayout bSonstiges;
	private LinearLayout bUnterschriften;
	
	/**
	 * 1 means CSV. Any other value is treated as PDF, and actionSave sets it back to 0.
	 */
	private int exportDateityp;
	
	private AppCompatCheckBox cbName;
	private AppCompatCheckBox cbSpesen;
	private AppCompatCheckBox cbStrecke;
	private AppCompatCheckBox cbZeit;
	private AppCompatCheckBox cbNotiz;
	private AppCompatCheckBox cbUnterschrift;
	private AppCompatCheckBox cbBrutto;
	private AppCompatCheckBox cbVerdienst;
	private AppCompatCheckBox cbPause;
	private AppCompatCheckBox cbNetto;
	
	/**
	 * bsSpalten uses bits 0 to 11 and is stored as an int under "ex_eo_sp". Bits 1 and 4 to 11
	 * belong to the checkboxes. bsOptionen uses bits 0 to 4 and is stored under "ex_eo_ze": 0
	 * signatures, 1 places only, 2 all jobs, 3 table per place, 4 landscape.
	 */
	private BitSet bsSpalten;
	private BitSet bsOptionen;
	
	private TextView wUnterschrift_AG;
	private TextView wUnterschrift_AN;
	private SwitchCompat swAllJobs;
	private SwitchCompat swNurOrte;
	private SwitchCompat swTabelleJeOrt;
	/**
	 * Erzeugt ein neues Fragment mit dem übergebenen Beginn
	 */
	public static Export_Fragment_Einsatzort newInstance(final long beginn) {
		// The start date goes into the arguments bundle as epoch milliseconds under "datum", so it
		// survives fragment re-creation; onCreateView reads it back.
		final Export_Fragment_Einsatzort f = new Export_Fragment_Einsatzort();
		// Übergabe Parameter an das Fragment
		final Bundle args = new Bundle();
		args.putLong("datum", beginn);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Erzeuge die Anzeige
	 *
	 * @param inflater           Legt den Ansichtentyp fest
	 * @param container          Container für die Anzeige
	 * @param savedInstanceState gespeicherte Daten
	 *
	 * @return Anzeigefläche
	 */
	@SuppressLint("RestrictedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// übernehme den statische View vom LayoutInflater
		final View feldansicht = inflater.inflate(R.layout.fragment_export_eort,
		                                              container,
		                                              false);
		
		// Every later step reads the static settings (aktJob, aktDatum, letzterAnzeigeTag,
		// mPreferenzen), so they must be loaded before anything else runs.
		if (Einstellungen.aktJob == null) {
			Einstellungen.init(getContext());
		}
		
		// hole das übergebene Datum und aktualisiere Kalenderobjekte
		final Bundle args = getArguments();
		
		// With no arguments, the start falls back to the current settings date, using the job's
		// first day of the week.
		if (args != null) {
			kStarttag = new Datum(
					args.getLong("datum"),
					Einstellungen.aktJob.getWochenbeginn());
		} else {
			kStarttag = new Datum(Einstellungen.aktDatum.getTime(),
			                       Einstellungen.aktJob.getWochenbeginn());
		}
		
		// If the start falls on the last displayable day, it moves back one day. This leaves room
		// for an end date after it.
		if (kStarttag.istGleich(Einstellungen.letzterAnzeigeTag)) {
			kStarttag.add(Calendar.DAY_OF_MONTH,-1);
		}
		
		// The end is a copy of the start, moved forward by the length of the start's month minus
		// one. For example, a start of 10 March (31 days) gives an end of 9 April.
		kEndtag = new Datum(kStarttag.getTimeInMillis(),Einstellungen.aktJob.getWochenbeginn());
		
		kEndtag.add(Calendar.DAY_OF_MONTH,kStarttag.getActuellMaximum(Calendar.DAY_OF_MONTH)-1);
		
		// The end is capped at the last displayable day.
		if (kEndtag.liegtNach(Einstellungen.letzterAnzeigeTag)) {
			kEndtag.set(Einstellungen.letzterAnzeigeTag.getCalendar());
		}
		
		bsSpalten = new BitSet(12);
		bsSpalten.set(0, 11, false);
		
		bsOptionen = new BitSet(5);
		bsOptionen.set(0, 4, false);
		
		// The default 0xFFF sets bits 0 to 11, so with no stored value every column starts
		// enabled. The loop copies each bit of the stored int into the BitSet, overwriting the
		// clears made just before it.
		int iWertSpalten = Einstellungen.mPreferenzen.getInt("ex_eo_sp", 0xFFF);
		bsSpalten.set(0, false);
		
		for (int bit = 0; bit <= 11; bit++) {
			bsSpalten.set(bit, ((1 << bit) & iWertSpalten) != 0);
		}
		
		// The default 0x11 sets bits 0 and 4: signatures on and landscape layout.
		int iWertOptionen = Einstellungen.mPreferenzen.getInt("ex_eo_ze", 0x11);
		bsOptionen.set(0, 6, false);
		for (int bit = 0; bit <= 4; bit++) {
			bsOptionen.set(bit, ((1 << bit) & iWertOptionen) != 0);
		}
		
		// A stored column bit stays set only if the current job allows that column. Bits 7, 8, 9
		// and 10 are tied to job options 2, 4, 16 and 1, and bit 11 needs an hourly wage above
		// zero.
		if (bsSpalten.get(7)) {
			bsSpalten.set(7, Einstellungen.aktJob.isOptionSet(2));
		}
		if (bsSpalten.get(8)) {
			bsSpalten.set(8, Einstellungen.aktJob.isOptionSet(4));
		}
		if (bsSpalten.get(9)) {
			bsSpalten.set(9, Einstellungen.aktJob.isOptionSet(16));
		}
		//Notizen nur Anzeigen wenn Einstellung gesetzt ist
		if (bsSpalten.get(10)) {
			bsSpalten.set(10, Einstellungen.aktJob.isOptionSet(1));
		}
		// Verdienst nur anzeigen wenn stundenlohn > 0
		if (bsSpalten.get(11)) {
			bsSpalten.set(11, Einstellungen.aktJob.getStundenlohn() > 0);
		}
		
		//lies den Startwerte ein
		exportDateityp = Einstellungen.mPreferenzen.getInt("ex_typ", 0);
		
		// ermittle die Datenfelder
		wBeginn = feldansicht.findViewById(R.id.EO_wert_von);
		wEnde = feldansicht.findViewById(R.id.EO_wert_bis);
		wTrenner = feldansicht.findViewById(R.id.EO_wert_trenner);
		bTrenner = feldansicht.findViewById(R.id.EO_box_trenner);
		rgFormat = feldansicht.findViewById(R.id.EO_gruppe_layout);
		wNotiz = feldansicht.findViewById(R.id.EO_wert_notiz);
		bNotiz = feldansicht.findViewById(R.id.EO_box_notiz);
		bOptionen = feldansicht.findViewById(R.id.EO_scroll);
		bAuswahl = feldansicht.findViewById(R.id.EO_box_auswahl);
		cbName = feldansicht.findViewById(R.id.EO_button_name);
		cbBrutto = feldansicht.findViewById(R.id.EO_button_brutto);
		cbPause = feldansicht.findViewById(R.id.EO_button_pause);
		cbNetto = feldansicht.findViewById(R.id.EO_button_netto);
		cbVerdienst = feldansicht.findViewById(R.id.EO_button_verdienst);
		cbSpesen = feldansicht.findViewById(R.id.EO_button_spesen);
		cbStrecke = feldansicht.findViewById(R.id.EO_button_strecke);
		cbZeit = feldansicht.findViewById(R.id.EO_button_zeit);
		cbNotiz = feldansicht.findViewById(R.id.EO_button_notiz);
		cbUnterschrift = feldansicht.findViewById(R.id.EO_button_unterschrift);
		
		rgAuswahl = feldansicht.findViewById(R.id.EO_gruppe_typ);
		bSonstiges = feldansicht.findViewById(R.id.EO_box_sonstiges);
		bUnterschriften = feldansicht.findViewById(R.id.EO_box_unterschriften);
		wUnterschrift_AG = feldansicht.findViewById(R.id.EO_wert_unterschrift_ag);
		wUnterschrift_AN = feldansicht.findViewById(R.id.EO_wert_unterschrift_an);

		swAllJobs = feldansicht.findViewById(R.id.EO_switch_all_jobs);
		swNurOrte = feldansicht.findViewById(R.id.EO_switch_nur_orte);
		swTabelleJeOrt = feldansicht.findViewById(R.id.EO_switch_seiten);
		
		// Setze die Listener
		wBeginn.setOnClickListener(this);
		wEnde.setOnClickListener(this);
		wTrenner.setOnClickListener(this);
		rgFormat.setOnCheckedChangeListener(this);
		wNotiz.setOnClickListener(this);
		cbName.setOnCheckedChangeListener(this);
		cbBrutto.setOnCheckedChangeListener(this);
		cbPause.setOnCheckedChangeListener(this);
		cbNetto.setOnCheckedChangeListener(this);
		cbVerdienst.setOnCheckedChangeListener(this);
		cbSpesen.setOnCheckedChangeListener(this);
		cbZeit.setOnCheckedChangeListener(this);
		cbStrecke.setOnCheckedChangeListener(this);
		cbNotiz.setOnCheckedChangeListener(this);
		cbUnterschrift.setOnCheckedChangeListener(this);
		wUnterschrift_AG.setOnClickListener(this);
		wUnterschrift_AN.setOnClickListener(this);
		
		rgAuswahl.setOnCheckedChangeListener(this);
		
		swAllJobs.setOnCheckedChangeListener(this);
		swNurOrte.setOnCheckedChangeListener(this);
		swTabelleJeOrt.setOnCheckedChangeListener(this);
		
		// The custom button tints use the job's enabled-button colour list and are applied only
		// above API 22.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			AppCompatRadioButton rb = feldansicht.findViewById(R.id.EO_button_csv);
			rb.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			
			rb = feldansicht.findViewById(R.id.EO_button_pdf);
			rb.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			rb.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			
			rb = feldansicht.findViewById(R.id.EO_button_quer);
			rb.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			rb = feldansicht.findViewById(R.id.EO_button_hoch);
			rb.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			
			cbName.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			cbBrutto.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			cbPause.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			cbNetto.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			cbVerdienst.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			cbSpesen.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			cbStrecke.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			cbZeit.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			cbNotiz.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			cbUnterschrift.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
			
		}
		
		// trage Startwerte ein
		wBeginn.setText(Einstellungen.datumsformat.format(kStarttag.getTimeInMillis()));
		wEnde.setText(Einstellungen.datumsformat.format(kEndtag.getTimeInMillis()));
		
		// Checking the radio button also fires onCheckedChanged for EO_gruppe_typ, which sets the
		// visibility again and stores "ex_typ".
		if (exportDateityp != 1) {
			rgAuswahl.check(R.id.EO_button_pdf);
			bTrenner.setVisibility((View.GONE));
			swTabelleJeOrt.setVisibility(View.VISIBLE);
			bSonstiges.setVisibility(View.VISIBLE);
		} else {
			rgAuswahl.check(R.id.EO_button_csv);
			bTrenner.setVisibility((View.VISIBLE));
			swTabelleJeOrt.setVisibility(View.GONE);
			bSonstiges.setVisibility(View.GONE);
		}
		
		// The CSV separator is stored globally under "ex_csvtrenner" and defaults to a semicolon.
		wTrenner.setText(Einstellungen.mPreferenzen.getString("ex_csvtrenner", ";"));
		// Bit 4 of the options picks landscape over portrait. Through the listener, this check can
		// also write "ex_eo_ze".
		rgFormat.check(bsOptionen.get(4)
		               ? R.id.EO_button_quer
		               : R.id.EO_button_hoch);
		
		wNotiz.setText(Einstellungen.mPreferenzen.getString("ex_eo_notiz", ""));
		
		// Each checkbox shows its column bit: name 1, gross 4, break 5, net 6.
		cbName.setChecked(bsSpalten.get(1));
		cbBrutto.setChecked(bsSpalten.get(4));
		cbPause.setChecked(bsSpalten.get(5));
		cbNetto.setChecked(bsSpalten.get(6));
		
		// When a feature is off in the settings, its column bit is cleared and its checkbox
		// hidden. The cleared bit is only persisted on the next write from onCheckedChanged.
		if (Einstellungen.isVerdienst) {
			cbVerdienst.setChecked(bsSpalten.get(11));
		} else {
			bsSpalten.set(11,false);
			cbVerdienst.setVisibility(View.GONE);
		}
		if (Einstellungen.isSpesen) {
			cbSpesen.setChecked(bsSpalten.get(7));
			// The expense, distance and travel-time checkboxes take their labels from the job's
			// own titles.
			cbSpesen.setText(Einstellungen.aktJob.getTitel_Spesen());
		} else {
			bsSpalten.set(7,false);
			cbSpesen.setVisibility(View.GONE);
		}
		if (Einstellungen.isStrecke) {
			cbStrecke.setChecked(bsSpalten.get(8));
			cbStrecke.setText(Einstellungen.aktJob.getTitel_Strecke());
		} else {
			bsSpalten.set(8,false);
			cbStrecke.setVisibility(View.GONE);
		}
		if (Einstellungen.isFahrzeit) {
			cbZeit.setChecked(bsSpalten.get(9));
			cbZeit.setText(Einstellungen.aktJob.getTitel_Fahrzeit());
		} else {
			bsSpalten.set(9,false);
			cbZeit.setVisibility(View.GONE);
		}
		if (Einstellungen.aktJob.isOptionSet(1)) {
			cbNotiz.setChecked(bsSpalten.get(10));
		} else {
			bsSpalten.set(10,false);
			cbNotiz.setVisibility(View.GONE);
		}
		
		// The signature texts come from the job object, not from the preferences. Edits to them
		// are written back through the job setters in onClick.
		cbUnterschrift.setChecked(bsOptionen.get(0));
		wUnterschrift_AG.setText(Einstellungen.aktJob.getUnterschrift_AG());
		wUnterschrift_AN.setText(Einstellungen.aktJob.getUnterschrift_AN());
		
		// In places-only mode the range and the column selection do not apply. The table-per-place
		// switch and the column box are hidden, and both date fields are disabled.
		swNurOrte.setChecked(bsOptionen.get(1));
		if(swNurOrte.isChecked()) {
			swTabelleJeOrt.setVisibility(View.GONE);
			bAuswahl.setVisibility(View.GONE);
			wBeginn.setEnabled(false);
			wEnde.setEnabled(false);
			if (Build.VERSION.SDK_INT > 22) {
				// A checked switch gets the enabled colour on its thumb and the disabled colour on
				// its track. An unchecked switch gets the disabled colour on its thumb and the
				// track colour on its track. onCheckedChanged repeats this scheme.
				swNurOrte.getThumbDrawable().setTintList(Einstellungen.aktJob.getFarbe_Button_en());
				swNurOrte.getTrackDrawable().setTintList(Einstellungen.aktJob.getFarbe_Button_dis());
			}
		} else {
			// The table-per-place switch is shown again only for PDF export (type 0).
			if (exportDateityp == 0) {
				swTabelleJeOrt.setVisibility(View.VISIBLE);
			}
			bAuswahl.setVisibility(View.VISIBLE);
			wBeginn.setEnabled(true);
			wEnde.setEnabled(true);
			if (Build.VERSION.SDK_INT > 22) {
				swNurOrte.getThumbDrawable().setTintList(Einstellungen.aktJob.getFarbe_Button_dis());
				swNurOrte.getTrackDrawable().setTintList(Einstellungen.aktJob.getFarbe_Trak());
			}
		}
		
		swAllJobs.setChecked(bsOptionen.get(2));
		if(swAllJobs.isChecked()) {
			if (Build.VERSION.SDK_INT > 22) {
				swAllJobs.getThumbDrawable().setTintList(Einstellungen.aktJob.getFarbe_Button_en());
				swAllJobs.getTrackDrawable().setTintList(Einstellungen.aktJob.getFarbe_Button_dis());
			}
		} else {
			if (Build.VERSION.SDK_INT > 22) {
				swAllJobs.getThumbDrawable().setTintList(Einstellungen.aktJob.getFarbe_Button_dis());
				swAllJobs.getTrackDrawable().setTintList(Einstellungen.aktJob.getFarbe_Trak());
			}
		}
		
		swTabelleJeOrt.setChecked(bsOptionen.get(3));
		if (swTabelleJeOrt.isChecked()) {
			if (Build.VERSION.SDK_INT > 22) {
				swTabelleJeOrt.getThumbDrawable().setTintList(Einstellungen.aktJob.getFarbe_Button_en());
				swTabelleJeOrt.getTrackDrawable().setTintList(Einstellungen.aktJob.getFarbe_Button_dis());
			}
		} else {
			if (Build.VERSION.SDK_INT > 22) {
				swTabelleJeOrt.getThumbDrawable().setTintList(Einstellungen.aktJob.getFarbe_Button_dis());
				swTabelleJeOrt.getTrackDrawable().setTintList(Einstellungen.aktJob.getFarbe_Trak());
			}
		}
		
		return feldansicht;
	}
	
	/**
	 * Reagiert auf Klicks in die Eingabefelder
	 *
	 * @param v Angeklickter View
	 */
	@Override
	public void onClick(final View v) {
		// Each case builds and shows a dialog. The new value is applied only when its positive
		// button or its picker confirms.
		final Context context = v.getContext();
		final FragmentManager fm = getFragmentManager();
		
		switch (v.getId()) {
			case R.id.EO_wert_von:
				final CalendarDatePickerDialogFragment cdpBeginn;
				
				// The picker's month is one less than the month read from Datum. onDateSet adds
				// one back when the date returns.
				cdpBeginn = new CalendarDatePickerDialogFragment().setOnDateSetListener(this)
				                                                  .setFirstDayOfWeek(Einstellungen.aktJob.getWochenbeginn())
				                                                  .setPreselectedDate(
						                                                  kStarttag.get(Calendar.YEAR),
						                                                  kStarttag.get(Calendar.MONTH) - 1,
						                                                  kStarttag.get(Calendar.DAY_OF_MONTH));
				
				// If the job starts after the current settings date, the allowed range shrinks to
				// that start day alone, and it is preselected.
				if (Einstellungen.aktJob.getStartDatum().liegtNach(Einstellungen.aktDatum)) {
					cdpBeginn.setDateRange(
							new MonthAdapter.CalendarDay(
									Einstellungen.aktJob.getStartDatum().get(Calendar.YEAR),
									Einstellungen.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
									Einstellungen.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)),
							new MonthAdapter.CalendarDay(
									Einstellungen.aktJob.getStartDatum().get(Calendar.YEAR),
									Einstellungen.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
									Einstellungen.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)));
					cdpBeginn.setPreselectedDate(
							Einstellungen.aktJob.getStartDatum().get(Calendar.YEAR),
							Einstellungen.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
							Einstellungen.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH));
				} else {
					// Otherwise the start may run from the job's start date up to the day before
					// the last displayable day. This keeps at least one day free for the end.
					final Datum maxDatum = new Datum(Einstellungen.letzterAnzeigeTag);
					maxDatum.add(Calendar.DAY_OF_MONTH,-1);
					
					cdpBeginn.setDateRange(
							new MonthAdapter.CalendarDay(
									Einstellungen.aktJob.getStartDatum().get(Calendar.YEAR),
									Einstellungen.aktJob.getStartDatum().get(Calendar.MONTH) - 1,
									Einstellungen.aktJob.getStartDatum().get(Calendar.DAY_OF_MONTH)),
							new MonthAdapter.CalendarDay(
									maxDatum.get(Calendar.YEAR),
									maxDatum.get(Calendar.MONTH) - 1,
									maxDatum.get(Calendar.DAY_OF_MONTH)));
					
					cdpBeginn.setPreselectedDate(
							kStarttag.get(Calendar.YEAR),
							kStarttag.get(Calendar.MONTH) - 1,
							kStarttag.get(Calendar.DAY_OF_MONTH));
				}
				
				if (Einstellungen.isThemaDunkel) {
					cdpBeginn.setThemeDark();
				} else {
					cdpBeginn.setThemeLight();
				}
				
				if (fm != null) {
					// The tag "von" (R.string.von) is what onDateSet uses to tell the start picker
					// from the end picker.
					cdpBeginn.show(fm, getString(R.string.von));
				}
				break;
			
			case R.id.EO_wert_bis:
				final CalendarDatePickerDialogFragment cdpEnde;
				
				// The end picker's earliest date is the day after the current start, and its
				// latest is the last displayable day. The current end is preselected, which
				// overrides the start date set in the builder chain.
				cdpEnde = new CalendarDatePickerDialogFragment().setOnDateSetListener(this)
				                                                .setFirstDayOfWeek(Einstellungen.aktJob.getWochenbeginn())
				                                                .setPreselectedDate(
						                                                kStarttag.get(Calendar.YEAR),
						                                                kStarttag.get(Calendar.MONTH) - 1,
						                                                kStarttag.get(Calendar.DAY_OF_MONTH));
				
				final Datum minDate = new Datum(kStarttag);
				minDate.add(Calendar.DAY_OF_MONTH,1);
				
				cdpEnde.setDateRange(new MonthAdapter.CalendarDay(
						                     minDate.get(Calendar.YEAR),
						                     minDate.get(Calendar.MONTH) - 1,
						                     minDate.get(Calendar.DAY_OF_MONTH)),
				                     new MonthAdapter.CalendarDay(
						                     Einstellungen.letzterAnzeigeTag.get(Calendar.YEAR),
						                     Einstellungen.letzterAnzeigeTag.get(Calendar.MONTH) - 1,
						                     Einstellungen.letzterAnzeigeTag.get(Calendar.DAY_OF_MONTH)));
				
				cdpEnde.setPreselectedDate(
						kEndtag.get(Calendar.YEAR),
						kEndtag.get(Calendar.MONTH) - 1,
						kEndtag.get(Calendar.DAY_OF_MONTH));

				if (Einstellungen.isThemaDunkel) {
					cdpEnde.setThemeDark();
				} else {
					cdpEnde.setThemeLight();
				}
				
				if (fm != null) {
					// Shown with the tag R.string.bis; onDateSet treats any tag other than "von"
					// as the end.
					cdpEnde.show(fm, getString(R.string.bis));
				}
				break;
			
			case R.id.EO_wert_trenner:
				// The separator dialog edits a single-line copy with the cursor at the end. The
				// keyboard is toggled after the dialog is shown and hidden again by either button.
				final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				final AlertDialog.Builder csvInputDialog = new AlertDialog.Builder(context);
				final EditText mInput = new EditText(getActivity());
				mInput.setText(wTrenner.getText());
				mInput.setSelection(wTrenner.getText().length());
				mInput.setMaxLines(1);
				mInput.setInputType(InputType.TYPE_CLASS_TEXT);
				
				csvInputDialog.setTitle(R.string.exp_titel_trenner);
				csvInputDialog.setView(mInput);
				csvInputDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int whichButton) {
						// The new separator is shown at once and saved under "ex_csvtrenner",
						// which actionSave reads back for the CSV writer.
						wTrenner.setText(mInput.getText());
						
						Einstellungen.mPreferenzen.edit()
						                           .putString("ex_csvtrenner", wTrenner.getText().toString())
						                           .apply();
						
						if (imm != null) {
							imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
						}
					}
				});
				csvInputDialog.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int whichButton) {
						if (imm != null) {
							imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
						}
					}
				});
				
				csvInputDialog.show();
				if (imm != null) {
					imm.toggleSoftInput(2, 0);
				}
				break;
			
			case R.id.EO_wert_unterschrift_ag:
				// The employer signature dialog works like the separator dialog, but the confirmed
				// text goes to the job through setUnterschrift_AG instead of the preferences.
				final InputMethodManager immuag = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				final AlertDialog.Builder inputDialog_uag = new AlertDialog.Builder(context);
				final EditText mInputuag = new EditText(getActivity());
				mInputuag.setText(wUnterschrift_AG.getText());
				mInputuag.setSelection(wUnterschrift_AG.getText().length());
				
				inputDialog_uag.setTitle(R.string.exp_unterschrift_hint);
				inputDialog_uag.setView(mInputuag);
				inputDialog_uag.setPositiveButton(getString(android.R.string.ok), (dialog, whichButton) -> {
					wUnterschrift_AG.setText(mInputuag.getText());
					Einstellungen.aktJob.setUnterschrift_AG(mInputuag.getText().toString());
					
					if (immuag != null) {
						immuag.hideSoftInputFromWindow(mInputuag.getWindowToken(), 0);
					}
				});
				inputDialog_uag.setNegativeButton(getString(android.R.string.cancel), (dialog, whichButton) -> {
					if (immuag != null) {
						immuag.hideSoftInputFromWindow(mInputuag.getWindowToken(), 0);
					}
				});
				
				inputDialog_uag.show();
				if (immuag != null) {
					immuag.toggleSoftInput(2, 0);
				}
				break;
			
			case R.id.EO_wert_unterschrift_an:
				// Same flow for the employee signature, stored through setUnterschrift_AN.
				final InputMethodManager immuan = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				final AlertDialog.Builder inputDialog_uan = new AlertDialog.Builder(context);
				final EditText mInputuan = new EditText(getActivity());
				mInputuan.setText(wUnterschrift_AN.getText());
				mInputuan.setSelection(wUnterschrift_AN.getText().length());
				
				inputDialog_uan.setTitle(R.string.exp_unterschrift_hint);
				inputDialog_uan.setView(mInputuan);
				inputDialog_uan.setPositiveButton(getString(android.R.string.ok), (dialog, whichButton) -> {
					wUnterschrift_AN.setText(mInputuan.getText());
					Einstellungen.aktJob.setUnterschrift_AN(mInputuan.getText().toString());
					
					if (immuan != null) {
						immuan.hideSoftInputFromWindow(mInputuan.getWindowToken(), 0);
					}
				});
				inputDialog_uan.setNegativeButton(getString(android.R.string.cancel), (dialog, whichButton) -> {
					if (immuan != null) {
						immuan.hideSoftInputFromWindow(mInputuan.getWindowToken(), 0);
					}
				});
				
				inputDialog_uan.show();
				if (immuan != null) {
					immuan.toggleSoftInput(2, 0);
				}
				break;
			
			case R.id.EO_wert_notiz:
				// The note is saved under "ex_eo_notiz" and reloaded into wNotiz when the view is
				// next created.
				final InputMethodManager immnotiz = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				final AlertDialog.Builder inputDialog = new AlertDialog.Builder(context);
				final EditText mInputNotiz = new EditText(getActivity());
				mInputNotiz.setText(wNotiz.getText());
				mInputNotiz.setSelection(wNotiz.getText().length());
				
				inputDialog.setTitle(R.string.exp_notiz_hint);
				inputDialog.setView(mInputNotiz);
				inputDialog.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int whichButton) {
						wNotiz.setText(mInputNotiz.getText());
						
						Einstellungen.mPreferenzen.edit()
						                           .putString("ex_eo_notiz", wNotiz.getText().toString())
						                           .apply();
						if (immnotiz != null) {
							immnotiz.hideSoftInputFromWindow(mInputNotiz.getWindowToken(), 0);
						}
					}
				});
				inputDialog.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int whichButton) {
						if (immnotiz != null) {
							immnotiz.hideSoftInputFromWindow(mInputNotiz.getWindowToken(), 0);
						}
					}
				});
				
				inputDialog.show();
				if (immnotiz != null) {
					immnotiz.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				}
				break;
		}
	}
	/**
	 * Diese Methode wird von RadioGroup aufgerufen, wenn eine dort angeklickte Option gewählt
	 * wurde.
	 *
	 * @param group     Die von Android aufgerufene Gruppe
	 * @param checkedId ID des gewählten RadioButtons
	 */
	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// A single editor collects the change for either group. It is applied once at the end,
		// even when the group id matches neither case.
		final SharedPreferences.Editor prefEditor;
		prefEditor = Einstellungen.mPreferenzen.edit();
		switch (group.getId()) {
			
			case R.id.EO_gruppe_layout:
				// Bit 4 is set only for landscape. All five option bits are then packed as bit n
				// worth 2 to the power n. For example, signatures plus landscape gives 1 + 16 =
				// 17.
				bsOptionen.set(4, (checkedId == R.id.EO_button_quer));
				
				int iWertOptionen = 0;
				for (int bit = 0; bit <= 4; bit++) {
					iWertOptionen = iWertOptionen + (bsOptionen.get(bit)
					                                 ? 1 << bit
					                                 : 0);
				}
				prefEditor.putInt("ex_eo_ze", iWertOptionen);
				break;
			
			case R.id.EO_gruppe_typ:
				
				// CSV shows the separator box and hides the layout, note, table-per-place and
				// miscellaneous boxes; PDF does the reverse. The options scroll area is visible in
				// both cases.
				if (checkedId == R.id.EO_button_csv) {
					exportDateityp = 1;
					bTrenner.setVisibility((View.VISIBLE));
					rgFormat.setVisibility(View.GONE);
					bOptionen.setVisibility(View.VISIBLE);
					bNotiz.setVisibility(View.GONE);
					swTabelleJeOrt.setVisibility(View.GONE);
					bSonstiges.setVisibility(View.GONE);
				} else {
					exportDateityp = 0;
					bTrenner.setVisibility((View.GONE));
					rgFormat.setVisibility(View.VISIBLE);
					bOptionen.setVisibility(View.VISIBLE);
					bNotiz.setVisibility(View.VISIBLE);
					swTabelleJeOrt.setVisibility(View.VISIBLE);
					bSonstiges.setVisibility(View.VISIBLE);
				}
				prefEditor.putInt("ex_typ", exportDateityp);
				break;
		}
		
		prefEditor.apply();
	}
	
	/**
	 * Calendar Dialog Listener für die Eingabe des Zeitraums
	 *
	 * @param id      Der Dialog, in dem das Datum gewählt wurde
	 * @param jahr    Jahr des Datums
	 * @param monat   Monat des Datums
	 * @param mtag    Monatstag des Datums
	 */
	@Override
	public void onDateSet(final CalendarDatePickerDialogFragment id, final int jahr, final int monat, final int mtag) {
		// The start picker is recognised by its tag. The month gets one added, undoing the shift
		// made when the picker was opened.
		if (Objects.equals(id.getTag(), getString(R.string.von))) {
			kStarttag.set(jahr, monat + 1, mtag);
			wBeginn.setText(Einstellungen.datumsformat.format(kStarttag.getTimeInMillis()));
			// If the new start is not before the end, the end is rebuilt as start plus month
			// length minus one, as in onCreateView. It is then capped at the last displayable day
			// when it is not before that day.
			if (!kStarttag.liegtVor(kEndtag)) {
				kEndtag.set(kStarttag.getCalendar());
				kEndtag.add(Calendar.DAY_OF_MONTH,kEndtag.getActuellMaximum(Calendar.DAY_OF_MONTH)-1);
				if (!kEndtag.liegtVor(Einstellungen.letzterAnzeigeTag)){
					kEndtag.set(Einstellungen.letzterAnzeigeTag.getCalendar());
				}
				wEnde.setText(Einstellungen.datumsformat.format(kEndtag.getTimeInMillis()));
			}
		} else {
			// The end is taken as picked. Its picker already limits it to after the start and up
			// to the last displayable day.
			kEndtag.set(jahr, monat + 1, mtag);
			wEnde.setText(Einstellungen.datumsformat.format(kEndtag.getTimeInMillis()));
		}
	}
	
	/**
	 * Diese Methode wird von CompoundButton aufgerufen, wenn eine dort angeklickte Option gewählt
	 * wurde.
	 *
	 * @param buttonView  Button der die Eingabe erhält
	 * @param isChecked   ob Button an oder aus ist
	 *
	 */
	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// Set only for the three switches, so the tint code below casts to SwitchCompat only when
		// the button really is one.
		boolean bOptionAktiv = false;
		final SharedPreferences.Editor prefEditor;
		prefEditor = Einstellungen.mPreferenzen.edit();

		switch (buttonView.getId()) {
			case R.id.EO_button_name:
				// Checkbox cases only flip their column bit. The mask is saved below.
				bsSpalten.set(1, isChecked);
				break;
			
			case R.id.EO_button_brutto:
				bsSpalten.set(4, isChecked);
				break;
			
			case R.id.EO_button_pause:
				bsSpalten.set(5, isChecked);
				break;
			
			case R.id.EO_button_netto:
				bsSpalten.set(6, isChecked);
				break;
			
			case R.id.EO_button_verdienst:
				bsSpalten.set(11, isChecked);
				break;
			
			case R.id.EO_button_spesen:
				bsSpalten.set(7, isChecked);
				break;
			
			case R.id.EO_button_strecke:
				bsSpalten.set(8, isChecked);
				break;
			
			case R.id.EO_button_zeit:
				bsSpalten.set(9, isChecked);
				break;

			case R.id.EO_button_notiz:
				bsSpalten.set(10, isChecked);
				break;
				
			case R.id.EO_button_unterschrift:
				bsOptionen.set(0,  isChecked);
				// The signature name fields are shown only while the signature option is on.
				if (isChecked) {
					bUnterschriften.setVisibility(View.VISIBLE);
				} else {
					bUnterschriften.setVisibility(View.GONE);
				}
				break;

			case R.id.EO_switch_all_jobs:
				bsOptionen.set(2,isChecked);
				bOptionAktiv=true;
				break;

			case R.id.EO_switch_nur_orte:
				bsOptionen.set(1,isChecked);
				// Turning places-only off shows the table-per-place switch whatever the export
				// type is.
				if(isChecked) {
					swTabelleJeOrt.setVisibility(View.GONE);
					bAuswahl.setVisibility(View.GONE);
					wBeginn.setEnabled(false);
					wEnde.setEnabled(false);
				} else {
					swTabelleJeOrt.setVisibility(View.VISIBLE);
					bAuswahl.setVisibility(View.VISIBLE);
					wBeginn.setEnabled(true);
					wEnde.setEnabled(true);
				}
				bOptionAktiv=true;
				break;
				
			case R.id.EO_switch_seiten:
				bsOptionen.set(3,isChecked);
				bOptionAktiv=true;
				break;
		}
		if (Build.VERSION.SDK_INT > 22) {
			if (bOptionAktiv) {
				if (isChecked) {
					((SwitchCompat) buttonView).getThumbDrawable().setTintList(
							Einstellungen.aktJob.getFarbe_Button_en());
					((SwitchCompat) buttonView).getTrackDrawable().setTintList(
							Einstellungen.aktJob.getFarbe_Button_dis());
				} else {
					((SwitchCompat) buttonView).getThumbDrawable().setTintList(
							Einstellungen.aktJob.getFarbe_Button_dis());
					((SwitchCompat) buttonView).getTrackDrawable().setTintList(
							Einstellungen.aktJob.getFarbe_Trak());
				}
			}
		}
		
		// Both masks are packed and saved on every change, whichever control fired. For example,
		// name (bit 1) plus gross (bit 4) alone gives 2 + 16 = 18.
		int iWertSpalten = 0;
		for (int bit = 0; bit <= 11; bit++) {
			iWertSpalten = iWertSpalten + (bsSpalten.get(bit)
			                               ? 1 << bit
			                               : 0);
		}
		prefEditor.putInt("ex_eo_sp", iWertSpalten);
		
		int iWertOptionen = 0;
		for (int bit = 0; bit <= 4; bit++) {
			iWertOptionen = iWertOptionen + (bsOptionen.get(bit)
			                                 ? 1 << bit
			                                 : 0);
		}
		prefEditor.putInt("ex_eo_ze", iWertOptionen);
		
		prefEditor.apply();
	}
	
	/**
	 * Speichere die Exportdatei (PDF oder CSV) auf dem Gerät
	 *
	 * @param mJob    Der Arbeitsplatz für desen Einstellungen u.s.w. die Zusammenfassung erstellt
	 *                werden soll
	 * @param titel   Titel der Datei (noch ohne Erweiterung)
	 */
	protected String actionSave(final Arbeitsplatz mJob, final String titel) {
		// Returns the path of the written file, or null when the writer constructor throws. The
		// callers treat null as failure.
		final String pfad;
		//Wenn Exportart PDF erzeuge ein PDf Dokument
		if (exportDateityp != 1) {
			// Any type other than 1 is set to 0 here, so actionShare's PDF test matches the file
			// that was written.
			exportDateityp = 0;
			Export_PDF_Einsatzort mPDF;
			try {
				// The writer gets the range as milliseconds and both masks directly, so it sees
				// the current selections even if they were not yet read back from the preferences.
				mPDF = new Export_PDF_Einsatzort(mJob,
				                               kStarttag.getTimeInMillis(),
						kEndtag.getTimeInMillis(),titel,
				                               bsOptionen,bsSpalten);
			} catch (final Exception e) {
				e.printStackTrace();
				return null;
			}
			pfad = mPDF.getPfad();
			
		} else {
			Export_CSV_Einsatzort mCSV;
			try {
				// The CSV writer also gets the stored separator, with a semicolon as fallback.
				mCSV = new Export_CSV_Einsatzort(mJob,
				                               kStarttag.getTimeInMillis(),
						kEndtag.getTimeInMillis(),titel,
				                               bsOptionen,bsSpalten,
				                               Einstellungen.mPreferenzen.getString("ex_csvtrenner",";"));
			} catch (final Exception e) {
				e.printStackTrace();
				return null;
			}
			pfad = mCSV.getPfad();
		}
		return pfad;
	}
	
	/**
	 * Versende die Exportdatei als Mail mit der auf dem Gerät eingestellten Mailapp
	 *
	 * @param context Contect
	 * @param mJob    Der Arbeitsplatz für desen Einstellungen u.s.w. die Zusammenfassung erstellt
	 *                werden soll
	 * @param titel   Titel der Datei (noch ohne Erweiterung)
	 */
	protected boolean actionSend(final Context context, final Arbeitsplatz mJob, final String titel) {
		// Sending always saves a new file first; it returns false without starting any intent if
		// saving fails.
		final String pfad = actionSave(mJob,titel);
		if (pfad != null) {
			final StringBuilder betreff = new StringBuilder();
			
			// The read-URI grant lets the receiving mail app open the attached file through the
			// content URI.
			final Intent intEmail = new Intent(Intent.ACTION_SEND);
			//um auf Dateien zugreifen zu dürfen
			intEmail.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Betreff zusammensetzen
			betreff.append(getString(R.string.mail_arbeitszeit))
			       .append(" ")
			       .append(Einstellungen.mPreferenzen.getString("user", ""))
			       .append(" ")
			       .append(Einstellungen.res.getString(R.string.mail_arbeitswoche))
			       .append(" ")
			       .append(kStarttag.get(Calendar.YEAR))
			       .append("/")
			       .append(kStarttag.get(Calendar.WEEK_OF_YEAR));
			
			// Recipients are separated by commas with optional whitespace after them. The first
			// becomes the To address and the rest become BCC. For example, "a@x, b@y" gives To a@x
			// and BCC b@y.
			final String[] strEntrys = mJob.getEmail().split(",\\s*");
			// Wenn liste Empfänger enthält
			if (strEntrys.length > 0) {
				//erste Adresse als EMAILto
				intEmail.putExtra(Intent.EXTRA_EMAIL,
				                  new String[]{strEntrys[0]});
				if (strEntrys.length > 1) {
					final String[] emailBcc = new String[strEntrys.length - 1];
					for (int i = 1; i < strEntrys.length; i++) {
						emailBcc[i - 1] = strEntrys[i];
					}
					//restliche Adressen als Blindcopys
					intEmail.putExtra(Intent.EXTRA_BCC,
					                  emailBcc);
				}
			} else {
				intEmail.putExtra(Intent.EXTRA_EMAIL,
				                  new String[]{""});
			}
			// The body text comes from the active job, while the recipients come from the mJob
			// parameter.
			intEmail.putExtra(Intent.EXTRA_SUBJECT,
			                  betreff.toString());
			intEmail.putExtra(Intent.EXTRA_TEXT,
					Einstellungen.aktJob.getEmailText());
			
			intEmail.setType("text/plain");
			
			// Datei anhängen
			intEmail.putExtra(Intent.EXTRA_STREAM,
			                  ContentUriProvider.getUriForFile(context, "dordenex.arbeitszeiterfassung2",
			                                               pfad));
			
			// If no app can handle the intent, a toast is shown. The method still returns true,
			// because the file was saved.
			if (intEmail.resolveActivity(context.getPackageManager()) != null) {
				startActivity(intEmail);
			} else {
				Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Teile die Exportdatei mit einer anderen App
	 *
	 * @param context Contect
	 * @param mJob    Der Arbeitsplatz für desen Einstellungen u.s.w. die Zusammenfassung erstellt
	 *                werden soll
	 * @param titel   Titel der Datei (noch ohne Erweiterung)
	 */
	protected boolean actionShare(final Context context, final Arbeitsplatz mJob, final String titel) {
		// Sharing also saves a new file first. The MIME type follows the export type that
		// actionSave set.
		final String pfad = actionSave(mJob, titel);
		if (pfad != null) {
			final Intent send = new Intent();
			send.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			send.setAction(Intent.ACTION_SEND);
			send.putExtra(Intent.EXTRA_STREAM, ContentUriProvider.getUriForFile(context, "dordenex.arbeitszeiterfassung2", pfad));
			if (exportDateityp == 0) {
				send.setType("application/pdf");
			} else {
				send.setType("text/csv");
			}
			// The share intent is started only when some activity can resolve it; otherwise a
			// toast is shown.
			if (send.resolveActivity(context.getPackageManager()) != null) {
				startActivity(send);
			} else {
				Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return false;
	}
}
