/*
 * Carries one row of enquiry activity per user and academy location: five counters for enquiries,
 * scheduled appointments, interviews, applications and admissions. It also holds a startDate and
 * endDate range along with intake-year and seat-type filters. The counters start at 0L, so a row
 * built without setting them reports zero rather than null. The date setters route JSON input
 * through DateDeserializer using the Jackson 1 annotation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class UserWiseActivityForEnquiry {

	private Long academyLocationId;
	private Long userId;
	private String academyLocationName;
	private String userName;
	/**
	 * Defaults to 0L, but each counter setter can still store null, so readers cannot assume a
	 * non-null value.
	 */
	private Long noOfEnquiry=0L;
	private Long noOfAppointmentScheduled=0L;
	private Long noOfInterviews=0L;
	private Long noOfApplication=0L;
	private Long noOfAdmission=0L;
    /**
     * When bound from JSON this is filled through the annotated setter, so its parsing follows
     * DateDeserializer rather than Jackson's default date handling.
     */
    private Date startDate;
    private Date endDate;
    private Long intakeYearId;
    /**
     * Held alongside seatTypeIds; the class keeps the single id and the list independent and never
     * reconciles them.
     */
    private Long seatTypeId;
    private List<Long> seatTypeIds;
    
	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Long getNoOfEnquiry() {
		return noOfEnquiry;
	}

	public void setNoOfEnquiry(Long noOfEnquiry) {
		this.noOfEnquiry = noOfEnquiry;
	}

	public Long getNoOfAppointmentScheduled() {
		return noOfAppointmentScheduled;
	}

	public void setNoOfAppointmentScheduled(Long noOfAppointmentScheduled) {
		this.noOfAppointmentScheduled = noOfAppointmentScheduled;
	}

	public Long getNoOfInterviews() {
		return noOfInterviews;
	}

	public void setNoOfInterviews(Long noOfInterviews) {
		this.noOfInterviews = noOfInterviews;
	}

	public Long getNoOfApplication() {
		return noOfApplication;
	}

	public void setNoOfApplication(Long noOfApplication) {
		this.noOfApplication = noOfApplication;
	}

	public Long getNoOfAdmission() {
		return noOfAdmission;
	}

	public void setNoOfAdmission(Long noOfAdmission) {
		this.noOfAdmission = noOfAdmission;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Placed on the setter, so Jackson 1 uses DateDeserializer whenever it fills startDate from
	 * JSON; setEndDate carries the same annotation.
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

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Long getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	public List<Long> getSeatTypeIds() {
		return seatTypeIds;
	}

	public void setSeatTypeIds(List<Long> seatTypeIds) {
		this.seatTypeIds = seatTypeIds;
	}

}
