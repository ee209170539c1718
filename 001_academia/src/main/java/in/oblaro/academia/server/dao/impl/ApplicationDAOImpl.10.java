package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationDefaultUser;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	/**
	 * Builds the filters shared by both duplicate checks. A criterion is added only for fields
	 * that are supplied, so criteria with no fields set match every application. Names and email
	 * are skipped when blank, but nationalId is skipped only when null or empty, so a
	 * whitespace-only value still filters.
	 */
	public void setCheckDuplicateApplicationCriteria(Criteria criteria,
			DuplicateApplicationCriteria duplicateApplicationCriteria, Long pbstIdForNewProgram) {
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(duplicateApplicationCriteria.getFirstName())) {
			criteria.add(Restrictions.eq("person.firstName", duplicateApplicationCriteria.getFirstName()));
		}
		if (StringUtils.isNotBlank(duplicateApplicationCriteria.getMiddleName())) {
			criteria.add(Restrictions.eq("person.middleName", duplicateApplicationCriteria.getMiddleName()));
		}
		if (StringUtils.isNotBlank(duplicateApplicationCriteria.getLastName())) {
			criteria.add(Restrictions.eq("person.lastName", duplicateApplicationCriteria.getLastName()));
		}
		if (StringUtils.isNotBlank(duplicateApplicationCriteria.getEmail())) {
			criteria.add(Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail()));
		}
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		if (duplicateApplicationCriteria.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("issuedFromAcademyLocation.id",
					duplicateApplicationCriteria.getAcademyLocationId()));
		}
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The intake year is matched against any batch of any program on the application, not only
		// a batch the applicant chose. The joins through applicationPrograms and batches can
		// return more than one row for the same application.
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (duplicateApplicationCriteria.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", duplicateApplicationCriteria.getIntakeYearId()));
		}
		if (duplicateApplicationCriteria.getNationalId() != null
				&& !duplicateApplicationCriteria.getNationalId().isEmpty()) {
			criteria.add(Restrictions.eq("person.nationalID", duplicateApplicationCriteria.getNationalId()));
		}
		// The seat-configuration join is added only when a target configuration id is given, so
		// the alias exists only in that case.
		if (pbstIdForNewProgram != null) {
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstIdForNewProgram));
		}
		if (duplicateApplicationCriteria.getRegistrationType() != null) {
			// A program with no registration type is counted as matching any requested type. The
			// null branch works because the join is LEFT OUTER, which leaves registrationType.id
			// null when the association is absent.
			Disjunction reg = Restrictions.disjunction();
			criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
			reg.add(Restrictions.eq("registrationType.id", duplicateApplicationCriteria.getRegistrationType()));
			reg.add(Restrictions.isNull("registrationType.id"));
			criteria.add(reg);
		}
	}

	@Override
	public List<Application> checkDuplicateApplicationBuzz(DuplicateApplicationCriteria duplicateApplicationCriteria,
			Long pbstIdForNewProgram) {
		Criteria criteria = getCriteria();
		setCheckDuplicateApplicationCriteria(criteria, duplicateApplicationCriteria, pbstIdForNewProgram);
		// The "program" alias used here is created by setCheckDuplicateApplicationCriteria. Alias
		// names must be unique per Criteria, so do not create "program", "batch", "person" or
		// "modeOfDelivery" again after the shared setup.
		if (duplicateApplicationCriteria.getModeOfDelivery() != null) {
			Disjunction or = Restrictions.disjunction();
			criteria.createAlias("program.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			or.add(Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery()));
			or.add(Restrictions.isNull("modeOfDelivery.id"));
			criteria.add(or);
		}

		return this.executeCriteria(criteria);
	}

	@Override
	public List<Application> checkDuplicateApplicationFSB(DuplicateApplicationCriteria duplicateApplicationCriteria,
			Long pbstIdForNewProgram) {
		Criteria criteria = getCriteria();
		setCheckDuplicateApplicationCriteria(criteria, duplicateApplicationCriteria, pbstIdForNewProgram);
		if (duplicateApplicationCriteria.getMobileCountryCode() != null
				&& !duplicateApplicationCriteria.getMobileCountryCode().isEmpty()) {
			criteria.add(Restrictions.eq("person.mobileCountryCode",
					duplicateApplicationCriteria.getMobileCountryCode()));
		}
		if (duplicateApplicationCriteria.getMobileNumber() != null
				&& !duplicateApplicationCriteria.getMobileNumber().isEmpty()) {
			criteria.add(Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber()));
		}
		// FSB compares the mode of delivery held on the batch, while Buzz compares the one on the
		// program. Both also accept a null mode as matching. The "batch" alias comes from
		// setCheckDuplicateApplicationCriteria, so the shared setup has to run first.
		if (duplicateApplicationCriteria.getModeOfDelivery() != null) {
			Disjunction or = Restrictions.disjunction();
			criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			or.add(Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery()));
			or.add(Restrictions.isNull("modeOfDelivery.id"));
			criteria.add(or);
		}
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureIntakeYear(Long academyLocationId, Long programGroupId) {

		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("batches.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses",
				JoinType.INNER_JOIN);

		if (academyLocationId != null) {

			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		}
		if (programGroupId != null) {

			criteria.add(Restrictions.eq("programGroup.id", programGroupId));

		}

		// Only seat configurations whose selection process has admission open contribute intake
		// years. All joins are inner, so programs lacking batches, seat configs or selection
		// processes are excluded.
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.valueOf(true)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.value", "intakeYearName");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return this.executeCriteria(criteria);

	}

	@Override
	public List<ApplicantDetailsModel> getFirstPreferenceForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, List<Long> programIds, Long intakeYearId, Long programGroupId,
			String applicantNameOrId, Long academyLocationId) {

		Criteria criteria = this.getCriteria(Application.class);
		// Person and genderCSM are inner joins, so applications without a person or a gender are
		// left out of the report. Every other join is LEFT OUTER and keeps the application even
		// when that data is absent.
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Addresses, otherInformations and their custom data are collections. Each added row per
		// person multiplies the result rows before projection.
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.otherInformations", "otherInformations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherInformations.otherInformationCustomData", "otherInformationCustomData",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonCustomData", "applicantPersonCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else {
			// An empty IN list renders as invalid SQL on many databases, so a placeholder id 0 is
			// added to keep the clause well formed. This changes the caller's list, and an
			// unmodifiable list would throw UnsupportedOperationException here.
			if (programIds != null && programIds.isEmpty()) {
				programIds.add(0L);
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
		// A Criteria keeps only one result transformer, and a later setResultTransformer call
		// replaces this one.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The date range applies only when both bounds are given. SQL BETWEEN includes both
		// endpoints.
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// Despite the parameter name, only an exact match on the application code is done.
		if (applicantNameOrId != null && !applicantNameOrId.isEmpty()) {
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
		projections.put("casteCategory.value", "casteCategory");
		projections.put("otherInformationCustomData.cf11", "firstPreference");
		projections.put("applicantPersonCustomData.cf11", "sourceOfInformation");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");

		// Applications without a code never appear in this report.
		criteria.add(Restrictions.isNotNull("code"));

		criteria.addOrder(Order.asc("id"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return this.executeCriteria(criteria);

	}

	/**
	 * Joins everything later read from a pending application. All joins are LEFT OUTER except
	 * person, so an application without a person is never returned.
	 */
	public void prepareCriteriaForPendingApplication(Criteria criteria) {
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonEducationInterventions", "applicantPersonEducationInterventions",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.customData", "customData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistories.subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentOrLastSchoolAttended", "currentOrLastSchoolAttended",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationEnquiryMultipleMode", "applicationEnquiryMultipleMode",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationEnquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationApprovedBy", "applicationApprovedBy", JoinType.LEFT_OUTER_JOIN);

	}

	@Override
	public Application findPendingApplicationByCode(String code, String applicantEmailId) {
		Criteria criteria = this.getCriteria(Application.class);
		prepareCriteriaForPendingApplication(criteria);
		Set<Object> currentStatusList = new HashSet<>();

		// Only applications in DIRECT_SUBMISSION_TOKEN_GENERATED count as pending for a code
		// lookup.
		currentStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		criteria.add(Restrictions.in("currentStatus", currentStatusList));
		criteria.add(Restrictions.eq("code", code));

		// Email narrows the code match only when supplied. Without it, the code alone selects the
		// application.
		if (applicantEmailId != null && !applicantEmailId.isEmpty()) {
			criteria.add(Restrictions.eq("person.emailId", applicantEmailId));
		}
		// Capping the result at one row keeps uniqueResult from throwing when several rows match.
		// It returns null when none match.
		criteria.setMaxResults(1);
		return (Application) criteria.uniqueResult();

	}

	@Override
	public Application findRecentPendingApplicationByNationalId(String applicationCode, String nationalId,
			String applicantEmailId, String mobileNumber) {
		Criteria criteria = this.getCriteria(Application.class);
		prepareCriteriaForPendingApplication(criteria);
		if (applicationCode != null && !applicationCode.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicationCode));
		}

		if (nationalId != null && !nationalId.isEmpty()) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId));
		}

		if (applicantEmailId != null && !applicantEmailId.isEmpty()) {
			criteria.add(Restrictions.eq("person.emailId", applicantEmailId));
		}

		if (mobileNumber != null && !mobileNumber.isEmpty()) {
			criteria.add(Restrictions.eq("person.mobileNumber", mobileNumber));
		}

		// With descending id ordering and one row, this returns the newest match. Every filter is
		// optional, so if all arguments are null or empty it returns the newest application
		// overall.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Application) criteria.uniqueResult();
	}

	@Override
	public void deleteAllApplicationMultipleModeEnquiry(Long applicationId) {

		if (applicationId != null) {
			// This is a bulk HQL delete. It bypasses the session, so
			// ApplicationEnquiryMultipleMode instances already loaded in this session stay in
			// memory and are not cascaded. A null applicationId deletes nothing.
			String hql = "DELETE FROM ApplicationEnquiryMultipleMode a  WHERE a.application.id =:applicationId ";
			Query query = this.getCrntSession().createQuery(hql);
			query.setParameter("applicationId", applicationId);
			query.executeUpdate();

		}

	}

	@Override
	public List<AcademyLocationModel> findApplicationDefaultUser(Long academyLocationId) {

		Criteria criteria = this.getCriteria(ApplicationDefaultUser.class);
		criteria.createAlias("defaultUser", "defaultUser", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// A null academyLocationId matches no rows, since SQL equality with NULL is never true.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("defaultUser.id", "applicationDefaultUser");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, AcademyLocationModel.class, projectionList);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<ApplicationEnquiryMultipleMode> findAllApplicationEnquiryMultipleMode(Long applicationId) {
		Criteria criteria = this.getCriteria(ApplicationEnquiryMultipleMode.class);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		// Inner join on enquiryMode drops link rows whose mode is missing.
		criteria.createAlias("enquiryMode", "enquiryMode", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<EnquiryModeModel> getApplicationEnquiryMode(Long applicationId) {
		Criteria criteria = this.getCriteria(ApplicationEnquiryMultipleMode.class);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryMode", "enquiryMode", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiryMode.value", "enquiryMode");

		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, EnquiryModeModel.class);

		return this.executeCriteria(criteria);
	}

}
