/*
 * Pairs a vehicle with a transport service route, with an active flag and the driver detail for
 * that pairing, as a mutable bean for JAXB and Jackson binding with no logic of its own.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSTransServiceRouteVehicle extends WSBaseEntity {
	private WSNameValue transServiceRoute;
	private WSVehicle vehicle;
	/**
	 * Boxed Boolean with three states: true, false, and null when never set, so unboxing it
	 * without a null check throws NullPointerException.
	 */
	private Boolean whetherActive;
	private WSTransServiceRouteDriverDetail transServiceRouteDriverDetail;

	public WSNameValue getTransServiceRoute() {
		return transServiceRoute;
	}

	public void setTransServiceRoute(WSNameValue transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}

	public WSVehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(WSVehicle vehicle) {
		this.vehicle = vehicle;
	}

	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	public WSTransServiceRouteDriverDetail getTransServiceRouteDriverDetail() {
		return transServiceRouteDriverDetail;
	}

	public void setTransServiceRouteDriverDetail(WSTransServiceRouteDriverDetail transServiceRouteDriverDetail) {
		this.transServiceRouteDriverDetail = transServiceRouteDriverDetail;
	}
}
