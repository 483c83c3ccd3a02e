/*
 * Shows the job's active absences in a one-column RecyclerView, with an add action and a confirmed
 * delete for each entry. The job id and the assistant flag arrive as fragment arguments.
 * ASettings.init runs on each resume with a SettingsInitCallback bound to this fragment. Neither
 * job nor absenceList is assigned in this class, so both click handlers need them set beforehand.
 */
package dordenex.arbeitszeiterfassung2.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.AbwesenheitListe;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;

import unnamed.DeleteAbwesenheitListener;
import unnamed.DismissListener;
import unnamed.SettingsInitCallback;

public class SettingsFragmentAbwesenheit extends Fragment
        implements View.OnClickListener, AbwesenheitDefinitionViewAdapter.ItemClickListener {
    public static final int zero = 0;
    public Context context;
    public Arbeitsplatz job;

    public AbwesenheitListe absenceList;
    public AbwesenheitDefinitionViewAdapter adapter;
    public RecyclerView recyclerView;

    // пустой конструктор
    public SettingsFragmentAbwesenheit() {
    }

    // метод создания фрагмента
    public static SettingsFragmentAbwesenheit newInstance(long positionJob, boolean initAssistent) {
        // The values are stored as fragment arguments under editjob and initassist, so they
        // survive recreation of the fragment.
        SettingsFragmentAbwesenheit myFragment = new SettingsFragmentAbwesenheit();
        Bundle args = new Bundle();
        args.putLong("editjob", positionJob);
        args.putBoolean("initassist", initAssistent);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onAbwesenheitDelete(int position) {
        // position indexes the active absences only; the same index is passed unchanged to
        // DeleteAbwesenheitListener for the OK button.
        Abwesenheit abwesenheit = this.job.getAbwesenheiten().getAktive(position);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_delete, abwesenheit.getName()))
                .setMessage(context.getString(R.string.dialog_delete_frage, abwesenheit.getName()))
                .setPositiveButton(context.getString(android.R.string.ok), new DeleteAbwesenheitListener(this, position, (byte) 1))
                .setNegativeButton(context.getString(android.R.string.cancel), new DismissListener((byte) 11)).show();
    }
    @Override
    public void onClick(View v) {
        // The active count is read before adding, so it equals the new row's index: with 3 active
        // absences the new one is inserted at 3 and then opened.
        int pos = job.getAbwesenheiten().sizeAktive();

        absenceList.add();

        adapter.notifyItemInserted(pos);
        adapter.openNew();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // инсталлируем ссылку на Context который работает с фрагментом
        this.context = getContext();
        View group = inflater.inflate(R.layout.fragment_init_abwesenheit, container, false);
        this.recyclerView = group.findViewById(R.id.I_abwesenheit_liste);

        this.adapter = new AbwesenheitDefinitionViewAdapter();
        // Set up RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        // A GridLayoutManager with span count 1 lays the rows out like a vertical list.
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);

        return group;
    }

    @Override
    public void onExpand(int position) {
        // Scrolls to the row after the expanded one, so the expanded content is brought fully into
        // view.
        this.recyclerView.smoothScrollToPosition(position + 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the shared settings initialisation on every resume, with a callback bound to this
        // fragment.
        ASettings.init(this.context, new SettingsInitCallback(this, (byte) 10));
    }
}
