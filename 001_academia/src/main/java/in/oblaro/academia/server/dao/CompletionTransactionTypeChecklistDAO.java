/*
 * Declares CompletionTransactionTypeChecklist queries on GenericDAO with Long keys. Here
 * completion status is passed as a Boolean, not as an enum.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSCompleateChecklist;
import in.oblaro.academia.server.entity.CompletionTransactionTypeChecklist;

import java.util.List;

public interface CompletionTransactionTypeChecklistDAO extends GenericDAO<CompletionTransactionTypeChecklist, Long> {

     List<CompletionTransactionTypeChecklist> findByCompletionId(Long completionId);

     /**
      * The only query here driven by a WSCompleateChecklist web-service object instead of ids.
      */
     List<CompletionTransactionTypeChecklist> findCompletedCheckListNotIn(WSCompleateChecklist completedChecklist);

     List<CompletionTransactionTypeChecklist> findCheckListIn(List<Long> checkListIds, Long completionId);

     /**
      * Pairs with findByCompletionIdAndComptionStatus: both take the same two arguments, one
      * counting and one listing.
      */
     Long countByCompletionId(Long completionId, Boolean completionStatus);

     List<CompletionTransactionTypeChecklist> findByCompletionIdAndComptionStatus(Long completionId,
               Boolean completionStatus);

}
