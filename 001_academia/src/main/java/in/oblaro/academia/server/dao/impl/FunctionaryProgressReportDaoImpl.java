/*
 * Loads one person's functionary progress reports with their documents, type, rating, audit and
 * responsible employee. Without list criteria a single query returns every report of the person.
 * With criteria, a lighter query first pages over report ids, then the full query fetches only
 * those ids, so a page counts reports rather than joined document rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FunctionaryProgressReportDao;
import in.oblaro.academia.server.entity.FunctionaryProgressReport;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("functionaryProgressReportDao")
public class FunctionaryProgressReportDaoImpl extends GenericDAOImpl<FunctionaryProgressReport, Long> implements FunctionaryProgressReportDao {
	public FunctionaryProgressReportDaoImpl() {
		super(FunctionaryProgressReport.class);
	}
	
	@Override
	public List<FunctionaryProgressReport> findFunctionaryProgressReportDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FunctionaryProgressReport.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("responsibleFunctionaryEmployeeID", "responsibleFunctionaryEmployeeID",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", id));
		
		// The document join adds one row per document, so a report with three documents gives
		// three rows until the distinct transformer merges them into one report.
		criteria.createAlias("functionaryProgressReportDocuments", "functionaryProgressReportDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("functionaryType", "functionaryType",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("reportRating", "reportRating",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("functionaryProgressReportDocuments.document", "document",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("person.id", id));
		
		if (dataListCriteria != null) {
			// The id query leaves out the document joins, so each report is one row and the paging
			// in the list criteria selects whole reports.
			Criteria idCriteria = getCriteria(FunctionaryProgressReport.class);
			idCriteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
			idCriteria.createAlias("auditId", "auditId",JoinType.LEFT_OUTER_JOIN);
			idCriteria.createAlias("responsibleFunctionaryEmployeeID", "responsibleFunctionaryEmployeeID",JoinType.LEFT_OUTER_JOIN);
			idCriteria.createAlias("functionaryType", "functionaryType",JoinType.LEFT_OUTER_JOIN);
			idCriteria.createAlias("reportRating", "reportRating",JoinType.LEFT_OUTER_JOIN);
			idCriteria.add(Restrictions.eq("person.id", id));
			DAOUtil.populatePaginationCriteria(dataListCriteria, idCriteria);
			idCriteria.setProjection(Projections.id());
			List<?> ids = idCriteria.list();
			// Returning here keeps an empty IN list out of the main query.
			if (ids.isEmpty()) {
				return new ArrayList<FunctionaryProgressReport>();
			}
			criteria.add(Restrictions.in("id", ids));
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			// The offset and row limit are cleared because the IN list already fixes the page, and
			// a limit on joined rows could cut off part of a report's documents.
			criteria.setFirstResult(0);
			criteria.setMaxResults(Integer.MAX_VALUE);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
