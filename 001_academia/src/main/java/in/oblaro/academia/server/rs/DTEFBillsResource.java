/*
 * Serves the bill-exchange screens behind "/dTEFBills", each call gated on the COREERP authority
 * and delegated to DTEFBillsService. The grid call turns loose query parameters into one
 * DTEFBillsDataModel filter object and hands it to the service. The service returns every matching
 * row, and this class pages that list in memory before replying. Sending the chosen invoices is a
 * separate POST that passes the client's JSON list straight through and returns the service's
 * Boolean result.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.DTEFBillsDataModel;
import in.oblaro.academia.server.service.DTEFBillsService;
import in.oblaro.academia.server.util.DAOUtil;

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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/dTEFBills")
public class DTEFBillsResource {

	/**
	 * Spring injects the single service this resource uses for the lookup, grid and send calls.
	 */
	@Autowired
	private DTEFBillsService dTEFBillsService;

	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String  save(@QueryParam("billIds") String billIds) {
		return "";
	}

	@GET
	@Path("/findAllResponse")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllResponse(@QueryParam("name") String name) {
		// Passes the optional name filter unchanged and returns the service's name/value pairs as
		// JSON.
		return dTEFBillsService.findAllResponse(name);
	}

	@GET
	@Path("/gridDataForDtefInvoice")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<DTEFBillsDataModel> gridDataForDtefInvoice(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationIds") String alIds,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, 
			@QueryParam("responseStatus") String responseStatus,
			@QueryParam("response") String response,
			@QueryParam("admissionStatus") String admissionStatus,
			@QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate,
			@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("admissionId") Long admissionId,
			@QueryParam("nationalId") String nationalId,
			@QueryParam("billType") RaiseBillType billType) {
		// Both dates stay null unless the matching parameter is converted below, and the service
		// receives them as the date-range bounds.
		Date fDate = null;
		Date tDate = null;
		// An empty fromDate string skips conversion and leaves fDate null. Any other value goes
		// through DAOUtil.stringToDateConvertion.
		if (fromDate == null || !fromDate.equalsIgnoreCase("")) {
			fDate = DAOUtil.stringToDateConvertion(fromDate);
		}
		if (toDate == null || !toDate.equalsIgnoreCase("")) {
			tDate = DAOUtil.stringToDateConvertion(toDate);
		}
		// DAOUtil turns the academyLocationIds string into the Long list the filter model expects.
		List<Long> academyLocationIdList = DAOUtil.StringConvertToListValues(alIds);
		DTEFBillsDataModel dTEFBillsDataModelParameters = new DTEFBillsDataModel();
		dTEFBillsDataModelParameters.setAcademyLocationIdList(academyLocationIdList);
		dTEFBillsDataModelParameters.setProgramId(programId);
		dTEFBillsDataModelParameters.setBatchId(batchId);
		dTEFBillsDataModelParameters.setPeriodId(periodId);
		dTEFBillsDataModelParameters.setResponseStatus(responseStatus);
		dTEFBillsDataModelParameters.setResponse(response);
		dTEFBillsDataModelParameters.setAdmissionStatus(admissionStatus);
		dTEFBillsDataModelParameters.setFDate(fDate);
		dTEFBillsDataModelParameters.setTDate(tDate);
		dTEFBillsDataModelParameters.setIntakeYearId(intakeYearId);
		dTEFBillsDataModelParameters.setAdmissionId(admissionId);
		dTEFBillsDataModelParameters.setNationalId(nationalId);
		// Only a bill type of ALL is expanded here, into four concrete types, so the service
		// always receives explicit types. Any other value, including null, becomes a one-element
		// list.
		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
		if (billType != null && billType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			raiseBillTypes.add(RaiseBillType.SCHOLARSHIP);
			dTEFBillsDataModelParameters.setRaiseBillTypes(raiseBillTypes);
		}else {
			raiseBillTypes.add(billType);
			dTEFBillsDataModelParameters.setRaiseBillTypes(raiseBillTypes);
		}
		// The service returns the full unpaged result, so totalCount below is the count of every
		// match and not just one page.
		List<DTEFBillsDataModel> list = dTEFBillsService.gridDataForDtefInvoice(dTEFBillsDataModelParameters);
		Long totalCount = (long) list.size();
		GridData<DTEFBillsDataModel> gridData = new GridData<DTEFBillsDataModel>();
		// An empty result skips pagination and returns the freshly built GridData. Otherwise, for
		// example, 45 rows with page 2 and limit 20 pass totalCount 45 to customPagination, which
		// cuts the page out of the full list.
		if (list.size() > 0) {
			gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
		}

		return gridData;

	}

	@POST
	@Path("/sendInvoiceDataToDTEF")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean sendInvoiceToDTEF(List<DTEFBillsDataModel> dtefInvoiceDataModelList) {
		// The request body is bound as a JSON list of bill models and handed to the service
		// unchanged.
		return dTEFBillsService.sendInvoiceDataToDTEF(dtefInvoiceDataModelList);
	}
}
