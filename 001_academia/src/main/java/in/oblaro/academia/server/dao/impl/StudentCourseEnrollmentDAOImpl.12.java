package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentSDModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>
implements StudentCourseEnrollmentDAO {


	/* Updates the number of exam attempts of each given enrollment */
	@Override
	public void updateAllNoOfAttempt(List<NameValueModel> enrollments) {
		// This is native SQL against the table, despite the variable name. One UPDATE runs per
		// entry, and null entries or entries without byteData are skipped.
		String hql = "UPDATE student_course_enrollment SET noOfExamAttempt=:noOfExamAttempt WHERE id=:enrollmentId";
		for (NameValueModel nameValueModel : enrollments) {
			if(nameValueModel != null && nameValueModel.getByteData()!=null){
				Query query = getCrntSession().createSQLQuery(hql);
				query.setParameter("noOfExamAttempt", nameValueModel.getByteData());
				query.setParameter("enrollmentId", nameValueModel.getId());
				query.executeUpdate();
			}
		}

	}


	/* Increments the number of exam attempts for the given admissions and courses */
	@Override
	public void updateAllNoOfAttemptByAdmCourse(List<Long> admissionIds, List<Long> courseIds) {
		// Native MySQL multi-table UPDATE through the course variant. A null attempt count becomes
		// 1 and any other count goes up by one, so null becomes 1 and 2 becomes 3.
		String hql = "UPDATE student_course_enrollment join course_variants on student_course_enrollment.courseVarientId=course_variants.id "
				+ "SET noOfExamAttempt=case when noOfExamAttempt is not null then noOfExamAttempt+1 else 1 end where admissionId in (:admissionIds) and course_variants.courseId in (:courseIds)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameterList("admissionIds", admissionIds);
		query.setParameterList("courseIds", courseIds);
		query.executeUpdate();
	}



	@Override
	public void updateAllIsCarryForword(List<NameValueModel> enrollments) {
		// This is native SQL with one UPDATE per entry. Null entries and entries with a null check
		// value are left unchanged.
		String hql = "UPDATE student_course_enrollment SET isCarryforward=:isCarryforward WHERE id=:enrollmentId";
		for (NameValueModel nameValueModel : enrollments) {
			if(nameValueModel != null && nameValueModel.getCheck()!=null){
				Query query = getCrntSession().createSQLQuery(hql);
				query.setParameter("isCarryforward", nameValueModel.getCheck());
				query.setParameter("enrollmentId", nameValueModel.getId());
				query.executeUpdate();
			}
		}
	}

	@Override
	public Long getCourseEnrollementCount(Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		/* the period filter is optional */
		if(periodId != null)
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));

		// Only enrollments in their current section that have not exited are counted.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		criteria.setProjection(projectionList);
		// The row-count projection replaces the grouped one set just above, so the result is one
		// count of all matching enrollments rather than one per group.
		Long totalRecord = (Long) criteria.setProjection(Projections
				.rowCount()).uniqueResult();
		return totalRecord;
	}

	@Override
	public void updateEventMappingStatus(Set<Long> enrollmentIds) {
		// This marks every listed enrollment as mapped to an event; it never clears the flag.
		String hql = "UPDATE student_course_enrollment SET whetherMappedWithEvent=:whetherMappedWithEvent WHERE id in(:enrollmentIds)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setBoolean("whetherMappedWithEvent", true);
		query.setParameterList("enrollmentIds", enrollmentIds);
		query.executeUpdate();
	}


	/**
	 * <p> This method will get the student parent details for the particular course variant ids{@link Set}.</p>
	 *  @return List of {@link StudentSDModel}
	 * */
	@Override
	public List<StudentSDModel> getStudentParentDetail(
			Set<Long> allCourseVariantIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson",JoinType.LEFT_OUTER_JOIN);
		// This WHERE condition on a left-joined alias drops enrollments whose person has no
		// relationship row, because a missing isDeleted never equals false. Each remaining
		// enrollment yields one row per relationship.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		// A null or empty set adds no variant filter, so enrollments of every course variant are
		// returned.
		if(allCourseVariantIds != null && !allCourseVariantIds.isEmpty()){
			criteria.add(Restrictions.in("courseVariant.id", allCourseVariantIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));

		// A student counts as active only with no inactive reason code, an active admission, and
		// temporaryInActive either false or null. Null is treated as not temporarily inactive.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("relatedPerson.printName", "Name");
		projections.put("relatedPerson.salutation", "salutation");
		projections.put("personRelationship.relationship", "relationship");
		criteria.add(conjuction);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		criteria.setProjection(projectionList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentSDModel.class);
		return executeCriteria(criteria);
	}


	/**
	 * <p>This method will fetch the student parent details from the enrollment table for particular set of filter.</p>
	 *	@return List of {@link StudentSDModel} 
	 * */
	@Override
	public List<StudentSDModel> findStudentParentDetailForReport( List<Long> academyLocationIdList,
			Long courseId, Long programId, Long batchId, Long periodId,Long sectionId,
			Long facultyId, Long admissionId, Long intakeYearId, Long academicTermId,
			Long courseVariantId, Long studentId, DataListCriteria dataListCriteria,
			Long courseCategoryId, Long alternativeFacultyId, Set<Long> studentIdLst, Boolean activeStatus) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.INNER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.INNER_JOIN);
		criteria.createAlias("course.courseCategory", "courseCategory",JoinType.LEFT_OUTER_JOIN);
		// The join also requires the params to share the enrollment's own period and section, so
		// params from other periods or sections of the same variant never match.
		criteria.createAlias("courseVariant.programBatchCourseParams","programBatchCourseParams",JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id","programBatchCourseParams.programBatchPeriodConfiguration.id"),
						Restrictions.eqProperty("this.section.id", "programBatchCourseParams.section.id")));
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents",JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.INNER_JOIN);
		criteria.createAlias("section", "section", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("exitDate"));
		// The same relationship join and isDeleted filter as in getStudentParentDetail, so only
		// students with at least one relationship that is not deleted are returned, one row per
		// relationship.
		criteria.createAlias("person.personRelationships", "personRelationship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		// This is a left join, but the facultyId and alternativeFacultyId filters below compare
		// against it, so either filter drops enrollments with no faculty row.
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);

		if(courseId !=null){

			// The course filter also matches child courses whose parent is the given course.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if(courseVariantId != null){

			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(programId !=null){
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(batchId !=null){
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId !=null){
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if(sectionId !=null){
			criteria.add(Restrictions.eq("section.id",sectionId));
		}
		if(facultyId !=null){
			criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		if(admissionId !=null){
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(studentId !=null){
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// A null or empty location list adds no location filter.
		if(academyLocationIdList !=null && !academyLocationIdList.isEmpty()){
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		}
		if(intakeYearId !=null){
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if(academicTermId !=null){
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(courseCategoryId !=null){
			criteria.add(Restrictions.eq("courseCategory.id", courseCategoryId));
		}
		if(alternativeFacultyId !=null){
			criteria.add(Restrictions.eq("programBatchCourseFacultys.alternateFacultyId.id", alternativeFacultyId));
		}
		// A null or empty student list adds no student filter.
		if(studentIdLst !=null && !studentIdLst.isEmpty()){
			criteria.add(Restrictions.in("student.id", studentIdLst));
		}
		if(activeStatus !=null){
			criteria.add(Restrictions.eq("student.status", activeStatus));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");
		projections.put("relatedPerson.printName", "Name");
		projections.put("relatedPerson.salutation", "salutation");
		projections.put("personRelationship.relationship", "relationship");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentSDModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * {@link NameValueModel#id} - CourseVaraintId
	 * {@link NameValueModel#longValue} - Admission
	 */
	@Override
	public List<NameValueModel> findAllStudentByCourseVariant(
			Set<Long> courseVariantIds) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		// A null or empty set adds no variant filter, so exited enrollments of every variant are
		// returned.
		if(courseVariantIds != null && !courseVariantIds.isEmpty()){
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		// Besides the fields named above, secondId carries the student id. Grouping by admission
		// yields one row per admission.
		projections.put("admission.id", "longValue");
		projections.put("admission.student.id", "secondId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> getStudentEnrollCourseAndSection(String name,
			Long studentId, Boolean isCurrentPeriod, Long academicTermId,
			Long programId, Long batchId,Long periodId, Long courseId) {
		// Aliases without a join type are inner joins, so enrollments missing a variant, course,
		// period, batch, admission or section are never listed.
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("section", "section");
		if(studentId!=null){
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		// An empty or null name adds no filter. Otherwise it is a case-insensitive substring match
		// on course name or course code.
		if (name != null && !name.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName",name ,MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCode", name,MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// A null flag is treated as true, so only an explicit false includes past periods and
		// enrollments that have an exit date.
		if(isCurrentPeriod == null || isCurrentPeriod){
			criteria.add(Restrictions.eq("period.isCurrentPeriodOfProgram", true));
			criteria.add(Restrictions.isNull("exitDate"));
		}
		if(academicTermId != null){
			// The term may match either the period's term or the section's term.
			criteria.add(Restrictions.or(Restrictions.eq("period.academicTerm.id", academicTermId), Restrictions.eq("section.academicTerm.id", academicTermId)));
		}
		if(programId != null){
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId != null){
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId != null){
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList=Projections.projectionList();
		// The courseId switches the result shape. With it, rows are the distinct sections of that
		// course; without it, rows are the distinct courses with name and code.
		if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
			projections.put("section.id", "id");
			projections.put("section.sectionCode", "value");
			proList.add(Projections.groupProperty("section.id"));
		}else{
			projections.put("course.id", "id");
			projections.put("course.courseName", "value");
			projections.put("course.courseCode", "code");
			proList.add(Projections.groupProperty("course.id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/* Section transfer for exam through the stored procedure */
	@Override
	public void cbsSectionTransferInExam(Long courseId, Long fromSectionId,
			Long toSectionId, String admissionIds, Long enrollmentPeriodId) {
		// This is a MySQL procedure call. Admission ids go in as a single string parameter, not as
		// a list.
		String hql = "CALL `sectionTransferCBSForExam`(:courseId, :fromSectionId, :toSectionId, :admissionIds, :enrollmentPeriodId);";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setParameter("courseId", courseId);
		query.setParameter("fromSectionId", fromSectionId);
		query.setParameter("toSectionId", toSectionId);
		query.setParameter("admissionIds", admissionIds);
		query.setParameter("enrollmentPeriodId", enrollmentPeriodId);
		query.executeUpdate();
	}

	@Override
	public List<StudentCourseEnrollment> getCompletedCourseEnrollmentCount(
			Long batchId, List<Long> periodIds, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		// Only passed, non-optional enrollments are matched. The method returns the entities
		// themselves, not a number.
		criteria.add(Restrictions.eq("whetherPassed", true));
		criteria.add(Restrictions.eq("whetherOptional", false));
		// A null or empty period list adds no period filter.
		if(periodIds!=null && !periodIds.isEmpty()){
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if(batchId!=null){
			criteria.add(Restrictions.eq("period.batch.id",batchId));
		}
		if(admissionId!=null){
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return criteria.list();
	}
	

}
