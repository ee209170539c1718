/*
 * Holds one purpose entry tied to an academy location as a web-service data bean that JAXB can
 * bind as an XML root and Swagger documents. Each field is private with a plain getter and setter
 * and no logic, so values pass through unchanged. The two date setters route JSON input through a
 * custom deserializer instead of Jackson's default date handling.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Academy Location Purpose")
public class WSALPlacementPurpose extends WSVersionableEntity{

	@ApiModelProperty(value = "Id")
	private Long id;
	
	@ApiModelProperty(value = "Academy Location")
	private WSNameValue academyLocation;
	
	@ApiModelProperty(value = "Purpose")
	private Purpose purpose;
	
	@ApiModelProperty(value = "Owner")
	private WSNameValue owner;
	
	@ApiModelProperty(value = "Start Date")
	private Date startDate;

	@ApiModelProperty(value = "Till Date")
	private Date tillDate;

	@ApiModelProperty(value = "Academy Year")
	private WSNameValue academyYear;
	
	/**
	 * Boxed Boolean, so a flag that was never set reads as null, which is distinct from false.
	 */
	@ApiModelProperty(value = "Is Mapped")
	private Boolean isMapped;
	
	public WSNameValue getAcademyYear() {
		return academyYear;
	}

	public void setAcademyYear(WSNameValue academyYear) {
		this.academyYear = academyYear;
	}

	/**
	 * These override the versionable parent's id accessors, so code that holds the object as the
	 * parent type reads and writes this class's own id field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Purpose getPurpose() {
		return purpose;
	}

	public void setPurpose(Purpose purpose) {
		this.purpose = purpose;
	}

	public WSNameValue getOwner() {
		return owner;
	}

	public void setOwner(WSNameValue owner) {
		this.owner = owner;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * The annotation sits on the setter, so it applies only when Jackson fills this field from
	 * JSON. Output through the getter keeps Jackson's default date handling.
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
	
	public Boolean getIsMapped() {
		return isMapped;
	}

	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}

}
