/*
 * Maps an audited admission condition row: an offer type, a free-text condition and two flags, on
 * top of the inherited code and value mapping. JPA reads and writes it through the getters,
 * because the mapping annotations sit on them. Envers copies each change into
 * admission_condition_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.OfferTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The unique constraint lets each pair of offer type and item code appear once only, so the same
 * item code may repeat under different offer types.
 */
@Entity
@Audited
@AuditTable(value = "admission_condition_history")
@Table(name = "admission_condition", uniqueConstraints = @UniqueConstraint(columnNames = {"offerType", "itemCode"}))
@SequenceGenerator(name = "generator", sequenceName = "admission_condition_seq")
public class AdmissionCondition extends CodeValueBaseEntity {

    private OfferTypeEnum offerType;
    private String        conditionText;
    // New instances start active and not enabled for automation. When a row is loaded, these
    // defaults are replaced by the column values, which may be null.
    private Boolean       isActive = true;
    private Boolean isEnableForAdmissionAutomation = false;

    // Stored as the enum constant's name in at most 20 characters, so renaming a constant leaves
    // existing rows unreadable.
    @Column(name = "offerType",length = 20)
    @Enumerated(EnumType.STRING)
    public OfferTypeEnum getOfferType() {
        return offerType;
    }
    public void setOfferType(OfferTypeEnum offerType) {
        this.offerType = offerType;
    }
    // Longer text is rejected by the 2000-character column.
    @Column(name = "conditionText",length = 2000)
    public String getConditionText() {
        return conditionText;
    }
    public void setConditionText(String conditionText) {
        this.conditionText = conditionText;
    }
    @Column(name = "isActive")
    public Boolean getIsActive() {
        return isActive;
    }
    public void setIsActive(Boolean isActive){
        this.isActive = isActive;
    }
    
	@Column(name = "isEnableForAdmissionAutomation")
	public Boolean getIsEnableForAdmissionAutomation() {
		return isEnableForAdmissionAutomation;
	}
	public void setIsEnableForAdmissionAutomation(Boolean isEnableForAdmissionAutomation) {
		this.isEnableForAdmissionAutomation = isEnableForAdmissionAutomation;
	}
}
