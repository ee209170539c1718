/*
 * Exposes REST endpoints under /paymentGroupAcademyLocations that link seat configurations and
 * period configurations to payment groups, each guarded by the COREERP authority. Creation is the
 * involved path. Incoming web entities are converted with Dozer, and divideMappedAndUnmapped
 * splits them into pairs already active in storage and new ones. The new ones are persisted, then
 * each fee plan already generated for the group gets one fee plan location row per new seat
 * configuration. The reply is either a plain success marker or an HTML list of the pairs that were
 * already mapped, while the other endpoints delegate to the services and convert between entity
 * and web forms.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSPaymentGroupAcademyLocations;
import in.oblaro.academia.common.wsentity.WSPaymentGroupMappingGrid;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.entity.PaymentGroupAcademyLocations;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.PaymentGroupAcademyLocationsService;
import in.oblaro.academia.server.service.PaymentGroupService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/paymentGroupAcademyLocations")
public class PaymentGroupAcademyLocationsResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PaymentGroupAcademyLocationsService paymentGroupAcademyLocationsService;

	@Autowired
	private PaymentGroupService paymentGroupService;

	@Autowired
	private FeePlanAcademyLocationService feePlanAcademyLocationService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(List<WSPaymentGroupAcademyLocations> wsPaymentGroupAcademyLocations) throws Exception {
		List<PaymentGroupAcademyLocations> paymentGroupAcademyLocations = new ArrayList<>(0);
		for (WSPaymentGroupAcademyLocations wSPaymentGroupAcademyLocation : wsPaymentGroupAcademyLocations) {
			PaymentGroupAcademyLocations paymentGroupAcademyLocation = mapper
					.map(wSPaymentGroupAcademyLocation, PaymentGroupAcademyLocations.class);
			paymentGroupAcademyLocations.add(paymentGroupAcademyLocation);
		}
		Map<String, List<PaymentGroupAcademyLocations>> divideMap;
		// Pairs are keyed as seatConfigId-periodConfigId, so a request that contains the same pair
		// twice keeps only one of them.
		divideMap = divideMappedAndUnmapped(paymentGroupAcademyLocations);
		List<PaymentGroupAcademyLocations> mappedOnes = divideMap.get("Mapped");
		List<PaymentGroupAcademyLocations> unMappedOnes = divideMap.get("UnMapped");

		paymentGroupAcademyLocationsService.createAll(unMappedOnes);

		// Map newly added seat configurations to fee plans already generated for this payment group
		if (unMappedOnes != null && !unMappedOnes.isEmpty()) {
			// Only the first new item's payment group is read, so the fee plan step treats every
			// item as belonging to that group. Because the unmapped list is filled from a HashSet,
			// this first item is not necessarily the first one in the request.
			Long paymentGroupId = unMappedOnes.get(0).getPaymentGroup() != null
					? unMappedOnes.get(0).getPaymentGroup().getId()
					: null;

			if (paymentGroupId != null) {
				PaymentGroup paymentGroup = paymentGroupService.findById(paymentGroupId);
				if (paymentGroup != null) {
					// Fee plans are looked up by the group's name, not by its id.
					List<Long> feePlanIds = paymentGroupService
							.findWeatherFeePlanGeneratedForPaymentGroup(paymentGroup.getName());

					if (feePlanIds != null && !feePlanIds.isEmpty()) {
						Map<Long, Set<Long>> feePlanToProgramBatchSeatConfigMap = new HashMap<>();

						for (PaymentGroupAcademyLocations unMapped : unMappedOnes) {
							if (unMapped == null || unMapped.getProgBatchSeatConfig() == null
									|| unMapped.getAcademyLocation() == null) {
								continue;
							}
							for (Long feePlanId : feePlanIds) {
								if (feePlanId == null) {
									continue;
								}
								Long programBatchSeatConfigId = unMapped.getProgBatchSeatConfig().getId();
								
								// One set per fee plan records the seat configurations already
								// linked during this request. New items are seat-period pairs, so
								// one seat configuration can arrive once per period; with seat 7
								// under periods 1 and 2, fee plan 10 still gets a single row for
								// seat 7 instead of two.
								Set<Long> usedConfigIds = feePlanToProgramBatchSeatConfigMap.computeIfAbsent(feePlanId,
										k -> new HashSet<>());

								if (!usedConfigIds.add(programBatchSeatConfigId)) {
									continue;
								}

								// Fee plan, seat configuration and academy location are attached
								// as new objects that carry only an id, and no other fields are
								// copied onto them.
								FeePlanAcademyLocation feePlanAcademyLocation = new FeePlanAcademyLocation();

								FeePlan feePlan = new FeePlan();
								feePlan.setId(feePlanId);
								feePlanAcademyLocation.setFeePlan(feePlan);

								ProgramBatchSeatConfiguration tempProgramBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
								tempProgramBatchSeatConfiguration.setId(programBatchSeatConfigId);
								feePlanAcademyLocation
										.setProgramBatchSeatConfiguration(tempProgramBatchSeatConfiguration);

								AcademyLocation tempAcademyLocation = new AcademyLocation();
								tempAcademyLocation.setId(unMapped.getAcademyLocation().getId());
								feePlanAcademyLocation.setAcademyLocation(tempAcademyLocation);

								feePlanAcademyLocation.setMappingStatus(MappingStatus.MAPPED);

								feePlanAcademyLocationService.create(feePlanAcademyLocation);
							}
						}
					}
				}
			}
		}

		// The mapped list holds entities returned by the service, so the seat configuration,
		// batch, program and period names below come from stored data, not from the request.
		String message = "<b>Already Mapped</b>";

		if (!mappedOnes.isEmpty()) {
			{
				for (PaymentGroupAcademyLocations model : mappedOnes) {
					// Schools get program-batch-seat, while every other terminology also appends
					// the period name, e.g. "<br/>Grade 5-A-General" versus
					// "<br/>BSc-B1-General-Term 1".
					if (model.getProgBatchSeatConfig().getBatch().getProgram().getAcademyLocation()
							.getTerminology().equals(TerminologyEnum.SCHOOL)) {
						message = message + "<br/>"
								+ model.getProgBatchSeatConfig().getBatch().getProgram().getProgramName() + "-"
								+ model.getProgBatchSeatConfig().getBatch().getBatchName() + "-"
								+ model.getProgBatchSeatConfig().getSeatType().getSeatName();
					} else {
						message = message + "<br/>"
								+ model.getProgBatchSeatConfig().getBatch().getProgram().getProgramName() + "-"
								+ model.getProgBatchSeatConfig().getBatch().getBatchName() + "-"
								+ model.getProgBatchSeatConfig().getSeatType().getSeatName() + "-"
								+ model.getProgramBatchPeriodConfiguration().getProgramPeriodName();
					}
				}
				return message;
			}
		}

		return "SUCCESS";
	}

	/**
	 * Returns a map with exactly the keys Mapped and UnMapped. Mapped is whatever
	 * findActiveByPeriodandBatches returns for the submitted seat and period ids. UnMapped holds
	 * the submitted entities whose seatId-periodId key is not among those results.
	 */
	private Map<String, List<PaymentGroupAcademyLocations>> divideMappedAndUnmapped(
			List<PaymentGroupAcademyLocations> paymentGroupAcademyLocations) {
		List<Long> periodIds = new ArrayList<>(0);
		List<Long> seatIds = new ArrayList<>(0);
		Map<String, PaymentGroupAcademyLocations> seatToFinanceHoldUI = new HashMap<>();
		List<PaymentGroupAcademyLocations> mappedOnes = new ArrayList<>(0);
		List<PaymentGroupAcademyLocations> unMappedOnes = new ArrayList<>(0);
		Set<String> allFromUI = new HashSet<>(0);
		Set<String> mappedSet = new HashSet<>(0);
		Set<String> unMappedSet = new HashSet<>(0);

		// Duplicate keys overwrite, so the last submitted entity for a pair is the one kept.
		for (PaymentGroupAcademyLocations model : paymentGroupAcademyLocations) {
			seatIds.add(model.getProgBatchSeatConfig().getId());
			periodIds.add(model.getProgramBatchPeriodConfiguration().getId());
			seatToFinanceHoldUI.put(model.getProgBatchSeatConfig().getId() + "-"
					+ model.getProgramBatchPeriodConfiguration().getId(), model);
			// allFromUI becomes the map's live key-set view, not a copy, and on empty input it
			// stays the empty set created above.
			allFromUI = seatToFinanceHoldUI.keySet();
		}

		// Fetch the mappings that are already active for these seats and periods
		mappedOnes = paymentGroupAcademyLocationsService.findActiveByPeriodandBatches(seatIds, periodIds);

		for (PaymentGroupAcademyLocations model : mappedOnes) {
			mappedSet.add(model.getProgBatchSeatConfig().getId() + "-"
					+ model.getProgramBatchPeriodConfiguration().getId());
		}

		// Removing through the key-set view also drops those entries from seatToFinanceHoldUI.
		// Only the remaining keys are looked up below, so the lookups still succeed.
		allFromUI.removeAll(mappedSet);
		unMappedSet = allFromUI;
		// Iteration follows HashSet order, so UnMapped is not in request order.
		for (String unMappedKey : unMappedSet) {
			unMappedOnes.add(seatToFinanceHoldUI.get(unMappedKey));
		}

		Map<String, List<PaymentGroupAcademyLocations>> divideMap = new HashMap<>(0);
		divideMap.put("Mapped", mappedOnes);
		divideMap.put("UnMapped", unMappedOnes);
		return divideMap;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSPaymentGroupAcademyLocations wsPaymentGroupAcademyLocations) {
		// The converted entity is handed to the service as a whole, with no check here for whether
		// it is referenced elsewhere.
		PaymentGroupAcademyLocations paymentGroupAcademyLocations = mapper.map(wsPaymentGroupAcademyLocations,
				PaymentGroupAcademyLocations.class);

		paymentGroupAcademyLocationsService.update(paymentGroupAcademyLocations);

	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		paymentGroupAcademyLocationsService.deletePaymentGroupAcadLocationById(id);
		// Echoes the id that was passed in.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentGroupAcademyLocations findById(@QueryParam("id") Long id) {

		PaymentGroupAcademyLocations paymentGroupAcademyLocations = paymentGroupAcademyLocationsService
				.findById(id);

		return mapper.map(paymentGroupAcademyLocations,
				WSPaymentGroupAcademyLocations.class);
	}

	@GET
	@Path("/findByPaymentGroup")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentGroupMappingGrid> findByPaymentGroup(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("paymentGroupId") Long paymentGroupId) {
		// The page comes from a criteria-limited query. totalCount comes from a second call with
		// null criteria whose rows are only counted.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSPaymentGroupMappingGrid> finalList = paymentGroupAcademyLocationsService
				.findByPaymentGroup(paymentGroupId, dataListCriteria);
		for (WSPaymentGroupMappingGrid model : finalList) {
			// Joins academy and location names with one space, e.g. academy "Alpha" and location
			// "East" give "Alpha East".
			model.setAcademyLocationName(model.getAcademyName() + " " + model.getLocationName());
		}
		Long totalCount = (long) paymentGroupAcademyLocationsService.findByPaymentGroup(paymentGroupId, null).size();
		return new GridData<>(page, totalCount, finalList,
				limit);
	}


}
