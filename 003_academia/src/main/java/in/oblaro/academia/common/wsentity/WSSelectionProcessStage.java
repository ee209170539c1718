/*
 * Describes one stage of a selection process: its name, owning process id, stage id, order,
 * approval flag, expected day count, remark and evaluation type. JAXB binds it as an XML root
 * element, and the accessors do no checking.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSelectionProcessStage extends WSVersionableEntity {

	private String stageName;
	private Long selectionProcessId;
	private Long stageId;
	private Boolean committeeApprovalRequired;
	/**
	 * Boxed Long, so it may be null, and zero or negative values are not rejected here.
	 */
	private Long expNumberOfDays;
	private String remark;
	/**
	 * The order is a plain number with no uniqueness or gap check, so any sorting of stages by it
	 * happens outside this class.
	 */
	private Long stageOrder;
	/**
	 * Free-form string; no set of allowed values is enforced here.
	 */
	private String evaluationType;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Boolean getCommitteeApprovalRequired() {
		return committeeApprovalRequired;
	}

	public void setCommitteeApprovalRequired(Boolean committeeApprovalRequired) {
		this.committeeApprovalRequired = committeeApprovalRequired;
	}

	public Long getExpNumberOfDays() {
		return expNumberOfDays;
	}

	public void setExpNumberOfDays(Long expNumberOfDays) {
		this.expNumberOfDays = expNumberOfDays;
	}

	public Long getSelectionProcessId() {
		return selectionProcessId;
	}

	public void setSelectionProcessId(Long selectionProcessId) {
		this.selectionProcessId = selectionProcessId;
	}

	public Long getStageId() {
		return stageId;
	}

	public void setStageId(Long stageId) {
		this.stageId = stageId;
	}

	public Long getStageOrder() {
		return stageOrder;
	}

	public void setStageOrder(Long stageOrder) {
		this.stageOrder = stageOrder;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

	public String getEvaluationType() {
		return evaluationType;
	}

	public void setEvaluationType(String evaluationType) {
		this.evaluationType = evaluationType;
	}

}
