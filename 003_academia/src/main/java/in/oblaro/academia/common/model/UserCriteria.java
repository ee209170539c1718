/*
 * Holds filter, search and paging values passed around as one criteria object, with no logic
 * beyond storing them. JAXB can bind it as a root element, and Swagger reads the descriptions on
 * the annotated fields. Jackson 1 fills it through the setters, using custom deserializers for
 * eventDate, timeFrom and timeTo. Object-typed fields stay null until set, so null means the
 * filter was not given, while the int paging fields default to 0.
 */
package in.oblaro.academia.common.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "User Criteria")
public class UserCriteria {

	@ApiModelProperty(" Location Id")
	private Long locationId;

	@ApiModelProperty("Academy Location Id")
	private Long academyLocationId;

	/**
	 * start, page and limit are primitive ints, so a value that was never sent reads as 0, and
	 * callers cannot tell 0 from not set.
	 */
	@ApiModelProperty("Start")
	private int start;

	@ApiModelProperty("Page")
	private int page;

	@ApiModelProperty("Limit")
	private int limit;

	@ApiModelProperty("Sort")
	private String sort;

	@ApiModelProperty("Dept Id")
	private Long departmentId;

	@ApiModelProperty("Sub Department Id")
	private Long subDepartmentId;

	@ApiModelProperty("Search Text")
	private String searchText;

	/**
	 * Boolean wrappers here and below have three states: true, false, and null for not given.
	 */
	@ApiModelProperty("Whether Faculty")
	private Boolean whetherFaculty;

	@ApiModelProperty("Booking Purpose Id")
	private Long bookingPurposeId;

	/**
	 * eventDate, timeFrom and timeTo are all java.util.Date. The deserializers on their setters
	 * decide how incoming JSON text becomes a Date, and the date field uses a different
	 * deserializer class from the two time fields.
	 */
	@ApiModelProperty("Event Date")
	private Date eventDate;

	@ApiModelProperty("Time From")
	private Date timeFrom;

	@ApiModelProperty("Time To")
	private Date timeTo;

	@ApiModelProperty("Resource Status")
	private ResourceStatus resourceStatus;

	@ApiModelProperty("Is Complete Day")
	private Boolean isCompleteDay;
	
	@ApiModelProperty("Is Recurring")
	private Boolean isRecurring;
	
	
	/**
	 * academyLocationIds is a single String kept apart from academyLocationList, and nothing here
	 * converts between them. Whoever fills one must also fill the other if both are read.
	 */
	private String academyLocationIds;
	
	private Long programId;

	
	
	/**
	 * Starts as an empty ArrayList, so getAcademyLocationList returns null only after
	 * setAcademyLocationList(null).
	 */
	private List<Long> academyLocationList = new ArrayList<>();

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	/**
	 * isCompleteDay() and setCompleteDay share this field with getIsCompleteDay and
	 * setIsCompleteDay below, so either pair changes the same value. JavaBeans introspection
	 * accepts is-prefixed getters only for primitive boolean, so tools following that rule see the
	 * field through getIsCompleteDay.
	 */
	public Boolean isCompleteDay() {
		return isCompleteDay;
	}

	public void setCompleteDay(Boolean isCompleteDay) {
		this.isCompleteDay = isCompleteDay;
	}

	/**
	 * Like isCompleteDay, this pair and getIsRecurring/setIsRecurring read and write one shared
	 * field.
	 */
	public Boolean isRecurring() {
		return isRecurring;
	}

	public void setRecurring(Boolean isRecurring) {
		this.isRecurring = isRecurring;
	}

	public ResourceStatus getResourceStatus() {
		return resourceStatus;
	}

	public void setResourceStatus(ResourceStatus resourceStatus) {
		this.resourceStatus = resourceStatus;
	}

	public Long getBookingPurposeId() {
		return bookingPurposeId;
	}

	public void setBookingPurposeId(Long bookingPurposeId) {
		this.bookingPurposeId = bookingPurposeId;
	}

	public Date getEventDate() {
		return eventDate;
	}

	/**
	 * Jackson 1 reads this annotation on the setter and runs DateDeserializer on the JSON value
	 * before the setter receives it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public Date getTimeFrom() {
		return timeFrom;
	}

	/**
	 * Uses TimeDeserializer rather than DateDeserializer; timeTo below does the same.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	public Date getTimeTo() {
		return timeTo;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}

	public Boolean getWhetherFaculty() {
		return whetherFaculty;
	}

	public void setWhetherFaculty(Boolean whetherFaculty) {
		this.whetherFaculty = whetherFaculty;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public Long getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}

	public Long getSubDepartmentId() {
		return subDepartmentId;
	}

	public void setSubDepartmentId(Long subDepartmentId) {
		this.subDepartmentId = subDepartmentId;
	}

	public String getSearchText() {
		return searchText;
	}

	public void setSearchText(String searchText) {
		this.searchText = searchText;
	}

	public Boolean getIsCompleteDay() {
		return isCompleteDay;
	}

	public void setIsCompleteDay(Boolean isCompleteDay) {
		this.isCompleteDay = isCompleteDay;
	}

	public Boolean getIsRecurring() {
		return isRecurring;
	}

	public void setIsRecurring(Boolean isRecurring) {
		this.isRecurring = isRecurring;
	}

	public String getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(String academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	/**
	 * Returns the stored list itself, so adding to the result changes this criteria object.
	 */
	public List<Long> getAcademyLocationList() {
		return academyLocationList;
	}

	/**
	 * Stores the given reference as-is, so later changes to the caller's list show through here.
	 */
	public void setAcademyLocationList(List<Long> academyLocationList) {
		this.academyLocationList = academyLocationList;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	
	
	

}
