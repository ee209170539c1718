/*
 * Describes a distribution list: its name, creator and creation date, distribution mode and type,
 * remarks, an auto-approve flag, a linked course homework assignment and its course entries. It
 * extends the custom-field versionable entity and is a JAXB root. Its accessors only store and
 * return values.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSDistributionList extends WSCustomFieldVersionableEntity {

    private String                    listName;
    /**
     * Filled from JSON through the annotated setCreatedDate, which routes the value through
     * DateDeserializer. getCreatedDate carries no annotation, so output uses the default Date
     * format.
     */
    private Date                      createdDate;
    private WSNameValue               createdBy;
    private WSNameValue               distributionMode;
    /**
     * The type is plain text, while distributionMode is a name-value reference; nothing here
     * restricts the type to a fixed set of values.
     */
    private String                    distributionListType;
    private String                    remarks;
    /**
     * Nullable flag, so null is distinct from false for callers that unbox it.
     */
    private Boolean                   whetherAutoApprove;
    private WSNameValue               courseHomeWorkAssignment;
    /**
     * Null until set. The setter keeps the caller's list by reference, so later changes to that
     * list show through this entity.
     */
    private List<WSCourseDistributionList> courseDistributionLists;

    public WSNameValue getCourseHomeWorkAssignment() {
        return courseHomeWorkAssignment;
    }

    public void setCourseHomeWorkAssignment(WSNameValue courseHomeWorkAssignment) {
        this.courseHomeWorkAssignment = courseHomeWorkAssignment;
    }

    public List<WSCourseDistributionList> getCourseDistributionLists() {
        return courseDistributionLists;
    }

    public void setCourseDistributionLists(List<WSCourseDistributionList> courseDistributionLists) {
        this.courseDistributionLists = courseDistributionLists;
    }

    public String getListName() {
        return listName;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public WSNameValue getCreatedBy() {
        return createdBy;
    }

    public WSNameValue getDistributionMode() {
        return distributionMode;
    }

    public String getDistributionListType() {
        return distributionListType;
    }

    public String getRemarks() {
        return remarks;
    }

    public Boolean getWhetherAutoApprove() {
        return whetherAutoApprove;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedBy(WSNameValue createdBy) {
        this.createdBy = createdBy;
    }

    public void setDistributionMode(WSNameValue distributionMode) {
        this.distributionMode = distributionMode;
    }

    public void setDistributionListType(String distributionListType) {
        this.distributionListType = distributionListType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setWhetherAutoApprove(Boolean whetherAutoApprove) {
        this.whetherAutoApprove = whetherAutoApprove;
    }
}
