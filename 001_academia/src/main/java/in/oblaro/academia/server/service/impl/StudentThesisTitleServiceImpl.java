/*
 * Loads and saves student thesis titles. Title lookups for an id go to the title DAO. Saving a
 * title's research activities first deletes the title's existing activity links through the
 * research activity service, then attaches a newly built set and updates the title, all in one
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResearchActivityMultiselect;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentThesisTitleDAO;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.entity.ResearchActivityMultiselect;
import in.oblaro.academia.server.entity.StudentThesisTitle;
import in.oblaro.academia.server.model.StudentThesisTitleModel;
import in.oblaro.academia.server.service.ResearchActivityMultiselectService;
import in.oblaro.academia.server.service.StudentThesisTitleService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The implementation of the {@link StudentThesisTitleService}
 */
@Service("studentThesisTitleService")
public class StudentThesisTitleServiceImpl extends GenericServiceImpl<StudentThesisTitle>
    implements StudentThesisTitleService {

  @Autowired
  private ResearchActivityMultiselectService researchActivityMultiselectService;
  
  @Autowired
  @Qualifier(value = "studentThesisTitleDAO")
  private StudentThesisTitleDAO studentThesisTitleDAO;

  StudentThesisTitleServiceImpl() {
    super();
  }

  @Override
  public GenericDAO<StudentThesisTitle, Long> getBaseDAO() {
    return studentThesisTitleDAO;
  }

  @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
  @Override
  public List<StudentThesisTitleModel> findStudentThesisTitle(Long id) {
    // A null id returns a new empty list without querying.
    if (id != null) {
      return studentThesisTitleDAO.findStudentThesisTitle(id);
    } else {
      return new ArrayList<StudentThesisTitleModel>();
    }
  }

  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  @Override
  public void findStudentThesisTitleDetails(StudentThesisTitle studentThesisTitle, List<WSResearchActivityMultiselect> researchActivitys) {
    Set<ResearchActivityMultiselect> researchActivityMultiselect = new HashSet<>();
    // Existing links for this title are deleted before the new set is built, so the call replaces
    // the links rather than adding to them.
    researchActivityMultiselectService.deleteResearchActivityMultiselectId(studentThesisTitle.getId());
    for(WSResearchActivityMultiselect wsResearchActivityMultiselect : researchActivitys) {
        // Entries that are null, or that lack a nested activity id, are skipped.
        if(wsResearchActivityMultiselect != null && wsResearchActivityMultiselect.getResearchActivityMultiselect() != null && wsResearchActivityMultiselect.getResearchActivityMultiselect().getId() != null) {
          ResearchActivityMultiselect researchActivity = new ResearchActivityMultiselect();
          // Each link refers to the activity through a new object that carries only its id, not a
          // loaded row.
          ResearchActivityCSM researchActivityCSM = new ResearchActivityCSM();
          researchActivityCSM.setId(wsResearchActivityMultiselect.getResearchActivityMultiselect().getId());
          researchActivity.setResearchActivity(researchActivityCSM);
          researchActivity.setStudentThesisTitle(studentThesisTitle);
          researchActivityMultiselect.add(researchActivity);
        }
        // Runs once per incoming entry but always attaches the same set. With an empty incoming
        // list it never runs, and the title keeps whatever collection it already had.
        studentThesisTitle.setResearchActivityMultiselect(researchActivityMultiselect);
    }
    // Saves the title with its new links after the old links were removed in this same
    // transaction.
    studentThesisTitleDAO.update(studentThesisTitle);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  public List<WSNameValue> findEnrolledProgramByPersonId(Long personId, String qry) {
    // Passes the person id and query text straight to the DAO within a writable transaction.
    return studentThesisTitleDAO.findEnrolledProgramByPersonId(personId, qry);
  }

}
