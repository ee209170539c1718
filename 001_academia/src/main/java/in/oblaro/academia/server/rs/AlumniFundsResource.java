/*
 * Exposes the COREERP-guarded endpoints that list, create, update, fetch and delete alumni fund
 * records and upload an image for one. Incoming WSAlumniFunds objects are mapped by Dozer into
 * AlumniFunds entities and passed to AlumniFundsService. Entities read back are mapped the other
 * way. The grid endpoint makes two service calls with the same filters: one for the page of rows
 * and one for the total count. The fetch-by-id endpoint adds display strings for the start and end
 * dates, using the organization's date pattern if one is set and dd-MM-yyyy otherwise.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAlumniFunds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AlumniFunds;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.AlumniFundsService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("alumniFunds")
@Path("/alumniFunds")
public class AlumniFundsResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AlumniFundsService alumniFundsService;

	/**
	 * Read from configuration and handed unchanged to the service's upload call as its directory
	 * argument.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	/**
	 * Fallback pattern used when the organization lookup yields no "DF" entry; it renders a day
	 * and month as two digits each and the year as four.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * Map key shared by updateOrganizationFormat, which stores the organization formatter under
	 * it, and getAlumniFundsById, which reads it back.
	 */
	private static final String DATE_FORMAT = "dateFormat";

	@Autowired
	private OrganizationService organizationService;

	/**
	 * gridData : This method is view the Alumni funds data.
	 * 
	 * @param fundCode
	 * @param fundsTitle
	 * @param status
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@GET
	@Path("/gridData")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAlumniFunds> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("fundCode") String fundCode,
			@QueryParam("fundsTitle") String fundsTitle, @QueryParam("status") String status,
			@QueryParam("startDate") String startDate, @QueryParam("endDate") String endDate) {

		// Only the row query receives the paging and sort criteria. Because limit binds to a
		// primitive int, an absent limit parameter arrives as 0 rather than null.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSAlumniFunds> alumniFundsList = alumniFundsService.findAllAlumniFundsGridData(dataListCriteria, fundCode,
				fundsTitle, status, startDate, endDate);
		// The count takes the filters but no paging, so the total cannot depend on the requested
		// page. With 37 matches, every page reports 37 whatever its number.
		Long totalCount = alumniFundsService.findAllAlumniFundsGridDataCount(fundCode, fundsTitle, status, startDate,
				endDate);
		return new GridData<>(page, totalCount, alumniFundsList, limit);
	}

	/**
	 * save : This method for adding manage funds details .
	 * 
	 * @param wsAlumniFunds
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSAlumniFunds wsAlumniFunds) throws Exception {
		// Mapping happens before the duplicate check, so the entity is built even when the request
		// is rejected.
		AlumniFunds alumniFunds = this.mapper.map(wsAlumniFunds, AlumniFunds.class);
		// Only the requested title is checked. A match makes the endpoint return 0 instead of an
		// id, so callers must treat 0 as a rejection and not as a record key.
		Boolean isDuplicate = alumniFundsService.findAlumniFundsTitleDuplicate(wsAlumniFunds.getFundsTitle());
		if (isDuplicate) {
			return 0L;
		} else {
			// Returns whatever value the service produces for the newly created record.
			return alumniFundsService.createAlumniFunds(alumniFunds);
		}
	}

	/**
	 * findFundCode : This method for finding manage funds code.
	 * 
	 * @param fundsCode
	 * @return
	 */
	@GET
	@Path("/findFundCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFundCode(@QueryParam("fundsCode") String fundsCode) {
		// Lookup results go back exactly as the service returns them, with no mapping or filtering
		// here.
		return alumniFundsService.findFundCode(fundsCode);
	}

	/**
	 * findFundTitle : This method for finding manage funds Title.
	 * 
	 * @param fundsTitle
	 * @return
	 */
	@GET
	@Path("/findFundTilte")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFundTitle(@QueryParam("fundsTitle") String fundsTitle) {
		return alumniFundsService.findFundTitle(fundsTitle);
	}

	/**
	 * update : This method for edit manage funds details.
	 * 
	 * @param wsAlumniFunds
	 * @return
	 * @throws ValidationException
	 * @throws IOException
	 */
	@PUT
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSAlumniFunds wsAlumniFunds) throws ValidationException, IOException {
		// Unlike save, this path does no duplicate-title check before handing the mapped entity to
		// the service.
		AlumniFunds alumniFunds = this.mapper.map(wsAlumniFunds, AlumniFunds.class);
		alumniFunds = alumniFundsService.updateAlumniDetails(alumniFunds);
		// The service result is reduced to a flag: a non-null entity gives true and null gives
		// false.
		if (alumniFunds != null) {
			return true;
		} else
			return false;
	}

	/**
	 * getAlumniFundsById : This method for getting data for manage funds.
	 * 
	 * @param fundId
	 * @return
	 */
	@GET
	@Path("/alumniFundsDataById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAlumniFunds getAlumniFundsById(@QueryParam("fundId") Long fundId) {
		AlumniFunds alumniFunds = alumniFundsService.getAlumniFundsById(fundId);
		WSAlumniFunds wsAlumniFunds = mapper.map(alumniFunds, WSAlumniFunds.class);
		// A fresh formatter is built for each request, so no SimpleDateFormat instance, which is
		// not thread-safe, is shared between concurrent calls.
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
		// An empty map from the organization lookup keeps the dd-MM-yyyy default.
		if (mapDate.get(DATE_FORMAT) != null) {
			dateformatter = mapDate.get(DATE_FORMAT);
		}
		// Null dates are skipped, so the matching display string keeps whatever value the mapper
		// gave it.
		if (wsAlumniFunds.getStartDate() != null) {
			wsAlumniFunds.setAlumniStartDate(dateformatter.format(wsAlumniFunds.getStartDate()));
		}
		if (wsAlumniFunds.getEndDate() != null) {
			wsAlumniFunds.setAlumniEndDate(dateformatter.format(wsAlumniFunds.getEndDate()));
		}
		return wsAlumniFunds;

	}

	/**
	 * tempImageUpload : This method for uploading the image.
	 * 
	 * @param inputStream
	 * @param fileDetail
	 * @param alumniId
	 * @return
	 * @throws IOException
	 */
	@SuppressWarnings("rawtypes")
	@POST
	@Path("/alumniUpload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response tempImageUpload(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("alumniId") Long alumniId)
			throws IOException {
		// Forwards the stream, its content disposition, the target id and tempDir together with
		// two fixed true flags. The response the service builds is returned unchanged.
		return alumniFundsService.upload(inputStream, fileDetail, alumniId, tempDir, true, true);
	}

	/**
	 * deleteAlumniFunds : This method for deleting the manage funds multiple/single
	 * records.
	 * 
	 * @param alumniFundsIds
	 * @return
	 */
	@POST
	@Path("/alumniFundsDelete")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteAlumniFunds(@FormParam("alumniFundsIds") String alumniFundsIds) {
		// The raw form string is passed through without any parsing here, and the service's string
		// result becomes the response body.
		return alumniFundsService.deleteAlumniFunds(alumniFundsIds);
	}

	/**
	 * updateOrganizationFormat : This method for getting the format of date.
	 * 
	 * @return
	 */

	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		// Starts empty, so callers see no DATE_FORMAT key when no matching entry exists.
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			// Codes are compared case-insensitively. If several entries match, each one overwrites
			// the previous, so the last "DF" entry wins.
			if (formatter.getCode().equalsIgnoreCase("DF")) {

				// The stored value is resolved through the DateFormat enum to a pattern string,
				// and a new formatter is built from it on every call.
				map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}

}
