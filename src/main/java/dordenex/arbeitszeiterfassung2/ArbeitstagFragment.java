/*
 * Shows one work day as a header (weekday, date, week number, target, actual, difference and
 * optional earnings) above a list of its shifts, and lets the user edit those shifts through
 * picker dialogs. The shift list adapter reports a tap through onSchichtOpenPicker, which stores
 * the tapped shift in mOpenSchicht and opens a picker for that field. The picker then returns
 * through onTimeSet, onDialogTimeSet or onDialogNumberSet, which write the value into that shift
 * and call onSchichtChanged. onSchichtChanged refreshes the day, the header, the list and the
 * parent callback. Settings, the active job and preferences come from the static Einstellungen
 * state. The fragment expects newInstance first, then setUp, then the normal lifecycle.
 */
package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SearchView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.codetroopers.betterpickers.timepicker.TimePickerBuilder;
import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the listener for the shift adapter, the place adapter, its own header buttons and all
 * three picker libraries' result callbacks. A single mOpenSchicht field links each picker request
 * to its result.
 */
public class ArbeitstagFragment extends Fragment implements SchichtListAdapter.SchichtListeCallbacks, View.OnClickListener, NumberPickerDialogFragment.NumberPickerDialogHandlerV2, RadialTimePickerDialogFragment.OnTimeSetListener,TimePickerDialogFragment.TimePickerDialogHandler, EinsatzortListAdapter.EinsatzortListeCallbacks
{
    /**
     * Bundle keys that newInstance writes the date parts under and onActivityCreated reads them
     * back from.
     */
    private static final String ARG_TAG = "tag";
    private static final String ARG_MONAT = "monat";
    private static final String ARG_JAHR = "jahr";
    /**
     * Receives data-changed and copy notifications with the day's date. It is set only through
     * setUp, and onSchichtChanged skips it when null.
     */
    ArbeitstagCallbacks mCallback;
    /**
     * Receives the month and week navigation requests from onClick, which calls it without a null
     * check, so setUp must run before those buttons are tapped.
     */
    ArbeitstagMainCallbacks mCallbackMain;
    /**
     * Built in onActivityCreated from the arguments. If there are no arguments it stays null, and
     * no view is filled and no listener is set.
     */
    private Arbeitstag mTag;
    private Context mContext;
    /**
     * The shift whose picker dialog is open. Each picker case sets it before showing the dialog,
     * and the result callbacks write into it and then set it back to null.
     */
    private Arbeitsschicht mOpenSchicht;
    private LinearLayout cDatum, cKopf, cStundenlohn;
    private TextView tTagName, tDatum, tWoche, tSoll, tIst, tDifferenz, tStundenlohn;
    private ImageView bAddASchicht, bGoMonat, bGoWoche, bCopyTag;
    private ListView mListe;
    private SchichtListAdapter myAdapter;


    /**
     * Only year, zero-based Calendar.MONTH and day of month are stored, so the time of day of the
     * passed Calendar is dropped. For example, the 5th of March is stored as year, 2 and 5.
     */
    public static ArbeitstagFragment newInstance(Calendar tag){
        ArbeitstagFragment fragment = new ArbeitstagFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_JAHR,tag.get(Calendar.YEAR));
        b.putInt(ARG_MONAT,tag.get(Calendar.MONTH));
        b.putInt(ARG_TAG,tag.get(Calendar.DATE));
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Implemented by the host to react when a shift of this day changed or when the user asks to
     * copy the day.
     */
    public interface ArbeitstagCallbacks{
        void onArbeitstagDatenChanged(Datum day);
        void onArbeitstagCopy(Datum day);
    }

    /**
     * zeiteinheit comes from onClick: 2 is sent for the month button and 3 for the week button.
     */
    public interface ArbeitstagMainCallbacks{
        void onArbeitstagGoback(int zeiteinheit, Datum day);
    }

    /**
     * Stores the two callbacks. It must be called before the user can tap the add, month, week or
     * copy buttons, which use them directly.
     */
    protected void setUp(ArbeitstagCallbacks cb, Context cx, ArbeitstagMainCallbacks cm){
        mCallback=cb;
        mCallbackMain=cm;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        super.onCreateView(inflater,container,savedInstance);
        // Inflates without attaching to the container, as a fragment must. Only the view
        // references are looked up here. Filling them waits for onActivityCreated, where the
        // context and the day are available.
        View v = inflater.inflate(R.layout.fragment_tag, container, false);

        cKopf = v.findViewById(R.id.T_box_kopf);
        cDatum = v.findViewById(R.id.T_box_datum);
        tTagName = v.findViewById(R.id.T_tag_name);
        tDatum = v.findViewById(R.id.T_tag_datum);
        tWoche = v.findViewById(R.id.T_tag_woche);
        tSoll = v.findViewById(R.id.T_wert_soll);
        tIst = v.findViewById(R.id.T_wert_ist);
        tDifferenz = v.findViewById(R.id.T_wert_diff);
        cStundenlohn = v.findViewById(R.id.T_box_stundenlohn);
        tStundenlohn = v.findViewById(R.id.T_wert_stundenlohn);
        bAddASchicht = v.findViewById(R.id.T_add_schicht);
        bGoMonat = v.findViewById(R.id.T_go_monat);
        bGoWoche = v.findViewById(R.id.T_go_woche);
        bCopyTag = v.findViewById(R.id.T_copy_tag);
        mListe = v.findViewById(R.id.T_list_schichten);

        return v;
    }
    @Override
    public void onActivityCreated( @Nullable Bundle savedInstance){
        super.onActivityCreated(savedInstance);
        mContext = getContext();
        // Rebuilds the day from the year, month and day stored by newInstance, with hour, minute
        // and second set to zero. It is paired with the active job from Einstellungen.
        Bundle args = getArguments();
        if(args != null){
            Calendar kal = Calendar.getInstance();
            kal.set(args.getInt(ARG_JAHR),
                    args.getInt(ARG_MONAT),
                    args.getInt(ARG_TAG),0,0,0);
            mTag = new Arbeitstag(kal,Einstellungen.aktJob);
        }
        if(mTag != null){
            // Calendar numbers Sunday as 1 and Saturday as 7, so those two days get their own date
            // backgrounds and every other day gets the job's day colour.
            switch (mTag.getKalender().get(Calendar.DAY_OF_WEEK)){
                case 1:
                    cDatum.setBackgroundColor(Einstellungen.cHintergrundSo);
                    break;
                case 7:
                    cDatum.setBackgroundColor(Einstellungen.cHintergrundSa);
                    break;
                default:
                    cDatum.setBackgroundColor(Einstellungen.aktJob.getFarbe_Tag());
                    break;
            }
            // When earnings display is switched off, the earnings box is removed from the layout
            // entirely with GONE.
            if (!Einstellungen.isVerdienst) {
                cStundenlohn.setVisibility(View.GONE);
            }
            // The "EEEE" pattern gives the full weekday name in the device's default locale.
            SimpleDateFormat wochentag = new SimpleDateFormat("EEEE", Locale.getDefault());
            tTagName.setText(wochentag.format(mTag.getKalender().getTime()));
            tDatum.setText(Einstellungen.datumsformat.format(mTag.getKalender().getTime()));
            // The week number follows the week rules of the default Calendar instance used to
            // build the day.
            tWoche.setText(getString(R.string.woche) + " " + mTag.getKalender().get(Calendar.WEEK_OF_YEAR));
            // The shift adapter gets this fragment as its callback target. The place adapter is
            // created once here and reused by every place dialog opened later.
            myAdapter = new SchichtListAdapter(mContext, mTag, this);
            mListe.setAdapter(myAdapter);
            mOrteListeAdapter = new EinsatzortListAdapter(mContext,Einstellungen.aktJob,this);

            bAddASchicht.setOnClickListener(this);
            bGoMonat.setOnClickListener(this);
            bGoWoche.setOnClickListener(this);
            // The copy button only reacts when the day's calendar liegtVor returns true for
            // Einstellungen.letzterAnzeigeTag. Otherwise it is made INVISIBLE, so it keeps its
            // space in the header.
            if(mTag.getKalender().liegtVor(Einstellungen.letzterAnzeigeTag)){
                bCopyTag.setOnClickListener(this);
            }else{
                bCopyTag.setVisibility(View.INVISIBLE);
            }
            updateKopf();
        }


    }
    @Override
    public void onResume(){
        super.onResume();
        Einstellungen.aktJob.getEinsatzortListe().sort(Einstellungen.mPreferenzen.getInt("eort_sort",0));
    }

    /**
     * Fills the header from the day's target and net time. The earnings value is net decimal hours
     * times the job's hourly wage. One Uhrzeit object is reused to format the actual time, the
     * difference and, last, the target. Worked example, with values in the units of
     * Uhrzeit.getInt(): target 480 and net 300 on a normal day give a difference of -180, shown in
     * the negative colour.
     */
    protected void updateKopf(){
        int tag = mTag.getSoll();
        Uhrzeit netto = new Uhrzeit(mTag.getTagNetto());
        tIst.setText(netto.getStundenString(true));
        if(Einstellungen.isVerdienst){
            tStundenlohn.setText(Einstellungen.waehrungformat.format(netto.getDezimal() * Einstellungen.aktJob.getStundenlohn()));
        }
        // On a free day the target is capped at the net time. With target 480 and net 300, the
        // target shows 300 and the difference shows 0. With net 540 the difference shows +60 and
        // the target stays 480.
        if(mTag.isFrei()){
            if(netto.getInt()>tag){
                netto.set(netto.getInt() - tag);
            }else{
                tag = netto.getInt();
                netto.set(0);
            }
        }else{
            netto.set(netto.getInt() - mTag.getSoll());
        }
        tDifferenz.setText(netto.getStundenString(true));
        // Zero uses the job's default font colour, negative values use cNegativText, and positive
        // values use cPositivText.
        if(netto.getInt()==0){
            tDifferenz.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
        }else if (netto.getInt()<0){
            tDifferenz.setTextColor(Einstellungen.cNegativText);
        }else{
            tDifferenz.setTextColor(Einstellungen.cPositivText);
        }
        // The difference has already been written, so netto can be overwritten to format the
        // possibly reduced target.
        netto.set(tag);
        tSoll.setText(netto.getStundenString(true));
    }

    @Override
    public void onSchichtChanged(long id) {
        mTag.update(id);
        updateKopf();
        if(mCallback != null)mCallback.onArbeitstagDatenChanged(mTag.getKalender());
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by every place dialog and by onEinsatzorteChange. It stays null until
     * onActivityCreated creates it.
     */
    private EinsatzortListAdapter mOrteListeAdapter=null;

    @SuppressLint("RestrictedApi")
    @Override
    public void onSchichtOpenPicker(Arbeitsschicht schicht, int viewid) {
        FragmentManager fm = getFragmentManager();
        Uhrzeit sz;
        switch (viewid) {
            case R.id.S_wert_von://öffne den Uhrzeit picker
                // ohne FragmentManager kann kein Dialog gezeigt werden
                if(fm==null)return;
                mOpenSchicht = schicht;
                // The radial picker starts at the shift's current start time, split into hour and
                // minute by Uhrzeit.
                sz = new Uhrzeit(mOpenSchicht.getVon());
                RadialTimePickerDialogFragment von = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(this)
                        .setStartTime(sz.getStunde(),sz.getMinute());
                // The dialog theme follows the app's dark or light theme setting.
                if(Einstellungen.isThemaDunkel) {
                    von.setThemeDark();
                }else {
                    von.setThemeLight();
                }
                // The fragment tag "von" is what onTimeSet reads back to decide that the start
                // time is being set.
                von.show(fm, "von");
                break;
            case R.id.S_wert_bis://öffne den Uhrzeit picker
                // ohne FragmentManager kann kein Dialog gezeigt werden
                if(fm==null)return;
                mOpenSchicht = schicht;
                sz=new Uhrzeit(mOpenSchicht.getBis());
                RadialTimePickerDialogFragment timePickerDialog = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(this)
                        .setStartTime(sz.getStunde(),sz.getMinute());
                if(Einstellungen.isThemaDunkel) {
                    timePickerDialog.setThemeDark();
                }else {
                    timePickerDialog.setThemeLight();
                }
                // The tag "bis" makes onTimeSet write the end time.
                timePickerDialog.show(fm, "bis");
                break;
            case R.id.S_wert_stunden://öffne den Netto Stunden picker
                mOpenSchicht = schicht;
                // The "opt_anz_dezimal" preference, true by default, chooses a decimal number
                // picker from 0 to 24 hours. Otherwise an hour and minute picker is used. Both
                // report back with S_wert_stunden as their reference.
                if(Einstellungen.mPreferenzen.getBoolean("opt_anz_dezimal",true)) {
                    NumberPickerBuilder npb = new NumberPickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setStyleResId(Einstellungen.thPicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setMaxNumber(BigDecimal.valueOf(24))
                            .setLabelText(getString(R.string.k_stunde))
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setReference(R.id.S_wert_stunden)
                            .setTargetFragment(this);
                    npb.show();
                }else{
                    // This picker's result arrives in onDialogTimeSet with the reference set here,
                    // not in onTimeSet.
                    TimePickerBuilder tpb = new TimePickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setTargetFragment(this)
                            .setReference(R.id.S_wert_stunden)
                            .setStyleResId(Einstellungen.thPicker)
                            .addTimePickerDialogHandler(this);
                    tpb.show();
                }
                break;

            case R.id.S_wert_pause://öffne den Pausen picker
                mOpenSchicht = schicht;
                if(Einstellungen.mPreferenzen.getBoolean("opt_anz_dezimal",true)) {
                    // Same choice as for the hours field, but the decimal pause picker has only a
                    // lower bound of 0.
                    NumberPickerBuilder npb = new NumberPickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setStyleResId(Einstellungen.thPicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setLabelText(getString(R.string.k_stunde))
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setReference(R.id.S_wert_pause)
                            .setTargetFragment(this);
                    npb.show();
                }else{
                    TimePickerBuilder tpb = new TimePickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setTargetFragment(this)
                            .setReference(R.id.S_wert_pause)
                            .setStyleResId(Einstellungen.thPicker)
                            .addTimePickerDialogHandler(this);
                    tpb.show();
                }
                break;

            case R.id.S_wert_fahrzeit://öffne den Fahrzeit picker
                mOpenSchicht = schicht;
                if(Einstellungen.mPreferenzen.getBoolean("opt_anz_dezimal",true)) {
                    // The travel time picker uses the same 0 to 24 bounds as the hours field.
                    NumberPickerBuilder npb = new NumberPickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setStyleResId(Einstellungen.thPicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setMaxNumber(BigDecimal.valueOf(24))
                            .setLabelText(getString(R.string.k_stunde))
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setReference(R.id.S_wert_fahrzeit)
                            .setTargetFragment(this);
                    npb.show();
                }else{
                    TimePickerBuilder tpb = new TimePickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setTargetFragment(this)
                            .setReference(R.id.S_wert_fahrzeit)
                            .setStyleResId(Einstellungen.thPicker)
                            .addTimePickerDialogHandler(this);
                    tpb.show();
                }
                break;
            case R.id.S_wert_prozent://öffne den Prozent picker
                mOpenSchicht = schicht;
                // Whole numbers from 0 to 100 with the decimal key hidden. onDialogNumberSet
                // handles the result under S_wert_prozent using number.intValue().
                NumberPickerBuilder trinkgeld = new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(Einstellungen.thPicker)
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setMaxNumber(BigDecimal.valueOf(100))
                        .setLabelText("%")
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.INVISIBLE)
                        .setReference(R.id.S_wert_prozent)
                        .setTargetFragment(this);
                trinkgeld.show();
                break;
            case R.id.S_wert_spesen://öffne den Spesenbetrag picker
                mOpenSchicht = schicht;
                // Decimal amount labelled with the configured currency, with no upper bound. The
                // result is stored as a float by onDialogNumberSet.
                NumberPickerBuilder spesen = new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(Einstellungen.thPicker)
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setLabelText(Einstellungen.sWaehrung)
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setReference(R.id.S_wert_spesen)
                        .setTargetFragment(this);
                spesen.show();
                break;
            case R.id.S_wert_km://öffne den KM picker
                mOpenSchicht = schicht;
                // Decimal distance labelled with the configured distance unit. The result is
                // stored through setKM_privat.
                NumberPickerBuilder km = new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(Einstellungen.thPicker)
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setLabelText(Einstellungen.sEntfernung)
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setReference(R.id.S_wert_km)
                        .setTargetFragment(this);
                km.show();
                 break;
            case R.id.S_wert_eort://öffne die eort Liste
                mOpenSchicht = schicht;
                // A new dialog is built on every tap, but it reuses the single mOrteListeAdapter,
                // so filter and sort state live in that adapter.
                final Dialog eort = new Dialog(mContext);
                eort.setTitle(R.string.eort_auswahl_titel);
                eort.setContentView(R.layout.eort_auswahl);

                // Liste
                ExpandableListView liste = eort.findViewById(R.id.eort_Liste);
                liste.setAdapter(mOrteListeAdapter);
                // Only the first group is expanded when the dialog opens.
                liste.expandGroup(0);
                liste.setOnChildClickListener(
                        new  ExpandableListView.OnChildClickListener() {

                            @Override
                            public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
                                // Tapping a place assigns it to the open shift, redraws both lists
                                // and closes the dialog.
                                Einsatzort mOrt = mOrteListeAdapter.getChild(group, child);
                                mOpenSchicht.setEinsatzort(mOrt);
                                mOrteListeAdapter.notifyDataSetChanged();
                                myAdapter.notifyDataSetChanged();
                                eort.dismiss();

                                return false;
                            }
                        }
                );

                //Buttons
                AppCompatButton bplus = eort.findViewById(R.id.eort_Plusbutton);
                bplus.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_en());
                bplus.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens a text prompt for a new place, prefilled with the
                                // adapter's eingabeFilter text, with the cursor at the end and
                                // input limited to 100 characters.
                                final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                final EditText input = new EditText(mContext);
                                input.setInputType(InputType.TYPE_CLASS_TEXT);
                                input.setText(mOrteListeAdapter.eingabeFilter);
                                input.setSelection(input.getText().length());
                                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

                                new AlertDialog.Builder(mContext)
                                        .setTitle(mContext.getString(R.string.einsatzort))
                                        .setMessage(mContext.getString(R.string.neuer_einsatzort))
                                        .setView(input)
                                        .setPositiveButton(mContext.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // add returns the created place, which is assigned
                                                // to the open shift right away. The place dialog is
                                                // then closed, the keyboard hidden and the adapter's
                                                // mFilterData reset to null.
                                                Einsatzort mOrt = Einstellungen.aktJob.getEinsatzortListe().add(input.getText().toString());
                                                mOpenSchicht.setEinsatzort(mOrt);
                                                mOrteListeAdapter.notifyDataSetChanged();
                                                myAdapter.notifyDataSetChanged();
                                                eort.dismiss();
                                                if(imm != null)imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                                mOrteListeAdapter.mFilterData = null;
                                            }
                                        }).setNegativeButton(mContext.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if(imm != null)imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                        mOrteListeAdapter.mFilterData = null;
                                    }
                                }).show();
                                // Forces the soft keyboard open so the user can type into the
                                // prompt at once.
                                if(imm != null)imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                            }
                        }
                );
                // This button removes the place from the open shift by setting it to null.
                AppCompatButton bnein = eort.findViewById(R.id.eort_Nobutton);
                bnein.setSupportBackgroundTintList(Einstellungen.aktJob.getFarbe_Button_dis());
                bnein.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View onClick) {
                                mOpenSchicht.setEinsatzort(null);
                                mOrteListeAdapter.notifyDataSetChanged();
                                myAdapter.notifyDataSetChanged();
                                eort.dismiss();
                            }
                        }
                );
                // Filtersymbole
                final ImageView mSort_AZ = eort.findViewById(R.id.eort_sort_az);
                final ImageView mSort_Benutzt = eort.findViewById(R.id.eort_sort_benutzt);

                //Filterfeld
                SearchView mFiltertext = eort.findViewById(R.id.eort_filter);
                // The search field starts expanded but without focus.
                mFiltertext.setQueryHint(getString(R.string.suche_eort_hint));
                mFiltertext.setIconified(false);
                mFiltertext.clearFocus();

                mFiltertext.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // Every text change filters the adapter. The two sort icons are hidden
                        // while the query is not empty and shown again when it is empty or the
                        // search is closed.
                        mOrteListeAdapter.getFilter().filter(s);
                        if(s.isEmpty()){
                            mSort_AZ.setVisibility(View.VISIBLE);
                            mSort_Benutzt.setVisibility(View.VISIBLE);
                        }else{
                            mSort_AZ.setVisibility(View.INVISIBLE);
                            mSort_Benutzt.setVisibility(View.INVISIBLE);
                        }
                        return false;
                    }
                });
                mFiltertext.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        mSort_AZ.setVisibility(View.VISIBLE);
                        mSort_Benutzt.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
                // Clears any filter data left from a previous place dialog, since the adapter is
                // shared.
                mOrteListeAdapter.mFilterData=null;
                // Toggles the name sort. If the stored mode is 1, it sorts with true and stores 2.
                // Any other mode (0, 2 or 3) sorts with false and stores 1. Taps therefore cycle
                // 1, 2, 1, and so on.
                mSort_AZ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor mEditor = Einstellungen.mPreferenzen.edit();
                        // 1 = A-Z, 2 = Z-A
                        if(Einstellungen.mPreferenzen.getInt("eort_sort",0)==1) {
                            Einstellungen.aktJob.getEinsatzortListe().sortAktiveNachName(true);
                            mEditor.putInt("eort_sort",2).apply();
                        }else{
                            Einstellungen.aktJob.getEinsatzortListe().sortAktiveNachName(false);
                            mEditor.putInt("eort_sort",1).apply();
                        }
                        mOrteListeAdapter.notifyDataSetChanged();
                    }
                });
                mSort_Benutzt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sorting by usage stores mode 3, which onResume applies again when the
                        // fragment resumes.
                        Einstellungen.aktJob.getEinsatzortListe().sortAktiveNachBenutzung();
                        mOrteListeAdapter.notifyDataSetChanged();
                        // 3 = nach Benutzung
                        Einstellungen.mPreferenzen.edit().putInt("eort_sort",3).apply();
                    }
                });

                eort.show();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.T_add_schicht:
                // While the day has fewer shifts than the job's shifts-per-day setting, the next
                // default shift is added directly. With one shift and a limit of three, the active
                // default at index 1 is used. At or above the limit, the user is asked for a name
                // instead.
                if(mTag.getSchichtzahl()<Einstellungen.aktJob.getAnzahlSchichtenTag()) {
                    mTag.addSchicht(-1, Einstellungen.aktJob.getDefaultSchichten().getAktive(mTag.getSchichtzahl()));
                    updateKopf();
                    mCallback.onArbeitstagDatenChanged(mTag.getKalender());
                    myAdapter.notifyDataSetChanged();
                }else {
                    final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    final EditText input = new EditText(view.getContext());
                    // The suggested name is the schicht_nr text with the next shift number; with
                    // two shifts it is formatted with 3.
                    input.setText(view.getContext().getString(R.string.schicht_nr,mTag.getSchichtzahl()+1));
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    input.setSelection(input.getText().length());
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

                    new android.app.AlertDialog.Builder(view.getContext())
                            .setTitle(view.getContext().getString(R.string.schichtname))
                            .setView(input)
                            .setPositiveButton(view.getContext().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if(imm != null)imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                                    mTag.addSchicht(-1, input.getText().toString());

                                    // The new shift is the last one, at index count minus 1, and
                                    // gets the job's absence entry at index 1.
                                    mTag.getSchicht(mTag.getSchichtzahl() - 1).setAbwesenheit(Einstellungen.aktJob.getAbwesenheiten().get(1),0);
                                    // folgt die neue Schicht auf eine Schicht mit Wirkung 1, beginnt sie an deren Ende
                                    if(mTag.getSchicht(mTag.getSchichtzahl() - 2).getAbwesenheit().getWirkung() == 1) {
                                        // Example: if the previous shift ends at 900, the new one
                                        // gets start 900 and end 1020, 120 more.
                                        mTag.getSchicht(mTag.getSchichtzahl() - 1).setVon(mTag.getSchicht(mTag.getSchichtzahl() - 2).getBis());
                                        mTag.getSchicht(mTag.getSchichtzahl() - 1).setBis(mTag.getSchicht(mTag.getSchichtzahl() - 1).getVon() + 120);
                                    }else{
                                        // Otherwise the new shift starts at the current hour and
                                        // minute and ends 240 later.
                                        Calendar kal = Calendar.getInstance();
                                        kal.setTime(new Date());
                                        Uhrzeit jetzt = new Uhrzeit(kal.get(Calendar.HOUR_OF_DAY),kal.get(Calendar.MINUTE));

                                        mTag.getSchicht(mTag.getSchichtzahl() - 1).setVon(jetzt.getInt());
                                        mTag.getSchicht(mTag.getSchichtzahl() - 1).setBis(mTag.getSchicht(mTag.getSchichtzahl() - 1).getVon() + 240);
                                    }
                                    updateKopf();
                                    mCallback.onArbeitstagDatenChanged(mTag.getKalender());
                                    myAdapter.notifyDataSetChanged();
                                }
                            }).setNegativeButton(view.getContext().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if(imm != null)imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                        }
                    }).show();
                    // Forces the keyboard open for the shift name prompt.
                    if(imm != null)imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                }
                // Runs right after either branch. For a named shift it runs before the dialog is
                // answered, so the new shift does not exist yet at that point.
                mListe.smoothScrollToPosition(mListe.getMaxScrollAmount());
                break;
            case R.id.T_go_monat:
                mCallbackMain.onArbeitstagGoback(2,mTag.getKalender());
                break;
            case R.id.T_go_woche:
                mCallbackMain.onArbeitstagGoback(3,mTag.getKalender());
                break;
            case R.id.T_copy_tag:
                // Copying is handed to the host with this day's date.
                mCallback.onArbeitstagCopy(mTag.getKalender());
                break;
        }
    }

    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
        if(mOpenSchicht != null){
            Uhrzeit zeit = new Uhrzeit(fullNumber.floatValue());
            // A final alias, so the anonymous button listeners can read and change the same
            // Uhrzeit.
            final Uhrzeit mZeit = zeit;
            // "a_dezimal": 0 = nachfragen, 1 = als Stunden, 2 = als Minuten
            switch (reference) {
                case R.id.S_wert_stunden:
                    //Wenn Einstellung Stunden nicht Dezimal ist und Minuten kleiner 1 Stunde sind muss erfragt werden wie die Minuten zu interpretieren sind
                    if(Einstellungen.mPreferenzen.getInt("a_dezimal",0 )==0 && decimal <= 0.59 && decimal != 0){
                        LayoutInflater factory = LayoutInflater.from(mContext);
                        final View vFrage = factory.inflate(R.layout.fragment_dialog_frage_zeit, null);

                        AlertDialog.Builder frage = new AlertDialog.Builder(mContext);
                        frage.setView(vFrage);
                        frage.setPositiveButton(mZeit.getStundenString(false), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Each button writes the value first, then refreshes through
                                // onSchichtChanged, and only then clears mOpenSchicht, because the
                                // id is read from it.
                                mOpenSchicht.setBis(mZeit.getInt());
                                onSchichtChanged(mOpenSchicht.getID());
                                mOpenSchicht = null;
                                AppCompatCheckBox merken = vFrage.findViewById(R.id.F_button_merken);
                                // With the remember box ticked, the chosen reading is stored: 1
                                // for decimal hours and 2 for hours and minutes.
                                if(merken.isChecked())Einstellungen.mPreferenzen.edit().putInt("a_dezimal",1).apply();
                            }
                        });
                        // The label shows the hours-and-minutes reading. For 1.30 it is "1:30",
                        // built from the integer part and the fraction times 100, rounded.
                        frage.setNegativeButton(number +":"+ String.valueOf((int) Math.round(decimal * 100)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mZeit.set(number.intValue(), (int) Math.round(decimal * 100));
                                mOpenSchicht.setBis(mZeit.getInt());
                                onSchichtChanged(mOpenSchicht.getID());
                                mOpenSchicht = null;
                                AppCompatCheckBox merken = vFrage.findViewById(R.id.F_button_merken);
                                if(merken.isChecked())Einstellungen.mPreferenzen.edit().putInt("a_dezimal",2).apply();

                            }
                        });
                        frage.create().show();
                    }else {
                        // Without the question, mode 2 turns 2.45 into 2 hours 45 minutes. Modes 0
                        // and 1 keep the decimal value, so 2.45 means 2.45 hours.
                        if(Einstellungen.mPreferenzen.getInt("a_dezimal",0 )== 2)
                            mZeit.set(number.intValue(), (int) Math.round(decimal * 100));
                        mOpenSchicht.setBis(mZeit.getInt());
                        onSchichtChanged(mOpenSchicht.getID());
                        mOpenSchicht = null;
                    }
                    break;
                case R.id.S_wert_pause:
                    //Wenn Einstellung Stunden nicht Dezimal ist und Minuten kleiner 1 Stunde sind muss erfragt werden wie die Minuten zu interpretieren sind
                    if(Einstellungen.mPreferenzen.getInt("a_dezimal",0 )==0 && decimal <= 0.59 && decimal != 0){
                        LayoutInflater factory = LayoutInflater.from(mContext);
                        final View vFrage = factory.inflate(R.layout.fragment_dialog_frage_zeit, null);

                        AlertDialog.Builder frage = new AlertDialog.Builder(mContext);
                        frage.setView(vFrage);
                        frage.setPositiveButton(mZeit.getStundenString(false), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mOpenSchicht.setPause(mZeit.getInt());
                                onSchichtChanged(mOpenSchicht.getID());
                                mOpenSchicht = null;
                                AppCompatCheckBox merken = vFrage.findViewById(R.id.F_button_merken);
                                if(merken.isChecked())Einstellungen.mPreferenzen.edit().putInt("a_dezimal",1).apply();
                            }
                        });
                        // For a pause entered as 0.45, this button stores 0 hours 45 minutes.
                        frage.setNegativeButton(number +":"+ String.valueOf((int) Math.round(decimal * 100)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mZeit.set(number.intValue(), (int) Math.round(decimal * 100));
                                mOpenSchicht.setPause(mZeit.getInt());
                                onSchichtChanged(mOpenSchicht.getID());
                                mOpenSchicht = null;
                                AppCompatCheckBox merken = vFrage.findViewById(R.id.F_button_merken);
                                if(merken.isChecked())Einstellungen.mPreferenzen.edit().putInt("a_dezimal",2).apply();

                            }
                        });
                        frage.create().show();
                    }else {
                        if(Einstellungen.mPreferenzen.getInt("a_dezimal",0 )== 2)
                            mZeit.set(number.intValue(), (int) Math.round(decimal * 100));
                        mOpenSchicht.setPause(mZeit.getInt());
                        onSchichtChanged(mOpenSchicht.getID());
                        mOpenSchicht = null;
                    }
                    break;
                case R.id.S_wert_fahrzeit:
                    //Wenn Einstellung Stunden nicht Dezimal ist und Minuten kleiner 1 Stunde sind muss erfragt werden wie die Minuten zu interpretieren sind
                    if(Einstellungen.mPreferenzen.getInt("a_dezimal",0 )==0 && decimal <= 0.59 && decimal != 0){
                        LayoutInflater factory = LayoutInflater.from(mContext);
                        final View vFrage = factory.inflate(R.layout.fragment_dialog_frage_zeit, null);

                        AlertDialog.Builder frage = new AlertDialog.Builder(mContext);
                        frage.setView(vFrage);
                        frage.setPositiveButton(mZeit.getStundenString(false), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mOpenSchicht.setFahrzeit(mZeit.getInt());
                                onSchichtChanged(mOpenSchicht.getID());
                                mOpenSchicht = null;
                                AppCompatCheckBox merken = vFrage.findViewById(R.id.F_button_merken);
                                if(merken.isChecked())Einstellungen.mPreferenzen.edit().putInt("a_dezimal",1).apply();
                            }
                        });
                        frage.setNegativeButton(number +":"+ String.valueOf((int) Math.round(decimal * 100)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mZeit.set(number.intValue(), (int) Math.round(decimal * 100));
                                mOpenSchicht.setFahrzeit(mZeit.getInt());
                                onSchichtChanged(mOpenSchicht.getID());
                                mOpenSchicht = null;
                                AppCompatCheckBox merken = vFrage.findViewById(R.id.F_button_merken);
                                if(merken.isChecked())Einstellungen.mPreferenzen.edit().putInt("a_dezimal",2).apply();

                            }
                        });
                        frage.create().show();
                    }else {
                        if(Einstellungen.mPreferenzen.getInt("a_dezimal",0 )== 2)
                            mZeit.set(number.intValue(), (int) Math.round(decimal * 100));
                        mOpenSchicht.setFahrzeit(mZeit.getInt());
                        onSchichtChanged(mOpenSchicht.getID());
                        mOpenSchicht = null;
                    }
                    break;
                case R.id.S_wert_prozent:
                    // The percentage picker allows no decimals, so only the integer part is used.
                    mOpenSchicht.setBis(number.intValue());
                    onSchichtChanged(mOpenSchicht.getID());
                    mOpenSchicht=null;
                    break;
                case R.id.S_wert_spesen:
                    // The expense amount is stored as a float, including its decimals.
                    mOpenSchicht.setSpesen(fullNumber.floatValue());
                    onSchichtChanged(mOpenSchicht.getID());
                    mOpenSchicht=null;
                    break;
                case R.id.S_wert_km:
                    // The distance is stored as a float through setKM_privat.
                    mOpenSchicht.setKM_privat(fullNumber.floatValue());
                    onSchichtChanged(mOpenSchicht.getID());
                    mOpenSchicht=null;
                    break;
            }
        }
    }

    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hour, int minute) {
        if(mOpenSchicht != null){
            Uhrzeit zeit = new Uhrzeit(hour,minute);
            String tag = dialog.getTag();
            if (tag != null) {
                switch (tag){
                    case "von":
                        mOpenSchicht.setVon(zeit.getInt());
                        break;
                    case "bis":
                        mOpenSchicht.setBis(zeit.getInt());
                        break;
                    default:
                        mOpenSchicht.setPause(zeit.getInt());
                        break;
                }
                onSchichtChanged(mOpenSchicht.getID());
            }
        }
        mOpenSchicht=null;
    }

    @Override
    public void onDialogTimeSet(int reference, int hour, int minute) {
        if (mOpenSchicht != null) {
            Uhrzeit mZeit = new Uhrzeit(hour, minute);
            switch (reference) {
                case R.id.S_wert_stunden:
                    mOpenSchicht.setBis(mZeit.getInt());
                    break;
                case R.id.S_wert_pause:
                    mOpenSchicht.setPause(mZeit.getInt());
                    break;
                case R.id.S_wert_fahrzeit:
                    mOpenSchicht.setFahrzeit(mZeit.getInt());
                    break;
            }
            onSchichtChanged(mOpenSchicht.getID());
            mOpenSchicht = null;
        }
    }

    @Override
    public void onEinsatzorteChange() {
        mOrteListeAdapter.notifyDataSetChanged();
    }
}
