/*
 * Describes a period registration window for one registration term setup detail, with an overall
 * period, a separate student period, and auto-approval and late-fee flags. All four Date setters
 * are read from JSON through DateDeserializer, while the getters have no serializer annotation.
 * Both windows are stored as given, and no setter checks that an end follows its start or that the
 * student period lies inside the overall one.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSTermwisePeriodRegistration extends WSVersionableEntity {
	
	private WSNameValue registrationTermSetupDetail;
	private Date periodStartDate;
	private Date periodEndDate;
	/**
	 * This is boxed, so it can be null as well as true or false, and unboxing a null throws
	 * NullPointerException.
	 */
	private Boolean whetherAutoApproved;
	private Date studentPeriodStartDate;
	private Date studentPeriodEndDate;
	private Boolean whetherLateFeeApplicable;
	
	public WSNameValue getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	public void setRegistrationTermSetupDetail(WSNameValue registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}
	public Date getPeriodStartDate() {
		return periodStartDate;
	}
	/**
	 * This uses DateDeserializer, not the TimeDateDeserializer of WSTermwiseCourseRegistration; a
	 * new Date setter here needs the same annotation to be parsed like these four.
	 */
	@JsonDeserialize (using = DateDeserializer.class)
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}
	public Date getPeriodEndDate() {
		return periodEndDate;
	}
	@JsonDeserialize (using = DateDeserializer.class)
	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}
	public Boolean getWhetherAutoApproved() {
		return whetherAutoApproved;
	}
	public void setWhetherAutoApproved(Boolean whetherAutoApproved) {
		this.whetherAutoApproved = whetherAutoApproved;
	}
	public Date getStudentPeriodStartDate() {
		return studentPeriodStartDate;
	}
	@JsonDeserialize (using = DateDeserializer.class)
	public void setStudentPeriodStartDate(Date studentPeriodStartDate) {
		this.studentPeriodStartDate = studentPeriodStartDate;
	}
	public Date getStudentPeriodEndDate() {
		return studentPeriodEndDate;
	}
	@JsonDeserialize (using = DateDeserializer.class)
	public void setStudentPeriodEndDate(Date studentPeriodEndDate) {
		this.studentPeriodEndDate = studentPeriodEndDate;
	}
	public Boolean getWhetherLateFeeApplicable() {
		return whetherLateFeeApplicable;
	}
	public void setWhetherLateFeeApplicable(Boolean whetherLateFeeApplicable) {
		this.whetherLateFeeApplicable = whetherLateFeeApplicable;
	}
}
