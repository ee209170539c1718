/*
 * Describes a resource planned for a selection process stage as a JAXB root element extending
 * WSVersionableEntity. It holds the stage id, a resource type as a WSNameValue, a ResourceGroup
 * and ResourceCategory, an Integer quantity and a remark. All members are plain accessors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSelectionStageResourcePlan extends WSVersionableEntity {

    private Long selectionProcessStageId;
    private WSNameValue resourceTypes;
    private ResourceGroup resourceGroup;
    /**
     * A nullable Integer with no lower bound checked, so zero or negative quantities pass through
     * unchanged.
     */
    private Integer resourceQuantity;
    private ResourceCategory resourceCategory;
    private String remark;

    public WSNameValue getResourceTypes() {
        return resourceTypes;
    }

    /**
     * The parameter name is singular while the field is plural; the bean property comes from the
     * getResourceTypes/setResourceTypes pair, so it is resourceTypes.
     */
    public void setResourceTypes(WSNameValue resourceType) {
        this.resourceTypes = resourceType;
    }

    public Long getSelectionProcessStageId() {
        return selectionProcessStageId;
    }

    public void setSelectionProcessStageId(Long selectionProcessStageId) {
        this.selectionProcessStageId = selectionProcessStageId;
    }

    public ResourceGroup getResourceGroup() {
        return resourceGroup;
    }

    public void setResourceGroup(ResourceGroup resourceGroup) {
        this.resourceGroup = resourceGroup;
    }

    public Integer getResourceQuantity() {
        return resourceQuantity;
    }

    public void setResourceQuantity(Integer resourceQuantity) {
        this.resourceQuantity = resourceQuantity;
    }

    public ResourceCategory getResourceCategory() {
        return resourceCategory;
    }

    public void setResourceCategory(ResourceCategory resourseCategory) {
        this.resourceCategory = resourseCategory;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

}
