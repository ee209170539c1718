/*
 * Flattens one room of an exam center into a single row for an allocation listing, for one
 * scheduled date and one batch. Ids for the evaluation group, course, variant, period, section,
 * center, schedule date, batch and room sit beside their display names. Capacity and seat counts
 * sit beside the invigilator list and the timing fields. Every member is a plain field with a
 * getter and setter; no method computes or checks anything. Whoever fills a row decides how the
 * seat counts and string dates relate to the underlying values. @XmlRootElement lets JAXB marshal
 * a row as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamCenterRoomAllocationListing extends WSBaseEntity {

    /**
     * Ids of the related scheduling records; each is set separately, and null means that link was
     * not filled for this row.
     */
    private Long evaluationGroupId;
    private Long groupDateBatchCenterId;
    private Long courseId;
    private Long courseVariantId;
    private Long periodId;
    private Long sectionId;
    private Long evalGroupCenterId;
    private Long evalGroupSchDateId;
    private Long groupScheduleBatchId;
    private Long examCenterId;
    /**
     * A single id field named for two possible sources; nothing in this class records which one a
     * given value refers to, so that has to be known from how the row was filled.
     */
    private Long centerRoomDetailOrResourceId;
    /**
     * Id carried for the caller; this class never reads it.
     */
    private Long evalSeqDetailId;
    /**
     * Display fields paired with the ids above; they are copies, and changing an id does not
     * refresh them.
     */
    private String evaluationGroupCode;
    private String courseName;
    private String courseVariantName;
    private String periodName;
    private String sectionName;
    /**
     * Free-text event name shown with the row; nothing here links it to any id.
     */
    private String eventName;
    private String centerName;
    private String centerType;
    /**
     * The getter returns this same mutable Date, so changes made through it show up in the row.
     */
    private Date scheduleDate;
    private String batchName;
    /**
     * roomNo is the displayed room label, and internalRoomNo is held apart below; neither is
     * derived from the other.
     */
    private String roomNo;
    /**
     * Seat figures are stored, not computed. roomCapacity, availableSeats and bookedSeats are
     * Integers while balanceSeatForAllocateStudent is a Long, so comparisons across them need
     * unboxing and widening, and any of them can be null. For example, a capacity of 40 with 25
     * booked does not make availableSeats 15 unless the code that fills the row sets it so.
     */
    private Integer roomCapacity;
    private Integer availableSeats;
    /**
     * Invigilators as name/value pairs, separate from the single invigilatorEmailId string further
     * down.
     */
    private List<WSNameValue> invigilators;
    private Long balanceSeatForAllocateStudent;
    /**
     * Wrapper Boolean that may be null, so test it with Boolean.TRUE.equals rather than unboxing
     * it.
     */
    private Boolean allowToAllocateStudent;
	private Integer bookedSeats;
	/**
	 * Program name and a combined program-batch label, both display text with no ids of their own
	 * in this class.
	 */
	private String programName;
	private String programBatchName;
    private String internalRoomNo;
    /**
     * Identifier of a calendar event kept as an opaque string; nothing here creates or reads that
     * event.
     */
    private String calendarEventId;
    private String invigilatorEmailId;


    /**
     * Text forms of the schedule date and times, kept alongside the Date fields; setting one form
     * never updates the other, so both must be filled if both are read.
     */
    private String scheduleDateStr;
    private String timeFromStr;
    private String timeToStr;
    
    /**
     * Start and end of the slot; no check here that timeFrom precedes timeTo.
     */
    private Date timeFrom;
    private Date timeTo;

    public Long getEvaluationGroupId() {
        return evaluationGroupId;
    }

    public void setEvaluationGroupId(Long evaluationGroupId) {
        this.evaluationGroupId = evaluationGroupId;
    }

    public String getEvaluationGroupCode() {
        return evaluationGroupCode;
    }

    public void setEvaluationGroupCode(String evaluationGroupCode) {
        this.evaluationGroupCode = evaluationGroupCode;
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

    public Long getEvalGroupCenterId() {
        return evalGroupCenterId;
    }

    public void setEvalGroupCenterId(Long evalGroupCenterId) {
        this.evalGroupCenterId = evalGroupCenterId;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public Long getEvalGroupSchDateId() {
        return evalGroupSchDateId;
    }

    public void setEvalGroupSchDateId(Long evalGroupSchDateId) {
        this.evalGroupSchDateId = evalGroupSchDateId;
    }

    public Date getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public Long getGroupScheduleBatchId() {
        return groupScheduleBatchId;
    }

    public void setGroupScheduleBatchId(Long groupScheduleBatchId) {
        this.groupScheduleBatchId = groupScheduleBatchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public Integer getRoomCapacity() {
        return roomCapacity;
    }

    public void setRoomCapacity(Integer roomCapacity) {
        this.roomCapacity = roomCapacity;
    }

    public Long getGroupDateBatchCenterId() {
        return groupDateBatchCenterId;
    }

    public void setGroupDateBatchCenterId(Long groupDateBatchCenterId) {
        this.groupDateBatchCenterId = groupDateBatchCenterId;
    }

    public Boolean getAllowToAllocateStudent() {
        return allowToAllocateStudent;
    }

    public void setAllowToAllocateStudent(Boolean allowToAllocateStudent) {
        this.allowToAllocateStudent = allowToAllocateStudent;
    }

    public Long getExamCenterId() {
        return examCenterId;
    }

    public void setExamCenterId(Long examCenterId) {
        this.examCenterId = examCenterId;
    }

    public String getCenterType() {
        return centerType;
    }

    public void setCenterType(String centerType) {
        this.centerType = centerType;
    }

    public Long getCenterRoomDetailOrResourceId() {
        return centerRoomDetailOrResourceId;
    }

    public void setCenterRoomDetailOrResourceId(Long centerRoomDetailOrResourceId) {
        this.centerRoomDetailOrResourceId = centerRoomDetailOrResourceId;
    }

    public Long getBalanceSeatForAllocateStudent() {
        return balanceSeatForAllocateStudent;
    }

    public void setBalanceSeatForAllocateStudent(Long balanceSeatForAllocateStudent) {
        this.balanceSeatForAllocateStudent = balanceSeatForAllocateStudent;
    }

    public Long getEvalSeqDetailId() {
        return evalSeqDetailId;
    }

    public void setEvalSeqDetailId(Long evalSeqDetailId) {
        this.evalSeqDetailId = evalSeqDetailId;
    }

    public String getCourseVariantName() {
        return courseVariantName;
    }

    public void setCourseVariantName(String courseVariantName) {
        this.courseVariantName = courseVariantName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Integer getAvailableSeats() {
        return availableSeats;
    }

    public void setAvailableSeats(Integer availableSeats) {
        this.availableSeats = availableSeats;
    }

    public List<WSNameValue> getInvigilators() {
        return invigilators;
    }

    public void setInvigilators(List<WSNameValue> invigilators) {
        this.invigilators = invigilators;
    }

    public Integer getBookedSeats() {
        return bookedSeats;
    }

    public void setBookedSeats(Integer bookedSeats) {
        this.bookedSeats = bookedSeats;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramBatchName() {
        return programBatchName;
    }

    public void setProgramBatchName(String programBatchName) {
        this.programBatchName = programBatchName;
    }

    public String getInternalRoomNo() {
        return internalRoomNo;
    }

    public void setInternalRoomNo(String internalRoomNo) {
        this.internalRoomNo = internalRoomNo;
    }

	public Date getTimeFrom() {
		return timeFrom;
	}

	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	public Date getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}

	public String getCalendarEventId() {
		return calendarEventId;
	}

	public void setCalendarEventId(String calendarEventId) {
		this.calendarEventId = calendarEventId;
	}

	public String getInvigilatorEmailId() {
		return invigilatorEmailId;
	}

	public void setInvigilatorEmailId(String invigilatorEmailId) {
		this.invigilatorEmailId = invigilatorEmailId;
	}	
	
    public String getScheduleDateStr() {
		return scheduleDateStr;
	}

	public void setScheduleDateStr(String scheduleDateStr) {
		this.scheduleDateStr = scheduleDateStr;
	}

	public String getTimeFromStr() {
		return timeFromStr;
	}

	public void setTimeFromStr(String timeFromStr) {
		this.timeFromStr = timeFromStr;
	}

	public String getTimeToStr() {
		return timeToStr;
	}

	public void setTimeToStr(String timeToStr) {
		this.timeToStr = timeToStr;
	}

}
