/*
 * Lists surveys for the survey grid in three states (active, inactive and closed), and looks up
 * survey masters by survey id or by the logged-in academy location. The three grid queries share
 * one shape: they start from participant rows and right-join the survey master, so surveys without
 * participants still appear. They limit results to the given academy locations and count
 * participant links of each kind per survey, grouped on the survey master id. They differ only in
 * their status and expiry filters, then apply optional paging and hand the projections to DAOUtil
 * to build SurveyMasterGridModel rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SurveyMasterDAO;
import in.oblaro.academia.server.entity.SurveyMaster;
import in.oblaro.academia.server.entity.SurveyParticipantInfo;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.SurveyMasterGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("surveyMasterDAO")
public class SurveyMasterDAOImpl extends GenericDAOImpl<SurveyMaster, Long> implements SurveyMasterDAO{
	
	/**
	 * Supplies the logged-in academy location that findAllActiveSurveys filters on.
	 */
	@Autowired
	private  AcademiaHelper academiaHelper;

	public SurveyMasterDAOImpl() {
		super(SurveyMaster.class);
	}

	@Override
	public List<SurveyMasterGridModel> getSurveyList(DataListCriteria dataListCriteria,List<Long> acLocIds) {
		Criteria criteria = getCriteria(SurveyParticipantInfo.class);
		// The right outer join keeps a survey that has no participant row; its participant columns
		// are null, so every count below is 0 for it rather than the survey being dropped.
		criteria.createAlias("surveyMaster", "surveyMaster",JoinType.RIGHT_OUTER_JOIN);
		// Restricting on academyLocation.id also drops surveys with no academy location, since a
		// null id never matches the IN list.
		criteria.createAlias("surveyMaster.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN).add(Restrictions.in("academyLocation.id", acLocIds));

		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("surveyMaster.status", true));

		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");

		// Formatting today as yyyy-MM-dd keeps only the day, and that string is what DAOUtil
		// converts back for the expiry comparison, so the time of the call plays no part.
		String startDate = ft.format(new Date());

		Disjunction nameDisjunction = Restrictions.disjunction();

		nameDisjunction.add(Restrictions.ge("surveyMaster.surveyExpiredDate", DAOUtil.stringToDateConvertion(startDate)));
		// A survey passes when its expiry is today or later, or it has no expiry date, or it has
		// no start date; for example, a survey that expired yesterday but has a null start date is
		// still listed.
		nameDisjunction.add(Restrictions.isNull("surveyMaster.surveyExpiredDate")).add(Restrictions.isNull("surveyMaster.surveyStartDate"));

		criteria.add(nameDisjunction);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("surveyMaster.surveyId", "surveyId");
		projections.put("surveyMaster.url", "url");
		projections.put("surveyMaster.surveyTitle", "surveyTitle");
		projections.put("surveyMaster.status", "status");
		projections.put("surveyMaster.completedResponses", "completedResponses");
		projections.put("surveyMaster.incompleteResponses", "incompleteResponses");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("surveyMaster.surveyExpiredDate", "surveyExpiredDate");
		projections.put("surveyMaster.surveyStartDate", "surveyStartDate");
		projections.put("surveyMaster.id", "surveyMasterId");

		ProjectionList projectionList = Projections.projectionList();
		// COUNT on a column skips nulls, so each count tallies only participant rows linked to
		// that kind of participant. For a survey with two student rows and one applicant row,
		// userCount is 2, applicantCount is 1, facultyCount and enquiryCount are 0, and
		// toatalDistributionCount is 3.
		projectionList.add(Projections.count("id"),"toatalDistributionCount");
		projectionList.add(Projections.count("user.id"),"facultyCount");
		projectionList.add(Projections.count("student.id"),"userCount");
		projectionList.add(Projections.count("enquiry.id"),"enquiryCount");
		projectionList.add(Projections.count("applicant.id"),"applicantCount");
		// Grouping on surveyMaster.id gives one set of counts per survey.
		projectionList.add(Projections.groupProperty("surveyMaster.id"));

		// With a null dataListCriteria no paging is applied and every matching survey is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList,SurveyMasterGridModel.class);
		
		return executeCriteria(criteria);
	}
	
	@Override
	public List<SurveyMaster> findSurveyMasterBasedOnSuvevyId(Long sid) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("surveyId", sid));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<SurveyMaster> findAllActiveSurveys() {
		Criteria criteria = getCriteria();
		// The location scope comes from the caller's logged-in academy location rather than from a
		// parameter, so results depend on who is calling.
		criteria.add(Restrictions.eq("academyLocation.id",academiaHelper.getLoggedInAcademyLocationId()));
		criteria.add(Restrictions.eq("status",true));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<SurveyMasterGridModel> findInActiveSurveyList( DataListCriteria dataListCriteria,List<Long> acLocIds) {
		Criteria criteria = getCriteria(SurveyParticipantInfo.class);
		criteria.createAlias("surveyMaster", "surveyMaster",JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("surveyMaster.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN).add(Restrictions.in("academyLocation.id", acLocIds));
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		// Inactive means status false and an expiry strictly after now. new Date() keeps the time
		// of day, and a null expiry never passes the gt test, so undated inactive surveys are left
		// out. For example, a survey with status false that expires tomorrow is listed here, while
		// one that expired an hour ago appears only in findAllClosedSurveyList.
		criteria.add(Restrictions.eq("surveyMaster.status", false));
		criteria.add(Restrictions.gt("surveyMaster.surveyExpiredDate", new Date()));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("surveyMaster.surveyId", "surveyId");
		projections.put("surveyMaster.url", "url");
		projections.put("surveyMaster.surveyTitle", "surveyTitle");
		projections.put("surveyMaster.status", "status");
		projections.put("surveyMaster.completedResponses", "completedResponses");
		projections.put("surveyMaster.incompleteResponses", "incompleteResponses");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("surveyMaster.surveyExpiredDate", "surveyExpiredDate");
		projections.put("surveyMaster.surveyStartDate", "surveyStartDate");
		projections.put("surveyMaster.id", "surveyMasterId");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("id"),"toatalDistributionCount");
		projectionList.add(Projections.count("user.id"),"facultyCount");
		projectionList.add(Projections.count("student.id"),"userCount");
		projectionList.add(Projections.count("enquiry.id"),"enquiryCount");
		projectionList.add(Projections.count("applicant.id"),"applicantCount");
		projectionList.add(Projections.groupProperty("surveyMaster.id"));
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList,SurveyMasterGridModel.class);
		
		return executeCriteria(criteria);
	}
	
	
	@Override
	public List<SurveyMasterGridModel> findAllClosedSurveyList( DataListCriteria dataListCriteria,List<Long> acLocIds) {
		Criteria criteria = getCriteria(SurveyParticipantInfo.class);
		criteria.createAlias("surveyMaster", "surveyMaster",JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("surveyMaster.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN).add(Restrictions.in("academyLocation.id", acLocIds));
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		// Closed surveys are chosen by expiry alone: any expiry before the current instant,
		// whatever the survey's status. Surveys without an expiry date are never closed.
		criteria.add(Restrictions.lt("surveyMaster.surveyExpiredDate", new Date()));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("surveyMaster.surveyId", "surveyId");
		projections.put("surveyMaster.url", "url");
		projections.put("surveyMaster.surveyTitle", "surveyTitle");
		projections.put("surveyMaster.status", "status");
		projections.put("surveyMaster.completedResponses", "completedResponses");
		projections.put("surveyMaster.incompleteResponses", "incompleteResponses");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("surveyMaster.surveyExpiredDate", "surveyExpiredDate");
		projections.put("surveyMaster.surveyStartDate", "surveyStartDate");
		projections.put("surveyMaster.id", "surveyMasterId");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("id"),"toatalDistributionCount");
		projectionList.add(Projections.count("user.id"),"facultyCount");
		projectionList.add(Projections.count("student.id"),"userCount");
		projectionList.add(Projections.count("enquiry.id"),"enquiryCount");
		projectionList.add(Projections.count("applicant.id"),"applicantCount");
		projectionList.add(Projections.groupProperty("surveyMaster.id"));
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections,projectionList,SurveyMasterGridModel.class);
		
		return executeCriteria(criteria);
	}

}
