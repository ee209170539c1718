package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the session model
 */
public class SessionModel {

	/**
	 * Every numeric field uses a wrapper type and stays null until set, so an unset value differs
	 * from zero. Callers that unbox must check for null first. The class does not override equals
	 * or hashCode, so two instances compare by identity.
	 */
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long sectionId;
	private Long courseId;
	private Long componentId;
	private Long alternateFacultyId2;
	private Long alternateFacultyId1;
	private String programName;
	private String batchName;
	private String periodName;
	private String sectionCode;
	private String courseName;
	private String componentName;
	private String alternateFacultyName2;
	private String alternateFacultyName1;
	private Long variantId;
	/**
	 * No check here keeps assignedTopic at or below totalTopic. Either value may be null, so any
	 * ratio or difference computed from them needs a null guard.
	 */
	private Integer totalTopic;
	private Integer assignedTopic;
	private Long programAssociated;
	/**
	 * Held as Float, so fractional credit values carry single-precision rounding. For example,
	 * 0.1f does not store exactly, which matters when summing many entries.
	 */
	private Float credits;
	private Long documents;
	private String componentType;
	private Long progBatchCourseParamId;
	private Long primaryFacultyId;
	private String treeNode;
	private Boolean leaf;
	private Long academicTermId;
	private String academicTermName;

	/**
	 * Starts as an empty list, so a new node reports no children instead of null. setChildren can
	 * still replace it, even with null.
	 */
	private List<SessionModel> children = new ArrayList<>();

	/**
	 * @return the programId
	 */
	public Long getProgramId() {
		return programId;
	}

	/**
	 * @param programId the programId to set
	 */
	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	/**
	 * @return the batchId
	 */
	public Long getBatchId() {
		return batchId;
	}

	/**
	 * @param batchId the batchId to set
	 */
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	/**
	 * @return the periodId
	 */
	public Long getPeriodId() {
		return periodId;
	}

	/**
	 * @param periodId the periodId to set
	 */
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	/**
	 * @return the sectionId
	 */
	public Long getSectionId() {
		return sectionId;
	}

	/**
	 * @param sectionId the sectionId to set
	 */
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * @return the courseId
	 */
	public Long getCourseId() {
		return courseId;
	}

	/**
	 * @param courseId the courseId to set
	 */
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * @return the componentId
	 */
	public Long getComponentId() {
		return componentId;
	}

	/**
	 * @param componentId the componentId to set
	 */
	public void setComponentId(Long componentId) {
		this.componentId = componentId;
	}

	/**
	 * @return the programName
	 */
	public String getProgramName() {
		return programName;
	}

	/**
	 * @param programName the programName to set
	 */
	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * @return the batchName
	 */
	public String getBatchName() {
		return batchName;
	}

	/**
	 * @param batchName the batchName to set
	 */
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	/**
	 * @return the periodName
	 */
	public String getPeriodName() {
		return periodName;
	}

	/**
	 * @param periodName the periodName to set
	 */
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	/**
	 * @return the sectionCode
	 */
	public String getSectionCode() {
		return sectionCode;
	}

	/**
	 * @param sectionCode the sectionCode to set
	 */
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	/**
	 * @return the courseName
	 */
	public String getCourseName() {
		return courseName;
	}

	/**
	 * @param courseName the courseName to set
	 */
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	/**
	 * @return the componentName
	 */
	public String getComponentName() {
		return componentName;
	}

	/**
	 * @param componentName the componentName to set
	 */
	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	/**
	 * @return the alternateFacultyId2
	 */
	public Long getAlternateFacultyId2() {
		return alternateFacultyId2;
	}

	/**
	 * @param alternateFacultyId2 the alternateFacultyId2 to set
	 */
	public void setAlternateFacultyId2(Long alternateFacultyId2) {
		this.alternateFacultyId2 = alternateFacultyId2;
	}

	/**
	 * @return the alternateFacultyId1
	 */
	public Long getAlternateFacultyId1() {
		return alternateFacultyId1;
	}

	/**
	 * @param alternateFacultyId1 the alternateFacultyId1 to set
	 */
	public void setAlternateFacultyId1(Long alternateFacultyId1) {
		this.alternateFacultyId1 = alternateFacultyId1;
	}

	/**
	 * @return the alternateFacultyName2
	 */
	public String getAlternateFacultyName2() {
		return alternateFacultyName2;
	}

	/**
	 * @param alternateFacultyName2 the alternateFacultyName2 to set
	 */
	public void setAlternateFacultyName2(String alternateFacultyName2) {
		this.alternateFacultyName2 = alternateFacultyName2;
	}

	/**
	 * @return the alternateFacultyName1
	 */
	public String getAlternateFacultyName1() {
		return alternateFacultyName1;
	}

	/**
	 * @param alternateFacultyName1 the alternateFacultyName1 to set
	 */
	public void setAlternateFacultyName1(String alternateFacultyName1) {
		this.alternateFacultyName1 = alternateFacultyName1;
	}

	/**
	 * @return the variantId
	 */
	public Long getVariantId() {
		return variantId;
	}

	/**
	 * @param variantId the variantId to set
	 */
	public void setVariantId(Long variantId) {
		this.variantId = variantId;
	}

	/**
	 * @return the totalTopic
	 */
	public Integer getTotalTopic() {
		return totalTopic;
	}

	/**
	 * @param totalTopic the totalTopic to set
	 */
	public void setTotalTopic(Integer totalTopic) {
		this.totalTopic = totalTopic;
	}

	/**
	 * @return the assignedTopic
	 */
	public Integer getAssignedTopic() {
		return assignedTopic;
	}

	/**
	 * @param assignedTopic the assignedTopic to set
	 */
	public void setAssignedTopic(Integer assignedTopic) {
		this.assignedTopic = assignedTopic;
	}

	/**
	 * @return the programAssociated
	 */
	public Long getProgramAssociated() {
		return programAssociated;
	}

	/**
	 * @param programAssociated the programAssociated to set
	 */
	public void setProgramAssociated(Long programAssociated) {
		this.programAssociated = programAssociated;
	}

	/**
	 * @return the credits
	 */
	public Float getCredits() {
		return credits;
	}

	/**
	 * @param credits the credits to set
	 */
	public void setCredits(Float credits) {
		this.credits = credits;
	}

	/**
	 * @return the documents
	 */
	public Long getDocuments() {
		return documents;
	}

	/**
	 * @param documents the documents to set
	 */
	public void setDocuments(Long documents) {
		this.documents = documents;
	}

	/**
	 * @return the componentType
	 */
	public String getComponentType() {
		return componentType;
	}

	/**
	 * @param componentType the componentType to set
	 */
	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	/**
	 * @return the progBatchCourseParamId
	 */
	public Long getProgBatchCourseParamId() {
		return progBatchCourseParamId;
	}

	/**
	 * @param progBatchCourseParamId the progBatchCourseParamId to set
	 */
	public void setProgBatchCourseParamId(Long progBatchCourseParamId) {
		this.progBatchCourseParamId = progBatchCourseParamId;
	}

	/**
	 * @return the primaryFacultyId
	 */
	public Long getPrimaryFacultyId() {
		return primaryFacultyId;
	}

	/**
	 * @param primaryFacultyId the primaryFacultyId to set
	 */
	public void setPrimaryFacultyId(Long primaryFacultyId) {
		this.primaryFacultyId = primaryFacultyId;
	}

	/**
	 * @return the children
	 */
	public List<SessionModel> getChildren() {
		// Returns the stored list itself, not a copy. Adding to or removing from it changes this
		// node's children directly.
		return children;
	}

	/**
	 * @param children the children to set
	 */
	public void setChildren(List<SessionModel> children) {
		// Keeps the caller's list by reference, so later changes made through either holder are
		// shared. Passing null makes getChildren return null, and callers iterating it would then
		// throw.
		this.children = children;
	}

	/**
	 * @return the treeNode
	 */
	public String getTreeNode() {
		return treeNode;
	}

	/**
	 * @param treeNode the treeNode to set
	 */
	public void setTreeNode(String treeNode) {
		this.treeNode = treeNode;
	}

	/**
	 * @return the leaf
	 */
	public Boolean getLeaf() {
		// Wrapper Boolean that stays null until set. Using it directly in a condition unboxes it
		// and throws NullPointerException when null.
		return leaf;
	}

	/**
	 * @param leaf the leaf to set
	 */
	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	/**
	 * @return the academicTermId
	 */
	public Long getAcademicTermId() {
		return academicTermId;
	}

	/**
	 * @param academicTermId the academicTermId to set
	 */
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	/**
	 * @return the academicTermName
	 */
	public String getAcademicTermName() {
		return academicTermName;
	}

	/**
	 * @param academicTermName the academicTermName to set
	 */
	public void setAcademicTermName(String academicTermName) {
		this.academicTermName = academicTermName;
	}
}
