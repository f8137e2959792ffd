/*
 * Computes where and how large an OBJ mesh should be drawn in a GUI slot. Every vertex is rotated
 * by the fixed GUI yaw and pitch, and the rotated bounding box gives a centre offset and a uniform
 * scale.
 */
package normelor.resources;

import java.util.List;

/**
 * The fields are the centre of the rotated bounding box and the scale factor; the rotation
 * constants are in degrees.
 */
public class GuiModelFit {public static final float X_ROTATION=15.0F,Y_ROTATION=135.0F;public final float x,y,z,scale;private GuiModelFit(float x,float y,float z,float scale){this.x=x;this.y=y;this.z=z;this.scale=scale;}
 // Rotates a point by the GUI yaw, then the GUI pitch.
 public static ObjMesh.Point project(ObjMesh.Point p){double yaw=Math.toRadians(Y_ROTATION),pitch=Math.toRadians(X_ROTATION);double x=p.x()*Math.cos(yaw)+p.z()*Math.sin(yaw);double z=p.z()*Math.cos(yaw)-p.x()*Math.sin(yaw);return new ObjMesh.Point((float)x,(float)(p.y()*Math.cos(pitch)-z*Math.sin(pitch)),(float)(p.y()*Math.sin(pitch)+z*Math.cos(pitch)));}
 /**
  * Scale comes only from the larger of width and height, so depth never shrinks the model. A box 2
  * wide and 1 high gives 0.84/2 = 0.42. An empty mesh keeps infinite bounds and falls back to
  * centre 0 and scale 1. A flat or single-point mesh uses the 0.001 floor, giving scale 840 rather
  * than infinity.
  */
 public static GuiModelFit of(ObjMesh mesh){float minX=Float.POSITIVE_INFINITY,minY=minX,minZ=minX,maxX=Float.NEGATIVE_INFINITY,maxY=maxX,maxZ=maxX;for(var faces:mesh.groups().values())for(var triangle:faces)for(var vertex:List.of(triangle.a(),triangle.b(),triangle.c())){var p=project(vertex.position());minX=Math.min(minX,p.x());maxX=Math.max(maxX,p.x());minY=Math.min(minY,p.y());maxY=Math.max(maxY,p.y());minZ=Math.min(minZ,p.z());maxZ=Math.max(maxZ,p.z());}if(!Float.isFinite(minX))return new GuiModelFit(0,0,0,1);return new GuiModelFit((minX+maxX)/2,(minY+maxY)/2,(minZ+maxZ)/2,0.84F/Math.max(0.001F,Math.max(maxX-minX,maxY-minY)));}}
