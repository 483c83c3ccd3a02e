/*
 * Finishes setting up a screen once ASettings has loaded. The code byte picks the owner's type;
 * run casts owner to it, finds its views, fills them from the active or edited job, the
 * preferences and the database, and attaches listeners. Most branches stop when the owner has no
 * view yet, and the widget activities finish when their intent lacks a valid widget. Several
 * branches read and then remove one-shot arguments so a second run does not repeat their action.
 * Values are set before listeners, so loading is not taken as a user change.
 */
package unnamed;

/**
 * Runnable passed to ASettings.init: the "initialise after the settings are loaded" body of its owner.
 * The code byte selects the owner (0 ArbeitstagPager, 9 SettingsActivity, 10 SettingsFragmentAbwesenheit,
 * 11 SettingsFragmentAllgemein, 16 SettingsFragmentMigration, 17 SettingsFragmentNfc, 21 StempeluhrFragment,
 * 26 WidgetSchichtAuswahlActivity, 27 WidgetSetStartzeit).
 */
public final class SettingsInitCallback implements Runnable {

    /**
     * Cast to the type that the code names; a mismatched pair fails with a ClassCastException.
     */
    public final Object owner;
    public final byte code;

    public SettingsInitCallback(Object owner, byte code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        // Unknown codes fall through to default and do nothing.
        switch (this.code) {
            // cases: one per owner, added with the screen that it serves
            case 0: {
                // ArbeitstagPager: Kopf, Pager mit einer Seite je Tag ab Beginn des Arbeitsplatzes, Seite des Datums
                dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagPager pager =
                        (dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagPager) owner;
                // The header colours, week start and start date all come from the active job,
                // which NfcAktionSelectListener replaces before it reruns this branch.
                dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz job =
                        dordenex.arbeitszeiterfassung2.setup.ASettings.aktJob;
                android.os.Bundle args = pager.getArguments();
                // Only the date taken from the arguments is built with the job's week start; the
                // fallback copies ASettings.aktDatum.
                dordenex.arbeitszeiterfassung2.Datum datum = (args != null)
                        ? new dordenex.arbeitszeiterfassung2.Datum(args.getLong("datum"), job.getWochenbeginn())
                        : new dordenex.arbeitszeiterfassung2.Datum(dordenex.arbeitszeiterfassung2.setup.ASettings.aktDatum);
                android.view.View ansicht = pager.getView();
                // Without a view the whole setup is skipped, and nothing here retries it.
                if (ansicht != null) {
                    pager.titleView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.P_wert_monat);
                    pager.titleView.setTextColor(job.getFarbe_Schrift_Titel());
                    // The header text and background use the active job's colours.
                    ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.P_box_kopf).setBackgroundColor(job.getFarbe());
                    pager.setMonat(datum);
                    // A new DayPagerAdapter replaces the old one on every run of this branch.
                    pager.dayAdapter = pager.new DayPagerAdapter(pager);
                    pager.viewPager = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.pager);
                    // The adapter is set before the start page is chosen. The page index is the
                    // number of days from the job's start date to datum, so a date 30 days after
                    // the start opens page 30.
                    pager.viewPager.setAdapter(pager.dayAdapter);
                    pager.viewPager.registerOnPageChangeCallback(pager.new TagWechselListener());
                    // Seite = Tage seit Beginn des Arbeitsplatzes, gesetzt vor dem ersten Zeichnen
                    androidx.core.view.OneShotPreDrawListener.add(pager.viewPager,
                            new ActionRunnable(pager, new dordenex.arbeitszeiterfassung2.Datum(job.getStartDatum()).tageBis(datum), (byte) 2));
                    // Auswahl eines anderen Arbeitsplatzes
                    androidx.appcompat.widget.AppCompatSpinner jobSpinner = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.P_wert_job);
                    dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListAdapter jobAdapter =
                            new dordenex.arbeitszeiterfassung2.arbeitsplatz.ArbeitsplatzListAdapter(pager.context);
                    jobSpinner.setAdapter(jobAdapter);
                    // Position 0 is the active job. The selection listener attached next ignores a
                    // pick of the active job, so the spinner's first report changes nothing.
                    jobSpinner.setSelection(0);
                    // Kind 2 makes a job switch rerun this same branch at the shown date.
                    jobSpinner.setOnItemSelectedListener(new NfcAktionSelectListener(pager, jobAdapter, datum, (byte) 2));
                }
                break;
            }
            case 16: {
                // SettingsFragmentMigration: Ordner zum Einlesen (sonst der Sicherungsordner), Liste seiner Sicherungen
                dordenex.arbeitszeiterfassung2.setup.SettingsFragmentMigration seite =
                        (dordenex.arbeitszeiterfassung2.setup.SettingsFragmentMigration) owner;
                android.view.View ansicht = seite.getView();
                // Nothing is set up before the page has its view.
                if (ansicht != null) {
                    android.content.SharedPreferences prefs = dordenex.arbeitszeiterfassung2.setup.ASettings.mPreferenzen;
                    // The import folder falls back to the backup folder, and to null when neither
                    // preference is set.
                    seite.storageHelper.setUp(prefs.getString("import_dir", prefs.getString("backup_dir", null)),
                            null, "import_dir", false, 999);
                    // The page and the backup adapter share this one list object.
                    seite.sicherungsDateien = new java.util.ArrayList<String>();
                    dordenex.arbeitszeiterfassung2.datensicherung.Datensicherung_ViewAdapter adapter =
                            new dordenex.arbeitszeiterfassung2.datensicherung.Datensicherung_ViewAdapter(
                                    seite.context, seite.storageHelper, seite.sicherungsDateien, seite, false);
                    androidx.recyclerview.widget.RecyclerView liste =
                            ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.DU_liste_sicherungen);
                    liste.setAdapter(adapter);
                    adapter.aktualisieren();
                    android.widget.Button suche = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.DU_button_suche);
                    // The search button takes the active job's button colours, not those of a job
                    // being edited.
                    androidx.core.view.ViewCompat.setBackgroundTintList(suche,
                            dordenex.arbeitszeiterfassung2.setup.ASettings.aktJob.getFarbe_Button());
                    suche.setTextColor(dordenex.arbeitszeiterfassung2.setup.ASettings.aktJob.getFarbe_Schrift_Button());
                    // The click goes to waehlePfad on the storage helper set up above.
                    suche.setOnClickListener(v -> seite.storageHelper.waehlePfad());
                }
                break;
            }
            case 9: {
                // SettingsActivity: Arbeitsplatz, Leiste, Seiten wie im Einrichtungsassistenten, Reiter und Knöpfe
                dordenex.arbeitszeiterfassung2.setup.SettingsActivity activity =
                        (dordenex.arbeitszeiterfassung2.setup.SettingsActivity) owner;
                // A run after the pages exist, or while the activity is finishing, does nothing,
                // so the pages are built only once per activity.
                if (activity.pages != null || activity.isFinishing())
                    break;
                android.content.Intent intent = activity.getIntent();
                android.content.SharedPreferences preferenzen = dordenex.arbeitszeiterfassung2.setup.ASettings.mPreferenzen;
                // The job is looked up in this order: the intent's editjob extra, then the editjob
                // preference, then the active job's id.
                long jobId = intent.getLongExtra("editjob", preferenzen.getLong("editjob",
                        dordenex.arbeitszeiterfassung2.setup.ASettings.aktJob.getId()));
                // getArbeitsplatz can return null for an id it does not know; in that case the
                // active job is used.
                activity.job = dordenex.arbeitszeiterfassung2.setup.ASettings.getArbeitsplatz(jobId);
                // neuer Arbeitsplatz der Einrichtung (z.B. nach einem Sprachwechsel)
                if (activity.job == null)
                    activity.job = dordenex.arbeitszeiterfassung2.setup.ASettings.aktJob;
                dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz job = activity.job;
                // initassist is passed to the pages below that take an assistant flag.
                boolean assistent = intent.getBooleanExtra("initassist", false);

                activity.toolbar = activity.findViewById(dordenex.arbeitszeiterfassung2.R.id.S_toolbar);
                activity.toolbar.setTitle(dordenex.arbeitszeiterfassung2.R.string.title_activity_settings);
                activity.setSupportActionBar(activity.toolbar);
                activity.pager = activity.findViewById(dordenex.arbeitszeiterfassung2.R.id.S_container);
                activity.tabLayout = activity.findViewById(dordenex.arbeitszeiterfassung2.R.id.S_tabs);
                activity.backButton = activity.findViewById(dordenex.arbeitszeiterfassung2.R.id.S_knopf_zurueck);
                activity.nextButton = activity.findViewById(dordenex.arbeitszeiterfassung2.R.id.S_knopf_vor);
                activity.backButton.setText(dordenex.arbeitszeiterfassung2.R.string.button_zurueck);
                // The activity itself handles both buttons through its own onClick.
                activity.backButton.setOnClickListener(activity);
                activity.nextButton.setOnClickListener(activity);
                // The edited job's colour goes through onSettingChaged under the key farbe before
                // any page exists.
                activity.onSettingChaged("farbe", job.getFarbe());

                // Seiten in der Reihenfolge des Einrichtungsassistenten
                activity.pages = new java.util.ArrayList<SettingsPage>();
                // The migration page comes first and takes no job.
                activity.pages.add(new SettingsPage(activity.getString(dordenex.arbeitszeiterfassung2.R.string.migration),
                        dordenex.arbeitszeiterfassung2.setup.SettingsFragmentMigration.newInstance()));
                // Pages built with newInstance get the edited job's id and the assistant flag.
                activity.pages.add(new SettingsPage(activity.getString(dordenex.arbeitszeiterfassung2.R.string.allgemein),
                        dordenex.arbeitszeiterfassung2.setup.SettingsFragmentAllgemein.newInstance(job.getId(), assistent)));
                // backupStorage must exist before the backup page's setUp, which receives it.
                activity.backupStorage = new dordenex.arbeitszeiterfassung2.StorageHelper(activity);
                dordenex.arbeitszeiterfassung2.setup.InitAssistentFragmentDatensicherung sicherung =
                        dordenex.arbeitszeiterfassung2.setup.InitAssistentFragmentDatensicherung.newInstance();
                sicherung.setUp(job, activity.backupStorage);
                activity.pages.add(new SettingsPage(activity.getString(dordenex.arbeitszeiterfassung2.R.string.title_activity_datensicherung), sicherung));
                // The assistant pages here get the job object itself through setup, not its id.
                activity.pages.add(new SettingsPage(activity.getString(dordenex.arbeitszeiterfassung2.R.string.arbeitsplatz),
                        dordenex.arbeitszeiterfassung2.setup.InitAssistentFragmentArbeitsplatz.newInstance().setup(job, activity)));
                activity.pages.add(new SettingsPage(activity.getString(dordenex.arbeitszeiterfassung2.R.string.aufzeichnung),
                        dordenex.arbeitszeiterfassung2.setup.InitAssistentFragmentAufzeichnung.newInstance().setup(job, activity)));
                dordenex.arbeitszeiterfassung2.setup.InitAssistentFragmentZusatzeintraege zusatz =
                        dordenex.arbeitszeiterfassung2.setup.InitAssistentFragmentZusatzeintraege.newInstance();
                zusatz.setup(job);
                activity.pages.add(new SettingsPage(activity.getString(dordenex.arbeitszeiterfassung2.R.string.zusatzfelder), zusatz));
                activity.pages.add(new SettingsPage(activity.getString(dordenex.arbeitszeiterfassung2.R.string.arbeitszeit),
                        dordenex.arbeitszeiterfassung2.setup.SettingsFragmentArbeitszeit.newInstance(job.getId(), assistent)));
                dordenex.arbeitszeiterfassung2.setup.InitAssistentFragmentSchicht schichten =
                        dordenex.arbeitszeiterfassung2.setup.InitAssistentFragmentSchicht.newInstance();
                schichten.setup(job);
                activity.pages.add(new SettingsPage(activity.getString(dordenex.arbeitszeiterfassung2.R.string.schichten), schichten));
                activity.pages.add(new SettingsPage(activity.getString(dordenex.arbeitszeiterfassung2.R.string.abwesenheiten),
                        dordenex.arbeitszeiterfassung2.setup.SettingsFragmentAbwesenheit.newInstance(job.getId(), assistent)));
                // NFC nur, wenn das Gerät es hat; ein gelesener Tag (NfcHelperActivity) öffnet diese Seite
                boolean neuerTag = activity.hasNfc && intent.hasExtra("nfc_tag");
                if (activity.hasNfc)
                    activity.pages.add(new SettingsPage(activity.getString(dordenex.arbeitszeiterfassung2.R.string.nfc_titel),
                            dordenex.arbeitszeiterfassung2.setup.SettingsFragmentNfc.newInstance(job.getId(), intent.getLongExtra("nfc_tag", 0), assistent)));

                // The adapter is set only after the page list is complete.
                activity.pager.setAdapter(new SettingsPagerAdapter(activity));
                // Reitertitel: CallbackDispatcher, Standardfall (SettingsPage.title)
                new com.google.android.material.tabs.TabLayoutMediator(activity.tabLayout, activity.pager,
                        new CallbackDispatcher(activity, (byte) 9)).attach();
                // With NFC there are ten pages, so a read tag opens index 9. Otherwise the page
                // comes from the init_seite extra, then the init_seite preference, then
                // SettingsActivity.startPage. Passing false jumps there without animation.
                activity.pager.setCurrentItem(neuerTag ? activity.pages.size() - 1 : intent.getIntExtra("init_seite",
                        preferenzen.getInt("init_seite", dordenex.arbeitszeiterfassung2.setup.SettingsActivity.startPage)), false);
                // The page is read back from the pager, so the buttons match the page actually
                // shown.
                int seite = activity.pager.getCurrentItem();
                // On page 0 there is nothing to go back to, so the back button is hidden but keeps
                // its space. On the last page the next button shows the end text.
                activity.backButton.setVisibility(seite == 0 ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
                activity.nextButton.setText(seite >= activity.pages.size() - 1
                        ? dordenex.arbeitszeiterfassung2.R.string.button_end : dordenex.arbeitszeiterfassung2.R.string.button_vor);
                // The hint opens last, after the pager and buttons are set, when the edited job's
                // isEndeAufzeichnung holds for ASettings.aktDatum.
                if (job.isEndeAufzeichnung(dordenex.arbeitszeiterfassung2.setup.ASettings.aktDatum))
                    activity.openHinweis();
                break;
            }
            case 10: {
                // SettingsFragmentAbwesenheit: Liste der Abwesenheiten, Knopf für eine neue, Verschieben der Zeilen
                dordenex.arbeitszeiterfassung2.setup.SettingsFragmentAbwesenheit fragment =
                        (dordenex.arbeitszeiterfassung2.setup.SettingsFragmentAbwesenheit) owner;
                android.view.View ansicht = fragment.getView();
                if (ansicht == null)
                    break;
                // The edited job comes from the editjob argument, not from the active job.
                fragment.job = dordenex.arbeitszeiterfassung2.setup.ASettings.getArbeitsplatz(fragment.requireArguments().getLong("editjob"));
                fragment.absenceList = fragment.job.getAbwesenheiten();
                // The assistant title is hidden once the preferences contain init_fin.
                if (dordenex.arbeitszeiterfassung2.setup.ASettings.mPreferenzen.contains("init_fin"))
                    ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_abwesenheit_titel).setVisibility(android.view.View.GONE);
                ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_add_abwesenheit).setOnClickListener(fragment);
                // setUp gets the context, the edited job and the fragment before
                // notifyDataSetChanged redraws the list.
                fragment.adapter.setUp(fragment.context, fragment.job, fragment);
                fragment.adapter.notifyDataSetChanged();
                // Only the job's active absences are handed to the touch helper, not the whole
                // absence list.
                dordenex.arbeitszeiterfassung2.setup.InitAssistentFragmentAbwesenheit.setUpTouchHelper(
                        fragment.adapter, fragment.absenceList.getListeAktive(), fragment.recyclerView);
                break;
            }
            case 11: {
                // SettingsFragmentAllgemein: Felder, Zeile 1 der Tabelle einstellungen, Schalter, Ansicht, Sprache, Datenordner
                dordenex.arbeitszeiterfassung2.setup.SettingsFragmentAllgemein fragment =
                        (dordenex.arbeitszeiterfassung2.setup.SettingsFragmentAllgemein) owner;
                android.view.View ansicht = fragment.getView();
                if (ansicht == null)
                    break;
                android.content.SharedPreferences preferenzen = dordenex.arbeitszeiterfassung2.setup.ASettings.mPreferenzen;
                // As on the absence page, the job is the one named by the editjob argument.
                fragment.job = dordenex.arbeitszeiterfassung2.setup.ASettings.getArbeitsplatz(fragment.requireArguments().getLong("editjob"));
                if (preferenzen.contains("init_fin"))
                    ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_allgemein_titel).setVisibility(android.view.View.GONE);
                // Every view field is assigned before any value or listener touches it.
                fragment.nameView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_allgemein_wert_name);
                fragment.addressView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_allgemein_anschrift);
                fragment.currencyView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_wert_waehrung);
                fragment.distanceView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_wert_entfernung);
                fragment.extendedSwitch = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_switch_erwsaldo);
                fragment.sortSwitch = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_switch_sort);
                fragment.dayViewSwitch = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_switch_akttagview);
                fragment.themeSwitch = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_switch_thema);
                fragment.pathView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_allgemein_wert_datenpfad);
                fragment.extendedHint = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_hint_erwsaldo);
                fragment.sortHint = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_hint_sort);
                fragment.themeHint = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_hint_thema);
                fragment.dayViewHint = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_hint_akttagview);
                fragment.signatureView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_allgemein_image_unterschrift);
                fragment.signatureDeleteView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_allgemein_loesche_unterschrift);
                android.widget.RadioGroup ansichtGruppe = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_allgemein_gruppe_ansicht);
                android.widget.Spinner spracheAuswahl = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_allgemein_spinner_sprache);

                // Zeile 1 der Tabelle einstellungen; ohne gespeicherte Optionen die Vorgaben
                android.database.Cursor einstellungen = dordenex.arbeitszeiterfassung2.setup.ASettings.mDatenbank.query(
                        "einstellungen", null, "id=?", new String[]{"1"}, null, null, null);
                // A row whose optionen column is null is treated like a missing row, even when its
                // other columns hold values.
                if (einstellungen.moveToFirst() && !einstellungen.isNull(einstellungen.getColumnIndexOrThrow("optionen"))) {
                    fragment.nameView.setText(einstellungen.getString(einstellungen.getColumnIndexOrThrow("user")));
                    fragment.addressView.setText(einstellungen.getString(einstellungen.getColumnIndexOrThrow("anschrift")));
                    fragment.currencyView.setText(einstellungen.getString(einstellungen.getColumnIndexOrThrow("w_kurz")));
                    fragment.distanceView.setText(einstellungen.getString(einstellungen.getColumnIndexOrThrow("e_kurz")));
                    // options is kept in the fragment as a bit set that the switches below read.
                    fragment.options = einstellungen.getInt(einstellungen.getColumnIndexOrThrow("optionen"));
                    fragment.viewMode = einstellungen.getInt(einstellungen.getColumnIndexOrThrow("view"));
                } else {
                    fragment.nameView.setText(preferenzen.getString("user", fragment.getString(dordenex.arbeitszeiterfassung2.R.string.default_user)));
                    fragment.addressView.setText(preferenzen.getString("anschrift", ""));
                    fragment.currencyView.setText(dordenex.arbeitszeiterfassung2.setup.ASettings.sWaehrung);
                    fragment.distanceView.setText(dordenex.arbeitszeiterfassung2.setup.ASettings.sEntfernung);
                    // erweiterter Saldo (2), Tagesansicht (4)
                    fragment.options = 2;
                    // Without a stored row, the mode comes from the anzeige_view preference, and
                    // is 4 when that is unset.
                    fragment.viewMode = preferenzen.getInt("anzeige_view", 4);
                }
                einstellungen.close();
                // die Sprache, in der die App läuft (LocaleHelper, Einstellung "sprache")
                String sprache = dordenex.arbeitszeiterfassung2.setup.LocaleHelper.getLanguage(fragment.appContext);
                // Language index: de gives 0, it gives 2, and any other language gives 1, so en
                // gives 1.
                fragment.language = "de".equals(sprache) ? 0 : ("it".equals(sprache) ? 2 : 1);

                // Werte vor den Listenern, damit das Laden keine Änderung ist
                int knopf;
                // Modes 0, 1, 2, 3, 5 and 8 have buttons of their own; 4 and any unknown value
                // select the day button through default.
                switch (fragment.viewMode) {
                    case 0: knopf = dordenex.arbeitszeiterfassung2.R.id.I_allgemein_button_job; break;
                    case 1: knopf = dordenex.arbeitszeiterfassung2.R.id.I_allgemein_button_jahr; break;
                    case 2: knopf = dordenex.arbeitszeiterfassung2.R.id.I_allgemein_button_monat; break;
                    case 3: knopf = dordenex.arbeitszeiterfassung2.R.id.I_allgemein_button_woche; break;
                    case 5: knopf = dordenex.arbeitszeiterfassung2.R.id.I_allgemein_button_letzte; break;
                    case 8: knopf = dordenex.arbeitszeiterfassung2.R.id.I_allgemein_button_stempel; break;
                    default: knopf = dordenex.arbeitszeiterfassung2.R.id.I_allgemein_button_tag; break;
                }
                ansichtGruppe.check(knopf);
                // Each switch tests its own bit: options 18 turns on the extended balance and the
                // day view but not sorting.
                fragment.extendedSwitch.setChecked((fragment.options & 2) != 0);
                fragment.sortSwitch.setChecked((fragment.options & 4) != 0);
                fragment.dayViewSwitch.setChecked((fragment.options & 16) != 0);
                // The theme switch reads ASettings.isThemaDunkel, not the options bits.
                fragment.themeSwitch.setChecked(dordenex.arbeitszeiterfassung2.setup.ASettings.isThemaDunkel);
                // The spinner position is the language index computed above, so the spinner's
                // entries have to follow the order de, other, it.
                spracheAuswahl.setSelection(fragment.language);

                // All of these events go to the fragment, which implements each listener type.
                ansichtGruppe.setOnCheckedChangeListener(fragment);
                fragment.extendedSwitch.setOnCheckedChangeListener(fragment);
                fragment.sortSwitch.setOnCheckedChangeListener(fragment);
                fragment.dayViewSwitch.setOnCheckedChangeListener(fragment);
                fragment.themeSwitch.setOnCheckedChangeListener(fragment);
                spracheAuswahl.setOnItemSelectedListener(fragment);
                fragment.nameView.setOnClickListener(fragment);
                fragment.addressView.setOnClickListener(fragment);
                fragment.currencyView.setOnClickListener(fragment);
                fragment.distanceView.setOnClickListener(fragment);
                // Made not focusable, so a tap reaches the click listener instead of starting an
                // edit.
                fragment.pathView.setFocusable(false);
                fragment.pathView.setOnClickListener(fragment);
                fragment.signatureView.setOnClickListener(fragment);
                // The data folder helper is set up from the daten_dir preference, which is null
                // when unset.
                fragment.dir.setUp(preferenzen.getString("daten_dir", null), "daten_dir", "daten_dir", true, 9999);
                // refreshViews comes last, after every view field above has been assigned.
                fragment.refreshViews();
                break;
            }
            case 21: {
                // StempeluhrFragment: Stempeluhren der Arbeitsplätze ohne Widget, Aktion von außen (NFC-Tag), jede Minute neu zeichnen
                dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrFragment fragment =
                        (dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrFragment) owner;
                android.view.View ansicht = fragment.getView();
                if (ansicht == null)
                    break;
                // Arbeitsplätze mit einem Widget haben dort ihre Stempeluhr
                java.util.ArrayList<Integer> widgets = new java.util.ArrayList<>();
                // Ids of both widget providers are collected; with no AppWidgetManager the list
                // stays empty.
                android.appwidget.AppWidgetManager widgetManager = android.appwidget.AppWidgetManager.getInstance(fragment.mContext);
                if (widgetManager != null) {
                    for (String provider : new String[]{"dordenex.arbeitszeiterfassung2.widget.Widget",
                            "dordenex.arbeitszeiterfassung2.widget.Stempeluhr"}) {
                        // Both providers count, so a job shown by either kind of widget is left
                        // out of this list.
                        for (int id : widgetManager.getAppWidgetIds(new android.content.ComponentName(fragment.mContext, provider)))
                            widgets.add(id);
                    }
                }
                // The ids are copied into an int array because StempeluhrListe takes one.
                int[] widgetIds = new int[widgets.size()];
                for (int i = 0; i < widgetIds.length; i++)
                    widgetIds[i] = widgets.get(i);
                dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrListe liste =
                        new dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrListe(widgetIds);
                // The adapter gets the new list; the texts below then show stempeluhr_keine for an
                // empty list and stempeluhr_hint otherwise.
                fragment.mStempeluhrListAdapter.setUp(fragment.mContext, liste, fragment);
                ((android.widget.TextView) ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.textView63))
                        .setText(dordenex.arbeitszeiterfassung2.R.string.stempeluhr_titel);
                ((android.widget.TextView) ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.textView66))
                        .setText(liste.isEmpty() ? dordenex.arbeitszeiterfassung2.R.string.stempeluhr_keine
                                : dordenex.arbeitszeiterfassung2.R.string.stempeluhr_hint);
                // Aktion von außen (NFC-Tag) für die Stempeluhr des Arbeitsplatzes, nur einmal
                android.os.Bundle args = fragment.getArguments();
                String aktion = (args != null) ? args.getString("stempeluhr_action") : null;
                if (aktion != null) {
                    // The action is removed from the arguments before use, so a later run of this
                    // branch cannot punch it twice.
                    args.remove("stempeluhr_action");
                    long jobId = args.getLong("stempeluhr_id");
                    // The first clock whose job id matches gets the action; with no match the
                    // action is dropped.
                    for (int i = 0; i < liste.size(); i++) {
                        if (liste.get(i).getArbeitsplatz().getId() == jobId) {
                            fragment.mStempeluhrListAdapter.stempeln(i, aktion);
                            break;
                        }
                    }
                }
                // The runnable is created once and reused, so removeCallbacks can find an earlier
                // posting of it.
                if (fragment.pendingRunnable == null)
                    fragment.pendingRunnable = new BottomSheetSettleRunnable(fragment, (byte) 0);
                // Removing it first keeps a single pending redraw, even when this branch runs
                // again.
                fragment.handler.removeCallbacks(fragment.pendingRunnable);
                fragment.handler.postDelayed(fragment.pendingRunnable, BottomSheetSettleRunnable.bisNaechsteMinute());
                break;
            }
            case 17: {
                // SettingsFragmentNfc: Schalter für NFC, Liste der bekannten Tags, ein neu gelesener Tag (Argument "nfc_tag")
                dordenex.arbeitszeiterfassung2.setup.SettingsFragmentNfc fragment =
                        (dordenex.arbeitszeiterfassung2.setup.SettingsFragmentNfc) owner;
                android.view.View ansicht = fragment.getView();
                if (ansicht == null)
                    break;
                android.os.Bundle args = fragment.requireArguments();
                // The job is the one named by the editjob argument, as on the other settings
                // pages.
                fragment.job = dordenex.arbeitszeiterfassung2.setup.ASettings.getArbeitsplatz(args.getLong("editjob"));
                android.widget.TextView titel = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_nfc_titel);
                if (dordenex.arbeitszeiterfassung2.setup.ASettings.mPreferenzen.contains("init_fin"))
                    titel.setVisibility(android.view.View.GONE);
                else
                    titel.setText(dordenex.arbeitszeiterfassung2.R.string.nfc_titel);
                fragment.hintView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_hint_nfc);
                fragment.tagHintView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_nfc_listtitel);
                fragment.tagHintView.setText(dordenex.arbeitszeiterfassung2.R.string.nfc_tag_liste);
                fragment.nfcSwitch = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_switch_nfc);
                fragment.nfcSwitch.setText(dordenex.arbeitszeiterfassung2.R.string.nfc_verwenden);
                fragment.nfcSwitch.setThumbTintList(fragment.job.getFarbe_Thumb());
                fragment.nfcSwitch.setTrackTintList(fragment.job.getFarbe_Trak());
                // Wert vor dem Listener, damit das Laden keine Änderung ist
                fragment.nfcSwitch.setOnCheckedChangeListener(null);
                fragment.nfcSwitch.setChecked(fragment.job.isNfcAktiv());
                fragment.nfcSwitch.setOnCheckedChangeListener(fragment);
                // neue Tags kommen über das Lesen eines Tags (NfcHelperActivity)
                ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.I_add_nfc).setOnClickListener(v ->
                        android.widget.Toast.makeText(fragment.context, dordenex.arbeitszeiterfassung2.R.string.nfc_tag_hinzufuegen,
                                android.widget.Toast.LENGTH_LONG).show());
                // A new tag list for the job replaces the previous one on every run.
                fragment.tagList = new dordenex.arbeitszeiterfassung2.nfc.NfcTagListe(fragment.job.getId());
                fragment.tagAdapter.setUp(fragment.context, fragment.job, fragment, fragment.tagList);
                if (args.containsKey("nfc_tag")) {
                    // addTag returns the tag's index in the list; a value below 0 opens nothing
                    // and leaves openPosition as it was.
                    int index = fragment.tagList.addTag(args.getLong("nfc_tag"), fragment.job.getId());
                    // The argument is removed so a later run does not add the same tag again.
                    args.remove("nfc_tag");
                    if (index >= 0)
                        fragment.tagAdapter.openPosition = index;
                }
                fragment.tagAdapter.notifyDataSetChanged();
                // openPosition may also hold a row opened before this run; any open row is
                // expanded after the redraw.
                if (fragment.tagAdapter.openPosition >= 0)
                    fragment.onExpand(fragment.tagAdapter.openPosition);
                // updateHints runs last, after the switch and the list are set.
                fragment.updateHints();
                break;
            }
            case 26: {
                // WidgetSchichtAuswahlActivity: Widget und Arbeitsplatz aus den Extras (sonst beenden), Extraschicht-Schalter,
                // Hinweis zur Vorlage, die Stempelzeiten und die Liste der Vorlagen
                dordenex.arbeitszeiterfassung2.widget.WidgetSchichtAuswahlActivity activity =
                        (dordenex.arbeitszeiterfassung2.widget.WidgetSchichtAuswahlActivity) owner;
                android.content.Intent intent = activity.getIntent();
                // INVALID_APPWIDGET_ID also serves as the marker for a missing extra.
                activity.appWidgetId = intent.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID,
                        android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID);
                dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz job =
                        dordenex.arbeitszeiterfassung2.setup.ASettings.getArbeitsplatz(intent.getLongExtra("jobid", 0));
                // Without a widget, or with an unknown job id, the activity ends before any layout
                // is set.
                if (activity.appWidgetId == android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID || job == null) {
                    activity.finish();
                    break;
                }
                // The layout is set only after the checks, so an activity that finishes never
                // inflates it.
                activity.setContentView(dordenex.arbeitszeiterfassung2.R.layout.widget_schichtauswahl);
                activity.setTitle(job.getName());
                activity.schichtNameView = activity.findViewById(dordenex.arbeitszeiterfassung2.R.id.SA_frage);
                activity.defaultSchichtView = activity.findViewById(dordenex.arbeitszeiterfassung2.R.id.SA_hint);
                activity.extraSchichtSwitch = activity.findViewById(dordenex.arbeitszeiterfassung2.R.id.SA_switch_extra);
                android.widget.TextView extraHinweis = activity.findViewById(dordenex.arbeitszeiterfassung2.R.id.SA_hint_extra);
                activity.schichtNameView.setText(dordenex.arbeitszeiterfassung2.R.string.schichtauswahl_frage);
                activity.extraSchichtSwitch.setThumbTintList(job.getFarbe_Thumb());
                activity.extraSchichtSwitch.setTrackTintList(job.getFarbe_Trak());
                // eine schon verlangte Extraschicht bleibt es: Schalter und Hinweis verborgen
                activity.extraSchichtSwitch.setChecked(intent.getBooleanExtra("add_extraschicht", false));
                if (activity.extraSchichtSwitch.isChecked()) {
                    activity.extraSchichtSwitch.setVisibility(android.view.View.GONE);
                    extraHinweis.setVisibility(android.view.View.GONE);
                } else {
                    extraHinweis.setText(dordenex.arbeitszeiterfassung2.R.string.hint_add_extraschicht_no);
                    // While the switch is shown, its hint follows each change:
                    // hint_add_extraschicht when on and hint_add_extraschicht_no when off.
                    activity.extraSchichtSwitch.setOnCheckedChangeListener((schalter, an) -> extraHinweis.setText(an
                            ? dordenex.arbeitszeiterfassung2.R.string.hint_add_extraschicht
                            : dordenex.arbeitszeiterfassung2.R.string.hint_add_extraschicht_no));
                }
                // Vorlage: negativ keine erkannt, 0 alle zur Wahl, sonst die voreingestellte
                int vorlage = intent.getIntExtra("stempel_defschicht_id", 0);
                // An extra of -1 shows hint_schichtauswahl_no. A missing extra counts as 0 and
                // shows hint_schichtauswahl_all, and 3 shows hint_schichtauswahl.
                activity.defaultSchichtView.setText(vorlage < 0 ? dordenex.arbeitszeiterfassung2.R.string.hint_schichtauswahl_no
                        : vorlage == 0 ? dordenex.arbeitszeiterfassung2.R.string.hint_schichtauswahl_all
                        : dordenex.arbeitszeiterfassung2.R.string.hint_schichtauswahl);
                // The stamped times default to 0 when their extras are missing.
                activity.stempelVon = intent.getIntExtra("stempel_von", 0);
                activity.stempelBis = intent.getIntExtra("stempel_bis", 0);
                activity.stempelPause = intent.getIntExtra("stempel_pause", 0);
                // schichtIds is stored as given and may be null. The names fall back to an empty
                // array, which gives an empty list.
                activity.schichtIds = intent.getLongArrayExtra(dordenex.arbeitszeiterfassung2.widget.WidgetSchichtAuswahlActivity.LISTE_SCHICHT_IDS);
                String[] namen = intent.getStringArrayExtra(dordenex.arbeitszeiterfassung2.widget.WidgetSchichtAuswahlActivity.LISTE_SCHICHT_NAMEN);
                android.widget.ListView liste = activity.findViewById(dordenex.arbeitszeiterfassung2.R.id.SA_liste);
                liste.setAdapter(new dordenex.arbeitszeiterfassung2.widget.SchichtAuswahlListAdapter(
                        (namen != null) ? namen : new String[0], activity));
                break;
            }
            case 27: {
                // WidgetSetStartzeit: Widget aus den Extras (sonst beenden), Zeit-Picker mit der Startzeit; Schließen beendet
                dordenex.arbeitszeiterfassung2.widget.WidgetSetStartzeit activity =
                        (dordenex.arbeitszeiterfassung2.widget.WidgetSetStartzeit) owner;
                android.content.Intent intent = activity.getIntent();
                // DEFAULT_ID is both the fallback and the marker for a missing widget id.
                activity.appWidgetId = intent.getIntExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID,
                        dordenex.arbeitszeiterfassung2.widget.WidgetSetStartzeit.DEFAULT_ID);
                if (activity.appWidgetId == dordenex.arbeitszeiterfassung2.widget.WidgetSetStartzeit.DEFAULT_ID) {
                    activity.finish();
                    break;
                }
                // Without a stempel_von extra, the picker starts at the current time.
                activity.startTime = new dordenex.arbeitszeiterfassung2.Uhrzeit(
                        intent.getIntExtra("stempel_von", new dordenex.arbeitszeiterfassung2.Uhrzeit().getAlsMinuten()));
                androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
                // A picker already held by the fragment manager under startzeit is reused instead
                // of a second one being shown.
                com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment picker =
                        (com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment) fm.findFragmentByTag("startzeit");
                if (picker == null) {
                    picker = new com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment()
                            .setStartTime(activity.startTime.getStunden(), activity.startTime.getMinuten());
                    if (dordenex.arbeitszeiterfassung2.setup.ASettings.isThemaDunkel)
                        picker.setThemeDark();
                    else
                        picker.setThemeLight();
                    // show registers the picker under startzeit, the tag that the lookup above
                    // uses.
                    picker.show(fm, "startzeit");
                }
                // The listeners are set outside the null check, so a reused picker is also wired
                // to this activity. Dismissing goes through CallbackDispatcher code 27.
                picker.setOnTimeSetListener(activity)
                        .setOnDismissListener(new CallbackDispatcher(activity, (byte) 27));
                break;
            }
            default:
                break;
        }
    }
}
