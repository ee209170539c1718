/*
 * Runs Hibernate Criteria lookups for program-withdrawal service requests through a generic
 * ID-generating DAO rooted at ProgramWithdrawalServiceRequest. Three methods fetch a request or
 * its detail with chosen associations joined, and one checks whether a live withdrawal request
 * already exists for the same requester, setting, admission and program. Each call builds its own
 * Criteria and keeps no state.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ProgramWithdrawalServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Exposed as the bean programWithdrawalServiceRequestDAO; the no-argument getCriteria() targets
 * the entity class given to super in the constructor.
 */
@Repository("programWithdrawalServiceRequestDAO")
public class ProgramWithdrawalServiceRequestDAOImpl extends
        GenericIDGenDAOImpl<ProgramWithdrawalServiceRequest, Long> implements ProgramWithdrawalServiceRequestDAO {

    public ProgramWithdrawalServiceRequestDAOImpl() {
        super(ProgramWithdrawalServiceRequest.class);
    }


    /**
     * Loads one request with its detail, program, term, withdrawal reasons, refund detail,
     * documents, execution details and admission seat configuration. Left joins keep requests that
     * lack any of these, and it returns null for an unknown id.
     */
    @Override
    public ProgramWithdrawalServiceRequest findByRequestId(Long requestId) {

        Criteria criteria = getCriteria();

        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.programWithdrawlRequestMultipleReason", "programWithdrawlRequestMultipleReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programWithdrawlRequestMultipleReason.programWithdrawalReason", "programWithdrawalReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("refundDetail", "refundDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", requestId));
        // The reason, document and execution-detail joins repeat the root row, and this collapses
        // those rows into one request instance.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (ProgramWithdrawalServiceRequest) criteria.uniqueResult();
    }


    /**
     * Returns the request's detail with its batch period configuration and that configuration's
     * batch, or null; uniqueResult throws if two details share the request id.
     */
    @Override
    public ProgramWithdrawalRequestDetail findDetailsByServiceRequest(Long requestId) {
        Criteria criteria = getCriteria(ProgramWithdrawalRequestDetail.class);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequest.id", requestId));
        return (ProgramWithdrawalRequestDetail) criteria.uniqueResult();
    }

    /**
     * A lighter lookup than findByRequestId that joins only the requester, setting and detail,
     * with no collections, so no distinct transformer is used.
     */
    @Override
    public ProgramWithdrawalServiceRequest findProgramWithdrawalRequestById(Long programWithdrawalRequestId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", programWithdrawalRequestId));
        return (ProgramWithdrawalServiceRequest) criteria.uniqueResult();
    }

    /**
     * Returns true when a request with the same setting, requester, admission and program exists
     * that is not rejected and not withdrawn. A null argument returns false, but a null detail,
     * admission, program, setting or requester throws.
     */
    @Override
    public boolean validateValidRequestExist(ProgramWithdrawalServiceRequest programWithdrawalServiceRequest) {
        if (programWithdrawalServiceRequest == null) {
            return false;
        }
        ProgramWithdrawalRequestDetail detail = programWithdrawalServiceRequest.getDetail();
        Criteria criteria = this.getCriteria();
        // Inner joins mean requests without a detail or program never count as existing.
        criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
        criteria.createAlias("detail.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("program", "user", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("serviceRequestSetting.id", programWithdrawalServiceRequest.getServiceRequestSetting().getId()));
        criteria.add(Restrictions.eq("requester.id", programWithdrawalServiceRequest.getRequester().getId()));
        criteria.add(Restrictions.eq("detail.admission.id", detail.getAdmission().getId()));

        // Only REJECTED is excluded here, so closed and cancelled requests still count as
        // existing.
        List<Long> statusId = new ArrayList<Long>();
        statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
        criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
        criteria.add(Restrictions.eq("program.id", detail.getProgram().getId()));

        criteria.add(Restrictions.eq("isWithdrawn", false));
        // The matching rows are loaded only to test whether the list is empty.
        List list = criteria.list();
        if (list.size() > 0) {
            return true;
        }
        return false;
    }
}
