/*
 * Queries applicant health records in four shapes. One takes a list of ids and joins every health
 * sub-collection and the documents. One returns the distinct ids of a person's records. One takes
 * an id list and pages it, and one takes a person and joins the sub-collections. Ids from
 * findHealthIdList can be passed to the list-based finders. Where collection joins multiply rows,
 * a distinct-root transformer folds them back to one entity per record.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantHealthDAO;
import in.oblaro.academia.server.entity.ApplicantHealth;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantHealthDAO")
public class ApplicantHealthDAOImpl extends GenericDAOImpl<ApplicantHealth, Long> implements ApplicantHealthDAO {

	public ApplicantHealthDAOImpl() {
		super(ApplicantHealth.class);
	}

	@Override
	public List<ApplicantHealth> findAllApplicantHealthDetailsByIds(List<Long> ids) {
		Criteria criteria = getCriteria(ApplicantHealth.class);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalConditions", "medicalConditions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medication", "medication", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allergies", "allergies", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("learningDifficulties", "learningDifficulties", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("applicantHealthDocumentUrl", "applicantHealthDocumentUrl", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHealthDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		// createdBy is reached through the document alias declared just above, so that alias must
		// exist before this one.
		criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", ids));
		// Outer joins on several collections give one row per combination of children; the
		// transformer folds these back into one record per id. For example, a record with two
		// allergies and three medications comes back once, not six times.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Long> findHealthIdList(Long personId) {
		final Criteria criteria = getCriteria(ApplicantHealth.class);
		criteria.add(Restrictions.eq("person.id",personId));
		// Projects to distinct Long ids of the person's health records, not entities.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "healthId");
		return criteria.list();
	}
	
	@Override
	public List<ApplicantHealth> findApplicantHealthDetailsByHealthId(final List<Long> healthIdList,final DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(ApplicantHealth.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", healthIdList));
		// Without criteria every record in the id list is returned; no distinct transformer is set
		// here, unlike the other entity finders.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicantHealth> getApplicantHealthDetails(final Long applicantPersonId) {
		
		final Criteria criteria = getCriteria(ApplicantHealth.class);		
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHealthDocumentUrl", "applicantHealthDocumentUrl", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalConditions", "medicalConditions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medication", "medication", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allergies", "allergies", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("learningDifficulties", "learningDifficulties", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));	
		
		// As in the id-list finder, this folds the row per child combination into one record per
		// health entry.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return executeCriteria(criteria);
	}
}
