package in.oblaro.academia.server.entity;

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

	private StudentPortalMenuConfiguration studentPortalMenuConfigurationId;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentPortalMenuConfigurationId")
	public StudentPortalMenuConfiguration getStudentPortalMenuConfigurationId() {
		return studentPortalMenuConfigurationId;
	}

	public void setStudentPortalMenuConfigurationId(StudentPortalMenuConfiguration studentPortalMenuConfigurationId) {
		this.studentPortalMenuConfigurationId = studentPortalMenuConfigurationId;
	}
}
