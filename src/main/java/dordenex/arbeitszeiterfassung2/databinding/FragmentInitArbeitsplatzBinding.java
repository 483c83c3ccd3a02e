/*
 * Holds typed references to the views of the fragment_init_arbeitsplatz layout that bind looks up
 * by ID, so callers can reach them without doing their own lookups. A caller gets an instance from
 * one of the inflate methods, which inflate the layout and hand its root to bind, or by calling
 * bind directly on a root that is already inflated. bind looks up each ID in a fixed order and
 * passes every view it finds to the constructor, which stores them in final fields next to the
 * ScrollView root. When an ID is absent, bind hands the first missing resource name to
 * ErrorLogger.logError and returns null instead of a binding.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Implements ViewBinding, whose getRoot returns the ScrollView that holds every other field's
 * view. bind only searches beneath that root, so all the referenced views lie under it.
 */
public final class FragmentInitArbeitsplatzBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ScrollView, so a layout whose
   * root has another type fails at that cast with a ClassCastException.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Set once by the constructor from the view that bind found under
   * R.id.I_arbeitsplatz_box_anschrift. The other fields follow the same pattern, each named after
   * its ID in camel case without the underscores.
   */
  @NonNull
  public final LinearLayout IArbeitsplatzBoxAnschrift;

  @NonNull
  public final LinearLayout IArbeitsplatzBoxAnzeiget;

  @NonNull
  public final LinearLayout IArbeitsplatzBoxEmail;

  @NonNull
  public final LinearLayout IArbeitsplatzBoxEmailtext;

  @NonNull
  public final LinearLayout IArbeitsplatzBoxFarbe;

  @NonNull
  public final LinearLayout IArbeitsplatzBoxGehalt;

  @NonNull
  public final LinearLayout IArbeitsplatzBoxName;

  @NonNull
  public final LinearLayout IArbeitsplatzBoxUrlaub;

  @NonNull
  public final TextView IArbeitsplatzTitel;

  @NonNull
  public final TextView IArbeitsplatzTitelGehalt;

  @NonNull
  public final TextView IArbeitsplatzTitelName;

  /**
   * EditText references let callers read or set the entered text. The binding itself holds only
   * the reference and never touches the contents.
   */
  @NonNull
  public final EditText IArbeitsplatzWertName;

  @NonNull
  public final LinearLayout IBoxZukunft;

  @NonNull
  public final TextView IHintDezimal;

  @NonNull
  public final TextView IHintResturlaub;

  @NonNull
  public final TextView IHintUrlaubsstunden;

  @NonNull
  public final TextView IHintZukunft;

  /**
   * Declared as the AppCompat SwitchCompat, so the layout must use that class under this ID. A
   * view of any other class fails the cast when bind assigns its lookup result.
   */
  @NonNull
  public final SwitchCompat IResturlaubNoverfall;

  @NonNull
  public final SwitchCompat ISwitchDezimal;

  @NonNull
  public final SwitchCompat ISwitchUrlaubstunden;

  @NonNull
  public final SwitchCompat ISwitchZukunft;

  @NonNull
  public final TextView ITitelAnschrift;

  @NonNull
  public final TextView ITitelEmail;

  @NonNull
  public final TextView ITitelEmailtext;

  @NonNull
  public final TextView ITitelFarbe;

  @NonNull
  public final TextView ITitelStundenlohn;

  @NonNull
  public final TextView ITitelUrlaubstage;

  @NonNull
  public final EditText IWertAnschrift;

  @NonNull
  public final EditText IWertEmail;

  @NonNull
  public final EditText IWertEmailtext;

  @NonNull
  public final EditText IWertFarbe;

  @NonNull
  public final EditText IWertStarturlaub;

  @NonNull
  public final EditText IWertStundenlohn;

  @NonNull
  public final EditText IWertUrlaubstage;

  @NonNull
  public final EditText IWertZukunft;

  /**
   * Kept under their generic IDs, but bind requires them like any other field, so removing one of
   * them from the layout makes bind return null.
   */
  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView3;

  /**
   * Takes the views in the same order as the fields and stores each one unchanged. It does no
   * lookup and no null check itself, and relies on bind to pass only views it actually found.
   */
  public FragmentInitArbeitsplatzBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout IArbeitsplatzBoxAnschrift,
      @NonNull LinearLayout IArbeitsplatzBoxAnzeiget, @NonNull LinearLayout IArbeitsplatzBoxEmail,
      @NonNull LinearLayout IArbeitsplatzBoxEmailtext, @NonNull LinearLayout IArbeitsplatzBoxFarbe,
      @NonNull LinearLayout IArbeitsplatzBoxGehalt, @NonNull LinearLayout IArbeitsplatzBoxName,
      @NonNull LinearLayout IArbeitsplatzBoxUrlaub, @NonNull TextView IArbeitsplatzTitel,
      @NonNull TextView IArbeitsplatzTitelGehalt, @NonNull TextView IArbeitsplatzTitelName,
      @NonNull EditText IArbeitsplatzWertName, @NonNull LinearLayout IBoxZukunft,
      @NonNull TextView IHintDezimal, @NonNull TextView IHintResturlaub,
      @NonNull TextView IHintUrlaubsstunden, @NonNull TextView IHintZukunft,
      @NonNull SwitchCompat IResturlaubNoverfall, @NonNull SwitchCompat ISwitchDezimal,
      @NonNull SwitchCompat ISwitchUrlaubstunden, @NonNull SwitchCompat ISwitchZukunft,
      @NonNull TextView ITitelAnschrift, @NonNull TextView ITitelEmail,
      @NonNull TextView ITitelEmailtext, @NonNull TextView ITitelFarbe,
      @NonNull TextView ITitelStundenlohn, @NonNull TextView ITitelUrlaubstage,
      @NonNull EditText IWertAnschrift, @NonNull EditText IWertEmail,
      @NonNull EditText IWertEmailtext, @NonNull EditText IWertFarbe,
      @NonNull EditText IWertStarturlaub, @NonNull EditText IWertStundenlohn,
      @NonNull EditText IWertUrlaubstage, @NonNull EditText IWertZukunft,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView17,
      @NonNull TextView textView19, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.IArbeitsplatzBoxAnschrift = IArbeitsplatzBoxAnschrift;
    this.IArbeitsplatzBoxAnzeiget = IArbeitsplatzBoxAnzeiget;
    this.IArbeitsplatzBoxEmail = IArbeitsplatzBoxEmail;
    this.IArbeitsplatzBoxEmailtext = IArbeitsplatzBoxEmailtext;
    this.IArbeitsplatzBoxFarbe = IArbeitsplatzBoxFarbe;
    this.IArbeitsplatzBoxGehalt = IArbeitsplatzBoxGehalt;
    this.IArbeitsplatzBoxName = IArbeitsplatzBoxName;
    this.IArbeitsplatzBoxUrlaub = IArbeitsplatzBoxUrlaub;
    this.IArbeitsplatzTitel = IArbeitsplatzTitel;
    this.IArbeitsplatzTitelGehalt = IArbeitsplatzTitelGehalt;
    this.IArbeitsplatzTitelName = IArbeitsplatzTitelName;
    this.IArbeitsplatzWertName = IArbeitsplatzWertName;
    this.IBoxZukunft = IBoxZukunft;
    this.IHintDezimal = IHintDezimal;
    this.IHintResturlaub = IHintResturlaub;
    this.IHintUrlaubsstunden = IHintUrlaubsstunden;
    this.IHintZukunft = IHintZukunft;
    this.IResturlaubNoverfall = IResturlaubNoverfall;
    this.ISwitchDezimal = ISwitchDezimal;
    this.ISwitchUrlaubstunden = ISwitchUrlaubstunden;
    this.ISwitchZukunft = ISwitchZukunft;
    this.ITitelAnschrift = ITitelAnschrift;
    this.ITitelEmail = ITitelEmail;
    this.ITitelEmailtext = ITitelEmailtext;
    this.ITitelFarbe = ITitelFarbe;
    this.ITitelStundenlohn = ITitelStundenlohn;
    this.ITitelUrlaubstage = ITitelUrlaubstage;
    this.IWertAnschrift = IWertAnschrift;
    this.IWertEmail = IWertEmail;
    this.IWertEmailtext = IWertEmailtext;
    this.IWertFarbe = IWertFarbe;
    this.IWertStarturlaub = IWertStarturlaub;
    this.IWertStundenlohn = IWertStundenlohn;
    this.IWertUrlaubstage = IWertUrlaubstage;
    this.IWertZukunft = IWertZukunft;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView19 = textView19;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that was passed to bind, so code that adds or removes this root
    // affects the whole layout.
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout parameters and nothing is attached.
   * It behaves like the three-argument form with null and false.
   */
  @NonNull
  public static FragmentInitArbeitsplatzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitArbeitsplatzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false instead of attachToParent because LayoutInflater.inflate returns the parent,
    // not the layout root, when it attaches. bind needs the layout's own ScrollView, so the view
    // is added to the parent by hand afterwards, while parent is still used to build the layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_init_arbeitsplatz, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind returns, including the null it gives when a required view is missing.
    return bind(root);
  }

  /**
   * Checks every required ID in turn and builds the binding only if all of them are found. The
   * labeled block lets any failed check jump straight to the error path, with id still holding the
   * ID that failed.
   */
  public static FragmentInitArbeitsplatzBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last value survives a break and can name the missing
    // view afterwards.
    int id;
    // Label for the lookup block. The local String missingId further down shares its name without
    // conflict, because Java keeps labels in a separate namespace from variables.
    missingId: {
      // id is assigned before each lookup. For example, if this first view is missing, the break
      // leaves id equal to R.id.I_arbeitsplatz_box_anschrift for the log message.
      id = R.id.I_arbeitsplatz_box_anschrift;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // ID. Its result is cast to the declared local type, so a view of another class fails here
      // with a ClassCastException.
      LinearLayout IArbeitsplatzBoxAnschrift = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzBoxAnschrift == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_box_anzeiget;
      LinearLayout IArbeitsplatzBoxAnzeiget = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzBoxAnzeiget == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_box_email;
      LinearLayout IArbeitsplatzBoxEmail = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzBoxEmail == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_box_emailtext;
      LinearLayout IArbeitsplatzBoxEmailtext = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzBoxEmailtext == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_box_farbe;
      LinearLayout IArbeitsplatzBoxFarbe = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzBoxFarbe == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_box_gehalt;
      LinearLayout IArbeitsplatzBoxGehalt = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzBoxGehalt == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_box_name;
      LinearLayout IArbeitsplatzBoxName = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzBoxName == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_box_urlaub;
      LinearLayout IArbeitsplatzBoxUrlaub = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzBoxUrlaub == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_titel;
      TextView IArbeitsplatzTitel = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzTitel == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_titel_gehalt;
      TextView IArbeitsplatzTitelGehalt = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzTitelGehalt == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_titel_name;
      TextView IArbeitsplatzTitelName = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzTitelName == null) {
        break missingId;
      }

      id = R.id.I_arbeitsplatz_wert_name;
      EditText IArbeitsplatzWertName = ViewBindings.findChildViewById(rootView, id);
      if (IArbeitsplatzWertName == null) {
        break missingId;
      }

      id = R.id.I_box_zukunft;
      LinearLayout IBoxZukunft = ViewBindings.findChildViewById(rootView, id);
      if (IBoxZukunft == null) {
        break missingId;
      }

      id = R.id.I_hint_dezimal;
      TextView IHintDezimal = ViewBindings.findChildViewById(rootView, id);
      if (IHintDezimal == null) {
        break missingId;
      }

      id = R.id.I_hint_resturlaub;
      TextView IHintResturlaub = ViewBindings.findChildViewById(rootView, id);
      if (IHintResturlaub == null) {
        break missingId;
      }

      id = R.id.I_hint_urlaubsstunden;
      TextView IHintUrlaubsstunden = ViewBindings.findChildViewById(rootView, id);
      if (IHintUrlaubsstunden == null) {
        break missingId;
      }

      id = R.id.I_hint_zukunft;
      TextView IHintZukunft = ViewBindings.findChildViewById(rootView, id);
      if (IHintZukunft == null) {
        break missingId;
      }

      id = R.id.I_resturlaub_noverfall;
      SwitchCompat IResturlaubNoverfall = ViewBindings.findChildViewById(rootView, id);
      if (IResturlaubNoverfall == null) {
        break missingId;
      }

      id = R.id.I_switch_dezimal;
      SwitchCompat ISwitchDezimal = ViewBindings.findChildViewById(rootView, id);
      if (ISwitchDezimal == null) {
        break missingId;
      }

      id = R.id.I_switch_urlaubstunden;
      SwitchCompat ISwitchUrlaubstunden = ViewBindings.findChildViewById(rootView, id);
      if (ISwitchUrlaubstunden == null) {
        break missingId;
      }

      id = R.id.I_switch_zukunft;
      SwitchCompat ISwitchZukunft = ViewBindings.findChildViewById(rootView, id);
      if (ISwitchZukunft == null) {
        break missingId;
      }

      id = R.id.I_titel_anschrift;
      TextView ITitelAnschrift = ViewBindings.findChildViewById(rootView, id);
      if (ITitelAnschrift == null) {
        break missingId;
      }

      id = R.id.I_titel_email;
      TextView ITitelEmail = ViewBindings.findChildViewById(rootView, id);
      if (ITitelEmail == null) {
        break missingId;
      }

      id = R.id.I_titel_emailtext;
      TextView ITitelEmailtext = ViewBindings.findChildViewById(rootView, id);
      if (ITitelEmailtext == null) {
        break missingId;
      }

      id = R.id.I_titel_farbe;
      TextView ITitelFarbe = ViewBindings.findChildViewById(rootView, id);
      if (ITitelFarbe == null) {
        break missingId;
      }

      id = R.id.I_titel_stundenlohn;
      TextView ITitelStundenlohn = ViewBindings.findChildViewById(rootView, id);
      if (ITitelStundenlohn == null) {
        break missingId;
      }

      id = R.id.I_titel_urlaubstage;
      TextView ITitelUrlaubstage = ViewBindings.findChildViewById(rootView, id);
      if (ITitelUrlaubstage == null) {
        break missingId;
      }

      id = R.id.I_wert_anschrift;
      EditText IWertAnschrift = ViewBindings.findChildViewById(rootView, id);
      if (IWertAnschrift == null) {
        break missingId;
      }

      id = R.id.I_wert_email;
      EditText IWertEmail = ViewBindings.findChildViewById(rootView, id);
      if (IWertEmail == null) {
        break missingId;
      }

      id = R.id.I_wert_emailtext;
      EditText IWertEmailtext = ViewBindings.findChildViewById(rootView, id);
      if (IWertEmailtext == null) {
        break missingId;
      }

      // The ID keeps its capital F, while the field is IWertFarbe like its neighbours. Renaming
      // the ID in the layout means changing this reference to match.
      id = R.id.I_wert_Farbe;
      EditText IWertFarbe = ViewBindings.findChildViewById(rootView, id);
      if (IWertFarbe == null) {
        break missingId;
      }

      id = R.id.I_wert_starturlaub;
      EditText IWertStarturlaub = ViewBindings.findChildViewById(rootView, id);
      if (IWertStarturlaub == null) {
        break missingId;
      }

      id = R.id.I_wert_stundenlohn;
      EditText IWertStundenlohn = ViewBindings.findChildViewById(rootView, id);
      if (IWertStundenlohn == null) {
        break missingId;
      }

      id = R.id.I_wert_urlaubstage;
      EditText IWertUrlaubstage = ViewBindings.findChildViewById(rootView, id);
      if (IWertUrlaubstage == null) {
        break missingId;
      }

      id = R.id.I_wert_zukunft;
      EditText IWertZukunft = ViewBindings.findChildViewById(rootView, id);
      if (IWertZukunft == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // This is the last check. The lookups run in field order, so when several views are missing
      // only the first one is reported. For example, if both I_hint_zukunft and textView3 are
      // absent, the log names I_hint_zukunft.
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only after all the lookups succeeded, so every argument is non-null. The cast of
      // the root to ScrollView happens here, after the child checks have passed.
      return new FragmentInitArbeitsplatzBinding((ScrollView) rootView,
          IArbeitsplatzBoxAnschrift, IArbeitsplatzBoxAnzeiget, IArbeitsplatzBoxEmail,
          IArbeitsplatzBoxEmailtext, IArbeitsplatzBoxFarbe, IArbeitsplatzBoxGehalt,
          IArbeitsplatzBoxName, IArbeitsplatzBoxUrlaub, IArbeitsplatzTitel,
          IArbeitsplatzTitelGehalt, IArbeitsplatzTitelName, IArbeitsplatzWertName, IBoxZukunft,
          IHintDezimal, IHintResturlaub, IHintUrlaubsstunden, IHintZukunft, IResturlaubNoverfall,
          ISwitchDezimal, ISwitchUrlaubstunden, ISwitchZukunft, ITitelAnschrift, ITitelEmail,
          ITitelEmailtext, ITitelFarbe, ITitelStundenlohn, ITitelUrlaubstage, IWertAnschrift,
          IWertEmail, IWertEmailtext, IWertFarbe, IWertStarturlaub, IWertStundenlohn,
          IWertUrlaubstage, IWertZukunft, textView14, textView15, textView17, textView19, textView3);
    }
    // Reached when any required child view is absent from the layout
    String missingId = rootView.getResources().getResourceName(id);
    // The unnumbered line above uses getResourceName to turn the numeric ID into its full resource
    // name, in the form package:id/entry, for example ending in id/I_wert_email. That name is then
    // appended to the fixed prefix and passed to ErrorLogger.logError.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // Returns null rather than throwing, so callers of bind and of both inflate methods must check
    // the result before using any field.
    return null;
  }
}
