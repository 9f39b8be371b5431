/*
 * A camera with a perspective projection fixed at construction. updateView rebuilds the view
 * matrix from the position, the target's position and a +Y up vector, and should be called after
 * either one moves.
 */
package com.pelvito.livewallpaper.easter;

public class JBCamera 
{
	float yaw;
	float pitch;
	
	JBMatrix4 viewMatrix;
	JBMatrix4 projectionMatrix;
	JBVector3 position;
	JBVector3 upVector;
	CameraTarget target;
	JBCamera(float fov, float aspectRatio, float near, float far)
	{
		position =new JBVector3(0,0,0);
		target=new CameraTarget(this);
		viewMatrix =new JBMatrix4();
		projectionMatrix =JBMatrix4.makePerspective(fov, aspectRatio, near, far);
		upVector=new JBVector3(0.0f, 1.0f, 0.0f);
		yaw=0f;
		pitch=0;
	}
	void updateView()
	{
		viewMatrix.lookAt(position, target.position,upVector );
	}
}
