/*
 * Loads the examiners reports of one person together with the functionary, its type, the audit
 * entry, the attached documents and each document's creator. The joins into the report's document
 * collection can repeat a report once per document. A distinct-root transformer folds these
 * repeats back to one ExaminersReport entity each.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminersReportDao;
import in.oblaro.academia.server.entity.ExaminersReport;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinersReportDao")
public class ExaminersReportDaoImpl extends GenericDAOImpl<ExaminersReport, Long> implements ExaminersReportDao{

	public ExaminersReportDaoImpl() {
		super(ExaminersReport.class);
	}

	@Override
	public List<ExaminersReport> findExaminersReportDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ExaminersReport.class);
		// Left outer joins keep reports that lack an audit entry, a functionary or documents. The
		// restriction on person.id makes the person join behave as a required match.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("functionaryID", "functionaryID",JoinType.LEFT_OUTER_JOIN);
  		criteria.add(Restrictions.eq("person.id", id));
  		criteria.createAlias("examinersReportDocuments", "examinersReportDocuments", JoinType.LEFT_OUTER_JOIN);
  		criteria.createAlias("functionaryType", "functionaryType", JoinType.LEFT_OUTER_JOIN);
  		criteria.createAlias("examinersReportDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
  		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
  		criteria.add(Restrictions.eq("person.id", id));
  		if(dataListCriteria != null) 
		{
		    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		    // Only the sort order is kept: the caller takes the page from the whole list.
		    criteria.setFirstResult(0);
		    criteria.setMaxResults(Integer.MAX_VALUE);
		}
  		// Duplicates are removed in memory after the rows return, so a report with three documents
  		// yields one entity, not three.
  		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
