package com.pelvito.livewallpaper.easter;

/**
 * 2D vector class.
 */
public class JBVector2 {

    float x, y;


    /**
     * Creates a 2D vector for coordinate (0,0).
     */
    JBVector2() {
        this.x = this.y = 0;
    }


    /**
     * Creates a 2D vector.
     *
     * @param x X coordinate.
     * @param y Y coordinate.
     */
    JBVector2(float x, float y) {
        this.x = x;
        this.y = y;
    }


    /**
     * Create a duplicate of this object.
     *
     * @return New instance with the same values as this.
     */
    public JBVector2 JBClone() {
        // Returns a new instance, so later changes to either vector do not affect the other.
        return new JBVector2(x, y);
    }


    /**
     * Add two vectors and store the result into this.
     *
     * @param v0 First addend.
     * @param v1 Second addend.
     * @return This.
     */
    public JBVector2 add(JBVector2 v0, JBVector2 v1) {
        // Each component reads only the same component of v0 and v1, so either argument may be
        // this. The same holds for sub.
        x = v0.x + v1.x;
        y = v0.y + v1.y;
        return this;
    }


    /**
     * Add given vector to this.
     *
     * @param v Vector to add to this.
     * @return This.
     */
    public JBVector2 addSelf(JBVector2 v) {
        // Changes this and returns it, so calls can be chained.
        x += v.x;
        y += v.y;
        return this;
    }


    /**
     * Copies the contents of the given vector.
     *
     * @param v Vector to copy from.
     * @return This object.
     */
    public JBVector2 copy(JBVector2 v) {
        x = v.x;
        y = v.y;
        return this;
    }


    /**
     * @return Returns the length of this vector.
     */
    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * @return Returns the length squared of this vector.
     */
    public float lengthSq() {
        // Skips the square root, so use it when comparing against squared distances.
        return (x * x + y * y);
    }


    /**
     * Multiply this vector by a scalar.
     *
     * @param s Scalar to multiply by.
     * @return This.
     */
    public JBVector2 multiplyScalar(float s) {
        x *= s;
        y *= s;
        return this;
    }


    /**
     * Negates this vector.
     *
     * @return This.
     */
    public JBVector2 negate() {
        x = -x;
        y = -y;
        return this;
    }


    /**
     * Sets the values of this vector.
     *
     * @param x X coordinate.
     * @param y Y coordinate.
     * @return This.
     */
    public JBVector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }


    /**
     * Subtract v1 from v0 and store the result in this.
     *
     * @param v0 JBVector2 to subtract from.
     * @param v1 JBVector2 to subtract with.
     * @return This
     */
    public JBVector2 sub(JBVector2 v0, JBVector2 v1) {
        x = v0.x - v1.x;
        y = v0.y - v1.y;
        return this;
    }


    /**
     * Subtract the given vector from this.
     *
     * @param v Vector to subtract from this.
     * @return This.
     */
    public JBVector2 subSelf(JBVector2 v) {
        x -= v.x;
        y -= v.y;
        return this;
    }


    /**
     * Turns this vector into a unit vector.
     *
     * @return This.
     */
    public JBVector2 unit() {
        // On a zero vector, 1 / 0 is Infinity and 0 * Infinity is NaN, so both components become
        // NaN.
        multiplyScalar(1 / length());
        return this;
    }


}
