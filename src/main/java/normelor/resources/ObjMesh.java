/*
 * Parses Wavefront OBJ text into named groups of triangles. It reads line by line, collecting
 * positions, texture coordinates and normals in file order. Face lines refer back to those lists
 * and are fan-triangulated into the current group, and vertices without a normal get the face
 * normal. Size and value limits reject oversized or malformed input.
 */
package normelor.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups are keyed by the name from the last o or g line, in first-seen order.
 */
public record ObjMesh(Map<String,List<ObjMesh.Triangle>>groups){
 /**
  * The compact constructor copies every list and wraps the map, so later changes to the caller's
  * lists do not reach the mesh.
  */
 public record Point(float x,float y,float z){}public record UV(float u,float v){}public record Vertex(Point position,UV uv,Point normal){}public record Triangle(Vertex a,Vertex b,Vertex c){}public ObjMesh{var copy=new LinkedHashMap<String,List<Triangle>>();groups.forEach((k,v)->copy.put(k,List.copyOf(v)));groups=Collections.unmodifiableMap(copy);}
 /**
  * Input is capped at 200,000 lines of up to 16384 characters and 200,000 triangles in total. Text
  * after '#' is dropped, and unknown keywords are ignored. Texture v is stored as 1 minus v, and
  * faces need 3 to 64 vertices. Indices resolve only against entries read before the face. A
  * missing uv becomes (0,0). A five-vertex face yields triangles (0,1,2), (0,2,3) and (0,3,4). Any
  * runtime error, such as a bad number or an out-of-range index, is rethrown as IOException with
  * the line number.
  */
 public static ObjMesh read(Reader reader) throws IOException{BufferedReader in=new BufferedReader(reader);List<Point> positions=new ArrayList<>(),normals=new ArrayList<>();List<UV> uvs=new ArrayList<>();Map<String,List<Triangle>> groups=new LinkedHashMap<>();String group="default";int index=0,triangles=0;try{for(String line;(line=in.readLine())!=null;){if(++index>200_000||line.length()>16384)throw new IOException("OBJ exceeds geometry limits");int comment=line.indexOf('#');if(comment>=0)line=line.substring(0,comment);line=line.trim();if(line.isEmpty())continue;var parts=line.split("\\s+");switch(parts[0]){case"v"->positions.add(point(parts));case"vn"->normals.add(point(parts));case"vt"->uvs.add(new UV(number(parts[1]),1-number(parts[2])));case"o","g"->{if(parts.length>1)group=parts[1];}case"f"->{if(parts.length<4||parts.length>65)throw new IOException("Invalid OBJ face");var vertices=new ArrayList<Vertex>();for(int i=1;i<parts.length;i++){var tokens=parts[i].split("/",-1);Point p=positions.get(index(tokens[0],positions.size()));UV uv=tokens.length>1&&!tokens[1].isEmpty()?uvs.get(index(tokens[1],uvs.size())):new UV(0,0);Point n=tokens.length>2&&!tokens[2].isEmpty()?normals.get(index(tokens[2],normals.size())):null;vertices.add(new Vertex(p,uv,n));}var target=groups.computeIfAbsent(group,k->new ArrayList<>());/* fan triangulation around the first vertex */for(int i=1;i<vertices.size()-1;i++){if(++triangles>200_000)throw new IOException("Too many OBJ triangles");Vertex a=vertices.get(0),b=vertices.get(i),c=vertices.get(i+1);var normal=normal(a.position,b.position,c.position);target.add(new Triangle(withNormal(a,normal),withNormal(b,normal),withNormal(c,normal)));}}default->{}}}}catch(RuntimeException e){throw new IOException("Invalid OBJ at line "+index,e);}return new ObjMesh(groups);}
 /**
  * A normal from the file is kept; only vertices without one take the computed face normal.
  */
 private static Vertex withNormal(Vertex v,Point n){return v.normal==null?new Vertex(v.position,v.uv,n):v;}
 // OBJ indices are 1-based; negative ones count back from the end.
 private static int index(String raw,int size){int v=Integer.parseInt(raw);if(v==0)throw new IllegalArgumentException("Zero OBJ index");return v<0?size+v:v-1;}private static Point point(String[] p){return new Point(number(p[1]),number(p[2]),number(p[3]));}private static float number(String s){float v=Float.parseFloat(s);if(!Float.isFinite(v)||Math.abs(v)>1_000_000)throw new IllegalArgumentException("Invalid coordinate");return v;}
 /**
  * Takes the normalised cross product of edges a-to-b and a-to-c. For example, a=(0,0,0),
  * b=(1,0,0) and c=(0,1,0) give (0,0,1). Degenerate triangles with length below 1e-12 get (0,1,0)
  * instead of dividing by zero.
  */
 private static Point normal(Point a,Point b,Point c){double ux=b.x-a.x,uy=b.y-a.y,uz=b.z-a.z,vx=c.x-a.x,vy=c.y-a.y,vz=c.z-a.z;double x=uy*vz-uz*vy,y=uz*vx-ux*vz,z=ux*vy-uy*vx,length=Math.sqrt(x*x+y*y+z*z);return length<1.0e-12?new Point(0,1,0):new Point((float)(x/length),(float)(y/length),(float)(z/length));}
}
