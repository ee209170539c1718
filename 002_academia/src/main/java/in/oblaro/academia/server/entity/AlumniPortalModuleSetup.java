/*
 * Records how one portal module appears inside one alumni portal setup: whether it is visible,
 * whether it is mandatory, its position and an optional replacement name. Each row links a module
 * to its owning setup, and the setup's module list is mapped by the alumniPortalSetup property
 * here, so this side writes setup_id. Envers audits changes into
 * alumni_portal_modules_setup_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("alumni_portal_modules_setup_history")
@Entity
@Table(name = "alumni_portal_modules_setup")
@SequenceGenerator(name = "generator", sequenceName = "alumni_portal_module_setup_seq")
public class AlumniPortalModuleSetup extends BaseEntity {

	private AlumniPortalModules alumniPortalModules;
	private Boolean visibility = false;
	private Boolean mandatory = false;
	private Integer sequenceNo;
	private String newModuleName;
	private AlumniPortalSetup alumniPortalSetup;

	public AlumniPortalModuleSetup() {
	}

	/**
	 * Cascade PERSIST means persisting a new row also persists a not-yet-saved module it points
	 * at; merges and removals are not cascaded to the module.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "module_name_id")
	public AlumniPortalModules getAlumniPortalModules() {
		return alumniPortalModules;
	}

	public void setAlumniPortalModules(AlumniPortalModules alumniPortalModules) {
		this.alumniPortalModules = alumniPortalModules;
	}
	
	/**
	 * Because this is the owning side, adding a row to the setup's list without calling this
	 * setter leaves setup_id empty.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "setup_id")
	public AlumniPortalSetup getAlumniPortalSetup() {
		return alumniPortalSetup;
	}
	
	public void setAlumniPortalSetup(AlumniPortalSetup alumniPortalSetup) {
		this.alumniPortalSetup = alumniPortalSetup;
	}

	@Column(name = "visibility")
	public Boolean getVisibility() {
		return visibility;
	}

	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}

	@Column(name = "mandatory")
	public Boolean getMandatory() {
		return mandatory;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	/**
	 * Nullable position; no uniqueness or gap check exists among the rows of one setup.
	 */
	@Column(name = "sequenceNo")
	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	@Column(name = "new_module_name")
	public String getNewModuleName() {
		return newModuleName;
	}

	public void setNewModuleName(String newModuleName) {
		this.newModuleName = newModuleName;
	}
	
	
}
