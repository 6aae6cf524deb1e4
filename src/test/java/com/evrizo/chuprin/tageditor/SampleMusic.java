package com.evrizo.chuprin.tageditor;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/** Makes small silent audio files with tags, the music library of the start command and the tests. */
public final class SampleMusic {

    /** One MPEG-1 Layer III frame header: 128 kbit/s, 44.1 kHz, no padding (417 bytes a frame). */
    private static final byte[] MP3_FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0x64};
    private static final int MP3_FRAME_SIZE = 417;

    /**
     * A silent MP3 of about one second; the tags are given as title, artist, album, year, track
     * (null leaves a field unset).
     */
    public static File mp3(File folder, String fileName, String title, String artist, String album, String year, String track) throws Exception {
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int frame = 0; frame < 40; frame++) {
                byte[] data = new byte[MP3_FRAME_SIZE];
                System.arraycopy(MP3_FRAME_HEADER, 0, data, 0, MP3_FRAME_HEADER.length);
                out.write(data);
            }
        }
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        set(tag, FieldKey.TITLE, title);
        set(tag, FieldKey.ARTIST, artist);
        set(tag, FieldKey.ALBUM, album);
        set(tag, FieldKey.YEAR, year);
        set(tag, FieldKey.TRACK, track);
        audio.commit();
        return file;
    }

    /** A silent FLAC (its STREAMINFO block, then silence standing in for the frames) with a title. */
    public static File flac(File folder, String fileName, String title) throws Exception {
        folder.mkdirs();
        File file = new File(folder, fileName);
        ByteBuffer b = ByteBuffer.allocate(4 + 4 + 34 + 512);
        b.put("fLaC".getBytes());
        b.put((byte) 0x80).put((byte) 0).put((byte) 0).put((byte) 34);
        b.putShort((short) 4096).putShort((short) 4096);
        b.put(new byte[6]);
        // 44100 Hz, 2 channels, 16 bits, 44100 samples.
        b.putLong((44100L << 44) | (1L << 41) | (15L << 36) | 44100L);
        b.put(new byte[16]);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        set(tag, FieldKey.TITLE, title);
        audio.commit();
        return file;
    }

    /** A library of three tagged files in two albums by two artists, and one untagged file. */
    public static File library(File root) throws Exception {
        File music = new File(root, "Music");
        mp3(new File(music, "Rock"), "one.mp3", "First Song", "Alpha Band", "Morning", "2001", "1");
        mp3(new File(music, "Rock"), "two.mp3", "Second Song", "Alpha Band", "Morning", "2001", "2");
        mp3(new File(music, "Jazz"), "three.mp3", "Third Song", "Beta Trio", "Evening", "1999", "1");
        mp3(new File(music, "Jazz"), "untagged.mp3", null, null, null, null, null);
        return music;
    }

    /** Sets one more tag of a file made here, e.g. its disc number. */
    public static File tag(File file, FieldKey key, String value) throws Exception {
        AudioFile audio = AudioFileIO.read(file);
        set(audio.getTag(), key, value);
        audio.commit();
        return file;
    }

    private static void set(Tag tag, FieldKey key, String value) throws Exception {
        if (value != null) {
            tag.setField(key, value);
        }
    }

    private SampleMusic() {
    }
}
