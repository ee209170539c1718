package in.oblaro.academia.server.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

/**
 * The <VehicleLatestInfo> answer of the GPS service; its values are read from the child elements.
 */
@Getter
@Setter
@XmlRootElement(name = "VehicleLatestInfo")
@XmlAccessorType(XmlAccessType.FIELD)
public class VehicleLocationInfo {

	@XmlElement(name = "VehicleNo")
	private String vehicleNo;

	@XmlElement(name = "Location")
	private String location;

	@XmlElement(name = "Lat")
	private String latitude;

	@XmlElement(name = "Long")
	private String longitude;
}
