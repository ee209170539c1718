/*
 * JAXB root element that pairs one WSLocation with one WSAddress, adding versioning from
 * WSVersionableEntity; the accessors store and hand back the same references, making no copies.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLocationAddress extends WSVersionableEntity{
	private WSLocation location;
	private WSAddress address ;
	
	public WSLocation getLocation() {
		return location;
	}
	public void setLocation(WSLocation location) {
		this.location = location;
	}
	public WSAddress getAddress() {
		return address;
	}
	public void setAddress(WSAddress address) {
		this.address = address;
	}
	
}
