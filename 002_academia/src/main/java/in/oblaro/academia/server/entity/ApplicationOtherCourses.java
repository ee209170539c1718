/*
 * Holds one extra course an applicant lists on an application: its name, description, grade and
 * marks. A lazy many-to-one ties it back to the application. Envers keeps its history in
 * application_other_courses_history.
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
@AuditTable("application_other_courses_history")
@Entity
@Table(name = "application_other_courses")
@SequenceGenerator(name = "generator", sequenceName = "application_other_courses_seq")
public class ApplicationOtherCourses extends BaseEntity {

	private String courseName;
	private String description;
	/**
	 * Grade is text and marks is a boxed Double, stored side by side; neither is derived from the
	 * other, and either may be null.
	 */
	private String grade;
	private Double marks;
	private Application application;

	@Column(name = "courseName")
	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "grade")
	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	@Column(name = "marks")
	public Double getMarks() {
		return marks;
	}

	public void setMarks(Double marks) {
		this.marks = marks;
	}

	/**
	 * This entity owns the applicationId join column. Lazy loading fetches the application only on
	 * access inside a session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}
}
