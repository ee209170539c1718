package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLmsStudentProgramDetails {

    private String academyLocation;
    private String academicTerm;
    private String programCode;
    private String programName;
    /**
     * Starts as an empty list, so getStudents returns null only after setStudents(null).
     */
    private List<WSLmsStudentDetails> students = new ArrayList<>();

    /**
     * @return the academyLocation
     */
    public String getAcademyLocation() {
        return academyLocation;
    }

    /**
     * @param academyLocation the academyLocation to set
     */
    public void setAcademyLocation(String academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * @return the academicTerm
     */
    public String getAcademicTerm() {
        return academicTerm;
    }

    /**
     * @param academicTerm the academicTerm to set
     */
    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    /**
     * @return the programCode
     */
    public String getProgramCode() {
        return programCode;
    }

    /**
     * @param programCode the programCode to set
     */
    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    /**
     * @return the programName
     */
    public String getProgramName() {
        return programName;
    }

    /**
     * @param programName the programName to set
     */
    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * @return the students
     */
    public List<WSLmsStudentDetails> getStudents() {
        // Returns the live list. Callers may add students to it directly without calling the
        // setter.
        return students;
    }

    /**
     * @param students the students to set
     */
    public void setStudents(List<WSLmsStudentDetails> students) {
        // Replaces the list reference. The earlier list and anything added to it are dropped, not
        // merged.
        this.students = students;
    }
}
