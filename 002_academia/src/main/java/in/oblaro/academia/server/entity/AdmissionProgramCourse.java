/*
 * Stores one pairing of an application with a course per row, so an application can hold many
 * courses through many rows. Both sides are lazy many-to-one references kept as the foreign keys
 * courseId and applicationId.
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

@Audited
@AuditTable("admission_program_course_history")
@Entity
@Table(name = "admission_program_course")
@SequenceGenerator(name = "generator", sequenceName = "admission_program_course_seq")
public class AdmissionProgramCourse extends BaseEntity {

	private Course course;
	private Application application;

	/**
	 * Lazy fetch means the returned Course may be an uninitialized proxy, so reading its fields
	 * needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}
}
