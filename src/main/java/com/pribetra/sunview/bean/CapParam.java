/*
 * Groups a name string and an int type with a list of BaseCap entries. getBase_cap returns the
 * stored list reference itself, so changes made through it show here.
 */
package com.pribetra.sunview.bean;

import java.util.List;

public class CapParam {
	
	private String en_name;
	
	private List<BaseCap> base_cap;
	
	private int en_type;
	
	public void setEn_type(int en_type) {
		this.en_type = en_type;
	}
	
	public int getEn_type() {
		return this.en_type;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getEn_name() {
		return this.en_name;
	}

	public void setBase_cap(List<BaseCap> base_cap) {
		this.base_cap = base_cap;
	}

	public List<BaseCap> getBase_cap() {
		return this.base_cap;
	}

}
