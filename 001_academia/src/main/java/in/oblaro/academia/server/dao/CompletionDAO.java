/*
 * Declares Completion queries on GenericDAO with Long keys. They return entities, web-service
 * models, certificate models, id lists and, in one case, a Date.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSCompletionCountModel;
import in.oblaro.academia.common.wsentity.WSCompletionStudentModel;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.model.CertificateModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface CompletionDAO extends GenericDAO<Completion, Long> {

    /**
     * Public is implicit on interface methods, so this and getElligibleCompletionRecords behave
     * like the other declarations.
     */
    public WSCompletionStudentModel findCompletionStatus(Long admissionPersonId);
    Completion findByCompletionId(Long completionId);
    public List<Completion> getElligibleCompletionRecords();
    List<Completion> findCompletionWithPendingStatuses();
    List<Completion> findCompletionWithCompleteStatuses();

    /**
     * The Boolean isHostel flag is passed as a separate argument next to the search criteria.
     */
    List<WSCompletionCountModel> findCountByCriteria(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria, Boolean isHostel);

    List<Completion> findByProgBatchSeatType(ProgSlctnProcessSearchCriteria criteria);

    /**
     * Returns a single Date rather than a record, taking a completion id and a transaction type
     * id.
     */
    Date findByCriteria(Long completionId, Long transactionTypeId);

    List<CertificateModel> findCompletionCertification(List<Long> processProgressMonitorIds);

    List<ExamGraduationCertificateModel> findBasicDetailForBuzz(List<Long> completionIds,Long examId);

    /**
     * Takes a Set of ids, while findBasicDetailForBuzz takes a List of completion ids plus an exam
     * id.
     */
    List<ExamGraduationCertificateModel> findBasicDetailForBotho(Set<Long> ids);

    /**
     * Both this and findCompletionsByAdmissionId return completion ids as Long values. This one
     * takes a Set for a batch, the other a single admission person id.
     */
    List<Long> findCompletionsByAdmId(Set<Long> admissionPersonIds);


    List<Long> findCompletionsByAdmissionId(Long admissionPersonId);
}
