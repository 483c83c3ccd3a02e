/*
 * Inflates or wraps the fragment_edit_soll layout and exposes its LinearLayout root plus
 * twenty-one child views as final fields: TextViews for display, EditTexts for input, a ScrollView
 * and a TableLayout. inflate creates the tree and bind fills the binding. bind searches the
 * twenty-one ids one at a time in a fixed order, and the first id it cannot find ends the search.
 * In that case bind logs the failing id through ErrorLogger.log and returns null. The constructor
 * only stores the references, so every field keeps pointing at the view found during bind.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

@SuppressLint("NonConstantResourceId")
public final class FragmentEditSollBinding implements ViewBinding {
    /**
     * The inflated layout's root; the cast in bind requires it to be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Four TextViews whose ids begin ES_errechnet_; they are plain TextViews, so the user cannot
     * edit them directly.
     */
    @NonNull
    public final TextView ESErrechnetMonat;

    @NonNull
    public final TextView ESErrechnetSoll;

    @NonNull
    public final TextView ESErrechnetTage;

    @NonNull
    public final TextView ESErrechnetWochen;

    /**
     * A ScrollView found below the root. Android lets a ScrollView hold one direct child, so
     * whatever scrolls sits inside that child.
     */
    @NonNull
    public final ScrollView ESScrollview;

    /**
     * A TableLayout found by id ES_Tabelle. That id differs in case from the other ES_ ids, so
     * renaming it must keep both the layout and bind in step.
     */
    @NonNull
    public final TableLayout ESTabelle;

    /**
     * A TextView, so it is only displayed, unlike the ES_wert_ fields below it that are EditTexts.
     */
    @NonNull
    public final TextView ESWertErgebnis;

    /**
     * Five EditText inputs whose ids begin ES_wert_. They return their content through getText,
     * and bind requires every one of them.
     */
    @NonNull
    public final EditText ESWertMsoll;

    @NonNull
    public final EditText ESWertMtage;

    @NonNull
    public final EditText ESWertTsoll;

    @NonNull
    public final EditText ESWertWsoll;

    @NonNull
    public final EditText ESWertWtage;

    /**
     * Nine TextViews with generic ids textView52 to textView60, checked last and in numeric order.
     */
    @NonNull
    public final TextView textView52;

    @NonNull
    public final TextView textView53;

    @NonNull
    public final TextView textView54;

    @NonNull
    public final TextView textView55;

    @NonNull
    public final TextView textView56;

    @NonNull
    public final TextView textView57;

    @NonNull
    public final TextView textView58;

    @NonNull
    public final TextView textView59;

    @NonNull
    public final TextView textView60;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received, whether it came from inflate or from a
        // caller's own view.
        return this.rootView;
    }

    @NonNull
    public static FragmentEditSollBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes produce no LayoutParams; the caller must
        // add the view to a container before it is shown.
        return FragmentEditSollBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditSollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so layout params can be generated for it. Attaching stays off so
        // the returned view is the layout's root and not the parent.
        View root = inflater.inflate(R.layout.fragment_edit_soll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentEditSollBinding.bind(root);
    }

    @NonNull
    public static FragmentEditSollBinding bind(@NonNull View rootView) {
        // id records the id of the current lookup before each search. After a failure it still
        // names the missing view when control reaches the log.
        int id;
        missingId:
        {
            // Order of the chain: the four ES_errechnet_ views, the scroll view, the table,
            // ES_wert_ergebnis, the five ES_wert_ inputs, then textView52 to textView60.
            // Twenty-one searches in all.
            id = R.id.ES_errechnet_monat;
            TextView ESErrechnetMonat = ViewBindings.findChildViewById(rootView, id);
            if (ESErrechnetMonat != null) {
                id = R.id.ES_errechnet_soll;
                TextView ESErrechnetSoll = ViewBindings.findChildViewById(rootView, id);
                if (ESErrechnetSoll != null) {
                    id = R.id.ES_errechnet_tage;
                    TextView ESErrechnetTage = ViewBindings.findChildViewById(rootView, id);
                    if (ESErrechnetTage != null) {
                        id = R.id.ES_errechnet_wochen;
                        TextView ESErrechnetWochen = ViewBindings.findChildViewById(rootView, id);
                        if (ESErrechnetWochen != null) {
                            id = R.id.ES_scrollview;
                            // Because the search covers all descendants, finding the ScrollView
                            // does not limit later lookups to its contents; each later search
                            // again starts at the root.
                            ScrollView ESScrollview = ViewBindings.findChildViewById(rootView, id);
                            if (ESScrollview != null) {
                                id = R.id.ES_Tabelle;
                                // The generic lookup returns the type the variable asks for, so a
                                // view under ES_Tabelle that is not a TableLayout throws
                                // ClassCastException here, not a logged null.
                                TableLayout ESTabelle = ViewBindings.findChildViewById(rootView, id);
                                if (ESTabelle != null) {
                                    id = R.id.ES_wert_ergebnis;
                                    TextView ESWertErgebnis = ViewBindings.findChildViewById(rootView, id);
                                    if (ESWertErgebnis != null) {
                                        id = R.id.ES_wert_msoll;
                                        // Each EditText lookup comes after ES_wert_ergebnis, so a
                                        // missing result view is reported before any of the inputs
                                        // are searched.
                                        EditText ESWertMsoll = ViewBindings.findChildViewById(rootView, id);
                                        if (ESWertMsoll != null) {
                                            id = R.id.ES_wert_mtage;
                                            EditText ESWertMtage = ViewBindings.findChildViewById(rootView, id);
                                            if (ESWertMtage != null) {
                                                id = R.id.ES_wert_tsoll;
                                                EditText ESWertTsoll = ViewBindings.findChildViewById(rootView, id);
                                                if (ESWertTsoll != null) {
                                                    id = R.id.ES_wert_wsoll;
                                                    EditText ESWertWsoll = ViewBindings.findChildViewById(rootView, id);
                                                    if (ESWertWsoll != null) {
                                                        id = R.id.ES_wert_wtage;
                                                        EditText ESWertWtage = ViewBindings.findChildViewById(rootView, id);
                                                        if (ESWertWtage != null) {
                                                            id = R.id.textView52;
                                                            // From here on only generic textView ids are
                                                            // checked. Example: if textView57 is absent, lookups
                                                            // for textView58 to textView60 never run, id holds
                                                            // R.id.textView57, and that is the name logged.
                                                            TextView textView52 = ViewBindings.findChildViewById(rootView, id);
                                                            if (textView52 != null) {
                                                                id = R.id.textView53;
                                                                TextView textView53 = ViewBindings.findChildViewById(rootView, id);
                                                                if (textView53 != null) {
                                                                    id = R.id.textView54;
                                                                    TextView textView54 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView54 != null) {
                                                                        id = R.id.textView55;
                                                                        TextView textView55 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView55 != null) {
                                                                            id = R.id.textView56;
                                                                            TextView textView56 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (textView56 != null) {
                                                                                id = R.id.textView57;
                                                                                TextView textView57 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (textView57 != null) {
                                                                                    id = R.id.textView58;
                                                                                    TextView textView58 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textView58 != null) {
                                                                                        id = R.id.textView59;
                                                                                        TextView textView59 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textView59 != null) {
                                                                                            id = R.id.textView60;
                                                                                            TextView textView60 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textView60 != null) {
                                                                                                // Reached only when all twenty-one lookups returned
                                                                                                // views. The argument order must match the
                                                                                                // constructor's parameter order, because several
                                                                                                // neighbouring parameters share the type TextView
                                                                                                // and the compiler would not catch a swap.
                                                                                                return new FragmentEditSollBinding((LinearLayout) rootView, ESErrechnetMonat, ESErrechnetSoll, ESErrechnetTage, ESErrechnetWochen, ESScrollview, ESTabelle, ESWertErgebnis, ESWertMsoll, ESWertMtage, ESWertTsoll, ESWertWsoll, ESWertWtage, textView52, textView53, textView54, textView55, textView56, textView57, textView58, textView59, textView60);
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
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failed lookup in the nested chain leaves through this break to the shared
            // logging step.
            break missingId;
        }
        // getResourceName turns the failing id into its package:type/entry name and throws
        // NotFoundException for an id the resources do not contain.
        ErrorLogger.log("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Callers must check for null, because this path returns no binding.
        return null;
    }

    public FragmentEditSollBinding(@NonNull LinearLayout rootView,
                                   @NonNull TextView ESErrechnetMonat,
                                   @NonNull TextView ESErrechnetSoll,
                                   @NonNull TextView ESErrechnetTage,
                                   @NonNull TextView ESErrechnetWochen,
                                   @NonNull ScrollView ESScrollview,
                                   @NonNull TableLayout ESTabelle,
                                   @NonNull TextView ESWertErgebnis,
                                   @NonNull EditText ESWertMsoll,
                                   @NonNull EditText ESWertMtage,
                                   @NonNull EditText ESWertTsoll,
                                   @NonNull EditText ESWertWsoll,
                                   @NonNull EditText ESWertWtage,
                                   @NonNull TextView textView52,
                                   @NonNull TextView textView53,
                                   @NonNull TextView textView54,
                                   @NonNull TextView textView55,
                                   @NonNull TextView textView56,
                                   @NonNull TextView textView57,
                                   @NonNull TextView textView58,
                                   @NonNull TextView textView59,
                                   @NonNull TextView textView60) {
        // Assigns the twenty-two parameters to the fields of the same name. Nothing here searches
        // or validates, so a direct call with wrong views gives a binding that points at them
        // unchanged.
        this.rootView = rootView;
        this.ESErrechnetMonat = ESErrechnetMonat;
        this.ESErrechnetSoll = ESErrechnetSoll;
        this.ESErrechnetTage = ESErrechnetTage;
        this.ESErrechnetWochen = ESErrechnetWochen;
        this.ESScrollview = ESScrollview;
        this.ESTabelle = ESTabelle;
        this.ESWertErgebnis = ESWertErgebnis;
        this.ESWertMsoll = ESWertMsoll;
        this.ESWertMtage = ESWertMtage;
        this.ESWertTsoll = ESWertTsoll;
        this.ESWertWsoll = ESWertWsoll;
        this.ESWertWtage = ESWertWtage;
        this.textView52 = textView52;
        this.textView53 = textView53;
        this.textView54 = textView54;
        this.textView55 = textView55;
        this.textView56 = textView56;
        this.textView57 = textView57;
        this.textView58 = textView58;
        this.textView59 = textView59;
        this.textView60 = textView60;
    }

}
