package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicationCreationSourceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/*
 * Query methods that look up applications, students, applicants and program
 * batch seat configurations, building Hibernate criteria and mapping the
 * results to models.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	@Override
	public List<StudentModel> findStudentIdByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		// The restriction on the application id keeps only students reached through that
		// application, even though the joins are outer joins.
		criteria.add(Restrictions.eq("application.id", applicationId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only the student id is projected, and it is mapped onto StudentModel.studentId.
		projections.put("id", "studentId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findApplicationCodeByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		// Inner joins drop students with no admission linked to an application.
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", studentId));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the code gives one row per application code, even when the student has
		// several admissions under the same application.
		projectionList.add(Projections.groupProperty("application.code"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.code", "code");
		projections.put("application.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationCreationSourceModel> findApplicationSourceByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", studentId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("application.code"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.code", "applicationCode");
		projections.put("application.id", "applicationId");
		projections.put("application.applicationCreationSource", "applicationCreationSource");
		// Only applications that record a creation source are returned.
		criteria.add(Restrictions.isNotNull("application.applicationCreationSource"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				ApplicationCreationSourceModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria();
		// Outer joins keep the application row when it has no program or configuration, so the
		// result can hold a row whose configuration fields are all null.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", applicationId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("seatType.seatCode", "seatCode");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> lists = executeCriteria(criteria);
		// The rows come back as maps keyed by the projection aliases. They are turned into models
		// that carry only the configuration id and a combined display name.
		return setprogramBatchSeatConfigNameForDDL(lists);
	}

	public List<ProgramBatchSeatConfigurationModel> setprogramBatchSeatConfigNameForDDL(List<Map> lists) {
		// An empty input yields an empty list of the same order as the rows.
		List<ProgramBatchSeatConfigurationModel> returnlList = new ArrayList<>(lists.size());
		if (lists != null && !lists.isEmpty()) {
			for (Map map : lists) {
				ProgramBatchSeatConfigurationModel model = new ProgramBatchSeatConfigurationModel();
				model.setProgramBatchSeatConfigId((Long) map.get("programBatchSeatConfigId"));

				// Each name has the form program#batch#seat, for example "Arts#B1#GEN". A missing
				// part becomes the text "null", because this is plain string concatenation.
				String conCat = (String) map.get("programName") + "#" + (String) map.get("batchName") + "#"
						+ (String) map.get("seatCode");
				model.setProgramBatchSeatConfigName(conCat);

				returnlList.add(model);
			}
		}
		return returnlList;
	}

	@Override
	public List<NameValueModel> findAllApplicationByMultipleAcademy(String codeOrName, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// A blank search adds no text filter. Otherwise the text may appear anywhere in either the
		// application code or the applicant's print name.
		if (StringUtils.isNotBlank(codeOrName))
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + codeOrName + "%"))));

		// A null or empty location list adds no location filter, so it means every location rather
		// than none.
		if (academyLocationIds != null && !academyLocationIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.printName", "value");
		projections.put("code", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> findApplicantsByAcademyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// Matches applications with at least one application program at this location whose person
		// has a print name. Whole Application entities are returned, not projections.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.isNotNull("person.printName"));

		return executeCriteria(criteria);
	}

	@Override
	public List<AdmissionApplicationListingDetails> manageForms(AdmissionApplicationListingDetails searchFilter,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchSeatConfiguration.feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);

		// The status list is always applied, so the filter must carry a status list.
		criteria.add(Restrictions.in("currentStatus", searchFilter.getApplicationStatusList()));
		// Soft-deleted applications are always excluded from the listing.
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		if (StringUtils.isNotBlank(searchFilter.getApplicantName()))
			criteria.add(Restrictions.like("person.printName", searchFilter.getApplicantName(), MatchMode.ANYWHERE));
		if (StringUtils.isNotBlank(searchFilter.getApplicationCode()))
			criteria.add(Restrictions.like("code", searchFilter.getApplicationCode(), MatchMode.ANYWHERE));
		// This narrows further within the status list above. A code that fromCodeName does not
		// resolve adds no restriction instead of matching nothing.
		if (StringUtils.isNotBlank(searchFilter.getApplicationStatus())) {
			ApplicationStatus status = ApplicationStatus.fromCodeName(searchFilter.getApplicationStatus());
			if (status != null)
				criteria.add(Restrictions.eq("currentStatus", status));
		}
		if (StringUtils.isNotBlank(searchFilter.getToken()))
			criteria.add(Restrictions.eq("applicationForm.token", searchFilter.getToken()));
		if (searchFilter.getApplicationId() != null)
			criteria.add(Restrictions.eq("id", searchFilter.getApplicationId()));
		// With forAllApplicationType FALSE, applicationIdNull picks applications with a code
		// (FALSE) or without one (TRUE). If either flag is null, or forAllApplicationType is TRUE,
		// both kinds are returned.
		if (Boolean.FALSE.equals(searchFilter.getForAllApplicationType())
				&& Boolean.FALSE.equals(searchFilter.getApplicationIdNull()))
			criteria.add(Restrictions.isNotNull("code"));
		if (Boolean.FALSE.equals(searchFilter.getForAllApplicationType())
				&& Boolean.TRUE.equals(searchFilter.getApplicationIdNull()))
			criteria.add(Restrictions.isNull("code"));

		// The start of the sale date range is inclusive.
		if (searchFilter.getFromDate() != null)
			criteria.add(Restrictions.ge("applicationForm.saleDate", searchFilter.getFromDate()));
		if (searchFilter.getToDate() != null)
			criteria.add(Restrictions.lt("applicationForm.saleDate", DateUtils.addDays(searchFilter.getToDate(), 1)));

		if (searchFilter.getAcademyLocationId() != null)
			criteria.add(Restrictions.eq("academyLocation.id", searchFilter.getAcademyLocationId()));
		if (searchFilter.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", searchFilter.getProgramId()));
		if (searchFilter.getProgramGroupId() != null)
			criteria.add(Restrictions.eq("program.programGroup.id", searchFilter.getProgramGroupId()));
		if (searchFilter.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", searchFilter.getBatchId()));
		if (searchFilter.getSeatTypeId() != null)
			criteria.add(Restrictions.eq("seatType.id", searchFilter.getSeatTypeId()));

		if (StringUtils.isNotBlank(searchFilter.getEmailId()))
			criteria.add(Restrictions.like("person.emailId", searchFilter.getEmailId(), MatchMode.ANYWHERE));
		if (StringUtils.isNotBlank(searchFilter.getPhoneNo()))
			criteria.add(Restrictions.like("person.phoneNo", searchFilter.getPhoneNo(), MatchMode.ANYWHERE));
		if (StringUtils.isNotBlank(searchFilter.getMobileNumber()))
			criteria.add(Restrictions.like("person.mobileNumber", searchFilter.getMobileNumber(), MatchMode.ANYWHERE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("id", "applicationId");
		// The print name is likewise projected as both printName and applicantName.
		projections.put("person.printName", "printName");
		projections.put("code", "applicationCode");
		// The form token is projected twice, as applicationFormCode and as token, so both bean
		// properties are filled.
		projections.put("applicationForm.token", "applicationFormCode");
		projections.put("seatType.seatName", "seatName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");

		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.batchName", "batchName");
		projections.put("applicationForm.token", "token");
		// The application program id is projected, so each listing row identifies which program of
		// the application it stands for.
		projections.put("applicationPrograms.id", "applicationProgramId");

		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.printName", "applicantName");
		projections.put("currentStatus", "currentStatus");
		projections.put("feePlan.id", "feeId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");
		projections.put("modeOfDelivery.value", "modeofDelivery");
		projections.put("batch.batchPartTime", "registrationType");
		projections.put("applicationIdentifier", "applicationIdentifier");
		projections.put("linkStudentId.code", "existingStudentNumber");
		projections.put("saleRefType", "applicantType");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by application program gives one row per application program, so the extra rows
		// from the bill header, fee stage and fee plan joins collapse into one. Pagination below
		// counts these grouped rows.
		projectionList.add(Projections.groupProperty("applicationPrograms.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				AdmissionApplicationListingDetails.class);

		// Without list criteria, every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> getApplicantsBasicForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, DataListCriteria dataListCriteria, Long intakeYearId, Long programGroupId,
			String applicatoinIdOrName, Long academyLocationId) {
		Criteria criteria = getCriteria(Application.class);
		// createAlias with no join type is an inner join, so applications without a person never
		// appear.
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", seatTypeId));
		}
		// Both bounds are inclusive here, and the end date is not extended by a day as in
		// manageForms, so a time-bearing applicationCreatedOn later on the end day is excluded. A
		// single given bound is used alone.
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		} else if (startDate != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", startDate));
		} else if (endDate != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", endDate));
		}
		// Pagination can be set before the remaining restrictions, because the criteria applies
		// all of them when it runs.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// This is an exact match on the application code only, not a partial or name match.
		if (applicatoinIdOrName != null && !applicatoinIdOrName.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicatoinIdOrName));
		}
		// The whether-deleted restriction keeps soft-deleted applications out of the report.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("student.code", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("program.id", "programId");
		projections.put("person.printName", "name");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("applicationForm.token", "formNo");
		projections.put("batch.printName", "batch");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("maritalStatusId.value", "maritalStatus");
		// Rows are ordered by saleRefId, which is not part of the projection.
		criteria.addOrder(Order.asc("saleRefId"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by person gives one row per person, so the repeated rows from address,
		// admission and student joins collapse.
		proList.add(Projections.groupProperty("person.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}
}
