/*
 * Builds chart data for a working-time evaluation. For a list of days, each day's hours become a
 * bar stacked into shortfall, worked time and overtime. A line shows the running balance over the
 * same x positions. The factory stores date, period and evaluation type in the fragment's
 * arguments. onCreateView keeps the context that createChartData later needs to resolve bar
 * colours, and every onResume hands ASettings.init a new ArbeitszeitTask bound to this fragment.
 */
package dordenex.arbeitszeiterfassung2.charts;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

import unnamed.ArbeitszeitTask;

public class ChartsFragment extends Fragment {

    /**
     * Evaluation types and period codes are separate number ranges, so TYP_SCHICHTEN and
     * PERIODE_WOCHE both being 2 does not clash. The period codes follow the numbering given for
     * newInstance.
     */
    public static final int TYP_ABWESENHEITEN = 0;
    protected static final int TYP_EINSATZORTE = 1;
    protected static final int TYP_SCHICHTEN = 2;
    public static final int PERIODE_WOCHE = 2;
    public static final int PERIODE_MONAT = 3;
    protected static final int PERIODE_JAHR = 4;
    protected static final int PERIODE_ALL = 5;
    protected static final int PERIODE_FREI = 0;
    protected static final int PERIODE_TAG = 1;
    /**
     * Set in onCreateView and null until then, so createChartData and onResume rely on the view
     * having been created first.
     */
    public Context context;




    public ChartsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param datum gefilterter Zeitraum in Millisekunden
     *@param periode 1 = einzelner Tag, 2 = eine Woche, 3 = ein Monat, 4 = ein Jahr, 5 = alle, 0 = frei
     * @param typ Typ der Auswertung (siehe TYP_*)
     * @return  instance this fragment.
     */
    public static ChartsFragment newInstance(long datum, int periode, int typ) {
        final ChartsFragment fragment = new ChartsFragment();

        // The values go into the arguments bundle rather than into fields, so they are kept when
        // the system recreates the fragment.
        final Bundle args = new Bundle();
        args.putLong("datum", datum);
        args.putInt("periode",periode);
        args.putInt("typ",typ);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holt die übergebenen Daten und bereitet diese auf für die Grafik Faktrory um sie zu erstellen
     *
     * @param arbeitstage die Tage, welche der Diagrammm enthalten soll
     */
    public final CombinedData createChartData(final ArrayList<Arbeitstag> arbeitstage, int saldoMinuten) {

        final ArrayList<BarEntry> daten_saeulen = new ArrayList<>();
        final ArrayList<Entry> daten_kurve = new ArrayList<>();
        // ist and soll are scratch values reset for each day, while zeit_saldo starts at the given
        // balance and accumulates every day's difference.
        final Uhrzeit ist = new Uhrzeit(0);
        final Uhrzeit soll = new Uhrzeit(0);
        final Uhrzeit zeit_saldo = new Uhrzeit(saldoMinuten);
        int x = 0;

        final IBarDataSet tabelle_saeulen;
        final ILineDataSet tabelle_kurve;

        float usaldo = zeit_saldo.getAlsDezimalZeit();
        // A point and an empty bar at x = 0 show the starting balance before the first day, so bar
        // and line x positions stay in step. With an empty list these are the only entries.
        daten_kurve.add(new Entry(0, usaldo));
        daten_saeulen.add(new BarEntry(0, new float[]{0, 0, 0}));
        for(Arbeitstag tag : arbeitstage){

            // Incremented before use, so the first day lands at x = 1.
            x++;

            ist.set(tag.getTagNetto());
            // soll ends up holding netto minus target: positive for overtime, negative for
            // shortfall. That difference is added to the running balance.
            soll.set(tag.getTagNetto());
            soll.sub (tag.getTagSollNetto());
            zeit_saldo.add(soll.getAlsMinuten());

            if(soll.getAlsMinuten()> 0) {

                // Overtime branch: the worked part is cut back to the target so the stack still
                // sums to the netto time. For netto 540 and target 480 minutes the difference is
                // 60, ist drops to 480, and the stack is 0, 480, 60 in decimal form.
                ist.sub(soll.getAlsMinuten());


                float[] werte ={0, ist.getAlsDezimalZeit(),soll.getAlsDezimalZeit()};
                daten_saeulen.add(new BarEntry(x,werte));

            } else if ( soll.getAlsMinuten()<0) {

                // Shortfall branch: the negative difference goes in the first stack slot and the
                // full netto time in the second. For netto 420 and target 480 minutes the stack is
                // -60, 420, 0 in decimal form.
                float[] werte ={soll.getAlsDezimalZeit(), ist.getAlsDezimalZeit(),0};
                daten_saeulen.add(new BarEntry(x,werte));
            }else{
                // Netto equals target, so only the worked-time slot is filled.
                float[] werte ={0, ist.getAlsDezimalZeit(),0};
                daten_saeulen.add(new BarEntry(x,werte));
            }
            // The line point carries the balance after this day's difference. For example, a
            // starting balance of 120 minutes plus 60 minutes overtime gives 180 minutes, in
            // decimal form, at this x.
            daten_kurve.add(new Entry(x,zeit_saldo.getAlsDezimalZeit()));
        }

        final BarDataSet tabelle = new BarDataSet(daten_saeulen,"");
        // Balkenbeschreibung
        final String[] beschreibung = {
                getString(R.string.fehlstunden),
                getString(R.string.arbeitszeit),
                getString(R.string.ueberstunden)
        };
        // Labels and the colours set next are matched to stack slots by index: slot 0 shortfall, 1
        // worked time, 2 overtime. setColors with a Context treats the array as colour resource
        // ids and resolves them through context, so context must not be null here.
        tabelle.setStackLabels(beschreibung);
        // Farben
        tabelle.setColors(new int[]{R.color.bpRed, R.color.bpDarker_blue, R.color.box_gruen},context);
        tabelle_saeulen = tabelle;
        final BarData data = new BarData(tabelle_saeulen);
        // Bars are drawn without their numeric values printed on them.
        data.setDrawValues(false);

        // Kurve
        // Kurvenbeschreibung
        final String f_kurve = getString(R.string.saldo);
        final LineDataSet datensatz_linie = new LineDataSet(daten_kurve, f_kurve);
        datensatz_linie.setColors(new int[]{Color.YELLOW});
        datensatz_linie.setLineWidth(3);
        datensatz_linie.setDrawCircles(false);
        datensatz_linie.setMode(LineDataSet.Mode.LINEAR);
        tabelle_kurve = datensatz_linie;
        final LineData linienDaten = new LineData(tabelle_kurve);
        linienDaten.setDrawValues(false);

        // Daten in Grafic einspielen
        final CombinedData daten = new CombinedData();
        // Both data sets go into one CombinedData so the chart draws the bars and the balance line
        // over the same x axis.
        daten.setData(data);
        daten.setData(linienDaten);
        return daten;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater,container,savedInstanceState);
        // Stored before inflating so createChartData and onResume can use it. getContext only
        // returns a context while the fragment is attached.
        context = getContext();
        return inflater.inflate(R.layout.fragment_charts, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, each time with a new task that holds this fragment.
        ASettings.init(context, new ArbeitszeitTask(this, (byte) 12));
    }
}
