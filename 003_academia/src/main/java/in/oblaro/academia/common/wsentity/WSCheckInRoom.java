/*
 * Carries the data for checking occupants into a hostel bed as a JAXB root element and
 * Jackson-bound bean. It holds the allotments being checked in, the bed, both key handover
 * parties, the planned dates, and a separate set of financial dates with an amount and a day
 * count. Each field is private state read and written only through plain accessors that store
 * values without checks, so any of them may be null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCheckInRoom extends WSBaseEntity {

	/**
	 * Several allotment ids travel in one request; the list is stored as given, so null, empty or
	 * duplicate entries pass through unchanged.
	 */
	private List<Long> allotmentIds;

	private Long hostelBedId;

	private Date checkInDate;

	private Date expectedCheckOutDate;

	private Long keyHandoverToId;

	private Long keyHandoverById;

	private String checkInRemark;

	/**
	 * The setters for this date and the next one carry no DateDeserializer annotation, unlike the
	 * check-in and expected check-out setters, so Jackson binds them with its default Date
	 * handling.
	 */
	private Date financialCheckInDate;
	
	private Date financialExpectedCheckOutDate;

	private Double amountToBePaid;

	/**
	 * Held as Double, so a fractional day count such as 2.5 can be carried.
	 */
	private Double numberOfDays;

	public List<Long> getAllotmentIds() {
		return allotmentIds;
	}

	public void setAllotmentIds(List<Long> allotmentIds) {
		this.allotmentIds = allotmentIds;
	}

	public Long getHostelBedId() {
		return hostelBedId;
	}

	public void setHostelBedId(Long hostelBedId) {
		this.hostelBedId = hostelBedId;
	}

	public Date getCheckInDate() {
		return checkInDate;
	}

	/**
	 * Jackson reads this JSON property through DateDeserializer instead of its default Date
	 * conversion; setExpectedCheckOutDate is bound the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	public Date getExpectedCheckOutDate() {
		return expectedCheckOutDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setExpectedCheckOutDate(Date expectedCheckOutDate) {
		this.expectedCheckOutDate = expectedCheckOutDate;
	}

	public Long getKeyHandoverToId() {
		return keyHandoverToId;
	}

	public void setKeyHandoverToId(Long keyHandoverToId) {
		this.keyHandoverToId = keyHandoverToId;
	}

	public Long getKeyHandoverById() {
		return keyHandoverById;
	}

	public void setKeyHandoverById(Long keyHandoverById) {
		this.keyHandoverById = keyHandoverById;
	}

	public String getCheckInRemark() {
		return checkInRemark;
	}

	public void setCheckInRemark(String checkInRemark) {
		this.checkInRemark = checkInRemark;
	}

	public Date getFinancialCheckInDate() {
		return financialCheckInDate;
	}

	public void setFinancialCheckInDate(Date financialCheckInDate) {
		this.financialCheckInDate = financialCheckInDate;
	}

	public Date getFinancialExpectedCheckOutDate() {
		return financialExpectedCheckOutDate;
	}

	public void setFinancialExpectedCheckOutDate(Date financialExpectedCheckOutDate) {
		this.financialExpectedCheckOutDate = financialExpectedCheckOutDate;
	}

	public Double getAmountToBePaid() {
		return amountToBePaid;
	}

	public void setAmountToBePaid(Double amountToBePaid) {
		this.amountToBePaid = amountToBePaid;
	}

	public Double getNumberOfDays() {
		return numberOfDays;
	}

	public void setNumberOfDays(Double numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	
}
