/*
 * Builds visa rows for a grid and deletes visas together with their documents. getListOfVisas
 * reads flat ApplicantVisaModel rows for a person and turns each one into a WSApplicantVisaGrid
 * with nested name/value pairs. It then runs two more DAO queries per visa to attach its uploaded
 * documents and its URL documents. deleteAll parses a string of ids, loads those visas and, for
 * each one, collects its Document ids and paths. It deletes the visa row, then the base and temp
 * file copies, then each Document row, all in one read-write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.ApplicantVisaModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantVisaGrid;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicantVisaDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.ApplicantVisa;
import in.oblaro.academia.server.entity.ApplicantVisaDocument;
import in.oblaro.academia.server.entity.ApplicantVisaDocumentUrl;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ApplicantVisaService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "applicantVisaService")
public class ApplicantVisaServiceImpl extends GenericServiceImpl<ApplicantVisa> implements ApplicantVisaService {

	ApplicantVisaServiceImpl() {
	}

	@Autowired
	@Qualifier(value = "applicantVisaDAO")
	private ApplicantVisaDAO applicantVisaDAO;

	/**
	 * Stored document paths are resolved against these two roots when their files are deleted in
	 * deleteAll.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private DocumentDAO documentDAO;

	@Autowired
	private FileHandler fileHandler;

	@Override
	public GenericDAO<ApplicantVisa, Long> getBaseDAO() {
		return applicantVisaDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<WSApplicantVisaGrid> getListOfVisas(Long personId, DataListCriteria dataListCriteria) {
		// Each model row becomes one grid entry, in the order the DAO returns them. An empty
		// result gives an empty list.
		final List<ApplicantVisaModel> visaModel = applicantVisaDAO.findAllByPersonId(personId, dataListCriteria);
		final List<WSApplicantVisaGrid> wsStudentVisaList = new ArrayList<>();
		for (final ApplicantVisaModel model : visaModel) {
			final WSNameValue person = new WSNameValue();
			final WSNameValue auditId = new WSNameValue();
			final WSNameValue visaType = new WSNameValue();
			final WSNameValue visaStatus = new WSNameValue();
			final WSNameValue countryOfIssue = new WSNameValue();
			final WSApplicantVisaGrid wsStudentVisa = new WSApplicantVisaGrid();
			// Every field is copied only when the model value is non-null, so an absent value
			// leaves that grid property unset instead of writing null into it.
			if (model.getVisaId() != null) {
				wsStudentVisa.setId(model.getVisaId());
			}

			if (model.getPersonId() != null) {
				person.setId(model.getPersonId());
				wsStudentVisa.setPerson(person);
			}
			if (model.getAuditId() != null) {
				auditId.setId(model.getAuditId());
				wsStudentVisa.setAuditId(auditId);
			}
			// For visa type, visa status and country of issue, the pair is attached only when its
			// id is present. Its display value is filled in only when also present, so a pair can
			// carry an id with no value.
			if (model.getVisaTypeId() != null) {
				visaType.setId(model.getVisaTypeId());
				if (model.getVisaValue() != null) {
					visaType.setValue(model.getVisaValue());
				}
				wsStudentVisa.setVisaType(visaType);
			}
			if (model.getVisaStatusId() != null) {
				visaStatus.setId(model.getVisaStatusId());
				if (model.getVisaStatusValue() != null) {
					visaStatus.setValue(model.getVisaStatusValue());
				}
				wsStudentVisa.setVisaStatus(visaStatus);
			}
			if (model.getCountryOfIssueId() != null) {
				countryOfIssue.setId(model.getCountryOfIssueId());
				if (model.getCountryName() != null) {
					countryOfIssue.setValue(model.getCountryName());
				}
				wsStudentVisa.setCountryOfIssue(countryOfIssue);
			}
			// The grid stores the value returned by getTime() rather than the date object itself,
			// so these fields hold whatever type that getter yields.
			if (model.getDateOfentryAllowance() != null) {
				wsStudentVisa.setDateOfentryAllowance(model.getDateOfentryAllowance().getTime());
			}
			if (model.getVisaExpiryDate() != null) {
				wsStudentVisa.setVisaExpiryDate(model.getVisaExpiryDate().getTime());
			}

			if (model.getVisaAppliedDate() != null) {
				wsStudentVisa.setVisaAppliedDate(model.getVisaAppliedDate().getTime());
			}
			if (model.getVisaIssuedDate() != null) {
				wsStudentVisa.setVisaIssuedDate(model.getVisaIssuedDate().getTime());
			}
			if (model.getVisaCollectedDate() != null) {
				wsStudentVisa.setVisaCollectedDate(model.getVisaCollectedDate().getTime());
			}
			if (model.getVisaCancellationDate() != null) {
				wsStudentVisa.setVisaCancellationDate(model.getVisaCancellationDate().getTime());
			}
			if (model.getReasonVisaRefused() != null) {
				wsStudentVisa.setReasonVisaRefused(model.getReasonVisaRefused());
			}

			if (model.getIsPrimary() != null) {
				wsStudentVisa.setIsPrimary(model.getIsPrimary());
			}
			// One document query is made per visa. The document list is set only when that query
			// returns something; otherwise the property is left unset.
			final List<ApplicantVisaDocument> studentVisaDocumentList = applicantVisaDAO.findApplicantVisaDocument(model.getVisaId());
			if (!studentVisaDocumentList.isEmpty() && studentVisaDocumentList != null) {
				final List<WSEncryptedDocument> wSstudentVisaDocumenList = new ArrayList<>();
				for (final ApplicantVisaDocument svd : studentVisaDocumentList) {
					if (svd.getDocument() != null) {
						final WSEncryptedDocument wsEncryptedDocument = new WSEncryptedDocument();
						wsEncryptedDocument.setName(svd.getDocument().getName());
						wsEncryptedDocument.setPath(svd.getDocument().getPath());
						// Uploaded-document ids are sent encrypted through DAOUtil.encryptData.
						// Link rows with no Document are skipped.
						wsEncryptedDocument.setId(DAOUtil.encryptData(svd.getDocument().getId().longValue()));
						wsEncryptedDocument.setSubmissionDate(svd.getDocument().getSubmissionDate());
						wSstudentVisaDocumenList.add(wsEncryptedDocument);
					}
				}
				wsStudentVisa.setStudentVisaDocument(wSstudentVisaDocumenList);
			}

			final List<ApplicantVisaDocumentUrl> studentVisaDocumentUrlList = applicantVisaDAO.findApplicantVisaDocumentUrl(model.getVisaId());
			if (!studentVisaDocumentUrlList.isEmpty() && studentVisaDocumentUrlList != null) {
				final List<WSEncryptedDocument> wSstudentVisaDocumenList = new ArrayList<>();
				for (final ApplicantVisaDocumentUrl svdURL : studentVisaDocumentUrlList) {
					final WSEncryptedDocument wsEncryptedDocument = new WSEncryptedDocument();

					// URL-document ids are sent as plain decimal strings, unlike the encrypted ids
					// of uploaded documents above.
					wsEncryptedDocument.setId(svdURL.getId().toString());

					wsEncryptedDocument.setName(svdURL.getDocumentName());
					wsEncryptedDocument.setPath(svdURL.getDocumentUrl());
					wsEncryptedDocument.setSubmissionDate(svdURL.getSubmissionDate());
					wSstudentVisaDocumenList.add(wsEncryptedDocument);
				}
				wsStudentVisa.setStudentVisaDocumentUrl(wSstudentVisaDocumenList);
			}
			wsStudentVisaList.add(wsStudentVisa);
		}
		return wsStudentVisaList;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> findApplicantVisaIds(Long personId) {
		return applicantVisaDAO.findApplicantVisaIds(personId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void deleteAll(String ids) {
		// The format the id string must follow is set by DAOUtil.toLongArray. Only visas the DAO
		// finds for those ids are deleted.
		final List<Long> idList = Arrays.asList(DAOUtil.toLongArray(ids));
		if (CollectionUtils.isNotEmpty(idList)) {
			final List<ApplicantVisa> studentVisaList = applicantVisaDAO.findAllApplicantVisaDetailsByIds(idList);

			if (CollectionUtils.isNotEmpty(studentVisaList)) {
				for (final ApplicantVisa studentVisa : studentVisaList) {
					final Long id = studentVisa.getId();
					// The map is keyed by Document id, so two links to the same Document give one
					// entry and that row is deleted once.
					final Map<Long, String> documentMap = new HashMap<>();
					if (CollectionUtils.isNotEmpty(studentVisa.getStudentVisaDocument())) {
						for (final ApplicantVisaDocument studentVisaDocument : studentVisa.getStudentVisaDocument()) {
							// Links without a Document or an id are left out. A Document with an
							// empty path has no file to remove, so only its row is deleted below.
							if (studentVisaDocument.getDocument() != null && studentVisaDocument.getDocument().getId() != null) {
								documentMap.put(studentVisaDocument.getDocument().getId(), studentVisaDocument.getDocument().getPath());
							}

						}
					}

					// The visa row is deleted before its documents, and only the documents
					// collected into the map are removed afterwards.
					final ApplicantVisa entity = getBaseDAO().load(id);
					applicantVisaDAO.delete(entity);

					if (documentMap != null && !documentMap.isEmpty()) {
						for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
							File file = new File(baseDir + File.separatorChar + entry.getValue());
							// The empty-path check comes before the existence check. A Document
							// with no path therefore skips the file lookup, and without the check
							// the lookup would test the bare directory root. Its row is still
							// deleted below.
							if (StringUtils.isNotEmpty(entry.getValue()) && fileHandler.isFileExists(file)) {
								fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
							}
							File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
							if (StringUtils.isNotEmpty(entry.getValue()) && fileHandler.isFileExists(tempFile)) {
								fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
							}
							final Document document = documentDAO.load(entry.getKey());
							documentDAO.delete(document);

						}
					}

				}
			}
		}
	}

	/**
	 * Passes the id unchanged to the DAO method of the same name; which visas it returns is
	 * decided there.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Long> getApplicantVisaIds(Long applicantPersonId) {
		return applicantVisaDAO.getApplicantVisaIds(applicantPersonId);
	}
}
