package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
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
 * Report queries over Application for the identity, education, competitive exam and work
 * experience sections. All four take the same filters. A null filter argument leaves that filter
 * out, except the program filter, which is always applied in some form.
 */
@Repository(value = "applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	/**
	 * This method should be used for getting Applicants Identity details.
	 */

	@Override
	public List<ApplicantDetailsModel> getApplicantsIdentityForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, List<Long> programIds, Long intakeYearId, Long programGroupId,
			String applicantNameOrId, Long academyLocationId) {

		final Criteria criteria = getCriteria(Application.class);

		// Without a join type this is an inner join, so an application must have a person to
		// appear.
		criteria.createAlias("person", "person");
		// An application may have several programs, and each one adds its own joined row.
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The batch, seat type and program aliases below are reached through this alias.
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Left outer join, so an applicant with no identity details still yields a row with empty
		// identity columns.
		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		// Inner join: applicants without a gender value are left out of the report.
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// A single programId takes priority. programIds is only read when programId is null.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else {

			// an empty IN list is not valid, so a placeholder id that matches no program is used
			if ((programIds != null) && programIds.isEmpty()) {
				// The placeholder is added to the caller's own list, so the caller sees it
				// afterwards. The list must accept add, or an UnsupportedOperationException is
				// thrown here.
				programIds.add(0l);
			}

			// This restriction is on a left-joined column, so applications with no program are
			// dropped whenever it applies.
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		// Both ends are inclusive, and the range is used only when both dates are given. A single
		// date is ignored.
		if ((startDate != null) && (endDate != null)) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Only an exact match on the application code is tested. An empty string disables the
		// filter.
		if ((applicantNameOrId != null) && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}

		// Keys are paths over the aliases created above, and values are the names in the result.
		// For example, "city.cityName" needs the "city" alias, so renaming an alias means updating
		// these paths.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("identityType.value", "idType");
		projections.put("identityDetail.idNumber", "idNumber");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");

		// Applications without a code never appear in the report.
		criteria.add(Restrictions.isNotNull("code"));

		// Sorting by id first keeps all rows of one application together. Within an application,
		// identity rows then follow their type value.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("identityType.value"));

		ProjectionList proList = Projections.projectionList();
		// The group keys are the person and the identity detail. An applicant with two identity
		// documents is reported as two rows.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("identityDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * This method should be used for getting Applicants Education details.
	 */

	@Override
	public List<ApplicantDetailsModel> getApplicantsEducationForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, List<Long> programIds, Long intakeYearId, Long programGroupId,
			String applicantNameOrId, Long academyLocationId) {

		final Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Each education history entry gives its own row. Applicants with none still appear
		// through the outer join.
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// The filter rules match the identity report: programId wins over programIds, and a null
		// argument skips its filter.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else {

			// an empty IN list is not valid, so a placeholder id that matches no program is used
			if ((programIds != null) && programIds.isEmpty()) {
				// As in the identity report, this changes the caller's list, and the list must
				// accept add.
				programIds.add(0l);
			}

			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", seatTypeId));
		}

		// Both dates are inclusive and needed together. One date alone applies no range.
		if ((startDate != null) && (endDate != null)) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if ((applicantNameOrId != null) && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("examPassed.value", "examName");
		projections.put("examinationYear.value", "examYear");
		projections.put("examBoard.value", "boardOrUniversity");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.specialization", "specialization");
		projections.put("educationHistory.gradeMark", "gradeMark");
		projections.put("educationHistory.marksOrGradeObtained", "marksOrGradeObtained");
		projections.put("educationHistory.maximumMarks", "maximumMarks");
		projections.put("educationHistory.percentage", "percentage");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");
		projections.put("educationHistory.yearOfExamination", "examYear");

		// Applications without a code never appear in the report.
		criteria.add(Restrictions.isNotNull("code"));

		// Rows of one application stay together, with education entries ordered by exam name.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("examPassed.value"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// The group keys are the person and the education entry. An applicant with three entries
		// gives three rows.
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * This method should be used for getting Applicants Compatative Exam details.
	 */

	@Override
	public List<ApplicantDetailsModel> getApplicantsCompatativeForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, List<Long> programIds, Long intakeYearId, Long programGroupId,
			String applicantNameOrId, Long academyLocationId) {

		final Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Each competitive exam entry gives its own row.
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetail.examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetail.examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// The filter rules match the identity report: programId wins over programIds, and a null
		// argument skips its filter.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else {

			// an empty IN list is not valid, so a placeholder id that matches no program is used
			if ((programIds != null) && programIds.isEmpty()) {
				// As in the identity report, this changes the caller's list, and the list must
				// accept add.
				programIds.add(0l);
			}

			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", seatTypeId));
		}

		// Both dates are inclusive and needed together. One date alone applies no range.
		if ((startDate != null) && (endDate != null)) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if ((applicantNameOrId != null) && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("examinationName.value", "examName");
		projections.put("examinationYear.value", "examYear");
		projections.put("competitiveExamDetail.enrollmentNumber", "enrollmentNumber");
		projections.put("competitiveExamDetail.score", "score");
		projections.put("competitiveExamDetail.specialization", "specialization");
		projections.put("competitiveExamDetail.percentile", "percentile");
		projections.put("competitiveExamDetail.rankOne", "rank");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");
		projections.put("competitiveExamDetail.yearOfExamination", "yearOfExamination");

		// This tests a left-joined column, so applicants with no competitive exam entry at all are
		// excluded as well, not only deleted entries.
		criteria.add(Restrictions.eq("competitiveExamDetail.isDeleted", Boolean.FALSE));
		criteria.add(Restrictions.isNotNull("code"));

		// Rows of one application stay together, with exams ordered by name.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("examinationName.value"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// The group keys are the person and the exam entry, giving one row per exam of an
		// applicant.
		proList.add(Projections.groupProperty("competitiveExamDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * This method should be used for getting Applicants Work Experience details.
	 */

	@Override
	public List<ApplicantDetailsModel> getApplicantsWorkExperienceForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, List<Long> programIds, Long intakeYearId, Long programGroupId,
			String applicantNameOrId, Long academyLocationId) {

		final Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Each work experience entry gives its own row. Applicants with none still appear through
		// the outer join.
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// The filter rules match the identity report: programId wins over programIds, and a null
		// argument skips its filter.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else {

			// an empty IN list is not valid, so a placeholder id that matches no program is used
			if ((programIds != null) && programIds.isEmpty()) {
				// As in the identity report, this changes the caller's list, and the list must
				// accept add.
				programIds.add(0l);
			}

			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", seatTypeId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Both dates are inclusive and needed together. One date alone applies no range.
		if ((startDate != null) && (endDate != null)) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if ((applicantNameOrId != null) && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("workExperience.employer", "employer");
		projections.put("workExperience.duration", "duration");
		projections.put("workExperience.joiningDate", "startDate");
		projections.put("workExperience.designation", "designation");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");

		// Applications without a code never appear in the report.
		criteria.add(Restrictions.isNotNull("code"));

		// Rows of one application stay together, with work entries ordered by employer.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("workExperience.employer"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// The group keys are the person and the work experience entry. An applicant with two
		// employers gives two rows.
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return executeCriteria(criteria);
	}
}
