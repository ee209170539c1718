/*
 * Holds one fee plan summary row, with academy, location, program, batch, plan and rule names, a
 * head count, a total amount, ids, seat type and pbs. It is a plain bean whose getters return
 * exactly what the setters stored. All fields are wrapper types or Strings, so each reads null
 * until set, and nothing here computes the total or the count.
 */
package in.oblaro.academia.server.model;

public class FeePlanJasperReportModel {
	
	/**
	 * academyLocationName is separate from academyName and locationName; setting those two never
	 * fills it, so a caller must set it directly.
	 */
	private String academyLocationName;
	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String feePlanName;
	private String feeRuleDescription;
	/**
	 * numberOfHead is a Long, while the detail model keeps its fee head count as an Integer, so
	 * copying between them needs a conversion.
	 */
	private Long numberOfHead;
	private Double totalFeeAmount;
	private Long feePlanId;
	private Long feePlanRuleId;
	private String seatType;
	/**
	 * pbs is a nullable Long with no logic attached; it is set and read only through getPbs and
	 * setPbs.
	 */
	private Long pbs;
	
	
	
	public Long getPbs() {
		return pbs;
	}
	public void setPbs(Long pbs) {
		this.pbs = pbs;
	}
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}
	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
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
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getFeePlanName() {
		return feePlanName;
	}
	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}
	public String getFeeRuleDescription() {
		return feeRuleDescription;
	}
	public void setFeeRuleDescription(String feeRuleDescription) {
		this.feeRuleDescription = feeRuleDescription;
	}
	public Long getNumberOfHead() {
		return numberOfHead;
	}
	public void setNumberOfHead(Long numberOfHead) {
		this.numberOfHead = numberOfHead;
	}
	public Double getTotalFeeAmount() {
		return totalFeeAmount;
	}
	public void setTotalFeeAmount(Double totalFeeAmount) {
		this.totalFeeAmount = totalFeeAmount;
	}
	public Long getFeePlanId() {
		return feePlanId;
	}
	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}
	
	
	
	
	

}
