/*
 * Answers whether a user is on leave on a given day by converting the date query parameter into a
 * Date and delegating the check to TempEmployeeService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.server.service.TempEmployeeService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("tempEmployeeLeave")
public class TempEmployeeResource {
	
	@Autowired
	private TempEmployeeService tempEmployeeService;
	
	@GET
	@Path("checkLeave")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkWhetherUserOnLeave(@QueryParam("userId") Long userId , @QueryParam("date") String date) {
		Date convertedCurrentDate = null;
				if(StringUtils.isNotBlank(date)) {
					// incoming date is dd-MM-yyyy; reorder it to yyyy-MM-dd
					String[] dateArr = date.split("-");
					// Parts are swapped by position, so input shaped d-m-y becomes y-m-d; input
					// with fewer than three dash-separated parts throws
					// ArrayIndexOutOfBoundsException here.
					String conDate = dateArr[2] + "-" + dateArr[1] + "-" + dateArr[0];
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
					
					try {
						// A string that fails to parse leaves convertedCurrentDate null, as a
						// blank date does, and the service is then called with a null date.
						convertedCurrentDate = sdf.parse(conDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				return tempEmployeeService.checkWhetherUserOnLeave(userId,convertedCurrentDate);
	}

}
