/*
 * Holds typed references to the views of the fragment_dialog_frage_beenden layout: a LinearLayout
 * root, a checkbox and a text view. An instance comes either from inflate, which creates the
 * layout and then binds it, or from bind on an already inflated view. bind throws a
 * NullPointerException naming the first child ID it cannot find.
 */
package dordenex.arbeitszeiterfassung2.databinding;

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

public final class FragmentDialogFrageBeendenBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox FButtonMerken;

    @NonNull
    public final TextView textView51;

    public FragmentDialogFrageBeendenBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox FButtonMerken, @NonNull TextView textView51) {
        this.rootView = rootView;
        this.FButtonMerken = FButtonMerken;
        this.textView51 = textView51;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogFrageBeendenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogFrageBeendenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards, so attachToParent
        // true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_dialog_frage_beenden, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogFrageBeendenBinding bind(@NonNull View rootView) {
        // Every required child view must exist; otherwise the missing ID is reported.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // holding the ID that was not found; the checkbox is checked before the text view, so if
        // both are missing the checkbox ID is reported.
        missingId: {
            id = R.id.F_button_merken;
            AppCompatCheckBox FButtonMerken = ViewBindings.findChildViewById(rootView, id);
            if (FButtonMerken == null) {
                break missingId;
            }

            id = R.id.textView51;
            TextView textView51 = ViewBindings.findChildViewById(rootView, id);
            if (textView51 == null) {
                break missingId;
            }

            // Reached only when both children exist; the root is cast to LinearLayout, so a root
            // of another type throws ClassCastException here.
            return new FragmentDialogFrageBeendenBinding((LinearLayout) rootView, FButtonMerken,
                    textView51);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message names
        // the view instead of showing a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
