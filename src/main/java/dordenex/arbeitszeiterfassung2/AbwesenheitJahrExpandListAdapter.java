/*
 * Shows one year's absence totals as an expandable list, with one group for each absence type
 * whose year total is above zero. setUp walks the job's absence list and fills three parallel
 * lists (name, values, index in the absence list) that all share the group index. Until setUp
 * runs, these lists are empty and the adapter reports no groups. Each group row shows the name and
 * the year total. Its single child row spreads the monthly values over twelve month fields,
 * starting at the year's first month. For Wirkung 1 or 2 an hours string is appended to each
 * month.
 */
package dordenex.arbeitszeiterfassung2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class AbwesenheitJahrExpandListAdapter extends BaseExpandableListAdapter {
    @SuppressWarnings("FieldCanBeLocal")
    private final Context mContext;
    private final AbwesenheitListe stammAbwesenheiten;
    /**
     * mNamen, mWerte and mIndizes grow together in setUp, so entry g of each belongs to group g.
     */
    private ArrayList<String> mNamen;
    /**
     * Each inner list holds the year total at element 0, followed by one value per month of the
     * year.
     */
    private ArrayList<ArrayList<Float>> mWerte;
    // Index der Abwesenheit in der Stammliste je Group
    private ArrayList<Integer> mIndizes;
    /**
     * Set by setUp; getChildView reads its month list, start month and workplace from it.
     */
    private Arbeitsjahr_summe mJahr;

    AbwesenheitJahrExpandListAdapter(final Context aContext) {
        super();
        mContext = aContext;
        // Taken from the current job once, at construction; setUp passes each of its indexes to
        // getAbwesenheitMonate.
        stammAbwesenheiten = Einstellungen.aktJob.getAbwesenheiten();
        mNamen = new ArrayList<>();
        mWerte = new ArrayList<>();
        mIndizes = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {

        return mWerte.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public ArrayList<Float> getGroup(int groupPosition) {
        return mWerte.get(groupPosition);
    }

    @Override
    public ArrayList getChild(int groupPosition, int childPosition) {
        // The single child shows the same value list as its group, split into months.
        return mWerte.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getChildrenCount returns 1, so the list only asks for child position 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            // A fresh view is inflated on every call; convertView is replaced rather than reused.
            convertView = mInflater.inflate(R.layout.item_monat, parent, false);
            final TextView mMonatTextView = convertView.findViewById(R.id.MI_monat);
            final TextView mSummeTextView = convertView.findViewById(R.id.MI_saldo);
            mMonatTextView.setText(mNamen.get(groupPosition));
            // Element 0 of the value list is the year total.
            mSummeTextView.setText(Einstellungen.zahlenformat.format(getGroup(groupPosition).get(0)));

            // Colour alternates by group parity, e.g. group 3 gives 3 % 2 = 1 and uses the odd-row
            // colour; getChildView applies the same test, so a child matches its group.
            if ((groupPosition % 2) > 0) {
                //ungerade
                convertView.setBackgroundColor(Einstellungen.aktJob.getFarbe_Zeile_ungerade());
            }
            else {
                //gerade
                convertView.setBackgroundColor(Einstellungen.aktJob.getFarbe_Zeile_gerade());
            }
        }
        return convertView;
    }

    protected void setUp(Arbeitsjahr_summe aArbeitsJahr) {
        mJahr = aArbeitsJahr;

        for (int i = 0; i < stammAbwesenheiten.getMenge(); i++) {// alle Abwesenheiten mit Summe > 0 erzeugen eine Group im Adapter
            ArrayList<Float> mWert = mJahr.getAbwesenheitMonate(i);
            // Example: if types 1 and 3 of five have a zero total, the groups are types 0, 2 and
            // 4, and mIndizes records 0, 2, 4.
            if (mWert.get(0) > 0) {
                mNamen.add(stammAbwesenheiten.get(i).getName());
                mWerte.add(mWert);
                mIndizes.add(i);
            }
        }
    }

    @SuppressWarnings({"ConstantConditions", "HardCodedStringLiteral"})
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater != null) {
            convertView = mInflater.inflate(R.layout.item_abwesenheit_info, parent, false);

            if ((groupPosition % 2) > 0) {
                //ungerade
                convertView.setBackgroundColor(Einstellungen.aktJob.getFarbe_Zeile_ungerade());
            }
            else {
                //gerade
                convertView.setBackgroundColor(Einstellungen.aktJob.getFarbe_Zeile_gerade());
            }
            //textviews allokieren
            final TextView[] mTextViews = new TextView[]{null,
                    convertView.findViewById(R.id.AI_wert_jan),
                    convertView.findViewById(R.id.AI_wert_feb),
                    convertView.findViewById(R.id.AI_wert_mar),
                    convertView.findViewById(R.id.AI_wert_apr),
                    convertView.findViewById(R.id.AI_wert_mai),
                    convertView.findViewById(R.id.AI_wert_jun),
                    convertView.findViewById(R.id.AI_wert_jul),
                    convertView.findViewById(R.id.AI_wert_aug),
                    convertView.findViewById(R.id.AI_wert_sep),
                    convertView.findViewById(R.id.AI_wert_okt),
                    convertView.findViewById(R.id.AI_wert_nov),
                    convertView.findViewById(R.id.AI_wert_dez)};

            // mTextViews keeps element 0 null, so month number m (1 to 12) indexes its field
            // directly.
            final ArrayList mValueList = getGroup(groupPosition);
            final int mIndex = mIndizes.get(groupPosition);
            Uhrzeit zeit = new Uhrzeit(0);
            // wehn Stundenwirkungen eingestellt sind
            if (mJahr.mArbeitsplatz.getAbwesenheiten().get(mIndex).getWirkung() == 1) {
                // Monate in denen die Abwesenheit vorkommt als Stunden anzeigen
                for (int i = 1; i < mValueList.size(); i++) {
                    // For Wirkung 1, the hours come from month i - 1 of listMonate, summed for
                    // this absence type's ID.
                    zeit.set(mJahr.listMonate.get(i - 1).getSummeAlternativMinuten(Einstellungen.aktJob.getAbwesenheiten().get(mIndex).getID()));
                    // Index MonatBeginn - 1 + i places the first value at the year's start month:
                    // with MonatBeginn 4, i = 1 fills index 4 (April) and i = 9 fills index 12
                    // (December).
                    mTextViews[mJahr.MonatBeginn - 1 + i].setText(Einstellungen.zahlenformat.format(mValueList.get(i)) +
                            "(" + zeit.getStundenString(true) + ")");
                }
            }
            else if (mJahr.mArbeitsplatz.getAbwesenheiten().get(mIndex).getWirkung() == 2) {
                // Monate in denen die Abwesenheit vorkommt als Stunden anzeigen
                for (int i = 1; i < mValueList.size(); i++) {
                    // For Wirkung 2, the value is multiplied by getTagSollPauschal and rounded,
                    // e.g. 2.5 × 480 = 1200 is passed to zeit.set.
                    zeit.set(Math.round((float) mValueList.get(i) * mJahr.mArbeitsplatz.getTagSollPauschal()));
                    mTextViews[mJahr.MonatBeginn - 1 + i].setText(Einstellungen.zahlenformat.format(mValueList.get(i)) +
                            "(" + zeit.getStundenString(true) + ")");
                }
            }
            else for (int i = 1; i < mValueList.size(); i++) {
                // Any other Wirkung shows only the number, without an hours string.
                mTextViews[mJahr.MonatBeginn - 1 + i].setText(Einstellungen.zahlenformat.format(mValueList.get(i)));
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child row, the month breakdown.
        return 1;
    }
}
