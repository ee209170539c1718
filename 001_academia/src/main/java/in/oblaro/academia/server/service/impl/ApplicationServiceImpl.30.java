package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.BuzzApiApplicationDetailModel;
import in.oblaro.academia.common.model.BuzzApplicationDocumentModel;
import in.oblaro.academia.common.model.BuzzDocumentDetailsModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDisabilityDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.PostSchoolStudiesSectionDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDocumentDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.PostSchoolStudiesSection;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AcademicDetailModel;
import in.oblaro.academia.server.model.ApplicantNominationLoaderModel;
import in.oblaro.academia.server.model.ApplicationPrintProfileModel;
import in.oblaro.academia.server.model.EducationCertModel;
import in.oblaro.academia.server.model.EducationHistoryDetailModel;
import in.oblaro.academia.server.model.OtherQualificationModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.model.SubjectMarkInfoModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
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

    private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

    @Autowired
    @Qualifier(value = "applicationDAO")
    @Lazy
    protected ApplicationDAO applicationDAO;

    @Autowired
    private ApplicantPersonDisabilityDAO applicantPersonDisabilityDAO;

    /**
     * Root directory that stored document file names are resolved against.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    @Autowired
    private ApplicantEducationHistoryDAO applicantEducationHistoryDAO;

    @Autowired
    private PostSchoolStudiesSectionDAO postSchoolStudiesSectionDAO;

    @Autowired
    private ProgramSelectionProcessDocumentDAO programSelectionProcessDocumentDAO;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<BuzzApplicationDocumentModel> findAllApplicationDocuments(String applicationCode) {
        List<BuzzApplicationDocumentModel> applicationDocuments = new ArrayList<>(0);
        List<BuzzApiApplicationDetailModel> list = this.applicationDAO.buzzApplicationDetail(applicationCode);
        // Only the first detail row is used. Without it, or without its application id or seat
        // configuration id, an empty list is returned.
        if (CollectionUtils.isNotEmpty(list) && list.get(0) != null && list.get(0).getApplicationId() != null
                && list.get(0).getProgramBatchSeatConfigurationId() != null) {

            BuzzApiApplicationDetailModel applicationDetailModel = list.get(0);
            List<WSProgramSelectionProcessDocument> documentList = this.programSelectionProcessDocumentDAO.findByCriteria(
                    applicationDetailModel.getProgramBatchSeatConfigurationId(), ApplicableAt.APPLICATION);

            Map<String, BuzzDocumentDetailsModel> documentDetailsBuzz = this.applicationDAO.findAllApplicationDocumentDetailsById(applicationDetailModel.getApplicationId());

            // One output entry is produced per configured document, in the order the DAO returns
            // them.
            applicationDocuments = new ArrayList<>(documentList.size());

            // Boxed flags keep null, meaning the applicant gave no answer, apart from false.
            Boolean isAsylumSeeker = null;
            Boolean isPermanentResident = null;
            Boolean isStudentSACitizen = null;
            String nationality = "";

            List<String> disabilityValues = this.applicantPersonDisabilityDAO.findApplicationDisabilities(applicationDetailModel.getPersonId());

            isAsylumSeeker = applicationDetailModel.getIsAsylumSeeker();
            isPermanentResident = applicationDetailModel.getIsPermanentResident();
            isStudentSACitizen = applicationDetailModel.getIsStudentSACitizen();
            nationality = applicationDetailModel.getNationalityValue();

            final String mandatory = new String("MANDATORY");
            BuzzDocumentDetailsModel doc = null;
            BuzzApplicationDocumentModel buzzApplicationDocumentModel = null;
            for (WSProgramSelectionProcessDocument model : documentList) {
                buzzApplicationDocumentModel = new BuzzApplicationDocumentModel();
                // The DAO's model is changed in place so that COMPULSORYFORALL and MANDATORY are
                // treated alike by the flag check below.
                if (model.getApplicability().equals("COMPULSORYFORALL")) {
                    model.setApplicability("MANDATORY");
                }

                // APPLICANTBASED is resolved per applicant into MANDATORY or OPTIONAL. Any other
                // applicability value passes through unchanged and is reported as not mandatory
                // below.
                if (model.getApplicability().equals("APPLICANTBASED")) {
                    String ruleNationality = null;
                    String ruleIsAsylumSeeker = null;
                    String ruleIsPermanentResident = null;
                    String ruleIsCitizen = null;
                    String ruleDisability = null;
                    int isCharacteristicsMatched = 0;
                    String applicabilityRule = model.getApplicabilityRule();
                    // A null rule is replaced before parsing so the parser is given a string.
                    if (applicabilityRule == null) {
                        applicabilityRule = "";
                    }
                    try {
                        JSONParser parser = new JSONParser(448);
                        // A rule that parses to something other than a JSON object fails this cast
                        // with a ClassCastException, which the ParseException handler below does
                        // not catch.
                        JSONObject object = (JSONObject) parser.parse(applicabilityRule);
                        // Values are turned into text with toString, so only string values "Y" or
                        // "N" can match the flag checks. A JSON boolean would become "true" or
                        // "false".
                        if (object.get("Nationality") != null) {
                            ruleNationality = object.get("Nationality").toString();
                        }
                        if (object.get("AreYouAsylumSeeker") != null) {
                            ruleIsAsylumSeeker = object.get("AreYouAsylumSeeker").toString();
                        }
                        if (object.get("AreYouPermanentResident") != null) {
                            ruleIsPermanentResident = object.get("AreYouPermanentResident").toString();
                        }
                        if (object.get("AreYouCitizen") != null) {
                            ruleIsCitizen = object.get("AreYouCitizen").toString();
                        }
                        if (object.get("Disabilities") != null) {
                            ruleDisability = object.get("Disabilities").toString();
                        }

                        if (ruleNationality == null) {
                            isCharacteristicsMatched++;
                        } else if (nationality.equalsIgnoreCase(ruleNationality)) {
                            isCharacteristicsMatched++;
                        }

                        // A null applicant flag is treated like false, so it only matches a rule
                        // value of "N". Any rule value other than "Y" or "N", ignoring case, never
                        // matches. The same holds for the two checks below.
                        if (ruleIsAsylumSeeker == null) {
                            isCharacteristicsMatched++;
                        } else if (isAsylumSeeker == null && ruleIsAsylumSeeker.equalsIgnoreCase("N")
                                || Boolean.FALSE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("N")
                                || Boolean.TRUE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("Y")) {
                            isCharacteristicsMatched++;
                        }
                        if (ruleIsPermanentResident == null) {
                            isCharacteristicsMatched++;
                        } else if (isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N")
                                || Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N")
                                || Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y")) {
                            isCharacteristicsMatched++;
                        }
                        if (ruleIsCitizen == null) {
                            isCharacteristicsMatched++;
                        } else if (isStudentSACitizen == null && ruleIsCitizen.equalsIgnoreCase("N")
                                || Boolean.FALSE.equals(isStudentSACitizen) && ruleIsCitizen.equalsIgnoreCase("N")
                                || Boolean.TRUE.equals(isStudentSACitizen) && ruleIsCitizen.equalsIgnoreCase("Y")) {
                            isCharacteristicsMatched++;
                        }
                        // A disability rule holds one value and matches if any of the applicant's
                        // disabilities equals it, ignoring case. The break keeps duplicate
                        // disabilities from counting twice. With no disabilities recorded, a
                        // present rule never matches.
                        if (ruleDisability == null) {
                            isCharacteristicsMatched++;
                        } else if (CollectionUtils.isNotEmpty(disabilityValues)) {
                            for (String disability : disabilityValues) {
                                if (disability.equalsIgnoreCase(ruleDisability)) {
                                    isCharacteristicsMatched++;
                                    break;
                                }
                            }
                        }
                        // The document is mandatory only when all five rule characteristics match
                        if (isCharacteristicsMatched == 5) {
                            model.setApplicability("MANDATORY");
                        } else {
                            model.setApplicability("OPTIONAL");
                        }
                    } catch (net.minidev.json.parser.ParseException e) {
                        throw new AcademiaApplicationException("failed_document_applicability",
                                ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }

                }

                buzzApplicationDocumentModel.setDocumentCode(model.getDocumentTypeCode());
                if (model.getApplicability() != null && model.getApplicability().equals(mandatory)) {
                    buzzApplicationDocumentModel.setIsMandatoryDocument(true);
                } else {
                    buzzApplicationDocumentModel.setIsMandatoryDocument(false);
                }

                buzzApplicationDocumentModel.setDocumentLabel(model.getDocumentTypeValue());

                // Details are keyed by document type code. A configured document with no stored
                // details gets no upload flag, file name or content set here.
                if (documentDetailsBuzz.get(model.getDocumentTypeCode()) != null) {
                    doc = documentDetailsBuzz.get(model.getDocumentTypeCode());
                    // Only the status code SUBMITTED, ignoring case, counts as uploaded. A stored
                    // file under another status still has its content attached below.
                    if (doc.getDocumentStatus() != null && doc.getDocumentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")) {
                        buzzApplicationDocumentModel.setIsUploaded(true);
                    } else {
                        buzzApplicationDocumentModel.setIsUploaded(false);
                    }
                    if (doc.getDocumentFileName() != null) {
                        // Only the last path element is exposed; for example "a/b/c.pdf" becomes
                        // "c.pdf".
                        buzzApplicationDocumentModel.setDocumentFileName(new File(doc.getDocumentFileName()).getName());
                        try {
                            // The stored name is resolved under baseDir and the whole file is read
                            // into memory. Base64 grows it by a third: 3 bytes become 4
                            // characters, so a 300 KB file becomes about 400 KB of text.
                            final byte[] fileContent = FileUtils.readFileToByteArray(new File(baseDir + File.separatorChar + doc.getDocumentFileName()));
                            buzzApplicationDocumentModel.setDocumentBase64String(Base64.getEncoder().encodeToString(fileContent));
                        } catch (IOException e) {
                            logger.error("Unable to find Application Document Details ", e);
                        }
                    }
                }

                applicationDocuments.add(buzzApplicationDocumentModel);
            }
        }
        return applicationDocuments;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ProgramBatchSeatModel> findConfigureProgramList(List<Long> academyLocationIds, Long programGroupId, List<Long> programIds, String qry, Long modeDeliveryId,
                                                                Long registrationTypeId, Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria, Long setupId) {
        return this.applicationDAO.findConfigureProgramList(academyLocationIds, programGroupId, null, qry, modeDeliveryId, registrationTypeId,
                registrationTypeEnum, searchCriteria, setupId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndNameStd(String codeOrName, String academyLocationId, Long page, int limit, String sort) {
        List<Long> academyLocationIds = null;
        DataListCriteria dataListCriteria = null;
        // Paging applies only when a page is given and the limit is non-zero; otherwise the DAO
        // receives null criteria.
        if (page != null && limit != 0) {
            dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
        }
        if (StringUtils.isNotBlank(academyLocationId)) {
            // A blank location string leaves the list null.
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        }
        final List<WSApplicationSmartsearch> wsApplicationSmartsearchList = this.applicationDAO.findAllApplicationsByCodeAndNameStd(codeOrName, academyLocationIds, dataListCriteria);
        for (WSApplicationSmartsearch wsApplicationSmartsearch : wsApplicationSmartsearchList) {
            // The order matters: the plain name is copied to applicantPrintName before printName
            // is rewritten. For code "A12" and name "Jo", printName and applicantName become
            // "A12/Jo" while applicantPrintName stays "Jo".
            if (StringUtils.isNotEmpty(wsApplicationSmartsearch.getCode())) {
                wsApplicationSmartsearch.setApplicantPrintName(wsApplicationSmartsearch.getPrintName());
                wsApplicationSmartsearch.setPrintName(wsApplicationSmartsearch.getCode() + "/" + wsApplicationSmartsearch.getPrintName());
                wsApplicationSmartsearch.setApplicantName(wsApplicationSmartsearch.getPrintName());
            } else {
                wsApplicationSmartsearch.setApplicantPrintName(wsApplicationSmartsearch.getPrintName());
                wsApplicationSmartsearch.setApplicantName(wsApplicationSmartsearch.getPrintName());
            }
        }
        return wsApplicationSmartsearchList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicDetailModel> findAcademicDetailList(Long applicantPersonId) {
        List<AcademicDetailModel> academicDetailModelList = new ArrayList<>();
        List<PostSchoolStudiesSection> postSchoolDetailList = this.postSchoolStudiesSectionDAO.getPostSchoolStudiesByPersonId(applicantPersonId);
        for (PostSchoolStudiesSection postSchoolStudy : postSchoolDetailList) {
            AcademicDetailModel academicDetail = new AcademicDetailModel();
            academicDetail.setPeriodFrom(postSchoolStudy.getPeriodFrom());
            academicDetail.setPeriodTo(postSchoolStudy.getPeriodTo());
            if (postSchoolStudy.getInstitutionName() != null) {
                // When the institution code is Other, ignoring case, the student number field is
                // shown as the institution name.
                if (postSchoolStudy.getInstitutionName().getCode().equalsIgnoreCase("Other")) {
                    academicDetail.setInstitutionName(postSchoolStudy.getStudentNumber());
                } else {
                    academicDetail.setInstitutionName(postSchoolStudy.getInstitutionName().getInstitute());
                }
            }
            academicDetail.setQualificationName(postSchoolStudy.getQualificationName());
            if (postSchoolStudy.getInstitutionStatus() != null) {
                academicDetail.setInstitutionStatus(postSchoolStudy.getInstitutionStatus().getName());
            }
            if (postSchoolStudy.getQualificationType() != null) {
                academicDetail.setQualificationType(postSchoolStudy.getQualificationType().getValue());
            }
            academicDetail.setStudentNumber(postSchoolStudy.getStudentNumber());
            if (postSchoolStudy.getQualificationStatus() != null) {
                academicDetail.setQualificationStatus(postSchoolStudy.getQualificationStatus().getValue());
            }
            academicDetailModelList.add(academicDetail);
        }
        return academicDetailModelList;
    }

    /**
     * Maps each exam to one model in input order. The fields are cross-mapped: enrollment number
     * becomes qualification name and rankOne becomes examining body.
     */
    public List<OtherQualificationModel> findOtherQualifications(List<CompetitiveExamDetail> competitiveExam) {
        List<OtherQualificationModel> OtherQualificationsList = new ArrayList<>();
        OtherQualificationModel OtherQualificationsModel = null;
        for (CompetitiveExamDetail history : competitiveExam) {
            OtherQualificationsModel = new OtherQualificationModel();
            if (history.getExaminationName() != null) {
                OtherQualificationsModel.setQualificationType(history.getExaminationName().getValue());
            }
            OtherQualificationsModel.setQualificationName(history.getEnrollmentNumber());
            OtherQualificationsModel.setNameOfExaminingBody(history.getRankOne());
            OtherQualificationsModel.setDatOfExam(history.getYearOfExam());
            OtherQualificationsModel.setSubjectSpecification(history.getSpecialization());
            OtherQualificationsModel.setRemarks(history.getRemarks());
            OtherQualificationsList.add(OtherQualificationsModel);
        }
        return OtherQualificationsList;
    }

    @Override
    public List<EducationHistoryDetailModel> findHistoryDetails(List<ApplicantEducationHistory> educationHistory) {
        List<EducationHistoryDetailModel> educationHistoryModelList = new ArrayList<>();
        EducationHistoryDetailModel educationHistoryModel = null;
        for (ApplicantEducationHistory history : educationHistory) {
            educationHistoryModel = new EducationHistoryDetailModel();
            educationHistoryModel.setEnrollmentNumber(history.getEnrollmentNumber());
            educationHistoryModel.setInstituteName(history.getInstituteName());
            if (history.getMonthOfExamination() != null) {
                educationHistoryModel.setMonthOfExamination(history.getMonthOfExamination().toString());
            }
            if (history.getYearOfExamination() != null) {
                educationHistoryModel.setYearOfExamination(history.getYearOfExamination());
            }

            educationHistoryModel.setMarksOrGradeObtained(history.getMarksOrGradeObtained());
            educationHistoryModel.setExamPassedName(history.getExamPassed().getValue());

            List<SubjectMarkInfoModel> subMarkInfoModelList = new ArrayList<>();
            List<SubjectMarkInfoModel> subsidiaryLevelSubjectMarkInfo = new ArrayList<>();
            for (ApplicantSubjectMarkInfo subMarkInfo : history.getSubjectMarkInfo()) {

                // Null or empty marks still add an empty row to the main list, keeping a
                // placeholder for that subject.
                if (subMarkInfo.getMarks() == null || subMarkInfo.getMarks().equalsIgnoreCase("")) {
                    SubjectMarkInfoModel subMarkModel = new SubjectMarkInfoModel();
                    subMarkModel.setSubject(null);
                    subMarkModel.setMarks(null);
                    subMarkInfoModelList.add(subMarkModel);
                    continue;
                }
                SubjectMarkInfoModel subMarkModel = new SubjectMarkInfoModel();

                // With a conversion master, its grade replaces the raw marks. A level of Sub
                // Level, ignoring case, goes to the subsidiary list; any other level goes to the
                // main list.
                if (subMarkInfo.getConversionMaster() != null) {
                    // When the conversion master has no assessment level, the entry is added to
                    // neither list.
                    if (subMarkInfo.getConversionMaster().getAssessmentLevel() != null) {
                        if (subMarkInfo.getConversionMaster().getAssessmentLevel().equalsIgnoreCase("Sub Level")) {
                            // For subject code Other, the free-text subject is shown instead of
                            // the subject's value.
                            if (subMarkInfo.getSubject().getCode().equalsIgnoreCase("Other")) {
                                subMarkModel.setSubject(subMarkInfo.getOtherSubject());
                            } else {
                                subMarkModel.setSubject(subMarkInfo.getSubject().getValue());
                            }
                            subMarkModel.setMarks(subMarkInfo.getConversionMaster().getGrade());
                            subsidiaryLevelSubjectMarkInfo.add(subMarkModel);
                        } else {
                            if (subMarkInfo.getSubject().getCode().equalsIgnoreCase("Other")) {
                                subMarkModel.setSubject(subMarkInfo.getOtherSubject());
                            } else {
                                subMarkModel.setSubject(subMarkInfo.getSubject().getValue());
                            }
                            subMarkModel.setMarks(subMarkInfo.getConversionMaster().getGrade());
                            subMarkInfoModelList.add(subMarkModel);
                        }
                    }
                } else {
                    subMarkModel.setSubject(subMarkInfo.getSubject().getValue());
                    subMarkModel.setMarks(subMarkInfo.getMarks());
                    subMarkInfoModelList.add(subMarkModel);
                }


            }
            educationHistoryModel.setSubjectMarkInfo(subMarkInfoModelList);
            educationHistoryModel.setSubsidiaryLevelSubjectMarkInfo(subsidiaryLevelSubjectMarkInfo);
            educationHistoryModelList.add(educationHistoryModel);
        }
        return educationHistoryModelList;
    }

    /**
     * Builds one certificate entry per education history. isUploaded is set to true only when a
     * file path is stored; otherwise it is left at the model's default.
     */
    private void setCertificateUploaded(ApplicationPrintProfileModel model, Long applicantPersonId) {
        List<ApplicantEducationHistory> educationHistory = this.applicantEducationHistoryDAO.findByApplicantPersonId(applicantPersonId, null);
        List<EducationCertModel> educationCertList = new ArrayList<>();
        for (ApplicantEducationHistory history : educationHistory) {
            EducationCertModel eduCertModel = new EducationCertModel();
            eduCertModel.setExamPassedName(history.getExamPassed().getValue());
            if (history.getFilePath() != null) {
                eduCertModel.setIsUploaded(true);
            }
            educationCertList.add(eduCertModel);
        }
        model.setEducationCertList(educationCertList);
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "1e3", " 12 ", "NaN" or "Infinity". A
     * null argument throws NullPointerException, which is not caught here.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipNomination(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds,
                                                                                                               List<Long> periodIds, Long accountingYear, String scholarshipCategory) {
        return this.applicationDAO.fetchTheListofApplicantForImportUtiltyForScholarshipNomination(academyLocationIds, programIds, batchIds, periodIds, accountingYear, scholarshipCategory);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipAward(List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds,
                                                                                                          List<Long> periodIds, Long accountingYear, String scholarshipCategory) {
        return this.applicationDAO.fetchTheListofApplicantForImportUtiltyForScholarshipAward(academyLocationIds, programIds, batchIds, periodIds, accountingYear, scholarshipCategory);
    }

}
