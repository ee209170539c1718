/*
 * Turns one row of an existing-students import file into a WSBigObjectForExistingStudentAdmission
 * that places an already registered student into a program, batch, seat type, period and section.
 * mapFieldSet reads nine fixed columns and resolves each against stored data in a set order:
 * academy location, the student found by code, the external reference, then a nested chain from
 * program to batch, seat type, period and section, and finally the admission date. Per-column
 * rules (mandatory flag, default value, display label) come from a loader header map that is
 * loaded once, keyed by header code. A blank cell falls back to its header's default before it is
 * checked. Each failed check passes a message and the offending value to throwBindException. The
 * row counter, the header map and the academy location map stay on the instance from one call to
 * the next.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroup;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.DirectApplicationUtils;
import in.oblaro.academia.server.batch.util.WSBigObjectForExistingStudentAdmission;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AutoExpiryApplicationProgramModel;
import in.oblaro.academia.server.model.ProgramBatchSeatTypeModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.SouthAfricanValidationService;
import in.oblaro.academia.server.service.UserService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

public class ImportExistingStudentsMapper extends CommonLoaderMapper implements FieldSetMapper<WSBigObjectForExistingStudentAdmission> {

    /**
     * Header codes used as keys into loaderHeaderCodeMap, one per column. Each lookup in
     * mapFieldSet dereferences the map entry directly, so the map must hold an entry for every one
     * of these codes.
     */
    private static final String ACADEMY_LOCATION_HEADER = "ACADEMY_LOCATION_HEADER";
    private static final String STUDENT_ID_HEADER = "STUDENT_ID_HEADER";
    private static final String EXTERNAL_SYSTEM_REFERENCE_HEADER = "EXTERNAL_SYSTEM_REFERENCE_HEADER";
    private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
    private static final String BATCH_HEADER = "BATCH_HEADER";
    private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
    private static final String PERIOD_HEADER = "PERIOD_HEADER";
    private static final String SECTION_HEADER = "SECTION_HEADER";
    private static final String ADMISSION_DATE_HEADER = "ADMISSION_DATE_HEADER";

    @Autowired
    private DirectApplicationUtils directApplicationUtils;
    @Autowired
    ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
    @Autowired
    private ApplicationService applicationService;
    @Autowired
    private ApplicationProgramService applicationProgramService;
    @Autowired
    private UserService userService;
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;
    @Autowired
    private ProgramDAO programDAO;
    @Autowired
    private BatchDAO batchDAO;

    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Autowired
    private SectionDAO sectionDAO;
    @Autowired
    private AcademiaHelper academiaHelper ;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private AdmissionService admissionService;
    @Autowired
    SouthAfricanValidationService southAfricanValidationService;

    private static final Logger LOGGER = LogManager.getLogger();

    private static final String LOGGER_INFO = "Welcome to Student details mapping";
    /**
     * Filled lazily on the first mapFieldSet call and reused for every later row on this instance,
     * so the header rules in force are those of the logged-in academy location's terminology at
     * that moment.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
    /**
     * Loader code passed to loaderHeaderService to select this import's header definitions.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "importExistingStudents";

    /** Column positions in the import file, read by mapFieldSet. */
    private static final int ACADEMY_LOCATION_HEADER_INDEX = 0;
    private static final int STUDENT_ID_HEADER_INDEX = 1;
    private static final int EXTERNAL_SYSTEM_REFERENCE_HEADER_INDEX = 2;
    private static final int PROGRAM_HEADER_INDEX = 3;
    private static final int BATCH_HEADER_INDEX = 4;
    private static final int SEAT_TYPE_HEADER_INDEX = 5;
    private static final int PERIOD_HEADER_INDEX = 6;
    private static final int SECTION_HEADER_INDEX = 7;
    private static final int ADMISSION_DATE_HEADER_INDEX = 8;
    /**
     * Messages passed to throwBindException, either alone or followed by the offending cell value
     * or a header label.
     */
    private static final String ACADEMY_LOCATION_VALID_EROOR_MSG = "Academy Loaction is not valid.";
    private static final String ACADEMY_LOCATION_CANNOT_EMPTY = "Academy Loaction cannot empty or null";

    private static final String INVALID_PROGRAM = "Invalid Program.";

    private static final String PROGRAM_ERROR_MSG = "Program can't be null or Empty";

    private static final String ADMISSION_DATE_ERROR = "Admission Date can't be null or Empty";
    private static final String SECTION_ERROR = "Section can't be null or Empty";
    private static final String INVALID_BATCH = "Invalid Batch or this batch is not exist in the system";

    private static final String BATCH_ERROR_MSG = "Batch can't be null or Empty";
    private static final String INVALID_SEAT_TYPE = "Seat Type is not valid or not exist in the system";

    private static final String SEAT_TYPE_ERROR_MSG = "Seat Type can't be nul or emapty.";
    private static final String INVALID_PERIOD = "Period is not valid or not Exist in the System";

    private static final String PERIO_ERROR_MSG = "Period can't be empty or null";
    private static final String APPLICATION_ID_ERROR_MSG = "Student ID already exist,Please use different Application ID";

    private static final String PBST_ID_ERROR_MSG = "This program has already assigned for student,Please select another program,batch,seat type";
    private static final String STUDENT_ID_ERROR = "Student ID can't be empty or null";

    private static final String STUDENT_ID_VALID_ERROR_MSG = "Student ID Not Exist";
    private static final String INVALID_ADMISSION_DATE = "Invalid AdmissionDate";
    private static final String EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG = "Character limit of 50 exceeds, please verify";
    private static final String EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG1 = "Please enter valid SU number, SU Number does not match with Student Id";

    private static final String NOT_EMPTY = " can not be empty or null";

    private static final String SEAT_CAPACITY_FULL = "Seat capacity is full for '%s', '%s', '%s' ";
    private static final String LICENCE_ERROR = "Licensing limit exceeded Maximum allowed is";
    private static final String INVALID_SECTION = "Invalid Section,according to period the section is not exist";
    /**
     * Counts rows mapped by this instance. Zero marks the first call, which builds the academy
     * location map. The value reported on each row is the count plus one.
     */
    private int rowNumber = 0;
    @Autowired
    private EntitlementService entitlementService;
    /**
     * Lower-cased "academy name + space + location name" mapped to the location id, built once by
     * initializeAcademyLocationMap.
     */
    private Map<String, Long> academyLocationValueAndIdMap = new HashMap<>();

    /**
     * Returns true when the header is not mandatory or the value is non-blank. A header code with
     * no map entry counts as optional. For a mandatory header labelled "Section" with a blank
     * value, it passes "Section can not be empty or null" to throwBindException. It reads
     * loaderHeaderCodeMap, which mapFieldSet fills on its first call.
     */
    public Boolean validateNullOrEmpty(String value,String headerCode) throws BindException {
        LoaderHeader loaderHeaderObj = loaderHeaderCodeMap.get(headerCode);
        Boolean optional = false;
        if (loaderHeaderObj != null &&
                loaderHeaderObj
                        .getIsMandatory() == Boolean.TRUE) {
            if (StringUtils.isNotBlank(value)) {
                optional = true;
            } else {
                String defaultLabel = loaderHeaderObj.getHeaderLabel();
                throwBindException(defaultLabel+ NOT_EMPTY,value);
            }
        }else {
            optional =true;
        }
        return optional;
    }


    @Override
    public WSBigObjectForExistingStudentAdmission mapFieldSet(FieldSet fieldSet) throws BindException {
        LOGGER.debug(LOGGER_INFO);
        // Row counter is still zero only on the first call, so the location map is built once per
        // instance before any row is counted.
        if(rowNumber == 0) {
            initializeAcademyLocationMap();
        }
        ++rowNumber;

        // The active student count is fetched before the entitlement check so that, if the check
        // throws, the error can quote it, e.g. "Licensing limit exceeded Maximum allowed is" with
        // "250 records".
        int allowedStudentCount=0;
        allowedStudentCount=this.entitlementService.verifyTotalActiveStudentCount();
        try{
            this.entitlementService.verifyTotalActiveStudentEntitlement();
        } catch (Exception e){
            throwBindException(LICENCE_ERROR,allowedStudentCount+" records");
        }
        // Result objects are created empty up front. The checks below fill them in piece by piece,
        // and all of them are attached to the result at the end.
        WSBigObjectForExistingStudentAdmission wsBigObjectForAdmission = new WSBigObjectForExistingStudentAdmission();
        WSApplication wsApplication= new WSApplication();
        WSApplicantPerson wsApplicantPerson= new WSApplicantPerson();
        WSApplicationProgram wsApplicationProgram= new WSApplicationProgram();
        WSApplicationAdmissionDetail wsApplicationAdmissionDetail= new WSApplicationAdmissionDetail();
        WSAdmissionDetails wsAdmissionDetails= new WSAdmissionDetails();
        WSSection wsSection = new WSSection();
        // Get the header list against the terminology
        if (loaderHeaderCodeMap == null) {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }


        ProgramBatchSeatTypeModel programBatchSeatTypeModel = new ProgramBatchSeatTypeModel();
        WSNameValue academyLocationValue = null;
        String academyLocationFromFS = fieldSet.readString(ACADEMY_LOCATION_HEADER_INDEX);

        // Academy location is required regardless of header settings and has no default fallback.
        // A null or whitespace-only cell is rejected.
        if (academyLocationFromFS!=null && !("".equals(academyLocationFromFS.trim()))) {
            List<WSNameValue> academyLocationList=directApplicationUtils.getAcademyLocationsList();
            // Matches the cell against the value field of the available academy locations. The
            // matched id is set on both the admission detail and the application program so that
            // both point at the same location.
            academyLocationValue=commonCodeImportUtility.findValueOrCodeOrId(academyLocationList,academyLocationFromFS,WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
            if (academyLocationValue != null) {
                wsApplicationAdmissionDetail.setAcademyLocationId(academyLocationValue.getId());
                wsApplicationProgram.setAcademyLocationId(academyLocationValue.getId());
            } else {
                throwBindException(ACADEMY_LOCATION_VALID_EROOR_MSG,academyLocationFromFS);
            }
        } else {
            throwBindException(ACADEMY_LOCATION_CANNOT_EMPTY, academyLocationFromFS);
        }

        String studentCodeFromFS=fieldSet.readString(STUDENT_ID_HEADER_INDEX);
        // A blank student code takes the header's default value, trimmed, when that default is
        // non-blank.
        if ((studentCodeFromFS == null || studentCodeFromFS.trim().equals("")) && loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getDefaultValue() !=null &&
                !(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getDefaultValue().trim().equals(""))) {
            studentCodeFromFS = loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getDefaultValue().trim();
        }

        if (studentCodeFromFS!=null && !("".equals(studentCodeFromFS.trim()))) {
            try {
                // Looks up the student's admission and program details. Identifiers are copied
                // onto the result only when both the student code and an application program id
                // come back. Otherwise the result keeps no student identifiers, but the model is
                // still used below for the external reference and duplicate checks. Any exception
                // from the lookup is reported as "Student ID Not Exist".
                programBatchSeatTypeModel = userService.findAdmissionAndProgramDetailByStudentCode(studentCodeFromFS, null);
                if (programBatchSeatTypeModel.getStudentCode() != null) {
                    if (programBatchSeatTypeModel.getApplicationProgramId() != null) {
                        wsBigObjectForAdmission.setStudentCode(programBatchSeatTypeModel.getStudentCode());
                        wsBigObjectForAdmission.setStudentId(programBatchSeatTypeModel.getId());
                        wsBigObjectForAdmission.setApplicationId(programBatchSeatTypeModel.getApplicationId());
                        wsBigObjectForAdmission.setProgramBatchPeriodConfigurationId(programBatchSeatTypeModel.getProgramBatchPeriodConfigurationId());
                        wsBigObjectForAdmission.setProgramBatchSeatConfigurationId(programBatchSeatTypeModel.getProgramBatchSeatConfigurationId());
                    }
                }

            } catch (Exception ex) {
                throwBindException(STUDENT_ID_VALID_ERROR_MSG,studentCodeFromFS);
            }
        } else {
            // A blank code with no usable default is rejected only when the header is mandatory.
            // Otherwise programBatchSeatTypeModel stays the empty model created above.
            if(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getIsMandatory()) {
                throwBindException(STUDENT_ID_ERROR, studentCodeFromFS);
            }
        }

        String externalSysRef1 = fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_HEADER_INDEX);
        if (externalSysRef1!=null && !("".equals(externalSysRef1.trim()))) {
            // The length is measured on the untrimmed cell, so surrounding spaces count toward the
            // 50-character limit.
            if(externalSysRef1.length() > 50){
                String externalSystemReference1 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_HEADER).getHeaderLabel();
                throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG + " ",externalSystemReference1);
            }
            // The reference is accepted only when the matched student already has an external
            // reference one equal to it.
            if(programBatchSeatTypeModel.getExternalSysRefOne() == null || !programBatchSeatTypeModel.getExternalSysRefOne().trim().equals(externalSysRef1.trim())) {
                String externalSystemReference1 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_HEADER).getHeaderLabel();
                throwBindException(EXTERNAL_SYSTEM_REFERENCE_ERROR_MSG1 + " ",externalSysRef1);
            }
        }else{
            // A blank reference is rejected only when the header is mandatory and has no non-blank
            // default. The default itself is not copied into the row.
            if((loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_HEADER).getDefaultValue() ==null || loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_HEADER).getDefaultValue().trim().equals(""))
                    && (loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_HEADER).getIsMandatory())) {
                String externalSystemReference1 = loaderHeaderCodeMap.get(EXTERNAL_SYSTEM_REFERENCE_HEADER).getHeaderLabel();
                throwBindException(NOT_EMPTY + " ",externalSystemReference1);
            }
        }


        Batch batch = null;
        String programNameFromFS = fieldSet.readString(PROGRAM_HEADER_INDEX);
        // Unlike the other columns, the program default is used untrimmed. Only the lookup below
        // splits it.
        if ((programNameFromFS == null || programNameFromFS.trim().equals(""))
                && !Objects.isNull(loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue())
                && !(loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue().trim().equals(""))) {

            programNameFromFS = loaderHeaderCodeMap.get(PROGRAM_HEADER).getDefaultValue();
        }

        if (programNameFromFS!=null && !("".equals(programNameFromFS.trim()))) {
            // Keeps the text before the last "//", so "Physics//Evening" looks up "Physics". A
            // value without "//" is used whole.
            String programCode=StringUtils.substringBeforeLast(programNameFromFS, "//");
            // The lookup is scoped to the resolved academy location id, or to null when no
            // location was matched.
            Program program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationValue!=null?academyLocationValue.getId():null,programCode);
            if(!Objects.isNull(program)){
                WSNameValue programNameValue= new WSNameValue();
                programNameValue.setId(program.getId());
                // The program's group id goes onto the admission detail, the application program
                // and a new WSProgramGroup on the application, keeping all three consistent.
                wsApplicationAdmissionDetail.setProgramGroupId(program.getProgramGroup().getId());
                wsApplicationProgram.setProgramGroupId(program.getProgramGroup().getId());
                program.getProgramGroup();
                WSProgramGroup wsProgramGroup = new WSProgramGroup();
                wsProgramGroup.setId(program.getProgramGroup().getId());
                wsApplication.setProgramGroup(wsProgramGroup);
                wsApplicationAdmissionDetail.setProgramId(programNameValue.getId());
                wsAdmissionDetails.setProgram(programNameValue);
                // Application id comes from the student lookup and is null when no student was
                // resolved.
                wsApplicationProgram.setApplicationId(programBatchSeatTypeModel.getApplicationId());
                wsApplicationProgram.setProgramId(programNameValue.getId());
                // Batch, seat type, period and section are read only inside the branch where the
                // program was found, and each later step only after the one before it succeeded. A
                // failure earlier in the chain therefore leaves the later columns unread.
                String batchFromFS = fieldSet.readString(BATCH_HEADER_INDEX);
                if ((batchFromFS == null || batchFromFS.trim().equals(""))
                        && !Objects.isNull(loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue())
                        && !(loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue().trim().equals(""))) {
                    batchFromFS =  loaderHeaderCodeMap.get(BATCH_HEADER).getDefaultValue().trim();
                }
                if (batchFromFS!=null && !("".equals(batchFromFS.trim()))) {
                    // Batch names are resolved within the found program, so the same batch name
                    // under another program does not match.
                    batch=batchDAO.findByProgramIdAndBatchName(program.getId(),batchFromFS);
                    if(!Objects.isNull(batch)){
                        WSNameValue batchValue= new WSNameValue();
                        batchValue.setId(batch.getId());
                        wsAdmissionDetails.setBatch(batchValue);
                        String seatTypeFromFS = fieldSet.readString(SEAT_TYPE_HEADER_INDEX);
                        if ((seatTypeFromFS == null || seatTypeFromFS.trim().equals(""))
                                && loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue()!= null
                                && !(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue().trim().equals(""))) {
                            seatTypeFromFS = loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getDefaultValue().trim();
                        }
                        if (seatTypeFromFS!=null && !("".equals(seatTypeFromFS.trim()))) {
                            // Seat type is resolved by name within the found batch. Its
                            // configuration id identifies the program, batch and seat type
                            // combination used by the checks below.
                            ProgramBatchSeatConfiguration programBatchSeatConfig=programBatchSeatConfigurationDAO.findProgramBatchSeatByBatch(batch.getId() ,seatTypeFromFS);
                            if(!Objects.isNull(programBatchSeatConfig)){
                                wsApplicationAdmissionDetail.setProgramBatchSeatConfigurationId(programBatchSeatConfig.getId());
                                wsApplicationProgram.setProgBatchSeatConfigId(programBatchSeatConfig.getId());
                                // The criteria carry only the seat configuration id, so the count
                                // below is the total admission records for that one program, batch
                                // and seat type combination.
                                ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
                                searchCriteria.setProgramBatchSeatConfigurationId(programBatchSeatConfig.getId());
                                // Rejects the row when any of the student's existing application
                                // programs already uses this seat configuration. The program cell
                                // is reported as the offending value.
                                List<AutoExpiryApplicationProgramModel> applicationProgramList = applicationProgramService.findApplicationProgramByApplicationId(programBatchSeatTypeModel.getApplicationId());
                                if(!applicationProgramList.isEmpty()) {
                                    for(AutoExpiryApplicationProgramModel model:applicationProgramList) {
                                        if(programBatchSeatConfig.getId().equals(model.getProgramBatchSeatConfigurationId())) {
                                            throwBindException(PBST_ID_ERROR_MSG,programNameFromFS);
                                        }
                                    }
                                }
                                Long count = admissionService.findTotalRecordCount(searchCriteria);
                                // Builds the message before the check, e.g. "Seat capacity is full
                                // for 'Physics', 'A', 'General' ". The check rejects when the
                                // count reaches the capacity: capacity 40 with 40 records is
                                // rejected, with 39 it passes. A null capacity or a null count
                                // skips the check.
                                String detailedMessage = String.format(SEAT_CAPACITY_FULL, program.getProgramName(),batch.getBatchName(),seatTypeFromFS.trim());
                                if(!Objects.isNull(programBatchSeatConfig.getSeatCapacity())&& !Objects.isNull(count) && count >= programBatchSeatConfig.getSeatCapacity().intValue()){
                                    // The fixed message is empty here. The formatted detail is
                                    // passed as the value instead.
                                    throwBindException("",detailedMessage);
                                }
                            }else{
                                throwBindException(INVALID_SEAT_TYPE,seatTypeFromFS);
                            }
                        }else{
                            throwBindException(SEAT_TYPE_ERROR_MSG,seatTypeFromFS);
                        }
                        // Period is read even when the seat type step reported an error above,
                        // since that step is not nested around it.
                        String programPeriodNameFromFS = fieldSet.readString(PERIOD_HEADER_INDEX);
                        if ((programPeriodNameFromFS == null || programPeriodNameFromFS.trim().equals(""))
                                && loaderHeaderCodeMap.get(PERIOD_HEADER).getDefaultValue()!= null
                                && !(loaderHeaderCodeMap.get(PERIOD_HEADER).getDefaultValue().trim().equals(""))) {
                            programPeriodNameFromFS = loaderHeaderCodeMap.get(PERIOD_HEADER).getDefaultValue().trim();
                        }
                        // A null or blank period cell with no default skips the lookup here and is
                        // reported as missing.
                        if (programPeriodNameFromFS!=null && !("".equals(programPeriodNameFromFS.trim()))) {
                            // Period is resolved by name within the found batch.
                            ProgramBatchPeriodConfiguration period=programBatchPeriodConfigurationDAO.findPeriodByPeriodName(programPeriodNameFromFS,batch.getId());
                            if(!Objects.isNull(period)){
                                wsApplicationAdmissionDetail.setProgramBatchPeriodConfigurationId(period.getId());
                                String sectionNameFromFS =fieldSet.readString(SECTION_HEADER_INDEX);
                                if ((sectionNameFromFS == null || sectionNameFromFS.trim().equals(""))
                                        && loaderHeaderCodeMap.get(SECTION_HEADER).getDefaultValue()!= null
                                        && !(loaderHeaderCodeMap.get(SECTION_HEADER).getDefaultValue().trim().equals(""))) {
                                    sectionNameFromFS = loaderHeaderCodeMap.get(SECTION_HEADER).getDefaultValue().trim();
                                }
                                if(sectionNameFromFS!=null && !("".equals(sectionNameFromFS.trim()))){
                                    // Section codes are resolved within the found period, so a
                                    // section defined for another period of the same batch is
                                    // reported as invalid.
                                    Section section= sectionDAO.findSectionBySectionCode(period.getId(),sectionNameFromFS);
                                    if(!Objects.isNull(section)){
                                        wsSection.setId(section.getId());
                                        wsSection.setSectionCode(section.getSectionCode());
                                    }else{
                                        throwBindException(INVALID_SECTION,sectionNameFromFS);
                                    }
                                }else{
                                    if(loaderHeaderCodeMap.get(SECTION_HEADER).getIsMandatory()) {
                                        throwBindException(SECTION_ERROR, sectionNameFromFS);
                                    } else{
                                        // An optional, blank section sets the result's section to
                                        // null instead of an empty WSSection.
                                        wsSection = null;
                                    }

                                }
                            }else{
                                throwBindException(INVALID_PERIOD,programPeriodNameFromFS);
                            }
                        }else{
                            throwBindException(PERIO_ERROR_MSG,programPeriodNameFromFS);
                        }
                    } else{
                        throwBindException(INVALID_BATCH,batchFromFS);
                    }
                }else{
                    throwBindException(BATCH_ERROR_MSG,batchFromFS);
                }

            }else{
                throwBindException(INVALID_PROGRAM,programNameFromFS);
            }
        }else{
            throwBindException(PROGRAM_ERROR_MSG,programNameFromFS);
        }

        String admissionDateFromFs = fieldSet.readString(ADMISSION_DATE_HEADER_INDEX);
        // A blank admission date takes the header's non-blank default, trimmed, before parsing.
        if ((admissionDateFromFs == null || admissionDateFromFs.trim().equals(""))
                && loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getDefaultValue()!= null
                && !(loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getDefaultValue().trim().equals(""))) {

            admissionDateFromFs = loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getDefaultValue().trim();

        }

        if (admissionDateFromFs!=null && !("".equals(admissionDateFromFs.trim()))) {
            // Parsing is delegated to commonCodeImportUtility. A null result is reported as an
            // invalid date, with the raw cell text as the value.
            Date admissionDate=commonCodeImportUtility.getConvertedDateFromFieldSet(admissionDateFromFs);
            if(admissionDate!=null){
                wsBigObjectForAdmission.setAdmissionDate(admissionDate);
            }else{
                throwBindException(INVALID_ADMISSION_DATE,admissionDateFromFs);
            }
        }
        else {
            if(loaderHeaderCodeMap.get(ADMISSION_DATE_HEADER).getIsMandatory()) {
                throwBindException(ADMISSION_DATE_ERROR, admissionDateFromFs);
            }else{
                // An optional, blank date defaults to the moment this row is mapped, not to any
                // date in the file.
                wsBigObjectForAdmission.setAdmissionDate(new Date());
            }
        }
        // The applicant person attached here is the empty object created above. This method fills
        // none of its fields.
        wsApplication.setPerson(wsApplicantPerson);
        wsBigObjectForAdmission.setWsApplication(wsApplication);
        wsBigObjectForAdmission.setWsApplicationAdmissionDetail(wsApplicationAdmissionDetail);
        wsBigObjectForAdmission.setWsApplicationProgram(wsApplicationProgram);
        wsBigObjectForAdmission.setWsAdmissionDetails(wsAdmissionDetails);
        wsBigObjectForAdmission.setWsSection(wsSection);
        // rowNumber was already incremented for this row, so the first mapped row reports 2, the
        // second 3, and so on.
        wsBigObjectForAdmission.setRowNumber(rowNumber + 1);
      return wsBigObjectForAdmission;
    }

    /**
     * Loads every academy location and keys each by its lower-cased name and location, e.g. "North
     * Campus" and "Main" give "north campus main". A null or empty result leaves the map
     * unchanged. Two locations with the same key keep the id of the later one.
     */
    private void initializeAcademyLocationMap() {
        List<AcademyLocation> academyLocations = academyLocationService.findAll();
        if (!CollectionUtils.isEmpty(academyLocations)) {
            academyLocations.forEach(academyLocation -> {
                Long l = academyLocationValueAndIdMap.put((academyLocation.getAcademyName() + " " + academyLocation.getLocationName()).toLowerCase(), academyLocation.getId());
            });
        }
    }

}
