/*
 * Queries DisciplinaryActionDetail, the per-person entries of a disciplinary action. One method
 * lists entries as maps of student code, id, name and program, grouped by student code, for an
 * action, a person or both. The other returns the distinct ids of students with an active
 * admission and a current placement that is not completed. Both join person through student and
 * admission to batch placement.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DisciplinaryActionDetailDAO;
import in.oblaro.academia.server.entity.DisciplinaryActionDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("disciplinaryActionDetailDAO")
public class DisciplinaryActionDetailDAOImpl extends GenericDAOImpl<DisciplinaryActionDetail, Long>
		implements DisciplinaryActionDetailDAO {

	public DisciplinaryActionDetailDAOImpl() {
		super(DisciplinaryActionDetail.class);
	}

	/**
	 * When isFaculty is null or false, only placements with no exit date that are flagged current
	 * period and current section are kept. When isFaculty is true, these filters are skipped, and
	 * the left outer joins keep persons who have no student record, whose student fields come back
	 * empty.
	 */
	@Override
	public List<Map> findDisciplinaryActionDetailList(Long disciplinaryActionId, Long personId,Boolean isFaculty) {
		Criteria criteria = getCriteria(DisciplinaryActionDetail.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryAction", "disciplinaryAction", JoinType.LEFT_OUTER_JOIN);
		if(isFaculty == null || isFaculty.equals(false)){
			criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
			criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
		}
		if (personId != null && personId > 0) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		if (disciplinaryActionId != null) {
			criteria.add(Restrictions.eq("disciplinaryAction.id", disciplinaryActionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.code", "code");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "value");
		projections.put("program.programNameToBePrint", "programName");

		ProjectionList proList = Projections.projectionList();
		// Grouping by student.code collapses repeated join rows, for example several placement
		// rows for one student, into one map per student code.
		proList.add(Projections.groupProperty("student.code"));
		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findDisciplinaryActionStudentIds(final Long disciplinaryActionId) {
		// createAlias without a join type gives inner joins, so only persons who have a student,
		// an admission and a batch placement can appear.
		Criteria criteria = getCriteria(DisciplinaryActionDetail.class);
		criteria.createAlias("person", "person");
		criteria.createAlias("person.students", "student");
		criteria.createAlias("student.admissions", "admission");
		criteria.createAlias("admission.programBatchStudents", "programBatchStudent");
		criteria.createAlias("disciplinaryAction", "disciplinaryAction");
		criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudent.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if (disciplinaryActionId != null) {
			criteria.add(Restrictions.eq("disciplinaryAction.id", disciplinaryActionId));
		}
		// A distinct projection on student.id returns each student once, even when several
		// admissions or placements match.
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));
		return executeCriteria(criteria);
	}
}
