/*
 * Queries placement drive follow-ups and the lookup tables that describe them, using Hibernate
 * Criteria built on the inherited getCriteria and executeCriteria helpers. The grid query returns
 * one drive's follow-up entities in id order, and the lookup queries return whole tables with no
 * ordering added. The report query runs a longer path. It joins each follow-up to its drive and,
 * through the drive's periods, to batch and program. It then applies whichever filter fields are
 * set and projects selected columns into WSPlacementFollowupReportModel rows ordered by drive and
 * then follow-up.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSPlacementDriveFilterModel;
import in.oblaro.academia.common.wsentity.WSPlacementFollowupReportModel;
import in.oblaro.academia.server.dao.PlacementDriveFollowupDAO;
import in.oblaro.academia.server.entity.PlacementActivityType;
import in.oblaro.academia.server.entity.PlacementDriveFollowUp;
import in.oblaro.academia.server.entity.PlacementFollowUpName;
import in.oblaro.academia.server.entity.PlacementFollowUpStatus;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value="placementDriveFollowupDAO")
public class PlacementDriveFollowupDAOImpl extends GenericDAOImpl<PlacementDriveFollowUp, Long> implements PlacementDriveFollowupDAO {

	public PlacementDriveFollowupDAOImpl() {
		super(PlacementDriveFollowUp.class);
	}
	
	@Override
	public List<PlacementDriveFollowUp> getFolloupGridByDriveId(Long id) {
		Criteria criteria = getCriteria();
		// Every association is left-joined, so a follow-up with no user, target, name, activity
		// type or status still appears in the grid.
		criteria.createAlias("drive", "drive", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpActivityTo", "followUpActivityTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followupName", "followupName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followupStatus", "followupStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("drive.id", id));
		// Ordering by follow-up id keeps the grid in a fixed sequence between loads.
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<PlacementFollowUpName> getFollowUpNames() {
		// No restriction or order is set, so every row comes back in whatever order the database
		// returns.
		Criteria criteria = getCriteria(PlacementFollowUpName.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<PlacementActivityType> getActivityTypes() {
		// Same unfiltered, unordered pattern as getFollowUpNames.
		Criteria criteria = getCriteria(PlacementActivityType.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<PlacementFollowUpStatus> getFollowupStatus() {
		// Same unfiltered, unordered pattern as getFollowUpNames.
		Criteria criteria = getCriteria(PlacementFollowUpStatus.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<WSPlacementFollowupReportModel> getPlacementDriveFollowups(WSPlacementDriveFilterModel filter){
		Criteria criteria = getCriteria(PlacementDriveFollowUp.class);
		criteria.createAlias("drive", "drive", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpUser", "followUpUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followUpActivityTo", "followUpActivityTo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followupName", "followupName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("followupStatus", "followupStatus", JoinType.LEFT_OUTER_JOIN);
		// Aliases on drive paths give the short names placementType, campusCoordinator and
		// intakeYear that the filters below rely on.
		criteria.createAlias("drive.placementType", "placementType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("drive.campusCoordinator", "campusCoordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("drive.organizingAcademyLocation", "organizingAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("drive.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		// Joining the drive's collections multiplies rows: a drive with two recruiting
		// organizations, one academic organization and three periods gives six joined rows for
		// each follow-up.
		criteria.createAlias("drive.placementCampusRecruitingOrganizations", "placementCampusRecruitingOrganizations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("drive.placementCampusAcademicOrganizations", "placementCampusAcademicOrganizations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("drive.placementCampusPeriods", "placementCampusPeriods", JoinType.LEFT_OUTER_JOIN);
		// The chain from period config to batch to program feeds the program and batch filters and
		// the programId and programName columns.
		criteria.createAlias("placementCampusPeriods.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		// Each filter field is optional, and a null field adds no restriction. An empty filter
		// therefore returns every follow-up. The filter object itself must not be null, since its
		// getters are called directly.
		if (filter.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", filter.getIntakeYearId()));	
		}
		// The start and end dates tested here are the drive's, as the follow-up has none.
		if (filter.getStartDate() != null) {
			// The bound is inclusive, so a drive starting exactly on the start date passes.
			criteria.add(Restrictions.ge("drive.startDate", filter.getStartDate()));
		}
		if (filter.getEndDate() != null) {
			// A drive with no end date always passes the end date bound.
			criteria.add(Restrictions.or(Restrictions.le("drive.endDate", filter.getEndDate()), Restrictions.isNull("drive.endDate")));
		}
		// This keeps drives still active on the given date, meaning they end on or after it or
		// have no end date.
		if (filter.getCheckActiveDate() != null) {
			// With a check date of day 10, a drive ending on day 10 or later passes and one ending
			// on day 9 fails.
			criteria.add(Restrictions.or(Restrictions.ge("drive.endDate", filter.getCheckActiveDate()), Restrictions.isNull("drive.endDate")));
		}
		if (filter.getProgramId() != null) {
			// The program key is compared through the batch alias, so this does not depend on the
			// program alias.
			criteria.add(Restrictions.eq("batch.program.id", filter.getProgramId()));
		}
		if (filter.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", filter.getBatchId()));
		}
		if (filter.getPeriodId() != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfig.id", filter.getPeriodId()));
		}
		if (filter.getRecruitingOrganizationALId() != null) {
			// These test the joined collection rows, so a follow-up passes when any one of the
			// drive's organization links has the given location.
			criteria.add(Restrictions.eq("placementCampusRecruitingOrganizations.academyLocation.id", filter.getRecruitingOrganizationALId()));
		}
		if (filter.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("placementCampusAcademicOrganizations.academyLocation.id", filter.getAcademyLocationId()));
		}
		if (filter.getPlacementCampusCoordinatorId() != null) {
			criteria.add(Restrictions.eq("campusCoordinator.id", filter.getPlacementCampusCoordinatorId()));
		}
		if (filter.getPlacementCampusId() != null) {
			// The placement campus id is compared with the drive's own id, so this narrows the
			// report to the follow-ups of a single drive.
			criteria.add(Restrictions.eq("drive.id", filter.getPlacementCampusId()));
	    }
		if (filter.getPlacementTypeId() != null) {
			criteria.add(Restrictions.eq("placementType.id", filter.getPlacementTypeId()));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Sorting by drive id and then follow-up id keeps each drive's follow-ups together in id
		// order.
		criteria.addOrder(Order.asc("drive.id"));
		criteria.addOrder(Order.asc("id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Keys are entity paths through the aliases above, and values are the report model
		// properties they are meant to fill; for example, actualFollowUpDate feeds followupDate,
		// while followUpDate feeds followupScheduledDate.
		projections.put("program.id", "programId");
		projections.put("drive.campusName", "placementCampusName");
		projections.put("program.programName", "programName");
		projections.put("drive.startDate", "placementStartDate");
		projections.put("drive.endDate", "placementEndDate");
		projections.put("followupName.value", "followupName");
		projections.put("actualFollowUpDate", "followupDate");
		projections.put("remark", "remark");
		projections.put("followUpDate", "followupScheduledDate");
		projections.put("drive.id", "placementCampusId");
		projections.put("id", "id");


	    // Unlike the recruiting-organization lookup, this call passes no ProjectionList of its
	    // own.
	    DAOUtil.transformResultListToBeanClass(criteria, projections, WSPlacementFollowupReportModel.class);

	    return executeCriteria(criteria);
	}

}
