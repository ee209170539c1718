/*
 * Builds the grid of a person's visas and deletes visas along with their stored files.
 * getListOfVisas turns each visa model from the DAO into a WSStudentVisaGrid row. It copies ids
 * and values, formats each date with the organisation's date format (dd-MM-yyyy if none is set),
 * and attaches the visa's uploaded documents with encrypted ids plus its document URLs. deleteAll
 * removes each listed visa, then, for each Document that has a path, deletes its file from the
 * base and temp directories and then its row. The remaining methods pass straight to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.model.StudentVisaModel;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentVisaGrid;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentVisaDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentVisa;
import in.oblaro.academia.server.entity.StudentVisaDocument;
import in.oblaro.academia.server.entity.StudentVisaDocumentUrl;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentVisaService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.text.SimpleDateFormat;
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

/**
 * Spring MVC Service for the JPA entity StudentVisa.
 * 
 */
@Service("studentVisaService")
public class StudentVisaServiceImpl extends GenericServiceImpl<StudentVisa> implements StudentVisaService {

    @Autowired
    @Qualifier("studentVisaDAO")
    private StudentVisaDAO studentVisaDAO;

    /**
     * Stored Document paths are resolved against this root when their files are deleted.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    @Value("${document.constant.temp.dir}")
    private String tempDir;

    @Autowired
    private DocumentDAO documentDAO;

    @Autowired
    private FileHandler fileHandler;
    
    /**
     * This is the fallback pattern used when the organisation defines no date format.
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * This is the map key under which updateOrganizationFormat stores the organisation's date
	 * formatter.
	 */
	private static final String DATE_FORMAT = "dateFormat";
	
	@Autowired
	private OrganizationService organizationService;

    StudentVisaServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<StudentVisa, Long> getBaseDAO() {
        return studentVisaDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSStudentVisaGrid> getListOfVisas(Long personId, DataListCriteria dataListCriteria) {
        // Each StudentVisaModel becomes one grid row, in the order the DAO returns them.
        List<StudentVisaModel> visaModel = studentVisaDAO.findAllByPersonId(personId, dataListCriteria);
        List<WSStudentVisaGrid> wsStudentVisaList = new ArrayList<>();
        for (StudentVisaModel model : visaModel) {
           // These holders are created fresh for every row. Each is attached only when its id is
           // non-null, so a visa with no type leaves visaType unset rather than empty.
           WSNameValue person = new WSNameValue();
           WSNameValue auditId = new WSNameValue();
           WSNameValue visaType = new WSNameValue();
           WSNameValue visaStatus = new WSNameValue();
           WSNameValue countryOfIssue = new WSNameValue();
           WSStudentVisaGrid wsStudentVisa = new WSStudentVisaGrid();
           SimpleDateFormat dateformatter =new SimpleDateFormat(DD_MM_YYYY);
	       HashMap<String,SimpleDateFormat> map=updateOrganizationFormat();
		 // The organisation's format replaces the default, so a row's dates print as dd-MM-yyyy
		 // only when no "DF" formatter exists. The lookup and the formatter are new for every row,
		 // so no SimpleDateFormat instance is shared between rows.
		 if(map.get(DATE_FORMAT)!=null)
		 {
			 dateformatter=map.get(DATE_FORMAT);
		 }
	          // The id is set only when present, and the document queries further down receive the
	          // visa id exactly as it is.
	          if(model.getVisaId()!=null)
	          {
	        	  wsStudentVisa.setId(model.getVisaId());  
	          }          
            if (model.getPersonId() != null)
			{
				person.setId(model.getPersonId());
				wsStudentVisa.setPerson(person);
			}
			if (model.getAuditId() != null)
			{
				auditId.setId(model.getAuditId());
				wsStudentVisa.setAuditId(auditId);
			}
			if (model.getVisaTypeId() != null)
			{
				visaType.setId(model.getVisaTypeId());
				if (model.getVisaValue() != null)
				{
					visaType.setValue(model.getVisaValue());
				}
				wsStudentVisa.setVisaType(visaType);
			}
			if (model.getVisaStatusId() != null)
			{
				visaStatus.setId(model.getVisaStatusId());
				if (model.getVisaStatusValue() != null)
				{
					visaStatus.setValue(model.getVisaStatusValue());
				}
				wsStudentVisa.setVisaStatus(visaStatus);
			}
			if (model.getCountryOfIssueId() != null)
			{
				countryOfIssue.setId(model.getCountryOfIssueId());
				if (model.getCountryName() != null)
				{
					countryOfIssue.setValue(model.getCountryName());
				}
				wsStudentVisa.setCountryOfIssue(countryOfIssue);
			}
			// Each date is sent twice: once as epoch milliseconds via getTime and once as text in
			// the chosen format. Under the default, day 5 of month 3 prints as 05-03 followed by
			// the four-digit year.
			if(model.getDateOfentryAllowance()!=null)	
			{	
				wsStudentVisa.setDateOfentryAllowance(model.getDateOfentryAllowance().getTime());
				wsStudentVisa.setStudentDateOfentryAllowance(dateformatter.format(model.getDateOfentryAllowance()));
			}
			if(model.getVisaExpiryDate()!=null)
			{
				wsStudentVisa.setVisaExpiryDate(model.getVisaExpiryDate().getTime());  
				wsStudentVisa.setStudentVisaExpiryDate(dateformatter.format(model.getVisaExpiryDate()));
			}
			if(model.getVisaAppliedDate()!=null)
			{
				wsStudentVisa.setVisaAppliedDate(model.getVisaAppliedDate().getTime());
				wsStudentVisa.setStudentVisaAppliedDate(dateformatter.format(model.getVisaAppliedDate()));
			}
			if(model.getVisaIssuedDate()!=null)
			{	
				wsStudentVisa.setVisaIssuedDate(model.getVisaIssuedDate().getTime());  
				wsStudentVisa.setStudentVisaIssuedDate(dateformatter.format(model.getVisaIssuedDate()));
			}
			if(model.getVisaCollectedDate()!=null)
			{	
				wsStudentVisa.setVisaCollectedDate(model.getVisaCollectedDate().getTime());
				wsStudentVisa.setStudentVisaCollectedDate(dateformatter.format(model.getVisaCollectedDate()));
			}	
			if(model.getVisaCancellationDate()!=null)
			{
				wsStudentVisa.setVisaCancellationDate(model.getVisaCancellationDate().getTime());
				wsStudentVisa.setStudentVisaCancellationDate(dateformatter.format(model.getVisaCancellationDate()));
			}
			// The refusal reason and the primary flag are copied as they are, and only when set.
			if (model.getReasonVisaRefused() != null)
			{
				wsStudentVisa.setReasonVisaRefused(model.getReasonVisaRefused());
			}
			if (model.getIsPrimary() != null)
			{
				wsStudentVisa.setIsPrimary(model.getIsPrimary());	
			}
			// student Visa Document table
			List<StudentVisaDocument> studentVisaDocumentList = studentVisaDAO.findStudentVisaDocument(model.getVisaId());
			if (!studentVisaDocumentList.isEmpty() && studentVisaDocumentList != null)
			{
				List<WSEncryptedDocument> wSstudentVisaDocumenList = new ArrayList<>();
				for (StudentVisaDocument svd : studentVisaDocumentList)
				{
					// Links without a Document are skipped. Each of the rest carries the
					// Document's name, path and submission date, an encrypted form of its id, and
					// the link's own id as studentVisaDocId.
					if (svd.getDocument() != null)
					{
						WSEncryptedDocument wsEncryptedDocument = new WSEncryptedDocument();
						wsEncryptedDocument.setName(svd.getDocument().getName());
						wsEncryptedDocument.setPath(svd.getDocument().getPath());
						wsEncryptedDocument.setId(DAOUtil.encryptData(svd.getDocument().getId().longValue()));
						wsEncryptedDocument.setSubmissionDate(svd.getDocument().getSubmissionDate());
						wsEncryptedDocument.setStudentVisaDocId(svd.getId());
						wSstudentVisaDocumenList.add(wsEncryptedDocument);
					}
				}
				// The list is attached only when the query returned links, so with none the field
				// stays unset.
				wsStudentVisa.setStudentVisaDocument(wSstudentVisaDocumenList);
			}
			// student Visa Document URL
			List<StudentVisaDocumentUrl> studentVisaDocumentUrlList = studentVisaDAO.findStudentVisaDocumentUrl(model.getVisaId());
			List<WSEncryptedDocument> wSstudentVisaDocumenList=new ArrayList<WSEncryptedDocument>();
			if (!studentVisaDocumentUrlList.isEmpty() && studentVisaDocumentUrlList != null)
			{			
				for (StudentVisaDocumentUrl svdURL : studentVisaDocumentUrlList)
				{
					WSEncryptedDocument wsEncryptedDocument = new WSEncryptedDocument();	
					wsEncryptedDocument.setId(svdURL.getId().toString());
					wsEncryptedDocument.setName(svdURL.getDocumentName());
					wsEncryptedDocument.setPath(svdURL.getDocumentUrl());
					wsEncryptedDocument.setSubmissionDate(svdURL.getSubmissionDate());					
					wSstudentVisaDocumenList.add(wsEncryptedDocument);
				}				
				wsStudentVisa.setStudentVisaDocumentUrl(wSstudentVisaDocumenList);
			}
			// Every model yields a row, even one with no dates, documents or URLs.
			wsStudentVisaList.add(wsStudentVisa);		
		}	
        return wsStudentVisaList;
        
    }

    @Override
    public List<Long> findStudentVisaIds(Long personId) {
        return studentVisaDAO.findStudentVisaIds(personId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void deleteAll(String ids) {
        // The ids string is decoded by DAOUtil.toLongArray into a fixed-size list, and the visas
        // are fetched in one query. An id that matches no visa is simply absent from the result.
        List<Long> idList = Arrays.asList(DAOUtil.toLongArray(ids));
        if (CollectionUtils.isNotEmpty(idList)) {
            List<StudentVisa> studentVisaList = studentVisaDAO.findAllStudentVisaDetailsByIds(idList);
            if (CollectionUtils.isNotEmpty(studentVisaList)) {
                for (StudentVisa studentVisa : studentVisaList) {
                    Long id = studentVisa.getId();
                    // This maps Document id to path before the visa is deleted. A Document with no
                    // id or an empty path is not added, so neither its file nor its row is removed
                    // here. A Document linked twice appears only once.
                    Map<Long, String> documentMap = new HashMap<>();
                    if (CollectionUtils.isNotEmpty(studentVisa.getStudentVisaDocument())) {
                        for (StudentVisaDocument studentVisaDocument : studentVisa.getStudentVisaDocument()) {
                            if (studentVisaDocument.getDocument() != null
                                    && studentVisaDocument.getDocument().getId() != null
                                    && StringUtils.isNotEmpty(studentVisaDocument.getDocument().getPath())) {
                                documentMap.put(studentVisaDocument.getDocument().getId(),
                                        studentVisaDocument.getDocument().getPath());
                            }
                        }
                    }
                    // The visa row is deleted first, then the files and Document rows, all within
                    // this one read-write transaction.
                    StudentVisa entity = getBaseDAO().load(id);
                    studentVisaDAO.delete(entity);
                    if (documentMap != null && !documentMap.isEmpty()) {
                        for (Map.Entry<Long, String> entry : documentMap.entrySet()) {
                            // Each file is deleted from the base directory and then from the temp
                            // directory, only where it exists. After that the Document row is
                            // loaded and deleted.
                            File file = new File(baseDir + File.separatorChar + entry.getValue());
                            if (fileHandler.isFileExists(file)) {
                                fileHandler.delete(baseDir + File.separatorChar + entry.getValue());
                            }
                            File tempFile = new File(tempDir + File.separatorChar + entry.getValue());
                            if (fileHandler.isFileExists(tempFile)) {
                                fileHandler.delete(tempDir + File.separatorChar + entry.getValue());
                            }
                            Document document = documentDAO.load(entry.getKey());
                            documentDAO.delete(document);
                        }
                    }
                }
            }
        }
    }

	/**
	 * The student and admission ids go to the DAO, and its document models are returned as they
	 * come, under a read-write transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<DocumentModel> getDocumentsByStudentId(Long studentid, Long admissionId)
	{
		return studentVisaDAO.getDocumentsByStudentId(studentid,admissionId);
	}
	/**
	 * Returns the visa the DAO finds for the given person and document ids, under the same
	 * read-write transaction settings.
	 */
	@Override
	  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	  public StudentVisa findVisaDetailByPersonIdDocId(Long personid,Long documentId)
	  {
	    return studentVisaDAO.findVisaDetailByPersonIdDocId(personid, documentId);
	  }
	  /**
	   * Reads the organisation's formatter list and keeps a formatter for each entry whose code is
	   * "DF", ignoring case. The entry's value becomes a pattern through
	   * DateFormat.fromCodeName(...).getCodeValue(). With several such entries the last one stays
	   * in the map. With none the map is empty, so the caller keeps dd-MM-yyyy.
	   */
	  private HashMap<String,SimpleDateFormat> updateOrganizationFormat()
	  	{
	  	 HashMap<String, SimpleDateFormat> map=new HashMap<String, SimpleDateFormat>();  
	  	   List<IdValueModel> dateTimeFormatters= organizationService.findDateTimeFormatter();
	  		for(IdValueModel formatter : dateTimeFormatters)
	  		{
	  			if(formatter.getCode().equalsIgnoreCase("DF"))
	  			{
	  				map.put(DATE_FORMAT,new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
	  			}
	  		}
	  		return map;
	  	} 
  
}
