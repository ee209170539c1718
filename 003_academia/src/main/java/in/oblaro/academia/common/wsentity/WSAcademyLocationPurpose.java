/*
 * Carries one academy location purpose record through the web-service layer, bound as JSON by
 * Jackson and as an XML root by JAXB, and described for Swagger. Related records are held only as
 * WSNameValue references rather than full objects: location, calendar, owner, fee plan, academy
 * year and tenure. Incoming start and till dates pass through DateDeserializer because the
 * annotation sits on their setters. The getters carry none, so output uses whatever Date handling
 * the mapper is configured with. Version fields come from WSVersionableEntity.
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
public class WSAcademyLocationPurpose extends WSVersionableEntity {

	@ApiModelProperty(value = "Id")
	private Long id;

	@ApiModelProperty(value = "Academy Location")
	private WSNameValue academyLocation;

	/**
	 * Bound from JSON by Purpose constant name under Jackson's enum handling, so a value that
	 * matches no constant cannot be read into this field.
	 */
	@ApiModelProperty(value = "Purpose")
	private Purpose purpose;

	@ApiModelProperty(value = "Calendar")
	private WSNameValue calendar;

	@ApiModelProperty(value = "Owner")
	private WSNameValue owner;

	@ApiModelProperty(value = "Faculty FeePlan")
	private WSNameValue facultyFeePlan;

	
	/** Start Date */
    @ApiModelProperty(value = "Start Date")
	private Date startDate;
	
	/** Till Date */
    @ApiModelProperty(value = "Till Date")
	private Date tillDate;
	
	@ApiModelProperty(value = "Academy Year")
	private WSNameValue academyYear;
	
	/** Academy Year Tenure */
	@ApiModelProperty(value = "Academy Year Tenure")
	private WSNameValue academyYearTenure;
	
	/** Number Of Documents */
    @ApiModelProperty(value = "Number Of Documents")
	private Integer numberOfDocuments;
	
	public WSNameValue getAcademyYear() {
		return academyYear;
	}

	public void setAcademyYear(WSNameValue academyYear) {
		this.academyYear = academyYear;
	}

	public WSNameValue getAcademyYearTenure() {
		return academyYearTenure;
	}

	public void setAcademyYearTenure(WSNameValue academyYearTenure) {
		this.academyYearTenure = academyYearTenure;
	}

	public Long getId() {
		return id;
	}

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

	public WSNameValue getCalendar() {
		return calendar;
	}

	public void setCalendar(WSNameValue calendar) {
		this.calendar = calendar;
	}

	public WSNameValue getOwner() {
		return owner;
	}

	public void setOwner(WSNameValue owner) {
		this.owner = owner;
	}

	public WSNameValue getFacultyFeePlan() {
		return facultyFeePlan;
	}

	public void setFacultyFeePlan(WSNameValue facultyFeePlan) {
		this.facultyFeePlan = facultyFeePlan;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * The converter is attached to the setter, so it applies only when JSON is read into this
	 * object; setTillDate attaches the same converter on its own setter.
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

	public Integer getNumberOfDocuments() {
		return numberOfDocuments;
	}

	/**
	 * Accepts null, which stays distinct from a count of zero; no range check is made here, so
	 * negative values pass through unchanged.
	 */
	public void setNumberOfDocuments(Integer numberOfDocuments) {
		this.numberOfDocuments = numberOfDocuments;
	}

}
