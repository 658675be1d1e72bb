package br.com.pellalin.acumapa.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Hides the keyboard when the drawer opens or while it slides closed.
 */
class DrawerPanelSlideListener implements DrawerLayout.DrawerListener {

    final CameraActivity activity;  // ref to activity instance

    private float previousOffset;

    DrawerPanelSlideListener(CameraActivity activity) {

        this.activity = activity;
        // Starts at 0, so the first slide of any width counts as expanding.
        this.previousOffset = 0;

    }


    @Override
    public void onDrawerStateChanged(int i) {

    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
        //get flags to see if it is expansion or not
        boolean isExpanding = (slideOffset > previousOffset);
        // Equal offsets count as neither opening nor closing, so no hide is triggered.
        boolean isCollapsing = (slideOffset < previousOffset);
        //hide the soft keyboard while the drawer is collapsing
        if (!isExpanding && isCollapsing) {
            activity.hideKeyboard();
        }
        // Updated on every call so direction compares only against the last event.
        previousOffset = slideOffset;
    }

    @Override
    public void onDrawerClosed(View view) {
    }

    @Override
    public void onDrawerOpened(View view) {
        //hide keyboard when drawer is opened
        activity.hideKeyboard();
    }
}
