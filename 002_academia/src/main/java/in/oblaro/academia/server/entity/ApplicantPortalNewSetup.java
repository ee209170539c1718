/*
 * Stores a per-module override for the applicant portal: visibility, a mandatory flag, a position
 * and a new module name, tied to one ApplicantPortalModuleSetup and audited by Envers. Unlike the
 * module setup's own links, the linked module setup here is fetched together with this row. A new
 * row starts visible but optional.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Applicant portal new module setup entity
 */
@Audited
@AuditTable(value = "applicant_portal_new_module_setup_history")
@Entity
@Table(name = "applicant_portal_new_module_setup")
// Define the sequence generator to be used by the id field:
@SequenceGenerator(name = "generator", sequenceName = "applicant_portal_new_setup_seq")
public class ApplicantPortalNewSetup extends BaseEntity {

	private ApplicantPortalModuleSetup applicantPortalModuleSetup;
	private Boolean visibility = true;
	private Boolean mandatory = false;
	private Integer sequenceNo;
	private String newModuleName;

	/**
	 * Joined on module_name_id, the same column name ApplicantPortalModuleSetup uses for its
	 * module, but here it holds the module setup's key; the link is nullable and loaded eagerly.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "module_name_id")
	public ApplicantPortalModuleSetup getApplicantPortalModuleSetup() {
		return applicantPortalModuleSetup;
	}

	@Column(name = "visibility")
	public Boolean getVisibility() {
		return visibility;
	}

	@Column(name = "mandatory")
	public Boolean getMandatory() {
		return mandatory;
	}

	@Column(name = "new_module_name")
	public String getNewModuleName() {
		return newModuleName;
	}

	public void setApplicantPortalModuleSetup(ApplicantPortalModuleSetup applicantPortalModuleSetup) {
		this.applicantPortalModuleSetup = applicantPortalModuleSetup;
	}

	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * Null until set; nothing here checks it against the module setup's own sequence number.
	 */
	@Column(name = "sequenceNo")
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public void setNewModuleName(String newModuleName) {
		this.newModuleName = newModuleName;
	}




}
