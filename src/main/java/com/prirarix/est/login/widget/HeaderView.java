/*
 * Title bar widget that inflates its own layout into itself at a fixed height. It binds a title
 * text and left and right icons. Setters change the text or images, giving an icon also makes it
 * visible, and click listeners are attached per icon.
 */
package com.prirarix.est.login.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.est.login.R;
import com.prirarix.est.login.R2;

public class HeaderView extends RelativeLayout {
    /**
     * Holds the result of inflating with this view as parent, which is this view itself.
     */
    private View rootView;

    @BindView(R2.id.tv_header_title)
    protected TextView mTvHeaderTitle;
    @BindView(R2.id.iv_header_left)
    protected ImageView mIvHeaderLeft;
    @BindView(R2.id.iv_header_right)
    protected ImageView mIvHeaderRight;

    /**
     * All constructors end in the three-argument one, so init runs exactly once per instance.
     */
    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The height comes from a dimension resource and the width fills the parent.
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.header_view_height);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        rootView = inflate(getContext(), R.layout.view_header, this);
        // Binding must follow inflation; before it the three view fields are null.
        ButterKnife.bind(this, rootView);
    }

    public void setLeftClickListener(OnClickListener onClickListener) {
        // Every setter checks its field for null and then silently does nothing, e.g. after the
        // binder has cleared the fields.
        if (mIvHeaderLeft != null)
            mIvHeaderLeft.setOnClickListener(onClickListener);
    }

    /**
     * Sets the image and reveals the icon if it is hidden; nothing in this class hides it again.
     */
    public void setLeftIcon(@DrawableRes int lefIcon) {
        if (mIvHeaderLeft != null) {
            mIvHeaderLeft.setImageResource(lefIcon);
            if (mIvHeaderLeft.getVisibility() != View.VISIBLE)
                mIvHeaderLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftIcon(Drawable drawable) {
        if (mIvHeaderLeft != null) {
            mIvHeaderLeft.setImageDrawable(drawable);
            if (mIvHeaderLeft.getVisibility() != View.VISIBLE)
                mIvHeaderLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setRightClickListener(OnClickListener onClickListener) {
        if (mIvHeaderRight != null)
            mIvHeaderRight.setOnClickListener(onClickListener);
    }

    public void setRightIcon(@DrawableRes int rightIcon) {
        if (mIvHeaderRight != null) {
            mIvHeaderRight.setImageResource(rightIcon);
            if (mIvHeaderRight.getVisibility() != View.VISIBLE)
                mIvHeaderRight.setVisibility(View.VISIBLE);
        }
    }

    public void setRightIcon(Drawable drawable) {
        if (mIvHeaderRight != null) {
            mIvHeaderRight.setImageDrawable(drawable);
            if (mIvHeaderRight.getVisibility() != View.VISIBLE)
                mIvHeaderRight.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        if (mTvHeaderTitle != null)
            mTvHeaderTitle.setText(title);
    }

    /**
     * Resolves the string resource at call time, so an invalid id throws from getString.
     */
    public void setTitle(@StringRes int title) {
        if (mTvHeaderTitle != null)
            mTvHeaderTitle.setText(getResources().getString(title));
    }
}
