/*
 * Holds who was informed about an infirmary case and whether they were, as a JAXB root element. It
 * has seven independent fields, and the getters and setters store and return them without
 * validation.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSInfirmaryInformedDetail extends WSBaseEntity {

    /**
     * The user and person ids here are Strings, not Longs as in other entities in this package, so
     * numeric comparisons need explicit parsing.
     */
    private String authorityUserId;

    private String authorityUserName;

    private String parentPersonId;

    private String parentPersonName;

    /**
     * Boolean flags can be null as well as true or false. Unboxing them directly throws a
     * NullPointerException when they were never set.
     */
    private Boolean whetherAthorityInformed;

    private Boolean whetherParentInformed;

    /**
     * Free text, stored as given, including null or empty.
     */
    private String remark;

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public String getAuthorityUserName() {
        return authorityUserName;
    }

    public void setAuthorityUserName(String authorityUserName) {
        this.authorityUserName = authorityUserName;
    }

    public String getParentPersonId() {
        return parentPersonId;
    }

    public void setParentPersonId(String parentPersonId) {
        this.parentPersonId = parentPersonId;
    }

    public String getParentPersonName() {
        return parentPersonName;
    }

    public void setParentPersonName(String parentPersonName) {
        this.parentPersonName = parentPersonName;
    }

    public Boolean getWhetherAthorityInformed() {
        return whetherAthorityInformed;
    }

    public void setWhetherAthorityInformed(Boolean whetherAthorityInformed) {
        this.whetherAthorityInformed = whetherAthorityInformed;
    }

    public Boolean getWhetherParentInformed() {
        return whetherParentInformed;
    }

    public void setWhetherParentInformed(Boolean whetherParentInformed) {
        this.whetherParentInformed = whetherParentInformed;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
