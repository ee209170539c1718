/*
 * Holds one flag's settings as a plain data carrier: an id, code and name, a coordinator id and a
 * business-rule id, status and approval booleans, optional schedule fields with a date window,
 * running counts, and two child lists of roles and configuration details. Each field is read and
 * written only through its getter and setter, with no checks, so any mix of values can be stored,
 * including nulls in the boxed ids and dates. Its toString renders the fields for logging.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WSFlag {
	
	private Long id;
	
	private String flagCode;
	
	private String flagName;
	
	private Long flagCordinatorId;
	
	private boolean flagStatus;
	
	private Long businessRuleId;

	/**
	 * Starts false, so a flag built with the no-argument constructor is unscheduled until a setter
	 * changes it. Nothing checks scheduleType or scheduleValue against this flag.
	 */
	private boolean whetherSchedule = false;
	
	private String scheduleType;
	
	private String scheduleValue;
	
	/**
	 * startDate and endDate are java.util.Date, which is mutable. The getters and setters pass the
	 * same instance through, so changing a returned Date changes this flag.
	 */
	private Date startDate;
	
	private Date endDate;
	
	private boolean isInitiated;
	
	/**
	 * The three counts are primitive longs that start at 0, so they read 0 rather than null when
	 * never set. Nothing ties them to the sizes of the lists below.
	 */
	private long flagConfigurationDetailCount = 0;
	
	private long mappedStudentCount = 0;
	
	private boolean approveStatus = false;
	
	/**
	 * Both lists start empty, so a fresh flag returns an empty list rather than null. The setters
	 * can still store null, and the getters hand out the live list, so adding to a returned list
	 * changes this flag.
	 */
	private List<WSFlagRoles> flagRoles = new ArrayList<>();
	
	private List<WSFlagConfigurationDetail> wsFlagConfigurationDetails = new ArrayList<>();
	
	private long studentsNotifiedCount = 0; 

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFlagCode() {
		return flagCode;
	}

	public void setFlagCode(String flagCode) {
		this.flagCode = flagCode;
	}

	public String getFlagName() {
		return flagName;
	}

	public void setFlagName(String flagName) {
		this.flagName = flagName;
	}

	public Long getFlagCordinatorId() {
		return flagCordinatorId;
	}

	public void setFlagCordinatorId(Long flagCordinatorId) {
		this.flagCordinatorId = flagCordinatorId;
	}

	

	public boolean isFlagStatus() {
		return flagStatus;
	}

	public void setFlagStatus(boolean flagStatus) {
		this.flagStatus = flagStatus;
	}

	public Long getBusinessRuleId() {
		return businessRuleId;
	}

	public void setBusinessRuleId(Long businessRuleId) {
		this.businessRuleId = businessRuleId;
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

	/**
	 * Named get rather than is, so bean tools that derive names from accessors see a property
	 * called isInitiated. getApproveStatus below uses the same get form.
	 */
	public boolean getIsInitiated() {
		return isInitiated;
	}

	public void setIsInitiated(boolean isInitiated) {
		this.isInitiated = isInitiated;
	}

	public List<WSFlagRoles> getFlagRoles() {
		return flagRoles;
	}

	public void setFlagRoles(List<WSFlagRoles> flagRoles) {
		this.flagRoles = flagRoles;
	}

	public List<WSFlagConfigurationDetail> getWsFlagConfigurationDetails() {
		return wsFlagConfigurationDetails;
	}

	public void setWsFlagConfigurationDetails(List<WSFlagConfigurationDetail> wsFlagConfigurationDetails) {
		this.wsFlagConfigurationDetails = wsFlagConfigurationDetails;
	}

	public long getFlagConfigurationDetailCount() {
		return flagConfigurationDetailCount;
	}

	public void setFlagConfigurationDetailCount(long flagConfigurationDetailCount) {
		this.flagConfigurationDetailCount = flagConfigurationDetailCount;
	}

	public long getMappedStudentCount() {
		return mappedStudentCount;
	}

	public void setMappedStudentCount(long mappedStudentCount) {
		this.mappedStudentCount = mappedStudentCount;
	}

	public boolean getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(boolean approveStatus) {
		this.approveStatus = approveStatus;
	}

	public boolean isWhetherSchedule() {
		return whetherSchedule;
	}

	public void setWhetherSchedule(boolean whetherSchedule) {
		this.whetherSchedule = whetherSchedule;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}

	public String getScheduleValue() {
		return scheduleValue;
	}

	public void setScheduleValue(String scheduleValue) {
		this.scheduleValue = scheduleValue;
	}

	public long getStudentsNotifiedCount() {
		return studentsNotifiedCount;
	}

	public void setStudentsNotifiedCount(long studentsNotifiedCount) {
		this.studentsNotifiedCount = studentsNotifiedCount;
	}

	/**
	 * Prints every field except studentsNotifiedCount. The child lists print through their
	 * elements' own toString.
	 */
	@Override
	public String toString() {
		return "WSFlag [id=" + id + ", flagCode=" + flagCode + ", flagName=" + flagName + ", flagCordinatorId="
				+ flagCordinatorId + ", flagStatus=" + flagStatus + ", businessRuleId=" + businessRuleId
				+ ", whetherSchedule=" + whetherSchedule + ", scheduleType=" + scheduleType + ", scheduleValue="
				+ scheduleValue + ", startDate=" + startDate + ", endDate=" + endDate + ", isInitiated=" + isInitiated
				+ ", flagConfigurationDetailCount=" + flagConfigurationDetailCount + ", mappedStudentCount="
				+ mappedStudentCount + ", approveStatus=" + approveStatus + ", flagRoles=" + flagRoles
				+ ", wsFlagConfigurationDetails=" + wsFlagConfigurationDetails + "]";
	}


}
