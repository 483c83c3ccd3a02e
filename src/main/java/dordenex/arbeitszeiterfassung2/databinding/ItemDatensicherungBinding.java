/*
 * Inflates the item_datensicherung layout and holds its RelativeLayout root, three ImageView
 * children and two TextView children in final fields. Both inflate overloads end in bind, which
 * looks up each child by ID in a fixed order and builds the holder only once all of them are
 * found. At the first missing ID, bind logs that ID's resource name through ErrorLogger and
 * returns null instead of a binding.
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

public final class ItemDatensicherungBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView IDButtonDelete;

    public final ImageView IDButtonRestore;

    public final ImageView IDButtonSend;

    public final TextView IDTitelDatum;

    public final TextView IDWertDatum;

    public ItemDatensicherungBinding(RelativeLayout rootView, ImageView IDButtonDelete,
            ImageView IDButtonRestore, ImageView IDButtonSend, TextView IDTitelDatum,
            TextView IDWertDatum) {
        this.rootView = rootView;
        this.IDButtonDelete = IDButtonDelete;
        this.IDButtonRestore = IDButtonRestore;
        this.IDButtonSend = IDButtonSend;
        this.IDTitelDatum = IDTitelDatum;
        this.IDWertDatum = IDWertDatum;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDatensicherungBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDatensicherungBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root instead of parent, while
        // a non-null parent still supplies matching LayoutParams; the root is added by hand
        // afterwards, so bind always receives the item view.
        View root = inflater.inflate(R.layout.item_datensicherung, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDatensicherungBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so after a break the failure path can name exactly the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.ID_button_delete;
            // findChildViewById returns null when no view below rootView has this ID; each null
            // leaves the labeled block at once.
            ImageView IDButtonDelete = ViewBindings.findChildViewById(rootView, id);
            if (IDButtonDelete == null) {
                break missingId;
            }

            id = R.id.ID_button_restore;
            ImageView IDButtonRestore = ViewBindings.findChildViewById(rootView, id);
            if (IDButtonRestore == null) {
                break missingId;
            }

            id = R.id.ID_button_send;
            ImageView IDButtonSend = ViewBindings.findChildViewById(rootView, id);
            if (IDButtonSend == null) {
                break missingId;
            }

            id = R.id.ID_titel_datum;
            TextView IDTitelDatum = ViewBindings.findChildViewById(rootView, id);
            if (IDTitelDatum == null) {
                break missingId;
            }

            id = R.id.ID_wert_datum;
            TextView IDWertDatum = ViewBindings.findChildViewById(rootView, id);
            if (IDWertDatum == null) {
                break missingId;
            }

            return new ItemDatensicherungBinding((RelativeLayout) rootView, IDButtonDelete,
                    IDButtonRestore, IDButtonSend, IDTitelDatum, IDWertDatum);
        }
        // Only the first missing ID in lookup order is reported: if both restore and send are
        // absent, the message names ID_button_restore and never ID_button_send.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
