/*
 * Turns one row of a bulk hostel check-out file into an updated room allotment for a Spring Batch
 * step. The id in column 0 selects an existing allotment and its loader view rows. Every other
 * column is checked for presence, compared with those view rows and with the allotment, and any
 * disagreement goes to the inherited throwBindException. Header labels and mandatory flags come
 * from a loader header map that is loaded on first use and shared by later rows. A row that passes
 * gets its check-out date, status, reason and financial dates set, and may also release one place
 * in the hostel capacity and end the person's opted service.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.HostelCheckOutLoaderModel;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelCapacity;
import in.oblaro.academia.server.entity.HostelCheckoutReason;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.HostelCheckoutReasonService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.PersonServiceOptedService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Field-set mapper whose only entry point is mapFieldSet. Spring injects its collaborators, and
 * the header map is cached in an instance field, so every row mapped by one instance sees the same
 * labels and mandatory flags.
 */
public class HostelCheckOutMapper extends CommonLoaderMapper implements FieldSetMapper<HostelRoomAllotment> {

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    @Autowired
    private HostelRoomAllotmentService hostelRoomAllotmentService;

    @Autowired
    private HostelCheckoutReasonService hostelCheckoutReasonService;

    @Autowired
    private PersonService personService;

    @Autowired
    private PersonServiceOptedService personOptedService;

    @Autowired
    private DropDownService dropDownService;

    @Autowired
    private AcademicTermService academicTermService;

    @Autowired
    private HostelCapacityService hostelCapacityService;

    @Autowired
    private HostelRoomService hostelRoomService;

    /**
     * Maps a header code to its LoaderHeader and is filled on the first mapFieldSet call. Every
     * code read below, such as HOSTEL_HEADER or CHECK-INDATE_HEADER, must be present, because each
     * lookup is dereferenced straight away. The one exception is
     * ACTUAL_FINANCIAL_CHECK_OUT_DATE__HEADER, which is null-checked first.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    /**
     * Master code passed to getLoaderHeaderCodeMap to choose the header set for this upload.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "Bulk Hostel Check-Out";

    /**
     * Zero-based column positions in the FieldSet. Column 7 holds a student code or a user code,
     * depending on the user type in column 6.
     */
    private static final int HOSTEL_ROOM_ALLOTMENT_ID = 0;
    private static final int HOSTEL_HEADER = 1;
    private static final int BUILDING_HEADER = 2;
    private static final int FLOOR_HEADER = 3;
    private static final int ROOM_HEADER = 4;
    private static final int ROOM_TYPE_HEADER = 5;
    private static final int USER_TYPE_HEADER = 6;
    private static final int STUDENTID_OR_USERID_HEADER = 7;
    private static final int FIRST_NAME_HEADER = 8;
    private static final int MIDDLE_NAME_HEADER = 9;
    private static final int LAST_NAME_HEADER = 10;
    private static final int NAME_HEADER = 11;
    private static final int ALLOTMENT_STATUS_HEADER = 12;
    private static final int BED_NO_HEADER = 13;
    private static final int CHECK_IN_DATE_HEADER = 14;
    private static final int CHECK_OUT_DATE_HEADER = 15;
    private static final int KEY_RETUREND_TO = 16;
    private static final int CHECKED_OUT_REASON = 17;
    private static final int SERVICE_OPT_OUT_REQUIRED = 18;
    private static final int ACTUAL_FINANCIAL_CHECK_OUT_DATE = 19;

    /**
     * Reused whenever a date fails conversion or the DD-MM-YYYY pattern check.
     */
    String inavlidDateFormatMsg = "Format Invalid. Please enter in DD-MM-YYYY format";
    private static final String FINANCIAL_CHECKOUT_ERROR_MSG = "Actual Financial Check Out Date should not be less than Financial check-In date.";

    /**
     * Validates first and looks up second. It checks the required columns, loads the allotment by
     * the row's id, and fixes the check-out date to today. It then walks the loader view rows to
     * attach room, student or user, bed and check-in date. Financial check-out, status and reason
     * follow, then the optional capacity release and service opt-out. The same allotment instance
     * that findById returned is modified and returned.
     */
    @Override
    public HostelRoomAllotment mapFieldSet(final FieldSet fieldSet) throws BindException {
        // Loaded only once per mapper instance, and later rows reuse the cached map.
        if (loaderHeaderCodeMap == null) {
            loaderHeaderCodeMap = getLoaderHeaderCodeMap(IMPORT_UTILITY_MASTER_CODE);
        }
        // Each required column is passed with its configured label to the inherited emptyString
        // check. Floor, user type, id and later columns are trimmed first. Hostel, building, room
        // and room type are passed untrimmed.
        emptyString(loaderHeaderCodeMap.get("HOSTEL_HEADER").getHeaderLabel(), fieldSet.readString(HOSTEL_HEADER));
        emptyString(loaderHeaderCodeMap.get("BUILDING_HEADER").getHeaderLabel(), fieldSet.readString(BUILDING_HEADER));
        emptyString(loaderHeaderCodeMap.get("FLOOR_HEADER").getHeaderLabel(), fieldSet.readString(FLOOR_HEADER).trim());
        emptyString(loaderHeaderCodeMap.get("ROOM_HEADER").getHeaderLabel(), fieldSet.readString(ROOM_HEADER));
        emptyString(loaderHeaderCodeMap.get("ROOM_TYPE_HEADER").getHeaderLabel(), fieldSet.readString(ROOM_TYPE_HEADER));
        emptyString(loaderHeaderCodeMap.get("USER_TYPE_HEADER").getHeaderLabel(), fieldSet.readString(USER_TYPE_HEADER).trim());
        emptyString(loaderHeaderCodeMap.get("STUDENT_ID_HEADER").getHeaderLabel(), fieldSet.readString(STUDENTID_OR_USERID_HEADER).trim());
        emptyString(loaderHeaderCodeMap.get("NAME_HEADER").getHeaderLabel(), fieldSet.readString(NAME_HEADER).trim());
        emptyString(loaderHeaderCodeMap.get("ALLOTMENT_STATUS_HEADER").getHeaderLabel(), fieldSet.readString(ALLOTMENT_STATUS_HEADER).trim());
        emptyString(loaderHeaderCodeMap.get("BED_NO_HEADER").getHeaderLabel(), fieldSet.readString(BED_NO_HEADER).trim());
        emptyString(loaderHeaderCodeMap.get("CHECK-INDATE_HEADER").getHeaderLabel(), fieldSet.readString(CHECK_IN_DATE_HEADER).trim());
        emptyString(loaderHeaderCodeMap.get("CHECK_OUT_DATE_HEADER").getHeaderLabel(), fieldSet.readString(CHECK_OUT_DATE_HEADER).trim());
        // Name parts are checked only when their header is flagged mandatory and the trimmed value
        // is empty. Otherwise a blank name is accepted.
        if (loaderHeaderCodeMap.get("FIRST_NAME_HEADER").getIsMandatory() && StringUtils.isEmpty(fieldSet.readString(FIRST_NAME_HEADER).trim())) {
            emptyString(loaderHeaderCodeMap.get("FIRST_NAME_HEADER").getHeaderLabel(), fieldSet.readString(FIRST_NAME_HEADER));
        }
        if (loaderHeaderCodeMap.get("MIDDLE_NAME_HEADER").getIsMandatory() && StringUtils.isEmpty(fieldSet.readString(MIDDLE_NAME_HEADER).trim())) {
            emptyString(loaderHeaderCodeMap.get("MIDDLE_NAME_HEADER").getHeaderLabel(), fieldSet.readString(MIDDLE_NAME_HEADER));
        }
        if (loaderHeaderCodeMap.get("LAST_NAME_HEADER").getIsMandatory() && StringUtils.isEmpty(fieldSet.readString(LAST_NAME_HEADER).trim())) {
            emptyString(loaderHeaderCodeMap.get("LAST_NAME_HEADER").getHeaderLabel(), fieldSet.readString(LAST_NAME_HEADER));
        }
        // The id must parse as a long. A blank or non-numeric value makes Long.valueOf throw
        // NumberFormatException instead of reaching a BindException.
        final String HostelAllotementId = fieldSet.readString(HOSTEL_ROOM_ALLOTMENT_ID).trim();
        // The view rows drive the matching loop below. The entity from findById is the object that
        // receives every change.
        List<HostelCheckOutLoaderModel> modelList = this.hostelRoomAllotmentService.findByAllRecordForLoader(Long.valueOf(Long.valueOf(HostelAllotementId)));
        final HostelRoomAllotment hostelRoomAllotment = this.hostelRoomAllotmentService.findById(Long.valueOf(Long.valueOf(HostelAllotementId)));
        // Both dates are converted before either is checked. A null result is reported below with
        // the DD-MM-YYYY format message.
        final Date checkOutDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(fieldSet.readString(CHECK_OUT_DATE_HEADER).trim());
        final Date checkInDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(fieldSet.readString(CHECK_IN_DATE_HEADER).trim());
        if (checkOutDate == null) {
            throwBindException(fieldSet.readString(CHECK_OUT_DATE_HEADER), this.inavlidDateFormatMsg);
        }
        if (checkInDate == null) {
            throwBindException(fieldSet.readString(CHECK_IN_DATE_HEADER), this.inavlidDateFormatMsg);
        }
        // Both dates are formatted as yyyy-MM-dd, so only the calendar day is compared and the
        // time is ignored. A check-out dated yesterday is rejected even one minute after midnight.
        Date today = new Date();
        final SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdfo.format(today);
        String checkOut = sdfo.format(checkOutDate);
        if (checkOut.equals(currentDate)) {
            hostelRoomAllotment.setCheckOutDate(checkOutDate);
        } else {
            throwBindException(fieldSet.readString(CHECK_OUT_DATE_HEADER), "Only Current Date Allow");
        }
        // The value in the KEY_RETUREND_TO column is looked up as a check-out reason name, and
        // each match is written to the allotment in turn. With several matches the last one
        // remains. A non-empty CHECKED_OUT_REASON column later overwrites it.
        if (fieldSet.readString(KEY_RETUREND_TO) != null && !fieldSet.readString(KEY_RETUREND_TO).isEmpty()) {
            List<WSNameValue> reason = this.hostelCheckoutReasonService.findChechOutReasonByName(fieldSet.readString(KEY_RETUREND_TO).trim());
            for (final WSNameValue nameValue : reason) {
                HostelCheckoutReason hostelCheckoutReason = new HostelCheckoutReason();
                hostelCheckoutReason.setItemValue(nameValue.getValue());
                hostelCheckoutReason.setId(nameValue.getId());
                hostelRoomAllotment.setHostelCheckoutReason(hostelCheckoutReason);

            }
        }
        // Each view row must agree with the file step by step: hostel, building, floor, room, room
        // type, user, bed, check-in. The first mismatch throws, so a row passes only if every view
        // row returned for this id matches. An empty list skips the loop and leaves room, student,
        // bed and check-in as findById loaded them.
        for (HostelCheckOutLoaderModel checkOutLoaderModel : modelList) {
            if (fieldSet.readString(HOSTEL_HEADER).trim().equals(checkOutLoaderModel.getHostelName())) {
                if (fieldSet.readString(BUILDING_HEADER).trim().equals(checkOutLoaderModel.getBuildingName())) {
                    if (fieldSet.readString(FLOOR_HEADER).trim().equals(checkOutLoaderModel.getFloorName())) {
                        if (fieldSet.readString(ROOM_HEADER).trim().equals(checkOutLoaderModel.getRoomName())) {
                            // Room, student, user and bed are attached as new entities carrying
                            // only the id and the display value from the view row.
                            final HostelRoom hostelRoom = new HostelRoom();
                            hostelRoom.setRoomNumber(checkOutLoaderModel.getRoomName());
                            hostelRoom.setId(checkOutLoaderModel.getRoomId());
                            hostelRoomAllotment.setHostelRoom(hostelRoom);
                            if (fieldSet.readString(ROOM_TYPE_HEADER).trim().equals(checkOutLoaderModel.getRoomType())) {
                                // The user type must be exactly Student or Faculty after trimming.
                                // For both types, column 7 is compared with the view's student
                                // code. Only the Student branch also copies the view's allotment
                                // id onto the entity.
                                if ("Student".equals(fieldSet.readString(USER_TYPE_HEADER).trim())) {
                                    if (fieldSet.readString(STUDENTID_OR_USERID_HEADER).trim().equals(checkOutLoaderModel.getStudentCode())) {
                                        final Student student = new Student();
                                        student.setId(checkOutLoaderModel.getStudentId());
                                        student.setCode(fieldSet.readString(STUDENTID_OR_USERID_HEADER).trim());
                                        hostelRoomAllotment.setStudent(student);
                                        hostelRoomAllotment.setId(checkOutLoaderModel.getHostelAlltomentId());
                                    } else {
                                        throwBindException(fieldSet.readString(STUDENTID_OR_USERID_HEADER), loaderHeaderCodeMap.get("STUDENT_ID_HEADER").getHeaderLabel() + "Not  Match");
                                    }
                                } else if ("Faculty".equals(fieldSet.readString(USER_TYPE_HEADER).trim())) {
                                    if (fieldSet.readString(STUDENTID_OR_USERID_HEADER).trim().equals(checkOutLoaderModel.getStudentCode())) {
                                        final User user = new User();
                                        user.setId(checkOutLoaderModel.getUserId());
                                        hostelRoomAllotment.setUser(user);
                                    } else {
                                        throwBindException(fieldSet.readString(STUDENTID_OR_USERID_HEADER), loaderHeaderCodeMap.get("STUDENT_ID_HEADER").getHeaderLabel() + "Not  Match");
                                    }
                                } else {
                                    throwBindException(fieldSet.readString(USER_TYPE_HEADER), "userType Not Match");
                                }
                                // The bed is compared by name. The check-in date uses Date.equals,
                                // which compares exact instants, so the converted file date and
                                // the view's date must agree down to the millisecond.
                                if (fieldSet.readString(BED_NO_HEADER).trim().equals(checkOutLoaderModel.getBedName())) {
                                    final HostelBed hostelBed = new HostelBed();
                                    hostelBed.setId(checkOutLoaderModel.getBedId());
                                    hostelRoomAllotment.setHostelBed(hostelBed);
                                    if (checkInDate.equals(checkOutLoaderModel.getCheckingDate())) {
                                        hostelRoomAllotment.setCheckInDate(checkOutLoaderModel.getCheckingDate());
                                    } else {
                                        throwBindException(fieldSet.readString(CHECK_IN_DATE_HEADER), "Checking Date" + " " + " MisMatch");
                                    }
                                } else {
                                    throwBindException(loaderHeaderCodeMap.get("BED_NO_HEADER").getHeaderLabel(), fieldSet.readString(BED_NO_HEADER) + "Bed Not Match");
                                }
                            } else {
                                throwBindException(loaderHeaderCodeMap.get("ROOM_TYPE_HEADER").getHeaderLabel(), fieldSet.readString(ROOM_TYPE_HEADER) + " " + "Room Type MisMatch");
                            }
                        } else {
                            throwBindException(loaderHeaderCodeMap.get("ROOM_HEADER").getHeaderLabel(), fieldSet.readString(ROOM_HEADER) + " " + "Room MisMatch");
                        }
                    } else {
                        throwBindException(loaderHeaderCodeMap.get("FLOOR_HEADER").getHeaderLabel(), fieldSet.readString(FLOOR_HEADER) + " " + "Floor MisMatch");
                    }
                } else {
                    throwBindException(loaderHeaderCodeMap.get("BUILDING_HEADER").getHeaderLabel(), fieldSet.readString(BUILDING_HEADER) + " " + "Building MisMatch");
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get("HOSTEL_HEADER").getHeaderLabel(), fieldSet.readString(HOSTEL_HEADER) + "MisMatch");
            }
        }
        // The column is optional. When it is given, it must convert, match the two-digit,
        // two-digit, four-digit dashed pattern, have a day of at most 31 and a month of at most
        // 12, and not fall before the allotment's financial check-in date.
        String actualFinancialCheckOutDatFromFS = fieldSet.readString(ACTUAL_FINANCIAL_CHECK_OUT_DATE);
        if (actualFinancialCheckOutDatFromFS != null && !"".equals(actualFinancialCheckOutDatFromFS.trim())) {
            final Date actualFinancialCheckOutDate = this.commonCodeImportUtility.getConvertedDateFromFieldSet(fieldSet.readString(ACTUAL_FINANCIAL_CHECK_OUT_DATE).trim());
            if (actualFinancialCheckOutDate != null) {
                // The pattern is tested on the untrimmed column, so surrounding spaces fail here
                // even though conversion used the trimmed text.
                if (!actualFinancialCheckOutDatFromFS.matches("\\d{2}-\\d{2}-\\d{4}")) {
                    throwBindException(this.inavlidDateFormatMsg, actualFinancialCheckOutDatFromFS);
                }else {
                    final Date actualFinancialCheckInDate = hostelRoomAllotment.getFinancialCheckInDate();
                    // Day and month are cut out around the first two dashes. A value whose first
                    // part is 32 fails the day check, and one whose middle part is 13 fails the
                    // month check. Both are reported with the format message.
                    String strtDate = StringUtils.substringBefore(actualFinancialCheckOutDatFromFS,"-");
                    String strtmonth = StringUtils.substringAfter(actualFinancialCheckOutDatFromFS,"-");
                    String month = StringUtils.substringBefore(strtmonth,"-");
                    if((strtDate != null && Integer.parseInt(strtDate)<=31)){
                        if((month != null && Integer.parseInt(month) <=12)) {
                            // Together the two comparisons reject only a date strictly before the
                            // financial check-in date. The same instant is accepted and stored.
                            if (actualFinancialCheckOutDate.compareTo(actualFinancialCheckInDate) <= 0 && actualFinancialCheckOutDate.compareTo(actualFinancialCheckInDate) != 0) {
                                throwBindException(FINANCIAL_CHECKOUT_ERROR_MSG, actualFinancialCheckOutDatFromFS);
                            } else
                                hostelRoomAllotment.setFinancialActualCheckOutDate(actualFinancialCheckOutDate);
                        } else {
                            throwBindException(this.inavlidDateFormatMsg, actualFinancialCheckOutDatFromFS);

                        }
                    }else{
                        throwBindException(this.inavlidDateFormatMsg, actualFinancialCheckOutDatFromFS);
                    }
                }
            }
            else {
                throwBindException(this.inavlidDateFormatMsg, actualFinancialCheckOutDatFromFS);
            }
        } else if(checkOutDate != null){
            hostelRoomAllotment.setFinancialActualCheckOutDate(checkOutDate);
        }else if (loaderHeaderCodeMap.get("ACTUAL_FINANCIAL_CHECK_OUT_DATE__HEADER") != null && loaderHeaderCodeMap.get("ACTUAL_FINANCIAL_CHECK_OUT_DATE__HEADER").getIsMandatory() == Boolean.TRUE){
            empty("ACTUAL_FINANCIAL_CHECK_OUT_DATE__HEADER");
        }
        else
            hostelRoomAllotment.setFinancialExpectedCheckOutDate(null);

        // Status changes only if the allotment is not already CHECKED_OUT and the status column
        // reads exactly Checked-Out after trimming. Either failure is reported under the label
        // Check out.
        if (!hostelRoomAllotment.getAllotmentStatus().equals(AllotmentStatus.CHECKED_OUT)) {
            if ("Checked-Out".equals(fieldSet.readString(ALLOTMENT_STATUS_HEADER).trim())) {
                hostelRoomAllotment.setAllotmentStatus(AllotmentStatus.CHECKED_OUT);
            } else {
                throwBindException("Check out", "please select check out");
            }
        } else {
            throwBindException("Check out", "User Already  Checkout");
        }
        // A non-empty reason column replaces any reason set from the KEY_RETUREND_TO column. If no
        // reason name matches, that earlier value stays.
        if (fieldSet.readString(CHECKED_OUT_REASON) != null && !fieldSet.readString(CHECKED_OUT_REASON).isEmpty()) {
            List<WSNameValue> reason = this.hostelCheckoutReasonService.findChechOutReasonByName(fieldSet.readString(CHECKED_OUT_REASON).trim());
            for (final WSNameValue nameValue : reason) {
                HostelCheckoutReason hostelCheckoutReason = new HostelCheckoutReason();
                hostelCheckoutReason.setItemValue(nameValue.getValue());
                hostelCheckoutReason.setId(nameValue.getId());
                hostelRoomAllotment.setHostelCheckoutReason(hostelCheckoutReason);

            }
        }
        // Capacity is adjusted only when the first entry of the Hostel Opt-in drop-down reads NO,
        // ignoring case. A missing key or an empty list leaves isHostelSetup false and skips the
        // whole block.
        Boolean isHostelSetup = Boolean.FALSE;
        List<WSNameValue> hostelOptInList = new ArrayList<WSNameValue>();
        final Map<String, List<WSNameValue>> map = this.dropDownService.findAllDropDownNames();
        if (map.containsKey("Hostel Opt-in")) {
            hostelOptInList = map.get("Hostel Opt-in");
        }

        if (CollectionUtils.isNotEmpty(hostelOptInList) && hostelOptInList.get(0).getValue().equalsIgnoreCase("NO")) {
            isHostelSetup = Boolean.TRUE;
        }
        if (isHostelSetup.equals(Boolean.TRUE)) {
            WSHostel associatedHostel = null;
            // The hostel is reached from the room id through the room's resource. Without a room
            // id or a resource, associatedHostel stays null and the capacity lookup is skipped,
            // which ends in the Invalid Hostel Capacity Setup error below.
            if (hostelRoomAllotment.getHostelRoom() != null && hostelRoomAllotment.getHostelRoom().getId() != null) {
                final HostelRoom hostelRoomData = hostelRoomService.findById(hostelRoomAllotment.getHostelRoom().getId());
                if (hostelRoomData.getId() != null && hostelRoomData.getResource() != null && hostelRoomData.getResource().getId() != null) {
                    associatedHostel = hostelRoomService.findHostelResourceByRoomId(hostelRoomData.getResource().getId());
                }
            }
            // Free one place in the hostel capacity of the current year's academic term
            final Calendar now = Calendar.getInstance();
            // The term is looked up by the current calendar year as text. A run in a new year
            // therefore finds that year's term, not the term in which the allotment was made.
            final int year = now.get(Calendar.YEAR);
            final String yearInString = String.valueOf(year);
            AcademicTerm academicTermTemp = academicTermService.findAcademicTerm(yearInString);
            HostelCapacity hostelCapacityTemp = null;
            if (associatedHostel != null && academicTermTemp != null) {
                hostelCapacityTemp = hostelCapacityService.findByAcademicTermIdAndHostelId(academicTermTemp.getId(), associatedHostel.getResourceId());
            }
            if (hostelCapacityTemp != null) {
                // Only a positive total capacity is changed. Occupied drops by one and places left
                // rise by one, so 40 occupied and 10 left become 39 and 11, and the changed
                // capacity is attached to the allotment. A null or zero total changes nothing and
                // raises no error.
                if (hostelCapacityTemp.getTotalCapacity() != null && hostelCapacityTemp.getTotalCapacity() > 0l) {
                    hostelCapacityTemp.setTotalCapacityOccupied(hostelCapacityTemp.getTotalCapacityOccupied() - 1l);
                    hostelCapacityTemp.setTotalCapacityLeft(hostelCapacityTemp.getTotalCapacityLeft() + 1l);
                    hostelRoomAllotment.setHostelCapacity(hostelCapacityTemp);
                }
            } else {
                throwBindException("Invalid Hostel Capacity Setup", fieldSet.readString(HOSTEL_HEADER));
            }
        }
        // Opt-out runs only when the column is exactly Yes, which is case-sensitive and untrimmed.
        if (fieldSet.readString(SERVICE_OPT_OUT_REQUIRED) != null && !fieldSet.readString(SERVICE_OPT_OUT_REQUIRED).isEmpty() && "Yes".equals(fieldSet.readString(SERVICE_OPT_OUT_REQUIRED))) {
            Person person = null;
            // Fixed service id passed to the active-service lookup for the person.
            final Long serviceId = Long.valueOf(2l);
            if ("Student".equals(fieldSet.readString(USER_TYPE_HEADER).trim())) {
                // Both branches call findPersonByUserId, passing the attached student id for
                // students and the user id for faculty.
                person = this.personService.findPersonByUserId(hostelRoomAllotment.getStudent().getId());
            } else if ("Faculty".equals(fieldSet.readString(USER_TYPE_HEADER).trim())) {
                person = this.personService.findPersonByUserId(hostelRoomAllotment.getUser().getId());
            }
            if (null != person && person.getId() != null) {
                PersonServiceOpted personServiceOpted = this.personOptedService.findActiveServiceByPersonAndService(person.getId(), serviceId);
                if (personServiceOpted != null) {
                    // The active opting is closed as of now: inactive, till date set to the
                    // current time, and not opted. If it carries a fee plan rule stage, the fee
                    // service for that person, stage and allotment id is un-opted before the
                    // opting record is saved.
                    personServiceOpted.setStatus(Status.INACTIVE);
                    personServiceOpted.setTillDate(new Date());
                    personServiceOpted.setIsOpted(Boolean.FALSE);
                    if (personServiceOpted.getFeePlanRuleStage() != null) {
                        this.personOptedService.unOpteFeeServiceAtTheTimeOfCheckout(personServiceOpted.getPerson().getId(), personServiceOpted.getFeePlanRuleStage().getId(), hostelRoomAllotment.getId());
                    }
                    this.personOptedService.update(personServiceOpted);
                }
            }
        }

        // Apart from the opted-service calls above, nothing in this method saves. The allotment
        // and any attached capacity go out only as changed objects.
        return hostelRoomAllotment;

    }

}
