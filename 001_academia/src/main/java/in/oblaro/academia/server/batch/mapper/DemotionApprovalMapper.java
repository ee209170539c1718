/*
 * Maps one row of a demotion approval upload into a StudentDemotionModelForLoader by checking each
 * column against the demotion record that the promotion service returns for the row's admission
 * id. Column labels, visibility and mandatory flags come from loader headers. These are fetched on
 * the first row this instance maps and kept for later rows, and the set is chosen by whether the
 * logged-in academy location's terminology is School. Once the identity columns match, the batch's
 * period-sequence map is read (cached per batch id) to fill in the current period and the period
 * one sequence lower as the demotion target. Rows whose admission already has course enrollments
 * for the record's period are then rejected, and the section id is copied. Each failure goes to
 * throwBindException with the column's header label and a message.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DemotionApprovalModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDemotionModelForLoader;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * State held in fields (the header map and the period cache) persists across every row this
 * instance maps, so values loaded for the first row are reused for the rest.
 */
public class DemotionApprovalMapper extends CommonLoaderMapper
        implements FieldSetMapper<StudentDemotionModelForLoader> {

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramBatchStudentService programBatchStudentService;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private PromotionService promotionService;

    @Autowired
    private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    /**
     * Zero-based column indexes into the field set, from student id at 0 to the period to be
     * demoted at 11. The admission id sits at index 3 but is read first, because its lookup
     * supplies the record every other column is compared against.
     */
    private static final int ADMISSION_ID_POS = 3;
    private static final int STUDENT_ID_POS = 0;
    private static final int STUDENT_NAME_POS = 1;
    private static final int SU_NUMBER_POS = 2;
    private static final int ACADEMYLOCATION_POS = 4;
    private static final int ACADEMIC_TERM_POS = 5;
    private static final int PROGRAM_GROUP_POS = 6;
    private static final int PROGRAM_POS = 7;
    private static final int BATCH_POS = 8;
    private static final int PERIOD_POS = 9;
    private static final int CURRENT_PROMOTION_STATUS = 10;
    private static final int PERIOD_TO_BE_DEMOTED_POS = 11;
    /**
     * Keys into loaderHeaderCodeMap; each key used below must be present in the map returned for
     * this loader code, since the code calls getHeaderLabel, getIsVisible or getIsMandatory
     * directly on the looked-up value.
     */
    private static final String ADMISSION_ID_HEADER = "ADMISSION_ID";
    private static final String STUDENT_ID_HEADER = "STUDENT_ID";
    private static final String STUDENT_NAME_HEADER = "STUDENT_NAME";
    private static final String PROGRAM_HEADER = "PROGRAM";
    private static final String BATCH_HEADER = "BATCH";
    private static final String SU_NUMBER_HEADER = "SU_NUMBER";
    private static final String ACADEMIC_TERM_HEADER = "ACADEMIC_TERM";
    private static final String ACADEMY_LOCATION_HEADER = "ACADEMY_LOCATION";
    private static final String PROGRAM_GROUP_HEADER = "PROGRAM_GROUP";
    private static final String PERIOD_HEADER = "PERIOD";
    private static final String CURRENT_STATUS_HEADER = "CURRENT_PROMOTION_STATUS";
    private static final String PERIOD_TO_DEMOTED_HEADER = "PERIOD_TO_BE_DEMOTED";


    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Message suffixes appended to a column's header label, so a rejected student id reads as that
     * label followed by " is not valid.".
     */
    private static final String LOGGER_INFO = " Demotion Approval Loader Started";
    private static final String IS_NOT_VALID = " is not valid.";
    private static final String DATE = " Future date is not allowed.";
    private static final String ERROR = " can't be empty or Null";
    private static final String CHAR_ERROR = " Should not be greater than 255";
    private static final String PERIOD_NOT_FOUND = " not Found for the demotion";
    private static final String ENROLLED_IN_COURSES_ERROR = "Already enrolled in courses can not be demoted";
    private int rowNumber = 0;
    /**
     * Stays null until the first row is mapped; the null check in mapFieldSet uses it as the flag
     * for loading the headers only once.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
    /**
     * Loader code passed to the header service together with the school flag to select this
     * upload's headers.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "demotionApproval";

    /**
     * Batch id to a map from period sequence to period entry, where each entry's id is the period
     * id, secondId the academic term id, sequence its order, and value the name compared against
     * the file. Filled on the first row of each batch and not cleared here, so later rows of that
     * batch skip the service call.
     */
    private Map<Long, Map<Integer, NameValueModel>> periodSeqMap = new HashMap<>();


    /**
     * Validates one row column by column against the stored demotion record and returns the
     * populated model, which carries the admission id, current and demoted period ids, terms and
     * sequences, and section id.
     */
    @Override
    public StudentDemotionModelForLoader mapFieldSet(FieldSet fieldSet) throws BindException {
        LOGGER.info(LOGGER_INFO);
        StudentDemotionModelForLoader demModel = new StudentDemotionModelForLoader();
        // The headers depend on the logged-in location's terminology, so they are fetched on the
        // first call using that location and kept for the remaining rows.
        if (loaderHeaderCodeMap == null) {
            LOGGER.info("Calling of Loader Header Started");
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            // equalsIgnoreCase means "SCHOOL" or "school" also selects the school headers; any
            // other terminology selects the other set.
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
            LOGGER.info("Calling of Loader Header End");
        }
        LOGGER.info("Validation Started");


        //Validation For Admission Id
        String admissionIdFS = fieldSet.readString(ADMISSION_ID_POS);
        // The value is trimmed before the emptiness check, so a cell of only spaces becomes "" and
        // is reported as empty rather than invalid.
        admissionIdFS = admissionIdFS.trim();
        if (admissionIdFS != null && !"".equals(admissionIdFS)) {
            // A null result means there is no record awaiting demotion approval for this admission
            // id, and control passes to the invalid admission id branch at the end.
            DemotionApprovalModel demotionModel = promotionService.findDemotionRecordsForApprovalMapper(admissionIdFS);
            if (demotionModel != null) {
                demModel.setAdmissionId(demotionModel.getAdmissionId());
                //Validation For StudentId
                String studentIdFS = fieldSet.readString(STUDENT_ID_POS);
                studentIdFS = studentIdFS.trim();
                if (studentIdFS != null && !"".equals(studentIdFS)) {
                    // The comparison is exact and case-sensitive after trimming, so "st01" does
                    // not match a stored "ST01".
                    if (!studentIdFS.equals(demotionModel.getStudentCode())) {
                        throwBindException(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, studentIdFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getHeaderLabel() + ERROR, studentIdFS);
                }

                //Validation For StudentName
                String studentNameFS = fieldSet.readString(STUDENT_NAME_POS);
                studentNameFS = studentNameFS.trim();
                if (studentNameFS != null && !"".equals(studentNameFS)) {
                    if (!studentNameFS.equals(demotionModel.getStudentName())) {
                        throwBindException(loaderHeaderCodeMap.get(STUDENT_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID, studentNameFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(STUDENT_NAME_HEADER).getHeaderLabel() + ERROR, studentNameFS);
                }

                //Validation For SuNumber
                String suNumberFS = fieldSet.readString(SU_NUMBER_POS);
                suNumberFS = suNumberFS.trim();
                // Optional column: the value is checked only when the header is visible. If the
                // header is hidden, any value passes. An empty value is reported only when the
                // column is both mandatory and visible.
                if (suNumberFS != null && !"".equals(suNumberFS) && loaderHeaderCodeMap.get(SU_NUMBER_HEADER).getIsVisible()) {
                    if (!suNumberFS.equals(demotionModel.getSuNumber())) {
                        throwBindException(loaderHeaderCodeMap.get(SU_NUMBER_HEADER).getHeaderLabel() + IS_NOT_VALID, suNumberFS);
                    }
                } else {
                    // Reached both for a hidden column and for an empty one; the isEmpty test
                    // keeps a filled but hidden column from being reported as empty.
                    if (loaderHeaderCodeMap.get(SU_NUMBER_HEADER).getIsMandatory() && loaderHeaderCodeMap.get(SU_NUMBER_HEADER).getIsVisible() && suNumberFS.trim().isEmpty()) {
                        throwBindException(loaderHeaderCodeMap.get(SU_NUMBER_HEADER).getHeaderLabel() + ERROR, suNumberFS);
                    }
                }

                //Validation For Academy Location
                String academyLoactionFS = fieldSet.readString(ACADEMYLOCATION_POS);
                academyLoactionFS = academyLoactionFS.trim();
                if (academyLoactionFS != null && !"".equals(academyLoactionFS)) {
                    if (!academyLoactionFS.equals(demotionModel.getAcademyLocationName())) {
                        throwBindException(loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getHeaderLabel() + IS_NOT_VALID, academyLoactionFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getHeaderLabel() + ERROR, academyLoactionFS);
                }

                //Validation For Academic Term
                String academicTermFS = fieldSet.readString(ACADEMIC_TERM_POS);
                academicTermFS = academicTermFS.trim();
                // Same visible/mandatory rules as the SU number column, applied to the academic
                // term.
                if (academicTermFS != null && !"".equals(academicTermFS) && loaderHeaderCodeMap.get(ACADEMIC_TERM_HEADER).getIsVisible()) {
                    if (!academicTermFS.equals(demotionModel.getAcademicTerm())) {
                        throwBindException(loaderHeaderCodeMap.get(ACADEMIC_TERM_HEADER).getHeaderLabel() + IS_NOT_VALID, academicTermFS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(ACADEMIC_TERM_HEADER).getIsMandatory() && loaderHeaderCodeMap.get(ACADEMIC_TERM_HEADER).getIsVisible() && academicTermFS.trim().isEmpty()) {
                        throwBindException(loaderHeaderCodeMap.get(ACADEMIC_TERM_HEADER).getHeaderLabel() + ERROR, academicTermFS);
                    }
                }

                //Validation For ProgramGroup
                String programGroupFS = fieldSet.readString(PROGRAM_GROUP_POS);
                programGroupFS = programGroupFS.trim();
                // Same visible/mandatory rules, applied to the program group.
                if (programGroupFS != null && !"".equals(programGroupFS) && loaderHeaderCodeMap.get(PROGRAM_GROUP_HEADER).getIsVisible()) {
                    if (!programGroupFS.equals(demotionModel.getProgramGroup())) {
                        throwBindException(loaderHeaderCodeMap.get(PROGRAM_GROUP_HEADER).getHeaderLabel() + IS_NOT_VALID, programGroupFS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(PROGRAM_GROUP_HEADER).getIsMandatory() && loaderHeaderCodeMap.get(PROGRAM_GROUP_HEADER).getIsVisible() && programGroupFS.trim().isEmpty()) {
                        throwBindException(loaderHeaderCodeMap.get(PROGRAM_GROUP_HEADER).getHeaderLabel() + ERROR, programGroupFS);
                    }
                }

                //Validation For Program
                String programFS = fieldSet.readString(PROGRAM_POS);
                programFS = programFS.trim();
                if (programFS != null && !"".equals(programFS)) {
                    // The file must carry the program as code and name joined by a slash; for
                    // example, code BSC and name Physics must appear as "BSC/Physics".
                    String prgName = demotionModel.getProgramCode() + "/" + demotionModel.getProgramName();
                    if (!programFS.equals(prgName)) {
                        throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + IS_NOT_VALID, programFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + ERROR, programFS);
                }

                //Validation For Batch
                String batchFS = fieldSet.readString(BATCH_POS);
                batchFS = batchFS.trim();
                if (batchFS != null && !"".equals(batchFS)) {
                    if (!batchFS.equals(demotionModel.getBatchName())) {
                        throwBindException(loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + IS_NOT_VALID, batchFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + ERROR, batchFS);
                }

                //Validation For Period
                String periodFS = fieldSet.readString(PERIOD_POS);
                periodFS = periodFS.trim();
                if (periodFS != null && !"".equals(periodFS)) {
                    // Compared with the current period's name as held in the demotion record, not
                    // with a sequence number.
                    if (!periodFS.equals(demotionModel.getCurrentPeriod())) {
                        throwBindException(loaderHeaderCodeMap.get(PERIOD_HEADER).getHeaderLabel() + IS_NOT_VALID, periodFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(PERIOD_HEADER).getHeaderLabel() + ERROR, periodFS);
                }

                //Validation For CurrentPromotionStatus
                String CurrentPromotionStatusFS = fieldSet.readString(CURRENT_PROMOTION_STATUS);
                CurrentPromotionStatusFS = CurrentPromotionStatusFS.trim();
                // The status text must equal the record's current promotion status exactly; an
                // empty cell is always reported, since this column has no visibility flag.
                if (CurrentPromotionStatusFS != null && !"".equals(CurrentPromotionStatusFS)) {
                    if (!CurrentPromotionStatusFS.equals(demotionModel.getCurrentPromotionStatus())) {
                        throwBindException(loaderHeaderCodeMap.get(CURRENT_STATUS_HEADER).getHeaderLabel() + IS_NOT_VALID, CurrentPromotionStatusFS);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(CURRENT_STATUS_HEADER).getHeaderLabel() + ERROR, CurrentPromotionStatusFS);
                }

                //Start Data for Demotion

                if (periodSeqMap.containsKey(demotionModel.getBatchId())) {
                    Map<Integer, NameValueModel> periodMap = periodSeqMap.get(demotionModel.getBatchId());
                    // Demotion targets the period one sequence below the current one, so that key
                    // must exist. For example, a current sequence of 3 needs key 2, while a
                    // current sequence of 1 needs key 0, which fails unless the map holds it.
                    if (periodMap.containsKey(demotionModel.getCurrentPeriodSequence() - 1)) {
                        // The current period is looked up separately; if its sequence is missing
                        // from the map, the current period fields on the model stay unset, while
                        // the demoted fields can still be filled.
                        NameValueModel currentPeriod = periodMap.get(demotionModel.getCurrentPeriodSequence());
                        if (currentPeriod != null) {
                            demModel.setPeriodId(currentPeriod.getId());
                            demModel.setAcademicTermId(currentPeriod.getSecondId());
                            demModel.setPeriodseq(currentPeriod.getSequence());
                        }
                        NameValueModel demotedPeriod = periodMap.get(demotionModel.getCurrentPeriodSequence() - 1);
                        if (demotedPeriod != null) {
                            demModel.setDemotedPeriodId(demotedPeriod.getId());
                            demModel.setDemotedAcademicTerm(demotedPeriod.getSecondId());
                            demModel.setDemotedPeriodSeq(demotedPeriod.getSequence());
                        }
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(PERIOD_TO_DEMOTED_HEADER).getHeaderLabel() + PERIOD_NOT_FOUND, admissionIdFS);
                    }
                } else {
                    // Cache miss: the map is stored before the sequence check, so other rows of
                    // the same batch reuse it even when this row is rejected.
                    Map<Integer, NameValueModel> periodMap = programBatchPeriodConfigurationService.findPeriodSeqByBatchIdForDemotion(demotionModel.getBatchId());
                    periodSeqMap.put(demotionModel.getBatchId(), periodMap);
                    if (periodMap.containsKey(demotionModel.getCurrentPeriodSequence() - 1)) {
                        NameValueModel currentPeriod = periodMap.get(demotionModel.getCurrentPeriodSequence());
                        if (currentPeriod != null) {
                            demModel.setPeriodId(currentPeriod.getId());
                            demModel.setAcademicTermId(currentPeriod.getSecondId());
                            demModel.setPeriodseq(currentPeriod.getSequence());
                        }
                        NameValueModel demotedPeriod = periodMap.get(demotionModel.getCurrentPeriodSequence() - 1);
                        if (demotedPeriod != null) {
                            demModel.setDemotedPeriodId(demotedPeriod.getId());
                            demModel.setDemotedAcademicTerm(demotedPeriod.getSecondId());
                            demModel.setDemotedPeriodSeq(demotedPeriod.getSequence());
                        }
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(PERIOD_TO_DEMOTED_HEADER).getHeaderLabel() + PERIOD_NOT_FOUND, admissionIdFS);
                    }
                }

                //Validation for Period To be Demoted
                String demotionPeriod = fieldSet.readString(PERIOD_TO_BE_DEMOTED_POS);
                demotionPeriod = demotionPeriod.trim();
                // The file's value must equal the name of the period one sequence below the
                // current one, the same entry that supplied the demoted ids above. This check runs
                // only when the column is visible.
                if (demotionPeriod != null && !"".equals(demotionPeriod) && loaderHeaderCodeMap.get(PERIOD_TO_DEMOTED_HEADER).getIsVisible()) {
                    if (periodSeqMap.containsKey(demotionModel.getBatchId())) {
                        Map<Integer, NameValueModel> periodMap = periodSeqMap.get(demotionModel.getBatchId());
                        if (periodMap.containsKey(demotionModel.getCurrentPeriodSequence() - 1)) {
                            if (!demotionPeriod.equals(periodMap.get(demotionModel.getCurrentPeriodSequence() - 1).getValue())) {
                                throwBindException(loaderHeaderCodeMap.get(PERIOD_TO_DEMOTED_HEADER).getHeaderLabel() + IS_NOT_VALID, demotionPeriod);
                            }
                        } else {
                            throwBindException(loaderHeaderCodeMap.get(PERIOD_TO_DEMOTED_HEADER).getHeaderLabel() + PERIOD_NOT_FOUND, demotionPeriod);
                        }
                    }
                } else {
                    // Empty or hidden branch: only an empty value in a column that is both
                    // mandatory and visible is reported.
                    if (loaderHeaderCodeMap.get(PERIOD_TO_DEMOTED_HEADER).getIsMandatory() && loaderHeaderCodeMap.get(PERIOD_TO_DEMOTED_HEADER).getIsVisible() && demotionPeriod.trim().isEmpty()) {
                        throwBindException(loaderHeaderCodeMap.get(PERIOD_TO_DEMOTED_HEADER).getHeaderLabel() + ERROR, demotionPeriod);
                    }
                }

                //Validation for Enrolled course
                Long enrolledCoursesCount = studentCourseEnrollmentService.findEnrollmentCountByAdmissionAndPeriodId(demotionModel.getAdmissionId(), demotionModel.getPeriodId());
                if (enrolledCoursesCount != null && enrolledCoursesCount > 0) {
                    throwBindException(ENROLLED_IN_COURSES_ERROR, admissionIdFS);
                }


                //Setting value for Saving
                demModel.setSectionId(demotionModel.getSectionId());

                // A row that passes every check returns here with the period, demoted period and
                // section fields filled.
                return demModel;
            } else {
                // The admission id was given but matched no demotion record, so it is reported as
                // invalid together with the value from the file.
                throwBindException(loaderHeaderCodeMap.get(ADMISSION_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, admissionIdFS);
            }
        } else {
            // Empty admission id; every other column is skipped because nothing can be compared
            // without the record.
            throwBindException(loaderHeaderCodeMap.get(ADMISSION_ID_HEADER).getHeaderLabel() + ERROR, admissionIdFS);
        }


        // Reached only after one of the two admission id failure branches returns. A fully
        // validated row returns earlier, so the model returned here has no fields set.
        LOGGER.info("Validation End");
        return demModel;
    }
}
