/*
 * Reads, deletes and summarises PersonEducationInterventions rows through their studentPerson
 * link. The summary joins the intervention lookup, the person and that person's students. It then
 * builds a map from student id to the person's intervention values, joined with commas. Unlike the
 * disability summary, it skips repeated rows by object identity and credits every student of the
 * person, limited to the requested ids when a list is given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PersonEducationInterventionsDAO;
import in.oblaro.academia.server.entity.PersonEducationInterventions;
import in.oblaro.academia.server.entity.Student;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("personEduInterventionsDAO")
public class PersonEducationInterventionsDAOImpl extends GenericDAOImpl<PersonEducationInterventions, Long>
		implements PersonEducationInterventionsDAO {

	public PersonEducationInterventionsDAOImpl() {
		super(PersonEducationInterventions.class);
	}

	@Override
	public List<PersonEducationInterventions> findAllPersonEducationInterventions(Long personId) {
		Criteria criteria = getCriteria(PersonEducationInterventions.class);
		criteria.createAlias("educationInterventions", "educationInterventions", JoinType.INNER_JOIN);
		// A null id adds no filter, so interventions for all persons are returned.
		if (personId != null) {
			criteria.add(Restrictions.eq("studentPerson.id", personId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<PersonEducationInterventions> findPersonEducationInterventions(List<Long> personId) {
		Criteria criteria = getCriteria(PersonEducationInterventions.class);
		criteria.add(Restrictions.in("studentPerson.id", personId));
		return executeCriteria(criteria);
	}

	@Override
	public void deletePersonEducationInterventions(Long personId) {

		// A null id skips the bulk delete entirely.
		if (personId != null) {
			String hql = "DELETE FROM PersonEducationInterventions p  WHERE p.studentPerson.id =:personId ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("personId", personId);

			query.executeUpdate();
		}
	}

	@Override
	public Map<Long, String> findAllPersonEduInterventionsByPersonIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(PersonEducationInterventions.class);
		criteria.createAlias("educationInterventions", "educationInterventions", JoinType.INNER_JOIN);
		criteria.createAlias("studentPerson", "studentPerson", JoinType.INNER_JOIN);
		criteria.createAlias("studentPerson.students", "students", JoinType.INNER_JOIN);
		// A null or empty list adds no filter. Persons without any student are still dropped by
		// the inner join.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("students.id", studentIds));
		}
		Map<Long, String> map = new HashMap<Long, String>();

		List<PersonEducationInterventions> personEduInterventionsList = executeCriteria(criteria);
		// Within one session Hibernate returns the same instance for each entity id, so rows
		// repeated by the students join are the same object. An identity set is therefore enough
		// to process each intervention once.
		Set<PersonEducationInterventions> seen = Collections
				.newSetFromMap(new IdentityHashMap<PersonEducationInterventions, Boolean>());
		for (PersonEducationInterventions personEducationInterventions : personEduInterventionsList) {
			if (!seen.add(personEducationInterventions)) {
				continue;
			}
			Iterator iter = personEducationInterventions.getStudentPerson().getStudents().iterator();
			// Each intervention is credited to every student of the person, not just the first
			// one.
			while (iter.hasNext()) {
				Student std = (Student) iter.next();
				Long studentId = std.getId();
				// The students collection holds all of the person's students whatever the query
				// filter, so ids outside a non-empty request list are skipped here.
				if (studentIds != null && !studentIds.isEmpty() && !studentIds.contains(studentId)) {
					continue;
				}
				// For example, interventions "Tutoring" and then "Counselling" for student 12 give
				// the entry 12 → "Tutoring, Counselling".
				if (!map.containsKey(studentId)) {
					map.put(studentId, personEducationInterventions.getEducationInterventions().getValue());
				} else {
					String oldIntervention = map.get(studentId);
					oldIntervention = oldIntervention + ", "
							+ personEducationInterventions.getEducationInterventions().getValue();
					map.put(studentId, oldIntervention);
				}
			}
		}
		return map;
	}

}
