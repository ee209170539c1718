/*
 * Stores one payment gateway setting as a code, a value and an active flag, audited into
 * standard_payment_gateway_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("standard_payment_gateway_history")
@Entity
@Table(name = "standard_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "standard_payment_gateway_seq")
@UniqueFieldConstraint.List({
        // These are two separate constraints, one per property, checked in both the create and
        // update groups and reported at error severity. itemCode and itemValue must each be unique
        // on their own, not just as a pair, with item_code_notunique or item_value_notunique as
        // the message key.
        @UniqueFieldConstraint(properties = { "itemCode" }, message = "item_code_notunique", groups = { CreateGroup.class,
                UpdateGroup.class }, payload = Severity.Error.class),
        @UniqueFieldConstraint(properties = { "itemValue" }, message = "item_value_notunique", groups = { CreateGroup.class,
                UpdateGroup.class }, payload = Severity.Error.class) })
public class StandardPaymentGateway extends BaseEntity {

    public String itemCode;
    public String itemValue;
    // activeStatus has no default and no uniqueness rule, so nothing here limits how many rows are
    // active.
    private Boolean activeStatus;

    public StandardPaymentGateway() {
        super();
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public Boolean getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

}
