package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.WSBMIStudent;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.messaging.model.PersonInfoMsgModel;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

// Student lookup queries: detail by id, search by academy location, contact lists and hostel room allotment listing.
@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	/**
	 * Returns one map per matching joined row for the given student, keyed by the aliases below.
	 * The list is empty when the student has no current, open enrolment.
	 */
	@Override
	public List<Map> studentDetailsById(Long studentId){

		Criteria criteria = this.getCriteria();
		criteria.createCriteria("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Without a join type these two aliases are inner joins, so a student with no seat
		// configuration or no seat type yields no row at all, even though the joins around them
		// are outer joins.
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType");
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Every address of the person produces its own row, so one student with two addresses
		// comes back as two maps.
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country","country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country.countryType", "countryType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality","nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality.countryType", "nationalityCountryType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.sadcCitizenship", "sadcCitizenship",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		// These conditions are on the left-joined enrolment row, so a student with no enrolment
		// row is dropped. Only the row for the current period and section, not yet completed and
		// with no exit date, matches.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("id",studentId));


		// Each key is a property path on the joined aliases and each value is the key used in the
		// returned maps.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("code","studentCode");
		projections.put("person.printName","studentName");
		projections.put("academyLocation.id","academyLocationId");
		projections.put("address.addressText","addressText");
		projections.put("address.primaryeEmailId","primaryeEmailId");
		projections.put("address.alternateEmailId","alternateEmailId");
		projections.put("address.cellNo","cellNo");
		projections.put("admissions.code","admissionID");
		projections.put("batch.batchName","batch");
		projections.put("programBatchPeriodConfiguration.programPeriodName","period");
		projections.put("programBatchPeriodConfiguration.id","programBatchPeriodConfigurationId");
		projections.put("seatType.seatName","seatType");
		projections.put("application.code","applicationID");
		projections.put("program.programNameToBePrint","programName");
		projections.put("person.photoUrl","photo");
		projections.put("section.sectionCode","sectionCode");
		projections.put("programBatchSeatConfiguration.id","programBatchSeatConfigurationId");
		projections.put("admissions.admissionDate","admissionsDate");
		projections.put("programCategory.categoryName","programCategoryName");
		projections.put("countryType.value","sadcCitizenshipType");
		projections.put("person.areYouRefugee","areYouRefugee");
		projections.put("person.isAsylumSeeker","isAsylumSeeker");
		projections.put("person.isPermanentResident","isPermanentResident");
		projections.put("person.diplomaticStatus","diplomaticStatus");
		projections.put("person.temporaryStudy","temporaryStudy");
		projections.put("person.workCriticalSkills","workCriticalSkills");
		projections.put("person.postgraduateNonResidentialStudent","postgraduateNonResidentialStudent");
		projections.put("IDType.idTypeName","idTypeName");
		projections.put("academyLocation.displayName","academyLocationName");
		projections.put("person.examCenterVenue","studentExamCenterVenue");
		projections.put("nationalityCountryType.value","primaryCitizensip");
		projections.put("sadcCitizenship.name","secondaryCitizensipCode");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		return this.executeCriteria(criteria);
	}
	
	
	/**
	 * Searches students for selection lists. Filters combine with AND, and results are sorted by
	 * print name.
	 */
	@Override
	public List<Map> findStudentByAcademyLocationId(String studentNameOrCode, List<Long> academyLocationIds, 
	List<Long> programIdList, Long programGroupId, Long intakeYearId, Long academicTermId) {

		Criteria criteria = this.getCriteria();
		criteria.createCriteria("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("admissions.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		
		if(StringUtils.isNotBlank(studentNameOrCode)) {
			Disjunction disjunction = Restrictions.disjunction();
			// MatchMode.ANYWHERE matches the term at any position, case-insensitively, against
			// either the student code or the print name. For example, "ann" matches "Joanne". A
			// blank term adds no condition.
			disjunction.add(Restrictions.ilike("code", studentNameOrCode, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("person.printName", studentNameOrCode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		
		// A null or empty list adds no condition on that field, and a null id below does the same.
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(programIdList != null && !programIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("code","studentCode");
		projections.put("printName","studentName");
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by student id collapses the fan-out from batches, periods and addresses into
		// one row per student.
		projectionList.add(Projections.groupProperty("id"));
		
		// The ascending print-name order is what callers get, since grouping alone gives no order.
		criteria.addOrder(Order.asc("printName"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists students with a current, uncompleted period row, with program, batch, period and
	 * location names.
	 */
	@Override
	public List<WSBMIStudent> findByAcademyLocationId(Long academyLocationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		// Only students whose status flag is true are returned. A null location returns students
		// from every location.
		criteria.add(Restrictions.eq("status", true));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("code","studentCode");
		projections.put("printName","studentName");
		projections.put("program.programName","programName");
		projections.put("batch.batchName","batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName","periodName");
		projections.put("academyLocation.displayName","academyLocation");
		ProjectionList proList = Projections.projectionList();
		// Results are mapped to WSBMIStudent by alias, so each alias must match one of its
		// property names.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,WSBMIStudent.class);
		return this.executeCriteria(criteria);
	}

	
	/**
	 * Returns name and mobile contact per admission for messaging.
	 */
	@Override
	public List<PersonInfoMsgModel> findStudentListContactInfo(List<Long> ids,String id) {
		// The root is Admission, so the ids are admission ids and the returned id is the admission
		// id, not the student id.
		Criteria criteria = this.getCriteria(Admission.class);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));



		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"),"id");
		projectionList.add(Projections.property("person.firstName"),"firstName");
		projectionList.add(Projections.property("person.lastName"),"lastName");
		projectionList.add(Projections.property("person.mobileNumber"),"contact");
		// The second argument selects the grouping. "EMAIL" in any case groups by email, while
		// null or any other value groups by mobile number. The contact column is the mobile number
		// either way.
		if(id != null && id.equalsIgnoreCase("EMAIL")){
			projectionList.add(Projections.groupProperty("person.emailId"));
		}else{
			projectionList.add(Projections.groupProperty("person.mobileNumber"));
		}

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(PersonInfoMsgModel.class));

		return executeCriteria(criteria);
	}



	/**
	 * Returns name and mobile contact for each given person.
	 */
	@Override
	public List<PersonInfoMsgModel> findParentListContactInfo(List<Long> ids, String id) {

		// The root is Person, so the ids here are person ids.
		Criteria criteria = this.getCriteria(Person.class);
		criteria.add(Restrictions.in("id", ids));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id","id");
		projections.put("firstName","firstName");
		projections.put("lastName","lastName");
		projections.put("mobileNumber","contact");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PersonInfoMsgModel.class);
		return this.executeCriteria(criteria);
	}


	/**
	 * Lists hostel applicants for room allotment. Each null filter argument is left out of the
	 * query.
	 */
	@Override
	public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottment(
			Long academyLocationId,Long studentId, Long programGroupId, Long intakeYearId, Long academicTermId,
			Long programId, Long batchId, Long periodId, Long seatTypeId, Long sectionId, String billStatus) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The location filter goes through the student's academy location links, not through the
		// program's academy location.
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// This inner join keeps only students with at least one opted-service row whose service
		// name contains "Hostel" in any case, which makes the left join on personServiceOpteds
		// effectively inner.
		criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlan.serviceId", "feePlanservice", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.ilike("service.serviceName", "%Hostel%"));
		criteria.add(Restrictions.eq("personServiceOpteds.isOpted", true));
		criteria.add(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE));
		criteria.add(Restrictions.eq("personServiceOpteds.isDeleted", false));
		// A SQL not-equal test is never true for null. The isNull branch therefore keeps students
		// with no allotment row at all, where the left join gives nulls, alongside those whose
		// allotment is not cancelled.
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.isNull("hostelRoomAllotments.allotmentStatus"));
		disjunction.add(Restrictions.ne("hostelRoomAllotments.allotmentStatus", AllotmentStatus.CANCELLED));
		criteria.add(disjunction);
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("status", true));
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("id", studentId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// Only the exact, case-sensitive value "PENDING" narrows the bills to fully pending or
		// partly settled ones. Null or any other value leaves bills unfiltered, and students with
		// no bill header stay in.
		if (billStatus != null && !billStatus.equals("") && billStatus.equals("PENDING")) {
			criteria.add(Restrictions.or(Restrictions.eq("billHeaders.billStatus", BillStatus.FULLY_PENDING),
					Restrictions.eq("billHeaders.billStatus", BillStatus.PARTLY_SETTLED)));
		}
		// Earliest hostel opt-in comes first. For the same opt-in date, the most recently updated
		// bill comes first.
		criteria.addOrder(Order.asc("personServiceOpteds.fromDate"));
		criteria.addOrder(Order.desc("billHeaders.lastUpdate"));
		// There is no grouping or distinct here. A student appears once per combination of bill
		// header, fee stage, allotment and opted service row.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"),"studentId");
		projectionList.add(Projections.property("code"),"studentCode");
		projectionList.add(Projections.property("admissions.code"),"admissionId");
		projectionList.add(Projections.property("printName"),"studentName");
		projectionList.add(Projections.property("program.programName"),"program");
		projectionList.add(Projections.property("batch.batchName"),"batch");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodName"),"period");
		projectionList.add(Projections.property("intakeYear.value"),"intakeYear");
		projectionList.add(Projections.property("academicTerm.value"),"academicYear");
		projectionList.add(Projections.property("programGroup.groupName"),"programGroup");
		projectionList.add(Projections.property("section.sectionCode"),"section");
		projectionList.add(Projections.property("seatType.seatName"),"seatType");
		projectionList.add(Projections.property("billHeaders.billStatus"),"billStatus");
		projectionList.add(Projections.property("hostelRoomAllotments.allotmentStatus"),"roomAllotmentStatus");
		projectionList.add(Projections.property("personServiceOpteds.hostelDroolStatus"),"hostelStatus");
		projectionList.add(Projections.property("personServiceOpteds.fromDate"),"serviceOptInDate");
		// serviceId carries the opted-service record's own id, and academicYear below carries the
		// academic term value.
		projectionList.add(Projections.property("personServiceOpteds.id"),"serviceId");
		projectionList.add(Projections.property("feePlan.feePlanName"),"feeplan");
		projectionList.add(Projections.property("feePlanRule.feeRuleDesc"),"feeplanRule");
		projectionList.add(Projections.property("billHeaders.totalAmount"),"totalAmount");	
		criteria.setProjection(projectionList);

		// Aliases are matched to WSHostelApplicationModel properties by name, so renaming an alias
		// breaks the mapping.
		criteria.setResultTransformer(Transformers.aliasToBean(WSHostelApplicationModel.class));
		return criteria.list();
	}



}
