/*
 * Persists each NominateExaminers item of a chunk by passing it to the service's create method,
 * one at a time in list order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.NominateExaminers;
import in.oblaro.academia.server.service.NominateExaminersService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentExaminerDetailUpdateWriter extends CommonLoaderMapper implements ItemWriter<NominateExaminers> {
    @Autowired
    private NominateExaminersService nominateExaminersService;

    @Override
    public void write(List<? extends NominateExaminers> items) throws Exception {
        for (NominateExaminers nominateExaminer : items) {
            // Nothing is looked up first, so every item in the chunk goes through create.
            nominateExaminersService.create(nominateExaminer);
        }
    }
}
