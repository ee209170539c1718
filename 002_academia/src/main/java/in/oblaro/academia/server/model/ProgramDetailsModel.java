/*
 * Mutable holder that pairs an academy location's id and name with a program's id and name, each
 * filled in through its own setter.
 */
package in.oblaro.academia.server.model;

import lombok.NoArgsConstructor;

/**
 * Lombok supplies only the empty constructor, so all four fields start null and must be set one by
 * one.
 */
@NoArgsConstructor
public class ProgramDetailsModel {

    private Long academyLocationId;
    private String academyLocationName;
    private Long programId;
    private String programName;

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public Long getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }
}
