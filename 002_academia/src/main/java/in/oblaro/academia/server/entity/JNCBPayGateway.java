/*
 * Holds payment gateway settings for one academy location: an account id and password, a page set,
 * page name, environment and an active flag. Properties without @Column map to columns of the same
 * name, the location loads lazily, and Envers copies each change into
 * jncb_payment_gateway_history.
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
@AuditTable(value = "jncb_payment_gateway_history")
@Entity
@Table(name = "jncb_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "jncb_payment_gateway_seq")
public class JNCBPayGateway extends BaseEntity {

	/**
	 * Many-to-one, so several gateway rows may point at one location; choosing among them is left
	 * to callers, for example by whetherActive.
	 */
	private AcademyLocation academyLocation;
	
	private String powerTranzId;
	
	private String powerTranzPassword;
	
	private String pageSet;
	
	/**
	 * Free text with no fixed values here, so callers must agree on the exact strings they compare
	 * against.
	 */
	private String environment;
	
	private String pageName;
	
	/**
	 * A Boolean wrapper, so an unset row reads as null, not false; callers testing it must handle
	 * null as well as true and false.
	 */
	private Boolean whetherActive;

	public JNCBPayGateway() {
		super();
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getPowerTranzId() {
		return powerTranzId;
	}

	public void setPowerTranzId(String powerTranzId) {
		this.powerTranzId = powerTranzId;
	}

	public String getPowerTranzPassword() {
		return powerTranzPassword;
	}

	public void setPowerTranzPassword(String powerTranzPassword) {
		this.powerTranzPassword = powerTranzPassword;
	}

	public String getPageSet() {
		return pageSet;
	}

	public void setPageSet(String pageSet) {
		this.pageSet = pageSet;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}
	
}
