/*
 * Maps five string values to and from a JAXB XML element named Venue, and instances can also pass
 * through Java serialization.
 */
package in.oblaro.academia.server.hesa.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB needs the implicit no-argument constructor to unmarshal. Adding a constructor with
 * arguments without also declaring a no-argument one would stop unmarshalling.
 */
@XmlRootElement(name = "Venue")
public class VenueDTO implements Serializable {
	private String VENUEID;
	private String OWNVENUEID;
	private String POSTCODE;
	private String VENUENAME;
	private String VENUEUKPRN;

	/**
	 * The annotations sit on the getters, so JAXB binds each value through its getter and setter
	 * pair and pins the element name to the upper-case form. The private fields are not bound
	 * directly, and each setter fills its value when XML is read.
	 */
	@XmlElement(name = "VENUEID")
	public String getVENUEID() { return VENUEID; }
	public void setVENUEID(String VENUEID) { this.VENUEID = VENUEID; }

	@XmlElement(name = "OWNVENUEID")
	public String getOWNVENUEID() { return OWNVENUEID; }
	public void setOWNVENUEID(String OWNVENUEID) { this.OWNVENUEID = OWNVENUEID; }

	@XmlElement(name = "POSTCODE")
	public String getPOSTCODE() { return POSTCODE; }
	public void setPOSTCODE(String POSTCODE) { this.POSTCODE = POSTCODE; }

	@XmlElement(name = "VENUENAME")
	public String getVENUENAME() { return VENUENAME; }
	public void setVENUENAME(String VENUENAME) { this.VENUENAME = VENUENAME; }

	@XmlElement(name = "VENUEUKPRN")
	public String getVENUEUKPRN() { return VENUEUKPRN; }
	public void setVENUEUKPRN(String VENUEUKPRN) { this.VENUEUKPRN = VENUEUKPRN; }
	
}
