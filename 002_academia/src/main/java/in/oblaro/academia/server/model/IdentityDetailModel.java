/*
 * Carries one identity document record: its type as two Strings, its number, issue and valid-till
 * dates, issuing authority, place and a numeric id, each with a plain getter and setter and no
 * checks.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class IdentityDetailModel
{
	

	private String idType;
	
	private String idNumber;
	
	/**
	 * Both Dates are stored and returned as the same objects the caller passed in, and nothing
	 * checks that the issue date comes before the valid-till date.
	 */
	private Date issuedDate;
	
	private Date validTillDate;
	
	private String issuingAuthority;
	
	private String issuedPlace;
	
	private Long id;
	
	/**
	 * A second String alongside idType; the setters keep no link between the two.
	 */
	private String idTypeValue;

	public String getIdTypeValue()
	{
		return idTypeValue;
	}

	public void setIdTypeValue( String idTypeValue )
	{
		this.idTypeValue = idTypeValue;
	}

	public String getIdType()
	{
		return idType;
	}

	public void setIdType( String idType )
	{
		this.idType = idType;
	}

	public String getIdNumber()
	{
		return idNumber;
	}

	public void setIdNumber( String idNumber )
	{
		this.idNumber = idNumber;
	}

	public Date getIssuedDate()
	{
		return issuedDate;
	}

	public void setIssuedDate( Date issuedDate )
	{
		this.issuedDate = issuedDate;
	}

	public Date getValidTillDate()
	{
		return validTillDate;
	}

	public void setValidTillDate( Date validTillDate )
	{
		this.validTillDate = validTillDate;
	}

	public String getIssuingAuthority()
	{
		return issuingAuthority;
	}

	public void setIssuingAuthority( String issuingAuthority )
	{
		this.issuingAuthority = issuingAuthority;
	}

	public String getIssuedPlace()
	{
		return issuedPlace;
	}

	public void setIssuedPlace( String issuedPlace )
	{
		this.issuedPlace = issuedPlace;
	}

	public Long getId()
	{
		return id;
	}

	public void setId( Long id )
	{
		this.id = id;
	}

}
