/*
 * Round-trips tags through the app's FileLoader on an MP3, a WAV and a FLAC file made in a
 * temporary folder. Each file must start with no title and take three tags through a MessageSink.
 * A fresh load must then read those tags back, and after a reset it must read an empty title.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.tageditor.support.AppComponent;
import com.evrizo.chuprin.tageditor.SampleMusic;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reads, edits and saves the tags of small audio files that the test writes, through the app's
 * tag readers on jaudiotagger (as the app's dependency root builds them).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTagReaderTest {

    static {
        // Turns off jaudiotagger's logging for the whole class before any file is read.
        Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FileLoader reader = AppComponent.Holder.INSTANCE.getInstance().getFileLoader();

    @Test
    public void mp3TagsAreSavedAndReadBack() throws Exception {
        assertRoundTrip(SampleMusic.mp3(folder.getRoot(), "track.mp3", null, null, null, null, null));
    }

    @Test
    public void wavTagsAreSavedAndReadBack() throws IOException {
        assertRoundTrip(wav(folder.newFile("track.wav")));
    }

    @Test
    public void flacTagsAreSavedAndReadBack() throws Exception {
        assertRoundTrip(SampleMusic.flac(folder.getRoot(), "track.flac", null));
    }

    private void assertRoundTrip(File file) {
        // A newly written file must have an empty title when read with the ALL_SET flags.
        AudioFileTags before = reader.loadFile(file).readTags(FlagPair.Companion.getALL_SET());
        assertEquals("", before.getTagFieldValue(Key.TITLE));

        // Each edit opens its own sink on the file, and isReady must be true once the values have
        // been logged.
        MessageSink sink = reader.parseFile(file);
        sink.logEvent(Key.TITLE, "A title");
        sink.logEvent(Key.ARTIST, "An artist");
        sink.logEvent(Key.TRACK_NUMBER, "7");
        assertTrue(sink.isReady());

        // Reads through loadPath rather than loadFile, so the path-based entry is checked too,
        // including the absolute path it reports.
        AudioFileTags after = reader.loadPath(file.getPath()).readTags(FlagPair.Companion.getALL_SET());
        assertEquals("A title", after.getTagFieldValue(Key.TITLE));
        assertEquals("An artist", after.getTagFieldValue(Key.ARTIST));
        assertEquals("7", after.getTagFieldValue(Key.TRACK_NUMBER));
        assertEquals(file.getAbsolutePath(), after.getAbsolutePath());

        // A second sink, reset without new values, must leave the title empty when the file is
        // read again with NONE flags.
        MessageSink eraser = reader.parseFile(file);
        eraser.reset();
        assertTrue(eraser.isReady());
        assertEquals("", reader.loadFile(file).readTags(FlagPair.Companion.getNONE()).getTagFieldValue(Key.TITLE));
    }

    /** One second of 8 kHz mono 16-bit silence. */
    private static File wav(File file) throws IOException {
        int dataSize = 16000;
        // ByteBuffer.allocate zero-fills the buffer, so the data after the 44 header bytes is the
        // silence.
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        Files.write(file.toPath(), b.array());
        return file;
    }
}
