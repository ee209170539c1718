/*
 * Holds the attendance settings of one academy location: attendance types for students and
 * faculty, back-dating limits, sort order, session number and date range, concurrency, biometric
 * punch windows, slot and QR code expiry. Most accessors plainly store and return values, but
 * academyLocation is derived. It stays null until the no-argument setAcademyLocation() runs after
 * academyName and locationName are set. Start and end dates are read from JSON through a custom
 * deserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AttendanceSettingSlot;
import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.MarkAttendanceSortBy;
import in.oblaro.academia.common.enumeration.PunchType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSAttendanceAcademyLocationSetting extends WSBaseEntity implements Serializable{


	private static final long serialVersionUID = 1L;
	private Long academyLocationId;
	private AttendanceType studentAttendanceType;
	private AttendanceType facultyAttendanceType;
	/**
	 * This is a boxed Integer, so an unset limit is null rather than 0, and callers must check
	 * before unboxing. Faculty use a separate limit field.
	 */
	private Integer backDateAllowed;
	private String academyLocation;
	private String academyName;
	private String locationName;
	private Integer backDateAllowedForFaculty;
	/**
	 * The primitive booleans in this class default to false and cannot be null. If input leaves
	 * them out, they stay false.
	 */
	private boolean whetherAdhocRequired;
	private MarkAttendanceSortBy sortBy;
	private Integer sessionNo;
	private Date startDate;
	private Date endDate;
	private boolean concurrentAttendanceAllowed;
	private boolean biometricAttendanceIntegrationRequire=false;
	/**
	 * The punch allowance and the before-start and before-end values are boxed Integers stored as
	 * given. There is no range check, so negative or null values pass through.
	 */
	private Integer punchAllowanceRange;
	private Integer beforeSessionStart;
	private Integer beforeSessionEnd;
	private PunchType punchType;
	private String alTerminology;
	private AttendanceSettingSlot attendanceSlot;
	/**
	 * This is kept as a String, so its format is not parsed or checked here.
	 */
	private String qrCodeExpiryTime;
		
		
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public AttendanceType getStudentAttendanceType() {
		return studentAttendanceType;
	}

	public void setStudentAttendanceType(AttendanceType studentAttendanceType) {
		this.studentAttendanceType = studentAttendanceType;
	}
	public AttendanceType getFacultyAttendanceType() {
		return facultyAttendanceType;
	}
	public void setFacultyAttendanceType(AttendanceType facultyAttendanceType) {
		this.facultyAttendanceType = facultyAttendanceType;
	}
	public Integer getBackDateAllowed() {
		return backDateAllowed;
	}
	public void setBackDateAllowed(Integer backDateAllowed) {
		this.backDateAllowed = backDateAllowed;
	}
	/**
	 * This returns null until setAcademyLocation() has run. A later change to academyName or
	 * locationName has no effect on it until that method is called again.
	 */
	public String getAcademyLocation() {
		return academyLocation;
	}
	/**
	 * Joins academyName and locationName with a hyphen. For example, "Main" and "East" give
	 * "Main-East". Call it only after both parts are set, because Java string concatenation turns
	 * a null part into the text null, giving "null-East".
	 */
	public void setAcademyLocation() {
		this.academyLocation =this.academyName+"-"+this.locationName;
	}
	public String getAcademyName() {
		return academyName;
	}
	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public Integer getBackDateAllowedForFaculty() {
		return backDateAllowedForFaculty;
	}
	public void setBackDateAllowedForFaculty(Integer backDateAllowedForFaculty) {
		this.backDateAllowedForFaculty = backDateAllowedForFaculty;
	}
	public boolean getWhetherAdhocRequired() {
		return whetherAdhocRequired;
	}
	public void setWhetherAdhocRequired(boolean whetherAdhocRequired) {
		this.whetherAdhocRequired = whetherAdhocRequired;
	}
	public MarkAttendanceSortBy getSortBy() {
		return sortBy;
	}
	public void setSortBy(MarkAttendanceSortBy sortBy) {
		this.sortBy = sortBy;
	}
	@Column(name="sessionNo")
	public Integer getSessionNo() {
		return sessionNo;
	}
	public void setSessionNo(Integer sessionNo) {
		this.sessionNo = sessionNo;
	}
	public Date getStartDate() {
		return startDate;
	}
	
	/**
	 * When this object is read from JSON, Jackson parses startDate with DateDeserializer instead
	 * of its default date handling. endDate uses the same deserializer. The getters carry no
	 * serializer annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	public boolean isConcurrentAttendanceAllowed() {
		return concurrentAttendanceAllowed;
	}
	public void setConcurrentAttendanceAllowed(boolean concurrentAttendanceAllowed) {
		this.concurrentAttendanceAllowed = concurrentAttendanceAllowed;
	}
	public boolean isBiometricAttendanceIntegrationRequire() {
		return biometricAttendanceIntegrationRequire;
	}
	public void setBiometricAttendanceIntegrationRequire(boolean biometricAttendanceIntegrationRequire) {
		this.biometricAttendanceIntegrationRequire = biometricAttendanceIntegrationRequire;
	}
	public Integer getPunchAllowanceRange() {
		return punchAllowanceRange;
	}
	public void setPunchAllowanceRange(Integer punchAllowanceRange) {
		this.punchAllowanceRange = punchAllowanceRange;
	}
	public Integer getBeforeSessionStart() {
		return beforeSessionStart;
	}
	public void setBeforeSessionStart(Integer beforeSessionStart) {
		this.beforeSessionStart = beforeSessionStart;
	}
	public Integer getBeforeSessionEnd() {
		return beforeSessionEnd;
	}
	public void setBeforeSessionEnd(Integer beforeSessionEnd) {
		this.beforeSessionEnd = beforeSessionEnd;
	}
	public PunchType getPunchType() {
		return punchType;
	}
	public void setPunchType(PunchType punchType) {
		this.punchType = punchType;
	}
	public String getAlTerminology() {
		return alTerminology;
	}
	public void setAlTerminology(String alTerminology) {
		this.alTerminology = alTerminology;
	}
	public AttendanceSettingSlot getAttendanceSlot() {
		return attendanceSlot;
	}
	public void setAttendanceSlot(AttendanceSettingSlot attendanceSlot) {
		this.attendanceSlot = attendanceSlot;
	}
	public String getQrCodeExpiryTime() {
		return qrCodeExpiryTime;
	}
	public void setQrCodeExpiryTime(String qrCodeExpiryTime) {
		this.qrCodeExpiryTime = qrCodeExpiryTime;
	}
}
