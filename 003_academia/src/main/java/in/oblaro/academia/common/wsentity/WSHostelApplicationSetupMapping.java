/*
 * Links a hostel application setup to program, batch and seat-type configuration. It carries
 * WSNameValue references, flat Long ids and display names for academy, location, program, batch,
 * seat type and program group. Every field is independent. hostelApplicationSetup and
 * hostelApplicationSetupId, program and programId, batch and batchId are each set separately, and
 * nothing keeps a pair in step.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * No constructor is declared; the implicit public no-argument one serves JAXB and Jackson.
 */
@XmlRootElement
public class WSHostelApplicationSetupMapping extends WSBaseEntity {

    private WSNameValue hostelApplicationSetup;
    private WSNameValue progBatchSeatConfig;
    /**
     * A String rather than a list, so this class neither splits nor checks its content. Its format
     * is fixed by the code that fills it.
     */
    private String      progBatchSeatConfigIds; 
    private String      academyName;
    private String      locationName;
    private String      programName;
    private String      programCode;
    private String      batchName;
    private String      seatTypeName;
    private String      programGroupName;
    /**
     * pbstId is a separate Long from progBatchSeatConfig and is not derived from it, so the two
     * can disagree.
     */
    private Long        pbstId;
    private Long        programId;
    private Long        batchId;
    private Long        hostelApplicationSetupId;
    /**
     * batch, academyLocation and program sit beside the String names batchName, locationName and
     * programName. Updating one form leaves the other unchanged.
     */
    private WSNameValue batch;
    private WSNameValue academyLocation;
    private WSNameValue program;
    
    public WSNameValue getHostelApplicationSetup() {
        return hostelApplicationSetup;
    }

    public void setHostelApplicationSetup(WSNameValue hostelApplicationSetup) {
        this.hostelApplicationSetup = hostelApplicationSetup;
    }

    public WSNameValue getProgBatchSeatConfig() {
        return progBatchSeatConfig;
    }

    public void setProgBatchSeatConfig(WSNameValue progBatchSeatConfig) {
        this.progBatchSeatConfig = progBatchSeatConfig;
    }

    public String getProgBatchSeatConfigIds() {
        return progBatchSeatConfigIds;
    }

    public void setProgBatchSeatConfigIds(String progBatchSeatConfigIds) {
        this.progBatchSeatConfigIds = progBatchSeatConfigIds;
    }

    public String getAcademyName() {
        return academyName;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getSeatTypeName() {
        return seatTypeName;
    }

    public void setSeatTypeName(String seatTypeName) {
        this.seatTypeName = seatTypeName;
    }

    public String getProgramGroupName() {
        return programGroupName;
    }

    public void setProgramGroupName(String programGroupName) {
        this.programGroupName = programGroupName;
    }

    public Long getPbstId() {
        return pbstId;
    }

    public void setPbstId(Long pbstId) {
        this.pbstId = pbstId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getHostelApplicationSetupId() {
        return hostelApplicationSetupId;
    }

    /**
     * Setting this id does not touch the hostelApplicationSetup reference, and the reference does
     * not update the id.
     */
    public void setHostelApplicationSetupId(Long hostelApplicationSetupId) {
        this.hostelApplicationSetupId = hostelApplicationSetupId;
    }

    public WSNameValue getBatch() {
        return batch;
    }

    public void setBatch(WSNameValue batch) {
        this.batch = batch;
    }

    public WSNameValue getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(WSNameValue academyLocation) {
        this.academyLocation = academyLocation;
    }

    public WSNameValue getProgram() {
        return program;
    }

    public void setProgram(WSNameValue program) {
        this.program = program;
    }
}
