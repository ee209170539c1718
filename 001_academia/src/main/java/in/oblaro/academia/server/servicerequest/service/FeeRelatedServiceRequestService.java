/*
 * Declares the fee-side operations for FeeRelatedServiceRequest entities over GenericIDGenService.
 * They save a FeeRelatedExecutionDetail, read request details, and return concession or
 * installment rows as FeeConcessionDetailsModel lists. They also compute a concession amount as a
 * Double, adjust a bill by a difference amount, build installment bill details from a
 * FeeRelatedRequestDetail, and check, for one pair or many at once, whether a fee plan schedule
 * already appears in an installment.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.model.FeeConcessionDetailsModel;
import in.oblaro.academia.server.model.FeeRelatedServiceRequestModel;
import in.oblaro.academia.server.service.GenericIDGenService;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedExecutionDetail;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequest;

import java.util.List;
import java.util.Map;

public interface FeeRelatedServiceRequestService extends GenericIDGenService<FeeRelatedServiceRequest> {

    Long saveExecutionDetails(FeeRelatedExecutionDetail feeRelatedExecutionDetail);

    List<FeeRelatedServiceRequestModel> findAllFeeRelatedServiceRequestDetails(Long id);

    List<FeeConcessionDetailsModel> feeConcessionDetails(Long feeRelatedId, Long stageId, String type, Long studentId);

    List<FeeConcessionDetailsModel> installmentDetails(Long feePlanId, Long stageId, String type);
    Double calculateConcessionAmount(Long feeRelatedDetailsId, String feeRequestType,Long studentId);
    public void updateBillFeePlanRuleStageDetails(Long billId,Double differenceAmount);
    public void createInstallmentBillDetails(FeeRelatedRequestDetail feeRelatedRequestDetailData, List<InstallmentDetail> installmentDetails);
    public Boolean checkingFeePlanSchedulingAlreadyScheduledInInstallment(Long installmentId,Long feePlanScheduleId,Long payeeId,String payeeType);
    /**
     * This batch form of the single check above answers with a Map from Long keys to Boolean, and
     * its third and fourth parameters are a single installment id and a payee type.
     */
    Map<Long,Boolean> checkingFeePlanSchedulingAlreadyScheduledInInstallments(List<Long> installmentIds, List<Long> faPlanScheduleIds, Long installmentId, String payeeType);
    public Map<Long, List<FeeConcessionDetailsModel>> feeConcessionDetailsForAutoBill(List<Long> studentIds, Long feeRelatedRequestTypeId, String payeeType, List<Long> concessionProductServiceId);
}
