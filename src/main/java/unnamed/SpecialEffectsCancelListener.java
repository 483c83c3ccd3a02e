package unnamed;

import android.view.View;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SpecialEffectsController;

import java.util.Objects;

/**
 * Handles cancellation of a special effects animation.
 * <p>
 * On cancel, clears the view's animation, ends its transition in the container,
 * calls a() on the stored animation info and, if logging is enabled, formats the operation.
 */
public final class SpecialEffectsCancelListener implements CancellationSignal.OnCancelListener {

    public final View view;
    public final DefaultSpecialEffectsController controller;
    public final androidx.fragment.app.c fragment;
    public final SpecialEffectsController.Operation operation;

    public SpecialEffectsCancelListener(View view, androidx.fragment.app.c fragment, DefaultSpecialEffectsController controller, SpecialEffectsController.Operation operation) {
        this.view = view;
        this.controller = controller;
        this.fragment = fragment;
        this.operation = operation;
    }

    @Override
    public final void onCancel() {
        int f = DefaultSpecialEffectsController.f;
        this.view.clearAnimation();
        // Ends the container's pending transition for the view, so a view being removed can
        // finally be detached.
        this.controller.getContainer().endViewTransition(this.view);
        this.fragment.a();
        // 2 is the verbose log level that FragmentManager checks.
        if (FragmentManager.isLoggingEnabled(2)) {
            Objects.toString(this.operation);
        }
    }
}
