/*
 * Describes one field definition for JAXB binding: a display code and order, a data type from the
 * CustomFieldDataType enumeration, the owning entity type id, and a mandatory flag. It extends
 * WSVersionableEntity and adds only plain getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEntityFieldMetaData extends WSVersionableEntity {

    private String displayCode;

    /**
     * Display order is a Long with no default. Nothing here sorts by it or rejects duplicates, and
     * a null value stays null.
     */
    private Long displayOrder;

    private CustomFieldDataType customFieldDataType;

    private Long entityTypeId;

    private Boolean whetherMandatory;

    public String getDisplayCode() {
        return displayCode;
    }

    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    public Long getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Long displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Boolean getWhetherMandatory() {
        return whetherMandatory;
    }

    public void setWhetherMandatory(Boolean whetherMandatory) {
        this.whetherMandatory = whetherMandatory;
    }

    public CustomFieldDataType getCustomFieldDataType() {
        return customFieldDataType;
    }

    public void setCustomFieldDataType(CustomFieldDataType customFieldDataType) {
        this.customFieldDataType = customFieldDataType;
    }

    public Long getEntityTypeId() {
        return entityTypeId;
    }

    public void setEntityTypeId(Long entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

}
