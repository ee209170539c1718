/*
 * Stores one sub-menu entry of the faculty portal: a module code and name, a visibility switch and
 * a position under a parent FacultyPortalMenuConfiguration row. Changes are audited into
 * faculty_portal_sub_menu_config_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This FacultyPortalSubMenuConfiguration Entity class is used to store the
 * configuration details of faculty portal sub menu.
 * 
 */

@Audited
@AuditTable("faculty_portal_sub_menu_config_history")
@Entity
@Table(name = "faculty_portal_sub_menu_config")
@SequenceGenerator(name = "generator", sequenceName = "faculty_portal_subconfig_setup")
public class FacultyPortalSubMenuConfiguration extends BaseEntity {

	/**
	 * Despite the Id suffix, this holds the parent entity object itself, loaded lazily through the
	 * facultyPortalMenuConfigurationId column.
	 */
	private FacultyPortalMenuConfiguration facultyPortalMenuConfigurationId;

	/**
	 * Code and name use the default column mapping, so no length or uniqueness rule applies here.
	 */
	private String moduleCode;

	private String moduleName;

	/**
	 * Has no default value. A new row left unset stores null, so readers should handle null
	 * separately from false.
	 */
	private Boolean isVisiable;

	/**
	 * An Integer position with no range or uniqueness enforced here, so two sub-menus under one
	 * parent can share the same value.
	 */
	private Integer sequence;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "facultyPortalMenuConfigurationId")
	public FacultyPortalMenuConfiguration getFacultyPortalMenuConfigurationId() {
		return facultyPortalMenuConfigurationId;
	}

	public void setFacultyPortalMenuConfigurationId(
			FacultyPortalMenuConfiguration facultyPortalMenuConfigurationId) {
		this.facultyPortalMenuConfigurationId = facultyPortalMenuConfigurationId;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public Boolean getIsVisiable() {
		return isVisiable;
	}

	public void setIsVisiable(Boolean isVisiable) {
		this.isVisiable = isVisiable;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

}
