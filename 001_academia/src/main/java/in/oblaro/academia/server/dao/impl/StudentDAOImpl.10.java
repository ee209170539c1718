package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("studentDAO")
@Transactional
public class StudentDAOImpl extends GenericIDGenDAOImpl<Student, Long> implements StudentDAO {

	@Override
	public List<ApplicantDetailsModel> findResearchDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId,Long periodId,Long seatTypeId,Long courseId, Long sectionId, Boolean admissionStatus, Boolean status,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		// Each call starts from a new Criteria, so aliases such as "document" can be reused across
		// finders without clashing. An alias only has to be unique within one Criteria.
		Criteria criteria = commonJoinStudentDetailsReport();
		// The inner join drops students who have no research entries. The "person" alias it
		// extends must already exist on the criteria returned above.
		criteria.createAlias("person.personResearchDetails", "personResearchDetails", JoinType.INNER_JOIN);
		criteria.createAlias("personResearchDetails.researchType", "researchType", JoinType.INNER_JOIN);
		// Left outer join, so research entries with no journal type are kept and journalType comes
		// back null.
		criteria.createAlias("personResearchDetails.conferenceJournalType", "conferenceJournalType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personResearchDetails.isDeleted", false));
		// Adds the shared report filters by mutating the same criteria. All restrictions are
		// ANDed, so restrictions added before or after this call have the same effect.
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		// Keys are property paths on the query aliases and values are ApplicantDetailsModel
		// property names. Values must match the bean spelling as it stands (for example
		// "authourName" and "dateOfPatentField"), or the column will not land on the bean.
		projections.put("researchType.value", "researchType");
		projections.put("personResearchDetails.researchTitle", "researchTitle");
		projections.put("personResearchDetails.researchDate", "researchDate");
		projections.put("personResearchDetails.yearOfPublication", "publicationYear");
		projections.put("personResearchDetails.authorName", "authourName");
		projections.put("conferenceJournalType.value", "journalType");
		projections.put("personResearchDetails.projectType", "projectType");
		// Sorting by the root id first keeps all records of one student together, with the type
		// value breaking ties inside that student.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("researchType.value"));
		criteria.add(Restrictions.isNotNull("personResearchDetails.researchType"));

		// Grouping on both the student id and the detail id is meant to give one row per detail
		// record, even when a joined collection matches several rows.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("personResearchDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findSeminarDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId,Long programGroupId, Long programId,Long batchId,Long periodId,Long seatTypeId,Long courseId, Long sectionId, Boolean admissionStatus,Boolean allotedStatus,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// Only students with at least one seminar entry appear. Seminar documents below are
		// left-joined, so a seminar with no documents still yields a row.
		criteria.createAlias("person.personSeminarDetails", "personSeminarDetails", JoinType.INNER_JOIN);
		criteria.createAlias("personSeminarDetails.seminarType", "seminarType", JoinType.INNER_JOIN);
		// A seminar with several documents would repeat once per document. Grouping on the seminar
		// id below is what collapses these repeats.
		criteria.createAlias("personSeminarDetails.personResearchDocuments", "personResearchDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personSeminarDetails.isDeleted", false));
		// The boolean passed here as allotedStatus goes into the same slot the other finders use
		// for status.
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId,batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, allotedStatus,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("seminarType.value", "seminarType");
		projections.put("personSeminarDetails.seminarName", "seminarName");
		projections.put("personSeminarDetails.conferenceType", "conferenceType");
		projections.put("personSeminarDetails.placeOfSeminar", "seminarPlace");
		projections.put("personSeminarDetails.fromDate", "seminarFromDate");
		projections.put("personSeminarDetails.toDate", "seminarToDate");
		projections.put("personSeminarDetails.organizedBy", "seminarOrganizedBy");
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("seminarType.value"));
		// Seminar entries with no name are excluded from the report even if they are not deleted.
		criteria.add((Restrictions.isNotNull("personSeminarDetails.seminarName")));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("personSeminarDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findPatentDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo, String emailId, Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.personPatentDetails", "personPatentDetails", JoinType.INNER_JOIN);
		criteria.createAlias("personPatentDetails.personResearchDocuments", "personResearchDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Left outer join, so patents without a patentTypeSM are kept. Those rows have a null
		// patentTypeSM and sort by the null value on the second order.
		criteria.createAlias("personPatentDetails.patentTypeSM","patentTypeSM",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personPatentDetails.isDeleted", false));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("personPatentDetails.patentType", "patentType");
		projections.put("personPatentDetails.patentName", "patentName");
		projections.put("personPatentDetails.dateOfPatentFiled", "dateOfPatentField");
		projections.put("personPatentDetails.dateOfPatentAwarded","dateOfPatentAwarded");
		projections.put("patentTypeSM.value","patentTypeSM");
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("patentTypeSM.value"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("personPatentDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
        return executeCriteria(criteria);
     }

	@Override
	public List<ApplicantDetailsModel> findTrainingDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.personTrainingDetails", "personTrainingDetails", JoinType.INNER_JOIN);
		criteria.createAlias("personTrainingDetails.trainingType", "trainingType", JoinType.INNER_JOIN);
		// Training entries with no documents are kept because both document joins are left outer.
		criteria.createAlias("personTrainingDetails.personTrainingDocuments", "personTrainingDocuments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDocuments.document","document",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personTrainingDetails.isDeleted", false));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("trainingType.value", "trainingType");
		projections.put("personTrainingDetails.trainingSpecialization", "trainingSpecialization");
		projections.put("personTrainingDetails.organisationName", "trainingOrganization");
		projections.put("personTrainingDetails.trainingStatus", "trainingStatus");
		projections.put("personTrainingDetails.fromDate", "trainingStartDate");
		projections.put("personTrainingDetails.toDate", "trainingEndDate");
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("trainingType.value"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("personTrainingDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findMedicalDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// The inner joins drop medical entries that have no condition type.
		criteria.createAlias("person.medicalHistories","medicalHistories",JoinType.INNER_JOIN);
		criteria.createAlias("medicalHistories.conditionType","conditionType",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("medicalHistories.isDeleted", false));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("conditionType.value","conditionType");
		projections.put("medicalHistories.medicalCondition","medicalCondition");
		projections.put("medicalHistories.consultingDoctor","consultingDoctor");
		projections.put("medicalHistories.dateSince","sinceWhen");
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("conditionType.value"));
		// A medical entry with no consulting doctor is left out of the report.
		criteria.add((Restrictions.isNotNull("medicalHistories.consultingDoctor")));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("medicalHistories.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findVaccinationDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo, String emailId, Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// Only students with vaccination info appear. The isDeleted check comes further down, but
		// it applies the same as the earlier restrictions.
		criteria.createAlias("person.vaccinationInfo","vaccinationInfo",JoinType.INNER_JOIN);
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("vaccinationInfo.name","vaccinationName");
		projections.put("vaccinationInfo.vaccinationDate","vaccinationDate");
		projections.put("vaccinationInfo.purpose","vaccinationPurpose");
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("vaccinationInfo.name"));
		criteria.add(Restrictions.eq("vaccinationInfo.isDeleted",false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("vaccinationInfo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findExtracurriculamDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		criteria.createAlias("person.extracurricularActivities","extracurricularActivities",JoinType.INNER_JOIN);
		// The event path is aliased as "resourceBooking", and the eventName projection must use
		// that alias. The join is left outer, so activities without an event keep a null
		// eventName.
		criteria.createAlias("extracurricularActivities.eventId", "resourceBooking",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extracurricularActivities.activityType", "activityType", JoinType.INNER_JOIN);
		// Left outer join, so activities outside any community are kept with a null communityName.
		criteria.createAlias("extracurricularActivities.community","community",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("extracurricularActivities.isDeleted", false));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("resourceBooking.eventName", "eventName");
		projections.put("activityType.value", "activityType");
		projections.put("extracurricularActivities.activityName", "activityName");
		projections.put("extracurricularActivities.organization", "conductedByOrg");
		projections.put("extracurricularActivities.otherEvent", "otherEvent");
		projections.put("extracurricularActivities.performance", "awardReceived");
		projections.put("extracurricularActivities.awardDate", "awardDate");
		projections.put("community.communityName", "communityName");

		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("activityType.value"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("extracurricularActivities.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	
	@Override
	public List<ApplicantDetailsModel> findPhysicalCharacteristicDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status, String phoneNo, String emailId, Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// Every non-deleted characteristics row is returned, not only the latest one per student.
		criteria.createAlias("person.physicalCharacteristicsInfo","physicalCharacteristicsInfo",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("physicalCharacteristicsInfo.isDeleted", false));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("physicalCharacteristicsInfo.height", "height");
		projections.put("physicalCharacteristicsInfo.weight", "weight");
		projections.put("physicalCharacteristicsInfo.hairColor", "hairColor");
		projections.put("physicalCharacteristicsInfo.eyeColor","eyeColor");
		projections.put("physicalCharacteristicsInfo.updatedDate", "updatedDate");
		criteria.addOrder(Order.asc("id"));
		// Within one student, the most recently updated characteristics come first.
		criteria.addOrder(Order.desc("physicalCharacteristicsInfo.updatedDate"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("student.id"));
		proList.add(Projections.groupProperty("physicalCharacteristicsInfo.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> findHostelDetails(List<Long> studentsIdList, Long academyLocationId, String admissionId, Long studentId, Long programGroupId, Long programId, Long batchId, Long periodId, Long seatTypeId, Long courseId, Long sectionId, Boolean admissionStatus, Boolean status,String phoneNo,String emailId,Gender gender,List<Long> programBatchStudentIds) {
		Criteria criteria = commonJoinStudentDetailsReport();
		// Joins from the "student" alias rather than "person", because allotments belong to the
		// student. Every hostel join is inner, so an allotment missing any link in the chain is
		// left out: room, room type, floor, building, hostel, their resources, bed or allotmentBy.
		criteria.createAlias("student.hostelRoomAllotments", "hostelRoomAllotments",JoinType.INNER_JOIN);
		criteria.createAlias("hostelRoomAllotments.hostelRoom", "hostelRoom",JoinType.INNER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType",JoinType.INNER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource",JoinType.INNER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor","hostelFloor",JoinType.INNER_JOIN);
		criteria.createAlias("hostelFloor.resource","hostelFloorResource",JoinType.INNER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding","hostelBuilding",JoinType.INNER_JOIN);
		criteria.createAlias("hostelBuilding.resource","hostelBuildingResource",JoinType.INNER_JOIN);
		criteria.createAlias("hostelBuilding.hostel","hostel",JoinType.INNER_JOIN);
		criteria.createAlias("hostel.resource","hostelResource",JoinType.INNER_JOIN);
		criteria.createAlias("hostelRoomAllotments.hostelBed","hostelBed",JoinType.INNER_JOIN);
		// Nothing is projected from allotmentBy. This inner join only drops allotments that have
		// no allotmentBy.
		criteria.createAlias("hostelRoomAllotments.allotmentBy", "allotmentBy", JoinType.INNER_JOIN);
		// This order is added before the shared filters and there is no order on id. Rows
		// therefore sort by check-in date alone, newest first, and one student's allotments can be
		// interleaved with other students' rows.
		criteria.addOrder(Order.desc("hostelRoomAllotments.checkInDate"));
		commonFilterStudentDetailReport(studentsIdList,academyLocationId, admissionId, studentId,programGroupId, programId, batchId,periodId,seatTypeId,courseId,sectionId, admissionStatus, status,phoneNo,emailId,gender, criteria,programBatchStudentIds);
		Map<String, String> projections = commonProjectionStudentDetailsReport();
		projections.put("hostelResource.name","hostelName");
		projections.put("hostelRoomResource.code","roomNumber");
		projections.put("hostelRoomType.roomType","roomType");
		projections.put("hostelRoomAllotments.allotmentDate","hostelallotmentDate");
		projections.put("hostelBed.bedNumber","bedNumber");
		projections.put("hostelRoomAllotments.checkInDate","checkIn" );
		projections.put("hostelRoomAllotments.checkOutDate","checkOut" );
		// The projection list is left empty, so no grouping is set for this query. Each allotment
		// row is returned as it comes from the joins.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

}
