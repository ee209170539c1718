/*
 * Records one queued event with its raw JSON payload, event type, student and primary ids, and an
 * external reference. It also holds processing results: a processed flag, a status flag, and an
 * error reason with its date. Like the other entities it is a plain bean with no logic.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSQSEventDetail extends WSBaseEntity {
    /**
     * Fixes the Java serialization version; changing it makes instances serialized under the old
     * value fail to read back.
     */
    private static final long serialVersionUID = 1L;
    private String suNumber;
    /**
     * The payload is kept as unparsed JSON text, and nothing here validates or parses it.
     */
    private String json;
    private String errorReason;
    /**
     * studentId is a String here, unlike the Long ids used by other entities, so comparisons with
     * those need a conversion.
     */
    private String studentId;
    private String eventType;
    private Date errorDate;
    private Long primaryId;
    /**
     * isProcessed and status are Boolean wrappers and may be null, so unboxing them without a
     * check throws NullPointerException.
     */
    private Boolean isProcessed;
    private Boolean status;
    private String externalSysRefOne;

    public String getSuNumber() {
        return suNumber;
    }

    public void setSuNumber(String suNumber) {
        this.suNumber = suNumber;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Date getErrorDate() {
        return errorDate;
    }

    public void setErrorDate(Date errorDate) {
        this.errorDate = errorDate;
    }

    public Long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(Long primaryId) {
        this.primaryId = primaryId;
    }

    public Boolean getIsProcessed() {
        return isProcessed;
    }

    public void setIsProcessed(Boolean isProcessed) {
        this.isProcessed = isProcessed;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getExternalSysRefOne() {
        return externalSysRefOne;
    }

    public void setExternalSysRefOne(String externalSysRefOne) {
        this.externalSysRefOne = externalSysRefOne;
    }

}
