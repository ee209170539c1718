/*
 * Declares lookups and a paged grid query for ExamConcessionBatchMapping records, on top of
 * whatever GenericService declares for that entity type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamConcessionBatchMapping;
import in.oblaro.academia.server.model.ExamConcessionModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface ExamConcessionBatchMappingService extends GenericService<ExamConcessionBatchMapping> {


    List<NameValueModel> findAllProgramMappedWithExamConcession(Long academicId, String categoryCode, Long programId);

    List<NameValueModel> findAllBatchByProgramId(Long batchId, Long programId, Long amountTypeId);

    /**
     * Mixes single ids, lists of ids and a DataListCriteria, and returns ExamConcessionModel rows
     * rather than the mapping entity itself.
     */
    List<ExamConcessionModel> gridData(String examTypeCode, Long fromDate, List<Long> periodIdsByBatch, List<Long> amountTypeId, DataListCriteria criteria, Long examConcessionTypeId);
}
