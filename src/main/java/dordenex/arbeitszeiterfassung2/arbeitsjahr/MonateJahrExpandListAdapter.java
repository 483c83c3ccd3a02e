package dordenex.arbeitszeiterfassung2.arbeitsjahr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.AbwesenheitListe;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.FormatStrings;
import unnamed.AbwesenheitWertAdapter;

/**
 * Feeds an expandable list with one group per month of an Arbeitsjahr_summe and exactly one child
 * per group. The group row shows the month label and its balance, plus the running current balance
 * for the present month. The child inflates a detail table with target, actual, difference,
 * balances, payout, holiday, earnings, additional fields and the month's nonzero absences. setUp
 * must hand over the year before the list is drawn, since only getGroupCount tolerates a null year
 * by returning 0. Absence rows are read from abwesenheitSummen at groupPosition+1 because row 0
 * holds the year totals, while month data comes from listMonate at groupPosition.
 */
public class MonateJahrExpandListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * Absences of the active job, read once at construction; a month's absence values are matched
     * to it by index.
     */
    public final AbwesenheitListe abwesenheitListe;
    public Arbeitsjahr_summe arbeitsjahrSumme;

    public MonateJahrExpandListAdapter(Context aContext) {
        context = aContext;
        abwesenheitListe = ASettings.aktJob.getAbwesenheiten();
    }
    /**
     * Returns the month's absence row, skipping totals row 0; with three month rows (size 4),
     * group 3 asks for index 4 and gets null.
     */
    @Override
    public ArrayList<Float> getChild(int groupPosition, int childPosition) {
        if ((groupPosition+1)< arbeitsjahrSumme.abwesenheitSummen.size())
           return arbeitsjahrSumme.abwesenheitSummen.get(groupPosition+1);
        else
            return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * A new view is inflated on every call and convertView is not reused, so absence rows added to
     * the table by earlier calls never accumulate.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (layoutInflater != null) {
            convertView = layoutInflater.inflate(R.layout.item_monat_info_summe, parent, false);
            final Arbeitsmonat wMonat = arbeitsjahrSumme.listMonate.get(groupPosition);
            //Daten für den Monat ermitteln
            Uhrzeit wZeit = new Uhrzeit(wMonat.getSollNetto());
            TableLayout wTabelleAusfall = convertView.findViewById(R.id.MI_tabelle_Abwesenheiten);
            final TextView wText_Datum = convertView.findViewById(R.id.MI_wert_datum);
            // The date starts at the job's month start; if that lies before the job's start date
            // it is moved to the start date, so a first partial month begins there.
            Datum wDatum = new Datum(wMonat.getJahr(),wMonat.getMonat(),ASettings.aktJob.getMonatsbeginn(),ASettings.aktJob.getWochenbeginn());
            //den ersten Abrechnungstag ermitteln
            if (wDatum.liegtVor(ASettings.aktJob.getStartDatum()))
                wDatum.set(ASettings.aktJob.getStartDatum().getDate());

            // Days left in the month after the starting day, e.g. day 15 in a 31-day month gives
            // 16; Monatsbeginn - 1 plus this value is passed as the end of the shown range.
            int wTage = wDatum.getAktuellMaximum(java.util.Calendar.DAY_OF_MONTH) -  wDatum.get(Calendar.DAY_OF_MONTH);
            wText_Datum.setText(wDatum.getString_Datum_Bereich(context, 0, ASettings.aktJob.getMonatsbeginn() -1 + wTage, 5));

            final TextView wText_Soll = convertView.findViewById(R.id.MI_wert_soll);

            FormatStrings.setzeUhrzeitText(arbeitsjahrSumme.mArbeitsplatz,1024,wZeit,false,wText_Soll);

            final TextView wText_Ist = convertView.findViewById(R.id.MI_wert_ist);
            wZeit.set(wMonat.getIstNettoMinusUeberstundenpauschale());
            FormatStrings.setzeUhrzeitText(arbeitsjahrSumme.mArbeitsplatz,1024,wZeit,false,wText_Ist);

            final TextView wText_Diff = convertView.findViewById(R.id.MI_wert_diff);
            wZeit.set(wMonat.getDifferenz());
            wText_Diff.setText(wZeit.getStundenString(false,arbeitsjahrSumme.mArbeitsplatz.isOptionSet(1024)));

            // Zero gets the default text color, a negative value the negative color and a positive
            // one the positive color; the same three-way rule is repeated for the previous
            // balance, the balance and the group header.
            if (wZeit.getAlsMinuten() == 0){
                wText_Diff.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
            }else{
                if (wZeit.getAlsMinuten() < 0) {
                    wText_Diff.setTextColor(ASettings.cNegativText);
                }else{
                    wText_Diff.setTextColor(ASettings.cPositivText);
                }
            }
            final TextView wText_Svor = convertView.findViewById(R.id.MI_wert_svor);
            wZeit.set(wMonat.getSaldoVormonat());
            wText_Svor.setText(wZeit.getStundenString(false,arbeitsjahrSumme.mArbeitsplatz.isOptionSet(1024)));

            if (wZeit.getAlsMinuten() == 0){
                wText_Svor.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
            }else{
                if (wZeit.getAlsMinuten() < 0) {
                    wText_Svor.setTextColor(ASettings.cNegativText);
                }else{
                    wText_Svor.setTextColor(ASettings.cPositivText);
                }
            }

            final TextView wText_Saldo = convertView.findViewById(R.id.MI_wert_saldo);
            wZeit.set(wMonat.getSaldo());
            wText_Saldo.setText(wZeit.getStundenString(false,arbeitsjahrSumme.mArbeitsplatz.isOptionSet(1024)));

            if (wZeit.getAlsMinuten() == 0){
                wText_Saldo.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
            }else{
                if (wZeit.getAlsMinuten() < 0) {
                    wText_Saldo.setTextColor(ASettings.cNegativText);
                }else{
                    wText_Saldo.setTextColor(ASettings.cPositivText);
                }
            }

            final TextView wText_BZ = convertView.findViewById(R.id.MI_wert_bzueber);
            // The payout is negated before display, so a positive payout shows as a negative time
            // and only then gets the negative color; otherwise the layout's color stays.
            wZeit.set(-wMonat.getAuszahlung());
            wText_BZ.setText(wZeit.getStundenString(false,arbeitsjahrSumme.mArbeitsplatz.isOptionSet(1024)));
            if (wZeit.getAlsMinuten() < 0)
                wText_BZ.setTextColor(ASettings.cNegativText);

            //Urlaub anzeigen, falls in den Optionen gewünscht
            if (ASettings.aktJob.getSoll_Urlaub() > 0) {
                //Bezogene Urlaubstage einschließlich Resturlaub
                final TextView wTextUrlaub = convertView.findViewById(R.id.MI_wert_urlaub);
                // Taken holiday including remaining days, with both arrays indexed by the month's
                // getMonat value.
                wTextUrlaub.setText(ASettings.zahlenformat.format(arbeitsjahrSumme.bezogenRest[wMonat.getMonat()] + arbeitsjahrSumme.bezogenUrlaub[wMonat.getMonat()]));
                TableRow wZeileGeplanterUrlaub = convertView.findViewById(R.id.MI_zeile_urlaub_plan);

                // The planned-holiday row appears only when planned days exist and this month
                // equals the job's current billing month, compared at month level.
                if (arbeitsjahrSumme.geplanterUrlaubAktMonat > 0 && wDatum.istGleich(ASettings.aktJob.getAbrechnungsmonat(ASettings.aktDatum),Calendar.MONTH) ){
                    wZeileGeplanterUrlaub.setVisibility(View.VISIBLE);
                    //Geplante Urlaubstage im aktuellen Abrechnungsmonat

                    final TextView wTextUrlaub_plan = convertView.findViewById(R.id.MI_wert_urlaub_plan);
                    wTextUrlaub_plan.setText(ASettings.zahlenformat.format(arbeitsjahrSumme.geplanterUrlaubAktMonat));
                }else
                    wZeileGeplanterUrlaub.setVisibility(View.GONE);
            }else
                convertView.findViewById(R.id.MI_zeile_urlaub).setVisibility(View.GONE);

            //Verdienst anzeigen, falls in den Optionen gewünscht
            if (ASettings.isVerdienst) {
                final TextView wText_Verdienst = convertView.findViewById(R.id.MI_wert_verdienst);
                wText_Verdienst.setText(ASettings.waehrungformat.format(wMonat.getVerdienst()));
            }else
                ((TableRow)convertView.findViewById(R.id.MI_zeile_verdienst)).setVisibility(View.GONE);

            //Zusatzfelder einfügen
            final RecyclerView wZusatzListe = convertView.findViewById(R.id.MI_liste_zusatzwerte);
            //nur anzeigen wenn es die globale Option in den Settings und Summenwerte zu dem Jahr gibt
            if (!arbeitsjahrSumme.mZusazwerteMonatsSummen.isEmpty() && ASettings.isZusatzfelder && groupPosition < arbeitsjahrSumme.mZusazwerteMonatsSummen.size()){
                // Additional fields need the global option and a month sum at this position. That
                // list only has entries for counted months, so the bound check keeps get in range.
                // The fields are shown in a one-column grid.
                ZusatzWertViewAdapter zwAdapter = new ZusatzWertViewAdapter(arbeitsjahrSumme.mZusazwerteMonatsSummen.get(groupPosition).getListe(),
                        null,2);

                wZusatzListe.setLayoutManager(new GridLayoutManager(context,1));
                wZusatzListe.setAdapter(zwAdapter);

            }else
                //wenn keine Zusatzfelder, Listview verschwinden lassen
                wZusatzListe.setVisibility(View.GONE);

            // The absence table is filled directly through this adapter's getView rather than by
            // attaching it to a list view; its werte and abwesenheiten are replaced with fresh
            // lists below.
            AbwesenheitWertAdapter wAdaper = new AbwesenheitWertAdapter(this);
            //Abwesenheiten des Monats, nur die mit Tagen > 0 werden angezeigt
            ArrayList<Float> wMonatsWerte = null;
            if ((groupPosition+1) < arbeitsjahrSumme.abwesenheitSummen.size())
                wMonatsWerte = arbeitsjahrSumme.abwesenheitSummen.get(groupPosition+1);
            wAdaper.werte = new ArrayList<>();
            wAdaper.abwesenheiten = new ArrayList<>();
            if (wMonatsWerte != null) {
                for (int i = 0; i < wMonatsWerte.size(); i++) {
                    // Only values above zero are passed on, keeping the i-th value with the i-th
                    // absence of the job, e.g. [0, 2.5, 0, 1] yields rows for absences 1 and 3.
                    if (wMonatsWerte.get(i) > 0) {
                        wAdaper.abwesenheiten.add(abwesenheitListe.get(i));
                        wAdaper.werte.add(wMonatsWerte.get(i));
                    }
                }
            }
            for (int i = 0; i<wAdaper.werte.size();i++){
                // Each row is built by getView with a fresh TableRow as its view and appended to
                // the table in value order.
                wTabelleAusfall.addView(wAdaper.getView(i,new TableRow(wTabelleAusfall.getContext()),wTabelleAusfall));
            }
        }
        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public ArrayList<Float> getGroup(int groupPosition) {
        if ((groupPosition+1)  < arbeitsjahrSumme.abwesenheitSummen.size())
            return arbeitsjahrSumme.abwesenheitSummen.get(groupPosition+1);
        else
            return null;
    }

    @Override
    public int getGroupCount() {
        // Zero groups until setUp has provided a year, so the list asks for no group or child
        // views while arbeitsjahrSumme is null.
        if (arbeitsjahrSumme != null)
             return arbeitsjahrSumme.getAnzahlMonate();
        else
            return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // Month data comes straight from listMonate at the group position, unlike the absence
            // rows, which are offset by one.
            final Arbeitsmonat wMonat = arbeitsjahrSumme.listMonate.get(groupPosition);
            Datum wDatum = new Datum(wMonat.getJahr(),wMonat.getMonat(),ASettings.aktJob.getMonatsbeginn(),ASettings.aktJob.getWochenbeginn());
            convertView = layoutInflater.inflate(R.layout.item_monat, parent, false);

            TextView wText_Monat = convertView.findViewById(R.id.MI_monat);
            TextView wText_Saldo = convertView.findViewById(R.id.MI_saldo);
            TextView wText_SaldoAkt = convertView.findViewById(R.id.MI_saldo_akt);

            convertView.setBackgroundColor(ASettings.aktJob.getFarbe_Tag());
            wText_Monat.setText(wDatum.getString_Monat_Jahr(ASettings.aktJob.getMonatsbeginn(),false));

            Uhrzeit wSaldo = new Uhrzeit(wMonat.getSaldo());
            wText_Saldo.setText(wSaldo.getStundenString(true,arbeitsjahrSumme.mArbeitsplatz.isOptionSet(1024)));
            if (wSaldo.getAlsMinuten() == 0){
                wText_Saldo.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
            }else{
                if (wSaldo.getAlsMinuten() < 0) {
                    wText_Saldo.setTextColor(ASettings.cNegativText);
                }else{
                    wText_Saldo.setTextColor(ASettings.cPositivText);
                }
            }
            // The current-balance box is shown only for the current month of the current year,
            // comparing getMonat with Calendar.MONTH of the current date; otherwise the box keeps
            // its layout visibility.
            if (arbeitsjahrSumme.getJahr() == ASettings.aktDatum.get(Calendar.YEAR) && wMonat.getMonat() == ASettings.aktDatum.get(Calendar.MONTH) ){
                convertView.findViewById(R.id.MI_box_saldo_akt).setVisibility(View.VISIBLE);
                // wSaldo is reused for saldoAktuell once the month balance has been written.
                wSaldo.set(arbeitsjahrSumme.saldoAktuell);
                wText_SaldoAkt.setText(wSaldo.getStundenString(true,arbeitsjahrSumme.mArbeitsplatz.isOptionSet(1024)));
                if (wSaldo.getAlsMinuten() == 0){
                    wText_SaldoAkt.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                }else{
                    if (wSaldo.getAlsMinuten() < 0) {
                        wText_SaldoAkt.setTextColor(ASettings.cNegativText);
                    }else{
                        wText_SaldoAkt.setTextColor(ASettings.cPositivText);
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children only display values and cannot be selected.
        return false;
    }

    /**
     * Must be called before the list is shown; calling it again replaces the year the adapter
     * reads from.
     */
    public void setUp(Arbeitsjahr_summe aArbeitsjahrSumme){
        arbeitsjahrSumme=aArbeitsjahrSumme;
    }
}
