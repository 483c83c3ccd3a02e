/*
 * Inflates or wraps the fragment_dialog_frage_zeit layout and holds its LinearLayout root together
 * with one AppCompatCheckBox and one TextView. inflate builds the view tree and passes it to bind.
 * bind searches for F_button_merken first and textView51 second, and only a tree containing both
 * yields a binding. Otherwise it reports the missing id through ErrorLogger.log and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

@SuppressLint("NonConstantResourceId")
public final class FragmentDialogFrageZeitBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox FButtonMerken;

    @NonNull
    public final TextView textView51;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDialogFrageZeitBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root without parent-derived LayoutParams; attaching the
        // root to a container is up to the caller.
        return FragmentDialogFrageZeitBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogFrageZeitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's own root,
        // which bind needs. The optional addView afterwards does the attaching.
        View root = inflater.inflate(R.layout.fragment_dialog_frage_zeit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentDialogFrageZeitBinding.bind(root);
    }

    @NonNull
    public static FragmentDialogFrageZeitBinding bind(@NonNull View rootView) {
        // The labelled block lets every failed lookup jump to one shared logging step. Because id
        // is reassigned before each lookup, that step reports the first view that could not be
        // found.
        int id;
        missingId:
        {
            id = R.id.F_button_merken;
            AppCompatCheckBox FButtonMerken = ViewBindings.findChildViewById(rootView, id);
            if (FButtonMerken != null) {
                id = R.id.textView51;
                // textView51 is searched only after the checkbox is found, so a layout missing
                // both is reported as missing F_button_merken.
                TextView textView51 = ViewBindings.findChildViewById(rootView, id);
                if (textView51 != null) {
                    // rootView must be a LinearLayout for this cast to succeed.
                    return new FragmentDialogFrageZeitBinding((LinearLayout) rootView, FButtonMerken, textView51);
                }
            }
            break missingId;
        }
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Callers get null instead of a binding whenever a required view is absent.
        return null;
    }

    public FragmentDialogFrageZeitBinding(@NonNull LinearLayout rootView,
                                          @NonNull AppCompatCheckBox FButtonMerken,
                                          @NonNull TextView textView51) {
        this.rootView = rootView;
        this.FButtonMerken = FButtonMerken;
        this.textView51 = textView51;
    }

}
