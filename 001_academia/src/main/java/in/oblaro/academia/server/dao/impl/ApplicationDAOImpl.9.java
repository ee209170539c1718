package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.ApplicationStatusModel;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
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
 * Repository bean "applicationDAO" for application lookups built with Hibernate Criteria. In every
 * projection map the key is the entity path and the value is the result property it fills, so a
 * renamed model property must be renamed here too.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

	@Override
	public List<BillHeader> findSettledBillByReceipt(Long receiptHeaderId) {
		Criteria criteria = getCriteria(BillHeader.class);

		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);

		
		// With a null receipt id no filter is added and every bill header is returned.
		if(receiptHeaderId !=null) {
			// Filtering on the joined receipt keeps only bills reached through that receipt, so
			// the left joins act like inner joins here.
			criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		}
		// The left joins through the fee adjustment collections repeat a bill header once per
		// matching row. This transformer folds those repeats into one entity per bill before the
		// list is returned.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

	@Override
	public ApplicationStatusModel getApplicationStatusInfo(final Long applicationId) {
		Criteria criteria = getCriteria(Application.class);

		criteria.add(Restrictions.eq("id", applicationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("currentStatus", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationStatusModel.class);

		// The filter is on the id, so at most one row comes back; with no match this returns null.
		return (ApplicationStatusModel) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findApplicationWithoutEnquiry(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		// ilike with EXACT is a case-insensitive whole-value match, so "app01" finds "APP01".
		criteria.add(Restrictions.ilike("code", applicationCode, MatchMode.EXACT));
		// Both sale reference columns must be null; an application with only one of them set is
		// not returned.
		criteria.add(Restrictions.isNull("saleRefId"));
		criteria.add(Restrictions.isNull("saleRefType"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<SiblingDetailModel> applicantSiblingDetails(Long applicationId, Long applicantPersionId) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		// This alias uses the default inner join, so an applicant whose person has no gender value
		// gets no sibling rows at all.
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.referredStudent", "referredStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("referredStudent.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPerson.genderCSM", "relatedPersonGenderCSM", JoinType.LEFT_OUTER_JOIN);

		// A condition on the left-joined relationship in the WHERE clause drops applicants with no
		// relationship rows, so they get an empty list rather than one empty row.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));

		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Restrictions.eq("personRelationship.relationship", Relationship.BROTHER)).add(Restrictions.eq("personRelationship.relationship", Relationship.SISTER));
		criteria.add(nameDisjunction);

		// When both ids are null no application filter applies, and siblings of every applicant
		// are listed.
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}

		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.gender", "gender");
		projections.put("relatedPersonGenderCSM.value", "genderCSM");
		projections.put("referredStudent.code", "code");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.emailId", "emailId");

		criteria.addOrder(Order.asc("personRelationship.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingDetailModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgram(Long academyLocationId, Long programGroupId, List<Long> programIds, String qry, Long modeDeliveryId,
			Long registrationTypeId, Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria, Long setupId) {

		Criteria criteria = getCriteria(Program.class);

		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		// These two inner joins keep only programs that have a seat configuration with a selection
		// process, which makes the left join to batches behave like an inner join as well.
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programIds != null && programIds.size() > 0) {
			criteria.add(Restrictions.in("id", programIds));
		}

		// A null or blank search text adds no name filter. Otherwise "BSc" matches any program
		// name or code containing it, such as "MBSc1".
		if (qry != null && !qry.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);

		}
		if (modeDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeDeliveryId));
		}
		if (registrationTypeEnum != null) {
			criteria.add(Restrictions.eq("batches.batchPartTime", registrationTypeEnum));
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		// Without search criteria only processes with admission open qualify. With criteria, each
		// flag that is true adds its own condition, and all of them must hold.
		if (searchCriteria == null) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getFormSale() != null && searchCriteria.getFormSale()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getFormSubmission() != null && searchCriteria.getFormSubmission()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSubmissionStatus", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getWhetherAdmissionOpen() != null && searchCriteria.getWhetherAdmissionOpen()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		// Only programs whose status is the character 'O' are listed.
		criteria.add(Restrictions.eq("status", 'O'));
		// A portal setup id adds two more inner joins, limiting results to seat configurations the
		// setup applies to.
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programNameLanguageOne", "programGroupNOLang");
		projections.put("programShortName", "programShortName");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findApplicantDetails(String applicantNameOrCode, Long applicantId, List<Long> programBatchSeatConfigIds) {
		Criteria criteria = getCriteria();

		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// Only null skips this filter. An empty string becomes "%%", which matches every row with
		// a non-null code or print name. A % or _ inside the text also acts as a wildcard.
		if (null != applicantNameOrCode) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", "%" + applicantNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + applicantNameOrCode + "%"))));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("id", applicantId));
		}

		if (programBatchSeatConfigIds != null && programBatchSeatConfigIds.size() > 0) {
			// An empty or null id list adds no filter. Rows are per application program, so one
			// applicant can appear once for each seat configuration.
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}

		criteria.addOrder(Order.asc("person.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("person.printName", "printName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("issuedFromAcademyLocation.id", "academyLocationId");
		projections.put("person.id", "personId");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findAllApplicationCurrentAL(String codeOrName, Long academyLocationId) {
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// A blank search text is ignored. Unlike ilike, like follows the database's own case
		// rules.
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + codeOrName + "%"))));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("issuedFromAcademyLocation.id", academyLocationId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.printName", "printName");
		projections.put("person.mobileNumber", "cellNo");
		projections.put("person.emailId", "primaryEmailId");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("code", "code");
		projections.put("issuedFromAcademyLocation.id", "academyLocationId");
		projections.put("person.id", "personId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllApplicationByMultipleAcademyAndStudentCode(String codeOrName, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(codeOrName)) {
			// Application and student codes match anywhere in the text, but student print and last
			// names match only from the start. With "Ra", for example, "Rahul" matches while
			// "Kiran" matches only through a code.
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("student.code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("student.printName", codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("student.lastName", codeOrName + "%"))
				));
				
			
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("applicationPrograms.academyLocation.id", academyLocationIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("student.code", "value");
		projections.put("student.printName", "secondValue");

		// At most 25 rows are returned, and no order is set, so which 25 come back is not fixed.
		criteria.setMaxResults(25);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public Application findApplicantBasicInfo(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);

		// With an inner join to person, an application without a person returns null. The id
		// filter keeps uniqueResult to one row at most.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));

		return (Application) criteria.uniqueResult();
	}
	
	@Override
	public Boolean deleteApplication(String applicationIds, String applicationCodes) {
		
		// Bulk deletion is done by a stored procedure
		String sql = "CALL delete_bulk_application_optimized (:applicationIds)";
		Query query = getCrntSession().createSQLQuery(sql);
		// All ids go to the stored procedure as one string, and the procedure splits them. A null
		// applicationIds throws NullPointerException before the call.
		query.setString("applicationIds",applicationIds.toString());
		query.executeUpdate();
		// This always returns true. A failure in the procedure surfaces as an exception from
		// executeUpdate instead.
		return true;
	}

	@Override
	public ApplicationModel checkDuplicateApplication(CheckDuplicateApplicationModel model) {
		Criteria criteria = getCriteria();

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		
		// All eight values must match. The email and mobile are compared with the student's own
		// person record, while the parent's names are compared with any related person of any
		// relationship type.
		criteria.add(Restrictions.eq("person.firstName", model.getStudentFirstName()));
		criteria.add(Restrictions.eq("person.lastName", model.getStudentLastName()));
		criteria.add(Restrictions.eq("person.emailId", model.getParentEmail()));
		criteria.add(Restrictions.eq("person.mobileCountryCode", model.getParentMobileCountryCode()));
		criteria.add(Restrictions.eq("person.mobileNumber", model.getParentMobileNo()));
		criteria.add(Restrictions.eq("applicationPrograms.programBatchSeatConfiguration.id", model.getProgramBatchSeatTypeId()));
		criteria.add(Restrictions.eq("relatedPerson.firstName", model.getParentFirstName()));
		criteria.add(Restrictions.eq("relatedPerson.lastName", model.getParentLastName()));
		
		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "applicationCode");
		projections.put("currentStatus", "applicationStatus");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationModel.class, projectionList);

		List<ApplicationModel> data = executeCriteria(criteria);
		
		// With several matches the first is returned, and no order is set. With no match the
		// result is null.
		if (data != null && data.size() > 0) {
			return data.get(0);
		}
		return null;
	
	}

	@Override
	public List<NameValueModel> findAllApplicationByMultipleAcademyAndIntakeYear(FeeReportModel feeReportModel) {
		Criteria criteria = getCriteria();

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Batch, intake year and seat filters apply to any batch of the application's program, not
		// to a batch recorded on the application itself.
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);		
		
		
		
		if (StringUtils.isNotBlank(feeReportModel.getApplicantCode())) {
			// The applicant-code text is matched anywhere in either the application code or the
			// person's print name.
			criteria.add(Restrictions.or(Restrictions.disjunction().add(Restrictions.like("code", "%" + feeReportModel.getApplicantCode() + "%")),
					Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + feeReportModel.getApplicantCode() + "%"))));
		}
		if (feeReportModel.getAcademyLocationIds() != null && !feeReportModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if(feeReportModel.getSeatId()!=null) {
			criteria.add(Restrictions.eq("progBatchSeatConfigs.id", feeReportModel.getSeatId()));
		}
		if(feeReportModel.getProgramId()!=null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		if(feeReportModel.getBatchId()!=null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		
		
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.printName", "value");
		projections.put("code", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}
	
	@Override
	public List<Application> getEnquirylinkedApplication(Long enquiryStudentDetailid){
		Criteria criteria=getCriteria();
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryClosureReasons", "enquiryClosureReasons", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("enquiryStudentDetail.id", enquiryStudentDetailid));
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> checkDuplicateApplicationTSM(String firstName, String lastName, String mobileCode,
			String monbileNumber, String email, Date birthDate) {
		Criteria criteria = getCriteria();

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		// Only father or mother relationship rows that are not deleted qualify, so an applicant
		// with neither recorded is never reported as a duplicate.
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.FATHER), 
				Restrictions.eq("personRelationship.relationship", Relationship.MOTHER)));
		criteria.add(Restrictions.eq("person.firstName", firstName));
		criteria.add(Restrictions.eq("person.lastName", lastName));
		criteria.add(Restrictions.eq("person.mobileCountryCode", mobileCode));
		criteria.add(Restrictions.eq("person.mobileNumber", monbileNumber));
		criteria.add(Restrictions.eq("person.emailId", email));
		// Birth date is compared for equality, so any time part stored with it must match as well.
		criteria.add(Restrictions.eq("person.birthDate", birthDate));
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		// The newest application, by highest id, comes first.
		criteria.addOrder(Order.desc("id"));
		
		return executeCriteria(criteria);
	}

}
