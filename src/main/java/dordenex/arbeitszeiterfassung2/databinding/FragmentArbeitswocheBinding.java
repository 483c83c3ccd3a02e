/*
 * Binds the views of the fragment_arbeitswoche layout to typed fields, using the same
 * inflate-then-bind flow as the other bindings. bind looks up 24 views in turn and stops at the
 * first one that is missing. In that case it logs the missing view's resource name and returns
 * null. Seven more views are fetched without a check and may be null in a built binding. These are
 * the two boxes, the two scroll views, linearLayout3, and textView11 and textView12. Fields are
 * final, so a binding always reflects the view tree that was present when bind ran.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentArbeitswocheBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Set from a lookup with no null check in bind, so null when the inflated tree has no view with
   * this id; the same holds for every field here marked Nullable.
   */
  @Nullable
  public final LinearLayout WBoxAuswertung;

  @NonNull
  public final RelativeLayout WBoxDatum;

  @NonNull
  public final LinearLayout WBoxDiff;

  @NonNull
  public final RelativeLayout WBoxErgebnis;

  @NonNull
  public final LinearLayout WBoxIst;

  @Nullable
  public final LinearLayout WBoxKopf;

  @NonNull
  public final LinearLayout WBoxSoll;

  @NonNull
  public final LinearLayout WBoxSollist;

  @NonNull
  public final LinearLayout WBoxSonstige;

  @NonNull
  public final LinearLayout WBoxStundenlohn;

  @NonNull
  public final ImageView WCopyWoche;

  @NonNull
  public final ImageView WGoMonat;

  @NonNull
  public final ImageView WIconFold;

  @NonNull
  public final RecyclerView WListZusatzwerte;

  @NonNull
  public final ExpandableListView WListeTage;

  @NonNull
  public final TextView WTitelDiff;

  @NonNull
  public final TextView WTitelStundenlohn;

  @NonNull
  public final TextView WWertDatum;

  @NonNull
  public final TextView WWertDiff;

  @NonNull
  public final TextView WWertIst;

  @NonNull
  public final TextView WWertSoll;

  @NonNull
  public final TextView WWertStundenlohn;

  @NonNull
  public final TextView WWertWoche;

  /**
   * This scroll view, linearLayout3, scrollView3, textView11 and textView12 are all optional in
   * bind. Code that uses them must handle null even when the binding itself was built.
   */
  @Nullable
  public final HorizontalScrollView horizontalScrollView2;

  @Nullable
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout6;

  @Nullable
  public final ScrollView scrollView3;

  @Nullable
  public final TextView textView11;

  @Nullable
  public final TextView textView12;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  /**
   * Assigns each argument to its field with no checks. The 31 view parameters follow field order,
   * and since several neighbours share a type, a swapped argument here would compile unnoticed.
   */
  public FragmentArbeitswocheBinding(@NonNull RelativeLayout rootView,
      @Nullable LinearLayout WBoxAuswertung, @NonNull RelativeLayout WBoxDatum,
      @NonNull LinearLayout WBoxDiff, @NonNull RelativeLayout WBoxErgebnis,
      @NonNull LinearLayout WBoxIst, @Nullable LinearLayout WBoxKopf,
      @NonNull LinearLayout WBoxSoll, @NonNull LinearLayout WBoxSollist,
      @NonNull LinearLayout WBoxSonstige, @NonNull LinearLayout WBoxStundenlohn,
      @NonNull ImageView WCopyWoche, @NonNull ImageView WGoMonat, @NonNull ImageView WIconFold,
      @NonNull RecyclerView WListZusatzwerte, @NonNull ExpandableListView WListeTage,
      @NonNull TextView WTitelDiff, @NonNull TextView WTitelStundenlohn,
      @NonNull TextView WWertDatum, @NonNull TextView WWertDiff, @NonNull TextView WWertIst,
      @NonNull TextView WWertSoll, @NonNull TextView WWertStundenlohn, @NonNull TextView WWertWoche,
      @Nullable HorizontalScrollView horizontalScrollView2, @Nullable LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout6, @Nullable ScrollView scrollView3,
      @Nullable TextView textView11, @Nullable TextView textView12, @NonNull TextView textView5,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.WBoxAuswertung = WBoxAuswertung;
    this.WBoxDatum = WBoxDatum;
    this.WBoxDiff = WBoxDiff;
    this.WBoxErgebnis = WBoxErgebnis;
    this.WBoxIst = WBoxIst;
    this.WBoxKopf = WBoxKopf;
    this.WBoxSoll = WBoxSoll;
    this.WBoxSollist = WBoxSollist;
    this.WBoxSonstige = WBoxSonstige;
    this.WBoxStundenlohn = WBoxStundenlohn;
    this.WCopyWoche = WCopyWoche;
    this.WGoMonat = WGoMonat;
    this.WIconFold = WIconFold;
    this.WListZusatzwerte = WListZusatzwerte;
    this.WListeTage = WListeTage;
    this.WTitelDiff = WTitelDiff;
    this.WTitelStundenlohn = WTitelStundenlohn;
    this.WWertDatum = WWertDatum;
    this.WWertDiff = WWertDiff;
    this.WWertIst = WWertIst;
    this.WWertSoll = WWertSoll;
    this.WWertStundenlohn = WWertStundenlohn;
    this.WWertWoche = WWertWoche;
    this.horizontalScrollView2 = horizontalScrollView2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout6 = linearLayout6;
    this.scrollView3 = scrollView3;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView5 = textView5;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view handed to bind, cast to RelativeLayout, not any parent it may have been
    // attached to.
    return rootView;
  }

  @NonNull
  public static FragmentArbeitswocheBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params for the root are not built from a container, so its XML
    // width and height take effect only once the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArbeitswocheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than through the inflater, so the returned
    // view is always the layout root. Passing true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_arbeitswoche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a root that fails binding may already sit inside the parent when
    // null comes back.
    return bind(root);
  }

  @NonNull
  public static FragmentArbeitswocheBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one leaves the block with its id.
    int id;
    // id is set before each checked lookup, so a break carries that lookup's id out to the logging
    // code after the block.
    missingId: {
      // The first lookup is optional, so id has no value until the W_box_datum step; every break
      // comes after at least one assignment, so the read after the block always sees an assigned
      // id.
      LinearLayout WBoxAuswertung = ViewBindings.findChildViewById(rootView, R.id.W_box_auswertung);

      id = R.id.W_box_datum;
      RelativeLayout WBoxDatum = ViewBindings.findChildViewById(rootView, id);
      if (WBoxDatum == null) {
        break missingId;
      }

      id = R.id.W_box_diff;
      LinearLayout WBoxDiff = ViewBindings.findChildViewById(rootView, id);
      if (WBoxDiff == null) {
        break missingId;
      }

      id = R.id.W_box_ergebnis;
      RelativeLayout WBoxErgebnis = ViewBindings.findChildViewById(rootView, id);
      if (WBoxErgebnis == null) {
        break missingId;
      }

      id = R.id.W_box_ist;
      LinearLayout WBoxIst = ViewBindings.findChildViewById(rootView, id);
      if (WBoxIst == null) {
        break missingId;
      }

      // This optional lookup sits between two checked ones and leaves id unchanged, which is
      // harmless because no break follows it.
      LinearLayout WBoxKopf = ViewBindings.findChildViewById(rootView, R.id.W_box_kopf);

      id = R.id.W_box_soll;
      LinearLayout WBoxSoll = ViewBindings.findChildViewById(rootView, id);
      if (WBoxSoll == null) {
        break missingId;
      }

      id = R.id.W_box_sollist;
      LinearLayout WBoxSollist = ViewBindings.findChildViewById(rootView, id);
      if (WBoxSollist == null) {
        break missingId;
      }

      id = R.id.W_box_sonstige;
      LinearLayout WBoxSonstige = ViewBindings.findChildViewById(rootView, id);
      if (WBoxSonstige == null) {
        break missingId;
      }

      id = R.id.W_box_stundenlohn;
      LinearLayout WBoxStundenlohn = ViewBindings.findChildViewById(rootView, id);
      if (WBoxStundenlohn == null) {
        break missingId;
      }

      id = R.id.W_copy_woche;
      ImageView WCopyWoche = ViewBindings.findChildViewById(rootView, id);
      if (WCopyWoche == null) {
        break missingId;
      }

      id = R.id.W_go_monat;
      ImageView WGoMonat = ViewBindings.findChildViewById(rootView, id);
      if (WGoMonat == null) {
        break missingId;
      }

      id = R.id.W_icon_fold;
      ImageView WIconFold = ViewBindings.findChildViewById(rootView, id);
      if (WIconFold == null) {
        break missingId;
      }

      id = R.id.W_list_zusatzwerte;
      // The cast to RecyclerView happens at this assignment because findChildViewById is generic.
      // A view of another class under this id throws ClassCastException rather than logging.
      RecyclerView WListZusatzwerte = ViewBindings.findChildViewById(rootView, id);
      if (WListZusatzwerte == null) {
        break missingId;
      }

      id = R.id.W_liste_tage;
      // Like the RecyclerView above, a view under this id that is not an ExpandableListView fails
      // with ClassCastException at this assignment, not with the missing-view path.
      ExpandableListView WListeTage = ViewBindings.findChildViewById(rootView, id);
      if (WListeTage == null) {
        break missingId;
      }

      id = R.id.W_titel_diff;
      TextView WTitelDiff = ViewBindings.findChildViewById(rootView, id);
      if (WTitelDiff == null) {
        break missingId;
      }

      id = R.id.W_titel_stundenlohn;
      TextView WTitelStundenlohn = ViewBindings.findChildViewById(rootView, id);
      if (WTitelStundenlohn == null) {
        break missingId;
      }

      id = R.id.W_wert_datum;
      TextView WWertDatum = ViewBindings.findChildViewById(rootView, id);
      if (WWertDatum == null) {
        break missingId;
      }

      id = R.id.W_wert_diff;
      TextView WWertDiff = ViewBindings.findChildViewById(rootView, id);
      if (WWertDiff == null) {
        break missingId;
      }

      id = R.id.W_wert_ist;
      TextView WWertIst = ViewBindings.findChildViewById(rootView, id);
      if (WWertIst == null) {
        break missingId;
      }

      id = R.id.W_wert_soll;
      TextView WWertSoll = ViewBindings.findChildViewById(rootView, id);
      if (WWertSoll == null) {
        break missingId;
      }

      id = R.id.W_wert_Stundenlohn;
      TextView WWertStundenlohn = ViewBindings.findChildViewById(rootView, id);
      if (WWertStundenlohn == null) {
        break missingId;
      }

      id = R.id.W_wert_woche;
      TextView WWertWoche = ViewBindings.findChildViewById(rootView, id);
      if (WWertWoche == null) {
        break missingId;
      }

      // Five optional lookups in a row, broken only by the check on linearLayout6. None of them
      // updates id, so they can never be the reported missing view.
      HorizontalScrollView horizontalScrollView2 =
          ViewBindings.findChildViewById(rootView, R.id.horizontalScrollView2);

      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, R.id.linearLayout3);

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, R.id.scrollView3);

      TextView textView11 = ViewBindings.findChildViewById(rootView, R.id.textView11);

      TextView textView12 = ViewBindings.findChildViewById(rootView, R.id.textView12);

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Reached only when all 24 checked lookups returned a view. The argument order must mirror
      // the constructor's parameter order, and the cast of rootView comes last.
      return new FragmentArbeitswocheBinding((RelativeLayout) rootView, WBoxAuswertung, WBoxDatum,
          WBoxDiff, WBoxErgebnis, WBoxIst, WBoxKopf, WBoxSoll, WBoxSollist, WBoxSonstige,
          WBoxStundenlohn, WCopyWoche, WGoMonat, WIconFold, WListZusatzwerte, WListeTage,
          WTitelDiff, WTitelStundenlohn, WWertDatum, WWertDiff, WWertIst, WWertSoll,
          WWertStundenlohn, WWertWoche, horizontalScrollView2, linearLayout3, linearLayout6,
          scrollView3, textView11, textView12, textView5, textView7);
    }
    // Reached only through a break. For example, if W_box_datum and W_box_diff are present but
    // W_box_ergebnis is not, id holds R.id.W_box_ergebnis and its name is logged.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // Callers receive null here in spite of the NonNull annotation on bind and must check before
    // reading fields.
    return null;
  }
}
