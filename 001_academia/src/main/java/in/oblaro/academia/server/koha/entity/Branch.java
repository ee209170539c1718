package in.oblaro.academia.server.koha.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The Class Branch.
 *
 */
@Entity
@Table(name = "branches")
public class Branch {
	
	/** The branch code. */
	private String branchCode;
	
	/** The branch name. */
	private String branchName;
	
	/** The branch address1. */
	private String branchAddress1;
	
	/** The branch address2. */
	private String branchAddress2;
	
	/** The branch address3. */
	private String branchAddress3;
	
	/** The branch zip. */
	private String branchZip;
	
	/** The branch city. */
	private String branchCity;
	
	/** The branch state. */
	private String branchState;
	
	/** The branch country. */
	private String branchCountry;
	
	/** The branch phone. */
	private String branchPhone;
	
	/** The branch fax. */
	private String branchFax;
	
	/** The branch email. */
	private String branchEmail;
	
	/** The branch reply to. */
	private String branchReplyTo;
	
	/** The branch return path. */
	private String branchReturnPath;
	
	/** The branch url. */
	private String branchUrl;
	
	/** The issuing. */
	private String issuing;
	
	/** The branch ip. */
	private String branchIp;
	
	/** The branch printer. */
	private String branchPrinter;
	
	/**  The branch notes. */
	private String branchNotes;
	
	/** The opac info. */
	private String opacInfo;

	/**
	 * Instantiates a new branch.
	 */
	public Branch() {
	}

	/**
	 * Gets the branch code.
	 *
	 * @return the branch code
	 */
	@Id
	@Column(name = "branchCode", unique = true, nullable = false)
	public String getBranchCode() {
		// The mapping annotations sit on the getters, so Hibernate uses property access and reads
		// and writes state through these accessors. Any annotation placed on a field would not
		// take effect. Hibernate also needs the public no-argument constructor to build instances.
		return this.branchCode;
	}

	/**
	 * Sets the branch code.
	 *
	 * @param branchCode the new branch code
	 */
	public void setBranchCode(String branchCode) {
		// branchCode is the primary key and has no generator. It must be set before the entity is
		// saved, and it must be unique and not null.
		this.branchCode = branchCode;
	}

	/**
	 * Gets the branch name.
	 *
	 * @return the branch name
	 */
	@Column(name = "branchname")
	public String getBranchName() {
		// Apart from the key, every column is a nullable String, so any of these can come back
		// null.
		return this.branchName;
	}

	/**
	 * Sets the branch name.
	 *
	 * @param branchName the new branch name
	 */
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	/**
	 * Gets the branch address1.
	 *
	 * @return the branch address1
	 */
	@Column(name = "branchaddress1")
	public String getBranchAddress1() {
		return this.branchAddress1;
	}

	/**
	 * Sets the branch address1.
	 *
	 * @param branchAddress1 the new branch address1
	 */
	public void setBranchAddress1(String branchAddress1) {
		this.branchAddress1 = branchAddress1;
	}

	/**
	 * Gets the branch address2.
	 *
	 * @return the branch address2
	 */
	@Column(name = "branchaddress2")
	public String getBranchAddress2() {
		return this.branchAddress2;
	}

	/**
	 * Sets the branch address2.
	 *
	 * @param branchAddress2 the new branch address2
	 */
	public void setBranchAddress2(String branchAddress2) {
		this.branchAddress2 = branchAddress2;
	}

	/**
	 * Gets the branch address3.
	 *
	 * @return the branch address3
	 */
	@Column(name = "branchaddress3")
	public String getBranchAddress3() {
		return this.branchAddress3;
	}

	/**
	 * Sets the branch address3.
	 *
	 * @param branchAddress3 the new branch address3
	 */
	public void setBranchAddress3(String branchAddress3) {
		this.branchAddress3 = branchAddress3;
	}

	/**
	 * Gets the branch zip.
	 *
	 * @return the branch zip
	 */
	@Column(name = "branchzip")
	public String getBranchZip() {
		return this.branchZip;
	}

	/**
	 * Sets the branch zip.
	 *
	 * @param branchZip the new branch zip
	 */
	public void setBranchZip(String branchZip) {
		this.branchZip = branchZip;
	}

	/**
	 * Gets the branch city.
	 *
	 * @return the branch city
	 */
	@Column(name = "branchcity")
	public String getBranchCity() {
		return this.branchCity;
	}

	/**
	 * Sets the branch city.
	 *
	 * @param branchCity the new branch city
	 */
	public void setBranchCity(String branchCity) {
		this.branchCity = branchCity;
	}

	/**
	 * Gets the branch state.
	 *
	 * @return the branch state
	 */
	@Column(name = "branchstate")
	public String getBranchState() {
		return this.branchState;
	}

	/**
	 * Sets the branch state.
	 *
	 * @param branchState the new branch state
	 */
	public void setBranchState(String branchState) {
		this.branchState = branchState;
	}

	/**
	 * Gets the branch country.
	 *
	 * @return the branch country
	 */
	@Column(name = "branchcountry")
	public String getBranchCountry() {
		return this.branchCountry;
	}

	/**
	 * Sets the branch country.
	 *
	 * @param branchCountry the new branch country
	 */
	public void setBranchCountry(String branchCountry) {
		this.branchCountry = branchCountry;
	}

	/**
	 * Gets the branch phone.
	 *
	 * @return the branch phone
	 */
	@Column(name = "branchphone")
	public String getBranchPhone() {
		return this.branchPhone;
	}

	/**
	 * Sets the branch phone.
	 *
	 * @param branchPhone the new branch phone
	 */
	public void setBranchPhone(String branchPhone) {
		this.branchPhone = branchPhone;
	}

	/**
	 * Gets the branch fax.
	 *
	 * @return the branch fax
	 */
	@Column(name = "branchfax")
	public String getBranchFax() {
		return this.branchFax;
	}

	/**
	 * Sets the branch fax.
	 *
	 * @param branchFax the new branch fax
	 */
	public void setBranchFax(String branchFax) {
		this.branchFax = branchFax;
	}

	/**
	 * Gets the branch email.
	 *
	 * @return the branch email
	 */
	@Column(name = "branchemail")
	public String getBranchEmail() {
		return this.branchEmail;
	}

	/**
	 * Sets the branch email.
	 *
	 * @param branchEmail the new branch email
	 */
	public void setBranchEmail(String branchEmail) {
		this.branchEmail = branchEmail;
	}

	/**
	 * Gets the branch reply to.
	 *
	 * @return the branch reply to
	 */
	@Column(name = "branchreplyto")
	public String getBranchReplyTo() {
		return this.branchReplyTo;
	}

	/**
	 * Sets the branch reply to.
	 *
	 * @param branchReplyTo the new branch reply to
	 */
	public void setBranchReplyTo(String branchReplyTo) {
		this.branchReplyTo = branchReplyTo;
	}

	/**
	 * Gets the branch return path.
	 *
	 * @return the branch return path
	 */
	@Column(name = "branchreturnpath")
	public String getBranchReturnPath() {
		return this.branchReturnPath;
	}

	/**
	 * Sets the branch return path.
	 *
	 * @param branchReturnPath the new branch return path
	 */
	public void setBranchReturnPath(String branchReturnPath) {
		this.branchReturnPath = branchReturnPath;
	}

	/**
	 * Gets the branch url.
	 *
	 * @return the branch url
	 */
	@Column(name = "branchurl")
	public String getBranchUrl() {
		return this.branchUrl;
	}

	/**
	 * Sets the branch url.
	 *
	 * @param branchUrl the new branch url
	 */
	public void setBranchUrl(String branchUrl) {
		this.branchUrl = branchUrl;
	}

	/**
	 * Gets the issuing.
	 *
	 * @return the issuing
	 */
	@Column(name = "issuing")
	public String getIssuing() {
		// issuing is mapped as a String, so the column's value arrives as text whatever its
		// database type.
		return this.issuing;
	}

	/**
	 * Sets the issuing.
	 *
	 * @param issuing the new issuing
	 */
	public void setIssuing(String issuing) {
		this.issuing = issuing;
	}

	/**
	 * Gets the branch ip.
	 *
	 * @return the branch ip
	 */
	@Column(name = "branchip")
	public String getBranchIp() {
		return this.branchIp;
	}

	/**
	 * Sets the branch ip.
	 *
	 * @param branchIp the new branch ip
	 */
	public void setBranchIp(String branchIp) {
		this.branchIp = branchIp;
	}

	/**
	 * Gets the branch printer.
	 *
	 * @return the branch printer
	 */
	@Column(name = "branchprinter")
	public String getBranchPrinter() {
		return this.branchPrinter;
	}

	/**
	 * Sets the branch printer.
	 *
	 * @param branchPrinter the new branch printer
	 */
	public void setBranchPrinter(String branchPrinter) {
		this.branchPrinter = branchPrinter;
	}

	/**
	 * Gets the branch notes.
	 *
	 * @return the branch notes
	 */
	@Column(name = "branchnotes")
	public String getBranchNotes() {
		return branchNotes;
	}

	/**
	 * Sets the branch notes.
	 *
	 * @param branchNotes the new branch notes
	 */
	public void setBranchNotes(String branchNotes) {
		this.branchNotes = branchNotes;
	}

	/**
	 * Gets the opac info.
	 *
	 * @return the opac info
	 */
	@Column(name = "opac_info")
	public String getOpacInfo() {
		// opac_info keeps its underscore. The column name is set explicitly because it cannot be
		// derived from the property name.
		return opacInfo;
	}

	/**
	 * Sets the opac info.
	 *
	 * @param opacInfo the new opac info
	 */
	public void setOpacInfo(String opacInfo) {
		this.opacInfo = opacInfo;
	}
}
