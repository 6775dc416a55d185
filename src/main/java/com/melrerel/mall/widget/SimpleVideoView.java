/*
 * Layers three children in a FrameLayout: the VideoView at the bottom, the cover picture over it
 * and the play mark on top. start, pause and the completion callback switch the cover and the play
 * mark around the VideoView. start hides both and plays, pause keeps the cover hidden and shows
 * only the play mark, and completion shows both again. start does nothing until setVideoUri has
 * stored a uri.
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

/**
 * Video area showing a cover picture with a play mark. Tapping the cover plays the video set by
 * setVideoUri; tapping the playing video pauses it and brings the cover back.
 */
public class SimpleVideoView extends FrameLayout {

    private VideoView videoView;
    private ImageView pictureImg;
    private TextView playTv;
    private Uri videoUri;

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.gravity = Gravity.CENTER;
        addView(videoView, videoParams);
        pictureImg = new ImageView(context);
        pictureImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(pictureImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playTv = new TextView(context);
        playTv.setText("▶");
        playTv.setTextSize(40);
        playTv.setTextColor(Color.WHITE);
        LayoutParams playParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playParams.gravity = Gravity.CENTER;
        addView(playTv, playParams);

        // The cover and the play mark share this listener, so tapping either one calls start.
        OnClickListener playListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        };
        pictureImg.setOnClickListener(playListener);
        playTv.setOnClickListener(playListener);
        // Taps reach the video only while the cover is gone, since the clickable cover fills the
        // same area and takes the touch when visible.
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showCover(true);
            }
        });
    }

    public void setVideoUri(Uri uri) {
        videoUri = uri;
        videoView.setVideoURI(uri);
    }

    public void setInitPicture(String url) {
        Glide.with(getContext()).load(url).into(pictureImg);
    }

    public void setInitPicture(Drawable drawable) {
        pictureImg.setImageDrawable(drawable);
    }

    public void start() {
        // videoUri only records that a source was set; the VideoView already received the uri in
        // setVideoUri.
        if (videoUri == null) {
            return;
        }
        showCover(false);
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
        // Only the play mark comes back here; the cover stays hidden, so the paused frame remains
        // on screen.
        playTv.setVisibility(View.VISIBLE);
    }

    private void showCover(boolean show) {
        pictureImg.setVisibility(show ? View.VISIBLE : View.GONE);
        playTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
