/*
 * Holds two faculty portal counts for an academy location; the counts are boxed, so unset values
 * stay null.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@XmlRootElement
@Getter
@Setter
public class WSAppUsageportal extends WSBaseEntity{
	private Long facultyPortalCount;
	private Long resFacultyPortalCount;
	private String academyLocation;	
	

}
