/*
 * Plain mutable bean describing a residence event: event metadata, a student id, residence and
 * cluster codes, and entry, exit and expected exit dates. Every value except id, including times
 * and dates, is held as a raw String, so parsing and format checks fall to the caller. The
 * accessors are hand-written and do nothing beyond get and set.
 */
package in.oblaro.academia.common.wsentity;

public class AWSHostelDetailsModelSU {

    private String eventID;
    /**
     * Kept as text exactly as received; no pattern is enforced here.
     */
    private String eventTime;
    private String eventType;
    private String eventUserSource;
    private String trigger;
    private String studentID;
    private String externalReference1;
    private String residenceCode;
    /**
     * The entry, exit and expected exit dates are independent strings; nothing checks their order
     * or that they are present.
     */
    private String entryDate;
    private String exitDate;
    private String expectedExitDate;
    private String clusterCode;
    private String residenceType;

    /**
     * The only non-String field and the only transient one, so serializers that honor the modifier
     * leave it out while the event fields are written.
     */
    private transient Long id;

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventUserSource() {
        return eventUserSource;
    }

    public void setEventUserSource(String eventUserSource) {
        this.eventUserSource = eventUserSource;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getExternalReference1() {
        return externalReference1;
    }

    public void setExternalReference1(String externalReference1) {
        this.externalReference1 = externalReference1;
    }

    public String getResidenceCode() {
        return residenceCode;
    }

    public void setResidenceCode(String residenceCode) {
        this.residenceCode = residenceCode;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getExitDate() {
        return exitDate;
    }

    public void setExitDate(String exitDate) {
        this.exitDate = exitDate;
    }

    public String getExpectedExitDate() {
        return expectedExitDate;
    }

    public void setExpectedExitDate(String expectedExitDate) {
        this.expectedExitDate = expectedExitDate;
    }

    public String getClusterCode() {
        return clusterCode;
    }

    public void setClusterCode(String clusterCode) {
        this.clusterCode = clusterCode;
    }

    public String getResidenceType() {
        return residenceType;
    }

    public void setResidenceType(String residenceType) {
        this.residenceType = residenceType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
