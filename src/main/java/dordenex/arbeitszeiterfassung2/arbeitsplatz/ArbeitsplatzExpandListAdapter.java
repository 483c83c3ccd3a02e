/*
 * Binds the job list held by ASettings.jobListe to an expandable list, with one group row per job
 * showing its name, address, colours and status icon, and exactly one child row with its period,
 * month start, working model, target hours, leave and four action icons. The constructor calls
 * reloadListe, and it must be called again whenever the global list changes, because every count
 * and row reads the list reference taken then. Each view is inflated fresh and reads its job by
 * position, comparing ids with ASettings.aktJob to treat the active job apart. Icon clicks only go
 * to the callbacks passed in; no data is changed here.
 */
package dordenex.arbeitszeiterfassung2.arbeitsplatz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

/**
 *  يحوي كلاس قائمة بطاقات العملExpandableListAdapter الـ
 */
public class ArbeitsplatzExpandListAdapter extends BaseExpandableListAdapter {

  /**
   * Position 0 is always the active job, as kept by ArbeitsplatzListe.
   */
  private ArrayList<Arbeitsplatz> mArbeitsplätze;
  /**
   * Used to get the layout inflater and to format dates in the child rows.
   */
  private final Context mContext;
  /**
   * May be null; every click handler checks it before calling, so a null callbacks object turns
   * all icons into no-ops.
   */
  private ArbeitsplatzExpandListeCallbacks mCallbacks;

  /**
   * Actions triggered from the list rows. Each receives the job id, delete the list position.
   */
  public interface ArbeitsplatzExpandListeCallbacks {
    // اختيار الوظيفة
    void onArbeitsplatzSelect(long id);
    // تعديل اعدادات الوظيفة
    void onArbeitsplatzEdit(long id);
    // نسخ الوظيفة
    void onArbeitsplatzKlone(long id);
    // حذف الوظيفة
    void onArbeitsplatzDelete(int index);
  }

  public ArbeitsplatzExpandListAdapter(Context context, ArbeitsplatzExpandListeCallbacks callbacks) {
    mContext=context;
    mCallbacks=callbacks;
    // The list is loaded immediately, so the group count is valid from construction on.
    reloadListe();
  }
  /**     قراءة الوظيفة الحالية
   *+ ونقرأ باقي الوظائف {ArbeitsplatzListe}
   */
  public void reloadListe() {
    // The global job list, so that list positions are those of ASettings.jobListe (delete passes a position).
    mArbeitsplätze=ASettings.jobListe.getListe();
  }
  /**     عدد الوظائف
   *
   */
  @Override
  public int getGroupCount() {

    // The group count is the job count and no empty-state row is added, so an empty list shows
    // nothing.
    return mArbeitsplätze.size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return mArbeitsplätze.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // There is no child object; getChildView reads the job through the group position instead.
    return null;
  }

  @Override
  public long getGroupId(int groupPosition) {
    // The job's own id, so rows are told apart by job rather than by position.
    return mArbeitsplätze.get(groupPosition).getId();
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Each group has a single child, so a constant id is enough within its group.
    return 0;
  }

  @Override
  public boolean hasStableIds() {
    // Ids are not stable, so the list may not keep row state across data changes.
    return false;
  }
  /**     رأس بطاقة العمل
   * mArbeitsplätze.get(groupPosition) - يجلب معلومة عن وظيفة معينة - بطاقة عمل معينة
   * @return View
   */
  @Override
  public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

    // Looked up on every call from the stored context rather than kept in a field.
    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflater != null) {
      // A new view is inflated on every call and convertView is ignored, so no icon or listener
      // carries over from another row. If the inflater is null, convertView is returned unchanged.
      convertView = inflater.inflate(R.layout.item_arbeitsplatz, parent,false);

      TextView v1 = convertView.findViewById(R.id.A_wert_name);
      TextView v2 = convertView.findViewById(R.id.A_wert_adresse);
      ImageView v3 = convertView.findViewById(R.id.A_wert_status);

      RelativeLayout r1 = convertView.findViewById(R.id.A_box_basis);


      // Name and address both take the title text colour, and the whole box takes the job colour.
      v1.setText(mArbeitsplätze.get(groupPosition).getName());
      v2.setText(mArbeitsplätze.get(groupPosition).getAnschrift());
      v1.setTextColor(mArbeitsplätze.get(groupPosition).getFarbe_Schrift_Titel());
      v2.setTextColor(mArbeitsplätze.get(groupPosition).getFarbe_Schrift_Titel());
      r1.setBackgroundColor(mArbeitsplätze.get(groupPosition).getFarbe());

      // Busy icon when recording has ended as of aktDatum. Offline icon for other jobs. The active
      // job keeps the icon from the layout.
      if (mArbeitsplätze.get(groupPosition).isEndeAufzeichnung(ASettings.aktDatum)) {
        // Ended recording wins over being active, so an ended active job also shows the busy icon.
        v3.setImageDrawable(convertView.getResources().getDrawable(android.R.drawable.presence_busy));
      } else {
        // Reached only when recording has not ended.
        if (mArbeitsplätze.get(groupPosition).getId() != ASettings.aktJob.getId()) {
          v3.setImageDrawable(convertView.getResources().getDrawable(android.R.drawable.presence_offline));
        }

      }

        // nur nicht aktive Arbeitsplätze können über das Statussymbol gewählt werden
        if (mArbeitsplätze.get(groupPosition).getId() != ASettings.aktJob.getId()) {
          // Set on every non-active row, ended or not. Because the view is freshly inflated, the
          // active row never keeps a listener from an earlier binding.
          v3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (mCallbacks != null) {

                // The list is read again at click time through the captured position, so the id is
                // that of whichever job holds this position when the icon is tapped.
                mCallbacks.onArbeitsplatzSelect(mArbeitsplätze.get(groupPosition).getId());

              }
            }
          });
        }

    }
    // If the inflater was null, this is the convertView that was passed in, which may be null.
    return convertView;
  }
  /**     التفاصيل حول المهمة
   * @return View
   */

  @Override
  @SuppressLint("SetTextI18n")
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

  /*  خذ بطاقة العمل المطلوبة   */
    final Arbeitsplatz mArbeitsplatz =mArbeitsplätze.get(groupPosition);

    // Same lookup and null check as in getGroupView; if the inflater is null, the child row is
    // left unbuilt.
    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflater != null) {
      // Built freshly for the same reason as the group view.
      convertView = inflater.inflate(R.layout.item_arbeitsplatz_info, parent,false);

      TextView v_datum = convertView.findViewById(R.id.A_wert_datum);
      TextView v_monatsbeginn = convertView.findViewById(R.id.A_wert_monatsbeginn);
      TextView v_modell = convertView.findViewById(R.id.A_wert_modell);
      TextView v_soll_name = convertView.findViewById(R.id.A_name_stunden);
      TextView v_soll = convertView.findViewById(R.id.A_wert_stunden);
      TextView v_urlaub = convertView.findViewById(R.id.A_wert_urlaub);
      ImageView i_delete = convertView.findViewById(R.id.A_button_loeschen);
      ImageView i_active = convertView.findViewById(R.id.A_button_aktiv);
      ImageView i_settings = convertView.findViewById(R.id.A_button_einstellungen);
      ImageView i_paste = convertView.findViewById(R.id.A_button_klone);

  // خلفية بطاقة الوظيفة
      convertView.setBackgroundColor(mArbeitsplatz.getFarbe_Tag());

      // نص التاريخ
      String date;
      // Start date, a dash, then either the end date or the ende_offen text when no end is set.
      date=mArbeitsplatz.getStartDatum().getString_Datum(mContext)+ " - ";
      if (mArbeitsplatz.isSetEnde()) {
        date += mArbeitsplatz.getEndDatum().getString_Datum(mContext);
      } else {
        date += convertView.getResources().getString(R.string.ende_offen);
      }
      v_datum.setText(date);
      // Arbeitsmonat
      v_monatsbeginn.setText(String.valueOf(mArbeitsplatz.getMonatsbeginn()) + ".");
      // Arbeitsmodell
      v_modell.setText(ASettings.res.getStringArray(R.array.pref_soll_modell_texte)[mArbeitsplatz.getModell()]);
      // Sollstunden
      if (mArbeitsplatz.getModell() == 0) {
        v_soll_name.setText(R.string.soll_monat);
      } else {
        v_soll_name.setText(R.string.soll_woche);
      }
      // Uhrzeit turns the stored amount into text, in decimal form when OPT_ANZEIGE_DEZIMAL is set
      // on the job.
      v_soll.setText(new Uhrzeit(mArbeitsplatz.getSollstundenWoche()).getStundenString(true, mArbeitsplatz.isOptionSet(Arbeitsplatz.OPT_ANZEIGE_DEZIMAL)));
      // Urlaub
      v_urlaub.setText(ASettings.zahlenformat.format(mArbeitsplatz.getSoll_Urlaub()));

      // Icons
      if (mArbeitsplätze.size() > 1) {
        i_delete.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (mCallbacks != null) {
              // The list position is passed, not the id, so the receiver must resolve it against
              // the same list, ASettings.jobListe.
              mCallbacks.onArbeitsplatzDelete(groupPosition);
            }
          }
        });
      } else {
        i_delete.setVisibility(View.INVISIBLE);
      }

      // The active job cannot be selected again.
      if (mArbeitsplatz.getId() == ASettings.aktJob.getId()) {
        // The icon is hidden but still takes its space.
        i_active.setVisibility(View.INVISIBLE);
      } else {
        i_active.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (mCallbacks != null) {
              // Unlike the group icon, this uses the job object fetched when the row was built,
              // not the one found at click time.
              mCallbacks.onArbeitsplatzSelect(mArbeitsplatz.getId());
            }
          }
        });
      }
    // الإعدادات
      i_settings.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mCallbacks != null) {
            mCallbacks.onArbeitsplatzEdit(mArbeitsplatz.getId());
          }
        }
      });
    // نسخ
      i_paste.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mCallbacks != null) {
            mCallbacks.onArbeitsplatzKlone(mArbeitsplatz.getId());
          }
        }
      });
    } // end inflater!=null
    // Same null case as in the group view.
    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {

    // Every job has exactly one child row holding its details.
    return 1;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Children are not selectable. All actions go through the icon click handlers.
    return false;
  }

}
