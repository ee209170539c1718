/*
 * Carries per-evaluation-group counts of students and of forms in several states, plus a parallel
 * set of category-wise counts tied to a program category name and id. Every value is set and read
 * through plain accessors. Nothing is computed, validated or kept in step here, so whoever fills
 * an instance decides how the counts relate.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

/**
 * Inherits whatever BaseEntity declares; no constructor is declared, so the default one leaves
 * every field below null until its setter runs.
 */
public class GroupDetail extends BaseEntity {
	
	private String evaluationGroupName;
	private Long evaluationGroupId;
	/**
	 * Counts are Long wrappers, not long, so an unset count stays null; unboxing it in arithmetic
	 * such as getRegularStudents() + 1 throws NullPointerException, so check for null or default
	 * to zero before summing.
	 */
	private Long regularStudents;
	private Long exStudents;
	/**
	 * totalStudents is stored as given and is not derived from regularStudents and exStudents:
	 * with regular 40 and ex 5 it reads back 45 only if the caller set 45.
	 */
	private Long totalStudents;
	/**
	 * The form counts are independent values; no setter here adjusts one when another changes.
	 */
	private Long formSubmitted;
	private Long formSubmittedNew;
	private Long formNotSubmitted;
	private Long formApproved;	
	private Long totalFormSubmitted;
	private Long totalFormApproved;
	/**
	 * totalFormS and totalFormA are separate from totalFormSubmitted and totalFormApproved; each
	 * is set on its own and this class never keeps them equal.
	 */
	private Long totalFormS;	
	private Long totalFormA;	
	
	/**
	 * These category-wise counts mirror the group counts above but, with programCategoryName and
	 * programCategoryId, describe one program category; the same null-until-set rule applies.
	 */
	private Long regularStudentsCategoryWise;
	private Long exStudentsCategoryWise;
	private Long totalStudentsCategoryWise;
	/**
	 * The names ending in lower-case "new" form a second category-wise set; the singular
	 * totalStudentCategoryWisenew differs from the plural totalStudentsCategoryWise, and the
	 * getter names follow that spelling.
	 */
	private Long totalStudentCategoryWisenew;
	private Long exStudentsCategoryWisenew;
	private Long regularStudentsCategoryWisenew;
	private Long totalFormSubCategoryWisenew;
	private Long totalFormApprovedCategoryWisenew;
	
	private String programCategoryName;
	private Long programCategoryId;

	
	
	
	public Long getTotalStudentCategoryWisenew() {
		return totalStudentCategoryWisenew;
	}

	public void setTotalStudentCategoryWisenew(Long totalStudentCategoryWisenew) {
		this.totalStudentCategoryWisenew = totalStudentCategoryWisenew;
	}

	public Long getExStudentsCategoryWisenew() {
		return exStudentsCategoryWisenew;
	}

	public void setExStudentsCategoryWisenew(Long exStudentsCategoryWisenew) {
		this.exStudentsCategoryWisenew = exStudentsCategoryWisenew;
	}

	public Long getRegularStudentsCategoryWisenew() {
		return regularStudentsCategoryWisenew;
	}

	public void setRegularStudentsCategoryWisenew(Long regularStudentsCategoryWisenew) {
		this.regularStudentsCategoryWisenew = regularStudentsCategoryWisenew;
	}

	public Long getTotalFormSubCategoryWisenew() {
		return totalFormSubCategoryWisenew;
	}

	public void setTotalFormSubCategoryWisenew(Long totalFormSubCategoryWisenew) {
		this.totalFormSubCategoryWisenew = totalFormSubCategoryWisenew;
	}

	public Long getTotalFormApprovedCategoryWisenew() {
		return totalFormApprovedCategoryWisenew;
	}

	public void setTotalFormApprovedCategoryWisenew(Long totalFormApprovedCategoryWisenew) {
		this.totalFormApprovedCategoryWisenew = totalFormApprovedCategoryWisenew;
	}

	public Long getRegularStudentsCategoryWise() {
		return regularStudentsCategoryWise;
	}

	public void setRegularStudentsCategoryWise(Long regularStudentsCategoryWise) {
		this.regularStudentsCategoryWise = regularStudentsCategoryWise;
	}

	public Long getExStudentsCategoryWise() {
		return exStudentsCategoryWise;
	}

	public void setExStudentsCategoryWise(Long exStudentsCategoryWise) {
		this.exStudentsCategoryWise = exStudentsCategoryWise;
	}

	public Long getTotalStudentsCategoryWise() {
		return totalStudentsCategoryWise;
	}

	public void setTotalStudentsCategoryWise(Long totalStudentsCategoryWise) {
		this.totalStudentsCategoryWise = totalStudentsCategoryWise;
	}

	public String getEvaluationGroupName() {
		return evaluationGroupName;
	}

	public void setEvaluationGroupName(String evaluationGroupName) {
		this.evaluationGroupName = evaluationGroupName;
	}

	public Long getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public void setEvaluationGroupId(Long evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public Long getRegularStudents() {
		return regularStudents;
	}

	public void setRegularStudents(Long regularStudents) {
		this.regularStudents = regularStudents;
	}

	public Long getExStudents() {
		return exStudents;
	}

	public void setExStudents(Long exStudents) {
		this.exStudents = exStudents;
	}

	public Long getTotalStudents() {
		return totalStudents;
	}

	public void setTotalStudents(Long totalStudents) {
		this.totalStudents = totalStudents;
	}

	public Long getFormSubmitted() {
		return formSubmitted;
	}

	public void setFormSubmitted(Long formSubmitted) {
		this.formSubmitted = formSubmitted;
	}

	public Long getFormNotSubmitted() {
		return formNotSubmitted;
	}

	public void setFormNotSubmitted(Long formNotSubmitted) {
		this.formNotSubmitted = formNotSubmitted;
	}

	public String getProgramCategoryName() {
		return programCategoryName;
	}

	public void setProgramCategoryName(String programCategoryName) {
		this.programCategoryName = programCategoryName;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Long getFormApproved() {
		return formApproved;
	}

	public void setFormApproved(Long formApproved) {
		this.formApproved = formApproved;
	}

	public Long getFormSubmittedNew() {
		return formSubmittedNew;
	}

	public void setFormSubmittedNew(Long formSubmittedNew) {
		this.formSubmittedNew = formSubmittedNew;
	}

	public Long getTotalFormSubmitted() {
		return totalFormSubmitted;
	}

	public void setTotalFormSubmitted(Long totalFormSubmitted) {
		this.totalFormSubmitted = totalFormSubmitted;
	}

	public Long getTotalFormApproved() {
		return totalFormApproved;
	}

	public void setTotalFormApproved(Long totalFormApproved) {
		this.totalFormApproved = totalFormApproved;
	}

	public Long getTotalFormS() {
		return totalFormS;
	}

	public void setTotalFormS(Long totalFormS) {
		this.totalFormS = totalFormS;
	}

	public Long getTotalFormA() {
		return totalFormA;
	}

	public void setTotalFormA(Long totalFormA) {
		this.totalFormA = totalFormA;
	}

}
