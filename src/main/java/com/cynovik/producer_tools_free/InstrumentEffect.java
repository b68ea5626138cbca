/*
 * Holds an effect name and an action string as a mutable pair, with a getter and setter for each
 * and no checks.
 */
package com.cynovik.producer_tools_free;

public class InstrumentEffect{
	private String effectName;
	private String action;
	
	public InstrumentEffect(String effectName, String action){
		super();
		this.effectName = effectName;
		this.action = action;
	}
	
	public String getEffectName() {
		return effectName;
	}
	public void setEffectName(String effectName) {
		this.effectName = effectName;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
}
