/*
 * Carries the criteria for a statement-of-account lookup as plain mutable state. Every field is a
 * nullable reference that callers fill through the setters or the all-arguments constructor and
 * read back through the getters. The class has no validation, defaulting or derived values, so a
 * null only means the caller left that criterion out, and how each field is applied belongs to the
 * code that consumes the object.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.Set;

/**
 * Search filter for statement of account (SOA) queries.
 */
public class WSSoaFilter {

	private Long id;
	private Long studentId;
	private Long sponsorId;
	private Long applicantId;
	/**
	 * Held as one String rather than a collection, so several locations arrive in whatever textual
	 * form the caller chose; nothing here splits or checks it.
	 */
	private String academyLocationIds;
	private String billUserType;
	private String status;
	private Long programCategoryId;
	private Long programGroupId;
	private Long programId;
	private Long batchId;
	private Long seatTypeId;
	/**
	 * The statement period appears twice, as Date values here and as Strings in statementFrom and
	 * statementTo; no code keeps the two pairs in step, so a caller may set either pair, both or
	 * neither.
	 */
	private Date statementFromDate;
	private Date statementToDate;
	private String statementFrom;
	private String statementTo;
	/**
	 * A Boolean wrapper, so it has three states: true, false, and null when never set.
	 */
	private Boolean whetherShowAllStudents;
	private String screenName;
	/**
	 * The setter and constructor store the given Set reference itself, so later changes the caller
	 * makes to that set show through getCandidateIds.
	 */
	private Set<Long> candidateIds;
	/**
	 * Has no access modifier, so code in the same package can read and write it directly as well
	 * as through its accessors; being typed as Object, its shape is fixed only by the code that
	 * sets and reads it.
	 */
	Object dataListCriteria;
	private Long currencyId;

	public Long getId() {
		return id;
	}

	public Long getStudentId() {
		return studentId;
	}

	public Long getSponsorId() {
		return sponsorId;
	}

	public Long getApplicantId() {
		return applicantId;
	}

	public String getAcademyLocationIds() {
		return academyLocationIds;
	}

	public String getBillUserType() {
		return billUserType;
	}

	public String getStatus() {
		return status;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getSeatTypeId() {
		return seatTypeId;
	}

	public Date getStatementFromDate() {
		return statementFromDate;
	}

	public Date getStatementToDate() {
		return statementToDate;
	}

	public String getStatementFrom() {
		return statementFrom;
	}

	public String getStatementTo() {
		return statementTo;
	}

	public Boolean getWhetherShowAllStudents() {
		return whetherShowAllStudents;
	}

	public String getScreenName() {
		return screenName;
	}

	public Set<Long> getCandidateIds() {
		return candidateIds;
	}

	public Object getDataListCriteria() {
		return dataListCriteria;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public void setBillUserType(String billUserType) {
		this.billUserType = billUserType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	public void setStatementFromDate(Date statementFromDate) {
		this.statementFromDate = statementFromDate;
	}

	public void setStatementToDate(Date statementToDate) {
		this.statementToDate = statementToDate;
	}

	public void setStatementFrom(String statementFrom) {
		this.statementFrom = statementFrom;
	}

	public void setStatementTo(String statementTo) {
		this.statementTo = statementTo;
	}

	public void setWhetherShowAllStudents(Boolean whetherShowAllStudents) {
		this.whetherShowAllStudents = whetherShowAllStudents;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setCandidateIds(Set<Long> candidateIds) {
		this.candidateIds = candidateIds;
	}

	public void setDataListCriteria(Object dataListCriteria) {
		this.dataListCriteria = dataListCriteria;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * Assigns each argument to the field of the same name with no checks, so null arguments leave
	 * those criteria unset; several neighbouring parameters share a type, such as the run of Long
	 * ids, so swapped arguments still compile and land in the wrong fields.
	 */
	public WSSoaFilter(Long id, Long studentId, Long sponsorId, Long applicantId, String academyLocationIds,
			String billUserType, String status, Long programCategoryId, Long programGroupId, Long programId,
			Long batchId, Long seatTypeId, Date statementFromDate, Date statementToDate, String statementFrom,
			String statementTo, Boolean whetherShowAllStudents, String screenName, Set<Long> candidateIds,
			Object dataListCriteria, Long currencyId) {
		this.id = id;
		this.studentId = studentId;
		this.sponsorId = sponsorId;
		this.applicantId = applicantId;
		this.academyLocationIds = academyLocationIds;
		this.billUserType = billUserType;
		this.status = status;
		this.programCategoryId = programCategoryId;
		this.programGroupId = programGroupId;
		this.programId = programId;
		this.batchId = batchId;
		this.seatTypeId = seatTypeId;
		this.statementFromDate = statementFromDate;
		this.statementToDate = statementToDate;
		this.statementFrom = statementFrom;
		this.statementTo = statementTo;
		this.whetherShowAllStudents = whetherShowAllStudents;
		this.screenName = screenName;
		this.candidateIds = candidateIds;
		this.dataListCriteria = dataListCriteria;
		this.currencyId = currencyId;
	}

	/**
	 * Leaves every field null, the starting state for filling the filter one criterion at a time
	 * through the setters.
	 */
	public WSSoaFilter() {
		super();

	}

}
