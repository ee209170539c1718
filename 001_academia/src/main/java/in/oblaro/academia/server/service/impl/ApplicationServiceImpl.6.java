package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.DocumentDetailModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.util.StringUtility;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.validator.routines.DoubleValidator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service that gathers an applicant's data and renders the application form PDF through the report
 * template service.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

    @Autowired
    @Qualifier("applicationDAO")
    @Lazy
    protected ApplicationDAO applicationDAO;

    @Autowired
    private ApplicantPersonDAO applicantPersonDAO;

    @Autowired
    protected ReportTemplateServiceImpl reportTemplateService;

    @Autowired
    private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

    @Autowired
    protected ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;

    @Value("${document.constant.image.dir}")
    protected String imageDir;

    @Autowired
    private FileHandler fileHandler;

    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    @Autowired
    private ApplicantEducationHistoryDAO applicantEducationHistoryDAO;

    /**
     * Builds the data model for the application form. Each report parameter whose key names a
     * section and whose value is a Boolean true fills that section; any other value, including the
     * String "true", leaves it unset. When no applicant info is found, an empty model is returned
     * and no section is filled.
     */
    private ApplicantDataModel manageApplicantData(Long applicationId, Long applicantPersionId, ExportDocumentData exportDocumentData) {
        ApplicantDataModel applicantDataModel = applicationDAO.applicantInfoDetail(applicationId, applicantPersionId);
        if(applicantDataModel == null) {
            return new ApplicantDataModel();
        }
        for (Map.Entry<String, Object> entry : exportDocumentData.getReportParams().entrySet()) {
            if (entry.getKey().equals("isAddress") && entry.getValue().equals(true)) {
                List<ApplicantAddressModel> list = new ArrayList<>();
                list.add(applicationDAO.applicantPrimaryAddress(applicationId, applicantPersionId));
                applicantDataModel.setApplicantAddresses(list);
                // The DAO result is wrapped before null removal, so a missing primary address
                // gives an empty list rather than a list holding null.
                applicantDataModel.getApplicantAddresses().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isParentAndGuardian") && entry.getValue().equals(true)) {
                applicantDataModel.setParantDetailList(applicationDAO.applicantParentDetails(applicationId, applicantPersionId));
                applicantDataModel.getParantDetailList().removeAll(Collections.singleton(null));

                if (CollectionUtils.isNotEmpty(applicantDataModel.getParantDetailList())) {
                    List<ParentDetailModel> parentDetailModelList = applicantDataModel.getParantDetailList();
                    for (ParentDetailModel parentDetailModel : parentDetailModelList) {
                        // Only strings that the validator accepts are parsed, so a non-numeric
                        // income leaves annualIncome unset instead of throwing from
                        // Double.valueOf.
                        if (parentDetailModel != null && DoubleValidator.getInstance().isValid(parentDetailModel.getAnnualIncomeString())) {
                            Double personalAnnualIncome = Double.valueOf(parentDetailModel.getAnnualIncomeString());
                            parentDetailModel.setAnnualIncome(personalAnnualIncome);
                        }
                    }
                }

            }
            if (entry.getKey().equals("isSiblingDetails") && entry.getValue().equals(true)) {
                applicantDataModel.setSiblingDetailList(applicationDAO.applicantSiblingDetails(applicationId, applicantPersionId));
                applicantDataModel.getSiblingDetailList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isFeePayerDetail") && entry.getValue().equals(true)) {
                applicantDataModel.setFeePayerDetailsList(getFeePayerData(applicationId, applicantPersionId));
                applicantDataModel.getFeePayerDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isIdentity") && entry.getValue().equals(true)) {
                applicantDataModel.setIdentityDetailList(applicationDAO.applicantIdentityDetails(applicationId, applicantPersionId));
                applicantDataModel.getIdentityDetailList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isPNC") && entry.getValue().equals(true)) {
                applicantDataModel.setApplicantProgramList(applicationDAO.applicantsProgramDetails(applicationId, applicantPersionId));
                applicantDataModel.getApplicantProgramList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isEducation") && entry.getValue().equals(true)) {

                // Expands each education history into one row per non-deleted subject, copying the
                // exam fields onto every row. A history with no id, no stored history or no
                // subjects keeps its original single row. A history whose subjects are all deleted
                // adds no row, because its subject set is not empty.
                List<EducationHistoryModel> newEducationHistoryModelList = new ArrayList<>();
                List<EducationHistoryModel> educationHistoryModelList = applicationDAO.applicantEducationDetails(applicationId, applicantPersionId);
                for (EducationHistoryModel eduHistoryModel : educationHistoryModelList) {
                    // Starts empty so that histories skipped by the checks below still reach the
                    // fallback at the end of the loop.
                    Set<ApplicantSubjectMarkInfo> SubjectMarkInfoSet = new HashSet<ApplicantSubjectMarkInfo>();
                    if (eduHistoryModel.getId() != null) {
                        ApplicantEducationHistory applicantEducationHistory = applicantEducationHistoryDAO.findById(eduHistoryModel.getId());

                        if (applicantEducationHistory != null && applicantEducationHistory.getSubjectMarkInfo() != null && !applicantEducationHistory.getSubjectMarkInfo().isEmpty()) {
                            SubjectMarkInfoSet = applicantEducationHistory.getSubjectMarkInfo();

                            // One row per non-deleted subject, carrying the exam's details
                            for (ApplicantSubjectMarkInfo subjectMarkInfo : SubjectMarkInfoSet) {
                                if (subjectMarkInfo.getIsDeleted() == Boolean.FALSE.booleanValue()) {
                                    EducationHistoryModel modelForSubjects = new EducationHistoryModel();
                                    modelForSubjects.setExamName(eduHistoryModel.getExamName());
                                    modelForSubjects.setBoardOrUniversity(eduHistoryModel.getBoardOrUniversity());
                                    modelForSubjects.setInstituteName(eduHistoryModel.getInstituteName());
                                    modelForSubjects.setMarksOrGradeObtained(eduHistoryModel.getMarksOrGradeObtained());
                                    modelForSubjects.setYearOfExamination(eduHistoryModel.getYearOfExamination());
                                    modelForSubjects.setEnrollmentNumber(eduHistoryModel.getEnrollmentNumber());
                                    modelForSubjects.setResultStatus(eduHistoryModel.getResultStatus());
                                    modelForSubjects.setExamBoard(eduHistoryModel.getExamBoard());
                                    modelForSubjects.setSubjectMark(StringUtility.isAlphaNumericReturnZero(subjectMarkInfo.getMarks()));

                                    if (subjectMarkInfo.getSubject() != null) {
                                        modelForSubjects.setSubjectName(subjectMarkInfo.getSubject().getValue());
                                    }
                                    newEducationHistoryModelList.add(modelForSubjects);
                                }

                            }
                        }
                    }
                    // Empty only when no subject set was loaded for this history.
                    if (SubjectMarkInfoSet.isEmpty()) {
                        newEducationHistoryModelList.add(eduHistoryModel);
                    }
                }

                applicantDataModel.setEducationHistoryList(newEducationHistoryModelList);
                applicantDataModel.getEducationHistoryList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isCompetitive") && entry.getValue().equals(true)) {
                applicantDataModel.setCompetitiveExamList(applicationDAO.applicantsCompatativeDetails(applicationId, applicantPersionId));
                applicantDataModel.getCompetitiveExamList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isWorkExp") && entry.getValue().equals(true)) {
                applicantDataModel.setWorkExperienceList(applicationDAO.applicantsWorkExperienceDetails(applicationId, applicantPersionId));
                applicantDataModel.getWorkExperienceList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isFeePlan") && entry.getValue().equals(true)) {
                applicantDataModel.setFeePlanJasperReportList(getFeePlanData(applicationId, applicantPersionId));
                applicantDataModel.getFeePlanJasperReportList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isReceiptPayment") && entry.getValue().equals(true)) {
                applicantDataModel.setReceiptDetailsList(findReceiptDetailsOfApplicant(applicationId));
                applicantDataModel.getReceiptDetailsList().removeAll(Collections.singleton(null));
            }

            if(entry.getKey().equals("isServiceOptIn") && entry.getValue().equals(true)){
                applicantDataModel.setServiceOptInOptOutList(applicationDAO.getServiceOptInDetails(applicationId, applicantPersionId));
                applicantDataModel.getServiceOptInOptOutList().removeAll(Collections.singleton(null));
            }
            if(entry.getKey().equals("isCommunityOptIn") && entry.getValue().equals(true)){
                applicantDataModel.setCommunityOptInModelList(applicationDAO.getCommunityOptInDetails(applicationId, applicantPersionId));
                applicantDataModel.getCommunityOptInModelList().removeAll(Collections.singleton(null));
            }
            // This block runs for every parameter entry, whatever its key, and its result is kept
            // only when the current entry is isDocument.
            SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
            searchDocumentRequest.setApplicationId(applicationId);
            List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentsService.findAll(searchDocumentRequest);
            if (applicationRequiredDocuments != null && !applicationRequiredDocuments.isEmpty()) {
                List<DocumentDetailModel> documentDetailModelList = new ArrayList<>();
                for (ApplicationRequiredDocuments ard : applicationRequiredDocuments) {
                    DocumentDetailModel documentDetailModel = new DocumentDetailModel();
                    documentDetailModel.setProgramName(ard.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getBatch().getProgram().getProgramShortName());
                    documentDetailModel.setBatchName(ard.getProgramSelectionProcessId().getProgramBatchSeatConfiguration().getBatch().getBatchName());
                    // The extended document's type takes priority over the base document type for
                    // the displayed name.
                    if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getDocumentType() != null) {
                        documentDetailModel.setDocumentName(ard.getExtendedDocument().getDocumentType().getValue());
                    } else {
                        documentDetailModel.setDocumentName(ard.getDocumentType().getValue());
                    }
                    Long docTypeId = ard.getDocumentType().getId();
                    Long programSelectionProcessId = ard.getProgramSelectionProcessId().getId();
                    String docType = applicationRequiredDocumentsDAO.findDocmentApplicableType(docTypeId, programSelectionProcessId);
                    // A null applicable type leaves the document type unset. The two known codes
                    // get display labels, and any other code is shown as returned.
                    if (null != docType) {
                        if (docType.equalsIgnoreCase("COMPULSORYFORALL"))
                            documentDetailModel.setDocumentType("Compulsory For All");
                        else if (docType.equalsIgnoreCase("OPTIONAL"))
                            documentDetailModel.setDocumentType("Optional");
                        else
                            documentDetailModel.setDocumentType(applicationRequiredDocumentsDAO.findDocmentApplicableType(ard.getDocumentType().getId(), ard.getProgramSelectionProcessId().getId()));

                    }
                    // Mode of submission is never left null; an empty string is used when the
                    // extended document has no code.
                    if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getModeOfSubmission() != null && ard.getExtendedDocument().getModeOfSubmission().getCodeValue() != null) {
                        documentDetailModel.setModeOfSubmission(ard.getExtendedDocument().getModeOfSubmission().getCodeValue());
                    } else {
                        documentDetailModel.setModeOfSubmission("");
                    }
                    // Status comes from the extended document when it has a code, and otherwise
                    // from the required-document row itself.
                    if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getStatus() != null && ard.getExtendedDocument().getStatus().getCodeValue() != null) {
                        documentDetailModel.setStatus(ard.getExtendedDocument().getStatus().getCodeValue());
                    } else {
                        documentDetailModel.setStatus(ard.getStatus().getCodeValue());
                    }
                    if (ard.getExtendedDocument() != null && ard.getExtendedDocument().getSubmissionDate() != null) {
                        documentDetailModel.setSubmissionDate(ard.getExtendedDocument().getSubmissionDate());
                    }
                    documentDetailModelList.add(documentDetailModel);
                }
                if (entry.getKey().equals("isDocument") && entry.getValue().equals(true)) {
                    applicantDataModel.setDocumentDetailList(documentDetailModelList);
                    applicantDataModel.getDocumentDetailList().removeAll(Collections.singleton(null));
                }
            }
            if (entry.getKey().equals("isMedical") && entry.getValue().equals(true)) {
                applicantDataModel.setMedicalDetailsList(findMedicalDetails(applicantPersionId));
                applicantDataModel.getMedicalDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isVaccination") && entry.getValue().equals(true)) {
                applicantDataModel.setVacinationDetailsList(findVacinationDetails(applicantPersionId));
                applicantDataModel.getVacinationDetailsList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isExtracurricularActivity") && entry.getValue().equals(true)) {
                applicantDataModel.setExtracurricularActivityList(findExtracurricularActivity(applicantPersionId));
                applicantDataModel.getExtracurricularActivityList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isApplicationDetail") && entry.getValue().equals(true)) {
                applicantDataModel.setApplicationDetailList(findApplicationDetails(applicationId));
                applicantDataModel.getApplicationDetailList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isApplicationRef") && entry.getValue().equals(true)) {
                applicantDataModel.setApplicantReferencesList(findApplicantReferences(applicationId));
                applicantDataModel.getApplicantReferencesList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isAdmissionDetails") && entry.getValue().equals(true)) {
                applicantDataModel.setApplicantAdmissionList(findAdmissionDetail(applicationId));
                applicantDataModel.getApplicantAdmissionList().removeAll(Collections.singleton(null));
            }
            if (entry.getKey().equals("isMidTermAdmission") && entry.getValue().equals(true)) {
                applicantDataModel.setApplicantMidTermAdmissionList(findMidTermAdmission(applicationId));
                applicantDataModel.getApplicantMidTermAdmissionList().removeAll(Collections.singleton(null));
            }
        }
        return applicantDataModel;

    }

    /**
     * Runs in the caller's transaction if there is one, and otherwise starts a new read-write
     * transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public byte[] generateApplicationForm(ExportDocumentData exportDocumentData) {
        Long applicationId = null;
        Long applicantPersionId = null;
        // Both ids are optional in the parameters. An absent value or an empty string leaves the
        // id null.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
            if (exportDocumentData.getReportParams().get("applicationId") != null && !exportDocumentData.getReportParams().get("applicationId").equals("")) {
                // Prefixing with "" accepts both numeric and string values. For example, a Long 42
                // or the String "42" both become "42" and parse to 42.
                applicationId = Long.parseLong("" + exportDocumentData.getReportParams().get("applicationId"));
            }
            if (exportDocumentData.getReportParams().get("applicantPersionId") != null && !exportDocumentData.getReportParams().get("applicantPersionId").equals("")) {
                applicantPersionId = Long.parseLong("" + exportDocumentData.getReportParams().get("applicantPersionId"));
            }
        }

        // This is the same map held by exportDocumentData, so the puts below change the request's
        // parameters directly.
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        String photoUrl = null;
        // The photo path is read only when an applicant person id was supplied and the person has
        // a stored photo URL.
        if (applicantPersionId != null) {
            ApplicantPerson person = applicantPersonDAO.findById(applicantPersionId);
            if (person != null && person.getPhotoUrl() != null) {
                photoUrl = person.getPhotoUrl();
            }
        }
        // Fall back to the blank image when the applicant has no usable photo file
        if (photoUrl != null) {
            // The photo is resolved under the configured image directory. A missing file, or a
            // path that names a directory, falls back to the blank image.
            File f = new File(imageDir + File.separator + photoUrl);
            if (!fileHandler.isFileExists(f) || f.isDirectory()) {
                reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
            } else {
                reportParams.put("PERSON_LOGO_URL", imageDir + File.separator + photoUrl);
            }
        } else {
            reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
        }
        // The model must be built before the parameters below, which read the academy location,
        // form numbers and contact data from it.
        ApplicantDataModel applicantDataModel = manageApplicantData(applicationId, applicantPersionId, exportDocumentData);
        // The academy location id is copied onto the request for use by the report generation that
        // follows.
        exportDocumentData.setAcademyLocationId(applicantDataModel.getAcademyLocationId());
        reportParams.put("ACADEMY_LOCATION_NAME", applicantDataModel.getAcademyName());

        reportParams.put("applicationFormNo", applicantDataModel.getApplicationFormNo());
        reportParams.put("enquiryNo", applicantDataModel.getEnquiryNo());
        reportParams.put("studentName", applicantDataModel.getName());
        reportParams.put("applicantEmail", applicantDataModel.getEmailId());

        // Null mobile parts are replaced with empty strings so the joined value never contains the
        // text "null". For example, a null code and the number 5550100 give " 5550100".
        if (applicantDataModel.getMobileCountryCode() == null) {
            applicantDataModel.setMobileCountryCode("");
        }
        if (applicantDataModel.getMobileNumber() == null) {
            applicantDataModel.setMobileNumber("");
        }
        reportParams.put("applicantMobile", applicantDataModel.getMobileCountryCode() + " " + applicantDataModel.getMobileNumber());

        // The location is looked up by the id taken from the applicant model, to supply its
        // display name to the report.
        AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(applicantDataModel.getAcademyLocationId());
        reportParams.put("AL_DISPLAY_NAME", academyLocation.getDisplayName());

        // This sets back the same map that was changed above, so the request keeps every parameter
        // added in this method.
        exportDocumentData.setReportParams(reportParams);

        // The whole applicant model is passed as a one-element list in a single subreport, which
        // the template renders as the form body.
        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();
        List<Object> temp = new ArrayList<>();
        temp.add(applicantDataModel);
        subReport.setReportList(temp);
        listForCommonReport.add(subReport);
        return (reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport));
    }

}
