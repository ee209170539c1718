/*
 * Turns each row of a delimited scholarship nomination import file into an unsaved
 * ScholarshipNominateOrAward with status NOMINATED, after checking every column against stored
 * applicants or students, programs, batches, scholarships and accounting years. The first column
 * picks one of two branches, Applicant or Student. Each branch loads its own header-label map on
 * first use, checks that no column is empty, then looks up and cross-checks the referenced
 * records, reporting any mismatch through throwBindException and emptyString from
 * CommonLoaderMapper. The instance keeps a row counter across calls, so the first call is treated
 * as the header row, and each later row is stamped with its row number. Only the Student branch
 * also links an admission and a program batch period configuration chosen from the student's
 * admissions.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ScholarshipAccountingSetupDAO;
import in.oblaro.academia.server.dao.ScholarshipAwardeeListSetupDAO;
import in.oblaro.academia.server.dao.ScholarshipNominateOrAwardDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantNominationLoaderModel;
import in.oblaro.academia.server.model.StudentNominationLoaderModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AccountingYearService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ScholarshipNominateOrAwardService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.StudentService;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch field-set mapper for scholarship nominations. It holds state between rows, namely
 * two lazily loaded header maps and a row counter, so results depend on the order in which rows
 * are mapped by the same instance.
 */
public class ScholarshipNominationMapper extends CommonLoaderMapper
        implements FieldSetMapper<ScholarshipNominateOrAward> {

    @Autowired
    private StudentService studentService;
    @Autowired
    private AdmissionService admissionService;
    @Autowired
    private ApplicationService applicationService;
    @Autowired
    private ApplicantPersonService applicantPersonService;
    @Autowired
    private PersonService personService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private ProgramService programService;
    @Autowired
    LoaderHeaderService loaderHeaderService;
    @Autowired
    private AcademyLocationService academylocationService;
    @Autowired
    private BatchService batchService;
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;
    @Autowired
    private ScholarshipService scholarshipService;
    @Autowired
    private AccountingYearService accountingYearService;
    @Autowired
    private ScholarshipNominateOrAwardService scholarshipNominateOrAwardService;
    @Autowired
    ScholarshipNominateOrAwardDAO scholarshipNominateOrAwardDAO;
    @Autowired
    ScholarshipAwardeeListSetupDAO scholarshipAwardeeListSetupDAO;

    @Autowired
    ScholarshipAccountingSetupDAO scholarshipAccountingSetupDAO;

    /**
     * Header labels for the applicant layout, keyed by column code such as "APPLICANT_ID". It
     * stays null until the first applicant row and is then reused for every later applicant row on
     * this instance.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMapApplicant = null;
    /**
     * Header labels for the student layout. It is loaded separately, on the first student row,
     * because the student loader code has its own label set.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMapStudent = null;

    /**
     * Loader codes passed to loaderHeaderService to choose which set of header labels to load for
     * each branch.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE_APPLICANT = "nominationApplicant";
    private static final String IMPORT_UTILITY_MASTER_CODE_STUDENT = "nominationStudent";

    /**
     * Zero-based column positions. Positions 1 and 2 are shared by applicant and student columns,
     * because the first column decides whether a row describes an applicant or a student.
     */
    private static final int APPLICABLE_FOR = 0;
    private static final int APPLICANT_ID = 1;
    private static final int APPLICANT_NAME = 2;
    private static final int STUDENT_ID = 1;
    private static final int STUDENT_NAME = 2;
    private static final int EXTERNAL_REFERENCE_NUMBER_1 = 3;
    private static final int PROGRAM_ID_NAME = 4;
    private static final int BATCH_ID_NAME = 5;
    private static final int BURSARY_NAME_ID = 6;
    private static final int ACCOUNTING_YEAR = 7;
    private static final int SCHOLARSHIP_CATEGORY = 8;

    /**
     * Messages passed to throwBindException. The offending raw column value goes with each
     * message.
     */
    private static final String INVALID_PROGRAM_CODE = "Program ID/Name is Invalid";
    private static final String INVALID_BATCH_ID_NAME = "BatchId is invalid";
    private static final String INVALID_SCHOLARSHIP_CODE = "Scholarship ID/Name is Invalid";
    private static final String INVALID_EXTERNAL_REFERENCE = "External Reference Number 1 is Invalid";
    private static final String INVALID_STUDENT_CODE = "Student ID/Name is Invalid";
    private static final String INVALID_APPLICANT_CODE = "Applicant ID/Name is Invalid";
    private static final String INVALID_APPLICABLE_FOR = "Applicable For is Invalid";
    private static final String INVALID_ACCOUNTING_YEAR = "Accounting Year is Invalid";
    private static final String INVALID_SCHOLARSHIP_CATEGORY = "Scholarship Category is Invalid";
    private static final String APPLICABLE_FOR_CANT_BE_NULL_OR_EMPTY = "Applicable for can't be null or empty";
    private static final String ALREADY_NOMINATED_APPLICATION = "Already Nominated Application";
    private static final String ALREADY_NOMINATED_STUDENT = "Already Nominated Student";
    /**
     * Counts calls to mapFieldSet on this instance, header row included. Nothing in this class
     * resets it, so only the very first call is skipped as a header.
     */
    private int rowNumber = 0;


    /**
     * Builds one nomination from one row. Checks run in a fixed order (empty columns, code/name
     * splits, lookups, duplicate nomination, then attaching entities), so the first failing check
     * decides which message is reported. Later steps dereference looked-up records directly, so
     * they rely on the earlier throwBindException calls not returning.
     */
    @Override
    public ScholarshipNominateOrAward mapFieldSet(FieldSet fieldSet) throws BindException {
        ScholarshipNominateOrAward scholarshipNominateOrAward = new ScholarshipNominateOrAward();
        // The status is set before the header test, so the header call also returns a nomination
        // with status NOMINATED and nothing else filled in.
        scholarshipNominateOrAward.setStatus(ScholarshipNominateOrAwardStatus.NOMINATED);

        // The first call (rowNumber 0) is the header line, so all validation is skipped for it.
        if (rowNumber != 0) {

            // The value is trimmed before the empty check, so a cell holding only spaces counts as
            // empty. The error still shows the untrimmed value.
            String applicationFor = fieldSet.readString(APPLICABLE_FOR).trim();
            if (StringUtils.isEmpty(applicationFor)) {
                // An empty APPLICABLE_FOR cell fails here, before any branch is chosen.
                throwBindException(APPLICABLE_FOR_CANT_BE_NULL_OR_EMPTY, fieldSet.readString(APPLICABLE_FOR));
            }

            // The value is matched case-insensitively, so "applicant" and "APPLICANT" both select
            // this branch.
            if (applicationFor != null && applicationFor.equalsIgnoreCase("Applicant")) { //if applicable for field is equal to Applicant

                // The header labels depend on the location's terminology. When the logged-in
                // location's terminology code is "School" in any case, the school label set is
                // loaded; any other value loads the other set.
                if (loaderHeaderCodeMapApplicant == null) {
                    Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
                    AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
                    String terminology = academyLocation.getTerminology().getCodeName();
                    boolean isSchool = "School".equalsIgnoreCase(terminology);
                    loaderHeaderCodeMapApplicant = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE_APPLICANT);
                }

                // Each column is checked for emptiness under its header label. The loaded map must
                // hold every key used here, because each get result is dereferenced without a null
                // test.
                emptyString(loaderHeaderCodeMapApplicant.get("APPLICABLE_FOR").getHeaderLabel(), fieldSet.readString(APPLICABLE_FOR));
                emptyString(loaderHeaderCodeMapApplicant.get("APPLICANT_ID").getHeaderLabel(), fieldSet.readString(APPLICANT_ID));
                emptyString(loaderHeaderCodeMapApplicant.get("APPLICANT_NAME").getHeaderLabel(), fieldSet.readString(APPLICANT_NAME).trim());
                emptyString(loaderHeaderCodeMapApplicant.get("EXTERNAL_REFERENCE_NUMBER_1").getHeaderLabel(), fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1));
                emptyString(loaderHeaderCodeMapApplicant.get("PROGRAM_ID_NAME").getHeaderLabel(), fieldSet.readString(PROGRAM_ID_NAME));
                emptyString(loaderHeaderCodeMapApplicant.get("BATCH").getHeaderLabel(), fieldSet.readString(BATCH_ID_NAME));
                emptyString(loaderHeaderCodeMapApplicant.get("BURSARY_NAME_ID").getHeaderLabel(), fieldSet.readString(BURSARY_NAME_ID));
                emptyString(loaderHeaderCodeMapApplicant.get("ACCOUNTING_YEAR").getHeaderLabel(), fieldSet.readString(ACCOUNTING_YEAR));
                emptyString(loaderHeaderCodeMapApplicant.get("SCHOLARSHIP_CATEGORY").getHeaderLabel(), fieldSet.readString(SCHOLARSHIP_CATEGORY));
                //checked the field for empty

                if (fieldSet.readString(PROGRAM_ID_NAME).trim().split("/").length < 2) {
                    // A cell without a "/" splits into one part, so it fails here before index 1
                    // is read below.
                    throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                }
                // For "PRG01 / BSc Computing" the code is "PRG01" and the name is "BSc Computing".
                // Parts after a second "/" are dropped, so a stored name that itself contains "/"
                // cannot match.
                String programCode = fieldSet.readString(PROGRAM_ID_NAME).trim().split("/")[0].trim();
                String programName = fieldSet.readString(PROGRAM_ID_NAME).trim().split("/")[1].trim();

                // The scholarship cell uses the same "code/name" form as the program cell and gets
                // the same two-part check.
                if (fieldSet.readString(BURSARY_NAME_ID).trim().split("/").length < 2) {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }
                String bursaryCode = fieldSet.readString(BURSARY_NAME_ID).trim().split("/")[0].trim();
                String bursaryName = fieldSet.readString(BURSARY_NAME_ID).trim().split("/")[1].trim();

                //Applicable For- Applicant
                String batchIdName = fieldSet.readString(BATCH_ID_NAME).trim();
                // The applicant is found only by the code in APPLICANT_ID. In this branch the
                // APPLICANT_NAME column is checked only for emptiness and is never compared with
                // stored data.
                Application application = applicationService.findByApplicationCode(fieldSet.readString(APPLICANT_ID).trim());
                if (null == application) {
                    throwBindException(INVALID_APPLICANT_CODE, fieldSet.readString(APPLICANT_ID));
                }
                // The program is looked up by code. Its stored code and name must then both equal
                // the cell's parts exactly, case included.
                Program program = programService.findProgramByCode(programCode);
                if (null == program) {
                    throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                }
                if (program != null && !program.getProgramCode().equals(programCode.trim())) {
                    throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                }
                if (program != null && !program.getProgramName().equals(programName.trim())) {
                    throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                }

                // The scholarship gets the same code-then-exact-code-and-name check as the
                // program.
                Scholarship scholarship = scholarshipService.findByScholarCode(bursaryCode.trim());
                if (null == scholarship) {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }

                if (scholarship != null && !scholarship.getScholarshipCode().equals(bursaryCode.trim())) {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }
                if (scholarship != null && !scholarship.getScholarshipName().equals(bursaryName.trim())) {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }

                // These dereferences assume the null checks above have already stopped the row.
                Long applicantId = application.getId();
                Long programId = program.getId();
                Long scholarshipId = scholarship.getId();
                String scholarshipCategory = fieldSet.readString(SCHOLARSHIP_CATEGORY).trim();

                // The typed year must match a stored accounting year, and the stored value must
                // equal the trimmed cell text exactly.
                String accountingYear = fieldSet.readString(ACCOUNTING_YEAR).trim();
                AccountingYear ay = accountingYearService.findByAccountingYear(accountingYear);
                if (null == ay) {
                    throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));
                }

                if (ay != null && !ay.getAccountingYear().equals(accountingYear)) {
                    throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));
                }
                Long accountingYearId = ay.getId();


                // The scholarship must have an accounting setup for the chosen year. If it has
                // none, the row is rejected with the scholarship message rather than the year
                // message.
                ScholarshipAccountingSetup scholarshipAccountingSetup = scholarshipAccountingSetupDAO.findAccountingSetupByScholarshipIdAndAccountingYearId(scholarship.getId(),accountingYearId);
                if (scholarshipAccountingSetup == null) {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }

                // an existing nomination blocks a new one unless it was already awarded or rejected
                ScholarshipNominateOrAward temp = scholarshipNominateOrAwardDAO.getScholarshipNominateApartRejectDeclineAwarded(null, applicantId, programId, scholarshipCategory, scholarshipId, accountingYearId);
                // No open nomination for the same applicant, program, category, scholarship and
                // year lets the row through. A nomination that is found blocks the row unless the
                // awardee list records it as awarded or rejected.
                if (null != temp) {
                    Boolean isAwardedOrRejected = scholarshipAwardeeListSetupDAO.isAwardedOrRejectedAwardStatus(temp.getId());
                    if(!isAwardedOrRejected) {
                        throwBindException(ALREADY_NOMINATED_APPLICATION, fieldSet.readString(APPLICANT_ID));
                    }
                }

                // The target type is recorded after the duplicate check, so a rejected row never
                // gets this far.
                scholarshipNominateOrAward.setApplicableFor(UserTypeDashBoard.APPLICANT);

                // The external reference is compared only when the applicant has a person with an
                // external reference. If either is missing, no check runs and the applicant is not
                // attached to the record.
                if (application != null) {
                    if (application.getPerson() != null && application.getPerson().getExternalSysRefOne() != null) {
                        if (application.getPerson().getExternalSysRefOne().equals(fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1).trim())) {
                            scholarshipNominateOrAward.setApplicant(application);
                        } else {
                            throwBindException(INVALID_EXTERNAL_REFERENCE, fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1));
                        }
                    }
                } else {
                    throwBindException(INVALID_APPLICANT_CODE, fieldSet.readString(APPLICANT_ID));
                }

                // The program name is compared a second time. The program is attached only when
                // that comparison passes.
                if (program != null) {
                    if (!program.getProgramName().equals(programName.trim())) {
                        throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                    } else {
                        scholarshipNominateOrAward.setProgram(program);
                    }
                } else {
                    throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                }

                // A single-element list, because the listing query takes a list of program ids.
                List<Long> programIds = Arrays.asList(programId);

                // Fetches the applicant listing for this one program, with every other filter left
                // null. The listing is used only to confirm the applicant's batch below.
                List<ApplicantNominationLoaderModel> applicationDetail = applicationService.fetchTheListofApplicantForImportUtiltyForScholarshipNomination(null, programIds, null, null, null, null);

                batchService.findBatchByBatchName(batchIdName);
                // An empty batch cell is reported with its own message in the else branch at the
                // end of this block.
                if (batchIdName != null && !batchIdName.equalsIgnoreCase("")) {
                    // The batch must exist under this program. The same name under another program
                    // does not count.
                    Batch batch = batchService.findByProgramIdAndBatchName(program.getId(), batchIdName);
                    if (batch == null) {
                        throwBindException(INVALID_BATCH_ID_NAME, batchIdName);
                    }
                    // Each listing entry for this applicant must carry exactly the batch name
                    // typed, case included. If the applicant has no entry, no batch is set and no
                    // error is raised here.
                    for (ApplicantNominationLoaderModel model : applicationDetail) {
                        if (model.getApplicantId().equals(applicantId)) {
                            if (model.getBatchName().equals(batchIdName)) {
                                scholarshipNominateOrAward.setBatch(batch);
                            }else {
                                throwBindException(INVALID_BATCH_ID_NAME, batchIdName);
                            }
                        }
                    }
                } else {
                    throwBindException("batch can not be empty", batchIdName);
                }


                // With the name already confirmed, the scholarship's stored category, as text,
                // must equal the typed category ignoring case. Only then is the scholarship
                // attached.
                if (scholarship != null) {
                    if (!scholarship.getScholarshipName().equals(bursaryName.trim())) {
                        throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                    } else if (!scholarship.getScholarshipCategory().toString().equalsIgnoreCase(scholarshipCategory)) {
                        throwBindException(INVALID_SCHOLARSHIP_CATEGORY, fieldSet.readString(SCHOLARSHIP_CATEGORY));
                    } else {
                        scholarshipNominateOrAward.setScholarship(scholarship);
                    }
                    // The new code is the code of the nomination returned by findByScholarshipId
                    // plus one, or 1000 when none is returned or it has no code. For example, a
                    // returned code of 1042 gives 1043.
                    if (scholarship.getId() != null) {
                        ScholarshipNominateOrAward snoa = scholarshipNominateOrAwardService.findByScholarshipId(scholarship.getId());
                        if (snoa != null && snoa.getCode() != null) {
                            scholarshipNominateOrAward.setCode(snoa.getCode() + 1);
                        } else {
                            scholarshipNominateOrAward.setCode(1000l);
                        }
                    }

                } else {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }

                // The accounting year is attached only when it holds a year value. Otherwise the
                // row fails with the year message.
                if (ay != null && ay.getAccountingYear() != null) {
                    scholarshipNominateOrAward.setAccountingYear(ay);
                } else {
                    throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));
                }


                // Category must also be one of NOMINATION, NSFAS or NRF, ignoring case. This runs
                // after the scholarship comparison, so a value that matches the scholarship but
                // not this list still fails.
                if (scholarshipCategory != null && !scholarshipCategory.equalsIgnoreCase("NOMINATION") && !scholarshipCategory.equalsIgnoreCase("NSFAS") && !scholarshipCategory.equalsIgnoreCase("NRF")) {
                    throwBindException(INVALID_SCHOLARSHIP_CATEGORY, fieldSet.readString(SCHOLARSHIP_CATEGORY));
                }
            } else if (applicationFor != null && applicationFor.equalsIgnoreCase("Student")) {

                // The student label map is loaded the same way as the applicant map, but with the
                // student loader code.
                if (loaderHeaderCodeMapStudent == null) {
                    Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
                    AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
                    String terminology = academyLocation.getTerminology().getCodeName();
                    boolean isSchool = "School".equalsIgnoreCase(terminology);
                    loaderHeaderCodeMapStudent = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE_STUDENT);
                }

                // Keys here are the student column codes. STUDENT_NAME is not trimmed before the
                // empty check, unlike APPLICANT_NAME.
                emptyString(loaderHeaderCodeMapStudent.get("APPLICABLE_FOR").getHeaderLabel(), fieldSet.readString(APPLICABLE_FOR));
                emptyString(loaderHeaderCodeMapStudent.get("STUDENT_ID").getHeaderLabel(), fieldSet.readString(STUDENT_ID));
                emptyString(loaderHeaderCodeMapStudent.get("STUDENT_NAME").getHeaderLabel(), fieldSet.readString(STUDENT_NAME));
                emptyString(loaderHeaderCodeMapStudent.get("EXTERNAL_REFERENCE_NUMBER_1").getHeaderLabel(), fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1));
                emptyString(loaderHeaderCodeMapStudent.get("PROGRAM_ID_NAME").getHeaderLabel(), fieldSet.readString(PROGRAM_ID_NAME));
                emptyString(loaderHeaderCodeMapStudent.get("BATCH").getHeaderLabel(), fieldSet.readString(BATCH_ID_NAME));
                emptyString(loaderHeaderCodeMapStudent.get("BURSARY_NAME_ID").getHeaderLabel(), fieldSet.readString(BURSARY_NAME_ID));
                emptyString(loaderHeaderCodeMapStudent.get("ACCOUNTING_YEAR").getHeaderLabel(), fieldSet.readString(ACCOUNTING_YEAR));
                emptyString(loaderHeaderCodeMapStudent.get("SCHOLARSHIP_CATEGORY").getHeaderLabel(), fieldSet.readString(SCHOLARSHIP_CATEGORY));
                //checked the field for empty

                if (fieldSet.readString(PROGRAM_ID_NAME).trim().split("/").length < 2) {
                    throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                }
                // The parts are not trimmed here, but every use below calls trim, so " PRG01 "
                // still matches "PRG01".
                String programCode = fieldSet.readString(PROGRAM_ID_NAME).trim().split("/")[0];
                String programName = fieldSet.readString(PROGRAM_ID_NAME).trim().split("/")[1];

                if (fieldSet.readString(BURSARY_NAME_ID).trim().split("/").length < 2) {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }
                String bursaryCode = fieldSet.readString(BURSARY_NAME_ID).trim().split("/")[0];
                String bursaryName = fieldSet.readString(BURSARY_NAME_ID).trim().split("/")[1];

                //Applicable For- Student
                String batchIdName = fieldSet.readString(BATCH_ID_NAME).trim();
                // The student is found only by the code in STUDENT_ID. The name column is used
                // only in the empty check and in one error message.
                Student student = studentService.findByStudentCode(fieldSet.readString(STUDENT_ID).trim());
                if (null == student) {
                    throwBindException(INVALID_STUDENT_CODE, fieldSet.readString(STUDENT_ID));
                }

                // The program and scholarship checks match the applicant branch: lookup by code,
                // then exact comparison of code and name.
                Program program = programService.findProgramByCode(programCode.trim());
                if (null == program) {
                    throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                }

                if (program != null && !program.getProgramCode().equals(programCode.trim())) {
                    throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                }
                if (program != null && !program.getProgramName().equals(programName.trim())) {
                    throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                }

                Scholarship scholarship = scholarshipService.findByScholarCode(bursaryCode.trim());
                if (null == scholarship) {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }

                if (scholarship != null && !scholarship.getScholarshipCode().equals(bursaryCode.trim())) {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }
                if (scholarship != null && !scholarship.getScholarshipName().equals(bursaryName.trim())) {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }

                // These dereferences assume the null checks above have already stopped the row.
                Long studentId = student.getId();
                Long programId = program.getId();
                Long scholarshipId = scholarship.getId();
                String scholarshipCategory = fieldSet.readString(SCHOLARSHIP_CATEGORY).trim();

                // The year is resolved and compared exactly, as in the applicant branch.
                String accountingYear = fieldSet.readString(ACCOUNTING_YEAR).trim();
                AccountingYear ay = accountingYearService.findByAccountingYear(accountingYear);
                if (null == ay) {
                    throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));
                }

                if (ay != null && !ay.getAccountingYear().equals(accountingYear)) {
                    throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));
                }
                Long accountingYearId = ay.getId();


                // A scholarship with no accounting setup for the year is rejected here as well.
                ScholarshipAccountingSetup scholarshipAccountingSetup = scholarshipAccountingSetupDAO.findAccountingSetupByScholarshipIdAndAccountingYearId(scholarship.getId(),accountingYearId);
                if (scholarshipAccountingSetup == null) {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }

                // an existing nomination blocks a new one unless it was already awarded or rejected
                ScholarshipNominateOrAward temp = scholarshipNominateOrAwardDAO.getScholarshipNominateApartRejectDeclineAwarded(studentId, null, programId, scholarshipCategory, scholarshipId, accountingYearId);
                // Only a nomination that is found and not marked awarded or rejected blocks the
                // student.
                if (null != temp) {
                    Boolean isAwardedOrRejected = scholarshipAwardeeListSetupDAO.isAwardedOrRejectedAwardStatus(temp.getId());
                    if (!isAwardedOrRejected) {
                            throwBindException(ALREADY_NOMINATED_STUDENT, fieldSet.readString(STUDENT_ID));
                    }
                }

                scholarshipNominateOrAward.setApplicableFor(UserTypeDashBoard.STUDENT);

                // The student is attached before the external reference check. A failure there
                // still ends the row.
                if (student != null) {
                    scholarshipNominateOrAward.setStudent(student);
                } else {
                    throwBindException(INVALID_STUDENT_CODE, fieldSet.readString(STUDENT_NAME));
                }

                if (student != null) {
                    // The person is fetched by student id. Unlike the applicant branch, a missing
                    // person or a missing external reference is an error here, not a skipped
                    // check.
                    Person studentPerson = personService.findPersonByStudentId(student.getId());
                    if (studentPerson != null && studentPerson.getExternalSysRefOne() != null) {
                        if (!studentPerson.getExternalSysRefOne().equals(fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1).trim())) {
                            throwBindException(INVALID_EXTERNAL_REFERENCE, fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1));
                        }
                    } else {
                        throwBindException(INVALID_EXTERNAL_REFERENCE, fieldSet.readString(EXTERNAL_REFERENCE_NUMBER_1));
                    }
                }

                // The program name is rechecked before the program is attached, as in the
                // applicant branch.
                if (program != null) {
                    if (!program.getProgramName().equals(programName.trim())) {
                        throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                    } else {
                        scholarshipNominateOrAward.setProgram(program);
                    }
                } else {
                    throwBindException(INVALID_PROGRAM_CODE, fieldSet.readString(PROGRAM_ID_NAME));
                }

                List<Long> programIds = Arrays.asList(programId);

                // Fetches the student listing for this one program. It is used only to confirm
                // which batch the student is in.
                List<StudentNominationLoaderModel> studentDetails = studentService.fetchTheListofStudentForImportUtiltyForScholarshipNomination(null, programIds, null, null, null, null);

                batchService.findBatchByBatchName(batchIdName);
                // The batch must be non-empty and must exist under this program.
                if (batchIdName != null && !batchIdName.equalsIgnoreCase("")) {
                    Batch batch = batchService.findByProgramIdAndBatchName(program.getId(), batchIdName);
                    if (batch == null) {
                        throwBindException(INVALID_BATCH_ID_NAME, batchIdName);
                    }
                    // Every listing entry for this student must carry exactly the typed batch
                    // name. A student with no entry gets no batch here and is caught by the check
                    // further down.
                    for (StudentNominationLoaderModel model : studentDetails) {
                        if (model.getStudentId().equals(studentId)) {
                            if (model.getBatchName().equals(batchIdName)) {
                                scholarshipNominateOrAward.setBatch(batch);
                            }else {
                                throwBindException(INVALID_BATCH_ID_NAME, batchIdName);
                            }
                        }
                    }
                } else {
                    throwBindException("batch can not be empty", batchIdName);
                }


                // The name and category comparisons and the code numbering are the same as in the
                // applicant branch. For example, no returned code gives 1000.
                if (scholarship != null) {
                    if (!scholarship.getScholarshipName().equals(bursaryName.trim())) {
                        throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                    } else if (!scholarship.getScholarshipCategory().toString().equalsIgnoreCase(scholarshipCategory)) {
                        throwBindException(INVALID_SCHOLARSHIP_CATEGORY, fieldSet.readString(SCHOLARSHIP_CATEGORY));
                    } else {
                        scholarshipNominateOrAward.setScholarship(scholarship);
                    }
                    if (scholarship.getId() != null) {
                        ScholarshipNominateOrAward snoa = scholarshipNominateOrAwardService.findByScholarshipId(scholarship.getId());
                        if (snoa != null && snoa.getCode() != null) {
                            scholarshipNominateOrAward.setCode(snoa.getCode() + 1);
                        } else {
                            scholarshipNominateOrAward.setCode(1000l);
                        }
                    }

                } else {
                    throwBindException(INVALID_SCHOLARSHIP_CODE, fieldSet.readString(BURSARY_NAME_ID));
                }

                // The accounting year is attached only when it holds a year value.
                if (ay != null && ay.getAccountingYear() != null) {
                    scholarshipNominateOrAward.setAccountingYear(ay);
                } else {
                    throwBindException(INVALID_ACCOUNTING_YEAR, fieldSet.readString(ACCOUNTING_YEAR));
                }


                // The fixed category list applies to students as well.
                if (scholarshipCategory != null && !scholarshipCategory.equalsIgnoreCase("NOMINATION") && !scholarshipCategory.equalsIgnoreCase("NSFAS") && !scholarshipCategory.equalsIgnoreCase("NRF")) {
                    throwBindException(INVALID_SCHOLARSHIP_CATEGORY, fieldSet.readString(SCHOLARSHIP_CATEGORY));
                }

                // Chooses which admission and period configuration the nomination refers to, using
                // the student's admissions for this program and batch.
                if(studentId != null) {
                    // The student is reloaded by id, and its status decides below whether it
                    // counts as inactive.
                    Student studentTemp = studentService.findById(studentId);
                    List<Long> programIdList = Stream.of(programId).collect(Collectors.toList());
                    // Reads the batch set by the loop above, so a student with no matching listing
                    // entry has no batch and is reported as an invalid batch.
                    if (scholarshipNominateOrAward.getBatch() == null) {
                        throwBindException(INVALID_BATCH_ID_NAME, batchIdName);
                    }
                    // The search criteria take single-element lists for program and batch, plus
                    // the student id taken from the attached student.
                    List<Long> batchIdList = Stream.of(scholarshipNominateOrAward.getBatch().getId()).collect(Collectors.toList());
                    ProgSlctnProcessSearchCriteria model = new ProgSlctnProcessSearchCriteria();
                    model.setStudentId(scholarshipNominateOrAward.getStudent().getId());
                    model.setProgramId(programIdList);
                    model.setBatchId(batchIdList);
                    List<Admission> admissionList = admissionService.findByProgBatchSeatType(model,false);
                    // An admission counts as active only when its flag is exactly TRUE. A null
                    // flag counts as inactive.
                    boolean hasActive = admissionList!=null && admissionList.stream().anyMatch(admission -> Boolean.TRUE.equals(admission.getActiveStatus()));
                    if(hasActive) {
                        // latest active admission by admission date
                        Admission latestAdmission = admissionList!=null ? admissionList.stream()
                                .filter(admission -> Boolean.TRUE.equals(admission.getActiveStatus()))
                                .max(Comparator.comparing(Admission::getAdmissionDate,
                                        Comparator.nullsLast(Comparator.naturalOrder())))
                                .orElse(null)
                                : null;
                        // Only the id is copied into a new Admission, so the nomination references
                        // the chosen admission without holding the loaded object. With two active
                        // admissions, the one with the later admission date wins, and a null date
                        // loses to any non-null one.
                        Admission adm = new Admission();
                        adm.setId(latestAdmission.getId());
                        scholarshipNominateOrAward.setAdmission(adm);

                        // The period configuration of the chosen admission is linked by id in the
                        // same way.
                        ProgramBatchPeriodConfiguration pbpc = new ProgramBatchPeriodConfiguration();
                        pbpc.setId(latestAdmission.getProgramBatchPeriodConfiguration().getId());
                        scholarshipNominateOrAward.setProgBatchPeriodConfig(pbpc);
                        
                    } else{
                        // admission with the latest program batch exit date
                        Admission latestExitAdmission = admissionList != null
                                ? admissionList.stream()
                                .filter(Objects::nonNull)
                                .max(Comparator.comparing(
                                        admission -> admission.getProgramBatchStudents() != null
                                                ? admission.getProgramBatchStudents().stream()
                                                .filter(Objects::nonNull)
                                                .map(ProgramBatchStudent::getExitDate)
                                                .filter(Objects::nonNull)
                                                .max(Comparator.naturalOrder())
                                                .orElse(null)
                                                : null,
                                        Comparator.nullsLast(Comparator.naturalOrder())))
                                .orElse(null)
                                : null;
                        // An inactive student, or a missing or inactive chosen admission, is accepted
                        // only when the scholarship allows inactive students. Only then are an
                        // existing admission and its period configuration linked. Otherwise those
                        // links stay unset.
                        if(!studentTemp.getStatus()|| latestExitAdmission == null || !Boolean.TRUE.equals(latestExitAdmission.getActiveStatus())){
                            // This branch is reached only when no admission is active, so the test
                            // above always holds and this flag decides. For example, a student
                            // whose admissions are all inactive is refused when the scholarship
                            // disallows inactive students.
                            if(!scholarshipNominateOrAward.getScholarship().getWhetherAllowInactiveStudents()){
                                throwBindException("Can't process, the selected scholarship is not allowed for inactive students",studentTemp.getPrintName());
                            } else if (latestExitAdmission != null) {
                                Admission adm = new Admission();
                                adm.setId(latestExitAdmission.getId());
                                scholarshipNominateOrAward.setAdmission(adm);

                                ProgramBatchPeriodConfiguration pbpc = new ProgramBatchPeriodConfiguration();
                                pbpc.setId(latestExitAdmission.getProgramBatchPeriodConfiguration().getId());
                                scholarshipNominateOrAward.setProgBatchPeriodConfig(pbpc);
                            }

                        }
                    }
                }
            } else {
                // Any value other than Applicant or Student, ignoring case, is rejected.
                throwBindException(INVALID_APPLICABLE_FOR, fieldSet.readString(APPLICABLE_FOR));
            }


            // Counting the header as row 1, the third call (rowNumber 2) stores 3, which matches
            // the row's position in the file.
            scholarshipNominateOrAward.setRowNumber(rowNumber + 1);
        }
        // The counter also advances on the header call, so every row after it goes through
        // validation.
        rowNumber++;
        return scholarshipNominateOrAward;
    }
}
