/*
 * Bundles a Promotion entity, a list of ProgressionStatus entities and three status strings behind
 * hand-written getters and setters. There is no constructor beyond the default, so every field
 * starts null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Promotion;

import java.util.List;

public class PromotionStatusModel {

	private Long pbsId;
	private String passFailStatus;
	private String promotionStatus;
	/**
	 * The field name starts with a capital letter, so its setter writes it without this; the
	 * parameter name differs in case and does not shadow it.
	 */
	private String CalculatedProgressionStatus;
	private Promotion promotion;
	/**
	 * Not initialised, so getProgressionStatusList returns null until the setter runs; after that
	 * it returns the caller's list itself, not a copy.
	 */
	private List<ProgressionStatus> progressionStatusList;
	public Long getPbsId() {
		return pbsId;
	}
	public void setPbsId(Long pbsId) {
		this.pbsId = pbsId;
	}
	public String getPassFailStatus() {
		return passFailStatus;
	}
	public void setPassFailStatus(String passFailStatus) {
		this.passFailStatus = passFailStatus;
	}
	public String getPromotionStatus() {
		return promotionStatus;
	}
	public void setPromotionStatus(String promotionStatus) {
		this.promotionStatus = promotionStatus;
	}
	public String getCalculatedProgressionStatus() {
		return CalculatedProgressionStatus;
	}
	public void setCalculatedProgressionStatus(String calculatedProgressionStatus) {
		CalculatedProgressionStatus = calculatedProgressionStatus;
	}
	public Promotion getPromotion() {
		return promotion;
	}
	public void setPromotion(Promotion promotion) {
		this.promotion = promotion;
	}

	public List<ProgressionStatus> getProgressionStatusList() {
		return progressionStatusList;
	}
	public void setProgressionStatusList(List<ProgressionStatus> progressionStatusList) {
		this.progressionStatusList = progressionStatusList;
	}
	
	
	
	
}
