/*
 * Renders up to three stacked tile layers, each a byte map of tile numbers, by drawing them into
 * an off-screen image that wraps around in both directions and then copying the visible part to
 * the screen. Callers set a tile set first, then setCellMap, then setViewPort, then fill cells and
 * set iX and iY before each paintFastLayer. After a move of less than a cell's width or height
 * past the buffer origin, paintFastLayer redraws only the column or row that came into view. A
 * larger move or a viewport change makes fillBuffer redraw the whole buffer.
 */
package sk.minotra.minigolf;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class FTL {

     /**
      * Each layer has its own tile set, tiles-per-row count and map, and copyTiles draws every
      * layer of a cell, highest index first.
      */
     static final int FTL_MAX_LAYERS = 3;
     
     /**
      * Map size in pixels, set by setCellMap; fillBuffer uses it to stop at the map's right and
      * bottom edges.
      */
     public int iWidth = 0, iHeight = 0;
     /**
      * Taken from the first tile set while still zero, so later tile sets are expected to use the
      * same tile size.
      */
     private int iCellW = 0, iCellH = 0;
     private Image[] iTileSet = new Image[FTL_MAX_LAYERS];
     private int[] iTilesPerRow = new int[FTL_MAX_LAYERS];
     /**
      * Row-major with iColCnt cells per row; 0 leaves the cell empty in that layer, and value t
      * selects tile t-1 of the layer's tile set.
      */
     private byte[][] iMap = new byte[FTL_MAX_LAYERS][];
     private int iColCnt, iRowCnt, iVPWidth = 0, iVPHeight = 0;
     /**
      * Pixel offsets use Math.abs of these values, while the shift checks compare them directly
      * with iBufMapX/iBufMapY, which fillBuffer stores as negated offsets.
      */
     public int iX, iY;
     private int iLastX, iLastY;
     /**
      * False makes the next paint redraw the whole buffer; setViewPort clears it, and so does a
      * move too large to shift.
      */
     public boolean iBufReady;
     private Image iBufImg;
     private int iBckCol;
     private Graphics iBufGfx;
     /**
      * iBufMapX/Y hold the negated map offset of the buffer's first cell, iBufX/Y where that cell
      * now lies in the ring, and iBufW/H the buffer size, a whole number of cells.
      */
     private int iBufMapX, iBufMapY, iBufX, iBufY, iBufW, iBufH;

     public static void garbageCollect() {
         System.gc();
     }

     
     /**
      * With aMapsOnly the cell size, viewport and buffer survive, so setTileSet keeps the old cell
      * size and setViewPort with the same size keeps the buffer; tile sets must be set again
      * before painting.
      */
     public void release(boolean aMapsOnly) {
         for (int i = iMap.length-1; i >= 0; i--) {
             iMap[i] = null;
             iTileSet[i] = null;
         }
         
         iColCnt = iRowCnt = 0;
         iWidth = iHeight = 0;
         if (!aMapsOnly) {
             iCellW = iCellH = 0;
             iBufImg = null;
             iBufGfx = null;
             iVPWidth = iVPHeight = 0;
         }
     }
     

    /**
     * Set a tile set into which the mapping is made.
     */
     public void setTileSet(int idx, Image aImg, int aTileW, int aTileH) {
         trace("FTL.setTileSet1() - in");
         iTileSet[idx] = aImg;
         // Tiles are counted left to right, top to bottom; a strip narrower than a tile at the
         // image's right edge is dropped by the integer division.
         iTilesPerRow[idx] = aImg.getWidth() / aTileW;
         if (iCellW == 0) {
             iCellW = aTileW;
             iCellH = aTileH;
         }
         trace("FTL.setTileSet1() - out");
     }
     
    /**
     * Set a cell in a cell map of the given layer to a specifc value.
     *
     * @param aCol cell's x-coordinate (column).
     * @param aRow cell's y-coordinate (row).
     * @param aTile tile identification number.
     */
     public void setCell(int idx, int aCol, int aRow, int aTile) {
         // Needs setCellMap first; aTile is narrowed to a byte.
         iMap[idx][iColCnt * aRow + aCol] = (byte)aTile;
     }


     /**
      * Set a rectangular cell matrix
      * 
      * @param aWidth number of cells in a row
      * @param aHeight number of cells in a column
      */
     public void setCellMap(int aWidth, int aHeight) {
         trace("FTL.setCellMap() - in");
         
         final int len = iMap.length;
         iColCnt = aWidth;
         iRowCnt = aHeight;
         // Fresh arrays for every layer, so all cells start at 0 (empty) and earlier maps are
         // discarded.
         final int size = iColCnt * iRowCnt;
         for (int i = len-1; i >= 0; i--) {
             iMap[i] = new byte[size];
         }
         
         // Uses the cell size from setTileSet; with no tile set yet both sizes are 0.
         iWidth = iColCnt * iCellW;
         iHeight = iRowCnt * iCellH;
         trace("FTL.setCellMap() - out");
     }
     
     public int getCellWidth() {
         return iCellW;
     }
     
     public int getCellHeight() {
         return iCellH;
     }
     
     public int getColumns() {
         return iColCnt;
     }
     
     public int getRows() {
         return iRowCnt;
     }
     
     public void setViewPort(int aWidth, int aHeight, int aBckCol) {

         trace("FTL.setViewPort() - in");
         
         // The buffer is rebuilt only when the size changes, and a tile set is needed first
         // because this divides by the cell size.
         if ((iVPWidth != aWidth) || (iVPHeight != aHeight)) {
             iVPWidth = aWidth;
             iVPHeight = aHeight;
             
             // Calculate a necessary buffer width and height
             iBufW = aWidth / iCellW + 1;
             // Viewport rounded up to whole cells plus one spare cell for the partly shown cells
             // at the edges: width 176 with 16-pixel cells gives 11+1 = 12 cells, and width 170
             // gives 10+1+1 = 12 cells, which is 192 pixels.
             if (aWidth % iCellW != 0) iBufW++;
             iBufH = aHeight / iCellH + 1;
             if (aHeight % iCellH != 0) iBufH++;

             // The old image is released and collected before the new one is allocated, so the two
             // are not held at once.
             iBufImg = null;
             iBufGfx = null;
             garbageCollect();
             iBufW *= iCellW;
             iBufH *= iCellH;
             iBufImg = Image.createImage(iBufW, iBufH);
             iBufGfx = iBufImg.getGraphics();
             garbageCollect();
         }
         iBckCol = aBckCol;
         // Every call forces a full redraw at the next paint, which also applies the new
         // background colour.
         iBufReady = false;  
         
         trace("FTL.setViewPort() - out");
     }
     
     
     void trace(final String message) {
         System.err.println(message);
     }
     
     
     /**
      * Brings the ring buffer up to date with iX/iY and copies a viewport-sized area of it to aG
      * at aG's clip origin.
      */
     public void paintFastLayer(Graphics aG) {

         int startX = Math.abs(iX);
         int startY = Math.abs(iY);
         // Moving forward two or more cells past the buffer origin discards the buffer instead
         // of shifting it.
         final int iCellW2 = iCellW * 2;
         final int iCellH2 = iCellH * 2;
         
         // Is buffer prepared and we are still in its area ?
         if (iBufReady) {
             refill:
             if ((iLastX != iX) || (iLastY != iY)) {

                 int desX = 0, desY = 0;
                 int refillFlgs = 0;
                 
                 // When iX has moved one cell past the buffer origin, the origin shifts by one
                 // cell; at two cells the buffer is dropped.
                 if (iLastX > iX) {
                     
                     if (iBufMapX - iCellW >= iX) {
                         
                         if (iBufMapX - iCellW2 >= iX) {
                             // we have totally lost the view - no way to keep buffer
                             iBufReady = false;
                             break refill;
                         } else {
                             // refill
                             refillFlgs = REFILL_RIGHT;
                             iBufMapX -= iCellW;
                             // The ring column that held the old first map column is reused for
                             // the new last one, and the ring origin steps right with wrapping;
                             // iBufW 192, cell 16 and iBufX 176 give desX 176 and iBufX 0.
                             desX = iBufX;
                             if ((iBufX += iCellW) == iBufW) iBufX = 0;
                         }
                     }
                     
                 } else if (iX > iBufMapX) {
                     
                     // In this direction a whole cell past the origin drops the buffer, and a
                     // partial cell moves the origin back one cell.
                     if (iX - iCellW >= iBufMapX) {
                         // we have totally lost the view - no way to keep buffer
                         iBufReady = false;
                         break refill;
                     } else {
                         // refill
                         refillFlgs = REFILL_LEFT;
                         iBufMapX += iCellW;
                         // The ring origin steps one cell left, wrapping to the last cell, and the
                         // new first map column is drawn there.
                         if ((iBufX -= iCellW) < 0) iBufX = iBufW - iCellW;
                         desX = iBufX;
                     }
                     
                 }
                 
                 // Vertical moves follow the same rules, and their flag is ORed with any
                 // horizontal one.
                 if (iLastY > iY) {
                     
                     if (iBufMapY - iCellH >= iY) {
                         if (iBufMapY - iCellH2 >= iY) {
                             // we have totally lost the view - no way to keep buffer
                             iBufReady = false;
                             break refill;
                         } else {
                             // refill
                             refillFlgs |= REFILL_DOWN;
                             iBufMapY -= iCellH;
                             desY = iBufY;
                             if ((iBufY += iCellH) == iBufH) iBufY = 0;
                         }
                     }
                     
                 } else if (iY > iBufMapY) {

                     if (iY - iCellH >= iBufMapY) { 
                         // we have totally lost the view - no way to keep buffer
                         iBufReady = false;
                         break refill;
                     } else {
                         // refill
                         refillFlgs |= REFILL_UP;
                         iBufMapY += iCellH;
                         if ((iBufY -= iCellH) < 0) iBufY = iBufH - iCellH;
                         desY = iBufY;
                     }
                 }
                 
                 
                 if (refillFlgs != 0) {
                     // Top-left visible cell after the move.
                     int mapX = startX / iCellW;
                     int mapY = startY / iCellH;
                     int mapId = mapX + iColCnt * mapY;
                     int bufCols = iBufW / iCellW;
                     int bufRows = iBufH / iCellH;
                     // Clamps the refill strip at the map edge. For example, 20 columns, mapX 10
                     // and bufCols 12 give ww 10.
                     int ww = (mapX + bufCols <= iColCnt) ? bufCols : iColCnt - mapX;
                     int wh = (mapY + bufRows <= iRowCnt) ?  bufRows : iRowCnt - mapY;
                     // A column strip wh cells tall goes to ring column desX from iBufY;
                     // REFILL_LEFT takes the leftmost visible map column, REFILL_RIGHT the last
                     // one within ww.
                     if ((refillFlgs & (REFILL_RIGHT | REFILL_LEFT)) != 0) {
                         if ((refillFlgs & REFILL_LEFT) != 0) {
                             copyTiles(desX, iBufY, 1, wh, mapId);
                         } else {
                             copyTiles(desX, iBufY, 1, wh, mapId + ww - 1);
                         }
                     }
                     // The row strip starts at iBufX, which already includes any horizontal shift
                     // made above.
                     if ((refillFlgs & (REFILL_UP | REFILL_DOWN)) != 0) {
                         if ((refillFlgs & REFILL_UP) != 0) {
                             copyTiles(iBufX, desY, ww, 1, mapId);
                         } else {
                             copyTiles(iBufX, desY, ww, 1, mapId + (wh - 1) * iColCnt);
                         }
                     }
                 }
             }
         }
         
         // Covers the first paint, a viewport change and a move too large to shift.
         if (!iBufReady) {
             fillBuffer();
         }
         
         // Ring origin plus the scroll offset within the first cell.
         int srcX = iBufX + startX % iCellW;
         int srcY = iBufY + startY % iCellH;
         int w1, w2 = 0, h1, h2 = 0;
         
         // The part past the buffer's right edge wraps to x 0: iBufW 192, srcX 181 and viewport
         // 176 give w1 11 and w2 165.
         if (iVPWidth + srcX > iBufW) {
             w1 = iBufW - srcX;
             w2 = iVPWidth - w1;
         } else {
             w1 = iVPWidth;
         }

         if (iVPHeight + srcY > iBufH) {
             h1 = iBufH - srcY;
             h2 = iVPHeight - h1;
         } else {
             h1 = iVPHeight;
         }
         
         
         int cX = aG.getClipX();
         int cY = aG.getClipY();
         int cW = aG.getClipWidth();
         int cH = aG.getClipHeight();
         
         // Up to four blits: the main part, the right wrap, the bottom wrap and the corner wrapped
         // both ways.
         bitBlt(iBufImg, aG, srcX, srcY, w1, h1, cX, cY);
         if (w2 != 0) {
             bitBlt(iBufImg, aG, 0, srcY, w2, h1, cX + w1, cY);
         }
         if (h2 != 0) {
             bitBlt(iBufImg, aG, srcX, 0, w1, h2, cX, cY + h1);
             if (w2 != 0) {
                 bitBlt(iBufImg, aG, 0, 0, w2, h2, cX + w1, cY + h1);
             }
         }

         // bitBlt changes the clip, so the caller's clip is put back.
         aG.setClip(cX, cY, cW, cH);
         
         iLastX = iX;
         iLastY = iY;
     }

     
     /**
      * Clips aDes to the destination rectangle and draws the whole image shifted so that (aSrcX,
      * aSrcY) lands at (aDesX, aDesY).
      */
     void bitBlt(Image aSrc, Graphics aDes, int aSrcX, int aSrcY, int aSrcW, int aSrcH, int aDesX, int aDesY) {
         aDes.setClip(aDesX, aDesY, aSrcW, aSrcH);
         aDes.drawImage(aSrc, aDesX - aSrcX, aDesY - aSrcY, Graphics.LEFT|Graphics.TOP);
     }
     
     void _fillRect(int x, int y, int w, int h) {
         iBufGfx.fillRect(x, y, w, h);
     }
     
     /*
      * Draws a block of map cells into the wrap-around buffer
      * starting at buffer position (aX, aY).
      */
    private void copyTiles(int aX, int aY, int aColCnt, int aRowCnt, final int aMapId) {
        // Block width split at the buffer's right edge into w1 and the wrapped w2; heights split
        // the same way at the bottom edge.
        int w1 = aColCnt * iCellW, w2 = 0;
        if (aX + w1 > iBufW) {
            w1 = iBufW - aX;
            w2 = (aColCnt * iCellW) - w1;
        }
        int h1 = aRowCnt * iCellH, h2 = 0;
        if (aY + h1 > iBufH) {
            h1 = iBufH - aY;
            h2 = (aRowCnt * iCellH) - h1;
        }
        
        // Background fill makes empty cells and transparent tile pixels show iBckCol instead of
        // old buffer content.
        iBufGfx.setClip(0, 0, iBufW, iBufH);
        iBufGfx.setColor(iBckCol);
        _fillRect(aX, aY, w1, h1);
        if (w2 != 0) {
            _fillRect(0, aY, w2, h1);
        }
        if (h2 != 0) {
            _fillRect(aX, 0, w1, h2);
        }

        int mapId = aMapId;

        final int len = iMap.length;
        
        // Each loop tests its counter only after drawing, so both counts must be at least one.
        while (true) {

            // For all columns
            for (int cntX = aColCnt, x = aX; ; ) {
                
                // Clip around each cell
                iBufGfx.setClip(x, aY, iCellW, iCellH);
                
                // For all layers
                for (int k = len-1; k >= 0; k--) {
                    int mId = iMap[k][mapId];
                    if (mId != 0) {
                        // Tile t sits at column (t-1) % tilesPerRow and row (t-1) / tilesPerRow;
                        // with 8 per row, t 10 is column 1, row 1, so the image is drawn one cell
                        // left and up, and the cell clip shows only that tile.
                        iBufGfx.drawImage(iTileSet[k],
                            x - ((mId - 1) % iTilesPerRow[k]) * iCellW,
                            aY - ((mId - 1) / iTilesPerRow[k]) * iCellH,
                            Graphics.TOP | Graphics.LEFT);
                    }
                }
                
                mapId++;
                
                // Next column or a shift is needed ?
                x += iCellW;
                // Columns and rows wrap to the ring's start at the buffer edge.
                if (x == iBufW) {
                    x = 0;
                }
                if (--cntX == 0) {
                    break;
                }
            }
            
            // skip to the next row of the map
            mapId += iColCnt - aColCnt;

            // Next row or a shift is needed ?
            aY += iCellH;
            if (aY == iBufH) {
                aY = 0;
            }
            if (--aRowCnt == 0) {
                break;
            }
        }
        
        iBufGfx.setClip(0, 0, iBufW, iBufH);
    }
    

    /**
     * Fill an internal buffer according to the current camera view.
     */
	private void fillBuffer() {
        // get a view screen
		int startX = Math.abs(iX);
        int coll = 0;
        // Whole buffer width, or at the right map edge the remaining cells rounded up: iWidth 320,
        // startX 200, iBufW 192 and 16-pixel cells give 120/16 = 7 plus 1 = 8 columns.
        if (iBufW + startX <= iWidth) {
            coll = iBufW / iCellW;
        } else {
            coll = ((iWidth - startX) / iCellW);
            if (((iWidth - startX) % iCellW) != 0) coll++;
        }
        
        int startY = Math.abs(iY);
        int row = 0;
        if (iBufH + startY <= iHeight) {
            row = iBufH / iCellH;
        } else {
            row = ((iHeight - startY) / iCellH);
            if (((iHeight - startY) % iCellH) != 0) row++;
        }
        
        // The ring is reset so the first visible map cell lands at buffer position 0,0.
        iBufX = iBufY = 0;
        copyTiles(0, 0, coll, row, startX / iCellW + (startY / iCellH) * iColCnt);
        iLastX = iX;
        iLastY = iY;
        startX = Math.abs(iX);
        startY = Math.abs(iY);
        // The camera offset rounded down to a whole cell and negated: startX 200 with 16-pixel
        // cells gives -192.
        iBufMapX = -((startX / iCellW) * iCellW);
        iBufMapY = -((startY / iCellH) * iCellH);
        iBufReady = true;
	}
	

    /**
     * Bit flags for paintFastLayer; one horizontal and one vertical flag can be set together.
     */
    static final int REFILL_RIGHT = 0x0001;
    static final int REFILL_LEFT = 0x0002;
    static final int REFILL_UP = 0x0008;
    static final int REFILL_DOWN = 0x0004;
	
}
