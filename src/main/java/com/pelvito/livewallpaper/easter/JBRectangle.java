package com.pelvito.livewallpaper.easter;

public class JBRectangle {

    float left;
    float top;
    float right;
    float bottom;
    float width;
    float height;

    /**
     * Emptiness is tracked apart from size. A single point has zero width and height but is not
     * empty.
     */
    boolean emptyFlag = true;


    float getLeft() {
        return left;
    }


    void updateSize() {
        // top holds the smaller y and bottom the larger, so height stays non-negative while the
        // bounds are ordered.
        width = right - left;
        height = bottom - top;
    }


    /**
     * Extends the rectangle bounds to include the point (<i>x</i>, <i>y</i>).<br/>
     * If the rectangle is empty prior to calling this function, the new rectangle consists only of the point (<i>x</i>,
     * <i>y</i>).
     *
     * @param x X coordinate of the point to add to the rectangle.
     * @param y Y coordinate of the point to add to the rectangle.
     */
    public void addPoint(float x, float y) {
        // The first point sets all four bounds, so the zeroed fields never enter the min/max.
        if (emptyFlag == true) {
            emptyFlag = false;
            left = x;
            top = y;
            right = x;
            bottom = y;
        }
        else {
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        updateSize();
    }


    /**
     * Extends the rectangle bounds to include rectangle <i>rect</i>. If the rectangle is empty prior to calling this
     * function, the new rectangle is equal to rectangle <i>rect</i>.
     *
     * @param rect Rectangle to merge to the current rectangle.
     */
    public void addRectangle(JBRectangle rect) {
        // rect's own empty flag is not consulted, and its stored bounds are merged as they stand.
        if (emptyFlag == true) {
            emptyFlag = false;
            left = rect.getLeft();
            top = rect.getTop();
            right = rect.getRight();
            bottom = rect.getBottom();
        }
        else {
            left = Math.min(left, rect.getLeft());
            top = Math.min(top, rect.getTop());
            right = Math.max(right, rect.getRight());
            bottom = Math.max(bottom, rect.getBottom());
        }
        updateSize();
    }


    float getTop() {
        return top;
    }


    float getRight() {
        return right;
    }


    float getBottom() {
        return bottom;
    }


    /**
     * Makes the current rectangle empty.
     */
    public void empty() {
        emptyFlag = true;
        // The sizes are cleared too, so an emptied rectangle reads 0 everywhere.
        left = top = width = height = 0;
        right = bottom = 0;
    }


    /**
     * Returns the height of this rectangle.
     *
     * @return The height of this rectangle.
     */
    public float getHeight() {
        return height;
    }


    public float getWidth() {
        return width;
    }


    /**
     * Extends the rectangle bounds (or reduces the size of the rectangle) in all directions by the value of amount.
     * This is accomplished by decrementing the <i>left</i> and <i>top</i> coordinates by the value of the amount
     * parameter, and increasing the <i>bottom</i> and <i>right</i> coordinates by the value of the amount parameter.
     *
     * @param amount Amount of pixels by which to extend or inset the bounds of the rectangle. If <i>amount</i> is
     *               positive the bounds are extended; If <i>amount</i> is negative the bounds are reduced.
     */
    public void inflate(float amount) {
        // A negative amount beyond half a side flips the bounds. For example, width 4 with
        // inflate(-3) gives width -2.
        left -= amount;
        top -= amount;
        right += amount;
        bottom += amount;
        updateSize();
    }


    /**
     * Determines whether the rectangle <i>rect</i> intersects the current rectangle.
     *
     * @param rect Rectangle to test against the current rectangle.
     * @return true if the <i>rect</i> parameter intersects the current rectangle; otherwise false.
     */
    public boolean intersect(JBRectangle rect) {
        // Using >= 0 means rectangles that only share an edge or corner count as intersecting.
        // Empty flags are not checked.
        return Math.min(right, rect.getRight()) - Math.max(left, rect.getLeft()) >= 0 &&
                Math.min(bottom, rect.getBottom()) - Math.max(top, rect.getTop()) >= 0;
    }


    /**
     * Returns {@code true} if the {@code JBRectangle} is empty.
     */
    public boolean isEmpty() {
        return emptyFlag;
    }


    /**
     * Sets the current rectangle bounds to the largest rectangle that is contained within both the current rectangle
     * and rectangle <i>rect</i>.
     *
     * @param rect Rectangle against which to compare.
     */
    public void minSelf(JBRectangle rect) {
        // With no overlap this leaves right < left or bottom < top, so width or height becomes
        // negative, and emptyFlag keeps its old value.
        left = Math.max(left, rect.getLeft());
        top = Math.max(top, rect.getTop());
        right = Math.min(right, rect.getRight());
        bottom = Math.min(bottom, rect.getBottom());
        updateSize();
    }


    public void set(float x, float y, float r, float b) {
        // Does not check ordering, so r < x or b < y gives negative sizes.
        emptyFlag = false;
        left = x;
        top = y;
        right = r;
        bottom = b;
        updateSize();
    }


}
