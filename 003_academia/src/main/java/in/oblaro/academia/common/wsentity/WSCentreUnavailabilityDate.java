/*
 * Records a span during which a centre is unavailable. It holds the centre's id, type, code and
 * name, a from date and a till date read through DateDeserializer, a list of WSTime entries, and a
 * reason. It extends WSBaseEntity and can be bound by JAXB as a root element. It makes no checks
 * of its own, so the order of the two dates and the content of the time list are whatever the
 * caller set.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCentreUnavailabilityDate extends WSBaseEntity {
    private String centerId;
    private String centerType;
    private String centreCode;
    private String centerName;
    private Date fromDate;
    private Date tillDate;
    /**
     * The setter keeps the list reference it is given, so later changes to that list show through
     * this object. Both null and an empty list can be stored.
     */
    private List<WSTime> wsCenterUnavailabilityTime;
    private String unavailabilityReason;
       

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public Date getFromDate() {
        return fromDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getTillDate() {
        return tillDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }

    public String getUnavailabilityReason() {
        return unavailabilityReason;
    }

    public void setUnavailabilityReason(String unavailabilityReason) {
        this.unavailabilityReason = unavailabilityReason;
    }

    public String getCenterType() {
        return centerType;
    }

    public void setCenterType(String centerType) {
        this.centerType = centerType;
    }

    public String getCentreCode() {
        return centreCode;
    }

    public void setCentreCode(String centreCode) {
        this.centreCode = centreCode;
    }

    public String getCenterName() {
        return centerName;
    }

    public void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    public List<WSTime> getWsCenterUnavailabilityTime() {
        return wsCenterUnavailabilityTime;
    }

    public void setWsCenterUnavailabilityTime(List<WSTime> wsCenterUnavailabilityTime) {
        this.wsCenterUnavailabilityTime = wsCenterUnavailabilityTime;
    }    

}
