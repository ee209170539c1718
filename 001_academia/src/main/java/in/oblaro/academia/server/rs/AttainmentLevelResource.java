/*
 * REST endpoints under /attainmentLevelResource list, create, update, delete and look up
 * attainment levels, and each endpoint requires the COREERP authority through Spring Security.
 * Requests arrive as WSAttainmentLevel objects, which the shared Dozer mapper converts to
 * AttainmentLevel entities before they go to AttainmentLevelService, and results come back the
 * same way. Outcomes are reported as plain status strings in the response body, and exceptions
 * from the service are caught and turned into those strings. Bulk saving checks each item's
 * percentage range against the other ranges of the same rule through checkUniqueness and
 * isRangeDisjoint. It then creates new items before it updates existing ones.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAttainmentLevel;
import in.oblaro.academia.server.entity.AttainmentLevel;
import in.oblaro.academia.server.service.AttainmentLevelService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/attainmentLevelResource")
public class AttainmentLevelResource {

	/**
	 * Status codes returned as the response body, so clients compare against these exact strings.
	 */
	private static final String SUCCESS = "SUCCESS";
	private static final String DUPLICATE = "DUPLICATE";
	private static final String ADD_SUCCESS = "ADD_SUCCESS";
	private static final String UPDATE_SUCCESS = "UPDATE_SUCCESS";
	private static final String DEPENDENCY_EXIST = "DEPENDENCY_EXIST";
	private static final String ATTAINMENT_LEVEL_NAME_DUPLICATE = "ATTAINMENT_LEVEL_NAME_DUPLICATE";
	private static final String ATTAINMENT_LEVEL_VALUE_DUPLICATE = "ATTAINMENT_LEVEL_VALUE_DUPLICATE";
	private static final String ATTAINMENT_LEVEL_PERCENTAGE_RANGE_DUPLICATE = "ATTAINMENT_LEVEL_PERCENTAGE_RANGE_DUPLICATE";

	/**
	 * Quoted fragments that getValidationMSG searches for in an exception message to tell which
	 * stored column clashed; the order of the checks there decides which code wins when several
	 * fragments appear.
	 */
	private static final String ATTAINMENT_LEVEL_NAME_MSG = "'attainment_level.attainment_level_name_unique'";
	private static final String ATTAINMENT_LEVEL_VALUE_MSG = "'attainment_level.attainment_level_value_unique'";
	private static final String ATTAINMENT_LEVEL_PERCENTAGE_RANGE_FROM_MSG = "'attainment_level.attainment_level_percentageRangeFrom_unique'";
	private static final String ATTAINMENT_LEVEL_PERCENTAGE_RANGE_TO_MSG = "'attainment_level.attainment_level_percentageRangeTo_unique'";
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AttainmentLevelService attainmentLevelService;

	@GET
	@Path("/gridData")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAttainmentLevel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("attainmentRuleId") Long attainmentRuleId) {
		// Levels are fetched for one rule with null criteria, so the whole list for that rule
		// comes back and the total equals its size; page and limit are only passed on to GridData.
		List<AttainmentLevel> attainmentLevelList = attainmentLevelService.gridData(null, attainmentRuleId);
		Long totalCount = (long) attainmentLevelService.gridData(null, attainmentRuleId).size();

		List<WSAttainmentLevel> wsNameValueModelList = new ArrayList<>(attainmentLevelList.size());
		for (AttainmentLevel attainmentLevel : attainmentLevelList) {
			WSAttainmentLevel wsNameValueModel = mapper.map(attainmentLevel, WSAttainmentLevel.class);
			// Flags a level whose rule already has event question mappings; getAttainmentRule()
			// must be non-null here or the loop throws NullPointerException, and otherwise the
			// flag keeps whatever the mapper set.
			if(!attainmentLevel.getAttainmentRule().getEventQuestionDetailsMappings().isEmpty()) {
				wsNameValueModel.setIsAttainmentRuleMapping(true);
			}
			wsNameValueModelList.add(wsNameValueModel);
		}
		return new GridData<WSAttainmentLevel>(page, totalCount, wsNameValueModelList,
				limit);
	}

	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSAttainmentLevel wsNameValueModel) {
		// Any exception from the service is reported as DUPLICATE, not only a constraint clash.
		AttainmentLevel attainmentLevel = mapper.map(wsNameValueModel, AttainmentLevel.class);
		try {
			attainmentLevelService.create(attainmentLevel);
		} catch (Exception e) {
			return DUPLICATE;
		}
		return SUCCESS;
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAll(List<WSAttainmentLevel> wsNameValueModelList) {
		List<AttainmentLevel> addList = new ArrayList<>(wsNameValueModelList.size());
		List<AttainmentLevel> updateList = new ArrayList<>(wsNameValueModelList.size());
		// returnMsg reflects the last item processed, unless any item's range overlaps, which is then reported.
		// An item whose range overlaps is kept out of both lists, and the others are still saved.
		String returnMsg = ADD_SUCCESS;
		String responseStatus = null;
		boolean rangeDuplicate = false;
		for (WSAttainmentLevel wsNameValueModel : wsNameValueModelList) {
			// Each item is compared only with ranges that the service returns, not with the other
			// items of this request.
			responseStatus = checkUniqueness(wsNameValueModel.getPercentageRangeFrom(), wsNameValueModel.getPercentageRangeTo(), wsNameValueModel.getId(),
					wsNameValueModel.getAttainmentRuleId());
			// Success and UNIQUE are handled the same way: a non-null id sends the item to
			// updateList, and a null id sends it to addList.
			if (responseStatus.equalsIgnoreCase("Success")) {
				if (wsNameValueModel != null && wsNameValueModel.getId() != null) {
					updateList.add(mapper.map(wsNameValueModel, AttainmentLevel.class));
					returnMsg = UPDATE_SUCCESS;
				} else {
					addList.add(mapper.map(wsNameValueModel, AttainmentLevel.class));
					returnMsg = ADD_SUCCESS;
				}
			} else if (responseStatus.equalsIgnoreCase("UNIQUE")) {
				if (wsNameValueModel != null && wsNameValueModel.getId() != null) {
					updateList.add(mapper.map(wsNameValueModel, AttainmentLevel.class));
					returnMsg = UPDATE_SUCCESS;
				} else {
					addList.add(mapper.map(wsNameValueModel, AttainmentLevel.class));
					returnMsg = ADD_SUCCESS;
				}
			} else {
				returnMsg = ATTAINMENT_LEVEL_PERCENTAGE_RANGE_DUPLICATE;
				rangeDuplicate = true;
			}
		}
		if (rangeDuplicate) {
			returnMsg = ATTAINMENT_LEVEL_PERCENTAGE_RANGE_DUPLICATE;
		}
		try {
			// New rows are created before existing ones are updated; if createAll throws,
			// updateAll is skipped and the result becomes the mapped validation code, which
			// replaces any range-duplicate result.
			if (addList != null && !addList.isEmpty()) {
				attainmentLevelService.createAll(addList);
			}
			if (updateList != null && !updateList.isEmpty()) {
				attainmentLevelService.updateAll(updateList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String msg = e.getMessage();
			// Turns the exception text into one of the duplicate codes via the quoted constraint
			// fragments.
			returnMsg = getValidationMSG(msg);
		}
		return returnMsg;
	}

	/**
	 * Returns "UNIQUE" when the service finds no matching range, "Success" when the range does not
	 * overlap any other range of the same rule, otherwise the percentage range duplicate code.
	 */
	public String checkUniqueness(Double marksRangeFrom, Double marksRangeTo, Long Id, Long ruleId) {
		Boolean Status = false;
		// Example: with no same-rule ranges, an empty service result leaves Success and a
		// non-empty one leaves UNIQUE; if any same-rule range is disjoint, the value is reset to
		// Success, so an earlier UNIQUE does not survive.
		String value = "Success";
		// A non-empty result from the service sets "UNIQUE". Each range from
		// findAllPercentageRange(Id) that belongs to the same rule is then
		// compared.
		Status = attainmentLevelService.checkUniqueness(marksRangeFrom, marksRangeTo, Id).isEmpty();
		if (!Status) {
			value = "UNIQUE";
		}
		{
			List<AttainmentLevel> attainmentLevelList = attainmentLevelService.findAllPercentageRange(Id);
			for (AttainmentLevel marksRangeBracket : attainmentLevelList) {
				// Ranges of other rules and ranges with no rule are skipped, and the first overlap
				// ends the scan; a null bound throws NullPointerException when it is unboxed for
				// isRangeDisjoint.
				if (marksRangeBracket.getAttainmentRule() != null && marksRangeBracket.getAttainmentRule().getId().equals(ruleId)) {
					Status = isRangeDisjoint(marksRangeFrom, marksRangeTo, marksRangeBracket.getPercentageRangeFrom(),
							marksRangeBracket.getPercentageRangeTo());
					if (Status)
						value = "Success";
					else {
						value = ATTAINMENT_LEVEL_PERCENTAGE_RANGE_DUPLICATE;
						return value;
					}
				}
			}
		}
		return value;
	}

	// True when the two ranges have no value in common.
	private Boolean isRangeDisjoint(double from1, double to1, double from2, double to2) {
		// A reversed range, with from greater than to, is treated as disjoint from everything.
		if (from1 > to1 || from2 > to2) {
			return true;
		}
		// Shared endpoints count as overlap: for [0,40] and [40,60], 40 > 40 is false, so they
		// overlap, while for [0,39.5] and [40,60], 40 > 39.5, so they are disjoint.
		return Math.max(from1, from2) > Math.min(to1, to2);
	}

	private String getValidationMSG(String msg) {
		// Falls back to DUPLICATE when no known fragment appears in the message.
		if (msg.contains(ATTAINMENT_LEVEL_NAME_MSG)) {
			msg = ATTAINMENT_LEVEL_NAME_DUPLICATE;
		} else if (msg.contains(ATTAINMENT_LEVEL_VALUE_MSG)) {
			msg = ATTAINMENT_LEVEL_VALUE_DUPLICATE;
		} else if (msg.contains(ATTAINMENT_LEVEL_PERCENTAGE_RANGE_FROM_MSG)
				|| msg.contains(ATTAINMENT_LEVEL_PERCENTAGE_RANGE_TO_MSG)) {
			msg = ATTAINMENT_LEVEL_PERCENTAGE_RANGE_DUPLICATE;
		} else {
			msg = DUPLICATE;
		}
		return msg;
	}

	@POST
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSAttainmentLevel wsNameValueModel) {
		// As in save, every failure becomes DUPLICATE, and no range check is done on this path.
		AttainmentLevel attainmentLevel = mapper.map(wsNameValueModel, AttainmentLevel.class);
		try {
			attainmentLevelService.update(attainmentLevel);
		} catch (Exception e) {
			return DUPLICATE;
		}
		return SUCCESS;
	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		try {
			// Any exception from the delete is reported as DEPENDENCY_EXIST.
			attainmentLevelService.delete(id);
		} catch (Exception e) {
			return DEPENDENCY_EXIST;
		}
		return SUCCESS;
	}

	@DELETE
	@Path("/deleteAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void deleteAll(@FormParam("ids") List<Long> ids) {
		// Entities are loaded by id first and then removed as instances; exceptions are not
		// caught, and no status is returned.
		attainmentLevelService.deleteAllInstance(attainmentLevelService.findEntityInstanceByIds(ids));
	}

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAttainmentLevel findById(@QueryParam("id") Long id) {
		// Uses the same mapper as the grid rows, but isAttainmentRuleMapping is not computed here.
		AttainmentLevel attainmentLevel = attainmentLevelService.findById(id);
		return mapper.map(attainmentLevel, WSAttainmentLevel.class);
	}
}
