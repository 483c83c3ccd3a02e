/*
 * Inflates the item_eort_gruppe layout and holds its RelativeLayout root, an ImageView and a
 * TextView in final fields. Both inflate overloads pass the new tree to bind, which finds the two
 * children by ID and builds the holder. If either child is absent, bind logs the missing resource
 * name through ErrorLogger and returns null.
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

public final class ItemEortGruppeBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView eortGruppeButton;

    /**
     * Same object as rootView: bind fills it by casting the root, not by a lookup, so it is never
     * a distinct view.
     */
    public final RelativeLayout eortGruppeContainer;

    public final TextView eortGruppeText;

    public ItemEortGruppeBinding(RelativeLayout rootView, ImageView eortGruppeButton,
            RelativeLayout eortGruppeContainer, TextView eortGruppeText) {
        this.rootView = rootView;
        this.eortGruppeButton = eortGruppeButton;
        this.eortGruppeContainer = eortGruppeContainer;
        this.eortGruppeText = eortGruppeText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEortGruppeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEortGruppeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item root rather than parent; a
        // non-null parent still provides LayoutParams, and attaching happens on the next line.
        View root = inflater.inflate(R.layout.item_eort_gruppe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEortGruppeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.eortGruppe_button;
            ImageView eortGruppeButton = ViewBindings.findChildViewById(rootView, id);
            if (eortGruppeButton == null) {
                break missingId;
            }

            // findChildViewById skips rootView itself, so the container comes from a cast; a root
            // that is not a RelativeLayout throws ClassCastException here.
            RelativeLayout eortGruppeContainer = (RelativeLayout) rootView;

            id = R.id.eortGruppe_Text;
            TextView eortGruppeText = ViewBindings.findChildViewById(rootView, id);
            if (eortGruppeText == null) {
                break missingId;
            }

            return new ItemEortGruppeBinding((RelativeLayout) rootView, eortGruppeButton,
                    eortGruppeContainer, eortGruppeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
