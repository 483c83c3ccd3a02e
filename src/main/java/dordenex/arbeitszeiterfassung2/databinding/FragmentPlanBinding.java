/*
 * Wraps the fragment_plan layout so callers reach its views through typed fields instead of
 * repeated lookups. A caller gets an instance from inflate, which inflates the layout and hands
 * the root to bind, or calls bind directly on a root that is already inflated. bind looks up all
 * 33 child views by ID in a fixed order and passes them, with the root, to the constructor. If any
 * lookup fails, bind logs the resource name of the first missing ID and returns null, so every
 * entry point can yield null. All fields are final and set once, so an instance stays tied to one
 * inflated view tree.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.dienstplan.DienstplanBalkenView;

import unnamed.ErrorLogger;

public final class FragmentPlanBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout; bind casts the view it is given to LinearLayout, so the
   * layout's root element has to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout PBoxAuswertung;

  @NonNull
  public final LinearLayout PBoxDatum;

  @NonNull
  public final LinearLayout PBoxDiff;

  @NonNull
  public final LinearLayout PBoxErgebnis;

  @NonNull
  public final LinearLayout PBoxIst;

  @NonNull
  public final LinearLayout PBoxSoll;

  @NonNull
  public final LinearLayout PBoxSollist;

  /**
   * Header field names carry the numeric suffixes of their IDs; these eight come from P_header_*
   * IDs, while the p_header_* IDs further down produce the separate lower-case fields pHeader14 to
   * pHeader22.
   */
  @NonNull
  public final TextView PHeader0;

  @NonNull
  public final TextView PHeader10;

  @NonNull
  public final TextView PHeader12;

  @NonNull
  public final TextView PHeader2;

  @NonNull
  public final TextView PHeader20;

  @NonNull
  public final TextView PHeader4;

  @NonNull
  public final TextView PHeader6;

  @NonNull
  public final TextView PHeader8;

  @NonNull
  public final TextView PHeaderTag;

  @NonNull
  public final ScrollView PListePlan;

  @NonNull
  public final TextView PTitelDiff;

  @NonNull
  public final TextView PWertDatum;

  @NonNull
  public final TextView PWertDiff;

  @NonNull
  public final TextView PWertIst;

  @NonNull
  public final TextView PWertSoll;

  @NonNull
  public final TextView PWertWoche;

  @NonNull
  public final LinearLayout WBoxKopf;

  @NonNull
  public final RelativeLayout iBoxStunde;

  /**
   * Typed as the app's DienstplanBalkenView, so the view at i_plan_grafik_1 must be that class or
   * a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final DienstplanBalkenView iPlanGrafik1;

  @NonNull
  public final TextView iPlanTag1;

  @NonNull
  public final TextView pHeader14;

  @NonNull
  public final TextView pHeader16;

  @NonNull
  public final TextView pHeader18;

  @NonNull
  public final TextView pHeader22;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  public FragmentPlanBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout PBoxAuswertung, @NonNull final LinearLayout PBoxDatum,
      @NonNull final LinearLayout PBoxDiff, @NonNull final LinearLayout PBoxErgebnis,
      @NonNull final LinearLayout PBoxIst, @NonNull final LinearLayout PBoxSoll,
      @NonNull final LinearLayout PBoxSollist, @NonNull final TextView PHeader0,
      @NonNull final TextView PHeader10, @NonNull final TextView PHeader12,
      @NonNull final TextView PHeader2, @NonNull final TextView PHeader20,
      @NonNull final TextView PHeader4, @NonNull final TextView PHeader6,
      @NonNull final TextView PHeader8, @NonNull final TextView PHeaderTag,
      @NonNull final ScrollView PListePlan, @NonNull final TextView PTitelDiff,
      @NonNull final TextView PWertDatum, @NonNull final TextView PWertDiff,
      @NonNull final TextView PWertIst, @NonNull final TextView PWertSoll,
      @NonNull final TextView PWertWoche, @NonNull final LinearLayout WBoxKopf,
      @NonNull final RelativeLayout iBoxStunde, @NonNull final DienstplanBalkenView iPlanGrafik1,
      @NonNull final TextView iPlanTag1, @NonNull final TextView pHeader14,
      @NonNull final TextView pHeader16, @NonNull final TextView pHeader18,
      @NonNull final TextView pHeader22, @NonNull final TextView textView5,
      @NonNull final TextView textView7) {
    this.rootView = rootView;
    this.PBoxAuswertung = PBoxAuswertung;
    this.PBoxDatum = PBoxDatum;
    this.PBoxDiff = PBoxDiff;
    this.PBoxErgebnis = PBoxErgebnis;
    this.PBoxIst = PBoxIst;
    this.PBoxSoll = PBoxSoll;
    this.PBoxSollist = PBoxSollist;
    this.PHeader0 = PHeader0;
    this.PHeader10 = PHeader10;
    this.PHeader12 = PHeader12;
    this.PHeader2 = PHeader2;
    this.PHeader20 = PHeader20;
    this.PHeader4 = PHeader4;
    this.PHeader6 = PHeader6;
    this.PHeader8 = PHeader8;
    this.PHeaderTag = PHeaderTag;
    this.PListePlan = PListePlan;
    this.PTitelDiff = PTitelDiff;
    this.PWertDatum = PWertDatum;
    this.PWertDiff = PWertDiff;
    this.PWertIst = PWertIst;
    this.PWertSoll = PWertSoll;
    this.PWertWoche = PWertWoche;
    this.WBoxKopf = WBoxKopf;
    this.iBoxStunde = iBoxStunde;
    this.iPlanGrafik1 = iPlanGrafik1;
    this.iPlanTag1 = iPlanTag1;
    this.pHeader14 = pHeader14;
    this.pHeader16 = pHeader16;
    this.pHeader18 = pHeader18;
    this.pHeader22 = pHeader22;
    this.textView5 = textView5;
    this.textView7 = textView7;
  }

  /**
   * Satisfies ViewBinding by returning the stored root with its concrete LinearLayout type, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root comes back detached and its layout
   * parameters are not resolved against any container; the result may be null.
   */
  public static FragmentPlanBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because the root is added to it
   * with addView after inflation.
   */
  public static FragmentPlanBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build layout
    // parameters for the root from the parent's type, and attaching is then done separately below.
    final View root = inflater.inflate(R.layout.fragment_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind returns, including null when a required view is absent.
    return bind(root);
  }

  /**
   * Works on any already inflated view tree, so it can be used on a root inflated elsewhere from
   * the same layout.
   */
  public static FragmentPlanBinding bind(@NonNull final View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // The labeled block holds the success path: each lookup stores its ID in id before searching,
    // so when a null result breaks out of the block, id still holds the ID that failed. Lookups
    // run in the order written, which decides which name is reported when several views are
    // missing; if both P_box_datum and textView7 are absent, only P_box_datum is logged.
    missingId: {
      id = R.id.P_box_auswertung;
      // findChildViewById searches the views beneath rootView, and its generic result is assigned
      // straight to the declared type, so a view with the right ID but another class throws
      // ClassCastException instead of giving null.
      final LinearLayout PBoxAuswertung = ViewBindings.findChildViewById(rootView, id);
      if (PBoxAuswertung == null) {
        break missingId;
      }

      id = R.id.P_box_datum;
      final LinearLayout PBoxDatum = ViewBindings.findChildViewById(rootView, id);
      if (PBoxDatum == null) {
        break missingId;
      }

      id = R.id.P_box_diff;
      final LinearLayout PBoxDiff = ViewBindings.findChildViewById(rootView, id);
      if (PBoxDiff == null) {
        break missingId;
      }

      id = R.id.P_box_ergebnis;
      final LinearLayout PBoxErgebnis = ViewBindings.findChildViewById(rootView, id);
      if (PBoxErgebnis == null) {
        break missingId;
      }

      id = R.id.P_box_ist;
      final LinearLayout PBoxIst = ViewBindings.findChildViewById(rootView, id);
      if (PBoxIst == null) {
        break missingId;
      }

      id = R.id.P_box_soll;
      final LinearLayout PBoxSoll = ViewBindings.findChildViewById(rootView, id);
      if (PBoxSoll == null) {
        break missingId;
      }

      id = R.id.P_box_sollist;
      final LinearLayout PBoxSollist = ViewBindings.findChildViewById(rootView, id);
      if (PBoxSollist == null) {
        break missingId;
      }

      id = R.id.P_header_0;
      final TextView PHeader0 = ViewBindings.findChildViewById(rootView, id);
      if (PHeader0 == null) {
        break missingId;
      }

      id = R.id.P_header_10;
      final TextView PHeader10 = ViewBindings.findChildViewById(rootView, id);
      if (PHeader10 == null) {
        break missingId;
      }

      id = R.id.P_header_12;
      final TextView PHeader12 = ViewBindings.findChildViewById(rootView, id);
      if (PHeader12 == null) {
        break missingId;
      }

      id = R.id.P_header_2;
      final TextView PHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (PHeader2 == null) {
        break missingId;
      }

      id = R.id.P_header_20;
      final TextView PHeader20 = ViewBindings.findChildViewById(rootView, id);
      if (PHeader20 == null) {
        break missingId;
      }

      id = R.id.P_header_4;
      final TextView PHeader4 = ViewBindings.findChildViewById(rootView, id);
      if (PHeader4 == null) {
        break missingId;
      }

      id = R.id.P_header_6;
      final TextView PHeader6 = ViewBindings.findChildViewById(rootView, id);
      if (PHeader6 == null) {
        break missingId;
      }

      id = R.id.P_header_8;
      final TextView PHeader8 = ViewBindings.findChildViewById(rootView, id);
      if (PHeader8 == null) {
        break missingId;
      }

      id = R.id.P_header_tag;
      final TextView PHeaderTag = ViewBindings.findChildViewById(rootView, id);
      if (PHeaderTag == null) {
        break missingId;
      }

      id = R.id.P_liste_plan;
      final ScrollView PListePlan = ViewBindings.findChildViewById(rootView, id);
      if (PListePlan == null) {
        break missingId;
      }

      id = R.id.P_titel_diff;
      final TextView PTitelDiff = ViewBindings.findChildViewById(rootView, id);
      if (PTitelDiff == null) {
        break missingId;
      }

      id = R.id.P_wert_datum;
      final TextView PWertDatum = ViewBindings.findChildViewById(rootView, id);
      if (PWertDatum == null) {
        break missingId;
      }

      id = R.id.P_wert_diff;
      final TextView PWertDiff = ViewBindings.findChildViewById(rootView, id);
      if (PWertDiff == null) {
        break missingId;
      }

      id = R.id.P_wert_ist;
      final TextView PWertIst = ViewBindings.findChildViewById(rootView, id);
      if (PWertIst == null) {
        break missingId;
      }

      id = R.id.P_wert_soll;
      final TextView PWertSoll = ViewBindings.findChildViewById(rootView, id);
      if (PWertSoll == null) {
        break missingId;
      }

      id = R.id.P_wert_woche;
      final TextView PWertWoche = ViewBindings.findChildViewById(rootView, id);
      if (PWertWoche == null) {
        break missingId;
      }

      id = R.id.W_box_kopf;
      final LinearLayout WBoxKopf = ViewBindings.findChildViewById(rootView, id);
      if (WBoxKopf == null) {
        break missingId;
      }

      id = R.id.i_box_stunde;
      final RelativeLayout iBoxStunde = ViewBindings.findChildViewById(rootView, id);
      if (iBoxStunde == null) {
        break missingId;
      }

      id = R.id.i_plan_grafik_1;
      final DienstplanBalkenView iPlanGrafik1 = ViewBindings.findChildViewById(rootView, id);
      if (iPlanGrafik1 == null) {
        break missingId;
      }

      id = R.id.i_plan_tag_1;
      final TextView iPlanTag1 = ViewBindings.findChildViewById(rootView, id);
      if (iPlanTag1 == null) {
        break missingId;
      }

      // These four IDs begin with a lower-case p, unlike the P_header_* IDs above, so they are
      // separate resources with their own R.id entries.
      id = R.id.p_header_14;
      final TextView pHeader14 = ViewBindings.findChildViewById(rootView, id);
      if (pHeader14 == null) {
        break missingId;
      }

      id = R.id.p_header_16;
      final TextView pHeader16 = ViewBindings.findChildViewById(rootView, id);
      if (pHeader16 == null) {
        break missingId;
      }

      id = R.id.p_header_18;
      final TextView pHeader18 = ViewBindings.findChildViewById(rootView, id);
      if (pHeader18 == null) {
        break missingId;
      }

      id = R.id.p_header_22;
      final TextView pHeader22 = ViewBindings.findChildViewById(rootView, id);
      if (pHeader22 == null) {
        break missingId;
      }

      id = R.id.textView5;
      final TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      final TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded; the cast of rootView to LinearLayout is not
      // checked until here, so a root of another type throws ClassCastException at this point even
      // with every child present.
      return new FragmentPlanBinding((LinearLayout) rootView, PBoxAuswertung, PBoxDatum, PBoxDiff,
          PBoxErgebnis, PBoxIst, PBoxSoll, PBoxSollist, PHeader0, PHeader10, PHeader12, PHeader2,
          PHeader20, PHeader4, PHeader6, PHeader8, PHeaderTag, PListePlan, PTitelDiff, PWertDatum,
          PWertDiff, PWertIst, PWertSoll, PWertWoche, WBoxKopf, iBoxStunde, iPlanGrafik1, iPlanTag1,
          pHeader14, pHeader16, pHeader18, pHeader22, textView5, textView7);
    }
    // Turns the failed numeric ID back into its package:type/entry resource name, so the log names
    // the view rather than a raw integer.
    final String missingId =
        rootView.getResources().getResourceName(id);
    // The method logs instead of throwing and then returns null, so callers of inflate and bind
    // must check for null before touching any field.
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
