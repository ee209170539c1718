package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.aim.WSAIMProgramModel;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.GetProgramModel;
import in.oblaro.academia.server.model.ProgramsWithAcademyLocationModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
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

/**
 * Hibernate Criteria queries over Program. Most list methods map selected properties onto model
 * beans through DAOUtil, keyed as entity path to bean property.
 */
@Repository("programDAO")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {

	@SuppressWarnings("unchecked")
	@Override
	public List<ProgramsWithAcademyLocationModel> getProgramWithCode(String code, String name) {
		// Left join so programs without an academy location are still returned, with null academy
		// and location fields.
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// A null or blank code or name adds no filter, so passing neither returns every program.
		if (code != null && !code.trim().equals("")) {
			criteria.add(Restrictions.eq("programCode", code));
		}

		if (name != null && !name.trim().equals("")) {
			criteria.add(Restrictions.eq("programName", name));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "programCode");
		// The print name, not programName, fills the bean's programName property.
		projections.put("programNameToBePrint", "programName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programNameToBePrint"));

		// Passes a group-by on id along with the mapped properties so each program gives one row.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgramsWithAcademyLocationModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Every argument is optional; a null or empty value adds no filter. Rows are ordered by
	 * sequence, then name.
	 */
	@Override
	public List<WSNameValue> getAllProgramsByAcademyLocations(List<Long> userAcademyLocations, String programName, Long intakeYearId, Long academicTermId, Long programCategoryId, Long programGroupId, final List<Long> programIdList) {

		Criteria criteria = getCriteria();
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		if (programGroupId != null) {
			criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			// This filters on the program group id although the alias created above is for
			// programCategory.
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (userAcademyLocations != null && !userAcademyLocations.isEmpty()) {
			// Status 'O' is required only when a location list is given; without one, programs of
			// any status are returned.
			criteria.add(Restrictions.in("academyLocation.id", userAcademyLocations));
			criteria.add(Restrictions.eq("status", 'O'));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batches.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			// Joined only when a term is requested, because the extra batch-period rows are needed
			// just for this filter.
			criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.academicTerm.id", academicTermId));
		}
		if (programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("id", programIdList));
		}

		// The search text matches code, name or print name as a case-insensitive substring.
		Disjunction disjunction = Restrictions.disjunction();
		if (programName != null && (!programName.equalsIgnoreCase(""))) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");
		projections.put("programSequence", "sequence");

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * The three id lists must be non-null, since isEmpty is called on each; an empty list means no
	 * filter on that field.
	 */
	@Override
	public List<GetProgramModel> getProgramAndAcademyLocation(List<Long> programIds, List<Long> academyLocationIds, String name, final List<Long> progGrpIds, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Program.class);
		// Inner joins, so programs without an academy location or program group never appear.
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.createAlias("programGroup", "programGroup");

		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}
		if (!progGrpIds.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", progGrpIds));
		}
		criteria.add(Restrictions.eq("status", 'O'));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("programName", "programName");
		projections.put("programSequence", "programSequence");
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");

		if (name != null && (!name.equalsIgnoreCase(""))) {
			// Uses like rather than ilike, so case sensitivity follows the database.
			criteria.add(Restrictions.or(Restrictions.like("programCode", name, MatchMode.ANYWHERE), Restrictions.like("programName", name, MatchMode.ANYWHERE), Restrictions.like("programNameToBePrint", name, MatchMode.ANYWHERE)));
		}
		// A null criteria returns all matching rows without paging.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, GetProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Applies the same filters as getProgramAndAcademyLocation, but creates each alias only when
	 * its filter is present. The lists must be non-null.
	 */
	@Override
	public Long getProgramAndAcademyLocationCount(List<Long> programIds, List<Long> academyLocationIds, String name, final List<Long> progGrpIds) {
		Criteria criteria = getCriteria(Program.class);

		if (!academyLocationIds.isEmpty()) {
			criteria.createAlias("academyLocation", "academyLocation");
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!programIds.isEmpty()) {
			criteria.add(Restrictions.in("id", programIds));
		}
		if (!progGrpIds.isEmpty()) {
			criteria.createAlias("programGroup", "programGroup");
			criteria.add(Restrictions.in("programGroup.id", progGrpIds));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		if (name != null && (!name.equalsIgnoreCase(""))) {
			criteria.add(Restrictions.or(Restrictions.like("programCode", name, MatchMode.ANYWHERE), Restrictions.like("programName", name, MatchMode.ANYWHERE), Restrictions.like("programNameToBePrint", name, MatchMode.ANYWHERE)));
		}
		criteria.setProjection(Projections.rowCount());
		Number totalRecord = (Number) criteria.uniqueResult();
		// A null count is reported as 0.
		return totalRecord != null ? totalRecord.longValue() : 0L;
	}

	/**
	 * Matches on the print name, not programName, and only open ('O') programs.
	 */
	@Override
	public Program findProgramByNameAndProgramGroup(String programName, Long programGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programNameToBePrint", programName));
		criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		criteria.add(Restrictions.eq("status", 'O'));
		// Capped at one row, so duplicates in a group return one of them rather than throwing.
		criteria.setMaxResults(1);
		return (Program) criteria.uniqueResult();
	}

	@Override
	public String findProgramPrintNameByAdmissionId(Long Id) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", Id));
		criteria.setProjection(Projections.property("program.programNameToBePrint"));

		return (String) criteria.uniqueResult();
	}

	/**
	 * A null code adds no filter, so the first program of any code is returned.
	 */
	@Override
	public Program findProgramByCode(final String programCode) {
		Criteria criteria = getCriteria(Program.class);
		if (programCode != null) {
			criteria.add(Restrictions.eq("programCode", programCode));
		}
		return (Program) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Only open programs, ordered by sequence and name, with duplicate roots from the joins
	 * removed.
	 */
	@Override
	public List<Program> findProgramByStudentApplicantId(String programName, String programCode, Long academyLocationId, Long studentId, Long applicationId, Long academyId, final List<Long> idList, final String academyLocationIds) {
		final List<Long> acadLocationIds = new ArrayList<Long>();
		// Expects comma-separated numbers with no spaces, such as "3,7" giving [3, 7]. Any other
		// token throws NumberFormatException.
		if (StringUtils.isNotBlank(academyLocationIds)) {
			for (String str : academyLocationIds.split(",")) {
				acadLocationIds.add(new Long(str));
			}
		}
		Criteria criteria = getCriteria();
		// An empty code still passes this check and, as a substring, matches every program.
		if (programCode != null) {
			criteria.add(Restrictions.ilike("programCode", programCode, MatchMode.ANYWHERE));
		}
		if (programName != null && (!programName.equalsIgnoreCase(""))) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// A single location id takes precedence over the comma-separated list.
		if (academyLocationId != null) {
			criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		else if (StringUtils.isNotBlank(academyLocationIds)) {
			criteria.add(Restrictions.in("academyLocation.id", acadLocationIds));
		}
		if (academyId != null) {
			criteria.add(Restrictions.eq("academyLocation.academy.id", academyId));
		}
		if (studentId != null) {
			// Inner joins keep only programs with a batch enrolling this student. A program
			// enrolled through several batches repeats until the distinct transformer collapses
			// it.
			criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
			criteria.createAlias("batches.programBatchStudentses", "programBatchStudentses", JoinType.INNER_JOIN);
			criteria.createAlias("programBatchStudentses.admission", "admission", JoinType.INNER_JOIN);
			criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (applicationId != null) {
			// Inner joins keep only programs linked to this application.
			criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
			criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns an empty list without querying when no location ids are given.
	 */
	@Override
	public List<WSNameValue> findAllProgramsByAL(List<Long> academyLocationIds, String qry) {
		if (CollectionUtils.isEmpty(academyLocationIds)) {
			return new ArrayList<>();
		}
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		// Blank but non-empty text still filters. Like is case-sensitive per the database, unlike
		// the ilike searches above.
		if (StringUtils.isNotEmpty(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseFeeDefinationProgramModel> findallProgramByAllIds(List<Long> programIdsList) {
		Criteria criteria = getCriteria(Program.class);
		// Filters only on the given ids, with no status check, so closed programs are returned
		// too.
		criteria.add(Restrictions.in("id", programIdsList));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseFeeDefinationProgramModel.class);
		return executeCriteria(criteria);
	}
	/**
	 * The batch and seat-config joins repeat the program row. Hibernate's uniqueResult accepts
	 * repeats of the same instance, but throws if two different programs share this name.
	 */
	@Override
	public Program findProgramByName(String programName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batches", "batche", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batche.progBatchSeatConfigs", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programName", programName));
		return (Program) criteria.uniqueResult();
	}

	/**
	 * A null location id drops the location filter. uniqueResult then throws if several programs
	 * share the name.
	 */
	@Override
	public Program findProgramByAcademyLocationAndProgramNameZ(Long academyLocationId, String programName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("programName", programName));
		return (Program) criteria.uniqueResult();
	}

	@Override
	public Program findProgramByCodeForLoader(final String programCode, final Long alId, final String programName) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (programCode != null) {
			criteria.add(Restrictions.eq("programCode", programCode));
		}
		if (programName != null) {
			criteria.add(Restrictions.eq("programName", programName));
		}
		if (alId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}
		return (Program) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * A null or empty list returns programs from all locations.
	 */
	@Override
	public List<WSAIMProgramModel> findAllForAIMProgramsByAcademyLocationIds(List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria();
		// Inner joins on location, group and category drop programs lacking any of them. The other
		// associations are left joins so missing values come back as nulls.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("programCategory", "programCategory", JoinType.INNER_JOIN);
		criteria.createAlias("programPhase", "programPhase", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("presentationLanguage", "presentationLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("departmentBySubDepartmentId", "departmentBySubDepartmentId", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(academyLocationIdList)) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("registrationType.id", "registrationTypeId");

		projections.put("programCategory.id", "programCategoryId");
		projections.put("programCategory.categoryName", "programCategoryName");
		projections.put("departmentByProgramDepartmentId.id", "departmentId");
		projections.put("departmentByProgramDepartmentId.deptName", "departmentName");
		projections.put("departmentBySubDepartmentId.id", "subDepartmentId");
		projections.put("departmentBySubDepartmentId.deptName", "subDepartmentName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academy.id", "academyId");
		projections.put("academy.academyName", "academyName");
		projections.put("location.id", "locationId");
		projections.put("location.locationName", "locationName");
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		projections.put("remark", "comment");

		projections.put("programNameLanguageOne", "programNameLanguageOne");
		projections.put("programNameLanguageTwo", "programNameLanguageTwo");
		projections.put("programNameLanguageThree", "programNameLanguageThree");
		projections.put("programShortNameLanguageOne", "programShortNameLanguageOne");
		projections.put("programShortNameLanguageTwo", "programShortNameLanguageTwo");
		projections.put("programShortNameLanguageThree", "programShortNameLanguageThree");
		projections.put("programRegistrationId", "programRegistrationId");
		projections.put("educationDepartmentProgramCode", "educationDepartmentProgramCode");
		projections.put("educationDepartmentRegistrationDate", "educationDepartmentRegistrationDate");
		projections.put("programDesignator", "programDesignator");
		projections.put("programQualifier", "programQualifier");
		projections.put("programSecondQualifier", "programSecondQualifier");
		projections.put("fieldOfStudyLanguageTwo", "fieldOfStudyLanguageTwo");
		projections.put("duration", "duration");
		projections.put("bursaryInformation", "bursaryInformation");
		projections.put("admissionRequirements", "admissionRequirements");
		projections.put("selectionCriteria", "selectionCriteria");
		projections.put("videoURL", "videoURL");
		projections.put("presentationLanguage.id", "presentationLanguageId");
		projections.put("presentationLanguage.code", "code");
		projections.put("presentationLanguage.visibility", "visibility");
		projections.put("presentationLanguage.itemValue", "itemValue");
		projections.put("presentationLanguage.employeeLanguage", "employeeLanguage");
		projections.put("certificateType", "certificateType");
		projections.put("programPhase.id", "programPhaseId");
		projections.put("programPhase.value", "programPhaseValue");
		projections.put("programCESM.id", "programCESMId");
		projections.put("saqaId", "saqaId");
		projections.put("user.id", "coordinatorId");
		projections.put("user.printName", "printName");
		projections.put("user.emailId", "emailId");

		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAIMProgramModel.class);
		return executeCriteria(criteria);
	}
}
