/*
 * Spring service for incidents in which most methods hand their call to IncidentDAO inside a
 * transaction, read-only for lookups and reports. createAddStudentDetails clones one stored
 * incident for each distinct person. It maps the incident through Dozer to WSIncident and back,
 * resets ids and versions, and recreates its documents through DocumentService.
 * bulkPositiveIncidentPrint loads positive-incident report rows for the given ids and renders each
 * row into its own PDF with the report template service, keyed by student code and name.
 * getPositiveNegativeIncidentForAngularPortal fills the portal view model with involvement counts
 * and document entries for each incident.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.IncidentPrintModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAngularDocument;
import in.oblaro.academia.common.wsentity.WSAngularIncidentViewModel;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionDetail;
import in.oblaro.academia.common.wsentity.WSDisciplinaryActionReport;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSIncident;
import in.oblaro.academia.common.wsentity.WSIncidentModelForAngular;
import in.oblaro.academia.common.wsentity.WSIncidentStudentsInvolved;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IncidentDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.Incident;
import in.oblaro.academia.server.entity.IncidentDocument;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.customfields.IncidentCustomData;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.IncidentService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("incidentService")
public class IncidentServiceImpl extends GenericServiceImpl<Incident> implements IncidentService {

	@Autowired
	@Qualifier("incidentDAO")
	private IncidentDAO incidentDAO;

	/**
	 * Dozer mapper used in both directions, entity to WSIncident and back, so each mapping pass
	 * yields a new Incident object graph.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PersonService personService;

	@Autowired
	private DocumentService documentService;

	/**
	 * Injected by its concrete class rather than an interface; it renders a PDF from a list of
	 * print models.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	IncidentServiceImpl() {
	}

	@Override
	public GenericDAO<Incident, Long> getBaseDAO() {
		return incidentDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Incident> findbyPersonIdAndCategory(Long personId, DataListCriteria dataListCriteria,
			IncidentCategory category) {
		return incidentDAO.findbyPersonIdAndCategory(personId, dataListCriteria, category);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCount(Long personId, IncidentCategory category) {
		return incidentDAO.findTotalCount(personId, category);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Incident findById(Long id) {
		return incidentDAO.findById(id);
	}

	/**
	 * Passes null as the trailing argument, the one that bulkPositiveIncidentPrint fills with a
	 * list of incident ids.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSDisciplinaryActionReport> positiveIncidentReport(Long admissionId, Long studentId,
			Long programGroupId,
			Long incidentTypeId, Long page, int limit, Long programId, Long batchId, Long periodId, Long sectionId,
			Long start, Long loggedInAcademyLocationId, IncidentCategory category, Date startDate, Date endDate,
			Long categoryOfIncident, DataListCriteria dataListCriteria) {

		return incidentDAO.positiveIncidentReport(admissionId, studentId, programGroupId, incidentTypeId, page, limit,
				programId, batchId, periodId, sectionId, start, loggedInAcademyLocationId, category, startDate, endDate,
				categoryOfIncident, dataListCriteria, null);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSDisciplinaryActionReport> negativeIncidentReport(Long admissionId, Long studentId,
			Long programGroupId,
			Long incidentTypeId, Long page, int limit, Long programId, Long batchId, Long periodId, Long sectionId,
			Long start, Long loggedInAcademyLocationId, IncidentCategory category, Date startDate, Date endDate,
			DataListCriteria dataListCriteria) {

		return incidentDAO.negativeIncidentReport(admissionId, studentId, programGroupId, incidentTypeId, page, limit,
				programId, batchId, periodId, sectionId, start, loggedInAcademyLocationId, category, startDate, endDate,
				dataListCriteria);
	}

	/**
	 * Runs in a read-write transaction, unlike the lookups around it, and returns the DAO's counts
	 * keyed by string.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public Map<String, Long> studentsInvolvedCount(String incidentUniqueIdentifiers) {
		return incidentDAO.studentsInvolvedCount(incidentUniqueIdentifiers);
	}

	/**
	 * Copies the incident of the first detail once for every distinct person in the list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void createAddStudentDetails(List<WSDisciplinaryActionDetail> wsIncidentDetails, String incidentType) {
		// Person ids that already have a copy; a person who appears twice in the input gets only
		// one incident.
		Set<Long> personIdsProcessed = new HashSet<>();

		// Null or empty input does nothing. Only the first detail's incident id is read; the
		// incident ids of the other details are ignored.
		if (wsIncidentDetails != null && !wsIncidentDetails.isEmpty()) {
			Incident incident = incidentDAO.findById(wsIncidentDetails.get(0).getIncidentId());
			// An unknown incident id also makes the call a no-op, with no error raised.
			if (incident != null) {
				// Mapped once, together with its custom data. Each copy is mapped back from this
				// form, so the copies never share objects with the loaded source entity.
				WSIncident wsIncident = MappingUtil.includeCustomData(mapper, incident, WSIncident.class);

				for (WSDisciplinaryActionDetail wsIncidentAddStudent : wsIncidentDetails) {
					if (personIdsProcessed.contains(wsIncidentAddStudent.getPersonId())) {
						continue;
					}

					Incident incidentNew = MappingUtil.includeCustomData(mapper, wsIncident, Incident.class);
					Set<IncidentCustomData> incidentCustomDataSet = incidentNew.getPersonCustomData();

					// Null ids and version 0 make the custom-data rows save as new rows instead of
					// being treated as the source's rows.
					for (IncidentCustomData incidentCustomData : incidentCustomDataSet) {
						incidentCustomData.setId(null);
						incidentCustomData.setVersion(0L);
					}
					incidentNew.setPersonCustomData(incidentCustomDataSet);
					// A null id makes create insert a new incident instead of touching the source.
					incidentNew.setId(null);
					// The person is loaded through PersonService by id, so the copy points at a
					// managed Person and not at anything taken from the detail.
					Person person = personService.findById(wsIncidentAddStudent.getPersonId());
					incidentNew.setPerson(person);

					// Every document of the source is created again, on the same stored file.
					// Copies get their own Document rows instead of sharing the source's.
					Set<IncidentDocument> incidentDocuments = new HashSet<>();
					// Documents are read from the loaded source entity, not from the mapped copy;
					// the copy's document set is replaced further down.
					for (IncidentDocument incidentDocument : incident.getIncidentDocuments()) {

						WSDocument wsDocument = mapper.map(incidentDocument.getDocument(), WSDocument.class);

						Document document;
						// Any failure, checked or not, is wrapped in IllegalStateException. Being
						// unchecked, it makes Spring roll back the whole transaction, including
						// copies already created for earlier persons.
						try {
							document = new Document();
							document.setSubmissionDate(new Date());
							// The id is cleared so a new document row is made. It refers to the stored
							// file at the source's path: the uploaded temp file may be swept already.
							// The new Document gets only the returned id and the current submission date.
							wsDocument.setId(null);
							Document copy = mapper.map(wsDocument, Document.class);
							// Each copy starts as SUBMITTED, whatever status the source document
							// had.
							copy.setStatus(DocumentStatus.SUBMITTED);
							document.setId(documentService.createFileWithExistingReference(copy));

							// Link row joining the new document to the new incident; both sides
							// are set before the incident is created.
							IncidentDocument incidentDocumentDocument = new IncidentDocument();
							incidentDocumentDocument.setDocument(document);
							incidentDocumentDocument.setIncident(incidentNew);

							incidentDocuments.add(incidentDocumentDocument);
						} catch (Exception e) {
							throw new IllegalStateException(e);
						}

					}
					incidentNew.setIncidentDocuments(incidentDocuments);
					// Version, deletion flag and type are forced, so the copy starts as a fresh,
					// live record of the type the caller passes and not the source's type.
					incidentNew.setVersion(0L);
					incidentNew.setIsDeleted(false);
					incidentNew.setIncidentType(incidentType);
					incidentDAO.create(incidentNew);
					// Recorded only after create returns, so a person counts as done only once
					// their copy exists.
					personIdsProcessed.add(wsIncidentAddStudent.getPersonId());
				}
			}
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSIncidentStudentsInvolved> findStudentsInvolved(String uniqueIdentifier) {
		// Later rows whose id was already seen are dropped and first-seen order is kept. For
		// example, ids 5, 7, 5 give the rows for 5 and 7. A null id is kept once.
		List<WSIncidentStudentsInvolved> wsIncidentStudentsInvolvedList = incidentDAO
				.findStudentsInvolved(uniqueIdentifier);
		List<WSIncidentStudentsInvolved> wsFinalIncidentStudentsInvolvedList = new ArrayList<>();
		List<Long> ids = new ArrayList<>();

		// A null or empty DAO result gives an empty list, never null.
		if (CollectionUtils.isNotEmpty(wsIncidentStudentsInvolvedList)) {
			wsIncidentStudentsInvolvedList.forEach(action -> {
				if (!ids.contains(action.getId())) {
					ids.add(action.getId());
					wsFinalIncidentStudentsInvolvedList.add(action);
				}
			});
		}
		return wsFinalIncidentStudentsInvolvedList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findStudentsInvolvedId(String uniqueIdentifier) {
		return incidentDAO.findStudentsInvolvedId(uniqueIdentifier);
	}

	/**
	 * A checked AcademiaApplicationException from the DAO is passed on; under Spring's default
	 * rules a checked exception does not trigger a rollback.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteIncident(Incident incident) throws AcademiaApplicationException {
		incidentDAO.deleteIncident(incident);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String, byte[]> bulkPositiveIncidentPrint(ExportDocumentData exportDocumentData, List<Long> incidentIds) {
		// Every filter except the trailing incidentIds list is passed as null, with a limit of 0.
		List<WSDisciplinaryActionReport> positiveIncidentList = incidentDAO.positiveIncidentReport(null, null, null,
				null, null, 0, null, null, null, null, null, null, null, null, null, null, null, incidentIds);
		Map<String, byte[]> pdfMap = new HashMap<>();
		IncidentPrintModel incidentPrintModel = null;
		Long count = 0L;
		Set<String> processed = new HashSet<>();
		Map<String, Long> studentCounts = new HashMap<>();
		// A new SimpleDateFormat is built on each call; the class is not thread-safe, and a Spring
		// singleton bean is shared across threads.
		SimpleDateFormat DD_MM_YYYY_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
		if (positiveIncidentList != null && !positiveIncidentList.isEmpty()) {
			for (WSDisciplinaryActionReport model : positiveIncidentList) {
				// Copies the report row's fields into a fresh print model. A null incident date
				// stays null instead of being formatted.
				incidentPrintModel = new IncidentPrintModel();
				incidentPrintModel.setStudentCode(model.getStudentCode());
				incidentPrintModel.setStudentPrintName(model.getStudentName());
				incidentPrintModel.setProgramName(model.getProgramName());
				incidentPrintModel.setTypeOfIncident(model.getIncidentTypeName());
				incidentPrintModel.setCategoryOfIncident(model.getCategoryOfIncident());
				incidentPrintModel.setRating(model.getIncidentRating());
				incidentPrintModel.setHonourAwardName(model.getHonourName());
				incidentPrintModel.setIncdentDetails(model.getDisciplinaryIncidentDetails());
				incidentPrintModel.setRemarks(model.getDisciplinaryRemark());
				incidentPrintModel
						.setIncidentDate(model.getDateOfIncident() != null
								? DD_MM_YYYY_FORMAT.format(model.getDateOfIncident())
								: null);
				incidentPrintModel.setReportedByUserName(model.getReportedByUserName());
				// Every PDF is rendered with the same exportDocumentData object and its report
				// params; only the row list changes.
				Map<String, Object> reportParams = exportDocumentData.getReportParams();

				exportDocumentData.setReportParams(reportParams);

				// Each report row goes in its own single-item list, so every PDF holds exactly one
				// incident.
				List<IncidentPrintModel> temp = new ArrayList<>();
				temp.add(incidentPrintModel);

				// count restarts at 0 the first time a student code appears. Otherwise it carries
				// on from that student's last row. Three rows for code "S/1", name "N", give
				// keys "S-1_N", "S-1_N(1)", "S-1_N(2)".
				if (!processed.contains(incidentPrintModel.getStudentCode())) {
					count = 0L;
				} else {
					// Never null here, because processed and studentCounts are updated together at
					// the end of each pass.
					count = studentCounts.get(incidentPrintModel.getStudentCode());
				}

				// The PDF is rendered before its key is chosen; the resource path comes from
				// ContextListener.
				byte[] byteData = reportTemplateService.generatePdfReport(exportDocumentData,
						ContextListener.RESOURCE_PATH, null, temp);

				if (!count.equals(0L)) {
					pdfMap.put((incidentPrintModel.getStudentCode().replace('/', '-') + "_"
							+ incidentPrintModel.getStudentPrintName() + "(" + count + ")"), byteData);
				} else {
					pdfMap.put((incidentPrintModel.getStudentCode().replace('/', '-') + "_"
							+ incidentPrintModel.getStudentPrintName()), byteData);
				}

				// Stored after the increment, so the saved value is the suffix for that student's
				// next row.
				count++;
				studentCounts.put(incidentPrintModel.getStudentCode(), count);
				processed.add(incidentPrintModel.getStudentCode());

			}
		}
		// An empty map is returned when no rows are found.
		return pdfMap;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSAngularIncidentViewModel getPositiveNegativeIncidentForAngularPortal(Long personId) {
		// Two DAO lists, then two further DAO calls for each incident: one for the count and one
		// for the documents.
		List<WSIncidentModelForAngular> positiveIncidentDetails = incidentDAO
				.getPostiveIncidentForAngularPortal(personId);
		List<WSIncidentModelForAngular> negativeIncidentDetails = incidentDAO
				.getNegativeIncidentForAngularPortal(personId);

		// Both lists are filled in place the same way; the only difference is the category passed
		// when fetching documents.
		positiveIncidentDetails.forEach(positiveIncidents -> {
			Long count = incidentDAO.getIncidentCountForAngularPortal(positiveIncidents.getUniqueIdentifier());
			positiveIncidents.setStudentInvolveCount(count);
			List<WSAngularDocument> documentList = incidentDAO
					.getIncidentDocumentsForAngularPortal(positiveIncidents.getId(), IncidentCategory.POSITIVE);
			WSAngularDocument wSAngularDocument = null;
			List<WSAngularDocument> documents = new ArrayList<WSAngularDocument>();
			for (WSAngularDocument document : documentList) {
				// Rows with a null document id are left out.
				if (document.getDocumentId() != null) {
					wSAngularDocument = new WSAngularDocument();
					wSAngularDocument.setDocumentName(document.getDocumentName());
					// Only the value returned by DAOUtil.encryptData is put in the result, not the
					// numeric document id.
					wSAngularDocument.setDocId(DAOUtil.encryptData(document.getDocumentId().longValue()));
					// The extension getter holds a file path: the extension is cut from it with
					// FilenameUtils, and the full value is also set as the path. For example,
					// "docs/a.pdf" gives extension "pdf" and path "docs/a.pdf".
					wSAngularDocument.setExtension(FilenameUtils.getExtension(document.getExtension()));
					wSAngularDocument.setUploadedOn(document.getUploadedOn());
					wSAngularDocument.setPath(document.getExtension());
					documents.add(wSAngularDocument);
				}
			}
			// An incident with no usable documents gets null instead of an empty list.
			positiveIncidents.setDocuments(documents != null && !documents.isEmpty() ? documents : null);
		});

		negativeIncidentDetails.forEach(negativeIncidents -> {
			Long count = incidentDAO.getIncidentCountForAngularPortal(negativeIncidents.getUniqueIdentifier());
			negativeIncidents.setStudentInvolveCount(count);
			List<WSAngularDocument> documentList = incidentDAO
					.getIncidentDocumentsForAngularPortal(negativeIncidents.getId(), IncidentCategory.NEGATIVE);
			WSAngularDocument wSAngularDocument = null;
			List<WSAngularDocument> documents = new ArrayList<WSAngularDocument>();
			for (WSAngularDocument document : documentList) {
				if (document.getDocumentId() != null) {
					wSAngularDocument = new WSAngularDocument();
					wSAngularDocument.setDocumentName(document.getDocumentName());
					wSAngularDocument.setDocId(DAOUtil.encryptData(document.getDocumentId().longValue()));
					wSAngularDocument.setExtension(FilenameUtils.getExtension(document.getExtension()));
					wSAngularDocument.setUploadedOn(document.getUploadedOn());
					wSAngularDocument.setPath(document.getExtension());
					documents.add(wSAngularDocument);
				}
			}
			negativeIncidents.setDocuments(documents != null && !documents.isEmpty() ? documents : null);
		});

		// The model holds the same list objects the DAO returned, now updated in place.
		WSAngularIncidentViewModel model = new WSAngularIncidentViewModel();
		model.setPostiveIncidents(positiveIncidentDetails);
		model.setNegativeIncidents(negativeIncidentDetails);
		return model;
	}
}
