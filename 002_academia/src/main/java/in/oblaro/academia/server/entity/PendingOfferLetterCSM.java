/*
 * Code/value lookup entity that adds an active flag and an ordering number to CodeValueBaseEntity,
 * stored in pending_offer_letter_csm and audited into pending_offer_letter_csm_history. Code and
 * value must each be unique on create and on update.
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

@Audited
@AuditTable("pending_offer_letter_csm_history")
@Entity
@Table(name = "pending_offer_letter_csm")
@SequenceGenerator(name = "generator", sequenceName = "pending_offer_letter_csm_seq")
@UniqueFieldConstraint.List({
    @UniqueFieldConstraint(properties = "code", message = "item_code_notunique", groups = {CreateGroup.class,
	UpdateGroup.class}, payload = Severity.Error.class),
    @UniqueFieldConstraint(properties = "value", message = "item_value_notunique", groups = {CreateGroup.class,
	UpdateGroup.class}, payload = Severity.Error.class)
})
public class PendingOfferLetterCSM extends CodeValueBaseEntity {

    // Starts true, so a new row is active unless the caller clears it. The setter accepts null,
    // which replaces this default.
    private Boolean pendingOfferActive = true;
    // Stays null until set; no uniqueness or range rule is applied to it here.
    private Integer sequenceNo;

    @Column(name = "pendingOfferActive")
    public Boolean getPendingOfferActive() {
	return pendingOfferActive;
    }

    public void setPendingOfferActive(Boolean pendingOfferActive) {
	this.pendingOfferActive = pendingOfferActive;
    }

    @Column(name = "sequenceNo")
    public Integer getSequenceNo() {
	return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
	this.sequenceNo = sequenceNo;
    }

}
