/*
 * Click handler bound to one MaterialTimePicker, used either to fan a click out before closing the
 * picker or to flip between two values of its mode field.
 */
package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Iterator;

public final class TimePickerClickListener implements View.OnClickListener {
    public TimePickerClickListener(MaterialTimePicker materialTimePicker, byte id) {
        this.kind = id;
        this.picker = materialTimePicker;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Each element of y0 is cast to View.OnClickListener and called with the clicked
                // view before dismiss().
                Iterator iterator = this.picker.y0.iterator();
                while (iterator.hasNext()) {
                    ((View.OnClickListener) iterator.next()).onClick(view);
                }
                this.picker.dismiss();
                break;
            default:
                MaterialTimePicker materialTimePicker = this.picker;
                // This is a toggle: 0 becomes 1, and 1 or any other value becomes 0.
                materialTimePicker.R0 = materialTimePicker.R0 == 0 ? 1 : 0;
                materialTimePicker.m(materialTimePicker.O0);
        }
    }

    // 0 forwards the click to the registered listeners, otherwise toggles the input mode.
    public final byte kind;
    public final MaterialTimePicker picker;
}
