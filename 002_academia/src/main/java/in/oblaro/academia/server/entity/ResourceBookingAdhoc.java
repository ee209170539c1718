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
import org.hibernate.envers.NotAudited;

/**
 * The Class ResourceBookingAdhoc.
 */
@Audited
@AuditTable("resource_booking_adhocs_history")
@Entity
@Table(name = "resource_booking_adhocs")
@SequenceGenerator(name = "generator", sequenceName = "resource_booking_adhocs_seq")
public class ResourceBookingAdhoc extends VersionableEntity {
	
	/**
	 * The booking link loads lazily and is left out of this class's audit history.
	 */
	private ResourceBooking resourceBooking;
	private Staff internalUser;
	/**
	 * The resource type loads eagerly, so every adhoc row fetched also fetches its type.
	 */
	private ResourceTypes resourceType;
	private String remark;
	/**
	 * The length of 10 only shapes a generated schema. Longer names are not checked before
	 * writing.
	 */
	private String resourceName;
	/**
	 * This is a nullable Integer, so "not given" (null) stays distinct from a quantity of 0.
	 */
	private Integer quantity;
	private String description;
	/**
	 * Starts false, so a new row counts as unconfirmed until this is set.
	 */
	private Boolean whetherConfirmed = false;
	
	/**
	 * Gets the resource booking.
	 *
	 * @return the resourceBooking
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "resourceBookingId")
	public ResourceBooking getResourceBooking() {
		return resourceBooking;
	}

	/**
	 * Sets the resource booking.
	 *
	 * @param resourceBooking the resourceBooking to set
	 */
	public void setResourceBooking(ResourceBooking resourceBooking) {
		this.resourceBooking = resourceBooking;
	}

	/**
	 * Gets the internal staff.
	 *
	 * @return the user
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "internalUser")
	public Staff getInternalUser() {
		return internalUser;
	}

	/**
	 * Sets the internal user.
	 *
	 * @param user the user to set
	 */
	public void setInternalUser(Staff user) {
		this.internalUser = user;
	}

	/**
	 * Gets the resource type.
	 *
	 * @return the resourceTypes
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "resourceTypeId")
	public ResourceTypes getResourceType() {
		return resourceType;
	}

	/**
	 * Sets the resource type.
	 *
	 * @param resourceTypes the resourceTypes to set
	 */
	public void setResourceType(ResourceTypes resourceTypes) {
		this.resourceType = resourceTypes;
	}

	/**
	 * Gets the remark.
	 *
	 * @return the remark
	 */
	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	/**
	 * Sets the remark.
	 *
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * Gets the resource name.
	 *
	 * @return the resourceName
	 */
	@Column(name = "resourceName", length = 10)
	public String getResourceName() {
		return resourceName;
	}

	/**
	 * Sets the resource name.
	 *
	 * @param resourceName the resourceName to set
	 */
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	/**
	 * Gets the quantity.
	 *
	 * @return the quantity
	 */
	@Column(name = "quantity")
	public Integer getQuantity() {
		return quantity;
	}

	/**
	 * Sets the quantity.
	 *
	 * @param quantity the quantity to set
	 */
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	@Column(name = "description")
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 *
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Gets the whether confirmed.
	 *
	 * @return the whetherConfirmed
	 */
	@Column(name = "whetherConfirmed")
	public Boolean getWhetherConfirmed() {
		return whetherConfirmed;
	}

	/**
	 * Sets the whether confirmed.
	 *
	 * @param whetherConfirmed the whetherConfirmed to set
	 */
	public void setWhetherConfirmed(Boolean whetherConfirmed) {
		this.whetherConfirmed = whetherConfirmed;
	}
	
	/**
	 * Equals.
	 *
	 * @param obj the obj
	 * @return true, if successful
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ResourceBookingAdhoc other = (ResourceBookingAdhoc) obj;
		if (this.id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!this.id.equals(other.id)) {
			return false;
		}

		// Unsaved rows (id null or 0) defer to the superclass equals. Saved rows are equal exactly
		// when their ids match.
		if (this.id == null || this.id.equals(0L)) {
			return super.equals(obj);
		}

		return true;
	}

	/**
	 * Hash code.
	 *
	 * @return the int
	 */
	@Override
	public final int hashCode() {
		// The hash switches from the superclass value to one derived from the id once an id is
		// assigned. For example, id 12 gives 31 + 12 = 43. Put new rows into hash-based sets only
		// after saving them.
		if (this.id == null || this.id.equals(0L)) {
			return super.hashCode();
		} else {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
			return result;
		}
	}
}
