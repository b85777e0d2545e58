// Device stand-in for the phone's speaker: MediaPlayer.create(context, R.raw.<sound>). Robolectric's
// ShadowMediaPlayer answers null for a source it has no media info for; this shadow registers a
// short clip for the raw resource first, so the player prepares, starts and completes. Tests read
// ShadowSpeaker.played (the raw resource ids started).
package device;

import android.content.Context;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@Implements(MediaPlayer.class)
public class ShadowSpeaker extends ShadowMediaPlayer {

    // Length of every clip, in milliseconds.
    private static final int CLIP_MS = 200;

    public static final List<Integer> played = new ArrayList<>();

    /**
     * Every clip lasts 200 ms whatever the resource holds, unlike a real player.
     */
    @Implementation
    protected static MediaPlayer create(Context context, int resid) {
        // The source ShadowMediaPlayer.create sets for a resource.
        addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + resid),
                new MediaInfo(CLIP_MS, 0));
        return ShadowMediaPlayer.create(context, resid);
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        played.add(getSourceResId());
    }

    @Resetter
    public static void reset() {
        played.clear();
    }
}
