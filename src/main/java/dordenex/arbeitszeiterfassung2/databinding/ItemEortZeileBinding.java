/*
 * Inflates the item_eort_zeile layout and keeps its RelativeLayout root, two ImageView children
 * and one TextView in final fields. Either inflate overload feeds the tree to bind, which resolves
 * eort_buttonL, eort_buttonR and eort_Text by ID in that order. The first one not found is logged
 * by resource name through ErrorLogger, and bind returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemEortZeileBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView eortButtonL;

    public final ImageView eortButtonR;

    /**
     * Refers to the root itself, so this field and rootView hold the same RelativeLayout.
     */
    public final RelativeLayout eortContainer;

    public final TextView eortText;

    public ItemEortZeileBinding(RelativeLayout rootView, ImageView eortButtonL,
            ImageView eortButtonR, RelativeLayout eortContainer, TextView eortText) {
        this.rootView = rootView;
        this.eortButtonL = eortButtonL;
        this.eortButtonR = eortButtonR;
        this.eortContainer = eortContainer;
        this.eortText = eortText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEortZeileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams, and the view
        // stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEortZeileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_eort_zeile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEortZeileBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the code after the labeled block knows which ID failed;
        // for example, a missing eort_buttonR leaves it at R.id.eort_buttonR, and eort_Text is
        // then never searched.
        int id;
        missingId: {
            id = R.id.eort_buttonL;
            ImageView eortButtonL = ViewBindings.findChildViewById(rootView, id);
            if (eortButtonL == null) {
                break missingId;
            }

            id = R.id.eort_buttonR;
            ImageView eortButtonR = ViewBindings.findChildViewById(rootView, id);
            if (eortButtonR == null) {
                break missingId;
            }

            // Taken from the root by cast, since the child search never checks rootView itself.
            RelativeLayout eortContainer = (RelativeLayout) rootView;

            id = R.id.eort_Text;
            TextView eortText = ViewBindings.findChildViewById(rootView, id);
            if (eortText == null) {
                break missingId;
            }

            return new ItemEortZeileBinding((RelativeLayout) rootView, eortButtonL, eortButtonR,
                    eortContainer, eortText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
