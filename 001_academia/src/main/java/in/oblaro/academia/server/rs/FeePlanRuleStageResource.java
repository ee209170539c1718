/*
 * Serves fee plan rule stages as JSON under /feePlanRuleStage, and every endpoint requires the
 * COREERP authority. Writes map the incoming WSFeePlanRuleStage onto a FeePlanRuleStage entity
 * with the shared Dozer mapper and pass it to FeePlanRuleStageService. Reads ask that service for
 * stages and flatten each result into a WSNameValue id/value pair. The service answers different
 * queries with entities, NameValueModel objects or raw (id, name) rows, so each read converts its
 * own shape by hand.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.FeePlanRuleStageService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path(value = "/feePlanRuleStage")
@Api
public class FeePlanRuleStageResource {
	/**
	 * Dozer mapper shared by every endpoint here, used for both directions: wire object to entity
	 * on writes, and entity or model to WSNameValue on reads.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;

	@POST
	@Path(value = "/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSFeePlanRuleStage wsFeePlanRuleStage) {
		FeePlanRuleStage feePlanRuleStage = mapper.map(wsFeePlanRuleStage, FeePlanRuleStage.class);
		// The id returned is whatever the service's create yields for the new row.
		return feePlanRuleStageService.create(feePlanRuleStage);
	}

	@POST
	@Path(value = "/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSFeePlanRuleStage wsFeePlanRuleStage) {
		FeePlanRuleStage feePlanRuleStage = mapper.map(wsFeePlanRuleStage, FeePlanRuleStage.class);
		feePlanRuleStageService.update(feePlanRuleStage);
		// The id is read back from the mapped entity once update returns, not taken from a service
		// result.
		return feePlanRuleStage.getId();
	}

	@GET
	@Path(value = "/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findStagesByFeePlanRuleId(@ApiParam(value = "feePlanRuleId") @QueryParam(value = "feePlanRuleId") String feePlanRuleId) {
		// The rule id arrives as a raw query string and is passed on unparsed.
		List<FeePlanRuleStage> feePlanRuleStages = feePlanRuleStageService.findStagesByFeePlanRuleId(feePlanRuleId);
		List<WSNameValue> values = new ArrayList<WSNameValue>();
		for (FeePlanRuleStage feePlRuleStage : feePlanRuleStages) {
			FeeStageMaster feeStageMaster = feePlRuleStage.getFeePlanStage();
			// Dozer first copies the stage master's fields, then id and value are overwritten. The
			// pair therefore carries the rule stage's own id with the master's stage name, e.g.
			// rule stage 15 on a master named "Term 1" gives id 15 and value "Term 1".
			WSNameValue value = mapper.map(feeStageMaster, WSNameValue.class);
			value.setId(feePlRuleStage.getId());
			value.setValue(feeStageMaster.getStageName());
			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/findAllStageNamesByFeePalnId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllStageNamesByFeePalnId(@QueryParam("id") Long id) {
		// Reuses the sponsor stage query with a null fee plan type id, and reads the result as raw
		// rows below.
		List<FeePlanRuleStage> feePlanRuleStages = feePlanRuleStageService.stagesForSponsorByFeePlanId(id, null);
		List<WSNameValue> values = new ArrayList<>(feePlanRuleStages.size());
		// the service actually returns rows of (id, stage name)
		Iterator iterator = feePlanRuleStages.iterator();
		while (iterator.hasNext()) {
			// Each element is cast to Object[] and read by position: index 0 as a Long id and
			// index 1 as a String name. A row of any other shape fails here with
			// ClassCastException.
			Object[] object = (Object[]) iterator.next();
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId((Long)object[0]);
			wsNameValue.setValue((String)object[1]);
			values.add(wsNameValue);
		}
		return values;
	}
	
	@GET
	@Path("/findAllStagesByFeePlanRuleId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllRepetitionFeePlanStages(@QueryParam("feePlanRuleId") Long feePlanRuleId) {
		List<NameValueModel> feePlanRuleStages = feePlanRuleStageService.findAllRepetitionFeePlanStages(feePlanRuleId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(feePlanRuleStages.size());
		for (NameValueModel feePlanRuleStage : feePlanRuleStages) {
			values.add(mapper.map(feePlanRuleStage, WSNameValue.class));
		}
		return values;
	}
	
	@GET
	@Path("/stagesForSponsorByFeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> stagesForSponsorByFeePlanId(@QueryParam("id") Long id,
																		  @QueryParam("feePlanTypeId") Long feePlanTypeId) {
		// Same row conversion as findAllStageNamesByFeePalnId, but the fee plan type id from the
		// query is forwarded. Both ids are null when their query parameters are absent.
		List<FeePlanRuleStage> feePlanRuleStages = feePlanRuleStageService.stagesForSponsorByFeePlanId(id, feePlanTypeId);
		List<WSNameValue> values = new ArrayList<>(feePlanRuleStages.size());
		// the service actually returns rows of (id, stage name)
		Iterator iterator = feePlanRuleStages.iterator();
		while (iterator.hasNext()) {
			Object[] object = (Object[]) iterator.next();
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId((Long)object[0]);
			wsNameValue.setValue((String)object[1]);
			values.add(wsNameValue);
		}
		return values;
	}
	
	@GET
	@Path("/findAllStagesByFeePlanRuleIdAndFeePlanType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFeePlanStagesByFeeRuleId(@QueryParam("feePlanRuleId") Long feePlanRuleId,@QueryParam("feePlanTypeId") Long feePlanTypeId) {
		List<NameValueModel> nameValueModels = feePlanRuleStageService.findAllFeePlanStageMasterByFeePlanTypeRule(feePlanRuleId, feePlanTypeId);
		List<WSNameValue> values = new ArrayList<WSNameValue>(nameValueModels.size());
		for (NameValueModel nameValueModel : nameValueModels) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
			// When the model carries a rule stage id, it reaches the client as a string in
			// displayOtherLanguage, e.g. 42 becomes "42". Otherwise that field keeps whatever
			// Dozer mapped.
			if(nameValueModel.getFeePlanRuleStageId() != null) {
				wsNameValue.setDisplayOtherLanguage(String.valueOf(nameValueModel.getFeePlanRuleStageId()));
			}
			values.add(wsNameValue);
		}
		return values;
	}
}
