/*
 * Mutable bean describing one student's placement in a program, batch and period, with section,
 * location, registration flags and the period's configuration entity. It holds ids side by side
 * with their codes and names and performs no lookups or checks, so a pair matches only if the
 * caller set both. All fields are wrapper or reference types, so anything left unset reads back as
 * null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;

import java.util.Date;

public class ProgramBatchPeriodStudentModel {

	/**
	 * id, value and code are generic fields, separate from the student, admission and program ids
	 * below.
	 */
	private Long id;
	private String value;
	private String code;
	private Long studentId;
	private String studentCode;
	private Long admissionId;
	private String admissionCode;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private String programName;
	private String batchName;
	/**
	 * programbatchName is spelled with a lowercase b, so its bean property is programbatchName, a
	 * field distinct from programName and batchName.
	 */
	private String programbatchName;
	private Long sectionId;
	private String programCode;
	private String programPeriodName;
	private String sectionCode;
	/**
	 * The Boolean flags are nullable. A condition such as if (model.getIsCurrentPeriod()) throws
	 * NullPointerException when the flag was never set, so use Boolean.TRUE.equals where null is
	 * possible.
	 */
	private Boolean isCurrentPeriod;
	private Boolean isCurrentSection;
	/**
	 * exitDate is a mutable Date stored and returned by reference. Changing the object a caller
	 * passed in, or got back, changes this model too.
	 */
	private Date exitDate;
	private Long academyLocationId;
	private String academyLocationName;
	private Boolean registrationProcessReq;
	/**
	 * registrationTermSetupDetailId and progBatchSeatConfiId are plain ids, with no loaded object
	 * kept beside them.
	 */
	private Long registrationTermSetupDetailId;
	private Long progBatchSeatConfiId;
	/**
	 * This field holds a full ProgramBatchPeriodConfiguration entity rather than its id. The
	 * getter hands back that same object, so edits made through it reach anything else sharing the
	 * instance.
	 */
	private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
	/**
	 * programPeriodSeq is an Integer, so sorting by it needs a null-aware comparator when some
	 * rows lack a sequence.
	 */
	private Integer programPeriodSeq;
	private Long periodYearId;
	private Long academicTermId;
	private Boolean isRegistrationEnds;

	public Long getProgBatchSeatConfiId() {
		return this.progBatchSeatConfiId;
	}

	public void setProgBatchSeatConfiId(Long progBatchSeatConfiId) {
		this.progBatchSeatConfiId = progBatchSeatConfiId;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getStudentId() {
		return this.studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getAdmissionId() {
		return this.admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public String getAdmissionCode() {
		return this.admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public Long getProgramId() {
		return this.programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return this.batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return this.periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getStudentCode() {
		return this.studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getProgramName() {
		return this.programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return this.batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getProgrambatchName() {
		return this.programbatchName;
	}

	public void setProgrambatchName(String programbatchName) {
		this.programbatchName = programbatchName;
	}

	public Long getSectionId() {
		return this.sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getProgramCode() {
		return this.programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramPeriodName() {
		return this.programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public String getSectionCode() {
		return this.sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	/**
	 * Because the getter is named getIsCurrentPeriod, JavaBeans introspection and Jackson expose
	 * the property as isCurrentPeriod, not currentPeriod. The same holds for isCurrentSection and
	 * isRegistrationEnds.
	 */
	public Boolean getIsCurrentPeriod() {
		return this.isCurrentPeriod;
	}

	public void setIsCurrentPeriod(Boolean isCurrentPeriod) {
		this.isCurrentPeriod = isCurrentPeriod;
	}

	public Boolean getIsCurrentSection() {
		return this.isCurrentSection;
	}

	public void setIsCurrentSection(Boolean isCurrentSection) {
		this.isCurrentSection = isCurrentSection;
	}

	public Date getExitDate() {
		return this.exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	public Long getAcademyLocationId() {
		return this.academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return this.academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Boolean getRegistrationProcessReq() {
		return this.registrationProcessReq;
	}

	public void setRegistrationProcessReq(Boolean registrationProcessReq) {
		this.registrationProcessReq = registrationProcessReq;
	}

	public Long getRegistrationTermSetupDetailId() {
		return this.registrationTermSetupDetailId;
	}

	public void setRegistrationTermSetupDetailId(Long registrationTermSetupDetailId) {
		this.registrationTermSetupDetailId = registrationTermSetupDetailId;
	}

	public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
		return this.programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	public Integer getProgramPeriodSeq() {
		return this.programPeriodSeq;
	}

	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

	public Long getPeriodYearId() {
		return this.periodYearId;
	}

	public void setPeriodYearId(Long periodYearId) {
		this.periodYearId = periodYearId;
	}

	/**
	 * isRegistrationEnds is independent of registrationProcessReq, and no code here derives one
	 * flag from the other.
	 */
	public Boolean getIsRegistrationEnds() {
		return this.isRegistrationEnds;
	}

	public void setIsRegistrationEnds(Boolean isRegistrationEnds) {
		this.isRegistrationEnds = isRegistrationEnds;
	}

	public Long getAcademicTermId() {
		return this.academicTermId;
	}

	/**
	 * Like every setter here, this one accepts null and overwrites the previous value without
	 * checks.
	 */
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
}
