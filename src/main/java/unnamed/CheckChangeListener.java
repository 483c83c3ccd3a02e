/*
 * Shows or hides one view of the owning activity whenever a switch changes. owner is cast to
 * Activity, and the views are looked up again on each change.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import dordenex.arbeitszeiterfassung2.R;

/**
 * Switches of WidgetConfigureActivity. Code 0 shift detection: shows its box while on;
 * code 1 extra shift: the warning is shown only while it is off.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final byte code;

    public CheckChangeListener(Object owner, byte code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Activity activity = (Activity) owner;
        // Any code other than 1 takes the default branch and toggles the shift detection box.
        switch (code) {
            case 1:
                // Switching on sets the warning to GONE and switching off to VISIBLE, the reverse
                // of the box in the default branch.
                activity.findViewById(R.id.SW_warnung).setVisibility(isChecked ? View.GONE : View.VISIBLE);
                break;
            default:
                activity.findViewById(R.id.SW_box_erkenne_schicht).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
