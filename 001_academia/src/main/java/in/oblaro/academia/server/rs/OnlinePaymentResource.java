/*
 * Persists a batch of online payment lines posted to /onlinePayment/create, tagging each with the
 * applicant of its bill when the bill has one. It returns the applicant id of the last saved line,
 * or its student id when no applicant is set.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSOnlinePayment;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.OnlinePayment;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.OnlinePaymentService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/onlinePayment")
public class OnlinePaymentResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private OnlinePaymentService onlinePaymentService;

	@Autowired
	private BillHeaderService billHeaderService;

	/**
	 * Lines are saved one at a time in list order, and each is re-read after create, so the result
	 * reflects the stored last line; an empty list returns null.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(List<WSOnlinePayment> wsOnlinePayments) {

		OnlinePayment onlinePayment = null;

		for (WSOnlinePayment wsOnlinePayment : wsOnlinePayments) {
			onlinePayment = mapper.map(wsOnlinePayment, OnlinePayment.class);
			
			Long billId = onlinePayment.getBillId();

			BillHeader billHeader = billHeaderService.findById(billId);

			Long applicationId = 0L;
			if (billHeader.getApplicant() != null) {
				applicationId = billHeader.getApplicant().getId();
			}

			// The applicant id is set only when the bill's applicant has a non-zero id; otherwise
			// the value copied by the mapper stays.
			if (applicationId != 0) {
				onlinePayment.setApplicantId(applicationId);
			}

			Long id = onlinePaymentService.create(onlinePayment);

			onlinePayment = onlinePaymentService.findById(id);
		}

		if (onlinePayment == null) {
			return null;
		}

		// The applicant id takes priority. Example: a last line with applicantId 7 and studentId
		// 42 returns 7.
		if (onlinePayment.getApplicantId() != null) {
			return onlinePayment.getApplicantId();
		} else {
			return onlinePayment.getStudentId();
		}

	}

}
