/*
 * Reads and removes applicant eligibility records and lists exam subjects. Lookups use the base
 * class's criteria helpers, the single-field read uses an HQL query on the current session, and
 * the bulk delete runs native SQL on that same session.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicantEligibilityDetailDAO;
import in.oblaro.academia.server.entity.ApplicantEligibilityDetail;
import in.oblaro.academia.server.entity.Subject;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantEligibilityDetailDAO")
public class ApplicantEligibilityDetailDAOImpl extends GenericDAOImpl<ApplicantEligibilityDetail, Long> implements ApplicantEligibilityDetailDAO {

	public ApplicantEligibilityDetailDAOImpl() {
		super(ApplicantEligibilityDetail.class);
	}

	@Override
	public List<Subject> findAllSubject() {
		// Keeps only subjects that have both a code and an exam board type.
		Criteria criteria = getCriteria(Subject.class);
		criteria.add(Restrictions.isNotNull("code"));
		criteria.add(Restrictions.isNotNull("examBoardType.id"));
		return executeCriteria(criteria);
		
	}

	@Override
	public ApplicantEligibilityDetail findByPersonId(Long personId) {
		Criteria criteria = getCriteria(ApplicantEligibilityDetail.class);
		// The outer joins bring the lookup associations in with the record, and a record whose
		// lookups are null still matches.
		criteria.createAlias("achievementType", "achievementType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progEndorsedStatus", "progEndorsedStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("heqsfLevel", "heqsfLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("eligibilityStatus", "eligibilityStatus", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("person.id", personId));
		// With the cap, uniqueResult returns one record instead of failing when a person has
		// several, and null when there is none; no order is set, so which record comes back is
		// left to the database.
		criteria.setMaxResults(1);
		return (ApplicantEligibilityDetail) criteria.uniqueResult();
	}

	@Override
	public Boolean deleteAllApplicantEligibilitys(final List<Long> applicationPersionIds) {
		// The string is native SQL run through createSQLQuery, so it names the table and column
		// rather than the entity and property.
		final String hql = "DELETE FROM applicant_eligibility_detail WHERE applicantPersonId in (:ids) and id>0";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameterList("ids",applicationPersionIds);
		query.executeUpdate();
		// True is returned whenever the update does not throw; the count of deleted rows is
		// discarded.
		return true;
	}

	@Override
	public String findHeAdmissionOriginalByPersonId(Long personId) {
		// Unlike findByPersonId there is no cap, so uniqueResult gives null for no record and
		// throws if the person has more than one.
		String hql = "SELECT a.heAdmissionOriginal FROM ApplicantEligibilityDetail a WHERE a.person.id = :personId";
	    return (String) getCrntSession().createQuery(hql)
	            .setParameter("personId", personId)
	            .uniqueResult();
	}
	
	
}
