/*
 * Four-component vector that adds w to JBVector3. Its methods take JBVector4 arguments and work on
 * all four components.
 */
package com.pelvito.livewallpaper.easter;

public class JBVector4 extends JBVector3{	
	float w = 0.0f;
	
	/**
	 * x, y and z start at zero from the superclasses, and w defaults to 1.
	 */
	public JBVector4(){
		w = 1.0f;
	}
	
	public JBVector4(float fX, float fY, float fZ, float fW){
		super(fX, fY, fZ);
		w = fW;
	}
	
	@Override
	public JBVector4 JBClone(){
		return new JBVector4(x,y,z,w);
	}
	
	/**
	 * These methods overload the JBVector3 versions rather than override them, so a call through a
	 * JBVector3-typed argument runs the three-component version and leaves w unchanged.
	 */
	public JBVector4 add(JBVector4 a, JBVector4 b){
		x = a.x + b.x;
		y = a.y + b.y;
		z = a.z + b.z;
		w = a.w + b.w;

		return this;
	}
	
	public JBVector4 addSelf(JBVector4 fV){
		x += fV.x;
		y += fV.y;
		z += fV.z;
		w += fV.w;

		return this;
	}
	
	public JBVector4 copy(JBVector4 fV){
		x = fV.x;
		y = fV.y;
		z = fV.z;
		w = fV.w;

		return this;
	}
	
	
	public JBVector4 set(float fX, float fY, float fZ, float fW){
		x = fX;
		y = fY;
		z = fZ;
		w = fW;

		return this;
	}
	
	public JBVector4 sub(JBVector4 a, JBVector4 b){
		x = a.x - b.x;
		y = a.y - b.y;
		z = a.z - b.z;
		w = a.w - b.w;

		return this;
	}
	
	public JBVector4 subSelf(JBVector4 fV){
		x -= fV.x;
		y -= fV.y;
		z -= fV.z;
		w -= fV.w;

		return this;
	}
}
