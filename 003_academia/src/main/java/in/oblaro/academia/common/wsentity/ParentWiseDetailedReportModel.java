/*
 * Holds one row of a parent-wise detailed report: a student's code, name, program, batch and
 * location, the father's and mother's salutation, name, email and relationship, a generic parent
 * block, and the parent's children as a list with a count. @XmlRootElement lets JAXB marshal it,
 * and each child entry reuses ChildInfoModel from the server model package. Every method is a
 * plain accessor with no checks, so whoever fills the row decides which of the father, mother or
 * parent fields are set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.model.ChildInfoModel;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ParentWiseDetailedReportModel extends WSBaseEntity {

	/**
	 * A Long wrapper set by the caller; the class does not number rows itself.
	 */
	private Long serialNumber;

	private String studentCode;

	private String studentName;

	private String programName;

	private String batchName;

	private String academyLocationName;

	private String fatherSalutation;

	private String fatherName;

	private String fatherEmailId;

	private String motherSalutation;

	private String motherName;

	private String motherEmailId;

	private String nationality;

	/**
	 * Two separate Relationship values: relationships has no father or mother prefix, while
	 * motherRelationships sits with the mother fields. Either may be null.
	 */
	private Relationship relationships;

	private Relationship motherRelationships;

	/**
	 * Held as a String rather than a Date, so any formatting happens before the value is set, and
	 * JAXB writes it exactly as given.
	 */
	private String dateofGeneration;
	
	/**
	 * These parent fields are separate from the father and mother fields, and nothing here copies
	 * one set into the other.
	 */
	private String parentSalutation;

	private String parentName;

	private String parentEmailId;

	private String parentNationality;
	
	/**
	 * Label text for the child columns, stored exactly as given.
	 */
	private String childlabelName;
	
	private String childProgramlabel;
	
	/**
	 * childInfoList and childCount are set independently, and setChildInfoList does not touch
	 * childCount. A caller who changes the list must also set the count if the two are to match;
	 * for example, a list of three children leaves childCount unchanged until setChildCount(3L) is
	 * called.
	 */
	private List<ChildInfoModel> childInfoList;
	
	private Long childCount;
	
	/**
	 * A Long wrapper, so it may be null when read.
	 */
	private Long cf11Value;

	public String getFatherSalutation() {
		return fatherSalutation;
	}

	public void setFatherSalutation(String fatherSalutation) {
		this.fatherSalutation = fatherSalutation;
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getFatherEmailId() {
		return fatherEmailId;
	}

	public void setFatherEmailId(String fatherEmailId) {
		this.fatherEmailId = fatherEmailId;
	}

	public String getMotherSalutation() {
		return motherSalutation;
	}

	public void setMotherSalutation(String motherSalutation) {
		this.motherSalutation = motherSalutation;
	}

	public String getMotherName() {
		return motherName;
	}

	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}

	public String getMotherEmailId() {
		return motherEmailId;
	}

	public void setMotherEmailId(String motherEmailId) {
		this.motherEmailId = motherEmailId;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	public Relationship getRelationships() {
		return relationships;
	}

	public void setRelationships(Relationship relationships) {
		this.relationships = relationships;
	}

	public Relationship getMotherRelationships() {
		return motherRelationships;
	}

	public void setMotherRelationships(Relationship motherRelationships) {
		this.motherRelationships = motherRelationships;
	}

	public String getDateofGeneration() {
		return dateofGeneration;
	}

	public void setDateofGeneration(String dateofGeneration) {
		this.dateofGeneration = dateofGeneration;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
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

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Long getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(Long serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getParentSalutation() {
		return parentSalutation;
	}

	public void setParentSalutation(String parentSalutation) {
		this.parentSalutation = parentSalutation;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getParentEmailId() {
		return parentEmailId;
	}

	public void setParentEmailId(String parentEmailId) {
		this.parentEmailId = parentEmailId;
	}

	public String getParentNationality() {
		return parentNationality;
	}

	public void setParentNationality(String parentNationality) {
		this.parentNationality = parentNationality;
	}

	/**
	 * Returns the list passed to setChildInfoList itself, so changes made through the returned
	 * list show up in this row.
	 */
	public List<ChildInfoModel> getChildInfoList() {
		return childInfoList;
	}

	public void setChildInfoList(List<ChildInfoModel> childInfoList) {
		this.childInfoList = childInfoList;
	}

	public String getChildlabelName() {
		return childlabelName;
	}

	public void setChildlabelName(String childlabelName) {
		this.childlabelName = childlabelName;
	}

	public Long getChildCount() {
		return childCount;
	}

	public void setChildCount(Long childCount) {
		this.childCount = childCount;
	}

	public String getChildProgramlabel() {
		return childProgramlabel;
	}

	public void setChildProgramlabel(String childProgramlabel) {
		this.childProgramlabel = childProgramlabel;
	}

	public Long getCf11Value() {
		return cf11Value;
	}

	/**
	 * Only stores the value; there is no null or range check.
	 */
	public void setCf11Value(Long cf11Value) {
		this.cf11Value = cf11Value;
	}
	
	

}
