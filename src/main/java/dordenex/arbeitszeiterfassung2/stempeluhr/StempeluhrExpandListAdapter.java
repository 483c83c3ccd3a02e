/*
 * RecyclerView adapter that shows one time clock (StempeluhrStatus) per workplace from a
 * StempeluhrListe, with at most one row expanded at a time. Buttons and external actions change a
 * status, save it to ASettings.mPreferenzen and redraw the row. Stopping turns the recorded start,
 * end and pause into a shift in the Arbeitstag of the start date, recalculates that date's billing
 * month and then clears the stored status. Pickers for times and extra values are not opened here;
 * they are requested from the ItemClickListener given to setUp. setUp must therefore run before
 * rows are bound, because binding needs context, liste and callback.
 */
package dordenex.arbeitszeiterfassung2.stempeluhr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.Datum;
import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.Uhrzeit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.Abwesenheit;
import dordenex.arbeitszeiterfassung2.abwesenheiten.AbwesenheitListe;
import dordenex.arbeitszeiterfassung2.arbeitsmonat.Arbeitsmonat;
import dordenex.arbeitszeiterfassung2.arbeitsplatz.Arbeitsplatz;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.Arbeitsschicht;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtDefault;
import dordenex.arbeitszeiterfassung2.arbeitsschicht.SchichtDefaultListe;
import dordenex.arbeitszeiterfassung2.arbeitstag.Arbeitstag;
import dordenex.arbeitszeiterfassung2.databinding.ItemStempeluhrBinding;
import dordenex.arbeitszeiterfassung2.einsatzort.Einsatzort;
import dordenex.arbeitszeiterfassung2.einsatzort.EinsatzortAuswahlDialog;
import dordenex.arbeitszeiterfassung2.setup.ASettings;
import dordenex.arbeitszeiterfassung2.setup.ISettings;
import dordenex.arbeitszeiterfassung2.widget.WidgetStatus;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.IZusatzfeld;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertListe;
import dordenex.arbeitszeiterfassung2.zusatzeintrag.ZusatzWertViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.PickerClickListener;

/**
 * Liste der Stempeluhren: je Arbeitsplatz eine Zeile mit Start/Pause und Stopp; aufgeklappt
 * Beginn, Ende, Pause, Schichtvorlage, Abwesenheit, Einsatzort und Zusatzwerte der Schicht.
 */
public class StempeluhrExpandListAdapter
        extends RecyclerView.Adapter<StempeluhrExpandListAdapter.ViewHolder>
        implements ISettings, EinsatzortAuswahlDialog.EinsatzortAuswahlDialogCallbacks {

    /**
     * Aktionen von außen (NFC-Tag), siehe {@link #stempeln(int, String)}
     */
    public static final String AKTION_START_STOP = "start_stop";
    public static final String AKTION_PAUSE = "pause";

    public Context context;
    /**
     * Positions in this list are the adapter positions, and getEntry indexes it directly.
     */
    public StempeluhrListe liste;
    /**
     * Rückgabe Listener für verschiedene Ereignisse
     * Siehe {@link ItemClickListener}
     */
    public ItemClickListener callback;
    /**
     * Position der aufgeklappten Zeile, -1 = keine
     */
    public int openPosition = -1;
    /**
     * Stempeluhr, deren Einsatzort gerade gewählt wird
     */
    public StempeluhrStatus eortStatus;

    /**
     * The adapter stays empty, with getItemCount returning 0, until setUp supplies a list.
     */
    public StempeluhrExpandListAdapter() {
    }

    /**
     * Füllt den Adapter
     *
     * @param context  Context
     * @param liste    die Stempeluhren
     * @param callback Listener für Ereignisse der Liste
     */
    public StempeluhrExpandListAdapter setUp(Context context, StempeluhrListe liste, ItemClickListener callback) {
        this.context = context;
        this.liste = liste;
        this.callback = callback;
        // The expanded row is kept only if it still exists. For example, an open row 3 collapses
        // to -1 when the new list has 2 clocks.
        if (openPosition >= getItemCount()) {
            openPosition = -1;
        }
        // The whole list is redrawn, because the list object may have been replaced entirely.
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemCount() {
        // A null list before setUp counts as empty, so the RecyclerView binds nothing.
        return (liste != null) ? liste.size() : 0;
    }

    public StempeluhrStatus getEntry(int position) {
        return liste.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemStempeluhrBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getEntry(position), position);
    }

    /**
     * Zeichnet eine Stempeluhr neu
     *
     * @param position     Position der Stempeluhr
     * @param zusatzfeld Position des geänderten Zusatzwertes, -1 = keiner
     */
    public void aktualisieren(int position, int zusatzfeld) {
        // Positions out of range, such as -1 from a status with no position, are ignored.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /**
     * Zeichnet die laufenden Stempeluhren neu (Dauer und Pause)
     */
    public void aktualisiereZeiten() {
        // Only started rows rebind, so their net and pause times refresh while stopped rows stay
        // untouched.
        for (int i = 0; i < getItemCount(); i++) {
            if (getEntry(i).isGestartet()) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Start-/Pause-Knopf: startet die Stempeluhr, beginnt oder beendet eine Pause
     */
    public void startPause(int position) {
        StempeluhrStatus status = getEntry(position);
        // Running starts a pause, paused ends the pause, and any other state starts the clock. For
        // example, three taps on a stopped clock give start, pause, resume.
        switch (status.getStatus()) {
            case WidgetStatus.WIDGET_STATUS_RUN:
                status.startPause();
                break;
            case WidgetStatus.WIDGET_STATUS_PAUSE:
                status.stopPause();
                break;
            default:
                status.start();
        }
        // The new state is written to the preferences before the row is redrawn, so the stored
        // state matches the one shown.
        status.save(ASettings.mPreferenzen);
        notifyItemChanged(position);
    }

    /**
     * Stopp-Knopf: trägt die Schicht mit der aktuellen Uhrzeit als Ende ein
     */
    public void stoppen(int position) {
        StempeluhrStatus status = getEntry(position);
        // The end time goes through getEndeGerundet first, because ausstempeln expects an already
        // rounded value. ausstempeln finds the status again by workplace id.
        ausstempeln(status.getArbeitsplatz(), status.getEndeGerundet(new Uhrzeit().getAlsMinuten()));
        notifyItemChanged(position);
    }

    /**
     * Aktion von außen (NFC-Tag): {@link #AKTION_START_STOP} startet oder stoppt,
     * {@link #AKTION_PAUSE} beginnt oder beendet die Pause einer laufenden Stempeluhr
     */
    public void stempeln(int position, String aktion) {
        StempeluhrStatus status = getEntry(position);
        // A pause action only acts on a started clock, so on a stopped clock it does nothing.
        // Unknown actions are ignored.
        if (AKTION_PAUSE.equals(aktion)) {
            if (status.isGestartet()) {
                startPause(position);
            }
        } else if (AKTION_START_STOP.equals(aktion)) {
            // isGestartet also covers a paused clock, since bind shows the pause icon inside the
            // started branch. A paused clock is therefore stopped, not resumed.
            if (status.isGestartet()) {
                stoppen(position);
            } else {
                startPause(position);
            }
        }
    }

    /**
     * Beendet die Stempeluhr des Arbeitsplatzes: die Schicht wird in den Tag des Beginns
     * eingetragen, danach wird der gespeicherte Zustand gelöscht.
     *
     * @param job Arbeitsplatz
     * @param bis Ende in Minuten (bereits gerundet)
     */
    public void ausstempeln(Arbeitsplatz job, int bis) {
        StempeluhrStatus status = null;
        // The status is matched by workplace id rather than by position. If nothing matches, the
        // method returns without a toast.
        for (StempeluhrStatus eintrag : liste) {
            if (eintrag.getArbeitsplatz().getId() == job.getId()) {
                status = eintrag;
                break;
            }
        }
        if (status == null) {
            return;
        }
        // This is read before stop() changes the state. A clock that never started records no
        // shift.
        boolean gestartet = status.isGestartet();
        // eine laufende Pause wird beendet
        status.stop();
        Datum tag = new Datum(status.getTag());
        Datum heute = new Datum(new Date(), job.getWochenbeginn());
        // The duration is computed in minutes across days from the unrounded start. For example, a
        // start at 22:00 (1320) on the previous day and an end at 06:00 (360) give 360 − 1320 + 1
        // × 1440 = 480 > 0, so a shift is written. The stored values are the rounded ones.
        if (gestartet && bis - status.getStartzeit() + tag.tageBis(heute) * 24 * 60 > 0) {
            schreibeSchicht(status, tag, status.getStartGerundet(), bis, status.getPauseGerundet());
            Toast.makeText(context, R.string.widget_add_schicht, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, R.string.widget_add_no_schicht, Toast.LENGTH_LONG).show();
        }
        // Both branches reach this point, so even a stop that records no shift resets the clock
        // and removes its stored state.
        status.reset();
        status.delete(ASettings.mPreferenzen);
    }

    /*
     * Schreibt die Schicht in den Tag: bei Teilschichten in die Schicht der Vorlage, sonst in die erste
     * Schicht ohne Eintrag, sonst in eine neue Schicht
     */
    private void schreibeSchicht(StempeluhrStatus status, Datum tag, int von, int bis, int pause) {
        // The day is built for the start date, using that date's target and the flat target of its
        // year and month. Its shifts are searched below.
        Arbeitsplatz job = status.getArbeitsplatz();
        Arbeitstag arbeitstag = new Arbeitstag(tag.getCalendar(), job, job.getSollstundenTag(tag),
                job.getSollstundenTagPauschal(tag.get(Calendar.YEAR), tag.get(Calendar.MONTH)));
        SchichtDefaultListe vorlagen = job.getDefaultSchichten();
        SchichtDefault vorlage = vorlagen.getVonId(status.mSchichtDefault);

        Arbeitsschicht schicht = null;
        // With split shifts, the day's shift already tied to the chosen template is reused, so the
        // template is not entered twice.
        if (vorlage != null && job.isTeilschicht()) {
            for (Arbeitsschicht s : arbeitstag.getSchichten()) {
                if (s.getDefaultSchichtId() == vorlage.getID()) {
                    schicht = s;
                    break;
                }
            }
        }
        if (schicht == null) {
            for (Arbeitsschicht s : arbeitstag.getSchichten()) {
                // Otherwise the first shift whose absence category is -1 is reused.
                if (s.getAbwesenheit().getKategorie() == -1) {
                    schicht = s;
                    break;
                }
            }
        }
        if (schicht == null) {
            // The new shift's index equals the old count. For example, with 2 shifts the new one
            // is at index 2, and without a template it is named with number 3.
            int nummer = arbeitstag.getSchichtAnzahl();
            if (vorlage != null) {
                arbeitstag.addSchicht(-1, vorlage);
            } else {
                arbeitstag.addSchicht(-1, context.getString(R.string.schicht_nr, nummer + 1));
            }
            schicht = arbeitstag.getSchicht(nummer);
        }
        // The name comes only from the template chosen in the clock. A reused shift's own template
        // is looked up afterwards, but the name stays null then.
        String name = (vorlage != null) ? vorlage.getName() : null;
        if (vorlage == null) {
            vorlage = vorlagen.getVonId(schicht.getDefaultSchichtId());
        }
        AbwesenheitListe abwesenheiten = job.getAbwesenheiten();
        Abwesenheit abwesenheit = abwesenheiten.getVonId(status.mAbwesenheit);
        // Without a matching stored absence, the entry at index 1 of the absence list is used.
        schicht.setAll((abwesenheit != null) ? abwesenheit : abwesenheiten.get(1),
                von, bis, pause, vorlage, name);
        // Only ids above 0 count as set; -1 from onEinsatzortSet means no location.
        if (status.mEinsatzort > 0) {
            schicht.setEinsatzort(job.getEinsatzortListe().getOrt(status.mEinsatzort));
        }
        ZusatzWertListe werte = schicht.getZusatzfelder(2);
        // Values are copied index by index up to the shorter list. Empty clock values leave the
        // shift's values unchanged.
        for (int i = 0; i < status.mZusatzwerte.size() && i < werte.size(); i++) {
            IZusatzfeld wert = status.mZusatzwerte.get(i);
            if (!wert.istLeer()) {
                werte.get(i).set(wert);
            }
        }
        // The shift is saved before the month is recalculated, so the recalculation can include
        // it.
        schicht.speichern();

        // Salden des Abrechnungsmonats neu berechnen
        Datum monat = job.getAbrechnungsmonat(tag);
        // The month recalculated is the one getAbrechnungsmonat returns for the start date, not
        // necessarily the current month.
        new Arbeitsmonat(job, monat.get(Calendar.YEAR), monat.get(Calendar.MONTH), true, false).updateMonat();
    }

    /**
     * Der Einsatzort für die Stempeluhr {@link #eortStatus} wurde gewählt
     */
    @Override
    public void onEinsatzortSet(Einsatzort einsatzort) {
        if (eortStatus != null) {
            // A null choice is stored as -1, which bind and schreibeSchicht treat as no location.
            eortStatus.mEinsatzort = (einsatzort != null) ? einsatzort.getId() : -1;
            eortStatus.save(ASettings.mPreferenzen);
            // This uses the position stored in the status. eortStatus is cleared afterwards, so a
            // second callback changes nothing.
            aktualisieren(eortStatus.mPosition, -1);
            eortStatus = null;
        }
    }

    /**
     * Klappt die Zeile an der Position auf oder zu
     */
    public void openItem(int position) {
        int vorher = openPosition;
        // Tapping the open row closes it. Tapping another row closes the old one and opens the new
        // one: with row 1 open, tapping row 3 redraws rows 1 and 3 and sets openPosition to 3.
        openPosition = (position == vorher) ? -1 : position;
        if (vorher >= 0) {
            notifyItemChanged(vorher);
        }
        if (openPosition >= 0) {
            notifyItemChanged(openPosition);
            // The listener is told only when a row opens, not when it closes.
            callback.onExpand(openPosition);
        }
    }

    /**
     * Callbacks to the owner passed to setUp. The adapter itself opens only the location dialog.
     */
    public interface ItemClickListener {
        void onExpand(int position);

        /**
         * @param reference 1 Beginn, 2 Ende, 5 Pause
         */
        void onStempeluhrOpenPicker(StempeluhrStatus status, int reference);

        /**
         * @param action Wert-Code des Zusatzwertes (Arbeitsschicht.WERT_ZUSATZ_*)
         */
        void onZusatzfeldOpenPicker(StempeluhrStatus status, IZusatzfeld zusatzfeld, int action);
    }

    /**
     * As an inner class it reads openPosition, context and the adapter methods directly. One
     * holder is reused for different clocks, so bind must set the state of every view each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, AdapterView.OnItemSelectedListener,
            ZusatzWertViewAdapter.ItemClickListener {
        public final ItemStempeluhrBinding binding;
        public StempeluhrStatus status;

        public ViewHolder(ItemStempeluhrBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Fixed listeners are attached once here. The picker listeners for start, end and
            // pause are replaced in every bind, because they carry the position.
            binding.SUKopfFrame.setOnClickListener(this);
            binding.SUArrow.setOnClickListener(this);
            binding.SUButtonStartPause.setOnClickListener(this);
            binding.SUButtonStop.setOnClickListener(this);
            // Not focusable, so a tap goes to the click listener rather than focusing the field.
            binding.SUWertEort.setFocusable(false);
            binding.SUWertEort.setOnClickListener(this);
            binding.SUWertVon.setFocusable(false);
            binding.SUWertBis.setFocusable(false);
            binding.SUWertPause.setFocusable(false);
            binding.SUTitelVon.setText(R.string.von);
            binding.SUTitelBis.setText(R.string.bis);
            binding.SUTitelPause.setText(R.string.pause);
            binding.SUTitelEort.setText(R.string.einsatzort);
        }

        public void bind(StempeluhrStatus eintrag, int position) {
            status = eintrag;
            Arbeitsplatz job = status.getArbeitsplatz();
            // Option 1024 selects decimal hours, the same bit the settings page reads in
            // isDezimal.
            boolean dezimal = job.isOptionSet(1024);
            boolean gestartet = status.isGestartet();
            boolean offen = (position == openPosition);

            // Kopf: Name, Start/Pause, Stopp
            binding.SUKopfFrame.setBackgroundColor(job.getFarbe());
            binding.SUNameKopf.setText(job.getName());
            binding.SUNameKopf.setTextColor(job.getFarbe_Schrift_Titel());
            binding.SUArrow.setImageResource(offen ? R.drawable.arrow_up : R.drawable.arrow_down);
            binding.SUButtonStartPause.setImageResource(
                    (status.getStatus() == WidgetStatus.WIDGET_STATUS_RUN)
                            ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            // nach dem Ende der Aufzeichnung kann nicht mehr gestartet werden
            binding.SUButtonStartPause.setVisibility(
                    (gestartet || !job.isEndeAufzeichnung(ASettings.aktDatum)) ? View.VISIBLE : View.INVISIBLE);
            // Stop appears only on a started clock, and a paused clock counts as started.
            binding.SUButtonStop.setVisibility(gestartet ? View.VISIBLE : View.INVISIBLE);

            // gestempelte Zeit
            int sichtbar = gestartet ? View.VISIBLE : View.GONE;
            binding.SUBoxZeiten.setVisibility(sichtbar);
            binding.SUIconStempelzeit.setVisibility(sichtbar);
            binding.SUWertStempelzeit.setVisibility(sichtbar);
            binding.SUWertPausezeit.setVisibility(sichtbar);
            // Reset on every bind because holders are reused. It is shown below only when the
            // start date lies before today.
            binding.SUWertFolgetag.setVisibility(View.GONE);
            if (gestartet) {
                binding.SUIconStempelzeit.setImageResource(
                        (status.getStatus() == WidgetStatus.WIDGET_STATUS_PAUSE) ? R.drawable.pause : R.drawable.start_stop);
                binding.SUWertStempelzeit.setText(new Uhrzeit(status.getNetto()).getStundenString(true, dezimal));
                binding.SUWertPausezeit.setText(context.getString(R.string.stempeluhr_pausezeit,
                        new Uhrzeit(status.getPause()).getStundenString(true, dezimal)));
                // A start date before today means the clock has run past midnight, so that start
                // date is shown.
                if (status.getTag().tageBis(new Datum(new Date(), job.getWochenbeginn())) > 0) {
                    binding.SUWertFolgetag.setVisibility(View.VISIBLE);
                    binding.SUWertFolgetag.setText(context.getString(R.string.stempeluhr_folgetag,
                            status.getTag().getString_Datum(context)));
                }
            }

            // Beginn, Ende und Pause der laufenden Stempeluhr
            int zeiten = (offen && gestartet) ? View.VISIBLE : View.GONE;
            binding.SUBoxVon.setVisibility(zeiten);
            binding.SUBoxBis.setVisibility(zeiten);
            binding.SUBoxPause.setVisibility(zeiten);
            binding.SUWertVon.setText(new Uhrzeit(status.getStartzeit()).getUhrzeitString());
            binding.SUWertBis.setText(new Uhrzeit(status.getEndzeit()).getUhrzeitString());
            binding.SUWertPause.setText(new Uhrzeit(status.getPause()).getStundenString(true, dezimal));
            // A new listener is created per bind so it carries the current position of this row.
            binding.SUWertVon.setOnClickListener(new PickerClickListener(StempeluhrExpandListAdapter.this, position, (byte) 0));
            binding.SUWertBis.setOnClickListener(new PickerClickListener(StempeluhrExpandListAdapter.this, position, (byte) 1));
            binding.SUWertPause.setOnClickListener(new PickerClickListener(StempeluhrExpandListAdapter.this, position, (byte) 2));

            // Schichtvorlage und Abwesenheit
            int details = offen ? View.VISIBLE : View.GONE;
            binding.SUBoxTitel.setVisibility(details);
            binding.SUSpinnerSchicht.setVisibility(details);
            binding.SUSpinnerAbwesenheit.setVisibility(details);
            SchichtDefaultListe vorlagen = job.getDefaultSchichten();
            SchichtDefault vorlage = vorlagen.getVonId(status.mSchichtDefault);
            binding.SUWertSchicht.setText((vorlage != null) ? vorlage.getName() : "");
            binding.SUWertSchicht.setVisibility((vorlage != null) ? View.VISIBLE : View.GONE);
            if (offen) {
                ArrayList<String> namen = new ArrayList<>();
                namen.add(context.getString(R.string.stempeluhr_keine_vorlage));
                for (String vorlagenName : vorlagen.getNamen()) {
                    namen.add(vorlagenName);
                }
                // The listener is detached while the spinner is refilled and reselected, so
                // filling it does not count as a user choice. onItemSelected also compares against
                // the stored id.
                binding.SUSpinnerSchicht.setOnItemSelectedListener(null);
                binding.SUSpinnerSchicht.setAdapter(new ArrayAdapter<>(context,
                        android.R.layout.simple_spinner_dropdown_item, namen));
                // Position 0 is the no-template entry, so the template index is shifted by one:
                // index 2 becomes position 3, and an index of -1 would select the no-template
                // entry.
                binding.SUSpinnerSchicht.setSelection(vorlagen.getIndex(status.mSchichtDefault) + 1, false);
                binding.SUSpinnerSchicht.setOnItemSelectedListener(this);

                AbwesenheitListe abwesenheiten = job.getAbwesenheiten();
                ArrayList<String> arten = new ArrayList<>();
                for (Abwesenheit abwesenheit : abwesenheiten.getListeAktive()) {
                    arten.add(abwesenheit.getName());
                }
                binding.SUSpinnerAbwesenheit.setOnItemSelectedListener(null);
                binding.SUSpinnerAbwesenheit.setAdapter(new ArrayAdapter<>(context,
                        android.R.layout.simple_spinner_dropdown_item, arten));
                binding.SUSpinnerAbwesenheit.setSelection(
                        Math.max(abwesenheiten.getIndexAktive(status.mAbwesenheit), 0), false);
                binding.SUSpinnerAbwesenheit.setOnItemSelectedListener(this);
            }

            // Einsatzort (Option 8 des Arbeitsplatzes)
            binding.SUBoxEort.setVisibility((offen && job.isOptionSet(8)) ? View.VISIBLE : View.GONE);
            // Only ids above 0 are looked up; anything else shows an empty field.
            Einsatzort eort = (status.mEinsatzort > 0) ? job.getEinsatzortListe().getOrt(status.mEinsatzort) : null;
            binding.SUWertEort.setText((eort != null) ? eort.getName() : "");

            // Zusatzwerte
            if (offen && ASettings.isZusatzfelder && status.mZusatzwerte.size() > 0) {
                binding.SUBoxSonstiges.setVisibility(View.VISIBLE);
                binding.SUBoxWerte.setVisibility(View.VISIBLE);
                final ZusatzWertListe werte = status.mZusatzwerte;
                // The grid has four columns, and each value spans getColums() of them, so a value
                // with 2 fills half a row.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // GridLayoutManager rejects a span larger than the span count of 4.
                        return werte.get(position).getColums();
                    }
                });
                binding.SUGridWerte.setLayoutManager(layoutManager);
                // In edit mode, taps on a value come back to onItemClick of this holder.
                binding.SUGridWerte.setAdapter(new ZusatzWertViewAdapter(werte.getListe(), this,
                        ZusatzWertViewAdapter.VIEW_EDIT));
            } else {
                binding.SUBoxSonstiges.setVisibility(View.GONE);
                binding.SUBoxWerte.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // The bound position can be NO_POSITION while the list is changing, and the click is
            // dropped then.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int id = v.getId();
            if (id == R.id.SU_button_start_pause) {
                startPause(position);
            } else if (id == R.id.SU_button_stop) {
                stoppen(position);
            } else if (id == R.id.SU_wert_eort) {
                // The clock is remembered so onEinsatzortSet knows which one the dialog's choice
                // belongs to.
                eortStatus = status;
                new EinsatzortAuswahlDialog(context, StempeluhrExpandListAdapter.this,
                        status.getArbeitsplatz(), status.getTag().getTimeInMillis()).open();
            } else {
                // Taps on the header frame and on the arrow both toggle the row.
                openItem(position);
            }
        }

        /**
         * Auswahl der Schichtvorlage oder der Abwesenheit
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            Arbeitsplatz job = status.getArbeitsplatz();
            if (parent.getId() == R.id.SU_spinner_schicht) {
                // Position 0 means no template; any other position maps to the active template at
                // pos − 1.
                SchichtDefault vorlage = (pos > 0) ? job.getDefaultSchichten().getAktive(pos - 1) : null;
                long vorlageId = (vorlage != null) ? vorlage.getID() : -1;
                if (vorlageId != status.mSchichtDefault) {
                    status.mSchichtDefault = vorlageId;
                    // Einsatzort und Zusatzwerte der Vorlage übernehmen
                    if (vorlage != null) {
                        // The template's location is taken only when it is set (above 0). The
                        // extra values are always taken from the template.
                        if (vorlage.getEinsatzOrt() > 0) {
                            status.mEinsatzort = vorlage.getEinsatzOrt();
                        }
                        status.mZusatzwerte.setListenWerte(vorlage.getZusatzfelder());
                    }
                    status.save(ASettings.mPreferenzen);
                    // The row is rebound because the shown location and extra values may have
                    // changed.
                    aktualisieren(status.mPosition, -1);
                }
            } else {
                // Positions map to active absences. Ids of 0 or less are ignored, and no redraw is
                // needed because only the spinner shows the choice.
                long abwesenheitId = job.getAbwesenheiten().getIDAktive(pos);
                if (abwesenheitId > 0 && abwesenheitId != status.mAbwesenheit) {
                    status.mAbwesenheit = abwesenheitId;
                    status.save(ASettings.mPreferenzen);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        /**
         * Ein Zusatzwert wurde angetippt: die Eingabe passend zum Datentyp öffnen; bei Bereichen
         * sagt die angetippte Zelle, ob Anfang oder Ende geändert wird.
         */
        @Override
        public void onItemClick(View view, IZusatzfeld zusatzfeld) {
            int action;
            // Several type codes share one action. For the range types 3 and 4, the tapped view
            // decides: ZW_wert_2 edits the end, and any other view edits the start.
            switch (zusatzfeld.getDatenTyp()) {
                case 1:
                case 11:
                    action = Arbeitsschicht.WERT_ZUSATZ_ZAHL;
                    break;
                case 2:
                case 12:
                    action = Arbeitsschicht.WERT_ZUSATZ_ZEIT;
                    break;
                case 3:
                    action = (view.getId() == R.id.ZW_wert_2)
                            ? Arbeitsschicht.WERT_ZUSATZ_ZAHL_BIS : Arbeitsschicht.WERT_ZUSATZ_ZAHL_VON;
                    break;
                case 4:
                    action = (view.getId() == R.id.ZW_wert_2)
                            ? Arbeitsschicht.WERT_ZUSATZ_ZEIT_BIS : Arbeitsschicht.WERT_ZUSATZ_ZEIT_VON;
                    break;
                case 5:
                case 15:
                    action = Arbeitsschicht.WERT_ZUSATZ_PROZENT;
                    break;
                default:
                    action = Arbeitsschicht.WERT_ZUSATZ_AUSWAHL;
            }
            // The picker itself is opened by the listener, which receives the clock, the value and
            // the chosen action.
            callback.onZusatzfeldOpenPicker(status, zusatzfeld, action);
        }
    }
}
