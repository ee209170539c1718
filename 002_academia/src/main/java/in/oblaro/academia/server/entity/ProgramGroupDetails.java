/*
 * Maps program_group_details, one row of settings for a program group at an academy location: EMIS
 * number and province, boarding flag, logo path, school type code, principal and a set of
 * addresses. The unique constraint on programGroupId and academyLocationId allows at most one row
 * per pair, so a group can have rows for several locations. Addresses follow this entity through
 * cascade, while the group, location, province and principal are plain references. Envers audits
 * into program_group_details_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_group_details_history")
@Entity
@Table(name = "program_group_details", uniqueConstraints = {
		@UniqueConstraint(columnNames = { "programGroupId", "academyLocationId" }) })
@SequenceGenerator(name = "generator", sequenceName = "program_group_details_seq")
public class ProgramGroupDetails extends BaseEntity {

	private ProgramGroup programGroup;
	private AcademyLocation academyLocation;
	private String eMISNumber;
	private CountryRegion eMISProvince;
	// A Boolean wrapper with no default, so it is null until set, unlike a primitive flag.
	private Boolean isBoardingSchool;
	private String logoPath;
	private String schoolTypeCode;
	private Staff principal;
	private Set<ProgramGroupAddress> programGroupAddress= new HashSet<ProgramGroupAddress>(0);

	public Boolean getIsBoardingSchool() {
		return isBoardingSchool;
	}

	public void setIsBoardingSchool(Boolean isBoardingSchool) {
		this.isBoardingSchool = isBoardingSchool;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	// nullable = false makes the column NOT NULL in a generated schema, so each row must name a
	// group; together with academyLocationId it forms the unique pair.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupId", nullable = false)
	public ProgramGroup getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(ProgramGroup programGroup) {
		this.programGroup = programGroup;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String geteMISNumber() {
		return eMISNumber;
	}

	public void seteMISNumber(String eMISNumber) {
		this.eMISNumber = eMISNumber;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryRegionId")
	public CountryRegion geteMISProvince() {
		return eMISProvince;
	}

	public void seteMISProvince(CountryRegion eMISProvince) {
		this.eMISProvince = eMISProvince;
	}
	// CascadeType.ALL passes persist, merge and removal of these details on to their addresses, so
	// deleting a details row deletes its addresses as well. The foreign key itself is written from
	// each address's programGroupDetail reference.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "programGroupDetail",cascade = CascadeType.ALL)
	public Set<ProgramGroupAddress> getProgramGroupAddress() {
		return programGroupAddress;
	}

	public void setProgramGroupAddress(Set<ProgramGroupAddress> programGroupAddress) {
		this.programGroupAddress = programGroupAddress;
	}

	public String getSchoolTypeCode() {
		return schoolTypeCode;
	}

	public void setSchoolTypeCode(String schoolTypeCode) {
		this.schoolTypeCode = schoolTypeCode;
	}
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "principalId")
	public Staff getPrincipal() {
		return principal;
	}
	public void setPrincipal(Staff principal) {
		this.principal = principal;
	}

}
