/*
 * Defines one field of a StandardMaster: the column it maps to, its label and type, its place in
 * the display order, optional foreign-key lookup details, flags, and validation settings with
 * length bounds. Each item is the owning side of the master-to-items link, so its standardMaster
 * reference is what writes the standardMasterId column, and the master's item set only mirrors
 * that on load. Changes are audited into standard_master_items_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("standard_master_items_history")
@Entity
@Table(name = "standard_master_items")
@SequenceGenerator(name = "generator", sequenceName = "standard_master_items_seq")
public class StandardMasterItem extends BaseEntity {

    private StandardMaster standardMaster;

    private String dbFieldName;
    private String fieldLabel;
    private String fieldType;
    private String emunType;
    private Integer diaplayOrder;
    private Boolean whetherForeignKey;
    private String fkTable;
    private String fkFieldName;
    private String fkDisplayField;
    private Boolean whetherShortCode;
    private Boolean whetherReadOnly;
    private Boolean wheherNullable;
    private String validationType;
    private Integer maxLength;
    private Integer minLength;

    /**
     * NOT NULL join column, so an item cannot be saved without its master. Nothing cascades, so
     * the master must already be persisted.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "standardMasterId", nullable = false)
    public StandardMaster getStandardMaster() {
        return standardMaster;
    }

    public void setStandardMaster(StandardMaster standardMaster) {
        this.standardMaster = standardMaster;
    }

    @Column(name = "dbFieldName", nullable = false)
    public String getDbFieldName() {
        return dbFieldName;
    }

    public void setDbFieldName(String dbFieldName) {
        this.dbFieldName = dbFieldName;
    }

    @Column(name = "fieldLabel", nullable = false)
    public String getFieldLabel() {
        return fieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    /**
     * fieldType and emunType are both NOT NULL and capped at 50 characters, so each must hold a
     * value, whatever kind of field the item describes.
     */
    @Column(name = "fieldType", nullable = false, length = 50)
    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    @Column(name = "emunType", nullable = false, length = 50)
    public String getEmunType() {
        return emunType;
    }

    public void setEmunType(String emunType) {
        this.emunType = emunType;
    }

    /**
     * Nullable, and used as the sort key by StandardMaster.getStandardMasterItems. Items with no
     * value still load, placed wherever the database sorts nulls.
     */
    @Column(name = "diaplayOrder")
    public Integer getDiaplayOrder() {
        return diaplayOrder;
    }

    public void setDiaplayOrder(Integer diaplayOrder) {
        this.diaplayOrder = diaplayOrder;
    }

    @Column(name = "whetherForeignKey")
    public Boolean getWhetherForeignKey() {
        return whetherForeignKey;
    }

    public void setWhetherForeignKey(Boolean whetherForeignKey) {
        this.whetherForeignKey = whetherForeignKey;
    }

    /**
     * fkTable, fkFieldName and fkDisplayField are independent nullable columns, and this class
     * does not tie them to whetherForeignKey.
     */
    @Column(name = "fkTable")
    public String getFkTable() {
        return fkTable;
    }

    public void setFkTable(String fkTable) {
        this.fkTable = fkTable;
    }

    @Column(name = "fkFieldName")
    public String getFkFieldName() {
        return fkFieldName;
    }

    public void setFkFieldName(String fkFieldName) {
        this.fkFieldName = fkFieldName;
    }

    @Column(name = "fkDisplayField")
    public String getFkDisplayField() {
        return fkDisplayField;
    }

    public void setFkDisplayField(String fkDisplayField) {
        this.fkDisplayField = fkDisplayField;
    }

    @Column(name = "whetherShortCode")
    public Boolean getWhetherShortCode() {
        return whetherShortCode;
    }

    public void setWhetherShortCode(Boolean whetherShortCode) {
        this.whetherShortCode = whetherShortCode;
    }

    @Column(name = "whetherReadOnly")
    public Boolean getWhetherReadOnly() {
        return whetherReadOnly;
    }

    public void setWhetherReadOnly(Boolean whetherReadOnly) {
        this.whetherReadOnly = whetherReadOnly;
    }

    /**
     * The column name repeats the property spelling, so that spelling is part of the schema.
     */
    @Column(name = "wheherNullable")
    public Boolean getWheherNullable() {
        return wheherNullable;
    }

    public void setWheherNullable(Boolean wheherNullable) {
        this.wheherNullable = wheherNullable;
    }

    @Column(name = "validationType")
    public String getValidationType() {
        return validationType;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }

    /**
     * maxLength and minLength are both NOT NULL. Nothing here checks their order, so a minLength
     * of 10 with a maxLength of 5 is stored as given.
     */
    @Column(name = "maxLength", nullable = false)
    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    @Column(name = "minLength", nullable = false)
    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

}
