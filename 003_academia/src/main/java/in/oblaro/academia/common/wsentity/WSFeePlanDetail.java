/*
 * Flat bean for fee plan details in which every field is a String, Integer or Long, with no nested
 * WSNameValue objects. Each field has a getter and setter that only return or assign it.
 * @XmlRootElement makes it a JAXB root element, and there are no date fields and no custom Jackson
 * handling.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFeePlanDetail extends WSBaseEntity {
	private String feePlanNo;
	private String feePlanName;
	/**
	 * Held as a plain String here, whereas WSFeePlan holds its fee plan type as WSNameValue, so
	 * converting between the two beans needs an explicit mapping.
	 */
	private String feePlanType;
	/**
	 * sequence and noOfFeeHeads are boxed Integer, so null stands for unset and must be checked
	 * before arithmetic or unboxing.
	 */
	private Integer sequence;
	private Integer noOfFeeHeads;
	private Long feePlanRuleId;
	private Long feePlanRuleStageId;
	private String stageName;
	private String academyName;
	private String locationName;
	private String batchName;
	private String programName;
	public String getStageName() {
		return stageName;
	}
	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
	public String getFeePlanNo() {
		return feePlanNo;
	}
	public void setFeePlanNo(String feePlanNo) {
		this.feePlanNo = feePlanNo;
	}
	public String getFeePlanName() {
		return feePlanName;
	}
	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}
	public String getFeePlanType() {
		return feePlanType;
	}
	public void setFeePlanType(String feePlanType) {
		this.feePlanType = feePlanType;
	}
	public Integer getSequence() {
		return sequence;
	}
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	public Integer getNoOfFeeHeads() {
		return noOfFeeHeads;
	}
	public void setNoOfFeeHeads(Integer noOfFeeHeads) {
		this.noOfFeeHeads = noOfFeeHeads;
	}
	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}
	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}
	public Long getFeePlanRuleStageId() {
		return feePlanRuleStageId;
	}
	public void setFeePlanRuleStageId(Long feePlanRuleStageId) {
		this.feePlanRuleStageId = feePlanRuleStageId;
	}
	public String getAcademyName() {
		return academyName;
	}
	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	
}
