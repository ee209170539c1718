/*
 * Splits incident models into two lists, positive and negative, and is sent as a single JAXB root
 * element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@Data
public class WSAngularIncidentViewModel extends WSBaseEntity{
	List<WSIncidentModelForAngular> postiveIncidents;
	List<WSIncidentModelForAngular> negativeIncidents;
}
