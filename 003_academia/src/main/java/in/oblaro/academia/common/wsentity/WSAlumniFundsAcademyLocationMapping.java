/*
 * Links a fund to one academy location, program, batch and pass-out year, each target given as a
 * name/value reference. Lombok's @Data skips accessors that already exist, so the hand-written
 * getters and setters are the ones used. Lombok still generates equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSAlumniFundsAcademyLocationMapping extends WSBaseEntity {

    private WSNameValue academyLocation;
    private WSNameValue alumniFunds;
    private WSNameValue program;
    private WSNameValue batch;
    /**
     * Plain Integer year; null is allowed, as with every field here since all are reference types.
     */
    private Integer passoutYear;
    private Boolean whetherDeleted;

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public WSNameValue getAlumniFunds() {
        return alumniFunds;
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

    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public void setAlumniFunds(WSNameValue alumniFunds) {
        this.alumniFunds = alumniFunds;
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

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

}
