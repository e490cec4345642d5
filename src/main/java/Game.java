/*
 * MIDlet entry point that puts one GameCanvas, built with this MIDlet, on the display each time
 * the platform calls startApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Game extends MIDlet
{
    GameCanvas screen = new GameCanvas(this);
    public void startApp()
    {
	Display.getDisplay(this).setCurrent(screen);
    }
    
    public void pauseApp()
    {
	
    }
    
    public void destroyApp(boolean unconditional)
    {
	
    }
    
}
