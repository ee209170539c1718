/*
 * Reads attendance rule to batch mappings for selection lists and grids: programs and batches
 * linked to a rule, a paged grid of mappings, and the mappings of a set of rules. Each method
 * starts a Criteria on AttendanceRuleBatchMapping, joins the rule, batch, the batch's program and
 * the academy location as needed, and adds only the filters whose arguments are present. It then
 * fills a property-path-to-alias map from DAOUtil.getProjectionInstance and lets
 * DAOUtil.transformResultListToBeanClass shape the rows into NameValueModel or AttendanceRuleModel
 * before the query runs.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AttendanceRuleBatchMappingDAO;
import in.oblaro.academia.server.entity.AttendanceRuleBatchMapping;
import in.oblaro.academia.server.model.AttendanceRuleModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "attendanceRuleBatchMappingDao")
public class AttendanceRuleBatchMappingDAOImpl extends GenericDAOImpl<AttendanceRuleBatchMapping, Long> implements AttendanceRuleBatchMappingDAO {

	public AttendanceRuleBatchMappingDAOImpl() {
		super(AttendanceRuleBatchMapping.class);
	}

	@Override
	public List<NameValueModel> findAllProgramMappedWithAttendanceRule(Long attendanceRuleId, String name ,Long academyLocationId) {
		final Criteria criteria = getCriteria(AttendanceRuleBatchMapping.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// Left outer joins keep mappings whose rule, batch, program or location is missing; their
		// program columns then come back null.
		criteria.createAlias("attendanceRule", "attendanceRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// Null arguments skip their filter, so a call with all nulls lists the programs of every
		// mapping.
		if (attendanceRuleId != null) {
			criteria.add(Restrictions.eq("attendanceRule.id", attendanceRuleId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		
		// A name of only spaces counts as no name, but a real name is matched untrimmed.
		if (name != null && !name.trim().equals("")) {
			final Disjunction nameDisjunction = Restrictions.disjunction();
			// Matches the program name or program code anywhere, e.g. "101" finds a program named
			// "Physics 101" or one coded "CS101".
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", name, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
			criteria.add(nameDisjunction);
		} else {
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
		}

		projections.put("program.id", "id");
	    // The program's print name fills value and its plain name fills secondValue.
	    projections.put("program.programNameToBePrint", "value");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "secondValue");
		projections.put("program.programSequence", "sequence");

		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));

		// proList starts empty, so every column comes from the map.
		final ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllBatchByProgramId(Long attendanceRuleId, Long academyLocationId, Long programId) {
		final Criteria criteria = getCriteria(AttendanceRuleBatchMapping.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		criteria.createAlias("attendanceRule", "attendanceRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		
		// Each of the three ids narrows only when given; programId filters through the batch's
		// program, not through a program on the mapping itself.
		if(attendanceRuleId != null) {
			criteria.add(Restrictions.eq("attendanceRule.id", attendanceRuleId));
		}

		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "batchName");

		// Batches that started most recently come first; ties are ordered by batch name.
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batchName"));
		
		final ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<AttendanceRuleModel> gridData(DataListCriteria dataListCriteria, Long attendanceRuleId,
			List<Long> programIds, List<Long> batchIds) {
		final Criteria criteria = getCriteria(AttendanceRuleBatchMapping.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		final ProjectionList proList = Projections.projectionList();
		
		// Default inner joins are used here, unlike the lookups above, so a mapping missing its
		// rule, batch, program or location is left out of the grid.
		criteria.createAlias("attendanceRule", "attendanceRule");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academyLocation", "academyLocation");
		
		if (attendanceRuleId != null) {
			criteria.add(Restrictions.eq("attendanceRule.id", attendanceRuleId));
		}
		
		// Null or empty id lists add no filter, and the lists that are given are ANDed, e.g.
		// programIds [3] with batchIds [8, 9] keeps only mappings for batch 8 or 9 whose program
		// is 3.
		if(programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		
		if(batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		
		// Without dataListCriteria no paging is applied and all matching mappings are returned.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
		}
		
		projections.put("id", "attendanceRuleBatchMappingId");
		projections.put("attendanceRule.id", "attendanceRuleId");
		projections.put("attendanceRule.attendanceRule", "attendanceRuleName");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AttendanceRuleModel.class);

		// Runs through criteria.list() directly rather than executeCriteria as the lookups above
		// do.
		return criteria.list();
	}

	@Override
	public List<AttendanceRuleModel> findAttendanceRuleBatchMapping(Set<Long> attendanceRuleId) {
		final Criteria criteria = getCriteria(AttendanceRuleBatchMapping.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		final ProjectionList proList = Projections.projectionList();

		criteria.createAlias("attendanceRule", "attendanceRule");

		// A null or empty set returns the mappings of all rules.
		if (attendanceRuleId != null && !attendanceRuleId.isEmpty()) {
			criteria.add(Restrictions.in("attendanceRule.id", attendanceRuleId));
		}

		// Only the mapping id, rule id and rule name are projected; program, batch and location
		// are not.
		projections.put("id", "attendanceRuleBatchMappingId");
		projections.put("attendanceRule.id", "attendanceRuleId");
		projections.put("attendanceRule.attendanceRule", "attendanceRuleName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AttendanceRuleModel.class);

		return criteria.list();
	}
}
