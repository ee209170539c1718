/*
 * Extends WSCompletion with a passing-out status, a publish flag, a rejection remark, the user who
 * rejected the record and the user who changed its effective date; @XmlRootElement lets JAXB
 * marshal an instance as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PassingOutStatus;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPassingOut extends WSCompletion {

	private PassingOutStatus passingOutStatus;
	
	private Boolean whetherPublish;

	private String rejectedRemark;

	/**
	 * The setter stores the given WSUser without copying it, as it does for
	 * effectiveDateChangedBy.
	 */
	private WSUser rejectedBy;

	private WSUser effectiveDateChangedBy;

	public PassingOutStatus getPassingOutStatus() {
		return passingOutStatus;
	}

	public void setPassingOutStatus(PassingOutStatus passingOutStatus) {
		this.passingOutStatus = passingOutStatus;
	}

	public Boolean getWhetherPublish() {
		return whetherPublish;
	}

	public void setWhetherPublish(Boolean whetherPublish) {
		this.whetherPublish = whetherPublish;
	}

	public String getRejectedRemark() {
		return rejectedRemark;
	}

	public void setRejectedRemark(String rejectedRemark) {
		this.rejectedRemark = rejectedRemark;
	}

	public WSUser getRejectedBy() {
		return rejectedBy;
	}

	public void setRejectedBy(WSUser rejectedBy) {
		this.rejectedBy = rejectedBy;
	}

	public WSUser getEffectiveDateChangedBy() {
		return effectiveDateChangedBy;
	}

	public void setEffectiveDateChangedBy(WSUser effectiveDateChangedBy) {
		this.effectiveDateChangedBy = effectiveDateChangedBy;
	}
}
