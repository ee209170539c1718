package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.ReportFilterModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.model.ApplicantDocumentDetails;
import in.oblaro.academia.server.model.ApplicantEducationDetails;
import in.oblaro.academia.server.model.ApplicationPreEligibilityModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria-based lookups over applications, programs, batches and seat configurations. Most of
 * them project into flat models rather than returning entities.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	@Override
	public Application getApplicationByCode(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		// The location join is left outer, so an application without an issuing location is still
		// found.
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("code", applicationCode));
		// Returns null when no application has this code.
		return (Application) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureBatchByProgramIds(List<Long> programIds) {
		Criteria criteria = getCriteria(Batch.class);
		// All joins are inner, so a batch is listed only if it has a mode of delivery, a seat
		// configuration and a selection process with admission open. It can appear once per such
		// process row.
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));

		criteria.add(Restrictions.in("program.id", programIds));

		// Newest start date first, then by name among batches starting on the same date.
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));

		// Keys are criteria property paths. Values are the ProgramBatchSeatModel properties the
		// results are set into.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("batchPartTime", "batchPartTime");

		projections.put("program.id", "programId");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");

		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureBatchByProgramIdsNew(List<Long> programIds) {
		Criteria criteria = getCriteria(Batch.class);
		// Program and mode of delivery are outer joins here. A batch without a mode of delivery is
		// still listed, with null mode fields. The program.id restriction still drops batches
		// without a program.
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		// Registration type is optional. Programs without one give null registration fields.
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));

		criteria.add(Restrictions.in("program.id", programIds));

		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("batchPartTime", "batchPartTime");

		projections.put("program.id", "programId");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");

		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("registrationType.id", "registrationTypeId");
		projections.put("registrationType.value", "registrationTypeValue");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findConfigureProgramGroupIds(Long academyLocationId) {
		Criteria criteria = getCriteria(ProgramGroupDetails.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
		// The location join is added only when filtering by it. A null id returns group ids from
		// all locations.
		if (academyLocationId != null) {
			criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		ProjectionList proList = Projections.projectionList();
		// Grouping on the id returns each program group once.
		proList.add(Projections.groupProperty("programGroup.id"));
		criteria.setProjection(proList);
		List<Long> result = criteria.list();
		return result;
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgramByProgramGroupIds(Long academyLocationId, List<Long> programGroupId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);

		// "academyLocation.id" and "programGroup.id" read the foreign keys on Program, so these
		// filters need no alias. A null location or a null or empty group list means no filter.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (CollectionUtils.isNotEmpty(programGroupId)) {
			criteria.add(Restrictions.in("programGroup.id", programGroupId));
		}
		// A program appears once per batch, seat configuration and open selection process it
		// matches. Nothing groups the rows.
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programGroup.id", "programGroupId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return executeCriteria(criteria);

	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureSeatByBatchIds(List<Long> batchId) {
		Criteria criteria = getCriteria(Batch.class);
		// One row per seat configuration of each batch that has an admission-open selection
		// process. Seat type is required, while mode of delivery may be null.
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));

		criteria.add(Restrictions.in("id", batchId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("progBatchSeatConfigs.id", "progBatchSeatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");

		projections.put("batchPartTime", "batchPartTime");

		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatCode", "seatTypeCode");

		projections.put("id", "batchId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationPreEligibilityModel> getApplicantsDetails(ReportFilterModel reportFilter) {
		Criteria criteria = getCriteria(Application.class);
		// The default inner join on person drops applications without a person.
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.preEligibility", "DropDown", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationApprovedBy", "applicationApprovedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		// A single programId takes precedence, and programIds is then ignored.
		if (reportFilter.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", reportFilter.getProgramId()));
		} else {
			// an empty program list is replaced by an id that matches no program
			if (reportFilter.getProgramIds() != null && reportFilter.getProgramIds().isEmpty()) {
				// This writes into the caller's filter, so the caller sees the replacement list
				// afterwards. The list from Arrays.asList is fixed-size, so adding to it later
				// throws.
				reportFilter.setProgramIds(Arrays.asList(0L));
			}
			criteria.add(Restrictions.in("program.id", reportFilter.getProgramIds()));
		}
		if (reportFilter.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", reportFilter.getIntakeYear()));
		}
		if (reportFilter.getProgramGroupId() != null) {
			// The group is read from the program's foreign key through the program alias.
			criteria.add(Restrictions.eq("program.programGroup.id", reportFilter.getProgramGroupId()));
		}
		if (reportFilter.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", reportFilter.getBatchId()));
		}
		if (reportFilter.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("seatType.id", reportFilter.getSeatTypeId()));
		}
		if (reportFilter.getFromDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", reportFilter.getFromDate()));
		}
		if (reportFilter.getToDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", reportFilter.getToDate()));
		}
		if (reportFilter.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", reportFilter.getAcademyLocationId()));
		}
		// A null or empty name means no filter. Otherwise it must equal the application code
		// exactly.
		if (reportFilter.getApplicationName() != null && !reportFilter.getApplicationName().isEmpty()) {
			criteria.add(Restrictions.eq("code", reportFilter.getApplicationName()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("id", "applicationId");
		projections.put("seatType.seatName", "seatType");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.middleName", "middleName");
		projections.put("DropDown.value", "eligibilityStatus");
		projections.put("batch.id", "batchId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("program.id", "applicationProgramId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("academy.academyName", "academy");
		projections.put("location.locationName", "location");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batch");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("applicationApprovedBy.printName", "approver");
		projections.put("applicationApprovedOn", "approvalDate");
		projections.put("applicationOwner.printName", "applicationOwner");
		projections.put("currentStatus", "applicatonStatus");
		projections.put("code", "code");
		projections.put("applicationPrograms.currentStatus", "offerStatus");
		projections.put("person.nationalID", "nationalID");

		// Applications without a code never appear in this report.
		criteria.add(Restrictions.isNotNull("code"));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationPreEligibilityModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantEducationDetails> applicantEducationHistory(Set<Long> applicationIds) {
		Criteria criteria = getCriteria(ApplicantEducationHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);

		// A null or empty set leaves out the application filter and returns history rows for every
		// application.
		if (applicationIds != null && !applicationIds.isEmpty()) {
			criteria.add(Restrictions.in("application.id", applicationIds));
		}
		// Only rows not marked deleted and with an exam set are kept.
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.isNotNull("examPassed"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("application.id", "applicationId");
		projections.put("examPassed.value", "examName");
		projections.put("remarks", "educationRemarks");
		projections.put("percentage", "apsScore");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantEducationDetails.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDocumentDetails> applicantDocumentDetails(Set<Long> applicationIds) {
		Criteria criteria = getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.INNER_JOIN);
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.INNER_JOIN);
		// The set is used as given, with no null or empty handling.
		criteria.add(Restrictions.in("applicationId.id", applicationIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The application id is placed in the bean's id field, so each document row can be matched
		// back to its application.
		projections.put("applicationId.id", "id");
		projections.put("documentType.value", "documentName");
		projections.put("documentStatusCSM.value", "status");
		projections.put("programSelectionProcessId.id", "programSelectionProcessId");
		projections.put("documentType.id", "documentTypeId");

		// Documents without a status are left out.
		criteria.add(Restrictions.isNotNull("documentStatusCSM"));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDocumentDetails.class);

		return executeCriteria(criteria);
	}

	@Override
	public Long applicantEducationHistoryMaxCountByApplicationId(Set<Long> applicationIds) {
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria(ApplicantEducationHistory.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		// A null or empty set applies no application filter, so the count covers all applications.
		if (applicationIds != null && !applicationIds.isEmpty()) {
			criteria.add(Restrictions.in("application.id", applicationIds));
		}
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.isNotNull("examPassed"));
		// Rows are grouped per application and sorted by count, highest first, so the single kept
		// row holds the largest count. Example: application 5 has 3 history rows and application 7
		// has 2, so the result is 3.
		criteria.setMaxResults(1);

		// rows per application, highest count first; only the top row is read
		criteria.setProjection(
				Projections.projectionList().add(Projections.groupProperty("application.id")).add(Projections.count("id").as("COUNT")));
		// "COUNT" must match the alias given to the count projection above.
		criteria.addOrder(Order.desc("COUNT"));
		list = criteria.list();
		if (list.size() > 0) {
			Object object = list.get(0);
			Object[] objects = null;
			// With two projections each row is an Object[] of {application id, count}, and the
			// count is a Long. No rows gives 0.
			if (object.getClass().isArray()) {
				objects = (Object[]) object;
				return (Long) objects[1];
			}
			return 0l;
		}
		return 0l;
	}

	@Override
	public List<Application> getBaseApplicationDetails(List<String> applicationCodes, Date datetimestampDate) {
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicantAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.city", "city", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.identityDetails", "identityDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetails.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "relatedPersonSalutation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("workExperiences.industry", "industry", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.postSchoolStudiesSection", "postSchoolStudiesSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("postSchoolStudiesSection.institutionName", "institutionName", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.applicantHostelDetails", "applicantHostelDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("code", applicationCodes));
		if (datetimestampDate != null) {
			Disjunction dateDisjunction = Restrictions.disjunction();
			dateDisjunction.add(Restrictions.ge("lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("person.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("applicantAddresses.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("personRelationships.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("workExperiences.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("postSchoolStudiesSection.lastUpdate", datetimestampDate));
			// A non-null timestamp keeps an application when any one of these rows changed at or
			// after it: the application, its person, or any joined address, relationship, work
			// experience, post-school study or hostel detail row. A null timestamp selects purely
			// by code.
			dateDisjunction.add(Restrictions.ge("applicantHostelDetails.lastUpdate", datetimestampDate));
			criteria.add(dateDisjunction);
		}
		// The left joins across several collections multiply rows: an applicant with 2 addresses
		// and 3 relationships yields 6 rows. This transformer folds them back to one Application
		// per root.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
