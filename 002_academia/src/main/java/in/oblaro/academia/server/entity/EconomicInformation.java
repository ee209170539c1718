/*
 * Stores one economic-information record that links a Person and an ApplicantPerson to drop-down
 * answers and a few free-text answers, and Envers audits each change into
 * economic_information_history. The mappings sit on the getters, and every reference loads
 * eagerly, so reading a record also loads its people, the chosen DropDown rows and its custom
 * data. Shared custom-field code works with this record through the ICustomDataEntity methods: it
 * gets the custom-data set, replaces it, and learns its element class and entity kind.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.EconomicInformationCustomData;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("economic_information_history")
@Entity
@Table(name = "economic_information")
@SequenceGenerator(name = "generator", sequenceName = "economic_information_seq")
public class EconomicInformation extends BaseEntity implements  ICustomDataEntity<EconomicInformationCustomData> , Serializable {

	/**
	 * A fixed value means serialized instances stay readable after compatible edits, instead of
	 * the runtime computing a new id from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	private DropDown parentQualification1;
		
	private DropDown parentQualification2;
		
	private DropDown schoolFeePerYear;
		
	private DropDown isScholarship;
		
	/**
	 * This field and socialPension are stored as plain text, unlike the neighbouring answers that
	 * point at DropDown rows, so no lookup table limits their values.
	 */
	private String receivedChildBenefit;
		
	private String socialPension;
		
	private DropDown payStudy;
		
	/**
	 * A nullable Boolean, so the NSFAS_holder column can hold true, false or no answer.
	 */
	private Boolean nSFASHolder;
	
	private DropDown parentAnnualIncome;

	private String parentOccupation;
	
	private String employer;	
	/**
	 * Both owner links are optional many-to-one mappings, so the mapping itself does not require
	 * either one to be set.
	 */
	private Person person;
	private ApplicantPerson applicantPerson ;
	/**
	 * Starts as an empty set, so a new record returns an empty collection rather than null until
	 * the setter or insertCustomData swaps in another set.
	 */
	private Set<EconomicInformationCustomData> economicInformationCustomData = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "person_Id")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "applicant_person_id")
	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}
	
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "parent_qualification1")
	public DropDown getParentQualification1() {
		return parentQualification1;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "parent_qualification2")
	public DropDown getParentQualification2() {
		return parentQualification2;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "school_fee_per_year")
	public DropDown getSchoolFeePerYear() {
		return schoolFeePerYear;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "is_scholarship")
	public DropDown getIsScholarship() {
		return isScholarship;
	}

	@Column(name = "received_child_benefit")
	public String getReceivedChildBenefit() {
		return receivedChildBenefit;
	}

	@Column(name = "social_pension")
	public String getSocialPension() {
		return socialPension;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "pay_study")
	public DropDown getPayStudy() {
		return payStudy;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "parent_annual_income")
	public DropDown getParentAnnualIncome() {
		return parentAnnualIncome;
	}

	@Column(name = "parent_occupation")
	public String getParentOccupation() {
		return parentOccupation;
	}

	@Column(name = "employer")
	public String getEmployer() {
		return employer;
	}

	public void setParentQualification1(DropDown parentQualification1) {
		this.parentQualification1 = parentQualification1;
	}

	public void setParentQualification2(DropDown parentQualification2) {
		this.parentQualification2 = parentQualification2;
	}

	public void setSchoolFeePerYear(DropDown schoolFeePerYear) {
		this.schoolFeePerYear = schoolFeePerYear;
	}

	public void setIsScholarship(DropDown isScholarship) {
		this.isScholarship = isScholarship;
	}

	public void setReceivedChildBenefit(String receivedChildBenefit) {
		this.receivedChildBenefit = receivedChildBenefit;
	}

	public void setSocialPension(String socialPension) {
		this.socialPension = socialPension;
	}

	public void setPayStudy(DropDown payStudy) {
		this.payStudy = payStudy;
	}

	public void setParentAnnualIncome(DropDown parentAnnualIncome) {
		this.parentAnnualIncome = parentAnnualIncome;
	}

	public void setParentOccupation(String parentOccupation) {
		this.parentOccupation = parentOccupation;
	}

	public void setEmployer(String employer) {
		this.employer = employer;
	}

	@Column(name="NSFAS_holder")
	public Boolean getnSFASHolder() {
		return nSFASHolder;
	}

	public void setnSFASHolder(Boolean nSFASHolder) {
		this.nSFASHolder = nSFASHolder;
	}

	/**
	 * mappedBy makes each custom-data row own the foreign key through its economicInformation
	 * field, so an element added here is only linked once that field points back at this record.
	 * CascadeType.ALL then saves and deletes those rows together with it.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "economicInformation")
	public Set<EconomicInformationCustomData> getEconomicInformationCustomData() {
		return economicInformationCustomData;
	}

	public void setEconomicInformationCustomData(Set<EconomicInformationCustomData> economicInformationCustomData) {
		this.economicInformationCustomData = economicInformationCustomData;
	}

	/**
	 * Returns the live mapped set, so a caller's changes act on the entity's own collection.
	 */
	@Override
	public Set<EconomicInformationCustomData> loadCustomData() {
		return getEconomicInformationCustomData();
	}

	/**
	 * Replaces the whole set reference instead of merging; passing null makes the getters return
	 * null.
	 */
	@Override
	public void insertCustomData(Set<EconomicInformationCustomData> economicInformationCustomData) {
		setEconomicInformationCustomData(economicInformationCustomData);
	}

	@Override
	public Class<EconomicInformationCustomData> retrieveCustomDataClass() {
		return EconomicInformationCustomData.class;
	}

		
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.ECONOMIC_INFORMATION;
	}
	
}
