/*
 * Runs filtered lookups of committee raise requests through Hibernate Criteria. Each method gets a
 * criteria from the inherited getCriteria and joins the associations it filters on by left outer
 * join. It then adds a restriction only for each argument that is non-null (or non-blank), and
 * returns the rows through the inherited executeCriteria. Every restriction is combined with AND,
 * so passing all nulls returns every request. Paging, when a DataListCriteria is supplied, is
 * delegated to DAOUtil after all filters are in place.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CommitteeRaiseRequestDAO;
import in.oblaro.academia.server.entity.CommitteeRaiseRequest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("committeeRaiseRequestDAO")
public class CommitteeRaiseRequestDAOImpl extends GenericDAOImpl<CommitteeRaiseRequest, Long> implements CommitteeRaiseRequestDAO {

	public CommitteeRaiseRequestDAOImpl() {
		super(CommitteeRaiseRequest.class);
	}

	@Override
	public List<CommitteeRaiseRequest> findAllRequestsByStudentId(Long studentId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// Each alias reuses the property name, so paths such as "studentId.id" below resolve
		// against the joined entity; the outer join keeps requests whose association is null
		// unless a restriction on it is added.
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enteredBy", "enteredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeId", "committeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipTypeId", "membershipTypeId", JoinType.LEFT_OUTER_JOIN);

		// A null studentId adds no filter, so requests of every student are returned.
		if (studentId != null) {
			criteria.add(Restrictions.eq("studentId.id", studentId));
		}

		// Pagination is applied only after the filters, and only when a DataListCriteria is given;
		// with null the whole matching list comes back.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<CommitteeRaiseRequest> findAllRequests(Long id, Long studentId, Long committeeId, Long membershipTypeId,
			String approvalStatus, Date fromDate, Date toDate, Long approverId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enteredBy", "enteredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeId", "committeeId", JoinType.LEFT_OUTER_JOIN);
		// This join exists so the approverId filter can reference "requestAssignTo.id"; without
		// the alias that path would not resolve.
		criteria.createAlias("requestAssignTo", "requestAssignTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipTypeId", "membershipTypeId", JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committeeId.id", committeeId));
		}
		if (membershipTypeId != null) {
			criteria.add(Restrictions.eq("membershipTypeId.id", membershipTypeId));
		}
		// isNotBlank already rejects null, so an empty or whitespace-only status such as "  "
		// leaves approval status unfiltered.
		if (approvalStatus != null && StringUtils.isNotBlank(approvalStatus) ) {
			criteria.add(Restrictions.eq("approvalStatus", approvalStatus));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("studentId.id", studentId));
		}
		// Both date bounds are inclusive (ge and le), so a request whose requestDate equals
		// fromDate or toDate matches; either bound may be given alone for an open-ended range.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("requestDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("requestDate", toDate));
		}
		if (approverId != null) {
			criteria.add(Restrictions.eq("requestAssignTo.id", approverId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<CommitteeRaiseRequest> findRequestsByMembershipTypeAndStudentName(Long membershipTypeId, String studentNameOrCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipTypeId", "membershipTypeId", JoinType.LEFT_OUTER_JOIN);
		if (membershipTypeId != null) {
			criteria.add(Restrictions.eq("membershipTypeId.id", membershipTypeId));
		}
		// Only the exact empty string is skipped; a value such as " " is still used as a search
		// pattern.
		if (studentNameOrCode != null && !studentNameOrCode.equalsIgnoreCase("")) {
			// The disjunction ORs the two LIKE tests, and MatchMode.ANYWHERE wraps the text as
			// %text%, so "12" matches a student code "ST120" or a print name containing "12".
			Disjunction nameOrCodeDisjunction = Restrictions.disjunction();
			nameOrCodeDisjunction.add(Restrictions.like("studentId.printName", studentNameOrCode, MatchMode.ANYWHERE));
			nameOrCodeDisjunction.add(Restrictions.like("studentId.code", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(nameOrCodeDisjunction);
		}
		// No pagination is applied here; every match is returned.
		return executeCriteria(criteria);
	}

	@Override
	public List<CommitteeRaiseRequest> findAllRequestsByMembershipType(Long id, Long studentId, Long committeeId,
			List<Long> membershipTypeIdList, String approvalStatus, Date fromDate, Date toDate, Long requestAssignTo,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentId", "studentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enteredBy", "enteredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("committeeId", "committeeId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestAssignTo", "requestAssignTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipTypeId", "membershipTypeId", JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		if (committeeId != null) {
			criteria.add(Restrictions.eq("committeeId.id", committeeId));
		}
		// A null list leaves membership type unfiltered, but an empty list adds the always-false
		// SQL "1=0", so the query returns no rows instead of all rows.
		if (membershipTypeIdList != null && membershipTypeIdList.isEmpty()) {
			criteria.add(Restrictions.sqlRestriction("1=0"));
		} else if (membershipTypeIdList != null) {
			criteria.add(Restrictions.in("membershipTypeId.id", membershipTypeIdList ));
		}
		if (approvalStatus != null && StringUtils.isNotBlank(approvalStatus) ) {
			criteria.add(Restrictions.eq("approvalStatus", approvalStatus));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("studentId.id", studentId));
		}
		// Here the approver is passed as requestAssignTo and matched on the joined requestAssignTo
		// entity's id, the same filter findAllRequests calls approverId.
		if (requestAssignTo != null) {
			criteria.add(Restrictions.eq("requestAssignTo.id", requestAssignTo));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("requestDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("requestDate", toDate));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);

	}

	@Override
	public List<CommitteeRaiseRequest> findAllRequestsByApproverId(Long approverId) {
		// A null approverId returns every request; the membershipTypeId join adds no filter here.
		Criteria criteria = getCriteria();
		criteria.createAlias("requestAssignTo", "requestAssignTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("membershipTypeId", "membershipTypeId", JoinType.LEFT_OUTER_JOIN);
		if (approverId != null) {
			criteria.add(Restrictions.eq("requestAssignTo.id", approverId));
		}
		return executeCriteria(criteria);
	}

}
