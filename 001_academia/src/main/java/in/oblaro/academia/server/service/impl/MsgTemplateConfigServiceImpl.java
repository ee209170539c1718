/*
 * Manages message template configurations and the static documents attached to them. Create and
 * update turn each incoming WSDocument into a Document with Dozer and fill its content from a file
 * under the temp or base directory. They store it through DocumentService and link it back with a
 * TemplateConfigDocuments row, then the inherited generic service persists the template. Reads go
 * the other way, mapping stored documents back to WSDocuments tagged with their link id so a later
 * update can tell kept documents from new ones. Deletion removes each linked document's file and
 * record before the template itself, and every file path is built by resolveInDir.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.MsgTemplateConfigDAO;
import in.oblaro.messaging.dao.MsgTemplateReviewCommentDAO;
import in.oblaro.messaging.dao.TemplateConfigDocumentsDAO;
import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.entity.MsgTemplateReviewComment;
import in.oblaro.messaging.entity.TemplateConfigDocuments;
import in.oblaro.messaging.exception.MessageCentralException;
import in.oblaro.messaging.exception.ValidationException;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.service.impl.MsgGenericServiceImpl;
import in.oblaro.messaging.wsentity.WSDocument;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Inherited create, update and delete act on MsgTemplateConfig rows through the DAO returned by
 * getBaseDAO.
 */
@Service("msgTemplateConfigService")
public class MsgTemplateConfigServiceImpl extends MsgGenericServiceImpl<MsgTemplateConfig> implements MsgTemplateConfigService
{
    @Autowired
    private MsgTemplateConfigDAO msgTemplateConfigDAO;

    @Autowired
    private MsgTemplateReviewCommentDAO msgTemplateReviewCommentDAO;

    @Autowired
    TemplateConfigDocumentsDAO templateConfigDocumentsDAO;

    @Autowired
    private DocumentService documentService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private FileHandler fileHandler;

    /**
     * Directory holding uploaded files that are not yet attached; updateContent reads a document's
     * bytes from here and then deletes the file.
     */
    @Value("${document.constant.temp.dir}")
    private String tempDir;

    /**
     * Directory of files already stored; create reads from it when the client flags the file as
     * present there, and delete removes files from it.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    MsgTemplateConfigServiceImpl() {
    }

    /**
     * Returns one WSDocument per linked document, each carrying its TemplateConfigDocuments id; a
     * null or empty link set gives a new empty list. Each link costs one DocumentService lookup.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSDocument> findStaticDocuments(MsgTemplateConfig msgTemplateConfig) {
        if (msgTemplateConfig.getTemplateConfigDocuments() != null && msgTemplateConfig.getTemplateConfigDocuments().size() > 0) {
            List<WSDocument> staticDocuments = new ArrayList<>();
            Set<TemplateConfigDocuments> templateConfigDocuments = msgTemplateConfig.getTemplateConfigDocuments();
            for (TemplateConfigDocuments templateConfigDocument : templateConfigDocuments) {
                Document document = documentService.findById(templateConfigDocument.getDocumentId());
                WSDocument wsDocument = mapWSDocument(document);
                // The link id is what update later uses to recognise this document as already
                // attached rather than new.
                wsDocument.setTemplateConfigDocId(templateConfigDocument.getId());
                staticDocuments.add(wsDocument);
            }
            return staticDocuments;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Rebuilds the template's whole link set from wsDocuments. Entries without a link id are
     * stored as new documents and linked; entries with one are relinked by id to their existing
     * document id. A null or empty list leaves the current links as they are rather than clearing
     * them.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public MsgTemplateConfig update(MsgTemplateConfig msgTemplateConfig, List<WSDocument> wsDocuments) throws ValidationException {
        if (null != wsDocuments && wsDocuments.size() > 0) {
            Set<TemplateConfigDocuments> templateConfigDocuments = new HashSet<>();
            for (WSDocument wsDocument : wsDocuments) {
                if (wsDocument.getTemplateConfigDocId() == null) {
                    Document document = mapDocument(wsDocument);
                    document.setStatus(DocumentStatus.SUBMITTED);
                    // Only a document with a path has content to read; its bytes come from the
                    // temp directory, which then loses the file.
                    if (null != document.getPath()) {
                        updateContent(document);
                    }
                    Long docId = documentService.create(document);
                    TemplateConfigDocuments templateConfigDocument = new TemplateConfigDocuments();
                    templateConfigDocument.setMsgTemplateConfig(msgTemplateConfig);
                    templateConfigDocument.setDocumentId(docId);
                    templateConfigDocument.setLastUpdate(new Date());
                    templateConfigDocuments.add(templateConfigDocument);
                } else {
                    // Reuses the existing link id and the document's own id; no Document is
                    // created or read for this entry.
                    TemplateConfigDocuments templateConfigDocument = new TemplateConfigDocuments();
                    templateConfigDocument.setId(wsDocument.getTemplateConfigDocId());
                    templateConfigDocument.setMsgTemplateConfig(msgTemplateConfig);
                    templateConfigDocument.setDocumentId(wsDocument.getId());
                    templateConfigDocument.setLastUpdate(new Date());
                    templateConfigDocuments.add(templateConfigDocument);
                }
            }
            // The new set replaces the previous one as a whole, so a link not named in wsDocuments
            // is no longer in the template's set.
            msgTemplateConfig.setTemplateConfigDocuments(templateConfigDocuments);
        }
        return super.update(msgTemplateConfig);
    }


    /**
     * Files and document records go first, one linked document at a time, and only then the
     * template row through the base service.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void delete(Long msgTemplateconfigId) {
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigDAO.findById(msgTemplateconfigId);
        if (msgTemplateConfig.getTemplateConfigDocuments() != null && msgTemplateConfig.getTemplateConfigDocuments().size() > 0) {
            Set<TemplateConfigDocuments> templateConfigDocuments = msgTemplateConfig.getTemplateConfigDocuments();
            for (TemplateConfigDocuments templateConfigDocument : templateConfigDocuments) {
                Document document = documentService.findById(templateConfigDocument.getDocumentId());
                // resolveInDir throws if the stored path leaves baseDir, which stops the delete
                // before this document's record is removed.
                fileHandler.delete(resolveInDir(baseDir, document.getPath()));
                documentService.delete(document);
            }
        }
        super.delete(msgTemplateconfigId);
    }


    /**
     * Rejects a duplicate code or name before anything is stored, then stores each incoming
     * document as a new Document and links it. Unlike update, every entry is treated as new,
     * whether or not it carries a link id.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(MsgTemplateConfig msgTemplateConfig, List<WSDocument> wsDocuments) throws ValidationException {
        checkUniqueCodeAndName(msgTemplateConfig);
        if (null != wsDocuments && wsDocuments.size() > 0) {
            Set<TemplateConfigDocuments> templateConfigDocuments = new HashSet<>();
            for (WSDocument wsDocument : wsDocuments) {
                Document document = mapDocument(wsDocument);
                document.setStatus(DocumentStatus.SUBMITTED);
                if (null != document.getPath()) {
                    // The flag is compared with equals(true), so null and false both fall through
                    // to reading and deleting the temp copy; only true reads the base directory
                    // copy, which stays in place.
                    if (wsDocument.getIsDoctExistsInBaseDir() != null && wsDocument.getIsDoctExistsInBaseDir().equals(true)) {
                        byte[] content = fileHandler.read(resolveInDir(baseDir, document.getPath()));
                        document.setContent(content);
                    } else {
                        updateContent(document);
                    }
                }
                Long docId = documentService.create(document);
                TemplateConfigDocuments templateConfigDocument = new TemplateConfigDocuments();
                templateConfigDocument.setMsgTemplateConfig(msgTemplateConfig);
                templateConfigDocument.setDocumentId(docId);
                templateConfigDocument.setLastUpdate(new Date());
                templateConfigDocuments.add(templateConfigDocument);
            }
            msgTemplateConfig.setTemplateConfigDocuments(templateConfigDocuments);
        }
        return super.create(msgTemplateConfig);
    }


    /**
     * Checks if the given Code and Name are unique.
     *
     * @param msgTemplateConfig
     */
    private void checkUniqueCodeAndName(MsgTemplateConfig msgTemplateConfig) {
        // Code is checked before name, so a template clashing on both is reported as a code clash.
        // The exception stops create before any document is stored.
        MsgTemplateConfig existingMsgTemplateConfig = msgTemplateConfigDAO.findByCode(msgTemplateConfig.getCode());
        if (existingMsgTemplateConfig != null) {
            throw new MessageCentralException("msgTemplateConfig_CodeNotUnique");
        }
        existingMsgTemplateConfig = null;
        existingMsgTemplateConfig = msgTemplateConfigDAO.findByName(msgTemplateConfig.getTemplateConfigName());
        if (existingMsgTemplateConfig != null) {
            throw new MessageCentralException("msgTemplateConfig_NameNotUnique");
        }
    }

    /**
     * Dozer copies the matching properties into a new Document; the caller sets status and content
     * afterwards.
     */
    private Document mapDocument(WSDocument wsDocument) {
        Document document = null;
        document = mapper.map(wsDocument, Document.class);
        return document;
    }

    /**
     * Reverse mapping used by findStaticDocuments; the caller adds the link id afterwards.
     */
    private WSDocument mapWSDocument(Document document) {
        WSDocument wsDocument = null;
        wsDocument = mapper.map(document, WSDocument.class);
        return wsDocument;
    }

    /**
     * Reads the temp file into the document, then removes it. A failed delete is printed and
     * ignored, so the content already read is kept and the save goes on.
     */
    private void updateContent(Document document) {
        String filePath = resolveInDir(tempDir, document.getPath());
        byte[] content = fileHandler.read(filePath);
        document.setContent(content);
        try {
            fileHandler.delete(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins dir and relativePath with the platform separator and returns that string as built, but
     * only after checking that its normalized absolute form still lies under the normalized dir.
     * Example: dir /data with a/b.pdf gives /data/a/b.pdf and passes; ../x.pdf normalizes to
     * /x.pdf, outside /data, so IllegalArgumentException is thrown. Path.startsWith compares whole
     * name elements, so /data2/x.pdf does not count as inside /data.
     */
    private String resolveInDir(String dir, String relativePath) {
        String filePath = dir + File.separatorChar + relativePath;
        Path base = Paths.get(dir + File.separatorChar).toAbsolutePath().normalize();
        if (!Paths.get(filePath).toAbsolutePath().normalize().startsWith(base)) {
            throw new IllegalArgumentException("Document path is outside of its directory: " + relativePath);
        }
        return filePath;
    }

    /**
     * Gives the inherited MsgGenericServiceImpl operations their DAO.
     */
    public MsgGenericDAO<MsgTemplateConfig, Long> getBaseDAO() {
        return msgTemplateConfigDAO;
    }


    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findByMsgCatagoryId(Long msgCatagoryId, Boolean availableForAdhoc) {
        return msgTemplateConfigDAO.findByMsgCatagoryId(msgCatagoryId, availableForAdhoc);
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(Long msgCatagoryId, Long receipientTypeId, Boolean availableForAdhoc, Boolean whetherEnabled) {
        return msgTemplateConfigDAO.findByMsgCatagoryAndReceipientType(msgCatagoryId, receipientTypeId, availableForAdhoc, whetherEnabled);
    }

    /**
     * Stores the review comment and then the updated template within one transaction.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void reviewMessageTemplateConfig(MsgTemplateConfig msgTemplateConfig, MsgTemplateReviewComment msgTemplateReviewComment) {
        msgTemplateReviewCommentDAO.create(msgTemplateReviewComment);
        msgTemplateConfigDAO.update(msgTemplateConfig);
    }

    /**
     * Removes the link row, then the document record by its id, and returns that document id.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long deleteStaticDoc(Long templateConfigDocId) {
        TemplateConfigDocuments doc = templateConfigDocumentsDAO.findById(templateConfigDocId);
        templateConfigDocumentsDAO.delete(doc);
        documentService.delete(doc.getDocumentId());
        return doc.getDocumentId();
    }

    /**
     * Overload that adds a search string and has no enabled filter; it calls the matching DAO
     * overload.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(String searchString, Long msgCatagoryId, Long receipientTypeId, Boolean availableForAdhoc) {
        return msgTemplateConfigDAO.findByMsgCatagoryAndReceipientType(searchString, msgCatagoryId, receipientTypeId, availableForAdhoc);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public MsgTemplateConfig findByMsgTemplateCode(String msgCode) {
        return msgTemplateConfigDAO.findByCode(msgCode);
    }

    /**
     * Deletes all link rows of the template in one call, then each linked document by id; a
     * template with no links changes nothing.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deleteAllStaticDoc(Long msgTemplateConfigId) {
        List<TemplateConfigDocuments> doc = templateConfigDocumentsDAO.findByMsgTemplateConfigId(msgTemplateConfigId);
        if (doc.size() > 0) {
            templateConfigDocumentsDAO.deleteAllInstance(doc);
            for (TemplateConfigDocuments templateConfigDocuments : doc) {
                documentService.delete(templateConfigDocuments.getDocumentId());
            }
        }
    }

    /**
     * Returns the recipient type's id, or 0 when no type has that code, so callers test against 0
     * rather than null.
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long findBymsgRecipientTypeCode(String msgRecipientTypeCode) {
        MsgRecipientType typeObj = msgTemplateConfigDAO.findBymsgRecipientTypeCode(msgRecipientTypeCode);
        if (typeObj != null) {
            return typeObj.getId();
        } else {
            return 0L;
        }
    }


    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public MsgTemplateConfig findActiveTemplateByCode(String code) {
        return msgTemplateConfigDAO.findActiveTemplateByCode(code);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findMsgTemplateConfigName(String qry) {
        return msgTemplateConfigDAO.findMsgTemplateConfigName(qry);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<MsgTemplateConfig> findByMsgRecipientCode(String msgRecipientCode) {
        return msgTemplateConfigDAO.findByMsgRecipientCode(msgRecipientCode);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode){
        return msgTemplateConfigDAO.findAllMsgTemplateByReciepntCode(msgRecipientCode);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode, List<Long> msgTemplateIds) {
        return msgTemplateConfigDAO.findAllMsgTemplateByReciepntCode(msgRecipientCode, msgTemplateIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public MsgTemplateConfig findMsgTemplateByReciepntCodeAndTemplateName(String msgRecipientCode, String templateName) {
        return msgTemplateConfigDAO.findMsgTemplateByReciepntCodeAndTemplateName(msgRecipientCode, templateName);
    }


}
