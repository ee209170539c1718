package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.common.wsentity.aim.AIMBatchModel;
import in.oblaro.academia.common.wsentity.aim.AIMKeywordModel;
import in.oblaro.academia.common.wsentity.aim.AIMPeriodModel;
import in.oblaro.academia.common.wsentity.aim.AIMSeatTypeModel;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramAreaOfInterest;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "programDAO")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long>implements ProgramDAO {

	@Override
	public List<AIMBatchModel> findAllForAIMbatchesByProgramIds(Set<Long> programIds) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		// Null or empty programIds applies no filter and returns batches of every program.
		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		// Each key is an entity path and each value the bean property it fills. For example,
		// tillDate fills endDate and seatCapacity fills batchCapacity.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("seatCapacity", "batchCapacity");
		projections.put("batchName", "batchName");
		projections.put("enquiryEnable", "enquiryEnable");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("batchPartTime", "batchPartTime");
		projections.put("minProgramCredits", "minProgramCredits");
		projections.put("maxProgramCredits", "maxProgramCredits");
		projections.put("startDate", "startDate");
		projections.put("tillDate", "endDate");
		projections.put("estimatedFees", "estimatedFees");
		projections.put("eligibilityCriteria", "eligibilityCriteria");
		projections.put("publishInCatalogue", "publishInCatalogue");

		projections.put("program.id", "programId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMBatchModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AIMPeriodModel> findAllForAIMPeriodsByBatchIds(Set<Long> batchIds) {
		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		// Null or empty batchIds returns period configurations of every batch.
		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programPeriodSeq", "programPeriodSeq");
		projections.put("programPeriodName", "programPeriodName");
		projections.put("printName", "printName");
		projections.put("batch.id", "batchId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMPeriodModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AIMKeywordModel> findProgramAreaOfInterest(Set<Long> programIds) {
		Criteria criteria = getCriteria(ProgramAreaOfInterest.class);
		criteria.createAlias("areaOfInterest", "areaOfInterest", JoinType.INNER_JOIN);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);

		// Null or empty programIds returns areas of interest for every program.
		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("areaOfInterest.id", "id");
		projections.put("areaOfInterest.code", "code");
		projections.put("areaOfInterest.value", "value");
		projections.put("program.id", "programId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMKeywordModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<AIMSeatTypeModel> findProgBatchSeatConfigByBatchIds(Set<Long> batchIds) {
		Criteria criteria = getCriteria(ProgramBatchSeatConfiguration.class);
		criteria.createAlias("seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);

		// Null or empty batchIds returns seat configurations of every batch.
		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("seatType.seatName", "seatName");
		projections.put("batch.id", "batchId");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AIMSeatTypeModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramDetailsModel> findProgramAndAcademyLocationDetails(List<Long> academyLocationIds, String name) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

		// academyLocationIds must not be null. An empty list applies no location filter and
		// returns programs of every location.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programName", "programName");
		projections.put("id", "programId");

		// Case-insensitive substring match on code, name or print name. A blank name applies no
		// text filter.
		if (StringUtils.isNotBlank(name)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("programCode", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSProgramBatchDepartment> findProgramByALAndStudentId(Long academyLocationId, Long studentId,
			Boolean isActive) {
		Criteria criteria = getCriteria(Admission.class);
		// These aliases are inner joins, so admissions with no batch, program or department are
		// left out.
		criteria.createAlias("programBatchStudents", "programBatchStudents");
		criteria.createAlias("programBatchStudents.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId");
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("student.id", studentId));
		// Rows come back with the highest programBatchStudents id first.
		criteria.addOrder(org.hibernate.criterion.Order.desc("programBatchStudents.id"));
		if (isActive != null && isActive) {
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.eq("activeStatus", Boolean.TRUE));
		} else if (isActive != null && !isActive) {
			criteria.add(Restrictions.eq("activeStatus", Boolean.FALSE));
		}
		// isActive null applies no status filter. true keeps only admissions that are active, with
		// an enrolment row that has no exit date, is the current period and section, and is not
		// completed. false keeps only inactive admissions.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.projectionList().add(Projections.property("batch.id"), "batchId")
				.add(Projections.property("batch.printName"), "batchName")
				.add(Projections.property("program.id"), "programId")
				.add(Projections.property("program.programCode"), "programCode")
				.add(Projections.property("program.programName"), "programName")
				.add(Projections.property("departmentByProgramDepartmentId.id"), "departmentId")
				.add(Projections.property("departmentByProgramDepartmentId.shortCode"), "departmentShortCode")
				.add(Projections.property("departmentByProgramDepartmentId.deptName"), "departmenetName")
				.add(Projections.property("status"), "status")
				.add(Projections.groupProperty("id")));
		criteria.setResultTransformer(org.hibernate.transform.Transformers.aliasToBean(WSProgramBatchDepartment.class));
		return criteria.list();
	}

	@Override
	public List<WSProgramBatchDepartment> findProgramByALAndApplicantId(Long academyLocationId, Long applicantId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms");
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId");

		criteria.add(Restrictions.eq("applicationPrograms.academyLocation.id", academyLocationId));
		// applicantId is matched against the Application's own id. The location filter applies to
		// its application programs, not to the application.
		criteria.add(Restrictions.eq("id", applicantId));
		criteria.setProjection(Projections.projectionList().add(Projections.property("batch.id"), "batchId")
				.add(Projections.property("batch.printName"), "batchName")
				.add(Projections.property("program.id"), "programId")
				.add(Projections.property("program.programCode"), "programCode")
				.add(Projections.property("program.programName"), "programName")
				.add(Projections.property("departmentByProgramDepartmentId.id"), "departmentId")
				.add(Projections.property("departmentByProgramDepartmentId.shortCode"), "departmentShortCode")
				.add(Projections.property("departmentByProgramDepartmentId.deptName"), "departmenetName")
				.add(Projections.property("currentStatus"), "currentStatus"));

		criteria.setResultTransformer(org.hibernate.transform.Transformers.aliasToBean(WSProgramBatchDepartment.class));
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findProgramByAcademyLocationAndAcademicTerm(List<Long> academyLocationIds,
			Long academicTermId, String programName) {
		Criteria criteria = getCriteria(Program.class);
		// Inner joins to batches and periods drop programs that have no batch or no period. They
		// also repeat a program once per period until distinct results are applied.
		criteria.createAlias("batches", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));

		}
		// A name made only of spaces is treated as absent.
		if (programName != null && !programName.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");

		criteria.addOrder(org.hibernate.criterion.Order.asc("programSequence"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Program findProgramByProgramNameAndAL(String progFromFS, String locationHeader, String academyHeader) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);

		if (progFromFS != null)
			criteria.add(Restrictions.eq("programNameToBePrint", progFromFS));

		if (locationHeader != null)
			criteria.add(Restrictions.eq("academyLocation.locationName", locationHeader));

		if (academyHeader != null)
			criteria.add(Restrictions.eq("academyLocation.academyName", academyHeader));

		// Only programs whose status is 'O' are considered.
		criteria.add(Restrictions.eq("status", 'O'));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The returned Program is built from these projections, so only id, programCode and
		// programName are set.
		projections.put("id", "id");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, Program.class);

		// uniqueResult throws if more than one program matches, and returns null if none does. Any
		// null argument drops its filter, which widens the match.
		return (Program) criteria.uniqueResult();
	}

	@Override
	public List<IdValueOtherLangModel> findAllProgramByALAndProgramGroup(Long academyLocationId, Long programGroupId,
			String query, String intakeYear) throws ParseException {

		// Ids of programs that have regular courses configured for the given filters
		DetachedCriteria PBSSubquery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		PBSSubquery.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			PBSSubquery.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			PBSSubquery.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		// The intake-year filter is applied here against the course's period and again on the
		// outer query's periods. Both must match.
		if (intakeYear != null) {
			PBSSubquery.add(Restrictions.eq("academicTerm.value", intakeYear));
		}
		PBSSubquery.add(Restrictions.eq("whetherRegularCourse", Boolean.TRUE));
		ProjectionList PBSProjectionList = Projections.projectionList();
		// Grouping by program id makes the subquery return each qualifying program id once.
		PBSProjectionList.add(Projections.groupProperty("program.id"));

		PBSSubquery.setProjection(PBSProjectionList);

		Criteria criteria8 = getCriteria();
		criteria8.createAlias("batches", "batches", JoinType.INNER_JOIN);
		criteria8.createAlias("batches.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria8.createAlias("programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria8.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.INNER_JOIN);
		criteria8.createAlias("progBatchPeriodConfigs.academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (academyLocationId != null) {
			criteria8.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria8.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		// Substring match on program name or code. A blank query applies no text filter.
		if (StringUtils.isNotBlank(query)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", query, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", query, MatchMode.ANYWHERE));
			criteria8.add(nameDisjunction);
		}

		criteria8.add(Property.forName("id").in(PBSSubquery));
		// Today's date without the time of day, for the running-batch check
		String pattern = "yyyy-MM-dd";
		// Today's date with the time of day dropped by formatting and re-parsing with the same
		// pattern. For example, a call at 14:30 on a given day yields 00:00 of that day, so a
		// batch whose tillDate is that day's midnight still counts as running. The format is
		// created per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String formattedDate = sdf.format(new Date());
		Date today = sdf.parse(formattedDate);
		// Keeps only batches running today: tillDate is today or later and startDate is today or
		// earlier.
		criteria8.add(Restrictions.ge("batches.tillDate", today));
		criteria8.add(Restrictions.le("batches.startDate", today));
		criteria8.addOrder(org.hibernate.criterion.Order.asc("programSequence"));
		criteria8.addOrder(org.hibernate.criterion.Order.asc("programName"));
		criteria8.add(Property.forName("id").in(PBSSubquery));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");
		projections.put("programNameLanguageOne", "otherLanguageValue");
		projections.put("batches.minProgramCredits", "credits");
		projections.put("programCategory.id", "secondId");
		projections.put("programCategory.categoryName", "secondValue");
		if (intakeYear != null) {
			criteria8.add(Restrictions.eq("academicTerm.value", intakeYear));
		}

		ProjectionList projectionList = Projections.projectionList();
		// Groups by program id so the joins to batches and periods give one row per program rather
		// than one per matching period.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria8, projections, IdValueOtherLangModel.class,projectionList);
		return executeCriteria(criteria8);
	}

	@Override
	public List<WSNameValue> findAllProgramCoordinators(Long academyLocationId, Long programId, String qry) {
		Criteria criteria = getCriteria(Program.class);
		// Left join, so without a query string programs with no coordinator still appear with null
		// id, code and value. A query string excludes them, because like never matches a null
		// column.
		criteria.createAlias("user", "coordinator", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			// "this" refers to the root Program entity.
			criteria.add(Restrictions.eq("this.academyLocation.id", academyLocationId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("this.id", programId));
		}

		if (StringUtils.isNotEmpty(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("coordinator.code", qry, MatchMode.ANYWHERE))
					.add(Restrictions.like("coordinator.firstName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.like("coordinator.middleName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.like("coordinator.lastName", qry, MatchMode.ANYWHERE))
					.add(Restrictions.like("coordinator.printName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("coordinator.id", "id");
		projections.put("coordinator.code", "code");
		projections.put("coordinator.printName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findProgramGroupByProgramIds(Collection<Long> programIds) {
		Criteria criteria = getCriteria(Program.class);
		// Left join, so programs without a group come back with null value and secondId.
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		// Null or empty programIds returns every program.
		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programGroup.groupName", "value");
		projections.put("programGroup.id", "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

}
