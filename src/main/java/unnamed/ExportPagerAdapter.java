/*
 * Builds the five pages of the export screen's pager, each from the activity's current display
 * date.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import dordenex.arbeitszeiterfassung2.export.ExportActivity;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Einsatzort;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Jahr;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Monat;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Woche;
import dordenex.arbeitszeiterfassung2.export.Export_Fragment_Zeitraum;

import java.util.Calendar;

/**
 * The pages of the export screen, in the order of R.array.export_titel: week, month, year, period
 * and work locations. Every page starts at the activity's display date.
 */
public class ExportPagerAdapter extends FragmentStateAdapter {
    public final ExportActivity activity;

    public ExportPagerAdapter(ExportActivity activity, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The date is read each time a page is created, so a page built later starts from whatever
        // anzeigeDatum holds at that moment.
        long datum = activity.anzeigeDatum.getTimeInMillis();
        switch (position) {
            case 1:
                return Export_Fragment_Monat.newInstance(activity, datum);
            case 2:
                // The year page takes only the year number, for example 2024 for any date in that
                // year, not the full timestamp.
                return Export_Fragment_Jahr.newInstance(activity, activity.anzeigeDatum.get(Calendar.YEAR));
            case 3:
                return Export_Fragment_Zeitraum.newInstance(activity, datum);
            case 4:
                return Export_Fragment_Einsatzort.newInstance(activity, datum);
            // Position 0, and any position outside 1 to 4, yields the week page.
            default:
                return Export_Fragment_Woche.newInstance(activity, datum);
        }
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of positions, 0 to 4, that createFragment handles.
        return 5;
    }
}
