/*
 * Keeps custom data rows for an ApplicantEducationHistory in applicant_education_histories_cd,
 * with Envers recording each change in the matching history table. Because of dynamic insert and
 * update, the generated SQL lists only the non-null columns when inserting and only the modified
 * columns when updating.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;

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
@AuditTable("applicant_education_histories_cd_history")
@Entity
@Table(name = "applicant_education_histories_cd")
@SequenceGenerator(name = "generator", sequenceName = "applicant_education_histories_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class ApplicantEducationHistoryCustomFieldData extends BaseCustomData {


	private ApplicantEducationHistory applicantEducationHistory;

	public ApplicantEducationHistoryCustomFieldData() {
	}

	/**
	 * Lets shared code attach the owner without knowing this type; passing anything but an
	 * ApplicantEducationHistory throws ClassCastException.
	 */
	@Override
	public void setParent(Object object) {
		setApplicantEducationHistory((ApplicantEducationHistory) object);

	}

	/**
	 * Eager fetch: the education history record comes back in the same load as this row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name="applicantEducationHistoryId")
	public ApplicantEducationHistory getApplicantEducationHistory() {
		return applicantEducationHistory;
	}

	public void setApplicantEducationHistory(ApplicantEducationHistory applicantEducationHistory) {
		this.applicantEducationHistory = applicantEducationHistory;
	}

}
