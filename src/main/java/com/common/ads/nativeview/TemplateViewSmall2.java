package com.common.ads.nativeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The light-background variant; it shares TemplateViewSmall's layout.
 */
public class TemplateViewSmall2 extends TemplateViewSmall {

    public TemplateViewSmall2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
