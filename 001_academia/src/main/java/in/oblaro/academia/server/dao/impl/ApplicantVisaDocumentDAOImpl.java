/*
 * Reads ApplicantVisaDocument rows for one applicant visa through two queries that differ in how
 * they join the linked document. The first keeps only rows that have a document and can be paged
 * through DAOUtil. The second keeps all rows and also joins the document's creator.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantVisaDocumentDAO;
import in.oblaro.academia.server.entity.ApplicantVisaDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantVisaDocumentDAO")
public class ApplicantVisaDocumentDAOImpl extends GenericDAOImpl<ApplicantVisaDocument, Long> implements ApplicantVisaDocumentDAO {

	public ApplicantVisaDocumentDAOImpl() {
		super(ApplicantVisaDocument.class);
	}
	
	@Override
	public List<ApplicantVisaDocument> findApplicantVisaDocumentByVisaId(Long visaId , DataListCriteria dataListCriteria){
		Criteria criteria = getCriteria(ApplicantVisaDocument.class);
		// createAlias defaults to an inner join, so visa documents without a linked document are
		// left out of this list.
		criteria.createAlias("document", "document");
		criteria.add(Restrictions.eq("applicantVisa.id", visaId));
		if(dataListCriteria != null) {
			// Skipped when no criteria is given, so a null argument returns the whole filtered
			// list unpaged.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public List<ApplicantVisaDocument> findDocumentByApplicantVisaDetails(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicantVisaDocument.class);
		criteria.createCriteria("applicantVisa", "applicantVisa", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantVisa.id", id));
		return executeCriteria(criteria);
	}
}
