/*
 * Stores custom data belonging to an ApplicantMedicalHistory in applicant_medical_history_cd, and
 * Envers versions each change into applicant_medical_history_cd_history. Hibernate builds inserts
 * from the non-null columns only and updates from the changed columns only, because of the dynamic
 * insert and update settings.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;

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
@AuditTable("applicant_medical_history_cd_history")
@Entity
@Table(name = "applicant_medical_history_cd")
@SequenceGenerator(name = "generator", sequenceName = "applicant_medical_history_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class ApplicantMedicalHistoryCustomData extends BaseCustomData {


	private ApplicantMedicalHistory applicantMedicalHistory;

	public ApplicantMedicalHistoryCustomData() {
	}

	/**
	 * Eager: the medical history is loaded together with each row via applicantMedicalHistoryId.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "applicantMedicalHistoryId")
	public ApplicantMedicalHistory getApplicantMedicalHistory() {
		return applicantMedicalHistory;
	}

	public void setApplicantMedicalHistory(ApplicantMedicalHistory applicantMedicalHistory) {
		this.applicantMedicalHistory = applicantMedicalHistory;
	}

	/**
	 * Generic owner hook; the object must be an ApplicantMedicalHistory, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void setParent(Object object) {
		ApplicantMedicalHistory applicantMedicalHistory = (ApplicantMedicalHistory) object;
		setApplicantMedicalHistory(applicantMedicalHistory);
		
	}

}
