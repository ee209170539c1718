/*
 * Reads ad hoc survey participants through Hibernate Criteria queries on top of GenericDAOImpl,
 * which supplies getCriteria and executeCriteria. Candidates are looked up among users or
 * applications by code, and stored participants are filtered by survey. The results are
 * participant beans, grid models, counts, flags or raw column arrays. Bean-shaped results are
 * built by filling a projection map of queried path to result name and passing it to
 * DAOUtil.transformResultListToBeanClass before the query runs. Every method builds a fresh
 * Criteria, so no query state is shared between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademiaLimeSurveyAdHocParticipantDAO;
import in.oblaro.academia.server.entity.AcademiaLimeSurveyAdHocParticipant;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.LimeSurveyModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("academiaLimeSurveyAdHocParticipantDAO")
public class AcademiaLimeSurveyAdHocParticipantDAOImpl extends GenericDAOImpl<AcademiaLimeSurveyAdHocParticipant, Long> implements AcademiaLimeSurveyAdHocParticipantDAO {

	public AcademiaLimeSurveyAdHocParticipantDAOImpl() {
		super(AcademiaLimeSurveyAdHocParticipant.class);
	}
	
	@Override
	public List<AcademiaLimeSurveyAdHocParticipant> getUsersListForAdHocSurvey(List<String> studentCodes, List<String> empCodes, List<String> applicantCodes) {
		if(studentCodes != null && !studentCodes.isEmpty()) {
			final Criteria criteria = getCriteria(User.class);
			
			criteria.add(Restrictions.in("code", studentCodes));
			criteria.add(Restrictions.eq("userGroup.id", 3L));
			criteria.add(Restrictions.isNotNull("emailId")); // Exclude students without an email

			
			Map<String,String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			// Each key is a path on User and each value the name it is delivered under, so emailId
			// comes back as email.
			projections.put("id", "id");
			projections.put("firstName", "firstName");
			projections.put("lastName", "lastName");
			projections.put("code", "code");
			projections.put("emailId", "email");
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademiaLimeSurveyAdHocParticipant.class);
			return executeCriteria(criteria);
		}
		
		else if(empCodes != null && !empCodes.isEmpty()) {
			final Criteria criteria = getCriteria(User.class);
			criteria.add(Restrictions.in("code", empCodes));
			criteria.add(Restrictions.ne("userGroup.id", 3L)); // Exclude students
			criteria.add(Restrictions.ne("userGroup.id", 7L)); // Exclude applicants
			// Together with the two checks above, any user whose group is 3, 7 or 6 is left out,
			// so only codes from other groups match.
			criteria.add(Restrictions.ne("userGroup.id", 6L));
			criteria.add(Restrictions.isNotNull("emailId")); // Exclude employees without an email

			
			Map<String,String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			projections.put("id", "id");
			projections.put("firstName", "firstName");
			projections.put("lastName", "lastName");
			projections.put("code", "code");
			projections.put("emailId", "email");
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademiaLimeSurveyAdHocParticipant.class);
			return executeCriteria(criteria);
		}
		
		else if(applicantCodes != null && !applicantCodes.isEmpty()) {
			// Applicants are read from Application rather than User: name, email and id come from
			// the joined person, while the code comes from the application itself.
			final Criteria criteria = getCriteria(Application.class);
			criteria.createAlias("person", "person", org.hibernate.sql.JoinType.INNER_JOIN);
			criteria.add(Restrictions.in("code", applicantCodes));
			criteria.add(Restrictions.isNotNull("person.emailId")); // Exclude applicants without an email
			
			Map<String,String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			projections.put("person.id", "id");
			projections.put("person.firstName", "firstName");
			projections.put("person.lastName", "lastName");
			projections.put("code", "code");
			projections.put("person.emailId", "email");
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademiaLimeSurveyAdHocParticipant.class);
			return executeCriteria(criteria);
		}
		
		
		else {
			return new ArrayList<>();
		}
	}
	
	
	@Override
	public List<AcademiaLimeSurveyAdHocParticipant> findAddHocLimeSurvey(List<String> studentEmpList, Long surveyId) {
		final Criteria criteria = getCriteria(AcademiaLimeSurveyAdHocParticipant.class);
		// A null or empty code list adds no code filter, so every participant row of the survey
		// comes back, projected to id, surveyId and code only.
		if (studentEmpList != null && !studentEmpList.isEmpty()) {
			criteria.add(Restrictions.in("code", studentEmpList));
		}
		criteria.add(Restrictions.eq("surveyId", surveyId));
		
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("surveyId", "surveyId");
		projections.put("code", "code");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademiaLimeSurveyAdHocParticipant.class);
		return executeCriteria(criteria);
	}
	
	
	@Override
	public List<AcademiaLimeSurveyAdHocParticipant> getAdhocParticipantsBySurveyId(Long surveyId) {

	    // Returns whole entities with every mapped property, not a projection.
	    Criteria criteria = getCriteria(AcademiaLimeSurveyAdHocParticipant.class);
	    criteria.add(Restrictions.eq("surveyId", surveyId));
	    return executeCriteria(criteria);

	}
	
	@Override
	public List<LimeSurveyModel> getAllAddHocRecordsForGrid(Long studentUserGroupId, Long employeeGroupId,
	                                                        Long applicantGroupId, Long surveyId, DataListCriteria dataListCriteria) {

	    // Each non-null group parameter adds its own joins and restrictions to this one Criteria,
	    // so the branches combine with AND. The projection entries are the same in every branch
	    // and simply overwrite each other. The surveyId filter is only added inside a branch, so
	    // with no group set the query has no survey filter.
	    Criteria criteria = getCriteria(AcademiaLimeSurveyAdHocParticipant.class);
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    ProjectionList proList = Projections.projectionList();

	    // Student side
	    if (studentUserGroupId != null) {
	        criteria.createAlias("studentId", "student", JoinType.INNER_JOIN);
	        criteria.createAlias("student.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
	        criteria.add(Restrictions.eq("userGroup.id", 3L)); // Only students

	        projections.put("firstName", "studentName");
	        projections.put("lastName", "lastName");
	        projections.put("email", "emailId");
	        projections.put("surveyId", "surveyId");
	        projections.put("emailSent", "emailSent");
	        projections.put("surveyName", "surveyName");
	        projections.put("code", "participantId");
	        projections.put("isAnonymized", "isAnonymized");

	        criteria.add(Restrictions.eq("surveyId", surveyId));
	    }

	    // Employee side
	    if (employeeGroupId != null) {
	        criteria.createAlias("employeeId", "employee", JoinType.INNER_JOIN);
	        criteria.createAlias("employee.userGroup", "employeeUserGroup", JoinType.LEFT_OUTER_JOIN);
	        criteria.add(Restrictions.ne("employeeUserGroup.id", 3L)); // Exclude students
	        criteria.add(Restrictions.ne("employeeUserGroup.id", 7L)); // Exclude applicants
	        criteria.add(Restrictions.ne("employeeUserGroup.id", 6L));

	        projections.put("firstName", "studentName");
	        projections.put("lastName", "lastName");
	        projections.put("email", "emailId");
	        projections.put("surveyId", "surveyId");
	        projections.put("emailSent", "emailSent");
	        projections.put("surveyName", "surveyName");
	        projections.put("code", "participantId");
	        projections.put("isAnonymized", "isAnonymized");
	        
	        criteria.add(Restrictions.eq("surveyId", surveyId));
	    }

	    // Applicant side
	    if (applicantGroupId != null && applicantGroupId == 7L) {
	        criteria.createAlias("applicantPersonId", "person", JoinType.INNER_JOIN);
	        criteria.createAlias("person.application", "application", JoinType.INNER_JOIN);

	        projections.put("firstName", "studentName");
	        projections.put("lastName", "lastName");
	        projections.put("email", "emailId");
	        projections.put("surveyId", "surveyId");
	        projections.put("emailSent", "emailSent");
	        projections.put("surveyName", "surveyName");
	        projections.put("code", "participantId");
	        projections.put("isAnonymized", "isAnonymized");
	        
	        criteria.add(Restrictions.eq("surveyId", surveyId));
	    } 

	    // Unlike the other calls in this class, this overload is given no ProjectionList.
	    DAOUtil.transformResultListToBeanClass(criteria, projections, LimeSurveyModel.class);
	    return executeCriteria(criteria);
	}
	
	@Override
	public int getParticipantCountBySurveyId(Long surveyId) {
	    Criteria criteria = getCriteria(AcademiaLimeSurveyAdHocParticipant.class);
	    criteria.add(Restrictions.eq("surveyId", surveyId));
	    criteria.add(Restrictions.eq("emailSent", Boolean.TRUE));
	    // rowCount yields a Long; the null guard turns a missing result into 0.
	    criteria.setProjection(Projections.rowCount());
	    Long count = (Long) criteria.uniqueResult();
	    return count != null ? count.intValue() : 0;
	}


	@Override
	public Boolean isAnonymizedBySurveyId(Long surveyId) {
		Criteria criteria = getCriteria(AcademiaLimeSurveyAdHocParticipant.class);
		criteria.add(Restrictions.eq("surveyId", surveyId));
		// Reads the distinct isAnonymized values across the survey's rows.
		criteria.setProjection(Projections.distinct(Projections.property("isAnonymized")));
		List<Boolean> result = criteria.list();
		
		// Exactly one distinct value means all rows agree. For example, rows true, true, false
		// give [true, false], and the method returns null, as it also does when the survey has no
		// rows.
		if (result.size() == 1) {
	        return result.get(0);
	    }
	    return null;
	}


	@Override
	public AcademiaLimeSurveyAdHocParticipant getSingleRecordAdhocParticipantBuySurveyId(Long surveyId) {
		Criteria criteria = getCriteria(AcademiaLimeSurveyAdHocParticipant.class);
        criteria.add(Restrictions.eq("surveyId", surveyId));
        // Limiting to one row keeps uniqueResult from throwing when the survey has several
        // participants; with none it returns null.
        criteria.setMaxResults(1);
		return (AcademiaLimeSurveyAdHocParticipant) criteria.uniqueResult();
	}
	
	@Override
	public Map<Long, List<String>> getAdhocSurveyAccessCodesGroupBySurveyId(List<Long> studentIds) {
	    Criteria criteria = getCriteria(AcademiaLimeSurveyAdHocParticipant.class);
	    // The alias has the same name as the property, so studentId.id below refers to the joined
	    // user's id.
	    criteria.createAlias("studentId", "studentId", JoinType.INNER_JOIN);
	    criteria.add(Restrictions.in("studentId.id", studentIds));
	    
	    List<AcademiaLimeSurveyAdHocParticipant> participants = executeCriteria(criteria);
	    
	    // Group access codes by survey ID
	    Map<Long, List<String>> result = new HashMap<>();
	    for (AcademiaLimeSurveyAdHocParticipant participant : participants) {
	        Long surveyId = participant.getSurveyId();
	        String accessCode = participant.getAccessCode();
	        
	        // Codes collect per survey in query order; e.g. rows (survey 5, a1), (survey 5, a2),
	        // (survey 9, b1) give {5=[a1, a2], 9=[b1]}.
	        result.computeIfAbsent(surveyId, k -> new ArrayList<>()).add(accessCode);
	    }
	    
	    return result;
	}
	
	@Override
	public List<Object[]> findValidAdHocSurveysForStudent(Long studentId) {
	    Criteria criteria = getCriteria(AcademiaLimeSurveyAdHocParticipant.class);
	    criteria.add(Restrictions.eq("studentId.id", studentId));
	    criteria.add(Restrictions.eq("emailSent", true));
	    // Both bounds are inclusive, so a survey ending at the current instant still counts; each
	    // bound takes its own current time.
	    criteria.add(Restrictions.le("surveyStartDate", new java.util.Date()));
	    criteria.add(Restrictions.ge("surveyEndDate", new java.util.Date()));
	    // Each Object[] holds, by index: 0 surveyId, 1 surveyName, 2 surveyURL, 3 surveyStartDate,
	    // 4 surveyEndDate, 5 isAnonymized, 6 accessCode. Reordering these shifts the indexes that
	    // readers of the array use.
	    criteria.setProjection(
	        org.hibernate.criterion.Projections.projectionList()
	            .add(org.hibernate.criterion.Projections.property("surveyId"))
	            .add(org.hibernate.criterion.Projections.property("surveyName"))
	            .add(org.hibernate.criterion.Projections.property("surveyURL"))
	            .add(org.hibernate.criterion.Projections.property("surveyStartDate"))
	            .add(org.hibernate.criterion.Projections.property("surveyEndDate"))
	            .add(org.hibernate.criterion.Projections.property("isAnonymized"))
	            .add(org.hibernate.criterion.Projections.property("accessCode"))
	    );
	    return criteria.list();
	}

	
}
