/*
 * Carries the course registration windows for one registration term: admin and student start and
 * end moments as Date values, add, drop and late-fee switches, a term name and a list of late-fee
 * configuration entries. Each moment also has a date String and a time String beside its Date, set
 * independently, so nothing here keeps them in step. JSON input for all four Date setters goes
 * through TimeDateDeserializer. The getters carry no serializer annotation, so they use the
 * mapper's default Date output. The class extends WSVersionableEntity and is a JAXB root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSTermwiseCourseRegistration extends WSVersionableEntity {
	
	private WSNameValue registrationTermSetupDetail;
	private WSNameValue registrationTerm;
	/**
	 * The admin and student windows are stored separately and no check here orders them, so an end
	 * before its start, or a student window outside the admin one, is kept as given.
	 */
	private Date adminStartDateTime;
	private Date adminEndDateTime;
	private Date studentStartDateTime;
	private Date studentEndDateTime;
	/**
	 * These flags are boxed, so each can be null besides true or false, and unboxing a null one
	 * throws NullPointerException.
	 */
	private Boolean whetherAllowAdd;
	private Boolean whetherAllowDrop;
	private Boolean whetherAllowLateFee;
	/**
	 * These are the text forms of the admin window, split into date and time; setting the Date
	 * fields does not fill them, and setting them does not change the Dates.
	 */
	private String stringAdminStartDate;
	private String stringAdminStartTime;
	private String stringAdminEndDate;
	private String stringAdminEndTime;
	/**
	 * The student window follows the same pattern, with four strings independent of
	 * studentStartDateTime and studentEndDateTime.
	 */
	private String stringStudentStartDate;
	private String stringStudentStartTime;
	private String stringStudentEndDate;
	private String stringStudentEndTime;
	private String termName;
	
	/**
	 * The list starts empty and the getter returns this list itself; after a setter call with
	 * null, later getters return null.
	 */
	private List<WSLateFeeConfigurationSetUp> lateFeeConfigurationSetUp = new ArrayList<WSLateFeeConfigurationSetUp>(0);

	
	public WSNameValue getRegistrationTermSetupDetail() {
		return registrationTermSetupDetail;
	}
	public void setRegistrationTermSetupDetail(WSNameValue registrationTermSetupDetail) {
		this.registrationTermSetupDetail = registrationTermSetupDetail;
	}
	public WSNameValue getRegistrationTerm() {
		return registrationTerm;
	}
	public void setRegistrationTerm(WSNameValue registrationTerm) {
		this.registrationTerm = registrationTerm;
	}
	public Date getAdminStartDateTime() {
		return adminStartDateTime;
	}
	/**
	 * This uses TimeDateDeserializer, not the DateDeserializer of WSTermwisePeriodRegistration, so
	 * these values go through a different parser; a new Date setter in this class needs the same
	 * annotation to be read the same way.
	 */
	@JsonDeserialize(using = TimeDateDeserializer.class)
	public void setAdminStartDateTime(Date adminStartDateTime) {
		this.adminStartDateTime = adminStartDateTime;
	}
	public Date getAdminEndDateTime() {
		return adminEndDateTime;
	}
	@JsonDeserialize(using = TimeDateDeserializer.class)
	public void setAdminEndDateTime(Date adminEndDateTime) {
		this.adminEndDateTime = adminEndDateTime;
	}
	public Date getStudentStartDateTime() {
		return studentStartDateTime;
	}
	@JsonDeserialize(using = TimeDateDeserializer.class)
	public void setStudentStartDateTime(Date studentStartDateTime) {
		this.studentStartDateTime = studentStartDateTime;
	}
	public Date getStudentEndDateTime() {
		return studentEndDateTime;
	}
	@JsonDeserialize(using = TimeDateDeserializer.class)
	public void setStudentEndDateTime(Date studentEndDateTime) {
		this.studentEndDateTime = studentEndDateTime;
	}
	public Boolean getWhetherAllowAdd() {
		return whetherAllowAdd;
	}
	public void setWhetherAllowAdd(Boolean whetherAllowAdd) {
		this.whetherAllowAdd = whetherAllowAdd;
	}
	public Boolean getWhetherAllowDrop() {
		return whetherAllowDrop;
	}
	public void setWhetherAllowDrop(Boolean whetherAllowDrop) {
		this.whetherAllowDrop = whetherAllowDrop;
	}
	public Boolean getWhetherAllowLateFee() {
		return whetherAllowLateFee;
	}
	public void setWhetherAllowLateFee(Boolean whetherAllowLateFee) {
		this.whetherAllowLateFee = whetherAllowLateFee;
	}
	public String getStringAdminStartDate() {
		return stringAdminStartDate;
	}
	public void setStringAdminStartDate(String stringAdminStartDate) {
		this.stringAdminStartDate = stringAdminStartDate;
	}
	public String getStringAdminStartTime() {
		return stringAdminStartTime;
	}
	public void setStringAdminStartTime(String stringAdminStartTime) {
		this.stringAdminStartTime = stringAdminStartTime;
	}
	public String getStringAdminEndDate() {
		return stringAdminEndDate;
	}
	public void setStringAdminEndDate(String stringAdminEndDate) {
		this.stringAdminEndDate = stringAdminEndDate;
	}
	public String getStringAdminEndTime() {
		return stringAdminEndTime;
	}
	public void setStringAdminEndTime(String stringAdminEndTime) {
		this.stringAdminEndTime = stringAdminEndTime;
	}
	public String getStringStudentStartDate() {
		return stringStudentStartDate;
	}
	public void setStringStudentStartDate(String stringStudentStartDate) {
		this.stringStudentStartDate = stringStudentStartDate;
	}
	public String getStringStudentStartTime() {
		return stringStudentStartTime;
	}
	public void setStringStudentStartTime(String stringStudentStartTime) {
		this.stringStudentStartTime = stringStudentStartTime;
	}
	public String getStringStudentEndDate() {
		return stringStudentEndDate;
	}
	public void setStringStudentEndDate(String stringStudentEndDate) {
		this.stringStudentEndDate = stringStudentEndDate;
	}
	public String getStringStudentEndTime() {
		return stringStudentEndTime;
	}
	public void setStringStudentEndTime(String stringStudentEndTime) {
		this.stringStudentEndTime = stringStudentEndTime;
	}
	public List<WSLateFeeConfigurationSetUp> getLateFeeConfigurationSetUp() {
		return lateFeeConfigurationSetUp;
	}
	public void setLateFeeConfigurationSetUp(
			List<WSLateFeeConfigurationSetUp> lateFeeConfigurationSetUp) {
		this.lateFeeConfigurationSetUp = lateFeeConfigurationSetUp;
	}
	public String getTermName() {
		return termName;
	}
	public void setTermName(String termName) {
		this.termName = termName;
	}
	
}
