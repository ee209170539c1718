/*
 * Reads fee-related request details by request id, either as a FeeRelatedRequestDetailModel or as
 * the entity, and lists ApproverFeeRequestDetailsModel rows for an approver.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.model.ApproverFeeRequestDetailsModel;
import in.oblaro.academia.server.model.FeeRelatedRequestDetailModel;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;

import java.util.List;

public interface FeeRelatedRequestDetailDAO extends GenericDAO<FeeRelatedRequestDetail, Long> {

    FeeRelatedRequestDetailModel findFeeRequestDetailsById(Long feeRequestId);

    FeeRelatedRequestDetail findAllInstrumentDetailsByFeeRelatedRequestId(Long feeRequestId);

    List<ApproverFeeRequestDetailsModel> findApproverFeeReqestDeatils(DataListCriteria criteria,Long approverId);

    /**
     * Returns the model list rather than a number and takes no criteria, unlike
     * findApproverFeeReqestDeatils.
     */
    List<ApproverFeeRequestDetailsModel> findTotalCountForApprover(Long approverId);
}
