package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicantAddressDAO;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationFormDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

    /**
     * Injected as a lazy proxy, so the DAO bean is resolved on first use rather than when this
     * service is built.
     */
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
    private ReceiptHeaderService receiptHeaderService;

    @Autowired
    private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;

    @Autowired
    private ExternalUserService externalUserService;

    @Autowired
    private ApplicationFormDAO applicationFormDAO;

    @Autowired
    protected ApplicationProgramService applicationProgramService;

    @Autowired
    private ApplicationProgramApprovalService applicationProgramApprovalService;

    @Autowired
    protected EnquiryStudentDetailsService enquiryStudentDetailsService;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean checkUniqueness(String applicationCode, Long applicationId) {
        boolean check = false;
        // True when the DAO finds no rows for this code and id.
        check = this.applicationDAO.checkUniqueness(applicationCode, applicationId).isEmpty();
        return check;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByApplicationId(Long applicationId) {
        return this.applicationDAO.findProgramBatchSeatConfigurationByApplicationId(applicationId);
    }

    /**
     * Creates the form and the application, then updates the login, address, relationships, fees
     * and pending documents, all in one transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSApplicantSummary submitApplication(Application application, ApplicationForm applicationForm, ExternalUserAssociation externalUserAssociation, ApplicantAddress applicantAddress, List<ApplicantPersonRelationship> applicantPersonRelationships, WSApplicationPortalFeeDetails wsApplicationPortalFeeDetail, Boolean fromLeadSquared, Boolean generateApplicationCode, ApplicantHostelRequirement applicantHostelRequirement, Long enqId, Boolean isCallFromCreateScreen) {
        ExternalUser externalUser1 = null;
        String unEncryptedPassword = null;
        // A null flag counts as false, so enquiry data is copied unless the caller is the create
        // screen.
        if (isCallFromCreateScreen == null || !isCallFromCreateScreen) {
            if (application.getEnquiryStudentDetail() != null) {
                // The enquiry detail and its enquiry must exist for the referenced id, or this
                // throws.
                EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
                application.setSaleRefId(enquiryStudentDetail.getEnquiry().getCode());
                application.setSaleRefType("ENQUIRED_EARLIER");
                // Enquiry modes are copied only when the application has none and the enquiry has
                // some. Modes already on the application are kept as they are.
                if (CollectionUtils.isEmpty(application.getApplicationEnquiryMultipleMode()) && enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode() != null
                        && !enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode().isEmpty()) {
                    Set<ApplicationEnquiryMultipleMode> applicationEnquiryMultipleModes = new HashSet<>();
                    for (EnquiryMultipleMode enquiryMode : enquiryStudentDetail.getEnquiry().getEnquiryMultipleMode()) {
                        ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
                        applicationEnquiryMultipleMode.setEnquiryMode(enquiryMode.getEnquiryMode());
                        // The back reference ties each copied mode to this application.
                        applicationEnquiryMultipleMode.setApplication(application);
                        applicationEnquiryMultipleModes.add(applicationEnquiryMultipleMode);
                    }
                    application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModes);
                }
            }
        }

        WSApplicantSummary applicantSummary = new WSApplicantSummary();
        String token = applicationForm.getToken();
        boolean isAvailable = this.applicationFormDAO.checkTokenIsAvailable(token);
        // A true result from the token check ends the call with the not-unique error, and nothing
        // is saved.
        if (!isAvailable) {
            Long id = applicationFormService.create(applicationForm);
            // A token supplied by the caller is kept. Otherwise one is built from the form id,
            // which exists only after the create above.
            String generatedToken = token != null ? applicationForm.getToken() : applicationFormService.generateToken(applicationForm.getId());
            applicantSummary.setFormToken(generatedToken);
            //Set generated token in application form
            applicationForm.setToken(generatedToken);
            application.setApplicationForm(applicationForm);
            applicantSummary.setFormId(id);
            // Both flags are unboxed, so a null for either throws before anything below runs.
            if (generateApplicationCode) {
                this.createFromReferenceTypeForImportUtility(application, null, null, true, applicantHostelRequirement, enqId);
            } else {
                this.createFromReferenceTypeForImportUtility(application, null, null, false, applicantHostelRequirement, enqId);
            }
            if (fromLeadSquared) {
                this.createFromReferenceTypeForImportUtility(application, null, null, true, applicantHostelRequirement, enqId);
            }
            // Code, status and id are read after the create, which fills them in.
            applicantSummary.setCurrentApplicationId(application.getCode());
            applicantSummary.setCurrentStatus(application.getCurrentStatus());
            applicantSummary.setApplicantName(application.getPerson().getFullName());
            applicantSummary.setEmail(application.getPerson().getEmailId());
            applicantSummary.setPersonId(application.getPerson().getId());
            applicantSummary.setApplicationId(application.getId());
            if (externalUserAssociation != null) {
                ExternalUser externalUser = externalUserAssociation.getExternalUser();
                // The login id becomes the application code, so this must follow the create that
                // may generate that code.
                externalUser.setLoginId(application.getCode());
                // The plain password is read before the update so it can be returned in the
                // summary.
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
            saveApplicantPortalFeeDetails(application, wsApplicationPortalFeeDetail);

            // The plain password goes back to the caller only when an association was passed in.
            if (externalUser1 != null && unEncryptedPassword != null) {
                applicantSummary.setExternalUser(externalUser1);
                applicantSummary.setUnEncryptedPassword(unEncryptedPassword);
            }

            // Program ids must already be assigned by the create, since pending documents are
            // applied per program id.
            List<Long> applicationProgramIds = new ArrayList<>(application.getApplicationPrograms().size());
            for (ApplicationProgram applicationProgram : application.getApplicationPrograms()) {
                applicationProgramIds.add(applicationProgram.getId());
            }
            List<Long> applicationIds = new ArrayList<>();
            applicationIds.add(application.getId());
            applicationProgramApprovalService.applyPendingDocumentsForApplicationProgram(null, applicationProgramIds, applicationIds, null);
            return applicantSummary;
        } else {
            throw new AcademiaApplicationException("ApplicationForm_notunique", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
    }

    /**
     * Books the portal payment as receipts for every program on the application, using the full
     * portal amount for each program. Returns the currency from the last fee row read, or an empty
     * value when no fee details are given.
     */
    private WSNameValue saveApplicantPortalFeeDetails(Application application, WSApplicationPortalFeeDetails wsApplicationPortalFeeDetail) {
        WSNameValue currency = new WSNameValue();
        if (wsApplicationPortalFeeDetail != null) {
            List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
            for (ApplicationProgram applicationProgram : applicationPrograms) {
                // Both fees stay 0 when no fee rows are found, so no receipt is made for that
                // program.
                Double formSaleFee = 0.0;
                Double formSubmissionFee = 0.0;
                WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails = new WSApplicationPortalFeeDetails();
                wsApplicationPortalFeeDetails.setApplicantId(application.getId());
                wsApplicationPortalFeeDetails.setAcademyLocationId(applicationProgram.getAcademyLocation().getId());
                wsApplicationPortalFeeDetails.setProgramBacthSeatTypeId(applicationProgram.getProgramBatchSeatConfiguration().getId());
                // The single configuration id is turned into the list form the fee lookup expects.
                List<Long> programBatchSeatTypeIdList = DAOUtil.StringConvertToListValues(String.valueOf(applicationProgram.getProgramBatchSeatConfiguration().getId()));
                List<WSApplicationPortalFee> feeList = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(programBatchSeatTypeIdList, null);
                // When several fee rows come back, the last one decides both fees and the
                // currency.
                for (WSApplicationPortalFee wsApplicationPortalFee : feeList) {
                    formSaleFee = wsApplicationPortalFee.getFormSaleFee();
                    formSubmissionFee = wsApplicationPortalFee.getFormSubmissionFee();
                    currency.setId(wsApplicationPortalFee.getCurrencyId());
                    currency.setValue(wsApplicationPortalFee.getCurrencyValue());
                }

                boolean isFormSaleOnly = false;
                boolean isFormSubmissionOnly = false;
                boolean isFormSaleAndSubmissionBoth = false;

                if (formSaleFee != null && formSaleFee > 0) {
                    isFormSaleOnly = true;
                    if (formSubmissionFee != null && formSubmissionFee > 0) {
                        isFormSaleAndSubmissionBoth = true;
                        isFormSaleOnly = false;
                    }
                } else {
                    if (formSubmissionFee != null && formSubmissionFee > 0) {
                        isFormSubmissionOnly = true;
                    }

                }

                //Set fee details from portal
                Double feeFromPortal = wsApplicationPortalFeeDetail.getInstrumentAmount();
                wsApplicationPortalFeeDetails.setInstrumentNo(wsApplicationPortalFeeDetail.getInstrumentNo());
                wsApplicationPortalFeeDetails.setTransactionDate(wsApplicationPortalFeeDetail.getTransactionDate());
                // The currency object is made once per call, so a program without fee rows still
                // carries the currency of an earlier program.
                if (currency.getId() != null) {
                    wsApplicationPortalFeeDetails.setCurrency(currency);
                }

                if (isFormSaleOnly) {
                    submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", feeFromPortal);
                } else if (isFormSubmissionOnly) {
                    submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortal);
                } else if (isFormSaleAndSubmissionBoth) {
                    // The sale fee is taken first and the rest goes to submission. With a sale fee
                    // of 100, a submission fee of 400 and 500 paid, the receipts are 100 and 400.
                    // With 80 paid, only a sale receipt of 100 is made, at the configured fee and
                    // not the paid amount.
                    Double feeFromPortalReduced = feeFromPortal;
                    feeFromPortalReduced = feeFromPortalReduced - formSaleFee;
                    if (feeFromPortalReduced > 0) {
                        submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
                        submitApplicationFee(wsApplicationPortalFeeDetails, "Application submission", feeFromPortalReduced);
                    } else {
                        submitApplicationFee(wsApplicationPortalFeeDetails, "Application form sale", formSaleFee);
                    }

                }
            }
        }
        return currency;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSApplicantSummary updateApplication(Application application, ApplicationForm applicationForm, ExternalUserAssociation externalUserAssociation, ApplicantAddress applicantAddress, List<ApplicantPersonRelationship> applicantPersonRelationships, WSApplicationPortalFeeDetails wsApplicationPortalFeeDetail) {
        WSApplicantSummary applicantSummary = new WSApplicantSummary();
        application.setApplicationForm(applicationForm);
        // Any failure while updating the form is reported as the not-unique validation error.
        try {
            applicationFormService.update(applicationForm);
        } catch (Exception exception) {
            throw new AcademiaApplicationException("ApplicationForm_notunique", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        applicantSummary.setCurrentApplicationId(application.getCode());
        applicantSummary.setCurrentStatus(application.getCurrentStatus());
        applicantSummary.setApplicantName(application.getPerson().getFullName());
        applicantSummary.setEmail(application.getPerson().getEmailId());
        List<ApplicationProgram> applicationProgramList = applicationProgramService.findByApplicationID(application.getId());

        // All stored programs for the application are deleted before the update, so only the
        // programs now on the entity remain.
        for (ApplicationProgram applicationProgram : applicationProgramList) {
            applicationProgramService.delete(applicationProgram);
        }
        update(application);
        if (externalUserAssociation != null) {
            ExternalUser externalUser = externalUserAssociation.getExternalUser();
            externalUser.setLoginId(application.getCode());
            String unEncryptedPassword = externalUser.getUnEncryptedPassword();
            externalUser = externalUserDAO.update(externalUser, externalUser.getUnEncryptedPassword());
            // A messaging event with the plain password is raised only when the caller passes an
            // association. The stored association is re-saved without one.
            externalUserService.createExternalUserMessagingEvent(externalUser, unEncryptedPassword);
            externalUserAssociation.setExternalUser(externalUser);
            externalUserAssociationDAO.update(externalUserAssociation);
        } else {
            externalUserAssociation = externalUserAssociationDAO.findByApplicationId(application.getId());
            if (externalUserAssociation != null) {
                ExternalUser externalUser = externalUserAssociation.getExternalUser();
                externalUser = externalUserDAO.update(externalUser, externalUser.getUnEncryptedPassword());
                externalUserAssociation.setExternalUser(externalUser);
                externalUserAssociationDAO.update(externalUserAssociation);
            }
        }


        if (applicantAddress != null)
            applicantAddressDAO.create(applicantAddress);
        if (CollectionUtils.isNotEmpty(applicantPersonRelationships)) {
            // New relationships have no id yet and are left out of the id list passed with the
            // person id.
            List<Long> appPersonRelationshipIds = applicantPersonRelationships.stream().map(BaseEntity::getId)
                    .filter(Objects::nonNull).collect(Collectors.toList());
            applicantPersonRelationshipDAO.deleteAllRelationshipByPersonId(application.getPerson().getId(), appPersonRelationshipIds);

            for (ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationships) {
                applicantPersonRelationshipDAO.update(applicantPersonRelationship);
            }
        } else {
            // With a null or empty list, the delete is called with only the person id.
            applicantPersonRelationshipDAO.deleteAllRelationshipByPersonId(application.getPerson().getId(), null);
        }

        // Fees are booked again on every update that carries portal fee details.
        saveApplicantPortalFeeDetails(application, wsApplicationPortalFeeDetail);

        return applicantSummary;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentModel> findStudentIdByApplicationId(Long applicationId) {
        return this.applicationDAO.findStudentIdByApplicationId(applicationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByApplicationId(Long applicationId) {
        return this.applicationDAO.findProgramBatchSeatByApplicationId(applicationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAllApplicationByMultipleAcademy(String codeOrName, List<Long> academyLocationIds) {
        return this.applicationDAO.findAllApplicationByMultipleAcademy(codeOrName, academyLocationIds);

    }

    /**
     * Overwrites stage and amount on the given details, so in the split case the second call
     * reuses the same object after the first receipt. A null receipt id leaves any earlier receipt
     * id in place.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void submitApplicationFee(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails, String stage, Double amount) {
        wsApplicationPortalFeeDetails.setStageName(stage);
        wsApplicationPortalFeeDetails.setInstrumentAmount(amount);
        Long receiptHeaderId = this.receiptHeaderService.createBillReceiptByStage(wsApplicationPortalFeeDetails);
        if (receiptHeaderId != null) {
            wsApplicationPortalFeeDetails.setReceiptHeaderId(receiptHeaderId);
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Application> findApplicantsByAcademyLocation(Long academyLocationId) {
        return this.applicationDAO.findApplicantsByAcademyLocation(academyLocationId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdmissionApplicationListingDetails> manageForms(AdmissionApplicationListingDetails searchFilter, DataListCriteria dataListCriteria) {
        // The listing is limited to these three statuses, whatever the filter held before.
        List<ApplicationStatus> applicationStatusList = new ArrayList<>();
        applicationStatusList.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
        applicationStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
        applicationStatusList.add(ApplicationStatus.SOLD);
        searchFilter.setApplicationStatusList(applicationStatusList);
        List<AdmissionApplicationListingDetails> applicantList = this.applicationDAO.manageForms(searchFilter, dataListCriteria);

        // The fee plan type must not be null. Type "2" changes the flag only after the query has
        // run, so it affects just the fee lookup below.
        if (searchFilter.getFeePlanType().equalsIgnoreCase("2")) {
            searchFilter.setApplicationIdNull(false);
        }
        for (AdmissionApplicationListingDetails applicant : applicantList) {
            if (applicant.getApplicationProgramId() != null) {
                List<AdmissionApplicationListingDetails> feeDetails = new ArrayList<>();
                // With the flag set, only form-sale-token rows get fee details, from the sale
                // stage. Direct-submission and sold rows get none.
                if (searchFilter.getApplicationIdNull() && applicant.getCurrentStatus() != ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED && applicant.getCurrentStatus() != ApplicationStatus.SOLD) {
                    if (applicant.getCurrentStatus() == ApplicationStatus.FORM_SALE_TOKEN_GENERATED) {
                        feeDetails = this.feePlanService.findAllAdmissionApplicationDetails(null, "Application form sale", "Application", null, null, applicant.getApplicationId(), null, null, null);
                    }
                } else {
                    // Otherwise form-sale-token rows use the sale stage and every other status
                    // uses the submission stage.
                    if (applicant.getCurrentStatus() == ApplicationStatus.FORM_SALE_TOKEN_GENERATED) {
                        feeDetails = this.feePlanService.findAllAdmissionApplicationDetails(null, "Application form sale", "Application", null, null, applicant.getApplicationId(), null, null, null);
                    } else {
                        feeDetails = this.feePlanService.findAllAdmissionApplicationDetails(null, "Application submission", "Application", null, null, applicant.getApplicationId(), null, null, null);
                    }
                }
                for (AdmissionApplicationListingDetails fees : feeDetails) {
                    // A fee row applies only when both the application id and the program id
                    // match.
                    if (applicant.getApplicationId().equals(fees.getApplicationId()) && applicant.getApplicationProgramId().equals(fees.getApplicationProgramId())) {
                        applicant.setReceiptNo(fees.getReceiptNo());
                        applicant.setFeePlanName(fees.getFeePlanName());
                        applicant.setFeeStage(fees.getStageName());
                        applicant.setFeeId(fees.getFeeId());
                        // A zero fee amount falls back to the total fee. The fee amount must not
                        // be null.
                        if (fees.getFeeAmount().doubleValue() == 0.0) {
                            applicant.setFeeAmount(fees.getTotalFee());
                        } else {
                            applicant.setFeeAmount(fees.getFeeAmount());
                        }
                        applicant.setTotalFee(fees.getTotalFee());

                    }
                }
            }

        }
        return applicantList;
    }


}
