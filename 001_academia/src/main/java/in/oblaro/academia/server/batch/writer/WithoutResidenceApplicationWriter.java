/*
 * Saves a chunk of hostel applications and updates the hostel capacity each one refers to. For an
 * application that has an id and ALLOCATED status, it also fires the allocation event on a
 * separate thread. A failure on any item is passed to CommonLoaderMapper.throwBindException along
 * with that item's row number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.StudentHostelApplication;
import in.oblaro.academia.server.service.HostelCapacityService;
import in.oblaro.academia.server.service.StudentHostelApplicationService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class WithoutResidenceApplicationWriter extends CommonLoaderMapper implements ItemWriter<StudentHostelApplication> {

	@Autowired
	StudentHostelApplicationService studentHostelApplicationService;
	@Autowired
	private HostelCapacityService hostelCapacityService;

	@Override
	public void write(List<? extends StudentHostelApplication> items) throws Exception {
		// A null or empty chunk does nothing.
		if (CollectionUtils.isNotEmpty(items)) {
			for (StudentHostelApplication studentHostelApplicationTemp : items) {
				try {
					studentHostelApplicationService.create(studentHostelApplicationTemp);
					// The capacity update runs after the application is created, using the
					// capacity object the application holds.
					hostelCapacityService.update(studentHostelApplicationTemp.getHostelCapacity());
					// The id is checked after create, so the event is considered only for
					// applications that came back with an id.
					if(studentHostelApplicationTemp!=null
							&& studentHostelApplicationTemp.getId()!=null 
							&& studentHostelApplicationTemp.getApplicationStatus()!=null
							&& studentHostelApplicationTemp.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED)) {
						// The event runs on its own thread once the chunk has committed, so write does not wait for it.
						// Exceptions thrown there never reach the catch below.
						Thread allocationEventThread = new Thread(()->{
							if (studentHostelApplicationTemp.getId() != null) {
								studentHostelApplicationService.studentHostelAllocationEvent(studentHostelApplicationTemp.getId());
							}
						});
						// When transaction synchronization is active, the thread start is deferred
						// to afterCommit. The event then runs only after the chunk's data is
						// committed, and never if the transaction rolls back. Without
						// synchronization, the thread starts at once.
						if (TransactionSynchronizationManager.isSynchronizationActive()) {
							TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
								@Override
								public void afterCommit() {
									allocationEventThread.start();
								}
							});
						} else {
							allocationEventThread.start();
						}
					}
				} catch (Exception ex) {
					// Only the cause's message is passed on, together with the row number; the
					// original exception object is not passed.
					throwBindException("Error in Line Number:" + studentHostelApplicationTemp.getRowNumber(),
							ex.getMessage());
				}
			}

		}
	}

}
