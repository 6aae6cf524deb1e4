package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reads, edits and saves the tags of small audio files that the test writes, through the app's
 * tag readers on jaudiotagger.
 */
public class AudioTagReaderTest {

    static {
        Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FileLoader reader = new AudioTagReader(new FormatTagParser(
            new Id3TagResolver(() -> new Selection.Both(ApiLevel.V23)),
            new FlacTagReader(),
            new VorbisTagMapper(),
            new AudioFileTagMapper()));

    @Test
    public void mp3TagsAreSavedAndReadBack() throws IOException {
        assertRoundTrip(mp3(folder.newFile("track.mp3")));
    }

    @Test
    public void wavTagsAreSavedAndReadBack() throws IOException {
        assertRoundTrip(wav(folder.newFile("track.wav")));
    }

    @Test
    public void flacTagsAreSavedAndReadBack() throws IOException {
        assertRoundTrip(flac(folder.newFile("track.flac")));
    }

    private void assertRoundTrip(File file) {
        AudioFileTags before = reader.loadFile(file).readTags(FlagPair.Companion.getALL_SET());
        assertEquals("", before.getTagFieldValue(Key.TITLE));

        MessageSink sink = reader.parseFile(file);
        sink.logEvent(Key.TITLE, "A title");
        sink.logEvent(Key.ARTIST, "An artist");
        sink.logEvent(Key.TRACK_NUMBER, "7");
        assertTrue(sink.isReady());

        AudioFileTags after = reader.loadPath(file.getPath()).readTags(FlagPair.Companion.getALL_SET());
        assertEquals("A title", after.getTagFieldValue(Key.TITLE));
        assertEquals("An artist", after.getTagFieldValue(Key.ARTIST));
        assertEquals("7", after.getTagFieldValue(Key.TRACK_NUMBER));
        assertEquals(file.getAbsolutePath(), after.getAbsolutePath());

        MessageSink eraser = reader.parseFile(file);
        eraser.reset();
        assertTrue(eraser.isReady());
        assertEquals("", reader.loadFile(file).readTags(FlagPair.Companion.getNONE()).getTagFieldValue(Key.TITLE));
    }

    /** One second of 8 kHz mono 16-bit silence. */
    private static File wav(File file) throws IOException {
        int dataSize = 16000;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return write(file, b.array());
    }

    /** Forty silent MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz. */
    private static File mp3(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 40; i++) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x44;
            out.write(frame);
        }
        return write(file, out.toByteArray());
    }

    /** A FLAC stream: its STREAMINFO block, then silence standing in for the frames. */
    private static File flac(File file) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(4 + 4 + 34 + 512).order(ByteOrder.BIG_ENDIAN);
        b.put("fLaC".getBytes());
        b.put((byte) 0x80).put((byte) 0).put((byte) 0).put((byte) 34);
        b.putShort((short) 4096).putShort((short) 4096);
        b.put(new byte[6]);
        // 44100 Hz, 2 channels, 16 bits, 44100 samples.
        long bits = (44100L << 44) | (1L << 41) | (15L << 36) | 44100L;
        b.putLong(bits);
        b.put(new byte[16]);
        return write(file, b.array());
    }

    private static File write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
