/*
 * Carries one course variant's enrollment details for a student: section and ids, request,
 * approval and rejection flags, capacity figures, credits, faculty name, midterm grade and fee. It
 * is a plain bean without an XML annotation. All fields start as null except two defaulted flags,
 * and no field is computed from another, so the caller sets every value and every combination of
 * flags.
 */
package in.oblaro.academia.common.wsentity;

public class WSVariantForStudentEnrollment {

	private String variantCode;
	private Long variantId;
	private Long sectionId;
	private String studentCourseEnrollmentCriteria;
	/**
	 * The three status flags are independent nullable Booleans, and nothing here stops approved
	 * and rejected from both being true.
	 */
	private Boolean whetherRequested;
	private Boolean whetherRejected;
	private Boolean whetherApproved;
	private Boolean whetherCourseExempted;
	private Long repeatingForEnrollment;
	private Boolean whetherDeEnroll;
	/**
	 * Not derived from maxCapacity and filledSeats: with maxCapacity 30 and filledSeats 30,
	 * capacityFull stays null until a caller sets it. maxCapacity is an Integer while filledSeats
	 * is a Long, so comparing them needs both to be unboxed and non-null.
	 */
	private Boolean capacityFull;
	/**
	 * Float credit values are binary approximations, so a value such as 0.1 is not held exactly;
	 * billingCreditHours has the same type.
	 */
	private Float paramCourseCredits;
	private String facultyName;
	private Integer maxCapacity;
	private Long filledSeats;
	/**
	 * These are the only two fields with defaults: withdrawal starts allowed and favourite starts
	 * off, so a freshly built object reports true and false for them instead of null. A setter can
	 * still store null.
	 */
	private Boolean canStudentWithdraw = true;
	private Boolean isFavouriteCourse = false;
	private Long parameterizedId;
	private String midtermGrade;
	private Float billingCreditHours;
	/**
	 * A boxed Double that is null until set, so unboxing it before then throws a
	 * NullPointerException.
	 */
	private Double moduleFee;
	
	public String getVariantCode() {
		return variantCode;
	}

	public Long getVariantId() {
		return variantId;
	}

	public void setVariantCode(String variantCode) {
		this.variantCode = variantCode;
	}

	public void setVariantId(Long variantId) {
		this.variantId = variantId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public String getStudentCourseEnrollmentCriteria() {
		return studentCourseEnrollmentCriteria;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public void setStudentCourseEnrollmentCriteria(String studentCourseEnrollmentCriteria) {
		this.studentCourseEnrollmentCriteria = studentCourseEnrollmentCriteria;
	}

	public Boolean getWhetherRequested() {
		return whetherRequested;
	}

	public Boolean getWhetherRejected() {
		return whetherRejected;
	}

	public Boolean getWhetherApproved() {
		return whetherApproved;
	}

	public void setWhetherRequested(Boolean whetherRequested) {
		this.whetherRequested = whetherRequested;
	}

	public void setWhetherRejected(Boolean whetherRejected) {
		this.whetherRejected = whetherRejected;
	}

	public void setWhetherApproved(Boolean whetherApproved) {
		this.whetherApproved = whetherApproved;
	}

	public Boolean getWhetherCourseExempted() {
		return whetherCourseExempted;
	}

	public void setWhetherCourseExempted(Boolean whetherCourseExempted) {
		this.whetherCourseExempted = whetherCourseExempted;
	}

	public Long getRepeatingForEnrollment() {
		return repeatingForEnrollment;
	}

	public void setRepeatingForEnrollment(Long repeatingForEnrollment) {
		this.repeatingForEnrollment = repeatingForEnrollment;
	}

	public Boolean getWhetherDeEnroll() {
		return whetherDeEnroll;
	}

	public void setWhetherDeEnroll(Boolean whetherDeEnroll) {
		this.whetherDeEnroll = whetherDeEnroll;
	}

	public Boolean getCapacityFull() {
		return capacityFull;
	}

	public void setCapacityFull(Boolean capacityFull) {
		this.capacityFull = capacityFull;
	}

	public Float getParamCourseCredits() {
		return paramCourseCredits;
	}

	public void setParamCourseCredits(Float paramCourseCredits) {
		this.paramCourseCredits = paramCourseCredits;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public Long getFilledSeats() {
		return filledSeats;
	}

	public void setFilledSeats(Long filledSeats) {
		this.filledSeats = filledSeats;
	}

	public Boolean getCanStudentWithdraw() {
		return canStudentWithdraw;
	}

	public void setCanStudentWithdraw(Boolean canStudentWithdraw) {
		this.canStudentWithdraw = canStudentWithdraw;
	}

	public Long getParameterizedId() {
		return parameterizedId;
	}

	public void setParameterizedId(Long parameterizedId) {
		this.parameterizedId = parameterizedId;
	}

	public Boolean getIsFavouriteCourse() {
		return isFavouriteCourse;
	}

	public void setIsFavouriteCourse(Boolean isFavouriteCourse) {
		this.isFavouriteCourse = isFavouriteCourse;
	}

	public String getMidtermGrade() {
		return midtermGrade;
	}

	public void setMidtermGrade(String midtermGrade) {
		this.midtermGrade = midtermGrade;
	}

	public Float getBillingCreditHours() {
		return billingCreditHours;
	}

	public void setBillingCreditHours(Float billingCreditHours) {
		this.billingCreditHours = billingCreditHours;
	}

	public Double getModuleFee() {
		return moduleFee;
	}

	public void setModuleFee(Double moduleFee) {
		this.moduleFee = moduleFee;
	}

	
}
