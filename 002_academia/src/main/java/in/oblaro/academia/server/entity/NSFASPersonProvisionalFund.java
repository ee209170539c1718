/*
 * Persists one provisional funding record in table nsfas_person_provisional_fund, and Envers
 * writes each revision to nsfas_person_provisional_fund_history. A record points to a Person
 * through student_person_id and to an ApplicantPerson through applicant_person_id.
 * isApplicantIndicator records which of the two it belongs to. The mapping annotations sit on the
 * getters. The cap and student-detail lists, the EFC and the award are child rows. Each child
 * holds the foreign key back to this record and is saved and removed with it through
 * CascadeType.ALL.
 */
package in.oblaro.academia.server.entity;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity object contains information and status on an individual's provisional
 * fund.
 */

@Audited
@AuditTable(value = "nsfas_person_provisional_fund_history")
@Entity
@Table(name = "nsfas_person_provisional_fund")
@SequenceGenerator(name = "generator", sequenceName = "nsfas_person_provisional_fund_seq")
public class NSFASPersonProvisionalFund extends BaseEntity {

	/**
	 * Person entity to which the provisional fund applies to
	 **/
	private Person studentPersonId;

	/**
	 * Applicant Person entity to which the provisional fund applies to
	 **/
	private ApplicantPerson applicantPersonId;

	/**
	 * Application reference no. for Applicant
	 **/
	private String applicationRefNo;

	/**
	 * Whether provisional fund belongs to an applicant or student
	 **/
	private Boolean isApplicantIndicator;

	/**
	 * Whether the student is a returning student TRUE - Previously a student at the
	 * specific institution FALSE - Never been a student at the specific institution
	 **/
	private Boolean isReturningStudentIndicator;

	/**
	 * The Funding year for the application/registration
	 **/
	private String fundingYear;

	/**
	 * The Administrative Year for the application/registration
	 **/
	private String cycle;

	/**
	 * Whether the Person is funded or not
	 **/
	private Boolean isFunded;

	/**
	 * The name of the Funder
	 **/
	private String funder;

	/**
	 * The type of institution applied to/attending the applicable fundingYear
	 **/
	private String institutionType;

	/**
	 * The institution ID of the institution applied to/attending
	 **/
	private int institutionId;

	/**
	 * The unique identification of the individual
	 **/
	private String identification;

	/**
	 * The unique identification type of the individual
	 **/
	private String identificationType;

	/**
	 * Cap rows for this fund. The list is only the inverse view, so a cap is linked when its own
	 * nsfasPersonProvisionalFund property is set, not when it is merely added here.
	 */
	List<NSFASPersonProvisionalFundCap> nsfasPersonProvisionalFundCap;

	/**
	 * Student detail rows, linked the same way as the caps through their
	 * nsfasPersonProvisionalFund property.
	 */
	List<NSFASProvisionalFundStudentDetail> nsfasProvisionalFundStudentDetail;

	/**
	 * At most one EFC row per fund, joined from the EFC side.
	 */
	private NSFASProvisionalFundEFC nsfasProvisionalFundEFC;

	private NSFASProvisionalAward nsfasProvisionalAward;

	/**
	 * Lazy many-to-one, so a proxy is returned. Reading the Person's fields after the session has
	 * closed raises Hibernate's LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "student_person_id")
	public Person getStudentPersonId() {
		return studentPersonId;
	}

	public void setStudentPersonId(Person studentPersonId) {
		this.studentPersonId = studentPersonId;
	}

	/**
	 * Lazy in the same way as the student join, on column applicant_person_id.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicant_person_id")
	public ApplicantPerson getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(ApplicantPerson applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}

	@Column(name = "application_ref_no")
	public String getApplicationRefNo() {
		return applicationRefNo;
	}

	public void setApplicationRefNo(String applicationRefNo) {
		this.applicationRefNo = applicationRefNo;
	}

	/**
	 * A Boolean wrapper, so the column can hold null as well as TRUE or FALSE.
	 */
	@Column(name = "is_applicant_indicator")
	public Boolean getIsApplicantIndicator() {
		return isApplicantIndicator;
	}

	public void setIsApplicantIndicator(Boolean isApplicantIndicator) {
		this.isApplicantIndicator = isApplicantIndicator;
	}

	@Column(name = "is_returning_student_indicator")
	public Boolean getIsReturningStudentIndicator() {
		return isReturningStudentIndicator;
	}

	public void setIsReturningStudentIndicator(Boolean isReturningStudentIndicator) {
		this.isReturningStudentIndicator = isReturningStudentIndicator;
	}

	@Column(name = "funding_year")
	public String getFundingYear() {
		return fundingYear;
	}

	public void setFundingYear(String fundingYear) {
		this.fundingYear = fundingYear;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	@Column(name = "is_funded")
	public Boolean getIsFunded() {
		return isFunded;
	}

	public void setIsFunded(Boolean isFunded) {
		this.isFunded = isFunded;
	}

	public String getFunder() {
		return funder;
	}

	public void setFunder(String funder) {
		this.funder = funder;
	}

	@Column(name = "institution_type")
	public String getInstitutionType() {
		return institutionType;
	}

	public void setInstitutionType(String institutionType) {
		this.institutionType = institutionType;
	}

	/**
	 * A primitive int, so an id that was never set is stored as 0, not as NULL.
	 */
	@Column(name = "institution_id")
	public int getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(int institutionId) {
		this.institutionId = institutionId;
	}

	/**
	 * The identification value is stored in column national_id, not in a column named after the
	 * property.
	 */
	@Column(name = "national_id")
	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	@Column(name = "identification_type")
	public String getIdentificationType() {
		return identificationType;
	}

	public void setIdentificationType(String identificationType) {
		this.identificationType = identificationType;
	}

	/**
	 * CascadeType.ALL carries persist, merge, remove, refresh and detach to every cap in the list.
	 * For example, removing a fund also removes its caps.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "nsfasPersonProvisionalFund", cascade = CascadeType.ALL)
	public List<NSFASPersonProvisionalFundCap> getNsfasPersonProvisionalFundCap() {
		return nsfasPersonProvisionalFundCap;
	}

	/**
	 * Replacing the list does not update the back references. Each new cap must still point at
	 * this fund through its nsfasPersonProvisionalFund property, or no foreign key is written for
	 * it.
	 */
	public void setNsfasPersonProvisionalFundCap(List<NSFASPersonProvisionalFundCap> nsfasPersonProvisionalFundCap) {
		this.nsfasPersonProvisionalFundCap = nsfasPersonProvisionalFundCap;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "nsfasPersonProvisionalFund", cascade = CascadeType.ALL)
	public List<NSFASProvisionalFundStudentDetail> getNsfasProvisionalFundStudentDetail() {
		return nsfasProvisionalFundStudentDetail;
	}

	public void setNsfasProvisionalFundStudentDetail(
			List<NSFASProvisionalFundStudentDetail> nsfasProvisionalFundStudentDetail) {
		this.nsfasProvisionalFundStudentDetail = nsfasProvisionalFundStudentDetail;
	}

	/**
	 * One-to-one owned by the EFC row. The cascade saves or deletes the EFC together with this
	 * fund.
	 */
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "nsfasPersonProvisionalFund", cascade = CascadeType.ALL)
	public NSFASProvisionalFundEFC getNsfasProvisionalFundEFC() {
		return nsfasProvisionalFundEFC;
	}

	public void setNsfasProvisionalFundEFC(NSFASProvisionalFundEFC nsfasProvisionalFundEFC) {
		this.nsfasProvisionalFundEFC = nsfasProvisionalFundEFC;
	}

	/**
	 * Same arrangement as the EFC: the award row holds the key and is persisted and removed with
	 * this fund.
	 */
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "nsfasPersonProvisionalFund", cascade = CascadeType.ALL)
	public NSFASProvisionalAward getNsfasProvisionalAward() {
		return nsfasProvisionalAward;
	}

	public void setNsfasProvisionalAward(NSFASProvisionalAward nsfasProvisionalAward) {
		this.nsfasProvisionalAward = nsfasProvisionalAward;
	}

}
