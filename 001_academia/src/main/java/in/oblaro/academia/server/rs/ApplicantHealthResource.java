/*
 * Exposes applicant health records over REST, covering create, update, several delete endpoints
 * and paged lookups. Create and update pass the incoming WSApplicantHealth to
 * ApplicantHealthService, which builds the entity. Update also receives a map of documents from
 * the service and, after persisting, removes those documents' files from both the base and temp
 * directories. The detail lookup resolves a person's health ids, pages the matching records, then
 * fills each one with documents, URLs and four name-value lists fetched from separate services.
 * Every list endpoint gets its total by running its query again without paging.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicantHealth;
import in.oblaro.academia.common.wsentity.WSApplicantHealthDocument;
import in.oblaro.academia.common.wsentity.WSApplicantHealthDocumentUrl;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantHealth;
import in.oblaro.academia.server.entity.ApplicantHealthAllergies;
import in.oblaro.academia.server.entity.ApplicantHealthDocument;
import in.oblaro.academia.server.entity.ApplicantHealthDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantHealthLearningDifficulties;
import in.oblaro.academia.server.entity.ApplicantHealthMedicalCondition;
import in.oblaro.academia.server.entity.ApplicantHealthMedication;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantHealthAllergiesService;
import in.oblaro.academia.server.service.ApplicantHealthDocumentService;
import in.oblaro.academia.server.service.ApplicantHealthDocumentUrlService;
import in.oblaro.academia.server.service.ApplicantHealthLearningDifficultiesService;
import in.oblaro.academia.server.service.ApplicantHealthMedicalConditionService;
import in.oblaro.academia.server.service.ApplicantHealthMedicationService;
import in.oblaro.academia.server.service.ApplicantHealthService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * <p>Handles ApplicantHealth details requests for CRUD operations in Academia.
 * <ul>
 * <li>findApplicantHealthDetails API will fetch health details with document files and URLs using personId.</li>
 * <li>findDocumentByApplicantHealthDetails API will fetch the document list using healthId.</li>
 * </ul></p>
 */
@Component
@Path("/applicantHealthDetails")
@Api(value = "Applicant Health Resource")
public class ApplicantHealthResource {

    //***  Auto wired   ***
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private ApplicantHealthService applicantHealthService;
    @Autowired
    private ApplicantHealthDocumentService applicantHealthDocumentService;
    @Autowired
    private ApplicantHealthDocumentUrlService applicantHealthDocumentUrlService;
    @Autowired
    private ApplicantHealthMedicalConditionService applicantHealthMedicalConditionService;
    @Autowired
    private ApplicantHealthMedicationService applicantHealthMedicationService;
    @Autowired
    private ApplicantHealthAllergiesService applicantHealthAllergiesService;
    @Autowired
    private ApplicantHealthLearningDifficultiesService applicantHealthLearningDifficultiesService;
    @Autowired
    private FileHandler fileHandler;
    /**
     * Root directory for stored document files; update joins it with each document's relative path
     * using File.separatorChar.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    /**
     * Second root where the same relative document path may also exist; update removes the file
     * under this root too.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    /**
     * Two service calls in sequence: createApplicantHelthDetails turns the web entity into an
     * ApplicantHealth, and create persists it and supplies the Long returned to the caller.
     */
    @POST
    @Path("/create")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Save Record", response = Long.class)
    public Long create(WSApplicantHealth wsApplicantHealth) {
        ApplicantHealth applicantHealth = applicantHealthService.createApplicantHelthDetails(wsApplicantHealth);
        return applicantHealthService.create(applicantHealth);
    }

    /**
     * Persists the changed record first, then deletes from disk the files of the documents the
     * service reported.
     */
    @POST
    @Path("/update")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long update(WSApplicantHealth wsApplicantHealth) {
        // Starts empty and is filled by updateApplicantHelthDetails; the loop below deletes the
        // files of every document placed in it, and the Long keys are not used.
        Map<Long, ApplicantHealthDocument> applicantHealthDocumentMap = new HashMap<>();
        ApplicantHealth applicantHealth = applicantHealthService.updateApplicantHelthDetails(wsApplicantHealth, applicantHealthDocumentMap);
        // File deletion comes only after this call returns, so if update throws, no file has been
        // touched yet.
        applicantHealthService.update(applicantHealth);
        if (applicantHealthDocumentMap != null && !applicantHealthDocumentMap.isEmpty()) {
            for (Map.Entry<Long, ApplicantHealthDocument> entry : applicantHealthDocumentMap.entrySet()) {//Iterating map values for doc path to delete
                // Entries with a null value, a null document or an empty path are skipped and
                // their files are left alone.
                if (entry.getValue() != null && (entry.getValue().getDocument() != null)) {
                    if (!StringUtils.isEmpty(entry.getValue().getDocument().getPath())) {
                        // For example, a baseDir of "/srv/docs" and a path of "health/a.pdf" give
                        // "/srv/docs/health/a.pdf" on a system whose separator is '/'.
                        File file = new File(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());

                        // Deletion runs only when the handler reports the file exists, and delete
                        // receives the same joined path as a string.
                        if (fileHandler.isFileExists(file))
                            fileHandler.delete(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
                        // The same relative path is checked under the temp directory on its own,
                        // so a copy there is removed even when none existed under baseDir.
                        File tempFile = new File(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());

                        if (fileHandler.isFileExists(tempFile)) {
                            fileHandler.delete(tempDir + File.separatorChar + entry.getValue().getDocument().getPath());
                        }
                    }
                }
            }
        }
        // Returns the id held by the entity the service built, not a value read from the request
        // body.
        return applicantHealth.getId();
    }

    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("ids") String ids) {
        // The raw ids string goes straight to deleteAll, which handles parsing it and any empty
        // value.
        applicantHealthService.deleteAll(ids);
    }

    /**
     * Removes health document URL records one by one, using the ids listed in the query parameter.
     */
    @DELETE
    @Path("/applicantUrlHealthDelete")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void urlDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
        List<Long> fileDocumentIdList = new ArrayList<>();
        // A null or blank parameter leaves the list empty, so the loop runs zero times and the
        // request deletes nothing.
        if (StringUtils.isNotBlank(fileDocumentIds)) {
            // DAOUtil.toLongArray parses the string; if it yields [3, 7], the loop makes two
            // delete calls, one for 3 and then one for 7.
            fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
        }
        for (Long fileDocumentId : fileDocumentIdList) {
            // Each id is a separate service call, so an exception on one id stops the rest while
            // the calls already made stand.
            applicantHealthDocumentUrlService.delete(fileDocumentId);
        }
    }

    /**
     * Works like urlDelete but calls documentDelete on the document service for each parsed id.
     */
    @DELETE
    @Path("/applicantHealthDocDelete")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void documentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
        List<Long> fileDocumentIdList = new ArrayList<>();
        if (StringUtils.isNotBlank(fileDocumentIds)) {
            fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
        }
        for (Long fileDocumentId : fileDocumentIdList) {
            applicantHealthDocumentService.documentDelete(fileDocumentId);
        }
    }

    /**
     * Unlike the other endpoints, this one also admits callers holding the PUBLIC authority.
     */
    @GET
    @Path("/findApplicantHealthDetails")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')OR hasAuthority('PUBLIC')")
    @ApiOperation(value = "No Description Available", response = WSApplicantHealth.class)
    public GridData<WSApplicantHealth> findApplicantHealthDetails(@QueryParam("personId") Long personId, @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
        // The criteria carry the requested page, page size and sort string; limit arrives as an
        // int and is widened to long.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage((long) limit);
        // Paging is applied to the health records found for the person; when the list is empty,
        // the method skips all lookups and returns a default GridData.
        List<Long> healthIdList = applicantHealthService.findHealthIdList(personId);
        if (!healthIdList.isEmpty()) {
            // Returns only the requested page of records, sorted and limited according to the
            // criteria.
            List<ApplicantHealth> applicantHealthList = applicantHealthService.findApplicantHealthDetailsByHealthId(healthIdList, dataListCriteria);
            List<WSApplicantHealth> wsApplicantHealthList = new ArrayList<>(applicantHealthList.size());
            // The total is the size of the same query run with null criteria, so every matching
            // record is loaded just to count them.
            Long count = Long.valueOf(applicantHealthService.findApplicantHealthDetailsByHealthId(healthIdList, null).size());
            for (ApplicantHealth applicantHealth : applicantHealthList) {
                List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
                List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList<>();
                Long healthId = applicantHealth.getId();
                // Dozer copies the entity's own fields here; the six collections set below replace
                // whatever the mapping put in those properties.
                WSApplicantHealth wsApplicantHealthDetails = mapper.map(applicantHealth, WSApplicantHealth.class);
                // A null criteria argument fetches all of this record's documents without paging.
                List<ApplicantHealthDocument> applicantHealthDocumentList = applicantHealthDocumentService.findApplicantHealthDocumentByHealthId(healthId, null);

                if (!applicantHealthDocumentList.isEmpty()) {

                    for (ApplicantHealthDocument applicantHealthDocument : applicantHealthDocumentList) {
                        WSEncryptedDocument wsDocument = new WSEncryptedDocument();
                        // Document ids go out encrypted through DAOUtil.encryptData, while the URL
                        // entries below carry their plain id as a string.
                        wsDocument.setId(DAOUtil.encryptData(applicantHealthDocument.getDocument().getId()));
                        wsDocument.setPath(applicantHealthDocument.getDocument().getPath());
                        wsDocument.setName(applicantHealthDocument.getDocument().getName());
                        wsDocument.setSubmissionDate(applicantHealthDocument.getDocument().getSubmissionDate());
                        wsDocument.setStatus(applicantHealthDocument.getDocument().getStatus());
                        wsDocumentList.add(wsDocument);
                    }
                }
                // All URL records for this health id are fetched unpaged, the same way as the
                // documents.
                List<ApplicantHealthDocumentUrl> applicantHealthDocumentUrlList = applicantHealthDocumentUrlService.findApplicantHealthDocumentUrlByHealthId(healthId, null);

                if (!applicantHealthDocumentUrlList.isEmpty()) {
                    for (ApplicantHealthDocumentUrl applicantHealthDocumentUrl : applicantHealthDocumentUrlList) {
                        WSEncryptedDocument wsDocumentUrl = new WSEncryptedDocument();
                        // The URL record's own id is used, and no status is set, unlike the
                        // document entries.
                        wsDocumentUrl.setId(applicantHealthDocumentUrl.getId().toString());
                        wsDocumentUrl.setPath(applicantHealthDocumentUrl.getDocumentUrl());
                        wsDocumentUrl.setName(applicantHealthDocumentUrl.getDocumentName());
                        wsDocumentUrl.setSubmissionDate(applicantHealthDocumentUrl.getDocumentModiDate());
                        wsDocumentUrlList.add(wsDocumentUrl);
                    }
                }
                // Each of the four lookups below follows one pattern: fetch the link rows for the
                // health id and copy the linked entry's id and value into a WSNameValue.
                List<ApplicantHealthMedicalCondition> medicalConditionList = applicantHealthMedicalConditionService.findAllByHealthId(healthId);
                List<WSNameValue> wsNameValueMedicalConditionList = new ArrayList<>();
                if (!medicalConditionList.isEmpty()) {

                    for (ApplicantHealthMedicalCondition medicalConditions : medicalConditionList) {
                        WSNameValue wsNameValueMedicalCondition = new WSNameValue();
                        wsNameValueMedicalCondition.setId(medicalConditions.getMedicalCondition().getId());
                        wsNameValueMedicalCondition.setValue(medicalConditions.getMedicalCondition().getValue());
                        wsNameValueMedicalConditionList.add(wsNameValueMedicalCondition);
                    }
                }
                List<ApplicantHealthMedication> medicationList = applicantHealthMedicationService.findAllByHealthId(healthId);
                List<WSNameValue> wsNameValuemedicationList = new ArrayList<>();
                if (!medicationList.isEmpty()) {
                    for (ApplicantHealthMedication medication : medicationList) {
                        WSNameValue wsNameValueMedication = new WSNameValue();
                        wsNameValueMedication.setId(medication.getMedication().getId());
                        wsNameValueMedication.setValue(medication.getMedication().getValue());
                        wsNameValuemedicationList.add(wsNameValueMedication);
                    }
                }
                List<ApplicantHealthAllergies> healthAllergiesList = applicantHealthAllergiesService.findAllByHealthId(healthId);
                List<WSNameValue> wsNameValueAllergiesList = new ArrayList<>();
                if (!healthAllergiesList.isEmpty()) {

                    for (ApplicantHealthAllergies allergies : healthAllergiesList) {
                        WSNameValue wsNameValueAllergies = new WSNameValue();
                        wsNameValueAllergies.setId(allergies.getAllergies().getId());
                        wsNameValueAllergies.setValue(allergies.getAllergies().getValue());
                        wsNameValueAllergiesList.add(wsNameValueAllergies);
                    }
                }
                List<ApplicantHealthLearningDifficulties> learningDifficultiesList = applicantHealthLearningDifficultiesService.findAllByHealthId(healthId);
                List<WSNameValue> wsNameValuelearningDifficultiesList = new ArrayList<>();
                if (!learningDifficultiesList.isEmpty()) {

                    for (ApplicantHealthLearningDifficulties learningDifficulties : learningDifficultiesList) {
                        WSNameValue wsNameValueLearningDifficulties = new WSNameValue();
                        wsNameValueLearningDifficulties.setId(learningDifficulties.getLearningDifficulties().getId());
                        wsNameValueLearningDifficulties.setValue(learningDifficulties.getLearningDifficulties().getValue());
                        wsNameValuelearningDifficultiesList.add(wsNameValueLearningDifficulties);
                    }
                }
                // The lists are set even when empty, so a record with no conditions or documents
                // returns empty lists, not mapped leftovers.
                wsApplicantHealthDetails.setMedicalConditions(wsNameValueMedicalConditionList);
                wsApplicantHealthDetails.setMedication(wsNameValuemedicationList);
                wsApplicantHealthDetails.setAllergies(wsNameValueAllergiesList);
                wsApplicantHealthDetails.setLearningDifficulties(wsNameValuelearningDifficultiesList);
                wsApplicantHealthDetails.setApplicantHealthDocument(wsDocumentList);
                wsApplicantHealthDetails.setApplicantHealthDocumentUrl(wsDocumentUrlList);
                // The filled-in object is mapped once more by Dozer into a new WSApplicantHealth
                // before it is added to the page.
                wsApplicantHealthList.add(mapper.map(wsApplicantHealthDetails, WSApplicantHealth.class));
            }
            // The page number and limit are echoed back along with the unpaged total and the
            // mapped page of records.
            return new GridData<>(page, count, wsApplicantHealthList, limit);
        }
        return new GridData<>();
    }

    @GET
    @Path("/findApplicantHealthDocument")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicantHealthDocument> findDocumentByApplicantHealthDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long healthId) {
        // The paging criteria are built the same way as in findApplicantHealthDetails, but the
        // query is keyed directly by the health id passed in the ID parameter.
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage((long) limit);

        List<ApplicantHealthDocument> applicantHealthDocumentList = applicantHealthDocumentService.findApplicantHealthDocumentByHealthId(healthId, dataListCriteria);

        List<WSApplicantHealthDocument> wsApplicantHealthDocument = new ArrayList<>(applicantHealthDocumentList.size());
        // The total again comes from rerunning the query without criteria and taking the list
        // size.
        Long totalCount = Long.valueOf(applicantHealthDocumentService.findApplicantHealthDocumentByHealthId(healthId, null).size());
        for (ApplicantHealthDocument applicantHealthDocument : applicantHealthDocumentList) {

            WSApplicantHealthDocument doc = new WSApplicantHealthDocument();
            WSNameValue applicantHealth = new WSNameValue();
            WSNameValue createdBy = new WSNameValue();

            // A row with no document still adds an empty WSApplicantHealthDocument, so the page
            // keeps one entry for each row fetched.
            if (applicantHealthDocument.getDocument() != null) {

                applicantHealth.setId(applicantHealthDocument.getApplicantHealth().getId());
                // The createdBy name-value carries only the last updater's id, as a string in its
                // value field.
                createdBy.setValue(applicantHealthDocument.getLastUpdatedBy().getId().toString());

                doc.setId(applicantHealthDocument.getId());
                // The document id is sent both in plain form and encrypted through
                // DAOUtil.encryptData.
                doc.setDocumentId(applicantHealthDocument.getDocument().getId().toString());
                doc.setEcrptydocumentId(DAOUtil.encryptData(applicantHealthDocument.getDocument().getId()));
                doc.setDocumentName(applicantHealthDocument.getDocument().getName());
                doc.setPath(applicantHealthDocument.getDocument().getPath());
                doc.setSubmissionDate(applicantHealthDocument.getDocument().getSubmissionDate());
                doc.setApplicantHealth(applicantHealth);
                doc.setCreatedBy(createdBy);
            }
            wsApplicantHealthDocument.add(doc);
        }
        return new GridData<>(page, totalCount, wsApplicantHealthDocument, limit);
    }

    /**
     * Pages the document URL records of one health record, using the same criteria and counting
     * scheme as the document listing.
     */
    @GET
    @Path("/findApplicantHealthDocumentURL")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSApplicantHealthDocumentUrl> findApplicantHealthDocumentUrlByHealthId(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long healthId) {
        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setSorters(sort);
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage((long) limit);

        // Returns only the requested page of URL records for the health id.
        List<ApplicantHealthDocumentUrl> applicantHealthDocumentUrlList = applicantHealthDocumentUrlService.findApplicantHealthDocumentUrlByHealthId(healthId, dataListCriteria);

        List<WSApplicantHealthDocumentUrl> wsApplicantHealthDocumentUrl = new ArrayList<>(applicantHealthDocumentUrlList.size());
        Long totalCount = Long.valueOf(applicantHealthDocumentUrlService.findApplicantHealthDocumentUrlByHealthId(healthId, null).size());
        for (ApplicantHealthDocumentUrl shdUrl : applicantHealthDocumentUrlList) {
            WSApplicantHealthDocumentUrl doc = new WSApplicantHealthDocumentUrl();
            WSNameValue createdBy = new WSNameValue();
            WSNameValue applicantHealth = new WSNameValue();

            // Unlike the document listing, there is no null check here, so each URL row is
            // expected to have an applicant health and a last updater.
            applicantHealth.setId(shdUrl.getApplicantHealth().getId());
            createdBy.setValue(shdUrl.getLastUpdatedBy().getId().toString());

            doc.setId(shdUrl.getId());
            doc.setDocumentName(shdUrl.getDocumentName());
            doc.setPath(shdUrl.getDocumentUrl());
            // The URL record's modification date is used as the submission date shown to the
            // client.
            doc.setSubmissionDate(shdUrl.getDocumentModiDate());
            doc.setCreatedBy(createdBy);
            doc.setApplicantHealth(applicantHealth);
            doc.setCreatedBy(createdBy);
            wsApplicantHealthDocumentUrl.add(doc);
        }
        // The response carries the requested page, the unpaged total, this page's entries and the
        // limit.
        return new GridData<>(page, totalCount, wsApplicantHealthDocumentUrl, limit);
    }

}
