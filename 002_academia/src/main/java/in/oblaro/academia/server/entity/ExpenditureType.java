/*
 * Persists an expenditure type as a code/value pair in expenditure_type_csm, and Hibernate Envers
 * copies each revision to expenditure_type_csm_history. The mapping annotations sit on the
 * getters, which set the column names, the 255-character limit and the not-null rule. Two
 * class-level UniqueFieldConstraint entries, one per property, are declared for both CreateGroup
 * and UpdateGroup with an Error severity payload.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Each constraint covers a single property, so a repeated itemValue is reported under
 * item_value_notunique even when the itemCode differs.
 */
@Audited
@AuditTable(value = "expenditure_type_csm_history")
@Entity
@Table(name = "expenditure_type_csm")
@SequenceGenerator(name = "generator", sequenceName = "expenditure_type_csm_seq")
@UniqueFieldConstraint.List({@UniqueFieldConstraint(properties = {"itemCode"}, message = "item_code_notunique", groups = {CreateGroup.class,
        UpdateGroup.class}, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = {"itemValue"}, message = "item_value_notunique", groups = {CreateGroup.class,
        UpdateGroup.class}, payload = Severity.Error.class)})
public class ExpenditureType extends BaseEntity {

    // The getter's column mapping declares this NOT NULL.
    public String itemCode;
    public String itemValue;

    /**
     * @return the itemCode
     */
    @Column(name = "itemCode", length = 255, nullable = false)
    public String getItemCode() {
        return itemCode;
    }

    /**
     * @param itemCode the itemCode to set
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     * @return the itemValue
     */
    @Column(name = "itemValue", length = 255, nullable = false)
    public String getItemValue() {
        return itemValue;
    }

    /**
     * @param itemValue the itemValue to set
     */
    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
