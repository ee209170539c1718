package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.enumeration.ReportPeriodType;
import in.oblaro.academia.common.model.PagingCriteria;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Search of the user login frequency and module usage reports: a login time range, the user
 * groups and users to keep, and the period (daily or monthly) the rows are grouped by. Paging
 * fields come from PagingCriteria.
 */
@XmlRootElement
public class LoginFrequencyCriteriaModel extends PagingCriteria {

    private Date fromDate;

    private Date toDate;

    private List<Long> userGroupIds;

    private List<Long> userIds;

    private ReportPeriodType periodType;

    public Date getFromDate() {
        return fromDate;
    }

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

    public List<Long> getUserGroupIds() {
        return userGroupIds;
    }

    public void setUserGroupIds(List<Long> userGroupIds) {
        this.userGroupIds = userGroupIds;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    public ReportPeriodType getPeriodType() {
        return periodType;
    }

    public void setPeriodType(ReportPeriodType periodType) {
        this.periodType = periodType;
    }
}
