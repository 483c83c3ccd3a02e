/*
 * Implements system-bar appearance and behaviour methods by calling WindowInsetsController methods
 * on b. The boolean getters test single bits of getSystemBarsAppearance, and the setters pass the
 * same bits to WindowInsetsHelper. Both constructors hand their arguments straight to the
 * superclass unchanged.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowInsetsControllerApi30 extends androidx.core.view.s {
    public WindowInsetsControllerApi30(Window window, WindowInsetsControllerCompat compat, SoftwareKeyboardControllerCompat keyboardControllerCompat) {
        super(window, compat, keyboardControllerCompat);
    }

    public WindowInsetsControllerApi30(WindowInsetsController controller, WindowInsetsControllerCompat compat, SoftwareKeyboardControllerCompat keyboardControllerCompat) {
        super(controller, compat, keyboardControllerCompat);
    }

    @Override
    public int c() {
        return b.getSystemBarsBehavior();
    }

    @Override
    public boolean e() {
        // Bit test on the appearance mask: with appearance 24 both this and f return true, and
        // with appearance 8 this returns false while f returns true.
        return (b.getSystemBarsAppearance() & 16) != 0;
    }

    @Override
    public boolean f() {
        return (b.getSystemBarsAppearance() & 8) != 0;
    }

    @Override
    public void h(boolean z) {
        // Pairs with e through bit 16: true passes 16 and false passes 0.
        WindowInsetsHelper.setNavigationBarsAppearance(b, (z ? 16 : 0));
    }

    @Override
    public void i(boolean z) {
        // Pairs with f through bit 8: true passes 8 and false passes 0.
        WindowInsetsHelper.setStatusBarsAppearance(b, (z ? 8 : 0));
    }

    @Override
    public void j(int i) {
        b.setSystemBarsBehavior(i);
    }
}
