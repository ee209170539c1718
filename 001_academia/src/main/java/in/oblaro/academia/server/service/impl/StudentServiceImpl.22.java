package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.HostelDroolStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.FeeReportModelOptimized;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;
import in.oblaro.academia.server.model.StudentConfirmationFormDetailModel;
import in.oblaro.academia.server.model.StudentEnrollmentStatusReportDetailModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ExaminationUtil;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Student service. Most methods only delegate to studentDAO inside a read-only transaction that
 * joins any existing one.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

    @Autowired
    @Qualifier("studentDAO")
    private StudentDAO studentDAO;

    @Autowired
    private PersonDAO personDAO;

    @Autowired
    private ReportTemplateServiceImpl reportTemplateService;
    @Autowired
    private AcademiaHelper academiaHelper;

    @Value("${document.constant.bulkProfilePrint.student}")
    private String profilePrintLocation;
    @Autowired
    private ExaminationUtil examinationUtil;

    // Marks hostel availability for each application whose student id is in studentIds, and
    // returns the quotas left over. Seats go in the order of applicationModel, so earlier
    // applications take a category's seats first. A student id listed twice matches the same
    // application twice and uses up two seats. Every one of the eight keys must be present in
    // restriction, because a missing key gives null, and that throws when its category is reached.
    // Program group and gender must be non-null, and so must seat type for undergraduate and
    // postgraduate applications.
    public Map<String, Long> updateStatusOfOtherStudents(List<WSHostelApplicationModel> applicationModel, List<Long> studentIds,
                                                         Map<Long, HostelDroolStatus> studentHostelStatus, Map<String, Long> restriction) {

        Long ugBoys = restriction.get("ugBoys");
        Long ugGirls = restriction.get("ugGirls");
        Long ugInternationalBoys = restriction.get("ugInternationalBoys");
        Long ugInternationalGirls = restriction.get("ugInternationalGirls");
        Long pgGirls = restriction.get("pgGirls");
        Long pgBoys = restriction.get("pgBoys");
        Long pgInternationalGirls = restriction.get("pgInternationalGirls");
        Long pgInternationalBoys = restriction.get("pgInternationalBoys");

        for (WSHostelApplicationModel application : applicationModel) {
            for (Long student : studentIds) {
                if (application.getStudentId().equals(student)) {
                    // The international tests come before the plain gender tests of the same
                    // program group. Without that order, international students would fall into,
                    // and use up, the general quota. Seat types other than "international" all
                    // count against the general quota.
                    if ((application.getProgramGroup().equalsIgnoreCase("under graduate") || application.getProgramGroup()
                                                                                                       .equalsIgnoreCase("undergraduate"))
                        && application.getGender().equalsIgnoreCase("male") && application.getSeatType()
                                                                                          .equalsIgnoreCase("international")) {
                        // Worked case: with ugInternationalBoys = 2 and three matching
                        // applications, the first two become AVAILABLE and the third
                        // NOT_AVAILABLE. The value returned under that key is then 0.
                        if (ugInternationalBoys > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            ugInternationalBoys--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }


                    } else if ((application.getProgramGroup().equalsIgnoreCase("under graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("undergraduate"))
                               && application.getGender().equalsIgnoreCase("female") && application.getSeatType()
                                                                                                   .equalsIgnoreCase("international")) {

                        if (ugInternationalGirls > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            ugInternationalGirls--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }


                    } else if ((application.getProgramGroup().equalsIgnoreCase("under graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("undergraduate"))
                               && application.getGender().equalsIgnoreCase("male")) {

                        if (ugBoys > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            ugBoys--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }

                    } else if ((application.getProgramGroup().equalsIgnoreCase("under graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("undergraduate"))
                               && application.getGender().equalsIgnoreCase("female")) {

                        if (ugGirls > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            ugGirls--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }

                    } else if ((application.getProgramGroup().equalsIgnoreCase("post graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("postgraduate"))
                               && application.getGender().equalsIgnoreCase("male") && application.getSeatType()
                                                                                                   .equalsIgnoreCase("international")) {
                        if (pgInternationalBoys > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            pgInternationalBoys--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }

                    } else if ((application.getProgramGroup().equalsIgnoreCase("post graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("postgraduate"))
                               && application.getGender().equalsIgnoreCase("female") && application.getSeatType()
                                                                                                   .equalsIgnoreCase("international")) {
                        if (pgInternationalGirls > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            pgInternationalGirls--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }
                    } else if ((application.getProgramGroup().equalsIgnoreCase("post graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("postgraduate"))
                               && application.getGender().equalsIgnoreCase("male")) {

                        if (pgBoys > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            pgBoys--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }
                    } else if ((application.getProgramGroup().equalsIgnoreCase("post graduate") || application.getProgramGroup()
                                                                                                             .equalsIgnoreCase("postgraduate"))
                               && application.getGender().equalsIgnoreCase("female")) {

                        if (pgGirls > 0L) {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.AVAILABLE);
                            pgGirls--;
                        } else {
                            studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                        }
                    } else {
                        // A program group that is neither under graduate nor post graduate never
                        // gets a seat and uses no quota.
                        studentHostelStatus.put(application.getServiceId(), HostelDroolStatus.NOT_AVAILABLE);
                    }
                }
            }
        }
        // The counts are returned in a new map. The decrements above act on local copies, so the
        // caller's restriction map keeps its original values.
        Map<String, Long> restrictionNew = new HashMap<>();
        restrictionNew.put("ugGirls", ugGirls);
        restrictionNew.put("ugBoys", ugBoys);
        restrictionNew.put("pgGirls", pgGirls);
        restrictionNew.put("pgBoys", pgBoys);
        restrictionNew.put("ugInternationalGirls", ugInternationalGirls);
        restrictionNew.put("ugInternationalBoys", ugInternationalBoys);
        restrictionNew.put("pgInternationalGirls", pgInternationalGirls);
        restrictionNew.put("pgInternationalBoys", pgInternationalBoys);
        return restrictionNew;

    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSHostelApplicationModel findPersonServiceOpted(Long id) {
        return studentDAO.findPersonServiceOpted(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public WSHostelRoomAvailable loderSeatType(Long id, Long admId) {
        return studentDAO.loderSeatType(id, admId);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSHostelRoomAvailable> downloadloderSeatType(List<Long> id) {
        return studentDAO.downloadloderSeatType(id);
    }


    // Counts result entries per program, not distinct students. Worked case: a latest active
    // admission in program P batch B2 with inactive older ones in B1 and B0 gives P a count of 2.
    // A null or empty program list returns an empty map without calling the DAO.
    private Map<Long, Long> repeatStudentsCount(List<Long> programIds) {
        Set<Long> ids = new HashSet<>();
        Map<Long, Long> countMap = new HashMap<>();
        if(programIds != null && !programIds.isEmpty()) {
            // ids goes in empty and is only read afterwards, so only ids the DAO call puts into it
            // are examined.
            MultiMap map = this.studentDAO.studentRepeatReportV1(programIds, ids);
            List<StudentEnrollmentStatusReportDetailModel> list = this.getRepeatStudents(map, ids);
            list.forEach(detail -> {
                Long oldCount = countMap.get(detail.getProgramId());
                Long newCount = 1L;
                if(oldCount != null) {
                    newCount = oldCount + 1L;
                }
                countMap.put(detail.getProgramId(), newCount);
            });
        }
        return countMap;
    }

    // With no program ids the map stays null, but ids stays empty as well. getRepeatStudents then
    // never reads the map and returns an empty list.
    private List<StudentEnrollmentStatusReportDetailModel> reportStudents(List<Long> programIds) {
        Set<Long> ids = new HashSet<>();
        MultiMap map = null;
        if(programIds != null && !programIds.isEmpty()) {
            map = this.studentDAO.studentRepeatReportV1(programIds, ids);
        }
        return this.getRepeatStudents(map, ids);
    }

    // Every id in ids must be a key in map, since a missing key gives a null list and the size
    // check throws. Sorting rewrites each list in place inside the map.
    private List<StudentEnrollmentStatusReportDetailModel> getRepeatStudents(MultiMap map, Set<Long> ids) {
        List<StudentEnrollmentStatusReportDetailModel> finalResult = new ArrayList<>();
        for (Long result : ids) {
            //all admissions recorded under this id
            List<StudentEnrollmentStatusReportDetailModel> list = (List<StudentEnrollmentStatusReportDetailModel>) map.get(
                    result);
            // A student with a single admission cannot be a repeat.
            if (list.size() > 1) {
                //sorted admission list by admission Id
                sortList(list);
            /*
            student have 0 index - latest admission Id
                         1 index -previous admission Id
             */
                StudentEnrollmentStatusReportDetailModel obj1 = list.get(0);

                // The latest admission is added once for every older admission that matches. A
                // student can therefore appear several times in the result.
                for (int i = 1; i < list.size(); i++) {
                    StudentEnrollmentStatusReportDetailModel obj2 = list.get(i);
               /*
                an older admission in the same program but another batch, with the latest admission active
                and the older one not, marks a repeat student
                */
                    if (obj1.getProgramId().equals(obj2.getProgramId()) && !obj1.getBatchId().equals(obj2.getBatchId())
                        && obj1.getAdmissionStatus() && !obj2.getAdmissionStatus()) {
                        finalResult.add(obj1);
                    }
                }
            }
        }
        return finalResult;
    }

    // Newest first by admission id, for example 5, 9, 7 becomes 9, 7, 5. A null admission id
    // throws.
    private void sortList(List<StudentEnrollmentStatusReportDetailModel> list) {
        list.sort(new Comparator<StudentEnrollmentStatusReportDetailModel>() {
            @Override
            public int compare(StudentEnrollmentStatusReportDetailModel o1, StudentEnrollmentStatusReportDetailModel o2) {
                return o2.getAdmissionId().compareTo(o1.getAdmissionId());
            }
        });
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findStudentCountByProgramIdBatchIdSeatTypeId(FeeReportModelOptimized feeReportModel, DataListCriteria dataListCriteria) {
        List<Long> studentCountByProgramIdBatchIdSeatTypeId = studentDAO.findStudentCountByProgramIdBatchIdSeatTypeId(feeReportModel,
                                                                                                                      dataListCriteria);

        // The count is the size of the returned row list, so every matching id is loaded to count
        // it.
        return (long) studentCountByProgramIdBatchIdSeatTypeId.size();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Student> findDataForOtherInformationLoader(Long programId, Long batchId, Long periodId, Long sectionId) {
        return studentDAO.findDataForOtherInformationLoader(programId, batchId, periodId, sectionId);
    }


    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public SingUpEnquiryStudeDetailsModel findStudentDetailsByIdAndEmail(String studentEmailId, String studentId) {
        return studentDAO.findStudentDetailsByIdAndEmail(studentEmailId, studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<String> findEmailIdByStudentIds(List<Long> studentIds, Boolean isEventTriggerInPrimaryEmailId) {
        return studentDAO.findEmailIdByStudentIds(studentIds, isEventTriggerInPrimaryEmailId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findStudentIds(Map paramMap, List<Long> alIds, List<Long> statusIds, Boolean isStudent) {
        return studentDAO.findStudentIds(paramMap, alIds, statusIds, isStudent);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Student getStudentByCode(String code) {
        return studentDAO.getStudentByCode(code);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ElectionUserModel getElectionStudentDetail(Long userId) {
        return studentDAO.getElectionStudentDetail(userId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, Student> findStudentIdsByProgramBatchSeatTypeId(Set<Long> pbstIds) {
        return studentDAO.findStudentIdsByProgramBatchSeatTypeId(pbstIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findCurrentProgramBatchSectionOfSRStudentByStudentId(Long studentId) {
        return studentDAO.findCurrentProgramBatchSectionOfSRStudentByStudentId(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, ElectionUserModel> getStudentDetailForVoterPool() {
        List<ElectionUserModel> electionUserModels = studentDAO.getStudentDetailForVoterPool();
        Map<String, ElectionUserModel> studentCodeDetailMap = new HashMap<>();
        // When two records share a user code, the later one replaces the earlier in the map.
        for (ElectionUserModel electionUserModel : electionUserModels) {
            studentCodeDetailMap.put(electionUserModel.getUserCode(), electionUserModel);
        }
        return studentCodeDetailMap;
    }

    // Builds one confirmation PDF per student. A single requested student gets the PDF back
    // directly. Otherwise the PDFs, plus an error log when any student failed, are passed to
    // fileOperations under a per-call folder. The report params must be non-null, because they are
    // written to without a check.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Response studentConfirmationForm(ExportDocumentData exportDocumentData, HttpServletRequest request)
            throws IOException {
        // Each call gets its own folder, so concurrent exports do not mix their PDFs or error
        // logs.
        String randomUUID = UUID.randomUUID().toString();
        String errorFileLocation = profilePrintLocation + "/" + randomUUID;
        Boolean isInctiveCheck = Boolean.FALSE;
        // An empty string counts as absent and leaves the flag FALSE. Any value other than "true",
        // ignoring case, also gives FALSE.
        if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()
            && exportDocumentData.getReportParams().get("isInctiveCheck") != null
            && !exportDocumentData.getReportParams().get("isInctiveCheck").equals("")) {
            isInctiveCheck = Boolean.valueOf(exportDocumentData.getReportParams().get("isInctiveCheck").toString());
            // The flag is taken out so it is not passed on with the report parameters.
            exportDocumentData.getReportParams().remove("isInctiveCheck");
        }

        List<String> fileLocationToZip = new ArrayList<>(0);
        List<String> fileNames = new ArrayList<>(0);
        File errorFileLocationDir = new File(errorFileLocation);
        // The folder is created before the loop, even when a single student is later returned
        // directly.
        errorFileLocationDir.mkdirs();
        File errorFile = new File(errorFileLocationDir, "ErrorLog.txt");
        Boolean isErrorFileCreated = Boolean.FALSE;
        // The writer appends, and closing this try block flushes the log before fileOperations
        // runs below.
        try (FileWriter writeOnErrorFile = new FileWriter(errorFile, true)) {
            // This is the same map held by exportDocumentData. The puts below, and the per-student
            // values set in the loop, change the request's own parameters.
            Map<String, Object> reportParams = exportDocumentData.getReportParams();
            // Both flags are set before reportParams is handed to addressDetails and
            // parentDetails.
            reportParams.put("isAddress", true);
            reportParams.put("isParentAndGuardian", true);
            String studentIdStr = examinationUtil.getStringValueByFormDataParams(reportParams, "STUDENT_IDS");
            List<Long> studentIds = DAOUtil.StringConvertToListValues(studentIdStr);
            List<Map> studentPersonIds = personDAO.findPersonStudentIdbyStudentIds(studentIds, isInctiveCheck, null, null);
            Map<Long, ApplicantDataModel> infoMap;
            infoMap = studentDAO.studentInfoDetailByStudentIds(studentIds, null, isInctiveCheck);
            Map<Long, String> photoUrlMap = personDAO.findPhotoUrl(studentIds);
            Map<Long, ApplicantAddressModel> addressMap = addressDetails(reportParams, studentIds);
            MultiMap parentMap = parentDetails(reportParams, studentIds);
            long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            // reportParams is shared across iterations, so studentId, studentPersonId and
            // admissionId are overwritten for each student.
            for (Map student : studentPersonIds) {
                Long studentId = (Long) student.get("studentId");
                Long admissionId = (Long) student.get("admissionId");
                Long personId = (Long) student.get("personId");
                String firstname = (String) student.get("firstName");
                // The student code is the report title. Both the error log line and the file name
                // read it back from here.
                exportDocumentData.setReportTitle((String) student.get("studentCode"));
                byte[] pdf = null;
                reportParams.put("studentId", studentId);
                reportParams.put("studentPersonId", personId);
                reportParams.put("admissionId", admissionId);
                String photoUrl = photoUrlMap.get(studentId);
                setPhotoUrl(reportParams, photoUrl);
                StudentConfirmationFormDetailModel mainModel = getAndsetStudentBasicInfo(infoMap, studentId);
                setAddress(mainModel, studentId, addressMap);
                setEducationDetails(mainModel, studentId, isInctiveCheck);
                List<ParentDetailModel> parents = (List<ParentDetailModel>) parentMap.get(studentId);
                // mobile number of the first listed parent
                if (parents != null) {
                    for (ParentDetailModel parentDetailModel : parents) {
                        if (parentDetailModel != null) {
                            mainModel.setParentMobileNumber(parentDetailModel.getMobileNo());
                            break;
                        }
                    }
                }
                exportDocumentData.setAcademyLocationId(academyLocationId);
                exportDocumentData.setReportParams(reportParams);
                List<SubReport> listForCommonReport = new ArrayList<SubReport>();
                SubReport subReport = new SubReport();
                List<Object> temp = new ArrayList<>(0);
                temp.add(mainModel);
                subReport.setReportList(temp);
                listForCommonReport.add(subReport);
                // A student whose PDF fails is logged and skipped, and the remaining students are
                // still produced. firstName must be non-null for the log line.
                try {
                    pdf = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,
                            listForCommonReport);
                } catch (Exception e) {

                    if (Boolean.FALSE.equals(isErrorFileCreated)) {
                        isErrorFileCreated = Boolean.TRUE;
                    }
                    writeOnErrorFile
                            .write("Could not generate Transfer Card for " + exportDocumentData.getReportTitle() + "_"
                                    + firstname.replace("& ", "_") + "\n");

                    continue;
                }
                String fileName = exportDocumentData.getReportTitle() + "_" + firstname + "_"
                        + DateUtil.formatDateWithTime(new Date()) + "_" + new Date().getTime();
                // Two passes: first, runs of #&%/ become "-". Then runs of -+.^:, and space become
                // "_", which includes the dashes just made. Example: "S/01 A&B" becomes "S-01 A-B"
                // and then "S_01_A_B". Dots are stripped too, which is why ".pdf" is appended only
                // when building the path.
                fileName = fileName.replaceAll("[#&%/]+", "-");
                fileName = fileName.replaceAll("[-+.^:, ]+", "_");
                // The single-PDF path is chosen from the number of requested ids, not from the
                // rows returned. If that one student's PDF fails, the loop ends and the call falls
                // through to the zip path with only the error log.
                if (studentIds.size() == 1) {
                    String resourceDir = request.getServletContext().getRealPath("resources");
                    reportParams.put("RESOURCE_DIR", resourceDir);
                    exportDocumentData.setReportParams(reportParams);
                    Response.ResponseBuilder responseBuilder = Response.ok(pdf);
                    responseBuilder.header("Content-Disposition", fileName);
                    return responseBuilder.build();
                }
                // The PDFs are written into the same per-call folder as ErrorLog.txt.
                String fileLocation = profilePrintLocation + "/" + randomUUID + "/" + fileName + ".pdf";
                fileNames.add(fileName);
                fileLocationToZip.add(fileLocation);
                FileUtils.writeByteArrayToFile(new File(fileLocation), pdf);
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Entries are bare names without extension, in the same form used for each PDF.
        if (Boolean.TRUE.equals(isErrorFileCreated))
            fileNames.add("ErrorLog");
        // This runs after the writer is closed, so the error log is complete when it is read.
        fileOperations(fileNames, randomUUID, baos);
        baos.flush();
        baos.close();
        return responseBuilder(baos);
    }


}
