package in.oblaro.academia.server.customfields.cr.entity;

import java.beans.Transient;
import java.util.Set;

/**
 * An entity that allow to store custom/dynamic data voer a custom field.
 * 
 * @param <T> - Custom Data Entity Type. {@link BaseCustomData}
 *
 */
public interface ICustomDataEntity<T extends BaseCustomData> {

	/**
	 * Unique entity category enum for the end.
	 */
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum();

	/**
	 * Retrieve the set of custom data associated with this entity.
	 * 
	 * @return Set of instances extending {@link BaseCustomData}
	 */
	@Transient
	public Set<T> loadCustomData();

	/**
	 * Insert the custom data for current entity.
	 * 
	 * @param customData Set of custom data needs to be inserted.
	 */
	@Transient
	public void insertCustomData(Set<T> customData);

	/**
	 * Must return the class of custom data.
	 * 
	 * @return Class of custom data entity. Which must extend {@link BaseCustomData}
	 */
	@Transient
	public Class<T> retrieveCustomDataClass();

}
