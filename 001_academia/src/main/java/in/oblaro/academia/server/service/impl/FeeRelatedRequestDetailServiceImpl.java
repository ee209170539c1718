/*
 * Read-only service for fee-related request details, built on FeeRelatedRequestDetailDAO together
 * with InstallmentDetailService. Single-record and count lookups go straight to the DAO. The
 * approver listing is the one method with logic of its own. It fetches the request detail rows,
 * attaches each row's installment details through the installment service, and takes the currency
 * id from either the fee plan or the bill, depending on what the request is raised against.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeeRelatedRequestDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.model.ApproverFeeRequestDetailsModel;
import in.oblaro.academia.server.model.FeeRelatedRequestDetailModel;
import in.oblaro.academia.server.model.InstallmentDetailsModel;
import in.oblaro.academia.server.service.FeeRelatedRequestDetailService;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestDetail;
import in.oblaro.academia.server.servicerequest.service.InstallmentDetailService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeRelatedRequestDetailService")
public class FeeRelatedRequestDetailServiceImpl extends GenericServiceImpl<FeeRelatedRequestDetail> implements FeeRelatedRequestDetailService {

    @Autowired
    @Qualifier("feeRelatedRequestDetailDAO")
    private FeeRelatedRequestDetailDAO feeRelatedRequestDetailDAO;

    /**
     * Used only by findApproverFeeReqestDeatils, to load the installment rows for each approver
     * model.
     */
    @Autowired
    private InstallmentDetailService installmentDetailService;

    FeeRelatedRequestDetailServiceImpl() {}

    @Override
    public GenericDAO<FeeRelatedRequestDetail, Long> getBaseDAO() {
        return feeRelatedRequestDetailDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeRelatedRequestDetailModel findFeeRequestDetailsById(Long id) {
        return feeRelatedRequestDetailDAO.findFeeRequestDetailsById(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeRelatedRequestDetail findAllInstrumentDetailsByFeeRelatedRequestId(Long feeRelatedRequestDetailId) {
        return this.feeRelatedRequestDetailDAO.findAllInstrumentDetailsByFeeRelatedRequestId(feeRelatedRequestDetailId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApproverFeeRequestDetailsModel> findApproverFeeReqestDeatils(DataListCriteria dataListCriteria, Long serviceRequestId) {
        // One installment lookup is made per returned row, so the number of calls grows with the
        // page size set by dataListCriteria; an empty DAO result gives an empty list and no
        // further calls.
        List<ApproverFeeRequestDetailsModel> approverFeeRequestDetailsModels = feeRelatedRequestDetailDAO.findApproverFeeReqestDeatils(dataListCriteria, serviceRequestId);
        // The DAO's models are changed in place and then gathered, in the same order, into this
        // new list.
        List<ApproverFeeRequestDetailsModel> requestDetailsModels = new ArrayList<>();
        for (ApproverFeeRequestDetailsModel approverFeeRequestDetailsModel : approverFeeRequestDetailsModels) {
            List<InstallmentDetailsModel> nameValueModels = installmentDetailService.findApproverFeeRequestInstallmentDetails(approverFeeRequestDetailsModel.getId());
            approverFeeRequestDetailsModel.setInstallmentDetails(nameValueModels);
            // Future-billing requests take the fee plan's currency and pending-bill requests take
            // the bill's currency; a null or any other value leaves the currency id as the DAO set
            // it.
            FeeRequestAgainst feeRequestAgainst = approverFeeRequestDetailsModel.getFeeRequestAgainst();
            if (feeRequestAgainst != null && feeRequestAgainst == FeeRequestAgainst.FUTURE_BILLING) {
                approverFeeRequestDetailsModel.setCurrencyId(approverFeeRequestDetailsModel.getFeePlanCurrencyId());
            }
            if (feeRequestAgainst != null && feeRequestAgainst == FeeRequestAgainst.PENDING_BILLS) {
                approverFeeRequestDetailsModel.setCurrencyId(approverFeeRequestDetailsModel.getBillCurrencyId());
            }
            requestDetailsModels.add(approverFeeRequestDetailsModel);
        }
        return requestDetailsModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApproverFeeRequestDetailsModel> findTotalCountForApprover(Long serviceRequestId) {
        return feeRelatedRequestDetailDAO.findTotalCountForApprover(serviceRequestId);
    }
}
