/*
 * Holds FAddressResult.FAddress entries as one object: a home entry, a company entry and a list of
 * favorites, set and read through plain accessors.
 */
package com.cymelio.passenger.event;

import com.cymelio.passenger.bean.requestbean.FAddressResult;

import java.util.List;

public class FaddressEvent {
	
	public FaddressEvent(){}

	private FAddressResult.FAddress home;
	private FAddressResult.FAddress company;
	/**
	 * Stored and returned as the same reference; null until set.
	 */
	private List<FAddressResult.FAddress> lstFavorite;
	
	public FAddressResult.FAddress getHome() {
		return home;
	}
	public void setHome(FAddressResult.FAddress home) {
		this.home = home;
	}
	public FAddressResult.FAddress getCompany() {
		return company;
	}
	public void setCompany(FAddressResult.FAddress company) {
		this.company = company;
	}
	public List<FAddressResult.FAddress> getLstFavorite() {
		return lstFavorite;
	}
	public void setLstFavorite(List<FAddressResult.FAddress> lstFavorite) {
		this.lstFavorite = lstFavorite;
	}
	
	

}
