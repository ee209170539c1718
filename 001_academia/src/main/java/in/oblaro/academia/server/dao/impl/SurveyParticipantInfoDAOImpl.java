/*
 * Queries survey participant rows, each tying a survey master to an applicant, student, faculty
 * user or enquirer. One method lists one person's surveys, one lists the participants of a given
 * survey master, and the rest count participant rows by participant type, some also by survey
 * title. Listing methods left-join every participant kind so a row is kept whichever one it links,
 * then optionally page through DAOUtil. Grid methods also turn projected columns into
 * SurveyParticipantInfoGridModel beans.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.SurveyUserType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SurveyParticipantInfoDAO;
import in.oblaro.academia.server.entity.SurveyParticipantInfo;
import in.oblaro.academia.server.model.SurveyParticipantInfoGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("surveyParticipantInfoDAO")
public class SurveyParticipantInfoDAOImpl extends GenericDAOImpl<SurveyParticipantInfo, Long>
		implements SurveyParticipantInfoDAO {

	public SurveyParticipantInfoDAOImpl() {
		super(SurveyParticipantInfo.class);
	}

	

	@Override
	public List<SurveyParticipantInfoGridModel> fetchIndividualSurveys(DataListCriteria dataListCriteria, Long userId,
			String type, Boolean status) {
		Criteria criteria = getCriteria();

		// Every participant kind is joined as left outer so the row survives whichever single link
		// is set; the type filter below then picks the one that matters.
		criteria.createAlias("surveyMaster", "surveyMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		// A null status leaves out the status filter, so both active and inactive surveys are
		// returned.
		if (status != null) {
			criteria.add(Restrictions.eq("surveyMaster.status", status));
		}
		// type is compared with each SurveyUserType code name in turn. When it is null or equals
		// none of them, no participant filter is added and rows for every participant are
		// returned, not just userId's; a type equal to the STUDENT code name keeps only rows whose
		// student id is userId.
		if (type != null && type.equals(SurveyUserType.STUDENT.getCodeName().toString())) {
			criteria.add(Restrictions.eq("student.id", userId));
		}
		if (type != null && type.equals(SurveyUserType.APPLICANT.getCodeName().toString())) {
			criteria.add(Restrictions.eq("applicant.id", userId));
		}

		if (type != null && type.equals(SurveyUserType.FACULTY.getCodeName().toString())) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if (type != null && type.equals(SurveyUserType.ENQUIRER.getCodeName().toString())) {
			criteria.add(Restrictions.eq("enquiry.id", userId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// The projected userId comes from the faculty user link only, so it is null for student,
		// applicant or enquirer rows.
		projections.put("user.id", "userId");
		projections.put("surveyUrl", "surveyUrl");
		projections.put("surveyMaster.surveyTitle", "surveyTitle");
		projections.put("messageStatus", "messageStatus");
		projections.put("surveyMaster.completedResponses", "completedResponses");
		projections.put("surveyMaster.incompleteResponses", "incompleteResponses");
		projections.put("surveyMaster.status", "status");
		projections.put("surveyMaster.surveyExpiredDate", "surveyExpiredDate");
		projections.put("surveyMaster.surveyStartDate", "surveyStartDate");
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		
		// Only the projection map is passed here, without aggregates, so each participant row
		// becomes one grid bean.
		DAOUtil.transformResultListToBeanClass(criteria, projections,SurveyParticipantInfoGridModel.class);

		return executeCriteria(criteria);
	}
	
	
	@Override
	public List<SurveyParticipantInfoGridModel> findAllSurveyInformationForUserSpecific(
			DataListCriteria dataListCriteria,SurveyUserType type) {
		Criteria criteria = getCriteria(SurveyParticipantInfo.class);
		
		criteria.createAlias("surveyMaster", "surveyMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);

		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("user.id", "userId");
		projections.put("surveyUrl", "surveyUrl");
		projections.put("userType", "userType");
		projections.put("surveyMaster.surveyTitle", "surveyTitle");
		projections.put("messageStatus", "messageStatus");
		projections.put("surveyMaster.completedResponses", "completedResponses");
		projections.put("surveyMaster.incompleteResponses", "incompleteResponses");
		projections.put("surveyMaster.status", "status");
		projections.put("surveyMaster.surveyStartDate", "surveyStartDate");
		projections.put("surveyMaster.surveyExpiredDate", "surveyExpiredDate");
		
		ProjectionList projectionList = Projections.projectionList();
		// Rows are grouped by participant type and survey title with a row count per group, and
		// these go to DAOUtil together with the per-row projection map above.
		projectionList.add(Projections.groupProperty("userType"));
		projectionList.add(Projections.groupProperty("surveyMaster.surveyTitle"));
		projectionList.add(Projections.rowCount());
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList,SurveyParticipantInfoGridModel.class);
		return executeCriteria(criteria);
	}
	@Override
	public List<SurveyParticipantInfo> findAllSurveyInformationForUserSpecificCount(SurveyUserType type) {
		Criteria criteria = getCriteria(SurveyParticipantInfo.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("surveyMaster", "surveyMaster", JoinType.LEFT_OUTER_JOIN);
		// Only faculty participant rows are counted, grouped by survey title, and each result row
		// holds the count, the type and the title in that order. For example, faculty rows for
		// title A twice and title B once give two rows, A with 2 and B with 1.
		criteria.add(Restrictions.eq("userType", SurveyUserType.FACULTY));
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.rowCount());
		projectionList.add(Projections.groupProperty("userType"));
		projectionList.add(Projections.groupProperty("surveyMaster.surveyTitle"));
		
		criteria.setProjection(projectionList);
		
		return executeCriteria(criteria);
	}



	@Override
	public List<SurveyParticipantInfo> findAllStudentSurveyCount() {
		Criteria criteria = getCriteria(SurveyParticipantInfo.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userType", SurveyUserType.STUDENT));
		
		ProjectionList projectionList = Projections.projectionList();
		// Filtered to one type and grouped on it, the query yields at most one row, holding the
		// student row count and then the type; with no student rows it yields none.
		projectionList.add(Projections.rowCount());
		projectionList.add(Projections.groupProperty("userType"));
		
		criteria.setProjection(projectionList);
		
		return executeCriteria(criteria);
	}



	@Override
	public List<SurveyParticipantInfo> findAllApplicantSurveyCount() {
		Criteria criteria = getCriteria(SurveyParticipantInfo.class);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userType", SurveyUserType.APPLICANT));
		
		ProjectionList projectionList = Projections.projectionList();
		// Uses the same single-group count as the student method, applied to applicant rows.
		projectionList.add(Projections.rowCount());
		projectionList.add(Projections.groupProperty("userType"));
		
		criteria.setProjection(projectionList);
		
		return executeCriteria(criteria);
	}



	@Override
	public List<SurveyParticipantInfo> findAllEnquirerSurveyCount() {
		Criteria criteria = getCriteria(SurveyParticipantInfo.class);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("userType", SurveyUserType.ENQUIRER));
		
		ProjectionList projectionList = Projections.projectionList();
		// Uses the same single-group count, applied to enquirer rows.
		projectionList.add(Projections.rowCount());
		projectionList.add(Projections.groupProperty("userType"));
		
		criteria.setProjection(projectionList);
		
		return executeCriteria(criteria);
	}



	@Override
	public List<SurveyParticipantInfo> getParticipantList(DataListCriteria dataListCriteria, Long surveyMasterId) {
		Criteria criteria = getCriteria(SurveyParticipantInfo.class);
		
		criteria.createAlias("surveyMaster", "surveyMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		// The person aliases add no restriction; as left outer joins they keep participant rows of
		// every kind, so all participants of the survey master are returned.
		criteria.createAlias("user.person", "facultyPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		
		// Filters on the survey master primary key, unlike the surveyId lookup in the survey
		// master queries.
		criteria.add(Restrictions.eq("surveyMaster.id", surveyMasterId));
		if (dataListCriteria != null) {
			// A null dataListCriteria returns the whole participant list unpaged.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}

}
