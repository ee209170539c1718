package in.oblaro.academia.server.koha.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The persistent class for the categories database table.
 */
@Entity
@Table(name = "categories")
public class Category{
	/**
	 * The fields carry no annotations. The mapping on the getters puts this entity under property
	 * access, so Hibernate goes through the accessors.
	 */
	private String categoryCode;
	private String description;
	/**
	 * Numeric columns use wrapper types, so a NULL column loads as null. A primitive field would
	 * fail on a NULL value.
	 */
	private Integer enrolmentPeriod;
	private Date enrolmentPeriodDate;
	private Integer upperAgeLimit;
	private Integer dateOfBirthRequired;
	private String fineType;
	private Integer bulk;
	/**
	 * Fees are Double, so arithmetic on them is binary floating point: 0.10 + 0.20 gives
	 * 0.30000000000000004. Comparisons need rounding.
	 */
	private Double enrolmentFee;
	private Integer overDueNoticeRequired;
	private Integer issueLimit;
	private Double reserveFee;
	private Integer hideLostItems;
	private String categoryType;
	/**
	 * The field name starts with an upper-case letter, but the accessors follow the usual form.
	 * The property is therefore blockExpiredPatronOpacActions, and the column name is given
	 * explicitly.
	 */
	private Integer BlockExpiredPatronOpacActions;
	private String defaultPrivacy;
	private String checkPrevCheckout;

	/**
	 * Instantiates a new category.
	 */
	public Category() {
	}

	/**
	 * Gets the category code.
	 *
	 * @return the category code
	 */
	@Id
	@Column(name = "categorycode", unique = true, nullable = false)
	public String getCategoryCode() {
		// categorycode is the primary key and has no generator. The caller must set it, unique and
		// not null, before the entity is saved.
		return this.categoryCode;
	}

	/**
	 * Sets the category code.
	 *
	 * @param categoryCode the new category code
	 */
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	@Column(name = "description")
	public String getDescription() {
		return this.description;
	}

	/**
	 * Sets the description.
	 *
	 * @param description the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Gets the enrolment period.
	 *
	 * @return the enrolment period
	 */
	@Column(name = "enrolmentperiod")
	public Integer getEnrolmentPeriod() {
		return this.enrolmentPeriod;
	}

	/**
	 * Sets the enrolment period.
	 *
	 * @param enrolmentPeriod the new enrolment period
	 */
	public void setEnrolmentPeriod(Integer enrolmentPeriod) {
		this.enrolmentPeriod = enrolmentPeriod;
	}

	/**
	 * Gets the enrolment period date.
	 *
	 * @return the enrolment period date
	 */
	@Column(name = "enrolmentperioddate")
	public Date getEnrolmentPeriodDate() {
		return this.enrolmentPeriodDate;
	}

	/**
	 * Sets the enrolment period date.
	 *
	 * @param enrolmentPeriodDate the new enrolment period date
	 */
	public void setEnrolmentPeriodDate(Date enrolmentPeriodDate) {
		this.enrolmentPeriodDate = enrolmentPeriodDate;
	}

	/**
	 * Gets the upper age limit.
	 *
	 * @return the upper age limit
	 */
	@Column(name = "upperagelimit")
	public Integer getUpperAgeLimit() {
		return this.upperAgeLimit;
	}

	/**
	 * Sets the upper age limit.
	 *
	 * @param upperAgeLimit the new upper age limit
	 */
	public void setUpperAgeLimit(Integer upperAgeLimit) {
		this.upperAgeLimit = upperAgeLimit;
	}

	/**
	 * Gets the date of birth required.
	 *
	 * @return the date of birth required
	 */
	@Column(name = "dateofbirthrequired")
	public Integer getDateOfBirthRequired() {
		return this.dateOfBirthRequired;
	}

	/**
	 * Sets the date of birth required.
	 *
	 * @param dateOfBirthRequired the new date of birth required
	 */
	public void setDateOfBirthRequired(Integer dateOfBirthRequired) {
		this.dateOfBirthRequired = dateOfBirthRequired;
	}

	/**
	 * Gets the fine type.
	 *
	 * @return the fine type
	 */
	@Column(name = "finetype")
	public String getFineType() {
		return this.fineType;
	}

	/**
	 * Sets the fine type.
	 *
	 * @param fineType the new fine type
	 */
	public void setFineType(String fineType) {
		this.fineType = fineType;
	}

	/**
	 * Gets the bulk.
	 *
	 * @return the bulk
	 */
	@Column(name = "bulk")
	public Integer getBulk() {
		return this.bulk;
	}

	/**
	 * Sets the bulk.
	 *
	 * @param bulk the new bulk
	 */
	public void setBulk(Integer bulk) {
		this.bulk = bulk;
	}

	/**
	 * Gets the enrolment fee.
	 *
	 * @return the enrolment fee
	 */
	@Column(name = "enrolmentfee")
	public Double getEnrolmentFee() {
		return this.enrolmentFee;
	}

	/**
	 * Sets the enrolment fee.
	 *
	 * @param enrolmentFee the new enrolment fee
	 */
	public void setEnrolmentFee(Double enrolmentFee) {
		this.enrolmentFee = enrolmentFee;
	}

	/**
	 * Gets the over due notice required.
	 *
	 * @return the over due notice required
	 */
	@Column(name = "overduenoticerequired")
	public Integer getOverDueNoticeRequired() {
		return this.overDueNoticeRequired;
	}

	/**
	 * Sets the over due notice required.
	 *
	 * @param overDueNoticeRequired the new over due notice required
	 */
	public void setOverDueNoticeRequired(Integer overDueNoticeRequired) {
		this.overDueNoticeRequired = overDueNoticeRequired;
	}

	/**
	 * Gets the issue limit.
	 *
	 * @return the issue limit
	 */
	@Column(name = "issuelimit")
	public Integer getIssueLimit() {
		return this.issueLimit;
	}

	/**
	 * Sets the issue limit.
	 *
	 * @param issueLimit the new issue limit
	 */
	public void setIssueLimit(Integer issueLimit) {
		this.issueLimit = issueLimit;
	}

	/**
	 * Gets the reserve fee.
	 *
	 * @return the reserve fee
	 */
	@Column(name = "reservefee")
	public Double getReserveFee() {
		return this.reserveFee;
	}

	/**
	 * Sets the reserve fee.
	 *
	 * @param reserveFee the new reserve fee
	 */
	public void setReserveFee(Double reserveFee) {
		this.reserveFee = reserveFee;
	}

	/**
	 * Gets the hide lost items.
	 *
	 * @return the hide lost items
	 */
	@Column(name = "hidelostitems")
	public Integer getHideLostItems() {
		return this.hideLostItems;
	}

	/**
	 * Sets the hide lost items.
	 *
	 * @param hideLostItems the new hide lost items
	 */
	public void setHideLostItems(Integer hideLostItems) {
		this.hideLostItems = hideLostItems;
	}

	/**
	 * Gets the category type.
	 *
	 * @return the category type
	 */
	@Column(name = "category_type")
	public String getCategoryType() {
		return this.categoryType;
	}

	/**
	 * Sets the category type.
	 *
	 * @param categoryType the new category type
	 */
	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	/**
	 * Gets the block expired patron opac actions.
	 *
	 * @return the block expired patron opac actions
	 */
	@Column(name = "BlockExpiredPatronOpacActions")
	public Integer getBlockExpiredPatronOpacActions() {
		return BlockExpiredPatronOpacActions;
	}

	/**
	 * Sets the block expired patron opac actions.
	 *
	 * @param blockExpiredPatronOpacActions the new block expired
	 *        patron opac actions
	 */
	public void setBlockExpiredPatronOpacActions(
			Integer blockExpiredPatronOpacActions) {
		// The field is assigned without "this." because its upper-case name differs from the
		// lower-case parameter.
		BlockExpiredPatronOpacActions = blockExpiredPatronOpacActions;
	}

	/**
	 * Gets the default privacy.
	 *
	 * @return the default privacy
	 */
	@Column(name = "default_privacy")
	public String getDefaultPrivacy() {
		return defaultPrivacy;
	}

	/**
	 * Sets the default privacy.
	 *
	 * @param defaultPrivacy the new default privacy
	 */
	public void setDefaultPrivacy(String defaultPrivacy) {
		this.defaultPrivacy = defaultPrivacy;
	}

	/**
	 * Gets the check prev checkout.
	 *
	 * @return the check prev checkout
	 */
	@Column(name = "checkprevcheckout")
	public String getCheckPrevCheckout() {
		return checkPrevCheckout;
	}

	/**
	 * Sets the check prev checkout.
	 *
	 * @param checkPrevCheckout the new check prev checkout
	 */
	public void setCheckPrevCheckout(String checkPrevCheckout) {
		this.checkPrevCheckout = checkPrevCheckout;
	}

}
