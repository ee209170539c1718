/*
 * Answers whether an email, mobile number or phone number is on the enquiry negative list, and
 * returns a fixed BLOCKED or UNBLOCKED token for each check. Each endpoint hands the lookup to the
 * negative-list service. Only the mobile check reshapes its input first, turning the text into a
 * number.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.EnquiryNegativeListService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiryNegativeList")
public class EnquiryNegativeListResource
{

	@Autowired
	private EnquiryNegativeListService	enquiryNegativeListService;

	@GET
	@Path("/checkEmail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String checkEmail(@QueryParam("email") String email)
	{
		Boolean flag = enquiryNegativeListService.whetherEmailBlackListed(email);
		if (flag)
		{
			return "EMAIL_BLOCKED";
		}
		return "EMAIL_UNBLOCKED";
	}

	@GET
	@Path("/checkCellNo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String checkCellNo(@QueryParam("cellNo") String cellNo)
	{
		// Zero stands for a missing or unusable number. Null, empty, the text "null", or anything
		// containing a dot skips parsing, and the service is then asked about 0.
		Long cellnumber = 0L;
		if (cellNo != null && !cellNo.equals("") && !cellNo.equalsIgnoreCase("null") && !cellNo.contains("."))
		{
			// Spaces and hyphens are stripped, so "98-76 54" becomes 987654. Any other non-digit
			// left over makes Long.parseLong throw NumberFormatException.
			String digits = cellNo.replaceAll("[\\s-]", "");
			if (!digits.isEmpty())
			{
				cellnumber = Long.parseLong(digits);
			}
		}
		Boolean flag = enquiryNegativeListService.whetherCellNoBlackListed(cellnumber);
		if (flag)
		{
			return "CELLNO_BLOCKED";
		}
		return "CELLNO_UNBLOCKED";
	}

	@GET
	@Path("/checkPhoneNo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String checkPhoneNo(@QueryParam("phoneNo") String phoneNo)
	{
		Boolean flag = enquiryNegativeListService.whetherPhoneNoBlackListed(phoneNo);
		if (flag)
		{
			return "PHONENO_BLOCKED";
		}
		return "PHONENO_UNBLOCKED";
	}

}
