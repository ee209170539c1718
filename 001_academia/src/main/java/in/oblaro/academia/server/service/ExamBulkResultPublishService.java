/*
 * Declares the service contract for ExamBulkResultPublish entities. It adds publish and unpublish
 * operations and a lookup filtered by a publish flag.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExamBulkResultPublish;

import java.util.List;

public interface ExamBulkResultPublishService extends GenericService<ExamBulkResultPublish> {
	void bulkExamResultUnPublish(ExamBulkResultPublish publish);

	List<ExamBulkResultPublish> findAllPublishData(Boolean publish);

	/**
	 * Unlike bulkExamResultUnPublish, this also takes the acting userId.
	 */
	void bulkExamResultPublish(ExamBulkResultPublish publish, Long userId);
}
