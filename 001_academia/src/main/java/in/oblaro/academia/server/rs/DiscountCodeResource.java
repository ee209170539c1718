/*
 * Exposes discount codes as JSON name/value lists. One endpoint passes a string filter and a
 * DiscountType filter to the service and Dozer-maps each match. The other lists every code, sets
 * each entry's value to the discount code text, and caches the result in "standardMaster" under
 * the key 'discount_code'. That key differs from other entries that may share the same cache.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DiscountCode;
import in.oblaro.academia.server.service.DiscountCodeService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Discount Code Entity Resource represents DiscountCode  list
 */

@Component
@Path("/discountCode")
public class DiscountCodeResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private DiscountCodeService discountCodeService;

    /**
     * To Find All DiscountCodes of the given discount type
     *
     * @param discountType
     * 		the discount type to filter by
     * @param type
     * 		the DiscountType to filter by
     * @return
     * 		the matching DiscountCodes
     */
    @GET
    @Path("/findAllDiscountsByDiscountType")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllDiscountsByDiscountType(@QueryParam("discountType") String discountType, @QueryParam("type") DiscountType type) {
	// Both query parameters are handed to the service as received, so an absent one arrives as
	// null.
	List<DiscountCode> discountCodes = discountCodeService.findAllDiscountsByDiscountType(discountType, type);
	List<WSNameValue> values = new ArrayList<WSNameValue>(discountCodes.size());
	for (DiscountCode discountCode : discountCodes) {
	    // The entry holds only what the Dozer mapping copies; nothing is overwritten afterwards,
	    // unlike in findAll.
	    WSNameValue value = mapper.map(discountCode, WSNameValue.class);
	    values.add(value);
	}
	return values;
    }

    /**
     * 查找所有的DiscountCode，返回一个list holding多有的DiscountCode
     *
     * @return List containing all the Discount Code
     */
    @GET
    @Path("/findAll")
    @Cacheable(value = "standardMaster", key = "'discount_code'")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAll() {
	// Because of the cache annotation, the list built on the first call is returned for later
	// calls until that cache entry is evicted.
	List<DiscountCode> discountCodes = discountCodeService.findAll();
	List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(discountCodes.size());
	for (DiscountCode discountCode : discountCodes) {
	    WSNameValue value = mapper.map(discountCode, WSNameValue.class);
	    // The discount code text replaces whatever value the mapper produced, so clients see the
	    // code as the display value.
	    value.setValue(discountCode.getDiscountCode());
	    wsNameValues.add(value);
	}
	return wsNameValues;
    }
}
