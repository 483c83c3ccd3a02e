/*
 * Shows one working day and lets the user edit it. Totals for actual, target, balance and earnings
 * go into text views, and shifts are listed through SchichtListAdapter. Taps on shifts or extra
 * fields open pickers, and their results come back through the implemented callback interfaces.
 * Before a picker opens, the matching open method stores its target in a field (schicht,
 * zusatzfeld, zusatzWertItem) and passes an integer ref. The result callback switches on that ref,
 * writes the value, clears the field, refreshes the totals and the list, and reports the change
 * through datenCallbacks. Copying the day works the same way: a popup menu sets kopieModus, a date
 * picker returns the target date, and onDateSet asks for confirmation.
 */
package dordenex.arbeitszeiterfassung2.arbeitstag;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtListAdapter;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtnamenListe;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.einsatzort.EinsatzortAuswahlDialog;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.Bereichsfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertAuswahlListe;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzwertAuswahlDialog;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.codetroopers.betterpickers.timepicker.TimePickerBuilder;
import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import unnamed.FormatStrings;
import unnamed.ArbeitszeitTask;
import unnamed.DismissListener;
import unnamed.SchichtnameOkListener;
import unnamed.KeyboardDismissListener;
import unnamed.MinutenListener;
import unnamed.CancelNamePickerListener;
import unnamed.ZusatzfeldMinutenListener;
import unnamed.KopieOkListener;
import unnamed.ZusatzwertSaveListener;

/**
 * ArbeitstagFragment
 * <p/>
 * Einzelner Tag
 */
public class ArbeitstagFragment
        extends Fragment
        implements
        SchichtListAdapter.SchichtListeCallbacks,
        View.OnClickListener,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
        RadialTimePickerDialogFragment.OnTimeSetListener,
        TimePickerDialogFragment.TimePickerDialogHandler,
        EinsatzortAuswahlDialog.EinsatzortAuswahlDialogCallbacks,
        PopupMenu.OnMenuItemClickListener,
        ZusatzwertAuswahlDialog.ZusatzwertAuswahlDialogCallbacks,
        CalendarDatePickerDialogFragment.OnDateSetListener
{
    /**
     * Receives every data change as onArbeitstagDatenChanged(day, null). It is assigned only in
     * setUp and is called without a null check everywhere except onSchichtChanged, so setUp has to
     * run before the user edits anything.
     */
    public ArbeitstagCallbacks datenCallbacks;
    /**
     * Receives the navigation requests from the week and month buttons. It is also assigned in
     * setUp.
     */
    public ArbeitstagMainCallbacks mainCallbacks;
    /**
     * Taken from getContext() in onCreateView and used afterwards for every dialog, string lookup
     * and system service.
     */
    public Context context;
    public Arbeitstag arbeitstag;
    public ListView listSchichten;
    public SchichtListAdapter schichtAdapter;
    public TextView textSoll;
    public TextView textIst;
    public TextView textSaldo;
    public TextView textVerdienst;
    /**
     * Shift whose picker is currently open. It is set by onSchichtOpenPicker before the picker
     * shows and cleared by the result callback once the value is written. The callbacks ignore a
     * result while it is null.
     */
    public Arbeitsschicht schicht;
    /**
     * Extra field being edited, with the same handshake as schicht but driven by
     * onZusatzfeldOpenPicker. For refs 21 to 24 it must be a Bereichsfeld, because the callbacks
     * cast it to reach its von or bis part.
     */
    public IZusatzfeld zusatzfeld;
    /**
     * Row of the value selection list that must be refreshed after a picker result. It is set in
     * onZusatzwertAdd and cleared once setWert has been given the saved field.
     */
    public ZusatzWertAuswahlListe.zusatzWertAuswahlItem zusatzWertItem;
    /**
     * Holds the most recent selection dialog opened for ref 25.
     */
    public ZusatzwertAuswahlDialog auswahlDialog;
    /**
     * Copy mode chosen in the popup menu: 1 for a period, 0 for a single day, -1 for none.
     * onDateSet reads it once and resets it to -1, so a date result without a preceding menu
     * choice shows no dialog.
     */
    public int kopieModus=-1;


    /**
     * Packs the day into the arguments as year, month and day of month. The month is stored
     * exactly as Datum.get(Calendar.MONTH) returns it, with no offset.
     */
    public static ArbeitstagFragment newInstance(final Datum tag) {
        ArbeitstagFragment tf = new ArbeitstagFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("jahr", tag.get(Calendar.YEAR));
        bundle.putInt("monat", tag.get(Calendar.MONTH));
        bundle.putInt("tag", tag.get(Calendar.DAY_OF_MONTH));
        tf.setArguments(bundle);
        return tf;
    }


    /**
     * Recomputes the totals from arbeitstag and writes them into the text views; it is called
     * after every change so the header matches the list. One Uhrzeit object is reused for actual,
     * balance and target in that order, so the target must be shown last.
     */
    public final void updateAnzeige() {

        Uhrzeit net = new Uhrzeit(arbeitstag.getTagNetto());

        //Arbeitszeit
        FormatStrings.setStundenText(ASettings.aktJob, 0x0400, net, true, textIst);

        //Verdienst
        if (ASettings.isVerdienst) {
            // Earnings are written only when earnings display is enabled; otherwise the view keeps
            // whatever text it held.
            textVerdienst.setText(ASettings.waehrungformat.format(arbeitstag.getTagVerdienst()));
        }

        // Soll
        int soll = arbeitstag.getTagSollNetto();

        // Balance is net minus target. If getAlsMinuten() gives 480 and soll is 450, the object is
        // set to 30, and the positive colour is chosen below.
        net.set(net.getAlsMinuten() - soll);
        // Stundensaldo
        textSaldo.setText(net.getStundenString(true, ASettings.aktJob.isOptionSet(0x400)));

        // A zero balance uses the job's default text colour, a negative one the negative colour,
        // and a positive one the positive colour.
        if (net.getAlsMinuten() == 0) {
            textSaldo.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
        } else if (net.getAlsMinuten() < 0) {
            textSaldo.setTextColor(ASettings.cNegativText);
        } else {
            textSaldo.setTextColor(ASettings.cPositivText);
        }

        // The target goes into the reused object only now, after the balance has been read out of
        // it.
        net.set(soll);
        FormatStrings.setStundenText(ASettings.aktJob, 0x0400, net, true, textSoll);
    }


    /**
     * Dispatches taps on the day's buttons by view id; any other id falls through and does
     * nothing.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.T_add_schicht) {
                // Below the job's per-day shift limit, a shift is added directly, taken from the
                // job's default shifts with getAktive(current count). For example, with two shifts
                // already present, getAktive(2) is used. At or above the limit, a name dialog is
                // shown instead.
                if (arbeitstag.getSchichtAnzahl() < ASettings.aktJob.getAnzahlSchichtenTag()) {
                    arbeitstag.addSchicht(-1, ASettings.aktJob.getDefaultSchichten().getAktive(arbeitstag.getSchichtAnzahl()));
                    // The totals are redrawn and the parent is told before the adapter refreshes
                    // the list.
                    updateAnzeige();
                    datenCallbacks.onArbeitstagDatenChanged(
                            arbeitstag.getKalender(),
                            null);
                    schichtAdapter.notifyDataSetChanged();
                } else {
                    // The input manager may be null. It is checked before the keyboard is forced
                    // below, and it is handed to both dialog listeners.
                    final InputMethodManager inputManager = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);

                    final AutoCompleteTextView txtName = new AutoCompleteTextView(this.context);
                    // The field is prefilled with the next shift number and fully selected, so
                    // typing replaces it. Suggestions come from SchichtnamenListe, and input is
                    // capped at 40 characters.
                    txtName.setText(context.getString(R.string.schicht_nr, (arbeitstag.getSchichtAnzahl() + 1)));
                    txtName.setInputType(InputType.TYPE_CLASS_TEXT);
                    txtName.setSelection(0, txtName.getText().length());
                    txtName.setFocusableInTouchMode(true);
                    txtName.requestFocus();
                    txtName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    final SchichtnamenListe snl = new SchichtnamenListe();
                    txtName.setAdapter(new ArrayAdapter<>(context,
                            android.R.layout.simple_list_item_1, snl.getArray()));
                    txtName.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(40)
                    });

                    // The OK handler gets this fragment, the input manager and the text field.
                    // Cancel only hands the input manager and the field to
                    // KeyboardDismissListener.
                    new android.app.AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.schichtname))
                            .setView(txtName)
                            .setPositiveButton(context.getString(android.R.string.ok),
                                    new SchichtnameOkListener(this,
                                            inputManager,
                                            txtName,
                                            (byte) 0))
                            .setNegativeButton(context.getString(android.R.string.cancel),
                                    new KeyboardDismissListener(inputManager,
                                            txtName,
                                            (byte) 0))
                            .show();

                    // Forces the soft keyboard up so the prefilled name can be edited at once.
                    if (inputManager != null) {
                        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
                listSchichten.smoothScrollToPosition(listSchichten.getMaxScrollAmount());

        } else if (id == R.id.T_go_woche) {
                // The week button asks the host for display mode 3 and the month button for mode
                // 2, both with this day's date.
                mainCallbacks.onArbeitstagGoback(
                        3,
                        arbeitstag.getKalender());

        } else if (id == R.id.T_go_monat) {
                mainCallbacks.onArbeitstagGoback(
                        2,
                        arbeitstag.getKalender());
        } else if (id == R.id.T_copy_tag) {
                // The copy button opens a popup menu anchored at the tapped view; its item clicks
                // come back to onMenuItemClick.
                final PopupMenu goMenu = new PopupMenu(context, v);

                MenuInflater m = goMenu.getMenuInflater();
                m.inflate(R.menu.kopie, goMenu.getMenu());

                goMenu.setOnMenuItemClickListener(this);
                goMenu.show();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Only the context is captured here. The layout is inflated without being attached, and
        // the framework attaches the returned view itself.
        this.context = getContext();
        View myFragmentView = inflater.inflate(R.layout.fragment_arbeitstag, container, false);

        return myFragmentView;
    }

    /**
     * Einen oder mehrere Arbeitstage durch kopieren eines anderen setzen
     *
     * @param view      Aufrufendes View
     * @param jahr      Gewähltes Jahr
     * @param monat     Gewählter Monat
     * @param tag       Gewählter Tag
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment view, int jahr, int monat, int tag) {

        // The source is the displayed day and the target is the picked date. The picker's month is
        // raised by one for the Datum constructor, the opposite of the minus one applied when the
        // picker was opened.
        Datum kopie = new Datum(arbeitstag.getKalender());
        Datum ziel = new Datum(jahr, (monat + 1), tag, ASettings.aktJob.getWochenbeginn());

        // kopieModus is reset before the dialog shows, so a repeated date result cannot reopen it.
        // The period variant passes 0 to KopieOkListener.
        if (kopieModus == 1) {
            kopieModus = -1;
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.dialog_tage_kopie_periode))
                    .setMessage(getString(R.string.dialog_tage_kopie_frage_periode,
                            kopie.getString_Datum(context),
                            ziel.getString_Datum(context)))
                    .setPositiveButton(getString(android.R.string.yes),
                            new KopieOkListener(this, kopie, ziel, (byte) 0))
                    .setNegativeButton(getString(android.R.string.no),
                            new DismissListener((byte) 1))
                    .show();
        } else if (kopieModus == 0) {
            // The single-day variant passes 1 to KopieOkListener. Both negative buttons use
            // DismissListener with 1.
            kopieModus = -1;
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.dialog_tage_kopie_einzel))
                    .setMessage(getString(R.string.dialog_tage_kopie_frage_einzel,
                            kopie.getString_Datum(context),
                            ziel.getString_Datum(context)))
                    .setPositiveButton(getString(android.R.string.yes),
                            new KopieOkListener(this, kopie, ziel, (byte) 1))
                    .setNegativeButton(getString(android.R.string.no),
                            new DismissListener((byte) 1))
                    .show();
        }

    }


    /**
     * Number picker listener:
     * Get the results of the number picker for the chosen value
     *
     * @param ref             reference integer authenticating the caller
     * @param number          the integer value of the number
     * @param decimal         the decimal value of the number
     * @param isNegative      true if the original number was negative
     * @param fullnumber      The full precision number
     */
    @Override
    public void onDialogNumberSet(int ref, BigInteger number, double decimal, boolean isNegative, BigDecimal fullnumber)
    {
        // Stays null unless the result needs the minutes interpretation dialog. It is set for
        // shift refs 4 and 5 and for extra-field refs 12, 23 and 24.
        MinutenInterpretationDialog.MinutenInterpretationDialogListener minutenListener = null;

        switch (ref)

        {

            // Refs 4 and 5 only prepare a MinutenListener, with flag 1 for ref 4 and 0 for ref 5.
            // Unlike the direct paths, schicht is not cleared here, and the value is passed on
            // through the dialog at the end.
            case 4:
                if (schicht != null) {
                    minutenListener = new MinutenListener(this, (byte) 1);

                }
                break;
            case 5:
                if (schicht != null) {
                    minutenListener = new MinutenListener(this, (byte) 0);

                }
                break;
            // Only the integer part is used; the picker opened for ref 3 hides the decimal key.
            // The shift is then refreshed through onSchichtChanged and the handshake field
            // cleared.
            case 3:
                if (schicht != null) {
                    schicht.setBis(number.intValue());
                    this.onSchichtChanged( schicht.getID() );
                    schicht = null;
                }
                break;
            // Refs 12, 23 and 24 carry time values, so the number goes through the minutes dialog.
            // The ZusatzfeldMinutenListener targets the field itself (12), its range start (23) or
            // its range end (24); refs 23 and 24 need a Bereichsfeld.
            case 12:
            case 23:
            case 24:
                if (zusatzfeld != null) {
                    IZusatzfeld wert;
                    if (ref == 23) {
                        wert = ((Bereichsfeld) zusatzfeld).getVon();
                    } else if (ref == 24) {
                        wert = ((Bereichsfeld) zusatzfeld).getBis();
                    } else {
                        wert = zusatzfeld;
                    }
                    minutenListener = new ZusatzfeldMinutenListener(this, wert, (byte) 0);
                }
                break;
            // Refs 11, 21, 22 and 26 are plain numbers, written straight into the field (11 and
            // 26), its range start (21) or its range end (22).
            case 11:
            case 21:
            case 22:
            case 26:
                if (zusatzfeld != null) {
                    IZusatzfeld wert;
                    if (ref == 21) {
                        wert = ((Bereichsfeld) zusatzfeld).getVon();
                    } else if (ref == 22) {
                        wert = ((Bereichsfeld) zusatzfeld).getBis();
                    } else {
                        wert = zusatzfeld;
                    }

                    // The value is stored as a float taken from the full-precision number, so
                    // digits beyond float precision are lost. The whole zusatzfeld is saved even
                    // when only its von or bis part changed.
                    wert.setWert(fullnumber.floatValue());
                    zusatzfeld.save(false);
                    // Refreshes the selection list row when the edit came through onZusatzwertAdd.
                    // The row is then cleared so a later edit from elsewhere does not touch it.
                    if (zusatzWertItem != null) {
                        zusatzWertItem.setWert(zusatzfeld);
                        zusatzWertItem = null;
                    }

                    // The field is cleared before the refresh, so a second result for the same ref
                    // is ignored.
                    zusatzfeld = null;
                    updateAnzeige();
                    schichtAdapter.notifyDataSetChanged();
                    datenCallbacks.onArbeitstagDatenChanged(
                            arbeitstag.getKalender(),
                            null);
                }

                break;


            default:
                break;
        }

        // The dialog gets the raw decimal and full-precision values plus whether option 0x0400 is
        // set. Constructing it is the only call made here; nothing else is done with the instance.
        if ( minutenListener != null ) {
            new MinutenInterpretationDialog(
                    context,
                    ASettings.aktJob.isOptionSet(0x0400),
                    decimal,
                    fullnumber,
                    minutenListener);
        }
    }

    /**
     * TimePicker Handler reusing the main timePicker
     *
     * @param ref        Reference to know who has set the time
     * @param hour       hour of time between 0-23
     * @param minutes    minute of time between 0-59
     */
    @Override
    public void onDialogTimeSet(int ref, int hour, int minutes) {
        // Results from the keypad time picker, which is opened for refs 4, 5 and 12 when option
        // 0x0400 is not set. Hour and minute are combined with Uhrzeit.makeMinuten before being
        // stored.
        switch (ref) {
            // Ref 4 writes the shift end through setBis, and ref 5 writes the break. Each is
            // followed by onSchichtChanged and clearing schicht.
            case 4:
                if (schicht != null) {
                    schicht.setBis(Uhrzeit.makeMinuten(hour, minutes));
                    this.onSchichtChanged(schicht.getID());
                    schicht = null;
                }
                break;
            case 5:
                if (schicht != null) {
                    schicht.setPause(Uhrzeit.makeMinuten(hour, minutes));
                    this.onSchichtChanged(schicht.getID());
                    schicht = null;
                }
                break;
            case 12:
            case 23:
            case 24:
                // Same write, save and refresh sequence as in onDialogNumberSet, except that here
                // the parent is notified before the list and the totals are redrawn.
                if (zusatzfeld != null) {
                    IZusatzfeld wert;
                    if (ref == 23) {
                        wert = ((Bereichsfeld) zusatzfeld).getVon();
                    } else if (ref == 24) {
                        wert = ((Bereichsfeld) zusatzfeld).getBis();
                    } else {
                        wert = zusatzfeld;
                    }

                    wert.setWert(Uhrzeit.makeMinuten(hour, minutes));
                    zusatzfeld.save(false);
                    if (zusatzWertItem != null) {
                        zusatzWertItem.setWert(zusatzfeld);
                        zusatzWertItem = null;
                    }
                    datenCallbacks.onArbeitstagDatenChanged(
                            arbeitstag.getKalender(),
                            null);
                    schichtAdapter.notifyDataSetChanged();
                    zusatzfeld = null;
                    updateAnzeige();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Set Einsatzort
     *
     * @param einsatzort Chosen Einsatzort
     */
    @Override
    public void onEinsatzortSet(Einsatzort einsatzort) {
        // Uses schicht without a null check and leaves it set, so this must only arrive after
        // onSchichtOpenPicker stored a shift for ref 6. Only the list is refreshed; the totals and
        // the parent are not updated here.
        schicht.setEinsatzort(einsatzort);
        schichtAdapter.notifyDataSetChanged();
    }




    /**
     * onResume
     */
    @Override
    public void onResume() {
        // Each time the fragment resumes, settings are initialised again with an ArbeitszeitTask
        // bound to this fragment and code 7.
        super.onResume();

        ASettings.init(
                context,
                new ArbeitszeitTask(
                        this,
                        (byte) 7
                ));
    }


    /**
     * Schicht hat Änderungen gespeichert
     *
     * @param id die ID in der Datenbank der Schicht
     */
    @Override
    public void onSchichtChanged(long id) {
        // The shift is reloaded by id first so the totals computed next include the change. The
        // null check lets this run even before setUp.
        arbeitstag.updateSchicht(id);
        updateAnzeige();
        if (datenCallbacks != null)
            datenCallbacks.onArbeitstagDatenChanged(
                    arbeitstag.getKalender(),
                    null);
        schichtAdapter.notifyDataSetChanged();
    }

    /**
     * Pickers anzeigen
     *
     * @param zuSchicht Schicht, welche geöffnet werden soll
     * @param ref       um welchen Wert der Schicht es geht
     */
    @Override
    public void onSchichtOpenPicker(Arbeitsschicht zuSchicht, int ref) {

        // Pickers are shown through the parent fragment manager. If state has already been saved,
        // the IllegalStateException is swallowed and nothing shows, while schicht may already hold
        // the shift.
        try {
            FragmentManager fm = getParentFragmentManager();

            Uhrzeit zeit;
            switch (ref) {
                // Ref 6 opens the work location choice, passing the shift's workplace and the day
                // in milliseconds. The result arrives in onEinsatzortSet.
                case 6:
                    schicht = zuSchicht;
                    EinsatzortAuswahlDialog eortDialog = new EinsatzortAuswahlDialog(
                            context,
                            this,
                            schicht.getArbeitsplatz(),
                            arbeitstag.getKalender().getTimeInMillis());
                    eortDialog.open();
                    break;
                case 3:
                    // Arbeitsanteil
                    schicht = zuSchicht;
                    // Accepts whole percentages from 0 to 100, with the sign and decimal keys
                    // hidden.
                    new NumberPickerBuilder()
                            .setFragmentManager(fm)
                            .setStyleResId(ASettings.themePicker)
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setMaxNumber(BigDecimal.valueOf(100))
                            .setLabelText("%")
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.INVISIBLE)
                            .setReference(ref)
                            .setTargetFragment(this)
                            .show();
                    break;
                case 1:

                    schicht = zuSchicht;
                    zeit = new Uhrzeit(zuSchicht.getVon());
                    // For today only, the current time replaces the stored one when the current
                    // hour is within two hours of it. For a stored 08:30 and a current time of
                    // 09:47, h = 9 lies inside 6 to 10, so the picker starts at 09:47; at 11:05 it
                    // keeps 08:30.
                    if (arbeitstag.getKalender().istGleich(ASettings.aktDatum)) {
                        //für heute wird die aktuelle Uhrzeit als Vorschlag genommen
                        Calendar acal = Calendar.getInstance();
                        int h = acal.get(Calendar.HOUR_OF_DAY);
                        if ((h >= zeit.getStunden() - 2)
                                && (h <= zeit.getStunden() + 2))
                            zeit.set(h, acal.get(Calendar.MINUTE));
                    }

                    RadialTimePickerDialogFragment zt = new RadialTimePickerDialogFragment()
                            .setOnTimeSetListener(this)
                            .setStartTime(zeit.getStunden(), zeit.getMinuten());
                    if (ASettings.isThemaDunkel) {
                        zt.setThemeDark();
                    } else {
                        zt.setThemeLight();
                    }
                    // The tag String.valueOf(ref) is what routes the result, since onTimeSet
                    // parses it back into the ref; ref 1 sets the start and ref 2 the end.
                    zt.show(fm, String.valueOf(ref));
                    break;
                case 2:
                    // Ende der Schicht
                    schicht = zuSchicht;
                    zeit = new Uhrzeit(zuSchicht.getBis());
                    if (arbeitstag.getKalender().istGleich(ASettings.aktDatum)) {
                        //für heute wird die aktuelle Uhrzeit als Vorschlag genommen
                        Calendar acal = Calendar.getInstance();
                        int h = acal.get(Calendar.HOUR_OF_DAY);
                        if ((h >= zeit.getStunden() - 2)
                                && (h <= zeit.getStunden() + 2))
                            zeit.set(h, acal.get(Calendar.MINUTE));
                    }

                    zt = new RadialTimePickerDialogFragment()
                            .setOnTimeSetListener(this)
                            .setStartTime(zeit.getStunden(), zeit.getMinuten());
                    if (ASettings.isThemaDunkel) {
                        zt.setThemeDark();
                    } else {
                        zt.setThemeLight();
                    }

                    zt.show(fm, String.valueOf(ref));
                    break;

                case 4:

                    schicht = zuSchicht;

                    // Ref 4 shows a number keypad from 0 to 24 with decimals when option 0x0400 is
                    // set, and a keypad time picker otherwise. Both report back with ref 4.
                    if (ASettings.aktJob.isOptionSet(0x0400)) {
                        // Eingabe in Dezimalstunden
                        new NumberPickerBuilder()
                                .setFragmentManager(fm)
                                .setStyleResId(ASettings.themePicker)
                                .setMinNumber(BigDecimal.valueOf(0))
                                .setMaxNumber(BigDecimal.valueOf(24))
                                .setLabelText(getString(R.string.k_stunde))
                                .setPlusMinusVisibility(View.INVISIBLE)
                                .setDecimalVisibility(View.VISIBLE)
                                .setReference(ref)
                                .setTargetFragment(this)
                                .show();
                    } else {
                        new TimePickerBuilder()
                                .setFragmentManager(fm)
                                .setTargetFragment(this)
                                .setReference(ref)
                                .setStyleResId(ASettings.themePicker)
                                .addTimePickerDialogHandler(this)
                                .show();
                    }

                    break;
                case 5:
                    // Pause

                    schicht = zuSchicht;

                    // Same choice for the break, but the number keypad here has no upper limit.
                    if (ASettings.aktJob.isOptionSet(0x0400)) {
                        // Eingabe in Dezimalstunden
                        new NumberPickerBuilder()
                                .setFragmentManager(fm)
                                .setStyleResId(ASettings.themePicker)
                                .setMinNumber(BigDecimal.valueOf(0))
                                .setLabelText(getString(R.string.k_stunde))
                                .setPlusMinusVisibility(View.INVISIBLE)
                                .setDecimalVisibility(View.VISIBLE)
                                .setReference(ref)
                                .setTargetFragment(this)
                                .show();
                    } else {
                        new TimePickerBuilder()
                                .setFragmentManager(fm)
                                .setTargetFragment(this)
                                .setReference(ref)
                                .setStyleResId(ASettings.themePicker)
                                .addTimePickerDialogHandler(this)
                                .show();
                    }
                    break;
            }
        } catch (IllegalStateException e) {
            // can not perform this action after onSaveInstanceState
        }
    }


    /**
     * object TimeSetListener
     *
     * @param dialog an instance of the dialog for which the hour selection is made
     * @param hour   TheHour set hours 0-23
     * @param minute TheMinute set minutes 0-59
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hour, int minute) {
        // The ref comes from the dialog tag set in the open methods. A null tag makes the result
        // be ignored, and a non-numeric tag would throw from parseInt.
        String ref = dialog.getTag();
        if ( ref != null ) {
            switch (Integer.parseInt(ref)) {
                // Ref 2 writes the end, 1 the start and 5 the break. Each is followed by
                // onSchichtChanged and clearing schicht.
                case 2:
                    if (schicht != null) {
                        schicht.setBis(Uhrzeit.makeMinuten(hour, minute));
                        this.onSchichtChanged(schicht.getID());
                        schicht = null;
                    }
                    break;
                case 1:
                    if (schicht != null) {
                        schicht.setVon(Uhrzeit.makeMinuten(hour, minute));
                        this.onSchichtChanged(schicht.getID());
                        schicht = null;
                    }
                    break;
                case 5:
                    if (schicht != null) {
                        schicht.setPause(Uhrzeit.makeMinuten(hour, minute));
                        this.onSchichtChanged(schicht.getID());
                        schicht = null;
                    }
                    break;
                // Ref 23 writes the range start, 24 the range end and 12 the field itself. The
                // saved field then refreshes the list row, the parent and the totals.
                case 12:
                case 23:
                case 24:
                    if (zusatzfeld != null) {
                        IZusatzfeld wert;
                        if (Integer.parseInt(ref) == 23) {
                            wert = ((Bereichsfeld) zusatzfeld).getVon();
                        } else if (Integer.parseInt(ref) == 24) {
                            wert = ((Bereichsfeld) zusatzfeld).getBis();
                        } else {
                            wert = zusatzfeld;
                        }

                        wert.setWert(Uhrzeit.makeMinuten(hour, minute));
                        zusatzfeld.save(false);
                        if (zusatzWertItem != null) {
                            zusatzWertItem.setWert(zusatzfeld);
                            zusatzWertItem = null;
                        }

                        datenCallbacks.onArbeitstagDatenChanged(
                                arbeitstag.getKalender(),
                                null);
                        schichtAdapter.notifyDataSetChanged();
                        zusatzfeld = null;
                        updateAnzeige();
                    }
                    break;
                default:
                    break;
            }
        }
    }

        /**
         * Setzen des gewählten Zusatzwertes
         *
         * @param wert der ausgewählte Wert
         */
        @Override
        public void onZusatzwertSet(IZusatzfeld wert)
        {
            // Acts only once ref 25 has stored the field. set copies the chosen entry into it, and
            // then the field is saved and the display refreshed.
            if (( zusatzfeld != null )) {
                zusatzfeld.set(wert);
                zusatzfeld.save(false);
                datenCallbacks.onArbeitstagDatenChanged(
                        arbeitstag.getKalender(),
                        null);
                schichtAdapter.notifyDataSetChanged();
                zusatzfeld=null;
                updateAnzeige();
            }
        }

        /**
         * Dialog zum Auswählen / Eingeben eines Zusatzwertes
         *
         * @param wert      the extra feld value for this time date
         * @param WertItem  the item of the value listview which has to be changed
         */
        @Override
        public void onZusatzwertAdd(final IZusatzfeld wert, ZusatzWertAuswahlListe.zusatzWertAuswahlItem WertItem)
        {
            // Data type 11 uses the number path (ref 11), 12 the time path (ref 12), and 15 the
            // plain number path under ref 26. Each stores WertItem first so the picker result can
            // update that row.
            switch (wert.getDatenTyp()) {
                case 11:
                    zusatzWertItem = WertItem;
                    onZusatzfeldOpenPicker(wert, 11);
                    break;
                case 12:
                    zusatzWertItem = WertItem;
                    onZusatzfeldOpenPicker(wert, 12);
                    break;
                case 15:
                    zusatzWertItem = WertItem;
                    onZusatzfeldOpenPicker(wert, 26);
                    break;
                default:
                    // Textfeld
                    final InputMethodManager inputManager = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);

                    // Any other data type is free text: an empty multi-line field capped at 512
                    // characters that capitalises sentences.
                    final EditText txtInput = new EditText(this.context);

                    txtInput.setText("");
                    txtInput.setFocusableInTouchMode(true);


                    txtInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                            | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

                    txtInput.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(512)
                    });

                    // WertItem goes straight to ZusatzwertSaveListener instead of through
                    // zusatzWertItem, because no picker callback is involved. Cancel uses
                    // CancelNamePickerListener with flag 2.
                    new android.app.AlertDialog.Builder(context)
                            .setTitle(wert.getName())
                            .setView(txtInput)
                            .setPositiveButton(context.getString(android.R.string.ok),
                                    new ZusatzwertSaveListener(this,
                                            wert, txtInput,
                                            WertItem, inputManager,
                                            (byte) 0))
                            .setNegativeButton(context.getString(android.R.string.cancel),
                                    new CancelNamePickerListener(inputManager, txtInput, (byte) 2))
                            .show();


                    // The keyboard is forced up for the field after the dialog is shown. That step
                    // is skipped when no input manager was returned.
                    txtInput.requestFocus();
                    if (inputManager != null) {
                        inputManager.toggleSoftInputFromWindow(
                                txtInput.getWindowToken(),
                                InputMethodManager.SHOW_FORCED,
                                0);
                    }
            }
        }

        /**
         * Öffnet die passende Eigenschaft zum verändern
         *
         * @param wert das zu ändernde Zusatzfeld
         * @param ref integerwert um zu unterscheiden was der auswählt hat
         */
        @Override
        public void onZusatzfeldOpenPicker(IZusatzfeld wert, int ref)
        {
            // As in onSchichtOpenPicker, a picker requested after state was saved is silently
            // dropped, while zusatzfeld may already be set.
            try {
                FragmentManager fm = getParentFragmentManager();

                int zahl;
                Uhrzeit zeit;

                // A ref not listed here leaves zusatzfeld untouched and shows nothing.
                switch (ref) {

                    case 11:
                        // Zahlenwert

                        zusatzfeld = wert;
                        // A number keypad starting at 0 with no upper limit and with decimals
                        // allowed, labelled with the field's unit.
                        new NumberPickerBuilder()
                                .setFragmentManager(fm)
                                .setStyleResId(ASettings.themePicker)
                                .setMinNumber(BigDecimal.valueOf(0))
                                .setLabelText(wert.getEinheit())
                                .setPlusMinusVisibility(View.INVISIBLE)
                                .setDecimalVisibility(View.VISIBLE)
                                .setReference(ref)
                                .setTargetFragment(this)
                                .show();
                        break;
                    case 12:
                        zusatzfeld = wert;
                        // For a time field, option 0x0400 gives a decimal keypad from 0 to 24, and
                        // otherwise the keypad time picker is used. Both report ref 12.
                        if (ASettings.aktJob.isOptionSet(0x0400)) {
                            new NumberPickerBuilder()
                                    .setFragmentManager(fm)
                                    .setStyleResId(ASettings.themePicker)
                                    .setMinNumber(BigDecimal.valueOf(0))
                                    .setMaxNumber(BigDecimal.valueOf(24))
                                    .setLabelText(wert.getEinheit())
                                    .setPlusMinusVisibility(View.INVISIBLE)
                                    .setDecimalVisibility(View.VISIBLE)
                                    .setReference(ref)
                                    .setTargetFragment(this)
                                    .show();

                        } else {
                            new TimePickerBuilder()
                                    .setFragmentManager(fm)
                                    .setTargetFragment(this)
                                    .setReference(ref)
                                    .setStyleResId(ASettings.themePicker)
                                    .addTimePickerDialogHandler(this)
                                    .show();
                        }
                        break;

                    case 25:
                        zusatzfeld = wert;
                        // Ref 25 opens a list of values for the day's workplace. The choice
                        // returns through onZusatzwertSet.
                        auswahlDialog = new ZusatzwertAuswahlDialog(
                                context, this, wert, arbeitstag.getArbeitsplatz());
                        auswahlDialog.open();
                        break;
                    case 21:
                    case 22:
                    case 26:
                        // Zahlenwerte eines Zahlenbereich oder Dezimalwert

                        zusatzfeld = wert;
                        // Range start (21), range end (22) and decimal value (26) all use the same
                        // keypad. The ref alone tells onDialogNumberSet which part to write.
                        new NumberPickerBuilder()
                                .setFragmentManager(fm)
                                .setStyleResId(ASettings.themePicker)
                                .setMinNumber(BigDecimal.valueOf(0))
                                .setLabelText(wert.getEinheit())
                                .setPlusMinusVisibility(View.INVISIBLE)
                                .setDecimalVisibility(View.VISIBLE)
                                .setReference(ref)
                                .setTargetFragment(this)
                                .show();
                        break;
                    case 24:
                    case 23:
                        // Richtiges Feld auslesen

                        zahl = (ref == 23) ?
                                ((int) ((Bereichsfeld) wert).getVon().getWert()) :
                                ((int) ((Bereichsfeld) wert).getBis().getWert());
                        // Zeitbereich

                        zusatzfeld = wert;
                        // The radial picker starts from the stored range start (23) or end (24),
                        // truncated to an int before Uhrzeit splits it into hours and minutes. The
                        // tag carries the ref back to onTimeSet.
                        zeit = new Uhrzeit(zahl);
                        RadialTimePickerDialogFragment t = new RadialTimePickerDialogFragment()
                                .setOnTimeSetListener(this)
                                .setStartTime(zeit.getStunden(), zeit.getMinuten());
                        if (ASettings.isThemaDunkel) {
                            t.setThemeDark();
                        } else {
                            t.setThemeLight();
                        }
                        t.show(fm, String.valueOf(ref));

                        break;


                }
            } catch (IllegalStateException e) {
                // can not perform this action after onSaveInstanceState
            }
        }

        // Interface zum senden von Nachrichten an die aufrufende Activity

        public void setUp(
                ArbeitstagCallbacks callbackListener,
                ArbeitstagMainCallbacks mainListener)
        {
            // Must be called before the user edits anything, since most result callbacks use
            // datenCallbacks without a null check.
            this.datenCallbacks = callbackListener;
            this.mainCallbacks = mainListener;
        }


        /**
         * Both copy items preselect the day after the displayed one and allow dates from that day
         * up to ASettings.letzterAnzeigeTag, so a copy can only target later days. kopieModus
         * records which confirmation onDateSet will show.
         */
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            Datum periodenDatum;
            CalendarDatePickerDialogFragment datePickerDialog;

            int itemId = item.getItemId();

            if (itemId == R.id.k_periode) {
                    kopieModus = 1;
                    periodenDatum = new Datum(arbeitstag.getKalender());
                    periodenDatum.add(Calendar.DATE, 1);

                    datePickerDialog = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(this)
                            .setFirstDayOfWeek(ASettings.aktJob.getWochenbeginn())
                            .setPreselectedDate(
                                    periodenDatum.get(Calendar.YEAR),
                                    periodenDatum.get(Calendar.MONTH) - 1,
                                    periodenDatum.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.setDateRange(
                            new MonthAdapter.CalendarDay(
                                    periodenDatum.get(Calendar.YEAR),
                                    periodenDatum.get(Calendar.MONTH) - 1,
                                    periodenDatum.get(Calendar.DAY_OF_MONTH)),
                            new MonthAdapter.CalendarDay(
                                    ASettings.letzterAnzeigeTag.get(Calendar.YEAR),
                                    ASettings.letzterAnzeigeTag.get(Calendar.MONTH) - 1,
                                    ASettings.letzterAnzeigeTag.get(Calendar.DAY_OF_MONTH))
                    );

                    if (ASettings.isThemaDunkel) {
                        datePickerDialog.setThemeDark();
                    } else {
                        datePickerDialog.setThemeLight();
                    }
                    try {

                        // The fragment tag is a string resource. If state is already saved, the
                        // exception is swallowed, no picker shows, and kopieModus stays set.
                        datePickerDialog.show(getParentFragmentManager(), getString(R.string.ende_titel));
                    } catch (IllegalStateException e) {
                        // can not perform this action after onSaveInstanceState
                    }

                    return true;
            } else if (itemId == R.id.k_einzeln) {
                    // The single-day item does nothing and returns false when no day is loaded.
                    if (arbeitstag != null) {
                        kopieModus = 0;
                        periodenDatum = new Datum(arbeitstag.getKalender());
                        periodenDatum.add(Calendar.DATE, 1);

                        datePickerDialog = new CalendarDatePickerDialogFragment()
                                .setOnDateSetListener(this)
                                .setFirstDayOfWeek(ASettings.aktJob.getWochenbeginn())
                                .setPreselectedDate(
                                        periodenDatum.get(Calendar.YEAR),
                                        periodenDatum.get(Calendar.MONTH) - 1,
                                        periodenDatum.get(Calendar.DAY_OF_MONTH));
                        datePickerDialog.setDateRange(
                                new MonthAdapter.CalendarDay(
                                        periodenDatum.get(Calendar.YEAR),
                                        periodenDatum.get(Calendar.MONTH) - 1,
                                        periodenDatum.get(Calendar.DAY_OF_MONTH)),
                                new MonthAdapter.CalendarDay(
                                        ASettings.letzterAnzeigeTag.get(Calendar.YEAR),
                                        ASettings.letzterAnzeigeTag.get(Calendar.MONTH) - 1,
                                        ASettings.letzterAnzeigeTag.get(Calendar.DAY_OF_MONTH)));

                        if (ASettings.isThemaDunkel) {
                            datePickerDialog.setThemeDark();
                        } else {
                            datePickerDialog.setThemeLight();
                        }

                        try {

                            datePickerDialog.show(getParentFragmentManager(), getString(R.string.ende_titel));
                        } catch (IllegalStateException e) {
                            // can not perform this action after onSaveInstanceState
                        }
                        return true;
                    }
            }

            // Unknown items, and the single-day item without a loaded day, are left to other
            // handlers.
            return false;
        }

        /**
         * Übergeordneter Callback Empfänger
         */
        public interface ArbeitstagCallbacks
        {
            /**
             * Called after each edit made here with this day's date and null as the optional date.
             */
            void onArbeitstagDatenChanged(Datum datum, Datum optionalDatum);

            void onScrollTage(int anzahl);
        }

        /**
         * Übergeordneter Callback Empfänger
         */
        public interface ArbeitstagMainCallbacks
        {
            /**
             * The week button sends mode 3 and the month button sends mode 2.
             */
            void onArbeitstagGoback(int anzeigeModus, Datum datum);
        }
}
