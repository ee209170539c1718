/*
 * Declares IntakeYear lookups by code, id and sequence, and lists filtered by program, batch,
 * course list and semester. Some return entities and some name-value pairs. It also declares
 * per-student last intake and last period data.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface IntakeYearDAO extends GenericDAO<IntakeYear, Long> {

    IntakeYear findByCode(String code);

    IntakeYear findIntakeYearById(Long intakeYearId);

    List<NameValueModel> findIntakeYear(Long programId, Long batchId, List<Long> courseId, Long semesterId);

    List<NameValueModel> findIntakeYearWithMappedInBatches();

    /**
     * Takes the same filters as findIntakeYear plus a person id, but returns entities instead of
     * name-value pairs.
     */
    List<IntakeYear> findIntakeYearByBatch(Long programId, Long batchId, List<Long> courseId, Long semesterId, Long personId);

    IntakeYear findPreviousIntakeYearBySequence(Long  sequenceId);

    List<Long> findIntakeYearByWhetherNpf(Boolean whetherNPF);

    List<NameValueModel> findIntakeYearByCode(String code);

    List<IntakeYear> findAllIntakeYearWithOrWithoutQueryParam(String query);
    
    List<IntakeYear> findIntakeByBatchId(Long batchId,String programCode);

    List<NameValueModel> findIntakeYearExam(Long programId, Long batchId, List<Long> courseId, Long semesterId, String exam);

	List<NameValueModel> findStudentLastIntake(Long studentId);

	List<NameValueModel> findStudentLastPeriodData(Long studentId);
	
}
