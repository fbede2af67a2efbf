/*
 * Inflates template_view_small into this FrameLayout and fills its headline, body and
 * call-to-action texts from a Google NativeAd.
 */
package com.common.ads.nativeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.mediation.R;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Small native-ad template: the ad's headline, body and call to action.
 */
public class TemplateViewSmall extends FrameLayout {

    public TemplateViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's views as children, so findViewById in
        // setNativeAd can find them.
        inflate(context, R.layout.template_view_small, this);
    }

    /**
     * The views are looked up on each call. A null headline, body or call to action shows as empty
     * text.
     */
    public void setNativeAd(NativeAd nativeAd) {
        ((TextView) findViewById(R.id.template_headline)).setText(nativeAd.getHeadline());
        ((TextView) findViewById(R.id.template_body)).setText(nativeAd.getBody());
        ((TextView) findViewById(R.id.template_cta)).setText(nativeAd.getCallToAction());
    }
}
