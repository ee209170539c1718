/*
 * Search filter for inactive users that adds a date range, a usage limit, and academy, location,
 * user group and user ids to the fields inherited from PagingCriteria. It has no logic of its own
 * and can be bound as a JAXB root element.
 */
package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.model.PagingCriteria;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class InactiveUserSearchCriteria extends PagingCriteria {

    private Date fromDate;

    private Date toDate;

    private Long totalUsageLimit;

    /**
     * academyId, locationId and academyLocationId are independent fields; nothing here derives one
     * from the others or checks that they agree.
     */
    private Long academyId;

    private Long locationId;

    private Long academyLocationId;

    private Long userGroupId;

    private Long userId;

    public Long getTotalUsageLimit() {
        return totalUsageLimit;
    }

    public void setTotalUsageLimit(Long totalUsageLimit) {
        this.totalUsageLimit = totalUsageLimit;
    }

    public Date getFromDate() {
        return fromDate;
    }

    /**
     * Jackson names the property from the setter, so the JSON key is fromDate even though the
     * parameter is called startDate. The same holds for toDate and its tillDate parameter.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setFromDate(Date startDate) {
        this.fromDate = startDate;
    }

    public Date getToDate() {
        return toDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setToDate(Date tillDate) {
        this.toDate = tillDate;
    }

    public Long getAcademyId() {
        return academyId;
    }

    public void setAcademyId(Long academyid) {
        this.academyId = academyid;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

}
