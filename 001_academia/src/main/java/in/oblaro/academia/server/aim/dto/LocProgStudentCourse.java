/*
 * Top of a nested result tree: one location code and academic term above a list of LocationProgram
 * entries, each holding its own student list. The setter stores the list reference as given.
 */
package in.oblaro.academia.server.aim.dto;

import java.util.List;

public class LocProgStudentCourse {

    private String locationCode;
    private String academicTerm;
    private List<LocationProgram> programList;

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public List<LocationProgram> getProgramList() {
        return programList;
    }

    public void setProgramList(List<LocationProgram> programList) {
        this.programList = programList;
    }
}
