/*
 * Mutable holder that joins a scholarship's details with the business rule mapped to it. The
 * scholarship details are code, name, type and amount-type enums, status and an agenda string. The
 * model also holds an awardee value, a mapping id and the rule's name. It has no equals, hashCode
 * or toString of its own, so instances compare by identity and print with the default Object form.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipTypeEnum;

public class BusinessRuleScholarshipMappingModel {

	/**
	 * id and mappingId are separate fields with separate setters, and nothing here keeps them in
	 * step.
	 */
	private Long id;

	private String organizationName;

	private String scholarshipCode;
	
	private String scholarshipName;

	/**
	 * Enum-typed, so only constants of ScholarshipTypeEnum or null can be stored. The same holds
	 * for the amount type below with ScholarshipAmountTypeEnum.
	 */
	private ScholarshipTypeEnum scholarshipType;

	private ScholarshipAmountTypeEnum scholarshipAmountType;

	/**
	 * Boxed Boolean, so it is null until set, and auto-unboxing a null value throws
	 * NullPointerException.
	 */
	private Boolean scholarshipStatus;

	/**
	 * Stored as a plain String with no check that it names anything.
	 */
	private String droolAgenda;

	/**
	 * Nullable Long, unlike a primitive, so an unset value reads back as null rather than 0.
	 */
	private Long scholarshipAwardees;
	
	private Long mappingId;
	
	private String businessRuleName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getScholarshipName() {
		return scholarshipName;
	}

	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	public ScholarshipTypeEnum getScholarshipType() {
		return scholarshipType;
	}

	public void setScholarshipType(ScholarshipTypeEnum scholarshipType) {
		this.scholarshipType = scholarshipType;
	}

	public ScholarshipAmountTypeEnum getScholarshipAmountType() {
		return scholarshipAmountType;
	}

	public void setScholarshipAmountType(ScholarshipAmountTypeEnum scholarshipAmountType) {
		this.scholarshipAmountType = scholarshipAmountType;
	}

	public Boolean getScholarshipStatus() {
		return scholarshipStatus;
	}

	public void setScholarshipStatus(Boolean scholarshipStatus) {
		this.scholarshipStatus = scholarshipStatus;
	}

	public String getDroolAgenda() {
		return droolAgenda;
	}

	public void setDroolAgenda(String droolAgenda) {
		this.droolAgenda = droolAgenda;
	}

	public Long getScholarshipAwardees() {
		return scholarshipAwardees;
	}

	public void setScholarshipAwardees(Long scholarshipAwardees) {
		this.scholarshipAwardees = scholarshipAwardees;
	}

	public String getScholarshipCode() {
		return scholarshipCode;
	}

	public void setScholarshipCode(String scholarshipCode) {
		this.scholarshipCode = scholarshipCode;
	}
	
	public Long getMappingId() {
		return mappingId;
	}
	
	public void setMappingId(Long mappingId) {
		this.mappingId = mappingId;
	}

	public String getBusinessRuleName() {
		return businessRuleName;
	}

	public void setBusinessRuleName(String businessRuleName) {
		this.businessRuleName = businessRuleName;
	}

}
