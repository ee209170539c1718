/*
 * Maps each row of the fatchActiveInactiveUsersCanvas table to a JPA entity keyed by id, holding a
 * Canvas user id, an academia user id, a location id and a userEvent string. Accessors pass values
 * through unchanged. equals, hashCode and toString each read all five fields through the getters.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name="fatchActiveInactiveUsersCanvas")
public class WSCanvasUserActiveInactiveModel {
	@Id
	private Long id;
	private Long canvasUserId;
	private Long academiaUserId;
	private Long locationId;
	/**
	 * userEvent is free text; nothing here restricts it to a fixed set of values, and equals
	 * compares it exactly, case included.
	 */
	private String userEvent;
	public Long getId() {
		return id;
	}
	public Long getCanvasUserId() {
		return canvasUserId;
	}
	public Long getAcademiaUserId() {
		return academiaUserId;
	}
	public Long getLocationId() {
		return locationId;
	}
	public String getUserEvent() {
		return userEvent;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setCanvasUserId(Long canvasUserId) {
		this.canvasUserId = canvasUserId;
	}
	public void setAcademiaUserId(Long academiaUserId) {
		this.academiaUserId = academiaUserId;
	}
	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}
	public void setUserEvent(String userEvent) {
		this.userEvent = userEvent;
	}
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof WSCanvasUserActiveInactiveModel)) return false;
		final WSCanvasUserActiveInactiveModel other = (WSCanvasUserActiveInactiveModel) o;
		// The other object's canEqual is consulted, so a subclass can refuse equality and keep the
		// relation symmetric.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// null matches only null; otherwise Long.equals decides, and the first mismatch returns
		// false.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$canvasUserId = this.getCanvasUserId();
		final Object other$canvasUserId = other.getCanvasUserId();
		if (this$canvasUserId == null ? other$canvasUserId != null : !this$canvasUserId.equals(other$canvasUserId)) return false;
		final Object this$academiaUserId = this.getAcademiaUserId();
		final Object other$academiaUserId = other.getAcademiaUserId();
		if (this$academiaUserId == null ? other$academiaUserId != null : !this$academiaUserId.equals(other$academiaUserId)) return false;
		final Object this$locationId = this.getLocationId();
		final Object other$locationId = other.getLocationId();
		if (this$locationId == null ? other$locationId != null : !this$locationId.equals(other$locationId)) return false;
		final Object this$userEvent = this.getUserEvent();
		final Object other$userEvent = other.getUserEvent();
		if (this$userEvent == null ? other$userEvent != null : !this$userEvent.equals(other$userEvent)) return false;
		return true;
	}
	protected boolean canEqual(final Object other) {
		return other instanceof WSCanvasUserActiveInactiveModel;
	}
	@Override
	public int hashCode() {
		// Worked example with all five fields null: 1*59+43 = 102, then 6061, 357642 and 21100921,
		// then 1244954382 after userEvent, which is still inside the int range.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $canvasUserId = this.getCanvasUserId();
		result = result * PRIME + ($canvasUserId == null ? 43 : $canvasUserId.hashCode());
		final Object $academiaUserId = this.getAcademiaUserId();
		result = result * PRIME + ($academiaUserId == null ? 43 : $academiaUserId.hashCode());
		final Object $locationId = this.getLocationId();
		result = result * PRIME + ($locationId == null ? 43 : $locationId.hashCode());
		final Object $userEvent = this.getUserEvent();
		// Any setter call changes this result, so an instance should not be mutated while it sits
		// in a hash-based collection.
		result = result * PRIME + ($userEvent == null ? 43 : $userEvent.hashCode());
		return result;
	}
	@Override
	public String toString() {
		// Prints all five fields in declaration order, with null shown as null.
		return "WSCanvasUserActiveInactiveModel(id=" + this.getId() + ", canvasUserId=" + this.getCanvasUserId() + ", academiaUserId=" + this.getAcademiaUserId() + ", locationId=" + this.getLocationId() + ", userEvent=" + this.getUserEvent() + ")";
	}
	
	
	
	
}
