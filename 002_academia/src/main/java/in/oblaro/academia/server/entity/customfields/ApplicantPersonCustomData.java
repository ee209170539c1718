/*
 * Stores custom data tied to an ApplicantPerson in applicant_person_cd, audited by Envers into
 * applicant_person_cd_history. Dynamic insert and update mean Hibernate sends only the non-null
 * columns on insert and only the changed ones on update.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ApplicantPerson;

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

@Audited
@AuditTable("applicant_person_cd_history")
@Entity
@Table(name = "applicant_person_cd")
@SequenceGenerator(name = "generator", sequenceName = "aapplicant_person_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class ApplicantPersonCustomData extends BaseCustomData {

	private ApplicantPerson applicantPerson;

	public ApplicantPersonCustomData() {
	}

	/**
	 * Eager, so the applicant person is loaded along with the row through applicantPersonId.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	/**
	 * Generic hook for attaching the owner; anything other than an ApplicantPerson makes the cast
	 * throw ClassCastException.
	 */
	@Override
	public void setParent(Object object) {
		ApplicantPerson ap = (ApplicantPerson) object;
		setApplicantPerson(ap);
		
	}

}
