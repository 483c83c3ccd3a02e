/*
 * Holds direct references to the views of the fragment_init_allgemein layout so callers can reach
 * each one without their own findViewById calls. A caller gets an instance from either inflate
 * overload, which inflates the layout and passes its root to bind. A caller can also call bind on
 * a view tree it already has. bind looks up each required child by id in a fixed order and stops
 * at the first one it cannot find, logging that id's resource name through ErrorLogger and
 * returning null. Only when every lookup succeeds does it build the binding through the
 * constructor, so every caller of inflate or bind must be ready for a null result.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * Implements ViewBinding, whose only required member is getRoot. bind calls the constructor only
 * after every lookup has succeeded, so an instance built that way has no null view fields.
 */
public final class FragmentInitAllgemeinBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the view it receives to ScrollView, so the top element
     * of the layout has to be a ScrollView or bind throws ClassCastException.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * Each field below holds the child that bind found under the matching R.id. The declared type
     * must fit the view in the layout, because the lookup result is cast to it on assignment.
     */
    @NonNull
    public final EditText IAllgemeinAnschrift;

    @NonNull
    public final LinearLayout IAllgemeinBoxEntfernung;

    @NonNull
    public final LinearLayout IAllgemeinBoxName;

    @NonNull
    public final LinearLayout IAllgemeinBoxTrenner;

    @NonNull
    public final LinearLayout IAllgemeinBoxUnterschrift;

    @NonNull
    public final LinearLayout IAllgemeinBoxWaehrung;

    /**
     * The RadioButton fields and the RadioGroup further down are exposed as separate references.
     * The binding sets no listeners or checked state, leaving that to whoever holds the instance.
     */
    @NonNull
    public final RadioButton IAllgemeinButtonJahr;

    @NonNull
    public final RadioButton IAllgemeinButtonJob;

    @NonNull
    public final RadioButton IAllgemeinButtonLetzte;

    @NonNull
    public final RadioButton IAllgemeinButtonMonat;

    @NonNull
    public final RadioButton IAllgemeinButtonStempel;

    @NonNull
    public final RadioButton IAllgemeinButtonTag;

    @NonNull
    public final RadioButton IAllgemeinButtonWoche;

    @NonNull
    public final RadioGroup IAllgemeinGruppeAnsicht;

    @NonNull
    public final TextView IAllgemeinHintUnterschrift;

    @NonNull
    public final ImageView IAllgemeinImageUnterschrift;

    @NonNull
    public final ImageView IAllgemeinLoescheUnterschrift;

    @NonNull
    public final Spinner IAllgemeinSpinnerSprache;

    @NonNull
    public final TextView IAllgemeinTitel;

    @NonNull
    public final TextView IAllgemeinTitelName;

    @NonNull
    public final TextView IAllgemeinTitelUnterschrift;

    /**
     * The EditText fields expose the views as they are; the binding neither reads nor checks what
     * is typed into them.
     */
    @NonNull
    public final EditText IAllgemeinWertDatenpfad;

    @NonNull
    public final EditText IAllgemeinWertName;

    /**
     * The hint TextViews and the SwitchCompat fields that follow are plain references. Reading or
     * changing switch state happens in caller code, not in this class.
     */
    @NonNull
    public final TextView IHintAkttagview;

    @NonNull
    public final TextView IHintErwsaldo;

    @NonNull
    public final TextView IHintSort;

    @NonNull
    public final TextView IHintThema;

    @NonNull
    public final SwitchCompat ISwitchAkttagview;

    @NonNull
    public final SwitchCompat ISwitchErwsaldo;

    @NonNull
    public final SwitchCompat ISwitchSort;

    @NonNull
    public final SwitchCompat ISwitchThema;

    @NonNull
    public final TextView ITitelEntfernung;

    @NonNull
    public final TextView ITitelTrenner;

    @NonNull
    public final TextView ITitelWaehrung;

    @NonNull
    public final EditText IWertEntfernung;

    @NonNull
    public final EditText IWertTrenner;

    @NonNull
    public final EditText IWertWaehrung;

    /**
     * These fields mirror the ids R.id.linearLayout12 through R.id.textView68 used in bind.
     * Changing one of those ids means changing the lookup and the field together.
     */
    @NonNull
    public final LinearLayout linearLayout12;

    @NonNull
    public final LinearLayout linearLayout13;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView21;

    @NonNull
    public final TextView textView22;

    @NonNull
    public final TextView textView23;

    @NonNull
    public final TextView textView24;

    @NonNull
    public final TextView textView25;

    @NonNull
    public final TextView textView37;

    @NonNull
    public final TextView textView68;

    public FragmentInitAllgemeinBinding(@NonNull ScrollView rootView,
            @NonNull EditText IAllgemeinAnschrift, @NonNull LinearLayout IAllgemeinBoxEntfernung,
            @NonNull LinearLayout IAllgemeinBoxName,
            @NonNull LinearLayout IAllgemeinBoxTrenner,
            @NonNull LinearLayout IAllgemeinBoxUnterschrift,
            @NonNull LinearLayout IAllgemeinBoxWaehrung,
            @NonNull RadioButton IAllgemeinButtonJahr, @NonNull RadioButton IAllgemeinButtonJob,
            @NonNull RadioButton IAllgemeinButtonLetzte, @NonNull RadioButton IAllgemeinButtonMonat,
            @NonNull RadioButton IAllgemeinButtonStempel,
            @NonNull RadioButton IAllgemeinButtonTag, @NonNull RadioButton IAllgemeinButtonWoche,
            @NonNull RadioGroup IAllgemeinGruppeAnsicht,
            @NonNull TextView IAllgemeinHintUnterschrift,
            @NonNull ImageView IAllgemeinImageUnterschrift,
            @NonNull ImageView IAllgemeinLoescheUnterschrift,
            @NonNull Spinner IAllgemeinSpinnerSprache, @NonNull TextView IAllgemeinTitel,
            @NonNull TextView IAllgemeinTitelName, @NonNull TextView IAllgemeinTitelUnterschrift,
            @NonNull EditText IAllgemeinWertDatenpfad, @NonNull EditText IAllgemeinWertName,
            @NonNull TextView IHintAkttagview, @NonNull TextView IHintErwsaldo,
            @NonNull TextView IHintSort, @NonNull TextView IHintThema,
            @NonNull SwitchCompat ISwitchAkttagview, @NonNull SwitchCompat ISwitchErwsaldo,
            @NonNull SwitchCompat ISwitchSort, @NonNull SwitchCompat ISwitchThema,
            @NonNull TextView ITitelEntfernung, @NonNull TextView ITitelTrenner,
            @NonNull TextView ITitelWaehrung, @NonNull EditText IWertEntfernung,
            @NonNull EditText IWertTrenner, @NonNull EditText IWertWaehrung,
            @NonNull LinearLayout linearLayout12, @NonNull LinearLayout linearLayout13,
            @NonNull TextView textView, @NonNull TextView textView21,
            @NonNull TextView textView22, @NonNull TextView textView23,
            @NonNull TextView textView24, @NonNull TextView textView25,
            @NonNull TextView textView37, @NonNull TextView textView68) {
        // Plain assignments in parameter order. Every field is final, so these references never
        // change after construction.
        this.rootView = rootView;
        this.IAllgemeinAnschrift = IAllgemeinAnschrift;
        this.IAllgemeinBoxEntfernung = IAllgemeinBoxEntfernung;
        this.IAllgemeinBoxName = IAllgemeinBoxName;
        this.IAllgemeinBoxTrenner = IAllgemeinBoxTrenner;
        this.IAllgemeinBoxUnterschrift = IAllgemeinBoxUnterschrift;
        this.IAllgemeinBoxWaehrung = IAllgemeinBoxWaehrung;
        this.IAllgemeinButtonJahr = IAllgemeinButtonJahr;
        this.IAllgemeinButtonJob = IAllgemeinButtonJob;
        this.IAllgemeinButtonLetzte = IAllgemeinButtonLetzte;
        this.IAllgemeinButtonMonat = IAllgemeinButtonMonat;
        this.IAllgemeinButtonStempel = IAllgemeinButtonStempel;
        this.IAllgemeinButtonTag = IAllgemeinButtonTag;
        this.IAllgemeinButtonWoche = IAllgemeinButtonWoche;
        this.IAllgemeinGruppeAnsicht = IAllgemeinGruppeAnsicht;
        this.IAllgemeinHintUnterschrift = IAllgemeinHintUnterschrift;
        this.IAllgemeinImageUnterschrift = IAllgemeinImageUnterschrift;
        this.IAllgemeinLoescheUnterschrift = IAllgemeinLoescheUnterschrift;
        this.IAllgemeinSpinnerSprache = IAllgemeinSpinnerSprache;
        this.IAllgemeinTitel = IAllgemeinTitel;
        this.IAllgemeinTitelName = IAllgemeinTitelName;
        this.IAllgemeinTitelUnterschrift = IAllgemeinTitelUnterschrift;
        this.IAllgemeinWertDatenpfad = IAllgemeinWertDatenpfad;
        this.IAllgemeinWertName = IAllgemeinWertName;
        this.IHintAkttagview = IHintAkttagview;
        this.IHintErwsaldo = IHintErwsaldo;
        this.IHintSort = IHintSort;
        this.IHintThema = IHintThema;
        this.ISwitchAkttagview = ISwitchAkttagview;
        this.ISwitchErwsaldo = ISwitchErwsaldo;
        this.ISwitchSort = ISwitchSort;
        this.ISwitchThema = ISwitchThema;
        this.ITitelEntfernung = ITitelEntfernung;
        this.ITitelTrenner = ITitelTrenner;
        this.ITitelWaehrung = ITitelWaehrung;
        this.IWertEntfernung = IWertEntfernung;
        this.IWertTrenner = IWertTrenner;
        this.IWertWaehrung = IWertWaehrung;
        this.linearLayout12 = linearLayout12;
        this.linearLayout13 = linearLayout13;
        this.textView = textView;
        this.textView21 = textView21;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.textView24 = textView24;
        this.textView25 = textView25;
        this.textView37 = textView37;
        this.textView68 = textView68;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView reference that bind received, which is the top of the tree
        // all other fields point into.
        return rootView;
    }

    @Nullable
    public static FragmentInitAllgemeinBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload for a tree with no parent. It forwards null and false, so the root is neither
        // attached nor given layout params from a container. The result is null when any required
        // view is missing.
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent decides only whether root is added to parent after inflation. parent must be
     * non-null when it is true, because parent.addView is then called on it.
     */
    @Nullable
    public static FragmentInitAllgemeinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so LayoutInflater returns the root of the layout
        // itself rather than parent. A given parent is still used to build the root's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_init_allgemein, parent, false);
        if (attachToParent) {
            // Attaching happens before bind. If bind then returns null, the root stays inside
            // parent even though no binding is handed back.
            parent.addView(root);
        }
        // The whole inflated tree goes through the same checks as a direct bind call.
        return bind(root);
    }

    /**
     * Expects rootView to be the ScrollView at the top of this layout. On success it returns a
     * binding whose fields all point into that tree; otherwise it logs and returns null.
     */
    @Nullable
    public static FragmentInitAllgemeinBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so it stays in scope for the logging code that follows
        // the block.
        int id;
        // Left with id set to the first required view that is not found.
        missingId: {
            // id is assigned before each lookup, never after, so at a break it names the view just
            // searched. For example, if only the Entfernung box is absent, the Anschrift lookup
            // passes and id becomes R.id.I_allgemein_box_entfernung. That lookup then returns
            // null, and the break leaves id at that value.
            id = R.id.I_allgemein_anschrift;
            // findChildViewById searches below rootView for a view with this id and returns null
            // when none exists. The generic result is cast to EditText on assignment, so a view of
            // another type under this id throws ClassCastException instead of yielding null.
            EditText IAllgemeinAnschrift = ViewBindings.findChildViewById(rootView, id);
            // A null result jumps past the return straight to the logging code. Lookups after this
            // one are skipped, so only the first missing view is ever reported.
            if (IAllgemeinAnschrift == null) {
                break missingId;
            }

            id = R.id.I_allgemein_box_entfernung;
            LinearLayout IAllgemeinBoxEntfernung = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinBoxEntfernung == null) {
                break missingId;
            }

            id = R.id.I_allgemein_box_name;
            LinearLayout IAllgemeinBoxName = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinBoxName == null) {
                break missingId;
            }

            id = R.id.I_allgemein_box_trenner;
            LinearLayout IAllgemeinBoxTrenner = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinBoxTrenner == null) {
                break missingId;
            }

            id = R.id.I_allgemein_box_unterschrift;
            LinearLayout IAllgemeinBoxUnterschrift = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinBoxUnterschrift == null) {
                break missingId;
            }

            id = R.id.I_allgemein_box_waehrung;
            LinearLayout IAllgemeinBoxWaehrung = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinBoxWaehrung == null) {
                break missingId;
            }

            id = R.id.I_allgemein_button_jahr;
            RadioButton IAllgemeinButtonJahr = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinButtonJahr == null) {
                break missingId;
            }

            id = R.id.I_allgemein_button_job;
            RadioButton IAllgemeinButtonJob = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinButtonJob == null) {
                break missingId;
            }

            id = R.id.I_allgemein_button_letzte;
            RadioButton IAllgemeinButtonLetzte = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinButtonLetzte == null) {
                break missingId;
            }

            id = R.id.I_allgemein_button_monat;
            RadioButton IAllgemeinButtonMonat = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinButtonMonat == null) {
                break missingId;
            }

            id = R.id.I_allgemein_button_stempel;
            RadioButton IAllgemeinButtonStempel = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinButtonStempel == null) {
                break missingId;
            }

            id = R.id.I_allgemein_button_tag;
            RadioButton IAllgemeinButtonTag = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinButtonTag == null) {
                break missingId;
            }

            id = R.id.I_allgemein_button_woche;
            RadioButton IAllgemeinButtonWoche = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinButtonWoche == null) {
                break missingId;
            }

            // The group is looked up by its own id, independent of the buttons above. bind does
            // not check that those buttons sit inside it.
            id = R.id.I_allgemein_gruppe_ansicht;
            RadioGroup IAllgemeinGruppeAnsicht = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinGruppeAnsicht == null) {
                break missingId;
            }

            id = R.id.I_allgemein_hint_unterschrift;
            TextView IAllgemeinHintUnterschrift = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinHintUnterschrift == null) {
                break missingId;
            }

            id = R.id.I_allgemein_image_unterschrift;
            ImageView IAllgemeinImageUnterschrift = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinImageUnterschrift == null) {
                break missingId;
            }

            id = R.id.I_allgemein_loesche_unterschrift;
            ImageView IAllgemeinLoescheUnterschrift = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinLoescheUnterschrift == null) {
                break missingId;
            }

            id = R.id.I_allgemein_spinner_sprache;
            Spinner IAllgemeinSpinnerSprache = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinSpinnerSprache == null) {
                break missingId;
            }

            id = R.id.I_allgemein_titel;
            TextView IAllgemeinTitel = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinTitel == null) {
                break missingId;
            }

            id = R.id.I_allgemein_titel_name;
            TextView IAllgemeinTitelName = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinTitelName == null) {
                break missingId;
            }

            id = R.id.I_allgemein_titel_unterschrift;
            TextView IAllgemeinTitelUnterschrift = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinTitelUnterschrift == null) {
                break missingId;
            }

            id = R.id.I_allgemein_wert_datenpfad;
            EditText IAllgemeinWertDatenpfad = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinWertDatenpfad == null) {
                break missingId;
            }

            id = R.id.I_allgemein_wert_name;
            EditText IAllgemeinWertName = ViewBindings.findChildViewById(rootView, id);
            if (IAllgemeinWertName == null) {
                break missingId;
            }

            id = R.id.I_hint_akttagview;
            TextView IHintAkttagview = ViewBindings.findChildViewById(rootView, id);
            if (IHintAkttagview == null) {
                break missingId;
            }

            id = R.id.I_hint_erwsaldo;
            TextView IHintErwsaldo = ViewBindings.findChildViewById(rootView, id);
            if (IHintErwsaldo == null) {
                break missingId;
            }

            id = R.id.I_hint_sort;
            TextView IHintSort = ViewBindings.findChildViewById(rootView, id);
            if (IHintSort == null) {
                break missingId;
            }

            id = R.id.I_hint_thema;
            TextView IHintThema = ViewBindings.findChildViewById(rootView, id);
            if (IHintThema == null) {
                break missingId;
            }

            // SwitchCompat comes from androidx.appcompat, so the layout must use that class or a
            // subclass for these ids for the assignment cast to succeed.
            id = R.id.I_switch_akttagview;
            SwitchCompat ISwitchAkttagview = ViewBindings.findChildViewById(rootView, id);
            if (ISwitchAkttagview == null) {
                break missingId;
            }

            id = R.id.I_switch_erwsaldo;
            SwitchCompat ISwitchErwsaldo = ViewBindings.findChildViewById(rootView, id);
            if (ISwitchErwsaldo == null) {
                break missingId;
            }

            id = R.id.I_switch_sort;
            SwitchCompat ISwitchSort = ViewBindings.findChildViewById(rootView, id);
            if (ISwitchSort == null) {
                break missingId;
            }

            id = R.id.I_switch_thema;
            SwitchCompat ISwitchThema = ViewBindings.findChildViewById(rootView, id);
            if (ISwitchThema == null) {
                break missingId;
            }

            id = R.id.I_titel_entfernung;
            TextView ITitelEntfernung = ViewBindings.findChildViewById(rootView, id);
            if (ITitelEntfernung == null) {
                break missingId;
            }

            id = R.id.I_titel_trenner;
            TextView ITitelTrenner = ViewBindings.findChildViewById(rootView, id);
            if (ITitelTrenner == null) {
                break missingId;
            }

            id = R.id.I_titel_waehrung;
            TextView ITitelWaehrung = ViewBindings.findChildViewById(rootView, id);
            if (ITitelWaehrung == null) {
                break missingId;
            }

            id = R.id.I_wert_entfernung;
            EditText IWertEntfernung = ViewBindings.findChildViewById(rootView, id);
            if (IWertEntfernung == null) {
                break missingId;
            }

            id = R.id.I_wert_trenner;
            EditText IWertTrenner = ViewBindings.findChildViewById(rootView, id);
            if (IWertTrenner == null) {
                break missingId;
            }

            id = R.id.I_wert_waehrung;
            EditText IWertWaehrung = ViewBindings.findChildViewById(rootView, id);
            if (IWertWaehrung == null) {
                break missingId;
            }

            // Lookup order follows field order. Reordering these blocks changes which id gets
            // reported when several views are missing, but not whether bind succeeds.
            id = R.id.linearLayout12;
            LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout12 == null) {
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

            id = R.id.textView21;
            TextView textView21 = ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            id = R.id.textView22;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.textView23;
            TextView textView23 = ViewBindings.findChildViewById(rootView, id);
            if (textView23 == null) {
                break missingId;
            }

            id = R.id.textView24;
            TextView textView24 = ViewBindings.findChildViewById(rootView, id);
            if (textView24 == null) {
                break missingId;
            }

            id = R.id.textView25;
            TextView textView25 = ViewBindings.findChildViewById(rootView, id);
            if (textView25 == null) {
                break missingId;
            }

            id = R.id.textView37;
            TextView textView37 = ViewBindings.findChildViewById(rootView, id);
            if (textView37 == null) {
                break missingId;
            }

            // Last required lookup. Passing it means every view argument is non-null, so the
            // constructor call below needs no further checks.
            id = R.id.textView68;
            TextView textView68 = ViewBindings.findChildViewById(rootView, id);
            if (textView68 == null) {
                break missingId;
            }

            // The return sits inside the labeled block, so the code after the block runs only when
            // some break was taken. The arguments follow the constructor's parameter order
            // exactly.
            return new FragmentInitAllgemeinBinding((ScrollView) rootView, IAllgemeinAnschrift,
                    IAllgemeinBoxEntfernung, IAllgemeinBoxName, IAllgemeinBoxTrenner,
                    IAllgemeinBoxUnterschrift, IAllgemeinBoxWaehrung, IAllgemeinButtonJahr,
                    IAllgemeinButtonJob, IAllgemeinButtonLetzte, IAllgemeinButtonMonat,
                    IAllgemeinButtonStempel, IAllgemeinButtonTag, IAllgemeinButtonWoche,
                    IAllgemeinGruppeAnsicht, IAllgemeinHintUnterschrift,
                    IAllgemeinImageUnterschrift, IAllgemeinLoescheUnterschrift,
                    IAllgemeinSpinnerSprache, IAllgemeinTitel, IAllgemeinTitelName,
                    IAllgemeinTitelUnterschrift, IAllgemeinWertDatenpfad, IAllgemeinWertName,
                    IHintAkttagview, IHintErwsaldo, IHintSort, IHintThema, ISwitchAkttagview,
                    ISwitchErwsaldo, ISwitchSort, ISwitchThema, ITitelEntfernung, ITitelTrenner,
                    ITitelWaehrung, IWertEntfernung, IWertTrenner, IWertWaehrung, linearLayout12,
                    linearLayout13, textView, textView21, textView22, textView23, textView24,
                    textView25, textView37, textView68);
        }
        // getResourceName turns the numeric id back into its full package:type/entry name so the
        // log is readable. If the Trenner value lookup failed, for example, the name ends in
        // id/I_wert_trenner.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is only logged through ErrorLogger, not thrown, so nothing stops the caller
        // at this point.
        ErrorLogger.log("Missing required view with ID: ".concat(missingId));
        // Both inflate overloads pass this null through unchanged, so any caller of inflate or
        // bind must check for null before touching a field.
        return null;
    }
}
