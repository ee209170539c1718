/*
 * Groups the field validation definitions under one custom table configuration id, as a plain
 * holder with getters and setters. The list stays null until setCustomFieldValidationDefs is
 * called, and the given list is kept as passed.
 */
package in.oblaro.academia.customfield;

import java.util.List;

public class CustomEntityValidationDef
{
	private Long customTableConfigId;
	private List<CustomFieldValidationDef> customFieldValidationDefs;
	
	public Long getCustomTableConfigId()
	{
		return customTableConfigId;
	}
	public void setCustomTableConfigId(Long customTableConfigId)
	{
		this.customTableConfigId = customTableConfigId;
	}
	public List<CustomFieldValidationDef> getCustomFieldValidationDefs()
	{
		return customFieldValidationDefs;
	}
	public void setCustomFieldValidationDefs(List<CustomFieldValidationDef> customFieldValidationDefs)
	{
		this.customFieldValidationDefs = customFieldValidationDefs;
	}
	
}
