/*
 * Binding bean naming one weekday on which a route runs, so a route with several days needs one
 * record per day; weekDay is an unchecked string.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;

@XmlRootElement
public class WSTransServiceRouteRunOnDay extends WSBaseEntity {

    @Getter
	private WSNameValue transServiceRoute;
    
    @Getter
	private String weekDay;
    
	public void setTransServiceRoute(WSNameValue transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}
	
    public void setWeekDay(String weekDay) {
    	this.weekDay = weekDay;
    }
	
}
