package unnamed;

/**
 * Runnable passed to ASettings.init: the "initialise after the settings are loaded" body of its owner.
 * The code byte selects the owner (0 ArbeitstagPager, 9 SettingsActivity, 10 SettingsFragmentAbwesenheit,
 * 11 SettingsFragmentAllgemein, 16 SettingsFragmentMigration, 17 SettingsFragmentNfc, 21 StempeluhrFragment,
 * 26 WidgetSchichtAuswahlActivity, 27 WidgetSetStartzeit).
 */
public final class SettingsInitCallback implements Runnable {

    public final Object owner;
    public final byte code;

    public SettingsInitCallback(Object owner, byte code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.code) {
            // cases: one per owner, added with the screen that it serves
            case 0: {
                // ArbeitstagPager: Kopf, Pager mit einer Seite je Tag ab Beginn des Arbeitsplatzes, Seite des Datums
                dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagPager pager =
                        (dordenex.arbeitszeiterfassung2.arbeitstag.ArbeitstagPager) owner;
                dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz job =
                        dordenex.arbeitszeiterfassung2.setup.ASettings.aktJob;
                android.os.Bundle args = pager.getArguments();
                dordenex.arbeitszeiterfassung2.Datum datum = (args != null)
                        ? new dordenex.arbeitszeiterfassung2.Datum(args.getLong("datum"), job.getWochenbeginn())
                        : new dordenex.arbeitszeiterfassung2.Datum(dordenex.arbeitszeiterfassung2.setup.ASettings.aktDatum);
                android.view.View ansicht = pager.getView();
                if (ansicht != null) {
                    pager.titleView = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.P_wert_monat);
                    pager.titleView.setTextColor(job.getFarbe_Schrift_Titel());
                    ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.P_box_kopf).setBackgroundColor(job.getFarbe());
                    pager.setMonat(datum);
                    pager.dayAdapter = pager.new DayPagerAdapter(pager);
                    pager.viewPager = ansicht.findViewById(dordenex.arbeitszeiterfassung2.R.id.pager);
                    pager.viewPager.setAdapter(pager.dayAdapter);
                    pager.viewPager.registerOnPageChangeCallback(pager.new TagWechselListener());
                    // Seite = Tage seit Beginn des Arbeitsplatzes, gesetzt vor dem ersten Zeichnen
                    androidx.core.view.OneShotPreDrawListener.add(pager.viewPager,
                            new ActionRunnable(pager, new dordenex.arbeitszeiterfassung2.Datum(job.getStartDatum()).tageBis(datum), (byte) 2));
                }
                break;
            }
            default:
                break;
        }
    }
}
