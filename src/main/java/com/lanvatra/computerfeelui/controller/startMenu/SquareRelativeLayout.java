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
  public void onMeasure(int paramInt1, int paramInt2) {
    // The width spec is used for both dimensions to keep the layout square
    super.onMeasure(paramInt1, paramInt1);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs, int paramInt) {
    super(context, attrs, paramInt);
  }

  @TargetApi(21)
  public SquareRelativeLayout(Context context, AttributeSet attrs, int paramInt1, int paramInt2) {
    super(context, attrs, paramInt1, paramInt2);
  }
}
