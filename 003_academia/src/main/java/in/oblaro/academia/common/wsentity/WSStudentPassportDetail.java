/*
 * Carries a student's passport record for web transport: the holder, issuing country, number,
 * expiry, attached encrypted documents and a primary flag. The two Date setters are annotated so
 * that JSON input is parsed with the project's DateDeserializer. The parallel String fields hold
 * dates as text and are set on their own, and nothing converts between the two forms. The passport
 * copy lists start empty, while the plain documents list starts null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@SuppressWarnings("serial")
@XmlRootElement
public class WSStudentPassportDetail extends WSBaseEntity {

	private WSNameValue person;
	private WSEncryptedDocument document;
	private List<WSEncryptedDocument> documents;
	private WSNameValue countryOfIssue;
	private String passportNumber;
	private Date passportExpirationDate;
	private Date fileModifiedDate;
	/**
	 * The flag defaults to false, so an unset flag reads as not primary, but as a Boolean it can
	 * still be set to null through the setter.
	 */
	private Boolean isPrimary = false;
	/**
	 * Both copy lists start empty, so the getters return an empty list on a new instance, and a
	 * setter may later replace either with null.
	 */
	private List<WSEncryptedDocument> copyOfPassports = new ArrayList<>(0);
	private List<WSEncryptedDocument> copyOfPassportUrls = new ArrayList<>(0);

	/**
	 * These text fields are neither derived from nor checked against passportExpirationDate and
	 * fileModifiedDate, so each must be set separately.
	 */
	private String passportName;
	private String studentPassportExpirationDate;
	private String studentFileModifiedDate;

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public WSEncryptedDocument getDocument() {
		return document;
	}

	public void setDocument(WSEncryptedDocument document) {
		this.document = document;
	}

	public List<WSEncryptedDocument> getDocuments() {
		return documents;
	}

	public void setDocuments(List<WSEncryptedDocument> documents) {
		this.documents = documents;
	}

	public WSNameValue getCountryOfIssue() {
		return countryOfIssue;
	}

	public void setCountryOfIssue(WSNameValue countryOfIssue) {
		this.countryOfIssue = countryOfIssue;
	}

	public String getPassportNumber() {
		return passportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	public Date getPassportExpirationDate() {
		return passportExpirationDate;
	}

	/**
	 * The custom deserializer applies only when Jackson reads JSON into this property, because the
	 * getter has no matching annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPassportExpirationDate(Date passportExpirationDate) {
		this.passportExpirationDate = passportExpirationDate;
	}

	public Date getFileModifiedDate() {
		return fileModifiedDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setFileModifiedDate(Date fileModifiedDate) {
		this.fileModifiedDate = fileModifiedDate;
	}

	public List<WSEncryptedDocument> getCopyOfPassports() {
		return copyOfPassports;
	}

	public void setCopyOfPassports(List<WSEncryptedDocument> copyOfPassports) {
		this.copyOfPassports = copyOfPassports;
	}

	public Boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(Boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	public List<WSEncryptedDocument> getCopyOfPassportUrls() {
		return copyOfPassportUrls;
	}

	public void setCopyOfPassportUrls(List<WSEncryptedDocument> copyOfPassportUrls) {
		this.copyOfPassportUrls = copyOfPassportUrls;
	}

	public String getPassportName() {
		return passportName;
	}

	public void setPassportName(String passportName) {
		this.passportName = passportName;
	}

	public String getStudentPassportExpirationDate() {
		return studentPassportExpirationDate;
	}

	public void setStudentPassportExpirationDate(String studentPassportExpirationDate) {
		this.studentPassportExpirationDate = studentPassportExpirationDate;
	}

	public String getStudentFileModifiedDate() {
		return studentFileModifiedDate;
	}

	public void setStudentFileModifiedDate(String studentFileModifiedDate) {
		this.studentFileModifiedDate = studentFileModifiedDate;
	}
}
