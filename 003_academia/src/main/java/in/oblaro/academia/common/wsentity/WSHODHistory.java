/*
 * Holds one WSHODHistory entry: a userId, an hodName and a fromDate/tillDate range. Unlike most
 * siblings it does not extend WSBaseEntity. Nothing checks that the dates are set or ordered.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSHODHistory {

    private String userId;
    private String hodName;
    private Date fromDate;
    private Date tillDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHodName() {
        return hodName;
    }

    public void setHodName(String hodName) {
        this.hodName = hodName;
    }

    public Date getFromDate() {
        return fromDate;
    }

    /**
     * Only fromDate is bound through DateDeserializer when Jackson 1.x reads JSON. tillDate has no
     * annotation and falls back to Jackson's default Date handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getTillDate() {
        return tillDate;
    }

    /**
     * The parameter is named toDate but the setter writes tillDate. Bean naming follows the
     * setter, so the property is tillDate.
     */
    public void setTillDate(Date toDate) {
        this.tillDate = toDate;
    }
}
