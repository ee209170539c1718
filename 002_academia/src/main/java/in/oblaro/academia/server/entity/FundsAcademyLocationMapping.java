/*
 * Links one AcademyLocation to one AlumniFunds record through two lazy many-to-one foreign keys,
 * so a fund can be mapped to many locations and a location to many funds. A whetherDeleted flag
 * marks a link as deleted without removing the row, and every change is kept in the Envers history
 * table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "funds_academy_location_mapping_history")
@Entity
@Table(name = "funds_academy_location_mapping")
@SequenceGenerator(name = "generator", sequenceName = "funds_academy_location_mapping_seq")
public class FundsAcademyLocationMapping extends BaseEntity {

	private AcademyLocation academyLocation;
	private AlumniFunds alumniFunds;
	private Boolean whetherDeleted;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniFundsId")
	public AlumniFunds getAlumniFunds() {
		return alumniFunds;
	}

	public void setAlumniFunds(AlumniFunds alumniFunds) {
		this.alumniFunds = alumniFunds;
	}

	/**
	 * Carries no mapping annotation, so it maps by default to a column named whetherDeleted; as a
	 * Boolean it can be true, false or null, so callers must handle null before unboxing.
	 */
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

}
