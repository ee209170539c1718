/*
 * Holds the data for one approval level: user and approver as WSNameValue pairs, an approver type,
 * a level id, an SLA day count, a remark and a from-to date range. Every method only returns or
 * assigns a field, so nothing ties fromDate before toDate or relates slaDays to the dates.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSApprovalLevel extends WSBaseEntity {

    private WSNameValue user;

    private String approverType;

    private Long levelId;

    private WSNameValue approver;

    /**
     * A Long count with no range check, so zero, negative or null values are stored as given.
     */
    private Long slaDays;

    private String remark;

    private Date fromDate;

    private Date toDate;

    public WSNameValue getUser() {
        return user;
    }

    public void setUser(WSNameValue user) {
        this.user = user;
    }

    public WSNameValue getApprover() {
        return approver;
    }

    public void setApprover(WSNameValue approver) {
        this.approver = approver;
    }

    public String getApproverType() {
        return approverType;
    }

    public void setApproverType(String approverType) {
        this.approverType = approverType;
    }

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public Long getSlaDays() {
        return slaDays;
    }

    public void setSlaDays(Long slaDays) {
        this.slaDays = slaDays;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getFromDate() {
        return fromDate;
    }

    /**
     * DateDeserializer applies only to JSON input for fromDate and toDate; their getters carry no
     * annotation.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }
}
