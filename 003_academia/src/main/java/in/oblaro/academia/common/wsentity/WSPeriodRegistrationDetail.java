/*
 * Carries the dates and flags of one registration window for a program period, keyed by a
 * registration term setup detail id. Only the two period date setters name DateDeserializer, so
 * Jackson routes just those JSON values through it. startDate, endDate, currentDate and the
 * student period dates use Jackson's default Date handling. The class does no comparison between
 * these dates itself; it only holds them.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSPeriodRegistrationDetail extends WSVersionableEntity {
	private Long registrationTermSetupDetailId;
	private Date periodStartDate;
	private Date periodEndDate;
	/**
	 * Boxed Booleans, so each flag stays null when the source omits it, and unboxing without a
	 * check throws a NullPointerException.
	 */
	private Boolean whetherAutoApproved;
	private Boolean whetherRegistration;
	private Date startDate;
	private Date endDate;
	private Date currentDate;
	private String programPeriodName;
	private Date studentPeriodStartDate;
	private Date studentPeriodEndDate;
	
	public Date getPeriodStartDate() {
		return periodStartDate;
	}

	/**
	 * Jackson reads this annotation on the setter, so the custom deserializer applies only when
	 * the object is built from JSON; a direct call to the setter passes a Date and skips it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}

	public Date getPeriodEndDate() {
		return periodEndDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}

	public Long getRegistrationTermSetupDetailId() {
		return registrationTermSetupDetailId;
	}

	public void setRegistrationTermSetupDetailId(
			Long registrationTermSetupDetailId) {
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

	/**
	 * No custom deserializer here, unlike the period dates above, so a JSON value for this field
	 * must be in a form Jackson's default Date handling accepts.
	 */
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
		
}
