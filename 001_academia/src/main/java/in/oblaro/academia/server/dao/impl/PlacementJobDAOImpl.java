/*
 * Serves the placement job screens: a paged job grid, type-ahead lookups for salary ranges,
 * designations and job titles, a student-facing list of available jobs, and loading jobs by id.
 * Every query is one Hibernate Criteria that gains a restriction only for each non-null input. It
 * is then projected into a flat model or left as entities, and run through executeCriteria from
 * GenericDAOImpl. The location, period and academic organization filters use subqueries, so they
 * narrow jobs without adding joined rows per matching child.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PlacementJobDAO;
import in.oblaro.academia.server.entity.PlacementCampusAcademicOrganization;
import in.oblaro.academia.server.entity.PlacementCampusPeriod;
import in.oblaro.academia.server.entity.PlacementDesignation;
import in.oblaro.academia.server.entity.PlacementJob;
import in.oblaro.academia.server.entity.PlacementJobLocation;
import in.oblaro.academia.server.entity.PlacementSalaryRange;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementAvailableJobApplicationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Placement jobs of placement drives, with the salary range, designation and job title lookups
 * the job screens use.
 */
@Repository("placementJobDAO")
public class PlacementJobDAOImpl extends GenericDAOImpl<PlacementJob, Long> implements PlacementJobDAO {

	public PlacementJobDAOImpl() {
		super(PlacementJob.class);
	}

	/**
	 * The service passes recruiting organization (academy location) id, job location master id,
	 * placement campus id and job status; a null filter adds no restriction. The location filter
	 * is a subquery on the job's locations, so a job is returned once however many locations it
	 * has.
	 */
	@Override
	public List<PlacementJob> gridData(DataListCriteria dataListCriteria, Long placementTypeId, Long jobTypeId,
			Long userId, String searchType) {
		// Arguments are copied into locals named for their filter, and only the locals are read.
		// The second parameter filters the recruiting organization, the third the job location,
		// the fourth the drive and the fifth the status text.
		Long recruitingOrgnizationId = placementTypeId;
		Long jobLocationId = jobTypeId;
		Long placementCampusId = userId;
		String status = searchType;
		Criteria criteria = getCriteria(PlacementJob.class);
		// These four aliases are left joins, so jobs without an organization, drive, selection
		// process or coordinator stay in the grid. The aliases also let the filters below refer to
		// the joined ids.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampus", "placementCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("slctnProcess", "slctnProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);
		if (recruitingOrgnizationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", recruitingOrgnizationId));
		}
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		// Blank status text is ignored. Otherwise the text is trimmed and upper-cased before the
		// enum lookup, so " abc " is looked up as ABC. A text that names no constant of
		// PendingCompletedStatusEnum makes valueOf throw IllegalArgumentException.
		if (status != null && !status.trim().isEmpty()) {
			criteria.add(Restrictions.eq("jobStatus", PendingCompletedStatusEnum.valueOf(status.trim().toUpperCase())));
		}
		if (jobLocationId != null) {
			// The subquery yields the ids of jobs that have a location row for the given location
			// master, and the outer query keeps the jobs whose id is among them.
			DetachedCriteria locations = DetachedCriteria.forClass(PlacementJobLocation.class, "jobLocation");
			locations.add(Restrictions.eq("jobLocation.placementJobLocationMaster.id", jobLocationId));
			locations.setProjection(Projections.property("jobLocation.placementJob.id"));
			criteria.add(Subqueries.propertyIn("id", locations));
		}
		// Paging criteria replace the default order; without them, all matching jobs come back by
		// descending id.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		} else {
			criteria.addOrder(Order.desc("id"));
		}
		// DISTINCT_ROOT_ENTITY merges result rows that share a root job into one entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Salary ranges whose name contains the text, ignoring case: id and range name as value.
	 */
	@Override
	public List<NameValueModel> findAllSalaryRange(String searchString) {
		Criteria criteria = getCriteria(PlacementSalaryRange.class);
		// A null text lists every salary range. An empty text builds the pattern %%, which matches
		// every non-null range name.
		if (searchString != null) {
			criteria.add(Restrictions.ilike("rangeName", searchString, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("rangeName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		criteria.addOrder(Order.asc("rangeName"));
		return executeCriteria(criteria);
	}

	/**
	 * Designations whose code or value contains the text, ignoring case.
	 */
	@Override
	public List<PlacementDesignation> findAllDesignation(String searchString) {
		// Returns full designation entities rather than projected rows, sorted by value; a null
		// text returns all of them.
		Criteria criteria = getCriteria(PlacementDesignation.class);
		if (searchString != null) {
			criteria.add(Restrictions.or(Restrictions.ilike("value", searchString, MatchMode.ANYWHERE),
					Restrictions.ilike("code", searchString, MatchMode.ANYWHERE)));
		}
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

	/**
	 * The service passes the recruiting organization (academy location) id, the placement campus
	 * id and a title text: matching jobs as id and job title. Null filters are left out.
	 */
	@Override
	public List<NameValueModel> findJobTitle(Long academicYearId, Long programId, String searchString) {
		// The first parameter filters the recruiting organization and the second the drive; only
		// these locals are read below.
		Long recruitingOrgId = academicYearId;
		Long placementCampusId = programId;
		Criteria criteria = getCriteria(PlacementJob.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampus", "placementCampus", JoinType.LEFT_OUTER_JOIN);
		if (recruitingOrgId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", recruitingOrgId));
		}
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		if (searchString != null) {
			criteria.add(Restrictions.ilike("jobTitle", searchString, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("jobTitle", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		criteria.addOrder(Order.asc("jobTitle"));
		return executeCriteria(criteria);
	}

	/**
	 * The service passes job company (recruiting organization) id, coordinator id, placement
	 * drive id, admission id, the logged-in academy location id, the student's period id and the
	 * whetherAllowed flag. Lists jobs of drives open to that period and academic organization, one
	 * row per job location, with the student's own application on the job when there is one. When
	 * whetherAllowed is TRUE only drives that allow already placed students are listed.
	 */
	@Override
	public List<PlacementAvailableJobApplicationModel> listAvailableJobsForStudent(DataListCriteria dataListCriteria,
			Long admissionApplicationId, Long userId, Long placementTypeId, Long jobTypeId, Long statusId,
			Long applicaionStatusId, Boolean eligible) {
		// The arguments map by position to these locals: the second parameter is the job company
		// and the third the coordinator. The fourth is the drive, the fifth the admission, the
		// sixth the academy location, the seventh the period and the eighth the whetherAllowed
		// flag.
		Long jobCompanyId = admissionApplicationId;
		Long coordinatorId = userId;
		Long placementDriveId = placementTypeId;
		Long admissionId = jobTypeId;
		Long academyLocationId = statusId;
		Long periodId = applicaionStatusId;
		Boolean whetherAllowed = eligible;

		// The drive is an inner join, so jobs not tied to a placement campus never appear; every
		// other path is a left join.
		Criteria criteria = getCriteria(PlacementJob.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampus", "placementCampus", JoinType.INNER_JOIN);
		criteria.createAlias("placementCampus.organizingAcademyLocation", "organizingAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);
		// Locations and posting documents are collections, so each job yields one row per location
		// and document pair. A job with two locations and three documents gives six rows; one with
		// neither still gives one row with nulls.
		criteria.createAlias("placementJobLocations", "placementJobLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementJobLocations.placementJobLocationMaster", "placementJobLocationMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("jobPostingDocuments", "jobPostingDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("jobPostingDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Without an admission id, no application aliases exist, and none of the application
		// filters or projections below are added.
		if (admissionId != null) {
			// Only this student's application is joined, so other students' rows do not repeat
			// the job.
			criteria.createAlias("placementJobApplications", "application", JoinType.LEFT_OUTER_JOIN,
					Restrictions.eq("application.admission.id", admissionId));
			criteria.createAlias("application.placementJobApplicationStages", "applicationStage", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationStage.placementSelectionStage", "placementSelectionStage", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("placementSelectionStage.slctnProcessStage", "slctnProcessStage", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("slctnProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
			// Only the latest stage of the application is kept, so the job is not repeated per stage.
			DetachedCriteria latestStage = DetachedCriteria.forClass(PlacementJob.class, "stageJob");
			// This correlated subquery finds the largest stage id among the stages of the outer
			// row's application.
			latestStage.createAlias("stageJob.placementJobApplications", "stageApplication");
			latestStage.createAlias("stageApplication.placementJobApplicationStages", "laterStage");
			latestStage.add(Restrictions.eqProperty("stageApplication.id", "application.id"));
			latestStage.setProjection(Projections.max("laterStage.id"));
			// A row passes when it has no stage, which covers jobs the student has not applied to,
			// or when its joined stage is that largest id. For example, an application with stages
			// 11 and 14 keeps only the row for stage 14.
			criteria.add(Restrictions.or(Restrictions.isNull("applicationStage.id"),
					Subqueries.propertyEq("applicationStage.id", latestStage)));
		}

		if (jobCompanyId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", jobCompanyId));
		}
		if (coordinatorId != null) {
			criteria.add(Restrictions.eq("coordinator.id", coordinatorId));
		}
		if (placementDriveId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementDriveId));
		}
		// A drive passes the period filter when it has a PlacementCampusPeriod row for that period
		// configuration; the subquery returns those drive ids.
		if (periodId != null) {
			DetachedCriteria periods = DetachedCriteria.forClass(PlacementCampusPeriod.class, "campusPeriod");
			periods.add(Restrictions.eq("campusPeriod.progBatchPeriodConfig.id", periodId));
			periods.setProjection(Projections.property("campusPeriod.placementCampus.id"));
			criteria.add(Subqueries.propertyIn("placementCampus.id", periods));
		}
		// In the same way, a drive passes the academy location filter when a
		// PlacementCampusAcademicOrganization row links the two. Both subqueries filter drives,
		// not jobs directly.
		if (academyLocationId != null) {
			DetachedCriteria organizations = DetachedCriteria.forClass(PlacementCampusAcademicOrganization.class, "academicOrg");
			organizations.add(Restrictions.eq("academicOrg.academyLocation.id", academyLocationId));
			organizations.setProjection(Projections.property("academicOrg.placementCampus.id"));
			criteria.add(Subqueries.propertyIn("placementCampus.id", organizations));
		}
		// Only TRUE narrows the list; null and FALSE both leave drives of every whetherAllowed
		// value.
		if (Boolean.TRUE.equals(whetherAllowed)) {
			criteria.add(Restrictions.eq("placementCampus.whetherAllowed", true));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "jobId");
		projections.put("jobTitle", "jobTitle");
		projections.put("description", "jobDescription");
		projections.put("placementCampus.id", "placementCampusId");
		projections.put("placementCampus.campusName", "placementCampusName");
		projections.put("placementCampus.campusCode", "placementDrive");
		projections.put("organizingAcademyLocation.id", "organizingAcademyLocation");
		projections.put("academyLocation.academyLocationName", "companyName");
		projections.put("coordinator.id", "coordinatorId");
		projections.put("coordinator.printName", "coordinator");
		projections.put("placementJobLocationMaster.id", "jobLocationId");
		projections.put("placementJobLocationMaster.value", "jobLocation");
		projections.put("document.id", "documentId");
		projections.put("document.name", "documentName");
		// These projections name application and selection stage aliases that exist only when an
		// admission id is given, so they must stay inside the same condition.
		if (admissionId != null) {
			projections.put("application.applicationStatus", "applicationStatus");
			projections.put("application.admission.id", "admissionId");
			projections.put("selectionStage.id", "selectionStageId");
			projections.put("selectionStage.stageName", "selectionStage");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, PlacementAvailableJobApplicationModel.class);
		// As in gridData, paging criteria replace the default descending job id order.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		} else {
			criteria.addOrder(Order.desc("id"));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<PlacementJob> findByIds(List<Long> placementJobIds) {
		// Jobs come back as full entities with no order added, and ids that match no job are
		// absent from the result.
		Criteria criteria = getCriteria(PlacementJob.class);
		criteria.add(Restrictions.in("id", placementJobIds));
		return executeCriteria(criteria);
	}
}
