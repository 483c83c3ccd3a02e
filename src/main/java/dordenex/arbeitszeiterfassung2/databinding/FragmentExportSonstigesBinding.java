/*
 * Holds a typed reference to one TextView in the fragment_export_sonstiges layout, whose root is a
 * RelativeLayout. inflate creates the view tree, attaching it to a parent itself when asked, and
 * passes it to bind. bind looks up the TextView under the root and, when it is absent, logs the
 * ID's resource name through ErrorLogger and returns null.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class FragmentExportSonstigesBinding implements ViewBinding {
 @NonNull
 public final RelativeLayout rootView;

 @NonNull
 public final TextView EWTitelWoche;

 public FragmentExportSonstigesBinding(@NonNull RelativeLayout rootView,
     @NonNull TextView EWTitelWoche) {
   this.rootView = rootView;
   this.EWTitelWoche = EWTitelWoche;
 }

 @Override
 @NonNull
 public RelativeLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static FragmentExportSonstigesBinding inflate(@NonNull LayoutInflater inflater) {
   return inflate(inflater, null, false);
 }

 @NonNull
 public static FragmentExportSonstigesBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToParent) {
   // The inflater is never asked to attach; attaching happens below instead, and attachToParent
   // true with a null parent makes addView throw NullPointerException.
   View root = inflater.inflate(R.layout.fragment_export_sonstiges, parent, false);
   if (attachToParent) {
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static FragmentExportSonstigesBinding bind(@NonNull View rootView) {
   int id;
   missingId: {
     // The search covers only views below rootView; if nothing is found, id keeps this value for
     // the error message.
     id = R.id.EW_titel_Woche;
     TextView EWTitelWoche = ViewBindings.findChildViewById(rootView, id);
     if (EWTitelWoche == null) {
       break missingId;
     }

     // The cast requires the layout's root to be a RelativeLayout, otherwise it throws
     // ClassCastException.
     return new FragmentExportSonstigesBinding((RelativeLayout) rootView, EWTitelWoche);
   }
   ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   return null;
 }
}
