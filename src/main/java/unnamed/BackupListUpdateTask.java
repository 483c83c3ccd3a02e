/*
 * A Runnable that tells Datensicherung_ViewAdapter.uebernehmen whether the search has finished.
 */
package unnamed;

import dordenex.arbeitszeiterfassung2.datensicherung.Datensicherung_ViewAdapter;

/**
 * Zeigt die bei der Suche im Sicherungsordner (TaskRunnable 8) gefundenen Sicherungen an:
 * code 0 zwischendurch, code 1 am Ende der Suche.
 */
public final class BackupListUpdateTask implements Runnable {
    public final Datensicherung_ViewAdapter adapter;
    public final byte code;

    public BackupListUpdateTask(Datensicherung_ViewAdapter adapter, byte code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void run() {
        // Only code 1 counts as finished; every other code, not just 0, passes false.
        adapter.uebernehmen(code == 1);
    }
}
