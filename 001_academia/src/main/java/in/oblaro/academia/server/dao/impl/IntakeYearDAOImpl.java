/*
 * Looks up intake year data with Hibernate criteria, either on IntakeYear directly or by starting
 * from Batch, ProgramBatchPeriodConfiguration or Admission and joining across to the intake year.
 * The joined queries follow one pattern: a filter is added only for a non-null argument, chosen
 * intake-year columns are projected under aliases, and grouping by intake year id collapses many
 * batches or admissions into one row per year. AliasToBeanResultTransformer then fills
 * NameValueModel or plain IntakeYear beans from those aliases. The private maxDesc order lets a
 * grouped query sort years by their latest admission.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

/**
 * 
 * @DAO implementation class contains persistence related work related to Intake
 *      year transactions
 *
 */
@Repository("intakeYearDAO")
public class IntakeYearDAOImpl extends GenericDAOImpl<IntakeYear, Long> implements IntakeYearDAO {

	public IntakeYearDAOImpl() {
		super(IntakeYear.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IntakeYear> findAll() throws AcademiaApplicationException {
		Criteria crit = this.getCriteria(IntakeYear.class);
		crit.addOrder(Order.desc("value"));
		return crit.list();
	}

	@Override
	public IntakeYear findByCode(String intakeYearFS) {
		Criteria crit = this.getCriteria(IntakeYear.class);
		// A blank code adds no filter, so the query matches every intake year. setMaxResults(1)
		// keeps uniqueResult from failing on several rows and returns one of them, with no
		// ordering to decide which.
		if (StringUtils.isNotBlank(intakeYearFS)) {
			crit.add(Restrictions.eq("code", intakeYearFS));
		}
		crit.setMaxResults(1);
		return (IntakeYear) crit.uniqueResult();
	}

	@Override
	public IntakeYear findIntakeYearById(Long id) {
		Criteria crit = this.getCriteria(IntakeYear.class);
		crit.add(Restrictions.eq("id", id));
		// uniqueResult gives null when no row has this id.
		return (IntakeYear) crit.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findIntakeYear(Long batchId, Long programId, List<Long> academyLocationIds,
			Long academicTermId) {
		// Starting from Batch means only intake years reached through batch, program and period
		// data are considered.
		Criteria criteria = this.getCriteria(Batch.class);
		// The right outer joins keep intakeYear and program rows that have no matching batch. Such
		// rows carry a null batch id and are dropped by the isNotNull("id") check further down.
		criteria.createAlias("intakeYear", "intakeYear", JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.RIGHT_OUTER_JOIN);
		// The left join keeps batches with no period configuration while no term is given. When a
		// term is given, the restriction on period.academicTerm.id removes those rows.
		criteria.createAlias("progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// The academy location join is created only for a non-empty list, so an empty list is
		// treated like no location filter.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.RIGHT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (academicTermId != null) {
			criteria.add(
					Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		ProjectionList projectionList = Projections.projectionList();

		// Aliases are NameValueModel property names. Note that sequence is read into longValue.
		projectionList.add(Projections.property("intakeYear.id"), "id");
		projectionList.add(Projections.property("intakeYear.code"), "code");
		projectionList.add(Projections.property("intakeYear.value"), "value");
		projectionList.add(Projections.property("intakeYear.sequence"), "longValue");
		// Grouping by intake year id makes each year appear once even when many batches share it.
		projectionList.add(Projections.groupProperty("intakeYear.id"));
		criteria.add(Restrictions.isNotNull("id"));
		criteria.setProjection(projectionList);
		// "value" resolves to the projection alias, so rows are ordered by intakeYear.value
		// ascending.
		criteria.addOrder(Order.asc("value"));
		criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findIntakeYearWithMappedInBatches() {
		Criteria criteria = this.getCriteria(Batch.class);
		// The inner join keeps only batches that have an intake year, so the result is the set of
		// years used by at least one batch.
		criteria.createAlias("intakeYear", "intakeYear", JoinType.INNER_JOIN);
		ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.property("intakeYear.id"), "id");
		projectionList.add(Projections.property("intakeYear.code"), "code");
		projectionList.add(Projections.property("intakeYear.value"), "value");
		criteria.setProjection(projectionList);
		// The grouping is added to the list already passed to setProjection. It still applies
		// because the criteria holds that same list object and reads it when the query runs.
		projectionList.add(Projections.groupProperty("intakeYear.id"));

		criteria.addOrder(Order.asc("intakeYear.id"));
		criteria.addOrder(Order.desc("intakeYear.value"));

		criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IntakeYear> findIntakeYearByBatch(Long batchId, Long programId, List<Long> academyLocationList,
			Long academicTermId, Long programCategoryId) {
		// Uses the same joins, filters and null-batch-id removal as findIntakeYear, plus an
		// optional program category filter. The aliases target IntakeYear properties here, so
		// sequence fills IntakeYear.sequence, and the order is value descending.
		Criteria criteria = this.getCriteria(Batch.class);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			criteria.createAlias("program.academyLocation", "academyLocation", JoinType.RIGHT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		if (academicTermId != null) {
			criteria.add(
					Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (programCategoryId != null) {
			criteria.add(
					Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.property("intakeYear.id"), "id");
		projectionList.add(Projections.property("intakeYear.code"), "code");
		projectionList.add(Projections.property("intakeYear.value"), "value");
		projectionList.add(Projections.property("intakeYear.sequence"), "sequence");
		projectionList.add(Projections.groupProperty("intakeYear.id"));
		criteria.add(Restrictions.isNotNull("id"));
		criteria.setProjection(projectionList);
		criteria.addOrder(Order.desc("value"));
		// The returned IntakeYear objects are new beans filled from the aliases, not
		// session-loaded entities. Only id, code, value and sequence are set.
		criteria.setResultTransformer(new AliasToBeanResultTransformer(IntakeYear.class));
		return executeCriteria(criteria);
	}

	@Override
	public IntakeYear findPreviousIntakeYearBySequence(Long sequence) {
		Criteria criteria = this.getCriteria(IntakeYear.class);
		// Matches the given sequence exactly and does no arithmetic on it, so the caller must pass
		// the sequence of the year it wants. setMaxResults(1) returns one year even if several
		// share that sequence.
		criteria.add(Restrictions.eq("sequence", sequence));
		criteria.setMaxResults(1);
		return (IntakeYear) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findIntakeYearByWhetherNpf(Boolean whetherNpf) {
		Criteria crit = this.getCriteria(IntakeYear.class);
		// Null or FALSE adds no filter, so the result is every intake year id, not only those with
		// whetherForNPF false.
		if (whetherNpf != null && whetherNpf.equals(Boolean.TRUE)) {
			crit.add(Restrictions.eq("whetherForNPF", Boolean.TRUE));
		}
		ProjectionList proList = Projections.projectionList();
		// Grouping by id projects each id once, so the list holds Long ids rather than entities.
		proList.add(Projections.groupProperty("id"));
		crit.setProjection(proList);		
		return crit.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findIntakeYearByCode(String code) {
		Criteria crit = getCriteria();
		// A null or empty code returns all intake years.
		if(code != null && !code.isEmpty()) {
			crit.add(Restrictions.eq("code", code));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Only id is put into the projection map here, so each NameValueModel is filled with just
		// its id.
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(crit, projections, proList, NameValueModel.class);
		return executeCriteria(crit);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IntakeYear> findAllIntakeYearWithOrWithoutQueryParam(String qry) {
		Criteria crit = this.getCriteria(IntakeYear.class);
		// A null qry lists every intake year, ordered by value descending.
		if (qry != null) {
			crit.add(Restrictions.like("value", "%" + qry + "%", MatchMode.ANYWHERE));
		}
		crit.addOrder(Order.desc("value"));
		return crit.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<IntakeYear> findIntakeByBatchId(Long batchId, String intakeCode) {
		// Uses the same right join and null-batch-id removal as findIntakeYear. The optional text
		// is matched against intakeYear.value, not the intake year's code field.
		Criteria criteria = this.getCriteria(Batch.class);
		criteria.createAlias("intakeYear", "intakeYear", JoinType.RIGHT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		if (StringUtils.isNotBlank(intakeCode)) {
			criteria.add(Restrictions.like("intakeYear.value", "%" + intakeCode + "%", MatchMode.ANYWHERE));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("intakeYear.id"), "id");
		projectionList.add(Projections.property("intakeYear.code"), "code");
		projectionList.add(Projections.property("intakeYear.value"), "value");
		projectionList.add(Projections.property("intakeYear.sequence"), "sequence");
		projectionList.add(Projections.groupProperty("intakeYear.id"));
		criteria.add(Restrictions.isNotNull("id"));
		criteria.setProjection(projectionList);
		criteria.addOrder(Order.desc("intakeYear.value"));
		criteria.setResultTransformer(new AliasToBeanResultTransformer(IntakeYear.class));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findIntakeYearExam(Long batchId, Long programId, List<Long> academyLocationList,
			Long periodId, String qry) {
		// Each root row is one period configuration of a batch, so periodId filters on the root
		// entity's own id through the "this" alias.
		Criteria crit = this.getCriteria(ProgramBatchPeriodConfiguration.class);
		// Left joins keep periods even when the batch, its intake year or its program is absent.
		crit.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("batch.intakeYear", "intakeYear",
				JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			crit.add(Restrictions.eq("batch.id", batchId));
		}
		if (programId != null) {
			crit.add(Restrictions.eq("program.id", programId));
		}
		if (periodId != null) {
			crit.add(Restrictions.eq("this.id", periodId));
		}
		if (academyLocationList != null && !academyLocationList.isEmpty()) {
			crit.createAlias("program.academyLocation", "academyLocation",
					JoinType.RIGHT_OUTER_JOIN);
			crit.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		// Any non-null qry, including an empty one, adds the match on intake year value.
		if (qry != null) {
			crit.add(Restrictions.like("intakeYear.value", "%" + qry + "%", MatchMode.ANYWHERE));
		}

		ProjectionList projectionList = Projections.projectionList();

		projectionList.add(Projections.property("intakeYear.id"), "id");
		projectionList.add(Projections.property("intakeYear.code"),
				"code");
		projectionList.add(Projections.property("intakeYear.value"),
				"value");
		projectionList.add(Projections.property("intakeYear.sequence"),
				"longValue");
		projectionList.add(Projections.groupProperty("intakeYear.id"));
		crit.setProjection(projectionList);
		// "value" resolves to the projected intake year value, ascending. As in findIntakeYear,
		// sequence is returned in longValue.
		crit.addOrder(Order.asc("value"));
		crit.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
		return executeCriteria(crit);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findStudentLastIntake(Long studentId) {
		// Returns one row per intake year across the student's admissions, with the year of the
		// most recent admission first. A null studentId covers all admissions.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("intakeYear.id"), "id");
		projectionList.add(Projections.property("intakeYear.code"), "code");
		projectionList.add(Projections.property("intakeYear.value"), "value");
		projectionList.add(Projections.groupProperty("intakeYear.id"));
		criteria.setProjection(projectionList);
		// Because rows are grouped by intake year, the order wraps admissionDate in max and sorts
		// each group by its latest admission. For example, intake A with admissions on dates d1
		// and d3 and intake B with one on d2 (d1 < d2 < d3) sort as A, then B.
		criteria.addOrder(maxDesc("admissionDate"));
		criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findStudentLastPeriodData(Long studentId) {
		// There is no grouping, so each admission is one row. The inner joins drop admissions
		// without a student or period configuration.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.INNER_JOIN);
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("programBatchPeriodConfiguration.id"), "id");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.printName"), "value");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodStart"), "fromDate");
		criteria.setProjection(projectionList);
		// Sorting by newest admission and keeping one row leaves at most the period of the latest
		// admission: its id, print name and start date.
		criteria.addOrder(Order.desc("admissionDate"));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(NameValueModel.class));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("serial")
	private static Order maxDesc(final String propertyName) {
		return new Order(propertyName, false) {
			@Override
			public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) {
				String[] columns = criteriaQuery.getColumnsUsingProjection(criteria, propertyName);
				return "max(" + columns[0] + ") desc";
			}
		};
	}
}
