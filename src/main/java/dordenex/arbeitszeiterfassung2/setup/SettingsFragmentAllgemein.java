/*
 * Edits the general settings: user name, address, currency and distance abbreviations, display
 * switches, default view, dark theme, language, data folder and a signature image. Edits are held
 * in the text views and in options, viewMode and language, and hasChanges marks that something
 * moved. onStop writes them into row 1 of the einstellungen table and mirrors them into
 * ASettings.mPreferenzen. Theme and language changes instead call restartApp, which relaunches
 * SettingsActivity with ACTION_APP_RESET. The signature is picked through SettingsActivity's
 * result handling and read back from UnterschriftAN.jpg in refreshViews.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

import java.io.File;
import java.util.Locale;

import unnamed.RestoreConfirmListener;
import unnamed.DismissListener;
import unnamed.CancelNamePickerListener;
import unnamed.NamePickerOkListener;
import unnamed.SettingsInitCallback;

public class SettingsFragmentAllgemein extends Fragment
        implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener
        , RadioGroup.OnCheckedChangeListener
        , AdapterView.OnItemSelectedListener {
    public static final int zero = 0;
    public Arbeitsplatz job;
    public Context appContext;
    /**
     * Folder helper, created in onCreate; it supplies the path shown in refreshViews and opens the
     * folder picker.
     */
    public StorageHelper dir;
    /**
     * Gate for the save in onStop. The view-mode group, the theme switch and the path picker set
     * it, and every switch toggle reassigns it.
     */
    public boolean hasChanges = false;
    public TextView nameView;
    public TextView addressView;
    public TextView currencyView;
    public TextView distanceView;
    public SwitchCompat extendedSwitch;
    public SwitchCompat sortSwitch;
    public SwitchCompat dayViewSwitch;
    public SwitchCompat themeSwitch;
    public TextView pathView;
    public TextView extendedHint;
    public TextView sortHint;
    public TextView themeHint;
    public TextView dayViewHint;
    public ImageView signatureView;
    public ImageView signatureDeleteView;
    /**
     * Bit mask of the display switches: 2 for opt_anz_erwsaldo, 4 for opt_anz_umgsort, 8 for the
     * theme, 16 for opt_anz_akttag.
     */
    public int options;
    /**
     * Code of the default view, mapped from the radio buttons in onCheckedChanged(RadioGroup) to 0
     * through 5 or 8.
     */
    public int viewMode;
    /**
     * -1 matches no spinner position, so the first selection reported while it is still -1 counts
     * as a language change.
     */
    public int language = -1;

    //Merker
    public boolean reservedFlagD = false;

    //Fragment Konstruktor und newinstance mit Parameter
    public SettingsFragmentAllgemein() {
        // пустой конструктор - обязательно
    }

    /**
     * The job id and assistant flag travel as fragment arguments under editjob and initassist.
     */
    public static SettingsFragmentAllgemein newInstance(long positionJob, boolean initAssistent) {
        SettingsFragmentAllgemein myFragment = new SettingsFragmentAllgemein();
        Bundle args = new Bundle();
        args.putLong("editjob", positionJob);
        args.putBoolean("initassist", initAssistent);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup button, int id) {
        // The old value is kept to detect a real change; an unknown id or another group leaves
        // viewMode as it was.
        int viewmodeVorher = viewMode;
        if (button.getId() == R.id.I_allgemein_gruppe_ansicht) {
            int anzeige = id;
            // For example, button_woche gives 3 and button_stempel gives 8.
            if (anzeige == R.id.I_allgemein_button_tag)
                viewMode = 4;
            else if (anzeige == R.id.I_allgemein_button_woche)
                viewMode = 3;
            else if (anzeige == R.id.I_allgemein_button_monat)
                viewMode = 2;
            else if (anzeige == R.id.I_allgemein_button_jahr)
                viewMode = 1;
            else if (anzeige == R.id.I_allgemein_button_job)
                viewMode = 0;
            else if (anzeige == R.id.I_allgemein_button_stempel)
                viewMode = 8;
            else if (anzeige == R.id.I_allgemein_button_letzte)
                viewMode = 5;
        }
        // Only a real change clears resume_view and marks the page changed; reselecting the same
        // button does nothing.
        if (viewmodeVorher != viewMode) {
            ASettings.mPreferenzen.edit().putBoolean("resume_view", false).apply();
            hasChanges = true;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stays 0 for an unknown switch or an unchanged theme, so the mask update below then
        // leaves options as it was.
        int changeFlag = 0;


        SharedPreferences.Editor editor = ASettings.mPreferenzen.edit();
        if (buttonView.getId() == R.id.I_switch_erwsaldo) {
            editor.putBoolean("opt_anz_erwsaldo", isChecked);
            changeFlag = 2;
        } else if (buttonView.getId() == R.id.I_switch_sort) {
            editor.putBoolean("opt_anz_umgsort", isChecked);
            changeFlag = 4;
        } else if (buttonView.getId() == R.id.I_switch_akttagview) {
            editor.putBoolean("opt_anz_akttag", isChecked);
            changeFlag = 16;
        } else if (buttonView.getId() == R.id.I_switch_thema) {
            // Runs only when the state differs from ASettings.isThemaDunkel. It saves the
            // preference at once, updates the shared flag and colors, stores the job id for the
            // relaunch, then restarts.
            if (ASettings.isThemaDunkel != isChecked) {
                hasChanges = true;
                editor.putBoolean("thema_dunkel", isChecked).apply();
                ASettings.isThemaDunkel = isChecked;
                ASettings.setFarben();
                this.job.setFarbe(this.job.getFarbe());
                ASettings.mPreferenzen.edit().putLong("editjob", this.job.getId()).apply();
                restartApp();
                changeFlag = 8;
            }
        }
        editor.apply();
        int op = options;
        // Sets or clears just this switch's bit: options 2 with sort turned on becomes 2 | 4 = 6,
        // and turning it off again gives 6 & ~4 = 2.
        if (isChecked) {
            options |= changeFlag;
        } else {
            options &= ~changeFlag;
        }
        // Assigned, not combined: hasChanges ends up true only if this toggle moved a bit of
        // options, whatever earlier handlers had set.
        hasChanges = op != options;
        refreshViews();
    }

    /**
     * Opens a one-field text dialog for the currency, distance, name or address view, with length
     * limits of 3, 3, 40 and 512 characters. The parameter shadows the field nameView, so the name
     * branch reads this.nameView. The folder, signature-pick and signature-delete views return
     * early without the dialog.
     */
    @Override
    public void onClick(View nameView) {
        InputMethodManager iMan;
        iMan = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        AlertDialog.Builder alert = new AlertDialog.Builder(appContext);
        final TextView viewLong;
        final EditText inputBox = new EditText(this.getActivity());
        inputBox.setInputType(InputType.TYPE_CLASS_TEXT);
        if (nameView.getId() == R.id.I_wert_waehrung) {
            inputBox.setText(currencyView.getText());
            inputBox.setSelection(inputBox.getText().length());
            inputBox.setMaxLines(1);
            inputBox.setFocusableInTouchMode(true);
            inputBox.requestFocus();
            inputBox.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            inputBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            alert.setTitle(R.string.titel_waehrung_kurz);
        } else if (nameView.getId() == R.id.I_wert_entfernung) {
            inputBox.setText(distanceView.getText());
            inputBox.setSelection(inputBox.getText().length());
            inputBox.setMaxLines(1);
            inputBox.setFocusableInTouchMode(true);
            inputBox.requestFocus();
            inputBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            alert.setTitle(R.string.titel_entfernung);
        } else if (nameView.getId() == R.id.I_allgemein_wert_name) {
            inputBox.setText(this.nameView.getText());
            inputBox.setSelection(inputBox.getText().length());
            inputBox.setMaxLines(1);
            inputBox.setFocusableInTouchMode(true);
            inputBox.requestFocus();
            inputBox.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            inputBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            alert.setTitle(R.string.name_user);
        } else if (nameView.getId() == R.id.I_allgemein_anschrift) {
            inputBox.setText(addressView.getText());
            inputBox.setSelection(inputBox.getText().length());
            inputBox.setFocusableInTouchMode(true);
            inputBox.requestFocus();
            inputBox.setMaxLines(8);
            // The address allows up to 8 lines, so the input type combines the multiline flag with
            // the text class and the postal address variation.
            inputBox.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            inputBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(512)});
            inputBox.setSelection(inputBox.getText().length());
            alert.setTitle(R.string.anschrift);
        } else if (nameView.getId() == R.id.I_allgemein_wert_datenpfad) {
            // The folder choice is handed to StorageHelper.waehlePfad; hasChanges is set up front,
            // before any folder is actually picked.
            hasChanges = true;
            dir.waehlePfad();
            return;
        } else if (nameView.getId() == R.id.I_allgemein_image_unterschrift) {
            // Create intent to pick image
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/jpeg");
            ComponentActivity cAct = getActivity();
            if (cAct != null)
                cAct.startActivityForResult(intent, 1966);
            return;
        } else if (nameView.getId() == R.id.I_allgemein_loesche_unterschrift) {

            File file = new File(appContext.getFilesDir(), "UnterschriftAN.jpg");
            // Nothing happens when the file is absent; otherwise the confirm dialog hands the file
            // to RestoreConfirmListener.
            if (file.exists()) {
                String title = appContext.getString(R.string.unterschrift_an);
                new AlertDialog.Builder(appContext)
                        .setTitle(appContext.getString(R.string.dialog_delete, title))
                        .setMessage(appContext.getString(R.string.dialog_delete_frage, title))
                        .setPositiveButton(appContext.getString(android.R.string.ok), new RestoreConfirmListener(this, file, (byte) 2))
                        .setNegativeButton(appContext.getString(android.R.string.cancel), new DismissListener((byte) 12)).show();
            }
            return;
        } else {
            // Any other clicked view is ignored.
            return;
        }

        // Only the four text views get this far, so the clicked view is cast to TextView and
        // handed to NamePickerOkListener with the input box and input manager.
        viewLong = (TextView) nameView;
        if (iMan != null) {
            // Forces the keyboard open for the dialog; both dialog listeners also receive iMan.
            iMan.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        alert.setView(inputBox);
        alert.setPositiveButton(getString(android.R.string.ok), new NamePickerOkListener(this, inputBox, viewLong, iMan, (byte) 2));
        alert.setNegativeButton(getString(android.R.string.cancel), new CancelNamePickerListener(iMan, inputBox, (byte) 14));
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // StorageHelper needs the host activity, which is already attached when onCreate runs.
        dir = new StorageHelper(requireActivity());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // инсталлируем ссылку на Context который работает с фрагментом
        this.appContext = this.getContext();
        View group = inflater.inflate(R.layout.fragment_init_allgemein, container, false);
        return group;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // An item was selected. You can retrieve the selected item using
        // parent.getItemAtPosition(pos)
        // Language status change??
        SharedPreferences.Editor editor = ASettings.mPreferenzen.edit();
        // Only a change of position acts; repeated callbacks for the same item are ignored.
        if (language != pos) {
            language = pos;
            switch (pos) {
                case 0:
                    LocaleHelper.setLocale(appContext, "de", Locale.getDefault().getCountry());
                    break;
                // default shares case 1, so any position other than 0 and 2 selects en. The
                // device's current country is kept with each language; position 2, for example,
                // gives it with the default country.
                default:
                case 1:
                    LocaleHelper.setLocale(appContext, "en", Locale.getDefault().getCountry());
                    break;
                case 2:
                    LocaleHelper.setLocale(appContext, "it", Locale.getDefault().getCountry());
                    break;
            }
            editor.putInt("sprache", language).apply();
            // sprange_geaendert tells restartApp that the language changed, which decides whether
            // an unfinished setup's job is discarded.
            editor.putBoolean("sprange_geaendert", true).apply();
            restartApp();
        }
    }
    //Нужно ли делать что-нибудь,если не выбран пункт списка
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        ASettings.init(this.appContext, new SettingsInitCallback(this, (byte) 11));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Saves only with pending changes and a bound name view; the other text views and
        // themeSwitch are then read without their own null checks.
        if (hasChanges && this.job != null && this.nameView != null) {
            ContentValues content;
            content = new ContentValues();
            // The row is keyed by ASettings.aktJob's id, not by this fragment's job.
            content.put("arbeitsplatz", ASettings.aktJob.getId());
            content.put("sprache", this.language);
            content.put("user", this.nameView.getText().toString());
            content.put("anschrift", this.addressView.getText().toString());
            content.put("w_kurz", this.currencyView.getText().toString());
            content.put("e_kurz", this.distanceView.getText().toString());
            content.put("optionen", this.options);
            content.put("view", this.viewMode);
            content.put("version", ASettings.mPreferenzen.getLong("appversion", 0L));
            // Writes the row whose id is 1 in einstellungen, including the app version taken from
            // preferences (0 if absent).
            ASettings.mDatenbank.update("einstellungen", content, "id=?", new String[]{"1"});

            // The same values are mirrored into preferences, together with the theme switch state.
            SharedPreferences.Editor editor = ASettings.mPreferenzen.edit();
            editor.putString("user", this.nameView.getText().toString());
            editor.putString("anschrift", this.addressView.getText().toString());
            editor.putString("w_kurz", this.currencyView.getText().toString());
            editor.putString("e_kurz", this.distanceView.getText().toString());
            editor.putInt("anzeige_view", this.viewMode);
            editor.putBoolean("thema_dunkel", this.themeSwitch.isChecked());
            editor.putInt("sprache", this.language);
            editor.apply();
        }
    }

    /**
     * Relaunches SettingsActivity on page 1 with ACTION_APP_RESET and CLEAR_TOP;
     * SettingsActivity.onResume resets ASettings.zustand for that action.
     */
    public final void restartApp() {
        //zum editieren
        Intent result = new Intent();
        result.setAction("ACTION_APP_RESET");
        // contains only checks that init_fin exists; SettingsActivity.onClick sets it once the
        // last page is passed. In that case the current job is reopened for editing.
        if (ASettings.mPreferenzen.contains("init_fin")) {
            // Если первонач. настр-ка была завершена
            result.putExtra("editjob", job.getId());
        } else {//наоборот
            // During first setup a language change deletes the job in progress, resets
            // ASettings.zustand and passes 0 as editjob. The flag is cleared first, so this
            // happens once per change.
            if (ASettings.mPreferenzen.getBoolean("sprange_geaendert", false)) {
                ASettings.mPreferenzen.edit().putBoolean("sprange_geaendert", false).apply();
                job.delete();
                ASettings.zustand = 0;
                result.putExtra("editjob", (long) 0);
            }
            // Сброс начальной настройки

            result.putExtra("initassist", true);
        }
        result.setClass(appContext, SettingsActivity.class);
        result.putExtra("init_seite", 1);
        result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(result);
    }

    public final void refreshViews() {
        // The path text is set only for a non-empty path; otherwise the view keeps what it already
        // shows.
        if (dir != null) {
            String pfad = dir.getPfad();
            if (pfad != null && !pfad.isEmpty()) {
                pathView.setText(dir.getPfadSubtree());
            }
        }
        // Each hint follows its switch's current state, so this must run after the switches have
        // been set.
        extendedHint.setText(extendedSwitch.isChecked() ? getString(R.string.hint_erweitert_on) : getString(R.string.hint_erweitert_off));
        sortHint.setText(sortSwitch.isChecked() ? getString(R.string.taglist_sort_on) : getString(R.string.taglist_sort_off));
        dayViewHint.setText(dayViewSwitch.isChecked() ? getString(R.string.hint_akttag_erweitert_on) : getString(R.string.hint_akttag_erweitert_off));
        themeHint.setText(themeSwitch.isChecked() ? getString(R.string.hint_theme_dark_on) : getString(R.string.hint_theme_dark_off));

        // UnterschriftAN.jpg is the file SettingsActivity copies in for request 1966. When it
        // exists it is shown, and the delete icon becomes visible and clickable.
        File file = new File(appContext.getFilesDir(), "UnterschriftAN.jpg");
        if (file.exists()) {
            signatureView.setImageDrawable(Drawable.createFromPath(file.toString()));
            signatureDeleteView.setVisibility(View.VISIBLE);
            signatureDeleteView.setOnClickListener(this);
        } else {
            // Without a signature file a placeholder drawable is shown and the delete icon is
            // removed from the layout.
            signatureView.setImageDrawable(AppCompatResources.getDrawable(appContext, R.drawable.unterschrift_leer));
            signatureDeleteView.setVisibility(View.GONE);
        }
    }
}
