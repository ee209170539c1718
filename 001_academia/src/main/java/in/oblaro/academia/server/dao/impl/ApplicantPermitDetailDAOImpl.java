/*
 * Repository for ApplicantPermitDetail that reads the permit details of one applicant, or of a
 * list of ids, with Hibernate Criteria queries. Each query outer-joins the related person, permit
 * type, canton, country and submission method. The ids lookup and the AIM variant also join the
 * document and URL-document collections and each document's creator. Results pass through
 * DISTINCT_ROOT_ENTITY so the joins yield each detail once. The AIM variant runs two queries in
 * sequence: an id query that carries the filters and the dataListCriteria settings, then a full
 * load restricted to those ids and sorted back into the id query's order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPermitDetailDAO;
import in.oblaro.academia.server.entity.ApplicantPermitDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantPermitDetailDAO")
public class ApplicantPermitDetailDAOImpl extends GenericDAOImpl<ApplicantPermitDetail, Long> implements ApplicantPermitDetailDAO{

	/**
	 * Passes the entity class to GenericDAOImpl; every query below starts from its getCriteria.
	 */
	public ApplicantPermitDetailDAOImpl() {
		super(ApplicantPermitDetail.class);
	}

	@Override
	public List<ApplicantPermitDetail> findApplicantPermitDetails(final Long applicantPersonId,
			final DataListCriteria dataListCriteria, final Long permitTypeId) {
		Criteria criteria = getCriteria();
		// Left outer joins keep details whose optional associations are empty, where inner joins
		// would drop them. The aliases reuse the property names, so restrictions refer to them as
		// person.id and permitType.id.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitType", "permitType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("cantonOfIssue", "cantonOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("methodOfSubmission", "methodOfSubmission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		// A null dataListCriteria skips DAOUtil and returns every matching detail of the
		// applicant.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if(permitTypeId != null) {
			criteria.add(Restrictions.eq("permitType.id",permitTypeId));
		}
		// Collapses repeated rows for the same detail produced by the joins into one instance,
		// after the rows are read.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantPermitDetail> findApplicantPermitDetailByIds(final List<Long> ids) {
		// Loads full details for an id list supplied by the caller; no applicant filter or
		// dataListCriteria applies here.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitType", "permitType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("cantonOfIssue", "cantonOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("methodOfSubmission", "methodOfSubmission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitDetailDocuments", "permitDetailDocuments", JoinType.LEFT_OUTER_JOIN);
		// The document path is joined in steps (link rows, their document, that document's
		// createdBy) because each alias must exist before a longer path can use it.
		criteria.createAlias("permitDetailDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitDetailUrlDocuments", "permitDetailUrlDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		// The collection joins repeat a detail once per document and URL document row, so this
		// step reduces them to one instance per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantPermitDetail> findApplicantPermitDetailsAIM(final Long applicantPersonId,
			final DataListCriteria dataListCriteria, final Long permitTypeId) {
			// Same filters and paging as findApplicantPermitDetails, plus the document and URL
			// document joins. Because those are collection joins, the page is first selected as
			// permit detail ids without them, and the full details are then loaded for those ids.
			Criteria criteria = getCriteria();
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("permitType", "permitType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("cantonOfIssue", "cantonOfIssue", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("methodOfSubmission", "methodOfSubmission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("permitDetailDocuments", "permitDetailDocuments", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("permitDetailDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("permitDetailUrlDocuments", "permitDetailUrlDocuments", JoinType.LEFT_OUTER_JOIN);
			
			// This person filter applies on both branches; without dataListCriteria it is,
			// together with the permit type filter, what limits the full load.
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
			final List<Long> pageIds;
			if (dataListCriteria != null) {
				// Repeats the first five joins and both filters of the main query so the id page
				// matches the same details.
				Criteria idCriteria = getCriteria();
				idCriteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
				idCriteria.createAlias("permitType", "permitType", JoinType.LEFT_OUTER_JOIN);
				idCriteria.createAlias("cantonOfIssue", "cantonOfIssue", JoinType.LEFT_OUTER_JOIN);
				idCriteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
				idCriteria.createAlias("methodOfSubmission", "methodOfSubmission", JoinType.LEFT_OUTER_JOIN);
				idCriteria.add(Restrictions.eq("person.id", applicantPersonId));
				if(permitTypeId != null) {
					idCriteria.add(Restrictions.eq("permitType.id",permitTypeId));
				}
				// dataListCriteria goes only to idCriteria; the main query never gets it, so the
				// full load is not cut by its settings.
				DAOUtil.populatePaginationCriteria(dataListCriteria, idCriteria);
				// Projections.id() makes list() return only primary keys, in the order the query
				// gives them.
				idCriteria.setProjection(Projections.id());
				pageIds = idCriteria.list();
				// An empty page ends here with an empty list, skipping the second query and an IN
				// over no ids.
				if (pageIds.isEmpty()) {
					return new ArrayList<ApplicantPermitDetail>();
				}
				// The main query keeps its own person and permit type filters, which the ids
				// already satisfy.
				criteria.add(Restrictions.in("id", pageIds));
			} else {
				// Null marks the unpaged path, which returns every matching detail without
				// re-sorting.
				pageIds = null;
			}
			if(permitTypeId != null) {
				criteria.add(Restrictions.eq("permitType.id",permitTypeId));
			}
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			List<ApplicantPermitDetail> details = executeCriteria(criteria);
			if (pageIds != null) {
				// SQL does not keep the id query's order for rows matched through IN, so details
				// are sorted back into it.
				Collections.sort(details, new Comparator<ApplicantPermitDetail>() {
					@Override
					public int compare(ApplicantPermitDetail a, ApplicantPermitDetail b) {
						// Every loaded id is in pageIds because of the IN filter, so indexOf never
						// returns -1 here. Example: pageIds [7, 3, 9] and loaded [3, 7, 9] give
						// indexes 1, 0, 2, so the result becomes 7, 3, 9.
						return pageIds.indexOf(a.getId()) - pageIds.indexOf(b.getId());
					}
				});
			}
			return details;
	}


}
