/*
 * Turns each row of a biometric-user bulk upload into an AttendanceMachineUser that links an
 * academy user to a machine-side user ID on a given attendance machine. On the first row it loads
 * header labels for the logged-in location's terminology and keeps them for later rows, using them
 * only to word error messages. Each row is matched against any stored record for the same machine
 * and user, validated in a fixed order and checked for a machine-side ID that another user already
 * holds. The result is a new or updated record, or an empty AttendanceMachineUser when the stored
 * link already matches.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AttendanceMachine;
import in.oblaro.academia.server.entity.AttendanceMachineUser;
import in.oblaro.academia.server.entity.AttendanceUserMapping;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AttendanceMachineUserService;
import in.oblaro.academia.server.service.AttendanceUserMappingService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class BiometricUsersMapper extends CommonLoaderMapper implements FieldSetMapper<AttendanceMachineUser> {
    private static final String CAN_NOT_BE_NULL_OR_EMPTY = " can not be null or empty."; //$NON-NLS-1$
    private static final String HIDDEN_FIELD = "Hidden Field "; //$NON-NLS-1$

    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    AcademyLocationService academyLocationService;
    @Autowired
    LoaderHeaderService loaderHeaderService;
    @Autowired
    AttendanceUserMappingService attendanceUserMappingService;
    @Autowired
    AttendanceMachineUserService attendanceMachineUserService;
    /**
     * Null means the labels are not loaded yet, so the first mapFieldSet call on this instance
     * fetches them and later rows reuse the same map.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    private static final String IMPORT_UTILITY_MASTER_CODE = "bulkbiometricusers"; //$NON-NLS-1$

    /**
     * Zero-based column positions in each row; the machine-side user ID is read from column 10.
     */
    private static final int BMI_USER_TYPE_HEADER_POSITION = 0;
    private static final int BMI_MACHINE_DB_ID_HEADER_POSITION = 1;
    private static final int BMI_USER_DB_ID_HEADER_POSITION = 2;
    private static int BMI_USER_MACHINE_ID_HEADER_POSITION = 10;

    @Override
    public AttendanceMachineUser mapFieldSet(FieldSet fs) throws BindException {
        // The label set is chosen by whether the location's terminology code name equals "School",
        // ignoring case, so schools and other locations can show different wording for the same
        // header codes.
        if (loaderHeaderCodeMap == null) {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);//$NON-NLS-1$
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
        }
        String userTypeHeaderLabel = loaderHeaderCodeMap.get("BMI_USER_TYPE").getHeaderLabel();
        String machineDBIDHeaderLabel = loaderHeaderCodeMap.get("BMI_MACHINE_DB_ID").getHeaderLabel();
        String userDBIDHeaderLabel = loaderHeaderCodeMap.get("BMI_USER_DB_ID").getHeaderLabel();
        String userMachineIDHeaderLabel = loaderHeaderCodeMap.get("BMI_USER_MACHINE_ID").getHeaderLabel();


        String userTypeFromFs = fs.readString(BMI_USER_TYPE_HEADER_POSITION);
        String machineDBIDFromFs = StringUtils.trim(fs.readString(BMI_MACHINE_DB_ID_HEADER_POSITION));
        String userDBIDFromFs = StringUtils.trim(fs.readString(BMI_USER_DB_ID_HEADER_POSITION));
        // The stored record is looked up only when both IDs are present; both are parsed as long
        // here, before the validation messages below are reached.
        AttendanceMachineUser attendanceMachineUserFromDb = StringUtils.isEmpty(machineDBIDFromFs) || StringUtils.isEmpty(userDBIDFromFs) ? null
                : attendanceMachineUserService.findUser(null, Long.parseLong(machineDBIDFromFs), Long.parseLong(userDBIDFromFs));
        AttendanceMachineUser attendanceMachineUser = new AttendanceMachineUser();
        AttendanceUserMapping userMapping = new AttendanceUserMapping();
        // When a record exists, its entity and mapping are updated in place rather than new ones
        // being built, so the returned object replaces the stored link.
        if (attendanceMachineUserFromDb != null) {
            attendanceMachineUser = attendanceMachineUserFromDb;
            userMapping = attendanceMachineUserFromDb.getUserMapping();
        }
        // Student rows only swap the label used for the user ID in messages; the machine-side ID
        // column stays at 10.
        if (StringUtils.isNotEmpty(userTypeFromFs) && userTypeFromFs.trim().equals("STUDENT")) {
            userDBIDHeaderLabel = loaderHeaderCodeMap.get("BMI_STUDENT_DB_ID").getHeaderLabel();
            BMI_USER_MACHINE_ID_HEADER_POSITION = 10;
        }
        String userMachineIDFromFs = fs.readString(BMI_USER_MACHINE_ID_HEADER_POSITION);
        // Only one message is raised per row, for the first failing check in this order: user
        // type, machine ID, machine-side ID, its length, then user ID. For example, a row with
        // blank type and blank machine ID gets only the type message.
        if (StringUtils.isEmpty(userTypeFromFs)) {
            throwBindException(HIDDEN_FIELD + userTypeHeaderLabel
                    + CAN_NOT_BE_NULL_OR_EMPTY, userTypeFromFs);
        } else if (StringUtils.isEmpty(machineDBIDFromFs)) {
            throwBindException(HIDDEN_FIELD + machineDBIDHeaderLabel
                    + CAN_NOT_BE_NULL_OR_EMPTY, machineDBIDFromFs);
        } else if (StringUtils.isEmpty(userMachineIDFromFs)) {
            throwBindException(userMachineIDHeaderLabel
                    + CAN_NOT_BE_NULL_OR_EMPTY, userMachineIDFromFs);
        } else if (userMachineIDFromFs.trim().length() > 40) {
            throwBindException(userMachineIDHeaderLabel + " should be less than 40 characters.", userMachineIDFromFs);
        } else if (StringUtils.isEmpty(userDBIDFromFs)) {
            throwBindException(HIDDEN_FIELD + userDBIDHeaderLabel
                    + CAN_NOT_BE_NULL_OR_EMPTY, userDBIDFromFs);
        } else {
            AttendanceUserMapping attendanceUserMapping = attendanceUserMappingService.findByClientUserId(userMachineIDFromFs);
            if (attendanceUserMapping != null) {
                // A machine-side ID already mapped to a different academy user is rejected as a
                // duplicate; mapped to this same user it is allowed.
                if (!attendanceUserMapping.getAcademiaUser().getId().equals(Long.parseLong(userDBIDFromFs.trim()))) {
                    throwBindException(userMachineIDHeaderLabel + " can not be duplicate.", userMachineIDFromFs);
                } else if (attendanceMachineUserFromDb != null) {
                    // The stored link already carries this exact ID, so there is nothing to change
                    // and an empty AttendanceMachineUser is returned in place of the stored
                    // entity.
                    if (userMapping.getClientUserId().equals(userMachineIDFromFs.trim())) {
                        return new AttendanceMachineUser();
                    }
                }
            }
        }
        // User and AttendanceMachine are built carrying only their IDs, taken from the row.
        User user = new User();
        user.setId(Long.parseLong(userDBIDFromFs));
        AttendanceMachine attendanceMachine = new AttendanceMachine();
        attendanceMachine.setId(Long.parseLong(machineDBIDFromFs));
        userMapping.setAcademiaUser(user);
        userMapping.setClientUserId(userMachineIDFromFs.trim());
        attendanceMachineUser.setAttendanceMachine(attendanceMachine);
        attendanceMachineUser.setUserMapping(userMapping);
        return attendanceMachineUser;
    }
}
