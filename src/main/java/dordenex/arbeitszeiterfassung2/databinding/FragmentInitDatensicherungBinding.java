/*
 * Binds the views of the fragment_init_datensicherung layout to final fields of one object.
 * inflate creates the tree from the layout resource and delegates to bind. bind looks up each of
 * the fourteen child views by id and builds the binding only when all of them are present.
 * Otherwise it reports the first missing id and returns null. The root must be a ScrollView.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentInitDatensicherungBinding implements ViewBinding {
    /**
     * The only view not found by id: it is the root passed to bind, cast to ScrollView.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final EditText ISicherungAnzahlAlte;

    @NonNull
    public final RelativeLayout ISicherungContainerAuto;

    @NonNull
    public final Spinner ISicherungIntervall;

    @NonNull
    public final EditText ISicherungSchritte;

    @NonNull
    public final SwitchCompat ISicherungSwitchAuto;

    @NonNull
    public final TextView ISicherungTitel;

    @NonNull
    public final EditText ISicherungWertDatenpfad;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final LinearLayout linearLayout13;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView27;

    @NonNull
    public final TextView textView37;

    @NonNull
    public final TextView textView9;

    /**
     * Keeps each reference as given, with no null checks at run time. bind is the route that
     * ensures every argument was found.
     */
    public FragmentInitDatensicherungBinding(@NonNull ScrollView rootView,
            @NonNull EditText ISicherungAnzahlAlte, @NonNull RelativeLayout ISicherungContainerAuto,
            @NonNull Spinner ISicherungIntervall, @NonNull EditText ISicherungSchritte,
            @NonNull SwitchCompat ISicherungSwitchAuto, @NonNull TextView ISicherungTitel,
            @NonNull EditText ISicherungWertDatenpfad, @NonNull ImageView imageView2,
            @NonNull LinearLayout linearLayout13, @NonNull TextView textView,
            @NonNull TextView textView10, @NonNull TextView textView27, @NonNull TextView textView37,
            @NonNull TextView textView9) {
        this.rootView = rootView;
        this.ISicherungAnzahlAlte = ISicherungAnzahlAlte;
        this.ISicherungContainerAuto = ISicherungContainerAuto;
        this.ISicherungIntervall = ISicherungIntervall;
        this.ISicherungSchritte = ISicherungSchritte;
        this.ISicherungSwitchAuto = ISicherungSwitchAuto;
        this.ISicherungTitel = ISicherungTitel;
        this.ISicherungWertDatenpfad = ISicherungWertDatenpfad;
        this.imageView2 = imageView2;
        this.linearLayout13 = linearLayout13;
        this.textView = textView;
        this.textView10 = textView10;
        this.textView27 = textView27;
        this.textView37 = textView37;
        this.textView9 = textView9;
    }

    /**
     * Returns the top of the bound view tree, the same object that was passed to bind.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the returned root is left
     * detached.
     */
    public static FragmentInitDatensicherungBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, since parent.addView is called on
     * it.
     */
    public static FragmentInitDatensicherungBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the branch below, so the inflater returns the new root rather than
        // parent. Parent, when present, still supplies the root's layout params.
        View root = inflater.inflate(R.layout.fragment_init_datensicherung, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a ScrollView root. The cast happens only in the final return, so a wrong root type
     * throws ClassCastException only after all fourteen lookups succeed.
     */
    public static FragmentInitDatensicherungBinding bind(@NonNull View rootView) {
        // Each view is looked up in turn; the first one missing is reported after the block.
        int id;
        // Each failed check leaves id set to the lookup that failed. For example, a layout lacking
        // linearLayout13 passes the first eight lookups, sets id to R.id.linearLayout13 and
        // breaks, and that name is what gets reported.
        missingId: {
            id = R.id.I_sicherung_anzahl_alte;
            EditText ISicherungAnzahlAlte = ViewBindings.findChildViewById(rootView, id);
            if (ISicherungAnzahlAlte == null) {
                break missingId;
            }

            id = R.id.I_sicherung_container_auto;
            RelativeLayout ISicherungContainerAuto = ViewBindings.findChildViewById(rootView, id);
            if (ISicherungContainerAuto == null) {
                break missingId;
            }

            id = R.id.I_sicherung_intervall;
            Spinner ISicherungIntervall = ViewBindings.findChildViewById(rootView, id);
            if (ISicherungIntervall == null) {
                break missingId;
            }

            id = R.id.I_sicherung_schritte;
            EditText ISicherungSchritte = ViewBindings.findChildViewById(rootView, id);
            if (ISicherungSchritte == null) {
                break missingId;
            }

            id = R.id.I_sicherung_switch_auto;
            SwitchCompat ISicherungSwitchAuto = ViewBindings.findChildViewById(rootView, id);
            if (ISicherungSwitchAuto == null) {
                break missingId;
            }

            id = R.id.I_sicherung_titel;
            TextView ISicherungTitel = ViewBindings.findChildViewById(rootView, id);
            if (ISicherungTitel == null) {
                break missingId;
            }

            id = R.id.I_sicherung_wert_datenpfad;
            EditText ISicherungWertDatenpfad = ViewBindings.findChildViewById(rootView, id);
            if (ISicherungWertDatenpfad == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.linearLayout13;
            LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout13 == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView27;
            TextView textView27 = ViewBindings.findChildViewById(rootView, id);
            if (textView27 == null) {
                break missingId;
            }

            id = R.id.textView37;
            TextView textView37 = ViewBindings.findChildViewById(rootView, id);
            if (textView37 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            // Reached only when no lookup returned null.
            return new FragmentInitDatensicherungBinding((ScrollView) rootView,
                    ISicherungAnzahlAlte, ISicherungContainerAuto, ISicherungIntervall,
                    ISicherungSchritte, ISicherungSwitchAuto, ISicherungTitel,
                    ISicherungWertDatenpfad, imageView2, linearLayout13, textView, textView10,
                    textView27, textView37, textView9);
        }
        // Turns the failing numeric id into its resource name for the report.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.report("Missing required view with ID: ".concat(missingId));
        // This null also reaches callers of both inflate overloads, since they return bind's value
        // unchanged.
        return null;
    }
}
