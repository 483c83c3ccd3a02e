package dordenex.arbeitszeiterfassung2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One page of the plan. It shows the week number, the date span, and the target, actual and
 * difference hours for the week given by the arguments.
 */
public class DienstplanFragment extends Fragment {
    private static final String ARG_JAHR = "jahr";
    private static final String ARG_MONAT = "monat";
    private static final String ARG_TAG = "tag";

    private ArbeitsWoche mWoche;

    private TextView tWoche, tDatum;
    private TextView tSoll, tIst, tDifferenz;
    private LinearLayout cDatum;

    private ListView gPlan;
    ArrayList<DienstplanListItem> listData;

    /**
     * Year, month and day are stored separately so that onCreate rebuilds the date with the
     * current job's week start. The month is the zero-based Calendar value and is passed back
     * unchanged.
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

        Bundle args;
        args = this.getArguments();
        // The fragment can be recreated before aktJob is set. It then falls back to the job id
        // stored under "jobid", or 0 if none is stored.
        if (Einstellungen.aktJob == null)
            Einstellungen.aktJob = new Arbeitsplatz(Einstellungen.mPreferenzen.getLong("jobid", 0));
        Datum datum;
        if (args != null) {
            datum = new Datum(args.getInt(ARG_JAHR), args.getInt(ARG_MONAT), args.getInt(ARG_TAG),
                    Einstellungen.aktJob.getWochenbeginn());
        }
        else
        {
            datum=new Datum(Einstellungen.aktDatum.getTime(), Einstellungen.aktJob.getWochenbeginn());
        }

        // The week is fixed once at creation. onResume only redraws it.
        mWoche = new ArbeitsWoche(datum.getTimeInMillis(), Einstellungen.aktJob);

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
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are refreshed on every resume, so changes made while another screen was shown
        // appear on return.
        setDatum();
        setBerechnung();
        cDatum.setBackgroundColor(Einstellungen.aktJob.getFarbe_Tag());
    }

    private void setDatum()
    {
        Datum datum=new Datum(mWoche.getDatumErsterTag());
        datum.setWocheBeginn();
        tWoche.setText(getString(R.string.woche_nummer, mWoche.getNummer()));
        StringBuilder datumText;
        // This uses the first and last day the week actually holds, which may be fewer than seven.
        if (mWoche.getTagzahl() > 0) {
            datumText = new StringBuilder(Einstellungen.datumsformat.format(
                    mWoche.getTag(0).getKalender().getTime()));
            datumText.append(" - ");
            datumText.append(Einstellungen.datumsformat.format(
                    mWoche.getTag(mWoche.getTagzahl()-1).getKalender().getTime()));
        } else {
            // no days in this week: show the full calendar week
            datumText = new StringBuilder(
                    Einstellungen.datumsformat.format(datum.getTime()));
            datumText.append(" - ");
            // Adding 6 to the first day gives the seventh day, so the range is inclusive.
            datum.add(Calendar.DAY_OF_MONTH, 6);
            datumText.append(
                    Einstellungen.datumsformat.format(datum.getTime()));
        }
        tDatum.setText(datumText);
    }

    private void setBerechnung()
    {

        Uhrzeit stunden = new Uhrzeit(mWoche.getSoll());
        tSoll.setText(stunden.getStundenString(false));
        stunden.set(mWoche.getIst());
        tIst.setText(stunden.getStundenString(false));
        // The difference is actual minus target. For example, an actual of 450 against a target of
        // 480 gives -30, which is shown in red.
        stunden.set(stunden.getInt() - mWoche.getSoll());
        tDifferenz.setText(stunden.getStundenString(false));
        // Zero uses the neutral text colour, a deficit is red and a surplus is green.
        if (stunden.getInt() == 0) {
            tDifferenz.setTextColor(
                    Einstellungen.res.getColor(android.R.color.primary_text_light_nodisable));
        } else if (stunden.getInt() < 0) {
            tDifferenz.setTextColor(
                    Einstellungen.res.getColor(android.R.color.holo_red_dark));
        } else {
            tDifferenz.setTextColor(
                    Einstellungen.res.getColor(android.R.color.holo_green_dark));
        }
    }
}
