/*
 * Carries one row of a pending attendance report: program, batch, period, course and academic term
 * identifiers, course and course variant names, and up to three faculty names with their ids
 * alongside a single facultyId and facultyName. It also holds session, plan and from/to times.
 * Members are plain accessors, and a few carry Jackson 1.x annotations that route dates through
 * the project's DateSerializer, DateDeserializer and TimeSerializer. The JSON form of each date
 * field therefore depends on which annotation sits on which accessor.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.DateSerializer;
import in.oblaro.academia.common.serializer.TimeSerializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Implementing Cloneable lets Object.clone, which is protected, copy an instance field by field
 * without throwing CloneNotSupportedException. The copy shares the same Date objects, so mutating
 * a date in one instance affects the other.
 */
public class PendingAttendanceReportModel implements Cloneable {

	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long courseId;
	private Long academicTermId;
	private Long courseCoveragePlanId;
	private String courseName;
	private Long facultyId;
	private String facultyName;
	/**
	 * Faculty names One through Three pair by number with facultyOneId through facultyThreeId,
	 * declared further down. Nothing keeps a name and its id in step.
	 */
	private String facultyNameOne;
	private String facultyNameTwo;
	private String facultyNameThree;
	private Long courseVariantId;
	private String courseVaraintName;
	private Date sessionDate;
	private Date fromDateTime;
	private Date toDateTime;
	private Date planDate;
	private Long facultyOneId;
	private Long facultyTwoId;
	private Long facultyThreeId;

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public String getFacultyNameOne() {
		return facultyNameOne;
	}

	public void setFacultyNameOne(String facultyNameOne) {
		this.facultyNameOne = facultyNameOne;
	}

	public String getFacultyNameTwo() {
		return facultyNameTwo;
	}

	public void setFacultyNameTwo(String facultyNameTwo) {
		this.facultyNameTwo = facultyNameTwo;
	}

	public String getFacultyNameThree() {
		return facultyNameThree;
	}

	public void setFacultyNameThree(String facultyNameThree) {
		this.facultyNameThree = facultyNameThree;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public String getCourseVaraintName() {
		return courseVaraintName;
	}

	public void setCourseVaraintName(String courseVaraintName) {
		this.courseVaraintName = courseVaraintName;
	}

	/**
	 * sessionDate is the only field with DateSerializer on its getter and DateDeserializer on its
	 * setter, so both directions of JSON conversion go through these project classes.
	 */
	@JsonSerialize(using = DateSerializer.class)
    public Date getSessionDate() {
        return sessionDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setSessionDate(Date sessionDate) {
        this.sessionDate = sessionDate;
    }

	/**
	 * fromDateTime and toDateTime are written through TimeSerializer instead of the DateSerializer
	 * used for sessionDate, so their JSON shows whatever form TimeSerializer produces.
	 */
	@JsonSerialize(using = TimeSerializer.class)
	public Date getFromDateTime() {
		return fromDateTime;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public void setFromDateTime(Date fromDateTime) {
		this.fromDateTime = fromDateTime;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public Date getToDateTime() {
		return toDateTime;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public void setToDateTime(Date toDateTime) {
		this.toDateTime = toDateTime;
	}
	
	/**
	 * This getter carries no serializer annotation, so planDate is written by the mapper's own
	 * Date handling, while reading it goes through DateDeserializer on the setter below.
	 */
	public Date getPlanDate() {
		return planDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setPlanDate(Date planDate) {
		this.planDate = planDate;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Long getCourseCoveragePlanId() {
		return courseCoveragePlanId;
	}

	public void setCourseCoveragePlanId(Long courseCoveragePlanId) {
		this.courseCoveragePlanId = courseCoveragePlanId;
	}

	public Long getFacultyOneId() {
		return facultyOneId;
	}

	public void setFacultyOneId(Long facultyOneId) {
		this.facultyOneId = facultyOneId;
	}

	public Long getFacultyTwoId() {
		return facultyTwoId;
	}

	public void setFacultyTwoId(Long facultyTwoId) {
		this.facultyTwoId = facultyTwoId;
	}

	public Long getFacultyThreeId() {
		return facultyThreeId;
	}

	public void setFacultyThreeId(Long facultyThreeId) {
		this.facultyThreeId = facultyThreeId;
	}

}
