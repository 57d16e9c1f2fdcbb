package sk.minotra.minigolf;

import at.emini.physics2D.Body;
import at.emini.physics2D.Shape;
import at.emini.physics2D.World;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Builds a level from a flat tile array. It places the ball and hole, counts and creates
 * obstacles, records preview markers, and adds wall bodies to the physics world. Each tile method
 * takes the tile's array index, the level's pixel origin and the tile frame.
 */
public class ScreenGame implements IScreen {
    /**
     * This is the number of tiles per row, shared by all instances. Every tile method divides by
     * it.
     */
    static int levelWidth = 0;
    private int[] decors;
    private int[] level;
    private int[] obstacles;

    int ballXPoss = 0;
    int ballYPoss = 0;
    int resetBallXPoss = 0;
    int resetBallYPoss = 0;
    int holeXposs = 0;
    int holeYposs = 0;
    int previewX = 0;
    int previewY = 0;
    int obstStreet = 0;

	/**
	 * Each of these keeps only the last body created here. Every body is handed to the world
	 * through addBody.
	 */
	Body bodyWall = null;
	Body bodyPillar = null;
	Body bodyDiamond = null;

	int previewCount = 0;
	int previewIncrement = 0;

	World world = null;
	private Obstacle[] obstaclesSandArray = null;
	private Obstacle[] obstaclesWaterArray = null;
	private Obstacle[] obstaclesHillArray = null;
	private Obstacle[] obstaclesCraterArray = null;

    private int hillCount = 0;
    private int craterCount = 0;
    private int waterCount = 0;
    private int sandCount = 0;
    private int sandInt = 0;
    private int waterInt = 0;
    private int hillInt = 0;
    private int craterInt = 0;

	private int[] previewXposs;
	private int[] previewYposs;

    //BALL AREA
    /**
     * Method initialise positions of the ball sprite.
     */
    void initBallPoss(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){
        int sprH = Resources.tileH;
        int sprW = Resources.tileW;
        int indexY = 0;
        int indexX = 0;

        // This splits the flat tile index into row and column, so levelWidth must not be zero.
        // With levelWidth 10, index 23 gives row 2, column 3.
        indexY = arrayIndex/levelWidth;
        indexX = arrayIndex - indexY*levelWidth;

        // Only frames 2 to 5 place the ball; any other frame leaves the ball, reset and preview
        // positions unchanged. The ball and reset point sit at the tile's centre, and the preview
        // point at its top-left corner.
        if( (sprFrame == 2) || (sprFrame == 3) || (sprFrame == 4)  || (sprFrame == 5) ){
            ballXPoss = indexX*sprW + startXPossition +sprW/2;
            ballYPoss = indexY*sprH + startYPossition +sprH/2;
            resetBallXPoss = ballXPoss;
            resetBallYPoss = ballYPoss;
            previewX = ballXPoss - sprW/2;
            previewY = ballYPoss - sprH/2;
        }
    }
/**
 * Method initialise hole positions.
 */
    void initHolePoss(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){
        int sprH = Resources.tileH;
        int sprW = Resources.tileW;
        int indexY = 0;
        int indexX = 0;

        indexY = arrayIndex/levelWidth;
        indexX = arrayIndex - indexY*levelWidth;

        // Only frame 0 marks the hole, centred in its tile. Other frames leave holeXposs and
        // holeYposs as they were.
        if(sprFrame == 0){
            holeXposs = indexX*sprW + startXPossition +sprW/2;
            holeYposs = indexY*sprH + startYPossition +sprH/2;
        }
    }

/**
 * Method paints level objects.
 */
    void paintObjects(Graphics g,int arrayIndex, int startXPossition, int startYPossition, int sprFrame){
        Sprite spr = Resources.sprPGTileSet;

        int sprH = Resources.tileH;
        int sprW = Resources.tileW;
        int indexX = 0;
        int indexY = 0;
        int frame = 0;

        // Negative frames are drawn as frame 1.
        frame = (sprFrame < 0 )?1:sprFrame;

        indexY = arrayIndex/levelWidth;
        indexX = arrayIndex - indexY*levelWidth;
        spr.setFrame(frame);

        spr.setPosition(indexX*sprW + startXPossition, indexY*sprH + startYPossition);
        spr.paint(g);
    }
/**
 * Method counts obstacle tiles of each kind.
 */
    void checkObstacles(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){

        // These frame groups must match the frames createObstacles stores into the water, sand,
        // hill and crater arrays. The counts here and waterInt, sandInt, hillInt and craterInt
        // there advance on the same frames.
        switch(sprFrame)
        {
        case 8:
            waterCount++;
            break;
        case 10:
            waterCount++;
            break;
        case 9:
            sandCount++;
            break;
        case 11:
            sandCount++;
            break;
        case 30:
            hillCount++;
            break;
        case 31:
            hillCount++;
            break;
        case 38:
            hillCount++;
            break;
        case 39:
            hillCount++;
            break;
        case 44:
            hillCount++;
            break;
        case 45:
            hillCount++;
            break;
        case 46:
            hillCount++;
            break;
        case 47:
            hillCount++;
            break;
        case 24:
            craterCount++;
            break;
        case 25:
            craterCount++;
            break;
        case 26:
            craterCount++;
            break;
        case 27:
            craterCount++;
            break;
        case 32:
            craterCount++;
            break;
        default:
            break;
        }
    }
/**
 * Method counts preview marker tiles.
 */
    void checkPreview(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){

        // Frames 6, 13 and 20 must stay the same set that createPreviewDirection records, so
        // previewIncrement equals the number of entries it writes.
        switch(sprFrame)
        {
        case 6:
            previewIncrement++;
            break;
        case 13:
            previewIncrement++;
            break;
        case 20:
            previewIncrement++;
            break;
        default:
            break;
        }
    }

/**
 * Method stores positions of preview marker tiles.
 */
    void createPreviewDirection(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){
        int sprH = Resources.tileH;
        int sprW = Resources.tileW;
        int indexY = 0;
        int indexX = 0;

        indexY = arrayIndex/levelWidth;
        indexX = arrayIndex - indexY*levelWidth;

        int wallXPoss = startXPossition + indexX*sprW;
        int wallYPoss = startYPossition + indexY*sprH;

        // This stores the tile's top-left corner, not its centre. previewCount advances once per
        // matching tile, so previewXposs and previewYposs need room for every 6, 13 or 20 tile.
        switch(sprFrame)
        {
        case 6:
            previewXposs[previewCount] =  wallXPoss;
            previewYposs[previewCount] =  wallYPoss;
            previewCount++;
            break;
        case 13:
            previewXposs[previewCount] =  wallXPoss;
            previewYposs[previewCount] =  wallYPoss;
            previewCount++;
            break;
        case 20:
            previewXposs[previewCount] =  wallXPoss;
            previewYposs[previewCount] =  wallYPoss;
            previewCount++;
            break;

        default:
            break;
        }
    }

/**
 * Method creates obstacle objects and physics bodies for a tile.
 */
    void createObstacles(int arrayIndex, int startXPossition, int startYPossition, int sprFrame){
        int sprH = Resources.tileH;
        int sprW = Resources.tileW;
        int indexY = 0;
        int indexX = 0;

        int mass = 50;
        int el = 100;
        int fr = 70;

        int obstXPoss = 0;
        int obstYPoss = 0;
        int obstXPoss1 = 0;
        int obstYPoss1 = 0;
        int obstXPoss2 = 0;
        int obstYPoss2 = 0;

        // This is the tile's diagonal in whole pixels, trimmed by sprW/20. For tileW 20: sqrt(800)
        // = 28.28, truncated to 28, minus 1 gives 27. Both lengths use the width only.
        int diagonal = (int) Math.sqrt( sprW*sprW + sprW*sprW ) - sprW/20;
        // This is the side of a square whose diagonal is about one tile width, so the diamond
        // turned 45° reaches roughly the tile's edge midpoints. tileW 20 gives sqrt(200),
        // truncated to 14, and 14·√2 ≈ 19.8.
        int dagonalShape = (int) Math.sqrt( (sprW/2)*(sprW/2) + (sprW/2)*(sprW/2) );

        indexY = arrayIndex/levelWidth;
        indexX = arrayIndex - indexY*levelWidth;

        // Only the first obstacles.length - 1 calls build anything. obstStreet rises on every call
        // that passes this test, including frames that create nothing, and every later call does
        // nothing.
        if(obstStreet < ( obstacles.length - 1) ){
            // A 2-px edge wall, 2 px shorter than the tile, so each end stops 1 px inside it.
            Shape shapeWall = Shape.createRectangle(sprW-2, 2);
            shapeWall.setMass(mass);
            shapeWall.setElasticity(el);
            shapeWall.setFriction(fr);

            Shape shapeWall2 = Shape.createRectangle(sprW, sprW/5);
            shapeWall2.setMass(mass);
            shapeWall2.setElasticity(el);
            shapeWall2.setFriction(fr);

            Shape shapeDiagonal = Shape.createRectangle(diagonal, sprW/5);
            shapeDiagonal.setMass(mass);
            shapeDiagonal.setElasticity(el);
            shapeDiagonal.setFriction(fr);

            Shape shapeDiagonal2 = Shape.createRectangle(diagonal - sprW/5 , sprW/5);
            shapeDiagonal2.setMass(mass);
            shapeDiagonal2.setElasticity(el);
            shapeDiagonal2.setFriction(fr);

            Shape shapePillar = Shape.createCircle(sprW/4);
            shapePillar.setMass(mass);
            shapePillar.setElasticity(el);
            shapePillar.setFriction(fr);

            Shape shapeDiamond = Shape.createRectangle(dagonalShape, dagonalShape);
            shapeDiamond.setMass(mass);
            shapeDiamond.setElasticity(el);
            shapeDiamond.setFriction(fr);

            // All three anchors start at the tile's top-left corner. Each case moves them to the
            // tile centre or next to an edge.
            obstXPoss = startXPossition + indexX*sprW;
            obstYPoss = startYPossition + indexY*sprH;

            obstXPoss1 = startXPossition + indexX*sprW;
            obstYPoss1 = startYPossition + indexY*sprH;

            obstXPoss2 = startXPossition + indexX*sprW;
            obstYPoss2 = startYPossition + indexY*sprH;

            switch(sprFrame)
            {
            case 8:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesWaterArray[waterInt] =  new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 19, 0);
                waterInt++;
                break;
            case 9:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                // Frame 9 sand covers half the tile's width and height, unlike the full-tile frame
                // 11.
                obstaclesSandArray[sandInt] =  new Obstacle( obstXPoss, obstYPoss, Resources.tileW/2, Resources.tileH/2, 18, 0);
                sandInt++;
                break;
            case 10:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesWaterArray[waterInt] =  new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 1, 0);
                waterInt++;
                break;
            case 11:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesSandArray[sandInt] =  new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 0, 0);
                sandInt++;
                break;
            case 12:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                bodyPillar = new Body( obstXPoss,obstYPoss, shapePillar, false );
                world.addBody( bodyPillar );
                break;
            case 13:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                bodyDiamond = new Body( obstXPoss,obstYPoss, shapeDiamond, false );
                bodyDiamond.setRotationDeg( 45 );
                world.addBody( bodyDiamond );
                break;
            case 16:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                // Frame 16 stands the bar upright; frame 17 leaves it horizontal. Both are centred
                // in the tile.
                bodyWall = new Body( obstXPoss,obstYPoss, shapeWall2, false );
                bodyWall.setRotationDeg( 90 );
                world.addBody( bodyWall );
                break;
            case 17:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeWall2, false );
                world.addBody( bodyWall );
                break;
            case 18:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                // Frames 18 and 19 use the diagonal shortened by sprW/5, centred in the tile.
                // Frame 18 turns it 135° and frame 19 turns it 45°.
                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal2, false );
				bodyWall.setRotationDeg( 135 );
				world.addBody( bodyWall );
                break;
            case 19:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal2, false );
                bodyWall.setRotationDeg( 45 );
                world.addBody( bodyWall );
                break;
            case 24:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesCraterArray[craterInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 9, 0 );
                craterInt++;
                break;
            case 25:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesCraterArray[craterInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 8, 0 );
                craterInt++;
                break;
            case 26:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesCraterArray[craterInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 6, 0 );
                craterInt++;
                break;
            case 27:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesCraterArray[craterInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 7, 0 );
                craterInt++;
                break;
            case 32:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesCraterArray[craterInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 10, 0 );
                craterInt++;
                break;
            case 28:
                // This corner tile gets a diagonal plus walls on the bottom and right edges. The
                // diagonal is nudged one pixel toward that closed corner. Each edge wall is
                // centred 1 px inside the tile, so its 2-px thickness ends on the tile border.
                obstXPoss = obstXPoss + sprW/2 + 1;
                obstYPoss = obstYPoss + sprH/2 + 1;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal, false );
                bodyWall.setRotationDeg( 135 );
                world.addBody( bodyWall );

                obstXPoss1 = obstXPoss1 + sprW/2;
                obstYPoss1 = obstYPoss1 + sprH - 1;

                bodyWall = new Body( obstXPoss1,obstYPoss1, shapeWall, false );
                world.addBody( bodyWall );

                obstXPoss2 = obstXPoss2 + sprW - 1;
                obstYPoss2 = obstYPoss2 + sprH/2;

                bodyWall = new Body( obstXPoss2,obstYPoss2, shapeWall, false );
                bodyWall.setRotationDeg( 90 );
                world.addBody( bodyWall );
                break;
            case 29:
                // This mirrors frame 28: a diagonal at 45°, walls on the bottom and left edges,
                // nudged toward the bottom-left.
                obstXPoss = obstXPoss + sprW/2 - 1;
                obstYPoss = obstYPoss + sprH/2 + 1;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal, false );
				bodyWall.setRotationDeg( 45 );
				world.addBody( bodyWall );

                obstXPoss1 = obstXPoss1 + sprW/2;
                obstYPoss1 = obstYPoss1 + sprH - 1;

                bodyWall = new Body( obstXPoss1,obstYPoss1, shapeWall, false );
                world.addBody( bodyWall );

                obstXPoss2 = obstXPoss2 + 1;
                obstYPoss2 = obstYPoss2 + sprH/2;

                bodyWall = new Body( obstXPoss2,obstYPoss2, shapeWall, false );
                bodyWall.setRotationDeg( 90 );
                world.addBody( bodyWall );
                break;
            case 30:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 15, 0 );
                hillInt++;
                break;
            case 31:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 14, 0 );
                hillInt++;
                break;
            case 36:
                // A diagonal at 45°, walls on the top and right edges, nudged toward the
                // top-right.
                obstXPoss = obstXPoss + sprW/2 + 1;
                obstYPoss = obstYPoss + sprH/2 - 1;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal, false );
                bodyWall.setRotationDeg( 45 );
                world.addBody( bodyWall );

                obstXPoss1 = obstXPoss1 + sprW/2;
                obstYPoss1 = obstYPoss1 + 1;

                bodyWall = new Body( obstXPoss1,obstYPoss1, shapeWall, false );
                world.addBody( bodyWall );

                obstXPoss2 = obstXPoss2 + sprW - 1;
                obstYPoss2 = obstYPoss2 + sprH/2;

                bodyWall = new Body( obstXPoss2,obstYPoss2, shapeWall, false );
                bodyWall.setRotationDeg( 90 );
                world.addBody( bodyWall );
                break;
            case 37:
                // A diagonal at 135°, walls on the top and left edges, nudged toward the top-left.
                obstXPoss = obstXPoss + sprW/2 -1;
                obstYPoss = obstYPoss + sprH/2 - 1;

                bodyWall = new Body( obstXPoss,obstYPoss, shapeDiagonal, false );
                bodyWall.setRotationDeg( 135 );
                world.addBody( bodyWall );

                obstXPoss1 = obstXPoss1 + sprW/2;
                obstYPoss1 = obstYPoss1 + 1;

                bodyWall = new Body( obstXPoss1,obstYPoss1, shapeWall, false );
                world.addBody( bodyWall );

                obstXPoss2 = obstXPoss2 + 1;
                obstYPoss2 = obstYPoss2 + sprH/2;

                bodyWall = new Body( obstXPoss2,obstYPoss2, shapeWall, false );
                bodyWall.setRotationDeg( 90 );
                world.addBody( bodyWall );
                break;
            case 38:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 16, 0 );
                hillInt++;
                break;
            case 39:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 17, 0 );
                hillInt++;
                break;
            case 44:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 4, 0 );
                hillInt++;
                break;
            case 45:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 5, 0 );
                hillInt++;
                break;
            case 46:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 3, 0 );
                hillInt++;
                break;
            case 47:
                obstXPoss = obstXPoss + sprW/2;
                obstYPoss = obstYPoss + sprH/2;

                obstaclesHillArray[hillInt] = new Obstacle( obstXPoss, obstYPoss, Resources.tileW, Resources.tileH, 2, 0 );
                hillInt++;
                break;
            default:
                break;
            }
            obstStreet++;
        }
    }

    /**
	 * Creates long wall bodies along vertical runs of equal decor tiles.
	 */
	void createLevelVertical(int arrayIndex, int startXPossition, int startYPossition, int sprFrame) {
		int sprH = Resources.tileH;
		int sprW = Resources.tileW;

		int frame = 0;
		int index = 0;
		int indexX = 0;
		int indexY = 0;

		int h = 0;
		int i = 0;
		int mass = 200;
		int el = 100;
		int fr = 70;
		int lWallXPoss = 0;
		int lWallYPoss = 0;
		int lWallXPoss1 = 0;
		int lWallYPoss1 = 0;

		// Negative frames become 1, which no case handles, so they produce no wall.
		frame = (sprFrame < 0 ) ? 1 : sprFrame;

		index = arrayIndex;
		indexY = index / levelWidth;
		indexX = index - (indexY * levelWidth);

		lWallXPoss = startXPossition + indexX * sprW;
		lWallYPoss = startYPossition + indexY * sprH;
		lWallXPoss1 = startXPossition + indexX * sprW;
		lWallYPoss1 = startYPossition + indexY * sprH;

		switch (frame) {
		case 0:
		    // A wall is built only at the top of a run, where the tile above has a different
		    // decor, so one body covers the whole run. Row 0 and the first tile of row 1 never
		    // start a wall, because index must exceed levelWidth.
		    if(index > levelWidth && decors[index]!=decors[index-levelWidth]){
				// The loop counts i, the number of rows from this tile downward whose decor equals
				// this tile's. At i = 0 the match always holds, so only the bound test can stop it
				// there. That test does not depend on i, so a tile in the last row leaves i at 0
				// and gets a wall of height 0.
				for(i=0;decors[index] == decors[levelWidth*i+index] && ((levelWidth + index)<level.length); i++);

				h = sprH * i;

				// A width of sprW/8 centred at sprW/16 puts the wall's left edge on the tile's
				// left side. For tileW 16 it covers x 0 to 2 of the tile.
				lWallXPoss1 = lWallXPoss1 + sprW/16;
				// The wall spans the whole run and its centre sits halfway down it. With tileH 16
				// and a 3-row run, h = 48 and the centre is 24 below this tile's top.
				lWallYPoss1 = lWallYPoss1 + (sprH * i/2);

				Shape shapeLongWall = Shape.createRectangle(sprW/8, h);
				shapeLongWall.setMass(mass);
				shapeLongWall.setElasticity(el);
				shapeLongWall.setFriction(fr);

				bodyWall = new Body( lWallXPoss1, lWallYPoss1, shapeLongWall, false );
				world.addBody( bodyWall );
		    }
		    // falls through: frame 0 also gets the right-hand wall
		case 5:
			// Frame 0 falls into this case. It starts from lWallXPoss rather than lWallXPoss1, so
			// the left wall's offsets are not added again.
			if(index > levelWidth && decors[index]!=decors[index-levelWidth]){

				for(i=0;decors[index] == decors[levelWidth*i+index] && ((levelWidth + index)<level.length); i++);

				h = sprH * i;

				// This mirrors the left wall. Its centre sits sprW/16 in from the right side, so
				// the wall is flush with the tile's right edge.
				lWallXPoss = lWallXPoss + sprW - sprW/16;
				lWallYPoss = lWallYPoss + (sprH * i/2);

				Shape shapeLongWall = Shape.createRectangle(sprW/8, h);
				shapeLongWall.setMass(mass);
				shapeLongWall.setElasticity(el);
				shapeLongWall.setFriction(fr);
				bodyWall = new Body( lWallXPoss,lWallYPoss, shapeLongWall, false );
				world.addBody( bodyWall );
			}

			break;
		case 4:
		    // Frame 4 builds only the left wall, using the same run rule as frame 0.
		    if(index > levelWidth && decors[index]!=decors[index-levelWidth]){

				for(i=0;decors[index] == decors[levelWidth*i+index] && ((levelWidth + index)<level.length); i++);

				h = sprH * i;

				lWallXPoss = lWallXPoss + sprW/16;
				lWallYPoss = lWallYPoss + (sprH * i/2);

				Shape shapeLongWall = Shape.createRectangle(sprW/8, h);
				shapeLongWall.setMass(mass);
				shapeLongWall.setElasticity(el);
				shapeLongWall.setFriction(fr);

				bodyWall = new Body( lWallXPoss,lWallYPoss, shapeLongWall, false );
				world.addBody( bodyWall );
			}

			break;
		default:
			break;
		}
	}

}
