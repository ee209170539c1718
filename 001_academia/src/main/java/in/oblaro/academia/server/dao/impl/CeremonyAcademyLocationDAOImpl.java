/*
 * Reads ceremony-to-period mappings. Each method joins the mapping to its ceremony, program group
 * and period configuration, and through the period configuration to batch, program and academy
 * location. gridData returns whole entities with optional paging.
 * findMappingByCeremonyAcademyLocation flattens the same joins into WSCeremonyAcademyLocation
 * beans. findPeriodIdsByCeremonyId returns just the distinct period configuration ids for one
 * ceremony.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCeremonyAcademyLocation;
import in.oblaro.academia.server.dao.CeremonyAcademyLocationDAO;
import in.oblaro.academia.server.entity.CeremonyAcademyLocation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * The CeremonyAcademyLocationDAOImpl Class perform database operations related to CeremonyAcademyLocation Entity.
 * </p>
 * 
 */

@Repository("ceremonyAcademyLocationDAO")
public class CeremonyAcademyLocationDAOImpl extends GenericDAOImpl<CeremonyAcademyLocation, Long> implements CeremonyAcademyLocationDAO
{
    /**
     * Default constructor.
     */
    public CeremonyAcademyLocationDAOImpl()
    {
        // Binds the generic base operations to CeremonyAcademyLocation.
        super(CeremonyAcademyLocation.class);

    }

    @Override
    public List<CeremonyAcademyLocation> gridData(DataListCriteria dataListCriteria, Long ceremonyId)
    {
        Criteria criteria = getCriteria(CeremonyAcademyLocation.class);

        criteria.createAlias("ceremony", "ceremony", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

        // The chain period configuration → batch → program → academy location is joined step by
        // step. Each alias depends on the one before it, so the order matters.
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        // A null ceremonyId returns mappings for every ceremony.
        if (ceremonyId != null)
        {
            criteria.add(Restrictions.eq("ceremony.id", ceremonyId));
        }

        // Without DataListCriteria the whole result is returned unpaged.
        if (dataListCriteria != null)
        {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public List<WSCeremonyAcademyLocation> findMappingByCeremonyAcademyLocation(Long id, List<Long> periodConfigIds)
    {
        Criteria criteria = getCriteria();
        criteria.createAlias("ceremony", "ceremony", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
            JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        // A null id leaves the ceremony unfiltered.
        if (id != null)
        {
            criteria.add(Restrictions.eq("ceremony.id", id));
        }
        // An empty or null id list adds no restriction, so it returns all periods rather than
        // none.
        if (periodConfigIds != null && !periodConfigIds.isEmpty())
        {
            criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodConfigIds));
        }

        // Aliases must match WSCeremonyAcademyLocation properties. programPeriodName is read into
        // periodPrintName.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("programBatchPeriodConfiguration.id"), "periodConfigId");
        projectionList.add(Projections.property("batch.batchName"), "batchName");
        projectionList.add(Projections.property("program.programName"), "programName");
        projectionList.add(Projections.property("academyLocation.academyName"), "academyName");
        projectionList.add(Projections.property("academyLocation.locationName"), "locationName");
        projectionList.add(Projections.property("programGroup.groupName"), "programGroupName");
        projectionList.add(Projections.property("programBatchPeriodConfiguration.programPeriodName"), "periodPrintName");
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSCeremonyAcademyLocation.class));
        return executeCriteria(criteria);
    }

    @Override
    public List<Long> findPeriodIdsByCeremonyId(Long ceremonyId)
    {
        Criteria criteria = getCriteria(CeremonyAcademyLocation.class);
        // The ceremony id is matched through the association's id without a join alias.
        criteria.add(Restrictions.eq("ceremony.id", ceremonyId));
        criteria.setProjection(Projections.property("programBatchPeriodConfiguration.id"));
        // setProjection replaces the earlier projection, so only this grouped property decides the
        // result: one id per distinct period configuration.
        criteria.setProjection(Projections.groupProperty("programBatchPeriodConfiguration.id"));
        return executeCriteria(criteria);
    }
}
