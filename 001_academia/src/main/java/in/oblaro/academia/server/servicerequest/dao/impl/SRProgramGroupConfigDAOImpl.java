/*
 * Builds Hibernate Criteria queries over service request program group configurations, the
 * free-form service request settings they belong to, and programs. Each finder starts from
 * getCriteria and adds left outer join aliases so that optional associations do not drop rows. It
 * then adds equality filters only for non-null arguments, so a null argument widens the search
 * instead of matching nulls. The set-returning finders wrap the list in a HashSet to fold repeated
 * root rows, and the last finder projects just two ids into portal beans.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.wsentity.WSProgramGroupAngularPortal;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.servicerequest.dao.SRProgramGroupConfigDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestProgramGroupConfig;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("srprogramgroupconfigdao")
public class SRProgramGroupConfigDAOImpl extends GenericDAOImpl<ServiceRequestProgramGroupConfig, Long> implements SRProgramGroupConfigDAO {

    public SRProgramGroupConfigDAOImpl() {
        super(ServiceRequestProgramGroupConfig.class);
    }

    /**
     * Loads configs with group details, location, province, principal, assignee, approver, setting
     * and program joined. The program's own group is aliased programGroupName to keep it apart
     * from the group reached through programGroupDetails, because both are matched against
     * programGroupId.
     */
    @Override
    public Set<ServiceRequestProgramGroupConfig> findSRProgramGroupDetailsBySRSId(Long serviceRequestSettingId, Long programGroupId, Long programId) {
        Criteria criteria = getCriteria(ServiceRequestProgramGroupConfig.class);
        criteria.createAlias("programGroupDetails", "programGroupDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroupDetails.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroupDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroupDetails.eMISProvince", "eMISProvince", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequestSetting","serviceRequestSetting",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program","program",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup","programGroupName",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroupDetails.principal", "principal", JoinType.LEFT_OUTER_JOIN);
        if (serviceRequestSettingId != null) {
            criteria.add(Restrictions.eq("serviceRequestSetting.id", serviceRequestSettingId));
        }

        // With both ids, a config matches if its program's group, its detail's group, or its
        // program equals the input. For example, group 4 and program 12 return the configs tied to
        // group 4 either way, plus any config on program 12. With neither id, only the setting
        // filter narrows the result.
        if (programGroupId != null && programId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("programGroupName.id", programGroupId),
                    Restrictions.eq("programGroup.id", programGroupId), Restrictions.eq("program.id", programId)));
        } else if (programGroupId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("programGroupName.id", programGroupId),
                    Restrictions.eq("programGroup.id", programGroupId)));
        } else if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }

        // The left joins can yield the same config once per joined row; the HashSet folds those
        // repeats.
        return new HashSet<>(criteria.list());
    }

    /**
     * Unlike the finder above, only the detail's group is checked, and the group and program
     * filters are ANDed, so a config must satisfy every non-null argument.
     */
    @Override
    public Set<ServiceRequestProgramGroupConfig> findSRProgramGroupDetailsBySettingId(Long serviceRequestSettingId,
                                                                                      Long programGroupId, Long programId) {
        Criteria criteria = getCriteria(ServiceRequestProgramGroupConfig.class);

        criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroupDetails", "programGroupDetails", JoinType.LEFT_OUTER_JOIN);

        if (serviceRequestSettingId != null)
            criteria.add(Restrictions.eq("serviceRequestSetting.id", serviceRequestSettingId));

        if (programGroupId != null)
            criteria.add(Restrictions.eq("programGroupDetails.programGroup.id", programGroupId));

        if (programId != null)
            criteria.add(Restrictions.eq("program.id", programId));

        return new HashSet<>(criteria.list());
    }

    /**
     * Returns every config for the setting with its associations joined; a null id applies no
     * filter.
     */
    @Override
    public Set<ServiceRequestProgramGroupConfig> getSRProgramGroupDetailsBySRSId(Long serviceRequestSettingId) {
        Criteria criteria = getCriteria(ServiceRequestProgramGroupConfig.class);
        criteria.createAlias("programGroupDetails", "programGroupDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroupDetails.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroupDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroupDetails.eMISProvince", "eMISProvince", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("defaultAssignee", "defaultAssignee", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("defaultApprover", "defaultApprover", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("serviceRequestSetting","serviceRequestSetting",JoinType.LEFT_OUTER_JOIN);
        if (serviceRequestSettingId != null) {
            criteria.add(Restrictions.eq("serviceRequestSetting.id", serviceRequestSettingId));
        }
        return new HashSet<>(criteria.list());
    }

    /**
     * Finds the free-form setting for a request type within a category. requestType and categoryId
     * are always compared by equality, so null does not act as a wildcard for them. When
     * academyLocId is null, the location is neither joined nor filtered.
     */
    @Override
    public Long findServiceRequestSettingId(Long categoryId, Long requestType, Long academyLocId) {
        Criteria criteria = getCriteria(FreeFormServiceRequestSetting.class);
        criteria.createAlias("freeFormRequestType", "freeFormRequestType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("freeFormRequestType.freeFormRequestCategory", "freeFormRequestCategory", JoinType.LEFT_OUTER_JOIN);
        if (academyLocId != null) {
            criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        }
        criteria.add(Restrictions.eq("freeFormRequestType.id", requestType));
        criteria.add(Restrictions.eq("freeFormRequestCategory.id", categoryId));
        if (academyLocId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocId));
        }
        // Only the id is projected, sorted descending and capped at one row, so the highest id
        // wins: if settings 5 and 9 both match, 9 is returned. With no match, uniqueResult gives
        // null.
        criteria.setProjection(Projections.property("id"));
        criteria.addOrder(Order.desc("id"));

        return (Long) criteria.setMaxResults(1).uniqueResult();
    }

    @Override
    public Map<Long, String> getProgramGroupByProgramIds(List<Long> pIds) {
        Criteria criteria = getCriteria(Program.class);
        // This alias uses the default inner join, so programs without a group never reach the
        // stream.
        criteria.createAlias("programGroup", "programGroup");
        // A null or empty id list skips the query, and the method returns null rather than an
        // empty map.
        if (pIds != null && !pIds.isEmpty()) {
            criteria.add(Restrictions.in("id", pIds));

            List<Program> list = criteria.list();

            // Maps each program id to its group name; the merge function keeps the first name, so
            // a repeated key cannot make toMap throw IllegalStateException.
            Map<Long, String> programGroupMap = list.stream()
                    .filter(program -> program.getProgramGroup() != null)
                    .collect(Collectors.toMap(Program::getId,
                            program -> program.getProgramGroup().getGroupName(),
                            (existing, replacement) -> existing ) ); // handle potential duplicates
            return programGroupMap;
        }
        return null;
    }

    @Override
    public List<WSProgramGroupAngularPortal> findSRProgramGroupDetailsBySRSIdNew(Long serviceRequestSettingId, Long programGroupId, Long programId) {

        if (serviceRequestSettingId != null) {
            Criteria criteria = getCriteria(ServiceRequestProgramGroupConfig.class);
            criteria.createAlias("programGroupDetails", "programGroupDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("programGroupDetails.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("serviceRequestSetting.id", serviceRequestSettingId));
            // The map pairs programGroup.id with the bean field id and program.id with programId;
            // the helper uses it to shape each row into a WSProgramGroupAngularPortal.
            Map<String, String> projections = DAOUtil.getProjectionInstance();
            projections.put("programGroup.id", "id");
            projections.put("program.id", "programId");
            ProjectionList proList = Projections.projectionList();
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramGroupAngularPortal.class);
            return executeCriteria(criteria);
        }


        // Without a setting id, no query runs and an empty immutable list is returned.
        return Collections.emptyList();
    }


}
