/*
 * Maps one library branch record to the koha_branches table, and Envers writes each revision of a
 * row to koha_branches_history. Every mapping annotation sits on a getter, so the persistence
 * provider reads and writes state through these getters and setters rather than through the
 * fields. The branch holds a lazily loaded list of AcademyLocationKohaBranch links whose foreign
 * key lives on the link side, and persistence operations on a branch cascade to those links. The
 * sequence generator declared here is named generator and draws from id_seq.
 */
package in.oblaro.academia.server.entity;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("koha_branches_history")
@Entity
@Table(name = "koha_branches")
@SequenceGenerator(name = "generator", sequenceName = "id_seq")

public class KohaBranch extends BaseEntity {
	
	private String branchCode;                              //	                Nullable = false
	/**
	 * The other text fields map to columns of the same name with no null or length constraint
	 * declared here, so the JPA default column length applies and null is stored as SQL NULL.
	 */
	private String branchName;
	private String branchAddress1;
	private String branchAddress2;
	private String branchAddress3;
	private String branchZip;
	private String branchCity;
	private String branchState;
	private String branchCountry;
	private String branchPhone;
	private String branchFax;
	private String branchEmail;
	private String branchReplyTo;
	private String branchReturnPath;
	private String branchUrl;
	private String issuing;
	private String branchIp;
	private String branchPrinter;
	private String branchNotes;
	private String opacInfo;
	private String geoLocation;
	private String marcorgCode;
	private String pickupLocation;
	
	/**
	 * Starts as an empty list so links can be added to a new branch before it is saved; if null is
	 * passed to the setter, later calls to the getter return null.
	 */
	private List<AcademyLocationKohaBranch> academyLocationKohaBranch = new ArrayList<AcademyLocationKohaBranch>();
	
	
	
	
	/**
	 * The database rejects a duplicate or missing code when the row is flushed, not when the
	 * setter is called; the setter accepts any value, including null.
	 */
	@Column(name="branchCode", unique = true, nullable = false)
	public String getBranchCode() {
		return branchCode;
	}
	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}
	
	
	@Column(name="branchName")
	public String getBranchName() {
		return branchName;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	
	@Column(name="branchAddress1")
	public String getBranchAddress1() {
		return branchAddress1;
	}
	public void setBranchAddress1(String branchAddress1) {
		this.branchAddress1 = branchAddress1;
	}
	
	@Column(name="branchAddress2")
	public String getBranchAddress2() {
		return branchAddress2;
	}
	public void setBranchAddress2(String branchAddress2) {
		this.branchAddress2 = branchAddress2;
	}
	
	@Column(name="branchAddress3")
	public String getBranchAddress3() {
		return branchAddress3;
	}
	public void setBranchAddress3(String branchAddress3) {
		this.branchAddress3 = branchAddress3;
	}
	
	@Column(name="branchZip")
	public String getBranchZip() {
		return branchZip;
	}
	public void setBranchZip(String branchZip) {
		this.branchZip = branchZip;
	}
	
	@Column(name="branchCity")
	public String getBranchCity() {
		return branchCity;
	}
	public void setBranchCity(String branchCity) {
		this.branchCity = branchCity;
	}
	
	@Column(name="branchState")
	public String getBranchState() {
		return branchState;
	}
	public void setBranchState(String branchState) {
		this.branchState = branchState;
	}
	
	@Column(name="branchCountry")
	public String getBranchCountry() {
		return branchCountry;
	}
	public void setBranchCountry(String branchCountry) {
		this.branchCountry = branchCountry;
	}
	
	@Column(name="branchPhone")
	public String getBranchPhone() {
		return branchPhone;
	}
	public void setBranchPhone(String branchPhone) {
		this.branchPhone = branchPhone;
	}
	
	@Column(name="branchFax")
	public String getBranchFax() {
		return branchFax;
	}
	public void setBranchFax(String branchFax) {
		this.branchFax = branchFax;
	}
	
	@Column(name="branchEmail")
	public String getBranchEmail() {
		return branchEmail;
	}
	public void setBranchEmail(String branchEmail) {
		this.branchEmail = branchEmail;
	}
	
	
	@Column(name="branchReplyTo")
	public String getBranchReplyTo() {
		return branchReplyTo;
	}
	public void setBranchReplyTo(String branchReplyTo) {
		this.branchReplyTo = branchReplyTo;
	}
	
	@Column(name="branchReturnPath")
	public String getBranchReturnPath() {
		return branchReturnPath;
	}
	public void setBranchReturnPath(String branchReturnPath) {
		this.branchReturnPath = branchReturnPath;
	}
	
	@Column(name="branchUrl")
	public String getBranchUrl() {
		return branchUrl;
	}
	public void setBranchUrl(String branchUrl) {
		this.branchUrl = branchUrl;
	}
	
	@Column(name="issuing")
	public String getIssuing() {
		return issuing;
	}
	public void setIssuing(String issuing) {
		this.issuing = issuing;
	}
	
	@Column(name="branchIp")
	public String getBranchIp() {
		return branchIp;
	}
	public void setBranchIp(String branchIp) {
		this.branchIp = branchIp;
	}
	
	
	@Column(name="branchPrinter")
	public String getBranchPrinter() {
		return branchPrinter;
	}
	public void setBranchPrinter(String branchPrinter) {
		this.branchPrinter = branchPrinter;
	}
	
	@Column(name="branchNotes")
	public String getBranchNotes() {
		return branchNotes;
	}
	public void setBranchNotes(String branchNotes) {
		this.branchNotes = branchNotes;
	}
	
	
	@Column(name="opacInfo")
	public String getOpacInfo() {
		return opacInfo;
	}
	public void setOpacInfo(String opacInfo) {
		this.opacInfo = opacInfo;
	}
	
	@Column(name="geoLocation")
	public String getGeoLocation() {
		return geoLocation;
	}
	public void setGeoLocation(String geoLocation) {
		this.geoLocation = geoLocation;
	}
	
	@Column(name="marcorgCode")
	public String getMarcorgCode() {
		return marcorgCode;
	}
	public void setMarcorgCode(String marcorgCode) {
		this.marcorgCode = marcorgCode;
	}
	
	@Column(name="pickupLocation")
	public String getPickupLocation() {
		return pickupLocation;
	}
	public void setPickupLocation(String pickupLocation) {
		this.pickupLocation = pickupLocation;
	}

	/**
	 * The link entity's branch property owns the foreign key, so a link added only to this list,
	 * without its branch set, leaves the column unset, and both sides need updating. With cascade
	 * ALL, saving, merging or deleting a branch does the same to every link in the list. The list
	 * is read from the database only on first access while the session is open.
	 */
	@OneToMany(mappedBy = "branch", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	public List<AcademyLocationKohaBranch> getAcademyLocationKohaBranch() {
		return academyLocationKohaBranch;
	}
	
	/**
	 * The relationship mapping comes from the getter's annotations; this setter only swaps the
	 * list reference held by the entity.
	 */
	@Transient
	public void setAcademyLocationKohaBranch(List<AcademyLocationKohaBranch> academyLocationKohaBranch) {
		this.academyLocationKohaBranch = academyLocationKohaBranch;
	}


}
