/*
 * Serves REST endpoints that list, check and remove the links between document templates or
 * document types and owner entities: academy locations, communities, courses and program-batch
 * seat types. Each read endpoint first loads DocumentOwnerConfiguration records from the docgen
 * services and collects their owner ids. It then resolves names through the academy-location,
 * community, course-location or seat-configuration services and packs them into grid pages or a
 * WSDocumentALMapping. The branch taken depends on the configLevel enum, compared through its
 * string form. The delete endpoint is the only one that writes: it removes one academy location
 * from a configuration, or deletes the configuration when that location is its only one.
 */
package in.oblaro.academia.server.document.rs;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocumentALMapping;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Community;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CommunityService;
import in.oblaro.academia.server.service.CourseAcademyLocationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.docgen.domain.DocumentOwnerConfigAcademyLocation;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.model.ws.WSALCourseProgBatchSeat;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMapping;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMappingListModel;
import in.oblaro.docgen.service.DocumentTemplateConfService;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component and mounted by JAX-RS under /documentTypeMappingResource. Each
 * public method below is one sub-path, and the injected services are the class's only fields.
 */
@Component
@Path("/documentTypeMappingResource")
public class DocumentTypeMappingResource {

    /**
     * Supplies owner configurations by template, level and document type. For the delete endpoint
     * it also checks use and loads, updates and deletes single configurations.
     */
    @Autowired
    private DocumentTypeEntityMappingService documentTypeEntityMappingService;

    /**
     * Looks up configurations by template, document type and owner ids, and returns the mapped
     * owner ids for a document type and template.
     */
    @Autowired
    private DocumentTemplateConfService documentTemplateConfService;

    /**
     * Resolves sets of academy location ids to entities so their display names can be shown.
     */
    @Autowired
    private AcademyLocationService academyLocationService;

    /**
     * Loads communities by id for the community-level check.
     */
    @Autowired
    private CommunityService communityService;

    /**
     * Returns course and academy-location pairs, which are the only source of course and location
     * names in the course-level results.
     */
    @Autowired
    private CourseAcademyLocationService courseAcademyLocationService;

    /**
     * Returns fee-plan rows that carry location, program, batch and seat names for the seat-type
     * and program-batch checks.
     */
    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    /**
     * Lists the academy locations that hold a configuration for a template, document type and
     * level, as one page for a grid. It loads the configurations and turns their owner ids into a
     * set. It then fetches those academy locations and makes one row per location, carrying the
     * location's id and display name plus the id of the matching configuration. Only
     * ACADEMY_LOCATION_LEVEL fills rows; for any other level the list stays empty and the count
     * stays zero.
     */
    @GET
    @Path("/findAllMappingDocTempObjectByTempId")
    @Consumes("application/json")
    @Produces("application/json")
    public GridData<WSDocumentTypeEntityMappingListModel> findAllMappingDocTempObjectByTempId(@QueryParam("templateId") Long templateId,
                                                                                              @QueryParam("ownerId") Long ownerId,
                                                                                              @QueryParam("configLevel") DocumentTypeConfigLevelEnum documentTypeConfigLevel,
                                                                                              @QueryParam("documentTypeId") Long documentTypeId,
                                                                                              @QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                                              @QueryParam("sort") String sort) throws Exception {

        List<DocumentOwnerConfiguration> documentOwnerConfigurations = documentTypeEntityMappingService.findAllMappingDocTempObjectByTempId(templateId, null, documentTypeConfigLevel, documentTypeId);
        List<WSDocumentTypeEntityMappingListModel> wsDocumentTypeEntityMappingListModels = new ArrayList<>();

        Long totalCount = 0L;
        // With no configurations, the grid is built from an empty list and a count of zero.
        if (documentOwnerConfigurations.size() > 0) {

            List<Long> ownerIds = new ArrayList<>();

            for (DocumentOwnerConfiguration docOwnerConfig : documentOwnerConfigurations) {
                ownerIds.add(docOwnerConfig.getOwnerId());
            }

            // The set drops repeated owner ids, so each location is fetched once.
            Set<Long> ownerIdsSet = new HashSet<>(ownerIds);

            // configLevel must be present because toString() is called on it; a missing query
            // parameter ends in a NullPointerException.
            if ("ACADEMY_LOCATION_LEVEL".equals(documentTypeConfigLevel.toString())) {
                List<AcademyLocation> academyLocations = academyLocationService.findAllWithAL(ownerIdsSet, null);

                totalCount = (long) academyLocations.size();
                for (AcademyLocation academyLocation : academyLocations) {
                    WSDocumentTypeEntityMappingListModel model = new WSDocumentTypeEntityMappingListModel();
                    model.setAlId(academyLocation.getId());
                    model.setAcademyLocationName(academyLocation.getDisplayName());

                    // Every configuration is scanned for each location. If several share the
                    // location's id, the last one scanned sets the row's ids.
                    for (DocumentOwnerConfiguration ownerObj : documentOwnerConfigurations) {

                        if (academyLocation.getId().equals(ownerObj.getOwnerId())) {
                            model.setId(ownerObj.getId());
                            model.setOwnerId(ownerObj.getId());
                        }

                    }
                    wsDocumentTypeEntityMappingListModels.add(model);
                }

            }
        }

        GridData<WSDocumentTypeEntityMappingListModel> gridDataModel = new GridData<>();
        // customPagination cuts the page out of the full list using page and limit. page must be
        // supplied because intValue() is called on it, and the total is the number of locations
        // found.
        gridDataModel = gridDataModel.customPagination(page.intValue(), totalCount.intValue(), wsDocumentTypeEntityMappingListModels, limit);

        return gridDataModel;

    }

    // check academyLocation is mapped or not
    @GET
    @Path("/checkAcademyLocationMappingByCategory")
    @Consumes("application/json")
    @Produces("application/json")
    public WSDocumentALMapping checkAcademyLocationMappingByCategory(@QueryParam("templateId") Long templateId,
                                                                     @QueryParam("documentTypeId") Long documentTypeId,
                                                                     @QueryParam("academyLocationIds") String academyLocationIds,
                                                                     @QueryParam("configLevel") DocumentTypeConfigLevelEnum documentTypeConfigLevel) {

        // Reports which owners already carry a mapping for a template and document type at the
        // given level. templateId and documentTypeId on the response start at 1 and are set to 0
        // only when a branch below finds mapped entities, so 1 marks that nothing was found. The
        // names found go into academyLocationDTList.
        List<Long> academyLocationIdList = new ArrayList<>();
        WSDocumentALMapping wsDocumentALMapping = new WSDocumentALMapping();
        wsDocumentALMapping.setTemplateId(1L);
        wsDocumentALMapping.setDocumentTypeId(1L);

        // Blank or missing ids leave the list empty; otherwise a value like "4,7" becomes [4, 7].
        // The same list is passed on as community ids and compared with batch ids at those levels.
        if (academyLocationIds != null && !(academyLocationIds.trim().equalsIgnoreCase(""))) {
            // change academyLocationIds into list of IDs
            academyLocationIdList = StringConvertToListValues(academyLocationIds);
        }

        // find mapped documentOwnerConfiguration for documentType and academyLocationLevels
        List<DocumentOwnerConfiguration> documentOwnerConfigurationList = null;

        // configLevel must be non-null, as toString() is called on it. At program batch level the
        // lookup is not narrowed by owner ids; every other level narrows it to the parsed ids.
        if ("PROGRAM_BATCH_LEVEL".equals(documentTypeConfigLevel.toString())) {

            documentOwnerConfigurationList = documentTemplateConfService.findByCriteria(templateId, documentTypeId, null);

        } else {

            documentOwnerConfigurationList = documentTemplateConfService.findByCriteria(templateId, documentTypeId, academyLocationIdList);

        }

        // A null or empty lookup leaves the response with both markers still at 1 and no list.
        if (documentOwnerConfigurationList != null && !documentOwnerConfigurationList.isEmpty()) {
            List<Long> ownerIdList = new ArrayList<>();

            for (DocumentOwnerConfiguration ownerConfig : documentOwnerConfigurationList) {
                ownerIdList.add(ownerConfig.getOwnerId());
            }

            // Deduplicated owner ids; the seat-type branch tests membership against this set.
            Set<Long> ownerIdsSet = new HashSet<>(ownerIdList);

            if ("ACADEMY_LOCATION_LEVEL".equals(documentTypeConfigLevel.toString())) {
                List<AcademyLocation> academyLocations = academyLocationService.findAllWithAL(ownerIdsSet, null);

                // Only a non-empty result switches the markers to 0. The list can still end up
                // empty if every location returned has a null id.
                if (academyLocations != null && !academyLocations.isEmpty()) {
                    wsDocumentALMapping.setTemplateId(0L);
                    wsDocumentALMapping.setDocumentTypeId(0L);

                    List<NameValueModel> nameValueModelList = new ArrayList<>();

                    for (AcademyLocation academyLocation : academyLocations) {
                        if (academyLocation.getId() != null) {
                            NameValueModel nameValueModel = new NameValueModel();
                            nameValueModel.setId(academyLocation.getId());
                            nameValueModel.setValue(academyLocation.getDisplayName());
                            nameValueModel.setSecondValue(academyLocation.getAcademyLocationName());
                            nameValueModelList.add(nameValueModel);
                        }
                    }
                    wsDocumentALMapping.setAcademyLocationDTList(nameValueModelList);
                }
            } else if ("COMMUNITY_LEVEL".equals(documentTypeConfigLevel.toString())) {
                // Communities are fetched by the ids from the request, then kept only when their
                // id is also an owner of a found configuration. The list therefore holds requested
                // communities that are also mapped. The markers turn 0 whenever any community is
                // found, even if none pass that test.
                List<Community> communities = communityService.findByCommunityId(academyLocationIdList);

                if (communities != null && !communities.isEmpty()) {
                    wsDocumentALMapping.setTemplateId(0L);
                    wsDocumentALMapping.setDocumentTypeId(0L);

                    List<NameValueModel> nameValueModelList = new ArrayList<>();

                    for (Community community : communities) {

                        if (ownerIdList.contains(community.getId())) {
                            NameValueModel nameValueModel = new NameValueModel();
                            nameValueModel.setId(community.getId());
                            nameValueModel.setValue(community.getCommunityName());
                            nameValueModelList.add(nameValueModel);
                        }
                    }

                    wsDocumentALMapping.setAcademyLocationDTList(nameValueModelList);

                }

            } else if ("PROGRAM_BATCH_SEAT_TYPE_LEVEL".equals(documentTypeConfigLevel.toString())) {

                // The owner ids mapped for this document type and template go to the
                // seat-configuration lookup as its fourth argument. Rows are then kept when their
                // seat-type id is among the configuration owners. Each kept entry reads "location
                // - program - batch - seat" with no id set, and a null part appears as the text
                // null.
                List<Long> mappedCourseIdList = documentTemplateConfService.findDOCByDocumentTypeAndTemplate(documentTypeId, templateId);

                List<FeePlanMappingModel> feePlanMappingModels = null;
                List<NameValueModel> nameValueModelList = new ArrayList<>();
                feePlanMappingModels = programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(null, null, null, mappedCourseIdList, null, null);
                NameValueModel obj = null;
                if (feePlanMappingModels != null && !feePlanMappingModels.isEmpty()) {
                    wsDocumentALMapping.setTemplateId(0L);
                    wsDocumentALMapping.setDocumentTypeId(0L);
                    for (FeePlanMappingModel feePlanMappingModel : feePlanMappingModels) {

                        if (ownerIdsSet.contains(feePlanMappingModel.getProgramBatchSeatTypeId())) {
                            obj = new NameValueModel();
                            obj.setValue(feePlanMappingModel.getAcademyLocationName() + " - " + feePlanMappingModel.getProgramName() + " - " + feePlanMappingModel.getBatchName() + " - " + feePlanMappingModel.getSeatName());
                            nameValueModelList.add(obj);
                        }
                    }

                    wsDocumentALMapping.setAcademyLocationDTList(nameValueModelList);
                }


            } else if ("COURSE_LEVEL".equals(documentTypeConfigLevel.toString())) {

                // Course level ignores the configurations found above and reloads them by
                // template, level and document type. It then builds one row per course and academy
                // location pair of each configuration; for example, a configuration owned by
                // course 5 with locations 1 and 2 yields rows (5,1) and (5,2).
                List<DocumentOwnerConfiguration> documentOwnerConfigurations = documentTypeEntityMappingService.findAllMappingDocTempObjectByTempId(templateId, null, documentTypeConfigLevel, documentTypeId);
                Map<Long, List<WSDocumentTypeEntityMappingListModel>> courseIdAndWSDTEMList = new HashMap<>();
                List<WSDocumentTypeEntityMappingListModel> wsDEntityMappingListModelList = null;
                WSDocumentTypeEntityMappingListModel wsDEntityMappingListModel = null;

                for (DocumentOwnerConfiguration documentOwnerConfiguration : documentOwnerConfigurations) {

                    Set<DocumentOwnerConfigAcademyLocation> documentOwnerConfigAcademyLocations = documentOwnerConfiguration.getDocumentOwnerConfigAcademyLocation();
                    wsDEntityMappingListModelList = new ArrayList<>();
                    for (DocumentOwnerConfigAcademyLocation documentOwnerConfigAcademyLocation : documentOwnerConfigAcademyLocations) {

                        wsDEntityMappingListModel = new WSDocumentTypeEntityMappingListModel();
                        wsDEntityMappingListModel.setId(documentOwnerConfigAcademyLocation.getId());
                        wsDEntityMappingListModel.setCourseId(documentOwnerConfiguration.getOwnerId());
                        wsDEntityMappingListModel.setAlId(documentOwnerConfigAcademyLocation.getAcademyLocationId());
                        wsDEntityMappingListModelList.add(wsDEntityMappingListModel);

                    }
                    // The map is keyed by course id, so a later configuration with the same owner
                    // replaces the earlier one's rows.
                    courseIdAndWSDTEMList.put(documentOwnerConfiguration.getOwnerId(), wsDEntityMappingListModelList);

                }
                List<WSDocumentTypeEntityMappingListModel> wsDocumentTypeEntityMappingListModels = new ArrayList<>();
                // Called with all three arguments null. The names used below come only from the
                // pairs this returns, so a course or location absent from them gets a null name.
                List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService.findByAcademyLocationWithCourse(null, null, null);
                // get course, al name
                Map<Long, String> courseIdAndName = new HashMap<>();
                Map<Long, String> alIdAndName = new HashMap<>();

                // Each pair writes both maps, so a course or location seen in several pairs keeps
                // the name from the last one.
                for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {

                    courseIdAndName.put(courseAcademyLocation.getCourse().getId(), courseAcademyLocation.getCourse().getCourseName());
                    alIdAndName.put(courseAcademyLocation.getAcademyLocation().getId(), courseAcademyLocation.getAcademyLocation().getDisplayName());
                }
                List<WSDocumentTypeEntityMappingListModel> resultList = new ArrayList<>();
                List<NameValueModel> nameValueModelList = new ArrayList<>();

                // HashMap iteration gives no fixed course order, so the order of the resulting
                // names is not fixed either.
                for (Map.Entry<Long, List<WSDocumentTypeEntityMappingListModel>> courseIdAndWSDTEM : courseIdAndWSDTEMList.entrySet()) {
                    wsDocumentTypeEntityMappingListModels = courseIdAndWSDTEM.getValue();
                    for (WSDocumentTypeEntityMappingListModel wsDocumentTypeEntityMappingListModel : wsDocumentTypeEntityMappingListModels) {

                        wsDocumentTypeEntityMappingListModel.setCourseName(courseIdAndName.get(wsDocumentTypeEntityMappingListModel.getCourseId()));
                        wsDocumentTypeEntityMappingListModel.setAcademyLocationName(alIdAndName.get(wsDocumentTypeEntityMappingListModel.getAlId()));
                        resultList.add(wsDocumentTypeEntityMappingListModel);
                        // The markers turn 0 only once at least one row exists.
                        wsDocumentALMapping.setTemplateId(0L);
                        wsDocumentALMapping.setDocumentTypeId(0L);
                        NameValueModel nameValueModel = new NameValueModel();

                        // The value reads "location - course"; a missing name is concatenated as
                        // the text null.
                        nameValueModel.setValue(alIdAndName.get(wsDocumentTypeEntityMappingListModel.getAlId()) + " - " + courseIdAndName.get(wsDocumentTypeEntityMappingListModel.getCourseId()));
                        nameValueModel.setSecondValue(courseIdAndName.get(wsDocumentTypeEntityMappingListModel.getCourseId()));
                        nameValueModelList.add(nameValueModel);
                    }
                    // The same list object is set on every pass, so after the loop it holds the
                    // entries of all courses.
                    wsDocumentALMapping.setAcademyLocationDTList(nameValueModelList);
                }

            } else if ("PROGRAM_BATCH_LEVEL".equals(documentTypeConfigLevel.toString())) {

                // Mirrors the seat-type branch, except that a fee-plan row is kept when its batch
                // id is among the ids parsed from academyLocationIds rather than among the
                // configuration owners.
                List<Long> mappedPBSIdList = documentTemplateConfService.findDOCByDocumentTypeAndTemplate(documentTypeId, templateId);

                List<FeePlanMappingModel> feePlanMappingModels = null;
                List<NameValueModel> nameValueModelList = new ArrayList<>();
                feePlanMappingModels = programBatchSeatConfigurationService.findByALPrgmBatchAndPbst(null, null, null, mappedPBSIdList, null, null);
                NameValueModel obj = null;
                if (feePlanMappingModels != null && !feePlanMappingModels.isEmpty()) {
                    wsDocumentALMapping.setTemplateId(0L);
                    wsDocumentALMapping.setDocumentTypeId(0L);
                    for (FeePlanMappingModel feePlanMappingModel : feePlanMappingModels) {
                        if (academyLocationIdList.contains(feePlanMappingModel.getBatchId())) {

                            obj = new NameValueModel();
                            obj.setValue(feePlanMappingModel.getAcademyLocationName() + " - " + feePlanMappingModel.getProgramName() + " - " + feePlanMappingModel.getBatchName() + " - " + feePlanMappingModel.getSeatName());
                            nameValueModelList.add(obj);
                        }
                    }
                    wsDocumentALMapping.setAcademyLocationDTList(nameValueModelList);
                }

            }
        }
        // Returned in every case; only the branch that matches the level can change it.
        return wsDocumentALMapping;
    }

    // checkDuplicateCourseAcademyLocation while save data.
    @POST
    @Path("/checkDuplicateCourseAcademyLocation")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<String> checkDuplicateCourseAcademyLocation(WSDocumentTypeEntityMapping wsDocumentTypeEntityMapping) {
        //Get course, AcademyLocation from wsDocumentTypeEntityMapping
        List<WSALCourseProgBatchSeat> wsalCourseProgBatchSeats = wsDocumentTypeEntityMapping.getAlProgBatchSeat();
        // Returns "location - course" labels for every pair in the request that is already mapped
        // for this template and document type; an empty list means no overlap. Request rows are
        // first grouped into a map from course id to a set of academy location ids.
        Long documentTypeId = wsDocumentTypeEntityMapping.getDocumentTypeId();
        Long templateId = wsDocumentTypeEntityMapping.getTemplateId();
        Map<Long, Set<Long>> courseIdAndALIdMap = new HashMap<>();
        Set<Long> alIDSet = null;

        // Grouping example: rows (5,1), (5,2) and (6,1) give {5: {1, 2}, 6: {1}}, and a repeated
        // row is absorbed by the set. A null getAlProgBatchSeat list fails here.
        for (WSALCourseProgBatchSeat wsalCourseProgBatchSeat : wsalCourseProgBatchSeats) {

            // if courseIdAndALIdMap contain the course id
            if (courseIdAndALIdMap.containsKey(wsalCourseProgBatchSeat.getOwnerId())) {
                alIDSet = courseIdAndALIdMap.get(wsalCourseProgBatchSeat.getOwnerId());
                alIDSet.add(wsalCourseProgBatchSeat.getAcademyLocationId());
            } else {
                alIDSet = new HashSet<>();
                alIDSet.add(wsalCourseProgBatchSeat.getAcademyLocationId());
            }
            // Putting an existing set back is harmless; the put is needed only for newly created
            // sets.
            courseIdAndALIdMap.put(wsalCourseProgBatchSeat.getOwnerId(), alIDSet);
        }

        // Find all mapped documentType and EntityType(course / AL)
        List<DocumentOwnerConfiguration> mappedDOCList = documentTemplateConfService.findByCriteria(templateId, documentTypeId, new ArrayList<>(courseIdAndALIdMap.keySet()));

        // The lookup above filters by the requested course ids. When it finds nothing, this empty
        // list is returned.
        List<String> resultList = new ArrayList<>();


        if (mappedDOCList != null && !mappedDOCList.isEmpty()) {

            Map<Long, DocumentOwnerConfiguration> mappedCourseIdAndDOCMap = new HashMap<>();
            Map<Long, Set<Long>> mappesCourseIdAndALIdMap = new HashMap<>();
            Set<Long> allMappedALIdSet = new HashSet<>();
            alIDSet = null;


            // Builds, for each configured course, the set of locations already mapped, plus a
            // union of all mapped locations for the master-data query. A course that owns two
            // configurations keeps only the later one's set.
            for (DocumentOwnerConfiguration documentOwnerConfiguration : mappedDOCList) {
                // courseIdAndDOCRelationMap
                alIDSet = new HashSet<>();
                mappedCourseIdAndDOCMap.put(documentOwnerConfiguration.getOwnerId(), documentOwnerConfiguration);
                Set<DocumentOwnerConfigAcademyLocation> docALSet = documentOwnerConfiguration.getDocumentOwnerConfigAcademyLocation();
                for (DocumentOwnerConfigAcademyLocation docAL : docALSet) {
                    alIDSet.add(docAL.getAcademyLocationId());
                    allMappedALIdSet.add(docAL.getAcademyLocationId());
                }
                // CourseIdAndALIdMap
                mappesCourseIdAndALIdMap.put(documentOwnerConfiguration.getOwnerId(), alIDSet);

            }

            // first calculate the master data from CourseAcademyLocation
            List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService.findByAcademyLocationWithCourse(new ArrayList<>(allMappedALIdSet), null, new ArrayList<>(mappesCourseIdAndALIdMap.keySet()));

            // A pair is reported only when its course is both configured and requested and its
            // location is both mapped and requested. Example: course 5 mapped to {1, 3} with a
            // request of {1, 2}; of master pairs (5,1), (5,2) and (5,3), only (5,1) matches. Pairs
            // absent from the course-location master data are never reported.
            for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
                // Get all the alId and compare with the new ids
                if (mappesCourseIdAndALIdMap.containsKey(courseAcademyLocation.getCourse().getId()) && courseIdAndALIdMap.containsKey(courseAcademyLocation.getCourse().getId())) {
                    Set<Long> academyLocationSet = mappesCourseIdAndALIdMap.get(courseAcademyLocation.getCourse().getId());
                    Set<Long> newALSet = courseIdAndALIdMap.get(courseAcademyLocation.getCourse().getId());

                    if (academyLocationSet.contains(courseAcademyLocation.getAcademyLocation().getId()) && newALSet.contains(courseAcademyLocation.getAcademyLocation().getId())) {
                        resultList.add(courseAcademyLocation.getAcademyLocation().getDisplayName() + " - " + courseAcademyLocation.getCourse().getCourseName());
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Lists every course and academy location pair mapped for a template, document type and level
     * as a grid page, with the course code name and location display name filled in. Each row
     * carries the location link id as id, the configuration id as ownerId, and the course id.
     */
    @GET
    @Path("/findAllMappingDocALWithCourse")
    @Consumes("application/json")
    @Produces("application/json")
    public GridData<WSDocumentTypeEntityMappingListModel> findAllMappingDocALWithCourse(@QueryParam("templateId") Long templateId,
                                                                                        @QueryParam("documentTypeId") Long documentTypeId,
                                                                                        @QueryParam("academyLocationIds") String academyLocationIds,
                                                                                        @QueryParam("configLevel") DocumentTypeConfigLevelEnum documentTypeConfigLevel,
                                                                                        @QueryParam("name") String name,
                                                                                        @QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                                        @QueryParam("sort") String sort) throws Exception {

        List<DocumentOwnerConfiguration> documentOwnerConfigurations = documentTypeEntityMappingService.findAllMappingDocTempObjectByTempId(templateId, null, documentTypeConfigLevel, documentTypeId);
        List<WSDocumentTypeEntityMappingListModel> resultList = new ArrayList<>();

        if (documentOwnerConfigurations != null && !documentOwnerConfigurations.isEmpty()) {

            Map<Long, List<WSDocumentTypeEntityMappingListModel>> courseIdAndWSDTEMList = new HashMap<>();
            List<WSDocumentTypeEntityMappingListModel> wsDEntityMappingListModelList = null;
            WSDocumentTypeEntityMappingListModel wsDEntityMappingListModel = null;
            // Union of mapped location ids, used together with the course ids to narrow the name
            // lookup.
            Set<Long> allMappedALIdSet = new HashSet<>();

            for (DocumentOwnerConfiguration documentOwnerConfiguration : documentOwnerConfigurations) {

                Set<DocumentOwnerConfigAcademyLocation> documentOwnerConfigAcademyLocations = documentOwnerConfiguration.getDocumentOwnerConfigAcademyLocation();
                wsDEntityMappingListModelList = new ArrayList<>();

                for (DocumentOwnerConfigAcademyLocation documentOwnerConfigAcademyLocation : documentOwnerConfigAcademyLocations) {

                    wsDEntityMappingListModel = new WSDocumentTypeEntityMappingListModel();
                    wsDEntityMappingListModel.setId(documentOwnerConfigAcademyLocation.getId());
                    wsDEntityMappingListModel.setOwnerId(documentOwnerConfiguration.getId());
                    wsDEntityMappingListModel.setCourseId(documentOwnerConfiguration.getOwnerId());
                    wsDEntityMappingListModel.setAlId(documentOwnerConfigAcademyLocation.getAcademyLocationId());
                    wsDEntityMappingListModelList.add(wsDEntityMappingListModel);
                    allMappedALIdSet.add(documentOwnerConfigAcademyLocation.getAcademyLocationId());

                }
                // The map is keyed by course, so a second configuration for the same course
                // replaces the first one's rows.
                courseIdAndWSDTEMList.put(documentOwnerConfiguration.getOwnerId(), wsDEntityMappingListModelList);
            }

            List<WSDocumentTypeEntityMappingListModel> wsDocumentTypeEntityMappingListModels = new ArrayList<>();
            List<CourseAcademyLocation> courseAcademyLocations = courseAcademyLocationService.findByAcademyLocationWithCourse(new ArrayList<>(allMappedALIdSet), null, new ArrayList<>(courseIdAndWSDTEMList.keySet()));
            // get course, al name
            Map<Long, String> courseIdAndName = new HashMap<>();
            Map<Long, String> alIdAndName = new HashMap<>();

            // Course names here use the code name. A pair missing from the lookup leaves a null
            // name on the row.
            for (CourseAcademyLocation courseAcademyLocation : courseAcademyLocations) {
                courseIdAndName.put(courseAcademyLocation.getCourse().getId(), courseAcademyLocation.getCourse().getCourseCodeName());
                alIdAndName.put(courseAcademyLocation.getAcademyLocation().getId(), courseAcademyLocation.getAcademyLocation().getDisplayName());
            }

            // Row order follows HashMap iteration over course ids, not configuration order, and
            // pagination cuts pages from that order.
            for (Map.Entry<Long, List<WSDocumentTypeEntityMappingListModel>> courseIdAndWSDTEM : courseIdAndWSDTEMList.entrySet()) {
                wsDocumentTypeEntityMappingListModels = courseIdAndWSDTEM.getValue();
                for (WSDocumentTypeEntityMappingListModel wsDocumentTypeEntityMappingListModel : wsDocumentTypeEntityMappingListModels) {

                    wsDocumentTypeEntityMappingListModel.setCourseName(courseIdAndName.get(wsDocumentTypeEntityMappingListModel.getCourseId()));
                    wsDocumentTypeEntityMappingListModel.setAcademyLocationName(alIdAndName.get(wsDocumentTypeEntityMappingListModel.getAlId()));
                    resultList.add(wsDocumentTypeEntityMappingListModel);
                }
            }

        }

        GridData<WSDocumentTypeEntityMappingListModel> gridDataModel = new GridData<>();
        // The total is the full row count before paging, and page must not be null.
        gridDataModel = gridDataModel.customPagination(page.intValue(), resultList.size(), resultList, limit);

        return gridDataModel;
    }

    /**
     * convert academy location id input value (string) to list academy location ids values
     *
     * @param inputData academy location ids as string
     * @return list of academy location ids
     */
    public List<Long> StringConvertToListValues(String inputData) {
        // Splits on commas and skips empty pieces: "3,,8," gives [3, 8], because split drops
        // trailing empties and the isEmpty check drops inner ones. Pieces are not trimmed, so "3,
        // 8" throws NumberFormatException on " 8". Null input gives an empty list.
        List<Long> ids = new ArrayList<>();
        if (inputData != null) {
            String[] idsStr = inputData.split(",");
            if (idsStr != null) {
                for (String s : idsStr) {
                    if(!s.isEmpty()) {
                        Long id = Long.parseLong(s);
                        ids.add(id);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Removes one academy location from a configuration. Returns TRUE whenever no exception is
     * raised, including when the location was not part of the configuration.
     */
    @POST
    @Path("/deleteDocumentOwnerConfigCourse")
    @Consumes("application/x-www-form-urlencoded")
    @Produces("application/json")
    public Boolean deleteDocumentOwnerConfigCourse(@FormParam("docOwnerConfigId") Long docOwnerConfigId,
                                                   @FormParam("academyLocationId") Long academyLocationId) throws Exception {

        // Refuses the removal when the configuration is in use, raising the message key
        // DOC_IS_USED_IN_MESSAGING, and nothing is changed in that case.
        if (documentTypeEntityMappingService.checkWhetherInUse(docOwnerConfigId)) {
            throw new DynamicDocumentException("DOC_IS_USED_IN_MESSAGING");
        }

        // The configuration must exist, because its location set is read straight away.
        DocumentOwnerConfiguration documentOwnerConfigurations = documentTypeEntityMappingService.findWithTypeById(docOwnerConfigId);
        Set<DocumentOwnerConfigAcademyLocation> docALSet = documentOwnerConfigurations.getDocumentOwnerConfigAcademyLocation();

        // With exactly one linked location, the whole configuration is deleted, but only if that
        // location matches; otherwise nothing is changed.
        if (docALSet.size() == 1) {
            // only one academy location is mapped to this configuration
            // so delete the whole record
            for (DocumentOwnerConfigAcademyLocation docAL : docALSet) {
                if (docAL.getAcademyLocationId().equals(academyLocationId)) {
                    documentTypeEntityMappingService.delete(documentOwnerConfigurations);
                }
            }
        } else {
            // update docOwnerConfigAcademyLocation after deleting specific academy location id
            Set<DocumentOwnerConfigAcademyLocation> docAlupdated = new HashSet<>();
            // Any other size, including zero, rebuilds the set without the given location and
            // saves it. If the location was absent, the same links are saved again.
            for (DocumentOwnerConfigAcademyLocation docAL : docALSet) {
                if (!(docAL.getAcademyLocationId().equals(academyLocationId))) {
                    docAlupdated.add(docAL);
                }
            }
            documentOwnerConfigurations.setDocumentOwnerConfigAcademyLocation(docAlupdated);
            // update the record
            documentTypeEntityMappingService.update(documentOwnerConfigurations);
        }

        return Boolean.TRUE;
    }
}
