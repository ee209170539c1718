/*
 * Backs the exam detention criteria screens with Hibernate Criteria queries on
 * ExamDetentionCriteria. The listing query keeps the criteria that apply to one academy location,
 * sorts and optionally pages them, and projects seven columns into ExamDetentionCriteriaModel
 * beans instead of loading entities. The name check returns clashing criteria for create and edit
 * forms. A separate call runs a database stored procedure in the current session, and its failures
 * are logged before they reach the caller.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamDetentionCriteriaDAO;
import in.oblaro.academia.server.entity.ExamDetentionCriteria;
import in.oblaro.academia.server.model.ExamDetentionCriteriaModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "examDetentionCriteriaDAO")
public class ExamDetentionCriteriaDAOImpl extends GenericDAOImpl<ExamDetentionCriteria, Long>
		implements ExamDetentionCriteriaDAO {

	/**
	 * Property names reused for both sorting and projection, so both must stay in step with the
	 * entity mapping.
	 */
	private static final String CRITERIA_NAME = "criteriaName";
	private static final String TILL_ATTENDANCE_DATE = "tillAttendanceDate";
	/**
	 * Shares the named "ExaminationLogger" with other examination code, so errors land in that log
	 * rather than one for this class.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	public ExamDetentionCriteriaDAOImpl() {
		super(ExamDetentionCriteria.class);
	}

	@Override
	public List<ExamDetentionCriteriaModel> findAllExamDetentionCriteria(DataListCriteria dataListCriteria,Long academyLocationId) {
		Criteria criteria = getCriteria(ExamDetentionCriteria.class);
		// The event joins run in a subquery of criterion ids, so each criterion appears once in
		// the list.
		DetachedCriteria locationEvents = DetachedCriteria.forClass(ExamDetentionCriteria.class);
		// Left joins carry the path from criterion through event, period and batch to program, so
		// the location filter below can reach the program.
		locationEvents.createAlias("examDetentionEvents", "examDetentionEvents", JoinType.LEFT_OUTER_JOIN);
		locationEvents.createAlias("examDetentionEvents.period", "period", JoinType.LEFT_OUTER_JOIN);
		locationEvents.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		locationEvents.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		locationEvents.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		// The subquery returns criterion ids only, so the outer query can test membership without
		// joining events itself.
		locationEvents.setProjection(Projections.property("id"));
		// Newest cut-off date comes first; criteria sharing a date fall back to name order, e.g.
		// two criteria dated the same day named "B" and "A" list as A then B.
		criteria.addOrder(Order.desc(TILL_ATTENDANCE_DATE));
		criteria.addOrder(Order.asc(CRITERIA_NAME));	
		// Keeps a criterion when it has no events at all or when one
		// of its events belongs to a program at the given location.
		criteria.add(Restrictions.or(Restrictions.isEmpty("examDetentionEvents"), Subqueries.propertyIn("id", locationEvents)));
		// With a null list criteria every matching row is returned unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Each key is a property path on the query and each value the model field it fills; the
		// two sides are identical here because the model mirrors the entity.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put(CRITERIA_NAME, CRITERIA_NAME);
		projections.put("fromPercentage", "fromPercentage");
		projections.put("toPercentage", "toPercentage");
		projections.put(TILL_ATTENDANCE_DATE, TILL_ATTENDANCE_DATE);
		projections.put("detainGrade", "detainGrade");
		projections.put("detainGradePoints", "detainGradePoints");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamDetentionCriteriaModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ExamDetentionCriteria> findUniqueness(String name, Long id) {
		Criteria criteria = this.getCriteria(ExamDetentionCriteria.class);
		if (name != null && !name.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike(CRITERIA_NAME, name));
		}
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		return this.executeCriteria(criteria);
	}

	@Override
	public void updateSubTypeLevelDetain() {
		try {
			// Runs the assessment based detention stored procedure
			String hql = "CALL `assessmentBasedDetention`();";
			// Runs as native SQL in the current session, so the procedure sees uncommitted changes
			// made earlier in the same transaction.
			Query query = getCrntSession().createSQLQuery(hql);
			query.executeUpdate();
		} catch (Exception e) {
			// Any failure is logged and then passed on to the caller.
			EXAMINATION_LOGGER.error("Exception :: ", e);
			// This compiles without a throws clause because the try block throws only unchecked
			// exceptions, and Java rethrows the precise type.
			throw e;
		}
	}
}
