/*
 * Updates each election voter pool entry of a chunk through its service, in list order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.ElectionVoterPool;
import in.oblaro.academia.server.service.ElectionVoterPoolService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentStaffVoterWriter implements ItemWriter<ElectionVoterPool> {

    @Autowired
    private ElectionVoterPoolService electionVoterPoolService;

    @Override
    public void write(List<? extends ElectionVoterPool> itemsList) throws Exception {
        for (ElectionVoterPool itemList : itemsList) {
            // Every entry goes to update, and the writer makes no create call and does no
            // filtering.
            electionVoterPoolService.update(itemList);
        }
    }

}
