package norterex;

import java.util.List;

/**
 * Receives the drawing of a graph line, path by path; startPath comes before the drawing calls.
 */
public interface PathSink {
	/**
	 * A triangle with its tip at x, y, its base halfWidth to either side and length below.
	 */
	void addArrow (int x, int y, int halfWidth, int length);

	/**
	 * Starts a path of branch standing for the given GraphEdges.
	 */
	void startPath (GraphBranch branch, List edges);

	void getCurrentPoint (float[] point);

	void cubicTo (float cx1, float cy1, float cx2, float cy2, float x, float y);

	void moveTo (float x, float y);

	void lineTo (float x, float y);
}
