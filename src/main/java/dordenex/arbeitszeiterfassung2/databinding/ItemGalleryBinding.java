/*
 * Inflates the item_gallery layout, whose root serves as the single ImageView this binding
 * exposes. bind does no ID lookup: it casts the root and stores it in both fields, and it logs
 * through ErrorLogger and returns null only when given a null view.
 */
package dordenex.arbeitszeiterfassung2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dordenex.arbeitszeiterfassung2.R;

import unnamed.ErrorLogger;

public final class ItemGalleryBinding implements ViewBinding {
    public final ImageView rootView;

    /**
     * Always the same ImageView as rootView, because bind passes one object for both fields.
     */
    public final ImageView displayImage;

    public ItemGalleryBinding(ImageView rootView, ImageView displayImage) {
        this.rootView = rootView;
        this.displayImage = displayImage;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGalleryBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            ErrorLogger.log("rootView");
            return null;
        }

        // Throws ClassCastException if the inflated root is not an ImageView; there is no child
        // search to fall back on.
        ImageView view = (ImageView) rootView;
        return new ItemGalleryBinding(view, view);
    }
}
