/*
 * Reads ApplicantEducationHistoryDetail rows by applicant person or by id through Hibernate
 * Criteria. The list lookups page only when a DataListCriteria is given. The by-id lookup and the
 * second list lookup also load graduation documents, their stored document and its creator. Every
 * query collapses joined rows to one object per detail.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDetailDao;
import in.oblaro.academia.server.entity.ApplicantEducationHistoryDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantEducationHistoryDetailDao")
public class ApplicantEducationHistoryDetailDaoImpl extends GenericDAOImpl<ApplicantEducationHistoryDetail, Long> implements ApplicantEducationHistoryDetailDao {

	public ApplicantEducationHistoryDetailDaoImpl() {
		super(ApplicantEducationHistoryDetail.class);
	}

	/**
	 * Details of one applicant person, matched through the left-joined applicantPerson alias.
	 */
	@Override
	public List<ApplicantEducationHistoryDetail> findApplicantEducationHistoryDetail(Long id,DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(ApplicantEducationHistoryDetail.class);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantPerson.id",id));
		// A null dataListCriteria skips paging and returns every matching row.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);			
		return criteria.list();
	}

	/**
	 * One detail with its graduation documents, their documents and those documents' creators
	 * loaded together; null when the id matches nothing.
	 */
	@Override
	public ApplicantEducationHistoryDetail findApplicantEducationHistoryDetailById(Long id) {
		Criteria criteria = this.getCriteria(ApplicantEducationHistoryDetail.class);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("graduationDocument", "graduationDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("graduationDocumentUrl", "graduationDocumentUrl", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("graduationDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id",id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ApplicantEducationHistoryDetail) criteria.uniqueResult();
	}

	/**
	 * The person list lookup with the by-id lookup's document joins added, so each detail arrives
	 * with its documents and creators already loaded.
	 */
	@Override
	public List<ApplicantEducationHistoryDetail> findApplicantEducationHistoryDetailAIM(Long id,
			DataListCriteria dataListCriteria) {
			Criteria criteria = this.getCriteria(ApplicantEducationHistoryDetail.class);
			criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicantPerson.id",id));
			criteria.createAlias("graduationDocument", "graduationDocument", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("graduationDocumentUrl", "graduationDocumentUrl", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("graduationDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
			// Paged only when criteria are given, as in the plain list lookup.
			if(dataListCriteria!=null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);			
			return criteria.list();
	}

	
}
