/*
 * A header bar built from the view_header layout. Construction sets a full-width height from
 * header_view_height, inflates the layout into this RelativeLayout and binds the title and the two
 * icon views with ButterKnife. The setters then write into those views, each first checking that
 * binding succeeded, and setting an icon also makes that side visible.
 */
package com.prirarix.est.and.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.est.and.R;

public class HeaderView extends RelativeLayout{

    @BindView(R.id.tv_header_title)
    protected TextView mTvHeaderTitle;
    @BindView(R.id.iv_header_left)
    protected ImageView mIvHeaderLeft;
    @BindView(R.id.iv_header_right)
    protected ImageView mIvHeaderRight;
    private View mRootView;

    public HeaderView(Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs once on every
        // construction path.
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
        int height = getResources().getDimensionPixelSize(R.dimen.header_view_height);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // These params apply when the view is created in code and added without params; when the
        // header is inflated from XML, the XML params replace this height.
        setLayoutParams(layoutParams);
        // With this as root, the inflater attaches the layout's views as children of this header,
        // so binding finds them here.
        mRootView = inflate(getContext(), R.layout.view_header, this);
        ButterKnife.bind(this, mRootView);
    }

    public void setTitle(String title) {
        if (mTvHeaderTitle != null) {
            mTvHeaderTitle.setText(title);
        }
    }

    public void setTitle(@StringRes int resId) {
        if (mTvHeaderTitle != null) {
            mTvHeaderTitle.setText(getResources().getString(resId));
        }
    }

    public void setLeftIcon(@DrawableRes int resId) {
        if (mIvHeaderLeft != null) {
            mIvHeaderLeft.setImageResource(resId);
            // Only setting an icon changes visibility, and no method here hides an icon again.
            if (mIvHeaderLeft.getVisibility() != VISIBLE) {
                mIvHeaderLeft.setVisibility(VISIBLE);
            }
        }
    }

    public void setLeftIcon(Drawable drawable) {
        if (mIvHeaderLeft != null) {
            mIvHeaderLeft.setImageDrawable(drawable);
            if (mIvHeaderLeft.getVisibility() != VISIBLE) {
                mIvHeaderLeft.setVisibility(VISIBLE);
            }
        }
    }

    public void setLeftClickListener(OnClickListener listener) {
        if (mIvHeaderLeft != null) {
            mIvHeaderLeft.setOnClickListener(listener);
        }
    }

    public void setRightIcon(@DrawableRes int resId) {
        if (mIvHeaderRight != null) {
            mIvHeaderRight.setImageResource(resId);
            if (mIvHeaderRight.getVisibility() != VISIBLE) {
                mIvHeaderRight.setVisibility(VISIBLE);
            }
        }
    }

    public void setRightIcon(Drawable drawable) {
        if (mIvHeaderRight != null) {
            mIvHeaderRight.setImageDrawable(drawable);
            if (mIvHeaderRight.getVisibility() != VISIBLE) {
                mIvHeaderRight.setVisibility(VISIBLE);
            }
        }
    }

    public void setRightClickListener(OnClickListener listener) {
        if (mIvHeaderRight != null) {
            mIvHeaderRight.setOnClickListener(listener);
        }
    }
}
