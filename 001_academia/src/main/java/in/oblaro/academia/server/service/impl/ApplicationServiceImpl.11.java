package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicationPortal;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.DocumentTypeDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.FeePlanJasperReportModel;
import in.oblaro.academia.server.model.PaymentGatewayModel;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FeePlanService;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

    /** The Constant logger. */
    private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

    /** The application DAO. */
    @Autowired
    @Qualifier("applicationDAO")
    @Lazy
    protected ApplicationDAO applicationDAO;

    /** The application form service. */
    @Autowired
    private ApplicationFormService applicationFormService;

    @Autowired
    protected FeePlanService feePlanService;

    @Autowired
    private EntitySequenceGenerator entitySequenceGenerator;

    @Autowired
    private ExternalUserDAO externalUserDAO;

    @Autowired
    private ExternalUserAssociationDAO externalUserAssociationDAO;

    @Autowired
    protected AcademiaHelper academiaHelper;

    @Autowired
    private ExternalUserService externalUserService;

    @Autowired
    protected EnquiryStudentDetailsService enquiryStudentDetailsService;

    /** The application required docs DAO. */
    @Autowired
    protected ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;

    @Autowired
    @Qualifier("applicationProgramDAO")
    @Lazy
    protected ApplicationProgramDAO applicationProgramDAO;

    @Autowired
    private DocumentTypeDAO documentTypeDAO;

    @Autowired
    private DocumentDAO documentDAO;

    /** The temp dir. */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Autowired
    private FileHandler fileHandler;


    /** The base dir. */
    @Value("${document.constant.base.dir}")
    private String baseDir;


    /**
     * {@inheritDoc}
     */

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantDetailsModel> getApplicantDetails(final List<Long> programIds, final List<Long> batchIds,
                                                           final List<Long> seatTypeIds, final Long academyLocationId) {

        return this.applicationDAO.getApplicantDetails(programIds, batchIds, seatTypeIds, academyLocationId);

    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Application applicantSignup(final Application application, final WSApplicantSignUpModel wsApplicantSignUpModel) {
        final AcademyLocation al = new AcademyLocation();
        al.setId(wsApplicantSignUpModel.getAcademyLocationId());
        //Create & generate application form here
        ApplicationForm applicationForm = new ApplicationForm();
        applicationForm.setSaleDate(application.getSubmissionDate());
        applicationForm.setIssuedFromAcademyLocation(al);
        // The form has to be persisted first so it has an id to generate its token from. A second
        // update is then needed to save that token.
        this.applicationFormService.create(applicationForm);
        final String generatedToken = this.applicationFormService.generateToken(applicationForm.getId());
        applicationForm.setToken(generatedToken);
        application.setApplicationForm(applicationForm);
        this.applicationFormService.update(applicationForm);
        application.setIssuedFromAcademyLocation(al);

        User followUpUser = new User();
        followUpUser.setId(1l);
        if (application.getApplicationOwner()!=null){
            followUpUser = application.getApplicationOwner();
        }

        // Stays null when the application did not come from an enquiry. Both helpers below receive
        // that null.
        Long enqId=null;
        if (application.getEnquiryStudentDetail() != null) {
            EnquiryStudentDetail enquiryStudentDetail = this.enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
            enqId = enquiryStudentDetail.getEnquiry().getId();
        }

        // Both helpers run before create(application).
        this.populateApplicationFollowUp(application,enqId);
        this.copyEnqApptToApplicantAppt(application,enqId);

        create(application);

        ExternalUser externalUser = new ExternalUser();

        externalUser.setEmailId(application.getPerson().getEmailId());
        externalUser.setLoginId(application.getPerson().getEmailId());
        // Only the password chosen at signup is hashed, with a fresh random salt, and stored as
        // the password. unEncryptedPassword is a separate random value of length 6.
        String salt = academiaHelper.getRandomSalt();
        final String unEncryptedPassword = academiaHelper.getRandomSalt(6);
        String password = academiaHelper.encryptPasswordUsingSalt(wsApplicantSignUpModel.getLoginPassword(), salt);
        externalUser.setUnEncryptedPassword(unEncryptedPassword);
        externalUser.setSalt(salt);
        externalUser.setPassword(password);
        // The Base64 form of the chosen password is kept only when the property is "true", case
        // ignored. Any other value stores null.
        if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true")) {
            externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(wsApplicantSignUpModel.getLoginPassword()));
        } else {
            externalUser.setPasswordBase64(null);
        }
        externalUser.setWhetherActive(true);
        externalUser.setWhetherCreatedThroughERP(false);
        externalUser.setUserType("APPLICANT");
        externalUserDAO.create(externalUser);

        ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
        externalUserAssociation.setApplication(application);
        externalUserAssociation.setExternalUser(externalUser);
        // Marks the association as pointing at an Application entity.
        externalUserAssociation.setReferencyEntityType(Application.class.getSimpleName());
        externalUserAssociationDAO.create(externalUserAssociation);

        // The messaging event receives the plain password chosen at signup.
        this.externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, wsApplicantSignUpModel.getLoginPassword());

        return application;
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantDetailsFormDataModel> findApplicantDetail(final Long applicantPersonId, final Long applicationId) {

        return this.applicationDAO.findApplicantDetail(applicantPersonId, applicationId);
    }

    public List<FeePayerDetailsModel> getFeePayerData(final Long applicationId, final Long applicantPersionId) {
        final List<FeePayerDetailsModel> feePayerDetailsModels = this.applicationDAO.getFeePayerDetails(applicationId, applicantPersionId);
        for (final FeePayerDetailsModel feePayerDetailsModel : feePayerDetailsModels) {
            // PERSON payers get the first, middle and last names that are present, each followed
            // by a space except the last name. For example, first "F" with last "L" gives "F L".
            // Other payer types use the company name. A null payer type leaves the name empty.
            String payerName = "";
            if (feePayerDetailsModel.getFeePayerType() != null) {
                if ("PERSON".equals(feePayerDetailsModel.getFeePayerType())) {
                    if (feePayerDetailsModel.getFirstName() != null) {
                        payerName += (feePayerDetailsModel.getFirstName() + " ");
                    }
                    if (feePayerDetailsModel.getMiddleName() != null) {
                        payerName += (feePayerDetailsModel.getMiddleName() + " ");
                    }
                    if (feePayerDetailsModel.getLastName() != null) {
                        payerName += feePayerDetailsModel.getLastName();
                    }
                } else {
                    payerName = feePayerDetailsModel.getCompanyName();
                }

            }
            //set fee payer name
            feePayerDetailsModel.setFeePayerName(payerName);
            // Counts how many of the payer id and latest payslip id are present, so the value is
            // 0, 1 or 2.
            int count = 0;
            if (feePayerDetailsModel.getFeePayerId() != null) {
                count = count + 1;
            }
            if (feePayerDetailsModel.getFeePayerLatestPayslipId() != null) {
                count = count + 1;
            }
            feePayerDetailsModel.setDocumentCount(count);

        }

        return feePayerDetailsModels;
    }

    public List<FeePlanJasperReportModel> getFeePlanData(final Long applicationId, final Long applicantPersionId) {
        final List<FeePlanJasperReportModel> feePayerDetailsModels = this.applicationDAO.getFeePlanDetails(applicationId, applicantPersionId);

        for (final FeePlanJasperReportModel feePlanJasperReportModel : feePayerDetailsModels) {
            // Runs one extra query per fee plan row; each rule id must return a non-null model.
            final FeePlanJasperReportModel head = this.applicationDAO.getHeadAndAmount(feePlanJasperReportModel.getFeePlanRuleId());
            feePlanJasperReportModel.setNumberOfHead(head.getNumberOfHead());
            feePlanJasperReportModel.setTotalFeeAmount(head.getTotalFeeAmount());
        }

        return feePayerDetailsModels;
    }

    /**
     * Submits the application from the ERP portal. For offline payment, the transaction receipt
     * is attached to the application and the form sale and submission bills are generated.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Application submitApplicationErpPortal(final WSApplicationPortal wsApplication) {
        Application application = this.applicationDAO.findById(wsApplication.getId());
        final String remoteIPAddress = this.academiaHelper.getUserIpAddress();
        application.setRemoteIPAddress(remoteIPAddress);
        application.setIsAgreeTimeStamp(new Date());
        application.setCurrentStatus(ApplicationStatus.SUBMITTED);
        application.setSubmissionDate(new Date());
        // The unique id is set before the update so that it is saved with the submitted status.
        // Its code is reused below as the applicant's login id.
        this.entitySequenceGenerator.setGenerateUniqueId(application, application.getId());
        this.applicationDAO.update(application);

        // The receipt document and both bills are handled only for offline payment. Any other pay
        // type, including null, goes straight to the login update.
        if ( (wsApplication.getPayType() != null) && ("OFFLINE_MODE".equals(wsApplication.getPayType()))) {
            final DocumentType documentType = this.documentTypeDAO.findDocumentTypeByCode("TRANSACTION_RECEIPT");
            if (documentType == null) {
                throw new AcademiaApplicationException("ADD_TRANSACTION_RECEIPT_DOCUMENT", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            // The application must already have a required-document row for the receipt type;
            // otherwise submission stops with a validation error.
            ApplicationRequiredDocuments applicationRequiredDocument = this.applicationRequiredDocumentsDAO.findByApplicationIdAndDocumentId(wsApplication.getId(),
                    documentType.getId());
            if (applicationRequiredDocument == null) {
                throw new AcademiaApplicationException("APPLICATION_DOCUMENT_SETTING", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            ExtendedDocument extendedDocument = null;
            // With no receipt linked yet, a new document is created from the temp file. Otherwise
            // the linked document is updated in place and the file is also copied into the base
            // dir.
            if (applicationRequiredDocument.getExtendedDocument() == null) {

                final User createdBy = new User();
                // The new document is always recorded as created by the user with id 1.
                createdBy.setId(1l);

                extendedDocument = new ExtendedDocument();
                extendedDocument.setCreatedBy(createdBy);
                extendedDocument.setDocumentType(documentType);
                extendedDocument.setIsElectronic(true);
                extendedDocument.setIsInspectionRequired(false);
                extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
                extendedDocument.setPath(wsApplication.getDocument().getPath());
                extendedDocument.setStatus(DocumentStatus.SUBMITTED);
                extendedDocument.setSubmissionDate(new Date());
                extendedDocument.setName(wsApplication.getDocument().getName());
                // A non-empty path overrides the name sent by the portal with the text after the
                // last '/'. For example, "2024/in/rcpt.pdf" gives "rcpt.pdf", and a path with no
                // '/' is used whole.
                if (extendedDocument.getPath() != null && !"".equals(extendedDocument.getPath())) {
                    final String fileName = extendedDocument.getPath().substring(extendedDocument.getPath().lastIndexOf('/') + 1,
                            extendedDocument.getPath().length());
                    extendedDocument.setName(fileName);
                }

                //read the uploaded file content from the temp dir
                final byte[] content = this.fileHandler.read(resolveInside(this.tempDir, extendedDocument.getPath()));
                extendedDocument.setContent(content);
                final Long documentId = this.documentDAO.create(extendedDocument);
                extendedDocument.setId(documentId);
            } else {
                extendedDocument = applicationRequiredDocument.getExtendedDocument();
                extendedDocument.setPath(wsApplication.getDocument().getPath());
                extendedDocument.setSubmissionDate(new Date());
                extendedDocument.setName(wsApplication.getDocument().getName());
                if (extendedDocument.getPath() != null && !"".equals(extendedDocument.getPath())) {
                    final String fileName = extendedDocument.getPath().substring(extendedDocument.getPath().lastIndexOf('/') + 1,
                            extendedDocument.getPath().length());
                    extendedDocument.setName(fileName);
                }

                final byte[] content = this.fileHandler.read(resolveInside(this.tempDir, extendedDocument.getPath()));
                extendedDocument.setContent(content);
                this.documentDAO.update(extendedDocument);
                extendedDocument.setId(extendedDocument.getId());
                final File tempFile = new File(resolveInside(this.tempDir, extendedDocument.getPath()));
                final File DestinationFile = new File(resolveInside(this.baseDir, extendedDocument.getPath()));
                // A failed copy is only logged. The content has already been stored on the
                // document, so the submission still commits.
                try {
                    FileUtils.copyFile(tempFile, DestinationFile);
                } catch (final IOException e) {
                    logger.error("Submit Application Erp Portal", e);
                }
            }

            applicationRequiredDocument.setStatus(DocumentStatus.SUBMITTED);
            applicationRequiredDocument.setExtendedDocument(extendedDocument);
            this.applicationRequiredDocumentsDAO.update(applicationRequiredDocument);

            final List<ApplicationProgram> applicationPrograms = this.applicationProgramDAO.findByApplicationID(wsApplication.getId());
            // Sorts ascending by priority, so get(0) below is the program with the lowest priority
            // number. Priorities must be non-null, and the list must hold at least one program, or
            // get(0) throws.
            Collections.sort(applicationPrograms, new Comparator<ApplicationProgram>() {
                @Override
                public int compare(final ApplicationProgram o1, final ApplicationProgram o2) {
                    return o1.getPriority().intValue() - o2.getPriority().intValue();
                }
            });

            // Two bills are raised for the same application and seat configuration; only the label
            // differs. The form sale bill comes first, then the submission bill.
            this.feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(applicationPrograms.get(0).getApplication().getId(),
                    "APPLICANT", "Application",
                    applicationPrograms.get(0).getProgramBatchSeatConfiguration().getId(), "Application form sale");

            this.feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(applicationPrograms.get(0).getApplication().getId(),
                    "APPLICANT", "Application",
                    applicationPrograms.get(0).getProgramBatchSeatConfiguration().getId(), "Application submission");
        }

        // After submission, the login id set to the email at signup is replaced with the
        // application code. Applications with no external user are left unchanged.
        final ExternalUserAssociation externalUserAssociation = this.externalUserAssociationDAO.findExternalUserByApplicationId(application.getId());
        if (externalUserAssociation != null) {
            final ExternalUser externalUser = externalUserAssociation.getExternalUser();
            externalUser.setLoginId(application.getCode());
            this.externalUserDAO.update(externalUser);
            externalUserAssociation.setApplication(application);
            externalUserAssociation.setExternalUser(externalUser);
            this.externalUserAssociationDAO.update(externalUserAssociation);
        }

        return application;
    }

    /**
     * Joins dir and relativePath, and rejects any path whose normalized absolute form is not under
     * dir. For dir "/data/tmp", "a/r.pdf" passes, while "../x" normalizes to "/data/x" and throws
     * IllegalArgumentException. Path.startsWith compares whole name elements, so
     * "/data/tmp2/r.pdf" is also rejected. The joined string is returned as built, not in its
     * normalized form.
     */
    private static String resolveInside(final String dir, final String relativePath) {
        final String fullPath = dir + File.separatorChar + relativePath;
        final Path base = Paths.get(dir + File.separatorChar).toAbsolutePath().normalize();
        if (!Paths.get(fullPath).toAbsolutePath().normalize().startsWith(base)) {
            throw new IllegalArgumentException("Document path is outside the document directory");
        }
        return fullPath;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isUniqueEmailId(final String emailId) {
        return this.applicationDAO.isUniqueEmailId(emailId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isUniqueExternalUserLoginId(final String emailId) {
        return this.applicationDAO.isUniqueExternalUserLoginId(emailId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public PaymentGatewayModel findApplicationInfo(Long applicationId) {
        final Application application = applicationDAO.findApplicationInfo(applicationId);
        final PaymentGatewayModel model = new PaymentGatewayModel();
        setApplicantInfo(application, model);

        List<Long> progBatchSeatConfigIds = new ArrayList<Long>(0);
        // Uses the first program in the order the DAO returned, not sorted by priority.
        progBatchSeatConfigIds.add(application.getApplicationPrograms().get(0).getProgramBatchSeatConfiguration().getId());
        List<WSApplicationPortalFee> wsPortalFees = feePlanService.findTotalAmountByProgramBatchSeatTypeIds(progBatchSeatConfigIds, null);
        double totalFee = 0.0;
        // Fees are added only when exactly one fee row comes back; otherwise the amount stays 0
        // and no currency is set. Null or non-positive fees are skipped. For example, a sale fee
        // of 500 and a submission fee of 250 give 750.
        if (!wsPortalFees.isEmpty() && (wsPortalFees.size() == 1)) {
            for (WSApplicationPortalFee portalFee : wsPortalFees) {
                if ((portalFee.getFormSaleFee() != null) && (portalFee.getFormSaleFee().doubleValue() > 0.0)) {
                    totalFee = totalFee + portalFee.getFormSaleFee().doubleValue();
                }

                if ((portalFee.getFormSubmissionFee() != null) && (portalFee.getFormSubmissionFee().doubleValue() > 0.0)) {
                    totalFee = totalFee + portalFee.getFormSubmissionFee().doubleValue();
                }
                model.setCurrencyCode(portalFee.getCurrencyValue());
            }
        }
        model.setFeeAmount(totalFee);
        return model;

    }

}
