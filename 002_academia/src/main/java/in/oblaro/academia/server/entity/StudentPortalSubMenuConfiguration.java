/*
 * Persists one sub-entry of the student portal menu, with the same code, name, visibility and sort
 * fields as its parent entry plus a lazy link to that parent. The parent's child set is read
 * through this object, so the studentPortalMenuConfigurationId column is written only from here.
 */
package in.oblaro.academia.server.entity;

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
@AuditTable("student_portal_sub_menu_configuration_history")
@Entity
@Table(name = "student_portal_sub_menu_configuration")
@SequenceGenerator(name = "generator", sequenceName = "student_portal_sub_menu_configuration_seq")
public class StudentPortalSubMenuConfiguration extends BaseEntity {

	/**
	 * Despite its name this holds the parent entity, not a number; the column of the same name
	 * stores the parent's key.
	 */
	private StudentPortalMenuConfiguration studentPortalMenuConfigurationId;
	private String moduleCode;
	private String moduleName;
	private Boolean isVisiable;
	private Integer sequence;

	/**
	 * Loaded lazily, so the getter may return a proxy whose fields can be read only while the
	 * persistence context is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentPortalMenuConfigurationId")
	public StudentPortalMenuConfiguration getStudentPortalMenuConfigurationId() {
		return studentPortalMenuConfigurationId;
	}

	public void setStudentPortalMenuConfigurationId(StudentPortalMenuConfiguration studentPortalMenuConfigurationId) {
		this.studentPortalMenuConfigurationId = studentPortalMenuConfigurationId;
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

	@Column(name = "isVisiable")
	public Boolean getIsVisiable() {
		return isVisiable;
	}

	public void setIsVisiable(Boolean isVisiable) {
		this.isVisiable = isVisiable;
	}

	@Column(name = "sequence")
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
}
