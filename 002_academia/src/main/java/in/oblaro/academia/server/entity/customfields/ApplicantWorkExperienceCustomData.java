/*
 * Maps custom data for an ApplicantWorkExperience to applicant_work_experience_cd, with Envers
 * auditing each change into applicant_work_experience_cd_history. Ids are drawn from
 * applicant_work_experience_cd_seq, and the dynamic insert and update settings restrict the SQL to
 * non-null columns on insert and changed columns on update.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;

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
@AuditTable("applicant_work_experience_cd_history")
@Entity
@Table(name = "applicant_work_experience_cd")
@SequenceGenerator(name = "generator", sequenceName = "applicant_work_experience_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class ApplicantWorkExperienceCustomData extends BaseCustomData {


	private ApplicantWorkExperience applicantWorkExperience;

	public ApplicantWorkExperienceCustomData() {
	}

	/**
	 * Eager fetch over applicantWorkExperienceId, so the work experience is present whenever the
	 * row is loaded.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "applicantWorkExperienceId")
	public ApplicantWorkExperience getApplicantWorkExperience() {
		return applicantWorkExperience;
	}

	public void setApplicantWorkExperience(ApplicantWorkExperience applicantWorkExperience) {
		this.applicantWorkExperience = applicantWorkExperience;
	}

	/**
	 * Owner hook used by shared code; the cast throws ClassCastException unless it is given an
	 * ApplicantWorkExperience.
	 */
	@Override
	public void setParent(Object object) {
		ApplicantWorkExperience awe = (ApplicantWorkExperience) object;
		setApplicantWorkExperience(awe);
		
	}

}
