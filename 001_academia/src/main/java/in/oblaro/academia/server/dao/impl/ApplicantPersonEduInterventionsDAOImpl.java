/*
 * Repository for the education intervention records of an applicant person: one query lists them
 * and one HQL bulk delete removes all of them for a person.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicantPersonEducationInterventionsDAO;
import in.oblaro.academia.server.entity.ApplicantPersonEducationInterventions;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("applicantPersonEduInterventionsDAO")
public class ApplicantPersonEduInterventionsDAOImpl extends GenericDAOImpl<ApplicantPersonEducationInterventions, Long>
		implements ApplicantPersonEducationInterventionsDAO {

	public ApplicantPersonEduInterventionsDAOImpl() {
		super(ApplicantPersonEducationInterventions.class);
	}

	@Override
	public List<ApplicantPersonEducationInterventions> findAllApplicantEduInterventions(Long applicantPersonId) {
		Criteria criteria = getCriteria(ApplicantPersonEducationInterventions.class);
		// Filters on the foreign key directly, so no join to applicantPerson is made.
		criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		return executeCriteria(criteria);
	}

	@Override
	public void deleteApplicantPersonEduInterventions(Long applicantPersonId) {
		// A null id is ignored and nothing is deleted.
		if (applicantPersonId != null) {
			final String hql = "DELETE FROM ApplicantPersonEducationInterventions a  WHERE a.applicantPerson.id =:applicantPersonId ";
			// The bulk delete bypasses the session, so no cascades run and instances already
			// loaded stay in it.
			final Query query = getCrntSession().createQuery(hql);
			query.setParameter("applicantPersonId", applicantPersonId);
			query.executeUpdate();
		}
	}
}
