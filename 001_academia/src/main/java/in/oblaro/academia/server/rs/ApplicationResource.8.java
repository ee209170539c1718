package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSAdmissionApplicationListingDetails;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationDetailModel;
import in.oblaro.academia.common.wsentity.WSApplicationEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ApplicantPersonRelationshipHelper;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);

	@Autowired
	@Qualifier("studentDiscountMasterService")
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private ApplicantPersonRelationshipHelper applicantPersonRelationshipHelper;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@POST
	@Path("/updateApplication")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT')")
	public WSApplicantSummary updateApplication(final WSApplicationDetailModel wsApplicationDetailModel) {
		final WSApplication wsApplication = wsApplicationDetailModel != null ? wsApplicationDetailModel.getApplication() : null;
		if (wsApplicationDetailModel == null || wsApplication == null || wsApplication.getPerson() == null) {
			throw new AcademiaApplicationException("PERSON_DETAILS_NOT_FOUND",
					ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
		}
		final Application application = getApplicationToUpdate(wsApplication);
		if (wsApplication.getCurrentStatus() != null) {
			application.setCurrentStatus(wsApplication.getCurrentStatus());
		}

		final ApplicationForm applicationForm = getApplicationFormToUpdate(wsApplication.getApplicationFormId());
		applicationForm.setSaleDate(application.getSubmissionDate());
		if (wsApplication.getToken() != null) {
			applicationForm.setToken(wsApplication.getToken());
		}

		ApplicantAddress address = null;

		final WSAddress wsAddress = wsApplicationDetailModel.getAddress();
		if (wsAddress != null) {
			address = getApplicantAddress(wsAddress);
			address.setPerson(application.getPerson());
		}

		final List<ApplicationProgram> applicationPrograms = getApplicationProgram(
				wsApplicationDetailModel.getPrograms(), application);
		application.setApplicationPrograms(applicationPrograms);

		final ExternalUserAssociation externalUserAssociation = null;

		final List<ApplicantPersonRelationship> applicantPersonRelationships = mapRelationShips(
				wsApplicationDetailModel.getApplicantPersonRelationships(), application.getPerson());

		applicationService.removeAllApplicationMultipleModeEnquiry(wsApplication.getId());
		if (CollectionUtils.isNotEmpty(wsApplication.getApplicationEnquiryMultipleMode())) {
			Set<WSApplicationEnquiryMultipleMode> wsApplicationEnquiryMultipleModeSet = wsApplication
					.getApplicationEnquiryMultipleMode();
			Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModes = new HashSet<ApplicationEnquiryMultipleMode>();
			for (WSApplicationEnquiryMultipleMode wsApplicationEnquiryMultipleMode : wsApplicationEnquiryMultipleModeSet) {
				ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
				EnquiryMode mode = new EnquiryMode();
				mode.setId(wsApplicationEnquiryMultipleMode.getEnquiryMode().getId());

				applicationEnquiryMultipleMode.setEnquiryMode(mode);
				applicationEnquiryMultipleMode.setApplication(application);
				applicationEnquiryMultipleModes.add(applicationEnquiryMultipleMode);
			}
			application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModes);
		}
		return applicationService.updateApplication(application, applicationForm, externalUserAssociation, address,
				applicantPersonRelationships, null);
	}

	private List<ApplicantPersonRelationship> mapRelationShips(
			final List<WSApplicantPersonRelationship> wsApplicantPersonRelationships,
			final ApplicantPerson applicantPerson) {
		if (wsApplicantPersonRelationships == null) {
			return new ArrayList<ApplicantPersonRelationship>();
		}

		final List<ApplicantPersonRelationship> applicantPersonRelations = new ArrayList<ApplicantPersonRelationship>(
				wsApplicantPersonRelationships.size());
		for (WSApplicantPersonRelationship wsApplicantPersonRelationship : wsApplicantPersonRelationships) {
			final ApplicantPersonRelationship applicantPersonRelation = applicantPersonRelationshipHelper
					.mapWSApplicantPersonRelationship(wsApplicantPersonRelationship);
			if (applicantPersonRelation.getRelatedPerson().getLastName() == null) {
				applicantPersonRelation.getRelatedPerson()
						.setPrintName(applicantPersonRelation.getRelatedPerson().getFirstName());
			}
			if (wsApplicantPersonRelationship.getRelatedPerson() != null
					&& wsApplicantPersonRelationship.getRelatedPerson().getSalutation() != null) {
				final Salutation salutation = mapper
						.map(wsApplicantPersonRelationship.getRelatedPerson().getSalutation(), Salutation.class);
				applicantPersonRelation.getRelatedPerson().setSalutation(salutation);
			}
			applicantPersonRelation.setPerson(applicantPerson);
			applicantPersonRelations.add(applicantPersonRelation);
		}
		return applicantPersonRelations;
	}

	private ApplicantAddress getApplicantAddress(final WSAddress wsAddress) {
		final ApplicantAddress applicantAddress = (ApplicantAddress) mapper.map(wsAddress, ApplicantAddress.class);
		if (applicantAddress != null && applicantAddress.getCellNo() != null
				&& applicantAddress.getCellNo().longValue() == 0L) {
			applicantAddress.setCellNo(null);
		}
		return applicantAddress;
	}

	private List<ApplicationProgram> getApplicationProgram(final List<WSApplicationProgram> wsApplicationPrograms,
			final Application application) {

		final List<ApplicationProgram> applicationPrograms = new ArrayList<ApplicationProgram>();
		Integer priority = 0;
		for (WSApplicationProgram wsApplicationProgram : wsApplicationPrograms) {
			priority++;
			ApplicationProgram applicationProgram = (ApplicationProgram) mapper.map(wsApplicationProgram,
					ApplicationProgram.class);
			applicationProgram.setId(null);
			final ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
					.findDetailsById(wsApplicationProgram.getProgBatchSeatConfigId());
			applicationProgram.setApplication(application);
			applicationProgram.setAcademyLocation(programBatchSeatConfiguration.getBatch().getProgram().getAcademyLocation());
			applicationProgram.setProgram(programBatchSeatConfiguration.getBatch().getProgram());
			applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
			applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
			if (applicationProgram.getPriority() == null) {
				applicationProgram.setPriority(priority);
			} else if (priority < applicationProgram.getPriority()) {
				priority = applicationProgram.getPriority();
			}
			applicationPrograms.add(applicationProgram);
		}
		return applicationPrograms;
	}

	private Application getApplication(final WSApplicantPerson wsApplicantPerson) {
		final ApplicantPerson applicantPerson = (ApplicantPerson) mapper.map(wsApplicantPerson, ApplicantPerson.class);
		final Application application = new Application();
		application.setPerson(applicantPerson);
		application.setCurrentStatus(ApplicationStatus.APPLIED);
		return application;
	}

	private Application getApplicationToUpdate(final WSApplication wsApplication) {
		final ApplicantPerson applicantPerson = (ApplicantPerson) mapper.map(wsApplication.getPerson(),
				ApplicantPerson.class);
		final Application applicationToUpdate = applicationService.findById(wsApplication.getId());
		final Application application = (Application) mapper.map(wsApplication, Application.class);
		if (applicationToUpdate != null) {
			application.setIssuedFromAcademyLocation(applicationToUpdate.getIssuedFromAcademyLocation());
			application.setApplicationCreatedOn(applicationToUpdate.getApplicationCreatedOn());
			application.setApplicationCreationSource(applicationToUpdate.getApplicationCreationSource());
			application.setProgramGroup(applicationToUpdate.getProgramGroup());
			application.setApplicationCodeRunningNumber(applicationToUpdate.getApplicationCodeRunningNumber());
			application.setApplicationIdentifier(applicationToUpdate.getApplicationIdentifier());
		}

		application.setPerson(applicantPerson);
		return application;
	}

	private ApplicationForm getApplicationForm() {
		return new ApplicationForm();
	}

	private ApplicationForm getApplicationFormToUpdate(final Long applicationFormId) {
		return applicationFormService.findById(applicationFormId);
	}

	@GET
	@Path("/findProgramBatchSeatByApplicationId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramBatchSeatByApplicationId(
			final @QueryParam("applicationId") Long applicationId) {
		final List<ProgramBatchSeatConfigurationModel> list = applicationService
				.findProgramBatchSeatByApplicationId(applicationId);
		final List<WSNameValue> returnList = new ArrayList<WSNameValue>(list.size());
		for (ProgramBatchSeatConfigurationModel programBatchSeatConfigurationModel : list) {
			if (programBatchSeatConfigurationModel.getProgramBatchSeatConfigId() == null) {
				continue;
			}
			final WSNameValue value = mapper.map(programBatchSeatConfigurationModel, WSNameValue.class);
			returnList.add(value);
		}
		return returnList;
	}

	private ExternalUser getExternaluser(String emailId) {
		final ExternalUser externalUser = new ExternalUser();
		externalUser.setEmailId(emailId);
		externalUser.setLoginId(emailId);
		final String salt = academiaHelper.getRandomSalt();
		String password = academiaHelper.getRandomSalt(6);
		externalUser.setUnEncryptedPassword(password);
		if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
			externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
		} else {
			externalUser.setPasswordBase64(null);
		}
		password = academiaHelper.encryptPasswordUsingSalt(password, salt);
		externalUser.setSalt(salt);
		externalUser.setPassword(password);
		externalUser.setWhetherActive(Boolean.TRUE);
		externalUser.setWhetherCreatedThroughERP(Boolean.FALSE);
		externalUser.setUserType("APPLICANT");
		return externalUser;
	}

	private ExternalUserAssociation getExternaluserAssociation(String emailId, Application application) {
		final ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
		externalUserAssociation.setExternalUser(getExternaluser(emailId));
		externalUserAssociation.setApplication(application);
		externalUserAssociation.setReferencyEntityType("APPLICATION");
		return externalUserAssociation;
	}

	@GET
	@Path("/findAllApplicationByMultipleAcademy")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllApplicationByMultipleAcademy(
			final @QueryParam("codeOrName") String codeOrName,
			final @QueryParam("academyLocationIds") String academyLocationIdParams,
			final @QueryParam("page") Long page, final @QueryParam("limit") int limit,
			final @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIds = new ArrayList<>();
		if (academyLocationIdParams != null && !academyLocationIdParams.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationIdParams));
		}
		return applicationService.findAllApplicationByMultipleAcademyOptimized(codeOrName, academyLocationIds, dataListCriteria);
	}

	@GET
	@Path("/manageForms1")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAdmissionApplicationListingDetails> manageForms(final @QueryParam("stageName") String stageName, final @QueryParam("feePlanType") String feePlanType,
			final @QueryParam("page") Long page, final @QueryParam("limit") int limit, final @QueryParam("sort") String sort,
			final @QueryParam("gridType") String gridType, final @QueryParam("token") String token, final @QueryParam("applicationId") Long applicationId,
			final @QueryParam("applicantName") String applicantName, final @QueryParam("code") String code, final @QueryParam("receiptNo") String receiptNo,
			final @QueryParam("applicationIdNull") Boolean applicationIdNull, final @QueryParam("fromDate") String fromDate, final @QueryParam("toDate") String toDate,
			final @QueryParam("applicationStatus") String applicationStatus,final @QueryParam("academyLocationId") Long academyLocationId,
			final @QueryParam("programId") Long programId, final @QueryParam("ProgramGroupId") Long ProgramGroupId, final @QueryParam("batchId") Long batchId,
			final @QueryParam("seatTypeId") Long seatTypeId, final @QueryParam("emailId") String emailId, final @QueryParam("contactNo") String contactNo,
			final @QueryParam("contactNo") String mobileNumber, final @QueryParam("contactNo") String phoneNo,final @QueryParam("feeId") Long feeId,
			final @QueryParam("currencyId") Long currencyId, final @QueryParam("currencyName") String currencyName, final @QueryParam("forAllApplicationType") Boolean forAllApplicationType) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		AdmissionApplicationListingDetails searchFilter = manageFormsFilters(stageName,feePlanType, token, applicationId, applicantName, code, receiptNo, applicationIdNull, fromDate, toDate, applicationStatus, academyLocationId, programId, ProgramGroupId, batchId, seatTypeId, emailId, mobileNumber, phoneNo,feeId,currencyId,currencyName,forAllApplicationType);
		
		List<WSAdmissionApplicationListingDetails> finalList = new ArrayList<WSAdmissionApplicationListingDetails>();
		List<AdmissionApplicationListingDetails> applicantList = applicationService.manageForms(searchFilter, dataListCriteria);
		Long totalCount = Long.valueOf(applicationService.manageFormsTotalRecords(searchFilter, null).size());

		for (AdmissionApplicationListingDetails details : applicantList) {
			Double discountAmount = 0.0;
			if (details != null && details.getFeeStage()!=null && details.getFeeStage().equals("Application form sale")) {
				List<Map> applicantStudentDiscountMasters = studentDiscountMasterService
						.findApplicantDiscountAmountForFormSaleStage(details.getApplicationId());
				for (Map map : applicantStudentDiscountMasters) {
					if (map.get("whetherFixedDiscount").equals(Boolean.TRUE)) {
						discountAmount = discountAmount + Double.parseDouble(map.get("discountAmount").toString());
						details.setDiscountType("FIXED");
					} else if (map.get("whetherPercentageDiscount").equals(Boolean.TRUE)) {
						double percentage = Double.parseDouble(map.get("discountPercentage").toString());
						discountAmount = discountAmount + (details.getFeeAmount() * percentage) / 100;
						details.setDiscountType("PERCENTAGE");
					} else {
						discountAmount = discountAmount + Double.parseDouble(map.get("discountAmount").toString());
						details.setDiscountType("ADHOC");
					}
				}
				details.setDiscountAmount(Math.ceil(discountAmount));
				details.setFeeAmount(details.getFeeAmount() - discountAmount);
			}
			if (details != null && details.getFeeStage()!=null && details.getFeeStage().equals("Application submission")) {
				List<Map> applicantStudentDiscountMasters = studentDiscountMasterService
						.findApplicantDiscountAmountForFormSubmissionStage(details.getApplicationId());
				for (Map map : applicantStudentDiscountMasters) {
					if (map.get("whetherFixedDiscount").equals(Boolean.TRUE)) {
						discountAmount = discountAmount + Double.parseDouble(map.get("discountAmount").toString());
						details.setDiscountType("FIXED");
					} else if (map.get("whetherPercentageDiscount").equals(Boolean.TRUE)) {
						double percentage = Double.parseDouble(map.get("discountPercentage").toString());
						discountAmount = discountAmount + (details.getFeeAmount() * percentage) / 100;
						details.setDiscountType("PERCENTAGE");
					} else {
						discountAmount = discountAmount + Double.parseDouble(map.get("discountAmount").toString());
						details.setDiscountType("ADHOC");
					}

				}
				details.setDiscountAmount(Math.ceil(discountAmount));
				details.setFeeAmount(details.getFeeAmount() - discountAmount);
				details.setIsSubmissionBillGenerated(billHeaderService.isBillGeneratedAtSubmissionStage(details.getApplicationId()));
			} 
			WSAdmissionApplicationListingDetails appDetails = mapper.map(details, WSAdmissionApplicationListingDetails.class);
			
			// Fee plan currency is set only when the academy location has a base currency
			Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
			if(academyCurrency != null) {
				FeePlan feePlan = feePlanService.findById(details.getFeeId());
				if(feePlan != null && feePlan.getCurrency() != null) {
					appDetails.setCurrencyId(feePlan.getCurrency().getId());
					appDetails.setCurrencyName(feePlan.getCurrency().getName());
				}
			}
			
			finalList.add(appDetails);
		}
		LOGGER.debug("4------------------------" + new Date().toString());
		GridData<WSAdmissionApplicationListingDetails> gridData = new GridData<>(page, totalCount, finalList, limit);
		return gridData;

	}

}
