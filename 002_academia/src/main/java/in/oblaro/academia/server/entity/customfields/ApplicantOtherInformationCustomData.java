/*
 * Holds custom data for an ApplicantOtherInformation in applicant_other_information_cd, with
 * Envers writing past versions to applicant_other_information_cd_history. Keys come from
 * applicant_other_information_cd_seq, and dynamic insert and update limit the SQL to non-null
 * columns on insert and modified columns on update.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;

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
@AuditTable("applicant_other_information_cd_history")
@Entity
@Table(name = "applicant_other_information_cd")
@SequenceGenerator(name = "generator", sequenceName = "applicant_other_information_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class ApplicantOtherInformationCustomData extends BaseCustomData {


	private ApplicantOtherInformation applicantOtherInformation;

	public ApplicantOtherInformationCustomData() {
	}

	/**
	 * Eager, joined on applicantOtherInfoId, so the owner arrives with every loaded row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "applicantOtherInfoId")
	public ApplicantOtherInformation getApplicantOtherInformation() {
		return applicantOtherInformation;
	}

	public void setApplicantOtherInformation(ApplicantOtherInformation applicantOtherInformation) {
		this.applicantOtherInformation = applicantOtherInformation;
	}

	/**
	 * Shared code passes the owner as an Object; only an ApplicantOtherInformation gets past the
	 * cast without a ClassCastException.
	 */
	@Override
	public void setParent(Object object) {
		ApplicantOtherInformation obj = (ApplicantOtherInformation) object;
		setApplicantOtherInformation(obj);
		
	}

}
