/*
 * Holds one approval step of an HR leave request, as held in WSHREmpLeaveRequest's detail set, and
 * binds as an XML root element. It records the approver with their level and type, this step's own
 * status and comment, when the request reached them and when they acted, and the parent's status
 * as text. Each accessor only reads or writes one field.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHREmpLeaveRequestDetails extends WSBaseEntity{
	
	 
	private Long approverLevelId;
	/**
	 * The status of this step is a typed enum, while ParentStatus is a String, so the two cannot
	 * be compared directly without conversion.
	 */
	private HRLeaveRequestStatusEnum status;
	private String comment;
	private Date requestReceivedDate;
	private Date actionDate;
	/**
	 * Despite the capitalised field name, the bean property is parentStatus through the getter and
	 * setter pair, and the setter can assign without "this." because its parameter differs in
	 * case.
	 */
	private String ParentStatus;
	private WSNameValue reqApprover;
	private String approverType;
	
	 
	public Long getApproverLevelId() {
		return approverLevelId;
	}

	public void setApproverLevelId(Long approverLevelId) {
		this.approverLevelId = approverLevelId;
	}

	public HRLeaveRequestStatusEnum getStatus() {
		return status;
	}

	public void setStatus(HRLeaveRequestStatusEnum status) {
		this.status = status;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getRequestReceivedDate() {
		return requestReceivedDate;
	}

	public void setRequestReceivedDate(Date requestReceivedDate) {
		this.requestReceivedDate = requestReceivedDate;
	}

	public Date getActionDate() {
		return actionDate;
	}

	public void setActionDate(Date actionDate) {
		this.actionDate = actionDate;
	}

	public WSNameValue getReqApprover() {
		return reqApprover;
	}

	public void setReqApprover(WSNameValue reqApprover) {
		this.reqApprover = reqApprover;
	}

	public String getParentStatus() {
		return ParentStatus;
	}

	public void setParentStatus(String parentStatus) {
		ParentStatus = parentStatus;
	}

	public String getApproverType() {
		return approverType;
	}

	public void setApproverType(String approverType) {
		this.approverType = approverType;
	}
 
}
