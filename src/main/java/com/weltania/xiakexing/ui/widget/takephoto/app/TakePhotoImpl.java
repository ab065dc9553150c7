/*
 * Runs the system camera, gallery and crop screens through startActivityForResult and turns what
 * they return into cached files, each with a compressed copy, for the TakeResultListener. Each
 * onPick* call records crop and limit (and, for the camera, outputFile) before starting a screen,
 * and onActivityResult reads them back, so that state is kept across recreation by
 * onSaveInstanceState and onCreate. Picked images are first copied into the cache, while a camera
 * result is read from outputFile. With crop set, the first file goes to the crop screen, and its
 * RC_CROP result is delivered without a second crop.
 */
package com.weltania.xiakexing.ui.widget.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.weltania.xiakexing.ui.widget.takephoto.model.TException;
import com.weltania.xiakexing.ui.widget.takephoto.model.TExceptionType;
import com.weltania.xiakexing.ui.widget.takephoto.model.TImage;
import com.weltania.xiakexing.ui.widget.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * TakePhoto on the system's camera, gallery and crop screens. Every image is kept as a file in
 * the app's cache (cache/takephoto, shared with those screens through the FileProvider
 * "&lt;package&gt;.takephoto.fileprovider") and compressed there into a JPEG of at most
 * MAX_SIDE px a side.
 */
public class TakePhotoImpl implements TakePhoto {

    /**
     * onActivityResult returns at once for any other request code, so the screen can forward all
     * of its results here.
     */
    private static final int RC_CAPTURE = 0x3101;
    private static final int RC_PICK = 0x3102;
    private static final int RC_CROP = 0x3103;
    private static final String STATE_FILE = "takephoto_file";
    private static final String STATE_CROP = "takephoto_crop";
    private static final String STATE_LIMIT = "takephoto_limit";
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Activity activity;
    private final TakeResultListener listener;
    /**
     * File the camera or the crop screen writes into.
     */
    private File outputFile;
    /**
     * Set by each capture or pick and read when its result arrives.
     */
    private boolean crop;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_FILE);
            // With no saved path, outputFile stays null, and a camera or crop result then fails
            // with TYPE_WRITE_FAIL.
            outputFile = path == null ? null : new File(path);
            crop = savedInstanceState.getBoolean(STATE_CROP);
            limit = savedInstanceState.getInt(STATE_LIMIT, 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // For a gallery pick before any crop, outputFile is still null and the key is left out.
        if (outputFile != null) {
            outState.putString(STATE_FILE, outputFile.getPath());
        }
        outState.putBoolean(STATE_CROP, crop);
        outState.putInt(STATE_LIMIT, limit);
    }

    @Override
    public void onPickFromCapture() {
        capture(false);
    }

    @Override
    public void onPickFromCaptureWithCrop() {
        capture(true);
    }

    @Override
    public void onPickFromGalleryWithCrop() {
        pick(1, true);
    }

    @Override
    public void onPickMultiple(int limit) {
        pick(limit, false);
    }

    private void capture(boolean crop) {
        this.crop = crop;
        this.limit = 1;
        try {
            // The file exists before the camera starts, so the camera writes into it; if nothing
            // is written, its length stays 0 and the result fails.
            outputFile = newFile("IMG_");
        } catch (IOException e) {
            fail(TExceptionType.TYPE_WRITE_FAIL);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A FileProvider content URI; the write grant lets the camera app write the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(outputFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    private void pick(int limit, boolean crop) {
        this.crop = crop;
        this.limit = limit;
        Intent intent;
        // Only a limit above 1 allows several images; the user may still choose more than limit,
        // and the extra ones are dropped in onActivityResult.
        if (limit > 1) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        start(intent, RC_PICK);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            fail(TExceptionType.TYPE_NO_APP);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_PICK && requestCode != RC_CROP) {
            return;
        }
        // A non-OK result from any of the three screens counts as a cancel, including a cancelled
        // crop, whose source image is then not delivered.
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            List<File> files = new ArrayList<>();
            if (requestCode == RC_PICK) {
                // Picked images are copied into the cache, so that they have a path and the crop
                // screen can read them.
                for (Uri uri : urisOf(data)) {
                    // Checked before each copy, so at most limit files are made: with limit 3 and
                    // 5 URIs, 3 are copied. A limit of 0 stops before the first copy and ends in
                    // TYPE_NO_IMAGE.
                    if (files.size() == limit) {
                        break;
                    }
                    files.add(copyToFile(uri));
                }
                if (files.isEmpty()) {
                    throw new TException(TExceptionType.TYPE_NO_IMAGE);
                }
            } else {
                // The camera and the crop screen both write into outputFile; an empty file means
                // nothing was saved.
                if (outputFile == null || outputFile.length() == 0) {
                    throw new TException(TExceptionType.TYPE_WRITE_FAIL);
                }
                files.add(outputFile);
            }
            // The RC_CROP check keeps the crop screen's own output from being cropped again; only
            // the first file is cropped, which is all there is, since both crop paths use limit 1.
            if (crop && requestCode != RC_CROP) {
                crop(files.get(0));
            } else {
                deliver(files);
            }
        } catch (TException e) {
            // Failures from copying, cropping or compressing all reach takeFail with an empty
            // result.
            listener.takeFail(TResult.of(new ArrayList<TImage>()), e.getDetailMessage());
        }
    }

    /**
     * Opens the crop screen on the image; with no crop screen on the device the image is used
     * as it is.
     */
    private void crop(File source) throws TException {
        try {
            // outputFile now points at the crop target, which onActivityResult reads when RC_CROP
            // comes back.
            outputFile = newFile("CROP_");
        } catch (IOException e) {
            throw new TException(TExceptionType.TYPE_WRITE_FAIL);
        }
        Uri output = uriOf(outputFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The grant flags cover the clip data too, which lets the crop screen write the output.
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, RC_CROP);
        } catch (ActivityNotFoundException e) {
            // No crop screen: the uncropped source is delivered at once.
            List<File> files = new ArrayList<>();
            files.add(source);
            deliver(files);
        }
    }

    /**
     * Compresses each image and hands them all to the listener.
     */
    private void deliver(List<File> files) throws TException {
        ArrayList<TImage> images = new ArrayList<>();
        for (File file : files) {
            TImage image = new TImage(file.getPath());
            image.setCompressPath(compress(file));
            images.add(image);
        }
        listener.takeSuccess(TResult.of(images));
    }

    /**
     * Decodes the image scaled down by a power of two to at most MAX_SIDE px a side, and writes
     * it as a JPEG beside it. Returns the new file's path.
     */
    private String compress(File file) throws TException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles until the longer side fits: 4000x3000 gives 4000, then 2000, then 1000, so
        // sample 4 decodes about 1000x750. An unreadable file reports -1 sizes, so sample stays 1
        // and the full decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // A file that BitmapFactory can't decode is reported as not an image.
        if (bitmap == null) {
            throw new TException(TExceptionType.TYPE_NOT_IMAGE);
        }
        OutputStream out = null;
        try {
            File compressed = newFile("CMP_");
            out = new FileOutputStream(compressed);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return compressed.getPath();
        } catch (IOException e) {
            throw new TException(TExceptionType.TYPE_WRITE_FAIL);
        } finally {
            // Runs on success and on failure, so the bitmap is recycled and the stream closed
            // either way.
            bitmap.recycle();
            close(out);
        }
    }

    private List<Uri> urisOf(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        // A multiple selection arrives as ClipData, a single one as getData; when both are
        // present, only the clip data is used.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private File copyToFile(Uri uri) throws TException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // A null stream is treated as no image rather than as a write failure.
            if (in == null) {
                throw new TException(TExceptionType.TYPE_NO_IMAGE);
            }
            File file = newFile("PICK_");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // Copied in 8 KB chunks until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file;
        } catch (IOException e) {
            throw new TException(TExceptionType.TYPE_WRITE_FAIL);
        } finally {
            close(in);
            close(out);
        }
    }

    private File newFile(String prefix) throws IOException {
        // The result of mkdirs is not checked; createTempFile throws IOException if the directory
        // can't be used, and it picks a new unique name for each call.
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return File.createTempFile(prefix, ".jpg", dir);
    }

    private Uri uriOf(File file) {
        // The authority is built from the package name; getUriForFile throws
        // IllegalArgumentException for a file outside the paths configured for it.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".takephoto.fileprovider", file);
    }

    private void fail(TExceptionType type) {
        // The failure message is the type's Chinese text, and the result carries no images.
        listener.takeFail(TResult.of(new ArrayList<TImage>()), type.getStringValue());
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // Nothing is left to do with a stream that fails to close.
            }
        }
    }
}
