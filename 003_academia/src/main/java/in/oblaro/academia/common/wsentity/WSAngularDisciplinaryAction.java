/*
 * JAXB root element, with Lombok-made accessors, equals and toString, that carries one
 * disciplinary incident: when it happened, who reported it, what action followed, remarks and
 * attached documents.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@Data
public class WSAngularDisciplinaryAction extends WSBaseEntity{

	private  Date dateOfIncident;
	private  String   reporterName;
	private  String   actionTaken;
	private  Date dateOfAction;
	/**
	 * Boxed Long, so a count that was never set stays null instead of becoming zero.
	 */
	private  Long studentInvolveCount;
	private  String incidentDetails;
	private  String remarks;
	private  String typeOfIncident;	
	List<WSAngularDocument> documents;

}
