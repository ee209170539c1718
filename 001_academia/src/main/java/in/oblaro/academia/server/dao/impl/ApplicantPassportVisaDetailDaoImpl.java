/*
 * Reads applicant passport detail records through Hibernate Criteria, either as a list for one
 * applicant person or as a single record by its own id. The list methods take an optional
 * DataListCriteria. The AIM list and the by-id lookup also join the passport copy documents, their
 * URLs and each document's creator. All joins are left outer joins, so a passport without a
 * country of issue or without copies is still found. The distinct-root transformer collapses the
 * repeated rows that those collection joins produce.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPassportVisaDetailDao;
import in.oblaro.academia.server.entity.ApplicantPassportDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantPassportVisaDetailDao")
public class ApplicantPassportVisaDetailDaoImpl extends GenericDAOImpl<ApplicantPassportDetail, Long> implements ApplicantPassportVisaDetailDao {

	/**
	 * Default Constructor
	 */
	public ApplicantPassportVisaDetailDaoImpl() {
		super(ApplicantPassportDetail.class);
	}

	@Override
	public List<ApplicantPassportDetail> findApplicantPassportDetail(final Long id, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ApplicantPassportDetail.class);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPerson.id", id));
		// The DataListCriteria is applied only when given; with null the query keeps just the
		// person restriction.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	@Override
	public ApplicantPassportDetail findApplicantPassportDetailById(Long id) {
		final Criteria criteria = getCriteria(ApplicantPassportDetail.class);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("copyOfPassports", "copyOfPassports", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("copyOfPassportUrls", "copyOfPassportUrls", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		// This alias is reached through the copyOfPassports alias, and the creator alias below
		// goes on from this one.
		criteria.createAlias("copyOfPassports.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// The copy and URL joins can repeat the passport on several rows. The transformer
		// collapses them to one entity, so uniqueResult sees a single passport rather than one per
		// joined row, and it returns null when the id matches nothing.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ApplicantPassportDetail) criteria.uniqueResult();
	}
	
	@Override
	public List<ApplicantPassportDetail> findApplicantPassportDetailAIM(final Long id, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ApplicantPassportDetail.class);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryOfIssue", "countryOfIssue", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("copyOfPassports", "copyOfPassports", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("copyOfPassportUrls", "copyOfPassportUrls", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("copyOfPassports.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPerson.id", id));
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
}
