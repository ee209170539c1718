package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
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

/**
 * Criteria-based lookups of applications and applicant education history. Joined associations are
 * added as aliases so that filters and eager loading can reach them.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	@Override
	public Application findApplicationById(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		// Left joins keep an application that has no programs, or a program that has no seat
		// configuration.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));

		return (Application) criteria.uniqueResult();
	}

	@Override
	public List<Long> findApplicationByNationalIdAndPassportNo(String nationalId) {
		Criteria criteria = getCriteria(Application.class);
		List<Long> result = new ArrayList<Long>();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		// A null or empty national id returns an empty list without running the query.
		if (nationalId != null && !nationalId.equals("")) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId));
		}
		if (nationalId != null && !nationalId.equals("")) {
			ProjectionList proList = Projections.projectionList();
			// Grouping by id returns each application id once, even if several rows match.
			proList.add(Projections.groupProperty("id"));
			criteria.setProjection(proList);
			result = (List<Long>) criteria.list();
		}

		return result;
	}

	@Override
	public List<Application> findApplicationByIdForApplicantPortalSetup(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));

		return executeCriteria(criteria);
	}

	@Override
	public List<Application> findDuplicateRecordList(Long academyLocationId) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		if (academyLocationId != null) {
			criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			// A left join with an equality filter on its id still excludes applications that have
			// no issuing location. Without a location id, all applications are returned.
			criteria.add(Restrictions.eq("issuedFromAcademyLocation.id", academyLocationId));
		}

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public Application findApplicationDetailByApplicantPersonId(Long applicantPersonId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		// uniqueResult expects at most one application for the person and returns null if there is
		// none.
		return (Application) criteria.uniqueResult();
	}

	@Override
	public List<ApplicantEducationHistory> applicantEducationHistoryDetails(Long applicationId, Long batchId) {
		Criteria criteria = getCriteria(ApplicantEducationHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		// These inner joins exclude education records whose person has no application or that have
		// no examPassed.
		criteria.createAlias("person.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", "batches", JoinType.LEFT_OUTER_JOIN);

		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		// Because subjectMarkInfo is left-joined, requiring isDeleted = false also drops education
		// records that have no subject marks, since a null flag never equals false.
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("subjectMarkInfo.isDeleted", false));

		if (batchId != null) {
			// The batch is matched against the batches of any program on the application, so one
			// matching program is enough.
			criteria.add(Restrictions.eq("batches.id", batchId));
		}

		criteria.add(Restrictions.isNotNull("examPassed"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> applicationProfileDetailModel(List<Long> ids) {
		Criteria criteria = getCriteria(Application.class);
		// The person's relationships and the program joins repeat the application row.
		// Distinct-root returns one Application per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "relationShip", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "gender", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> findDuplicateRecordList(FindDuplicateApplicantModel findDuplicateApplicantModel) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationApprovedBy", "applicationApprovedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationProgramStages", "applicationProgramStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// Id filters apply only when the id is present and greater than zero, so null or 0 means
		// "any". Text filters apply only when the value is non-empty.
		if (findDuplicateApplicantModel.getAcademyLocationId() != null && findDuplicateApplicantModel.getAcademyLocationId() > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", findDuplicateApplicantModel.getAcademyLocationId()));
		}
		if (findDuplicateApplicantModel.getApplicationId() != null && !findDuplicateApplicantModel.getApplicationId().isEmpty()) {
			// The value is wrapped in % for a substring match on code. A % or _ inside the input
			// also acts as a wildcard.
			criteria.add(Restrictions.like("code", "%" + findDuplicateApplicantModel.getApplicationId() + "%"));
		}
		if (findDuplicateApplicantModel.getApplicantName() != null && !findDuplicateApplicantModel.getApplicantName().isEmpty()) {
			// The applicant name matches as a substring of either the application code or the
			// person's printName. Each one-element conjunction or disjunction is the same as the
			// like alone.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + findDuplicateApplicantModel.getApplicantName() + "%")),
					Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + findDuplicateApplicantModel.getApplicantName() + "%"))));
		}
		if (findDuplicateApplicantModel.getProgramId() != null && findDuplicateApplicantModel.getProgramId() > 0) {
			criteria.add(Restrictions.eq("program.id", findDuplicateApplicantModel.getProgramId()));
		}
		if (findDuplicateApplicantModel.getProgramGroup() != null && findDuplicateApplicantModel.getProgramGroup() > 0) {
			criteria.add(Restrictions.eq("programGroup.id", findDuplicateApplicantModel.getProgramGroup()));
		}
		if (findDuplicateApplicantModel.getBatchId() != null && findDuplicateApplicantModel.getBatchId() > 0) {
			criteria.add(Restrictions.eq("batch.id", findDuplicateApplicantModel.getBatchId()));
		}
		if (findDuplicateApplicantModel.getSeatTypeId() != null && findDuplicateApplicantModel.getSeatTypeId() > 0) {
			criteria.add(Restrictions.eq("seatType.id", findDuplicateApplicantModel.getSeatTypeId()));
		}
		if (findDuplicateApplicantModel.getIntakeYearId() != null && findDuplicateApplicantModel.getIntakeYearId() > 0) {
			criteria.add(Restrictions.eq("intakeYear.id", findDuplicateApplicantModel.getIntakeYearId()));
		}
		if (findDuplicateApplicantModel.getApplicantOwner() != null && findDuplicateApplicantModel.getApplicantOwner() > 0) {
			criteria.add(Restrictions.eq("applicationOwner.id", findDuplicateApplicantModel.getApplicantOwner()));
		}
		if (findDuplicateApplicantModel.getApplicationStauts() != null && !findDuplicateApplicantModel.getApplicationStauts().isEmpty()) {
			criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.fromCodeName(findDuplicateApplicantModel.getApplicationStauts())));
		}
		if (findDuplicateApplicantModel.getAdmissionStatus() != null && !findDuplicateApplicantModel.getAdmissionStatus().isEmpty()) {
			criteria.add(Restrictions.eq("applicationAdmissionDetails.status", AdmissionStatusType.fromCodeName(findDuplicateApplicantModel.getAdmissionStatus())));
		}
		if (findDuplicateApplicantModel.getProgramStatus() != null && !findDuplicateApplicantModel.getProgramStatus().isEmpty()) {
			criteria.add(Restrictions.eq("applicationPrograms.currentStatus", ApplicationProgramStatus.fromCodeName(findDuplicateApplicantModel.getProgramStatus())));
		}
		if (findDuplicateApplicantModel.getSelectionProcess() != null && findDuplicateApplicantModel.getSelectionProcess() > 0) {
			criteria.add(Restrictions.eq("selectionProcess.id", findDuplicateApplicantModel.getSelectionProcess()));
		}
		if (findDuplicateApplicantModel.getSelectionProcessStage() != null && findDuplicateApplicantModel.getSelectionProcessStage() > 0) {
			criteria.add(Restrictions.eq("selectionProcessStage.id", findDuplicateApplicantModel.getSelectionProcessStage()));
		}
		if (findDuplicateApplicantModel.getProgramGroup() != null && findDuplicateApplicantModel.getProgramGroup() > 0) {
			criteria.add(Restrictions.eq("programGroup.id", findDuplicateApplicantModel.getProgramGroup()));
		}
		if (findDuplicateApplicantModel.getEnqueryNumber() != null && !findDuplicateApplicantModel.getEnqueryNumber().isEmpty()) {
			criteria.add(Restrictions.eq("enquiry.code", findDuplicateApplicantModel.getEnqueryNumber()));
		}
		if (findDuplicateApplicantModel.getModeOfDeliveryId() != null && findDuplicateApplicantModel.getModeOfDeliveryId() > 0) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", findDuplicateApplicantModel.getModeOfDeliveryId()));
		}

		if (findDuplicateApplicantModel.getRagistrationType() != null && !findDuplicateApplicantModel.getRagistrationType().isEmpty()) {
			// Only the exact value "FULL_TIME" selects full-time batches. Any other non-empty
			// value selects part-time batches.
			if (findDuplicateApplicantModel.getRagistrationType().equals("FULL_TIME")) {
				criteria.add(Restrictions.eq("batch.batchPartTime", false));
			} else {
				criteria.add(Restrictions.eq("batch.batchPartTime", true));
			}
		}
		if (findDuplicateApplicantModel.getEmailId() != null && !findDuplicateApplicantModel.getEmailId().isEmpty()) {
			criteria.add(Restrictions.eq("person.emailId", findDuplicateApplicantModel.getEmailId()));
		}
		if (findDuplicateApplicantModel.getMobileNumber() != null && !findDuplicateApplicantModel.getMobileNumber().isEmpty()) {
			criteria.add(Restrictions.eq("person.mobileNumber", findDuplicateApplicantModel.getMobileNumber()));
		}
		if (findDuplicateApplicantModel.getStartDate() != null) {
			// The start date is exclusive and the end date inclusive. With start 1 Jan and end 31
			// Jan, a record created exactly at 1 Jan 00:00 is left out and one created at 31 Jan
			// 00:00 is kept.
			criteria.add(Restrictions.gt("applicationCreatedOn", findDuplicateApplicantModel.getStartDate()));
		}
		if (findDuplicateApplicantModel.getEndDate() != null) {

			criteria.add(Restrictions.le("applicationCreatedOn", findDuplicateApplicantModel.getEndDate()));
		}

		if (findDuplicateApplicantModel.getStageStatus() != null && !findDuplicateApplicantModel.getStageStatus().isEmpty()) {
			criteria.add(Restrictions.eq("applicationProgramStages.currentStatus", ApplicationProgramStageStatusEnum.fromCodeName(findDuplicateApplicantModel.getStageStatus())));
		}
		// The collection joins give one row per program, admission detail and stage combination.
		// The distinct transformer collapses these in memory to one Application each.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Application findApplicationWithProgramDetails(Long id) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Joining the programs repeats the application row. Distinct-root collapses the repeats so
		// uniqueResult receives a single Application.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
	}

	@Override
	public MultiMap applicantEducationHistoryDetails(Set<Long> applicationIds, List<String> examPassedList, boolean isSubjectEligible, Set<Long> batchIds, Boolean isEducationSubjectRequired) {
		Criteria criteria = getCriteria(ApplicantEducationHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonCustomData", "applicantPersonCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantEducationHistoryCustomFieldData", "applicantEducationHistoryCustomFieldData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);

		if (applicationIds != null && !applicationIds.isEmpty()) {
			// A null or empty id set means no application filter, so education records for all
			// applications qualify.
			criteria.add(Restrictions.in("application.id", applicationIds));
		}
		if(CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batches.id", batchIds));
		}
		criteria.add(Restrictions.eq("isDeleted", false));

		if (isSubjectEligible) {
			criteria.add(Restrictions.eq("subjectMarkInfo.isDeleted", false));
		}

		criteria.add(Restrictions.isNotNull("examPassed"));
		// The joins over programs, batches, subject marks and custom data repeat each education
		// record. Distinct-root keeps each once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// A non-empty examPassedList adds only the exam filter, with no further subject-mark
		// condition. Without a list, the two branches below decide whether records with no subject
		// marks survive.
		if(CollectionUtils.isNotEmpty(examPassedList)) {
			criteria.add(Restrictions.in("examPassed.value", examPassedList));
		}else if(isEducationSubjectRequired !=null && Boolean.TRUE.equals(isEducationSubjectRequired)) {
			// also keep education records that have no subject marks at all
			Disjunction subjectMarkInfoDisjunction = Restrictions.disjunction();
			// On the left join, a record with no subject marks has a null subjectMarkInfo.id. An
			// isDeleted = false test alone would drop it, so the null test keeps such records.
			subjectMarkInfoDisjunction
			.add(Restrictions.eq("subjectMarkInfo.isDeleted", false))
			.add(Restrictions.isNull("subjectMarkInfo.id"));
			criteria.add(subjectMarkInfoDisjunction);
		}else {
			criteria.add(Restrictions.eq("subjectMarkInfo.isDeleted", false));
		}
		// MultiValueMap keeps values for a key in insertion order, so each application's list of
		// education records comes out in ascending yearOfExamination.
		criteria.addOrder(Order.asc("yearOfExamination"));

		// group the education history records by the id of the applicant's application
		MultiMap map = new MultiValueMap();
		List<ApplicantEducationHistory> list = executeCriteria(criteria);
		list.forEach(a -> {
			// Each record is keyed by the id of the first application its person's collection
			// yields. The inner join on person.application at 274 means every returned record has
			// at least one application, so next() finds one.
			map.put(a.getPerson().getApplication().iterator().next().getId(), a);
		});
		return map;
	}

	@Override
	public WSNameValue findOwnerByApplicationId(Long id) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicationOwner.id", "id");
		projections.put("applicationOwner.shortName", "code");
		projections.put("applicationOwner.printName", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// aliasToBean fills the WSNameValue properties id, code and value from the projection
		// aliases set above. An application without an owner yields a bean whose fields are null.
		// An unknown id yields null.
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return (WSNameValue) criteria.uniqueResult();
	}
}
