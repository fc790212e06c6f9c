/*
 * An expandable list that reports the full height of all its rows instead of a height limited by
 * its parent.
 */
package app.transform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class WrapContentExpandableListView extends ExpandableListView {
    public WrapContentExpandableListView(Context context) {
        super(context);
    }

    public WrapContentExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 (536870911) fits within MeasureSpec's 30 size bits.
        // It lets the rows take whatever height they need and ignores the height spec passed in.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The measured height is then written back into the layout params.
        params.height = getMeasuredHeight();
    }

}
