/*
 * Accessibility delegate that marks its host view as able to open a popup.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class PopupAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo nodeInfo) {
        // The default fills the node first, so only the popup flag is added on top.
        super.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        AccessibilityNodeInfoCompat.wrap(nodeInfo).setCanOpenPopup(true);
    }
}
