/*
 * Reads disciplinary action detail records for persons through Hibernate Criteria queries built on
 * the entity's associations. The list query follows left outer joins from the person through
 * students, admissions, program batch assignments, batch and program. It returns one map per row
 * holding the detail id, the student's code and id, the person's print name, the printable program
 * name and the two flag fields. The single lookup loads one detail entity for an action and a
 * person. Both methods add a filter only for the arguments that are supplied.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DisciplinaryActionDetailSUDAO;
import in.oblaro.academia.server.entity.DisciplinaryActionDetailSU;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "disciplinaryActionDetailSUDAO")
public class DisciplinaryActionDetailSUDAOImpl extends GenericDAOImpl<DisciplinaryActionDetailSU, Long> implements DisciplinaryActionDetailSUDAO {
	public DisciplinaryActionDetailSUDAOImpl(){
		super(DisciplinaryActionDetailSU.class);
	}
	@Override
	public List<Map> findDisciplinaryActionDetailList(Long disciplinaryActionId,Long personId,Boolean isFaculty) {
		Criteria criteria = getCriteria(DisciplinaryActionDetailSU.class);		
		
		// With outer joins, when isFaculty is true, details for persons with no student chain
		// still come back, with null student and program values.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.students", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryAction", "disciplinaryAction",JoinType.LEFT_OUTER_JOIN);		
		
		// A null isFaculty counts as false. The three filters keep only the current batch
		// assignment: no exit date, current period and current section. Without them, a student
		// with several batch rows yields one map per row. A row with no batch assignment fails the
		// isCurrentPeriod test and is dropped.
		if(isFaculty == null || isFaculty.equals(false)) {
			criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
			criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", true));
		}
		
		// A personId of zero or below is ignored like null, so every person is listed. The lookup
		// method below filters on any non-null id.
		if(personId != null && personId > 0) {
			criteria.add(Restrictions.eq("person.id", personId));
		}	
		if(disciplinaryActionId!=null){
			criteria.add(Restrictions.eq("disciplinaryAction.id", disciplinaryActionId));
		}
		// Keys are property paths through the aliases above and values are the keys in each result
		// map, so "person.printName" comes back as "value".
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.code", "code");	
		projections.put("student.id", "studentId");	
		projections.put("person.printName", "value");	
		projections.put("program.programNameToBePrint", "programName");
		projections.put("wheatherChecked", "wheatherChecked");
		projections.put("notifyStudent", "notifyStudent");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
		

	}
	@Override
	public DisciplinaryActionDetailSU findByDisciplinaryActionAndPersonId(Long disciplinaryActionId, Long personId) {
		Criteria criteria = getCriteria(DisciplinaryActionDetailSU.class);		
		
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("disciplinaryAction", "disciplinaryAction", JoinType.LEFT_OUTER_JOIN);		
		
		if(personId != null) {
			criteria.add(Restrictions.eq("person.id", personId));
		}	
		if(disciplinaryActionId!=null){
			criteria.add(Restrictions.eq("disciplinaryAction.id", disciplinaryActionId));
		}
		return  (DisciplinaryActionDetailSU) criteria.uniqueResult();
	}	
}
