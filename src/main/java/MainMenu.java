/*
 * Draws the main menu: a background image centred on screen, a filled highlight bar behind the
 * selected entry, and the five entry labels stacked one font line apart below the image's top
 * edge. The image is loaded lazily, here or in drawMenu, and can be released to free memory and
 * reloaded later.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu  {
	
	int screenWidth;
	int screenHeight;
	Image image = null;
	String[] items = {"Новая Игра", "Загрузить Игру", "Управление", "Авторы", "Выход"};
	
	public MainMenu(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}
	
	public void releaseImage() {
		image = null;
	}
	public void loadImage() {
		if(image == null) {
			try {
				image = Image.createImage("/GameMenu.png");
			} catch (IOException e) {
				System.out.println(e);
			}
		}
	}
	
	public void drawMenu(Graphics graphics, byte selectedItem) {
		
		if(image == null) {
			try {
				image = Image.createImage("/GameMenu.png");
			} catch (IOException e) {
				System.out.println(e);
			}
		}
		graphics.drawImage(image, screenWidth >> 1, screenHeight >> 1, Graphics.VCENTER | Graphics.HCENTER);
		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		// The bar is 15 pixels narrower than the image and sits (index plus one) font rows below
		// the image top, so it lines up with the label drawn in the loop below. Example: screen
		// height 320, image height 200, font height 20 and selectedItem 1 give y = 160 - 100 + 40
		// = 100.
		graphics.drawRect(((screenWidth / 2 - (image.getWidth() - 15)/ 2)), 
				((screenHeight >> 1) - (image.getHeight() >> 1) + (1 + selectedItem)*graphics.getFont().getHeight()), image.getWidth() - 15, graphics.getFont().getHeight());
		graphics.setColor(150, 255, 150);
		graphics.fillRect(((screenWidth / 2 - (image.getWidth() - 15)/ 2)), 
				((screenHeight >> 1) - (image.getHeight() >> 1) + (selectedItem + 1)*graphics.getFont().getHeight()), image.getWidth() - 15, graphics.getFont().getHeight());
		graphics.setColor(0, 0, 0);
		
		for (int i = 0; i < items.length; i++) {
			graphics.drawString(items[i], (screenWidth / 2), (screenHeight >> 1) - (image.getHeight() >> 1) +(i + 1)*graphics.getFont().getHeight(), Graphics.TOP | Graphics.HCENTER);
		}
		
	}
}
