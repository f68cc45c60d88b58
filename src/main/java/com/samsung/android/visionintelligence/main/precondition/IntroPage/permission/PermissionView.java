/*
 * A row view that shows an image, a title and a summary. Both constructors inflate its layout, so
 * init can fill it at any time after construction.
 */
package com.samsung.android.visionintelligence.main.precondition.IntroPage.permission;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;

public class PermissionView extends LinearLayout {

    private ImageView mImageView;
    private TextView mTitle;
    private TextView mSummary;

    public PermissionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setView();
    }

    public PermissionView(Context context) {
        super(context);
        setView();
    }

    private void setView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's children are placed under this LinearLayout,
        // which lets the findViewById calls below find them.
        inflater.inflate(R.layout.activity_permission_view, this,true);
        mImageView = findViewById(R.id.imageview);
        mTitle = findViewById(R.id.title);
        mSummary = findViewById(R.id.summary);
    }

    public void init(String title,String summary,Drawable background){
        // A null background keeps whatever background the layout already sets.
        if(background!=null)
            mImageView.setBackground(background);
        mTitle.setText(title);
        mSummary.setText(summary);
    }
}
