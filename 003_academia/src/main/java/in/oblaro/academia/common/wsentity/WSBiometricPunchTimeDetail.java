package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Model class to hold the punching details data of academic user
 * 
 *
 */
@XmlRootElement
public class WSBiometricPunchTimeDetail extends WSBaseEntity{
	
	/**
	 * A Long here but an Integer in WSBiometricPunchDetail, so copying across needs a range check
	 * above Integer.MAX_VALUE. JAXB binding needs the implicit no-arg constructor, so keep one if
	 * any constructor is added.
	 */
	private Long punchLogId;
	private WSAttendanceMachine attendanceMachine;
	private String machineUserId;
	/**
	 * Independent of attendanceMachine; setting either leaves the other unchanged.
	 */
	private String machineId;
	private WSUser academiaUser;

	/**
	 * Stored as the given text with no parsing or format check.
	 */
	private String punchDateTime;
	private String status;
	/**
	 * Starts false, so a fresh instance reads as unprocessed rather than null.
	 * setIsProcessed(null) can still make it null.
	 */
	private Boolean isProcessed = false;
	private WSNameValue clientBiometricInformation;

	/**
	 * @return the attendanceMachine
	 */
	public WSAttendanceMachine getAttendanceMachine() {
		return attendanceMachine;
	}

	/**
	 * @param attendanceMachine the attendanceMachine to set
	 */
	public void setAttendanceMachine(WSAttendanceMachine attendanceMachine) {
		this.attendanceMachine = attendanceMachine;
	}

	/**
	 * @return the machineUserId
	 */
	public String getMachineUserId() {
		return machineUserId;
	}

	/**
	 * @param machineUserId the machineUserId to set
	 */
	public void setMachineUserId(String machineUserId) {
		this.machineUserId = machineUserId;
	}

	/**
	 * @return the machineId
	 */
	public String getMachineId() {
		return machineId;
	}

	/**
	 * @param machineId the machineId to set
	 */
	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}

	/**
	 * @return the academiaUser
	 */
	public WSUser getAcademiaUser() {
		return academiaUser;
	}

	/**
	 * @param academiaUser the academiaUser to set
	 */
	public void setAcademiaUser(WSUser academiaUser) {
		this.academiaUser = academiaUser;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the isProcessed
	 */
	public Boolean getIsProcessed() {
		return isProcessed;
	}

	/**
	 * @param isProcessed the isProcessed to set
	 */
	public void setIsProcessed(Boolean isProcessed) {
		this.isProcessed = isProcessed;
	}

	/**
	 * @return the clientBiometricInformation
	 */
	public WSNameValue getClientBiometricInformation() {
		return clientBiometricInformation;
	}

	/**
	 * @param clientBiometricInformation the clientBiometricInformation to set
	 */
	public void setClientBiometricInformation(WSNameValue clientBiometricInformation) {
		this.clientBiometricInformation = clientBiometricInformation;
	}

	/**
	 * @return the punchLogId
	 */
	public Long getPunchLogId() {
		return punchLogId;
	}

	/**
	 * @param punchLogId the punchLogId to set
	 */
	public void setPunchLogId(Long punchLogId) {
		this.punchLogId = punchLogId;
	}

	/**
	 * @return the punchDateTime
	 */
	public String getPunchDateTime() {
		return punchDateTime;
	}

	/**
	 * @param punchDateTime the punchDateTime to set
	 */
	public void setPunchDateTime(String punchDateTime) {
		this.punchDateTime = punchDateTime;
	}
}
