package in.oblaro.academia.server.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import lombok.Getter;
import lombok.Setter;

/**
 * One <daysdef> element of the timetable XML file; its values are read from the element's attributes.
 */
@Getter
@Setter
@XmlAccessorType(XmlAccessType.FIELD)
public class XMLDaysdefModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id")
	private String code;

	@XmlAttribute(name = "name")
	private String name;

	@XmlAttribute(name = "days")
	private String days;
}
