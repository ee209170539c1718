package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WStudentInfoStatusModel;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * DAO for ProgramBatchStudent placements. Queries return projected models rather than entities.
 */
@Repository("programBatchStudentDAO")
@SuppressWarnings("unchecked")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/**
	 * Finds the student by external reference and birth date, both exact matches. Only placements
	 * in the given term code with no exit date qualify.
	 */
	@Override
	public List<WStudentInfoStatusModel> findCurrPeriodStudentDetail(String sunumber, Date dateofbirth,String academicTerm) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		// This joins back from the term to every period configuration in it. A course enrollment
		// in any period of the requested term therefore counts, not only one in the student's own
		// period.
		criteria.createAlias("academicTerm.programBatchPeriodConfigurations", "academicTermPeriod", JoinType.INNER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "gender", JoinType.INNER_JOIN);
		criteria.createAlias("person.IDType", "idtype", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
		// The type check sits in the join condition rather than the where clause. A non-matching
		// dropdown therefore leaves disabilityIndicator null instead of dropping the student.
		criteria.createAlias("personDisability.haveDisabilities", "dropdown", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eq("dropdown.type","HaveDisabilities")));
		// The enrollment is tied to this row's admission, so other students' enrollments in the
		// same periods cannot produce a match. Because this is an inner join, a student with no
		// course enrollment in the term gets no row at all.
		criteria.createAlias("academicTermPeriod.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("studentCourseEnrollments.admission.id","admission.id")));
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.externalSysRefOne", sunumber));
		criteria.add(Restrictions.eq("person.birthDate", dateofbirth));
		criteria.add(Restrictions.eq("academicTerm.code", academicTerm));
		criteria.add(Restrictions.isNull("exitDate"));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("person.externalSysRefOne"),"suNumber");
		projectionList.add(Projections.property("person.firstName"),"names");
		projectionList.add(Projections.property("person.lastName"),"surname");
		projectionList.add(Projections.property("person.birthDate"), "dob");
		projectionList.add(Projections.property("gender.code"),"gender");	
		projectionList.add(Projections.property("castCategory.code"),"race");
		projectionList.add(Projections.property("person.mobileNumber"),"mobileNumber");
		projectionList.add(Projections.property("salutation.salutationName"),"title");
		projectionList.add(Projections.property("idtype.idTypeCode"),"idType");
		projectionList.add(Projections.property("person.nationalID"),"idTypeNumber");
		projectionList.add(Projections.property("person.identityExpiryDate"),"idTypeExpiryDate");
		projectionList.add(Projections.property("person.alternateEmailId"),"alternateEmailId");
		projectionList.add(Projections.property("nationality.code"),"nationality");
		projectionList.add(Projections.property("correspondenceLanguage.itemValue"),"correspondenceLanguage");
		projectionList.add(Projections.property("person.emailId"),"email");
		projectionList.add(Projections.property("dropdown.name"),"disabilityIndicator");
		projectionList.add(Projections.property("person.isWheelChairRequired"),"isWheelChairRequired");
		projectionList.add(Projections.property("currentActivity.value"),"currentActivity");
		projectionList.add(Projections.property("student.id"),"studentid");
		projectionList.add(Projections.property("academicTerm.whetherCurrentAcademicTerm"),"whetherCurrentAcademicTerm");
		criteria.setProjection(projectionList);
		// Only one row is kept, and there is no ordering. If several rows match, the query does
		// not fix which one is returned.
		criteria.setMaxResults(1);
		// Each alias above must match a property name of WStudentInfoStatusModel for the bean
		// transformer to fill it.
		criteria.setResultTransformer(Transformers.aliasToBean(WStudentInfoStatusModel.class));
		return executeCriteria(criteria);	
	}
	
	/**
	 * Same lookup as the current-period query, but only for placements in terms whose code sorts
	 * before the given one.
	 */
	@Override
	public List<WStudentInfoStatusModel> findPrePeriodStudentDetail(String sunumber, Date dateofbirth,String academicTerm) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "gender", JoinType.INNER_JOIN);
		criteria.createAlias("person.IDType", "idtype", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personDisability.haveDisabilities", "dropdown", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eq("dropdown.type","HaveDisabilities")));
		// Enrollments are reached through the student's own period, not through every period of
		// the term.
		criteria.createAlias("period.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("studentCourseEnrollments.admission.id","admission.id")));
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.externalSysRefOne", sunumber));
		criteria.add(Restrictions.eq("person.birthDate", dateofbirth));
		// The term code is compared as a string. A term counts as earlier only if its code sorts
		// before the given code, for example "2023" before "2024". Unlike the current-term query,
		// there is no exitDate filter here.
		criteria.add(Restrictions.lt("academicTerm.code", academicTerm));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("person.externalSysRefOne"),"suNumber");
		projectionList.add(Projections.property("person.firstName"),"names");
		projectionList.add(Projections.property("person.lastName"),"surname");
		projectionList.add(Projections.property("person.birthDate"), "dob");
		projectionList.add(Projections.property("gender.code"),"gender");	
		projectionList.add(Projections.property("castCategory.code"),"race");
		projectionList.add(Projections.property("person.mobileNumber"),"mobileNumber");
		projectionList.add(Projections.property("salutation.salutationName"),"title");
		projectionList.add(Projections.property("idtype.idTypeCode"),"idType");
		projectionList.add(Projections.property("person.nationalID"),"idTypeNumber");
		projectionList.add(Projections.property("person.identityExpiryDate"),"idTypeExpiryDate");
		projectionList.add(Projections.property("person.alternateEmailId"),"alternateEmailId");
		projectionList.add(Projections.property("nationality.code"),"nationality");
		projectionList.add(Projections.property("correspondenceLanguage.itemValue"),"correspondenceLanguage");
		projectionList.add(Projections.property("person.emailId"),"email");
		projectionList.add(Projections.property("dropdown.name"),"disabilityIndicator");
		projectionList.add(Projections.property("person.isWheelChairRequired"),"isWheelChairRequired");
		projectionList.add(Projections.property("currentActivity.value"),"currentActivity");
		projectionList.add(Projections.property("student.id"),"studentid");
		projectionList.add(Projections.property("academicTerm.whetherCurrentAcademicTerm"),"whetherCurrentAcademicTerm");
		criteria.setProjection(projectionList);
		criteria.setMaxResults(1);
		criteria.setResultTransformer(Transformers.aliasToBean(WStudentInfoStatusModel.class));
		return executeCriteria(criteria);	
	}
	
	@Override
	public Boolean isHoldByStudentIdHoldCat(Long studentid, List<String> holdcat) {
		Criteria criteria = getCriteria(StudentApplyManageHold.class);
		criteria.createAlias("manageHoldCategory", "manageHoldCategory", JoinType.INNER_JOIN);
		criteria.createAlias("student", "student", JoinType.INNER_JOIN);
		// Holds with isRemoval set are treated as lifted and ignored.
		criteria.add(Restrictions.isNull("isRemoval"));
		criteria.add(Restrictions.eq("student.id", studentid));
		criteria.add(Restrictions.in("manageHoldCategory.holdCatCode", holdcat));
		criteria.setProjection(Projections.property("id"));
		List<Long> list = criteria.list();
		// Any hold in the given categories whose isRemoval is still null counts as an active hold.
		return list != null ?list.size()>0 : false;
	}

	/**
	 * Finds the student by external reference and birth date across all terms, including course
	 * variant and enrollment exit date.
	 */
	@Override
	public List<WStudentInfoStatusModel> findSignUpStudentInfo(String sunumber, Date dateofbirth) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		// The period must belong to the same batch as this row, so a period configuration from
		// another batch is never joined.
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN,Restrictions.and(Restrictions.eqProperty("batch","period.batch")));
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "gender", JoinType.INNER_JOIN);
		criteria.createAlias("person.IDType", "idtype", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personDisability", "personDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personDisability.haveDisabilities", "dropdown", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eq("dropdown.type","HaveDisabilities")));
		// This is an outer join, so a signed-up student with no enrollment in the period is still
		// returned. In that case courseVariantId and exitDate come back null.
		criteria.createAlias("period.studentCourseEnrollments", "studentCourseEnrollments", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("studentCourseEnrollments.admission.id","admission.id")));
		criteria.createAlias("studentCourseEnrollments.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.externalSysRefOne", sunumber));
		criteria.add(Restrictions.eq("person.birthDate", dateofbirth));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = new HashMap<>();
		projections.put("person.externalSysRefOne","suNumber");
		projections.put("person.firstName","names");
		projections.put("person.lastName","surname");
		projections.put("person.birthDate", "dob");
		projections.put("gender.code","gender");	
		projections.put("castCategory.code","race");
		projections.put("person.mobileNumber","mobileNumber");
		projections.put("salutation.salutationName","title");
		projections.put("idtype.idTypeCode","idType");
		projections.put("person.nationalID","idTypeNumber");
		projections.put("person.identityExpiryDate","idTypeExpiryDate");
		projections.put("person.alternateEmailId","alternateEmailId");
		projections.put("nationality.code","nationality");
		projections.put("correspondenceLanguage.itemValue","correspondenceLanguage");
		projections.put("person.emailId","email");
		projections.put("dropdown.name","disabilityIndicator");
		projections.put("person.isWheelChairRequired","isWheelChairRequired");
		projections.put("currentActivity.value","currentActivity");
		projections.put("courseVariant.id","courseVariantId");
		projections.put("student.id","studentid");
		projections.put("academicTerm.whetherCurrentAcademicTerm","whetherCurrentAcademicTerm");
		projections.put("studentCourseEnrollments.exitDate", "exitDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WStudentInfoStatusModel.class);
		return executeCriteria(criteria);	
	}
	
	/**
	 * Lists distinct batches, ordered by name, where the student has an active admission. A null
	 * student or program id drops that filter.
	 */
	@Override
	public List<NameValueModel> findBatchsByStudentAndProgram(Long studentId, Long programId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch","batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// Grouping by batch id gives one entry per batch, even when the student has several
		// placements in it.
		criteria.setProjection(Projections.groupProperty("batch.id"));
		criteria.addOrder(Order.asc("batch.batchName"));
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the periods of a batch from both placement records and period enrollments. A null
	 * batch or student id drops that filter.
	 */
	@Override
	public List<NameValueModel> findPeriodsByBatch(Long batchId, Long studentId) {
		// Results from both entities are appended without removing duplicates. A period found in
		// both sources appears twice, with ProgramBatchStudent rows first.
		List<NameValueModel> model = getPeriodsByBatch(batchId, studentId, ProgramBatchStudent.class);
		List<NameValueModel> returnList = getPeriodsByBatch(batchId, studentId, StudentPeriodEnrollment.class);
		if (!returnList.isEmpty())
			model.addAll(returnList);
		return model;
	}
	
	/**
	 * Shared query for both entity types. Only active admissions are considered.
	 */
	private <T>List<NameValueModel> getPeriodsByBatch(Long batchId, Long studentId,Class<T> entityClass) {
	    Criteria criteria = getCriteria(entityClass);
	    setupAliases(criteria, entityClass);
	    criteria.add(Restrictions.eq("admission.activeStatus", true));
	    if (studentId != null) {
	        criteria.add(Restrictions.eq("student.id", studentId));
	    }
	    if (batchId != null) {
	        criteria.add(Restrictions.eq("batch.id", batchId));
	    }
	    // Set up projections and transform results
	    setupProjections(criteria);
	    return executeCriteria(criteria);
	}

	private void setupAliases(Criteria criteria, Class<?> entityClass) {
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
	    criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
	    // ProgramBatchStudent holds batch and period directly, while StudentPeriodEnrollment
	    // reaches batch through its period. Both branches create aliases named "period" and
	    // "batch", so the shared filter and projections work for either entity. The "program"
	    // alias exists only in the first branch.
	    if (entityClass == ProgramBatchStudent.class) {
	        criteria.createAlias("batch", "batch", JoinType.INNER_JOIN);
	        criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
	        criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
	    } else {
	        criteria.createAlias("period", "period", JoinType.INNER_JOIN);
	        criteria.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
	    }
	}

	private void setupProjections(Criteria criteria) {
		// Grouping by period id gives one entry per period within each entity's query.
		criteria.setProjection(Projections.groupProperty("period.id"));
	    criteria.addOrder(Order.asc("period.printName"));

	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("period.id", "id");
	    projections.put("period.printName", "value");

	    DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
	}
	
	/**
	 * Finds the admission for the student's current open placement in the given program and
	 * period. Null ids are not filtered on.
	 */
	@Override
	public Long findadmIdByProgramIdandPeriodId(Long programId, Long periodId, Long studentId) {
		Criteria criteria = getCriteria();
		// These are outer joins, but a filter on student, program or period id keeps only rows
		// where that join found something.
		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Only the current, open placement qualifies: the current section and current period, a
		// period not yet completed, and no exit date.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));	
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("exitDate"));
		if (programId != null){
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));	
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));	
		}
		criteria.setProjection(Projections.groupProperty("admission.id"));
		criteria.setProjection(Projections.property("admission.id"));
		// Returns null when no row matches. Hibernate's uniqueResult throws if more than one row
		// comes back, so the filters above must narrow the match to a single admission.
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists students for statement-of-account emails. Each filter applies only when its list is
	 * non-empty.
	 */
	@Override
	public List<WSNameValue> findStudentForStatementAccountEmail(List<Long> academyLocationsIds, List<Long> programIds,
			List<Long> batchIds, List<Long> periodIds, List<Long> seatTypeIds,Boolean isActive) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		// Inner joins here mean only students whose seat configuration has a statement email
		// setting mapping are returned.
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.INNER_JOIN);
		criteria.createAlias("seatConfig.statementEmailSettingMapping","emailMapping", JoinType.INNER_JOIN);
		criteria.createAlias("seatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "periodConfig", JoinType.LEFT_OUTER_JOIN);

		// A null or empty id list applies no filter on that dimension.
		if (batchIds != null && batchIds.isEmpty() == false){
			criteria.add(Restrictions.in("batch.id",batchIds));
		}
		// add program filter 
		if (programIds != null && programIds.isEmpty() == false){
			criteria.add(Restrictions.in("program.id",programIds));
		}	
		// add location filter 
		if (academyLocationsIds != null && academyLocationsIds.isEmpty() == false) {
			criteria.add(Restrictions.in("admission.academyLocation.id",academyLocationsIds));
		}
		// add seat type filter 
		if (seatTypeIds != null && seatTypeIds.isEmpty() == false) {
			criteria.add(Restrictions.in("seatType.id",seatTypeIds));
		}
		// add period filter 
		if (periodIds != null && periodIds.isEmpty() == false) {
			criteria.add(Restrictions.in("periodConfig.id",periodIds));
		}
		// A null isActive applies no status filter. TRUE also requires the current open placement.
		// FALSE checks only the admission and student flags.
		if (Boolean.TRUE.equals(isActive)) {
			criteria.add(Restrictions.eq("admission.activeStatus", true));
			criteria.add(Restrictions.eq("student.status", true));
			criteria.add(Restrictions.eq("isCurrentSection", true));
			criteria.add(Restrictions.eq("isCurrentPeriod", true));
			criteria.add(Restrictions.eq("isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("exitDate"));
		}else if (Boolean.FALSE.equals(isActive)) {
			criteria.add(Restrictions.eq("admission.activeStatus", false));
			criteria.add(Restrictions.eq("student.status", false));
		}
		ProjectionList projectionList = Projections.projectionList()
				.add(Projections.property("student.id"),"id")
				.add(Projections.property("student.code"),"code")
				.add(Projections.property("student.printName"),"value");
		// Distinct is needed because one student can match through several rows, such as periods
		// or email mappings, and would otherwise repeat.
		criteria.setProjection(Projections.distinct(projectionList));
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return executeCriteria(criteria);
	}

	/**
	 * Lists admission ids of placements matching any non-null combination of student, batch and
	 * period.
	 */
	@Override
	public List<Long> findByStdIdAndBatchIdAndPeriodId(Long studentId, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission","admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));	
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));	
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));	
		}
		// There is one id per matching row, so the same admission id can repeat. With all
		// arguments null, every row's admission id is returned.
		criteria.setProjection(Projections.property("admission.id"));
		List<Long> resultList = criteria.list();
		return resultList;
	}
}
