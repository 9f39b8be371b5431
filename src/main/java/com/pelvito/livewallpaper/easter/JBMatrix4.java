package com.pelvito.livewallpaper.easter;

/**
 * A 4 dimensional matrix.
 */
public class JBMatrix4 {

    /**
     * Array with the matrix values.
     */
    float[] elements;

    // Scratch axes reused by lookAt.
    JBVector3 xAxis;
    JBVector3 yAxis;
    JBVector3 zAxis;

    /**
     * Returns a frustum matrix.
     *
     * @return frustum matrix.
     */
    public static JBMatrix4 makeFrustum(float left, float right, float bottom, float top, float near, float far) {
        // elements is row-major, elements[row * 4 + col]. Equal left/right, bottom/top or near/far
        // values divide by zero here.
        JBMatrix4 frustum = new JBMatrix4();
        frustum.elements[0] = 2 * near / (right - left);
        frustum.elements[1] = 0;
        frustum.elements[2] = (right + left) / (right - left);
        frustum.elements[3] = 0;
        frustum.elements[4] = 0;
        frustum.elements[5] = 2 * near / (top - bottom);
        frustum.elements[6] = (top + bottom) / (top - bottom);
        frustum.elements[7] = 0;
        frustum.elements[8] = 0;
        frustum.elements[9] = 0;
        frustum.elements[10] = -(far + near) / (far - near);
        frustum.elements[11] = -2 * far * near / (far - near);
        frustum.elements[12] = 0;
        frustum.elements[13] = 0;
        // This puts -z of the eye-space point into w, so the later divide by w shrinks distant
        // points.
        frustum.elements[14] = -1;
        frustum.elements[15] = 0;
        return frustum;
    }

    /**
     * Returns an ortho matrix.
     *
     * @return ortho matrix.
     */
    public static JBMatrix4 makeOrtho(float left, float right, float bottom, float top, float near, float far) {
        JBMatrix4 ortho = new JBMatrix4();
        float xOrth = right - left;
        float yOrth = top - bottom;
        float zOrth = far - near;
        // A box with zero width, height or depth divides by zero. The offsets go in column 3
        // because the layout is row-major.
        ortho.elements[0] = 2f / xOrth;
        ortho.elements[1] = 0f;
        ortho.elements[2] = 0f;
        ortho.elements[3] = -(left + right) / xOrth;
        ortho.elements[4] = 0f;
        ortho.elements[5] = 2f / yOrth;
        ortho.elements[6] = 0f;
        ortho.elements[7] = -(top + bottom) / yOrth;
        ortho.elements[8] = 0f;
        ortho.elements[9] = 0f;
        ortho.elements[10] = -2f / zOrth;
        ortho.elements[11] = -(far + near) / zOrth;
        ortho.elements[12] = 0f;
        ortho.elements[13] = 0f;
        ortho.elements[14] = 0f;
        ortho.elements[15] = 1f;
        return ortho;
    }

    /**
     * Creates a perspective matrix.
     *
     * @param fov    Field of view.
     * @param aspect Aspect ratio.
     * @param near   Distance to near projection plane.
     * @param far    Distance to far projection plane.
     * @return Perspective matrix.
     */
    public static JBMatrix4 makePerspective(float fov, float aspect, float near, float far) {
        // fov is the full vertical angle in degrees, and fov * PI / 360 is half of it in radians.
        // With fov 90, near 1 and aspect 1.5, top is 1, bottom -1, left -1.5 and right 1.5.
        float top = (float) (near * Math.tan(fov * Math.PI / 360.0));
        float bottom = -top;
        return makeFrustum(bottom * aspect, top * aspect, bottom, top, near, far);
    }

    /**
     * Create a matrix with rotation transformation around the x axis.
     *
     * @param radians Amount of rotation in radians.
     * @return Rotation matrix around x axis.
     */
    public static JBMatrix4 rotationXMatrix(float radians) {
        // A new matrix starts as identity, so only the four entries of the rotation plane are set.
        // The Y and Z versions below work the same way.
        JBMatrix4 m = new JBMatrix4();
        m.elements[5] = m.elements[10] = (float) Math.cos(radians);
        m.elements[9] = (float) Math.sin(radians);
        m.elements[6] = -m.elements[9];
        return m;
    }

    /**
     * Create a matrix with rotation transformation around the y axis.
     *
     * @param radians Amount of rotation in radians.
     * @return Rotation matrix around y axis.
     */
    public static JBMatrix4 rotationYMatrix(float radians) {
        JBMatrix4 m = new JBMatrix4();
        m.elements[0] = m.elements[10] = (float) Math.cos(radians);
        m.elements[2] = (float) Math.sin(radians);
        m.elements[8] = -m.elements[2];
        return m;
    }

    /**
     * Create a matrix with rotation transformation around the z axis.
     *
     * @param radians Amount of rotation in radians.
     * @return Rotation matrix around z axis.
     */
    public static JBMatrix4 rotationZMatrix(float radians) {
        JBMatrix4 m = new JBMatrix4();
        m.elements[0] = m.elements[5] = (float) Math.cos(radians);
        m.elements[4] = (float) Math.sin(radians);
        m.elements[1] = -m.elements[4];
        return m;
    }

    /**
     * Create a matrix with scale transformation.
     *
     * @return Scale matrix.
     */
    public static JBMatrix4 scaleMatrix(float x, float y, float z) {
        JBMatrix4 m = new JBMatrix4();
        m.elements[0] = x;
        m.elements[5] = y;
        m.elements[10] = z;
        return m;
    }

    /**
     * Create a matrix with translation transformation.
     *
     * @return Translation matrix.
     */
    public static JBMatrix4 translationMatrix(float x, float y, float z) {
        JBMatrix4 m = new JBMatrix4();
        // Offsets sit in column 3 of rows 0-2, and the diagonal stays 1 from the identity start.
        m.elements[3] = x;
        m.elements[7] = y;
        m.elements[11] = z;
        return m;
    }

    /**
     * Creates the 4D identity matrix.
     */
    public JBMatrix4() {
        elements = new float[16];
        xAxis = new JBVector3();
        yAxis = new JBVector3();
        zAxis = new JBVector3();
        reset();
    }

    /**
     * Makes a copy of this matrix.
     *
     * @return copy matrix.
     */
    public JBMatrix4 JBClone() {
        // Only elements is copied. The copy gets its own scratch axes.
        JBMatrix4 m = new JBMatrix4();
        System.arraycopy(elements, 0, m.elements, 0, elements.length);
        return m;
    }

    /**
     * Copies given matrix values into this matrix.
     *
     * @param m Matrix to copy.
     */
    public void copy(JBMatrix4 m) {
        // A null source turns this into the identity instead of throwing.
        if (m == null) {
            reset();
        }
        else {
            System.arraycopy(m.elements, 0, elements, 0, elements.length);
        }
    }

    /**
     * Multiplies this matrix with the given vector.
     *
     * @param m Vector to multiply against.
     * @return Resulting vector.
     */
    public JBVector4 crossVector(JBVector4 m) {
        // Returns a new vector and leaves m unchanged.
        JBVector4 vector = new JBVector4();
        vector.x = elements[0] * m.x + elements[1] * m.y + elements[2] * m.z + elements[3] * m.w;
        vector.y = elements[4] * m.x + elements[5] * m.y + elements[6] * m.z + elements[7] * m.w;
        vector.z = elements[8] * m.x + elements[9] * m.y + elements[10] * m.z + elements[11] * m.w;
        // When m.w is 0, the bottom row is not evaluated and w is set to 1.
        if (m.w != 0) {
            vector.w = elements[12] * m.x + elements[13] * m.y + elements[14] * m.z + elements[15] * m.w;
        }
        else {
            vector.w = 1;
        }
        return vector;
    }

    /**
     * Returns the determinant of this matrix.
     *
     * @return Determinant.
     */
    public float determinant() {
        // Expands all 24 permutation terms of the 4x4 determinant directly.
        return elements[3] * elements[6] * elements[9] * elements[12] - elements[2] * elements[7] * elements[9] * elements[12] - elements[3] * elements[5] * elements[10] * elements[12]
                + elements[1] * elements[7] * elements[10] * elements[12] + elements[2] * elements[5] * elements[11] * elements[12] - elements[1] * elements[6] * elements[11] * elements[12]
                - elements[3] * elements[6] * elements[8] * elements[13] + elements[2] * elements[7] * elements[8] * elements[13] + elements[3] * elements[4] * elements[10] * elements[13]
                - elements[0] * elements[7] * elements[10] * elements[13] - elements[2] * elements[4] * elements[11] * elements[13] + elements[0] * elements[6] * elements[11] * elements[13]
                + elements[3] * elements[5] * elements[8] * elements[14] - elements[1] * elements[7] * elements[8] * elements[14] - elements[3] * elements[4] * elements[9] * elements[14]
                + elements[0] * elements[7] * elements[9] * elements[14] + elements[1] * elements[4] * elements[11] * elements[14] - elements[0] * elements[5] * elements[11] * elements[14]
                - elements[2] * elements[5] * elements[8] * elements[15] + elements[1] * elements[6] * elements[8] * elements[15] + elements[2] * elements[4] * elements[9] * elements[15]
                - elements[0] * elements[6] * elements[9] * elements[15] - elements[1] * elements[4] * elements[10] * elements[15] + elements[0] * elements[5] * elements[10] * elements[15];
    }

    /**
     * Returns a flattened version of the matrix.
     *
     * @return Flattened matrix.
     */
    public float[] flatten() {
        // Returns a new column-major copy, so output[col * 4 + row] = elements[row * 4 + col].
        // elements itself stays row-major.
        float[] output = new float[16];
        int index = 0;
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                output[index] = elements[(j * 4) + i];
                index++;
            }
        }
        return output;
    }

    /**
     * Creates a scale matrix using the given values.
     *
     * @param sx Scale on x.
     * @param sy Scale on y.
     * @param sz Scale on z.
     * @return Scale Matrix.
     */
    public JBMatrix4 getScaleMatrix(float sx, float sy, float sz) {
        // Does not use this and matches the static scaleMatrix.
        JBMatrix4 matrix = new JBMatrix4();
        matrix.elements[0] = sx;
        matrix.elements[5] = sy;
        matrix.elements[10] = sz;
        return matrix;
    }

    /**
     * Creates a translation matrix using the given values.
     *
     * @param tx Translation on x.
     * @param ty Translation on y.
     * @param tz Translation on z.
     * @return Translation Matrix.
     */
    public JBMatrix4 getTranslationMatrix(float tx, float ty, float tz) {
        // Does not use this and matches the static translationMatrix.
        JBMatrix4 matrix = new JBMatrix4();
        matrix.elements[3] = tx;
        matrix.elements[7] = ty;
        matrix.elements[11] = tz;
        return matrix;
    }

    /**
     * Creates a lookAt matrix that is used normally for camera orientation.
     *
     * @param eye    Position of the eye.
     * @param center Position of where to look to.
     * @param up     Vector pointing up.
     */
    public void lookAt(JBVector3 eye, JBVector3 center, JBVector3 up) {
        // Uses the shared scratch axes, so two lookAt calls on the same matrix must not overlap.
        JBVector3 x = xAxis;
        JBVector3 y = yAxis;
        JBVector3 z = zAxis;

        // z points from center back toward eye, so the view looks down -z.
        z.sub(eye, center);
        z.normalize();
        // If up is parallel to eye - center, this cross product is the zero vector and the basis
        // collapses.
        x.cross(up, z);
        x.normalize();
        y.cross(z, x);
        y.normalize();

        // Rows 0-2 hold the camera basis plus -axis·eye, which moves eye to the origin. Row 3 is
        // never written and keeps its earlier values, so reset first to get a plain view matrix.
        elements[0] = x.x;
        elements[1] = x.y;
        elements[2] = x.z;
        elements[3] = -x.dot(eye);

        elements[4] = y.x;
        elements[5] = y.y;
        elements[6] = y.z;
        elements[7] = -y.dot(eye);

        elements[8] = z.x;
        elements[9] = z.y;
        elements[10] = z.z;
        elements[11] = -z.dot(eye);
    }

    /**
     * Multiplies two matrices with each other.
     *
     * @param m0 Matrix  to multiply.
     * @param m1 Matrix  to multiply.
     */
    public void multiply(JBMatrix4 m0, JBMatrix4 m1) {
        // Computes this = m0 * m1 row by row. Entries are written while m0 and m1 are still being
        // read, so neither may be this; use multiplySelf for that case.
        elements[0] = m0.elements[0] * m1.elements[0] + m0.elements[1] * m1.elements[4] + m0.elements[2] * m1.elements[8] + m0.elements[3] * m1.elements[12];
        elements[1] = m0.elements[0] * m1.elements[1] + m0.elements[1] * m1.elements[5] + m0.elements[2] * m1.elements[9] + m0.elements[3] * m1.elements[13];
        elements[2] = m0.elements[0] * m1.elements[2] + m0.elements[1] * m1.elements[6] + m0.elements[2] * m1.elements[10] + m0.elements[3] * m1.elements[14];
        elements[3] = m0.elements[0] * m1.elements[3] + m0.elements[1] * m1.elements[7] + m0.elements[2] * m1.elements[11] + m0.elements[3] * m1.elements[15];
        elements[4] = m0.elements[4] * m1.elements[0] + m0.elements[5] * m1.elements[4] + m0.elements[6] * m1.elements[8] + m0.elements[7] * m1.elements[12];
        elements[5] = m0.elements[4] * m1.elements[1] + m0.elements[5] * m1.elements[5] + m0.elements[6] * m1.elements[9] + m0.elements[7] * m1.elements[13];
        elements[6] = m0.elements[4] * m1.elements[2] + m0.elements[5] * m1.elements[6] + m0.elements[6] * m1.elements[10] + m0.elements[7] * m1.elements[14];
        elements[7] = m0.elements[4] * m1.elements[3] + m0.elements[5] * m1.elements[7] + m0.elements[6] * m1.elements[11] + m0.elements[7] * m1.elements[15];
        elements[8] = m0.elements[8] * m1.elements[0] + m0.elements[9] * m1.elements[4] + m0.elements[10] * m1.elements[8] + m0.elements[11] * m1.elements[12];
        elements[9] = m0.elements[8] * m1.elements[1] + m0.elements[9] * m1.elements[5] + m0.elements[10] * m1.elements[9] + m0.elements[11] * m1.elements[13];
        elements[10] = m0.elements[8] * m1.elements[2] + m0.elements[9] * m1.elements[6] + m0.elements[10] * m1.elements[10] + m0.elements[11] * m1.elements[14];
        elements[11] = m0.elements[8] * m1.elements[3] + m0.elements[9] * m1.elements[7] + m0.elements[10] * m1.elements[11] + m0.elements[11] * m1.elements[15];
        elements[12] = m0.elements[12] * m1.elements[0] + m0.elements[13] * m1.elements[4] + m0.elements[14] * m1.elements[8] + m0.elements[15] * m1.elements[12];
        elements[13] = m0.elements[12] * m1.elements[1] + m0.elements[13] * m1.elements[5] + m0.elements[14] * m1.elements[9] + m0.elements[15] * m1.elements[13];
        elements[14] = m0.elements[12] * m1.elements[2] + m0.elements[13] * m1.elements[6] + m0.elements[14] * m1.elements[10] + m0.elements[15] * m1.elements[14];
        elements[15] = m0.elements[12] * m1.elements[3] + m0.elements[13] * m1.elements[7] + m0.elements[14] * m1.elements[11] + m0.elements[15] * m1.elements[15];
    }

    /**
     * Scalar multiplication for the matrix. Will multiply all the elements with the given scalar.
     *
     * @param f Scalar value to multiply.
     */
    public void multiplyScalar(float f) {
        // Scales all 16 entries, including the bottom row and the w term.
        for (int i = 0; i < 16; i++) {
            elements[i] *= f;
        }
    }

    /**
     * Multiplies this matrix with given one and stores value in this matrix.
     *
     * @param m Matrix to multiply with.
     */
    public void multiplySelf(JBMatrix4 m) {
        // The old values of this are copied first because every output row reads them. m is read
        // live, so m must not be this. Each call allocates 16 floats.
        float[] tempm = new float[elements.length];
        for (int y = 0; y < tempm.length; y++) {
            tempm[y] = elements[y];
        }
        this.elements[0] = tempm[0] * m.elements[0] + tempm[1] * m.elements[4] + tempm[2] * m.elements[8] + tempm[3] * m.elements[12];
        this.elements[1] = tempm[0] * m.elements[1] + tempm[1] * m.elements[5] + tempm[2] * m.elements[9] + tempm[3] * m.elements[13];
        this.elements[2] = tempm[0] * m.elements[2] + tempm[1] * m.elements[6] + tempm[2] * m.elements[10] + tempm[3] * m.elements[14];
        this.elements[3] = tempm[0] * m.elements[3] + tempm[1] * m.elements[7] + tempm[2] * m.elements[11] + tempm[3] * m.elements[15];
        this.elements[4] = tempm[4] * m.elements[0] + tempm[5] * m.elements[4] + tempm[6] * m.elements[8] + tempm[7] * m.elements[12];
        this.elements[5] = tempm[4] * m.elements[1] + tempm[5] * m.elements[5] + tempm[6] * m.elements[9] + tempm[7] * m.elements[13];
        this.elements[6] = tempm[4] * m.elements[2] + tempm[5] * m.elements[6] + tempm[6] * m.elements[10] + tempm[7] * m.elements[14];
        this.elements[7] = tempm[4] * m.elements[3] + tempm[5] * m.elements[7] + tempm[6] * m.elements[11] + tempm[7] * m.elements[15];
        this.elements[8] = tempm[8] * m.elements[0] + tempm[9] * m.elements[4] + tempm[10] * m.elements[8] + tempm[11] * m.elements[12];
        this.elements[9] = tempm[8] * m.elements[1] + tempm[9] * m.elements[5] + tempm[10] * m.elements[9] + tempm[11] * m.elements[13];
        this.elements[10] = tempm[8] * m.elements[2] + tempm[9] * m.elements[6] + tempm[10] * m.elements[10] + tempm[11] * m.elements[14];
        this.elements[11] = tempm[8] * m.elements[3] + tempm[9] * m.elements[7] + tempm[10] * m.elements[11] + tempm[11] * m.elements[15];
        this.elements[12] = tempm[12] * m.elements[0] + tempm[13] * m.elements[4] + tempm[14] * m.elements[8] + tempm[15] * m.elements[12];
        this.elements[13] = tempm[12] * m.elements[1] + tempm[13] * m.elements[5] + tempm[14] * m.elements[9] + tempm[15] * m.elements[13];
        this.elements[14] = tempm[12] * m.elements[2] + tempm[13] * m.elements[6] + tempm[14] * m.elements[10] + tempm[15] * m.elements[14];
        this.elements[15] = tempm[12] * m.elements[3] + tempm[13] * m.elements[7] + tempm[14] * m.elements[11] + tempm[15] * m.elements[15];
    }

    /**
     * Resets the matrix to the identity matrix.
     */
    public void reset() {
        int index = 0;
        for (int i = 0; i < 4; ++i) {
            int m = 0;
            while (m < 4) {
                // Sets 1 where the row equals the column and 0 elsewhere.
                this.elements[index] = i == m ? 1 : 0;
                ++m;
                ++index;
            }
        }
    }

    /**
     * Transforms the given vector by this matrix.
     *
     * @param position JBVector3 to transforms
     * @return Resulting vector.
     */
    public JBVector3 transform(JBVector3 position) {
        // The inputs are cached because position.x and position.y are overwritten before the later
        // rows read them.
        float x = position.x;
        float y = position.y;
        float z = position.z;
        // Treats the vector as a point with w = 1, writes the result back into position and
        // returns the same object.
        position.x = this.elements[0] * x + this.elements[1] * y + this.elements[2] * z + this.elements[3] * 1;
        position.y = this.elements[4] * x + this.elements[5] * y + this.elements[6] * z + this.elements[7] * 1;
        position.z = this.elements[8] * x + this.elements[9] * y + this.elements[10] * z + this.elements[11] * 1;
        // Perspective divide. A w of 0 gives infinities or NaN.
        float w = this.elements[12] * x + this.elements[13] * y + this.elements[14] * z + this.elements[15] * 1;
        position.x /= w;
        position.y /= w;
        position.z /= w;
        return position;
    }

    /**
     * Transforms the given vector by this matrix.
     *
     * @param vec JBVector4 to transforms
     * @return Resulting vector.
     */
    public JBVector4 transform(JBVector4 vec) {
        // There is no divide by w here. vec is overwritten in place and returned.
        float x = vec.x;
        float y = vec.y;
        float z = vec.z;
        float w = vec.w;
        vec.x = this.elements[0] * x + this.elements[1] * y + this.elements[2] * z + this.elements[3] * w;
        vec.y = this.elements[4] * x + this.elements[5] * y + this.elements[6] * z + this.elements[7] * w;
        vec.z = this.elements[8] * x + this.elements[9] * y + this.elements[10] * z + this.elements[11] * w;
        vec.w = this.elements[12] * x + this.elements[13] * y + this.elements[14] * z + this.elements[15] * w;
        return vec;
    }

    /**
     * Transposes the matrix.
     */
    public void transpose() {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // Only pairs with i < j are swapped, so each pair is exchanged once. Visiting both
                // halves would swap them back.
                if (i < j) {
                    float tmp = elements[i * 4 + j];
                    elements[i * 4 + j] = elements[j * 4 + i];
                    elements[j * 4 + i] = tmp;
                }
            }
        }
    }

}
