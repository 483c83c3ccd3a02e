/*
 * Shows the summary of one work month (target, actual time, monthly difference, balances, payout
 * and optionally earnings) and lets the user change the target and the payout. newInstance puts
 * the day into the arguments, onCreateView inflates the layout and sets up the extra values list,
 * and each onResume starts ASettings.init with ArbeitszeitTask 4, which binds the remaining views
 * and the month before updateAnzeige fills them. Clicks open the target dialog or a number picker.
 * Their results come back through onEditSollPositiveClick or onDialogNumberSet, and stored changes
 * end with refreshView and requestBackup.
 */
package dordenex.arbeitszeiterfassung2.arbeitsmonat;

import android.app.backup.BackupManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertViewAdapter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import unnamed.ArbeitszeitTask;
import unnamed.TaskRunnable;
import unnamed.TimeSetListener;

/**
 * Acts as its own click and long-click listener, as the target fragment for the number pickers and
 * as the listener of the target dialog.
 */
@SuppressWarnings("ConstantConditions")
public class ArbeitsmonatFragment extends Fragment
        implements View.OnClickListener, View.OnLongClickListener,
        NumberPickerDialogFragment.NumberPickerDialogHandlerV2,
        Fragment_Dialog_Soll.EditSollDialogListener{

    /**
     * Argument keys for the year, month and day of the Datum passed to newInstance.
     */
    private static final String ARG_JAHR  = "jahr";
    private static final String ARG_MONAT = "monat";
    private static final String ARG_TAG   = "tag";
    /**
     * Passed to Fragment_Dialog_Soll.setup as its reference value.
     */
    private static final int EDITSOLLDIALOG_TAG = 999;
    /**
     * Captured in onCreateView, so it is null before the view exists.
     */
    public Context context;
    /**
     * Read by updateAnzeige and the click handlers; no code in this class assigns it.
     */
    public Arbeitsmonat arbeitsmonat;
    /**
     * Recording has ended: target and payout can't be edited.
     */
    public boolean isEnde;
    /**
     * Summary folded away (portrait only), kept in the preference "opt_anz_m_compact".
     */
    public boolean isCompact;

    /**
     * Of the view fields, this class assigns only boxZusatzwerte and zusatzAdapter; updateAnzeige
     * and onClick use the others.
     */
    public LinearLayout boxErgebnis;
    public TextView textSoll;
    public ImageView imageSoll;
    public TextView titelIst;
    public TextView textIst;
    public TextView textDiff;
    public TextView textSaldoVm;
    public LinearLayout boxSaldoAkt;
    public TextView textSaldoAkt;
    public TextView textSaldo;
    public TextView textAusbezahlt;
    public ExpandableListView listTage;
    public LinearLayout boxZusatzwerte;
    public ZusatzWertViewAdapter zusatzAdapter;
    public LinearLayout boxStundenlohn;
    public TextView textStundenlohn;
    public ImageView iconFold;

    /**
     * Only year, month and day are read from pKalender, each through get with the matching
     * Calendar field, and stored in the arguments Bundle.
     */
    public static ArbeitsmonatFragment newInstance(Datum pKalender) {

        ArbeitsmonatFragment myFragment = new ArbeitsmonatFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_JAHR,pKalender.get(Calendar.YEAR));
        args.putInt(ARG_MONAT,pKalender.get(Calendar.MONTH));
        args.putInt(ARG_TAG,pKalender.get(Calendar.DATE));

        myFragment.setArguments(args);
        return myFragment;
    }
    /**
     * Only the extra values box and its adapter are set up here; ArbeitszeitTask 4 binds the rest
     * of the view once the settings are loaded.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        super.onCreateView(pInflater, pContainer, pSavedInstanceState);
        context = getContext();
        View rootView = pInflater.inflate(R.layout.fragment_arbeitsmonat, pContainer, false);

        boxZusatzwerte = rootView.findViewById(R.id.M_box_zusatzwerte);
        // With a span count of 1, the GridLayoutManager lays the extra values out in a single
        // column.
        RecyclerView listeZusatzwerte = rootView.findViewById(R.id.M_liste_zusatzwerte);
        zusatzAdapter = new ZusatzWertViewAdapter(ZusatzWertViewAdapter.VIEW_KOPF);
        listeZusatzwerte.setLayoutManager(new GridLayoutManager(context, 1));
        listeZusatzwerte.setAdapter(zusatzAdapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the month is bound and shown again after returning from
        // another screen.
        ASettings.init(context, new ArbeitszeitTask(this, (byte) 4));
    }

    /**
     * Shows the changed month again; the month is already recalculated.
     */
    public void refreshView() {
        updateAnzeige();
    }

    /**
     * Fills the header fields from arbeitsmonat; ArbeitszeitTask 4 must have set it and the
     * visibility of boxSaldoAkt.
     */
    public void updateAnzeige(){
        // One Uhrzeit is reused for all fields; each set replaces its value before the next text
        // is formatted.
        Uhrzeit mZeit = new Uhrzeit(arbeitsmonat.getSollNetto());
        // Option bit 1024 of the current job is passed as the second flag of every
        // getStundenString call below.
        boolean dezimal = ASettings.aktJob.isOptionSet(1024);

        textSoll.setText(mZeit.getStundenString(true, dezimal));
        // A manual target is shown in its own colour, and its button turns into "revert".
        if(arbeitsmonat.isSollManuell()){
            imageSoll.setImageResource(android.R.drawable.ic_menu_revert);
            textSoll.setTextColor(ASettings.cManuellText);
        }else {
            textSoll.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
            imageSoll.setImageResource(android.R.drawable.ic_menu_edit);
        }

        mZeit.set(arbeitsmonat.getIstNetto());
        textIst.setText(mZeit.getStundenString(true, dezimal));
        if(ASettings.isVerdienst){
            // The earnings are computed on a thread and shown by VerdienstUpdateTask.
            new Thread(new TaskRunnable(this, new Handler(Looper.getMainLooper()), (byte) 4)).start();
        }else{
            // Without earnings, the hourly wage box is hidden entirely.
            boxStundenlohn.setVisibility(View.GONE);
        }

        mZeit.set(arbeitsmonat.getSaldoMonat());
        textDiff.setText(mZeit.getStundenString(true, dezimal));
        // Colour rule shared by all balances: zero uses the job's default text colour, below zero
        // cNegativText, above zero cPositivText; for example, -30 minutes is shown in the negative
        // colour.
        if(mZeit.getAlsMinuten() == 0){
            textDiff.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
        }else if(mZeit.getAlsMinuten() < 0){
            textDiff.setTextColor(ASettings.cNegativText);
        }else{
            textDiff.setTextColor(ASettings.cPositivText);
        }

        mZeit.set(arbeitsmonat.getSaldoVormonat());
        textSaldoVm.setText(mZeit.getStundenString(true, dezimal));
        if(mZeit.getAlsMinuten() == 0){
            textSaldoVm.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
        }else if(mZeit.getAlsMinuten() < 0){
            textSaldoVm.setTextColor(ASettings.cNegativText);
        }else{
            textSaldoVm.setTextColor(ASettings.cPositivText);
        }

        mZeit.set(arbeitsmonat.getSaldo());
        textSaldo.setText(mZeit.getStundenString(true, dezimal));
        if(mZeit.getAlsMinuten() == 0){
            textSaldo.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
        }else if(mZeit.getAlsMinuten() < 0){
            textSaldo.setTextColor(ASettings.cNegativText);
        }else{
            textSaldo.setTextColor(ASettings.cPositivText);
        }
        // This depends on the visibility set in ArbeitszeitTask 4, so updateAnzeige must run after it.
        if(boxSaldoAkt.getVisibility() == LinearLayout.VISIBLE){
            // The current day of the month is passed, so on the 12th the balance is computed with
            // 12.
            mZeit.set(arbeitsmonat.getSaldo_Aktuell(ASettings.aktDatum.get(Calendar.DAY_OF_MONTH)));
            textSaldoAkt.setText(mZeit.getStundenString(true, dezimal));
            if(mZeit.getAlsMinuten() == 0){
                textSaldoAkt.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
            }else if(mZeit.getAlsMinuten() < 0){
                textSaldoAkt.setTextColor(ASettings.cNegativText);
            }else{
                textSaldoAkt.setTextColor(ASettings.cPositivText);
            }
        }

        mZeit.set(arbeitsmonat.getAuszahlung());
        // A payout of zero or less leaves the field blank instead of showing a zero time.
        if(mZeit.getAlsMinuten() > 0){
            textAusbezahlt.setText(mZeit.getStundenString(true, dezimal));
        }else{
            textAusbezahlt.setText("");
        }
    }

    /**
     * Both pickers opened by this fragment (onClick and onLongClick) use the payout reference, so
     * other references fall through unhandled.
     */
    @Override
    public void onDialogNumberSet(final int pReferenz, BigInteger pNumber, double pDecimal, boolean pNegativ, final BigDecimal pFullNumber){
        // ambiguous input (decimal part could be minutes): the dialog asks unless a choice was
        // remembered, then TimeSetListener stores the payout
        if (pReferenz == R.id.M_wert_ausbezahlt) {
            new MinutenInterpretationDialog(
                    context,
                    ASettings.aktJob.isOptionSet(1024),
                    pDecimal,
                    pFullNumber,
                    new TimeSetListener(this, pReferenz, (byte) 0));
        }
    }
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            // Both the fold icon and the date box toggle the summary.
            case R.id.M_icon_fold:
            case R.id.M_box_datum:
                // fold or unfold the summary and keep the state for the next time
                isCompact = !isCompact;
                ASettings.mPreferenzen.edit().putBoolean("opt_anz_m_compact", isCompact).apply();
                // When folded, the icon shows arrow_down; when unfolded, arrow_up.
                iconFold.setImageDrawable(VectorDrawableCompat.create(ASettings.res,
                        (isCompact) ? R.drawable.arrow_down : R.drawable.arrow_up, context.getTheme()));
                boxErgebnis.setVisibility((isCompact) ? View.GONE : View.VISIBLE);
                break;
            case R.id.M_button_soll:
                if(arbeitsmonat.isSollManuell()){
                    // -1 leaves the manual target; updateAnzeige then shows the edit icon instead of
                    // revert again.
                    arbeitsmonat.setSollManuell(-1);
                    refreshView();
                    requestBackup();
                }else {
                    // getFragmentManager can return null while the fragment is not attached; then
                    // no dialog opens.
                    FragmentManager fm = getFragmentManager();
                    if (fm != null) {
                        Fragment_Dialog_Soll mSollDialog = new Fragment_Dialog_Soll();

                        // The dialog gets the month, the job, this fragment as listener and the
                        // tag; its answer arrives in onEditSollPositiveClick or
                        // onEditSollNegativeClick.
                        mSollDialog.setup(arbeitsmonat, ASettings.aktJob, this, EDITSOLLDIALOG_TAG);
                        mSollDialog.show(fm, "EditSollDialog");
                    }
                }
                break;
            case R.id.M_wert_ausbezahlt:
                // The picker only opens if there is a positive balance or an existing payout;
                // otherwise a toast says there is no overtime.
                if(arbeitsmonat.getSaldo() > 0 ||arbeitsmonat.getAuszahlung() > 0 ){
                    Uhrzeit mUhr;
                    // In the current work month only the balance up to today counts.
                    if(boxSaldoAkt.getVisibility() == View.VISIBLE){
                        mUhr = new Uhrzeit(arbeitsmonat.getSaldo_Aktuell(ASettings.aktDatum.get(Calendar.DAY_OF_MONTH)));
                    }else {
                        mUhr = new Uhrzeit(arbeitsmonat.getSaldo());
                    }
                    // The existing payout is added to the balance, so the limit covers what was
                    // already paid plus what remains; for example, a balance of 90 and a payout of
                    // 60 minutes give 150 minutes.
                    mUhr.set(mUhr.getAlsMinuten() + arbeitsmonat.getAuszahlung());
                    // A negative sum is clamped to 0, so the maximum never falls below the minimum
                    // of 0.
                    if(mUhr.getAlsMinuten() < 0){mUhr.set(0);}
                    // The maximum is getAlsDezimalZeit rounded up, so a value of 2.5 allows up to
                    // 3; the sign key is hidden, so only non-negative numbers can be entered.
                    NumberPickerBuilder npb = new NumberPickerBuilder()
                            .setFragmentManager(getFragmentManager())
                            .setStyleResId(ASettings.themePicker)
                            .setLabelText(getString(R.string.k_stunde))
                            .setMinNumber(BigDecimal.valueOf(0))
                            .setMaxNumber(BigDecimal.valueOf(Math.ceil(mUhr.getAlsDezimalZeit())))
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
                // The long click opens the same picker without a maximum, so a payout can be
                // entered regardless of the balance.
                NumberPickerBuilder npb = new NumberPickerBuilder()
                        .setFragmentManager(getFragmentManager())
                        .setStyleResId(ASettings.themePicker)
                        .setLabelText(getString(R.string.k_stunde))
                        .setMinNumber(BigDecimal.valueOf(0))
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setDecimalVisibility(View.VISIBLE)
                        .setTargetFragment(this)
                        .setReference(R.id.M_wert_ausbezahlt);
                npb.show();
                // Returning true consumes the long press, so the ordinary click handler does not
                // also run.
                return true;
        }
        // Long presses on any other view are not handled and fall through.
        return false;
    }

    @Override
    public void onEditSollPositiveClick(int pReferenz,Uhrzeit pSoll){
        // The minutes chosen in the dialog become the manual target; updateAnzeige then shows them
        // in the manual colour with the revert icon.
        arbeitsmonat.setSollManuell(pSoll.getAlsMinuten());
        refreshView();
        requestBackup();
    }
    @Override
    public void onEditSollNegativeClick(int pReferenz){

    }
    public void requestBackup(){
        // dataChanged only tells the Android backup service that data changed, so that it can
        // schedule a backup. This class calls it after each target change stored here.
        BackupManager mBackupManager = new BackupManager(getActivity());
        mBackupManager.dataChanged();
    }
}
