/*
 * Represents a complaint service request: the base WSServiceRequest fields plus the complaint
 * detail, its type setting and an execution detail, each described for Swagger.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * @description Entity class for complaint service request
 */
@XmlRootElement
@ApiModel(description = "Complaint")
public class WSComplaint extends WSServiceRequest {

	@ApiModelProperty(value = "Detail")
	private WSComplaintDetail detail;
	@ApiModelProperty(value = "Complaint Type Setting")
	private WSComplaintTypeSetting complaintTypeSetting;
	/**
	 * Typed as the base WSExecutionDetail, so certificate-only fields such as handoverDate are not
	 * bound here.
	 */
	@ApiModelProperty(value = "Execution Detail")
	private WSExecutionDetail executionDetail;

	public WSComplaintDetail getDetail() {
		return detail;
	}

	public void setDetail(WSComplaintDetail detail) {
		this.detail = detail;
	}

	public WSExecutionDetail getExecutionDetail() {
		return executionDetail;
	}

	public void setExecutionDetail(WSExecutionDetail executionDetail) {
		this.executionDetail = executionDetail;
	}

	public WSComplaintTypeSetting getComplaintTypeSetting() {
		return complaintTypeSetting;
	}

	public void setComplaintTypeSetting(WSComplaintTypeSetting complaintTypeSetting) {
		this.complaintTypeSetting = complaintTypeSetting;
	}

}
