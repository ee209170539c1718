/*
 * Reads examiner allocation rows with Hibernate criteria, using getCriteria and executeCriteria
 * from GenericDAOImpl. Two finders narrow allocations by optional ids. gridData joins each
 * allocation to its user, role, course, section, period, batch, program, evaluation group and
 * event to fill StaffAllocationModel rows for a grid. A null filter argument adds no restriction,
 * so passing only nulls widens the result instead of emptying it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminerAllocationDAO;
import in.oblaro.academia.server.entity.ExaminerAllocation;
import in.oblaro.academia.server.model.StaffAllocationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinerAllocationDAO")
public class ExaminerAllocationDAOImpl extends GenericDAOImpl<ExaminerAllocation, Long>
		implements ExaminerAllocationDAO {

	public ExaminerAllocationDAOImpl() {
		super(ExaminerAllocation.class);
	}

	@Override
	public List<ExaminerAllocation> findAllExaminerAllocation(Long evaluationSequenceDetailId, Long roleId, Long userId,Long courseVariantId, Long sectionId, Long evaluationGroupId) {
		Criteria criteria = getCriteria(ExaminerAllocation.class);
		if (roleId != null) {
			criteria.add(Restrictions.eq("role.id", roleId));
		}
		if (evaluationSequenceDetailId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evaluationSequenceDetailId));
		}
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<ExaminerAllocation> findAllExaminerBySeqDetailIds(List<Long> detailSeqIds) {
		Criteria criteria = getCriteria(ExaminerAllocation.class);
		// A null or empty list adds no restriction, so the method then returns every allocation
		// rather than none. The guard also keeps an empty IN list out of the query.
		if (detailSeqIds != null && !detailSeqIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", detailSeqIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<StaffAllocationModel> gridData(DataListCriteria dataListCriteria, Long evaluationGroupId,
			String centerType, Long centerId, Long courseId, Long courseVariantId, Long programId, Long batchId,
			Long userId, Long sectionId, Long eventId, String roleName, Long academyLocationId, Boolean whetherDutyChart) {
		Criteria criteria = getCriteria(ExaminerAllocation.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Left outer joins keep an allocation that has no section, period or evaluation group. The
		// restrictions, projections and orders below refer to the alias names created here.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("role", "role", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		// These two joins reach into the evaluation group's collections, so one allocation can
		// appear as several joined rows. The group-by on the root id added further down is the
		// only grouping this method adds.
		criteria.createAlias("evaluationGroup.groupScheduleBatches", "groupScheduleBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.evaluationGroupScheduleDates", "evaluationGroupScheduleDate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		// The equality is on the left-joined courseVariant, so an allocation without a course
		// variant has null here and fails. Only allocations whose variant exists and is not marked
		// exam-completed are listed.
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		// A null or empty roleName is skipped. Otherwise the text matches the role name or the
		// role description, ignoring case, so "examiner" selects a role named "EXAMINER".
		if (roleName != null && !roleName.equalsIgnoreCase("")) {
			criteria.add(Restrictions.or(Restrictions.eq("role.roleName", roleName).ignoreCase(), Restrictions.eq("role.roleDesc", roleName).ignoreCase()));
		}
		// Each key is a property path that must use the aliases created above, and each value is
		// the StaffAllocationModel field it is handed to DAOUtil under.
		projections.put("id", "supervisorAllocationId");
		projections.put("user.printName", "staffName");
		projections.put("role.roleName", "roleName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("user.printName"));
		criteria.addOrder(Order.asc("role.roleName"));
		criteria.addOrder(Order.asc("program.programName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StaffAllocationModel.class);
		// Pagination is applied only when criteria are given. With null, the whole filtered,
		// ordered list is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
}
