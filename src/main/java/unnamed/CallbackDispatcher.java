/*
 * Serves as tab-title strategy, minute-time listener and dialog-dismiss listener for several
 * screens. The kind byte selects the branch and decides how target is cast, so every caller must
 * pair a kind with a matching target type because each cast is unchecked.
 */
package unnamed;

import android.content.DialogInterface;

import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.setup.SettingsActivity;
import dordenex.arbeitszeiterfassung2.setup.SettingsFragmentArbeitszeit;
import dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrFragment;
import dordenex.arbeitszeiterfassung2.widget.WidgetSetStartzeit;

import com.codetroopers.betterpickers.OnDialogDismissListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class CallbackDispatcher implements TabLayoutMediator.TabConfigurationStrategy, MinutenInterpretationDialog.MinutenInterpretationDialogListener, OnDialogDismissListener {
    public final byte kind;
    public final Object target;

    public CallbackDispatcher(Object obj, byte i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // Kind 2 takes tab titles from a String array by position, and any other kind reads the
        // title of the SettingsActivity page at that position, so the array or page list needs at
        // least as many entries as there are tabs.
        switch (this.kind) {
            case 2:
                String[] strArr = (String[]) this.target;
                tab.setText(strArr[i]);
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                tab.setText(((SettingsPage) settingsActivity.pages.get(i)).title);
                return;
        }
    }

    /**
     * Ignores kind: dismissing the dialog always finishes the WidgetSetStartzeit target.
     */
    @Override // dordenex.betterpickers.OnDialogDismissListener
    public final void onDialogDismiss(DialogInterface dialogInterface) {
        ((WidgetSetStartzeit) this.target).finish();
    }

    @Override // dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog.MinutenInterpretationDialogListener
    public final void onZeitSet(Uhrzeit uhrzeit) {
        switch (this.kind) {
            // Kind 12 passes the minutes to setSollstundenWoche, shows the time, then calls setTageswerte().
            case 12:
                SettingsFragmentArbeitszeit settingsFragmentArbeitszeit = (SettingsFragmentArbeitszeit) this.target;
                settingsFragmentArbeitszeit.job.setSollstundenWoche(uhrzeit.getAlsMinuten(), Boolean.TRUE);
                TimeTextHelper.showTime(settingsFragmentArbeitszeit.job, 1024, uhrzeit, true, settingsFragmentArbeitszeit.sollstundenView);
                settingsFragmentArbeitszeit.setTageswerte();
                return;
            default:
                // Any kind other than 12 sets the manual pause on mStempeluhrStatus from the
                // chosen minutes, refreshes the adapter at its mPosition with -1, and only then
                // sets the status to null, because mPosition must be read before the field is
                // cleared.
                StempeluhrFragment stempeluhrFragment = (StempeluhrFragment) this.target;
                stempeluhrFragment.mStempeluhrStatus.setPauseManuell(uhrzeit.getAlsMinuten());
                stempeluhrFragment.mStempeluhrListAdapter.aktualisieren(stempeluhrFragment.mStempeluhrStatus.mPosition, -1);
                stempeluhrFragment.mStempeluhrStatus = null;
                return;
        }
    }
}
