/*
 * Three-component float vector that extends JBVector2 with z. Mutating methods change this vector
 * and return it for chaining.
 */
package com.pelvito.livewallpaper.easter;

public class JBVector3 extends JBVector2{
	float z = 0.0f;
	JBVector3(){
		z = 0;
	}
	
	JBVector3(float fX, float fY, float fZ){
		super(fX, fY);
		z = fZ;
	}
	
	@Override
	public JBVector3 JBClone(){
		return new JBVector3(x,y,z);
	}
	
	/**
	 * x and y come from the JBVector2 version, and only z is handled here.
	 */
	public JBVector3 add(JBVector3 a, JBVector3 b){
		super.add(a, b);
		z = a.z + b.z;

		return this;
	}
	

	public JBVector3 addScalar(float fS){
		x += fS;
		y += fS;
		z += fS;

		return this;
	}
	
	public JBVector3 addSelf(JBVector3 fV){
		super.addSelf(fV);
		z += fV.z;

		return this;
	}
	
	public JBVector3 copy(JBVector3 fV){
		super.copy(fV);
		z = fV.z;
	
		return this;
	}
	
	/**
	 * Computes x and y into temporaries first, so a or b may be this vector, which crossSelf
	 * relies on. For example, (1,0,0) cross (0,1,0) gives (0,0,1).
	 */
	public JBVector3 cross(JBVector3 a, JBVector3 b){
		float fX = a.y * b.z - a.z * b.y,
				fY = a.z * b.x - a.x * b.z;
		z = a.x * b.y - a.y * b.x;
		x = fX;
		y = fY;

		return this;
	}
	
	public JBVector3 crossSelf(JBVector3 fV){
		return this.cross(this, fV);
	}

	/**
	 * Square root of distanceToSquared, so (0,0,0) to (3,4,0) gives 5.
	 */
	public float distanceTo(JBVector3 fV){
		return (float) Math.sqrt(distanceToSquared(fV));
	}
	
	public float distanceToSquared(JBVector3 fV){
		float dx = x - fV.x, 
				dy = y - fV.y, 
				dz = z - fV.z;	
	
		return (dx*dx + dy*dy + dz*dz);
	}
	
	/**
	 * Dividing by zero yields infinite or NaN components under Java float rules and throws no
	 * exception.
	 */
	public JBVector3 divideScalar(float fS){
		x /= fS;
		y /= fS;
		z /= fS;

		return this;
	}
	
	public float dot(JBVector3 fV){
		return x * fV.x + y * fV.y + z * fV.z;
	}
	
	/**
	 * Each component must be within 0.00001 of zero.
	 */
	public boolean isZero(){
		return Math.abs(x) < 0.00001f && Math.abs(y) < 0.00001f && Math.abs(z) < 0.00001f;
	}
	
	@Override
	public float length(){
		return (float) Math.sqrt(lengthSq());
	}
	
	@Override
	public float lengthSq(){
		return x*x + y*y + z*z;
	}
	
	@Override
	public JBVector3 multiplyScalar(float fS){
		x *= fS;
		y *= fS;
		z *= fS;

		return this;
	}
	
	public JBVector3 multiplySelf(JBVector3 fV){
		x *= fV.x;
		y *= fV.y;
		z *= fV.z;

		return this;
	}
	
	@Override
	public JBVector3 negate(){
		x = -x;
		y = -y;
		z = -z;

		return this;
	}
	
	/**
	 * A zero-length vector is multiplied by 0 and stays zero instead of dividing by zero.
	 */
	public JBVector3 normalize(){
		float fMagnitude =  length();

		if(fMagnitude > 0)
			multiplyScalar( 1 / fMagnitude);
		else
			multiplyScalar( 0);

		return this;
    }
	
	public JBVector3 set(float fX, float fY, float fZ){
		super.set(fX, fY);
		z = fZ;

		return this;
	}
	
	/**
	 * Normalizes, then scales: (3,4,0) with length 10 becomes (6,8,0), and a zero vector stays
	 * zero.
	 */
	public JBVector3 setLength(float fL){
		return normalize().multiplyScalar( fL);
	}
	
	public JBVector3 sub(JBVector3 a, JBVector3 b){
		super.sub(a, b);
		z = a.z - b.z;

		return this;
	}
	
	public JBVector3 subSelf(JBVector3 fV){
		super.subSelf(fV);
		z -= fV.z;

		return this;
	}
}
