package com.teldeza.simplezxing.decode;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.qrcode.decoder.Version;
import com.google.zxing.qrcode.detector.AlignmentPattern;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.util.Map;

/**
 * Locates the module grid from the three finder patterns and an optional alignment pattern, then
 * samples the image into a square bit matrix. The first four public or protected calls are the
 * entry points; the rest are helpers.
 */
public class QRCodeDetector {

    private final BitMatrix image;

    private ResultPointCallback resultPointCallback;

    public QRCodeDetector(BitMatrix image) {
        this.image = image;
    }

    /**
     * Measures the black-white-black run from one point toward another and again in the mirrored
     * direction, so the total spans the whole pattern through the start point. Returns NaN when
     * the forward scan finds no such run.
     */
    private float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
        // Mild variant of Bresenham's algorithm
        float result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);

        // Now count other way -- don't run off image though of course
        float scale = 1.0f;
        // Mirror the target through the start point. For example, from 10 toward 30 gives 10 - 20
        // = -10.
        int otherToX = fromX - (toX - fromX);
        if (otherToX < 0) {
            // When the mirrored x leaves the image, the mirrored vector is shortened by this
            // factor so the direction is kept. In the example, scale = 10 / 20 = 0.5 and x stops
            // at 0.
            scale = (float) fromX / (float) (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= image.getWidth()) {
            scale = (float) (image.getWidth() - 1 - fromX) / (float) (otherToX - fromX);
            otherToX = image.getWidth() - 1;
        }
        // y is stepped by the same factor that clipped x.
        int otherToY = (int) (fromY - (toY - fromY) * scale);

        scale = 1.0f;
        if (otherToY < 0) {
            scale = (float) fromY / (float) (fromY - otherToY);
            otherToY = 0;
        } else if (otherToY >= image.getHeight()) {
            scale = (float) (image.getHeight() - 1 - fromY) / (float) (otherToY - fromY);
            otherToY = image.getHeight() - 1;
        }
        // A second clip on y rescales x again, so both coordinates stay inside the image.
        otherToX = (int) (fromX + (otherToX - fromX) * scale);

        result += sizeOfBlackWhiteBlackRun(fromX, fromY, otherToX, otherToY);

        // Middle pixel is double-counted this way; subtract 1
        return result - 1.0f;
    }

    /**
     * Each run-length estimate covers 7 modules, so one estimate is divided by 7 and the sum of
     * two by 14. When one direction gives NaN the other is used alone; when both are NaN the
     * result is NaN.
     */
    private float calculateModuleSizeOneWay(ResultPoint pattern, ResultPoint otherPattern) {
        float moduleSizeEst1 = sizeOfBlackWhiteBlackRunBothWays((int) pattern.getX(), (int) pattern.getY(),
                (int) otherPattern.getX(), (int) otherPattern.getY());
        float moduleSizeEst2 = sizeOfBlackWhiteBlackRunBothWays((int) otherPattern.getX(), (int) otherPattern.getY(),
                (int) pattern.getX(), (int) pattern.getY());
        if (Float.isNaN(moduleSizeEst1)) {
            return moduleSizeEst2 / 7.0f;
        }
        if (Float.isNaN(moduleSizeEst2)) {
            return moduleSizeEst1 / 7.0f;
        }
        // Take the average
        return (moduleSizeEst1 + moduleSizeEst2) / 14.0f;
    }

    /**
     * Side length in modules is the distance between centers plus 7, because each center is 3.5
     * modules from the edge. The result is forced to 1 mod 4. For example, 22 and 22 give 29,
     * which is kept; 24 gives 31 (mod 4 = 3), which throws. The halving uses integer division and
     * truncates.
     */
    private static int computeDimension(ResultPoint topLeft,
                                        ResultPoint topRight,
                                        ResultPoint bottomLeft,
                                        float moduleSize) throws NotFoundException {
        int tltrCentersDimension =
                MathUtils.round(ResultPoint.distance(topLeft, topRight) / moduleSize);
        int tlblCentersDimension =
                MathUtils.round(ResultPoint.distance(topLeft, bottomLeft) / moduleSize);
        int dimension = ((tltrCentersDimension + tlblCentersDimension) / 2) + 7;
        switch (dimension & 0x03) {
            // mod 4
            case 0:
                dimension++;
                break;
            // 1? do nothing

            case 2:
                dimension--;
                break;

            case 3:
                throw NotFoundException.getNotFoundInstance();
        }
        return dimension;
    }

    private static BitMatrix sampleGrid(BitMatrix image,
                                        PerspectiveTransform transform,
                                        int dimension) throws NotFoundException {

        GridSampler sampler = GridSampler.getInstance();
        return sampler.sampleGrid(
                image,
                dimension,
                dimension,
                transform
        );
    }

    /**
     * Module coordinate 3.5 is the center of a corner finder pattern, and dimension - 3.5 is the
     * far center. With dimension 25 that is 21.5, and the alignment target is 3 modules further
     * in, at 18.5.
     */
    private static PerspectiveTransform createTransform(ResultPoint topLeft,
                                                        ResultPoint topRight,
                                                        ResultPoint bottomLeft,
                                                        ResultPoint alignmentPattern,
                                                        int dimension) {
        float dimMinusThree = dimension - 3.5f;
        float bottomRightX;
        float bottomRightY;
        float sourceBottomRightX;
        float sourceBottomRightY;
        if (alignmentPattern != null) {
            bottomRightX = alignmentPattern.getX();
            bottomRightY = alignmentPattern.getY();
            sourceBottomRightX = dimMinusThree - 3.0f;
            sourceBottomRightY = sourceBottomRightX;
        } else {
            // Don't have an alignment pattern, just make up the bottom-right point
            bottomRightX = (topRight.getX() - topLeft.getX()) + bottomLeft.getX();
            bottomRightY = (topRight.getY() - topLeft.getY()) + bottomLeft.getY();
            sourceBottomRightX = dimMinusThree;
            sourceBottomRightY = dimMinusThree;
        }

        return PerspectiveTransform.quadrilateralToQuadrilateral(
                3.5f,
                3.5f,
                dimMinusThree,
                3.5f,
                sourceBottomRightX,
                sourceBottomRightY,
                3.5f,
                dimMinusThree,
                topLeft.getX(),
                topLeft.getY(),
                topRight.getX(),
                topRight.getY(),
                bottomRightX,
                bottomRightY,
                bottomLeft.getX(),
                bottomLeft.getY());
    }

    /**
     * Walks the line with x as the major axis; steep lines are handled by swapping axes here and
     * swapping back for each pixel lookup. Returns the distance to the first pixel that ends the
     * second black run, or NaN when that run is never found.
     */
    private float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {

        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            //noinspection SuspiciousNameCombination
            fromX = fromY;
            fromY = temp;
            temp = toX;
            //noinspection SuspiciousNameCombination
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting at -dx/2 makes y step at the halfway point of each minor-axis unit.
        int error = -dx / 2;
        int xstep = fromX < toX ? 1 : -1;
        int ystep = fromY < toY ? 1 : -1;

        // In black pixels, looking for white, first or second time.
        int state = 0;
        // Loop up until x == toX, but not beyond
        int xLimit = toX + xstep;
        for (int x = fromX, y = fromY; x != xLimit; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;

            // Does current pixel mean we have moved white to black or vice versa?
            // Scanning black in state 0,2 and white in state 1, so if we find the wrong
            // color, advance to next state or end if we are in state 2 already
            if ((state == 1) == image.get(realX, realY)) {
                if (state == 2) {
                    return MathUtils.distance(x, y, fromX, fromY);
                }
                state++;
            }

            error += dy;
            if (error > 0) {
                // The minor axis never passes the target, even when the major axis has not reached
                // xLimit yet.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        // Found black-white-black; give the benefit of the doubt that the next pixel outside the image
        // is "white" so this last point at (toX+xStep,toY) is the right ending. This is really a
        // small approximation; (toX+xStep,toY+yStep) might be really correct. Ignore this.
        if (state == 2) {
            return MathUtils.distance(toX + xstep, toY, fromX, fromY);
        }
        // else we didn't find even black-white-black; no estimate is really possible
        return Float.NaN;
    }

    /**
     * <p>Averages the module size estimated along the top edge and along the left edge.</p>
     */
    protected final float calculateModuleSize(
            ResultPoint topLeft,
            ResultPoint topRight,
            ResultPoint bottomLeft) {
        // Take the average
        return (calculateModuleSizeOneWay(topLeft, bottomLeft) +
                calculateModuleSizeOneWay(topLeft, topRight)) / 2.0f;
    }

    /**
     * Throws when the estimated module is below one pixel. It also throws when the dimension
     * cannot be 1 mod 4.
     */
    protected final DetectorResult processFinderPatternInfo(FinderPatternInfo info)
            throws FormatException, NotFoundException {
        FinderPattern topLeft = info.getTopLeft();
        FinderPattern topRight = info.getTopRight();
        FinderPattern bottomLeft = info.getBottomLeft();

        // Compute the moduleSize.
        float moduleSize = calculateModuleSize(topLeft, topRight, bottomLeft);
        if (moduleSize < 1.0f) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Estimate the dimension.
        int dimension = computeDimension(topLeft, topRight, bottomLeft, moduleSize);

        // Get the version.
        Version provisionalVersion = Version.getProvisionalVersionForDimension(dimension);
        // Counts the modules between finder centers; the alignment pattern sits 3 of these in from
        // the guessed corner. With 18, the correction is 1 - 3/18, about 0.83.
        int modulesBetweenFPCenters = provisionalVersion.getDimensionForVersion() - 7;

        AlignmentPattern alignmentPattern = null;
        // Only versions with alignment pattern centers have an alignment pattern
        if (provisionalVersion.getAlignmentPatternCenters().length > 0) {

            // Guess where a "bottom right" finder pattern would have been
            float bottomRightX = topRight.getX() - topLeft.getX() + bottomLeft.getX();
            float bottomRightY = topRight.getY() - topLeft.getY() + bottomLeft.getY();

            // Estimate that alignment pattern is at some proportion across and down.
            float correctionToTopLeft = 1.0f - 3.0f / (float) modulesBetweenFPCenters;
            int estAlignmentX = (int) (topLeft.getX() + correctionToTopLeft * (bottomRightX - topLeft.getX()));
            int estAlignmentY = (int) (topLeft.getY() + correctionToTopLeft * (bottomRightY - topLeft.getY()));

            // Kind of arbitrary -- expand search radius before giving up
            for (int i = 4; i <= 16; i <<= 1) {
                try {
                    alignmentPattern = findAlignmentInRegion(moduleSize, estAlignmentX, estAlignmentY, i);
                    break;
                } catch (NotFoundException re) {
                    // Try next round
                }
            }
        }

        // Now create an object that is able to map pixel positions directly to (x, y) points
        PerspectiveTransform transform =
                createTransform(topLeft, topRight, bottomLeft, alignmentPattern, dimension);

        BitMatrix bits = sampleGrid(image, transform, dimension);

        // Result point order is bottom-left, top-left, top-right, then the alignment pattern when
        // one was found.
        ResultPoint[] points;
        if (alignmentPattern == null) {
            points = new ResultPoint[] { bottomLeft, topLeft, topRight };
        } else {
            points = new ResultPoint[] { bottomLeft, topLeft, topRight, alignmentPattern };
        }
        return new DetectorResult(bits, points);
    }

    public final DetectorResult detect(Map<DecodeHintType, ?> hints)
            throws FormatException, NotFoundException {
        // The callback is stored before either finder is built, so both finders receive it. Null
        // hints give a null callback.
        resultPointCallback = hints == null ? null :
                (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);

        FinderPatternSearch finder = new FinderPatternSearch(image, resultPointCallback);
        FinderPatternInfo info = finder.find(hints);

        return processFinderPatternInfo(info);
    }

    /**
     * The search box is clipped to the image and must be at least 3 modules wide and tall, or this
     * throws. For example, a module size of 4 with factor 4 gives an allowance of 16, so the box
     * is at most 33 px across.
     */
    protected final AlignmentPattern findAlignmentInRegion(float overallEstModuleSize,
                                                           int estAlignmentX,
                                                           int estAlignmentY,
                                                           float allowanceFactor)
            throws NotFoundException {
        // Look for an alignment pattern (3 modules in size) around where it
        // should be
        int allowance = (int) (allowanceFactor * overallEstModuleSize);
        int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
        int alignmentAreaRightX = Math.min(image.getWidth() - 1, estAlignmentX + allowance);
        if (alignmentAreaRightX - alignmentAreaLeftX < overallEstModuleSize * 3) {
            throw NotFoundException.getNotFoundInstance();
        }

        int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
        int alignmentAreaBottomY = Math.min(image.getHeight() - 1, estAlignmentY + allowance);
        if (alignmentAreaBottomY - alignmentAreaTopY < overallEstModuleSize * 3) {
            throw NotFoundException.getNotFoundInstance();
        }

        AlignmentPatternSearch finder = new AlignmentPatternSearch(image,
                alignmentAreaLeftX,
                alignmentAreaTopY,
                alignmentAreaRightX - alignmentAreaLeftX,
                alignmentAreaBottomY - alignmentAreaTopY,
                overallEstModuleSize,
                resultPointCallback);
        return finder.find();
    }

}
