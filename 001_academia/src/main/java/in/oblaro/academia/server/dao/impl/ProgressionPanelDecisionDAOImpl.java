/*
 * Read-only Criteria queries over progression panel decisions and the exam-event email history
 * linked to them, exposed as the repository bean progressionPanelDecisionDAO. Most methods follow
 * one pattern: they create aliases for the associations they need, add an equality or IN filter
 * only for each argument that is non-null (and, for collections, non-empty), then fill a
 * path-to-property map from DAOUtil and let it project the query into a flat bean. The join type
 * chosen in each method decides which decisions can appear at all. findByIds is the only method
 * returning entities rather than beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.ProgressionPanelDecisionForGridModel;
import in.oblaro.academia.common.wsentity.WSProgressionPanelExamEventHistoryModel;
import in.oblaro.academia.common.wsentity.WSPromotionPanel;
import in.oblaro.academia.server.dao.ProgressionPanelDecisionDAO;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.entity.ProgressionPanelExamEventMainHistory;
import in.oblaro.academia.server.model.PromotionPanelDecisionModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("progressionPanelDecisionDAO")
public class ProgressionPanelDecisionDAOImpl extends GenericDAOImpl<ProgressionPanelDecision, Long> implements ProgressionPanelDecisionDAO {

	public ProgressionPanelDecisionDAOImpl() {
		super(ProgressionPanelDecision.class);
	}

	/**
	 * Left outer joins keep a decision in the result even when it has no status, admission or
	 * period configuration, and each null argument drops its filter, so passing all three as null
	 * returns every decision.
	 */
	@Override
	public List<WSPromotionPanel> findProgressionPanelDecisionByStudentIdAndAdmissionId(Long studentId,Long admissionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progressionStatus", "progressionStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		}
		ProjectionList projectionList = Projections.projectionList();
		criteria.setProjection(projectionList);

		// Keys are entity property paths and values are the WSPromotionPanel properties they are
		// copied into; for example, progressionValue lands in value and completeButtonStatus in
		// code.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("progressionStatus.value", "progressionStatus");
		projections.put("remark","remark");
		projections.put("template", "template");
		projections.put("id", "id");
		projections.put("progressionValue", "value");
		projections.put("projectedSpa", "projectedSpa");
		projections.put("projectedEarnedCredit", "projectedEarnedCredit");
		projections.put("projectedECTSCredit","projectedECTSCredit");
		projections.put("completeButtonStatus", "code");
		projections.put("isReverted","isReverted");	
		projections.put("marksheetJobDetails.id", "marksheetjob");	
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSPromotionPanel.class);
		return executeCriteria(criteria);
	}
	

	/**
	 * Builds grid rows for a batch of admissions and periods. Admission and period configuration
	 * are inner-joined, so decisions lacking either never appear, while status and marksheet job
	 * are left-joined and may come back null. A null or empty list or set skips its filter, so
	 * passing both empty returns every decision that has an admission and a period.
	 */
	@Override
	public List<ProgressionPanelDecisionForGridModel> findProgressionPanelDecisionByAdmissionIds(List<Long> admissionIds,Set<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progressionStatus", "progressionStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobDetails", "marksheetJobDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		ProjectionList projectionList = Projections.projectionList();
		criteria.setProjection(projectionList);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("progressionStatus.value", "progressionStatus");
		projections.put("remark","remark");
		projections.put("template", "template");
		projections.put("id", "id");
		projections.put("progressionValue", "progressionValue");
		// The map is keyed by path, so this put replaces the alias set a few lines above and the
		// status value is projected only into decision.
		projections.put("progressionStatus.value", "decision");
		projections.put("projectedSpa", "projectedSpa");
		projections.put("projectedEarnedCredit", "projectedEarnedCredit");		
		projections.put("projectedECTSCredit", "projectedECTSCredit");
		projections.put("completeButtonStatus", "completeButtonStatus");
		projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
		projections.put("admission.id", "admissionId");
		projections.put("marksheetJobDetails.id", "marksheetJobId");
		projections.put("isReverted","isReverted");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgressionPanelDecisionForGridModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * Every join here is inner, including the default inner join that createAlias uses for
	 * academicTerm, so a decision is found only if it has a status, an admission with a student
	 * and a period configuration with an academic term.
	 */
	@Override
	public PromotionPanelDecisionModel findProgressionPanelDecisionByAdmissionIdAndPeriodId(Long admissionId, Long studentId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progressionStatus", "progressionStatus", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",JoinType.INNER_JOIN);

		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm");
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		
		if(periodId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		}
		ProjectionList projectionList = Projections.projectionList();
		criteria.setProjection(projectionList);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("progressionStatus.value", "progressionStatusValue");
		projections.put("progressionStatus.id", "progressionStatusId");
		projections.put("progressionStatus.code", "progressionStausCode");
		projections.put("remark","remark");
		projections.put("template", "template");
		projections.put("id", "id");
		projections.put("progressionValue", "progressionValue");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("marksheetJobDetails.id", "marksheetId");
		// Capping the query at one row keeps uniqueResult from throwing when several decisions
		// match; with no ordering, the database decides which one comes back, and no match yields
		// null.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, PromotionPanelDecisionModel.class);
		return (PromotionPanelDecisionModel) criteria.uniqueResult();
	}


	/**
	 * Reads ProgressionPanelExamEventMainHistory rather than the decision entity, reaching
	 * admission, student and period through each history row's decision; progressionStatus here is
	 * the history row's own association.
	 */
	@Override
	public List<WSProgressionPanelExamEventHistoryModel> getProgressionPanelEmailHistory(Long studentId,Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(ProgressionPanelExamEventMainHistory.class);
		criteria.createAlias("progressionPanelDecision", "progressionPanelDecision", JoinType.INNER_JOIN);
		criteria.createAlias("progressionPanelDecision.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("progressionPanelDecision.programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("progressionStatus","progressionStatus", JoinType.INNER_JOIN);

		if(admissionId!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
		}
		// Only entries with sendStatus true are returned, so unsent history never appears;
		// lastUpdate is exposed to callers as emailSentDate.
		criteria.add(Restrictions.eq("sendStatus", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("progressionStatus.value", "progressionStatus");
		projections.put("subjectLine", "sujectLine");
		projections.put("userGeneratedMsgContent", "userGeneratedMsgContent");
		projections.put("lastUpdate", "emailSentDate");
		projections.put("marksheetPath", "marksheetPath");
		DAOUtil.transformResultListToBeanClass(criteria, projections,WSProgressionPanelExamEventHistoryModel.class);
		return criteria.list();
	}

	/**
	 * Returns entities rather than a projection, and a null or empty id list removes the filter
	 * and loads every decision. The distinct transformer drops any repeated root rows from the
	 * list.
	 */
	@Override
	public List<ProgressionPanelDecision> findByIds(List<Long> ids) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progressionStatus", "progressionStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		if(ids!=null && !ids.isEmpty()) {
			criteria.add(Restrictions.in("id", ids));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	
}
