/*
 * Feeds an expandable list with one group per workday and one child per shift of that day, reading
 * display options, colours and the current job from the static ASettings state. The constructor
 * fixes how many days are visible by cutting the list at the first day after
 * ASettings.letzterAnzeigeTag. getGroup maps a list position to a day, optionally in reverse order
 * and clamped to the list bounds, and all other group and child lookups go through it.
 * getGroupView builds the day header with weekday, date, net time, optional daily balance,
 * distinct absence icons and earnings, while getChildView builds a shift row whose fields depend
 * on the effect code of the shift's absence type.
 */
package dordenex.arbeitszeiterfassung2.arbeitstag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.EditArbeitstagListener;
import unnamed.FormatStrings;
import unnamed.IconListAdapter;
import unnamed.ZusatzwertSpanLookup;

/*------------------------------------------------------------------------------------
*
*                                    A r b e i t s t a g E x p a n d L i s t A d a p t e r
*
*                       gibt die Items einer Expandlist für die Arbeitstage und Arbeitschichten an!
*
*--------------------------------------------------------------------------------------*/
public class ArbeitstagExpandListAdapter extends BaseExpandableListAdapter {

    public final static int DEFAULT_POSITION= 0;
    /**
     * Handler for day-edit requests, typed by the interface declared at the end of this class.
     */
    public final ArbeitstagListeCallbacks callbacks;
    public final Context context;
    /**
     * Days in list order; getGroup indexes this list directly or mirrored, so the list order is
     * the display order unless reversal is switched on.
     */
    public final ArrayList<Arbeitstag> arbeitstage;
    /** Soll der Name des Einsatzortes angezeigt werden (Option des Arbeitsplatzes) */
    public final Boolean showEinsatzort;

    /**
     * Number of leading entries of arbeitstage shown as groups; it is fixed in the constructor, so
     * days after letzterAnzeigeTag stay in the list but never appear.
     */
    public final int visibleGroupCount;



    /*------------------------------------------------------------------------------------
    *
    *     c o n s t r u c t o r
    *
    * --------------------------------------------------------------------------------------*/
    public ArbeitstagExpandListAdapter(Context context, ArrayList<Arbeitstag> arbeitstage, ArbeitstagListeCallbacks callbacks)
    {
        this.context= context;
        this.arbeitstage= arbeitstage;
        this.callbacks= callbacks;

        // Einstellungen laden
        showEinsatzort = ASettings.aktJob.isOptionSet(8);

        // nur Tage bis zum letzten Anzeigetag darstellen
        if( ((Arbeitstag) FormatStrings.getListItem(arbeitstage, 1)).getKalender().liegtNach(ASettings.letzterAnzeigeTag) ) {
            // Counts the leading days that do not lie after letzterAnzeigeTag and stops at the
            // first later day, so the list must be in ascending date order for the cut to be
            // right. Example: if index 10 is the first day after the limit, visibleGroupCount
            // becomes 10.
            int i = 0;

            while( !arbeitstage.get(i).getKalender().liegtNach(ASettings.letzterAnzeigeTag) ) {
                i++;
            }

            visibleGroupCount= i;
        } else {
            // When the item fetched by FormatStrings.getListItem does not lie after the limit,
            // every day in the list is shown.
            visibleGroupCount= arbeitstage.size();
        }
    }


    /*------------------------------------------------------------------------------------
    *
    *     BaseExpandableListAdapter-Methoden
    *
    * --------------------------------------------------------------------------------------*/
    @Override
    public boolean hasStableIds() {
        // Ids are plain positions (see getGroupId and getChildId), and the same position maps to
        // another day once reversal is switched, so they are not stable.
        return false;
    }

    @Override
    public Arbeitstag getGroup(int groupPosition) {

		/* wird die Reihenflge der Tage umgekehrt dargestellt muss der Index umgekehrt bercksichtigt werden */
        if ( ASettings.mPreferenzen.getBoolean("opt_anz_umgsort", false)) {
            // Reversal uses visibleGroupCount, so only the shown days are reversed. Example: with
            // 31 shown days, group 0 becomes index 30.
            groupPosition = visibleGroupCount - 1 - groupPosition;
        }
        // Clamps the index into the list: a position past the end maps to the last day, and a
        // negative one, which reversal yields for positions above visibleGroupCount - 1, maps to
        // the first day.
        if ( groupPosition >= arbeitstage.size()) {
            groupPosition = arbeitstage.size() - 1;
        }
        if ( groupPosition < 0 ) {
            groupPosition = 0;
        }
        return arbeitstage.get( groupPosition );
    }

    @Override
    public int getGroupCount() {
        // Only the first visibleGroupCount days are offered as groups.
        return visibleGroupCount;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Shift rows are display only; no child can be selected.
        return false;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position itself, not anything taken from the day.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so icons appended to
        // iconBox and fields hidden for another day never carry over into this row.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        // Without an inflater the passed view, which may be null, is returned unchanged.
        if( inflater == null ) return convertView;

        convertView = inflater.inflate(R.layout.item_arbeitstag, parent, false);

		/* Parameter des kompletten Tages ermitteln */
        Arbeitstag tag= getGroup( groupPosition );
        // Werte der Verschiedenen Felder vorbereiten
        RelativeLayout tagBaseBox = convertView.findViewById(R.id.AT_box_basis);
        RelativeLayout tagRahmenBox = convertView.findViewById(R.id.AT_box_rahmen);
        TextView tagFeld = convertView.findViewById(R.id.AT_wert_tag);
        TextView datumFeld = convertView.findViewById(R.id.AT_wert_datum);
        TextView nettoFeld = convertView.findViewById(R.id.AT_wert_netto);
        TextView saldoFeld = convertView.findViewById(R.id.AT_wert_saldo);
        ImageView editButton= convertView.findViewById(R.id.AT_button_edit);
        LinearLayout iconBox= convertView.findViewById(R.id.AT_box_icons);
        TextView verdienstFeld = convertView.findViewById(R.id.AT_verdienst);

        tagFeld.setText(tag.getKalender().getString_Wochentag(false));
        datumFeld.setText(tag.getKalender().getString_Datum(context));

        /* Hintergrund entsprechend Wochentag */
        switch (tag.getKalender().get(Calendar.DAY_OF_WEEK)) {
            // Sundays and Saturdays get their own background colours from ASettings; all other
            // weekdays use the day colour of the current job.
            case Calendar.SUNDAY:
                tagBaseBox.setBackgroundColor(ASettings.cHintergrundSo);
                break;
            case Calendar.SATURDAY:
                tagBaseBox.setBackgroundColor(ASettings.cHintergrundSa);
                break;
            default:
                tagBaseBox.setBackgroundColor(ASettings.aktJob.getFarbe_Tag());
        }

        /* heutiger Tag wird besonders hervorgehoben */
        if( tag.getKalender().istGleich(ASettings.aktDatum)) {
            // Only the row whose date equals ASettings.aktDatum gets the highlight frame; other
            // rows keep the layout's default background because the row is freshly inflated.
            tagRahmenBox.setBackground(ResourcesCompat.getDrawable(ASettings.res, R.drawable.rahmen_tagakt, context.getTheme()));
        }

        // Nettozeit des Tages anzeigen
        Uhrzeit wert= new Uhrzeit(tag.getTagNetto());
        // Net time of the day; the job's option bit 1024 is passed to getStundenString as its
        // second flag, and the same bit is used for every duration in this class.
        nettoFeld.setText(wert.getStundenString(true, ASettings.aktJob.isOptionSet(1024)));
        // differenz zum Soll ermitteln
        wert.set(wert.getAlsMinuten()-tag.getTagSollNetto());
        // ist die Option gesetzt wird der Saldo dieses tages angezeigt
        if( wert.getAlsMinuten() != 0 && ASettings.mPreferenzen.getBoolean("opt_anz_erwsaldo",false)) {
            // Balance is net minutes minus target net minutes, e.g. 450 net against 480 target
            // gives -30, shown in the negative colour. A zero balance or a disabled
            // opt_anz_erwsaldo hides the field entirely.
            saldoFeld.setText(wert.getStundenString(true, ASettings.aktJob.isOptionSet(1024)));
            if (wert.getAlsMinuten() < 0) {
                saldoFeld.setTextColor(ASettings.cNegativText);
            } else {
                saldoFeld.setTextColor(ASettings.cPositivText);
            }
        } else {
            saldoFeld.setVisibility(View.GONE);
        }
        // ist die Aufzeichnung beendet wird das EingabeIcon nicht dargestellt
        if( !ASettings.aktJob.isEndeAufzeichnung(ASettings.aktDatum)) {
            // The edit listener is attached only while recording has not ended for aktDatum;
            // otherwise the button becomes INVISIBLE, which keeps its space so the row layout does
            // not shift.
            editButton.setOnClickListener(new EditArbeitstagListener(this, tag, (byte) 0));
        } else {
            editButton.setVisibility(View.INVISIBLE);
        }

        // Symbole der Bedeutung der Tagesschichten in Tabelle schreiben
        IconListAdapter sAdapter= new IconListAdapter(this);
        // Starts an empty list that is filled with distinct icons below.
        sAdapter.icons = new ArrayList<>();
        // alle icons aller Schichten tragen
        for( int i=0; i< tag.getSchichtAnzahl(); i++) {
            // Each shift's absence icon is added at most once, and R.drawable.leer is skipped.
            // Example: shifts with icons A, leer, A, B give the list [A, B], in order of first
            // appearance.
            int icon = tag.getSchicht(i).getAbwesenheit().getIcon_Id();
            if ( icon != R.drawable.leer) {
                boolean hasIt = false;

                // Linear search that stops as soon as the icon is found in the list.
                for( int j=0; j< sAdapter.icons.size() && !hasIt; j++) {
                    hasIt = sAdapter.icons.get(j) == icon;
                }
                if( !hasIt) {
                    sAdapter.icons.add(icon);
                }
            }
        }
        for( int j=0; j< sAdapter.icons.size(); j++) {
            // Each icon view comes from IconListAdapter.getView and is appended to iconBox in list
            // order.
            View iv=sAdapter.getView(j, iconBox, parent);
            iconBox.addView(iv);

        }

        // HauptVerdienst anzeigen, wenn betrag der Schichten gt 0 ist.
        float v = tag.getTagVerdienst();
        // Earnings are written only when the day's total is above zero; otherwise the field keeps
        // its layout default.
        if(v>0f) {
            verdienstFeld.setText( ASettings.waehrungformat.format(v));
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the shift count of the same, possibly reversed, day that getGroup
        // returns.
        return getGroup(groupPosition).getSchichtAnzahl();
    }

    @Override
    public Arbeitsschicht getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getSchicht(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within its day, so the same ids repeat in every group.
        return  childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        if( inflater == null ) return convertView;

        // As for groups, each shift row is inflated anew and convertView is not reused.
        convertView = inflater.inflate(R.layout.item_arbeitsschicht_info, parent, false);


        /* Schicht ermitteln */
        final Arbeitsschicht schicht = getChild( groupPosition, childPosition );

        /* Art der Abwesenheit der Schicht ermitteln*/
        Abwesenheit abwesenheit= schicht.getAbwesenheit();
        // wert serves as a scratch time value and is overwritten by several set calls below.
        Uhrzeit wert = new Uhrzeit(schicht.getNetto());
        // streifen alle 2 Zeile einfrben
        convertView.setBackgroundColor( ((childPosition%2) == 0) ? (ASettings.aktJob).getFarbe_Zeile_gerade() : (ASettings.aktJob).getFarbe_Zeile_ungerade());

        // Werte der Verschiedenen Felder vorbereiten
        ImageView sIconFeld = convertView.findViewById(R.id.SI_icon_abwesenheit);
        TextView sNameFeld = convertView.findViewById(R.id.SI_wert_name);
        LinearLayout sWBox = convertView.findViewById(R.id.SI_box_zusatzwerte);
        TextView sDauerFeld = convertView.findViewById(R.id.SI_wert_netto);
        TextView sArbeitsplatzFeld = convertView.findViewById(R.id.SI_wert_eort);
        TextView sGrundFeld = convertView.findViewById(R.id.SI_wert_zeiten);
        // Icon einsetzen
        sIconFeld.setImageResource(abwesenheit.getIcon_Id());
        // Name der Schicht nur bei Teilschichten oder Schichten mit Wirkung 1 anzeigen
        if (ASettings.aktJob.isTeilschicht() || schicht.getWirkung() == 1) {
            // The shift name shows only when the job uses partial shifts or the shift has effect
            // 1; otherwise the field is removed from the layout.
            sNameFeld.setText(schicht.getName());
        } else {
            sNameFeld.setVisibility(View.GONE);
        }
        // Zusatzfelder werden zum Schluss behandelt

        switch(abwesenheit.getWirkung()) {
            /* Beginn, Ende und Pause oder Name der Abwesenheit anzeigen */
            case 1:

                // Effect 1 with category 1 joins start time, " -", end time, the pause label and
                // the pause duration into one line; any other category shows the absence name
                // instead.
                if (abwesenheit.getKategorie() == 1) {
                    wert.set(schicht.getVon());
                    String dauer = wert.getUhrzeitString() + " -";
                    wert.set(schicht.getBis());
                    dauer += wert.getUhrzeitString() + " ";
                    dauer += context.getString(R.string.pause) + ": ";
                    wert.set(schicht.getPause());
                    dauer += wert.getStundenString(true,  ASettings.aktJob.isOptionSet(1024));
                    // Einsatzort anzeigen
                    if (showEinsatzort && (schicht.getIdEinsatzort()) > 0) {
                        sArbeitsplatzFeld.setText(schicht.getNameEinsatzort());
                    } else {
                        sArbeitsplatzFeld.setVisibility(View.GONE);
                    }
                    sGrundFeld.setText(dauer);
                } else {
                    wert.set(schicht.getBrutto());
                    // Other categories of effect 1 show the absence name in place of the times.
                    sGrundFeld.setText(abwesenheit.getName());
                    if (showEinsatzort && (schicht.getIdEinsatzort()) > 0) {
                        sArbeitsplatzFeld.setText(schicht.getNameEinsatzort());
                    } else {
                        sArbeitsplatzFeld.setVisibility(View.GONE);
                    }

                }
                // zeigt die Arbeitsdauer netto in Std und Min an!
                wert.set(schicht.getNetto());
                // For effect 1 the duration field always shows the net minutes of the shift,
                // whatever the category.
                FormatStrings.setStundenText(ASettings.aktJob, 1024, wert, false, sDauerFeld);
                break;
                /* pauschale Stunden */
            case 2:
                // Effect 2 shows the absence name followed by getBis as a percentage, e.g. "Name
                // (50 %)", and the net minutes as duration.
                sArbeitsplatzFeld.setText(R.string.wirkung_plus_pauschal);
                // Bezeichung
                sGrundFeld.setText(abwesenheit.getName() + " (" + schicht.getBis() + " %)");
                // Welche Stundenzahl
                wert.set(schicht.getNetto());
                FormatStrings.setStundenText(ASettings.aktJob, 1024, wert, false, sDauerFeld);
                // keine Zusatzwerte
                sWBox.setVisibility(View.GONE);
                break;
            /* Minus Arbeitsstunden */
            case -2:
                // Effect -2 shows the minutes taken off the target from getMinusSollMinuten, with
                // label and duration in the manual colour.
                sArbeitsplatzFeld.setText(R.string.wirkung_minus_stunden);
                sArbeitsplatzFeld.setTextColor(ASettings.cManuellText);
                // Bezeichung
                sGrundFeld.setText(abwesenheit.getName() + " (" + schicht.getBis() + " %)");
                // Welche Stundenzahl
                wert.set(schicht.getMinusSollMinuten());
                FormatStrings.setStundenText(ASettings.aktJob, 1024, wert, false, sDauerFeld);
                sDauerFeld.setTextColor(ASettings.cManuellText);
                // keine Zusatzwerte
                sWBox.setVisibility(View.GONE);
                break;
            /* Minus Arbeitstage */
            case -1:
                // Effect -1 shows days rather than hours: getBis divided by 100, so 50 is shown as
                // 0.5 through zahlenformat.
                sArbeitsplatzFeld.setText(R.string.wirkung_minus_tage);
                sArbeitsplatzFeld.setTextColor(ASettings.cManuellText);
                // Bezeichung
                sGrundFeld.setText(abwesenheit.getName() + " (" + schicht.getBis() + " %)");
                // Welche Stundenzahl
                sDauerFeld.setText(ASettings.zahlenformat.format(schicht.getBis() / 100.0f));

                sDauerFeld.setTextColor(ASettings.cManuellText);

                // keine Zusatzwerte
                sWBox.setVisibility(View.GONE);
                break;
            // Effect -3 works like -2 but shows the absence name without a percentage.
            case -3:
                sArbeitsplatzFeld.setText(R.string.wirkung_minus_stunden_effektiv);
                sArbeitsplatzFeld.setTextColor(ASettings.cManuellText);
                // Bezeichnung ohne Prozentangabe
                sGrundFeld.setText( abwesenheit.getName() );
                // Welche Stundenzahl
                wert.set(schicht.getMinusSollMinuten());
                FormatStrings.setStundenText(ASettings.aktJob, 1024, wert, false, sDauerFeld);
                sDauerFeld.setTextColor(ASettings.cManuellText);
                // keine Zusatzwerte
                sWBox.setVisibility(View.GONE);
                break;
            default:
                // Category -1 blanks the text and removes location, extra values and duration,
                // leaving only icon and name.
                if(abwesenheit.getKategorie()==-1) {
                    sGrundFeld.setText("");
                    sArbeitsplatzFeld.setVisibility(View.GONE);
                    sWBox.setVisibility(View.GONE);

                    sDauerFeld.setVisibility(View.GONE);
                }
                else {
                    // Any other effect shows the absence name and the no-effect label; the
                    // duration is INVISIBLE, so the columns stay aligned.
                    sGrundFeld.setText(abwesenheit.getName());
                    sArbeitsplatzFeld.setText(R.string.wirkung_keine);
                    // keine Stundenzahl anzeigen
                    sDauerFeld.setVisibility(View.INVISIBLE);
                }
                break;
        }

        // Einheitlich: Wenn eine Einsatzort-ID eingetragen ist, diesen anzeigen (nicht bei Kategorie -1)
        if(abwesenheit.getKategorie() != -1) {
                // Runs after the switch so a set location replaces the effect label written in
                // cases 2, -2, -1, -3 and default; in case 1 it writes the same text again, and a
                // field hidden there stays hidden because the condition is the same.
                if (showEinsatzort && (schicht.getIdEinsatzort()) > 0) {
                    sArbeitsplatzFeld.setText(schicht.getNameEinsatzort());
                }
        }

        // Zusatzfelder
        if(schicht.getZusatzfelder(2).size()>0) {
            // Only the values from getZusatzfelder(2) are shown, in a four-column grid whose item
            // spans ZusatzwertSpanLookup computes from the shift.
            RecyclerView zusatzwertGrid=  convertView.findViewById(R.id.SI_grid_zusatzwerte);

            ZusatzWertViewAdapter zusatzWerteAdapter = new ZusatzWertViewAdapter(schicht.getZusatzfelder(2).getListe(), null, 1);
            GridLayoutManager glm = new GridLayoutManager(context, 4);

            glm.setSpanSizeLookup(new ZusatzwertSpanLookup(schicht));
            zusatzwertGrid.setLayoutManager(glm);
            zusatzwertGrid.setAdapter(zusatzWerteAdapter);
        } else {
            // Without extra values the whole box is removed from the layout.
            sWBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Interface fr die Kommunikation
     */
    public interface ArbeitstagListeCallbacks {

        /**
         * Bearbeiten eines Arbeitstages
         *
         * @param datum Datum eines Arbeitstages
         */
        void onEditArbeitstag(Datum datum);

    }

}
