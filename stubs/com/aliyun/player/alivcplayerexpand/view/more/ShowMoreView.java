// Stand-in for the Aliyun player UI kit (not served by any registry): the "more" panel (speed, scale, loop, brightness, volume, cast, barrage), reporting each change to its listener.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.R;

public class ShowMoreView extends LinearLayout {
    public interface OnScreenCastButtonClickListener {
        void onScreenCastClick();
    }

    public interface OnBarrageButtonClickListener {
        void onBarrageClick();
    }

    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnScaleModeCheckedChangedListener {
        void onScaleModeChanged(RadioGroup group, int checkedId);
    }

    public interface OnLoopCheckedChangedListener {
        void onLoopChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStart(SeekBar seekBar);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStart(SeekBar seekBar);

        void onStop(SeekBar seekBar);
    }

    private final SeekBar lightSeek;
    private final SeekBar voiceSeek;

    public ShowMoreView(Context context, AliyunShowMoreValue value) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.alivc_dialog_more, this, true);
        lightSeek = findViewById(R.id.seek_light);
        voiceSeek = findViewById(R.id.seek_voice);
        float speed = value.getSpeed();
        ((RadioGroup) findViewById(R.id.alivc_rg_speed)).check(speed >= 2f ? R.id.rb_speed_twice : speed >= 1.5f ? R.id.rb_speed_onehalf
                : speed >= 1.25f ? R.id.rb_speed_onequartern : R.id.rb_speed_normal);
        IPlayer.ScaleMode mode = value.getScaleMode();
        ((RadioGroup) findViewById(R.id.alivc_rg_scale)).check(mode == IPlayer.ScaleMode.SCALE_ASPECT_FILL ? R.id.rb_scale_aspect_fill
                : mode == IPlayer.ScaleMode.SCALE_TO_FILL ? R.id.rb_scale_to_fill : R.id.rb_scale_aspect_fit);
        ((RadioGroup) findViewById(R.id.alivc_rg_loop)).check(value.getLoop() ? R.id.rb_loop_open : R.id.rb_loop_close);
        voiceSeek.setProgress(value.getVolume());
    }

    public void setOnScreenCastButtonClickListener(OnScreenCastButtonClickListener l) {
        findViewById(R.id.tv_cast_screen).setOnClickListener(v -> l.onScreenCastClick());
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener l) {
        findViewById(R.id.tv_barrage).setOnClickListener(v -> l.onBarrageClick());
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener l) {
        ((RadioGroup) findViewById(R.id.alivc_rg_speed)).setOnCheckedChangeListener(l::onSpeedChanged);
    }

    public void setOnScaleModeCheckedChangedListener(OnScaleModeCheckedChangedListener l) {
        ((RadioGroup) findViewById(R.id.alivc_rg_scale)).setOnCheckedChangeListener(l::onScaleModeChanged);
    }

    public void setOnLoopCheckedChangedListener(OnLoopCheckedChangedListener l) {
        ((RadioGroup) findViewById(R.id.alivc_rg_loop)).setOnCheckedChangeListener(l::onLoopChanged);
    }

    public void setBrightness(float brightness) {
        lightSeek.setProgress((int) brightness);
    }

    /** volume from 0 to 1. */
    public void setVoiceVolume(float volume) {
        voiceSeek.setProgress((int) (volume * 100));
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener l) {
        lightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                l.onProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                l.onStart(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                l.onStop(seekBar);
            }
        });
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener l) {
        voiceSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                l.onProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                l.onStart(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                l.onStop(seekBar);
            }
        });
    }
}
