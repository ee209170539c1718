package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherInformation;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.OnlinePaymentTransactionDetailsDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantOtherInformation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.OnlinePaymentTransactionDetails;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;
import in.oblaro.academia.server.model.ApplicationResponseModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	private ApplicationProgramApprovalService applicationProgramApprovalService;

	@Autowired
	protected DozerBeanMapper mapper;

	@Autowired
	protected ApplicantAddressService applicantAddressService;

	@Autowired
	protected ApplicantOtherInformationService otherInformationService;

	@Autowired
	protected ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private OnlinePaymentTransactionDetailsDAO onlinePaymentTransactionDetailsDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findConfigureProgramWithWSNameValueList(Long academyLocationId, Long programGroupId,
			List<Long> programIds, String qry, Long modeDeliveryId, Long registrationTypeId,
			Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria,
			Long setupId) {
		return applicationDAO.findConfigureProgramWithWSNameValueList(academyLocationId, programGroupId, null,
				qry, modeDeliveryId, registrationTypeId, registrationTypeEnum, searchCriteria,
				setupId);
	}

	/**
	 * Creates a submitted online application from the sign-up model: maps the
	 * applicant's personal details, assigns the batch seat configuration to each
	 * application program, saves the application, the applicant's address and
	 * other information, creates the external user with its notification, maps
	 * pending documents and uploads any supplied documents.
	 *
	 * @param wsApplicantNewSignUpModel containing application and applicant details
	 * @return the saved application
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSApplication createApplicationForApplyNow(WSApplicantNewSignUpModel wsApplicantNewSignUpModel) {
		Application ap = null;
		String email = null;

		// Drop a nationality that has no id
		if (wsApplicantNewSignUpModel.getApplication().getPerson().getNationality() == null ||
				wsApplicantNewSignUpModel.getApplication().getPerson().getNationality().getId() == null) {
			wsApplicantNewSignUpModel.getApplication().getPerson().setNationality(null);
		}

		// Map applicant person details
		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,
				wsApplicantNewSignUpModel.getApplication().getPerson(), ApplicantPerson.class);

		// Map application details
		Application application = mapper.map(wsApplicantNewSignUpModel.getApplication(), Application.class);
		application.setPerson(applicantPerson);
		application.setCurrentStatus(ApplicationStatus.SUBMITTED);

		// Requires at least one application program in the request, because iterator().next()
		// throws on an empty collection. This first program's batch is used for every application
		// program below.
		WSApplicationProgram program = wsApplicantNewSignUpModel.getApplication().getApplicationPrograms().iterator()
				.next();

		ApplicantAddress address = null;
		application.setApplicationCreatedOn(new Date());
		application.setApplicationCreationSource(ApplicationSource.ONLINE);

		if (wsApplicantNewSignUpModel.getSourceOfSignup() != null) {
			application.setSourceOfSignup(wsApplicantNewSignUpModel.getSourceOfSignup());
		}

		List<Long> applicationProgramIds = new ArrayList<>();
		List<Long> applicationIds = new ArrayList<>();

		// Configure application programs
		List<ApplicationProgram> applicationProgramList = application.getApplicationPrograms();

		if (applicationProgramList != null && !applicationProgramList.isEmpty()) {
			for (ApplicationProgram applicationProgram : applicationProgramList) {
				applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
				applicationProgram.setPriority(1);

				// Retrieve the program batch seat configurations
				List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist =
						programBatchSeatConfigurationService.findByBatchId(program.getBatch().getId(), null);

				// When a batch has several seat configurations, the first one returned is taken.
				// When it has none, the whole application is rejected with PBSID_NOT_AVAIL before
				// anything is saved.
				if (programBatchSeatConfigurationlist != null && !programBatchSeatConfigurationlist.isEmpty()) {
					applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfigurationlist.get(0));
				} else {
					throw new AcademiaApplicationException("PBSID_NOT_AVAIL", ErrorCodeEnum.GENERIC_ERROR);
				}

				// Associate program group
				ProgramGroup pg = new ProgramGroup();
				pg.setId(application.getProgramGroup().getId());
				application.setProgramGroup(pg);
				applicationProgram.setApplication(application);
			}
		}

		// Construct full name from first, middle and last names
		String printName = "";

		if (application.getPerson().getFirstName() != null &&
				!org.apache.commons.lang.StringUtils.isBlank(application.getPerson().getFirstName())) {
			printName += application.getPerson().getFirstName();
		}
		if (application.getPerson().getMiddleName() != null &&
				!org.apache.commons.lang.StringUtils.isBlank(application.getPerson().getMiddleName())) {
			printName += " " + application.getPerson().getMiddleName();
		}
		if (application.getPerson().getLastName() != null &&
				!org.apache.commons.lang.StringUtils.isBlank(application.getPerson().getLastName())) {
			printName += " " + application.getPerson().getLastName();
		}

		printName = printName.trim();
		application.getPerson().setPrintName(printName);
		// The short name is the raw first name, even when that is null or blank.
		application.getPerson().setShortName(application.getPerson().getFirstName());

		// Save the application
		try {
			// Any failure while saving becomes ERROR_WHILE_CREATING_APPLICATION. The exception
			// from the save is not passed on.
			ap = applicantSignupSSISave(application);
		} catch (Exception e) {
			throw new AcademiaApplicationException("ERROR_WHILE_CREATING_APPLICATION", ErrorCodeEnum.GENERIC_ERROR);
		}

		WSApplicantPerson wsPerson = wsApplicantNewSignUpModel.getApplication().getPerson();
		WSAddress wsAddress = wsPerson.getAddress();

		ApplicantPerson person = application.getPerson();
		AddressType aType = new AddressType();

		// Save applicant address
		if (wsAddress != null && person != null) {
			ApplicantAddress applicantAddress = mapper.map(wsAddress, ApplicantAddress.class);

			applicantAddress.setPerson(person);
			applicantAddress.setWhetherPrimary(true);
			applicantAddress.setWhetherDeleted(false);

			aType.setId(5L);
			applicantAddress.setAddressType(aType);

			applicantAddressService.create(applicantAddress);
		}

		// External user creation and notification
		try {
			// A failure here is only logged, so the application still completes. The email passed
			// is always null in this method.
			externalUserCreationAndNotification(application, email);
		} catch (Exception e) {
			logger.error("This is an ERROR log from ApplicationServiceImpl - createApplicationForApplyNow()", e);
		}

		applicationIds.add(ap.getId());
		// Only the first saved application program is sent for pending-document mapping.
		applicationProgramIds.add(ap.getApplicationPrograms().iterator().next().getId());

		// Save the applicant's other information
		Set<WSApplicantOtherInformation> wsApplicantOtherInformationSet =
				wsApplicantNewSignUpModel.getOtherInformations();

		if (wsApplicantOtherInformationSet != null && !wsApplicantOtherInformationSet.isEmpty()) {
			for (WSApplicantOtherInformation wsApplicantOtherInformation : wsApplicantOtherInformationSet) {
				ApplicantOtherInformation otherInfo =
						MappingUtil.includeCustomData(mapper, wsApplicantOtherInformation, ApplicantOtherInformation.class);

				// Links each record to the same person object that the application saved.
				otherInfo.setApplicantPerson(applicantPerson);
				otherInformationService.create(otherInfo);
			}
		}

		// Apply pending documents to the application program
		try {
			applicationProgramApprovalService.applyPendingDocumentsForApplicationProgram(
					null,
					applicationProgramIds,
					applicationIds,
					null
			);
		} catch (Exception e) {
			// This exception is unchecked, since it is not declared, so throwing it marks the
			// surrounding transaction for rollback.
			throw new AcademiaApplicationException("ERROR_PENDING_DOCUMENT_MAPPING", ErrorCodeEnum.GENERIC_ERROR);
		}

		// Upload application documents
		try {
			// Up to three documents are uploaded, each only when its base64 content is non-null. A
			// failure in any of them aborts the application with ERROR_DOCUMENT_UPLOAD.
			if (wsApplicantNewSignUpModel.getApplication().getApplicantDocumentBase64() != null) {
				ApplicationDocumentUpload(
						application,
						wsApplicantNewSignUpModel.getApplication().getApplicantDocumentBase64(),
						wsApplicantNewSignUpModel.getApplication().getDocumentName()
				);
			}

			if (wsApplicantNewSignUpModel.getApplication().getApplicantDocumentSecondBase64() != null) {
				ApplicationDocumentUpload(
						application,
						wsApplicantNewSignUpModel.getApplication().getApplicantDocumentSecondBase64(),
						wsApplicantNewSignUpModel.getApplication().getDocumentNameSecond()
				);
			}

			if (wsApplicantNewSignUpModel.getApplication().getApplicantDocumentThirdBase64() != null) {
				ApplicationDocumentUpload(
						application,
						wsApplicantNewSignUpModel.getApplication().getApplicantDocumentThirdBase64(),
						wsApplicantNewSignUpModel.getApplication().getDocumentNameThird()
				);
			}

		} catch (Exception e) {
			throw new AcademiaApplicationException("ERROR_DOCUMENT_UPLOAD", ErrorCodeEnum.GENERIC_ERROR);
		}
		// Returns the entity returned by the save, not the object that was built from the request.
		return mapper.map(ap, WSApplication.class);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ApplicationResponseModel findApplicationResponseByApplicationId(Long applicationId) {

		Application application = applicationDAO.findById(applicationId);
		if (application == null) {
			throw new IllegalArgumentException("Application not found with ID: " + applicationId);
		}

		ApplicationResponseModel response = new ApplicationResponseModel();
		response.setApplicationId(applicationId);

		// A null current-student flag counts as not an existing student.
		boolean isExistingStudent = Boolean.TRUE.equals(application.getPerson().getIsCurrentStudent());

		DropDown feeWaiveForExisting = dropDownService.getValDetailByType("Fees Waived off for Existing Student");
		// The waiver applies only when the dropdown value is "Yes", in any case. A missing entry
		// means no waiver.
		boolean waiveForExisting =
				feeWaiveForExisting != null && "Yes".equalsIgnoreCase(feeWaiveForExisting.getValue());

		BillHeader bill = billHeaderDAO.findByApplicationId(applicationId);
		ReceiptHeader receipt = receiptHeaderDAO.findByApplicationId(applicationId);
		OnlinePaymentTransactionDetails onlineTransaction =
				onlinePaymentTransactionDetailsDAO.getTransactionDetailsByApplicationId(applicationId);

		// The waiver branch ignores the application status. On later calls the bill is already
		// cancelled, so nothing is deleted again, but the same "Waived Off" response is returned.
		if (isExistingStudent && waiveForExisting) {

			if (bill != null && !BillStatus.CANCELLED.equals(bill.getBillStatus())) {
				billHeaderService.deleteBill(bill, "Waive off application fee for existing student application");
				application.setIsFeesWaivedOff(Boolean.TRUE);
				update(application);
			}

			response.setStatus(application.getCurrentStatus());
			response.setBillStatus(BillStatus.CANCELLED);
			response.setReceiptStatus(null);
			response.setRemark("Waived Off");
			response.setPayNowEnabled(false);
			response.setMessage("WAIVE_OFF_APP_FEE_EXISTING_STUDENT");

			return response;
		}

		ApplicationStatus applicationStatus = application.getCurrentStatus();
		response.setStatus(applicationStatus);

		// Payment state is worked out only for submitted applications.
		if (ApplicationStatus.SUBMITTED.equals(applicationStatus)) {

			// With no bill yet, Pay Now stays enabled.
			if (bill == null) {
				response.setBillStatus(null);
				response.setReceiptStatus(null);
				response.setRemark("Bill not generated");
				response.setPayNowEnabled(true);
				response.setMessage("WAIVE_OFF_APP_BILL_NOT_GENERATED");
				return response;
			}

			// If no branch below matches, for example a receipt smaller than the bill total, only
			// the status and bill status are set on the response.
			BillStatus billStatus = bill.getBillStatus();
			response.setBillStatus(billStatus);

			// Counts as paid when the receipt amount reaches the bill total. For example, a
			// receipt of 500 against a total of 500 counts as paid, but 499 does not.
			if (receipt != null && receipt.getAmount() >= bill.getTotalAmount()
					&& !BillStatus.CANCELLED.equals(billStatus)) {

				response.setReceiptStatus(receipt != null ? receipt.getStatus() : null);
				response.setRemark("Paid");
				response.setPayNowEnabled(false);
				response.setMessage("WAIVE_OFF_PAYMENT_RECEIVED");

			} else if (BillStatus.CANCELLED.equals(billStatus)) {

				response.setReceiptStatus(receipt != null ? receipt.getStatus() : null);
				response.setRemark("Waived Off");
				response.setPayNowEnabled(false);
				response.setMessage("WAIVE_OFF_APP_FEE");

			} else if (BillStatus.FULLY_PENDING.equals(billStatus)
					&& receipt == null
					&& onlineTransaction != null) {

				response.setReceiptStatus(null);
				response.setRemark("Payment in progress");
				response.setPayNowEnabled(true);
				response.setMessage("WAIVE_OFF_PLEASE_WAIT_FOR_CONFIRMATION");

			} else if (BillStatus.FULLY_PENDING.equals(billStatus) && receipt == null) {

				response.setReceiptStatus(null);
				response.setRemark("Payment not initiated");
				response.setPayNowEnabled(true);
				response.setMessage("WAIVE_OFF_PAYMENT_NOT_INITIATED");
			}

		} else {
			// Bill and receipt statuses are still reported, but Pay Now is disabled.
			response.setBillStatus(bill != null ? bill.getBillStatus() : null);
			response.setReceiptStatus(receipt != null ? receipt.getStatus() : null);
			response.setRemark("Application not submitted.");
			response.setPayNowEnabled(false);
			response.setMessage("WAIVE_OFF_APP_NOT_SUBMITTED");
		}

		return response;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findNationalIdByApplicationId(Long applicationId, Long applicantPersonId) {
		return applicationDAO.findNationalIdByApplicationId(applicationId, applicantPersonId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllApplicationByMultipleAcademyAndIntakeYearOptimized(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		return applicationDAO.findAllApplicationByMultipleAcademyAndIntakeYearOptimized(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationDetailsWithProgramModel> getApplicationForBulkUpdateApplicationStatusLoader(Long alId, Long intakeYearId,
			List<Long> programGroupIds, List<Long> programIds, List<Long> batchIds, List<Long> seatTypeIds,
			String applicationStatus) {
		return applicationDAO.getApplicationForBulkUpdateApplicationStatusLoader(alId, intakeYearId, programGroupIds, programIds, batchIds, seatTypeIds, applicationStatus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findApplicationByApplicationCode(String applicationCode) {
		return applicationDAO.findApplicationByApplicationCode(applicationCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getApplicationIdbyApplicantPersonId(Long applicantPersonId) {
		return applicationDAO.getApplicationIdbyApplicantPersonId(applicantPersonId);
	}

}
