/*
 * Lists the sources from which attendance slots can be taken, with NONE as the fallback; each code
 * name equals its label. fromCodeName maps any unrecognised code to NONE.
 * getAttendanceSettingSlots returns a static list of the three options other than NONE.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum AttendanceSettingSlot {
    TIME_TABLE_SLOTS("TIME_TABLE_SLOTS","TIME_TABLE_SLOTS"),
    CALENDAR_SLOTS("CALENDAR_SLOTS","CALENDAR_SLOTS"),
    AD_HOC_SLOTS("AD_HOC_SLOTS","AD_HOC_SLOTS"),
    NONE("NONE","NONE");

    private String codeName;
    private String codeValue;

    AttendanceSettingSlot(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return codeName;
    }

    /**
     * Unknown codes fall through to NONE rather than null, e.g. "WEEKLY" returns NONE; a null
     * argument still throws NullPointerException from the String switch.
     */
    public static AttendanceSettingSlot fromCodeName(String codeName) {
        switch (codeName) {
            case "TIME_TABLE_SLOTS":
                return AttendanceSettingSlot.TIME_TABLE_SLOTS;
            case "CALENDAR_SLOTS":
                return AttendanceSettingSlot.CALENDAR_SLOTS;
            case "AD_HOC_SLOTS":
                return AttendanceSettingSlot.AD_HOC_SLOTS;
            case "NONE":
                return AttendanceSettingSlot.NONE;
            default:
                return AttendanceSettingSlot.NONE;
        }
    }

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
     * Holds three constants with NONE left out, so callers get only TIME_TABLE_SLOTS,
     * CALENDAR_SLOTS and AD_HOC_SLOTS. The same mutable list is returned to every caller.
     */
    public static List<AttendanceSettingSlot> attendanceSettingSlots = new ArrayList<>();
    static {
        attendanceSettingSlots.add(TIME_TABLE_SLOTS);
        attendanceSettingSlots.add(CALENDAR_SLOTS);
        attendanceSettingSlots.add(AD_HOC_SLOTS);
    }
    public static List<AttendanceSettingSlot> getAttendanceSettingSlots() {
        return attendanceSettingSlots;
    }
}
