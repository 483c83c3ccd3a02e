/*
 * A setup-wizard page that turns NFC detection on or off for one job and lists the known tags,
 * whose names can be edited in a dialog. newInstance packs the job id, the wizard flag and an
 * optional tag id into the arguments. onCreateView builds only the tag list. job, nfcSwitch,
 * hintView and tagHintView are not set in this code, yet updateHints and onCheckedChanged
 * dereference them. onResume passes this fragment to ASettings.init. Toggling the switch saves the
 * job, mirrors the state into preferences and hands off to NfcHelperActivity. onStop saves the job
 * again.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.nfc.NfcBekannterTag;
import dordenex.arbeitszeiterfassung2.nfc.NfcHelperActivity;
import dordenex.arbeitszeiterfassung2.nfc.NfcTagListe;
import dordenex.arbeitszeiterfassung2.nfc.NfcTagViewAdapter;

import unnamed.CancelNamePickerListener;
import unnamed.NamePickerOkListener;
import unnamed.SettingsInitCallback;

public class SettingsFragmentNfc extends Fragment
        implements CompoundButton.OnCheckedChangeListener, NfcTagViewAdapter.ItemClickListener {
    public Context context;
    public Arbeitsplatz job;
    public SwitchCompat nfcSwitch;
    public TextView hintView, tagHintView;
    public RecyclerView tagRecycler;
    public NfcTagListe tagList;
    public NfcTagViewAdapter tagAdapter;
    public boolean pendingFlag;

    public static SettingsFragmentNfc newInstance(long jobId, long id, boolean initassist) {
        Bundle args = new Bundle();
        args.putLong("editjob", jobId);
        args.putBoolean("initassist", initassist);
        // A tag id of 0 means no tag, so the "nfc_tag" key is left out of the arguments.
        if (id != 0) {
            args.putLong("nfc_tag", id);
        }
        SettingsFragmentNfc fragment = new SettingsFragmentNfc();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView
            (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getContext();

        View rootView = inflater.inflate(R.layout.fragment_init_nfc, container, false);
        //Bekannte NFC Tags
        tagRecycler = rootView.findViewById(R.id.I_nfc_liste);
        tagAdapter=new NfcTagViewAdapter();
        // A span count of 1 gives a single-column list.
        int spanCount = 1;
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        tagRecycler.setLayoutManager(layoutManager);

        tagRecycler.setAdapter(tagAdapter);
        return rootView;
    }

    /**
     * The hint text and the tag list follow the switch state; INVISIBLE hides the views but keeps
     * their layout space.
     */
    public final void updateHints(){
        boolean bNfcAktiv=nfcSwitch.isChecked();
        if (bNfcAktiv){
            hintView.setText(R.string.nfc_verwenden_hint);
            tagHintView.setVisibility(View.VISIBLE);
            tagRecycler.setVisibility(View.VISIBLE);
        }else{
            hintView.setText(R.string.nfc_verwenden_no_hint);
            tagHintView.setVisibility(View.INVISIBLE);
            tagRecycler.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Schaltet die NFC Erkennung für diesen Arbeitsplatz ein oder aus
     * @param buttonView Der vom Benutzer geänderte Button
     * @param isChecked ob ein oder aus
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The job is changed only when its stored state differs from the switch. Example: if the
        // job already has NFC active and the switch reports true, only the hints are refreshed.
        if (job.isNfcAktiv()!=isChecked){
            job.setOption(8192,isChecked);
            job.schreibeJob();
            // The key is built from the job id, so job 7 writes "nfc_aktiv_7".
            ASettings.mPreferenzen.edit().putBoolean("nfc_aktiv_"+ job.getId(),isChecked).apply();
            //NFCHelper starten und weiterleiten
            Intent aktivity = new Intent();
            aktivity.setClass(context.getApplicationContext(), NfcHelperActivity.class);
            // The action string tells NfcHelperActivity which direction to switch; the hints are
            // not refreshed on this path.
            aktivity.setAction(isChecked ? "nfc_aktivieren" : "nfc_deaktivieren");
            aktivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(aktivity);
        }else
            updateHints();
    }

    @Override
    public void onExpand(int position) {
        // Scrolls to the row after the expanded one, not to the expanded row itself.
        tagRecycler.smoothScrollToPosition(position+1);
    }

    /**
     * USer will den Namen des Tags ändern
     */
    @Override
    public void onNfcTagOpenNamePicker() {
        //Soft-Tastatur
        InputMethodManager inputMethodManager = (InputMethodManager)
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        NfcBekannterTag tag=tagAdapter.getOpenItem();
        // Only the currently open item can be renamed; if none is open, nothing happens.
        if (tag!=null) {
            //Dialog zeigen
            EditText mEditText = new EditText(context);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditText.setLines(1);
            mEditText.setText(tag.getName());
            mEditText.setSelection(mEditText.getText().length());
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            mEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            // The soft keyboard is forced open only when the system service is available.
            if (inputMethodManager != null)
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            InputFilter[] fa = new InputFilter[1];
            // Names are limited to 40 characters.
            fa[0] = new InputFilter.LengthFilter(40);
            mEditText.setFilters(fa);
            // Both buttons receive the edit text and the input manager; the OK listener also gets
            // this fragment and the tag.
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.bezeichnung))
                    .setView(mEditText)
                    .setPositiveButton(context.getString(android.R.string.ok),
                            new NamePickerOkListener(this, tag, mEditText,
                                    inputMethodManager, (byte) 3))
                    .setNegativeButton(context.getString(android.R.string.cancel),
                            new CancelNamePickerListener(inputMethodManager, mEditText,
                                    (byte) 19))
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the state is loaded again whenever the page returns to the
        // foreground.
        ASettings.init(context, new SettingsInitCallback(this, (byte) 17));
    }

    @Override
    public void onStop() {
        // The job can still be null if the page stops before it was loaded, so it is saved only
        // when present.
        if (job!=null){
            job.schreibeJob();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
