/*
 * Turns the widget_configure layout into one object that holds a typed reference to each required
 * child view, so callers do not have to look views up by id again and again. The inflate overloads
 * build the view tree and may add it to a parent, then hand the root to bind. bind looks up every
 * child by id in a fixed order and calls the constructor only when all of them are found, casting
 * the root to ScrollView. If any lookup comes back empty, bind logs the resource name of the first
 * missing id and returns null. An instance keeps no state apart from these final view references.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Binding object for the widget_configure layout; bind is the only method here that checks the
 * views exist before it builds an instance.
 */
public final class WidgetConfigureBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind sets it by casting the view it receives, so the
   * layout root has to be a ScrollView or that cast throws ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Each field below holds the child whose id, in snake case, matches its name. For example,
   * SWBoxErkenneSchicht comes from R.id.SW_box_erkenne_schicht and SWOptKaufrundenPause from
   * R.id.SW_opt_kaufrunden_pause. Each one is set once, by the constructor.
   */
  @NonNull
  public final LinearLayout SWBoxErkenneSchicht;

  @NonNull
  public final LinearLayout SWBoxRunden;

  @NonNull
  public final AppCompatButton SWButtonAdd;

  /**
   * The three RadioGroups and nine radio buttons are looked up on their own from the root, and
   * bind does not check which group holds which button.
   */
  @NonNull
  public final RadioGroup SWGroupRundenEnd;

  @NonNull
  public final RadioGroup SWGroupRundenPause;

  @NonNull
  public final RadioGroup SWGroupRundenStart;

  @NonNull
  public final AppCompatRadioButton SWOptAbrundenEnd;

  @NonNull
  public final AppCompatRadioButton SWOptAbrundenPause;

  @NonNull
  public final AppCompatRadioButton SWOptAbrundenStart;

  @NonNull
  public final AppCompatRadioButton SWOptAufrundenEnd;

  @NonNull
  public final AppCompatRadioButton SWOptAufrundenPause;

  @NonNull
  public final AppCompatRadioButton SWOptAufrundenStart;

  @NonNull
  public final AppCompatCheckBox SWOptBisreal;

  @NonNull
  public final AppCompatRadioButton SWOptKaufrundenEnd;

  @NonNull
  public final AppCompatRadioButton SWOptKaufrundenPause;

  @NonNull
  public final AppCompatRadioButton SWOptKaufrundenStart;

  @NonNull
  public final AppCompatCheckBox SWOptPausereal;

  @NonNull
  public final AppCompatCheckBox SWOptVonreal;

  @NonNull
  public final AppCompatSpinner SWSpinnerJob;

  @NonNull
  public final SwitchCompat SWSwitchErkenneSchicht;

  @NonNull
  public final SwitchCompat SWSwitchExtraschicht;

  @NonNull
  public final SwitchCompat SWSwitchOpentag;

  @NonNull
  public final SwitchCompat SWSwitchRunden;

  @NonNull
  public final AppCompatTextView SWWarnung;

  @NonNull
  public final AppCompatEditText SWWertRundenEnd;

  @NonNull
  public final AppCompatEditText SWWertRundenPause;

  @NonNull
  public final AppCompatEditText SWWertRundenStart;

  @NonNull
  public final AppCompatTextView textView64;

  @NonNull
  public final AppCompatTextView textView641;

  @NonNull
  public final AppCompatTextView textView642;

  @NonNull
  public final AppCompatTextView textView65;

  @NonNull
  public final AppCompatTextView textView651;

  @NonNull
  public final AppCompatTextView textView652;

  /**
   * Only stores the references it is given and does no lookup or null check. A caller that builds
   * an instance directly supplies the views itself instead of going through bind.
   */
  public WidgetConfigureBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout SWBoxErkenneSchicht, @NonNull LinearLayout SWBoxRunden,
      @NonNull AppCompatButton SWButtonAdd, @NonNull RadioGroup SWGroupRundenEnd,
      @NonNull RadioGroup SWGroupRundenPause, @NonNull RadioGroup SWGroupRundenStart,
      @NonNull AppCompatRadioButton SWOptAbrundenEnd,
      @NonNull AppCompatRadioButton SWOptAbrundenPause,
      @NonNull AppCompatRadioButton SWOptAbrundenStart,
      @NonNull AppCompatRadioButton SWOptAufrundenEnd,
      @NonNull AppCompatRadioButton SWOptAufrundenPause,
      @NonNull AppCompatRadioButton SWOptAufrundenStart, @NonNull AppCompatCheckBox SWOptBisreal,
      @NonNull AppCompatRadioButton SWOptKaufrundenEnd,
      @NonNull AppCompatRadioButton SWOptKaufrundenPause,
      @NonNull AppCompatRadioButton SWOptKaufrundenStart,
      @NonNull AppCompatCheckBox SWOptPausereal, @NonNull AppCompatCheckBox SWOptVonreal,
      @NonNull AppCompatSpinner SWSpinnerJob, @NonNull SwitchCompat SWSwitchErkenneSchicht,
      @NonNull SwitchCompat SWSwitchExtraschicht, @NonNull SwitchCompat SWSwitchOpentag,
      @NonNull SwitchCompat SWSwitchRunden, @NonNull AppCompatTextView SWWarnung,
      @NonNull AppCompatEditText SWWertRundenEnd, @NonNull AppCompatEditText SWWertRundenPause,
      @NonNull AppCompatEditText SWWertRundenStart, @NonNull AppCompatTextView textView64,
      @NonNull AppCompatTextView textView641, @NonNull AppCompatTextView textView642,
      @NonNull AppCompatTextView textView65, @NonNull AppCompatTextView textView651,
      @NonNull AppCompatTextView textView652) {
    // Each final field is written exactly once here, which Java requires. The order of the
    // assignments has no effect.
    this.rootView = rootView;
    this.SWBoxErkenneSchicht = SWBoxErkenneSchicht;
    this.SWBoxRunden = SWBoxRunden;
    this.SWButtonAdd = SWButtonAdd;
    this.SWGroupRundenEnd = SWGroupRundenEnd;
    this.SWGroupRundenPause = SWGroupRundenPause;
    this.SWGroupRundenStart = SWGroupRundenStart;
    this.SWOptAbrundenEnd = SWOptAbrundenEnd;
    this.SWOptAbrundenPause = SWOptAbrundenPause;
    this.SWOptAbrundenStart = SWOptAbrundenStart;
    this.SWOptAufrundenEnd = SWOptAufrundenEnd;
    this.SWOptAufrundenPause = SWOptAufrundenPause;
    this.SWOptAufrundenStart = SWOptAufrundenStart;
    this.SWOptBisreal = SWOptBisreal;
    this.SWOptKaufrundenEnd = SWOptKaufrundenEnd;
    this.SWOptKaufrundenPause = SWOptKaufrundenPause;
    this.SWOptKaufrundenStart = SWOptKaufrundenStart;
    this.SWOptPausereal = SWOptPausereal;
    this.SWOptVonreal = SWOptVonreal;
    this.SWSpinnerJob = SWSpinnerJob;
    this.SWSwitchErkenneSchicht = SWSwitchErkenneSchicht;
    this.SWSwitchExtraschicht = SWSwitchExtraschicht;
    this.SWSwitchOpentag = SWSwitchOpentag;
    this.SWSwitchRunden = SWSwitchRunden;
    this.SWWarnung = SWWarnung;
    this.SWWertRundenEnd = SWWertRundenEnd;
    this.SWWertRundenPause = SWWertRundenPause;
    this.SWWertRundenStart = SWWertRundenStart;
    this.textView64 = textView64;
    this.textView641 = textView641;
    this.textView642 = textView642;
    this.textView65 = textView65;
    this.textView651 = textView651;
    this.textView652 = textView652;
  }

  /**
   * Narrows the View return type of ViewBinding to ScrollView, so callers can use scrolling
   * methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching. With no parent at inflation time, the layout_ attributes on
   * the layout root are not turned into LayoutParams.
   */
  @NonNull
  public static WidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root afterwards. The parent can still
   * supply LayoutParams during inflation, and the inflated root is what gets bound rather than the
   * parent that inflate(..., true) would return.
   */
  @NonNull
  public static WidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_configure, parent, false);
    // Passing true for attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached, so the view stays in the parent even when a
    // lookup fails and no binding is returned.
    return bind(root);
  }

  /**
   * Looks up all 33 child views against rootView and returns a binding only when every lookup
   * succeeds. Otherwise it reports the first id that failed and returns null.
   */
  @NonNull
  public static WidgetConfigureBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the log message then reports.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out and skips construction.
    // For example, if SW_button_add is missing, id stays R.id.SW_button_add and the two boxes
    // already found are dropped.
    missingId: {
      id = R.id.SW_box_erkenne_schicht;
      // findChildViewById is generic, so its result is cast to the declared type. A view with the
      // right id but the wrong class throws ClassCastException instead of taking the missing-id
      // path.
      LinearLayout SWBoxErkenneSchicht = ViewBindings.findChildViewById(rootView, id);
      if (SWBoxErkenneSchicht == null) {
        break missingId;
      }

      id = R.id.SW_box_runden;
      LinearLayout SWBoxRunden = ViewBindings.findChildViewById(rootView, id);
      if (SWBoxRunden == null) {
        break missingId;
      }

      id = R.id.SW_button_add;
      AppCompatButton SWButtonAdd = ViewBindings.findChildViewById(rootView, id);
      if (SWButtonAdd == null) {
        break missingId;
      }

      id = R.id.SW_group_runden_end;
      RadioGroup SWGroupRundenEnd = ViewBindings.findChildViewById(rootView, id);
      if (SWGroupRundenEnd == null) {
        break missingId;
      }

      id = R.id.SW_group_runden_pause;
      RadioGroup SWGroupRundenPause = ViewBindings.findChildViewById(rootView, id);
      if (SWGroupRundenPause == null) {
        break missingId;
      }

      id = R.id.SW_group_runden_start;
      RadioGroup SWGroupRundenStart = ViewBindings.findChildViewById(rootView, id);
      if (SWGroupRundenStart == null) {
        break missingId;
      }

      id = R.id.SW_opt_abrunden_end;
      AppCompatRadioButton SWOptAbrundenEnd = ViewBindings.findChildViewById(rootView, id);
      if (SWOptAbrundenEnd == null) {
        break missingId;
      }

      id = R.id.SW_opt_abrunden_pause;
      AppCompatRadioButton SWOptAbrundenPause = ViewBindings.findChildViewById(rootView, id);
      if (SWOptAbrundenPause == null) {
        break missingId;
      }

      id = R.id.SW_opt_abrunden_start;
      AppCompatRadioButton SWOptAbrundenStart = ViewBindings.findChildViewById(rootView, id);
      if (SWOptAbrundenStart == null) {
        break missingId;
      }

      id = R.id.SW_opt_aufrunden_end;
      AppCompatRadioButton SWOptAufrundenEnd = ViewBindings.findChildViewById(rootView, id);
      if (SWOptAufrundenEnd == null) {
        break missingId;
      }

      id = R.id.SW_opt_aufrunden_pause;
      AppCompatRadioButton SWOptAufrundenPause = ViewBindings.findChildViewById(rootView, id);
      if (SWOptAufrundenPause == null) {
        break missingId;
      }

      id = R.id.SW_opt_aufrunden_start;
      AppCompatRadioButton SWOptAufrundenStart = ViewBindings.findChildViewById(rootView, id);
      if (SWOptAufrundenStart == null) {
        break missingId;
      }

      // The lookups run in alphabetical order of field name, not grouped by view type, which is
      // why this checkbox sits among the radio buttons. When several views are missing, only the
      // first in this order gets reported.
      id = R.id.SW_opt_bisreal;
      AppCompatCheckBox SWOptBisreal = ViewBindings.findChildViewById(rootView, id);
      if (SWOptBisreal == null) {
        break missingId;
      }

      id = R.id.SW_opt_kaufrunden_end;
      AppCompatRadioButton SWOptKaufrundenEnd = ViewBindings.findChildViewById(rootView, id);
      if (SWOptKaufrundenEnd == null) {
        break missingId;
      }

      id = R.id.SW_opt_kaufrunden_pause;
      AppCompatRadioButton SWOptKaufrundenPause = ViewBindings.findChildViewById(rootView, id);
      if (SWOptKaufrundenPause == null) {
        break missingId;
      }

      id = R.id.SW_opt_kaufrunden_start;
      AppCompatRadioButton SWOptKaufrundenStart = ViewBindings.findChildViewById(rootView, id);
      if (SWOptKaufrundenStart == null) {
        break missingId;
      }

      id = R.id.SW_opt_pausereal;
      AppCompatCheckBox SWOptPausereal = ViewBindings.findChildViewById(rootView, id);
      if (SWOptPausereal == null) {
        break missingId;
      }

      id = R.id.SW_opt_vonreal;
      AppCompatCheckBox SWOptVonreal = ViewBindings.findChildViewById(rootView, id);
      if (SWOptVonreal == null) {
        break missingId;
      }

      // The spinner's adapter and entries are not set here, so code that uses the binding has to
      // fill SWSpinnerJob itself.
      id = R.id.SW_spinner_job;
      AppCompatSpinner SWSpinnerJob = ViewBindings.findChildViewById(rootView, id);
      if (SWSpinnerJob == null) {
        break missingId;
      }

      id = R.id.SW_switch_erkenne_schicht;
      SwitchCompat SWSwitchErkenneSchicht = ViewBindings.findChildViewById(rootView, id);
      if (SWSwitchErkenneSchicht == null) {
        break missingId;
      }

      id = R.id.SW_switch_extraschicht;
      SwitchCompat SWSwitchExtraschicht = ViewBindings.findChildViewById(rootView, id);
      if (SWSwitchExtraschicht == null) {
        break missingId;
      }

      id = R.id.SW_switch_opentag;
      SwitchCompat SWSwitchOpentag = ViewBindings.findChildViewById(rootView, id);
      if (SWSwitchOpentag == null) {
        break missingId;
      }

      // Each switch is only located here; bind does not read or change its checked state.
      id = R.id.SW_switch_runden;
      SwitchCompat SWSwitchRunden = ViewBindings.findChildViewById(rootView, id);
      if (SWSwitchRunden == null) {
        break missingId;
      }

      id = R.id.SW_warnung;
      AppCompatTextView SWWarnung = ViewBindings.findChildViewById(rootView, id);
      if (SWWarnung == null) {
        break missingId;
      }

      id = R.id.SW_wert_runden_end;
      AppCompatEditText SWWertRundenEnd = ViewBindings.findChildViewById(rootView, id);
      if (SWWertRundenEnd == null) {
        break missingId;
      }

      id = R.id.SW_wert_runden_pause;
      AppCompatEditText SWWertRundenPause = ViewBindings.findChildViewById(rootView, id);
      if (SWWertRundenPause == null) {
        break missingId;
      }

      id = R.id.SW_wert_runden_start;
      AppCompatEditText SWWertRundenStart = ViewBindings.findChildViewById(rootView, id);
      if (SWWertRundenStart == null) {
        break missingId;
      }

      // Plain labels with numeric ids are required just like the input controls, so a layout
      // without any one of these six text views makes bind fail as well.
      id = R.id.textView64;
      AppCompatTextView textView64 = ViewBindings.findChildViewById(rootView, id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textView641;
      AppCompatTextView textView641 = ViewBindings.findChildViewById(rootView, id);
      if (textView641 == null) {
        break missingId;
      }

      id = R.id.textView642;
      AppCompatTextView textView642 = ViewBindings.findChildViewById(rootView, id);
      if (textView642 == null) {
        break missingId;
      }

      id = R.id.textView65;
      AppCompatTextView textView65 = ViewBindings.findChildViewById(rootView, id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView651;
      AppCompatTextView textView651 = ViewBindings.findChildViewById(rootView, id);
      if (textView651 == null) {
        break missingId;
      }

      id = R.id.textView652;
      AppCompatTextView textView652 = ViewBindings.findChildViewById(rootView, id);
      if (textView652 == null) {
        break missingId;
      }

      // Reached only after all 33 lookups have returned a view.
      return new WidgetConfigureBinding((ScrollView) rootView, SWBoxErkenneSchicht, SWBoxRunden,
          SWButtonAdd, SWGroupRundenEnd, SWGroupRundenPause, SWGroupRundenStart,
          SWOptAbrundenEnd, SWOptAbrundenPause, SWOptAbrundenStart, SWOptAufrundenEnd,
          SWOptAufrundenPause, SWOptAufrundenStart, SWOptBisreal, SWOptKaufrundenEnd,
          SWOptKaufrundenPause, SWOptKaufrundenStart, SWOptPausereal, SWOptVonreal, SWSpinnerJob,
          SWSwitchErkenneSchicht, SWSwitchExtraschicht, SWSwitchOpentag, SWSwitchRunden, SWWarnung,
          SWWertRundenEnd, SWWertRundenPause, SWWertRundenStart, textView64, textView641, textView642,
          textView65, textView651, textView652);
    }
    // getResourceName turns the numeric id into its package:type/name form for the log. It throws
    // Resources.NotFoundException if these resources do not know the id.
    final String missingId =
        rootView.getResources().getResourceName(id);
    // Passes the message to ErrorLogger.log and returns null, so when a view is missing, callers
    // of bind and of both inflate overloads receive null instead of a binding.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId)); return null;
  }
}
