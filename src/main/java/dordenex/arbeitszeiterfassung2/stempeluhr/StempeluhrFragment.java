/*
 * Shows the punch clocks in a RecyclerView and handles the adapter's click events and the results
 * of every picker dialog. When the adapter reports a tap, onStempeluhrOpenPicker or
 * onZusatzfeldOpenPicker stores the affected StempeluhrStatus and IZusatzfeld in fields and shows
 * a picker whose reference or tag is the same numeric code. The matching callback
 * (onDialogNumberSet, onDialogTimeSet, onTimeSet or onZusatzwertSet) switches on that code and
 * writes the value. It then saves the status to ASettings.mPreferenzen, refreshes the adapter row
 * and clears the fields. Only one pending edit is held, so opening a second picker before the
 * first returns replaces the edit target.
 */
package dordenex.arbeitszeiterfassung2.stempeluhr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.Bereichsfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertAuswahlListe;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzwertAuswahlDialog;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.codetroopers.betterpickers.timepicker.TimePickerBuilder;
import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import unnamed.BottomSheetSettleRunnable;
import unnamed.CallbackDispatcher;
import unnamed.CancelNamePickerListener;
import unnamed.SettingsInitCallback;
import unnamed.ZusatzfeldMinutenListener;
import unnamed.ZusatzwertSaveListener;

/**
 * Fragment mit der Liste der Stempeluhren
 */
public class StempeluhrFragment extends Fragment
								implements StempeluhrExpandListAdapter.ItemClickListener,
                                           TimePickerDialogFragment.TimePickerDialogHandler,
                                           NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
										   RadialTimePickerDialogFragment.OnTimeSetListener,
                                           ZusatzwertAuswahlDialog.ZusatzwertAuswahlDialogCallbacks {

    /**
     * Assigned in onCreateView and used for the layout manager, the dialogs and the input method
     * service, so it is null until the view has been created.
     */
    public Context mContext;
    public RecyclerView recyclerView;
	public StempeluhrExpandListAdapter mStempeluhrListAdapter;
    public ZusatzwertAuswahlDialog mZusatzwertDialog;
	/**
	 * Clock whose picker is currently open. The start, end and pause branches set it back to null
	 * after applying a result, so a late callback for them does nothing; the extra-field branches
	 * leave it set.
	 */
	public StempeluhrStatus mStempeluhrStatus=null;
    /**
     * Entry of the value selection list that also receives the field's value once a picker
     * returns. It is set only in onZusatzwertAdd and reset to null right after it has been
     * written.
     */
    public ZusatzWertAuswahlListe.zusatzWertAuswahlItem zusatzWertItem;
	/**
	 * Extra field being edited; the number, time and selection callbacks ignore their result while
	 * it is null and clear it after storing a value.
	 */
	public IZusatzfeld mZusatzfeld=null;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    public final Handler handler = new Handler();
    /**
     * Runnable that onPause removes from the handler so it does not run while the fragment is
     * paused.
     */
    public BottomSheetSettleRunnable pendingRunnable = null;

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them; the
	 * parameters travel in the arguments bundle instead.
	 */
	public StempeluhrFragment() {
	}

    /**-----------------------------------------------------------------------*
	 * Erzeugt eine Instanz des Fragmentes
	 * --------------------------------------------------------------------- */
    @NonNull
	public static StempeluhrFragment newInstance(
            @Nullable String action, long id) {
		// Action and id are stored under the keys "stempeluhr_action" and "stempeluhr_id"; the
		// action may be null.
		Bundle lArgs = new Bundle();
		lArgs.putString("stempeluhr_action", action);
		lArgs.putLong("stempeluhr_id", id);
		StempeluhrFragment fragment = new StempeluhrFragment();
		fragment.setArguments(lArgs);
		return fragment;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 ViewGroup parent,
                             Bundle savedInstanceState) {
        mContext = getContext();
		// attachToRoot is false because the fragment manager inserts the returned view into the
		// parent itself.
		View viewGroup = inflater.inflate(R.layout.fragment_stempeluhr,
							parent,false);
		recyclerView = viewGroup.findViewById(R.id.SU_liste);
		mStempeluhrListAdapter = new StempeluhrExpandListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Smoothscrolling ermöglichen für die linearlayoutmanager
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mStempeluhrListAdapter);
        return viewGroup;
	}

    /************************************************************************
     * Rückgabe des Wertes vom NumberPicker
     ************************************************************************/
    @Override
    public void onDialogNumberSet(int reference, BigInteger number, double decimal,
                                  boolean isNegative, BigDecimal fullNumber) {

        // Stays null unless a case needs the minutes interpretation dialog; the dialog is created
        // only when a listener was chosen.
        MinutenInterpretationDialog.MinutenInterpretationDialogListener listener = null;

        switch (reference) {
            // The pause arrives here only from the decimal-hour picker opened when the workplace
            // has option 1024 set. The value is handed to CallbackDispatcher through the dialog
            // instead of being written directly.
            case 5:
                if (mStempeluhrStatus != null) {
                    listener = new CallbackDispatcher(this, (byte) 15);
                }
                break;
            // Plain numeric values: 11 and 26 are whole fields (26 comes from data type 15 in
            // onZusatzwertAdd), while 21 and 22 target the start or end of a Bereichsfeld. The
            // cast assumes the field really is one.
            case 11:
            case 21:
            case 22:
            case 26: {
                if (mZusatzfeld != null) {
                    IZusatzfeld feld = mZusatzfeld;
                    switch (reference) {
                        case 21:
                            feld = ((Bereichsfeld) mZusatzfeld).getVon();
                            break;
                        case 22:
                            feld = ((Bereichsfeld) mZusatzfeld).getBis();
                            break;
                    }
                    // The full number is stored as a float, e.g. an entry of 7.5 becomes 7.5f; the
                    // decimal part is not used on this path.
                    feld.setWert(fullNumber.floatValue());
                    // mStempeluhrStatus was set together with mZusatzfeld when the picker opened,
                    // so it is not null here.
                    mStempeluhrStatus.save(ASettings.mPreferenzen);
                    if (zusatzWertItem != null) {
                        // The selection list entry receives the whole field, not the start or end
                        // sub-field that was just changed.
                        zusatzWertItem.setWert(mZusatzfeld);
                        zusatzWertItem = null;
                    }
                    mStempeluhrListAdapter.aktualisieren(mStempeluhrStatus.mPosition, mZusatzfeld.getPosition());
                    // Clearing the field makes any further callback for this picker a no-op.
                    mZusatzfeld = null;
                }
                break;
            }
            // Times typed as decimal hours are not stored here. ZusatzfeldMinutenListener receives
            // the target field or sub-field and applies the value after the interpretation dialog.
            case 12:
            case 23:
            case 24: {
                if (mZusatzfeld != null) {
                    IZusatzfeld feld = mZusatzfeld;
                    switch (reference) {
                        case 23:
                            feld = ((Bereichsfeld) mZusatzfeld).getVon();
                            break;
                        case 24:
                            feld = ((Bereichsfeld) mZusatzfeld).getBis();
                            break;
                    }
                    listener = new ZusatzfeldMinutenListener(this, feld, (byte) 5);
                }
                break;
            }
        }
        // The dialog receives the option-1024 flag of the clock's workplace, the decimal part, the
        // full number and the listener that applies the result. mStempeluhrStatus is non-null on
        // every path that sets a listener.
        if(listener!=null){
            new MinutenInterpretationDialog(mContext,
                    mStempeluhrStatus.getArbeitsplatz().isOptionSet(1024),
                    decimal,
                    fullNumber,
                    listener);
        }
    }


    @Override
    public void onDialogTimeSet(int reference, int hourOfDay, int minute) {
        // These results come from TimePickerBuilder, which is used for the pause and for field
        // type 12 when the workplace does not have option 1024 set.
        switch (reference){
            case 5:
                if (mStempeluhrStatus != null) {
                    // Hours and minutes are converted with Uhrzeit.makeMinuten. -1 is passed
                    // instead of a field position because no extra field changed.
                    mStempeluhrStatus.setPauseManuell(Uhrzeit.makeMinuten(hourOfDay,minute));
                    mStempeluhrListAdapter.aktualisieren(mStempeluhrStatus.mPosition, -1);
                    mStempeluhrStatus=null;
                }
                break;
            case 12:
            case 23:
            case 24:
                if (mZusatzfeld != null) {
                    IZusatzfeld feld = mZusatzfeld;
                    switch (reference) {
                        case 23:
                            feld = ((Bereichsfeld) mZusatzfeld).getVon();
                            break;
                        case 24:
                            feld = ((Bereichsfeld) mZusatzfeld).getBis();
                            break;
                    }
                    // Same storage sequence as the numeric branch in onDialogNumberSet, but the
                    // value is the time converted by Uhrzeit.makeMinuten.
                    feld.setWert(Uhrzeit.makeMinuten(hourOfDay,minute));
                    mStempeluhrStatus.save(ASettings.mPreferenzen);
                    if (zusatzWertItem != null) {
                        zusatzWertItem.setWert(mZusatzfeld);
                        zusatzWertItem = null;
                    }
                    mStempeluhrListAdapter.aktualisieren(mStempeluhrStatus.mPosition, mZusatzfeld.getPosition());
                    mZusatzfeld=null;
                }
                break;
        }
    }


    /**----------------------------------------------------------------------*
	 * OnResume initialisiert die Einstellungen
	 * ---------------------------------------------------------------------*/
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the settings are initialised again each time the fragment comes
        // back to the foreground.
        ASettings.init(mContext,new SettingsInitCallback(this,
                (byte) 21));

    }

    /**-----------------------------------------------------------------------*
	 * Entfernen ausstehender Runnables
	 * ---------------------------------------------------------------------*/
    @Override
    public void onPause() {
        //Entfernen von zuvor erzeugten Update-Runnables
        handler.removeCallbacks(pendingRunnable);
        // The runnable is removed before the superclass call. When pendingRunnable is still null,
        // Handler.removeCallbacks removes nothing.
        super.onPause();
    }

    /**
     * ListItem anhand seiner Position expandieren
     * --------------------------------------------------------------------
     * @param position Position des Listenitems das gerade ausgefahren
     *                 wurde
     *---------------------------------------------------------------------*/
    @Override
    public void onExpand(int position) {
        // Scrollen zum Item nach dem ausgefahrenen Listenitem
        recyclerView.smoothScrollToPosition(position + 1);
    }

    /**--------------------------------------------------------------------------------------------
     * Öffnen eines Picker-Dialoges für die Angabe von Uhrzeiten
     * @param status Stempeluhrstatus des TextViews welches das Öffnen ausgelöst hat
     * @param reference ID des Textviews
     * ------------------------------------------------------------------------------------------*/
    @Override
    public void onStempeluhrOpenPicker(@NonNull StempeluhrStatus status, int reference) {

        // getParentFragmentManager throws IllegalStateException when the fragment is not attached,
        // and showing a dialog fragment can throw it after the state was saved. The picker is then
        // simply not shown.
        try {
            FragmentManager mFragmentManager = getParentFragmentManager();

            switch (reference) {
                case 1: {
                    // Stored before the picker is shown so onTimeSet can find the clock when tag
                    // "1" comes back.
                    mStempeluhrStatus = status;
                    Uhrzeit lDauer = new Uhrzeit(mStempeluhrStatus.getStartzeit());

                    /* Liegt die aktuelle Uhrzeit höchstens zwei Stunden
                    * neben der Zeit in der Stempeluhr, ist die aktuelle Uhrzeit
                    * als Vorgabe der Uhrzeit zu nehmen
                    */
                    Calendar lLetzterStart = Calendar.getInstance();
                    int lTag = lLetzterStart.get(Calendar.HOUR_OF_DAY);

                    // Example: stored start 08:15 and now 09:40 gives 9 within 6..10, so the
                    // picker starts at 09:40; at 11:05 it keeps 08:15. The hours are compared
                    // without wrapping, so stored 23:00 and now 00:30 keeps 23:00.
                    if (lTag >= (lDauer.getStunden() - 2) && lTag <= (lDauer.getStunden() + 2)) {
                        lDauer.set(lTag, lLetzterStart.get(Calendar.MINUTE));
                    }
                    // Uhrzeiten-Picker erzeugen
                    RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                            .setOnTimeSetListener(this)
                            .setStartTime(lDauer.getStunden(), lDauer.getMinuten());
                    if (ASettings.isThemaDunkel) {
                        rtpd.setThemeDark();
                    } else {
                        rtpd.setThemeLight();
                    }
                    // The tag "1" is how onTimeSet recognises this result as the start time.
                    rtpd.show(mFragmentManager, String.valueOf(reference));
                    break;
                }
                case 2: {
                    mStempeluhrStatus = status;
                    Uhrzeit lZeit = new Uhrzeit(mStempeluhrStatus.getEndzeit());

                    // Liegt die aktuelle Uhrzeit höchstens zwei Stunden
                    // neben der Zeit in der Stempeluhr, ist die aktuelle Uhrzeit
                    // als Vorgabe der Uhrzeit zu nehmen
                    //
                    Calendar lStartZeit = Calendar.getInstance();
                    int lTag = lStartZeit.get(Calendar.HOUR_OF_DAY);

                    // Example: stored end 17:00 and now 15:30 gives 15 within 15..19, so the
                    // picker starts at 15:30.
                    if (lTag >= (lZeit.getStunden() - 2)
                            && lTag <= (lZeit.getStunden() + 2)) {
                        lZeit.set(lTag, lStartZeit.get(Calendar.MINUTE));
                    }
                    // Uhrzeiten-Picker erzeugen
                    RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                            .setOnTimeSetListener(this)
                            .setStartTime(lZeit.getStunden(), lZeit.getMinuten());
                    if (ASettings.isThemaDunkel) {
                        rtpd.setThemeDark();
                    } else {
                        rtpd.setThemeLight();
                    }
                    // The tag "2" makes onTimeSet stamp the clock out with the chosen time.
                    rtpd.show(mFragmentManager, String.valueOf(reference));
                    break;
                }
                case 5: {
                    mStempeluhrStatus = status;
                    // With option 1024 the pause is typed as decimal hours (minimum 0) and returns
                    // to onDialogNumberSet; otherwise it is picked as hours and minutes and
                    // returns to onDialogTimeSet, both with reference 5.
                    if (mStempeluhrStatus.getArbeitsplatz().isOptionSet(1024)) {
                        NumberPickerBuilder npb = new NumberPickerBuilder()
                                .setFragmentManager(mFragmentManager)
                                .setStyleResId(ASettings.themePicker)
                                .setMinNumber(BigDecimal.valueOf(0))
                                .setLabelText(getString(R.string.k_stunde))
                                .setPlusMinusVisibility(View.INVISIBLE)
                                .setDecimalVisibility(View.VISIBLE)
                                .setReference(reference)
                                .setTargetFragment(this);
                        npb.show();
                    } else {
                        TimePickerBuilder  tpb = new TimePickerBuilder()
                                .setFragmentManager(mFragmentManager)
                                .setTargetFragment(this)
                                .setReference(reference)
                                .setStyleResId(ASettings.themePicker)
                                .addTimePickerDialogHandler(this);
                        tpb.show();
                    }
                }
            }
        }catch (IllegalStateException ignored){

        }
    }

    /**--------------------------------------------------------------------------------------------
     * Öffnen eines Picker-Dialoges für die Anzeige/Eingabe verschiedener Zusatzfeld-Daten
     *
     * @param status     Stempeluhr-Status, in dessen ausgefahrenen Zustand das
     *                   Eingabefeld
     *                   liegt
     * @param zusatzfeld Zusatzfeld, dessen Wert bearbeitet wird
     * @param action     Identifikator des zu öffnenden Pickers
     * -------------------------------------------------------------------------------------------*/
    @Override
    public void onZusatzfeldOpenPicker(@NonNull StempeluhrStatus status,
                                       @NonNull IZusatzfeld zusatzfeld,
                                       int action) {

        try {
            FragmentManager mFragmentManager = getParentFragmentManager();
            Uhrzeit lZeit;
            RadialTimePickerDialogFragment mZeitPicker;
            // Starting value for the time picker; stays 0 for every action other than 23 and 24.
            int lWert = 0;

            switch (action) {
                case 11:
                case 21:
                case 22:
                case 26: {

                    // Field and status are stored before the picker opens because the number
                    // callback only receives the reference code.
                    mZusatzfeld = zusatzfeld;
                    mStempeluhrStatus = status;

                    // Only a minimum of 0 is set here; the label shows the field's unit.
                    new NumberPickerBuilder()
                            .setFragmentManager(mFragmentManager)
                            .setStyleResId(ASettings.themePicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setLabelText(zusatzfeld.getEinheit())
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setReference(action)
                            .setTargetFragment(this)
                            .show();
                    break;
                }
                case 12: {
                    mZusatzfeld = zusatzfeld;
                    mStempeluhrStatus = status;

                    // As decimal hours the duration is limited to 0..24; without the option it is
                    // picked as hours and minutes.
                    if (status.getArbeitsplatz().isOptionSet(1024)) {
                        new NumberPickerBuilder()
                                .setFragmentManager(mFragmentManager)
                                .setStyleResId(ASettings.themePicker)
                                .setMinNumber(BigDecimal.valueOf(0))
                                .setMaxNumber(BigDecimal.valueOf(24))
                                .setLabelText(zusatzfeld.getEinheit())
                                .setPlusMinusVisibility(View.INVISIBLE)
                                .setDecimalVisibility(View.VISIBLE)
                                .setReference(action)
                                .setTargetFragment(this)
                                .show();
                    } else {
                        new TimePickerBuilder()
                                .setFragmentManager(mFragmentManager)
                                .setTargetFragment(this)
                                .setReference(action)
                                .setStyleResId(ASettings.themePicker)
                                .addTimePickerDialogHandler(this)
                                .show();
                    }
                    break;
                }
                case 23:
                case 24: {

                    switch (action) {
                        case 23:
                            // The stored value is cast to int, dropping any fraction, and Uhrzeit
                            // turns it into the hours and minutes used as the picker's starting
                            // time.
                            lWert = (int) ((Bereichsfeld) zusatzfeld).getVon().getWert();
                            break;
                        case 24:
                            lWert = (int) ((Bereichsfeld) zusatzfeld).getBis().getWert();
                            break;
                    }
                    mZusatzfeld = zusatzfeld;
                    mStempeluhrStatus = status;

                    lZeit = new Uhrzeit(lWert);

                    // Uhrzeiten-Picker erzeugen
                    mZeitPicker = new RadialTimePickerDialogFragment()
                            .setOnTimeSetListener(this)
                            .setStartTime(lZeit.getStunden(), lZeit.getMinuten());

                    if (ASettings.isThemaDunkel) {
                        mZeitPicker.setThemeDark();
                    } else {
                        mZeitPicker.setThemeLight();
                    }
                    // The tag carries 23 or 24, so onTimeSet knows whether to write the start or
                    // the end of the range.
                    mZeitPicker.show(mFragmentManager, String.valueOf(action));
                    break;
                }
                case 25:{
                    mZusatzfeld = zusatzfeld;
                    mStempeluhrStatus = status;
                    // The selection dialog reports back through onZusatzwertSet or
                    // onZusatzwertAdd, which rely on the field and status stored just above.
                    mZusatzwertDialog = new ZusatzwertAuswahlDialog(mContext,
                            this,
                            zusatzfeld,
                            status.getArbeitsplatz());
                    mZusatzwertDialog.open();

                }
            }

        }catch (IllegalStateException ignored){
        }
    }

    /**---------------------------------------------------------------------
     * Auf das angeklickte Element wird die spezififische Eingabe geöffnet
     *
     * @param zusatzfeld Zusatzfeld welches geändert werden soll
     * @param element    Element der Zusatzwert-Auswahlliste, das den neuen
     *                   Wert erhält
     * ----------------------------------------------------------------------*/
    @Override
    public void onZusatzwertAdd(@NonNull IZusatzfeld zusatzfeld,
                                ZusatzWertAuswahlListe.zusatzWertAuswahlItem element) {
           // Nach Datentyp wird der Pickerdialog verwendet
        // danach muss neu gezeichnet werden
        switch (zusatzfeld.getDatenTyp()) {

            // onZusatzwertAdd uses mStempeluhrStatus as set when the selection dialog opened
            // (action 25), so it only works while that dialog's status is still held.
            case 11: {
                zusatzWertItem = element;
                onZusatzfeldOpenPicker(mStempeluhrStatus,
                        zusatzfeld,
                        11);
                break;
            }
            case 12:{
                zusatzWertItem = element;
                onZusatzfeldOpenPicker(mStempeluhrStatus,
                        zusatzfeld,
                        12);
                break;
            }
            // Data type 15 opens the picker with reference 26, which onDialogNumberSet stores like
            // a plain number.
            case 15: {
                zusatzWertItem = element;
                onZusatzfeldOpenPicker(mStempeluhrStatus, zusatzfeld,
                        26);
                break;
            }
            // Every other data type is entered as free text.
            default:
                // mit Texteingabefeld
                // Erzeugen eines Editfeldes zur Eingabe
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                final EditText eingabefeld = new EditText(mContext);
                eingabefeld.setText("");
                eingabefeld.setFocusableInTouchMode(true);
                // Multi-line text with sentence capitalisation.
                int mInputFormat = InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE;

                //bei alphanummerischer Eingabe zeigt die Tastatur andere Symbole
                eingabefeld.setInputType(mInputFormat);
                // Maximale Länge des Editfeldes
                eingabefeld.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(512)
                });

                // The OK listener receives the field, the edit box, the list entry and the input
                // method manager, and saves the text. The cancel listener receives the input
                // method manager and the edit box.
                new AlertDialog.Builder(mContext)
                        .setTitle(zusatzfeld.getName())
                        .setView(eingabefeld)
                        .setPositiveButton(
                                mContext.getString(android.R.string.ok),
                                new ZusatzwertSaveListener(this,
                                        zusatzfeld,
                                        eingabefeld,
                                        element,
                                        imm,
                                        (byte) 3))
                        .setNegativeButton(
                                mContext.getString(android.R.string.cancel),
                                new CancelNamePickerListener(imm,
                                        eingabefeld,
                                        (byte) 23))
                        .show();

                // Focus is requested after show so the keyboard opens for the box that is now in a
                // window. getSystemService may return null, hence the check before toggling.
                eingabefeld.requestFocus();
                // Einblenden der EingabeTastatur
                if (imm != null) {
                    imm.toggleSoftInputFromWindow(eingabefeld.getWindowToken(),
                            InputMethodManager.SHOW_FORCED, 0);
                }
        }
    }

    /**---------------------------------------------------------------------
     * In der Zusatzwertauswahl wurde ein Wert ausgewählt.
     * Aktuellen Eintrag aktualisieren
     * ---------------------------------------------------------------------*/
    @Override
    public void onZusatzwertSet(IZusatzfeld wert) {
        // Without a pending field the selection is ignored; otherwise the chosen value is copied
        // in with set, saved, redrawn and the field cleared.
        if(mZusatzfeld!=null){
            mZusatzfeld.set(wert);
            mStempeluhrStatus.save(ASettings.mPreferenzen);
            mStempeluhrListAdapter.aktualisieren(mStempeluhrStatus.mPosition,
                    mZusatzfeld.getPosition());
            mZusatzfeld=null;
        }
    }

    /**---------------------------------------------------------------------
     * Einen Zeitpicker wurde geschlossen
     *---------------------------------------------------------------------*/
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        // The tags were set as String.valueOf of the reference code when the picker was shown, so
        // parsing yields 1, 2, 12, 23 or 24; a dialog without a tag is ignored.
        String tag = dialog.getTag();
        if (tag != null) {
            switch (Integer.parseInt(tag)){
                case 1:
                    if (mStempeluhrStatus != null) {
                        // Start time is replaced with the picked time in minutes and the row is
                        // redrawn without a field position.
                        mStempeluhrStatus.setStartzeit(Uhrzeit.makeMinuten(hourOfDay,minute));
                        mStempeluhrListAdapter.aktualisieren(mStempeluhrStatus.mPosition, -1);
                        mStempeluhrStatus=null;
                    }
                    break;
                case 2:
                    if (mStempeluhrStatus != null) {
                        // The end time is rounded with the clock's rounding settings before being
                        // passed on. All of these values are read from the status before stop()
                        // ends the clock.
                        mStempeluhrListAdapter.ausstempeln(mStempeluhrStatus
                                        .getArbeitsplatz(),
                                mStempeluhrStatus
                                        .runden(Uhrzeit.makeMinuten(hourOfDay,minute),
                                                mStempeluhrStatus.mRundenBis,
                                                mStempeluhrStatus.mRundenPause_minuten)
                                        .getAlsMinuten());
                        // Beenden der Stempeluhr
                        mStempeluhrStatus.stop();
                        // Row is redrawn after stop() so it shows the stopped state, then the
                        // status reference is dropped.
                        mStempeluhrListAdapter.aktualisieren(mStempeluhrStatus.mPosition,-1);
                        mStempeluhrStatus = null;
                    }
                    break;
                case 12:
                case 23:
                case 24:
                    if (mZusatzfeld != null) {
                        IZusatzfeld feld = mZusatzfeld;
                        // Case 24 needs no break because it is the last label of this inner
                        // switch.
                        switch (Integer.parseInt(tag)) {
                            case 23:
                                feld = ((Bereichsfeld) mZusatzfeld).getVon();
                            break;
                            case 24:
                                feld = ((Bereichsfeld) mZusatzfeld).getBis();
                        }
                        feld.setWert(Uhrzeit.makeMinuten(hourOfDay,minute));
                        // The status is saved before the list entry and the row are updated,
                        // matching the other value callbacks.
                        mStempeluhrStatus.save(ASettings.mPreferenzen);
                        if (zusatzWertItem != null) {
                            zusatzWertItem.setWert(mZusatzfeld);
                            zusatzWertItem = null;
                        }
                        mStempeluhrListAdapter.aktualisieren(mStempeluhrStatus.mPosition, mZusatzfeld.getPosition());
                        mZusatzfeld=null;
                    }
                break;
            }
        }
    }
}
