/*
 * Lists merchant item codes under /merchantItemCode/findAll for COREERP holders. Each
 * MerchantItemCode returned by the service is converted into a WSNameValue by the Dozer mapper, in
 * service order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MerchantItemCode;
import in.oblaro.academia.server.service.MerchantItemCodeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/merchantItemCode")
public class MerchantItemCodeResource {
	@Autowired
	private MerchantItemCodeService merchantItemCodeService;
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		// The result list is presized to the number of codes. An empty service result yields an
		// empty JSON array.
		List<MerchantItemCode> MerchantItemCodes = merchantItemCodeService.findAll();
		List<WSNameValue> MerchantItemCodess = new ArrayList<>(MerchantItemCodes.size());
		for (MerchantItemCode merchantItems : MerchantItemCodes) {
			WSNameValue wsMerchantItems = mapper.map(merchantItems, WSNameValue.class);
			MerchantItemCodess.add(wsMerchantItems);
		}
		return MerchantItemCodess;
	}
}
