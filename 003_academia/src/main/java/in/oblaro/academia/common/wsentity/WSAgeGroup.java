/*
 * Defines an age band by a from and a to birth date, bound through JAXB and Jackson.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAgeGroup extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Either edge may stay null; no default fills it.
	 */
	private Date birthDateFrom;

	private Date birthDateTo;

	public Date getBirthDateFrom() {
		return birthDateFrom;
	}

	/**
	 * Both setters parse JSON through DateDeserializer; nothing checks that birthDateFrom is not
	 * after birthDateTo.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBirthDateFrom(Date birthDateFrom) {
		this.birthDateFrom = birthDateFrom;
	}

	public Date getBirthDateTo() {
		return birthDateTo;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setBirthDateTo(Date birthDateTo) {
		this.birthDateTo = birthDateTo;
	}
}
