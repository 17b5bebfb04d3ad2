/*
 * Shows the image whose address arrives in the "url" intent extra in a single ImageView, loaded by
 * Glide, and closes the screen when the image is tapped.
 */
package com.bralaren.activity.sutong;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bralaren.commom.BaseActivity;
import com.bumptech.glide.Glide;

/**
 * 查看大图
 */
public class BigPicActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic);
        ImageView ivPic = (ImageView) findViewById(R.id.iv_pic);
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(ivPic);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
