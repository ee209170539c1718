package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.security.model.ImportProgramSequenceModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.TransServiceRouteAcademyLocation;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramsWithAcademyLocationModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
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

@Repository("programDAO")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {

	@Override
	public List<Long> findAllByAcademyLocationIdsAndProgramGroupIds(List<Long> academyLocationIds, final String programName,
			final Long programGroupId, Long programCategoryId, Long intakeYear, List<Long> programCategoryIdsList) {
		Criteria criteria = getCriteria();

		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// The batch and intake year joins give one row per matching batch, so a program can appear
		// more than once before the result transformer.
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}

		// Only null skips these filters. An empty list is still passed to the IN restriction.
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (programCategoryIdsList != null) {
			criteria.add(Restrictions.in("programCategory.id", programCategoryIdsList));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYear));
		}

		Disjunction disjunction = Restrictions.disjunction();
		// Only null or "" skips the name filter. A whitespace-only value is still searched. ilike
		// with ANYWHERE is case-insensitive and matches anywhere, so "sci" matches a program named
		// "Computer Science".
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public List<FeePlanMappingModel> findByProgramAndAcademyLocation(List<Long> programIds, List<Long> academyLocationIds, String name, List<Long> progGrpIds,
			Long studentId, Long admissionId) {

		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		// All three lists must be non-null, because isEmpty is called on each. An empty list means
		// no filter on that field.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}

		if (!progGrpIds.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", progGrpIds));
		}
		// Only programs with status 'O' are returned. The same rule applies in the faculty lookups
		// below.
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programName"));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programName", "programName");
		projections.put("programSequence", "programSequence");
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		if (name != null && !name.equalsIgnoreCase("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("programCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programNameToBePrint", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		// Only the batch join is outer. The enrolment and admission aliases use createAlias's
		// default inner join, so a studentId or admissionId leaves only programs with a matching
		// enrolment.
		if ((studentId != null) || (admissionId != null)) {
			criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batches.programBatchStudentses", "programBatchStudentses");
			criteria.createAlias("programBatchStudentses.admission", "admission");

			if (studentId != null)
				criteria.add(Restrictions.eq("admission.student.id", studentId));

			if (admissionId != null)
				criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findTransportDuesReportServiceRoute(List<Long> academyLocationList) {
		Criteria criteria = getCriteria(TransServiceRouteAcademyLocation.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);

		// The list must be non-null. When it is empty, routes for every location are returned,
		// sorted by service name.
		if (!academyLocationList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationList));
		}
		criteria.addOrder(Order.asc("transServiceRoute.serviceName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Route id and name are mapped onto the id and value fields of WSNameValue.
		projections.put("transServiceRoute.id", "id");
		projections.put("transServiceRoute.serviceName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllClassTeacherProgramSection(List<Long> academyLocationIds, Long facultyId, String name, List<Long> accessibleProgramIds,
			Boolean whetherSchool) {

		Criteria criteria = getCriteria(Program.class);

		// These joins are inner. Programs without a batch, a period config or a section return
		// nothing.
		criteria.createAlias("batches", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.sectionses", "section", JoinType.INNER_JOIN);
		// "Now" is read on each call, so only batches and periods that have already started are
		// included.
		criteria.add(Restrictions.le("batch.startDate", new Date()));
		criteria.add(Restrictions.le("period.programPeriodStart", new Date()));

		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// This uses like, not ilike, so case matching follows the database. The term is used
			// untrimmed even though the emptiness check trims it.
			nameDisjunction.add(Restrictions.like("programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", name, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("programName"));
			criteria.add(nameDisjunction);
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (accessibleProgramIds != null && !accessibleProgramIds.isEmpty()) {
			criteria.add(Restrictions.in("id", accessibleProgramIds));
		}
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

		if (facultyId != null) {
			criteria.add(Restrictions.eq("section.classTeacher.id", facultyId));
		}

		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// Each row is one section. The section id becomes the row id, and the program id goes to
		// secondId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "id");
		projections.put("id", "secondId");
		projections.put("programNameToBePrint", "value");
		projections.put("section.sectionCode", "code");
		projections.put("programName", "secondValue");
		projections.put("batch.startDate", "fromDate");
		projections.put("batch.tillDate", "tillDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);

	}

	/**
	 * Returns the sequences of other programs that use the given sequence, within the location if
	 * one is given. The program itself is excluded by id, so a non-empty result means another
	 * program already has that number. A null programSequence drops the sequence filter.
	 */
	@Override
	public List<Integer> findAndGetProgramSequenceNumber(Long programId, Integer programSequence, Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		if (programSequence != null) {
			criteria.add(Restrictions.eq("programSequence", programSequence));
		}
		if (programId != null) {
			// A null programId (for a program not saved yet) compares against every program.
			criteria.add(Restrictions.ne("id", programId));
		}

		criteria.setProjection(Projections.property("programSequence"));

		return executeCriteria(criteria);
	}

	@Override
	public List<ImportProgramSequenceModel> getProgramSequenceForImport(Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		// A null academyLocationId returns programs from every location.
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programCode", "programCode");
		projections.put("programNameToBePrint", "programName");
		projections.put("programSequence", "sequence");
		criteria.addOrder(Order.asc("programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		// A group-by on program id is handed to the transform together with the projections.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ImportProgramSequenceModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramsWithAcademyLocationModel> findProgramWithAL(Long programCategoryId, List<Long> progIdList, String smartSearchValue) {

		Criteria criteria = getCriteria(Program.class);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}
		// Only null skips the id filter. An empty list is still applied.
		if (progIdList != null) {
			criteria.add(Restrictions.in("id", progIdList));
		}
		// This name search is case-sensitive at the Hibernate level and does not look at
		// programNameToBePrint.
		if (smartSearchValue != null && !smartSearchValue.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", smartSearchValue, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", smartSearchValue, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "programCode");
		projections.put("programNameToBePrint", "programName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramsWithAcademyLocationModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public Integer findMaxProgramSequenceNumber(Long academyLocationId) {
		Criteria criteria = getCriteria(Program.class);
		// MAX yields null when the location has no programs, so callers get a null Integer rather
		// than zero.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.setProjection(Projections.max("programSequence"));
		Integer maxProgSeqNo = (Integer) criteria.uniqueResult();

		return maxProgSeqNo;
	}

	@Override
	public List<Program> findProgramByDepartmentId(Long departmentId) {
		Criteria criteria = getCriteria(Program.class);
		// Filters on the department held in departmentByProgramDepartmentId.
		criteria.add(Restrictions.eq("departmentByProgramDepartmentId.id", departmentId));
		return criteria.list();

	}

	@Override
	public List<NameValueModel> findAllAssignedProgramByFaculty(List<Long> academyLocationIds, Long facultyId, String name, Long programGroupId, Long courseId,
			List<Long> accessibleProgramIds, Boolean whetherSchool, Long intakeYearId, Long academicTermId, Long courseVariantId, Boolean isAllProgram,
			List<Long> programGroupList, String sectionType) {

		Criteria criteria = getCriteria(Program.class);

		criteria.createAlias("batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// When whetherSchool is true, the faculty match is the section's class teacher. Otherwise,
		// including when it is null, it is a faculty assigned through the batch course parameters.
		// Both branches define the "period" and "faculty" aliases, so the later period and faculty
		// filters work either way.
		if (whetherSchool != null && whetherSchool) {
			criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);
		} else {
			criteria.createAlias("batch.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		}

		if (name != null && !name.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", name, MatchMode.ANYWHERE));
			criteria.addOrder(Order.asc("programSequence"));
			criteria.addOrder(Order.asc("programName"));
			criteria.add(nameDisjunction);
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}

		// The "course" alias exists only in the non-school branch. Pass a courseId or sectionType
		// only when whetherSchool is not true. A courseId of zero or below counts as no course
		// filter.
		if (courseId != null && courseId > 0L) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		// The variant filter needs whetherSchool to be explicitly false. With null, the join is
		// still built but courseVariantId is ignored.
		if (whetherSchool != null && !whetherSchool && courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (accessibleProgramIds != null && !accessibleProgramIds.isEmpty()) {
			criteria.add(Restrictions.in("id", accessibleProgramIds));
		}
		// A null or false isAllProgram limits rows to the program's current period. Only an
		// explicit true lifts that.
		if (isAllProgram == null || !isAllProgram) {
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (sectionType != null && !sectionType.isEmpty()) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}

		// The status filter and the ordering apply whichever join branch was taken.
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.addOrder(Order.asc("academyLocation.displayName"));
		if (programGroupList != null && !programGroupList.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupList));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "value");
		projections.put("programCode", "code");
		projections.put("programName", "secondValue");
		projections.put("programSequence", "sequence");
		// The location display name is carried in the sequenceNo field of NameValueModel.
		projections.put("academyLocation.displayName", "sequenceNo");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);

	}

	/**
	 * Returns whole Program entities, sorted by sequence and then name. A null category or
	 * location skips that filter.
	 */
	@Override
	public List<Program> findAllByAcademyLocationIdsAndProgramCategory(final Long academyLocationdId, final String programName, final Long programCategoryId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}

		if (academyLocationdId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationdId));
		}

		Disjunction disjunction = Restrictions.disjunction();
		// As above, only null or "" skips the search. Code, name and print name are each matched
		// case-insensitively anywhere in the text.
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		return executeCriteria(criteria);
	}

}
