/*
 * Builds a student's document list for display. A student id is required. The admission service is
 * asked for the raw document details, with the admission id, electronic flag and list criteria
 * passed along, and each row is copied into a fresh WSStudentDocumentDetail. Each copy gets an
 * encrypted document id, a display name taken from the stored file path or the document type, and
 * only the optional fields the row actually has. Output order and size follow the source, and an
 * empty source gives an empty list.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentDocumentDetail;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ExtendedDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.messaging.service.MsgRecipientLogService;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("extendedDocumentService")
public class ExtendedDocumentServiceImpl extends GenericServiceImpl<ExtendedDocument> implements ExtendedDocumentService {

    /**
     * Source of the raw document rows; this service only reshapes what it returns.
     */
    @Autowired
    private AdmissionService admissionService;
    
    @Autowired
    MsgRecipientLogService msgRecipientLogService;

    ExtendedDocumentServiceImpl() {
    }

    /**
     * Read-only, because nothing here writes; the admission service call joins this transaction.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSStudentDocumentDetail> findByCriteria(DataListCriteria dataListCriteria, Long studentId, Long admissionId, Boolean isElectronic, String emailId) {
        // A null student id fails fast with an insufficient-parameters error before any query
        // runs.
        if (studentId == null) {
            throw new AcademiaApplicationException("STUDENT_ID_NULL", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
        }
        // Both are set again from every row before they are used, so no value carries over from
        // one row to the next.
        String programName = null;
        String setSeatType = null;
        List<WSStudentDocumentDetail> wsStudentDocListModel = admissionService.findStudentDocumentDetails(studentId, dataListCriteria, isElectronic, admissionId);
        // Sized to the source list so the copy loop never has to grow it.
        List<WSStudentDocumentDetail> wsStudentDocuments = new ArrayList<>(wsStudentDocListModel.size());
        for (WSStudentDocumentDetail studentDocument : wsStudentDocListModel) {
            programName = studentDocument.getProgramName();
            setSeatType = studentDocument.getSeatType();
            WSStudentDocumentDetail ws = new WSStudentDocumentDetail();
            // Only the encrypted form of the document id goes into the output; the raw docId is
            // not copied.
            ws.setDocumentId(DAOUtil.encryptData(studentDocument.getDocId()));
            String documentName = "";
            if (ws.getDocumentName() == null) {
                // With a stored path, the name is the path's last segment, so a path ending in
                // /docs/marks.pdf gives marks.pdf. With no path, the document type text is used
                // instead.
                if (studentDocument.getPath() != null) {
                    Path filePath = Paths.get(studentDocument.getPath());
                    Path docName = filePath.getFileName();
                    // getFileName returns null for a path with no name element, such as a bare
                    // root, and the name then stays empty.
                    if (docName != null) {
                        documentName = docName.toString();
                    }
                } else {
                    documentName = studentDocument.getDocumentType();
                }
                ws.setDocumentName(documentName);
            }
            // A null or empty status or remark is skipped, leaving that output field as the new
            // object starts.
            if (StringUtils.isNotEmpty(studentDocument.getDocumentStatus())) {
                ws.setDocumentStatus(studentDocument.getDocumentStatus());
            }
            if (StringUtils.isNotEmpty(studentDocument.getRemark())) {
                ws.setRemark(studentDocument.getRemark());
            }
            ws.setIsPreDefined(studentDocument.getIsPreDefined());

            if (programName != null && setSeatType != null) {
                ws.setProgramName(programName);
                ws.setSeatType(setSeatType);
            }
            // Each optional field below is copied only when the source has a value, so a null
            // never overwrites the new object's defaults.
            if (studentDocument.getSubmissionMode() != null) {
                ws.setSubmissionMode(studentDocument.getSubmissionMode());
            }
            if (studentDocument.getWhetherRestrictUpdateDocument() != null) {
                ws.setWhetherRestrictUpdateDocument(studentDocument.getWhetherRestrictUpdateDocument());
            }
            if (studentDocument.getSubmissionDate() != null) {
                ws.setSubmissionDate(studentDocument.getSubmissionDate());
            }
            if (studentDocument.getReturnedDate() != null) {
                ws.setReturnedDate(studentDocument.getReturnedDate());
            }
            if (studentDocument.getInspectionDate() != null) {
                ws.setInspectionDate(studentDocument.getInspectionDate());
            }
            if (studentDocument.getIsInspectionDone() != null) {
                ws.setIsInspectionDone(studentDocument.getIsInspectionDone());
            }
            if (studentDocument.getIsInspectionRequired() != null) {
                ws.setIsInspectionRequired(studentDocument.getIsInspectionRequired());
            }
            if (studentDocument.getIsReturnable() != null) {
                ws.setIsReturnable(studentDocument.getIsReturnable());
            }
            if (studentDocument.getDocumentTypeId() != null) {
                ws.setDocumentTypeId(studentDocument.getDocumentTypeId());
            }
            if (studentDocument.getReturnedDate() != null) {
                ws.setReturnedDate(studentDocument.getReturnedDate());
            }
            // The type's display value comes from the nested type object; with no such object the
            // output's document type stays unset.
            if (studentDocument.getDocumentTypeObj() != null) {
                ws.setDocumentType(studentDocument.getDocumentTypeObj().getValue());
            }
            // The row id is copied as is, unlike the encrypted document id above.
            ws.setId(studentDocument.getId());
            ws.setProgramName(programName);
            ws.setSeatType(setSeatType);
            wsStudentDocuments.add(ws);
        }
        return wsStudentDocuments;
    }

}
