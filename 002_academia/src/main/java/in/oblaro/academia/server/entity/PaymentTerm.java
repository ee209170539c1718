/*
 * Maps a payment term, joined to its PaymentGroup through the groupId column, with a code, a name,
 * a display order and a default flag.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A payment term (how a fee plan is paid, e.g. in full or by instalments), grouped under a
 * PaymentGroup and ordered by sequenceNo; one term can be the default.
 */
@Audited
@AuditTable("payment_term_history")
@Entity
@Table(name = "payment_term")
@SequenceGenerator(name = "generator", sequenceName = "payment_term_seq")
public class PaymentTerm extends BaseEntity {

	private PaymentGroup paymentGroup;
	private String code;
	private String name;
	private Integer sequenceNo;
	private Boolean isDefaultPaymentTerm;

	/**
	 * PaymentGroup's inverse set is mapped by this property name, paymentGroup, so renaming it
	 * breaks that mapping.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "groupId")
	public PaymentGroup getPaymentGroup() {
		return this.paymentGroup;
	}

	public void setPaymentGroup(final PaymentGroup paymentGroup) {
		this.paymentGroup = paymentGroup;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Orders the terms within a group; the class itself does not keep the numbers unique.
	 */
	public Integer getSequenceNo() {
		return this.sequenceNo;
	}

	public void setSequenceNo(final Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	/**
	 * The getter name makes the property isDefaultPaymentTerm. The flag accepts null, and nothing
	 * in this class limits how many terms of a group carry it.
	 */
	public Boolean getIsDefaultPaymentTerm() {
		return this.isDefaultPaymentTerm;
	}

	public void setIsDefaultPaymentTerm(final Boolean isDefaultPaymentTerm) {
		this.isDefaultPaymentTerm = isDefaultPaymentTerm;
	}
}
