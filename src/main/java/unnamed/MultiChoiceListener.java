/*
 * Keeps the fragment's selected-value set F0 in step with checkbox clicks. Checking adds the text
 * of entry which from I0, and unchecking removes it.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.preference.MultiSelectListPreferenceDialogFragmentCompat;

import java.util.HashSet;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final MultiSelectListPreferenceDialogFragmentCompat fragment;
    public MultiChoiceListener(MultiSelectListPreferenceDialogFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        MultiSelectListPreferenceDialogFragmentCompat f = fragment;
        HashSet set = f.F0;
        boolean changed = f.G0;
        if (isChecked) {
            boolean added = set.add(f.I0[which].toString());
            // G0 is ORed with whether the set actually changed. Once true it stays true, and
            // re-adding a value already in the set leaves it unchanged.
            f.G0 = changed | added;
        } else {
            boolean removed = set.remove(f.I0[which].toString());
            f.G0 = changed | removed;
        }
    }
}
