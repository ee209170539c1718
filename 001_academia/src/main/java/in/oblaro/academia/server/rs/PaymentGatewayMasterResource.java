/*
 * Serves payment gateway configuration rows as WSPaymentGatewayMaster objects through three read
 * endpoints, each open to COREERP or PUBLIC. Two of them filter by academy location and copy rows
 * with the Dozer mapper. The third returns all rows, copied field by field, but only when the
 * indus.paymentGateway.isHostelFee property says yes. Each endpoint passes its filter to
 * PaymentGatewayMasterService and converts what comes back.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentGatewayMaster;
import in.oblaro.academia.server.entity.PaymentGatewayMaster;
import in.oblaro.academia.server.service.PaymentGatewayMasterService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/paymentGatewayMaster")
public class PaymentGatewayMasterResource {
	
	@Autowired
	private PaymentGatewayMasterService paymentGatewayMasterService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Injected from configuration; only the value yes, in any letter case, enables
	 * findAllPaymentGatewayMaster.
	 */
	@Value("${indus.paymentGateway.isHostelFee}")
	private String isHostelFeeVal;

	@GET
	@Path(value = "/findAllByAcademyLocationIds")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSPaymentGatewayMaster> findAllByAcademyLocationIds(@QueryParam(value = "academyLocationIds") String academyLocationIds) {
		// Starts empty so that a missing or blank parameter still passes an empty list, not null,
		// to the service.
		List<Long> academyLocationIdss = new ArrayList<Long>();
			if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
				// DAOUtil.toLongArray parses the string into ids, and Arrays.asList wraps that
				// array in a fixed-size list.
				academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
			}
		@SuppressWarnings("unchecked")
		List<PaymentGatewayMaster> paymentGatewayMasterList = paymentGatewayMasterService.findAllByAcademyLocationIds(academyLocationIdss);
		// Sized to the result so the copy loop never has to grow the list.
		List<WSPaymentGatewayMaster> wsPaymentGatewayMasterList = new ArrayList<>(paymentGatewayMasterList.size());
		for (PaymentGatewayMaster paymentGatewayMaster : paymentGatewayMasterList) {
			WSPaymentGatewayMaster wsPaymentGatewayMaster = mapper.map(paymentGatewayMaster, WSPaymentGatewayMaster.class);
			wsPaymentGatewayMasterList.add(wsPaymentGatewayMaster);
		}
		return wsPaymentGatewayMasterList;
	}

	@GET
	@Path("/findAllPaymentGatewayMaster")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSPaymentGatewayMaster> findAllPaymentGatewayMaster() {
		WSPaymentGatewayMaster wsPaymentGatewayMaster = null; 
		// Any other flag value returns an empty list without querying the service at all.
		if(isHostelFeeVal.equalsIgnoreCase("yes")) {

			@SuppressWarnings("unchecked")
			List<PaymentGatewayMaster> paymentGatewayMasterList =paymentGatewayMasterService.findAllPaymentGatewayMaster();
			List<WSPaymentGatewayMaster> wsPaymentGatewayMasterList= new ArrayList<WSPaymentGatewayMaster>(paymentGatewayMasterList.size());

			for (PaymentGatewayMaster paymentGatewayMaster : paymentGatewayMasterList) {
				// A fresh object is made per row; the variable declared above only holds the
				// current one, so each list entry is distinct.
				wsPaymentGatewayMaster = new WSPaymentGatewayMaster();
				wsPaymentGatewayMaster.setId(paymentGatewayMaster.getId());
				wsPaymentGatewayMaster.setEnvironment(paymentGatewayMaster.getEnvironment()); 
				wsPaymentGatewayMaster.setUsername(paymentGatewayMaster.getUsername()); 
				wsPaymentGatewayMaster.setPassword(paymentGatewayMaster.getPassword()); 
				wsPaymentGatewayMaster.setSafekey(paymentGatewayMaster.getSafekey()); 
				wsPaymentGatewayMaster.setIsActive(paymentGatewayMaster.getIsActive()); 
				wsPaymentGatewayMaster.setIsDefault(paymentGatewayMaster.getIsDefault()); 
				wsPaymentGatewayMaster.setCurrencyCode(paymentGatewayMaster.getCurrencyCode());
				wsPaymentGatewayMaster.setThirdPartyMerchantId(paymentGatewayMaster.getThirdPartyMerchantId());
				// The academy location is reduced to a WSNameValue holding only its id. Every row
				// must have a location, since its id is read directly.
				wsPaymentGatewayMaster.setAcademyLocation(new WSNameValue(paymentGatewayMaster.getAcademyLocation().getId()));
				wsPaymentGatewayMasterList.add(wsPaymentGatewayMaster);
			}
			return wsPaymentGatewayMasterList;
		}
		else
			return new ArrayList<WSPaymentGatewayMaster>(0);
	}

	@GET
	@Path(value = "/findAllByAcademyLocationIdsForExam")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSPaymentGatewayMaster> findAllByAcademyLocationIdsForExam(@QueryParam(value = "academyLocationIds") Long academyLocationId) {
			// Despite its plural name, the academyLocationIds parameter binds to a single Long
			// here, and that one id is passed to the service.
			List<PaymentGatewayMaster> paymentGatewayMasterList = paymentGatewayMasterService.findAllByAcademyLocationIdsForExam(academyLocationId);
		List<WSPaymentGatewayMaster> wsPaymentGatewayMasterList = new ArrayList<>(paymentGatewayMasterList.size());
		for (PaymentGatewayMaster paymentGatewayMaster : paymentGatewayMasterList) {
			WSPaymentGatewayMaster wsPaymentGatewayMaster = mapper.map(paymentGatewayMaster, WSPaymentGatewayMaster.class);
			wsPaymentGatewayMasterList.add(wsPaymentGatewayMaster);
		}
		return wsPaymentGatewayMasterList;
	}
	
}
