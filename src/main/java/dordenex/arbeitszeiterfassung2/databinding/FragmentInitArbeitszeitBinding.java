/*
 * Wraps one inflated layout in a single object so callers can reach its widgets through typed,
 * final fields instead of repeated id lookups. The inflate methods build the view tree and hand
 * its root to bind, and bind is the only place in the code that constructs the object. bind
 * resolves each required child by resource id and calls the constructor only when every lookup
 * succeeded; otherwise it reports the first id it could not find and returns null. After
 * construction the fields never change, so each one points at the same view for the life of the
 * object. The root is expected to be a ScrollView, and one field reuses that root directly rather
 * than looking it up.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Instances are meant to come from inflate or bind, which guarantee that every field is non-null;
 * the public constructor performs no such check itself.
 */
public final class FragmentInitArbeitszeitBinding implements ViewBinding {
    /**
     * Returned by getRoot and is the object the whole tree was inflated into or bound from.
     */
    public final ScrollView rootView;
    public final TextView IArbeitszeitTitel;
    public final LinearLayout IBoxArbeitfrei;
    public final LinearLayout IBoxModell;
    public final LinearLayout IBoxMonatstage;
    public final LinearLayout IBoxSollstunden;
    public final TextView IHintPauseBez;
    /**
     * Not resolved by id: bind assigns the root itself here, so this field and rootView always
     * hold the same ScrollView instance.
     */
    public final ScrollView IListeSchichten;
    public final EditText ISollDienstag;
    public final EditText ISollDonnerstag;
    public final EditText ISollFreitag;
    public final EditText ISollMittwoch;
    public final EditText ISollMontag;
    public final EditText ISollSamstag;
    public final EditText ISollSonntag;
    public final Spinner ISpinnerDienstag;
    public final Spinner ISpinnerDonnerstag;
    public final Spinner ISpinnerFreitag;
    public final Spinner ISpinnerMittwoch;
    /**
     * Declared with the AppCompat type, unlike the seven per-day spinners, so code using it may
     * call AppCompatSpinner methods without a cast.
     */
    public final AppCompatSpinner ISpinnerModell;
    public final Spinner ISpinnerMontag;
    public final Spinner ISpinnerSamstag;
    public final Spinner ISpinnerSonntag;
    public final SwitchCompat ISwitchPauseBez;
    public final TableRow ITableDienstag;
    public final TableRow ITableDonnerstag;
    public final TableRow ITableFreitag;
    public final TableRow ITableMittwoch;
    public final TableRow ITableMontag;
    public final TableRow ITableSamstag;
    public final TableRow ITableSonntag;
    public final TextView ITitelArbeitfrei;
    public final TextView ITitelDienstag;
    public final TextView ITitelDonnerstag;
    public final TextView ITitelFreitag;
    public final TextView ITitelMittwoch;
    public final TextView ITitelModell;
    public final TextView ITitelMonatstage;
    public final TextView ITitelMontag;
    public final TextView ITitelSamstag;
    public final TextView ITitelSollstunden;
    public final TextView ITitelSonntag;
    public final EditText IWertMonatstage;
    public final EditText IWertSollstunden;

    /**
     * Only stores references and checks nothing, so passing null here yields an object whose field
     * throws on first use; bind avoids this by returning before the call when any view is absent.
     */
    public FragmentInitArbeitszeitBinding(ScrollView rootView, TextView IArbeitszeitTitel,
            LinearLayout IBoxArbeitfrei, LinearLayout IBoxModell, LinearLayout IBoxMonatstage,
            LinearLayout IBoxSollstunden, TextView IHintPauseBez, ScrollView IListeSchichten,
            EditText ISollDienstag, EditText ISollDonnerstag, EditText ISollFreitag,
            EditText ISollMittwoch, EditText ISollMontag, EditText ISollSamstag,
            EditText ISollSonntag, Spinner ISpinnerDienstag, Spinner ISpinnerDonnerstag,
            Spinner ISpinnerFreitag, Spinner ISpinnerMittwoch, AppCompatSpinner ISpinnerModell,
            Spinner ISpinnerMontag, Spinner ISpinnerSamstag, Spinner ISpinnerSonntag,
            SwitchCompat ISwitchPauseBez, TableRow ITableDienstag, TableRow ITableDonnerstag,
            TableRow ITableFreitag, TableRow ITableMittwoch, TableRow ITableMontag,
            TableRow ITableSamstag, TableRow ITableSonntag, TextView ITitelArbeitfrei,
            TextView ITitelDienstag, TextView ITitelDonnerstag, TextView ITitelFreitag,
            TextView ITitelMittwoch, TextView ITitelModell, TextView ITitelMonatstage,
            TextView ITitelMontag, TextView ITitelSamstag, TextView ITitelSollstunden,
            TextView ITitelSonntag, EditText IWertMonatstage, EditText IWertSollstunden) {
        this.rootView = rootView;
        this.IArbeitszeitTitel = IArbeitszeitTitel;
        this.IBoxArbeitfrei = IBoxArbeitfrei;
        this.IBoxModell = IBoxModell;
        this.IBoxMonatstage = IBoxMonatstage;
        this.IBoxSollstunden = IBoxSollstunden;
        this.IHintPauseBez = IHintPauseBez;
        this.IListeSchichten = IListeSchichten;
        this.ISollDienstag = ISollDienstag;
        this.ISollDonnerstag = ISollDonnerstag;
        this.ISollFreitag = ISollFreitag;
        this.ISollMittwoch = ISollMittwoch;
        this.ISollMontag = ISollMontag;
        this.ISollSamstag = ISollSamstag;
        this.ISollSonntag = ISollSonntag;
        this.ISpinnerDienstag = ISpinnerDienstag;
        this.ISpinnerDonnerstag = ISpinnerDonnerstag;
        this.ISpinnerFreitag = ISpinnerFreitag;
        this.ISpinnerMittwoch = ISpinnerMittwoch;
        this.ISpinnerModell = ISpinnerModell;
        this.ISpinnerMontag = ISpinnerMontag;
        this.ISpinnerSamstag = ISpinnerSamstag;
        this.ISpinnerSonntag = ISpinnerSonntag;
        this.ISwitchPauseBez = ISwitchPauseBez;
        this.ITableDienstag = ITableDienstag;
        this.ITableDonnerstag = ITableDonnerstag;
        this.ITableFreitag = ITableFreitag;
        this.ITableMittwoch = ITableMittwoch;
        this.ITableMontag = ITableMontag;
        this.ITableSamstag = ITableSamstag;
        this.ITableSonntag = ITableSonntag;
        this.ITitelArbeitfrei = ITitelArbeitfrei;
        this.ITitelDienstag = ITitelDienstag;
        this.ITitelDonnerstag = ITitelDonnerstag;
        this.ITitelFreitag = ITitelFreitag;
        this.ITitelMittwoch = ITitelMittwoch;
        this.ITitelModell = ITitelModell;
        this.ITitelMonatstage = ITitelMonatstage;
        this.ITitelMontag = ITitelMontag;
        this.ITitelSamstag = ITitelSamstag;
        this.ITitelSollstunden = ITitelSollstunden;
        this.ITitelSonntag = ITitelSonntag;
        this.IWertMonatstage = IWertMonatstage;
        this.IWertSollstunden = IWertSollstunden;
    }

    /**
     * Narrows the ViewBinding return type to ScrollView, letting callers use scroll methods on the
     * root without casting.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Always inflates detached and then attaches by hand, so the returned binding is the same
     * whichever way attachToParent is set; when it is true, parent must not be null because
     * addView is called on it.
     */
    public static FragmentInitArbeitszeitBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the layout parameters of the root be resolved against the
        // parent while keeping the tree unattached, and the returned view is then the layout's own
        // root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_init_arbeitszeit, parent, false);
        if (attachToParent) {
            // Attaching after inflation keeps root as the layout's own root view, which bind needs
            // because it casts that view to ScrollView.
            parent.addView(root);
        }
        // The result can be null if the inflated layout lacks any required id, so callers must
        // check it.
        return bind(root);
    }

    /**
     * With a null parent and no attaching, the tree stays unattached and the parent-only branch
     * above is never taken; layout parameters of the root are then not resolved against any
     * parent.
     */
    public static FragmentInitArbeitszeitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Looks up every required child in a fixed order and stops at the first absent one, so at most
     * one id is ever reported for a given call.
     */
    public static FragmentInitArbeitszeitBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so when a lookup fails it still names exactly
        // the view that was missing when the error message is built.
        int id;
// Any break to this label skips the constructor and falls through to the reporting code below;
// reaching the end of the block normally is impossible because its last statement returns.
missingId: {
            // For example, if this first lookup succeeds but I_box_modell is missing, id ends
            // holding R.id.I_box_modell, the break is taken there, and none of the later ids are
            // ever queried.
            id = R.id.I_arbeitszeit_titel;
            // The generic return type is inferred from the variable, so a view with this id but of
            // another class fails with a ClassCastException here instead of producing null.
            TextView IArbeitszeitTitel = ViewBindings.findChildViewById(rootView, id);
            if (IArbeitszeitTitel == null) {
                break missingId;
            }

            id = R.id.I_box_arbeitfrei;
            LinearLayout IBoxArbeitfrei = ViewBindings.findChildViewById(rootView, id);
            if (IBoxArbeitfrei == null) {
                break missingId;
            }

            id = R.id.I_box_modell;
            LinearLayout IBoxModell = ViewBindings.findChildViewById(rootView, id);
            if (IBoxModell == null) {
                break missingId;
            }

            id = R.id.I_box_monatstage;
            LinearLayout IBoxMonatstage = ViewBindings.findChildViewById(rootView, id);
            if (IBoxMonatstage == null) {
                break missingId;
            }

            id = R.id.I_box_sollstunden;
            LinearLayout IBoxSollstunden = ViewBindings.findChildViewById(rootView, id);
            if (IBoxSollstunden == null) {
                break missingId;
            }

            id = R.id.I_hint_pause_bez;
            TextView IHintPauseBez = ViewBindings.findChildViewById(rootView, id);
            if (IHintPauseBez == null) {
                break missingId;
            }

            // The cast throws ClassCastException rather than breaking out when the root is not a
            // ScrollView, so this case is never reported through the logger.
            ScrollView IListeSchichten = (ScrollView) rootView;

            id = R.id.I_soll_dienstag;
            EditText ISollDienstag = ViewBindings.findChildViewById(rootView, id);
            if (ISollDienstag == null) {
                break missingId;
            }

            id = R.id.I_soll_donnerstag;
            EditText ISollDonnerstag = ViewBindings.findChildViewById(rootView, id);
            if (ISollDonnerstag == null) {
                break missingId;
            }

            id = R.id.I_soll_freitag;
            EditText ISollFreitag = ViewBindings.findChildViewById(rootView, id);
            if (ISollFreitag == null) {
                break missingId;
            }

            id = R.id.I_soll_mittwoch;
            EditText ISollMittwoch = ViewBindings.findChildViewById(rootView, id);
            if (ISollMittwoch == null) {
                break missingId;
            }

            id = R.id.I_soll_montag;
            EditText ISollMontag = ViewBindings.findChildViewById(rootView, id);
            if (ISollMontag == null) {
                break missingId;
            }

            id = R.id.I_soll_samstag;
            EditText ISollSamstag = ViewBindings.findChildViewById(rootView, id);
            if (ISollSamstag == null) {
                break missingId;
            }

            id = R.id.I_soll_sonntag;
            EditText ISollSonntag = ViewBindings.findChildViewById(rootView, id);
            if (ISollSonntag == null) {
                break missingId;
            }

            id = R.id.I_spinner_dienstag;
            Spinner ISpinnerDienstag = ViewBindings.findChildViewById(rootView, id);
            if (ISpinnerDienstag == null) {
                break missingId;
            }

            id = R.id.I_spinner_donnerstag;
            Spinner ISpinnerDonnerstag = ViewBindings.findChildViewById(rootView, id);
            if (ISpinnerDonnerstag == null) {
                break missingId;
            }

            id = R.id.I_spinner_freitag;
            Spinner ISpinnerFreitag = ViewBindings.findChildViewById(rootView, id);
            if (ISpinnerFreitag == null) {
                break missingId;
            }

            id = R.id.I_spinner_mittwoch;
            Spinner ISpinnerMittwoch = ViewBindings.findChildViewById(rootView, id);
            if (ISpinnerMittwoch == null) {
                break missingId;
            }

            id = R.id.I_spinner_modell;
            // Requires the view to be an AppCompatSpinner or a subclass of it; a plain platform
            // Spinner with this id fails the implicit cast at this line.
            AppCompatSpinner ISpinnerModell = ViewBindings.findChildViewById(rootView, id);
            if (ISpinnerModell == null) {
                break missingId;
            }

            id = R.id.I_spinner_montag;
            Spinner ISpinnerMontag = ViewBindings.findChildViewById(rootView, id);
            if (ISpinnerMontag == null) {
                break missingId;
            }

            id = R.id.I_spinner_samstag;
            Spinner ISpinnerSamstag = ViewBindings.findChildViewById(rootView, id);
            if (ISpinnerSamstag == null) {
                break missingId;
            }

            id = R.id.I_spinner_sonntag;
            Spinner ISpinnerSonntag = ViewBindings.findChildViewById(rootView, id);
            if (ISpinnerSonntag == null) {
                break missingId;
            }

            id = R.id.I_switch_pause_bez;
            SwitchCompat ISwitchPauseBez = ViewBindings.findChildViewById(rootView, id);
            if (ISwitchPauseBez == null) {
                break missingId;
            }

            id = R.id.I_table_dienstag;
            TableRow ITableDienstag = ViewBindings.findChildViewById(rootView, id);
            if (ITableDienstag == null) {
                break missingId;
            }

            id = R.id.I_table_donnerstag;
            TableRow ITableDonnerstag = ViewBindings.findChildViewById(rootView, id);
            if (ITableDonnerstag == null) {
                break missingId;
            }

            id = R.id.I_table_freitag;
            TableRow ITableFreitag = ViewBindings.findChildViewById(rootView, id);
            if (ITableFreitag == null) {
                break missingId;
            }

            id = R.id.I_table_mittwoch;
            TableRow ITableMittwoch = ViewBindings.findChildViewById(rootView, id);
            if (ITableMittwoch == null) {
                break missingId;
            }

            id = R.id.I_table_montag;
            TableRow ITableMontag = ViewBindings.findChildViewById(rootView, id);
            if (ITableMontag == null) {
                break missingId;
            }

            id = R.id.I_table_samstag;
            TableRow ITableSamstag = ViewBindings.findChildViewById(rootView, id);
            if (ITableSamstag == null) {
                break missingId;
            }

            id = R.id.I_table_sonntag;
            TableRow ITableSonntag = ViewBindings.findChildViewById(rootView, id);
            if (ITableSonntag == null) {
                break missingId;
            }

            id = R.id.I_titel_arbeitfrei;
            TextView ITitelArbeitfrei = ViewBindings.findChildViewById(rootView, id);
            if (ITitelArbeitfrei == null) {
                break missingId;
            }

            id = R.id.I_titel_dienstag;
            TextView ITitelDienstag = ViewBindings.findChildViewById(rootView, id);
            if (ITitelDienstag == null) {
                break missingId;
            }

            id = R.id.I_titel_donnerstag;
            TextView ITitelDonnerstag = ViewBindings.findChildViewById(rootView, id);
            if (ITitelDonnerstag == null) {
                break missingId;
            }

            id = R.id.I_titel_freitag;
            TextView ITitelFreitag = ViewBindings.findChildViewById(rootView, id);
            if (ITitelFreitag == null) {
                break missingId;
            }

            id = R.id.I_titel_mittwoch;
            TextView ITitelMittwoch = ViewBindings.findChildViewById(rootView, id);
            if (ITitelMittwoch == null) {
                break missingId;
            }

            id = R.id.I_titel_modell;
            TextView ITitelModell = ViewBindings.findChildViewById(rootView, id);
            if (ITitelModell == null) {
                break missingId;
            }

            id = R.id.I_titel_monatstage;
            TextView ITitelMonatstage = ViewBindings.findChildViewById(rootView, id);
            if (ITitelMonatstage == null) {
                break missingId;
            }

            id = R.id.I_titel_montag;
            TextView ITitelMontag = ViewBindings.findChildViewById(rootView, id);
            if (ITitelMontag == null) {
                break missingId;
            }

            id = R.id.I_titel_samstag;
            TextView ITitelSamstag = ViewBindings.findChildViewById(rootView, id);
            if (ITitelSamstag == null) {
                break missingId;
            }

            id = R.id.I_titel_sollstunden;
            TextView ITitelSollstunden = ViewBindings.findChildViewById(rootView, id);
            if (ITitelSollstunden == null) {
                break missingId;
            }

            id = R.id.I_titel_sonntag;
            TextView ITitelSonntag = ViewBindings.findChildViewById(rootView, id);
            if (ITitelSonntag == null) {
                break missingId;
            }

            id = R.id.I_wert_monatstage;
            EditText IWertMonatstage = ViewBindings.findChildViewById(rootView, id);
            if (IWertMonatstage == null) {
                break missingId;
            }

            id = R.id.I_wert_sollstunden;
            EditText IWertSollstunden = ViewBindings.findChildViewById(rootView, id);
            if (IWertSollstunden == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view, so each constructor argument
            // is non-null, and the arguments follow the constructor's parameter order exactly.
            return new FragmentInitArbeitszeitBinding((ScrollView) rootView, IArbeitszeitTitel,
                    IBoxArbeitfrei, IBoxModell, IBoxMonatstage, IBoxSollstunden, IHintPauseBez,
                    IListeSchichten, ISollDienstag, ISollDonnerstag, ISollFreitag, ISollMittwoch,
                    ISollMontag, ISollSamstag, ISollSonntag, ISpinnerDienstag, ISpinnerDonnerstag,
                    ISpinnerFreitag, ISpinnerMittwoch, ISpinnerModell, ISpinnerMontag,
                    ISpinnerSamstag, ISpinnerSonntag, ISwitchPauseBez, ITableDienstag,
                    ITableDonnerstag, ITableFreitag, ITableMittwoch, ITableMontag, ITableSamstag,
                    ITableSonntag, ITitelArbeitfrei, ITitelDienstag, ITitelDonnerstag,
                    ITitelFreitag, ITitelMittwoch, ITitelModell, ITitelMonatstage, ITitelMontag,
                    ITitelSamstag, ITitelSollstunden, ITitelSonntag, IWertMonatstage,
                    IWertSollstunden);
        }
        // getResourceName turns the numeric id held in id into its full resource name for the
        // message, so the report identifies the failing view by name rather than by number.
        ErrorLogger.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Callers of bind and of both inflate overloads receive null here and must not dereference
        // the result without checking.
        return null;
    }
}
