package dordenex.arbeitszeiterfassung2.arbeitsjahr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.AbwesenheitListe;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;

import unnamed.FormatStrings;

/**
 * Adapter für die Darstellung der Abwesenheiten eines Jahres, aufgeteilt auf die Monate
 */
public final class AbwesenheitJahrAdapter extends BaseExpandableListAdapter {
	public final Context context;
	public final AbwesenheitListe abwesenheitListe;
	/**
	 * abwesenheiten and werte are filled in parallel by the caller, so entry n of both belongs to
	 * group n. The adapter itself never adds to them.
	 */
	public final ArrayList abwesenheiten;  // Abwesenheiten, deren Bezeichnung in der linken Spalte steht
	public Arbeitsjahr_summe arbeitsjahrSumme;
	/**
	 * Each entry is a list of Float: element 0 is the year total, then one value per month
	 * starting with ersterMonat.
	 */
	public final ArrayList werte;          //je Abwesenheit: Summe und Zahlen für die Monate
    /**
     * Konstruktor für den AbwesenheitJahrAdapter
     * @param aContext Anwendungskontext
     */

	public AbwesenheitJahrAdapter (Context aContext) {
		context = aContext;
		abwesenheitListe = ASettings.aktJob.getAbwesenheiten();
		abwesenheiten = new ArrayList<>();
		werte=new ArrayList<>();
	}

    /**
     * gibt ein Listenelement bestehend aus den Tagen / Stunden für die zu den Monaten eines Jahres
     * @return ArrayList mit den Abwesenheitstagen
     * @param groupPosition  Position der Abwesenheit
     * @param childPosition  immer 0
     */


	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		// getChild and getGroup both return the whole werte entry; groupPosition must be below
		// werte.size().
		return werte.get(groupPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

    /**
     *
     * @param groupPosition  Position der Abwesenheit in der Liste
     * @param childPosition  immer 0
     * @param isLastChild   nicht gebraucht
     * @param convertView   Zeiger auf den View
     * @param parent        übergeordnete ViewGroup
     * @return              view mit den Monatszahlen an Abwesenheitstagen oder -stunden
     */
	@Override
	public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (layoutInflater != null) {
			convertView = layoutInflater.inflate(R.layout.item_abwesenheit_info, parent, false);
            // Thirteen slots so month numbers 1 to 12 index the array directly.
            TextView[] Feld= new TextView[13];
            Feld[0] = null;  //der Zeiger 0 wird nicht benutzt
            Feld[1] = (TextView) convertView.findViewById(R.id.AI_wert_jan);
            Feld[2] = convertView.findViewById(R.id.AI_wert_feb);
            Feld[3] = convertView.findViewById(R.id.AI_wert_mar);
            Feld[4] = convertView.findViewById(R.id.AI_wert_apr);
            Feld[5] = convertView.findViewById(R.id.AI_wert_mai);
            Feld[6] = convertView.findViewById(R.id.AI_wert_jun);
            Feld[7] = convertView.findViewById(R.id.AI_wert_jul);
            Feld[8] = convertView.findViewById(R.id.AI_wert_aug);
            Feld[9] = convertView.findViewById(R.id.AI_wert_sep);
            Feld[10] = convertView.findViewById(R.id.AI_wert_okt);
            Feld[11] = convertView.findViewById(R.id.AI_wert_nov);
            Feld[12] = convertView.findViewById(R.id.AI_wert_dez);

			// Column i (from 1) belongs to month ersterMonat-1+i. E.g. ersterMonat 4 maps columns
			// 1 to 9 onto Feld[4] to Feld[12]; a list reaching past month 12 would overrun Feld.
			final ArrayList itemText = (ArrayList)werte.get(groupPosition);

            final Uhrzeit wZeit= new Uhrzeit(0);
            final Abwesenheit wAb =((Abwesenheit)abwesenheiten.get(groupPosition));

			//Werte eintragen
			for (int i=1;i < itemText.size();i++) {
				//Index des Monates ermitteln
                int wIOffset=(arbeitsjahrSumme.ersterMonat -1 + i);
				// In every Wirkung branch, Kategorie 3 with option 2048 shows bezogenUrlaub as a
				// time. All other cases format the day count from werte.
				switch (wAb.getWirkung()) {
                    case 2:
						//Abwesenheit mit Zeit
						if (wAb.getKategorie() == 3 && ASettings.aktJob.isOptionSet(2048)) {
                            wZeit.set(arbeitsjahrSumme.bezogenUrlaub[wIOffset]);
							FormatStrings.setzeUhrzeitText(arbeitsjahrSumme.mArbeitsplatz,1024,wZeit,true,Feld[wIOffset]);
						}else {
                            // Days times the flat daily target, rounded, e.g. 1.5 × 480 = 720.
                            wZeit.set(Math.round((float) itemText.get(i) * arbeitsjahrSumme.mArbeitsplatz.getSollstundenTagPauschal()));
                            Feld[wIOffset].setText(ASettings.res.getString(R.string.wert_klammer, ASettings.tageformat.format(itemText.get(i)), wZeit.getStundenString(true, arbeitsjahrSumme.mArbeitsplatz.isOptionSet(1024))));
						}
						break;
                    case 1:
                        //Abwesenheit unabhängig vom Soll, Ermittlung der Alternativzeit
						if (wAb.getKategorie() == 3 && ASettings.aktJob.isOptionSet(2048)) {
                            wZeit.set(arbeitsjahrSumme.bezogenUrlaub[wIOffset]);
							FormatStrings.setzeUhrzeitText(arbeitsjahrSumme.mArbeitsplatz,1024,wZeit,true,Feld[wIOffset]);
						}else {
                            //Ermittlung der Alternativzeit
                            wZeit.set(arbeitsjahrSumme.listMonate.get(i-1).getSummeAlternativMinuten(wAb.getID()));
                            Feld[wIOffset].setText(ASettings.tageformat.format(itemText.get(i)) + "("
                                    + wZeit.getStundenString(true,arbeitsjahrSumme.mArbeitsplatz.isOptionSet(1024)) + ")");
						}
						break;
                    default:
						//alle anderen Wirkungen: nur die Tage anzeigen
                        if (wAb.getKategorie() == 3 && ASettings.aktJob.isOptionSet(2048)) {
                            wZeit.set(arbeitsjahrSumme.bezogenUrlaub[wIOffset]);
                            FormatStrings.setzeUhrzeitText(arbeitsjahrSumme.mArbeitsplatz,1024,wZeit,true,Feld[wIOffset]);
                        }else
                            Feld[wIOffset].setText(ASettings.tageformat.format(itemText.get(i)));
						break;

				}
			}
		}
		return convertView;
	}
    /**
     * Anzahl der Elemente einer Abwesenheit in der ExpandList-View.
     * Es ist immer nur eins.
     * @param groupPosition  Position der Abwesenheit in der Liste
     * @return Anzahl der Elemente einer Abwesenheit
     */

	@Override
	public final int getChildrenCount(int groupPosition) {
		return 1;
	}

    /**
     *
     * @param groupPosition  index der Abwesenheiten
     * @return ArrayList
     */

	@Override
	public final Object getGroup(int groupPosition) {
		return werte.get(groupPosition);
	}

    /**
     * Anzahl der Abswesenheiten
     * @return Anzahl der Abswesenheiten
     */

	@Override
	public final int getGroupCount() {
		return werte.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

    /**
     *
     * @param groupPosition  Position der Abwesenheit in der Liste
     * @param isExpanded    Flag ob die Gruppe aufgeklappt ist   - wird nicht benutzt
     * @param convertView   wird nicht wiederverwendet
     * @param parent        übergeordnete ViewGroup
     * @return              View mit den Summen der Abwesenheit
     */
	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (layoutInflater != null) {

			// convertView is ignored and a new row is inflated on each call. item_monat is shared
			// with the month list; only MI_monat and MI_saldo are filled here.
			convertView = layoutInflater.inflate(R.layout.item_monat, parent, false);
			TextView text_Monat = convertView.findViewById(R.id.MI_monat);
			TextView saldo = convertView.findViewById(R.id.MI_saldo);
			text_Monat.setText(((Abwesenheit)abwesenheiten.get(groupPosition)).getName());
            // In this case the total is divided by the flat daily target to show days, e.g. 2400 /
            // 480 = 5. The werte entries must be Float for the cast.
            if (((Abwesenheit)abwesenheiten.get(groupPosition)).getKategorie() == 3 &&
                    ASettings.aktJob.isOptionSet(2048)){
                //Urlaubstunden am Jahresanfang beachten
                saldo.setText(ASettings.zahlenformat.format((Float) ((ArrayList) werte.get(groupPosition)).get(arbeitsjahrSumme.INDEX_SUMME)
                                / ASettings.aktJob.getSollstundenTagPauschal()));
            }else
                saldo.setText(ASettings.zahlenformat.format(((ArrayList)werte.get(groupPosition)).get(arbeitsjahrSumme.INDEX_SUMME)));
			convertView.setBackgroundColor(ASettings.aktJob.getFarbe_Tag());
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
