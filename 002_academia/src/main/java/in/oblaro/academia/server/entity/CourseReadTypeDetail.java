/*
 * Detail row naming a reading type under a CourseReadType parent, referenced lazily through the
 * readTypeId column and audited into course_read_type_details_history.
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
@AuditTable(value = "course_read_type_details_history")
@Entity
@Table(name = "course_read_type_details")
@SequenceGenerator(name = "generator", sequenceName = "course_read_type_details_seq")
public class CourseReadTypeDetail extends BaseEntity {

	private CourseReadType courseReadType;
	private String readTypeName;

	/**
	 * CourseReadType declares no collection of its details, so going from a type to its details
	 * means querying from this side.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "readTypeId")
	public CourseReadType getCourseReadType() {
		return courseReadType;
	}

	public void setCourseReadType(CourseReadType courseReadType) {
		this.courseReadType = courseReadType;
	}

	/**
	 * Capped at 20 characters, the same length as the parent type's name.
	 */
	@Column(name = "readTypeName", length = 20)
	public String getReadTypeName() {
		return readTypeName;
	}

	public void setReadTypeName(String readTypeName) {
		this.readTypeName = readTypeName;
	}

}
