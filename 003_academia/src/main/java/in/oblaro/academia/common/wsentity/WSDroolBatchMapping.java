/*
 * Carries one drool-to-batch pairing as a flat bean. Two Long identifiers link a drool and a
 * batch, and display strings for program, batch, academy and location travel with them. Every
 * accessor reads or writes its field directly with no checks. @XmlRootElement lets JAXB marshal an
 * instance as a top-level XML element.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDroolBatchMapping extends WSBaseEntity {

    /**
     * This is a boxed Long, so an unset identifier stays null instead of 0. batchId and
     * academyLocationId follow the same rule.
     */
    private Long droolId;
    private Long batchId;
    private String programName;
    private String batchName;
    private String academyName;
    private String locationName;
    /**
     * Stored separately from academyName and locationName; nothing here derives it from them, so
     * whoever fills the bean sets it.
     */
    private String academyLocationName;
    private Long academyLocationId;
    /**
     * A single String rather than a list. Any joining or splitting of several batches happens
     * outside this class.
     */
    private String batches;
    private String droolCode;
    private String droolPrintName;
    private String droolFor;
    private String description;

    public String getDroolCode() {
        return droolCode;
    }

    /**
     * Setters here store the argument exactly as given, so passing null clears the field.
     */
    public void setDroolCode(String droolCode) {
        this.droolCode = droolCode;
    }

    public String getDroolPrintName() {
        return droolPrintName;
    }

    public void setDroolPrintName(String droolPrintName) {
        this.droolPrintName = droolPrintName;
    }

    public String getDroolFor() {
        return droolFor;
    }

    public void setDroolFor(String droolFor) {
        this.droolFor = droolFor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getDroolId() {
        return droolId;
    }

    public void setDroolId(Long droolId) {
        this.droolId = droolId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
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

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getBatches() {
        return batches;
    }

    public void setBatches(String batches) {
        this.batches = batches;
    }

}
