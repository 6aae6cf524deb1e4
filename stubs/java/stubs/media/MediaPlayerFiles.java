package stubs.media;

import org.jaudiotagger.audio.AudioFileIO;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Stand-in for the device's audio decoder behind MediaPlayer: Robolectric's ShadowMediaPlayer
 * plays a data source only once told its length, and this tells it the real length of each local
 * audio file (read from the file's audio header). A source it cannot read fails to open, as an
 * unplayable file does on a device.
 */
public final class MediaPlayerFiles {

    private MediaPlayerFiles() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(MediaPlayerFiles::mediaInfo);
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try {
            // DataSource keeps the path it was made from in a private field.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            File file = new File((String) field.get(source));
            double seconds = AudioFileIO.read(file).getAudioHeader().getPreciseTrackLength();
            return new ShadowMediaPlayer.MediaInfo((int) Math.round(seconds * 1000), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
