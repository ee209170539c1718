/*
 * Queries flag configuration details, the score bands that tie a flag to a color and a
 * notification event, and the flag-user grid built on them, all through Hibernate criteria. Most
 * methods add a filter only when its argument is present, then use DAOUtil to project chosen
 * property paths into a web model bean. mapFlagGridData starts from FlagUsers and walks student,
 * admission, enrolment, period, batch, program and location to keep only students currently active
 * in an enrolment with a section. findFlagColorByFlagIds serves a searchable, pageable list of
 * active flags and their colors.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.exam.flag.dao.FlagConfigurationDetailDAO;
import in.oblaro.academia.server.entity.FlagConfigurationDetail;
import in.oblaro.academia.server.entity.FlagUsers;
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
public class FlagConfigurationDetailDAOImpl extends GenericDAOImpl<FlagConfigurationDetail, Long> implements FlagConfigurationDetailDAO {
	
	/**
	 * Serves as both the property path and its alias name, so later restrictions and projections
	 * can write flagColor.id.
	 */
	private static final String FLAG_COLOR = "flagColor";
	private static final String FLAG_ID = "flag.id";

	public FlagConfigurationDetailDAOImpl() {
		super(FlagConfigurationDetail.class);
	}

	@Override
	public List<NameValueModel> findAllByFlagId(Long id, Boolean flagStatus) {
		Criteria criteria = getCriteria();
		// createAlias without a join type is an inner join, so details lacking a flag color or a
		// flag are left out.
		criteria.createAlias(FLAG_COLOR, FLAG_COLOR);
		criteria.createAlias("flag", "flag");
		if (id != null) {
			criteria.add(Restrictions.eq(FLAG_ID, id));
		}
		if (flagStatus != null) {
			criteria.add(Restrictions.eq("flag.flagStatus", flagStatus));
		}
		// Reuses the generic NameValueModel. The color id goes in id, the flag id in
		// programBatchStudentId, the score band in doubleValue and secondDoubleValue, and the
		// notification event id in periodYearId, and callers must read the values back from those
		// fields.
		Map<String, String> projections = DAOUtil.getProjectionInstance();;
		projections.put("flagColor.id", "id");
		projections.put("flag.id", "programBatchStudentId");
		projections.put("fromScore", "doubleValue");
		projections.put("tillScore", "secondDoubleValue");
		projections.put("flagColor.value", "value");
		projections.put("notificationEventId", "periodYearId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	
	@Override
	public List<FlagConfigurationDetail> findByFlagId(Long falgId) {
		Criteria criteria = getCriteria();
		// With a null id, no filter is added and every detail row is returned.
		if (falgId != null) {
			criteria.add(Restrictions.eq(FLAG_ID,falgId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<WSFlagGridModel> mapFlagGridData(final DataListCriteria dataListCriteria, final Long id,
			final List<Long> academyLocationIdsList, final List<Long> programIdsList, final List<Long> batchIdsList,
			List<Long> businessRuleIds, Long flagColorId, Long studentId, Long flagId, Long aggregationId, Boolean flagPublishStatus) {
		// The root is FlagUsers, not FlagConfigurationDetail, so root properties such as
		// flagPublishStatus and id belong to a flag-user row.
		Criteria criteria = getCriteria(FlagUsers.class);
		criteria.createAlias("flag", "flag");
		criteria.createAlias("flag.businessRule", "businessRule");
		criteria.createAlias("student", "student");
		criteria.createAlias("student.admissions", "admissions");
		criteria.createAlias("student.aggregationsUpdateModel", "aggregationsUpdateModel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("aggregationsUpdateModel.aggregationId", "aggregation", JoinType.LEFT_OUTER_JOIN);
		// The extra condition goes into the join's ON clause, so only enrolments that have a
		// section are joined. Because the join is inner, students with no such enrolment drop out.
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents"
				, JoinType.INNER_JOIN, Restrictions.isNotNull("programBatchStudents.section.id"));
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("flag.flagConfigurationDetail", "flagConfigurationDetail");
		criteria.createAlias(FLAG_COLOR, FLAG_COLOR,JoinType.LEFT_OUTER_JOIN);
		// Each list filter applies only to a non-empty list; a null or empty list means no
		// restriction on that level.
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
		if(flagColorId!=null) {
	 		criteria.add(Restrictions.eq("flagColor.id", flagColorId));
	 	}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (flagId != null) {
			criteria.add(Restrictions.eq(FLAG_ID,flagId));
		}
		if (flagPublishStatus != null) {
			criteria.add(Restrictions.eq("flagPublishStatus",flagPublishStatus));
		}
		if(aggregationId != null) {
			criteria.add(Restrictions.eq("aggregationsUpdateModel.aggregationId.id",aggregationId));
		}
		// These fixed conditions keep only enrolments with no exit date, students with no inactive
		// reason code, active admissions, and students whose temporary-inactive flag is false or
		// unset.
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		Conjunction conjunction = Restrictions.conjunction();
		conjunction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjunction.add(Restrictions.eq("admissions.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjunction.add(disjunction);
		criteria.add(conjunction);
		 
		Map<String, String> projections = DAOUtil.getProjectionInstance();;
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
		
		 ProjectionList proList = Projections.projectionList();
	        // Grouping by flag color id and flag-user id means a flag-user reached through several
	        // admissions or enrolments still yields a single row per color.
	        proList.add(Projections.groupProperty("flagColor.id"));
	        proList.add(Projections.groupProperty("id"));
		// Hibernate applies orders in the sequence they are added, so this student id order comes
		// before any order the paging step adds.
		criteria.addOrder(Order.asc("student.id"));
        if (dataListCriteria != null) {
            /** Populate All Sort & Paging criteria from Data List Criteria */
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSFlagGridModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSFlagConfigurationDetail> findAllFlagConfigByFlagId(final Collection<Long> flagIds) {
		Criteria criteria = getCriteria();
		// A null or empty collection adds no filter, so every configuration detail is returned.
		if (flagIds != null && !flagIds.isEmpty()) {
			criteria.add(Restrictions.in("flag.id", flagIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put(FLAG_ID, "flagId");
		projections.put("fromScore","fromScore");
		projections.put("tillScore","tillScore");
		// flagColor.id is read without an alias, as the key of the color association.
		projections.put("flagColor.id", "flagColorId");
		projections.put("notificationEventId", "notificationEventId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFlagConfigurationDetail.class);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<Long> findAllFlagConfigIdsByFlagId(final Long flagId) {
		Criteria criteria= getCriteria();
		criteria.createAlias("flag", "flag");
		// The single-property projection makes the list hold only the detail ids as Long values.
		criteria.add(Restrictions.eq(FLAG_ID, flagId)).setProjection(Projections.property("id"));
		return criteria.list();
	}

	@Override
	public List<WSFlagGridModel> findFlagColorByFlagIds(DataListCriteria dataListCriteria, List<Long> flagIdList, String search) {
		 Criteria criteria =getCriteria();
		 // Inner joins here drop details that have no color or no flag.
		 criteria.createAlias(FLAG_COLOR, FLAG_COLOR);
		 criteria.createAlias("flag", "flag");
		 if(flagIdList!=null && !flagIdList.isEmpty()) {
			 criteria.add(Restrictions.in("flag.id", flagIdList));
		 }
		 Disjunction disjunction = Restrictions.disjunction();
		 // A null or blank search adds no filter. Otherwise the term is matched case-insensitively
		 // anywhere in the flag code, flag name or color value, and a match in any one is enough.
		 if(search!=null&& !search.equalsIgnoreCase("")) {
			 disjunction.add(Restrictions.ilike("flag.flagCode", search, MatchMode.ANYWHERE))
			 .add(Restrictions.ilike("flag.flagName", search, MatchMode.ANYWHERE))
			 .add(Restrictions.ilike("flagColor.value", search, MatchMode.ANYWHERE));
			 criteria.add(disjunction);
		 }
		 // Only flags whose flagStatus is true are listed, whatever the other filters are.
		 criteria.add(Restrictions.eq("flag.flagStatus", true));
		 Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("flag.id", "flagId");
			projections.put("flag.flagCode", "flagCode");
			projections.put("flag.flagName", "flagName");
			projections.put("flagColor.id", "flagColorId");
			projections.put("flagColor.value", "flagColor");
			DAOUtil.transformResultListToBeanClass(criteria, projections, WSFlagGridModel.class);
			if (dataListCriteria != null) {
	            /** Populate All Sort & Paging criteria from Data List Criteria */
	            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	        }
		return executeCriteria(criteria);
	}
	
}
