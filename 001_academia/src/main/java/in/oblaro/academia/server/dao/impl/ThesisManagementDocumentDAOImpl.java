/*
 * Reads ThesisManagementDocument rows, each linking a document to a thesis management record, with
 * Hibernate Criteria queries. Every method joins the thesisManagement and document associations by
 * left outer join so those aliases can be filtered on. Equality restrictions are added only for
 * the arguments that are supplied. Each query sets DISTINCT_ROOT_ENTITY so a row that the joins
 * repeat comes back once. No state is shared between methods; each call builds its own criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;
import in.oblaro.academia.server.dao.ThesisManagementDocumentDAO;
import in.oblaro.academia.server.entity.ThesisManagementDocument;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * This class deals with all DB operation which are mentioned in GenericDAO with respect to ThesisManagementDocument entity
 *
 */
@Repository("thesisManagementDocumentDAO")
public class ThesisManagementDocumentDAOImpl extends
		GenericDAOImpl<ThesisManagementDocument, Long> implements ThesisManagementDocumentDAO {

	public ThesisManagementDocumentDAOImpl() {
		super(ThesisManagementDocument.class);
	}

	@Override
	public List<ThesisManagementDocument> findThesisManagementStatusDocuments(
			Long thesisManagement, String documentType, String thesisStatus) {
		// The status and access-mode joins below carry no restriction of their own, but they widen
		// the join so one document row may appear several times, which the distinct transformer at
		// the end folds back into one.
		Criteria criteria = getCriteria();
		criteria.createAlias("thesisManagement", "thesisManagement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("thesisManagement.thesisManagementStatus", "thesisManagementStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("thesisManagementStatus.accessMode", "accessMode", JoinType.LEFT_OUTER_JOIN);
		// The thesis management id is always applied, unlike the document type and status filters
		// after it, which are skipped when null or empty.
		criteria.add(Restrictions.eq("thesisManagement.id", thesisManagement));
		if(documentType != null && !documentType.isEmpty()) {
			criteria.add(Restrictions.eq("documentType", documentType));
		}
		if(thesisStatus != null && !thesisStatus.isEmpty()) {
			// The status text is upper-cased before lookup, so a lower- or mixed-case code name
			// resolves to the same enum constant as its upper-case form.
			criteria.add(Restrictions.eq("thesisStatusEnum", ThesisStatusEnum.fromCodeName(thesisStatus.toUpperCase())));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<ThesisManagementDocument> findThesisManagementStatus(Long documentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("thesisManagement", "thesisManagement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		// Returns every link row for one document, across all thesis management records that
		// reference it.
		criteria.add(Restrictions.eq("document.id", documentId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public ThesisManagementDocument findByDocumentAndThesisManagementId(Long id, Long thesisManagementId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("thesisManagement", "thesisManagement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);

		if(id != null) {
			criteria.add(Restrictions.eq("document.id", id));
		}
		if(thesisManagementId != null){
			criteria.add(Restrictions.eq("thesisManagement.id", thesisManagementId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// uniqueResult gives null when nothing matches and throws when more than one distinct row
		// matches; with both ids null no filter is added, so only a table with at most one row
		// avoids the throw.
		return (ThesisManagementDocument) criteria.uniqueResult();
	}

	@Override
	public List<ThesisManagementDocument> findByThesisManagementId(Long thesisManagementId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("thesisManagement", "thesisManagement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		if(thesisManagementId != null){
			criteria.add(Restrictions.eq("thesisManagement.id", thesisManagementId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// With a null id no filter is added and every link row is returned; this method returns
		// criteria.list() directly instead of going through executeCriteria.
		return criteria.list();
	}
}
