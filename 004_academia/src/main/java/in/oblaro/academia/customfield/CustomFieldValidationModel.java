/*
 * Carries one field value of one entity into validation, along with an agenda group name, and
 * collects the message codes that validation adds. Callers fill the id, field name and value
 * through setters, then read the gathered codes back with getValidationMessageCode.
 */
package in.oblaro.academia.customfield;

import java.util.ArrayList;
import java.util.List;

public class CustomFieldValidationModel
{
	private Long entityId;
	private String entityFieldName;
	private Object entityFieldValue;
	private String agendaGroupName;
	public String getAgendaGroupName()
	{
		return agendaGroupName;
	}
	public void setAgendaGroupName(String agendaGroupName)
	{
		this.agendaGroupName = agendaGroupName;
	}
	/**
	 * Starts as an empty list so addValidationMessage works at once. Codes are appended in call
	 * order and duplicates are kept. Replacing the list with null through setValidationMessageCode
	 * makes later adds throw NullPointerException.
	 */
	private List<String> validationMessageCode = new ArrayList<String>();
	public void addValidationMessage(String messageCode)
	{
		validationMessageCode.add(messageCode);
	}
	public Long getEntityId()
	{
		return entityId;
	}
	public void setEntityId(Long entityId)
	{
		this.entityId = entityId;
	}
	public String getEntityFieldName()
	{
		return entityFieldName;
	}
	public void setEntityFieldName(String entityFieldName)
	{
		this.entityFieldName = entityFieldName;
	}
	public Object getEntityFieldValue()
	{
		return entityFieldValue;
	}
	public void setEntityFieldValue(Object entityFieldValue)
	{
		this.entityFieldValue = entityFieldValue;
	}
	/**
	 * Returns the live list, so changes made by the caller show up in this model.
	 */
	public List<String> getValidationMessageCode()
	{
		return validationMessageCode;
	}
	public void setValidationMessageCode(List<String> validationMessageCode)
	{
		this.validationMessageCode = validationMessageCode;
	}
}
