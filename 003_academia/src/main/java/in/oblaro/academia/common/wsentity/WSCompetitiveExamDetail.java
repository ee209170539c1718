/*
 * Holds one competitive-exam record as a plain bean: each field is private and read or written
 * only through its own getter and setter, with no validation, defaulting or derived values. JAXB
 * can bind it as an XML root element, and Jackson 1.x fills it from JSON through the setters. Only
 * yearOfExam goes through DateDeserializer. The person, exam name and exam year are WSNameValue
 * references, while results, placement details and the remaining exam data are plain text or
 * dates.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.time.Month;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCompetitiveExamDetail extends WSCustomDataVersionableEntity {
	/**
	 * person and applicantPerson are two separate WSNameValue references, and nothing here links
	 * them or checks one against the other.
	 */
	private WSNameValue person;
	private WSNameValue examinationName;
	private WSNameValue examinationYear;
	private String enrollmentNumber;
	/**
	 * Score, percentile and both ranks are strings, so a value such as "98.75" or "12" is stored
	 * exactly as sent. No numeric format or range is checked here.
	 */
	private String score;
	private String percentile;
	private String rankOne;
	private String rankTwo;
	private String specialization;
	private String remarks;
	/**
	 * The exam's timing can arrive in four separate fields: examinationYear as a WSNameValue,
	 * yearOfExam as a full Date, yearOfExamination as text and monthOfExamination as a Month. None
	 * of them is derived from another or kept in step with the others.
	 */
	private Date yearOfExam;
	/**
	 * A java.time.Month enum, so Jackson by default writes and reads it by its constant name, such
	 * as MARCH.
	 */
	private Month monthOfExamination;
	private String yearOfExamination;
	/**
	 * Program, batch, period and section are plain strings here, not the WSNameValue references
	 * that WSCompletion uses for the same ideas.
	 */
	private String program;
	private String batch;
	private String period;
	private String section;
	private String seatType;
	private String nationalId;
	private WSNameValue applicantPerson;
	/**
	 * Stored as given; nothing here checks that the path exists or has any particular form.
	 */
	private String filePath;
	
	/**
	 * entityType, module and entityId are independent values. The bean neither requires nor fills
	 * any of them.
	 */
	private String entityType;
	private String module;
	private Long entityId;

	private WSNameValue officerFormativeQualified;

	/**
	 * completionDate has no DateDeserializer annotation, so JSON input for it uses the mapper's
	 * default Date handling.
	 */
	private Date completionDate;

	/**
	 * examName is a free-text value kept apart from the examinationName reference, and setting one
	 * leaves the other untouched.
	 */
	private String examName;
	public String getYearOfExamination() {
		return yearOfExamination;
	}

	public void setYearOfExamination(String yearOfExamination) {
		this.yearOfExamination = yearOfExamination;
	}

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public WSNameValue getExaminationName() {
		return examinationName;
	}

	public void setExaminationName(WSNameValue examinationName) {
		this.examinationName = examinationName;
	}

	public WSNameValue getExaminationYear() {
		return examinationYear;
	}

	public void setExaminationYear(WSNameValue examinationYear) {
		this.examinationYear = examinationYear;
	}

	public String getEnrollmentNumber() {
		return enrollmentNumber;
	}

	public void setEnrollmentNumber(String enrollmentNumber) {
		this.enrollmentNumber = enrollmentNumber;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPercentile() {
		return percentile;
	}

	public void setPercentile(String percentile) {
		this.percentile = percentile;
	}

	public String getRankOne() {
		return rankOne;
	}

	public void setRankOne(String rankOne) {
		this.rankOne = rankOne;
	}

	public String getRankTwo() {
		return rankTwo;
	}

	public void setRankTwo(String rankTwo) {
		this.rankTwo = rankTwo;
	}

	public String getSpecialization() {
		return specialization;
	}

	public void setSpecialization(String specialization) {
		this.specialization = specialization;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Date getYearOfExam() {
		return yearOfExam;
	}

	/**
	 * The annotation sits on the setter, so the custom deserializer only affects JSON being read
	 * into this property. getYearOfExam output uses the mapper's default Date writing.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setYearOfExam(Date yearOfExam) {
		this.yearOfExam = yearOfExam;
	}

	public Month getMonthOfExamination() {
		return monthOfExamination;
	}

	public void setMonthOfExamination(Month monthOfExamination) {
		this.monthOfExamination = monthOfExamination;
	}

	public String getProgram() {
		return program;
	}

	public String getBatch() {
		return batch;
	}

	public String getPeriod() {
		return period;
	}

	public String getSection() {
		return section;
	}

	/**
	 * These four setters come after their getters instead of beside them; member order has no
	 * effect on how Jackson or JAXB bind the properties.
	 */
	public void setProgram(String program) {
		this.program = program;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setSection(String section) {
		this.section = section;
	}
	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}

	public WSNameValue getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(WSNameValue applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getEntityType() {
		return entityType;
	}

	public String getModule() {
		return module;
	}

	public Long getEntityId() {
		return entityId;
	}

	/**
	 * Setters for the three values grouped at entityType, each a plain assignment with no
	 * cross-check.
	 */
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public WSNameValue getOfficerFormativeQualified() {
		return officerFormativeQualified;
	}

	public void setOfficerFormativeQualified(WSNameValue officerFormativeQualified) {
		this.officerFormativeQualified = officerFormativeQualified;
	}

	public Date getCompletionDate() {
		return completionDate;
	}

	public void setCompletionDate(Date completionDate) {
		this.completionDate = completionDate;
	}

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}


}
