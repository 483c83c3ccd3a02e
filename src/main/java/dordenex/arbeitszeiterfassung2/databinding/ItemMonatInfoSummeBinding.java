/*
 * Connects the views of the item_monat_info_summe layout to typed final fields, so callers can
 * read them without repeating id lookups. Either inflate overload turns the layout resource into a
 * view tree and hands its root to bind. bind looks up each required child by id, in a fixed order,
 * inside a labeled block. When every lookup succeeds, bind passes the root, cast to LinearLayout,
 * and all found children to the constructor, which only stores them. When a lookup returns null,
 * control breaks out of the block, the resource name of that id is logged through ErrorLogger, and
 * bind returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

/**
 * Holds the root plus one reference per id-bearing view of the layout; all fields are final and
 * set once in the constructor, so a binding describes exactly one inflated tree.
 */
public final class ItemMonatInfoSummeBinding implements ViewBinding {
  /**
   * The view passed to bind, after its cast to LinearLayout; getRoot returns this object.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only RecyclerView in the layout, found under the id MI_liste_zusatzwerte; bind sets
   * neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView MIListeZusatzwerte;

  @NonNull
  public final TableLayout MITabelleAbwesenheiten;

  @NonNull
  public final TextView MITitelSonstiges;

  @NonNull
  public final TextView MITitelStunden;

  @NonNull
  public final TextView MITitelUrlaub;

  @NonNull
  public final TextView MITitelUrlaubPlan;

  @NonNull
  public final TextView MITitelVerdienst;

  @NonNull
  public final TextView MIWertBzueber;

  @NonNull
  public final TextView MIWertDatum;

  @NonNull
  public final TextView MIWertDiff;

  @NonNull
  public final TextView MIWertIst;

  @NonNull
  public final TextView MIWertSaldo;

  @NonNull
  public final TextView MIWertSoll;

  @NonNull
  public final TextView MIWertSvor;

  @NonNull
  public final TextView MIWertUrlaub;

  @NonNull
  public final TextView MIWertUrlaubPlan;

  @NonNull
  public final TextView MIWertVerdienst;

  @NonNull
  public final TableRow MIZeileBzueber;

  @NonNull
  public final TableRow MIZeileUrlaub;

  @NonNull
  public final TableRow MIZeileUrlaubPlan;

  @NonNull
  public final TableRow MIZeileVerdienst;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView47;

  /**
   * Stores the views without checking them; the argument order must match the call in bind,
   * because many parameters share the TextView type and a swapped pair would still compile.
   */
  public ItemMonatInfoSummeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView MIListeZusatzwerte, @NonNull TableLayout MITabelleAbwesenheiten,
      @NonNull TextView MITitelSonstiges, @NonNull TextView MITitelStunden,
      @NonNull TextView MITitelUrlaub, @NonNull TextView MITitelUrlaubPlan,
      @NonNull TextView MITitelVerdienst, @NonNull TextView MIWertBzueber,
      @NonNull TextView MIWertDatum, @NonNull TextView MIWertDiff, @NonNull TextView MIWertIst,
      @NonNull TextView MIWertSaldo, @NonNull TextView MIWertSoll, @NonNull TextView MIWertSvor,
      @NonNull TextView MIWertUrlaub, @NonNull TextView MIWertUrlaubPlan,
      @NonNull TextView MIWertVerdienst, @NonNull TableRow MIZeileBzueber,
      @NonNull TableRow MIZeileUrlaub, @NonNull TableRow MIZeileUrlaubPlan,
      @NonNull TableRow MIZeileVerdienst, @NonNull TextView textView13, @NonNull TextView textView30,
      @NonNull TextView textView32, @NonNull TextView textView34, @NonNull TextView textView36,
      @NonNull TextView textView38, @NonNull TextView textView47) {
    this.rootView = rootView;
    this.MIListeZusatzwerte = MIListeZusatzwerte;
    this.MITabelleAbwesenheiten = MITabelleAbwesenheiten;
    this.MITitelSonstiges = MITitelSonstiges;
    this.MITitelStunden = MITitelStunden;
    this.MITitelUrlaub = MITitelUrlaub;
    this.MITitelUrlaubPlan = MITitelUrlaubPlan;
    this.MITitelVerdienst = MITitelVerdienst;
    this.MIWertBzueber = MIWertBzueber;
    this.MIWertDatum = MIWertDatum;
    this.MIWertDiff = MIWertDiff;
    this.MIWertIst = MIWertIst;
    this.MIWertSaldo = MIWertSaldo;
    this.MIWertSoll = MIWertSoll;
    this.MIWertSvor = MIWertSvor;
    this.MIWertUrlaub = MIWertUrlaub;
    this.MIWertUrlaubPlan = MIWertUrlaubPlan;
    this.MIWertVerdienst = MIWertVerdienst;
    this.MIZeileBzueber = MIZeileBzueber;
    this.MIZeileUrlaub = MIZeileUrlaub;
    this.MIZeileUrlaubPlan = MIZeileUrlaubPlan;
    this.MIZeileVerdienst = MIZeileVerdienst;
    this.textView13 = textView13;
    this.textView30 = textView30;
    this.textView32 = textView32;
    this.textView34 = textView34;
    this.textView36 = textView36;
    this.textView38 = textView38;
    this.textView47 = textView47;
  }

  /**
   * Returns the same root object for the whole life of the binding, typed as LinearLayout through
   * the covariant return that ViewBinding.getRoot allows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the layout_width
   * and layout_height of the layout's root element are dropped.
   */
  @NonNull
  public static ItemMonatInfoSummeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonatInfoSummeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // that parent without adding the view; any adding happens below, and only on request.
    View root = inflater.inflate(R.layout.item_monat_info_summe, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind works the same whether or not the root was attached, since it searches only below the
    // root.
    return bind(root);
  }

  /**
   * Looks up the views in the same order as the fields. The first id whose lookup fails ends the
   * search, so only that one id is logged even when several are missing. It also accepts a tree
   * inflated elsewhere, provided its root is a LinearLayout.
   */
  @NonNull
  public static ItemMonatInfoSummeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup reach the shared logging code below with a single
    // break, while the success path returns from inside the block.
    missingId: {
      id = R.id.MI_liste_zusatzwerte;
      // findChildViewById returns null instead of throwing when no child carries the id, and the
      // null check turns that into a break; its generic result is cast by the assignment, so a
      // view of another class under the id throws ClassCastException.
      RecyclerView MIListeZusatzwerte = ViewBindings.findChildViewById(rootView, id);
      if (MIListeZusatzwerte == null) {
        break missingId;
      }

      id = R.id.MI_tabelle_Abwesenheiten;
      TableLayout MITabelleAbwesenheiten = ViewBindings.findChildViewById(rootView, id);
      if (MITabelleAbwesenheiten == null) {
        break missingId;
      }

      id = R.id.MI_titel_sonstiges;
      TextView MITitelSonstiges = ViewBindings.findChildViewById(rootView, id);
      if (MITitelSonstiges == null) {
        break missingId;
      }

      id = R.id.MI_titel_stunden;
      TextView MITitelStunden = ViewBindings.findChildViewById(rootView, id);
      if (MITitelStunden == null) {
        break missingId;
      }

      id = R.id.MI_titel_urlaub;
      TextView MITitelUrlaub = ViewBindings.findChildViewById(rootView, id);
      if (MITitelUrlaub == null) {
        break missingId;
      }

      id = R.id.MI_titel_urlaub_plan;
      TextView MITitelUrlaubPlan = ViewBindings.findChildViewById(rootView, id);
      if (MITitelUrlaubPlan == null) {
        break missingId;
      }

      id = R.id.MI_titel_verdienst;
      TextView MITitelVerdienst = ViewBindings.findChildViewById(rootView, id);
      if (MITitelVerdienst == null) {
        break missingId;
      }

      id = R.id.MI_wert_bzueber;
      TextView MIWertBzueber = ViewBindings.findChildViewById(rootView, id);
      if (MIWertBzueber == null) {
        break missingId;
      }

      id = R.id.MI_wert_datum;
      TextView MIWertDatum = ViewBindings.findChildViewById(rootView, id);
      if (MIWertDatum == null) {
        break missingId;
      }

      id = R.id.MI_wert_diff;
      TextView MIWertDiff = ViewBindings.findChildViewById(rootView, id);
      if (MIWertDiff == null) {
        break missingId;
      }

      id = R.id.MI_wert_ist;
      TextView MIWertIst = ViewBindings.findChildViewById(rootView, id);
      if (MIWertIst == null) {
        break missingId;
      }

      id = R.id.MI_wert_saldo;
      TextView MIWertSaldo = ViewBindings.findChildViewById(rootView, id);
      if (MIWertSaldo == null) {
        break missingId;
      }

      id = R.id.MI_wert_soll;
      TextView MIWertSoll = ViewBindings.findChildViewById(rootView, id);
      if (MIWertSoll == null) {
        break missingId;
      }

      id = R.id.MI_wert_svor;
      TextView MIWertSvor = ViewBindings.findChildViewById(rootView, id);
      if (MIWertSvor == null) {
        break missingId;
      }

      id = R.id.MI_wert_urlaub;
      TextView MIWertUrlaub = ViewBindings.findChildViewById(rootView, id);
      if (MIWertUrlaub == null) {
        break missingId;
      }

      id = R.id.MI_wert_urlaub_plan;
      TextView MIWertUrlaubPlan = ViewBindings.findChildViewById(rootView, id);
      if (MIWertUrlaubPlan == null) {
        break missingId;
      }

      id = R.id.MI_wert_verdienst;
      TextView MIWertVerdienst = ViewBindings.findChildViewById(rootView, id);
      if (MIWertVerdienst == null) {
        break missingId;
      }

      id = R.id.MI_zeile_bzueber;
      TableRow MIZeileBzueber = ViewBindings.findChildViewById(rootView, id);
      if (MIZeileBzueber == null) {
        break missingId;
      }

      id = R.id.MI_zeile_urlaub;
      TableRow MIZeileUrlaub = ViewBindings.findChildViewById(rootView, id);
      if (MIZeileUrlaub == null) {
        break missingId;
      }

      id = R.id.MI_zeile_urlaub_plan;
      TableRow MIZeileUrlaubPlan = ViewBindings.findChildViewById(rootView, id);
      if (MIZeileUrlaubPlan == null) {
        break missingId;
      }

      id = R.id.MI_zeile_verdienst;
      TableRow MIZeileVerdienst = ViewBindings.findChildViewById(rootView, id);
      if (MIZeileVerdienst == null) {
        break missingId;
      }

      // The numbered textView ids are looked up in the same way and are just as required; a layout
      // without any one of them makes bind fail.
      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemMonatInfoSummeBinding((LinearLayout) rootView, MIListeZusatzwerte,
          MITabelleAbwesenheiten, MITitelSonstiges, MITitelStunden, MITitelUrlaub,
          MITitelUrlaubPlan, MITitelVerdienst, MIWertBzueber, MIWertDatum, MIWertDiff, MIWertIst,
          MIWertSaldo, MIWertSoll, MIWertSvor, MIWertUrlaub, MIWertUrlaubPlan, MIWertVerdienst,
          MIZeileBzueber, MIZeileUrlaub, MIZeileUrlaubPlan, MIZeileVerdienst, textView13, textView30,
          textView32, textView34, textView36, textView38, textView47);
    }
    // id still holds the value from the failed lookup, because each step assigns id before
    // searching; getResourceName turns it into package:type/name form for the log.
    ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
		// Callers get null here, not an exception, so a binding from inflate or bind can be null
		// when the layout and these lookups disagree.
		return null;
  }
}
