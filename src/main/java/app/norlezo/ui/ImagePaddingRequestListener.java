/*
 * Glide request listener that removes an image view's padding once the image loads and puts the
 * stored padding back on every side when the load fails.
 */
package app.norlezo.ui;

import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImagePaddingRequestListener implements RequestListener {
   public final ImageView imageView;
   public final int padding;

   public ImagePaddingRequestListener(ImageView imageView, int padding) {
      this.imageView = imageView;
      this.padding = padding;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      this.imageView.setPadding(0, 0, 0, 0);
      return false;
   }

   @Override
   public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
      this.imageView.setPadding(this.padding, this.padding, this.padding, this.padding);
      // Returning false leaves Glide's own failure handling, such as showing an error drawable, in
      // place.
      return false;
   }
}
