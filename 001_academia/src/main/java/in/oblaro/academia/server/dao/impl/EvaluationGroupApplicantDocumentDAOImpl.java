/*
 * Fetches EvaluationGroupApplicantDocument rows along with their linked document, evaluation group
 * document and admission. Lookup by id and lookup by optional filters both left-join these
 * associations, and findByCriteria also joins the group and the document's users. The count method
 * always requires both a group and an admission. All joins are outer joins, so a row with no
 * document or admission is still returned unless a filter on that side excludes it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupApplicantDocumentDAO;
import in.oblaro.academia.server.entity.EvaluationGroupApplicantDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * EvaluationGroupApplicantDocument DAO implementation.
 *
 */
@Repository("evaluationGroupApplicantDocumentDAO")
public class EvaluationGroupApplicantDocumentDAOImpl extends GenericDAOImpl<EvaluationGroupApplicantDocument, Long>
		implements EvaluationGroupApplicantDocumentDAO {

	public EvaluationGroupApplicantDocumentDAOImpl() {
		super(EvaluationGroupApplicantDocument.class);
	}

	@Override
	public EvaluationGroupApplicantDocument findById(Long id) {
		// The subcriteria returned by createCriteria are not kept; the joins only widen the query,
		// and uniqueResult yields null when no row has the id.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("evaluationGroupDocument", "evaluationGroupDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		return (EvaluationGroupApplicantDocument) criteria.uniqueResult();
	}

	@Override
	public List<EvaluationGroupApplicantDocument> findByCriteria(Long evaluationGroupDocumentId, Long admissionId,
			Long evaluationGroupId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();

		// Only document gets the short alias d, which is used to reach its createdBy,
		// responsibleUser, inspectionDoneBy, returnedBy and returnedToUser users through further
		// left joins.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("evaluationGroupDocument", "evaluationGroupDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("evaluationGroupDocument.evaluationGroup", "evaluationGroup",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);

		// Each filter is skipped when its argument is null. With all three null, every row is
		// returned, and it is paged only if dataListCriteria is given.
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (evaluationGroupDocumentId != null) {
			criteria.add(Restrictions.eq("evaluationGroupDocument.id", evaluationGroupDocumentId));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public Long count(Long evaluationGroupId, Long admissionId) {
		// Unlike findByCriteria, both arguments are always applied. The group is matched through
		// the joined group document's evaluationGroup id, and admission.id is resolved as the
		// association's identifier without a join.
		Criteria criteria = getCriteria();
		criteria.createCriteria("evaluationGroupDocument", "evaluationGroupDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationGroupDocument.evaluationGroup.id", evaluationGroupId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

}
