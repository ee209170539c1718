/*
 * Reads an applicant person's language records through Hibernate Criteria, filtering on the person
 * id and taking an optional DataListCriteria. The AIM variant adds left outer joins to the
 * language documents, their URLs, each document and its creator, on top of the plain method's
 * language, person and exam type joins. Because the document joins can return a language record on
 * several rows, both methods set the distinct-root transformer so each record appears once in the
 * list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantLanguageDAO;
import in.oblaro.academia.server.entity.ApplicantLanguage;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantLanguageDAO")
public class ApplicantLanguageDAOImpl extends GenericDAOImpl<ApplicantLanguage,Long> implements ApplicantLanguageDAO {

	/**
	 * Default Constructor
	 */
	public ApplicantLanguageDAOImpl() {
		super(ApplicantLanguage.class);
	}
	
	@Override
	public List<ApplicantLanguage> findApplicantLanguageDetails(final Long applicantPersonId, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ApplicantLanguage.class);
		criteria.createAlias("language", "language",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("languageExamType", "languageExamType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		// The DataListCriteria is applied only when given; with null the query keeps just the
		// person restriction.
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
	
	@Override
	public List<ApplicantLanguage> findApplicantLanguageDetailsAIM(final Long applicantPersonId, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ApplicantLanguage.class);
		criteria.createAlias("language", "language", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("languageDocument", "languageDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("languageDocumentUrl", "languageDocumentUrl", JoinType.LEFT_OUTER_JOIN);
		// This alias is reached through the languageDocument alias, and the creator join below
		// goes on from it.
		criteria.createAlias("languageDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("languageExamType", "languageExamType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
