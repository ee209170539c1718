/*
 * Lists the documents attached to one examiners report. Each document is left-joined to its
 * document record and to that record's creator.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminersReportDocumentDao;
import in.oblaro.academia.server.entity.ExaminersReportDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinersReportDocumentDao")
public class ExaminersReportDocumentDaoImpl extends GenericDAOImpl<ExaminersReportDocument, Long> implements ExaminersReportDocumentDao{

	public ExaminersReportDocumentDaoImpl() {
		super(ExaminersReportDocument.class);
	}

	@Override
	public List<ExaminersReportDocument> findDocumentByExaminersReportDetails(Long id,	DataListCriteria dataListCriteria) {
		 Criteria criteria = getCriteria(ExaminersReportDocument.class);
		 // createCriteria opens left-joined sub-criteria. The document path is aliased "d" so the
		 // next line can reach d.createdBy through it.
		 criteria.createCriteria("examinersReport","examinersReport",JoinType.LEFT_OUTER_JOIN);
	     criteria.createCriteria("document","d",JoinType.LEFT_OUTER_JOIN);
		 criteria.createCriteria("d.createdBy",JoinType.LEFT_OUTER_JOIN);
		 // Filtering on the report id keeps only that report's document links.
		 criteria.add(Restrictions.eq("examinersReport.id", id));
		return executeCriteria(criteria);
	}

}
