/*
 * Manages the documents attached to a scholarship, using a Dozer mapper to turn DAO entities into
 * web models and back. Reads run in read-only transactions and go to the scholarship document DAO,
 * and a single read also adds an encrypted id of the linked document. Saving details with a file
 * path builds a fresh Document from the incoming model and loads its bytes from a configured
 * folder through the file handler. It then stores that Document through the document service,
 * relinks the scholarship document to it and finally removes the document it used to point at.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSScholarshipDocumentGrid;
import in.oblaro.academia.common.wsentity.WsScholarshipDocument;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipDocumentDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.ScholarshipDocument;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.service.ScholarshipDocumentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("scholarshipDocumentService")
public class ScholarshipDocumentServiceImpl extends GenericServiceImpl<ScholarshipDocument>
        implements ScholarshipDocumentService {

  @Autowired
  @Qualifier("scholarshipDocumentDAO")
  private ScholarshipDocumentDAO scholarshipDocumentDAO;

  @Autowired
  private DozerBeanMapper mapper;

  @Autowired
  private DocumentService documentService;

  @Autowired
  private FileHandler fileHandler;
  
  /**
   * Folder that uploaded files are read from unless their path marks them as quick-link images;
   * pathInside confines relative paths to this folder or to imageDir.
   */
  @Value("${document.constant.temp.dir}")
  private String tempDir;
  
  @Value("${document.constant.base.dir}")
  private String baseDir;
  
  @Value("${document.constant.image.dir}")
  private String imageDir;

  ScholarshipDocumentServiceImpl() {

  }

  @Override
  public GenericDAO<ScholarshipDocument, Long> getBaseDAO() {
    return this.scholarshipDocumentDAO;
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<WSScholarshipDocumentGrid> gridData(DataListCriteria dataListCriteria, Long scholarshipId) {
    return this.scholarshipDocumentDAO.gridData(dataListCriteria, scholarshipId);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public WsScholarshipDocument findByscholarshipDocumentId(Long scholarshipDocumentId) {
    ScholarshipDocument scholarshipDocument = this.scholarshipDocumentDAO.findByscholarshipDocumentId(scholarshipDocumentId);
    // The encrypted id is derived from the linked document's numeric id and is set only when a
    // document is linked; otherwise the model is returned as mapped.
    WsScholarshipDocument wsScholarshipDocument = mapper.map(scholarshipDocument, WsScholarshipDocument.class);
    if (wsScholarshipDocument.getDocument() != null) {
      wsScholarshipDocument.setEncryptDocId(DAOUtil.encryptData(wsScholarshipDocument.getDocument().getId()));
    }
    return wsScholarshipDocument;
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  public List<WsScholarshipDocument> findAllDocumentsByScholarshipId(Long scholarshipId) {
    List<ScholarshipDocument> scholarshipDocumentList = this.scholarshipDocumentDAO.findAllDocumentsByScholarshipId(scholarshipId);
    return scholarshipDocumentList.stream()
        .map(scholarshipDocument -> mapper.map(scholarshipDocument, WsScholarshipDocument.class)).collect(Collectors.toList());
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public Long updateScholarshipDocumentDetails(WsScholarshipDocument wsScholarshipDocument) {
    ScholarshipDocument scholarshipDocument = mapper.map(wsScholarshipDocument, ScholarshipDocument.class);
    // A document counts as supplied only when its path is non-null and non-empty; otherwise the
    // else branch below unlinks any document from the scholarship document.
    if (wsScholarshipDocument.getDocument() != null && wsScholarshipDocument.getDocument().getPath() != null
        && !wsScholarshipDocument.getDocument().getPath().isEmpty()) {
      WSDocument wsDoc = wsScholarshipDocument.getDocument();
      Document document = this.mapDocument(wsDoc);
      // The id is cleared so that create inserts a new row instead of overwriting the old one, and
      // the old id is kept so that row can be deleted afterwards.
      Long oldDocId = document.getId();
      document.setId(null);
      document.setStatus(DocumentStatus.SUBMITTED);
      if(null == wsDoc.getSubmissionDate()) {
        document.setSubmissionDate(new Date());
      }
      
      if (null != document.getPath()) {
        updateContent(document);
      }

      this.documentService.create(document);

      scholarshipDocument.setDocument(document);
      this.scholarshipDocumentDAO.update(scholarshipDocument);
      // Deletion waits until the scholarship document points at the new row, so the old document
      // is no longer referenced when it is removed; a first upload has no old id and skips this.
      if (oldDocId != null) {
        this.documentService.delete(oldDocId);
      }
    } else {
      scholarshipDocument.setDocument(null);
      this.scholarshipDocumentDAO.update(scholarshipDocument);
    }
    return scholarshipDocument.getId();
  }

  /**
   * Loads the file named by the document's path into its content. A path containing
   * QUICK_LINK_IMAGES, such as QUICK_LINK_IMAGES/logo.png, is read from imageDir, and any other
   * path is read from tempDir.
   */
  private void updateContent(Document document) {
    byte[] content;
    if(document.getPath().contains("QUICK_LINK_IMAGES")) {
       content = fileHandler.read(pathInside(imageDir, document.getPath()));
    } else {
      content = fileHandler.read(pathInside(tempDir, document.getPath()));
    }
    document.setContent(content);
  }

  /**
   * Joins dir and relativePath, then compares both as absolute, normalized paths. With dir temp, a
   * relativePath of a/b.pdf stays under temp and the joined string is returned, while ../b.pdf
   * normalizes to a path outside temp and throws IllegalArgumentException.
   */
  private String pathInside(String dir, String relativePath) {
    String fullPath = dir + File.separatorChar + relativePath;
    Path base = Paths.get(dir + File.separatorChar).toAbsolutePath().normalize();
    Path target = Paths.get(fullPath).toAbsolutePath().normalize();
    if (!target.startsWith(base)) {
      throw new IllegalArgumentException("Document path is outside its folder");
    }
    return fullPath;
  }

  /**
   * Picks the entity class from the runtime type of the web model: a WSExtendedDocument maps to
   * ExtendedDocument, and anything else maps to a plain Document.
   */
  private Document mapDocument(WSDocument wsDocument) {
    Document document = null;
    if(wsDocument instanceof WSExtendedDocument) {
      document = mapper.map(wsDocument, ExtendedDocument.class);
    }else {
      document = mapper.map(wsDocument, Document.class);
    }
    return document;
  }
}
