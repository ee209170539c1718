package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/*
 * Program lookup methods that build Hibernate criteria for program, batch,
 * period, section and faculty queries.
 */
@Repository("programDAO")
public class ProgramDAOImpl extends GenericIDGenDAOImpl<Program, Long> implements ProgramDAO {
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * The course, faculty and period aliases are left outer joins. A restriction on one of them
	 * still drops programs that have no matching row, so facultyId or courseId limit the result to
	 * programs with such an assignment.
	 */
	@Override
	public List<NameValueModel> findAllActiveProgramAssignedByFaculty(List<Long> academyLocationIds, Long facultyId, String name,
			Long programGroupId, Long courseId, List<Long> accessibleProgramIds, Boolean whetherSchool, Long intakeYearId, Long academicTermId, Long courseVariantId, Boolean isAllProgram) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcp.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcp.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcp.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcp.programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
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
		// A courseId of zero or less is treated as no course filter.
		if (courseId != null && courseId > 0) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseVariantId != null){
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} 
		if(academyLocationIds != null && !academyLocationIds.isEmpty()){
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// A true isAllProgram skips both the current-period rule and the faculty match, so
		// facultyId is ignored in that case.
		if(isAllProgram == null || !isAllProgram){
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			if (facultyId != null) {
				criteria.add(Restrictions.eq("faculty.id", facultyId));
			}
		}

		
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// Only programs with status 'O' are returned, whatever the other filters.
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		// The joins return one row per batch, course parameter and faculty. Distinct-root
		// collapses them back to one entry per program.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Maps entity properties to NameValueModel fields. The printable name goes to value and
		// the plain name to secondValue.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "value");
		projections.put("programCode", "code");
		projections.put("programName", "secondValue");
		projections.put("programSequence", "sequence");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findPrecedingProgram(Long programId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("program", "succedingProgram", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("succedingProgram.id", programId));
		criteria.setProjection(Projections.property("id"));
		List<Long> ids = executeCriteria(criteria);
		if (ids != null && !ids.isEmpty()) {
			return ids.get(0);
		}

		return 0L;
	}

	@Override
	public List<Long> findPrecedingPrograms(Long programId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("program", "succedingProgram", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("succedingProgram.id", programId));
		criteria.setProjection(Projections.property("id"));
		List<Long> ids = executeCriteria(criteria);
		return ids;
	}

	@Override
	public Long findProgramGroupIdbyProgramGroupName(String programgroupName) {
		Criteria criteria = getCriteria(ProgramGroup.class);
		criteria.add(Restrictions.eq("groupName", programgroupName));
		criteria.setProjection(Projections.property("id"));
		List<Long> ids = executeCriteria(criteria);
		if (ids != null && !ids.isEmpty()) {
			return ids.get(0);
		}

		return 0L;
	}

	/**
	 * Returns one drill-down level of program, batch, period or section, chosen by which ids are
	 * given. Each later block calls setProjection again, which replaces the earlier grouping, so
	 * the last non-null id in the order location, programId, batchId, periodId decides the level.
	 * For example, batchId and periodId together group by section.id.
	 */
	@Override
	public List<NameValueModel> findParameterizedProgramBatchPeriod(String programName, Long programGroupId, List<Long> academyLocationIds, Long intakeYearId,
			Long academicTermId, Long programId, Long batchId, Long facultyId, Boolean whetherSchool, Boolean isAllProgram, Long periodId, Long courseId,
			Long courseVariantId, Long programCategoryId, String sectionType, List<Long> batchIds) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		// Unlike findAllActiveProgramAssignedByFaculty, a null isAllProgram here does not limit
		// rows to the current period. Only an explicit false does.
		if(isAllProgram != null && !isAllProgram){
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		} 
		if (facultyId != null) {
			criteria.add(Restrictions.eq("pbcf.facultyId.id", facultyId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (sectionType != null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// The name filter and the status 'O' rule apply only when academyLocationIds is non-empty.
		// Without locations, programs of any status can match.
		if(academyLocationIds != null && !academyLocationIds.isEmpty()){
			if (programName != null && !programName.trim().equals("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
				criteria.addOrder(Order.asc("program.programSequence"));
				criteria.addOrder(Order.asc("program.programName"));
				criteria.add(nameDisjunction);
			}
			criteria.add(Restrictions.eq("program.status", 'O'));
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
			// An empty accessible-program list returns an empty result here instead of building an
			// IN clause with no values.
			List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
			if(programIds == null || programIds.isEmpty()){
				return new ArrayList<NameValueModel>();
			}
			criteria.add(Restrictions.in("program.id", programIds));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
			projections.put("program.id", "id");
			projections.put("program.programName", "value");
			projections.put("program.programCode", "code");
			criteria.setProjection(Projections.groupProperty("program.id"));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
			projections.put("batch.id", "id");
			projections.put("batch.batchName", "value");
			criteria.setProjection(Projections.groupProperty("batch.id"));
			criteria.addOrder(Order.desc("batch.startDate"));
			criteria.addOrder(Order.asc("batch.batchName"));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
			projections.put("period.id", "id");
			projections.put("period.programPeriodName", "value");
			criteria.setProjection(Projections.groupProperty("period.id"));
		}
		if (periodId != null) {
			// The section alias is joined only at the period level. The inner join drops course
			// parameters that have no section.
			criteria.createAlias("section", "section", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
			projections.put("section.id", "id");
			projections.put("section.sectionCode", "value");
			criteria.setProjection(Projections.groupProperty("section.id"));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Same drill-down as findParameterizedProgramBatchPeriod, but without the accessible-program
	 * check at the location level. The last non-null id among location, programId, batchId and
	 * periodId still decides the grouping.
	 */
	@Override
	public List<NameValueModel> findParameterizedProgramBatchPeriodDetails(String programName, Long programGroupId, List<Long> academyLocationIds,
			Long intakeYearId, Long academicTermId, Long programId, Long batchId, Long facultyId, Boolean whetherSchool, Boolean isAllProgram,
			Long periodId, Long courseId, Long courseVariantId, Long programCategoryId, String sectionType) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchCourseFacultys", "pbcf", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(isAllProgram != null && !isAllProgram){
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
		} 
		if (facultyId != null) {
			criteria.add(Restrictions.eq("pbcf.facultyId.id", facultyId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (programCategoryId != null) {
			criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (sectionType != null) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()){
			if (programName != null && !programName.trim().equals("")) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
				nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
				criteria.addOrder(Order.asc("program.programSequence"));
				criteria.addOrder(Order.asc("program.programName"));
				criteria.add(nameDisjunction);
			}
			criteria.add(Restrictions.eq("program.status", 'O'));
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
			projections.put("program.id", "id");
			projections.put("program.programName", "value");
			projections.put("program.programCode", "code");
			criteria.setProjection(Projections.groupProperty("program.id"));
			criteria.addOrder(Order.asc("program.programSequence"));
			criteria.addOrder(Order.asc("program.programName"));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
			projections.put("batch.id", "id");
			projections.put("batch.batchName", "value");
			criteria.setProjection(Projections.groupProperty("batch.id"));
			criteria.addOrder(Order.desc("batch.startDate"));
			criteria.addOrder(Order.asc("batch.batchName"));
		}
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
			projections.put("period.id", "id");
			projections.put("period.programPeriodName", "value");
			criteria.setProjection(Projections.groupProperty("period.id"));
		}
		if (periodId != null) {
			criteria.createAlias("section", "section", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
			// At the period level, only sections with no course variant are listed.
			criteria.add(Restrictions.isNull("section.courseVariant.id"));
			projections.put("section.id", "id");
			projections.put("section.sectionCode", "value");
			criteria.setProjection(Projections.groupProperty("section.id"));

		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * When whetherSchool is true, the faculty is the class teacher of a section in the batch
	 * period. Otherwise it is a faculty assigned to a course parameter of the batch. The course
	 * and courseVariant aliases are created only on the second path.
	 */
	@Override
	public List<NameValueModel> findAllAssignedProgramForUser(List<Long> academyLocationIds, Long facultyId, String name,
			Long programGroupId, Long courseId, List<Long> accessibleProgramIds, Boolean whetherSchool, Long intakeYearId, Long academicTermId, Long courseVariantId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batch", JoinType.LEFT_OUTER_JOIN);
		if (whetherSchool != null && whetherSchool) {
			criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section.classTeacher", "faculty", JoinType.LEFT_OUTER_JOIN);

		}else{
			criteria.createAlias("batch.programBatchCourseParams", "pbcp", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbcp.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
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
		if (courseId != null && courseId > 0) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(courseVariantId != null){
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} 
		if(academyLocationIds != null && !academyLocationIds.isEmpty()){
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// The faculty restriction applies whatever the period, because this method has no
		// current-period rule.
		if (facultyId != null) {
			criteria.add(Restrictions.eq("faculty.id", facultyId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programNameToBePrint", "value");
		projections.put("programCode", "code");
		projections.put("programName", "secondValue");
		projections.put("programSequence", "sequence");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Each non-null filter narrows the result. Given both an applicationId and a studentId, a
	 * program must belong to that application and to a batch the student was admitted to.
	 */
	@Override
	public List<Program> getApplicantAndStudentPrograms(Long applicationId, Long studentId, List<Long> progIdList, String programName,
			Long programCategoryId, Long programGroupId) {
		Criteria criteria = getCriteria();

		// An empty or null progIdList means no id filter, not an empty result.
		if (progIdList != null && !progIdList.isEmpty())
			criteria.add(Restrictions.in("id", progIdList));
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		if (programGroupId != null)
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		criteria.createAlias("programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		if (programCategoryId != null)
			criteria.add(Restrictions.eq("programCategory.id", programCategoryId));

		Disjunction disjunction = Restrictions.disjunction();
		// The blank check does not trim, so a name of spaces still filters. Matching is
		// case-insensitive over code, name and printable name.
		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("programName", programName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		if (applicationId != null) {
			criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
			criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		if (studentId != null) {
			// These inner joins repeat a program once per batch and student row. Distinct-root
			// below removes the duplicates.
			criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
			criteria.createAlias("batches.programBatchStudentses", "programBatchStudentses", JoinType.INNER_JOIN);
			criteria.createAlias("programBatchStudentses.admission", "admission", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		criteria.add(Restrictions.eq("status", 'O'));
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	
}
