/*
 * Reacts to a spinner choice in one of two ways. For an NFC tag it stores the picked action and
 * rebinds the tag's details. For a pager header it switches the active job, saves that job and
 * applies its display settings, writes the shown date into the pager's arguments and reruns the
 * pager's setup. The kind byte picks both the branch and which setup runs.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.nfc.NfcBekannterTag;
import dordenex.arbeitszeiterfassung2.nfc.NfcTagViewAdapter;
import dordenex.arbeitszeiterfassung2.nfc.NfcTagViewHolder;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 * Spinner selection listener.
 * 0 ArbeitsjahrPager, 1 ArbeitsmonatPager, 2 ArbeitstagPager, 3 ArbeitswochePager: the job spinner
 * of the pager header (owner = pager, data = its ArbeitsplatzListAdapter, extra = the shown date).
 * Picking another job makes it the active job and rebuilds the pager at the shown date.
 * 4 NfcTagViewAdapter: the action spinner of a known tag (data = the tag, extra = its holder).
 */
public final class NfcAktionSelectListener implements AdapterView.OnItemSelectedListener {
    public final Object owner;
    public final Object data;
    public final Object extra;
    public final byte kind;

    public NfcAktionSelectListener(Object owner, Object data, Object extra, byte kind) {
        this.owner = owner;
        this.data = data;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 4) {
            NfcTagViewAdapter adapter = (NfcTagViewAdapter) owner;
            NfcBekannterTag tag = (NfcBekannterTag) data;
            // setAktion saves only a changed action
            tag.setAktion(position);
            // The details are bound again at once so that they match the new action.
            adapter.bindDetails((NfcTagViewHolder) extra);
            return;
        }
        // the active job is always at position 0 of the job list and of the spinner
        Arbeitsplatz job = ASettings.jobListe.getVonIndex(position);
        // A spinner also reports its first selection, which is position 0, the active job. This
        // check turns that report, and picking the same job again, into a no-op, so the pager is
        // not rebuilt over and over.
        if (job == null || job.getId() == ASettings.aktJob.getId()) {
            return;
        }
        ASettings.aktJob = ASettings.jobListe.newAktivJob(job.getId());
        // The id is stored under jobid, the same key that RestoreTask reads as its fallback job.
        ASettings.mPreferenzen.edit().putLong("jobid", ASettings.aktJob.getId()).apply();
        ASettings.letzterAnzeigeTag = ASettings.getLetzterAnzeigeTag(ASettings.aktJob);
        ASettings.setAnzeigeOptionen();

        // the pager is built again for the shown date
        Fragment pager = (Fragment) owner;
        Bundle args = pager.getArguments();
        if (args != null) {
            // SettingsInitCallback code 0 reads this datum argument, so the rebuilt pager opens at
            // the date that was shown; without arguments it falls back to ASettings.aktDatum.
            args.putLong("datum", ((Datum) extra).getTimeInMillis());
        }
        switch (kind) {
            case 0:
                new ArbeitszeitTask(pager, (byte) 3).run();
                break;
            case 1:
                new ArbeitszeitTask(pager, (byte) 5).run();
                break;
            case 2:
                new SettingsInitCallback(pager, (byte) 0).run();
                break;
            default:
                new ArbeitszeitTask(pager, (byte) 9).run();
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
