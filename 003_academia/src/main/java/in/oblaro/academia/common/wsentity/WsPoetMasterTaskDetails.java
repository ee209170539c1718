/*
 * Holds one task as the JSON/XML body of the web layer: its id, name and number.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WsPoetMasterTaskDetails extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long taskId;

	private String taskName;

	/**
	 * The number is a String, so leading zeros and letters survive and any sorting on it is
	 * textual.
	 */
	private String taskNumber;

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskNumber() {
		return taskNumber;
	}

	public void setTaskNumber(String taskNumber) {
		this.taskNumber = taskNumber;
	}
}
