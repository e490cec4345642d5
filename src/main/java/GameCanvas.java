/*
 * Runs the whole game on one canvas as a small state machine. keyPressed reads the current state
 * (main menu, turn screen, an open list or a text screen) and passes the chosen row to chooseMain,
 * chooseTurn or chooseList. Those methods change the shared countries, officers, turn and year,
 * and repaint then draws whatever state results. Text screens remember the state they came from in
 * back, and lists remember the turn item that opened them in listOf, so leaving either one lands
 * on the right screen. Only the country at index PLAYER is steered by keys; the others change only
 * as targets of its diplomacy and attacks, or when end of turn pays income.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's one screen: the main menu, the turn screen with its lists, and the text screens.
 */
public class GameCanvas extends Canvas {
	
	protected static final byte MAIN = 0, TURN = 1, LIST = 2, TEXT = 3;
	/* The player rules КАМБОДЖА, type 3 */
	protected static final int PLAYER = 3;
	
	/* Per country: production, stability, growth, income, population, area, cities, infantry,
	 * cavalry, food, gold; then its officer: charisma, intellect, strength, morale, wealth */
	protected static final int[][] START = {
		{4, 3, 2, 5, 60, 51, 6, 5, 3, 4, 20, 3, 2, 3, 2, 4},
		{2, 2, 1, 2, 10, 23, 3, 2, 1, 2, 10, 1, 2, 1, 1, 2},
		{5, 3, 3, 4, 80, 33, 7, 6, 4, 5, 18, 2, 3, 3, 3, 3},
		{3, 3, 2, 3, 15, 18, 4, 3, 3, 3, 15, 2, 2, 2, 2, 3}};
	
	protected Game midlet;
	protected MainMenu mainMenu;
	protected TurnMenu turnMenu;
	protected SaveStore saveStore = new SaveStore();
	protected Country[] countries = new Country[4];
	protected Officer[] officers = new Officer[4];
	/* Prices: army, navy, level, diplomacy */
	protected int[] costs = {3, 4, 6, 5};
	protected int turnNumber, year;
	
	/**
	 * back holds the state a text screen returns to; selectedItem is the highlighted row of
	 * whichever menu or list the state shows.
	 */
	protected byte selectedItem, state = MAIN, back;
	/* The turn item whose list is open, and the countries listed for items 2 and 4 */
	protected byte listOf;
	protected int[] targets = new int[4];
	/* A text screen's lines or a list's items */
	protected String[] lines;
	/**
	 * A one-shot status line: every key press clears it before handling, so it shows only until
	 * the next key.
	 */
	protected String message;
	
	/**
	 * Both menus are sized once, to the canvas dimensions at construction.
	 */
	public GameCanvas(Game midlet) {
		this.midlet = midlet;
		mainMenu = new MainMenu(getWidth(), getHeight());
		turnMenu = new TurnMenu(getWidth(), getHeight());
	}
	
	protected void newGame() {
		for (int i = 0; i < countries.length; i++) {
			int[] s = START[i];
			// Each country's type is set to its own index i, so at the start no two countries
			// share a type and every country but the player's is a rival.
			countries[i] = new Country(s[0], s[1], s[2], s[3], i, s[4], s[5], s[6], s[7], s[8], s[9], s[10], null, costs, null);
			officers[i] = new Officer();
			officers[i].setCharisma(s[11]);
			officers[i].setIntellect(s[12]);
			officers[i].setStrength(s[13]);
			officers[i].setMorale(s[14]);
			officers[i].addWealth(s[15]);
		}
		turnNumber = 1;
		year = 802;
	}
	
	/**
	 * Only one menu image is held at a time, since the other is released before this one loads.
	 * Any screen but TURN counts as the main menu here, and the selection resets to row 0.
	 */
	protected void showScreen(byte screen) {
		if (screen == TURN) {
			mainMenu.releaseImage();
			turnMenu.loadImage();
		}
		else {
			turnMenu.releaseImage();
			mainMenu.loadImage();
		}
		state = screen;
		selectedItem = 0;
	}
	
	/**
	 * selectedItem is left alone, so after the text is left the menu highlight is where it was.
	 */
	protected void showText(String[] text) {
		lines = text;
		back = state;
		state = TEXT;
	}
	
	protected void keyPressed(int keyCode) {
		message = null;
		if (state == TEXT) {
			state = back;
		}
		else if (state == TURN && keyCode >= KEY_NUM1 && keyCode <= KEY_NUM6) {
			chooseTurn(keyCode - KEY_NUM1);
		}
		else {
			int action = getGameAction(keyCode);
			// TEXT has returned above, so lines.length here is always an open list's item count.
			// UP adds count - 1 so the modulus stays non-negative: from row 0 of the five main
			// items it gives 4.
			int count = state == MAIN ? mainMenu.items.length : state == TURN ? turnMenu.items.length : lines.length;
			if (action == UP) selectedItem = (byte) ((selectedItem + count - 1) % count);
			else if (action == DOWN) selectedItem = (byte) ((selectedItem + 1) % count);
			else if (action == FIRE) {
				if (state == MAIN) chooseMain(selectedItem);
				else if (state == TURN) chooseTurn(selectedItem);
				else chooseList(selectedItem);
			}
		}
		repaint();
	}
	
	protected void chooseMain(int item) {
		switch (item) {
		case 0:
			newGame();
			showScreen(TURN);
			break;
		case 1:
			// A fresh game is built first so the load fills complete objects; with no save, state
			// stays MAIN and the new game is never shown.
			newGame();
			saveStore.openStore();
			int code = saveStore.loadGame(countries, officers);
			saveStore.closeStore();
			if (code == 0) message = "Нет сохранения";
			else {
				// The load result encodes turn and year, with 0 meaning no save: code 15 gives
				// turn (14 % 12) + 1 = 3 and year 802 + 14 / 12 = 803.
				turnNumber = (code - 1) % 12 + 1;
				year = 802 + (code - 1) / 12;
				showScreen(TURN);
			}
			break;
		case 2:
			showText(new String[] {"Управление:", "Вверх, Вниз - выбор", "Огонь - выполнить", "1-6 - пункт хода",
					"Любая клавиша - назад"});
			break;
		case 3:
			showText(new String[] {"Авторы:", midlet.getAppProperty("MIDlet-Name"),
					midlet.getAppProperty("MIDlet-Vendor"), "Версия " + midlet.getAppProperty("MIDlet-Version")});
			break;
		case 4:
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
		}
	}
	
	protected void chooseTurn(int item) {
		Country player = countries[PLAYER];
		// Items 0 to 3 are blocked while their officer cooldown is positive; chooseList sets it to
		// 1 for the item just used.
		if (item < 4 && officers[PLAYER].getCooldown(item) > 0) {
			message = "Ещё не готово";
		}
		else if (item == 0) {
			showText(new String[] {player.getCountryName(),
					"Золото " + player.getGold() + ", доход " + player.getIncome(),
					"Население " + player.getPopulation() + ", площадь " + player.getArea(),
					"Армия " + player.getArmy() + ", флот " + player.getNavy(),
					"Уровень " + player.getLevel() + ", лояльность " + player.getLoyalty(),
					"Атака " + player.getAttack() + ", защита " + player.getDefense(),
					"Снабжение " + player.getSupply() + ", силы " + player.getTotalForces(),
					"Сила офицера " + officers[PLAYER].getPower()});
		}
		else if (item == 2) {
			openList(item, new String[] {"Армия - " + costs[0], "Флот - " + costs[1], "Уровень - " + costs[2]});
		}
		else if (item == 4) {
			// Every country, the player's or not, gains its income, and every officer's cooldowns
			// tick.
			for (int i = 0; i < countries.length; i++) {
				countries[i].changeGold(countries[i].getIncome());
				officers[i].tickCooldowns();
			}
			// Twelve turns make a year: turn 12 rolls over to turn 1 of the next year.
			if (++turnNumber > 12) {
				turnNumber = 1;
				year++;
			}
		}
		else if (item == 5) {
			openList(item, new String[] {"Сохранить", "Главное меню"});
		}
		else {
			/* Diplomacy and attack list the countries that are not the player's */
			String[] names = new String[4];
			int count = 0;
			for (int i = 0; i < countries.length; i++) {
				// Rivalry is by type, not by index, so a conquered country, whose type became the
				// player's, drops out. targets maps each list row back to its country index, so
				// the rows shift once a country is conquered.
				if (countries[i].getType() != player.getType()) {
					targets[count] = i;
					names[count++] = countries[i].getCountryName() + (countries[i].getDiplomacy() > 0 ? " - мир" : " - война");
				}
			}
			if (count == 0) message = "Нет противников";
			else {
				String[] items = new String[count];
				System.arraycopy(names, 0, items, 0, count);
				openList(item, items);
			}
		}
	}
	
	protected void openList(int item, String[] items) {
		lines = items;
		listOf = (byte) item;
		state = LIST;
		selectedItem = 0;
	}
	
	protected void chooseList(int item) {
		Country player = countries[PLAYER];
		Officer officer = officers[PLAYER];
		state = TURN;
		// The return to the turn screen is set first, so every early return below closes the list
		// with the highlight on the item that opened it.
		selectedItem = listOf;
		if (listOf == 5) {
			if (item == 1) showScreen(MAIN);
			else if (saveStore.isStoreFull()) message = "Нет места";
			else {
				boolean saved = saveStore.saveGame(countries, officers, turnNumber, year);
				saveStore.closeStore();
				message = saved ? "Игра сохранена" : "Не сохранено";
			}
			return;
		}
		// Diplomacy costs costs[3], a purchase costs the price at its own row (army 3, navy 4,
		// level 6), and an attack is free. Gold is checked before any effect, so a refusal here
		// spends nothing and starts no cooldown.
		int price = listOf == 1 ? costs[3] : listOf == 2 ? costs[item] : 0;
		if (price > player.getGold()) {
			message = "Мало золота";
			return;
		}
		if (listOf == 1) {
			// false means peace already holds; returning before gold is taken and the cooldown is
			// set makes that refusal free.
			if (!countries[targets[item]].raiseDiplomacy()) {
				message = "Уже мир";
				return;
			}
			message = "Мир заключён";
		}
		else if (listOf == 2) {
			if (item == 2) {
				if (!player.raiseLevel()) {
					message = "Высший уровень";
					return;
				}
			}
			else player.setForces(player.getArmy() + 1 - item, player.getNavy() + item, 0);
			message = "Куплено";
		}
		else {
			Country target = countries[targets[item]];
			// Diplomacy drops before the outcome is known, so any attack ends a peace, won or
			// lost.
			target.lowerDiplomacy();
			// Attack plus the player's officer power must strictly exceed the target's defense
			// plus its officer's power; a tie is a loss.
			if (player.getAttack() + officer.getPower() > target.getDefense() + officers[targets[item]].getPower()) {
				message = "Победа: " + target.getCountryName();
				// Taking the player's type puts the country on the player's side and removes it
				// from later target lists.
				target.setType(player.getType());
				player.addLoyalty(1);
				officer.addWealth(1);
			}
			else {
				message = "Поражение";
				player.lowerLevel();
				player.addLoyalty(-1);
				officer.addWealth(-1);
			}
		}
		// Reached only after an action succeeds; the price is 0 for attacks, and the cooldown is
		// keyed by the item that opened the list.
		player.changeGold(-price);
		officer.setCooldown(listOf, 1);
	}
	
	/**
	 * Clears to white on every call and lays text out in rows of the small font's height.
	 */
	protected void paint(Graphics g) {
		int width = getWidth(), height = getHeight();
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, width, height);
		g.setColor(0, 0, 0);
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		int line = font.getHeight();
		if (state == MAIN) {
			mainMenu.drawMenu(g, selectedItem);
			g.setFont(font);
			// On the main menu the message is centered on the bottom edge.
			if (message != null) g.drawString(message, width / 2, height, Graphics.BOTTOM | Graphics.HCENTER);
			return;
		}
		g.setFont(font);
		if (state == TEXT) {
			for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 2, i * line, Graphics.TOP | Graphics.LEFT);
			return;
		}
		Country player = countries[PLAYER];
		// The turn and list screens use row 0 for the message, row 1 for country and year and row
		// 2 for turn and gold; while a list is open the menu gets -1 as its selection.
		if (message != null) g.drawString(message, 2, 0, Graphics.TOP | Graphics.LEFT);
		g.drawString(player.getCountryName() + ", " + year + " г.", 2, line, Graphics.TOP | Graphics.LEFT);
		g.drawString("Ход " + turnNumber + ", золото " + player.getGold(), 2, 2 * line, Graphics.TOP | Graphics.LEFT);
		turnMenu.drawMenu(g, state == LIST ? -1 : selectedItem);
		if (state == LIST) {
			/* The list stands over the scroll, under the top lines, in the font that drawMenu replaced */
			g.setFont(font);
			// top sits just below those three rows. The box has one row per item plus 2 pixels of
			// padding above and below, and the green bar marks the row of selectedItem.
			int top = 3 * line + 4;
			g.setColor(255, 255, 255);
			g.fillRect(4, top, width - 8, lines.length * line + 4);
			g.setColor(150, 255, 150);
			g.fillRect(6, top + 2 + selectedItem * line, width - 12, line);
			g.setColor(0, 0, 0);
			g.drawRect(4, top, width - 8, lines.length * line + 4);
			for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 8, top + 2 + i * line, Graphics.TOP | Graphics.LEFT);
		}
	}
}
