/*
 * Describes one validated field by three strings: the entity field name, the droolAgenda value and
 * the entity DB column name. All three are set by the only constructor and can be changed later
 * through setters. It implements Serializable with a fixed version id, and instances are what
 * CustomEntityValidationDef holds in its list.
 */
package in.oblaro.academia.customfield;

import java.io.Serializable;

public class CustomFieldValidationDef implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String entityFieldName;
	private String droolAgenda;
	private String entityDBColumnName;
	public CustomFieldValidationDef(String entityFieldName, String droolAgenda, String entityDBColumnName)
	{
		super();
		this.entityFieldName = entityFieldName;
		this.droolAgenda = droolAgenda;
		this.entityDBColumnName = entityDBColumnName;
	}
	public String getEntityFieldName()
	{
		return entityFieldName;
	}
	public void setEntityFieldName(String entityFieldName)
	{
		this.entityFieldName = entityFieldName;
	}
	public String getDroolAgenda()
	{
		return droolAgenda;
	}
	public void setDroolAgenda(String droolAgenda)
	{
		this.droolAgenda = droolAgenda;
	}
	public String getEntityDBColumnName()
	{
		return entityDBColumnName;
	}
	public void setEntityDBColumnName(String entityDBColumnName)
	{
		this.entityDBColumnName = entityDBColumnName;
	}
}
