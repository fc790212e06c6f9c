/*
 * Keeps a RelativeLayout square by measuring it with the width spec in both directions, so the
 * height follows the width under whatever mode the parent imposes. Each constructor only forwards
 * to the matching superclass constructor.
 */
package com.lanvatra.computerfeelui.controller.startMenu;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
  public SquareRelativeLayout(Context context) {
    super(context);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width spec is used for both dimensions to keep the layout square
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The four-argument superclass constructor exists only from API level 21.
   */
  @TargetApi(21)
  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
