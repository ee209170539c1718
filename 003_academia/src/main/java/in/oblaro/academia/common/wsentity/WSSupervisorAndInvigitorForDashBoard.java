/*
 * Holds one dashboard row for a user assigned to an exam center on a scheduled date, with the
 * batch, role and a detail sequence number. It does not extend WSBaseEntity, so its ids are plain
 * fields here.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSSupervisorAndInvigitorForDashBoard {

	private Long examCenterId;
	private String centerName;
	private Long userId;
	private String userName;
	private Date scheduleDate;
	private String batchName;
	/**
	 * Kept as a String, so any comparison of it is textual, and "10" orders before "9".
	 */
	private String detailSequenceNumber;
	private String roleName;
	public Long getExamCenterId() {
		return examCenterId;
	}
	public void setExamCenterId(Long examCenterId) {
		this.examCenterId = examCenterId;
	}
	public String getCenterName() {
		return centerName;
	}
	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Date getScheduleDate() {
		return scheduleDate;
	}
	/**
	 * Jackson applies DateDeserializer only when reading scheduleDate. The getter has no
	 * annotation, so output follows Jackson's default Date serialization.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setScheduleDate(Date scheduleDate) {
		this.scheduleDate = scheduleDate;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getDetailSequenceNumber() {
		return detailSequenceNumber;
	}
	public void setDetailSequenceNumber(String detailSequenceNumber) {
		this.detailSequenceNumber = detailSequenceNumber;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	
}
