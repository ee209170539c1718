/*
 * Maps a patron's circulation details to XML with JAXB: barcode, pin, borrower category,
 * registration date, home branch and five Boolean flags. Field access means JAXB reads and writes
 * the private fields directly, and propOrder fixes the element sequence. Each getter and setter
 * only passes a field through.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists isCircBlocked before isCollectionExempt, the reverse of their declaration order,
 * so output follows this list rather than the fields. Any new field must also be added here,
 * because JAXB rejects element properties missing from propOrder.
 */
@XmlAccessorType( XmlAccessType.FIELD )
@XmlType(propOrder = {"barcode",
"pin",
"borrowerCategory",
"circRegistrationDate",
"homeBranch",
"isCircBlocked",
"isCollectionExempt",
"isFineExempt",
"isVerified",
"storeCheckoutHistory"})
public class WMSCircPatronInfoModel {

	private String barcode;
	private String pin;
	private String borrowerCategory;
	// With no adapter set, JAXB writes this java.util.Date in its default xsd:dateTime form.
	private Date circRegistrationDate;
	private String homeBranch;
	// The flags are Boolean wrappers, so an unset flag stays null and JAXB omits its element
	// rather than writing false.
	private Boolean isCollectionExempt;
	private Boolean isCircBlocked;
	private Boolean isFineExempt;
	private Boolean isVerified;
	private Boolean storeCheckoutHistory;
	
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	public String getBorrowerCategory() {
		return borrowerCategory;
	}
	public void setBorrowerCategory(String borrowerCategory) {
		this.borrowerCategory = borrowerCategory;
	}
	public Date getCircRegistrationDate() {
		return circRegistrationDate;
	}
	public void setCircRegistrationDate(Date circRegistrationDate) {
		this.circRegistrationDate = circRegistrationDate;
	}
	public String getHomeBranch() {
		return homeBranch;
	}
	public void setHomeBranch(String homeBranch) {
		this.homeBranch = homeBranch;
	}
	public Boolean getIsCollectionExempt() {
		return isCollectionExempt;
	}
	public void setIsCollectionExempt(Boolean isCollectionExempt) {
		this.isCollectionExempt = isCollectionExempt;
	}
	public Boolean getIsCircBlocked() {
		return isCircBlocked;
	}
	public void setIsCircBlocked(Boolean isCircBlocked) {
		this.isCircBlocked = isCircBlocked;
	}
	public Boolean getIsFineExempt() {
		return isFineExempt;
	}
	public void setIsFineExempt(Boolean isFineExempt) {
		this.isFineExempt = isFineExempt;
	}
	public Boolean getIsVerified() {
		return isVerified;
	}
	public void setIsVerified(Boolean isVerified) {
		this.isVerified = isVerified;
	}
	public Boolean getStoreCheckoutHistory() {
		return storeCheckoutHistory;
	}
	public void setStoreCheckoutHistory(Boolean storeCheckoutHistory) {
		this.storeCheckoutHistory = storeCheckoutHistory;
	}
	
	
	
	
}
