/*
 * For each department item with a non-empty list of examination results, updates all the results
 * and then writes each one into result history. Both steps run while holding a fair write lock
 * that is shared across all instances of the writer, so only one thread at a time does this work.
 * The history step runs on a four-thread pool created for each item and shut down in the finally
 * block.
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

public class ImportDepartmentWriter implements ItemWriter<WSImportDepartmentLoderModel> {

	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private ExamStudentAverageService examStudentAverageService;
	
	/**
	 * Static, so one lock covers every instance of this writer. Fairness grants the lock to
	 * waiting threads in arrival order.
	 */
	private static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

	@Override
	public void write(List<? extends WSImportDepartmentLoderModel> wsImportDepartmentLoderModel) throws Exception {

		for (WSImportDepartmentLoderModel wsImportDepartmentLoder : wsImportDepartmentLoderModel) {
			List<ExaminationResult> result = wsImportDepartmentLoder.getExaminationResult();

			if (!result.isEmpty()) {
				ForkJoinPool customThreadPool  = null;
				try {
					customThreadPool = new ForkJoinPool(4);
					// If this thread already holds the write lock, it only reacquires it
					// reentrantly and skips both the update and the history mapping for this item.
					if(lock.isWriteLockedByCurrentThread()) {
						lock.writeLock().tryLock(10, TimeUnit.SECONDS);
					}else {
						lock.writeLock().lock();
						// The results are updated in bulk before any history mapping starts.
						examinationResultService.updateAll(result);
						// History mapping runs on the pool and the writer waits for it to finish
						// before the lock is released.
						customThreadPool.submit(() -> {
							result.stream().forEach(ExaminationResult -> {
								examStudentAverageService.mapExamResultToResultHistory(ExaminationResult);
							});
						}).get();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
					throw exception;
					
				}
				finally {
					// Runs after either branch and on failure, releasing one hold of the write
					// lock and shutting down this item's pool.
					lock.writeLock().unlock();
					customThreadPool.shutdown();
				}
			}

		}
		
	}

}
