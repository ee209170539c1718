/*
 * Links a user to a transport service route and to one stop on it, with dates for when the link
 * was added and removed and when each change takes effect. Route and stop are WSNameValue
 * references, while the user is a full WSServiceRouteUser with a separate userName string beside
 * it. When Jackson reads JSON, all four date setters use DateDeserializer, while route stop times
 * use TimeDeserializer. Fields default to null, and the setters store values without checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSTransServiceRouteUser extends WSBaseEntity {
	private WSNameValue transServiceRoute;
	private WSNameValue transServiceRouteStop;
	private WSServiceRouteUser user;
	/**
	 * Held apart from user, and no code here keeps the two in step.
	 */
	private String userName;
	
	/**
	 * Two pairs of dates: the date the record was added or removed, and the date each change takes
	 * effect; nothing here checks that they are present or in order.
	 */
	private Date dateAdded;
	private Date addtionEffectiveFrom;
	private Date dateRemoved;
	private Date removalEffectiveForm;
	private String usageStatus;
	private String routeName;
	
	/**
	 * Boxed, so an unset capacity reads as null, not 0.
	 */
	private Integer capacity;

	public WSNameValue getTransServiceRoute() {
		return transServiceRoute;
	}

	public void setTransServiceRoute(WSNameValue transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}

	public WSNameValue getTransServiceRouteStop() {
		return transServiceRouteStop;
	}

	public void setTransServiceRouteStop(WSNameValue transServiceRouteStop) {
		this.transServiceRouteStop = transServiceRouteStop;
	}

	public WSServiceRouteUser getUser() {
		return user;
	}

	public void setUser(WSServiceRouteUser user) {
		this.user = user;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getDateAdded() {
		return dateAdded;
	}
	
	/**
	 * Applied to the setter only, so DateDeserializer handles incoming JSON, while output uses
	 * whatever the mapper does with a plain Date.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateAdded(Date dateAdded) {
		this.dateAdded = dateAdded;
	}

	public Date getAddtionEffectiveFrom() {
		return addtionEffectiveFrom;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setAddtionEffectiveFrom(Date addtionEffectiveFrom) {
		this.addtionEffectiveFrom = addtionEffectiveFrom;
	}

	public Date getDateRemoved() {
		return dateRemoved;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateRemoved(Date dateRemoved) {
		this.dateRemoved = dateRemoved;
	}

	public Date getRemovalEffectiveForm() {
		return removalEffectiveForm;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setRemovalEffectiveForm(Date removalEffectiveForm) {
		this.removalEffectiveForm = removalEffectiveForm;
	}

	public String getUsageStatus() {
		return usageStatus;
	}

	public void setUsageStatus(String usageStatus) {
		this.usageStatus = usageStatus;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public Integer getCapacity() {
		return capacity;
	}

	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}
	
}
