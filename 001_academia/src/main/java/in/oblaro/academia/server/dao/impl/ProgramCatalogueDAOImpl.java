/*
 * Reads program catalogue entries in three forms: as paged entities for a grid, as one entity by
 * id, or as WSProgramCatalougeModel projections. The projection queries join the program,
 * catalogue content, presentation language, or the program's batches and period configs. They then
 * pass a map of entity paths to model property names to DAOUtil.transformResultListToBeanClass
 * before executeCriteria runs the criteria. A null program id, or a null or empty period list,
 * means no filter, so every catalogue is read.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramCatalougeModel;
import in.oblaro.academia.server.dao.ProgramCatalogueDAO;
import in.oblaro.academia.server.entity.ProgramCatalogue;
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

@Repository(value = "programCatalogueDAO")
public class ProgramCatalogueDAOImpl extends GenericDAOImpl<ProgramCatalogue, Long> implements ProgramCatalogueDAO {

    public ProgramCatalogueDAOImpl() {
        super(ProgramCatalogue.class);
    }


    @Override
    public List<ProgramCatalogue> gridData(DataListCriteria dataListCriteria, Long programId) {
        Criteria criteria = getCriteria(ProgramCatalogue.class);
        // Without a program id, the grid pages through the catalogues of every program.
        if (programId != null)
            criteria.add(Restrictions.eq("program.id", programId));
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }


    @Override
    public ProgramCatalogue findById(Long id) {
        Criteria criteria = getCriteria(ProgramCatalogue.class);
        // Outer joins keep a catalogue that lacks a program or content; uniqueResult returns null
        // when the id is unknown.
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("catalogueContent", "catalogueContent", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (ProgramCatalogue) criteria.uniqueResult();
    }


    @Override
    public List<WSProgramCatalougeModel> findProgramCatalouge(DataListCriteria dataListCriteria, Long programId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("catalogueContent", "catalogueContent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("presentationLanguage", "presentationLanguage", JoinType.LEFT_OUTER_JOIN);
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        // Ordering by ascending id fixes the row order before the optional pagination below is
        // applied.
        criteria.addOrder(Order.asc("id"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("program.id", "programId");
        projections.put("program.programCode", "programCode");
        projections.put("program.programName", "programName");
        projections.put("catalogueContent.id", "catalogueContentId");
        projections.put("catalogueContent.value", "catalogueContentValue");
        projections.put("whetherHtml", "whetherHtml");
        projections.put("content", "content");
        projections.put("duration", "duration");
        projections.put("presentationLanguage.id", "presentationLanguageId");
        // The language's itemValue, not its id, fills presentationLanguageName.
        projections.put("presentationLanguage.itemValue", "presentationLanguageName");
        projections.put("videoURL", "videoURL");
        projections.put("publishInCatalogue", "publishInCatalogue");
        projections.put("saqaId", "saqaId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramCatalougeModel.class);
        // Pagination is set up after the projection, and only when dataListCriteria is given; with
        // null, every matching row comes back.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<WSProgramCatalougeModel> findByPeriodId(List<Long> periodIdLst) {
        Criteria criteria = getCriteria(ProgramCatalogue.class);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        // Joining through the program's batches to their period configs means one catalogue can
        // appear once per matching period config, so three matching configs under its program give
        // three models.
        criteria.createAlias("program.batches", "batches", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batches.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
        if(periodIdLst != null && !periodIdLst.isEmpty()) {
            criteria.add(Restrictions.in("progBatchPeriodConfigs.id", periodIdLst));
        }
        criteria.addOrder(Order.asc("id"));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        // Here the period config id fills the model's programId property, while saqaId is taken
        // from the program.
        projections.put("progBatchPeriodConfigs.id", "programId");
        projections.put("program.saqaId", "saqaId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramCatalougeModel.class);
        return executeCriteria(criteria);
    }
}
