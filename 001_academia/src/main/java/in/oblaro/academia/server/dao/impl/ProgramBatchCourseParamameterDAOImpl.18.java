package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.LecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

	@Override
	public List<WSCourseIdCodeName> findAllCoursesByFacultyAndAcademicTerm(Long atId, Long alId, List<Long> facultyId, String name
			, List<Long> batchIds, List<Long> periodId, List<Long> academicTermId) {
		// Lists the distinct courses taught in the matching batch/period parameter rows. A null or
		// empty filter argument adds no restriction.
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Program is reached through batch, so this inner join drops any parameter row whose batch
		// is null, even though batch itself is left-joined.
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// This is a collection join, so each parameter row is repeated once per faculty
		// assignment. A row with no assignment still appears once, with null faculty values.
		criteria.createAlias("programBatchCourseFacultys","pbcf",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);

		ProjectionList projList = Projections.projectionList();
		projList.add(Projections.groupProperty("course.id"));

		// A course matches if the lecturer is either the main or the alternate faculty on any of
		// its assignments.
		if (facultyId != null && !facultyId.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("faculty.id", facultyId),
					Restrictions.in("alternateFaculty.id", facultyId)));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		}

		// This is a substring match on either the course name or the course code name.
		if(name != null) {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.courseCodeName", name, MatchMode.ANYWHERE))
					);
		}
		// When both atId and academicTermId are given, both restrictions apply, so the term must
		// equal atId and also be in academicTermId.
		if(atId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", atId));
		}
		if(academicTermId != null && !academicTermId.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		if(alId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", alId));
		}

		// Keys are paths built on the aliases created above, so every alias a key uses must stay
		// defined.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id","id");
		projections.put("course.courseName" ,"courseName" );
		projections.put("course.courseCode" ,"courseCode" );

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,WSCourseIdCodeName.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one row per parameter and faculty assignment for the lecturer costing grid. Null or
	 * empty filters are skipped.
	 */
	@Override
	public List<WSLecturerCostingDefModel> findLecturerCostDefGridData(Long alId, Long atId ,List<Long> facultyList,
			List<Long> courseList, List<Long> courseVariantList, List<Long> batchIds, List<Long> periodId) {

		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// This is a left join, so rows whose period has no academic term are still returned when
		// atId is null.
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys","pbcf",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);

		if (atId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", atId));
		}
		if (alId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", alId));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		}
		if (facultyList != null && !facultyList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("faculty.id", facultyList),
					Restrictions.in("alternateFaculty.id", facultyList)));
		}
		// A course id also matches rows whose course is a child of that id, which lets a parent
		// course select its children.
		if (courseList != null && !courseList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseList),
					Restrictions.in("course.parentCourse.id", courseList)));
		}
		if (courseVariantList != null && !courseVariantList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermName");
		projections.put("faculty.id", "facultyId"); 
		projections.put("faculty.printName", "facultyName");
		projections.put("alternateFaculty.id","alterNateFacultyId");
		projections.put("alternateFaculty.printName","alterNateFacultyName");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantName");
		projections.put("batch.id", "batchId");			
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSLecturerCostingDefModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * If all three collections are null or empty, no restriction is added and every parameter row
	 * is returned.
	 */
	@Override
	public List<ProgramBatchCourseParam> findPBCPByCourseVariantIds(Collection<Long> courseVariantIds, Collection<Long> periodIds, Collection<Long> sectionIds){
		Criteria criteria = getCriteria();

		if (!CollectionUtils.isEmpty(courseVariantIds))	{
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (!CollectionUtils.isEmpty(periodIds))	{
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (!CollectionUtils.isEmpty(sectionIds))	{
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns null rather than an empty list when no period ids are given, so callers must check
	 * for null.
	 */
	@Override
	public List<NameValueModel> findPeriodYearByPeriod(Collection<Long> periodIds){

		if (CollectionUtils.isEmpty(periodIds))	{
			return null;
		}

		Criteria criteria = getCriteria(ProgramBatchPeriodConfiguration.class);
		// This uses the default inner join, so periods without a period year are left out of the
		// result.
		criteria.createAlias("periodYear", "periodYear");
		criteria.add(Restrictions.in("id", periodIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("periodYear.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Packs the parameter data into the generic NameValueModel fields. Only the referenced ids are
	 * read, so no aliases are needed for courseVariant, programBatchPeriodConfiguration or
	 * section.
	 */
	@Override
	public List<NameValueModel> findParamByCourseVariantIds(Collection<Long> courseVariantIds, Collection<Long> periodIds, Collection<Long> sectionIds){
		Criteria criteria = getCriteria();

		if (!CollectionUtils.isEmpty(courseVariantIds))	{
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (!CollectionUtils.isEmpty(periodIds))	{
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (!CollectionUtils.isEmpty(sectionIds))	{
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// Field mapping: secondId holds the course variant, longValue the period,
		// programBatchStudentId the section, floatValue the credits and value the grade type.
		projections.put("courseVariant.id", "secondId");
		projections.put("programBatchPeriodConfiguration.id", "longValue");
		projections.put("section.id", "programBatchStudentId");
		projections.put("courseCredits", "floatValue");
		projections.put("courseGradeType", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * This uses the same joins and filters as findLecturerCostDefGridData. The row id goes to
	 * parametrizationId, and course ids, names and codes plus both faculty codes are added.
	 */
	@Override
	public List<LecturerCostingDefModel> findBulkDataForCourseCosting(Long alId, Long atId, List<Long> facultyList, List<Long> courseList,
			List<Long> courseVariantList, List<Long> batchIds, List<Long> periodId) {

		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys","pbcf",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);

		if (atId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", atId));
		}
		if(alId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", alId));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (periodId != null && !periodId.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		}
		if (facultyList != null && !facultyList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("faculty.id", facultyList),
					Restrictions.in("alternateFaculty.id", facultyList)));
		}
		if (courseList != null && !courseList.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseList),
					Restrictions.in("course.parentCourse.id", courseList)));
		}
		if (courseVariantList != null && !courseVariantList.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "parametrizationId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermName");
		projections.put("faculty.id", "facultyId"); 
		projections.put("faculty.printName", "facultyName");
		projections.put("alternateFaculty.id","alterNateFacultyId");
		projections.put("alternateFaculty.printName","alterNateFacultyName");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantName");
		projections.put("batch.id", "batchId");			
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName" ,"courseName" );
		projections.put("course.courseCode" ,"courseCode" );
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("faculty.code", "facultyCode");
		projections.put("alternateFaculty.code", "alternateFacultyCode");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LecturerCostingDefModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Resolves a single parameter row from display values, such as those read from an import row.
	 * Every text filter is an exact match, and a null or empty value skips that filter.
	 */
	@Override
	public LecturerCostingDefModel findLCDModelForCourseCostingMapper(Long alId, Long atId,
			String courseCode, String couseName, String courseVariantName, String facultyName,
			String programCode, String batchName, String periodName) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration","programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys","pbcf",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.facultyId", "faculty", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbcf.alternateFacultyId", "alternateFaculty", JoinType.LEFT_OUTER_JOIN);

		if (atId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", atId));
		}
		if(alId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", alId));
		}
		// The code matches either the course itself or its parent course. The name filter below
		// does the same.
		if (courseCode != null && !courseCode.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.eq("course.courseCode", courseCode),
					Restrictions.eq("parentCourse.courseCode", courseCode)));
		}
		if (couseName != null && !couseName.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.eq("course.courseName", couseName),
					Restrictions.eq("parentCourse.courseName", couseName)));
		}
		if (courseVariantName!= null && !courseVariantName.isEmpty()) {
			criteria.add(Restrictions.eq("courseVariant.courseVariantCode", courseVariantName));
		}
		if (programCode != null && !programCode.isEmpty()) {
			criteria.add(Restrictions.eq("program.programCode", programCode));
		}
		// The faculty name matches either the main or the alternate faculty print name.
		if (facultyName != null && !facultyName.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.eq("faculty.printName", facultyName),
					Restrictions.eq("alternateFaculty.printName", facultyName)));
		}
		if (batchName != null && !batchName.isEmpty()) {
			criteria.add(Restrictions.eq("batch.batchName", batchName));
		}
		if (periodName != null && !periodName.isEmpty()) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.programPeriodName", periodName));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "parametrizationId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermName");
		projections.put("faculty.id", "facultyId"); 
		projections.put("faculty.printName", "facultyName");
		projections.put("alternateFaculty.id","alterNateFacultyId");
		projections.put("alternateFaculty.printName","alterNateFacultyName");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("courseVariant.courseVariantCode","courseVariantName");
		projections.put("batch.id", "batchId");			
		projections.put("batch.batchName", "batchName");
		projections.put("program.id", "programId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName" ,"courseName" );
		projections.put("course.courseCode" ,"courseCode" );
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");


		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList,LecturerCostingDefModel.class);
		// uniqueResult returns null when nothing matches and throws when more than one row
		// remains, so the filters must narrow the result to one row.
		return (LecturerCostingDefModel) criteria.uniqueResult();

	}
}
