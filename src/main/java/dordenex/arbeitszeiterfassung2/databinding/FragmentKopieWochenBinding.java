/*
 * Collects the five views of the fragment_kopie_wochen layout, two EditText fields and three
 * TextViews below a ConstraintLayout root, into one object. inflate creates the hierarchy from
 * that layout and passes its root to bind. bind finds each view by id and builds the instance only
 * when all five are present. A missing view is reported through ErrorLogger by resource name, and
 * bind then returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentKopieWochenBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout's top element has to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Assigned from a generic lookup, so a view under kw_azahl that is not an EditText makes bind
   * throw ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final EditText kwAzahl;

  @NonNull
  public final TextView kwEnde;

  @NonNull
  public final EditText kwInterval;

  @NonNull
  public final TextView kwMal;

  @NonNull
  public final TextView kwWoche;

  public FragmentKopieWochenBinding(@NonNull ConstraintLayout rootView, @NonNull EditText kwAzahl,
                                    @NonNull TextView kwEnde, @NonNull EditText kwInterval,
                                    @NonNull TextView kwMal, @NonNull TextView kwWoche) {
    this.rootView = rootView;
    this.kwAzahl = kwAzahl;
    this.kwEnde = kwEnde;
    this.kwInterval = kwInterval;
    this.kwMal = kwMal;
    this.kwWoche = kwWoche;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKopieWochenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKopieWochenBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so attaching happens only through the
    // addView call below.
    View root = inflater.inflate(R.layout.fragment_kopie_wochen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKopieWochenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    missingId: {
      id = R.id.kw_azahl;
      EditText kwAzahl = ViewBindings.findChildViewById(rootView, id);
      if (kwAzahl == null) {
        break missingId;
      }

      id = R.id.kw_ende;
      TextView kwEnde = ViewBindings.findChildViewById(rootView, id);
      if (kwEnde == null) {
        break missingId;
      }

      id = R.id.kw_interval;
      EditText kwInterval = ViewBindings.findChildViewById(rootView, id);
      if (kwInterval == null) {
        break missingId;
      }

      id = R.id.kw_mal;
      TextView kwMal = ViewBindings.findChildViewById(rootView, id);
      if (kwMal == null) {
        break missingId;
      }

      id = R.id.kw_woche;
      TextView kwWoche = ViewBindings.findChildViewById(rootView, id);
      if (kwWoche == null) {
        break missingId;
      }

      // Reached only after all five lookups returned a view. The arguments keep the lookup order.
      return new FragmentKopieWochenBinding((ConstraintLayout) rootView, kwAzahl, kwEnde,
          kwInterval, kwMal, kwWoche);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For an absent kw_woche, the message ends with its full resource name in package:id/kw_woche
    // form.
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
