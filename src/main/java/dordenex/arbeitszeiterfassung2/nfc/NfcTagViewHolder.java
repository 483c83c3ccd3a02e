/*
 * Holds the views of one NFC tag row: a coloured header with name, arrow and name button, and a
 * collapsible detail frame with action spinner, icon and hint. The adapter fills these fields
 * during binding. The holder itself only wires the header click and the name button.
 */
package dordenex.arbeitszeiterfassung2.nfc;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.NfcNameButtonListener;
import unnamed.NfcTagClickListener;

public final class NfcTagViewHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout detailFrame;
    public final Spinner actionSpinner;
    public final TextView hintView;
    public final TextView nameView;
    public final TextView tagNameView;
    public final ImageView iconView;
    public final ImageView arrowView;

    public final NfcTagViewAdapter adapter;


    public NfcTagViewHolder(NfcTagViewAdapter adapter, View view) {
        super (view);
        this.adapter = adapter;

        nameView = view.findViewById(R.id.NFC_name_kopf);
        ImageView nameButtonView = view.findViewById(R.id.NFC_button_kopf);
        arrowView = view.findViewById(R.id.NFC_arrow);
        detailFrame = view.findViewById(R.id.NFC_frame_detail);
        tagNameView = view.findViewById(R.id.NFC_wert_tagname);
        actionSpinner = view.findViewById(R.id.NFC_spinner_aktion);
        iconView = view.findViewById(R.id.NFC_wert_icon);
        hintView = view.findViewById(R.id.NFC_hint_action);

        RelativeLayout headerFrame = view.findViewById(R.id.NFC_kopf_frame);
        // Reads adapter.workplace, so setUp must have been called on the adapter before any holder
        // is created.
        headerFrame.setBackgroundColor(adapter.workplace.getFarbe_Tag());
        headerFrame.setOnClickListener(new NfcTagClickListener(this, (byte) 6));

        // Without an item listener, the name button gets no click handler.
        if (adapter.itemClickListener != null) {
            nameButtonView.setOnClickListener(new NfcNameButtonListener(this));
        }
    }

};
