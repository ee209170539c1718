/*
 * Plain data holder for a drop-down option exchanged over the web service. Each getter and setter
 * only stores or returns its field, with no checks, so every field is null until set. Only the
 * date setter differs: when JSON is read, Jackson passes the date through DateDeserializer. The
 * getter has no matching serializer, so outgoing dates use the mapper's default Date handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the DropDown entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSDropDown extends WSBaseEntity {

	/**
	 * Fixed stream version for Java serialization; changing it stops earlier serialized copies
	 * from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String name;

	private String type;

	private Date date;

	private String value;

	private String description;

	/**
	 * Boxed Integer, so an unset sequence stays null rather than 0, and any sort on it must handle
	 * null.
	 */
	private Integer sequence;

	private String valueInOtherLanguage;

	private Boolean isDefault;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getDate() {
		return date;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDate(Date date) {
		this.date = date;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getValueInOtherLanguage() {
		return valueInOtherLanguage;
	}

	public void setValueInOtherLanguage(String valueInOtherLanguage) {
		this.valueInOtherLanguage = valueInOtherLanguage;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}
}
