/*
 * Each task reads its inputs from the fields when run, does its work, then reports through the
 * Handler in extra. It posts a TaskRunnable (kinds 3, 5 and 21) or a DeleteResultRunnable, and the
 * database cleanup also sends progress Messages. Kind 0 builds a yearly total for a fragment, kind
 * 1 prunes day, month and year rows, and kind 2 deletes one document file. Only kind 1 touches the
 * database directly; kind 0 and the search do so through the objects they call.
 */
package unnamed;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.documentfile.provider.DocumentFile;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.ArbeitsjahrFragment;
import dordenex.arbeitszeiterfassung2.arbeitsjahr.Arbeitsjahr_summe;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.datenbank.Bereinige_Datenbank;
import dordenex.arbeitszeiterfassung2.datensicherung.Datensicherung_Activity;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.suche.Suche_Activity;

import java.util.ArrayList;

/**
 * One Runnable for several unrelated tasks, picked by kind. Each case casts target, extra and
 * payload to the types it expects, so arguments of the wrong type fail with ClassCastException
 * only when run. Kinds outside 0 to 2 fall through to the search task after the switch.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the task in run. The second constructor always sets it to 2.
     */
    public final byte kind;

    /**
     * The object that owns the task's result: fragment, cleanup object, backup activity or search
     * activity.
     */
    public final Object target;

    /**
     * Every case of run reads this field as the Handler used to report back.
     */
    public final Object extra;

    public final Object payload;

    /**
     * The caller must match kind to the argument types. Nothing is checked until run casts them.
     */
    public DispatchRunnable(Object target, Object key, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.extra = key;
        this.payload = payload;
    }

    /**
     * The argument order differs from the field order: the file goes into payload and the handler
     * into extra.
     */
    public DispatchRunnable(Datensicherung_Activity activity, DocumentFile file, Handler handler) {
        this.kind = 2;
        this.target = activity;
        this.payload = file;
        this.extra = handler;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ArbeitsjahrFragment f = (ArbeitsjahrFragment)this.target;
                Handler h = (Handler)this.extra;
                ProgressDialog d = (ProgressDialog)this.payload;
                // Without fragment arguments nothing is posted, so the dialog passed in payload is
                // never handed on.
                if (f.getArguments() != null) {
                    int jahr = f.getArguments().getInt("jahr");
                    // The sum is built for the year stored under "jahr" and for ASettings.aktJob,
                    // then kind 3 is posted to the handler.
                    f.arbeitsjahrSumme = new Arbeitsjahr_summe(jahr, ASettings.aktJob);
                    h.post(new TaskRunnable(f, d, (byte)3));
                }
                return;
            case 1:
                Bereinige_Datenbank db = (Bereinige_Datenbank)this.target;
                Handler handler3 = (Handler)this.extra;
                ProgressDialog progressDialog3 = (ProgressDialog)this.payload;
                // Cleanup runs in three phases in this order: days, then months, then years. Each
                // later phase relies on the earlier deletions, because months are removed only
                // when they have no days left and years only when they have no months left.
                int aeltesteJahr = db.aeltestesJahr;
                SQLiteDatabase mDatenbank = ASettings.mDatenbank;
                Cursor cTag = null;
                int icount = 0;
                // The day phase starts at startJahr and moves up one year at a time. It stops at
                // the first year with no day rows, so a year with no rows ends the phase even if
                // later years have rows.
                int Jahr = db.startJahr;
                int Monat = 0;
                Message msg = handler3.obtainMessage();
                Bundle b = new Bundle();
                String tage = db.context.getString(R.string.tage);
                b.putCharSequence("msg", db.context.getString(R.string.progress_dbreinigen, new Object[] { Integer.valueOf(0), tage }));
                msg.setData(b);
                handler3.sendMessage(msg);
                cTag = mDatenbank.rawQuery("select id, arbeitsplatz from tag where jahr = ?", new String[] { Integer.toString(Jahr) });
                while (cTag.getCount() > 0) {
                    while (cTag.moveToNext()) {
                        Cursor cSchicht;
                        long id_tag = cTag.getLong(cTag.getColumnIndex("id"));
                        Arbeitsplatz a = ASettings.getArbeitsplatz(cTag.getLong(cTag.getColumnIndex("arbeitsplatz")));
                        cSchicht = mDatenbank.rawQuery("select id, abwesenheit from schicht where tag = ?", new String[] { Long.toString(id_tag) });
                        // A day whose workplace cannot be found loses all of its shifts and then
                        // the day itself. Only these days are counted in icount, which drives the
                        // progress figure.
                        if (a == null) {
                            while (cSchicht.moveToNext())
                                mDatenbank.delete("schicht", "id=?", new String[] { Long.toString(cSchicht.getLong(cSchicht.getColumnIndex("id"))) });
                            icount++;
                            mDatenbank.delete("tag", "id=?", new String[] { Long.toString(id_tag) });
                        } else {
                            int Schichten = cSchicht.getCount();
                            // Only years from aeltesteJahr on are filtered. A shift is deleted
                            // when its absence is found and has Wirkung 0, and Schichten counts
                            // the shifts that remain.
                            if (Jahr >= aeltesteJahr && Schichten > 0) {
                                while (cSchicht.moveToNext()) {
                                    long fehler_abw;
                                    fehler_abw = cSchicht.getLong(cSchicht.getColumnIndex("abwesenheit"));
                                    Abwesenheit x = a.getAbwesenheiten().getVonId(fehler_abw);
                                    if (x != null && x.getWirkung() == 0) {
                                        mDatenbank.delete("schicht", "id=?", new String[] { Long.toString(cSchicht.getLong(cSchicht.getColumnIndex("id"))) });
                                        Schichten--;
                                    }
                                }
                            }
                            // Days left with no shifts are removed. This includes days that had
                            // none to begin with, in any year.
                            if (Schichten <= 0)
                                mDatenbank.delete("tag", "id=?", new String[] { Long.toString(id_tag) });
                        }
                        cSchicht.close();
                    }
                    cTag.close();
                    msg = handler3.obtainMessage();
                    // The same Bundle is reused, so each message overwrites the "msg" key with the
                    // running count after each year.
                    b.putCharSequence("msg", db.context.getString(R.string.progress_dbreinigen, new Object[] { Integer.valueOf(icount), tage }));
                    msg = handler3.obtainMessage();
                    msg.setData(b);
                    handler3.sendMessage(msg);
                    Jahr++;
                    // The query for the next year feeds the outer loop test. The final empty
                    // cursor is closed right after the loop.
                    cTag = mDatenbank.rawQuery("select id, arbeitsplatz from tag where jahr = ?", new String[] { Integer.toString(Jahr) });
                }
                cTag.close();
                mDatenbank = ASettings.mDatenbank;
                msg = handler3.obtainMessage();
                b = new Bundle();
                tage = db.context.getString(R.string.monate);
                b.putCharSequence("msg", db.context.getString(R.string.progress_dbreinigen, new Object[] { Integer.valueOf(0), tage }));
                msg.setData(b);
                handler3.sendMessage(msg);
                // blocks is the month count divided by 100, so i / blocks reads as a percent
                // capped at 100. For example, 250 months give blocks 2, and 150 deletions show 75.
                // Under 100 months, blocks is 1, so the figure shown is the deletion count.
                cTag = mDatenbank.rawQuery("select count (*) from monat where jahr > ?", new String[] { Integer.toString(aeltesteJahr) });
                // blocks stays 0 when no month rows lie after aeltesteJahr. The month phase is
                // then skipped, which also keeps the division below from dividing by zero.
                int blocks = 0;
                if (cTag.getCount() > 0) {
                    cTag.moveToFirst();
                    blocks = cTag.getInt(0);
                    if (blocks > 0)
                        blocks = Math.max(blocks / 100, 1);
                }
                cTag.close();
                if (blocks > 0) {
                    // The start year is the first row the query returns, with no ordering. From
                    // there the loop moves upward until a year has no month rows.
                    Cursor cJahr = mDatenbank.rawQuery("select jahr from monat where jahr > ? limit 1", new String[] { Integer.toString(aeltesteJahr) });
                    if (cJahr.moveToFirst()) {
                        Jahr = cJahr.getInt(cJahr.getColumnIndex("jahr"));
                        Cursor cMonat = mDatenbank.rawQuery("select id, monat, arbeitsplatz from monat where jahr = ?", new String[] { Integer.toString(Jahr) });
                        int i = 0;
                        while (cMonat.getCount() > 0) {
                            while (cMonat.moveToNext()) {
                                long id_monat = cMonat.getLong(cMonat.getColumnIndex("id"));
                                long id_arbeitsplatz = cMonat.getLong(cMonat.getColumnIndex("arbeitsplatz"));
                                Monat = cMonat.getInt(cMonat.getColumnIndex("monat"));
                                // A month row is removed when no day exists for the same year,
                                // month and workplace. The cursor is only checked for emptiness.
                                cTag = mDatenbank.rawQuery("select id from tag where jahr = ? AND monat = ? AND arbeitsplatz = ? limit 1", new String[] { Integer.toString(Jahr), Integer.toString(Monat), Long.toString(id_arbeitsplatz) });
                                if (cTag.getCount() <= 0) {
                                    i++;
                                    mDatenbank.delete("monat", "id=?", new String[] { Long.toString(id_monat) });
                                }
                                cTag.close();
                            }
                            cMonat.close();
                            msg = handler3.obtainMessage();
                            b.putCharSequence("msg", db.context.getString(R.string.progress_dbreinigen, new Object[] { Integer.valueOf(Math.min(i / blocks, 100)), "%" }));
                            msg.setData(b);
                            handler3.sendMessage(msg);
                            Jahr++;
                            cMonat = mDatenbank.rawQuery("select id, monat, arbeitsplatz from monat where jahr = ?", new String[] { Integer.toString(Jahr) });
                        }
                        cMonat.close();
                    }
                    cJahr.close();
                }
                mDatenbank = ASettings.mDatenbank;
                msg = handler3.obtainMessage();
                b = new Bundle();
                b.putCharSequence("msg", db.context.getString(R.string.progress_dbreinigen, new Object[] { Integer.valueOf(0), db.context.getString(R.string.jahre) }));
                msg.setData(b);
                handler3.sendMessage(msg);
                icount = 0;
                // Every year row is checked, and a row is deleted when no month exists for that
                // year and workplace. A progress message goes out after each row, whether or not
                // it was deleted.
                cTag = mDatenbank.rawQuery("select id, jahr, arbeitsplatz from jahr", new String[0]);
                while (cTag.moveToNext()) {
                    long id_jahr = cTag.getLong(cTag.getColumnIndex("id"));
                    long id_arbeitsplatz = cTag.getLong(cTag.getColumnIndex("arbeitsplatz"));
                    Jahr = cTag.getInt(cTag.getColumnIndex("jahr"));
                    Cursor cSchicht = mDatenbank.rawQuery("select id from monat where jahr = ? AND arbeitsplatz = ? limit 1", new String[] { Integer.toString(Jahr), Long.toString(id_arbeitsplatz) });
                    if (cSchicht.getCount() <= 0) {
                        icount++;
                        mDatenbank.delete("jahr", "id=?", new String[] { Long.toString(id_jahr) });
                    }
                    cSchicht.close();
                    msg = handler3.obtainMessage();
                    b.putCharSequence("msg", db.context.getString(R.string.progress_dbreinigen, new Object[] { Integer.valueOf(icount), db.context.getString(R.string.jahre) }));
                    msg.setData(b);
                    handler3.sendMessage(msg);
                }
                cTag.close();
                // Kind 5 receives the cleanup object and its dialog once all three phases have
                // finished.
                handler3.post(new TaskRunnable(this.target, this.payload, (byte)5));
                return;
            case 2:
                Datensicherung_Activity act = (Datensicherung_Activity)this.target;
                DocumentFile file = (DocumentFile)this.payload;
                Handler handler2 = (Handler)this.extra;
                String str = Datensicherung_Activity.ACTIVITY_START;
                boolean z = true;
                // exists() is tested first, so delete() is only tried on a file that exists. z is
                // false if either step fails.
                if (!file.exists() || !file.delete())
                    z = false;
                handler2.post(new DeleteResultRunnable(act, z, (byte)0));
                return;
        }
        Suche_Activity activity = (Suche_Activity)this.target;
        Handler handler = (Handler)this.extra;
        ProgressDialog progressDialog = (ProgressDialog)this.payload;
        int i = Suche_Activity.STATUS;
        // The lowercased text is written back to the activity. It is split on runs of whitespace
        // or non-breaking space, and empty pieces, such as one from leading spaces, are dropped.
        // Each word is wrapped in % for substring matching. For example, "  Urlaub Mai" gives
        // "%urlaub%" and "%mai%".
        activity.suchText = activity.suchText.toLowerCase();
        String[] Kriterien = activity.suchText.split("[\\s\\xA0]+");
        ArrayList<String> bedingung = new ArrayList<>();
        for (String s : Kriterien) {
            if (!s.isEmpty())
                bedingung.add("%" + s + "%");
        }
        try {
            // The same pattern array feeds all three searches, whose hits are appended to lists 0,
            // 1 and 2 of treffer.
            Object[] whereAbw = bedingung.toArray();
            ((ArrayList)activity.treffer.get(0)).addAll(activity.sucheListeEins(whereAbw));
            ((ArrayList)activity.treffer.get(1)).addAll(activity.sucheListeZwei(whereAbw));
            ((ArrayList)activity.treffer.get(2)).addAll(activity.sucheListeDrei(whereAbw));
        } catch (NullPointerException nullPointerException) {
            // Any NullPointerException inside the try replaces treffer with three new empty lists.
            // Hits already appended by an earlier search are lost.
            activity.treffer = new ArrayList<>();
            activity.treffer.add(new ArrayList());
            activity.treffer.add(new ArrayList());
            activity.treffer.add(new ArrayList());
        }
        // Kind 21 is posted in both outcomes, with the activity and its dialog.
        handler.post(new TaskRunnable(activity, progressDialog, (byte)21));
    }
}
