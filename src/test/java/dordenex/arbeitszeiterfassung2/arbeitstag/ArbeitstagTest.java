package dordenex.arbeitszeiterfassung2.arbeitstag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Tagesansicht: Schichten eintragen und den Tag auf den Folgetag kopieren.
 */
@RunWith(RobolectricTestRunner.class)
public class ArbeitstagTest {

    /**
     * Zeigt den Tages-Pager wie die Hauptansicht (Anzeige 4).
     */
    public static class Host extends AppCompatActivity implements ArbeitstagFragment.ArbeitstagMainCallbacks {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.MyFullscreenTheme_Light);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.container);
            setContentView(container);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ArbeitstagPager.newInstance(getIntent().getLongExtra("datum", 0), this))
                    .commitNow();
        }

        @Override
        public void onArbeitstagGoback(int anzeigeModus, Datum datum) {
        }
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ASettings.zustand = 0;
        ASettings.pendingRunnables.clear();
        ASettings.stundenDBHelper = null;
        ASettings.mDatenbank = null;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("init_fin", true)
                .putInt("anzeige_view", 4)
                .apply();
    }

    private static void warten() throws InterruptedException {
        while (ASettings.zustand != 2 || !ASettings.pendingRunnables.isEmpty()) {
            Thread.sleep(5);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static ArbeitstagFragment tagFragment(ArbeitstagPager pager, Datum datum) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof ArbeitstagFragment && f.isResumed()) {
                ArbeitstagFragment tf = (ArbeitstagFragment) f;
                if (tf.arbeitstag != null && tf.arbeitstag.getKalender().istGleich(datum)) {
                    return tf;
                }
            }
        }
        return null;
    }

    private static View zeile(ArbeitstagFragment tag, int position, int id) {
        ListView liste = tag.listSchichten;
        return liste.getAdapter().getView(position, null, liste).findViewById(id);
    }

    private static void setzeZeit(ArbeitstagFragment tag, int position, int id, int stunde, int minute) throws InterruptedException {
        zeile(tag, position, id).performClick();
        warten();
        FragmentManager fm = tag.getParentFragmentManager();
        RadialTimePickerDialogFragment picker = (RadialTimePickerDialogFragment)
                fm.findFragmentByTag(String.valueOf(id == R.id.AS_wert_von ? 1 : 2));
        assertNotNull("Zeitauswahl offen", picker);
        tag.onTimeSet(picker, stunde, minute);
        picker.dismiss();
        warten();
    }

    private static void neueSchicht(ArbeitstagFragment tag, String name) throws InterruptedException {
        tag.getView().findViewById(R.id.T_add_schicht).performClick();
        // die Liste rollt ans Ende; unter Robolectric endet diese Animation nicht von selbst
        tag.listSchichten.smoothScrollBy(0, 0);
        warten();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warten();
    }

    private static List<String> gespeicherteSchichten(Datum datum) {
        List<String> schichten = new ArrayList<>();
        Cursor c = ASettings.mDatenbank.rawQuery("select s.name, s.von, s.bis, s.pause from schicht s, tag t"
                        + " where s.tag = t.id and t.arbeitsplatz = ? and t.jahr = ? and t.monat = ? and t.tag = ?"
                        + " order by s.nummer",
                new String[]{Long.toString(ASettings.aktJob.getId()),
                        Integer.toString(datum.get(Calendar.YEAR)),
                        Integer.toString(datum.get(Calendar.MONTH)),
                        Integer.toString(datum.get(Calendar.DAY_OF_MONTH))});
        while (c.moveToNext()) {
            schichten.add(c.getString(0) + " " + c.getInt(1) + "-" + c.getInt(2) + " " + c.getInt(3));
        }
        c.close();
        return schichten;
    }

    @Test
    public void schichtenEintragenUndTagKopieren() throws Exception {
        // Einstellungen laden; ohne Arbeitsplatz legt die App ihren Standard-Arbeitsplatz an
        ASettings.init(context, () -> { });
        warten();
        Datum heute = new Datum(ASettings.aktDatum);
        Datum beginn = new Datum(heute);
        beginn.add(Calendar.DAY_OF_MONTH, -10);
        ASettings.aktJob.startDatum = new Datum(beginn.get(Calendar.YEAR), beginn.get(Calendar.MONTH),
                beginn.get(Calendar.DAY_OF_MONTH), ASettings.aktJob.getWochenbeginn());
        Datum tagDatum = new Datum(heute);
        tagDatum.add(Calendar.DAY_OF_MONTH, -2);
        Datum zielDatum = new Datum(heute);
        zielDatum.add(Calendar.DAY_OF_MONTH, -1);

        Host host = Robolectric.buildActivity(Host.class,
                new Intent(context, Host.class).putExtra("datum", tagDatum.getTimeInMillis())).setup().get();
        warten();
        ArbeitstagPager pager = (ArbeitstagPager) host.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(ASettings.aktJob.getStartDatum().tageBis(tagDatum), pager.viewPager.getCurrentItem());
        ArbeitstagFragment tag = tagFragment(pager, tagDatum);
        assertNotNull("Tag wird angezeigt", tag);

        // zwei freie Schichten zu den beiden Vorlagen-Schichten des Tages
        int vorlagen = tag.arbeitstag.getSchichtAnzahl();
        neueSchicht(tag, "Früh");
        neueSchicht(tag, "Spät");
        assertEquals(vorlagen + 2, tag.arbeitstag.getSchichtAnzahl());

        setzeZeit(tag, vorlagen, R.id.AS_wert_von, 8, 0);
        setzeZeit(tag, vorlagen, R.id.AS_wert_bis, 12, 0);
        setzeZeit(tag, vorlagen + 1, R.id.AS_wert_von, 13, 0);
        setzeZeit(tag, vorlagen + 1, R.id.AS_wert_bis, 17, 0);

        // Pause 0,5 im Zahlenpicker, als Dezimalstunden gedeutet = 30 Minuten
        zeile(tag, vorlagen, R.id.AS_wert_pause).performClick();
        warten();
        tag.onDialogNumberSet(5, BigInteger.ZERO, 0.5, false, new BigDecimal("0.5"));
        warten();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warten();

        List<String> erwartet = List.of("Früh 480-720 30", "Spät 780-1020 0");
        assertEquals(erwartet, gespeicherteSchichten(tagDatum));
        boolean dezimal = ASettings.aktJob.isOptionSet(0x0400);
        int soll = tag.arbeitstag.getTagSollNetto();
        assertEquals(new Uhrzeit(450).getStundenString(true, dezimal), tag.textIst.getText().toString());
        assertEquals(new Uhrzeit(450 - soll).getStundenString(true, dezimal), tag.textSaldo.getText().toString());

        // Tag auf den Folgetag kopieren (Menü "kopie", Datum wählen, bestätigen)
        tag.getView().findViewById(R.id.T_copy_tag).performClick();
        warten();
        PopupMenu menu = new PopupMenu(host, tag.getView());
        menu.inflate(R.menu.kopie);
        tag.onMenuItemClick(menu.getMenu().findItem(R.id.k_einzeln));
        warten();
        CalendarDatePickerDialogFragment datumPicker = (CalendarDatePickerDialogFragment)
                tag.getParentFragmentManager().findFragmentByTag(host.getString(R.string.ende_titel));
        assertNotNull("Datumsauswahl offen", datumPicker);
        tag.onDateSet(datumPicker, zielDatum.get(Calendar.YEAR), zielDatum.get(Calendar.MONTH) - 1,
                zielDatum.get(Calendar.DAY_OF_MONTH));
        datumPicker.dismiss();
        warten();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warten();

        assertEquals(erwartet, gespeicherteSchichten(zielDatum));
        assertEquals(erwartet, gespeicherteSchichten(tagDatum));

        // der Pager steht auf dem Folgetag und zeigt dessen Summen
        assertEquals(ASettings.aktJob.getStartDatum().tageBis(zielDatum), pager.viewPager.getCurrentItem());
        ArbeitstagFragment ziel = tagFragment(pager, zielDatum);
        assertNotNull("Folgetag wird angezeigt", ziel);
        TextView ist = ziel.getView().findViewById(R.id.T_wert_ist);
        assertEquals(new Uhrzeit(450).getStundenString(true, dezimal), ist.getText().toString());
        TextView diff = ziel.getView().findViewById(R.id.T_wert_diff);
        assertEquals(new Uhrzeit(450 - ziel.arbeitstag.getTagSollNetto()).getStundenString(true, dezimal),
                diff.getText().toString());
        // die Neuberechnung der Monate läuft im Hintergrund
        Thread.sleep(300);
        warten();
    }
}
