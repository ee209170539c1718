/*
 * Request body that links one scholarship to a list of location, program and batch choices, one
 * WSScholarshipALWithProgAndBatchRequestModel per choice.
 */
package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.List;

public class WSScholarshipALRequestModel extends WSBaseEntity {
	private static final long serialVersionUID = 1L;
	private Long scholarshipId;
	/**
	 * The getter returns and the setter stores this same list reference, so edits through either
	 * side are shared; the list may be null, since nothing defaults it.
	 */
	private List<WSScholarshipALWithProgAndBatchRequestModel> wsScholarshipALWithProgAndBatchRequestModel;

	public Long getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	public List<WSScholarshipALWithProgAndBatchRequestModel> getWsScholarshipALWithProgAndBatchRequestModel() {
		return wsScholarshipALWithProgAndBatchRequestModel;
	}

	public void setWsScholarshipALWithProgAndBatchRequestModel(
			List<WSScholarshipALWithProgAndBatchRequestModel> wsScholarshipALWithProgAndBatchRequestModel) {
		this.wsScholarshipALWithProgAndBatchRequestModel = wsScholarshipALWithProgAndBatchRequestModel;
	}

}
