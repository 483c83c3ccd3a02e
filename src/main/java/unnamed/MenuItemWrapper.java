/*
 * Pairs a fixed menu item with a mutable pending flag.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public final class MenuItemWrapper {
    public boolean pending;
    public final MenuItemImpl item;

    public MenuItemWrapper(MenuItemImpl item) {
        this.item = item;
    }
}
