/*
 * Queries the thesis titles recorded for a person and the programmes a person is actively admitted
 * to, returning projected beans rather than entities. Both methods fill a map from property path
 * to bean property name. They pass that map, with the Criteria and the target class, to
 * DAOUtil.transformResultListToBeanClass before executing. The map is the only place the columns
 * are declared, so each value must match a property of StudentThesisTitleModel or WSNameValue.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StudentThesisTitleDAO;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.StudentThesisTitle;
import in.oblaro.academia.server.model.StudentThesisTitleModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentThesisTitleDAO")
public class StudentThesisTitleDAOImpl extends GenericDAOImpl<StudentThesisTitle, Long>
		implements StudentThesisTitleDAO {
	
	public StudentThesisTitleDAOImpl() {
		super(StudentThesisTitle.class);
	}

	/**
	 * Lists every thesis title whose person id equals the argument. All lookups are left outer
	 * joins, so a title lacking an approval body, status, auditor, programme or unit of assessment
	 * is still returned, with those fields null.
	 */
	@Override
	public List<StudentThesisTitleModel> findStudentThesisTitle(Long id) {
		Criteria criteria = getCriteria(StudentThesisTitle.class);
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		// createCriteria registers the programId alias just as createAlias does, so the
		// projections below can use it.
		criteria.createCriteria("programId", "programId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalBody","approvalBody",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalStatus","approvalStatus",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("auditId","auditId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("unitOfAssessment","unitOfAssessment",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id",id));
		// Keys are property paths on the joined aliases and values are bean property names;
		// putting the same key twice, as with the programme name, keeps only the last value.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projections.put("title", "title");
		projections.put("shortSummaryForGraduation", "shortSummaryForGraduation");
		projections.put("supervisorSummaryForReading","supervisorSummaryForReading");
		projections.put("classified","classified");
		projections.put("approvalBody.value","approvalBody");
		projections.put("approvalStatus.value","approvalStatus");
		projections.put("approvalDate","approvalDate");
		projections.put("auditDate","auditDate");
		projections.put("auditId.code","auditId");
		projections.put("id","id");
		projections.put("approvalBody.id","approvalBodyId");
		projections.put("approvalStatus.id","approvalStatusId");
		projections.put("auditId.id","auditUserId");
		projections.put("auditId.printName","auditName");
		projections.put("programId.id","programId");
		projections.put("programId.programCode","programCode");
		projections.put("programId.programName","programName");
		projections.put("programId.programName","programName");
		projections.put("unitOfAssessment.value","unitOfAssessment");
		projections.put("unitOfAssessment.id","unitOfAssessmentId");
		projections.put("supervisorIdentifier","supervisorIdentifier");
		projections.put("supervisorProportion","supervisorProportion");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentThesisTitleModel.class, projectionList);
		return executeCriteria(criteria);
	}
	/**
	 * Lists the id, code and name of programmes with active admissions, for one person when
	 * personId is given or for all persons otherwise. The activeStatus restriction sits on a
	 * left-joined alias, so persons without an active admission produce no rows. A non-empty qry
	 * keeps programmes whose code or name contains it anywhere; for example, "MBA" matches both
	 * code "MBA01" and name "Executive MBA".
	 */
	@Override
	public List<WSNameValue> findEnrolledProgramByPersonId(Long personId,String qry) {
		Criteria criteria = getCriteria(Person.class);
		criteria.createAlias("students","students", JoinType.LEFT_OUTER_JOIN );
		criteria.createCriteria("students.admissions","admissions", JoinType.LEFT_OUTER_JOIN );
		criteria.createCriteria("admissions.program","program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissions.activeStatus",true));
		if(null != personId) {
			criteria.add(Restrictions.eq("id", personId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName",  "value");
		if(qry != null && qry.isEmpty() == false) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programCode", qry, MatchMode.ANYWHERE)).add(Restrictions.like("program.programName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);	
		}
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}
}
