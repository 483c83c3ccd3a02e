package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.expirationpicker.ExpirationPickerBuilder;
import com.codetroopers.betterpickers.expirationpicker.ExpirationPickerDialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Calendar;

/**
 * Export page for one accounting month. It keeps the file type, layout variant and column/row
 * masks per variant in the preferences and runs the matching exporter.
 */
public class Export_Fragment_Monat extends Fragment implements View.OnClickListener,
                                CompoundButton.OnCheckedChangeListener,
                                RadioGroup.OnCheckedChangeListener,
                                ExpirationPickerDialogFragment.ExpirationPickerDialogHandler {

    //Layout Elemente
    private TextView wTrenner;
    private LinearLayout bTrenner;
    private TextView wMonatsname;
    private TextView wMonatsbereich;
    private TextView wNotiz;

    private AppCompatCheckBox cbName;
    private AppCompatCheckBox cbEort;
    private AppCompatCheckBox cbEortSort;
    private AppCompatCheckBox cbBrutto;
    private AppCompatCheckBox cbPause;
    private AppCompatCheckBox cbNetto;
    private AppCompatCheckBox cbSollTag;
    private AppCompatCheckBox cbSaldoTag;
    private AppCompatCheckBox cbSpesen;
    private AppCompatCheckBox cbStrecke;
    private AppCompatCheckBox cbZeit;
    private AppCompatCheckBox cbNotiz;
    private AppCompatCheckBox cbVerdienst;
    private AppCompatCheckBox cbZusammenfassung;
    private AppCompatCheckBox cbSollMonat;
    private AppCompatCheckBox cbSaldoMonat;
    private AppCompatCheckBox cbSummeTag;
    private AppCompatCheckBox cbSummeMonat;
    private AppCompatCheckBox cbUnterschrift;

    private TextView wUnterschrift_AG;
    private TextView wUnterschrift_AN;
    private LinearLayout bUnterschriften;

    private RadioGroup rgDateityp;
    private RadioGroup rgLayout;
    private RadioGroup rgVariante;
    private LinearLayout bVarianten;
    private LinearLayout bOptionen;
    private TextView hVariante;

    private Datum kStarttag;

    /**
     * Column bits: 1 name, 2 Eort, 5 Brutto, 6 Pause, 7 Netto, 8 Soll per day, 9 Saldo per day, 10
     * Spesen, 11 Strecke, 12 Fahrzeit, 13 Notiz, 14 Verdienst.
     */
    private BitSet bSpalten;
    /**
     * Row bits: 0 day total, 1 month total, 2 Soll per month, 3 Saldo per month, 4 signature, 5
     * landscape orientation.
     */
    private BitSet bZeilen;

    private int exportDateityp;
    private int exportVariante;
    private String KEY_EXPORT_SPALTEN;
    private String KEY_EXPORT_ZEILEN;

    /**
     * Fragments need a public no-argument constructor so Android can re-create them. Data is
     * passed through newInstance instead.
     */
    public Export_Fragment_Monat(){}

    /* initialisiert alle Variablen für Spalten und Zeilen:
     *
     * liest die Konfiguration aus dem passenden KEY_EXPORT_SPALTEN/ZEILEN
     * aus den Preferenzen und blendet Spalten aus, deren Option im
     * aktuellen Arbeitsplatz nicht gesetzt ist
     * */
    private void initSpaltenZeilen(){
        // The LGAV variant never reads a stored column mask and always starts with all 15 columns
        // (0x7fff = bits 0 to 14). Ausführlich and kompakt fall back to the same default when
        // nothing is stored.
        int maske = (KEY_EXPORT_SPALTEN.equals("ex_M_spa_l"))?0x7fff:Einstellungen.mPreferenzen.getInt(KEY_EXPORT_SPALTEN, 0x7fff);
        bSpalten.set(0, 15, false);
        for (int i = 0; i <= 14; i++)
            bSpalten.set(i, (maske & (1 << i)) != 0);
        // The default 0x3F turns on all six rows, including landscape in bit 5.
        maske = Einstellungen.mPreferenzen.getInt(KEY_EXPORT_ZEILEN, 0x3F);
        bZeilen.set(0, 6, false);
        for (int i = 0; i <= 5; i++)
            bZeilen.set(i, (maske & (1 << i)) != 0);
        //==========================

        if(bSpalten.get(2))bSpalten.set(2, Einstellungen.aktJob.isOptionSet(8));
        if(bSpalten.get(10))bSpalten.set(10, Einstellungen.aktJob.isOptionSet(2));
        if(bSpalten.get(11))bSpalten.set(11, Einstellungen.aktJob.isOptionSet(4));
        if(bSpalten.get(12))bSpalten.set(12, Einstellungen.aktJob.isOptionSet(16));
        if(bSpalten.get(13))bSpalten.set(13, Einstellungen.aktJob.isOptionSet(1));
        if(bSpalten.get(14))bSpalten.set(14, Einstellungen.aktJob.getStundenlohn() > 0);
    }

    /**
     * The date travels in the arguments Bundle, so it survives re-creation of the fragment.
     */
    static public Export_Fragment_Monat newInstance(long datum) {
        Export_Fragment_Monat fragment = new Export_Fragment_Monat();
        Bundle arguments = new Bundle();
        arguments.putLong("datum", datum);
        fragment.setArguments(arguments);
        return fragment;
    }

    //
    //      Maske erzeugen
    //
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export_monat, container, false);

        // Static settings may not be loaded yet. They must be initialised before the first aktJob
        // access below.
        if (Einstellungen.aktJob == null){
            Einstellungen.init(getContext());
        }

        // akuelles Datum zurückspringen auf des Anfang des Monats
        final Bundle args = getArguments();

        // Without arguments the export month falls back to the currently selected date.
        if(args != null)kStarttag = new Datum(args.getLong("datum"),
                Einstellungen.aktJob.getWochenbeginn());
        else{
            kStarttag = new Datum(Einstellungen.aktDatum.getTime(),
                    Einstellungen.aktJob.getWochenbeginn());
        }

        // Moves the start to the job's monthly start day, which may lie in the middle of the
        // calendar month.
        kStarttag.setTag(Einstellungen.aktJob.getMonatsbeginn());

        // Arrays umd die Exportzeilen und Spalten anzulegen
        bSpalten = new BitSet(15);
        bZeilen = new BitSet(6);
        // Dateityp einlesen 0=PDF 1=CSV 2=Kalender
        exportDateityp = Einstellungen.mPreferenzen.getInt("ex_typ", 0);
        // Defaultexportvariante einlesen 1=ausführlich 2=kompakt 3=LGAV
        exportVariante = Einstellungen.mPreferenzen.getInt("ex_M_vari", 1);

        // Each variant has its own pair of preference keys. Any unknown variant uses the
        // ausführlich keys.
        switch(exportVariante){
            case 2:
                KEY_EXPORT_SPALTEN = "ex_M_spa_k";
                KEY_EXPORT_ZEILEN = "ex_M_zei_k";
                break;
            case 3:
                KEY_EXPORT_SPALTEN = "ex_M_spa_l";
                KEY_EXPORT_ZEILEN = "ex_M_zei_l";
                break;
            default:
                KEY_EXPORT_SPALTEN = "ex_M_spa_a";
                KEY_EXPORT_ZEILEN = "ex_M_zei_a";
        }
        // Defaultöptionen für die Spalten CSV und für Zeilen einlesen und in
        // die anzulegenen arrays eintragen
        initSpaltenZeilen();

        // Der Zusammenfassungsknopf
        cbZusammenfassung = view.findViewById(R.id.EM_button_zus);
        // The summary choice is stored globally and passed to every PDF variant.
        cbZusammenfassung.setChecked(Einstellungen.mPreferenzen.getBoolean("ex_M_zusam", true));
        cbZusammenfassung.setOnCheckedChangeListener(this);

        // der Ausrichtungsknopf
        rgLayout = view.findViewById(R.id.EM_gruppe_layout);
        rgLayout.check((bZeilen.get(5)) ? R.id.EM_button_quer : R.id.EM_button_hoch);
        rgLayout.setOnCheckedChangeListener(this);

        // der CSV Trenner
        wTrenner = view.findViewById(R.id.EM_wert_trenner);
        // Without a stored value the CSV separator is a semicolon.
        wTrenner.setText(Einstellungen.mPreferenzen.getString("ex_csvtrenner", ";"));
        wTrenner.setOnClickListener(this);
        bTrenner = view.findViewById(R.id.EM_box_trenner);
        // der Exportmonat
        wMonatsname = view.findViewById(R.id.EM_wert_monat);
        wMonatsname.setText(fMonat.format(kStarttag.getTime()));
        wMonatsname.setOnClickListener(this);

        // das Notizfeld
        wNotiz = view.findViewById(R.id.EM_wert_notiz);
        wNotiz.setText(Einstellungen.mPreferenzen.getString("ex_M_notiz", ""));
        wNotiz.setOnClickListener(this);

        // der Exportbereich
        Datum ende = new Datum(kStarttag.getTimeInMillis(), Einstellungen.aktJob.getWochenbeginn());
        // The end is the start plus the length of the start month minus one. A start on the 15th
        // of a 31-day month adds 30 days and ends on the 14th of the next month.
        ende.add(Calendar.DAY_OF_MONTH,kStarttag.getActuellMaximum(Calendar.DAY_OF_MONTH) - 1);

        String bereichstext = "( " + fBereich.format(kStarttag.getTime()) + " - ";
        bereichstext += fBereich.format(ende.getTime()) + " )";

        wMonatsbereich = view.findViewById(R.id.EM_bereich_monat);
        wMonatsbereich.setText(bereichstext);

        // die Spaltenauswahl
        // der Name
        cbName = view.findViewById(R.id.EM_button_name);
        cbName.setChecked(bSpalten.get(1));
        cbName.setOnCheckedChangeListener(this);
        // der Eortname
        cbEort = view.findViewById(R.id.EM_button_eort);
        cbEortSort = view.findViewById(R.id.EM_button_sort_eort);
        if(Einstellungen.aktJob.isOptionSet(8)){
            // The Eort column is only offered outside the kompakt variant, but Eort sorting stays
            // available there.
            if(exportVariante != 2){
                cbEort.setChecked(bSpalten.get(2));
                cbEort.setOnCheckedChangeListener(this);
            }else{
                // Kompakt forbids the Eort column. The bit is cleared in memory only and reaches
                // the preferences at the next checkbox change.
                bSpalten.set(2, false);
                cbEort.setChecked(false);
                cbEort.setEnabled(false);
           }
            cbEortSort.setChecked(Einstellungen.mPreferenzen.getBoolean("ex_M_sort_eort", false));
            cbEortSort.setOnCheckedChangeListener(this);
        }else{
            // Without job option 8, both the Eort column and Eort sorting are hidden and the
            // column bit is cleared.
            bSpalten.set(2, false);
            cbEort.setVisibility(View.GONE);
            cbEortSort.setVisibility(View.GONE);
        }
        // Brutto
        cbBrutto = view.findViewById(R.id.EM_button_brutto);
        cbBrutto.setChecked(bSpalten.get(5));
        cbBrutto.setOnCheckedChangeListener(this);
        // Pause
        cbPause = view.findViewById(R.id.EM_button_pause);
        cbPause.setChecked(bSpalten.get(6));
        cbPause.setOnCheckedChangeListener(this);
        // Netto
        cbNetto = view.findViewById(R.id.EM_button_netto);
        cbNetto.setChecked(bSpalten.get(7));
        cbNetto.setOnCheckedChangeListener(this);
        // Soll
        cbSollTag = view.findViewById(R.id.EM_button_solltag);
        cbSollTag.setChecked(bSpalten.get(8));
        cbSollTag.setOnCheckedChangeListener(this);
        // Saldo
        cbSaldoTag = view.findViewById(R.id.EM_button_saldotag);
        cbSaldoTag.setChecked(bSpalten.get(9));
        cbSaldoTag.setOnCheckedChangeListener(this);
        // Verdienst
        cbVerdienst = view.findViewById(R.id.EM_button_verdienst);
        // Verdienst also depends on the global isVerdienst flag, not only on the hourly wage
        // checked in initSpaltenZeilen.
        if(Einstellungen.isVerdienst) {
            cbVerdienst.setChecked(bSpalten.get(14));
            cbVerdienst.setOnCheckedChangeListener(this);
        }else{
            bSpalten.set(14, false);
            cbVerdienst.setVisibility(View.GONE);
        }
        // spesen
        cbSpesen = view.findViewById(R.id.EM_button_spesen);
        if(Einstellungen.aktJob.isOptionSet(2)){
            cbSpesen.setChecked(bSpalten.get(10));
            cbSpesen.setOnCheckedChangeListener(this);
            cbSpesen.setText(Einstellungen.aktJob.getTitel_Spesen());
        }else{
            bSpalten.set(10, false);
            cbSpesen.setVisibility(View.GONE);
        }
        // KM-Strecke
        cbStrecke = view.findViewById(R.id.EM_button_strecke);
        if(Einstellungen.aktJob.isOptionSet(4)){
            cbStrecke.setChecked(bSpalten.get(11));
            cbStrecke.setOnCheckedChangeListener(this);
            cbStrecke.setText(Einstellungen.aktJob.getTitel_Strecke());
        }else{
            bSpalten.set(11, false);
            cbStrecke.setVisibility(View.GONE);
        }
        // Fahrzeit
        cbZeit = view.findViewById(R.id.EM_button_zeit);
        if(Einstellungen.aktJob.isOptionSet(16)){
            cbZeit.setChecked(bSpalten.get(12));
            cbZeit.setOnCheckedChangeListener(this);
            cbZeit.setText(Einstellungen.aktJob.getTitel_Fahrzeit());
        }else{
            bSpalten.set(12, false);
            cbZeit.setVisibility(View.GONE);
        }
        // Notiz
        cbNotiz = view.findViewById(R.id.EM_button_notiz);
        if(Einstellungen.aktJob.isOptionSet(1)){
            if(exportVariante != 2){
                cbNotiz.setChecked(bSpalten.get(13));
                cbNotiz.setOnCheckedChangeListener(this);
            }else{
                bSpalten.set(13, false);
                cbNotiz.setChecked(false);
                cbNotiz.setEnabled(false);
            }
        }else{
            bSpalten.set(13, false);
            cbNotiz.setVisibility(View.GONE);
        }

        // Zeilenauswahl
        // der Sollwert
        cbSollMonat = view.findViewById(R.id.EM_button_sollmonat);
        cbSollMonat.setChecked(bZeilen.get(2));
        cbSollMonat.setOnCheckedChangeListener(this);
        // der Saldowert
        cbSaldoMonat = view.findViewById(R.id.EM_button_saldomonat);
        cbSaldoMonat.setChecked(bZeilen.get(3));
        cbSaldoMonat.setOnCheckedChangeListener(this);
        // Summe Tag und Summe Monat
        cbSummeTag = view.findViewById(R.id.EM_button_summetag);
        // Kompakt does not offer day totals. The box is disabled, but row bit 0 is left as read.
        if(exportVariante != 2){
            cbSummeTag.setChecked(bZeilen.get(0));
            cbSummeTag.setOnCheckedChangeListener(this);
        }else{
            cbSummeTag.setChecked(false);
            cbSummeTag.setEnabled(false);
        }
        cbSummeMonat = view.findViewById(R.id.EM_button_summemonat);
        cbSummeMonat.setChecked(bZeilen.get(1));
        cbSummeMonat.setOnCheckedChangeListener(this);

        cbUnterschrift = view.findViewById(R.id.EM_button_unterschrift);
        cbUnterschrift.setChecked(bZeilen.get(4));
        cbUnterschrift.setOnCheckedChangeListener(this);

        bUnterschriften = view.findViewById(R.id.EM_box_unterschriften);

        wUnterschrift_AG = view.findViewById(R.id.EM_wert_unterschrift_ag);
        wUnterschrift_AG.setOnClickListener(this);
        wUnterschrift_AG.setText(Einstellungen.aktJob.getUnterschrift_AG());
        wUnterschrift_AN = view.findViewById(R.id.EM_wert_unterschrift_an);
        wUnterschrift_AN.setOnClickListener(this);
        wUnterschrift_AN.setText(Einstellungen.aktJob.getUnterschrift_AN());

        bVarianten = view.findViewById(R.id.EM_box_varianten);
        bOptionen = view.findViewById(R.id.EM_box_auswahl);
        hVariante = view.findViewById(R.id.EM_hint_varianten);
        rgVariante = view.findViewById(R.id.EM_gruppe_varianten);
        rgDateityp = view.findViewById(R.id.EM_gruppe_typ);
        // The listener is registered before check(), so selecting the stored type can run the
        // visibility handling in onCheckedChanged.
        rgDateityp.setOnCheckedChangeListener(this);
        switch (exportDateityp){
            case 1: rgDateityp.check(R.id.EM_button_csv); break;
            case 2: rgDateityp.check(R.id.EM_button_cal); break;
            default: rgDateityp.check(R.id.EM_button_pdf);
        }

        // Registered before the variant is checked, so the variant handler can set the hint text
        // and re-read the masks for the stored variant.
        rgVariante.setOnCheckedChangeListener(this);

        switch (exportVariante){
            case 2: rgVariante.check(R.id.EM_button_kurz); break;
            case 3: rgVariante.check(R.id.EM_button_lgav); break;
            default: rgVariante.check(R.id.EM_button_ausf);
        }

        // The listeners are already attached, so these setChecked(false) calls run
        // onCheckedChanged. That clears column bits 8 and 9 and writes them into the current
        // variant's mask.
        if(Einstellungen.aktJob.getModell() == 1) {
            cbSollTag.setChecked(false);
            cbSollTag.setVisibility(View.GONE);
            cbSaldoTag.setChecked(false);
            cbSaldoTag.setVisibility(View.GONE);
        }
        // Button tinting is only applied above API 22 (Lollipop MR1).
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ((AppCompatRadioButton) view.findViewById(R.id.EM_button_csv)).setSupportButtonTintList(
                    Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton) view.findViewById(R.id.EM_button_pdf)).setSupportButtonTintList(
                    Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton) view.findViewById(R.id.EM_button_cal)).setSupportButtonTintList(
                    Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton) view.findViewById(R.id.EM_button_lgav)).setSupportButtonTintList(
                    Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton) view.findViewById(R.id.EM_button_kurz)).setSupportButtonTintList(
                    Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton) view.findViewById(R.id.EM_button_ausf)).setSupportButtonTintList(
                    Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton) view.findViewById(R.id.EM_button_hoch)).setSupportButtonTintList(
                    Einstellungen.aktJob.getFarbe_Button_en());
            ((AppCompatRadioButton) view.findViewById(R.id.EM_button_quer)).setSupportButtonTintList(
                    Einstellungen.aktJob.getFarbe_Button_en());
            cbName.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbEort.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbBrutto.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbPause.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbNetto.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSaldoTag.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbVerdienst.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSpesen.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbStrecke.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbZeit.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbNotiz.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSollMonat.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSollTag.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSaldoMonat.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSummeTag.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbSummeMonat.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbUnterschrift.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbZusammenfassung.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
            cbEortSort.setSupportButtonTintList(Einstellungen.aktJob.getFarbe_Button_en());
        }

        return view;
    }

    private final int TAG_MONAT = 0;

    private SimpleDateFormat fMonat = new SimpleDateFormat("MMMM yyyy");
    private DateFormat fBereich = DateFormat.getDateInstance(DateFormat.SHORT);

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        switch(view.getId()){
            case R.id.EM_wert_monat:
                // Dialog
                new ExpirationPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(Einstellungen.thPicker)
                        .setMinYear(Einstellungen.aktJob.getStartDatum().get(Calendar.YEAR) -1)
                        .setReference(R.id.EM_wert_monat)
                        .setTargetFragment(this)
                        .show();
                break;
            //
            case R.id.EM_wert_notiz:
                final InputMethodManager immNotiz = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                final AlertDialog.Builder builder4 = new AlertDialog.Builder(context);
                final EditText mInputNotiz = new EditText(getActivity());

                mInputNotiz.setText(wNotiz.getText());
                mInputNotiz.setSelection(wNotiz.getText().length());
                builder4.setTitle(R.string.exp_notiz_hint);

                builder4.setView(mInputNotiz);

                builder4.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wNotiz.setText(mInputNotiz.getText());
                        // The note is kept in the preferences, not in the job.
                        Einstellungen.mPreferenzen.edit().putString("ex_M_notiz", wNotiz.getText().toString()).apply();
                        if (immNotiz != null)
                            immNotiz.hideSoftInputFromWindow(mInputNotiz.getWindowToken(), 0);
                    }
                });

                builder4.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (immNotiz != null)
                            immNotiz.hideSoftInputFromWindow(mInputNotiz.getWindowToken(), 0);
                    }
                });

                builder4.show();
                // The keyboard is forced open after the dialog appears. Both buttons hide it
                // again, so each dialog must close through one of them.
                if (immNotiz != null)
                    immNotiz.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.EM_wert_trenner:
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                final AlertDialog.Builder builder3 = new AlertDialog.Builder(context);
                final EditText mInput = new EditText(getActivity());

                mInput.setText(wTrenner.getText());
                mInput.setSelection(wTrenner.getText().length());
                mInput.setMaxLines(1);
                mInput.setInputType(InputType.TYPE_CLASS_TEXT);
                builder3.setTitle(R.string.exp_titel_trenner);

                builder3.setView(mInput);

                builder3.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wTrenner.setText(mInput.getText());
                        // The separator is stored globally under ex_csvtrenner and read again at
                        // CSV export time.
                        Einstellungen.mPreferenzen.edit().putString("ex_csvtrenner", wTrenner.getText().toString()).apply();
                        if (imm != null)
                            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                });

                builder3.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (imm != null)
                            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                    }
                });

                builder3.show();
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.EM_wert_unterschrift_ag:
                final InputMethodManager immUnterschriftAG = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                final AlertDialog.Builder builder5 = new AlertDialog.Builder(context);
                final EditText mInputUnterschriftAG = new EditText(getActivity());

                mInputUnterschriftAG.setText(wUnterschrift_AG.getText());
                mInputUnterschriftAG.setSelection(wUnterschrift_AG.getText().length());
                builder5.setTitle(R.string.exp_unterschrift_hint);

                builder5.setView(mInputUnterschriftAG);

                builder5.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wUnterschrift_AG.setText(mInputUnterschriftAG.getText());
                        // The signature texts are stored on the job object, not in the
                        // preferences.
                        Einstellungen.aktJob.setUnterschrift_AG(mInputUnterschriftAG.getText().toString());
                        if (immUnterschriftAG != null)
                            immUnterschriftAG.hideSoftInputFromWindow(mInputUnterschriftAG.getWindowToken(), 0);
                    }
                });

                builder5.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (immUnterschriftAG != null)
                            immUnterschriftAG.hideSoftInputFromWindow(mInputUnterschriftAG.getWindowToken(), 0);
                    }
                });

                builder5.show();
                if (immUnterschriftAG != null)
                    immUnterschriftAG.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.EM_wert_unterschrift_an:
                final InputMethodManager immUnterschriftAN = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                final AlertDialog.Builder builder6 = new AlertDialog.Builder(context);
                final EditText mInputUnterschriftAN = new EditText(getActivity());

                mInputUnterschriftAN.setText(wUnterschrift_AN.getText());
                mInputUnterschriftAN.setSelection(wUnterschrift_AN.getText().length());
                builder6.setTitle(R.string.exp_unterschrift_hint);

                builder6.setView(mInputUnterschriftAN);

                builder6.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wUnterschrift_AN.setText(mInputUnterschriftAN.getText());
                        Einstellungen.aktJob.setUnterschrift_AN(mInputUnterschriftAN.getText().toString());
                        if (immUnterschriftAN != null)
                            immUnterschriftAN.hideSoftInputFromWindow(mInputUnterschriftAN.getWindowToken(), 0);
                    }
                });

                builder6.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (immUnterschriftAN != null)
                            immUnterschriftAN.hideSoftInputFromWindow(mInputUnterschriftAN.getWindowToken(), 0);
                    }
                });

                builder6.show();
                if (immUnterschriftAN != null)
                    immUnterschriftAN.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
        }
    }

    /**
     * Handles the three radio groups. Each branch queues its preference changes, and they are
     * written together by the single apply at the end.
     */
    @Override
    public void onCheckedChanged (RadioGroup group,int checkedId){
        SharedPreferences.Editor edit = Einstellungen.mPreferenzen.edit();
        int nUtmp;
        switch (group.getId()) {
            case R.id.EM_gruppe_layout:
                // The page orientation is stored as row bit 5 (1 = landscape). The whole six-bit
                // row mask is re-encoded and written for the current variant.
                bZeilen.set(5, (checkedId == R.id.EM_button_quer));
                nUtmp = 0;
                for (int i = 0; i <= 5; i++)
                    nUtmp += (bZeilen.get(i)) ? 1 << i : 0;
                edit.putInt(KEY_EXPORT_ZEILEN, nUtmp);
                break;

            case R.id.EM_gruppe_typ:
                switch (checkedId) {
                    case R.id.EM_button_csv:
                        exportDateityp = 1;
                        bTrenner.setVisibility(View.VISIBLE);
                        rgLayout.setVisibility(View.GONE);
                        // CSV has no signature rows, so the box is disabled. Only the PDF branch
                        // enables it again, while the calendar branch leaves it as it was.
                        cbUnterschrift.setEnabled(false);
                        bOptionen.setVisibility(View.VISIBLE);
                        bVarianten.setVisibility(View.GONE);
                        break;
                    case R.id.EM_button_cal:
                        exportDateityp = 2;
                        bTrenner.setVisibility(View.GONE);
                        rgLayout.setVisibility(View.GONE);
                        bOptionen.setVisibility(View.GONE);
                        bVarianten.setVisibility(View.GONE);
                        break;
                    default:
                        exportDateityp = 0;
                        bTrenner.setVisibility(View.GONE);
                        rgLayout.setVisibility(View.VISIBLE);
                        cbUnterschrift.setEnabled(true);
                        bOptionen.setVisibility(View.VISIBLE);
                        bVarianten.setVisibility(View.VISIBLE);
                }
                edit.putInt("ex_typ", exportDateityp);
                break;
            case R.id.EM_gruppe_varianten:
                switch(checkedId){
                    case R.id.EM_button_kurz:
                        exportVariante = 2;
                        hVariante.setText(getString(R.string.exp_hint_kurz));
                        KEY_EXPORT_SPALTEN = "ex_M_spa_k";
                        KEY_EXPORT_ZEILEN = "ex_M_zei_k";
                        // Arrays zur Auswahl der anzuzeigenen Zeilen und spalten einlesen
                        initSpaltenZeilen();
                        // These setChecked calls go through the CompoundButton listener. The
                        // cleared bits are therefore written under the kompakt keys just set
                        // above.
                        cbEort.setChecked(false);
                        cbEort.setEnabled(false);
                        cbNotiz.setChecked(false);
                        cbNotiz.setEnabled(false);
                        cbSummeTag.setChecked(false);
                        cbSummeTag.setEnabled(false);
                        bOptionen.setVisibility(View.VISIBLE);
                        break;
                    case R.id.EM_button_lgav:
                        exportVariante = 3;
                        hVariante.setText(getString(R.string.exp_hint_lgav));
                        KEY_EXPORT_SPALTEN = "ex_M_spa_l";
                        KEY_EXPORT_ZEILEN = "ex_M_zei_l";
                        // Arrays zur Auswahl der anzuzeigenen Zeilen und spalten einlesen
                        initSpaltenZeilen();
                        // LGAV uses a fixed layout, so column and row options are hidden.
                        bOptionen.setVisibility(View.GONE);
                        break;
                    default:
                        exportVariante = 1;
                        hVariante.setText(getString(R.string.exp_hint_ausf));
                        KEY_EXPORT_SPALTEN = "ex_M_spa_a";
                        KEY_EXPORT_ZEILEN = "ex_M_zei_a";
                        // Arrays zur Auswahl der anzuzeigenen Zeilen und spalten einlesen
                        initSpaltenZeilen();
                        // Back in ausführlich, the boxes disabled by kompakt are restored from the
                        // bits just read.
                        cbEort.setChecked(bSpalten.get(2));
                        cbEort.setEnabled(true);
                        cbNotiz.setChecked(bSpalten.get(13));
                        cbNotiz.setEnabled(true);
                        cbSummeTag.setChecked(bZeilen.get(0));
                        cbSummeTag.setEnabled(true);
                        bOptionen.setVisibility(View.VISIBLE);
                }
                // The chosen variant is stored so the next start opens with it.
                edit.putInt("ex_M_vari", exportVariante);
                // Arrays zur Auswahl der anzuzeigenen Zeilen und spalten einlesen
                initSpaltenZeilen();
        }
        edit.apply();
    }

    /**
     * Maps each checkbox to its column or row bit, then stores both masks under the keys of the
     * current variant.
     */
    @Override
    public void onCheckedChanged (CompoundButton buttonView,boolean isChecked){
        SharedPreferences.Editor edit = Einstellungen.mPreferenzen.edit();
        int nUtmp = 0;

        switch(buttonView.getId()){
            case R.id.EM_button_name:
                bSpalten.set(1, isChecked);
                break;
            case R.id.EM_button_eort:
                bSpalten.set(2, isChecked);
                break;
            case R.id.EM_button_sort_eort:
                edit.putBoolean("ex_M_sort_eort", isChecked);
                break;
            case R.id.EM_button_brutto:
                bSpalten.set(5, isChecked);
                // In the kompakt variant at least one of Brutto and Netto must stay on. Unchecking
                // one forces the other on and locks it. The nested setChecked(true) re-enters this
                // handler with isChecked true, which only enables the first box again.
                if(!isChecked && exportVariante == 2) {
                    cbNetto.setChecked(true);
                    cbNetto.setEnabled(false);
                }else{
                    cbNetto.setEnabled(true);
                }
                break;
            case R.id.EM_button_pause:
                bSpalten.set(6, isChecked);
                break;
            case R.id.EM_button_netto:
                bSpalten.set(7, isChecked);
                if(!isChecked && exportVariante == 2) {
                    cbBrutto.setChecked(true);
                    cbBrutto.setEnabled(false);
                }else{
                    cbBrutto.setEnabled(true);
                }
                break;
            case R.id.EM_button_solltag:
                bSpalten.set(8, isChecked);
                break;
            case R.id.EM_button_saldotag:
                bSpalten.set(9, isChecked);
                break;
            case R.id.EM_button_verdienst:
                bSpalten.set(14, isChecked);
                break;
            case R.id.EM_button_spesen:
                bSpalten.set(10, isChecked);
                break;
            case R.id.EM_button_strecke:
                bSpalten.set(11, isChecked);
                break;
            case R.id.EM_button_zeit:
                bSpalten.set(12, isChecked);
                break;
            case R.id.EM_button_notiz:
                bSpalten.set(13, isChecked);
                break;
            case R.id.EM_button_sollmonat:
                bZeilen.set(2, isChecked);
                break;
            case R.id.EM_button_saldomonat:
                bZeilen.set(3, isChecked);
                break;
            case R.id.EM_button_summetag:
                bZeilen.set(0, isChecked);
                break;
            case R.id.EM_button_summemonat:
                bZeilen.set(1, isChecked);
                break;
            case R.id.EM_button_unterschrift:
                bZeilen.set(4, isChecked);
                if(isChecked)
                    bUnterschriften.setVisibility(View.VISIBLE);
                else
                    bUnterschriften.setVisibility(View.GONE);
                break;
            case R.id.EM_button_zus:
                edit.putBoolean("ex_M_zusam", isChecked);
                break;

        }

        // die globalen Schlüssel für den Dateityp verändern
        for(int i = 0; i <= 14; i++)
            nUtmp += (bSpalten.get(i)) ? 1 << i : 0;

        // The keys follow the current variant, so each variant keeps its own column and row
        // selection.
        edit.putInt(KEY_EXPORT_SPALTEN, nUtmp);

        nUtmp = 0;
        for(int i = 0; i <= 5; i++)
            nUtmp += (bZeilen.get(i)) ? 1 << i : 0;

        edit.putInt(KEY_EXPORT_ZEILEN, nUtmp);

        edit.apply();
    }

    @Override
    public void onDialogExpirationSet(int reference, int year, int monthOfYear) {
        int monatMin, monatMax, monatWahl;
        if(reference == R.id.EM_wert_monat){

            Datum buffer = new Datum(Einstellungen.aktJob.getStartDatum());

            // When the job starts before its monthly start day, the first accounting month began
            // in the previous calendar month. With a month start on the 15th and a job start on
            // the 10th, the earliest selectable period starts on the 15th of the month before.
            if(buffer.get(Calendar.DAY_OF_MONTH) < Einstellungen.aktJob.getMonatsbeginn())
                buffer.add(Calendar.MONTH,-1);

            // Months are compared as year * 12 + month, so a month number from 0 to 11 in year Y
            // maps to Y*12 + month. monatMax is built the same way from letzterAnzeigeTag.
            monatMin = buffer.get(Calendar.YEAR) * 12 + buffer.get(Calendar.MONTH);

            monatMax = Einstellungen.letzterAnzeigeTag.get(Calendar.YEAR)  * 12 + Einstellungen.letzterAnzeigeTag.get(Calendar.MONTH);

            monatWahl = year * 12 + monthOfYear;

            if(monatWahl < monatMin){

                Toast.makeText(getContext(),R.string.datum_vor_beginn,Toast.LENGTH_LONG).show();
                year = buffer.get(Calendar.YEAR);
                monthOfYear = buffer.get(Calendar.MONTH);
            }else if(Einstellungen.aktJob.isSetEnde() && monatMax < monatWahl) {

                Toast.makeText(getContext(), R.string.datum_nach_ende, Toast.LENGTH_LONG).show();
                year = Einstellungen.letzterAnzeigeTag.get(Calendar.YEAR);
                monthOfYear = Einstellungen.letzterAnzeigeTag.get(Calendar.MONTH);
            }

            // Only year and month change. The day stays at the job's monthly start day set in
            // onCreateView.
            kStarttag.setJahr(year);
            kStarttag.setMonat(monthOfYear);

            wMonatsname.setText(fMonat.format(kStarttag.getTime()));
            Datum ende = new Datum(kStarttag.getTimeInMillis(), Einstellungen.aktJob.getWochenbeginn());
            ende.add(Calendar.DAY_OF_MONTH, kStarttag.getActuellMaximum(Calendar.DAY_OF_MONTH) -1);

            String bereichstext = "( " + fBereich.format(kStarttag.getTime()) + " - ";
            bereichstext += fBereich.format(ende.getTime()) + " )";

            wMonatsbereich.setText(bereichstext);
        }
    }

    /**
     * Each exporter builds its file in its constructor. Any exception there makes this return
     * null, and callers treat null as a failed save. Type 1 is CSV, type 2 is calendar, and
     * everything else is PDF chosen by variant. An unknown type or variant is reset to 0 or 1
     * here.
     */
    protected String actionSave(Arbeitsplatz aktJob, String zielPfad){
        String fileNamen;
        Export_CSV_Monat ecsv;
        Export_CAL_Monat ecal;
        switch(exportDateityp){
            case 1:
                try {
                    ecsv = new Export_CSV_Monat(aktJob,
                            kStarttag.getTimeInMillis(), zielPfad,
                            bZeilen, bSpalten,
                            Einstellungen.mPreferenzen.getString("ex_csvtrenner", ";")
                    );
                }catch(Exception e){
                    e.printStackTrace();
                    return null;
                }
                fileNamen = ecsv.getPfad();

                break;
            case 2:
                try {
                    ecal = new Export_CAL_Monat(aktJob,
                            kStarttag.getTimeInMillis(), zielPfad
                    );
                }catch(Exception e){
                    e.printStackTrace();
                    return null;
                }
                fileNamen = ecal.getPfad();

                break;
            default: // PDF
                exportDateityp = 0;
                switch(exportVariante){
                    case 2:
                        Export_PDF_Monat_Kurz pdf_k;
                        try {
                            pdf_k = new Export_PDF_Monat_Kurz(aktJob,
                                    kStarttag.getTimeInMillis(), zielPfad,
                                    bZeilen, bSpalten,
                                    cbZusammenfassung.isChecked()
                            );
                        }catch(Exception e){
                            e.printStackTrace();
                            return null;
                        }

                        fileNamen = pdf_k.getPfad();
                        break;
                    case 3:
                        Export_PDF_Monat_LGAV pdf_l;

                        try {
                            pdf_l = new Export_PDF_Monat_LGAV(aktJob,
                                    kStarttag.getTimeInMillis(), zielPfad,
                                    bZeilen, bSpalten,
                                    cbZusammenfassung.isChecked()
                            );
                        }catch(Exception e){
                            e.printStackTrace();
                            return null;
                        }

                        fileNamen = pdf_l.getPfad();
                        break;
                    default:
                        exportVariante = 1;
                        Export_PDF_Monat_Ausf pdf_a;

                        try {
                            pdf_a = new Export_PDF_Monat_Ausf(aktJob,
                                    kStarttag.getTimeInMillis(), zielPfad,
                                    bZeilen, bSpalten,
                                    cbZusammenfassung.isChecked()
                            );
                        }catch(Exception e){
                            e.printStackTrace();
                            return null;
                        }

                        fileNamen = pdf_a.getPfad();
                }
        }
        return fileNamen;
    }
    /**
     * Saves the report and opens a mail app with the file attached. It returns false only when
     * saving failed.
     */
    protected boolean actionSend(Context context, Arbeitsplatz aktJob, String zielPfad){
        // Speichere den Report, der Dateiname wird
        //     in "fileNamen" zurückgeliefert
        String fileNamen = actionSave(aktJob, zielPfad);

        String mailText;
        // The subject names the month as year/month of the export start, for example four-digit
        // year, slash, two-digit month.
        SimpleDateFormat pfadFormat = new SimpleDateFormat("yyyy/MM");
        String osvFormat = pfadFormat.format(kStarttag.getTime());
        if (fileNamen != null) {
                StringBuilder mailbetreff = new StringBuilder();
                Intent sendIntent;

                sendIntent = new Intent(Intent.ACTION_SEND);
                // Lets the receiving app read the content URI passed in EXTRA_STREAM.
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                mailbetreff.append(getString(R.string.mail_arbeitszeit)).append(" ")
                        .append(Einstellungen.mPreferenzen.getString("user", "")).append(" ")
                        .append(Einstellungen.res.getString(R.string.mail_arbeitsmonat)).append(" ")
                        .append(osvFormat);

                // Recipients are split on commas with optional following whitespace. The first
                // address becomes the To recipient and all others go to BCC.
                String[] eMails = aktJob.getEmail().split(",\\s*");
                if(eMails.length > 0) {
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{eMails[0]});
                    if(eMails.length > 1) {
                        String[] bcc = new String[eMails.length - 1];
                        for (int i = 1; i < eMails.length; i++)
                            bcc[i-1] = eMails[i];
                        sendIntent.putExtra(Intent.EXTRA_BCC, bcc);
                    }
                }else
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mailbetreff.toString());

                mailText = Einstellungen.aktJob.getEmailText();

                sendIntent.putExtra(Intent.EXTRA_TEXT, mailText);

                sendIntent.setType("text/plain");
                // The content URI authority is the app's package name. It is resolved for the path
                // returned by actionSave.
                sendIntent.putExtra(Intent.EXTRA_STREAM, ContentUriProvider.getUriForFile(context,
                        "dordenex.arbeitszeiterfassung2", fileNamen));
                // Starten
                if (sendIntent.resolveActivity(context.getPackageManager()) != null)
                    startActivity(sendIntent);
                else
                    Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();
                // True means the file was saved, whether or not an app was found to send it.
                return true;
            }
            return false;
    }
    /**
     * Saves the report and offers it to any app that accepts the file type. It returns false only
     * when saving failed.
     */
    protected boolean actionShare(Context context, Arbeitsplatz aktJob, String zielPfad) {
        // Speichere den Report, der Dateiname wird
        // in "fileNamen" zurückgeliefert
        String fileNamen = actionSave(aktJob, zielPfad);

            // daten mit der Anwendung teilen
        if (fileNamen != null) {
            Intent sendIntent = new Intent();
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, ContentUriProvider.getUriForFile(context,
                    "dordenex.arbeitszeiterfassung2", fileNamen));
            // Only type 0 is sent as PDF. Every other type, calendar included, is sent as
            // text/csv.
            if (exportDateityp == 0) {
                sendIntent.setType("application/pdf");

            } else {
                sendIntent.setType("text/csv");
            }
            // Starten
            if (sendIntent.resolveActivity(context.getPackageManager()) != null)
                startActivity(sendIntent);
            else
                Toast.makeText(getContext(), R.string.no_app, Toast.LENGTH_SHORT).show();

            return true;
        }
        return false;
    }
}
