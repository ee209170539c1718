/*
 * Saves each hostel application of a chunk, then saves its hostel capacity when one is attached,
 * and then raises the event that matches the application's status. ALLOCATED, CANCELLED and
 * UNALLOCATED each map to one event call, and any other or null status raises none.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentHostelAllocationWriter extends CommonLoaderMapper implements ItemWriter<StudentHostelApplication> {

    @Autowired
    StudentHostelApplicationService studentHostelApplicationService;

    @Autowired
    private HostelCapacityService hostelCapacityService;

    @Override
    public void write(List<? extends StudentHostelApplication> list) throws Exception {
        for (StudentHostelApplication studentHostelApplicationTemp : list) {
            // The application and capacity updates sit outside the try, so their exceptions leave
            // write unchanged rather than going through throwBindException.
            studentHostelApplicationService.update(studentHostelApplicationTemp);
            if(studentHostelApplicationTemp.getHostelCapacity()!=null){
                hostelCapacityService.update(studentHostelApplicationTemp.getHostelCapacity());
            }

            // Events need the id, so an application without one is saved but raises no event.
            if (studentHostelApplicationTemp != null && studentHostelApplicationTemp.getId() != null) {
                try {
                    // The status can equal at most one of the three values, so at most one event
                    // is sent per item.
                    if (studentHostelApplicationTemp.getApplicationStatus() != null && studentHostelApplicationTemp.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED) && studentHostelApplicationTemp.getId() != null) {
                        studentHostelApplicationService.studentHostelAllocationEvent(studentHostelApplicationTemp.getId());
                    }

                    if (studentHostelApplicationTemp.getApplicationStatus() != null && studentHostelApplicationTemp.getApplicationStatus().equals(HostelApplicationStatusEnum.CANCELLED) && studentHostelApplicationTemp.getId() != null) {
                        studentHostelApplicationService.studentBulkHostelCancelApplicationEvent(studentHostelApplicationTemp.getId());
                    }

                    if (studentHostelApplicationTemp.getApplicationStatus() != null && studentHostelApplicationTemp.getApplicationStatus().equals(HostelApplicationStatusEnum.UNALLOCATED) && studentHostelApplicationTemp.getId() != null) {
                        studentHostelApplicationService.studentUnAllocatedHostelEvent(studentHostelApplicationTemp.getId());
                    }

                } catch (Exception ex) {
                    // Only event failures reach here, and the message carries the item's row
                    // number, e.g. "Error in Line Number:7".
                    throwBindException("Error in Line Number:" + studentHostelApplicationTemp.getRowNumber(), ex.getMessage());
                }
            }
        }
    }
}
