/*
 * Carries one applicant's discount settings: which kind of discount applies, its amount or
 * percentage, and the ids linking it to a discount master record and an application. Every field
 * is a primitive, so a new instance starts with false flags and zero values rather than nulls.
 */
package in.oblaro.academia.server.model;

public class ApplicantDiscountModel {
	
	/**
	 * An id that was never set reads 0, so callers cannot tell an unset id from a real id of 0.
	 */
	private long applicantStudentDiscountMasterId;
	/**
	 * The three flags are set separately, and nothing here keeps only one of them true or ties
	 * them to the amount and percentage fields.
	 */
	private boolean whetherPercentageDiscount ;
	private boolean whetherFixedDiscount ;
	private boolean whetherAdhocDiscount ;
	private double discountAmount;
	private double discountPercentage;
	private long applicationId;
	
	public long getApplicantStudentDiscountMasterId() {
		return applicantStudentDiscountMasterId;
	}
	public void setApplicantStudentDiscountMasterId(long applicantStudentDiscountMasterId) {
		this.applicantStudentDiscountMasterId = applicantStudentDiscountMasterId;
	}
	public boolean isWhetherPercentageDiscount() {
		return whetherPercentageDiscount;
	}
	public void setWhetherPercentageDiscount(boolean whetherPercentageDiscount) {
		this.whetherPercentageDiscount = whetherPercentageDiscount;
	}
	public boolean isWhetherFixedDiscount() {
		return whetherFixedDiscount;
	}
	public void setWhetherFixedDiscount(boolean whetherFixedDiscount) {
		this.whetherFixedDiscount = whetherFixedDiscount;
	}
	public boolean isWhetherAdhocDiscount() {
		return whetherAdhocDiscount;
	}
	public void setWhetherAdhocDiscount(boolean whetherAdhocDiscount) {
		this.whetherAdhocDiscount = whetherAdhocDiscount;
	}
	public double getDiscountAmount() {
		return discountAmount;
	}
	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}
	public double getDiscountPercentage() {
		return discountPercentage;
	}
	public void setDiscountPercentage(double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}
	public long getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(long applicationId) {
		this.applicationId = applicationId;
	}
	
	

}
