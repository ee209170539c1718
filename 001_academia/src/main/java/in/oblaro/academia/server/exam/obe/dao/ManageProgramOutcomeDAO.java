/*
 * Declares the queries for program outcomes, most of them keyed by academic group and program
 * batch. Separate methods return full models, dropdown entries, names, descriptions, ids, a
 * mapping count and an import list built from outcome ids.
 */
package in.oblaro.academia.server.exam.obe.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;

import java.util.List;

public interface ManageProgramOutcomeDAO extends GenericDAO<ManageProgramOutComes, Long> {

    List<WSManageProgramOutcomeModel> findMapProgramOutCome(Long academicGroupId,Long programBatchId);

    long findprogramMappingCount(long id);

    List<WSManageProgramOutcomeModel> findMapProgramOutComeDropdown(Long academicGroupId, Long programBatchId);

    List<String> findprogramOutcomeName(Long academicGroupId, Long programBatchId);

    /**
     * Looks up a single outcome id from a string key within the given program batch.
     */
    Long findProgramOutcomeeId(String s, Long programBatchId);

    List<String> findprogramOutcomeDescription(Long academicGroupId, Long programBatchId);

    List<Long> findprogramOutcomeId(Long academicGroupId, Long programBatchId);

    List<WSManageProgramOutcomeModel> findAllProgramOutcomeList(Long programBatchId, Long academicGroupId);
    List<WSManageProgramOutcomeModel> findMapProgramOutComeByListOfBatchForImport(List<Long> programOutcomeId);
}
