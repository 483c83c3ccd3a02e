/*
 * Marks the adapter as touched and turns each touch event into a click on the touched view. It
 * returns false so the view still handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import dordenex.arbeitszeiterfassung2.setup.AbwesenheitDefinitionViewAdapter;

public final class ClickOnTouchListener implements View.OnTouchListener {
    public final byte mode;
    public final AbwesenheitDefinitionViewAdapter adapter;

    public ClickOnTouchListener(AbwesenheitDefinitionViewAdapter abwesenheitDefinitionViewAdapter, byte mode) {
        this.mode = mode;
        this.adapter = abwesenheitDefinitionViewAdapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Both branches act the same, so the mode has no effect here.
        switch(this.mode) {
            case 0:
                this.adapter.touched = true;
                v.performClick();
                // Returning false means the touch is not consumed. performClick is therefore
                // called for every event of a gesture, such as down, move and up, not once per
                // tap.
                return false;
            default:
                this.adapter.touched = true;
                v.performClick();
                return false;
        }
    }
}
