/*
 * Exposes REST endpoints that list, attach and submit documents linked to a group homework
 * assignment, and every endpoint requires the COREERP authority. The two list endpoints fetch one
 * page of link rows, fetch the full unpaged list only to count it, and then map each row to a web
 * DTO whose document id is encrypted. The three POST endpoints share one flow: copy stored values
 * into the incoming assignment, update it, reload it, and fire a submission event chosen by
 * whether a group name is set. After that they store the new documents and link them to the
 * assignment. In those endpoints, a ValidationException is logged and rethrown as is, and any
 * other exception is logged and wrapped in a RuntimeException.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSGroupHomeWorkAssignment;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.GroupHomeworkAssignment;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.exception.FileOperationException;
import in.oblaro.academia.server.service.GroupHomeWorkAssignmentService;
import in.oblaro.academia.server.service.GroupHomeworkAssignmentDocumentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * A Spring bean served as a JAX-RS resource. Its only fields are injected services and a static
 * logger, so requests share no mutable state through the instance.
 */
@Component
@Path("/groupHomeworkAssignmentDocument")
public class GroupHomeworkAssignmentDocumentResource {

    /**
     * Reads, creates and deletes the link rows between documents and group homework assignments.
     */
    @Autowired
    private GroupHomeworkAssignmentDocumentService groupHomeworkAssignmentDocumentService;

    /**
     * Converts web DTOs to entities and back. Fields it fills are sometimes overwritten
     * afterwards, so the explicit setters below take precedence.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Stores a WSDocument and returns its id. Its create can throw FileOperationException or
     * FileNotFoundException, which the multi-document endpoints catch so they can fall back to
     * documentService.
     */
    @Autowired
    private DocumentResource documentResource;

    /**
     * Used only in the fallback path, to persist a Document record directly when
     * documentResource.create fails on the file.
     */
    @Autowired
    private DocumentService documentService;

    /**
     * Loads the stored assignment so its values can be merged into the request, updates it, and
     * reloads it after the update.
     */
    @Autowired
    private GroupHomeWorkAssignmentService groupHomeWorkAssignmentService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    /**
     * Named logger, written to only from the catch blocks of the POST endpoints.
     */
    private static final Logger groupHwAssignmentDocLogger = LogManager.getLogger("GroupHwAssignmentDocLogger");

    /**
     * Lists link rows for a course homework assignment and admission. The count comes from a
     * second unpaged query, so with 45 matches, page 2 and limit 20, the rows hold at most 20
     * entries and totalCount is 45.
     */
    @Path("/findByCriteria")
    @GET
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSGroupHomeWorkAssignemtDocument> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                     @QueryParam("sort") String sort, @QueryParam("courseHomeWorkAssignmentId") Long courseHomeworkAssignmentId, @QueryParam("admissionId") Long admissionId) {
        // Turns the sort, page and limit query parameters into the paging criteria used only by
        // the first query.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        List<GroupHomeworkAssignmentDocuments> courseDocuments = groupHomeworkAssignmentDocumentService.findByCriteria(courseHomeworkAssignmentId, dataListCriteria, admissionId);

        List<WSGroupHomeWorkAssignemtDocument> wsCourseDocuments = new ArrayList<>(courseDocuments.size());
        // Passing null criteria returns every match, and only its size is kept. This query loads
        // all matching rows, so its cost grows with the total, not with the page size.
        Long totalCount = new Long(groupHomeworkAssignmentDocumentService.findByCriteria(courseHomeworkAssignmentId, null, admissionId).size());

        for (GroupHomeworkAssignmentDocuments assignmentDocument : courseDocuments) {
            // Each link row must have a parent assignment with an admission, because these getters
            // are dereferenced without null checks.
            Boolean groupLeader = assignmentDocument.getGroupHomeworkAssignment().getWhetherGroupLeader();
            Long admission = assignmentDocument.getGroupHomeworkAssignment().getAdmission().getId();
            String documentId = null;
            // The document itself must be non-null. Only a present id is encrypted, otherwise
            // documentId stays null and replaces whatever the mapper set.
            if (assignmentDocument.getDocument().getId() != null)
                documentId = DAOUtil.encryptData(assignmentDocument.getDocument().getId());
            String randomNumber = assignmentDocument.getGroupHomeworkAssignment().getRandomNumber();
            // Group-leader flag, admission, random number, document id and parent id are set after
            // mapping, so they override the mapper's values for those fields.
            WSGroupHomeWorkAssignemtDocument assignemtDocument = mapper.map(assignmentDocument, WSGroupHomeWorkAssignemtDocument.class);
            assignemtDocument.setWhetherGroupleader(groupLeader);
            assignemtDocument.setAdmissionId(admission);
            assignemtDocument.setRandomNumber(randomNumber);
            assignemtDocument.setDocumentId(documentId);
            assignemtDocument.setGroupHomeworkAssignmentId(assignmentDocument.getGroupHomeworkAssignment().getId());

            wsCourseDocuments.add(assignemtDocument);
        }

        // Wraps the requested page number, the full count, the mapped rows and the limit for the
        // grid client.
        return new GridData<>(page, totalCount, wsCourseDocuments, limit);
    }


    /**
     * Same Java method name as the other list endpoint but on its own path. It filters link rows
     * by group assignment id, document type and uploader, with paging and counting done the same
     * way.
     */
    @Path("/findAssignmentDocs")
    @GET
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSGroupHomeWorkAssignemtDocument> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                     @QueryParam("sort") String sort, @QueryParam("groupHomeworkAssignmentId") Long groupHomeworkAssignmentId,
                                                                     @QueryParam("docType") String docType, @QueryParam("uploadedBy") String uploadedBy) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Fetches only the requested page, using the paging criteria.
        List<GroupHomeworkAssignmentDocuments> courseDocuments = groupHomeworkAssignmentDocumentService.findByCriteria(groupHomeworkAssignmentId, dataListCriteria, docType, uploadedBy);

        List<WSGroupHomeWorkAssignemtDocument> wsCourseDocuments = new ArrayList<>(courseDocuments.size());
        // Unpaged query used only for the total count.
        Long totalCount = new Long(groupHomeworkAssignmentDocumentService.findByCriteria(groupHomeworkAssignmentId, null, docType, uploadedBy).size());

        for (GroupHomeworkAssignmentDocuments assignmentDocument : courseDocuments) {
            // Unlike the other list endpoint, it relies entirely on the mapper for the DTO fields.
            WSGroupHomeWorkAssignemtDocument wsGroupHomeWorkAssignemtDocument = mapper.map(assignmentDocument, WSGroupHomeWorkAssignemtDocument.class);
            wsCourseDocuments.add(wsGroupHomeWorkAssignemtDocument);
        }
        // Here the mapped documentId holds the plain numeric id as text, for example "42", which
        // is parsed and replaced by encryptData(42L). A null or non-numeric value makes
        // Long.valueOf throw NumberFormatException and fails the whole request.
        wsCourseDocuments.forEach(entity -> entity.setDocumentId(DAOUtil.encryptData(Long.valueOf(entity.getDocumentId()))));
        return new GridData<>(page, totalCount, wsCourseDocuments, limit);
    }


    /**
     * Has no HTTP annotations, so it is reachable only from Java callers. The mapped link row must
     * carry a parent assignment. The submission date is copied onto it only when present, while
     * the submission status is always copied, even when null. Returns the id from the service
     * create.
     */
    public Long save(WSGroupHomeWorkAssignemtDocument wsGroupHomeWorkAssignemtDocument) throws ValidationException {
        GroupHomeworkAssignmentDocuments groupHomeworkAssignmentDocument = mapper.map(wsGroupHomeWorkAssignemtDocument, GroupHomeworkAssignmentDocuments.class);
        GroupHomeworkAssignment groupHomeworkAssignment = groupHomeworkAssignmentDocument.getGroupHomeworkAssignment();
        if (wsGroupHomeWorkAssignemtDocument.getSubmissionDate() != null)
            groupHomeworkAssignment.setSubmissionDate(wsGroupHomeWorkAssignemtDocument.getSubmissionDate());
        groupHomeworkAssignment.setSubmissionStatus(wsGroupHomeWorkAssignemtDocument.getSubmissionStatus());

        return groupHomeworkAssignmentDocumentService.create(groupHomeworkAssignmentDocument);
    }

    /**
     * Stores one uploaded document for an assignment, updates the assignment, fires a submission
     * event and returns the assignment id. It returns null when the body is null or has no
     * documents.
     */
    @POST
    @Path("/create")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveDocument(WSGroupHomeWorkAssignment wsGroupHomeWorkAssignment) throws ValidationException {
        // Collects the link rows and is assigned as the documents of the mapped assignment entity.
        Set<GroupHomeworkAssignmentDocuments> documents = new HashSet<>();
        try {
            if (wsGroupHomeWorkAssignment != null) {
                // The update service takes a list, so the single request DTO is wrapped in a
                // one-element list.
                List<WSGroupHomeWorkAssignment> wsGroupHomeWorkAssignments = new ArrayList<WSGroupHomeWorkAssignment>();
                wsGroupHomeWorkAssignments.add(wsGroupHomeWorkAssignment);
                // For an existing assignment, stored remarks replace whatever remarks the request
                // sent. Remarks change only when the stored value is null.
                if (wsGroupHomeWorkAssignment.getId() != null) {
                    GroupHomeworkAssignment groupHomeWorkAssignmentest = groupHomeWorkAssignmentService.findById(wsGroupHomeWorkAssignment.getId());
                    if (groupHomeWorkAssignmentest.getRemarks() != null) {
                        wsGroupHomeWorkAssignment.setRemarks(groupHomeWorkAssignmentest.getRemarks());
                    }
                }

                // only the first document is saved; the method returns inside the loop
                for (Iterator<WSDocument> iterator = wsGroupHomeWorkAssignment.getDocuments().iterator(); iterator.hasNext(); ) {
                    WSDocument wsDocument = iterator.next();
                    GroupHomeworkAssignmentDocuments groupHomeworkAssignmentDocument = new GroupHomeworkAssignmentDocuments();

                    // This mapped Document is not persisted here. It only carries the id returned
                    // by documentResource so the link row can refer to it.
                    Document document = mapper.map(wsDocument, Document.class);

                    // File exceptions are not caught here, unlike in the other two POST endpoints,
                    // so they reach the outer catch and surface as a RuntimeException.
                    Long documentId = documentResource.create(wsDocument);

                    document.setId(documentId);
                    groupHomeworkAssignmentDocument.setDocType(wsGroupHomeWorkAssignment.getDocType());
                    groupHomeworkAssignmentDocument.setDocument(document);
                    // A fresh entity mapped from the request becomes the parent of the new link
                    // row.
                    GroupHomeworkAssignment groupHomeWorkAssignment = mapper.map(wsGroupHomeWorkAssignment, GroupHomeworkAssignment.class);
                    groupHomeworkAssignmentDocument.setGroupHomeworkAssignment(groupHomeWorkAssignment);
                    documents.add(groupHomeworkAssignmentDocument);
                    groupHomeWorkAssignment.setDocuments(documents);
                    // The update is driven by the request DTO list, not by the mapped entity whose
                    // documents were just set.
                    groupHomeWorkAssignmentService.updateAllGroupHomeWorkAssignment(wsGroupHomeWorkAssignments);
                    // The reloaded entity supplies the returned id and the group name. The link
                    // row still refers to the mapped instance set above.
                    groupHomeWorkAssignment = groupHomeWorkAssignmentService.findById(groupHomeWorkAssignment.getId());
                    groupHomeworkAssignmentDocumentService.create(groupHomeworkAssignmentDocument);
                    Object contextData[] = new Object[1];
                    contextData[0] = groupHomeWorkAssignment.getId();
                    // A non-null group name selects the group submission event, and otherwise the
                    // all-individual event fires. Either way the context holds just the assignment
                    // id.
                    if (groupHomeWorkAssignment.getGroupName() != null)
                        userTriggeredEventProcessorService.processEvent("HOMEWORK_ASSIGNMENT_SUBMISSION_GROUP", contextData);
                    else
                        userTriggeredEventProcessorService.processEvent("HOMEWORK_ASSIGNMENT_SUBMISSION_ALL_INDIVIDUAL", contextData);

                    return groupHomeWorkAssignment.getId();
                }
            }
        } catch (Exception e) {
            // Logs every failure before rethrowing, which turns checked exceptions such as the
            // file errors into unchecked ones.
            groupHwAssignmentDocLogger.error(e.getMessage(), e);
            if (e instanceof ValidationException) throw (ValidationException) e;
            throw new RuntimeException(e);
        }
        // Reached only when the body is null or its document list is empty.
        return null;
    }


    /**
     * Updates the assignment, fires the submission event and then the save event. It deletes
     * submitted-document links not sent back and stores each new document. It returns the new link
     * ids concatenated without separators, so ids 12 and 345 give "12345".
     */
    @POST
    @Path("/saveMultipleDocument")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public String saveMultipleDocument(WSGroupHomeWorkAssignment wsGroupHomeWorkAssignment) throws ValidationException {
        // Collects the new link ids. It stays empty when the body is null or no new documents were
        // sent.
        StringBuffer stringBuffer = new StringBuffer();
        try {
            if (wsGroupHomeWorkAssignment != null) {
                List<WSGroupHomeWorkAssignment> wsGroupHomeWorkAssignments = new ArrayList<WSGroupHomeWorkAssignment>();
                wsGroupHomeWorkAssignments.add(wsGroupHomeWorkAssignment);
                if (wsGroupHomeWorkAssignment.getId() != null) {
                    GroupHomeworkAssignment groupHomeWorkAssignmentest = groupHomeWorkAssignmentService.findById(wsGroupHomeWorkAssignment.getId());
                    if (groupHomeWorkAssignmentest.getRemarks() != null) {
                        wsGroupHomeWorkAssignment.setRemarks(groupHomeWorkAssignmentest.getRemarks());
                    }
                }
                // The submission date is set explicitly after mapping, so the entity holds the
                // request's value.
                GroupHomeworkAssignment groupHomeWorkAssignment = mapper.map(wsGroupHomeWorkAssignment, GroupHomeworkAssignment.class);
                groupHomeWorkAssignment.setSubmissionDate(wsGroupHomeWorkAssignment.getSubmissionDate());
                // The assignment is updated and the submission event fired before any document is
                // stored, so a later document failure still leaves those effects behind.
                groupHomeWorkAssignmentService.updateAllGroupHomeWorkAssignment(wsGroupHomeWorkAssignments);
                groupHomeWorkAssignment = groupHomeWorkAssignmentService.findById(groupHomeWorkAssignment.getId());

                Object contextData[] = new Object[1];
                contextData[0] = groupHomeWorkAssignment.getId();
                if (groupHomeWorkAssignment.getGroupName() != null)
                    userTriggeredEventProcessorService.processEvent("HOMEWORK_ASSIGNMENT_SUBMISSION_GROUP", contextData);
                else
                    userTriggeredEventProcessorService.processEvent("HOMEWORK_ASSIGNMENT_SUBMISSION_ALL_INDIVIDUAL", contextData);
                // The document list must be non-null, otherwise the loop throws and the outer
                // catch wraps the error.
                List<WSDocument> wsdocuments = wsGroupHomeWorkAssignment.getDocuments();
                List<Long> ids = new ArrayList<>();
                List<WSDocument> WSDocumentlist = new ArrayList<>();
                // Documents that carry an id are existing ones the client sent back. Documents
                // without an id are new uploads to store.
                for (WSDocument wsDocument : wsdocuments) {
                    if (wsDocument.getId() != null) {
                        ids.add(wsDocument.getId());
                    } else {
                        WSDocumentlist.add(wsDocument);
                    }
                }
                if (wsGroupHomeWorkAssignment.getId() != null) {
                    // Runs only for an existing assignment. It passes the SUBMITED_DOC type, a
                    // null argument and the ids of the documents sent back.
                    groupHomeworkAssignmentDocumentService.deleteGroupAssignmentDocument(wsGroupHomeWorkAssignment.getId(), "SUBMITED_DOC", null, ids);
                }

                for (WSDocument wsDocument : WSDocumentlist) {
                    GroupHomeworkAssignmentDocuments groupHomeworkAssignmentDocument = new GroupHomeworkAssignmentDocuments();
                    Document document = mapper.map(wsDocument, Document.class);

                    Long documentId = null;
                    try {
                        documentId = documentResource.create(wsDocument);
                    } catch (FileOperationException | FileNotFoundException ex) {
                        // file could not be stored; save the document record directly as submitted
                        document.setStatus(DocumentStatus.SUBMITTED);
                        // The current time is used only when the incoming document has no
                        // submission date of its own.
                        if (wsDocument.getSubmissionDate() == null) {
                            document.setSubmissionDate(new Date());
                        }
                        documentId = documentService.create(document);
                    }
                    document.setId(documentId);
                    // Document type and uploader come from the assignment request, so all
                    // documents in one call share them.
                    groupHomeworkAssignmentDocument.setDocType(wsGroupHomeWorkAssignment.getDocType());
                    groupHomeworkAssignmentDocument.setUploadedBy(wsGroupHomeWorkAssignment.getUploadedBy());
                    groupHomeworkAssignmentDocument.setDocument(document);
                    // New link rows point to the assignment reloaded after the update.
                    groupHomeworkAssignmentDocument.setGroupHomeworkAssignment(groupHomeWorkAssignment);
                    Long docId = groupHomeworkAssignmentDocumentService.create(groupHomeworkAssignmentDocument);
                    stringBuffer.append(docId);
                }
                // The context array always has one element, so the save event always fires, after
                // the group or individual submission event.
                if (contextData.length > 0) {
                    userTriggeredEventProcessorService.processEvent("HOMEWORK_ASSIGNMENT_SAVE", contextData);
                }
            }
        } catch (Exception e) {
            groupHwAssignmentDocLogger.error(e.getMessage(), e);
            if (e instanceof ValidationException) throw (ValidationException) e;
            throw new RuntimeException(e);
        }
        return stringBuffer.toString();
    }

    /**
     * Submits an assignment. For an existing id, every null field in the request is filled from
     * the stored record first. The assignment is then updated, or all group members are updated at
     * once when the caller is the group leader. Events fire and the documents are synced as in
     * saveMultipleDocument.
     */
    @POST
    @Path("/submitForm")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public String submitDocument(WSGroupHomeWorkAssignment wsGroupHomeWorkAssignment) throws ValidationException {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            if (wsGroupHomeWorkAssignment != null) {
                // The merge applies only when the request has an id. Each field is copied from
                // storage only if the request left it null, so a partial request keeps the stored
                // values.
                if (wsGroupHomeWorkAssignment.getId() != null) {
                    GroupHomeworkAssignment groupHomeWorkAssignmentest = groupHomeWorkAssignmentService.findById(wsGroupHomeWorkAssignment.getId());
                    if (groupHomeWorkAssignmentest.getRemarks() != null) {
                        wsGroupHomeWorkAssignment.setRemarks(groupHomeWorkAssignmentest.getRemarks());
                    }

                    if (wsGroupHomeWorkAssignment.getSubmissionDate() == null) {
                        wsGroupHomeWorkAssignment.setSubmissionDate(groupHomeWorkAssignmentest.getSubmissionDate());
                    }

                    if (wsGroupHomeWorkAssignment.getStudentId() == null) {
                        // The stored assignment must have an admission and a course homework
                        // assignment, because these are dereferenced without checks.
                        wsGroupHomeWorkAssignment.setStudentId(groupHomeWorkAssignmentest.getAdmission().getId());
                    }

                    if (wsGroupHomeWorkAssignment.getCourseHomeWorkAssignmentId() == null) {
                        wsGroupHomeWorkAssignment.setCourseHomeWorkAssignmentId(groupHomeWorkAssignmentest.getCourseHomeWorkAssignment().getId());
                    }

                    if (wsGroupHomeWorkAssignment.getGroupName() == null) {
                        wsGroupHomeWorkAssignment.setGroupName(groupHomeWorkAssignmentest.getGroupName());
                    }

                    // Without a resubmission date, the stored one is kept. With one, the
                    // submission date is reset to the stored value, so a resubmission on day 10
                    // leaves the original day-3 submission date in place.
                    if (wsGroupHomeWorkAssignment.getResubmissionDate() == null) {
                        wsGroupHomeWorkAssignment.setResubmissionDate(groupHomeWorkAssignmentest.getResubmissionDate());
                    } else {
                        wsGroupHomeWorkAssignment.setSubmissionDate(groupHomeWorkAssignmentest.getSubmissionDate());
                    }

                    if (wsGroupHomeWorkAssignment.getSubmissionStatus() == null) {
                        wsGroupHomeWorkAssignment.setSubmissionStatus(groupHomeWorkAssignmentest.getSubmissionStatus());
                    }

                    if (wsGroupHomeWorkAssignment.getRandomNumber() == null) {
                        wsGroupHomeWorkAssignment.setRandomNumber(groupHomeWorkAssignmentest.getRandomNumber());
                    }

                    if (wsGroupHomeWorkAssignment.getWhetherGroupLeader() == null) {
                        wsGroupHomeWorkAssignment.setWhetherGroupLeader(groupHomeWorkAssignmentest.getWhetherGroupLeader());
                    }
                    if (wsGroupHomeWorkAssignment.getResubmissionDueDate() == null) {
                        wsGroupHomeWorkAssignment.setResubmissionDueDate(groupHomeWorkAssignmentest.getResubmissionDueDate());
                    }
                    if (wsGroupHomeWorkAssignment.getResubmissionCount() == null) {
                        wsGroupHomeWorkAssignment.setResubmissionCount(groupHomeWorkAssignmentest.getResubmissionCount());
                    }
                }
                GroupHomeworkAssignment groupHomeWorkAssignment = mapper.map(wsGroupHomeWorkAssignment, GroupHomeworkAssignment.class);
                groupHomeWorkAssignment.setSubmissionDate(wsGroupHomeWorkAssignment.getSubmissionDate());
                // The group-leader flag is null-checked before unboxing. The bulk update is chosen
                // only when the group name is set and the flag is true. It updates status and
                // dates across the course assignment and group name, and it needs the course
                // assignment to be non-null.
                if (groupHomeWorkAssignment.getGroupName() != null && groupHomeWorkAssignment.getWhetherGroupLeader() != null && groupHomeWorkAssignment.getWhetherGroupLeader()) {
                    groupHomeWorkAssignmentService.updateGHWAssignments(groupHomeWorkAssignment.getSubmissionStatus(), groupHomeWorkAssignment.getSubmissionDate(), groupHomeWorkAssignment.getResubmissionDate(), groupHomeWorkAssignment.getCourseHomeWorkAssignment().getId(), groupHomeWorkAssignment.getGroupName());
                } else {
                    // The non-leader path updates just this record and keeps the returned entity
                    // for its id.
                    groupHomeWorkAssignment = groupHomeWorkAssignmentService.update(groupHomeWorkAssignment);
                }
                // Both branches reload by the mapped entity's id, so the event and the links use
                // the stored state.
                groupHomeWorkAssignment = groupHomeWorkAssignmentService.findById(groupHomeWorkAssignment.getId());
                Object contextData[] = new Object[1];
                contextData[0] = groupHomeWorkAssignment.getId();
                if (groupHomeWorkAssignment.getGroupName() != null)
                    userTriggeredEventProcessorService.processEvent("HOMEWORK_ASSIGNMENT_SUBMISSION_GROUP", contextData);
                else
                    userTriggeredEventProcessorService.processEvent("HOMEWORK_ASSIGNMENT_SUBMISSION_ALL_INDIVIDUAL", contextData);
                List<Long> ids = new ArrayList<>();
                List<WSDocument> WSDocumentlist = new ArrayList<>();

                // Splits the documents into ids to keep and new uploads, as in
                // saveMultipleDocument.
                wsGroupHomeWorkAssignment.getDocuments().stream().forEach(wsDocument1 ->
                {
                    if (wsDocument1.getId() != null) {
                        ids.add(wsDocument1.getId());
                    } else {
                        WSDocumentlist.add(wsDocument1);
                    }
                });

                if (wsGroupHomeWorkAssignment.getId() != null) {
                    groupHomeworkAssignmentDocumentService.deleteGroupAssignmentDocument(wsGroupHomeWorkAssignment.getId(), "SUBMITED_DOC", null, ids);
                }
                for (WSDocument wsDocument : WSDocumentlist) {
                    Document document = mapper.map(wsDocument, Document.class);

                    try {
                        // On a file error, the same fallback as in saveMultipleDocument stores the
                        // record as SUBMITTED, with the current time when no submission date was
                        // given.
                        document.setId(documentResource.create(wsDocument));
                    } catch (FileOperationException | FileNotFoundException ex) {
                        document.setStatus(DocumentStatus.SUBMITTED);
                        if (wsDocument.getSubmissionDate() == null) {
                            document.setSubmissionDate(new Date());

                        }
                        document.setId(documentService.create(document));
                    }
                    // Unlike saveMultipleDocument, the link row is built after the document id is
                    // resolved.
                    GroupHomeworkAssignmentDocuments groupHomeworkAssignmentDocument = new GroupHomeworkAssignmentDocuments();
                    groupHomeworkAssignmentDocument.setDocType(wsGroupHomeWorkAssignment.getDocType());
                    groupHomeworkAssignmentDocument.setUploadedBy(wsGroupHomeWorkAssignment.getUploadedBy());


                    groupHomeworkAssignmentDocument.setDocument(document);
                    groupHomeworkAssignmentDocument.setGroupHomeworkAssignment(groupHomeWorkAssignment);
                    stringBuffer.append(groupHomeworkAssignmentDocumentService.create(groupHomeworkAssignmentDocument));
                }
                // Always true, so the submit event fires after the group or individual submission
                // event and after all documents are linked.
                if (contextData.length > 0) {
                    userTriggeredEventProcessorService.processEvent("HOMEWORK_ASSIGNMENT_SUBMIT", contextData);
                }
            }
        } catch (Exception e) {
            // Same handling as the other POST endpoints: log, rethrow a ValidationException
            // unchanged, wrap anything else.
            groupHwAssignmentDocLogger.error(e.getMessage(), e);
            if (e instanceof ValidationException) throw (ValidationException) e;
            throw new RuntimeException(e);
        }
        // Returns the new link ids concatenated without separators, or an empty string when
        // nothing new was stored.
        return stringBuffer.toString();
    }

}
