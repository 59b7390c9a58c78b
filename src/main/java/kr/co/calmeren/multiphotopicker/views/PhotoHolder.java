/*
 * Shows one Photo as a grid cell. bind loads the file into the image view and links the Photo back
 * to this holder. A click flips the Photo's selection flag and reports it to the
 * SelectionListener. updateSelectionView redraws the marker square and order number from the
 * Photo's state. onClick redraws nothing itself, and bind must run before the first click or
 * redraw because both read the photo field.
 */
package kr.co.calmeren.multiphotopicker.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import kr.co.calmeren.multiphotopicker.R;
import kr.co.calmeren.multiphotopicker.models.Photo;

public class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    @BindView(R.id.photo) ImageView photoView;
    @BindView(R.id.square) ImageView square;
    @BindView(R.id.order_text) TextView orderText;

    public interface SelectionListener
    {
        void onPhotoSelected(Photo photo);
        void onPhotoDeselected(Photo photo);
    }

    private Photo photo;
    private SelectionListener listener;

    public PhotoHolder(View itemView, SelectionListener listener)
    {
        super(itemView);
        // Fills the three @BindView fields through the generated PhotoHolder_ViewBinding; they
        // stay null until this runs.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        this.listener = listener;
    }

    public Photo getPhoto()
    {
        return photo;
    }

    public void updateSelectionView()
    {
        if (!photo.isSelected())
        {
            orderText.setVisibility(View.INVISIBLE);
            square.setVisibility(View.INVISIBLE);
        }
        else
        {
            square.setVisibility(View.VISIBLE);
            // Order 0 means selected without a number, so only the square shows; order 3 shows the
            // square with the text 3.
            if (photo.getOrder() == 0)
            {
                orderText.setVisibility(View.INVISIBLE);
            }
            else
            {
                orderText.setVisibility(View.VISIBLE);
                orderText.setText(String.valueOf(photo.getOrder()));
            }
        }
    }

    public void bind(final Photo photo, Context context)
    {
        this.photo = photo;
        this.photo.setHolder(this);

        // A half-size thumbnail request is shown while the full image loads. With memory and disk
        // caching both turned off, every bind decodes the file again.
        Glide.with(context)
                .load(this.photo.getPath())
                .thumbnail(0.5f)
                .apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(this.photoView);
    }

    /**
     * tmp keeps the selection state from before the toggle: a photo that was not selected has just
     * been selected.
     */
    @Override
    public void onClick(View view)
    {
        boolean tmp = photo.isSelected();
        photo.setSelected(!tmp);
        if (!tmp)
        {
            listener.onPhotoSelected(photo);
        }
        else
        {
            listener.onPhotoDeselected(photo);
        }
    }
}
