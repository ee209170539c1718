/*
 * Stores a computer user area lookup value in two languages under a code, in computer_user_area,
 * with history in computer_user_area_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A computer user area (CUA) lookup value, with its value in the other language.
 */
@Audited
@AuditTable("computer_user_area_history")
@Entity
@Table(name = "computer_user_area")
@SequenceGenerator(name = "generator", sequenceName = "computer_user_area_seq")
public class ComputerUserArea extends BaseEntity {

    /**
     * These columns use the names found in CodeValueBaseEntity, but this class extends BaseEntity
     * and declares them itself. They are nullable here, and the class adds a value in the other
     * language.
     */
    private String itemValue;
    private String itemValueInOtherLanguage;
    private String itemCode;

    @Column(name = "itemValue")
    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * Can be null, as no rule on the column forbids it.
     */
    @Column(name = "itemValueInOtherLanguage")
    public String getItemValueInOtherLanguage() {
        return itemValueInOtherLanguage;
    }

    public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
        this.itemValueInOtherLanguage = itemValueInOtherLanguage;
    }

    @Column(name = "itemCode")
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }
}
