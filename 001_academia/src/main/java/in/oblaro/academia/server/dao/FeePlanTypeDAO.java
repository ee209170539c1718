/*
 * Declares lookups of FeePlanType entities by RaiseBillType and program batch, by fee plan id, and
 * by two filters over fee type strings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.entity.FeePlanType;

import java.util.List;

public interface FeePlanTypeDAO extends GenericDAO<FeePlanType, Long> {

    List<FeePlanType> findAllFeePlanTypesByRaiseBillType(RaiseBillType raiseBillType, Long programBatchId);

    List<FeePlanType> findAllProgramAndServiceFeePlanTypes(List<String> feeTypes);

    List<FeePlanType> findAllProgramAndCourseFeePlanTypes(List<String> feeTypes);

    List<FeePlanType> findAllFeePlanTypesByFeePlanId(Long feePlanId);
}
