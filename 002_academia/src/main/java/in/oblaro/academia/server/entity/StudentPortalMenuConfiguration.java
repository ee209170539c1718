/*
 * Persists one top-level entry of the student portal menu: a code, a display name, a visibility
 * flag, a sort position and the sub-entries that point back at it. Envers copies each change into
 * the history table named on the class. The sub-entries are found through the foreign key on the
 * child rows, not through any column of this table.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_portal_menu_configuration_history")
@Entity
@Table(name = "student_portal_menu_configuration")
@SequenceGenerator(name = "generator", sequenceName = "student_portal_menu_configuration_seq")
public class StudentPortalMenuConfiguration extends BaseEntity {

	private Boolean isVisiable;
	private String moduleCode;
	private String moduleName;
	private Integer sequence;
	/**
	 * Starts as an empty set, so a new entry returns no children rather than null until the setter
	 * replaces it.
	 */
	private Set<StudentPortalSubMenuConfiguration> studentPortalSubMenuConfiguration = new HashSet<>(0);

	@Column(name = "isVisiable")
	public Boolean getIsVisiable() {
		return isVisiable;
	}

	public void setIsVisiable(Boolean isVisiable) {
		this.isVisiable = isVisiable;
	}

	@Column(name = "moduleCode")
	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	@Column(name = "moduleName")
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	@Column(name = "sequence")
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	/**
	 * The children own this link, so adding to this set alone writes nothing; each child's
	 * setStudentPortalMenuConfigurationId must be set too. With no cascade declared, each child is
	 * also saved on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentPortalMenuConfigurationId")
	public Set<StudentPortalSubMenuConfiguration> getStudentPortalSubMenuConfiguration() {
		return studentPortalSubMenuConfiguration;
	}

	public void setStudentPortalSubMenuConfiguration(Set<StudentPortalSubMenuConfiguration> studentPortalSubMenuConfiguration) {
		this.studentPortalSubMenuConfiguration = studentPortalSubMenuConfiguration;
	}
}
