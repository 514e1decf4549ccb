/*
 * Encodes text as a QR code with ZXing, turns the module matrix into a black-and-white bitmap,
 * scales it and writes it as a PNG to the given path, reporting success as a boolean.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码工具类
 */
public class QrCodeUtils {

    /**
     * 生成二维码图片（PNG）并保存到path
     *
     * @param content 二维码内容
     * @param reqSize 编码时请求的大小
     * @param size    图片实际大小
     * @return 是否成功
     */
    public static boolean createQrImage(String content, int reqSize, int size, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The matrix can be larger than reqSize when the code needs more modules than fit, so
            // its actual width and height size the pixel array.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, reqSize, reqSize);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) sits at y * width + x, e.g. x 3, y 2 in a
                    // 100-wide matrix is index 203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // Scaling without filtering keeps module edges sharp, and PNG ignores the quality
            // value of 100.
            return Bitmap.createScaledBitmap(bitmap, size, size, false).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
