package in.oblaro.academia.server.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import lombok.Getter;
import lombok.Setter;

/**
 * One <period> element of the timetable XML file; its values are read from the element's attributes.
 */
@Getter
@Setter
@XmlAccessorType(XmlAccessType.FIELD)
public class XMLPeriodModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "period")
	private String period;

	@XmlAttribute(name = "starttime")
	private String startTime;

	@XmlAttribute(name = "endtime")
	private String endTime;
}
