/*
 * Keeps the game's fonts in static fields and routes drawing and size queries to one of them by an
 * integer index. drawString and stringWidth use the BmpFont instances gf1 to gf4, while
 * getFontHeight and getStringWidth use GFont instances 0 to 2 or the system font. prepareFonts
 * assigns only gf1.
 */
package sk.minotra.minigolf;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Fonts {
	
	static int iFontHeight;
	static Font font = null;
	static Font fontLarge = null;
	static Font fontMedium = null;
	static Font fontSmall = null;

	static GFont font_g_1 = null;
	static GFont font_g_2 = null;
	static GFont font_g_3 = null;
	static BmpFont gf1 = null;
	static BmpFont gf2 = null;
	static BmpFont gf3 = null;
	static BmpFont gf4 = null;
	
	static boolean bUseGraphicFont = true; 
	
	/**
	 * Three quarters of size on screens up to 176 wide and on 320-wide ones: size 8 gives 24 >> 2
	 * = 6.
	 */
	private static int getSpaceSize(int size){
		if (Defines.WIDTH <= 176) {
			return 3 * size >> 2;	/// 0.75
		} else if (Defines.WIDTH == 320) {
			return 3 * size >> 2;	/// 0.75
		}
		return size;
	}

	/**
	 * No gap between characters on 128-wide screens; the space width comes from the first
	 * character's width.
	 */
	private static GFont createGFontMain( Image gFontImg, char[] fontChars, short[] fontCharsWidth) {
			int separatorWidth = 1;
			if ( Defines.WIDTH == 128 )
				separatorWidth = 0;
		int spaceSize = getSpaceSize(fontCharsWidth[0]);	
		return new GFont(gFontImg, fontChars, fontCharsWidth, separatorWidth, spaceSize);
	}

		static final void prepareFonts() {
			System.out.println("charset_txt: " + Fnt.charset_txt.length);
			System.out.println("char_txt_x: " + Fnt.char_txt_x.length);
			System.out.println("char_txt_w: " + Fnt.char_txt_w.length);
			
			gf1 = new BmpFont(
					Common.createImage("/font_d.png"),
					Fnt.charset_txt,
					Fnt.char_txt_x,
					Fnt.char_txt_w, 0, false
					
					);
		}
		
		/**
		 * Any index above 2 uses gf4.
		 */
		static final void drawString(Graphics g, int x, int y, String str, int fnt) {
			if (fnt == 0) {
				gf1.DrawText(g, x, y, str);
			} else if (fnt == 1) {
				gf2.DrawText(g, x, y, str);
			} else if (fnt == 2) {
				gf3.DrawText(g, x, y, str);
			} else {
				gf4.DrawText(g, x, y, str);
			}
		}
		
		static final int getFontHeight(int fnt) {
			return fnt == 0 ? font_g_1.getHeight() : fnt == 1 ? font_g_2.getHeight() : fnt == 2 ? font_g_3.getHeight() : font.getHeight();
		}
		
		static final BmpFont getFont(int idx) {
			// Any index other than 0 returns gf2.
			return idx == 0 ? gf1 : gf2;
		}
		
		static final int getStringWidth(String str, int fnt) {
			return fnt == 0 ? font_g_1.stringWidth(str.toCharArray()) : fnt == 1 ? font_g_2.stringWidth(str.toCharArray()) : fnt == 2 ? font_g_3.stringWidth(str.toCharArray()) : font.stringWidth(str);
		}
		
		static final int stringWidth(String txt, int iType) {
			return iType == 0 ? gf1.GetTextWidth(txt) : iType == 1 ? gf2.GetTextWidth(txt) : iType == 2 ? gf3.GetTextWidth(txt) : iType == 3 ? gf4.GetTextWidth(txt) : 0;
		}
		
		/// vracia vysku vybraneho typu fontu
		static final int getGraphicsFontH(int iType) {
			// Type 0 reports the system font's height whenever one is selected.
			return iType == 0 && font != null? font.getHeight() : iType == 0 ? gf1.iHeight : iType == 1 ? gf2.iHeight : iType == 2 ? gf3.iHeight : iType == 3 ? gf4.iHeight : 0;
		}
	
	/**
	 * Only 8, 12 and 16 change the font, so other sizes keep the current one.
	 */
	static final void setFontSize(int size) {
		bUseGraphicFont = true;
		
		switch (size) {
		case 8:
			font = fontSmall;
			break;
		case 12:
			font = fontMedium;
			break;
		case 16:
			font = fontLarge;
			break;
		}
		iFontHeight = font.getHeight();
	}
	
	
}
