/*
 * Reads a Data Matrix symbol from an image and returns its text, raw bytes, corner points and
 * metadata. With the PURE_BARCODE hint, it assumes an unrotated symbol bounded by the set bits and
 * samples module centers directly. Otherwise it detects four corners and sorts the four edges with
 * TransitionsComparator. It then takes the first two edges, which must share a corner, estimates
 * an adjusted fourth corner and samples a grid between the four points. Both paths pass a module
 * BitMatrix to the one shared DataMatrixDecoder, whose output becomes a DecodeResult.
 */
package barcode.datamatrix;

import barcode.BarcodeFormat;
import barcode.BarcodeReader;
import barcode.DecodeException;
import barcode.DecodeHint;
import barcode.DecodeResult;
import barcode.NotFoundError;
import barcode.ReadException;
import barcode.ResultMetadataKey;
import barcode.ResultPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import core.Flow;

import decoding.DataMatrixDecoder;

import edges.PointTransitions;
import edges.TransitionsComparator;

import matrix.BitMatrix;

import rectangle.RectangleDetector;

import results.DecodedData;

import util.PreferencesHelper;

import widget.EditTextHelper;

public final class DataMatrixReader implements BarcodeReader {
    /**
     * Shared empty array used as the points of a pure-barcode result, since that path locates no
     * corners.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    /**
     * One decoder, built once and reused by every decode call on this reader.
     */
    public final DataMatrixDecoder decoder = new DataMatrixDecoder(0);

    @Override
    public final DecodeResult decode(EditTextHelper image, Map hints) throws DecodeException, ReadException, NotFoundError {
        DataMatrixDecoder decoder = this.decoder;
        DecodedData decoded;
        ResultPoint[] points;
        // Only the presence of the hint key matters here, and its value is never read.
        if (hints != null && hints.containsKey(DecodeHint.PURE_BARCODE)) {
            BitMatrix bits = image.getBitMatrix();
            int[] topLeft = bits.topLeftOnBit();
            int[] bottomRight = bits.bottomRightOnBit();
            if (topLeft == null || bottomRight == null) {
                throw NotFoundError.INSTANCE;
            }
            int width = bits.width;
            int x = topLeft[0];
            int y = topLeft[1];
            // walk along the top row to find the width of one module
            for (; x < width && bits.get(x, y); x++) {}
            // A set run that reaches the right edge leaves no end from which to measure a module,
            // so the image is rejected.
            if (x == width) {
                throw NotFoundError.INSTANCE;
            }
            int left = topLeft[0];
            // The first set run on the top row is taken as one module. For example, a left edge at
            // 10 and a run ending at x = 14 give a moduleSize of 4.
            int moduleSize = x - left;
            if (moduleSize == 0) {
                throw NotFoundError.INSTANCE;
            }
            int top = topLeft[1];
            int bottom = bottomRight[1];
            // Integer division counts whole modules across the bounding box. With bottomRight x =
            // 49, left = 10 and moduleSize 4, that is (49 - 10 + 1) / 4 = 10 columns, and the same
            // rule gives the rows.
            int matrixWidth = (bottomRight[0] - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundError.INSTANCE;
            }
            // A half-module offset moves each sample from a module's edge to its center. With
            // moduleSize 4, column 0 is read at left + 2 and column 1 at left + 6.
            int nudge = moduleSize / 2;
            int sampleTop = top + nudge;
            int sampleLeft = left + nudge;
            // sample the center of every module
            BitMatrix pureBits = new BitMatrix(matrixWidth, matrixHeight);
            for (int row = 0; row < matrixHeight; row++) {
                int sampleY = row * moduleSize + sampleTop;
                for (int column = 0; column < matrixWidth; column++) {
                    if (bits.get(column * moduleSize + sampleLeft, sampleY)) {
                        pureBits.set(column, row);
                    }
                }
            }
            decoded = decoder.decode(pureBits);
            points = NO_POINTS;
        } else {
            // Flow here wraps the image's bit matrix and supplies the rectangle detector,
            // transition counting, distance and grid sampling used below.
            Flow detector = new Flow(image.getBitMatrix());
            // Exactly indices 0 to 3 of the detected corners are read.
            ResultPoint[] corners = ((RectangleDetector) detector.rectangleDetector).detect();
            ResultPoint pointA = corners[0];
            ResultPoint pointB = corners[1];
            ResultPoint pointC = corners[2];
            ResultPoint pointD = corners[3];
            ArrayList list = new ArrayList<>(4);
            // Each corner lies on exactly two of these four edges, and the pairs A-D and B-C are
            // never joined.
            list.add(detector.transitions(pointA, pointB));
            list.add(detector.transitions(pointA, pointC));
            list.add(detector.transitions(pointB, pointD));
            list.add(detector.transitions(pointC, pointD));
            Collections.sort(list, new TransitionsComparator());
            PointTransitions shortest = (PointTransitions) list.get(0);
            PointTransitions nextShortest = (PointTransitions) list.get(1);
            // count how often each corner appears on the two shortest edges
            HashMap counts = new HashMap<>();
            Flow.increment(counts, shortest.from);
            Flow.increment(counts, shortest.to);
            Flow.increment(counts, nextShortest.from);
            Flow.increment(counts, nextShortest.to);
            ResultPoint firstEnd = null;
            ResultPoint sharedCorner = null;
            ResultPoint secondEnd = null;
            // The corner counted twice is where the two chosen edges meet, and the other two are
            // their far ends. HashMap iteration order decides which end becomes firstEnd, which is
            // why the three points are reordered below.
            for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
                ResultPoint key = (ResultPoint) entry.getKey();
                if (((Integer) entry.getValue()).intValue() == 2) {
                    sharedCorner = key;
                    continue;
                }
                if (firstEnd == null) {
                    firstEnd = key;
                    continue;
                }
                secondEnd = key;
            }
            // If the two edges share no corner, or share both corners, one of the three roles
            // stays null and detection is rejected.
            if (firstEnd == null || sharedCorner == null || secondEnd == null) {
                throw NotFoundError.INSTANCE;
            }
            ResultPoint[] ordered = {firstEnd, sharedCorner, secondEnd};
            // The code relies on orderPoints rearranging the array in place and reads the three
            // slots back as first, middle and last.
            ResultPoint.orderPoints(ordered);
            ResultPoint first = ordered[0];
            ResultPoint middle = ordered[1];
            ResultPoint last = ordered[2];
            // the fourth corner is a detected corner that is not on the two shortest edges
            if (counts.containsKey(pointA)) {
                if (!counts.containsKey(pointB)) {
                    pointA = pointB;
                } else if (!counts.containsKey(pointC)) {
                    pointA = pointC;
                } else {
                    pointA = pointD;
                }
            }
            float fourthY = pointA.y;
            float fourthX = pointA.x;
            PointTransitions lastToFourth = detector.transitions(last, pointA);
            float lastY = last.y;
            float lastX = last.x;
            int lastTransitions = lastToFourth.count;
            PointTransitions firstToFourth = detector.transitions(first, pointA);
            float firstY = first.y;
            float firstX = first.x;
            int firstTransitions = firstToFourth.count;
            // Each transition count is made even and then raised by 2, so 13 becomes 16 and 10
            // becomes 12. These serve as module-count estimates for the sides running from last
            // and from first to the fourth corner.
            if ((lastTransitions & 1) == 1) {
                lastTransitions++;
            }
            lastTransitions += 2;
            if ((firstTransitions & 1) == 1) {
                firstTransitions++;
            }
            firstTransitions += 2;
            BitMatrix sampled;
            // The symbol counts as square when neither estimate reaches 7/4 of the other. For
            // example, 16 and 24 pass (64 < 168 and 96 < 112), while 16 and 30 fail because 30 * 4
            // = 120 is not below 112.
            if (lastTransitions * 4 < firstTransitions * 7 && firstTransitions * 4 < lastTransitions * 7) {
                // both sides are close in length: treat the symbol as square
                int min = Math.min(firstTransitions, lastTransitions);
                // Module size is the distance from middle to first divided by the smaller
                // estimate. Each candidate pushes the fourth point one module further out, along
                // the line from last or from first.
                float edgeLength = Flow.distance(middle, first);
                float dimension = min;
                float moduleSize = edgeLength / dimension;
                float lastDistance = PreferencesHelper.round(ResultPoint.distance(last, pointA));
                ResultPoint candidate = new ResultPoint((fourthX - lastX) / lastDistance * moduleSize + fourthX, moduleSize * ((fourthY - lastY) / lastDistance) + fourthY);
                float otherModuleSize = PreferencesHelper.round(ResultPoint.distance(middle, last)) / dimension;
                float firstDistance = PreferencesHelper.round(ResultPoint.distance(first, pointA));
                ResultPoint otherCandidate = new ResultPoint((fourthX - firstX) / firstDistance * otherModuleSize + fourthX, otherModuleSize * ((fourthY - firstY) / firstDistance) + fourthY);
                // An invalid candidate is replaced by the other one, or both are dropped. When
                // both are valid, the one whose transition counts to last and to first differ less
                // is kept.
                if (!detector.isValid(candidate)) {
                    if (!detector.isValid(otherCandidate)) {
                        candidate = null;
                    } else {
                        candidate = otherCandidate;
                    }
                } else if (detector.isValid(otherCandidate) && Math.abs(detector.transitions(last, candidate).count - detector.transitions(first, candidate).count)
                        > Math.abs(detector.transitions(last, otherCandidate).count - detector.transitions(first, otherCandidate).count)) {
                    candidate = otherCandidate;
                }
                if (candidate != null) {
                    pointA = candidate;
                }
                // The grid side is the larger transition count plus one, rounded up to even: a
                // count of 15 gives 16, and a count of 16 gives 17 and then 18.
                int max = Math.max(detector.transitions(last, pointA).count, detector.transitions(first, pointA).count);
                int size = max + 1;
                int evenSize = (size & 1) == 1 ? max + 2 : size;
                sampled = Flow.sampleGrid((BitMatrix) detector.image, last, middle, first, pointA, evenSize, evenSize);
            } else {
                // Each side here keeps its own estimate. The module size from lastTransitions
                // offsets along the line from last, and the one from firstTransitions offsets
                // along the line from first.
                float moduleSize = (float) Flow.distance(middle, first) / lastTransitions;
                float lastDistance = PreferencesHelper.round(ResultPoint.distance(last, pointA));
                ResultPoint candidate = new ResultPoint((fourthX - lastX) / lastDistance * moduleSize + fourthX, moduleSize * ((fourthY - lastY) / lastDistance) + fourthY);
                float otherModuleSize = (float) PreferencesHelper.round(ResultPoint.distance(middle, last)) / firstTransitions;
                float firstDistance = PreferencesHelper.round(ResultPoint.distance(first, pointA));
                ResultPoint otherCandidate = new ResultPoint((fourthX - firstX) / firstDistance * otherModuleSize + fourthX, otherModuleSize * ((fourthY - firstY) / firstDistance) + fourthY);
                // When both candidates are valid, the one whose counts from last and from first
                // deviate less in total from the two estimates wins. Otherwise an invalid
                // candidate falls back to the other one or to none.
                if (detector.isValid(candidate)) {
                    if (detector.isValid(otherCandidate)) {
                        int lastError = Math.abs(lastTransitions - detector.transitions(last, candidate).count);
                        int candidateError = Math.abs(firstTransitions - detector.transitions(first, candidate).count) + lastError;
                        int otherLastError = Math.abs(lastTransitions - detector.transitions(last, otherCandidate).count);
                        if (candidateError > Math.abs(firstTransitions - detector.transitions(first, otherCandidate).count) + otherLastError) {
                            candidate = otherCandidate;
                        }
                    }
                } else if (!detector.isValid(otherCandidate)) {
                    candidate = null;
                } else {
                    candidate = otherCandidate;
                }
                if (candidate != null) {
                    pointA = candidate;
                }
                int lastCount = detector.transitions(last, pointA).count;
                int firstCount = detector.transitions(first, pointA).count;
                // Height follows the count from last and width the count from first, each rounded
                // up to even, so 11 becomes 12 and 14 stays 14.
                int height = (lastCount & 1) == 1 ? lastCount + 1 : lastCount;
                int width = (firstCount & 1) == 1 ? firstCount + 1 : firstCount;
                sampled = Flow.sampleGrid((BitMatrix) detector.image, last, middle, first, pointA, height, width);
            }
            // The returned points run last, middle, first and then the adjusted fourth corner, the
            // same order passed to sampleGrid.
            points = new ResultPoint[]{last, middle, first, pointA};
            decoded = decoder.decode(sampled);
        }
        // Both paths meet here. The raw bytes are cast to byte[], and each metadata entry is added
        // only when the decoder supplied it.
        DecodeResult result = new DecodeResult(decoded.text, (byte[]) decoded.rawBytes, points, BarcodeFormat.DATA_MATRIX);
        List bytesSegments = (List) decoded.byteSegments;
        if (bytesSegments != null) {
            result.putMetadata(ResultMetadataKey.BYTE_SEGMENTS, bytesSegments);
        }
        String ecLevel = (String) decoded.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataKey.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * Nothing is cleared here, because the only instance field is the decoder, kept for the
     * reader's lifetime.
     */
    @Override
    public final void reset() {
    }
}
