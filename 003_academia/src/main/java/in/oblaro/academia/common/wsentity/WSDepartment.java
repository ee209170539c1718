/*
 * Describes an academic department. It holds its own id and serial id, the academy location, short
 * code and name, a DepartmentType, a parent department id, a status flag, sub- and
 * child-department flags, and a head of department with from and to dates. Unlike most sibling
 * types, it extends no base class and carries its own id. Both head-of-department date setters
 * pass incoming JSON through DateDeserializer, while the getters use the default Date output.
 * Declaring some accessors before the fields has no effect on behaviour.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.DepartmentType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSDepartment {

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Date getHodToDate() {
		return hodToDate;
	}

	/**
	 * Holds only the parent's numeric id, whereas headOfDepartment is a nested WSNameValue.
	 */
	public Long getParentDepartment() {
		return parentDepartment;
	}

	public void setParentDepartment(Long parentOrganizationUnit) {
		this.parentDepartment = parentOrganizationUnit;
	}

	/**
	 * Placed on the setter, so it affects only reading JSON; hodFromDate gets the same
	 * deserializer on its setter.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setHodToDate(Date hodToDate) {
		this.hodToDate = hodToDate;
	}

	private Long				id;
	private String				serialId;
	private Long 				academyLocationId;
	private String 				academyLocationName;
	private String				shortCode;
	private String				name;
	private DepartmentType		departmentType;
	private Long				parentDepartment;
	private Boolean				status;
	/**
	 * hasSubDepartment and hasChildDepartment are separate Booleans, each null until set, and
	 * neither is worked out from other departments' parentDepartment.
	 */
	private Boolean				hasSubDepartment;
	/**
	 * Held as a WSNameValue reference; hodFromDate and hodToDate sit alongside it with no check
	 * that the from date comes before the to date.
	 */
	private WSNameValue			headOfDepartment;
	private Date				hodFromDate;
	private Date				hodToDate;
	private Boolean				hasChildDepartment;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSerialId() {
		return serialId;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academylocationId) {
		this.academyLocationId = academylocationId;
	}

	public String getShortCode() {
		return shortCode;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DepartmentType getDepartmentType() {
		return departmentType;
	}

	public void setDepartmentType(DepartmentType departmentType) {
		this.departmentType = departmentType;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Boolean getHasSubDepartment() {
		return hasSubDepartment;
	}

	public void setHasSubDepartment(Boolean hasSubDepartment) {
		this.hasSubDepartment = hasSubDepartment;
	}

	public WSNameValue getHeadOfDepartment() {
		return headOfDepartment;
	}

	public void setHeadOfDepartment(WSNameValue headOfDepartment) {
		this.headOfDepartment = headOfDepartment;
	}

	public Date getHodFromDate() {
		return hodFromDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setHodFromDate(Date hodfromDate) {
		this.hodFromDate = hodfromDate;
	}

	public Boolean getHasChildDepartment() {
		return hasChildDepartment;
	}

	public void setHasChildDepartment(Boolean hasChildDepartment) {
		this.hasChildDepartment = hasChildDepartment;
	}

}
