package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.dao.AdmissionStudentDocumentsDAO;
import in.oblaro.academia.server.dao.DisciplinaryActionDAO;
import in.oblaro.academia.server.dao.ExtraCurricularActivityDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.HostelRoomAllotmentDAO;
import in.oblaro.academia.server.dao.IncidentDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.PersonServiceOptedDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.StudentCourseReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.PersonCommunityService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

/**
 * Student service. Includes the helpers that build the student summary report export data
 * and the detail lookups used by that report.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

    @Autowired
    @Qualifier("studentDAO")
    private StudentDAO studentDAO;
    /**
     * Base directory for student photos. setPhotoUrl prefixes each photoUrl with it.
     */
    @Value("${document.constant.image.dir}")
    private String imageDir;
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

    @Autowired
    private ExtraCurricularActivityDAO extraCurricularActivityDAO;

    @Autowired
    private HostelRoomAllotmentDAO hostelRoomAllotmentDAO;

    @Autowired
    private AdmissionStudentDocumentsDAO admissionStudentDocumentsDAO;

    @Autowired
    private PersonServiceOptedDAO personServiceOptedDAO;

    @Autowired
    private IncidentDAO incidentDAO;

    @Autowired
    private DisciplinaryActionDAO disciplinaryActionDAO;

    @Autowired
    private PaymentHeaderDAO paymentHeaderDAO;

    @Autowired
    private FeePayerDetailService feePayerDetailService;

    @Autowired
    private PersonCommunityService personCommunityService;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private FileHandler fileHandler;

    /**
     * Builds the summary report request for one academy location. The flags it puts in
     * reportParams decide which of the detail helpers below query anything at all.
     */
    private ExportDocumentData createExportDataObject(long academyLocationId) {
        Map<Long, List<String>> alToFeature = academiaHelper.getPrivilegeForProfilePrint();

        // Requires an entry for academyLocationId in the privilege map, because featureCodes is
        // read without a null check. Each flag below is true only when its feature code is in this
        // list, so a location with an empty list turns every report section off.
        List<String> featureCodes = alToFeature.get(academyLocationId);

        ExportDocumentData data = new ExportDocumentData();
        // The same code is also put into reportParams below, so both values must stay in step.
        data.setCode("StudentSummaryReport");
        // Needs an authenticated user in the security context. That user's code becomes the
        // export's user id.
        data.setUserId(academiaHelper.getUserFromTheSecurityContext().getCode());
        data.setAcademyLocationId(academyLocationId);
        Map<String,Object> reportParams = new HashMap<>(0);
        reportParams.put("academyLocationId", academyLocationId);
        reportParams.put("code", "StudentSummaryReport");
        reportParams.put("isAddress", featureCodes.contains("PS_M9_F_STUDENT_ADDRESSES"));
        reportParams.put("isIdentity", featureCodes.contains("PS_M9_F_STUDENT_IDENTITY_DETAILS"));
        reportParams.put("isSiblings", featureCodes.contains("PS_M9_F_STUDENT_SIBLING"));
        reportParams.put("isParentAndGuardian", featureCodes.contains("PS_M9_F_STUDENT_PARENTS_GUARDIANS"));
        reportParams.put("isEducation", featureCodes.contains("PS_M9_F_STUDENT_EDUCATION"));
        reportParams.put("isCompetitive", featureCodes.contains("PS_M9_F_STUDENT_COMPETITIVE_EXAM"));
        reportParams.put("isWorkExp", featureCodes.contains("PS_M9_F_STUDENT_WORK_EXPERIENCE"));
        reportParams.put("isResearch", featureCodes.contains("PS_M9_F_STUDENT_RESEARCH_DETAILS"));
        reportParams.put("isMedical", featureCodes.contains("PS_M9_F_STUDENT_MEDICAL_DETAIL"));
        reportParams.put("isVaccination", featureCodes.contains("PS_M9_F_STUDENT_VACCINATION"));
        reportParams.put("isPhysicalChar", featureCodes.contains("PS_M9_F_STUDENT_PHYSICAL_CHARACTERISTICS"));
        reportParams.put("isScholarShip", featureCodes.contains("PS_M9_F_STUDENT_SCHOLARSHIP_AWARDEE"));
        reportParams.put("isReceipt", featureCodes.contains("PS_M9_F_STUDENT_PAYMENT_RECIEVED"));
        reportParams.put("isTraining", featureCodes.contains("PS_M9_F_STUDENT_TRAINING"));
        reportParams.put("isPatent", featureCodes.contains("PS_M9_F_STUDENT_PATENT_DETAILS"));
        reportParams.put("isSeminar", featureCodes.contains("PS_M9_F_STUDENT_SEMINAR_DETAILS"));
        reportParams.put("isBilling", featureCodes.contains("PS_M9_F_STUDENT_PENDING_BILLS"));
        reportParams.put("isExtraCurricular", featureCodes.contains("PS_M9_F_STUDENT_EXTRA_CURRICULAR_ACTIVITY"));
        // Stored under the spelling "isHostal". hostelDetails reads this exact key.
        reportParams.put("isHostal", featureCodes.contains("PS_M9_F_STUDENT_HOSTEL_DETAILS"));
        reportParams.put("isRefund", featureCodes.contains("PS_M9_F_STUDENT_REFUND"));
        reportParams.put("isDisciplinaryAction", featureCodes.contains("PS_M9_F_STUDENT_DISCIPLINARY_ACTIONS"));
        reportParams.put("isPositiveIncident", featureCodes.contains("PS_M9_F_STUDENT_POSITIVE_INCIDENTS"));
        reportParams.put("isService", featureCodes.contains("PS_M9_F_STUDENT_SERVICES_HISTORY"));
        // This key has no "is" prefix. documentDetails reads it under the same name, so both
        // places must change together.
        reportParams.put("idDocument", featureCodes.contains("PS_M9_F_STUDENT_ONLINE_DOCUMENTS"));
        reportParams.put("isAcademicHistory", featureCodes.contains("PS_M9_F_STUDENT_VIEW_ACADEMIC_HISTORY"));
        reportParams.put("isCommunityOptIn", featureCodes.contains("PS_M9_F_STUDENT_COMMUNITIES_OPT"));
        reportParams.put("isFeePayerDetail", featureCodes.contains("PS_M9_F_STUDENT_FEE_PAYER_DETAILS"));
        reportParams.put("isNegativeIncident", featureCodes.contains("PS_M9_F_STUDENT_NEGATIVE_INCIDENTS"));
        reportParams.put("isStudentAcademicTopics", featureCodes.contains("PS_M9_F_STUDENT_ACADEMICS_TOPIC"));
        reportParams.put("isStudentOtherInformation", featureCodes.contains("PS_M9_F_STUDENT_OTHER_INFORMATION"));
        data.setReportParams(reportParams);
        return data;
    }

    /**
     * Fills the same keys as exportExtraDataForVelocity, except ACADEMY_LOCATION_NAME, which here
     * is the academy name alone.
     */
    private void exportExtraData(Map<String,Object> reportParams, ApplicantDataModel applicantDataModel){
        reportParams.put("ACADEMY_LOCATION_NAME", applicantDataModel.getAcademyName());
        reportParams.put("studentName", applicantDataModel.getName());
        reportParams.put("mobileNo", applicantDataModel.getMobileNumber());
        reportParams.put("emailId", applicantDataModel.getEmailId());
        reportParams.put("admissionCode", applicantDataModel.getAdmissionCode());
        reportParams.put("mobileCountryCode", applicantDataModel.getMobileCountryCode());
        reportParams.put("AL_DISPLAY_NAME", applicantDataModel.getDisplayName());
    }

    private void exportExtraDataForVelocity(Map<String,Object> reportParams, ApplicantDataModel applicantDataModel){
        String academyName = applicantDataModel.getAcademyName();
        String locationName = applicantDataModel.getLocationName();
        // Academy and location names are joined with one space. A null part appears as the text
        // "null" through string concatenation.
        reportParams.put("ACADEMY_LOCATION_NAME", academyName + " " + locationName);
        reportParams.put("studentName", applicantDataModel.getName());
        reportParams.put("mobileNo", applicantDataModel.getMobileNumber());
        reportParams.put("emailId", applicantDataModel.getEmailId());
        reportParams.put("admissionCode", applicantDataModel.getAdmissionCode());
        reportParams.put("mobileCountryCode", applicantDataModel.getMobileCountryCode());
        reportParams.put("AL_DISPLAY_NAME", applicantDataModel.getDisplayName());
    }

    /**
     * Always sets PERSON_LOGO_URL to exactly one of three paths: the stored photo, the blank
     * image, or the avatar.
     */
    private void setPhotoUrl(Map<String,Object> reportParams,String photoUrl){
        if(photoUrl != null) {
            // The path is imageDir, the platform separator, then photoUrl. For imageDir
            // "/data/img" and photoUrl "p/1.jpg" on a Unix system this is "/data/img/p/1.jpg".
            File f = new File(imageDir + File.separator + photoUrl);
            // A photoUrl that names a missing file or a directory falls back to the blank image.
            // Only a null photoUrl gives the avatar.
            if (fileHandler.isFileExists(f) && !f.isDirectory()) {
                reportParams.put("PERSON_LOGO_URL", imageDir + File.separator + photoUrl);
            } else {
                reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "blank_image.jpg");
            }
        }else{
            reportParams.put("PERSON_LOGO_URL", ContextListener.RESOURCE_PATH + File.separatorChar + "images"+ File.separatorChar + "avatar1.png");
        }
    }

    /**
     * Wraps the student's primary address in a list and fills its alternate mobile from the
     * parents.
     */
    private List<ApplicantAddressModel> addressInformation(ApplicantAddressModel applicantAddressModel,List<ParentDetailModel> parents){
        List<ApplicantAddressModel> addressList = new ArrayList<>();
        if (parents != null && parents.size() > 0) {
            // The first parent with a complete alternate mobile number supplies it
            for (ParentDetailModel parentDetailModel : parents) {
                // Null parent entries are skipped. If the address model itself is null, the loop
                // sets nothing.
                if (parentDetailModel != null && applicantAddressModel != null) {
                    if (parentDetailModel.getAlternateMobileCountryCode() != null && parentDetailModel.getAlternateMobileNo() != null) {
                        applicantAddressModel.setAlternateMobileCountryCode(parentDetailModel.getAlternateMobileCountryCode());
                        // Stored as the country code, a hyphen, then the number; "91" and
                        // "9876543210" give "91-9876543210". The passed model is changed in place,
                        // so the caller sees the new values too.
                        applicantAddressModel.setAlternateNumber(parentDetailModel.getAlternateMobileCountryCode() + "-" + parentDetailModel.getAlternateMobileNo());
                        break;
                    }
                }
            }
        }
        // A null model yields an empty list. Otherwise the list has exactly one element.
        if (applicantAddressModel != null) {
            addressList.add(applicantAddressModel);
        }

        return addressList;
    }

    /**
     * Returns primary addresses keyed by student id, or an empty map when addresses are switched
     * off.
     */
    private Map<Long,ApplicantAddressModel> addressDetails(Map<String,Object> reportParams,List<Long> studentIds){
        Map<Long, ApplicantAddressModel> map = new HashMap<>();
        // Only a Boolean true enables the lookup. A missing key, false, or a non-Boolean value
        // such as the string "true" all leave the result as the empty map. Every detail helper
        // below follows this rule, so callers get an empty map, never null, when a section is
        // switched off.
        if (reportParams.get("isAddress") != null && reportParams.get("isAddress").equals(true)) {
            map = studentDAO.primaryAddressByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap identityDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isIdentity") != null && reportParams.get("isIdentity").equals(true)) {
            map = studentDAO.studentIdentityDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap parentDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap parentMap = new MultiValueMap();
        if(reportParams.get("isParentAndGuardian") != null && reportParams.get("isParentAndGuardian").equals(true)) {
            parentMap = studentDAO.studentParentDetailsByStudentIds(studentIds);
        }
        return parentMap;
    }

    private MultiMap parentDetailsAddress(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap parentMap = new MultiValueMap();
        // Uses the same isParentAndGuardian flag as parentDetails, so parent records and parent
        // addresses are always switched on or off together.
        if(reportParams.get("isParentAndGuardian") != null && reportParams.get("isParentAndGuardian").equals(true)) {
            parentMap = studentDAO.parentDetailsAddressByStudentIds(studentIds);
        }
        return parentMap;
    }

    private MultiMap siblingDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isSiblings") != null && reportParams.get("isSiblings").equals(true)) {
            map = studentDAO.siblingDetailsByStudentIds(studentIds);
        }
        return map;
    }

    /**
     * Not gated by any report flag, so program details are always queried. Results are scoped by
     * the logged-in academy location rather than the location passed to createExportDataObject.
     */
    private MultiMap programDetails(List<Long> studentIds, List<Long> admissionIds) {
        long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        return studentDAO.programDetailsByStudentIds(studentIds, academyLocationId, admissionIds);
    }

    private MultiMap educationDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap educationMap = new MultiValueMap();
        if (reportParams.get("isEducation") != null && reportParams.get("isEducation").equals(true)) {
            educationMap = studentDAO.educationDetailsByStudentIds(studentIds);
        }
        return educationMap;
    }

    private MultiMap compDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isCompetitive") != null && reportParams.get("isCompetitive").equals(true)) {
            map = studentDAO.compatativeDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap workDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isWorkExp") != null && reportParams.get("isWorkExp").equals(true)) {
            map = studentDAO.workExperienceDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap researchDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isResearch") != null && reportParams.get("isResearch").equals(true)) {
            map = studentDAO.researchDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap mediDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isMedical") != null && reportParams.get("isMedical").equals(true)) {
            map = studentDAO.medicalDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap vaccineDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isVaccination") != null && reportParams.get("isVaccination").equals(true)) {
            map = studentDAO.vacinationDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap physicalDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isPhysicalChar") != null && reportParams.get("isPhysicalChar").equals(true)) {
            map = studentDAO.physicalCharacteristicsDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap scholarDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isScholarShip") != null && reportParams.get("isScholarShip").equals(true)) {
            map = studentDAO.schlorShipDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap trainingDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isTraining") != null && reportParams.get("isTraining").equals(true)) {
            map = studentDAO.trainingDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap seminarDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isSeminar") != null && reportParams.get("isSeminar").equals(true)) {
            map = studentDAO.seminarDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap patentDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isPatent") != null && reportParams.get("isPatent").equals(true)) {
            map = studentDAO.patentDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap receiptDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isReceipt") != null && reportParams.get("isReceipt").equals(true)) {
            map = feeAdjustmentMasterDAO.findReceiptByStudentsIds(studentIds);
        }
        return map;
    }

    private MultiMap extraCurricularDetails(Map<String,Object> reportParams, List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isExtraCurricular") != null && reportParams.get("isExtraCurricular").equals(true)) {
            map = extraCurricularActivityDAO.findbyStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap hostelDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isHostal") != null && reportParams.get("isHostal").equals(true)) {
            map = hostelRoomAllotmentDAO.findHostelHistoryByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap refundDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isRefund") != null && reportParams.get("isRefund").equals(true)) {
            map = paymentHeaderDAO.findRefundDetailsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap disciplinaryDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isDisciplinaryAction") != null && reportParams.get("isDisciplinaryAction").equals(true)) {
            map = disciplinaryActionDAO.findbyStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap positiveDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isPositiveIncident") != null && reportParams.get("isPositiveIncident").equals(true)) {
            // Fetches only incidents in the POSITIVE category.
            map = incidentDAO.findbyStudentIdsAndCategory(studentIds, IncidentCategory.POSITIVE);
        }
        return map;
    }

    private MultiMap serviceDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("isService") != null && reportParams.get("isService").equals(true)) {
            // Fetches only services whose status is ACTIVE.
            map = personServiceOptedDAO.findbystudentIdsAndStatus(studentIds, Status.ACTIVE);
        }
        return map;
    }

    private MultiMap documentDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if (reportParams.get("idDocument") != null && reportParams.get("idDocument").equals(true)) {
            map = admissionStudentDocumentsDAO.findDocumentsByStudentIds(studentIds);
        }
        return map;
    }

    private MultiMap communityDetails(Map<String,Object> reportParams,List<Long> studentIds){
        MultiMap map = new MultiValueMap();
        if(reportParams.get("isCommunityOptIn") != null && reportParams.get("isCommunityOptIn").equals(true)) {
            map = personCommunityService.findbyStudentIdAndStatus(studentIds, Status.INACTIVE);
        }
        return map;
    }

    private MultiMap feePayersDetails(Map<String,Object> reportParams,List<Long> studentIds, Boolean isPrimaryFeePayerRequired){
        MultiMap map = new MultiValueMap();
        if(reportParams.get("isFeePayerDetail") != null && reportParams.get("isFeePayerDetail").equals(true)) {
            // Fee payers are looked up as UserType.OTHER. isPrimaryFeePayerRequired is passed
            // through unchanged.
            map = feePayerDetailService.findDataByStudentIds(studentIds, CompetitiveExamDetail.UserType.OTHER, isPrimaryFeePayerRequired);
        }
        return map;
    }

    /**
     * Only the first program in the list is used. Its enrolled-course count is taken from the
     * first course report's total and is left unchanged when no reports come back. The model is
     * changed in place, and a null or empty program list makes this a no-op.
     */
    private void periodDetails(ApplicantDataModel applicantDataModel, Long admissionId){
        if (applicantDataModel.getApplicantProgramList() != null && !applicantDataModel.getApplicantProgramList().isEmpty()) {
            List<StudentCourseReport> courseReports = programBatchStudentService.findByPeriodStudentCourseReport(((ApplicationProgramModel) applicantDataModel.getApplicantProgramList().get(0)).getProgramId(),
                    ((ApplicationProgramModel) applicantDataModel.getApplicantProgramList().get(0)).getBatchId(),
                    ((ApplicationProgramModel) applicantDataModel.getApplicantProgramList().get(0)).getPeriodId(), admissionId, null, null, null, false, null, null);
            if(courseReports != null && !courseReports.isEmpty()){
                ((ApplicationProgramModel) applicantDataModel.getApplicantProgramList().get(0)).setNoOfCoursesEnroll(courseReports.get(0).getTotalNoOfCourse());
            }
        }
    }
}
