/*
 * Describes an account configuration for a user: currency, name and description, expiry date,
 * transaction and batch modes, a data-import switch, and the batch and import schedules attached
 * to it. It is exchanged as JSON and XML and inherits its common fields from WSBaseEntity. Both
 * schedule sets start empty, so a fresh instance returns empty sets rather than null. Their
 * setters replace the whole set instead of merging into it. JSON dates are converted by
 * DateDeserializer through the annotated setters.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.ModeOfTransaction;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Account Config")
public class WSAccountConfig extends WSBaseEntity {

	/** User */
	@ApiModelProperty(value = "User")
	private WSNameValue user;

	/** Created Date */

	@ApiModelProperty(value = "Created Date")
	private Date createdDate;

	/** Currency */
	@ApiModelProperty(value = "Currency")
	private WSNameValue currency;

	/** Config Name */
	@ApiModelProperty(value = "Config Name")
	private String configName;

	/** Config Desc */
	@ApiModelProperty(value = "Config Desc")
	private String configDesc;

	/** Valid Till */
	@ApiModelProperty(value = "Valid Till")
	private Date validTill;

	/** Mode Of Transaction */
	@ApiModelProperty(value = "Mode Of Transaction")
	private ModeOfTransaction modeOfTransaction;

	/** Batch Mode */
	@ApiModelProperty(value = "Batch Mode")
	private BatchMode batchMode;

	/** Whether DataI mport Enable */
	@ApiModelProperty(value = "Whether DataI mport Enable")
	private Boolean whetherDataImportEnable;
	
	/** AccountConfigurationBatchSchedules */
   private Set<WSAccountConfigurationBatchSchedule> accountConfigurationBatchSchedules = new HashSet<WSAccountConfigurationBatchSchedule>(0);
	
   /** AccountConfigurationImportSchedules */
   private Set<WSAccountConfigurationImportSchedule> accountConfigurationImportSchedules = new HashSet<WSAccountConfigurationImportSchedule>(0);
   
	/**
	 * Returns the live set, not a copy, so adding or removing schedules through it changes this
	 * object directly; the import schedule getter behaves the same way.
	 */
	public Set<WSAccountConfigurationBatchSchedule> getAccountConfigurationBatchSchedules() {
	return accountConfigurationBatchSchedules;
}

public void setAccountConfigurationBatchSchedules(
		Set<WSAccountConfigurationBatchSchedule> accountConfigurationBatchSchedules) {
	// Stores the caller's set reference as given; passing null makes the matching getter return
	// null afterwards.
	this.accountConfigurationBatchSchedules = accountConfigurationBatchSchedules;
}

public Set<WSAccountConfigurationImportSchedule> getAccountConfigurationImportSchedules() {
	return accountConfigurationImportSchedules;
}

public void setAccountConfigurationImportSchedules(
		Set<WSAccountConfigurationImportSchedule> accountConfigurationImportSchedules) {
	this.accountConfigurationImportSchedules = accountConfigurationImportSchedules;
}

	public WSNameValue getUser() {
		return user;
	}

	public void setUser(WSNameValue user) {
		this.user = user;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	/**
	 * Applies DateDeserializer only when JSON is read; writing createdDate out is unaffected, and
	 * validTill follows the same rule.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	

	public WSNameValue getCurrency() {
		return currency;
	}

	public void setCurrency(WSNameValue currency) {
		this.currency = currency;
	}

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName;
	}

	public String getConfigDesc() {
		return configDesc;
	}

	public void setConfigDesc(String configDesc) {
		this.configDesc = configDesc;
	}

	public Date getValidTill() {
		return validTill;
	}
	@JsonDeserialize(using=DateDeserializer.class)
	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	/**
	 * Asks JPA to persist the constant's name rather than its ordinal, so reordering
	 * ModeOfTransaction constants would not change stored values.
	 */
	@Enumerated(EnumType.STRING)
	public ModeOfTransaction getModeOfTransaction() {
		return modeOfTransaction;
	}

	public void setModeOfTransaction(ModeOfTransaction modeOfTransaction) {
		this.modeOfTransaction = modeOfTransaction;
	}

	/**
	 * Same name-based storage rule as the transaction mode, applied to BatchMode.
	 */
	@Enumerated(EnumType.STRING)
	public BatchMode getBatchMode() {
		return batchMode;
	}

	public void setBatchMode(BatchMode batchMode) {
		this.batchMode = batchMode;
	}

	/**
	 * A Boolean wrapper, so null (not supplied) is distinct from false, and callers that unbox it
	 * must handle null first.
	 */
	public Boolean getWhetherDataImportEnable() {
		return whetherDataImportEnable;
	}

	public void setWhetherDataImportEnable(Boolean whetherDataImportEnable) {
		this.whetherDataImportEnable = whetherDataImportEnable;
	}

}
