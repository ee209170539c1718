/*
 * Reads stored program averages per admission and returns them as NameValueModel rows. In each
 * row, id carries the admission id, longValue carries the average record's id and
 * feePlanRuleStageId carries the average value itself. Both finders add a filter only when its
 * argument is non-null, and for admission ids also non-empty, so passing nulls returns every
 * stored average.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamStudentProgramAverageDAO;
import in.oblaro.academia.server.entity.ExamStudentProgramAverage;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class ExamStudentProgramAverageDAOImpl extends GenericDAOImpl<ExamStudentProgramAverage, Long> implements ExamStudentProgramAverageDAO{

	public ExamStudentProgramAverageDAOImpl() {
		super(ExamStudentProgramAverage.class);
	}

	@Override
	public List<NameValueModel> getexamStudentProgramAverageDAOImpl(Long batchId, Long periodYearId,List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		if (admissionIds != null && (!admissionIds.isEmpty())) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(batchId != null){
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		// "this.id" addresses the root entity's own id, as opposed to the admission's.
		projections.put("this.id", "longValue");
		projections.put("programAverage", "feePlanRuleStageId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Adds per-program filtering and puts the batch rule's droolCode in secondValue. Batch and
	 * program are inner joins, so averages lacking either are dropped. The outer join to
	 * otherRuleApplicable keeps batches that have no rule and leaves secondValue null for them.
	 */
	@Override
	public List<NameValueModel> getexamStudentProgramYearlyAverage(Long batchId, Long programId,List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.otherRuleApplicable", "otherRuleApplicable", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program");
		if (admissionIds != null && (!admissionIds.isEmpty())) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(batchId != null){
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(programId != null){
			criteria.add(Restrictions.eq("program.id", programId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("this.id", "longValue");
		projections.put("otherRuleApplicable.droolCode", "secondValue");
		projections.put("programAverage", "feePlanRuleStageId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

}
