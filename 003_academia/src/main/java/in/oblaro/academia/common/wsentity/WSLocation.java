/*
 * Location record, extending WSVersionableEntity, with codes, names in two languages, a Boolean
 * status, an organization id and a start-till date range. The date setters route JSON input
 * through DateDeserializer, and the other accessors only read or write their fields.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the Location entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSLocation extends WSVersionableEntity {

	/**
	 * A fixed value keeps serialized forms compatible as long as it is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * name and locationName are separate fields, so setting one leaves the other as it was.
	 */
	private String name;

	private String locationCode;

	private String otherLanguageName;

	/**
	 * Boxed, so null is possible besides true and false.
	 */
	private Boolean status;

	private String shortCode;

	private String locationName;

	private Date startDate;

	/**
	 * Nothing here orders startDate and tillDate; any range check belongs to callers.
	 */
	private Date tillDate;

	private Long organizationId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public String getOtherLanguageName() {
		return otherLanguageName;
	}

	public void setOtherLanguageName(String otherLanguageName) {
		this.otherLanguageName = otherLanguageName;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getShortCode() {
		return shortCode;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Jackson uses DateDeserializer for this property when it binds JSON, and setTillDate below
	 * gets the same treatment.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public Long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}
}
