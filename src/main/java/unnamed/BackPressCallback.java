/*
 * A back handler that casts owner to the activity type matching code, so owner and code must
 * belong together or the cast fails. It is enabled from construction, so while registered it takes
 * every back press, and codes other than 4 and 6 consume the press without doing anything.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.datenbank.AUpdateDatenbank;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.SettingsActivity;
import dordenex.arbeitszeiterfassung2.widget.WidgetConfigureActivity;

/**
 * Back key of screens that handle it themselves. Code 4 SettingsActivity: back to the previous
 * page; on the first page the settings are left: the job is saved and the app restarted
 * (AUpdateDatenbank), or, if the setup was never finished, the new job is deleted.
 * Code 6 WidgetConfigureActivity: a reconfigured widget is saved, otherwise the screen is left.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Object owner;
    public final byte code;

    public BackPressCallback(Object owner, byte code) {
        super(true);
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void handleOnBackPressed() {
        switch (code) {
            case 4: {
                SettingsActivity activity = (SettingsActivity) owner;
                // On any page after the first, back acts as if the on-screen back button had been
                // pressed.
                if (activity.pager != null && activity.pager.getCurrentItem() > 0) {
                    activity.onClick(activity.backButton);
                } else if (activity.job != null && ASettings.mPreferenzen.getBoolean("init_fin", false)) {
                    AUpdateDatenbank.updateDatenbank(activity, activity.job);
                } else {
                    // job may be null here, in which case the activity is only finished.
                    if (activity.job != null)
                        activity.job.delete();
                    activity.finish();
                }
                break;
            }
            case 6: {
                WidgetConfigureActivity activity = (WidgetConfigureActivity) owner;
                // Both conditions must hold; otherwise back simply closes the screen.
                if (activity.hideAddButton && activity.widgetStatus != null)
                    activity.addClickListener.onClick(activity.findViewById(R.id.SW_button_add));
                else
                    activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
