/*
 * Builds each label row straight from an attribute set, with no layout file, and checks what the
 * row shows. It covers the title on the left, HTML in the title, the switch and number controls on
 * the right, and the right value's weight, divider and visibility.
 */
package com.prirarix.est.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.commonview.label.EstLabelCheckView;
import com.prirarix.commonview.label.EstLabelNumView;
import com.prirarix.commonview.label.EstLabelView;
import com.prirarix.commonview.label.StrokeDrawable;
import com.prirarix.est.commonview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The label rows (title on the left, a value, a switch or a number on the right), built from their XML attributes. */
@RunWith(RobolectricTestRunner.class)
public class LabelViewsTest {

    /**
     * Robolectric activity that is already set up; it only supplies the Context the rows are built
     * with.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void checkAndNumberRowsHoldTheirControls() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.labLeft, "Mobile network notice")
                .addAttribute(R.attr.labLeftHtml, "true")
                .build();
        EstLabelCheckView check = new EstLabelCheckView(activity, attrs);
        assertEquals("Mobile network notice", check.getLeftTextView().getText().toString());
        // A new check row starts unchecked, and setChecked on the row is passed down to the check
        // view inside it.
        assertFalse(check.isChecked());
        check.setChecked(true);
        assertTrue(check.isChecked());
        assertTrue(check.getCheckView().isChecked());
        // Because labLeftHtml is "true", later titles are parsed as HTML too, so "<b>Notice</b>"
        // shows as "Notice" with the tags dropped.
        check.setLeftStr("<b>Notice</b>");
        assertEquals("Notice", check.getLeftTextView().getText().toString());

        EstLabelNumView num = new EstLabelNumView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.labLeft, "Frame rate").build());
        assertEquals("Frame rate", num.getLeftTextView().getText().toString());
        // The number control is a direct child of the row, not nested in another container.
        assertEquals(num, num.getNumView().getParent());
    }

    @Test
    public void labelViewShowsTitleAndValueWithItsDivider() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.labLeft, "Resolution").addAttribute(R.attr.labRight, "1920 x 1080")
                .addAttribute(R.attr.labBottomStrokeWidth, "2px").build();
        EstLabelView view = new EstLabelView(activity, attrs);
        assertEquals("Resolution", view.getLeftTextView().getText().toString());
        assertEquals("1920 x 1080", view.getRightStr());
        // No weight attribute is given, so 0.62 is the right text's default share of the row; the
        // zero delta demands that exact float.
        assertEquals(0.62f, ((LinearLayout.LayoutParams) view.getRightTextView().getLayoutParams()).weight, 0f);
        // A labBottomStrokeWidth of 2px draws the divider as a StrokeDrawable background and adds
        // the same 2 pixels as bottom padding.
        assertTrue(view.getBackground() instanceof StrokeDrawable);
        assertEquals(2, view.getPaddingBottom());
        view.setContent("Orientation", " ");
        assertEquals("Orientation", view.getLeftTextView().getText().toString());
        // A right value that is only a space still counts as empty.
        assertTrue(view.isRightEmpty());
        view.setLabRightGone(true);
        // The right text is set to GONE, so it takes no room, rather than INVISIBLE.
        assertEquals(View.GONE, view.getRightTextView().getVisibility());
    }
}
