/*
 * Extends GenericService<SelectionProcessStage> with a paged text search and a count scoped to a
 * selection process id, and with active, expired and placement lists. It also declares queries on
 * stage order values and bulk save and display-order update of stage lists.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SelectionProcessStage;

import java.util.List;
import java.util.Set;

public interface SelectionProcessStageService extends GenericService<SelectionProcessStage> {

  Long findTotalselectionProcessStageCount(String seachText, Long selectionProcessId);

  List<SelectionProcessStage> findselectionProcessStage(String searchText, DataListCriteria criteria,
      Long selectionProcessId);
  
  List<SelectionProcessStage> findAllSelectionProcess();

  List<SelectionProcessStage> findAllActive();

  Long findMaxStageOrder(Long selectionProcessId);
  
  /**
   * Takes a Set<Long>, so each id is passed at most once.
   */
  List<SelectionProcessStage> findByPrimaryKeyList(Set<Long> ids);



  void updateDisplayOrder(List<SelectionProcessStage> selectionProcessStages);

  void saveAll(List<SelectionProcessStage> selectionProcessStageList);

  /**
   * Takes only a display order value, with no selection process id, unlike
   * findNextSelectionProcessStage.
   */
  List<SelectionProcessStage> findPreviousStages(Long displayOrder);

  List<SelectionProcessStage> findAllExpired();

  SelectionProcessStage findNextSelectionProcessStage(Long selectionSelectOrder, Long selectionProcessId);

  SelectionProcessStage findFirstSelectionProcessStage(Long selectionProcessId);
  SelectionProcessStage findByIdWithParam(Long id);

    List<SelectionProcessStage> findAllPlacementSelectionProcessStage(Long selectionProcessId);
}
