/*
 * Exposes REST endpoints, all requiring the COREERP authority, for creating, updating, listing and
 * deleting a student's joint degree records and the documents attached to them. On create and
 * update, each uploaded document is first created through DocumentResource. The returned id is
 * wrapped in a StudentJointDegreeDocument link that points back to the joint degree, and the whole
 * set of links is then handed to StudentJointDegreeService. Read endpoints map entities to
 * web-service objects with the shared Dozer mapper and replace each numeric document id with its
 * DAOUtil-encrypted form. Link rows can also be deleted on their own by id.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSStudentJointDegree;
import in.oblaro.academia.common.wsentity.WSStudentJointDegreeDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentJointDegree;
import in.oblaro.academia.server.entity.StudentJointDegreeDocument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.StudentJointDegreeDocumentService;
import in.oblaro.academia.server.service.StudentJointDegreeService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentJointDegree")
public class StudentJointDegreeResource {
	
	/**
	 * Shared Dozer mapper, used here in both directions between web-service objects and entities.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Creates each uploaded document and returns its id, which the link rows then reference.
	 */
	@Autowired
	private DocumentResource documentResource;
	
	@Autowired
	private StudentJointDegreeService studentJointDegreeService;
	
	@Autowired
	private StudentJointDegreeDocumentService studentJointDegreeDocumentService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private PersonService personService;
	
	/**
	 * Builds the entity with MappingUtil.includeCustomData, then creates one Document per uploaded
	 * file before saving, so each link already carries a document id when
	 * StudentJointDegreeService.create runs; the value returned is whatever that service returns.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")	
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSStudentJointDegree wsStudentJointDegree) {
		
		StudentJointDegree studentJointDegree = MappingUtil.includeCustomData(mapper, wsStudentJointDegree,
				StudentJointDegree.class);
		// The set is filled inside the loop and attached to the entity only after every document
		// has been created.
		Set<StudentJointDegreeDocument> studentJointDegreeDocuments = new HashSet<>();
		try {
			List<WSEncryptedDocument> documents = wsStudentJointDegree.getStudentJointDegreeDocuments();
			// A null document list is treated as empty, so a joint degree with no files is still
			// saved.
			if (documents == null) {
				documents = new ArrayList<>();
			}
			for (WSEncryptedDocument wsDocument : documents) {

				// Only the id returned below and the current time as submission date are set on
				// this Document object.
				Document document = new Document();
				document.setSubmissionDate(new Date());
				// The encrypted upload shape is copied into a plain WSDocument because
				// DocumentResource.create takes that type.
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));

				StudentJointDegreeDocument studentJointDegreeDocument = new StudentJointDegreeDocument();
				studentJointDegreeDocument.setDocument(document);
				// The link points back to the joint degree that will own the finished set.
				studentJointDegreeDocument.setStudentJointDegree(studentJointDegree);
				studentJointDegreeDocuments.add(studentJointDegreeDocument);
			}
		} catch (Exception e) {
			// Any failure while creating documents is rethrown unchecked, and because this happens
			// before the service call, the joint degree itself is not saved.
			throw new RuntimeException(e);
		}
		studentJointDegree.setStudentJointDegreeDocuments(studentJointDegreeDocuments);
		return studentJointDegreeService.create(studentJointDegree);
	}
	
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")	
	public void delete(@FormParam("id") Long id) {
		// Removes the joint degree whose id comes from the form field; handling of its link rows
		// is left to the service.
		studentJointDegreeService.delete(id);
	}
	
	/**
	 * Reconciles the incoming document list with the link rows already stored for this joint
	 * degree. A document whose id matches a stored link row keeps that row, and any other document
	 * is created anew. The resulting set replaces the entity's documents before
	 * StudentJointDegreeService.update, and the method returns the id from the request.
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")	
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(WSStudentJointDegree wsStudentJointDegree) {
		
		StudentJointDegree studentJointDegree = MappingUtil.includeCustomData(mapper, wsStudentJointDegree,
				StudentJointDegree.class);
		Set<StudentJointDegreeDocument> studentJointDegreeDocuments = new HashSet<>();
		// Stored link rows keyed by their own id; matched entries are removed as they are reused.
		Map<Long, StudentJointDegreeDocument> studentJointDegreeDocumentMap = new HashMap<>();
		try {
			// Existing rows are loaded with null criteria, using the id of the mapped entity.
			List<StudentJointDegreeDocument> docs = studentJointDegreeDocumentService.findDocumentByStudentJointDegreeId(studentJointDegree.getId(),null);			
			if(CollectionUtils.isNotEmpty(docs)) {
				docs.forEach(doc -> {
					studentJointDegreeDocumentMap.put(doc.getId(), doc);
				});
			}
			List<WSEncryptedDocument> documents = wsStudentJointDegree.getStudentJointDegreeDocuments();
			// An empty or null incoming list leaves the set empty, so the entity is updated with
			// no documents.
			if(CollectionUtils.isNotEmpty(documents)) {
				for (WSEncryptedDocument wsDocument : documents) {
					
					StudentJointDegreeDocument studentJointDegreeDocument = new StudentJointDegreeDocument();
					// The incoming id is a string and must parse as a decimal Long; a non-numeric
					// value throws NumberFormatException, which the catch below rethrows
					// unchecked. Example: with stored rows 5 and 7 and incoming ids "5" and null,
					// row 5 is reused, one new document is created, and row 7 is left out of the
					// new set.
					if((wsDocument.getId() != null) && (studentJointDegreeDocumentMap.containsKey(Long.parseLong(wsDocument.getId())))) {
						studentJointDegreeDocument = studentJointDegreeDocumentMap.get(Long.parseLong(wsDocument.getId()));
						// Removing the entry means a second incoming document with the same id no
						// longer matches and is created as a new document.
						studentJointDegreeDocumentMap.remove(Long.parseLong(wsDocument.getId()));
					}else {
						Document document = new Document();
						document.setSubmissionDate(new Date());
						WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
						document.setId(documentResource.create(wsDocument1));
						studentJointDegreeDocument.setDocument(document);
					}
					studentJointDegreeDocument.setStudentJointDegree(studentJointDegree);
					studentJointDegreeDocuments.add(studentJointDegreeDocument);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		studentJointDegree.setStudentJointDegreeDocuments(studentJointDegreeDocuments);
		studentJointDegreeService.update(studentJointDegree);	
		return wsStudentJointDegree.getId();
	}
	
	/**
	 * Subclass that gives the ApiOperation annotation a concrete class for the generic grid
	 * response, since a class literal cannot carry type arguments.
	 */
	private class GridDataWSJointDegree extends GridData<WSStudentJointDegree>{};
	/**
	 * Lists a person's joint degrees with their documents using the sort, page and limit
	 * parameters; the total passed to customPagination is the size of the list the service
	 * returned, not a separate count.
	 */
	@GET
	@Path("/findStudentJointDegreeDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")	
	@ApiOperation(value = "No Description Available", response = GridDataWSJointDegree.class)
	public GridData<WSStudentJointDegree> findStudentJointDegreeDetails(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		final DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		List<StudentJointDegree> jointDegreeList = studentJointDegreeService.findStudentJointDegreeDetails(personId, dataListCriteria);
		List<WSStudentJointDegree> wsJointDegree = new ArrayList<>(jointDegreeList.size());
		Integer totalCount = jointDegreeList.size();
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		for(StudentJointDegree jointDegree : jointDegreeList) {
			// A fresh list per joint degree keeps one degree's documents from being appended to
			// another's.
			wsDocumentList = new ArrayList<>();
			WSStudentJointDegree wSPostDocInfo = mapper.map(jointDegree, WSStudentJointDegree.class);
			for(StudentJointDegreeDocument postDocInfoDocument: jointDegree.getStudentJointDegreeDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(postDocInfoDocument.getDocument(), WSEncryptedDocument.class);
				// The mapped id is parsed as a Long and replaced by its encrypted form, so
				// responses carry only encrypted document ids.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			
			wSPostDocInfo.setStudentJointDegreeDocuments(wsDocumentList);
			// The filled result is mapped once more into a new WSStudentJointDegree before being
			// added.
			wsJointDegree.add(mapper.map(wSPostDocInfo, WSStudentJointDegree.class));
		}		
		GridData<WSStudentJointDegree> gridData = new GridData();		
		gridData.customPagination(page.intValue(), totalCount, wsJointDegree, limit);
		
		return gridData;
	}
	
	/**
	 * Returns the link rows of the joint degree named by the ID query parameter, using criteria
	 * built by ResourceUtils; totalCount is the size of the returned list, and each documentId is
	 * encrypted as in findStudentJointDegreeDetails.
	 */
	@GET
	@Path("/findDocumentByStudentJointDegreeId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentJointDegreeDocumentListModel> findStudentJointDegreeId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentJointDegreeDocument> studentJointDegreeDocuments = studentJointDegreeDocumentService.findDocumentByStudentJointDegreeId(id,dataListCriteria);		
		List<WSStudentJointDegreeDocumentListModel> wssJointDegreeDocuments = new ArrayList<>(studentJointDegreeDocuments.size());
		Long totalCount = (long) (studentJointDegreeDocuments.size());
		for (StudentJointDegreeDocument studentJointDegreeDocument : studentJointDegreeDocuments) {
			WSStudentJointDegreeDocumentListModel doc = mapper.map(studentJointDegreeDocument, WSStudentJointDegreeDocumentListModel.class);
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wssJointDegreeDocuments.add( doc);
		}

		return new GridData<WSStudentJointDegreeDocumentListModel>(
				page, totalCount, wssJointDegreeDocuments, limit);
	}
		
	/**
	 * Deletes link rows by id, one service call per id, in the order DAOUtil.toLongArray returns
	 * them.
	 */
	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void deleteFileDocuments(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		// A missing or blank parameter leaves the list empty, so nothing is deleted and no error
		// is raised.
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		for (Long fileDocumentId : fileDocumentIdList) {
			studentJointDegreeDocumentService.delete(fileDocumentId);
		}	
	}
	
}
