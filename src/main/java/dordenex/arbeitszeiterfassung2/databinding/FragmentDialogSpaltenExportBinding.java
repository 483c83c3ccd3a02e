/*
 * Inflates or wraps the fragment_dialog_spalten_export layout and exposes its LinearLayout root
 * plus three children: a nested LinearLayout, a RecyclerView and a TextView. Every path runs
 * through bind, which fetches the three views in a fixed order and stops at the first one it
 * cannot find. The constructor only stores the references. getRoot returns the same root that bind
 * received.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

@SuppressLint("NonConstantResourceId")
public final class FragmentDialogSpaltenExportBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout DSBox;

    @NonNull
    public final RecyclerView DSListe;

    @NonNull
    public final TextView DSTitel;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDialogSpaltenExportBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentDialogSpaltenExportBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogSpaltenExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching guarantees that bind gets the layout's root; when
        // attachToParent is true, addView then places it in the parent.
        View root = inflater.inflate(R.layout.fragment_dialog_spalten_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentDialogSpaltenExportBinding.bind(root);
    }

    @NonNull
    public static FragmentDialogSpaltenExportBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run DS_box, DS_liste, DS_titel. Example: DS_box is found and DS_liste is absent;
        // id stays at R.id.DS_liste, DS_titel is never searched, and the logged name ends in
        // id/DS_liste.
        missingId:
        {
            id = R.id.DS_box;
            LinearLayout DSBox = ViewBindings.findChildViewById(rootView, id);
            if (DSBox != null) {
                id = R.id.DS_liste;
                // The RecyclerView is only located here; any adapter or layout manager it needs is
                // not set by this class.
                RecyclerView DSListe = ViewBindings.findChildViewById(rootView, id);
                if (DSListe != null) {
                    id = R.id.DS_titel;
                    TextView DSTitel = ViewBindings.findChildViewById(rootView, id);
                    if (DSTitel != null) {
                        // Creating the binding requires the root to be a LinearLayout.
                        return new FragmentDialogSpaltenExportBinding((LinearLayout) rootView, DSBox, DSListe, DSTitel);
                    }
                }
            }
            break missingId;
        }
        // getResourceName gives the package:type/entry form and throws NotFoundException for an id
        // the resources do not know.
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    public FragmentDialogSpaltenExportBinding(@NonNull LinearLayout rootView,
                                              @NonNull LinearLayout DSBox,
                                              @NonNull RecyclerView DSListe,
                                              @NonNull TextView DSTitel) {
        this.rootView = rootView;
        this.DSBox = DSBox;
        this.DSListe = DSListe;
        this.DSTitel = DSTitel;
    }

}
