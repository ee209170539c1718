/*
 * Data access for placement campuses: a single-campus load, a filtered and paged grid, name/value
 * lookups, the students currently enrolled in a campus's periods, and the list of delivery modes.
 * Every query starts from getCriteria, joins associations through left outer aliases, and adds a
 * filter only for arguments that are present. The results come from executeCriteria or
 * uniqueResult. The grid creates joins to child collections only when a filter needs them, and
 * afterwards folds the duplicate campuses that those joins produce. The lookup methods project
 * columns into beans through DAOUtil, and the map value names the bean field that each path fills.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.PlacementCampusDAO;
import in.oblaro.academia.server.entity.PlacementCampus;
import in.oblaro.academia.server.entity.PlacementModeOfDelivery;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCampusStudentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("placementCampusDAO")
public class PlacementCampusDAOImpl extends GenericDAOImpl<PlacementCampus , Long>  implements PlacementCampusDAO{
	
	public PlacementCampusDAOImpl() {
		super(PlacementCampus.class);
	}

	@Override
	public PlacementCampus findById(Long placementCampusId) {
		// Joins the single-valued associations of the campus in one query, so they are loaded with
		// the returned entity. uniqueResult gives null when no campus has this id.
		Criteria criteria = getCriteria(PlacementCampus.class);
		criteria.createAlias("placementType", "placementType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campusCoordinator", "campusCoordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizingAcademyLocation", "organizingAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementMOD", "placementMOD", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("activityTypeIdentifier", "activityTypeIdentifier", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("activityDurationType", "activityDurationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostIdentifierType", "hostIdentifierType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostIdentifier", "hostIdentifier", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mobileScheme", "mobileScheme", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.idEq(placementCampusId));
		return (PlacementCampus) criteria.uniqueResult();
	}

	
	
	@Override
	public List<PlacementCampus> gridData(DataListCriteria dataListCriteria, Long placementCampusId , 
			Long placementTypeId, Long recruitingOrganizationALId , Long academyLocationId , Long programId , 
			Long batchId , Long periodId , Date startDate , Date endDate , Long placementCampusCoordinatorId, 
			Date checkActiveDate , Long intakeYear  ) {
		// Uses the same joins as findById, so each grid row carries its related objects.
		Criteria criteria = getCriteria(PlacementCampus.class);
		criteria.createAlias("placementType", "placementType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campusCoordinator", "campusCoordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizingAcademyLocation", "organizingAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementMOD", "placementMOD", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("activityTypeIdentifier", "activityTypeIdentifier", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("activityDurationType", "activityDurationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostIdentifierType", "hostIdentifierType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostIdentifier", "hostIdentifier", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mobileScheme", "mobileScheme", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		
		// Code first, then name, gives a stable order across pages.
		criteria.addOrder(Order.asc("campusCode"));
		criteria.addOrder(Order.asc("campusName"));
		
		if (placementCampusCoordinatorId != null) {
			criteria.add(Restrictions.eq("campusCoordinator.id", placementCampusCoordinatorId));
		}
		
		// idEq restricts the grid to the one campus when an id is given, while the other filters
		// still apply.
		if (placementCampusId != null) {
			criteria.add(Restrictions.idEq(placementCampusId));
		}
		
		if (placementTypeId != null) {
			criteria.add(Restrictions.eq("placementType.id", placementTypeId));
		}
		
		// This association is joined only when its filter is used, because the join can repeat a
		// campus once for each linked row. The distinct transformer at the end removes those
		// repeats.
		if (recruitingOrganizationALId != null) {
			criteria.createAlias("placementCampusRecruitingOrganizations", "placementCampusRecruitingOrganizations", JoinType.LEFT_OUTER_JOIN);
			// A campus matches when any of its recruiting-organization links is at the given
			// academy location.
			criteria.add(Restrictions.eq("placementCampusRecruitingOrganizations.academyLocation.id", recruitingOrganizationALId));
		}
		
		if (academyLocationId != null) {
			criteria.createAlias("placementCampusAcademicOrganizations", "placementCampusAcademicOrganizations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("placementCampusAcademicOrganizations.academyLocation.id", academyLocationId));
		}
		
		// The campus → period → batch chain is built once and shared by all three filters. Adding
		// the same association path twice is rejected by Hibernate, so the aliases cannot be
		// created inside each filter.
		if (programId != null || batchId != null || periodId != null) {  
			criteria.createAlias("placementCampusPeriods", "placementCampusPeriods", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("placementCampusPeriods.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("progBatchPeriodConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
			if (programId != null) {
				// batch.program.id reads the program key held by the batch, so program needs no
				// alias of its own.
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}
			
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			
			if (periodId != null) {
				criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
			}
		}
		
		if (startDate != null) {
			// Keeps campuses that start on or after the given date.
			criteria.add(Restrictions.ge("startDate", startDate));
		}
		
		if (endDate != null) {
			// A campus with no end date counts as ending in range. With endDate 31 Mar, a campus
			// ending 15 Mar is kept, one ending 10 Apr is dropped, and one with no end date is
			// kept.
			criteria.add(Restrictions.or(Restrictions.le("endDate", endDate), Restrictions.isNull("endDate")));
		}
		
		if(checkActiveDate != null) {
			// Keeps campuses still running on the given date. With 1 Mar, a campus ending 15 Mar
			// or with no end date is kept, and one ending 20 Feb is dropped.
			criteria.add(Restrictions.or(Restrictions.ge("endDate", checkActiveDate), Restrictions.isNull("endDate")));
		}
		
		if (intakeYear != null) {
			// intakeYear is compared with the id of the intakeYear association, not with a year
			// value.
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}
		
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		// DISTINCT_ROOT_ENTITY folds repeated campus rows from the collection joins into one
		// entity each. This happens in memory after the query has run.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	
	@Override
	public List<NameValueModel> findAllPlacementCampus(String name, Long periodId , Boolean whetherAllowed) {
		// The campus → period config → equivalent period chain is always joined, because the
		// period filter reaches it through these aliases.
		Criteria criteria = getCriteria(PlacementCampus.class);
		criteria.createAlias("placementCampusPeriods", "placementCampusPeriods", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampusPeriods.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig.equivalentPeriod", "equivalentPeriod", JoinType.LEFT_OUTER_JOIN);
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("equivalentPeriod.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// The fields id, value and code of NameValueModel receive the campus id, name and code;
		// drool.id fills secondId.
		projections.put("id", "id");
		projections.put("campusName", "value");
		projections.put("campusCode", "code");
		projections.put("drool.id", "secondId");
		projections.put("whetherAllowed", "whetherAllowed");
		
		if (StringUtils.isNotBlank(name)) {
			// The name matches either campus name or campus code, case-insensitively and anywhere
			// in the text. For example, "ab" matches code "AB01" or name "Lab Wing".
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("campusName", name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("campusCode", name,MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		criteria.addOrder(Order.asc("campusCode"));
		criteria.addOrder(Order.asc("campusName"));
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		
		
		
		return executeCriteria(criteria);
	}


	@Override
	public List<PlacementCampus> findAllPlacementCampusDrool(String name, Long periodId , Boolean whetherAllowed) {
		// Applies the same period and name filters and the same order as findAllPlacementCampus,
		// but returns whole PlacementCampus entities with no projection.
		Criteria criteria = getCriteria(PlacementCampus.class);
		criteria.createAlias("placementCampusPeriods", "placementCampusPeriods", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampusPeriods.progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig.equivalentPeriod", "equivalentPeriod", JoinType.LEFT_OUTER_JOIN);
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("equivalentPeriod.id", periodId));
		}
		
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("campusName", name,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("campusCode", name,MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		criteria.addOrder(Order.asc("campusCode"));
		criteria.addOrder(Order.asc("campusName"));

		return executeCriteria(criteria);
	}



	@Override
	public List<PlacementCampusStudentModel> findAllStudentByPlacementCampusId(Long placementCampusId, Long periodId) {
		// Walks from the campus through its periods to the program-batch students, their
		// admissions and the students, giving one row for each enrolled student found.
		Criteria criteria = getCriteria(PlacementCampus.class);
		criteria.createAlias("placementCampusPeriods", "placementCampusPeriods", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("placementCampusPeriods.progBatchPeriodConfig", "progBatchPeriodConfig",JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("progBatchPeriodConfig.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("programBatchStudents.admission", "admission", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
	    
	    // The campus id is required here, unlike the other filters in this method.
	    criteria.add(Restrictions.idEq(placementCampusId));
	    
	    if (periodId != null) {
	    	criteria.add(Restrictions.eq("progBatchPeriodConfig.id", periodId));
	    }
	    
	    // These four conditions select students currently placed: current section, current period,
	    // an active admission, and no exit date.
	    criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
	    criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
	    criteria.add(Restrictions.eq("admission.activeStatus", true));
	    criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
	    
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    
	    // id holds the campus id and repeats on every row; each row is told apart by its student,
	    // period and admission ids.
	    projections.put("id", "id");
	    projections.put("student.id", "studentId");
	    projections.put("progBatchPeriodConfig.id", "periodId");
	    projections.put("admission.id", "admissionId");
	    
	    DAOUtil.transformResultListToBeanClass(criteria, projections, PlacementCampusStudentModel.class);
	    
	    return executeCriteria(criteria);
	}
	
	
	@Override
	public List<WSNameValue> findAllPlacementCampusMOD() {
		// Builds the same kind of id/code/value list as the agreement-type lookup, here for
		// PlacementModeOfDelivery. Grouping on id gives one row per mode.
		Criteria criteria = getCriteria(PlacementModeOfDelivery.class);
		
			Map<String, String> projections = new HashMap<>();
		
			projections.put("id", "id");
			projections.put("itemCode", "code");
			projections.put("itemValue", "value");
		
			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.groupProperty("id"));
		
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList , WSNameValue.class);
		
		return executeCriteria(criteria);
	}


}
