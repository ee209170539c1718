/*
 * Reads yearly averages per admission and returns them as NameValueModel rows. id holds the
 * admission id and longValue holds the record's id. secondId and value hold the period year's id
 * and itemValue, secondValue holds the batch rule's droolCode, and feePlanRuleStageId holds the
 * yearly average. Each filter is added only when its argument is supplied.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamStudentYearlyAverageDAO;
import in.oblaro.academia.server.entity.ExamStudentYearlyAverage;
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
public class ExamStudentYearlyAverageDAOImpl extends GenericDAOImpl<ExamStudentYearlyAverage, Long> implements ExamStudentYearlyAverageDAO {
	
	public ExamStudentYearlyAverageDAOImpl() {
		super(ExamStudentYearlyAverage.class);
	}

	@Override
	public List<NameValueModel> getexamStudentYearlyAverage(Long batchId,Long periodYearId, List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch");
		// Batch and period year are inner joins that drop averages lacking either. The outer join
		// to otherRuleApplicable keeps batches with no rule and leaves secondValue null for them.
		criteria.createAlias("batch.otherRuleApplicable", "otherRuleApplicable", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("periodYear", "periodYear");
		if (admissionIds != null && (!admissionIds.isEmpty())) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(batchId != null){
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodYearId != null){
			criteria.add(Restrictions.eq("periodYear.id", periodYearId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("this.id", "longValue");
		projections.put("periodYear.id", "secondId");
		projections.put("otherRuleApplicable.droolCode", "secondValue");
		projections.put("yearlyAverage", "feePlanRuleStageId");
		projections.put("periodYear.itemValue", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}
}
