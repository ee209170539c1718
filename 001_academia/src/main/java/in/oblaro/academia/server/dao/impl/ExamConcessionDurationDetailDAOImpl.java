/*
 * Runs report queries over service requests: school-leaving transfers that have come due, the
 * action-status grid of one concession request, and the distinct concessions a request covers.
 * Each method roots a Hibernate Criteria at a request-detail entity, not at
 * ExamConcessionDurationDetail, and left-joins out to the service request and related records.
 * DAOUtil then maps a projection map of property paths to bean property names, so each method
 * returns flat model beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.dao.ExamConcessionDurationDetailDAO;
import in.oblaro.academia.server.entity.ConcessionDependentServiceRequestDetail;
import in.oblaro.academia.server.entity.ExamConcessionDurationDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferModel;
import in.oblaro.academia.server.model.WSRequestStatusDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingRequestDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO for ExamConcessionDurationDetail entity
 */
@Repository("examConcessionDurationDetailDAO")
public class ExamConcessionDurationDetailDAOImpl extends GenericDAOImpl<ExamConcessionDurationDetail, Long>
		implements ExamConcessionDurationDetailDAO {

	public ExamConcessionDurationDetailDAOImpl() {

		super(ExamConcessionDurationDetail.class);
	}

	/**
	 * Finds school-leaving requests that are closed both by stage and by a status code of
	 * "Closed", and whose effective transfer date is at or before the moment the query is built.
	 * The date restriction on the left-joined execution detail also drops requests that have no
	 * execution detail. One row comes back per matching execution detail.
	 */
	@Override
	public List<StudentTransferModel> findRequestActionStatus(Long Id) {

		Criteria criteria = getCriteria(SchoolLeavingRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.le("executionDetail.effectiveTransferDate", new Date()));
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.requester.id", "studentId");
		projections.put("dateOfTransfer", "dateOfTransfer");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("executionDetail.effectiveTransferDate", "effectiveTransferDate");
		projections.put("executionDetail.isRetainAcademicData", "isRetainAcademicData");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Builds one row per concession dependent detail of a service request. Each row carries the
	 * requester, the duration detail's dates, status and remark, the dependent field's name and
	 * its stored fieldName value, the concession, and the approver's name. Every join is left
	 * outer, so a detail with no duration detail or approver still appears with those fields null.
	 * A null serviceRequestId returns rows for every request.
	 */
	@Override
	public List<WSRequestStatusDetail> findRequestActionGrid(Long serviceRequestId) {

		Criteria criteria = getCriteria(ConcessionDependentServiceRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("examConcessionDurationDetail", "examConcessionDurationDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionDurationDetail.approverId", "approverId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionDependentField", "examConcessionDependentField", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionDependentField.examConcession", "examConcession", JoinType.LEFT_OUTER_JOIN);
		if (serviceRequestId != null) {
			criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.id", "id");
		projections.put("requester.id", "secondId");
		projections.put("requester.firstName", "firstName");
		projections.put("requester.lastName", "lastName");
		projections.put("examConcessionDurationDetail.plannedActionDate", "plannedActionDate");
		projections.put("examConcessionDurationDetail.actualActionDate", "actualActionDate");
		projections.put("examConcessionDurationDetail.startDate", "startDate");
		projections.put("examConcessionDurationDetail.endDate", "endDate");
		projections.put("examConcessionDurationDetail.requestActionStatus", "requestActionStatus");
		projections.put("examConcessionDurationDetail.remark", "remark");
		projections.put("examConcessionDependentField.dependentFieldName", "dependentFieldName");
		projections.put("fieldName", "dependentFieldValue");
		projections.put("examConcession.id", "examConcessionId");
		projections.put("examConcession.examConcessionName", "examConcessionName");
		projections.put("approverId.firstName", "approverFirstName");
		projections.put("approverId.lastName", "approverLastName");
		projections.put("examConcessionDurationDetail.id","examConcessionDurationDetailId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSRequestStatusDetail.class);
		return executeCriteria(criteria);
	}

	/**
	 * Grouping on examConcession.id collapses the one-row-per-detail result into distinct
	 * concession ids with only id set. For example, three details spread over two concessions give
	 * two beans. A detail with no dependent field or concession forms a group with a null id.
	 */
	@Override
	public List<NameValueModel> findConsessionIds(Long serviceRequestId) {
		
	
		Criteria criteria = getCriteria(ConcessionDependentServiceRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionDurationDetail", "examConcessionDurationDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionDurationDetail.approverId", "approverId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionDependentField", "examConcessionDependentField", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examConcessionDependentField.examConcession", "examConcession", JoinType.LEFT_OUTER_JOIN);
		
		if (serviceRequestId != null) {
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
	}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("examConcession.id", "id");
		proList.add(Projections.groupProperty("examConcession.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
		
	}

}
