/*
 * Fills an expandable list with one group row per working day and one child row per shift of that
 * day. The constructor reads the job's display options once and counts how many leading days of
 * the list lie on or before the last display day; only those become groups. Group positions are
 * mapped to list indices through the reverse-order preference, which is read anew in getGroup,
 * getGroupView and the edit click, so all three must map the same way. Each row view is filled
 * from values in Einstellungen, and the inner IconListadapter builds the distinct absence icons
 * shown in a day row. Editing a day is handed to the ArbeitstagListeCallbacks passed at
 * construction.
 */
package dordenex.arbeitszeiterfassung2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implementierung eines ExpandableListviewAdapters um Arbeitstage mit ihren Schichten in der
 * ArbeitstagListe darzustellen
 */
public class ArbeitstagExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Used both for inflating rows and for reading resources such as drawables, colours and
     * strings.
     */
    private final Context mContext;
    private final ArrayList<Arbeitstag> mTage;
    /**
     * The option flags below are read from the active job in the constructor, so later changes to
     * the job's options only show in a newly created adapter.
     */
    private final Boolean isNotiz;
    private final Boolean isEinsatzort;
    private final Boolean isStrecke;
    private final Boolean isFahrzeit;
    private final Boolean isSpesen;
    private final Boolean isSonstiges;
    /**
     * Number of days shown as groups, counted from the start of mTage; days at or beyond this
     * index are never reached through any position.
     */
    private int mZeilen;
    private final ArbeitstagListeCallbacks mCallback;

    /**
     * Implemented by the host to open the editor for the day whose date is passed.
     */
    public interface ArbeitstagListeCallbacks {
        void onEditArbeitstag(Datum datum);

    }

    /**
     * The list must hold at least one day, since its last element is read first. It is taken to be
     * in ascending date order, because the count below stops at the first day after
     * letzterAnzeigeTag.
     */
    ArbeitstagExpandListAdapter(Context context, ArrayList<Arbeitstag> tage, ArbeitstagListeCallbacks callback) {
        mContext = context;
        mTage = tage;
        mCallback = callback;

        isNotiz = Einstellungen.aktJob.isOptionSet(1);
        isEinsatzort = Einstellungen.aktJob.isOptionSet(8);
        isStrecke = Einstellungen.aktJob.isOptionSet(4);
        isFahrzeit = Einstellungen.aktJob.isOptionSet(16);
        isSpesen = Einstellungen.aktJob.isOptionSet(2);
        // Child rows consider the extra-values box only when at least one of distance, travel time
        // or expenses is enabled.
        isSonstiges = isStrecke || isFahrzeit || isSpesen;


        // nur die Tage bis zum letzten Anzeigetag darstellen
        if (mTage.get(mTage.size() - 1).getKalender().liegtNach(Einstellungen.letzterAnzeigeTag)) {
            // Example: days 1 to 31 of a month with letzterAnzeigeTag on the 20th. The 20th does
            // not lie after it, so the loop stops at index 20, which is the 21st. mZeilen becomes
            // 20 and the 21st to the 31st are left out.
            int i = 0;
            while (i < mTage.size() &&
                    !mTage.get(i).getKalender().liegtNach(Einstellungen.letzterAnzeigeTag))
                i++;
            mZeilen = i;
        } else
            mZeilen = mTage.size();
    }

    @Override
    public int getGroupCount() {
        return mZeilen;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Goes through getGroup, so with reversed order the count belongs to the same day that the
        // group row shows.
        return getGroup(groupPosition).getSchichtzahl();
    }

    @Override
    public Arbeitstag getGroup(int groupPosition) {
        // The preference is read on every call. With reversed order, position 0 maps to the last
        // displayed day: with 31 days, position 0 gives index 30 and position 30 gives index 0.
        if (Einstellungen.mPreferenzen.getBoolean("opt_anz_umgsort", false))
            return mTage.get(mZeilen - (groupPosition + 1));
        else
            return mTage.get(groupPosition);
    }

    @Override
    public Arbeitsschicht getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getSchicht(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id names a slot, not a
        // day. With reversed order the same id refers to a different day.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

        // A new row is inflated on every call and the passed convertView is not reused, so the
        // hide calls further down need no matching show calls. If no inflater is found, the passed
        // convertView is returned unchanged.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            convertView = inflater.inflate(R.layout.item_arbeitstag, parent, false);

            final Arbeitstag arbeitstag;
            // Same position mapping as getGroup. The two must agree so that the row shows the day
            // whose shifts appear as its children.
            if (Einstellungen.mPreferenzen.getBoolean("opt_anz_umgsort", false)) {
                arbeitstag = mTage.get(mZeilen - (groupPosition + 1));
            } else {
                arbeitstag = mTage.get(groupPosition);
            }

            // Fenster zurecht rücken
            RelativeLayout boxTag = convertView.findViewById(R.id.AT_box_basis);
            RelativeLayout boxTagRahmen = convertView.findViewById(R.id.AT_box_rahmen);
            TextView txtTag = convertView.findViewById(R.id.AT_wert_tag);
            TextView txtDatum = convertView.findViewById(R.id.AT_wert_datum);
            TextView txtNetto = convertView.findViewById(R.id.AT_wert_netto);
            TextView txtSaldo = convertView.findViewById(R.id.AT_wert_saldo);
            ImageView imgEdit = convertView.findViewById(R.id.AT_button_edit);
            LinearLayout boxIcon = convertView.findViewById(R.id.AT_box_icons);

            txtTag.setText(Einstellungen.tagformat.format(arbeitstag.getKalender().getTime()));
            txtDatum.setText(Einstellungen.datumsformat.format(arbeitstag.getKalender().getTime()));

            // Wochentag farbig darstellen
            switch (arbeitstag.getKalender().get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SATURDAY:
                    boxTag.setBackgroundColor(Einstellungen.cHintergrundSa);
                    break;
                case Calendar.SUNDAY:
                    boxTag.setBackgroundColor(Einstellungen.cHintergrundSo);
                    break;
                default:
                    boxTag.setBackgroundColor(Einstellungen.aktJob.getFarbe_Tag());
            }

            // aktuellen Tag markieren
            if (arbeitstag.getKalender().istGleich(Einstellungen.aktDatum)) {
                // Only the row whose date equals aktDatum gets the highlight frame; the other rows
                // keep the frame from the layout.
                boxTagRahmen.setBackground(mContext.getResources().getDrawable(R.drawable.rahmen_tagakt));
            }

            // ErgebnissWerte eintragen
            Uhrzeit ergebnis = new Uhrzeit(arbeitstag.getTagNetto());
            txtNetto.setText(ergebnis.getStundenString(true));

            // In work model 1 a free day can only add to the balance, and a shortfall counts as
            // zero. Example with net 300 and target 480: a free day gives 0 and a normal day gives
            // -180. With net 540, both give 60.
            if (Einstellungen.aktJob.getModell() == 1) {
                if (arbeitstag.isFrei()) {
                    if (ergebnis.getInt() > arbeitstag.getSoll())
                        ergebnis.set(ergebnis.getInt() - arbeitstag.getSoll());
                    else
                        ergebnis.set(0);
                } else {
                    ergebnis.set(ergebnis.getInt() - arbeitstag.getSoll());
                }
            } else {
                ergebnis.set(ergebnis.getInt() - arbeitstag.getSoll());
            }

            // The balance is shown only when the extended-balance preference is on, coloured by
            // its sign. A balance of exactly zero hides the field.
            if (Einstellungen.mPreferenzen.getBoolean("opt_anz_erwsaldo", false)) {
                txtSaldo.setText(ergebnis.getStundenString(true));
                if (ergebnis.getInt() < 0)
                    txtSaldo.setTextColor(Einstellungen.cNegativText);
                else if (ergebnis.getInt() > 0)
                    txtSaldo.setTextColor(Einstellungen.cPositivText);
                else
                    txtSaldo.setVisibility(View.GONE);
            } else
                txtSaldo.setVisibility(View.GONE);

            // Edit-Button steuern
            if (Einstellungen.aktJob.isEndeAufzeichnung(Einstellungen.aktDatum)) {
                imgEdit.setVisibility(View.INVISIBLE);
            } else {
                imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The day is resolved from the captured position at click time, reading
                        // the order preference at that moment.
                        if (Einstellungen.mPreferenzen.getBoolean("opt_anz_umgsort", false))
                            mCallback.onEditArbeitstag(mTage.get(mZeilen - (groupPosition + 1)).getKalender());
                        else
                            mCallback.onEditArbeitstag(mTage.get(groupPosition).getKalender());
                    }
                });
            }

            // The icon adapter is not attached to any list. Its views are created one by one and
            // added to the icon box, with the list view passed as the parent for layout
            // parameters.
            IconListadapter adapterIcons = new IconListadapter();
            adapterIcons.setUp(arbeitstag);
            for (int i = 0; i < adapterIcons.getCount(); i++) {
                boxIcon.addView(adapterIcons.getView(i, boxIcon, parent));
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            convertView = inflater.inflate(R.layout.item_schicht_info, parent, false);

            Arbeitsschicht schicht = getChild(groupPosition, childPosition);
            Abwesenheit ereignis = schicht.getAbwesenheit();
            Uhrzeit uhrzeit = new Uhrzeit(schicht.getNetto());

            // Alternates the background by even and odd shift index; the first shift gets the even
            // colour.
            convertView.setBackgroundColor((childPosition % 2 == 0) ?
                    Einstellungen.aktJob.getFarbe_Zeile_gerade() :
                    Einstellungen.aktJob.getFarbe_Zeile_ungerade());

            // Abwesenheits-Icon
            ImageView imgAektIcon = convertView.findViewById(R.id.SI_icon_abwesenheit);
            imgAektIcon.setImageResource(ereignis.getIcon_Id());
            imgAektIcon.setColorFilter(Einstellungen.aktJob.getFarbe_Schrift_default());

            // Schicht-Name nur bei Teilschichten oder Wirkung 1
            TextView txtName = convertView.findViewById(R.id.SI_wert_name);
            // The name appears when split shifts are enabled or when the shift's own effect is 1;
            // otherwise the field is removed from the layout.
            if (Einstellungen.aktJob.isTeilschicht() || schicht.getWirkung() == 1) {
                txtName.setText(schicht.getName());
            } else
                txtName.setVisibility(View.GONE);

            // ZusatzBox finden und konfigurieren
            TableLayout boxZusatz = convertView.findViewById(R.id.SI_box_susatzwerte);

            // Text- und Zahleneintrag
            TextView txtNetto = convertView.findViewById(R.id.SI_wert_netto);
            TextView txtEort = convertView.findViewById(R.id.SI_wert_eort);
            TextView txtZeiten = convertView.findViewById(R.id.SI_wert_zeiten);

            // Rows are laid out by the absence's effect. In the percentage cases, getBis holds a
            // percentage rather than an end time.
            switch (ereignis.getWirkung()) {
                case 1: {
                    String strZeiten;

                    // Category 1 shows the shift's start, end and pause. Other categories show the
                    // absence name instead.
                    if (ereignis.getKategorie() == 1) {
                        uhrzeit.set(schicht.getVon());
                        strZeiten = uhrzeit.getString(true) + " -";
                        uhrzeit.set(schicht.getBis());
                        strZeiten += uhrzeit.getString(true) + " ";
                        strZeiten += mContext.getString(R.string.pause) + ": ";
                        uhrzeit.set(schicht.getPause());
                        strZeiten += uhrzeit.getStundenString(true);
                    } else {
                        uhrzeit.set(schicht.getBrutto());
                        strZeiten = ereignis.getName();
                    }

                    if (isEinsatzort && schicht.getIdEinsatzort() > 0)
                        txtEort.setText(schicht.getNameEinsatzort());
                    else
                        txtEort.setVisibility(View.GONE);

                    txtZeiten.setText(strZeiten);
                    // Net time is set only after the times string is built, because uhrzeit was
                    // overwritten while building it.
                    uhrzeit.set(schicht.getNetto());
                    txtNetto.setText(uhrzeit.getStundenString(false));

                    break;
                }
                case -1:
                    txtEort.setText(R.string.wirkung_minus_tage);
                    txtEort.setTextColor(mContext.getResources().getColor(R.color.sollstunden));
                    txtZeiten.setText(ereignis.getName() + " (" + String.valueOf(schicht.getBis()) + " %)");
                    // Shows the percentage as a fraction of a day: getBis of 50 gives 0.5,
                    // formatted by zahlenformat, next to "(50 %)" in the text.
                    txtNetto.setText(Einstellungen.zahlenformat.format(schicht.getBis() / 100.0f));
                    txtNetto.setTextColor(mContext.getResources().getColor(R.color.sollstunden));
                    boxZusatz.setVisibility(View.GONE);
                    break;
                case -2:
                    txtEort.setText(R.string.wirkung_minus_stunden);
                    txtEort.setTextColor(mContext.getResources().getColor(R.color.sollstunden));
                    txtZeiten.setText(ereignis.getName() + " (" + String.valueOf(schicht.getBis()) + " %)");
                    // Shows the reduced target time from getMinusSollMinuten in the net field
                    // instead of the shift's net time.
                    uhrzeit.set(schicht.getMinusSollMinuten());
                    txtNetto.setText(uhrzeit.getStundenString(false));
                    txtNetto.setTextColor(mContext.getResources().getColor(R.color.sollstunden));
                    boxZusatz.setVisibility(View.GONE);
                    break;
                case -3:
                    txtZeiten.setText(ereignis.getName());
                    txtEort.setText(R.string.wirkung_minus_stunden_effektiv);
                    txtEort.setTextColor(mContext.getResources().getColor(R.color.sollstunden));
                    uhrzeit.set(schicht.getMinusSollMinuten());
                    txtNetto.setText(uhrzeit.getStundenString(false));
                    txtNetto.setTextColor(mContext.getResources().getColor(R.color.sollstunden));
                    boxZusatz.setVisibility(View.GONE);
                    break;
                case 2:
                    txtEort.setText(R.string.wirkung_plus_pauschal);
                    txtZeiten.setText(ereignis.getName() + " (" + String.valueOf(schicht.getBis()) + " %)");
                    uhrzeit.set(schicht.getNetto());
                    txtNetto.setText(uhrzeit.getStundenString(false));
                    boxZusatz.setVisibility(View.GONE);
                    break;
                default:
                    // Category -1 rows keep only the icon and the name field. Other categories
                    // show the absence name with the no-effect label and an INVISIBLE net field,
                    // which keeps its space.
                    if (ereignis.getKategorie() == -1) {
                        txtZeiten.setText("");
                        txtEort.setVisibility(View.GONE);
                        boxZusatz.setVisibility(View.GONE);
                        txtNetto.setVisibility(View.GONE);
                    } else {
                        txtZeiten.setText(ereignis.getName());
                        txtEort.setText(R.string.wirkung_keine);
                        txtNetto.setVisibility(View.INVISIBLE);
                    }
                    break;
            }

            // Einsatzort und Zusatzwerte
            if (ereignis.getKategorie() != -1) {
                if (isEinsatzort && (schicht.getIdEinsatzort() > 0)) {
                    txtEort.setText(schicht.getNameEinsatzort());
                }

                if (isSonstiges) {
                    boolean isAnzeige = false;
                    // Spesendarstellung
                    TextView txtSpesenTitel = convertView.findViewById(R.id.SI_kopf_spesen);
                    TextView txtSpesen = convertView.findViewById(R.id.SI_wert_spesen);

                    // Each extra value is shown only when its option is on and the value is above
                    // zero. isAnzeige records whether any of the three was shown.
                    if (isSpesen && schicht.getSpesen() > 0.0f) {
                        txtSpesenTitel.setText(Einstellungen.aktJob.getTitel_Spesen());
                        txtSpesen.setText(Einstellungen.waehrungformat.format(schicht.getSpesen()));
                        isAnzeige = true;
                    } else {
                        txtSpesenTitel.setVisibility(View.GONE);
                        txtSpesen.setVisibility(View.GONE);
                    }

                    // Streckendarstellung
                    TextView txtStreckeTitel = convertView.findViewById(R.id.SI_kopf_strecke);
                    TextView txtStrecke = convertView.findViewById(R.id.SI_wert_strecke);

                    if (isStrecke && (schicht.getKM_privat() > 0.0f)) {
                        txtStreckeTitel.setText(Einstellungen.aktJob.getTitel_Strecke());
                        txtStrecke.setText(Einstellungen.streckeformat.format(schicht.getKM_privat()));
                        isAnzeige = true;
                    } else {
                        txtStreckeTitel.setVisibility(View.GONE);
                        txtStrecke.setVisibility(View.GONE);
                    }

                    // ZeitDarstellung
                    TextView txtZeitTitel = convertView.findViewById(R.id.SI_kopf_zeit);
                    TextView txtZeit = convertView.findViewById(R.id.SI_wert_zeit);

                    if (isFahrzeit && (schicht.getFahrzeit() > 0)) {
                        txtZeitTitel.setText(Einstellungen.aktJob.getTitel_Fahrzeit());
                        uhrzeit.set(schicht.getFahrzeit());
                        txtZeit.setText(uhrzeit.getStundenString(true));
                        isAnzeige = true;
                    } else {
                        txtZeitTitel.setVisibility(View.GONE);
                        txtZeit.setVisibility(View.GONE);
                    }

                    // The box is shown only when at least one value is present, so an enabled
                    // option with all-zero values leaves no empty table.
                    if (isAnzeige) {
                        boxZusatz.setVisibility(View.VISIBLE);
                    } else
                        boxZusatz.setVisibility(View.GONE);
                } else {
                    boxZusatz.setVisibility(View.GONE);
                }
            }
            // Bemerkung
            TextView txtNotiz = convertView.findViewById(R.id.SI_wert_notiz);
            // getBemerkung must not return null, since isEmpty is called on it directly.
            if (isNotiz && (!schicht.getBemerkung().isEmpty())) {
                txtNotiz.setText(schicht.getBemerkung());
            } else
                txtNotiz.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Shift rows cannot be selected; editing goes through the edit button in the day row.
        return false;
    }

    /**
     * Collects the distinct absence icons of one day in shift order. setUp must run before
     * getCount or getView, because mIcons is created there.
     */
    private class IconListadapter extends BaseAdapter {
        private ArrayList<Integer> mIcons;
        private ImageView iIcon;

        protected void setUp(Arbeitstag tag) {
            mIcons = new ArrayList<>();
            int icon;
            boolean isIcon;
            Abwesenheit abwesenheit;

            // Abwesenheits-Ikons in Liste übernehmen, nur den ersten eines Types
            for (int i = 0; i < tag.getSchichtzahl(); i++) {
                abwesenheit = tag.getSchicht(i).getAbwesenheit();
                icon = abwesenheit.getIcon_Id();

                // The empty icon is skipped, so days without marked absences show no icons.
                // Example: shifts with icons A, leer, A, B give the list A, B.
                if (icon != R.drawable.leer) {
                    isIcon = false;
                    for (int j = 0; j < mIcons.size() && (!isIcon); j++) {
                        // mIcons.get(j) is unboxed for the comparison with an int, so values are
                        // compared rather than Integer objects.
                        isIcon = (mIcons.get(j) == icon);
                    }
                    if (!isIcon)
                        mIcons.add(icon);
                }
            }
        }

        @Override
        public int getCount() {
            return mIcons.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                // Each icon gets a newly inflated view and the passed convertView is ignored. If
                // no inflater is found, convertView is returned as passed.
                convertView = inflater.inflate(R.layout.view_icon_abwsenheit, parent, false);
                iIcon = convertView.findViewById(R.id.IV_icon);
                iIcon.setImageResource(mIcons.get(position));
                iIcon.setColorFilter(Einstellungen.aktJob.getFarbe_Schrift_default());
            }
            return convertView;
        }
    }
}
