/*
 * Shows the workplaces in an expandable list and turns the list adapter's callbacks into actions.
 * Select stores the chosen id under "jobid" in Einstellungen.mPreferenzen and restarts
 * MainActivity. Edit and clone open SettingsArbeitsplatzActivity with a "jobid" extra, and the add
 * button opens InitAssistentArbeitsplatz. Each of these paths starts the next activity and then
 * finishes the hosting one. Delete asks for confirmation first, then runs the select path with id
 * 0 and reloads the adapter.
 */
package dordenex.arbeitszeiterfassung2;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

/**
 * الكلاس  ArbeitsplatzFragment يعرض الوظائف
 */
public class ArbeitsplatzFragment extends Fragment implements View.OnClickListener, ArbeitsplatzListAdapter.ArbeitsplatzListeCallbacks {

  ExpandableListView mListe;
  private ImageView bAddJob;
  private ArbeitsplatzListAdapter myAdapter;

  public static ArbeitsplatzFragment newInstance() {
    return new ArbeitsplatzFragment();
  }

  /**  انشاء الفرجمنت - واضافة عناصره
   * - اعداد القائمة بتطبيق المصمم ArbeitsplatzListAdapter مع تمكين الكولباك CallBack
   * - ربط الزر add job
   * @param inflater LayoutInflater
   * @param container ViewGroup
   * @param savedInstanceState Bundle
   * @return View View
   */
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    final View view = inflater.inflate(R.layout.fragment_arbeitsplatz, container, false);


    bAddJob      = view.findViewById(R.id.A_add_job);


    // The fragment passes itself as the callback target, so the adapter's select, edit, clone and
    // delete actions arrive in the methods below.
    myAdapter = new ArbeitsplatzListAdapter(view.getContext(),this);
    mListe = view.findViewById(R.id.A_liste);
    mListe.setAdapter(myAdapter);
    // erste Gruppe ausklappen, beim Ausklappen einer anderen Gruppe die vorherige zuklappen
    mListe.expandGroup(0);
    // Keeps only one group open: the listener remembers the last expanded group and collapses it
    // when another one expands. It starts at 0 to match expandGroup(0) above; for example,
    // expanding group 2 collapses 0, then expanding 1 collapses 2.
    mListe.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      int previousGroup=0;
      @Override
      public void onGroupExpand(int groupPosition) {
        if (groupPosition != previousGroup)
          mListe.collapseGroup(previousGroup);
        previousGroup = groupPosition;
      }
    });

    bAddJob.setOnClickListener(this);


    return view;
  }

  /**  استقبال الكليك - وهذه الدالة مطلوبة لان الكلاس يطبق الاداة View.OnClickListener
   * يتحقق اذا ما كان الزر المضغوط هو زر add job ثم ينشئ وظيفة جديدة
   * وينتقل الى {InitAssistentArbeitsplatz}
   *
   * @param view View
   */
  @Override
  public void onClick(View view) {
    // Only the add button is registered with this listener, and it is recognised by its view id.
    if (view.getId()==bAddJob.getId()) {
      Arbeitsplatz nArbeitsplatz = new Arbeitsplatz(-1L);
      Intent intent=new Intent();
      intent.setClass(view.getContext(),InitAssistentArbeitsplatz.class);
      // The extra carries the id that the Arbeitsplatz built from -1L reports.
      intent.putExtra("jobid", nArbeitsplatz.getId());
      startActivity(intent);
      // getActivity() is null once the fragment is detached, so the host is finished only when it
      // is still there.
      if (getActivity()!=null) getActivity().finish();
    }
  }

  /** تحذف الوظيفة mJob بعد التأكيد من المستخدم بهذا الامر
   * @param id
   */

  @Override
  public void onArbeitsplatzDelete(long id) {
    // Built before the dialog so its name fills the title and message, and the same object is
    // deleted on OK.
    final Arbeitsplatz mJob = new Arbeitsplatz(id);

    final Context mContext=getContext();
    // Without a context, no dialog is shown and nothing is deleted.
    if (mContext != null) {
      new AlertDialog.Builder(mContext)
              .setTitle(getString(R.string.dialog_delete, mJob.getName()))
              .setMessage(getString(R.string.dialog_delete_arbeitsplatz_frage, mJob.getName()))
              .setPositiveButton(mContext.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  // Deletion happens only on OK; cancel leaves the data as it was.
                  mJob.delete();

                  // Overwrites the stored jobid with 0 and restarts MainActivity.
                  onArbeitsplatzSelect(0);

                  // Runs after the delete so the list is reloaded and redrawn without the removed
                  // entry.
                  myAdapter.reloadListe();
                  myAdapter.notifyDataSetChanged();
                  AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext);
                  //Get all ids
                  ComponentName thisWidget = new ComponentName(mContext.getPackageName(), Stempeluhr.class.getName());
                  int[] allWidgetIds = widgetManager.getAppWidgetIds(thisWidget);
                }
              })
              .setNegativeButton(mContext.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                  // nichts zu tun
                }
              })
              .show();
    }
  }

  /** يحفظ رقم الوظيفة المختارة تحت "jobid" في التفضيلات
   * ثم يعيد تشغيل MainActivity
   *
   * @param id
   */
  @Override
  public void onArbeitsplatzSelect(long id) {
    // The id is stored before the restart so it is already in the preferences when MainActivity
    // starts. For example, selecting id 7 stores jobid=7; apply updates the in-memory values at
    // once and writes to disk in the background.
    final SharedPreferences.Editor mEditor = Einstellungen.mPreferenzen.edit();
    mEditor.putLong("jobid", id);
    mEditor.apply();

    final Activity activity = getActivity();
    if (activity != null) {
      Intent intent = new Intent();
      intent.setClass(activity, MainActivity.class);
      startActivity(intent);
      activity.finish();
    }
  }

  @Override
  public void onArbeitsplatzEdit(long id) {
    // Unlike select and clone, edit passes the id only as an extra and leaves the stored jobid
    // unchanged.
    final Activity activity = getActivity();
    if (activity != null) {
      Intent intent=new Intent();
      intent.setClass(activity,SettingsArbeitsplatzActivity.class);
      intent.putExtra("jobid", id);
      startActivity(intent);
      activity.finish();
    }
  }

  @Override
  public void onArbeitsplatzKlone(long id) {
    Arbeitsplatz kloneArbeitsplatz=new Arbeitsplatz(id,true);
    final SharedPreferences.Editor mEditor = Einstellungen.mPreferenzen.edit();
    // Uses the id the object built with true reports, for both the stored jobid and the extra.
    mEditor.putLong("jobid", kloneArbeitsplatz.getId());
    mEditor.apply();

    final Activity activity = getActivity();
    if (activity != null) {
      Intent intent = new Intent();
      intent.setClass(activity, SettingsArbeitsplatzActivity.class);
      intent.putExtra("jobid", kloneArbeitsplatz.getId());
      startActivity(intent);
      activity.finish();
    }
  }
}
