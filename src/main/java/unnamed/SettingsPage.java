/*
 * Holds one settings tab: its title and the fragment the pager shows for it, both fixed when the
 * page is built.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * One page of the settings screen (element of SettingsActivity.pages): the title of its tab and
 * the fragment that the pager shows.
 */
public final class SettingsPage {
    public final String title;
    public final Fragment fragment;

    public SettingsPage(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
