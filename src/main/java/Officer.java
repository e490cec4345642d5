/**
 * Holds an officer's stats and four per-action cooldown counters. Power weights morale and
 * strength most heavily, and tickCooldowns lowers each positive counter by one per call, stopping
 * at zero.
 */
public class Officer {
	int wealth, charisma, intellect, strength, morale;
	int[] cooldowns = new int[4];
	
	public void setMorale(int newMorale) {
		
		morale = newMorale;
	}
	
	public int getMorale() {
		return morale;
	}
	
	protected int getWealth() {
		return wealth;
	}
	
	protected void addWealth(int i) {
		wealth += i;
		if (wealth < 0) wealth = 0;
	}
	
	protected int getCharisma() {
		return charisma;
	}
	
	protected void setCharisma(int value) {
		charisma = value;
	}
	
	protected int getIntellect() {
		return intellect;
	}
	
	protected void setIntellect(int value) {
		intellect = value;
	}
	
	protected int getStrength() {
		return strength;
	}
	
	protected void setStrength(int value) {
		strength = value;
	}
	
	protected int getPower() {
		// Example: charisma 1, intellect 2, strength 3, wealth 4 and morale 1 give 1+4+9+4+5 = 23.
		return charisma + (intellect * 2) + (strength * 3) + wealth + (morale * 5);
	}
	
	protected void setCooldown(int action, int value) {
		// action must be 0 to 3, matching the array size.
		cooldowns[action] = value;
	}
	
	protected int getCooldown(int action) {
		 return cooldowns[action];
	}
	
	protected void tickCooldowns() {
		for (int i = 0; i < cooldowns.length; i++) {
			if (cooldowns[i] > 0) cooldowns[i]--;
		}
	}
}
