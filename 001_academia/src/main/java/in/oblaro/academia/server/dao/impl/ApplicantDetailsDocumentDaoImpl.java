/*
 * Lists the document links recorded against one passport-detail or one language-detail record of
 * an applicant. Each link's document and that document's creator are joined so both come back with
 * the query. Paging is applied only when a DataListCriteria is given; otherwise all matching rows
 * are returned. Both methods hand the finished criteria to executeCriteria from the generic base
 * class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantDetailsDocumentDao;
import in.oblaro.academia.server.entity.ApplicantDetailsDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantDetailsDocumentDao")
public class ApplicantDetailsDocumentDaoImpl extends GenericDAOImpl<ApplicantDetailsDocument, Long> implements ApplicantDetailsDocumentDao {
	public ApplicantDetailsDocumentDaoImpl() {
		super(ApplicantDetailsDocument.class);
	}
	
	@Override
	public List<ApplicantDetailsDocument> findDocumentByApplicantPassportDetails(Long id,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicantDetailsDocument.class);
		// Left outer joins keep a link even if it has no document or creator, while the id
		// restriction below limits rows to the given passport detail.
		criteria.createCriteria("applicantPassportDetail", "applicantPassportDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		// d.createdBy is reached through the document alias d, so the document join must be
		// created first.
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPassportDetail.id", id));
		if (dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Same query shape as the passport lookup, but selected by the linked language detail's id.
	 */
	@Override
	public List<ApplicantDetailsDocument> findApplicantDocById(Long id,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicantDetailsDocument.class);
		criteria.createCriteria("applicantLanguageDetail", "applicantLanguageDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantLanguageDetail.id", id));
		// A null dataListCriteria skips DAOUtil's paging setup and returns the full list.
		if (dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
}
