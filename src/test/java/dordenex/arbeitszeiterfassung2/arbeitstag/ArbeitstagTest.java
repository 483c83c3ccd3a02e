/*
 * Robolectric tests that drive the day view through its real click handlers and dialogs, then
 * check the result in the SQLite tables. Each step clicks or calls a callback and then waits with
 * warten for background work and main-looper tasks. Static ASettings state is reset before each
 * test, then ladeArbeitsplatz loads the default workplace and moves its start date back ten days.
 * After that, zeigeTag opens the day, and a test ends with nachberechnungAbwarten. Rows are read
 * straight from the tables by the query helpers, so the checks see stored values, not only what
 * the screen shows.
 */
package dordenex.arbeitszeiterfassung2.arbeitstag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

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
import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Tagesansicht: Schichten mit Zeiten, Pause und Zusatzwert eintragen und den Tag auf den Folgetag
 * kopieren; Einsatzorte anlegen, wählen, umbenennen und ausblenden; eine Schicht löschen.
 */
@RunWith(RobolectricTestRunner.class)
public class ArbeitstagTest {

    /**
     * Application context, set afresh in setUp and used to start the activity and read
     * preferences.
     */
    private Context context;

    @Before
    public void setUp() {
        // ASettings holds its state in static fields that outlive a test. They are cleared here so
        // that each test's ladeArbeitsplatz runs init from scratch and warten waits for that init,
        // not for an earlier one.
        context = RuntimeEnvironment.getApplication();
        ASettings.zustand = 0;
        ASettings.pendingRunnables.clear();
        ASettings.stundenDBHelper = null;
        ASettings.mDatenbank = null;
        // init_fin true and anzeige_view 4 make the app open straight into the day view.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("init_fin", true)
                .putInt("anzeige_view", 4)
                .apply();
    }

    /**
     * Blocks until ASettings.zustand reaches 2 and no pending runnables remain. It then advances
     * the main looper 20 times by 50 ms, one second of simulated time, so posted UI work and
     * dialogs are done. It has no time limit.
     */
    private static void warten() throws InterruptedException {
        while (ASettings.zustand != 2 || !ASettings.pendingRunnables.isEmpty()) {
            Thread.sleep(5);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The pager keeps several pages alive, so it only returns a resumed ArbeitstagFragment whose
     * day matches the date. Null means no such page is shown, which the callers assert against.
     */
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

    /**
     * Asks the adapter for a new row view (null convertView), so a row can be clicked even when it
     * is not on screen. The click goes through the same listeners as a shown row.
     */
    private static View zeile(ArbeitstagFragment tag, int position, int id) {
        ListView liste = tag.listSchichten;
        return liste.getAdapter().getView(position, null, liste).findViewById(id);
    }

    /**
     * The click opens a time picker whose fragment tag is "1" for the start field and "2" for the
     * end field. The test then calls onTimeSet directly, because the radial picker cannot be
     * driven by touch here, and dismisses the picker itself.
     */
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

    /**
     * Adds a shift through the add button and the name dialog. The name is typed into the dialog's
     * EditText, and the positive button stores the shift.
     */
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

    /**
     * Builds one line per stored shift of the current workplace and day, in shift order: "name
     * from-to pause extras". Times are minutes since midnight. The extras come from group_concat,
     * which is NULL when a shift has none, and the string join turns that into "null". Example:
     * 8:00 to 12:00 with a 30 minute break and the value Baustelle gives "Früh 480-720 30
     * Baustelle".
     */
    private static List<String> gespeicherteSchichten(Datum datum) {
        List<String> schichten = new ArrayList<>();
        Cursor c = ASettings.mDatenbank.rawQuery("select s.name, s.von, s.bis, s.pause,"
                        + " (select group_concat(z.wert) from zusatzwert z where z.schicht = s.id) from schicht s, tag t"
                        + " where s.tag = t.id and t.arbeitsplatz = ? and t.jahr = ? and t.monat = ? and t.tag = ?"
                        + " order by s.nummer",
                new String[]{Long.toString(ASettings.aktJob.getId()),
                        Integer.toString(datum.get(Calendar.YEAR)),
                        Integer.toString(datum.get(Calendar.MONTH)),
                        Integer.toString(datum.get(Calendar.DAY_OF_MONTH))});
        while (c.moveToNext()) {
            schichten.add(c.getString(0) + " " + c.getInt(1) + "-" + c.getInt(2) + " " + c.getInt(3) + " " + c.getString(4));
        }
        c.close();
        return schichten;
    }

    /**
     * Lädt die Einstellungen; ohne Arbeitsplatz legt die App ihren Standard-Arbeitsplatz an. Dessen
     * Aufzeichnung beginnt hier zehn Tage vor heute.
     */
    private static void ladeArbeitsplatz(Context context) throws InterruptedException {
        ASettings.init(context, () -> { });
        warten();
        Datum beginn = vorHeute(10);
        // The start date is set after init so that the tested days, one and two days before today,
        // fall inside the recorded range. The pager position is then the start date's tageBis to
        // that day.
        ASettings.aktJob.startDatum = new Datum(beginn.get(Calendar.YEAR), beginn.get(Calendar.MONTH),
                beginn.get(Calendar.DAY_OF_MONTH), ASettings.aktJob.getWochenbeginn());
    }

    private static Datum vorHeute(int tage) {
        // Works on a new Datum, so the shared ASettings.aktDatum is not shifted.
        Datum datum = new Datum(ASettings.aktDatum);
        datum.add(Calendar.DAY_OF_MONTH, -tage);
        return datum;
    }

    /**
     * Startet die App mit der Tagesansicht (Anzeige 4) für das Datum.
     */
    private MainActivity zeigeTag(Datum datum) throws InterruptedException {
        // setup() runs the activity lifecycle up to resumed, and warten lets the pager and its
        // fragments finish loading.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)
                        .putExtra("anzeige_view", 4)
                        .putExtra("anzeige_datum", datum.getTimeInMillis())).setup().get();
        warten();
        return main;
    }

    @Test
    public void schichtenEintragenUndTagKopieren() throws Exception {
        ladeArbeitsplatz(context);
        Datum tagDatum = vorHeute(2);
        Datum zielDatum = vorHeute(1);

        MainActivity host = zeigeTag(tagDatum);
        ArbeitstagPager pager = (ArbeitstagPager) host.getSupportFragmentManager().findFragmentById(R.id.container);
        // The page index must equal the day count from the start date, as computed by tageBis.
        assertEquals(ASettings.aktJob.getStartDatum().tageBis(tagDatum), pager.viewPager.getCurrentItem());
        ArbeitstagFragment tag = tagFragment(pager, tagDatum);
        assertNotNull("Tag wird angezeigt", tag);

        // zwei freie Schichten zu den beiden Vorlagen-Schichten des Tages
        int vorlagen = tag.arbeitstag.getSchichtAnzahl();
        neueSchicht(tag, "Früh");
        neueSchicht(tag, "Spät");
        assertEquals(vorlagen + 2, tag.arbeitstag.getSchichtAnzahl());

        // 8:00 becomes 480, 12:00 becomes 720, 13:00 becomes 780 and 17:00 becomes 1020 minutes in
        // the stored rows.
        setzeZeit(tag, vorlagen, R.id.AS_wert_von, 8, 0);
        setzeZeit(tag, vorlagen, R.id.AS_wert_bis, 12, 0);
        setzeZeit(tag, vorlagen + 1, R.id.AS_wert_von, 13, 0);
        setzeZeit(tag, vorlagen + 1, R.id.AS_wert_bis, 17, 0);

        // Pause 0,5 im Zahlenpicker, als Dezimalstunden gedeutet = 30 Minuten
        zeile(tag, vorlagen, R.id.AS_wert_pause).performClick();
        warten();
        // Sets the value straight through the number picker callback. The positive button of the
        // dialog that follows then confirms and stores it.
        tag.onDialogNumberSet(5, BigInteger.ZERO, 0.5, false, new BigDecimal("0.5"));
        warten();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warten();

        // Notiz (Zusatzfeld des Arbeitsplatzes) der ersten Schicht: Auswahl öffnen, neuen Wert eingeben
        tag.listSchichten.setSelection(vorlagen);
        warten();
        View reihe = tag.listSchichten.getChildAt(vorlagen - tag.listSchichten.getFirstVisiblePosition());
        reihe.findViewById(R.id.ZW_wert_1).performClick();
        warten();
        assertNotNull("Wertauswahl offen", tag.auswahlDialog);
        // The plus button opens a text input dialog. Its confirmed text becomes a new value and is
        // saved for this shift.
        tag.auswahlDialog.dialog.findViewById(R.id.auswahl_Plusbutton).performClick();
        warten();
        AlertDialog eingabe = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(eingabe).getView()).setText("Baustelle");
        eingabe.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warten();

        // Worked total for this day: (720 − 480 − 30) + (1020 − 780) = 210 + 240 = 450 minutes.
        List<String> erwartet = List.of("Früh 480-720 30 Baustelle", "Spät 780-1020 0 null");
        assertEquals(erwartet, gespeicherteSchichten(tagDatum));
        boolean dezimal = ASettings.aktJob.isOptionSet(0x0400);
        int soll = tag.arbeitstag.getTagSollNetto();
        assertEquals(new Uhrzeit(450).getStundenString(true, dezimal), tag.textIst.getText().toString());
        // The balance is the 450 worked minutes minus the day's net target, formatted like the app
        // does, with the workplace's decimal option.
        assertEquals(new Uhrzeit(450 - soll).getStundenString(true, dezimal), tag.textSaldo.getText().toString());

        // Tag auf den Folgetag kopieren (Menü "kopie", Datum wählen, bestätigen)
        tag.getView().findViewById(R.id.T_copy_tag).performClick();
        warten();
        // This menu is only inflated to get the k_einzeln MenuItem, which is passed directly to
        // onMenuItemClick. No popup is shown.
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
        // The positive button of the confirmation dialog performs the copy.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warten();
        // nach dem Schließen des Dialogs wird die Ansicht neu gezeichnet
        host.getWindow().getDecorView().requestLayout();
        warten();

        // The target day must hold the same rows as the source, and the source must stay
        // unchanged.
        assertEquals(erwartet, gespeicherteSchichten(zielDatum));
        assertEquals(erwartet, gespeicherteSchichten(tagDatum));

        // der Pager steht auf dem Folgetag und zeigt dessen Summen
        assertEquals(ASettings.aktJob.getStartDatum().tageBis(zielDatum), pager.viewPager.getCurrentItem());
        ArbeitstagFragment ziel = tagFragment(pager, zielDatum);
        assertNotNull("Folgetag wird angezeigt", ziel);
        TextView ist = ziel.getView().findViewById(R.id.T_wert_ist);
        assertEquals(new Uhrzeit(450).getStundenString(true, dezimal), ist.getText().toString());
        TextView diff = ziel.getView().findViewById(R.id.T_wert_diff);
        // The target day's balance uses its own net target, which may differ from the source
        // day's.
        assertEquals(new Uhrzeit(450 - ziel.arbeitstag.getTagSollNetto()).getStundenString(true, dezimal),
                diff.getText().toString());
        // Waits for the background recalculation that the copy started.
        nachberechnungAbwarten();
    }

    /**
     * Die Monate werden nach jeder Änderung in einem eigenen Thread neu berechnet.
     */
    private static void nachberechnungAbwarten() throws InterruptedException {
        // The sleep gives the recalculation thread time to start, so that warten then also waits
        // for it.
        Thread.sleep(300);
        warten();
    }

    @Test
    public void einsatzortAnlegenWaehlenUmbenennenAusblendenUndSchichtLoeschen() throws Exception {
        ladeArbeitsplatz(context);
        // The Einsatzort column is enabled for this test through workplace option 8.
        ASettings.aktJob.setOption(8, true);
        Datum tagDatum = vorHeute(2);
        MainActivity host = zeigeTag(tagDatum);
        ArbeitstagPager pager = (ArbeitstagPager) host.getSupportFragmentManager().findFragmentById(R.id.container);
        ArbeitstagFragment tag = tagFragment(pager, tagDatum);
        int nr = tag.arbeitstag.getSchichtAnzahl();
        neueSchicht(tag, "Früh");

        // zwei Orte anlegen; der zuletzt angelegte gilt für die Schicht
        neuerOrt(tag, nr, "Halle 1");
        neuerOrt(tag, nr, "Lager");
        long lager = ortId("Lager");
        // The location created last is set on the shift, so its id must be stored.
        assertEquals(lager, tag.arbeitstag.getSchicht(nr).getIdEinsatzort());
        // Only the added shift has a row for that day, so a single id is expected. The column
        // holds the id as text.
        assertEquals(List.of(Long.toString(lager)), gespeicherteOrte(tagDatum));

        // "Halle 1" aus der Liste wählen
        ExpandableListView liste = oeffneOrte(tag, nr).findViewById(R.id.eort_Liste);
        View halle = ortZeile(liste, "Halle 1");
        // performItemClick runs the list's click listener, as a tap would. The chosen id is then
        // stored for the shift.
        liste.performItemClick(halle, liste.getPositionForView(halle), 0);
        warten();
        long halle1 = ortId("Halle 1");
        assertEquals(List.of(Long.toString(halle1)), gespeicherteOrte(tagDatum));

        // umbenennen
        liste = oeffneOrte(tag, nr).findViewById(R.id.eort_Liste);
        ortZeile(liste, "Halle 1").findViewById(R.id.eort_buttonL).performClick();
        warten();
        androidx.appcompat.app.AlertDialog name = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        eingabeFeld(name.getWindow().getDecorView()).setText("Halle A");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warten();
        // Renaming keeps the row's id and changes only its name.
        assertEquals(halle1, ortId("Halle A"));

        // ausblenden: der benutzte Ort bleibt gespeichert, der unbenutzte wird gelöscht
        ortZeile(liste, "Halle A").findViewById(R.id.eort_buttonR).performClick();
        warten();
        ortZeile(liste, "Lager").findViewById(R.id.eort_buttonR).performClick();
        warten();
        // The hidden location that a shift still uses keeps its row with status 0. The unused one
        // is deleted, and ortStatus then returns −1 for it.
        assertEquals(0, ortStatus(halle1));
        assertEquals(-1, ortStatus(lager));
        assertEquals(List.of(Long.toString(halle1)), gespeicherteOrte(tagDatum));

        // die freie Schicht nach Rückfrage löschen
        zeile(tag, nr, R.id.AS_button_delete).performClick();
        warten();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warten();
        // After the delete the count is back to the templates alone, and the day has no stored
        // shift rows left.
        assertEquals(nr, tag.arbeitstag.getSchichtAnzahl());
        assertEquals(List.of(), gespeicherteOrte(tagDatum));
        nachberechnungAbwarten();
    }

    /**
     * Tapping the shift's location field opens the location dialog, which is then the newest
     * dialog.
     */
    private static android.app.Dialog oeffneOrte(ArbeitstagFragment tag, int position) throws InterruptedException {
        zeile(tag, position, R.id.AS_wert_eort).performClick();
        warten();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Creates a location through the plus button and the name dialog. Callers then check that the
     * new location is set on the shift.
     */
    private static void neuerOrt(ArbeitstagFragment tag, int position, String name) throws InterruptedException {
        oeffneOrte(tag, position).findViewById(R.id.eort_Plusbutton).performClick();
        warten();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        warten();
    }

    /**
     * The rename dialog is an androidx AlertDialog, so the field is found by a depth-first search
     * of its decor view. The first EditText wins, and null means there is none.
     */
    private static EditText eingabeFeld(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup gruppe = (android.view.ViewGroup) view;
            for (int i = 0; i < gruppe.getChildCount(); i++) {
                EditText feld = eingabeFeld(gruppe.getChildAt(i));
                if (feld != null) {
                    return feld;
                }
            }
        }
        return null;
    }

    /**
     * Checks only rows that are laid out now and matches on the full text. A missing name throws
     * AssertionError and fails the test.
     */
    private static View ortZeile(ExpandableListView liste, String name) {
        for (int i = 0; i < liste.getChildCount(); i++) {
            TextView text = liste.getChildAt(i).findViewById(R.id.eort_Text);
            if (text != null && name.contentEquals(text.getText())) {
                return liste.getChildAt(i);
            }
        }
        throw new AssertionError("kein Ort " + name);
    }

    /**
     * Returns −1 when no location has that name. If several do, it returns the first row the query
     * gives.
     */
    private static long ortId(String name) {
        try (Cursor c = ASettings.mDatenbank.rawQuery("select id from einsatzort where name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    /**
     * Returns −1 when the row is gone, which is how the test detects a deleted location.
     */
    private static int ortStatus(long id) {
        try (Cursor c = ASettings.mDatenbank.rawQuery("select status from einsatzort where id = ?", new String[]{Long.toString(id)})) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    /**
     * Lists the stored location ids of all shifts on that day in shift order. Unlike
     * gespeicherteSchichten, it does not filter by workplace.
     */
    private static List<String> gespeicherteOrte(Datum datum) {
        List<String> orte = new ArrayList<>();
        try (Cursor c = ASettings.mDatenbank.rawQuery("select s.eort from schicht s, tag t"
                        + " where s.tag = t.id and t.jahr = ? and t.monat = ? and t.tag = ? order by s.nummer",
                new String[]{Integer.toString(datum.get(Calendar.YEAR)), Integer.toString(datum.get(Calendar.MONTH)),
                        Integer.toString(datum.get(Calendar.DAY_OF_MONTH))})) {
            while (c.moveToNext()) {
                orte.add(c.getString(0));
            }
        }
        return orte;
    }
}
