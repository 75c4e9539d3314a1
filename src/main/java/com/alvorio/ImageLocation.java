/*
 * Locates a test strip in a region of a camera frame and classifies it by how many blocks it
 * finds. LocationProc copies the region, marks strongly coloured or dark pixels, takes runs of
 * columns holding them as blocks, drops small ones, and maps the count to a PaperType. It then
 * records the block centres, a spacing score, the mean block height and crops for later use: the
 * strip image, plus either the last block's colour (11/14 items) or the two blocks and the white
 * window between them. An unsuccessful call resets only the paper type, so the other getters can
 * still return an earlier call's values.
 */
package com.alvorio;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Core;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * 试纸定位: finds the strip's blocks in the scan box of a frame. The strip lies across the box on
 * a light background; its blocks are the runs of coloured (or dark) pixels along it, left to right.
 * The number of blocks tells the strip: 12 for 11 items, 15 for 14 items, 2 (test and control
 * window) for ovulation, early pregnancy and MAU strips.
 */
public class ImageLocation {

	public enum PaperType {
		Type_11i, Type_14i, Type_Ovulation_Green, Type_Early_Pregnancy, Type_Mau, Type_Unknown
	}

	/** Location status, written to value.val[3]: found, strip cut by the box, not on a white background, not found. */
	private static final int FOUNDED = 0;
	private static final int PAPER_INCOMPLETE = 6;
	private static final int NOT_WHITE_BACKGROUND = 96;
	private static final int NOT_FOUNDED = -1;
	/** A pixel is a block pixel when its channels spread by more than this, or its brightest channel is below DARK. */
	private static final int COLOURED = 40;
	private static final int DARK = 80;

	/**
	 * Stays Type_Unknown until a call gets all the way through.
	 */
	private PaperType mPaperType = PaperType.Type_Unknown;
	private int mPaperHeight;
	private int mScore;
	private int mPaperColor;
	private Mat mPaperImg;
	private Mat mLeftImg;
	private Mat mRightImg;
	private Mat mWbImg;

	/**
	 * Locates the strip in the roi of rgba (RGBA). roiMat receives the roi; points receives the
	 * block centres in roiMat, then the white block (11/14 items) or the white window between the
	 * two blocks (ovulation kinds); value receives the mean RGB of the background and the status in
	 * val[3]. A given type other than Type_Unknown must match the number of blocks found.
	 *
	 * @return a copy of rgba, with the located points circled when showLocation is set
	 */
	public Mat LocationProc(Mat rgba, Rect roi, boolean showLocation, PaperType type, Scalar value, List<Point> points, Mat roiMat) {
		// roiMat is filled before any check, so the caller gets the cropped region even when
		// nothing is found. resultMat is a clone, so the circles never touch rgba.
		rgba.submat(roi).copyTo(roiMat);
		Mat resultMat = rgba.clone();
		points.clear();
		mPaperType = PaperType.Type_Unknown;
		// The status stays NOT_FOUNDED on every early return except the background check.
		value.val[3] = NOT_FOUNDED;

		Mat rgb = new Mat();
		Imgproc.cvtColor(roiMat, rgb, 1); // RGBA -> RGB
		int w = rgb.width(), h = rgb.height();
		// Pixels lie row by row at 3 bytes each, so pixel i sits at column i % w and row i / w.
		byte[] data = new byte[w * h * 3];
		rgb.get(0, 0, data);

		// 1. block pixels, counted per column; the background's mean colour
		boolean[] mask = new boolean[w * h];
		int[] colCount = new int[w];
		double[] bg = new double[3];
		int bgCount = 0;
		for (int i = 0; i < w * h; i++) {
			// The & 0xff mask turns Java's signed bytes into 0-255.
			int r = data[i * 3] & 0xff, g = data[i * 3 + 1] & 0xff, b = data[i * 3 + 2] & 0xff;
			int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
			// Examples: (200,150,90) has a spread of 110 > 40, so it is a block pixel. (60,62,58)
			// has a brightest channel of 62 < 80, so it is a block pixel. (220,215,210) has a
			// spread of 10 and is bright, so it is background.
			if (max - min > COLOURED || max < DARK) {
				mask[i] = true;
				colCount[i % w]++;
			} else {
				bg[0] += r;
				bg[1] += g;
				bg[2] += b;
				bgCount++;
			}
		}
		for (int c = 0; c < 3; c++) {
			// The background mean is set to 0 when no background pixel exists, which avoids
			// dividing by zero.
			value.val[c] = bgCount == 0 ? 0 : bg[c] / bgCount;
		}
		// At least 40% of the region must be background. For example, a 100x50 region (5000
		// pixels) needs 2000 background pixels, or the status becomes NOT_WHITE_BACKGROUND; the
		// mean colour is still returned.
		if (bgCount < w * h * 0.4) {
			value.val[3] = NOT_WHITE_BACKGROUND;
			return resultMat;
		}

		// 2. blocks: runs of columns holding block pixels, each bounded by the rows it covers
		List<Rect> blocks = new ArrayList<Rect>();
		int maxArea = 0;
		for (int x = 0; x < w; x++) {
			// A column counts only when it holds at least 3 block pixels, so isolated noisy pixels
			// neither start nor split a block.
			if (colCount[x] < 3) {
				continue;
			}
			int x0 = x;
			// Leaves x on the first column past the run, and the for loop's x++ then skips it.
			// That column has fewer than 3 block pixels anyway, so nothing is lost.
			while (x < w && colCount[x] >= 3) {
				x++;
			}
			// The block's top and bottom are the first and last rows with any block pixel in the
			// run's columns. The break stops a row at its first hit because one is enough. The run
			// holds pixels, so y1 always ends up at or below y0.
			int y0 = h, y1 = -1;
			for (int y = 0; y < h; y++) {
				for (int c = x0; c < x; c++) {
					if (mask[y * w + c]) {
						y0 = Math.min(y0, y);
						y1 = Math.max(y1, y);
						break;
					}
				}
			}
			Rect block = new Rect(x0, y0, x - x0, y1 - y0 + 1);
			blocks.add(block);
			maxArea = Math.max(maxArea, block.width * block.height);
		}
		// specks and slivers are not blocks
		for (int i = blocks.size() - 1; i >= 0; i--) {
			// Blocks under a quarter of the largest area are dropped. For example, with a largest
			// of 40x40 = 1600, a 15x20 block (300 × 4 = 1200 < 1600) goes, while a 20x20 block
			// (exactly 1600) stays. Walking backward keeps the indices valid while removing.
			if (blocks.get(i).width * blocks.get(i).height * 4 < maxArea) {
				blocks.remove(i);
			}
		}

		PaperType found = blocks.size() == 12 ? PaperType.Type_11i
				: blocks.size() == 15 ? PaperType.Type_14i
				: blocks.size() == 2 ? ovulationKind(type) : PaperType.Type_Unknown;
		// A requested type must agree with the count. For example, asking for Type_14i when 12
		// blocks are found returns with status NOT_FOUNDED and no points.
		if (found == PaperType.Type_Unknown || (type != PaperType.Type_Unknown && type != found)) {
			return resultMat;
		}

		// 3. centres, block size, regularity of the spacing
		double height = 0, pitch = 0;
		for (Rect block : blocks) {
			// Centres are in roiMat coordinates, left to right in the order the blocks were found.
			points.add(new Point(block.x + block.width / 2.0, block.y + block.height / 2.0));
			height += block.height;
			// A block touching the region's border may be cut off. The PAPER_INCOMPLETE set here
			// survives, because FOUNDED later replaces only NOT_FOUNDED.
			if (block.x == 0 || block.y == 0 || block.x + block.width >= w || block.y + block.height >= h) {
				value.val[3] = PAPER_INCOMPLETE;
			}
		}
		height /= blocks.size();
		int n = points.size();
		// The mean spacing between centres. For example, first at x=10 and last at x=230 across 12
		// blocks gives 220 / 11 = 20.
		pitch = (points.get(n - 1).x - points.get(0).x) / (n - 1);
		double deviation = 0;
		for (int i = 1; i < n; i++) {
			// Keeps the largest relative difference of any gap from the pitch. For example, a gap
			// of 25 with a pitch of 20 gives 0.25.
			deviation = Math.max(deviation, Math.abs(points.get(i).x - points.get(i - 1).x - pitch) / pitch);
		}
		// A deviation of 0.25 gives a score of 75, and any deviation above 1 clamps to 0. With two
		// blocks the single gap equals the pitch, so the score is always 100.
		mScore = (int) Math.max(0, Math.round(100 * (1 - deviation)));
		mPaperHeight = (int) height;

		Rect first = blocks.get(0), last = blocks.get(n - 1);
		if (found == PaperType.Type_11i || found == PaperType.Type_14i) {
			// the white block: one step past the last block
			Point white = new Point(points.get(n - 1).x + pitch, points.get(n - 1).y);
			if (white.x + height / 2 >= w) {
				value.val[3] = PAPER_INCOMPLETE;
			}
			points.add(white);
			// The colour comes from the mean of the last block's middle.
			mPaperColor = colorOf(Core.mean(rgb.submat(inner(last))));
		} else {
			// the white window between the two blocks
			int gap = first.x + first.width;
			// The window side is half the mean block height, capped at half the gap between the
			// blocks. For example, height 30 and a 20 px gap give min(15, 10) = 10.
			int side = (int) Math.min(height / 2, (last.x - gap) / 2);
			if (side < 1) {
				// A gap too narrow for a window empties points and returns without a paper type.
				// The status stays whatever was set so far.
				points.clear();
				return resultMat;
			}
			// Midway between the first block's right edge and the second block's left edge, at the
			// blocks' mean height.
			Point white = new Point((gap + last.x) / 2.0, (points.get(0).y + points.get(1).y) / 2);
			points.add(white);
			// These submats share rgb's data, whereas mPaperImg is cloned.
			mLeftImg = rgb.submat(inner(first));
			mRightImg = rgb.submat(inner(last));
			mWbImg = rgb.submat(new Rect((int) white.x - side / 2, (int) white.y - side / 2, side, side));
		}
		// The strip crop spans from the first block's left to the last block's right. It starts
		// one block height above the first centre, clamped at 0, and is two heights tall, clamped
		// at the bottom. For example, centre y 40 and height 30 give rows 10 to 69.
		int top = Math.max(0, (int) (points.get(0).y - height));
		mPaperImg = roiMat.submat(new Rect(first.x, top, last.x + last.width - first.x, Math.min(h - top, (int) (height * 2)))).clone();
		mPaperType = found;
		// Only replaces NOT_FOUNDED, so an earlier PAPER_INCOMPLETE is kept.
		if (value.val[3] == NOT_FOUNDED) {
			value.val[3] = FOUNDED;
		}
		if (showLocation) {
			for (Point p : points) {
				// Adding the roi offset moves each point into full-frame coordinates. The radius
				// is a quarter of the block height plus 1, so height 30 gives 8.
				Imgproc.circle(resultMat, new Point(p.x + roi.x, p.y + roi.y), (int) (height / 4) + 1, new Scalar(255, 0, 0), 3);
			}
		}
		return resultMat;
	}

	/** Two blocks are one of the ovulation kinds: the kind asked for, ovulation when none was. */
	private static PaperType ovulationKind(PaperType type) {
		// Any other request maps to Type_Ovulation_Green. For example, Type_11i with two blocks
		// becomes green ovulation here and is then rejected by the type check in LocationProc.
		if (type == PaperType.Type_Early_Pregnancy || type == PaperType.Type_Mau) {
			return type;
		}
		return PaperType.Type_Ovulation_Green;
	}

	/** The middle half of a block, clear of its edges. */
	private static Rect inner(Rect block) {
		// For example, a 40x30 block at (100,20) gives (110,27,20,15). The max with 1 keeps tiny
		// blocks non-empty.
		return new Rect(block.x + block.width / 4, block.y + block.height / 4, Math.max(1, block.width / 2), Math.max(1, block.height / 2));
	}

	/** 1 green, 2 orange-pink, 3 blue, 4 purple, 5 blood blue (cyan), 0 no colour; from the mean RGB. */
	private static int colorOf(Scalar rgb) {
		Mat hsvMat = new Mat();
		Imgproc.cvtColor(new Mat(1, 1, CvType.CV_8UC3, rgb), hsvMat, 67); // RGB -> HSV_FULL
		double[] hsv = hsvMat.get(0, 0);
		// Scales 0-255 to degrees: 128 becomes 180.
		double hue = hsv[0] * 360 / 256;
		// Low saturation means no colour. Otherwise the hue bands are: below 45 or from 330 gives
		// 2, 45-165 gives 1, 165-210 gives 5, 210-260 gives 3, and 260-330 gives 4. So 180 degrees
		// gives 5.
		if (hsv[1] < 40) {
			return 0;
		} else if (hue < 45 || hue >= 330) {
			return 2;
		} else if (hue < 165) {
			return 1;
		} else if (hue < 210) {
			return 5;
		} else if (hue < 260) {
			return 3;
		}
		return 4;
	}

	public PaperType GetPaperType() {
		return mPaperType;
	}

	/** The mean height of the blocks, in pixels. */
	public int GetPaperHeight() {
		return mPaperHeight;
	}

	/** 0-100: how evenly the blocks are spaced. */
	public int GetScore() {
		return mScore;
	}

	/** The colour of the strip's last block (see colorOf). */
	public int GetPaperColor() {
		return mPaperColor;
	}

	/** The strip, cut from the roi (RGBA). */
	public Mat GetPaperImg() {
		return mPaperImg;
	}

	/** The middle of the left block (RGB), for the ovulation kinds. */
	public Mat GetLeftImg() {
		return mLeftImg;
	}

	/** The middle of the right block (RGB), for the ovulation kinds. */
	public Mat GetRightImg() {
		return mRightImg;
	}

	/** The white window between the two blocks (RGB), for the ovulation kinds. */
	public Mat GetWbImg() {
		return mWbImg;
	}
}
