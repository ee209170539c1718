/*
 * Loads all subjects, or a single subject by id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SubjectDAO;
import in.oblaro.academia.server.entity.Subject;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("subjectDAO")
public class SubjectDAOImpl extends GenericDAOImpl<Subject, Long> implements SubjectDAO {

	public SubjectDAOImpl() {
		super(Subject.class);
	}

	@Override
	public List<Subject> findAllSubject() {
		Criteria criteria = getCriteria(Subject.class);
		return executeCriteria(criteria);
	}

	@Override
	public Subject findSubjectById(Long id) {
		Criteria criteria = getCriteria(Subject.class);
		// A null id returns null at once instead of running an unfiltered query, whose
		// uniqueResult would throw as soon as more than one subject exists.
		if (id != null)
			criteria.add(Restrictions.eq("id", id));
		else
			return null;
		return (Subject) criteria.uniqueResult();
	}
}
