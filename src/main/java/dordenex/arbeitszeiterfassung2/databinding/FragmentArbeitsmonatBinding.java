/*
 * Builds a typed holder for the widgets of the monthly view layout, which is either inflated fresh
 * or taken from an existing view tree. Both inflate methods end in bind, which searches the root's
 * descendants by ID and passes every reference to the constructor. The constructor keeps them in
 * public final fields for later direct access. Most widgets are required, and if any is absent
 * bind logs the resource name of the first missing one and returns null instead of a binding. Four
 * widgets are optional and may be null in a valid binding.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Links the widgets of {@code fragment_arbeitsmonat.xml} to the fields of this class.
 */
public final class FragmentArbeitsmonatBinding implements ViewBinding {

    /**
     * The view handed to bind, cast to LinearLayout, so the layout's top element must be a
     * LinearLayout; getRoot returns this same reference.
     */
    @NonNull
    public final LinearLayout root;
    /** {@code @+id/M_box_all} */
    @Nullable
    public final LinearLayout MBoxAll;
    /** {@code @+id/M_box_ausbezahlt} */
    @NonNull
    public final LinearLayout MBoxAusbezahlt;
    /** {@code @+id/M_box_auswertung} */
    @Nullable
    public final LinearLayout MBoxAuswertung;
    /** {@code @+id/M_box_datum} */
    @NonNull
    public final RelativeLayout MBoxDatum;
    /** {@code @+id/M_box_diff} */
    @NonNull
    public final LinearLayout MBoxDiff;
    /** {@code @+id/M_box_ergebnis} */
    @NonNull
    public final LinearLayout MBoxErgebnis;
    /** {@code @+id/M_box_ist} */
    @NonNull
    public final LinearLayout MBoxIst;
    /** {@code @+id/M_box_saldo} */
    @NonNull
    public final LinearLayout MBoxSaldo;
    /** {@code @+id/M_box_saldo_akt} */
    @NonNull
    public final LinearLayout MBoxSaldoAkt;
    /** {@code @+id/M_box_saldo_vm} */
    @NonNull
    public final LinearLayout MBoxSaldoVm;
    /** {@code @+id/M_box_soll} */
    @NonNull
    public final LinearLayout MBoxSoll;
    /** {@code @+id/M_box_sollist} */
    @NonNull
    public final LinearLayout MBoxSollist;
    /** {@code @+id/M_box_stundenlohn} */
    @NonNull
    public final LinearLayout MBoxStundenlohn;
    /** {@code @+id/M_box_zusatzwerte} */
    @NonNull
    public final LinearLayout MBoxZusatzwerte;
    /** {@code @+id/M_button_soll} */
    @NonNull
    public final ImageView MButtonSoll;
    /** {@code @+id/M_icon_fold} */
    @NonNull
    public final ImageView MIconFold;
    /** {@code @+id/M_liste_tage} */
    @NonNull
    public final ExpandableListView MListeTage;
    /** {@code @+id/M_liste_zusatzwerte} */
    @NonNull
    public final RecyclerView MListeZusatzwerte;
    /** {@code @+id/M_titel_ausbezahlt} */
    @NonNull
    public final TextView MTitelAusbezahlt;
    /** {@code @+id/M_titel_diff} */
    @NonNull
    public final TextView MTitelDiff;
    /** {@code @+id/M_titel_ist} */
    @NonNull
    public final TextView MTitelIst;
    /** {@code @+id/M_titel_saldo} */
    @NonNull
    public final TextView MTitelSaldo;
    /** {@code @+id/M_titel_saldo_akt} */
    @NonNull
    public final TextView MTitelSaldoAkt;
    /** {@code @+id/M_titel_saldo_vm} */
    @NonNull
    public final TextView MTitelSaldoVm;
    /** {@code @+id/M_titel_soll} */
    @NonNull
    public final TextView MTitelSoll;
    /** {@code @+id/M_titel_stundenlohn} */
    @NonNull
    public final TextView MTitelStundenlohn;
    /** {@code @+id/M_wert_ausbezahlt} */
    @NonNull
    public final EditText MWertAusbezahlt;
    /** {@code @+id/M_wert_datum} */
    @NonNull
    public final TextView MWertDatum;
    /** {@code @+id/M_wert_diff} */
    @NonNull
    public final TextView MWertDiff;
    /** {@code @+id/M_wert_ist} */
    @NonNull
    public final TextView MWertIst;
    /** {@code @+id/M_wert_saldo} */
    @NonNull
    public final TextView MWertSaldo;
    /** {@code @+id/M_wert_saldo_akt} */
    @NonNull
    public final TextView MWertSaldoAkt;
    /** {@code @+id/M_wert_saldo_vm} */
    @NonNull
    public final TextView MWertSaldoVm;
    /** {@code @+id/M_wert_soll} */
    @NonNull
    public final TextView MWertSoll;
    /** {@code @+id/M_wert_stundenlohn} */
    @NonNull
    public final TextView MWertStundenlohn;
    /** {@code @+id/horizontalScrollView} */
    @Nullable
    public final HorizontalScrollView horizontalScrollView;
    /** {@code @+id/scrollView2} */
    @Nullable
    public final ScrollView scrollView2;

    /**
     * Stores each argument as given without checking it; bind is the only caller shown and
     * supplies the values in this exact order. Many parameters share a type, so swapping two
     * LinearLayout or TextView arguments still compiles but binds the wrong widget.
     */
    public FragmentArbeitsmonatBinding(
        @NonNull LinearLayout root,
        @Nullable LinearLayout MBoxAll,
        @NonNull LinearLayout MBoxAusbezahlt,
        @Nullable LinearLayout MBoxAuswertung,
        @NonNull RelativeLayout MBoxDatum,
        @NonNull LinearLayout MBoxDiff,
        @NonNull LinearLayout MBoxErgebnis,
        @NonNull LinearLayout MBoxIst,
        @NonNull LinearLayout MBoxSaldo,
        @NonNull LinearLayout MBoxSaldoAkt,
        @NonNull LinearLayout MBoxSaldoVm,
        @NonNull LinearLayout MBoxSoll,
        @NonNull LinearLayout MBoxSollist,
        @NonNull LinearLayout MBoxStundenlohn,
        @NonNull LinearLayout MBoxZusatzwerte,
        @NonNull ImageView MButtonSoll,
        @NonNull ImageView MIconFold,
        @NonNull ExpandableListView MListeTage,
        @NonNull RecyclerView MListeZusatzwerte,
        @NonNull TextView MTitelAusbezahlt,
        @NonNull TextView MTitelDiff,
        @NonNull TextView MTitelIst,
        @NonNull TextView MTitelSaldo,
        @NonNull TextView MTitelSaldoAkt,
        @NonNull TextView MTitelSaldoVm,
        @NonNull TextView MTitelSoll,
        @NonNull TextView MTitelStundenlohn,
        @NonNull EditText MWertAusbezahlt,
        @NonNull TextView MWertDatum,
        @NonNull TextView MWertDiff,
        @NonNull TextView MWertIst,
        @NonNull TextView MWertSaldo,
        @NonNull TextView MWertSaldoAkt,
        @NonNull TextView MWertSaldoVm,
        @NonNull TextView MWertSoll,
        @NonNull TextView MWertStundenlohn,
        @Nullable HorizontalScrollView horizontalScrollView,
        @Nullable ScrollView scrollView2) {
        this.root = root;
        // This is one of four fields (with MBoxAuswertung, horizontalScrollView and scrollView2)
        // that bind fills from an unchecked lookup, so each may be null and must be null-checked
        // before use.
        this.MBoxAll = MBoxAll;
        this.MBoxAusbezahlt = MBoxAusbezahlt;
        this.MBoxAuswertung = MBoxAuswertung;
        this.MBoxDatum = MBoxDatum;
        this.MBoxDiff = MBoxDiff;
        this.MBoxErgebnis = MBoxErgebnis;
        this.MBoxIst = MBoxIst;
        this.MBoxSaldo = MBoxSaldo;
        this.MBoxSaldoAkt = MBoxSaldoAkt;
        this.MBoxSaldoVm = MBoxSaldoVm;
        this.MBoxSoll = MBoxSoll;
        this.MBoxSollist = MBoxSollist;
        this.MBoxStundenlohn = MBoxStundenlohn;
        this.MBoxZusatzwerte = MBoxZusatzwerte;
        this.MButtonSoll = MButtonSoll;
        this.MIconFold = MIconFold;
        this.MListeTage = MListeTage;
        this.MListeZusatzwerte = MListeZusatzwerte;
        this.MTitelAusbezahlt = MTitelAusbezahlt;
        this.MTitelDiff = MTitelDiff;
        this.MTitelIst = MTitelIst;
        this.MTitelSaldo = MTitelSaldo;
        this.MTitelSaldoAkt = MTitelSaldoAkt;
        this.MTitelSaldoVm = MTitelSaldoVm;
        this.MTitelSoll = MTitelSoll;
        this.MTitelStundenlohn = MTitelStundenlohn;
        this.MWertAusbezahlt = MWertAusbezahlt;
        this.MWertDatum = MWertDatum;
        this.MWertDiff = MWertDiff;
        this.MWertIst = MWertIst;
        this.MWertSaldo = MWertSaldo;
        this.MWertSaldoAkt = MWertSaldoAkt;
        this.MWertSaldoVm = MWertSaldoVm;
        this.MWertSoll = MWertSoll;
        this.MWertStundenlohn = MWertStundenlohn;
        this.horizontalScrollView = horizontalScrollView;
        this.scrollView2 = scrollView2;
    }

    /**
     * Narrows the View return type of ViewBinding to LinearLayout, so callers get the root without
     * casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passing a null parent means the layout_ attributes on the layout's top element have no
     * parent to resolve against when inflating.
     */
    public static FragmentArbeitsmonatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentArbeitsmonatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed here because LayoutInflater returns the parent, not the new view,
        // when it attaches itself; the parent is still used to build the root's layout params, and
        // attaching is done below so bind receives the inflated root.
        View root = inflater.inflate(R.layout.fragment_arbeitsmonat, parent, false);
        if (attachToParent) {
            // Appends the root as the last child of parent.
            parent.addView(root);
        }
        // May return null when the inflated tree lacks a required widget, so a successful inflate
        // does not promise a binding.
        return bind(root);
    }

    /**
     * Looks up each widget in field order and returns a full binding only when every required one
     * is found. Otherwise it returns null after logging, and it never throws for a missing ID.
     */
    public static FragmentArbeitsmonatBinding bind(@NonNull View rootView) {
        // Optional views are looked up without a check; a missing required view ends the lookup.
        int id;
        // A labeled block takes the place of a chain of nested ifs. Every break jumps to the
        // logging code after the block, and the only normal exit is the return inside it. Because
        // of this, the code after the block runs only after a break, and id has always been set by
        // then, since the first required lookup sets it before any break can happen.
        missingId: {
            // Optional lookups do not update id, so id keeps pointing at the last required widget
            // that was checked.
            LinearLayout MBoxAll = ViewBindings.findChildViewById(rootView, R.id.M_box_all);

            // id is set before each required lookup so that, if the lookup fails, it names the
            // missing widget. For example, if M_box_ausbezahlt and M_box_datum are present but
            // M_box_diff is absent, id equals R.id.M_box_diff at the break, and the lookups that
            // follow it are never run.
            id = R.id.M_box_ausbezahlt;
            LinearLayout MBoxAusbezahlt = ViewBindings.findChildViewById(rootView, R.id.M_box_ausbezahlt);
            if (MBoxAusbezahlt == null) {
                break missingId;
            }

            // If this optional lookup finds nothing, the null is passed straight to the
            // constructor.
            LinearLayout MBoxAuswertung = ViewBindings.findChildViewById(rootView, R.id.M_box_auswertung);

            id = R.id.M_box_datum;
            RelativeLayout MBoxDatum = ViewBindings.findChildViewById(rootView, R.id.M_box_datum);
            if (MBoxDatum == null) {
                break missingId;
            }

            id = R.id.M_box_diff;
            LinearLayout MBoxDiff = ViewBindings.findChildViewById(rootView, R.id.M_box_diff);
            if (MBoxDiff == null) {
                break missingId;
            }

            id = R.id.M_box_ergebnis;
            LinearLayout MBoxErgebnis = ViewBindings.findChildViewById(rootView, R.id.M_box_ergebnis);
            if (MBoxErgebnis == null) {
                break missingId;
            }

            id = R.id.M_box_ist;
            LinearLayout MBoxIst = ViewBindings.findChildViewById(rootView, R.id.M_box_ist);
            if (MBoxIst == null) {
                break missingId;
            }

            id = R.id.M_box_saldo;
            LinearLayout MBoxSaldo = ViewBindings.findChildViewById(rootView, R.id.M_box_saldo);
            if (MBoxSaldo == null) {
                break missingId;
            }

            id = R.id.M_box_saldo_akt;
            LinearLayout MBoxSaldoAkt = ViewBindings.findChildViewById(rootView, R.id.M_box_saldo_akt);
            if (MBoxSaldoAkt == null) {
                break missingId;
            }

            id = R.id.M_box_saldo_vm;
            LinearLayout MBoxSaldoVm = ViewBindings.findChildViewById(rootView, R.id.M_box_saldo_vm);
            if (MBoxSaldoVm == null) {
                break missingId;
            }

            id = R.id.M_box_soll;
            LinearLayout MBoxSoll = ViewBindings.findChildViewById(rootView, R.id.M_box_soll);
            if (MBoxSoll == null) {
                break missingId;
            }

            id = R.id.M_box_sollist;
            LinearLayout MBoxSollist = ViewBindings.findChildViewById(rootView, R.id.M_box_sollist);
            if (MBoxSollist == null) {
                break missingId;
            }

            id = R.id.M_box_stundenlohn;
            LinearLayout MBoxStundenlohn = ViewBindings.findChildViewById(rootView, R.id.M_box_stundenlohn);
            if (MBoxStundenlohn == null) {
                break missingId;
            }

            id = R.id.M_box_zusatzwerte;
            LinearLayout MBoxZusatzwerte = ViewBindings.findChildViewById(rootView, R.id.M_box_zusatzwerte);
            if (MBoxZusatzwerte == null) {
                break missingId;
            }

            id = R.id.M_button_soll;
            ImageView MButtonSoll = ViewBindings.findChildViewById(rootView, R.id.M_button_soll);
            if (MButtonSoll == null) {
                break missingId;
            }

            id = R.id.M_icon_fold;
            ImageView MIconFold = ViewBindings.findChildViewById(rootView, R.id.M_icon_fold);
            if (MIconFold == null) {
                break missingId;
            }

            id = R.id.M_liste_tage;
            ExpandableListView MListeTage = ViewBindings.findChildViewById(rootView, R.id.M_liste_tage);
            if (MListeTage == null) {
                break missingId;
            }

            id = R.id.M_liste_zusatzwerte;
            // findChildViewById is generic, so the declared type of the local picks the cast. A
            // view that has this ID but is not a RecyclerView causes a ClassCastException here,
            // not a null.
            RecyclerView MListeZusatzwerte = ViewBindings.findChildViewById(rootView, R.id.M_liste_zusatzwerte);
            if (MListeZusatzwerte == null) {
                break missingId;
            }

            id = R.id.M_titel_ausbezahlt;
            TextView MTitelAusbezahlt = ViewBindings.findChildViewById(rootView, R.id.M_titel_ausbezahlt);
            if (MTitelAusbezahlt == null) {
                break missingId;
            }

            id = R.id.M_titel_diff;
            TextView MTitelDiff = ViewBindings.findChildViewById(rootView, R.id.M_titel_diff);
            if (MTitelDiff == null) {
                break missingId;
            }

            id = R.id.M_titel_ist;
            TextView MTitelIst = ViewBindings.findChildViewById(rootView, R.id.M_titel_ist);
            if (MTitelIst == null) {
                break missingId;
            }

            id = R.id.M_titel_saldo;
            TextView MTitelSaldo = ViewBindings.findChildViewById(rootView, R.id.M_titel_saldo);
            if (MTitelSaldo == null) {
                break missingId;
            }

            id = R.id.M_titel_saldo_akt;
            TextView MTitelSaldoAkt = ViewBindings.findChildViewById(rootView, R.id.M_titel_saldo_akt);
            if (MTitelSaldoAkt == null) {
                break missingId;
            }

            id = R.id.M_titel_saldo_vm;
            TextView MTitelSaldoVm = ViewBindings.findChildViewById(rootView, R.id.M_titel_saldo_vm);
            if (MTitelSaldoVm == null) {
                break missingId;
            }

            id = R.id.M_titel_soll;
            TextView MTitelSoll = ViewBindings.findChildViewById(rootView, R.id.M_titel_soll);
            if (MTitelSoll == null) {
                break missingId;
            }

            id = R.id.M_titel_stundenlohn;
            TextView MTitelStundenlohn = ViewBindings.findChildViewById(rootView, R.id.M_titel_stundenlohn);
            if (MTitelStundenlohn == null) {
                break missingId;
            }

            id = R.id.M_wert_ausbezahlt;
            // The widget for this ID must be an EditText, unlike the other M_wert widgets, which
            // are read as TextView; any other view type under this ID fails the implicit cast.
            EditText MWertAusbezahlt = ViewBindings.findChildViewById(rootView, R.id.M_wert_ausbezahlt);
            if (MWertAusbezahlt == null) {
                break missingId;
            }

            id = R.id.M_wert_datum;
            TextView MWertDatum = ViewBindings.findChildViewById(rootView, R.id.M_wert_datum);
            if (MWertDatum == null) {
                break missingId;
            }

            id = R.id.M_wert_diff;
            TextView MWertDiff = ViewBindings.findChildViewById(rootView, R.id.M_wert_diff);
            if (MWertDiff == null) {
                break missingId;
            }

            id = R.id.M_wert_ist;
            TextView MWertIst = ViewBindings.findChildViewById(rootView, R.id.M_wert_ist);
            if (MWertIst == null) {
                break missingId;
            }

            id = R.id.M_wert_saldo;
            TextView MWertSaldo = ViewBindings.findChildViewById(rootView, R.id.M_wert_saldo);
            if (MWertSaldo == null) {
                break missingId;
            }

            id = R.id.M_wert_saldo_akt;
            TextView MWertSaldoAkt = ViewBindings.findChildViewById(rootView, R.id.M_wert_saldo_akt);
            if (MWertSaldoAkt == null) {
                break missingId;
            }

            id = R.id.M_wert_saldo_vm;
            TextView MWertSaldoVm = ViewBindings.findChildViewById(rootView, R.id.M_wert_saldo_vm);
            if (MWertSaldoVm == null) {
                break missingId;
            }

            id = R.id.M_wert_soll;
            TextView MWertSoll = ViewBindings.findChildViewById(rootView, R.id.M_wert_soll);
            if (MWertSoll == null) {
                break missingId;
            }

            id = R.id.M_wert_stundenlohn;
            TextView MWertStundenlohn = ViewBindings.findChildViewById(rootView, R.id.M_wert_stundenlohn);
            if (MWertStundenlohn == null) {
                break missingId;
            }

            // The two scroll views are looked up only after every required widget has been found,
            // so an earlier failure skips them.
            HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, R.id.horizontalScrollView);

            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, R.id.scrollView2);

            // The root cast is not checked, so a root of any type other than LinearLayout throws
            // ClassCastException instead of returning null.
            return new FragmentArbeitsmonatBinding((LinearLayout) rootView, MBoxAll, MBoxAusbezahlt,
                    MBoxAuswertung, MBoxDatum, MBoxDiff, MBoxErgebnis, MBoxIst, MBoxSaldo,
                    MBoxSaldoAkt, MBoxSaldoVm, MBoxSoll, MBoxSollist, MBoxStundenlohn,
                    MBoxZusatzwerte, MButtonSoll, MIconFold, MListeTage, MListeZusatzwerte,
                    MTitelAusbezahlt, MTitelDiff, MTitelIst, MTitelSaldo, MTitelSaldoAkt,
                    MTitelSaldoVm, MTitelSoll, MTitelStundenlohn, MWertAusbezahlt, MWertDatum,
                    MWertDiff, MWertIst, MWertSaldo, MWertSaldoAkt, MWertSaldoVm, MWertSoll,
                    MWertStundenlohn, horizontalScrollView, scrollView2);
        }
        // getResourceName turns the numeric ID back into its full resource name in the
        // package:type/entry form. For the case above this gives the package name followed by
        // ":id/M_box_diff".
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID is reported, because the lookup stops at it.
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        // Callers must check for null here, because this method returns null instead of throwing.
        return null;
    }
}
