/*
 * Persists a meal type code and name in meal_type_csm, with Envers history in
 * meal_type_csm_history, and exposes the hostel room allotments that reference it. The class-level
 * UniqueFieldConstraint requires mealTypeCode to be unique during both create and update
 * validation, and reports the key mealTypeCode_notunique at error severity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("meal_type_csm_history")
@Entity
@Table(name = "meal_type_csm")
@SequenceGenerator(name = "generator", sequenceName = "meal_type_csm_seq")
@UniqueFieldConstraint(properties = "mealTypeCode", message = "mealTypeCode_notunique", groups = {
		CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class)
public class MealTypeCSM extends BaseEntity {
	
	private String mealTypeCode;
	private String mealTypeName;
	// Not initialised, so it is null on a new instance until it is set or loaded.
	private Set<HostelRoomAllotment> hostelRoomAllotment;
	
	
	public String getMealTypeCode() {
		return mealTypeCode;
	}

	public void setMealTypeCode(String mealTypeCode) {
		this.mealTypeCode = mealTypeCode;
	}
	
	public String getMealTypeName() {
		return mealTypeName;
	}

	public void setMealTypeName(String mealTypeName) {
		this.mealTypeName = mealTypeName;
	}
	
	// CascadeType.ALL includes REMOVE, so deleting a meal type also deletes every allotment in
	// this set; persist and merge cascade the same way.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "mealTypeCSM", cascade = CascadeType.ALL)
	public Set<HostelRoomAllotment> getHostelRoomAllotment() {
		return hostelRoomAllotment;
	}

	public void setHostelRoomAllotment(Set<HostelRoomAllotment> hostelRoomAllotment) {
		this.hostelRoomAllotment = hostelRoomAllotment;
	}
}
