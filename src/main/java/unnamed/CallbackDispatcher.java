package unnamed;

import android.animation.AnimatorSet;
import android.content.ClipData;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.StaticLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.core.app.SharedElementCallback;
import androidx.core.graphics.Insets;
import androidx.core.os.CancellationSignal;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.SpecialEffectsController;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.navigationevent.OnBackCompletedFallback;

import dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.setup.SettingsActivity;
import dordenex.arbeitszeiterfassung2.setup.SettingsFragmentArbeitszeit;
import dordenex.arbeitszeiterfassung2.stempeluhr.StempeluhrFragment;
import dordenex.arbeitszeiterfassung2.widget.WidgetSetStartzeit;
import dordenex.betterpickers.OnDialogDismissListener;

import com.google.android.material.animation.AnimatableView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.StaticLayoutBuilderConfigurer;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

/**
 * One class serves many single-method callbacks. The type of target depends on which callback
 * runs, and kind chooses between the two cases where a method handles two.
 */
public final class CallbackDispatcher implements SharedElementCallback.OnSharedElementsReadyListener, AccessibilityViewCommand, TabLayoutMediator.TabConfigurationStrategy, FragmentResultListener, InputConnectionCompat.OnCommitContentListener, CanvasCompat.CanvasOperation, MaterialShapeDrawable.OnCornerSizeChangeListener, NavigationBarView.OnItemSelectedListener, OnBackCompletedFallback, AnimatableView.Listener, MinutenInterpretationDialog.MinutenInterpretationDialogListener, CancellationSignal.OnCancelListener, CheckableImageButton.OnFocusableChangedListener, OnApplyWindowInsetsListener, StaticLayoutBuilderConfigurer, Interpolator, OnDialogDismissListener {
    public final byte kind;
    public final Object target;

    public CallbackDispatcher(Object obj, byte i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.android.material.internal.StaticLayoutBuilderConfigurer
    public final void configure(StaticLayout.Builder builder) {
        // Copies the break strategy from the target's z field.
        builder.setBreakStrategy(((TextInputLayout) this.target).z.getBreakStrategy());
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        // target is an easing name. The interpolator is looked up again on every call.
        return (float) Easing.getInterpolator((String) this.target).get(f);
    }

    /**
     * Restarts the AnimatorSet each time the view reports that its animation has ended.
     */
    @Override // com.google.android.material.animation.AnimatableView.Listener
    public final void onAnimationEnd() {
        ((AnimatorSet) this.target).start();
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InsetsDispatcher dispatcher = (InsetsDispatcher) this.target;
        ArrayList arrayList = dispatcher.listeners;
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets insets2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.tappableElement());
        // Takes the smaller value on each side. For example, system bars top 80 and tappable top 0
        // give top 0.
        Insets min = Insets.min(insets, insets2);
        Insets insetsIgnoringVisibility = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars());
        Insets insetsIgnoringVisibility2 = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.tappableElement());
        Insets min2 = Insets.min(insetsIgnoringVisibility, insetsIgnoringVisibility2);
        // Listeners are notified only when either minimum differs from the last stored one.
        if (!min.equals(dispatcher.insets) || !min2.equals(dispatcher.ignoringVisibilityInsets)) {
            dispatcher.insets = min;
            dispatcher.ignoringVisibilityInsets = min2;
            // Walks the listeners from last to first.
            int size = arrayList.size() - 1;
            while (true) {
                int i = size;
                if (i < 0) {
                    break;
                }
                InsetsReceiver receiver = (InsetsReceiver) ((InsetsListener) arrayList.get(i));
                receiver.insets = min;
                receiver.ignoringVisibilityInsets = min2;
                receiver.applyInsets();
                size = i - 1;
            }
        }
        // Returns the insets unchanged, so nothing is consumed here.
        return windowInsetsCompat;
    }

    @Override // androidx.navigationevent.OnBackCompletedFallback
    public final void onBackCompletedFallback() {
        Runnable runnable = ((OnBackPressedDispatcher) this.target).a;
        // If field a is null, nothing runs.
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Cancels the special-effects operation held in target.
     */
    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        ((SpecialEffectsController.Operation) this.target).cancel();
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        View view = (View) this.target;
        // Flag bit 1 requests a read-permission grant first. If that request fails, the commit is
        // rejected.
        if ((i & 1) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContentInfoCompat.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // Works on a copy, so the extra added below does not change the caller's bundle.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // Source 2 marks the content as coming from the keyboard. Returns true only when the view
        // consumed everything and nothing remains.
        return ViewCompat.performReceiveContent(view, new ContentInfoCompat.Builder(new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri())), 2).setLinkUri(inputContentInfoCompat.getLinkUri()).setExtras(bundle).build()) == null;
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        switch (this.kind) {
            // Kind 2 indexes a String array by tab position, so the array needs at least as many
            // entries as there are tabs.
            case 2:
                String[] strArr = (String[]) this.target;
                tab.setText(strArr[i]);
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                tab.setText(((SettingsPage) settingsActivity.pages.get(i)).title);
                return;
        }
    }

    @Override // com.google.android.material.shape.MaterialShapeDrawable.OnCornerSizeChangeListener
    public final void onCornerSizeChange(float f) {
        MaterialButton materialButton = (MaterialButton) this.target;
        // Scales the corner size by 0.11 and truncates it; for example, 40 gives 4. Field K is
        // updated and redrawn only when the value changes.
        int i = (int) (f * 0.11f);
        if (materialButton.K != i) {
            materialButton.K = i;
            materialButton.v();
            materialButton.invalidate();
        }
    }

    /**
     * Dismissing the picker dialog finishes the widget activity.
     */
    @Override // dordenex.betterpickers.OnDialogDismissListener
    public final void onDialogDismiss(DialogInterface dialogInterface) {
        ((WidgetSetStartzeit) this.target).finish();
    }

    @Override // com.google.android.material.internal.CheckableImageButton.OnFocusableChangedListener
    public final void onFocusableChanged(View view, boolean z) {
        // Reapplies the button's own content description whenever its focusability changes.
        CheckableImageButton checkableImageButton = ((IconLayout) this.target).iconButton;
        IconViewHelper.applyContentDescription(checkableImageButton, checkableImageButton.getContentDescription());
    }

    /**
     * Forwards the key and bundle unchanged to the function.
     */
    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        ((Function2) this.target).invoke(str, bundle);
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        NavController navController = (NavController) this.target;
        // Throws on a null menu item before navigating.
        menuItem.getClass();
        return NavigationUI.onNavDestinationSelected(menuItem, navController);
    }

    /**
     * Bridges the androidx listener to the platform listener in target.
     */
    @Override // androidx.core.app.SharedElementCallback.OnSharedElementsReadyListener
    public final void onSharedElementsReady() {
        ((android.app.SharedElementCallback.OnSharedElementsReadyListener) this.target).onSharedElementsReady();
    }

    @Override // dordenex.arbeitszeiterfassung2.MinutenInterpretationDialog.MinutenInterpretationDialogListener
    public final void onZeitSet(Uhrzeit uhrzeit) {
        switch (this.kind) {
            // Kind 12 passes the minutes to setSollstundenWoche, shows the time, then calls l().
            case 12:
                SettingsFragmentArbeitszeit settingsFragmentArbeitszeit = (SettingsFragmentArbeitszeit) this.target;
                settingsFragmentArbeitszeit.job.setSollstundenWoche(uhrzeit.getAlsMinuten(), Boolean.TRUE);
                TimeTextHelper.showTime(settingsFragmentArbeitszeit.job, 1024, uhrzeit, true, settingsFragmentArbeitszeit.sollstundenView);
                settingsFragmentArbeitszeit.l();
                return;
            default:
                StempeluhrFragment stempeluhrFragment = (StempeluhrFragment) this.target;
                stempeluhrFragment.stempeluhrStatus.setPauseManuell(uhrzeit.getAlsMinuten());
                stempeluhrFragment.expandListAdapter.update(stempeluhrFragment.stempeluhrStatus.entry, -1);
                // After the list update stempeluhrStatus is null, so later reads of it must allow
                // for null.
                stempeluhrFragment.stempeluhrStatus = null;
                return;
        }
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The result of a() is reported as whether the action was handled.
        return ((BottomSheetDragHandleView) this.target).a();
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        // Kind 5 draws through MaskableFrameLayout. Any other kind draws through NavigationView.
        switch (this.kind) {
            case 5:
                ((MaskableFrameLayout) this.target).a(canvas);
                return;
            default:
                ((NavigationView) this.target).c(canvas);
                return;
        }
    }
}
