/*
 * Reads academic terms through Hibernate Criteria queries, mostly rooted at AcademicTerm, with a
 * few rooted at Student, ProgramCoursePeriod or ProgramBatchPeriodConfiguration. Most list queries
 * left-join a term to its period configurations, batch and program, then add optional filters for
 * location, intake year, period, program, batch or a text match. The queried columns and their
 * result names go to DAOUtil, either as beans or as a map. Where a grouping on the term id is
 * added, it collapses the extra rows the joins produce. No state is shared between calls, so
 * methods can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademicTermDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseFeeDefinationReportModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean under the name "academicTermDAO".
 */
@Repository(value = "academicTermDAO")
public class AcademicTermDAOImpl extends GenericDAOImpl<AcademicTerm, Long> implements AcademicTermDAO {

	/**
	 * Binds the generic base DAO to the AcademicTerm entity with Long keys.
	 */
	public AcademicTermDAOImpl() {
		super(AcademicTerm.class);
	}

	@Override
	public AcademicTerm findAcademicTerm(String academicTermFromFS) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value", academicTermFromFS));
		return (AcademicTerm) criteria.uniqueResult();
	}

	@Override
	public List<AcademicTerm> findAllAcademicTermByIntakeYear(List<Long> academyLocationIds, Long intakeYearId, Long periodId, Boolean onlyCurrentRecord, String qry) {
		Criteria criteria = getCriteria();
		// Left joins keep terms that have no period configuration, but only while no filter
		// touches the joined aliases. A filter on period or batch drops rows whose join is null.
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (onlyCurrentRecord != null && onlyCurrentRecord) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", onlyCurrentRecord));
		}
		if (qry != null) {
			criteria.add(Restrictions.like("value", "%" + qry + "%", MatchMode.ANYWHERE));
		}

		// The projections map is keyed by property path, with the result-field name as its value.
		// The id grouping in proList yields one row per term: a term linked to three matching
		// period configurations gives three joined rows, and grouping on id reduces them to one.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		projections.put("whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
		projections.put("sequence", "sequence");
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.asc("value"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTerm> findAcademicTermByMapedPeriod(List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfigurations.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "programs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programs.academyLocation", "academyLocations", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocations.id", academyLocationIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		projections.put("whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
		projections.put("sequence", "sequence");
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.desc("value"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTerm> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Orders first by id, then by value. DISTINCT_ROOT_ENTITY then removes repeated root
		// instances from the result in memory.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.desc("value"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Student> findAcademicTermByStudent(Long studentId) {
		// Default fetching the current active AcademicTerm
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// Both flags must be TRUE on the same joined row, so only students with a current period
		// that is also their current section are returned.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		// With a null studentId, every student with such a current record is returned.
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		// A student joined to several admissions or rows would otherwise appear once per row; this
		// keeps one instance per student.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTerm> findAllAcademicTermByPeriodIds(List<Long> periodIds, List<Long> academyLocationIds, String academicTermName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// The batch and program joins are created only when a location filter needs them, so
			// calls without locations avoid those extra joins.
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (academicTermName != null) {
			// Case-insensitive substring match on either value or code. A name "spr" matches a
			// term whose value is "Spring Term" or whose code is "SPR".
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("value", academicTermName, MatchMode.ANYWHERE)).add(Restrictions.ilike("code", academicTermName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.desc("value"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		projections.put("whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
		projections.put("sequence", "sequence");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTerm> findAcademicTermForRegistrationCheckTrue(List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.registrationProcessReq", Boolean.TRUE));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		criteria.addOrder(Order.asc("value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		projections.put("whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
		projections.put("sequence", "sequence");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTerm> findAllAcademicTerm(Long academyTermId) {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("id"));
		if (academyTermId != null) {
			criteria.add(Restrictions.eq("id", academyTermId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTerm> findAllAcademicTermByQueryParam(String query) {
		Criteria criteria = getCriteria();
		if (query != null) {
			criteria.add(Restrictions.like("value", "%" + query + "%", MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.desc("value"));

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findCourseReadingCoursesAcademicTerm(Long readingNameId) {
		// The detached subquery selects the course ids of course readings. When readingNameId is
		// null, it covers every course reading.
		DetachedCriteria courseReadingCoursesIds = DetachedCriteria.forClass(CourseReading.class);
		if (readingNameId != null) {
			courseReadingCoursesIds.add(Restrictions.eq("invtItemMaster.id", readingNameId));
		}
		courseReadingCoursesIds.setProjection(Projections.property("course.id"));

		Criteria criteria1 = getCriteria(ProgramCoursePeriod.class);
		// Inner joins to programCourse, period and academicTerm keep only program course periods
		// that reach a term. Course and child courses are outer-joined so that either side can
		// match.
		criteria1.createAlias("programCourse", "programCourse", JoinType.INNER_JOIN);
		criteria1.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria1.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria1.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria1.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);

		// A row matches when its program course's own course is in the reading's courses, or when
		// one of that course's child courses is.
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Property.forName("course.id").in(courseReadingCoursesIds)).add(Property.forName("childCourses.id").in(courseReadingCoursesIds));
		criteria1.add(nameDisjunction);

		criteria1.addOrder(Order.desc("value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academicTerm.id", "id");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.value", "value");

		// Grouping on the term id returns each term once, even when many courses or child courses
		// of the same term match.
		proList.add(Projections.groupProperty("academicTerm.id"));
		DAOUtil.transformResultListToBeanClass(criteria1, projections, proList, NameValueModel.class);
		return executeCriteria(criteria1);
	}

	@Override
	public List<AcademicTerm> findAllAcademicTermForCreditFeeMapping(String qry, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		projections.put("whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
		projections.put("sequence", "sequence");
		proList.add(Projections.groupProperty("id"));
		criteria.addOrder(Order.desc("value"));
		if (qry != null) {
			// Case-insensitive substring match on the term value, unlike the case-sensitive like
			// used elsewhere in this DAO.
			criteria.add(Restrictions.ilike("value", qry, MatchMode.ANYWHERE));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> getAcademicTermByCode(String code, String value) {
		Criteria criteria = getCriteria();
		if (null != code && !code.trim().isEmpty()) {
			criteria.add(Restrictions.eq("code", code));
		}
		if (null != value && !value.trim().isEmpty()) {
			criteria.add(Restrictions.eq("value", value));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Only the id is projected, and proList is empty, so no grouping is applied.
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTerm> findAllAcademicTermByProgramIdAndAlId(List<Long> academyLocationIds, Long programId, Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// Restrict to the batches of the student's admissions in the given program
		if (studentId != null && programId != null) {
			// The outer subquery collects the batch of every ProgramBatchStudent in the program
			// whose admission appears in the inner subquery.
			DetachedCriteria primarySubquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
			primarySubquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
			primarySubquery.createAlias("batch", "batch", JoinType.INNER_JOIN);
			primarySubquery.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			primarySubquery.createAlias("admission.student", "student", JoinType.INNER_JOIN);
			primarySubquery.add(Restrictions.eq("program.id", programId));

			ProjectionList primarySubQueryProjectionList = Projections.projectionList();
			primarySubQueryProjectionList.add(Projections.property("batch"));
			primarySubquery.setProjection(primarySubQueryProjectionList);

			// The inner subquery selects the admissions held by this student within this program.
			DetachedCriteria subquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
			subquery.createAlias("admission", "admission", JoinType.INNER_JOIN);
			subquery.createAlias("batch", "batch", JoinType.INNER_JOIN);
			subquery.createAlias("batch.program", "program", JoinType.INNER_JOIN);
			subquery.createAlias("admission.student", "student", JoinType.INNER_JOIN);
			subquery.add(Restrictions.eq("program.id", programId));
			subquery.add(Restrictions.eq("student.id", studentId));

			ProjectionList subQueryProjectionList = Projections.projectionList();
			subQueryProjectionList.add(Projections.property("admission"));
			subquery.setProjection(subQueryProjectionList);
			primarySubquery.add(Property.forName("admission.id").in(subquery));
			criteria.add(Property.forName("batch.id").in(primarySubquery));
		}

		// Applied in every call: only terms with a period whose programPeriodEnd is now or later
		// are kept. Terms without a period configuration fail the comparison and are dropped.
		criteria.add(Restrictions.ge("period.programPeriodEnd",new Date()));

		criteria.addOrder(Order.desc("value"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		projections.put("whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
		// Unlike the other term lists, sequence is not projected here.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseFeeDefinationReportModel> findAllAcademicTermForReport(String qry) {
		Criteria criteria = getCriteria();
		if (qry != null && !qry.isEmpty()) {
			criteria.add(Restrictions.ilike("value", qry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("value", "academicTermName");
		projections.put("id", "academicTermId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTerm> findAllAcademicTermAscendingOrder(Long academyTermId, String academicTermName) {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.desc("code"));
		if (academyTermId != null) {
			criteria.add(Restrictions.eq("id", academyTermId));
		}
		if (academicTermName != null) {
			criteria.add(Restrictions.ilike("code", academicTermName, MatchMode.ANYWHERE));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTerm> findAllAcademicTermByProgramBatchId(Long programId, Long batchId, String qry) {

		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfigurations", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			// Filters through the batch's program id directly, so no program alias join is needed.
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// An empty qry is treated like null and returns terms for every program and batch.
		if (qry != null && !qry.isEmpty()) {
			criteria.add(Restrictions.ilike("value", qry, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		projections.put("whetherCurrentAcademicTerm", "whetherCurrentAcademicTerm");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AcademicTerm> findAllAcademicTermByBatchId(Long batchId) {
		// Rooted at the period configurations, so a batch with several periods in the same term
		// would repeat that term without the grouping on academicTerm.id below.
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academicTerm.id", "id");
		projections.put("academicTerm.code", "code");
		projections.put("academicTerm.value", "value");
		proList.add(Projections.groupProperty("academicTerm.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AcademicTerm.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<IdValueOtherLangModel> findAcademicTermByQueryParam(String query) {
		Criteria criteria = getCriteria();
		if (query != null) {
			criteria.add(Restrictions.like("value", "%" + query + "%", MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.desc("value"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("value", "value");
		projections.put("whetherCurrentAcademicTerm", "check");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdValueOtherLangModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<String, Object> getCurrentAcademicTermId() {
		Criteria criteria = getCriteria();
		// setMaxResults(1) keeps uniqueResult from throwing when several terms are flagged
		// current. With no ordering, which of them is returned is left to the database. When none
		// is flagged, the result is null.
		criteria.add(Restrictions.eq("whetherCurrentAcademicTerm", Boolean.TRUE));
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		ProjectionList projectionList = Projections.projectionList();
		// The id and code are projected, and the single row comes back as the map the caller
		// receives.
		DAOUtil.createProjection(criteria, projections, projectionList);
		return (Map<String, Object>) criteria.uniqueResult();
	}

	@Override
	public Boolean findWeatherCurrentAcademicTermByPeriodId(Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", periodId));
		criteria.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
		List<ProgramBatchPeriodConfiguration> result = executeCriteria(criteria);
		return (result != null && !result.isEmpty());
	}
}
