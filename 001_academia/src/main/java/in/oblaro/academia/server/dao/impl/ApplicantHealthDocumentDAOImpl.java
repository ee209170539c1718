/*
 * Lists the documents attached to one applicant health record, joining each row to its document
 * and paging when list criteria are given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantHealthDocumentDAO;
import in.oblaro.academia.server.entity.ApplicantHealthDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("applicantHealthDocumentDAO")
public class ApplicantHealthDocumentDAOImpl extends GenericDAOImpl<ApplicantHealthDocument, Long> implements ApplicantHealthDocumentDAO{

	public ApplicantHealthDocumentDAOImpl() {
		super(ApplicantHealthDocument.class);
	}

	@Override
	public List<ApplicantHealthDocument> findApplicantHealthDocumentByHealthId(final Long healthId,
			final DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ApplicantHealthDocument.class);
		// With no join type given this alias is an inner join, so rows without a document are left
		// out.
		criteria.createAlias("document", "document");
		criteria.add(Restrictions.eq("applicantHealth.id", healthId));
		// Without criteria, all matching rows come back unpaged.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();

	}

}
