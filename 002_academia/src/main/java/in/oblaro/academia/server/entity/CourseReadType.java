/*
 * Lookup entity holding a single reading-type name, stored in course_read_type with revisions kept
 * in course_read_type_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "course_read_type_history")
@Entity
@Table(name = "course_read_type")
@SequenceGenerator(name = "generator", sequenceName = "course_read_type_seq")
public class CourseReadType extends BaseEntity{
	private String readingTypeName;

	/**
	 * Names longer than 20 characters do not fit the column.
	 */
	@Column(name = "readingTypeName", length = 20)
	public String getReadingTypeName() {
		return readingTypeName;
	}
	public void setReadingTypeName(String readingTypeName) {
		this.readingTypeName = readingTypeName;
	}
	
	

}
