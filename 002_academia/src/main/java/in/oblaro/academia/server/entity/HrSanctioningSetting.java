/*
 * Holds one named set of sanctioning limits: application day bounds, a period type, counts,
 * advance and event windows, and holiday and combining flags. Leave-type rules point at a setting
 * through their own foreign key. Combined leave types hang off it as cascaded children. Only
 * mapping and get/set code lives here; no limit is enforced in this class.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.LeavePeriodTypeEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hr_sanctioning_setting_history")
@Entity
@Table(name = "hr_sanctioning_setting")
@SequenceGenerator(name = "generator", sequenceName = "hr_sanctioning_setting_seq")
public class HrSanctioningSetting extends BaseEntity {

	/**
	 * Plain column with no uniqueness declared in this class.
	 */
	private String sanctioningCode;
	/**
	 * Wrapper types let each limit be null, and a null column reads back as null, so callers must
	 * check before unboxing to double.
	 */
	private Double maxApplicationDays;
	private Double minApplicationDays;
	private LeavePeriodTypeEnum maxSanctioningPeriod;
	private Double maxTimesToSanction;
	private Double maxLeavesToSanction;
	private Double daysForAdvanceApplication;
	private Double daysBeforeEvent;
	private Double daysAfterEvent;
	/**
	 * Boolean wrappers can hold null as well as true or false, so code that unboxes them directly
	 * can throw NullPointerException.
	 */
	private Boolean isHolidayCheck;
	private Boolean isCombinable;
	private String otherSanctioningCriteria;
	/**
	 * Empty to start with, so children can be added before the first save.
	 */
	private Set<HrSanctioningCombineLeaveType> hrSanctioningCombineLeaveTypes = new HashSet<HrSanctioningCombineLeaveType>(
			0);

	public String getSanctioningCode() {
		return sanctioningCode;
	}

	public void setSanctioningCode(String sanctioningCode) {
		this.sanctioningCode = sanctioningCode;
	}

	public Double getMaxApplicationDays() {
		return maxApplicationDays;
	}

	public void setMaxApplicationDays(Double maxApplicationDays) {
		this.maxApplicationDays = maxApplicationDays;
	}

	public Double getMinApplicationDays() {
		return minApplicationDays;
	}

	public void setMinApplicationDays(Double minApplicationDays) {
		this.minApplicationDays = minApplicationDays;
	}

	@Enumerated(EnumType.STRING)
	public LeavePeriodTypeEnum getMaxSanctioningPeriod() {
		return maxSanctioningPeriod;
	}

	public void setMaxSanctioningPeriod(LeavePeriodTypeEnum maxSanctioningPeriod) {
		this.maxSanctioningPeriod = maxSanctioningPeriod;
	}

	public Double getMaxTimesToSanction() {
		return maxTimesToSanction;
	}

	public void setMaxTimesToSanction(Double maxTimesToSanction) {
		this.maxTimesToSanction = maxTimesToSanction;
	}

	public Double getMaxLeavesToSanction() {
		return maxLeavesToSanction;
	}

	public void setMaxLeavesToSanction(Double maxLeavesToSanction) {
		this.maxLeavesToSanction = maxLeavesToSanction;
	}

	public Double getDaysForAdvanceApplication() {
		return daysForAdvanceApplication;
	}

	public void setDaysForAdvanceApplication(Double daysForAdvanceApplication) {
		this.daysForAdvanceApplication = daysForAdvanceApplication;
	}

	public Double getDaysBeforeEvent() {
		return daysBeforeEvent;
	}

	public void setDaysBeforeEvent(Double daysBeforeEvent) {
		this.daysBeforeEvent = daysBeforeEvent;
	}

	public Double getDaysAfterEvent() {
		return daysAfterEvent;
	}

	public void setDaysAfterEvent(Double daysAfterEvent) {
		this.daysAfterEvent = daysAfterEvent;
	}

	/**
	 * The getter is named getIsHolidayCheck, so the bean property is called isHolidayCheck, and
	 * queries and bindings must use that name.
	 */
	public Boolean getIsHolidayCheck() {
		return isHolidayCheck;
	}

	public void setIsHolidayCheck(Boolean isHolidayCheck) {
		this.isHolidayCheck = isHolidayCheck;
	}

	public Boolean getIsCombinable() {
		return isCombinable;
	}

	public void setIsCombinable(Boolean isCombinable) {
		this.isCombinable = isCombinable;
	}

	public String getOtherSanctioningCriteria() {
		return otherSanctioningCriteria;
	}

	public void setOtherSanctioningCriteria(String otherSanctioningCriteria) {
		this.otherSanctioningCriteria = otherSanctioningCriteria;
	}

	/**
	 * HrSanctioningCombineLeaveType's hrSanctioningSetting field owns the join, so each child must
	 * be pointed back at this setting; cascade ALL saves and deletes children with it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hrSanctioningSetting", cascade = CascadeType.ALL)
	public Set<HrSanctioningCombineLeaveType> getHrSanctioningCombineLeaveTypes() {
		return hrSanctioningCombineLeaveTypes;
	}

	/**
	 * Replacing the set makes Hibernate lose track of the old collection, so changing the current
	 * set in place is the usual way to edit children.
	 */
	public void setHrSanctioningCombineLeaveTypes(
			Set<HrSanctioningCombineLeaveType> hrSanctioningCombineLeaveTypes) {
		this.hrSanctioningCombineLeaveTypes = hrSanctioningCombineLeaveTypes;
	}


}
