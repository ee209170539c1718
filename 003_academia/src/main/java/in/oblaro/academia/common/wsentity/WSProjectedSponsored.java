/*
 * Holds the values of one projected sponsored-fee record as a mutable bean: sponsor and
 * sponsorship code, the student's name, code, program and intake, a fee head, amounts, a billing
 * date and currency details. Nothing is computed here, and each field is read and written only
 * through its own getter and setter. Only the billing date setter is annotated. When Jackson's
 * codehaus mapper builds this object from JSON, that one value goes through DateDeserializer and
 * the other fields use the mapper's default handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSProjectedSponsored {
    
    /**
     * Boxed like most fields here, so null means the value was never set.
     */
    private Long admissionCount;
    private Double amount;
    private Date billingDate;
    private String sponsorshipCode;
    private String sponsorName;
    private String studentName;
    private String studentCode;
    private String studentProgram;
    private String studentIntake;
    private String feeHead;
    /**
     * Unlike the boxed amount above, this is a primitive float. It starts at 0.0 and can never
     * hold null, so a zero here cannot be told apart from an unset value.
     */
    private float specificAmount;
    private String als;
    /**
     * Name and code are stored separately from feeCurrencyId, and none of the three is derived
     * from another in this class.
     */
    private String currencyName;
    private String currencyCode;
    private Long feeCurrencyId;
    
	public Long getAdmissionCount() {
		return admissionCount;
	}
	public void setAdmissionCount(Long admissionCount) {
		this.admissionCount = admissionCount;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public Date getBillingDate() {
		return billingDate;
	}
	/**
	 * The annotation sits on the setter, so it governs reading JSON into billingDate. The getter
	 * has no matching serializer annotation, so writing the date out follows the mapper's own Date
	 * settings.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}
	public String getSponsorshipCode() {
		return sponsorshipCode;
	}
	public void setSponsorshipCode(String sponsorshipCode) {
		this.sponsorshipCode = sponsorshipCode;
	}
	public String getSponsorName() {
		return sponsorName;
	}
	public void setSponsorName(String sponsorName) {
		this.sponsorName = sponsorName;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getStudentProgram() {
		return studentProgram;
	}
	public void setStudentProgram(String studentProgram) {
		this.studentProgram = studentProgram;
	}
	public String getStudentIntake() {
		return studentIntake;
	}
	public void setStudentIntake(String studentIntake) {
		this.studentIntake = studentIntake;
	}
	public String getFeeHead() {
		return feeHead;
	}
	public void setFeeHead(String feeHead) {
		this.feeHead = feeHead;
	}
	public float getSpecificAmount() {
		return specificAmount;
	}
	public void setSpecificAmount(float specificAmount) {
		this.specificAmount = specificAmount;
	}
	public String getAls() {
		return als;
	}
	public void setAls(String als) {
		this.als = als;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public Long getFeeCurrencyId() {
		return feeCurrencyId;
	}

	public void setFeeCurrencyId(Long feeCurrencyId) {
		this.feeCurrencyId = feeCurrencyId;
	}
	
}
