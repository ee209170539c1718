/*
 * Carries one attendance entry for an admission as a bean extending WSBaseEntity, each private
 * field stored and returned unchanged by its getter and setter. It has no @XmlRootElement, so
 * marshalling it on its own with JAXB needs a JAXBElement wrapper.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSStudentServiceAttendanceDetail extends WSBaseEntity {
    private Long attendanceId;
    private Long admissionId;
    private String attendanceStatus;
    /**
     * A nested WSNameValue object rather than a plain value, so binders read and write it as its
     * own structure; the setter keeps the given reference, so later changes made through that
     * reference show here.
     */
    private WSNameValue attendanceMarkingType;
    private String attendanceComment;
    private Date dateOfAttendance;
    private Long seatConfigId;
    
    public Long getAdmissionId() {
        return admissionId;
    }
    public String getAttendanceStatus() {
        return attendanceStatus;
    }
    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }
    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }
    public Long getAttendanceId() {
        return attendanceId;
    }
    public void setAttendanceId(Long attendanceId) {
        this.attendanceId = attendanceId;
    }
    public String getAttendanceComment() {
        return attendanceComment;
    }
    public void setAttendanceComment(String attendanceComment) {
        this.attendanceComment = attendanceComment;
    }
    public WSNameValue getAttendanceMarkingType() {
        return attendanceMarkingType;
    }
    public void setAttendanceMarkingType(WSNameValue attendanceMarkingType) {
        this.attendanceMarkingType = attendanceMarkingType;
    }
    public Date getDateOfAttendance() {
        return dateOfAttendance;
    }
    /**
     * Jackson applies DateDeserializer when setting this date from JSON; the getter has no paired
     * serializer, so output follows the mapper's default Date handling.
     */
    @JsonDeserialize(using=DateDeserializer.class)
    public void setDateOfAttendance(Date dateOfAttendance) {
        this.dateOfAttendance = dateOfAttendance;
    }
	public Long getSeatConfigId() {
		return seatConfigId;
	}
	/**
	 * Stores the id as given; null is accepted and means no value.
	 */
	public void setSeatConfigId(Long seatConfigId) {
		this.seatConfigId = seatConfigId;
	}
}
