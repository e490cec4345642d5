/**
 * Holds one country's economic and military numbers and derives combat figures from them. Defense
 * sums infantry, army, food and loyalty. Attack sums navy, cavalry, food, loyalty and twice the
 * level. Supply is food plus loyalty. The constructor sets only the economy fields, so army, navy,
 * loyalty, level and diplomacy start at zero until setForces, the step methods or a loader write
 * them. Level stays within 0 to 2 and diplomacy within 0 to 1, and each step method returns false
 * when a step would leave that range.
 */
public class Country  {
	
	int productionBase;
	int stability;
	int growth;
	int income;
	String title;
	int type;
	int cities;
	int infantry;
	int cavalry;
	int food;
	int gold;
	int army;
	int navy;
	int loyalty;
	int level;
	int diplomacy;
	
	int[] resources;
	int[] costs;
	
	String countryName;
	
	int population;
	int area;
	
	public Country(int prod, int stab, int grow, int inc, int type, int people, int area, int cit, int inf, int cav,
			int fo, int go, int[] reso, int[] cost, String tit) {

		productionBase = prod;
		stability = stab;
		growth = grow;
		income = inc;
		
		population = people;
		this.area = area;
		
		this.type = type;
		cities = cit;
		infantry = inf;
		cavalry = cav;
		food = fo;
		gold = go;
		
		resources = reso;
		
		title = tit;
		
		costs = cost;
	}
	
	protected String getCountryName() {
		// Types 0 to 3 each pick a name; any other type leaves countryName as it was, which is
		// null if no name was set before.
		switch (type) {
		case 0 : countryName = "ТАЙЛАНД";
			break;
		case 1 : countryName = "ЛАОС";
			break;
		case 2 : countryName = "ВЬЕТНАМ";
			break;
		case 3 : countryName = "КАМБОДЖА";
			break;
		}
		return countryName;
	}

	protected int getDefense() {
		
		return infantry + army + food + loyalty;
	}
	
	protected int getAttack() {
		// Example: navy 2, cavalry 3, food 1, loyalty 4 and level 2 give 2+3+1+4+4 = 14.
		return navy + cavalry + food + loyalty + 2*level;
	}
	
	protected int getTotalForces() {
		return cities+diplomacy;
	}
	
	protected void changeGold(int amount) {
		gold += amount;
		// Gold never goes below zero; 5 gold changed by -8 becomes 0.
		if (gold < 0) gold = 0;
	}
	
	protected int getGold() {
		return gold;
	}
	
	protected int getSupply() {
		return food + loyalty;
	}

	protected boolean raiseLevel() {
		if (level < 2) {
			level++;
			return true;
		}
		else return false;
	}
	
	protected boolean lowerLevel() {
		if (level > 0) {
			level--;
			return true;
		}
		else return false;
	}
	
	protected int getLevel() {
		return level;
	}
	
	protected void addLoyalty(int i) {
		loyalty += i;
		// Only the upper side is capped at 5; negative amounts can push loyalty below zero.
		if (loyalty >= 5) loyalty = 5;
	}
	
	protected boolean raiseDiplomacy() {
		if (diplomacy < 1) {
			diplomacy++;
			return true;
		}
		else return false;
	}
	
	protected boolean lowerDiplomacy() {
		if (diplomacy > 0) {
			diplomacy--;
			return true;
		}
		else return false;
	}
	
	protected int getDiplomacy() {
		return diplomacy;
	}
	
	protected int getIncome() {
		return income;
	}
	
	protected int getPopulation() {
		return population;
	}
	
	protected int getArea() {
		return area;
	}
	
	protected int getArmy() {
		return army;
	}
	
	protected int getNavy() {
		return navy;
	}
	
	protected int getLoyalty() {
		return loyalty;
	}
	
	protected void setType(int i) {
		type = i;
	}
	
	protected void setForces(int arm, int nav, int res) {
		navy = nav;
		army = arm;
	}
	
	protected int getType() {
		return type;
	}

	
}
