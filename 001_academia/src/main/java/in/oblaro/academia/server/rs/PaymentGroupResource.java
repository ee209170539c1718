/*
 * Exposes REST endpoints under /paymentGroup for creating, editing, deleting and listing payment
 * groups, converting between web and entity forms with Dozer. Edits are refused once a fee plan
 * rule references the group, and deletes that hit a data integrity constraint are reported as a
 * reference error. The grid endpoint joins a page of groups with per-group counts of mapped seat
 * configurations taken from the group-location service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentGroup;
import in.oblaro.academia.common.wsentity.WSPaymentGroupGridModel;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentGroupGridModel;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.PaymentGroupAcademyLocationsService;
import in.oblaro.academia.server.service.PaymentGroupService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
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
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/paymentGroup")
public class PaymentGroupResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PaymentGroupService paymentGroupService;

	@Autowired
	private PaymentGroupAcademyLocationsService paymentGroupAcademyLocationsService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	private static final String PAYMENTGROUP_ID_KEY = "paymentGroupId";

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPaymentGroup wsPaymentGroup) throws Exception {
		PaymentGroup paymentGroup = mapper.map(wsPaymentGroup, PaymentGroup.class);
		// Returns the id produced by the service's create.
		return paymentGroupService.create(paymentGroup);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPaymentGroup wsPaymentGroup) throws ValidationException {
		PaymentGroup paymentGroup = mapper.map(wsPaymentGroup, PaymentGroup.class);
		// The stored entity is loaded and edited instead of saving the converted request object,
		// so only the fields copied below change.
		PaymentGroup savedId = paymentGroupService.findById(paymentGroup.getId());
		// The rule check receives only the group id, with the other two arguments null. A TRUE
		// result blocks the edit with a BASE_DB_ERROR exception before anything is written.
		Boolean feeRuleRef = feePlanRuleService.whetherPaymentGroupAndTermAvailable(null, paymentGroup.getId(), null);
		if (feeRuleRef.equals(Boolean.TRUE)) {
			throw new AcademiaApplicationException("The record cannot be Edited as it is used as a reference",
					ErrorCodeEnum.BASE_DB_ERROR);
		}
		// Only code and name from the request are copied, so any other fields the client sent are
		// ignored.
		savedId.setCode(wsPaymentGroup.getCode());
		savedId.setName(wsPaymentGroup.getName());
		paymentGroupService.update(savedId);
		// Returns the id from the request, which is also the id used to load the stored entity.
		return paymentGroup.getId();
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Relies on the store rejecting the delete while other rows still reference the group.
		// Spring's integrity exception is then turned into the application's reference error.
		try {
			paymentGroupService.delete(id);
			return id;
		} catch (DataIntegrityViolationException e) {
			throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference",
					ErrorCodeEnum.BASE_DB_ERROR);
		}
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentGroup findById(@QueryParam("id") Long id) {

		PaymentGroup paymentGroup = paymentGroupService.findById(id);

		return mapper.map(paymentGroup, WSPaymentGroup.class);
	}

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentGroupGridModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Holds only the current page, and the ids collected from it limit the count query to the
		// visible groups.
		List<PaymentGroupGridModel> paymentGroupsList = paymentGroupService.gridData(dataListCriteria);

		List<Long> paymentGroupIds = new ArrayList<>(0);
		for (PaymentGroupGridModel model : paymentGroupsList) {
			paymentGroupIds.add(model.getPaymentGroupId());
		}
		Map<Long, Long> mappedProgramCountMap = new HashMap<>();
		List<Map> mappedProgramCount = paymentGroupAcademyLocationsService
				.findPaymentGroupProgBatchSeatConfigCountById(paymentGroupIds);

		for (Map mappedProgram : mappedProgramCount) {
			// Each row is an untyped Map read by the keys mappedProgramCount and paymentGroupId,
			// both cast to Long, so the count query has to supply those keys with Long values.
			Long count = (Long) mappedProgram.get("mappedProgramCount");
			Long programGroupId = (Long) mappedProgram.get("paymentGroupId");
			mappedProgramCountMap.put(programGroupId, count);
		}

		for (PaymentGroupGridModel model : paymentGroupsList) {
			// A group with no row in the count result gets a null count, not zero.
			model.setMappedProgramCount(mappedProgramCountMap.get(model.getPaymentGroupId()));

		}

		// The total is the size of an unpaged gridData call with null criteria, so all groups are
		// loaded just to count them.
		Long totalCount = (long) paymentGroupService.gridData(null).size();

		List<WSPaymentGroupGridModel> wspaymentGroupsList = new ArrayList<>();
		for (PaymentGroupGridModel paymentGroup : paymentGroupsList) {
			wspaymentGroupsList.add(mapper.map(paymentGroup, WSPaymentGroupGridModel.class));
		}
		return new GridData<>(page, totalCount,
				wspaymentGroupsList, limit);
	}

	@GET
	@Path("/findAllPaymentGroupForRules")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPaymentGroup> findAllPaymentGroupForRules() {
		// Converts each group the service returns for rule setup, one at a time and in the order
		// returned.
		List<PaymentGroup> listOfGroup = paymentGroupService.findAllPaymentGroupForRules();
		List<WSPaymentGroup> listOfWsPaymentGroup = new ArrayList<>();
		for (PaymentGroup paymentGroup : listOfGroup) {
			listOfWsPaymentGroup.add(mapper.map(paymentGroup, WSPaymentGroup.class));
		}
		return listOfWsPaymentGroup;
	}

	@GET
	@Path("findPGByAdmissionIdAndPeriodId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public List<WSNameValue> findPGByAdmissionIdAndPeriodId(@QueryParam("admissionId") Long admissionId,
			@QueryParam("periodId") Long periodId) {
		List<NameValueModel> paymentTerms = paymentGroupService.findByAdmissionIdAndPeriodId(admissionId, periodId);
		List<WSNameValue> wsPaymentTerms = new ArrayList<>(paymentTerms.size());
		for (NameValueModel paymentTerm : paymentTerms) {
			WSNameValue wsPaymentTerm = mapper.map(paymentTerm, WSNameValue.class);
			// The second id reaches the client as text in displayOtherLanguage. A null second id
			// becomes the string "null" through concatenation.
			wsPaymentTerm.setDisplayOtherLanguage(paymentTerm.getSecondId() + "");
			wsPaymentTerms.add(wsPaymentTerm);
		}
		return wsPaymentTerms;
	}

	@GET
	@Path("/findWhetherPaymentGroupSettingsDone")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findWhetherPaymentGroupSettingsDone() {
		return paymentGroupService.findWhetherPaymentGroupSettingsDone();
	}
}
