/*
 * Audited code/value lookup for visitor categories, kept in sg_visitor_category with history in
 * sg_visitor_category_history. Each category exposes the reasons for visit that point to it, as
 * the inverse side of their visitorCategory link. Item code and item value must each be unique on
 * create and update. Two Boolean flags, both starting as true, are stored beside these values.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "sg_visitor_category_history")
@Entity
@Table(name = "sg_visitor_category")
@SequenceGenerator(name = "generator", sequenceName = "sg_visitor_category_seq")
@UniqueFieldConstraint.List({
    @UniqueFieldConstraint(properties = {"itemCode"}, message = "item_code_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
    @UniqueFieldConstraint(properties = {"itemValue"}, message = "item_value_notunique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class SGVisitorCategory extends CodeValueBaseEntity{
	
    // A new instance starts with an empty set rather than null, so callers can add to it without a
    // null check unless a null is passed to the setter.
    private Set<SGReasonForVisit> sgReasonForVisitSet = new HashSet<>();
    private Boolean whetherDeleted=true;
    private Boolean isEditable=true;
    // mappedBy makes this set read-only from the database's view: the link is saved only through
    // SGReasonForVisit.setVisitorCategory, and the set is loaded lazily on first access.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "visitorCategory")
    public Set<SGReasonForVisit> getSgReasonForVisitSet() {
		return sgReasonForVisitSet;
	}
	public void setSgReasonForVisitSet(Set<SGReasonForVisit> sgReasonForVisitSet) {
		this.sgReasonForVisitSet = sgReasonForVisitSet;
	}
	// The whetherDeleted property is stored in the isDeletable column.
	@Column(name = "isDeletable")
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }
    @Column(name = "isEditable")
    public Boolean getIsEditable() {
        return isEditable;
    }
    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }
}
