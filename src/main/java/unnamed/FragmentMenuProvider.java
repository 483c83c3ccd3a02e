/*
 * Adapts a FragmentManager to the MenuProvider interface by forwarding each menu callback
 * unchanged: menu creation goes to dispatchCreateOptionsMenu, and close, select and prepare go to
 * its p, o and s methods.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.FragmentManager;

public final class FragmentMenuProvider implements MenuProvider {
    public final FragmentManager fragmentManager;

    public FragmentMenuProvider(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override // androidx.core.view.MenuProvider
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        this.fragmentManager.dispatchCreateOptionsMenu(menu, menuInflater);
    }

    @Override // androidx.core.view.MenuProvider
    public final void onMenuClosed(Menu menu) {
        this.fragmentManager.p(menu);
    }

    @Override // androidx.core.view.MenuProvider
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // The boolean from o is returned as is; under MenuProvider, true means the item selection
        // was handled.
        return this.fragmentManager.o(menuItem);
    }

    @Override // androidx.core.view.MenuProvider
    public final void onPrepareMenu(Menu menu) {
        this.fragmentManager.s(menu);
    }
}
