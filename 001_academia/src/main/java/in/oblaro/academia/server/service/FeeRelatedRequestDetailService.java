/*
 * Declares fee-related request detail lookups over GenericService. It returns one detail model by
 * id, the request entity for instrument details, and an approver grid for a person paired with a
 * count method. That count method takes only personId and returns a model list, not a number.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.model.ApproverFeeRequestDetailsModel;
import in.oblaro.academia.server.model.FeeRelatedRequestDetailModel;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;

import java.util.List;

public interface FeeRelatedRequestDetailService extends GenericService<FeeRelatedRequestDetail> {

	public FeeRelatedRequestDetailModel findFeeRequestDetailsById(Long id);

	public FeeRelatedRequestDetail findAllInstrumentDetailsByFeeRelatedRequestId(Long id);

	public List<ApproverFeeRequestDetailsModel> findApproverFeeReqestDeatils(DataListCriteria criteria, Long personId);

	public List<ApproverFeeRequestDetailsModel> findTotalCountForApprover(Long personId);
}
