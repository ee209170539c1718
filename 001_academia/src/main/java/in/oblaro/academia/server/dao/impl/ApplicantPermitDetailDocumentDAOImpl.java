/*
 * Repository for the rows that link a permit detail to a document, read either for one permit
 * detail, with optional dataListCriteria settings, or for a list of the link rows' own ids. Both
 * queries outer-join the permit detail, the document and the document's createdBy.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPermitDetailDocumentDAO;
import in.oblaro.academia.server.entity.ApplicantPermitDetailDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantPermitDetailDocumentDAO")
public class ApplicantPermitDetailDocumentDAOImpl extends GenericDAOImpl<ApplicantPermitDetailDocument, Long> implements ApplicantPermitDetailDocumentDAO{

	public ApplicantPermitDetailDocumentDAOImpl() {
		super(ApplicantPermitDetailDocument.class);
	}

	@Override
	public List<ApplicantPermitDetailDocument> findDocumentByApplicantPermitDetailId(final Long id,
			final DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// createCriteria adds the same join an alias would; the sub-criteria it returns is not
		// kept, and the alias names are what the restrictions use.
		criteria.createCriteria("permitDetail", "permitDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document","document",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy","createdBy",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("permitDetail.id", id));
		// When dataListCriteria is null, every link row of the permit detail is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantPermitDetailDocument> findDocumentByApplicantPermitDetailIds(final List<Long> ids) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("permitDetail", "permitDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document","document",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy","createdBy",JoinType.LEFT_OUTER_JOIN);
		// Filters on the root entity's own id, not on permitDetail.id, so the list must hold
		// link-row ids.
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}


}
