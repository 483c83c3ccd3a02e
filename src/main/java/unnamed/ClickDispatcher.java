package unnamed;

import android.content.Intent;
import android.view.View;

import dordenex.arbeitszeiterfassung2.feiertage.FeiertageFragment;

/**
 * One listener type for many targets, with kind naming the target's type. A target of another type
 * throws ClassCastException.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public ClickDispatcher(Object obj, byte b) {
        kind = b;
        target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = kind;
        Object obj = target;
        switch (b) {
            case 7:
                // Opens a document picker limited to openable text/calendar files. The result
                // returns with request code 2.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("text/calendar");
                ((FeiertageFragment) obj).startActivityForResult(intent, 2);
                return;
        }
    }
}
