/*
 * Exposes JAX-RS endpoints, each guarded by the COREERP authority, that create, update, delete and
 * look up certificate service request settings. Incoming web entities are mapped onto
 * CertificateServiceRequestSetting with the Dozer mapper. Save and update first store each
 * document attached to a document rule through DocumentResource, then persist the setting. When
 * program group configs are supplied, they also store one ServiceRequestProgramGroupConfig per
 * entry, pointing back at the setting's id. The lookup endpoints join the certificates of a
 * category with the saved settings and their program or program group configs, so clients can see
 * which certificates are configured and for which programs.
 */
package in.oblaro.academia.server.servicerequest.rs;

import in.oblaro.academia.common.enumeration.CertificateApplicableTo;
import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.model.ServiceRequestSettingCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroupDetails;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestProgramGroupConfig;
import in.oblaro.academia.common.wsentity.servicerequest.WSServiceRequestSetting;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CertificateService;
import in.oblaro.academia.server.service.ProgramGroupDetailsService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.servicerequest.entity.CertificateServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.DocumentRule;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.CertificateServiceRequestSettingService;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST Resource for {@link CertificateServiceRequestSetting} entity. 
 */
@Component
@Path("/certificateServiceRequestSettingResource")
public class CertificateRequestSettingResource extends BaseServiceRequestSettingResource {
	
	/**
	 * Maps in both directions between web entities and persistent entities; in update it copies
	 * onto an already loaded entity instead of creating a new one.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CertificateService certificateService;
	@Autowired
	private CertificateServiceRequestSettingService certificateServiceRequestSettingService;
	@Autowired
	private ProgramGroupDetailsService programGroupDetailsService;
	@Autowired
	private SRProgramGroupConfigService srProgramGroupConfigService;
	
	/**
	 * Used by save and update to store each document referenced by a document rule, so the rule
	 * points at a stored document id before the setting itself is persisted.
	 */
	@Autowired
	DocumentResource documentResource;
	
	@Autowired
	private ProgramService programService;

	/**
	 * Creates a certificate request setting based on certificate type selected. 
	 * @param wsServiceRequestSetting input WebService Entity
	 * @return Id of the newly created Certificate Request Setting.
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSServiceRequestSetting wsServiceRequestSetting) {
		
		// Builds the entity field by field from the request; the type, sub-type and group are then
		// set explicitly from the selected certificate, whatever the mapping produced for them.
		CertificateServiceRequestSetting certificateServiceRequestSetting = mapper.map(wsServiceRequestSetting, CertificateServiceRequestSetting.class);
		// The request type's id is treated as a certificate id. That certificate's category
		// becomes the service request type and its name the sub-request type.
		Certificate certificate = certificateService.findById(wsServiceRequestSetting.getRequestType().getId());
		certificateServiceRequestSetting.setServiceRequestType(certificate.getCertificateCategory().toString());
		certificateServiceRequestSetting.setSubRequestType(certificate.getName());
		populateServiceRequestReference(wsServiceRequestSetting, certificateServiceRequestSetting);
		// Every setting created through this resource is placed in the CERTIFICATE group.
		certificateServiceRequestSetting.setServiceRequestGroup(ServiceRequestGroup.CERTIFICATE);
		
		// Each rule's document is created first and its new id is written onto the same object, so
		// the rule references the stored document when the setting is persisted below. An
		// exception for one rule is printed and the loop moves on to the next rule, so that
		// document keeps whatever id it had.
		Set<DocumentRule> docRules = certificateServiceRequestSetting.getDocumentRules();
		for (DocumentRule rule : docRules) {
			try {
				Document document = rule.getDocument();
				if(document !=null) {
					WSDocument wsDocument = mapper.map(document, WSDocument.class);
					document.setId(documentResource.create(wsDocument));
					rule.setDocument(document);
				}
	        } catch(Exception e) {
	        	e.printStackTrace();
	        }
		}
		
		Long serviceRequestSettingId = null;
		Set<WSServiceRequestProgramGroupConfig> wsServiceRequestProgramGroupConfig = new HashSet<WSServiceRequestProgramGroupConfig>();
		ServiceRequestProgramGroupConfig srProgGrpCnfg;
		ProgramGroupDetails programGroupDetails;
		// Kept as a Boolean wrapper: null counts as false in the branch below, so such configs are
		// resolved by program group instead of by program.
		Boolean isProgramLevel = wsServiceRequestSetting.getIsProgramLevel();
		// With configs present, the setting must be created first because every config needs the
		// generated setting id; without configs, only the setting is created.
		if(wsServiceRequestSetting.getServiceRequestProgramGroupConfig() != null) {
			
			// One ServiceRequestSetting instance carrying only the new id is reused as the
			// back-reference for every config in the loop.
			ServiceRequestSetting serviceRequestSetting = new ServiceRequestSetting();
			wsServiceRequestProgramGroupConfig = wsServiceRequestSetting.getServiceRequestProgramGroupConfig();
			serviceRequestSettingId = certificateServiceRequestSettingService.create(certificateServiceRequestSetting);
			for (WSServiceRequestProgramGroupConfig wsSRProgramGroupConfig : wsServiceRequestProgramGroupConfig) {
				srProgGrpCnfg = mapper.map(wsSRProgramGroupConfig, ServiceRequestProgramGroupConfig.class);
				// Program-level case: the mapped program is replaced by the loaded one when the
				// lookup finds it; otherwise the mapped program stub from the request is kept as
				// it is.
				if(isProgramLevel != null && isProgramLevel && srProgGrpCnfg.getProgram() != null) {
					Program program = programService.findById(srProgGrpCnfg.getProgram().getId());
					if(program != null) {
						srProgGrpCnfg.setProgram(program);
					}
				} else if(wsSRProgramGroupConfig.getProgramGroupDetails() != null) {
					// Group-level case: the group details are looked up by the setting's academy
					// location and the requested program group, e.g. location 5 and group 12
					// resolve to the details row for that pair; if none is found, the mapped
					// details are kept.
					programGroupDetails = programGroupDetailsService.findByAcademyLocationIdAndProgramGroupId(certificateServiceRequestSetting.getAcademyLocation().getId(), srProgGrpCnfg.getProgramGroupDetails().getProgramGroup().getId());
					if(programGroupDetails != null) {
						srProgGrpCnfg.setProgramGroupDetails(programGroupDetails);
					}
				}
				serviceRequestSetting.setId(serviceRequestSettingId);
				srProgGrpCnfg.setServiceRequestSetting(serviceRequestSetting);
				srProgramGroupConfigService.create(srProgGrpCnfg);
			}
		} else {
			serviceRequestSettingId = certificateServiceRequestSettingService.create(certificateServiceRequestSetting);
		}
		
		// Returns the id produced by the setting service's create; the config creations in the
		// loop do not change it.
		return serviceRequestSettingId;
	}
	/**
	 * Update.
	 *
	 * @param wsServiceRequestSetting the ws service request setting
	 * @throws ValidationException the validation exception
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSServiceRequestSetting wsServiceRequestSetting) throws ValidationException {
		
		// Loads the stored entity and clears its config set before mapping, so configs are rebuilt
		// only from the request. The version is read here and restored after the mapping so the
		// stored version survives the copy.
		CertificateServiceRequestSetting certificateServiceRequestSetting = certificateServiceRequestSettingService.findById(wsServiceRequestSetting.getId());
		certificateServiceRequestSetting.setServiceRequestProgramGroupConfig(null);
		long version = certificateServiceRequestSetting.getVersion();
		mapper.map(wsServiceRequestSetting, certificateServiceRequestSetting);
		certificateServiceRequestSetting.setVersion(version);
		// Instructions are assigned explicitly after the mapping, so the entity ends up with
		// exactly the request's value.
		certificateServiceRequestSetting.setInstructions(wsServiceRequestSetting.getInstructions());
		//We need Initialise and assign empty set of document Rules if Whether Document Required set to false
		if(!certificateServiceRequestSetting.getWhetherDocumentRequired()) {
			// Any rules that the mapping copied from a request whose flag is false are dropped
			// here.
			certificateServiceRequestSetting.setDocumentRules(new HashSet<>(0));
		}
		//An auto-approved setting carries no default approver
		if(certificateServiceRequestSetting.getIsAutoApprove()) {
			certificateServiceRequestSetting.setDefaultApprover(null);
		} else {
			// Only the approver's id is taken from the request: a new Staff holding just that id
			// is attached as a reference. A missing approver or a missing id clears the field.
			if(wsServiceRequestSetting.getDefaultApprover() != null && wsServiceRequestSetting.getDefaultApprover().getId() != null) {
				Staff staff = new Staff();
				staff.setId(wsServiceRequestSetting.getDefaultApprover().getId());
				certificateServiceRequestSetting.setDefaultApprover(staff);
			} else {
				certificateServiceRequestSetting.setDefaultApprover(null);
			}
		}
		// Same id-only reference rule as the approver, but applied whether or not auto-approve is
		// on.
		if(wsServiceRequestSetting.getDefaultAssignee() != null && wsServiceRequestSetting.getDefaultAssignee().getId() != null) {
			Staff staff = new Staff();
			staff.setId(wsServiceRequestSetting.getDefaultAssignee().getId());
			certificateServiceRequestSetting.setDefaultAssignee(staff);
		} else {
			certificateServiceRequestSetting.setDefaultAssignee(null);
		}

		// The fee plan rule stage is also attached as an id-only reference and cleared when no id
		// is sent.
		if(wsServiceRequestSetting.getFeePlanRuleStage() != null && wsServiceRequestSetting.getFeePlanRuleStage().getId() != null) {
			FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
			feePlanRuleStage.setId(wsServiceRequestSetting.getFeePlanRuleStage().getId());
			certificateServiceRequestSetting.setFeePlanRuleStage(feePlanRuleStage);
		} else {
			certificateServiceRequestSetting.setFeePlanRuleStage(null);
		}

		// The billing preference is copied as sent, and a null value clears the stored one.
		if(wsServiceRequestSetting.getBillingPreference() != null) {
			certificateServiceRequestSetting.setBillingPreference(wsServiceRequestSetting.getBillingPreference());
		}else{
			certificateServiceRequestSetting.setBillingPreference(null);
		}
		populateServiceRequestReference(wsServiceRequestSetting, certificateServiceRequestSetting);
		
		// Same document handling as in save: each document on the updated rules is created through
		// DocumentResource and receives a new id, and any exception is printed while the loop
		// continues.
		Set<DocumentRule> docRules = certificateServiceRequestSetting.getDocumentRules();
		for (DocumentRule rule : docRules) {
			try {
				Document document = rule.getDocument();
				if(document !=null) {
					WSDocument wsDocument = mapper.map(document, WSDocument.class);
					document.setId(documentResource.create(wsDocument));
					rule.setDocument(document);
				}
	        } catch(Exception e) {
	        	e.printStackTrace();
	        }
		}
		
		Set<WSServiceRequestProgramGroupConfig> wsServiceRequestProgramGroupConfig = new HashSet<WSServiceRequestProgramGroupConfig>();
		ServiceRequestProgramGroupConfig srProgGrpCnfg;
		ProgramGroupDetails programGroupDetails;
		Boolean isProgramLevel = wsServiceRequestSetting.getIsProgramLevel();
		// With configs, the config set is cleared again and the setting is updated before any
		// config is written. Each config then points at the setting's existing id and goes through
		// the config service's update rather than create. Without configs, the setting is saved
		// with the config set still cleared from the start of the method.
		if(wsServiceRequestSetting.getServiceRequestProgramGroupConfig() != null) {
			wsServiceRequestProgramGroupConfig = wsServiceRequestSetting.getServiceRequestProgramGroupConfig();
			certificateServiceRequestSetting.setServiceRequestProgramGroupConfig(null);
			ServiceRequestSetting serviceRequestSetting = new ServiceRequestSetting();
			certificateServiceRequestSettingService.update(certificateServiceRequestSetting);
			for (WSServiceRequestProgramGroupConfig wsSRProgramGroupConfig : wsServiceRequestProgramGroupConfig) {
				srProgGrpCnfg = mapper.map(wsSRProgramGroupConfig, ServiceRequestProgramGroupConfig.class);
				// Resolves the program or the program group details exactly as save does, keeping
				// the mapped values when a lookup finds nothing.
				if(isProgramLevel != null && isProgramLevel && srProgGrpCnfg.getProgram() != null) {
					Program program = programService.findById(srProgGrpCnfg.getProgram().getId());
					if(program != null) {
						srProgGrpCnfg.setProgram(program);
					}
				} else if(wsSRProgramGroupConfig.getProgramGroupDetails() != null) {
					programGroupDetails = programGroupDetailsService.findByAcademyLocationIdAndProgramGroupId(certificateServiceRequestSetting.getAcademyLocation().getId(), srProgGrpCnfg.getProgramGroupDetails().getProgramGroup().getId());
					if(programGroupDetails != null) {
						srProgGrpCnfg.setProgramGroupDetails(programGroupDetails);
					}
				}
				serviceRequestSetting.setId(certificateServiceRequestSetting.getId());
				srProgGrpCnfg.setServiceRequestSetting(serviceRequestSetting);
				srProgramGroupConfigService.update(srProgGrpCnfg);
			}
		} else {
			certificateServiceRequestSettingService.update(certificateServiceRequestSetting);
		}
	}
	
	/**
	 * Delete certificate request setting by id.
	 * @param id certificate request Id.
	 */
	@DELETE
	@Path("/{id}")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam("id") Long id) {
		// Removal is delegated entirely to the setting service by id.
		certificateServiceRequestSettingService.delete(id);
	}
	
	/**
	 * Find all certificate request setting criterias. 
	 * @param serviceRequestSettingCriteria The serviceRequestSettingCriteria has the criteria to lookup the certificate request setting.
	 * @return List of {@link WSServiceRequestSetting}{@link CertificateServiceRequestSetting}
	 */
	@POST
	@Path("/certificateRequestSettings")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSServiceRequestSetting> findCertificateRequestSettings(ServiceRequestSettingCriteria serviceRequestSettingCriteria) {
		// All saved settings matching the criteria are loaded once; they are then matched in
		// memory against the certificates of the requested category.
		List<CertificateServiceRequestSetting> certificateServiceRequestSettings = certificateServiceRequestSettingService.findCertificateRequestSettings(serviceRequestSettingCriteria);
		List<Certificate> certificates = null;
		// STUDENT_REQUEST covers certificates applicable to ALL or STUDENT. Any other category,
		// including a null one, covers ALL or FACULTY.
		List<CertificateApplicableTo> certificateApplicableTos = new ArrayList<CertificateApplicableTo>(3);
		if(serviceRequestSettingCriteria.getServiceRequestCategory() == ServiceRequestCategory.STUDENT_REQUEST) {
			certificateApplicableTos.add(CertificateApplicableTo.ALL);
			certificateApplicableTos.add(CertificateApplicableTo.STUDENT);
			certificates = this.certificateService.findByCategory(serviceRequestSettingCriteria.getCertificateRequestCategory(),certificateApplicableTos);
		} else {
			certificateApplicableTos.add(CertificateApplicableTo.ALL);
			certificateApplicableTos.add(CertificateApplicableTo.FACULTY);
			certificates = this.certificateService.findByCategory(serviceRequestSettingCriteria.getCertificateRequestCategory(),certificateApplicableTos);
		}
		
		// The result holds exactly one entry per certificate, in the order the certificate service
		// returned them.
		List<WSServiceRequestSetting> wsServiceRequestSettings = new ArrayList<>(certificates.size());
		
		for(Certificate certificate : certificates) {
			// Each entry starts as a bare record holding only the certificate's id, code and name.
			// If a saved setting exists for the same certificate id, it replaces that record, and
			// the break keeps only the first matching setting. E.g. certificates A and B with a
			// setting only for B yield a bare A and a fully mapped B.
			WSServiceRequestSetting wsServiceRequestSetting = new WSServiceRequestSetting();
			WSNameValue requestType = new WSNameValue();
			requestType.setId(certificate.getId());
			requestType.setCode(certificate.getCode());
			requestType.setValue(certificate.getName());
			wsServiceRequestSetting.setRequestType(requestType);
			for(CertificateServiceRequestSetting certificateServiceRequestSetting : certificateServiceRequestSettings) {
				if(certificate.getId().longValue() != certificateServiceRequestSetting.getCertificate().getId().longValue()) {
					continue;
				}
				wsServiceRequestSetting = mapper.map(certificateServiceRequestSetting, WSServiceRequestSetting.class);
				populateRequestStatusIds(certificateServiceRequestSetting, wsServiceRequestSetting);

				// Fee plan and fee plan rule are flattened into id/name pairs by walking from the
				// stage to its rule and from the rule to its plan.
				if(certificateServiceRequestSetting.getFeePlanRuleStage()!=null) {
					WSNameValue feePlan = new WSNameValue();
					feePlan.setId(certificateServiceRequestSetting.getFeePlanRuleStage().getFeePlanRule().getFeePlan().getId());
					feePlan.setValue(certificateServiceRequestSetting.getFeePlanRuleStage().getFeePlanRule().getFeePlan().getFeePlanName());
					wsServiceRequestSetting.setFeePlan(feePlan);

					WSNameValue feePlanRule = new WSNameValue();
					feePlanRule.setId(certificateServiceRequestSetting.getFeePlanRuleStage().getFeePlanRule().getId());
					feePlanRule.setValue(certificateServiceRequestSetting.getFeePlanRuleStage().getFeePlanRule().getFeeRuleDesc());
					wsServiceRequestSetting.setFeePlanRule(feePlanRule);
				}
				Set<ServiceRequestProgramGroupConfig> srProgGrpGnfg = null;
				// Program-level settings load configs through findSRProgramGroupDetailsBySRSId
				// with both extra filters null; all other settings use
				// getSRProgramGroupDetailsBySRSId.
				if(certificateServiceRequestSetting.getIsProgramLevel() != null && certificateServiceRequestSetting.getIsProgramLevel()) {
					srProgGrpGnfg = this.srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(certificateServiceRequestSetting.getId(), null, null);
				} else {
					srProgGrpGnfg = this.srProgramGroupConfigService.getSRProgramGroupDetailsBySRSId(certificateServiceRequestSetting.getId());
				}
				if(srProgGrpGnfg.size() >0) {
					Set<WSServiceRequestProgramGroupConfig> wsSRProgGroupConfig = new HashSet<>(); 
					WSServiceRequestProgramGroupConfig wsSRPGC;
					for(ServiceRequestProgramGroupConfig serviceRequestProgramGroupConfig : srProgGrpGnfg) {
						if(serviceRequestProgramGroupConfig.getProgramGroupDetails() != null) {
							// Clears the principal on the loaded group details entity itself
							// before mapping, so it is left out of the response.
							serviceRequestProgramGroupConfig.getProgramGroupDetails().setPrincipal(null);
						}
						wsSRPGC = mapper.map(serviceRequestProgramGroupConfig, WSServiceRequestProgramGroupConfig.class);
						// For program-level configs, the program's group name is wrapped in a
						// group details object so the client can show the group beside the
						// program; only the name is filled, not the group id.
						if(certificateServiceRequestSetting.getIsProgramLevel() != null && certificateServiceRequestSetting.getIsProgramLevel() && serviceRequestProgramGroupConfig.getProgram() != null) {
							if(serviceRequestProgramGroupConfig.getProgram().getProgramGroup() != null) {
								WSProgramGroupDetails groupDetails = new WSProgramGroupDetails();
								WSNameValue group = new WSNameValue();
								group.setValue(serviceRequestProgramGroupConfig.getProgram().getProgramGroup().getGroupName());
								groupDetails.setProgramGroup(group);
								wsSRPGC.setProgramGroupDetails(groupDetails);
							}
						}
						wsSRProgGroupConfig.add(wsSRPGC);
					}
					wsServiceRequestSetting.setServiceRequestProgramGroupConfig(wsSRProgGroupConfig);
				}
				// Stops after the first setting for this certificate, so further settings for the
				// same certificate are ignored.
				break;
			}
			wsServiceRequestSettings.add(wsServiceRequestSetting);
		}
		return wsServiceRequestSettings;
	}
	
	/**
	 * Find all {@link Certificate} by category.
	 * @param serviceRequestCategory The serviceRequestCategory is used to filter the certificates.
	 * @param certificateCategory the certificateCategory is used as part of serviceRequestCategory to filter the certificate.
	 * @param academyLocationId The academyLocationId is one of the criteria, to lookup for certificate in service request setting.
	 * @param portalId The portalId is one of the criteria, to lookup for certificate in service request setting.
	 * @param programId The programId is one of the criteria, to lookup for certificate in service request setting.
	 * @return List of WSNameValue.
	 */
	@GET
	@Path("/certificatesByCategory")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCertificatesByCategories(@QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory, 
			@QueryParam("certificateCategory") CertificateCategory certificateCategory, 
			@QueryParam("academyLocationId") Long academyLocationId, 
			@QueryParam("portalId") Long portalId,
			@QueryParam("programId") Long programId) {

		// Settings arrive filtered by category, academy location and portal; programId is applied
		// only in memory below.
		List<CertificateServiceRequestSetting> certificateServiceRequestSettings = certificateServiceRequestSettingService.findByCategories(serviceRequestCategory, certificateCategory, academyLocationId, portalId);
		List<WSNameValue> certificates = new ArrayList<>(certificateServiceRequestSettings.size());
		Program program;
		// Holds certificate names already added, so each name appears at most once even when
		// several settings or configs match.
		Set<String> types = new HashSet<String>();
		// Faculty requests skip program filtering and list the certificate of every setting, with
		// no deduplication by name. For other categories, a setting without configs contributes
		// nothing.
		if(!serviceRequestCategory.equals(ServiceRequestCategory.FACULTY_REQUEST)) {
			for(CertificateServiceRequestSetting serviceRequestSetting : certificateServiceRequestSettings) {

				Set<ServiceRequestProgramGroupConfig> serviceRequestConfig = srProgramGroupConfigService.findSRProgramGroupDetailsBySRSId(serviceRequestSetting.getId(),null,null);
				if(serviceRequestConfig != null && !serviceRequestConfig.isEmpty()) {
					// Program-level case: a config whose program id equals programId adds the
					// certificate, and with programId null any config that has a program adds it.
					// The break ends the scan of this setting at the first added entry.
					if(serviceRequestSetting.getIsProgramLevel() != null && serviceRequestSetting.getIsProgramLevel()) {
						for(ServiceRequestProgramGroupConfig config : serviceRequestConfig) {
							if(config.getProgram() != null) {
								if(config.getProgram().getId().equals(programId)) {
									if(!types.contains(serviceRequestSetting.getCertificate().getName())) {
										types.add(serviceRequestSetting.getCertificate().getName());
										WSNameValue requestType = mapper.map(serviceRequestSetting.getCertificate(), WSNameValue.class);
										certificates.add(requestType);
										break;
									}
								} else if(programId == null) {
									if(!types.contains(serviceRequestSetting.getCertificate().getName())) {
										types.add(serviceRequestSetting.getCertificate().getName());
										WSNameValue requestType = mapper.map(serviceRequestSetting.getCertificate(), WSNameValue.class);
										certificates.add(requestType);
										break;
									}
								}
							}
						}
					} else {
						// Group-level case: the certificate is added when a config's program group
						// matches the group of the program identified by programId. E.g. programId
						// 7 belonging to group 3 matches a config whose group details point at
						// group 3.
						for(ServiceRequestProgramGroupConfig config : serviceRequestConfig) {
							program = programService.findById(programId);
							if(program != null && program.getProgramGroup() !=null && config.getProgramGroupDetails() != null && config.getProgramGroupDetails().getProgramGroup().getId().equals(program.getProgramGroup().getId())) {
								if(!types.contains(serviceRequestSetting.getCertificate().getName())) {
									types.add(serviceRequestSetting.getCertificate().getName());
									WSNameValue requestType = mapper.map(serviceRequestSetting.getCertificate(), WSNameValue.class);
									certificates.add(requestType);
									break;
								}
							}
						}
					}
				}
			}
		} else {
			for(CertificateServiceRequestSetting certificateServiceRequestSetting : certificateServiceRequestSettings) {
				// Each setting's certificate is mapped directly to an id/name pair.
				WSNameValue wsNameValue = mapper.map(certificateServiceRequestSetting.getCertificate(), WSNameValue.class);
				certificates.add(wsNameValue);
			}
		}
		return certificates;
	}

	/**
	 * Find Certificate request setting with service request category and certificate Id.
	 * @param serviceRequestCategory The serviceRequestCategory is one of the criteria to look up for the certificates.
	 * @param certificateId The certificateId is one of the criteria to look up for the certificates.
	 * @param academyLocationId the academyLocationId is one of the criteria to look up for the certificates.
	 * @return {@link WSServiceRequestSetting}
	 */
	@GET
	@Path("/findCertificatesRequestSetting")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSServiceRequestSetting findByCertificate(@QueryParam("serviceRequestCategory") ServiceRequestCategory serviceRequestCategory, 
			@QueryParam("certificateId") Long certificateId, 
			@QueryParam("academyLocationId") Long academyLocationId, 
			@QueryParam("personId") Long personId) {

		// Loads the single setting stored for this category, certificate and academy location.
		CertificateServiceRequestSetting certificateServiceRequestSetting = certificateServiceRequestSettingService.findByCertificate(serviceRequestCategory, certificateId, academyLocationId);
		// Only when documents are required is the setting passed, with the academy location, to
		// filterDocumentsViaDrool; the entity is then mapped into the response.
		if(certificateServiceRequestSetting.getWhetherDocumentRequired()) {
			filterDocumentsViaDrool(certificateServiceRequestSetting, academyLocationId);
		}
		return mapper.map(certificateServiceRequestSetting, WSServiceRequestSetting.class);
	}

}
