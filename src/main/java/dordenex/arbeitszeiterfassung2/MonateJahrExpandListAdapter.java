/*
 * Fills an Android expandable list with one group per month of the year summary passed to setUp,
 * and each group has exactly one child. The group row shows the month label and the month's
 * balance, coloured by its sign. The child row shows the month's accounting period and its target,
 * actual, difference, previous and current balances, paid-out hours and vacation. It then shows
 * optional expenses, distance and travel-time rows, followed by a table of absences built through
 * the inner BaseAdapter. Option flags and the absence master list are read from
 * Einstellungen.aktJob once in the constructor, while colours and the month start day are read
 * again on every view build. setUp must run before the list asks for counts or views, because
 * mJahr starts as null.
 */
package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MonateJahrExpandListAdapter extends BaseExpandableListAdapter {
    private final Context mContext;
    private Arbeitsjahr_summe mJahr;
    private AbwesenheitListe stammAbwesenheiten;
    private SimpleDateFormat fMonat;
    private SimpleDateFormat fMonat_kurz;
    private final Boolean isStrecke;
    private final Boolean isFahrzeit;
    private final Boolean isSpesen;
    private final Boolean isSonstiges;


    /**
     * Reads the job's option bits once, so later changes to those options only take effect in a
     * new adapter. isSonstiges is true if any of the three is set, and it decides whether the
     * extra rows are looked at at all.
     */
    MonateJahrExpandListAdapter(Context context) {
        stammAbwesenheiten = Einstellungen.aktJob.getAbwesenheiten();
        mContext = context;
        fMonat = new SimpleDateFormat("MMMM");
        fMonat_kurz = new SimpleDateFormat("MMM yy");
        isStrecke = Einstellungen.aktJob.isOptionSet(0x0004);
        isFahrzeit = Einstellungen.aktJob.isOptionSet(0x0010);
        isSpesen = Einstellungen.aktJob.isOptionSet(0x0002);
        isSonstiges = isStrecke || isFahrzeit || isSpesen;
    }

    /**
     * Only stores the reference, so later changes to that summary object show up on the next view
     * build.
     */
    protected void setUp(Arbeitsjahr_summe Jahr) {
        mJahr = Jahr;
    }

    @Override
    public ArrayList<Float> getChild(int groupPosition, int childPosition) {
        // There is a single child per month, so childPosition is ignored. The month number passed
        // on is 1-based, hence groupPosition + 1.
        return mJahr.getMonatAbwesenheiten(groupPosition + 1);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is never reused: a new layout is inflated on every call. It is returned
        // unchanged only when no inflater service is found.
        View ERG = convertView;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            ERG = inflater.inflate(R.layout.item_monat_info_summe, parent, false);
            // Odd positions get the odd-row colour, the same striping getGroupView uses, so a
            // group and its detail share a colour.
            if (groupPosition % 2 > 0) {
                ERG.setBackgroundColor(Einstellungen.aktJob.getFarbe_Zeile_ungerade());
            } else {
                ERG.setBackgroundColor(Einstellungen.aktJob.getFarbe_Zeile_gerade());
            }

// aktuelles Monat holen
            Arbeitsmonat month = mJahr.listMonate.get(groupPosition);
            Uhrzeit zeit = new Uhrzeit(month.getSoll());
            TableLayout tsum = ERG.findViewById(R.id.MI_tabelle_Abwesenheiten);
            // zeile 1: Zeitraum des Monats
            TextView monat = ERG.findViewById(R.id.MI_wert_datum);
            Calendar tCal = Calendar.getInstance();
            // Calendar months are 0-based, hence the minus one. The day is the job's month start,
            // so tCal holds the first day of the accounting period.
            tCal.set(month.getJahr(), month.getMonat() - 1, Einstellungen.aktJob.getMonatsbeginn());
            // A period that would begin before the job's start date is shown from that date
            // instead. Its end is the last day of that calendar month when months begin on the
            // 1st, otherwise day Monatsbeginn - 1 of that month, or of the following month when
            // the start date lies on or after day Monatsbeginn.
            if (tCal.before(Einstellungen.aktJob.getStartDatum())) {
                // Example with months starting on the 15th: a start date on the 10th keeps its
                // month, so the period ends on the 14th of that month. A start date on the 20th is
                // moved one month on and then set to the 14th.
                tCal.setTime(Einstellungen.aktJob.getStartDatum().getTime());
                monat.setText(Einstellungen.datumsformat.format(tCal.getTime()) + " - ");
                if (Einstellungen.aktJob.getMonatsbeginn() == 1) {
                    tCal.set(Calendar.DATE, tCal.getActualMaximum(Calendar.DATE));
                } else {
                    if (tCal.get(Calendar.DATE) >= Einstellungen.aktJob.getMonatsbeginn()) {
                        tCal.add(Calendar.MONTH, 1);
                    }
                    tCal.set(Calendar.DATE, Einstellungen.aktJob.getMonatsbeginn() - 1);
                }
                monat.setText(monat.getText() + Einstellungen.datumsformat.format(tCal.getTime()));
            } else {
                monat.setText(Einstellungen.datumsformat.format(tCal.getTime()) + " - ");
                // Adds the length of the start month minus one. With month start 1 in a 28-day
                // month, day 1 + 27 gives day 28. With month start 15 in a 31-day month, day 15 +
                // 30 gives the 14th of the next month.
                tCal.add(Calendar.DATE, tCal.getActualMaximum(Calendar.DATE) - 1);
                monat.setText(monat.getText() + Einstellungen.datumsformat.format(tCal.getTime()));
            }


            // zeile 2: Soll
            TextView wert = ERG.findViewById(R.id.MI_wert_soll);
            // The one Uhrzeit object is reused for the following rows through set, so each row
            // must set its value before it is formatted.
            wert.setText(zeit.getStundenString(Boolean.FALSE));
            // zeile 3: IST
            wert = ERG.findViewById(R.id.MI_wert_ist);
            zeit.set(month.getIst());
            wert.setText(zeit.getStundenString(Boolean.FALSE));
            // zeile 4: Differenz
            wert = ERG.findViewById(R.id.MI_wert_diff);
            zeit.set(month.getSaldoMonat());
            wert.setText(zeit.getStundenString(Boolean.FALSE));
            // The sign of the minutes picks the colour: zero uses the job's default font colour,
            // negative uses the negative colour and positive uses the positive colour. The next
            // two rows use the same pattern.
            if (zeit.getInt() == 0) {
                wert.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
            } else if (zeit.getInt() < 0) {
                wert.setTextColor(Einstellungen.cNegativText);
            } else {
                wert.setTextColor(Einstellungen.cPositivText);
            }
            // zeile 5: Saldo vormonat
            wert = ERG.findViewById(R.id.MI_wert_svor);
            zeit.set(month.getSaldoVormonat());
            wert.setText(zeit.getStundenString(Boolean.FALSE));
            if (zeit.getInt() == 0) {
                wert.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
            } else if (zeit.getInt() < 0) {
                wert.setTextColor(Einstellungen.cNegativText);
            } else {
                wert.setTextColor(Einstellungen.cPositivText);
            }
            // zeile 6: Saldo
            wert = ERG.findViewById(R.id.MI_wert_saldo);
            zeit.set(month.getSaldo());
            wert.setText(zeit.getStundenString(Boolean.FALSE));
            if (zeit.getInt() == 0) {
                wert.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
            } else if (zeit.getInt() < 0) {
                wert.setTextColor(Einstellungen.cNegativText);
            } else {
                wert.setTextColor(Einstellungen.cPositivText);
            }
            // zeile 7: bezahlt
            wert = ERG.findViewById(R.id.MI_wert_bzueber);
            // The payout is negated so that it shows as a deduction. Only a negative result is
            // recoloured; otherwise the layout's own text colour stays.
            zeit.set(0 - month.getAuszahlung());
            wert.setText(zeit.getStundenString(Boolean.FALSE));
            if (zeit.getInt() < 0) {
                wert.setTextColor(Einstellungen.cNegativText);
            }
            // zeile 8: urlaub
            wert = ERG.findViewById(R.id.MI_wert_urlaub);
            // Both arrays are indexed directly by the month number from getMonat, not by
            // groupPosition, and the shown value is the sum of their two entries.
            wert.setText(Einstellungen.zahlenformat.format(mJahr.bezogenRest[month.getMonat()] + mJahr.bezogenUrlaub[month.getMonat()]));
            // zeile 9-11
            TableRow tSpesen = ERG.findViewById(R.id.MI_zeile_spesen);
            TableRow tStrecke = ERG.findViewById(R.id.MI_zeile_strecke);
            TableRow tZeit = ERG.findViewById(R.id.MI_zeile_zeit);
            // The rows are hidden with GONE on a freshly inflated view, so nothing from an earlier
            // month can leak in. If no option is set, all three rows are hidden.
            if (isSonstiges) {
                TextView xSpesen = ERG.findViewById(R.id.MI_wert_spesen);
                TextView xStrecke = ERG.findViewById(R.id.MI_wert_strecke);
                TextView xZeit = ERG.findViewById(R.id.MI_wert_fahrzeit);
                if (isSpesen) {
                    xSpesen.setText(Einstellungen.waehrungformat.format(month.getSummeSpesen()));
                    wert = ERG.findViewById(R.id.MI_titel_spesen);
                    wert.setText(Einstellungen.aktJob.getTitel_Spesen());
                } else {
                    tSpesen.setVisibility(View.GONE);
                }

                if (isStrecke) {
                    xStrecke.setText(Einstellungen.streckeformat.format(month.getSummeKilometer()));
                    wert = ERG.findViewById(R.id.MI_titel_strecke);
                    wert.setText(Einstellungen.aktJob.getTitel_Strecke());
                } else {
                    tStrecke.setVisibility(View.GONE);
                }

                if (isFahrzeit) {
                    zeit.set(month.getSummeFahrzeiten());
                    // Travel time is formatted with TRUE, unlike the other time rows in this view,
                    // which pass FALSE.
                    xZeit.setText(zeit.getStundenString(Boolean.TRUE));
                    wert = ERG.findViewById(R.id.MI_titel_fahrzeit);
                    wert.setText(Einstellungen.aktJob.getTitel_Fahrzeit());
                } else {
                    tZeit.setVisibility(View.GONE);
                }
            } else {
                tSpesen.setVisibility(View.GONE);
                tStrecke.setVisibility(View.GONE);
                tZeit.setVisibility(View.GONE);
            }


            // Zeile 12 ff: Abweseheiten
            // In einen Adapter wandern
            AbwesenheitInfoListadapter adapter = new AbwesenheitInfoListadapter();
            adapter.setUp(groupPosition);
            erzeugeTabelle(adapter, tsum);


        }
        return ERG;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // All the detail for a month is in this one child view.
        return 1;
    }

    @Override
    public ArrayList<Float> getGroup(int groupPosition) {
        return mJahr.getMonatAbwesenheiten(groupPosition + 1);
    }

    @Override
    public int getGroupCount() {
        // Views look up listMonate by position, so this count must not exceed the size of that
        // list, or get would throw.
        return mJahr.getAnzahlMonate();  // Anzahl monate
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View ERG = convertView;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            ERG = inflater.inflate(R.layout.item_monat, parent, false);

// aktuelles Monat holen
            Arbeitsmonat month = mJahr.listMonate.get(groupPosition);
            Calendar tCal = Calendar.getInstance();
            // This mirrors the period start used in getChildView: the month is 0-based and the day
            // is the job's month start.
            tCal.set(month.getJahr(), month.getMonat()-1,Einstellungen.aktJob.getMonatsbeginn());
            Uhrzeit zeit = new Uhrzeit(month.getSaldo());


            TextView titel = ERG.findViewById(R.id.MI_monat);
            TextView wert = ERG.findViewById(R.id.MI_saldo);
            if (groupPosition % 2 > 0) {
                ERG.setBackgroundColor(Einstellungen.aktJob.getFarbe_Zeile_ungerade());
            } else {
                ERG.setBackgroundColor(Einstellungen.aktJob.getFarbe_Zeile_gerade());
            }
            // With month start 1, only the full month name is shown. Otherwise the label joins the
            // short names of the period's two months with a slash. A period that would begin
            // before the job's start date shows only the short name of the start date's month.
            if(Einstellungen.aktJob.getMonatsbeginn()==1){
                titel.setText(fMonat.format(tCal.getTime()));
            }else{
                if(tCal.before(Einstellungen.aktJob.getStartDatum())){
                    tCal.setTime(Einstellungen.aktJob.getStartDatum().getTime());
                    titel.setText(fMonat_kurz.format(tCal.getTime()));
                }else {
                    titel.setText(fMonat_kurz.format(tCal.getTime()) + "/");
                    tCal.add(Calendar.MONTH, 1);
                    titel.setText(titel.getText() + fMonat_kurz.format(tCal.getTime()));
                }
            }
            // TRUE is passed here, unlike the child view's balance row, which passes FALSE.
            wert.setText(zeit.getStundenString(Boolean.TRUE));
            if (zeit.getInt() == 0) {
                wert.setTextColor(Einstellungen.aktJob.getFarbe_Schrift_default());
            } else if (zeit.getInt() < 0) {
                wert.setTextColor(Einstellungen.cNegativText);
            } else {
                wert.setTextColor(Einstellungen.cPositivText);
            }
        }

        return ERG;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are bare positions, so they are not declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child is a display-only detail view.
        return false;
    }

    /**
     * getView inflates its own row whenever an inflater is available, so the TableRow created here
     * is returned only when none is found. Rows are appended, so the table starts empty only
     * because the child layout is newly inflated.
     */
    public void erzeugeTabelle(AbwesenheitInfoListadapter adapter, TableLayout tabelle) {
        TableRow row;

        // tabelle anlegen
        for (int i = 0; i < adapter.getCount(); i++) {
            row = new TableRow(tabelle.getContext());
            tabelle.addView(adapter.getView(i, row, tabelle));
        }

    }

    /**
     * The class is a non-static inner class so that it can read mJahr, stammAbwesenheiten and
     * mContext.
     */
    private class AbwesenheitInfoListadapter extends BaseAdapter {
        private ArrayList<String> mNamen;
        private ArrayList<Float> mWerte;
        private TextView tTitel;
        private TextView tWert;

        /**
         * The value index i maps to an absence through stammAbwesenheiten.getID(i), so the month's
         * value list must follow the master list's order. Only positive values are kept. For
         * example, values [0, 2.5, 0, 1] give the names of master entries 1 and 3 with 2.5 and 1.
         * A null list gives an empty table.
         */
        protected void setUp(int monat) {
            ArrayList<Float> alteWerte;
            alteWerte = mJahr.getMonatAbwesenheiten(monat + 1);
            mNamen = new ArrayList<>();
            mWerte = new ArrayList<>();
            if (alteWerte != null) {
                for (int i = 0; i < alteWerte.size(); i++) {
                    if (alteWerte.get(i) > 0) {
                        mNamen.add(stammAbwesenheiten.getVonId(stammAbwesenheiten.getID(i)).getName());
                        mWerte.add(alteWerte.get(i));
                    }
                }
            }
        }

        @Override
        public int getCount() {
            // setUp must be called first, because mNamen is null until then.
            return mNamen.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // This returns the position itself, boxed, not the absence entry.
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {
            View ERG = convertView;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                // The ViewHolder lint check is suppressed because every call inflates a new row.
                // tTitel and tWert are overwritten on each call and point only to the latest row.
                ERG = (TableRow) inflater.inflate(R.layout.item_tablerow_2, parent, false);
                tTitel = ERG.findViewById(R.id.TR_titel);
                tWert = ERG.findViewById(R.id.TR_wert);
                tTitel.setText(mNamen.get(position));
                tWert.setText(Einstellungen.zahlenformat.format(mWerte.get(position)));
            }
            return ERG;
        }

    }

}
