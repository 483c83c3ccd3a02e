/*
 * Builds a typed holder for the widgets of the workplace layout. The inflate methods hand the
 * inflated root to bind, which finds all three widgets by ID and passes them to the constructor.
 * All three are required. If one is absent, bind logs its resource name through ErrorLogger and
 * returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Links the widgets of {@code fragment_arbeitsplatz.xml} to the fields of this class.
 */
public final class FragmentArbeitsplatzBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout root;
    /** {@code @+id/A_add_job} */
    @NonNull
    public final ImageView AAddJob;
    /** {@code @+id/A_liste} */
    @NonNull
    public final ExpandableListView AListe;
    /** {@code @+id/linearLayout11} */
    @NonNull
    public final LinearLayout linearLayout11;

    /**
     * Stores the references unchecked, so the order of the arguments must follow the fields.
     */
    public FragmentArbeitsplatzBinding(
        @NonNull RelativeLayout root,
        @NonNull ImageView AAddJob,
        @NonNull ExpandableListView AListe,
        @NonNull LinearLayout linearLayout11) {
        this.root = root;
        this.AAddJob = AAddJob;
        this.AListe = AListe;
        this.linearLayout11 = linearLayout11;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    public static FragmentArbeitsplatzBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentArbeitsplatzBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but is never attached by the inflater, so the returned
        // view is always the inflated root and not the parent.
        View root = inflater.inflate(R.layout.fragment_arbeitsplatz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentArbeitsplatzBinding bind(@NonNull View rootView) {
        // A missing required view ends the lookup.
        int id;
        // id is set before each lookup, so after a break it names the widget that was not found.
        // For example, if A_add_job is found but A_liste is not, the log names A_liste and
        // linearLayout11 is never searched for.
        missingId: {
            id = R.id.A_add_job;
            ImageView AAddJob = ViewBindings.findChildViewById(rootView, R.id.A_add_job);
            if (AAddJob == null) {
                break missingId;
            }

            id = R.id.A_liste;
            ExpandableListView AListe = ViewBindings.findChildViewById(rootView, R.id.A_liste);
            if (AListe == null) {
                break missingId;
            }

            id = R.id.linearLayout11;
            LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, R.id.linearLayout11);
            if (linearLayout11 == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, since any other type throws ClassCastException
            // instead of leading to a null return.
            return new FragmentArbeitsplatzBinding((RelativeLayout) rootView, AAddJob, AListe,
                    linearLayout11);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        // A null result means a required widget was missing, and callers have to handle it.
        return null;
    }
}
