/*
 * Declares the service contract for PassingOut entities on top of GenericService. It covers
 * duplicate checks, building pass-out records from completion or promotion ids, and grid and
 * report queries. It also covers marking completion, rejecting, and exporting or sending
 * certificates. Some operations receive ids as a String parameter (str, passingOutIds) while
 * others take List<Long>. Export methods return either a JAX-RS Response or a byte array. The
 * report query is paired with a count method that takes the same location and program filters
 * without the DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.CertificateNameValueModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSPassingOut;
import in.oblaro.academia.common.wsentity.WSPassingOutGridModel;
import in.oblaro.academia.common.wsentity.WSPassingOutReportModel;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.model.PassOutDataModel;

import java.util.Date;
import java.util.List;

import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;

public interface PassingOutService extends GenericService<PassingOut> {


    @Autowired
    boolean isDuplicate(Long academyLocationId,Long academicSessionId,Long programId,Long batchId);

    /**
     * Returns a single PassingOut for one completion id, so at most one record is expected per
     * completion.
     */
    PassingOut findByCompletionId(Long completionId);

    void addPassingOutDetails(List<Long> completionIds);

    List<PassingOut> findEligiblePassingOutStudents();

    void addPromotedStudents(List<Long> ids);

    /**
     * Its Boolean filters are boxed, so null can be passed alongside true and false. isPassout is
     * a Long, and the date range is given by fromDate and toDate.
     */
    List<WSPassingOutGridModel> findAllPassingOutStudents(Long academicSessionId, Long programGroupId, Long programId, Long academyLocationId, String regDepr, String sCriteria, String orderName,
                                                          String orderValue, String admissionNo, Date fromDate, Date toDate, Boolean filterCertificateGenere, Boolean filterIsRejected, Boolean filterCompletionCertificateGenere, Boolean filterTransCompletionCertificateGenere,
                                                          Long isPassout, DataListCriteria dataListCriteria);

    Response exportPassingCompletionCertificates(String str, String status, Boolean filterCertificateGenere);

    /**
     * Takes separate flags for completion and trans-completion, plus an issue date, a remark and a
     * completion date, all applied to the ids carried in str.
     */
    void markPassOutCompletion(String str, Boolean isMarkCompleted, Boolean IsMarkTransCompleted, Date issuedOn, String remark, Date completionDate);

    /**
     * Paired with findPassingOutDetailsReportCount. Pass both the same three filters so the page
     * and its total describe the same rows.
     */
    List<WSPassingOutReportModel> findPassingOutDetailsReport(Long academyLocationId, Long programGroupId, Long programId, DataListCriteria dataListCriteria);

    Long findPassingOutDetailsReportCount(Long academyLocationId, Long programGroupId, Long programId);

    byte[] exportCompletionCertificate(ExportDocumentData exportData);

    List<CertificateNameValueModel> findAllMappedPassoutCertificates(List<Long> passOutIds);

    /**
     * Takes a type string, passing-out ids as one String and a boxed taskRequried flag, and
     * returns a Boolean.
     */
    Boolean sendCertificateToStudentProfile(String type, String passingOutIds, Boolean taskRequried);

    Long rejectPassOut(List<WSPassingOut> imageNames);

    /**
     * Shares the PassOutDataModel input with rejectPassOutForLoader; this method returns nothing,
     * while the reject variant returns a Long.
     */
    void processAutoPassOutForStudentBypassRules(PassOutDataModel passOutDataModel);

    Long rejectPassOutForLoader(PassOutDataModel passOutDataModel);

    /**
     * Identifies one pass-out record by session, program group, program and student together.
     */
    PassingOut getPassoutEntity(Long academicSessionId, Long programGroupId, Long programId, Long studentId);
}
