/*
 * Shows icon resources in a RecyclerView and marks the selected item by rocking its image around
 * the Y axis in an endless animation. The selection starts at the icon matching the constructor
 * argument, moves on click, and is read back through getPositionSelect. The adapter and all
 * holders share one animator and one selected ImageView, so the previous animation is always ended
 * before a new one starts.
 */
package dordenex.arbeitszeiterfassung2.gallerie;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dordenex.arbeitszeiterfassung2.R;
import dordenex.arbeitszeiterfassung2.setup.ASettings;

public class IconGalleryAdapter extends RecyclerView.Adapter<IconGalleryAdapter.ViewHolder> {
    public final int[] icons;
    public ImageView selectedImage = null;
    public ObjectAnimator animator;
    public int selectedPosition;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.displayImage);
            view.setBackgroundColor(ASettings.aktJob.getFarbe_Hintergrund());
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            selectedImage = image;
            selectedPosition = getAdapterPosition();

            if(animator != null) {
                animator.end();
            }
            // The keyframes swing the image to 85 degrees, back through 60 and -30 to -10, and
            // settle at 0 over 3.6 seconds. A repeat count of -1 makes it repeat forever.
            animator = ObjectAnimator.ofFloat(selectedImage, "rotationY", 0.0f, 85.0f, 60.0f, -30.0f, -10.0F, 0.0F);
            animator.setDuration(3600L);
            animator.setRepeatCount(-1);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    public IconGalleryAdapter(int[] icons, int selectPic) {
        selectedPosition=0;
        this.icons = icons;

        // Linear search for the resource id. With icons {a, b, c} and selectPic b, the loop stops
        // at 1. An absent id leaves selectedPosition at icons.length, which matches no item.
        for(int pic:icons) {
            if(pic==selectPic) {
                break;
            }
            selectedPosition++;
        }
    }

    @NonNull
    @Override
    public IconGalleryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IconGalleryAdapter.ViewHolder holder, int position) {

        // Position 0 always shows the noicon drawable instead of icons[0].
        if(position > 0) {
            holder.image.setImageResource(icons[position]);
        }
        else {
            holder.image.setImageResource(R.drawable.noicon);
        }

        // A recycled holder may still carry the rotating image, so the animation is ended before
        // this holder shows another item or is restarted for the selected position.
        if(animator != null && (position==selectedPosition || holder.image == selectedImage)) {
            animator.end();
        }
        if(position==selectedPosition) {
            selectedImage = holder.image;
            animator = ObjectAnimator.ofFloat(selectedImage, "rotationY", 0.0f, 85.0f, 60.0f, -30.0f, -10.0F, 0.0F);
            animator.setDuration(3600L);
            animator.setRepeatCount(-1);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    public int getPositionSelect() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }
}
