/*
 * Queries the FollowupDetail rows of one service request, either as a searchable, paginated list
 * with a matching count or as a full list with documents attached. findAll and findAllCount apply
 * the same search and request filters, so the count fits the pages that findAll returns.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.FollowupDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("followupDetailDAO")
public class FollowupDetailDAOImpl extends GenericDAOImpl<FollowupDetail, Long> implements FollowupDetailDAO {
	
	public FollowupDetailDAOImpl() {
		super(FollowupDetail.class);
	}

	@Override
	public List<FollowupDetail> findAll(String searchText, DataListCriteria dataListCriteria, Long serviceRequestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("assignee", "assignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approver", "approver", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("agendaNumber", "agendaNumber", JoinType.LEFT_OUTER_JOIN);
		// A null searchText adds no filter. Otherwise it is a case-insensitive prefix test on the
		// assignee's first name, so "ra" matches both "Ravi" and "RAJ", and followups with no
		// assignee drop out.
		if(searchText != null) {
			criteria.add(Restrictions.ilike("assignee.firstName", searchText + "%"));
		}
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		// Without dataListCriteria every matching row is returned unpaged.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Counts the rows that findAll would return before pagination. A null searchText counts every
	 * followup of the request.
	 */
	@Override
	public Long findAllCount(String searchText, Long serviceRequestId) {
		Criteria criteria = getCriteria();
		if(searchText != null) {
			criteria.add(Restrictions.ilike("assignee.firstName", searchText + "%"));
		}
		criteria.createAlias("assignee", "assignee" , JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id" , serviceRequestId));
		// rowCount comes back as a Number, which is read as an int and widened to the returned
		// Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount())
				.uniqueResult()).intValue();
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return totalRecord.longValue();

	}

	/**
	 * Loads every followup of the request with its user, assignee, approver, location, agenda
	 * number and each attached document with its type and creator. documents is a collection, so
	 * DISTINCT_ROOT_ENTITY folds the repeated rows into one followup each.
	 */
	@Override
	public List<FollowupDetail> findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignee", "followupDetailsAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approver", "followupDetailsApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation" , "academyLocation" , JoinType.LEFT_OUTER_JOIN);
		// Only the join made here matters: the returned sub-criteria is not kept, and the alias
		// createdByFollowup joins each document's creator.
		criteria.createCriteria("document.createdBy", "createdByFollowup", JoinType.LEFT_OUTER_JOIN );
		criteria.createAlias("agendaNumber", "agendaNumber", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	

}
