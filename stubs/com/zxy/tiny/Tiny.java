// Stand-in for Tiny (com.zxy.tiny, not served by any registry): re-encodes an image file as a JPEG on a worker thread and reports the output path on the main thread.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    public static class FileCompressOptions {
        public int quality = 76;
        public String outfile;
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileCompressor source(File file) {
        return new FileCompressor(file.getAbsolutePath());
    }

    public FileCompressor source(String path) {
        return new FileCompressor(path);
    }

    public static class FileCompressor {
        private final String source;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressor(String source) {
            this.source = source;
        }

        public FileCompressor asFile() {
            return this;
        }

        public FileCompressor withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(source);
                    if (bitmap == null) {
                        throw new IOException("cannot decode " + source);
                    }
                    File out = options.outfile != null ? new File(options.outfile) : File.createTempFile("tiny", ".jpg");
                    try (FileOutputStream stream = new FileOutputStream(out)) {
                        // The image is only re-encoded at its full size. Unlike Tiny, which also
                        // scales images down, nothing here reduces the width or height.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream);
                    }
                    main.post(() -> callback.callback(true, out.getAbsolutePath(), null));
                } catch (IOException e) {
                    main.post(() -> callback.callback(false, null, e));
                }
            }).start();
        }
    }
}
