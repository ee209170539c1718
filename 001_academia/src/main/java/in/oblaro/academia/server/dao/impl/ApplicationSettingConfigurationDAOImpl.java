/*
 * Looks up application setting configurations through their programSelectionProcess association,
 * and each query is narrowed by selection process id. findByProgramSelectionProcessId returns one
 * entity, and getAllConfiguredRecords returns entities for a list of process ids.
 * getAllConfiguredRecordsByProgramSelection walks from the process to its seat configuration,
 * batch and program, and projects those columns into ApplicationSettingConfigurationModel rows
 * instead of loading entities. The three methods share no state beyond the criteria helpers
 * inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.ApplicationSettingConfigurationModel;
import in.oblaro.academia.server.dao.ApplicationSettingConfigurationDAO;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationSettingConfigurationDAO")
public class ApplicationSettingConfigurationDAOImpl extends GenericDAOImpl<ApplicationSettingConfiguration, Long> implements ApplicationSettingConfigurationDAO {

    public ApplicationSettingConfigurationDAOImpl() {
        super(ApplicationSettingConfiguration.class);
    }

    @Override
    public ApplicationSettingConfiguration findByProgramSelectionProcessId(Long programSelectionProcessId) {
        Criteria criteria = getCriteria(ApplicationSettingConfiguration.class);
        criteria.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("programSelectionProcess.id", programSelectionProcessId));
        criteria.addOrder(Order.desc("id")); //Sort by ID in descending order
        // Capping the result at one row keeps uniqueResult from throwing when several
        // configurations share the same selection process. The sort is on the configuration's
        // own id, so the latest of them comes back.
        criteria.setMaxResults(1);
        return (ApplicationSettingConfiguration) criteria.uniqueResult();
    }

    @Override
    public List<ApplicationSettingConfiguration> getAllConfiguredRecords(List<Long> programSelectionProcessIds) {
        Criteria cr = getCriteria(ApplicationSettingConfiguration.class);
        cr.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
        cr.createAlias("documentId", "documentId", JoinType.LEFT_OUTER_JOIN);
        cr.add(Restrictions.in("programSelectionProcess.id", programSelectionProcessIds));
        return executeCriteria(cr);
    }

    @Override
    public List<ApplicationSettingConfigurationModel> getAllConfiguredRecordsByProgramSelection(List<Long> programSelectionProcessIds) {
        Criteria cr = getCriteria(ApplicationSettingConfiguration.class);
        cr.createAlias("programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
        cr.createAlias("programSelectionProcess.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        cr.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        cr.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        cr.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        cr.add(Restrictions.in("programSelectionProcess.id", programSelectionProcessIds));

        // Keys are entity property paths through the aliases above, and values are the
        // ApplicationSettingConfigurationModel properties they fill; for example, the selection
        // process id lands in the model's id, not the configuration's id.
        Map<String, String> projection = DAOUtil.getProjectionInstance();
        projection.put("programSelectionProcess.id", "id");
        projection.put("program.id", "programId");
        projection.put("program.programName", "programName");
        projection.put("batch.id", "batchId");
        projection.put("batch.batchName", "batchName");
        projection.put("seatType.id", "programBatchSeatTypeId");
        projection.put("seatType.seatName", "seatType");
        projection.put("formSubmissionEndDate", "formSubmissionEndDate");


        ProjectionList pl = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(cr, projection, ApplicationSettingConfigurationModel.class, pl);
        return executeCriteria(cr);
    }
}
