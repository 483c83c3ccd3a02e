package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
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
import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * Options page for exporting one week as a PDF, CSV or calendar file. The chosen columns and rows
 * are kept as bit masks in the preferences, and every change is saved at once. actionSave builds
 * the file for kStarttag's week.
 */
public class Export_Fragment_Woche extends Fragment implements View.OnClickListener,
                                                                CalendarDatePickerDialogFragment.OnDateSetListener,
                                                               CompoundButton.OnCheckedChangeListener,
                                                              RadioGroup.OnCheckedChangeListener,
                                                             NumberPickerX2.NumberPickerX2Listener {

    /**
     * Tag passed to NumberPickerX2 and matched in onNumberSet.
     */
    private final int TAG_WOCHE=0;
    private RadioGroup rgFormat;
    private AppCompatCheckBox cbName, cbEort, cbBrutto, cbPause, cbNetto, cbSollTag, cbSaldoTag;
    private AppCompatCheckBox cbSpesen, cbStrecke, cbNotiz, cbSummeTag, cbUnterschrift, cbEortSort;
    private AppCompatCheckBox cbSollWoche, cbSaldoWoche, cbSummeWoche, cbVerdienst, cbZeit;
    private TextView wUnterschrift_AG, wUnterschrift_AN, wWochenbeginn, wWochennummer, wNotiz, wTrenner;
    private LinearLayout bTrenner, bNotiz, bUnterschriften;
    private ScrollView bOptionen;

    private Datum kStarttag;
    /**
     * 0 is PDF, 1 is CSV and 2 is calendar, stored under "ex_typ".
     */
    private int exportDateityp;
    /**
     * Column bits: 1 cbName, 2 cbEort, 5 cbBrutto, 6 cbPause, 7 cbNetto, 8 cbSollTag, 9
     * cbSaldoTag, 10 cbSpesen, 11 cbStrecke, 12 cbZeit, 13 cbNotiz, 14 cbVerdienst. Row bits: 0
     * cbSummeTag, 1 cbSummeWoche, 2 cbSollWoche, 3 cbSaldoWoche, 4 cbUnterschrift, 5 landscape.
     * Both sets are handed unchanged to the PDF and CSV exporters, so the index meaning is shared
     * with them.
     */
    private BitSet bSpalten, bZeilen;
    private RadioGroup rgAuswahl;
    private String KEY_EXPORT_SPALTEN, KEY_EXPORT_ZEILEN;

    public Export_Fragment_Woche() {
        // required public empty constructor
    }
    /**
     * datum is a time in milliseconds, and it becomes the exported week in onCreateView.
     * onSaveInstanceState stores the week under the same key "datum".
     */
    public static Export_Fragment_Woche newInstance(long datum) {
        Export_Fragment_Woche fragment = new Export_Fragment_Woche();

        Bundle args = new Bundle();
        args.putLong("datum",datum);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup mContainer, Bundle savedInstanceState) {
        View rootView = mInflater.inflate(R.layout.fragment_export_woche,mContainer,false);
         // Settings must be loaded before aktJob, mPreferenzen and datumsformat are read below.
         if(Einstellungen.aktJob == null)
            Einstellungen.init(getContext());

        Bundle arg01 = getArguments();
        // The argument date takes precedence. Without arguments, the current date held in the
        // settings is used.
        if(arg01 != null)
            kStarttag = new Datum(arg01.getLong("datum"),Einstellungen.aktJob.getWochenbeginn());
        else
            kStarttag = new Datum(Einstellungen.aktDatum.getTime(),Einstellungen.aktJob.getWochenbeginn());

        kStarttag.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
        // The end day is the start plus 6 days, covering seven days. Example: a start on the 3rd
        // gives an end on the 9th.
        Datum kEndtag = new Datum(kStarttag.getTimeInMillis(),Einstellungen.aktJob.getWochenbeginn());
        kEndtag.add(GregorianCalendar.DAY_OF_MONTH,6);


        bSpalten= new BitSet(15);
        bSpalten.set(0,14,false);
        bZeilen= new BitSet(6);
        bZeilen.set(0,5,false);

        //-- Bitmaske für die Auswahl der Spaltenweise holen
        int bits = Einstellungen.mPreferenzen.getInt("ex_w_sp",0x7FFF);
        bSpalten.set(0,false);
        // Columns are a 15-bit mask, bits 0-14, and the default 0x7FFF selects all of them. Bits
        // 0, 3 and 4 have no checkbox, so they keep their stored value and are written back
        // unchanged. Example: a stored 34 (binary 100010) selects columns 1 and 5.
        for (int i = 0; i <= 14; i++)
            bSpalten.set(i,(bits & (1 <<i)) != 0);
        //------------------------------------------------------------------------------------------
        //-- Bitmaske für die Auswahl der Zeilenweise holen
        bits = Einstellungen.mPreferenzen.getInt("ex_W_ze",0x3F);
        bZeilen.set(0, 6, false);
        // Rows are a 6-bit mask, and the default 0x3F selects all six. The key "ex_W_ze" differs
        // in case from "ex_w_sp". Preference keys are case-sensitive, so every reader and writer
        // must use exactly these strings.
        for (int i = 0; i <= 5; i++)
            bZeilen.set(i,(bits & (1 <<i)) != 0);

        // A stored column survives only while the job still supports it. Columns 2 and 10-13 need
        // their job option, and column 14 needs a positive hourly wage. This step only clears bits
        // and never switches a stored false on.
        if(bSpalten.get(2))
            bSpalten.set(2,Einstellungen.aktJob.isOptionSet(8));
        if(bSpalten.get(10))
            bSpalten.set(10,Einstellungen.aktJob.isOptionSet(2));
        if(bSpalten.get(11))
            bSpalten.set(11,Einstellungen.aktJob.isOptionSet(4));
        if(bSpalten.get(12))
            bSpalten.set(12,Einstellungen.aktJob.isOptionSet(16));
        if(bSpalten.get(13))
            bSpalten.set(13,Einstellungen.aktJob.isOptionSet(1));
        if(bSpalten.get(14))
            bSpalten.set(14,Einstellungen.aktJob.getStundenlohn()>0.0f);

        //------------------------------------------------------------------------------------------
        exportDateityp = Einstellungen.mPreferenzen.getInt("ex_typ",0);
        //Csv Trenner
        wTrenner = rootView.findViewById(R.id.EW_wert_trenner);
        wTrenner.setText(Einstellungen.mPreferenzen.getString("ex_csvtrenner",";"));
        wTrenner.setOnClickListener(this);
        bTrenner = rootView.findViewById(R.id.EW_box_trenner);
        bTrenner.setVisibility(View.GONE);
        //------------------------------------------------------------------------------------------
        rgFormat = rootView.findViewById(R.id.EW_gruppe_layout);
        // Row bit 5 holds the orientation, and set means landscape. The group is checked before
        // its listener is attached, so restoring the saved choice writes nothing to the
        // preferences.
        rgFormat.check((bZeilen.get(5)?R.id.EW_button_quer:R.id.EW_button_hoch));
        rgFormat.setOnCheckedChangeListener(this);
       //------Wochenboxen-------------------------------------------------------------------------
        wWochenbeginn = rootView.findViewById(R.id.EW_wert_wochebereich);
        wWochenbeginn.setText(Einstellungen.datumsformat.format(kStarttag.getTime()) + " - " +
                Einstellungen.datumsformat.format(kEndtag.getTime()));
        wWochenbeginn.setOnClickListener(this);
        wWochennummer = rootView.findViewById(R.id.EW_wert_wochennummer);
        wWochennummer.setText(getString(R.string.export_woche_nummer,kStarttag.get(GregorianCalendar.WEEK_OF_YEAR),kStarttag.get(GregorianCalendar.YEAR)));
        wWochennummer.setOnClickListener(this);
        //------Notiz-Box---------------------------------------------------------------------------
        wNotiz = rootView.findViewById(R.id.EW_wert_notiz);
        bNotiz = rootView.findViewById(R.id.EW_box_notiz);
        wNotiz.setText(Einstellungen.mPreferenzen.getString("ex_W_notiz",""));
        wNotiz.setOnClickListener(this);

        //-- Spaltenauswahl
        bOptionen = rootView.findViewById(R.id.EW_box_auswahl);
        cbName = rootView.findViewById(R.id.EW_button_name);
        cbName.setChecked(bSpalten.get(1));
        cbName.setOnCheckedChangeListener(this);
        cbEort = rootView.findViewById(R.id.EW_button_eort);
        cbEortSort = rootView.findViewById(R.id.EW_button_sort_eort);
        // The Eort checkbox and its sort checkbox appear only with the job option that also gates
        // column 2. The sort flag is stored as its own boolean "ex_W_sort_eort", not in the mask.
        if(Einstellungen.aktJob.isOptionSet(8)) {
            cbEort.setChecked(bSpalten.get(2));
            cbEort.setOnCheckedChangeListener(this);
            cbEortSort.setChecked(Einstellungen.mPreferenzen.getBoolean("ex_W_sort_eort",false));
            cbEortSort.setOnCheckedChangeListener(this);
        } else{
            // A hidden column is cleared in memory only. The preference keeps the old bit until
            // the next checkbox change rewrites the whole mask. The same applies to the other
            // hidden columns below.
            bSpalten.set(2,false);
            cbEort.setVisibility(View.GONE);
            cbEortSort.setVisibility(View.GONE);
        }
        cbBrutto = rootView.findViewById(R.id.EW_button_brutto);
        cbBrutto.setChecked(bSpalten.get(5));
        cbBrutto.setOnCheckedChangeListener(this);

        cbPause = rootView.findViewById(R.id.EW_button_pause);
        cbPause.setChecked(bSpalten.get(6));
        cbPause.setOnCheckedChangeListener(this);

        cbNetto = rootView.findViewById(R.id.EW_button_netto);
        cbNetto.setChecked(bSpalten.get(7));
        cbNetto.setOnCheckedChangeListener(this);

        cbSollTag = rootView.findViewById(R.id.EW_button_solltag);
        cbSollTag.setChecked(bSpalten.get(8));
        cbSollTag.setOnCheckedChangeListener(this);

        cbSaldoTag = rootView.findViewById(R.id.EW_button_saldotag);
        cbSaldoTag.setChecked(bSpalten.get(9));
        cbSaldoTag.setOnCheckedChangeListener(this);


        cbVerdienst = rootView.findViewById(R.id.EW_button_verdienst);
        // Verdienst, Spesen, Strecke and Fahrzeit follow flags in Einstellungen. A hidden checkbox
        // always means its bit has been cleared.
        if(Einstellungen.isVerdienst) {
            cbVerdienst.setChecked(bSpalten.get(14));
            cbVerdienst.setOnCheckedChangeListener(this);
        }else{
            bSpalten.set(14,false);
            cbVerdienst.setVisibility(View.GONE);
        }

        cbSpesen = rootView.findViewById(R.id.EW_button_spesen);
        if(Einstellungen.isSpesen) {
            cbSpesen.setChecked(bSpalten.get(10));
            cbSpesen.setOnCheckedChangeListener(this);
            cbSpesen.setText(Einstellungen.aktJob.getTitel_Spesen());
        }else{
            bSpalten.set(10,false);
            cbSpesen.setVisibility(View.GONE);
        }

        cbStrecke = rootView.findViewById(R.id.EW_button_strecke);
        if(Einstellungen.isStrecke) {
            cbStrecke.setChecked(bSpalten.get(11));
            cbStrecke.setOnCheckedChangeListener(this);
            cbStrecke.setText(Einstellungen.aktJob.getTitel_Strecke());
        }else{
            bSpalten.set(11,false);
            cbStrecke.setVisibility(View.GONE);
        }

        cbZeit = rootView.findViewById(R.id.EW_button_zeit);
        if(Einstellungen.isFahrzeit) {
            cbZeit.setChecked(bSpalten.get(12));
            cbZeit.setOnCheckedChangeListener(this);
            cbZeit.setText(Einstellungen.aktJob.getTitel_Fahrzeit());
        }else{
            bSpalten.set(12,false);
            cbZeit.setVisibility(View.GONE);
        }

        cbNotiz = rootView.findViewById(R.id.EW_button_notiz);
        if(Einstellungen.aktJob.isOptionSet(1)) {
            cbNotiz.setChecked(bSpalten.get(13));
            cbNotiz.setOnCheckedChangeListener(this);
        }else {
            bSpalten.set(13,false);
            cbNotiz.setVisibility(View.GONE);
        }
        //-- Zeilenauswahl ----------------------------------------------------------------------
        cbSollWoche = rootView.findViewById(R.id.EW_button_sollwoche);
        cbSollWoche.setChecked(bZeilen.get(2));
        cbSollWoche.setOnCheckedChangeListener(this);

        cbSaldoWoche = rootView.findViewById(R.id.EW_button_saldowoche);
        cbSaldoWoche.setChecked(bZeilen.get(3));
        cbSaldoWoche.setOnCheckedChangeListener(this);

        cbSummeTag = rootView.findViewById(R.id.EW_button_summetag);
        cbSummeTag.setChecked(bZeilen.get(0));
        cbSummeTag.setOnCheckedChangeListener(this);

        cbSummeWoche = rootView.findViewById(R.id.EW_button_summewoche);
        cbSummeWoche.setChecked(bZeilen.get(1));
        cbSummeWoche.setOnCheckedChangeListener(this);

        cbUnterschrift = rootView.findViewById(R.id.EW_button_unterschrift);
        cbUnterschrift.setChecked(bZeilen.get(4));
        cbUnterschrift.setOnCheckedChangeListener(this);

        bUnterschriften = rootView.findViewById(R.id.EW_box_unterschriften);
        wUnterschrift_AG = rootView.findViewById(R.id.EW_wert_unterschrift_ag);
        wUnterschrift_AG.setOnClickListener(this);
        wUnterschrift_AG.setText(Einstellungen.aktJob.getUnterschrift_AG());
        wUnterschrift_AN = rootView.findViewById(R.id.EW_wert_unterschrift_an);
        wUnterschrift_AN.setOnClickListener(this);
        wUnterschrift_AN.setText(Einstellungen.aktJob.getUnterschrift_AN());
        //------Dateityp----------------------------------------------------------------------------
        rgAuswahl = rootView.findViewById(R.id.EW_gruppe_typ);
        // The listener is attached before the check below, so the first check already runs
        // onCheckedChanged. That call sets the visibility of the separator, layout, option and
        // note boxes and writes "ex_typ" back. Moving this line after the switch would leave those
        // boxes in their layout defaults.
        rgAuswahl.setOnCheckedChangeListener(this);

        switch (exportDateityp){
            case 1:
                rgAuswahl.check(R.id.EW_button_csv);
                break;
            case 2:
                rgAuswahl.check(R.id.EW_button_cal);
                break;
            default:
                rgAuswahl.check(R.id.EW_button_pdf);
        }

        //-- Farbe der Checkboxen und Radiobuttons den Jobeinstellungen anpassen
        if(Build.VERSION.SDK_INT > 22) {
            ((AppCompatRadioButton)rootView.findViewById(R.id.EW_button_csv)).setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton)rootView.findViewById(R.id.EW_button_pdf)).setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton)rootView.findViewById(R.id.EW_button_cal)).setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton)rootView.findViewById(R.id.EW_button_quer)).setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton)rootView.findViewById(R.id.EW_button_hoch)).setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbName.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbEort.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbBrutto.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbPause.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbNetto.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSollTag.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSaldoTag.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());

            cbVerdienst.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSpesen.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbStrecke.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbZeit.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbNotiz.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());

            cbSollWoche.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSaldoWoche.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSummeTag.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSummeWoche.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbUnterschrift.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbEortSort.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
        }
        //------------------------------------------------------------------------------------------
        if(Einstellungen.aktJob.getModell() == 1){
            // The listeners are already attached here, so unchecking fires onCheckedChanged, which
            // clears column bits 8 and 9 and saves both masks. Every checkbox above is set before
            // its listener is attached, so restoring a saved state writes nothing.
            cbSollTag.setChecked(false);
            cbSollTag.setVisibility(View.GONE);
            cbSaldoTag.setChecked(false);
            cbSaldoTag.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(kStarttag != null)
            outState.putLong("datum",kStarttag.getTimeInMillis());
    }
    /**
     * This runs after onCreateView. Saved state overrides the argument date, so after recreation
     * the last chosen week is shown and both labels are redrawn from it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        if(savedInstanceState != null)
            kStarttag = new Datum(savedInstanceState.getLong("datum"),Einstellungen.aktJob.getWochenbeginn());
        else if(kStarttag == null)
            kStarttag = new Datum(Einstellungen.aktDatum.getTime(),Einstellungen.aktJob.getWochenbeginn());

        kStarttag.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
        Datum kEndtag = new Datum(kStarttag.getTimeInMillis(),Einstellungen.aktJob.getWochenbeginn());
        kEndtag.add(GregorianCalendar.DAY_OF_MONTH,6);
        wWochenbeginn.setText(Einstellungen.datumsformat.format(kStarttag.getTime()) + " - " +
                Einstellungen.datumsformat.format(kEndtag.getTime()));
        wWochennummer.setText(getString(R.string.export_woche_nummer,kStarttag.get(GregorianCalendar.WEEK_OF_YEAR),kStarttag.get(GregorianCalendar.YEAR)));
    }

    @Override
    public void onClick(View v){
        final Context wContext = v.getContext();
        FragmentManager fm = getFragmentManager();
        switch (v.getId()){
            case R.id.EW_wert_wochebereich:
                // Datum's month is lowered by 1 for the picker, and onDateSet adds it back.
                CalendarDatePickerDialogFragment wochenDialog = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(this)
                        .setFirstDayOfWeek(Einstellungen.aktJob.getWochenbeginn())
                        .setPreselectedDate(kStarttag.get(GregorianCalendar.YEAR),
                                kStarttag.get(GregorianCalendar.MONTH)-1,kStarttag.get(GregorianCalendar.DAY_OF_MONTH));
                // If the job starts after the current date, the selectable range collapses to the
                // start day alone and that day is preselected. Otherwise the range runs from the
                // job start to letzterAnzeigeTag, and the current week stays preselected.
                if(Einstellungen.aktJob.getStartDatum().liegtNach(Einstellungen.aktDatum)){
                    wochenDialog.setDateRange(new MonthAdapter.CalendarDay(Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.YEAR),
                                    Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.MONTH)-1,Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.DAY_OF_MONTH)),
                            new MonthAdapter.CalendarDay(Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.YEAR),
                                    Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.MONTH)-1,Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.DAY_OF_MONTH)));
                    wochenDialog.setPreselectedDate(Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.YEAR),
                            Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.MONTH)-1,Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.DAY_OF_MONTH));
                }else{
                    wochenDialog.setDateRange(new MonthAdapter.CalendarDay(Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.YEAR),
                                    Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.MONTH)-1,Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.DAY_OF_MONTH)),
                            new MonthAdapter.CalendarDay(Einstellungen.letzterAnzeigeTag.get(GregorianCalendar.YEAR),
                                    Einstellungen.letzterAnzeigeTag.get(GregorianCalendar.MONTH)-1,Einstellungen.letzterAnzeigeTag.get(GregorianCalendar.DAY_OF_MONTH)));
                    wochenDialog.setPreselectedDate(kStarttag.get(GregorianCalendar.YEAR),
                            kStarttag.get(GregorianCalendar.MONTH)-1,kStarttag.get(GregorianCalendar.DAY_OF_MONTH));
                }
                if(Einstellungen.isThemaDunkel){
                    wochenDialog.setThemeDark();
                } else {
                    wochenDialog.setThemeLight();
                }
                if (fm != null) {
                    wochenDialog.show(fm,getString(R.string.woche));
                }
                break;
            case R.id.EW_wert_wochennummer:
                // TAG_WOCHE comes back as the tag in onNumberSet, whose switch must list the same
                // constant.
                NumberPickerX2 wDialog = NumberPickerX2.newInstance(getContext(),this,TAG_WOCHE);
                // The picker allows week 1 of the job's start year up to the last week of
                // kStarttag's year in letzterAnzeigeTag's year. onNumberSet re-checks the
                // combination against the job dates.
                wDialog.setMin(1,Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.YEAR));
                wDialog.setMax(kStarttag.getActuellMaximum(GregorianCalendar.WEEK_OF_YEAR),Einstellungen.letzterAnzeigeTag.get(GregorianCalendar.YEAR));
                wDialog.setWert(kStarttag.get(GregorianCalendar.WEEK_OF_YEAR),kStarttag.get(GregorianCalendar.YEAR));
                wDialog.setTrenner("/");
                wDialog.setTitel(getString(R.string.export_woche_wahl));
                if (fm != null) {
                    wDialog.show(fm,getString(R.string.export_woche_wahl));
                }
                break;
            case R.id.EW_wert_notiz:
                final InputMethodManager immNotiz = ((InputMethodManager) wContext.getSystemService(Context.INPUT_METHOD_SERVICE));

                AlertDialog.Builder htmlBuilderNotiz = new AlertDialog.Builder(wContext);
                final EditText mInputNotiz = new EditText(getActivity());
                mInputNotiz.setText(wNotiz.getText());
                mInputNotiz.setSelection(wNotiz.getText().length());
                htmlBuilderNotiz.setTitle(R.string.exp_notiz_hint);
                htmlBuilderNotiz.setView(mInputNotiz);

                htmlBuilderNotiz.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wNotiz.setText(mInputNotiz.getText());
                        // The note is saved to the preferences as soon as OK is pressed. Cancel
                        // leaves both the label and the stored text unchanged.
                        Einstellungen.mPreferenzen.edit().putString("ex_W_notiz", wNotiz.getText().toString()).apply();
                        if(immNotiz != null)
                            immNotiz.hideSoftInputFromWindow(mInputNotiz.getWindowToken(), 0);
                    }
                });

                htmlBuilderNotiz.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(immNotiz != null)
                            immNotiz.hideSoftInputFromWindow(mInputNotiz.getWindowToken(), 0);
                    }
                });
                htmlBuilderNotiz.show();
                if(immNotiz != null) {
                    // The keyboard is forced open when each dialog shows, and both buttons hide it
                    // again.
                    immNotiz.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
            case R.id.EW_wert_trenner:
                final InputMethodManager imm = ((InputMethodManager) wContext.getSystemService(Context.INPUT_METHOD_SERVICE));

                AlertDialog.Builder htmlBuilder = new AlertDialog.Builder(wContext);
                final EditText mInput = new EditText(getActivity());
                mInput.setText(wTrenner.getText());
                mInput.setSelection(wTrenner.getText().length());
                mInput.setMaxLines(1);
                mInput.setInputType(InputType.TYPE_CLASS_TEXT);
                htmlBuilder.setTitle(R.string.exp_titel_trenner);
                htmlBuilder.setView(mInput);

                htmlBuilder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wTrenner.setText(mInput.getText());
                        // An empty entry is stored as an empty string. The ";" default in the
                        // getString calls applies only while the key has never been written.
                        Einstellungen.mPreferenzen.edit().putString("ex_csvtrenner", wTrenner.getText().toString()).apply();
                        if(imm != null)
                            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                });

                htmlBuilder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(imm != null)
                            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                });
                htmlBuilder.show();
                if(imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
            case R.id.EW_wert_unterschrift_ag:
                final InputMethodManager immUnterschriftAG = ((InputMethodManager) wContext.getSystemService(Context.INPUT_METHOD_SERVICE));

                AlertDialog.Builder htmlBuilderUnterschriftAG = new AlertDialog.Builder(wContext);
                final EditText mInputUnterschriftAG = new EditText(getActivity());
                mInputUnterschriftAG.setText(wUnterschrift_AG.getText());
                mInputUnterschriftAG.setSelection(wUnterschrift_AG.getText().length());
                htmlBuilderUnterschriftAG.setTitle(R.string.exp_unterschrift_hint);
                htmlBuilderUnterschriftAG.setView(mInputUnterschriftAG);

                htmlBuilderUnterschriftAG.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wUnterschrift_AG.setText(mInputUnterschriftAG.getText());
                        // Signatures go to the job through setUnterschrift_AG/AN, so they are kept
                        // per job rather than in the export preferences.
                        Einstellungen.aktJob.setUnterschrift_AG(mInputUnterschriftAG.getText().toString());
                        if(immUnterschriftAG != null)
                            immUnterschriftAG.hideSoftInputFromWindow(mInputUnterschriftAG.getWindowToken(), 0);
                    }
                });

                htmlBuilderUnterschriftAG.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(immUnterschriftAG != null)
                            immUnterschriftAG.hideSoftInputFromWindow(mInputUnterschriftAG.getWindowToken(), 0);
                    }
                });
                htmlBuilderUnterschriftAG.show();
                if(immUnterschriftAG != null) {
                    immUnterschriftAG.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
           case R.id.EW_wert_unterschrift_an:
                final InputMethodManager immUnterschriftAN = ((InputMethodManager) wContext.getSystemService(Context.INPUT_METHOD_SERVICE));

                AlertDialog.Builder htmlBuilderUnterschriftAN = new AlertDialog.Builder(wContext);
                final EditText mInputUnterschriftAN = new EditText(getActivity());
                mInputUnterschriftAN.setText(wUnterschrift_AN.getText());
                mInputUnterschriftAN.setSelection(wUnterschrift_AN.getText().length());
                htmlBuilderUnterschriftAN.setTitle(R.string.exp_unterschrift_hint);
                htmlBuilderUnterschriftAN.setView(mInputUnterschriftAN);

                htmlBuilderUnterschriftAN.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wUnterschrift_AN.setText(mInputUnterschriftAN.getText());
                        Einstellungen.aktJob.setUnterschrift_AN(mInputUnterschriftAN.getText().toString());
                        if(immUnterschriftAN != null)
                            immUnterschriftAN.hideSoftInputFromWindow(mInputUnterschriftAN.getWindowToken(), 0);
                    }
                });

                htmlBuilderUnterschriftAN.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(immUnterschriftAN != null)
                            immUnterschriftAN.hideSoftInputFromWindow(mInputUnterschriftAN.getWindowToken(), 0);
                    }
                });
                htmlBuilderUnterschriftAN.show();
                if(immUnterschriftAN != null) {
                    immUnterschriftAN.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
        }
    }
    @Override
    public void onCheckedChanged(RadioGroup group, final int checkedId){
        SharedPreferences.Editor edit = Einstellungen.mPreferenzen.edit();
        switch (group.getId()){
            case R.id.EW_gruppe_typ:
                switch (checkedId) {
                    // Calendar export takes no options, because actionSave passes neither masks
                    // nor separator for type 2, so every option box is hidden.
                    case R.id.EW_button_cal:
                        exportDateityp = 2;
                        bTrenner.setVisibility(View.GONE);
                        rgFormat.setVisibility(View.GONE);
                        bOptionen.setVisibility(View.GONE);
                        bNotiz.setVisibility(View.GONE);
                        break;
                    case R.id.EW_button_csv:
                        exportDateityp = 1;
                        bTrenner.setVisibility(View.VISIBLE);
                        rgFormat.setVisibility(View.GONE);
                        // The signature checkbox is disabled for CSV and re-enabled only by PDF.
                        // Its bit in bZeilen is left unchanged and is still passed to the CSV
                        // exporter.
                        cbUnterschrift.setEnabled(false);
                        bOptionen.setVisibility(View.VISIBLE);
                        bNotiz.setVisibility(View.GONE);
                        break;
                    default:
                        exportDateityp = 0;
                        bTrenner.setVisibility(View.GONE);
                        rgFormat.setVisibility(View.VISIBLE);
                        cbUnterschrift.setEnabled(true);
                        bOptionen.setVisibility(View.VISIBLE);
                        bNotiz.setVisibility(View.VISIBLE);
                        break;
                }
                edit.putInt("ex_typ",exportDateityp);
                break;
            case R.id.EW_gruppe_layout:
                // Only row bit 5 changes here. The whole row mask is rebuilt so the other row bits
                // are kept. Only "ex_W_ze" is written and the column mask stays untouched.
                bZeilen.set(5,(checkedId==R.id.EW_button_quer));
                int bits = 0;
                for (int i = 0; i <= 5; i++) {
                    bits += (bZeilen.get(i))?(1 << i):0;
                }
                edit.putInt("ex_W_ze", bits);
                break;
        }
        edit.apply();
    }
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked){
        int bits=0;
        SharedPreferences.Editor edit = Einstellungen.mPreferenzen.edit();
        switch (button.getId()){
            case R.id.EW_button_name:
                bSpalten.set(1,isChecked);
                break;
            case R.id.EW_button_eort:
                bSpalten.set(2,isChecked);
                break;
            case R.id.EW_button_brutto:
                bSpalten.set(5,isChecked);
                break;
            case R.id.EW_button_pause:
                bSpalten.set(6,isChecked);
                break;
            case R.id.EW_button_netto:
                bSpalten.set(7,isChecked);
                break;
            case R.id.EW_button_solltag:
                bSpalten.set(8,isChecked);
                break;
            case R.id.EW_button_saldotag:
                bSpalten.set(9,isChecked);
                break;
            case R.id.EW_button_verdienst:
                bSpalten.set(14,isChecked);
                break;
            case R.id.EW_button_spesen:
                bSpalten.set(10,isChecked);
                break;
            case R.id.EW_button_strecke:
                bSpalten.set(11,isChecked);
                break;
            case R.id.EW_button_zeit:
                bSpalten.set(12,isChecked);
                break;
            case R.id.EW_button_notiz:
                bSpalten.set(13,isChecked);
                break;
            case R.id.EW_button_sollwoche:
                bZeilen.set(2,isChecked);
                break;
            case R.id.EW_button_saldowoche:
                bZeilen.set(3,isChecked);
                break;
            case R.id.EW_button_summetag:
                bZeilen.set(0,isChecked);
                break;
            case R.id.EW_button_summewoche:
                bZeilen.set(1,isChecked);
                break;
            case R.id.EW_button_unterschrift:
                bZeilen.set(4,isChecked);
                break;
            case R.id.EW_button_sort_eort:
                edit.putBoolean("ex_W_sort_eort",isChecked);
                break;
        }

        // Both masks are rebuilt from the BitSets and saved on every change, even for the sort
        // toggle. The stored values therefore mirror memory again, including bits cleared in
        // onCreateView. Example: only name and brutto checked gives 2 + 32 = 34.
        for (int i = 0; i <= 14; i++) {
            bits += (bSpalten.get(i))?(1 << i):0;
        }
        edit.putInt("ex_w_sp", bits);

        bits = 0;
        for (int i = 0; i <= 5; i++) {
            bits += (bZeilen.get(i))?(1 << i):0;
        }
        edit.putInt("ex_W_ze", bits);
        edit.apply();
    }
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth){
        // This compares against the tag used in wochenDialog.show. Any other date dialog reporting
        // to this listener is ignored.
        if(Objects.equals(dialog.getTag(), getString(R.string.woche))){
            // The +1 undoes the -1 applied to Datum's month when the picker was preselected in
            // onClick. The two conversions must stay paired or the chosen date moves by a month.
            kStarttag.set(year, monthOfYear+1, dayOfMonth);
            kStarttag.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
            Datum kEndtag = new Datum(kStarttag.getTimeInMillis(),Einstellungen.aktJob.getWochenbeginn());
            kEndtag.add(GregorianCalendar.DAY_OF_MONTH, 6);
            wWochennummer.setText(getString(R.string.export_woche_nummer,kStarttag.get(GregorianCalendar.WEEK_OF_YEAR),kStarttag.get(GregorianCalendar.YEAR)));
            wWochenbeginn.setText(Einstellungen.datumsformat.format(kStarttag.getTime()) + " -" +
                    Einstellungen.datumsformat.format(kEndtag.getTime()));
        }
    }

    @Override
    public void onNumberSet(int wahl,int anderWahl,int tag){
        int lMin,nMin,lMax,nMax;
        switch (tag){
            case TAG_WOCHE:
                // Year and week are folded into one number, year*52+week, so the chosen week is
                // checked against the job limits with a single comparison. Example: week 10 of
                // 2020 gives 2020*52+10 = 105050.
                lMin = Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.YEAR)*52+
                        Einstellungen.aktJob.getStartDatum().get(13)/7;
                // Upper limit from letzterAnzeigeTag's day of year. Example: day 60 of 2020 gives
                // (60+7)/7 = 9, so 2020*52+9 = 105049.
                lMax = Einstellungen.letzterAnzeigeTag.get(GregorianCalendar.YEAR)*52 +
                        (Einstellungen.letzterAnzeigeTag.get(GregorianCalendar.DAY_OF_YEAR)+7)/7;
                nMin = anderWahl * 52 + wahl;
                // A week before the job start is replaced by the start date's week and year. One
                // past the limit is replaced by letzterAnzeigeTag's. A toast is shown in either
                // case, and the replacement week is then applied like a chosen one.
                if(nMin<lMin){
                    Toast.makeText(getContext(),R.string.datum_vor_beginn,Toast.LENGTH_LONG).show();
                    anderWahl = Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.YEAR);
                    wahl = Einstellungen.aktJob.getStartDatum().get(GregorianCalendar.WEEK_OF_YEAR);

                }else{
                    nMax = anderWahl * 52 + wahl;
                    // The upper limit applies only when the job has an end set. Without one, any
                    // week the picker allows is accepted.
                    if(Einstellungen.aktJob.isSetEnde() && lMax < nMax){
                        Toast.makeText(getContext(),R.string.datum_nach_ende,Toast.LENGTH_LONG).show();
                        anderWahl = Einstellungen.letzterAnzeigeTag.get(GregorianCalendar.YEAR);
                        wahl = Einstellungen.letzterAnzeigeTag.get(GregorianCalendar.WEEK_OF_YEAR);
                    }
                }
                kStarttag.setJahr(anderWahl);
                kStarttag.setWoche(wahl);
                kStarttag.setWocheBeginn(Einstellungen.aktJob.getWochenbeginn());
                Datum wEndtag = new Datum(kStarttag.getTimeInMillis(),Einstellungen.aktJob.getWochenbeginn());
                wEndtag.add(GregorianCalendar.DAY_OF_MONTH,6);
                wWochennummer.setText(getString(R.string.export_woche_nummer,kStarttag.get(GregorianCalendar.WEEK_OF_YEAR),kStarttag.get(GregorianCalendar.YEAR)));
                wWochenbeginn.setText(Einstellungen.datumsformat.format(kStarttag.getTime()) + " -" +
                        Einstellungen.datumsformat.format(wEndtag.getTime()));
                break;
        }
    }

    /**
     * Returns the path of the written file, or null if the exporter failed.
     */
    protected String actionSave(Arbeitsplatz projekt,String absender){
        Export_PDF_Woche pdf;
        Export_CAL_Woche cal;
        Export_CSV_Woche csv;


        String pfad;
        // 0 is PDF, 1 is CSV and 2 is calendar. Any other stored value is built as PDF and reset
        // to 0, and actionShare relies on that value when choosing the MIME type.
        switch (exportDateityp){
            case 1:// CSV-Datei
                // Any exception from an exporter is printed and turned into null. actionShare and
                // actionSend then return false without starting an intent.
                try{
                    csv = new Export_CSV_Woche(projekt, kStarttag.getTimeInMillis(), absender,
                            bZeilen,bSpalten, Einstellungen.mPreferenzen.getString("ex_csvtrenner",";"));
                }catch (Exception e){
                    e.printStackTrace();
                    return null;
                }
                pfad = csv.getPfad();
                break;
            case 2: // Kalenderdateien
                try{
                    cal = new Export_CAL_Woche(projekt, kStarttag.getTimeInMillis(),absender);
                }catch (Exception e){
                    e.printStackTrace();
                    return null;
                }
                pfad = cal.getPfad();
                break;
            default: // PDF-Datei
                exportDateityp = 0;
                try{
                    pdf = new Export_PDF_Woche(projekt, kStarttag.getTimeInMillis(),absender,
                            bZeilen,bSpalten);
                }catch (Exception e){
                    e.printStackTrace();
                    return null;
                }
                pfad = pdf.getPfad();
                break;
        }
        return pfad;
    }

    /**
     * Returns false only when saving failed. True means the file was written, even if no app was
     * found to receive it.
     */
    protected boolean actionShare(Context context, Arbeitsplatz projekt, String absender){

            String pfad;
            if ((pfad = actionSave(projekt, absender)) != null) {
                Intent share = new Intent();
                // The file is passed as a content URI, and read permission is granted to the
                // receiving app.
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setAction(Intent.ACTION_SEND);

                share.putExtra(Intent.EXTRA_STREAM,
                        ContentUriProvider.getUriForFile(context,"dordenex.arbeitszeiterfassung2",pfad));

                // Only PDF gets its own MIME type, so CSV and calendar files both go out as
                // "text/csv".
                if (exportDateityp == 0) {
                    share.setType("application/pdf");
                } else {
                    share.setType("text/csv");
                }

                if (share.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(share);
                } else {
                    Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();
                }
            } else {
                return false;
            }
            return true;
        }

    protected boolean actionSend(Context context, Arbeitsplatz projekt,String absender){
        String pfad;
        if ((pfad = actionSave(projekt, absender)) != null) {
            StringBuilder betreff = new StringBuilder();
            Intent mail = new Intent(android.content.Intent.ACTION_SEND);
            mail.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The subject is made of the fixed mail text, the "user" preference, the week text and
            // year/week, e.g. "... 2020/10". Year and week both come from the start day.
            betreff.append(getString(R.string.mail_arbeitszeit)).append(" ")
                    .append(Einstellungen.mPreferenzen.getString("user", "")).append(" ")
                    .append(Einstellungen.res.getString(R.string.mail_arbeitswoche)).append(" ")
                    .append(kStarttag.get(GregorianCalendar.YEAR)).append("/")
                    .append(kStarttag.get(GregorianCalendar.WEEK_OF_YEAR));

            // Addresses are split on commas followed by optional whitespace. The first address
            // becomes the recipient and the rest go to BCC. Example: "a@x, b@y,c@z" sends to a@x
            // with b@y and c@z in BCC. An empty address string still yields one element, an empty
            // recipient.
            String[] bEmEmp = projekt.getEmail().split(",\\s*");
            if (bEmEmp.length > 0) {
                mail.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{bEmEmp[0]});
                if (bEmEmp.length > 1) {

                    String[] bEmailBCC = new String[bEmEmp.length - 1];
                    for (int i = 1; i < bEmEmp.length; i++)
                        bEmailBCC[i - 1] = bEmEmp[i];
                    mail.putExtra(android.content.Intent.EXTRA_BCC, bEmailBCC);
                }
            } else
                mail.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});

            mail.putExtra(android.content.Intent.EXTRA_SUBJECT, betreff.toString());
            mail.putExtra(android.content.Intent.EXTRA_TEXT, Einstellungen.aktJob.getEmailText());
            mail.setType("text/plain");

            mail.putExtra(android.content.Intent.EXTRA_STREAM,
                    ContentUriProvider.getUriForFile(context,"dordenex.arbeitszeiterfassung2",pfad));

            if (mail.resolveActivity(context.getPackageManager()) != null) {
                startActivity(mail);
            } else {
                Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();
            }

        } else {
            return false;
        }
        return true;
    }
}
