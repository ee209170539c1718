/*
 * Reads quick comments attached to service requests and decides who may see or still has to read
 * them. Each query is a Hibernate Criteria built from the session that GenericDAOImpl supplies,
 * with left outer joins so that missing associations do not drop rows. Unread state is kept in
 * three per-role flags: requester, assignee and approval. A flag that is FALSE or null counts as
 * unread. The finder methods for each role return the comments that role has not yet read, and
 * unreadComments scans the flags of all three roles together.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSQuickComment;
import in.oblaro.academia.common.wsentity.WSQuickCommentModel;
import in.oblaro.academia.server.dao.QuickCommentDAO;
import in.oblaro.academia.server.servicerequest.entity.QuickComment;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Implementation of all {@link QuickComment}-related data access operations.
 * 
 */
@Repository
public class QuickCommentDAOImpl extends GenericDAOImpl<QuickComment, Long> implements QuickCommentDAO {
	
	public QuickCommentDAOImpl() {
		super(QuickComment.class);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<WSQuickCommentModel> findQuickCommentByServiceId(DataListCriteria dataListCriteria, Long serviceRequestId) {
		// Builds a paged, newest-first list of comment summaries; with a null serviceRequestId no
		// request filter is added, so comments of every request are listed.
		Criteria criteria = getCriteria(QuickComment.class);
		// Left joins keep comments that have no document or commenter; their documentId,
		// documentName or commentedBy then come back null.
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("commentedBy", "userCommentedBy", JoinType.LEFT_OUTER_JOIN);
		if(serviceRequestId != null){
			criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		}
		criteria.addOrder(Order.desc("commentDate"));
		ProjectionList projectionList = Projections.projectionList();
		// Keys are entity property paths through the aliases above and values are
		// WSQuickCommentModel bean properties, e.g. "userCommentedBy.printName" fills commentedBy.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("comments", "comments");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("commentDate", "commentDate");
		projections.put("userCommentedBy.printName", "commentedBy");
		projections.put("document.id","documentId");
		projections.put("document.name","documentName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSQuickCommentModel.class);
		// Paging is applied after ordering and projection, so a page holds consecutive comments in
		// descending commentDate order.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	/**
	 * @see QuickCommentDAO#hasRightsToQuickComment(Long, Long)
	 */
	@Override
	public Boolean hasRightsToQuickComment(Long serviceRequestId, Long logUserId) {
		// Checks whether the user is tied to the request as requester, assignee, approver or
		// escalated approver on any approval row; a match on one joined row is enough.
		Criteria criteria = getCriteria(ServiceRequest.class);
		criteria.createAlias("requester","requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignee","assignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalDetails","approvalsDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalsDetails.user","approver", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalsDetails.escalatedApprover","escalatedApprover", JoinType.LEFT_OUTER_JOIN);
		if(serviceRequestId != null){
			criteria.add(Restrictions.eq("id", serviceRequestId));
		}
		// With a null logUserId no role test is added, so any existing request that matches the id
		// filter yields true.
		if(logUserId != null){
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.eq("requester.id",logUserId));
			disjunction.add(Restrictions.eq("assignee.id",logUserId));
			disjunction.add(Restrictions.eq("approver.id",logUserId));
			disjunction.add(Restrictions.eq("escalatedApprover.id",logUserId));
			criteria.add(disjunction);
		}
		// Only existence matters, so at most one row is fetched.
		criteria.setMaxResults(1);
		List<ServiceRequest> results = criteria.list();
		return results.isEmpty() ? false : true;
	}



	/**
	 * @see QuickCommentDAO#findRequester(Long, Long)
	 */
	@Override
	public List<QuickComment> findRequester(Long serviceRequestId, Long logUserId) {
		// Returns comments on the request that the requester has not read, and only when logUserId
		// is that request's requester; otherwise the list is empty.
		Criteria criteria = getCriteria(QuickComment.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		criteria.add(Restrictions.eq("requester.id", logUserId));
		criteria.add(Restrictions.or(Restrictions.eq("isReadByRequester", Boolean.FALSE), Restrictions.isNull("isReadByRequester")));
		return criteria.list();
	}


	/**
	 * @see QuickCommentDAO#findAssignee(Long, Long)
	 */
	@Override
	public List<QuickComment> findAssignee(Long serviceRequestId, Long logUserId) {
		// Same as findRequester but keyed on the assignee and the isReadByAssignee flag.
		Criteria criteria = getCriteria(QuickComment.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.assignee", "assignee", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		criteria.add(Restrictions.eq("assignee.id", logUserId));
		criteria.add(Restrictions.or(Restrictions.eq("isReadByAssignee", Boolean.FALSE), Restrictions.isNull("isReadByAssignee")));
		return criteria.list();
	}

	/**
	 * @see QuickCommentDAO#findApproval(Long, Long)
	 */
	@Override
	public List<QuickComment> findApproval(Long serviceRequestId, Long logUserId) {
		// Returns comments the user still has to read in an approving role, tested per
		// approval-detail row.
		Criteria criteria = getCriteria(QuickComment.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.approvalDetails", "approvalsDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalsDetails.user", "approver", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.assignee", "assignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalsDetails.escalatedApprover", "escalatedApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		Disjunction disjunction = Restrictions.disjunction();
		// A plain approver counts only when that approval row has no escalated approver, so
		// escalation moves the duty to the escalated approver.
		disjunction.add(Restrictions.and(Restrictions.eq("approver.id", logUserId),Restrictions.isNull("escalatedApprover.id")));
		disjunction.add(Restrictions.eq("escalatedApprover.id", logUserId));	
		// The assignee acts as approver only while the request is in PRECLOSURE and the approval
		// row has no escalated approver.
		disjunction.add(Restrictions.and(Restrictions.eq("assignee.id", logUserId),
				Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.PRECLOSURE),Restrictions.isNull("escalatedApprover.id")));
		criteria.add(disjunction);
		criteria.add(Restrictions.or(Restrictions.eq("isReadByApproval", Boolean.FALSE), Restrictions.isNull("isReadByApproval")));
		return criteria.list();
	}	

	/**
	 * @see QuickCommentDAO#unreadComments(Date)
	 */
	@Override
	public List<WSQuickComment> unreadComments(Date commentPickingTime) {
		// Picks comments unread by at least one role and made no later than commentPickingTime;
		// e.g. a comment read by requester and assignee but with a null isReadByApproval is still
		// included.
		Criteria criteria = getCriteria(QuickComment.class);
		Disjunction disjunction=Restrictions.disjunction();
		disjunction.add(Restrictions.or(Restrictions.eq("isReadByRequester", Boolean.FALSE),Restrictions.isNull("isReadByRequester")));
		disjunction.add(Restrictions.or(Restrictions.eq("isReadByApproval", Boolean.FALSE),Restrictions.isNull("isReadByApproval")));
		disjunction.add(Restrictions.or(Restrictions.eq("isReadByAssignee", Boolean.FALSE),Restrictions.isNull("isReadByAssignee")));
		criteria.add(disjunction);
		criteria.add(Restrictions.le("commentDate", commentPickingTime));
		// Only the id and the three flags are projected, which is enough for a caller to work out
		// which role has not read the comment.
		ProjectionList projectionList= Projections.projectionList();
		Map<String, String> projections= DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("isReadByRequester","isReadByRequester");
		projections.put("isReadByApproval","isReadByApproval");
		projections.put("isReadByAssignee","isReadByAssignee");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSQuickComment.class);
		return executeCriteria(criteria);
	}


	/**
	 * @see QuickCommentDAO#isEscalatedApproverPresent(Long)
	 */
	@Override
	public boolean isEscalatedApproverPresent(Long quickCommentId) {
		// True when the comment is still unread on the approval side and its request has at least
		// one approval row with an escalated approver set.
		Criteria criteria = getCriteria(QuickComment.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.approvalDetails", "approvalsDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalsDetails.escalatedApprover", "escalatedApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", quickCommentId));
		criteria.add(Restrictions.or(Restrictions.eq("isReadByApproval", Boolean.FALSE), Restrictions.isNull("isReadByApproval")));
		criteria.add(Restrictions.isNotNull("escalatedApprover.id"));
		List<QuickComment> results = criteria.list();
		return  results.isEmpty() ? false : true;
	}

}
