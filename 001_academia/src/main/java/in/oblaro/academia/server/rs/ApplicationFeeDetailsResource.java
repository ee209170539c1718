/*
 * Serves read-only JSON endpoints, open to the COREERP authority, that list an application's fee
 * refunds, payments received and payment refunds as paged grids, and a check that rejects a repeat
 * payment for a fee stage. Each list endpoint builds paging criteria from sort, page and limit
 * through ResourceUtils. It fetches models from ApplicationFeeDetailsService and maps each one to
 * its web entity with the shared Dozer mapper. It then wraps the rows and a total count in
 * GridData. The private GridData subclasses give Swagger a concrete response type for each generic
 * grid.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicationFeeRefundDetails;
import in.oblaro.academia.common.wsentity.WSApplicationPaymentReceived;
import in.oblaro.academia.common.wsentity.WSApplicationPaymentRefundDetails;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ApplicationFeeHeadDetailsModel;
import in.oblaro.academia.server.model.ApplicationFeeRefundDetailsModel;
import in.oblaro.academia.server.model.ApplicationPaymentReceivedModel;
import in.oblaro.academia.server.model.ApplicationPaymentRefundModel;
import in.oblaro.academia.server.service.ApplicationFeeDetailsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationFeeDetails")
@Api(value = "Application Fee Details")
public class ApplicationFeeDetailsResource {
	@Autowired
	private ApplicationFeeDetailsService applicationFeeDetailsService;

	@Autowired
	private DozerBeanMapper beanMapper;

	/**
	 * Empty concrete subclass of GridData for payment-received rows, so the ApiOperation response
	 * attribute can name a non-generic class; the two classes below do the same for their element
	 * types.
	 */
	private class GridDataWSApplicationPaymentReceived extends GridData<WSApplicationPaymentReceived> {

	}

	private class GridDataWSApplicationFeeRefundDetails extends GridData<WSApplicationFeeRefundDetails> {

	}

	private class GridDataWSApplicationPaymentRefundDetails extends GridData<WSApplicationPaymentRefundDetails> {

	}

	@GET
	@Path("/findAllApplicationRefundDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	 @ApiOperation(value = "No Description Available", response = GridDataWSApplicationFeeRefundDetails.class)
	public GridData<WSApplicationFeeRefundDetails> findAllApplicationRefundDetails(
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Application Id") @QueryParam("applicationId") Long applicationId) {
		// Page, limit and sort reach the service only through this criteria object, which is
		// passed to the row query but not to the count query below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ApplicationFeeRefundDetailsModel> applicationFeeRefundDetailsModels = applicationFeeDetailsService
				.findAllApplicationRefundDetails(dataListCriteria, applicationId);
		// The total is the size of a second list fetched for the same application without the
		// paging criteria; only its size is used, never its rows.
		List<ApplicationFeeDetails> list = applicationFeeDetailsService
				.findTotalCountApplicationRefundDetails(applicationId);
		Long totalCount = Long.valueOf(list.size());
		List<WSApplicationFeeRefundDetails> applicationFeeRefundDetails = new ArrayList<WSApplicationFeeRefundDetails>(
				applicationFeeRefundDetailsModels.size());
		for (ApplicationFeeRefundDetailsModel applicationFeeRefundDetailsModel : applicationFeeRefundDetailsModels) {
			WSApplicationFeeRefundDetails details = beanMapper.map(applicationFeeRefundDetailsModel,
					WSApplicationFeeRefundDetails.class);
			// A refund with no recorded amount is sent as 0.0 rather than null, so the JSON
			// carries a number for refundedAmount on every row.
			if (details.getRefundedAmount() == null) {
				details.setRefundedAmount((double) 0);
			}
			applicationFeeRefundDetails.add(details);
		}
		return new GridData<WSApplicationFeeRefundDetails>(page, totalCount,
				applicationFeeRefundDetails, limit);
	}

	@GET
	@Path("/findAllApplicationPaymentReceivedDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSApplicationPaymentReceived.class)
	public GridData<WSApplicationPaymentReceived> findAllApplicationPaymentReceivedDetails(
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Application Id") @QueryParam("applicationId") Long applicationId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ApplicationPaymentReceivedModel> applicationPaymentReceivedModels = applicationFeeDetailsService
				.findAllApplicationPaymentReceivedDetails(dataListCriteria, applicationId);

		List<WSApplicationPaymentReceived> applicationPaymentReceiveds = new ArrayList<>(
				applicationPaymentReceivedModels.size());
		// Fee paid is derived per payment by summing the adjusted amounts of its fee head lines,
		// and it is set on the model before mapping so the web entity carries it; heads of 500.0
		// and 250.0 give 750.0, and an empty head list gives 0.0.
		for (ApplicationPaymentReceivedModel model : applicationPaymentReceivedModels) {
			List<ApplicationFeeHeadDetailsModel> feePaidModels = model.getApplicationFeeHeadDetailsModels();
			Double feeAmount = 0.0;
			for (ApplicationFeeHeadDetailsModel feePaidModel : feePaidModels) {
				feeAmount += feePaidModel.getAdjustedAmount();
			}
			model.setFeePaid(feeAmount);
			applicationPaymentReceiveds.add(beanMapper.map(model, WSApplicationPaymentReceived.class));
		}
		// Unlike the other two grids, the total here is the number of rows the service returned
		// for these criteria, and the grid is built through customPagination with page and total
		// narrowed to int.
		Long totalCount = Long.valueOf(applicationPaymentReceiveds.size());
		GridData<WSApplicationPaymentReceived> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), applicationPaymentReceiveds,
				limit);
		return gridData;
	}

	@GET
	@Path("/findAllApplicantPaymentRefundDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	 @ApiOperation(value = "No Description Available", response = GridDataWSApplicationPaymentRefundDetails.class)
	public GridData<WSApplicationPaymentRefundDetails> findAllApplicantPaymentRefundDetails(
			@ApiParam("Page") @QueryParam("page") Long page, @ApiParam("Limit") @QueryParam("limit") int limit,
			@ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Application Id") @QueryParam("applicationId") Long applicationId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ApplicationPaymentRefundModel> applicantPaymentRefundDetails = applicationFeeDetailsService
				.findAllApplicantPaymentRefundDetails(dataListCriteria, applicationId);
		// The total comes from a dedicated count call on the service rather than from the size of
		// a list.
		Long totalCount = applicationFeeDetailsService.totalCountOfApplicantPaymentRefunded(applicationId);
		List<WSApplicationPaymentRefundDetails> models = new ArrayList<>(applicantPaymentRefundDetails.size());
		for (ApplicationPaymentRefundModel model : applicantPaymentRefundDetails) {
			models.add(beanMapper.map(model, WSApplicationPaymentRefundDetails.class));
		}
		return new GridData<WSApplicationPaymentRefundDetails>(page,
				totalCount, models, limit);
	}

	@GET
	@Path("/checkForPayment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = boolean.class)
	public boolean checkForPayment(@ApiParam("Application Id") @QueryParam("applicationId") Long applicationId,
			@ApiParam("Fee Stage Name") @QueryParam("feeStageName") String feeStageName) {
		// Acts as a guard: when the service reports a payment already made for this application
		// and fee stage, the request fails with a PAYMENT_ALREADY_DONE validation error, so the
		// only value this method returns is false, meaning no payment was found.
		boolean isPaymentDone = applicationFeeDetailsService.checkForPayment(applicationId, feeStageName);
		if (isPaymentDone) {
			throw new AcademiaApplicationException("PAYMENT_ALREADY_DONE", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return false;
	}
}
