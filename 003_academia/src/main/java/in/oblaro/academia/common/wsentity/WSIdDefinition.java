package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.IdFormatType;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB needs the public no-argument constructor below to build this as a root element.
 */
@XmlRootElement
public class WSIdDefinition extends WSVersionableEntity {

	private Long idEntitySetting;

	private IdFormatType idFormatType;

	private String configName;

	private Boolean whetherDefaultID;

	private Boolean whetherManualId;

	private String idColumn;

	private Set<WSIdFormatRunningNumber> runningNoFormats;

	private Set<WSIdFormatAlphanumeric> alphaNumericFormats;

	private Set<WSIdFormatDynamic> dynamicIdFormats;

	private Boolean whetherEditable;
	
	private Long droolId;
	
	private Boolean isSyncWithApplication;

	/**
	 * All three format sets start empty, so a fresh instance never returns null from their getters
	 * unless a setter is given null.
	 */
	public WSIdDefinition() {

		// HashSet uses the elements' equals and hashCode. WSIdFormatRunningNumber does not
		// override them, so two equal-looking formats are both kept.
		this.runningNoFormats = new HashSet<WSIdFormatRunningNumber>();
		this.alphaNumericFormats = new HashSet<WSIdFormatAlphanumeric>();
		this.dynamicIdFormats = new HashSet<WSIdFormatDynamic>();
	}

	/**
	 * @return the idEntitySetting
	 */
	public Long getIdEntitySetting() {
		return idEntitySetting;
	}

	/**
	 * @param searchTableId the idEntitySetting to set
	 */
	public void setIdEntitySetting(Long searchTableId) {
		// The parameter is named searchTableId, but the value is stored as idEntitySetting.
		this.idEntitySetting = searchTableId;
	}

	/**
	 * @return the idFormatType
	 */
	public IdFormatType getIdFormatType() {
		return idFormatType;
	}

	/**
	 * @param idFormatType the idFormatType to set
	 */
	public void setIdFormatType(IdFormatType idFormatType) {
		this.idFormatType = idFormatType;
	}

	/**
	 * @return the runningNoFormats
	 */
	public Set<WSIdFormatRunningNumber> getRunningNoFormats() {
		// This returns the live set, so changes made by the caller show up in this definition.
		return runningNoFormats;
	}

	/**
	 * @return the configName
	 */
	public String getConfigName() {
		return configName;
	}

	/**
	 * @param configName the configName to set
	 */
	public void setConfigName(String configName) {
		this.configName = configName;
	}

	/**
	 * @return the whetherDefaultID
	 */
	public Boolean getWhetherDefaultID() {
		return whetherDefaultID;
	}

	/**
	 * @param whetherDefaultID the whetherDefaultID to set
	 */
	public void setWhetherDefaultID(Boolean whetherDefaultID) {
		this.whetherDefaultID = whetherDefaultID;
	}

	/**
	 * @return the whetherManualId
	 */
	public Boolean getWhetherManualId() {
		return whetherManualId;
	}

	/**
	 * @param whetherManualId the whetherManualId to set
	 */
	public void setWhetherManualId(Boolean whetherManualId) {
		this.whetherManualId = whetherManualId;
	}

	/**
	 * @return the idColumn
	 */
	public String getIdColumn() {
		return idColumn;
	}

	/**
	 * @param idColumn the idColumn to set
	 */
	public void setIdColumn(String idColumn) {
		this.idColumn = idColumn;
	}

	/**
	 * @param runningNoFormats the runningNoFormats to set
	 */
	public void setRunningNoFormats(Set<WSIdFormatRunningNumber> runningNoFormats) {
		// The caller's set is stored by reference and replaces the one made in the constructor.
		this.runningNoFormats = runningNoFormats;
	}

	/**
	 * @return the alphaNumericFormats
	 */
	public Set<WSIdFormatAlphanumeric> getAlphaNumericFormats() {
		return alphaNumericFormats;
	}

	/**
	 * @param alphaNumericFormats the alphaNumericFormats to set
	 */
	public void setAlphaNumericFormats(Set<WSIdFormatAlphanumeric> alphaNumericFormats) {
		this.alphaNumericFormats = alphaNumericFormats;
	}

	/**
	 * @return the dynamicIdFormats
	 */
	public Set<WSIdFormatDynamic> getDynamicIdFormats() {
		return dynamicIdFormats;
	}

	/**
	 * @param dynamicIdFormats the dynamicIdFormats to set
	 */
	public void setDynamicIdFormats(Set<WSIdFormatDynamic> dynamicIdFormats) {
		this.dynamicIdFormats = dynamicIdFormats;
	}

	/**
	 * @return the whetherEditable
	 */
	public Boolean getWhetherEditable() {
		return whetherEditable;
	}

	/**
	 * @param whetherEditable the whetherEditable to set
	 */
	public void setWhetherEditable(Boolean whetherEditable) {
		this.whetherEditable = whetherEditable;
	}

	/**
	 * The Boolean and Long fields here are wrappers, so each of them may be null as well as hold a
	 * value.
	 */
	public Long getDroolId() {
		return droolId;
	}

	public void setDroolId(Long droolId) {
		this.droolId = droolId;
	}

	public Boolean getIsSyncWithApplication() {
		return isSyncWithApplication;
	}

	public void setIsSyncWithApplication(Boolean isSyncWithApplication) {
		this.isSyncWithApplication = isSyncWithApplication;
	}

}
