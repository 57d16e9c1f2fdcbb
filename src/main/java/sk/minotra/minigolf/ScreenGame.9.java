package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import at.emini.physics2D.Shape;
import at.emini.physics2D.World;

/**
 * Builds the physics world for a level: fixed wall bodies from tile frames, plus a moving ball and
 * a moving camera body.
 */
public class ScreenGame implements IScreen {

	/**
	 * Tiles per row. It is shared by all instances and used as a divisor, so it must be non-zero
	 * before any level is built.
	 */
	static int levelWidth=0;
	/**
	 * Decor id for each tile index. Neighbouring tiles with equal ids form one run, and a run gets
	 * a single long wall.
	 */
	private int decors[];
	private int level[];
	/**
	 * Counts calls to createLevelHorizontal. Once it reaches level.length-1, further calls only
	 * increment it and add no walls.
	 */
	int wallStreet=0;
	/**
	 * Holds only the most recently added wall.
	 */
	Body bodyWall=null;
	int cameraScrollX=0;
	int cameraScrollY=0;
	World world=null;
	Body bodyBall=null;
	Body bodyCamera=null;
	Body bodyHole=null;
	private int x=0;
	
	/**
	 * Adds the wall bodies for one tile. Frames 2, 6 and 7 read decors[levelIdx-1], so levelIdx
	 * must be at least 1 for them. Their run scan also needs a different decor id to appear before
	 * the array ends.
	 */
	void createLevelHorizontal(int levelIdx,int startXPossition,int startYPossition, int sprFrame)
	{
		int sprH=Resources.tileH;
		int sprW=Resources.tileW;
		// Negative frames fall back to 1, which matches no case and so adds no walls.
		if (sprFrame<0){
			sprFrame=1;
		}
		
		
		// Example: with levelWidth 10, levelIdx 23 gives row 2 and coll 3.
		int row=levelIdx/levelWidth;
		int coll=levelIdx-row*levelWidth;
		int x=0;
		int wallXPoss=0;
		int wallYPoss=0;
		if (wallStreet<level.length-1){


		{
			Shape shapeWall;
			shapeWall=Shape.createRectangle(sprW, sprH/8);
			shapeWall.setMass(200);
			shapeWall.setElasticity(100);
			shapeWall.setFriction(70);
			Shape shapeBridgeWall;
			shapeBridgeWall=Shape.createRectangle(sprW*3, sprH/8);
			shapeBridgeWall.setMass(200);
			shapeBridgeWall.setElasticity(100);
			shapeBridgeWall.setFriction(70);
			Shape corner;
			corner=Shape.createRectangle(sprW/8, sprH/8);
			corner.setMass(200);
			corner.setElasticity(100);
			corner.setFriction(70);
			Shape diagonal;
			diagonal=Shape.createRectangle(sprW*140/100, sprH/12);
			diagonal.setMass(200);
			diagonal.setElasticity(100);
			diagonal.setFriction(70);
			
			// Body positions are centres and the tile origin is its top-left. The sprW/16 and
			// sprH/16 insets are half a wall's thickness, which keeps its outer face on the tile
			// edge.
			wallXPoss=startXPossition+coll*sprW;
			wallYPoss=startYPossition+row*sprH;
			int wallXPoss1=wallXPoss;
			int wallYPoss1=wallYPoss;
			// only frames 2 and 7 get a long wall along the bottom edge of the run
			boolean bottomWall=false;
			
			switch (sprFrame){
			case 2:
				{					
					x=0;

					// Only the first tile of a run builds the wall, so a run of equal ids gets one
					// body rather than one per tile.
					if (decors[levelIdx]!=decors[levelIdx-1])
					{
						while(decors[levelIdx]==decors[levelIdx+x]){
							x++;
						}
						// Example: sprW 16 and a run of 3 give a wall 48 wide, centred 24 right of
						// the run's left edge.
						int w=sprW*x;
						wallXPoss=wallXPoss+sprW*x/2;
						wallYPoss=wallYPoss+sprH/16;
						Shape shapeLongWall2;
						shapeLongWall2=Shape.createRectangle(w, sprW/8);
						shapeLongWall2.setMass(200);
						shapeLongWall2.setElasticity(100);
						shapeLongWall2.setFriction(70);
						bodyWall=new Body(wallXPoss,wallYPoss, shapeLongWall2, false);
						world.addBody(bodyWall);
					}
					// This undoes only the x shift, so the bottom-wall block starts again from the
					// tile's left edge while the y offset stays. When the tile is not first in its
					// run, x is 0 and this line changes nothing.
					wallXPoss=wallXPoss-sprW*x/2;
					bottomWall=true;
				}
				break;
			case 6:
				{
					if (decors[levelIdx]!=decors[levelIdx-1])
					{		
						int x1=0,w1;
						while(decors[levelIdx]==decors[levelIdx+x1]){
							x1++;
						}
						w1=sprW*x1;
						wallXPoss=wallXPoss+sprW*x1/2;
						wallYPoss=wallYPoss+sprH/16;
						Shape shapeLongWall3;
						shapeLongWall3=Shape.createRectangle(w1, sprW/8);
						shapeLongWall3.setMass(200);
						shapeLongWall3.setElasticity(100);
						shapeLongWall3.setFriction(70);
						bodyWall=new Body(wallXPoss,wallYPoss, shapeLongWall3, false);
						world.addBody(bodyWall);
					}
				}
				break;
			case 7:
				{
					bottomWall=true;
				}
				break;
			case 8:
				{

					wallXPoss1=wallXPoss+sprW/16;
					wallYPoss1=wallYPoss+sprH/2;
					// Rotated 90 degrees, the sprW-long wall stands upright. It spans the full
					// tile height only when tiles are square.
					bodyWall=new Body(wallXPoss1,wallYPoss1, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH-sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
				}
				break;
			case 9:
				{
					wallXPoss1=wallXPoss+sprW/16;
					wallYPoss1=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss1,wallYPoss1, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
					
				}				
				break;
			case 10:
				{
					wallXPoss1=wallXPoss+sprW/2;
					wallYPoss1=wallYPoss+sprH-sprH/16;
					bodyWall=new Body(wallXPoss1,wallYPoss1, shapeWall, false);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW-sprW/16;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
				
				}
				break;
			case 11:
				{
					wallXPoss1=wallXPoss+sprW-sprW/16;
					wallYPoss1=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss1,wallYPoss1, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
					
				}
				break;
			case 12:
				{
					wallXPoss=wallXPoss+sprW/16;
					wallYPoss=wallYPoss+sprH-sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 13:
				{
					wallXPoss=wallXPoss+sprW/16;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 14:
				{
					wallXPoss=wallXPoss+sprW-sprW/16;
					wallYPoss=wallYPoss+sprH-sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 15:
				{
					wallXPoss=wallXPoss+sprW-sprW/16;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 16:
				{
					// Each two-corner case places one corner from wallXPoss1 and one from
					// wallXPoss. Both start at the tile origin.
					wallXPoss1=wallXPoss1+sprW/16;
					wallYPoss1=wallYPoss1+sprH-sprH/16;
					bodyWall=new Body(wallXPoss1,wallYPoss1, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 17:
				{
					wallXPoss1=wallXPoss1+sprW-sprW/16;
					wallYPoss1=wallYPoss1+sprH-sprH/16;
					bodyWall=new Body(wallXPoss1,wallYPoss1, corner, false);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW-sprW/16;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 18:
				{
					wallXPoss=wallXPoss+sprW/16;
					wallYPoss=wallYPoss+sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
					wallXPoss1=wallXPoss1+sprW-sprW/16;
					wallYPoss1=wallYPoss1+sprH/16;
					bodyWall=new Body(wallXPoss1,wallYPoss1, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 19:
				{
					wallXPoss1=wallXPoss1+sprW/16;
					wallYPoss1=wallYPoss1+sprH-sprH/16;
					bodyWall=new Body(wallXPoss1,wallYPoss1, corner, false);
					world.addBody(bodyWall);
					wallXPoss=wallXPoss+sprW-sprW/16;
					wallYPoss=wallYPoss+sprH-sprH/16;
					bodyWall=new Body(wallXPoss,wallYPoss, corner, false);
					world.addBody(bodyWall);
				}
				break;
			case 20:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*4/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					// Slanted walls here sit 15 degrees off horizontal, or 15 degrees off vertical
					// at 75 and 105.
					bodyWall.setRotationDeg(-15);
					world.addBody(bodyWall);
				}
				break;	
			case 21:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*7/10;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
				}
				break;
			case 22:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*4/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(15);
					world.addBody(bodyWall);
				}
				break;
			case 23:
				{
					wallXPoss=wallXPoss+sprW*4/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(105);
					world.addBody(bodyWall);
				}
				break;
			case 24:
				{
					wallXPoss=wallXPoss+sprW/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(75);
					world.addBody(bodyWall);
				}
				break;
			case 25:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(15);
					world.addBody(bodyWall);
				}
				break;
			case 26:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*3/10;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
				}
				break;
			case 27:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(-15);
					world.addBody(bodyWall);
				}
				break;
			case 28:
				{
					wallXPoss=wallXPoss+sprW*7/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
				}
				break;
			case 29:
				{
					wallXPoss=wallXPoss+sprW*3/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
				}
				break;
			case 33:
				{
					wallXPoss=wallXPoss+sprW*4/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(75);
					world.addBody(bodyWall);
				}
				break;
			case 34:
				{
					wallXPoss=wallXPoss+sprW/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(105);
					world.addBody(bodyWall);
				}
				break;
			case 35:
				{
					wallXPoss=wallXPoss+sprW/2;
					// This places the wall just above the tile's top edge; sprH 20 puts it 1
					// above.
					wallYPoss=wallYPoss-sprH/20;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(-15);
					world.addBody(bodyWall);
				}
				break;
			case 36:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss-sprH/20;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(15);
					world.addBody(bodyWall);
				}
				break;					
			case 37:
				{
					wallXPoss=wallXPoss+sprW*9/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(105);
					world.addBody(bodyWall);
				}
				break;
			case 40:
				{
					wallXPoss=wallXPoss+sprW/2;
					// Multiplying before dividing keeps integer precision. With sprH 20, this wall
					// sits 21 below the tile top, just past its lower edge.
					wallYPoss=wallYPoss+sprH*21/20;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(15);
					world.addBody(bodyWall);
				}
				break;
			case 41:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*21/20;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(-15);
					world.addBody(bodyWall);
				}
				break;
			case 42:
				{
					wallXPoss=wallXPoss+sprW*9/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(75);
					world.addBody(bodyWall);
				}
				break;
			case 47:
				{
					wallXPoss=wallXPoss+sprW*11/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(75);
					world.addBody(bodyWall);
				}
				break;
			case 52:
				{
					wallXPoss=wallXPoss+sprW*11/10;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(105);
					world.addBody(bodyWall);
				}
				break;
			case 56:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH*4/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
				}
				break;
			case 57:
				{
					wallXPoss=wallXPoss+sprW/2;
					wallYPoss=wallYPoss+sprH/5;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					world.addBody(bodyWall);
				}
				break;
			case 58:
				{
					wallXPoss=wallXPoss+sprW*4/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
				}
				break;
			case 59:
				{
					wallXPoss=wallXPoss+sprW/5;
					wallYPoss=wallYPoss+sprH/2;
					bodyWall=new Body(wallXPoss,wallYPoss, shapeWall, false);
					bodyWall.setRotationDeg(90);
					world.addBody(bodyWall);
				}
				break;
			default:
				break;
	
			}
			// This again reads decors[levelIdx-1], so levelIdx must be at least 1.
			if (bottomWall && decors[levelIdx]!=decors[levelIdx-1])
			{
				
				x=0;


				while(decors[levelIdx]==decors[levelIdx+x]){
					x++;
				}
				int w=sprW*x;
				
				wallXPoss=wallXPoss+sprW*x/2;
				wallYPoss=wallYPoss+sprH-sprH/16;
				Shape shapeLongWall3;
				shapeLongWall3=Shape.createRectangle(w, sprW/8);
				shapeLongWall3.setMass(200);
				shapeLongWall3.setElasticity(100);
				shapeLongWall3.setFriction(70);
				bodyWall=new Body(wallXPoss,wallYPoss, shapeLongWall3, false);
				world.addBody(bodyWall);
			}
		}

		}
		// This increments even when no walls were built.
		wallStreet++;
	}

	
	void addHoleToWorld(World world, int xpos, int ypos)
	{
		Shape shapeHole;
	
		shapeHole=Shape.createCircle(Resources.sprHoleW/2);
		bodyHole=new Body(xpos, ypos, shapeHole, false);
	}
	void removeCamera()
	{
		// Removal is skipped until both the world and the camera exist.
		if ((world != null) && (bodyCamera!=null)){
			world.removeBody(bodyCamera);
		}
	}
	void removeBall()
	{
		if ((world != null) && (bodyBall!=null)){
			// Camera scroll resets only when there is a ball to remove.
			cameraScrollX=0;
			cameraScrollY=0;
			world.removeBody(bodyBall);
		}
	}

	void addCameraToWorld(World world, int xpos, int ypos)
	{
		Shape shapeCamera;
	
		shapeCamera=Shape.createCircle(Resources.sprBallW/2);
		shapeCamera.setMass(50);
		shapeCamera.setElasticity(60);
		shapeCamera.setFriction(70);
		// The camera is a moving body with the same radius and mass as the ball but higher
		// friction.
		bodyCamera=new Body(xpos,ypos, shapeCamera, true);
		world.addBody(bodyCamera);
	}
	
	
	void addBallToWorld(World world, int xpos, int ypos)
	{
		int ballW=Resources.sprBallW;
		Shape shapeBall;

		shapeBall=Shape.createCircle(ballW/2);
		shapeBall.setMass(50);
		shapeBall.setElasticity(60);
		shapeBall.setFriction(50);
		
		// The last argument true makes the ball a moving body. Walls pass false and stay fixed.
		bodyBall=new Body(xpos,ypos, shapeBall, true);
		world.addBody(bodyBall);
		
	}

}
