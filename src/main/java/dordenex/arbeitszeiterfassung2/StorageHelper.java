package dordenex.arbeitszeiterfassung2;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISettings;

import java.io.File;

import unnamed.ButtonClickListener;
import unnamed.PermissionRationaleListener;

/**
 * Diese Klasse übernimmt die Behandlung in Pfad für Dokumentendateien bleibt
 */
public class StorageHelper implements ISettings {
	/**
	 * Status levels are ordered, so each level implies the ones below it: writable (2) also counts
	 * as readable and existing, and readable (1) also counts as existing.
	 */
	private static final int STATUS_NICHT_VERFUEGBAR = -1;
	private static final int STATUS_VERFUEGBAR = 0;
	private static final int STATUS_LESBAR = 1;
	private static final int STATUS_BESCHREIBAR = 2;

	public final Context context;
	public final Activity activity;
	public int status = STATUS_NICHT_VERFUEGBAR;
	public String pfad;
	public String dbKey;
	public String prefKey;
	public String pfadSubtree;
	public boolean writable;
	public DocumentFile verzeichnisFile = null;
	public int requestCode;
	// die Berechtigung wird je Helfer nur einmal angefragt, sonst fragt jedes onResume erneut
	public boolean berechtigungAngefragt = false;

	/**
	 * @param context   der anrufende Kontext
	 * @param pfad      Der initiale Pfad (z.B. von eimem Dateimannager)
	 * @param dbKey     Das DB Feld in dem gegebenenfalls der Pfad abgespeichert werden soll (nur bei voll definierten Pfaden)
	 * @param prefKey   Der Schlüssel unter dem gegebenenfalls der Pfad in den SharedPreferences abgespeichert werden soll (nur bei voll definierten Pfaden)
	 * @param writable  ist Dir Location für schreiben gedacht?
	 * @param code      RequestCode für die Rückantwort beim öffnen des Dateimanagers zur suche nach einem Pfad
	 */
	public StorageHelper(Context context, String pfad, String dbKey, String prefKey, boolean writable, int code) {
		// Without an activity, no permission request, dialog or picker can be shown, so failures
		// here only leave the status unavailable.
		activity = null;
		this.context = context;
		this.dbKey = dbKey;
		this.prefKey = prefKey;
		this.writable = writable;
		requestCode = code;
		setPfad(pfad);
	}

	/**
	 * @param activity  der anrufende "Activity"
	 * @param pfad      Der initiale Pfad (z.B. von eimem Dateimannager)
	 * @param dbKey     Das DB Feld in dem gegebenenfalls der Pfad abgespeichert werden soll (nur bei voll definierten Pfaden)
	 * @param prefKey   Der Schlüssel unter dem gegebenenfalls der Pfad in den SharedPreferences abgespeichert werden soll (nur bei voll definierten Pfaden)
	 * @param writable  ist Dir Location für schreiben gedacht?
	 * @param code      RequestCode für die Rückantwort beim öffnen des Dateimanagers zur suche nach einem Pfad
	 */
	public StorageHelper(Activity activity, String pfad, String dbKey, String prefKey, boolean writable, int code) {
		this.activity = activity;
		// The application context is kept for permission checks and DocumentFile access.
		this.context = activity.getApplicationContext();
		this.dbKey = dbKey;
		this.prefKey = prefKey;
		this.writable = writable;
		requestCode = code;
		setPfad(pfad);
	}

	/**
	 *  Konstruktor nur mit der anrufenden "Activity", die Einrichtung erfolgt später mit setUp
	 */
	public StorageHelper(Activity activity) {
		// Path, keys and request code stay unset and the status stays unavailable until setUp is
		// called.
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	/**
	 * @param pfad      Der initiale Pfad (z.B. von eimem Dateimannager)
	 * @param dbKey     Das DB Feld in dem gegebenenfalls der Pfad abgespeichert werden soll (nur bei voll definierten Pfaden)
	 * @param prefKey   Der Schlüssel unter dem gegebenenfalls der Pfad in den SharedPreferences abgespeichert werden soll (nur bei voll definierten Pfaden)
	 * @param writable  ist Dir Location für schreiben gedacht?
	 * @param code      RequestCode für die Rückantwort beim öffnen des Dateimanagers zur suche nach einem Pfad
	 */
	public void setUp(String pfad, String dbKey, String prefKey, boolean writable, int code){
		this.dbKey = dbKey;
		this.prefKey = prefKey;
		this.writable = writable;
		requestCode = code;
		setPfad(pfad);
	}

	public String getPfad() {
		return pfad;
	}

	public String getPfadSubtree() {
		return pfadSubtree;
	}

	public DocumentFile getVerzeichnisFile() {
		return verzeichnisFile;
	}

	/**
	 * Returns null if the directory is not available, the name is null, or no existing file of
	 * that name is found.
	 */
	public Uri getDateiUri(String fileName) {
		if (isExists()
				&& fileName != null) {
			DocumentFile docFile = verzeichnisFile.findFile(fileName);
			if (docFile != null) {
				if (docFile.exists()) {
					return docFile.getUri();
				}
			}
		}
		return null;
	}

	public boolean isExists() {
		return status >= STATUS_VERFUEGBAR;
	}

	public boolean isWritheable() {
		return status == STATUS_BESCHREIBAR;
	}

	public boolean isReadable() {
		return status >= STATUS_LESBAR;
	}

	public boolean isStorageMounted() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	//Pfad speichern
	public final void save() {
		// apply writes the preferences asynchronously. The database update targets the single
		// settings row with id 1. Either store is skipped when its key is null.
		if (prefKey != null) {
			SharedPreferences.Editor editor = ASettings.mPreferenzen.edit();
			editor.putString(prefKey, pfad);
			editor.apply();
		}
		if (dbKey != null) {
			ContentValues values = new ContentValues();
			values.put(dbKey, pfad);
			ASettings.mDatenbank.update("einstellungen",
					values,
					"id=?",
					new String[]{"1"});
		}
	}

	//Wah des Pfads über den Systemdateimanager
	public void waehlePfad() {
		// The chosen tree URI comes back to the activity's result callback under requestCode.
		// Without an activity nothing happens.
		if (activity != null) {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
			intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
			intent.putExtra("android.content.extra.FANCY", true);
			//wenn es bereits einen Speicherort gibt wird dieser vorgegeben
			if (verzeichnisFile != null) {
				// This preselects the current folder in the system picker.
				intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, verzeichnisFile.getUri().toString());
			}
			// Read access is always requested. Write access is requested only for write locations.
			// Persistable and prefix grants cover the whole subtree.
			if (writable)
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
			else
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
			try {
				activity.startActivityForResult(intent, requestCode);
			} catch (ActivityNotFoundException ignore) {
				// This is thrown when no app handles ACTION_OPEN_DOCUMENT_TREE.
				Toast.makeText(activity, R.string.no_dateimanager, Toast.LENGTH_LONG).show();
			}
		}
	}

	//Pfad einstellen und alles dednschprechend einrichten
	public void setPfad(String initialPfad) {
		// The raw input is kept first. It is replaced by a content URI only when a file path is
		// converted below.
		pfad = initialPfad;
		status = STATUS_NICHT_VERFUEGBAR;

		if (isStorageMounted()) {//ist die SD-Karte da?
			// From API 33 the legacy storage permissions are no longer granted, so the check only
			// runs up to API 32.
			if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.S_V2){
				String permission=writable?Manifest.permission.WRITE_EXTERNAL_STORAGE:Manifest.permission.READ_EXTERNAL_STORAGE;
				//auf lese/Schreibzugriff prüfen
				if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
					if (activity != null) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
							//Wir erklären warum wir diese Perrmission brauchen
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setMessage(ASettings.res.getString(R.string.info_keine_berechtigung));
							builder.setPositiveButton(android.R.string.ok, new PermissionRationaleListener(this, permission));
							AlertDialog dialog = builder.create();
							dialog.show();
						} else if (!berechtigungAngefragt) {
							berechtigungAngefragt = true;
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(activity, new String[]{permission}, writable?8888:888);
						}
					}
					// The status stays unavailable. setPfad must be called again once the permission
					// has been granted.
					return;
				}

			}
			if (pfad!=null && !pfad.isEmpty()) {
				//ist ein kompletter Verzeichnis URI vorhanden
				if (pfad.contains("content://") && pfad.contains("%3A")) {
					// The +3 skips the three characters of "%3A".
					pfadSubtree = pfad.substring(pfad.lastIndexOf("%3A") + 3);
					pfadSubtree = pfadSubtree.replace("%2F", File.separator);
					//existiert der Pfad?
					if (pfad!=null && !pfad.isEmpty()){
						verzeichnisFile = DocumentFile.fromTreeUri(context, Uri.parse(pfad));
						if (verzeichnisFile != null) {
							if (verzeichnisFile.exists()
									&& verzeichnisFile.isDirectory()) {
								// The status is raised only for an existing directory. Otherwise
								// it stays unavailable.
								status = STATUS_VERFUEGBAR;
							}
						}
					}
				} else {
					//In einen Uri wandeln
					File tmpFile = new File(pfad);
					// For "/storage/emulated/0/Documents/Backup" the split gives ["", "storage",
					// "emulated", "0", "Documents", "Backup"].
					String[] pfadName = tmpFile.getPath().split(File.separator);
					String storage = "";
					StringBuilder pfadEintrag = new StringBuilder();
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
						// This index needs at least "/storage/<volume>". Shorter paths throw
						// ArrayIndexOutOfBoundsException.
						storage = pfadName[2];
						if (pfadName.length >= 4) {
							pfadEintrag.append(pfadName[3]);
							for (int i = 4; i < pfadName.length; i++) {
								pfadEintrag.append("%2F").append(pfadName[i]);
							}
						}
					} else {
						// From index 4 the segments "", storage, emulated and 0 are skipped. The
						// example then gives "primary%3ADocuments%2FBackup".
						storage = "primary";
						if (pfadName.length >= 5) {
							pfadEintrag.append(pfadName[4]);
							for (int i = 5; i < pfadName.length; i++) {
								pfadEintrag.append("%2F").append(pfadName[i]);
							}
						}
					}
					storage += "%3A" + pfadEintrag.toString();
					Uri.Builder uriBuilder = new Uri.Builder();
					uriBuilder.scheme("content");
					uriBuilder.authority("com.android.externalstorage.documents");
					// encodedPath keeps the %3A and %2F escapes as they are instead of escaping
					// the percent sign again.
					uriBuilder.encodedPath("/tree/" + storage);
					pfad=uriBuilder.build().toString();
					pfadSubtree = pfad.substring(pfad.lastIndexOf("%3A") + 3);
					pfadSubtree = pfadSubtree.replace("%2F", File.separator);
					//existiert der Pfad?
					if (tmpFile.exists()) {
						verzeichnisFile = DocumentFile.fromTreeUri(context, Uri.parse(pfad));
						status = STATUS_VERFUEGBAR;
					}
				}
				// The URI is saved only after the requested access has been confirmed, so stored
				// paths are always usable ones.
				if (isExists()){
					if(writable){
						if (verzeichnisFile != null && verzeichnisFile.canWrite()) {
							status = STATUS_BESCHREIBAR;
							save();
						} else if (activity != null) {
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setMessage(ASettings.res.getString(R.string.info_berechtigung_erneuern, this.getPfadSubtree()));
							builder.setPositiveButton(android.R.string.ok, new ButtonClickListener( this, (byte) 4));
							builder.setNegativeButton(android.R.string.cancel, new ButtonClickListener( this, (byte) 5));
							AlertDialog alert11 = builder.create();
							alert11.show();
						}
					} else {
						if (verzeichnisFile != null && verzeichnisFile.canRead()) {
							status = STATUS_LESBAR;
							save();
						} else if (activity != null) {
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setMessage(ASettings.res.getString(R.string.info_keine_Sicherungen));
							builder.setPositiveButton(android.R.string.ok, new ButtonClickListener( this, (byte) 2));
							builder.setNegativeButton(android.R.string.cancel, new ButtonClickListener( this, (byte) 3));
							AlertDialog alert11 = builder.create();
							alert11.show();
						}

					}
				} else {
					//wir geben eine Meldung aus
					if (activity != null){
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage(ASettings.res.getString(R.string.info_kein_Ordner, this.getPfadSubtree()));
						builder.setPositiveButton(android.R.string.ok, new ButtonClickListener( this, (byte) 0));
						builder.setNegativeButton(android.R.string.cancel, new ButtonClickListener( this, (byte) 1));
						AlertDialog alert11 = builder.create();
						alert11.show();
					}
				}

			}
		}
	}
}
