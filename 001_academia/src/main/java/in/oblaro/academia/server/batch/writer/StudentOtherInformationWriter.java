/*
 * Updates the other-information record of each item in a chunk through its service.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.service.StudentOtherInformationService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentOtherInformationWriter implements ItemWriter<StudentOtherInformation> {

    @Autowired
    private StudentOtherInformationService otherInformationService;

    @Override
    public void write(List<? extends StudentOtherInformation> list) throws Exception {

        for (StudentOtherInformation studentOtherInformation : list) {
            // Items with no student are skipped with no error or report, so they are silently left
            // out of the write.
            if (studentOtherInformation.getStudent() != null) {
                otherInformationService.update(studentOtherInformation);
            }
        }
    }
}
