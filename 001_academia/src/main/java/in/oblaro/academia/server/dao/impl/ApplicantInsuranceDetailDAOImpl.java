/*
 * Reads applicant insurance detail records for one applicant person through Hibernate Criteria
 * queries. Both methods filter on the person id and take an optional DataListCriteria. The AIM
 * variant joins everything the plain one does, and also the attached documents, their URLs and
 * each document's creator, so those come from the same query. Every join is a left outer join, so
 * a detail with no insurance type or no documents is still returned. The distinct-root transformer
 * folds the rows repeated by those joins back into one entry per detail.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantInsuranceDetailDAO;
import in.oblaro.academia.server.entity.ApplicantInsuranceDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantInsuranceDetailDAO")
public class ApplicantInsuranceDetailDAOImpl extends GenericDAOImpl<ApplicantInsuranceDetail, Long> implements ApplicantInsuranceDetailDAO {

	/**
	 * Default Constructor
	 */
	public ApplicantInsuranceDetailDAOImpl() {
		super(ApplicantInsuranceDetail.class);
	}

	@Override
	public List<ApplicantInsuranceDetail> findApplicantInsuranceDetail(final Long id, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ApplicantInsuranceDetail.class);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schoolInsuranceType", "schoolInsuranceType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPerson.id", id));
		// The DataListCriteria is applied only when given; with null no paging step runs and the
		// query keeps just the person restriction.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	@Override
	public List<ApplicantInsuranceDetail> findApplicantInsuranceDetailAIM(final Long id, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ApplicantInsuranceDetail.class);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("schoolInsuranceType", "schoolInsuranceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantInsuranceDocument", "applicantInsuranceDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantInsuranceDocumentUrl", "applicantInsuranceDocumentUrl", JoinType.LEFT_OUTER_JOIN);
		// This alias goes through the applicantInsuranceDocument alias, and the creator alias
		// below goes on from this one, so a document's creator is reached in the same query.
		criteria.createAlias("applicantInsuranceDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPerson.id", id));
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
