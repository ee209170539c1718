/*
 * Queries FeePlanDocuments, the link rows between a fee plan and its documents, in four ways: a
 * paged list of full entities with the document and its related users joined, a distinct count for
 * a plan, a single lookup by id, and a paged list of FeePlanDocumentModel rows that hold only a
 * few document fields. The paged methods pass a DataListCriteria to DAOUtil, which configures
 * paging on the Criteria before it runs. The count takes no DataListCriteria, so it counts every
 * link of the plan regardless of page.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDocumentsDAO;
import in.oblaro.academia.server.entity.FeePlanDocuments;
import in.oblaro.academia.server.model.FeePlanDocumentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("feePlanDocumentsDAO")
public class FeePlanDocumentsDAOImpl extends GenericDAOImpl<FeePlanDocuments, Long>
		implements FeePlanDocumentsDAO {

	public FeePlanDocumentsDAOImpl() {
		super(FeePlanDocuments.class);
	}

	@Override
	public List<FeePlanDocuments> findByCriteria(Long feePlanId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// Every join is a left outer join, so a link is still returned when its document has no
		// creator, responsible user, inspector, returner or returned-to user.
		criteria.createCriteria("document", "d", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.responsibleUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.inspectionDoneBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("d.returnedToUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		// Paging is set only after every restriction is in place, so pages are cut from this
		// plan's rows alone.
		DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long count(Long feePlanId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("feePlan.id", feePlanId));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// SQL COUNT yields 0, not null, when the plan has no documents, so the Number cast and
		// longValue() work on an empty plan.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public FeePlanDocuments findById(Long id) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id",id));
		criteria.createCriteria("document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// uniqueResult returns null when no row carries this id.
		return (FeePlanDocuments) criteria.uniqueResult();
	}
	@Override
	public List<FeePlanDocumentModel> findAllFeePLanDocumentsByFeePlanId(DataListCriteria dataListCriteria, Long feePlanId) {

		final Criteria criteria = getCriteria();
		/*Add joins*/
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		/*Add restrictions*/
		criteria.add(Restrictions.eq("feePlan.id",feePlanId));
		DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		/*Add projections*/
		Map<String,String> projections = new LinkedHashMap<>();
		projections.put("id", "feePlanDocumentId");
		projections.put("document.name", "documentName");
		projections.put("document.submissionDate", "submissionDate");
		projections.put("document.id","documentId");
		projections.put("document.path","path");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanDocumentModel.class);
		return (List<FeePlanDocumentModel>) executeCriteria(criteria);
	}
}
