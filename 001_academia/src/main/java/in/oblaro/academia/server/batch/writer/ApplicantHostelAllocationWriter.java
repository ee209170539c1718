/*
 * Updates each hostel requirement that already has an id and saves its hostel capacity if one is
 * attached. It then queues an allocation, cancellation or unallocation event according to the
 * requirement's status. Each event runs on its own thread, which startAfterCommit starts once the
 * surrounding transaction commits, or at once when no transaction synchronization is active. Null
 * items and items without an id are skipped.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.HostelCapacityService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

public class ApplicantHostelAllocationWriter extends CommonLoaderMapper  implements ItemWriter<ApplicantHostelRequirement> {

	@Autowired
	ApplicantHostelRequirementService applicantHostelRequirementService;
	@Autowired
	private HostelCapacityService hostelCapacityService;

	@Override
	public void write(List<? extends ApplicantHostelRequirement> list) throws Exception {
		for(ApplicantHostelRequirement applicantHostelRequirementTemp : list) {
		if(applicantHostelRequirementTemp!=null) {
			// Requirements with a null id are not created here but passed over.
			if(applicantHostelRequirementTemp.getId()!=null) {
				applicantHostelRequirementService.update(applicantHostelRequirementTemp);
				if(applicantHostelRequirementTemp.getHostelCapacity()!=null) {
					hostelCapacityService.update(applicantHostelRequirementTemp.getHostelCapacity());
				}
				// The try covers only the event scheduling. An exception from the two updates
				// above therefore leaves write unwrapped, without the row number.
				try {
					if(applicantHostelRequirementTemp.getApplicationStatus()!=null && applicantHostelRequirementTemp.getApplicationStatus().equals(HostelApplicationStatusEnum.ALLOCATED)) {
						// The event runs on a new thread once the chunk has committed, so write returns without waiting for it.
						// The lambda captures the entity, so its id is read again when the thread
						// runs.
						startAfterCommit(new Thread(() -> {
							if (applicantHostelRequirementTemp.getId() != null) {
								applicantHostelRequirementService.applicantHostelAllocationEvent(applicantHostelRequirementTemp.getId());
							}
						}));
					}
					// The three status checks are independent. A null status or any other enum
					// value queues no event, and at most one check matches because an enum
					// constant equals only itself.
					if(applicantHostelRequirementTemp.getApplicationStatus()!=null && applicantHostelRequirementTemp.getApplicationStatus().equals(HostelApplicationStatusEnum.CANCELLED)) {
						startAfterCommit(new Thread(() -> {
							if (applicantHostelRequirementTemp.getId() != null) {
								applicantHostelRequirementService.applicantHostelApplicationCancelEvent(applicantHostelRequirementTemp.getId());
							}
						}));
					}
					if(applicantHostelRequirementTemp.getApplicationStatus()!=null && applicantHostelRequirementTemp.getApplicationStatus().equals(HostelApplicationStatusEnum.UNALLOCATED)) {
						startAfterCommit(new Thread(() -> {
							if (applicantHostelRequirementTemp.getId() != null) {
								applicantHostelRequirementService.hostelUnAllocationApplicantEvent(applicantHostelRequirementTemp.getId());
							}
						}));
					}
				}catch (Exception ex) {
					// Reports the item's row number and the cause's message through the inherited
					// throwBindException.
					throwBindException("Error in Line Number:"+applicantHostelRequirementTemp.getRowNumber(),ex.getMessage());
				}
		    	}
		    }
		}
	}

	/**
	 * With synchronization active, the thread is held in an afterCommit callback, so a rolled-back
	 * transaction never starts it. Each call registers its own callback, so each matching item
	 * queues exactly one thread.
	 */
	private void startAfterCommit(final Thread thread) {
		if (TransactionSynchronizationManager.isSynchronizationActive()) {
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
				@Override
				public void afterCommit() {
					thread.start();
				}
			});
		} else {
			// Outside a synchronized transaction there is no commit to wait for, so the thread
			// starts straight away.
			thread.start();
		}
	}
}
