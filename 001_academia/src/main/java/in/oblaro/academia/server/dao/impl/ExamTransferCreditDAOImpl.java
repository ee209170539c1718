/*
 * Hibernate Criteria queries behind the exam transfer credit screens. They look up a student's
 * active programs and batches, list stored transfer credit rows, list the courses a batch offers
 * or parameterizes for transfer, and read grades, earlier results, exemption limits and approved
 * credits. Each query starts from the inherited getCriteria, joins associations by alias, and adds
 * most filters only when the matching argument is non-null. It then fills a DAOUtil projection
 * map, whose entries pair a property path with a model field, applies it with
 * transformResultListToBeanClass, and runs executeCriteria or uniqueResult. The methods share no
 * state and need no call order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicantTransferCreditStatus;
import in.oblaro.academia.common.enumeration.ExamTransferCreditType;
import in.oblaro.academia.common.wsentity.WSExamTransferCreditModel;
import in.oblaro.academia.server.dao.ExamTransferCreditDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExamTransferCredit;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramOtherDetails;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean typed on ExamTransferCredit. Its queries start from whichever entity they
 * need, such as ProgramBatchStudent, Grade, Batch or ProgramCourse, and not only from
 * ExamTransferCredit.
 */
@Repository
public class ExamTransferCreditDAOImpl extends GenericDAOImpl<ExamTransferCredit, Long> implements ExamTransferCreditDAO {

	
	/**
	 * Hands the entity class to the generic base, so its inherited operations work on
	 * ExamTransferCredit.
	 */
	public ExamTransferCreditDAOImpl() {
		super(ExamTransferCredit.class);
	}
	
	/**
	 * Lists the programs of a student's batch enrollments, reached from admission to student and
	 * from batch to program; a null studentId drops the student filter and covers every
	 * enrollment.
	 */
	@Override
	public List<ExamNameValueModel> getProgram(Long studentId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		if(studentId!= null)
			criteria.add(Restrictions.eq("student.id", studentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		// Keeps only enrollment rows whose exitDate is null, so rows with a recorded exit are left
		// out.
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.addOrder(Order.asc("program.programCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns each matching batch paired with its period configuration: id and value come from the
	 * batch, and secondId and secondValue come from the period.
	 */
	@Override
	public List<ExamNameValueModel> getBatch(Long studentId, Long programId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		if(studentId!= null)
			criteria.add(Restrictions.eq("student.id", studentId));
		// batch.program.id is reached through the batch alias, so no program alias is needed here.
		if(programId!= null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		criteria.add(Restrictions.isNull("exitDate"));
		// Keeps only enrollment rows whose linked period configuration is flagged as the program's
		// current period.
		criteria.add(Restrictions.eq("programBatchPeriodConfiguration.isCurrentPeriodOfProgram",true));
		criteria.addOrder(Order.asc("batch.batchName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("programBatchPeriodConfiguration.id", "secondId");
		projections.put("batch.printName", "value");
		projections.put("programBatchPeriodConfiguration.printName", "secondValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}

	
	/**
	 * Grid rows of stored transfer credits for a student, program and batch, split by credit type.
	 * Each null id widens the search.
	 */
	@Override
	public List<WSExamTransferCreditModel> getExamTransferGridData(Long studentId, Long programId, Long batchId, String type) {
		Criteria criteria = getCriteria(ExamTransferCredit.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("course", "course");
		// document, user and credit type are left joins, so rows with no document, no approving
		// user or no credit type still appear with null documentId, facultyApproverName or
		// currentGrade. The other aliases are inner joins and drop rows that lack them.
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.creditType", "creditType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm");
		if(studentId!= null)
			criteria.add(Restrictions.eq("student.id", studentId));
		if(programId!= null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if(batchId!= null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		// Only a type equal to EXTERNAL, ignoring case, selects external credits. For example,
		// "external" gives EXTERNAL_TRANSFER_CREDIT, while "Internal", "", null or any other text
		// gives INTERNAL_TRANSFER_CREDIT.
		if (type != null && !type.isEmpty() && type.equalsIgnoreCase("EXTERNAL")) {
			criteria.add(Restrictions.eq("examTransferCreditType", ExamTransferCreditType.EXTERNAL_TRANSFER_CREDIT));
		}else {
			criteria.add(Restrictions.eq("examTransferCreditType", ExamTransferCreditType.INTERNAL_TRANSFER_CREDIT));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("this.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("batch.program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		// The same period fills two fields: programPeriodName from its programPeriodName and
		// transferProgramPeriodName from its printName.
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("period.printName", "transferProgramPeriodName");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.courseCredits", "courseCredit");
		projections.put("marksGrade", "marksGrade");
		projections.put("equivalentCourseCode", "equivalentCourseCode");
		projections.put("equivalentCourseName", "equivalentCourseName");
		projections.put("equivalentCourseCredit", "equivalentCourseCredit");
		projections.put("obtainedMarksGrade", "obtainedMarksGrade");
		projections.put("course.courseMarksGrades", "courseMarksGrades");
		projections.put("applicantTransferCreditStatus", "applicantTransferCreditStatus");
		projections.put("studentRemark", "studentRemark");
		projections.put("document.id", "documentId");
		projections.put("gradePoint", "gradePoint");
		projections.put("courseGradeType", "courseGradeType");
		projections.put("institueName", "institueName");
		projections.put("examTransferCreditType", "examTransferCreditType");
		
		projections.put("facultyRemark", "facultyRemark");
		projections.put("facultyApproverDate", "facultyApproverDate");
		projections.put("completionDate", "completionDate");
		projections.put("user.printName", "facultyApproverName");
		// The batch credit type's value is exposed as currentGrade.
		projections.put("creditType.value", "currentGrade");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermValue");

		projections.put("batch.showMappedCoursesforCreditTransfer", "showMappedCoursesforCreditTransfer");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSExamTransferCreditModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists course parameter rows for a program or batch, with period, academic term and course
	 * details, into WSExamTransferCreditModel.
	 */
	@Override
	public List<WSExamTransferCreditModel> findParameterizedCourseDetail(Long programId, Long batchId, String tranfserType) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("batch.creditType", "creditType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course");
		criteria.createAlias("period.academicTerm", "academicTerm");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		// Only INTERNAL, ignoring case, adds the result-status joins, the portal flag filter and
		// three extra projections. A null or any other type leaves them out, so those model fields
		// stay unset; unlike getExamTransferGridData, null does not mean internal here.
		if (tranfserType !=null && tranfserType.equalsIgnoreCase("INTERNAL")) {
			criteria.createAlias("batch.batchResultStatus", "batchResultStatus", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batchResultStatus.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
			// Internal lookups keep only batches whose isTransferCreditFromStudentPortalId is
			// true.
			criteria.add(Restrictions.eq("batch.isTransferCreditFromStudentPortalId", true));
			projections.put("batch.isEquivalenceCheck", "isEquivalenceCheck");
			projections.put("resultStatus.value", "transferResultStatus");
			projections.put("batch.isTransferCreditFromStudentPortalId", "isTransferCreditFromStudentPortal");
		}
		
		ProjectionList proList = Projections.projectionList();
		projections.put("this.id", "id");
		projections.put("batch.program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "programPeriodName");
		projections.put("course.id", "courseId");
		// courseVariant.id has no declared alias and is read straight from the root
		// ProgramBatchCourseParam.
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.courseCredits", "courseCredit");
		projections.put("courseMarksGrades", "courseMarksGrades");
		projections.put("courseGradeType", "courseGradeType");
		projections.put("creditType.value", "currentGrade");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermValue");
		projections.put("batch.showMappedCoursesforCreditTransfer", "showMappedCoursesforCreditTransfer");
		// Passes a group-by on course.id to DAOUtil together with the field map.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExamTransferCreditModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Same shape as findParameterizedCourseDetail but starts from ProgramCourse, the courses
	 * mapped to a batch through programCoursePeriod, and projects no row id.
	 */
	@Override
	public List<WSExamTransferCreditModel> findOfferedCourseDetail(Long programId, Long batchId,String tranfserType) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		// period is an inner join, so a program course whose programCoursePeriod has no period
		// drops out, despite the outer join one step earlier.
		criteria.createAlias("programCoursePeriod.period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// The pbcp join carries an extra join condition that ties each course parameter to the
		// same batch as the program course row; Restrictions.or wraps that single condition.
		criteria.createAlias("course.programBatchCourseParams", "pbcp",JoinType.LEFT_OUTER_JOIN,Restrictions.or(Restrictions.eqProperty("this.batch.id", "pbcp.batch.id")));
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.creditType", "creditType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		// Only batches flagged showMappedCoursesforCreditTransfer are listed. Because the filter
		// sits on a left-joined alias, it also drops program courses that have no batch.
		criteria.add(Restrictions.eq("batch.showMappedCoursesforCreditTransfer", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		// As in findParameterizedCourseDetail, only INTERNAL adds the result-status joins, the
		// portal flag filter and their projections.
		if (tranfserType !=null && tranfserType.equalsIgnoreCase("INTERNAL")) {
			criteria.createAlias("batch.batchResultStatus", "batchResultStatus", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batchResultStatus.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("batch.isTransferCreditFromStudentPortalId", true));
			projections.put("batch.isEquivalenceCheck", "isEquivalenceCheck");
			projections.put("resultStatus.value", "transferResultStatus");
			projections.put("batch.isTransferCreditFromStudentPortalId", "isTransferCreditFromStudentPortal");
		}
		
		ProjectionList proList = Projections.projectionList();
		projections.put("batch.program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "programPeriodName");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.courseCredits", "courseCredit");
		projections.put("course.courseMarksGrades", "courseMarksGrades");
		projections.put("course.courseGradeType", "courseGradeType");
		projections.put("creditType.value", "currentGrade");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermValue");
		projections.put("batch.showMappedCoursesforCreditTransfer", "showMappedCoursesforCreditTransfer");
		// Group-by on course.id, passed along with the field map as in
		// findParameterizedCourseDetail.
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExamTransferCreditModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists grades of one grade type, or of every type when gradeType is null. The descending
	 * gradeRangeTo order puts the highest range first.
	 */
	@Override
	public List<ExamNameValueModel> findGradeTypeBycourse(String gradeType) {
		Criteria criteria = getCriteria(Grade.class);
		if (gradeType!= null)
			criteria.add(Restrictions.eq("gradeType", gradeType));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("this.id", "id");
		projections.put("this.gradeName", "value");
		projections.put("this.gradeType", "code");
		// gradePoint is carried in doubleValue, and the grade type is reused as code.
		projections.put("this.gradePoint", "doubleValue");
		criteria.addOrder(Order.desc("gradeRangeTo"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	
	}
	
	/**
	 * Looks up a stored transfer credit by admission, program, batch, period and course. Each null
	 * key is left unfiltered, so passing all nulls returns any one stored row.
	 */
	@Override
	public ExamTransferCredit findTransferCreditDataExist(Long admissionId, Long programId, Long batchId, Long periodId,
			Long courseId) {
		Criteria criteria = getCriteria(ExamTransferCredit.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("course", "course");
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		
		if(admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if(batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		if(periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		// Capping at one row keeps uniqueResult from throwing when several rows match. The method
		// then returns whichever row the database gives first, or null when none match.
		criteria.setMaxResults(1);
		return (ExamTransferCredit) criteria.uniqueResult();
	}
	
	/**
	 * Reads a student's evaluation results for given courses from periods other than periodId,
	 * with each course's equivalence code and name. Marks go to doubleValue and credits to
	 * floatValue.
	 */
	@Override
	public List<ExamNameValueModel> findResultStatusForTransferCredit(Long studentId,Long batchId, Long periodId, List<Long> equiCourseList, List<String> transferResultStatus) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		// The equivalence join is a left join. A course with several equivalence rows yields one
		// result row per equivalence, and a course with none still appears with null code and
		// secondValue.
		criteria.createAlias("course.courseEquivalence", "courseEquivalence", JoinType.LEFT_OUTER_JOIN);
		
		if(studentId != null)
			criteria.add(Restrictions.eq("student.id", studentId));
		// ne excludes the given period, so only results from other periods come back; a null
		// periodId keeps every period.
		if(periodId != null)
			criteria.add(Restrictions.ne("period.id", periodId));
		// A null or empty course list adds no course filter rather than matching nothing, so
		// results for every course are returned.
		if(equiCourseList != null && !equiCourseList.isEmpty())
			criteria.add(Restrictions.in("course.id", equiCourseList));
		// status must be one of the given texts; a null or empty list likewise keeps all statuses.
		if(transferResultStatus != null && !transferResultStatus.isEmpty())
			criteria.add(Restrictions.in("status", transferResultStatus));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("course.id", "secondId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("effectiveMarks", "doubleValue");
		projections.put("grade", "academyLocation");
		projections.put("courseEquivalence.courseEquivalentCode", "code");
		projections.put("courseEquivalence.courseEquivalentName", "secondValue");
		projections.put("course.courseCredits", "floatValue");
		projections.put("academyLocation.displayName", "value");
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Program search for a picker, narrowed by academy location, admission and free text; id,
	 * programName and programCode fill id, value and code.
	 */
	@Override
	public List<ExamNameValueModel> findProgramByALAndStudentId(Long academyLocationId, Long admissionId, String qry) {
		Criteria criteria = getCriteria(Program.class);
		// Admissions are left joined. With admissionId null, programs without admissions still
		// show; with it set, the equality drops them.
		criteria.createAlias("admissions", "admission", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		Disjunction disjunction=Restrictions.disjunction();
		// A null or empty qry adds no text filter. Otherwise the text must occur anywhere,
		// ignoring case, in code, name or print name; for example, "eng" matches a name containing
		// "Engineering".
		if(qry != null && !qry.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("programCode", qry, MatchMode.ANYWHERE))
					   .add(Restrictions.ilike("programName", qry, MatchMode.ANYWHERE))
					   .add(Restrictions.ilike("programNameToBePrint", qry, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programName", "value");
		projections.put("programCode", "code");
		criteria.addOrder(Order.asc("programName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Student search returning one row per admission: id is the admission id, code the student
	 * code, value the person's print name and secondValue the admission code.
	 */
	@Override
	public List<ExamNameValueModel> findStudentByAcademyLocation(Long academyLocationId,String qry) {
		Criteria criteria = getCriteria(Student.class);
		// admissions is an inner join, so students with no admission never appear.
		criteria.createAlias("admissions", "admissions");
		criteria.createAlias("person", "person");
		criteria.createAlias("userAcademyLocations", "userAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		// The location link is a left join, but once academyLocationId is set the equality drops
		// students with no link to that location.
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		Disjunction disjunction=Restrictions.disjunction();
		// Free text is matched case-insensitively anywhere in the student code, the person's print
		// name or the admission code.
		if(qry != null && !qry.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("code", qry, MatchMode.ANYWHERE))
					   .add(Restrictions.ilike("person.printName", qry, MatchMode.ANYWHERE))
					   .add(Restrictions.ilike("admissions.code", qry, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admissions.id", "id");
		projections.put("code", "code");
		projections.put("person.printName", "value");
		projections.put("admissions.code", "secondValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Light rows for one admission and batch carrying only ids, grade type, status and credit
	 * type. Null arguments widen the query to all admissions or all batches.
	 */
	@Override
	public List<WSExamTransferCreditModel> findAllDataByAdmissionAndBatch(Long admissionId, Long batchId) {
		Criteria criteria = getCriteria(ExamTransferCredit.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		// admission.id is read from the root's own association, so no admission alias is needed.
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("this.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("batch.id", "batchId");
		projections.put("courseGradeType", "courseGradeType");
		projections.put("applicantTransferCreditStatus", "applicantTransferCreditStatus");
		projections.put("examTransferCreditType", "examTransferCreditType");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSExamTransferCreditModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Batch search for a program and admission that lists only batches still running, as id and
	 * printName.
	 */
	@Override
	public List<ExamNameValueModel> findBatchByProgramAndAdmission(Long admissionId, Long programId, String qry) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program");
		// program.admissions is an inner join, so only batches whose program has admissions
		// appear, and with admissionId set only programs linked to that admission.
		criteria.createAlias("program.admissions", "admissions");
		if (admissionId != null)
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		Disjunction disjunction=Restrictions.disjunction();
		if(qry != null && !qry.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("batchName", qry, MatchMode.ANYWHERE))
					   .add(Restrictions.ilike("printName", qry, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		// tillDate is compared against the current moment, time of day included. A batch whose
		// tillDate holds midnight of today is already earlier than now and drops out.
		criteria.add(Restrictions.ge("tillDate", new Date()));
		criteria.addOrder(Order.asc("batchName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists a student's live course enrollments in a batch: id is the enrollment id, secondId the
	 * period, and longValue the course reached through the course variant.
	 */
	@Override
	public List<ExamNameValueModel> findStudentCourseEnrollmentDetails(Long studentId, Long batchId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		if (studentId != null)
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		if (batchId != null)
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		// Enrollments with a recorded exitDate are left out.
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("period.id", "secondId");
		projections.put("course.id", "longValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * For batches that accept transfer credit from the student portal, reads the equivalence check
	 * flag as check, the result status value as value and the portal flag as secondCheck.
	 */
	@Override
	public List<ExamNameValueModel> findBatchForEquivalence(Long programId, Long batchId) {
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("batchResultStatus", "batchResultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batchResultStatus.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isTransferCreditFromStudentPortalId", true));
		if(programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		// The batch filter goes through batchResultStatus.batch.id rather than the root id. With
		// batchId set, a batch with no result status row drops out despite the left join, and a
		// batch with several yields several rows.
		if(batchId != null)
			criteria.add(Restrictions.eq("batchResultStatus.batch.id", batchId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("isEquivalenceCheck", "check");
		projections.put("resultStatus.value", "value");
		projections.put("isTransferCreditFromStudentPortalId", "secondCheck");
		projections.put("this.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Reads a program's exempted credit limit into doubleValue, with the details row id as id.
	 */
	@Override
	public ExamNameValueModel findProgramOtherDetails(Long programId) {
		Criteria criteria = getCriteria(ProgramOtherDetails.class);
		if(programId != null)
			criteria.add(Restrictions.eq("program.id", programId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("this.id", "id");
		projections.put("programExemptedCreditLimit", "doubleValue");
		// At most one row: uniqueResult returns null when the program has no details row, and a
		// null programId returns the first details row of any program.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return (ExamNameValueModel) criteria.uniqueResult();
	}
	
	/**
	 * Lists approved transfer credits for an admission, program and batch, with each course's
	 * credits in floatValue.
	 */
	@Override
	public List<ExamNameValueModel> getExamTranferCreditForExemption(Long admissionId, Long programId, Long batchId) {
		Criteria criteria = getCriteria(ExamTransferCredit.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("course", "course");
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));
		if (programId != null)
			criteria.add(Restrictions.eq("batch.program.id", programId));
		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));
		// Only rows with APPROVE status pass. Restrictions.or wraps a single condition here, so it
		// acts as plain equality.
		criteria.add(Restrictions.or(Restrictions.eq("applicantTransferCreditStatus", ApplicantTransferCreditStatus.APPROVE)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("this.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("batch.program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("course.courseCredits", "floatValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamNameValueModel.class);
		return executeCriteria(criteria);
	}
	
	
	/**
	 * Lists the top-level courses mapped to one batch, with period and academic term, for batches
	 * flagged to show mapped courses.
	 */
	@Override
	public List<WSExamTransferCreditModel> findNonParameterizedCoursesForTransferCredit(Long batchId) {
		// A null batchId returns an empty list without running any query.
		if (null==batchId) {
			return Collections.emptyList();
		}
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod.period", "period");
		// academicTerm is an inner join here, unlike the left join in findOfferedCourseDetail, so
		// periods with no academic term drop out.
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		// Only courses with no parentCourse are listed.
		criteria.add(Restrictions.isNull("course.parentCourse"));
		criteria.add(Restrictions.eq("batch.showMappedCoursesforCreditTransfer", Boolean.TRUE));

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("this.id", "id");
		projections.put("batch.program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "programPeriodName");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.courseCredits", "courseCredit");
		projections.put("course.courseMarksGrades", "courseMarksGrades");
		projections.put("course.courseGradeType", "courseGradeType");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermValue");
		projections.put("batch.showMappedCoursesforCreditTransfer", "showMappedCoursesforCreditTransfer");
		// Groups on the course and period pair, so one course mapped in two periods stays as two
		// rows.
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExamTransferCreditModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the course and period pairs whose course variant allows transfer credits, encoded as
	 * strings for quick membership checks.
	 */
	@Override
	public Set<String> findParameterizedCoursesForTransferCredit(Set<Long> courseIds, Set<Long> periodIds) {
		// If either set is null or empty, returns an empty set without running any query.
		if(CollectionUtils.isEmpty(courseIds)||CollectionUtils.isEmpty(periodIds)) {
			return Collections.emptySet();
		}
		
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("course", "course");
		if(courseIds != null && !courseIds.isEmpty())
			criteria.add(Restrictions.in("course.id", courseIds));
		if(periodIds != null && !periodIds.isEmpty())
			criteria.add(Restrictions.in("period.id", periodIds));
		// Keeps only parameter rows whose course variant has whetherTransferCredits true.
		criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", Boolean.TRUE));
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "periodId");
		projections.put("course.id", "courseId");
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSExamTransferCreditModel.class);
		List<WSExamTransferCreditModel> finalList = executeCriteria(criteria);
		Set<String> finalSet = new HashSet<String>();
		if(!CollectionUtils.isEmpty(finalList)) {
			for(WSExamTransferCreditModel model:finalList) {
				// Key is courseId, underscore, periodId; for example, course 12 in period 7 gives
				// "12_7". Duplicate pairs collapse in the set.
				String key = model.getCourseId()+"_"+model.getPeriodId();
				finalSet.add(key);
			}
		}
		return finalSet;
	}
	
	/**
	 * Set-based form of findAllDataByAdmissionAndBatch. It fetches all admission and batch
	 * combinations in one query, and callers group the rows by admissionId, batchId and
	 * examTransferCreditType.
	 */
	@Override
	public List<WSExamTransferCreditModel> findAllDataByAdmissionAndBatchNew(Set<Long> admissionIds, Set<Long> batchIds) {
		// Same projections as findAllDataByAdmissionAndBatch, but filtered with in-lists instead
		// of single ids.
		Criteria criteria = getCriteria(ExamTransferCredit.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		// A null or empty set drops that filter. With both empty, every transfer credit row is
		// returned, not none.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("this.id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("batch.id", "batchId");
		projections.put("courseGradeType", "courseGradeType");
		projections.put("applicantTransferCreditStatus",
				"applicantTransferCreditStatus");
		projections.put("examTransferCreditType", "examTransferCreditType");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSExamTransferCreditModel.class);
		return executeCriteria(criteria);
	}
}
