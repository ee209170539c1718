/*
 * Enumerates attendance states, each pairing a code name with display text. It offers a
 * case-insensitive lookup by code name and three fixed lists that pick the states offered for
 * students, faculty and hostels. Static blocks fill those lists after the constants exist, and the
 * getters hand back the same list objects.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum AttendanceStatus {

    PRESENT("PRESENT","Present"),
    ABSENT("ABSENT","Absent"),
    ABSENT_BUT_NOT_COMPULSORY("ABSENT_BUT_NOT_COMPULSORY","Absent but not compulsory"),
    LEAVE("LEAVE","Leave"),
    EXCUSE("EXCUSE","Excuse"),
    SICK_LEAVE("SICK_LEAVE","Sick Leave"),
    PARTIALLY_PRESENT("PARTIALLY_PRESENT","Partially Present"),
    DAYS_ABSENT_WITHOUT_CONSENT("DAYS_ABSENT_WITHOUT_CONSENT", "Days Absent Without Consent"),
    DAYS_ABSENT_WITH_CONSENT("DAYS_ABSENT_WITH_CONSENT", "Days Absent With Consent"),
    LATE_ARRIVAL("LATE_ARRIVAL", "Late Arrival");

    /**
     * Code name that fromCodeName compares against; for every constant it starts equal to the
     * constant's name.
     */
    private String codeName;
    /**
     * Display text, for example "Sick Leave" for SICK_LEAVE.
     */
    private String codeValue;

    AttendanceStatus(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    /**
     * Scans values() in declaration order and ignores case, so "present" and "Present" both give
     * PRESENT. Null or an unknown code returns null rather than throwing, because
     * equalsIgnoreCase(null) is false.
     */
    public static AttendanceStatus fromCodeName(String codeName) {
        for (AttendanceStatus attendanceStatus:AttendanceStatus.values()){
            if (attendanceStatus.codeName.equalsIgnoreCase(codeName)){
                return attendanceStatus;
            }
        }
        return null;
    }

    public static final List<AttendanceStatus> studentAttendanceStatusTypes = new ArrayList<>();

    /**
     * Holds the same three states as the student list, but with LEAVE ahead of ABSENT.
     */
    public static final List<AttendanceStatus> facultyAttendanceStatusTypes = new ArrayList<>();

    public static final List<AttendanceStatus> hostelAttendanceStatusTypes = new ArrayList<>();

    static {
        studentAttendanceStatusTypes.add(AttendanceStatus.PRESENT);
        studentAttendanceStatusTypes.add(AttendanceStatus.ABSENT);
        studentAttendanceStatusTypes.add(AttendanceStatus.LEAVE);
    }

    static {
        facultyAttendanceStatusTypes.add(AttendanceStatus.PRESENT);
        facultyAttendanceStatusTypes.add(AttendanceStatus.LEAVE);
        facultyAttendanceStatusTypes.add(AttendanceStatus.ABSENT);
    }

    static {
        // The hostel list adds LATE_ARRIVAL after the three student states.
        hostelAttendanceStatusTypes.add(AttendanceStatus.PRESENT);
        hostelAttendanceStatusTypes.add(AttendanceStatus.ABSENT);
        hostelAttendanceStatusTypes.add(AttendanceStatus.LEAVE);
        hostelAttendanceStatusTypes.add(AttendanceStatus.LATE_ARRIVAL);
    }

    @Override
    public String toString() {
        return super.toString();
    }


    public String getCodeName() {
        return codeName;
    }

    /**
     * Enum constants are shared, so this changes the code name seen by every caller, including
     * fromCodeName.
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }


    /**
     * Returns the live mutable list, so anything a caller adds is seen by all callers.
     */
    public static List<AttendanceStatus> getStudentAttendanceStatusTypes() {
        return studentAttendanceStatusTypes;
    }

    public static List<AttendanceStatus> getFacultyAttendanceStatusTypes() {
        return facultyAttendanceStatusTypes;
    }

    public static List<AttendanceStatus> getHostelAttendanceStatusTypes() {
        return hostelAttendanceStatusTypes;
    }
}
