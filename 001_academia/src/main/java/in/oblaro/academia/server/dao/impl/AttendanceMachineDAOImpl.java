/*
 * Queries attendance machines in three ways: substring searches on code or name, a filtered list
 * of biometric machines with their location and resource, and a compact id-name-code list of
 * active machines for a set of academy locations. Each filter in findAllBiometricMachines is
 * optional and is skipped when null or empty.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.BiometricMachineActionEnum;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AttendanceMachineDAO;
import in.oblaro.academia.server.entity.AttendanceMachine;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("attendanceMachineDAO")
public class AttendanceMachineDAOImpl extends GenericDAOImpl<AttendanceMachine, Long> implements AttendanceMachineDAO {

    public AttendanceMachineDAOImpl() {
        super(AttendanceMachine.class);
    }

    @Override
    public List<AttendanceMachine> findAllMachinesByCode(String code) {
        final Criteria cr = getCriteria();
        // ilike with MatchMode.ANYWHERE matches the code anywhere in the text and ignores case, so
        // "ab" finds "LAB-01".
        cr.add(Restrictions.ilike("machineCode", code, MatchMode.ANYWHERE));
        return executeCriteria(cr);
    }

    @Override
    public List<AttendanceMachine> findAllMachinesByName(String name) {
        final Criteria cr = getCriteria();
        cr.add(Restrictions.ilike("machineName", name, MatchMode.ANYWHERE));
        return executeCriteria(cr);
    }

    @Override
    public List<AttendanceMachine> findAllBiometricMachines(Long academyLocationId, String machineCode, String machineName, String action, Long resourceTypeId, Long resourceId, String resourceGroup, Long machineId) {

        Criteria criteria = getCriteria();
        criteria.createAlias("attendanceMachineLocation", "attendanceMachineLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("attendanceMachineLocation.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("attendanceMachineLocation.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (machineCode != null && !machineCode.equals("")) {
            criteria.add(Restrictions.eq("machineCode", machineCode));
        }
        if (machineName != null && !machineName.equals("")) {
            criteria.add(Restrictions.eq("machineName", machineName.trim()));
        }
        if (action != null && !action.equals("")) {
            criteria.add(Restrictions.eq("action", BiometricMachineActionEnum.fromCodeName(action.toUpperCase())));
        }
        if (resourceTypeId != null) {
            // This join is added only here because it is an inner join: a resource type filter
            // drops machines whose resource has no type.
            criteria.createAlias("resource.resourceType", "resourceType", JoinType.INNER_JOIN);
            criteria.add(Restrictions.eq("resourceType.id", resourceTypeId));
        }
        if (resourceId != null) {
            criteria.add(Restrictions.eq("resource.id", resourceId));
        }
        if (resourceGroup != null && !resourceGroup.equals("")) {
            criteria.add(Restrictions.eq("resource.resourceGroup", ResourceGroup.fromCodeName(resourceGroup.toUpperCase())));
        }
        if (machineId != null) {
            criteria.add(Restrictions.eq("id", machineId));
        }
        criteria.addOrder(Order.asc("resource.name"));
        // DISTINCT_ROOT_ENTITY collapses the repeated machine instances produced by the joins,
        // leaving one per machine in resource name order.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public List<WSNameValue> findMachineByAcademyLocationId(List<Long> academyLocationIds) {
        final Criteria cr = getCriteria();
        cr.createAlias("attendanceMachineLocation", "attendanceMachineLocation", JoinType.LEFT_OUTER_JOIN);

        // A null list leaves location out, so active machines at every location come back.
        if (academyLocationIds != null) {
            cr.add(Restrictions.in("attendanceMachineLocation.academyLocation.id", academyLocationIds));
        }
        cr.add(Restrictions.eq("isActive", true));

        ProjectionList pl = Projections.projectionList();
        pl.add(Projections.property("id"), "id");
        pl.add(Projections.property("machineName"), "value");
        pl.add(Projections.property("machineCode"), "code");
        // Grouping by id returns one row per machine even when the location join repeats it.
        // aliasToBean then fills WSNameValue's id, value and code from the aliased columns, with
        // value carrying the machine name.
        pl.add(Projections.groupProperty("id"));
        cr.setProjection(pl);
        cr.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
        return cr.list();
    }

}
