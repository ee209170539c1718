/*
 * Lists the documents attached to one applicant insurance detail by filtering on the detail id,
 * applying an optional DataListCriteria, and running the query through executeCriteria; the
 * detail, each document and the document's creator are joined with left outer joins.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantInsuranceDocumentDAO;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantInsuranceDocumentDAO")
public class ApplicantInsuranceDocumentDAOImpl extends GenericDAOImpl<ApplicantInsuranceDocument, Long> implements ApplicantInsuranceDocumentDAO {

	public ApplicantInsuranceDocumentDAOImpl() {
		super(ApplicantInsuranceDocument.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantInsuranceDocument> findDocumentByApplicantInsuranceDetails(final Long id, final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicantInsuranceDocument.class);
		criteria.createCriteria("applicantInsuranceDetail", "applicantInsuranceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		// No alias is given here; the join walks on from the d alias so creator rows come along
		// with each document, and documents without a creator are kept.
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantInsuranceDetail.id", id));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
}
