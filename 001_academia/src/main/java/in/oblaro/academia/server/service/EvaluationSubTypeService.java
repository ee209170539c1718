package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationSubType;

import java.util.List;

/**
 * This interface defines the operations related to evaluation sub types.
 */
public interface EvaluationSubTypeService extends GenericService<EvaluationSubType> {
    List<EvaluationSubType> getEvaluationSubTypeList();

    /**
     * Both level ids are boxed Long, so either may be passed as null.
     */
    List<EvaluationSubType> findAllEvaluationSubTypeForEPLOID(Long levelOneId, Long levelTwoId);
}
