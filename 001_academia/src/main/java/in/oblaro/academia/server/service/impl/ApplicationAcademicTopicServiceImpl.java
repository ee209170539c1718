/*
 * Keeps an application's academic-topic records in step with their attached documents and URLs,
 * and turns those records into web entities for grids and detail views. Create stores the topic
 * first, then links each submitted document and URL to the new id. Update compares the submitted
 * children with the stored ones by id, edits or adds what is sent, and deletes what is left over.
 * Delete removes children before the topic. Documents are created through the document resource
 * and tied to the topic by link rows, while URLs are rows of their own. For user id 1, reads pass
 * null where other users get location or role filters.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationAcademicTopics;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationAcademicTopicUrlDAO;
import in.oblaro.academia.server.dao.ApplicationAcademicTopicsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.ApplicationAcademicTopicDocument;
import in.oblaro.academia.server.entity.ApplicationAcademicTopicUrl;
import in.oblaro.academia.server.entity.ApplicationAcademicTopics;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicationAcademicTopicDocumentService;
import in.oblaro.academia.server.service.ApplicationAcademicTopicService;
import in.oblaro.academia.server.service.ApplicationAcademicTopicUrlService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.RoleService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationAcademicTopicService")
public class ApplicationAcademicTopicServiceImpl extends GenericServiceImpl<ApplicationAcademicTopics> implements ApplicationAcademicTopicService {
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private RoleService roleService;
	
	@Autowired
	private ApplicationAcademicTopicUrlDAO applicationAcademicTopicUrlDAO;
	
	/**
	 * Root directory under which a stored document path is resolved when updateAcademicTopic
	 * removes the file of a dropped document.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private FileHandler fileHandler;
	
	private static final Logger LOGGER = LogManager.getLogger(ApplicationAcademicTopicServiceImpl.class);
	
	ApplicationAcademicTopicServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("applicationAcademicTopicsDAO")
	private ApplicationAcademicTopicsDAO applicationAcademicTopicsDAO;
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private ApplicationAcademicTopicDocumentService applicationAcademicTopicDocumentService;

	@Autowired
	private ApplicationAcademicTopicUrlService applicationAcademicTopicUrlService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public GenericDAO<ApplicationAcademicTopics, Long> getBaseDAO() {
		return applicationAcademicTopicsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long updateAcademicTopic(WSApplicationAcademicTopics wsSApplicationAcademicTopics,
			ApplicationAcademicTopics applicationAcademicTopics) {
		// The stored row supplies the creation stamp, since the incoming entity is the one written
		// at the end; the stamp is copied only when both date and author are set.
		ApplicationAcademicTopics applicationAcademicTopic = applicationAcademicTopicsDAO
				.findById(wsSApplicationAcademicTopics.getId());
		if (applicationAcademicTopic.getCreatedAt() != null && applicationAcademicTopic.getCreatedBy() != null) {
			applicationAcademicTopics.setCreatedAt(applicationAcademicTopic.getCreatedAt());
			applicationAcademicTopics.setCreatedBy(applicationAcademicTopic.getCreatedBy());
		}
		// Both maps start with every stored child keyed by id. Children matched by the request are
		// taken out as they are kept or renamed, and entries still present at the end are deleted.
		Map<Long, ApplicationAcademicTopicDocument> applicationAcademicTopicDocumentMap = new HashMap<>();
		Map<Long, ApplicationAcademicTopicUrl> applicationAcademicTopicUrlMap = new HashMap<>();
		// A failure while syncing children is logged and rethrown, so the topic row is not updated
		// below.
		try {
		List<ApplicationAcademicTopicDocument> academicTopicDoc = applicationAcademicTopicDocumentService
				.findDocumentById(wsSApplicationAcademicTopics.getId());
		if (CollectionUtils.isNotEmpty(academicTopicDoc)) {
			academicTopicDoc.forEach(doc -> {
				ApplicationAcademicTopicDocument document1 = applicationAcademicTopicDocumentMap.put(doc.getId(), doc);
			});
		}
		List<ApplicationAcademicTopicUrl> urls = applicationAcademicTopicUrlService
				.findUrlsByAcademicTopicId(wsSApplicationAcademicTopics.getId());
		if (CollectionUtils.isNotEmpty(urls)) {
			urls.forEach(url -> {
				ApplicationAcademicTopicUrl url1 = applicationAcademicTopicUrlMap.put(url.getId(), url);
			});
		}

			List<WSDocument> documents = wsSApplicationAcademicTopics.getDocuments();
			for (WSDocument wsDocument : documents) {
				ApplicationAcademicTopicDocument academicTopicDocument = new ApplicationAcademicTopicDocument();
				academicTopicDocument.setApplicationAcademicTopic(applicationAcademicTopics);
				// An edited document already linked to this topic: the request's id is the link
				// id, so the link is loaded to get the real document id before the document itself
				// is fetched.
				if (wsDocument.getIsEdit() && wsDocument.getId() != null
						&& applicationAcademicTopicDocumentMap.containsKey(wsDocument.getId())) {
					// Works on a Dozer copy so the id swap below leaves the request object alone.
					WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
					ApplicationAcademicTopicDocument incidentDocument1 = applicationAcademicTopicDocumentService
							.findById(wsDocumentDemo.getId());
					wsDocumentDemo.setId(incidentDocument1.getDocument().getId());
					Document document = documentService.findById(wsDocumentDemo.getId());
					// Same path, ignoring case, means only the name changed, so the document is
					// renamed in place and its link kept. Example: stored a/x.pdf and requested
					// A/X.PDF count as unchanged.
					if (StringUtils.equalsIgnoreCase(document.getPath(), wsDocumentDemo.getPath())) {
						applicationAcademicTopicDocumentMap.remove(wsDocument.getId());
						document.setName(wsDocumentDemo.getName());
						documentService.update(document);
					} else {
						// A different path means a new file: a document is created from the copy
						// with its id cleared so it is stored as new, the existing link is pointed
						// at it, and only then is the old document deleted.
						long toBeDeleteRecordId = wsDocumentDemo.getId();
						wsDocumentDemo.setId(null);
						Long documentId = documentResource.create(wsDocumentDemo);
						Document newDocument = new Document();
						newDocument.setId(documentId);
						ApplicationAcademicTopicDocument incidentDocumentUpdate = incidentDocument1;
						incidentDocumentUpdate.setDocument(newDocument);
						applicationAcademicTopicDocumentService.update(incidentDocumentUpdate);
						// the replaced document is removed
						documentService.delete(toBeDeleteRecordId);
					}
				} else {
					// Not marked as edited: a known link id is kept as it is, and anything else,
					// including a null id, is treated as a new upload and linked to the topic.
					if (wsDocument.getId() != null && applicationAcademicTopicDocumentMap.containsKey(wsDocument.getId())) {
						applicationAcademicTopicDocumentMap.remove(wsDocument.getId());
					} else {
						Document document = new Document();
						document.setSubmissionDate(new Date());
						WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
						document.setId(documentResource.create(wsDocument1));
						academicTopicDocument.setDocument(document);
						applicationAcademicTopicDocumentService.create(academicTopicDocument);
					}
				}
			}

			// URLs follow the same comparison without an edit flag. A known id is overwritten with
			// the request's name, path and date, and a null id is created with today's date. A
			// non-null id not stored for this topic is skipped.
			List<WSDocument> documentsUrl = wsSApplicationAcademicTopics.getApplicantAcademicTopicUrl();
			if (CollectionUtils.isNotEmpty(documentsUrl)) {
				for (WSDocument wsDocumentUrl : documentsUrl) {
					ApplicationAcademicTopicUrl applicationAcademicTopicUrls = new ApplicationAcademicTopicUrl();
					applicationAcademicTopicUrls.setApplicationAcademicTopic(applicationAcademicTopics);
					if (wsDocumentUrl.getId() != null
							&& applicationAcademicTopicUrlMap.containsKey(wsDocumentUrl.getId())) {
						applicationAcademicTopicUrlMap.remove(wsDocumentUrl.getId());
						applicationAcademicTopicUrls.setId(wsDocumentUrl.getId());
						applicationAcademicTopicUrls.setName(wsDocumentUrl.getName());
						applicationAcademicTopicUrls.setPath(wsDocumentUrl.getPath());
						applicationAcademicTopicUrls.setSubmissionDate(wsDocumentUrl.getSubmissionDate());
						applicationAcademicTopicUrlService.update(applicationAcademicTopicUrls);
					}else if (wsDocumentUrl.getId() == null) {
						applicationAcademicTopicUrls.setName(wsDocumentUrl.getName());
						applicationAcademicTopicUrls.setPath(wsDocumentUrl.getPath());
						applicationAcademicTopicUrls.setSubmissionDate(new Date());
						applicationAcademicTopicUrlService.create(applicationAcademicTopicUrls);
					}
				}
			}
			
			// Stored URLs the request no longer lists are deleted by id.
			if (applicationAcademicTopicUrlMap != null && !applicationAcademicTopicUrlMap.isEmpty()) {
				for (Map.Entry<Long, ApplicationAcademicTopicUrl> entry : applicationAcademicTopicUrlMap.entrySet()) {
					if(entry.getValue().getId() != null) {
						applicationAcademicTopicUrlService.delete(entry.getValue().getId());
					}
				}
			}
			// A leftover document link is deleted only when its document has a non-empty path, and
			// its file under baseDir goes with it; links whose document has no path stay. Example:
			// baseDir /data and path t/1.pdf remove /data/t/1.pdf, using the platform separator.
			if (applicationAcademicTopicDocumentMap != null && !applicationAcademicTopicDocumentMap.isEmpty()) {
				for (Map.Entry<Long, ApplicationAcademicTopicDocument> entry : applicationAcademicTopicDocumentMap
						.entrySet()) {
					if (entry.getValue() != null && entry.getValue().getDocument() != null
							&& StringUtils.isNotEmpty(entry.getValue().getDocument().getPath())) {

						applicationAcademicTopicDocumentService.documentDelete(entry.getValue().getId());
						// A failed file deletion is only logged, so the database changes still go
						// through.
						try {
							fileHandler.delete(baseDir + File.separatorChar + entry.getValue().getDocument().getPath());
						} catch (Exception e) {
							LOGGER.error("This is an ERROR log from ApplicationAcademicTopicServiceImpl - updateAcademicTopic()", e);
						}
					}
				}
			}
		}catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationAcademicTopicServiceImpl - updateAcademicTopic()", e);
			throw new RuntimeException(e);
		}
		
		// This runs only when child syncing succeeded. The method always returns 1, not the topic id.
		applicationAcademicTopicsDAO.update(applicationAcademicTopics);
		return 1L;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean deleteApplicationAcademic(Long id) {
		// Returns false without changing anything when no topic has this id.
		ApplicationAcademicTopics applicationAcademicTopic = applicationAcademicTopicsDAO.findById(id);
		if (applicationAcademicTopic != null) {

			
			// URLs and document links go before the topic row. The URL list is removed in one
			// call, and links one at a time through documentDelete.
			List<ApplicationAcademicTopicUrl> applicationAcademicTopicUrls =applicationAcademicTopicUrlService.findUrlsByAcademicTopicId(applicationAcademicTopic.getId()) ;
			if(!applicationAcademicTopicUrls.isEmpty()) {
				applicationAcademicTopicUrlService.deleteAllInstance(applicationAcademicTopicUrls);
			}
			
			List<ApplicationAcademicTopicDocument> academicTopicDocument = applicationAcademicTopicDocumentService
					.findDocumentById(applicationAcademicTopic.getId());
			for (ApplicationAcademicTopicDocument list : academicTopicDocument) {
				applicationAcademicTopicDocumentService.documentDelete(list.getId());
			}

			applicationAcademicTopicsDAO.delete(applicationAcademicTopic);
			return true;
		}
		return false;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSNameValue> findApplicantProgramsByApplicationId(Long applicationId, Long academyLocationId) {
		// User id 1 passes null to the DAO in place of a location; any other user, or no user in
		// the context, passes academyLocationId.
		Long academylocationUserId = academiaHelper.getUserIdFromTheSecurityContext();
		if(academylocationUserId!=null && academylocationUserId==1) {
			return applicationAcademicTopicsDAO.findApplicantProgramsByApplicationId(applicationId,null);
		}else {
		return applicationAcademicTopicsDAO.findApplicantProgramsByApplicationId(applicationId, academyLocationId);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSNameValue> findAllBatchByApplicationId(Long applicationId, Long programId) {
		return applicationAcademicTopicsDAO.findAllBatchByApplicationId(applicationId, programId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSNameValue> findAllPeriodByApplicationId(Long applicationId, Long batchId) {
		return applicationAcademicTopicsDAO.findAllPeriodByApplicationId(applicationId, batchId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSApplicationAcademicTopics> gridData(DataListCriteria dataListCriteria, Long applicationId,
			Long acadmicTypeId, Long academicSubTypeId, Long programId, Long batchId, Long periodId, Long userId) {
		List<WSApplicationAcademicTopics> wsAcademicTopic = new ArrayList<>();
		// Roles are fetched for userId at the caller's logged-in location but are used only when
		// userId is not 1; for user 1 both role ids and location reach the DAO as null.
		Long loggedInAlId = academiaHelper.getLoggedInAcademyLocationId();
		List<NameValueModel> roleByUserId = roleService.findAllRoleByUserIdAndLoggedInALId(userId,loggedInAlId);
		List<Long> roleIds = roleByUserId.stream().map(model -> model.getId()).collect(Collectors.toList());
		List<ApplicationAcademicTopics> applicationAcademicTopic;
		if(userId == 1) {
		 applicationAcademicTopic = applicationAcademicTopicsDAO.gridData(dataListCriteria,
				applicationId, acadmicTypeId, academicSubTypeId, programId, batchId, periodId,null,null);
		}else {
			applicationAcademicTopic = applicationAcademicTopicsDAO.gridData(dataListCriteria,
					applicationId, acadmicTypeId, academicSubTypeId, programId, batchId, periodId,roleIds,loggedInAlId);
		}
		// Each row is mapped by Dozer and then filled in by further queries, with documents, URLs,
		// names, category and status set by hand over the mapped values.
		for (ApplicationAcademicTopics academicTopics : applicationAcademicTopic) {
			WSApplicationAcademicTopics wsApplicationAcademicTopics = mapper
					.map(academicTopics, WSApplicationAcademicTopics.class);
			List<WSDocument> academicTopicDocument = applicationAcademicTopicsDAO
					.findDocumentsByAcademicTopicId(academicTopics.getId());

			if (academicTopicDocument != null && !academicTopicDocument.isEmpty()) {
				// Each document gets an encrypted form of its id beside the plain one. With no
				// documents, the list stays as Dozer mapped it.
				academicTopicDocument.forEach(doc -> doc.setEncryptedDocId(DAOUtil.encryptData(doc.getId())));
				wsApplicationAcademicTopics.setDocuments(academicTopicDocument);
			}

			List<ApplicationAcademicTopicUrl> applicationAcademicUrl = applicationAcademicTopicUrlDAO
					.findAcademicTopicUrl(academicTopics.getId());
			// URL rows are returned in WSDocument form carrying only id, name, path and submission
			// date.
			wsApplicationAcademicTopics
					.setApplicantAcademicTopicUrl(applicationAcademicUrl.stream().map(model -> {
						WSDocument document = new WSDocument();
						document.setId(model.getId());
						document.setName(model.getName());
						document.setPath(model.getPath());
						document.setSubmissionDate(model.getSubmissionDate());
						return document;
					}).collect(Collectors.toList()));

			wsApplicationAcademicTopics.setApplicantName(academicTopics.getApplication().getPerson().getPrintName());
			wsApplicationAcademicTopics.setProgramName(academicTopics.getBatch().getProgram().getProgramName());
			WSNameValue subCategory = new WSNameValue();
			subCategory.setId(academicTopics.getAcademicSubTopics().getId());
			subCategory.setValue(academicTopics.getAcademicSubTopics().getSubTopicName());
			wsApplicationAcademicTopics
					.setCategory(academicTopics.getAcademicSubTopics().getAcademicTopics().getItemValue());
			wsApplicationAcademicTopics.setSubCategory(subCategory);
			// The stored status is a name looked up in the Status drop-down, and its display value
			// replaces the mapped status only when a match is found.
			DropDown dropDownSatus = new DropDown();
			if (academicTopics.getStatus() != null) {
				dropDownSatus = dropDownService.getByTypeAndName("Status", academicTopics.getStatus());

				if (dropDownSatus != null) {
					wsApplicationAcademicTopics.setStatus(dropDownSatus.getValue());
				}
			}
			wsAcademicTopic.add(wsApplicationAcademicTopics);

		}

		return wsAcademicTopic;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createApplicationAcademicTopics(ApplicationAcademicTopics applicationAcademicTopics,
			WSApplicationAcademicTopics wsSApplicationAcademicTopics) {
		// The upload flag is true exactly when at least one document was submitted. The topic is
		// created first because both child helpers need its generated id.
		applicationAcademicTopics.setIsUploadDocument(!wsSApplicationAcademicTopics.getDocuments().isEmpty());
		Long id = applicationAcademicTopicsDAO.create(applicationAcademicTopics);
		getDocument(wsSApplicationAcademicTopics, id);
		getUrl(wsSApplicationAcademicTopics, id);

		return id;

	}

	/**
	 * Runs inside the calling create's transaction. Each submitted document is created through the
	 * document resource and then linked by a row whose document and topic are new objects holding
	 * only ids. A null list adds nothing.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void getDocument(WSApplicationAcademicTopics wsSApplicationAcademicTopics, Long id) {
		// Errors are logged and rethrown, so the topic and any links created before the failure are
		// rolled back.
		try {

			if (wsSApplicationAcademicTopics.getDocuments() != null) {
				Long documentId = null;
				List<WSDocument> documents = wsSApplicationAcademicTopics.getDocuments();
				for (WSDocument wsDocument : documents) {
					ApplicationAcademicTopicDocument academicTopicDocument = new ApplicationAcademicTopicDocument();
					documentId = documentResource.create(wsDocument);

					Document doc = new Document();
					doc.setId(documentId);

					ApplicationAcademicTopics aat = new ApplicationAcademicTopics();
					aat.setId(id);

					academicTopicDocument.setDocument(doc);
					academicTopicDocument.setApplicationAcademicTopic(aat);
					applicationAcademicTopicDocumentService.create(academicTopicDocument);
				}
			}
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationAcademicTopicServiceImpl - getDocument()", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Stores each submitted URL as its own row, linked through an id-only topic reference and
	 * stamped with the current date, not any date in the request. A null list adds nothing.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	private void getUrl(WSApplicationAcademicTopics wsSApplicationAcademicTopics, Long id) {
		// As with documents, a failure here is logged and rethrown, so the topic and the earlier URLs
		// are rolled back.
		try {
			if (wsSApplicationAcademicTopics.getApplicantAcademicTopicUrl() != null) {
				List<WSDocument> url = wsSApplicationAcademicTopics.getApplicantAcademicTopicUrl();
				for (WSDocument urlData : url) {
					ApplicationAcademicTopicUrl academicTopicUrl = new ApplicationAcademicTopicUrl();

					ApplicationAcademicTopics aat = new ApplicationAcademicTopics();
					aat.setId(id);

					academicTopicUrl.setApplicationAcademicTopic(aat);
					academicTopicUrl.setName(urlData.getName());
					academicTopicUrl.setPath(urlData.getPath());
					academicTopicUrl.setSubmissionDate(new Date());
					applicationAcademicTopicUrlService.create(academicTopicUrl);
				}
			}
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationAcademicTopicServiceImpl - getUrl()", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public WSApplicationAcademicTopics findByAcademicTopicId(Long academicTopicId) {
		// A missing topic gives an empty web entity rather than null. Program and academic topic
		// are reached through the batch and sub-topic chain and mapped to name-value pairs.
		Optional<ApplicationAcademicTopics> optionalApplicantAcademicTopics = Optional
				.ofNullable(applicationAcademicTopicsDAO.findByAcademicTopicId(academicTopicId));
		if (optionalApplicantAcademicTopics.isPresent()) {
			ApplicationAcademicTopics academicTopics = optionalApplicantAcademicTopics.get();
			WSApplicationAcademicTopics wsApplicantAcademicTopics = mapper
					.map(academicTopics, WSApplicationAcademicTopics.class);
			wsApplicantAcademicTopics.setProgram(
					mapper.map(academicTopics.getBatch().getProgram(), WSNameValue.class));
			wsApplicantAcademicTopics.setAcademicTopics(mapper
					.map(academicTopics.getAcademicSubTopics().getAcademicTopics(), WSNameValue.class));

			return wsApplicantAcademicTopics;
		}
		return new WSApplicationAcademicTopics();
	}

	/**
	 * Read-only, unlike the other reads in this class, which run in write transactions.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSDocument> findDocumentsByAcademicTopicId(Long applicationAcademicTopicId) {
		return applicationAcademicTopicsDAO.findDocumentsByAcademicTopicId(applicationAcademicTopicId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean deleteAcademicTopic(Long batchId, Long periodId, Long applicationId, Set<Long> subTopicIds) {
		// Each row carries a topic id (getId), a URL id (getLongValue) and a document-link id
		// (getSecondId), any of which may be null. The sets drop nulls and repeats so that each
		// record is deleted once.
		List<NameValueModel> academicTopicIdList = applicationAcademicTopicsDAO.getAllAcademicTopics(batchId, periodId,
				applicationId, subTopicIds);
		Set<Long> academicTopic = new HashSet<>();
		Set<Long> academicTopicUrl = new HashSet<>();
		Set<Long> academicTopicDocuments = new HashSet<>();
		if (academicTopicIdList != null && !academicTopicIdList.isEmpty()) {
			academicTopicIdList.stream().forEach(action -> {
				if (action.getId() != null) {
					academicTopic.add(action.getId());
				}
				if (action.getLongValue() != null) {
					academicTopicUrl.add(action.getLongValue());
				}
				if (action.getSecondId() != null) {
					academicTopicDocuments.add(action.getSecondId());
				}
			});
		}
		// Document links go first, then URLs, then topics. The result is true only when a topic id
		// was found; if only child ids came back, they are still deleted but the result is false.
		if (!academicTopicDocuments.isEmpty()) {
			for (Long id : academicTopicDocuments) {
				applicationAcademicTopicDocumentService.delete(id);
			}
		}

		if (!academicTopicUrl.isEmpty()) {
			for (Long id : academicTopicUrl) {
				applicationAcademicTopicUrlService.delete(id);
			}
		}
		if (!academicTopic.isEmpty()) {
			for (Long id : academicTopic) {
				delete(id);
			}

			return true;
		}
		return false;
	}

}
