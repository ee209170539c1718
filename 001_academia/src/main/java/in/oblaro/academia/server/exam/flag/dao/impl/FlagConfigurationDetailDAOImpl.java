/*
 * Reads flag configuration details, which are the score bands tying a flag to a colour and a
 * notification event. It also builds the flag users' grid from the same flags. Each query starts
 * from a fresh criteria, adds each filter only when its argument is given, and mostly projects
 * chosen paths into a bean through DAOUtil. That means the property names in each projection map
 * must match the receiving class. FLAG_ID is the shared path to the owning flag's id and is used
 * on both FlagConfigurationDetail and FlagUsers roots.
 */
package in.oblaro.academia.server.exam.flag.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.FlagConfigurationDetail;
import in.oblaro.academia.server.entity.FlagUsers;
import in.oblaro.academia.server.exam.flag.dao.FlagConfigurationDetailDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSFlagConfigurationDetail;
import in.oblaro.academia.server.model.WSFlagGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class FlagConfigurationDetailDAOImpl extends GenericDAOImpl<FlagConfigurationDetail, Long>
		implements FlagConfigurationDetailDAO {
	
	/**
	 * Serves as both the association path and the join alias that the projections refer to.
	 */
	private static final String FLAG_COLOR = "flagColor";
	private static final String FLAG_ID = "flag.id";

	public FlagConfigurationDetailDAOImpl(){
		super(FlagConfigurationDetail.class);
	}
	
	/**
	 * Returns one row per configuration detail, optionally limited to one flag and to flags with
	 * the given status. The NameValueModel fields are reused with other meanings: flag id goes
	 * into programBatchStudentId, fromScore and tillScore into doubleValue and secondDoubleValue,
	 * and notificationEventId into periodYearId. Callers must read those fields with those
	 * meanings, and the inner joins drop details that lack a colour or a flag.
	 */
	@Override
	public List<NameValueModel> findAllByFlagId(Long id,Boolean flagStatus) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias(FLAG_COLOR, "flagColor");
		criteria.createAlias("flag", "flag");
		
		if(id!=null) {
			criteria.add(Restrictions.eq(FLAG_ID, id));
		}
		
		if(flagStatus!=null) {
			criteria.add(Restrictions.eq("flag.flagStatus", flagStatus));
		}
		
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		projections.put("flagColor.id", "id");
		projections.put(FLAG_ID, "programBatchStudentId");
		projections.put("fromScore", "doubleValue");
		projections.put("tillScore", "secondDoubleValue");
		projections.put("flagColor.value", "value");
		projections.put("notificationEventId", "periodYearId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections,NameValueModel.class);
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the detail entities of one flag, or every detail when the id is null.
	 */
	@Override
	public List<FlagConfigurationDetail> findByFlagId(Long falgId) {
		Criteria criteria = getCriteria();
		if(falgId!=null) {
			criteria.add(Restrictions.eq(FLAG_ID, falgId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Builds the flag grid from FlagUsers rows, each joined to the student's admission, active
	 * program-batch placement, program, batch and location. Each list filter applies only when
	 * non-empty: programIdsList [2] keeps users whose batch belongs to program 2, and an empty or
	 * null list keeps all programs. Scalar filters are skipped when null.
	 */
	@Override
	public List<WSFlagGridModel> mapFlagGridData(DataListCriteria dataListCriteria, Long id,
			List<Long> academyLocationIdsList, List<Long> programIdsList, List<Long> batchIdsList,
			List<Long> businessRuleIds, Long flagColorId, Long studentId, Long flagId, Long aggregationId, 
			Boolean flagPublishStatus) {
		
		Criteria criteria = getCriteria(FlagUsers.class);
		
		criteria.createAlias("flag", "flag");
		criteria.createAlias("flag.businessRule", "businessRule");
		criteria.createAlias("student", "student");
		criteria.createAlias("student.admissions", "admissions");
		criteria.createAlias("student.aggregationsUpdateModel", "aggregationsUpdateModel",JoinType.LEFT_OUTER_JOIN);   
		criteria.createAlias("aggregationsUpdateModel.aggregationId", "aggregation", JoinType.LEFT_OUTER_JOIN);
		// This condition sits in the join itself, so only placements with a section match and
		// students without one drop out of the inner join.
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.isNotNull("programBatchStudents.section.id"));
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("flag.flagConfigurationDetail", "flagConfigurationDetail");
		// flagColor is left-joined so users without a colour still appear, unless flagColorId is
		// given, which then requires a matching colour.
		criteria.createAlias("flagColor", "flagColor", JoinType.LEFT_OUTER_JOIN);
		
		if (academyLocationIdsList != null && !academyLocationIdsList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdsList));
		}
		if (programIdsList != null && !programIdsList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdsList));
		}
		if (batchIdsList != null && !batchIdsList.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdsList));
		}
		if (businessRuleIds != null && !businessRuleIds.isEmpty()) {
			criteria.add(Restrictions.in("flag.businessRule.id", businessRuleIds));
		}
		
		if (flagColorId != null) {
			criteria.add(Restrictions.eq("flagColor.id", flagColorId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (flagId != null) {
			criteria.add(Restrictions.eq(FLAG_ID, flagId));
		}
		if (flagPublishStatus != null) {
			criteria.add(Restrictions.eq("flagPublishStatus", flagPublishStatus));
		}
		
		// Filtering on the left-joined aggregation makes it a required match, so students with no
		// aggregation row drop out once aggregationId is set.
		if (aggregationId != null) {
			criteria.add(Restrictions.eq("aggregationsUpdateModel.aggregationId.id", aggregationId));
		}
		
		// Keeps only placements the student has not exited.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		
		// A student counts as active when no inactive reason is set, the admission is active, and
		// temporaryInActive is false or unset. The null branch is needed because a plain false
		// test never matches a null column.
		Conjunction conjunction=Restrictions.conjunction();
		conjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjunction.add(Restrictions.eq("admissions.activeStatus", true));
		Disjunction disjunction=Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjunction.add(disjunction);
		criteria.add(conjunction);
		
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("academyLocation.academyName", "location");
		projections.put("academyLocation.locationName", "campus");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("flag.id", "flagId");
		projections.put("flag.flagCode", "flagCode");
		projections.put("flag.flagName", "flagName");
		projections.put("flagColor.value", "flagColor");
		projections.put("student.person.id", "personId");
		projections.put("admissions.id", "admissionId");
		projections.put("admissions.programBatchSeatConfiguration.id", "seatConfigId");
		projections.put("flagPublishStatus", "flagPublishStatus");
		projections.put("id", "id");
		projections.put("aggregationsUpdateModel.aggregationId.id", "aggregationId");
		projections.put("aggregation.code", "aggregationCode");
		projections.put("aggregation.value", "aggegationValue");
		
		// The group-by on colour id and flag-user id is handed to DAOUtil together with the
		// projection map.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("flagColor.id")); // Group by flagColorId
		proList.add(Projections.groupProperty("id")); // Group by flag user id
		
		// Orders by student id so each student's rows sit together across pages.
		criteria.addOrder(Order.asc("student.id"));
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,WSFlagGridModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Projects the details of the given flags into WSFlagConfigurationDetail; a null or empty
	 * collection returns every detail. flagColor.id is read without a join alias.
	 */
	@Override
	public List<WSFlagConfigurationDetail> findAllFlagConfigByFlagId(Collection<Long> flagIds) {
		Criteria criteria=getCriteria();
		if(flagIds!=null && !flagIds.isEmpty()) {
			criteria.add(Restrictions.in(FLAG_ID, flagIds));
		}
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put(FLAG_ID, "flagId");
		projections.put("fromScore", "fromScore");
		projections.put("tillScore", "tillScore");
		projections.put("flagColor.id", "flagColorId");
		projections.put("notificationEventId", "notificationEventId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFlagConfigurationDetail.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of one flag's details. flagId is applied without a null check, and the list
	 * comes straight from criteria.list().
	 */
	@Override
	public List<Long> findAllFlagConfigIdsByFlagId(Long flagId) {
		Criteria criteria =getCriteria();
		criteria.createAlias("flag", "flag");
		criteria.add(Restrictions.eq(FLAG_ID, flagId)).setProjection(Projections.property("id"));
		return criteria.list();
	}

	/**
	 * Lists flag and colour pairs of active flags (flagStatus true) for the given flag ids, or for
	 * all flags when the list is null or empty. A non-empty search such as "red" keeps rows whose
	 * flag code, flag name or colour value contains it, ignoring case. A null or "" search skips
	 * the text filter.
	 */
	@Override
	public List<WSFlagGridModel> findFlagColorByFlagIds(DataListCriteria dataListCriteria, List<Long> flagIdList, String search) {
		Criteria criteria = getCriteria();
		criteria.createAlias(FLAG_COLOR, "flagColor");
		criteria.createAlias("flag", "flag");
		
		if(flagIdList!=null && !flagIdList.isEmpty()) {
			criteria.add(Restrictions.in(FLAG_ID, flagIdList));
		}
		Disjunction disjunction=Restrictions.disjunction();
		if(search!=null && !search.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("flag.flagCode", search, MatchMode.ANYWHERE))
					   .add(Restrictions.ilike("flag.flagName", search, MatchMode.ANYWHERE))
					   .add(Restrictions.ilike("flagColor.value", search, MatchMode.ANYWHERE));
			criteria.add(disjunction);		
		}
		criteria.add(Restrictions.eq("flag.flagStatus", true));
		
		Map<String, String> porjections=DAOUtil.getProjectionInstance();
		porjections.put("flag.id", "flagId");
		porjections.put("flag.flagCode", "flagCode");
		porjections.put("flag.flagName", "flagName");
		porjections.put("flagColor.id", "flagColorId");
		porjections.put("flagColor.value", "flagColor");
		DAOUtil.transformResultListToBeanClass(criteria, porjections, WSFlagGridModel.class);
		
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
	
	

}
