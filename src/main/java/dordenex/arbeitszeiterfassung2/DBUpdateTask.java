/*
 * Writes the given workplace and then recalculates the balances of its months on a background
 * thread, while a non-cancellable, indeterminate progress dialog covers the screen. onPreExecute
 * shows the dialog, doInBackground stores the workplace before updating the months, and
 * onPostExecute dismisses the dialog and finishes the activity that started the task, while
 * abbrechen only closes the dialog.
 */
package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;


import dordenex.arbeitszeiterfassung2.datenbank.AUpdateDatenbank;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 *         Schreibt den Arbeitsplatz und aktualisiert die Salden aller Monate
 */
public class DBUpdateTask extends AsyncTask<String, Integer, String> {

	@SuppressLint("StaticFieldLeak")
	private Activity mActivity;
	private Arbeitsplatz mArbeitsplatz;


	private ProgressDialog dialog;

	DBUpdateTask(Activity activity, Arbeitsplatz arbeitsplatz) {
		this.mActivity = activity;
		dialog = new ProgressDialog(this.mActivity);
		mArbeitsplatz = arbeitsplatz;
	}

	@Override
	protected void onPreExecute() {
		if (dialog != null) {
			dialog.setIndeterminate(true);
			dialog.setIndeterminateDrawable(ASettings.res.getDrawable(R.drawable.progress_dialog_anim));
			dialog.setMessage(ASettings.res.getString(R.string.progress_dbupdate));
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// Alle Monate überprüfen und ggf. aktualisieren
		if (mArbeitsplatz != null) {
			mArbeitsplatz.schreibeJob();
			AUpdateDatenbank.aktualisiereMonate(mArbeitsplatz);
		}
		// Returns a non-null empty string so that onPostExecute dismisses the dialog.
		return "";
	}

	@Override
	protected void onPostExecute(String message) {
		super.onPostExecute(message);
		if (message != null && dialog != null) {
			dialog.dismiss();
		}
		// Activity schließen
		if (mActivity != null) {
			// The activity is finished even when no workplace was given.
			mActivity.finish();
		}
	}

	void abbrechen() {
		if ((dialog != null) && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
