/*
 * Declares operations around ExamConcessionDurationDetail: creating one from its web-service form,
 * reading a ServiceRequest and its action history, finding approvers, and listing dependent
 * fields, concession ids and mapped concessions.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSExamConcession;
import in.oblaro.academia.common.wsentity.WSExamConcessionDependentField;
import in.oblaro.academia.common.wsentity.WSExamConcessionDurationDetail;
import in.oblaro.academia.server.entity.ExamConcessionDurationDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSRequestStatusDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

import java.util.List;

public interface ExamConcessionDurationDetailService extends GenericService<ExamConcessionDurationDetail> {


    /**
     * Returns a String rather than an id or an entity, so callers get back whatever text the
     * implementation produces for the create.
     */
    String createConcessionDurationDetail(WSExamConcessionDurationDetail wsExamConcessionDurationDetail);

    ServiceRequest findByRequestId(Long id);

    /**
     * academyLocationId is a String here, although other methods in these services take it as a
     * Long.
     */
    List<NameValueModel> findApprover(String academyLocationId, Long academicId);

    List<WSRequestStatusDetail> findRequestActionGrid(Long requestId);

    List<WSExamConcessionDependentField> findAllDependentFieldByConessionId(Long academicId, Boolean isActive, Long academyLocationId);

    List<NameValueModel> findConsessionIds(Long id);

    List<WSExamConcession> findAllMappedConcession(Long examGroupId, Long academicId);
}
