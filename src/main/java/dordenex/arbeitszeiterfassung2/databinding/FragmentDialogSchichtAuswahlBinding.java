/*
 * Wraps the fragment_dialog_schicht_auswahl layout, whose LinearLayout root holds a single
 * ListView that bind looks up by id. inflate creates the view tree and hands it to bind. bind
 * returns a binding only when the list is found; otherwise it logs the missing id through
 * ErrorLogger.log and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

@SuppressLint("NonConstantResourceId")
public final class FragmentDialogSchichtAuswahlBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ListView SAListe;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDialogSchichtAuswahlBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentDialogSchichtAuswahlBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogSchichtAuswahlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the layout's root, not the parent, reaches bind; attaching
        // is done separately by addView.
        View root = inflater.inflate(R.layout.fragment_dialog_schicht_auswahl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentDialogSchichtAuswahlBinding.bind(root);
    }

    @NonNull
    public static FragmentDialogSchichtAuswahlBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup there is no break. When SA_liste is absent, control falls off the
        // end of the labelled block into the logging step, with id still holding R.id.SA_liste.
        missingId:
        {
            id = R.id.SA_liste;
            // The search covers the root's descendants, so the list need not be a direct child.
            ListView SAListe = ViewBindings.findChildViewById(rootView, id);
            if (SAListe != null) {
                // A root that is not a LinearLayout throws ClassCastException here.
                return new FragmentDialogSchichtAuswahlBinding((LinearLayout) rootView, SAListe);
            }
        }
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    public FragmentDialogSchichtAuswahlBinding(@NonNull LinearLayout rootView,
                                               @NonNull ListView SAListe) {
        this.rootView = rootView;
        this.SAListe = SAListe;
    }

}
