/*
 * JPA entity for extra applicant information: a link to the applicant person, an optional granted
 * financial-aid amount, and a set of custom-field values. It is audited by Envers into its own
 * history table. Like the other custom-data entities it exposes its custom-data set through
 * loadCustomData and insertCustomData, names its element class, and tags itself as
 * APPLICANT_OTHER_INFORMATION for the custom-field code.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.ApplicantOtherInformationCustomData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "applicant_other_information_history")
@SequenceGenerator(name = "generator", sequenceName = "applicant_other_information_seq")
@Table(name = "applicant_other_information")
@Entity
@DynamicInsert(true)
@DynamicUpdate(true)
public class ApplicantOtherInformation extends BaseEntity implements
		ICustomDataEntity<ApplicantOtherInformationCustomData> {

	private ApplicantPerson applicantPerson;
	/**
	 * Empty initial set, so the getter returns a usable collection on a fresh instance.
	 */
	private Set<ApplicantOtherInformationCustomData> otherInformationCustomData = new HashSet<>(0);
	private Float financialAidGranted;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	/**
	 * The custom-data rows hold the foreign key through their applicantOtherInformation property
	 * and must reference this record. They are cascaded for every operation and loaded eagerly.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "applicantOtherInformation", cascade = CascadeType.ALL)
	public Set<ApplicantOtherInformationCustomData> getOtherInformationCustomData() {
		return otherInformationCustomData;
	}

	public void setOtherInformationCustomData(
			Set<ApplicantOtherInformationCustomData> otherInformationCustomData) {
		this.otherInformationCustomData = otherInformationCustomData;
	}

	/**
	 * Hands back the mapped set itself, not a copy.
	 */
	@Override
	public Set<ApplicantOtherInformationCustomData> loadCustomData() {
		return getOtherInformationCustomData();
	}

	/**
	 * Swaps in the given set as the new mapped collection.
	 */
	@Override
	public void insertCustomData(Set<ApplicantOtherInformationCustomData> t) {
		this.setOtherInformationCustomData(t);
	}

	@Override
	public Class<ApplicantOtherInformationCustomData> retrieveCustomDataClass() {
		return ApplicantOtherInformationCustomData.class;
	}

	/**
	 * Not persisted. It is a fixed tag that identifies this entity kind to the custom-field code.
	 */
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.APPLICANT_OTHER_INFORMATION;
	}

	public Float getFinancialAidGranted() {
		return financialAidGranted;
	}

	public void setFinancialAidGranted(Float financialAidGranted) {
		this.financialAidGranted = financialAidGranted;
	}

}
