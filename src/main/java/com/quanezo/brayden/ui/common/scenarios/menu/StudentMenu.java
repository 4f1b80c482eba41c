/*
 * Holds a student's menu selection: four category flags (one-person, two-person, chest, breathe),
 * each paired with a self-training flag and a time-based flag. The defaults select one-person
 * training in self-training form. Setters change single flags and enforce nothing about which
 * categories may be true together; the callers set them in groups. isSelfTraining reads the pair
 * for the active category, and subclasses decide through commit whether the state is persisted.
 */
package com.quanezo.brayden.ui.common.scenarios.menu;

public abstract class StudentMenu {
	
	/**
	 * Category flags, read by MainMenu to choose the sub-title and the enabled measurements.
	 */
	protected boolean isOnePersonTraining = true;
	protected boolean isTwoPersonTraining = false;
	protected boolean isChestTraining = false;
	protected boolean isBreatheTraining = false;
	
	public boolean isOnePersonSelfTraining() {
		return isOnePersonSelfTraining;
	}

	public void setOnePersonSelfTraining(boolean isOnePersonSelfTraining) {
		this.isOnePersonSelfTraining = isOnePersonSelfTraining;
	}

	public boolean isOnePersonTimeBasedTraining() {
		return isOnePersonTimeBasedTraining;
	}

	public void setOnePersonTimeBasedTraining(boolean isOnePersonTimeBasedTraining) {
		this.isOnePersonTimeBasedTraining = isOnePersonTimeBasedTraining;
	}

	public boolean isTwoPersonSelfTraining() {
		return isTwoPersonSelfTraining;
	}

	public void setTwoPersonSelfTraining(boolean isTwoPersonSelfTraining) {
		this.isTwoPersonSelfTraining = isTwoPersonSelfTraining;
	}

	public boolean isTwoPersonTimeBasedTraining() {
		return isTwoPersonTimeBasedTraining;
	}

	public void setTwoPersonTimeBasedTraining(boolean isTwoPersonTimeBasedTraining) {
		this.isTwoPersonTimeBasedTraining = isTwoPersonTimeBasedTraining;
	}

	public boolean isChestSelfTraining() {
		return isChestSelfTraining;
	}

	public void setChestSelfTraining(boolean isChestSelfTraining) {
		this.isChestSelfTraining = isChestSelfTraining;
	}

	public boolean isChestTimeBasedTraining() {
		return isChestTimeBasedTraining;
	}

	public void setChestTimeBasedTraining(boolean isChestTimeBasedTraining) {
		this.isChestTimeBasedTraining = isChestTimeBasedTraining;
	}

	public boolean isBreatheSelfTraining() {
		return isBreatheSelfTraining;
	}

	public void setBreatheSelfTraining(boolean isBreatheSelfTraining) {
		this.isBreatheSelfTraining = isBreatheSelfTraining;
	}

	public boolean isBreatheTimeBasedTraining() {
		return isBreatheTimeBasedTraining;
	}

	public void setBreatheTimeBasedTraining(boolean isBreatheTimeBasedTraining) {
		this.isBreatheTimeBasedTraining = isBreatheTimeBasedTraining;
	}

	/**
	 * Each self flag defaults to true and each time-based flag to false. StudentMenuFromGeneral
	 * uses these initial values as defaults when reading preferences.
	 */
	protected boolean isOnePersonSelfTraining = true;
	protected boolean isOnePersonTimeBasedTraining = false;
	protected boolean isTwoPersonSelfTraining = true;
	protected boolean isTwoPersonTimeBasedTraining = false;
	protected boolean isChestSelfTraining = true;
	protected boolean isChestTimeBasedTraining = false;
	protected boolean isBreatheSelfTraining = true;
	protected boolean isBreatheTimeBasedTraining = false;

	
	public boolean isOnePersonTraining() {
		return isOnePersonTraining;
	}
	public void setOnePersonTraining(boolean isOnePersonTraining) {
		this.isOnePersonTraining = isOnePersonTraining;
	}
	public boolean isTwoPersonTraining() {
		return isTwoPersonTraining;
	}
	public void setTwoPersonTraining(boolean isTwoPersonTraining) {
		this.isTwoPersonTraining = isTwoPersonTraining;
	}
	public boolean isChestTraining() {
		return isChestTraining;
	}
	public void setChestTraining(boolean isChestTraining) {
		this.isChestTraining = isChestTraining;
	}
	public boolean isBreatheTraining() {
		return isBreatheTraining;
	}
	public void setBreatheTraining(boolean isBreatheTraining) {
		this.isBreatheTraining = isBreatheTraining;
	}

	/**
	 * Checks the categories in the order one-person, two-person, chest, breathe, and the last true
	 * one decides. For example, with chest and breathe both true, the breathe self flag is
	 * returned. With no category true the result is false.
	 */
	public boolean isSelfTraining() {
		boolean ret = false;
		if( isOnePersonTraining() ) {
			ret = isOnePersonSelfTraining();
		}
		if( isTwoPersonTraining() ) {
			ret = isTwoPersonSelfTraining();
		}
		if( isChestTraining() ) {
			ret = isChestSelfTraining();
		}
		if( isBreatheTraining() ) {
			ret = isBreatheSelfTraining();
		}


		
		return ret;
	}

	/**
	 * Decides whether and where the current flags are stored.
	 */
	public abstract void commit();
}
