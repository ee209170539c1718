/*
 * Ties an organization unit to an academy, a location and a purpose over a date range, with an
 * optional supervisory unit id and owner and unit-name strings. It extends WSVersionableEntity.
 * Jackson 1 fills it through the setters and passes startDate and tillDate through
 * DateDeserializer. JAXB can bind it as a root element.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSAcademy;
import in.oblaro.academia.common.wsentity.WSLocation;
import in.oblaro.academia.common.wsentity.WSVersionableEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSOrganizationUnitALPModel extends WSVersionableEntity {

	/**
	 * This class keeps its own id field. getId and setId below override the inherited accessors
	 * and read and write only this field.
	 */
	private Long id;

	private Long organizationUnitId;

	private Long organizationSupervisoryUnitId;

	/**
	 * alpId is held as a bare id next to the academy and location objects, and nothing here checks
	 * that they match.
	 */
	private Long alpId;

	private WSAcademy academy;

	private WSLocation location;

	private Purpose purpose;

	private Date startDate;

	/**
	 * Nothing keeps tillDate on or after startDate, and either may be null.
	 */
	private Date tillDate;
	
	/**
	 * owner, organizationUnit and parentOrganizationUnit are plain strings set apart from
	 * organizationUnitId and organizationSupervisoryUnitId. This class does not keep the names and
	 * the ids in step.
	 */
	private String owner;
	
	private String organizationUnit;
	
	private String parentOrganizationUnit;

	
	public Long getOrganizationUnitId() {
		return organizationUnitId;
	}

	public void setOrganizationUnitId(Long organizationUnitId) {
		this.organizationUnitId = organizationUnitId;
	}

	public WSAcademy getAcademy() {
		return academy;
	}

	public void setAcademy(WSAcademy academy) {
		this.academy = academy;
	}

	public WSLocation getLocation() {
		return location;
	}

	public void setLocation(WSLocation location) {
		this.location = location;
	}

	public Purpose getPurpose() {
		return purpose;
	}

	public void setPurpose(Purpose purpose) {
		this.purpose = purpose;
	}

	public Date getStartDate() {
		return startDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public Long getAlpId() {
		return alpId;
	}

	public void setAlpId(Long alpId) {
		this.alpId = alpId;
	}

	public Long getOrganizationSupervisoryUnitId() {
		return organizationSupervisoryUnitId;
	}

	public void setOrganizationSupervisoryUnitId(Long organizationSupervisoryUnitId) {
		this.organizationSupervisoryUnitId = organizationSupervisoryUnitId;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOrganizationUnit() {
		return organizationUnit;
	}

	public void setOrganizationUnit(String organizationUnit) {
		this.organizationUnit = organizationUnit;
	}

	public String getParentOrganizationUnit() {
		return parentOrganizationUnit;
	}

	public void setParentOrganizationUnit(String parentOrganizationUnit) {
		this.parentOrganizationUnit = parentOrganizationUnit;
	}

	
	

	
}
