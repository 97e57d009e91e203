/*
 * Sound-effect contract: play one sound or a sequence, read and flip the sound setting through
 * isPlaying and stop, and release the player when done.
 */
package pch.apps.pchsweeps.utils;

/**
 * Plays the app's sound effects when the sound setting is on.
 */
public interface SoundPlayer {

    /**
     * Whether sound is switched on in the settings (not whether a sound is playing now).
     */
    boolean isPlaying();

    /**
     * Switches the sound setting over (on to off, off to on).
     */
    void stop();

    void playSound(int soundResourceId);

    /**
     * Plays the sounds one after another.
     */
    void playSounds(int[] soundResourceIds);

    void release();
}
