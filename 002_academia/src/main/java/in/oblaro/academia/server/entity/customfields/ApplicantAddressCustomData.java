/*
 * Holds custom data for one ApplicantAddress in applicant_address_cd, audited by Envers into
 * applicant_address_cd_history, with ids taken from applicant_address_cd_seq. Dynamic insert and
 * update make Hibernate write only the non-null columns on insert and only the changed columns on
 * update.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ApplicantAddress;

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
@AuditTable("applicant_address_cd_history")
@Entity
@Table(name = "applicant_address_cd")
@SequenceGenerator(name = "generator", sequenceName = "applicant_address_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class ApplicantAddressCustomData extends BaseCustomData {


	private ApplicantAddress applicantAddress;

	public ApplicantAddressCustomData() {
	}

	/**
	 * Eager, so the owning address is loaded along with every row, joined on applicantAddressId.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "applicantAddressId")
	public ApplicantAddress getApplicantAddress() {
		return applicantAddress;
	}

	public void setApplicantAddress(ApplicantAddress applicantAddress) {
		this.applicantAddress = applicantAddress;
	}

	/**
	 * Generic hook for shared code; anything other than an ApplicantAddress makes the cast throw
	 * ClassCastException.
	 */
	@Override
	public void setParent(Object object) {
		ApplicantAddress applicantAddress = (ApplicantAddress) object;
		setApplicantAddress(applicantAddress);
		
	}

}
