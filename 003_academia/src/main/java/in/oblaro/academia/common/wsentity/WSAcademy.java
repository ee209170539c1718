/*
 * Describes an academy for JSON and XML transfer: names and codes, two AcademyType values, an
 * active status, start and till dates, company registration and signing details, the owning
 * organization id and an agreement type reference, on top of whatever WSVersionableEntity
 * declares. All four Date setters are marked for Jackson to parse incoming JSON with
 * DateDeserializer; the getters carry no such mark, so output uses whatever Date handling the
 * mapper is configured with.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the Academy entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSAcademy extends WSVersionableEntity {

	private static final long serialVersionUID = 1L;

	private String academyName;

	private String academyCode;

	/**
	 * academyType and academicTypeCode share the AcademyType enum but are set independently;
	 * nothing here keeps them equal.
	 */
	private AcademyType academyType;

	/**
	 * Boxed Boolean where null means not set, separate from false, so unboxing it without a null
	 * check throws NullPointerException.
	 */
	private Boolean status;

	private Date tillDate;

	private String academyAfrikaans;

	private AcademyType academicTypeCode;

	private String shortCode;

	private Date startDate;

	private String companyRegistrationNum;

	private String companySkillLevyNum;

	private String industryCategoryDes;

	private Date dateCompanySigned;

	private Date dateFBCSigned;

	private Long organizationId;

	/**
	 * Held as a WSNameValue reference rather than a plain value, so callers must null-check it
	 * before reading its parts.
	 */
	private WSNameValue typeOfAgreement;

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getAcademyCode() {
		return academyCode;
	}

	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}

	public AcademyType getAcademyType() {
		return academyType;
	}

	public void setAcademyType(AcademyType academyType) {
		this.academyType = academyType;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Date getTillDate() {
		return tillDate;
	}

	/**
	 * The annotation sits on the setter, so Jackson applies DateDeserializer only when reading
	 * JSON into tillDate; JAXB does not use it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public String getAcademyAfrikaans() {
		return academyAfrikaans;
	}

	public void setAcademyAfrikaans(String academyAfrikaans) {
		this.academyAfrikaans = academyAfrikaans;
	}

	public AcademyType getAcademicTypeCode() {
		return academicTypeCode;
	}

	public void setAcademicTypeCode(AcademyType academicTypeCode) {
		this.academicTypeCode = academicTypeCode;
	}

	public String getShortCode() {
		return shortCode;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Same JSON date handling as tillDate; nothing checks that startDate falls before tillDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getCompanyRegistrationNum() {
		return companyRegistrationNum;
	}

	public void setCompanyRegistrationNum(String companyRegistrationNum) {
		this.companyRegistrationNum = companyRegistrationNum;
	}

	public String getCompanySkillLevyNum() {
		return companySkillLevyNum;
	}

	public void setCompanySkillLevyNum(String companySkillLevyNum) {
		this.companySkillLevyNum = companySkillLevyNum;
	}

	public String getIndustryCategoryDes() {
		return industryCategoryDes;
	}

	public void setIndustryCategoryDes(String industryCategoryDes) {
		this.industryCategoryDes = industryCategoryDes;
	}

	public Date getDateCompanySigned() {
		return dateCompanySigned;
	}

	/**
	 * Parsed through DateDeserializer like the other dates; the dateFBCSigned setter below follows
	 * the same rule.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateCompanySigned(Date dateCompanySigned) {
		this.dateCompanySigned = dateCompanySigned;
	}

	public Date getDateFBCSigned() {
		return dateFBCSigned;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateFBCSigned(Date dateFBCSigned) {
		this.dateFBCSigned = dateFBCSigned;
	}

	public Long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}

	public WSNameValue getTypeOfAgreement() {
		return typeOfAgreement;
	}

	public void setTypeOfAgreement(WSNameValue typeOfAgreement) {
		this.typeOfAgreement = typeOfAgreement;
	}
}
