/*
 * Maps one line of a stage's resource plan: the quantity of a resource type planned for a
 * selection process stage, with its group and category. The stage link is required and lazy; the
 * resource type link is lazy and optional. Unlike the other selection entities here, it extends
 * BaseEntity rather than VersionableEntity. Envers keeps its changes in
 * slctn_stage_resource_plan_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ResourceCategory;
import in.oblaro.academia.common.enumeration.ResourceGroup;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("slctn_stage_resource_plan_history")
@Entity
@Table(name = "slctn_stage_resource_plan")
@SequenceGenerator(name = "generator", sequenceName = "slctn_stage_resource_plan_seq")
public class SelectionStageResourcePlan extends BaseEntity {

    private SelectionProcessStage                      selectionProcessStage;
    /**
     * A lazy proxy; in Hibernate, reading its fields after the persistence session has closed
     * raises a lazy initialization error.
     */
    private ResourceTypes                              resourceTypes;
    /**
     * Both enums are saved by constant name, in columns of 50 and 35 characters, so renaming a
     * constant leaves stored values that no longer match.
     */
    private ResourceGroup                              resourceGroup;
    /**
     * Declared not null, and as a boxed Integer it starts as null, so it must be set before
     * saving. Nothing here rejects zero or negative quantities.
     */
    private Integer                                    resourceQuantity;
    private ResourceCategory                           resourceCategory;
    private String                                     remark;

    /**
     * Uses the column name selectionProcessStageId, the same one
     * SelectionProcessStageEvaluationParam uses for its stage link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "selectionProcessStageId", nullable = false)
    public SelectionProcessStage getSelectionProcessStage() {
        return selectionProcessStage;
    }

    public void setSelectionProcessStage(SelectionProcessStage selectionProcessStage) {
        this.selectionProcessStage = selectionProcessStage;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resourceTypeId")
    public ResourceTypes getResourceTypes() {
        return resourceTypes;
    }

    public void setResourceTypes(ResourceTypes resourceTypes) {
        this.resourceTypes = resourceTypes;
    }

    @Column(name = "resourceGroup", length = 50)
    @Enumerated(EnumType.STRING)
    public ResourceGroup getResourceGroup() {
        return resourceGroup;
    }

    public void setResourceGroup(ResourceGroup resourceGroup) {
        this.resourceGroup = resourceGroup;
    }

    @Column(name = "resourceQuantity", nullable = false)
    public Integer getResourceQuantity() {
        return resourceQuantity;
    }

    public void setResourceQuantity(Integer resourceQuantity) {
        this.resourceQuantity = resourceQuantity;
    }

    @Column(name = "resourseCategory", length = 35)
    @Enumerated(EnumType.STRING)
    public ResourceCategory getResourceCategory() {
        return resourceCategory;
    }

    public void setResourceCategory(ResourceCategory resourseCategory) {
        this.resourceCategory = resourseCategory;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
