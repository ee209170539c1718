/*
 * Queries file assignment records, each tying a file to the user it is assigned to and to whoever
 * handed it over. Lookups run by file, or by file and user together. A grid query builds one
 * Criteria from a set of optional filters and always limits it to the calling user's assignments.
 * The grid rows are flattened from the assignment and its joined file, type, owner, priority and
 * users into ManageFilesGridModel beans through DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FileAssignmentDetailDAO;
import in.oblaro.academia.server.entity.FileAssignmentDetail;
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

@Repository("fileAssignmentDetailDAO")
public class FileAssignmentDetailDAOImpl extends GenericDAOImpl<FileAssignmentDetail, Long> implements FileAssignmentDetailDAO {

    public FileAssignmentDetailDAOImpl() {
        super(FileAssignmentDetail.class);
    }

    /**
     * Returns the assignment of one file to one user, or null when there is none. Both ids are
     * required filters here, unlike in the other lookups.
     */
    @Override
    public FileAssignmentDetail findByFileInfoId(Long fileId, Long assignedUserId) {
        Criteria criteria = getCriteria(FileAssignmentDetail.class);
        criteria.createAlias("fileInfo", "fileInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("fileInfo.id", fileId));
        // The assigned user is matched through the association's id property, which Hibernate
        // resolves from the foreign key without needing an alias.
        criteria.add(Restrictions.eq("assignedUser.id", assignedUserId));
        // Limiting the query to one row keeps uniqueResult from throwing when a user holds several
        // assignments on the same file. With no ordering, which of those rows comes back is not
        // fixed.
        criteria.setMaxResults(1);
        return (FileAssignmentDetail) criteria.uniqueResult();
    }

    /**
     * Returns every assignment of a file, or every assignment of all files when fileId is null.
     */
    @Override
    public List<FileAssignmentDetail> findAllByFileInfoId(Long fileId) {
        Criteria criteria = getCriteria(FileAssignmentDetail.class);
        criteria.createAlias("fileInfo", "fileInfo", JoinType.LEFT_OUTER_JOIN);
        // The joins for the assigned user and the handover user are outer, so assignments with no
        // handover user are still returned.
        criteria.createAlias("assignedUser", "assignedUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fileHandoverBy", "fileHandoverBy", JoinType.LEFT_OUTER_JOIN);
        if (fileId != null) {
            criteria.add(Restrictions.eq("fileInfo.id", fileId));
        }
        return executeCriteria(criteria);
    }

    /**
     * Builds the assignment grid for the current user. Each filter argument that is null or blank
     * adds no restriction, so passing only currentUserId returns all of that user's assignments,
     * newest first.
     */
    @Override
    public List<ManageFilesGridModel> gridData(Long fileTypeId, Long fileOwnerId, Long priorityId, FileStatus currentStatus, String fileNo, AcknowledgeStatus acknowledgement,
                                               Date creationFromDate, Date creationToDate, Date dueFromDate, Date dueToDate, String fileOwner, Long currentUserId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(FileAssignmentDetail.class);
        criteria.createAlias("fileInfo", "fileInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fileInfo.fileType", "fileType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fileInfo.fileOwner", "fileOwner", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fileInfo.priority", "priority", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("fileHandoverBy", "fileHandoverBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("assignedUser", "assignedUser", JoinType.LEFT_OUTER_JOIN);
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
            criteria.add(Restrictions.eq("fileStatus", currentStatus));
        }

        if (acknowledgement != null) {
            criteria.add(Restrictions.eq("acknowledgement", acknowledgement));
        }

        // The file number match is a case-insensitive substring test. For example, "12" matches
        // both "F-120" and "a12b".
        if (StringUtils.isNotBlank(fileNo)) {
            criteria.add(Restrictions.ilike("fileInfo.fileNumber", fileNo, MatchMode.ANYWHERE));
        }

        // The from and to bounds are inclusive, and each side is optional. Giving only dueToDate
        // keeps every file due on or before that instant.
        if (creationFromDate != null) {
            criteria.add(Restrictions.ge("fileInfo.creationDate", creationFromDate));
        }

        if (creationToDate != null) {
            criteria.add(Restrictions.le("fileInfo.creationDate", creationToDate));
        }

        if (dueFromDate != null) {
            criteria.add(Restrictions.ge("fileInfo.dueDate", dueFromDate));
        }

        if (dueToDate != null) {
            criteria.add(Restrictions.le("fileInfo.dueDate", dueToDate));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }

        // This restriction is added even when every other filter is null, so no other user's
        // assignments ever reach this grid.
        criteria.add(Restrictions.eq("assignedUser.id", currentUserId));
        // Orders by assignment date with the most recent first.
        criteria.addOrder(Order.desc("assignmentDate"));
        // Each entry maps an entity path to a property name on ManageFilesGridModel. File fields
        // come through the fileInfo alias, while assignment fields such as status and
        // acknowledgement come from the assignment row itself.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("fileType.id", "fileTypeId");
        projections.put("fileType.itemValue", "fileType");
        projections.put("fileOwner.printName", "fileOwner");
        projections.put("fileOwner.id", "fileOwnerId");

        projections.put("fileStatus", "currentStatus");

        projections.put("fileInfo.fileNumber", "fileNumber");
        projections.put("fileInfo.fileSubject", "fileSubject");
        projections.put("acknowledgement", "acknowledgement");
        projections.put("fileInfo.creationDate", "creationDate");
        projections.put("fileInfo.dueDate", "dueDate");
        projections.put("priority.value", "priority");
        projections.put("fileInfo.otherDetail", "otherDetail");
        projections.put("fileInfo.remarks", "remarks");
        projections.put("fileHandoverBy.id", "fileHandoverById");
        projections.put("fileHandoverBy.printName", "fileHandoverByName");
        projections.put("assignedUser.printName", "assignedUserName");
        projections.put("assignmentDate", "assignmentDate");
        projections.put("receivedDate", "receivedDate");
        projections.put("fileInfo.id", "fileInfoId");
        projections.put("assignedUser.id", "assignedUserId");
        // The return fields are renamed on the way out: returnDate becomes returningDate and
        // resubmissionDueDate becomes reSubmissionDate.
        projections.put("returnReason", "returnReason");
        projections.put("returnDate", "returningDate");
        projections.put("resubmissionDueDate", "reSubmissionDate");
        // Grouping on id keeps one result row per assignment.
        proList.add(Projections.groupProperty("id"));
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ManageFilesGridModel.class);
        return executeCriteria(criteria);
    }
}
