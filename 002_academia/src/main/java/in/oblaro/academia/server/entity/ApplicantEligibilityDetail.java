/*
 * Holds one applicant's eligibility assessment as an audited JPA row in
 * applicant_eligibility_detail, and Envers copies each change into
 * applicant_eligibility_detail_history. The row ties to exactly one ApplicantPerson and to several
 * lookup entities: achievement type, endorsement status, HEQSF level and eligibility status.
 * Marks, flags and exam sitting details are stored as plain columns. The mapping annotations sit
 * on the getters, and each getter/setter pair only reads or writes its private field, so nothing
 * is checked or derived here.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * DynamicInsert leaves null properties out of the INSERT, so a column's database default applies
 * when its field is null. DynamicUpdate writes only the columns whose values changed since the row
 * was loaded.
 */
@Audited
@AuditTable("applicant_eligibility_detail_history")
@Entity
@Table(name = "applicant_eligibility_detail")
@SequenceGenerator(name = "generator", sequenceName = "applicant_eligibility_detail_seq")
@DynamicInsert
@DynamicUpdate
public class ApplicantEligibilityDetail extends BaseEntity {

	/**
	 * Owning applicant. The join column applicantPersonId is required and not updatable, so it
	 * must be set before the first persist. Calling setPerson on a saved row does not move the row
	 * to another person.
	 */
	private ApplicantPerson person;
	private AchievementType achievementType;
	/**
	 * Stored independently of achievementType, and nothing here clears one when the other is set.
	 */
	private String achievementTypeOther;
	private ProgEndorsedStatus progEndorsedStatus;
	/**
	 * Wrapper types throughout let null mean "not recorded", which is distinct from false or zero.
	 * With DynamicInsert, a null here is left out of the INSERT entirely.
	 */
	private Boolean additionalReqMet;
	private HEQSFLevel heqsfLevel;
	/**
	 * Averages are single-precision floats with roughly seven significant digits, so an entered
	 * 67.35 may read back as 67.349998. Compare these values with a tolerance rather than with ==.
	 */
	private Float thirdYProgAvg;
	private Float cognateSubAvg;
	private Float honoursProgAvg;
	
	private Boolean pgRequirementMet;
	private Boolean pgMarks;
	private Float honoursProgMastersAvg;
	private Float mastersProgAvg;
	
	private Boolean rpl;
	
	private Long examNumber;
	/**
	 * Month and year are held as separate integers, and the setters do no range check, so a month
	 * of 0 or 13 is stored as given.
	 */
	private Integer examMonth;
	private Integer examYear;
	private String province;
	private String examBoard;
	private Long centreNumber;
	private String centreName;

	private String attendanceMode;
	private String heAdmissionOriginal;
	private String heAdmissionCombined;
	private Integer numberOfSubject;
	private Boolean achievedNSC;
	
	/**
	 * Lazy reference to the eligibility outcome. On a detached instance, reading it outside an
	 * open session cannot initialise the proxy.
	 */
	private EligibilityStatus eligibilityStatus;
	private String comment;
	
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantPersonId", nullable=false, updatable = false)
	public ApplicantPerson getPerson() {
		return person;
	}
	public void setPerson(ApplicantPerson person) {
		this.person = person;
	}
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "achievementTypeId")
	public AchievementType getAchievementType() {
		return achievementType;
	}
	public void setAchievementType(AchievementType achievementType) {
		this.achievementType = achievementType;
	}
	public String getAchievementTypeOther() {
		return achievementTypeOther;
	}
	public void setAchievementTypeOther(String achievementTypeOther) {
		this.achievementTypeOther = achievementTypeOther;
	}
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progEndorsedStatusId")
	public ProgEndorsedStatus getProgEndorsedStatus() {
		return progEndorsedStatus;
	}
	public void setProgEndorsedStatus(ProgEndorsedStatus progEndorsedStatus) {
		this.progEndorsedStatus = progEndorsedStatus;
	}
	public Boolean getAdditionalReqMet() {
		return additionalReqMet;
	}
	public void setAdditionalReqMet(Boolean additionalReqMet) {
		this.additionalReqMet = additionalReqMet;
	}
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "heqsfLevelId")
	public HEQSFLevel getHeqsfLevel() {
		return heqsfLevel;
	}
	public void setHeqsfLevel(HEQSFLevel heqsfLevel) {
		this.heqsfLevel = heqsfLevel;
	}
	public Float getThirdYProgAvg() {
		return thirdYProgAvg;
	}
	public void setThirdYProgAvg(Float thirdYProgAvg) {
		this.thirdYProgAvg = thirdYProgAvg;
	}
	public Float getCognateSubAvg() {
		return cognateSubAvg;
	}
	public void setCognateSubAvg(Float cognateSubAvg) {
		this.cognateSubAvg = cognateSubAvg;
	}
	public Float getHonoursProgAvg() {
		return honoursProgAvg;
	}
	public void setHonoursProgAvg(Float honoursProgAvg) {
		this.honoursProgAvg = honoursProgAvg;
	}
	public Boolean getPgRequirementMet() {
		return pgRequirementMet;
	}
	public void setPgRequirementMet(Boolean pgRequirementMet) {
		this.pgRequirementMet = pgRequirementMet;
	}
	public Boolean getPgMarks() {
		return pgMarks;
	}
	public void setPgMarks(Boolean pgMarks) {
		this.pgMarks = pgMarks;
	}
	public Float getMastersProgAvg() {
		return mastersProgAvg;
	}
	public void setMastersProgAvg(Float mastersProgAvg) {
		this.mastersProgAvg = mastersProgAvg;
	}
	public Boolean getRpl() {
		return rpl;
	}
	public void setRpl(Boolean rpl) {
		this.rpl = rpl;
	}
	public Long getExamNumber() {
		return examNumber;
	}
	public void setExamNumber(Long examNumber) {
		this.examNumber = examNumber;
	}
	public Integer getExamMonth() {
		return examMonth;
	}
	public void setExamMonth(Integer examMonth) {
		this.examMonth = examMonth;
	}
	public Integer getExamYear() {
		return examYear;
	}
	public void setExamYear(Integer examYear) {
		this.examYear = examYear;
	}
	
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getExamBoard() {
		return examBoard;
	}
	public void setExamBoard(String examBoard) {
		this.examBoard = examBoard;
	}
	public Long getCentreNumber() {
		return centreNumber;
	}
	public void setCentreNumber(Long centreNumber) {
		this.centreNumber = centreNumber;
	}
	public String getCentreName() {
		return centreName;
	}
	public void setCentreName(String centreName) {
		this.centreName = centreName;
	}
	
	public String getAttendanceMode() {
		return attendanceMode;
	}
	public void setAttendanceMode(String attendanceMode) {
		this.attendanceMode = attendanceMode;
	}
	public String getHeAdmissionOriginal() {
		return heAdmissionOriginal;
	}
	public void setHeAdmissionOriginal(String heAdmissionOriginal) {
		this.heAdmissionOriginal = heAdmissionOriginal;
	}
	public String getHeAdmissionCombined() {
		return heAdmissionCombined;
	}
	public void setHeAdmissionCombined(String heAdmissionCombined) {
		this.heAdmissionCombined = heAdmissionCombined;
	}
	
	
	public Integer getNumberOfSubject() {
		return numberOfSubject;
	}
	public void setNumberOfSubject(Integer numberOfSubject) {
		this.numberOfSubject = numberOfSubject;
	}
	public Boolean getAchievedNSC() {
		return achievedNSC;
	}
	public void setAchievedNSC(Boolean achievedNSC) {
		this.achievedNSC = achievedNSC;
	}
	
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eligibilityStatusId")
	public EligibilityStatus getEligibilityStatus() {
		return eligibilityStatus;
	}
	public void setEligibilityStatus(EligibilityStatus eligibilityStatus) {
		this.eligibilityStatus = eligibilityStatus;
	}
	
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * This getter/setter pair sits at the end of the class, but its position has no effect on the
	 * mapping, which is keyed by property name.
	 */
	public Float getHonoursProgMastersAvg() {
		return honoursProgMastersAvg;
	}
	public void setHonoursProgMastersAvg(Float honoursProgMastersAvg) {
		this.honoursProgMastersAvg = honoursProgMastersAvg;
	}
}
