/*
 * Binding bean linking one academy location to one transport route, each held as a WSNameValue;
 * Lombok @Getter supplies the getters while the setters are written out.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;

@XmlRootElement
public class WSTransServiceRouteAcademyLocation extends WSBaseEntity {

    @Getter
	private WSNameValue academyLocation;

    @Getter
	private WSNameValue transServiceRoute;
    
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
	
    public void setTransServiceRoute(WSNameValue transServiceRoute) {
    	this.transServiceRoute = transServiceRoute;
    }
}
