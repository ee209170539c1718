/*
 * Holds a fee-quotation row: program category and group, location id and name, primary and
 * secondary citizenship ids and types, document type, two fee-head flags with their amounts, and a
 * total. Every field starts as null. It adds no logic beyond what Lombok generates and the
 * explicit accessors below.
 */
package in.oblaro.academia.server.model;

import lombok.Data;

@Data
public class StudentInternationQuotationFeesModel {
	private String programCategoryName;
	private String programGroupName;
	private Long academyLocationId;
	private String academyLocationName;
	private Long primaryCitizenshipId;
	private Long secondaryCitizenshipId;
	private String documentType;
	private Boolean iTFFeeHead;
	private Boolean iRFFeeHead;
	private String primaryCitizenshipType;
	private String secondaryCitizenshipType;
	private Double iTFFeeHeadAmount;
	private Double iRFFeeHeadAmount;
	private Double totalfeeAmount;

	public String getProgramCategoryName() {
		return programCategoryName;
	}

	public String getProgramGroupName() {
		return programGroupName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public Long getPrimaryCitizenshipId() {
		return primaryCitizenshipId;
	}

	public Long getSecondaryCitizenshipId() {
		return secondaryCitizenshipId;
	}

	public String getDocumentType() {
		return documentType;
	}

	/**
	 * The accessor capitalises the field's leading i, and because the first two letters are then
	 * uppercase, Introspector.decapitalize keeps the bean property as ITFFeeHead rather than
	 * iTFFeeHead. The same holds for IRFFeeHead and both amount accessors.
	 */
	public Boolean getITFFeeHead() {
		return iTFFeeHead;
	}

	public Boolean getIRFFeeHead() {
		return iRFFeeHead;
	}

	public String getPrimaryCitizenshipType() {
		return primaryCitizenshipType;
	}

	public String getSecondaryCitizenshipType() {
		return secondaryCitizenshipType;
	}

	public Double getITFFeeHeadAmount() {
		return iTFFeeHeadAmount;
	}

	public Double getIRFFeeHeadAmount() {
		return iRFFeeHeadAmount;
	}

	/**
	 * No method here derives the total from the two fee-head amounts, so a caller that changes
	 * either amount must set the total again itself.
	 */
	public Double getTotalfeeAmount() {
		return totalfeeAmount;
	}

	public void setProgramCategoryName(String programCategoryName) {
		this.programCategoryName = programCategoryName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public void setPrimaryCitizenshipId(Long primaryCitizenshipId) {
		this.primaryCitizenshipId = primaryCitizenshipId;
	}

	public void setSecondaryCitizenshipId(Long secondaryCitizenshipId) {
		this.secondaryCitizenshipId = secondaryCitizenshipId;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void setITFFeeHead(Boolean iTFFeeHead) {
		this.iTFFeeHead = iTFFeeHead;
	}

	public void setIRFFeeHead(Boolean iRFFeeHead) {
		this.iRFFeeHead = iRFFeeHead;
	}

	public void setPrimaryCitizenshipType(String primaryCitizenshipType) {
		this.primaryCitizenshipType = primaryCitizenshipType;
	}

	public void setSecondaryCitizenshipType(String secondaryCitizenshipType) {
		this.secondaryCitizenshipType = secondaryCitizenshipType;
	}

	public void setITFFeeHeadAmount(Double iTFFeeHeadAmount) {
		this.iTFFeeHeadAmount = iTFFeeHeadAmount;
	}

	public void setIRFFeeHeadAmount(Double iRFFeeHeadAmount) {
		this.iRFFeeHeadAmount = iRFFeeHeadAmount;
	}

	public void setTotalfeeAmount(Double totalfeeAmount) {
		this.totalfeeAmount = totalfeeAmount;
	}

}
