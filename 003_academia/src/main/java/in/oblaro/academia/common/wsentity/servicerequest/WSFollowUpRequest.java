package in.oblaro.academia.common.wsentity.servicerequest;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Follow-up request wrapping one follow-up detail and its approval settings.
 */
@XmlRootElement
public class WSFollowUpRequest {

	private WSFollowupDetail followupDetail;
	
	/**
	 * Has no default, so it is null until set. Code treating it as a boolean must handle null.
	 */
	private Boolean whetherAutoApprove;
	
	/**
	 * Bare status id, and null until set.
	 */
	private Long requestStatusId;

	/**
	 * @return the followupDetail
	 */
	public WSFollowupDetail getFollowupDetail() {
		return followupDetail;
	}

	/**
	 * @param followupDetail the followupDetail to set
	 */
	public void setFollowupDetail(WSFollowupDetail followupDetail) {
		this.followupDetail = followupDetail;
	}

	/**
	 * @return the requestStatusId
	 */
	public Long getRequestStatusId() {
		return requestStatusId;
	}

	/**
	 * @param requestStatusId the requestStatusId to set
	 */
	public void setRequestStatusId(Long requestStatusId) {
		this.requestStatusId = requestStatusId;
	}

	/**
	 * @return the whetherAutoApprove
	 */
	public Boolean getWhetherAutoApprove() {
		return whetherAutoApprove;
	}

	/**
	 * @param whetherAutoApprove the whetherAutoApprove to set
	 */
	public void setWhetherAutoApprove(Boolean whetherAutoApprove) {
		this.whetherAutoApprove = whetherAutoApprove;
	}

	
}
