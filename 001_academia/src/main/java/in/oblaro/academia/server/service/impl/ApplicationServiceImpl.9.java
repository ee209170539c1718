package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.server.dao.ApplicantAddressDAO;
import in.oblaro.academia.server.dao.ApplicantMedicalHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicantVaccinationInfoDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationFormDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.model.MedicalDetailsModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.VacinationDetailsModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Application service covering dashboard counts, application lists and portal submission,
 * including the form token, portal login, address, relationships and application fees.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends
		GenericIDGenServiceImpl<Application> implements ApplicationService {

	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;
	
	@Autowired	
	private ApplicationFormService applicationFormService;
	
	@Autowired
	protected FeePlanService feePlanService;	

	@Autowired
	private ExternalUserDAO externalUserDAO;

	@Autowired
	private ExternalUserAssociationDAO externalUserAssociationDAO;

	@Autowired
	private ApplicantAddressDAO applicantAddressDAO;

	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;

	@Autowired
	private ApplicationFormDAO applicationFormDAO;
	
	@Autowired
	private ApplicationProgramApprovalService applicationProgramApprovalService;
	
	@Autowired
	protected EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	protected ApplicantMedicalHistoryDAO applicantMedicalHistoryDAO;
	
	@Autowired
	protected ApplicantVaccinationInfoDAO applicantVaccinationInfoDAO;	
	
	@Autowired
	private EnquiryDAO enquiryDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationCountByProgramBatchGenderWise(
			ApplicationCountDashletCriteria appCountCriteria) {
		// Always true here, so the DAO query is asked for gender-wise rows.
		Boolean genderFlag=true;
		// The dashlet filter is resolved only when both academy and location lists are non-empty,
		// and only from their first entries. Other entries are ignored.
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel>  academyLocationId=enquiryDAO.findAcademyLocation(appCountCriteria.getAcademyId().get(0),appCountCriteria.getLocationId().get(0)); 
			// Expects findAcademyLocation to return at least one row; an empty list throws
			// IndexOutOfBoundsException.
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ApplicationCountModel> rowWiseData = applicationDAO.getApplicationCountByProgramBatch(appCountCriteria,genderFlag);
		List<ApplicationCountModel> finalList = new ArrayList<>(0);
		Map<String, ApplicationCountModel> mapData = new HashMap<String, ApplicationCountModel>();
		// First pass creates one model per key from every row with non-null program, location and
		// batch names, whatever its status. Rows missing any of these are left out of the result
		// entirely.
		for (ApplicationCountModel mapRecord : rowWiseData) {
			ApplicationCountModel model = new ApplicationCountModel();
			String acadmyLocationProgramBatchKey = null;
			if ((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null)
					&& (mapRecord.getBatchName() != null)) {

				// Only SUBMITTED rows fill the submitted count here; the other statuses are filled
				// by the later passes.
				if (mapRecord.getCurrentStatus().equals(ApplicationStatus.SUBMITTED)) {
					model.setSubmittedCount(mapRecord.getCountApplication());// auto set submitted count
				}
				model.setAcadmyLocationId(mapRecord.getAcadmyLocationId());
				model.setProgramId(mapRecord.getProgramId());
				model.setBatchId(mapRecord.getBatchId());
				model.setProgramName(mapRecord.getProgramName());
				model.setBatchName(mapRecord.getBatchName());
				model.setProgramGroupId(mapRecord.getProgramGroupId());
				if (mapRecord.getProgramCategoryId() != null) {
					model.setProgramCategoryId(mapRecord.getProgramCategoryId());
				}
				model.setAcademyLocationName(mapRecord.getAcademyLocationName());
				model.setGenderId(mapRecord.getGenderId());
				model.setGenderCSM(mapRecord.getGenderCSM());
				// Display key, built from academy code and location code rather than names; it is
				// not the key used for grouping in mapData.
				model.setAcadmyProgramBatchGenderKey(mapRecord.getAcadmyCode() + "-" + mapRecord.getLocationCode() + "-"
						+ mapRecord.getProgramName() + "-" + mapRecord.getBatchName() + "-" + mapRecord.getGenderId());
				// Grouping key is location name, program name, batch name and gender id, e.g.
				// "Main-BSc-B1-2". The three lookups below must rebuild it exactly the same way or
				// their counts will not attach.
				acadmyLocationProgramBatchKey = mapRecord.getAcademyLocationName() + "-" + mapRecord.getProgramName()
						+ "-" + mapRecord.getBatchName() + "-"+ mapRecord.getGenderId();
				// A later row with the same key replaces the model stored by an earlier one.
				mapData.put(acadmyLocationProgramBatchKey, model);
			}

		}

		// Each of these passes copies one status count onto the model already stored for the row's
		// key. A key with no row for that status keeps the model's default count.
		for (ApplicationCountModel mapRecord : rowWiseData) {
			if ((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null)
					&& (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName() + "-"
						+ mapRecord.getProgramName() + "-" + mapRecord.getBatchName()+"-"+ mapRecord.getGenderId());
				if (info != null && mapRecord.getCurrentStatus().equals(ApplicationStatus.APPROVED)) {
					info.setApprovedCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}

		for (ApplicationCountModel mapRecord : rowWiseData) {
			if ((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null)
					&& (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName() + "-"
						+ mapRecord.getProgramName() + "-" + mapRecord.getBatchName()+"-"+ mapRecord.getGenderId());
				if (info != null && mapRecord.getCurrentStatus().equals(ApplicationStatus.REJECTED)) {
					info.setRejectedCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}

		for (ApplicationCountModel mapRecord : rowWiseData) {
			if ((mapRecord.getProgramName() != null) && (mapRecord.getAcademyLocationName() != null)
					&& (mapRecord.getBatchName() != null)) {
				ApplicationCountModel info = mapData.get(mapRecord.getAcademyLocationName() + "-"
						+ mapRecord.getProgramName() + "-" + mapRecord.getBatchName()+"-"+ mapRecord.getGenderId());
				if (info != null && mapRecord.getCurrentStatus().equals(ApplicationStatus.DIRECT_ADMISSION)) {
					info.setDirectAdmissionCount(mapRecord.getCountApplication());
					info.setGenderCSM(mapRecord.getGenderCSM());
				}
			}
		}
		// Result order follows HashMap iteration, so callers get no defined order.
		for (Map.Entry<String, ApplicationCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		return finalList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationCountModel> getApplicationList(ApplicationCountDashletCriteria appCountCriteria,
			DataListCriteria dataListCriteria) {
		if (appCountCriteria != null && appCountCriteria.getAcademyId() != null
				&& appCountCriteria.getLocationId() != null && appCountCriteria.getAcademyId().size() > 0
				&& appCountCriteria.getLocationId().size() > 0) {
			// Same academy-location resolution as in the gender-wise count, with the same
			// first-entry and non-empty expectations.
			List<AcademyLocationModel>  academyLocationId=enquiryDAO.findAcademyLocation(appCountCriteria.getAcademyId().get(0),appCountCriteria.getLocationId().get(0)); 
			appCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
		}
		return applicationDAO.getApplicationList(appCountCriteria, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSApplicantSummary submitApplicationAppPortal(Application application, ApplicationForm applicationForm,
			ExternalUserAssociation externalUserAssociation, ApplicantAddress applicantAddress,
			List<ApplicantPersonRelationship> applicantPersonRelationships,
			WSApplicationPortalFeeDetails wsApplicationPortalFeeDetail, Boolean fromLeadSquared,
			Boolean generateApplicationCode, ApplicantHostelRequirement applicantHostelRequirement) {
		ExternalUser externalUser1 = null;
		String unEncryptedPassword = null;
		Long enqId=null;
		if(application.getEnquiryStudentDetail()!=null) {
			EnquiryStudentDetail enquiryStudentDetail =enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			application.setSaleRefId(enquiryStudentDetail.getEnquiry().getCode());
			application.setSaleRefType("ENQUIRED_EARLIER");
			 enqId=enquiryStudentDetail.getEnquiry().getId();
		}
		WSApplicantSummary applicantSummary = new WSApplicantSummary();
		String token = applicationForm.getToken();
		boolean isAvailable = applicationFormDAO.checkTokenIsAvailable(token);
		// Work continues only when checkTokenIsAvailable returns false; otherwise the whole
		// submission is rejected with a validation exception.
		if (!isAvailable) {
			// The form must be created first, because a generated token is derived from the new
			// form id.
			applicationFormService.create(applicationForm);
			// A token supplied by the caller is kept; only a null token is replaced by a generated
			// one.
			String generatedToken = (token != null) ? applicationForm.getToken()
					: applicationFormService.generateToken(applicationForm.getId());
			applicantSummary.setFormToken(generatedToken);
			applicationForm.setToken(generatedToken);
			application.setApplicationForm(applicationForm);
			// Persists the token assigned above.
			applicationFormService.update(applicationForm);
			if (generateApplicationCode)
				createFromReferenceTypeForImportUtility(application, null, null , true, applicantHostelRequirement,enqId);
			else
				createFromReferenceTypeForImportUtility(application, null, null, false, applicantHostelRequirement,enqId);
			if (fromLeadSquared)
				createFromReferenceTypeForImportUtility(application, null, null, true, applicantHostelRequirement,enqId);
			// The application code, status and id are read only after
			// createFromReferenceTypeForImportUtility has run, so that call must stay ahead of
			// these lines.
			applicantSummary.setCurrentApplicationId(application.getCode());
			applicantSummary.setCurrentStatus(application.getCurrentStatus());
			applicantSummary.setApplicantName(application.getPerson().getFullName());
			applicantSummary.setEmail(application.getPerson().getEmailId());
			applicantSummary.setPersonId(application.getPerson().getId());
			applicantSummary.setApplicationId(application.getId());
			if (wsApplicationPortalFeeDetail != null)
				applicantSummary.setWhetherOnlinePayment(wsApplicationPortalFeeDetail.getWhetherOnlinePayment());
			if (externalUserAssociation != null) {
				ExternalUser externalUser = externalUserAssociation.getExternalUser();
				// The portal login id becomes the application code. The plain password is captured
				// before the DAO update and is returned in the summary further down.
				externalUser.setLoginId(application.getCode());
				unEncryptedPassword = externalUser.getUnEncryptedPassword();
				externalUser = externalUserDAO.update(externalUser, externalUser.getUnEncryptedPassword());
				externalUser1 = externalUser;
				externalUserAssociation.setExternalUser(externalUser);
				externalUserAssociationDAO.update(externalUserAssociation);
			}
			if (applicantAddress != null)
				applicantAddressDAO.create(applicantAddress);
			if (applicantPersonRelationships != null) {
				for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationships) {
					applicantPersonRelationshipDAO.update(applicantPersonRelationship);
				}

			}
			// A fee is recorded only for online payment, and only when checkRelationship returns
			// false.
			if (wsApplicationPortalFeeDetail != null && wsApplicationPortalFeeDetail.getWhetherOnlinePayment()
					&& !(applicantPersonRelationshipDAO.checkRelationship())) {
				List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				// Fees are looked up for the first application program only.
				ApplicationProgram applicationProgram = applicationPrograms.get(0);
				Double formSaleFee = 0.0;
				Double formSubmissionFee = 0.0;
				WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails = new WSApplicationPortalFeeDetails();
				wsApplicationPortalFeeDetails.setApplicantId(application.getId());
				wsApplicationPortalFeeDetails.setAcademyLocationId(applicationProgram.getAcademyLocation().getId());
				wsApplicationPortalFeeDetails
						.setProgramBacthSeatTypeId(applicationProgram.getProgramBatchSeatConfiguration().getId());
				List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(
						String.valueOf(applicationProgram.getProgramBatchSeatConfiguration().getId()));
				List<WSApplicationPortalFee> feeList = feePlanService
						.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
				// If several fee rows come back, the last one wins. If none come back, both fees
				// stay 0.0 and no fee is submitted.
				for (WSApplicationPortalFee wsApplicationPortalFee : feeList) {
					formSaleFee = wsApplicationPortalFee.getFormSaleFee();
					formSubmissionFee = wsApplicationPortalFee.getFormSubmissionFee();
				}
				boolean isFormSaleOnly = false;
				boolean isFormSubmissionOnly = false;
				boolean isFormSaleAndSubmissionBoth = false;
				// The two configured fees decide how the portal amount is booked: sale only,
				// submission only, or both. Exactly one flag ends up true, or none when both fees
				// are zero or null.
				if (formSaleFee != null && formSaleFee > 0.0) {
					isFormSaleOnly = true;
					if (formSubmissionFee != null && formSubmissionFee > 0.0) {
						isFormSaleAndSubmissionBoth = true;
						isFormSaleOnly = false;
					}
				} else if (formSubmissionFee != null && formSubmissionFee > 0.0) {
					isFormSubmissionOnly = true;
				}
				Double feeFromPortal = wsApplicationPortalFeeDetail.getInstrumentAmount();
				wsApplicationPortalFeeDetails.setInstrumentNo(wsApplicationPortalFeeDetail.getInstrumentNo());
				wsApplicationPortalFeeDetails.setTransactionDate(wsApplicationPortalFeeDetail.getTransactionDate());
				if (wsApplicationPortalFeeDetail.getCurrency() != null)
					wsApplicationPortalFeeDetails.setCurrency(wsApplicationPortalFeeDetail.getCurrency());
				// In the single-fee cases the whole amount paid on the portal is booked, whatever
				// the configured fee.
				if (isFormSaleOnly) {
					this.submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", feeFromPortal);
				} else if (isFormSubmissionOnly) {
					this.submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortal);
				} else if (isFormSaleAndSubmissionBoth) {
					// When both fees apply, the sale fee is taken first and the remainder goes to
					// submission. For example, 1500 paid with a sale fee of 500 books 500 as sale
					// and 1000 as submission.
					Double feeFromPortalReduced = feeFromPortal;
					feeFromPortalReduced = feeFromPortalReduced - formSaleFee;
					if (feeFromPortalReduced > 0.0) {
						this.submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
						this.submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission",
								feeFromPortalReduced);
					} else {
						this.submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
					}
				}
			}
			// Credentials are returned only when a portal user was updated and a plain password
			// was present.
			if (externalUser1 != null && unEncryptedPassword != null) {
				applicantSummary.setExternalUser(externalUser1);
				applicantSummary.setUnEncryptedPassword(unEncryptedPassword);
			}
			// Pending documents are applied across every program of this application, not only the
			// one used for the fee.
			List<Long> applicationProgramIds = new ArrayList<>(application.getApplicationPrograms().size());
			for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
				applicationProgramIds.add(applicationProgram.getId());
			}
			List<Long> applicationIds = new ArrayList<Long>();
			applicationIds.add(application.getId());
			applicationProgramApprovalService.applyPendingDocumentsForApplicationProgram(null, applicationProgramIds,
					applicationIds, null);

			return applicantSummary;
		} else
			throw new AcademiaApplicationException("ApplicationForm_notunique", ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParentDetailModel> findParents(List<Long> applicantsIds) {
		return applicationDAO.findParents(applicantsIds);
	}

	/**
	 * Builds display models from the applicant person's medical history rows; returns an empty
	 * list when there are none.
	 */
	private List<MedicalDetailsModel> findMedicalDetails(Long applicantPersionId) {
		List<MedicalDetailsModel> mdm = new ArrayList<>();
		List<ApplicantMedicalHistory> medicalHistories = applicantMedicalHistoryDAO
				.findByApplicantPersonId(applicantPersionId, null);
		for (ApplicantMedicalHistory medicalHistorie : medicalHistories) {
			MedicalDetailsModel medicalDetailsModel = new MedicalDetailsModel();
			medicalDetailsModel.setConditionType(medicalHistorie.getConditionType().getValue());
			medicalDetailsModel.setConsultingDoctor(medicalHistorie.getConsultingDoctor());
			medicalDetailsModel.setMedicalCondition(medicalHistorie.getMedicalCondition());
			medicalDetailsModel.setMedicalCondition(medicalHistorie.getMedicalCondition());
			medicalDetailsModel.setRemark(medicalHistorie.getRemarks());
			// The contact number is set only when both the country code and the number are
			// non-empty, joined as "1-5550100".
			if (!medicalHistorie.getDoctorTelephoneCountryCode().isEmpty() && !medicalHistorie.getDoctorTelephoneNo().isEmpty()) {
				medicalDetailsModel.setContactNumber(
						medicalHistorie.getDoctorTelephoneCountryCode() + "-" + medicalHistorie.getDoctorTelephoneNo());
			}
			medicalDetailsModel.setSinceWhen(medicalHistorie.getDateSince());
			mdm.add(medicalDetailsModel);
		}
		return mdm;
	}

	/**
	 * Builds display models from the applicant person's vaccination rows; returns an empty list
	 * when there are none.
	 */
	private List<VacinationDetailsModel> findVacinationDetails(Long applicantPersonId) {
		List<VacinationDetailsModel> vdm = new ArrayList<>();
		List<ApplicantVaccinationInfo> vaccinationInfo = applicantVaccinationInfoDAO
				.findByApplicantPersonId(applicantPersonId, null);
		for (ApplicantVaccinationInfo vaccInfo : vaccinationInfo) {

			VacinationDetailsModel vacinationDetailsModel = new VacinationDetailsModel();
			vacinationDetailsModel.setPurpose(vaccInfo.getPurpose());
			vacinationDetailsModel.setRemarks(vaccInfo.getRemarks());
			vacinationDetailsModel.setVacinationDate(vaccInfo.getvaccinationDate());
			vacinationDetailsModel.setVacinationName(vaccInfo.getName());
			vdm.add(vacinationDetailsModel);
		}
		return vdm;
	}

}
