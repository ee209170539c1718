/*
 * Flattens a student hold for exchange using only Strings and one Boolean. The student and hold
 * sub-category are referred to by code, the two reasons are held as text, and the applied and
 * removal dates are unparsed Strings. It extends WSBaseEntity and carries no serializer
 * annotations, so the dates pass through in whatever format the sender used.
 */
package in.oblaro.academia.common.wsentity;

public class WSStudentApplyManageHoldIntegeration extends WSBaseEntity {

	private String reasonForApplyingHold;
	private String reasonForRemovingHold;
	/**
	 * This may be null, true or false, and nothing here relates it to whether removalDate or
	 * reasonForRemovingHold is set.
	 */
	private Boolean isRemoval;
	/**
	 * Dates are plain Strings with no format check, so any parsing falls to whatever code reads
	 * them.
	 */
	private String appliedDate;
	private String removalDate;
	private String studentCode;
	private String holdSubCategoryCode;
	
	
	public String getReasonForApplyingHold() {
		return reasonForApplyingHold;
	}
	public void setReasonForApplyingHold(String reasonForApplyingHold) {
		this.reasonForApplyingHold = reasonForApplyingHold;
	}
	public String getReasonForRemovingHold() {
		return reasonForRemovingHold;
	}
	public void setReasonForRemovingHold(String reasonForRemovingHold) {
		this.reasonForRemovingHold = reasonForRemovingHold;
	}
	public Boolean getIsRemoval() {
		return isRemoval;
	}
	public void setIsRemoval(Boolean isRemoval) {
		this.isRemoval = isRemoval;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	
	public String getHoldSubCategoryCode() {
		return holdSubCategoryCode;
	}
	public void setHoldSubCategoryCode(String holdSubCategoryCode) {
		this.holdSubCategoryCode = holdSubCategoryCode;
	}
	public String getAppliedDate() {
		return appliedDate;
	}
	public void setAppliedDate(String appliedDate) {
		this.appliedDate = appliedDate;
	}
	public String getRemovalDate() {
		return removalDate;
	}
	public void setRemovalDate(String removalDate) {
		this.removalDate = removalDate;
	}

   
    
}
