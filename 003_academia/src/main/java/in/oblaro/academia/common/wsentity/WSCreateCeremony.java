/*
 * Holds the fields of a ceremony, filled either through the all-fields constructor or through the
 * no-argument constructor plus setters. When Jackson reads JSON, only fromTime and tillTime pass
 * through TimeDeserializer, and every other Date gets Jackson's default handling. Getters return
 * the stored references, and nothing checks ranges or the order of the dates. Fields inherited
 * from WSBaseEntity are not set by either constructor.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

public class WSCreateCeremony extends WSBaseEntity {

	private String ceremonyId;

	private String ceremonyName;

	private String ceremonyNameOtherLanguage;

	/**
	 * Calendar date of the ceremony; the times of day are held separately in fromTime and
	 * tillTime, which use a different deserializer.
	 */
	private Date date;

	private Date fromTime;

	private Date tillTime;

	private WSNameValue createdBy;

	private String venue;

	private String description;

	private WSNameValue accountingYear;

	private Date lastDateOfAbsentia;

	/**
	 * Boxed Long, so null stands for an unset capacity; no bound is enforced here.
	 */
	private Long capacity;

	/**
	 * Boxed Boolean: null, true and false are three distinct states, so callers must guard before
	 * unboxing.
	 */
	private Boolean status;

	private Date effectivePassoutDate;

	private Date approvalDate;

	public Date getFromTime() {
		return fromTime;
	}

	/**
	 * Jackson applies TimeDeserializer to this property only when reading input; output through
	 * the getter is not affected by this annotation.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	public Date getTillTime() {
		return tillTime;
	}

	/**
	 * Uses the same deserializer as fromTime, so both ends of the time window are parsed alike.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setTillTime(Date tillTime) {
		this.tillTime = tillTime;
	}

	public String getCeremonyId() {
		return ceremonyId;
	}

	public String getCeremonyName() {
		return ceremonyName;
	}

	public String getCeremonyNameOtherLanguage() {
		return ceremonyNameOtherLanguage;
	}

	public Date getDate() {
		return date;
	}

	public WSNameValue getCreatedBy() {
		return createdBy;
	}

	public String getVenue() {
		return venue;
	}

	public String getDescription() {
		return description;
	}

	public WSNameValue getAccountingYear() {
		return accountingYear;
	}

	public Date getLastDateOfAbsentia() {
		return lastDateOfAbsentia;
	}

	public Long getCapacity() {
		return capacity;
	}

	public Boolean getStatus() {
		return status;
	}

	public Date getEffectivePassoutDate() {
		return effectivePassoutDate;
	}

	public Date getApprovalDate() {
		return approvalDate;
	}

	public void setCeremonyId(String ceremonyId) {
		this.ceremonyId = ceremonyId;
	}

	public void setCeremonyName(String ceremonyName) {
		this.ceremonyName = ceremonyName;
	}

	public void setCeremonyNameOtherLanguage(String ceremonyNameOtherLanguage) {
		this.ceremonyNameOtherLanguage = ceremonyNameOtherLanguage;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setCreatedBy(WSNameValue createdBy) {
		this.createdBy = createdBy;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAccountingYear(WSNameValue accountingYear) {
		this.accountingYear = accountingYear;
	}

	public void setLastDateOfAbsentia(Date lastDateOfAbsentia) {
		this.lastDateOfAbsentia = lastDateOfAbsentia;
	}

	public void setCapacity(Long capacity) {
		this.capacity = capacity;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public void setEffectivePassoutDate(Date effectivePassoutDate) {
		this.effectivePassoutDate = effectivePassoutDate;
	}

	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}

	/**
	 * Takes every field in declaration order; the many adjacent Date and String parameters can be
	 * swapped without a compile error, so check argument order at call sites.
	 */
	public WSCreateCeremony(String ceremonyId, String ceremonyName, String ceremonyNameOtherLanguage, Date date,
			Date fromTime, Date tillTime, WSNameValue createdBy, String venue, String description,
			WSNameValue accountingYear, Date lastDateOfAbsentia, Long capacity, Boolean status,
			Date effectivePassoutDate, Date approvalDate) {
		this.ceremonyId = ceremonyId;
		this.ceremonyName = ceremonyName;
		this.ceremonyNameOtherLanguage = ceremonyNameOtherLanguage;
		this.date = date;
		this.fromTime = fromTime;
		this.tillTime = tillTime;
		this.createdBy = createdBy;
		this.venue = venue;
		this.description = description;
		this.accountingYear = accountingYear;
		this.lastDateOfAbsentia = lastDateOfAbsentia;
		this.capacity = capacity;
		this.status = status;
		this.effectivePassoutDate = effectivePassoutDate;
		this.approvalDate = approvalDate;
	}

	/**
	 * Lets Jackson and other binders create the object before calling setters; every field starts
	 * as null.
	 */
	public WSCreateCeremony() {

	}

}
