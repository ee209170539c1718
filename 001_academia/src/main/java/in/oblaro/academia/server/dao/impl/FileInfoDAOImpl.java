/*
 * Queries file records for a management grid, a file number lookup and an exact file number check.
 * The grid builds one Criteria from optional filters, and users who are neither system users nor
 * admins only see files they own. Results are projected through DAOUtil into ManageFilesGridModel
 * or WSNameValue beans. The number lookup matches case-insensitive fragments of the file number,
 * while the exact check compares the full number.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FileInfoDAO;
import in.oblaro.academia.server.entity.FileInfo;
import in.oblaro.academia.server.model.ManageFilesGridModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("fileInfoDAO")
public class FileInfoDAOImpl extends GenericIDGenDAOImpl<FileInfo, Long> implements FileInfoDAO {

    public FileInfoDAOImpl() {
        super(FileInfo.class);
    }

    /**
     * Builds the file grid. Each null or blank filter adds no restriction. The acknowledgement
     * filter and column are read from the joined assignment rows rather than from the file itself.
     */
    @Override
    public List<ManageFilesGridModel> gridData(Long fileTypeId, Long fileOwnerId, Long priorityId, FileStatus currentStatus, String fileNo,
                                               AcknowledgeStatus acknowledgement, Date creationFromDate, Date creationToDate, Date dueFromDate, Date dueToDate,
                                               String fileOwner, Long currentUserId, Boolean isSystemUser, Boolean isAdminRoleAssigned, Boolean accessallfiles, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(FileInfo.class);
        // The outer join on the assignment collection keeps files with no assignments, but it
        // yields one joined row per assignment for files that have several.
        criteria.createAlias("fileAssignmentDetails", "fileAssignmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fileType", "fileType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fileOwner", "fileOwner", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("priority", "priority", JoinType.LEFT_OUTER_JOIN);
        if (fileTypeId != null) {
            criteria.add(Restrictions.eq("fileType.id", fileTypeId));
        }

        if (fileOwnerId != null) {
            criteria.add(Restrictions.eq("fileOwner.id", fileOwnerId));
        }

        if (priorityId != null) {
            criteria.add(Restrictions.eq("priority.id", priorityId));
        }

        if (currentStatus != null) {
            criteria.add(Restrictions.eq("currentStatus", currentStatus));
        }

        // Because this tests the joined assignment rows, a file qualifies if any one of its
        // assignments has the given acknowledgement status.
        if (acknowledgement != null) {
            criteria.add(Restrictions.eq("fileAssignmentDetails.acknowledgement", acknowledgement));
        }

        // Case-insensitive substring match on the file number.
        if (StringUtils.isNotBlank(fileNo)) {
            criteria.add(Restrictions.ilike("fileNumber", fileNo, MatchMode.ANYWHERE));
        }

        if (creationFromDate != null) {
            criteria.add(Restrictions.ge("creationDate", creationFromDate));
        }

        if (creationToDate != null) {
            criteria.add(Restrictions.le("creationDate", creationToDate));
        }

        if (dueFromDate != null) {
            criteria.add(Restrictions.ge("dueDate", dueFromDate));
        }

        if (dueToDate != null) {
            criteria.add(Restrictions.le("dueDate", dueToDate));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Limits ordinary users to files whose owner id equals currentUserId. System users and
        // users with the admin role skip this restriction and see all files.
        if (!isSystemUser && !isAdminRoleAssigned) {
            criteria.add(Restrictions.eq("fileOwner.id", currentUserId));
        }
        // Maps file and joined paths to ManageFilesGridModel property names. The file's own fields
        // are referenced without an alias.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("fileType.id", "fileTypeId");
        projections.put("fileType.itemValue", "fileType");
        projections.put("fileOwner.printName", "fileOwner");
        projections.put("fileOwner.id", "fileOwnerId");

        projections.put("currentStatus", "currentStatus");

        projections.put("fileNumber", "fileNumber");
        projections.put("fileSubject", "fileSubject");
        // When a file has several assignments, this column comes from whichever joined assignment
        // row the grouping keeps.
        projections.put("fileAssignmentDetails.acknowledgement", "acknowledgement");
        projections.put("creationDate", "creationDate");
        projections.put("dueDate", "dueDate");
        projections.put("priority.value", "priority");
        projections.put("otherDetail", "otherDetail");
        projections.put("remarks", "remarks");
        // Grouping on id collapses the per-assignment rows back to one row per file.
        proList.add(Projections.groupProperty("id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageFilesGridModel.class);


        return executeCriteria(criteria);
    }

    /**
     * Returns id and file number pairs, sorted by number, for files of an optional type whose
     * number contains the optional fragment. With both arguments null, every file is returned.
     */
    @Override
    public List<WSNameValue> findFileNo(Long fileTypeId, String fileNo) {
        Criteria criteria = getCriteria(FileInfo.class);
        criteria.createAlias("fileType", "fileType", JoinType.LEFT_OUTER_JOIN);
        if (fileTypeId != null)
            criteria.add(Restrictions.eq("fileType.id", fileTypeId));
        if (StringUtils.isNotBlank(fileNo))
            criteria.add(Restrictions.ilike("fileNumber", fileNo, MatchMode.ANYWHERE));
        // Sorts ascending by file number, as a string.
        criteria.addOrder(Order.asc("fileNumber"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        projections.put("id", "id");
        projections.put("fileNumber", "value");

        proList.add(Projections.groupProperty("id")); // Distinct Grouping

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns the file whose number equals fileNo exactly and case-sensitively, or null when none
     * matches.
     */
    @Override
    public FileInfo uniqueFileNo(String fileNo) {
        Criteria criteria = getCriteria(FileInfo.class);
        if (StringUtils.isNotBlank(fileNo))
            criteria.add(Restrictions.eq("fileNumber", fileNo));

        // One row at most, so uniqueResult never throws when several rows match.
        criteria.setMaxResults(1);
        return (FileInfo) criteria.uniqueResult();
    }
}
