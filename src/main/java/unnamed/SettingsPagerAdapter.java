/*
 * Feeds the settings ViewPager2 from the activity's pages list: each position returns that page's
 * stored fragment, and the list size is the item count.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import dordenex.arbeitszeiterfassung2.setup.SettingsActivity;

/**
 * The pages of the settings screen in the order of SettingsActivity.pages (SettingsPage).
 */
public final class SettingsPagerAdapter extends FragmentStateAdapter {
    public final SettingsActivity activity;

    public SettingsPagerAdapter(SettingsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the same stored fragment instance each time rather than building a new one;
        // every entry in pages must be a SettingsPage for the cast to succeed.
        return ((SettingsPage) activity.pages.get(position)).fragment;
    }

    @Override
    public int getItemCount() {
        return activity.pages.size();
    }
}
