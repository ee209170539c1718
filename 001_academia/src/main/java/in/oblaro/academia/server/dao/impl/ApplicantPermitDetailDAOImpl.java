package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPermitDetailDAO;
import in.oblaro.academia.server.entity.ApplicantPermitDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Repository for ApplicantPermitDetail lookups by applicant person or by id, with the related
 * reference data joined into the same query.
 */
@Repository("applicantPermitDetailDAO")
public class ApplicantPermitDetailDAOImpl extends GenericDAOImpl<ApplicantPermitDetail, Long> implements ApplicantPermitDetailDAO{

	public ApplicantPermitDetailDAOImpl() {
		super(ApplicantPermitDetail.class);
	}

	@Override
	public List<ApplicantPermitDetail> findApplicantPermitDetails(final Long applicantPersonId,
			final DataListCriteria dataListCriteria, final Long permitTypeId) {
		// Left joins keep a permit detail in the result even when its permitType, canton, country
		// or submission method is null.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitType", "permitType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("cantonOfIssue", "cantonOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("methodOfSubmission", "methodOfSubmission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// With permitTypeId given, the WHERE condition on the left-joined permitType drops rows
		// that have no permit type. With null, all types are returned.
		if(permitTypeId != null) {
			criteria.add(Restrictions.eq("permitType.id",permitTypeId));
		}
		// The distinct transformer merges duplicate root rows in memory after the SQL has run. Any
		// page limit set above counts SQL rows, not distinct permit details.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantPermitDetail> findApplicantPermitDetailByIds(final List<Long> ids) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitType", "permitType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("cantonOfIssue", "cantonOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("methodOfSubmission", "methodOfSubmission", JoinType.LEFT_OUTER_JOIN);
		// The joins on permitDetailDocuments and permitDetailUrlDocuments are to collections, so
		// one permit detail can produce several SQL rows. The distinct transformer below collapses
		// them back to one entity each.
		criteria.createAlias("permitDetailDocuments", "permitDetailDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitDetailDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("permitDetailUrlDocuments", "permitDetailUrlDocuments", JoinType.LEFT_OUTER_JOIN);
		// Matches ids of the permit details themselves.
		criteria.add(Restrictions.in("id", ids));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantPermitDetail> findApplicantPermitDetailsAIM(final Long applicantPersonId,
			final DataListCriteria dataListCriteria, final Long permitTypeId) {
			// Same filters and paging as findApplicantPermitDetails, plus the document and URL
			// document joins. Because those are collection joins, a page can hold fewer distinct
			// permit details than its row limit.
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
			
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
			if (dataListCriteria != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
			if(permitTypeId != null) {
				criteria.add(Restrictions.eq("permitType.id",permitTypeId));
			}
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);
	}


}
