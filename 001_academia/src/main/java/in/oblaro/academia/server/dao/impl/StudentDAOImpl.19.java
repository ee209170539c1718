package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.PatentDetailsModel;
import in.oblaro.academia.server.model.PersonTrainingDetailsModel;
import in.oblaro.academia.server.model.PhysicalCharacteristicsDetailsModel;
import in.oblaro.academia.server.model.SchlorshipDetailsModel;
import in.oblaro.academia.server.model.SeminarDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	/**
	 * Gets the student Physical Characteristics
	 *
	 * @param studentIds the student ids
	 * @return the student Physical Characteristics
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public MultiMap physicalCharacteristicsDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.physicalCharacteristicsInfo", "physicalCharacteristicsInfo",
				JoinType.LEFT_OUTER_JOIN);
		// An equality test on a left-joined column fails when no row was joined. Students without
		// a physical characteristics record therefore get no key in the returned map.
		criteria.add(Restrictions.eq("physicalCharacteristicsInfo.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("physicalCharacteristicsInfo.height", "height");
		projections.put("physicalCharacteristicsInfo.weight", "weight");
		projections.put("physicalCharacteristicsInfo.hairColor", "hairColor");
		projections.put("physicalCharacteristicsInfo.eyeColor", "eyeColor");
		projections.put("physicalCharacteristicsInfo.updatedDate", "updatedDate");
		projections.put("id", "id");
		// Results are newest first. Because the map appends in list order, each student's list
		// keeps that order.
		criteria.addOrder(Order.desc("physicalCharacteristicsInfo.updatedDate"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("physicalCharacteristicsInfo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				PhysicalCharacteristicsDetailsModel.class);
		List<PhysicalCharacteristicsDetailsModel> details = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		// MultiValueMap appends each value to a list under its key. Each student id maps to all of
		// its records in query order. A student with no records has no key, so get returns null
		// rather than an empty list.
		details.forEach(item -> map.put(item.getId(), item));
		return map;
	}

	/**
	 * Gets the student Scholarship details
	 *
	 * @param studentIds the student ids
	 * @return the student Scholarship details
	 */
	@SuppressWarnings("unchecked")
	@Override
	public MultiMap schlorShipDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(ScholarshipAwardee.class);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship.scholarshipOrganization", "scholarshipOrganization",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the left-joined student excludes awardee rows with no student.
		criteria.add(Restrictions.in("student.id", studentIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("scholarshipOrganization.organizationName", "organizationName");
		projections.put("scholarship.scholarshipType", "scholarshipType");
		projections.put("appliedOn", "appliedOn");
		projections.put("awardedOn", "awardedOn");
		projections.put("validFrom", "validFrom");
		projections.put("validUpto", "validUpto");
		projections.put("scholarshipAmount", "scholarshipAmount");
		// The student id is projected as "id", so the map below is keyed by student, not by
		// awardee. The awardee's own id is used only as a grouped property.
		projections.put("student.id", "id");
		criteria.addOrder(Order.desc("appliedOn"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SchlorshipDetailsModel.class);
		List<SchlorshipDetailsModel> details = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		details.forEach(item -> map.put(item.getId(), item));

		return map;
	}

	/**
	 * Gets the student Training details
	 *
	 * @param studentIds the student ids
	 * @return the student Training details
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public MultiMap trainingDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personTrainingDetails", "personTrainingDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDetails.trainingType", "trainingType", JoinType.LEFT_OUTER_JOIN);
		// The join to documents yields one row per document for a single training record. The
		// record id is among the grouped properties handed to DAOUtil.
		criteria.createAlias("personTrainingDetails.personTrainingDocuments", "personTrainingDocuments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personTrainingDetails.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("trainingType.value", "trainingType");
		projections.put("personTrainingDetails.trainingSpecialization", "trainingSpecialization");
		projections.put("personTrainingDetails.organisationName", "organisationName");
		projections.put("personTrainingDetails.trainingStatus", "trainingStatus");
		projections.put("personTrainingDetails.fromDate", "fromDate");
		projections.put("personTrainingDetails.toDate", "toDate");
		projections.put("document.status", "document");
		projections.put("id", "id");
		// Each student's training list runs from the latest start date to the earliest.
		criteria.addOrder(Order.desc("personTrainingDetails.fromDate"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping is on person id and training record id, so each record is keyed by its own id,
		// not by its documents.
		proList.add(Projections.groupProperty("personTrainingDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PersonTrainingDetailsModel.class);
		List<PersonTrainingDetailsModel> details = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		details.forEach(item -> map.put(item.getId(), item));
		return map;
	}

	/**
	 * Gets the student Patent details
	 *
	 * @param studentIds the student ids
	 * @return the student Patent details
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public MultiMap patentDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personPatentDetails", "personPatentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personPatentDetails.patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
		// As with training, each attached research document adds a joined row for the same patent
		// record.
		criteria.createAlias("personPatentDetails.personResearchDocuments", "personResearchDocuments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personPatentDetails.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("personPatentDetails.patentType", "patentType");
		projections.put("patentTypeSM.id", "patentTypeSMId");
		projections.put("patentTypeSM.code", "patentTypeSMCode");
		projections.put("patentTypeSM.value", "patentTypeSMValue");
		projections.put("personPatentDetails.patentName", "patentName");
		projections.put("personPatentDetails.dateOfPatentFiled", "dateOfPatentFiled");
		projections.put("personPatentDetails.dateOfPatentAwarded", "dateOfPatentAwarded");
		projections.put("document.status", "documentStatus");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("personPatentDetails.dateOfPatentFiled"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personPatentDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PatentDetailsModel.class);
		List<PatentDetailsModel> details = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		details.forEach(item -> map.put(item.getId(), item));
		return map;
	}

	/**
	 * Gets the student Seminar details
	 *
	 * @param studentIds the student ids
	 * @return the student Seminar details
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public MultiMap seminarDetailsByStudentIds(List<Long> studentIds) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personSeminarDetails", "personSeminarDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personSeminarDetails.seminarType", "seminarType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personSeminarDetails.personResearchDocuments", "personResearchDocuments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personSeminarDetails.isDeleted", false));
		criteria.add(Restrictions.in("id", studentIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seminarType.value", "seminarType");
		projections.put("personSeminarDetails.seminarName", "seminarName");
		projections.put("personSeminarDetails.conferenceType", "conferenceType");
		projections.put("personSeminarDetails.placeOfSeminar", "placeOfSeminar");
		projections.put("personSeminarDetails.fromDate", "fromDate");
		projections.put("personSeminarDetails.toDate", "toDate");
		projections.put("personSeminarDetails.organizedBy", "organizedBy");
		projections.put("document.status", "document");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("personSeminarDetails.fromDate"));
		// Seminar records without a name are excluded even when they are not deleted.
		criteria.add(Restrictions.isNotNull("personSeminarDetails.seminarName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personSeminarDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SeminarDetailsModel.class);
		List<SeminarDetailsModel> details = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		details.forEach(item -> map.put(item.getId(), item));
		return map;
	}

	@Override
	public List<WSHostelApplicationModel> findForHostelApplicationRoomAllottmentApplyRule(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "gender", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personServiceOpteds", "personServiceOpteds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// An inner join here, together with the name filter below, limits results to students with
		// at least one opted service whose name contains "Hostel" (any case).
		criteria.createAlias("personServiceOpteds.service", "service", JoinType.INNER_JOIN);
		criteria.createAlias("billHeaders","billHeaders",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders.billFeePlanRuleStages","billFeePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration","feeStageHeadConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId","feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule","feePlanRule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan","feePlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId","feePlanservice",JoinType.LEFT_OUTER_JOIN);
		// These conditions sit on left-joined bill and fee-plan aliases, so rows where those joins
		// found nothing fail them. Only students with a SERVICE_PROVIDED bill whose fee plan's
		// service name contains "Hostel" (any case) are returned.
		criteria.add(Restrictions.ilike("feePlanservice.serviceName","%Hostel%"));
		criteria.add(Restrictions.eq("billHeaders.raiseBillType", RaiseBillType.SERVICE_PROVIDED));
		criteria.add(Restrictions.ilike("service.serviceName", "%Hostel%"));
		criteria.add(Restrictions.eq("personServiceOpteds.isOpted", true));
		criteria.add(Restrictions.eq("personServiceOpteds.status", Status.ACTIVE));
		criteria.add(Restrictions.eq("personServiceOpteds.isDeleted", false));
		
		Disjunction disjunction = Restrictions.disjunction();
		disjunction.add(Restrictions.isNull("hostelRoomAllotments.allotmentStatus"));
		// A bare ne() would drop students with no allotment row, because the left join leaves the
		// status null and SQL treats a comparison with null as unknown. The isNull branch keeps
		// them. Each joined allotment row is tested on its own, so a student whose only allotments
		// are CANCELLED is excluded.
		disjunction.add(Restrictions.ne("hostelRoomAllotments.allotmentStatus", AllotmentStatus.CANCELLED));
		criteria.add(disjunction);
		
		// Only the student's current period and section rows count, and only while the period is
		// not completed. Rows for earlier periods or sections are dropped.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
		criteria.add(Restrictions.eq("status", true));
		// Null means no id filter: every student meeting the other conditions is returned.
		if (studentIds != null) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		// Results come out with the earliest hostel opt-in first.
		criteria.addOrder(Order.asc("personServiceOpteds.fromDate"));

		
		// No distinct is applied. One row comes back per combination of joined admissions,
		// batches, bills, allotments and opted services, so a student can appear more than once.
		// The aliases must match the property names of WSHostelApplicationModel, because
		// aliasToBean sets fields by alias.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "studentId");
		projectionList.add(Projections.property("code"), "studentCode");
		projectionList.add(Projections.property("admissions.code"), "admissionId");
		projectionList.add(Projections.property("printName"), "studentName");
		projectionList.add(Projections.property("program.programName"), "program");
		projectionList.add(Projections.property("batch.batchName"), "batch");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodName"), "period");
		projectionList.add(Projections.property("intakeYear.value"), "intakeYear");
		projectionList.add(Projections.property("academicTerm.value"), "academicYear");
		projectionList.add(Projections.property("programGroup.groupName"), "programGroup");
		projectionList.add(Projections.property("section.sectionCode"), "section");
		projectionList.add(Projections.property("seatType.seatCode"), "seatType");
		projectionList.add(Projections.property("billHeaders.billStatus"), "billStatus");
		projectionList.add(Projections.property("personServiceOpteds.hostelDroolStatus"), "hostelStatus");
		projectionList.add(Projections.property("personServiceOpteds.fromDate"), "serviceOptInDate");
		projectionList.add(Projections.property("person.id"), "studentPersonId");
		projectionList.add(Projections.property("personServiceOpteds.id"), "serviceId");
		projectionList.add(Projections.property("gender.code"), "gender");
		
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSHostelApplicationModel.class));
		return criteria.list();
	}

	@Override
	public WSNameValue findStudentSeatType(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", studentId));
		// Only the active admission's seat configuration is read. Inactive admissions are ignored.
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("seatType.seatName", "value");
		projections.put("seatType.seatCode", "code");
		projections.put("seatType.id", "id");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		// uniqueResult returns null when no active admission matches. It throws if the student has
		// more than one active admission.
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public List<Student> getStudentScholarhips(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		// The inner join keeps only students with an awardee row. DISTINCT_ROOT_ENTITY below
		// collapses the repeated student rows the join produces, in memory.
		criteria.createAlias("scholarshipAwardees", "scholarshipAwardees", JoinType.INNER_JOIN);
		// A null or empty list skips the id filter and returns every student with at least one
		// scholarship award.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Student> findStudentsMedicalHistory(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.medicalHistories", "medicalHistories", JoinType.INNER_JOIN);
		// A null or empty list skips the id filter and returns every student with a medical
		// history entry.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Student> findSubWarden(List<Long> studentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelSUbWarden", "hostelSUbWarden", JoinType.INNER_JOIN);
		// A null or empty list skips the id filter and returns every student linked to a
		// hostelSUbWarden row.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("id", studentIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
