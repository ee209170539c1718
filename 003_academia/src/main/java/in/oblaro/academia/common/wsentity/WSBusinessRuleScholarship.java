/*
 * Carries one scholarship as it appears alongside a business rule: its code, name, organization,
 * type, amount type, disbursement mode, status and awardee count, plus a rule name, an agenda
 * string and a mapping id. Type, amount type and disbursement mode are plain strings here rather
 * than enums, so any text is accepted.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSBusinessRuleScholarship extends WSBaseEntity {

	private Long id;

	private String organizationName;

	private String scholarshipCode;

	private String scholarshipName;

	private String scholarshipType;

	private String scholarshipAmountType;

	private String disbursementMode;

	private Boolean scholarshipStatus;

	private String droolAgenda;

	/**
	 * A nullable Long count. Nothing here keeps it non-negative.
	 */
	private Long scholarshipAwardees;
	
	/**
	 * mappingId is kept apart from id, and setting one never changes the other.
	 */
	private Long mappingId;
	
	private String businessRuleName;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getScholarshipName() {
		return scholarshipName;
	}

	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	public String getScholarshipType() {
		return scholarshipType;
	}

	public void setScholarshipType(String scholarshipType) {
		this.scholarshipType = scholarshipType;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getScholarshipAmountType() {
		return scholarshipAmountType;
	}

	public void setScholarshipAmountType(String scholarshipAmountType) {
		this.scholarshipAmountType = scholarshipAmountType;
	}

	public Boolean getScholarshipStatus() {
		return scholarshipStatus;
	}

	public void setScholarshipStatus(Boolean scholarshipStatus) {
		this.scholarshipStatus = scholarshipStatus;
	}

	public String getDisbursementMode() {
		return disbursementMode;
	}

	public void setDisbursementMode(String disbursementMode) {
		this.disbursementMode = disbursementMode;
	}

	public Long getScholarshipAwardees() {
		return scholarshipAwardees;
	}

	public void setScholarshipAwardees(Long scholarshipAwardees) {
		this.scholarshipAwardees = scholarshipAwardees;
	}

	public String getDroolAgenda() {
		return droolAgenda;
	}

	public void setDroolAgenda(String droolAgenda) {
		this.droolAgenda = droolAgenda;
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
