/*
 * Mutable bean that carries resource filter values, paging numbers and a date and time window from
 * a request to the code that reads it. It holds state only: each private field has one public
 * getter and one setter that store or return the value unchanged. @XmlRootElement lets JAXB treat
 * an instance as a root element. The date and time setters send JSON input through two different
 * custom deserializers, so calendar dates and times of day are parsed along separate paths.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class ResourceCriteria {
	
	/**
	 * The Long ids and the enum fields stay null when a request leaves them out, so a reader can
	 * tell a missing filter from a real value. The primitive fields further down fall back to 0 or
	 * false instead.
	 */
	private Long locationId;
	private Long academyLocationId;
	private ResourceGroup resourceGroup;
	private Long resourceTypeId;
	private ResourceStatus resourceStatus;
	private boolean isIndependantResource;
	
	/**
	 * start, page and limit are primitive ints. A missing value therefore reads as 0 and cannot be
	 * told apart from an explicit 0 sent by the client.
	 */
	private int start;
	private int page;
	private int limit;
	private String sort;
	private Long bookingPurposeId;
	private Date eventDate;
	private boolean isCompleteDay;
	private Date timeFrom;
	private Date timeTo;
	private boolean isRecurring;
	private Date toDate;
	private String node;
	private boolean all;
	private Long resourceId;
	

	public ResourceStatus getResourceStatus() {
		return resourceStatus;
	}

	public void setResourceStatus(ResourceStatus resourceStatus) {
		this.resourceStatus = resourceStatus;
	}

	public ResourceGroup getResourceGroup() {
		return resourceGroup;
	}

	public void setResourceGroup(ResourceGroup resourceGroup) {
		this.resourceGroup = resourceGroup;
	}

	public Long getLocationId() {
		return locationId;
	}
	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	
	public Long getResourceTypeId() {
		return resourceTypeId;
	}
	public void setResourceTypeId(Long resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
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
	 * Jackson converts the eventDate JSON value with DateDeserializer instead of its default Date
	 * handling. toDate uses the same deserializer, so both are parsed by one rule.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public Date getTimeFrom() {
		return timeFrom;
	}

	/**
	 * timeFrom and timeTo pass through TimeDeserializer, so these Date values come from a
	 * different parser than eventDate and toDate. Changing one deserializer does not change the
	 * other.
	 */
	@JsonDeserialize(using=TimeDeserializer.class)
	public void setTimeFrom(Date timeFrom) {
		this.timeFrom = timeFrom;
	}

	public Date getTimeTo() {
		return timeTo;
	}

	@JsonDeserialize(using=TimeDeserializer.class)
	public void setTimeTo(Date timeTo) {
		this.timeTo = timeTo;
	}
	
	/**
	 * Because the methods use get and set on an is-named field, the bean property is isRecurring,
	 * not recurring. Renaming either method changes the property name that Jackson reads and
	 * writes. isIndependantResource and isCompleteDay follow the same pattern.
	 */
	public boolean getIsRecurring() {
		return isRecurring;
	}
	
	public void setIsRecurring(boolean isRecurring) {
		this.isRecurring = isRecurring;
	}
	
	public Date getToDate() {
		return toDate;
	}
	
	@JsonDeserialize(using=DateDeserializer.class)
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public boolean getIsIndependantResource() {
		return isIndependantResource;
	}

	public void setIsIndependantResource(boolean isIndependantResource) {
		this.isIndependantResource = isIndependantResource;
	}

	public boolean getIsCompleteDay() {
		return isCompleteDay;
	}

	public void setIsCompleteDay(boolean isCompleteDay) {
		this.isCompleteDay = isCompleteDay;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}
	public String getNode() {
		return node;
	}
	public void setNode(String node) {
		this.node = node;
	}

	/**
	 * A boolean exposed with a get prefix still forms the bean property all. It reads false when
	 * the request omits it.
	 */
	public boolean getAll() {
		return all;
	}

	public void setAll(boolean all) {
		this.all = all;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
}
