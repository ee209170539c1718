/*
 * Declares ProgramSelectionProcessDocument lookups on top of GenericService, filtered by selection
 * process id, stage name, ApplicableAt, category and batch ids, plus a batch save and a delete by
 * document id. One overload returns a commons-collections MultiMap instead of a typed list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;

import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface ProgramSelectionProcessDocumentService extends GenericService<ProgramSelectionProcessDocument> {

    List<ProgramSelectionProcessDocument> findByCriteria(String stageName, DataListCriteria criteria, Long programSelectionProcessId, ApplicableAt applicableAt);

    /**
     * Takes the same stage name, process id and ApplicableAt as findByCriteria but no
     * DataListCriteria.
     */
    Long findTotalProgramSelectionProcessCount(String stageName, Long programSelectionProcessId, ApplicableAt applicableAt);

    void saveAll(List<ProgramSelectionProcessDocument> programSelectionProcessDocuments);

    List<ProgramSelectionProcessDocument> findDocuments(Long programSelectionProcessId, ApplicableAt stageDocuments);

    List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessIds(List<Long> programSelectionProcessIds, ApplicableAt documents);

    List<WSProgramSelectionProcessDocument> findByApplicationIdAndPBST(Long applicationId, Long pbstId, Boolean flag, Long categoryId);

    /**
     * This findDocuments overload returns a raw MultiMap with no compile-time key or value types,
     * so callers must cast what they read from it.
     */
    MultiMap findDocuments(List<Long> programSelectionProcessIds, ApplicableAt noApplicability);

    ProgramSelectionProcessDocument findDocumentsByPrgmSlctnProcessId(Long id, ApplicableAt stageDocuments, Long documentCategoryId, Long batchId);

    void deleteProgramSelectionProcessDocumentOnResend(Long psPcssDocumentId);

    List<ProgramSelectionProcessDocument> findDocumentsByPrgmSlctnProcessId(Long programSelectionProcessId, Long batchId);
}
