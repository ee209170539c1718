/*
 * Describes an attendance session for a program, batch, period and section on a date, with the
 * per-student WSStudentProgramAttendanceDetail entries belonging to it, plus QR-code text, a
 * duration and a list of WSDateTime values. Start and end dates sit beside the single
 * dateOfAttendance, and all three setters go through DateDeserializer when JSON is read. The
 * getters carry no matching serializer, so dates are written with the mapper's default handling.
 * Only the detail set is initialised; every other field is null until set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSStudentProgramAttendance extends WSBaseEntity {

    private Long academyLocationId;

    private Long programId;
    private Long batchId;
    private Long periodId;
    private Long sectionId;
    private Date dateOfAttendance;
    private AttendanceType attendanceType;
    private Long facultyId;

    /**
     * Integer wrapper, so a missing session number is null rather than 0.
     */
    private Integer sessionNo;

    /**
     * Not initialised, so getDateTimeList returns null until a list is set.
     */
    private List<WSDateTime> dateTimeList;

    private Date startDateOfAttendance;

    private Date endDateOfAttendance;

    /**
     * Starts as an empty HashSet so a fresh object returns a usable set, though the setter can
     * still replace it with null. Duplicates are judged by the equals and hashCode that
     * WSStudentProgramAttendanceDetail inherits.
     */
    private Set<WSStudentProgramAttendanceDetail> studentProgramAttendanceDetails = new HashSet<>();
    private String attendanceQRCode;
    
    private String duration;

    /**
     * The QR and duration values are plain strings with no parsing, so their time format is fixed
     * by the code that fills them.
     */
    private String qrCodeExpiryTime;
    
    private String qrGenerationTime;

    public Long getProgramId() {
        return this.programId;
    }

    public Long getBatchId() {
        return this.batchId;
    }

    public Long getPeriodId() {
        return this.periodId;
    }

    public Long getSectionId() {
        return this.sectionId;
    }

    public Date getDateOfAttendance() {
        return this.dateOfAttendance;
    }

    public AttendanceType getAttendanceType() {
        return attendanceType;
    }

    public Long getFacultyId() {
        return facultyId;
    }

    /**
     * Returns the live set, so entries a caller adds become part of this object.
     */
    public Set<WSStudentProgramAttendanceDetail> getStudentProgramAttendanceDetails() {
        return this.studentProgramAttendanceDetails;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * The custom deserializer applies on input only; the same annotation is repeated on the start
     * and end date setters.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setDateOfAttendance(Date dateOfAttendance) {
        this.dateOfAttendance = dateOfAttendance;
    }

    public void setAttendanceType(AttendanceType attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setFacultyId(Long facultyId) {
        this.facultyId = facultyId;
    }

    public Integer getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(Integer sessionNo) {
        this.sessionNo = sessionNo;
    }

    public void setStudentProgramAttendanceDetails(Set<WSStudentProgramAttendanceDetail> studentProgramAttendanceDetails) {
        this.studentProgramAttendanceDetails = studentProgramAttendanceDetails;
    }

    public List<WSDateTime> getDateTimeList() {
        return dateTimeList;
    }

    public void setDateTimeList(List<WSDateTime> dateTimeList) {
        this.dateTimeList = dateTimeList;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Date getStartDateOfAttendance() {
        return startDateOfAttendance;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setStartDateOfAttendance(Date startDateOfAttendance) {
        this.startDateOfAttendance = startDateOfAttendance;
    }

    public Date getEndDateOfAttendance() {
        return endDateOfAttendance;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setEndDateOfAttendance(Date endDateOfAttendance) {
        this.endDateOfAttendance = endDateOfAttendance;
    }

	public String getAttendanceQRCode() {
		return attendanceQRCode;
	}

	public void setAttendanceQRCode(String attendanceQRCode) {
		this.attendanceQRCode = attendanceQRCode;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getQrCodeExpiryTime() {
		return qrCodeExpiryTime;
	}

	public void setQrCodeExpiryTime(String qrCodeExpiryTime) {
		this.qrCodeExpiryTime = qrCodeExpiryTime;
	}

	public String getQrGenerationTime() {
		return qrGenerationTime;
	}

	public void setQrGenerationTime(String qrGenerationTime) {
		this.qrGenerationTime = qrGenerationTime;
	}

	
	
    

}
