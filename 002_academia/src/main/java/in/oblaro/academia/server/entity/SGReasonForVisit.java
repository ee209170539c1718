/*
 * JPA entity, audited by Envers into sg_reason_for_visit_history, that stores one reason for a
 * visit together with the visitor category it belongs to and a visit duration split into an hour
 * lookup and a minute lookup. The mapping annotations sit on the getters. The category link is the
 * owning side of the relationship that SGVisitorCategory maps back through its mappedBy set. Two
 * Boolean flags, both starting as true, are persisted beside these values.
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
@AuditTable(value = "sg_reason_for_visit_history")
@Entity
@Table(name = "sg_reason_for_visit")
@SequenceGenerator(name = "generator", sequenceName = "sg_reason_for_visit_seq")

public class SGReasonForVisit extends BaseEntity {
	private String reasonForVisit;
	/**
	 * The owning side of the category relationship: the visitorCategoryId column is written from
	 * this field, so changing only the category's reason set does not move a row to another
	 * category.
	 */
	private SGVisitorCategory visitorCategory;
    /**
     * Hours and minutes are separate references, both required by non-null join columns, so a
     * duration such as one hour thirty is stored as two lookup rows.
     */
    private SGHours visitDurationHours;
    private SGMinute visitDurationMinutes;
    /**
     * Starts true on every new instance; a caller that wants false must set it before persisting.
     */
    private Boolean whetherDeleted=true;
    private Boolean isEditable=true;
	/**
	 * @return the reasonForVisit
	 */
    @Column(name = "reasonForVisit")
	public String getReasonForVisit() {
		return reasonForVisit;
	}
	/**
	 * @param reasonForVisit the reasonForVisit to set
	 */
	public void setReasonForVisit(String reasonForVisit) {
		this.reasonForVisit = reasonForVisit;
	}
	/**
	 * @return the visitorCategory
	 */
	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "visitorCategoryId", nullable = false)
	public SGVisitorCategory getVisitorCategory() {
		// Fetched lazily, so Hibernate may return an uninitialised proxy here that loads only on
		// first use inside an open session.
		return visitorCategory;
	}
	/**
	 * @param visitorCategory the visitorCategory to set
	 */
	public void setVisitorCategory(SGVisitorCategory visitorCategory) {
		this.visitorCategory = visitorCategory;
	}

    /**
     * @return the visitDurationHours
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "visitDurationHourId", nullable = false)
    public SGHours getVisitDurationHours() {
        return visitDurationHours;
    }

    /**
     * @param visitDurationHours the visitDurationHours to set
     */
    public void setVisitDurationHours(SGHours visitDurationHours) {
        this.visitDurationHours = visitDurationHours;
    }

    /**
     * @return the visitDurationMinutes
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "visitDurationMinuteId", nullable = false)
    public SGMinute getVisitDurationMinutes() {
        return visitDurationMinutes;
    }

    /**
     * @param visitDurationMinutes the visitDurationMinutes to set
     */
    public void setVisitDurationMinutes(SGMinute visitDurationMinutes) {
        this.visitDurationMinutes = visitDurationMinutes;
    }
	
	/**
	 * The property is whetherDeleted but the column is isDeletable, so HQL uses the property name
	 * and native SQL uses the column name.
	 */
	@Column(name = "isDeletable")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	@Column(name = "isEditable")
	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}
}
