/*
 * Lists the URL document records of one applicant insurance detail by joining the detail and
 * filtering on its id, applying an optional DataListCriteria before handing the query to
 * executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantInsuranceDocumentUrlDAO;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocumentUrl;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantInsuranceDocumentUrlDAO")
public class ApplicantInsuranceDocumentUrlDAOImpl extends GenericDAOImpl<ApplicantInsuranceDocumentUrl, Long> implements ApplicantInsuranceDocumentUrlDAO {

	public ApplicantInsuranceDocumentUrlDAOImpl() {
		super(ApplicantInsuranceDocumentUrl.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantInsuranceDocumentUrl> findUrlDocumentByApplicantInsuranceDetails(final Long id, final DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ApplicantInsuranceDocumentUrl.class);
		// Although this is a left outer join, the restriction below needs a matching detail id, so
		// rows with no detail drop out anyway.
		criteria.createCriteria("applicantInsuranceDetail", "applicantInsuranceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantInsuranceDetail.id", id));
		// With a null DataListCriteria no paging step runs and the query carries only the
		// detail-id restriction.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
}
