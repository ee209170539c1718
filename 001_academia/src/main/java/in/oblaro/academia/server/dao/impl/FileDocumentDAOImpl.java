/*
 * Lists the documents attached to a file as flat rows for a paged grid. Each row carries the
 * document's name, upload date and storage path, the file id and the uploading user's id and name.
 * The method joins the link entity to its document, file and uploader, optionally filters by file,
 * and lets DAOUtil apply paging and fill ManageFileDocumentDataModel beans from the projection
 * map.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FileDocumentDAO;
import in.oblaro.academia.server.entity.FileDocument;
import in.oblaro.academia.server.model.ManageFileDocumentDataModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("fileDocumentDAO")
public class FileDocumentDAOImpl extends GenericDAOImpl<FileDocument, Long> implements FileDocumentDAO {

    public FileDocumentDAOImpl() {
        super(FileDocument.class);
    }

    /**
     * Returns one row per file-document link. A null fileId lists documents across all files, and
     * a null dataListCriteria skips the paging setup.
     */
    @Override
    public List<ManageFileDocumentDataModel> findFileDocumentByFileInfoId(Long fileId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(FileDocument.class);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fileInfo", "fileInfo", JoinType.LEFT_OUTER_JOIN);
        // The outer join on the uploader keeps documents that have no uploading user recorded.
        // Their uploader fields stay null.
        criteria.createAlias("uploadedBy", "uploadedBy", JoinType.LEFT_OUTER_JOIN);
        if (fileId != null) {
            criteria.add(Restrictions.eq("fileInfo.id", fileId));
        }
        // Keys are entity paths and values are bean property names. For example,
        // document.submissionDate is exposed as uploadDate and uploadedBy.id as uploadedBy.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("document.id", "documentId");
        projections.put("document.name", "documentName");
        projections.put("document.submissionDate", "uploadDate");
        projections.put("document.path", "path");
        projections.put("fileInfo.id", "fileInfoId");
        projections.put("uploadedBy.id", "uploadedBy");
        projections.put("uploadedBy.printName", "uploadedByName");

        // Grouping on the link id gives each link a single row.
        proList.add(Projections.groupProperty("id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageFileDocumentDataModel.class);

        return executeCriteria(criteria);
    }

}
