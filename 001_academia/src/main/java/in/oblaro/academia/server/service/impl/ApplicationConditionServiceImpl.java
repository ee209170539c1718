/*
 * Reads and saves the condition attached to an application, and records every save in a log.
 * updateApplicationCondition runs in one REQUIRED transaction. It unlinks the required documents
 * previously tied to the application and remembers the ids of the newly chosen ones. It then
 * updates or creates the condition, relinks the reloaded documents and joins their type values
 * into a name string. Finally it copies the condition into a new log row with per-document
 * entries.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationConditionDAO;
import in.oblaro.academia.server.dao.ApplicationConditionLogDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationCondition;
import in.oblaro.academia.server.entity.ApplicationConditionDocLog;
import in.oblaro.academia.server.entity.ApplicationConditionLog;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.service.ApplicationConditionService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation class for @see {@link ApplicationConditionService}
 * 
 * @see ApplicationConditionService
 * @see ApplicationConditionServiceImpl
 *
 */
@Service("applicationConditionService")
public class ApplicationConditionServiceImpl extends GenericServiceImpl<ApplicationCondition>
		implements ApplicationConditionService {

	/**
	 * Serves both the inherited generic operations and the application-based lookups here.
	 */
	@Autowired
	@Qualifier("applicationConditionDAO")
	private ApplicationConditionDAO applicationConditionDAO;

	@Autowired
	private ApplicationRequiredDocumentsService appReqDocService;
	
	@Autowired
	private ApplicationConditionLogDAO applicationConditionLogDAO;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Constructor
	 */
	ApplicationConditionServiceImpl() {
	}

	@Override
	public GenericDAO<ApplicationCondition, Long> getBaseDAO() {
		// The inherited findById, update and create used below go through this DAO.
		return applicationConditionDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Set<ApplicationRequiredDocuments> conditionalDocForApplication(Long applicationId) {
		ApplicationCondition applicationCondition = applicationConditionDAO.findByApplication(applicationId);
		// A missing condition yields an empty set, so callers never receive null from this method.
		if(applicationCondition != null )
		return applicationCondition.getRequiredDocuments();
		else {
			return new HashSet<>(0);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicationCondition findByApplicationId(Long applicationId) {
		return applicationConditionDAO.findByApplication(applicationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateApplicationCondition(ApplicationCondition applicationCondition) {

		List<Long> reqDocIds = new ArrayList<>(0);
		String documentNames = "";
		
		// The application must be set on the incoming condition, because its id selects the
		// documents to unlink.
		List<ApplicationRequiredDocuments> previousDocs = appReqDocService
				.conditionalDocOfPromotion(applicationCondition.getApplication().getId());

		// Clearing every old link first means documents dropped from the new selection end up
		// unlinked, while kept ones are relinked below.
		for (ApplicationRequiredDocuments doc : previousDocs) {
			doc.setApplicationCondition(null);
		}
		appReqDocService.updateAll(previousDocs);

		// Only ids are kept, and the documents are reloaded later so that the updated instances
		// come from the service.
		if (applicationCondition.getRequiredDocuments() != null) {
			Set<ApplicationRequiredDocuments> reqDocs = applicationCondition.getRequiredDocuments();

			for (ApplicationRequiredDocuments doc : reqDocs) {
				reqDocIds.add(doc.getId());
			}
		}

		// A non-null id means an existing row, so it is updated; otherwise a new row is created.
		if (applicationCondition.getId() != null) {
			ApplicationCondition ac = findById(applicationCondition.getId());
			// A stored program stage overrides whatever stage the incoming condition carries, so
			// saving never clears or changes it.
			if (ac.getApplicationProgramStage() != null) {
				applicationCondition.setApplicationProgramStage(ac.getApplicationProgramStage());
			}
			update(applicationCondition);
		} else
			create(applicationCondition);

		if (!reqDocIds.isEmpty()) {
			List<ApplicationRequiredDocuments> appReqDocuments = appReqDocService.findEntityInstanceByIds(reqDocIds);
			for (ApplicationRequiredDocuments document : appReqDocuments) {
				document.setApplicationCondition(applicationCondition);
				// Type values are joined with commas and no spaces, so values X and Y give "X,Y".
				if(documentNames.length() == 0) {
					documentNames=document.getDocumentType().getValue();
				} else {
					documentNames = documentNames+','+document.getDocumentType().getValue();
				}
			}
			appReqDocService.updateAll(appReqDocuments);
		}
		
		// Dozer copies matching fields into a fresh log object.
		ApplicationConditionLog applicationConditionLog = mapper.map(applicationCondition, ApplicationConditionLog.class);
		applicationConditionLog.setApplicationCondition(applicationCondition);
		applicationConditionLog.setApplication(applicationCondition.getApplication());
		// Clearing the copied id makes the log a new row rather than one sharing the condition's
		// id.
		applicationConditionLog.setId(null);
		
		// With no linked documents, the field keeps whatever the mapper copied.
		if(documentNames.length() != 0) applicationConditionLog.setDocumentNames(documentNames);
		
		Set<ApplicationConditionDocLog> docLogs = new HashSet<>(0);
		
		// Entries are built from the incoming document set, not the reloaded instances, and each
		// entry points back to its log.
		if(applicationCondition.getRequiredDocuments() != null) {
			for(ApplicationRequiredDocuments document : applicationCondition.getRequiredDocuments()) {
				ApplicationConditionDocLog docLog = new ApplicationConditionDocLog();
				docLog.setApplicationConditionLog(applicationConditionLog);
				docLog.setDocument(document);
				docLogs.add(docLog);
			}
		}
		
		if(!docLogs.isEmpty()) applicationConditionLog.setConditionDocLog(docLogs);
		
		applicationConditionLogDAO.create(applicationConditionLog);
		
		// Returns the condition's id as it stands after the update or create.
		return applicationCondition.getId();

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ApplicationCondition findByStudentId(Long studentId) {
		
		// The student is expected to have an application, since its id is used directly.
		Application application = applicationConditionDAO.findApplicationByStudentId(studentId);
		return applicationConditionDAO.findByApplication(application.getId());
	}


}
