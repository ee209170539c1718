/*
 * Holds a fee stage's name and its fee plan type, the type kept both as an id and as a string;
 * each method reads or sets one field.
 */
package in.oblaro.academia.common.wsentity;

public class WSFeeStageMaster extends WSBaseEntity{

	/**
	 * Set independently of feePlanType, so nothing here keeps the id and the name matching.
	 */
	private Long feePlanTypeId;
	private String feePlanType;
	private String stageName;
	
	
	public String getFeePlanType() {
		return feePlanType;
	}
	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public Long getFeePlanTypeId() {
		return feePlanTypeId;
	}
	public void setFeePlanTypeId(Long feePlanTypeId) {
		this.feePlanTypeId = feePlanTypeId;
	}
	
}
