/*
 * Inflates the item_feiertag_zeile layout and exposes its RelativeLayout root, a LinearLayout, two
 * ImageView children and a TextView as final fields. Inflation flows through bind, which takes the
 * container from the root and then resolves four children by ID. Any missing child stops the
 * lookups, its resource name is logged through ErrorLogger, and null comes back in place of a
 * binding.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemFeiertagZeileBinding implements ViewBinding {
    public final RelativeLayout rootView;

    /**
     * Holds the same RelativeLayout as rootView, assigned from the root rather than found by ID.
     */
    public final RelativeLayout FContainer;

    public final LinearLayout FZeileButtons;

    public final ImageView FZeileDelete;

    public final ImageView FZeileKopie;

    public final TextView FZeileText;

    public ItemFeiertagZeileBinding(RelativeLayout rootView, RelativeLayout FContainer,
            LinearLayout FZeileButtons, ImageView FZeileDelete, ImageView FZeileKopie,
            TextView FZeileText) {
        this.rootView = rootView;
        this.FContainer = FContainer;
        this.FZeileButtons = FZeileButtons;
        this.FZeileDelete = FZeileDelete;
        this.FZeileKopie = FZeileKopie;
        this.FZeileText = FZeileText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeiertagZeileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeiertagZeileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value, while parent, if given, still
        // shapes its LayoutParams; addView then attaches the root only when attachToParent asks
        // for it.
        View root = inflater.inflate(R.layout.item_feiertag_zeile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeiertagZeileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root of another type fails with ClassCastException even
            // when all four children are present.
            RelativeLayout FContainer = (RelativeLayout) rootView;

            id = R.id.F_Zeile_Buttons;
            // The search covers only views below rootView; a null result means this ID is absent
            // from the inflated tree.
            LinearLayout FZeileButtons = ViewBindings.findChildViewById(rootView, id);
            if (FZeileButtons == null) {
                break missingId;
            }

            id = R.id.F_Zeile_delete;
            ImageView FZeileDelete = ViewBindings.findChildViewById(rootView, id);
            if (FZeileDelete == null) {
                break missingId;
            }

            id = R.id.F_Zeile_kopie;
            ImageView FZeileKopie = ViewBindings.findChildViewById(rootView, id);
            if (FZeileKopie == null) {
                break missingId;
            }

            id = R.id.F_Zeile_Text;
            TextView FZeileText = ViewBindings.findChildViewById(rootView, id);
            if (FZeileText == null) {
                break missingId;
            }

            return new ItemFeiertagZeileBinding((RelativeLayout) rootView, FContainer,
                    FZeileButtons, FZeileDelete, FZeileKopie, FZeileText);
        }
        // getResourceName turns the stored int into a full name such as
        // dordenex.arbeitszeiterfassung2:id/F_Zeile_kopie for the log line.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
