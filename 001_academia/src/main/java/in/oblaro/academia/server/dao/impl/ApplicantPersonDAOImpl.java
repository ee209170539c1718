/*
 * Reads and bulk-updates applicant-person data and the contact-history, hostel, messaging and
 * fee-payer records around it, as a Spring repository built on GenericDAOImpl for ApplicantPerson.
 * Many read methods build a Hibernate Criteria on some root entity, add join aliases for the
 * associations they touch, add a filter only when its argument is non-null or non-empty, and hand
 * a map of property paths to DAOUtil so rows come back as flat model objects or maps instead of
 * entities. Several hostel-setup lookups share one pattern: the setup must be for applicants, of a
 * given setup type, and the current time must fall inside its application window or, in the admin
 * variants, its admin window taken without time. The NSC methods work as a cycle:
 * findAllPersonForNSCUpdate picks persons whose processed flag is null, and the native-SQL updates
 * set or clear that flag. The class holds no fields; all state lives in the Hibernate session
 * reached through the base class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.HostelUserTypeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSApplicantUpdateEventDetail;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.entity.ApplicantHostelDetails;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonContactHistory;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.HostelApplicationSetupMapping;
import in.oblaro.academia.server.entity.HostelOfferDetail;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.model.CampaignSchoolModel;
import in.oblaro.academia.server.model.HostelApplicationStatusUpdateModel;
import in.oblaro.academia.server.model.NameValueForApplicantHostelWaitingListModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WaitingListDetailModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.messaging.entity.MsgRecipientDocuments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring registers this repository under the bean name applicantPersonDAO; it has no fields of its
 * own, so every method works only through the Criteria and session helpers of GenericDAOImpl and
 * the arguments it is given.
 */
@Repository(value = "applicantPersonDAO")
public class ApplicantPersonDAOImpl extends GenericDAOImpl<ApplicantPerson, Long> implements ApplicantPersonDAO {

	/**
	 * Hands the entity class to GenericDAOImpl; the methods below call getCriteria() with no
	 * argument where they filter on ApplicantPerson properties such as id, application and
	 * referredStudent.
	 */
	public ApplicantPersonDAOImpl() {
		super(ApplicantPerson.class);
	}

	@Override
	public ApplicantPerson findDetailsWithAddress(Long id) {
		// Left outer joins bring the six lookups into the same query while still returning a
		// person whose lookups are null; DISTINCT_ROOT_ENTITY collapses repeated root rows before
		// uniqueResult, which returns null when no person has this id.
		Criteria criteria = getCriteria();
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ApplicantPerson) criteria.uniqueResult();
	}

	@Override
	public String findPersonPhotoUrl(Long id) {
		// Projects only the photoUrl column, so no entity is loaded; the result is null both when
		// no person has this id and when the person has no photo URL.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.setProjection(Projections.property("photoUrl"));
		return (String) criteria.uniqueResult();
	}

	@Override
	public List<ApplicantPersonContactHistory> findContactHistoryByFeePayerId(Long feepayerId) {
		// The inner join on feePayer means history rows without a fee payer never match this
		// lookup.
		Criteria criteria = getCriteria(ApplicantPersonContactHistory.class);
		criteria.createAlias("feePayer", "feePayer", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("feePayer.id", feepayerId));
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantPersonContactHistory> findContactHistory(Long applicantPersonId, Boolean isEmail,String receipentType) {
		Criteria criteria = getCriteria(ApplicantPersonContactHistory.class);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		// The recipient type picks the filter: APPLICANT or PARENT matches that person's history
		// rows that have no fee payer, FEE_PAYER treats the id argument as a fee-payer id, and any
		// other non-null type adds no id filter. With a null id no branch adds an id filter.
		// Example: type FEE_PAYER with id 42 yields rows whose feePayer.id is 42, whatever their
		// applicantPerson.
		if(receipentType != null ) {
			if ((receipentType.equals("APPLICANT")||receipentType.equals("PARENT")) && applicantPersonId != null) {
					criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
					criteria.add(Restrictions.isNull("feePayer.id"));
			}
			if(receipentType.equals("FEE_PAYER") && applicantPersonId != null) {
				criteria.add(Restrictions.eq("feePayer.id", applicantPersonId));
			}

		}
		else if(applicantPersonId !=null) {
			criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		}
		// Keys are property paths and values are the names handed to DAOUtil for the
		// ApplicantPersonContactHistory beans; the alternate contact fields come from the person
		// through the left join, so they are null for rows without a person.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("emailId", "emailId");
		projections.put("mobileNumber", "mobileNumber");
		projections.put("mobileCountryCode", "mobileCountryCode");
		projections.put("applicantPerson.alternateEmailId", "alternateEmailId");
		projections.put("applicantPerson.alternateMobileCountryCode", "alternateMobileCountryCode");
		projections.put("applicantPerson.alternateMobileNo", "alternateMobileNo");
		// Grouping on one contact field collapses repeated history entries: with isEmail true,
		// three rows sharing one email address come back as one; otherwise rows are grouped by
		// mobile number.
		if(isEmail) {
			proList.add(Projections.groupProperty("emailId"));
		} else {
			proList.add(Projections.groupProperty("mobileNumber"));
		}
		proList.add(Projections.property("applicantPerson.alternateEmailId").as("alternateEmailId"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantPersonContactHistory.class);
		return executeCriteria(criteria);
	}




	@Override
	public List<Map> findApplicantPersonIdbyApplicantIds(List<Long> applicantIds) {
		// Returns one map per person whose application id is in the list, keyed by the projection
		// names, including the key spelled applicantPersionId, which readers of the result must
		// use exactly as written.
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicantPersionId");
		projections.put("application.id", "applicationId");
		projections.put("printName", "printName");
		projections.put("firstName", "firstName");
		projections.put("application.code", "code");
		criteria.add(Restrictions.in("application.id", applicantIds));
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantPerson> findByReferredStudent(Long studentId) {
		// Only persons not marked deleted are returned; the referred student is compared by id
		// without a join.
		Criteria criteria =getCriteria();
		criteria.add(Restrictions.eq("referredStudent.id", studentId));
		criteria.add(Restrictions.eq("isDeleted",false));
		return executeCriteria(criteria);
	}

	@Override
	public String findPersonDocumentUrl(Long id) {
		// Same single-column projection as findPersonPhotoUrl, reading supportDocument; null when
		// the person or the value is absent.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.setProjection(Projections.property("supportDocument"));
		return (String) criteria.uniqueResult();
	}

	@Override
	public List<ApplicantPerson> findAllRecourdForApplicantSUNumberUpdationJob( ) {
		// Starts from Application rather than ApplicantPerson so the status filter can apply to
		// the application, and reads the person off each one. Requiring p.nationality to be
		// non-null also drops applications without a person despite the left joins, so getPerson()
		// in the loop below is non-null for every row.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "p",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("p.nationality", "nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("p.IDType", "IDType",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("p.externalSysRefOne"));
		criteria.add(Restrictions.isNotNull("p.nationality"));
		// Applications in any of these six states are skipped; every other status qualifies.
		List<ApplicationStatus> statusList = Arrays.asList(new ApplicationStatus[] {
				ApplicationStatus.APPLIED,
				ApplicationStatus.NOT_APPLIED,
				ApplicationStatus.SOLD,
				ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED,
				ApplicationStatus.FORM_SALE_TOKEN_GENERATED,
				ApplicationStatus.NOT_SUBMITTED
		});
		criteria.add(Restrictions.not(
				Restrictions.in("currentStatus",
						statusList)));
		List<Application> appList = executeCriteria(criteria);
		// One entry per application, so a person linked to two qualifying applications appears
		// twice; the capacity matches the number of applications.
		List<ApplicantPerson> list = new ArrayList<>(appList.size());
		for (Application ap : appList) {
			list.add(ap.getPerson());
		}
		return list;
	}

	@Override
	public void deleteApplicantPersonContactHistoryByFeePayerId(Long feePayerId) {
			// A null id deletes nothing. The HQL bulk delete runs directly in the database: it
			// does not cascade to associations and does not remove history entities already loaded
			// in the session.
			if(feePayerId != null) {
				String hql = "DELETE FROM " + ApplicantPersonContactHistory.class.getSimpleName()
						+ " a  WHERE a.feePayer.id =:feePayerId ";
				Query query = getCrntSession().createQuery(hql);
				query.setParameter("feePayerId", feePayerId);
				query.executeUpdate();
			}

	}

	/***
	 * This method is used to find the applicants for which DGM message has to be sent.
	 * Applicants in the requested list are excluded and the remaining list is fetched.
	 * @param academyLocationId
	 * @param requestedPersonOrAppPersonIds
	 */
	@Override
	public List<Long> findApplicantForDGM(Long academyLocationId, List<Long> requestedPersonOrAppPersonIds){
		// Joins from person through application and its programs to the academy location, so a
		// person matches if any of their programs is at that location.
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.applicationPrograms", "applicationProgram",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		// The exclusion is added only when the list has ids, so an empty list excludes nobody; the
		// list itself must not be null because isEmpty is called on it.
		if(!requestedPersonOrAppPersonIds.isEmpty()){
			criteria.add(Restrictions.not(
					Restrictions.in("id", requestedPersonOrAppPersonIds)));
		}
		// Persons whose application is still at one of these three token or sale stages are left
		// out, as are applications without a code.
		List<ApplicationStatus> currentStatus = new ArrayList<>();
		currentStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		currentStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
		currentStatus.add(ApplicationStatus.SOLD);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.not(Restrictions.in("application.currentStatus", currentStatus)));
		criteria.add(Restrictions.isNotNull("application.code"));
		// Distinct ids are needed because a person with several programs at the location yields
		// several joined rows; criteria.list() returns the ids directly.
		Projection projection = Projections.distinct(Projections.property("id"));
		criteria.setProjection(projection);
		return criteria.list();
	}


	@Override
	public List<ApplicationOwnerModel> findAllPersonForNSCUpdate(Boolean requiredNscData) {
		// Rooted at ApplicationProgram with default inner joins, so only programs that have an
		// application, a seat configuration and a person are read, and each program gives one row:
		// a person with two programs appears twice, with the batch of each.
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application");
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("application.person", "person");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.setProjection(Projections.property("nationalID"));
		projections.put("person.id", "applicantPersonId");
		projections.put("person.nationalID", "code");
		projections.put("programBatchSeatConfiguration.batch.id", "batchId");
		projections.put("application.id", "id");
		// A null requiredNscData reads persons whatever that flag holds; otherwise only those with
		// the matching value.
		if(requiredNscData != null) {
			criteria.add(Restrictions.eq("person.requiredNscData", requiredNscData));

		}
		// Only persons whose processed flag is still null are picked. Both true and false count as
		// processed here, so once updateAllForNSCDone or updateUnProcessNSCData writes either
		// value the person drops out until updateSelectedAllForNSCStatus resets the flag to null.
		criteria.add(Restrictions.isNull("person.isProcessedNSCData"));
		// DAOUtil fills ApplicationOwnerModel from these paths; the person's nationalID goes out
		// as code and the application id as id.
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationOwnerModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Boolean updateAllForNSCDone(List<Long> applicationPersionIds,boolean status,boolean isProcessNSCData) {
		// Native SQL on the applicant_person table, so the names are column names and the
		// statement bypasses Hibernate's entity state: persons already loaded in the session keep
		// their old flag values. Both flags are written for every listed id, and true is returned
		// whenever the statement completes; a database error is thrown instead.
		String hql = "UPDATE applicant_person SET applicant_person.requiredNscData= :requiredNscData, applicant_person.isProcessedNSCData= :isProcessedNSCData WHERE applicant_person.id IN (:ids)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setBoolean("requiredNscData",status);
		query.setBoolean("isProcessedNSCData",isProcessNSCData);
		query.setParameterList("ids", applicationPersionIds);
		query.executeUpdate();
		return true;
	}

	@Override
	public Boolean updateSelectedAllForNSCStatus(List<Long> applicationPersionIds,boolean status) {
		// Sets requiredNscData and clears isProcessedNSCData to NULL, which makes these persons
		// eligible again for findAllPersonForNSCUpdate.
		String hql = "UPDATE applicant_person SET applicant_person.requiredNscData = :requiredNscData, applicant_person.isProcessedNSCData = NULL WHERE applicant_person.id IN (:ids)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setBoolean("requiredNscData",status);
		query.setParameterList("ids", applicationPersionIds);
		query.executeUpdate();
		return true;
	}

	@Override
	public Boolean updateUnProcessNSCData(List<Long> applicationPersionIds, boolean status) {
		// Writes only the processed flag and leaves requiredNscData untouched; with status false
		// the flag becomes false rather than null, which still keeps the persons out of
		// findAllPersonForNSCUpdate.
		String hql = "UPDATE applicant_person SET applicant_person.isProcessedNSCData= :isProcessedNSCData WHERE applicant_person.id IN (:ids)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setBoolean("isProcessedNSCData",status);
		query.setParameterList("ids", applicationPersionIds);
		query.executeUpdate();
		return true;
	}

	@Override
	public Long findApplicationIdByApplicantPersonId(Long applicantPersonId) {
		// setMaxResults(1) keeps uniqueResult from failing when the person has several
		// applications; with no ordering, which one is returned is up to the database. 0L, not
		// null, signals that no application was found.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		Application application = (Application) criteria.setMaxResults(1).uniqueResult();
		if(application != null) {
			return application.getId();
		}
		return 0L;
	}

	@Override
	public ApplicantPerson findExistingApplications(String applicationID, String emailId, String nationalId) {
		// Each lookup argument adds an equality only when non-empty, and they combine with AND: a
		// code and an email match only a person having both. With all three empty no filter
		// applies and the person with the highest id overall is returned.
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPersonDisability","applicantPersonDisability",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("genderCSM","genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses","applicantAddresses",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currentActivity","currentActivity",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("IDType","IDType",JoinType.LEFT_OUTER_JOIN);
		if(StringUtils.isNotEmpty(applicationID)) {
			criteria.add(Restrictions.eq("application.code",applicationID));
		}
		if(StringUtils.isNotEmpty(emailId)) {
			criteria.add(Restrictions.eq("emailId",emailId));
		}
		if(StringUtils.isNotEmpty(nationalId)) {
			criteria.add(Restrictions.eq("nationalID",nationalId));
		}
		// Descending id with a limit of one picks the matching person with the highest id and
		// keeps uniqueResult from failing when several persons match.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return  (ApplicantPerson) criteria.uniqueResult();
	}

	@Override
	public FeePayerDetail findFeePayerDetailById(Long feePayerId) {
		Criteria criteria = getCriteria(FeePayerDetail.class);
		// With a null id no restriction is added and the query runs over all fee-payer rows.
		if(feePayerId != null) {
			criteria.add(Restrictions.eq("id",feePayerId));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (FeePayerDetail) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> getApplicantByNationalId(String nationalId,String salesForceApplication) {
		// The national ID filter is optional, but the salesForceApplication equality is always
		// added; each NameValueModel carries the person id, the application id as secondId, the
		// application code, and the national ID as secondValue.
		Criteria criteria = getCriteria(ApplicantPerson.class);
		criteria.createAlias("application","application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salesForceApplicantProgram","salesForceApplicantProgram",JoinType.LEFT_OUTER_JOIN);
		if(StringUtils.isNotEmpty(nationalId)) {
			criteria.add(Restrictions.eq("nationalID",nationalId));
		}
		criteria.add(Restrictions.eq("salesForceApplicantProgram.salesForceApplication",salesForceApplication));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("application.id", "secondId");
		projections.put("application.code", "code");
		projections.put("nationalID", "secondValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections,proList,NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueForApplicantHostelWaitingListModel> offerLetterStatusForAppliedProgram(String applicationCode) {
		// Starts from the hostel setup mapping and reaches applications through the program-batch
		// seat configuration, so each mapping is paired with every application program on that
		// configuration; one applicant can yield several rows, one per matching mapping and
		// program.
		Criteria criteria = getCriteria(HostelApplicationSetupMapping.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotEmpty(applicationCode)) {
			criteria.add(Restrictions.eq("application.code", applicationCode));
		}
		// Only programs in one of these four offer stages count; an application whose programs are
		// all outside them yields no rows.
		List<ApplicationProgramStatus> tempList = new ArrayList<>();
		tempList.add(ApplicationProgramStatus.PROVISIONAL_OFFER_ISSUED);
		tempList.add(ApplicationProgramStatus.OFFER_LETTER_ISSUED);
		tempList.add(ApplicationProgramStatus.OFFER_LETTER_DUE);
		tempList.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
		criteria.add(Restrictions.in("applicationPrograms.currentStatus",tempList));
		// Rows whose batch has no intake year are dropped, since the left joins would otherwise
		// carry null year values into the model.
		criteria.add(Restrictions.isNotNull("intakeYear.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The model gets the intake year id, code and value, the person's birth date as date, and
		// the setup's application end date as tillDate.
		projections.put("intakeYear.id", "id");
		projections.put("intakeYear.code", "code");
		projections.put("intakeYear.value", "value");
		projections.put("person.birthDate", "date");
		projections.put("hostelApplicationSetup.applicationEndDate", "tillDate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueForApplicantHostelWaitingListModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> offerLetterStatusForAppliedProgramNoDrool(String applicationCode) {
		// Same path from setup mapping to application as offerLetterStatusForAppliedProgram,
		// without the program-status filter.
		Criteria criteria = getCriteria(HostelApplicationSetupMapping.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotEmpty(applicationCode)) {
			criteria.add(Restrictions.eq("application.code", applicationCode));
		}
		// Only applicant waiting-list setups count here; unlike the general-setup lookups there is
		// no check on the setup's status flag.
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.WAITING_LIST_SETUP));

		// The window check is inclusive at both ends and uses the current date and time, so a
		// setup whose end date holds a midnight time stops matching once that midnight has passed.
		Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.applicationStartDate", currDate));
		criteria.add(Restrictions.ge("hostelApplicationSetup.applicationEndDate", currDate));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelApplicationSetup.id", "id");
		projections.put("hostelApplicationSetup.setupCode", "code");
		// The drool rule text travels in the value field of WSNameValue, with the setup id and
		// code in id and code.
		projections.put("hostelApplicationSetup.applicationDroolRule", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	@Transactional
	public WSNameValue findDocumentId(Long hostelOfferDetailId) {
		// Inner joins walk from the recipient document through the recipient log, event-recipient
		// config and template config to the system event, so documents missing any link in that
		// chain never match.
		Criteria criteria = getCriteria(MsgRecipientDocuments.class);
		criteria.createAlias("msgRecipientTypeLog", "msgRecipientTypeLog", JoinType.INNER_JOIN);
		criteria.createAlias("msgRecipientTypeLog.msgEventRecipientConfig", "msgEventRecipientConfig", JoinType.INNER_JOIN);
		criteria.createAlias("msgEventRecipientConfig.msgTemplateConfig", "msgTemplateConfig", JoinType.INNER_JOIN);
		criteria.createAlias("msgTemplateConfig.systemMsgEvent", "systemMsgEvent", JoinType.INNER_JOIN);

		// recipientId is compared with the hostel offer detail id, and only documents of the
		// APPLICANT_HOSTEL_OFFER_LETTER event count.
		criteria.add(Restrictions.eq("recipientId", hostelOfferDetailId));
		criteria.add(Restrictions.eq("systemMsgEvent.code", "APPLICANT_HOSTEL_OFFER_LETTER"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("documentName", "value");
		// Descending id with one result picks the newest matching document and keeps uniqueResult
		// from failing on repeats; null when there is none.
		criteria.setMaxResults(1);
		criteria.addOrder(Order.desc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public List<WaitingListDetailModel> findWeatherOfferAccepted(){
		// The right outer join keeps every qualifying hostel requirement even when it has no offer
		// detail row; for such rows the offer fields and hostelOfferDetailId are null.
		Criteria criteria =getCriteria(HostelOfferDetail.class);
		criteria.createAlias("applicantHostelRequirement","applicantHostelRequirement",JoinType.RIGHT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.hostelApplicationSetup","hostelApplicationSetup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup.year","year",JoinType.LEFT_OUTER_JOIN);
		// A requirement qualifies only when its status is OFFER_LETTER_ISSUED and its
		// weatherOfferAccepted flag is true.
		criteria.add(Restrictions.eq("applicantHostelRequirement.applicationStatus",HostelApplicationStatusEnum.OFFER_LETTER_ISSUED));
		criteria.add(Restrictions.eq("applicantHostelRequirement.weatherOfferAccepted",true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicantHostelRequirement.id","id");
		projections.put("offerLetterExpiryDate","offerLetterExpiryDate");
		projections.put("offerLetterIssueDate","offerLetterIssueDate");
		projections.put("hostelFeeAmount","hostelFeeAmount");
		projections.put("year.value","appliedYear");
		projections.put("applicantHostelRequirement.applicationStatus","hostelApplicationStatus");
		projections.put("id","hostelOfferDetailId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WaitingListDetailModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public ApplicantPerson findCustomData(Long applicatPersonId) {
		// The left join keeps persons that have no custom data; null is returned when no person
		// has this id.
		Criteria criteria = getCriteria(ApplicantPerson.class);
		criteria.createAlias("applicantPersonCustomData","applicantPersonCustomData",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id",applicatPersonId));
		return (ApplicantPerson) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> applicantGeneralListSetupByApplicationCode(String applicationCode) {
		// Lists applicant general hostel setups reachable from the application through its
		// programs' seat configurations whose application window contains the current moment; with
		// an empty code the code filter is skipped and setups for every application are read.
		Criteria criteria = getCriteria(HostelApplicationSetupMapping.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotEmpty(applicationCode)) {
			criteria.add(Restrictions.eq("application.code", applicationCode));
		}
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(
				Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));
		// Unlike the waiting-list lookup, general setups must also have their status flag true.
		criteria.add(Restrictions.eq("hostelApplicationSetup.status", Boolean.TRUE));
		Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.applicationStartDate", currDate));
		criteria.add(Restrictions.ge("hostelApplicationSetup.applicationEndDate", currDate));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelApplicationSetup.id", "id");
		projections.put("hostelApplicationSetup.setupCode", "code");
		projections.put("hostelApplicationSetup.setupName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> applicantGeneralListSetupByApplicantPersonId(Long applicantPersonId) {
		// Same rules as applicantGeneralListSetupByApplicationCode, but reaches the person one
		// join further and filters on person id; a null id lists setups for all persons, and a
		// setup mapped to several of the person's programs may appear more than once.
		Criteria criteria = getCriteria(HostelApplicationSetupMapping.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);

		if (applicantPersonId !=null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(
				Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));
		criteria.add(Restrictions.eq("hostelApplicationSetup.status", Boolean.TRUE));
		Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.applicationStartDate", currDate));
		criteria.add(Restrictions.ge("hostelApplicationSetup.applicationEndDate", currDate));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelApplicationSetup.id", "id");
		projections.put("hostelApplicationSetup.setupCode", "code");
		projections.put("hostelApplicationSetup.setupName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> saveButtonEnableForApplicantGeneralListModel(Long applicantPersonId) {
		// Starts from the person's hostel requirements rather than setup mappings, so a setup is
		// returned only when the person already has a requirement against it.
		Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);

		if (applicantPersonId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));
		criteria.add(Restrictions.eq("hostelApplicationSetup.status", Boolean.TRUE));
		Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.applicationStartDate", currDate));
		criteria.add(Restrictions.ge("hostelApplicationSetup.applicationEndDate", currDate));
		// A requirement counts only once it has reached one of these five offer or allocation
		// stages; an empty result means no such requirement exists in an open, active general
		// setup.
		List<HostelApplicationStatusEnum> hostelApplicationStatusEnumList = new ArrayList<>();
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.ALLOCATED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.ALLOTTED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.CHECKED_IN);
		criteria.add(Restrictions.in("applicationStatus",hostelApplicationStatusEnumList));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelApplicationSetup.id", "id");
		projections.put("hostelApplicationSetup.setupCode", "code");
		projections.put("hostelApplicationSetup.setupName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	@Transactional
	public List<HostelApplicationStatusUpdateModel> fetchAppHostelDetailsByHostelRequirementid(Long hostelRequirementId) {
		// Returns the hostel choices of one requirement, with hostel id and name taken from the
		// hostel's resource and location details from the location link.
		Criteria criteria = getCriteria(ApplicantHostelDetails.class);
		criteria.createAlias("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("location", "location", JoinType.LEFT_OUTER_JOIN);

		// A null requirement id lists choices across all requirements.
		if (hostelRequirementId!=null) {
			criteria.add(Restrictions.eq("applicantHostelRequirement.id", hostelRequirementId));
		}
		// Sorting by location and then by sequence groups the choices per location in their stored
		// order, for example location 1 with sequences 1 and 2, then location 2 with sequence 1.
		criteria.addOrder(Order.asc("location.id"));
		criteria.addOrder(Order.asc("sequence"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("resource.id", "hostelId");
		projections.put("resource.name", "hostelName");
		projections.put("location.id", "locationId");
		projections.put("location.locationName", "locationName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, HostelApplicationStatusUpdateModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public String getAreaOfResearch(Long applicantPersonId) {
		// Returns the name of the person's area of research, or null when the person has none or
		// does not exist; the left join lets a person without an area still produce a row.
		Criteria criteria = getCriteria(ApplicantPerson.class);
		criteria.add(Restrictions.eq("id", applicantPersonId));
		criteria.createAlias("areaOfResearch", "areaOfResearch", JoinType.LEFT_OUTER_JOIN);
		criteria.setProjection(Projections.property("areaOfResearch.name"));
		return (String) criteria.uniqueResult();
	}

	@Override
	public Map<Long,WSNameValue> getDisabilitiesByPersonId(List<Long> personIds) {
		// Inner joins keep only persons with at least one disability row that has a linked value,
		// so other persons are absent from the map.
		Criteria criteria = getCriteria(ApplicantPersonDisability.class);
		criteria.createAlias("applicantPerson", "applicantPerson", JoinType.INNER_JOIN);
		criteria.createAlias("haveDisabilities", "haveDisabilities", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("applicantPerson.id", personIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicantPerson.id", "id");
		projections.put("haveDisabilities.value", "value");
		projections.put("haveDisabilities.name", "code");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, WSNameValue.class);
		List<WSNameValue> list = new ArrayList<>();
		 list= executeCriteria(criteria);
		// The map is keyed by person id and HashMap.put replaces an earlier entry, so for a person
		// with two disability rows only the one read last remains; the query fixes no row order.
		Map<Long,WSNameValue> map = new HashMap<Long,WSNameValue>();
		list.forEach(action->{
			WSNameValue value =  map.put(action.getId(),action);
		});
		return map;
	}

	@Override
	public List<WSNameValue> applicantGeneralListSetupForAdminByApplicationCode(String applicationCode) {
		Criteria criteria = getCriteria(HostelApplicationSetupMapping.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);

		// With a code, only setups whose status flag is true are listed; without one the status
		// check is skipped too, so inactive setups can be returned.
		if (StringUtils.isNotEmpty(applicationCode)) {
			criteria.add(Restrictions.eq("application.code", applicationCode));
			criteria.add(Restrictions.eq("hostelApplicationSetup.status", true));
		}
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));
		Date currDate = new Date();
		// This uses the admin window, not the application window, and compares against the
		// current date without time, as applicantGeneralListSetupByAppPersonIdForAdmin does.
		criteria.add(Restrictions.le("hostelApplicationSetup.adminStartDate", DateUtil.getDateWithOutTime(currDate)));
		criteria.add(Restrictions.ge("hostelApplicationSetup.adminEndDate", DateUtil.getDateWithOutTime(currDate)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelApplicationSetup.id", "id");
		projections.put("hostelApplicationSetup.setupCode", "code");
		projections.put("hostelApplicationSetup.setupName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<WSNameValue> saveButtonEnableAppGeneralListForAdminModel(Long applicantPersonId) {
		// Admin counterpart of saveButtonEnableForApplicantGeneralListModel: same five requirement
		// stages, but the window is the admin start and end dates compared with today without
		// time, and the setup status flag is not checked.
		Criteria criteria = getCriteria(ApplicantHostelRequirement.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);

		if (applicantPersonId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));
		Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.adminStartDate", DateUtil.getDateWithOutTime(currDate)));
		criteria.add(Restrictions.ge("hostelApplicationSetup.adminEndDate", DateUtil.getDateWithOutTime(currDate)));
		List<HostelApplicationStatusEnum> hostelApplicationStatusEnumList = new ArrayList<>();
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.OFFER_LETTER_ACCEPTED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.OFFER_LETTER_ISSUED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.ALLOCATED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.ALLOTTED);
		hostelApplicationStatusEnumList.add(HostelApplicationStatusEnum.CHECKED_IN);
		criteria.add(Restrictions.in("applicationStatus",hostelApplicationStatusEnumList));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelApplicationSetup.id", "id");
		projections.put("hostelApplicationSetup.setupCode", "code");
		projections.put("hostelApplicationSetup.setupName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}


	@Override
	public List<WSNameValue> applicantGeneralListSetupByAppPersonIdForAdmin(Long applicantPersonId) {
		// Admin counterpart of applicantGeneralListSetupByApplicantPersonId: the admin window
		// replaces the application window and the status flag is not checked, so inactive setups
		// inside their admin window are listed too.
		Criteria criteria = getCriteria(HostelApplicationSetupMapping.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person", "person", JoinType.LEFT_OUTER_JOIN);

		if (applicantPersonId !=null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(
				Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.HOSTEL_GENERAL_SETUP));
		// If adminEndDate holds today's date without a time, it still matches for the whole of
		// today, since both sides of the comparison carry no time of day.
		Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.adminStartDate", DateUtil.getDateWithOutTime(currDate)));
		criteria.add(Restrictions.ge("hostelApplicationSetup.adminEndDate", DateUtil.getDateWithOutTime(currDate)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelApplicationSetup.id", "id");
		projections.put("hostelApplicationSetup.setupCode", "code");
		projections.put("hostelApplicationSetup.setupName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public void deleteApplicantCommunicationChannel(Long applicantPersonId) {
		// A null id deletes nothing. ConsentedCommunicationChannel is named directly in the HQL,
		// so it must match the mapped entity name; the bulk delete neither cascades nor updates
		// entities already in the session.
		if(applicantPersonId != null) {
			String hql = "DELETE FROM ConsentedCommunicationChannel a  WHERE a.applicantPerson.id =:applicantPersonId";
			Query query = getCrntSession().createQuery(hql);
			query.setParameter("applicantPersonId", applicantPersonId);
			query.executeUpdate();
		}

	}

	@Override
	public List<WSApplicantUpdateEventDetail> getApplicantDetailForEvent(Set<Long> applicantPersonIds) {
		// The application join is inner, so persons without an application are left out even if
		// their id is in the set; every other lookup is a left join and yields null fields when
		// absent.
		Criteria criteria =getCriteria();
		criteria.createAlias("application","application");
		criteria.createAlias("casteCategory","castCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("salutation","salutation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("nationality","nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("homeLanguage","homeLanguage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("correspondenceLanguage","correspondenceLanguage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("IDType","IDType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("genderCSM","genderCSM",JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id",applicantPersonIds));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Names on the right are WSApplicantUpdateEventDetail properties: shortName goes out as
		// preferredName and nationalID as identifier, and salutation, gender and nationality each
		// supply a name and its other-language name.
		projections.put("application.code","applicantID");
		projections.put("externalSysRefOne","externalReference1");
		projections.put("firstName","firstName");
		projections.put("lastName","lastName");
		projections.put("shortName","preferredName");
		projections.put("printName","printName");
		projections.put("emailId","emailAddressPrimary");
		projections.put("alternateEmailId","emailAddressAlternate");
		projections.put("mobileCountryCode","mobileNumberCountryCode");
		projections.put("mobileNumber","mobileNumber");
		projections.put("correspondenceLanguage.itemValue","correspondenceLanguage");
		projections.put("salutation.titleCode","titleCode");
		projections.put("salutation.salutationName","titleNameEng");
		projections.put("salutation.salutationNameInOtherLanguage","titleNameAfr");
		projections.put("genderCSM.code","genderCode");
		projections.put("genderCSM.value","genderNameEng");
		projections.put("genderCSM.itemValueOtherLanguage","genderNameAfr");
		projections.put("birthDate","birthDate");
		projections.put("nationality.code","nationalityCode");
		projections.put("nationality.value","nationalityNameEng");
		projections.put("nationality.valueInOtherLanguage","nationalityNameAfr");
		projections.put("isWheelChairRequired","isWheelChairRequired");
		projections.put("homeLanguage.name","homeLanguage");
		projections.put("IDType.idTypeCode","identifierType");
		projections.put("nationalID","identifier");
		projections.put("identityExpiryDate","dateOfExpiry");
		projections.put("id", "id");
		ProjectionList proList = Projections.projectionList();
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, WSApplicantUpdateEventDetail.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> applicantWaitingListSetupForAdminByApplicationCode(String applicationCode) {
		// Admin-window lookup of applicant waiting-list setups; as in the general admin lookup,
		// the status flag is required only when an application code is given.
		Criteria criteria = getCriteria(HostelApplicationSetupMapping.class);
		criteria.createAlias("hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.applicationPrograms", "applicationPrograms",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotEmpty(applicationCode)) {
			criteria.add(Restrictions.eq("application.code", applicationCode));
			criteria.add(Restrictions.eq("hostelApplicationSetup.status", true));
		}
		criteria.add(Restrictions.eq("hostelApplicationSetup.userType", HostelUserTypeEnum.APPLICANT));
		criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", HostelSetupTypeEnum.WAITING_LIST_SETUP));
		Date currDate = new Date();
		criteria.add(Restrictions.le("hostelApplicationSetup.adminStartDate", DateUtil.getDateWithOutTime(currDate)));
		criteria.add(Restrictions.ge("hostelApplicationSetup.adminEndDate", DateUtil.getDateWithOutTime(currDate)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelApplicationSetup.id", "id");
		projections.put("hostelApplicationSetup.setupCode", "code");
		projections.put("hostelApplicationSetup.setupName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public CampaignSchoolModel findCampaignSchoolByApplicantPersonId(Long applicantPersonId) {
		// All joins are left outer, so a person without a campaign school still yields a model
		// whose school fields are null; null is returned when no person has this id.
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("campaignSchool.educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id",applicantPersonId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The person id goes to applicantPersonId while id, code and value describe the school
		// itself, and its education department, country, region and city add their id and name.
		projections.put("id", "applicantPersonId");
		projections.put("campaignSchool.id", "id");
		projections.put("campaignSchool.itemCode", "code");
		projections.put("campaignSchool.itemValue", "value");
		projections.put("educationDepartment.id", "educationDepartmentId");
		projections.put("educationDepartment.value", "educationDepartmentName");
		projections.put("campaignSchool.address", "address");
		projections.put("campaignSchool.active", "active");
		projections.put("country.id", "countryId");
		projections.put("country.countryName", "countryName");
		projections.put("countryRegion.id", "countryRegionId");
		projections.put("countryRegion.countryRegionName", "countryRegionName");
		projections.put("city.id", "cityId");
		projections.put("city.cityName", "cityName");
		ProjectionList proList = Projections.projectionList();
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		DAOUtil.transformResultListToBeanClass(criteria, projections,proList, CampaignSchoolModel.class);
		return  (CampaignSchoolModel) criteria.uniqueResult();
	}

	@Override
	public List<Map<String, Object>> findApplicantPersonDetailsIdbyApplicantId(Long applicantId) {
		// Returns one map per person on the given application, keyed by the projection names;
		// unlike findApplicantPersonIdbyApplicantIds it also carries last name, email, phone
		// country code and mobile number, and the id key is spelled applicantPersonId.
		Criteria criteria = getCriteria();
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicantPersonId");
		projections.put("application.id", "applicationId");
		projections.put("printName", "printName");
		projections.put("firstName", "firstName");
		projections.put("lastName", "lastName");
		projections.put("application.code", "code");
		projections.put("emailId", "emailId");
		projections.put("phoneCountryCode", "phoneCountryCode");
		projections.put("mobileNumber", "mobileNumber");
		criteria.add(Restrictions.eq("application.id", applicantId));
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

}
