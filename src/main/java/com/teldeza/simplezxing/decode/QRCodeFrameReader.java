package com.teldeza.simplezxing.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;

import java.util.Map;

/**
 * The reader the scanner keeps (the role of ZXing's MultiFormatReader): it finds a QR code in a
 * black-and-white frame with the detector {@link QRCodeDetector} and reads the sampled grid with
 * ZXing's QR decoder.
 */
public final class QRCodeFrameReader {

    private Map<DecodeHintType, Object> hints;

    /**
     * Keeps the hints for every later decode.
     */
    public void setHints(Map<DecodeHintType, Object> hints) {
        this.hints = hints;
    }

    /**
     * Decodes one frame with the kept hints.
     *
     * @throws NotFoundException when the frame holds no QR code
     * @throws FormatException   when a code is found but cannot be read, also when the error
     *                           correction fails
     */
    public Result decodeWithState(BinaryBitmap image) throws NotFoundException, FormatException {
        DetectorResult detectorResult = new QRCodeDetector(image.getBlackMatrix()).detect(hints);
        DecoderResult decoderResult;
        try {
            decoderResult = new Decoder().decode(detectorResult.getBits());
        } catch (ChecksumException e) {
            throw FormatException.getFormatInstance();
        }
        return new Result(decoderResult.getText(), decoderResult.getRawBytes(),
                detectorResult.getPoints(), BarcodeFormat.QR_CODE);
    }

    /**
     * Called after every attempt; the QR reader keeps no state between frames, so there is
     * nothing to reset.
     */
    public void reset() {
    }
}
