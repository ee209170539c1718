/*
 * Exposes REST endpoints, all guarded by the COREERP authority, that manage business attribute
 * rules and the value ranges attached to them. Most endpoints pass the WS model or query
 * parameters straight to BusinessRuleAttributesService and return its result unchanged, often a
 * String status. The rule grid alone builds its WS objects here, copying fields by hand from the
 * BusinessAttributeRule entities. Paged grids fetch one page with criteria and count the total
 * with a second call that uses null criteria.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.StudentGroupType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BusinessAttributeRule;
import in.oblaro.academia.server.exam.flag.service.BusinessRuleAttributesService;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBusinessAttributeRange;
import in.oblaro.academia.server.model.WSBusinessAttributeRule;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.List;
import java.util.stream.Collectors;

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
@Path("/businessRuleAttributes")
public class BusinessRuleAttributesResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BusinessRuleAttributesService businessRuleAttributesService;

	/**
	 * The rule is passed to the service unconverted, and the String it returns is sent back as the
	 * response body.
	 */
	@POST
	@Path("/businessAttributecreate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String businessAttributecreate(WSBusinessAttributeRule wsBusinessAttributeRule) {
		return businessRuleAttributesService.create(wsBusinessAttributeRule);
	}

	/**
	 * Returns attribute types as name/value pairs, filtered by the optional name parameter.
	 */
	@GET
	@Path("/findAllAttributeType")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAttributeType(@QueryParam(value = "name") String name) {
		return businessRuleAttributesService.findAllAttributeType(name);
	}

	/**
	 * Rules can be narrowed by name and by the attribute type they belong to, both taken from
	 * query parameters.
	 */
	@GET
	@Path("/findAllAttributeRule")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllAttributeRule(@QueryParam(value = "name") String name,
			@QueryParam(value = "attributeTypeId") Long attributeTypeId) {
		return businessRuleAttributesService.findAllAttributeRule(name, attributeTypeId);
	}

	/**
	 * The page of rules is filtered by the optional rule id and attribute type id. The total comes
	 * from the same filters with null criteria, so a filter matching 12 rules with limit 5 returns
	 * 5 rows and totalCount 12.
	 */
	@GET
	@Path("/ruleListGridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBusinessAttributeRule> ruleListGridData(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "id") Long id, @QueryParam(value = "attributeTypeId") Long attributeTypeId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<BusinessAttributeRule> businessAttributeRuleList = businessRuleAttributesService
				.ruleListGridData(dataListCriteria, id, attributeTypeId);
		// Only six fields are copied by hand. The attribute type is flattened into its code and
		// its id, so every rule must have a non-null attribute type or this mapping throws.
		List<WSBusinessAttributeRule> returnList = businessAttributeRuleList.stream().map(model -> {
			WSBusinessAttributeRule wsBusinessAttributeRule = new WSBusinessAttributeRule();
			wsBusinessAttributeRule.setAttributeRuleName(model.getAttributeRuleName());
			wsBusinessAttributeRule.setApplicableOn(model.getApplicableOn());
			wsBusinessAttributeRule.setAttributeType(model.getAttributeType().getCode());
			wsBusinessAttributeRule.setAttributeTypeId(model.getAttributeType().getId());
			wsBusinessAttributeRule.setId(model.getId());
			return wsBusinessAttributeRule;
		}).collect(Collectors.toList());
		Long totalCount = (long) businessRuleAttributesService.ruleListGridData(null, id, attributeTypeId).size();
		return new GridData<>(page, totalCount, returnList, limit);
	}

	/**
	 * The range model goes to the service as received, and its String result is returned
	 * unchanged.
	 */
	@POST
	@Path("/businessAttributeRangecreate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String businessAttributeRangecreate(WSBusinessAttributeRange wSBusinessAttributeRange) {
		return businessRuleAttributesService.createRange(wSBusinessAttributeRange);
	}

	/**
	 * The service already returns WS range objects, so no mapping is done here. The total repeats
	 * the query with null criteria.
	 */
	@GET
	@Path("/rangeListGridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBusinessAttributeRange> rangeListGridData(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "attributeTypeId") Long attributeTypeId,
			@QueryParam(value = "attributeRuleId") Long attributeRuleId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSBusinessAttributeRange> wSBusinessAttributeRangeList = businessRuleAttributesService
				.rangeListGridData(dataListCriteria, attributeTypeId, attributeRuleId);
		Long totalCount = (long) businessRuleAttributesService.rangeListGridData(null, attributeTypeId, attributeRuleId)
				.size();
		return new GridData<>(page, totalCount, wSBusinessAttributeRangeList, limit);

	}

	/**
	 * Clients call this through the findAllRangeList path, and the name parameter filters the
	 * returned ranges.
	 */
	@GET
	@Path("/findAllRangeList")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllRangeByType(@QueryParam(value = "name") String name) {
		return businessRuleAttributesService.findAllAttributeRange(name);
	}

	/**
	 * The edited rule is handed to the service as received, and its String result is returned.
	 */
	@POST
	@Path("/updateBusinessAttributeRule")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateBusinessAttributeRule(WSBusinessAttributeRule wsBusinessAttributeRule) {
		return businessRuleAttributesService.updateAttributeRule(wsBusinessAttributeRule);
	}

	/**
	 * The edited range is handed to the service as received, and its String result is returned.
	 */
	@POST
	@Path("/updateBusinessAttributeRange")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateBusinessAttributeRange(WSBusinessAttributeRange wSBusinessAttributeRange) {
		return businessRuleAttributesService.updateRange(wSBusinessAttributeRange);
	}

	/**
	 * The list comes straight from the StudentGroupType enum without any service or database call.
	 */
	@GET
	@Path("/findStudentGroupType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentGroupType> findStudentGroupType() {
		return StudentGroupType.getStudentGroupTypeEnums();
	}

	/**
	 * Both ids are forwarded to the service's deleteAttributeRule, and its String result is
	 * returned.
	 */
	@DELETE
	@Path("/deleteAttributeRangeDelete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteAttributeRangeDelete(@QueryParam(value = "attributeRuleId") Long attributeRuleId,
			@QueryParam(value = "attributeTypeId") Long attributeTypeId) {
		return businessRuleAttributesService.deleteAttributeRule(attributeRuleId, attributeTypeId);
	}
	
	/**
	 * The rule id and the range id are forwarded to the service, which performs any flag
	 * validation and returns a String result.
	 */
	@DELETE
	@Path("/deleteAttributeRangeWithFlagValidation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteAttributeRangeWithFlagValidation(@QueryParam(value = "businessAttributeRuleId") Long businessAttributeRuleId,
			@QueryParam(value = "id") Long id) {
		return businessRuleAttributesService.deleteAttributeRangeWithFlagValidation(businessAttributeRuleId, id);
	}

}
