/*
 * Targets one news-and-feeds item at an academy location, program, batch and pass-out year. Its
 * explicit accessors are left in place by Lombok's @Data, which still generates equals, hashCode
 * and toString.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSAlumniNewsAndFeedsMapping extends WSBaseEntity {

    private WSAlumniNewsAndFeeds alumniNewsAndFeeds;
    private WSNameValue academyLocation;
    private WSNameValue program;
    private WSNameValue batch;
    private Integer passoutYear;

    public WSAlumniNewsAndFeeds getAlumniNewsAndFeeds() {
        return alumniNewsAndFeeds;
    }

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public WSNameValue getProgram() {
        return program;
    }

    public WSNameValue getBatch() {
        return batch;
    }

    public Integer getPassoutYear() {
        return passoutYear;
    }

    public void setAlumniNewsAndFeeds(WSAlumniNewsAndFeeds alumniNewsAndFeeds) {
        this.alumniNewsAndFeeds = alumniNewsAndFeeds;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public void setProgram(WSNameValue program) {
        this.program = program;
    }

    public void setBatch(WSNameValue batch) {
        this.batch = batch;
    }

    public void setPassoutYear(Integer passoutYear) {
        this.passoutYear = passoutYear;
    }

}
