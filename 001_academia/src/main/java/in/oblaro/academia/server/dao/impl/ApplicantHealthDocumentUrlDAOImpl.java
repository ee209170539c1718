/*
 * Lists the URL-document rows of one applicant health record by matching the health foreign key
 * with no joins. Paging is applied only when list criteria are given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantHealthDocumentUrlDAO;
import in.oblaro.academia.server.entity.ApplicantHealthDocumentUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("applicantHealthDocumentUrlDAO")
public class ApplicantHealthDocumentUrlDAOImpl extends GenericDAOImpl<ApplicantHealthDocumentUrl, Long> implements ApplicantHealthDocumentUrlDAO{

	public ApplicantHealthDocumentUrlDAOImpl() {
		super(ApplicantHealthDocumentUrl.class);
	}

	@Override
	public List<ApplicantHealthDocumentUrl> findApplicantHealthDocumentUrlByHealthId(Long healthId,
			DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ApplicantHealthDocumentUrl.class);
		// The applicantHealth.id path compares the foreign key directly, so no alias is created
		// first.
		criteria.add(Restrictions.eq("applicantHealth.id", healthId));
		// A null criteria object returns every matching row in one list.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();

	}

}
