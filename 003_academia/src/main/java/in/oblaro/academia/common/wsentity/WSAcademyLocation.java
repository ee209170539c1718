/*
 * Describes an academy location for the web service layer: its academy and location references,
 * display and naming strings, ownership, terminology, coordinates, currency, catalogue settings,
 * per-location settings and linked campuses. It is a mutable bean whose fields are read and
 * written only through plain getters and setters, with no checks or derived values, so callers
 * must fill related fields together themselves. Swagger annotations supply descriptions for the
 * model documentation, and JAXB can bind it as an XML root element.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.DirectionEnum;
import in.oblaro.academia.common.enumeration.OwnershipEnum;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Academy Location")
public class WSAcademyLocation extends WSVersionableEntity {

	@ApiModelProperty("Display Name")
	private String displayName;

	@ApiModelProperty("Path")
	private String path;

	@ApiModelProperty("Academy Info")
	private WSAcademy academy;

	@ApiModelProperty("Location")
	private WSLocation location;

	/**
	 * Set from JSON through the annotated setter further down, which parses the incoming value
	 * with DateDeserializer instead of Jackson's default date handling.
	 */
	@ApiModelProperty("Current Transaction Date")
	private Date currentTransactionDate;

	/**
	 * Boolean wrapper, so null means the flag was not supplied; the accessors are
	 * getIsAssociatedCalendar and setIsAssociatedCalendar, which gives the bean property name
	 * isAssociatedCalendar.
	 */
	@ApiModelProperty("Is Associated Calendar")
	private Boolean isAssociatedCalendar;

	@ApiModelProperty("Acdemy Location Name")
	private String academyLocationName;

	/**
	 * academyName and locationName are standalone strings; nothing here keeps them in step with
	 * the academy and location objects, so a caller changing one must update the other.
	 */
	@ApiModelProperty("Academy Name")
	private String academyName;

	@ApiModelProperty("Location Name")
	private String locationName;

	@ApiModelProperty("Ownership Enum")
	private OwnershipEnum ownership;

	@ApiModelProperty("Mobile Enable")
	private Boolean mobileEnable;

	@ApiModelProperty("Terminology Enum")
	private TerminologyEnum terminology;

	/**
	 * The fields from here down carry no ApiModelProperty description, so the generated model docs
	 * list them without one.
	 */
	private List<WSAcademyLocationSetting> academyLocationSettings;

	/**
	 * Latitude is split into degree, minute and seconds strings plus a direction; the strings are
	 * stored as given, with no parsing or range checks here, so a value such as 12, 58 and 30 is
	 * checked, if at all, outside this class.
	 */
	private String latdegree;
	private String latminute;
	private String latseconds;
	private DirectionEnum latdirections;

	/**
	 * Longitude uses the same four-part layout as latitude above.
	 */
	private String longdegree;
	private String longminute;
	private String longseconds;
	private DirectionEnum longdirections;
	private WSNameValue currency;

	private String displayNameOL;

	private String imagePath;

	private String catalougeVideoURL;

	private Boolean whetherPublishInCatalogue;

	/**
	 * Each entry pairs this location with one campus as name-value references; because this is a
	 * Set, duplicates are decided by the equals and hashCode that WSAcademyLocationCampus has.
	 */
	private Set<WSAcademyLocationCampus> academyLocationCampus;

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Boolean getIsAssociatedCalendar() {
		return isAssociatedCalendar;
	}

	public void setIsAssociatedCalendar(Boolean isAssocaitedCalendar) {
		this.isAssociatedCalendar = isAssocaitedCalendar;
	}

	public WSAcademy getAcademy() {
		return academy;
	}

	public void setAcademy(WSAcademy academy) {
		this.academy = academy;
	}

	public WSLocation getLocation() {
		return location;
	}

	public void setLocation(WSLocation location) {
		this.location = location;
	}

	public Date getCurrentTransactionDate() {
		return currentTransactionDate;
	}

	/**
	 * Jackson 1 applies this annotation only when setting the property from JSON, so incoming date
	 * text is converted by DateDeserializer; serialization of the date is not affected by it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCurrentTransactionDate(Date currentTransactionDate) {
		this.currentTransactionDate = currentTransactionDate;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
	 * this object.
	 */
	public List<WSAcademyLocationSetting> getAcademyLocationSettings() {
		return academyLocationSettings;
	}

	public void setAcademyLocationSettings(List<WSAcademyLocationSetting> academyLocationSettings) {
		this.academyLocationSettings = academyLocationSettings;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public OwnershipEnum getOwnership() {
		return ownership;
	}

	public void setOwnership(OwnershipEnum ownership) {
		this.ownership = ownership;
	}

	public Boolean getMobileEnable() {
		return mobileEnable;
	}

	public void setMobileEnable(Boolean mobileEnable) {
		this.mobileEnable = mobileEnable;
	}

	public TerminologyEnum getTerminology() {
		return terminology;
	}

	public void setTerminology(TerminologyEnum terminology) {
		this.terminology = terminology;
	}

	public String getLatdegree() {
		return latdegree;
	}

	public String getLatminute() {
		return latminute;
	}

	public String getLatseconds() {
		return latseconds;
	}

	public String getLongdegree() {
		return longdegree;
	}

	public String getLongminute() {
		return longminute;
	}

	public String getLongseconds() {
		return longseconds;
	}

	public void setLatdegree(String latdegree) {
		this.latdegree = latdegree;
	}

	public void setLatminute(String latminute) {
		this.latminute = latminute;
	}

	public void setLatseconds(String latseconds) {
		this.latseconds = latseconds;
	}

	public void setLongdegree(String longdegree) {
		this.longdegree = longdegree;
	}

	public void setLongminute(String longminute) {
		this.longminute = longminute;
	}

	public void setLongseconds(String longseconds) {
		this.longseconds = longseconds;
	}

	public DirectionEnum getLatdirections() {
		return latdirections;
	}

	public DirectionEnum getLongdirections() {
		return longdirections;
	}

	public void setLatdirections(DirectionEnum latdirections) {
		this.latdirections = latdirections;
	}

	public void setLongdirections(DirectionEnum longdirections) {
		this.longdirections = longdirections;
	}

	public WSNameValue getCurrency() {
		return currency;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public String getDisplayNameOL() {
		return displayNameOL;
	}

	public void setDisplayNameOL(String displayNameOL) {
		this.displayNameOL = displayNameOL;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getCatalougeVideoURL() {
		return catalougeVideoURL;
	}

	public void setCatalougeVideoURL(String catalougeVideoURL) {
		this.catalougeVideoURL = catalougeVideoURL;
	}

	public Boolean getWhetherPublishInCatalogue() {
		return whetherPublishInCatalogue;
	}

	public void setWhetherPublishInCatalogue(Boolean whetherPublishInCatalogue) {
		this.whetherPublishInCatalogue = whetherPublishInCatalogue;
	}

	public Set<WSAcademyLocationCampus> getAcademyLocationCampus() {
		return academyLocationCampus;
	}

	public void setAcademyLocationCampus(Set<WSAcademyLocationCampus> academyLocationCampus) {
		this.academyLocationCampus = academyLocationCampus;
	}

}
