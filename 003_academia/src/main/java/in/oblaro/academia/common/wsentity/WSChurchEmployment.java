/*
 * Describes one church employment period for a person as a JAXB root element and Jackson bean with
 * plain accessors. It holds the church as a name-value reference, the position held, the country,
 * and a from date and a to date.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSChurchEmployment extends WSBaseEntity{
	private WSNameValue churchInformation;
	private String position;
	private WSCountry country;
	private Date fromDate;
	private Date toDate;

	
	public WSNameValue getChurchInformation() {
		return churchInformation;
	}
	
	public void setChurchInformation(WSNameValue churchInformation) {
		this.churchInformation = churchInformation;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public WSCountry getCountry() {
		return country;
	}

	public void setCountry(WSCountry country) {
		this.country = country;
	}

	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * Both date setters route JSON input through DateDeserializer; nothing here checks that
	 * fromDate precedes toDate or that either one is set.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

}
