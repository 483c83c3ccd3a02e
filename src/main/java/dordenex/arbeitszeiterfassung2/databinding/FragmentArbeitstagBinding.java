/*
 * Holds typed references to the views of the fragment_arbeitstag layout so callers can reach them
 * without repeated id lookups. Both inflate overloads create the layout unattached and pass its
 * root to bind. bind searches the root's descendants by id and builds the binding only when every
 * checked view is found. Otherwise it logs the resource name of the first missing id and returns
 * null. Three box fields are not checked by bind and may be null in a built binding; every other
 * field is non-null and set once in the constructor.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentArbeitstagBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView TAddSchicht;

  @NonNull
  public final LinearLayout TBoxDatum;

  /**
   * This field and the two after it come from lookups in bind that have no null check, so each is
   * null whenever the inflated tree lacks that id; callers must test them before use.
   */
  @Nullable
  public final LinearLayout TBoxDiff;

  @Nullable
  public final LinearLayout TBoxDiffabzug;

  @Nullable
  public final LinearLayout TBoxErgebnis;

  @NonNull
  public final LinearLayout TBoxKopf;

  @NonNull
  public final LinearLayout TBoxSollist;

  @NonNull
  public final LinearLayout TBoxStundenlohn;

  @NonNull
  public final ImageView TCopyTag;

  @NonNull
  public final ImageView TGoMonat;

  @NonNull
  public final ImageView TGoWoche;

  @NonNull
  public final ListView TListSchichten;

  @NonNull
  public final TextView TTagDatum;

  @NonNull
  public final TextView TTagName;

  @NonNull
  public final TextView TTagWoche;

  @NonNull
  public final TextView TTitelDiff;

  @NonNull
  public final TextView TTitelIst;

  @NonNull
  public final TextView TTitelSoll;

  @NonNull
  public final TextView TTitelStundenlohn;

  @NonNull
  public final TextView TWertDiff;

  @NonNull
  public final TextView TWertIst;

  @NonNull
  public final TextView TWertSoll;

  @NonNull
  public final TextView TWertStundenlohn;

  @NonNull
  public final LinearLayout linearLayout6;

  /**
   * Stores the arguments as given and checks nothing itself. Only bind ensures that the NonNull
   * parameters really are non-null, so code calling this constructor directly takes on that duty.
   */
  public FragmentArbeitstagBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView TAddSchicht, @NonNull LinearLayout TBoxDatum,
      @Nullable LinearLayout TBoxDiff, @Nullable LinearLayout TBoxDiffabzug,
      @Nullable LinearLayout TBoxErgebnis, @NonNull LinearLayout TBoxKopf,
      @NonNull LinearLayout TBoxSollist, @NonNull LinearLayout TBoxStundenlohn,
      @NonNull ImageView TCopyTag, @NonNull ImageView TGoMonat, @NonNull ImageView TGoWoche,
      @NonNull ListView TListSchichten, @NonNull TextView TTagDatum, @NonNull TextView TTagName,
      @NonNull TextView TTagWoche, @NonNull TextView TTitelDiff, @NonNull TextView TTitelIst,
      @NonNull TextView TTitelSoll, @NonNull TextView TTitelStundenlohn,
      @NonNull TextView TWertDiff, @NonNull TextView TWertIst, @NonNull TextView TWertSoll,
      @NonNull TextView TWertStundenlohn, @NonNull LinearLayout linearLayout6) {
    this.rootView = rootView;
    this.TAddSchicht = TAddSchicht;
    this.TBoxDatum = TBoxDatum;
    this.TBoxDiff = TBoxDiff;
    this.TBoxDiffabzug = TBoxDiffabzug;
    this.TBoxErgebnis = TBoxErgebnis;
    this.TBoxKopf = TBoxKopf;
    this.TBoxSollist = TBoxSollist;
    this.TBoxStundenlohn = TBoxStundenlohn;
    this.TCopyTag = TCopyTag;
    this.TGoMonat = TGoMonat;
    this.TGoWoche = TGoWoche;
    this.TListSchichten = TListSchichten;
    this.TTagDatum = TTagDatum;
    this.TTagName = TTagName;
    this.TTagWoche = TTagWoche;
    this.TTitelDiff = TTitelDiff;
    this.TTitelIst = TTitelIst;
    this.TTitelSoll = TTitelSoll;
    this.TTitelStundenlohn = TTitelStundenlohn;
    this.TWertDiff = TWertDiff;
    this.TWertIst = TWertIst;
    this.TWertSoll = TWertSoll;
    this.TWertStundenlohn = TWertStundenlohn;
    this.linearLayout6 = linearLayout6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, already cast to RelativeLayout, so it is the top of the
    // inflated tree rather than any parent it was attached to.
    return rootView;
  }

  @NonNull
  public static FragmentArbeitstagBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root from a container, so
    // the root's XML layout_width and layout_height are not applied until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArbeitstagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false so it returns the layout root rather than the
    // parent. Attaching is done separately below, and passing attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_arbeitstag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so when a lookup fails the root stays added to the parent
    // even though null is returned.
    return bind(root);
  }

  @NonNull
  public static FragmentArbeitstagBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Before each checked lookup, id is set to that lookup's id, so a break carries exactly that
    // id to the logging code after the block.
    missingId: {
      id = R.id.T_add_schicht;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // of another type under this id throws ClassCastException instead of reaching the
      // missing-view path.
      ImageView TAddSchicht = ViewBindings.findChildViewById(rootView, id);
      if (TAddSchicht == null) {
        break missingId;
      }

      id = R.id.T_box_datum;
      LinearLayout TBoxDatum = ViewBindings.findChildViewById(rootView, id);
      if (TBoxDatum == null) {
        break missingId;
      }

      // These three boxes pass their ids directly and skip the null check, so their absence never
      // stops the binding; id keeps the previous value, which does no harm because no break
      // follows.
      LinearLayout TBoxDiff = ViewBindings.findChildViewById(rootView, R.id.T_box_diff);

      LinearLayout TBoxDiffabzug = ViewBindings.findChildViewById(rootView, R.id.T_box_diffabzug);

      LinearLayout TBoxErgebnis = ViewBindings.findChildViewById(rootView, R.id.T_box_ergebnis);

      id = R.id.T_box_kopf;
      LinearLayout TBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (TBoxKopf == null) {
        break missingId;
      }

      id = R.id.T_box_sollist;
      LinearLayout TBoxSollist = ViewBindings.findChildViewById(rootView, id);
      if (TBoxSollist == null) {
        break missingId;
      }

      id = R.id.T_box_stundenlohn;
      LinearLayout TBoxStundenlohn = ViewBindings.findChildViewById(rootView, id);
      if (TBoxStundenlohn == null) {
        break missingId;
      }

      id = R.id.T_copy_tag;
      ImageView TCopyTag = ViewBindings.findChildViewById(rootView, id);
      if (TCopyTag == null) {
        break missingId;
      }

      id = R.id.T_go_monat;
      ImageView TGoMonat = ViewBindings.findChildViewById(rootView, id);
      if (TGoMonat == null) {
        break missingId;
      }

      id = R.id.T_go_woche;
      ImageView TGoWoche = ViewBindings.findChildViewById(rootView, id);
      if (TGoWoche == null) {
        break missingId;
      }

      id = R.id.T_list_schichten;
      ListView TListSchichten = ViewBindings.findChildViewById(rootView, id);
      if (TListSchichten == null) {
        break missingId;
      }

      id = R.id.T_tag_datum;
      TextView TTagDatum = ViewBindings.findChildViewById(rootView, id);
      if (TTagDatum == null) {
        break missingId;
      }

      id = R.id.T_tag_name;
      TextView TTagName = ViewBindings.findChildViewById(rootView, id);
      if (TTagName == null) {
        break missingId;
      }

      id = R.id.T_tag_woche;
      TextView TTagWoche = ViewBindings.findChildViewById(rootView, id);
      if (TTagWoche == null) {
        break missingId;
      }

      id = R.id.T_titel_diff;
      TextView TTitelDiff = ViewBindings.findChildViewById(rootView, id);
      if (TTitelDiff == null) {
        break missingId;
      }

      id = R.id.T_titel_ist;
      TextView TTitelIst = ViewBindings.findChildViewById(rootView, id);
      if (TTitelIst == null) {
        break missingId;
      }

      id = R.id.T_titel_soll;
      TextView TTitelSoll = ViewBindings.findChildViewById(rootView, id);
      if (TTitelSoll == null) {
        break missingId;
      }

      id = R.id.T_titel_stundenlohn;
      TextView TTitelStundenlohn = ViewBindings.findChildViewById(rootView, id);
      if (TTitelStundenlohn == null) {
        break missingId;
      }

      id = R.id.T_wert_diff;
      TextView TWertDiff = ViewBindings.findChildViewById(rootView, id);
      if (TWertDiff == null) {
        break missingId;
      }

      id = R.id.T_wert_ist;
      TextView TWertIst = ViewBindings.findChildViewById(rootView, id);
      if (TWertIst == null) {
        break missingId;
      }

      id = R.id.T_wert_soll;
      TextView TWertSoll = ViewBindings.findChildViewById(rootView, id);
      if (TWertSoll == null) {
        break missingId;
      }

      id = R.id.T_wert_stundenlohn;
      TextView TWertStundenlohn = ViewBindings.findChildViewById(rootView, id);
      if (TWertStundenlohn == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      // Reached only when all 21 checked lookups returned a view. Many parameters share a type, so
      // a swapped argument would still compile; the order must match the constructor exactly.
      return new FragmentArbeitstagBinding((RelativeLayout) rootView, TAddSchicht, TBoxDatum,
          TBoxDiff, TBoxDiffabzug, TBoxErgebnis, TBoxKopf, TBoxSollist, TBoxStundenlohn,
          TCopyTag, TGoMonat, TGoWoche, TListSchichten, TTagDatum, TTagName, TTagWoche,
          TTitelDiff, TTitelIst, TTitelSoll, TTitelStundenlohn, TWertDiff, TWertIst, TWertSoll,
          TWertStundenlohn, linearLayout6);
    }
    // Only reachable through a break. For example, if T_add_schicht is found but T_box_datum is
    // not, id holds R.id.T_box_datum and its full resource name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Callers get null here despite the method's annotation and must check the result before
    // reading any field.
    return null;
  }
}
