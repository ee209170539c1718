/*
 * Holds custom field values for a StudentDistributionList in student_distribution_list_cf_data,
 * with Envers revisions in student_distribution_list_cf_data_history. Generic code attaches a row
 * via setParent, and equality rests on the id: a nonzero id decides it, and a null or 0L id hands
 * the decision to the base class.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;
import in.oblaro.academia.server.entity.StudentDistributionList;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_distribution_list_cf_data_history")
@Entity
@Table(name = "student_distribution_list_cf_data")
@SequenceGenerator(name = "generator", sequenceName = "student_distribution_list_cf_data_seq") 
public class StudentDistributionListCustomFieldData extends CustomFieldDataBaseEntity {
	private StudentDistributionList studentDistributionList;
	
	/**
	 * Lazy many-to-one on distributionListId; the list loads on first access within a session.
	 */
	@ManyToOne (fetch = FetchType.LAZY)
	@JoinColumn(name = "distributionListId")
	public StudentDistributionList getStudentDistributionList() {
		return studentDistributionList;
	}
	
	public void setStudentDistributionList(StudentDistributionList studentDistributionList) {
		this.studentDistributionList = studentDistributionList;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Uses getClass rather than instanceof, so only instances of exactly this class compare
		// equal.
		if (getClass() != obj.getClass()) return false;
		StudentDistributionListCustomFieldData other = (StudentDistributionListCustomFieldData) obj;
		if (id == null) {
			if (other.id != null) return false;
		} else if (!id.equals (other.id)) return false;
		if (id != null && !id.equals(0l)) return true;
		return super.equals(obj);
	}
	
	@Override
	public final int hashCode() {
		if (id != null && !id.equals(0l)) {
			// An id hashCode of 12 yields 31 * 1 + 12 = 43.
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		
		// Rows without a usable id use the base class hash, matching the super.equals branch.
		return super.hashCode();
	}
	
	@Override
	public void setParent(Object object) {
		// Any argument of another type throws ClassCastException.
		StudentDistributionList studentDistributionList = (StudentDistributionList) object;
		setStudentDistributionList(studentDistributionList);
	}
}
