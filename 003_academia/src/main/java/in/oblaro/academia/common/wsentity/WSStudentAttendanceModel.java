/*
 * Describes attendance for several admissions at once: one list of admission keys shares a single
 * enrollment date, section, course variant, status and type. Beyond accessors, the only behaviour
 * is that the enrollment date is read from JSON through a custom Jackson 1.x deserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSStudentAttendanceModel extends WSBaseEntity {
	/**
	 * May be null or empty, and nothing here guards against either. The setter stores the caller's
	 * list reference as given, so later changes to that list show through.
	 */
	private List<Long> admissionIds;
	private Date enrollmentDate;
	private Long sectionId;
	private Long courseVariantId;
	private AttendanceStatus attendanceStatus;
	/**
	 * The field starts with a capital letter, but bean mapping goes through
	 * getAttendanceType/setAttendanceType, so the exposed property is attendanceType.
	 */
	private String AttendanceType;

	public List<Long> getAdmissionIds() {
		return admissionIds;
	}

	public void setAdmissionIds(List<Long> admissionIds) {
		this.admissionIds = admissionIds;
	}

	public Date getEnrollmentDate() {
		return enrollmentDate;
	}

	/**
	 * Only this property goes through DateDeserializer when Jackson reads JSON; writing the date
	 * out uses default handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEnrollmentDate(Date enrollmentDate) {
		this.enrollmentDate = enrollmentDate;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public AttendanceStatus getAttendanceStatus() {
		return attendanceStatus;
	}

	public void setAttendanceStatus(AttendanceStatus attendanceStatus) {
		this.attendanceStatus = attendanceStatus;
	}

	public String getAttendanceType() {
		return AttendanceType;
	}

	public void setAttendanceType(String attendanceType) {
		AttendanceType = attendanceType;
	}

}
