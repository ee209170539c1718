/*
 * Finds the pre-eligibility setup rows attached to one program batch seat configuration, eagerly
 * joining the seat configuration and pre-eligibility links.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AdmissionSetupPreEligiblityDao;
import in.oblaro.academia.server.entity.AdmissionSetupPreEligiblity;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("admissionSetupPreEligiblityDao")
public class AdmissionSetupPreEligiblityDaoImpl extends GenericDAOImpl<AdmissionSetupPreEligiblity,Long> implements AdmissionSetupPreEligiblityDao {

    public AdmissionSetupPreEligiblityDaoImpl() {
        super(AdmissionSetupPreEligiblity.class);
    }

    @Override
    public List<AdmissionSetupPreEligiblity> findByProgBatchSeatConfigId(Long progBatchSeatConfigId) {
        Criteria criteria=getCriteria(AdmissionSetupPreEligiblity.class);
        // This alias is named progBatchSeatConfig. The restriction below uses the property path
        // progBatchSeatConfigId instead.
        criteria.createAlias("progBatchSeatConfigId","progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        // The alias reuses the property name preEligiblityId. Setups without a pre-eligibility
        // link are still returned.
        criteria.createAlias("preEligiblityId","preEligiblityId",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("progBatchSeatConfigId.id",progBatchSeatConfigId));
        // The list is returned straight from the criteria with no ordering; an unknown id gives an
        // empty list.
        return criteria.list();
    }
}
