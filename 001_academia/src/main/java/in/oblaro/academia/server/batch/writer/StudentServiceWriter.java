/*
 * Converts each opted-service item of a chunk into a PersonServiceOpted entity with Dozer. It
 * updates the entity when the item carries an id and creates it when it does not. The isOpted flag
 * sets the status: false gives INACTIVE and true gives ACTIVE.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.WSPersonServiceOpted;
import in.oblaro.academia.server.entity.PersonServiceOpted;
import in.oblaro.academia.server.service.PersonServiceOptedService;

import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentServiceWriter implements ItemWriter<WSPersonServiceOpted> {

    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private PersonServiceOptedService personOptedService;
    
    @Override
    public void write(List<? extends WSPersonServiceOpted> wsPersonServiceOptedList) throws Exception {

        for (WSPersonServiceOpted wsPersonServiceOpted : wsPersonServiceOptedList) {
            PersonServiceOpted personServiceOpted = mapper.map(wsPersonServiceOpted, PersonServiceOpted.class);

            if (wsPersonServiceOpted.getId() != null) {
                PersonServiceOpted personServiceDB = personOptedService.findById(wsPersonServiceOpted.getId());
                // The stored version is copied onto the mapped entity, so the update carries the
                // version currently held in the database.
                Long previousVersion = personServiceDB.getVersion();
                personServiceOpted.setVersion(previousVersion);

                // Opting out also closes the record with the current date. When a fee plan rule
                // stage is set, it also removes that stage's fee service for the person.
                if (!wsPersonServiceOpted.getIsOpted()) {
                    personServiceOpted.setStatus(Status.INACTIVE);
                    personServiceOpted.setTillDate(new Date());
                    if (personServiceOpted.getFeePlanRuleStage() != null) {
                        personOptedService.unOpteFeeService(personServiceOpted.getPerson().getId(), personServiceOpted.getFeePlanRuleStage().getId());
                    }

                } else {
                    personServiceOpted.setStatus(Status.ACTIVE);
                    // Opting in refreshes the fee service for the person, stage and fee plan, so
                    // getFeePlan must be non-null whenever a stage is set.
                    if (personServiceOpted.getFeePlanRuleStage() != null) {
                        personOptedService.updateFeeService(personServiceOpted.getPerson().getId(), personServiceOpted.getFeePlanRuleStage().getId(), personServiceOpted.getFeePlan().getId(), personServiceOpted.getId());
                    }
                }
                personOptedService.update(personServiceOpted);
            } else {
              // New records get only a status: no till date is set and no fee service call is
              // made.
              if (!wsPersonServiceOpted.getIsOpted()) {
                    personServiceOpted.setStatus(Status.INACTIVE);
                } else {
                    personServiceOpted.setStatus(Status.ACTIVE);
                }
                personOptedService.create(personServiceOpted);
            }
        }
    }
}
