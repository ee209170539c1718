/*
 * Holds one exam concession duration entry: start and end dates, planned and actual action dates,
 * a status string, remarks, two level flags, an approver id, a service request id and a list of
 * WSExamConcessionDurationDependentField rows. Every accessor reads or writes its own field
 * directly, with no checks or derived values. Any rule linking the dates, or linking the two
 * levels, is applied by the code that fills the object, not here.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSExamConcessionDurationDetail extends WSBaseEntity {
	private Date startDate;

	private Date endDate;

	private Date plannedActionDate;

	private Date actualActionDate;

	private String requestActionStatus;

	private String remarks;

	/**
	 * Primitive boolean, so an object built without setting it reports false rather than null,
	 * unlike the Long id fields below.
	 */
	private boolean isLevelOne;

	private boolean isLevelTwo;

	private Long approverId;
	private Long serviceRequestId;

	/**
	 * Stays null until set. The setter keeps the caller's list reference and the getter hands back
	 * that same list, so later edits through either side show up in this object.
	 */
	private List<WSExamConcessionDurationDependentField> wsExamConcessionDurationDependentField;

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

	public Date getPlannedActionDate() {
		return plannedActionDate;
	}

	public void setPlannedActionDate(Date plannedActionDate) {
		this.plannedActionDate = plannedActionDate;
	}

	public Date getActualActionDate() {
		return actualActionDate;
	}

	public void setActualActionDate(Date actualActionDate) {
		this.actualActionDate = actualActionDate;
	}

	public String getRequestActionStatus() {
		return requestActionStatus;
	}

	public void setRequestActionStatus(String requestActionStatus) {
		this.requestActionStatus = requestActionStatus;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Long getApproverId() {
		return approverId;
	}

	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}

	public List<WSExamConcessionDurationDependentField> getWsExamConcessionDurationDependentField() {
		return wsExamConcessionDurationDependentField;
	}

	public void setWsExamConcessionDurationDependentField(
			List<WSExamConcessionDurationDependentField> wsExamConcessionDurationDependentField) {
		this.wsExamConcessionDurationDependentField = wsExamConcessionDurationDependentField;
	}

	public Long getServiceRequestId() {
		return serviceRequestId;
	}

	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}

	/**
	 * Bean naming gives this getter the property name isLevelOne, read back by setIsLevelOne;
	 * setLevelOne also accepts the name levelOne. Any rename changes what is seen on the wire.
	 */
	public boolean getIsLevelOne() {
		return isLevelOne;
	}

	public void setLevelOne(boolean isLevelOne) {
		this.isLevelOne = isLevelOne;
	}

	public void setIsLevelOne(boolean isLevelOne) {
		this.isLevelOne = isLevelOne;
	}

	public boolean getIsLevelTwo() {
		return isLevelTwo;
	}

	/**
	 * Same arrangement as for level one: setLevelTwo and setIsLevelTwo both write isLevelTwo, so
	 * either property name fills the one flag.
	 */
	public void setLevelTwo(boolean isLevelTwo) {
		this.isLevelTwo = isLevelTwo;
	}

	public void setIsLevelTwo(boolean isLevelTwo) {
		this.isLevelTwo = isLevelTwo;
	}

}
