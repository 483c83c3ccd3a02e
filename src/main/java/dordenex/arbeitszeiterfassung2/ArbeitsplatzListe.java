/*
 * Builds an in-memory list of workplaces from the arbeitsplatz table, with the given job first and
 * an Arbeitsplatz for each other row after it. Lookups by id or position return null when nothing
 * matches.
 */
package dordenex.arbeitszeiterfassung2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ArbeitsplatzListe {
  protected ArrayList<Arbeitsplatz> mArbeitsplätze;

  /**
   * Konstruktor
   * Liest alle Arbeitsplätze aus der Datenbank,
   * der übergebene Arbeitsplatz steht an erster Stelle
   * @param job Arbeitsplatz
   */
  ArbeitsplatzListe(Arbeitsplatz job){
    final SQLiteDatabase mDatenbank=Einstellungen.Datenbank;

    mArbeitsplätze= new ArrayList<>();

    mArbeitsplätze.add(job);
    // Frage nach allen Arbeitsplatz IDs
    String sql=new StringBuilder(64).append("select ").append("id")
            .append(" from ").append("arbeitsplatz").toString();

    Cursor cursor=mDatenbank.rawQuery(sql, null);
    if (cursor.getCount() > 0) {
      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        // Rows with the first job's id are skipped, so it is not listed twice; for example, job id
        // 3 and table ids 1, 3, 5 give the list 3, 1, 5.
        if (cursor.getLong(cursor.getColumnIndex("id")) != mArbeitsplätze.get(0).getId()) {
          mArbeitsplätze.add(new Arbeitsplatz(cursor.getLong(cursor.getColumnIndex("id"))));
        }
      }
    }
    cursor.close();
  }
  ArrayList<Arbeitsplatz> getListe(){
    return mArbeitsplätze;
  }
  /**
   * An int argument selects the position overload, so get(2) means position 2 while get(2L) means
   * id 2.
   */
  Arbeitsplatz get(long id){
    for (Arbeitsplatz a : mArbeitsplätze){
      if (a.getId() == id) {
        return a;
      }
    }
    return null;
  }
  Arbeitsplatz get(int pos) {
    if (pos < mArbeitsplätze.size())
      return mArbeitsplätze.get(pos);
    else
      return null;
  }
}
