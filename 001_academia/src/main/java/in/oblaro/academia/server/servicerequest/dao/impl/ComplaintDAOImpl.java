/*
 * Reads complaint service requests with Hibernate Criteria queries, built on the inherited
 * getCriteria helper that the constructor binds to Complaint. findByRequestId loads one complaint
 * in a single query, joining its locations, program structure, type setting, documents,
 * follow-ups, approvals and execution data. findDetailsByServiceRequest fetches the separate
 * ComplaintDetail row for a request. The report method filters complaints by date, location and
 * person, then turns each match into a flat WSComplaintModel row instead of an entity.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.servicerequest.WSComplaintModel;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ComplaintDAO;
import in.oblaro.academia.server.servicerequest.entity.Complaint;
import in.oblaro.academia.server.servicerequest.entity.ComplaintDetail;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository(value = "ComplaintDAO")
public class ComplaintDAOImpl extends GenericIDGenDAOImpl<Complaint, Long> implements ComplaintDAO {

	/**
	 * Passing Complaint.class tells the generic base which entity getCriteria() queries when it is
	 * called without an argument.
	 */
	public ComplaintDAOImpl() {
		super(Complaint.class);
	}

	@SuppressWarnings("deprecation")
	@Override
	public Complaint findByRequestId(Long id) {
		// Every association is joined with LEFT_OUTER_JOIN, so a complaint with no admission,
		// section, approver or other link is still returned; the missing parts stay null instead
		// of dropping the row.
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "admissionAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// The chain section, period, programBatchCampusDetails, academyLocationCampus, campus must
		// be aliased in this order, because each path starts from the alias created just before
		// it.
		criteria.createAlias("section.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.programBatchCampusDetails", "programBatchCampusDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCampusDetails.academyLocationCampus", "academyLocationCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.complaintAgainstPerson", "complaintAgainstPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("complaintTypeSetting", "complaintTypeSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("complaintTypeSetting.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("complaintTypeSetting.complaintType", "complaintType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("complaintTypeSetting.defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("complaintTypeSetting.defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);

		// documents, followupDetails and approvalDetails are collections, so joining them can
		// return several SQL rows for the single complaint that the id filter selects.
		criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followupDetails", "followupDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followupDetails.assignee", "followupDetailsAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followupDetails.approver", "followupDetailsApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalDetails", "approvalDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalDetails.escalatedApprover", "escalatedApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalDetails.user", "approvalDetailsUser", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("detail.internalResource", "internalResource", JoinType.LEFT_OUTER_JOIN);

		// Matches on the primary key id, whatever the method name says, so at most one complaint
		// is selected.
		criteria.add(Restrictions.eq("id", id));

		return (Complaint) criteria.uniqueResult();
	}

	@Override
	@SuppressWarnings("deprecation")
	public ComplaintDetail findDetailsByServiceRequest(Long requestId) {
		// Queries ComplaintDetail instead of the default entity; serviceRequest.id compares the
		// detail's foreign key with requestId, and the result is null when no detail exists.
		Criteria criteria = getCriteria(ComplaintDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (ComplaintDetail) criteria.uniqueResult();
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<WSComplaintModel> fetchComplaintReportForAngularPortal(DataListCriteria dataListCriteria,
			Long academyLocationId, Date fromDate, Date toDate, Long studentId) {

		// Left joins keep complaints whose assignee, enteredBy or status is unset; the projected
		// fields taken from those joins then come back null.
		Criteria criteria = getCriteria();
		criteria.createAlias("complaintTypeSetting", "cts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("cts.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("cts.complaintType", "ct", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestStatus", "rs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignee", "assignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enteredBy", "enteredBy", JoinType.LEFT_OUTER_JOIN);

		// With both dates, between includes both ends; with only fromDate the rows are on or after
		// it; with only toDate they are on or before it; with neither there is no date filter. For
		// example, fromDate alone gives requestDate >= fromDate.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("requestDate", fromDate, toDate));
		} else if (fromDate != null) {
			criteria.add(Restrictions.ge("requestDate", fromDate));
		} else if (toDate != null) {
			criteria.add(Restrictions.le("requestDate", toDate));
		}

		// This location is the one reached through the complaint type setting (alias from
		// cts.academyLocation), not a field of the complaint itself.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}

		Disjunction orGroup = Restrictions.disjunction();

		if (studentId != null) {
			orGroup.add(Restrictions.eq("assignee.id", studentId));
			orGroup.add(Restrictions.eq("requester.id", studentId));
			orGroup.add(Restrictions.eq("enteredBy.id", studentId));
			criteria.add(orGroup);
		}

		// Each alias must match a writable property of WSComplaintModel, because aliasToBean sets
		// bean properties by these names; renaming only one side breaks the mapping.
		ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.property("id"), "id");

		projectionList.add(Projections.property("requestId"), "grievanceId");
		projectionList.add(Projections.property("requesterType"), "requesterType");

		projectionList.add(Projections.property("requestDate"), "grievanceDate");

		projectionList.add(Projections.property("assignee.firstName"), "grievanceAssignedToFirstName");
		projectionList.add(Projections.property("assignee.lastName"), "grievanceAssignedToLastName");

		projectionList.add(Projections.property("cts.sla"), "slaDays");
		projectionList.add(Projections.property("rs.value"), "grievanceStatus");
		projectionList.add(Projections.property("rs.id"), "grievanceStatusId");

		projectionList.add(Projections.property("serviceRequestStage"), "serviceRequestStage");

		// A raw SQL projection puts the constant 'Grievance' in every row, so requestType is
		// filled without any table column.
		projectionList.add(
				Projections.sqlProjection("'Grievance' as requestType", new String[] { "requestType" },
						new StringType[] { StringType.INSTANCE }));

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSComplaintModel.class));
		// Sorting by id descending returns the highest ids first.
		criteria.addOrder(Order.desc("id"));
		return (List<WSComplaintModel>) executeCriteria(criteria);
	}
}
