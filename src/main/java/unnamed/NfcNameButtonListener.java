/*
 * Makes sure the tapped tag row is the open one before asking the item listener for the name
 * dialog, because the name is later written to the open tag.
 */
package unnamed;

import android.view.View;

import dordenex.arbeitszeiterfassung2.nfc.NfcTagViewAdapter;
import dordenex.arbeitszeiterfassung2.nfc.NfcTagViewHolder;

/**
 * Name button in the header of a known NFC tag: opens this tag and then the dialog for its name.
 */
public final class NfcNameButtonListener implements View.OnClickListener {
    public final NfcTagViewHolder holder;

    public NfcNameButtonListener(NfcTagViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NfcTagViewAdapter adapter = holder.adapter;
        int position = holder.getAdapterPosition();
        if (position != adapter.getOpenPosition()) {
            adapter.openItem(position);
            // notifyItemChanged rebinds the row so that it is drawn as opened.
            adapter.notifyItemChanged(position);
        }
        adapter.itemClickListener.onNfcTagOpenNamePicker();
    }
}
