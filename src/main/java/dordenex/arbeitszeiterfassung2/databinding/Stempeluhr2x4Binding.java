/*
 * Holds typed references to the views of the stempeluhr2x4 layout, whose root is a RelativeLayout
 * holding layout boxes, image buttons, image views and text views. inflate creates the layout
 * unattached and hands it to bind. bind looks up each required child by ID in a fixed order and
 * either builds the binding from all of them or throws a NullPointerException naming the first ID
 * it could not find. The constructor only stores what it is given, so when built through bind
 * every field refers to a view inside the root passed to bind.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

public final class Stempeluhr2x4Binding implements ViewBinding {
    /**
     * Returned by getRoot; the same object is also stored in WSBoxWidget.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Like every child field here, found with findChildViewById under the root; a missing view
     * makes bind throw instead of leaving the field null.
     */
    @NonNull
    public final LinearLayout WSBoxDelete;

    @NonNull
    public final LinearLayout WSBoxMonat;

    @NonNull
    public final LinearLayout WSBoxSaldo;

    /**
     * Not looked up as a child: bind uses the root view itself, so when built through bind this
     * field and rootView refer to one RelativeLayout.
     */
    @NonNull
    public final RelativeLayout WSBoxWidget;

    @NonNull
    public final LinearLayout WSBoxZeiten;

    /**
     * Bound as a plain ImageView, unlike the three ImageButton fields that follow.
     */
    @NonNull
    public final ImageView WSButtonEinstellungen;

    /**
     * WSButtonPause, WSButtonStart and WSButtonStop are ImageButtons bound from WS_button_pause,
     * WS_button_start and WS_button_stop; a layout that declares any of them as another view type
     * does not match these fields.
     */
    @NonNull
    public final ImageButton WSButtonPause;

    @NonNull
    public final ImageButton WSButtonStart;

    @NonNull
    public final ImageButton WSButtonStop;

    @NonNull
    public final ImageView WSImageEnd;

    @NonNull
    public final TextView WSTextDelete;

    @NonNull
    public final TextView WSTitelMonat;

    @NonNull
    public final TextView WSTitelWoche;

    /**
     * The WSWert fields are all TextViews, each bound from the WS_wert ID with the matching
     * suffix, for example WSWertVonBis from WS_wert_von_bis.
     */
    @NonNull
    public final TextView WSWertDatum;

    @NonNull
    public final TextView WSWertJob;

    @NonNull
    public final TextView WSWertMonat;

    @NonNull
    public final TextView WSWertNetto;

    @NonNull
    public final TextView WSWertPause;

    @NonNull
    public final TextView WSWertVonBis;

    @NonNull
    public final TextView WSWertWoche;

    /**
     * Unlike the other fields, its name and its ID ws_box_woche start in lower case.
     */
    @NonNull
    public final LinearLayout wsBoxWoche;

    /**
     * Takes 22 arguments in field order and assigns them without checks; bind checks every child
     * lookup for null before calling it.
     */
    public Stempeluhr2x4Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout WSBoxDelete,
            @NonNull LinearLayout WSBoxMonat, @NonNull LinearLayout WSBoxSaldo,
            @NonNull RelativeLayout WSBoxWidget, @NonNull LinearLayout WSBoxZeiten,
            @NonNull ImageView WSButtonEinstellungen, @NonNull ImageButton WSButtonPause,
            @NonNull ImageButton WSButtonStart, @NonNull ImageButton WSButtonStop,
            @NonNull ImageView WSImageEnd, @NonNull TextView WSTextDelete,
            @NonNull TextView WSTitelMonat, @NonNull TextView WSTitelWoche,
            @NonNull TextView WSWertDatum, @NonNull TextView WSWertJob,
            @NonNull TextView WSWertMonat, @NonNull TextView WSWertNetto,
            @NonNull TextView WSWertPause, @NonNull TextView WSWertVonBis,
            @NonNull TextView WSWertWoche, @NonNull LinearLayout wsBoxWoche) {
        this.rootView = rootView;
        this.WSBoxDelete = WSBoxDelete;
        this.WSBoxMonat = WSBoxMonat;
        this.WSBoxSaldo = WSBoxSaldo;
        this.WSBoxWidget = WSBoxWidget;
        this.WSBoxZeiten = WSBoxZeiten;
        this.WSButtonEinstellungen = WSButtonEinstellungen;
        this.WSButtonPause = WSButtonPause;
        this.WSButtonStart = WSButtonStart;
        this.WSButtonStop = WSButtonStop;
        this.WSImageEnd = WSImageEnd;
        this.WSTextDelete = WSTextDelete;
        this.WSTitelMonat = WSTitelMonat;
        this.WSTitelWoche = WSTitelWoche;
        this.WSWertDatum = WSWertDatum;
        this.WSWertJob = WSWertJob;
        this.WSWertMonat = WSWertMonat;
        this.WSWertNetto = WSWertNetto;
        this.WSWertPause = WSWertPause;
        this.WSWertVonBis = WSWertVonBis;
        this.WSWertWoche = WSWertWoche;
        this.wsBoxWoche = wsBoxWoche;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Stempeluhr2x4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Stempeluhr2x4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on to inflate; the view is added to parent afterwards, so a
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.stempeluhr2x4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Stempeluhr2x4Binding bind(@NonNull View rootView) {
        // Every required child view must exist; otherwise the missing ID is reported.
        int id;
        // Each lookup first writes its ID to id and leaves this block when the view is missing, so
        // the code after the block always knows which ID failed. Lookups run in the written order:
        // if WS_box_delete and WS_wert_job are both missing, only WS_box_delete is reported.
        missingId: {
            id = R.id.WS_box_delete;
            LinearLayout WSBoxDelete = ViewBindings.findChildViewById(rootView, id);
            if (WSBoxDelete == null) {
                break missingId;
            }

            id = R.id.WS_box_monat;
            LinearLayout WSBoxMonat = ViewBindings.findChildViewById(rootView, id);
            if (WSBoxMonat == null) {
                break missingId;
            }

            id = R.id.WS_box_saldo;
            LinearLayout WSBoxSaldo = ViewBindings.findChildViewById(rootView, id);
            if (WSBoxSaldo == null) {
                break missingId;
            }

            // The widget box is the root itself; this cast throws ClassCastException if the root
            // is not a RelativeLayout, after the first three lookups have succeeded and before the
            // rest run.
            RelativeLayout WSBoxWidget = (RelativeLayout) rootView;

            id = R.id.WS_box_zeiten;
            LinearLayout WSBoxZeiten = ViewBindings.findChildViewById(rootView, id);
            if (WSBoxZeiten == null) {
                break missingId;
            }

            // WS_button_einstellungen is bound as an ImageView, so it may be any ImageView
            // subclass in the layout.
            id = R.id.WS_button_einstellungen;
            ImageView WSButtonEinstellungen = ViewBindings.findChildViewById(rootView, id);
            if (WSButtonEinstellungen == null) {
                break missingId;
            }

            id = R.id.WS_button_pause;
            ImageButton WSButtonPause = ViewBindings.findChildViewById(rootView, id);
            if (WSButtonPause == null) {
                break missingId;
            }

            id = R.id.WS_button_start;
            ImageButton WSButtonStart = ViewBindings.findChildViewById(rootView, id);
            if (WSButtonStart == null) {
                break missingId;
            }

            id = R.id.WS_button_stop;
            ImageButton WSButtonStop = ViewBindings.findChildViewById(rootView, id);
            if (WSButtonStop == null) {
                break missingId;
            }

            id = R.id.WS_image_end;
            ImageView WSImageEnd = ViewBindings.findChildViewById(rootView, id);
            if (WSImageEnd == null) {
                break missingId;
            }

            id = R.id.WS_text_delete;
            TextView WSTextDelete = ViewBindings.findChildViewById(rootView, id);
            if (WSTextDelete == null) {
                break missingId;
            }

            id = R.id.WS_titel_monat;
            TextView WSTitelMonat = ViewBindings.findChildViewById(rootView, id);
            if (WSTitelMonat == null) {
                break missingId;
            }

            id = R.id.WS_titel_woche;
            TextView WSTitelWoche = ViewBindings.findChildViewById(rootView, id);
            if (WSTitelWoche == null) {
                break missingId;
            }

            id = R.id.WS_wert_datum;
            TextView WSWertDatum = ViewBindings.findChildViewById(rootView, id);
            if (WSWertDatum == null) {
                break missingId;
            }

            id = R.id.WS_wert_job;
            TextView WSWertJob = ViewBindings.findChildViewById(rootView, id);
            if (WSWertJob == null) {
                break missingId;
            }

            id = R.id.WS_wert_monat;
            TextView WSWertMonat = ViewBindings.findChildViewById(rootView, id);
            if (WSWertMonat == null) {
                break missingId;
            }

            id = R.id.WS_wert_netto;
            TextView WSWertNetto = ViewBindings.findChildViewById(rootView, id);
            if (WSWertNetto == null) {
                break missingId;
            }

            id = R.id.WS_wert_pause;
            TextView WSWertPause = ViewBindings.findChildViewById(rootView, id);
            if (WSWertPause == null) {
                break missingId;
            }

            id = R.id.WS_wert_von_bis;
            TextView WSWertVonBis = ViewBindings.findChildViewById(rootView, id);
            if (WSWertVonBis == null) {
                break missingId;
            }

            id = R.id.WS_wert_woche;
            TextView WSWertWoche = ViewBindings.findChildViewById(rootView, id);
            if (WSWertWoche == null) {
                break missingId;
            }

            // Last lookup; the only lower-case ID, matching the field wsBoxWoche.
            id = R.id.ws_box_woche;
            LinearLayout wsBoxWoche = ViewBindings.findChildViewById(rootView, id);
            if (wsBoxWoche == null) {
                break missingId;
            }

            // Reached only after all 20 child lookups succeed; the root is passed twice, once as
            // rootView and once as WSBoxWidget.
            return new Stempeluhr2x4Binding((RelativeLayout) rootView, WSBoxDelete, WSBoxMonat,
                    WSBoxSaldo, WSBoxWidget, WSBoxZeiten, WSButtonEinstellungen, WSButtonPause,
                    WSButtonStart, WSButtonStop, WSImageEnd, WSTextDelete, WSTitelMonat,
                    WSTitelWoche, WSWertDatum, WSWertJob, WSWertMonat, WSWertNetto, WSWertPause,
                    WSWertVonBis, WSWertWoche, wsBoxWoche);
        }
        // Converts the failing numeric ID into its resource name, so the exception message shows
        // the package, type and entry name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
