/*
 * For each department item with a non-empty list of examination results, updates all the results
 * under a fair write lock shared by every instance of this class. It then hands the history
 * mapping of each result to a four-thread pool created for that item. The mapping task is
 * submitted but not waited on. The lock is released and the pool shut down in the finally block,
 * possibly while the task is still running. Shutting the pool down lets an already submitted task
 * finish.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.WSImportDepartmentLoderModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ImportDepartmentWriter9 implements ItemWriter<WSImportDepartmentLoderModel>{

	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private ExamStudentAverageService examStudentAverageService;
	
	/**
	 * Static and fair: one lock across all instances, granted to waiting threads in arrival order.
	 */
	private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
	
	public void write(List<? extends WSImportDepartmentLoderModel> wsImportDepartmentLoderModel) throws Exception {

		for (WSImportDepartmentLoderModel wsImportDepartmentLoder : wsImportDepartmentLoderModel) {
			List<ExaminationResult> result = wsImportDepartmentLoder.getExaminationResult();

			if (!result.isEmpty()) {
				ForkJoinPool customThreadPool  = null;
				try {
					customThreadPool = new ForkJoinPool(4);
					// When this thread already holds the write lock, it only takes another
					// reentrant hold and does no update or mapping for this item.
					if(lock.isWriteLockedByCurrentThread()) {
						lock.writeLock().tryLock(10, TimeUnit.SECONDS);
					}else {
						lock.writeLock().lock();
						examinationResultService.updateAll(result);
						// The returned future is discarded, so write does not wait for the
						// mapping. Any exception thrown inside the task does not reach this
						// method's catch block.
						customThreadPool.submit(() -> {
							result.stream().forEach(ExaminationResult -> {
								examStudentAverageService.mapExamResultToResultHistory(ExaminationResult);
							});
						});
					}
				} catch (Exception exception) {
					// Exceptions from locking or the bulk update are printed and rethrown, so the
					// chunk fails.
					exception.printStackTrace();
					throw exception;
					
				}
				finally {
					lock.writeLock().unlock();
					customThreadPool.shutdown();
				}
			}

		}
		
	}
	
	
}
