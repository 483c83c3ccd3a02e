package dordenex.arbeitszeiterfassung2;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

/**
 * Shows one work month: target, actual time, balances, payout, optional extras and the list of
 * days.
 */
@SuppressWarnings("ConstantConditions")
public class ArbeitsmonatFragment extends Fragment
        implements View.OnClickListener, View.OnLongClickListener,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
        Fragment_Dialog_Soll.EditSollDialogListener{

    private static final String ARG_JAHR  = "jahr";
    private static final String ARG_MONAT = "monat";
    private static final String ARG_TAG   = "tag";
    private static final int EDITSOLLDIALOG_TAG = 999;
    /**
     * Static, so every instance reports to the callback given to the most recent newInstance call.
     */
    private static ArbeitsmonatFragmentCallbacks mCallback;
    private Datum mKalener;
    private Arbeitsmonat mMonat;
    ArbeitstagExpandListAdapter aTage;
    private Boolean isSonstiges;

    private TextView tDatum;
    private TextView tSoll;
    private ImageView iSoll;
    private TextView tIst;
    private TextView tDiff;
    private TextView tSaldoVormonat;
    private LinearLayout cSaldoHeute;
    private TextView tSaldoHeute;
    private TextView tSaldo;
    private TextView tUeber;
    private ExpandableListView lTage;
    private LinearLayout cSonstige;
    private LinearLayout cSpesen;
    private TextView tSpesen;
    private TextView wSpesen;
    private LinearLayout cStrecke;
    private TextView tStrecke;
    private TextView wStrecke;
    private LinearLayout cZeit;
    private TextView tZeit;
    private TextView wZeit;
    private LinearLayout cStundenlohn;
    private TextView tStundenlohn;
    private LinearLayout cDatum;

    /**
     * Stores only year, month and day in the arguments; the week start is taken from the current
     * job when the view is built.
     */
    public static ArbeitsmonatFragment newInstance(Datum pKalender,ArbeitsmonatFragmentCallbacks pCallback) {

        mCallback = pCallback;
        ArbeitsmonatFragment myFragment = new ArbeitsmonatFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_JAHR,pKalender.get(Calendar.YEAR));
        args.putInt(ARG_MONAT,pKalender.get(Calendar.MONTH));
        args.putInt(ARG_TAG,pKalender.get(Calendar.DATE));

        myFragment.setArguments(args);
        return myFragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        super.onCreateView(pInflater, pContainer, pSavedInstanceState);
        View rootView = pInflater.inflate(R.layout.fragment_monat, pContainer, false);

        cDatum = rootView.findViewById(R.id.M_box_datum);
        tDatum = rootView.findViewById(R.id.M_wert_datum);
        tSoll  = rootView.findViewById(R.id.M_wert_soll);
        iSoll  = rootView.findViewById(R.id.M_button_soll);
        tIst   = rootView.findViewById(R.id.M_wert_ist);
        tDiff  = rootView.findViewById(R.id.M_wert_diff);
        tSaldoVormonat = rootView.findViewById(R.id.M_wert_saldo_vm);
        cSaldoHeute = rootView.findViewById(R.id.M_box_saldo_akt);
        tSaldoHeute = rootView.findViewById(R.id.M_wert_saldo_akt);
        tSaldo = rootView.findViewById(R.id.M_wert_saldo);
        tUeber = rootView.findViewById(R.id.M_wert_ausbezahlt);
        lTage  = rootView.findViewById(R.id.M_liste_tage);
        cSonstige = rootView.findViewById(R.id.M_box_sonstige);
        cSpesen = rootView.findViewById(R.id.M_box_spesen);
        tSpesen = rootView.findViewById(R.id.M_titel_spesen);
        wSpesen  = rootView.findViewById(R.id.M_wert_spesen);
        cStrecke = rootView.findViewById(R.id.M_box_strecke);
        tStrecke = rootView.findViewById(R.id.M_titel_strecke);
        wStrecke = rootView.findViewById(R.id.M_wert_strecke);
        cZeit = rootView.findViewById(R.id.M_box_zeit);
        tZeit  = rootView.findViewById(R.id.M_titel_zeit);
        wZeit  = rootView.findViewById(R.id.M_wert_zeit);
        cStundenlohn = rootView.findViewById(R.id.M_box_stundenlohn);
        tStundenlohn = rootView.findViewById(R.id.M_wert_stundenlohn);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle pSavedInstanceState) {
        super.onActivityCreated(pSavedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            // The month is the zero-based Calendar.MONTH value stored by newInstance.
            mKalener = new Datum(
                    args.getInt(ARG_JAHR),
                    args.getInt(ARG_MONAT),
                    args.getInt(ARG_TAG),
                    Einstellungen.aktJob.getWochenbeginn()
            );
        }else{
            // Without arguments the fragment shows the month of the current date.
            mKalener = new Datum(Einstellungen.aktDatum.getCalendar(),Einstellungen.aktJob.getWochenbeginn());
        }
        // The extra panel is shown when either option is on; its sub-rows are hidden one by one
        // below.
        isSonstiges = Einstellungen.isSonstiges || Einstellungen.isVerdienst;
        cDatum.setBackgroundColor(Einstellungen.aktJob.getFarbe_Tag());
        if(isSonstiges){
            if(Einstellungen.isSpesen){
                tSpesen.setText(Einstellungen.aktJob.getTitel_Spesen());
            }else{
                cSpesen.setVisibility(LinearLayout.GONE);
            }
            if(Einstellungen.isStrecke){
                tStrecke.setText(Einstellungen.aktJob.getTitel_Strecke());
            }else{
                cStrecke.setVisibility(LinearLayout.GONE);
            }
            if(Einstellungen.isFahrzeit){
                tZeit.setText(Einstellungen.aktJob.getTitel_Fahrzeit());
            }else{
                cZeit.setVisibility(LinearLayout.GONE);
            }
            // The hourly-wage row is only shown when earnings are enabled.
            if(!Einstellungen.isVerdienst){
                cStundenlohn.setVisibility(LinearLayout.GONE);
            }
        }else{
            cSonstige.setVisibility(LinearLayout.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, so the view reflects the stored data at that moment.
        mMonat = new Arbeitsmonat(Einstellungen.aktJob,mKalener.get(Calendar.YEAR),mKalener.get(Calendar.MONTH),true);
        mMonat.updateMonat();
        // For a month with no days the header and the list are left as they are.
        if(mMonat.getTagZahl() > 0){
            String mDatum = Einstellungen.datumsformat.format(mMonat.getTag(0).getKalender().getTime()) + " - ";
            mDatum += Einstellungen.datumsformat.format(mMonat.getTag(mMonat.getTagZahl() - 1).getKalender().getTime());
            tDatum.setText(mDatum);
            boolean pForward;
            // If the job's month starts later in the month than today's day, today still belongs
            // to the period that began in the previous calendar month. With a start on the 15th
            // and today the 10th of March, that period is February.
            pForward = Einstellungen.aktJob.getMonatsbeginn() > Einstellungen.aktDatum.get(Calendar.DAY_OF_MONTH);
            if((mMonat.getJahr() == Einstellungen.aktDatum.get(Calendar.YEAR) && mMonat.getMonat() == Einstellungen.aktDatum.get(Calendar.MONTH) - (pForward ? 1 : 0))){
                cSaldoHeute.setVisibility(LinearLayout.VISIBLE);
            }else{
                cSaldoHeute.setVisibility(LinearLayout.GONE);
            }

            // The hosting activity must implement ArbeitstagListeCallbacks, otherwise this cast
            // throws ClassCastException.
            aTage = new ArbeitstagExpandListAdapter(this.getContext(),mMonat.getTagListe(), (ArbeitstagExpandListAdapter.ArbeitstagListeCallbacks) this.getActivity());
            lTage.setAdapter(aTage);
            // keep only one day expanded at a time
            lTage.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                // -1 means no day has been expanded yet.
                int previousGroup = -1;
                @Override
                public void onGroupExpand(int pCurrGroup) {
                    if(pCurrGroup != previousGroup){
                        lTage.collapseGroup(previousGroup);
                    }
                    previousGroup = pCurrGroup;
                }
            });

            // year*12+month gives one increasing month number, so months compare correctly across
            // years; March 2024 is 2024*12+2 = 24290.
            int currMonth = mKalener.get(Calendar.YEAR) * 12 + mKalener.get(Calendar.MONTH);
            int dateMonth = Einstellungen.aktDatum.get(Calendar.YEAR) * 12 + Einstellungen.aktDatum.get(Calendar.MONTH);

            if(Einstellungen.mPreferenzen.getBoolean("opt_anz_umgsort",false)) {
                if (currMonth > dateMonth) {
                    // With reversed sorting a later month jumps to the end of the list.
                    lTage.setSelection(lTage.getCount());
                } else if(currMonth == dateMonth) {
                    // With reversed sorting the last day comes first, so today's row counts from
                    // the end. For 31 rows starting on day 1 and today the 10th: 31-10+0 = 21.
                    lTage.setSelection((lTage.getCount() - Einstellungen.aktDatum.get(Calendar.DAY_OF_MONTH)) + (mMonat.getTag(0).getTag() - 1));
                }
            }else{
                if (currMonth < dateMonth) {
                    // With normal sorting an earlier month jumps to the end of the list.
                    lTage.setSelection(lTage.getCount());
                } else if(currMonth == dateMonth) {
                    // Position of today's row, counted from the first day in the list. If that day
                    // is 1 and today is the 10th, the position is 9.
                    lTage.setSelection(Einstellungen.aktDatum.get(Calendar.DAY_OF_MONTH) - mMonat.getTag(0).getTag());
                }
            }

            iSoll.setOnClickListener(this);
            tUeber.setOnLongClickListener(this);
            tUeber.setOnClickListener(this);
            if(mMonat.getSaldo() > 0 ||mMonat.getAuszahlung() > 0 ){
                tUeber.setOnClickListener(this);
            }
            updateKopf();
        }
    }
    /**
     * Fills the header fields from mMonat; mMonat must already be set by onResume.
     */
    private void updateKopf(){
        Uhrzeit mZeit = new Uhrzeit(mMonat.getSoll());

        tSoll.setText(mZeit.getStundenString(true));
        // A manual target is shown in purple, and its button turns into "revert".
        if(mMonat.isSollManuell()){
            iSoll.setImageResource(android.R.drawable.ic_menu_revert);
            tSoll.setTextColor(getResources().getColor(android.R.color.holo_purple));
        }else {
            tSoll.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
            iSoll.setImageResource(android.R.drawable.ic_menu_edit);
        }

        mZeit.set(mMonat.getIst());
        tIst.setText(mZeit.getStundenString(true));
        if(Einstellungen.isVerdienst){
            tStundenlohn.setText(Einstellungen.waehrungformat.format(mMonat.getVerdienst()));
        }

        mZeit.set(mMonat.getSaldoMonat());
        tDiff.setText(mZeit.getStundenString(true));
        // Colour rule used for every balance below: zero uses the default colour, negative the
        // negative colour, positive the positive colour.
        if(mZeit.getInt() == 0){
            tDiff.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
        }else if(mZeit.getInt() < 0){
            tDiff.setTextColor(Einstellungen.cNegativText);
        }else{
            tDiff.setTextColor(Einstellungen.cPositivText);
        }

        mZeit.set(mMonat.getSaldoVormonat());
        tSaldoVormonat.setText(mZeit.getStundenString(true));
        if(mZeit.getInt() == 0){
            tSaldoVormonat.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
        }else if(mZeit.getInt() < 0){
            tSaldoVormonat.setTextColor(Einstellungen.cNegativText);
        }else{
            tSaldoVormonat.setTextColor(Einstellungen.cPositivText);
        }

        mZeit.set(mMonat.getSaldo());
        tSaldo.setText(mZeit.getStundenString(true));
        if(mZeit.getInt() == 0){
            tSaldo.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
        }else if(mZeit.getInt() < 0){
            tSaldo.setTextColor(Einstellungen.cNegativText);
        }else{
            tSaldo.setTextColor(Einstellungen.cPositivText);
        }
        // This depends on the visibility set in onResume, so updateKopf must run after it.
        if(cSaldoHeute.getVisibility() == LinearLayout.VISIBLE){
            mZeit.set(mMonat.getSaldo_Aktuell(Einstellungen.aktDatum.get(Calendar.DAY_OF_MONTH)));
            tSaldoHeute.setText(mZeit.getStundenString(true));
            if(mZeit.getInt() == 0){
                tSaldoHeute.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
            }else if(mZeit.getInt() < 0){
                tSaldoHeute.setTextColor(Einstellungen.cNegativText);
            }else{
                tSaldoHeute.setTextColor(Einstellungen.cPositivText);
            }
        }

        mZeit.set(mMonat.getAuszahlung());
        // A payout of zero or less is shown as an empty field.
        if(mZeit.getInt() > 0){
            tUeber.setText(mZeit.getStundenString(true));
        }else{
            tUeber.setText("");
        }
        if(isSonstiges){
            if(Einstellungen.isSpesen) {
                wSpesen.setText(Einstellungen.waehrungformat.format(mMonat.getSummeSpesen()));
            }
            if(Einstellungen.isStrecke) {
                wStrecke.setText(Einstellungen.streckeformat.format(mMonat.getSummeKilometer()));
            }
            if(Einstellungen.isFahrzeit) {
                Uhrzeit tZeit = new Uhrzeit(mMonat.getSummeFahrzeiten());
                wZeit.setText(tZeit.getStundenString(true));
            }
        }
    }

    @Override
    public void onDialogNumberSet(final int pReferenz, BigInteger pNumber, double pDecimal, boolean pNegativ, final BigDecimal pFullNumber){
        // Starts as decimal hours; the branches below may replace it with the hours:minutes
        // reading.
        Uhrzeit mZeit = new Uhrzeit(pFullNumber.floatValue());

        // ambiguous input (decimal part could be minutes): ask unless a choice was remembered
        if(pDecimal > 0.59 || pDecimal == 0.0 || Einstellungen.mPreferenzen.getInt("a_dezimal",0) != 0) {
            if (Einstellungen.mPreferenzen.getInt("a_dezimal", 0) == 2) {
                // With choice 2 the digits after the point become minutes, so 7.30 turns into 7 h
                // 30 min rather than 7.3 h.
                mZeit.set(pNumber.intValue(), (int) (pDecimal * 100.0));
            }
            switch (pReferenz) {
                case R.id.M_button_soll:
                    mMonat.setSollManuell(mZeit.getInt());
                    mCallback.onChangeMonat();
                    break;
                case R.id.M_wert_ausbezahlt:
                    mMonat.setAuszahlung(mZeit.getInt());
                    mCallback.onChangeMonat();
                    break;

            }
        }else {
            Context mContext = this.getContext();
            if (mContext != null) {
                final View vFrage = LayoutInflater.from(mContext).inflate(R.layout.fragment_dialog_frage_zeit, null);
                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(mContext);
                mDialogBuilder.setView(vFrage);

                // The positive button shows the decimal-hours reading and stores choice 1 if
                // "remember" is ticked.
                mDialogBuilder.setPositiveButton(mZeit.getStundenString(false),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                switch (pReferenz) {
                                    case R.id.M_button_soll:
                                        mMonat.setSollManuell(mZeit.getInt());
                                        mCallback.onChangeMonat();
                                        break;
                                    case R.id.M_wert_ausbezahlt:
                                        mMonat.setAuszahlung(mZeit.getInt());
                                        mCallback.onChangeMonat();
                                        break;
                                }
                                AppCompatCheckBox mFrage = vFrage.findViewById(R.id.F_button_merken);
                                if (mFrage.isChecked()) {
                                    Einstellungen.mPreferenzen.edit().putInt("a_dezimal", 1).apply();
                                }
                            }
                        });

                // The negative button shows the hours:minutes reading (e.g. "7:30") and stores
                // choice 2 if "remember" is ticked.
                mDialogBuilder.setNegativeButton(pNumber + ":" + String.valueOf((int)(pDecimal * 100.0)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                mZeit.set(pNumber.intValue(), (int) (pDecimal * 100.0));
                                switch (pReferenz) {
                                    case R.id.M_button_soll:
                                        mMonat.setSollManuell(mZeit.getInt());
                                        mCallback.onChangeMonat();
                                        break;
                                    case R.id.M_wert_ausbezahlt:
                                        mMonat.setAuszahlung(mZeit.getInt());
                                        mCallback.onChangeMonat();
                                        break;
                                }
                                AppCompatCheckBox mFrage = vFrage.findViewById(R.id.F_button_merken);
                                if (mFrage.isChecked()) {
                                    Einstellungen.mPreferenzen.edit().putInt("a_dezimal", 2).apply();
                                }
                            }
                        });
                AlertDialog mDialog = mDialogBuilder.create();
                mDialog.show();
            }

        }
        requestBackup();
    }
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.M_button_soll:
                if(mMonat.isSollManuell()){
                    // -1 leaves the manual target; updateKopf then shows the edit icon instead of
                    // revert again.
                    mMonat.setSollManuell(-1);
                    mCallback.onChangeMonat();
                }else {
                    FragmentManager fm = getFragmentManager();
                    if (fm != null) {
                        Fragment_Dialog_Soll mSollDialog = new Fragment_Dialog_Soll();

                        mSollDialog.setup(mMonat, Einstellungen.aktJob, this, EDITSOLLDIALOG_TAG);
                        mSollDialog.show(fm, "EditSollDialog");
                    }
                }
                break;
            case R.id.M_wert_ausbezahlt:
                // A payout is offered only when there is a positive balance or a payout already
                // exists.
                if(mMonat.getSaldo() > 0 ||mMonat.getAuszahlung() > 0 ){
                    Uhrzeit mUhr;
                    // In the current calendar month only the balance up to today counts.
                    if(mMonat.getJahr() == Einstellungen.aktDatum.get(Calendar.YEAR) && mMonat.getMonat() == Einstellungen.aktDatum.get(Calendar.MONTH)){
                        mUhr = new Uhrzeit(mMonat.getSaldo_Aktuell(Einstellungen.aktDatum.get(Calendar.DAY_OF_MONTH)));
                    }else {
                        mUhr = new Uhrzeit(mMonat.getSaldo());
                    }
                    // The existing payout is added back, so the maximum is everything available
                    // for payout; a negative total is clamped to 0.
                    mUhr.set(mUhr.getInt() + mMonat.getAuszahlung());
                    if(mUhr.getInt() < 0){mUhr.set(0);}
                    NumberPickerBuilder npb = new NumberPickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setStyleResId(Einstellungen.thPicker)
                            .setLabelText(getString(R.string.k_stunde))
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setMaxNumber(BigDecimal.valueOf(Math.ceil(mUhr.getDezimal())))
                            .setPlusMinusVisibility(View.INVISIBLE)
                            .setDecimalVisibility(View.VISIBLE)
                            .setTargetFragment(this)
                            .setReference(R.id.M_wert_ausbezahlt);
                    npb.show();
                }else{
                    Toast.makeText(getActivity(),getString(R.string.ueberstunden_keine), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()){
            case R.id.M_wert_ausbezahlt:
                // Unlike the short click, this picker has no maximum and does not check the
                // balance.
                NumberPickerBuilder npb = new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(Einstellungen.thPicker)
                        .setLabelText(getString(R.string.k_stunde))
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.M_wert_ausbezahlt);
                npb.show();
                return true;
        }
        return false;
    }

    @Override
    public void onEditSollPositiveClick(int pReferenz,Uhrzeit pSoll){
        mMonat.setSollManuell(pSoll.getInt());
        mCallback.onChangeMonat();
    }
    /**
     * Cancelling the target dialog changes nothing.
     */
    @Override
    public void onEditSollNegativeClick(int pReferenz){

    }
    public void requestBackup(){
        // Tells Android's backup service that app data has changed so a backup can be scheduled.
        BackupManager mBackupManager = new BackupManager(getActivity());
        mBackupManager.dataChanged();
    }
    public interface ArbeitsmonatFragmentCallbacks {
        void onChangeMonat();

    }
}
