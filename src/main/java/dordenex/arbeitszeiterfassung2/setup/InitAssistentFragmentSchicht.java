/*
 * Runs a setup-wizard page where the user edits a workplace's list of default shifts: the
 * part-shift flag, adding, drag-reordering and deleting shifts, renaming them, and setting start,
 * end, break, location and extra-field values. onCreateView builds an empty single-column list.
 * The workplace arrives later through setup(), and setupViews wires the views and binds the
 * adapter once both the workplace and the view exist. Each picker is opened with a numeric code,
 * passed as reference or dialog tag, and the matching result callback switches on that code to
 * update the adapter's selected shift or pendingZusatzfeld. onStop writes the workplace with
 * schreibeJob.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtDefault;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.einsatzort.EinsatzortAuswahlDialog;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.Bereichsfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.codetroopers.betterpickers.timepicker.TimePickerBuilder;
import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;

/**
 * One instance is the listener for every picker and dialog it opens, and it handles the adapter's
 * ItemClickListener callbacks, since setupItemTouchHelper passes this to schichtAdapter.setUp.
 */
public class InitAssistentFragmentSchicht extends Fragment implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener,
        RadialTimePickerDialogFragment.OnTimeSetListener,
        TimePickerDialogFragment.TimePickerDialogHandler,
        EinsatzortAuswahlDialog.EinsatzortAuswahlDialogCallbacks,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2, SchichtDefinitionViewAdapter.ItemClickListener {
    //--- Membervariablen ----------------------------------------------------------------------------------------------------------------------------------------
    public Arbeitsplatz     arbeitsplatz;
    /**
     * Taken from getContext() in onCreateView; used to build every dialog and returned by
     * getSchichtContext.
     */
    public Context          context;
    public RecyclerView   schichtRecyclerView;
    public TextView         hintView;
    public TextView         listTitleView;
    public SwitchCompat     teilschichtSwitch ;
    /**
     * Set by onZusatzfeldOpenPicker before a number or time picker is shown, then read and set
     * back to null by the result callback. Only one field can be pending, so opening a second
     * picker replaces the first.
     */
    public IZusatzfeld      pendingZusatzfeld;
    /**
     * Created in onCreateView but bound to the workplace only in setupItemTouchHelper through
     * setUp.
     */
    public SchichtDefinitionViewAdapter schichtAdapter;
    /**
     * Kept so the previous helper can be detached before a new one is attached.
     */
    private ItemTouchHelper schichtTouchHelper;


    //--- Methoden -----------------------------------------------------------------------------------------------------------------------------------------------
    public static InitAssistentFragmentSchicht newInstance() {
        return new InitAssistentFragmentSchicht();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayoutManager layoutManager;

        context = getContext();
        View view = inflater.inflate(R.layout.fragment_init_schicht, container, false);
        schichtRecyclerView = view.findViewById(R.id.I_schichten_liste);


        schichtAdapter = new SchichtDefinitionViewAdapter();

        layoutManager = new GridLayoutManager(context, 1);

        schichtRecyclerView.setLayoutManager(layoutManager);

        schichtRecyclerView.setAdapter(schichtAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupViews is handed to ASetup.init as a callback, so the view wiring runs whenever
        // ASetup invokes it rather than right here.
        ASetup.init(context, this::setupViews);
    }

    /**
     * Does nothing until both arbeitsplatz and the view exist. Reached from onResume via
     * ASetup.init and from setup().
     */
    private void setupViews() {
        View   view;

        view = getView();
        if (arbeitsplatz != null && view != null) {
            hintView = view.findViewById(R.id.I_hint_teilschicht);
            teilschichtSwitch = view.findViewById(R.id.I_switch_teilschicht);
            listTitleView = view.findViewById(R.id.I_schichten_listtitel);
            ImageView addSchichtButton = view.findViewById(R.id.I_add_schicht);
            // Once the preference key "init_fin" exists, the page's main title is hidden.
            if (ASetup.mPreferenzen.contains("init_fin")) {
                TextView tv = view.findViewById(R.id.I_schichten_titel);
                tv.setVisibility(View.GONE);
            }
            teilschichtSwitch.setThumbTintList(arbeitsplatz.getFarbe_Thumb());
            teilschichtSwitch.setTrackTintList(arbeitsplatz.getFarbe_Trak());
            addSchichtButton.setOnClickListener(this);
            // The listener is registered before setChecked below, so setChecked fires
            // onCheckedChanged whenever the state differs, and that writes the same value back to
            // the workplace.
            teilschichtSwitch.setOnCheckedChangeListener(this);
            // This replaces the ItemTouchHelper on every call of setupViews.
            setupItemTouchHelper();
            teilschichtSwitch.setChecked(arbeitsplatz.isTeilschicht());
            // Needed when setChecked did not change the state, because then no callback runs and
            // the texts would stay stale.
            updateTitleTexts();


        }
    }
    /**
     * Reads the switch, not the workplace, so it must run after the switch state is set.
     */
    private void updateTitleTexts(){
        if(teilschichtSwitch.isChecked()){
            hintView.setText(R.string.hint_teilschichten);
            listTitleView.setText(R.string.titel_schichtliste_teil);

        }else{
            hintView.setText(R.string.hint_vollschichten);
            listTitleView.setText(R.string.titel_schichtliste_voll);
        }

    }

    /**
     * Binds the adapter to the workplace, redraws the whole list, and builds a drag-only callback
     * over the workplace's active shift list.
     */
    public final void setupItemTouchHelper(){
        final ArrayList<SchichtDefault>  schichten;

        schichtAdapter.setUp(context,arbeitsplatz,this);
        schichtAdapter.notifyDataSetChanged();
        // Captured once per call; the callbacks below swap and renumber entries of this list
        // object.
        schichten = arbeitsplatz.getDefaultSchichten().getAktive();

        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                final int fromPos = source.getAdapterPosition();
                final int toPos = target.getAdapterPosition();

                // move item in `fromPos` to `toPos` in adapter.
                if(fromPos  < schichtAdapter.getItemCount() && toPos<schichtAdapter.getItemCount()) {
                    // Adjacent swaps shift the items in between by one place instead of exchanging
                    // the two ends. For example, [A,B,C,D] moved from 1 to 3 gives [A,C,B,D] and
                    // then [A,C,D,B].
                    if (fromPos < toPos) {
                        for (int i = fromPos; i < toPos; i++) {
                            Collections.swap(schichten, i, i + 1);
                        }
                    } else {
                        for (int i = fromPos; i > toPos; i--) {
                            Collections.swap(schichten, i, i - 1);
                        }
                    }
                    schichtAdapter.notifyItemMoved(fromPos, toPos);
                    return true;// true if moved, false otherwise
                }else{
                    return false;
                }
            }

            @Override
            public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);

                for(int i = 0;i<schichten.size();i++) {
                    schichten.get(i).setPosition(i);
                }
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
                super.onSelectedChanged(viewHolder, i);
                if(i == ItemTouchHelper.ACTION_STATE_DRAG){
                    if(viewHolder!=null){
                        SchichtDefinitionViewAdapter.ViewHolder myViewHolder=
                                (SchichtDefinitionViewAdapter.ViewHolder) viewHolder;
                        myViewHolder.detailFrame.setVisibility(View.GONE);
                        myViewHolder.arrowIcon.setImageDrawable(ResourcesCompat.getDrawable(ASetup.res, R.drawable.arrow_down,
                                context.getTheme()));

                        viewHolder.itemView.setAlpha((float)0.5);
                    }
                }

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setAlpha(1.0f);
            }
        };

        // Detaching the old helper keeps a single helper handling touches on the list.
        if (schichtTouchHelper != null) {
            schichtTouchHelper.attachToRecyclerView(null);
        }
        schichtTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        schichtTouchHelper.attachToRecyclerView(schichtRecyclerView);

    }

    // --------------------- Interface CompoundButton.OnCheckedChangeListener ---------------------

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        arbeitsplatz.setIsTeilschicht(isChecked);
        updateTitleTexts();

    }

    @Override
    public void onClick(View v) {
        int id;

        id = arbeitsplatz.getDefaultSchichten().getSizeAktive();
        arbeitsplatz.getDefaultSchichten().add(arbeitsplatz.isTeilschicht(), id);
        arbeitsplatz.setSchichtzahl(id + 1);
        schichtAdapter.notifyItemInserted(id);
        schichtAdapter.openNew();
    }

    @Override
    public void onSchichtOpenPicker(int what_value) {
        Uhrzeit uhrzeit;
        SchichtDefault selectedSchicht;
        EditText dialogText;
        FragmentManager dialogFragmentManager = requireActivity().getSupportFragmentManager();
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        selectedSchicht = schichtAdapter.getSelectedSchicht();
        if (selectedSchicht != null) {
            switch (what_value) {
                case 0:
                    // Name dialog: one line, at most 40 characters, with the soft keyboard forced
                    // open. OK calls renameSchicht, and Cancel only hides the keyboard.
                    dialogText = new EditText(context);
                    dialogText.setInputType(InputType.TYPE_CLASS_TEXT);
                    dialogText.setLines(1);
                    dialogText.setText(selectedSchicht.getName());
                    dialogText.setSelection(dialogText.getText().length());
                    dialogText.setFocusableInTouchMode(true);
                    dialogText.requestFocus();
                    dialogText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    if (imm != null) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                    InputFilter[] filterArrayText = new InputFilter[1];
                    filterArrayText[0] = new InputFilter.LengthFilter(40);
                    dialogText.setFilters(filterArrayText);
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.bezeichnung))
                            .setView(dialogText)
                            .setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> renameSchicht(selectedSchicht, dialogText, imm, dialog, which))
                            .setNegativeButton(context.getString(android.R.string.cancel),
                                    (dialog, which) -> hideKeyboardOnCancel(imm, dialogText, dialog, which)).show();
                    break;
                case 1:
                    // The picker starts at the shift's current start time. Its tag "1" is how
                    // onTimeSet knows which field to set.
                    uhrzeit = new Uhrzeit(selectedSchicht.getVon());
                    RadialTimePickerDialogFragment rtpd0 = new RadialTimePickerDialogFragment()
                            .setOnTimeSetListener(this)
                            .setStartTime(uhrzeit.getStunden(), uhrzeit.getMinuten());
                    if (ASetup.isThemaDunkel) {
                        rtpd0.setThemeDark();
                    } else {
                        rtpd0.setThemeLight();
                    }
                    rtpd0.show(dialogFragmentManager, String.valueOf(1));
                    break;
                case 2:
                    uhrzeit = new Uhrzeit(selectedSchicht.getBis());
                    RadialTimePickerDialogFragment rtpd1 = new RadialTimePickerDialogFragment()
                            .setOnTimeSetListener(this)
                            .setStartTime(uhrzeit.getStunden(), uhrzeit.getMinuten());
                    if (ASetup.isThemaDunkel) {
                        rtpd1.setThemeDark();
                    } else {
                        rtpd1.setThemeLight();
                    }
                    rtpd1.show(dialogFragmentManager, String.valueOf(2));
                    break;
                case 5:
                    // If workplace option 1024 is set, the break is entered as a decimal number
                    // with an hour label and minimum 0, and the result arrives in
                    // onDialogNumberSet. Otherwise a time picker sends it to onDialogTimeSet. Both
                    // use reference 5.
                    if (arbeitsplatz.isOptionSet(1024)) {
                        new NumberPickerBuilder()
                                .setFragmentManager(dialogFragmentManager)
                                .setStyleResId(ASetup.themePicker)
                                .setMinNumber(BigDecimal.valueOf(0))
                                .setLabelText(getString(R.string.k_stunde))
                                .setPlusMinusVisibility(View.INVISIBLE)
                                .setDecimalVisibility(View.VISIBLE)
                                .setReference(what_value)
                                .setTargetFragment(this)
                                .show();
                    } else {
                        new TimePickerBuilder()
                                .setFragmentManager(dialogFragmentManager)
                                .setTargetFragment(this)
                                .setReference(what_value)
                                .setStyleResId(ASetup.themePicker)
                                .addTimePickerDialogHandler(this)
                                .show();
                    }
                    break;
                case 6:
                    // The chosen location comes back through onEinsatzortSet.
                    new EinsatzortAuswahlDialog(context, this)
                            .open();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSchichtDelete(int position) {
        SchichtDefault selectedSchicht;

        selectedSchicht = arbeitsplatz.getDefaultSchichten().getAktive(position);

        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_delete, selectedSchicht.getName()))
                .setMessage(context.getString(R.string.dialog_delete_frage, selectedSchicht.getName()))
                .setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> deleteSchicht(position, dialog, which))
                .setNegativeButton(context.getString(android.R.string.cancel), (dialog, which) -> dismissWithoutAction(dialog, which))
                .show();
    }

    @Override
    public void onExpand(int position) {
        schichtRecyclerView.smoothScrollToPosition(position + 1);
    }

    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        SchichtDefault selectedSchicht;
        String mTag;
        IZusatzfeld lokalZusatzfeld;

        mTag = dialog.getTag();
        selectedSchicht = schichtAdapter.getSelectedSchicht();
        if (mTag != null && selectedSchicht != null) {
            switch (Integer.parseInt(mTag)) {
                case 1:
                    //Startzeit Zeitspanne
                    selectedSchicht.setVon(Uhrzeit.makeMinuten(hourOfDay, minute));
                    schichtAdapter.notifyItemChanged(selectedSchicht.getPosition());
                    break;
                case 2:
                    //Endzeit Zeitspanne
                    selectedSchicht.setBis(Uhrzeit.makeMinuten(hourOfDay, minute));
                    schichtAdapter.notifyItemChanged(selectedSchicht.getPosition());
                    break;
                case 5:
                    selectedSchicht.setPause(Uhrzeit.makeMinuten(hourOfDay, minute));
                    schichtAdapter.notifyItemChanged(selectedSchicht.getPosition());
                    break;
                case 12:
                case 23:
                case 24:
                    lokalZusatzfeld = pendingZusatzfeld;
                    if (lokalZusatzfeld != null) {
                        int feld;

                        feld = (Integer.parseInt(mTag) == 24) ? 1 : 0;
                        lokalZusatzfeld.get()[feld].setWert(Uhrzeit.makeMinuten(hourOfDay, minute));
                        // A field of data type 4 is cast to Bereichsfeld and has setNotSave called
                        // before save(true).
                        if (lokalZusatzfeld.getDatenTyp() == 4) {
                            ((Bereichsfeld) lokalZusatzfeld).setNotSave();
                        }
                        lokalZusatzfeld.save(true);
                        // Refreshes the adapter's current position, while the shift cases refresh
                        // the shift's stored position.
                        schichtAdapter.notifyItemChanged(schichtAdapter.getCurrentPosition());
                        pendingZusatzfeld = null;
                    }
                    break;
            }
        }
    }

    @Override
    public void onDialogTimeSet(int reference, int hourOfDay, int minute) {
        SchichtDefault selectedSchicht;
        IZusatzfeld lokalZusatzfeld;

        selectedSchicht = schichtAdapter.getSelectedSchicht();
        if (selectedSchicht != null) {
            switch (reference) {
                case 5:
                    selectedSchicht.setPause(Uhrzeit.makeMinuten(hourOfDay, minute));
                    schichtAdapter.notifyItemChanged(selectedSchicht.getPosition());
                    break;
                case 12:
                case 23:
                case 24:
                    lokalZusatzfeld = pendingZusatzfeld;
                    if (lokalZusatzfeld != null) {
                        int feld;

                        feld = (reference == 24) ? 1 : 0;
                        lokalZusatzfeld.get()[feld].setWert(Uhrzeit.makeMinuten(hourOfDay, minute));
                        if (lokalZusatzfeld.getDatenTyp() == 4) {
                            ((Bereichsfeld) lokalZusatzfeld).setNotSave();
                        }
                        lokalZusatzfeld.save(true);
                        schichtAdapter.notifyItemChanged(selectedSchicht.getPosition());
                        pendingZusatzfeld = null;
                    }
                    break;
            }
        }
    }

    /**
     * Cancel handler with no body; the AlertDialog still closes the dialog on its own.
     */
    public static void dismissWithoutAction(@NonNull DialogInterface dlgInterface, int which) {
    }

    /**
     * Hides the keyboard that the name dialog forced open.
     */
    public static void hideKeyboardOnCancel(InputMethodManager imm, EditText dialogText, @NonNull DialogInterface dlgInterface, int which) {
        if (imm != null) {
            imm.hideSoftInputFromWindow(dialogText.getWindowToken(), 0);
        }
    }

    @Override
    public void onEinsatzortSet(Einsatzort einsatzort) {
        SchichtDefault selectedSchicht;
        selectedSchicht = schichtAdapter.getSelectedSchicht();
        if (selectedSchicht != null) {
            if (einsatzort == null) {
                selectedSchicht.setEinsatzOrt(0L);
            } else {
                selectedSchicht.setEinsatzOrt(einsatzort.getId());
            }
            schichtAdapter.notifyItemChanged(selectedSchicht.getPosition());
        }
    }

    /**
     * Callback target for MinutenInterpretationDialog in the break case of onDialogNumberSet.
     */
    public final void setPauseFromTime(SchichtDefault selectedSchicht, Uhrzeit uhrzeit) {
        selectedSchicht.setPause(uhrzeit.getAlsMinuten());
        schichtAdapter.notifyItemChanged(selectedSchicht.getPosition());
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        SchichtDefault selectedSchicht;
        IZusatzfeld zusatzfeld;
        MinutenInterpretationDialog.MinutenInterpretationDialogListener uhrzeitCallback = null;

        selectedSchicht = schichtAdapter.getSelectedSchicht();
        if (selectedSchicht != null) {
            switch (reference) {
                case 5:
                    uhrzeitCallback = uhrzeit -> setPauseFromTime(selectedSchicht, uhrzeit);
                    break;
                case 11:
                case 21:
                case 22:
                    zusatzfeld = pendingZusatzfeld;
                    if (zusatzfeld != null) {
                        int feld;

                        feld = (reference == 22) ? 1 : 0;
                        zusatzfeld.get()[feld].setWert(fullNumber.floatValue());
                        if (zusatzfeld.getDatenTyp() == 3)
                            ((Bereichsfeld) zusatzfeld).setNotSave();
                        zusatzfeld.save(true);
                        schichtAdapter.notifyItemChanged(selectedSchicht.getPosition());
                        pendingZusatzfeld = null;
                    }
                    break;
                case 12:
                case 23:
                case 24:
                    zusatzfeld = pendingZusatzfeld;
                    if (zusatzfeld != null) {
                        final int feld;

                        feld = (reference == 24) ? 1 : 0;
                        // feld is fixed now, but applyZusatzfeldTime reads pendingZusatzfeld only
                        // when the callback runs.
                        uhrzeitCallback = uhrzeit -> applyZusatzfeldTime(feld, selectedSchicht, uhrzeit);
                    }
                    break;
            }
        }
        // Built only when a callback was chosen. It reads option 1024 from ASetup.aktJob, not from
        // this.arbeitsplatz, and passes both the decimal part and the full number.
        if (uhrzeitCallback != null) {
            new MinutenInterpretationDialog(
                    context,
                    ASetup.aktJob.isOptionSet(1024),
                    decimal,
                    fullNumber, uhrzeitCallback);

        }
    }

    /**
     * Completes the 12, 23 and 24 number path: it stores the minutes in the chosen value index,
     * saves, refreshes the shift's row, and clears the pending field.
     */
    public final void applyZusatzfeldTime(int feld, SchichtDefault selectedSchicht, Uhrzeit uhrzeit) {
        pendingZusatzfeld.get()[feld].setWert(uhrzeit.getAlsMinuten());
        pendingZusatzfeld.save(true);
        schichtAdapter.notifyItemChanged(selectedSchicht.getPosition());
        pendingZusatzfeld = null;
    }

    /**
     * After removing the shift, it also redraws row 0 alongside the removal notice.
     */
    public final void deleteSchicht(int selectedPosition, @NonNull DialogInterface dlgInterface, int which) {
        arbeitsplatz.getDefaultSchichten().delete(selectedPosition);
        schichtAdapter.notifyItemRemoved(selectedPosition);
        schichtAdapter.notifyItemChanged(0);
    }

    /**
     * The OK handler of the name dialog: it stores the text, redraws the shift's row and hides the
     * keyboard.
     */
    public final void renameSchicht(@NonNull SchichtDefault selectedDefSchicht, @NonNull EditText dialogText, InputMethodManager imm, @NonNull DialogInterface dlgInterface, int which) {
        selectedDefSchicht.setName(dialogText.getText().toString());
        schichtAdapter.notifyItemChanged(selectedDefSchicht.getPosition());
        if (imm != null) {
            imm.hideSoftInputFromWindow(dialogText.getWindowToken(), 0);
        }
    }

    /**
     * When ASetup.zustand is 2, the views are wired at once; otherwise that waits for the onResume
     * path.
     */
    public void setup(Arbeitsplatz arbeitsplatz) {
        this.arbeitsplatz = arbeitsplatz;

        if (ASetup.zustand == 2) {
            setupViews();
        }
    }

    @Override
    public void onStop() {
        if (arbeitsplatz != null) {
            arbeitsplatz.schreibeJob();
        }
        super.onStop();
    }

    public static void hideKeyboardOnCancelZusatz(InputMethodManager imm, EditText dialogText, @NonNull DialogInterface dlgInterface, int which) {
        if (imm != null) {
            imm.hideSoftInputFromWindow(dialogText.getWindowToken(), 0);
        }
    }

    @Override
    public void onZusatzfeldOpenPicker(IZusatzfeld zusatzfeld, int reference) {
        final FragmentManager dialogFragmentManager = requireActivity().getSupportFragmentManager();
        final Uhrzeit uhrzeit;

        switch (reference) {
            case 11:
            case 21:
            case 22:
                pendingZusatzfeld = zusatzfeld;
                new NumberPickerBuilder()
                        .setFragmentManager(dialogFragmentManager)
                        .setStyleResId(ASetup.themePicker)
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setLabelText(zusatzfeld.getEinheit())
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setReference(reference)
                        .setTargetFragment(this)
                        .show();
                break;
            case 12:
                pendingZusatzfeld = zusatzfeld;
                if (ASetup.aktJob.isOptionSet(1024)) {
                    new NumberPickerBuilder()
                            .setFragmentManager(dialogFragmentManager)
                            .setStyleResId(ASetup.themePicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setMaxNumber(BigDecimal.valueOf(24))
                            .setLabelText(zusatzfeld.getEinheit())
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setReference(reference)
                            .setTargetFragment(this)
                            .show();
                } else {
                    new TimePickerBuilder()
                            .setFragmentManager(dialogFragmentManager)
                            .setTargetFragment(this)
                            .setReference(reference)
                            .setStyleResId(ASetup.themePicker)
                            .addTimePickerDialogHandler(this)
                            .show();
                }
                break;
            case 23:
            case 24:
                final int feld = (reference == 24)
                        ? 1
                        : 0;

                pendingZusatzfeld = zusatzfeld;
                // The picker starts from the stored value of index 0 or 1, cast to int.
                uhrzeit = new Uhrzeit((int) zusatzfeld.get()[feld].getWert());
                final RadialTimePickerDialogFragment rtpd2 = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(this)
                        .setStartTime(uhrzeit.getStunden(), uhrzeit.getMinuten());
                if (ASetup.isThemaDunkel) {
                    rtpd2.setThemeDark();
                } else {
                    rtpd2.setThemeLight();
                }
                rtpd2.show(dialogFragmentManager, String.valueOf(reference));
                break;
            default:
                // Text case: multi-line input up to 512 characters. The field is captured by the
                // lambda instead of going through pendingZusatzfeld.
                final InputMethodManager imm_start = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                final EditText zusatzfeldEditText = new EditText(context);
                zusatzfeldEditText.setText(zusatzfeld.getStringWert(false));
                zusatzfeldEditText.setSelection(zusatzfeldEditText.getText().length());
                zusatzfeldEditText.setFocusableInTouchMode(true);
                zusatzfeldEditText.requestFocus();
                zusatzfeldEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
                final InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(512);
                zusatzfeldEditText.setFilters(filterArray);
                new AlertDialog.Builder(context)
                        .setTitle(zusatzfeld.getName())
                        .setView(zusatzfeldEditText)
                        .setPositiveButton(context.getString(android.R.string.ok), (dialog, which) ->
                                saveZusatzfeldText(zusatzfeld, zusatzfeldEditText, imm_start, dialog, which))
                        .setNegativeButton(context.getString(android.R.string.cancel), (dialog, which) ->
                                hideKeyboardOnCancelZusatz(imm_start, zusatzfeldEditText, dialog, which))
                        .show();
                // The keyboard is forced open after the dialog has been shown.
                if (imm_start != null) {
                    imm_start.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                break;
        }
    }

    /**
     * Acts only for BUTTON_POSITIVE. It sets the text, saves, hides the keyboard and redraws the
     * adapter's current position.
     */
    public final void saveZusatzfeldText(IZusatzfeld zusatzfeld, EditText zusatzfeldEditText, InputMethodManager imm_start, @NonNull DialogInterface dlgInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            zusatzfeld.setWert(zusatzfeldEditText.getText().toString());
            zusatzfeld.save(true);
            if (imm_start != null) {
                imm_start.hideSoftInputFromWindow(zusatzfeldEditText.getWindowToken(), 0);
            }
            schichtAdapter.notifyItemChanged(schichtAdapter.getCurrentPosition());
        }
    }

    /**
     * Static accessor returning the fragment's context field, which is null before onCreateView.
     */
    public static Context getSchichtContext(InitAssistentFragmentSchicht pAssistentFragment){
        return pAssistentFragment.context;
    }
    /**
     * Static accessor returning the fragment's adapter, which is null before onCreateView.
     */
    public static SchichtDefinitionViewAdapter getSchichtAdapter(InitAssistentFragmentSchicht pAssistentFragment){
        return pAssistentFragment.schichtAdapter;
    }
}
