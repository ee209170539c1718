/*
 * Links one student to the ids of a course, event, room, plan, academic term, result and up to
 * four invigilators for a concession exam, together with its date, time and count. It holds ids
 * where ConcessionAllocationModel also carries names and codes; only externalSysRefOne and
 * examConcessionName are text here. It is a plain mutable holder filled by the full constructor or
 * by setters, and nothing is validated.
 */
package in.oblaro.academia.server.model;

import java.sql.Time;
import java.util.Date;

public class ConcessionAllocationStudentMappingModel {
	
	private Long id;
	private Long courseId;
	private Long eventId;
	private Long roomId;
	private Long planId;
	private Date conductedDate;
	private Time time;
	private Long studentId;
	private Long count;
	private String externalSysRefOne;
	/**
	 * The four invigilator slots are independent Long ids. Nothing stops the same id from filling
	 * two slots, or invigilatorTwo being set while invigilatorOne is null.
	 */
	private Long invigilatorSenior; 
	private Long invigilatorOne;
	private Long invigilatorTwo;
	private Long invigilatorThree;
	private Long resultId;
	private Long academicTermId;
	private String examConcessionName;

	/**
	 * Leaves every field null so the setters can fill the instance.
	 */
	public ConcessionAllocationStudentMappingModel() {}

	/**
	 * Arguments are positional and follow the field order. Long runs of Long parameters, such as
	 * roomId and planId or the four invigilator ids, mean a swapped argument compiles and lands in
	 * the wrong field.
	 */
	public ConcessionAllocationStudentMappingModel(Long id, Long courseId, Long eventId, Long roomId, Long planId,
			Date conductedDate, Time time, Long studentId, Long count, String externalSysRefOne,
			Long invigilatorSenior, Long invigilatorOne, Long invigilatorTwo, Long invigilatorThree,
			Long resultId, Long academicTermId, String examConcessionName) {
		super();
		// Values are stored as given, without copying. The conductedDate and time objects
		// therefore remain shared with whoever passed them in.
		this.id = id;
		this.courseId = courseId;
		this.eventId = eventId;
		this.roomId = roomId;
		this.planId = planId;
		this.conductedDate = conductedDate;
		this.time = time;
		this.studentId = studentId;
		this.count = count;
		this.externalSysRefOne = externalSysRefOne;
		this.invigilatorSenior = invigilatorSenior;
		this.invigilatorOne = invigilatorOne;
		this.invigilatorTwo = invigilatorTwo;
		this.invigilatorThree = invigilatorThree;
		this.resultId = resultId;
		this.academicTermId = academicTermId;
		this.examConcessionName = examConcessionName;
	}


	public Long getId() {
		return id;
	}

	public Long getCourseId() {
		return courseId;
	}

	public Long getEventId() {
		return eventId;
	}

	public Long getRoomId() {
		return roomId;
	}

	public Long getPlanId() {
		return planId;
	}

	/**
	 * Returns the stored Date itself, so changes made through the returned reference change this
	 * mapping.
	 */
	public Date getConductedDate() {
		return conductedDate;
	}

	public Time getTime() {
		return time;
	}

	public Long getStudentId() {
		return studentId;
	}

	/**
	 * The count may be null; unboxing it into a primitive long then throws a NullPointerException.
	 */
	public Long getCount() {
		return count;
	}

	public String getExternalSysRefOne() {
		return externalSysRefOne;
	}

	public Long getInvigilatorSenior() {
		return invigilatorSenior;
	}

	public Long getInvigilatorOne() {
		return invigilatorOne;
	}

	public Long getInvigilatorTwo() {
		return invigilatorTwo;
	}

	public Long getInvigilatorThree() {
		return invigilatorThree;
	}

	public Long getResultId() {
		return resultId;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public String getExamConcessionName() {
		return examConcessionName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public void setConductedDate(Date conductedDate) {
		this.conductedDate = conductedDate;
	}

	public void setTime(Time time) {
		this.time = time;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setCount(Long count) {
		this.count = count;
	}

	public void setExternalSysRefOne(String externalSysRefOne) {
		this.externalSysRefOne = externalSysRefOne;
	}

	public void setInvigilatorSenior(Long invigilatorSenior) {
		this.invigilatorSenior = invigilatorSenior;
	}

	public void setInvigilatorOne(Long invigilatorOne) {
		this.invigilatorOne = invigilatorOne;
	}

	public void setInvigilatorTwo(Long invigilatorTwo) {
		this.invigilatorTwo = invigilatorTwo;
	}

	public void setInvigilatorThree(Long invigilatorThree) {
		this.invigilatorThree = invigilatorThree;
	}

	public void setResultId(Long resultId) {
		this.resultId = resultId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public void setExamConcessionName(String examConcessionName) {
		this.examConcessionName = examConcessionName;
	}
	
}
