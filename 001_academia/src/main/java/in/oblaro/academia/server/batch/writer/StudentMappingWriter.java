/*
 * Stores each flag-user entry of a chunk through the flag service, marking it as loader-created
 * first.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.exam.flag.service.FlagService;
import in.oblaro.academia.server.model.WSFlagUsersDetail;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentMappingWriter implements ItemWriter<WSFlagUsersDetail> {

    @Autowired
    FlagService flagService;

    @Override
    public void write(List<? extends WSFlagUsersDetail> wSFlagUsersDetail) throws Exception {

        for (WSFlagUsersDetail flagUser : wSFlagUsersDetail) {
            // The flag is set on the item itself before createFlagUser receives it.
            flagUser.setLoader(true);
            flagService.createFlagUser(flagUser);
        }
    }
}
