/*
 * Binds the views of the fragment_init_aufzeichnung layout to typed final fields, so callers reach
 * each widget without repeated lookups. A caller either inflates the layout with one of the
 * inflate methods or passes an already inflated root to bind. Both routes end in bind, which finds
 * every required child by id and hands the results to the constructor. The root must be a
 * ScrollView, and the same object fills both rootView and IScrollAufzeichnung. When a required
 * child is missing, bind reports that id's resource name and returns null, so inflate can return
 * null too.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Each instance holds one reference per required view. All fields are final and set once in the
 * constructor, so a binding stays tied to the view tree it was built from.
 */
public final class FragmentInitAufzeichnungBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind fills it by casting the view it was given
     * to ScrollView.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final TextView IAufzeichnungTitel;

    @NonNull
    public final LinearLayout IBoxBis;

    @NonNull
    public final LinearLayout IBoxMonatsbeginn;

    @NonNull
    public final LinearLayout IBoxSaldoIgnore;

    @NonNull
    public final LinearLayout IBoxStartsaldo;

    @NonNull
    public final LinearLayout IBoxVon;

    @NonNull
    public final LinearLayout IBoxWochenbeginn;

    @NonNull
    public final LinearLayout IBoxZeitraum;

    @NonNull
    public final AppCompatCheckBox ICheckIgnoreMinus;

    @NonNull
    public final AppCompatCheckBox ICheckIgnorePlus;

    @NonNull
    public final TextView IHintBis;

    @NonNull
    public final TextView IHintSaldoIgnore;

    /**
     * This field is not looked up by id. bind fills it with the same root object as rootView, so
     * both fields point to one ScrollView.
     */
    @NonNull
    public final ScrollView IScrollAufzeichnung;

    @NonNull
    public final AppCompatSpinner ISpinnerWochenbeginn;

    @NonNull
    public final SwitchCompat ISwitchAutoAuszahlung;

    @NonNull
    public final SwitchCompat ISwitchBis;

    @NonNull
    public final SwitchCompat ISwitchSaldoIgnore;

    @NonNull
    public final TextView ITitelAuszahlungAutoAb;

    @NonNull
    public final TextView ITitelMonatsbeginn;

    @NonNull
    public final TextView ITitelStartsaldo;

    @NonNull
    public final TextView ITitelUeberPauschal;

    @NonNull
    public final TextView ITitelUeberstunden;

    @NonNull
    public final TextView ITitelVon;

    @NonNull
    public final TextView ITitelZeitraum;

    @NonNull
    public final EditText IWertAutoAuszahlungAb;

    @NonNull
    public final EditText IWertBis;

    @NonNull
    public final EditText IWertMonatsbeginn;

    @NonNull
    public final EditText IWertStartsaldo;

    @NonNull
    public final EditText IWertUeberPauschal;

    @NonNull
    public final EditText IWertVon;

    /**
     * Bound like the named views: bind returns null if the layout has no view with this id.
     */
    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView33;

    /**
     * Stores each view as given. The NonNull annotations are not checked at run time, so a null
     * passed here would be kept and would only fail when used. bind is the path that ensures every
     * argument was actually found.
     */
    public FragmentInitAufzeichnungBinding(@NonNull ScrollView rootView, @NonNull TextView IAufzeichnungTitel,
            @NonNull LinearLayout IBoxBis, @NonNull LinearLayout IBoxMonatsbeginn,
            @NonNull LinearLayout IBoxSaldoIgnore, @NonNull LinearLayout IBoxStartsaldo,
            @NonNull LinearLayout IBoxVon, @NonNull LinearLayout IBoxWochenbeginn,
            @NonNull LinearLayout IBoxZeitraum, @NonNull AppCompatCheckBox ICheckIgnoreMinus,
            @NonNull AppCompatCheckBox ICheckIgnorePlus, @NonNull TextView IHintBis,
            @NonNull TextView IHintSaldoIgnore, @NonNull ScrollView IScrollAufzeichnung,
            @NonNull AppCompatSpinner ISpinnerWochenbeginn, @NonNull SwitchCompat ISwitchAutoAuszahlung,
            @NonNull SwitchCompat ISwitchBis, @NonNull SwitchCompat ISwitchSaldoIgnore,
            @NonNull TextView ITitelAuszahlungAutoAb, @NonNull TextView ITitelMonatsbeginn,
            @NonNull TextView ITitelStartsaldo, @NonNull TextView ITitelUeberPauschal,
            @NonNull TextView ITitelUeberstunden, @NonNull TextView ITitelVon,
            @NonNull TextView ITitelZeitraum, @NonNull EditText IWertAutoAuszahlungAb,
            @NonNull EditText IWertBis, @NonNull EditText IWertMonatsbeginn,
            @NonNull EditText IWertStartsaldo, @NonNull EditText IWertUeberPauschal,
            @NonNull EditText IWertVon, @NonNull TextView textView2, @NonNull TextView textView33) {
        this.rootView = rootView;
        this.IAufzeichnungTitel = IAufzeichnungTitel;
        this.IBoxBis = IBoxBis;
        this.IBoxMonatsbeginn = IBoxMonatsbeginn;
        this.IBoxSaldoIgnore = IBoxSaldoIgnore;
        this.IBoxStartsaldo = IBoxStartsaldo;
        this.IBoxVon = IBoxVon;
        this.IBoxWochenbeginn = IBoxWochenbeginn;
        this.IBoxZeitraum = IBoxZeitraum;
        this.ICheckIgnoreMinus = ICheckIgnoreMinus;
        this.ICheckIgnorePlus = ICheckIgnorePlus;
        this.IHintBis = IHintBis;
        this.IHintSaldoIgnore = IHintSaldoIgnore;
        this.IScrollAufzeichnung = IScrollAufzeichnung;
        this.ISpinnerWochenbeginn = ISpinnerWochenbeginn;
        this.ISwitchAutoAuszahlung = ISwitchAutoAuszahlung;
        this.ISwitchBis = ISwitchBis;
        this.ISwitchSaldoIgnore = ISwitchSaldoIgnore;
        this.ITitelAuszahlungAutoAb = ITitelAuszahlungAutoAb;
        this.ITitelMonatsbeginn = ITitelMonatsbeginn;
        this.ITitelStartsaldo = ITitelStartsaldo;
        this.ITitelUeberPauschal = ITitelUeberPauschal;
        this.ITitelUeberstunden = ITitelUeberstunden;
        this.ITitelVon = ITitelVon;
        this.ITitelZeitraum = ITitelZeitraum;
        this.IWertAutoAuszahlungAb = IWertAutoAuszahlungAb;
        this.IWertBis = IWertBis;
        this.IWertMonatsbeginn = IWertMonatsbeginn;
        this.IWertStartsaldo = IWertStartsaldo;
        this.IWertUeberPauschal = IWertUeberPauschal;
        this.IWertVon = IWertVon;
        this.textView2 = textView2;
        this.textView33 = textView33;
    }

    /**
     * Fulfils ViewBinding and returns the same ScrollView object as IScrollAufzeichnung.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container and is left detached for the caller to place.
     */
    public static FragmentInitAufzeichnungBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because
     * parent.addView is called on it.
     */
    public static FragmentInitAufzeichnungBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the new root itself rather
        // than parent. Parent, when given, only supplies the root's layout params; attaching is
        // done in the branch below.
        View root = inflater.inflate(R.layout.fragment_init_aufzeichnung, parent, false);
        if (attachToParent) {
            // Adds the new root as the last child of parent. With attachToParent true and parent
            // null, this throws NullPointerException.
            parent.addView(root);
        }
        // Returns bind's result, which is null if any required view is missing from the inflated
        // layout.
        return bind(root);
    }

    /**
     * Also serves roots inflated elsewhere. The root must be a ScrollView, or the casts below
     * throw ClassCastException. The first cast runs only after the twelve lookups before it have
     * succeeded.
     */
    public static FragmentInitAufzeichnungBinding bind(@NonNull View rootView) {
        // Each view is looked up in turn; the first one missing is reported after the block.
        int id;
        // id always holds the id of the lookup in progress, so when a check breaks out of the
        // labelled block, id names the first missing view. Example: if I_box_von is absent, the
        // five lookups before it succeed, id becomes R.id.I_box_von, the null check breaks, and
        // that name is reported.
        missingId: {
            id = R.id.I_aufzeichnung_titel;
            // findChildViewById searches below rootView for a view with this id and yields null
            // when none matches. Each null check turns that into a break.
            TextView IAufzeichnungTitel = ViewBindings.findChildViewById(rootView, id);
            if (IAufzeichnungTitel == null) {
                break missingId;
            }

            id = R.id.I_box_bis;
            LinearLayout IBoxBis = ViewBindings.findChildViewById(rootView, id);
            if (IBoxBis == null) {
                break missingId;
            }

            id = R.id.I_box_monatsbeginn;
            LinearLayout IBoxMonatsbeginn = ViewBindings.findChildViewById(rootView, id);
            if (IBoxMonatsbeginn == null) {
                break missingId;
            }

            id = R.id.I_box_saldo_ignore;
            LinearLayout IBoxSaldoIgnore = ViewBindings.findChildViewById(rootView, id);
            if (IBoxSaldoIgnore == null) {
                break missingId;
            }

            id = R.id.I_box_startsaldo;
            LinearLayout IBoxStartsaldo = ViewBindings.findChildViewById(rootView, id);
            if (IBoxStartsaldo == null) {
                break missingId;
            }

            id = R.id.I_box_von;
            LinearLayout IBoxVon = ViewBindings.findChildViewById(rootView, id);
            if (IBoxVon == null) {
                break missingId;
            }

            id = R.id.I_box_wochenbeginn;
            LinearLayout IBoxWochenbeginn = ViewBindings.findChildViewById(rootView, id);
            if (IBoxWochenbeginn == null) {
                break missingId;
            }

            id = R.id.I_box_zeitraum;
            LinearLayout IBoxZeitraum = ViewBindings.findChildViewById(rootView, id);
            if (IBoxZeitraum == null) {
                break missingId;
            }

            id = R.id.I_check_ignore_minus;
            AppCompatCheckBox ICheckIgnoreMinus = ViewBindings.findChildViewById(rootView, id);
            if (ICheckIgnoreMinus == null) {
                break missingId;
            }

            id = R.id.I_check_ignore_plus;
            AppCompatCheckBox ICheckIgnorePlus = ViewBindings.findChildViewById(rootView, id);
            if (ICheckIgnorePlus == null) {
                break missingId;
            }

            id = R.id.I_hint_bis;
            TextView IHintBis = ViewBindings.findChildViewById(rootView, id);
            if (IHintBis == null) {
                break missingId;
            }

            id = R.id.I_hint_saldo_ignore;
            TextView IHintSaldoIgnore = ViewBindings.findChildViewById(rootView, id);
            if (IHintSaldoIgnore == null) {
                break missingId;
            }

            // The scroll view is the root itself, so it is taken by cast rather than searched for
            // among the children. This step leaves id unchanged, and a failed cast is thrown
            // rather than reported through the path after the block.
            ScrollView IScrollAufzeichnung = (ScrollView) rootView;

            id = R.id.I_spinner_wochenbeginn;
            AppCompatSpinner ISpinnerWochenbeginn = ViewBindings.findChildViewById(rootView, id);
            if (ISpinnerWochenbeginn == null) {
                break missingId;
            }

            id = R.id.I_switch_auto_auszahlung;
            SwitchCompat ISwitchAutoAuszahlung = ViewBindings.findChildViewById(rootView, id);
            if (ISwitchAutoAuszahlung == null) {
                break missingId;
            }

            id = R.id.I_switch_bis;
            SwitchCompat ISwitchBis = ViewBindings.findChildViewById(rootView, id);
            if (ISwitchBis == null) {
                break missingId;
            }

            id = R.id.I_switch_saldo_ignore;
            SwitchCompat ISwitchSaldoIgnore = ViewBindings.findChildViewById(rootView, id);
            if (ISwitchSaldoIgnore == null) {
                break missingId;
            }

            id = R.id.I_titel_auszahlung_auto_ab;
            TextView ITitelAuszahlungAutoAb = ViewBindings.findChildViewById(rootView, id);
            if (ITitelAuszahlungAutoAb == null) {
                break missingId;
            }

            id = R.id.I_titel_monatsbeginn;
            TextView ITitelMonatsbeginn = ViewBindings.findChildViewById(rootView, id);
            if (ITitelMonatsbeginn == null) {
                break missingId;
            }

            id = R.id.I_titel_startsaldo;
            TextView ITitelStartsaldo = ViewBindings.findChildViewById(rootView, id);
            if (ITitelStartsaldo == null) {
                break missingId;
            }

            id = R.id.I_titel_ueber_pauschal;
            TextView ITitelUeberPauschal = ViewBindings.findChildViewById(rootView, id);
            if (ITitelUeberPauschal == null) {
                break missingId;
            }

            id = R.id.I_titel_ueberstunden;
            TextView ITitelUeberstunden = ViewBindings.findChildViewById(rootView, id);
            if (ITitelUeberstunden == null) {
                break missingId;
            }

            id = R.id.I_titel_von;
            TextView ITitelVon = ViewBindings.findChildViewById(rootView, id);
            if (ITitelVon == null) {
                break missingId;
            }

            id = R.id.I_titel_zeitraum;
            TextView ITitelZeitraum = ViewBindings.findChildViewById(rootView, id);
            if (ITitelZeitraum == null) {
                break missingId;
            }

            id = R.id.I_wert_auto_auszahlung_ab;
            EditText IWertAutoAuszahlungAb = ViewBindings.findChildViewById(rootView, id);
            if (IWertAutoAuszahlungAb == null) {
                break missingId;
            }

            id = R.id.I_wert_bis;
            EditText IWertBis = ViewBindings.findChildViewById(rootView, id);
            if (IWertBis == null) {
                break missingId;
            }

            id = R.id.I_wert_monatsbeginn;
            EditText IWertMonatsbeginn = ViewBindings.findChildViewById(rootView, id);
            if (IWertMonatsbeginn == null) {
                break missingId;
            }

            id = R.id.I_wert_startsaldo;
            EditText IWertStartsaldo = ViewBindings.findChildViewById(rootView, id);
            if (IWertStartsaldo == null) {
                break missingId;
            }

            id = R.id.I_wert_ueber_pauschal;
            EditText IWertUeberPauschal = ViewBindings.findChildViewById(rootView, id);
            if (IWertUeberPauschal == null) {
                break missingId;
            }

            id = R.id.I_wert_von;
            EditText IWertVon = ViewBindings.findChildViewById(rootView, id);
            if (IWertVon == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView33;
            TextView textView33 = ViewBindings.findChildViewById(rootView, id);
            if (textView33 == null) {
                break missingId;
            }

            // Reached only when every lookup found its view. The root is cast again to fill
            // rootView, so rootView and IScrollAufzeichnung receive the same object.
            return new FragmentInitAufzeichnungBinding((ScrollView) rootView, IAufzeichnungTitel,
                    IBoxBis, IBoxMonatsbeginn, IBoxSaldoIgnore, IBoxStartsaldo, IBoxVon,
                    IBoxWochenbeginn, IBoxZeitraum, ICheckIgnoreMinus, ICheckIgnorePlus, IHintBis,
                    IHintSaldoIgnore, IScrollAufzeichnung, ISpinnerWochenbeginn,
                    ISwitchAutoAuszahlung, ISwitchBis, ISwitchSaldoIgnore, ITitelAuszahlungAutoAb,
                    ITitelMonatsbeginn, ITitelStartsaldo, ITitelUeberPauschal, ITitelUeberstunden,
                    ITitelVon, ITitelZeitraum, IWertAutoAuszahlungAb, IWertBis, IWertMonatsbeginn,
                    IWertStartsaldo, IWertUeberPauschal, IWertVon, textView2, textView33);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full
        // package:type/entry name, so the report shows a readable view id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorLogger.report("Missing required view with ID: ".concat(missingId));
        // Callers get null instead of an exception and must check for it before touching any
        // field.
        return null;
    }
}
