/*
 * Inflates the item_monat layout and holds its RelativeLayout root, one LinearLayout and four
 * TextView children in final fields. Both inflate overloads return bind's result, and bind
 * resolves MI_box_saldo_akt, MI_monat, MI_saldo, MI_saldo_akt and MI_titel_saldo_akt in that
 * order. When one is missing, its resource name is logged through ErrorLogger and the method
 * returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemMonatBinding implements ViewBinding {
    public final RelativeLayout rootView;

    /**
     * Same instance as rootView; bind sets it by casting the root.
     */
    public final RelativeLayout MIBox;

    public final LinearLayout MIBoxSaldoAkt;

    public final TextView MIMonat;

    public final TextView MISaldo;

    public final TextView MISaldoAkt;

    public final TextView MITitelSaldoAkt;

    public ItemMonatBinding(RelativeLayout rootView, RelativeLayout MIBox,
            LinearLayout MIBoxSaldoAkt, TextView MIMonat, TextView MISaldo, TextView MISaldoAkt,
            TextView MITitelSaldoAkt) {
        this.rootView = rootView;
        this.MIBox = MIBox;
        this.MIBoxSaldoAkt = MIBoxSaldoAkt;
        this.MIMonat = MIMonat;
        this.MISaldo = MISaldo;
        this.MISaldoAkt = MISaldoAkt;
        this.MITitelSaldoAkt = MITitelSaldoAkt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMonatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMonatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's own root, which bind needs, while a
        // given parent still yields correct LayoutParams; attaching is done separately with
        // addView.
        View root = inflater.inflate(R.layout.item_monat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMonatBinding bind(@NonNull View rootView) {
        // Always holds the ID last tried, so the code after the block can log which view is
        // missing; if MI_saldo is absent, MI_saldo_akt and MI_titel_saldo_akt are never searched.
        int id;
        missingId: {
            // The container is not looked up because findChildViewById examines only views below
            // rootView.
            RelativeLayout MIBox = (RelativeLayout) rootView;

            id = R.id.MI_box_saldo_akt;
            LinearLayout MIBoxSaldoAkt = ViewBindings.findChildViewById(rootView, id);
            if (MIBoxSaldoAkt == null) {
                break missingId;
            }

            id = R.id.MI_monat;
            TextView MIMonat = ViewBindings.findChildViewById(rootView, id);
            if (MIMonat == null) {
                break missingId;
            }

            id = R.id.MI_saldo;
            TextView MISaldo = ViewBindings.findChildViewById(rootView, id);
            if (MISaldo == null) {
                break missingId;
            }

            id = R.id.MI_saldo_akt;
            TextView MISaldoAkt = ViewBindings.findChildViewById(rootView, id);
            if (MISaldoAkt == null) {
                break missingId;
            }

            id = R.id.MI_titel_saldo_akt;
            TextView MITitelSaldoAkt = ViewBindings.findChildViewById(rootView, id);
            if (MITitelSaldoAkt == null) {
                break missingId;
            }

            // Reached only after all five lookups have returned non-null views.
            return new ItemMonatBinding((RelativeLayout) rootView, MIBox, MIBoxSaldoAkt, MIMonat,
                    MISaldo, MISaldoAkt, MITitelSaldoAkt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
