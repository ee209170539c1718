/*
 * Names an attendance rule, lists its AttendanceRange entries and counts the programs associated
 * with it, as a JAXB root-element bean.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.AttendanceRange;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAttendanceRule extends WSBaseEntity {

    private String attendanceRule;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference.
     * Changes either side makes to the list are therefore visible through this object.
     */
    private List<AttendanceRange> attendanceRange;
    private Long programsAssociated;

    public String getAttendanceRule() {
        return attendanceRule;
    }

    public void setAttendanceRule(String attendanceRule) {
        this.attendanceRule = attendanceRule;
    }

    public List<AttendanceRange> getAttendanceRange() {
        return attendanceRange;
    }

    public void setAttendanceRange(List<AttendanceRange> attendanceRange) {
        this.attendanceRange = attendanceRange;
    }

    public Long getProgramsAssociated() {
        return programsAssociated;
    }

    public void setProgramsAssociated(Long programsAssociated) {
        this.programsAssociated = programsAssociated;
    }
}
