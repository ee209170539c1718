/*
 * Provides AgeGroup lookups: a fetch by id, and a query that returns the person ids of students at
 * one academy location whose birth dates fall in a window counted back from the current time. The
 * second query starts from ProgramBatchStudent and left-joins admission, student, person, batch,
 * program and location. It keeps only rows that are in the current period and current section,
 * whose period is not completed, and that have no exit date.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AgeGroupDAO;
import in.oblaro.academia.server.entity.AgeGroup;
import in.oblaro.academia.server.entity.ProgramBatchStudent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("ageGroupDAO")
public class AgeGroupDAOImpl extends GenericIDGenDAOImpl<AgeGroup, Long> implements AgeGroupDAO {

	public AgeGroupDAOImpl() {
		super(AgeGroup.class);
	}

	/**
	 * uniqueResult yields null when no AgeGroup has the id.
	 */
	@Override
	public AgeGroup findById(Long id) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		return (AgeGroup) criteria.uniqueResult();

	}

	@Override
	public List<Long> findStudentsByAgeGroup(Long ageGroupId, Long academyLocationId) {
		int ageYear = 24;
		int ageToYear = 26;
		int toMonth = 4;
		int ageMonth = 6;
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.isNull("exitDate"));

		Conjunction conj = Restrictions.conjunction();
		Disjunction disj = Restrictions.disjunction();
				
		// birth date range: older bound first, then the younger bound
		Calendar cal = Calendar.getInstance();
		// birthEnd is now minus 26 years and 4 months; the next two adds bring the calendar back
		// to about now, and then 24 years and 6 months are subtracted to get birthStart.
		cal.add(Calendar.YEAR, -1 * ageToYear);
		cal.add(Calendar.MONTH, -1 * toMonth);
		Date birthEnd = cal.getTime();
		
		cal.add(Calendar.YEAR, 1 * ageToYear);
		cal.add(Calendar.MONTH, 1 * toMonth);
		cal.add(Calendar.YEAR, -1 * ageYear);
		cal.add(Calendar.MONTH, -1 * ageMonth);
		Date birthStart = cal.getTime();
		
		// A person matches when born after birthEnd and on or before birthStart, that is, at least
		// 24 years 6 months old and younger than 26 years 4 months.
		conj.add(Restrictions.gt("person.birthDate", birthEnd));
		conj.add(Restrictions.le("person.birthDate", birthStart));

		// The disjunction holds only this one conjunction, so it filters exactly as the
		// conjunction would on its own.
		disj.add(conj);

		criteria.add(disj);
		// Only person.id is selected, so the list holds person ids, one per matching
		// ProgramBatchStudent row.
		criteria.setProjection(Projections.property("person.id"));
		return executeCriteria(criteria);

	}

}
