/*
 * Loads one person's progress reports with their rating, audit record, attached documents and each
 * document's creator in one query. The joins are left outer, so a report without documents, rating
 * or audit data still comes back. Repeated report rows from the document join are folded into one
 * entity per report.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentOwnProgressReportDAO;
import in.oblaro.academia.server.entity.StudentOwnProgressReport;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentOwnProgressReportDAO")
public class StudentOwnProgressReportDAOImpl extends GenericDAOImpl<StudentOwnProgressReport, Long>
		implements StudentOwnProgressReportDAO {

	public StudentOwnProgressReportDAOImpl() {
		super(StudentOwnProgressReport.class);
	}
	
	@Override
	public List<StudentOwnProgressReport> findStudentOwnProgressReportDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StudentOwnProgressReport.class);	
		criteria.createAlias("person","person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId","auditId", JoinType.LEFT_OUTER_JOIN);	
		criteria.add(Restrictions.eq("person.id", id));
		criteria.createAlias("studentOwnProgressReportDocuments", "studentOwnProgressReportDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reportRating", "reportRating",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentOwnProgressReportDocuments.document", "document",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("person.id", id));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			// Only the sort order is kept: the caller takes the page from the whole list.
			criteria.setFirstResult(0);
			// The row window is reset after populatePaginationCriteria because each joined
			// document adds a SQL row, so a SQL row limit would split reports instead of counting
			// them.
			criteria.setMaxResults(Integer.MAX_VALUE);
		}
		// DISTINCT_ROOT_ENTITY removes repeated report instances in memory after the SQL has run:
		// a report with three documents gives three rows but one list entry.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

}
