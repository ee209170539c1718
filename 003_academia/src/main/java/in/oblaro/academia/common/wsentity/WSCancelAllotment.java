/*
 * Carries a request to cancel one or more allotments in a single call. It holds a list of
 * allotment ids plus one shared cancel date, canceller id, reason id and remarks. JAXB can bind it
 * as a root element, and Jackson fills it through its setters, reading the date with
 * DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCancelAllotment extends WSBaseEntity {
    /**
     * Every id in this list shares the single set of cancellation details below. The setter keeps
     * the caller's list reference as it is.
     */
    private List<Long> allotmentIds;
    private Date cancelDate;   
    private Long cancellationById;
    private Long cancellationReasonId;
    private String cancelRemarks;   
    
    public List<Long> getAllotmentIds() {
        return allotmentIds;
    }

    public void setAllotmentIds(List<Long> allotmentIds) {
        this.allotmentIds = allotmentIds;
    }

    public Date getCancelDate() {
        return cancelDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setCancelDate(Date cancelDate) {
        this.cancelDate = cancelDate;
    }

    public Long getCancellationById() {
        return cancellationById;
    }

    public void setCancellationById(Long cancellationById) {
        this.cancellationById = cancellationById;
    }

    public Long getCancellationReasonId() {
        return cancellationReasonId;
    }

    public void setCancellationReasonId(Long cancellationReasonId) {
        this.cancellationReasonId = cancellationReasonId;
    }

    public String getCancelRemarks() {
        return cancelRemarks;
    }

    public void setCancelRemarks(String cancelRemarks) {
        this.cancelRemarks = cancelRemarks;
    }
}
