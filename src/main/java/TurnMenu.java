/*
 * Draws the in-game turn menu: a scroll image anchored by its bottom-right corner at the given
 * point, six numbered labels inside it, and an optional highlight bar behind the selected label.
 * loadImage must run before drawMenu, because drawMenu does not load the image itself.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TurnMenu  {
	
	int posX;
	int posY;
	
	Image image = null;
	
	String[] items = {"1-Информация", "2-Дипломатия", "3-Войска", "4-Напасть", "5-Конец Хода", "6-Опции"};
	
	public TurnMenu(int x, int y) {
		posX = x;
		posY = y;
	}
	
	public void releaseImage() {
		image = null;
	}
	
	public void loadImage() {
		if (image == null) {
			try {
				image = Image.createImage("/scroll_s40.png");
			} catch (IOException e) {
				System.out.println(e);
			}
		}
	}
	
	public void drawMenu(Graphics graphics, byte selectedItem) {
		
		graphics.drawImage(image, posX, posY, Graphics.BOTTOM | Graphics.RIGHT);
		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
		
		// A selectedItem of -1 draws no highlight.
		if (selectedItem != -1) {
			// The bar is inset by a twentieth of the image width and spans eighteen twentieths of
			// it. Example: width 200, height 100, font height 12 and selectedItem 2 give x = posX
			// - 190, y = posY - 100 + 10 + 24 and a width of 180.
			graphics.drawRect((posX - image.getWidth()) + image.getWidth()/20, 
					(posY - image.getHeight()) + image.getHeight()/10 + graphics.getFont().getHeight()*selectedItem, 
					(image.getWidth()/20)*18, graphics.getFont().getHeight());
			graphics.setColor(150, 255, 150);
			graphics.fillRect((posX - image.getWidth()) + image.getWidth()/20, 
					(posY - image.getHeight()) +  image.getHeight()/10 + graphics.getFont().getHeight()*selectedItem, 
					(image.getWidth()/20)*18, graphics.getFont().getHeight());
		}
		graphics.setColor(0, 0, 0);
		
		for (int i = 0; i < items.length; i++) {
			graphics.drawString(items[i], (posX - image.getWidth()) + image.getWidth()/ 10, (posY - image.getHeight()) +  image.getHeight()/10 + i*graphics.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		
	}
}
