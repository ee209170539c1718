/*
 * Stores non-concession result mappings in bulk. The input is split into chunks of 1000, and each
 * chunk is handed to the result resource mapping service's saveJobData on a shared thread-pool
 * executor. The calling thread then waits on every submitted job before returning. findAllData is
 * a read-only pass-through, and getBaseDAO supplies the DAO to the generic base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExamNonConcessionResultMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamNonConcessionResultMapping;
import in.oblaro.academia.server.service.ExamNonConcessionResultMappingService;
import in.oblaro.academia.server.service.ExamResultResourceMappingService;
import in.oblaro.academia.server.util.CollectionUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examNonConcessionResultMappingService")
public class ExamNonConcessionResultMappingServiceImpl extends GenericServiceImpl<ExamNonConcessionResultMapping>
		implements ExamNonConcessionResultMappingService {

	@Autowired
	private ExamNonConcessionResultMappingDAO examNonConcessionResultMappingDAO;

	@Autowired
	private ExamResultResourceMappingService examResultResourceMappingService;

	@Override
	public GenericDAO<ExamNonConcessionResultMapping, Long> getBaseDAO() {
		return examNonConcessionResultMappingDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExamNonConcessionResultMapping> findAllData() {
		return examNonConcessionResultMappingDAO.findAllData();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void nonConcessionStudentMapping(List<ExamNonConcessionResultMapping> model) {
		// Example: 2500 records give three chunks of 1000, 1000 and 500, and each chunk is saved
		// by a separate job.
		final List<List<ExamNonConcessionResultMapping>> choppedList = CollectionUtil.chopped(model, 1000);
		final List<Future<?>> futureObject = new ArrayList<>();
		final ExecutorService executor = ThreadPool.getExecutor();
		// The counter starts at the chunk count and is decremented after each use, so in the
		// 2500-record example the jobs are built with 3, 2 and 1.
		int counter = choppedList.size();
		AtomicInteger i = new AtomicInteger(0);
		for (final List<ExamNonConcessionResultMapping> list : choppedList) {
			i.incrementAndGet();
			// Each job captures its own loop-variable chunk. The jobs run on pool threads, so
			// their saves do not run in this method's thread-bound Spring transaction.
			Runnable newJob = new ThreadJob(counter--) {
				@Override
				public void run() {
					examResultResourceMappingService.saveJobData(list);
				}
			};

			// Futures are kept in submission order so that all of them can be awaited below.
			futureObject.add(executor.submit(newJob));
		}
		// Blocks until each submitted job has finished. Failures are printed and set the interrupt
		// flag; the first one is rethrown once the executor has been shut down.
		final List<Exception> failures = new ArrayList<>();
		futureObject.forEach(future -> {
			try {
				future.get();
			} catch (InterruptedException | ExecutionException e1) {
				e1.printStackTrace();
				Thread.currentThread().interrupt();
				failures.add(e1);
			}
		});
		try {
			// Shutdown is reached only after every future has been awaited, so it does not stop
			// any job from this call. An exception thrown by shutdown is printed and does not
			// abort the method.
			executor.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!failures.isEmpty()) {
			// Only the first failure becomes the cause. IllegalStateException is unchecked, so
			// Spring's default rule rolls back this method's own transaction.
			throw new IllegalStateException("Saving chunk data failed", failures.get(0));
		}
	}

}
