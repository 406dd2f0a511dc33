package com.galratec.makeup;

import android.content.Context;
import android.widget.ImageView;

/**
 * One page of the image pager.
 */
public class TouchImage_Activity extends ImageView {

    public TouchImage_Activity(Context context) {
        super(context);
    }
}
