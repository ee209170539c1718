/*
 * Holds custom data for a Scholarship in scholarship_cd, audited into scholarship_cd_history, and
 * is tied to its Scholarship through setParent or the setter.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.Scholarship;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The generated SQL covers only non-null fields on insert and only modified fields on update, so
 * unset values are left to the column defaults.
 */
@Audited
@AuditTable("scholarship_cd_history")
@Entity
@Table(name = "scholarship_cd")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_cd_seq") 
@DynamicInsert (true)
@DynamicUpdate (true)
public class ScholarshipCustomData extends BaseCustomData {

	private Scholarship scholarship;

	@ManyToOne (fetch = FetchType.EAGER)
	@JoinColumn(name = "scholarshipId")
	public Scholarship getScholarship() {
		return scholarship;
	}

	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	@Override
	public void setParent(Object object) {
		// A non-Scholarship argument throws ClassCastException; null clears the link.
		Scholarship scholarship = (Scholarship) object;
		setScholarship(scholarship);
	}
}
