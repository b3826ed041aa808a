/*
 * Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle): the camera is a device the
 * JVM host lacks. What is in front of the camera is inView, the text of a QR code: while an ImageAnalysis is
 * bound, it gets a YUV frame of that QR code (made by zxing) every 100 ms through the analyzer set on it. There
 * is no preview picture and no camera control (torch, zoom, focus): bindToLifecycle gives no Camera.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ProcessCameraProvider {
    /** The text of the QR code held in front of the camera; null when there is none. */
    public static volatile String inView;
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;
    private final List<ImageAnalysis> bound = new CopyOnWriteArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // CameraX's getInstance gives a future that completes once camera initialisation has
        // finished; this one is already complete and ignores the context.
        return Futures.immediateFuture(INSTANCE);
    }

    /**
     * Unlike CameraX, this ignores the owner's lifecycle and the selector. Frames stop only
     * through unbindAll, nothing throws when no camera matches or when called off the main thread,
     * and use cases other than ImageAnalysis are dropped.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                ImageAnalysis analysis = (ImageAnalysis) useCase;
                bound.add(analysis);
                Thread camera = new Thread(() -> capture(analysis), "camera");
                camera.setDaemon(true);
                camera.start();
            }
        }
        return null;
    }

    public void unbindAll() {
        bound.clear();
    }

    /** Hands each frame to the analyzer that ImageAnalysis.setAnalyzer keeps, on its executor, until unbound. */
    private void capture(ImageAnalysis analysis) {
        try {
            Executor executor = (Executor) field(analysis, "mSubscribedAnalyzerExecutor");
            ImageAnalysis.Analyzer analyzer = (ImageAnalysis.Analyzer) field(analysis, "mSubscribedAnalyzer");
            while (bound.contains(analysis)) {
                String text = inView;
                if (text != null && analyzer != null) {
                    ImageProxy frame = frame(text);
                    executor.execute(() -> analyzer.analyze(frame));
                }
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object field(ImageAnalysis analysis, String name) throws ReflectiveOperationException {
        Field field = ImageAnalysis.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(analysis);
    }

    /** A YUV_420_888 frame: the QR code black on white in the middle, no colour. */
    private static ImageProxy frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
        byte[] y = new byte[WIDTH * HEIGHT];
        Arrays.fill(y, (byte) 255);
        int left = (WIDTH - code.getWidth()) / 2;
        int top = (HEIGHT - code.getHeight()) / 2;
        for (int row = 0; row < code.getHeight(); row++) {
            for (int col = 0; col < code.getWidth(); col++) {
                if (code.get(col, row)) {
                    y[(top + row) * WIDTH + left + col] = 0;
                }
            }
        }
        byte[] chroma = new byte[WIDTH * HEIGHT / 4];
        Arrays.fill(chroma, (byte) 128);
        ImageProxy.PlaneProxy[] planes = {plane(y, WIDTH), plane(chroma, WIDTH / 2), plane(chroma.clone(), WIDTH / 2)};
        long timestamp = System.nanoTime();
        ImageInfo info = new ImageInfo() {
            @Override
            public TagBundle getTagBundle() {
                return TagBundle.emptyBundle();
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getRotationDegrees() {
                return 0;
            }

            @Override
            public void populateExifData(ExifData.Builder exifBuilder) {
            }
        };
        return new ImageProxy() {
            private Rect crop = new Rect(0, 0, WIDTH, HEIGHT);

            @Override
            public void close() {
            }

            @Override
            public Rect getCropRect() {
                return crop;
            }

            @Override
            public void setCropRect(Rect rect) {
                crop = rect;
            }

            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getHeight() {
                return HEIGHT;
            }

            @Override
            public int getWidth() {
                return WIDTH;
            }

            @Override
            public PlaneProxy[] getPlanes() {
                return planes;
            }

            @Override
            public ImageInfo getImageInfo() {
                return info;
            }

            @Override
            public Image getImage() {
                return null;
            }
        };
    }

    private static ImageProxy.PlaneProxy plane(byte[] bytes, int rowStride) {
        return new ImageProxy.PlaneProxy() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(bytes);
            }
        };
    }
}
