/*
 * Builds the WSStudentEngagementDetail view for one student in a single Criteria query. It
 * left-joins the engagement record to its student and seven lookup entities, projects each
 * lookup's id and value plus the record's own fields under aliases, and Hibernate's aliasToBean
 * transformer then fills a new WSStudentEngagementDetail from those aliases.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSStudentEngagementDetail;
import in.oblaro.academia.server.dao.StudentEngagementDetailDAO;
import in.oblaro.academia.server.entity.StudentEngagementDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * GenericDAOImpl implementation for StudentEngagementDetail
 */

@Repository("studentEngagementDetailDAO")
public class StudentEngagementDetailDAOImpl extends GenericDAOImpl<StudentEngagementDetail, Long> implements StudentEngagementDetailDAO{

	public StudentEngagementDetailDAOImpl() {
		super(StudentEngagementDetail.class);
	}
	
	@Override
	public WSStudentEngagementDetail findByStudentId(Long studentId) {
		Criteria criteria=getCriteria();
		// Lookups are left outer joins so an unset lookup still returns the row, with null in its
		// Id and Name fields.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studyIntention", "studyIntention", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeEligibility", "feeEligibility", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("incomingExchange", "incomingExchange", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nhsEmployer", "nhsEmployer", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("qualifiedTeacherStatus", "qualifiedTeacherStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ittEntryRoute", "ittEntryRoute", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("researchCouncilStudent", "researchCouncilStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Each alias must equal a WSStudentEngagementDetail property, since aliasToBean sets
		// values by alias name; e.g. studyIntention.value lands in studyIntentionName.
		projections.put("id", "id");
		projections.put("student.id", "studentId");
		projections.put("researchCouncilStudentIdentifier", "researchCouncilStudentIdentifier");
		projections.put("ukriStudentshipReferenceNumber", "ukriStudentshipReferenceNumber");
		projections.put("studyIntention.id", "studyIntentionId");
		projections.put("studyIntention.value", "studyIntentionName");
		projections.put("feeEligibility.id", "feeEligibilityId");
		projections.put("feeEligibility.value", "feeEligibilityName");
		projections.put("incomingExchange.id", "incomingExchangeId");
		projections.put("incomingExchange.value", "incomingExchangeName");
		projections.put("nhsEmployer.id", "nhsEmployerId");
		projections.put("nhsEmployer.value", "nhsEmployerName");
		projections.put("qualifiedTeacherStatus.id", "qualifiedTeacherStatusId");
		projections.put("qualifiedTeacherStatus.value", "qualifiedTeacherStatusName");
		projections.put("ittEntryRoute.id", "ittEntryRouteId");
		projections.put("ittEntryRoute.value", "ittEntryRouteName");
		projections.put("researchCouncilStudent.id", "researchCouncilStudentId");
		projections.put("researchCouncilStudent.value", "researchCouncilStudentName");
		ProjectionList projectionList=Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSStudentEngagementDetail.class));
		// setMaxResults(1) keeps uniqueResult from throwing if the student has several engagement
		// records; the first row is used, and null comes back when there is none.
		criteria.setMaxResults(1);
		return (WSStudentEngagementDetail) criteria.uniqueResult();
	}

}
