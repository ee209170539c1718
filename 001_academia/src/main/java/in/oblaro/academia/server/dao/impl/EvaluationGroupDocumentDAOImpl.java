package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationGroupDocumentDAO;
import in.oblaro.academia.server.entity.EvaluationGroupDocument;
import in.oblaro.academia.server.model.EvaluationGroupDocumentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Documents configured for an evaluation group.
 */
@Repository("evaluationGroupDocumentDAO")
public class EvaluationGroupDocumentDAOImpl extends GenericDAOImpl<EvaluationGroupDocument, Long> implements EvaluationGroupDocumentDAO {

	public EvaluationGroupDocumentDAOImpl() {
		super(EvaluationGroupDocument.class);
	}

	/**
	 * The record with its evaluation group and document type, which its form shows.
	 */
	@Override
	public EvaluationGroupDocument findById(Long id) {
		Criteria criteria = getCriteria(EvaluationGroupDocument.class);
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (EvaluationGroupDocument) criteria.uniqueResult();
	}

	/**
	 * Grid rows of the documents configured for the group. A null criteria returns every row (the
	 * resource uses that for the total count).
	 */
	@Override
	public List<EvaluationGroupDocumentModel> findAllevaluationGroupDocumentByEvaluationGroupId(DataListCriteria criteria,
			Long evaluationGroupId) {
		Criteria crit = getCriteria(EvaluationGroupDocument.class);
		crit.createAlias("evaluationGroup", "evaluationGroup", JoinType.INNER_JOIN);
		crit.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		crit.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationGroup.id", "evaluationGroupId");
		projections.put("document.id", "documentId");
		projections.put("document.code", "documentCode");
		projections.put("document.value", "documentName");
		projections.put("documentType", "documentType");
		projections.put("droolsRule", "droolsRule");
		projections.put("droolsRuleDescription", "droolsRuleDescription");
		DAOUtil.transformResultListToBeanClass(crit, projections, EvaluationGroupDocumentModel.class);
		if (criteria != null) {
			DAOUtil.populatePaginationCriteria(criteria, crit);
		}
		return executeCriteria(crit);
	}

	/**
	 * Callers pass the evaluation group id and, optionally, a document type id: the documents of
	 * the group (only that document when the second id is given), id being the document type id.
	 */
	@Override
	public List<NameValueModel> findAllDocumentByEvaluationGroupId(Long progId, Long batchId) {
		Long evaluationGroupId = progId;
		Long documentId = batchId;
		Criteria criteria = getCriteria(EvaluationGroupDocument.class);
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.INNER_JOIN);
		criteria.createAlias("document", "document", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		if (documentId != null) {
			criteria.add(Restrictions.eq("document.id", documentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("document.id", "id");
		projections.put("document.value", "value");
		projections.put("document.code", "code");
		projections.put("id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * True when at least one document is configured for the evaluation group.
	 */
	@Override
	public boolean findDocumentStatusByEvaluationGroup(Long id) {
		Criteria criteria = getCriteria(EvaluationGroupDocument.class);
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("evaluationGroup.id", id));
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		return count != null && count > 0;
	}
}
