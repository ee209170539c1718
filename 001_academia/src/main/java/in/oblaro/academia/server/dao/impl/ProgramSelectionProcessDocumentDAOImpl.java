/*
 * Runs Hibernate Criteria and HQL queries over ProgramSelectionProcessDocument rows as a Spring
 * repository, with GenericDAOImpl supplying getCriteria and the current session. Most lookups
 * filter on a selection process id or on a program batch seat configuration id together with an
 * applicableAt value, and join documentType, sometimes also programSelectionProcess. The paged
 * findByCriteria and findTotalProgramSelectionProcessCount build the same filters, so a grid can
 * take a page from one and the total from the other. Two methods project columns into
 * WSProgramSelectionProcessDocument instead of loading entities, and one HQL bulk delete removes a
 * fixed class of conditional documents.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Applicability;
import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDocumentDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository("programSelectionProcessDocumentDAO")
public class ProgramSelectionProcessDocumentDAOImpl extends GenericDAOImpl<ProgramSelectionProcessDocument, Long>
		implements ProgramSelectionProcessDocumentDAO {

	/**
	 * Binds the generic base to this entity class so the inherited save, load and delete methods
	 * act on ProgramSelectionProcessDocument.
	 */
	public ProgramSelectionProcessDocumentDAOImpl() {
		super(ProgramSelectionProcessDocument.class);
	}
	
	/**
	 * Left outer joins keep a document whose process or document type is null in the result;
	 * uniqueResult returns null when no row has the id.
	 */
	@Override
	public ProgramSelectionProcessDocument findById(Long id) {
		Criteria criteria = getCriteria(ProgramSelectionProcessDocument.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		return (ProgramSelectionProcessDocument) criteria.uniqueResult();
	}

	@Override
	public List<ProgramSelectionProcessDocument> findByCriteria(String searchText, DataListCriteria dataListCriteria,
			Long programSelectionProcessId, ApplicableAt applicableAt) {
		Criteria criteria = getCriteria(ProgramSelectionProcessDocument.class);
		// Comparing programSelectionProcess.id reads the foreign key column on the document
		// itself, so no alias for the process is needed here.
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId))
				.add(Restrictions.like("applicableAt", applicableAt));
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		// Only rows whose isConditionalDocument is null are listed, so rows flagged true or false
		// stay out of this list and out of the matching count below.
		criteria.add(Restrictions.isNull("isConditionalDocument"));
		if (searchText != null) {
			// Case-insensitive substring match on the document type code, e.g. searchText "mark"
			// matches a code "MARKSHEET".
			criteria.add(Restrictions.ilike("documentType.code", "%" + searchText + "%"));
		}
		// With no DataListCriteria every matching row is returned unpaged.
		if (dataListCriteria != null) {
			// Populate Pagination Criteria
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Joins can repeat a root row, and this transformer collapses the repeats into one entity
		// each in memory, after the SQL has run.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Reaching programBatchSeatConfiguration.id takes two steps, so the programSelectionProcess
	 * alias is required; this lookup has no isConditionalDocument filter, so conditional rows are
	 * included.
	 */
	@Override
	public List<ProgramSelectionProcessDocument> findDocuments(Long programBatchSeatConfigId, ApplicableAt applicableAt) {
		Criteria criteria = getCriteria(ProgramSelectionProcessDocument.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN)
				.add(Restrictions.eq("programSelectionProcess.programBatchSeatConfiguration.id", programBatchSeatConfigId))
				.add(Restrictions.like("applicableAt", applicableAt));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Applies the same process, applicableAt, conditional and search filters as the paged
	 * findByCriteria but no pagination; rowCount comes back as a Number and is turned into a Long
	 * through an int.
	 */
	@Override
	public Long findTotalProgramSelectionProcessCount(String searchText, Long programSelectionProcessId,
			ApplicableAt applicableAt) {
		Criteria criteria = getCriteria(ProgramSelectionProcessDocument.class);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId))
				.add(Restrictions.like("applicableAt", applicableAt));
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("isConditionalDocument"));
		if (searchText != null) {
			criteria.add(Restrictions.ilike("documentType.code", "%" + searchText + "%"));
		}
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}
	
	@Override
	public List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessIds(List<Long> programSelectionProcessIds, ApplicableAt applicableAt) {

		// Assert.notEmpty throws IllegalArgumentException for a null or empty list before any
		// query is built, so the IN clause always has at least one id.
		Assert.notEmpty(programSelectionProcessIds);
		Assert.notNull(applicableAt);
		Criteria criteria = getCriteria(ProgramSelectionProcessDocument.class);
		// FetchMode.JOIN loads each documentType in the same select, without an alias, so callers
		// get the type already populated.
		criteria.setFetchMode("documentType", FetchMode.JOIN);
		criteria.add(Restrictions.in("programSelectionProcess.id", programSelectionProcessIds));
		if (applicableAt != null) {
			criteria.add(Restrictions.like("applicableAt", applicableAt));
		}
		return criteria.list();
	}
	
	/**
	 * Each optional argument only narrows the query: a null applicableAt, a null or zero
	 * documentTypeId and a null programSelectionProcessDocId each add no filter. For process 5,
	 * type 7 and document 12 the result is every document of type 7 under process 5 except
	 * document 12.
	 */
	@Override
	public List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessId(Long programSelectionProcessId, ApplicableAt applicableAt,
			Long documentTypeId, Long programSelectionProcessDocId) {
		Criteria criteria = getCriteria(ProgramSelectionProcessDocument.class);
		criteria.setFetchMode("documentType", FetchMode.JOIN);
		criteria.add(Restrictions.eq("programSelectionProcess.id",programSelectionProcessId));
		if (applicableAt != null) {
			criteria.add(Restrictions.like("applicableAt", applicableAt));
		}
		if (documentTypeId != null && documentTypeId != 0) {
			// documentType.id reads the foreign key on the document row, so this works without an
			// alias for documentType.
			criteria.add(Restrictions.eq("documentType.id", documentTypeId));
		}
		if (programSelectionProcessDocId != null) {
			criteria.add(Restrictions.ne("id", programSelectionProcessDocId));
		}
		return criteria.list();
	}
	
	/**
	 * Same as the single-id findDocuments, but the seat configuration id is matched with an IN
	 * over the whole list.
	 */
	@Override
	public List<ProgramSelectionProcessDocument> findDocuments(List<Long> programBatchSeatConfigIds,
			ApplicableAt applicableAt) {
		Criteria criteria = getCriteria(ProgramSelectionProcessDocument.class);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN)
				.add(Restrictions.in("programSelectionProcess.programBatchSeatConfiguration.id", programBatchSeatConfigIds))
				.add(Restrictions.like("applicableAt", applicableAt));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Bulk HQL delete of the process's documents that are flagged conditional, applicable at
	 * ADMISSION and COMPULSORYFORALL; it runs straight in the database, so entities already loaded
	 * in the session are not updated.
	 */
	@Override
	public void deleteProgramSelectionProcessDocumentOnResend(Long programSelectionProcessId) {
		String hql="DELETE FROM ProgramSelectionProcessDocument E1  WHERE E1.programSelectionProcess.id =:programSelectionProcessId and E1.isConditionalDocument =:condition and E1.applicableAt =:codename and E1.applicability =:applicability";
		Query query = getCrntSession().createQuery(hql);
		query.setParameter("programSelectionProcessId", programSelectionProcessId);
		query.setBoolean("condition", true);
		query.setString("codename", "ADMISSION");
		query.setString("applicability", "COMPULSORYFORALL");
		query.executeUpdate();
	}


	/**
	 * Returns beans rather than entities for one seat configuration, excluding conditional
	 * documents and sorted by document type code ascending.
	 */
	@Override
	public List<WSProgramSelectionProcessDocument> findByCriteria(Long pbsId, ApplicableAt applicableAt) {
		Criteria criteria = getCriteria(ProgramSelectionProcessDocument.class);
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcess.programBatchSeatConfiguration.id", pbsId));
		criteria.add(Restrictions.like("applicableAt", applicableAt));
		criteria.add(Restrictions.isNull("isConditionalDocument"));
		criteria.addOrder(Order.asc("documentType.code"));
		
		// Each entry pairs an entity path with the bean property it feeds; these are handed with
		// the projection list to DAOUtil.transformResultListToBeanClass.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicability", "applicability");
		projections.put("applicabilityRule", "applicabilityRule");
		projections.put("documentType.code", "documentTypeCode");
		projections.put("documentType.value", "documentTypeValue");

		ProjectionList proList = Projections.projectionList();
		// Grouping on the unique id yields one row per document.
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramSelectionProcessDocument.class);		 
	
		return criteria.list();
	}

	/**
	 * The enum is compared through its toString, so a null applicantbased throws
	 * NullPointerException before any query; uniqueResult returns null for no match and throws
	 * NonUniqueResultException for more than one.
	 */
	@Override
	public WSProgramSelectionProcessDocument getApplicantBasedDocument(Long programSelectionProcessId, Long documentTypeId, Applicability applicantbased) {
		Criteria criteria = getCriteria(ProgramSelectionProcessDocument.class);
		criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
		criteria.add(Restrictions.eq("documentType.id", documentTypeId));
		criteria.add(Restrictions.eq("applicability", applicantbased.toString()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicability", "applicability");
		projections.put("applicabilityRule", "applicabilityRule");
		projections.put("documentType.code", "documentTypeCode");
		projections.put("documentType.value", "documentTypeValue");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramSelectionProcessDocument.class);

		return (WSProgramSelectionProcessDocument) criteria.uniqueResult();
	}
	
	/**
	 * Returns every document of the process whatever its applicableAt or conditional flag, with
	 * documentType fetched in the same select.
	 */
	@Override
	public List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessId(Long programSelectionProcessId) {
		Criteria criteria = getCriteria(ProgramSelectionProcessDocument.class);
		criteria.setFetchMode("documentType", FetchMode.JOIN);
		criteria.add(Restrictions.eq("programSelectionProcess.id",programSelectionProcessId));
		return criteria.list();
	}
}
