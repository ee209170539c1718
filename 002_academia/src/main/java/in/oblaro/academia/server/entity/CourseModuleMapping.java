/*
 * Maps a course to a HesaSubject with a weightage, one row per pair in course_module_mapping,
 * audited into course_module_mapping_history.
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
@AuditTable("course_module_mapping_history")
@Entity
@Table(name = "course_module_mapping")
@SequenceGenerator(name = "generator", sequenceName = "course_module_mapping_seq")
public class CourseModuleMapping extends BaseEntity {

	private Course course;
	private HesaSubject hesaSubject;
	/**
	 * Kept as a String, unlike the Double weightage of CourseDepartment, so any numeric use must
	 * parse it and handle null or non-numeric text.
	 */
	private String weightage;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * Lazy link through hesaSubjectId, loaded only when first used in an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hesaSubjectId")
	public HesaSubject getHesaSubject() {
		return hesaSubject;
	}

	public void setHesaSubject(HesaSubject hesaSubject) {
		this.hesaSubject = hesaSubject;
	}

	@Column(name = "weightage")
	public String getWeightage() {
		return weightage;
	}

	public void setWeightage(String weightage) {
		this.weightage = weightage;
	}
}
