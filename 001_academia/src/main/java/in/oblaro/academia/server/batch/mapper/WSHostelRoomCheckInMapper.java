/*
 * Each row of the hostel allocation file becomes one HostelRoomCheckInImportModel, built by
 * looking up the room, bed, student and staff through their services. The loader header labels are
 * fetched once per mapper instance and then only used to name the column in any reported cell. The
 * room must be resolved before the bed, because bed numbers are matched only among that room's
 * beds. Dates go through the import utility's converter, and blank optional cells leave their
 * model fields null.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.HostelRoomCheckInImportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HostelBedService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Maps one row of the hostel allocation file (the columns of HostelAllocationTemplateGenerator) to a
 * HostelRoomCheckInImportModel for WSCheckInRoomWriter: the room by its number, the bed by its number in that
 * room, the student by code, the allotment status by code name, the allotted-by staff as "code/printName", the
 * dates and the optional allotment id. The hostel, building, floor, room type, user type and name columns are
 * not read.
 */
public class WSHostelRoomCheckInMapper extends CommonLoaderMapper implements FieldSetMapper<HostelRoomCheckInImportModel> {

    @Autowired
    private HostelRoomService hostelRoomService;

    @Autowired
    private HostelBedService hostelBedService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private StaffService staffService;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;

    /**
     * Filled on the first mapFieldSet call and kept for the life of this mapper, so every later
     * row reuses the same labels; label() depends on it being loaded.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    private static final String IMPORT_UTILITY_MASTER_CODE = "hostelallocation";

    /**
     * Zero-based column positions, in the column order of HostelAllocationTemplateGenerator.
     */
    private static final int ROOM_HEADER = 4;
    private static final int STUDENTID_OR_USERID_HEADER = 7;
    private static final int ALLOTMENT_STATUS_HEADER = 12;
    private static final int BED_NO_HEADER = 13;
    private static final int ALLOTMENT_DATE_HEADER = 14;
    private static final int CHECK_IN_DATE_HEADER = 15;
    private static final int ALLOTMENT_BY_HEADER = 16;
    private static final int REMARK_HEADER = 17;
    /**
     * Optional column: a blank cell leaves the model id null.
     */
    private static final int HOSTEL_ROOM_ALLOTMENT_ID = 18;
    private static final int EXPECTED_CHECK_OUT_DATE_HEADER = 19;
    private static final int FINANCIAL_CHECK_IN_DATE_HEADER = 20;
    private static final int EXPECTED_FINANCIAL_CHECK_OUT_DATE_HEADER = 21;

    @Override
    public HostelRoomCheckInImportModel mapFieldSet(FieldSet fieldSet) throws BindException {
        if (loaderHeaderCodeMap == null) {
            loaderHeaderCodeMap = getLoaderHeaderCodeMap(IMPORT_UTILITY_MASTER_CODE);
        }
        HostelRoomCheckInImportModel model = new HostelRoomCheckInImportModel();

        String room = fieldSet.readString(ROOM_HEADER);
        emptyString(label("ROOM_HEADER"), room);
        // The room cell is matched by room name; the returned id becomes the model's room, and
        // secondId is checked just below.
        NameValueModel roomValue = hostelRoomService.findByRoomName(room);
        if (roomValue == null) {
            invalid(label("ROOM_HEADER"), room);
        }
        // The writer bills through the room type's fee plan rule stage (secondId).
        if (roomValue.getSecondId() == null) {
            throwBindException("fee plan not mapped", room);
        }
        model.setHostelRoomId(roomValue.getId());

        String bedNo = fieldSet.readString(BED_NO_HEADER);
        emptyString(label("BED_NO_HEADER"), bedNo);
        // Bed numbers are compared as exact strings, so a cell "02" does not match bed "2". If two
        // beds in the room share a number, the last one in list order is kept.
        for (HostelBed hostelBed : hostelBedService.findHostelBedsByRoomId(roomValue.getId())) {
            if (bedNo.equals(hostelBed.getBedNumber())) {
                model.setHostelBedId(hostelBed.getId());
            }
        }
        if (model.getHostelBedId() == null) {
            invalid(label("BED_NO_HEADER"), bedNo);
        }

        // Although the header code mentions a user id, only the student lookup is tried; the
        // student's id is stored as the key handover id.
        String studentCode = fieldSet.readString(STUDENTID_OR_USERID_HEADER);
        emptyString(label("STUDENTID_OR_USERID_HEADER"), studentCode);
        Student student = studentService.findByStudentCodeForHostelLoader(studentCode);
        if (student == null) {
            invalid(label("STUDENTID_OR_USERID_HEADER"), studentCode);
        }
        model.setKeyHandoverToId(student.getId());

        String status = fieldSet.readString(ALLOTMENT_STATUS_HEADER);
        // A null from fromCodeName leaves allotmentStatus null, which the next check reports as
        // invalid.
        model.setAllotmentStatus(AllotmentStatus.fromCodeName(status));
        if (model.getAllotmentStatus() == null) {
            invalid(label("ALLOTMENT_STATUS_HEADER"), status);
        }

        String allotmentBy = fieldSet.readString(ALLOTMENT_BY_HEADER);
        // A blank allotted-by cell leaves allotmentBy unset. A non-blank value that the staff
        // search cannot resolve is reported as invalid.
        if (StringUtils.isNotBlank(allotmentBy)) {
            model.setAllotmentBy(staffService.findUserByCodeAndNameSearchHostelRoomAllocationLoader(allotmentBy));
            if (model.getAllotmentBy() == null) {
                invalid(label("ALLOTMENT_BY_HEADER"), allotmentBy);
            }
        }

        // Each of these five dates is optional and is read the same way by date().
        model.setAllotmentDate(date(fieldSet, ALLOTMENT_DATE_HEADER, "ALLOTMENT_DATE_HEADER"));
        model.setCheckInDate(date(fieldSet, CHECK_IN_DATE_HEADER, "CHECK_IN_DATE_HEADER"));
        model.setExpectedCheckOutDate(date(fieldSet, EXPECTED_CHECK_OUT_DATE_HEADER, "EXPECTED_CHECK_OUT_DATE_HEADER"));
        model.setFinancialCheckInDate(date(fieldSet, FINANCIAL_CHECK_IN_DATE_HEADER, "FINANCIAL_CHECK_IN_DATE_HEADER"));
        model.setFinancialExpectedCheckOutDate(date(fieldSet, EXPECTED_FINANCIAL_CHECK_OUT_DATE_HEADER, "EXPECTED_FINANCIAL_CHECK_OUT_DATE_HEADER"));
        // trimToNull stores a blank remark as null, and " ok " as "ok".
        model.setRemark(StringUtils.trimToNull(fieldSet.readString(REMARK_HEADER)));
        // Without an allotment id the writer looks for the student's ALLOTTED allotment in the room.
        String allotmentId = fieldSet.readString(HOSTEL_ROOM_ALLOTMENT_ID);
        if (StringUtils.isNotBlank(allotmentId)) {
            // Long.valueOf does not trim its input, so isNotBlank lets " 12 " through and the
            // parse then throws a NumberFormatException rather than a BindException. The same
            // happens for "12a".
            model.setId(Long.valueOf(allotmentId));
        }
        return model;
    }

    private String label(String headerCode) {
        // Looks up the display label of a header code in the map loaded at the start of
        // mapFieldSet; a code missing from that map raises a NullPointerException here.
        return loaderHeaderCodeMap.get(headerCode).getHeaderLabel();
    }

    /**
     * A blank cell gives null; a value the import utility cannot read as a date is reported.
     */
    private Date date(FieldSet fieldSet, int index, String headerCode) throws BindException {
        String value = fieldSet.readString(index);
        if (StringUtils.isBlank(value)) {
            return null;
        }
        // A null from the converter means the text could not be read as a date; it is reported
        // under that column's label.
        Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(value);
        if (date == null) {
            invalidDate(label(headerCode), value);
        }
        return date;
    }
}
