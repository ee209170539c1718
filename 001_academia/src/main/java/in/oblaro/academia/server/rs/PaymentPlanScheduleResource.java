/*
 * REST endpoints under /paymentPlanSchedule that move payment plan schedules between
 * WSPaymentPlanSchedule transfer objects and PaymentPlanSchedule entities. They use the Dozer
 * mapper for the conversion and PaymentPlanScheduleService for storage. Every endpoint requires
 * the COREERP authority. Writes map the request body to an entity and hand it to the service, and
 * reads map entities back. The per-plan listing also asks PaymentPlanService for the plan's
 * enrollment status, stamps each row with today's date and sends zero amounts as null.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.service.PaymentPlanScheduleService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/paymentPlanSchedule")
public class PaymentPlanScheduleResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PaymentPlanScheduleService PaymentPlanScheduleService;

	@Autowired
	private PaymentPlanService PaymentPlanService;


	/**
	 * Returns one page of schedules for a grid, together with the total row count the grid needs
	 * for its pager.
	 */
	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentPlanSchedule> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PaymentPlanSchedule> PaymentPlanScheduleList = PaymentPlanScheduleService.gridData(dataListCriteria);
		// The total comes from a second, unpaged call (null criteria) whose result size is
		// counted. With 45 stored rows and limit 10, a page holds the rows the service returns for
		// the criteria, and totalCount is 45.
		Long totalCount = (long) PaymentPlanScheduleService.gridData(null).size();
		List<WSPaymentPlanSchedule> wsPaymentPlanScheduleList = new ArrayList<>(PaymentPlanScheduleList.size());

		for (PaymentPlanSchedule PaymentPlanSchedule : PaymentPlanScheduleList) {
			WSPaymentPlanSchedule wsPaymentPlanSchedule = mapper.map(PaymentPlanSchedule, WSPaymentPlanSchedule.class);
			wsPaymentPlanScheduleList.add(wsPaymentPlanSchedule);
		}

		return new GridData<WSPaymentPlanSchedule>(page, totalCount,
				wsPaymentPlanScheduleList, limit);
	}

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPaymentPlanSchedule wsPaymentPlanSchedule) {
		PaymentPlanSchedule PaymentPlanSchedule = mapper.map(wsPaymentPlanSchedule, PaymentPlanSchedule.class);
		return PaymentPlanScheduleService.create(PaymentPlanSchedule);
	}

	/**
	 * Maps every element and passes the whole list to createAll in a single call. An empty request
	 * list reaches createAll as an empty list.
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSPaymentPlanSchedule> wsPaymentPlanScheduleList) {
		List<PaymentPlanSchedule> PaymentPlanScheduleList = new ArrayList<PaymentPlanSchedule>(
				wsPaymentPlanScheduleList.size());
		for (WSPaymentPlanSchedule wsPaymentPlanSchedule : wsPaymentPlanScheduleList) {
			PaymentPlanScheduleList.add(mapper.map(wsPaymentPlanSchedule, PaymentPlanSchedule.class));
		}
		PaymentPlanScheduleService.createAll(PaymentPlanScheduleList);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSPaymentPlanSchedule wsPaymentPlanSchedule) {
		PaymentPlanSchedule PaymentPlanSchedule = mapper.map(wsPaymentPlanSchedule, PaymentPlanSchedule.class);
		PaymentPlanScheduleService.update(PaymentPlanSchedule);
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		PaymentPlanScheduleService.delete(id);
		// Echoes the requested id once the service delete returns without throwing.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentPlanSchedule findById(@QueryParam("id") Long id) {
		PaymentPlanSchedule PaymentPlanSchedule = PaymentPlanScheduleService.findById(id);
		return mapper.map(PaymentPlanSchedule, WSPaymentPlanSchedule.class);
	}

	/**
	 * Lists the schedules of one payment plan and enriches each row with data that is not on the
	 * schedule entity.
	 */
	@GET
	@Path("/findPaymentPlanSchedulesByPaymentPlanId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPaymentPlanSchedule> findPaymentPlanScheduleByPaymentPlanId(
			@QueryParam("paymentPlanId") Long paymentPlanId) {
		List<PaymentPlanSchedule> paymentPlanSchedules = PaymentPlanScheduleService
				.findPaymentPlanScheduleByPaymentPlanId(paymentPlanId);
		// The plan comes back as a raw Map, and its enrollmentStatus entry is cast to
		// EnrollmentStatus below.
		Map paymentPlanModel = PaymentPlanService.findByPaymentPlanId(paymentPlanId);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// The date is taken once before the loop, so every row carries the same day string in
		// yyyy-MM-dd form.
		Date todaysDate = new Date();
		List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = new ArrayList<WSPaymentPlanSchedule>(
				paymentPlanSchedules.size());
		for (PaymentPlanSchedule paymentPlanSchedule : paymentPlanSchedules) {
			WSPaymentPlanSchedule wsPaymentPlanSchedule = mapper.map(paymentPlanSchedule,
					WSPaymentPlanSchedule.class);
			// When there is no plan map, or the map has no enrollmentStatus, the row is marked
			// UNENROLLED.
			if (paymentPlanModel != null && paymentPlanModel.get("enrollmentStatus") != null) {
				wsPaymentPlanSchedule.setEnrollmentStatus((EnrollmentStatus) (paymentPlanModel.get("enrollmentStatus")));
			} else {
				wsPaymentPlanSchedule.setEnrollmentStatus(EnrollmentStatus.UNENROLLED);
			}

			String todaysDateString = dateFormat.format(todaysDate);
			try {
				wsPaymentPlanSchedule.setTodaysDate(todaysDateString);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A zero amount is sent as null and any other amount is kept: 0.00 becomes null, while
			// 1500 stays 1500.
			if (paymentPlanSchedule.getAmount().doubleValue() != 0) {
				wsPaymentPlanSchedule.setAmount(paymentPlanSchedule.getAmount());
			} else {
				wsPaymentPlanSchedule.setAmount(null);
			}

			// Copies the payment date explicitly after mapping, so this value replaces whatever
			// the mapper set.
			wsPaymentPlanSchedule.setPaymentDate(paymentPlanSchedule.getPaymentDate());
			wsPaymentPlanSchedules.add(wsPaymentPlanSchedule);
		}
		return wsPaymentPlanSchedules;
	}

}
