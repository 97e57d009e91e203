/*
 * Plays sound resources through one MediaPlayer, either a single sound or a list played back to
 * back, and only while the sound-enabled flag in AppPref is set. Both playSound and playSounds
 * call release first, so a new request stops the current sound and drops any pending queue. For a
 * list, playNext creates a player for the next queued resource, and that player's completion
 * callback starts the following one. The player lives in a static field, so every instance of this
 * class shares it.
 */
package pch.apps.pchsweeps.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayerImpl implements SoundPlayer {

    /**
     * Static, so release on any instance stops a sound that another instance started.
     */
    private static MediaPlayer mediaPlayer;
    private SoundQueue soundQueue;
    private Context context;
    private AppPref appPref;

    public SoundPlayerImpl(Context c, AppPref pref) {
        // The application context outlives any Activity passed in, so the players created later do
        // not hold on to that Activity.
        context = c.getApplicationContext();
        appPref = pref;
    }

    @Override
    public boolean isPlaying() {
        // Reports the preference flag, not the player: it returns true while sound is enabled even
        // when nothing is playing.
        return appPref.isSoundEnabled();
    }

    @Override
    public void stop() {
        // Flips the enabled flag each call and leaves the player itself alone, so a sound already
        // playing runs on.
        if (appPref.isSoundEnabled()) {
            appPref.setSoundEnabled(false);
        } else {
            appPref.setSoundEnabled(true);
        }
    }

    @Override
    public void playSound(int soundResourceId) {
        if (appPref.isSoundEnabled()) {
            release();
            mediaPlayer = MediaPlayer.create(context, soundResourceId);
            // MediaPlayer.create returns null when the resource cannot be prepared, and then
            // nothing plays.
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.0f, 1.0f);
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void playSounds(int[] soundResourceIds) {
        if (appPref.isSoundEnabled()) {
            release();
            soundQueue = new SoundQueue(soundResourceIds);
            playNext();
        }
    }

    // plays the next file in queue and chains the following one on completion
    private void playNext() {
        if (soundQueue.hasNext()) {
            // If create returns null here, the chain ends silently and the rest of the queue stays
            // unplayed.
            mediaPlayer = MediaPlayer.create(context, soundQueue.next());
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.0f, 1.0f);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The finished player is released before the next is created, so only one
                        // exists at a time; after the last item the full release also clears the
                        // queue.
                        if (soundQueue != null && soundQueue.hasNext()) {
                            mp.release();
                            mediaPlayer = null;
                            playNext();
                        } else {
                            release();
                        }
                    }

                });
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.stop();
            mediaPlayer.setLooping(false);
            mediaPlayer.release();
            mediaPlayer = null;
            // The queue is only cleared when a player existed.
            soundQueue = null;
        }
    }

    private static class SoundQueue {
        private int[] values;
        private int position;

        SoundQueue(int[] files) {
            this.values = files;
            this.position = 0;
        }

        public boolean hasNext() {
            return this.position < this.values.length;
        }

        /**
         * There is no bounds check, so callers must test hasNext first, as playNext does.
         */
        public int next() {
            return this.values[this.position++];
        }
    }
}
