/*
 * Holds one module's settings within an applicant portal setup: whether it is shown, whether it is
 * required, its position and an optional replacement name, with changes audited by Envers. It
 * points to the module and to the setup through one-to-one keys. It also owns a set of
 * AppPortalApplicationStatus rows that are loaded with it and saved and deleted along with it. The
 * status rows hold the foreign key, so each one must reference this setup to be linked.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Applicant portal module setup entity
 */
@Audited
@AuditTable(value = "applicant_portal_module_setup_history")
@Entity
@Table(name = "applicant_portal_module_setup")
// Define the sequence generator to be used by the id field:
@SequenceGenerator(name = "generator", sequenceName = "applicant_portal_module_setup_seq")
public class ApplicantPortalModuleSetup extends BaseEntity {

	private ApplicantPortalModules applicantPortalModules;
	/**
	 * Both flags start false, so a new row is hidden and optional until they are set;
	 * ApplicantPortalNewSetup instead starts visible.
	 */
	private Boolean visibility = false;
	private Boolean mandatory = false;
	private Integer sequenceNo;
	private String newModuleName;
	private ApplicantPortalSetup applicantPortalSetup;

	/**
	 * Starts as an empty set, so callers can add statuses before the first save without a null
	 * check.
	 */
	private Set<AppPortalApplicationStatus> appPortalApplicationStatus = new HashSet<AppPortalApplicationStatus>(0);

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "module_name_id")
	public ApplicantPortalModules getApplicantPortalModules() {
		return applicantPortalModules;
	}

	/**
	 * Joined on setup_id; ApplicantPortalSetup keeps no collection of these rows, so they are
	 * reached from this side.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "setup_id")
	public ApplicantPortalSetup getApplicantPortalSetup() {
		return applicantPortalSetup;
	}

	public void setApplicantPortalSetup(ApplicantPortalSetup applicantPortalSetup) {
		this.applicantPortalSetup = applicantPortalSetup;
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

	public void setApplicantPortalModules(ApplicantPortalModules applicantPortalModules) {
		this.applicantPortalModules = applicantPortalModules;
	}

	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * Position among the modules; it stays null until set, and nothing here enforces that it is
	 * unique.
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

	/**
	 * Loaded with the setup. Persist, merge and remove cascade to each status, and a status
	 * dropped from this set is deleted on flush.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "applicantPortalModuleSetup", cascade = CascadeType.ALL, orphanRemoval=true)
	public Set<AppPortalApplicationStatus> getAppPortalApplicationStatus() {
		return appPortalApplicationStatus;
	}

	/**
	 * With orphanRemoval, Hibernate tracks the collection instance it loaded, so for a managed row
	 * the set is normally changed by clearing and refilling it rather than by passing in a new
	 * set.
	 */
	public void setAppPortalApplicationStatus(Set<AppPortalApplicationStatus> appPortalApplicationStatus) {
		this.appPortalApplicationStatus = appPortalApplicationStatus;
	}



}
