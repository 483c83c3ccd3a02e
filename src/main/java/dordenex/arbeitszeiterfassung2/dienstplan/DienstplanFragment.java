/*
 * Shows one work week as a page: a header with the week number and date range, target, actual and
 * difference hours, and a scrollable grid with one bar row per day. onCreate starts the settings
 * load with a task that fills the public arbeitswoche field. onResume then redraws the dates,
 * totals and plan from that week each time the page becomes visible. The day rows come from
 * DienstplanListAdapter, but its views are added directly into the scroll view's child layout
 * rather than shown in a list view.
 */
package dordenex.arbeitszeiterfassung2.dienstplan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitswoche.Arbeitswoche;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ArbeitszeitTask;

public class DienstplanFragment extends Fragment {
    private static final String ARG_JAHR = "jahr";
    private static final String ARG_MONAT = "monat";
    private static final String ARG_TAG = "tag";

    public Arbeitswoche arbeitswoche;
    public Context context;

    private TextView tWoche, tDatum;
    private TextView tSoll, tIst, tDifferenz;
    private LinearLayout cDatum;

    private ScrollView gPlan;
    ArrayList<DienstplanListItem> listData;

    /**
     * Packs the week's date into the arguments as year, zero-based Calendar month and day of
     * month; PlanPagerAdapter calls this with the start date of each page's week.
     */
    public static DienstplanFragment newInstance(Datum datum) {

        DienstplanFragment fragment = new DienstplanFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_JAHR, datum.get(Calendar.YEAR));
        args.putInt(ARG_MONAT, datum.get(Calendar.MONTH));
        args.putInt(ARG_TAG, datum.get(Calendar.DAY_OF_MONTH));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored context is reused later for the row adapter and for formatting the date
        // strings.
        context = getContext();
        // ArbeitszeitTask 18 sets the week.
        // The week is fixed once at creation. onResume only redraws it.
        ASettings.init(context, new ArbeitszeitTask(this, (byte) 18));

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_plan, container, false);
        cDatum = (LinearLayout) rootView.findViewById(R.id.P_box_datum);
        tWoche = (TextView) rootView.findViewById(R.id.P_wert_woche);
        tDatum = (TextView) rootView.findViewById(R.id.P_wert_datum);
        tSoll = (TextView) rootView.findViewById(R.id.P_wert_soll);
        tIst = (TextView) rootView.findViewById(R.id.P_wert_ist);
        tDifferenz = (TextView) rootView.findViewById(R.id.P_wert_diff);
        gPlan = (ScrollView) rootView.findViewById(R.id.P_liste_plan);

        // Kopfzeile: Tag und die Stunden 0 bis 22
        ((TextView) rootView.findViewById(R.id.P_header_tag)).setText(R.string.tag);
        // Header ids are listed in hour order, and each label is its index times two, so the array
        // must stay sorted and twelve long to cover 0 to 22.
        int[] stunden = {R.id.P_header_0, R.id.P_header_2, R.id.P_header_4, R.id.P_header_6,
                R.id.P_header_8, R.id.P_header_10, R.id.P_header_12, R.id.p_header_14,
                R.id.p_header_16, R.id.p_header_18, R.id.P_header_20, R.id.p_header_22};
        for (int i = 0; i < stunden.length; i++) {
            ((TextView) rootView.findViewById(stunden[i])).setText(String.valueOf(i * 2));
        }
        ((TextView) rootView.findViewById(R.id.textView5)).setText(R.string.soll);
        ((TextView) rootView.findViewById(R.id.textView7)).setText(R.string.ist);
        ((TextView) rootView.findViewById(R.id.P_titel_diff)).setText(R.string.diff);
        return rootView;
    }

    /**
     * All three refreshes read arbeitswoche, so it must be assigned before the fragment resumes;
     * afterwards the date box takes the active job's day colour.
     */
    @Override
    public void onResume() {
        super.onResume();
        setDatum();
        setBerechnung();
        setPlan();
        cDatum.setBackgroundColor(ASettings.aktJob.getFarbe_Tag());
    }

    /**
     * One row per day of the week: weekday and the bars of its shifts over the day.
     */
    private void setPlan()
    {
        // The ScrollView holds a single LinearLayout, which is emptied first so that a repeated
        // onResume does not stack a second set of rows.
        LinearLayout planBox = (LinearLayout) gPlan.getChildAt(0);
        planBox.removeAllViews();
        DienstplanListAdapter adapter = new DienstplanListAdapter(context, arbeitswoche.getTagListe());
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh row for every day.
            planBox.addView(adapter.getView(i, null, planBox));
        }
    }

    private void setDatum()
    {
        // datum is moved to the start of the week that contains the first day, and it is only used
        // when the week has no days.
        Datum datum=new Datum(arbeitswoche.getDatumErsterTag());
        datum.setWocheBeginn();
        tWoche.setText(getString(R.string.woche_nummer, arbeitswoche.getNummer()));
        StringBuilder datumText;
        // With days, the range runs from the first to the last stored day, e.g. a week holding
        // only its third to fifth days shows just that span.
        if (arbeitswoche.getTagzahl() > 0) {
            datumText = new StringBuilder(
                    arbeitswoche.getTag(0).getKalender().getString_Datum(context));
            datumText.append(" - ");
            datumText.append(
                    arbeitswoche.getTag(arbeitswoche.getTagzahl()-1).getKalender().getString_Datum(context));
        } else {
            // no days in this week: show the full calendar week
            datumText = new StringBuilder(
                    datum.getString_Datum(context));
            datumText.append(" - ");
            // Six days after the week start gives the inclusive seven-day span.
            datum.add(Calendar.DAY_OF_MONTH, 6);
            datumText.append(
                    datum.getString_Datum(context));
        }
        tDatum.setText(datumText);
    }

    private void setBerechnung()
    {

        // One Uhrzeit is reused for all three values, so each text must be taken before the next
        // set call overwrites it.
        Uhrzeit stunden = new Uhrzeit(arbeitswoche.getSoll());
        tSoll.setText(stunden.getStundenString(false, ASettings.aktJob.isOptionSet(1024)));
        stunden.set(arbeitswoche.getIst());
        tIst.setText(stunden.getStundenString(false, ASettings.aktJob.isOptionSet(1024)));
        // At this point stunden holds Ist, so this stores Ist minus Soll; e.g. Ist 2460 and Soll
        // 2400 give 60, which is shown in green.
        stunden.set(stunden.getAlsMinuten() - arbeitswoche.getSoll());
        tDifferenz.setText(stunden.getStundenString(false, ASettings.aktJob.isOptionSet(1024)));
        // Zero keeps the neutral text colour, a shortfall is shown in red and overtime in green.
        if (stunden.getAlsMinuten() == 0) {
            tDifferenz.setTextColor(
                    ASettings.res.getColor(android.R.color.primary_text_light_nodisable));
        } else if (stunden.getAlsMinuten() < 0) {
            tDifferenz.setTextColor(
                    ASettings.res.getColor(android.R.color.holo_red_dark));
        } else {
            tDifferenz.setTextColor(
                    ASettings.res.getColor(android.R.color.holo_green_dark));
        }
    }
}
