/*
 * Links completion records to certificates through plain id columns. It offers a finder for all
 * certificate links of one completion, an existence check, and a single lookup for a certificate
 * and completion pair. The existence check tolerates duplicate pairs, while the single lookup uses
 * uniqueResult and throws if a pair is stored twice.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentCompletionCertificatesDAO;
import in.oblaro.academia.server.entity.StudentCompletionCertificates;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("StudentCompletionCertificatesDAO")
public class StudentCompletionCertificatesDAOImpl extends GenericDAOImpl<StudentCompletionCertificates, Long>
		implements StudentCompletionCertificatesDAO {
	public StudentCompletionCertificatesDAOImpl() {
		super(StudentCompletionCertificates.class);
	}

	@Override
	public List<StudentCompletionCertificates> findAllCertificateIdsByCompletionId(Long completionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("completionId", completionId));
		return executeCriteria(criteria);
	}

	@Override
	public Boolean ifAlearyExists(Long certificateId, Long completionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("certificateId", certificateId));
		criteria.add(Restrictions.eq("completionId", completionId));
		// Only the id is projected, so the check loads ids rather than whole entities, and any
		// match at all gives true.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id").as("id"));
		criteria.setProjection(projectionList);
		if(criteria.list().isEmpty())
			return false;
		else
			return true;
	}

	@Override
	public StudentCompletionCertificates findBycertificateAndCompletion(Long certificateId, Long completionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("certificateId", certificateId));
		criteria.add(Restrictions.eq("completionId", completionId));
		// Returns null when the pair is absent.
		return (StudentCompletionCertificates) criteria.uniqueResult();
	}

	
}
