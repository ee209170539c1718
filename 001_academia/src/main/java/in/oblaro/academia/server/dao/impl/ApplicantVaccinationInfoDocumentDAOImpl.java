package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantVaccinationInfoDocumentDAO;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfoDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class ApplicantVaccinationInfoDocumentDAOImpl.
 */
@Repository("applicantVaccinationInfoDocumentDAO")
public class ApplicantVaccinationInfoDocumentDAOImpl extends GenericDAOImpl<ApplicantVaccinationInfoDocument, Long>  implements ApplicantVaccinationInfoDocumentDAO {

	/**
	 * Instantiates a new applicant vaccination info document DAO impl.
	 */
	public ApplicantVaccinationInfoDocumentDAOImpl() {
		super(ApplicantVaccinationInfoDocument.class);
	}
	
	/**
	 * Find document by applicant vaccination info id.
	 *
	 * @param id                 the id
	 * @param dataListCriteria         the data list criteria
	 * @return the list
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantVaccinationInfoDocument> findDocumentByApplicantVaccinationInfoId(Long id,
			DataListCriteria dataListCriteria) {
		// Loads the documents of one vaccination record, with each document and its creator outer
		// joined.
		Criteria criteria = getCriteria();
		criteria.createCriteria("applicantVaccinationInfo", "applicantVaccinationInfo", JoinType.LEFT_OUTER_JOIN);
		// The alias "d" is what lets the next join reach the document's creator.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantVaccinationInfo.id", id));
		// Pagination is applied only when criteria are passed; otherwise all matching documents
		// are returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Find applicant vaccination info document.
	 *
	 * @param id                 the id
	 * @return the applicant vaccination info document
	 */
	@Override
	public ApplicantVaccinationInfoDocument findApplicantVaccinationInfoDocument(Long id) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// At most one row is read, so uniqueResult returns null or one document and never throws
		// on multiple matches.
		criteria.setMaxResults(1);
		return (ApplicantVaccinationInfoDocument) criteria.uniqueResult();
	}

}
