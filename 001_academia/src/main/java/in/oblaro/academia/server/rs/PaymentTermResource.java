/*
 * REST endpoints under /paymentTerm that manage the payment terms of a payment group, converting
 * between PaymentTerm entities and WSPaymentTerm or name/value transfer objects. Create rejects a
 * code, name or sequence number already used in the group. Create and update both clear the
 * default flag on existing default terms of the group before marking the saved term as default.
 * Update is refused while fee plan rules reference the term, and delete turns a
 * DataIntegrityViolationException into an application error. Lookup and billing endpoints parse
 * their query values and forward them to PaymentTermService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSPaymentTerm;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.PaymentTermService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
@Path("/paymentTerm")
public class PaymentTermResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PaymentTermService paymentTermService;
	
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPaymentTerm wsPaymentTerm) throws Exception {
		PaymentTerm paymentTerm = mapper.map(wsPaymentTerm, PaymentTerm.class);
		// Loads every term of the target group without paging (null criteria), both for the
		// uniqueness checks and for clearing old defaults.
		List<PaymentTerm> availablePaymentTerm = paymentTermService.findGridDataByGroupId(null,wsPaymentTerm.getPaymentGroup().getId());
		// Each existing term is checked in order for code, then name, then sequence number. The
		// code and name checks ignore case, and the first match throws. A sequence clash needs
		// both values non-null: sequence 2 against an existing 2 is rejected, but a null sequence
		// never clashes.
		for (PaymentTerm paymentTerms : availablePaymentTerm) {
			if(paymentTerms.getCode().equalsIgnoreCase(wsPaymentTerm.getCode())) {
				throw new AcademiaApplicationException("Code name is already used in this Payment Group", ErrorCodeEnum.BASE_DB_ERROR);
			}else if(paymentTerms.getName().equalsIgnoreCase(wsPaymentTerm.getName())) {
				throw new AcademiaApplicationException("Name is already used in this Payment Group", ErrorCodeEnum.BASE_DB_ERROR);
			}else if(paymentTerms.getSequenceNo() != null && wsPaymentTerm.getSequenceNo()!= null && paymentTerms.getSequenceNo().equals(wsPaymentTerm.getSequenceNo())) {
				throw new AcademiaApplicationException("Sequence No is already used in this payment Group", ErrorCodeEnum.BASE_DB_ERROR);
			}
		}
		// A null flag counts as false. Each existing default in the group is set to false and
		// saved one by one before the new term is created.
		if (wsPaymentTerm.getIsDefaultPaymentTerm() != null && wsPaymentTerm.getIsDefaultPaymentTerm()) {
			for (PaymentTerm existingPaymentTerm : availablePaymentTerm	) {

			    if (existingPaymentTerm.getIsDefaultPaymentTerm() != null && existingPaymentTerm.getIsDefaultPaymentTerm()) {
			    	existingPaymentTerm.setIsDefaultPaymentTerm(false);
			    	paymentTermService.update(existingPaymentTerm);
			    }
			}
			paymentTerm.setIsDefaultPaymentTerm(true);
			
		}
		// Returns the id the service assigns on create.
		return paymentTermService.create(paymentTerm);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPaymentTerm wsPaymentTerm) throws ValidationException {
		PaymentTerm paymentTerm = mapper.map(wsPaymentTerm, PaymentTerm.class);
		// The stored entity is loaded and only code, name, sequence number and the default flag
		// are copied onto it from the request, so other request fields are not written.
		PaymentTerm paymentTermTemp = paymentTermService.findById(paymentTerm.getId());
		List<PaymentTerm> availablePaymentTerm = paymentTermService.findGridDataByGroupId(null,wsPaymentTerm.getPaymentGroup().getId());
		// Passing only the term id asks whether any fee plan rule uses this term. If one does, the
		// edit is refused before anything is changed.
		Boolean feeRuleRef=feePlanRuleService.whetherPaymentGroupAndTermAvailable(null,null,paymentTerm.getId());
		if(feeRuleRef.equals(Boolean.TRUE)) {
			throw new AcademiaApplicationException("The record cannot be Edited as it is used as a reference", ErrorCodeEnum.BASE_DB_ERROR);
		}
		
		paymentTermTemp.setCode(wsPaymentTerm.getCode());
		paymentTermTemp.setName(wsPaymentTerm.getName());
		paymentTermTemp.setSequenceNo(wsPaymentTerm.getSequenceNo());
		// Clears every existing default in the group, including this term itself, before setting
		// its flag again. A null or false flag in the request turns the term's default off.
		if (wsPaymentTerm.getIsDefaultPaymentTerm() != null && wsPaymentTerm.getIsDefaultPaymentTerm()) {
			for (PaymentTerm existingPaymentTerm : availablePaymentTerm	) {
				
			    if (existingPaymentTerm.getIsDefaultPaymentTerm() != null && existingPaymentTerm.getIsDefaultPaymentTerm()) {
			    	existingPaymentTerm.setIsDefaultPaymentTerm(false);
			    	paymentTermService.update(existingPaymentTerm);
			    }
			}
			paymentTermTemp.setIsDefaultPaymentTerm(true);
			
		} else {
			paymentTermTemp.setIsDefaultPaymentTerm(false);
		}
		
		paymentTermService.update(paymentTermTemp);
		// Returns the id from the request, not a value read back from the store.
		return paymentTerm.getId();
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// A delete blocked by a foreign-key reference surfaces as DataIntegrityViolationException
		// and is reported as a referenced-record error.
		try {
			paymentTermService.delete(id);
			return id;
		}catch(DataIntegrityViolationException e) {
			throw new AcademiaApplicationException("The record cannot be deleted as it is used as a reference", ErrorCodeEnum.BASE_DB_ERROR);
		}
	}

	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPaymentTerm findById(@QueryParam("id") Long id) {
		PaymentTerm paymentTerm = paymentTermService.findById(id);
		return mapper.map(paymentTerm, WSPaymentTerm.class);
	}

	/**
	 * Returns one page of terms of a payment group, each annotated with how many fee heads are
	 * configured for it.
	 */
	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPaymentTerm> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("paymentGroupId") Long paymentGroupId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PaymentTerm> paymentTerm = paymentTermService.findGridDataByGroupId(dataListCriteria,paymentGroupId);
		// The total is the size of a second, unpaged query for the same group.
		Long totalCount = (long) paymentTermService.findGridDataByGroupId(null,paymentGroupId).size();
		List<WSPaymentTerm> wspaymentTermList = new ArrayList<>();

		// CONVERT PaymentTerm LIST TO LIST<WSPaymentTerm>
		for (PaymentTerm paymentTermModel : paymentTerm) {
			WSPaymentTerm wsPaymentTerm = new WSPaymentTerm();
			wsPaymentTerm.setCode(paymentTermModel.getCode());
			wsPaymentTerm.setId(paymentTermModel.getId());
			wsPaymentTerm.setName(paymentTermModel.getName());
			wsPaymentTerm.setSequenceNo(paymentTermModel.getSequenceNo());
			// The payment group is returned with only its id set.
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(paymentTermModel.getPaymentGroup().getId());
			wsPaymentTerm.setPaymentGroup(wsNameValue);
			wsPaymentTerm.setIsDefaultPaymentTerm(paymentTermModel.getIsDefaultPaymentTerm());
			// Runs one service query per row, keyed by the group id from the request and the term
			// id. A page of 10 terms therefore makes 10 extra calls.
			Long configureFeeHeadCount= (long) feeStageHeadConfigurationService.findByPaymentGroupPaymentTermId(paymentGroupId, paymentTermModel.getId()).size();
			wsPaymentTerm.setConfigureFeeHeadCount(configureFeeHeadCount);
			wspaymentTermList.add(wsPaymentTerm);
		}
		GridData<WSPaymentTerm> gridData = new GridData<WSPaymentTerm>(page, totalCount, wspaymentTermList, limit);

		return gridData;
	}

	@GET
	@Path("/findAllPaymentTermForRules")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPaymentTerm> findAllPaymentTermForRules(@QueryParam("paymentGroupId") Long paymentGroupId) {
		// Maps each term returned by the service directly with Dozer.
		List<PaymentTerm> listOfTermsBygroupId = paymentTermService.findAllPaymentTermForRules(paymentGroupId);
		List<WSPaymentTerm> listOfWsPaymentTerms = new ArrayList<>();
		for (PaymentTerm paymentTerm : listOfTermsBygroupId) {
			listOfWsPaymentTerms.add(mapper.map(paymentTerm, WSPaymentTerm.class));
		}
		return listOfWsPaymentTerms;
	}

	@GET
	@Path("/findByAdmissionIdAndPeriodId")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValueModel> findByAdmissionIdAndPeriodId(@QueryParam("admissionId") Long admissionId,
			@QueryParam("periodId") Long periodId,@QueryParam("batchIds") String batchIds,@QueryParam("academyLocationId") Long alId) {

		// A null or empty batchIds string leaves an empty list, which is passed to the service.
		// Otherwise the string is parsed by DAOUtil.toLongArray into a fixed-size list.
		List<Long> batchIdList = new ArrayList<Long>();
		if(batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		
		List<NameValueModel> paymentTerms = paymentTermService.findByAdmissionIdAndPeriodId(admissionId, periodId,batchIdList,alId);

		List<WSNameValueModel> wsPaymentTerms = new ArrayList<>(paymentTerms.size());
		for (NameValueModel paymentTerm : paymentTerms) {
			WSNameValueModel wsPaymentTerm = mapper.map(paymentTerm, WSNameValueModel.class);
			// displayOtherLanguage carries the second id as text. Concatenating with "" turns 7
			// into "7" and null into "null".
			wsPaymentTerm.setDisplayOtherLanguage(""+paymentTerm.getSecondId());
			wsPaymentTerms.add(wsPaymentTerm);
		}
		return wsPaymentTerms;
	}
	@POST
	@Path("/updatePaymentTermAndCreateBill")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String updatePaymentTermAndCreateBill(@QueryParam("paymentGroup") Long paymentGroup,
			@QueryParam("paymentTerm") Long paymentTerm,@QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId,@QueryParam("programBatchStudentId") Long programBatchStudentId,
			@QueryParam("studentId") Long studentId,@QueryParam("oldPaymentTerm") Long oldPaymentTerm) {
		// Forwards the query values in the order the service expects (admission, period, group,
		// term, program batch student, student, old term). It returns the service's String
		// unchanged.
		return paymentTermService.updatePaymentTermAndCreateBill(admissionId,periodId,paymentGroup,paymentTerm,programBatchStudentId,studentId,oldPaymentTerm);
	}

	@POST
	@Path("/updatePaymentTermAndCreateBillStudent")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String updatePaymentTermAndCreateBillStudent(@QueryParam("paymentGroup") Long paymentGroup,
			@QueryParam("paymentTerm") Long paymentTerm,@QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId,@QueryParam("programBatchStudentId") Long programBatchStudentId,
			@QueryParam("studentId") Long studentId,@QueryParam("oldPaymentTerm") Long oldPaymentTerm) {
		// Delegates to the student variant of the service call and returns its String result.
		return paymentTermService.updatePaymentTermAndCreateBillStudent(admissionId,periodId,paymentGroup,paymentTerm,programBatchStudentId,oldPaymentTerm);
	}

	@GET
	@Path("/findBypbscIdAndPeriodId")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	public List<WSNameValueModel> findBypbscIdAndPeriodId(@QueryParam("pbscId") Long pbscId,
			@QueryParam("periodId") Long periodId,@QueryParam("batchIds") String batchIds) {

		// Same batch id parsing as findByAdmissionIdAndPeriodId: null or empty input gives an
		// empty list.
		List<Long> batchIdList = new ArrayList<Long>();
		if(batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		
		List<NameValueModel> paymentTerms = paymentTermService.findBypbscIdAndPeriodId(pbscId, periodId,batchIdList);

		List<WSNameValueModel> wsPaymentTerms = new ArrayList<>(paymentTerms.size());
		for (NameValueModel paymentTerm : paymentTerms) {
			WSNameValueModel wsPaymentTerm = mapper.map(paymentTerm, WSNameValueModel.class);
			// The second id is again sent as text in displayOtherLanguage, where a null id becomes
			// "null".
			wsPaymentTerm.setDisplayOtherLanguage(""+paymentTerm.getSecondId());
			wsPaymentTerms.add(wsPaymentTerm);
		}
		return wsPaymentTerms;
	}

}
