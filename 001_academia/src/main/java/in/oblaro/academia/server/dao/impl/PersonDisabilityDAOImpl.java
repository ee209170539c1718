/*
 * Reads and deletes PersonDisability rows through their studentPerson link, and builds per-student
 * or per-person summaries. The two map builders inner-join the disability lookup
 * (haveDisabilities), the person and that person's students, then fold the rows in Java. One joins
 * disability values into comma-separated strings keyed by student id. The other collects
 * disability ids into a set keyed by person id. The "optimized" lookup projects three lookup
 * columns straight into WSDisabilityForIntegration beans rather than loading entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSDisabilityForIntegration;
import in.oblaro.academia.server.dao.PersonDisabilityDAO;
import in.oblaro.academia.server.entity.PersonDisability;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("personDisabilityDAO")
public class PersonDisabilityDAOImpl extends GenericDAOImpl<PersonDisability, Long> implements PersonDisabilityDAO {

	public PersonDisabilityDAOImpl() {
		super(PersonDisability.class);
	}

	@Override
	public List<PersonDisability> findAllPersonDisabilities(Long personId) {
		Criteria criteria = getCriteria(PersonDisability.class);
		criteria.add(Restrictions.eq("studentPerson.id", personId));
		return executeCriteria(criteria);
	}

	@Override
	public List<PersonDisability> findAllPersonDisabilty(List<Long> personId) {
		Criteria criteria = getCriteria(PersonDisability.class);
		criteria.add(Restrictions.in("studentPerson.id", personId));
		return executeCriteria(criteria);
	}

	@Override
	public void deletePersonDisability(Long personId) {

		// A null id skips the bulk HQL delete, so no statement is sent.
		if (personId != null) {
			String hql = "DELETE FROM PersonDisability p  WHERE p.studentPerson.id =:personId ";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("personId", personId);
			query.executeUpdate();
		}
	}

	@Override
	public Map<Long, String> findAllPersonDisabiltyByPersonIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(PersonDisability.class);
		criteria.createAlias("haveDisabilities", "haveDisabilities", JoinType.INNER_JOIN);
		criteria.createAlias("studentPerson", "studentPerson", JoinType.INNER_JOIN);
		criteria.createAlias("studentPerson.students", "students", JoinType.INNER_JOIN);
		// A null or empty list adds no filter, so every disability whose person has at least one
		// student is read. The inner joins drop persons without students.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("students.id", studentIds));
		}
		Map<Long, String> map = new HashMap<Long, String>();

		List<PersonDisability> personDisabilityList = executeCriteria(criteria);
		// The join to the students collection yields one row per student of the person, so the
		// same PersonDisability can come back several times. The id set keeps only its first
		// occurrence. For example, a person with two students and one disability gives two rows,
		// and the second is skipped.
		Set<Long> seenDisabilityIds = new HashSet<Long>();
		for (PersonDisability personDisability : personDisabilityList) {
			if (!seenDisabilityIds.add(personDisability.getId())) {
				continue;
			}
			// Only the first student returned by the collection's iterator is credited with the
			// disability, whatever the number of students the person has.
			Iterator iter = personDisability.getStudentPerson().getStudents().iterator();
			Student std = (Student) iter.next();
			Long studentId = std.getId();
			// Values are appended in row order. For example, "Visual" and then "Hearing" for
			// student 7 give the entry 7 → "Visual, Hearing".
			if (!map.containsKey(studentId)) {
				map.put(studentId, personDisability.getHaveDisabilities().getValue());
			} else {
				String oldDisablity = map.get(studentId);
				oldDisablity = oldDisablity + ", " + personDisability.getHaveDisabilities().getValue();
				map.put(studentId, oldDisablity);
			}
		}
		return map;
	}

	@Override
	public Map<Long, Set<Long>> findAllPersonDisabiltyMapByPersonIds(List<Long> personIds) {
		Criteria criteria = getCriteria(PersonDisability.class);
		criteria.createAlias("haveDisabilities", "haveDisabilities", JoinType.INNER_JOIN);
		criteria.createAlias("studentPerson", "studentPerson", JoinType.INNER_JOIN);
		criteria.createAlias("studentPerson.students", "students", JoinType.INNER_JOIN);
		// This filter is on person id rather than student id. A null or empty list means no
		// filter, and the students join still drops persons who have no students.
		if (CollectionUtils.isNotEmpty(personIds)) {
			criteria.add(Restrictions.in("studentPerson.id", personIds));
		}
		Map<Long, Set<Long>> map = new HashMap<Long, Set<Long>>();

		List<PersonDisability> personDisabilityList = executeCriteria(criteria);
		// No id check is needed here. Rows repeated by the students join add the same lookup id to
		// a Set, so they collapse on their own.
		for (PersonDisability personDisability : personDisabilityList) {
			Long personId = personDisability.getStudentPerson().getId();
			if (!map.containsKey(personId)) {
				Set<Long> disabilityIdSet = new HashSet<Long>();
				disabilityIdSet.add(personDisability.getHaveDisabilities().getId());
				map.put(personId, disabilityIdSet);
			} else {
				Set<Long> oldDisablity = map.get(personId);
				oldDisablity.add(personDisability.getHaveDisabilities().getId());
			}
		}
		return map;
	}

	@Override
	public List<PersonDisability> findAllPersonDisabilitiesSR(Long personId) {
		Criteria criteria = getCriteria(PersonDisability.class);
		criteria.createAlias("haveDisabilities", "haveDisabilities", JoinType.INNER_JOIN);
		// A null id adds no filter, so every disability that has a lookup entry is returned.
		if (personId != null) {
			criteria.add(Restrictions.eq("studentPerson.id", personId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<WSDisabilityForIntegration> findAllPersonDisabilitiesOptimized(Long personId) {
		Criteria criteria = getCriteria(PersonDisability.class);
		criteria.createAlias("haveDisabilities", "haveDisabilities", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("studentPerson.id", personId));

		// Each entry pairs a joined lookup column with the WSDisabilityForIntegration property
		// name that DAOUtil is asked to fill from it.
		Map<String, String> projections = new HashMap<>();
		projections.put("haveDisabilities.name", "code");
		projections.put("haveDisabilities.value", "valueInEng");
		projections.put("haveDisabilities.valueInOtherLanguage", "ValueInAfr");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDisabilityForIntegration.class);
		return executeCriteria(criteria);
	}

}
