/*
 * An image view that picks its background from a volume level, with a range of 0 to 100 and -1 for
 * off. It starts with the off icon. setOnOff jumps straight to the full or off icon and leaves the
 * stored level unchanged.
 */
package com.tencent.ticsaas.widget.video;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tencent.ticsaas.core.R;

public class VolumeWidget extends AppCompatImageView {


    /**
     * Not drawn at construction, which shows the off icon; the level affects the icon only after
     * setVolume.
     */
    private int volume = 100;

    public VolumeWidget(Context context) {
        this(context, null);
    }

    public VolumeWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.mipmap.volume_off);
    }


    public void setOnOff(boolean on) {
        if (on) {
            setBackgroundResource(R.mipmap.volume_ful);
        } else {
            setBackgroundResource(R.mipmap.volume_off);
        }
    }

    public void setVolume(int volume) {
        this.volume = volume;
        updateVolumeIcon();
    }

    private void updateVolumeIcon() {
        // Bands run -1 off, up to 5 zero, 6 to 20 one, 21 to 40 two, 41 to 60 three, 61 to 80
        // four, and 81 to 100 full. Example: 45 gives volume_three. Values above 100 leave the
        // icon unchanged, and other negatives fall into the zero band.
        if (volume == -1) {
            setBackgroundResource(R.mipmap.volume_off);
        } else if (volume <= 5) {
            setBackgroundResource(R.mipmap.volume_zero);
        } else if (volume <= 20) {
            setBackgroundResource(R.mipmap.volume_one);
        } else if (volume <= 40) {
            setBackgroundResource(R.mipmap.volume_two);
        } else if (volume <= 60) {
            setBackgroundResource(R.mipmap.volume_three);
        } else if (volume <= 80) {
            setBackgroundResource(R.mipmap.volume_four);
        } else if (volume <= 100) {
            setBackgroundResource(R.mipmap.volume_ful);
        }
    }
}
