/*
 * Full-screen single-video player built entirely in code. onCreate makes a StandardGSYVideoPlayer
 * the content view, sets a cover loaded from the imgUrl extra as its thumbnail, prepares the
 * videoUrl extra and starts playback. The player follows the activity lifecycle: it resumes in
 * onResume, pauses in onPause and is released in onDestroy.
 */
package com.lanvilix.veldara.module.study.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays one video full screen (a medical case's video in the case feed), its cover shown until
 * playback starts; back closes the screen.
 */
public class VideoShowAcitvity extends AppCompatActivity {

    private StandardGSYVideoPlayer mPlayer;

    public static void opanActivity(Context context, String videoUrl, String imgUrl) {
        Intent intent = new Intent(context, VideoShowAcitvity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayer = new StandardGSYVideoPlayer(this);
        setContentView(mPlayer);
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide.with(this) ties the cover load to this activity, so the request is cleared when
        // the activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into(cover);
        mPlayer.setThumbImageView(cover);
        // The boolean enables the player's cache-while-playing mode for this URL, and the title is
        // left empty.
        mPlayer.setUp(getIntent().getStringExtra("videoUrl"), true, "");
        mPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPlayer.startPlayLogic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.onVideoResume(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here frees the player, so playback does not outlive the screen.
        mPlayer.release();
    }
}
