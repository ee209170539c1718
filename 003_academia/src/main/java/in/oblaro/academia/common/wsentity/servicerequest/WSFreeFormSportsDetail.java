/*
 * Holds the sports details of a free-form request: the sport type id and its value, the position
 * played, and a t-shirt size id, each with a getter and setter.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

public class WSFreeFormSportsDetail extends WSBaseEntity {
	
	private Long sportsTypeId;
	/**
	 * The sportsTypeValue field is stored separately from sportsTypeId, and nothing keeps the two
	 * in agreement.
	 */
	private String sportsTypeValue;
	private String positionPlayed;
	/**
	 * No equals or hashCode is defined in this class, so equality is whatever WSBaseEntity
	 * provides.
	 */
	private Long tshirtSizeId;
	
	public Long getSportsTypeId() {
		return sportsTypeId;
	}
	public void setSportsTypeId(Long sportsTypeId) {
		this.sportsTypeId = sportsTypeId;
	}
	public String getPositionPlayed() {
		return positionPlayed;
	}
	public void setPositionPlayed(String positionPlayed) {
		this.positionPlayed = positionPlayed;
	}
	public Long getTshirtSizeId() {
		return tshirtSizeId;
	}
	public void setTshirtSizeId(Long tshirtSizeId) {
		this.tshirtSizeId = tshirtSizeId;
	}
	public String getSportsTypeValue() {
		return sportsTypeValue;
	}
	public void setSportsTypeValue(String sportsTypeValue) {
		this.sportsTypeValue = sportsTypeValue;
	}
	
	
}
