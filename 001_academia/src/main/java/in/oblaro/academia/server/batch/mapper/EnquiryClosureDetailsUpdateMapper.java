/*
 * Turns each record of an enquiry closure/reopen upload into a WSEnquiryClosureReason, checking
 * every cell against the database and reporting problems through throwBindException. mapFieldSet
 * sends records whose first column is Admission to a layout that also names program, batch and
 * seat type, and sends all other records to a shorter layout without those three columns. Both
 * paths first compare the record with the configured header labels, so the file's header row comes
 * back as an empty result. The reason-code maps and the header-label map are loaded on the first
 * record and kept on the instance, so every later record is checked against what was loaded then.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSEnquiryClosureReason;
import in.oblaro.academia.common.wsentity.WSEnquiryReOpenReason;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.EnquiryClosureReasonDAO;
import in.oblaro.academia.server.dao.EnquiryStudentDetailsDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ReOpenReason;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.EnquiryClosureReasonService;
import in.oblaro.academia.server.service.EnquiryReopenReasonService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReopenReasonService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch field-set mapper for closure and reopen rows. It is stateful: rowNumber,
 * loaderHeaderCodeMap and the two reason maps persist between mapFieldSet calls on the same
 * instance.
 */
public class EnquiryClosureDetailsUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<WSEnquiryClosureReason> {

    /**
     * Converts date text from the file into Date values. It is also applied to the enquiry date
     * and to today's date after they are formatted as yyyy-MM-dd, so all three values compared
     * come from the same converter.
     */
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;
    /** Holds the academiaHelper */
    @Autowired
    private AcademiaHelper academiaHelper;

    /** Holds the academyLocationService */
    @Autowired
    private AcademyLocationService academyLocationService;

    /**
     * Supplies the header-label map keyed by the *_HEADER codes below, chosen by terminology and
     * IMPORT_UTILITY_MASTER_CODE.
     */
    @Autowired
    private LoaderHeaderService loaderHeaderService;

    /**
     * Used for the closure reason list, for academy and location name checks, and for finding the
     * admission enquiry detail that matches student, program and seat configuration.
     */
    @Autowired
    private ClosureReasonService closureReasonService;

    /**
     * Source of the reopen reasons loaded into reopenReasonMap.
     */
    @Autowired
    private ReopenReasonService reopenReasonService;

    /**
     * Resolves a program from its name together with the row's location and academy values; only
     * the admission layout uses it.
     */
    @Autowired
    private ProgramService programService;

    /**
     * Resolves a batch by program id and batch name in the admission layout.
     */
    @Autowired
    private BatchService batchService;

    /**
     * Looks up enquiries by their code; both layouts call it again in the date branches with a
     * different boolean flag than the first lookup uses.
     */
    @Autowired
    EnquiryService enquiryService;

    /**
     * Resolves the application code given for rows closed with the reason Closed Successfully.
     */
    @Autowired
    private ApplicationService applicationService;

    /**
     * Finds the seat configuration of a batch from the seat type text in the admission layout.
     */
    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

    @Autowired
    private EnquiryClosureReasonDAO enquiryClosureReasonDAO;

    /**
     * Lists the student details of an enquiry, whose admission details are then scanned for
     * existing closure and reopen reasons.
     */
    @Autowired
    EnquiryStudentDetailsDAO enquiryStudentDetailsDAO;

    /**
     * Returns the admission enquiry details of one student detail.
     */
    @Autowired
    AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

    /**
     * Loads the full closure reason of an admission detail so its id can decide whether a Close
     * row is a repeat.
     */
    @Autowired
    EnquiryClosureReasonService enquiryClosureReasonService;

    /**
     * Loads the full reopen reason of an admission detail so its id can decide whether an Open row
     * is a repeat.
     */
    @Autowired
    EnquiryReopenReasonService enquiryReopenReasonService;

    /**
     * Dozer mapper that converts the reopen reason entity into its WS form.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /** Common logger */
    private static final Logger LOGGER = LogManager.getLogger(EnquiryClosureDetailsUpdateMapper.class);

    /**
     * Stays null until the first record and is then filled once from the logged-in academy
     * location's terminology. Keys are the *_HEADER codes; each value carries the label expected
     * in the file's header row and used as the prefix of error messages.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    /**
     * Loader code that selects which header labels apply to this upload.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "closureDetailsLoader";


    /**
     * Message fragments appended to a column's header label, or passed alone, when a cell fails a
     * check; the remark limit actually enforced is the 255 of TEXT_LENGTH_EXCEEDS.
     */
    private static final String ERROR = " can't be empty or Null";
    private static final String IS_NOT_VALID = " is not valid";

    private static final String IS_REQUIRED_TO_ADD = " is required to add ";

    private static final String LENGTH_EXCEEDS = " Character limit of 250 exceeds, please verify ";
    private static final String TEXT_LENGTH_EXCEEDS = " Character limit of 255 exceeds, please verify ";

    private static final String FUTURE_DATE_NOT_ALLOWED = " future date is not allowed";

    /**
     * Has no leading space, so it is joined directly onto the header label.
     */
    private static final String INVALID_ERROR = "is either null or invalid reason";

    /**
     * Used with the enquiry code when no admission detail matches the row's student, program and
     * seat configuration.
     */
    private static final String ADMISSIONENQUIRYDETAILSNOTMATCH = "Admission Details Not Exist For";

    private static final String PAST_DATE_NOT_ALLOWED = " - past date is not allowed from the date of enquiry creation";

    private static final String ERROR_NEW = "Invalid value has been entered.";

    /**
     * Reported when the requested status would repeat the enquiry's current state.
     */
    private static final String ERROR_FOR_DUPPLICAT= "Existing Data Not updated";

    /**
     * Used by the non-admission layout when a remark is empty or blank.
     */
    private static final String CLOSURE_REOPEN_REMARK_ERROR ="Enquiry Id : can’t update the Enquiry status due to dependent field is not fill";


    /**
     * Reason code to id, filled once by initializeClosureReasonMap. Lookups are exact and
     * case-sensitive, so a cell must match a stored code character for character.
     */
    private Map<String, Long> closureReasonMap = new HashMap<>();
    /**
     * Reopen reason code to id, filled the same way as closureReasonMap.
     */
    private Map<String, Long> reopenReasonMap = new HashMap<>();

    //ADMISSION HEADER
    private String ENQ_ID_HEADER = "ENQ_ID_HEADER";
    /**
     * These codes, together with ENQ_ID_HEADER, are keys into loaderHeaderCodeMap rather than
     * column text; the non-admission layout reuses them for its shifted columns.
     */
    private String ENQUIRER_EMAIL_HEADER = "ENQUIRER_EMAIL_HEADER";
    private String ACADEMY_HEADER = "ACADEMY_HEADER";
    private String LOCATION_HEADER = "LOCATION_HEADER";
    private String PROGRAM_HEADER = "PROGRAM_HEADER";
    private String ACADEMY_BATCH_HEADER = "ACADEMY_BATCH_HEADER";
    private String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
    private String STATUS_HEADER = "STATUS_HEADER";
    private String CLOSURE_DATE_HEADER = "CLOSURE_DATE_HEADER";
    private String CLOSURE_REASON_HEADER = "CLOSURE_REASON_HEADER";
    private String APPLICATION_ID_HEADER = "APPLICATION_ID_HEADER";
    private String REMARK_HEADER = "REMARK_HEADER";
    private String REOPEN_DATE_HEADER = "REOPEN_DATE_HEADER";
    private String REOPEN_REASON_HEADER = "REOPEN_REASON_HEADER";
    private String REOPEN_REMARK_HEADER = "REOPEN_REMARK_HEADER";

    //ADMISSION HEADER POSITION
    private static final int ENQ_ID_HEADER_POS=1;
    /**
     * Admission layout columns; column 0 holds the record type, so the data fields sit in columns
     * 1 to 15.
     */
    private static final int ENQUIRER_EMAIL_HEADER_POS=2;
    private static final int ACADEMY_HEADER_POS=3;
    private static final int LOCATION_HEADER_POS=4;
    private static final int PROGRAM_HEADER_POS=5;
    private static final int ACADEMY_BATCH_HEADER_POS=6;
    private static final int SEAT_TYPE_HEADER_POS=7;
    private static final int STATUS_HEADER_POS=8;
    private static final int CLOSURE_DATE_HEADER_POS=9;
    private static final int CLOSURE_REASON_HEADER_POS=10;
    private static final int APPLICATION_ID_HEADER_POS=11;
    private static final int REMARK_HEADER_POS=12;
    private static final int REOPEN_DATE_HEADER_POS=13;
    private static final int REOPEN_REASON_HEADER_POS=14;
    private static final int REOPEN_REMARK_HEADER_POS=15;


    //NON-ADMISSION HEADER POSITION
    private static final int STATUS_COUN_HEADER_POS=5;
    private static final int CLOSURE_DATE_COUN_HEADER_POS=6;
    private static final int CLOSURE_REASON_COUN_HEADER_POS=7;
    private static final int APPLICATION_ID_COUN_HEADER_POS=8;
    private static final int REMARK_COUN_HEADER_POS=9;
    private static final int REOPEN_DATE_COUN_HEADER_POS=10;
    private static final int REOPEN_REASON_COUN_HEADER_POS=11;
    private static final int REOPEN_REMARK_COUN_HEADER_POS=12;

    /**
     * Counts records mapped by either method; its only use is the zero check that loads the reason
     * maps before the first record.
     */
    private int rowNumber = 0;
    /**
     * Set again for every record by the header-label comparison; TRUE means the record is the
     * header row and gets no validation.
     */
    private Boolean isFirstRow = Boolean.FALSE;

    /**
     * Column 0 compared case-insensitively with Admission picks the layout; any other value,
     * Counselling included, goes to the non-admission layout.
     */
    @Override
    public WSEnquiryClosureReason mapFieldSet(FieldSet fs) throws BindException {
        if(fs.readString(0).equalsIgnoreCase("Admission")){
            return mapFieldSetAdmission(fs);
        }
        else return mapFieldSetNonAdmission(fs);
    }


    /**
     * Validates an admission-layout row in a fixed order: enquiry, email, academy, location,
     * program, batch, seat type, status, the matching admission detail, and then either the reopen
     * fields or the closure fields depending on status. Each accepted value is copied into the
     * returned object; rejected values are reported through throwBindException with the column's
     * configured label as the message prefix.
     */
    public WSEnquiryClosureReason mapFieldSetAdmission(FieldSet fs) throws BindException {
        // Runs before the increment, so the reason maps are loaded exactly once per instance,
        // whichever layout the first record uses.
        if (rowNumber == 0) {
            initializeClosureReasonMap();
        }
        rowNumber++;

        // Terminology School selects the school label set and any other terminology selects the
        // other set, so the same loader code can expect different header texts.
        if(loaderHeaderCodeMap== null){
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
        }

        String[] headerRow =  fs.getValues();
        String reopenRemarkHeader =null;
        String enqIdHeader =  fs.readString(ENQ_ID_HEADER_POS);
        String enqEmailIdHeader=  fs.readString(ENQUIRER_EMAIL_HEADER_POS);
        String academyHeader =  fs.readString(ACADEMY_HEADER_POS);
        String locationHeader =  fs.readString(LOCATION_HEADER_POS);
        String programHeader =  fs.readString(PROGRAM_HEADER_POS);
        String academyBatchHeader =  fs.readString(ACADEMY_BATCH_HEADER_POS);
        String seatTypeHeader =  fs.readString(SEAT_TYPE_HEADER_POS);
        String statusHeader =  fs.readString(STATUS_HEADER_POS);
        String closureDateHeader =  fs.readString(CLOSURE_DATE_HEADER_POS);
        String closureReasonHeader =  fs.readString(CLOSURE_REASON_HEADER_POS);
        String applicationIdHeader =  fs.readString(APPLICATION_ID_HEADER_POS);
        String remarkHeader =  fs.readString(REMARK_HEADER_POS);
        String reopenDateHeader =  fs.readString(REOPEN_DATE_HEADER_POS);
        String reopenReasonHeader =  fs.readString(REOPEN_REASON_HEADER_POS);
        reopenRemarkHeader =  fs.readString(REOPEN_REMARK_HEADER_POS);


        // A record counts as the header row only when all 15 columns equal their configured
        // labels, ignoring case. The first mismatch marks it a data row, so a data row whose cells
        // happened to equal every label would be skipped.
        if(enqIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQ_ID_HEADER).getHeaderLabel())){
            if(enqEmailIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQUIRER_EMAIL_HEADER).getHeaderLabel())){
                if(academyHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ACADEMY_HEADER).getHeaderLabel())){
                    if(locationHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(LOCATION_HEADER).getHeaderLabel())){
                        if(programHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel())){
                            if(academyBatchHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ACADEMY_BATCH_HEADER).getHeaderLabel())){
                                if(seatTypeHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel())){
                                    if(statusHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(STATUS_HEADER).getHeaderLabel())){
                                        if(closureDateHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(CLOSURE_DATE_HEADER).getHeaderLabel())){
                                            if(closureReasonHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(CLOSURE_REASON_HEADER).getHeaderLabel())){
                                                if(applicationIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getHeaderLabel())){
                                                    if(remarkHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel())){
                                                        if(reopenDateHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(REOPEN_DATE_HEADER).getHeaderLabel())){
                                                            if(reopenReasonHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(REOPEN_REASON_HEADER).getHeaderLabel())){
                                                                if(reopenRemarkHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(REOPEN_REMARK_HEADER).getHeaderLabel())){
                                                                    isFirstRow = Boolean.TRUE;
                                                                }else isFirstRow = Boolean.FALSE;
                                                            }else isFirstRow = Boolean.FALSE;
                                                        }else isFirstRow = Boolean.FALSE;
                                                    }else isFirstRow = Boolean.FALSE;
                                                }else isFirstRow = Boolean.FALSE;
                                            }else isFirstRow = Boolean.FALSE;
                                        }else isFirstRow = Boolean.FALSE;
                                    }else isFirstRow = Boolean.FALSE;
                                }else isFirstRow = Boolean.FALSE;
                            }else isFirstRow = Boolean.FALSE;
                        }else isFirstRow = Boolean.FALSE;
                    }else isFirstRow = Boolean.FALSE;
                }else isFirstRow = Boolean.FALSE;
            }else isFirstRow = Boolean.FALSE;
        }else isFirstRow = Boolean.FALSE;

        // For the header row these stay fresh and the empty WSEnquiryClosureReason is returned as
        // is.
        Enquiry enquiry = new Enquiry();
        WSEnquiryClosureReason wsEnquiryClosureReason = new WSEnquiryClosureReason();

        if (isFirstRow.equals(Boolean.FALSE)) {
            EnquiryStudentDetail enquiryStudentDetail = null;
            String enquiryIdFS = fs.readString(ENQ_ID_HEADER_POS);
            if(enquiryIdFS != null && !"".equals(enquiryIdFS)) {
                // Variables named *Header hold this row's cell values, read above for the header
                // comparison. The enquiry is looked up by its code with the flag TRUE, and its id
                // is stored both as tempEnqId and as the enquiry reference.
                enquiry = enquiryService.findSingleEnquiryByEnquiryCodeLoader(enquiryIdFS,Boolean.TRUE);
                if (enquiry!= null) {
                    wsEnquiryClosureReason.setTempEnqId(enquiry.getId());
                    wsEnquiryClosureReason.setEnquiry(new WSNameValue(enquiry.getId()));
                }
                if(enquiry == null || enquiry.getId() == null){
                    throwBindException(loaderHeaderCodeMap.get(ENQ_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, enquiryIdFS);
                }
            }else{
                throwBindException(loaderHeaderCodeMap.get(ENQ_ID_HEADER).getHeaderLabel() + ERROR, enquiryIdFS);
            }

            EnquiryClosureReason enquiryClosureReason = new EnquiryClosureReason();
            EnquiryReOpenReason enquiryReOpenReason = new EnquiryReOpenReason();
            // Existing reasons are gathered before status is checked, because a Close or Open row
            // is accepted only when the enquiry has no reason of that kind yet.
            List<EnquiryStudentDetail> enquiryStudentDetailsByEnqId = enquiryStudentDetailsDAO.findEnquiryStudentDetailsByEnqId(enquiry.getId());

            // To get the existing Enquiry Closure & ReOpen reason of the enquiry's admission details
            for (EnquiryStudentDetail enquiryStudentDetailList : enquiryStudentDetailsByEnqId) {
                List<AdmissionEnquiryDetail> admissionEnquiryDetailId =admissionEnquiryDetailsService.findEnquiryAdmissionIdsByEnquiryStudentDetail(enquiryStudentDetailList.getId());
                for(AdmissionEnquiryDetail admissionEnquiryDetailList:admissionEnquiryDetailId) {
                    if (admissionEnquiryDetailList.getEnquiryClosureReason() != null) {
                        enquiryClosureReason = enquiryClosureReasonService.findById(admissionEnquiryDetailList.getEnquiryClosureReason().getId());
                    }
                    if (admissionEnquiryDetailList.getEnquiryReOpenReason() != null) {
                        enquiryReOpenReason = enquiryReopenReasonService.findById(admissionEnquiryDetailList.getEnquiryReOpenReason().getId());
                    }
                }
            }

            WSEnquiryReOpenReason wsEnquiryReOpenReason = mapper.map(enquiryReOpenReason, WSEnquiryReOpenReason.class);

            // The first student detail returned by the set's iterator is the one used, both for
            // the result and for the admission detail search.
            Set<EnquiryStudentDetail> enquiryStudentDetails = enquiry.getEnquiryStudentDetails();
            if(!CollectionUtils.isEmpty(enquiryStudentDetails)){
                enquiryStudentDetail = enquiryStudentDetails.iterator().next();
                wsEnquiryClosureReason.setEnquiryStudentDetailId(enquiryStudentDetail.getId());
            }

            // The email is required. It is compared case-sensitively with the enquiry's primary
            // email only when the enquiry has one; otherwise any non-empty value passes.
            String emailIdFS = fs.readString(ENQUIRER_EMAIL_HEADER_POS);
            if(emailIdFS == null || "".equals(emailIdFS)) {
                throwBindException(loaderHeaderCodeMap.get(ENQUIRER_EMAIL_HEADER).getHeaderLabel() + ERROR, emailIdFS);
            }else{
                if((enquiry != null)&& (StringUtils.isNotEmpty(enquiry.getPrimaryeEmailId())))
                {
                    if(!(enquiry.getPrimaryeEmailId().equals(emailIdFS))){
                        throwBindException(loaderHeaderCodeMap.get(ENQUIRER_EMAIL_HEADER).getHeaderLabel() + IS_NOT_VALID, emailIdFS);
                    }
                }
            }

            String academyFS = fs.readString(ACADEMY_HEADER_POS);

            if(academyFS != null && !"".equals(academyFS)) {
                // Only an explicit FALSE from the name check fails the academy.
                Boolean isAcademy = closureReasonService.findAcademiesForValidate(academyFS);
                if(Boolean.FALSE.equals(isAcademy)){
                    throwBindException(loaderHeaderCodeMap.get(ACADEMY_HEADER).getHeaderLabel() + IS_NOT_VALID, academyFS);
                }

            }else{
                throwBindException(loaderHeaderCodeMap.get(ACADEMY_HEADER).getHeaderLabel() + ERROR, academyFS);
            }
            String locationFS = fs.readString(LOCATION_HEADER_POS);

            if(locationFS != null && !"".equals(locationFS)) {
                Boolean isLocation = closureReasonService.findLocationForValidate(locationFS);
                if(!isLocation){
                    throwBindException(loaderHeaderCodeMap.get(LOCATION_HEADER).getHeaderLabel() + IS_NOT_VALID, locationFS);
                }
            }else{
                throwBindException(loaderHeaderCodeMap.get(LOCATION_HEADER).getHeaderLabel() + ERROR, locationFS);
            }


            // Start as empty objects so that the later admission-detail search has non-null
            // arguments even if the program block is skipped.
            Program program = new Program();
            ProgramBatchSeatConfiguration programBatchSeatConfig = new ProgramBatchSeatConfiguration();

            // Records routed here by mapFieldSet always have Admission in column 0, so program,
            // batch and seat type are validated for them.
            if(!fs.readString(0).equalsIgnoreCase("Counselling")){
                String programFS = fs.readString(PROGRAM_HEADER_POS);
                if(programFS != null && !"".equals(programFS)) {
                    // The program is resolved from its name plus this row's location and academy
                    // cell values, read into locationHeader and academyHeader earlier.
                    program = programService.findProgramByProgramNameAndAL(programFS, locationHeader,academyHeader);
                    if(program == null || program.getId() == null){
                        throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + IS_NOT_VALID, programFS);
                    }
                }else{
                    throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + ERROR, programFS);
                }

                // The batch must belong to the resolved program, and the seat type must then exist
                // in that batch, so each lookup depends on the one before.
                Batch batch = new Batch();
                String batchFS = fs.readString(ACADEMY_BATCH_HEADER_POS);
                if(StringUtils.isNotEmpty(batchFS)) {

                    if (program != null) {
                        batch = batchService.findByProgramIdAndBatchNames(program.getId(), batchFS);
                    }
                    if (batch == null || batch.getId() == null) {
                        throwBindException(loaderHeaderCodeMap.get(ACADEMY_BATCH_HEADER).getHeaderLabel() + IS_NOT_VALID, batchFS);
                    }
                }else{
                    throwBindException(loaderHeaderCodeMap.get(ACADEMY_BATCH_HEADER).getHeaderLabel() + ERROR, batchFS);
                }
                String seatTypeFs = fs.readString(SEAT_TYPE_HEADER_POS);
                if(seatTypeFs != null && !"".equals(seatTypeFs)) {

                    if(batch != null){
                        programBatchSeatConfig = programBatchSeatConfigurationDAO.findProgramBatchSeatByBatch(batch.getId(), seatTypeFs);
                    }
                    if(programBatchSeatConfig == null || programBatchSeatConfig.getId() == null){
                        throwBindException(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID, seatTypeFs);
                    }
                }else{
                    throwBindException(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + ERROR, seatTypeFs);
                }
            }

            // Close and Open (any case) are the accepted statuses. Close becomes C only if no
            // closure reason was found above, and Open becomes O only if no reopen reason was
            // found; a row that would repeat the existing reason gets ERROR_FOR_DUPPLICAT with the
            // enquiry code.
            String statusFs = fs.readString(STATUS_HEADER_POS);

            if (statusFs != null && !"".equals(statusFs) && statusFs.equalsIgnoreCase("Close") || statusFs.equalsIgnoreCase("Open")) {
                if(statusFs.equalsIgnoreCase("Close") && enquiryClosureReason.getId() == null) {
                    wsEnquiryClosureReason.setStatus("C");
                }else if(statusFs.equalsIgnoreCase("Open") && enquiryReOpenReason.getId()==null){
                    wsEnquiryClosureReason.setStatus("O");
                }
                else{
                    throwBindException(ERROR_FOR_DUPPLICAT,enquiryIdFS);
                }
            }else {
                throwBindException(loaderHeaderCodeMap.get(STATUS_HEADER).getHeaderLabel() + ERROR, statusFs);
            }

            // Links the row to one admission enquiry detail found by student detail id, program id
            // and seat configuration id; without a match the enquiry code is reported with
            // ADMISSIONENQUIRYDETAILSNOTMATCH.
            if(!fs.readString(0).equalsIgnoreCase("Counselling")) {
                AdmissionEnquiryDetail admissionEnquiryDetail = null;

                if (enquiryStudentDetail != null && program != null && programBatchSeatConfig != null) {
                    admissionEnquiryDetail = closureReasonService.findAdmissonDetailBySearchCriteria(enquiryStudentDetail.getId(), program.getId(), programBatchSeatConfig.getId());
                }
                if (admissionEnquiryDetail != null) {
                    wsEnquiryClosureReason.setAdmissionEnqDetailsId(admissionEnquiryDetail.getId());
                } else {
                    throwBindException(ADMISSIONENQUIRYDETAILSNOTMATCH, enquiryIdFS);
                }
            }
            // The Open branch requires a reopen date, a reopen reason and a reopen remark; the
            // Close branch below requires closure date, reason and remark.
            String reOpenDateFS = fs.readString(REOPEN_DATE_HEADER_POS);

            if(statusFs.equalsIgnoreCase("Open")) {
                if (reOpenDateFS == null || "".equals(reOpenDateFS)) {
                    throwBindException(loaderHeaderCodeMap.get(REOPEN_DATE_HEADER).getHeaderLabel() + ERROR_NEW, reOpenDateFS);
                }else  {
                    // Formatting the enquiry date as yyyy-MM-dd and converting it back drops its
                    // time of day, so it compares as a calendar day with the reopen date. Today's
                    // date is treated the same way below.
                    enquiry = enquiryService.findSingleEnquiryByEnquiryCode(enquiryIdFS, Boolean.FALSE);
                    if(enquiry!=null) {
                        Date enqCreate = enquiry.getEnquiryDate();
                        Date reOpenDateFormat = commonCodeImportUtility.getConvertedDateFromFieldSet(reOpenDateFS);
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = dateFormat.format(enqCreate);
                        enqCreate = commonCodeImportUtility.getConvertedDateFromFieldSet(strDate);
                        if (reOpenDateFormat != null) {
                            String currentDateInStringFormat = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            Date currentDateformat = commonCodeImportUtility.getConvertedDateFromFieldSet(currentDateInStringFormat);
                            // The reopen date must be today or later and also on or after the
                            // enquiry date. With an enquiry created ten days ago, yesterday fails
                            // the first test, while today or any later day passes both. Both
                            // failures use the PAST_DATE_NOT_ALLOWED text.
                            if (reOpenDateFormat.compareTo(currentDateformat) >= 0) {
                                if (reOpenDateFormat.compareTo(enqCreate) >= 0) {
                                    wsEnquiryClosureReason.setReopenDate(reOpenDateFormat);
                                } else {
                                    throwBindException(loaderHeaderCodeMap.get(REOPEN_DATE_HEADER).getHeaderLabel() + PAST_DATE_NOT_ALLOWED, reOpenDateFS);
                                }

                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REOPEN_DATE_HEADER).getHeaderLabel() + PAST_DATE_NOT_ALLOWED, reOpenDateFS);
                            }
                        }
                    }
                }

                // The reopen reason cell must be a code present in reopenReasonMap; the matching
                // id is sent as a WSNameValue.
                String reOpenReasonFs=fs.readString(REOPEN_REASON_HEADER_POS);
                if(StringUtils.isNotEmpty(reOpenReasonFs)){
                    if (reopenReasonMap.containsKey(reOpenReasonFs)) {
                        wsEnquiryClosureReason.setReOpenReason(new WSNameValue(reopenReasonMap.get(reOpenReasonFs)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REOPEN_REASON_HEADER).getHeaderLabel() + IS_NOT_VALID, reOpenReasonFs);
                    }

                } else{
                    throwBindException(loaderHeaderCodeMap.get(REOPEN_REASON_HEADER).getHeaderLabel() + INVALID_ERROR,reOpenReasonFs);
                }

                // Remarks up to 255 characters are kept, so 255 passes and 256 is reported. Reopen
                // and closure remarks share the reasonRemark field, and one row takes only one of
                // the two branches.
                String reOpenRemarkFS = fs.readString(REOPEN_REMARK_HEADER_POS);
                if(reOpenRemarkFS == null || "".equals(reOpenRemarkFS)){
                    throwBindException(loaderHeaderCodeMap.get(REOPEN_REMARK_HEADER).getHeaderLabel() + ERROR, reOpenRemarkFS);
                }else{
                    if(reOpenRemarkFS.length() <= 255) {
                        wsEnquiryClosureReason.setReasonRemark(reOpenRemarkFS);
                    }else{
                        throwBindException(loaderHeaderCodeMap.get(REOPEN_REMARK_HEADER).getHeaderLabel() + TEXT_LENGTH_EXCEEDS, reOpenRemarkFS);
                    }
                }
            }
      // The enquiry is fetched again here; the flag passed is FALSE only when the closure date
      // cell holds the text Not Interested, and TRUE otherwise.
      String closureDateFS = fs.readString(CLOSURE_DATE_HEADER_POS);

      if (statusFs.equalsIgnoreCase("Close")) {
          String closureReasonFs = fs.readString(CLOSURE_REASON_HEADER_POS);
          if (closureDateFS == null || "".equals(closureDateFS)) {
                  throwBindException(loaderHeaderCodeMap.get(CLOSURE_DATE_HEADER).getHeaderLabel() + ERROR, closureDateFS);
          }else {
              if("Not Interested".equals(closureDateFS)){
                  enquiry = enquiryService.findSingleEnquiryByEnquiryCode(enquiryIdFS, Boolean.FALSE);
              }else{
                  enquiry = enquiryService.findSingleEnquiryByEnquiryCode(enquiryIdFS, Boolean.TRUE);
              }
              if(enquiry!= null) {
                      Date enqCreate = enquiry.getEnquiryDate();
                      DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                      String strDate = dateFormat.format(enqCreate);
                      Date closuredate = commonCodeImportUtility.getConvertedDateFromFieldSet(closureDateFS);
                      enqCreate = commonCodeImportUtility.getConvertedDateFromFieldSet(strDate);
                      DateFormat closurtdateFormat = new SimpleDateFormat("MM/dd/yyyy");
                      String currentDateInStringFormat = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                      Date currentDateformat = commonCodeImportUtility.getConvertedDateFromFieldSet(currentDateInStringFormat);
                      if (closuredate != null) {
                          // The closure date must lie between the enquiry date and today, both
                          // ends included. With an enquiry created five days ago, six days ago
                          // fails as too early, tomorrow fails as future, and any day in between
                          // is stored.
                          if(closuredate.compareTo(currentDateformat) <= 0) {
                              if (closuredate.compareTo(enqCreate) >= 0) {
                                  wsEnquiryClosureReason.setClosureDate(closuredate);

                              }
                              else {throwBindException(loaderHeaderCodeMap.get(CLOSURE_DATE_HEADER).getHeaderLabel() + PAST_DATE_NOT_ALLOWED, closureDateFS); }

                            }else { throwBindException(loaderHeaderCodeMap.get(CLOSURE_DATE_HEADER).getHeaderLabel() + FUTURE_DATE_NOT_ALLOWED, closureDateFS);
                          }

                      }
              }
          }
           // The closure reason cell must match a key of closureReasonMap exactly.
           if (StringUtils.isNotEmpty(closureReasonFs)) {
               if (closureReasonMap.containsKey(closureReasonFs)) {
                   wsEnquiryClosureReason.setClosureReason(new WSNameValue(closureReasonMap.get(closureReasonFs)));
               } else {
                   throwBindException(loaderHeaderCodeMap.get(CLOSURE_REASON_HEADER).getHeaderLabel() + IS_NOT_VALID, closureReasonFs);
               }
         } else {
               throwBindException(loaderHeaderCodeMap.get(CLOSURE_REASON_HEADER).getHeaderLabel() + INVALID_ERROR, closureReasonFs);
           }

          // An application code is needed only when the closure reason is exactly Closed
          // Successfully. It must then resolve by code, and the application id becomes the
          // result's application reference; with any other reason the column is not read further.
          String ApplicationCodeFs = fs.readString(APPLICATION_ID_HEADER_POS);
           if (!StringUtils.isBlank(ApplicationCodeFs) && closureReasonFs.equals("Closed Successfully")) {
               Application applicationObje = new Application();
               applicationObje.setCode(ApplicationCodeFs);
               Application application=  applicationService.findApplicationByCode(ApplicationCodeFs);
               if (application!= null) {
                   WSNameValue applicationRefer = new WSNameValue();
                   applicationRefer.setValue(ApplicationCodeFs);
                   wsEnquiryClosureReason.setApplication(new WSNameValue(application.getId()));
               }else {
                   throwBindException(loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getHeaderLabel() + INVALID_ERROR, ApplicationCodeFs);
               }

           } else if(closureReasonFs.equals("Closed Successfully"))
           {
               throwBindException(loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getHeaderLabel() + ERROR, ApplicationCodeFs);
           }
          // The closure remark is required and follows the same 255-character limit as the reopen
          // remark.
          String remarkFS = fs.readString(REMARK_HEADER_POS);
          if(remarkFS == null || "".equals(remarkFS)) {
              throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + ERROR, remarkFS);
          }else{
              if ( remarkFS.length()<=255) {
                  wsEnquiryClosureReason.setReasonRemark(remarkFS);
              } else {
                  throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + TEXT_LENGTH_EXCEEDS, remarkFS);
              }
          }
      }
        }
        // Returns the filled object for a data row, or the untouched one for the header row.
        return wsEnquiryClosureReason;
    }

    /**
     * Validates a row of the layout without program, batch and seat type. Status is checked
     * against the enquiry's own status rather than existing reasons, and the application code is
     * checked differently from the admission layout. Several messages here use ERROR_NEW or
     * CLOSURE_REOPEN_REMARK_ERROR.
     */
    public WSEnquiryClosureReason mapFieldSetNonAdmission(FieldSet fs) throws BindException {
        if (rowNumber == 0) {
            initializeClosureReasonMap();
        }
        rowNumber++;

        if(loaderHeaderCodeMap== null){
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
        }

        // Twelve columns are compared with the same label codes as the admission layout; status
        // and later labels are read from the shifted positions.
        String enqIdHeader =  fs.readString(ENQ_ID_HEADER_POS);
        String enqEmailIdHeader=  fs.readString(ENQUIRER_EMAIL_HEADER_POS);
        String academyHeader =  fs.readString(ACADEMY_HEADER_POS);
        String locationHeader =  fs.readString(LOCATION_HEADER_POS);
        String statusHeader =  fs.readString(STATUS_COUN_HEADER_POS);
        String closureDateHeader =  fs.readString(CLOSURE_DATE_COUN_HEADER_POS);
        String closureReasonHeader =  fs.readString(CLOSURE_REASON_COUN_HEADER_POS);
        String applicationIdHeader =  fs.readString(APPLICATION_ID_COUN_HEADER_POS);
        String remarkHeader =  fs.readString(REMARK_COUN_HEADER_POS);
        String reopenDateHeader =  fs.readString(REOPEN_DATE_COUN_HEADER_POS);
        String reopenReasonHeader =  fs.readString(REOPEN_REASON_COUN_HEADER_POS);
        String reopenRemarkHeader =  fs.readString(REOPEN_REMARK_COUN_HEADER_POS);


        if(enqIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQ_ID_HEADER).getHeaderLabel())){
            if(enqEmailIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQUIRER_EMAIL_HEADER).getHeaderLabel())){
                if(academyHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ACADEMY_HEADER).getHeaderLabel())){
                    if(locationHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(LOCATION_HEADER).getHeaderLabel())){
                        if(statusHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(STATUS_HEADER).getHeaderLabel())){
                            if(closureDateHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(CLOSURE_DATE_HEADER).getHeaderLabel())){
                                if(closureReasonHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(CLOSURE_REASON_HEADER).getHeaderLabel())){
                                    if(applicationIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getHeaderLabel())){
                                        if(remarkHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel())){
                                            if(reopenDateHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(REOPEN_DATE_HEADER).getHeaderLabel())){
                                                if(reopenReasonHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(REOPEN_REASON_HEADER).getHeaderLabel())){
                                                    if(reopenRemarkHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(REOPEN_REMARK_HEADER).getHeaderLabel())){
                                                        isFirstRow = Boolean.TRUE;
                                                    }else isFirstRow = Boolean.FALSE;
                                                }else isFirstRow = Boolean.FALSE;
                                            }else isFirstRow = Boolean.FALSE;
                                        }else isFirstRow = Boolean.FALSE;
                                    }else isFirstRow = Boolean.FALSE;
                                }else isFirstRow = Boolean.FALSE;
                            }else isFirstRow = Boolean.FALSE;
                        }else isFirstRow = Boolean.FALSE;
                    }else isFirstRow = Boolean.FALSE;
                }else isFirstRow = Boolean.FALSE;
            }else isFirstRow = Boolean.FALSE;
        }else isFirstRow = Boolean.FALSE;

        Enquiry enquiry = new Enquiry();
        WSEnquiryClosureReason wsEnquiryClosureReason = new WSEnquiryClosureReason();

        if (isFirstRow.equals(Boolean.FALSE)) {
            EnquiryStudentDetail enquiryStudentDetail = null;
            //Enquiry Id
            String enquiryIdFS = fs.readString(ENQ_ID_HEADER_POS);
            //Validation for enquiry id
            if(enquiryIdFS != null && !"".equals(enquiryIdFS)) {
                enquiry = enquiryService.findSingleEnquiryByEnquiryCodeLoader(enquiryIdFS,Boolean.TRUE);
                if (enquiry!= null) {
                    wsEnquiryClosureReason.setTempEnqId(enquiry.getId());
                    wsEnquiryClosureReason.setEnquiry(new WSNameValue(enquiry.getId()));
                }
                if(enquiry == null || enquiry.getId() == null){
                    throwBindException(loaderHeaderCodeMap.get(ENQ_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, enquiryIdFS);
                }
            }else{
                throwBindException(loaderHeaderCodeMap.get(ENQ_ID_HEADER).getHeaderLabel() + ERROR, enquiryIdFS);
            }

            EnquiryClosureReason enquiryClosureReason = new EnquiryClosureReason();
            EnquiryReOpenReason enquiryReOpenReason = new EnquiryReOpenReason();
            // Unlike the admission layout, no admission details are scanned here; only the
            // enquiry's first student detail id is recorded.
            Set<EnquiryStudentDetail> enquiryStudentDetails = enquiry.getEnquiryStudentDetails();
            if(!CollectionUtils.isEmpty(enquiryStudentDetails)){
                enquiryStudentDetail = enquiryStudentDetails.iterator().next();
                wsEnquiryClosureReason.setEnquiryStudentDetailId(enquiryStudentDetail.getId());
            }
            //Validation for enquirer email id
            String emailIdFS = fs.readString(ENQUIRER_EMAIL_HEADER_POS);
            if(emailIdFS == null || "".equals(emailIdFS)) {
                throwBindException(loaderHeaderCodeMap.get(ENQUIRER_EMAIL_HEADER).getHeaderLabel() + ERROR, emailIdFS);
            }else{
                if((enquiry != null)&& (StringUtils.isNotEmpty(enquiry.getPrimaryeEmailId())))
                {
                    if(!(enquiry.getPrimaryeEmailId().equals(emailIdFS))){
                        throwBindException(loaderHeaderCodeMap.get(ENQUIRER_EMAIL_HEADER).getHeaderLabel() + IS_NOT_VALID, emailIdFS);
                    }
                }
            }
            //Validation for academy
            String academyFS = fs.readString(ACADEMY_HEADER_POS);

            if(academyFS != null && !"".equals(academyFS)) {
                Boolean isAcademy = closureReasonService.findAcademiesForValidate(academyFS);
                if(Boolean.FALSE.equals(isAcademy)){
                    throwBindException(loaderHeaderCodeMap.get(ACADEMY_HEADER).getHeaderLabel() + IS_NOT_VALID, academyFS);
                }
            }else{
                throwBindException(loaderHeaderCodeMap.get(ACADEMY_HEADER).getHeaderLabel() + ERROR, academyFS);
            }

            //Validation for location
            String locationFS = fs.readString(LOCATION_HEADER_POS);

            if(locationFS != null && !"".equals(locationFS)) {
                Boolean isLocation = closureReasonService.findLocationForValidate(locationFS);
                if(!isLocation){
                    throwBindException(loaderHeaderCodeMap.get(LOCATION_HEADER).getHeaderLabel() + IS_NOT_VALID, locationFS);
                }
            }else{
                throwBindException(loaderHeaderCodeMap.get(LOCATION_HEADER).getHeaderLabel() + ERROR, locationFS);

            }
            //Validation for status
            String statusFs = fs.readString(STATUS_COUN_HEADER_POS);
            // The status must be Close or Open, ignoring case, and its first letter is compared
            // case-insensitively with the enquiry's current status. For example, close gives c; if
            // the enquiry status is C the row is a repeat and gets ERROR_FOR_DUPPLICAT, otherwise
            // c is stored as typed, so the letter keeps the case of the input.
            if (!statusFs.equalsIgnoreCase("Close") && !statusFs.equalsIgnoreCase("Open")) {
                throwBindException(loaderHeaderCodeMap.get(STATUS_HEADER).getHeaderLabel() + " " + ERROR_NEW, statusFs);
            } else if ((statusFs != null && !"".equals(statusFs) && statusFs.equalsIgnoreCase("Close") || statusFs.equalsIgnoreCase("Open"))) {

                String statusTrim= statusFs.substring(0,1);
                    if(statusTrim.equalsIgnoreCase(enquiry.getStatus())){
                    throwBindException(ERROR_FOR_DUPPLICAT,enquiryIdFS);
                    }
                    else  if(!statusTrim.equalsIgnoreCase(enquiry.getStatus())){
                        wsEnquiryClosureReason.setStatus(statusTrim);
                    }
                    else{
                        throwBindException(ERROR_NEW,enquiryIdFS);
                    }
            } else {
                throwBindException(loaderHeaderCodeMap.get(STATUS_HEADER).getHeaderLabel() + ERROR, statusFs);
            }
            //Reopen date header validation
            String reOpenDateFS = fs.readString(REOPEN_DATE_COUN_HEADER_POS);
            // Same reopen date rules as the admission layout; in addition, a date the converter
            // cannot turn into a Date is reported with ERROR_NEW.
            if(statusFs.equalsIgnoreCase("Open")) {
                if (reOpenDateFS == null || "".equals(reOpenDateFS)) {
                    throwBindException(loaderHeaderCodeMap.get(REOPEN_DATE_HEADER).getHeaderLabel() + " " + ERROR, reOpenDateFS);
                }else  {
                    enquiry = enquiryService.findSingleEnquiryByEnquiryCode(enquiryIdFS, Boolean.FALSE);
                    if(enquiry!=null) {
                        Date enqCreate = enquiry.getEnquiryDate();
                        Date reOpenDateFormat = commonCodeImportUtility.getConvertedDateFromFieldSet(reOpenDateFS);
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = dateFormat.format(enqCreate);
                        enqCreate = commonCodeImportUtility.getConvertedDateFromFieldSet(strDate);

                        if (reOpenDateFormat != null) {
                            String currentDateInStringFormat = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            Date currentDateformat = commonCodeImportUtility.getConvertedDateFromFieldSet(currentDateInStringFormat);
                            if (reOpenDateFormat.compareTo(currentDateformat) >= 0) {
                                if (reOpenDateFormat.compareTo(enqCreate) >= 0) {
                                    wsEnquiryClosureReason.setReopenDate(reOpenDateFormat);
                                } else {

                                    throwBindException(loaderHeaderCodeMap.get(REOPEN_DATE_HEADER).getHeaderLabel() + PAST_DATE_NOT_ALLOWED, reOpenDateFS);
                                }

                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REOPEN_DATE_HEADER).getHeaderLabel() + PAST_DATE_NOT_ALLOWED, reOpenDateFS);
                            }
                        }else {
                            throwBindException(loaderHeaderCodeMap.get(REOPEN_DATE_HEADER).getHeaderLabel() + " " + ERROR_NEW, reOpenDateFS);
                        }
                    }
                }
                // Reopen Reason Validation
                String reOpenReasonFs=fs.readString(REOPEN_REASON_COUN_HEADER_POS);
                if(StringUtils.isNotEmpty(reOpenReasonFs)){
                    if (reopenReasonMap.containsKey(reOpenReasonFs)) {
                        wsEnquiryClosureReason.setReOpenReason(new WSNameValue(reopenReasonMap.get(reOpenReasonFs)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REOPEN_REASON_HEADER).getHeaderLabel() + " " + ERROR_NEW, reOpenReasonFs);
                    }

                } else{
                    throwBindException(loaderHeaderCodeMap.get(REOPEN_REASON_HEADER).getHeaderLabel() + INVALID_ERROR,reOpenReasonFs);
                }
                // ReopenRemark Validation

                String reOpenRemarkFS = fs.readString(REOPEN_REMARK_COUN_HEADER_POS);
                if(reOpenRemarkFS == null || reOpenRemarkFS.trim().isEmpty()){
                    throwBindException(loaderHeaderCodeMap.get(REOPEN_REMARK_HEADER).getHeaderLabel() + " "  +CLOSURE_REOPEN_REMARK_ERROR, reOpenRemarkFS);
                }else{
                    if(reOpenRemarkFS.length() <= 255) {

                        wsEnquiryClosureReason.setReasonRemark(reOpenRemarkFS);
                    }else{
                        throwBindException(loaderHeaderCodeMap.get(REOPEN_REMARK_HEADER).getHeaderLabel() + TEXT_LENGTH_EXCEEDS, reOpenRemarkFS);
                    }
                }
            }

            // Closure date rules match the admission layout: between the enquiry date and today
            // inclusive. The enquiry is always fetched again with the flag TRUE, and an
            // unconvertible date is reported with ERROR_NEW.
            String closureDateFS = fs.readString(CLOSURE_DATE_COUN_HEADER_POS);
            if (statusFs.equalsIgnoreCase("Close")) {
                if (closureDateFS == null || "".equals(closureDateFS)) {
                    throwBindException(loaderHeaderCodeMap.get(CLOSURE_DATE_HEADER).getHeaderLabel() + ERROR, closureDateFS);
                } else {
                    enquiry = enquiryService.findSingleEnquiryByEnquiryCode(enquiryIdFS, Boolean.TRUE);
                    if(enquiry!= null) {
                        Date enqCreate = enquiry.getEnquiryDate();
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = dateFormat.format(enqCreate);

                        Date closuredate = commonCodeImportUtility.getConvertedDateFromFieldSet(closureDateFS);
                        enqCreate = commonCodeImportUtility.getConvertedDateFromFieldSet(strDate);
                        String currentDateInStringFormat = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        Date currentDateformat = commonCodeImportUtility.getConvertedDateFromFieldSet(currentDateInStringFormat);
                        if (closuredate != null) {

                            if(closuredate.compareTo(currentDateformat) <= 0) {
                                if (closuredate.compareTo(enqCreate) >= 0) {
                                    wsEnquiryClosureReason.setClosureDate(closuredate);
                                }
                                else {throwBindException(loaderHeaderCodeMap.get(CLOSURE_DATE_HEADER).getHeaderLabel() + PAST_DATE_NOT_ALLOWED, closureDateFS); }

                            }else { throwBindException(loaderHeaderCodeMap.get(CLOSURE_DATE_HEADER).getHeaderLabel() + FUTURE_DATE_NOT_ALLOWED, closureDateFS);
                            }

                        }else {
                            throwBindException(loaderHeaderCodeMap.get(CLOSURE_DATE_HEADER).getHeaderLabel() + " " + ERROR_NEW, closureDateFS);
                        }
                    }
                }
                //Closure reason validation
                String closureReasonFs = fs.readString(CLOSURE_REASON_COUN_HEADER_POS);
                if (StringUtils.isNotEmpty(closureReasonFs)) {
                    if (closureReasonMap.containsKey(closureReasonFs)) {
                        wsEnquiryClosureReason.setClosureReason(new WSNameValue(closureReasonMap.get(closureReasonFs)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(CLOSURE_REASON_HEADER).getHeaderLabel() + " " + ERROR_NEW, closureReasonFs);
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get(CLOSURE_REASON_HEADER).getHeaderLabel() + INVALID_ERROR, closureReasonFs);
                }
                //Application Code Validation
                String ApplicationCodeFs = fs.readString(APPLICATION_ID_COUN_HEADER_POS);
                if (!StringUtils.isBlank(ApplicationCodeFs) && closureReasonFs.equals("Closed Successfully")) {
                    Application applicationObje = new Application();
                    applicationObje.setCode(ApplicationCodeFs);
                    List<NameValueModel> modelList = applicationService.findApplicationWithoutEnquiry(ApplicationCodeFs);
                    Application application=  applicationService.findApplicationByCode(ApplicationCodeFs);
                    if (CollectionUtils.isNotEmpty(modelList)) {
                        WSNameValue applicationRefer = new WSNameValue();
                        applicationRefer.setValue(ApplicationCodeFs);
                        applicationRefer.setId(modelList.get(0).getId());
                        wsEnquiryClosureReason.setApplication(applicationRefer);
                    }


                    if (application!= null) {
                        WSNameValue applicationRefer = new WSNameValue();
                        applicationRefer.setValue(ApplicationCodeFs);
                        wsEnquiryClosureReason.setApplication(new WSNameValue(application.getId()));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(APPLICATION_ID_HEADER).getHeaderLabel() +  INVALID_ERROR, ApplicationCodeFs);
                    }

                }
                else if(closureReasonFs.equals("Closed Successfully"))
                {
                }
                // The closure remark is required, is checked after trimming, and may be at most
                // 255 characters.
                String remarkFS = fs.readString(REMARK_COUN_HEADER_POS);
                if(remarkFS == null || remarkFS.trim().isEmpty()) {
                    throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + " "  +CLOSURE_REOPEN_REMARK_ERROR, remarkFS);
                }else{
                    if ( remarkFS.length()<=255) {
                        wsEnquiryClosureReason.setReasonRemark(remarkFS);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + TEXT_LENGTH_EXCEEDS, remarkFS);
                    }
                }
            }
        }
        // Header rows come back empty; data rows carry every value that passed its check.
        return wsEnquiryClosureReason;

    }

    /**
     * Fills both reason maps from the full reason lists, code to id. A null or empty list leaves
     * its map empty, so every reason cell of that kind then fails. A duplicated code keeps the id
     * of the last reason listed. Only the reopen part is wrapped so that an exception there is
     * logged and processing continues.
     */
    private void initializeClosureReasonMap(){
        List<ClosureReason> closureReasonList = closureReasonService.findAll();
        if(CollectionUtils.isNotEmpty(closureReasonList)){
            closureReasonList.forEach(closureReason -> {
                Long l = closureReasonMap.put(closureReason.getReasonCode(),closureReason.getId());
            });
        }

        List<ReOpenReason> reopenReasonList = reopenReasonService.findAll();
        try {
            if (CollectionUtils.isNotEmpty(reopenReasonList)) {
                reopenReasonList.forEach(reason -> {
                    Long l = reopenReasonMap.put(reason.getReasonCode(), reason.getId());
                });
            }
        }catch (Exception e){
            LOGGER.error("initializeClosureReasonMap",e);
        }
    }
}
