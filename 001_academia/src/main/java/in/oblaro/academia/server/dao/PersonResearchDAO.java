/*
 * Reads PersonResearchDetails by person id with criteria and by id. It also looks up
 * AIMResearchDetailModel rows by a String index number.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.aim.AIMResearchDetailModel;
import in.oblaro.academia.server.entity.PersonResearchDetails;

import java.util.List;

public interface PersonResearchDAO extends GenericDAO<PersonResearchDetails, Long> {

    List<PersonResearchDetails> findAllPersonResearch(Long personId, DataListCriteria dataListCriteria);

    PersonResearchDetails findById(Long id);
    
    List<AIMResearchDetailModel> getPersonResearchDetailList(String indexNumber);
}
