/*
 * Exposes terms-and-conditions acceptance logging over JSON endpoints: recording an acceptance,
 * deciding which popup to show a user on a page or URL, and a paged acceptance report. Most
 * methods pass their query parameters straight to the acceptance-log service. The report endpoint
 * does its own work first, parsing the date range, building the paging and sorting criteria and
 * turning the location id string into a list. The popup lookups also admit the PUBLIC authority,
 * while saving and reporting need core ERP.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.server.entity.WSTermsAndCondition;
import in.oblaro.academia.server.entity.WSTermsAndConditionsAcceptanceLogReportModel;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.TermsAndConditionsAcceptanceLogsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/termsAndConditionsAcceptanceLogs")
public class TermsAndConditionsAcceptanceLogsResource {

	@Autowired
	private TermsAndConditionsAcceptanceLogsService termsAndConditionsAcceptanceLogsService;

	/**
	 * Returns whatever id the service produces for the saved log; each id arrives as a query
	 * parameter rather than in the JSON body, and an absent one reaches the service as null.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(@QueryParam("userId") Long userId, @QueryParam("externalUserId") Long externalUserId, 
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("portalId") Integer portalId) {		
		return termsAndConditionsAcceptanceLogsService.save(userId,externalUserId,academyLocationId,portalId);
	}
	
	/**
	 * Returns the service's string result unchanged; the object variant below adds a portal id and
	 * returns a terms-and-conditions entity, and the Angular variant adds a setup id.
	 */
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findTermsAndConditionsShowPopup")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String findTermsAndConditionsShowPopup(@QueryParam("userId") Long userId,@QueryParam("externalUserId")Long externalUserId,@QueryParam("pageName") String pageName,@QueryParam("url") String url) throws IOException {
		return termsAndConditionsAcceptanceLogsService.findTermsAndConditionsShowPopup(userId,externalUserId,pageName,url);
	}
	
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findTermsAndConditionsObjShowPopup")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSTermsAndCondition findTermsAndConditionsObjShowPopup(@QueryParam("portalId") Long portalId,@QueryParam("userId") Long userId,@QueryParam("externalUserId")Long externalUserId,@QueryParam("pageName") String pageName,@QueryParam("url") String url) throws IOException {
		return termsAndConditionsAcceptanceLogsService.findTermsAndConditionsForPopup(portalId,userId,externalUserId,pageName,url);
	}
	
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findTermsAndConditionsForAngularPortal")
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String findTermsAndConditionsForAngularPortal(@QueryParam("userId") Long userId,@QueryParam("externalUserId")Long externalUserId,@QueryParam("pageName") String pageName,@QueryParam("url") String url,@QueryParam("setupId") Long setupId) throws IOException {
		return termsAndConditionsAcceptanceLogsService.findTermsAndConditionsForAngularPortal(userId,externalUserId,pageName,url,setupId);
	}
	
	/**
	 * The page size parameter is a primitive int, so when limit is absent JAX-RS supplies 0, while
	 * an absent page arrives as null.
	 */
	@GET
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTermsAndConditionsAcceptanceLogReportModel> gridReport(@QueryParam("userType") Integer userType, @QueryParam("academyLocationIds")String academyLocationIds,
			@QueryParam("fromDate") String fromDateStr,
			@QueryParam("tillDate") String toDateStr, 
			@QueryParam("page")Long page,
			@QueryParam("limit")int limit,@QueryParam("sort") String sort)
	{
		Date fromDate=null;
		Date toDate=null;
		// Each bound is parsed as yyyy-MM-dd with a new formatter on every call; a blank or absent
		// bound stays null, and a parse failure ends the request with a PARSE_EXCEPTION
		// application error before the service is reached.
		try {
			if (StringUtils.isNotBlank(fromDateStr))
				fromDate = new SimpleDateFormat("yyyy-MM-dd").parse(fromDateStr);
			if (StringUtils.isNotBlank(toDateStr))
				toDate = new SimpleDateFormat("yyyy-MM-dd").parse(toDateStr);
		} catch (ParseException e) {
			throw new AcademiaApplicationException("Invalid date format. Expected yyyy-MM-dd", ErrorCodeEnum.PARSE_EXCEPTION);
		}
		
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// Widened from int to the Long that the criteria holds.
		dataListCriteria.setRecordPerPage((long) limit);		
		// Without location ids the service gets an empty list rather than null.
		List<Long> aLIds = new ArrayList<>();
		if (StringUtils.isNotBlank(academyLocationIds)) {
			aLIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
		}
		
		return termsAndConditionsAcceptanceLogsService.gridReport(userType,aLIds,fromDate,toDate,dataListCriteria);
	}

	
}
