/*
 * Carries the figures of an assessment group report for one program category at one academy
 * location and term: form counts, student counts and a list of group details. It extends
 * BaseEntity and nests more instances of itself in a list, so a report can be built as a tree of
 * category rows. Every value is set from outside, and the class computes none.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;
import java.util.List;

public class AssessmentGroupReportModel extends BaseEntity{

	private String academyLocationDisplayName;
	private String academyLocationAddress;
	private String academicTerm;
	private String programCategoryName;
	private Long programCategoryId;
	private Long sNo;
	private Date date;
	/**
	 * Null until set, because it has no initializer. Callers that iterate it must check for null
	 * first.
	 */
	private List<GroupDetail> groupDetail;
	private Long totalFormSubmitted;
	private Long totalFormApproved;
	/**
	 * The three category-wise counts are stored separately. Nothing makes the total equal regular
	 * plus ex, so 10 regular and 3 ex students can sit beside a total of any value.
	 */
	private Long regularStudentsCategoryWise;
	private Long exStudentsCategoryWise;
	private Long totalStudentsCategoryWise;
	/**
	 * Holds child rows of this same class, so a report forms a tree. It starts null, and the
	 * setter keeps the caller's list by reference.
	 */
	private List<AssessmentGroupReportModel> assessmentGroupReportModel;
	
	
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
	public List<GroupDetail> getGroupDetail() {
		return groupDetail;
	}
	public void setGroupDetail(List<GroupDetail> groupDetail) {
		this.groupDetail = groupDetail;
	}
	public String getAcademyLocationDisplayName() {
		return academyLocationDisplayName;
	}
	public void setAcademyLocationDisplayName(String academyLocationDisplayName) {
		this.academyLocationDisplayName = academyLocationDisplayName;
	}
	public String getAcademyLocationAddress() {
		return academyLocationAddress;
	}
	public void setAcademyLocationAddress(String academyLocationAddress) {
		this.academyLocationAddress = academyLocationAddress;
	}
	public String getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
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
	public Long getsNo() {
		return sNo;
	}
	public void setsNo(Long sNo) {
		this.sNo = sNo;
	}
	/**
	 * java.util.Date is mutable and is returned by reference. Changing the returned object changes
	 * this report's date as well.
	 */
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public List<AssessmentGroupReportModel> getAssessmentGroupReportModel() {
		return assessmentGroupReportModel;
	}
	public void setAssessmentGroupReportModel(List<AssessmentGroupReportModel> assessmentGroupReportModel) {
		this.assessmentGroupReportModel = assessmentGroupReportModel;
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
	
}
