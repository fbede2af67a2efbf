/*
 * Clickable text span that passes clicks to an optional listener. It draws the link in
 * colorPrimaryDark from the app's resources on API 23 and up, and in linkColor below that. The
 * underlined field decides whether there is an underline.
 */
package app.text;

import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.App;
import com.aldevel.cleaner.supervpn.R;

public class ColoredLinkSpan extends ClickableSpan {
    //default link color (blue), used below API 23
    public int linkColor = 0xFF0000FF;

    //default, no underline
    public boolean underlined = false;

    //click callback
    public android.view.View.OnClickListener onClickListener;

    //constructor
    public ColoredLinkSpan(android.view.View.OnClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        if (onClickListener != null) {
            onClickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Context.getColor(int) only exists from API 23, so older devices use the fixed linkColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ds.setColor(App.getInstance().getColor(R.color.colorPrimaryDark));
        } else {
            ds.setColor(linkColor);
        }
        ds.setUnderlineText(underlined);
    }
}
