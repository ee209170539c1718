/*
 * Reads generated evaluation period reports in two shapes: period-level reports, which have no
 * evaluation group, and tabulation registers, which have one. Both queries join the period and the
 * last updating user through createAlias, which is an inner join, so a report missing either is
 * left out. Results are ordered newest first by generatedDate and then by the root's lastUpdate.
 * Paging is applied only when list criteria are given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPeriodReportDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodReport;
import in.oblaro.academia.server.model.EvaluationPeriodReportDTO;
import in.oblaro.academia.server.model.TabulationRegisterReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("evaluationPeriodReportDAO")
public class EvaluationPeriodReportDAOImpl extends GenericDAOImpl<EvaluationPeriodReport, Long> implements EvaluationPeriodReportDAO {
	public EvaluationPeriodReportDAOImpl() {
		super(EvaluationPeriodReport.class);
	}

	@Override
	public List<EvaluationPeriodReportDTO> findAllPeriodLevelReport(DataListCriteria dataListCriteria, Long periodId) {
		final Criteria criteria = getCriteria(EvaluationPeriodReport.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy");
		criteria.add(Restrictions.isNull("evaluationGroup.id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("reportType", "reportType");
		projections.put("lastUpdatedBy.printName", "generatedBy");
		projections.put("generatedDate", "date");
		projections.put("filePath", "filePath");
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.addOrder(Order.desc("generatedDate"));
		// The this. prefix names the root entity's property. It orders reports that share the same
		// generatedDate.
		criteria.addOrder(Order.desc("this.lastUpdate"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, EvaluationPeriodReportDTO.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<TabulationRegisterReportModel> getTabulationRegisterReportGrid(Long periodId, DataListCriteria dataListCriteria) {

		final Criteria criteria = getCriteria(EvaluationPeriodReport.class);
		criteria.createAlias("period", "period");
		// This left join only makes the group's paths available. The not-null check below then
		// removes every report without a group.
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy");
		criteria.add(Restrictions.isNotNull("evaluationGroup.id"));

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupName");
		projections.put("reportType", "tabulationRegisterName");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("lastUpdatedBy.printName", "generatedBy");
		projections.put("lastUpdate", "generatedDate");
		projections.put("filePath", "path");
		criteria.addOrder(Order.desc("generatedDate"));
		criteria.addOrder(Order.desc("this.lastUpdate"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TabulationRegisterReportModel.class);
		return executeCriteria(criteria);
	}

}
