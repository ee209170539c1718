/*
 * Reads scholarship service requests and their details through Hibernate Criteria, and checks
 * whether a requester already holds a live request for the same scholarship. The lookups join
 * optional associations with left outer joins and end in uniqueResult, so each expects at most one
 * match for the id it is given.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ScholarshipServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ScholarshipServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("scholarshipServiceRequestDAO")
public class ScholarshipServiceRequestDAOImpl extends GenericIDGenDAOImpl<ScholarshipServiceRequest, Long> implements ScholarshipServiceRequestDAO {

    public ScholarshipServiceRequestDAOImpl() {
        super(ScholarshipServiceRequest.class);
    }

    /**
     * Loads one request by id with its detail, scholarship, voluntary documents and execution
     * detail joined. The collection joins repeat the root row, so DISTINCT_ROOT_ENTITY folds the
     * repeats back into a single instance before uniqueResult.
     */
    @Override
    public ScholarshipServiceRequest findByRequestId(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (ScholarshipServiceRequest) criteria.uniqueResult();
    }

    /**
     * Fetches the detail row owned by a request, with its admission joined; the result is null if
     * there is none.
     */
    @Override
    public ScholarshipRequestDetail findDetailsByServiceRequest(Long requestId) {
        Criteria criteria = getCriteria(ScholarshipRequestDetail.class);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequest.id", requestId));
        return (ScholarshipRequestDetail) criteria.uniqueResult();
    }


    /**
     * Returns true if a request by the same requester, under the same setting and for the same
     * scholarship, is still live: not withdrawn and not in REJECTED or CLOSED status. The
     * argument's detail, scholarship, setting and requester must all be non-null, or building the
     * filters throws a NullPointerException. For example, a pending request for scholarship 3
     * blocks a second one, while a rejected one does not.
     */
    @Override
    public Boolean validateValidRequestExist(ScholarshipServiceRequest scholarshipServiceRequest) {


        ScholarshipRequestDetail detail = scholarshipServiceRequest.getDetail();
        Criteria criteria = getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("detail.scholarship.id", detail.getScholarship().getId()));
        criteria.add(Restrictions.eq("serviceRequestSetting.id", scholarshipServiceRequest.getServiceRequestSetting().getId()));
        criteria.add(Restrictions.eq("requester.id", scholarshipServiceRequest.getRequester().getId()));

        List<Long> statusId = new ArrayList<>();
        statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
        statusId.add(Long.valueOf(ServiceRequestStatusEnum.CLOSED.getId()));
        criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        List<ScholarshipServiceRequest> list = criteria.list();

        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
