/*
 * Gathers, for one academic term, the exam events to timetable, the students sitting them, the
 * courses each program year offers, stored module activity records and enrollment totals per
 * course code. Every method follows the same order: build native SQL text, get a query object from
 * the inherited helper, bind named parameters, declare a Hibernate type for each column alias,
 * attach an alias-to-bean transformer, then run it through the inherited select helper. No state
 * is kept between calls, so each result depends only on the arguments and the current database
 * contents.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.SyllabusplusCourse;
import in.oblaro.academia.common.wsentity.SyllabusplusExamModel;
import in.oblaro.academia.common.wsentity.SyllabusplusExamStudentModel;
import in.oblaro.academia.common.wsentity.SyllabusplusModuleAndActivity;
import in.oblaro.academia.common.wsentity.SyllabusplusProgramPeriodYearModel;
import in.oblaro.academia.server.dao.SyllabusplusExamSchedulingInfoDAO;
import in.oblaro.academia.server.entity.Course;

import java.util.List;
import java.util.Set;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean under this name; the generic base is typed to Course, but
 * every query here returns a flat report model rather than Course entities.
 */
@Repository("syllabusplusExamSchedulingInfoDAO")
public class SyllabusplusExamSchedulingInfoDAOImpl extends GenericDAOImpl<Course, Long> implements SyllabusplusExamSchedulingInfoDAO {

	public SyllabusplusExamSchedulingInfoDAOImpl() {
		super(Course.class);
	}

	/**
	 * Returns one row per course variant, evaluation method and event where both the plan and the
	 * event require a timetable, the term code matches, and the event's conducted date lies
	 * between fromDate and toDate inclusive, ordered by evaluation-type-course id and then
	 * variant. The inner joins walk plan, level one, level two, sequence and sequence detail, so
	 * an event missing any of those links is dropped. Parent course fields become empty strings
	 * when the course has no parent, while parentcourseId stays null.
	 */
	@Override
	public List<SyllabusplusExamModel> getSyllabusplusExam(String academicTermCode,
			String fromDate, String toDate) {
		// The count column is the number of enrollments of the row's course variant that have no
		// exit date; the subquery groups by that single variant, so it yields at most one value,
		// and ifnull turns the no-enrollment case into 0. For example, a variant with three
		// current enrollments and one exited enrollment gives 3.
		String hql = "SELECT evalTypeCourse.id AS typeCourseID, "
				+ "   plan.id AS evalPlanId, "
				+ "   evalType.id AS evalTypeId, "
				+ "   evalSubType.id AS evalSubTypeId, "
				+ "   evalMethod.id AS evalMethodId, "
				+ "   event.id AS eventId, "
				+ "   evalTypeCourse.courseVariantId as courseVarientId, "
				+ "   sh.sequenceName as methodName, "
				+ "   event.detailSequenceNumber as eventName, "
				+ "   plan.evaluationPlanNumber as schemName, "
				+ "   act.itemCode as academicTerm, "
				+ "   co.id as courseId, "
				+ "   co.courseCode as courseCode, "
				+ "   co.courseName as courseName, "
				+ "   ifnull(co.courseNameLanguageOne,'') as courseNameLanguageOne, "
				+ "   ifnull(co.courseShortNameLanguageOne,'') as courseShortNameLanguageOne, "
				+ "   ifnull(co.courseNameLanguageTwo,'') as courseNameLanguageTwo, "
				+ "   ifnull(co.courseShortNameLanguageTwo,'') as courseShortNameLanguageTwo, "
				+ "   pco.id as parentcourseId, "
				+ "   ifnull(pco.courseCode,'') as parentCourseCode, "
				+ "   ifnull(pco.courseName,'') as parentCourseName, "
				+ "   ifnull(pco.courseNameLanguageOne,'') as parentCourseNameLanguageOne, "
				+ "   ifnull(pco.courseShortNameLanguageOne,'') as parentCourseShortNameLanguageOne, "
				+ "   ifnull(pco.courseNameLanguageTwo,'') as parentCourseNameLanguageTwo, "
				+ "   ifnull(pco.courseShortNameLanguageTwo,'') as parentCourseShortNameLanguageTwo, "
				+ " "
				+ "   d.shortCode as deptCode, "
				+ "   ifnull((select count(courseVarientId) from student_course_enrollment "
				+ "    where courseVarientId=evalTypeCourse.courseVariantId and exitDate is null group by courseVarientId),0) as count"
				+ " "
				+ "FROM  evaluation_type_course AS evalTypeCourse INNER JOIN evaluation_plan AS plan "
				+ "ON plan.id = evalTypeCourse.evaluationPlanId "
				+ "INNER JOIN evaluation_plan_level_one AS evalType "
				+ "ON evalType.evaluationPlanId = plan.id "
				+ "INNER JOIN evaluation_plan_level_two AS evalSubType "
				+ "ON evalSubType.evalPlanLevelOneId = evalType.id "
				+ "INNER JOIN evaluation_sequence AS evalMethod "
				+ "ON evalMethod.evalPlanLevelTwoId = evalSubType.id "
				+ "INNER JOIN eval_seq_detail AS event "
				+ "ON event.evalSequenceId = evalMethod.id "
				+ "INNER JOIN exam_event_detail as dynamicEvent "
				+ "ON dynamicEvent.eventId=event.id and evalTypeCourse.id=dynamicEvent.evaluationTypeCourseId "
				+ "inner join sequence_header sh on sh.id= evalMethod.evalSequenceId "
				+ "inner join course_variants cv on cv.id= evalTypeCourse.courseVariantId "
				+ "inner join courses co on co.id=cv.courseId "
				+ "inner join department d on d.id=co.departmentId "
				+ "left join courses pco on pco.id=co.parentCourseId "
				+ "left join academic_term act on act.id=plan.academicTermId "
				+ "where plan.whetherTimetableRequired=true and event.whetherTimetableRequired=true "
				+ " and  act.itemCode=:academicTermCode and dynamicEvent.conductedDate between :fromDate and :toDate "
				+ " group by evalTypeCourse.courseVariantId, evalMethod.id,event.id order by evalTypeCourse.id ,evalTypeCourse.courseVariantId;";
		// The text is native SQL, so table and column names must match the database schema, and
		// database functions such as ifnull are sent as written.
		SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
		if (academicTermCode != null) {
			query.setParameter("academicTermCode", academicTermCode);
		}
		
		// The dates are bound as strings, so their format must be one the database can compare
		// against conductedDate; BETWEEN includes both end points.
		query.setParameter("fromDate",fromDate);
		query.setParameter("toDate",toDate);
		// Each alias gets an explicit type so the transformer receives Long or String values.
		// Every alias listed must match a settable property of SyllabusplusExamModel, so renaming
		// a column alias in the SQL needs the same change here and in the bean.
		query.addScalar("typeCourseID", new LongType());
		query.addScalar("evalPlanId", new LongType());
		query.addScalar("evalTypeId", new LongType());
		query.addScalar("evalSubTypeId", new LongType());
		query.addScalar("evalMethodId", new LongType());
		query.addScalar("eventId", new LongType());
		query.addScalar("courseVarientId", new LongType());
		query.addScalar("methodName", new StringType());
		query.addScalar("eventName", new StringType());
		query.addScalar("schemName", new StringType());
		query.addScalar("academicTerm", new StringType());
		query.addScalar("courseId", new LongType());
		query.addScalar("courseCode", new StringType());
		query.addScalar("courseName", new StringType());
		query.addScalar("courseNameLanguageOne", new StringType());
		query.addScalar("courseShortNameLanguageOne", new StringType());
		query.addScalar("courseNameLanguageTwo", new StringType());
		query.addScalar("courseShortNameLanguageTwo", new StringType());
		query.addScalar("parentcourseId", new LongType());
		query.addScalar("parentCourseCode", new StringType());
		query.addScalar("parentCourseName", new StringType());
		query.addScalar("parentCourseNameLanguageOne", new StringType());
		query.addScalar("parentCourseShortNameLanguageOne", new StringType());
		query.addScalar("parentCourseNameLanguageTwo", new StringType());
		query.addScalar("parentCourseShortNameLanguageTwo", new StringType());
		query.addScalar("deptCode", new StringType());
		query.addScalar("count", new LongType());
		// aliasToBean creates one SyllabusplusExamModel per result row and calls the setter named
		// by each declared alias.
		query.setResultTransformer(Transformers.aliasToBean(SyllabusplusExamModel.class));
		return this.<SyllabusplusExamModel>executeHQLSelectQuery(query);
	}

	/**
	 * Lists the students expected at each timetabled exam event in the date range, one row per
	 * course variant, evaluation method, event and admission. Only enrollments with status Regular
	 * and no exit date count, and both the admission and the user must be active. The term filter
	 * applies to the academic term of the student's program batch period, not to the evaluation
	 * plan's term.
	 */
	@Override
	public List<SyllabusplusExamStudentModel> getSyllabusplusExamStudent(String academicTermCode,
			String fromDate, String toDate) {

		// A null external reference is replaced by a fixed literal and a null period year id by 1,
		// so those bean fields are never null. Parent course text fields become empty strings when
		// there is no parent, but parentCourseId stays null.
		String hql = "select event.id as eventId,event.detailSequenceNumber as eventName,ad.code as admissionId,u.code as studentId "
				+ ",ifnull(per.externalSysRefOne,'1234567890') as externalSysRefOne, u.firstName as firstName,u.lastName as lastName,p.id as programId,p.programCode as programCode"
				+ ",p.programName as programName,b.id as batchId,b.batchName as batchName,period.id as periodId,ifnull(period.periodYearId,1) as periodYearId,period.programPeriodName as periodName,py.itemValue as periodYear"
				+",act.itemCode as academicTerm,cv.id as courseVarientId,co.id as courseId"
				+",co.courseCode as courseCode,co.courseName as courseName"
                +",ifnull(co.courseNameLanguageOne,'') as courseNameLanguageOne,ifnull(co.courseShortNameLanguageOne,'') as courseShortNameLanguageOne,ifnull(co.courseNameLanguageTwo,'') as courseNameLanguageTwo,ifnull(co.courseShortNameLanguageTwo,'') as courseShortNameLanguageTwo"
                +",pco.id as parentCourseId,ifnull(pco.courseCode,'') as parentCourseCode,ifnull(pco.courseName,'') as parentCourseName"
                +",ifnull(pco.courseNameLanguageOne,'') as parentCourseNameLanguageOne,ifnull(pco.courseShortNameLanguageOne,'') as parentCourseShortNameLanguageOne,ifnull(pco.courseNameLanguageTwo,'') as parentCourseNameLanguageTwo,ifnull(pco.courseShortNameLanguageTwo,'') as parentCourseShortNameLanguageTwo"

				+" from student_course_enrollment sce " 
				+" INNER JOIN evaluation_type_course AS evalTypeCourse"
				+" on evalTypeCourse.courseVariantId=sce.courseVarientId and sce.enrollCourseStatus='Regular' and sce.exitDate is null"
				+" INNER JOIN evaluation_plan AS plan" 
				+" ON plan.id = evalTypeCourse.evaluationPlanId" 
				+" INNER JOIN evaluation_plan_level_one AS evalType" 
				+" ON evalType.evaluationPlanId = plan.id" 
				+" INNER JOIN evaluation_plan_level_two AS evalSubType" 
				+" ON evalSubType.evalPlanLevelOneId = evalType.id" 
				+" INNER JOIN evaluation_sequence AS evalMethod" 
				+" ON evalMethod.evalPlanLevelTwoId = evalSubType.id" 
				+" INNER JOIN eval_seq_detail AS event" 
				+" ON event.evalSequenceId = evalMethod.id "
				+" INNER JOIN exam_event_detail as dynamicEvent" 
				+" ON dynamicEvent.eventId=event.id and evalTypeCourse.id=dynamicEvent.evaluationTypeCourseId"
				+" left join academic_term act1 on act1.id=plan.academicTermId"
				+" INNER JOIN prog_batch_period_config period on period.id=sce.programBatchPeriodConfigId"
				+" INNER JOIN batches b on b.id=period.programBatchId"
				+" INNER JOIN programs p on p.id=b.programId"
				+" INNER JOIN academy_location al on al.id=p.academyLocationId"
				+" INNER JOIN academic_term act on act.id=period.academicTermId"
				+" INNER JOIN admission ad on ad.id=sce.admissionId and ad.activeStatus=true"
				+" INNER JOIN users u on u.id=ad.studentId and u.status=true"
				+" INNER JOIN students st on st.userId=ad.studentId" 
				+" INNER JOIN persons per on per.id=st.personId"
				+" INNER JOIN course_variants cv on cv.id=evalTypeCourse.courseVariantId"
				+" INNER JOIN courses co on co.id=cv.courseId"
				+" left join courses pco on pco.id=co.parentCourseId"
				+" left join period_year py on py.id=period.periodYearId"
               
			+" where plan.whetherTimetableRequired=true and event.whetherTimetableRequired=true "
			+ " and act.itemCode=:academicTermCode and dynamicEvent.conductedDate between :fromDate and :toDate "
			+ " group by evalTypeCourse.courseVariantId,evalMethod.id,event.id,sce.admissionId;";
		SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
		if (academicTermCode != null) {
			query.setParameter("academicTermCode", academicTermCode);
		}
		
		query.setParameter("fromDate",fromDate);
		query.setParameter("toDate",toDate);
		// Columns are matched to bean properties by alias, not by position, so this list need not
		// follow the order of the select list.
		query.addScalar("eventId", new LongType());
		query.addScalar("eventName", new StringType());
		query.addScalar("admissionId", new StringType());
		query.addScalar("studentId", new StringType());
		query.addScalar("externalSysRefOne", new StringType());
		query.addScalar("firstName", new StringType());
		query.addScalar("lastName", new StringType());
		query.addScalar("programId", new LongType());
		query.addScalar("programCode", new StringType());
		query.addScalar("programName", new StringType());
		query.addScalar("externalSysRefOne", new StringType());
		query.addScalar("batchId", new LongType());
		query.addScalar("periodId", new LongType());
		query.addScalar("periodYearId", new LongType());
		query.addScalar("batchName", new StringType());
		query.addScalar("periodName", new StringType());
		query.addScalar("periodYear", new StringType());
		query.addScalar("academicTerm", new StringType());
		query.addScalar("courseVarientId", new LongType());
		query.addScalar("courseId", new LongType());
		query.addScalar("courseCode", new StringType());
		query.addScalar("courseName", new StringType());
		query.addScalar("courseNameLanguageOne", new StringType());
		query.addScalar("courseShortNameLanguageOne", new StringType());
		query.addScalar("courseNameLanguageTwo", new StringType());
		query.addScalar("courseShortNameLanguageTwo", new StringType());
		query.addScalar("parentCourseId", new LongType());
		query.addScalar("parentCourseCode", new StringType());
		query.addScalar("parentCourseName", new StringType());
		query.addScalar("parentCourseNameLanguageOne", new StringType());
		query.addScalar("parentCourseShortNameLanguageOne", new StringType());
		query.addScalar("parentCourseNameLanguageTwo", new StringType());
		query.addScalar("parentCourseShortNameLanguageTwo", new StringType());
		query.setResultTransformer(Transformers.aliasToBean(SyllabusplusExamStudentModel.class));
		return this.<SyllabusplusExamStudentModel>executeHQLSelectQuery(query);
	}
	
	/**
	 * For the given term, returns each distinct combination of academy location, program, period
	 * year, component course and optional flag among regular course parameters, ordered by academy
	 * short code. Only academies whose short code is in the fixed list are included, and component
	 * courses whose code equals the excluded literal are dropped.
	 */
	@Override
	public List<SyllabusplusProgramPeriodYearModel> getSyllabusplusProgramAndCourseInfo(
			String academicTermCode, String fromDate, String toDate) {
		
		// A component row matches when it belongs to the course itself or to that course's parent,
		// and co1 is the component's own course. So the reported courseId and courseCode can be
		// the parent's rather than the parameter's course: a parameter on course 20 whose parent
		// is 10 yields rows for the components of both 20 and 10.
		String hql="select al.id as academyLocationId,acd.shortCode as academyCode "
				+",acd.academyName as academyName,p.id as programId,p.programCode as programCode"
				+",p.programName as programName,p.programShortName as programShortName,py.id as yearId"
				+",py.itemValue as yearName,co1.id as courseId,co1.courseCode as courseCode"
				+",param.whetherOptional as whetherOptional from program_batch_course_param param"
				+" join courses co on co.id=param.courseId"
				+" join course_components cco on cco.courseId=co.id or cco.courseId=co.parentCourseId" 
				+" join prog_batch_period_config period on param.progBatchPeriodConfigId=period.id"
				+" join academic_term act on act.id=period.academicTermId"
				+" join period_year py on py.id=period.periodYearId"
				+" join batches b on b.id=period.programBatchId"
				+" join programs p on p.id=b.programId"
				+" join academy_location al on al.id=p.academyLocationId"
				+" join courses co1 on co1.id=cco.courseId"
				+" join academies acd on acd.id=al.academyId"
				+" where act.itemCode=:academicTermCode and acd.shortCode in ('101','102','103','104','105','106','107','108','109')"
				+" and co1.courseCode<>'DO NOT SELECT'"
				+" and param.whetherRegularCourse=true"
				+" group by al.id,p.id,py.id,cco.courseId,param.whetherOptional order by acd.shortCode ;";
		SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
		
		query.setParameter("academicTermCode", academicTermCode);
		
		query.addScalar("academyLocationId", new LongType());
		query.addScalar("academyCode", new StringType());
		query.addScalar("academyName", new StringType());
		query.addScalar("programId", new LongType());
		query.addScalar("programCode", new StringType());
		query.addScalar("programName", new StringType());
		query.addScalar("programShortName", new StringType());
		query.addScalar("yearId", new LongType());
		query.addScalar("yearName", new StringType());
		query.addScalar("courseId", new LongType());
		query.addScalar("courseCode", new StringType());
		// whetherOptional is part of the grouping, so the same course appears twice for one
		// program year if it is optional in one parameter and mandatory in another.
		query.addScalar("whetherOptional", new BooleanType());
		query.setResultTransformer(Transformers.aliasToBean(SyllabusplusProgramPeriodYearModel.class));
		return this.<SyllabusplusProgramPeriodYearModel>executeHQLSelectQuery(query);
		
	}

	/**
	 * Reads the stored module and activity rows for one term code and maps them as they are. Null
	 * text columns become empty strings, and a null sizeOfLocations becomes the string 0, which is
	 * why that column is typed as String rather than as a number.
	 */
	@Override
	public List<SyllabusplusModuleAndActivity> getSyllabusplusModuleAndActivity(
			String academicTermCode, String fromDate, String toDate) {
		String hql = "select id,ifnull(nameOfActivity,'') as nameOfActivity,ifnull(hostKeyOfModuleOfSection,'') as hostKeyOfModuleOfSection,"
				+ " ifnull(hostKeyOfActivityType,'') as hostKeyOfActivityType,"
				+ " ifnull(hostKeyOfSection,'') as hostKeyOfSection,ifnull(hostKeyOfActivity,'') as hostKeyOfActivity,ifnull(sizeOfLocations,'0') as sizeOfLocations,"
				+ "ifnull(academicTerm,'') as academicTerm "
				+ " from syllabusplus_module_and_activity_numbers where academicTerm=:academicTermCode ; ";
		SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
		query.setParameter("academicTermCode", academicTermCode);
		query.addScalar("id", new LongType());
		query.addScalar("nameOfActivity", new StringType());
		query.addScalar("hostKeyOfModuleOfSection", new StringType());
		query.addScalar("hostKeyOfActivityType", new StringType());
		query.addScalar("hostKeyOfSection", new StringType());
		query.addScalar("hostKeyOfActivity", new StringType());
		query.addScalar("sizeOfLocations", new StringType());
		query.addScalar("academicTerm", new StringType());
		query.setResultTransformer(Transformers.aliasToBean(SyllabusplusModuleAndActivity.class));
		return this.<SyllabusplusModuleAndActivity>executeHQLSelectQuery(query);
	}

	/**
	 * Counts enrollments with no exit date for a term, grouped by a normalized course code:
	 * hyphens removed, then cut to the first eight characters. For example, ABC-1234-XY becomes
	 * ABC1234XY and then ABC1234X, so different courses sharing those eight characters are summed
	 * together. A null course code is replaced by a fixed literal before this step. The
	 * courseCodes set is compared with the normalized form, so callers must pass codes normalized
	 * the same way.
	 */
	@Override
	public List<SyllabusplusCourse> getTotalStudentCourseErolledStudent(Set<String> courseCodes,
			String academicTerm) {
		String hql=" select SUBSTRING(replace(ifnull(co.courseCode,'abcdefghijkl'),'-',''),1,8) as courseCode,ifnull(pco.courseCode,'')"
		+" as parentCourseCode,count(sce.admissionId) as totalEnrolledStudents"
		+" from student_course_enrollment sce"
		+" join course_variants cv on cv.id=sce.courseVarientId"
		+" join courses co on co.id=cv.courseId"
		+" left join courses pco on pco.id=co.parentCourseId "
		+" join prog_batch_period_config period on period.id=sce.programBatchPeriodConfigId"
		+" join academic_term act on act.id=period.academicTermId"
		+" where sce.exitDate is null "
		+" and act.itemCode= :academicTermCode "
		+" and SUBSTRING(replace(ifnull(co.courseCode,'abcdefghijkl'),'-',''),1,8) in ( :codess )"
		+" group by SUBSTRING(replace(ifnull(co.courseCode,'abcdefghijkl'),'-',''),1,8) ;";
			SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
			
				query.setParameter("academicTermCode",academicTerm);
				// setParameterList expands the set into the IN list, with one bind value per
				// element.
				query.setParameterList("codess",courseCodes);
				
				
	query.addScalar("courseCode", new StringType());
	query.addScalar("parentCourseCode", new StringType());
	// totalEnrolledStudents counts enrollment rows rather than distinct admissions, so a student
	// enrolled in two variants that share a normalized code is counted twice.
	query.addScalar("totalEnrolledStudents", new LongType());
	query.setResultTransformer(Transformers.aliasToBean(SyllabusplusCourse.class));
	return this.<SyllabusplusCourse>executeHQLSelectQuery(query);
	}

}
