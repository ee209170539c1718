/*
 * Backs the statement email filter tab. One query turns a set of optional filters into the
 * distinct ids of students with matching admissions. The others page through the saved filter
 * records, count them, and load one pending record by id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.dao.StatementEmailTabFilterDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.StatementEmailTabFilter;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("statementEmailTabFilterDAO")
public class StatementEmailTabFilterDAOImpl extends GenericDAOImpl<StatementEmailTabFilter, Long> implements StatementEmailTabFilterDAO {

	public StatementEmailTabFilterDAOImpl() {
		super(StatementEmailTabFilter.class);
	}

	/**
	 * Starts from Admission rather than the tab's own entity. Each filter list is applied only
	 * when it is non-null and non-empty, so a null or empty list means no restriction on that
	 * field.
	 */
	@Override
	public List<Long> findAllCountOfStudentForCriteria(List<Long> alIds, List<Long> programGroupIds, List<Long> programIds, List<Long> batchIds, List<Long> seatTypeIds,
			List<Long> studentIds, List<Long> periodIds, String enrollmentStatus, String criteriaStatus, Boolean isActive){
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents", "pbs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbs.programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);

		// Check if any program-related filters are applied
		boolean programFilterRequired = (programGroupIds != null && !programGroupIds.isEmpty()) || (programIds != null && !programIds.isEmpty())
				|| (batchIds != null && !batchIds.isEmpty()) || (seatTypeIds != null && !seatTypeIds.isEmpty());

		// The batch, program, group and seat aliases are created only when one of those four
		// filters is present, which is the only case that adds restrictions on them.
		if (programFilterRequired) {
			criteria.createAlias("pbs.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbs.programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("seatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		}

		// If using COURSE_REGISTERED, alias StudentCourseEnrollment
		if ("COURSE_REGISTERED".equalsIgnoreCase(enrollmentStatus)) {
			// An inner join, so admissions with no course enrollment rows drop out. The term alias
			// is joined on the period alias created above.
			criteria.createAlias("studentCourseEnrollments", "sce", JoinType.INNER_JOIN);

			// Restrict to the current academic term only for active students
			criteria.createAlias("pbpc.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			// Only an explicit true limits results to the current academic term. Null or false
			// leaves every term in.
			if (Boolean.TRUE.equals(isActive)) {
				criteria.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", true));
			}
		}

		// criteria status
		if (criteriaStatus != null) {
			if ("ACTIVE".equalsIgnoreCase(criteriaStatus)) {
				criteria.add(Restrictions.eq("activeStatus", true));
				criteria.add(Restrictions.eq("student.status", true));
			} else if ("INACTIVE".equalsIgnoreCase(criteriaStatus)) {
				criteria.add(Restrictions.eq("activeStatus", false));
			}
		}
		// active status
		if (isActive != null) {
			criteria.add(Restrictions.eq("activeStatus", isActive));
			criteria.add(Restrictions.eq("student.status", isActive));
		}

		// academy location
		if (alIds != null && !alIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", alIds));
		}
		// program group
		if (programGroupIds != null && !programGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
		}
		// program
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		// batch
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		// seat type
		if (seatTypeIds != null && !seatTypeIds.isEmpty()) {
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		// program period
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("pbpc.id", periodIds));
		}

		// student id
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		// Group by student id
		criteria.setProjection(Projections.groupProperty("student.id"));

		return criteria.list();
	}

	/**
	 * Pages saved filter records into grid rows, newest id first. The stored criteria text goes
	 * into criteriaJson and the editor's print name into appliedBy.
	 */
	@Override
	public List<StatementEmailTabFilterModel> findGridDataForStatementEmailTabFilter(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projection = DAOUtil.getProjectionInstance();
		projection.put("lastUpdatedBy.printName", "appliedBy");
		projection.put("id", "criteriaId");
		projection.put("totalResult", "totalResult");
		projection.put("lastUpdate", "lastDateAndTime");
		projection.put("criteria", "criteriaJson");
		projection.put("criteriaStatus", "status");
		criteria.addOrder(Order.desc("id"));
		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projection, StatementEmailTabFilterModel.class);
		return criteria.list();
	}

	/**
	 * Counts every saved record with no filter, giving the total for the grid's paging.
	 */
	@Override
	public Long findGridDataForStatementEmailTabFilterTotalCount() {
		Criteria criteria = getCriteria();
		criteria.setProjection(Projections.rowCount());
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Returns a record only while its status is PENDING. Any other status, or an unknown id, gives
	 * null.
	 */
	@Override
	public StatementEmailTabFilter findStatementEmailTabFilterById(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.eq("criteriaStatus", "PENDING"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (StatementEmailTabFilter) criteria.uniqueResult();
	}
}
