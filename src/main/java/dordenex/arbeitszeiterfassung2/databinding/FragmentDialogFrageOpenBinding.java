/*
 * Inflates or wraps the fragment_dialog_frage_open layout and exposes its LinearLayout root, a
 * checkbox and a text view as final fields. Both inflate overloads end in bind, which looks the
 * two children up by id in a fixed order and builds the binding only when both are found. The
 * constructor just stores the references it is given.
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
public final class FragmentDialogFrageOpenBinding implements ViewBinding {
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
    public static FragmentDialogFrageOpenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_* attributes of the layout's root get no LayoutParams,
        // and the caller must add the returned root to a container itself.
        return FragmentDialogFrageOpenBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogFrageOpenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, because inflate would otherwise return the
        // parent rather than the layout's root. The parent is still passed so the root's layout
        // params are built for it.
        View root = inflater.inflate(R.layout.fragment_dialog_frage_open, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentDialogFrageOpenBinding.bind(root);
    }

    @NonNull
    public static FragmentDialogFrageOpenBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so the log after the block names the view that
        // failed. Example: F_button_merken is found but textView51 is not; id keeps
        // R.id.textView51, the message ends in id/textView51, and null is returned.
        int id;
        missingId:
        {
            id = R.id.F_button_merken;
            // findChildViewById searches only the root's children and their descendants, so the
            // checkbox may sit at any depth below the root.
            AppCompatCheckBox FButtonMerken = ViewBindings.findChildViewById(rootView, id);
            if (FButtonMerken != null) {
                id = R.id.textView51;
                TextView textView51 = ViewBindings.findChildViewById(rootView, id);
                if (textView51 != null) {
                    // The cast requires the layout's root to be a LinearLayout; any other root
                    // type throws ClassCastException here.
                    return new FragmentDialogFrageOpenBinding((LinearLayout) rootView, FButtonMerken, textView51);
                }
            }
            break missingId;
        }
        // getResourceName yields the package:type/entry form of the failing id.
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    public FragmentDialogFrageOpenBinding(@NonNull LinearLayout rootView,
                                          @NonNull AppCompatCheckBox FButtonMerken,
                                          @NonNull TextView textView51) {
        this.rootView = rootView;
        this.FButtonMerken = FButtonMerken;
        this.textView51 = textView51;
    }

}
