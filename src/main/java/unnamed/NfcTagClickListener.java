/*
 * Handles taps for three owners, picked by the code byte: the name field of the open NFC tag, a
 * tag header that opens or closes its detail panel, and a rounding field of the widget
 * configuration that opens a number picker. Only one tag is open at a time; the adapter's
 * openPosition and openHolder track it and are kept in step here.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.nfc.NfcTagViewAdapter;
import dordenex.arbeitszeiterfassung2.nfc.NfcTagViewHolder;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

import java.math.BigDecimal;

/**
 * Click listener. Codes: 5 NfcTagViewAdapter, name of the open tag: opens the name dialog;
 * 6 NfcTagViewHolder, header of a tag: opens or closes its details; 14 WidgetConfigureActivity,
 * a rounding field: number picker for 1 to 60 minutes, the result goes to the tapped field.
 */
public final class NfcTagClickListener implements View.OnClickListener {
    public final Object owner;
    public final byte code;

    public NfcTagClickListener(Object owner, byte code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 5: {
                NfcTagViewAdapter adapter = (NfcTagViewAdapter) owner;
                adapter.itemClickListener.onNfcTagOpenNamePicker();
                break;
            }
            case 6: {
                NfcTagViewHolder holder = (NfcTagViewHolder) owner;
                NfcTagViewAdapter adapter = holder.adapter;
                int position = holder.getAdapterPosition();
                // Tapping the open row closes it. The details are hidden directly, and
                // openPosition -1 together with a null openHolder marks that no row is open.
                if (position == adapter.getOpenPosition()) {
                    holder.detailFrame.setVisibility(View.GONE);
                    holder.arrowView.setImageResource(R.drawable.arrow_down);
                    adapter.openPosition = -1;
                    adapter.openHolder = null;
                } else {
                    // The previously open row only gets its arrow reset here, because only the
                    // tapped position is rebound below.
                    if (adapter.openHolder != null) {
                        adapter.openHolder.arrowView.setImageResource(R.drawable.arrow_down);
                    }
                    adapter.openItem(position);
                    adapter.notifyItemChanged(position);
                }
                break;
            }
            default: {
                // The activity must implement NumberPickerDialogHandlerV2, or the cast passed to
                // addNumberPickerDialogHandler fails.
                AppCompatActivity activity = (AppCompatActivity) owner;
                // setReference passes the tapped view's id, so the handler can tell which field
                // the picked value belongs to. With decimals and sign hidden and a range of 1 to
                // 60, only whole minutes in that range can be entered.
                new NumberPickerBuilder()
                        .setFragmentManager(activity.getSupportFragmentManager())
                        .setStyleResId(ASettings.themePicker)
                        .setMinNumber(BigDecimal.valueOf(1))
                        .setMaxNumber(BigDecimal.valueOf(60))
                        .setDecimalVisibility(View.INVISIBLE)
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setLabelText(activity.getString(R.string.minutes_label))
                        .setReference(v.getId())
                        .addNumberPickerDialogHandler((NumberPickerDialogFragment.NumberPickerDialogHandlerV2) activity)
                        .show();
                break;
            }
        }
    }
}
