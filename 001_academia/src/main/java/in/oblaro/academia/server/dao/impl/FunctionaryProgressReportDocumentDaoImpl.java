/*
 * Lists the document links of one functionary progress report, joining the report, the document
 * and the document's creator, with paging applied only when list criteria are given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FunctionaryProgressReportDocumentDao;
import in.oblaro.academia.server.entity.FunctionaryProgressReportDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("functionaryProgressReportDocumentDao")
public class FunctionaryProgressReportDocumentDaoImpl extends GenericDAOImpl<FunctionaryProgressReportDocument, Long>
implements FunctionaryProgressReportDocumentDao {

	public FunctionaryProgressReportDocumentDaoImpl() {
		super(FunctionaryProgressReportDocument.class);
	}
	
	@Override
	public List<FunctionaryProgressReportDocument> findDocumentByFunctionaryProgressReportDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FunctionaryProgressReportDocument.class);
		 criteria.createCriteria("functionaryProgressReport", "functionaryProgressReport", JoinType.LEFT_OUTER_JOIN);
		 // The next join reaches the document's creator through the alias d. All three joins are
		 // outer joins, so links that lack a document or a creator still appear.
		 criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
	     criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("functionaryProgressReport.id", id));
		// Without list criteria, every document of the report is returned unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
