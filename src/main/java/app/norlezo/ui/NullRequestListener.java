/*
 * Glide request listener that does nothing: both callbacks return false, so Glide handles each
 * success and failure as if no listener were set.
 */
package app.norlezo.ui;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class NullRequestListener implements RequestListener {
   @Override
   public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
      return false;
   }

   @Override
   public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
      return false;
   }
}
