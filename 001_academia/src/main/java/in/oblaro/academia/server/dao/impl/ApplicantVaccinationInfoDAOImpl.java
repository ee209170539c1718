/*
 * Reads applicants' vaccination records through Hibernate Criteria, and every query skips rows
 * marked isDeleted. Lookups by person can take an optional page. findTotalCount applies the same
 * person and deletion filters without paging, so the two can be paired for paged lists. The other
 * lookups outer-join the attached documents and their creators. The multi-application lookup
 * regroups the records by application id in memory.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantVaccinationInfoDAO;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The Class ApplicantVaccinationInfoDAOImpl.
 */
@Repository("applicantVaccinationInfoDAO")
public class ApplicantVaccinationInfoDAOImpl extends GenericDAOImpl<ApplicantVaccinationInfo, Long>  implements ApplicantVaccinationInfoDAO{

	/**
	 * Instantiates a new applicant vaccination info DAO impl.
	 */
	public ApplicantVaccinationInfoDAOImpl() {
		super(ApplicantVaccinationInfo.class);
	}

	/**
	 * Find by applicant person id.
	 *
	 * @param personId                 the person id
	 * @param dataListCriteria         the data list criteria
	 * @return the list
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantVaccinationInfo> findByApplicantPersonId(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ApplicantVaccinationInfo.class);
		
		// The outer join only serves to reach person.id; the equality on it keeps just that
		// person's records.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		// Paging is applied only when criteria are given; a null value returns all of the person's
		// records.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Duplicate root records produced by the joins are removed in memory after the rows are
		// read.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Find total count.
	 *
	 * @param personId                 the person id
	 * @return the long
	 */
	@Override
	public Long findTotalCount(Long personId) {
		Criteria criteria = getCriteria(ApplicantVaccinationInfo.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("person.id", personId));
		// Counts rows under the same filters as findByApplicantPersonId but without paging. The
		// count is read as a Number and handed back as a Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Find by id.
	 *
	 * @param id                 the id
	 * @return the applicant vaccination info
	 */
	@Override
	public ApplicantVaccinationInfo findById(Long id) {
		Criteria criteria = getCriteria(ApplicantVaccinationInfo.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// The document collection, each document and its creator are outer-joined, so a record
		// with no documents is still found. An id that is missing or marked deleted gives null.
		criteria.createAlias("applicantVaccinationInfoDocuments", "applicantVaccinationInfoDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantVaccinationInfoDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		return (ApplicantVaccinationInfo) criteria.uniqueResult();
	}

	/**
	 * Find all by applicant person id.
	 *
	 * @param personId                 the person id
	 * @return the list
	 */
	@Override
	public List<ApplicantVaccinationInfo> findAllByApplicantPersonId(Long personId) {
		Criteria criteria = getCriteria(ApplicantVaccinationInfo.class);
		// Unlike findByApplicantPersonId, this takes no paging and joins the documents.
		// DISTINCT_ROOT_ENTITY folds the one row per document back to one record each.
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.createAlias("applicantVaccinationInfoDocuments", "applicantVaccinationInfoDocuments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantVaccinationInfoDocuments.document", "document",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Find by applicant ids.
	 *
	 * @param applicationIds                 the application ids
	 * @return the multi map
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public MultiMap findByApplicantIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(ApplicantVaccinationInfo.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantVaccinationInfoDocuments", "applicantVaccinationInfoDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantVaccinationInfoDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		// Only records whose person has an application among applicationIds are read.
		criteria.add(Restrictions.in("application.id", applicationIds));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		List<ApplicantVaccinationInfo> list = executeCriteria(criteria);
		// MultiValueMap keeps a collection per key, so several records for one application id all
		// stay. An application with no record gets no key.
		MultiMap map = new MultiValueMap();
		list.forEach(vaccinationInfo ->{
			// Each record is put under every application of the person whose id is in
			// applicationIds.
			for (Application application : vaccinationInfo.getPerson().getApplication()) {
				// For a person with applications 5 and 7, applicationIds [5] puts the record only
				// under 5, while [5, 7] puts it under both.
				if (applicationIds.contains(application.getId())) {
					map.put(application.getId(), vaccinationInfo);
				}
			}
			
		});
		return map;
	}

}
