/*
 * Builds one editable list row for each shift of a working day. For each row, getView inflates a
 * fresh layout, looks up its views into shared fields, decides between a fixed name text and a
 * default-shift spinner, and wires tap handlers. It then calls updateView, which shows or hides
 * the time, pause, percent, hours, location and extra-value boxes based on the shift's effect and
 * absence category. Edits are not made here: taps are forwarded to SchichtListeCallbacks with a
 * value code, and changes made in place report back through onSchichtChanged. Extra-value taps
 * arrive through onItemClick from the grid adapter.
 */
package dordenex.arbeitszeiterfassung2.arbeitsschicht;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.AbwesenheitListadapter;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertViewAdapter;

import unnamed.ShiftNameLongClickListener;
import unnamed.ZusatzwertSpanLookup;

public class SchichtListAdapter extends BaseAdapter implements ZusatzWertViewAdapter.ItemClickListener {

    /**
     * Used for inflating, dialogs and string lookup; every dialog in the rows is built on it.
     */
    public final Context context;
    /**
     * Receives every change and picker request from the rows; the adapter never writes values
     * other than name, absence and default shift itself.
     */
    public final SchichtListeCallbacks mCallbacks;

    /**
     * Container views of the row most recently built by getView; updateView changes visibility on
     * these fields, so it must run after the lookups in getView.
     */
    private LinearLayout bAll;
    private RelativeLayout cWerte;
    private LinearLayout cZeiten;
    private LinearLayout cPause;
    private RelativeLayout cProzent;
    private LinearLayout cStunden;
    private LinearLayout cSonstiges;
    private LinearLayout cEinsatzort;

    /**
     * Value views of the row most recently built; they are overwritten on every getView call.
     */
    private TextView tSchichtname;
    private Spinner sSchichtname;
    private Spinner sAbwesenheit;
    private TextView tEinsatzort;
    private TextView tVon;
    private TextView tBis;
    private TextView tPause;
    private TextView tProzent;
    private TextView tStunden;
    private TextView tFolgetag;
    private RecyclerView gZusatzwerte;

    private ImageView bDelete;
    private ImageView bHelpProzente;

    /**
     * Read once in the constructor, so a later change of the job's setting is not seen until a new
     * adapter is made.
     */
    final Boolean isTeilschicht;

    /**
     * The day whose shifts are listed; list positions index its shifts directly.
     */
    private Arbeitstag mTag;

    /**
     * Takes the day and the callback receiver; the job settings come from the global
     * ASettings.aktJob rather than from the day.
     */
    public SchichtListAdapter(Context context, Arbeitstag tag, SchichtListeCallbacks callback) {
        this.context = context;
        mCallbacks = callback;
        mTag = tag;
        isTeilschicht = ASettings.aktJob.isTeilschicht();
    }


    @Override
    public int getCount() {
        // While the job's recording start check fails for the day's calendar, the list shows no
        // rows at all, even if the day holds shifts.
        return ASettings.aktJob.isStartAufzeichnung(mTag.getKalender()) ? mTag.getSchichtAnzahl() : 0;
    }


    @Override
    public Arbeitsschicht getItem( int position ) {
        return mTag.getSchicht( position );
    }


    @Override
    public long getItemId( int position ) {
        // Row ids are the shifts' own ids, not positions.
        return mTag.getSchicht( position ).getID();
    }

    @SuppressLint("ViewHolder")
    @Override
    // Create the view for one shift of the day.
    public View getView( final int position, View convertView, ViewGroup parent ) {
        // A shift whose default-shift id has no entry gives a null mDefault, which only skips the
        // status check below.
        final Arbeitsschicht mSchicht = mTag.getSchicht( position );
        final SchichtDefault mDefault = ASettings.aktJob.getDefaultSchichten().getVonId(mSchicht.getDefaultSchichtId());

        final Boolean nameIsFixed;

        // The name is shown as a spinner only in one case; for example, a whole-shift job with
        // three shifts, first row, default id 5 whose entry is active gives nameIsFixed false. Any
        // other case, such as row 1, shows fixed text.
        if( mDefault != null ) {
            // es gibt diesen Default-Schichtnamen, es gibt nur einen Nutzer-Schichtnamen, es ist die erste Schicht darum Entry nicht 0, es gibt einen Default-Schichtnamen: fester text
            // oder Aktiv-Status ist nicht mehr "true", also fester Text
            // wenn es keine Default-Schicht ist dann Spinner
            nameIsFixed = ( isTeilschicht
                    || (ASettings.aktJob.getAnzahlSchichten() == 1)
                    || (position > 0)
                    || (mSchicht.getDefaultSchichtId() == 0)
                    || (!mDefault.getStatus()));
        } else {
            // es gibt diesen Default-Schichtnamen nicht, es gibt nur einen Nutzer-Schichtnamen oder es ist nicht die erste Schicht: fester Text
            // wenn keine Default-Schicht "id" 0, dann Spinner
            nameIsFixed = ( isTeilschicht
                    || (ASettings.aktJob.getAnzahlSchichten() == 1)
                    || (position > 0)
                    || (mSchicht.getDefaultSchichtId() == 0));
        }

        View view = null;

        LayoutInflater inflater;
        // A new view is inflated on every call and convertView is ignored, which is why the
        // ViewHolder lint warning is suppressed.
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE );
        if( inflater != null ) {
            view = inflater.inflate( R.layout.item_arbeitsschicht, parent, false );
        }

        bAll = view.findViewById(R.id.AS_box_all);
        cWerte = view.findViewById(R.id.AS_box_werte);
        cZeiten = view.findViewById(R.id.AS_box_zeiten);
        cPause = view.findViewById(R.id.AS_box_pause);
        cProzent = view.findViewById(R.id.AS_box_prozent);
        cStunden = view.findViewById(R.id.AS_box_stunden);
        cSonstiges = view.findViewById(R.id.AS_box_sonstiges);
        cEinsatzort = view.findViewById(R.id.AS_box_eort);

        // Rows alternate colours by position: rows 0 and 2 take the even-row colour, rows 1 and 3
        // the odd-row colour.
        bAll.setBackgroundColor( position %2== 0
                ?ASettings.aktJob.getFarbe_Zeile_gerade()
                :ASettings.aktJob.getFarbe_Zeile_ungerade());

        tSchichtname = view.findViewById(R.id.AS_wert_name);
        sSchichtname = view.findViewById(R.id.AS_spinner_name);
        // A spinner row starts INVISIBLE, keeping its space; updateView later switches it to
        // VISIBLE only for category 1, while GONE marks a fixed name that updateView never
        // touches.
        if( nameIsFixed ){
            sSchichtname.setVisibility( View.GONE );
            tSchichtname.setVisibility( View.VISIBLE );
        }else{
            sSchichtname.setVisibility( View.INVISIBLE );
            tSchichtname.setVisibility( View.GONE );
        }
        sAbwesenheit = view.findViewById(R.id.AS_spinner_abwesenheit);
        tEinsatzort = view.findViewById(R.id.AS_wert_eort);
        tVon = view.findViewById(R.id.AS_wert_von);
        tBis = view.findViewById(R.id.AS_wert_bis);
        tPause = view.findViewById(R.id.AS_wert_pause);
        tProzent = view.findViewById(R.id.AS_wert_prozent);
        tStunden = view.findViewById(R.id.AS_wert_stunden);
        tFolgetag = view.findViewById(R.id.AS_wert_folgetag);
        gZusatzwerte = view.findViewById(R.id.AS_grid_werte);
        bDelete = view.findViewById(R.id.AS_button_delete);
        bHelpProzente = view.findViewById(R.id.AS_help_prozent);

        // The help icon only shows an explanatory dialog; its OK button does nothing beyond
        // closing it.
        bHelpProzente.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                new AlertDialog.Builder(context)
                        .setTitle( context.getString(R.string.anteil))
                        .setMessage(R.string.help_prozent)
                        .setNeutralButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
            }
        }
        );

        // Delete button only for shifts beyond the job's number of shifts per day
        if (position < ASettings.aktJob.getAnzahlSchichtenTag()) {
            // For example, with two shifts per day configured, rows 0 and 1 have no delete icon
            // and row 2 gets one.
            bDelete.setVisibility( View.GONE);
        } else {
            bDelete.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    String title;
                    // An empty name falls back to the empty-shift string so the dialog title is
                    // never blank.
                    if(mSchicht.getName().length() >0 ) {
                        title = mSchicht.getName();
                    } else {
                        title = context.getString(R.string.leere_schicht);
                    }
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString( R.string.dialog_delete,title))
                            .setMessage(context.getString( R.string.dialog_delete_frage,title))
                            .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The shift is removed from the day by position, then
                                    // onSchichtChanged gets -1 instead of a shift id, since the
                                    // shift no longer exists.
                                    mTag.loescheSchicht(position);
                                    mCallbacks.onSchichtChanged( -1 );
                                    updateView(mSchicht);
                                }
                            }).setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }).show();
                }
            });
        }

        View.OnLongClickListener clickSchichtName;

        final AdapterView.OnItemSelectedListener clickDefaultschicht;

        // Exactly one of the two name listeners is built: a long-click handler for fixed text or a
        // selection handler for the spinner; the other stays null.
        if(nameIsFixed) {
            clickSchichtName = new ShiftNameLongClickListener(this, mSchicht);

            clickDefaultschicht = null;
        }else{
            clickSchichtName = null;

            clickDefaultschicht = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
                    // Only a shift with absence category 1 accepts a default shift; for other
                    // categories a spinner selection is ignored.
                    if(mSchicht.getAbwesenheit().getKategorie() == 1) {
                        final SchichtDefault defaultSchicht = ASettings.aktJob.getDefaultSchichten().getAktive( position );
                        // The id comparison keeps a selection of the already set default shift,
                        // such as the one a spinner reports when first laid out, from counting as
                        // a change; the callback also needs setDefaultSchicht to return true.
                        if ((mSchicht.getDefaultSchichtId() != defaultSchicht.getID()) && mSchicht.setDefaultSchicht( defaultSchicht )) {
                            mCallbacks.onSchichtChanged( mSchicht.getID() );
                        }
                    }
                }

                @Override
                public void onNothingSelected( AdapterView<?> parent ) {

                }
            };

        }

        final AdapterView.OnItemSelectedListener clickAbwesenheit = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, final int position, long id ) {
                    // Spinner position 0 and a reselection of the current absence id do nothing;
                    // since the spinner is set to 0 below, its first selection event is ignored.
                    if ((position > 0) && (mSchicht.getAbwesenheit().getID() != id)){
                        // the first spinner entry is not an absence
                        final int index = position - 1;
                        final Abwesenheit nAbwesenheit = ASettings.aktJob.getAbwesenheiten().getAktive(index);

                        // Category -1 marks an empty shift, which takes the new absence at once;
                        // any other category asks first.
                        if (mSchicht.getAbwesenheit().getKategorie() != -1) {
                            // An already filled shift is only changed after confirmation.
                            new AlertDialog.Builder(context)
                                    .setTitle(context.getString(R.string.dialog_aenderung))
                                    .setMessage(context.getString(R.string.dialog_aenderung_frage))
                                    .setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // Categories other than 2 get an equal share of the
                                            // day by integer division: with 3 shifts each gets 100
                                            // / 3 = 33, with one shift 100. Category 2 always gets
                                            // 100.
                                            mSchicht.setAbwesenheit( nAbwesenheit, (nAbwesenheit.getKategorie() != 2)?100 / mTag.getSchichtAnzahl():100);
                                            if (!isTeilschicht && (index == 1)) {
                                                // For whole shift the default shift should be set!
                                                mSchicht.setDefaultSchicht( ASettings.aktJob.getDefaultSchichten().getAktive( 0 ) );
                                            }
                                            mCallbacks.onSchichtChanged( mSchicht.getID() );
                                        }
                                    }).setNegativeButton(context.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                // On cancel the spinner is moved back to the shift's current
                                // absence and the list is rebuilt, so the row again shows the
                                // stored state.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    sAbwesenheit.setSelection(ASettings.aktJob.getAbwesenheiten().getIndexAktive( mSchicht.getAbwesenheit().getID()));
                                    notifyDataSetChanged();
                                }
                            }).show();

                        }else{
                            // Same share rule as in the confirmed branch: 100 / shift count for
                            // categories other than 2, else 100.
                            mSchicht.setAbwesenheit( nAbwesenheit, (nAbwesenheit.getKategorie() != 2)?100 / mTag.getSchichtAnzahl():100);
                            if (!isTeilschicht && (index == 1)) {
                                // For whole shift the default shift should be set!
                                mSchicht.setDefaultSchicht( ASettings.aktJob.getDefaultSchichten().getAktive( 0 ) );
                            }
                            mCallbacks.onSchichtChanged( mSchicht.getID() );
                        }
                }
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent ) {

            }
        };

        // Each tap handler only forwards the shift and one value code; opening and applying the
        // editor is left to the callback receiver.
        final View.OnClickListener clickEinsatzort = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                mCallbacks.onSchichtOpenPicker(mSchicht, Arbeitsschicht.WERT_EORT);
            }
        };

        final View.OnClickListener clickVon = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                mCallbacks.onSchichtOpenPicker(mSchicht, Arbeitsschicht.WERT_VON);
            }
        };

        final View.OnClickListener clickBis = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                mCallbacks.onSchichtOpenPicker(mSchicht, Arbeitsschicht.WERT_BIS);
            }
        };

        final View.OnClickListener clickPause = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                mCallbacks.onSchichtOpenPicker(mSchicht, Arbeitsschicht.WERT_PAUSE);
            }
        };

        final View.OnClickListener clickProzent = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                mCallbacks.onSchichtOpenPicker(mSchicht, Arbeitsschicht.WERT_PROZENT);
            }
        };

        final View.OnClickListener clickStunden = new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                mCallbacks.onSchichtOpenPicker(mSchicht, Arbeitsschicht.WERT_STUNDEN);
            }
        };


        // Fixed names get the long-click handler; spinner rows get their entries, current
        // selection and selection handler.
        if(nameIsFixed) {
            tSchichtname.setText( mSchicht.getName() );
            tSchichtname.setOnLongClickListener( clickSchichtName );
        }else {
            // In this branch the shift count is never 1, since a count of 1 makes the name fixed,
            // so this check only rules out counts below 1, which leave the spinner without an
            // adapter.
            if(ASettings.aktJob.getAnzahlSchichten() > 1) {
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>( context, android.R.layout.simple_spinner_dropdown_item, ASettings.aktJob.getDefaultSchichten().getNamen() );
                sSchichtname.setAdapter( adapter );
                // The selection is set before the listener is attached, and the listener's id
                // check covers any selection event the spinner still reports.
                sSchichtname.setSelection(ASettings.aktJob.getDefaultSchichten().getIndex( mSchicht.getDefaultSchichtId() ));
                sSchichtname.setOnItemSelectedListener( clickDefaultschicht );
            }

        }
        // The absence adapter gets the shift's current absence; the selection starts at entry 0,
        // which the listener treats as no change.
        final AbwesenheitListadapter abwesenheitListadapter = new AbwesenheitListadapter( context, mSchicht.getAbwesenheit());
        sAbwesenheit.setAdapter( abwesenheitListadapter );
        sAbwesenheit.setSelection( 0 );
        sAbwesenheit.setOnItemSelectedListener( clickAbwesenheit );

        // Job option 8 decides whether the location box and its tap handler exist; updateView
        // later also fills in the location name.
        if( ASettings.aktJob.isOptionSet(8)) {
            cEinsatzort.setVisibility( View.VISIBLE);
            tEinsatzort.setOnClickListener( clickEinsatzort );
        }else{
            cEinsatzort.setVisibility( View.GONE);
        }

        // The grid is only set up when extra fields are enabled globally and the shift has extra
        // values; taps on its cells come back through onItemClick, since this adapter is passed as
        // listener.
        if( ASettings.isZusatzfelder && mSchicht.isZusatzwerte()) {
            cSonstiges.setVisibility( View.VISIBLE);
            // Extra values sit in a four-column grid, each as wide as its column count.
            final ZusatzWertViewAdapter zusatzAdapter = new ZusatzWertViewAdapter(mSchicht.getZusatzfelder(2).getListe(), this, ZusatzWertViewAdapter.VIEW_EDIT);
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            layoutManager.setSpanSizeLookup(new ZusatzwertSpanLookup(mSchicht));
            gZusatzwerte.setLayoutManager(layoutManager);
            gZusatzwerte.setAdapter(zusatzAdapter);
        }else{
            cSonstiges.setVisibility( View.GONE);
        }

        // The time, pause, percent and hours handlers are always attached; updateView decides
        // which of these views can be seen.
        tVon.setOnClickListener( clickVon );
        tBis.setOnClickListener( clickBis );
        tPause.setOnClickListener( clickPause );
        tProzent.setOnClickListener( clickProzent );
        tStunden.setOnClickListener( clickStunden );

        // updateView runs last so its visibility choices override those made above, such as for
        // the location and extra-value boxes.
        updateView(mSchicht);
        return view;
    }


    /**
     * Works on the view fields of the row last built, using the shift's effect to choose which
     * value box to show and its absence category to refine it.
     */
    private void updateView( Arbeitsschicht aSchicht){

        int mWirkung = aSchicht.getWirkung();
        int mAbwesenheit = aSchicht.getAbwesenheit().getKategorie();

        // Effect values not listed in the cases leave every box as inflated.
        switch( mWirkung ) {
            case -3:
            case 1:
                // Wenn eine Schicht über Mitternacht geht, wird der Folgetag angezeigt!
                cWerte.setVisibility( View.VISIBLE);

                // For category 10 the end value holds an amount of hours, so only the hours box is
                // shown, formatted like the pause.
                if(mAbwesenheit ==10){
                    cProzent.setVisibility( View.GONE);
                    cStunden.setVisibility( View.VISIBLE);
                    cZeiten.setVisibility( View.GONE);
                    tStunden.setText(new Uhrzeit(aSchicht.getBis()).getStundenString( true, ASettings.aktJob.isOptionSet(0x0400) ));
                }else{
                    cProzent.setVisibility( View.GONE);
                    cStunden.setVisibility( View.GONE);
                    tVon.setText(new Uhrzeit(aSchicht.getVon()).getUhrzeitString());
                    tBis.setText(new Uhrzeit(aSchicht.getBis()).getUhrzeitString());
                    // The next-day label shows when the end is not after the start but not both
                    // are zero: with von 10 and bis 5 it shows; with both 0 the sum is 0 and it
                    // stays hidden.
                    if((aSchicht.getBis() <= aSchicht.getVon()) && ((aSchicht.getVon()+aSchicht.getBis())>0)){
                        tFolgetag.setVisibility( View.VISIBLE);
                    }else{
                        tFolgetag.setVisibility( View.GONE);
                    }
                    // Only category 1 has a pause and a usable default-shift spinner; leaving it
                    // hides both again, flipping only between VISIBLE and INVISIBLE so a GONE
                    // spinner stays gone.
                    if( mAbwesenheit == 1 ) {
                        cPause.setVisibility( View.VISIBLE);
                        tPause.setText( new Uhrzeit( aSchicht.getPause() ).getStundenString( true, ASettings.aktJob.isOptionSet(0x0400) ) );
                        if( sSchichtname.getVisibility() == View.INVISIBLE) {
                            sSchichtname.setVisibility( View.VISIBLE );
                        }
                    }else{
                        cPause.setVisibility( View.GONE);
                        if( sSchichtname.getVisibility() == View.VISIBLE) {
                            sSchichtname.setVisibility( View.INVISIBLE );
                        }
                    }
                }
                break;
            case -2:
            case -1:
            case 2:
                cWerte.setVisibility( View.VISIBLE);
                cZeiten.setVisibility( View.GONE);
                cStunden.setVisibility( View.GONE);
                // Here the end value holds the percent share: a single shift at 100 hides the box,
                // while 50 with two shifts shows "50 %".
                if((aSchicht.getBis() < 100) || (mTag.getSchichtAnzahl() > 1)){
                    cProzent.setVisibility( View.VISIBLE);
                    tProzent.setText( ASettings.zahlenformat.format( aSchicht.getBis()) +" %" );
                }else{
                    cProzent.setVisibility( View.GONE);
                }
                break;
            case 0:
                // Category -1, the empty shift, hides the whole value area.
                if( mAbwesenheit == -1 ) {
                    cWerte.setVisibility( View.GONE);
                }else{
                    cWerte.setVisibility( View.VISIBLE);
                    // Kategorie 0 zeigt kein Prozentfeld
                    if(mAbwesenheit ==0){
                        cProzent.setVisibility( View.GONE);
                    }
                    // The percent text follows the same rule as above, but the box's visibility is
                    // changed only for category 0.
                    if((aSchicht.getBis() < 100) || (mTag.getSchichtAnzahl() > 1)){
                        tProzent.setText( ASettings.zahlenformat.format( aSchicht.getBis()) +" %" );
                    }
                    cZeiten.setVisibility( View.GONE);
                    cStunden.setVisibility( View.GONE);
                }
                break;
        }
        // After the switch, categories -1 and 10 hide the location and extra-value boxes whatever
        // getView chose; other categories reapply both checks and fill in the location name.
        if( (mAbwesenheit == -1) || (mAbwesenheit == 10) ){
            cSonstiges.setVisibility( View.GONE);
            cEinsatzort.setVisibility( View.GONE);
        }else{
                if( ASettings.aktJob.isOptionSet(8)) {
                    cEinsatzort.setVisibility( View.VISIBLE);
                    tEinsatzort.setText(aSchicht.getNameEinsatzort());
                }else{
                    cEinsatzort.setVisibility( View.GONE);
                }
                if( ASettings.isZusatzfelder && aSchicht.isZusatzwerte()) {
                    cSonstiges.setVisibility( View.VISIBLE);
                }else{
                    cSonstiges.setVisibility( View.GONE);
                }
        }
    }


    /**
     * Implemented by the screen that hosts the list; onSchichtChanged receives the changed shift's
     * id, or -1 after a shift was deleted.
     */
    public interface SchichtListeCallbacks {
        void onSchichtChanged(long tag_ID );
        /**
         * id is the value code of the tapped view (Arbeitsschicht.WERT_*), telling the receiver
         * which field to edit.
         */
        void onSchichtOpenPicker( Arbeitsschicht aTag, int id );
        /**
         * ref is the value code of the tapped extra value (Arbeitsschicht.WERT_ZUSATZ_*).
         */
        void onZusatzfeldOpenPicker( IZusatzfeld zusatzfeld, int ref );
    }

    /**
     * A tapped extra value opens the input that fits its data type; the range types tell by the
     * tapped cell whether the start or the end is edited. Text and the list types open the value
     * selection.
     */
    @Override
    public void onItemClick(View view, IZusatzfeld zusatzfeld) {
        // The data type codes 1 to 5 pick a specific input; every other code, including unknown
        // ones, falls to the value selection.
        switch (zusatzfeld.getDatenTyp()) {
            case 1:
                mCallbacks.onZusatzfeldOpenPicker(zusatzfeld, Arbeitsschicht.WERT_ZUSATZ_ZAHL);
                break;
            case 2:
                mCallbacks.onZusatzfeldOpenPicker(zusatzfeld, Arbeitsschicht.WERT_ZUSATZ_ZEIT);
                break;
            case 3:
                // Only the cell with id ZW_wert_2 edits the end of a range; a tap anywhere else in
                // the item edits the start.
                mCallbacks.onZusatzfeldOpenPicker(zusatzfeld, view.getId() == R.id.ZW_wert_2
                        ? Arbeitsschicht.WERT_ZUSATZ_ZAHL_BIS : Arbeitsschicht.WERT_ZUSATZ_ZAHL_VON);
                break;
            case 4:
                mCallbacks.onZusatzfeldOpenPicker(zusatzfeld, view.getId() == R.id.ZW_wert_2
                        ? Arbeitsschicht.WERT_ZUSATZ_ZEIT_BIS : Arbeitsschicht.WERT_ZUSATZ_ZEIT_VON);
                break;
            case 5:
                mCallbacks.onZusatzfeldOpenPicker(zusatzfeld, Arbeitsschicht.WERT_ZUSATZ_PROZENT);
                break;
            default:
                mCallbacks.onZusatzfeldOpenPicker(zusatzfeld, Arbeitsschicht.WERT_ZUSATZ_AUSWAHL);
        }
    }

}
