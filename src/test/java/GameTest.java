/*
 * Drives GameCanvas through key presses the way a player would, with MicroEmulator's headless mode
 * started once per class so that canvas and record store calls work without a device. Each test
 * gets a fresh Game and moves through the menus with the press, choose and turn helpers. It then
 * checks the canvas's countries, officers, turn, state and message fields directly; paint draws
 * into an off-screen image to run the drawing code in the state reached. The gold traced below
 * starts from the player's START row: 15 gold and income 3.
 */
import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

/** Plays the game as the phone does: keys into Game's screen, under MicroEmulator's Headless. */
public class GameTest {
	
	protected Game game;
	protected GameCanvas screen;
	protected Country player;
	protected Officer officer;
	
	@BeforeClass
	public static void phone() {
		// Started once for the class, so every Game built afterwards runs on the emulated device.
		Headless.main(new String[0]);
	}
	
	@Before
	public void start() {
		game = new Game();
		screen = game.screen;
	}
	
	protected void press(int action) {
		// Turns a game action into the device's key code, so UP, DOWN and FIRE go through
		// keyPressed's getGameAction path.
		screen.keyPressed(screen.getKeyCode(action));
	}
	
	/* Chooses row n of the main menu or of a list just opened */
	protected void choose(int n) {
		// Counts DOWN from row 0, so it is right only while the selection is 0, as after
		// showScreen or openList; text screens leave the main menu selection where it was.
		for (int i = 0; i < n; i++) press(Canvas.DOWN);
		press(Canvas.FIRE);
	}
	
	/* Chooses turn item n, 0 to 5, by its number key */
	protected void turn(int n) {
		// Number keys act only on the turn screen; elsewhere the key is read as a game action or,
		// on a text screen, as leave.
		screen.keyPressed(Canvas.KEY_NUM1 + n);
	}
	
	protected void newGame() {
		// Picks New game from row 0 and keeps the player's country and officer, index 3, for the
		// asserts.
		choose(0);
		player = screen.countries[3];
		officer = screen.officers[3];
	}
	
	protected void paint() {
		// Draws into a mutable image the size of the canvas, so paint runs without a visible
		// display.
		screen.paint(Image.createImage(screen.getWidth(), screen.getHeight()).getGraphics());
	}
	
	@Test
	public void mainMenuMovesAndWraps() {
		paint();
		press(Canvas.UP);
		// UP from row 0 wraps to the last of the five items; two DOWN presses then go 4, 0, 1.
		assertEquals(4, screen.selectedItem);
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		assertEquals(1, screen.selectedItem);
	}
	
	@Test
	public void newGameOpensTheTurnScreen() {
		press(Canvas.FIRE);
		paint();
		assertEquals(GameCanvas.TURN, screen.state);
		assertEquals(1, screen.turnNumber);
		assertEquals(802, screen.year);
		for (int i = 0; i < 4; i++) assertEquals(i, screen.countries[i].getType());
		assertEquals("КАМБОДЖА", screen.countries[3].getCountryName());
		// There are six turn items: UP from 0 lands on 5, the save list.
		press(Canvas.UP);
		assertEquals(5, screen.selectedItem);
		press(Canvas.FIRE);
		paint();
		assertEquals(GameCanvas.LIST, screen.state);
	}
	
	@Test
	public void textScreensLeaveOnAnyKey() {
		choose(2);
		paint();
		assertEquals(GameCanvas.TEXT, screen.state);
		screen.keyPressed(Canvas.KEY_NUM7);
		assertEquals(GameCanvas.MAIN, screen.state);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(GameCanvas.TEXT, screen.state);
		assertEquals(4, screen.lines.length);
		// Any key leaves a text screen, UP included, and is not also applied as a move, so the
		// selection stays at 3; three UP presses bring it back to 0 for newGame.
		press(Canvas.UP);
		assertEquals(GameCanvas.MAIN, screen.state);
		assertEquals(3, screen.selectedItem);
		
		press(Canvas.UP);
		press(Canvas.UP);
		press(Canvas.UP);
		newGame();
		turn(0);
		paint();
		assertEquals(GameCanvas.TEXT, screen.state);
		assertEquals("Атака 6, защита 6", screen.lines[5]);
		assertEquals("Сила офицера 25", screen.lines[7]);
		press(Canvas.FIRE);
		assertEquals(GameCanvas.TURN, screen.state);
	}
	
	@Test
	public void exitEndsTheMidlet() throws Exception {
		choose(4);
		// Reads MIDlet's private destroyed flag by reflection; the exit item must leave it set.
		Field destroyed = MIDlet.class.getDeclaredField("destroyed");
		destroyed.setAccessible(true);
		assertTrue(destroyed.getBoolean(game));
	}
	
	@Test
	public void diplomacyBuysPeaceOnceAndAttackEndsIt() {
		newGame();
		turn(1);
		assertEquals(3, screen.lines.length);
		choose(0);
		assertEquals(1, screen.countries[0].getDiplomacy());
		// Peace costs 5 of the starting 15 gold; a second try in the same turn is stopped by the
		// cooldown.
		assertEquals(10, player.getGold());
		turn(1);
		assertEquals(GameCanvas.TURN, screen.state);
		assertNotNull(screen.message);
		turn(4);
		turn(1);
		choose(0);
		// After end of turn, 10 + 3 = 13 gold. Peace already holds, so the refusal spends nothing
		// and the cooldown stays at 0.
		assertEquals(13, player.getGold());
		assertEquals(0, officer.getCooldown(1));
		turn(3);
		choose(0);
		assertEquals(0, screen.countries[0].getDiplomacy());
	}
	
	@Test
	public void troopsCostGoldAndLevelStopsAtTwo() {
		newGame();
		turn(2);
		paint();
		choose(0);
		assertEquals(1, player.getArmy());
		// The army costs 3, so gold goes from 15 to 12. Then the navy takes 15 - 4 = 11, and the
		// two levels go 11 + 3 - 6 = 8 and 8 + 3 - 6 = 5. The refused third level comes after end
		// of turn raises gold to 8.
		assertEquals(12, player.getGold());
		assertEquals(1, officer.getCooldown(2));
		turn(4);
		turn(2);
		choose(1);
		assertEquals(1, player.getArmy());
		assertEquals(1, player.getNavy());
		for (int i = 0; i < 2; i++) {
			turn(4);
			turn(2);
			choose(2);
		}
		assertEquals(2, player.getLevel());
		turn(4);
		turn(2);
		choose(2);
		assertEquals(2, player.getLevel());
		assertEquals(0, officer.getCooldown(2));
		assertEquals(8, player.getGold());
		// With gold at 0, the 3-gold army is refused before any effect or cooldown.
		player.changeGold(-8);
		turn(2);
		choose(0);
		assertEquals(1, player.getArmy());
		assertEquals(0, officer.getCooldown(2));
		assertNotNull(screen.message);
	}
	
	@Test
	public void battlesWonAndLost() {
		newGame();
		turn(3);
		// Row 1 of the three rivals is country 1, and the attack is won: it takes type 3, and
		// loyalty and officer wealth (3 at start) each rise by one.
		choose(1);
		assertEquals(3, screen.countries[1].getType());
		assertEquals(1, player.getLoyalty());
		assertEquals(4, officer.getWealth());
		turn(3);
		assertEquals(GameCanvas.TURN, screen.state);
		turn(4);
		turn(3);
		// Country 1 has left the list, so row 1 is now country 2, and that attack is lost.
		assertEquals(2, screen.lines.length);
		choose(1);
		assertEquals(2, screen.countries[2].getType());
		assertEquals(0, player.getLoyalty());
		assertEquals(3, officer.getWealth());
		turn(4);
		// With every country on type 3 there are no rivals, so no list opens.
		screen.countries[0].setType(3);
		screen.countries[2].setType(3);
		turn(3);
		assertEquals(GameCanvas.TURN, screen.state);
		assertNotNull(screen.message);
	}
	
	@Test
	public void endOfTurnPaysAndTurnsTheYear() {
		newGame();
		for (int i = 0; i < 12; i++) turn(4);
		assertEquals(1, screen.turnNumber);
		assertEquals(803, screen.year);
		// Twelve end turns: the player gains income 3 on 15 gold and country 0 gains income 5 on
		// 20 gold, each time.
		assertEquals(15 + 12 * 3, player.getGold());
		assertEquals(20 + 12 * 5, screen.countries[0].getGold());
	}
	
	@Test
	public void savedGameLoadsBack() throws Exception {
		clearStore();
		newGame();
		// Fourteen end turns reach turn 3 of year 803, the values the load must bring back.
		for (int i = 0; i < 14; i++) turn(4);
		turn(2);
		choose(1);
		turn(3);
		choose(1);
		turn(5);
		choose(0);
		assertEquals("Игра сохранена", screen.message);
		turn(5);
		choose(1);
		assertEquals(GameCanvas.MAIN, screen.state);
		
		GameCanvas played = screen;
		start();
		choose(1);
		assertEquals(GameCanvas.TURN, screen.state);
		assertEquals(3, screen.turnNumber);
		assertEquals(803, screen.year);
		for (int i = 0; i < 4; i++) {
			Country saved = played.countries[i], loaded = screen.countries[i];
			assertEquals(saved.getGold(), loaded.getGold());
			assertEquals(saved.getArmy(), loaded.getArmy());
			assertEquals(saved.getNavy(), loaded.getNavy());
			assertEquals(saved.getLoyalty(), loaded.getLoyalty());
			assertEquals(saved.getDiplomacy(), loaded.getDiplomacy());
			assertEquals(saved.getLevel(), loaded.getLevel());
			assertEquals(saved.getType(), loaded.getType());
			assertEquals(played.officers[i].getWealth(), screen.officers[i].getWealth());
			assertArrayEquals(played.officers[i].cooldowns, screen.officers[i].cooldowns);
		}
		assertEquals(1, screen.countries[3].getNavy());
		assertEquals(3, screen.countries[1].getType());
		
		/* The first save, with no store yet, makes the store; a save while it is open replaces it */
		clearStore();
		for (int i = 0; i < 2; i++) assertTrue(screen.saveStore.saveGame(screen.countries, screen.officers, 3, 803));
		// A second save while the store is open leaves 4 * 7 + 4 * 5 + 1 = 49 records, the same as
		// one save.
		assertEquals(4 * 7 + 4 * 5 + 1, screen.saveStore.store.getNumRecords());
		screen.saveStore.closeStore();
	}
	
	@Test
	public void loadWithoutSaveStaysInMenu() throws Exception {
		clearStore();
		choose(1);
		paint();
		assertEquals(GameCanvas.MAIN, screen.state);
		assertEquals("Нет сохранения", screen.message);
	}
	
	protected void clearStore() {
		try {
			// Deleting a store that does not exist throws; that is ignored, so tests can start
			// from no save.
			RecordStore.deleteRecordStore("CambSave");
		} catch (Exception e) {
		}
	}
}
