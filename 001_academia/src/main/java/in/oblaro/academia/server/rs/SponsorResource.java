/*
 * Serves the REST endpoints under /sponsor: it creates, updates, deletes and looks up sponsors,
 * serves pick lists and searches, and builds paged grids and a sponsor summary flyout. Each
 * request goes the same way: query parameters or a JSON body are turned into entities, search
 * models or DataListCriteria, passed to SponsorService (and, for the flyout,
 * AcademyLocationService and BillHeaderService), and the results are mapped by the Dozer mapper
 * into WS entities, name/value pairs or GridData. The class keeps no per-request state, only
 * injected collaborators. Each endpoint requires the COREERP authority except
 * findAllActiveSponsor, which also admits PUBLIC.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.SponsorTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSSponsor;
import in.oblaro.academia.common.wsentity.WSSponsorBillingDetails;
import in.oblaro.academia.common.wsentity.WSSponsorDetails;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.SponsorBillReportSearchModel;
import in.oblaro.academia.server.entity.SponsorshipAwardedItem;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.SponsorBillReportGridModel;
import in.oblaro.academia.server.model.SponsorBillingDetailsModel;
import in.oblaro.academia.server.model.SponsorFlyoutModel;
import in.oblaro.academia.server.model.SponsorMasterGridModel;
import in.oblaro.academia.server.model.SponsorMasterGridSearchModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.SponsorshipAwardedItemService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the injected services are wired before the JAX-RS runtime
 * routes requests under the /sponsor path to it.
 */
@Component
@Path("/sponsor")
public class SponsorResource
{
	/**
	 * Package-private rather than private like the other collaborators; almost every endpoint
	 * delegates to this service.
	 */
	@Autowired
	SponsorService sponsorService;

	/**
	 * Converts in both directions: WS payloads into Sponsor entities, and entities, models or raw
	 * Map rows into WS response types.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private SponsorshipAwardedItemService sponsorshipAwardedItemService;

	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSSponsor wsSponsor)
	{
		// The payload is mapped before the duplicate check, so a mapping failure surfaces even
		// when the code already exists.
		Sponsor sponsor = mapper.map(wsSponsor, Sponsor.class);
		// Uniqueness is checked only by sponsorship code; on a clash the client receives 0 instead
		// of an error, so callers must treat 0 as "not created".
		Sponsor oldSponsor = sponsorService.findSponsorBycode(wsSponsor.getSponsorshipCode());
		// a sponsor with this code already exists
		if (oldSponsor != null)
			return 0l;
		// Returns whatever id the service assigns to the new sponsor.
		return sponsorService.create(sponsor);

	}

	@POST
	@Path("/update")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSSponsor wSponsor)
	{
		// The whole payload is mapped and handed over without an existence or duplicate-code check
		// at this layer.
		Sponsor sponsor = mapper.map(wSponsor, Sponsor.class);
		sponsorService.update(sponsor);
	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id)
	{
		// Any exception from the service, whatever its cause, is printed and reported as
		// "DEPENDENCY_EXIST"; clients must compare against the success literal exactly as spelled
		// here.
		try
		{
			sponsorService.delete(id);
			return "SUCEESS";
		} catch (Exception e)
		{
			e.printStackTrace();
			return "DEPENDENCY_EXIST";
		}
	}

	@GET
	@Path("/findById")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSponsor findSponsorById(@QueryParam("id") Long id)
	{
		// The entity is mapped straight to the response type with no extra fields filled in.
		Sponsor sponsor = sponsorService.findById(id);
		return mapper.map(sponsor, WSSponsor.class);

	}

	@GET
	@Path("/pickListSponsors")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPicklist()
	{
		// Builds the pick list from every sponsor, leaving out suspense accounts.
		List<Sponsor> sponsors = sponsorService.findAll();
		List<WSNameValue> wsSponsors = new ArrayList<>();
		for (Sponsor sponsor : sponsors)
		{
			// Only non-suspense sponsors reach the list.
			if (!sponsor.getIsSuspenseAccount())
			{
				WSNameValue wsSponsor = new WSNameValue();
				// The id is set only when a sponsor type exists, so an untyped sponsor appears
				// with a value but no id or code.
				if (sponsor != null && sponsor.getSponsorType() != null)
				{
					wsSponsor.setId(sponsor.getId());
				}
				if (sponsor.getSponsorType() != null)
				{
					// The code is the sponsor type's code value, not the sponsorship code used by
					// the other lookups.
					wsSponsor.setCode(sponsor.getSponsorType().getCodeValue());
				}
				wsSponsor.setValue(sponsor.getSponsorName());
				wsSponsors.add(wsSponsor);
			}
		}
		return wsSponsors;
	}

	@GET
	@Path("/findSponsorDetailsBySponsorNameAndCode")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSponsorDetails> findSponsorDetails(@QueryParam("sponsorNameOrCode") String sponsorNameOrCode,
			@QueryParam("academyLocationIds") String academyLocationId)
	{
		List<Long> academyLocationIds = new ArrayList<Long>();

		// A non-blank id string is parsed by DAOUtil.toLongArray into a fixed-size list; when it
		// is null or blank, the search is limited to the logged-in user's academy location.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase(""))
		{
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else
		{
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// The second filter argument is always null from this endpoint.
		List<Map> sponsors = sponsorService.findSponsorDetails(sponsorNameOrCode,null, academyLocationIds);
		List<WSSponsorDetails> values = new ArrayList<>(sponsors.size());
		for (Map map : sponsors)
		{
			// Each row comes back as a Map and is mapped by key into WSSponsorDetails.
			values.add(mapper.map(map, WSSponsorDetails.class));
		}
		return values;
	}

	@GET
	@Path("/findSponsorBySponsorNameAndCode")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSponsorSS(@QueryParam("qry") String qry)
	{
		List<Sponsor> list = sponsorService.findAllSponsorSS(qry);
		List<WSNameValue> values = new ArrayList<>(list.size());
		for (Sponsor sponsor : list)
		{
			// After the generic mapping, code and value are overwritten with the sponsorship code
			// and sponsor name, so whatever Dozer put there is discarded.
			WSNameValue wsCourse = mapper.map(sponsor, WSNameValue.class);
			wsCourse.setCode(sponsor.getSponsorshipCode());
			wsCourse.setValue(sponsor.getSponsorName());
			values.add(wsCourse);
		}
		return values;
	}

	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll()
	{
		// Unlike the pick list, this includes suspense accounts and leaves the code as the mapper
		// set it.
		List<Sponsor> sponsors = sponsorService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<>(sponsors.size());
		for (Sponsor sponsor : sponsors)
		{
			WSNameValue value = mapper.map(sponsor, WSNameValue.class);
			value.setValue(sponsor.getSponsorName());
			wsNameValues.add(value);
		}
		return wsNameValues;
	}


	@GET
	@Path("/sponsorFlyout")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public SponsorFlyoutModel sponsorFlyout(@QueryParam("sponsorId") Long sponsorId)
	{
		// The flyout is built in steps: the service gives base details, the phone falls back to
		// the cell number, the sponsored-student count is added, and then bill totals are copied
		// from a fee dashlet queried by sponsor id.
		SponsorFlyoutModel sponsorFlyoutModel = sponsorService.sponsorFlyout(sponsorId);
		// fall back to the cell number when no phone number is set
		if ((sponsorFlyoutModel.getPhoneNo() == null || sponsorFlyoutModel.getPhoneNo().isEmpty())
				&& sponsorFlyoutModel.getCellNo() != null)
		{
			sponsorFlyoutModel.setPhoneNo(sponsorFlyoutModel.getCellNo().toString());
		}
		Integer noOfSponsoredStudent = sponsorService.noOfSponsoredStudent(sponsorId);
		sponsorFlyoutModel.setNoOfSponsoredStudents(noOfSponsoredStudent);
		ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria = new ProgSlctnProcessSearchCriteria();
		wsProgSlctnProcessSearchCriteria.setSponsorId(sponsorId);
		// The logged-in location's currency decides whether the billing query is told a base
		// currency is defined; with no currency the flag stays unset.
		AcademyLocation acadLoc = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());
		
		if (acadLoc.getCurrency() != null)
		{
			wsProgSlctnProcessSearchCriteria.setIsALBaseCurrencyDefined(Boolean.TRUE);
		}
		FeeDashletModel dashletModel = billHeaderService.findBillingCountForSponsor(wsProgSlctnProcessSearchCriteria);
		// When the dashlet is null, every amount field keeps whatever sponsorFlyout returned.
		if (dashletModel != null)
		{
			sponsorFlyoutModel.setTotalBillAmount(dashletModel.getTotalBillAmount());
			sponsorFlyoutModel.setTotalReceiptAmount(dashletModel.getTotalReceiptAmount());
			sponsorFlyoutModel.setTotalPaymentAmount(dashletModel.getTotalPaymentAmount());
			sponsorFlyoutModel.setTotalOutStanding(dashletModel.getTotalOutStanding());
			sponsorFlyoutModel.setTotalDiscountAmount(dashletModel.getTotalDiscountAmount());
			sponsorFlyoutModel.setTotalAdvanceFee(dashletModel.getTotalAdvanceFee());
			sponsorFlyoutModel.setTotalAcadInvoiceAmount(dashletModel.getTotalInvoiceAmount());
			sponsorFlyoutModel.setTotalAcadPaymentAmount(dashletModel.getAcadLocCurrency());
			sponsorFlyoutModel.setTotalConvertedOutstanding(dashletModel.getTotalConvertedOutstanding());
			sponsorFlyoutModel.setTotalAcadReceiptAmount(dashletModel.getAcadLocReceiptCurrency());
			// balance = (bills + payments) - (credit notes + receipts)
			sponsorFlyoutModel.setTotalBalance((dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount() : 0)
					+ (dashletModel.getTotalPaymentAmount() != null ? dashletModel.getTotalPaymentAmount() : 0)
					- ((dashletModel.getTotalCreditNoteAmount() != null ? dashletModel.getTotalCreditNoteAmount() : 0)
					+ (dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount() : 0)));
		}
		return sponsorFlyoutModel;
	}

	@GET
	@Path("/findSponsorByNameOrCode")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSponsorByNameOrCode(@QueryParam("sponsorNameOrCode") String sponsorNameOrCode,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("sponsorStatus") String sponsorStatus)
	{
		// Unlike findSponsorDetails, a missing or empty location string leaves the list empty
		// instead of falling back to the logged-in location.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase(""))
		{
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// The flag is inverted: sponsorStatus "true" (any case) sends false to the service, and
		// any other value, including null, sends true.
		boolean status = true;
		if (sponsorStatus != null && sponsorStatus.equalsIgnoreCase("true"))
		{
			status = false;
		}
		List<Sponsor> searchedSponsors = sponsorService.findSponsorsByNameOrCode(sponsorNameOrCode, academyLocationIdList, status);
		return covertSponsorsToNameValues(searchedSponsors);
	}

	private List<WSNameValue> covertSponsorsToNameValues(List<Sponsor> sponsors)
	{
		// Each sponsor becomes one entry whose display value joins code and name, e.g. code SP01
		// and name North gives "SP01 / North".
		List<WSNameValue> sponsorNameValueList = new ArrayList<WSNameValue>(0);
		for (Sponsor sponsor : sponsors)
		{
			WSNameValue sponsorNameValue = new WSNameValue();
			sponsorNameValue.setId(sponsor.getId());
			sponsorNameValue.setCode(sponsor.getSponsorshipCode());
			sponsorNameValue.setValue(sponsor.getSponsorshipCode() + " / " + sponsor.getSponsorName());
			sponsorNameValueList.add(sponsorNameValue);
		}
		return sponsorNameValueList;
	}

	@GET
	@Path("/searchSponsorMasterGrid")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SponsorMasterGridModel> searchSponsorMasterGrid(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("amountRangeFrom") Float amountRangeFrom, @QueryParam("amountRangeTo") Float amountRangeTo, @QueryParam("sponsorId") Long sponsorId,
			@QueryParam("sponsorType") SponsorTypeEnum sponsorType, @QueryParam("academyLocationId") Long academyLocationId)
	{
		// Only the filters given are set on the search model; null parameters stay null and are
		// passed on as they are.
		SponsorMasterGridSearchModel searchModel = new SponsorMasterGridSearchModel();
		searchModel.setAmountRangeFrom(amountRangeFrom);
		searchModel.setAmountRangeTo(amountRangeTo);
		searchModel.setSponsorId(sponsorId);
		searchModel.setSponsorType(sponsorType);
		searchModel.setAcademyLocationId(academyLocationId);
		// Sort, page and limit are turned into paging criteria for the service query.
		DataListCriteria paginationCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<SponsorMasterGridModel> sponsorMasters = sponsorService.searchSponsorMasterGrid(searchModel, paginationCriteria);
		// The total is the size of the list the service returned for this criteria, not a separate
		// count query as in the other grid endpoints.
		Long totalCount = (long) sponsorMasters.size();
		// A page must be supplied, since it is unboxed with intValue() before the grid is built.
		return new GridData<SponsorMasterGridModel>().customPagination(page.intValue(), totalCount.intValue(),  sponsorMasters, limit);
	}

	@GET
	@Path("/sponsoredAmountDetailsForStudent")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSponsorBillingDetails> sponsoredAmountDetailsForStudent(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("studentId") Long studentId, @QueryParam("receiptHeaderId") Long receiptHeaderId,@QueryParam("billHeaderId") Long billHeaderId,@QueryParam("sponsorId") Long sponsorId)
	{
		List<WSSponsorBillingDetails> details;
		DataListCriteria paginationCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The same query runs twice: once with paging criteria for the rows of this page, and once
		// with null criteria so that the size of the unpaged result becomes the grid's total
		// count.
		List<SponsorBillingDetailsModel> sponsorDetails = sponsorService.sponsoredAmountDetailsForStudent(studentId,sponsorId, billHeaderId,paginationCriteria);
		Long totalCount = (long) sponsorService.sponsoredAmountDetailsForStudent(studentId,sponsorId, billHeaderId,null).size();
		details =  new ArrayList<WSSponsorBillingDetails>(sponsorDetails.size());
		for (SponsorBillingDetailsModel model : sponsorDetails)
		{
			// Each billing-details model is mapped one-to-one into its WS form, keeping the
			// service's order.
			details.add(mapper.map(model, WSSponsorBillingDetails.class));
		}
		return new GridData<WSSponsorBillingDetails>(page, totalCount, details, limit);
	}

	@GET
	@Path("/searchSponsorBillingReport")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SponsorBillReportGridModel> searchSponsorBillingReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("sponsorId") Long sponsorId, @QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("studentId") Long studentId, @QueryParam("billingFromDate") String billingFromDate,
			@QueryParam("billingToDate") String billingToDate)
	{
		SponsorBillReportSearchModel searchModel = new SponsorBillReportSearchModel();
		// Location ids and both billing dates arrive as strings and are converted by DAOUtil
		// before the search.
		searchModel.setAcademyLocationIds(DAOUtil.StringConvertToListValues(academyLocationIds));
		searchModel.setSponsorId(sponsorId);
		searchModel.setStudentId(studentId);
		searchModel.setBillingFromDate(DAOUtil.stringToDateConvertion(billingFromDate));
		searchModel.setBillingToDate(DAOUtil.stringToDateConvertion(billingToDate));
		DataListCriteria paginationCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<SponsorBillReportGridModel> sponsorBills = sponsorService.searchSponsorBillingReport(searchModel, paginationCriteria);
		// As in sponsoredAmountDetailsForStudent, the report is queried a second time without
		// paging only to count the total rows.
		long totalCount = sponsorService.searchSponsorBillingReport(searchModel, null).size();
		return new GridData<SponsorBillReportGridModel>(page, totalCount, sponsorBills, limit);
	}

	@GET
	@Path("/findSponsorList")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSponsorDetails> findSponsorList(@QueryParam("sponsorNameOrCode") String sponsorNameOrCode,@QueryParam("academyLocationIds") String academyLocationId)
	{
		// Uses the same location fallback as findSponsorDetails: the ids given, or else the
		// logged-in location alone.
		List<Long> academyLocationIds = new ArrayList<Long>();

		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase(""))
		{
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else
		{
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// The second filter argument is always null here, as in findSponsorDetails.
		List<Map> sponsors = sponsorService.findSponsorList(sponsorNameOrCode, null,academyLocationIds);
		List<WSSponsorDetails> values = new ArrayList<>(sponsors.size());
		for (Map map : sponsors)
		{
			values.add(mapper.map(map, WSSponsorDetails.class));
		}
		return values;
	}

	@GET
	@Path("/findAllSponsor")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSponsorDetails> findAllSponsor(@QueryParam("sponsorNameOrCode") String sponsorNameOrCode)
	{
		// Every row from the service is mapped; the request parameter plays no part in the query.
		List<Map> sponsors = sponsorService.findAllSponsor();
		List<WSSponsorDetails> values = new ArrayList<>(sponsors.size());
		for (Map map : sponsors)
		{
			values.add(mapper.map(map, WSSponsorDetails.class));
		}
		return values;
	}
	
	// builds a "CODE amount" list, one entry per currency, of all sponsored amounts
	private String findSponsoredAmount(Long sponsorId)
	{
		// Gathers every awarded item for the sponsor, with no second filter, and groups the
		// sponsored amounts by the currency of each item's fee plan.
		List<SponsorshipAwardedItem> awardeeListForConsolidation = sponsorshipAwardedItemService.findSponsoredStudentsBySponsorId(sponsorId, null);
		Map<Long,Double> currencyToSum = new HashMap<>(0);
		Map<Long, String>  currencyToCode = new HashMap<>(0);
		Set<Long> currencyIds = new HashSet<>(0);
		awardeeListForConsolidation.forEach(model -> {
			// The first item for a currency id starts its sum, and later items are added to it as
			// doubles.
			if(currencyToSum.get(model.getFeePlan().getCurrency().getId()) != null) {
				currencyToSum.put(model.getFeePlan().getCurrency().getId(), model.getTotalSponsoredAmount().doubleValue() + currencyToSum.get(model.getFeePlan().getCurrency().getId()).doubleValue());
			}
			else {
				currencyToSum.put(model.getFeePlan().getCurrency().getId(), model.getTotalSponsoredAmount().doubleValue());
			}
			// The code for each currency id is overwritten on each item, so the last item's code
			// wins.
			currencyToCode.put(model.getFeePlan().getCurrency().getId(), model.getFeePlan().getCurrency().getCurrencyCode());
			currencyIds.add(model.getFeePlan().getCurrency().getId());
		});
		
		// Stays null when the sponsor has no awarded items.
		String totalAmountSponsoredTillDate = null;
		// The order of entries follows HashSet iteration, which is unspecified; items of 100.0 and
		// 50.5 in INR and 20.0 in USD give "INR 150.5,USD 20.0" or "USD 20.0,INR 150.5".
		for(Long currencyId : currencyIds) {
			if(totalAmountSponsoredTillDate == null) {
				totalAmountSponsoredTillDate =  currencyToCode.get(currencyId) + " " +currencyToSum.get(currencyId);
			}
			else {
				totalAmountSponsoredTillDate = totalAmountSponsoredTillDate + "," + currencyToCode.get(currencyId) + " " +currencyToSum.get(currencyId);
			}
		}
		return totalAmountSponsoredTillDate;
	}

	@GET
	@Path("/findAllSponsorForScholarship")
	@ApiOperation(value = "No Description Available", response = in.oblaro.academia.common.wsentity.WSNameValue.class, responseContainer = "List")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<in.oblaro.academia.common.wsentity.WSNameValue> findAllSponsorForScholarship(@ApiParam("Qry") @QueryParam("qry") String qry)
	{
		// Returns the service's name/value list unchanged.
		return sponsorService.getSponsorForScholarship(qry);
	}

	@GET
	@Path("/findUniqueSponsorName")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findUniqueSponsorName(@QueryParam("sponsorName") String sponsorName,@QueryParam("sponsorId") Long sponsorId)
	{
		// Both the name and the sponsor id are passed to the service, which decides uniqueness and
		// returns the Boolean as is.
		return sponsorService.findUniqueSponsorName(sponsorName, sponsorId);
	}

	@GET
	@Path("/findAllActiveSponsor")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSSponsorDetails> findAllActiveSponsor(@QueryParam("qry") String qry)
	{
		// This is the only endpoint that also admits the PUBLIC authority; rows come back as Maps
		// and are mapped into WSSponsorDetails.
		List<Map> sponsors = sponsorService.findAllActiveSponsor(qry);
		List<WSSponsorDetails> values = new ArrayList<>(sponsors.size());
		for (Map map : sponsors)
		{
			values.add(mapper.map(map, WSSponsorDetails.class));
		}
		return values;
	}
}
