/*
 * Feeds an expandable list with the active default shifts of one workplace, for setup. Each shift
 * is a group; its header row has the name and a delete button, and its single child row shows the
 * shift's times and the optional extras. The constructor reads the workplace's option flags once,
 * and both view methods use them. Edits and deletions are not done here: taps are passed through
 * the callback with the shift or group position, and the caller changes the data and refreshes the
 * list.
 */
package dordenex.arbeitszeiterfassung2;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Adapter fÃ¼r Das auflisten derSchichten im Init
 */

public class InitSchichtListAdapter extends BaseExpandableListAdapter {

    /**
     * Implemented by the screen that owns the list. It receives the tapped shift or position and
     * carries out the change.
     */
    public interface InitSchichtListeCallbacks{
        /**
         * Called only after the user confirms the dialog. The position is the group position,
         * which is also the shift's index among the active shifts.
         */
        void onSchichtDelete(int position);
        /**
         * The item id is the layout id of the tapped field, for example R.id.I_wert_von, so the
         * receiver can tell which value to edit.
         */
        void onSchichtOpenPicker(SchichtDefault schicht, int item_id);
    }
    private final Context mContext;
    private final InitSchichtListeCallbacks mCallback;
    private final SchichtDefaultListe mSchichten;
    private final Arbeitsplatz mArbeitsplatz;
    /**
     * The flags are read once in the constructor, so option changes made later need a new adapter
     * before they show.
     */
    private final Boolean isEinsatzort;
    private final Boolean isStrecke;
    private final Boolean isFahrzeit;
    private final Boolean isSpesen;
    private final Boolean isSonstiges;


    InitSchichtListAdapter(Context context, Arbeitsplatz ap, InitSchichtListeCallbacks callback){
        mContext = context;
        mCallback=callback;
        mSchichten = ap.getDefaultSchichten();
        mArbeitsplatz=ap;

        // The flag numbers are passed to isOptionSet unchanged; each one controls one optional row
        // of the child view.
        isEinsatzort = mArbeitsplatz.isOptionSet(8);
        isStrecke = mArbeitsplatz.isOptionSet(4);
        isFahrzeit = mArbeitsplatz.isOptionSet(16);
        isSpesen = mArbeitsplatz.isOptionSet(2);

        // The extras box holds the expense, distance and travel time rows, so it is shown if at
        // least one of the three is set. For example, if only Spesen is set, the box stays and
        // just the distance and time rows are hidden.
        isSonstiges = isStrecke || isFahrzeit || isSpesen;

    }

    @Override
    public int getGroupCount() {
        // Counts the active shifts, and the index-based lookups below use the same indices.
        return mSchichten.getMenge();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each shift has exactly one child, its detail row, so every group expands to one editor
        // row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSchichten.getAktive(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no separate child object: getChildView reads the shift of its group directly.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The shift's own ID is used, but hasStableIds returns false, so the list does not rely on
        // it across data changes.
        return mSchichten.getAktive(groupPosition).getID();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view,
                             ViewGroup parent) {
        // Builds the header row: background by position, the shift name, and a delete button only
        // when deleting would still leave a shift.
        TextView mName;
        ImageView mDelete;

        LayoutInflater inflater = (LayoutInflater) mContext

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {

            // A new row is inflated on each call, and the passed-in view is replaced.
            view = inflater.inflate(R.layout.init_item_kopf, parent, false);
            if (view != null) {
                // Rows alternate colours by group position: group 0 uses the even-row colour,
                // group 1 the odd-row colour, and so on.
                if (groupPosition%2==0) {
                    view.setBackgroundColor(mArbeitsplatz.getFarbe_Zeile_gerade());
                } else {
                    view.setBackgroundColor(mArbeitsplatz.getFarbe_Zeile_ungerade());
                }
                mName = (TextView) view.findViewById(R.id.I_name_kopf);
                mDelete = (ImageView) view.findViewById(R.id.I_button_kopf);

                mName.setText(mSchichten.getAktive(groupPosition).getName());

                // With exactly one shift the button is hidden but still takes up its space,
                // because INVISIBLE does not collapse it. This stops the last shift from being
                // deleted.
                if (mSchichten.getMenge()>1){
                    mDelete.setVisibility(View.VISIBLE);
                    mDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(mContext)
                                    .setTitle(mContext.getString(R.string.dialog_delete,
                                            mSchichten.getAktive(groupPosition).getName()))
                                    .setMessage(mContext.getString(R.string.dialog_delete_frage,
                                            mSchichten.getAktive(groupPosition).getName()))
                                    .setPositiveButton(mContext.getString(android.R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // groupPosition is captured when the row is built.
                                                    // If the list changes before confirmation, the
                                                    // callback gets the old index.
                                                    mCallback.onSchichtDelete(groupPosition);
                                                }
                                            })
                                    .setNegativeButton(mContext.getString(android.R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {

                                                }
                                            }).show();
                        }
                    });
                } else {
                    //Es ist nur eine Schicht vorhanden, wÃ¼rde diese lÃ¶schen --> Button ist nicht vorhanden
                    mDelete.setVisibility(View.INVISIBLE);
                }


            }
        }
        return view;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View view, ViewGroup parent) {
        // Builds the editor row for the group's shift. Each shown value gets a click listener that
        // opens the picker for that field.
        LinearLayout mEinsatzortBox, mSpesenBox, mStreckeBox,mZeitBox;

        TextView mName;
        TextView mVon;
        TextView mEnde;
        TextView mPause;

        TextView mEinsatzort;
        TextView mSpesenName;
        TextView mSpesen;
        TextView mStreckeName;
        TextView mStrecke;
        TextView mZeitName;
        TextView mZeit;


        LayoutInflater inflater = (LayoutInflater) mContext

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {

            // The child row is inflated fresh too, and it takes its group's background colour so
            // the header and details look like one block.
            view = inflater.inflate(R.layout.init_item_schicht, parent, false);

            if (view != null) {

                if (groupPosition%2==0) {
                    view.setBackgroundColor(mArbeitsplatz.getFarbe_Zeile_gerade());
                } else {
                    view.setBackgroundColor(mArbeitsplatz.getFarbe_Zeile_ungerade());
                }
                //Schicht ermitteln
                final SchichtDefault mSchicht = mSchichten.getAktive(groupPosition);
                //Textfelder
                mName = (TextView) view.findViewById(R.id.I_wert_schichtname);

                mVon = (TextView) view.findViewById(R.id.I_wert_von);
                mEnde = (TextView) view.findViewById(R.id.I_wert_bis);
                mPause = (TextView) view.findViewById(R.id.I_wert_pause);

                // When the option is off, the whole location box is removed with GONE instead of
                // leaving an empty field.
                if (isEinsatzort) {
                    mEinsatzort = (TextView) view.findViewById(R.id.I_wert_eort);

                    // Only an ID above 0 is looked up. For 0 or less, and when no location is
                    // found, the field keeps the layout's default text.
                    if (mSchicht.getEinsatzOrt()>0) {
                        try {
                            Einsatzort eort = mArbeitsplatz.getEinsatzortListe().getOrt(mSchicht.getEinsatzOrt());
                            if (eort != null) {
                                mEinsatzort.setText(eort.getName());
                            }
                        } catch (NullPointerException e) {
                            e.fillInStackTrace();
                        }
                    }
                    mEinsatzort.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCallback.onSchichtOpenPicker(mSchicht, R.id.I_wert_eort);
                        }
                    });
                } else {
                    mEinsatzortBox = (LinearLayout) view.findViewById(R.id.I_box_eort);
                    mEinsatzortBox.setVisibility(View.GONE);
                }

                if (isSonstiges) {
                    if (isSpesen) {
                        mSpesenName = (TextView) view.findViewById(R.id.I_name_spesen);
                        mSpesenName.setText(mArbeitsplatz.getTitel_Spesen());
                        mSpesen = (TextView) view.findViewById(R.id.I_wert_spesen);
                        // The amount is formatted with the shared currency format, so it matches
                        // the rest of the app.
                        mSpesen.setText(Einstellungen.waehrungformat.format(mSchicht.getSpesen()));
                        mSpesen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCallback.onSchichtOpenPicker(mSchicht, R.id.I_wert_spesen);
                            }
                        });
                    } else {
                        mSpesenBox = (LinearLayout) view.findViewById(R.id.I_box_spesen);
                        mSpesenBox.setVisibility(View.GONE);
                    }
                    if (isStrecke) {
                        mStreckeName = (TextView) view.findViewById(R.id.I_name_strecke);
                        mStreckeName.setText(mArbeitsplatz.getTitel_Strecke());
                        mStrecke = (TextView) view.findViewById(R.id.I_wert_strecke);
                        mStrecke.setText(Einstellungen.streckeformat.format(mSchicht.getStrecke()));
                        mStrecke.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCallback.onSchichtOpenPicker(mSchicht, R.id.I_wert_strecke);

                            }
                        });
                    } else {
                        mStreckeBox = (LinearLayout) view.findViewById(R.id.I_box_strecke);
                        mStreckeBox.setVisibility(View.GONE);
                    }
                    if (isFahrzeit) {
                        mZeitName = (TextView) view.findViewById(R.id.I_name_zeit);
                        mZeitName.setText(mArbeitsplatz.getTitel_Fahrzeit());
                        mZeit = (TextView) view.findViewById(R.id.I_wert_zeit);
                        // The travel time, like the break, is shown as a duration in hours. Start
                        // and end below are shown as clock times.
                        mZeit.setText((new Uhrzeit(mSchicht.getZeit()).getStundenString(true)));
                        mZeit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCallback.onSchichtOpenPicker(mSchicht, R.id.I_wert_zeit);
                            }
                        });
                    } else {
                        mZeitBox = (LinearLayout) view.findViewById(R.id.I_box_zeit);
                        mZeitBox.setVisibility(View.GONE);
                    }
                } else {
                    // None of the three extras is enabled, so the whole extras box is hidden at
                    // once instead of hiding each row.
                    LinearLayout mBox = (LinearLayout) view.findViewById(R.id.I_box_sonstige);
                    mBox.setVisibility(View.GONE);
                }
                    /*
                     * Inhalte setzen
                     */
                mName.setText(mSchicht.getName());
                // Start and end are turned into Uhrzeit values and shown as times of day with
                // getString(true).
                mVon.setText(new Uhrzeit(mSchicht.getVon()).getString(true));
                mEnde.setText(new Uhrzeit(mSchicht.getBis()).getString(true));
                // The break uses getStundenString, the same duration format as the travel time.
                mPause.setText(new Uhrzeit(mSchicht.getPause()).getStundenString(true));

                // The name and the three time fields always get listeners, whatever options are
                // set.
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onSchichtOpenPicker(mSchicht, R.id.I_wert_schichtname);
                    }
                });

                mVon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onSchichtOpenPicker(mSchicht, R.id.I_wert_von);
                    }
                });
                mEnde.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onSchichtOpenPicker(mSchicht, R.id.I_wert_bis);
                    }
                });
                mPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.onSchichtOpenPicker(mSchicht, R.id.I_wert_pause);
                    }
                });
            }
        }
        return view;
    }


    /**
     * Child rows can't be selected as a whole; editing goes only through the click listeners on
     * each field.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
