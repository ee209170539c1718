/*
 * Returns the branch entries of one bank as name/value pairs under /bankDrawnChildResource, for
 * callers with the COREERP authority. BankDrawnChild rows are fetched from BankDrawnChildService.
 * Each row is mapped to WSNameValue with Dozer, and its code is then copied into the value field.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.service.BankDrawnChildService;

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
@Path("/bankDrawnChildResource")
public class BankDrawnChildResource {
	
	@Autowired
	private BankDrawnChildService bankDrawnChildService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
    @Path("/findAllBranchCode")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findBranchCodeByBankId(@ApiParam(value = "Id") @QueryParam("bankId") Long bankId) {
        // The second argument is always null here; only bankId comes from the request.
        List<BankDrawnChild> bankDrawnChildList = bankDrawnChildService.findAllByBank(bankId,null);
        List<WSNameValue> wsbankDrawnChildList = new ArrayList<>(bankDrawnChildList.size());
        for (BankDrawnChild bankDrawnChild : bankDrawnChildList) {
            WSNameValue wsbankDrawnChild = mapper.map(bankDrawnChild, WSNameValue.class);
            // Replaces whatever value the mapper set with the code, so a branch with code B01 is
            // returned with both code and value equal to B01.
            wsbankDrawnChild.setValue(wsbankDrawnChild.getCode());
            wsbankDrawnChildList.add(wsbankDrawnChild);
        }
        return wsbankDrawnChildList;
    }

}
