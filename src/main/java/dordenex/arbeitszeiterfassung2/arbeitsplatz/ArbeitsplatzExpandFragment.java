/*
 * Shows the workplace list in an expandable list and turns the adapter's callbacks into changes to
 * the shared ASetup.jobListe: adding, editing, cloning, deleting and selecting a workplace.
 * onCreateView only inflates the layout and keeps the context. The views and the adapter are built
 * in initViews, which onResume hands to ASetup.init as a callback, so the view fields stay null
 * until that callback has run. Adding and cloning change the list and then open a setup or
 * settings activity with the "editjob" and "init_seite" extras. Edit, clone and select finish the
 * hosting activity after starting the next screen.
 */
package dordenex.arbeitszeiterfassung2.arbeitsplatz;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import dordenex.arbeitszeiterfassung2.MainActivity;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASetup;
import dordenex.arbeitszeiterfassung2.setup.InitAssistentArbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.SettingsArbeitsplatzActivity;

public class ArbeitsplatzExpandFragment extends Fragment implements View.OnClickListener, ArbeitsplatzExpandListAdapter.ArbeitsplatzExpandListeCallbacks {

    /**
     * Taken from getContext() in onCreateView and may be null when the fragment is not attached,
     * which is why the delete dialog checks it before building.
     */
    public Context mContext;
    /**
     * Created anew on each initViews run; onClick and the delete dialog call reloadListe and
     * notifyDataSetChanged on it after changing ASetup.jobListe, so the shown rows follow the
     * shared list.
     */
    public ArbeitsplatzExpandListAdapter mListAdapter;

    public ExpandableListView mJobListView;
    public ImageView mAddJobButton;

    public ArbeitsplatzExpandFragment() {
    }

    public static ArbeitsplatzExpandFragment newInstance() {
        return new ArbeitsplatzExpandFragment();
    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mContext = getContext();
        return inflater.inflate(R.layout.fragment_arbeitsplatz, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // initViews is passed to ASetup.init rather than called directly, so the adapter and
        // listeners are rebuilt whenever ASetup.init invokes it on a resume.
        ASetup.init(mContext, this::initViews);
    }

    private void initViews() {
        final View root = this.getView();
        // getView() is null when the fragment has no view; then nothing is wired and the fields
        // keep whatever they held before.
        if (root != null) {
            mAddJobButton = root.findViewById(R.id.A_add_job);
            mListAdapter = new ArbeitsplatzExpandListAdapter(mContext, this);

            mJobListView = root.findViewById(R.id.A_liste);
            mJobListView.setAdapter(mListAdapter);
            // Group 0 opens first, and previousItem below starts at 0 to match it.
            mJobListView.expandGroup(0);
            // Keeps at most one group open: with group 0 open, expanding group 2 collapses 0 and
            // stores 2; if the reported position equals the stored one, nothing is collapsed.
            mJobListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                int previousItem = 0;

                @Override
                public void onGroupExpand(int groupPosition) {
                    if (groupPosition != previousItem)
                        mJobListView.collapseGroup(previousItem);
                    previousItem = groupPosition;
                }
            });


            mAddJobButton.setOnClickListener(this);

        }
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == mAddJobButton.getId()) {
            // The entry is created in the shared list first so its id can be passed to the
            // assistant as "editjob", and the adapter is reloaded so the list shows it at once.
            Arbeitsplatz neuerJob = ASetup.jobListe.add();
            mListAdapter.reloadListe();
            mListAdapter.notifyDataSetChanged();
            Intent startAssistent = new Intent();
            startAssistent.setClass(mContext, InitAssistentArbeitsplatz.class);
            startAssistent.putExtra("editjob", neuerJob.getId());
            startAssistent.putExtra("init_seite", 0);
            // FLAG_ACTIVITY_CLEAR_TOP makes an assistant already in the task come to the front
            // with the activities above it closed, instead of a second one being stacked.
            startAssistent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startAssistent);
        }

    }


    @Override
    public void onArbeitsplatzEdit(final long id) {
        // Öffnet die Activity fürs Editieren des gewählten Arbeitsplatzes

        Activity parent = getActivity();
        if (parent != null) {
            Intent editActivity = new Intent();
            editActivity.setClass(parent, SettingsArbeitsplatzActivity.class);
            editActivity.putExtra("editjob", id);
            editActivity.putExtra("init_seite", 0);
            startActivity(editActivity);
            // The host is finished right after the start, so going back from the settings screen
            // does not return to this list.
            parent.finish();
        }
    }

    @Override
    public void onArbeitsplatzKlone(final long id) {
        // Kloniere die Daten den gewählten Arbeitsplatz
        // klone() turns the object itself into the copy, so a fresh copy from the database is
        // used and the listed job stays as it is.
        Arbeitsplatz neuerJob = new Arbeitsplatz(id).klone();
        ASetup.jobListe.add(neuerJob);
        // The clone becomes the active job before its settings screen opens, and the settings
        // screen gets the clone's id, not the source id.
        ASetup.setAktivJob(neuerJob.getId());


        Activity parent = getActivity();
        if (parent != null) {
            Intent editActivity = new Intent();
            editActivity.setClass(parent, SettingsArbeitsplatzActivity.class);
            editActivity.putExtra("editjob", neuerJob.getId());
            editActivity.putExtra("init_seite", 0);
            startActivity(editActivity);
            parent.finish();
        }
    }


    @Override
    public void onArbeitsplatzDelete(final int index) {
        final Arbeitsplatz loeschenJob;
        // The job is looked up by list position, not by id, before the dialog opens; its name
        // fills both the title and the message.
        loeschenJob = ASetup.jobListe.getVonIndex(index);
        if (mContext != null) {
            new AlertDialog.Builder(mContext)
                    .setTitle(getString(R.string.dialog_delete, loeschenJob.getName()))
                    .setMessage(getString(R.string.dialog_delete_arbeitsplatz_frage, loeschenJob.getName()))
                    .setPositiveButton(mContext.getString(android.R.string.ok), (dialog, which) -> {

                        // Removal happens only on OK; the negative button runs doNothing, so
                        // cancelling leaves the list unchanged.
                        ASetup.jobListe.remove(index);

                        // Wechsle den Job
                       onArbeitsplatzSelect(0);
                        // onArbeitsplatzSelect(0) above takes 0 as a job id: it sets the active
                        // job to id 0, starts MainActivity with jobid 0 and finishes the host
                        // before the adapter is reloaded here.
                        mListAdapter.reloadListe();
                        mListAdapter.notifyDataSetChanged();

                    })
                    .setNegativeButton(mContext.getString(android.R.string.cancel), (ArbeitsplatzExpandFragment::doNothing))
                    .show();
        }
    }

// Do nothing, used for "NO" button in dialog boxes
    private static void doNothing(DialogInterface dialog, int which) {


    }



    /**
     * Stores the result of setAktivJob in ASetup.aktJob, then returns to MainActivity with the id
     * as "jobid" and finishes the host; without an activity only the static state changes.
     */
    @Override
    public void onArbeitsplatzSelect(final long id) {
        // Dieser Arbeitsplatz wurde ausgewählt
        ASetup.aktJob = ASetup.setAktivJob(id);
        Activity parent = getActivity();
        if (parent != null) {
            Intent back = new Intent();
            back.putExtra("jobid", id);
            back.setClass(parent, MainActivity.class);
            startActivity(back);
            parent.finish();
        }

    }
}
