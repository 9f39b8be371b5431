/*
 * Describes a triangle by three vertex indices plus a normal, a center and a color.
 */
package com.pelvito.livewallpaper.easter;

public class JBFace3 {

    int indexA, indexB, indexC;

    JBVector3 normal;
    JBVector3 center;
    JBColor color;


    JBFace3(int mA, int mB, int mC, JBVector3 mNormal, JBColor mColor) {
        indexA = mA;
        indexB = mB;
        indexC = mC;
        // Null arguments become defaults, so normal and color are non-null after construction.
        normal = mNormal != null ? mNormal : new JBVector3();
        center = new JBVector3();
        color = mColor != null ? mColor : new JBColor(0);
    }


}
