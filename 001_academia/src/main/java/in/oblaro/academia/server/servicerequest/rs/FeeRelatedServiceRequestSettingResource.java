/*
 * Exposes REST operations, open only to callers with the COREERP authority, for creating,
 * updating, deleting and listing fee-related service request settings. Incoming web entities are
 * mapped onto persistence entities with the Dozer mapper. They are then enriched with looked-up
 * request types and id-only staff and fee-plan-stage references, and handed to the setting
 * service. Documents attached to rules are created through DocumentResource first, so each rule
 * points at a stored document. Program-group configs are written through their own service after
 * the parent setting, because each config needs the setting's id.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestProgramGroupConfig;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestSetting;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.FeeRelatedServiceRequestSettingModel;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestType;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.FeeRelatedRequestTypeService;
import in.oblaro.academia.server.servicerequest.service.FeeRelatedServiceRequestSettingService;
import in.oblaro.academia.server.servicerequest.service.SRProgramGroupConfigService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/feeRelatedServiceRequestSetting")
public class FeeRelatedServiceRequestSettingResource extends BaseServiceRequestSettingResource {
	/**
	 * Named log4j logger; document creation failures in save and update are logged here instead of
	 * being rethrown.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Autowired
	private FeeRelatedServiceRequestSettingService feeRelatedServiceRequestSettingService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private FeeRelatedRequestTypeService feeRelatedRequestTypeService;
	@Autowired
	private ProgramGroupDetailsService programGroupDetailsService;
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	/**
	 * Used in save and update to create each rule's document before the setting is persisted, so
	 * the rule gets back a document id.
	 */
	@Autowired
	DocumentResource documentResource;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(final WSServiceRequestSetting wsServiceRequestSetting) {
		final FeeRelatedServiceRequestSetting feeRelatedServiceRequestSetting =
				mapper.map(wsServiceRequestSetting, FeeRelatedServiceRequestSetting.class);

		populateServiceRequestReference(wsServiceRequestSetting, feeRelatedServiceRequestSetting);
		final FeeRelatedRequestType feeRelatedRequestType =
				this.feeRelatedRequestTypeService.findById(wsServiceRequestSetting.getRequestType().getId());
		feeRelatedServiceRequestSetting.setFeeRelatedRequestType(feeRelatedRequestType);
		feeRelatedServiceRequestSetting.setServiceRequestType(feeRelatedRequestType.getName());
		feeRelatedServiceRequestSetting.setSubRequestType(feeRelatedRequestType.getFeeRelatedCategory().toString());
		Set<DocumentRule> docRules = feeRelatedServiceRequestSetting.getDocumentRules();
		// Each rule's document is created first and the returned id is written back onto the same
		// entity. A failure for one rule is logged and the loop moves on, leaving that document's
		// id as mapped.
		for (DocumentRule rule : docRules) {
			try {
				Document document = rule.getDocument();
				if (document != null) {
					WSDocument wsDocument = mapper.map(document, WSDocument.class);
					document.setId(documentResource.create(wsDocument));
					rule.setDocument(document);
				}
			} catch (Exception e) {
				feesAndToolEventLogger.error("Exception : {} ", e);
			}
		}
		Long serviceRequestSettingId = null;
		Set<WSServiceRequestProgramGroupConfig> wsServiceRequestProgramGroupConfig = new HashSet<>();
		// Without program-group configs the setting is just created. With them, the setting is
		// created first so that its id can be set on every config.
		if (wsServiceRequestSetting.getServiceRequestProgramGroupConfig() != null) {
			// One ServiceRequestSetting holding only the new id is reused as the parent reference
			// for every config in the loop.
			final ServiceRequestSetting serviceRequestSetting = new ServiceRequestSetting();
			wsServiceRequestProgramGroupConfig = wsServiceRequestSetting.getServiceRequestProgramGroupConfig();
			serviceRequestSettingId = feeRelatedServiceRequestSettingService.create(feeRelatedServiceRequestSetting);
			for (final WSServiceRequestProgramGroupConfig wsSRProgramGroupConfig : wsServiceRequestProgramGroupConfig) {
				final ServiceRequestProgramGroupConfig srProgGrpCnfg =
						mapper.map(wsSRProgramGroupConfig, ServiceRequestProgramGroupConfig.class);

				// Looks up program-group details for the setting's academy location and the
				// config's program group. When found they replace the mapped details, otherwise
				// the mapped ones stay. The config must carry details with a program group, and
				// the setting must have an academy location.
				final ProgramGroupDetails programGroupDetails = this.programGroupDetailsService
						.findByAcademyLocationIdAndProgramGroupId(feeRelatedServiceRequestSetting.getAcademyLocation().getId(),
								srProgGrpCnfg.getProgramGroupDetails().getProgramGroup().getId());
				if (programGroupDetails != null) {
					srProgGrpCnfg.setProgramGroupDetails(programGroupDetails);
				}
				serviceRequestSetting.setId(serviceRequestSettingId);
				srProgGrpCnfg.setServiceRequestSetting(serviceRequestSetting);
				this.srProgramGroupConfigService.create(srProgGrpCnfg);
			}
		} else {
			serviceRequestSettingId = feeRelatedServiceRequestSettingService.create(feeRelatedServiceRequestSetting);
		}
		return serviceRequestSettingId;
	}

	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(final WSServiceRequestSetting wsServiceRequestSetting) throws ValidationException {
		final FeeRelatedServiceRequestSetting feeRelatedServiceRequestSetting =
				feeRelatedServiceRequestSettingService.findById(wsServiceRequestSetting.getId());
		// Loaded program-group configs are detached before the overlay; configs from the payload
		// are written separately further down.
		feeRelatedServiceRequestSetting.setServiceRequestProgramGroupConfig(null);
		// The stored version is captured before mapping and restored after it, so the payload
		// cannot change it.
		long version = feeRelatedServiceRequestSetting.getVersion();
		mapper.map(wsServiceRequestSetting, feeRelatedServiceRequestSetting);
		feeRelatedServiceRequestSetting.setVersion(version);
		// Turning off the document requirement drops every document rule.
		if (!feeRelatedServiceRequestSetting.getWhetherDocumentRequired()) {
			feeRelatedServiceRequestSetting.setDocumentRules(new HashSet<>(0));
		}
		// An auto-approved setting never keeps a default approver. Otherwise the approver becomes
		// a Staff carrying only the payload's id, or is cleared when no id is given.
		if (feeRelatedServiceRequestSetting.getIsAutoApprove()) {
			feeRelatedServiceRequestSetting.setDefaultApprover(null);
		} else if (wsServiceRequestSetting.getDefaultApprover() != null
				&& wsServiceRequestSetting.getDefaultApprover().getId() != null) {
			final Staff staff = new Staff();
			staff.setId(wsServiceRequestSetting.getDefaultApprover().getId());
			feeRelatedServiceRequestSetting.setDefaultApprover(staff);
		} else {
			feeRelatedServiceRequestSetting.setDefaultApprover(null);
		}
		// Assignee and fee-plan stage follow the same rule: an id in the payload becomes an
		// id-only reference, and anything else clears the field.
		if (wsServiceRequestSetting.getDefaultAssignee() != null
				&& wsServiceRequestSetting.getDefaultAssignee().getId() != null) {
			final Staff staff = new Staff();
			staff.setId(wsServiceRequestSetting.getDefaultAssignee().getId());
			feeRelatedServiceRequestSetting.setDefaultAssignee(staff);
		} else {
			feeRelatedServiceRequestSetting.setDefaultAssignee(null);
		}

		if (wsServiceRequestSetting.getFeePlanRuleStage() != null
				&& wsServiceRequestSetting.getFeePlanRuleStage().getId() != null) {
			final FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
			feePlanRuleStage.setId(wsServiceRequestSetting.getFeePlanRuleStage().getId());

			feeRelatedServiceRequestSetting.setFeePlanRuleStage(feePlanRuleStage);
		} else {
			feeRelatedServiceRequestSetting.setFeePlanRuleStage(null);
		}

		// Billing preference is copied from the payload as is, and cleared when the payload has
		// none.
		if(wsServiceRequestSetting.getBillingPreference() != null) {
			feeRelatedServiceRequestSetting.setBillingPreference(wsServiceRequestSetting.getBillingPreference());
		} else {
			feeRelatedServiceRequestSetting.setBillingPreference(null);
		}

		// Called after the overlay and the field rules above, on the entity about to be written,
		// as in save.
		populateServiceRequestReference(wsServiceRequestSetting, feeRelatedServiceRequestSetting);
		Set<DocumentRule> docRules = feeRelatedServiceRequestSetting.getDocumentRules();
		// Same document handling as in save: each rule's document is created anew and its new id
		// written back, with failures logged rule by rule.
		for (DocumentRule rule : docRules) {
			try {
				Document document = rule.getDocument();
				if (document != null) {
					WSDocument wsDocument = mapper.map(document, WSDocument.class);
					document.setId(documentResource.create(wsDocument));
					rule.setDocument(document);
				}
			} catch (Exception e) {
				feesAndToolEventLogger.error("Exception : {} ", e);
			}
		}
		Set<WSServiceRequestProgramGroupConfig> wsServiceRequestProgramGroupConfig = new HashSet<>();
		// The setting is updated before its configs go to the config service. Each config then
		// points at the setting's existing id, with program-group details resolved by academy
		// location as in save.
		if (wsServiceRequestSetting.getServiceRequestProgramGroupConfig() != null) {
			wsServiceRequestProgramGroupConfig = wsServiceRequestSetting.getServiceRequestProgramGroupConfig();
			feeRelatedServiceRequestSetting.setServiceRequestProgramGroupConfig(null);
			final ServiceRequestSetting serviceRequestSetting = new ServiceRequestSetting();
			feeRelatedServiceRequestSettingService.update(feeRelatedServiceRequestSetting);
			for (final WSServiceRequestProgramGroupConfig wsSRProgramGroupConfig : wsServiceRequestProgramGroupConfig) {
				final ServiceRequestProgramGroupConfig srProgGrpCnfg =
						mapper.map(wsSRProgramGroupConfig, ServiceRequestProgramGroupConfig.class);

				final ProgramGroupDetails programGroupDetails = this.programGroupDetailsService
						.findByAcademyLocationIdAndProgramGroupId(feeRelatedServiceRequestSetting.getAcademyLocation().getId(),
								srProgGrpCnfg.getProgramGroupDetails().getProgramGroup().getId());
				if (programGroupDetails != null) {
					srProgGrpCnfg.setProgramGroupDetails(programGroupDetails);
				}
				serviceRequestSetting.setId(feeRelatedServiceRequestSetting.getId());

				srProgGrpCnfg.setServiceRequestSetting(serviceRequestSetting);
				this.srProgramGroupConfigService.update(srProgGrpCnfg);
			}
		} else {

			feeRelatedServiceRequestSettingService.update(feeRelatedServiceRequestSetting);
		}
	}

	@DELETE
	@Path("/{id}")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam("id") final Long id) {
		feeRelatedServiceRequestSettingService.delete(id);
	}

	@POST
	@Path("/findFeeRelatedServiceRequestSettings")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSServiceRequestSetting> findFreeFormRequestSettings(
			final ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
		final List<FeeRelatedServiceRequestSetting> feeRelatedServiceRequestSettings =
				feeRelatedServiceRequestSettingService.findFeeRelatedServiceRequestSettings(serviceRequestSettingCriteria);
		final List<FeeRelatedRequestType> feeRelatedRequestTypes =
				feeRelatedRequestTypeService.findByCategory(serviceRequestSettingCriteria.getFeeRelatedCategory());
		final List<WSServiceRequestSetting> wsServiceRequestSettings = new ArrayList<>(feeRelatedRequestTypes.size());
		for (final FeeRelatedRequestType feeRelatedRequestType : feeRelatedRequestTypes) {
			WSServiceRequestSetting wsServiceRequestSetting = new WSServiceRequestSetting();
			WSNameValue requestType = new WSNameValue();
			requestType.setId(feeRelatedRequestType.getId());
			requestType.setCode(feeRelatedRequestType.getCode());
			requestType.setValue(feeRelatedRequestType.getName());
			wsServiceRequestSetting.setRequestType(requestType);

			for (final FeeRelatedServiceRequestSetting feeRelatedServiceRequestSetting : feeRelatedServiceRequestSettings) {
				// Ids are compared as long values because == on two Long objects would compare
				// references. The first matching setting wins, and the break ends the inner loop.
				if (feeRelatedRequestType.getId().longValue()
						== feeRelatedServiceRequestSetting.getFeeRelatedRequestType().getId().longValue()) {
					wsServiceRequestSetting = mapper.map(feeRelatedServiceRequestSetting, WSServiceRequestSetting.class);

					// A setting tied to a fee-plan stage also exposes the id of that stage's rule
					// and the id of the rule's fee plan.
					FeePlanRuleStage feePlanRuleStage = feeRelatedServiceRequestSetting.getFeePlanRuleStage();
					if(feePlanRuleStage != null) {
						WSNameValue feePlanRuleNameValue = new WSNameValue();
						feePlanRuleNameValue.setId(feePlanRuleStage.getFeePlanRule().getId());
						wsServiceRequestSetting.setFeePlanRule(feePlanRuleNameValue);


						WSNameValue feePlanNameValue = new WSNameValue();
						feePlanNameValue.setId(feePlanRuleStage.getFeePlanRule().getFeePlan().getId());
						wsServiceRequestSetting.setFeePlan(feePlanNameValue);
					}

					// Configs are fetched by setting id. The principal on each loaded
					// program-group details is cleared before mapping, so it is left out of the
					// response.
					final Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg =
							this.srProgramGroupConfigService
									.findSRProgramGroupDetailsBySRSId(feeRelatedServiceRequestSetting.getId(), null, null);
					// An empty result leaves the entry's config set as the mapper produced it from
					// the setting.
					if (srProgGrpGnfg.size() > 0) {
						final Set<WSServiceRequestProgramGroupConfig> wsSRProgGroupConfig = new HashSet<>();
						for (final ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
							if (serviceRequestProgramGroupConfig.getProgramGroupDetails() != null) {
								serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
							}
							final WSServiceRequestProgramGroupConfig wsSRPGC = mapper
									.map(serviceRequestProgramGroupConfig, WSServiceRequestProgramGroupConfig.class);
							wsSRProgGroupConfig.add(wsSRPGC);
						}
						wsServiceRequestSetting.setServiceRequestProgramGroupConfig(wsSRProgGroupConfig);
					}
					// Inherited helper, called last, on the fully mapped entry and its source
					// setting.
					populateRequestStatusIds(feeRelatedServiceRequestSetting, wsServiceRequestSetting);
					break;
				}
			}
			wsServiceRequestSettings.add(wsServiceRequestSetting);
		}
		return wsServiceRequestSettings;
	}


	@GET
	@Path("/findServiceSettingDetailsByFeeRelatedCatagory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSNameValue findServiceSettingDetailsByFeeRelatedCategory(
			@QueryParam("feeRelatedCategory") FeeRelatedCategory feeRelatedCategory,
			@QueryParam("academyLocation") Long academyLocationId,
			@QueryParam("portalId") Long portalId) {
		ServiceRequestCategory serviceRequestCategory = ServiceRequestCategory.FEE_RELATED_REQUEST;
		FeeRelatedServiceRequestSettingModel model = feeRelatedServiceRequestSettingService
				.findServiceRequestSettingDetails(feeRelatedCategory, serviceRequestCategory, academyLocationId, portalId);
		WSNameValue value = new WSNameValue();
		if (model != null) {
			value.setId(model.getId());
			String autoApprove = String.valueOf(model.getIsAutoApprove());
			value.setValue(autoApprove);
		}
		return value;
	}
}
