/*
 * Holds billing options for one AcademyLocation: whether extra columns show, how many days back
 * and forward a date may be set, whether the due date can be edited, and whether a bill is raised
 * when an application is submitted. This class only stores these values and applies none of them.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bill_settings_history")
@Entity
@Table(name = "bill_settings")
@SequenceGenerator(name ="generator", sequenceName = "bill_settings_seq")
public class BillSettings  extends BaseEntity{

	private AcademyLocation academyLocation;
	private Boolean showAdditionalColumns;
	private Integer backDateAllowInDays;
	private Integer futureDateAllowInDays;
	private Boolean whetherDueDateEditable;
	private Boolean billGenerationOnSubmitApplication;

	public BillSettings() {
		super();
	}

	/**
	 * Eager one-to-one, so loading the settings always loads the location too.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Declared not null, so it must be set before a save. The other Boolean flags may stay null,
	 * and null is distinct from false.
	 */
	@Column(name = "showAdditionalColumns", nullable = false)
	public Boolean getShowAdditionalColumns() {
		return showAdditionalColumns;
	}

	public void setShowAdditionalColumns(Boolean showAdditionalColumns) {
		this.showAdditionalColumns = showAdditionalColumns;
	}

	/**
	 * Null means no limit was configured, which differs from 0 days; futureDateAllowInDays works
	 * the same way.
	 */
	@Column(name = "backDateAllowInDays")
	public Integer getBackDateAllowInDays() {
		return backDateAllowInDays;
	}

	public void setBackDateAllowInDays(Integer backDateAllowInDays) {
		this.backDateAllowInDays = backDateAllowInDays;
	}

	@Column(name = "futureDateAllowInDays")
	public Integer getFutureDateAllowInDays() {
		return futureDateAllowInDays;
	}

	public void setFutureDateAllowInDays(Integer futureDateAllowInDays) {
		this.futureDateAllowInDays = futureDateAllowInDays;
	}

	@Column(name = "whetherDueDateEditable")
	public Boolean getWhetherDueDateEditable() {
		return whetherDueDateEditable;
	}

	public void setWhetherDueDateEditable(Boolean whetherDueDateEditable) {
		this.whetherDueDateEditable = whetherDueDateEditable;
	}

	public Boolean getBillGenerationOnSubmitApplication() {
		return billGenerationOnSubmitApplication;
	}

	public void setBillGenerationOnSubmitApplication(Boolean billGenerationOnSubmitApplication) {
		this.billGenerationOnSubmitApplication = billGenerationOnSubmitApplication;
	}

}
