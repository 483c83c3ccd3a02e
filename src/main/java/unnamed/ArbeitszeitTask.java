/*
 * Sets up the app's Android screens from one Runnable: run() switches on the byte code given at
 * construction, casts obj to the matching activity, fragment or pager, finds its views, attaches
 * the object itself or helper listeners, tints widgets with the current job's colors and fills
 * them from data objects such as Arbeitsmonat and Arbeitswoche. Every branch reads shared static
 * state in ASettings: the current job, today's date, the last displayed day, resources and
 * SharedPreferences. The export branches decode per-job preference ints into BitSets bit by bit,
 * then preset radio groups and check boxes so that the already attached listeners fire. Fragment
 * branches touch views only when getView() is non-null, so a task should run on the main thread
 * after the view exists. Pager page jumps and intent handling wait for the first draw through
 * OneShotPreDrawListener, and the year summary is loaded on a background thread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager2.widget.ViewPager2;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.StorageHelper;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.AbwesenheitJahrAdapter;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.ArbeitsjahrFragment;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.ArbeitsjahrPager;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.MonateJahrExpandListAdapter;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.ArbeitsmonatFragment;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.ArbeitsmonatPager;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzExpandListAdapter;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzExpandFragment;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListAdapter;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtListAdapter;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagExpandListAdapter;
import dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagFragment;
import dordenex.arbeitszeiterfassung2.arbeitswoche.Arbeitswoche;
import dordenex.arbeitszeiterfassung2.arbeitswoche.ArbeitswocheFragment;
import dordenex.arbeitszeiterfassung2.arbeitswoche.ArbeitswochePager;
import dordenex.arbeitszeiterfassung2.charts.ChartsFragment;
import dordenex.arbeitszeiterfassung2.datensicherung.Datensicherung_Activity;
import dordenex.arbeitszeiterfassung2.dienstplan.DienstplanFragment;
import dordenex.arbeitszeiterfassung2.export.ExportActivity;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Einsatzort;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Jahr;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Monat;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Woche;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Zeitraum;
import dordenex.arbeitszeiterfassung2.export.MultiSelectSpinner;
import dordenex.arbeitszeiterfassung2.export.TabellenExportViewAdapter;
import dordenex.arbeitszeiterfassung2.feiertage.FeiertageFragment;
import dordenex.arbeitszeiterfassung2.feiertage.FeiertageListAdapter;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Runs one of many UI and framework steps, chosen by the type code given at construction; obj is
 * cast to the class that code expects, so a mismatched pair fails with a ClassCastException only
 * when run() executes.
 */
public final class ArbeitszeitTask implements Runnable {
    /**
     * Selects the branch of run(). Codes 2 to 9, 12, 16, 18 and 20 to 26 have a branch; any other
     * value makes run() return without doing anything.
     */
    public final byte type;
    /**
     * The screen object that the chosen branch casts and configures. Its concrete class must match
     * the one expected for type, and it is read only inside run() and the bind helpers.
     */
    public final Object obj;

    /**
     * Only stores the pair. Nothing is checked or cast here, so the constructor cannot fail
     * whatever values it is given.
     */
    public ArbeitszeitTask(Object obj, byte type) {
        this.type = type;
        this.obj = obj;
    }

    /**
     * Type 16: titles the backup toolbar, binds the backup list and the path field, creates a
     * StorageHelper the first time, and makes the backup button usable only when the folder exists
     * and is writable.
     */
    private void bindBackupActivity() {
        Datensicherung_Activity activity = (Datensicherung_Activity) obj;
        activity.toolbar.setTitle(ASettings.res.getString(R.string.title_activity_datensicherung));
        activity.listSicherungen = (RecyclerView) activity.findViewById(R.id.D_liste_sicherungen);
        activity.pfadEdit = (AppCompatEditText) activity.findViewById(R.id.D_wert_verzeichnis);
        activity.pfadEdit.setOnClickListener(activity);
        AppCompatButton sicherungButton;
        // Initialize storage
        if (activity.storage == null) {
            // The default path is the external storage root, then the app folder and its backup
            // subfolder from string resources, joined by the platform separator. It is used only
            // when the backup_dir preference has never been stored.
            String defaultDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator +
                    activity.getString(R.string.app_verzeichnis) +
                    File.separator +
                    activity.getString(R.string.app_verzeichnis_backup);
            String folderName = ASettings.mPreferenzen.getString("backup_dir", defaultDir);
            // getString returns the stored value or the default; a StorageHelper is built only
            // when that result is not null. The helper is kept on the activity, so later runs
            // reuse it and do not read the preference again.
            if (folderName != null) {
                activity.storage = new StorageHelper(activity, folderName, "backup_dir", "backup_dir", true, 19999);
            }
        }
        // If a folder can be created or an existing one reused, enable functionality
        if (activity.storage.isExists()) {
            sicherungButton = (AppCompatButton) activity.findViewById(R.id.D_button_sicherung);
            // Set colorful icon without looking outdated
            ViewCompat.setBackgroundTintList(sicherungButton, ASettings.aktJob.getFarbe_Button());
            sicherungButton.setTextColor(ASettings.aktJob.getFarbe_Schrift_Button());

            // Check write permission
            if (activity.storage.isWritheable()) {

                activity.pfadEdit.setText(activity.storage.getPfadSubtree());
                // Create adapters for Lists
                if (activity.adapter == null)
                    activity.setupAdapter();

                // Track taps on buttons
                sicherungButton.setOnClickListener(activity);
                return;
            }
            // Reached only when the folder exists but is not writable. The button keeps its job
            // tint but cannot be tapped.
            sicherungButton.setEnabled(false);
        }
    }

    /**
     * Type 9: picks the week from the 'datum' argument or from today and builds the week
     * ViewPager2 with its page callback and job spinner. The jump to that week's page waits until
     * the pager is first drawn.
     */
    private void bindWochePager() {
        ArbeitswochePager pager = (ArbeitswochePager) obj;
        // Which week to display? Taken from the arguments
        Bundle args = pager.getArguments();
        Datum extra;
        if (args != null) {
            // Get date from the arguments
            extra = new Datum(args.getLong("datum"), ASettings.aktJob.getWochenbeginn());
        }
        else {
            // Without arguments take the current date
            extra = new Datum(ASettings.aktDatum.getDate(), ASettings.aktJob.getWochenbeginn());
        }
        // Sets the job's week start again on the chosen date after construction, so the week
        // difference counted below uses the job's current week start day.
        extra.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
        // Create visual layout
        View Ansicht = pager.getView();
        // getView() is null before the view is created and after it is destroyed. In that case
        // only the date is computed and nothing is shown.
        if (Ansicht != null) {
            pager.textMonat = (TextView)Ansicht.findViewById(R.id.P_wert_monat);
            LinearLayout kopf = (LinearLayout)Ansicht.findViewById(R.id.P_box_kopf);
            pager.textMonat.setTextColor(ASettings.aktJob.getFarbe_Schrift_Titel());
            kopf.setBackgroundColor(ASettings.aktJob.getFarbe());

            pager.setDatum(extra);
            // Instantiate adapter for ViewPager, which generates pages
            pager.weekAdapter = pager.new ArbeitswochePagerAdapter(pager);

            // Pager.
            pager.viewPager = (ViewPager2) Ansicht.findViewById(R.id.pager);
            pager.viewPager.setAdapter(pager.weekAdapter);
            // ViewPager2 keeps up to five pages on each side of the visible one alive, so
            // neighbouring weeks are already built when the user swipes.
            pager.viewPager.setOffscreenPageLimit(5);

            pager.viewPager.registerOnPageChangeCallback(
                    new WochePageChangeListener(pager, extra));

            // Select appropriate page for date in viewpager, counted in weeks from the job start
            Datum jobstart = new Datum(ASettings.aktJob.getStartDatum().getTimeInMillis(), ASettings.aktJob.getWochenbeginn());
            jobstart.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
            // The page index is the week count from the job start to the chosen week as wochenDiff
            // returns it. For example, a chosen week two weeks after the start week opens page 2.
            final int offset = jobstart.wochenDiff(extra);
            // OneShotPreDrawListener runs the action once just before the pager's next draw and
            // then removes itself. By then the adapter is attached and the pager is laid out, so
            // the page jump can take effect.
            OneShotPreDrawListener.add(pager.viewPager, new ActionRunnable(pager, offset, (byte) 4));

            // Spinner to select another job
            final AppCompatSpinner jobSpinner = (AppCompatSpinner) Ansicht.findViewById(R.id.P_wert_job);
            final ArbeitsplatzListAdapter jobAdapter = new ArbeitsplatzListAdapter(pager.context);
            jobSpinner.setAdapter(jobAdapter);
            jobSpinner.setSelection(0);
            // The spinner listener is given the pager, the job adapter, the chosen date and code
            // 3.
            jobSpinner.setOnItemSelectedListener(new NfcAktionSelectListener(pager, jobAdapter, extra, (byte) 3));

        }
    }

    /**
     * Type 12: reads the date and period code from the arguments. For a week or a month it fills a
     * pie chart of absence days and a combined chart of the days. Day, year and period only set
     * the header texts.
     */
    private void bindChartsFragment() {
        ChartsFragment fragment = (ChartsFragment) obj;
        // Which time span to display?
        Datum extra;
        int mode;
        View layout = fragment.getView();
        Bundle args = fragment.getArguments();
        if (args != null) {
            // Zeitspanne und Startzeit aus Parametern ermitteln
            extra = new Datum(args.getLong("datum"), ASettings.aktJob.getWochenbeginn());
            // The period codes follow the switch below: 1 day, 2 week, 3 month, 4 year, 5 period.
            // A missing key reads as 0, which falls to the default branch and leaves every view
            // unchanged.
            mode = args.getInt("periode");
        }
        else {
            // sonst gilt das aktuelle Datum, ausgewertet wird der Monat
            extra = new Datum(ASettings.aktDatum);
            mode = 3;
        }
        // Without a view, the date and mode are still computed but nothing is drawn.
        if (layout != null) {
            // Get coordinates
            CombinedChart coord = (CombinedChart) layout.findViewById(R.id.C_combined);
            PieChart pieChart = (PieChart) layout.findViewById(R.id.C_pie);
            TextView text_links = (TextView)layout.findViewById(R.id.C_wert_links);
            TextView text_rechts = (TextView)layout.findViewById(R.id.C_wert_rechts);

            Arbeitsmonat monat;
            Arbeitswoche woche;
            switch (mode) {
                case 1: // Tag
                    text_links.setText(fragment.getText(R.string.tag));
                    text_rechts.setText(extra.getString_Datum(fragment.context));
                    break;
                case 2: // Woche
                    woche = new Arbeitswoche(extra.getTimeInMillis(), ASettings.aktJob);
                    text_links.setText(fragment.getString(R.string.woche_nummer, woche.getNummer()));
                    // The range starts at the week's first day and covers getTagzahl() minus 1
                    // further days. For example, a seven-day week passes 0 and 6.
                    text_rechts.setText(woche.getDatumErsterTag().getString_Datum_Bereich(fragment.context, 0, (woche.getTagzahl() -1), 5));

                    List<PieEntry> entries = new ArrayList<>();
                    List<Integer> colors = new ArrayList<>();

                    //use random color
                    Random rnd = new Random();

                    // Only active absences after "Kein Eintrag" (index 0) with a positive total for
                    // the week get a slice. Every slice adds exactly one color, so entries and
                    // colors stay the same length and in the same order.
                    for (int i = 1; i < ASettings.aktJob.getAbwesenheiten().sizeAktive(); i++) {
                        Abwesenheit abwesenheit = ASettings.aktJob.getAbwesenheiten().getAktive(i);
                        // Each absence's total for the week decides whether it gets a slice. A
                        // total of 0 or less leaves that absence out of the chart.
                        float saldo = woche.getSummeAlternativTage(abwesenheit.getID());
                        if (saldo > 0) {
                            entries.add(new PieEntry(saldo, abwesenheit.getName()));
                            // In the dark theme each color channel is drawn from 128 to 255, in
                            // the light theme from 0 to 127. Slices are therefore light on dark
                            // backgrounds and dark on light ones. The colors are random, so they
                            // differ on every run.
                            if (ASettings.isThemaDunkel) {
                                colors.add(Color.argb(255, rnd.nextInt(128) + 128, rnd.nextInt(128) + 128, rnd.nextInt(128) + 128));
                            }
                            else {
                                colors.add(Color.argb(255, rnd.nextInt(128), rnd.nextInt(128), rnd.nextInt(128)));
                            }
                        }
                    }
                    PieDataSet dataSet = new PieDataSet(entries, "");
                    dataSet.setColors(colors);
                    dataSet.setSelectionShift(10);
                    dataSet.setSliceSpace(2f);
                    dataSet.setValueTextSize(12f);
                    dataSet.setValueTextColor(Color.DKGRAY);
                    PieData data = new PieData(dataSet);
                    pieChart.setData(data);
                    pieChart.getDescription().setText(fragment.getString(R.string.summe_tage));
                    pieChart.getDescription().setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    pieChart.getDescription().setTextSize(12f);
                    pieChart.getLegend().setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    // Entry labels are turned off, so slice names are not drawn on the slices
                    // themselves; each slice shows only its value in dark gray.
                    pieChart.setDrawEntryLabels(false);
                    pieChart.setEntryLabelColor(Color.DKGRAY);
                    // The transparent hole lets the center text sit on the screen background,
                    // which is why its color follows the job's default font color.
                    pieChart.setHoleColor(Color.TRANSPARENT);
                    pieChart.setCenterTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    // The center text fills a string resource with the week's day count and its
                    // formatted sum of working days.
                    pieChart.setCenterText(fragment.getString(R.string.pie_inner_tage, woche.getTagzahl(), ASettings.zahlenformat.format(woche.getSummeArbeitsTage(true))));
                    pieChart.animateY(1000, Easing.EaseInOutCirc);

                    // The week's days are passed with 0 as the second argument, where the month
                    // branch passes the previous month's balance.
                    CombinedData d = fragment.createChartData(woche.getTagListe(),0);
                    coord.setData(d);

                    //Beschriftung
                    coord.getDescription().setEnabled(false);
                    coord.getLegend().setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    XAxis xAxis = coord.getXAxis();
                    xAxis.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    // One x-axis label per day of the week.
                    xAxis.setLabelCount(woche.getTagzahl());
                    coord.getAxisLeft().setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    coord.getAxisRight().setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    // Display
                    coord.animateXY(1000, 1000, Easing.EaseInOutExpo, Easing.EaseInOutBounce);
                    break;
                case 3: // Monat

                    // The month is built from the date's year and zero-based Calendar month, with
                    // flags true and false; the month fragment below passes true and true.
                    monat = new Arbeitsmonat(ASettings.aktJob, extra.get(Calendar.YEAR), extra.get(Calendar.MONTH), true, false);
                    text_links.setText(extra.getString_Monat_Jahr(ASettings.aktJob.getMonatsbeginn(), false));

                    text_rechts.setText(extra.getString_Datum_Bereich(fragment.context, ASettings.aktJob.getMonatsbeginn(),-1, 5));

                    List<PieEntry> entries2 = new ArrayList<>();
                    List<Integer> colors2 = new ArrayList<>();

                    //use random color
                    Random rnd2 = new Random();

                    // The same selection rule as the week applies: active absences after index 0
                    // with a positive month total. Here the colors use the light 128 to 255 range
                    // whatever the theme.
                    for (int i = 1; i < ASettings.aktJob.getAbwesenheiten().sizeAktive(); i++) {
                        Abwesenheit abwesenheit = ASettings.aktJob.getAbwesenheiten().getAktive(i);
                        float saldo2 = monat.getSummeAlternativTage(abwesenheit.getID());
                        if (saldo2 > 0) {
                            entries2.add(new PieEntry(saldo2, abwesenheit.getName()));
                            colors2.add(Color.argb(255, rnd2.nextInt(128) + 128, rnd2.nextInt(128) + 128, rnd2.nextInt(128) + 128));
                        }
                    }
                    PieDataSet dataSet2 = new PieDataSet(entries2, "");
                    dataSet2.setColors(colors2);
                    dataSet2.setSelectionShift(10);
                    dataSet2.setSliceSpace(2f);
                    dataSet2.setValueTextSize(12f);
                    dataSet2.setValueTextColor(Color.DKGRAY);
                    PieData data2 = new PieData(dataSet2);
                    pieChart.setData(data2);
                    pieChart.getDescription().setText(fragment.getString(R.string.summe_tage));
                    pieChart.getDescription().setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    pieChart.getDescription().setTextSize(12f);
                    pieChart.getLegend().setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    pieChart.setDrawEntryLabels(false);
                    pieChart.setEntryLabelColor(Color.DKGRAY);
                    pieChart.setHoleColor(Color.TRANSPARENT);
                    pieChart.setCenterTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    // The center text uses the number of days in the month list and the month's
                    // target working days, where the week branch shows the worked days instead.
                    pieChart.setCenterText(fragment.getString(R.string.pie_inner_tage, monat.getTagListe().size(), ASettings.zahlenformat.format(monat.getSollArbeitsTage(true))));
                    pieChart.animateY(1000, Easing.EaseInOutCirc);

                    // The previous month's balance is passed as the second argument, so the chart
                    // data can start from it.
                    CombinedData d2 = fragment.createChartData(monat.getTagListe(), monat.getSaldoVormonat());
                    coord.setData(d2);

                    //Beschriftung
                    coord.getDescription().setEnabled(false);
                    coord.getLegend().setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    XAxis xAxis2 = coord.getXAxis();
                    xAxis2.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    // One x-axis label per day of the month, as getTagZahl reports it.
                    xAxis2.setLabelCount(monat.getTagZahl());
                    coord.getAxisLeft().setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    coord.getAxisRight().setTextColor(ASettings.aktJob.getFarbe_Schrift_default());

                    // Display
                    coord.animateXY(1000, 1000, Easing.EaseInOutExpo, Easing.EaseInOutBounce);
                    break;
                // Year and period modes only set the left header text; no chart data is set for
                // them.
                case 4: // Jahr
                    text_links.setText(fragment.getText(R.string.jahr));
                    break;
                case 5: // Zeitraum
                    text_links.setText(fragment.getText(R.string.zeitraum));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Type 18: builds the shift plan's week from the jahr, monat and tag arguments, or from today.
     * It touches no views, so it works even before the fragment's view exists.
     */
    private void bindDienstplanFragment() {
        DienstplanFragment fragment = (DienstplanFragment) obj;
        Bundle args = fragment.getArguments();
        Datum extra;
        // In a bundle that is present but lacks a key, that year, month or day reads as 0.
        if (args != null) {
            // Zeitspanne und Startzeit aus Parametern ermitteln
            extra = new Datum(args.getInt("jahr"),
                    args.getInt("monat"),
                    args.getInt("tag"),
                    ASettings.aktJob.getWochenbeginn());
        }
        else {
            // sonst gilt das aktuelle Datum
            extra = new Datum(ASettings.aktDatum.getDate(),ASettings.aktJob.getWochenbeginn());
        }
        // Woche zum Datum erzeugen
        fragment.arbeitswoche = new Arbeitswoche(extra.getTimeInMillis(), ASettings.aktJob);
    }

    /**
     * Type 20: marks resume_view in preferences, makes sure a StorageHelper exists for the data
     * folder, loads the display date, attaches the tab pager, and hands the launch intent on after
     * the pager is first drawn.
     */
    private void bindExportActivity() {
        ExportActivity activity = (ExportActivity) obj;
        // apply() writes the preference in the background, but the in-memory value changes at
        // once, so later reads in this process see true.
        ASettings.mPreferenzen.edit().putBoolean("resume_view", true).apply();
        activity.toolbar.setTitle(ASettings.res.getString(R.string.title_activity_export));
        // The helper is created only once per activity instance. A stored daten_dir preference
        // overrides the default app folder on external storage.
        if (activity.storage == null) {
            String folderName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + ASettings.res.getString(R.string.app_verzeichnis);
            folderName = ASettings.mPreferenzen.getString("daten_dir", folderName);
            activity.storage = new StorageHelper(activity,
                    folderName, "daten_dir", "daten_dir",
                    true, 9999);
        }

        // The display date falls back to today when anzeige_datum has never been stored.
        long anzeige_datum = ASettings.mPreferenzen.getLong("anzeige_datum",ASettings.aktDatum.getTimeInMillis());
        activity.anzeigeDatum = new Datum(anzeige_datum, ASettings.aktJob.getWochenbeginn());

        // The adapter is tied to the activity's fragment manager and lifecycle, as ViewPager2
        // fragment adapters require.
        ExportPagerAdapter viewPagerAdapter = new ExportPagerAdapter(activity, activity.getSupportFragmentManager(), activity.getLifecycle());
        activity.viewPager.setAdapter(viewPagerAdapter);
        // Tab-Titel zuweisen
        String[] tabTitel = ASettings.res.getStringArray(R.array.export_titel);
        // The two true flags are the mediator's autoRefresh and smoothScroll settings. Tab titles
        // come from the export_titel array through CallbackDispatcher with code 2. attach() must
        // follow setAdapter, because the mediator reads the adapter to create the tabs.
        new TabLayoutMediator(activity.tabLayout, activity.viewPager, true, true, new CallbackDispatcher(tabTitel, (byte) 2)).attach();
        activity.tabLayout.setSelectedTabIndicatorColor(ASettings.aktJob.getFarbe());
        // handle the starting intent once the pager is laid out
        Intent intent = activity.getIntent();
        // Waiting for the first draw means the pager already holds its pages when the intent is
        // handled with code 12.
        OneShotPreDrawListener.add(activity.viewPager, new TaskRunnable(activity, intent, (byte) 12));
    }

    /**
     * Type 21: derives a period that ends no later than the last displayed day. It then restores
     * the column, row and extra-column bits from per-job preferences and binds, tints and presets
     * every control. Dates and the export type are set even without a view.
     */
    private void bindExportEinsatzortFragment() {
        Datum startDatum;
        Export_Fragment_Einsatzort fragment1 = (Export_Fragment_Einsatzort) obj;
        // Where to start from? Taken from the arguments
        Bundle args = fragment1.getArguments();
        if (args != null) {
            startDatum = new Datum(args.getLong("datum"), ASettings.aktJob.getWochenbeginn());
            fragment1.startDatum = startDatum;
        }
        else {
            // otherwise the current date
            startDatum = new Datum(ASettings.aktDatum.getDate(), ASettings.aktJob.getWochenbeginn());
            fragment1.startDatum = startDatum;
        }
        /*************** Calculate period ***************/
        // Calculate last day of the month, counted from the start date
        fragment1.endDatum = new Datum(startDatum);
        // The end is the start plus the getAktuellMaximum value for the day of month, minus 1 day.
        // For example, a start on the 1st with a value of 30 ends on the 30th; a start on the 15th
        // ends 29 days later in the next month.
        fragment1.endDatum.add(Calendar.DAY_OF_MONTH, fragment1.startDatum.getAktuellMaximum(Calendar.DAY_OF_MONTH) - 1);
        // but skip into the future
        if (fragment1.endDatum.liegtNach(ASettings.letzterAnzeigeTag)) {
            // Last day to export is no later than the last displayed day
            fragment1.endDatum.set(ASettings.letzterAnzeigeTag.getCalendar());
        }
        // and the start must not lie after the end
        if (fragment1.startDatum.liegtNach(fragment1.endDatum)) {
            // If clamping pulled the end before the start, the start takes the end's date and
            // setTag then moves it to the job's month start day.
            fragment1.startDatum.set(fragment1.endDatum.getCalendar());
            // Take start of month ground to month start day
            fragment1.startDatum.setTag(ASettings.aktJob.getMonatsbeginn());
        }
        /************************************************/
        // Take past settings
        fragment1.exportType = ASettings.mPreferenzen.getInt("ex_typ_eo", ASettings.mPreferenzen.getInt("ex_typ", 0));

        // Create visual
        View view1 = fragment1.getView();
        // Everything below needs the inflated layout.
        if (view1 != null) {
            // Calendar text fields
            fragment1.startDateView = (TextView)view1.findViewById(R.id.EO_wert_von);
            fragment1.endDateView = (TextView)view1.findViewById(R.id.EO_wert_bis);
            fragment1.countView = (TextView)view1.findViewById(R.id.EO_wert_anzahl);
            fragment1.summaryView = (TextView)view1.findViewById(R.id.EO_nachwort);
            fragment1.separatorView = (TextView)view1.findViewById(R.id.EO_wert_trenner);
            // Preferences for CSV
            fragment1.csvOptionsLayout = (LinearLayout)view1.findViewById(R.id.EO_box_trenner);
            // Preferences for PDF
            fragment1.sizeRadioGroup = (RadioGroup)view1.findViewById(R.id.EO_gruppe_groesse);
            fragment1.layoutRadioGroup = (RadioGroup)view1.findViewById(R.id.EO_gruppe_layout);
            // Additional text
            fragment1.noteView = (TextView)view1.findViewById(R.id.EO_wert_notiz);
            fragment1.optionsLayout = (LinearLayout)view1.findViewById(R.id.EO_box_notiz);
            // Field- and Row selection
            fragment1.rowsLayout = (LinearLayout)view1.findViewById(R.id.EO_box_auswahl);
            fragment1.optionCheckBox = (AppCompatCheckBox)view1.findViewById(R.id.EO_button_zus);
            // Other options
            final RadioGroup formatRGroup =
                    (RadioGroup)view1.findViewById(R.id.EO_gruppe_typ);
            final SwitchCompat jobSwitch =
                    (SwitchCompat)view1.findViewById(R.id.EO_switch_all_jobs);
            final SwitchCompat einsatzortSwitch =
                    (SwitchCompat)view1.findViewById(R.id.EO_switch_nur_orte);
            fragment1.optionSwitch = (SwitchCompat)view1.findViewById(R.id.EO_switch_seiten);
            ImageButton editColumns = (ImageButton)view1.findViewById(R.id.EO_button_edit_spalten);
            ImageButton editRows = (ImageButton)view1.findViewById(R.id.EO_button_edit_zeilen);
            // Pages font size
            AppCompatSpinner fontSpinner =
                    (AppCompatSpinner) view1.findViewById(R.id.EO_spinner_fontgroesse);
            fragment1.labelView = (TextView)view1.findViewById(R.id.EO_text_orte);
            // Multiselect spinner for einsatzort
            fragment1.einsatzortSpinner = (MultiSelectSpinner)view1.findViewById(R.id.EO_spinner_orte);

            // Build datafields for PDF-export according to preferences
            fragment1.columnBits = new BitSet(12);
            fragment1.columnOptionBits = new BitSet(12);
            fragment1.rowBits = new BitSet(13);
            fragment1.tableBits = new BitSet(13);
            fragment1.secondColumnBits = new BitSet();
            long job_id = ASettings.aktJob.getId();
            // The keys come from FormatStrings.prefKey with the job id, so each job keeps its own
            // column, row and extra-column choice.
            fragment1.columnPrefKey = FormatStrings.prefKey("ex_eo_sp", job_id);
            fragment1.rowPrefKey = FormatStrings.prefKey("ex_eo_ze", job_id);
            fragment1.secondColumnPrefKey = FormatStrings.prefKey("ex_eo_zu", job_id);
            // load flags from previous columns' defaults
            int spalten = ASettings.mPreferenzen.getInt(fragment1.columnPrefKey, 2047);
            int index = 0;
            while (index <= 12) {
                fragment1.columnBits.set(index, ((1 << index) & spalten) != 0);
                index += 1;
            }
            // columnOptionBits and tableBits start cleared. Each column forced below gets its
            // option bit set and its column bit cleared, so for those indexes the two sets are
            // exact opposites.
            fragment1.columnOptionBits.set(0, 12, false);
            fragment1.tableBits.set(0, 13, false);
            // With an hourly wage of exactly 0, column 10 is forced off and marked in the option
            // set.
            if (ASettings.aktJob.getStundenlohn() == 0f) {
                fragment1.columnOptionBits.set(10, true);
                fragment1.columnBits.set(10, false);
            }
            // Columns 8, 9 and 2 are forced off on every run, whatever the stored value says.
            fragment1.columnOptionBits.set(8, true);
            fragment1.columnBits.set(8, false);
            fragment1.columnOptionBits.set(9, true);
            fragment1.columnBits.set(9, false);
            fragment1.columnOptionBits.set(2, true);
            fragment1.columnBits.set(2, false);
            // same do it for rows; from last export OR default
            int zeilen = ASettings.mPreferenzen.getInt(fragment1.rowPrefKey, 4127);
            index = 0;
            while (index <= 13) {
                fragment1.rowBits.set(index, (zeilen & (1 << index)) != 0);
                index += 1;
            }
            // Row 0 is cleared and marked in tableBits on every run, overriding the stored bit.
            fragment1.tableBits.set(0, true);
            fragment1.rowBits.set(0, false);
            // For any export type other than 0, table bit 4 is set as well.
            if (fragment1.exportType != 0)
                fragment1.tableBits.set(4, true);
            // similar with 2nd column; from last export OR default
            int zusatz = ASettings.mPreferenzen.getInt(fragment1.secondColumnPrefKey, 0);
            index = 0;
            while (index < ASettings.aktJob.getZusatzfeldListe().size()) {
                fragment1.secondColumnBits.set(index, (zusatz & (1 << index)) != 0);
                index += 1;
            }

            // Track taps
            fragment1.startDateView.setOnClickListener(fragment1);
            fragment1.endDateView.setOnClickListener(fragment1);
            fragment1.countView.setOnClickListener(fragment1);
            fragment1.separatorView.setOnClickListener(fragment1);
            fragment1.sizeRadioGroup.setOnCheckedChangeListener(fragment1);
            fragment1.layoutRadioGroup.setOnCheckedChangeListener(fragment1);
            fragment1.noteView.setOnClickListener(fragment1);
            editColumns.setOnClickListener(fragment1);
            editRows.setOnClickListener(fragment1);
            fragment1.optionCheckBox.setOnCheckedChangeListener(fragment1);
            formatRGroup.setOnCheckedChangeListener(fragment1);
            jobSwitch.setOnCheckedChangeListener(fragment1);
            einsatzortSwitch.setOnCheckedChangeListener(fragment1);
            fragment1.optionSwitch.setOnCheckedChangeListener(fragment1);
            fontSpinner.setOnItemSelectedListener(fragment1);

            // Set colors
            for (View child : formatRGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : fragment1.sizeRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : fragment1.layoutRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            CompoundButtonCompat.setButtonTintList(fragment1.optionCheckBox,
                    ASettings.aktJob.getFarbe_Radio());

            jobSwitch.setThumbTintList(ASettings.aktJob.getFarbe_Thumb());
            jobSwitch.setTrackTintList(ASettings.aktJob.getFarbe_Trak());
            einsatzortSwitch.setThumbTintList(ASettings.aktJob.getFarbe_Thumb());
            einsatzortSwitch.setTrackTintList(ASettings.aktJob.getFarbe_Trak());
            fragment1.optionSwitch.setThumbTintList(ASettings.aktJob.getFarbe_Thumb());
            fragment1.optionSwitch.setTrackTintList(ASettings.aktJob.getFarbe_Trak());
            ViewCompat.setBackgroundTintList(editColumns, ASettings.aktJob.getFarbe_Button());
            ViewCompat.setBackgroundTintList(editRows, ASettings.aktJob.getFarbe_Button());

            // Select default preferences
            final int typ = fragment1.exportType;
            // Listeners are already attached at this point. clearCheck() before check() makes the
            // group report a change to the fragment even when the preset equals the current
            // choice, because RadioGroup ignores a check of the already checked id.
            formatRGroup.clearCheck();
            // Type 1 is CSV: the separator box is shown and the PDF page options are hidden. Every
            // other type falls to PDF, which does the reverse.
            switch (typ) {
                case 1: // CSV
                    formatRGroup.check(R.id.EO_button_csv);
                    fragment1.csvOptionsLayout.setVisibility(View.VISIBLE);
                    fragment1.optionSwitch.setVisibility(View.GONE);
                    fragment1.optionCheckBox.setVisibility(View.GONE);
                    break;
                default:
                    formatRGroup.check(R.id.EO_button_pdf);
                    fragment1.csvOptionsLayout.setVisibility(View.GONE);
                    fragment1.optionSwitch.setVisibility(View.VISIBLE);
                    fragment1.optionCheckBox.setVisibility(View.VISIBLE);
                    break;
            }

            fragment1.sizeRadioGroup.clearCheck();
            // Row bit 11 selects A3 over A4, and row bit 5 below selects landscape over portrait.
            fragment1.sizeRadioGroup.check(fragment1.rowBits.get(11) ? R.id.EO_button_a3 : R.id.EO_button_a4);

            fragment1.layoutRadioGroup.clearCheck();
            fragment1.layoutRadioGroup.check(fragment1.rowBits.get(5) ? R.id.EO_button_quer : R.id.EO_button_hoch);

            final boolean spaltenOptionenChecked = fragment1.rowBits.get(10);
            // Unchecking first guarantees a change event when the stored value is true, so the
            // fragment's listener sees the restored state. A stored false gives no event if the
            // box was already unchecked.
            fragment1.optionCheckBox.setChecked(false);
            fragment1.optionCheckBox.setChecked(spaltenOptionenChecked);

            // Row bit 8 restores the locations-only switch. When it is on, the page option switch
            // and the row box are hidden and both date fields are disabled.
            einsatzortSwitch.setChecked(fragment1.rowBits.get(8));
            if (einsatzortSwitch.isChecked()) {
                // Nur Einsatzorte: Seitenumbruch, Auswahl und Zeitraum abschalten
                fragment1.optionSwitch.setVisibility(View.GONE);
                fragment1.rowsLayout.setVisibility(View.GONE);
                fragment1.startDateView.setEnabled(false);
                fragment1.endDateView.setEnabled(false);

            }
            else {
                // sonst wieder zulassen
                if (fragment1.exportType == 0) {
                    fragment1.optionSwitch.setVisibility(View.VISIBLE);
                }
                fragment1.rowsLayout.setVisibility(View.VISIBLE);
                fragment1.startDateView.setEnabled(true);
                fragment1.endDateView.setEnabled(true);
            }

            // Row bit 7 restores the all-jobs switch. It must be set before the location spinner
            // is filled, because the items are built from the switch state.
            jobSwitch.setChecked(fragment1.rowBits.get(7));
            fragment1.optionSwitch.setChecked(fragment1.rowBits.get(9));
            fragment1.separatorView.setText(ASettings.mPreferenzen.getString("ex_csvtrenner", ";"));
            fragment1.startDateView.setText(fragment1.startDatum.getString_Datum(fragment1.context));
            fragment1.endDateView.setText(fragment1.endDatum.getString_Datum(fragment1.context));
            fragment1.updatePeriodCount(fragment1.periodCount);
            fragment1.noteView.setText(ASettings.mPreferenzen.getString("ex_eo_notiz", ""));
            // Font size is stored as a spinner position, with 4 as the default.
            fontSpinner.setSelection(ASettings.mPreferenzen.getInt("ex_eo_fontsize", 4));
            // Instantiate and configure Einsatzort Spinner
            fragment1.einsatzortSpinner.setItems(fragment1.buildEinsatzortItems(jobSwitch.isChecked()));
            // Multi-select callbacks go to the fragment and are registered after the items are
            // set.
            fragment1.einsatzortSpinner.setOnMultiSelected(fragment1);
        }

    }

    /**
     * Type 22: picks a start in the chosen or current year on the job's month start day, keeps it
     * within the job start and the last displayed day, restores the option, column, layout and
     * extra-field bits, and presets the controls. Display texts and the export type are set only
     * when the view exists.
     */
    private void bindExportJahrFragment() {
        Export_Fragment_Jahr fragment = (Export_Fragment_Jahr) obj;
        Datum startDatum;
        // Where to start from? Taken from the arguments
        Bundle args = fragment.getArguments();
        if (args != null) {
            // Month 1 is passed to Datum as given. The day is the job's month start day, which
            // need not be the 1st.
            startDatum = new Datum(args.getInt("jahr"), 1, ASettings.aktJob.getMonatsbeginn(), ASettings.aktJob.getWochenbeginn());
            fragment.startDatum = startDatum;
        }
        else {
            // otherwise the current year
            startDatum = new Datum(ASettings.aktDatum.get(Calendar.YEAR), 1, ASettings.aktJob.getMonatsbeginn(), ASettings.aktJob.getWochenbeginn());
            fragment.startDatum = startDatum;
        }
        // A year that begins before the job started is cut back to the job start date.
        if (startDatum.liegtVor(ASettings.aktJob.getStartDatum())) {
            fragment.startDatum.set(ASettings.aktJob.getStartDatum().getCalendar());
        }
        Datum endDatum = new Datum(fragment.startDatum);
        // The end is the start plus the maximum day of the year minus 1. For example, a value of
        // 365 gives 365 days counting the start day.
        endDatum.add(Calendar.DAY_OF_YEAR, fragment.startDatum.getAktuellMaximum(Calendar.DAY_OF_YEAR) - 1);
        if (endDatum.liegtNach(ASettings.letzterAnzeigeTag)) {
            endDatum.set(ASettings.letzterAnzeigeTag.getCalendar());
        }
        // When the clamped end lies before the start, the start is moved into the end's year on
        // month 1 and the month start day. It is again not allowed before the job start.
        if (fragment.startDatum.liegtNach(endDatum)) {
            fragment.startDatum.set(endDatum.getCalendar());
            fragment.startDatum.setTag(ASettings.aktJob.getMonatsbeginn());
            // check for January
            fragment.startDatum.set(endDatum.get(Calendar.YEAR), 1, ASettings.aktJob.getMonatsbeginn());
            if (fragment.startDatum.liegtVor(ASettings.aktJob.getStartDatum()))
                fragment.startDatum.set(ASettings.aktJob.getStartDatum().getCalendar());
        }

        // Create visual container
        View view = fragment.getView();
        if (view != null) {
            // Get userinterface elements
            fragment.sizeRadioGroup = (RadioGroup) view.findViewById(R.id.EJ_gruppe_groesse);
            fragment.layoutRadioGroup = (RadioGroup) view.findViewById(R.id.EJ_gruppe_layout);
            fragment.separatorView = (TextView) view.findViewById(R.id.EJ_wert_trenner);
            fragment.csvOptionsLayout = (LinearLayout) view.findViewById(R.id.EJ_box_trenner);
            fragment.yearView = (TextView) view.findViewById(R.id.EJ_wert_jahr);
            fragment.countView = (TextView) view.findViewById(R.id.EJ_wert_anzahl);
            fragment.summaryView = (TextView) view.findViewById(R.id.EJ_nachwort);
            final RadioGroup formatRadioGroup = (RadioGroup)view.findViewById(R.id.EJ_gruppe_typ);
            final AppCompatSpinner fontSpinner = (AppCompatSpinner)view.findViewById(R.id.EJ_spinner_fontgroesse);
            fragment.signatureSwitch = (SwitchCompat)view.findViewById(R.id.EJ_switch_unterschrift);
            fragment.employerView = (TextView)view.findViewById(R.id.EJ_text_arbeitgeber);
            fragment.headerView = (TextView)view.findViewById(R.id.EJ_text_arbeitneher);
            fragment.signatureLayout = (LinearLayout)view.findViewById(R.id.EJ_box_unterschrift);
            // Set colors
            for (View child : formatRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : fragment.sizeRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : fragment.layoutRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            fragment.signatureSwitch.setThumbTintList(ASettings.aktJob.getFarbe_Thumb());
            fragment.signatureSwitch.setTrackTintList(ASettings.aktJob.getFarbe_Trak());

            // Initialize the displays
            fragment.yearView.setText(String.valueOf(fragment.startDatum.get(Calendar.YEAR)));
            // The summary picks singular or plural words for year and file from fileCount. For
            // example, 1 gives the singular forms and 3 the plural ones.
            fragment.countView.setText(String.valueOf(fragment.fileCount));
            fragment.summaryView.setText(fragment.getString(R.string.nachwort, fragment.fileCount,
                    fragment.getString((fragment.fileCount == 1) ? R.string.jahr : R.string.jahre),
                    fragment.getString((fragment.fileCount == 1) ? R.string.datei : R.string.dateien)));
            // Load preferences
            fragment.exportType = ASettings.mPreferenzen.getInt("ex_typ_j", ASettings.mPreferenzen.getInt("ex_typ", 0));

            // Optionsbits für PDF-Jahresexport initialisieren
            fragment.optionFlags = new BitSet(9);
            fragment.columnFlags = new BitSet(9);
            fragment.layoutFlags = new BitSet(13);
            fragment.extraOptionFlags = new BitSet();
            // Preference keys for table switches and layout
            long job_id = ASettings.aktJob.getId();
            fragment.optionPrefKey = FormatStrings.prefKey("ex_j_tab", job_id);
            fragment.layoutPrefKey = FormatStrings.prefKey("ex_j_opt", job_id);
            fragment.extraOptionPrefKey = FormatStrings.prefKey("ex_j_zu", job_id);
            fragment.zusatzWertListe = new ZusatzWertListe(ASettings.aktJob.getZusatzfeldListe(),
                    false);
            // load flags from previous table switches' defaults
            int optionIntValue = ASettings.mPreferenzen.getInt(fragment.optionPrefKey, 1023);
            int index = 0;
            while (index <= 9) {
                fragment.optionFlags.set(index, (((1 << index) & optionIntValue) != 0));
                index++;
            }
            fragment.columnFlags.set(0, 9, false);
            // An hourly wage of 0 or less forces part 6 off, and a job without option 8 forces
            // part 8 off.
            if (ASettings.aktJob.getStundenlohn() <= 0f) {
                fragment.columnFlags.set(6, true);
                fragment.optionFlags.set(6, false);
            }
            if (!ASettings.aktJob.isOptionSet(8)) {
                fragment.optionFlags.set(8, false);
                fragment.columnFlags.set(8, true);
            }
            // Part 3 is forced off when the vacation target is 0 or less or the job has no absence
            // of category 3.
            if ((ASettings.aktJob.getSoll_Urlaub() <= 0f) || (!ASettings.aktJob.getAbwesenheiten().isKategorie(3))) {
                fragment.optionFlags.set(3, false);
                fragment.columnFlags.set(3, true);
            }
            if (!ASettings.aktJob.getAbwesenheiten().isKategorie(3)) {
                fragment.optionFlags.set(3, false);
                fragment.columnFlags.set(3, true);
            }
            // Parts 5 and 4 depend on the job having absences of categories 5 and 4.
            if (!ASettings.aktJob.getAbwesenheiten().isKategorie(5)) {
                fragment.optionFlags.set(5, false);
                fragment.columnFlags.set(5, true);
            }
            if (!ASettings.aktJob.getAbwesenheiten().isKategorie(4)) {
                fragment.optionFlags.set(4, false);
                fragment.columnFlags.set(4, true);
            }
            // Part 7 is forced off on every run.
            fragment.optionFlags.set(7, false);
            fragment.columnFlags.set(7, true);
            // same do it for table layout
            int rowIntValue = ASettings.mPreferenzen.getInt(fragment.layoutPrefKey, 4127);
            index = 0;
            while (index <= 13) {
                fragment.layoutFlags.set(index, (((1 << index) & rowIntValue) != 0));
                index++;
            }
            fragment.layoutFlags.set(7, false);
            // same do it for additional options
            int zusatzIntValue = ASettings.mPreferenzen.getInt(fragment.extraOptionPrefKey, 0);
            index = 0;
            // Extra-field bits cover the entries of zusatzWertListe, which was built from the
            // job's field list.
            while (index < fragment.zusatzWertListe.size()) {
                fragment.extraOptionFlags.set(index, (((1 << index) & zusatzIntValue) != 0));
                index++;
            }
            // Set listener for all views that respond to user input
            fragment.sizeRadioGroup.setOnCheckedChangeListener(fragment);
            fragment.layoutRadioGroup.setOnCheckedChangeListener(fragment);
            fragment.separatorView.setOnClickListener(fragment);
            fragment.yearView.setOnClickListener(fragment);
            fragment.countView.setOnClickListener(fragment);
            formatRadioGroup.setOnCheckedChangeListener(fragment);
            fontSpinner.setOnItemSelectedListener(fragment);
            fragment.signatureSwitch.setOnCheckedChangeListener(fragment);
            fragment.employerView.setOnClickListener(fragment);
            fragment.headerView.setOnClickListener(fragment);
            // set the preset selection
            int mod = fragment.exportType;
            // Only type 1 selects CSV; every other value shows PDF on this screen.
            formatRadioGroup.clearCheck();
            formatRadioGroup.check((mod == 1) ? R.id.EJ_button_csv : R.id.EJ_button_pdf);

            boolean mbool = fragment.layoutFlags.get(11);
            fragment.sizeRadioGroup.clearCheck();
            fragment.sizeRadioGroup.check((mbool) ? R.id.EJ_button_a3 : R.id.EJ_button_a4);

            mbool = fragment.layoutFlags.get(5);
            fragment.layoutRadioGroup.clearCheck();
            fragment.layoutRadioGroup.check((mbool) ? R.id.EJ_button_quer : R.id.EJ_button_hoch);

            fragment.separatorView.setText(ASettings.mPreferenzen.getString("ex_csvtrenner", ";"));
            // List for additional columns
            RecyclerView zusatzfeldListe = (RecyclerView)view.findViewById(R.id.EJ_liste_zusatzwerte);
            // The grid adapter is given the fragment's option, column and extra flag sets together
            // with the fragment itself, and it is laid out in two columns.
            TabellenExportViewAdapter zusatzfeldAdapter = new TabellenExportViewAdapter(fragment.context, fragment.zusatzWertListe, fragment.optionFlags, fragment.columnFlags, fragment.extraOptionFlags, fragment);
            GridLayoutManager zusatzfeldLayoutManager = new GridLayoutManager(fragment.context, 2);
            zusatzfeldListe.setAdapter(zusatzfeldAdapter);
            zusatzfeldListe.setLayoutManager(zusatzfeldLayoutManager);

            fontSpinner.setSelection(ASettings.mPreferenzen.getInt("ex_J_fontsize", 4));
            // Layout bit 4 restores the signature switch, and the signature box is shown only
            // while the switch is on.
            fragment.signatureSwitch.setChecked(fragment.layoutFlags.get(4));
            fragment.employerView.setText(ASettings.aktJob.getUnterschrift_AG());
            fragment.headerView.setText(ASettings.aktJob.getUnterschrift_AN());
            fragment.signatureLayout.setVisibility((fragment.signatureSwitch.isChecked()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Type 23: takes the month from the arguments on the job's month start day, never past the
     * last displayed day. It picks preference keys by layout variant, binds and tints the
     * controls, and restores the bit sets through updateSelection. Without arguments, date and
     * anzahl keep their previous values.
     */
    private void bindExportMonatFragment() {
        Export_Fragment_Monat fragment = (Export_Fragment_Monat) obj;
        // Where to start from? Taken from the arguments
        Bundle args = fragment.getArguments();
        if (args != null) {
            fragment.date = new Datum(args.getLong("datum"), ASettings.aktJob.getWochenbeginn());
            // A missing anzahl key gives 1.
            fragment.anzahl = args.getInt("anzahl", 1);
            // Take the day of the month start
            fragment.date.setTag(ASettings.aktJob.getMonatsbeginn());
            // Don't export the future!
            if (fragment.date.liegtNach(ASettings.letzterAnzeigeTag)) {
                fragment.date.set(ASettings.letzterAnzeigeTag.getCalendar());
                fragment.date.setTag(ASettings.aktJob.getMonatsbeginn());
            }
        }

        // Create visual
        View view = fragment.getView();
        if (view != null) {
            fragment.pdfOptionsLayout = (LinearLayout)view.findViewById(R.id.EM_pdfOptionen);

            final CompoundButton checkBoxZusatzfelder = (AppCompatCheckBox) view.findViewById(R.id.EM_button_zus);
            fragment.sizeRadioGroup = (RadioGroup) view.findViewById(R.id.EM_gruppe_groesse);
            fragment.layoutRadioGroup = (RadioGroup) view.findViewById(R.id.EM_gruppe_layout);
            fragment.separatorView = (TextView) view.findViewById(R.id.EM_wert_trenner);
            fragment.monatView = (TextView) view.findViewById(R.id.EM_wert_monat);
            fragment.csvLayout = (LinearLayout) view.findViewById(R.id.EM_box_trenner);
            fragment.noteView = (TextView) view.findViewById(R.id.EM_wert_notiz);
            fragment.countView = (TextView) view.findViewById(R.id.EM_wert_anzahl);
            fragment.summaryView = (TextView) view.findViewById(R.id.EM_nachwort);
            fragment.sortEortCheckBox = (AppCompatCheckBox)view.findViewById(R.id.EM_button_sort_eort);
            fragment.variantenLayout = (LinearLayout)view.findViewById(R.id.EM_box_varianten);
            fragment.auswahlLayout = (LinearLayout)view.findViewById(R.id.EM_box_auswahl);
            fragment.hintVarianten = (TextView)view.findViewById(R.id.EM_hint_varianten);
            final RadioGroup variantenRadioGroup = (RadioGroup) view.findViewById(R.id.EM_gruppe_varianten);
            final RadioGroup formatRadioGroup = (RadioGroup)view.findViewById(R.id.EM_gruppe_typ);
            fragment.hintDateityp = (TextView)view.findViewById(R.id.EM_hint_dateityp) ;
            final ImageButton editColumns = (ImageButton)view.findViewById(R.id.EM_button_edit_spalten);
            final ImageButton editRows = (ImageButton)view.findViewById(R.id.EM_button_edit_zeilen);
            final AppCompatSpinner editFontSize = (AppCompatSpinner)view.findViewById(R.id.EM_spinner_fontgroesse);

            // set title for date and period
            fragment.monatView.setText(fragment.dateFormat.format(fragment.date.getDate()));
            fragment.updatePeriodCount(fragment.anzahl);

            // Load preferences
            fragment.exportType = ASettings.mPreferenzen.getInt("ex_typ_m",
                    ASettings.mPreferenzen.getInt("ex_typ", 0));
            // Variant 1 is the default. Variants 2 and 3 choose their own key sets, and any other
            // value uses the detailed keys.
            fragment.variante = ASettings.mPreferenzen.getInt("ex_M_vari", 1);

            long jobId = ASettings.aktJob.getId();
            // load preferences settings according to selected variant
            switch (fragment.variante) {
                case 3: // LGAV
                    fragment.columnPrefKey = FormatStrings.prefKey("ex_M_spa_l", jobId);
                    fragment.rowPrefKey = FormatStrings.prefKey("ex_M_zei_l", jobId);
                    fragment.secondColumnPrefKey = FormatStrings.prefKey("ex_M_zu_l", jobId);
                    break;
                case 2: // kurz
                    fragment.columnPrefKey = FormatStrings.prefKey("ex_M_spa_k", jobId);
                    fragment.rowPrefKey = FormatStrings.prefKey("ex_M_zei_k", jobId);
                    fragment.secondColumnPrefKey = FormatStrings.prefKey("ex_M_zu_k", jobId);
                    break;
                default: // ausführlich
                    fragment.columnPrefKey = FormatStrings.prefKey("ex_M_spa_a", jobId);
                    fragment.rowPrefKey = FormatStrings.prefKey("ex_M_zei_a", jobId);
                    fragment.secondColumnPrefKey = FormatStrings.prefKey("ex_M_zu_a", jobId);
            }
            // Farben setzen
            for (View child : formatRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : fragment.sizeRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : fragment.layoutRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : variantenRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            CompoundButtonCompat.setButtonTintList(checkBoxZusatzfelder,
                    ASettings.aktJob.getFarbe_Radio());
            CompoundButtonCompat.setButtonTintList(fragment.sortEortCheckBox,
            ASettings.aktJob.getFarbe_Radio());
            // Set colorful icon without looking outdated
            ViewCompat
                    .setBackgroundTintList(editColumns, ASettings.aktJob.getFarbe_Button());
            ViewCompat
                    .setBackgroundTintList(editRows, ASettings.aktJob.getFarbe_Button());

            // Select Listeners
            checkBoxZusatzfelder.setOnCheckedChangeListener(fragment);
            fragment.sizeRadioGroup.setOnCheckedChangeListener(fragment);
            fragment.layoutRadioGroup.setOnCheckedChangeListener(fragment);
            fragment.separatorView.setOnClickListener(fragment);
            fragment.monatView.setOnClickListener(fragment);
            fragment.countView.setOnClickListener(fragment);
            fragment.noteView.setOnClickListener(fragment);
            editColumns.setOnClickListener(fragment);
            editRows.setOnClickListener(fragment);
            fragment.sortEortCheckBox.setOnCheckedChangeListener(fragment);
            formatRadioGroup.setOnCheckedChangeListener(fragment);
            variantenRadioGroup.setOnCheckedChangeListener(fragment);
            editFontSize.setOnItemSelectedListener(fragment);

            // set the preset selection
            int mod = fragment.exportType;
            formatRadioGroup.clearCheck();
            // Format codes: 2 calendar, 1 CSV, 3 ICS, anything else PDF.
            switch (mod) {
                case 2: // Kalender
                    formatRadioGroup.check(R.id.EM_button_cal);
                    break;
                case 1: // CSV
                    formatRadioGroup.check(R.id.EM_button_csv);
                    break;
                case 3: // ICS
                    formatRadioGroup.check(R.id.EM_button_ics);
                    break;
                default:
                    formatRadioGroup.check(R.id.EM_button_pdf);
            }
            // set the preset selection
            int var = fragment.variante;
            variantenRadioGroup.clearCheck();
            switch (var) {
                case 2:
                    variantenRadioGroup.check(R.id.EM_button_kurz);
                    break;
                case 3:
                    variantenRadioGroup.check(R.id.EM_button_lgav);
                    break;
                default:
                    variantenRadioGroup.check(R.id.EM_button_ausf);
            }
            // The five sets must exist before updateSelection is called, and rowBits is read only
            // after that call. Keep this order when moving lines.
            fragment.columnBits = new BitSet(12);
            fragment.rowBits = new BitSet(13);
            fragment.columnOptionBits = new BitSet(12);
            fragment.tableBits = new BitSet(13);
            fragment.secondColumnBits = new BitSet();

            fragment.updateSelection();

            // Set Summenspalten display
            boolean mbool = fragment.rowBits.get(10);
            checkBoxZusatzfelder.setChecked(false);
            checkBoxZusatzfelder.setChecked(mbool);
            // Set "sort by einsatzort"
            mbool = fragment.rowBits.get(6);
            fragment.sortEortCheckBox.setChecked(false);
            fragment.sortEortCheckBox.setChecked(mbool);
            // Set DIN Size A3|A4
            mbool = fragment.rowBits.get(11);
            fragment.sizeRadioGroup.clearCheck();
            fragment.sizeRadioGroup.check((mbool) ? R.id.EM_button_a3 : R.id.EM_button_a4);
            // Set Layout Querformat|Hochformat
            mbool = fragment.rowBits.get(5);
            fragment.layoutRadioGroup.clearCheck();
            fragment.layoutRadioGroup.check((mbool) ? R.id.EM_button_quer : R.id.EM_button_hoch);
            // Set separator character
            fragment.separatorView.setText(ASettings.mPreferenzen.getString("ex_csvtrenner", ";"));

            // Set additional text
            fragment.noteView.setText(ASettings.mPreferenzen.getString("ex_M_notiz", ""));
            // Set page font size
            editFontSize.setSelection(ASettings.mPreferenzen.getInt("ex_M_fontsize", 4));
        }
    }

    /**
     * Type 24: starts at the given date or today and falls back to the week of the last displayed
     * day when the start is later. The end is six days after the start but not past that day. It
     * then restores per-job bits and presets the controls.
     */
    private void bindExportWocheFragment() {
        Export_Fragment_Woche fragment = (Export_Fragment_Woche) obj;
        // Where to start from? Taken from the arguments
        Bundle args = fragment.getArguments();
        Datum startDatum;
        if (args != null) {
            startDatum = new Datum(args.getLong("datum"), ASettings.aktJob.getWochenbeginn());
            fragment.startDatum = startDatum;
        }
        else {
            // otherwise the current date
            startDatum = new Datum (ASettings.aktDatum.getDate(), ASettings.aktJob.getWochenbeginn());
            fragment.startDatum = startDatum;
        }
        // The job's week start is set on the start date before any week step, such as the
        // setDatumAufWochenbeginn fallback below.
        startDatum.setWocheBeginn(ASettings.aktJob.getWochenbeginn());
        if (fragment.startDatum.liegtNach(ASettings.letzterAnzeigeTag)) {
            fragment.startDatum.set(ASettings.letzterAnzeigeTag.getCalendar());
            fragment.startDatum.setDatumAufWochenbeginn();
        }
        Datum endDatum = new Datum(fragment.startDatum);
        // Six added days give a seven-day span, for example a Monday start ending on Sunday,
        // unless the last displayed day comes first.
        endDatum.add(Calendar.DAY_OF_MONTH, 6);
        if (endDatum.liegtNach(ASettings.letzterAnzeigeTag))
            endDatum.set(ASettings.letzterAnzeigeTag.getCalendar());

        // Create visual
        View view = fragment.getView();
        if (view != null) {
            final ImageButton editColumns;
            final ImageButton editRows;

            // Separator preferences
            fragment.separatorView = (TextView) view.findViewById(R.id.EW_wert_trenner);
            fragment.csvBoxLayout = (LinearLayout) view.findViewById(R.id.EW_box_trenner);
            // Paper setups
            fragment.sizeRadioGroup = (RadioGroup) view.findViewById(R.id.EW_gruppe_groesse);
            fragment.layoutRadioGroup = (RadioGroup) view.findViewById(R.id.EW_gruppe_layout);
            // Texts
            fragment.wochenBereichView = (TextView) view.findViewById(R.id.EW_wert_wochebereich);
            fragment.wochenNummerView = (TextView) view.findViewById(R.id.EW_wert_wochennummer);
            fragment.countView = (TextView) view.findViewById(R.id.EW_wert_anzahl);
            fragment.summaryView = (TextView) view.findViewById(R.id.EW_nachwort);
            fragment.noteView = (TextView) view.findViewById(R.id.EW_wert_notiz);
            fragment.noteBoxLayout = (LinearLayout) view.findViewById(R.id.EW_box_notiz);
            // Pdf specific options
            fragment.pdfOptionsLayout = (LinearLayout) view.findViewById(R.id.EW_pdfOptionen);
            // Checkboxes
            fragment.sortEortCheckBox = (AppCompatCheckBox) view.findViewById(R.id.EW_button_sort_eort);
            // Other choices
            final RadioGroup formatRGroup =
                    (RadioGroup) view.findViewById(R.id.EW_gruppe_typ);
            fragment.hintDateityp = (TextView)view.findViewById(R.id.EW_hint_dateityp) ;
            // Checkboxes
            final CompoundButton sumColumnCheckbox = (AppCompatCheckBox) view.findViewById(R.id.EW_button_zus);
            // Edit
            editColumns = (ImageButton) view.findViewById(R.id.EW_button_edit_spalten);
            editRows = (ImageButton) view.findViewById(R.id.EW_button_edit_zeilen);
            // Font size
            final AppCompatSpinner fontSpinner = (AppCompatSpinner) view.findViewById(R.id.EW_spinner_fontgroesse);
            // set text for period
            fragment.wochenBereichView.setText(fragment.startDatum.getString_Datum_Bereich(fragment.context, 0, fragment.startDatum.tageBis(endDatum), 5));
            // The week number and year are both read from the start date's calendar fields.
            fragment.wochenNummerView.setText(fragment.getString(R.string.export_woche_nummer, fragment.startDatum.get(Calendar.WEEK_OF_YEAR), fragment.startDatum.get(Calendar.YEAR)));
            fragment.updatePeriodCount(fragment.periodCount);

            // Load preferences
            fragment.exportType = ASettings.mPreferenzen.getInt("ex_typ_w", ASettings.mPreferenzen.getInt("ex_typ", 0));

            // Spalten für Woche initialisieren
            fragment.columnBits = new BitSet(12);
            fragment.columnOptionBits = new BitSet(12);
            fragment.rowBits = new BitSet(13);
            fragment.tableBits = new BitSet(13);
            fragment.secondColumnBits = new BitSet();
            long job_id = ASettings.aktJob.getId();
            fragment.columnPrefKey = FormatStrings.prefKey("ex_w_sp", job_id);
            fragment.rowPrefKey = FormatStrings.prefKey("ex_W_ze", job_id);
            fragment.secondColumnPrefKey = FormatStrings.prefKey("ex_W_zu", job_id);

            // load flags from previous columns' defaults
            int spalten = ASettings.mPreferenzen.getInt(fragment.columnPrefKey, 2047);
            int index = 0;
            while (index <= 12) {
                fragment.columnBits.set(index, (spalten & (1 << index)) != 0);
                index++;
            }
            fragment.columnOptionBits.set(0, 12, false);
            fragment.tableBits.set(0, 13, false);

            // Table bit 12 is forced on and row bit 12 off before the rows are decoded; row bit 12
            // is cleared again after decoding.
            fragment.tableBits.set(12, true);
            fragment.rowBits.set(12, false);

            if (ASettings.aktJob.getStundenlohn() == 0f) {
                fragment.columnOptionBits.set(10, true);
                fragment.columnBits.set(10, false);
            }
            // Without job option 8, the sort-by-location box is hidden and column 2 is forced off.
            if (!ASettings.aktJob.isOptionSet(8)) {
                fragment.sortEortCheckBox.setVisibility(View.GONE);
                fragment.columnBits.set(2 , false);
                fragment.columnOptionBits.set(2 , true);
            }

            // same do it for rows; from last export OR default
            int zeilen = ASettings.mPreferenzen.getInt(fragment.rowPrefKey, 4127);
            index = 0;
            while (index <= 13) {
                fragment.rowBits.set(index, (zeilen & (1 << index)) != 0);
                index++;
            }
            // Row bits 7 and 12 are cleared after decoding, overriding any stored values.
            fragment.rowBits.set(7, false);
            fragment.rowBits.set(12, false);

            if (fragment.exportType != 0)
                fragment.tableBits.set(4, true);
            // similar with 2nd column; from last export OR default
            int zusatz = ASettings.mPreferenzen.getInt(fragment.secondColumnPrefKey, 0);
            index = 0;
            while (index < ASettings.aktJob.getZusatzfeldListe().size()) {
                fragment.secondColumnBits.set(index, (zusatz & (1 << index)) != 0);
                index++;
            }

            // Track taps
            fragment.separatorView.setOnClickListener(fragment);
            fragment.sizeRadioGroup.setOnCheckedChangeListener(fragment);
            fragment.layoutRadioGroup.setOnCheckedChangeListener(fragment);
            fragment.wochenBereichView.setOnClickListener(fragment);
            fragment.wochenNummerView.setOnClickListener(fragment);
            fragment.countView.setOnClickListener(fragment);
            fragment.noteView.setOnClickListener(fragment);
            fragment.sortEortCheckBox.setOnCheckedChangeListener(fragment);
            editColumns.setOnClickListener(fragment);
            editRows.setOnClickListener(fragment);
            formatRGroup.setOnCheckedChangeListener(fragment);
            sumColumnCheckbox.setOnCheckedChangeListener(fragment);
            fontSpinner.setOnItemSelectedListener(fragment);

            // Colors for radiobuttons
            for (View child : formatRGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : fragment.sizeRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : fragment.layoutRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }

            CompoundButtonCompat.setButtonTintList(fragment.sortEortCheckBox,
                    ASettings.aktJob.getFarbe_Radio());
            CompoundButtonCompat.setButtonTintList(sumColumnCheckbox,
                    ASettings.aktJob.getFarbe_Radio());
            // Set colorful icons without looking outdated
            ViewCompat.setBackgroundTintList(editColumns, ASettings.aktJob.getFarbe_Button());
            ViewCompat.setBackgroundTintList(editRows, ASettings.aktJob.getFarbe_Button());
            // set the preset selection
            int mod = fragment.exportType;
            formatRGroup.clearCheck();
            // Each format sets its own hint text. Only CSV and PDF change the separator box, so
            // calendar and ICS keep its layout visibility.
            switch (mod) {
                case 2: // Kalender
                    formatRGroup.check(R.id.EW_button_cal);
                    fragment.hintDateityp.setText(R.string.export_hint_csv_cal);
                    break;
                case 1: // CSV
                    formatRGroup.check(R.id.EW_button_csv);
                    fragment.csvBoxLayout.setVisibility(View.VISIBLE);
                    fragment.hintDateityp.setText(R.string.export_hint_csv);
                    break;
                case 3: // ICS
                    formatRGroup.check(R.id.EW_button_ics);
                    fragment.hintDateityp.setText(R.string.export_hint_ics_cal);
                    break;
                default:
                    formatRGroup.check(R.id.EW_button_pdf);
                    fragment.csvBoxLayout.setVisibility(View.GONE);
                    fragment.hintDateityp.setText(R.string.export_hint_pdf);
            }
            // Set Summenspalten display
            boolean mbool = fragment.rowBits.get(10);
            // Unchecking first guarantees the listener a change event when the stored bit is true.
            sumColumnCheckbox.setChecked(false);
            sumColumnCheckbox.setChecked(mbool);
            // Set "sort by einsatzort"
            mbool = fragment.rowBits.get(6);
            fragment.sortEortCheckBox.setChecked(false);
            fragment.sortEortCheckBox.setChecked(mbool);
            // Set separator character
            fragment.separatorView.setText(ASettings.mPreferenzen.getString("ex_csvtrenner", ";"));
            // Set DIN Size A3|A4
            mbool = fragment.rowBits.get(11);
            fragment.sizeRadioGroup.clearCheck();
            fragment.sizeRadioGroup.check((mbool) ? R.id.EW_button_a3 : R.id.EW_button_a4);
            // Set Layout Querformat|Hochformat
            mbool = fragment.rowBits.get(5);
            fragment.layoutRadioGroup.clearCheck();
            fragment.layoutRadioGroup.check((mbool) ? R.id.EW_button_quer : R.id.EW_button_hoch);
            // Set separator character
            fragment.separatorView.setText(ASettings.mPreferenzen.getString("ex_csvtrenner", ";"));
            // Set additional text
            fragment.noteView.setText(ASettings.mPreferenzen.getString("ex_W_notiz", ""));
            // Set page font size
            fontSpinner.setSelection(ASettings.mPreferenzen.getInt("ex_W_fontsize", 4));
        }
    }

    /**
     * Type 25: the start comes from the arguments or today. If it lies after the last displayed
     * day, it moves to the month start day of that day's month. The end is one month length later
     * but not past that day. Flag sets are filled through loadSettings before the controls are
     * preset.
     */
    private void bindExportZeitraumFragment() {
        Export_Fragment_Zeitraum fragment = (Export_Fragment_Zeitraum) obj;
        // Where to start from? Taken from the arguments
        Bundle args = fragment.getArguments();
        Datum startDate;
        if (args != null) {
            startDate = new Datum(args.getLong("datum"), ASettings.aktJob.getWochenbeginn());
            fragment.startDate = startDate;
        }
        else {
            startDate = new Datum(ASettings.aktDatum.getDate(), ASettings.aktJob.getWochenbeginn());
            fragment.startDate = startDate;
        }
        if (startDate.liegtNach(ASettings.letzterAnzeigeTag)) {
            fragment.startDate.set(ASettings.letzterAnzeigeTag.getCalendar());
            // The fallback start lands on the job's month start day in the month of the last
            // displayed day.
            fragment.startDate.setTag(ASettings.aktJob.getMonatsbeginn());
        }
        // the period ends one month after the start date
        fragment.endDate = new Datum(fragment.startDate.getTimeInMillis(), ASettings.aktJob.getWochenbeginn());
        // The span rule is the same as in the location export: start plus the maximum day of
        // month, minus 1.
        fragment.endDate.add(Calendar.DAY_OF_MONTH, fragment.startDate.getAktuellMaximum(Calendar.DAY_OF_MONTH) - 1);
        // but skip into the future
        if (fragment.endDate.liegtNach(ASettings.letzterAnzeigeTag)) {
            fragment.endDate.set(ASettings.letzterAnzeigeTag.getCalendar());
        }

        // Create visual container
        View view = fragment.getView();
        if (view != null) {
            // Prepare userinterface elements
            fragment.startDateText = (TextView)view.findViewById(R.id.ZR_wert_von);
            fragment.endDateText = (TextView) view.findViewById(R.id.ZR_wert_bis);
            fragment.periodCountText = (TextView) view.findViewById(R.id.ZR_wert_anzahl);
            fragment.summaryText = (TextView)view.findViewById(R.id.ZR_nachwort);
            fragment.separatorText = (TextView)view.findViewById(R.id.ZR_wert_trenner);
            fragment.csvLayout = (LinearLayout)view.findViewById(R.id.ZR_box_trenner);
            fragment.pageSizeGroup = (RadioGroup)view.findViewById(R.id.ZR_gruppe_groesse);
            fragment.pageLayoutGroup = (RadioGroup)view.findViewById(R.id.ZR_gruppe_layout);
            fragment.noteText = (TextView)view.findViewById(R.id.ZR_wert_notiz);
            fragment.fileOptionsLayout = (LinearLayout)view.findViewById(R.id.ZR_box_notiz);
            fragment.pdfLayout = (LinearLayout)view.findViewById(R.id.ZR_pdfOtionen);
            fragment.sortEortCheckBox = (AppCompatCheckBox) view.findViewById(R.id.ZR_button_sort_eort);
            final RadioGroup formatRadioGroup = (RadioGroup)view.findViewById(R.id.ZR_gruppe_typ);
            fragment.hintText = (TextView)view.findViewById(R.id.ZR_hint_dateityp) ;
            final SwitchCompat jobSwitch = (SwitchCompat) view.findViewById(R.id.ZR_switch_all_jobs);
            fragment.pdfOptionCheckBox = (AppCompatCheckBox)view.findViewById(R.id.ZR_button_zus);
            final ImageButton editColumns = (ImageButton)view.findViewById(R.id.ZR_button_edit_spalten);
            final ImageButton editRows = (ImageButton)view.findViewById(R.id.ZR_button_edit_zeilen);
            final AppCompatSpinner editFontSize = (AppCompatSpinner)view.findViewById(R.id.ZR_spinner_fontgroesse);

            // Initialize the displays
            fragment.startDateText.setText(fragment.startDate.getString_Datum(fragment.context));
            fragment.endDateText.setText(fragment.endDate.getString_Datum(fragment.context));
            fragment.updatePeriods(fragment.periodCount);

            // Load preferences
            fragment.exportType = ASettings.mPreferenzen.getInt("ex_typ_zr", ASettings.mPreferenzen.getInt("ex_typ", 0));

            // Erzeuge Optionsbits für Zeitraum-PDF
            fragment.columnFlags = new BitSet(12);
            fragment.columnDisabledFlags = new BitSet(12);
            fragment.rowFlags = new BitSet(13);
            fragment.rowDisabledFlags = new BitSet(13);
            fragment.extraFieldFlags = new BitSet();
            long job_id = ASettings.aktJob.getId();
            fragment.columnsPrefKey = FormatStrings.prefKey("ex_zr_sp", job_id);
            fragment.rowsPrefKey = FormatStrings.prefKey("ex_zr_ze", job_id);
            fragment.extraFieldsPrefKey = FormatStrings.prefKey("ex_zr_zu", job_id);
            // load flags according to preferences or default
            fragment.loadSettings();
            fragment.loadSettings();

            // Track user clicks and check-ins
            fragment.startDateText.setOnClickListener(fragment);
            fragment.endDateText.setOnClickListener(fragment);
            fragment.periodCountText.setOnClickListener(fragment);
            fragment.separatorText.setOnClickListener(fragment);
            fragment.pageSizeGroup.setOnCheckedChangeListener(fragment);
            fragment.pageLayoutGroup.setOnCheckedChangeListener(fragment);
            fragment.noteText.setOnClickListener(fragment);
            fragment.sortEortCheckBox.setOnCheckedChangeListener(fragment);
            editColumns.setOnClickListener(fragment);
            editRows.setOnClickListener(fragment);
            formatRadioGroup.setOnCheckedChangeListener(fragment);
            jobSwitch.setOnCheckedChangeListener(fragment);
            fragment.pdfOptionCheckBox.setOnCheckedChangeListener(fragment);
            editFontSize.setOnItemSelectedListener(fragment);
            // Set theme colors for widgets
            for (View child : formatRadioGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : fragment.pageSizeGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            for (View child : fragment.pageLayoutGroup.getTouchables()) {
                CompoundButtonCompat.setButtonTintList(
                        (AppCompatRadioButton)child,
                        ASettings.aktJob.getFarbe_Radio());
            }
            CompoundButtonCompat.setButtonTintList(fragment.sortEortCheckBox,
                    ASettings.aktJob.getFarbe_Radio());
            CompoundButtonCompat.setButtonTintList(fragment.pdfOptionCheckBox,
                    ASettings.aktJob.getFarbe_Radio());
            // Set colorful icons without looking outdated
            ViewCompat.setBackgroundTintList(editColumns, ASettings.aktJob.getFarbe_Button());
            ViewCompat.setBackgroundTintList(editRows, ASettings.aktJob.getFarbe_Button());
            jobSwitch.setThumbTintList(ASettings.aktJob.getFarbe_Thumb());
            jobSwitch.setTrackTintList(ASettings.aktJob.getFarbe_Trak());

            // Select default preferences
            int mod = fragment.exportType;
            formatRadioGroup.clearCheck();
            // Format codes: 2 calendar, 1 CSV, 3 ICS, anything else PDF, each with its own hint.
            switch (mod) {
                case 2: // Kalender
                    formatRadioGroup.check(R.id.ZR_button_cal);
                    fragment.hintText.setText(R.string.export_hint_csv_cal);
                    break;
                case 1: // CSV
                    formatRadioGroup.check(R.id.ZR_button_csv);
                    fragment.hintText.setText(R.string.export_hint_csv);
                    break;
                case 3: // ICS
                    formatRadioGroup.check(R.id.ZR_button_ics);
                    fragment.hintText.setText(R.string.export_hint_ics_cal);
                    break;
                default:
                    formatRadioGroup.check(R.id.ZR_button_pdf);
                    fragment.hintText.setText(R.string.export_hint_pdf);

            }
            // Row flag 11 selects A3, 5 landscape, 10 the PDF option box, 6 sorting by location
            // and 7 the all-jobs switch.
            boolean mbool = fragment.rowFlags.get(11);
            fragment.pageSizeGroup.clearCheck();
            fragment.pageSizeGroup.check((mbool) ? R.id.ZR_button_a3 : R.id.ZR_button_a4);

            mbool = fragment.rowFlags.get(5);
            fragment.pageLayoutGroup.clearCheck();
            fragment.pageLayoutGroup.check((mbool) ? R.id.ZR_button_quer : R.id.ZR_button_hoch);

            mbool = fragment.rowFlags.get(10);
            // Unchecking first makes a stored true reach the fragment's listener as a change; the
            // sort box below uses the same pattern.
            fragment.pdfOptionCheckBox.setChecked(false);
            fragment.pdfOptionCheckBox.setChecked(mbool);

            mbool = fragment.rowFlags.get(6);
            fragment.sortEortCheckBox.setChecked(false);
            fragment.sortEortCheckBox.setChecked(mbool);

            jobSwitch.setChecked(fragment.rowFlags.get(7));

            fragment.separatorText.setText(ASettings.mPreferenzen.getString("ex_csvtrenner", ";"));
            fragment.noteText.setText(ASettings.mPreferenzen.getString("ex_zr_notiz", ""));
            editFontSize.setSelection(ASettings.mPreferenzen.getInt("ex_zr_fontsize", 4));
        }
    }

    /**
     * Type 26: picks a year from the date argument or today, wires the add and import buttons,
     * attaches an adapter over ASettings.feiertage for that year, and opens that year's group when
     * any year exists.
     */
    private void bindFeiertageFragment() {
        FeiertageFragment fragment = (FeiertageFragment) obj;
        // Which year to display? Taken from the arguments
        final Datum extra;

        Bundle args = fragment.getArguments();
        if (args != null) {
            // Get initial date from arguments
            extra = new Datum(args.getLong("datum"), ASettings.aktJob.getWochenbeginn());
        }
        else {
            // Else use current date if argument is missing
            extra = new Datum(ASettings.aktDatum);
        }
        // Create visual container
        View view = fragment.getView();
        if (view != null) {
            fragment.listView = (ExpandableListView) view.findViewById(R.id.F_liste);
            // Prepare userinterface elements
            ImageView buttonAdd = (ImageView) view.findViewById(R.id.F_add);
            ImageView buttonImport = (ImageView) view.findViewById(R.id.F_import);

            // Track user taps
            buttonAdd.setOnClickListener(new AddHolidayClickListener(fragment, extra));
            buttonImport.setOnClickListener(new ClickDispatcher(fragment, (byte) 7));

            // Create adapters
            fragment.adapter = new FeiertageListAdapter(
                    fragment.context,
                    ASettings.feiertage,
                    extra.getJahr(),
                    fragment);
            fragment.listView.setAdapter(fragment.adapter);
            fragment.listView.setOnGroupExpandListener(new HolidayGroupExpandListener(fragment));

            // select actual year if possible
            if (ASettings.feiertage.jahre.size() > 0) {
                fragment.listView.expandGroup(ASettings.feiertage.getJahrPosition(extra.getJahr()), true);
            }
        }
    }

    /**
     * Codes 2 to 8 are handled inline and the others call the bind helpers; an unknown code does
     * nothing. Every branch changes views or view state, so run() belongs on the main thread.
     */
    @Override
    public final void run() {
        switch (this.type) {
            case 2: {
                // Type 2: binds the year summary views, restores the portrait fold state and
                // colors the sections. It then loads the year summary on a background thread, or
                // refreshes the display when the summary is already loaded.
                ArbeitsjahrFragment arbeitsjahrFragment = (ArbeitsjahrFragment) obj;
                // Create screen layout
                View view0 = arbeitsjahrFragment.getView();
                if (view0 != null) {
                    RelativeLayout relativeLayout = (RelativeLayout)view0.findViewById(R.id.AJ_box_datum);
                    arbeitsjahrFragment.textDatum =
                            (TextView)view0.findViewById(R.id.AJ_wert_datum);
                    arbeitsjahrFragment.iconFold =
                            (ImageView)view0.findViewById(R.id.AJ_icon_fold);
                    arbeitsjahrFragment.boxSollIst =
                            (LinearLayout)view0.findViewById(R.id.AJ_box_sollist);
                    LinearLayout linearLayout = (LinearLayout)view0.findViewById(R.id.AJ_box_azeit);
                    arbeitsjahrFragment.textAzeitSoll =
                            (TextView)view0.findViewById(R.id.AJ_wert_azeit_soll);
                    arbeitsjahrFragment.textAzeitIst =
                            (TextView)view0.findViewById(R.id.AJ_wert_azeit_ist);
                    arbeitsjahrFragment.textAzeitDiff =
                            (TextView)view0.findViewById(R.id.AJ_wert_azeit_diff);
                    arbeitsjahrFragment.textAzeitSaldoVor =
                            (TextView)view0.findViewById(R.id.AJ_wert_azeit_svor);
                    arbeitsjahrFragment.textAzeitSaldo =
                            (TextView)view0.findViewById(R.id.AJ_wert_azeit_saldo);
                    arbeitsjahrFragment.textAzeitSaldoAkt =
                            (TextView)view0.findViewById(R.id.AJ_wert_azeit_saldo_akt);
                    arbeitsjahrFragment.textBezahlteUeberstunden =
                            (TextView)view0.findViewById(R.id.AJ_wert_bezueber);
                    arbeitsjahrFragment.buttonAbwesenheit =
                            (AppCompatButton)view0.findViewById(R.id.AJ_button_abwesenheit);
                    arbeitsjahrFragment.buttonMonat =
                            (AppCompatButton)view0.findViewById(R.id.AJ_button_monat);
                    arbeitsjahrFragment.buttonUrlaubSoll =
                            (AppCompatImageView)view0.findViewById(R.id.AJ_button_urlaub_soll);
                    LinearLayout linearLayout1 = (LinearLayout)view0.findViewById(R.id.AJ_box_urlaub);
                    arbeitsjahrFragment.textUrlaubSoll =
                            (TextView)view0.findViewById(R.id.AJ_wert_urlaub_soll);
                    arbeitsjahrFragment.textUrlaubIst =
                            (TextView)view0.findViewById(R.id.AJ_wert_urlaub_ist);
                    arbeitsjahrFragment.textUrlaubSaldo =
                            (TextView)view0.findViewById(R.id.AJ_wert_urlaub_saldo);
                    arbeitsjahrFragment.textUrlaubGeplant =
                            (TextView)view0.findViewById(R.id.AJ_wert_urlaub_geplant);
                    arbeitsjahrFragment.rowUrlaubGeplant =
                            (TableRow)view0.findViewById(R.id.AJ_row_urlaub_geplant);
                    arbeitsjahrFragment.textUrlaubRest =
                            (TextView)view0.findViewById(R.id.AJ_wert_urlaub_rest);
                    arbeitsjahrFragment.textUrlaubRestIst =
                            (TextView)view0.findViewById(R.id.AJ_wert_urlaub_restist);
                    arbeitsjahrFragment.textUrlaubRestSaldo =
                            (TextView)view0.findViewById(R.id.AJ_wert_urlaub_restsaldo);
                    arbeitsjahrFragment.buttonUrlaubRest =
                            (AppCompatImageView)view0.findViewById(R.id.AJ_button_urlaub_rest);
                    arbeitsjahrFragment.boxSonstige =
                            (LinearLayout)view0.findViewById(R.id.AJ_box_sonstige);
                    arbeitsjahrFragment.zeileVerdienst =
                            (LinearLayout)view0.findViewById(R.id.AJ_zeile_verdienst);
                    arbeitsjahrFragment.textVerdienst =
                            (TextView)view0.findViewById(R.id.AJ_wert_verdienst);
                    arbeitsjahrFragment.listeZusatzwerte =
                            (RecyclerView)view0.findViewById(R.id.AJ_liste_zusatzwerte);
                    arbeitsjahrFragment.listeWerte =
                            (ExpandableListView)view0.findViewById(R.id.AJ_liste_werte);
                    // foldable summary only in portrait
                    if (ASettings.res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                        // restore fold state from previous session
                        boolean compact = arbeitsjahrFragment.isCompact = ASettings.mPreferenzen.getBoolean("opt_anz_j_compact", false);

                        // The compact state shows arrow_down and hides the summary box; the
                        // expanded state shows arrow_up.
                        arbeitsjahrFragment.iconFold.setImageDrawable(VectorDrawableCompat.create(ASettings.res,
                                (compact) ? R.drawable.arrow_down : R.drawable.arrow_up, arbeitsjahrFragment.context.getTheme()));

                        arbeitsjahrFragment.iconFold.setOnClickListener(arbeitsjahrFragment);
                        relativeLayout.setOnClickListener(arbeitsjahrFragment);
                        // show or hide the summary according to the fold state
                        arbeitsjahrFragment.boxSollIst.setVisibility((arbeitsjahrFragment.isCompact) ? View.GONE : View.VISIBLE);
                    }
                    else {
                        arbeitsjahrFragment.iconFold.setVisibility(View.GONE);
                    }

                    relativeLayout.setBackgroundColor(ASettings.aktJob.getFarbe_Tag());
                    linearLayout.setBackgroundColor(ASettings.cHintergrundArbeitszeit);
                    // The vacation section is shown and tinted only when the job has a positive
                    // vacation target.
                    if (ASettings.aktJob.getSoll_Urlaub() > 0) {
                        linearLayout1.setBackgroundColor(ASettings.cHintergrundUrlaub);
                    }
                    else {
                        linearLayout1.setVisibility(View.GONE);
                    }

                    // Initialize Adapters
                    arbeitsjahrFragment.abwesenheitAdapter = new AbwesenheitJahrAdapter(arbeitsjahrFragment.context);
                    arbeitsjahrFragment.monateAdapter = new MonateJahrExpandListAdapter(arbeitsjahrFragment.context);
                    // A null arbeitsjahrSumme means the year summary is not loaded yet. A spinner
                    // dialog that cannot be cancelled then stays up while the work runs off the
                    // main thread.
                    if (arbeitsjahrFragment.arbeitsjahrSumme == null) {
                        // setup progressspinner
                        ProgressDialog progressDialog = new ProgressDialog(arbeitsjahrFragment.context);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setIndeterminateDrawable(ResourcesCompat.getDrawable(arbeitsjahrFragment.getResources(), R.drawable.progress_dialog_anim, arbeitsjahrFragment.context.getTheme()));
                        progressDialog.setMessage(arbeitsjahrFragment.getString(R.string.progress_laden));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // Handler() binds to the current thread's Looper, here the main thread, so
                        // anything posted through it from the worker runs back on the UI thread.
                        Handler handler = new Handler();
                        // load the data in a background thread
                        new Thread(new DispatchRunnable(arbeitsjahrFragment, handler, progressDialog, (byte) 0)).start();
                    } else {
                        // When the data is already present, the display is refreshed directly and
                        // no dialog is shown.
                        arbeitsjahrFragment.updateAnzeige();
                    }
                }
                break;
            }
            case 3: {
                // Type 3: picks the year of the shown date's billing month, builds the year pager
                // and job spinner, and jumps to that year's page after the first draw.
                ArbeitsjahrPager arbeitsjahrPager = (ArbeitsjahrPager) obj;
                // Which year to display? Taken from the arguments
                Datum datum;
                Bundle fragmentArgs = arbeitsjahrPager.getArguments();
                View view0 = arbeitsjahrPager.getView();
                if (fragmentArgs != null) {
                    datum = new Datum(fragmentArgs.getLong("datum"), ASettings.aktJob.getWochenbeginn());
                }
                else {
                    // without arguments take the current date
                    datum = new Datum(ASettings.aktDatum.getDate(), ASettings.aktJob.getWochenbeginn());
                }
                // A day before the month start counts toward the previous month. For example, the
                // 3rd of January with month start 15 becomes the 3rd of December of the year
                // before, which changes the year shown.
                if (datum.get(Calendar.DAY_OF_MONTH) < ASettings.aktJob.getMonatsbeginn()) {
                    // before the month start the day belongs to the previous month
                    datum.add(Calendar.MONTH, -1);
                }
                // Create visual layout
                if (view0 != null) {
                    arbeitsjahrPager.textMonat = (TextView)view0.findViewById(R.id.P_wert_monat);
                    LinearLayout linearLayout = (LinearLayout)view0.findViewById(R.id.P_box_kopf);

                    arbeitsjahrPager.textMonat.setTextColor(ASettings.aktJob.getFarbe_Schrift_Titel());
                    linearLayout.setBackgroundColor(ASettings.aktJob.getFarbe());

                    // Instantiate adapter for ViewPager, which generates pages
                    final ArbeitsjahrPager.ArbeitsjahrPagerAdapter adapter = new ArbeitsjahrPager.ArbeitsjahrPagerAdapter(arbeitsjahrPager);

                    // Pager.
                    final ViewPager2 pager = (ViewPager2) view0.findViewById(R.id.pager);
                    pager.setAdapter(adapter);
                    pager.setOffscreenPageLimit(5);
                    pager.registerOnPageChangeCallback(
                            new ArbeitsjahrPageChangeListener(arbeitsjahrPager, datum));
                    // Select appropriate page, counted in years from the job start
                    // (Seite 0 ist das Jahr des Abrechnungsmonats des Starts, bei einem Start im Januar
                    // vor dem Monatsbeginn das Vorjahr)
                    int offset = datum.get(Calendar.YEAR) - ASettings.aktJob.getAbrechnungsmonat(ASettings.aktJob.getStartDatum()).get(Calendar.YEAR);

                    // The page jump waits for the first draw and is passed code 0.
                    OneShotPreDrawListener.add(pager, new ActionRunnable(pager, offset, (byte) 0));

                    int mJahr = datum.get(Calendar.YEAR);
                    // The header shows the year number instead of a month.
                    arbeitsjahrPager.textMonat.setText(String.valueOf(mJahr));
                    // Spinner to select other jobs
                    final AppCompatSpinner jobSpinner = (AppCompatSpinner) view0.findViewById(R.id.P_wert_job);
                    final ArbeitsplatzListAdapter jobAdapter = new ArbeitsplatzListAdapter(arbeitsjahrPager.context);
                    jobSpinner.setAdapter(jobAdapter);
                    jobSpinner.setSelection(0);
                    // The spinner listener is given the pager, the job adapter, the date and code
                    // 0.
                    jobSpinner.setOnItemSelectedListener(new NfcAktionSelectListener(arbeitsjahrPager, jobAdapter, datum, (byte) 0));
                }
                break;
            }
            case 4: {
                // Type 4: determines the month and whether recording has ended, then binds the
                // summary views and builds the Arbeitsmonat. When the month has days, it attaches
                // the day list, scrolls to the relevant day, and shows the payout and the
                // extra-value sums.
                ArbeitsmonatFragment arbeitsmonatFragment = (ArbeitsmonatFragment) obj;
                // Which month to display? Taken from the arguments
                Datum datum0;
                Bundle fragmentArgs0 = arbeitsmonatFragment.getArguments();
                if (fragmentArgs0 != null) {
                    datum0 = new Datum(fragmentArgs0.getInt("jahr"),
                            fragmentArgs0.getInt("monat"),
                            fragmentArgs0.getInt("tag"),
                            ASettings.aktJob.getWochenbeginn());
                }
                else {
                    // Without arguments the month comes from today's calendar.
                    datum0 = new Datum(ASettings.aktDatum.getCalendar(), ASettings.aktJob.getWochenbeginn());
                }
                // is the recording finished?
                arbeitsmonatFragment.isEnde = ASettings.aktJob.isEndeAufzeichnung(ASettings.aktDatum);
                // Create screen layout
                View view0 = arbeitsmonatFragment.getView();
                if (view0 != null) {
                    RelativeLayout relativeLayout = (RelativeLayout)view0.findViewById(R.id.M_box_datum);
                    arbeitsmonatFragment.boxErgebnis =
                            (LinearLayout)view0.findViewById(R.id.M_box_ergebnis);
                    TextView textView = (TextView)view0.findViewById(R.id.M_wert_datum);
                    arbeitsmonatFragment.textSoll =
                            (TextView)view0.findViewById(R.id.M_wert_soll);
                    arbeitsmonatFragment.imageSoll =
                            (ImageView)view0.findViewById(R.id.M_button_soll);
                    arbeitsmonatFragment.titelIst =
                            (TextView)view0.findViewById(R.id.M_titel_ist);
                    arbeitsmonatFragment.textIst =
                            (TextView)view0.findViewById(R.id.M_wert_ist);
                    arbeitsmonatFragment.textDiff =
                            (TextView)view0.findViewById(R.id.M_wert_diff);
                    arbeitsmonatFragment.textSaldoVm =
                            (TextView)view0.findViewById(R.id.M_wert_saldo_vm);
                    arbeitsmonatFragment.boxSaldoAkt =
                            (LinearLayout)view0.findViewById(R.id.M_box_saldo_akt);
                    arbeitsmonatFragment.textSaldoAkt =
                            (TextView)view0.findViewById(R.id.M_wert_saldo_akt);
                    arbeitsmonatFragment.textSaldo =
                            (TextView)view0.findViewById(R.id.M_wert_saldo);
                    TextView textView1 = (TextView)view0.findViewById(R.id.M_titel_ausbezahlt);
                    arbeitsmonatFragment.textAusbezahlt =
                            (TextView)view0.findViewById(R.id.M_wert_ausbezahlt);
                    arbeitsmonatFragment.listTage =
                            (ExpandableListView)view0.findViewById(R.id.M_liste_tage);
                    arbeitsmonatFragment.boxStundenlohn =
                            (LinearLayout)view0.findViewById(R.id.M_box_stundenlohn);
                    arbeitsmonatFragment.textStundenlohn =
                            (TextView)view0.findViewById(R.id.M_wert_stundenlohn);
                    arbeitsmonatFragment.iconFold = (ImageView)view0.findViewById(R.id.M_icon_fold);

                    relativeLayout.setBackgroundColor(ASettings.aktJob.getFarbe_Tag());
                    // foldable summary only in portrait
                    if (ASettings.res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                        // restore fold state from previous session
                        boolean compact = arbeitsmonatFragment.isCompact = ASettings.mPreferenzen.getBoolean("opt_anz_m_compact", false);

                        arbeitsmonatFragment.iconFold.setImageDrawable(VectorDrawableCompat.create(ASettings.res,
                                (compact) ? R.drawable.arrow_down : R.drawable.arrow_up, arbeitsmonatFragment.context.getTheme()));

                        arbeitsmonatFragment.iconFold.setOnClickListener(arbeitsmonatFragment);
                        relativeLayout.setOnClickListener(arbeitsmonatFragment);
                        // show or hide the summary according to the fold state
                        arbeitsmonatFragment.boxErgebnis.setVisibility((arbeitsmonatFragment.isCompact) ? View.GONE : View.VISIBLE);
                    }
                    else {
                        arbeitsmonatFragment.iconFold.setVisibility(View.GONE);
                    }
                    // create a new month object
                    arbeitsmonatFragment.arbeitsmonat = new Arbeitsmonat(ASettings.aktJob, datum0.get(Calendar.YEAR), datum0.get(Calendar.MONTH),
                            true, true);
                    // without days nothing to show
                    if (arbeitsmonatFragment.arbeitsmonat.getTagZahl() > 0) {
                        // Zeitraum des Monats anzeigen
                        textView.setText(arbeitsmonatFragment.arbeitsmonat.getTagInListe(0).getKalender().getString_Datum_Bereich(arbeitsmonatFragment.context, 0, arbeitsmonatFragment.arbeitsmonat.getTagZahl() - 1, 5));
                        // aktueller Saldo nur, wenn der angezeigte Monat der aktuelle Abrechnungsmonat ist
                        boolean istGleich = ASettings.aktJob.getAbrechnungsmonat(arbeitsmonatFragment.arbeitsmonat.getDatumErsterTag())
                                .istGleich(ASettings.aktJob.getAbrechnungsmonat(ASettings.aktDatum), Calendar.MONTH);
                        // The current-balance row appears only when the billing month of the first
                        // shown day equals today's billing month, compared at month level.
                        if (istGleich) {
                            arbeitsmonatFragment.boxSaldoAkt.setVisibility(View.VISIBLE);
                        }
                        else {
                            arbeitsmonatFragment.boxSaldoAkt.setVisibility(View.GONE);
                        }

                        // Adapter für die Tage
                        ArbeitstagExpandListAdapter expandListAdapter = new ArbeitstagExpandListAdapter(
                                arbeitsmonatFragment.context,
                                arbeitsmonatFragment.arbeitsmonat.getTagListe(),
                                (ArbeitstagExpandListAdapter.ArbeitstagListeCallbacks) arbeitsmonatFragment.getActivity()
                        );
                        // The adapter is given the hosting activity cast to
                        // ArbeitstagListeCallbacks, so that activity has to implement the
                        // interface or the cast throws.
                        arbeitsmonatFragment.listTage.setAdapter(expandListAdapter);
                        arbeitsmonatFragment.listTage.setOnGroupExpandListener(new GroupExpandListener(arbeitsmonatFragment, (byte) 1));
                        // angezeigter Monat
                        int aktMonat = datum0.get(Calendar.YEAR) * 12 + datum0.get(Calendar.MONTH);

                        // Abrechnungsmonat von heute; vor dem Monatsbeginn gehört der Tag zum Vormonat
                        int heuteMonat;
                        // Months are compared as year times 12 plus month. Before the job's month
                        // start day, today counts toward the previous month.
                        if (ASettings.aktDatum.get(Calendar.DAY_OF_MONTH) < ASettings.aktJob.getMonatsbeginn()) {
                            int monat = ASettings.aktDatum.get(Calendar.MONTH) - 1;
                            int jahr;
                            if (monat == 0) {
                                jahr = ASettings.aktDatum.get(Calendar.YEAR) - 1;
                                monat = 12;
                            } else {
                                jahr = ASettings.aktDatum.get(Calendar.YEAR);
                            }
                            heuteMonat = jahr * 12 + monat;
                        } else {
                            heuteMonat = ASettings.aktDatum.get(Calendar.YEAR) * 12 + ASettings.aktDatum.get(Calendar.MONTH);
                        }

                        // opt_anz_umgsort reverses the list order, so the positions below are
                        // mirrored when it is set.
                        boolean umgekehrteSortierung = ASettings.mPreferenzen.getBoolean("opt_anz_umgsort", false);

                        // For the current month, or a later one while recording continues, the
                        // list goes to today or to the month's first day. Earlier months, and any
                        // month after recording has ended, go to the month's last day.
                        if (aktMonat >= heuteMonat && !ASettings.aktJob.isEndeAufzeichnung(ASettings.aktDatum)) {
                            if (aktMonat == heuteMonat) {
                                // im aktuellen Monat zum heutigen Tag springen
                                int letztePosition = arbeitsmonatFragment.listTage.getCount() - 1;
                                int tagPosition;
                                // With future days displayed, today's row comes from
                                // getTagPosition and is mirrored under reverse sorting; for
                                // example, row 4 of 31 becomes 26. Otherwise the newest row is
                                // used: the last one, or the first when reversed.
                                if (ASettings.aktJob.isAnzeigeZukunft()) {
                                    tagPosition = arbeitsmonatFragment.arbeitsmonat.getTagPosition(ASettings.aktDatum.get(Calendar.DAY_OF_MONTH));
                                    if (umgekehrteSortierung)
                                        tagPosition = letztePosition - tagPosition;
                                }
                                else if (umgekehrteSortierung) {
                                    tagPosition = 0;
                                }
                                else {
                                    tagPosition = letztePosition;
                                }

                                // The target is clamped: a negative position falls back to 0, and
                                // one past the end keeps the last row.
                                if (tagPosition < 0)
                                    letztePosition = 0;
                                else if (tagPosition <= letztePosition)
                                    letztePosition = tagPosition;
                                // A RuntimeException from selecting or expanding only prints its
                                // stack trace, so the rest of the setup still runs.
                                try {
                                    // Springe zum aktuellen Listenwert
                                    arbeitsmonatFragment.listTage.setSelection(letztePosition);
                                    // opt_anz_akttag defaults to true, so today's group is opened
                                    // unless the user turned it off.
                                    if (ASettings.mPreferenzen.getBoolean("opt_anz_akttag", true))
                                        arbeitsmonatFragment.listTage.expandGroup(letztePosition);
                                } catch(RuntimeException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                arbeitsmonatFragment.listTage.setSelection(umgekehrteSortierung ? arbeitsmonatFragment.listTage.getCount() - 1 : 0);
                            }
                        } else {
                            arbeitsmonatFragment.listTage.setSelection(umgekehrteSortierung ? 0 : arbeitsmonatFragment.listTage.getCount() - 1);
                        }
                        if (arbeitsmonatFragment.isEnde)
                            arbeitsmonatFragment.imageSoll.setVisibility(View.GONE);
                        else
                            arbeitsmonatFragment.imageSoll.setOnClickListener(arbeitsmonatFragment);

                        // A stored payout of 0 or more is used as it is; a negative value makes
                        // the code compute it with berechneAusbezahlt(false).
                        int auszahlung = arbeitsmonatFragment.arbeitsmonat.ausbezahlt >= 0 ? arbeitsmonatFragment.arbeitsmonat.ausbezahlt : arbeitsmonatFragment.arbeitsmonat.berechneAusbezahlt(false);

                        // The title differs depending on whether the payout is 0.
                        textView1.setText(auszahlung == 0 ? R.string.stunden_ausbezahlt : R.string.ueberstunden_ausbezahlt);
                        // after the end of recording the payout can't be edited
                        if (arbeitsmonatFragment.isEnde)
                            arbeitsmonatFragment.textAusbezahlt.setBackground(null);
                        else {
                            arbeitsmonatFragment.textAusbezahlt.setOnLongClickListener(arbeitsmonatFragment);
                            arbeitsmonatFragment.textAusbezahlt.setOnClickListener(arbeitsmonatFragment);
                        }
                        ZusatzWertListe summen = arbeitsmonatFragment.arbeitsmonat.getZusatzeintragSummenListe();
                        // The extra-value box is shown only when the month has sums.
                        // boxZusatzwerte and zusatzAdapter are not assigned in this branch, so
                        // they must already exist on the fragment.
                        if (summen.size() > 0) {
                            arbeitsmonatFragment.boxZusatzwerte.setVisibility(View.VISIBLE);
                            arbeitsmonatFragment.zusatzAdapter.setUp(summen.getListe(), null);
                            arbeitsmonatFragment.zusatzAdapter.notifyDataSetChanged();
                        }
                        else {
                            arbeitsmonatFragment.boxZusatzwerte.setVisibility(View.GONE);
                        }

                        // Fill with data
                        arbeitsmonatFragment.updateAnzeige();
                    }
                }
                break;
            }
            case 5: {
                // Type 5: moves the date to the start day of its billing month, builds the month
                // pager and job spinner, and jumps to the page counted in months from the job's
                // first billing month.
                ArbeitsmonatPager arbeitsmonatPager = (ArbeitsmonatPager) obj;
                // Which month to display? Taken from the arguments
                Datum datum1;
                Bundle fragmentArgs1 = arbeitsmonatPager.getArguments();
                if (fragmentArgs1 != null) {
                    datum1 = new Datum(fragmentArgs1.getLong("datum"), ASettings.aktJob.getWochenbeginn());
                }
                else {
                    // without arguments take the current date
                    datum1 = new Datum(ASettings.aktDatum.getDate(), ASettings.aktJob.getWochenbeginn());
                }
                // Days before the month start belong to the previous month; for example, the 3rd
                // with month start 15 moves back one month.
                if (datum1.get(Calendar.DAY_OF_MONTH) < ASettings.aktJob.getMonatsbeginn()) {
                    // before the month start the day belongs to the previous month
                    datum1.add(Calendar.MONTH, -1);
                }
                // The date is then set to the job's month start day, so it marks the first day of
                // its billing month.
                datum1.setTag(ASettings.aktJob.getMonatsbeginn());
                // Create visual layout
                View view0 = arbeitsmonatPager.getView();
                if (view0 != null) {
                    arbeitsmonatPager.textMonat = (TextView)view0.findViewById(R.id.P_wert_monat);
                    LinearLayout linearLayout = (LinearLayout)view0.findViewById(R.id.P_box_kopf);

                    arbeitsmonatPager.textMonat.setTextColor(ASettings.aktJob.getFarbe_Schrift_Titel());
                    linearLayout.setBackgroundColor(ASettings.aktJob.getFarbe());

                    // Pager. Instantiate adapter for ViewPager, which generates pages
                    final ArbeitsmonatPager.ArbeitsmonatPagerAdapter pagerAdapter = new ArbeitsmonatPager.ArbeitsmonatPagerAdapter(arbeitsmonatPager);

                    arbeitsmonatPager.viewPager = (ViewPager2) view0.findViewById(R.id.pager);
                    arbeitsmonatPager.viewPager.setAdapter(pagerAdapter);
                    arbeitsmonatPager.viewPager.setOffscreenPageLimit(5);
                    arbeitsmonatPager.viewPager.registerOnPageChangeCallback(new ArbeitsmonatPageChangeListener(arbeitsmonatPager, datum1));
                    // Select appropriate page, counted in months from the job start
                    Datum jobstart = ASettings.aktJob.getAbrechnungsmonat(ASettings.aktJob.getStartDatum());
                    jobstart.setTag(ASettings.aktJob.getMonatsbeginn());
                    // monateBis counts months from the job's first billing month to the shown one.
                    // For example, a shown month three months later opens page 3.
                    final int aktuellerAnzeigeMonat = jobstart.monateBis(datum1);
                    OneShotPreDrawListener.add(arbeitsmonatPager.viewPager, new ActionRunnable(arbeitsmonatPager, aktuellerAnzeigeMonat, (byte) 1));
                    // Spinner um Arbeitsplätze auszuwählen
                    final AppCompatSpinner jobSpinner = (AppCompatSpinner) view0.findViewById(R.id.P_wert_job);
                    final ArbeitsplatzListAdapter adapter = new ArbeitsplatzListAdapter(arbeitsmonatPager.context);
                    jobSpinner.setAdapter(adapter);
                    // select actual job
                    jobSpinner.setSelection(0);
                    jobSpinner.setOnItemSelectedListener(new NfcAktionSelectListener(arbeitsmonatPager, adapter, datum1, (byte) 1));
                    // setDatum runs only after the pager, its callback and the spinner are set up.
                    arbeitsmonatPager.setDatum(datum1);
                }
                break;
            }
            case 6: {
                // Type 6: builds the expandable job list with its adapter, opens the first group,
                // and wires the expand listener and the add-job button.
                ArbeitsplatzExpandFragment arbeitsplatzFragment = (ArbeitsplatzExpandFragment) obj;
                // Create screen layout
                View view0 = arbeitsplatzFragment.getView();
                if (view0 != null) {
                    arbeitsplatzFragment.mAddJobButton =
                            (ImageView)view0.findViewById(R.id.A_add_job);
                    // Create adapter for job list
                    arbeitsplatzFragment.mListAdapter = new ArbeitsplatzExpandListAdapter(
                            arbeitsplatzFragment.mContext,
                            arbeitsplatzFragment);
                    arbeitsplatzFragment.mJobListView =
                            (ExpandableListView)view0.findViewById(R.id.A_liste);
                    arbeitsplatzFragment.mJobListView.setAdapter(arbeitsplatzFragment.mListAdapter);

                    // Expand the first list entry
                    arbeitsplatzFragment.mJobListView.expandGroup(0);
                    arbeitsplatzFragment.mJobListView.setOnGroupExpandListener(new GroupExpandListener(arbeitsplatzFragment));
                    // Track taps
                    arbeitsplatzFragment.mAddJobButton.setOnClickListener(arbeitsplatzFragment);
                }
                break;
            }
            case 7: {
                // Type 7: builds the Arbeitstag from the jahr, monat and tag arguments with its
                // target hours, then tints the header by weekday and binds the shift list and the
                // action icons.
                ArbeitstagFragment arbeitstagFragment = (ArbeitstagFragment) obj;
                // Which day to display? Taken from the arguments
                Bundle fragmentArgs2 = arbeitstagFragment.getArguments();
                if (fragmentArgs2 != null) {
                    Datum datum2 = new Datum(fragmentArgs2.getInt("jahr"),
                            fragmentArgs2.getInt("monat"),
                            fragmentArgs2.getInt("tag"),
                            ASettings.aktJob.getWochenbeginn());
                    // Target hours come from the job for this date, plus a flat per-day value for
                    // its year and month.
                    arbeitstagFragment.arbeitstag = new Arbeitstag(datum2.getCalendar(), ASettings.aktJob, ASettings.aktJob.getSollstundenTag(datum2), ASettings.aktJob.getSollstundenTagPauschal(datum2.get(Calendar.YEAR), datum2.get(Calendar.MONTH)));
                }

                // Create screen layout
                View view0 = arbeitstagFragment.getView();
                if (view0 != null) {

                    LinearLayout linearLayout = (LinearLayout)view0.findViewById(R.id.T_box_datum);
                    TextView textView = (TextView)view0.findViewById(R.id.T_tag_name);
                    TextView textView1 = (TextView)view0.findViewById(R.id.T_tag_datum);
                    TextView textView2 = (TextView)view0.findViewById(R.id.T_tag_woche);
                    arbeitstagFragment.textSoll =
                            (TextView)view0.findViewById(R.id.T_wert_soll);
                    arbeitstagFragment.textIst =
                            (TextView)view0.findViewById(R.id.T_wert_ist);
                    arbeitstagFragment.textSaldo =
                            (TextView)view0.findViewById(R.id.T_wert_diff);
                    LinearLayout linearLayout1 = (LinearLayout)view0.findViewById(R.id.T_box_stundenlohn);
                    arbeitstagFragment.textVerdienst =
                            (TextView)view0.findViewById(R.id.T_wert_stundenlohn);
                    ImageView addSchicht = (ImageView)view0.findViewById(R.id.T_add_schicht);
                    ImageView goMonat = (ImageView)view0.findViewById(R.id.T_go_monat);
                    ImageView goWoche = (ImageView)view0.findViewById(R.id.T_go_woche);
                    ImageView copyTag = (ImageView)view0.findViewById(R.id.T_copy_tag);
                    arbeitstagFragment.listSchichten =
                            (ListView)view0.findViewById(R.id.T_list_schichten);

                    // Without arguments, arbeitstag keeps its earlier value; when that is null,
                    // the views stay unfilled and get no listeners.
                    if (arbeitstagFragment.arbeitstag != null) {

                        // Sunday and Saturday get their own background colors; every other weekday
                        // uses the job's day color.
                        switch (arbeitstagFragment.arbeitstag.getKalender().get(Calendar.DAY_OF_WEEK)) {
                            default:
                                linearLayout.setBackgroundColor(ASettings.aktJob.getFarbe_Tag());
                                break;
                            case Calendar.SUNDAY:
                                linearLayout.setBackgroundColor(ASettings.cHintergrundSo);
                                break;
                            case Calendar.SATURDAY:
                                linearLayout.setBackgroundColor(ASettings.cHintergrundSa);
                                break;
                        }

                        // The earnings row is hidden unless earnings display is turned on.
                        if (!ASettings.isVerdienst) {
                            linearLayout1.setVisibility(View.GONE);
                        }
                        // Fill with data, Initialize Adapter for Listview
                        textView.setText(new SimpleDateFormat("EEEE", Locale.getDefault()).format(arbeitstagFragment.arbeitstag.getKalender().getDate()));
                        textView1.setText(arbeitstagFragment.arbeitstag.getKalender().getString_Datum(arbeitstagFragment.context));
                        textView2.setText(arbeitstagFragment.getString(R.string.woche_nummer, arbeitstagFragment.arbeitstag.getKalender().get(Calendar.WEEK_OF_YEAR)));

                        arbeitstagFragment.schichtAdapter = new SchichtListAdapter(
                                arbeitstagFragment.context,
                                arbeitstagFragment.arbeitstag,
                                arbeitstagFragment);
                        arbeitstagFragment.listSchichten.setAdapter(arbeitstagFragment.schichtAdapter);
                        // Track taps
                        addSchicht.setOnClickListener(arbeitstagFragment);
                        goMonat.setOnClickListener(arbeitstagFragment);
                        goWoche.setOnClickListener(arbeitstagFragment);
                        // only enable copy day for days before the last displayed day
                        if (arbeitstagFragment.arbeitstag.getKalender().liegtVor(ASettings.letzterAnzeigeTag)) {
                            copyTag.setOnClickListener(arbeitstagFragment);
                        }
                        else {
                            copyTag.setVisibility(View.INVISIBLE);
                        }
                        // update layout
                        arbeitstagFragment.updateAnzeige();
                    }
                }
                break;
            }
            case 8: {
                // Type 8: builds the Arbeitswoche for the date and binds and colors the views. In
                // the current week it opens today's row. It then shows target, actual and
                // difference times and sums the extra values of all days.
                ArbeitswocheFragment arbeitswocheFragment = (ArbeitswocheFragment) obj;
                // Which week to display? Taken from the arguments
                Datum datum3;
                Bundle fragmentArgs3 = arbeitswocheFragment.getArguments();
                if (fragmentArgs3 != null) {
                    datum3 = new Datum(fragmentArgs3.getInt("jahr"),
                            fragmentArgs3.getInt("monat"),
                            fragmentArgs3.getInt("tag"),
                            ASettings.aktJob.getWochenbeginn());
                }
                else {
                    datum3 = new Datum(ASettings.aktDatum.getDate(), ASettings.aktJob.getWochenbeginn());
                }

                // Create screen layout
                View view0 = arbeitswocheFragment.getView();
                if (view0 != null) {
                    // The week is built only when the view exists, while the day fragment builds
                    // its data first.
                    arbeitswocheFragment.arbeitswoche = new Arbeitswoche(datum3.getTimeInMillis(), ASettings.aktJob);
                    RelativeLayout relativeLayout = (RelativeLayout)view0.findViewById(R.id.W_box_datum);
                    arbeitswocheFragment.boxErgebnis =
                            (RelativeLayout)view0.findViewById(R.id.W_box_ergebnis);
                    arbeitswocheFragment.textWoche =
                            (TextView)view0.findViewById(R.id.W_wert_woche);
                    arbeitswocheFragment.textDatum =
                            (TextView)view0.findViewById(R.id.W_wert_datum);
                    arbeitswocheFragment.textSoll =
                            (TextView)view0.findViewById(R.id.W_wert_soll);
                    arbeitswocheFragment.textIst =
                            (TextView)view0.findViewById(R.id.W_wert_ist);
                    arbeitswocheFragment.textDiff =
                            (TextView)view0.findViewById(R.id.W_wert_diff);
                    arbeitswocheFragment.listTage =
                            (ExpandableListView)view0.findViewById(R.id.W_liste_tage);
                    arbeitswocheFragment.boxSonstige =
                            (LinearLayout)view0.findViewById(R.id.W_box_sonstige);
                    LinearLayout linearLayout = (LinearLayout)view0.findViewById(R.id.W_box_stundenlohn);
                    arbeitswocheFragment.textStundenlohn =
                            (TextView)view0.findViewById(R.id.W_wert_Stundenlohn);
                    arbeitswocheFragment.iconFold = (ImageView)view0.findViewById(R.id.W_icon_fold);
                    ImageView goMonat = (ImageView)view0.findViewById(R.id.W_go_monat);
                    ImageView copyWoche = (ImageView)view0.findViewById(R.id.W_copy_woche);

                    goMonat.setOnClickListener(arbeitswocheFragment);
                    // Copy is offered only when the week's last day lies before the last displayed
                    // day; otherwise the icon keeps its space but is hidden.
                    if (arbeitswocheFragment.arbeitswoche.getDatumLetzterTag().liegtVor(ASettings.letzterAnzeigeTag)) {
                        copyWoche.setOnClickListener(arbeitswocheFragment);
                    }
                    else {
                        // hide copy function if the week reaches the last displayed day
                        copyWoche.setVisibility(View.INVISIBLE);
                    }

                    relativeLayout.setBackgroundColor(ASettings.aktJob.getFarbe_Tag());

                    // foldable summary only in portrait
                    if (ASettings.res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                        // restore fold state from previous session
                        boolean compact = arbeitswocheFragment.isCompact = ASettings.mPreferenzen.getBoolean("opt_anz_w_compact", false);

                        arbeitswocheFragment.iconFold.setImageDrawable(VectorDrawableCompat.create(ASettings.res,
                                (compact) ? R.drawable.arrow_down : R.drawable.arrow_up, arbeitswocheFragment.context.getTheme()));

                        arbeitswocheFragment.iconFold.setOnClickListener(arbeitswocheFragment);
                        relativeLayout.setOnClickListener(arbeitswocheFragment);

                        // show or hide the summary according to the fold state
                        arbeitswocheFragment.boxErgebnis.setVisibility((arbeitswocheFragment.isCompact) ? View.GONE : View.VISIBLE);
                    }
                    else {
                        arbeitswocheFragment.iconFold.setVisibility(View.GONE);
                    }
                    if (!ASettings.isVerdienst) {
                        linearLayout.setVisibility(View.GONE);
                    }
                    // Set list adapter for days
                    int anzahlTage = arbeitswocheFragment.arbeitswoche.getTagzahl();

                    // A week with no days gets no adapter, so there is no list and no jump to
                    // today.
                    if (anzahlTage > 0) {
                        ArbeitstagExpandListAdapter Adapter = new ArbeitstagExpandListAdapter(
                                arbeitswocheFragment.context,
                                arbeitswocheFragment.arbeitswoche.getTagListe(),
                                (ArbeitstagExpandListAdapter.ArbeitstagListeCallbacks) arbeitswocheFragment.getActivity());
                        arbeitswocheFragment.listTage.setAdapter(Adapter);
                        arbeitswocheFragment.listTage.setOnGroupExpandListener(new GroupExpandListener(arbeitswocheFragment, (byte) 3));

                        // in the current week jump to today
                        if (datum3.get(Calendar.YEAR) == ASettings.aktDatum.get(Calendar.YEAR) && datum3.get(Calendar.WEEK_OF_YEAR) == ASettings.aktDatum.get(Calendar.WEEK_OF_YEAR)) {
                            // For the current week, the same year and week of year as today,
                            // anzahlTage becomes the last row index; for example, 7 days give 6.
                            anzahlTage--;
                            int aktTag;
                            if (ASettings.aktJob.isAnzeigeZukunft()) {
                                // Today's row is its weekday value minus the week start value,
                                // wrapped by adding 7. With a week start value of 2, a weekday
                                // value of 3 gives 1 and a value of 1 gives -1+7=6. Reverse
                                // sorting mirrors this as last index minus the row.
                                aktTag = ASettings.aktDatum.get(Calendar.DAY_OF_WEEK) - datum3.getWochenbeginn();
                                if (aktTag < 0)
                                    aktTag += 7;
                                if (ASettings.mPreferenzen.getBoolean("opt_anz_umgsort", false))
                                    aktTag = anzahlTage - aktTag;
                            } else {
                                // Without future days the newest row is chosen: the last index, or
                                // 0 when the order is reversed.
                                aktTag = ASettings.mPreferenzen.getBoolean("opt_anz_umgsort", false) ? 0 : anzahlTage;
                            }

                            try {
                                // Springe zum aktuellen Listenwert
                                arbeitswocheFragment.listTage.setSelection(aktTag);
                                if (ASettings.mPreferenzen.getBoolean("opt_anz_akttag", true))
                                    arbeitswocheFragment.listTage.expandGroup(aktTag);
                            } catch(RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Wochennummer
                    arbeitswocheFragment.textWoche.setText(arbeitswocheFragment.getString(R.string.woche_nummer, arbeitswocheFragment.arbeitswoche.getNummer()));
                    // Zeitraum der Woche
                    if (arbeitswocheFragment.arbeitswoche.getTagzahl() > 0) {
                        // With days present, the range starts at the first listed day; an empty
                        // week falls back to the week's first date with a range of 6 further days.
                        arbeitswocheFragment.textDatum.setText(arbeitswocheFragment.arbeitswoche.getTag(0).getKalender().getString_Datum_Bereich(arbeitswocheFragment.context, 0, arbeitswocheFragment.arbeitswoche.getTagzahl() - 1, 7));
                    }
                    else {
                        arbeitswocheFragment.textDatum.setText(arbeitswocheFragment.arbeitswoche.getDatumErsterTag().getString_Datum_Bereich(arbeitswocheFragment.context, 0, 6, 7));
                    }
                    // Jetzt Uhrzeiten
                    Uhrzeit uhrzeit = new Uhrzeit(arbeitswocheFragment.arbeitswoche.getSoll());

                    // One Uhrzeit is reused: first it holds the target value, then the actual
                    // value, then actual minus target for the difference.
                    FormatStrings.setStundenText(ASettings.aktJob, 1024, uhrzeit, true, arbeitswocheFragment.textSoll);

                    uhrzeit.set(arbeitswocheFragment.arbeitswoche.getIst());

                    FormatStrings.setStundenText(ASettings.aktJob, 1024, uhrzeit, true, arbeitswocheFragment.textIst);

                    if (ASettings.isVerdienst) {
                        arbeitswocheFragment.textStundenlohn.setText(ASettings.waehrungformat.format(arbeitswocheFragment.arbeitswoche.getVerdienst()));
                    }
                    // Subtracting the target from the actual value gives the difference; for
                    // example, 2280 and 2400 give -120, which is shown in the negative color,
                    // while 0 uses the default font color.
                    uhrzeit.set(uhrzeit.getAlsMinuten() - arbeitswocheFragment.arbeitswoche.getSoll());
                    // The format flag here is the same job option 1024 that was passed to
                    // setStundenText above.
                    arbeitswocheFragment.textDiff.setText(uhrzeit.getStundenString(false, ASettings.aktJob.isOptionSet(1024).booleanValue()));

                    // Set preference color
                    if (uhrzeit.getAlsMinuten() == 0)
                        arbeitswocheFragment.textDiff.setTextColor(ASettings.aktJob.getFarbe_Schrift_default());
                    else if (uhrzeit.getAlsMinuten() < 0)
                        arbeitswocheFragment.textDiff.setTextColor(ASettings.cNegativText);
                    else
                        arbeitswocheFragment.textDiff.setTextColor(ASettings.cPositivText);

                    // sum up the additional values of all days of the week
                    ZusatzWertListe liste = new ZusatzWertListe(ASettings.aktJob.getZusatzfeldListe(), false);
                    // The list starts from the job's extra fields and adds each day's
                    // getTagZusatzwerte(0) values. The box is hidden when the job defines no
                    // fields.
                    if (liste.size() > 0) {
                        ArrayList<Arbeitstag> tage = arbeitswocheFragment.arbeitswoche.getTagListe();
                        for (Arbeitstag tag: tage) {
                            liste.addListenWerte(tag.getTagZusatzwerte(0));
                        }
                        // zusatzfeld is not created in this branch, so it must already exist on
                        // the fragment.
                        arbeitswocheFragment.zusatzfeld.setUp(liste.getListe(), null);
                        arbeitswocheFragment.zusatzfeld.notifyDataSetChanged();
                    }
                    else {
                        arbeitswocheFragment.boxSonstige.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // Codes from 9 upward delegate to the bind helpers above. Codes 10, 11, 13 to 15, 17
            // and 19 have no case and do nothing.
            case 9:
                this.bindWochePager();
                break;
            case 12:
                this.bindChartsFragment();
                break;
            case 16:
                this.bindBackupActivity();
                break;
            case 18:
                this.bindDienstplanFragment();
                break;
            case 20:
                this.bindExportActivity();
                break;
            case 21:
                this.bindExportEinsatzortFragment();
                break;
            case 22:
                this.bindExportJahrFragment();
                break;
            case 23:
                this.bindExportMonatFragment();
                break;
            case 24:
                this.bindExportWocheFragment();
                break;
            case 25:
                this.bindExportZeitraumFragment();
                break;
            case 26:
                this.bindFeiertageFragment();
                break;
        }
    }
}
