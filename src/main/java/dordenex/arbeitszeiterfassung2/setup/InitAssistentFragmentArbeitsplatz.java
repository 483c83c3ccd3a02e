/*
 * Implements one setup-wizard page where the user edits a single workplace object, `Arbeitsplatz`,
 * in place. Text values are edited in `AlertDialog`s holding an `EditText`. Numbers are entered in
 * picker dialogs that report back through `onDialogNumberSet`, tagged with the id of the view that
 * opened them. The colour comes from a colour dialog, and the switches go through
 * `onCheckedChanged`. `newInstance` and then `setup` must run before the page is shown, because
 * `onResume` and every listener use the workplace object and the callback. `onResume` copies the
 * object's values into the views and runs the switch handler for each switch, so hints, tints and
 * visibility match the stored state. Colour and future-display changes are also reported to the
 * callback.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

import yuku.ambilwarna.AmbilWarnaDialog;

public class InitAssistentFragmentArbeitsplatz extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NumberPickerDialogFragment.NumberPickerDialogHandlerV2 {
    /**
     * Holds the instance most recently created by `newInstance`; each call overwrites it, and
     * `setup` returns this field rather than `this`.
     */
    @SuppressLint("StaticFieldLeak")
    private static InitAssistentFragmentArbeitsplatz fragment;
    /**
     * Receives the "farbe" and "zukunft" notifications; it is only assigned in `setup`, so the
     * colour and future-month paths need `setup` to have run first.
     */
    private InitAssistentFragmentArbeitsplatz.InitArbeitsplatzCallbacks mCallback;
    /**
     * The value views open an edit dialog or number picker when clicked, and the `h` views are
     * hint texts whose wording is switched by `onCheckedChanged`.
     */
    private TextView wName, wAnschrift, wEmail, wEmailText, wUrlaubstage, wStarturlaub,
            wFarbe, wStundenlohn, wMonateZukunft, hRestNoVerfall, hZukunft, hDezimal, hUrlaubStunden;
    private SwitchCompat cRestNoVerfall, sZukunft, sDezimal, sUrlaubStunden;
    /**
     * The object edited by every dialog and switch; values are written into it directly as soon as
     * the user confirms, and nothing in this class stores it elsewhere.
     */
    private Arbeitsplatz mArbeitsplatz;
    /**
     * Captured in `onCreateView` and used as the context for the text and colour dialogs.
     */
    private Context mContext;
    /**
     * Holds the month-count field; it is visible only while the future-display switch is on, and
     * `onCheckedChanged` toggles it together with the matching hint.
     */
    private LinearLayout cMonateZukunft;

    public static InitAssistentFragmentArbeitsplatz newInstance() {

        fragment = new InitAssistentFragmentArbeitsplatz();

        return fragment;
    }

    /**
     * Injects the workplace to edit and the listener for change notifications. It returns the
     * instance from `newInstance`, which allows the chained form `newInstance().setup(...)`.
     */
    public InitAssistentFragmentArbeitsplatz setup(Arbeitsplatz arbeitsplatz, InitAssistentFragmentArbeitsplatz.InitArbeitsplatzCallbacks callback) {
        mArbeitsplatz = arbeitsplatz;
        mCallback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_init_arbeitsplatz, container, false);
        mContext = getContext();

        wName = view.findViewById(R.id.I_arbeitsplatz_wert_name);
        wAnschrift = view.findViewById(R.id.I_wert_anschrift);
        wEmail = view.findViewById(R.id.I_wert_email);
        wEmailText = view.findViewById(R.id.I_wert_emailtext);
        wUrlaubstage = view.findViewById(R.id.I_wert_urlaubstage);
        wStarturlaub = view.findViewById(R.id.I_wert_starturlaub);
        cRestNoVerfall = view.findViewById(R.id.I_resturlaub_noverfall);
        hRestNoVerfall = view.findViewById(R.id.I_hint_resturlaub);
        wFarbe = view.findViewById(R.id.I_wert_Farbe);
        sZukunft = view.findViewById(R.id.I_switch_zukunft);
        hZukunft = view.findViewById(R.id.I_hint_zukunft);
        cMonateZukunft = view.findViewById(R.id.I_box_zukunft);
        wMonateZukunft = view.findViewById(R.id.I_wert_zukunft);
        wStundenlohn = view.findViewById(R.id.I_wert_stundenlohn);
        sDezimal = view.findViewById(R.id.I_switch_dezimal);
        hDezimal = view.findViewById(R.id.I_hint_dezimal);
        sUrlaubStunden = view.findViewById(R.id.I_switch_urlaubstunden);
        hUrlaubStunden = view.findViewById(R.id.I_hint_urlaubsstunden);

        // The fragment is the single listener for every value view and switch. `onClick` and
        // `onCheckedChanged` tell the sources apart by view id, so each id used here must have a
        // matching case.
        wFarbe.setOnClickListener(this);
        wName.setOnClickListener(this);
        wAnschrift.setOnClickListener(this);
        wEmail.setOnClickListener(this);
        wEmailText.setOnClickListener(this);
        wUrlaubstage.setOnClickListener(this);
        cRestNoVerfall.setOnCheckedChangeListener(this);
        wStarturlaub.setOnClickListener(this);
        sZukunft.setOnCheckedChangeListener(this);
        wMonateZukunft.setOnClickListener(this);
        wStundenlohn.setOnClickListener(this);
        sDezimal.setOnCheckedChangeListener(this);
        sUrlaubStunden.setOnCheckedChangeListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once the preference key "init_fin" exists, the page title is hidden, so the page can
        // appear without its heading outside the first run.
        if (ASetup.mPreferenzen.contains("init_fin")) {
            getView().<TextView>findViewById(R.id.I_arbeitsplatz_titel).setVisibility(View.GONE);
        }

        // The views are refilled on every resume, so they show the object's current state,
        // including changes made while the page was in the background.
        wName.setText(mArbeitsplatz.getName());
        wAnschrift.setText(mArbeitsplatz.getAnschrift());
        wEmail.setText(mArbeitsplatz.getEmail());
        wEmailText.setText(mArbeitsplatz.getEmailText());
        wUrlaubstage.setText(ASetup.zahlenformat.format(mArbeitsplatz.getSoll_Urlaub()));
        wStarturlaub.setText(ASetup.zahlenformat.format(mArbeitsplatz.getStart_Urlaub()));
        // Option 512: Resturlaub verfällt nicht
        cRestNoVerfall.setChecked(mArbeitsplatz.isOptionSet(512));
        // `setChecked` fires the listener only when the checked state actually changes, so the
        // handler is also called explicitly to bring the hint and tint in line even when the state
        // is unchanged. It writes the same option value back to the object.
        onCheckedChanged(cRestNoVerfall, cRestNoVerfall.isChecked());
        wFarbe.setBackgroundColor(mArbeitsplatz.getFarbe());
        sZukunft.setChecked(mArbeitsplatz.isAnzeigeZukunft());
        // During this sync the switch state equals `isAnzeigeZukunft()`, so the handler sends no
        // callback. When the display is already on, it also keeps the stored month count instead
        // of resetting it.
        onCheckedChanged(sZukunft, sZukunft.isChecked());
        // The wage uses the currency formatter, while the vacation values above use the plain
        // number formatter.
        wStundenlohn.setText(ASettings.waehrungformat.format(mArbeitsplatz.getStundenlohn()));
        sDezimal.setChecked(mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL));
        onCheckedChanged(sDezimal, sDezimal.isChecked());
        sUrlaubStunden.setChecked(mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_URLAUB_ALS_STUNDEN));
        onCheckedChanged(sUrlaubStunden, sUrlaubStunden.isChecked());
    }


    @Override
    public void onClick(View v) {
        // Fetched once per click and captured by the dialog button listeners below; every use is
        // null-checked, so a missing input service only skips showing or hiding the keyboard.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        switch (v.getId()) {
            case R.id.I_arbeitsplatz_wert_name:
                // Name editor: a single line capped at 40 characters. On OK the text goes to the
                // label first, and the object receives the label's text.
                final EditText mInputName = new EditText(getActivity());
                mInputName.setInputType(InputType.TYPE_CLASS_TEXT);
                mInputName.setMaxLines(1);
                mInputName.setText(mArbeitsplatz.getName());
                //Setze den Cursor ans Ende des Textes:
                mInputName.setSelection(mInputName.getText().length());
                // `LengthFilter` truncates anything beyond 40 characters, including pasted text,
                // so the stored name never exceeds that length.
                mInputName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.name_arbeitsplatz))
                        .setView(mInputName)
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, final int button) {
                                wName.setText(String.valueOf(mInputName.getText()));
                                mArbeitsplatz.setName(wName.getText().toString());
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(mInputName.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, final int button) {
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(mInputName.getWindowToken(), 0);
                            }
                        })
                        .show();
                // The keyboard is forced open right after the dialog is shown, so the user can
                // type at once; the OK and Cancel listeners each close it again using the editor's
                // window token.
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.I_wert_anschrift:
                // Address editor: no input type or line limit is set, so multi-line text is
                // allowed, capped at 512 characters.
                final EditText mInputAnschrift = new EditText(getActivity());
                mInputAnschrift.setText(mArbeitsplatz.getAnschrift());
                //Setze den Cursor ans Ende des Textes:
                mInputAnschrift.setSelection(mInputAnschrift.getText().length());
                mInputAnschrift.setFilters(new InputFilter[]{new InputFilter.LengthFilter(512)});

                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.anschrift))
                        .setView(mInputAnschrift)
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, final int button) {
                                wAnschrift.setText(String.valueOf(mInputAnschrift.getText()));
                                mArbeitsplatz.setAnschrift(wAnschrift.getText().toString());
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(mInputAnschrift.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, final int button) {
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(mInputAnschrift.getWindowToken(), 0);
                            }
                        })
                        .show();
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.I_wert_email:
                // E-mail editor: a single line of plain text capped at 256 characters, with no
                // check of the address format before it is stored.
                final EditText mInputEmail = new EditText(getActivity());
                mInputEmail.setInputType(InputType.TYPE_CLASS_TEXT);
                mInputEmail.setMaxLines(1);
                mInputEmail.setText(mArbeitsplatz.getEmail());
                //Setze den Cursor ans Ende des Textes:
                mInputEmail.setSelection(mInputEmail.getText().length());
                mInputEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});

                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.email))
                        .setView(mInputEmail)
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, final int button) {
                                wEmail.setText(String.valueOf(mInputEmail.getText()));
                                mArbeitsplatz.setEmail(wEmail.getText().toString());
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(mInputEmail.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, final int button) {
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(mInputEmail.getWindowToken(), 0);
                            }
                        })
                        .show();
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.I_wert_emailtext:
                // Editor for the e-mail body text: multi-line, capped at 1024 characters, and
                // saved through `setMailText`.
                final EditText mInputEmailText = new EditText(getActivity());
                mInputEmailText.setText(mArbeitsplatz.getEmailText());
                //Setze den Cursor ans Ende des Textes:
                mInputEmailText.setSelection(mInputEmailText.getText().length());
                mInputEmailText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1024)});

                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.text_email))
                        .setView(mInputEmailText)
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, final int button) {
                                wEmailText.setText(String.valueOf(mInputEmailText.getText()));
                                mArbeitsplatz.setMailText(wEmailText.getText().toString());
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(mInputEmailText.getWindowToken(), 0);
                            }
                        })
                        .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @SuppressLint("InlinedApi")
                            @Override
                            public void onClick(DialogInterface dialog, final int button) {
                                if (imm != null)
                                    imm.hideSoftInputFromWindow(mInputEmailText.getWindowToken(), 0);
                            }
                        })
                        .show();
                if (imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.I_wert_urlaubstage:
                // The picker accepts 0 to 366 with a decimal part and no sign. Its result arrives
                // later in `onDialogNumberSet`, where the reference id set here selects the field;
                // `setTargetFragment` routes it to this fragment.
                new NumberPickerBuilder()
                        .setFragmentManager(getParentFragmentManager())
                        .setStyleResId(ASetup.thPicker)
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setMaxNumber(BigDecimal.valueOf(366))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.I_wert_urlaubstage)
                        .show();
                break;
            case R.id.I_wert_starturlaub:
                // Uses the same range and decimal handling as the vacation-days picker, but a
                // different reference, so the result is stored as the starting vacation.
                new NumberPickerBuilder()
                        .setFragmentManager(getParentFragmentManager())
                        .setStyleResId(ASetup.thPicker)
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setMaxNumber(BigDecimal.valueOf(366))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.I_wert_starturlaub)
                        .show();
                break;
            case R.id.I_wert_Farbe:
                AmbilWarnaDialog farbdialog = new AmbilWarnaDialog(mContext, mArbeitsplatz.getFarbe(), true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // The new colour is stored, shown and reported to the callback. The
                        // future-display switch is then re-tinted because its tint comes from the
                        // workplace colour. The other switches keep their old tint until they are
                        // toggled or the page resumes.
                        mArbeitsplatz.setFarbe(color);
                        wFarbe.setBackgroundColor(color);
                        mCallback.onSettingChaged("farbe", color);
                        // `Drawable.setTintList` is available from API 21, so older devices skip
                        // the re-tint.
                        if (Build.VERSION.SDK_INT >= 21) {
                            if (mArbeitsplatz.isAnzeigeZukunft()) {
                                // Uses the same tint rule as `onCheckedChanged`: when on, the
                                // thumb gets the thumb colour and the track the track colour; when
                                // off, both get the track colour.
                                sZukunft.getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Thumb());
                                sZukunft.getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
                            } else {
                                sZukunft.getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
                                sZukunft.getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
                            }
                        }
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });
                farbdialog.show();
                break;
            case R.id.I_wert_zukunft:
                // The month picker has a minimum of 0 but no maximum and hides the decimal point,
                // because `onDialogNumberSet` uses only the integer part for this field.
                new NumberPickerBuilder()
                        .setFragmentManager(getParentFragmentManager())
                        .setStyleResId(ASetup.thPicker)
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.INVISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.I_wert_zukunft)
                        .show();
                break;
            case R.id.I_wert_stundenlohn:
                // The wage picker shows the currency symbol as its label and allows decimals; it
                // has no upper bound.
                new NumberPickerBuilder()
                        .setFragmentManager(getParentFragmentManager())
                        .setStyleResId(ASetup.thPicker)
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setLabelText(ASetup.sWaehrung)
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.I_wert_stundenlohn)
                        .show();
                break;
        }
    }

    /**
     * Shared handler for all switches, called by the framework on a toggle and directly from
     * `onResume`. It first tints the switch from the workplace colours, then updates the setting
     * and hint that belong to the switch's id. The cast assumes every registered button is a
     * `SwitchCompat`, which holds for the four fields declared above.
     */
    @TargetApi(23)
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // `Build.VERSION.SDK_INT > 22` means API 23 and above, matching the `@TargetApi(23)`
        // annotation on the method.
        if (Build.VERSION.SDK_INT > 22) {
            if (isChecked) {
                ((SwitchCompat) button).getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Thumb());
                ((SwitchCompat) button).getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
            } else {
                ((SwitchCompat) button).getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
                ((SwitchCompat) button).getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
            }
        }
        switch (button.getId()) {
            case R.id.I_resturlaub_noverfall:
                // The hint text is chosen from the same boolean that was just stored, so the label
                // always describes the new option state.
                mArbeitsplatz.setOption(512, isChecked);
                hRestNoVerfall.setText(isChecked ? R.string.resturlaub_no_verfall_on : R.string.resturlaub_no_verfall_off);
                break;
            case R.id.I_switch_zukunft:
                // The callback is sent only when the switch differs from the stored display state,
                // so the sync call in `onResume` stays silent. The value passed is the month count
                // read before this branch updates the object.
                if (isChecked != mArbeitsplatz.isAnzeigeZukunft()) {
                    mCallback.onSettingChaged("zukunft", mArbeitsplatz.getMonate_Zukunft());
                }
                if (isChecked) {
                    hZukunft.setVisibility(View.GONE);
                    cMonateZukunft.setVisibility(View.VISIBLE);
                    // When turning on from the off state, 0 is stored; a display that was already
                    // on keeps its existing count.
                    if (!mArbeitsplatz.isAnzeigeZukunft()) {
                        mArbeitsplatz.setAnzeige_Zukunft(0);
                    }
                    // A count above zero is shown as digits; zero or less leaves the field empty,
                    // so the user sees that a month count still has to be picked.
                    if (mArbeitsplatz.getMonate_Zukunft() > 0) {
                        wMonateZukunft.setText(String.valueOf(mArbeitsplatz.getMonate_Zukunft()));
                    } else {
                        wMonateZukunft.setText("");
                    }
                } else {
                    hZukunft.setVisibility(View.VISIBLE);
                    cMonateZukunft.setVisibility(View.GONE);
                    // Turning the display off stores -1, the value this class uses for the off
                    // state.
                    mArbeitsplatz.setAnzeige_Zukunft(-1);
                }
                break;
            case R.id.I_switch_dezimal:
                mArbeitsplatz.setOption(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL, isChecked);
                hDezimal.setText(isChecked ? R.string.hint_dezimal_on : R.string.hint_dezimal_off);
                break;
            case R.id.I_switch_urlaubstunden:
                // Converts the stored vacation between days and hours.
                mArbeitsplatz.setUrlaubAlsStunden(isChecked);
                hUrlaubStunden.setText(isChecked ? R.string.hint_urlaub_stunden_on : R.string.hint_urlaub_stunden_off);
                // Both vacation labels are reformatted because the conversion above changes the
                // values they display.
                wUrlaubstage.setText(ASetup.zahlenformat.format(mArbeitsplatz.getSoll_Urlaub()));
                wStarturlaub.setText(ASetup.zahlenformat.format(mArbeitsplatz.getStart_Urlaub()));
                break;
        }
    }

    /**
     * Single result handler for every number picker opened by `onClick`; `reference` is the view
     * id passed to `setReference`. `number` is the integer part, while `fullNumber` keeps the
     * decimals.
     */
    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        switch (reference) {
            case R.id.I_wert_zukunft:
                // The object is changed, the label updated and the callback sent only when the
                // picked count differs from the stored one, so picking the current value again
                // does nothing.
                if (number.intValue() != mArbeitsplatz.getMonate_Zukunft()) {
                    mArbeitsplatz.setAnzeige_Zukunft(number.intValue());
                    wMonateZukunft.setText(String.valueOf(mArbeitsplatz.getMonate_Zukunft()));
                    mCallback.onSettingChaged("zukunft", mArbeitsplatz.getMonate_Zukunft());
                }
                break;
            case R.id.I_wert_stundenlohn:
                // The picked value is narrowed to `float`, so 12.50 is stored as 12.5. The label
                // then shows the value read back from the object, not the raw input.
                mArbeitsplatz.setStundenlohn(fullNumber.floatValue());
                wStundenlohn.setText(ASettings.waehrungformat.format(mArbeitsplatz.getStundenlohn()));
                break;
            case R.id.I_wert_urlaubstage:
                // Vacation days and start vacation are stored as `float`, so fractional values
                // such as 2.5 from the picker's decimal part are kept.
                mArbeitsplatz.setSoll_Urlaub(fullNumber.floatValue());
                wUrlaubstage.setText(ASetup.zahlenformat.format(mArbeitsplatz.getSoll_Urlaub()));
                break;
            case R.id.I_wert_starturlaub:
                mArbeitsplatz.setStart_Urlaub(fullNumber.floatValue());
                wStarturlaub.setText(ASetup.zahlenformat.format(mArbeitsplatz.getStart_Urlaub()));
                break;
            // Results with any other reference are ignored.
            default:
                break;
        }
    }

    /**
     * onSettingChaged receives "farbe" with the newly picked colour, and "zukunft" when the future
     * display is switched on or off, or when its month count changes.
     */
    public interface InitArbeitsplatzCallbacks {
        /**
         * `value` is the colour integer for "farbe" and the month count for "zukunft". On the
         * switch path, that count is the one read before the switch updates the object.
         */
        void onSettingChaged(String key, int value);
    }
}
