/*
 * Looks up passing-out certificate rows keyed by the pair certificateId and completionId. One
 * method only checks whether the pair exists; the other fetches the single entity for that pair.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentPassingOutCertificateDAO;
import in.oblaro.academia.server.entity.StudentPassoutCertificate;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentPassingOutCertificateDAO")
public class StudentPassingOutCertificateDAOImpl extends GenericDAOImpl<StudentPassoutCertificate, Long>
		implements StudentPassingOutCertificateDAO {

	public StudentPassingOutCertificateDAOImpl() {
		super(StudentPassoutCertificate.class);
	}

	@Override
	public Boolean ifAlearyExists(Long certificateId, Long completionId) {
		Criteria criteria = getCriteria(StudentPassoutCertificate.class);

		criteria.add(Restrictions.eq("certificateId", certificateId));

		criteria.add(Restrictions.eq("completionId", completionId));
		ProjectionList projectionList = Projections.projectionList();
		// Only the id column is projected, so the check reads ids instead of loading whole
		// entities.
		projectionList.add(Projections.property("id").as("id"));

		criteria.setProjection(projectionList);
		
		// Returns true whenever at least one row matches, including when several rows share the
		// pair.
		if (criteria.list().isEmpty()) {
			return false;
		}

		return true;
	}

	@Override
	public StudentPassoutCertificate findBycertificateAndCompletion(Long certificateId, Long completionId) {
		
		Criteria criteria = getCriteria(StudentPassoutCertificate.class);

		criteria.add(Restrictions.eq("certificateId", certificateId));

		criteria.add(Restrictions.eq("completionId", completionId));

	// uniqueResult returns null when no row matches and throws Hibernate's
	// NonUniqueResultException when more than one row has the pair.
	return (StudentPassoutCertificate) criteria.uniqueResult();
		
	}

}
