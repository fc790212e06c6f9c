/*
 * Glide request listener that sets an image view's padding from the outcome of a load: a loaded
 * image gets no padding, and a failed load gets the stored padding on all four sides.
 */
package app.norlezo.ui;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImagePaddingListener implements RequestListener {
   public final ImageView imageView;
   public final int padding;

   public ImagePaddingListener(ImageView imageView, int padding) {
      this.imageView = imageView;
      this.padding = padding;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      this.imageView.setPadding(0, 0, 0, 0);
      // Returning false lets Glide go on to deliver the resource to its target as usual.
      return false;
   }

   @Override
   public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
      this.imageView.setPadding(this.padding, this.padding, this.padding, this.padding);
      return false;
   }
}
