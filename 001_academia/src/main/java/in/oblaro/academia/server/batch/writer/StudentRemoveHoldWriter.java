/*
 * Passes each hold record of a chunk to the hold service's update, one at a time in list order.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.StudentApplyManageHold;
import in.oblaro.academia.server.service.StudentApplyManageHoldService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentRemoveHoldWriter implements ItemWriter<StudentApplyManageHold> {

    @Autowired
    private StudentApplyManageHoldService studentApplyManageHoldService;

    @Override
    public void write(List<? extends StudentApplyManageHold> studentDetailModeltList) throws Exception {
        for (StudentApplyManageHold studentDetailModel : studentDetailModeltList) {

            // There is no filtering or per-item error handling, so the first failing update ends
            // the loop and leaves write with its exception.
            studentApplyManageHoldService.update(studentDetailModel);

        }
    }

}
