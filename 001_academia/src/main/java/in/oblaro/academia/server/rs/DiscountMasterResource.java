/*
 * Manages discount masters over JSON: create, update, delete, full and paged listings, and lookups
 * that label each master by its discount kind. Incoming WSDiscountMaster objects are mapped to
 * entities with Dozer before the service is called, and entities are mapped back the same way. The
 * three name/value listings share one labelling rule, checking fixed amount, then adhoc, then
 * percentage. The dependency check reports its answer as the text "true" or "false".
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDiscountMaster;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.DiscountMasterService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Every endpoint requires the COREERP authority.
 */
@Component
@Path("/discountMaster")
public class DiscountMasterResource {

	/**
	 * Labels placed in an entry's value to say which discount flag applies to a master.
	 */
	private static final String WHETHER_FIXED_AMOUNT = "WhetherFixedAmount";
	private static final String WHETHER_ADHOC = "WhetherAdhoc";
	private static final String WHETHER_PERCENTAGE = "WhetherPercentage";

	@Autowired
	private DiscountMasterService discountMasterService;

	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSDiscountMaster wsDiscountMaster) {
		DiscountMaster discountMaster = mapper.map(wsDiscountMaster, DiscountMaster.class);
		// The returned Long is whatever id the service's create yields for the new master.
		return discountMasterService.create(discountMaster);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSDiscountMaster wsDiscountMaster) {
		DiscountMaster discountMaster = mapper.map(wsDiscountMaster, DiscountMaster.class);
		discountMasterService.update(discountMaster);
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDiscountMaster> findAll() {
		// Every master is mapped in full, with no filtering or reordering here.
		List<DiscountMaster> discountMasters = discountMasterService.findAll();
		List<WSDiscountMaster> wsDiscountMasters = new ArrayList<>();
		for (DiscountMaster discountMaster : discountMasters) {
			wsDiscountMasters.add(mapper.map(discountMaster, WSDiscountMaster.class));
		}
		return wsDiscountMasters;
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDiscountMaster> gridData(@QueryParam("discountTypeId") Long discountTypeId,
			@QueryParam("percentage") Boolean percentage, @QueryParam("fixed") Boolean fixed, @QueryParam("standAlone") Boolean standAlone,
			@QueryParam("adhoc") Boolean adhoc, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Builds the paging and sorting criteria for the page requested.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<DiscountMaster> discountMasters = discountMasterService.gridData(discountTypeId, percentage, fixed, standAlone, adhoc,
				dataListCriteria);
		// The total runs the same filtered query with null criteria and counts the rows. For
		// example, 45 matches with a limit of 10 give a 10-row page and a total of 45.
		Long totalCount = (long) discountMasterService.gridData(discountTypeId, percentage, fixed, standAlone, adhoc, null).size();
		List<WSDiscountMaster> wsDiscountMasters = new ArrayList<>();
		for (DiscountMaster discountMaster : discountMasters) {
			WSDiscountMaster wsDiscount = mapper.map(discountMaster, WSDiscountMaster.class);
			// Every row gets a fee plan type list holding one entry whose id is 1, with its other
			// fields unset, whatever the master holds.
			List<WSNameValue> feePlanTypes = new ArrayList<>();
			WSNameValue nameValue = new WSNameValue();
			nameValue.setId(1L);
			feePlanTypes.add(nameValue);
			wsDiscount.setFeePlanType(feePlanTypes);
			wsDiscountMasters.add(wsDiscount);
		}
		return new GridData<>(page, totalCount, wsDiscountMasters, limit);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) throws Exception {
		// Any exception from the service, whatever its cause, is replaced by a validation
		// exception with the dependency message, and the original exception is not attached.
		try {
			discountMasterService.delete(id);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Dependency exists unable to delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/findAllDiscountMaster")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDiscountMaster() {
		List<DiscountMaster> discountMasters = discountMasterService.findAll();
		List<WSNameValue> wsNameValues = new ArrayList<>(discountMasters.size());
		for (DiscountMaster discountMaster : discountMasters) {
			String value = null;
			// Fixed amount wins over adhoc, which wins over percentage, and a null flag counts as
			// unset. Example: fixed null, adhoc true, percentage true gives "WhetherAdhoc"; with
			// no flag set, value stays null.
			if (discountMaster.getWhetherFixedAmount() == Boolean.TRUE) {
				value = WHETHER_FIXED_AMOUNT;
			} else if (discountMaster.getWhetherAdhoc() == Boolean.TRUE) {
				value = WHETHER_ADHOC;
			} else if (discountMaster.getWhetherPercentage() == Boolean.TRUE) {
				value = WHETHER_PERCENTAGE;
			}
			WSNameValue wsNameValue = new WSNameValue();
			// The code comes from the linked discount's item value, so each master must have a
			// discount.
			wsNameValue.setCode(discountMaster.getDiscount().getItemValue());
			wsNameValue.setId(discountMaster.getId());
			wsNameValue.setValue(value);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Check whether the discountMaster has dependencies. If dependencies
	 * exist then user is not allowed to Delete this discount
	 * 
	 * @param discountMasterId
	 *            to look up the dependencies
	 * @return "true" if dependency is present other wise "false"
	 */
	@GET
	@Path("/pathCheckDiscountMasterDependency")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String checkDiscountMasterDependency(@QueryParam("discountMasterId") Long discountMasterId) {
		// A null or empty result from the service leaves "false"; any master found gives "true".
		String message = "false";
		List<DiscountMaster> discountMasterList = discountMasterService.findDiscountMasterById(discountMasterId);
		if (discountMasterList != null && !discountMasterList.isEmpty()) {
			message = "true";
		}
		return message;
	}

	@GET
	@Path("/findByStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllByStudent(@QueryParam("studentId") Long studentId) {
		// Same labelling as findAllDiscountMaster, limited to the masters the service links to
		// this student.
		List<DiscountMaster> discountMasters = discountMasterService.findByStudentId(studentId);
		List<WSNameValue> wsNameValues = new ArrayList<>(discountMasters.size());
		for (DiscountMaster discountMaster : discountMasters) {
			String value = null;
			if (discountMaster.getWhetherFixedAmount() == Boolean.TRUE) {
				value = WHETHER_FIXED_AMOUNT;
			} else if (discountMaster.getWhetherAdhoc() == Boolean.TRUE) {
				value = WHETHER_ADHOC;
			} else if (discountMaster.getWhetherPercentage() == Boolean.TRUE) {
				value = WHETHER_PERCENTAGE;
			}
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setCode(discountMaster.getDiscount().getItemValue());
			wsNameValue.setId(discountMaster.getId());
			wsNameValue.setValue(value);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	
	@GET
	@Path("/findByApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllApplicant(@QueryParam("applicantId") Long applicantId) {
		// Same labelling as findAllDiscountMaster, limited to the masters the service links to
		// this applicant.
		List<DiscountMaster> discountMasters = discountMasterService.findByApplicantId(applicantId);
		List<WSNameValue> wsNameValues = new ArrayList<>(discountMasters.size());
		for (DiscountMaster discountMaster : discountMasters) {
			String value = null;
			if (discountMaster.getWhetherFixedAmount() == Boolean.TRUE) {
				value = WHETHER_FIXED_AMOUNT;
			} else if (discountMaster.getWhetherAdhoc() == Boolean.TRUE) {
				value = WHETHER_ADHOC;
			} else if (discountMaster.getWhetherPercentage() == Boolean.TRUE) {
				value = WHETHER_PERCENTAGE;
			}
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setCode(discountMaster.getDiscount().getItemValue());
			wsNameValue.setId(discountMaster.getId());
			wsNameValue.setValue(value);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
}
