/*
 * Pairs a single Long personIds value with an infirmary id; both are plain nullable fields with no
 * checks.
 */
package in.oblaro.academia.server.model;

public class InfirmaryParentDetailsModel
{
	private Long personIds;

	private Long infirmaryId;

	public Long getPersonIds()
	{
		return personIds;
	}

	public Long getInfirmaryId()
	{
		return infirmaryId;
	}

	public void setPersonIds( Long personIds )
	{
		this.personIds = personIds;
	}

	public void setInfirmaryId( Long infirmaryId )
	{
		this.infirmaryId = infirmaryId;
	}

}
