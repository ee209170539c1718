/*
 * Holds custom field values for a ProgramRelatedCourse in program_related_course_cf_data, audited
 * by Envers into program_related_course_cf_data_history. The owning course is linked through
 * setParent or the setter, and identity follows the database id once it is nonzero.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The generator name is the same in every entity here; sequenceName is what points this entity at
 * its own sequence.
 */
@Audited
@AuditTable("program_related_course_cf_data_history")
@Entity
@Table(name = "program_related_course_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "program_related_course_cf_data_seq") 
public class ProgramRelatedCourseCustomFieldData extends CustomFieldDataBaseEntity {

	private ProgramRelatedCourse programRelatedCourse;

	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn(name = "relatedCourseId")
	public ProgramRelatedCourse getProgramRelatedCourse() {
		return programRelatedCourse;
	}

	public void setProgramRelatedCourse(ProgramRelatedCourse programRelatedCourse) {
		this.programRelatedCourse = programRelatedCourse;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		ProgramRelatedCourseCustomFieldData other = (ProgramRelatedCourseCustomFieldData) obj;
		// Two null ids pass on to the later checks; one null and one set id, or two different ids,
		// mean not equal.
		if (id == null) {
			if (other.id != null) return false;
		} else if (!id.equals (other.id)) return false;
		if (id != null && !id.equals(0l)) return true;
		return super.equals(obj);
	}
	
	@Override
	public final int hashCode() {
		if (id != null && !id.equals(0l)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		
		return super.hashCode();
	}

	@Override
	public void setParent(Object object) {
		// The argument must be a ProgramRelatedCourse or null, or the cast throws.
		ProgramRelatedCourse programRelatedCourse = (ProgramRelatedCourse) object;
		setProgramRelatedCourse(programRelatedCourse);
	}
}
