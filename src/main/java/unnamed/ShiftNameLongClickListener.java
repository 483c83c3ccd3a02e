/*
 * On a long click, opens a dialog to rename a shift. An AutoCompleteTextView, filled with the
 * shift's current name and offering suggestions from SchichtnamenListe, goes into an AlertDialog.
 * Its OK button hands the adapter, the shift, the field and the input manager to
 * NamePickerOkListener, and its cancel button hands the manager and the field to
 * KeyboardDismissListener. The soft keyboard is forced open after the dialog is shown.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtListAdapter;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtnamenListe;

/**
 * OnLongClickListener that shows an AutoCompleteTextView dialog for editing a shift's name.
 */
public final class ShiftNameLongClickListener implements View.OnLongClickListener {

    public final SchichtListAdapter adapter;
    public final Arbeitsschicht shift;

    public ShiftNameLongClickListener(SchichtListAdapter adapter, Arbeitsschicht shift) {
        this.adapter = adapter;
        this.shift = shift;
    }

    @Override
    public final boolean onLongClick(View v) {
        final Context ctx = this.adapter.context;
        final Arbeitsschicht ms = this.shift;
        InputMethodManager imm =
                (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        AutoCompleteTextView nameTxt = new AutoCompleteTextView(ctx);
        nameTxt.setText(ms.getName());
        nameTxt.setInputType(InputType.TYPE_CLASS_TEXT);
        // preselect the current content of the text
        nameTxt.setSelection(0, nameTxt.getText().length());
        nameTxt.setFocusableInTouchMode(true);
        // The field takes focus itself so that typing goes to it once the dialog appears.
        nameTxt.requestFocus();
        SchichtnamenListe schnl = new SchichtnamenListe();
        ArrayAdapter<CharSequence> nameAdapter =
                new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, schnl.getArray());
        nameTxt.setAdapter(nameAdapter);
        // Input is capped at 40 characters, and longer pastes are cut to that length.
        nameTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        final AlertDialog.Builder alert = new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.schichtname))
                .setView(nameTxt)
                .setPositiveButton(ctx.getString(android.R.string.ok),
                        new NamePickerOkListener(this.adapter, ms, nameTxt, imm, (byte) 1));
        alert.setNegativeButton(ctx.getString(android.R.string.cancel),
                new KeyboardDismissListener(imm, nameTxt, (byte) 2));
        alert.show();
        // getSystemService can return null, in which case the keyboard toggle is skipped but the
        // dialog still opens.
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        // Returning true consumes the long click.
        return true;
    }
}
