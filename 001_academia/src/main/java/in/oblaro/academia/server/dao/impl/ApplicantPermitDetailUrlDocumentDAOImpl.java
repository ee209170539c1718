/*
 * Repository for the URL-document rows of a permit detail, read either for one permit detail, with
 * optional dataListCriteria settings, or for a list of the rows' own ids. Only the permit detail
 * is joined; no document entity is involved.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPermitDetailUrlDocumentDAO;
import in.oblaro.academia.server.entity.ApplicantPermitDetailUrlDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantPermitDetailUrlDocumentDAO")
public class ApplicantPermitDetailUrlDocumentDAOImpl extends GenericDAOImpl<ApplicantPermitDetailUrlDocument, Long> implements ApplicantPermitDetailUrlDocumentDAO{

	public ApplicantPermitDetailUrlDocumentDAOImpl() {
		super(ApplicantPermitDetailUrlDocument.class);
	}

	@Override
	public List<ApplicantPermitDetailUrlDocument> findUrlDocumentByApplicantPermitDetailId(final Long id,
			final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// The join supplies the permitDetail alias that the id filter below uses.
		criteria.createCriteria("permitDetail", "permitDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("permitDetail.id", id));
		// With a null dataListCriteria, all URL documents of the detail are returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantPermitDetailUrlDocument> findUrlDocumentByApplicantPermitDetailIds(final List<Long> ids) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("permitDetail", "permitDetail", JoinType.LEFT_OUTER_JOIN);
		// Matches the root rows' own ids, not permit detail ids.
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}


}
