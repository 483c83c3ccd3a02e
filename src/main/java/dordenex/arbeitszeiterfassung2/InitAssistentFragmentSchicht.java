/*
 * Runs the shift step of the workplace setup assistant. It lists the workplace's default shifts in
 * an expandable list, switches between partial and full shifts, adds and deletes shifts, and opens
 * an editor for each shift value. Editing happens in two steps: onSchichtOpenPicker stores the
 * shift in mOpenSchicht and shows a text dialog, a number picker, a time picker or a location
 * dialog. The matching callback (onTimeSet, onDialogTimeSet, onDialogNumberSet or a dialog button)
 * then writes the result into that shift and refreshes the list adapter. Pickers are told apart by
 * the view id passed as reference or by the fragment tag, and onResume builds the list only when
 * setup has already supplied a workplace.
 */
package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.codetroopers.betterpickers.timepicker.TimePickerBuilder;
import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Das Fragment für die Schichten im Assistenten zum Anlegen des Arbeitsplatzes
 */
public class InitAssistentFragmentSchicht extends Fragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        InitSchichtListAdapter.InitSchichtListeCallbacks, RadialTimePickerDialogFragment.OnTimeSetListener,
        TimePickerDialogFragment.TimePickerDialogHandler,EinsatzortListAdapter.EinsatzortListeCallbacks,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2 {

    /**
     * Holds the instance most recently created by newInstance; setup returns this instance rather
     * than the receiver, so calling setup on the object just returned by newInstance yields that
     * same object.
     */
    @SuppressLint("StaticFieldLeak")
    static InitAssistentFragmentSchicht fragment;
    /**
     * The shift whose editor is currently open; each case in onSchichtOpenPicker sets it first,
     * and the picker callbacks write into it and reset it to null, so a later callback without an
     * open shift changes nothing.
     */
    private SchichtDefault mOpenSchicht;
    /**
     * Workplace being configured; the switch, the shift list and every editor read and write its
     * data directly.
     */
    private Arbeitsplatz mArbeitsplatz;
    private SwitchCompat sTeilschicht;
    private TextView hTeilschicht;
    private TextView tSchichtliste;
    private ExpandableListView mListe;
    /**
     * Shift list adapter, rebuilt in each onResume; every edit calls notifyDataSetChanged on it so
     * the affected row shows the new value.
     */
    private InitSchichtListAdapter myAdapter;
    /**
     * Location adapter created once in setup with this fragment as callback; every location dialog
     * reuses it, so sorting and filtering act on the same adapter instance.
     */
    private EinsatzortListAdapter mOrteListe;
    /**
     * Context passed to setup, used for all dialogs and both adapters instead of the fragment's
     * own context.
     */
    private Context mContext;


    /**
     * Creates a fresh fragment and stores it in the static field so that setup can return it.
     */
    public static InitAssistentFragmentSchicht newInstance() {
        fragment = new InitAssistentFragmentSchicht();
        return fragment;
    }
    /**
     * Binds the fragment to a context and a workplace, clears any pending shift edit and builds
     * the location adapter. It must run before onResume for the list to appear, and it returns the
     * static instance from newInstance.
     */
    protected InitAssistentFragmentSchicht setup(Context context, Arbeitsplatz nArbeitsplatz){
        mContext = context;
        mArbeitsplatz = nArbeitsplatz;
        mOpenSchicht = null;
        mOrteListe = new EinsatzortListAdapter(mContext, mArbeitsplatz,this );
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Only looks up the views here; adapter, listeners and colours are wired in onResume once
        // the workplace is known.
        View view = inflater.inflate(R.layout.fragment_init_schicht, container, false);
        hTeilschicht= view.findViewById(R.id.I_hint_teilschicht);
        sTeilschicht = view.findViewById(R.id.I_switch_teilschicht);
        tSchichtliste = view.findViewById(R.id.I_schichten_listtitel);
        mListe = view.findViewById(R.id.I_schichten_liste);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Titel nur zeigen, solange der Assistent noch nicht abgeschlossen wurde
        if (Einstellungen.mPreferenzen.contains("init_fin")) {
            TextView title = getView().findViewById(R.id.I_schichten_titel);
            title.setVisibility(View.GONE);
        }
        // The list, switch and add button are only initialised when setup supplied a workplace;
        // without one the views stay unwired.
        if (mArbeitsplatz != null){
            // A new adapter is built on every resume so the list reflects the workplace's current
            // shifts.
            myAdapter = new InitSchichtListAdapter(mContext, mArbeitsplatz,this);
            mListe.setAdapter(myAdapter);
            // Group 0 is expanded before the listener below is attached, which matches the
            // listener's start value previousGroup = 0.
            mListe.expandGroup(0);

            // Keeps at most one group open: expanding another group collapses the previous one,
            // e.g. opening group 2 while group 0 is open collapses group 0.
            mListe.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                int previousGroup = 0;
                @Override
                public void onGroupExpand(int groupPosition) {
                    if(groupPosition != previousGroup)
                        mListe.collapseGroup(previousGroup);
                    previousGroup = groupPosition;
                }
            });

            // The switch is only tinted above API 22 (Lollipop MR1), i.e. from API 23 on.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                sTeilschicht.getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Button_en());
                sTeilschicht.getTrackDrawable().setTintList((mArbeitsplatz.getFarbe_Button_dis()));
            }
            // The listener is attached before setChecked, so a state change caused by the
            // workplace value is handled as well.
            sTeilschicht.setOnCheckedChangeListener(this);
            ImageView addSchicht = getView().findViewById(R.id.I_add_schicht);
            addSchicht.setOnClickListener(this);
            sTeilschicht.setChecked(mArbeitsplatz.isTeilschicht());
            // Called explicitly because setChecked fires no callback when the switch already has
            // that state; this keeps the hint, list title and colours in line with the workplace
            // value.
            onCheckedChanged(sTeilschicht, sTeilschicht.isChecked());
        }
    }

    /**
     * Wechselt je nach Wert im Switch die Farbe für auswählen/abwählen des Switches
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Writes the switch state back into the workplace first, so shifts added later in onClick
        // use the new partial-shift flag. On API 22 and below, only the hint changes and the list
        // title is left as it was.
        mArbeitsplatz.setIsTeilschicht(compoundButton.isChecked());
        if(compoundButton.isChecked()) {
            hTeilschicht.setText(R.string.hint_teilschichten);
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                sTeilschicht.getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Button_en());
                sTeilschicht.getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Button_dis());
                tSchichtliste.setText(R.string.titel_schichtliste_teil);
            }
        }else {
            hTeilschicht.setText(R.string.hint_vollschichten);
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                sTeilschicht.getThumbDrawable().setTintList(mArbeitsplatz.getFarbe_Button_dis());
                sTeilschicht.getTrackDrawable().setTintList(mArbeitsplatz.getFarbe_Trak());
                tSchichtliste.setText(R.string.titel_schichtliste_voll);
            }
        }
    }

    /**
     * Wird beim Drücken des Knopfes zum Hinzufügen einer Schicht aufgerufen
     */
    @Override
    public void onClick(View view) {
        // Wenn eine Schicht zum Arbeitsplatz hinzu gefügt wird
        //  1. den entsprechenden Schichtendatensatz hinzu fügen
        //  2. die Schicht in der Schichtenübersicht öffnen.
        mArbeitsplatz.getDefaultSchichten().add(mArbeitsplatz.isTeilschicht());
        // The shift count is taken from the collection size after the add, keeping the two in
        // step.
        mArbeitsplatz.setSchichtzahl(mArbeitsplatz.getDefaultSchichten().getMenge());
        myAdapter.notifyDataSetChanged();
        // Scrolls toward the end of the list, where the new shift is appended.
        mListe.smoothScrollToPosition(mListe.getMaxScrollAmount());
        // Expands the new last group (index size - 1) with animation, and the expand listener then
        // collapses the group that was open before; e.g. with 3 shifts after adding, group 2
        // opens.
        mListe.expandGroup(mArbeitsplatz.getDefaultSchichten().getMenge()-1,true);

    }

    /**
     * Handler für einen notwendig gewordene Schicht-Löschung
     */
    @Override
    public void onSchichtDelete(int position) {
        // Removes the shift at the adapter position, then lowers the stored count by one from
        // getAnzahlSchichten, rather than reading the collection size as onClick does.
        mArbeitsplatz.getDefaultSchichten().delete(position);
        mArbeitsplatz.setSchichtzahl(mArbeitsplatz.getAnzahlSchichten()-1);
        myAdapter.notifyDataSetChanged();
    }
    /**
     * Aktion für das Anzeigen der Picker auf der Schichtenliste
     * @param schicht - das Schichtobjekt, dessen Wert geändert werden soll
     * @param view - die ID-Nummer des Views von dem aus der Dialog geöffnet wurde
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onSchichtOpenPicker(SchichtDefault schicht, int view){
        // Eingabemethoden Manager für Softleiste holen für die Updates des Schichtnamens
        final  InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Declared once for the whole switch but assigned only in the start and end cases, where
        // it converts the stored int value into hour and minute for the picker's start time.
        final Uhrzeit mUhrzeit;
        // Dispatches on the id of the view tapped in a shift row; every case first records the
        // shift in mOpenSchicht so the later result callback knows which shift to change. Ids not
        // listed here do nothing.
        switch
                (view) {
            case R.id.I_wert_schichtname:
                //-------------------------------------------------
                // Name der Schicht
                //-------------------------------------------------
                mOpenSchicht = schicht;
                // Single-line text field prefilled with the current name, with the cursor placed
                // at the end so typing appends to it.
                final EditText input = new EditText(mContext);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.setLines(1);
                input.setText(mOpenSchicht.getName());
                input.setSelection(input.getText().length());
                // Forces the soft keyboard open for the name field; both dialog buttons hide it
                // again via the field's window token.
                if(imm != null)
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                // Names are limited to 40 characters.
                input.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(40) } );
                new AlertDialog.Builder(mContext).setTitle(mContext.getString(R.string.bezeichnung)).setView(input)
                        .setPositiveButton(mContext.getString(android.R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") DialogInterface dialog,
                                                        @SuppressWarnings("unused") int which) {
                                            // The name is written directly and the list redrawn;
                                            // mOpenSchicht is not reset in this path.
                                            mOpenSchicht.setName(input.getText().toString());
                                            myAdapter.notifyDataSetChanged();
                                            imm.hideSoftInputFromWindow(input.getWindowToken(),0);
                                    }
                                })
                        .setNegativeButton(mContext.getString(android.R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") DialogInterface dialog,
                                                        @SuppressWarnings("unused") int which) {
                                        imm.hideSoftInputFromWindow(input.getWindowToken(),0);
                                    }
                                })
                        .show();
                break;

            case R.id.I_wert_zeit:
                //-------------------------------------------------
                // Arbeitszeit
                //-------------------------------------------------
                mOpenSchicht = schicht;
                // The preference (default true) selects the input style. With it, a decimal number
                // picker sends its result to onDialogNumberSet; without it, an hours-and-minutes
                // picker sends its result to onDialogTimeSet. In both cases the reference id
                // routes the value to the working time.
                if (Einstellungen.mPreferenzen.getBoolean("opt_anz_dezimal", true))
                    new NumberPickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setStyleResId(Einstellungen.thPicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setLabelText(getString(R.string.k_stunde))
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setReference(R.id.I_wert_zeit)
                            .setTargetFragment(this)
                            .show();
                else {
                    // This fragment is registered both as target fragment and as explicit handler;
                    // onDialogTimeSet receives the I_wert_zeit reference.
                    new TimePickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setTargetFragment(this)
                            .setReference(R.id.I_wert_zeit)
                            .setStyleResId(Einstellungen.thPicker)
                            .addTimePickerDialogHandler(this)
                            .show();
                }
                break;

            case R.id.I_wert_von:
                //-------------------------------------------------
                // Beginn der Arbeitszeit
                //-------------------------------------------------
                mOpenSchicht = schicht;
                // Converts the stored start value into hour and minute so the dial opens at the
                // current time.
                mUhrzeit = new Uhrzeit(mOpenSchicht.getVon());
                final RadialTimePickerDialogFragment tpd1 = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(InitAssistentFragmentSchicht.this)
                        .setStartTime(mUhrzeit.getStunde(), mUhrzeit.getMinute());
                // The dial's theme follows the app's dark-theme flag.
                if (Einstellungen.isThemaDunkel)
                    tpd1.setThemeDark();
                else
                    tpd1.setThemeLight();
                // The tag "von" is what onTimeSet uses to store the result as the start time.
                tpd1.show(getFragmentManager(), "von");
                break;

            case R.id.I_wert_bis:
                //-------------------------------------------------
                // Ende der Arbeitszeit
                //-------------------------------------------------
                mOpenSchicht = schicht;
                mUhrzeit = new Uhrzeit(mOpenSchicht.getBis());
                RadialTimePickerDialogFragment tpd2 = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(InitAssistentFragmentSchicht.this)
                        .setStartTime(mUhrzeit.getStunde(), mUhrzeit.getMinute());
                if (Einstellungen.isThemaDunkel)
                    tpd2.setThemeDark();
                else
                    tpd2.setThemeLight();
                // The tag "bis" routes the result in onTimeSet to the end time.
                tpd2.show(getFragmentManager(), "bis");
                break;

            case R.id.I_wert_eort:
                //-------------------------------------------------
                // Einsatzort
                //-------------------------------------------------
                mOpenSchicht = schicht;
                // A plain dialog that hosts the shared location adapter along with add, clear,
                // sort and search controls; it stays open until a location is chosen, added or
                // cleared.
                final Dialog mDialog = new Dialog(mContext);
                mDialog.setTitle(R.string.eort_auswahl_titel);
                mDialog.setContentView(R.layout.eort_auswahl);
                final ExpandableListView orteView =  mDialog.findViewById(R.id.eort_Liste);
                orteView.setAdapter(mOrteListe);
                orteView.expandGroup(0);
                orteView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition,int childPosition,long id) {
                        // The child row id is stored as the shift's location, then the dialog
                        // closes.
                        mOpenSchicht.setEinsatzOrt(id);
                        myAdapter.notifyDataSetChanged();
                        mDialog.dismiss();
                    return false;
                    }
                });

                // Plus-Knopf
                final AppCompatButton addEort = (AppCompatButton) mDialog.findViewById(R.id.eort_Plusbutton);
                // The add button uses the workplace's enabled button colour, and the clear button
                // below uses the disabled one.
                addEort.setSupportBackgroundTintList(mArbeitsplatz.getFarbe_Button_en());
                addEort.setTextColor(mArbeitsplatz.getFarbe_Schrift_Knopf());
                addEort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A second text dialog, shown on top of the location dialog, asks for the
                        // new location's name.
                        final EditText input = new EditText(mContext);
                        input.setInputType(InputType.TYPE_CLASS_TEXT);
                        input.setLines(1);
                        if(imm != null)
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        new AlertDialog.Builder(mContext).setTitle(mContext.getString(R.string.einsatzort)).setMessage(mContext.getString(R.string.neuer_einsatzort)).setView(input)
                                .setPositiveButton(mContext.getString(android.R.string.ok),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(@SuppressWarnings("unused") DialogInterface dialog,
                                                                @SuppressWarnings("unused") int which) {
                                                // The value returned by the adapter's add is stored
                                                // as the shift's location, and the location dialog
                                                // is dismissed together with this one.
                                                mOpenSchicht.setEinsatzOrt(mOrteListe.add(input.getText().toString()));
                                                myAdapter.notifyDataSetChanged();
                                                mDialog.dismiss();
                                                imm.hideSoftInputFromWindow(input.getWindowToken(),0);
                                            }
                                        })
                                .setNegativeButton(mContext.getString(android.R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(@SuppressWarnings("unused") DialogInterface dialog,
                                                                @SuppressWarnings("unused") int which) {
                                                imm.hideSoftInputFromWindow(input.getWindowToken(),0);
                                            }
                                        })
                                .show();
                    }
                });

                // Minus-Knopf
                final AppCompatButton delEort = (AppCompatButton) mDialog.findViewById(R.id.eort_Nobutton);
                delEort.setSupportBackgroundTintList(mArbeitsplatz.getFarbe_Button_dis());
                delEort.setTextColor(mArbeitsplatz.getFarbe_Schrift_Knopf());
                delEort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores 0 as the shift's location id and closes the dialog; no location
                        // entry is removed.
                        mOpenSchicht.setEinsatzOrt(0L);
                        myAdapter.notifyDataSetChanged();
                        mDialog.dismiss();
                    }
                });

                // Sortier-Knöpfe
                final ImageView mSort_AZ = (ImageView) mDialog.findViewById(R.id.eort_sort_az);
                final ImageView mSort_Benutzt = (ImageView) mDialog.findViewById(R.id.eort_sort_benutzt);

                // Such-Button
                final SearchView mSearch = (SearchView) mDialog.findViewById(R.id.eort_filter);
                mSearch.setQueryHint(getString(R.string.suche_eort_hint));
                // The search field is shown expanded but without the initial focus.
                mSearch.setIconified(false);
                mSearch.clearFocus();
                mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String newText) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke refilters the shared adapter; the sort icons are offered
                        // only while the query is empty.
                        mOrteListe.getFilter().filter(newText);
                        if(newText.isEmpty()){
                            mSort_AZ.setVisibility(View.VISIBLE);
                            mSort_Benutzt.setVisibility(View.VISIBLE);
                        }else{
                            mSort_AZ.setVisibility(View.INVISIBLE);
                            mSort_Benutzt.setVisibility(View.INVISIBLE);
                    }
                        return false;
                    }
                });
                // Closing the search shows the sort icons again; returning false keeps the default
                // close behaviour.
                mSearch.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        mSort_AZ.setVisibility(View.VISIBLE);
                        mSort_Benutzt.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                // Filter-Einstellungen löschen
                mOrteListe.mFilterData = null;

                // Das Sortieren über die Steuerknöpfe...
                mSort_AZ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles between the two name orders. When the stored mode is 1, it sorts
                        // with true and stores 2; otherwise (including first use with default 0)
                        // it sorts with false and stores 1. Starting from 0, two taps give modes 1
                        // and then 2.
                        SharedPreferences.Editor editor = Einstellungen.mPreferenzen.edit();
                        if (Einstellungen.mPreferenzen.getInt("eort_sort",0) == 1) {
                            mArbeitsplatz.getEinsatzortListe().sortAktiveNachName(true);
                            editor.putInt("eort_sort",2).apply();
                        }else {
                            mArbeitsplatz.getEinsatzortListe().sortAktiveNachName(false);
                            editor.putInt("eort_sort",1).apply();
                        }
                        mOrteListe.notifyDataSetChanged();
                    }
                });
                mSort_Benutzt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sorting by usage stores mode 3, so the next tap on name sort takes the
                        // else branch and stores 1.
                        mArbeitsplatz.getEinsatzortListe().sortAktiveNachBenutzung();
                        mOrteListe.notifyDataSetChanged();
                        Einstellungen.mPreferenzen.edit().putInt("eort_sort",3).apply();
                    }
                });
                // This dialog's result is handled entirely in its own listeners; no picker
                // callback is involved.
                mDialog.show();
                break;


            case R.id.I_wert_pause:
                //-------------------------------------------------
                // Pausenzeit
                //-------------------------------------------------
                mOpenSchicht = schicht;
                // Same style choice as for working time; the reference I_wert_pause sends the
                // result to the pause branches of onDialogNumberSet or onDialogTimeSet.
                if (Einstellungen.mPreferenzen.getBoolean("opt_anz_dezimal", true))
                    new NumberPickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setStyleResId(Einstellungen.thPicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setLabelText(getString(R.string.k_stunde))
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setReference(R.id.I_wert_pause)
                            .setTargetFragment(this)
                            .show();
                else {
                    new TimePickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setTargetFragment(this)
                            .setReference(R.id.I_wert_pause)
                            .setStyleResId(Einstellungen.thPicker)
                            .addTimePickerDialogHandler(this)
                            .show();
                }
                break;

            case R.id.I_wert_strecke:
                //-------------------------------------------------
                // gefahrene Strecke
                //-------------------------------------------------
                mOpenSchicht = schicht;
                // No minimum and no unit label here; the decimal value goes unchanged to
                // setStrecke in onDialogNumberSet.
                new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(Einstellungen.thPicker)
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.I_wert_strecke)
                        .show();
                break;
            case R.id.I_wert_spesen:
                //-------------------------------------------------
                // Spesen
                //-------------------------------------------------
                mOpenSchicht = schicht;
                // Same picker as for distance, routed by I_wert_spesen to setSpesen.
                new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(Einstellungen.thPicker)
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.I_wert_spesen)
                        .show();
                break;
        }
    }
    /**
     * Aufbereitung eines Ergebnis aus der Uhrzeiteingabe-Eingabe
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment fragment, int hour, int minutes) {
        // Acts only while a shift is open; afterwards mOpenSchicht is cleared so a repeated
        // callback is ignored.
        if (mOpenSchicht != null) {
            Uhrzeit mUhrzeit = new Uhrzeit(hour, minutes);
            // The dial is identified by the tag given to show; any tag other than "von" or "bis"
            // is written to the pause.
            switch (fragment.getTag()) {
                case "von":
                    // The time is stored as the single int that Uhrzeit produces from hour and
                    // minute.
                    mOpenSchicht.setVon(mUhrzeit.getInt());
                    break;
                case "bis":
                    mOpenSchicht.setBis(mUhrzeit.getInt());
                    break;
                default:
                    mOpenSchicht.setPause(mUhrzeit.getInt());
                    break;
            }
            myAdapter.notifyDataSetChanged();
            mOpenSchicht = null;
        }
    }

    /**
     * Aufbereitung eines Ergebnis aus der Uhrzeiteingabe-Eingabe
     */
    @Override
    public void onDialogTimeSet(int dialogReference, int hourOfDay, int minute) {
        // Receives the hours-and-minutes picker result. The reference id chooses working time or
        // pause; any other id changes no value but still refreshes the list and clears the open
        // shift.
        if (mOpenSchicht != null) {
            final Uhrzeit mUhrzeit = new Uhrzeit(hourOfDay, minute);
            switch (dialogReference) {
                case R.id.I_wert_zeit:
                    mOpenSchicht.setZeit(mUhrzeit.getInt());
                    break;
                case R.id.I_wert_pause:
                    mOpenSchicht.setPause(mUhrzeit.getInt());
                    break;
            }
            myAdapter.notifyDataSetChanged();
            mOpenSchicht = null;
        }
    }

    // Änderung m Liste der Einsatzorte
    @Override
    public void onEinsatzorteChange(){
        // Called by the location adapter, which was registered in setup, when its data changes, so
        // the shared adapter redraws the open dialog.
        mOrteListe.notifyDataSetChanged();
    }

    @Override
    public void onDialogNumberSet(int referenceId, BigInteger number, double decimal
            , boolean isNegative, BigDecimal fullNumber) {
        // Receives number picker results for distance, expenses, pause and working time. For the
        // two time values, an entry can be read as decimal hours or as hours.minutes. The
        // preference "a_dezimal" stores how to read it: 0 asks, 1 keeps decimal hours, and 2 reads
        // the fraction as minutes.
        if (mOpenSchicht != null) {
            // The decimal-hours reading, built up front from the full number; e.g. 1.3 gives an
            // Uhrzeit for 1.3 hours.
            final Uhrzeit mZeit= new Uhrzeit(fullNumber.floatValue());
            switch (referenceId) {
                case R.id.I_wert_strecke:
                    // Distance and expenses are stored as float without any conversion.
                    mOpenSchicht.setStrecke(fullNumber.floatValue());
                    myAdapter.notifyDataSetChanged();
                    mOpenSchicht = null;
                    break;

                case R.id.I_wert_spesen:
                    mOpenSchicht.setSpesen(fullNumber.floatValue());
                    myAdapter.notifyDataSetChanged();
                    mOpenSchicht = null;
                    break;

                case R.id.I_wert_pause:
                    // The user is asked only when no choice is remembered and the fraction is
                    // above 0 and at most 0.59, i.e. could be a minute count; e.g. 7.45 asks,
                    // while 7.75 or 7.0 are decided without asking.
                    if (Einstellungen.mPreferenzen.getInt("a_dezimal",0) == 0 && decimal <= 0.59
                            && decimal != 0) {
                        // Uhrzeit als Dezimalzahl aufbereiten und warten bis der Benutzer des 'richtige' Ergebnis ausgewählt hat
                        View vFrage = LayoutInflater.from(mContext).inflate(R.layout.fragment_dialog_frage_zeit, null);
                        // The dialog content holds the remember check box that both buttons read.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setView(vFrage);
                        // The positive button shows the decimal-hours reading as formatted by
                        // Uhrzeit; choosing it stores that value and, if the remember box is
                        // ticked, sets the preference to 1.
                        builder.setPositiveButton(mZeit.getStundenString(false),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") DialogInterface dialog,
                                                        @SuppressWarnings("unused") int which) {
                                        mOpenSchicht.setPause(mZeit.getInt());
                                        myAdapter.notifyDataSetChanged();
                                        mOpenSchicht = null;
                                        if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked()) {
                                            Einstellungen.mPreferenzen.edit().putInt("a_dezimal", 1).apply();
                                        }
                                    }
                                });
                        // The negative button shows the hours:minutes reading built from the
                        // integer part and the fraction times 100, e.g. 7.45 gives "7:45".
                        // Choosing it stores 7 h 45 min and, if remembered, sets the preference to
                        // 2.
                        builder.setNegativeButton(number + ":" + String.valueOf((int) Math.round(decimal * 100)),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") DialogInterface dialog,
                                                        @SuppressWarnings("unused") int which) {
                                        mZeit.set(number.intValue(), (int) Math.round(decimal * 100));
                                        mOpenSchicht.setPause(mZeit.getInt());
                                        myAdapter.notifyDataSetChanged();
                                        mOpenSchicht = null;
                                        if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked()) {
                                            Einstellungen.mPreferenzen.edit().putInt("a_dezimal", 2).apply();
                                        }
                                    }
                                });
                        // The open shift stays set until a button is pressed, since the value is
                        // only written in the button listeners.
                        final AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // Without asking, mode 2 reinterprets the fraction as minutes, while modes
                        // 0 and 1 keep the decimal-hours value built above.
                        if (Einstellungen.mPreferenzen.getInt("a_dezimal",0) == 2)
                            mZeit.set(number.intValue(), (int) Math.round(decimal * 100));
                        mOpenSchicht.setPause(mZeit.getInt());
                        myAdapter.notifyDataSetChanged();
                        mOpenSchicht = null;
                    }
                    break;
                case R.id.I_wert_zeit:
                    // Same flow as for the pause, but the result is written to the working time
                    // with setZeit instead of setPause.
                    if (Einstellungen.mPreferenzen.getInt("a_dezimal",0) == 0 && decimal <= 0.59
                            && decimal != 0) {
                        // Uhrzeit als Dezimalzahl aufbereiten und warten bis der Benutzer des 'richtige' Ergebnis ausgewählt hat
                        View vFrage = LayoutInflater.from(mContext).inflate(R.layout.fragment_dialog_frage_zeit, null);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setView(vFrage);
                        builder.setPositiveButton(mZeit.getStundenString(false),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") DialogInterface dialog,
                                                        @SuppressWarnings("unused") int which) {
                                        mOpenSchicht.setZeit(mZeit.getInt());
                                        myAdapter.notifyDataSetChanged();
                                        mOpenSchicht = null;
                                        if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked()) {
                                            Einstellungen.mPreferenzen.edit().putInt("a_dezimal", 1).apply();
                                        }
                                    }
                                });
                        builder.setNegativeButton(number + ":" + String.valueOf((int) Math.round(decimal * 100)),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") DialogInterface dialog,
                                                        @SuppressWarnings("unused") int which) {
                                        mZeit.set(number.intValue(), (int) Math.round(decimal * 100));
                                        mOpenSchicht.setZeit(mZeit.getInt());
                                        myAdapter.notifyDataSetChanged();
                                        mOpenSchicht = null;
                                        if (((AppCompatCheckBox) vFrage.findViewById(R.id.F_button_merken)).isChecked()) {
                                            Einstellungen.mPreferenzen.edit().putInt("a_dezimal", 2).apply();
                                        }
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // As for the pause: mode 2 reads e.g. 8.30 as 8:30, while any other mode
                        // keeps it as 8.3 hours.
                        if (Einstellungen.mPreferenzen.getInt("a_dezimal",0) == 2)
                            mZeit.set(number.intValue(), (int) Math.round(decimal * 100));
                        mOpenSchicht.setZeit(mZeit.getInt());
                        myAdapter.notifyDataSetChanged();
                        mOpenSchicht = null;
                    }
            }
        }
    }
}
