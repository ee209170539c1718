/*
 * Holds the registration window settings for one term setup detail as a web-service bean. These
 * are separate admin and student date-time ranges, a student period range, a plain start and end
 * pair, flags for auto-approval and registration, a program period name and a hold message. It
 * extends WSVersionableEntity rather than WSBaseEntity, so it carries whatever that parent
 * defines. Every field is a nullable wrapper and no setter checks ordering, so nothing here
 * guarantees a start precedes its end.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateTimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCourseRegistrationDetail extends WSVersionableEntity {
	private Long registrationTermSetupDetailId;
	private Date adminStartDateTime;
	private Date adminEndDateTime;
	private Date studentStartDateTime;
	private Date studentEndDateTime;
	private Date studentPeriodStartDate;
	private Date studentPeriodEndDate;
	/**
	 * Boolean wrappers allow a third state, null, so callers testing these flags must handle null
	 * before unboxing or they get a NullPointerException.
	 */
	private Boolean whetherAutoApproved;
	private Boolean whetherRegistration;
	private Date startDate;
	private Date endDate;
	private Date currentDate;
	private String programPeriodName;
	private String holdErrorMsg;

	public Long getRegistrationTermSetupDetailId() {
		return registrationTermSetupDetailId;
	}

	public void setRegistrationTermSetupDetailId(Long registrationTermSetupDetailId) {
		this.registrationTermSetupDetailId = registrationTermSetupDetailId;
	}

	public Boolean getWhetherAutoApproved() {
		return whetherAutoApproved;
	}

	public void setWhetherAutoApproved(Boolean whetherAutoApproved) {
		this.whetherAutoApproved = whetherAutoApproved;
	}

	public Boolean getWhetherRegistration() {
		return whetherRegistration;
	}

	public void setWhetherRegistration(Boolean whetherRegistration) {
		this.whetherRegistration = whetherRegistration;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(Date currentDate) {
		this.currentDate = currentDate;
	}

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public Date getAdminStartDateTime() {
		return adminStartDateTime;
	}

	/**
	 * The admin start and end setters parse incoming JSON through DateTimeDeserializer. The
	 * student date-time setters below carry no annotation and take Jackson's default Date parsing,
	 * so the two pairs may accept different input formats.
	 */
	@JsonDeserialize(using = DateTimeDeserializer.class)
	public void setAdminStartDateTime(Date adminStartDateTime) {
		this.adminStartDateTime = adminStartDateTime;
	}

	public Date getAdminEndDateTime() {
		return adminEndDateTime;
	}

	@JsonDeserialize(using = DateTimeDeserializer.class)
	public void setAdminEndDateTime(Date adminEndDateTime) {
		this.adminEndDateTime = adminEndDateTime;
	}

	public Date getStudentStartDateTime() {
		return studentStartDateTime;
	}

	public void setStudentStartDateTime(Date studentStartDateTime) {
		this.studentStartDateTime = studentStartDateTime;
	}

	public Date getStudentEndDateTime() {
		return studentEndDateTime;
	}

	public void setStudentEndDateTime(Date studentEndDateTime) {
		this.studentEndDateTime = studentEndDateTime;
	}

	public Date getStudentPeriodStartDate() {
		return studentPeriodStartDate;
	}

	public void setStudentPeriodStartDate(Date studentPeriodStartDate) {
		this.studentPeriodStartDate = studentPeriodStartDate;
	}

	public Date getStudentPeriodEndDate() {
		return studentPeriodEndDate;
	}

	public void setStudentPeriodEndDate(Date studentPeriodEndDate) {
		this.studentPeriodEndDate = studentPeriodEndDate;
	}

	/**
	 * holdErrorMsg is plain text passed through unchanged; nothing here derives it from the dates
	 * or flags.
	 */
	public String getHoldErrorMsg() {
		return holdErrorMsg;
	}

	public void setHoldErrorMsg(String holdErrorMsg) {
		this.holdErrorMsg = holdErrorMsg;
	}

}
