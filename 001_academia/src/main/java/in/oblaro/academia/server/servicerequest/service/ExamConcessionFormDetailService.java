/*
 * Types the generic service operations to ExamConcessionFormDetail and declares no methods of its
 * own.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionFormDetail;

public interface ExamConcessionFormDetailService  extends GenericService<ExamConcessionFormDetail> {
}
