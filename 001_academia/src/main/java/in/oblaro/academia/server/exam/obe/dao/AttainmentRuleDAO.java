/*
 * Declares the data access for attainment rules, which is a criteria-driven grid listing and a
 * check of whether a given rule has mappings.
 */
package in.oblaro.academia.server.exam.obe.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AttainmentRule;

import java.util.List;

public interface AttainmentRuleDAO  extends GenericDAO<AttainmentRule, Long> {

    List<AttainmentRule> gridData(DataListCriteria criteria);

    Boolean isMappingDone(Long attainmentRuleId);
}
