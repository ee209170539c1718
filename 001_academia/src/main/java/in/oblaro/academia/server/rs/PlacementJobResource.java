/*
 * Exposes placement job operations over JAX-RS under /placementJob, each guarded by the COREERP
 * authority, and converts between web entities and persistence entities with the Dozer mapper
 * before delegating to PlacementJobService. Create and update first store every attached document
 * through DocumentService, reading its bytes from a file under the configured temp directory via
 * resolveTempFilePath, and then link those documents to the job. Creation also registers students
 * of the job's placement campus and raises a PLACEMENT_JOB_POSTING event carrying the new job id.
 * The grid listing flattens coordinator and location names and replaces document ids with their
 * encrypted form before returning.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSJobPostingDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPlacementJob;
import in.oblaro.academia.common.wsentity.WSPlacementJobListing;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.JobPostingDocument;
import in.oblaro.academia.server.entity.PlacementDesignation;
import in.oblaro.academia.server.entity.PlacementJob;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.PlacementJobService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/placementJob")
public class PlacementJobResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private PlacementJobService placementJobService;

    @Autowired
    private DocumentService documentService;

    @Autowired
    private FileHandler fileHandler;

    /**
     * Base directory, taken from the document.constant.temp.dir property, under which uploaded
     * document files are expected; every path read during create and update is resolved against
     * it.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @GET
    @Path("/gridData")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSPlacementJobListing> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("recruitingOrgnizationId") Long recruitingOrgnizationId, @QueryParam("jobLocationId") Long jobLocationId,
            @QueryParam("placementCampusId") Long placementCampusId, @QueryParam("status") String status) {
        // Sort, page and limit are packed into criteria so that the first service call returns
        // only the requested page.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<PlacementJob> placementJobList = placementJobService.gridData(dataListCriteria, recruitingOrgnizationId, jobLocationId, placementCampusId,
                status);
        // Runs the same filtered query again with null criteria to fetch every match and count it,
        // e.g. 35 matching jobs give totalCount 35 whichever page placementJobList holds. Any
        // filter added to the first call has to be added here as well, or the count and the rows
        // stop agreeing.
        Long totalCount = (long) placementJobService.gridData(null, recruitingOrgnizationId, jobLocationId, placementCampusId, status).size();
        List<WSPlacementJobListing> wsPlacementJobList = new ArrayList<WSPlacementJobListing>(placementJobList.size());
        for (PlacementJob placementJob : placementJobList) {
            WSPlacementJobListing wsPlacementJob = mapper.map(placementJob, WSPlacementJobListing.class);
            // These flat display fields are copied by hand from the entity, and both are read
            // unconditionally, so each listed job is expected to have a coordinator and an academy
            // location.
            wsPlacementJob.setPlacementCordinator(placementJob.getCoordinator().getPrintName());
            wsPlacementJob.setPlacementAcademyLocation(placementJob.getAcademyLocation().getAcademyLocationName());
            // In the response, each document id is given an encrypted form from DAOUtil; entries
            // whose document or id is null are left untouched.
            if (CollectionUtils.isNotEmpty(wsPlacementJob.getJobPostingDocuments())) {
                for (WSJobPostingDocument doc : wsPlacementJob.getJobPostingDocuments()) {
                    if (doc != null && doc.getDocument() != null && doc.getDocument().getId() != null) {
                        doc.getDocument().setEncryptedDocId(DAOUtil.encryptData(doc.getDocument().getId()));
                    }
                }
            }
            wsPlacementJobList.add(wsPlacementJob);
        }
        // GridData receives the requested page number, the full match count, the mapped rows of
        // this page and the limit.
        return new GridData<WSPlacementJobListing>(page, totalCount, wsPlacementJobList, limit);
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSPlacementJob wsPlacementJob) {
        // The set built below is assigned over whatever posting documents the mapping produced, so
        // only the documents in the request end up linked.
        PlacementJob placementJob = mapper.map(wsPlacementJob, PlacementJob.class);
        Set<JobPostingDocument> jobPostingDocuments = new HashSet<JobPostingDocument>();
        // Each document is stored first, with status SUBMITTED, the current time as submission
        // date and its bytes read from the temp directory, so that it already has an id when it is
        // linked to the job through a JobPostingDocument.
        for (WSDocument wsdocument : wsPlacementJob.getDocuments()) {
            JobPostingDocument jobPostingDocument = new JobPostingDocument();
            Document document = mapper.map(wsdocument, Document.class);
            document.setStatus(DocumentStatus.SUBMITTED);
            // The client sends only a path relative to tempDir; resolveTempFilePath rejects one
            // that leads outside that directory before any file is read.
            byte[] content = fileHandler.read(resolveTempFilePath(document.getPath()));
            document.setContent(content);
            document.setSubmissionDate(new Date());
            long id = documentService.create(document);
            // The id returned by the document service is written back so the link carries the
            // stored document's id.
            document.setId(id);
            jobPostingDocument.setDocument(document);
            jobPostingDocument.setPlacementJob(placementJob);
            jobPostingDocuments.add(jobPostingDocument);
        }
        placementJob.setJobPostingDocuments(jobPostingDocuments);
        // The job is created together with its document links; the id it returns is needed by the
        // two steps that follow.
        Long id = placementJobService.create(placementJob);
        // Links students of the given placement campus to the new job, which has to come after
        // create because it needs the generated id.
        placementJobService.createPlacementJobStudent(wsPlacementJob.getPlacementCampusId(), id);
        Object[] contextData = {id};
        // The event is raised last, with the job id as its only context value.
        userTriggeredEventProcessorService.processEvent("PLACEMENT_JOB_POSTING", contextData);
        return id;
    }

    @POST
    @Path("/saveAll")
    @PreAuthorize("hasAuthority('COREERP')")
    public void saveAll(List<WSPlacementJob> wsPlacementJobList) {
        List<PlacementJob> placementJobList = new ArrayList<PlacementJob>(wsPlacementJobList.size());
        for (WSPlacementJob wsPlacementJob : wsPlacementJobList) {
            placementJobList.add(mapper.map(wsPlacementJob, PlacementJob.class));
        }
        placementJobService.createAll(placementJobList);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(WSPlacementJob wsPlacementJob) {
        PlacementJob placementJob = mapper.map(wsPlacementJob, PlacementJob.class);
        Set<JobPostingDocument> jobPostingDocuments = new HashSet<JobPostingDocument>();
        // Follows the same document steps as save: every document in the request is created anew
        // and linked, and the resulting set replaces the job's posting documents before the
        // update.
        for (WSDocument wsdocument : wsPlacementJob.getDocuments()) {
            JobPostingDocument jobPostingDocument = new JobPostingDocument();
            Document document = mapper.map(wsdocument, Document.class);
            document.setStatus(DocumentStatus.SUBMITTED);
            byte[] content = fileHandler.read(resolveTempFilePath(document.getPath()));
            document.setContent(content);
            document.setSubmissionDate(new Date());
            long id = documentService.create(document);
            document.setId(id);
            jobPostingDocument.setDocument(document);
            jobPostingDocument.setPlacementJob(placementJob);
            jobPostingDocuments.add(jobPostingDocument);
        }
        placementJob.setJobPostingDocuments(jobPostingDocuments);
        placementJobService.update(placementJob);
    }

    /**
     * Joins tempDir and the relative path, then compares canonical forms, e.g. with tempDir
     * /tmp/docs, 'a/b.pdf' resolves to /tmp/docs/a/b.pdf and passes, while '../etc/x' resolves
     * outside /tmp/docs and fails. That failure and an IOException during canonicalisation both
     * end in the same AcademiaApplicationException; on success the joined, uncanonicalised path is
     * returned.
     */
    private String resolveTempFilePath(String relativePath) {
        String filePath = tempDir + File.separatorChar + relativePath;
        try {
            File base = new File(tempDir + File.separatorChar).getCanonicalFile();
            File target = new File(filePath).getCanonicalFile();
            // Path.startsWith compares whole name elements, so a sibling such as /tmp/docs2 does
            // not count as lying inside /tmp/docs.
            if (!target.toPath().startsWith(base.toPath())) {
                throw new AcademiaApplicationException("Invalid document path", ErrorCodeEnum.GENERIC_ERROR);
            }
        } catch (IOException e) {
            throw new AcademiaApplicationException("Invalid document path", ErrorCodeEnum.GENERIC_ERROR);
        }
        return filePath;
    }

    @DELETE
    @Path("/delete")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String delete(@QueryParam("id") Long id) {
        // Any exception from the service, whatever its cause, is reported to the client as the
        // record being in use.
        try {
            placementJobService.delete(id);
            return "Successfully Deleted";
        } catch (Exception e) {
            throw new AcademiaApplicationException("Placement job record is in use", ErrorCodeEnum.GENERIC_ERROR);
        }
    }

    @GET
    @Path("/findById")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSPlacementJob findById(@QueryParam("id") Long id) {
        PlacementJob placementJob = placementJobService.findById(id);
        // The entity is mapped straight to WSPlacementJob; unlike gridData, no document ids are
        // encrypted on this path.
        return mapper.map(placementJob, WSPlacementJob.class);
    }

    @GET
    @Path("/findAllSalaryRange")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllSalaryRange(@QueryParam("name") String name) {
        // The name text goes to the service unchanged, and each returned model becomes one
        // WSNameValue in the same order.
        List<NameValueModel> nameValueModels = placementJobService.findAllSalaryRange(name);
        List<WSNameValue> nameValues = new ArrayList<WSNameValue>(nameValueModels.size());
        for (NameValueModel nameValueModel : nameValueModels) {
            nameValues.add(mapper.map(nameValueModel, WSNameValue.class));
        }
        return nameValues;
    }

    @GET
    @Path("/findAllDesignation")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllDesignation(@QueryParam("name") String name) {
        List<PlacementDesignation> placementDesignations = placementJobService.findAllDesignation(name);
        List<WSNameValue> nameValues = new ArrayList<WSNameValue>(placementDesignations.size());
        for (PlacementDesignation placementDesignation : placementDesignations) {
            nameValues.add(mapper.map(placementDesignation, WSNameValue.class));
        }
        return nameValues;
    }

    @GET
    @Path("/findJobTitle")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findJobTitle(@QueryParam("placementCampusRecruitingOrgId") Long placementCampusRecruitingOrgId,
            @QueryParam("placementCampusId") Long placementCampusId, @QueryParam("jobTitle") String jobTitle) {
        // Both ids and the jobTitle text are passed through unchanged to the service; each
        // returned name/value model is mapped to a WSNameValue in order.
        List<NameValueModel> placementCampusRecruitingOrgList = placementJobService.findJobTitle(placementCampusRecruitingOrgId, placementCampusId,
                jobTitle);
        List<WSNameValue> wsNameValuesList = new ArrayList<WSNameValue>(placementCampusRecruitingOrgList.size());
        for (NameValueModel placementCampusRecruitingOrg : placementCampusRecruitingOrgList) {
            wsNameValuesList.add(mapper.map(placementCampusRecruitingOrg, WSNameValue.class));
        }
        return wsNameValuesList;
    }
}
