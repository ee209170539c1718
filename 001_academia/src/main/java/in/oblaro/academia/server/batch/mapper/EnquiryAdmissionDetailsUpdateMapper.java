/*
 * Turns each row of a bulk upload of enquiry admission details into an AdmissionEnquiryDetail for
 * a Spring Batch step, reporting any bad column through throwBindException with a message built
 * from a configurable column label. The first call loads those labels and treats its row as a
 * header, returning an empty object. Each later row first checks that the admission detail ID
 * belongs to the given enquiry, and checks that a change of campus, program, batch or seat type
 * has no appointment on the old combination. It then resolves columns two to seven into entities,
 * each lookup scoped by the one before it: campus, then program, batch and seat type.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.SGAppointmentService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Keeps two pieces of per-instance state across calls, the row counter and the cached label map,
 * so what a call does depends on how many rows this instance has already mapped.
 */
public class EnquiryAdmissionDetailsUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<AdmissionEnquiryDetail> {

    @Autowired
    private AcademyLocationService academylocationService;

    @Autowired
    private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

    @Autowired
    private ProgramDAO programDAO;

    @Autowired
    private BatchDAO batchDAO;

    @Autowired
    private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private ModeOfDeliveryService modeOfDeliveryService;

    @Autowired
    private SGAppointmentService sgAppointmentService;

    @Autowired
    private EnquiryService enquiryService;

    /**
     * Keys into loaderHeaderCodeMap; the label stored under each key starts the matching error
     * message, so each key must be present in the loaded map for its message to be built.
     */
    private String ENQUIRY_ID_HEADER = "ENQUIRY_ID";
    private String BRAND_CAMPUS_HEADER = "BRAND_CAMPUS";
    private String MODE_OF_DELIVERY_HEADER = "MODE_OF_DELIVERY";
    private String REGISTRATION_TYPE_HEADER = "REGISTRATION_TYPE";

    private String GRADE_HEADER = "GRADE";
    private String INTAKE_HEADER = "INTAKE";
    private String SEAT_TYPE_HEADER = "SEAT_TYPE";

    /**
     * Number of rows this instance has mapped so far; zero means the current row is treated as the
     * header row and left unparsed.
     */
    private int count = 0;
    /**
     * Column labels keyed by header code, loaded on the first call and then reused for the life of
     * this instance.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
    //Loader Header Details
    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryAdmissionDetails";

    /**
     * Suffixes appended to a column label (or used alone) to form the error text passed to
     * throwBindException.
     */
    private static final String ERROR = " can't be empty or Null";
    private static final String IS_NOT_VALID = " is not valid.";
    private static final String IS_NOT_VALID_FOR_DROPDOWN = " Record is Invalid. Please select values only from the dropdown";
    private static final String INVALID_ADMISSION_ID_ERROR_MSG = "Problem with Enquiry Admission ID";
    private static final String IS_NOT_VALID_FOR_MODE_OF_DELIVERY = " Is Not accociate This Program Batch";
    private static final String CANT_CHANGE_PROGRAM_DELETE_SG_APPOINTMENT_FIRST = " You can't update the Program as Appointment has been booked, please delete the Appointment before updating the Program";

    //Field Position
    private final static int ENQUIRY_ID_HEADER_POS = 0x00;
    /**
     * Column order of a row: enquiry code, admission detail ID, campus, mode of delivery,
     * registration type, grade, intake, seat type; the parsing below reads the same columns,
     * partly by literal index.
     */
    private final static int ENQUIRY_ADMISSION_ID_HEADER_POS = 0x01;
    private final static int BRAND_CAMPUS_HEADER_POS = 0x02;
    private final static int MODE_OF_DELIVERY_HEADER_POS = 0x03;
    private final static int REGISTRATION_TYPE_HEADER_POS = 0x04;
    private final static int GRADE_HEADER_POS = 0x05;
    private final static int INTAKE_HEADER_POS = 0x06;
    private final static int SEAT_TYPE_HEADER_POS = 0x07;

    /**
     * Validates one row and returns a detail holding the admission ID plus the resolved campus,
     * program, batch, seat configuration and, where given, mode of delivery and part-time flag.
     * Each failed check goes to throwBindException with the offending cell value.
     */
    @Override
    public AdmissionEnquiryDetail mapFieldSet(FieldSet fs) throws BindException {

        // Labels depend on the logged-in user's campus, so they are fetched once, on the first
        // call, before any message can need them.
        if (loaderHeaderCodeMap == null) {
            Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            // Only a terminology code of "School" (any case) selects the school set of labels;
            // every other code selects the other set.
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }

        AdmissionEnquiryDetail admissionEnquiryDetail = new AdmissionEnquiryDetail();
        // With count at zero the row is the header; it skips all checks and yields an empty
        // detail.
        if (count > 0) {

            if (StringUtils.isNotEmpty(fs.readString(0))) {

                // Admission detail IDs already linked to this enquiry code; the ID in column one
                // must be one of them.
                List<Long> enqAdmDetails = admissionEnquiryDetailsService.findEnquiryAdmissionIdsByEnqCode(fs.readString(0));

                // A null list means the enquiry code is not recognised and is reported against the
                // enquiry ID label.
                if (enqAdmDetails == null) {
                    throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, fs.readString(0));
                }

                if (StringUtils.isNotEmpty(fs.readString(1))) {

                    Long admDetailId = null;
                    try {
                        // Column one must parse as a long; text such as "12a" is reported as an
                        // admission ID problem instead of a NumberFormatException escaping.
                        admDetailId = Long.parseLong(fs.readString(1));
                    } catch (Exception e) {
                        throwBindException(INVALID_ADMISSION_ID_ERROR_MSG, fs.readString(1));
                    }

                    // The ID must belong to this enquiry: for enquiry IDs [7, 9], a row with ID 8
                    // falls to the else branch and is rejected.
                    if (enqAdmDetails != null && enqAdmDetails.contains(admDetailId)) {

                        // Setting the ID marks the returned detail as an update of this existing
                        // record.
                        admissionEnquiryDetail.setId(admDetailId);

                        // Get existing admission details before update
                        AdmissionEnquiryDetail admEnquiryDetails = admissionEnquiryDetailsService.findById(admissionEnquiryDetail.getId());

                        // The appointment check below needs the stored record's student detail to
                        // find the enquiry; without it the check is skipped.
                        if (admEnquiryDetails.getEnquiryStudentDetail() != null && admEnquiryDetails.getEnquiryStudentDetail().getId() != null) {

                            Enquiry enquiry = enquiryService.findEnquiryByEnquiryStudentDetailId(admEnquiryDetails.getEnquiryStudentDetail().getId());

                            // Only a stored record with a full campus, program, batch and seat
                            // mapping, plus a found enquiry, can have an appointment checked
                            // against it.
                            if (admEnquiryDetails.getAcademyLocation() != null && admEnquiryDetails.getProgram() != null && admEnquiryDetails.getBatch() != null && admEnquiryDetails.getProgramBatchSeatConfiguration() != null
                                    && enquiry != null && enquiry.getId() != null) {

                                // These old IDs identify the mapping any booked appointment refers
                                // to.
                                Long oldAcademyLocationId = admEnquiryDetails.getAcademyLocation().getId();
                                Long oldProgramId = admEnquiryDetails.getProgram().getId();
                                Long oldBatchId = admEnquiryDetails.getBatch().getId();
                                Long oldSeatTypeId = admEnquiryDetails.getProgramBatchSeatConfiguration().getId();

                                Long enquiryId = enquiry.getId();

                                // Get updated values from file
                                String alFS = fs.readString(BRAND_CAMPUS_HEADER_POS);
                                String programFS = fs.readString(GRADE_HEADER_POS);
                                String batchFS = fs.readString(INTAKE_HEADER_POS);
                                String seatTypeFS = fs.readString(SEAT_TYPE_HEADER_POS);

                                // The check runs only when all four mapping columns are filled; a
                                // blank one is left to the column checks that follow.
                                if (StringUtils.isNotBlank(alFS) && StringUtils.isNotBlank(programFS)
                                        && StringUtils.isNotBlank(batchFS) && StringUtils.isNotBlank(seatTypeFS)) {

                                    AcademyLocation newAL = academylocationService.findAcademyLocationByAcademyandLocation(alFS);
                                    // Drops the text from the last "//" onward, so "Grade 5//G5"
                                    // looks up "Grade 5"; text with no "//" is used whole.
                                    String programCode = StringUtils.substringBeforeLast(programFS, "//");
                                    // Each lookup is skipped (left null) once an earlier one
                                    // fails, so an unknown campus leaves program, batch and seat
                                    // config null.
                                    Program newProgram = newAL == null ? null : programDAO.findProgramByAcademyLocationAndProgramName(newAL.getId(), programCode);
                                    Batch newBatch = newProgram == null ? null : batchDAO.findByProgramIdAndBatchName(newProgram.getId(), batchFS);
                                    ProgramBatchSeatConfiguration newSeatConfig = newBatch == null ? null : programBatchSeatConfigurationDAO.findProgramBatchSeatByBatch(newBatch.getId(), seatTypeFS);

                                    // Any difference in campus, program, batch or seat type counts
                                    // as a change of mapping. Only then does a booked appointment
                                    // block the update. A value that does not resolve is left to
                                    // the column checks below.
                                    boolean isSameMapping = newSeatConfig == null || (newSeatConfig.getId().equals(oldSeatTypeId)
                                            && newProgram.getId().equals(oldProgramId)
                                            && newBatch.getId().equals(oldBatchId)
                                            && newAL.getId().equals(oldAcademyLocationId));

                                    // For example, old program 10 and batch 4 with new program 12
                                    // make the mapping differ, so appointments are looked up with
                                    // the enquiry and the old IDs 10 and 4, not the new ones.
                                    if (!isSameMapping) {
                                        boolean appointmentExists = sgAppointmentService.existsByAlProgramBatchSeatType(
                                                enquiryId,
                                                null,
                                                oldAcademyLocationId,
                                                oldProgramId,
                                                oldBatchId,
                                                oldSeatTypeId);

                                        // A booked appointment on the old mapping blocks the
                                        // change; the program cell is reported.
                                        if (appointmentExists) {
                                            throwBindException(CANT_CHANGE_PROGRAM_DELETE_SG_APPOINTMENT_FIRST, programFS);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached when the ID is not one of the enquiry's admission detail IDs.
                        throwBindException(INVALID_ADMISSION_ID_ERROR_MSG, fs.readString(1));
                    }
                } else {
                    // A blank admission ID column is reported with the same admission ID message.
                    throwBindException(INVALID_ADMISSION_ID_ERROR_MSG, fs.readString(1));
                }
            } else {
                // A blank enquiry code is reported as an empty enquiry ID.
                throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + ERROR, fs.readString(0));
            }

            // The campus column drives the rest of the row: program, batch and seat type are
            // resolved only after it resolves.
            String academyLocationFS = fs.readString(2);

            if (academyLocationFS != null && !"".equals(academyLocationFS.trim())) {
                AcademyLocation academyLocation = academylocationService.findAcademyLocationByAcademyandLocation(academyLocationFS);
                if (academyLocation != null) {
                    admissionEnquiryDetail.setAcademyLocation(academyLocation);
                    // Both values are trimmed before use, so "Part Time " still matches the
                    // registration type comparisons below.
                    String ModeofDeliveryFS = fs.readString(3).trim();
                    String RegistrationTypeFS = fs.readString(4).trim();
                    ModeOfDelivery modeOfDelivery = new ModeOfDelivery();

                    // Filling either mode of delivery or registration type selects the stricter
                    // branch that checks them against the batch; leaving both blank selects the
                    // plain branch further down.
                    if ((ModeofDeliveryFS != null && !"".equals(ModeofDeliveryFS.trim())) || (RegistrationTypeFS != null && !"".equals(RegistrationTypeFS.trim()))) {
                        // A mode name that is blank or unknown may leave this null, which the
                        // check on its ID below treats as unresolved.
                        modeOfDelivery = modeOfDeliveryService.findByName(ModeofDeliveryFS);
                        String programNameFS = fs.readString(5);
                        if (programNameFS != null && !"".equals(programNameFS.trim())) {
                            String programCode = StringUtils.substringBeforeLast(programNameFS, "//");
                            // The program is looked up only within the resolved campus, so a
                            // program name from another campus does not match.
                            Program program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocation.getId(), programCode);
                            if (program != null) {
                                admissionEnquiryDetail.setProgram(program);
                                String batchNameFS = fs.readString(6);
                                if (batchNameFS != null && !"".equals(batchNameFS.trim())) {
                                    Batch batch = batchDAO.findByProgramIdAndBatchName(program.getId(), batchNameFS);

                                    // A resolved mode of delivery must match the batch's own;
                                    // otherwise the row goes to the branch that reports the mode
                                    // as invalid.
                                    if (modeOfDelivery != null && modeOfDelivery.getId() != null) {

                                        // Example: a batch whose mode has ID 3 and a file mode
                                        // with ID 3 pass; a batch with no mode, or mode ID 5, is
                                        // rejected.
                                        if (batch != null && batch.getModeOfDelivery() != null && Long.compare(batch.getModeOfDelivery().getId(), modeOfDelivery.getId()) == 0) {
                                            admissionEnquiryDetail.setModeOfDeliveryCSM(modeOfDelivery);
                                            admissionEnquiryDetail.setBatch(batch);

                                            if (StringUtils.isNotEmpty(RegistrationTypeFS)) {
                                                // The batch's part-time flag must equal whether the
                                                // text is "Part Time": a full-time batch (false)
                                                // with "Full Time" gives false equals false and
                                                // passes, while "Part Time" gives false equals true
                                                // and fails.
                                                if (batch != null && batch.getBatchPartTime().equals(RegistrationTypeFS.equalsIgnoreCase("Part Time"))) {
                                                    if (StringUtils.isNotEmpty(RegistrationTypeFS)) {
                                                        if (RegistrationTypeFS.equalsIgnoreCase("Full Time")) {
                                                            admissionEnquiryDetail.setBatchPartTime(false);
                                                        } else if (RegistrationTypeFS.equalsIgnoreCase("Part Time")) {
                                                            admissionEnquiryDetail.setBatchPartTime(true);
                                                        } else {
                                                            // Text that is neither value but still matched a
                                                            // full-time batch (for example "Evening" on a batch
                                                            // with flag false) lands here.
                                                            throwBindException(loaderHeaderCodeMap.get(REGISTRATION_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_MODE_OF_DELIVERY, RegistrationTypeFS);
                                                        }
                                                    }
                                                } else {
                                                    throwBindException(loaderHeaderCodeMap.get(REGISTRATION_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_MODE_OF_DELIVERY, RegistrationTypeFS);
                                                }
                                            }

                                            // Seat type is required in this branch too and is
                                            // looked up only among the resolved batch's seat
                                            // configurations.
                                            String seatTypeFS = fs.readString(7);
                                            if (seatTypeFS != null && !"".equals(seatTypeFS.trim())) {
                                                ProgramBatchSeatConfiguration programBatchSeatConfig = programBatchSeatConfigurationDAO.findProgramBatchSeatByBatch(batch.getId(), seatTypeFS);
                                                if (programBatchSeatConfig != null) {
                                                    admissionEnquiryDetail.setProgramBatchSeatConfiguration(programBatchSeatConfig);
                                                    // Only a fully resolved row marks the detail as not
                                                    // deleted.
                                                    admissionEnquiryDetail.setWhetherDeleted(false);
                                                } else {
                                                    throwBindException(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_DROPDOWN, seatTypeFS);
                                                }
                                            } else {
                                                throwBindException(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + ERROR, seatTypeFS);
                                            }
                                        } else {
                                            // Reached when the batch is missing or its mode of
                                            // delivery differs from the file's.
                                            throwBindException(loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_MODE_OF_DELIVERY, ModeofDeliveryFS);
                                        }
                                    } else {
                                        // Without a resolved mode, registration type is still
                                        // matched against the batch, here by case-sensitive
                                        // contains rather than equalsIgnoreCase, so "part time" is
                                        // not recognised.
                                        if (RegistrationTypeFS.contains("Full Time") || RegistrationTypeFS.contains("Part Time")) {
                                            if (batch != null && batch.getBatchPartTime().equals(RegistrationTypeFS.contains("Part Time"))) {
                                                if (StringUtils.isNotEmpty(RegistrationTypeFS)) {
                                                    if (RegistrationTypeFS.equalsIgnoreCase("Full Time")) {
                                                        admissionEnquiryDetail.setBatchPartTime(false);
                                                    } else if (RegistrationTypeFS.equalsIgnoreCase("Part Time")) {
                                                        admissionEnquiryDetail.setBatchPartTime(true);
                                                    } else {
                                                        throwBindException(loaderHeaderCodeMap.get(REGISTRATION_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_MODE_OF_DELIVERY, RegistrationTypeFS);
                                                    }
                                                }
                                            } else {
                                                throwBindException(loaderHeaderCodeMap.get(REGISTRATION_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_MODE_OF_DELIVERY, RegistrationTypeFS);
                                            }
                                        }
                                        // After the registration checks, this branch reports the
                                        // mode of delivery as invalid for every row that reaches
                                        // it.
                                        throwBindException(loaderHeaderCodeMap.get(MODE_OF_DELIVERY_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_MODE_OF_DELIVERY, ModeofDeliveryFS);
                                    }
                                } else {
                                    throwBindException(loaderHeaderCodeMap.get(INTAKE_HEADER).getHeaderLabel() + ERROR, batchNameFS);
                                }
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(GRADE_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_DROPDOWN, programNameFS);
                            }
                        } else {
                            throwBindException(loaderHeaderCodeMap.get(GRADE_HEADER).getHeaderLabel() + ERROR, programNameFS);
                        }

                    } else {
                        // Neither mode nor registration type was given, so program, batch and seat
                        // type are resolved without comparing against the batch's mode or
                        // part-time flag.
                        String programNameFS = fs.readString(5);
                        if (programNameFS != null && !"".equals(programNameFS.trim())) {
                            String programCode = StringUtils.substringBeforeLast(programNameFS, "//");
                            Program program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocation.getId(), programCode);
                            if (program != null) {
                                admissionEnquiryDetail.setProgram(program);
                                String batchNameFS = fs.readString(6);
                                if (batchNameFS != null && !"".equals(batchNameFS.trim())) {
                                    Batch batch = batchDAO.findByProgramIdAndBatchName(program.getId(), batchNameFS);
                                    // Unlike the stricter branch, an unknown batch name is
                                    // reported here as a dropdown error rather than a mode of
                                    // delivery error.
                                    if (batch != null) {
                                        admissionEnquiryDetail.setBatch(batch);
                                        String seatTypeFS = fs.readString(7);
                                        if (seatTypeFS != null && !"".equals(seatTypeFS.trim())) {

                                            ProgramBatchSeatConfiguration programBatchSeatConfig = programBatchSeatConfigurationDAO.findProgramBatchSeatByBatch(batch.getId(), seatTypeFS);
                                            if (programBatchSeatConfig != null) {
                                                admissionEnquiryDetail.setProgramBatchSeatConfiguration(programBatchSeatConfig);

                                                // Only a fully resolved row marks the detail as not
                                                // deleted.
                                                admissionEnquiryDetail.setWhetherDeleted(false);

                                            } else {
                                                throwBindException(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_DROPDOWN, seatTypeFS);
                                            }

                                        } else {
                                            throwBindException(loaderHeaderCodeMap.get(SEAT_TYPE_HEADER).getHeaderLabel() + ERROR, seatTypeFS);
                                        }
                                    } else {
                                        // A batch name not found under the resolved program is
                                        // reported as not taken from the dropdown.
                                        throwBindException(loaderHeaderCodeMap.get(INTAKE_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_DROPDOWN, batchNameFS);
                                    }
                                } else {
                                    throwBindException(loaderHeaderCodeMap.get(INTAKE_HEADER).getHeaderLabel() + ERROR, batchNameFS);
                                }
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(GRADE_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_DROPDOWN, programNameFS);
                            }
                        } else {
                            throwBindException(loaderHeaderCodeMap.get(GRADE_HEADER).getHeaderLabel() + ERROR, programNameFS);
                        }
                    }
                } else {
                    // A campus name that does not resolve is reported as not taken from the
                    // dropdown.
                    throwBindException(loaderHeaderCodeMap.get(BRAND_CAMPUS_HEADER).getHeaderLabel() + IS_NOT_VALID_FOR_DROPDOWN, academyLocationFS);
                }
            } else {
                // A blank campus column is reported as empty.
                throwBindException(loaderHeaderCodeMap.get(BRAND_CAMPUS_HEADER).getHeaderLabel() + ERROR, academyLocationFS);
            }
        }
        // Incremented on every call, header row included, so only the first call made by this
        // instance is treated as the header.
        count++;
        // For the header row this is an empty detail with no ID or mappings set.
        return admissionEnquiryDetail;
    }
}
