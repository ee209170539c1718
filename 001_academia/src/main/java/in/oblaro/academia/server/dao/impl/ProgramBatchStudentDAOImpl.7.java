package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentPdfReport;
import in.oblaro.academia.common.wsentity.WSViewSchduleModel;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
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
 * Query methods for program batch students.
 */
@Repository("programBatchStudentDAO")
public class ProgramBatchStudentDAOImpl extends GenericDAOImpl<ProgramBatchStudent, Long> implements ProgramBatchStudentDAO {

	/**
	 * Returns the current-section, current-period records of active students. Each list filter
	 * applies only when the list is non-empty, and the location only when it is not null, so
	 * passing nothing returns every such record.
	 */
	@Override
	public List<ProgramBatchStudent> getStudents(List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			List<Long> sectionIds, Long academyLocationId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		if (CollectionUtils.isNotEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (CollectionUtils.isNotEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		// Student and admission are left-joined, but the equality and null checks on their columns
		// exclude any record with no admission or student, since a null column never equals true
		// or false.
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		// The joins can return the same record on several rows, so the result is collapsed to
		// distinct root entities in memory. Paging on this criteria would count joined rows, not
		// records.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSStudentCourseEnrollmentPdfReport> getPBSRecord(List<Long> admissionIds, long academyLocationId) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// This inner join drops any record whose program has no academy location, even with no
		// admission ids given.
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		    
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = org.hibernate.criterion.Projections.projectionList();
		
		projections.put("admission.code", "admissionCode");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");  
        projections.put("person.mobileNumber", "mobileNumber");
        projections.put("person.emailId", "emailId");  
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("period.programPeriodName", "periodName");
        projections.put("section.sectionCode", "periodSection");
        projections.put("academyLocation.displayName", "academyName");
		projections.put("academicTerm.value", "academicTerm");
        projections.put("academyLocation.terminology", "terminologyEnum");
		
		// A null exit date means the student has not left the batch.
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("student.inactiveReasonCode"));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));
		
		if(admissionIds != null && admissionIds.size() > 0) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		
		// Each key in the map is a property path through the aliases above, and its value is the
		// name that column is read back under.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentCourseEnrollmentPdfReport.class);

		return executeCriteria(criteria);
	}
		
	@Override
	public List<ParentDetailModel> getParentDetailInfo(List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			List<Long> sectionIds) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// Student and program are inner joins, so records missing either never appear.
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eqProperty("program.id", "batch.program.id"));

		if (!CollectionUtils.isEmpty(programIds)) {
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (!CollectionUtils.isEmpty(batchIds)) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (!CollectionUtils.isEmpty(periodIds)) {
			// The period and section aliases are created only when their filter is used, so no
			// projection or restriction may refer to them otherwise.
			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (!CollectionUtils.isEmpty(sectionIds)) {
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		// This keeps one row per non-deleted relationship, so a student appears once per parent or
		// relative. A student with no relationship rows is dropped, because the null from the left
		// join fails this check.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("student.whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.code", "code");
		projections.put("student.printName", "name");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.gender", "gender");
		projections.put("salutation.salutationName", "salutation");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.phoneNo", "phoneNo");
		projections.put("relatedPerson.phoneAreaCode", "phoneAreaCode");
		projections.put("relatedPerson.phoneCountryCode", "phoneCountryCode");
		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.id", "personId");
		projections.put("relatedPerson.birthDate", "birthDate");

		projections.put("relatedPerson.maritalStatus", "maritalStatus");
		projections.put("relatedPerson.occupation", "occupation");
		projections.put("relatedPerson.vehicleLicenseNo", "vehicleLicenseNo");
		projections.put("relatedPerson.parentDesignation", "parentDesignation");
		projections.put("relatedPerson.businessName", "businessName");

		projections.put("relatedPerson.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "alternateMobileNo");
		projections.put("relatedPerson.isMobUseForCommunication", "isMobUseForCommunication");
		projections.put("relatedPerson.isPhoneUseForCommunication", "isPhoneUseForCommunication");
		projections.put("relatedPerson.isAlternateMobUseForCommunication", "isAlternateMobUseForCommunication");
		projections.put("relatedPerson.haveAccessToLearner", "haveAccessToLearner");
		projections.put("relatedPerson.isEmergencyContact", "isEmergencyContact");
		projections.put("relatedPerson.genderCSM", "genderCSM");
		projections.put("relatedPerson.maritalStatusId", "maritalStatusId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ParentDetailModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Batch is reached through the seat configuration, not the record's own batch, so batchId
	 * matches the seat configuration's batch. Every argument is optional; with all of them null
	 * this returns every current, uncompleted record of an active student.
	 */
	@Override
	public List<ProgramBatchStudent> getActiveStudentByCode(Long pbstId, Long batchId, String studentCode,
			Long progBatchPeriodConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.status", true));

		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));
		if (pbstId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstId));
		}
		if (studentCode != null) {
			criteria.add(Restrictions.eq("student.code", studentCode));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (progBatchPeriodConfigId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", progBatchPeriodConfigId));
		}
		return executeCriteria(criteria);

	}

	@Override
	public List<Map> findAllActiveStudentsForDisciplinaryAddstudents(Long programId, List<Long> academyLocationList,
			String code) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));

		// These checks are grouped and joined with AND to the rest. The OR on temporaryInActive is
		// nested inside, so it cannot widen the other checks.
		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		// A null temporaryInActive counts the same as false, so students never flagged are kept.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));

		conjuction.add(disjunction);
		criteria.add(conjuction);

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}

		// An empty code means no search. Otherwise code matches anywhere in the student's print
		// name or student code, for example "12" matches "S1203". It uses like, not ilike, so case
		// handling follows the database.
		if (code != null && !code.equals("")) {

			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", code, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("student.code", code, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.id", "id");
		projections.put("student.code", "studentCode");
		// The name is read from the person while the search uses the student's print name.
		projections.put("person.printName", "studentName");
		projections.put("person.id", "personId");
		projections.put("student.status", "status");

		ProjectionList projectionList = Projections.projectionList();
		// The student id is grouped so that the result is built around one row per student.
		projectionList.add(Projections.groupProperty("student.id"));

		// Results are sorted by the person's print name.
		criteria.addOrder(Order.asc("person.printName"));

		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllActiveStudents(Long programId, Long batchId, Long periodId, Long intakeYearId,
			Long academicTermId, List<Long> academyLocationList, String code) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Batch here comes from the admission, not from the record. Program, batch and intake year
		// filters therefore match the admission's batch.
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));

		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);

		criteria.add(conjuction);

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}

		// The search matches admission code here, not student code as in the disciplinary search.
		if (code != null && !code.equals("")) {

			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("student.printName", code, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("admission.code", code, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("student.id", "id");
		projections.put("student.printName", "value");
		projections.put("admission.code", "code");

		// "code" is the alias under which admission.code is projected below.
		criteria.addOrder(Order.asc("code"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Only the current period is required, not the current section. A student in several sections
	 * of that period can therefore appear once per section, even when filtered by studentId.
	 */
	@Override
	public List<WSViewSchduleModel> findStudentsByFilters(Long programId, Long batchId, Long periodId, Long intakeYearId,
			Long academicTermId, List<Long> academyLocationList, Long studentId) {

		Criteria criteria = getCriteria(ProgramBatchStudent.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		// The academy location comes from the admission, the same path the location list filter
		// uses.
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isPeriodCompleted", false));

		Conjunction conjuction = Restrictions.conjunction();
		conjuction.add(Restrictions.isNull("student.inactiveReasonCode"));
		conjuction.add(Restrictions.eq("admission.activeStatus", true));

		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.eq("student.temporaryInActive", false));
		disjunction.add(Restrictions.isNull("student.temporaryInActive"));
		conjuction.add(disjunction);
		criteria.add(conjuction);

		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (academyLocationList != null && academyLocationList.size() > 0) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationList));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("section.sectionCode", "sectionName");
		// Sorting by student code keeps each student's rows together.
		criteria.addOrder(Order.asc("student.code"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSViewSchduleModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Unlike the methods above, this does not require the current period or section, so all of a
	 * student's records without an exit date are returned. A null studentIds list applies no
	 * student filter.
	 */
	@Override
	public List<ProgramBatchStudent> findAllActiveRecords(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.status", true));
		// Boolean.TRUE is the same check as true in the other methods.
		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		criteria.add(Restrictions.isNull("exitDate"));

		if (studentIds != null) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		return executeCriteria(criteria);

	}

}
