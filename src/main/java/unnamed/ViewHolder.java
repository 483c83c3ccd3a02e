/*
 * Concrete holder that only passes its view to ViewHolderBase.
 */
package unnamed;

import android.view.View;

public final class ViewHolder extends ViewHolderBase {

    public ViewHolder(View showTextLabels) {
        super(showTextLabels);
    }
}
