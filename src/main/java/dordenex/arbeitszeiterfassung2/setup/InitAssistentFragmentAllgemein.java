/*
 * Presents and saves the general-settings page of the setup assistant. onResume reads the single
 * row of the einstellungen table into the text views and into three fields: an option bit mask, a
 * start-view code and a language position. The switch, radio-group, spinner and click callbacks
 * then change those fields, the text views and shared preferences in memory, and onPause writes
 * everything back to the row and to preferences. setUp must run before onResume, because the
 * workplace and the storage helper are used there and again in onPause. Choosing another language
 * restarts the hosting activity on this page.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

/**
 * The fragment is its own listener for clicks, switches, the start-view radio group and the
 * language spinner; each callback uses the id of the source view to decide which value it changes.
 */
public class InitAssistentFragmentAllgemein extends Fragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
        ,RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Shared by every instance of this fragment and null until setUp runs; onPause takes the
     * workplace id from it and the switch and radio callbacks take their tint colours from it.
     */
    private static Arbeitsplatz mArbeitsplatz=null;
    private View mView;

    private TextView wName;
    private TextView wAnschrift;
    private TextView wDatenpfad;
    private TextView wWaehrung;
    private TextView wDezimaltrenner;
    private TextView wEinheitEntfernung;
    private TextView hAktTag;
    private TextView hSaldoErweitert;
    private TextView hSortUmgekehrt;
    private TextView hThemaDunkel;
    private Spinner sSprache;
    private SwitchCompat sAktTag;
    private SwitchCompat sSaldoErweitert;
    private SwitchCompat sSortUmgekehrt;
    private SwitchCompat sThemaDunkel;
    private RadioGroup rgAnsicht;
    private ImageView iUnterschrift;
    private ImageView iLoescheUnterschrift;

    /**
     * Row id that onPause uses to choose between update and insert; after an insert it holds the
     * id that insert returned.
     */
    private long mID;
    /**
     * Option bit mask; onCheckedChanged only sets or clears bits 2, 4, 8 and 16, so any other bits
     * read from the row are written back unchanged.
     */
    private int mOptionen;
    /**
     * Start-view code: 0 job, 1 year, 2 month, 3 week, 4 day, 5 last, 8 stamp, as mapped by the
     * radio-group callback.
     */
    private int mAnzeige;
    /**
     * Spinner position of the language: 0 German, 1 English, 2 Italian.
     */
    private int mSprache;

    private StorageHelper mDatenpfad;

    /**
     * Takes no arguments; setUp has to be called on the new instance before it is shown.
     */
    public static InitAssistentFragmentAllgemein newInstance() {
        return new InitAssistentFragmentAllgemein();
    }

    /**
     * The workplace is stored in the static field, not in the fragment arguments. The storage
     * helper is shared with the activity, which receives the result of the folder picker.
     */
    public void setUp(Arbeitsplatz pArbeitsplatz, StorageHelper datenpfad) {
        mArbeitsplatz= pArbeitsplatz;
        mDatenpfad = datenpfad;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout and looks up the views; the values are filled in onResume, so
        // they are read again from the database each time the page resumes.
        mView = inflater.inflate(R.layout.fragment_init_allgemein, container, false);
        wName = (TextView) mView.findViewById(R.id.I_allgemein_wert_name);
        sSprache = (Spinner) mView.findViewById(R.id.I_allgemein_spinner_sprache);
        wAnschrift = (TextView) mView.findViewById(R.id.I_allgemein_anschrift);
        wDatenpfad = (TextView) mView.findViewById(R.id.I_allgemein_wert_datenpfad);
        wWaehrung = (TextView) mView.findViewById(R.id.I_wert_waehrung);
        wDezimaltrenner = (TextView) mView.findViewById(R.id.I_wert_trenner);
        wEinheitEntfernung = (TextView) mView.findViewById(R.id.I_wert_entfernung);
        sAktTag = (SwitchCompat) mView.findViewById(R.id.I_switch_akttagview);
        hAktTag = (TextView) mView.findViewById(R.id.I_hint_akttagview);
        sSaldoErweitert = (SwitchCompat) mView.findViewById(R.id.I_switch_erwsaldo);
        hSaldoErweitert = (TextView) mView.findViewById(R.id.I_hint_erwsaldo);
        sSortUmgekehrt = (SwitchCompat) mView.findViewById(R.id.I_switch_sort);
        hSortUmgekehrt = (TextView) mView.findViewById(R.id.I_hint_sort);
        rgAnsicht = (RadioGroup) mView.findViewById(R.id.I_allgemein_gruppe_ansicht);
        sThemaDunkel = (SwitchCompat) mView.findViewById(R.id.I_switch_thema);
        hThemaDunkel = (TextView) mView.findViewById(R.id.I_hint_thema);
        iUnterschrift = mView.findViewById(R.id.I_allgemein_image_unterschrift);
        iLoescheUnterschrift = mView.findViewById(R.id.I_allgemein_loesche_unterschrift);
        return mView;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResume() {
        super.onResume();
        // Once the assistant has been completed (the init_fin key exists), the page title is
        // hidden.
        if (ASetup.mPreferenzen.contains("init_fin"))
            ((TextView) mView.findViewById(R.id.I_allgemein_titel)).setVisibility(View.GONE);

        // Radio buttons are tinted only above API 22; if the workplace is not set, the
        // NullPointerException is caught and the buttons keep their default tint.
        if (Build.VERSION.SDK_INT > 22) {
            try {
                AppCompatRadioButton rb;

                rb = (AppCompatRadioButton) mView.findViewById(R.id.I_allgemein_button_tag);
                if( rb != null) rb.setSupportButtonTintList(mArbeitsplatz.getFarbe_Radio());
                rb = (AppCompatRadioButton) mView.findViewById(R.id.I_allgemein_button_woche);
                if( rb != null) rb.setSupportButtonTintList(mArbeitsplatz.getFarbe_Radio());
                rb = (AppCompatRadioButton) mView.findViewById(R.id.I_allgemein_button_monat);
                if( rb != null) rb.setSupportButtonTintList(mArbeitsplatz.getFarbe_Radio());
                rb = (AppCompatRadioButton) mView.findViewById(R.id.I_allgemein_button_jahr);
                if( rb != null) rb.setSupportButtonTintList(mArbeitsplatz.getFarbe_Radio());
                rb = (AppCompatRadioButton) mView.findViewById(R.id.I_allgemein_button_job);
                if( rb != null) rb.setSupportButtonTintList(mArbeitsplatz.getFarbe_Radio());
                rb = (AppCompatRadioButton) mView.findViewById(R.id.I_allgemein_button_letzte);
                if( rb != null) rb.setSupportButtonTintList(mArbeitsplatz.getFarbe_Radio());
                rb = (AppCompatRadioButton) mView.findViewById(R.id.I_allgemein_button_stempel);
                if( rb != null) rb.setSupportButtonTintList(mArbeitsplatz.getFarbe_Radio());
            } catch (NullPointerException e) {};
        }

        Cursor einstellungen;
        einstellungen = ASettings.mDatenbank.rawQuery("SELECT * FROM einstellungen WHERE id=1 LIMIT 1 ", null);
        // The settings live in the single row with id 1. mID 1 marks an existing row and -1 a row
        // onPause still has to insert. A new database holds the row with empty values only.
        if (einstellungen.moveToFirst() && !einstellungen.isNull(einstellungen.getColumnIndex("optionen"))){
            // The language is stored as the spinner position, not as a language code.
            mID = 1;
            wName.setText(einstellungen.getString(einstellungen.getColumnIndex("user")));

            mSprache = einstellungen.getInt(einstellungen.getColumnIndex("sprache"));
            wAnschrift.setText(einstellungen.getString(einstellungen.getColumnIndex("anschrift")));
            wWaehrung.setText(einstellungen.getString(einstellungen.getColumnIndex("w_kurz")));
            wDezimaltrenner.setText(einstellungen.getString(einstellungen.getColumnIndex("w_trenner")));
            wEinheitEntfernung.setText(einstellungen.getString(einstellungen.getColumnIndex("e_kurz")));
            mOptionen = einstellungen.getInt(einstellungen.getColumnIndex("optionen"));

            mAnzeige=einstellungen.getInt(einstellungen.getColumnIndex("view"));
        } else{
            // A row that exists but has a null optionen value is updated later (mID 1); with no
            // row at all, onPause inserts one (mID -1).
            mID = einstellungen.getCount() > 0 ? 1 : -1;
            wName.setText(R.string.default_user);

            wWaehrung.setText(ASetup.sWaehrung);
            // Takes the decimal separator from the default locale, for example "," under a German
            // locale and "." under an English one.
            wDezimaltrenner.setText(String.valueOf(java.text.DecimalFormatSymbols.getInstance().getDecimalSeparator()));
            wEinheitEntfernung.setText(ASetup.sEntfernung);
            // erweiterter Saldo (2)
            mOptionen = 2;
            // Defaults for a new installation: extended balance on, dark theme off.
            sThemaDunkel.setChecked(false);
            hThemaDunkel.setText(getString(R.string.hint_theme_dark_off));
            // Tagesansicht
            mAnzeige=4;

            // Maps the current language code to a spinner position; any other code, for example
            // "fr", falls back to 1 (English).
            switch(LocaleHelper.getLanguage(getActivity())){
                case "de":
                    mSprache = 0;
                    break;
                case "en":
                    mSprache = 1;
                    break;
                case "it":
                    mSprache = 2;
                    break;
                default:
                    mSprache = 1;
            }
        }
        // The cursor is closed before the views are wired, because no further column is read.
        einstellungen.close();

        // Selects the radio button for the start-view code. Code 4 and any unknown code check the
        // day button. On the first resume the group listener is not attached yet, so mAnzeige
        // keeps the value read. If the listener is still attached from an earlier resume, this
        // check also runs it.
        switch( mAnzeige) {
            case 0: rgAnsicht.check(R.id.I_allgemein_button_job);
                break;
            case 1: rgAnsicht.check(R.id.I_allgemein_button_jahr);
                break;
            case 2: rgAnsicht.check(R.id.I_allgemein_button_monat);
                break;
            case 3: rgAnsicht.check(R.id.I_allgemein_button_woche);
                break;
            case 5: rgAnsicht.check(R.id.I_allgemein_button_letzte);
                break;
            case 8: rgAnsicht.check(R.id.I_allgemein_button_stempel);
                break;
            default: rgAnsicht.check(R.id.I_allgemein_button_tag);
        }

        // Listeners are attached before the switches are set below, so a setChecked call that
        // changes a switch state already runs onCheckedChanged.
        sSprache.setOnItemSelectedListener(this);
        sAktTag.setOnCheckedChangeListener(this);
        sSaldoErweitert.setOnCheckedChangeListener(this);
        sSortUmgekehrt.setOnCheckedChangeListener(this);
        sThemaDunkel.setOnCheckedChangeListener(this);
        wName.setOnClickListener(this);
        wAnschrift.setOnClickListener(this);
        wWaehrung.setOnClickListener(this);
        wDezimaltrenner.setOnClickListener(this);
        wEinheitEntfernung.setOnClickListener(this);
        rgAnsicht.setOnCheckedChangeListener(this);
        // The data folder is chosen with the system file manager; its result reaches the
        // activity, which hands it to the shared storage helper.
        mDatenpfad.setUp(ASetup.mPreferenzen.getString(ISetup.KEY_DATEN_DIR, null), ISetup.KEY_DATEN_DIR,
                ISetup.KEY_DATEN_DIR, true, ISetup.REQ_FOLDER_PICKER_WRITE_EXPORT);
        // Without a chosen subtree the label keeps the text from the layout.
        if (mDatenpfad.getPfadSubtree() != null)
            wDatenpfad.setText(mDatenpfad.getPfadSubtree());
        wDatenpfad.setOnClickListener(this);
        iUnterschrift.setOnClickListener(this);
        zeigeUnterschrift();

        // Optionsbits: 2 erweiterter Saldo, 4 umgekehrte Sortierung, 8 dunkles Thema, 16 aktueller Tag
        sAktTag.setChecked((mOptionen & 16) != 0);
        // Called explicitly because setChecked does not run the callback when the state is
        // unchanged; this way tint, hint text and preference are applied for every switch.
        onCheckedChanged(sAktTag, sAktTag.isChecked());
        sSaldoErweitert.setChecked((mOptionen & 2) != 0);
        onCheckedChanged(sSaldoErweitert, sSaldoErweitert.isChecked());
        sSortUmgekehrt.setChecked( (mOptionen & 4) != 0);
        onCheckedChanged(sSortUmgekehrt, sSortUmgekehrt.isChecked());
        // The spinner's selection callback then sees a position equal to mSprache and takes the
        // branch without a restart.
        sSprache.setSelection(mSprache);
        sThemaDunkel.setChecked((mOptionen & 8) != 0);
        onCheckedChanged(sThemaDunkel, sThemaDunkel.isChecked());
    }

    @Override
    public void onClick(View v) {
        // Set by the single-line fields below, which share one dialog shown at the end.
        boolean zeigeDialog = false;

        final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        final AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        final EditText input = new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT);

        // The signature views are image views, not text views, so they are handled and left before
        // the cast below.
        switch (v.getId()) {
            case R.id.I_allgemein_image_unterschrift:
                // The picked image is copied by the activity (request 1966).
                Intent bild = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // Only JPEG images are offered for the signature.
                bild.setType("image/jpeg");
                // Started on the activity, so the result goes to the activity and not to this
                // fragment.
                requireActivity().startActivityForResult(bild, ISetup.REQ_IMAGE_READ);
                return;
            case R.id.I_allgemein_loesche_unterschrift:
                // Same private file in the app's files directory that zeigeUnterschrift shows.
                final File unterschrift = new File(requireContext().getFilesDir(), "UnterschriftAN.jpg");
                // Without a signature file the click does nothing.
                if (unterschrift.exists()) {
                    String titel = getString(R.string.unterschrift_an);
                    new AlertDialog.Builder(requireContext())
                            .setTitle(getString(R.string.dialog_delete, titel))
                            .setMessage(getString(R.string.dialog_delete_frage, titel))
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                // After deleting, the view is refreshed so the placeholder appears
                                // and the delete icon is hidden.
                                unterschrift.delete();
                                zeigeUnterschrift();
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                }
                return;
            default:
                break;
        }
        // Every other view registered for clicks here is a TextView, so the dialog result is
        // written back to the clicked view. It is only persisted in onPause.
        final TextView wert=(TextView) v;
        switch (v.getId()) {
            // The user name is one line of at most 40 characters.
            case R.id.I_allgemein_wert_name:
                zeigeDialog = true;
                input.setText(wName.getText());
                input.setSelection(input.getText().length());
                input.setMaxLines(1);
                input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(40) });
                builder.setTitle(R.string.name_user);
                break;
            case R.id.I_allgemein_anschrift:
                // The address uses its own multi-line input of at most 512 characters and shows
                // its own dialog, so zeigeDialog stays false.
                final EditText a_input = new EditText(getActivity());
                a_input.setText(wAnschrift.getText());
                a_input.setSelection(a_input.getText().length());
                a_input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(512) });
                builder.setTitle(R.string.anschrift);

                // The keyboard is forced open for the input and hidden again by both dialog
                // buttons.
                if(imm !=null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                builder.setView(a_input);
                builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wert.setText(a_input.getText());
                        Objects.requireNonNull(imm).hideSoftInputFromWindow(a_input.getWindowToken(), 0);
                    }
                });
                builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Objects.requireNonNull(imm).hideSoftInputFromWindow(a_input.getWindowToken(), 0);
                    }
                });
                builder.show();
                break;
            // The system file manager picks the folder.
            case R.id.I_allgemein_wert_datenpfad:
                // The picked folder reaches the activity, so the label only shows the new path on
                // the next onResume.
                mDatenpfad.waehlePfad();
                break;
            // The distance unit is one line of at most three characters, for example "km".
            case R.id.I_wert_entfernung:
                zeigeDialog = true;
                input.setText(wEinheitEntfernung.getText());
                input.setSelection(input.getText().length());
                input.setMaxLines(1);
                input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(3) });
                builder.setTitle(R.string.titel_entfernung);
                break;
            // The decimal separator is limited to one character.
            case R.id.I_wert_trenner:
                zeigeDialog = true;
                input.setText(wDezimaltrenner.getText());
                input.setSelection(input.getText().length());
                input.setMaxLines(1);
                input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(1)});
                builder.setTitle(R.string.titel_trenner);
                break;
            // The short currency name is at most three characters, for example "EUR".
            case R.id.I_wert_waehrung:
                zeigeDialog = true;
                input.setText(wWaehrung.getText());
                input.setSelection(input.getText().length());
                input.setMaxLines(1);
                input.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(3) });
                builder.setTitle(R.string.titel_waehrung_kurz);
                break;
            default:
                break;
        }
        if( zeigeDialog) {
            if(imm !=null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            builder.setView(input);
            builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only OK copies the text into the view; Cancel leaves the view as it was.
                    wert.setText(input.getText());
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(input.getWindowToken(), 0);
                }
            });
            builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Objects.requireNonNull(imm).hideSoftInputFromWindow(input.getWindowToken(), 0);
                }
            });
            builder.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final SharedPreferences.Editor spe = ASetup.mPreferenzen.edit();
        // Stays 0 for any other button, so the final update leaves mOptionen unchanged (x | 0 and
        // x & ~0 both give x).
        int opt_id = 0;

        // A checked switch gets the workplace thumb and track colours; an unchecked one gets the
        // track colour on both.
        if( isChecked) {
            if (Build.VERSION.SDK_INT > 22) {
                try {
                    ((SwitchCompat) buttonView).getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Thumb());
                    ((SwitchCompat) buttonView).getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
                } catch (NullPointerException e) {
                    Log.e(getString(R.string.app_name), e.getMessage());
                }
            }
        } else {
            if (Build.VERSION.SDK_INT > 22) {
                try {
                    ((SwitchCompat) buttonView).getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
                    ((SwitchCompat) buttonView).getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
                } catch (NullPointerException e) {
                    Log.e(getString(R.string.app_name), e.getMessage());
                }
            }
        }

        // Each switch updates its hint text, its boolean preference and the bit it owns in
        // mOptionen.
        switch(buttonView.getId()) {
            case R.id.I_switch_akttagview:
                hAktTag.setText(getString(isChecked ?R.string.hint_akttag_erweitert_on:R.string.hint_akttag_erweitert_off));
                spe.putBoolean("opt_anz_akttag",isChecked);
                opt_id = 16;
                break;
            case R.id.I_switch_thema:
                hThemaDunkel.setText(getString(isChecked ?R.string.hint_theme_dark_on:R.string.hint_theme_dark_off));
                spe.putBoolean("thema_dunkel",isChecked);
                // The theme flag is also kept in the static fields of both ASettings and ASetup.
                ASettings.isThemaDunkel = isChecked;
                ASetup.isThemaDunkel = isChecked;
                opt_id = 8;
                break;
            case R.id.I_switch_erwsaldo:
                hSaldoErweitert.setText(getString(isChecked ?R.string.hint_erweitert_on:R.string.hint_erweitert_off));
                spe.putBoolean("opt_anz_erwsaldo",isChecked);
                opt_id = 2;
                break;
            case R.id.I_switch_sort:
                hSortUmgekehrt.setText(getString(isChecked ?R.string.taglist_sort_on:R.string.taglist_sort_off));
                spe.putBoolean("opt_anz_umgsort",isChecked);
                opt_id = 4;
                break;
            default: break;
        }
        // apply writes the preference asynchronously.
        spe.apply();
        // Example: mOptionen 6 (bits 2 and 4); clearing sort gives 6 & ~4 = 2; then setting
        // current day gives 2 | 16 = 18.
        mOptionen = isChecked ? (mOptionen | opt_id) : (mOptionen & ~opt_id);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only the start-view group is handled; the chosen button sets the code that onPause
        // saves.
        switch( radioGroup.getId()) {
            case R.id.I_allgemein_gruppe_ansicht:
                switch( checkedId) {
                    case R.id.I_allgemein_button_tag: mAnzeige=4; break;
                    case R.id.I_allgemein_button_woche: mAnzeige=3; break;
                    case R.id.I_allgemein_button_monat: mAnzeige=2; break;
                    case R.id.I_allgemein_button_jahr: mAnzeige=1; break;
                    case R.id.I_allgemein_button_letzte: mAnzeige=5; break;
                    case R.id.I_allgemein_button_job: mAnzeige=0; break;
                    case R.id.I_allgemein_button_stempel: mAnzeige=8; break;
                }
                break;
            default: break;
        }
        // Any change of the group, programmatic checks included while the listener is attached,
        // clears resume_view.
        ASetup.mPreferenzen.edit().putBoolean("resume_view",false).apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the shared database handle from ASettings.
        SQLiteDatabase daten=ASettings.mDatenbank;

        ContentValues werte = new ContentValues();
        // The workplace id is taken from the static workplace, so setUp must have run.
        werte.put("arbeitsplatz", mArbeitsplatz.getId());
        werte.put("sprache", mSprache);
        werte.put("user", wName.getText().toString());
        werte.put("anschrift", wAnschrift.getText().toString());
        werte.put("w_kurz", wWaehrung.getText().toString());
        werte.put("w_trenner", wDezimaltrenner.getText().toString());
        werte.put("e_kurz", wEinheitEntfernung.getText().toString());
        werte.put("optionen", mOptionen);
        werte.put("view", mAnzeige);
        // Stores the helper's path, while the label shows its subtree.
        werte.put("daten_dir", mDatenpfad.getPfad());
        // The app version comes from preferences and is 0 when it was never stored.
        werte.put("version", ASetup.mPreferenzen.getLong(ISetup.KEY_VERSION_APP, 0L));

        // If the shared handle has been closed, a writable database is obtained from stundenDB for
        // this save only; ASetup.Datenbank itself is not reassigned.
        if( !daten.isOpen())
            daten = ASettings.stundenDBHelper.getWritableDatabase();

        // SQLiteDatabase.insert returns -1 on failure; mID then stays below 1 and the next pause
        // tries the insert again.
        if( mID >=1L) {
            daten.update("einstellungen", werte, "id=?", new String[]{String.valueOf(mID)});
        } else {
            mID = daten.insert("einstellungen", null, werte);
        }
        // Mirrors the values into preferences; the options are not stored as a mask here but as
        // the booleans that onCheckedChanged writes.
        SharedPreferences.Editor spe = ASetup.mPreferenzen.edit();
        spe.putString("user",			wName.getText().toString());
        spe.putString("anschrift",      wAnschrift.getText().toString());
        spe.putString("w_kurz",       	wWaehrung.getText().toString());
        spe.putString("w_trenner", 		wDezimaltrenner.getText().toString());
        spe.putString("e_kurz",     	wEinheitEntfernung.getText().toString());
        spe.putInt("anzeige_view", mAnzeige);
        spe.putString("daten_dir", mDatenpfad.getPfad());
        spe.putBoolean("thema_dunkel", sThemaDunkel.isChecked());
        spe.putInt("sprache", mSprache);
        spe.apply();
    }

    /**
     * Shows the employee signature, or an empty placeholder; the delete icon only with a file.
     */
    private void zeigeUnterschrift() {
        // Same file that the delete handler in onClick removes.
        File file = new File(requireContext().getFilesDir(), "UnterschriftAN.jpg");
        if (file.exists()) {
            iUnterschrift.setImageDrawable(Drawable.createFromPath(file.toString()));
            iLoescheUnterschrift.setVisibility(View.VISIBLE);
            // The delete icon only gets its click listener while it is visible.
            iLoescheUnterschrift.setOnClickListener(this);
        } else {
            // Without a file the empty signature placeholder is shown.
            iUnterschrift.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.unterschrift_leer));
            iLoescheUnterschrift.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        final SharedPreferences.Editor spe = ASetup.mPreferenzen.edit();
        // A new position switches the locale, reloads the settings and restarts the
        // activity. mSprache is updated first, so the onPause that follows finish writes the new
        // language into the settings row.
        if(mSprache != position){
            // Positions other than 0 to 2 change no locale but still lead to the restart below.
            mSprache = position;
            switch (mSprache) {
                case 0: LocaleHelper.setLocale(Objects.requireNonNull(getActivity()).getApplicationContext(), "de", Locale.getDefault().getCountry());
                    break;
                case 1: LocaleHelper.setLocale(Objects.requireNonNull(getActivity()).getApplicationContext(), "en", Locale.getDefault().getCountry());
                    break;
                case 2: LocaleHelper.setLocale(Objects.requireNonNull(getActivity()).getApplicationContext(), "it", Locale.getDefault().getCountry());
                    break;
            }
            // The settings are loaded again and the assistant restarts on this page in the new
            // language.
            ASetup.zustand = ISetup.INIT_ZUSTAND_UNGELADEN;
            // The flag survives the restart, so the spinner callback on the restarted page can
            // show the language hint once.
            spe.putBoolean("sprange_geaendert",true).apply();
            Intent neustart = new Intent(getActivity(), InitAssistent.class);
            // Opens the assistant again at page index 1.
            neustart.putExtra(ISetup.KEY_INIT_SEITE, 1);
            // CLEAR_TOP together with finish replaces the running assistant instead of stacking a
            // second one.
            neustart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(neustart);
            getActivity().finish();
        } else {
            // After a restart the selection equals mSprache and lands here; the hint appears only
            // when the assistant was completed before and the flag is set, and the flag is cleared
            // first so it appears once.
            if((ASetup.mPreferenzen.contains("init_fin"))&& (ASetup.mPreferenzen.getBoolean("sprange_geaendert", false))) {
                spe.putBoolean("sprange_geaendert", false).apply();
                final AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                builder.setMessage(getString(R.string.language_change))
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.hinweis)
                        .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.create().show();
            }
        }
    }

    /**
     * No selection needs no action; mSprache keeps its value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
