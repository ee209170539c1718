/*
 * Lists the ways attendance can be taken, each with a code name and an identical value string. It
 * provides a switch-based lookup and a list of all four types filled at class load.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum AttendanceType {



    COMPLETE_DAY("COMPLETE_DAY","COMPLETE_DAY"),
    MULTIPLE_SESSION("MULTIPLE_SESSION","MULTIPLE_SESSION"),
    COURSE_LEVEL("COURSE_LEVEL","COURSE_LEVEL"),
    SERVICE_LEVEL("SERVICE_LEVEL","SERVICE_LEVEL");

    private String codeName;
    private String codeValue;

    AttendanceType(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }

    /**
     * Exact, case-sensitive match on literal strings; an unknown string returns null, while a null
     * argument makes the string switch throw NullPointerException.
     */
    public static AttendanceType fromCodeName(String codeName) {
        switch (codeName){
            case "COMPLETE_DAY":
                return COMPLETE_DAY;
            case "MULTIPLE_SESSION":
                return MULTIPLE_SESSION;
            case "COURSE_LEVEL":
                return COURSE_LEVEL;
            case "SERVICE_LEVEL":
                return SERVICE_LEVEL;
         default:
             return null;
        }
    }
    /**
     * Holds all four constants in declaration order. The field is public and not final, so any
     * code can replace it or change its contents.
     */
    public static List<AttendanceType> attendanceType = new ArrayList<>();
    static {
        attendanceType.add(AttendanceType.COMPLETE_DAY);
        attendanceType.add(AttendanceType.MULTIPLE_SESSION);
        attendanceType.add(AttendanceType.COURSE_LEVEL);
        attendanceType.add(AttendanceType.SERVICE_LEVEL);
    }

    @Override
    public String toString() {
        return super.toString();
    }


    public String getCodeName() {
        return codeName;
    }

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
     * Returns the shared list itself rather than a copy.
     */
    public static List<AttendanceType> getAttendanceTypes() {
        return attendanceType;
    }


}
