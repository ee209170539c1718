/*
 * Stores a percentage value attached to a Discount in discount_type_percentage, with changes
 * audited into discount_type_percentage_history.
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
@AuditTable(value = "discount_type_percentage_history")
@Entity
@Table(name = "discount_type_percentage")
@SequenceGenerator(name = "generator", sequenceName = "discount_type_percentage_seq")
public class DiscountTypePercentage extends BaseEntity {

	/**
	 * Held in memory as a binary Double. The column declares precision 20 and scale 2, which
	 * leaves 18 digits before the point and 2 after it.
	 */
	private Double percentValue;
	private Discount discount;

	@Column(name = "percentValue", precision = 20, scale = 2)
	public Double getPercentValue() {
		return this.percentValue;
	}

	public void setPercentValue(Double percentValue) {
		this.percentValue = percentValue;
	}

	/**
	 * The join column is NOT NULL, so every row must be linked to a Discount before it is saved.
	 * The Discount is loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "discountId", nullable = false)
	public Discount getDiscount() {
		return this.discount;
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}
}
