/*
 * Queries personal-data change service requests and their requested changes through Hibernate
 * Criteria. A search text filter drives both a paged list and a matching row count, which together
 * give a page and its total. Lookups by id differ only in which associations they join: detail and
 * its data to be changed always, then documents and execution detail, or the caste category. Two
 * methods share one filter for requests of the same requester and service request setting that are
 * neither rejected, closed nor withdrawn: one returns a yes or no answer, the other the matching
 * requests.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.PersonalDataChangeServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.PersonalDataChangeServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("personalDataChangeServiceRequestDAO")
public class PersonalDataChangeServiceRequestDAOImpl extends GenericIDGenDAOImpl<PersonalDataChangeServiceRequest, Long> implements PersonalDataChangeServiceRequestDAO {
    /**
     * The entity class handed to the generic base is what the argument-free getCriteria() calls
     * below query.
     */
    public PersonalDataChangeServiceRequestDAOImpl() {
        super(PersonalDataChangeServiceRequest.class);
    }

    /**
     * A null searchText skips the filter. Otherwise rows whose dataToBeChanged contains
     * searchText anywhere are matched, ignoring case. Paging and sorting come from dataListCriteria.
     */
    @Override
    public List<PersonalDataChangeServiceRequest> findPersonalDataChangeRequests(String searchText, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(PersonalDataChangeServiceRequest.class);
        if (searchText != null) {
            // The text is placed between % wildcards unescaped, so any % or _ the caller types
            // also acts as a wildcard.
            criteria.add(Restrictions.ilike("dataToBeChanged", "%" + searchText + "%"));
        }
        // Paging and sort are applied after the search filter, so the list holds only the
        // requested page of matching rows.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }

    @Override
    public Long findTotalPersonalDataChangeRequestCount(String searchText) {
        Criteria criteria = getCriteria(PersonalDataChangeServiceRequest.class);
        if (searchText != null) {
            criteria.add(Restrictions.ilike("dataToBeChanged", "%" + searchText + "%"));
        }
        // The row count comes back as a Number; it is narrowed to int and then widened to the Long
        // the method returns.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount())
                .uniqueResult()).intValue();
        return ((long) totalRecord);
    }

    @Override
    public PersonalDataChangeServiceRequest findByRequestId(Long requestId) {
        Criteria criteria = getCriteria();
        // Detail, its data to be changed, voluntary documents with their files, and the execution
        // detail with its closure reason and user are all joined so the request is read in one
        // query.
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.dataToBeChanged", "dataToBeChanged", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail.closureReason", "closureReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", requestId));
        // Joins that return several rows for one request repeat the root; distinct-root collapses
        // them so uniqueResult sees a single request.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (PersonalDataChangeServiceRequest) criteria.uniqueResult();
    }

    @Override
    public PersonalDataChangeServiceRequest findPersonDataChangeRequestDetailById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.dataToBeChanged", "dataToBeChanged", JoinType.LEFT_OUTER_JOIN);
        // Joins only the data to be changed and its caste category, a lighter read than
        // findByRequestId.
        criteria.createAlias("dataToBeChanged.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (PersonalDataChangeServiceRequest) criteria.uniqueResult();
    }

    @Override
    public PersonalDataChangeServiceRequest findById(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.dataToBeChanged", "dataToBeChanged", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (PersonalDataChangeServiceRequest) criteria.uniqueResult();
    }

    @Override
    public Boolean validateValidRequestExist(PersonalDataChangeServiceRequest personalDataChangeServiceRequest) {
        Criteria criteria = getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequestSetting.id", personalDataChangeServiceRequest.getServiceRequestSetting().getId()));
        criteria.add(Restrictions.eq("requester.id", personalDataChangeServiceRequest.getRequester().getId()));
        List<Long> statusId = new ArrayList<>();
        // Enum ids are long, so the IN list holds Long values to compare with
        // requestStatus.id.
        statusId.add(ServiceRequestStatusEnum.REJECTED.getId());
        statusId.add(ServiceRequestStatusEnum.CLOSED.getId());
        // The request qualifies when its status id is in neither of the two excluded statuses,
        // that is, when it is still open.
        criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        List list = criteria.list();
        // Any matching row, even one that repeats through the detail join, is enough to return
        // true.
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<PersonalDataChangeServiceRequest> findAllSiblingServiceRequests(PersonalDataChangeServiceRequest personalDataChangeServiceRequest) {
        Criteria criteria = getCriteria();
        criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("detail.dataToBeChanged", "detail.dataToBeChanged", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("serviceRequestSetting.id", personalDataChangeServiceRequest.getServiceRequestSetting().getId()));
        criteria.add(Restrictions.eq("requester.id", personalDataChangeServiceRequest.getRequester().getId()));
        List<Long> statusId = new ArrayList<>();
        statusId.add(ServiceRequestStatusEnum.REJECTED.getId());
        statusId.add(ServiceRequestStatusEnum.CLOSED.getId());
        criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
        criteria.add(Restrictions.eq("isWithdrawn", false));
        return criteria.list();
    }
}
