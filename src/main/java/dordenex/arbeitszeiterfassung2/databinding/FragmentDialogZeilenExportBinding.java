/*
 * Inflates or wraps the fragment_dialog_zeilen_export layout and exposes its root plus thirteen
 * view fields: two LinearLayouts, a switch, six checkboxes, two text views and two editable
 * fields. bind looks up twelve of them by id, one after another. It takes the thirteenth,
 * DZBoxZeilenAusf, from the root itself, because the lookup helper never matches the root's own
 * id. If any lookup fails, bind logs that id and returns null. The constructor stores every
 * reference as a final field, so a binding's views never change after construction.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

@SuppressLint("NonConstantResourceId")
public final class FragmentDialogZeilenExportBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout DZBoxUnterschriften;

    @NonNull
    public final LinearLayout DZBoxZeilenAusf;

    @NonNull
    public final SwitchCompat DZButtonDatum;

    @NonNull
    public final AppCompatCheckBox DZButtonSaldomonat;

    @NonNull
    public final AppCompatCheckBox DZButtonSollmonat;

    @NonNull
    public final AppCompatCheckBox DZButtonSummemonat;

    @NonNull
    public final AppCompatCheckBox DZButtonSummetag;

    @NonNull
    public final AppCompatCheckBox DZButtonUnterschrift;

    @NonNull
    public final AppCompatCheckBox DZButtonWochennummer;

    @NonNull
    public final TextView DZTitelUnterschrift;

    @NonNull
    public final EditText DZWertUnterschriftAg;

    @NonNull
    public final EditText DZWertUnterschriftAn;

    @NonNull
    public final TextView textView20;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentDialogZeilenExportBinding inflate(@NonNull LayoutInflater inflater) {
        // The root gets no parent-based LayoutParams; the caller must place it in a container.
        return FragmentDialogZeilenExportBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogZeilenExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root rather than the parent, so the
        // cast and the root-based field in bind work on the right view.
        View root = inflater.inflate(R.layout.fragment_dialog_zeilen_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentDialogZeilenExportBinding.bind(root);
    }

    @NonNull
    public static FragmentDialogZeilenExportBinding bind(@NonNull View rootView) {
        int id;
        // The lookups form one nested chain in which each step runs only if the previous view was
        // found. The first null leaves id at that view's id and breaks to the logging step.
        // Example: if DZ_button_summetag is absent, the four later ids are never searched and the
        // message names DZ_button_summetag.
        missingId:
        {
            // The signature box is the first lookup, so a layout missing it fails before the root
            // is even taken as DZBoxZeilenAusf.
            id = R.id.DZ_box_unterschriften;
            LinearLayout DZBoxUnterschriften = ViewBindings.findChildViewById(rootView, id);
            if (DZBoxUnterschriften != null) {
                // The root layout itself is the row-options box
                LinearLayout DZBoxZeilenAusf = (LinearLayout) rootView;
                id = R.id.DZ_button_datum;
                // The result is assigned to a SwitchCompat variable, so the view under
                // DZ_button_datum must be a SwitchCompat or this assignment throws
                // ClassCastException.
                SwitchCompat DZButtonDatum = ViewBindings.findChildViewById(rootView, id);
                if (DZButtonDatum != null) {
                    id = R.id.DZ_button_saldomonat;
                    AppCompatCheckBox DZButtonSaldomonat = ViewBindings.findChildViewById(rootView, id);
                    if (DZButtonSaldomonat != null) {
                        id = R.id.DZ_button_sollmonat;
                        AppCompatCheckBox DZButtonSollmonat = ViewBindings.findChildViewById(rootView, id);
                        if (DZButtonSollmonat != null) {
                            id = R.id.DZ_button_summemonat;
                            AppCompatCheckBox DZButtonSummemonat = ViewBindings.findChildViewById(rootView, id);
                            if (DZButtonSummemonat != null) {
                                id = R.id.DZ_button_summetag;
                                AppCompatCheckBox DZButtonSummetag = ViewBindings.findChildViewById(rootView, id);
                                if (DZButtonSummetag != null) {
                                    id = R.id.DZ_button_unterschrift;
                                    AppCompatCheckBox DZButtonUnterschrift = ViewBindings.findChildViewById(rootView, id);
                                    if (DZButtonUnterschrift != null) {
                                        id = R.id.DZ_button_wochennummer;
                                        AppCompatCheckBox DZButtonWochennummer = ViewBindings.findChildViewById(rootView, id);
                                        if (DZButtonWochennummer != null) {
                                            id = R.id.DZ_titel_unterschrift;
                                            TextView DZTitelUnterschrift = ViewBindings.findChildViewById(rootView, id);
                                            if (DZTitelUnterschrift != null) {
                                                id = R.id.DZ_wert_unterschrift_ag;
                                                EditText DZWertUnterschriftAg = ViewBindings.findChildViewById(rootView, id);
                                                if (DZWertUnterschriftAg != null) {
                                                    id = R.id.DZ_wert_unterschrift_an;
                                                    EditText DZWertUnterschriftAn = ViewBindings.findChildViewById(rootView, id);
                                                    if (DZWertUnterschriftAn != null) {
                                                        // This lookup is the last of the twelve; reaching
                                                        // the return requires all twelve to be non-null.
                                                        id = R.id.textView20;
                                                        TextView textView20 = ViewBindings.findChildViewById(rootView, id);
                                                        if (textView20 != null) {
                                                            // rootView is cast once more here, so rootView and
                                                            // DZBoxZeilenAusf end up as the same LinearLayout.
                                                            return new FragmentDialogZeilenExportBinding((LinearLayout) rootView, DZBoxUnterschriften, DZBoxZeilenAusf, DZButtonDatum, DZButtonSaldomonat, DZButtonSollmonat, DZButtonSummemonat, DZButtonSummetag, DZButtonUnterschrift, DZButtonWochennummer, DZTitelUnterschrift, DZWertUnterschriftAg, DZWertUnterschriftAn, textView20);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Any break from the chain arrives here with id naming the view that failed.
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    public FragmentDialogZeilenExportBinding(@NonNull LinearLayout rootView,
                                             @NonNull LinearLayout DZBoxUnterschriften,
                                             @NonNull LinearLayout DZBoxZeilenAusf,
                                             @NonNull SwitchCompat DZButtonDatum,
                                             @NonNull AppCompatCheckBox DZButtonSaldomonat,
                                             @NonNull AppCompatCheckBox DZButtonSollmonat,
                                             @NonNull AppCompatCheckBox DZButtonSummemonat,
                                             @NonNull AppCompatCheckBox DZButtonSummetag,
                                             @NonNull AppCompatCheckBox DZButtonUnterschrift,
                                             @NonNull AppCompatCheckBox DZButtonWochennummer,
                                             @NonNull TextView DZTitelUnterschrift,
                                             @NonNull EditText DZWertUnterschriftAg,
                                             @NonNull EditText DZWertUnterschriftAn,
                                             @NonNull TextView textView20) {
        // The constructor stores its arguments without checks; the non-null guarantee comes from
        // bind, and direct callers must uphold it themselves.
        this.rootView = rootView;
        this.DZBoxUnterschriften = DZBoxUnterschriften;
        this.DZBoxZeilenAusf = DZBoxZeilenAusf;
        this.DZButtonDatum = DZButtonDatum;
        this.DZButtonSaldomonat = DZButtonSaldomonat;
        this.DZButtonSollmonat = DZButtonSollmonat;
        this.DZButtonSummemonat = DZButtonSummemonat;
        this.DZButtonSummetag = DZButtonSummetag;
        this.DZButtonUnterschrift = DZButtonUnterschrift;
        this.DZButtonWochennummer = DZButtonWochennummer;
        this.DZTitelUnterschrift = DZTitelUnterschrift;
        this.DZWertUnterschriftAg = DZWertUnterschriftAg;
        this.DZWertUnterschriftAn = DZWertUnterschriftAn;
        this.textView20 = textView20;
    }

}
