package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.FacultyTopicAssignment;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.PatentDetailsModel;
import in.oblaro.academia.server.model.ResearchDetailsModel;
import in.oblaro.academia.server.model.TrainingDetailsModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Faculty lookups built as Hibernate criteria; each profile query starts from Staff or
 * FacultyTopicAssignment and walks aliased associations by path.
 */
@Repository("staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements StaffDAO {

	/**
	 * Lists the programs, sections and courses a faculty member is assigned to. Either id may be
	 * null; when both are null no faculty filter is added, and when both are set a row must match
	 * both.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicationProgramModel> facultyProgramDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(FacultyTopicAssignment.class);
		// Projection keys below name these aliases ("section", "period", "program" and so on), so
		// renaming an alias means renaming the matching keys as well.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId", "facultyByFacultyId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyByFacultyId.person", "person", JoinType.LEFT_OUTER_JOIN);
		if (employeeId != null) {
			criteria.add(Restrictions.eq("facultyByFacultyId.id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections = DAOUtil.getProjectionInstance();
		projections.put("section.sectionCode", "sectionName");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("courseComponent.componentDesc", "componentDesc");
		projections.put("whetherAlternateFaculty", "whetherAlternateFaculty");

		// This test on a left-joined column drops assignments whose section, period, batch or
		// program chain does not reach a printable program name, so those joins act as inner joins
		// here.
		criteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		// The group key here is only person.id, while the other profile lookups also group by the
		// detail record's id.
		proList.add(Projections.groupProperty("person.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationProgramModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Education history rows for one faculty member, filtered by staff id, person id or both; a
	 * null id adds no filter for it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<EducationHistoryModel> facultyEducationDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		// Comparing a left-joined column to false never matches the null of a missing row, so
		// staff without any education history yield no rows rather than one empty row.
		criteria.add(Restrictions.eq("educationHistory.isDeleted", false));
		if (employeeId != null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		criteria.add(Restrictions.isNotNull("examPassed.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examPassed.value", "examName");
		projections.put("educationHistory.examConductedBy", "boardOrUniversity");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.marksOrGradeObtained", "marksOrGradeObtained");
		projections.put("educationHistory.yearOfExam", "examYear");
		projections.put("educationHistory.yearOfExamination", "yearOfExamination");
		// Newest examination year first; rows with no examination year still appear, but where
		// they sort depends on the database.
		criteria.addOrder(Order.desc("examinationYear.value"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping by the history id as well as the person keeps one entry per education record.
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EducationHistoryModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Work experience rows for one faculty member; the same null and combined-id rules as the
	 * other profile lookups apply.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WorkExperienceModel> facultyWorkExperienceDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.LEFT_OUTER_JOIN);
		if (employeeId != null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections = DAOUtil.getProjectionInstance();
		projections.put("workExperience.employer", "employer");
		projections.put("workExperience.workType", "workType");
		projections.put("workExperience.department", "department");
		projections.put("workExperience.designation", "designation");
		projections.put("workExperience.duration", "duration");
		projections.put("workExperience.joiningDate", "joiningDate");
		criteria.addOrder(Order.desc("workExperience.joiningDate"));
		criteria.add(Restrictions.isNotNull("workExperience.employer"));
		// The employer and deletion tests on the left-joined experience alias exclude staff who
		// have no experience rows.
		criteria.add(Restrictions.eq("workExperience.isDeleted", false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WorkExperienceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Research entries with their type, journal type and attached document name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ResearchDetailsModel> facultyResearchDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personResearchDetails", "personResearchDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetail.researchType", "researchType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDetail.conferenceJournalType", "conferenceJournalType",
				JoinType.LEFT_OUTER_JOIN);
		// A research entry with several documents joins to several rows, and the group on the
		// research detail id below folds them back to one row per entry.
		criteria.createAlias("personResearchDetail.personResearchDocuments", "personResearchDocument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Only entries not flagged deleted; staff with no research entries return nothing.
		criteria.add(Restrictions.eq("personResearchDetail.isDeleted", false));
		if (employeeId != null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections = DAOUtil.getProjectionInstance();
		projections.put("researchType.value", "researchType");
		projections.put("personResearchDetail.researchTitle", "researchTitle");
		projections.put("personResearchDetail.researchDate", "researchDate");
		projections.put("personResearchDetail.yearOfPublication", "publicationYear");
		projections.put("personResearchDetail.authorName", "authorName");
		projections.put("conferenceJournalType.value", "journalType");
		projections.put("personResearchDetail.projectType", "projectType");
		projections.put("document.name", "documentName");
		criteria.addOrder(Order.desc("personResearchDetail.researchDate"));
		criteria.add(Restrictions.isNotNull("personResearchDetail.researchTitle"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personResearchDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ResearchDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Patent entries with their patent type record and attached document name, newest filing
	 * first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PatentDetailsModel> facultyPatentDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personPatentDetails", "personPatentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personPatentDetail.patentTypeSM", "patentTypeSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personPatentDetail.personResearchDocuments", "personResearchDocument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personResearchDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personPatentDetail.isDeleted", false));
		if (employeeId != null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections = DAOUtil.getProjectionInstance();
		projections.put("personPatentDetail.patentType", "patentType");
		projections.put("personPatentDetail.patentName", "patentName");
		projections.put("personPatentDetail.dateOfPatentFiled", "dateOfPatentFiled");
		projections.put("personPatentDetail.dateOfPatentAwarded", "dateOfPatentAwarded");
		projections.put("document.name", "documentName");
		// The type is read twice, as the free-text patentType field and as the id, code and value
		// of the patentTypeSM record, so callers can use either one.
		projections.put("patentTypeSM.id", "patentTypeSMId");
		projections.put("patentTypeSM.code", "patentTypeSMCode");
		projections.put("patentTypeSM.value", "patentTypeSMValue");
		criteria.addOrder(Order.desc("personPatentDetail.dateOfPatentFiled"));
		criteria.add(Restrictions.isNotNull("personPatentDetail.patentName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personPatentDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PatentDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Training entries with their type and attached document name, newest start date first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TrainingDetailsModel> facultyTrainingDetails(Long employeeId, Long employeePersonId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personTrainingDetails", "personTrainingDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDetail.trainingType", "trainingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personTrainingDetail.personTrainingDocuments", "personTrainingDocument",
				JoinType.LEFT_OUTER_JOIN);
		// As with research, several documents per training entry are folded by grouping on the
		// training detail id.
		criteria.createAlias("personTrainingDocument.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("personTrainingDetail.isDeleted", false));
		if (employeeId != null) {
			criteria.add(Restrictions.eq("id", employeeId));
		}
		if (employeePersonId != null) {
			criteria.add(Restrictions.eq("person.id", employeePersonId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections = DAOUtil.getProjectionInstance();
		projections.put("trainingType.value", "trainingType");
		projections.put("personTrainingDetail.organisationName", "organisationName");
		projections.put("personTrainingDetail.trainingSpecialization", "trainingSpecialization");
		projections.put("personTrainingDetail.trainingStatus", "trainingStatus");
		projections.put("personTrainingDetail.fromDate", "fromDate");
		projections.put("personTrainingDetail.toDate", "toDate");
		projections.put("document.name", "documentName");
		criteria.addOrder(Order.desc("personTrainingDetail.fromDate"));
		criteria.add(Restrictions.isNotNull("personTrainingDetail.organisationName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("personTrainingDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TrainingDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Active, non-deleted faculty linked to the given academy location, as maps keyed by the
	 * projection aliases.
	 */
	@Override
	public List<Map> getFaculties(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		// Restricting on the left-joined location alias means only staff with a row for this
		// location are returned.
		criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "staffId");
		projections.put("code", "staffCode");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("person.emailId", "emailId");
		projections.put("person.gender", "gender");
		projections.put("person.birthDate", "birthDate");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("country.countryName", "countryName");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * Looks up an active, non-deleted faculty member by code, or returns null when none matches.
	 */
	@Override
	public Staff findFacultyByCode(String code) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", code));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		// With at most one row fetched, uniqueResult does not throw when several staff share the
		// code; one of them is returned, with no order set to decide which.
		criteria.setMaxResults(1);
		return (Staff) criteria.uniqueResult();
	}

}
