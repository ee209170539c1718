/*
 * Serves GET endpoints that list fee adjustment and settlement rows for bills, receipts and
 * payments, each guarded by a Spring Security authority check. Each grid endpoint follows the same
 * path. It builds sort and paging criteria from the query string, fetches model rows from
 * FeeAdjustmentDetailsService, and maps each row to a WS response type with the shared Dozer
 * mapper. It then wraps the list with page, limit and a total count in GridData. The bill-header
 * grid also merges receipt rows for a payment, sorts them, and can roll rows up by grouping fee
 * head. The two injected fields are the only state the endpoints share.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSBillHeaderAdjustmentDetails;
import in.oblaro.academia.common.wsentity.WSReceiptAndPaymentAdjustmentDetails;
import in.oblaro.academia.common.wsentity.WSViewSettlementDetails;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.model.BillHeaderAdjustmentDetailsModel;
import in.oblaro.academia.server.model.FeeAdjustementIntegrationModel;
import in.oblaro.academia.server.model.ReceiptAndPaymentHeaderDetailsModel;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/feeAdjustmentDetails")
@Api(value = "Fee Adjustment Details")
public class FeeAdjustmentDetailsResource {
	/**
	 * Dozer mapper shared by every endpoint to copy service models into the WS* response types by
	 * matching property names.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeeAdjustmentDetailsService feeAdjustmentDetailsService;

	/**
	 * Returns bill-header adjustment rows for the given receipt, payment, bill or student, plus
	 * receipt-header rows when a payment header is given, newest first and with only positive
	 * adjusted amounts.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSBillHeaderAdjustmentDetails.class)
	public GridData<WSBillHeaderAdjustmentDetails> findByCriteriaForBillHeaderDetails(
			@ApiParam(value = "page") @QueryParam("page") Long page, @ApiParam(value = "limit") @QueryParam("limit") int limit,
			@ApiParam(value = "sort") @QueryParam("sort") String sort,
			@ApiParam(value = "receiptHeaderId") @QueryParam("receiptHeaderId") Long receiptHeaderId,
			@ApiParam(value = "paymentHeaderId") @QueryParam("paymentHeaderId") Long paymentHeaderId,
			@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId,
			@ApiParam(value = "billHeaderId") @QueryParam("billHeaderId") Long billHeaderId, @QueryParam("screen") String screen, 
			@QueryParam("portalId") Long portalId) {

		// The criteria carry sort, page and limit. The search text is set to the screen only for
		// the profile screen, so other screen values do not narrow the paged query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		if (screen != null && screen.equalsIgnoreCase("profile")) {
			dataListCriteria.setSearchText(screen);
		}
		List<BillHeaderAdjustmentDetailsModel> billHeaderDetails = feeAdjustmentDetailsService
				.findByCriteriaForBillHeaderDetails(dataListCriteria, receiptHeaderId, paymentHeaderId, billHeaderId,
						studentId);
		// Starts empty so the concat below still works when no payment header id is passed.
		List<BillHeaderAdjustmentDetailsModel> receiptHeaderDetailsForPayment = new ArrayList<>();
		if (paymentHeaderId != null) {
			receiptHeaderDetailsForPayment = feeAdjustmentDetailsService

					.findByCriteriaForReceiptHeaderDetailsForPayment(dataListCriteria, paymentHeaderId, studentId);

		}
		// Merges both lists, drops null entries, and orders by lastUpdate newest first with
		// missing timestamps last. For example, rows updated at 10:00, never and 09:00 come out as
		// 10:00, 09:00, then the one with no timestamp.
		List<BillHeaderAdjustmentDetailsModel> feeAdjustmentDetails = Stream.concat(billHeaderDetails.stream(),
				receiptHeaderDetailsForPayment.stream()).filter(Objects::nonNull)
				.sorted(Comparator.comparing(BaseEntity::getLastUpdate, Comparator.nullsLast(Comparator.reverseOrder())))
				.collect(Collectors.toList());

		// The total comes from a query with null criteria. It counts only bill-header rows, not
		// the receipt rows merged above, and it counts them before the positive-amount filter
		// below.
		Long totalCount = (long) feeAdjustmentDetailsService.findByCriteriaForBillHeaderDetails(null, receiptHeaderId,
				paymentHeaderId, billHeaderId, studentId).size();
		// When any screen value is given, the total is recomputed from a criteria holding only
		// that screen as search text, replacing the null-criteria count.
		if (screen != null) {
			DataListCriteria dlCriteria = new DataListCriteria();
			dlCriteria.setSearchText(screen);
			totalCount = (long) feeAdjustmentDetailsService.findByCriteriaForBillHeaderDetails(dlCriteria, receiptHeaderId,
					paymentHeaderId, billHeaderId, studentId).size();
		}

		// Set once any row is rolled up into its grouping fee head; it turns on the de-duplication
		// pass below.
		Boolean flag = false;
		List<WSBillHeaderAdjustmentDetails> wsBillHeaderAdjustmentDetails = new ArrayList<>(feeAdjustmentDetails.size());
		for (BillHeaderAdjustmentDetailsModel adjustmentDetails : feeAdjustmentDetails) {
			// Rows with a zero or negative adjusted amount are not returned, although they still
			// feed the group sums below.
			if (adjustmentDetails.getFeeAdjustedAmount() > 0) {
				// Grouping applies only when portalId is 3 or 7 and the mapped row is flagged as a
				// grouping fee head. The literals 03 and 07 are octal in Java, but they equal
				// decimal 3 and 7.
				WSBillHeaderAdjustmentDetails data = mapper.map(adjustmentDetails, WSBillHeaderAdjustmentDetails.class);
				// Grouping Fee Head
		    	if (portalId != null && (portalId == 03 || portalId == 07)&& data.getWhetherGroupingFeeHead()) {
		    		Double feeAmount = 0.0;
	        		Double billableAmount = 0.0;
	        		Double feeAdjustedAmount = 0.0;
	        		// Sums fee, billable and adjusted amounts over every row in the merged list
	        		// that shares this grouping fee head id, including rows skipped by the
	        		// positive check. For example, two rows in one group with adjusted amounts 100
	        		// and 50 each become a row named after the group with 150.
	        		for (BillHeaderAdjustmentDetailsModel adjustmentDetail : feeAdjustmentDetails) {
	        			
	        			if (adjustmentDetail.getWhetherGroupingFeeHead() && adjustmentDetail.getGroupingFeeHeadId() == data.getGroupingFeeHeadId()) {
	        			
							feeAmount += adjustmentDetail.getFeeAmount();
							billableAmount += adjustmentDetail.getBillableAmount();
							feeAdjustedAmount += adjustmentDetail.getFeeAdjustedAmount();
	        			}
					}
	        		
	        		// The group name replaces the fee head name so that the de-duplication pass
	        		// below sees every row of one group under the same key.
	        		data.setFeeHeadName(data.getGroupingFeeHeadName());
	        		data.setFeeAmount(feeAmount);
	        		data.setBillableAmount(billableAmount);
	        		data.setFeeAdjustedAmount(feeAdjustedAmount);
	        		flag = true;
	        	}        		
	        		// Grouped and ungrouped rows are both added; the rolled-up duplicates are
	        		// removed afterwards.
	        		wsBillHeaderAdjustmentDetails.add(data);
			}
		}
		Map<String, List<WSBillHeaderAdjustmentDetails>> hashmap = new HashMap<String, List<WSBillHeaderAdjustmentDetails>>();
		List<WSBillHeaderAdjustmentDetails> finalWSBillHeaderAdjustmentDetails= new ArrayList<>();
		// Keeps only the first row for each fee head name, in the sorted order, so the identical
		// group rows from the loop collapse to one. Once any grouping happened, this also
		// collapses ungrouped rows that share a fee head name.
		if(flag) {
			for (WSBillHeaderAdjustmentDetails ws : wsBillHeaderAdjustmentDetails) {
				
					// Putting the same list back leaves the map unchanged, so a later row with an
					// already seen name is simply dropped.
					if (hashmap.get(ws.getFeeHeadName()) != null) {
						List<WSBillHeaderAdjustmentDetails> existingList = hashmap.get(ws.getFeeHeadName());
						hashmap.put(ws.getFeeHeadName(), existingList);
					} else {
					
						finalWSBillHeaderAdjustmentDetails.add(ws);
						// Every key points to the one result list; the map only serves as a record
						// of names already seen.
						hashmap.put(ws.getFeeHeadName(), finalWSBillHeaderAdjustmentDetails);
					}
				}
			
		}		
			

		GridData<WSBillHeaderAdjustmentDetails> gridData=null;
		// The de-duplicated list is non-empty exactly when grouping happened, because the first
		// row is always kept; otherwise the full mapped list is returned.
		if(finalWSBillHeaderAdjustmentDetails.size()>0)
		{
		 gridData = new GridData<WSBillHeaderAdjustmentDetails>(page, totalCount,
				    finalWSBillHeaderAdjustmentDetails, limit);
		}else {
			 gridData = new GridData<WSBillHeaderAdjustmentDetails>(page, totalCount,
						wsBillHeaderAdjustmentDetails, limit);
		}
		return gridData;

	}

	/**
	 * Named subclass used only as the response type in the ApiOperation annotations, because a
	 * Java class literal cannot carry the generic argument of GridData.
	 */
	private class GridDataWSBillHeaderAdjustmentDetails extends GridData<WSBillHeaderAdjustmentDetails> {

	}

	/**
	 * Pages the receipt and payment header rows for a bill within a raise-bill category. The total
	 * is the size of a separate service lookup that takes no paging criteria, rather than the size
	 * of this page.
	 */
	@GET
	@Path("/gridDataForReceiptAndPaymentHeaderDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSReceiptAndPaymentAdjustmentDetails> findByCriteriaForReceiptHeaderAndPaymentHeaderDetails(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("billHeaderId") Long billHeaderId, @QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ReceiptAndPaymentHeaderDetailsModel> receiptAndPaymentHeaderDetailsModels = this.feeAdjustmentDetailsService
				.findByCriteriaForReceiptHeaderAndPaymentHeaderDetails(dataListCriteria, billHeaderId, raiseBillCategory);
		List<FeeAdjustmentDetails> feeAdjustmentDetails = this.feeAdjustmentDetailsService
				.findTotalCountOfReceiptAndPaymentHeaderDetails(billHeaderId, raiseBillCategory);
		Long totalCount = (long) feeAdjustmentDetails.size();
		List<WSReceiptAndPaymentAdjustmentDetails> wsReceiptAndPaymentAdjustmentDetails = new ArrayList<>(
				receiptAndPaymentHeaderDetailsModels.size());
		for (ReceiptAndPaymentHeaderDetailsModel receiptAndPaymentHeaderDetailsModel : receiptAndPaymentHeaderDetailsModels) {
			wsReceiptAndPaymentAdjustmentDetails.add(mapper.map(receiptAndPaymentHeaderDetailsModel,
					WSReceiptAndPaymentAdjustmentDetails.class));
		}
		return new GridData<WSReceiptAndPaymentAdjustmentDetails>(
				page, totalCount, wsReceiptAndPaymentAdjustmentDetails, limit);
	}

	/**
	 * Lists settlement rows for a bill within a raise-bill category and maps every row without
	 * filtering.
	 */
	@GET
	@Path("/findByCriteriaForManageBillSettelementDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSViewSettlementDetails> findByCriteriaForManageBillSettelementDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("billHeaderId") Long billHeaderId, @QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ViewSettelementDetailModel> viewSettelementDetailModels = feeAdjustmentDetailsService
				.findByCriteriaForManageBillSettelementDetails(dataListCriteria, billHeaderId, raiseBillCategory);

		// The total is the size of the list just fetched with the paging criteria, not the result
		// of a separate count query.
		Long totalCount = (long) viewSettelementDetailModels.size();
		List<WSViewSettlementDetails> wsViewSettlementDetails = new ArrayList<>(viewSettelementDetailModels.size());
		for (ViewSettelementDetailModel viewSettelementDetailModel : viewSettelementDetailModels) {
			WSViewSettlementDetails wsViewSettlementDetail = mapper.map(viewSettelementDetailModel,
					WSViewSettlementDetails.class);
						wsViewSettlementDetails.add(wsViewSettlementDetail);
		}
		return new GridData<WSViewSettlementDetails>(page, totalCount,
				wsViewSettlementDetails, limit);
	}

	/**
	 * Lists settlement view rows for a bill fee rule stage; the total is taken from the fetched
	 * list, as in the endpoint above.
	 */
	@GET
	@Path("/findByCriteriaForManageSettelementViewDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSViewSettlementDetails> findByCriteriaForManageSettelementViewDetails(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("billFeeRuleStageId") Long billFeeRuleStageId, @QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ViewSettelementDetailModel> viewSettelementDetailModels = feeAdjustmentDetailsService
				.findByCriteriaForManageSettelementViewDetails(dataListCriteria, billFeeRuleStageId, raiseBillCategory);

		Long totalCount = (long) viewSettelementDetailModels.size();
		List<WSViewSettlementDetails> wsViewSettlementDetails = new ArrayList<>(viewSettelementDetailModels.size());
		for (ViewSettelementDetailModel viewSettelementDetailModel : viewSettelementDetailModels) {
			WSViewSettlementDetails wsViewSettlementDetail = mapper.map(viewSettelementDetailModel,
					WSViewSettlementDetails.class);
			// Rows without a positive adjusted amount are dropped after counting, so the total can
			// exceed the number of rows returned.
			if (wsViewSettlementDetail.getAdjustedAmount() > 0) {
				wsViewSettlementDetails.add(wsViewSettlementDetail);
			}
		}
		return new GridData<WSViewSettlementDetails>(page, totalCount,
				wsViewSettlementDetails, limit);
	}

	/**
	 * Follows the flow of the bill-header grid without the payment merge, sorting or grouping. It
	 * returns positive-adjustment rows only and takes the total from a null-criteria query, which
	 * is replaced by a screen-only query when a screen is given.
	 */
	@GET
	@Path("/findByCriteriaForUserCollectionReportBillHeaderDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSBillHeaderAdjustmentDetails.class)
	public GridData<WSBillHeaderAdjustmentDetails> findByCriteriaForUserCollectionReportBillHeaderDetails(
			@ApiParam(value = "page") @QueryParam("page") Long page, @ApiParam(value = "limit") @QueryParam("limit") int limit,
			@ApiParam(value = "sort") @QueryParam("sort") String sort,
			@ApiParam(value = "receiptHeaderId") @QueryParam("receiptHeaderId") Long paymentHeaderId,
			@ApiParam(value = "paymentHeaderId") @QueryParam("paymentHeaderId") Long receiptHeaderId,
			@ApiParam(value = "Student Id") @QueryParam("studentId") Long studentId,
			@ApiParam(value = "billHeaderId") @QueryParam("billHeaderId") Long billHeaderId, @QueryParam("screen") String screen) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		if (screen != null && screen.equalsIgnoreCase("profile")) {
			dataListCriteria.setSearchText(screen);
		}
		List<BillHeaderAdjustmentDetailsModel> feeAdjustmentDetails = feeAdjustmentDetailsService
				.findByCriteriaForUserCollectionReportBillHeaderDetails(dataListCriteria, receiptHeaderId,
						paymentHeaderId, billHeaderId, studentId);

		Long totalCount = (long) this.feeAdjustmentDetailsService
				.findByCriteriaForUserCollectionReportBillHeaderDetails(null, receiptHeaderId, paymentHeaderId,
						billHeaderId, studentId)
				.size();
		if (screen != null) {
			DataListCriteria dlCriteria = new DataListCriteria();
			dlCriteria.setSearchText(screen);
			totalCount = (long) this.feeAdjustmentDetailsService
					.findByCriteriaForUserCollectionReportBillHeaderDetails(dlCriteria, receiptHeaderId, paymentHeaderId,
							billHeaderId, studentId)
					.size();
		}

		List<WSBillHeaderAdjustmentDetails> wsBillHeaderAdjustmentDetails = new ArrayList<>(feeAdjustmentDetails.size());
		for (BillHeaderAdjustmentDetailsModel adjustmentDetails : feeAdjustmentDetails) {
			if (adjustmentDetails.getFeeAdjustedAmount() > 0) {
				wsBillHeaderAdjustmentDetails.add(mapper.map(adjustmentDetails, WSBillHeaderAdjustmentDetails.class));
			}

		}
		return new GridData<WSBillHeaderAdjustmentDetails>(page, totalCount,
				wsBillHeaderAdjustmentDetails, limit);
	}

	/**
	 * Looks up settlement details by bill number. Unlike the grids, it also accepts the PUBLIC
	 * authority and returns the service models directly, without Dozer mapping.
	 */
	@GET
	@Path("/getBillSettlementList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by criteria", response = FeeAdjustementIntegrationModel.class, responseContainer = "List")
	public List<FeeAdjustementIntegrationModel> getBillSettlementList(
			@ApiParam(value = "Bill No") @QueryParam("billNo") String billNo) {
		// A null, empty or whitespace-only bill number returns an empty list without calling the
		// service.
		if (StringUtils.isBlank(billNo)) {
			return new ArrayList<>();
		}
		return this.feeAdjustmentDetailsService
				.getSettlementDetails(billNo);
	}
}
