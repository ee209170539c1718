/*
 * Reads registration acceptance rows for a student and a set of periods as flat maps of ids
 * instead of entities. DAOUtil turns a map of property paths and aliases into Hibernate
 * projections.
 */
package in.oblaro.academia.server.dao.impl;

import org.springframework.stereotype.Repository;
import in.oblaro.academia.server.dao.StudentRegistrationAcceptanceDAO;
import in.oblaro.academia.server.entity.StudentRegistrationAcceptance;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;

@Repository("studentRegistrationAcceptanceDAO")
public class StudentRegistrationAcceptanceDAOImpl extends GenericDAOImpl<StudentRegistrationAcceptance, Long> implements StudentRegistrationAcceptanceDAO{

	public StudentRegistrationAcceptanceDAOImpl() {
		super(StudentRegistrationAcceptance.class);
	}

	/**
	 * The left outer joins keep acceptances whose student, period or term setup detail is missing,
	 * and those ids then come back null.
	 */
	@Override
	public List<Map> findByStudentIdAndPeriodId(Long studentId, List<Long> periodIds) {
		Criteria criteria = super.getCriteria(StudentRegistrationAcceptance.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("registrationTermSetupDetail", "registrationTermSetupDetail", JoinType.LEFT_OUTER_JOIN);
		if(studentId != null) criteria.add(Restrictions.eq("student.id", studentId));
		// A null or empty period list means no period filter, not an empty result.
		if(periodIds != null && !periodIds.isEmpty()) criteria.add(Restrictions.in("period.id", periodIds));
		
		// Keys are property paths and values are the names each result map carries; for example,
		// period.id comes back under periodId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("registrationTermSetupDetail.id", "registrationTermSetupDetailId");
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

}
