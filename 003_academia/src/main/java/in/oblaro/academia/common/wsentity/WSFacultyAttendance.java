/*
 * Holds one punch record as plain properties: log id, machine user id, machine id, punch time and
 * status. Unlike its neighbours it has no @XmlRootElement and no base class. The punch time stays
 * a string, so no date parsing happens here.
 */
package in.oblaro.academia.common.wsentity;

public class WSFacultyAttendance {
	private Long punchLogId;
	private String machineUserId;
	private String machineId;
	private String punchDateTime;
	private String status;
	
	public Long getPunchLogId() {
		return punchLogId;
	}
	public void setPunchLogId(Long punchLogId) {
		this.punchLogId = punchLogId;
	}
	public String getMachineUserId() {
		return machineUserId;
	}
	public void setMachineUserId(String machineUserId) {
		this.machineUserId = machineUserId;
	}
	public String getMachineId() {
		return machineId;
	}
	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}
	public String getPunchDateTime() {
		return punchDateTime;
	}
	public void setPunchDateTime(String punchDateTime) {
		this.punchDateTime = punchDateTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
