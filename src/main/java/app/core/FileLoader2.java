/*
 * Turns a File into a load request whose fetcher opens the file through a pluggable FileOpener and
 * passes the opened object to a callback. Factory holds one opener and, on each load call, builds
 * a new FileLoader2 that shares it; InputStreamFactory and FileDescriptorFactory supply openers
 * for input streams and read-only file descriptors. The fetcher keeps the opened value in its data
 * field so that cleanup can close it later, which means cleanup closes something only after a
 * successful loadData. Every File is accepted up front, and a missing file is reported through
 * onLoadFailed.
 */
package app.core;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileLoader2<Data> implements CacheEntry<File, Data> {
    /**
     * Opener handed to every fetcher this loader builds; it decides both the type of data produced
     * and how that data is released.
     */
    public final FileOpener<Data> factory;

    /**
     * Strategy for opening a File as Data and later releasing it; open signals an unreadable or
     * missing file with FileNotFoundException, which the fetcher turns into onLoadFailed.
     */
    public interface FileOpener<Data> {
        Data open(File file) throws FileNotFoundException;
        /**
         * Called only from FileFetcher.cleanup, and only when a previous open produced non-null
         * data.
         */
        void close2(Data data) throws IOException;

        Class<Data> getDataClass();
    }

    public FileLoader2(FileOpener<Data> factory) {
        this.factory = factory;
    }

    @Override
    public boolean handles(File model) {
        // Accepts every File without checking that it exists; a missing file is reported later,
        // when loadData tries to open it.
        return true;
    }

    @Override
    public LoadData<Data> buildLoadData(File model, int width, int height, Options options) {
        // Each call builds a fresh fetcher, so opened data is never shared between requests; the
        // key and the fetcher both wrap the same File.
        return new LoadData<Data>(new FileKey(model), new FileFetcher<Data>(model, factory));
    }

    /**
     * Fetches data from a local {@link java.io.File}.
     */
    public static final class FileFetcher<Data> implements DataFetcher<Data> {
        public final File file;
        public final FileOpener<Data> opener;
        /**
         * Set by loadData and read by cleanup; it stays null when open fails, so cleanup then has
         * nothing to close.
         */
        public Data data;

        public FileFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        @Override
        public void loadData(Priority priority,
                             DataCallback<? super Data> callback) {
            try {
                // Only FileNotFoundException is caught here; any other exception thrown by the
                // opener propagates to the caller of loadData.
                data = opener.open(file);
            } catch (FileNotFoundException e) {
                callback.onLoadFailed(e);
                // Returning here keeps onDataReady from running after the failure callback.
                return;
            }
            callback.onDataReady(data);
        }

        @Override
        public void cleanup() {
            if (data != null) {
                try {
                    // A failure while closing is swallowed, so callers of cleanup never see it.
                    opener.close2(data);
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }

        /**
         * loadData opens the file in one synchronous call, so there is no pending work for cancel
         * to stop.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public Class<Data> getDataClass() {
            return opener.getDataClass();
        }

        @Override
        public DataSource3 getDataSource() {
            return DataSource3.LOCAL;
        }
    }

    /**
     * Loads {@link java.io.InputStream}s from {@link File}s.
     */
    public static class InputStreamFactory extends Factory<InputStream> {

        public InputStreamFactory() {
            super(new FileOpener<InputStream>() {
                @Override
                public InputStream open(File file) throws FileNotFoundException {
                    // FileInputStream throws FileNotFoundException when the path is missing, is a
                    // directory or cannot be read, which reaches onLoadFailed.
                    return new FileInputStream(file);
                }

                @Override
                public void close2(InputStream inputStream) throws IOException {
                    inputStream.close();
                }

                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }
            });
        }
    }

    /**
     * Loads {@link ParcelFileDescriptor}s from {@link File}s.
     */
    public static class FileDescriptorFactory extends Factory<ParcelFileDescriptor> {
        public FileDescriptorFactory() {
            super(new FileOpener<ParcelFileDescriptor>() {

                @Override
                public ParcelFileDescriptor open(File file) throws FileNotFoundException {
                    // Opened read-only; ParcelFileDescriptor.open throws FileNotFoundException for
                    // a missing file, matching the opener contract.
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                }

                @Override
                public void close2(ParcelFileDescriptor data) throws IOException {
                    data.close();
                }

                @Override
                public Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }
            });
        }
    }

    /**
     * Base factory for loading data from {@link File}s.
     *
     * @param <Data> The type of data that will be loaded for the {@link File}.
     */
    public static class Factory<Data> implements Cache<File, Data> {
        public final FileOpener<Data> factory;

        public Factory(FileOpener<Data> factory) {
            this.factory = factory;
        }

        @Override
        public final CacheEntry<File, Data> load(CacheKey multiFactory) {
            // The key argument is ignored; every call returns a new loader wrapping the same
            // opener.
            return new FileLoader2<>(factory);
        }

        @Override
        public final void clear() {
            // Do nothing.
        }
    }
}
