/*
 * Serves community masters and the mapping of document templates to communities. Two lookups
 * return communities filtered by name as name-value pairs, and one of them is cached when called
 * without a filter. Saving a mapping turns the request's academy location ids into owner ids,
 * building one DocumentOwnerConfiguration per id from the chosen template. The grid endpoint reads
 * configurations back by template and document type, joins them to communities by owner id and
 * pages the rows in memory. Every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCommunityLocations;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Community;
import in.oblaro.academia.server.service.CommunityService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMapping;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;
import in.oblaro.docgen.wstransformer.WSDocumentTypeEntityMappingTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/community")
@Api(value="Community")
public class CommunityResource {


	@Autowired
	CommunityService communityService;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	DocumentTemplateConfService  documentTemplateConfService;
	
	
	@Autowired
	DocumentTypeEntityMappingService documentTypeEntityMappingService;

	

	/**
	 * Only calls without a name filter are cached in standardMaster under the fixed key 'community'.
	 */
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@Cacheable(value="standardMaster", key="'community'", condition="#p0 == null")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAll(@QueryParam("name") String communityName) {
		// A null filter is the only cached case, so the fixed key always holds the unfiltered
		// list. Filtered calls reach the service every time.
		List<Community> communities = communityService.findAllByName(communityName);
		List<WSNameValue>  wsNameValues = new ArrayList<>(communities.size());
		for(Community community : communities) { 
			WSNameValue wsNameValue = mapper.map(community,WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
	
	
	
	@POST
	@Path("/saveDocumentMappingCommunity")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveDocumentMappingCommunity(WSDocumentTypeEntityMapping wsDocumentTypeEntityMapping) {
		List<Long> academyLocationIdList = new ArrayList<>();
		// The id string is parsed only when present and not blank; otherwise the list stays empty
		// and createAll receives an empty list.
		if(wsDocumentTypeEntityMapping.getAcademyLocationIds()!=null && !wsDocumentTypeEntityMapping.getAcademyLocationIds().trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(wsDocumentTypeEntityMapping.getAcademyLocationIds()));
		}
		
		List<DocumentOwnerConfiguration> configurations = new ArrayList<>();
		// The template is looked up once and shared by every configuration built in the loop.
		DocumentTemplateConf documentTemplateConf= documentTemplateConfService.findById(wsDocumentTypeEntityMapping.getTemplateId());
		
		for(Long ownerId : academyLocationIdList) {
			// A fresh configuration is built for each id. It is kept only when the transformer
			// returns one whose owner id differs from the current id, and it then takes the
			// current id as its owner.
			DocumentOwnerConfiguration documentOwnerConfiguration = WSDocumentTypeEntityMappingTransformer.convertToDocumentOwnerConfiguration(wsDocumentTypeEntityMapping, documentTemplateConf);
			if(null != documentOwnerConfiguration && !ownerId.equals(documentOwnerConfiguration.getOwnerId())) {
				documentOwnerConfiguration.setOwnerId(ownerId);
				configurations.add(documentOwnerConfiguration);
			}
		}
		// All configurations built in the loop are saved in one call.
		documentTypeEntityMappingService.createAll(configurations);
	}
	
	
	@GET
	@Path("/gridDataWithCommunity")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCommunityLocations> gridDataWithCommunity(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("templateId") Long templateId,
			@QueryParam("documentTypeId") Long documentTypeId,
			@QueryParam("ownerId") Long ownerId,
			@QueryParam("configLevel") String documentTypeConfigLevel) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		Long totalCount = 0L;
		List<WSCommunityLocations> wsCommitteeAcademyLocationList = new ArrayList<>();
		// Configurations are fetched for the template and document type, and their owner ids are
		// treated as community ids below.
		List<DocumentOwnerConfiguration> documentOwnerConfigurations = documentTemplateConfService.findByCriteria(templateId, documentTypeId, null);
		if(documentOwnerConfigurations.size() > 0) {
			List<Long> commityIds = new ArrayList<>();
			for(DocumentOwnerConfiguration obj : documentOwnerConfigurations) {
				commityIds.add(obj.getOwnerId());
			}
			// Communities are loaded by those owner ids. totalCount is the number of communities
			// found, not the number of rows built, and it stays 0 with an empty list when no
			// configuration exists.
			List<Community> community = communityService.gridDataWithCommunity(null,null, commityIds);
			totalCount = (long) community.size();
			if(community != null && !community.isEmpty()) {
				for(Community community1 : community) {
					// Each community is paired with every configuration it owns, giving one row
					// per pair; the row id is the community id and its ownerId holds the
					// configuration id. For example, community 5 owned by configurations 11 and 12
					// yields two rows, both with id 5.
					for(DocumentOwnerConfiguration doc : documentOwnerConfigurations) {
						if(doc.getOwnerId().equals(community1.getId())) {
							WSCommunityLocations wsCommunityLocations = new WSCommunityLocations();
							wsCommunityLocations.setId(community1.getId());
							wsCommunityLocations.setCommunityName(community1.getCommunityName());
							wsCommunityLocations.setOwnerId(doc.getId());
							wsCommitteeAcademyLocationList.add(wsCommunityLocations);
						}
					}
				}
			}
			
		}
		GridData<WSCommunityLocations> gridData = new GridData();
		// customPagination pages the built list in memory using the requested page and limit. A
		// request without page makes intValue throw a NullPointerException.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsCommitteeAcademyLocationList, limit);
		return gridData;
	}
	

	@GET
	@Path("/findAllByCodeName")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllByCodeName(@QueryParam("name") String communityName) {
		// Uses the same name lookup and mapping as findAll but without caching, so even an
		// unfiltered call reaches the service.
		List<Community> communities = communityService.findAllByName(communityName);
		List<WSNameValue>  wsNameValues = new ArrayList<>(communities.size());
		for(Community community : communities) { 
			WSNameValue wsNameValue = mapper.map(community,WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}
}
